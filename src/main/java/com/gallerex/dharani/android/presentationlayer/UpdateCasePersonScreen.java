/*
 * Edits one existing person record, either a firm contact or a person linked to a case, and saves
 * the changes through the business layer. onCreate binds the views in getAllIds, reads the person
 * (and, for case persons, the case link) from the intent extras, loads the relationship list and
 * fills the form in renderUI. Gender, licence state and relationship are chosen in single-choice
 * dialogs that remember the picked index in fields. When the update button is tapped,
 * fieldsValidation reads and normalises every field and decides whether anything changed.
 * updateCasePersonBtnClick then copies the values into the record and calls
 * updateCasePersonToServer, or closes the screen when nothing changed. A broadcast with the
 * close_activity action also finishes the screen.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCasePersonScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPersonOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This class contains the functionality for the Update Case Person Screen.
 */
public class UpdateCasePersonScreen extends AbstractActivity {

    // ************************ Instance variables declaration *************************
    private EditText UpdateCasePersonFirstNameEdt, updateCasePersonMiddleNameEdt, UpdateCasePersonLastNameEdt, UpdateCasePersonMobilePhoneEdt,
        UpdateCasePersonHomePhoneEdt, UpdateCasePersonWorkPhone1Edt, UpdateCasePersonWorkPhone2Edt, UpdateCasePersonFaxPhoneEdt,
        updateCasePersonLisenceNoEdt;
    /**
     * These fields are read-only TextViews rather than EditTexts. The selection dialogs and the
     * date picker fill them, and fieldsValidation reads their text like any other field.
     */
    private TextView UpdateCasePersonRelationShipEdt, updateCasePersonDOB, updateCasePersonGender, updateCasePersonLisenceStateSpinner,
        updateCasePersonLisenceNoTxtView, updateCasePersonLisenceStateTxtView, updateCasePersonRelationShipTxtView;
    /**
     * Normalised form values captured by fieldsValidation. updateCasePersonBtnClick later copies
     * them into objclsCasePerson, so validation must always run before the copy.
     */
    private String homephone, workphone1, workphone2, faxphone, emailaddress, gender, dateofbirth,licenseNumber,licenseState;

    /**
     * Bound to updateCasePersonDOB in getAllIds. The DOB text it produces is what fieldsValidation
     * reads as dateofbirth.
     */
    private ComplexDatePicker dobDatePicker;
    /**
     * Position in listOfCaseRelationShips, used to preselect the dialog row and to pick the
     * relationship ID on save. It stays 0, the first entry, when renderUI finds no matching ID.
     */
    private int relationshipindex = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private UpdateCasePersonScreenReciever objUpdateCasePersonScreenReciever;
    /**
     * Read from the extras only when the screen is not opened from firm contacts. On the
     * firm-contact path it stays null.
     */
    ClsCasePersons_CasesLink objCasePersonLink;
    BLFirmPersonOperations objBLFirmPersonOperations;

    private EditText updateCasePersonEmailEdt;
    private String firstname, middlename, lastname, mobilephone;
    /**
     * Kept parallel with caseRelationShipsArray: entry i of the array is the display text of list
     * element i, so a dialog index maps directly to a list element.
     */
    private List<clsCaseRelationShip> listOfCaseRelationShips = null;
    private String[] caseRelationShipsArray = null;
    /**
     * The record being edited. updateCasePersonToServer sets it to null after handing it to the
     * business layer.
     */
    private clsCasePerson objclsCasePerson = null;
    private BLAddOrUpdateCasePersonScreenOperations objBLAddCasePersonScreenOperations = null;
    private BLCommonOperations objBLCommonOperations = null;
    private AlertDialog alert;
    private AlertDialog.Builder builder;
    /**
     * Set to true when a save is needed and false when the form matches the stored record.
     * fieldsValidation resets it on every call.
     */
    private boolean update_form_flag = true;
    /**
     * Set to true when the user's latest relationship pick differs from the one loaded in
     * renderUI. Without it, a relationship-only change would count as no change.
     */
    private boolean relationship_spinner_selection_flag = false;
    /**
     * The relationship index found in renderUI, kept so that showCaseRelationShips can tell
     * whether the user's pick is a change.
     */
    private int initial_relationship_index = 0;
    private boolean is_tablet;
    /**
     * A value of -1 tells setSingleChoiceItems to check no row. renderUI sets 0 for a stored
     * "Male" and 1 for "Female", matching the item order in showGender.
     */
    private int genderindex=-1;
    /**
     * Index into SharedVariables.arrayStringState for the current licence state; -1 means none is
     * preselected.
     */
    private int indexState=-1;
    /**
     * Chooses the firm-person path over the case-person path. It relaxes the required fields,
     * hides the relationship row and changes the save call.
     */
    boolean isFromFirmContacts;

    // Need to make the below variable as class level to access it at different levels. Assigned in getAllIds()
    LinearLayout updateCasePersonRelationShipEdtlayout;
    /**
     * Assigned only at the end of onCreate, which is why hideKeyboardwhenLayoutClick checks it for
     * null.
     */
    private InputMethodManager inputMethodManager;

    // ************************ End of instance variables declaration *************************

    public class UpdateCasePersonScreenReciever extends BroadcastReceiver {

        /**
         * Lets another screen close this one by broadcasting the close_activity action, the same
         * string used for the IntentFilter in onCreate.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The null check guards against an intent sent without an action; only the
            // close_activity action finishes the screen.
            if (action != null && action.equals(SharedVariables.globalContext.getString(R.string.close_activity))) {
                finish();
            }
        }
    }

     /** This method is invoke before checking update case person data fields in update case person form */
    private boolean fieldsValidation() {

        // Reset at the start of each call so that a "no change" result from an earlier tap cannot
        // suppress a later save.
        update_form_flag = true;

        // Get the values from the entered edit texts
        firstname =  UpdateCasePersonFirstNameEdt.getText().toString().replaceAll("\\s+", " ").trim();
        // Each text field collapses runs of whitespace to a single space and is then trimmed. For
        // example, "  Ann   Marie " becomes "Ann Marie", and the comparisons below use that form.
        middlename =  updateCasePersonMiddleNameEdt.getText().toString().replaceAll("\\s+", " ").trim();
        lastname =  UpdateCasePersonLastNameEdt.getText().toString().replaceAll("\\s+", " ").trim();

        mobilephone =  UpdateCasePersonMobilePhoneEdt.getText().toString().replaceAll("\\s+", " ").trim();
        homephone =  UpdateCasePersonHomePhoneEdt.getText().toString().replaceAll("\\s+", " ").trim();
        workphone1 =  UpdateCasePersonWorkPhone1Edt.getText().toString().replaceAll("\\s+", " ").trim();
        workphone2 =  UpdateCasePersonWorkPhone2Edt.getText().toString().replaceAll("\\s+", " ").trim();
        faxphone =  UpdateCasePersonFaxPhoneEdt.getText().toString().replaceAll("\\s+", " ").trim();
        // The relationship text is not normalised because it only comes from the dialog. It is
        // used solely in the blank check below.
        String relationship = UpdateCasePersonRelationShipEdt.getText().toString();
        emailaddress = updateCasePersonEmailEdt.getText().toString().replaceAll("\\s+", " ").trim();
        // Gender and DOB are taken as displayed, since they are set by the dialog and the date
        // picker rather than typed.
        gender=updateCasePersonGender.getText().toString();
        dateofbirth=updateCasePersonDOB.getText().toString();
        licenseNumber = updateCasePersonLisenceNoEdt.getText().toString().replaceAll("\\s+", " ").trim();
        // This holds the full display text of the chosen state; it is cut down to its first two
        // characters before it is compared or saved.
        licenseState = updateCasePersonLisenceStateSpinner.getText().toString().replaceAll("\\s+", " ").trim();

        // StringUtils.isNoneBlank is true only if every argument is non-null and not
        // whitespace-only. A firm contact needs first and last name; a case person also needs a
        // relationship.
        boolean isRequiredFieldsAreNotEmpty = false;
        if (isFromFirmContacts) {
            if (StringUtils.isNoneBlank(firstname, lastname)) { //person
                isRequiredFieldsAreNotEmpty = true;
            }
        } else {
            if (StringUtils.isNoneBlank(firstname, lastname, relationship)) {
                isRequiredFieldsAreNotEmpty = true;
            }
        }

        // With the required fields present, the code checks whether the form equals the stored
        // record. A licence-number mismatch counts as a change only when both the stored and the
        // entered values are non-null.
        if (isRequiredFieldsAreNotEmpty) {
            if (objclsCasePerson.getPersonFirstName().equals(firstname) &&
                    objclsCasePerson.getPersonMiddleName().equals(middlename) &&
                    objclsCasePerson.getPersonLastName().equals(lastname) &&
                    objclsCasePerson.getPersonMobilePhone().equals(mobilephone) &&
                    objclsCasePerson.getPersonHomePhone().equals(homephone) &&
                    objclsCasePerson.getPersonWorkPhone1().equals(workphone1) &&
                    objclsCasePerson.getPersonWorkPhone2().equals(workphone2) &&
                    objclsCasePerson.getPersonFaxPhone().equals(faxphone) &&
                    objclsCasePerson.getPersonEmailAddress().equals(emailaddress) &&
                    !((objclsCasePerson.getPersonLicenseNumber()!=null && licenseNumber!=null) && !objclsCasePerson.getPersonLicenseNumber().equals(licenseNumber))) {
                // This block is reached only when the text fields are unchanged. Otherwise
                // licenseState keeps its full display text and updateCasePersonBtnClick takes the
                // first two characters later. Both paths yield the same two-character code.
                if (StringUtils.isNotBlank(licenseState)) {
                    licenseState = licenseState.substring(0, 2);
                } else {
                    licenseState = "";
                }
                // A stored null state counts as unchanged. A stored null DOB is unchanged only
                // when the DOB field is blank. Otherwise the field must parse to the same Date,
                // and the relationship must not have been changed in the dialog.
                if ((objclsCasePerson.getPersonLicenseState() == null || objclsCasePerson.getPersonLicenseState().equalsIgnoreCase(licenseState)) &&
                        (objclsCasePerson.getPersonGender().equalsIgnoreCase(gender)) &&
                        (objclsCasePerson.getPersonDOB() == null ? !StringUtils.isNotBlank(dateofbirth) : (!StringUtils.isBlank(dateofbirth) && objBLCommonOperations.convertToDateWhenUnchangedDate(dateofbirth).equals(objclsCasePerson.getPersonDOB())))
                        && !relationship_spinner_selection_flag) {
                    // Nothing changed, yet the method still returns true, so
                    // updateCasePersonBtnClick closes the screen without saving.
                    update_form_flag = false;
                }
            }
        } else {        // If the above required fields are empty then return false.
            // A required field is blank; returning false makes the caller show the empty-fields
            // alert.
            update_form_flag = false;
            return false;
        }
        //if Loolup table data not changed no need update to server.
        return isRequiredFieldsAreNotEmpty;
    }

    /**
     * Click handler (View signature) that hides the keyboard before opening the gender dialog.
     */
    public void CasePersonGenderOnClick(View view){
        hideKeyboardwhenLayoutClick();
        showGender();
    }

    /**
     * Unlike hideKeyboardwhenLayoutClick, this handler uses inputMethodManager without a null
     * check, so it relies on onCreate having finished.
     */
    public void CasePersonLisenceStateOnClick(View view){

        inputMethodManager.hideSoftInputFromWindow(updateCasePersonLisenceStateSpinner.getWindowToken(), 0);

        builder = new AlertDialog.Builder(this);
        builder.setTitle(SharedVariables.globalContext.getString(R.string.licence_state));
        // Preselects indexState. A pick stores the full state display text in the TextView and
        // remembers its index for the next opening.
        builder.setSingleChoiceItems(SharedVariables.arrayStringState, indexState, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String statename = SharedVariables.arrayStringState[item];
                updateCasePersonLisenceStateSpinner.setText(statename);

                indexState = item;
                // Dismiss the dialog
                dialog.cancel();
            }
        });
        // A new dialog is created only when none is showing, so repeated taps do not stack
        // dialogs. alert is shared with the gender and relationship dialogs.
        if(alert== null || !alert.isShowing()){
            alert = builder.create();
            alert.show();
        }
    }

   /** This method used for toget member id references */
    public void getAllIds(){

        ((TextView) this.findViewById(R.id.addCasePersonEmailidTxtView)).setTypeface(SharedVariables.font);
        // Must run after setContentView and after objBLCommonOperations is created, because every
        // setFilters call below goes through that object.
        updateCasePersonEmailEdt = (EditText) this.findViewById(R.id.caseEmailID);
        updateCasePersonEmailEdt.setTypeface(SharedVariables.font);
        // Name and email fields share the "filterAllExceptLessGreaterAndSymbols" input filter from
        // BLCommonOperations.
        updateCasePersonEmailEdt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        updateCasePersonGender = (TextView) this.findViewById(R.id.caseGender);
        updateCasePersonGender.setTypeface(SharedVariables.font);
        updateCasePersonGender.setHint(SharedVariables.globalContext.getString(R.string.select));
        updateCasePersonGender.setHintTextColor( SharedVariables.globalContext.getResources().getColor(R.color.case_details_hint_color));

        updateCasePersonDOB =(TextView) this.findViewById(R.id.caseDOB);
        updateCasePersonDOB.setTypeface(SharedVariables.font);
        updateCasePersonDOB.setHint(SharedVariables.globalContext.getString(R.string.select));
        updateCasePersonDOB.setHintTextColor( SharedVariables.globalContext.getResources().getColor(R.color.case_details_hint_color));

        ((TextView) this.findViewById(R.id.addCasePersonGenderTxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addCasePersonDOBTxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addCasePersonFirmPersonTxtView)).setTypeface(SharedVariables.font, Typeface.BOLD);
        UpdateCasePersonFirstNameEdt = (EditText) this.findViewById(R.id.caseFirstName);
        UpdateCasePersonFirstNameEdt.setTypeface(SharedVariables.font);
        UpdateCasePersonFirstNameEdt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        updateCasePersonMiddleNameEdt = (EditText)this.findViewById(R.id.caseMiddleName);
        updateCasePersonMiddleNameEdt.setTypeface(SharedVariables.font);
        updateCasePersonMiddleNameEdt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        UpdateCasePersonLastNameEdt = (EditText) this.findViewById(R.id.caseLastName);
        UpdateCasePersonLastNameEdt.setTypeface(SharedVariables.font);
        UpdateCasePersonLastNameEdt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        UpdateCasePersonMobilePhoneEdt = (EditText) this.findViewById(R.id.caseMobilePhone);
        UpdateCasePersonMobilePhoneEdt.setTypeface(SharedVariables.font);
        // The four phone and fax fields use a separate filter key from the name fields.
        UpdateCasePersonMobilePhoneEdt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

        UpdateCasePersonHomePhoneEdt = (EditText) this.findViewById(R.id.caseHomePhone);
        UpdateCasePersonHomePhoneEdt.setTypeface(SharedVariables.font);
        UpdateCasePersonHomePhoneEdt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

        UpdateCasePersonWorkPhone1Edt = (EditText) this.findViewById(R.id.caseWorkPhone1);
        UpdateCasePersonWorkPhone1Edt.setTypeface(SharedVariables.font);
        UpdateCasePersonWorkPhone1Edt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

        UpdateCasePersonWorkPhone2Edt = (EditText) this.findViewById(R.id.caseWorkPhone2);
        UpdateCasePersonWorkPhone2Edt.setTypeface(SharedVariables.font);
        UpdateCasePersonWorkPhone2Edt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

        UpdateCasePersonFaxPhoneEdt = (EditText) this.findViewById(R.id.caseFaxPhone);
        UpdateCasePersonFaxPhoneEdt.setTypeface(SharedVariables.font);
        UpdateCasePersonFaxPhoneEdt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

        UpdateCasePersonRelationShipEdt = (TextView) this.findViewById(R.id.caseRelationShip);
        UpdateCasePersonRelationShipEdt.setTypeface(SharedVariables.font);
        UpdateCasePersonRelationShipEdt.setHint(SharedVariables.globalContext.getString(R.string.select));
        UpdateCasePersonRelationShipEdt.setHintTextColor( SharedVariables.globalContext.getResources().getColor(R.color.case_details_hint_color));

        ((TextView) this.findViewById(R.id.addcasePersoNameTxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addcasePersonMiddleNameTxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addcasePersonLastNameTxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addcasePersonMobilePhoneTxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addcasePersonBusinessPhoneTxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addcasePersonBusinessPhone2TxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addcasePersonFaxPhoneTxtView)).setTypeface(SharedVariables.font);
        ((TextView) this.findViewById(R.id.addcasePersonHomePhoneTxtView)).setTypeface(SharedVariables.font);

        updateCasePersonRelationShipTxtView = (TextView) this.findViewById(R.id.addCasePersonRelationshipTxtView);
        updateCasePersonRelationShipTxtView.setTypeface(SharedVariables.font);

        updateCasePersonRelationShipEdtlayout = (LinearLayout)this.findViewById(R.id.updateCasePersonRelationShipEdtLayout);

        updateCasePersonLisenceNoTxtView =(TextView)this.findViewById(R.id.updateCaseLisencenoTxt);
        updateCasePersonLisenceNoTxtView.setTypeface(SharedVariables.font);

        updateCasePersonLisenceNoEdt = (EditText) this.findViewById(R.id.updateCaseLisencenoEdt);
        updateCasePersonLisenceNoEdt.setTypeface(SharedVariables.font);
        // The licence number gets its own filter key, "filterToAllowAlphabetsNumericsHiphen".
        updateCasePersonLisenceNoEdt.setFilters(objBLCommonOperations.setFilters("filterToAllowAlphabetsNumericsHiphen"));


        updateCasePersonLisenceStateTxtView=(TextView)this.findViewById(R.id.updateCaseLisencestateTxt);
        updateCasePersonLisenceStateTxtView.setTypeface(SharedVariables.font);

        updateCasePersonLisenceStateSpinner=(TextView)this.findViewById(R.id.updateCaseLisencestateSpinner);
        updateCasePersonLisenceStateSpinner.setTypeface(SharedVariables.font);
        updateCasePersonLisenceStateSpinner.setHint(SharedVariables.globalContext.getString(R.string.select));
        updateCasePersonLisenceStateSpinner.setHintTextColor( SharedVariables.globalContext.getResources().getColor(R.color.case_details_hint_color));

        updateCasePersonLisenceNoEdt.setTextColor(getResources().getColor(R.color.text_color));
        updateCasePersonEmailEdt.setTextColor(getResources().getColor(R.color.text_color));
        UpdateCasePersonFirstNameEdt.setTextColor(getResources().getColor(R.color.text_color));
        updateCasePersonMiddleNameEdt.setTextColor(getResources().getColor(R.color.text_color));
        UpdateCasePersonLastNameEdt.setTextColor(getResources().getColor(R.color.text_color));
        UpdateCasePersonMobilePhoneEdt.setTextColor(getResources().getColor(R.color.text_color));
        UpdateCasePersonHomePhoneEdt.setTextColor(getResources().getColor(R.color.text_color));
        UpdateCasePersonWorkPhone1Edt.setTextColor(getResources().getColor(R.color.text_color));
        UpdateCasePersonWorkPhone2Edt.setTextColor(getResources().getColor(R.color.text_color));
        UpdateCasePersonFaxPhoneEdt.setTextColor(getResources().getColor(R.color.text_color));
        updateCasePersonLisenceStateSpinner.setTextColor(getResources().getColor(R.color.text_color));
        UpdateCasePersonRelationShipEdt.setTextColor(getResources().getColor(R.color.text_color));
        updateCasePersonGender.setTextColor(getResources().getColor(R.color.text_color));
        updateCasePersonDOB.setTextColor(getResources().getColor(R.color.text_color));


        // The maximum date is the current moment, so a future date of birth cannot be picked. bind
        // ties the picker to the DOB TextView that renderUI fills through setSelectedDate.
        dobDatePicker = new ComplexDatePicker(this, false);
        dobDatePicker.build();
        dobDatePicker.setMaxDate(new Date());
        dobDatePicker.bind(updateCasePersonDOB);
    }

    /** This method is using to hide softkeyboard when this methods invoked from java code. */
    public void hideKeyboard(View view){

        // Any exception, such as one caused by a null view, is printed and swallowed so that a
        // keyboard failure cannot crash a click handler.
        try {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** This method is using to hide softkeyboard invoked when layout was clicked. */
    public void hideKeyboardwhenLayoutClick() {

        // inputMethodManager is assigned last in onCreate, so a call made before that point does
        // nothing.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(UpdateCasePersonFirstNameEdt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(updateCasePersonMiddleNameEdt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(UpdateCasePersonLastNameEdt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(UpdateCasePersonMobilePhoneEdt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(UpdateCasePersonHomePhoneEdt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(UpdateCasePersonWorkPhone1Edt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(UpdateCasePersonWorkPhone2Edt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(UpdateCasePersonFaxPhoneEdt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(UpdateCasePersonRelationShipEdt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(updateCasePersonLisenceNoEdt.getWindowToken(), 0);
        }
    }

    /**This method used to load case reationships from the data base.*/
    public void loadCaseRelationShips() {
        // If the business call throws or returns null, caseRelationShipsArray keeps its previous
        // value. It can therefore still be null, which updateCasePersonRelationShipEdtTxtOnClick
        // checks for before reloading.
        try {
            listOfCaseRelationShips = objBLAddCasePersonScreenOperations.getCaseRelationShips();
            // Fill the array of relationship display texts shown in the selection dialog.
            if(listOfCaseRelationShips != null){
                caseRelationShipsArray = new String[listOfCaseRelationShips.size()];
                for(int i=0; i < listOfCaseRelationShips.size(); i++){
                    caseRelationShipsArray[i] = listOfCaseRelationShips.get(i).getCaseRelationshipDisplayText();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     // ********************** Life cycle methods override block ******************************
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to be called before content is added, so it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reads the stored device-type flag, defaulting to false, from shared preferences. It
        // selects the theme, the orientation and the outside-touch behaviour.
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {
            // Phones get a Holo light theme without an action bar and are locked to portrait. The
            // theme is set before super.onCreate so that it takes effect.
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_case_person_screen);

        // Arms the one-shot guard checked by updateCasePersonBtnClick.
        SharedVariables.alertDialogFlag = true;

        objBLAddCasePersonScreenOperations = new BLAddOrUpdateCasePersonScreenOperations();
        if (is_tablet) {
            // On tablets a touch outside the window does not finish the screen, so edits are not
            // lost by accident.
            setFinishOnTouchOutside(false);
        }
        objBLCommonOperations = new BLCommonOperations();
        objBLFirmPersonOperations = new BLFirmPersonOperations();

        // Pairs with unregisterReceiver in onDestroy.
        objUpdateCasePersonScreenReciever = new UpdateCasePersonScreenReciever();
        // Registering broadcast reciever that closes this screen
        registerReceiver(objUpdateCasePersonScreenReciever, new IntentFilter(SharedVariables.globalContext.getString(R.string.close_activity)));

        // Getting all the view ids
        getAllIds();

        // Getting value that the parcelable object which is parsed to this class.
        Bundle extras = getIntent().getExtras();
        // Without extras, objclsCasePerson stays null and renderUI leaves the form empty.
        if (extras != null) {
            objclsCasePerson = extras.getParcelable("objclsCasePerson");
            // The flag defaults to false, so a missing extra means the case-person path.
            isFromFirmContacts = extras.getBoolean("isFromFirmContacts", false);
            if (isFromFirmContacts) {
                updateCasePersonRelationShipEdtlayout.setVisibility(View.GONE);
                updateCasePersonRelationShipTxtView.setVisibility(View.GONE);
            } else {
                // On this path the case link is read and the relationship row is made visible.
                objCasePersonLink = extras.getParcelable("objclsCasePersonLink");
                // Logs the parcelled link through its toString.
                Log.e("AbstractActivity", "parcelabel casePersonLink:" + objCasePersonLink.toString());

                updateCasePersonRelationShipEdtlayout.setVisibility(View.VISIBLE);
                updateCasePersonRelationShipTxtView.setVisibility(View.VISIBLE);
            }
        }

        // Load case Relationships from table
        loadCaseRelationShips();

        // render UI
        renderUI();

        // Assigned last, after renderUI; earlier keyboard calls rely on the null check in
        // hideKeyboardwhenLayoutClick.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // The receiver must be unregistered here, because it was registered in onCreate.
        super.onDestroy();

        unregisterReceiver(objUpdateCasePersonScreenReciever);

        // Re-arms the shared guard so that the update button works the next time this screen
        // opens.
        SharedVariables.alertDialogFlag = true;
        // Fields and view references are set to null when the screen is destroyed.
        firstname = null;
        middlename = null;
        lastname = null;
        mobilephone = null;
        homephone = null;
        workphone1 = null;
        workphone2 = null;
        faxphone = null;
        updateCasePersonLisenceNoTxtView = null;
        updateCasePersonLisenceNoEdt = null;
        updateCasePersonLisenceStateTxtView = null;
        updateCasePersonLisenceStateSpinner = null;
        UpdateCasePersonFirstNameEdt = null;
        updateCasePersonMiddleNameEdt = null;
        UpdateCasePersonLastNameEdt = null;
        UpdateCasePersonMobilePhoneEdt = null;
        UpdateCasePersonHomePhoneEdt = null;
        UpdateCasePersonWorkPhone1Edt = null;
        UpdateCasePersonWorkPhone2Edt = null;
        UpdateCasePersonFaxPhoneEdt = null;
        UpdateCasePersonRelationShipEdt = null;
        objBLAddCasePersonScreenOperations = null;
        objBLCommonOperations = null;
        listOfCaseRelationShips = null;
        caseRelationShipsArray = null;

        try {

            // Explicitly requests finalization and garbage collection; failures are printed and
            // ignored.
            System.runFinalization();
            System.gc(); // Freeing memory

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on loadCaseRelationShips having run, because the relationship loop reads
     * listOfCaseRelationShips.
     */
    public void renderUI() {

        // Only the case-person path has a link. The loop keeps the last list entry whose ID
        // compares equal, so with duplicate IDs the later entry wins.
        if(objCasePersonLink != null){
            for(int i=0; i<listOfCaseRelationShips.size(); i++){
                if(objCasePersonLink.getCasePersonRelationShipID().compareTo(listOfCaseRelationShips.get(i).getCaseRelationShipID()) == 0){
                    relationshipindex = i;
                    initial_relationship_index = i;
                }
            }
            // Catches failures such as an empty relationship list, where get(0) would throw; the
            // relationship text is then left empty.
            try {
                UpdateCasePersonRelationShipEdt.setText((listOfCaseRelationShips.get(relationshipindex)).getCaseRelationshipDisplayText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(objclsCasePerson != null){
            //Here  in the form of gender spinner setting gender from clascaseperson object.
            if (objclsCasePerson.getPersonGender() != null) {
                // Maps the stored gender to a dialog row, ignoring case and surrounding spaces:
                // "female " gives 1. Any other value leaves genderindex at -1.
                String gende = objclsCasePerson.getPersonGender();
                if(gende!=null){
                    if(gende.trim().equalsIgnoreCase("Male")){
                        genderindex=0;
                    }else if(gende.trim().equalsIgnoreCase("Female")){
                        genderindex=1;
                    }
                }
                updateCasePersonGender.setText(objclsCasePerson.getPersonGender());
            }

            //Here setting the date of birth as the selected date of the date picker.
            if (objclsCasePerson.getPersonDOB() != null) {
                // Sets the picker's selected date, through which the DOB TextView is filled; a
                // null DOB leaves that field empty.
                dobDatePicker.setSelectedDate(objclsCasePerson.getPersonDOB());
            }

            UpdateCasePersonFirstNameEdt.setText(objclsCasePerson.getPersonFirstName());
            updateCasePersonMiddleNameEdt.setText(objclsCasePerson.getPersonMiddleName());
            UpdateCasePersonLastNameEdt.setText(objclsCasePerson.getPersonLastName());
            UpdateCasePersonMobilePhoneEdt.setText(objclsCasePerson.getPersonMobilePhone());
            UpdateCasePersonHomePhoneEdt.setText(objclsCasePerson.getPersonHomePhone());
            UpdateCasePersonWorkPhone1Edt.setText(objclsCasePerson.getPersonWorkPhone1());
            UpdateCasePersonWorkPhone2Edt.setText(objclsCasePerson.getPersonWorkPhone2());
            UpdateCasePersonFaxPhoneEdt.setText(objclsCasePerson.getPersonFaxPhone());

            //Here setting license number to the licenseno EditText.
            updateCasePersonLisenceNoEdt.setText(objclsCasePerson.getPersonLicenseNumber());

            // Finds the state entry whose first two characters equal the stored code and shows its
            // full display text. If several entries match, the last one wins; if none match,
            // indexState stays -1.
            for (int i = 0; i < SharedVariables.arrayStringState.length; i++) {
                if (objclsCasePerson.getPersonLicenseState() != null && objclsCasePerson.getPersonLicenseState().equals(SharedVariables.arrayStringState[i].substring(0, 2))) {
                    indexState = i;
                    updateCasePersonLisenceStateSpinner.setText(SharedVariables.arrayStringState[i]);
                }
            }
            // Email is filled only when the stored value has non-whitespace text.
            if (objclsCasePerson.getPersonEmailAddress() != null && objclsCasePerson.getPersonEmailAddress().trim().length() > 0) {
                updateCasePersonEmailEdt.setText(objclsCasePerson.getPersonEmailAddress());
            }

        }
    }

    /** This method used to show alert dailog with list of Case Relationships and to handle selection event on those relationships. */
    public void showCaseRelationShips(final String[] items) {

        // items is expected to be caseRelationShipsArray, so that a row index is also an index
        // into listOfCaseRelationShips.
        builder = new AlertDialog.Builder(this);
        builder.setTitle(SharedVariables.globalContext.getString(R.string.selectRelationship));
        builder.setSingleChoiceItems(items, relationshipindex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                UpdateCasePersonRelationShipEdt.setText(items[item]);

                // Compares the pick with the index loaded in renderUI. With initial 2, picking 3
                // sets the flag true, and picking 2 again sets it back to false.
                relationship_spinner_selection_flag = !(initial_relationship_index == item);

                relationshipindex = item;
                // Dismiss the dialog
                dialog.dismiss();
            }
        });
        // Same single-dialog guard as the other pickers, using the shared alert field.
        if(alert== null || !alert.isShowing()){
            alert = builder.create();
            alert.show();
        }

    }

    /** This method used to show alert dailog with Genders of  Case Persons and to handle selection event on Gender Values. */
    public void showGender() {
        // Male then female: this order must match the 0 and 1 that renderUI assigns to
        // genderindex.
        final String[] items = { SharedVariables.globalContext.getString(R.string.male), SharedVariables.globalContext.getString(R.string.female) };
        builder = new AlertDialog.Builder(this);
        builder.setTitle(SharedVariables.globalContext.getString(R.string.genderhint));
        // genderindex -1 opens the dialog with nothing checked. A pick stores the localized
        // display text as the gender value.
        builder.setSingleChoiceItems(items, genderindex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        updateCasePersonGender.setText(items[item]);
                        genderindex=item;
                        // Dismiss the dialog
                        dialog.dismiss();
                    }
                });

        if(alert== null || !alert.isShowing()){
            alert = builder.create();
            alert.show();
        }
    }

    /** This method used to handle onClick event of update case person button. */
    public void updateCasePersonBtnClick(View view){
        // One-shot guard: the first tap clears the shared flag and later taps are ignored until
        // onCreate or onDestroy sets it to true again.
        if(SharedVariables.alertDialogFlag){
            SharedVariables.alertDialogFlag = false;
            try {
                // Hides the keyboard before validation and any alert that may follow.
                hideKeyboardwhenLayoutClick();
                // validation method call
                boolean fieldsValid = fieldsValidation();
                // false means a required field is blank; true means the values were captured and
                // update_form_flag was set.
                if (fieldsValid) {

                    //If update_form_flag is true then update the data to server.
                    if (update_form_flag) {
                        // Copies the normalised values into the record; any exception in the block
                        // is printed and swallowed.
                        try {
                            if (firstname != null) {
                                objclsCasePerson.setPersonFirstName(firstname);
                            }
                            if (middlename != null) {
                                objclsCasePerson.setPersonMiddleName(middlename);
                            }
                            if (lastname != null) {
                                objclsCasePerson.setPersonLastName(lastname);
                            }
                            if (mobilephone != null) {
                                objclsCasePerson.setPersonMobilePhone(mobilephone);
                            }
                            if (homephone != null) {
                                objclsCasePerson.setPersonHomePhone(homephone);
                            }
                            if (workphone1 != null) {
                                objclsCasePerson.setPersonWorkPhone1(workphone1);
                            }
                            if (workphone2 != null) {
                                objclsCasePerson.setPersonWorkPhone2(workphone2);
                            }
                            if (faxphone != null) {
                                objclsCasePerson.setPersonFaxPhone(faxphone);
                            }
                            // The relationship ID is written to the case link only on the
                            // case-person path, and only when that link exists.
                            if (!isFromFirmContacts){
                                if (listOfCaseRelationShips.get(relationshipindex) != null && objCasePersonLink != null) {
                                    objCasePersonLink.setCasePersonRelationShipID((listOfCaseRelationShips.get(relationshipindex)).getCaseRelationShipID());
                                }
                            }

                            // The updated timestamp comes from the current date string converted
                            // back to a Date. The record is then marked as pending upload.
                            objclsCasePerson.setPersonUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                            objclsCasePerson.setIsCasePersonUploadPending(true);

                            if (gender!=null){
                                objclsCasePerson.setPersonGender(gender);
                            }

                            if (licenseNumber!=null){
                                objclsCasePerson.setPersonLicenseNumber(licenseNumber);
                            }

                            // An empty state leaves the stored state unchanged. Otherwise only the
                            // first two characters are stored, so a full display name is cut to
                            // the same code renderUI matches against.
                            if (licenseState!=null && !licenseState.equals("")){
                                objclsCasePerson.setPersonLicenseState(licenseState.substring(0, 2));
                            }

                            // The DOB stays null when the field is blank, and a null DOB is not
                            // written, so clearing the field does not clear a stored date.
                            java.util.Date date = null;
                            //date formating.
                            if(dateofbirth !=null && dateofbirth.length() > 0){
                                date = objBLCommonOperations.convertToDateWhenUnchangedDate(dateofbirth);
                            }
                            System.out.println("Dob is : "+date);
                            if (date!=null){
                                objclsCasePerson.setPersonDOB(date);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    if (update_form_flag) {
                         // A non-empty email must pass validateEmailField before the save. An
                         // invalid one shows an alert and nothing is saved, while an empty or null
                         // email saves directly.
                         if(emailaddress != null){
                                if(emailaddress.length()>0){
                                    // Validate Email field before sending it to server.
                                    boolean emailVal = objBLCommonOperations.validateEmailField(emailaddress);
                                    if(emailVal){

                                        if (emailaddress != null) {
                                            objclsCasePerson.setPersonEmailAddress(emailaddress);
                                        }
                                        updateCasePersonToServer();
                                    } else {
                                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.Invalid_Email), UpdateCasePersonScreen.this);
                                    }
                                } else {
                                    updateCasePersonToServer();
                                }
                             } else {
                                updateCasePersonToServer();
                            }
                        }
                     else {
                            objclsCasePerson = null;
                            finish();
                        }

                    } else {

                        // The form matches the stored record, so the screen closes without a save
                        // call.
                        finish();
                    }

                } else {
                    // Shown when first or last name, or the relationship on the case-person path,
                    // is blank.
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.alert_message_empty_fields), this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /** This method is used to handle click event of close button on this screen. */
    public void updateCasePersonCloseBtnOnclick(View view){
        // Hides the keyboard before closing; nothing is saved on this path.
        hideKeyboardwhenLayoutClick();
        finish();
    }

    /** This method used to handle onClick event of case person relationship textview and invoke alert dialog to show list of case releationships. */
    public void updateCasePersonRelationShipEdtTxtOnClick(View view){
        // Reloads the relationships only when the array is missing or empty, so a failed load in
        // onCreate gets a retry.
        if (caseRelationShipsArray == null || caseRelationShipsArray.length == 0) {
            loadCaseRelationShips();
        }
        showCaseRelationShips(caseRelationShipsArray);
        hideKeyboardwhenLayoutClick();
    }

    /** This method is used to update case person values in to server and to update those values in local data base and updates UI with those new values.*/
    public void updateCasePersonToServer(){
        // On tablets this sets a shared flag that another screen can read to refresh its person
        // details.
        if (is_tablet) {
            SharedVariables.new_caseperson_added_for_clientdetails_refersh= true;
        }
        // Syncing casePerson to server
        if (isFromFirmContacts) {
            objclsCasePerson.setIsCasePersonUploadPending(true);
            objBLFirmPersonOperations.updateFirmPerson(this, objclsCasePerson, true);
        } else {
            objclsCasePerson.setIsCasePersonUploadPending(true);
            objCasePersonLink.setIsCasePersonUploadPending(true);
            objCasePersonLink.setCasePersonUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
            objBLAddCasePersonScreenOperations.updtaeCasePersonInDB(this, objCasePersonLink, objclsCasePerson, true);
        }
        // The record is released once it has been handed to the business layer.
        objclsCasePerson = null;
    }
}
