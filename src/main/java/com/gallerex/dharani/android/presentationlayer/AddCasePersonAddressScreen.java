/*
 * Android screen that collects one person's address, checks the required fields and inserts the
 * record through the business layer. onCreate picks the window style from the stored tablet flag,
 * inflates the layout and binds and styles every field in getAllIds. It then reads the person
 * identifiers from the intent extras and registers a receiver that closes the screen on a
 * session-timeout broadcast. On submit, addPersonAddressBtnClick gates on the shared
 * alertDialogFlag, normalizes and validates the input in fieldsValidation, resolves the person ID
 * if needed and hands a new clsPersonAddress to insertPersonAddressToDB. onDestroy dismisses any
 * open progress dialog, re-opens the shared gate and unregisters the receiver.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCasePersonScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdatePersonAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import org.apache.commons.lang3.StringUtils;

public class AddCasePersonAddressScreen extends AbstractActivity {

    private BLAddOrUpdatePersonAddressScreenOperations objBLAddPersonAddressScreenOperations = null;
    private Activity activity = null;
    private Bundle bundle = null;
    /**
     * Zero means not yet known. Bundle.getInt also yields 0 when the extra is missing, and the
     * submit handler then looks the ID up from PersonAddressPersonSLNO.
     */
    private int PersonAddressPersonID;
    /**
     * Stays 0 when no extras arrive. It is passed into the new record, and it drives the ID lookup
     * when PersonAddressPersonID is 0.
     */
    private long PersonAddressPersonSLNO = 0;
    private BLCommonOperations objBLCommonOperations = null;

    private EditText PersonAddressTitleEdtTxt;
    /**
     * Each ...Str field holds the normalized text that fieldsValidation copies from its EditText.
     * addPersonAddressBtnClick reads these values right after validation, both to build the record
     * and to pick which field gets focus.
     */
    private String PersonAddressTitleStr;

    private EditText PersonAddressMemoEdtTxt;
    private String PersonAddressMemoStr;

    private EditText PersonAddressNameEdtTxt;
    private String PersonAddressNameStr;

    private EditText PersonAddressBusinessNameEdtTxt;
    private String PersonAddressBusinessNameStr;

    private EditText PersonAddressWorkPhoneEdtTxt;
    private String PersonAddressWorkPhoneStr;

    private EditText PersonAddressHomePhoneEdtTxt;
    private String PersonAddressHomePhoneStr;

    private EditText PersonAddressMobilePhoneEdtTxt;
    private String PersonAddressMobilePhoneStr;

    private EditText PersonAddressAddressLine1EdtTxt;
    private String PersonAddressAddressLine1Str;

    private EditText PersonAddressAddressLine2EdtTxt;
    private String PersonAddressAddressLine2Str;

    private EditText PersonAddressCityEdtTxt;
    private String PersonAddressCityStr;

    private EditText PersonAddressStateEdtTxt;
    private String PersonAddressStateStr;

    private EditText PersonAddressZipEdtTxt;
    private String PersonAddressZipStr;

    private EditText PersonAddressCountryEdtTxt;
    private String PersonAddressCountryStr;

    private InputMethodManager inputMethodManager;

    private ProgressDialog progressDialog;

    /**
     * Read once from shared preferences in onCreate before getAllIds runs. It decides the theme,
     * the orientation lock, finish-on-outside-touch and whether the scroll-view touch listener is
     * installed.
     */
    private boolean is_tablet;

    private AddCasePersonAddressesScreenBroadcasstReceiver broadcasstReceiver;

    /**
     * Copies every field into its ...Str member, then reports whether all five required values are
     * non-blank. Most fields collapse runs of whitespace to one space and trim, so "  12   Main
     * St " becomes "12 Main St". Memo is only trimmed, so its internal line breaks survive. City
     * and Zip are collapsed but not trimmed. isNoneBlank still treats a whitespace-only value such
     * as " " as blank, so such a City or Zip fails validation.
     */
    private boolean fieldsValidation()
    {
        PersonAddressTitleStr = PersonAddressTitleEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressMemoStr = PersonAddressMemoEdtTxt.getText().toString().trim();
        PersonAddressNameStr = PersonAddressNameEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressBusinessNameStr = PersonAddressBusinessNameEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressWorkPhoneStr = PersonAddressWorkPhoneEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressHomePhoneStr = PersonAddressHomePhoneEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressMobilePhoneStr = PersonAddressMobilePhoneEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressAddressLine1Str = PersonAddressAddressLine1EdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressAddressLine2Str = PersonAddressAddressLine2EdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressCityStr = PersonAddressCityEdtTxt.getText().toString().replaceAll("\\s+", " ");
        PersonAddressStateStr = PersonAddressStateEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        PersonAddressZipStr = PersonAddressZipEdtTxt.getText().toString().replaceAll("\\s+", " ");
        PersonAddressCountryStr = PersonAddressCountryEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
        // The required fields are Name, AddressLine1, City, State and Zip, in this order. The
        // focus chain in addPersonAddressBtnClick follows the same order.
        return StringUtils.isNoneBlank(PersonAddressNameStr, PersonAddressAddressLine1Str, PersonAddressCityStr, PersonAddressStateStr, PersonAddressZipStr);
    }

    /**
     * Submit handler, bound by name from the layout.
     */
    public void addPersonAddressBtnClick(View v) {
        // Works as a one-shot gate shared through SharedVariables. Clearing it first makes a
        // second tap do nothing until something sets it back to true. Within this class that
        // happens only in onCreate and onDestroy.
        if (SharedVariables.alertDialogFlag) {
            SharedVariables.alertDialogFlag = false;
            hideKeyboardwhenLayoutClick();
            if (fieldsValidation()) {
                // The progress dialog is kept in a field so that onDestroy can dismiss it if it is
                // still showing.
                progressDialog =SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressdialog_please_wait), AddCasePersonAddressScreen.this);
                // The employee ID comes from shared preferences and defaults to 0 when it has
                // never been stored.
                int empId= SharedVariables.sharedPrefDate.getInt("empID", 0);
                // Set as soon as validation passes, before the insert is attempted.
                SharedVariables.new_caseperson_added_for_clientdetails_refersh =true;
                // A zero ID means the caller supplied only the serial number, or no extras at all.
                // In that case the person ID is resolved from PersonAddressPersonSLNO before the
                // record is built.
                if(PersonAddressPersonID==0) {
                    PersonAddressPersonID = (new BLAddOrUpdateCasePersonScreenOperations()).getCasePersonByPersonSLNO(PersonAddressPersonSLNO);
                }
                // The current date string is fetched and converted twice, once for each of the
                // last two constructor arguments. All text values are the normalized copies from
                // fieldsValidation.
                clsPersonAddress objPersonAddress = new clsPersonAddress(0l, 0, PersonAddressPersonID, PersonAddressPersonSLNO, empId, PersonAddressTitleStr, PersonAddressMemoStr, PersonAddressNameStr, PersonAddressBusinessNameStr, PersonAddressWorkPhoneStr, PersonAddressHomePhoneStr, PersonAddressMobilePhoneStr, PersonAddressAddressLine1Str, PersonAddressAddressLine2Str, PersonAddressCityStr, PersonAddressStateStr, PersonAddressZipStr, PersonAddressCountryStr, false, true, objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()), objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                // The activity is passed in so the business layer can work with this screen's
                // context.
                objBLAddPersonAddressScreenOperations.insertPersonAddressToDB(activity, objPersonAddress);
            }
            else
            {
                // Focus goes to the first blank required field, checked in the same order as the
                // isNoneBlank call. For example, with Name filled and AddressLine1 empty, the
                // address-line-1 field gets focus even if City is also empty.
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.Please_enter_required_fields), this);
                if (StringUtils.isBlank(PersonAddressNameStr)) {
                    PersonAddressNameEdtTxt.requestFocus();
                } else if (StringUtils.isBlank(PersonAddressAddressLine1Str)) {
                    PersonAddressAddressLine1EdtTxt.requestFocus();
                } else if (StringUtils.isBlank(PersonAddressCityStr)) {
                    PersonAddressCityEdtTxt.requestFocus();
                } else if (StringUtils.isBlank(PersonAddressStateStr)) {
                    PersonAddressStateEdtTxt.requestFocus();
                } else if (StringUtils.isBlank(PersonAddressZipStr)) {
                    PersonAddressZipEdtTxt.requestFocus();
                }
            }
        }
    }
    /**
     * Close button: hides the keyboard before finishing so it does not linger over the screen
     * underneath.
     */
    public void addPersonAddressCloseBtnOnclick(View v) {
        hideKeyboardwhenLayoutClick();
        finish();
    }
    /**
     * Layout-level click handlers that only dismiss the keyboard when the user taps outside the
     * fields.
     */
    public void addPersonAddressLayOnClick(View v) {
        hideKeyboardwhenLayoutClick();
    }
    public void addPersonAddressLayoutOnClick(View v) {
        hideKeyboardwhenLayoutClick();
    }
    /**
     * Must run after setContentView, objBLCommonOperations creation and the is_tablet read,
     * because it uses all three. onCreate keeps that order.
     */
    public void getAllIds() {
        PersonAddressTitleEdtTxt = (EditText) findViewById(R.id.addPersonAddressTitleEdtTxt);
        PersonAddressTitleEdtTxt.setTypeface(SharedVariables.font);
        // Each field gets an input filter chosen by name from BLCommonOperations. Free-text fields
        // share one filter, the three phone fields share another, State and Country use an
        // alphabetic filter and Zip has its own.
        PersonAddressTitleEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        PersonAddressMemoEdtTxt = (EditText) findViewById(R.id.addPersonAddressMemoEdtTxt);
        PersonAddressMemoEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressMemoEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        // Besides its filter, Memo gets a length watcher with a limit of 7999 characters. It is
        // the only field with one.
        PersonAddressMemoEdtTxt.addTextChangedListener(new TextLengthTextWatcher(7999, PersonAddressMemoEdtTxt, AddCasePersonAddressScreen.this));
        PersonAddressNameEdtTxt = (EditText) findViewById(R.id.addPersonAddressNameEdtTxt);
        PersonAddressNameEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressNameEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        PersonAddressBusinessNameEdtTxt = (EditText) findViewById(R.id.addPersonAddressBusinessNameEdtTxt);
        PersonAddressBusinessNameEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressBusinessNameEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        PersonAddressWorkPhoneEdtTxt = (EditText) findViewById(R.id.addPersonAddressWorkPhoneEdtTxt);
        PersonAddressWorkPhoneEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressWorkPhoneEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
        PersonAddressHomePhoneEdtTxt = (EditText) findViewById(R.id.addPersonAddressHomePhoneEdtTxt);
        PersonAddressHomePhoneEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressHomePhoneEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
        PersonAddressMobilePhoneEdtTxt = (EditText) findViewById(R.id.addPersonAddressMobilePhoneEdtTxt);
        PersonAddressMobilePhoneEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressMobilePhoneEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
        PersonAddressAddressLine1EdtTxt = (EditText) findViewById(R.id.addPersonAddressAddressLine1EdtTxt);
        PersonAddressAddressLine1EdtTxt.setTypeface(SharedVariables.font);
        PersonAddressAddressLine1EdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        PersonAddressAddressLine2EdtTxt = (EditText) findViewById(R.id.addPersonAddressAddressLine2EdtTxt);
        PersonAddressAddressLine2EdtTxt.setTypeface(SharedVariables.font);
        PersonAddressAddressLine2EdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        PersonAddressCityEdtTxt = (EditText) findViewById(R.id.addPersonAddressCityEdtTxt);
        PersonAddressCityEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressCityEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        PersonAddressStateEdtTxt = (EditText) findViewById(R.id.addPersonAddressStateEdtTxt);
        PersonAddressStateEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressStateEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlphabets"));
        PersonAddressZipEdtTxt = (EditText) findViewById(R.id.addPersonAddressZipEdtTxt);
        PersonAddressZipEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressZipEdtTxt.setFilters(objBLCommonOperations.setFilters("filterToAllowAlphabetsNumericsHiphen"));
        PersonAddressCountryEdtTxt = (EditText) findViewById(R.id.addPersonAddressCountryEdtTxt);
        PersonAddressCountryEdtTxt.setTypeface(SharedVariables.font);
        PersonAddressCountryEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlphabets"));

        ((TextView) findViewById(R.id.addPersonAddressTitle)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressTitltle)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.addPersonAddressMemo)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressBusinessname)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressWorkphone)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressHomephone)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressMobilephone)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressAddressline1)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressAddressline2)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressCity)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressState)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressCountry)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.addPersonAddressZip)).setTypeface(SharedVariables.font);
        ((Button) findViewById(R.id.addPersonAddressBtn)).setTypeface(SharedVariables.font);

        // Installed on phones only.
        if (!is_tablet) {
            ScrollView scrollView = (ScrollView) findViewById(R.id.AddPersonAddressScrollView);
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch on the scroll view re-allows the memo field's parent to intercept
                    // touch events, so the scroll view can scroll again after the memo field has
                    // blocked interception. Returning false leaves the event unconsumed, so normal
                    // touch handling continues.
                    findViewById(R.id.addPersonAddressMemoEdtTxt).getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
        }
        // Every input field gets the same black font color from resources.
        PersonAddressTitleEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressMemoEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressNameEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressBusinessNameEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressWorkPhoneEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressHomePhoneEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressMobilePhoneEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressAddressLine1EdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressAddressLine2EdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressCityEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressStateEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressZipEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));
        PersonAddressCountryEdtTxt.setTextColor(getResources().getColor(R.color.black_font_color));

    }
    /**
     * Does nothing when inputMethodManager is null. That is the case before onCreate assigns it
     * and after onDestroy clears it, so a late click cannot dereference a null manager.
     */
    public void hideKeyboardwhenLayoutClick() {
        if (inputMethodManager != null) {
            // Called once per field. Any field whose token matches the window that currently holds
            // the keyboard closes it, so the keyboard is hidden whichever field had focus.
            inputMethodManager.hideSoftInputFromWindow(PersonAddressTitleEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressMemoEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressNameEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressBusinessNameEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressWorkPhoneEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressHomePhoneEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressMobilePhoneEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressAddressLine1EdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressAddressLine2EdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressCityEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressStateEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressZipEdtTxt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(PersonAddressCountryEdtTxt.getWindowToken(), 0);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {
            // The theme is applied before super.onCreate so it takes effect when the window is
            // built. Phones also get a fixed requested orientation, while tablets keep theirs.
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(1);
        }
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_addcaseperson_address);
        // Opens the shared submit gate for this screen, since an earlier screen may have left it
        // false.
        SharedVariables.alertDialogFlag = true;
        if (is_tablet) {
            // On tablets a touch outside the window no longer closes the screen, so half-entered
            // data is not lost by accident.
            this.setFinishOnTouchOutside(false);
        }

        objBLAddPersonAddressScreenOperations = new BLAddOrUpdatePersonAddressScreenOperations();
        objBLCommonOperations = new BLCommonOperations();
        getAllIds();
        // Without extras, both identifiers keep their defaults of 0.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys yield 0 from getInt and getLong, which the submit handler treats as an
            // ID to look up.
            PersonAddressPersonID = bundle.getInt("PersonAddressPersonID");
            System.out.println(PersonAddressPersonID);
            PersonAddressPersonSLNO = bundle.getLong("PersonAddressPersonSLNO");
            System.out.println(PersonAddressPersonSLNO);

        }
        // Assigned after getAllIds, so keyboard hiding is a no-op for anything that runs before
        // this line.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        broadcasstReceiver = new AddCasePersonAddressesScreenBroadcasstReceiver();
        // Listens only for the session-timeout action named by the string resource. The same
        // resource string is checked again in onReceive.
        registerReceiver(broadcasstReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.SESSION_TIME_OUT_BRODCAST)));
    }
    /**
     * Closes this screen when the session-timeout broadcast arrives. It is registered in onCreate
     * and unregistered in onDestroy.
     */
    class AddCasePersonAddressesScreenBroadcasstReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored. Otherwise, only an action string equal to the timeout
            // resource finishes the activity.
            if (intent != null) {
                String action = intent.getAction();
                assert action != null;
                if (action.equals(SharedVariables.globalContext.getString(R.string.SESSION_TIME_OUT_BRODCAST))) {
                    finish();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Dismissing the dialog here, if the screen closes while the insert's progress dialog is
        // still up, keeps a dialog from outliving its activity.
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // Restores the shared gate, so the next screen's buttons are not left blocked by a tap on
        // this one.
        SharedVariables.alertDialogFlag = true;
        objBLAddPersonAddressScreenOperations = null;
        objBLCommonOperations = null;
        bundle = null;
        activity = null;
        // Clearing the manager turns any later hideKeyboardwhenLayoutClick call into a no-op.
        inputMethodManager = null;
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the timeout receiver does not
        // outlive the activity.
        unregisterReceiver(broadcasstReceiver);
    }
}
