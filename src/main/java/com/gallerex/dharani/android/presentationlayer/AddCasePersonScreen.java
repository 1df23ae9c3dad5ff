/*
 * Collects a person's names, phone numbers, email, licence number and state, date of birth, gender
 * and, for a case, a relationship, then saves them either as a firm contact or as a person linked
 * to a case. The "isFromFirmContacts" extra picks the mode: it either hides the contact search and
 * relationship rows, or reads the case ID and serial number and fills a firm-contact autocomplete
 * whose selection prefills the form. The add button reads and trims the fields and checks the
 * required ones. addCasePersonToserver then builds a clsCasePerson and, in case mode, a
 * ClsCasePersons_CasesLink with person_operation_flag. addPersonConfirmationFlow checks stored
 * records for a match: a match shows a duplicate dialog, otherwise the record goes to the server
 * when online or is written locally when offline. Server results arrive as broadcasts handled by
 * the inner receiver, and SharedVariables.alertDialogFlag is the shared gate that blocks repeated
 * add taps across all these steps.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCasePersonScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPersonOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithRelationShip;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.adapter.FirmContactsSearchDisplayAdapter;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Single screen for both firm contacts and case persons; which views show and which save path runs
 * depends on isFromFirmContacts, read once in onCreate.
 */
public class AddCasePersonScreen extends AbstractActivity{

	/**
	 * Editable inputs: fieldsValidation reads them, autoPopulatePersonFields fills them from a
	 * chosen contact, and clearAllTextFields empties them.
	 */
	private EditText casePersonEmail,CasePersonFirstName,CasePersonMiddleName,CasePersonLastName,
		CasePersonMobilePhone,CasePersonHomePhone,CasePersonWorkPhone1,
		CasePersonWorkPhone2,CasePersonFaxPhone,casePersonLicenceNumber;
	/**
	 * Tap-to-pick fields: their shown text is the value, set only through the picker dialogs or
	 * autoPopulatePersonFields.
	 */
	private TextView CasePersonDOB,CasePersonGender,CasePersonRelationShip,
		casePersonRelationShipTxtView,casePersonLicenceNumberTxtView,
		casePersonLiecenceStateTxtView,casePersonLiecenceState;

	/**
	 * Owns the chosen birth date; addCasePersonToserver takes the Date from here rather than
	 * parsing the DOB text.
	 */
	private ComplexDatePicker dobDatePicker;
	/**
	 * The case ID comes from the extras, and a value of 0 makes addCasePersonToserver look it up
	 * by serial number. Both indexes start at -1 so their dialogs open with nothing checked.
	 * relationshipindex also indexes listOfCaseRelationShips when the link is built.
	 */
	private int CasePersonCaseID,relationshipindex=-1,genderindex=-1;
	private Activity activity=null;
	private Bundle bundle=null;
	/**
	 * Serial number of the case; used both to look up the case ID and to fetch the persons already
	 * linked to the case.
	 */
	private long CasePersonCaseSLNO=0;
	/** for default ProgressDialog*/
	private ProgressDialog progressDialog;

	/** for InputMethodManager*/
	private InputMethodManager inputMethodManager;

	/** for the Alert Builder*/
	private AlertDialog.Builder builder;
	/**
	 * Shared by the gender, relationship and state pickers; a new dialog is created only when none
	 * is showing, so a second picker tap while one is open does nothing.
	 */
	private AlertDialog alert;

	/**
	 * Kept parallel to caseRelationShipsArray: entry i of the array is the display text of element
	 * i here, so a dialog index maps straight to a relationship ID.
	 */
	private List<clsCaseRelationShip> listOfCaseRelationShips =null;
	private String[] caseRelationShipsArray=null;

	/**
	 * Snapshot of the form taken by fieldsValidation and used to build the person; liecenceState
	 * starts as "" and is cut to two characters before saving.
	 */
	private String emailaddress=null,firstname=null,middlename=null,lastname=null,
			mobilephone=null,homephone=null,workphone1=null,
			workphone2=null,faxphone=null,dateofbirth=null,gender=null,
			liecenceNumber=null,liecenceState="";
	/**
	 * Created in onCreate and nulled in onDestroy, so none of the screen's handlers can use them
	 * once it is destroyed.
	 */
	private BLAddOrUpdateCasePersonScreenOperations objBLAddCasePersonScreenOperations=null;
	private BLCommonOperations objBLCommonOperations=null;
	/**
	 * One receiver instance handles both broadcast actions registered in
	 * registerBroadcastRecivers.
	 */
	private AddCasePersonScreenBroadcasstReceiver broadcasstReceiver;
	// Selected index in the state list
	private int indexState;

	// Firm contacts list
	AutoCompleteTextView personSearchTextBox;
	/**
	 * Firm contacts shown by the search adapter; loaded once in displayFirmContcts.
	 */
	List<clsCasePerson> casePersonArryList;
	LinearLayout firmPersonListlayout, casePersonRelationShiplayout;
	FirmContactsSearchDisplayAdapter firmContactsAdapter;
	BLFirmPersonOperations objBLFirmPersonOperations;
	/**
	 * is_edit_person is set when a chosen contact was changed before adding; isFromFirmContacts
	 * fixes the mode for the whole screen.
	 */
	boolean is_edit_person, isFromFirmContacts;
	/**
	 * Person built by addCasePersonToserver; the duplicate dialog and the broadcast receiver reuse
	 * it for a later insert.
	 */
	clsCasePerson objAddclsCasePerson;
	/**
	 * Contact picked from the dropdown, or recovered from the adapter in hideKeyboard; null after
	 * clearAllTextFields.
	 */
	clsCasePerson selectedCasePerson;
	/**
	 * True only while the form holds a chosen contact; it decides whether the add links an
	 * existing person or inserts a new one.
	 */
	boolean isSelectPersonFromDropdown=false;
	/**
	 * Link between person and case, built only in case mode and reused by the dialog and the
	 * receiver.
	 */
	ClsCasePersons_CasesLink objClsCasePersons_CasesLink;
	BLHomeScreenOperations objBlHomeScreenOperations;

	/**
	 * Passed to insertCasePersonToDB: 0 when a chosen contact is unchanged, 2 when it was edited,
	 * 1 when no contact was chosen.
	 */
	int person_operation_flag=0;

	/**
	 * Compared without regard to case against the search box text in hideKeyboard; the form is
	 * re-evaluated only when the two differ.
	 */
	String previousSelectedPersonString="";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Phones, per the isTablet preference, get a light theme without an action bar and a
		// portrait lock; tablets instead keep the screen open when a touch lands outside its
		// window.
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else{
			setFinishOnTouchOutside(false);
		}
		// Runs after setTheme so the chosen theme applies to the window this call sets up.
		super.onCreate(savedInstanceState);
		objBlHomeScreenOperations = new BLHomeScreenOperations();
		activity=this;
		setContentView(R.layout.activity_case_person);
		// Opens the add gate so the first tap on the add button is accepted.
		SharedVariables.alertDialogFlag = true;
		// Static handle to this screen; onDestroy clears it.
		SharedVariables.AddCasePersonScreenContext=this;

		// The business objects are created before getAllIds because it calls
		// objBLCommonOperations.setFilters on every input.
		objBLAddCasePersonScreenOperations=new BLAddOrUpdateCasePersonScreenOperations();
		objBLCommonOperations=new BLCommonOperations();
		objBLFirmPersonOperations = new BLFirmPersonOperations();
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		getAllIds();

		bundle=getIntent().getExtras();
		// With no extras the screen acts in case mode, but the case ID and serial number stay 0
		// and the contact search stays empty.
		if(bundle!=null){

			isFromFirmContacts = bundle.getBoolean("isFromFirmContacts", false);

			// Firm-contact mode needs no relationship and no existing contact to pick, so those
			// rows are hidden.
			if(isFromFirmContacts){
				firmPersonListlayout.setVisibility(View.GONE);
				casePersonRelationShiplayout.setVisibility(View.GONE);
				casePersonRelationShipTxtView.setVisibility(View.GONE);

			}else{
				firmPersonListlayout.setVisibility(View.VISIBLE);
				casePersonRelationShiplayout.setVisibility(View.VISIBLE);
				casePersonRelationShipTxtView.setVisibility(View.VISIBLE);

				// Case mode: these identify the case the new person will be linked to.
				CasePersonCaseID=bundle.getInt("CasePersonCaseID");
				CasePersonCaseSLNO=bundle.getLong("CasePersonCaseSLNO");

				displayFirmContcts();
			}

		}

		// Runs in both modes; the relationship list is used only in case mode.
		loadCaseRelationShips();
		registerBroadcastRecivers();
	}

	@Override
	protected void onDestroy(){
		// Hides the indicator before the window goes away so it is not left on a finishing screen.
		if(progressDialog!=null && progressDialog.isShowing()){
			SharedVariables.hideActivityIndicator(progressDialog);
		}

		super.onDestroy();
		// Reopens the add gate so a screen opened later doesn't start with it closed.
		SharedVariables.alertDialogFlag = true;
		SharedVariables.closeListnerDialog();
		SharedVariables.AddCasePersonScreenContext=null;
		firstname=null;
		middlename=null;
		lastname=null;
		mobilephone=null;
		homephone=null;
		workphone1=null;
		workphone2=null;
		faxphone=null;
		CasePersonFirstName=null;
		CasePersonMiddleName=null;
		CasePersonLastName=null;
		CasePersonMobilePhone=null;
		CasePersonHomePhone=null;
		CasePersonWorkPhone1=null;
		CasePersonWorkPhone2=null;
		CasePersonFaxPhone=null;
		CasePersonRelationShip=null;

		objBLAddCasePersonScreenOperations=null;
		objBLCommonOperations=null;
		inputMethodManager=null;
		bundle=null;
		activity=null;
		// Empties and drops the relationship list; the array's slots are nulled below.
		if(listOfCaseRelationShips!=null){
			if(listOfCaseRelationShips.size()>0){
				listOfCaseRelationShips.clear();
			}
			listOfCaseRelationShips=null;
		}
		if(caseRelationShipsArray!=null){
			Arrays.fill(caseRelationShipsArray, null);
		}
		casePersonLiecenceStateTxtView=null;
		casePersonLiecenceState=null;
		casePersonLicenceNumberTxtView=null;
		casePersonLicenceNumber=null;


		// A receiver is registered in onCreate in every case, so this call always has one to
		// remove.
		unregisterReceiver(broadcasstReceiver);

		try {

			// Both calls only ask the VM to finalize and collect; any exception is printed and
			// ignored.
			System.runFinalization();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds every view, giving each input a font, a named input filter from BLCommonOperations and
	 * black text, and sets up the date picker and the contact search box.
	 */
	private void getAllIds(){
		casePersonEmail=(EditText)findViewById(R.id.casePersonEmail);
		casePersonEmail.setTypeface(SharedVariables.font);
		// Name, email and search inputs share one filter; the phone fields use another and the
		// licence number a third.
		casePersonEmail.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		
		((TextView)findViewById(R.id.casePersonEmailTxtView)).setTypeface(SharedVariables.font);

		CasePersonFirstName=(EditText)findViewById(R.id.CasePersonFirstName);
		CasePersonFirstName.setTypeface(SharedVariables.font);
		CasePersonFirstName.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		CasePersonMiddleName=(EditText)findViewById(R.id.CasePersonMiddleName);
		CasePersonMiddleName.setTypeface(SharedVariables.font);
		CasePersonMiddleName.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		CasePersonLastName=(EditText)findViewById(R.id.CasePersonLastName);
		CasePersonLastName.setTypeface(SharedVariables.font);
		CasePersonLastName.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		CasePersonMobilePhone=(EditText)findViewById(R.id.CasePersonMobilePhone);
		CasePersonMobilePhone.setTypeface(SharedVariables.font);
		CasePersonMobilePhone.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

		CasePersonHomePhone=(EditText)findViewById(R.id.CasePersonHomePhone);
		CasePersonHomePhone.setTypeface(SharedVariables.font);
		CasePersonHomePhone.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

		CasePersonWorkPhone1=(EditText)findViewById(R.id.CasePersonWorkPhone1);
		CasePersonWorkPhone1.setTypeface(SharedVariables.font);
		CasePersonWorkPhone1.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

		CasePersonWorkPhone2=(EditText)findViewById(R.id.CasePersonWorkPhone2);
		CasePersonWorkPhone2.setTypeface(SharedVariables.font);
		CasePersonWorkPhone2.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

		CasePersonFaxPhone=(EditText)findViewById(R.id.CasePersonFaxPhone);
		CasePersonFaxPhone.setTypeface(SharedVariables.font);
		CasePersonFaxPhone.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
		
		// DOB, gender, relationship and licence state take no typing: they show a blue tap hint
		// until a picker sets their text.
		CasePersonDOB=(TextView)findViewById(R.id.CasePersonDOB);
		CasePersonDOB.setTypeface(SharedVariables.font);
		CasePersonDOB.setHint((SharedVariables.globalContext).getString(R.string.tap_to_change));
		CasePersonDOB.setHintTextColor((SharedVariables.globalContext).getResources().getColor(R.color.blue));

		CasePersonGender=(TextView)findViewById(R.id.CasePersonGender);
		CasePersonGender.setTypeface(SharedVariables.font);
		CasePersonGender.setHint((SharedVariables.globalContext).getString(R.string.tap_to_change));
		CasePersonGender.setHintTextColor((SharedVariables.globalContext).getResources().getColor(R.color.blue));

		CasePersonRelationShip=(TextView)findViewById(R.id.CasePersonRelationShip);
		CasePersonRelationShip.setTypeface(SharedVariables.font);
		CasePersonRelationShip.setHint((SharedVariables.globalContext).getString(R.string.tap_to_change));
		CasePersonRelationShip.setHintTextColor((SharedVariables.globalContext).getResources().getColor(R.color.blue));
		// Row that onCreate hides in firm-contact mode.
		casePersonRelationShiplayout = (LinearLayout)findViewById(R.id.casePersonRelationShiptxtViewView);


		casePersonLicenceNumber =(EditText)findViewById(R.id.caseperson_lincence_number_edt_txt);
		casePersonLicenceNumber.setTypeface(SharedVariables.font);
		casePersonLicenceNumber.setFilters(objBLCommonOperations.setFilters("filterToAllowAlphabetsNumericsHiphen"));

		casePersonLiecenceState=(TextView)findViewById(R.id.caseperson_license_state_edt_txt);
		casePersonLiecenceState.setTypeface(SharedVariables.font);
		casePersonLiecenceState.setHint((SharedVariables.globalContext).getString(R.string.tap_to_change));
		casePersonLiecenceState.setHintTextColor((SharedVariables.globalContext).getResources().getColor(R.color.blue));

		((TextView)findViewById(R.id.addCaseTitleTxtView)).setTypeface(SharedVariables.font, 1);
		((TextView)findViewById(R.id.CasePersonFirstNameTxtView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.CasePersonMiddleNameTxtView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.CasePersonLastNameTxtView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.CasePersonMobilePhoneTxtView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.CasePersonDOBTxtView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.CasePersonGenderTxtView)).setTypeface(SharedVariables.font);


		((TextView)findViewById(R.id.CasePersonHomePhoneTxtView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.CasePersonWorkPhone1TxtView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.CasePersonWorkPhone2TxtView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.CasePersonFaxPhoneTxtView)).setTypeface(SharedVariables.font);


		casePersonRelationShipTxtView = (TextView)findViewById(R.id.CasePersonRelationShipTxtView);
		casePersonRelationShipTxtView.setTypeface(SharedVariables.font);
		casePersonLicenceNumberTxtView=(TextView)findViewById(R.id.caseperson_lincence_number_txt_view);
		casePersonLicenceNumberTxtView.setTypeface(SharedVariables.font);
		casePersonLiecenceStateTxtView=(TextView)findViewById(R.id.caseperson_liecence_state_txt_view);
		casePersonLiecenceStateTxtView.setTypeface(SharedVariables.font);

		casePersonEmail.setTextColor(getResources().getColor(R.color.black));

		CasePersonFirstName.setTextColor(getResources().getColor(R.color.black));
		CasePersonMiddleName.setTextColor(getResources().getColor(R.color.black));
		CasePersonLastName.setTextColor(getResources().getColor(R.color.black));
		CasePersonMobilePhone.setTextColor(getResources().getColor(R.color.black));
		CasePersonHomePhone.setTextColor(getResources().getColor(R.color.black));
		CasePersonWorkPhone1.setTextColor(getResources().getColor(R.color.black));
		CasePersonWorkPhone2.setTextColor(getResources().getColor(R.color.black));
		CasePersonFaxPhone.setTextColor(getResources().getColor(R.color.black));
		CasePersonDOB.setTextColor(getResources().getColor(R.color.black));
		CasePersonRelationShip.setTextColor(getResources().getColor(R.color.black));
		CasePersonGender.setTextColor(getResources().getColor(R.color.black));

		// The picker is bound to the DOB view and capped at the current time, so a birth date
		// after today can't be picked.
		dobDatePicker = new ComplexDatePicker(this, false);
		dobDatePicker.build();
		dobDatePicker.setMaxDate(new Date());
		dobDatePicker.bind(CasePersonDOB);

		// Firm contacts search
		personSearchTextBox=(AutoCompleteTextView)findViewById(R.id.AddPersonScreen_person_auto_complete_txt_view);
		personSearchTextBox.setTypeface(SharedVariables.font);
		personSearchTextBox.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		// A threshold of 1 makes suggestions appear after the first typed character.
		personSearchTextBox.setThreshold(1);

		// Row that holds the contact search; hidden in firm-contact mode.
		firmPersonListlayout=(LinearLayout)findViewById(R.id.AddPersonScreen_firmperson_textview_layout);



	}

	/**
	 *
	 * Method used to hide keyboard when press on blank area
	 *
	 * */
	private void hideKeyboardwhenLayoutClick(){

		// Skips all the calls once onDestroy has nulled the manager.
		if (inputMethodManager != null) {

			inputMethodManager.hideSoftInputFromWindow(CasePersonFirstName.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonMiddleName.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonLastName.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonMobilePhone.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonHomePhone.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonWorkPhone1.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonWorkPhone2.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonFaxPhone.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonDOB.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonGender.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(CasePersonRelationShip.getWindowToken(), 0);

		}

	}

	/**
	 *
	 * Method used to when  casePerson Gender Clicked
	 *
	 * */

	public void CasePersonGenderOnClick(View view){
		// Hides the keyboard first so the gender dialog isn't covered by it.
		hideKeyboardwhenLayoutClick();
		showGender();
	}
	/**
	 *
	 * Method used to when  CasePersonRelationShip EdtTxt Clicked
	 *
	 * */

	public void CasePersonRelationShipEdtTxtOnClick(View view){
		// Reloads when an earlier load left no entries, e.g. after an exception in
		// loadCaseRelationShips.
		if(caseRelationShipsArray==null ||caseRelationShipsArray.length ==0){
			loadCaseRelationShips();
		}
		// Pickers share one alert, so this opens nothing while another picker is still showing.
		showCaseRelationShips(caseRelationShipsArray);

		hideKeyboardwhenLayoutClick();

	}

	/**
	 *
	 * Method used to when add CasePerson Button Clicked
	 *
	 * */
	public void addCasePersonBtnClick(View view){
		// alertDialogFlag blocks repeated taps while an add is in progress. It is set back to true
		// at the end of the add flow, by the duplicate dialog buttons, or by an alert's OK.
		if(SharedVariables.alertDialogFlag){
			// Closed before validation; every path below reopens it, either at the end of the add
			// flow or through a dialog or alert response.
			SharedVariables.alertDialogFlag = false;
			hideKeyboardwhenLayoutClick();
			if(fieldsValidation()){
				// Email is optional and is checked for a valid format only when something was
				// entered.
				if(emailaddress!=null && emailaddress.length()>0){
					if(objBLCommonOperations.validateEmailField(emailaddress)){
						addCasePersonToserver();
					}else{
						SharedVariables.showAlertMessage((SharedVariables.globalContext).getString(R.string.please_enterValid_email_address), this);
					}
				}else{
					addCasePersonToserver();
				}
			}else{
				SharedVariables.showAlertMessage((SharedVariables.globalContext).getString(R.string.please_fill_the_required_fields), this);
			}
		}
	}

	/**
	 *
	 * Method used to when add CasePerson Close Button Clicked
	 *
	 * */
	public void addCasePersonCloseBtnOnclick(View view){
		hideKeyboardwhenLayoutClick();
		finish();
	}

	/**
	 *
	 * Method used to get firstname, middlename,lastname, phone numbers from GUI filed 
	 *
	 * */
	private boolean fieldsValidation(){

		// Each value has its runs of whitespace folded into one space and is then trimmed, e.g. "
		// Ann   Marie " becomes "Ann Marie".
		firstname=CasePersonFirstName.getText().toString().replaceAll("\\s+", " ").trim();
		middlename=CasePersonMiddleName.getText().toString().replaceAll("\\s+", " ").trim();
		lastname=CasePersonLastName.getText().toString().replaceAll("\\s+", " ").trim();
		mobilephone=CasePersonMobilePhone.getText().toString().replaceAll("\\s+", " ").trim();
		homephone=CasePersonHomePhone.getText().toString().replaceAll("\\s+", " ").trim();
		workphone1=CasePersonWorkPhone1.getText().toString().replaceAll("\\s+", " ").trim();
		workphone2=CasePersonWorkPhone2.getText().toString().replaceAll("\\s+", " ").trim();
		faxphone=CasePersonFaxPhone.getText().toString().replaceAll("\\s+", " ").trim();
		// Picker-set values are taken as shown, without trimming.
		dateofbirth=CasePersonDOB.getText().toString();
		gender=CasePersonGender.getText().toString();
		emailaddress=casePersonEmail.getText().toString().replaceAll("\\s+", " ").trim();
		// The relationship text is checked here but not stored; its ID comes from
		// relationshipindex later.
		String relationShipText = CasePersonRelationShip.getText().toString();
		liecenceNumber=casePersonLicenceNumber.getText().toString().replaceAll("\\s+", " ").trim();
		liecenceState=casePersonLiecenceState.getText().toString().replaceAll("\\s+", " ").trim();

		// First and last name are required in both modes, and the relationship is required in case
		// mode as well; isNoneBlank is false for null, empty or whitespace-only text.
		return isFromFirmContacts ? StringUtils.isNoneBlank(firstname, lastname) :StringUtils.isNoneBlank(firstname, lastname, relationShipText);

	}

	/**
	 *Builds the person (and its case link) from the entered details and starts the add flow.
	 *
	 *
	 * */
	public void addCasePersonToserver(){

		// Shown before the records are built; addPersonConfirmationFlow hides it on both of its
		// branches.
		progressDialog = SharedVariables.showActivityIndicator((SharedVariables.globalContext).getString(R.string.adding_case_person), activity);
		SharedVariables.new_caseperson_added_for_clientdetails_refersh = true;

		// dob stays null when the DOB text is blank, so an empty field saves no date even if the
		// picker holds one.
		Date dob=null;
		if (StringUtils.isNotBlank(dateofbirth)) {
			dob=dobDatePicker.getRawDate();
		}

		// Keep only the two-letter state code
		if(StringUtils.isNotBlank(liecenceState)){
			// Same two-character prefix that autoPopulatePersonFields matches against the state
			// list, so stored codes and list entries line up.
			liecenceState=liecenceState.substring(0, 2);
		}

		// When the extras gave no case ID, it is taken from the case stored under the serial
		// number; if no case is found it stays 0.
		if (!isFromFirmContacts && CasePersonCaseID == 0) {
			clsCase returnCaseData = new BLAddOrUpdateCaseScreenOperations().getCaseByCaseSLNO(CasePersonCaseSLNO);
			if(returnCaseData!=null){
				CasePersonCaseID = returnCaseData.getCaseID();
			}


		}

		// Creator ID from preferences, 0 if missing.
		int empID = SharedVariables.sharedPrefDate.getInt("empID", 0);
		// New person with id and person ID 0; created and modified dates both come from the
		// current date string turned back into a Date.
		objAddclsCasePerson = new clsCasePerson(Long.valueOf(0), Integer.valueOf(0),Integer.valueOf(CasePersonCaseID),
				CasePersonCaseSLNO, Integer.valueOf(empID), Integer.valueOf(0), firstname, middlename, lastname,emailaddress,
				liecenceNumber, liecenceState, mobilephone,homephone,workphone1,workphone2,faxphone,
				dob,gender,Boolean.valueOf(false),Boolean.valueOf(true),objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
				objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));

		if(!isFromFirmContacts){

			// Index set by the relationship dialog; fieldsValidation has already required the
			// relationship text, which only that dialog sets.
			int casePersonRelationshipID=listOfCaseRelationShips.get(relationshipindex).getCaseRelationShipID();

			int empfirmid = SharedVariables.sharedPrefDate.getInt("empfirmid", 0);



			// A chosen contact is compared field by field with the form to decide whether it is
			// linked as is or updated first.
			if(isSelectPersonFromDropdown){


				// An unchanged selected person is only linked; an edited one is updated before linking
				if(firstname.equals(selectedCasePerson.getPersonFirstName()) && middlename.equals(selectedCasePerson.getPersonMiddleName())
						&& lastname.equals(selectedCasePerson.getPersonLastName()) && emailaddress.equals(selectedCasePerson.getPersonEmailAddress())
						&& liecenceNumber.equals(selectedCasePerson.getPersonLicenseNumber()) && liecenceState.equals(selectedCasePerson.getPersonLicenseState())
						&& mobilephone.equals(selectedCasePerson.getPersonMobilePhone()) && homephone.equals(selectedCasePerson.getPersonHomePhone())
						&& workphone1.equals(selectedCasePerson.getPersonWorkPhone1()) && workphone2.equals(selectedCasePerson.getPersonWorkPhone2())
						&& faxphone.equals(selectedCasePerson.getPersonFaxPhone()) && gender.equals(selectedCasePerson.getPersonGender())
						&& dobDatePicker.isEqual(selectedCasePerson.getPersonDOB(), dateofbirth,false) ){
					//					person already exist directly link flow
					person_operation_flag = 0;

				}else{
					is_edit_person = true;
					//					update flow instead of insert
					person_operation_flag = 2;
				}
				// The ids are copied in both the unchanged and the edited case so that the link
				// below refers to the existing person.
				objAddclsCasePerson.setId(selectedCasePerson.getId());
				objAddclsCasePerson.setPersonID(selectedCasePerson.getPersonID());
			}else{
				// No contact chosen, so a new person is inserted.
				person_operation_flag = 1;
			}
			// Built after the id copy above, so it carries the chosen contact's IDs, or 0 for a
			// new person.
			objClsCasePersons_CasesLink = new ClsCasePersons_CasesLink(Long.valueOf(0), Integer.valueOf(0),
					Integer.valueOf(CasePersonCaseID), Long.valueOf(CasePersonCaseSLNO),
					objAddclsCasePerson.getCasePersonCreatedByEmployeeID(), objAddclsCasePerson.getPersonID(),
					objAddclsCasePerson.getId(),Boolean.valueOf(false),Boolean.valueOf(true),objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
					objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()), casePersonRelationshipID);

			// Attaches the full person to the link so that later steps receive both in one object.
			objClsCasePersons_CasesLink.setCasePersonSLNoRefProperty(objAddclsCasePerson);
		}


		// The indicator shown above is hidden by this call.
		addPersonConfirmationFlow();

	}

	/**
	 * Checks the built record against stored data, then either shows the duplicate dialog or
	 * starts the save.
	 */
	public void addPersonConfirmationFlow(){
		boolean isexists = false;

		if(isFromFirmContacts){
			// Firm mode: a match is decided by clsCasePerson's equals against every stored firm
			// contact.
			List<clsCasePerson> dbCasePersons = objBlHomeScreenOperations.getFirmContacts();
			if(dbCasePersons!=null && dbCasePersons.contains(objAddclsCasePerson) ){
				isexists = true;
			}else{
				isexists = false;
			}
			Log.e("AddCasePersonScreen", "is firm person exist:"+isexists);
		}else{
			BLParentToChildCommonOperations objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
			// Case mode: persons already linked to this case, each paired with its relationship.
			List<ClsCasePersonWithRelationShip> dbPersonsAlreadyAssociatedWithCase = objBLParentToChildCommonOperations.getCasePersonsWithRelationShip(CasePersonCaseSLNO);
			int casePersonRelationshipID=listOfCaseRelationShips.get(relationshipindex).getCaseRelationShipID();
			// Wrapped with the chosen relationship so the match also takes the relationship into
			// account, through that class's equals.
			ClsCasePersonWithRelationShip objCasePersonWithRelationShip = new ClsCasePersonWithRelationShip(objAddclsCasePerson, casePersonRelationshipID);
			if(dbPersonsAlreadyAssociatedWithCase!=null && dbPersonsAlreadyAssociatedWithCase.contains(objCasePersonWithRelationShip) ){
				isexists = true;
			}
			Log.e("AddCasePersonScreen", "is case person exist through link:"+isexists);
		}


		if(isexists){
			// On a match the gate stays closed until one of the dialog's buttons reopens it.
			displayPersonDuplicateConfirmationDialog();
			if(progressDialog!=null && progressDialog.isShowing()){
				SharedVariables.hideActivityIndicator(progressDialog);
			}
		}else{
			Log.e("AddCasePersonScreen", " does not contain object"); 
			// Online, the server is asked first and the answer comes back as a broadcast to the
			// receiver; offline, the record is written locally at once.
			if(objBLCommonOperations.checkInternetConnection(this)){
				if(isFromFirmContacts){	
					objBLFirmPersonOperations.confirmAddPersonfromServer(this, objAddclsCasePerson);
				}
				else{
					objBLFirmPersonOperations.confirmCasePersonLinkfromServer(this, objClsCasePersons_CasesLink);
				}
			}else{
				if(isFromFirmContacts){	
					objBLFirmPersonOperations.insertFirmPerson(activity, objAddclsCasePerson);
				}else{
					objBLAddCasePersonScreenOperations.insertCasePersonToDB(activity,objClsCasePersons_CasesLink,person_operation_flag);	
				}

			}

			if(progressDialog!=null && progressDialog.isShowing()){
				SharedVariables.hideActivityIndicator(progressDialog);
			}
			// Reopened once the request or the local write has been started.
			SharedVariables.alertDialogFlag=true;
		}
	}

	//method to popuate data to views on search person text selection

	public void autoPopulatePersonFields(final clsCasePerson objAddclsCasePerson){

		// Populating all views with the existing person.
		CasePersonFirstName.setText(objAddclsCasePerson.getPersonFirstName());
		CasePersonMiddleName.setText(objAddclsCasePerson.getPersonMiddleName());
		CasePersonLastName.setText(objAddclsCasePerson.getPersonLastName());
		CasePersonMobilePhone.setText(objAddclsCasePerson.getPersonMobilePhone());
		CasePersonHomePhone.setText(objAddclsCasePerson.getPersonHomePhone());
		CasePersonWorkPhone1.setText(objAddclsCasePerson.getPersonWorkPhone1());
		CasePersonWorkPhone2.setText(objAddclsCasePerson.getPersonWorkPhone2());
		CasePersonFaxPhone.setText(objAddclsCasePerson.getPersonFaxPhone());

		// The licence number is copied as is; the state is set only when its code matches a state
		// list entry.
		casePersonLicenceNumber.setText(objAddclsCasePerson.getPersonLicenseNumber());

		// Scans the whole list; a match on the first two characters sets the text and indexState
		// so the state dialog opens on that entry, and no match leaves both as they were.
		for(int j=0;j<SharedVariables.arrayStringState.length;j++){
			if(objAddclsCasePerson.getPersonLicenseState()!=null && objAddclsCasePerson.getPersonLicenseState().equals(SharedVariables.arrayStringState[j].substring(0, 2))){
				indexState=j;
				casePersonLiecenceState.setText(SharedVariables.arrayStringState[j]);
			}
		}

		casePersonEmail.setText(objAddclsCasePerson.getPersonEmailAddress());
		// Male maps to 0 and Female to 1, matching the item order in showGender; any other value
		// keeps the previous index but is still shown.
		if(objAddclsCasePerson.getPersonGender()!=null){
			String gen=objAddclsCasePerson.getPersonGender();

			if (gen != null) {
				if (gen.trim().equalsIgnoreCase("Male")) {
					genderindex = 0;

				} else if (gen.trim().equalsIgnoreCase("Female")) {

					genderindex = 1;
				}
			}
			CasePersonGender.setText(objAddclsCasePerson.getPersonGender());
		}

		// With no stored DOB the picker keeps whatever date it held before.
		if(objAddclsCasePerson.getPersonDOB()!=null){
			dobDatePicker.setSelectedDate(objAddclsCasePerson.getPersonDOB());
		}
	}

	/**
	 *
	 * Method to display the alert dialog for state, with selected state  in dialog box
	 *
	 * */
	public void casePersonLiecenceStateEdtTxtOnClick(final View v){
		// Opens a single-choice list of states with the last one chosen (indexState, 0 by default)
		// checked.
		hideKeyboardwhenLayoutClick();

		builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.state);

		builder.setSingleChoiceItems(SharedVariables.arrayStringState, indexState,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int item) {
				CharSequence items = SharedVariables.arrayStringState[item];
				casePersonLiecenceState.setText(items.toString());
				indexState=item;
				// Picking an entry stores its full text; addCasePersonToserver cuts it down to the
				// code when saving.
				dialog.cancel();
			}
		});
		// The builder is thrown away when another picker is still showing.
		if (alert == null || !alert.isShowing()) {
			alert = builder.create();
			alert.show();
		}

	}

	/**
	 *
	 * To clear all text fields
	 * 
	 *
	 * */

	public void clearAllTextFields(){
		// Also drops the chosen contact, so the next add inserts a new person with flag 1; the
		// licence state text and its index are left as they are.
		CasePersonFirstName.getText().clear();
		CasePersonMiddleName.getText().clear();
		CasePersonLastName.getText().clear();
		CasePersonMobilePhone.getText().clear();
		CasePersonHomePhone.getText().clear();
		CasePersonWorkPhone1.getText().clear();
		CasePersonWorkPhone2.getText().clear();
		CasePersonFaxPhone.getText().clear();
		casePersonLicenceNumber.getText().clear();
		casePersonEmail.getText().clear();
		CasePersonGender.setText("");
		CasePersonRelationShip.setText("");
		CasePersonDOB.setText("");
		selectedCasePerson=null;
		isSelectPersonFromDropdown = false;
	}

	/**
	 *
	 * To display all firmcontcts person list in auto complete text view ub UI
	 * 
	 *
	 * */
	public void displayFirmContcts(){

		// Loads the firm contacts and attaches them to the search box through the adapter.
		casePersonArryList = objBlHomeScreenOperations.getFirmContacts();
		firmContactsAdapter = new FirmContactsSearchDisplayAdapter(AddCasePersonScreen.this, casePersonArryList);
		personSearchTextBox.setAdapter(firmContactsAdapter);

		// Any touch opens the full suggestion list; returning false lets the view still take focus
		// and move the cursor.
		personSearchTextBox.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				personSearchTextBox.showDropDown();
				return false;
			}
		});

		personSearchTextBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Log.e("AddCasePersonScreen", "setOnFocusChangeListener called:"+hasFocus);
				// Shows the list on gaining focus too, e.g. when focus arrives from the keyboard
				// without a touch.
				if(hasFocus){
					personSearchTextBox.showDropDown();
				}
			}
		});

		personSearchTextBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Log.d("AddCasePersonScreen", "item selct position:"+position);
				// The item comes from the parent's adapter, so it is the filtered entry the user
				// tapped.
				selectedCasePerson = (clsCasePerson) parent.getItemAtPosition(position);

				// Remembered in the adapter so hideKeyboard can restore it after focus leaves the
				// box.
				firmContactsAdapter.setAutoSelectedPerson(selectedCasePerson);

				Log.d("AddCasePersonScreen", "item selct person1:"+selectedCasePerson);
				SharedVariables.hideKeyboard(AddCasePersonScreen.this);
				// Marks the form as holding an existing contact before the fields are filled.
				isSelectPersonFromDropdown = true;

				autoPopulatePersonFields(selectedCasePerson);
			}
		});

	}
	/**
	 *
	 * To display dialog when new person created(by entering all details) and in server > new profile-on called
	 * Ha ve only two option Continue(link) and cancel.
	 */
	public void displayPersonDuplicateConfirmationDialog(){


		// Two-button dialog: cancel just reopens the add gate, while continue saves locally with
		// the same person and link, without a further server check.
		SharedVariables.getDialogWithTwoButtonsListner(this,  getResources().getString(R.string.app_name_split), (SharedVariables.globalContext).getString(R.string.person_linkedProfile_exists),
				SharedVariables.globalContext.getString(R.string.ok), new LPDialogTwoButtonsClickInterface(){

			@Override
			public void cancelButtonClick(DialogInterface dialog, int whichButton) {
				Log.e("AddCasePersonScreen", "dialog contains object cancel button clicked");
				dialog.cancel();
				SharedVariables.alertDialogFlag = true;
			}

			@Override
			public void continueButtonClick(DialogInterface dialog, int whichButton) {
				Log.e("AddCasePersonScreen", "dialog contains object continue button clicked");
				// Shown again because addPersonConfirmationFlow hid it before opening this dialog.
				progressDialog = SharedVariables.showActivityIndicator((SharedVariables.globalContext).getString(R.string.adding_case_person), activity);
				if (isFromFirmContacts) {
					//call firm contact link flow
					objBLFirmPersonOperations.insertFirmPerson(activity, objAddclsCasePerson);
				}else{
					//call case person to case link flow
					objBLAddCasePersonScreenOperations.insertCasePersonToDB(activity,objClsCasePersons_CasesLink,person_operation_flag);
				}
				// Reopened after the local write has been started.
				SharedVariables.alertDialogFlag = true;
			}
		});

	}



	/**
	 *
	 * To display all substring/matched firmcontcts person list  in auto complete text view on click from text box
	 * 
	 *
	 * */
	public void firmPersonListClick(View v){
		// Lets a tap on the search row open the suggestions as well as a tap on the box itself.
		personSearchTextBox.showDropDown();

	}

	/**
	 *
	 * Method used to hide keyboard when  Click on layout
	 *
	 * */
	public void hideKeyboard(View v) {
		// A tap on blank layout hides the keyboard and, when the search box has focus and its text
		// has changed, resyncs the form.
		try{
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			Log.e("AddCasePersonScreen", "personSearchTextBox.isFocused():"+personSearchTextBox.isFocused());
			String selectedPersonText=personSearchTextBox.getText().toString();
			// Lowercasing both sides makes the comparison ignore case, e.g. "ann" equals "Ann".
			if (personSearchTextBox.isFocused() && !previousSelectedPersonString.toLowerCase().equals(selectedPersonText.toLowerCase())) {
				Log.e("AddCasePersonScreen", "unfocus called selectedPersonText:"+selectedPersonText);

				// Text with a contact remembered by the adapter refills the form from that
				// contact; text without one, or blank text, clears the form.
				if(StringUtils.isNotBlank(selectedPersonText)){
					Log.d("AddCasePersonScreen", "if exist person:");
					clsCasePerson existPerson = firmContactsAdapter.getAutoSelectedPerson();
					if (existPerson != null){
						Log.d("AddCasePersonScreen", "if exist person not null:");
						selectedCasePerson = existPerson;
						isSelectPersonFromDropdown = true;
						autoPopulatePersonFields(selectedCasePerson);
					}else{
						Log.d("AddCasePersonScreen", "if exist person but null:");
						clearAllTextFields();
					}

					Log.d("AddCasePersonScreen", "item selct person:"+existPerson);
					Log.d("AddCasePersonScreen", "item selct person1:"+selectedCasePerson);
					SharedVariables.hideKeyboard(AddCasePersonScreen.this);
				}else{
					clearAllTextFields();
					Log.d("AddCasePersonScreen", "clear text fields called:");
				}
			}
		}catch(Exception e){

		}

	}

	/**
	 *
	 * To load case relationShips List
	 *
	 * */
	public void loadCaseRelationShips(){
		// Any exception is printed and leaves the previous list and array as they were.
		try {
			listOfCaseRelationShips = objBLAddCasePersonScreenOperations.getCaseRelationShips();
			// A null result leaves the array unchanged, so the relationship dialog would show the
			// old entries or none.
			if(listOfCaseRelationShips!=null){
				caseRelationShipsArray=new String[listOfCaseRelationShips.size()];
				// i runs from 0 to size-1, so every element is copied; an empty list gives an
				// empty array.
				for(int i=0;i<=listOfCaseRelationShips.size()-1;i++){
					caseRelationShipsArray[i]=listOfCaseRelationShips.get(i).getCaseRelationshipDisplayText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * To show case gender
	 *
	 * */
	public void showGender(){
		// Order fixes the index mapping: 0 is male and 1 is female, as used in
		// autoPopulatePersonFields.
		final CharSequence[] items = {(SharedVariables.globalContext).getString(R.string.male),(SharedVariables.globalContext).getString(R.string.female)};
		builder = new AlertDialog.Builder(this);

		builder.setTitle((SharedVariables.globalContext).getString(R.string.gender));
		// Opens with genderindex checked, or with nothing checked while it is -1.
		builder.setSingleChoiceItems(items, genderindex,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				CasePersonGender.setText(items[item]);
				genderindex=item;
				// Closes after one pick; the chosen index is kept for the next opening.
				dialog.dismiss();
			}
		});	
		if (alert == null || !alert.isShowing()) {
			alert = builder.create();
			alert.show();
		}
	}

	/**
	 *
	 * To show case relationShips
	 *
	 * */
	public void showCaseRelationShips(final String[] array){
		// The indexes of the array match listOfCaseRelationShips, so relationshipindex can be used
		// straight as a list index later.
		builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.relationshiptext);
		builder.setSingleChoiceItems(array, relationshipindex,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				CasePersonRelationShip.setText(array[item]);
				relationshipindex=item;
				dialog.dismiss();
			}
		});	
		// Not opened while another picker is showing.
		if (alert == null || !alert.isShowing()) {
			alert = builder.create();
			alert.show();
		}

	}

	/**
	 *
	 *  broadcast receiver for the Add Case Person Screen to receive broad cast messages.
	 *
	 * */

	class AddCasePersonScreenBroadcasstReceiver extends BroadcastReceiver{

		/**
		 *
		 * This method will work based on the Broad cast received action like AlertDialogOkBtnClick.
		 * In case of Alert dialog btn click perform relevant method based on the error code received as a int value.
		 *
		 * */
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Ignores intents that are null or carry no action.
			if(arg1!=null){
				String action=arg1.getAction();
				if(action!=null){
					// Refresh action: the screen closes.
					if(action.equals((SharedVariables.globalContext).getString(R.string.refresheviews))){
						finish();
					}else if(action.equals((SharedVariables.globalContext).getString(R.string.AddCasePersonResultsScreenBroadCast))){
						// A missing code reads as 0. Code 18 hides the indicator and shows the
						// duplicate dialog, code 1 starts the local save for the current mode, and
						// any other code does neither.
						int errorCode = arg1.getIntExtra("errorCode", 0);
						/*Firm person duplicate*/
						if(errorCode == 18){

							// Hidden before the dialog so the two are not shown together.
							if(progressDialog!=null && progressDialog.isShowing()){
								SharedVariables.hideActivityIndicator(progressDialog);
							}	
							displayPersonDuplicateConfirmationDialog();
						}else if(errorCode==1){
							if(isFromFirmContacts){
								objBLFirmPersonOperations.insertFirmPerson(activity, objAddclsCasePerson);
							}else{
								objBLAddCasePersonScreenOperations.insertCasePersonToDB(activity,objClsCasePersons_CasesLink,person_operation_flag);
							}							
						}	
						// Reopens the add gate on every result broadcast, whatever the code.
						SharedVariables.alertDialogFlag=true;
					}
				}
			}
		}
	}

	/**
	 *
	 * To register broadcast Receivers for the AddCasePersonScreen Activity
	 *
	 * */
	public void registerBroadcastRecivers(){
		// One receiver is registered with two filters; the single unregisterReceiver in onDestroy
		// removes both registrations.
		broadcasstReceiver=new AddCasePersonScreenBroadcasstReceiver();
		registerReceiver(broadcasstReceiver, new IntentFilter((SharedVariables.globalContext).getString(R.string.refresheviews)));
		registerReceiver(broadcasstReceiver, new IntentFilter((SharedVariables.globalContext).getString(R.string.AddCasePersonResultsScreenBroadCast)));

	}

}
