/*
 * Collects a place's details from a shared form, checks the required fields, and saves the place
 * either as a firm place or as a place linked to a case through a chosen relationship. A save tap
 * validates the form and builds a clsPlace; for a case it also builds a clsCasePlaceLink that
 * carries the place. With a connection the server is asked to confirm first, and its reply arrives
 * as a broadcast that the inner receiver turns into an insert or a duplicate prompt; without one
 * the place is inserted at once. The shared alertDialogFlag blocks repeated saves until one of
 * these paths resets it, and the receiver lives from onCreate to onDestroy.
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
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdatePlaceScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCasePlaceLinkOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPlacesOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen for adding a place, either as a firm contact (extra R.string.isfromfirmcontacts) or
 * linked to a case ("placeCaseID", "placeCaseSLNO") with a relationship. It shows the place form
 * that UpdatePlaceScreen uses, so the form's click handlers carry the same names. Online, the
 * server confirms the place or link first (errorCode 1 adds it, 18 asks before adding a
 * duplicate); offline it is written to the local database directly.
 */
public class AddPlaceScreen extends AbstractActivity {

	/**
	 * Form inputs, bound once in getAllIds; the String fields below hold their normalized text
	 * after each fieldsValidation call and feed the clsPlace constructor.
	 */
	private EditText placeTitleEditText, placeMemoEditText, placeNameEditText, placeBusinessNameEditText,
			placeWorkPhoneEditText, placeHomePhoneEditText, placeMobilePhoneEditText, placeAddressLine1EditText,
			placeAddressLine2EditText, placeCityEditText, placeStateEditText, placeZipEditText, placeCountryEditText;
	private TextView placeRelationShipEdt;
	private String title, memo, name, businessName, workPhone, homePhone, mobilePhone, addressLine1, addressLine2,
			city, state, zip, country;

	/**
	 * placeCaseID 0 means the case ID is not known yet and is looked up from placeCaseSLNO at save
	 * time. A relationshipindex of -1 means no relationship has been chosen, which fails
	 * validation for a case place and leaves the choice dialog with nothing checked.
	 */
	private int placeCaseID = 0, relationshipindex = -1;
	private long placeCaseSLNO = 0;
	private boolean isFromFirmContacts = false;
	private Activity activity = null;
	private ProgressDialog progressDialog;
	private AlertDialog alert;
	private InputMethodManager inputMethodManager;

	/**
	 * These two run in parallel: caseRelationShipsArray[i] is the display text of
	 * listOfCaseRelationShips.get(i), so relationshipindex indexes both.
	 */
	private List<clsCaseRelationShip> listOfCaseRelationShips = null;
	private String[] caseRelationShipsArray = null;

	private BLAddOrUpdatePlaceScreenOperations objBLAddPlaceScreenOperations = null;
	private BLCasePlaceLinkOperations objBLCasePlaceLinkOperations = null;
	private BLFirmPlacesOperations objBLFirmPlacesOperations = null;
	private BLCommonOperations objBLCommonOperations = null;
	private AddPlaceScreenBroadcastReceiver broadcastReceiver;

	/**
	 * Built in addPlaceToServer and kept in fields so insertPlace can write the same objects
	 * later, after the broadcast reply or the duplicate prompt.
	 */
	private clsPlace objAddPlace;
	private clsCasePlaceLink objAddCasePlaceLink;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView. The phone theme and portrait lock
		// are set before super.onCreate. On a tablet, a tap outside the window does not finish the
		// screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.update_place_screen);
		// Opens the save guard so the first tap on the save button is accepted, and publishes this
		// screen through SharedVariables.
		SharedVariables.alertDialogFlag = true;
		SharedVariables.AddCasePlaceScreenContext = this;

		objBLAddPlaceScreenOperations = new BLAddOrUpdatePlaceScreenOperations();
		objBLCasePlaceLinkOperations = new BLCasePlaceLinkOperations();
		objBLFirmPlacesOperations = new BLFirmPlacesOperations();
		objBLCommonOperations = new BLCommonOperations();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getAllIds();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras the defaults stay in place: not a firm place, case ID 0 and SLNO 0.
			isFromFirmContacts = bundle.getBoolean(getResources().getString(R.string.isfromfirmcontacts), false);
			placeCaseID = bundle.getInt("placeCaseID");
			placeCaseSLNO = bundle.getLong("placeCaseSLNO");
		}
		// Firm places have no case, so they have no relationship either.
		if (isFromFirmContacts) {
			findViewById(R.id.updateplace_case_relationship_space).setVisibility(View.GONE);
			findViewById(R.id.add_place_name_relation).setVisibility(View.GONE);
		}
		// Loaded up front so the relationship dialog has entries; if nothing is loaded, the dialog
		// retries when it is opened.
		loadCaseRelationShips();

		broadcastReceiver = new AddPlaceScreenBroadcastReceiver();
		// Only intents with this action reach the receiver, which is unregistered in onDestroy.
		registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.ClsCasePlacesResultsScreenBroadCast)));
	}

	@Override
	protected void onDestroy() {
		// Dismisses a progress indicator that is still showing before the window goes away. The
		// guard is reset so that later taps are accepted again.
		if (progressDialog != null && progressDialog.isShowing()) {
			SharedVariables.hideActivityIndicator(progressDialog);
		}
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		SharedVariables.alertDialogFlag = true;
		SharedVariables.closeListnerDialog();
		SharedVariables.AddCasePlaceScreenContext = null;
		activity = null;
	}

	/**
	 * Looks up a form field and gives it the shared font, black text, and the input filters that
	 * BLCommonOperations.setFilters returns for the given filter name.
	 */
	private EditText getEditText(int id, String filter) {
		EditText editText = (EditText) findViewById(id);
		editText.setTypeface(SharedVariables.font);
		editText.setFilters(objBLCommonOperations.setFilters(filter));
		editText.setTextColor(getResources().getColor(R.color.BLACK_color));
		return editText;
	}

	private void getAllIds() {
		placeTitleEditText = getEditText(R.id.edit_text_update_place_title, "filterAllExceptLessGreaterAndSymbols");
		placeMemoEditText = getEditText(R.id.edit_text_update_place_memo, "filterAllExceptLessGreaterAndSymbols");
		// The memo field also gets a TextLengthTextWatcher with a limit of 7999 on top of its
		// filter.
		placeMemoEditText.addTextChangedListener(new TextLengthTextWatcher(7999, placeMemoEditText, AddPlaceScreen.this));
		placeNameEditText = getEditText(R.id.edit_text_update_place_name, "filterAllExceptLessGreaterAndSymbols");
		placeBusinessNameEditText = getEditText(R.id.edit_text_update_place_buisness_name, "filterAllExceptLessGreaterAndSymbols");
		// The three phone fields share a filter that differs from the one used for the text
		// fields.
		placeWorkPhoneEditText = getEditText(R.id.edit_text_update_place_work_phone, "filterAllExceptAlabetsNumericsThreeSympols");
		placeHomePhoneEditText = getEditText(R.id.edit_text_update_place_home_phone, "filterAllExceptAlabetsNumericsThreeSympols");
		placeMobilePhoneEditText = getEditText(R.id.edit_text_update_place_mobile_phone, "filterAllExceptAlabetsNumericsThreeSympols");
		placeAddressLine1EditText = getEditText(R.id.edit_text_update_place_address_line1, "filterAllExceptLessGreaterAndSymbols");
		placeAddressLine2EditText = getEditText(R.id.edit_text_update_place_address_line2, "filterAllExceptLessGreaterAndSymbols");
		placeCityEditText = getEditText(R.id.edit_text_update_place_city, "filterAllExceptLessGreaterAndSymbols");
		placeStateEditText = getEditText(R.id.edit_text_update_place_state, "filterAllExceptAlphabets");
		placeZipEditText = getEditText(R.id.edit_text_update_place_zip, "filterToAllowAlphabetsNumericsHiphen");
		placeCountryEditText = getEditText(R.id.edit_text_update_place_country, "filterAllExceptAlphabetsNumerics");

		// The relationship field is a TextView, not an EditText; it is filled only through the
		// choice dialog opened by updatePlaceRelationShipEdtTxtOnClick.
		placeRelationShipEdt = (TextView) findViewById(R.id.edit_text_update_place_relationship);
		placeRelationShipEdt.setTypeface(SharedVariables.font);
		placeRelationShipEdt.setHint(SharedVariables.globalContext.getString(R.string.relationship_txt));
		((TextView) findViewById(R.id.add_place_btnTxt)).setText(R.string.add);
	}

	private void hideKeyboardwhenLayoutClick() {
		if (inputMethodManager != null && getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Reads the fields the way UpdatePlaceScreen does. Name, address line 1, city, state and zip
	 * are required, and a case place also needs its relationship.
	 */
	private boolean fieldsValidation() {
		// Each field turns every run of whitespace, including tabs and newlines, into one space
		// and is then trimmed, so "  12   Main St " becomes "12 Main St".
		title = placeTitleEditText.getText().toString().replaceAll("\\s+", " ").trim();
		// Memo is only trimmed, so its inner line breaks are kept.
		memo = placeMemoEditText.getText().toString().trim();
		name = placeNameEditText.getText().toString().replaceAll("\\s+", " ").trim();
		businessName = placeBusinessNameEditText.getText().toString().replaceAll("\\s+", " ").trim();
		workPhone = placeWorkPhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();
		homePhone = placeHomePhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();
		mobilePhone = placeMobilePhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();
		addressLine1 = placeAddressLine1EditText.getText().toString().replaceAll("\\s+", " ").trim();
		addressLine2 = placeAddressLine2EditText.getText().toString().replaceAll("\\s+", " ").trim();
		city = placeCityEditText.getText().toString().replaceAll("\\s+", " ").trim();
		state = placeStateEditText.getText().toString().replaceAll("\\s+", " ").trim();
		zip = placeZipEditText.getText().toString().replaceAll("\\s+", " ").trim();
		country = placeCountryEditText.getText().toString().replaceAll("\\s+", " ").trim();
		// isNoneBlank returns false if any argument is null, empty or whitespace only. For
		// example, a city of "   " fails even when the other four are filled.
		boolean required = StringUtils.isNoneBlank(name, addressLine1, city, state, zip);
		// Firm places skip the relationship check because their relationship row is hidden.
		return isFromFirmContacts ? required : required && relationshipindex >= 0;
	}

	public void loadCaseRelationShips() {
		try {
			// A null list leaves caseRelationShipsArray as it was. On an exception the stack trace
			// is printed and the screen carries on.
			listOfCaseRelationShips = objBLAddPlaceScreenOperations.getCaseRelationShips();
			if (listOfCaseRelationShips != null) {
				caseRelationShipsArray = new String[listOfCaseRelationShips.size()];
				for (int i = 0; i < listOfCaseRelationShips.size(); i++) {
					caseRelationShipsArray[i] = listOfCaseRelationShips.get(i).getCaseRelationshipDisplayText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Save handler of the place form. alertDialogFlag guards against double taps. */
	public void updatePlaceBtnClick(View view) {
		// The flag is cleared before validation, so further taps are ignored while a save is in
		// progress. It is set back here only when validation fails; otherwise the duplicate
		// dialog's buttons or onDestroy reset it.
		if (SharedVariables.alertDialogFlag) {
			SharedVariables.alertDialogFlag = false;
			hideKeyboardwhenLayoutClick();
			if (fieldsValidation()) {
				addPlaceToServer();
			} else {
				SharedVariables.alertDialogFlag = true;
				SharedVariables.showAlertMessage(getString(R.string.alert_msg_fields_validation), this);
			}
		}
	}

	/** Builds the place (and its case link) from the form and starts the add flow. */
	private void addPlaceToServer() {
		// The indicator is hidden when the receiver gets a broadcast or when the screen is
		// destroyed.
		progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMsg), activity);
		SharedVariables.new_place_added_for_clientdetails_refersh = true;
		// Reads 0 when no employee ID is stored.
		int empID = SharedVariables.sharedPrefDate.getInt("empID", 0);
		// When the case has no ID yet, it is looked up by its SLNO.
		if (!isFromFirmContacts && placeCaseID == 0) {
			// A nonzero result stays in the field, so a later save does not repeat the lookup.
			placeCaseID = new BLAddOrUpdateCaseScreenOperations().getCaseIDByCaseSLNO(placeCaseSLNO);
		}
		// Both dates come from the current date. The relationship ID is read from the list entry
		// at relationshipindex, which validation has already ensured is non-negative for a case
		// place. For a firm place it is null and the list is never read.
		objAddPlace = new clsPlace(Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(placeCaseID), placeCaseSLNO, Integer.valueOf(empID),
				title, memo, name, businessName, workPhone, homePhone, mobilePhone, addressLine1, addressLine2, city, state, zip, country,
				Boolean.valueOf(false), Boolean.valueOf(false), Boolean.valueOf(true), objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
				objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()), isFromFirmContacts ? null : listOfCaseRelationShips.get(relationshipindex).getCaseRelationShipID());
		if (!isFromFirmContacts) {
			// The link reuses the case's ID and SLNO and takes the relationship ID from the place
			// built just above.
			objAddCasePlaceLink = new clsCasePlaceLink(Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(placeCaseID), Long.valueOf(placeCaseSLNO),
					Integer.valueOf(0), Long.valueOf(0), Integer.valueOf(empID), objAddPlace.getPlaceRelationShipID(), Boolean.valueOf(false), Boolean.valueOf(true),
					objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()), objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
			// The link carries the new place, so the insert writes both.
			objAddCasePlaceLink.setCasePlaceSLNoRefProperty(objAddPlace);
		}
		// With a connection the server decides first and the result returns through
		// AddPlaceScreenBroadcastReceiver; without one the place is saved locally right away.
		if (objBLCommonOperations.checkInternetConnection(this)) {
			if (isFromFirmContacts) {
				objBLFirmPlacesOperations.confirmFirmPlacesFromServer(this, objAddPlace);
			} else {
				objBLFirmPlacesOperations.confirmCasePlaceLinkfromServer(this, objAddCasePlaceLink);
			}
		} else {
			insertPlace();
		}
	}

	/** Writes the new place (with its case link, flag 1 = insert the place) to the database. */
	private void insertPlace() {
		// Reached from the offline branch, from the receiver on errorCode 1, or from the continue
		// button of the duplicate prompt.
		if (isFromFirmContacts) {
			objBLFirmPlacesOperations.insertFirmPlace(activity, objAddPlace);
		} else {
			objBLCasePlaceLinkOperations.insertPlaceWithLinkToDB(activity, objAddCasePlaceLink, 1);
		}
	}

	private void displayPlaceDuplicateConfirmationDialog() {
		// Lets the user add the place anyway after the server reports a duplicate. Both buttons
		// reopen the save guard, but only continue inserts the place.
		SharedVariables.getDialogWithTwoButtonsListner(this, getResources().getString(R.string.app_name_split), getString(R.string.place_exists_confirmation),
				SharedVariables.globalContext.getString(R.string.ok), new LPDialogTwoButtonsClickInterface() {

			@Override
			public void cancelButtonClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				SharedVariables.alertDialogFlag = true;
			}

			@Override
			public void continueButtonClick(DialogInterface dialog, int whichButton) {
				insertPlace();
				SharedVariables.alertDialogFlag = true;
			}
		});
	}

	/**
	 * Closing discards the form without saving.
	 */
	public void updatePlaceCloseBtnOnclick(View view) {
		hideKeyboardwhenLayoutClick();
		finish();
	}

	public void updatePlaceFormOnclick(View view) {
		hideKeyboardwhenLayoutClick();
	}

	public void updatePlaceLayoutOnClick(View view) {
		hideKeyboardwhenLayoutClick();
	}

	public void updatePlaceRelationShipEdtTxtOnClick(View view) {
		// Retries the load when the earlier one left no entries, for example after an exception or
		// a null list.
		if (caseRelationShipsArray == null || caseRelationShipsArray.length == 0) {
			loadCaseRelationShips();
		}
		hideKeyboardwhenLayoutClick();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.relationshiptext);
		// relationshipindex preselects the previous choice; -1 leaves every item unchecked.
		builder.setSingleChoiceItems(caseRelationShipsArray, relationshipindex, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				placeRelationShipEdt.setText(caseRelationShipsArray[item]);
				// The tapped position is stored so fieldsValidation and addPlaceToServer can map
				// it back to listOfCaseRelationShips.
				relationshipindex = item;
				dialog.dismiss();
			}
		});
		// Only one relationship dialog is shown at a time; a tap while one is open builds a dialog
		// that is never shown.
		if (alert == null || !alert.isShowing()) {
			alert = builder.create();
			alert.show();
		}
	}

	/** Receives the server's answer to the confirmation (extra "errorCode"). */
	class AddPlaceScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again before the extra is read; a missing errorCode reads as
			// 0.
			if (intent != null && SharedVariables.globalContext.getString(R.string.ClsCasePlacesResultsScreenBroadCast).equals(intent.getAction())) {
				int errorCode = intent.getIntExtra("errorCode", 0);
				if (progressDialog != null && progressDialog.isShowing()) {
					SharedVariables.hideActivityIndicator(progressDialog);
				}
				// Code 18 asks about a duplicate and code 1 inserts; any other code only hides the
				// indicator.
				if (errorCode == 18) {
					displayPlaceDuplicateConfirmationDialog();
				} else if (errorCode == 1) {
					insertPlace();
				}
			}
		}
	}
}
