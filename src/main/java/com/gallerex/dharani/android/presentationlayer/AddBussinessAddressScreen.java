/*
 * Collects a business address on a form of twelve text fields and saves it as a new record through
 * the business layer. onCreate runs first: it picks the theme and orientation from the stored
 * tablet flag, creates the helper objects, wires the fields in getAllIds and reads the place id
 * and serial number from the intent extras. A tap on the add button checks the shared
 * SharedVariables.alertDialogFlag, normalizes and validates the text with fieldsValidation and
 * builds a clsBusinessAddresses for insertBusinessAddressToDB. If validation fails, it shows an
 * alert and focuses the first empty address field instead. A registered receiver closes the screen
 * on a named broadcast, and onDestroy dismisses the progress dialog, resets the shared flag and
 * unregisters that receiver.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateBussinessAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCasePersonScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import org.apache.commons.lang3.StringUtils;

public class AddBussinessAddressScreen extends AbstractActivity {

	/**
	 * Place id read from the "BussinessAddressPlaceID" extra. Bundle.getInt yields 0 when the key
	 * is absent, and a 0 here makes the save look the id up from BussinessAddressPlaceSLNO.
	 */
	private int BussinessAddressPlaceID;

	/**
	 * Serial number from the "BussinessAddressPlaceSLNO" extra, 0 if none. It is stored in the new
	 * record and, when the place id is 0, used to find the case person id.
	 */
	private long BussinessAddressPlaceSLNO = 0;
	/**
	 * Each ...Str field holds the normalized text of its EditText. fieldsValidation writes them
	 * and addBusinessAddressBtnClick reads them right after, so they are current only after a
	 * validation run.
	 */
	private String BusinessAddressTitleStr;
	private EditText BusinessAddressTitleEdtTxt;

	private String BusinessAddressMemoStr;
	private EditText BusinessAddressMemoEdtTxt;

	private String BusinessAddressBusinessNameStr;
	private EditText BusinessAddressBusinessNameEdtTxt;

	private String BusinessAddressWorkPhoneStr;
	private EditText BusinessAddressWorkPhoneEdtTxt;

	private String BusinessAddressHomePhoneStr;
	private EditText BusinessAddressHomePhoneEdtTxt;

	private String BusinessAddressMobilePhoneStr;
	private EditText BusinessAddressMobilePhoneEdtTxt;

	private String BusinessAddressAddressLine1Str;
	private EditText BusinessAddressAddressLine1EdtTxt;

	private String BusinessAddressAddressLine2Str;
	private EditText BusinessAddressAddressLine2EdtTxt;

	private String BusinessAddressCityStr;
	private EditText BusinessAddressCityEdtTxt;

	private String BusinessAddressStateStr;
	private EditText BusinessAddressStateEdtTxt;

	private String BusinessAddressZipStr;
	private EditText BusinessAddressZipEdtTxt;

	private String BusinessAddressCountryStr;
	private EditText BusinessAddressCountryEdtTxt;

	/**
	 * Shown while a save runs. Only onDestroy dismisses it here, and only if it is still showing.
	 */
	private ProgressDialog progressDialog;
	private Bundle bundle = null;
	/**
	 * Created in onCreate and set to null in onDestroy, so it is usable only between those two
	 * calls.
	 */
	private BLAddOrUpdateBussinessAddressScreenOperations objAddOrUpdateBussinessAddressScreenOperations = null;
	/**
	 * Must exist before getAllIds runs, because each field's input filters are built by its
	 * setFilters.
	 */
	private BLCommonOperations objBLCommonOperations = null;
	private InputMethodManager inputMethodManager;
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy, once each.
	 */
	private AddBusinessAddressesScreenBroadcasstReceiver broadcasstReceiver;
	/**
	 * Read from the "isTablet" preference, default false. It chooses the theme and portrait lock,
	 * whether a touch outside finishes the screen, and whether the scroll touch listener is set.
	 */
	private boolean is_tablet;

	/* @Description: to ensure whether fields validate or not */
	private boolean fieldsValidation() {
		// replaceAll("\\s+", " ") collapses every run of whitespace, line breaks included, into
		// one space before trimming. For example "  Acme \n  Corp " becomes " Acme Corp " and then
		// "Acme Corp".
		BusinessAddressTitleStr = BusinessAddressTitleEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
		// The memo is only trimmed, so its inner line breaks and spacing are kept.
		BusinessAddressMemoStr = BusinessAddressMemoEdtTxt.getText().toString().trim();
		BusinessAddressBusinessNameStr = BusinessAddressBusinessNameEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
		BusinessAddressWorkPhoneStr = BusinessAddressWorkPhoneEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
		BusinessAddressHomePhoneStr = BusinessAddressHomePhoneEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
		BusinessAddressMobilePhoneStr = BusinessAddressMobilePhoneEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
		BusinessAddressAddressLine1Str = BusinessAddressAddressLine1EdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
		BusinessAddressAddressLine2Str = BusinessAddressAddressLine2EdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
		BusinessAddressCityStr = BusinessAddressCityEdtTxt.getText().toString().replaceAll("\\s+", " ");
		BusinessAddressStateStr = BusinessAddressStateEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();
		BusinessAddressZipStr = BusinessAddressZipEdtTxt.getText().toString().replaceAll("\\s+", " ");
		BusinessAddressCountryStr = BusinessAddressCountryEdtTxt.getText().toString().replaceAll("\\s+", " ").trim();

		// True only when none of these five is null, empty or whitespace-only. Title, memo,
		// phones, second address line and country may be empty. For example, a city of "   "
		// becomes " " after the replace, counts as blank, and the method returns false.
		return StringUtils.isNoneBlank(new String[] { BusinessAddressBusinessNameStr,BusinessAddressAddressLine1Str, BusinessAddressCityStr,BusinessAddressStateStr, BusinessAddressZipStr });
	}

	/* @Description: To find all ids and setting filters on edittext's */
	private void getAllIds() {

		BusinessAddressTitleEdtTxt = (EditText) findViewById(R.id.BusinessAddressTitleEdtTxt);
		BusinessAddressTitleEdtTxt.setTypeface(SharedVariables.font);
		// The key string passed to setFilters picks which set of input filters BLCommonOperations
		// returns for this field.
		BusinessAddressTitleEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		BusinessAddressMemoEdtTxt = (EditText) findViewById(R.id.BusinessAddressMemoEdtTxt);
		BusinessAddressMemoEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressMemoEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		// The watcher is given the limit 7999, the memo field and this activity.
		BusinessAddressMemoEdtTxt.addTextChangedListener(new TextLengthTextWatcher(7999, BusinessAddressMemoEdtTxt,AddBussinessAddressScreen.this));

		BusinessAddressBusinessNameEdtTxt = (EditText) findViewById(R.id.BusinessAddressBusinessNameEdtTxt);
		BusinessAddressBusinessNameEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressBusinessNameEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		BusinessAddressWorkPhoneEdtTxt = (EditText) findViewById(R.id.BusinessAddressWorkPhoneEdtTxt);
		BusinessAddressWorkPhoneEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressWorkPhoneEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

		BusinessAddressHomePhoneEdtTxt = (EditText) findViewById(R.id.BusinessAddressHomePhoneEdtTxt);
		BusinessAddressHomePhoneEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressHomePhoneEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

		BusinessAddressMobilePhoneEdtTxt = (EditText) findViewById(R.id.BusinessAddressMobilePhoneEdtTxt);
		BusinessAddressMobilePhoneEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressMobilePhoneEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

		BusinessAddressAddressLine1EdtTxt = (EditText) findViewById(R.id.BusinessAddressAddressLine1EdtTxt);
		BusinessAddressAddressLine1EdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressAddressLine1EdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		BusinessAddressAddressLine2EdtTxt = (EditText) findViewById(R.id.BusinessAddressAddressLine2EdtTxt);
		BusinessAddressAddressLine2EdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressAddressLine2EdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		BusinessAddressCityEdtTxt = (EditText) findViewById(R.id.BusinessAddressCityEdtTxt);
		BusinessAddressCityEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressCityEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		BusinessAddressStateEdtTxt = (EditText) findViewById(R.id.BusinessAddressStateEdtTxt);
		BusinessAddressStateEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressStateEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlphabets"));

		BusinessAddressZipEdtTxt = (EditText) findViewById(R.id.BusinessAddressZipEdtTxt);
		BusinessAddressZipEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressZipEdtTxt.setFilters(objBLCommonOperations.setFilters("filterToAllowAlphabetsNumericsHiphen"));

		BusinessAddressCountryEdtTxt = (EditText) findViewById(R.id.BusinessAddressCountryEdtTxt);
		BusinessAddressCountryEdtTxt.setTypeface(SharedVariables.font);
		BusinessAddressCountryEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlphabets"));

		((TextView) findViewById(R.id.addBusinessAddressTitleTxtID)).setTypeface(SharedVariables.font, Typeface.BOLD);
		((TextView) findViewById(R.id.BusinessAddressTitleTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressMemoTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressBusinessNameTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressWorkPhoneTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressHomePhoneTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressMobilePhoneTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressAddressLine1Txt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressAddressLine2Txt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressCityTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressStateTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressZipTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.BusinessAddressCountryTxt)).setTypeface(SharedVariables.font);
		((Button) findViewById(R.id.addBusinessAddressAddbtnID)).setTypeface(SharedVariables.font);

		// On phones, get the ScrollView of this screen so that touches on it
		// are handled below.
		if (!is_tablet) {
			ScrollView mScrollview = (ScrollView) findViewById(R.id.scrollView1);

			mScrollview.setOnTouchListener(new View.OnTouchListener() {

				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View view, MotionEvent event) {

					// Let the parent of the memo editText intercept touch
					// events again, so the ScrollView can scroll.
					findViewById(R.id.BusinessAddressMemoEdtTxt).getParent().requestDisallowInterceptTouchEvent(false);
					// Returning false leaves the event unconsumed, so the ScrollView still handles
					// the touch and scrolls.
					return false;
				}
			});
		}

		// set editTexts text colors
		BusinessAddressTitleEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressMemoEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressBusinessNameEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressWorkPhoneEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressHomePhoneEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressMobilePhoneEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressAddressLine1EdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressAddressLine2EdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressCityEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressStateEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressZipEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
		BusinessAddressCountryEdtTxt.setTextColor(getResources().getColor(R.color.textBoxTextColor));
	}

	/* @Description: To hide keyboard when layout click */
	private void hideKeyboardwhenLayoutClick() {
		// The manager is null before onCreate assigns it and after onDestroy clears it. The guard
		// keeps a late call from throwing.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressTitleEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressMemoEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressBusinessNameEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressWorkPhoneEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressHomePhoneEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressMobilePhoneEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressAddressLine1EdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressAddressLine2EdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressCityEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressStateEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressZipEdtTxt.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(BusinessAddressCountryEdtTxt.getWindowToken(), 0);
		}
	}

	/**
	 * Only hides the keyboard. It has the public, single-View signature used for click handlers.
	 */
	public void addBusinessAddressLayoutOnClick(View v) {
		hideKeyboardwhenLayoutClick();
	}

	/**
	 * Same behavior as addBusinessAddressLayoutOnClick, for a second view.
	 */
	public void addBusinessAddressLayOnClick(View v) {
		hideKeyboardwhenLayoutClick();
	}

	/**
	 * The keyboard is hidden before finish so it does not stay up over the screen underneath.
	 */
	public void addBusinessAddressCloseBtnOnclick(View v) {
		hideKeyboardwhenLayoutClick();
		finish();
	}

	/* @Description: To validate the fields and insert the new business address into db */
	public void addBusinessAddressBtnClick(View v) {
		// The shared flag lets only one save run per tap. It is cleared before any work, so a
		// second tap does nothing until the flag is set true again (onCreate, onDestroy and an
		// alert's OK do this).
		if (SharedVariables.alertDialogFlag) {
			SharedVariables.alertDialogFlag = false;
			// The keyboard is hidden before validating, so an alert or progress dialog is not
			// covered by it.
			hideKeyboardwhenLayoutClick();
			if (fieldsValidation()) {
				// The dialog stays up while the insert runs. This class dismisses it only in
				// onDestroy.
				progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressDialogSavingMessage),AddBussinessAddressScreen.this);
				// The employee id comes from the "empID" preference. If it is missing, 0 is stored
				// as the record's employee id.
				int empId = SharedVariables.sharedPrefDate.getInt("empID", 0);

				// The shared refresh flag is set as soon as validation passes, before the insert
				// call.
				SharedVariables.new_place_added_for_clientdetails_refersh = true;
				if (BussinessAddressPlaceID == 0) {
					/* BussinessAddressPlaceSLNO is the case person slno, so the case person id is looked up from it */
					BLAddOrUpdateCasePersonScreenOperations objBlAddOrUpdateCasePersonScreenOperations = new BLAddOrUpdateCasePersonScreenOperations();
					// The looked-up id is written back to the field, so a later save on the same
					// screen skips this lookup.
					BussinessAddressPlaceID=objBlAddOrUpdateCasePersonScreenOperations.getCasePersonByPersonSLNO(BussinessAddressPlaceSLNO);
				}
				clsBusinessAddresses objClsBusinessAddressesInsert = new clsBusinessAddresses(0l, 0l, (long) BussinessAddressPlaceID,
						BussinessAddressPlaceSLNO, BusinessAddressTitleStr, BusinessAddressBusinessNameStr, (long) empId, BusinessAddressAddressLine1Str,
						BusinessAddressAddressLine2Str, BusinessAddressCityStr, BusinessAddressStateStr, BusinessAddressZipStr,
						BusinessAddressCountryStr, BusinessAddressHomePhoneStr, BusinessAddressMobilePhoneStr, BusinessAddressWorkPhoneStr,
						BusinessAddressMemoStr, false, true, objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
						objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
				// The activity is passed as the context. Anything after the insert, such as
				// closing this screen, happens inside insertBusinessAddressToDB.
				objAddOrUpdateBussinessAddressScreenOperations.insertBusinessAddressToDB(AddBussinessAddressScreen.this, objClsBusinessAddressesInsert);
			} else {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.VALIDATION_Alert), AddBussinessAddressScreen.this);
				if(StringUtils.isBlank(BusinessAddressAddressLine1Str)){
					BusinessAddressAddressLine1EdtTxt.requestFocus();
				}else if(StringUtils.isBlank(BusinessAddressCityStr)){
					BusinessAddressCityEdtTxt.requestFocus();
				}else if(StringUtils.isBlank(BusinessAddressStateStr)){
					BusinessAddressStateEdtTxt.requestFocus();
				}else if(StringUtils.isBlank(BusinessAddressZipStr)){
					BusinessAddressZipEdtTxt.requestFocus();
				}				
			}
		}
	}

	/**
	 * Window and theme calls come first because requestWindowFeature must run before
	 * setContentView, and setTheme before super.onCreate, for them to apply to the inflated
	 * layout.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// hide the title of this activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			// Phones are locked to portrait, and tablets keep the default orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_businessaddress);
		// Setting the shared flag true here lets the first tap on the add button run a save.
		SharedVariables.alertDialogFlag = true;

		if (is_tablet) {
				// On tablets, a touch outside the window does not finish this activity.
				setFinishOnTouchOutside(false);
		}

		objAddOrUpdateBussinessAddressScreenOperations = new BLAddOrUpdateBussinessAddressScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
		// getAllIds runs after objBLCommonOperations exists, because the field filters come from
		// it, and after setContentView, so findViewById can find the views.
		getAllIds();
		// With no extras, the place id and serial number keep their defaults of 0.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			BussinessAddressPlaceID = bundle.getInt("BussinessAddressPlaceID");
			System.out.println(BussinessAddressPlaceID);
			BussinessAddressPlaceSLNO = bundle.getLong("BussinessAddressPlaceSLNO");
			System.out.println(BussinessAddressPlaceSLNO);
		}

		// keyboard uses internally in this class.hide keyboard when click on
		// particular layout or any views.
		inputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		/* @Description: To finish this activity when the matching broadcast is received */
		broadcasstReceiver = new AddBusinessAddressesScreenBroadcasstReceiver();
		// The filter matches only the action string from this resource. onReceive checks the same
		// string again before finishing.
		registerReceiver(broadcasstReceiver,  new IntentFilter(SharedVariables.globalContext.getString(R.string.AddContactsScreenBroadcasstMessage)));
	}

	/* @Description: finishes this activity when the matching broadcast is received */
	class AddBusinessAddressesScreenBroadcasstReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each step guards against null so a broadcast with no action is ignored instead of
			// throwing.
			if (intent != null) {
				String mIntentValue = intent.getAction();
				if (mIntentValue != null) {
					if (mIntentValue.equals(SharedVariables.globalContext.getString(R.string.AddContactsScreenBroadcasstMessage))) {
						AddBussinessAddressScreen.this.finish();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Resetting the shared flag here lets the next screen save, even if this one was left
		// during a save or after a failed validation.
		SharedVariables.alertDialogFlag = true;
		objAddOrUpdateBussinessAddressScreenOperations = null;
		objBLCommonOperations = null;
		bundle = null;
		inputMethodManager = null;
		super.onDestroy();
		// This pairs with the single registerReceiver call in onCreate, so the receiver no longer
		// finishes a destroyed activity.
		unregisterReceiver(broadcasstReceiver);
	}
}
