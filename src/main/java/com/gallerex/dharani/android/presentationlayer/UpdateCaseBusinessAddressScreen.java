/*
 * Edits one business address that arrives in the launching intent, then saves the changes or
 * closes unchanged. onCreate picks a theme from the stored tablet flag, inflates the layout and
 * registers a receiver that closes the screen on one broadcast action. It then creates the helper
 * objects, binds and styles the views in getAllIds, reads the address parcel and fills the boxes
 * in initTextFields, and that order is required. On save, fieldsValidation normalizes the text and
 * checks the four required fields, and updateClsAddress copies any changes into the record before
 * updateAddressBtnClick writes it. The static SharedVariables.alertDialogFlag gates the save
 * button and is set true again in onCreate and onDestroy.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateBussinessAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import org.apache.commons.lang3.StringUtils;

public class UpdateCaseBusinessAddressScreen extends AbstractActivity {

	// //////////////////////////////////////////////////////////////
	// /// Declarations
	private Activity activity = null;
	private Bundle bundle = null;
	private BLAddOrUpdateBussinessAddressScreenOperations objBLAddOrUpdateBussinessAddressScreenOperations = null;
	private BLCommonOperations objBLCommonOperations = null;
	/**
	 * The record being edited, read from the "clsBusinessAddress" extra. The launching intent must
	 * supply it, because initTextFields reads it at once. updateClsAddress changes it in place,
	 * and the same object is passed to updateBusinessAddressInDB.
	 */
	private clsBusinessAddresses objBusinessAddresses;
	/**
	 * Starts true. updateClsAddress sets it false when every form value equals the stored one, and
	 * the click handler then closes the screen instead of writing to the database.
	 */
	private boolean update_form_flag = true;
	/**
	 * Written by the memo box's layout listener and read by its touch listener, so a touch uses
	 * the count from the latest layout pass.
	 */
	private int memoTextboxLineCount = 0;
	/**
	 * Read once in onCreate from the "isTablet" preference, defaulting to false. It selects the
	 * theme, whether the scroll view gets a touch handler, whether an outside touch may close the
	 * window, and whether the client-details refresh flag is set on save.
	 */
	private boolean is_tablet;

	// ////////////////////// update address ///////////////////////////

	private EditText updateAddressAddressLine1EditText;

	private EditText updateAddressAddressLine2EditText;

	private EditText updateAddressCityEditText;

	private EditText updateAddressCountryEditText;

	private EditText updateAddressHomePhoneEditText;

	private EditText updateAddressMemoEditText;

	private EditText updateAddressMobilePhoneEditText;

	private EditText updateAddressStateEditText;

	private EditText updateAddressTitleEditText;

	private EditText updateAddressWorkPhoneEditText;

	private EditText updateAddressZipEditText;

	private EditText updateAddressBusinessNameEditText;

	private InputMethodManager inputMethodManager;

	private TextView updateAddressAddressLine1TxtView;

	private TextView updateAddressCityTxtView;

	private TextView updateAddressCountryTxtView;

	private TextView updateAddressHomePhoneTxtView;

	private TextView updateAddressMemoTxtView;

	private TextView updateAddressMobilePhoneTxtView;

	private TextView updateAddressStateTxtView;

	private TextView updateAddressTitleTxtView;

	private TextView updateAddressWorkPhoneTxtView;

	private TextView updateAddressZipTxtView;

	private TextView updateAddressBusinessNameTxtView;

	/**
	 * These normalized form values are filled by fieldsValidation and then read by
	 * updateClsAddress and by the click handler's focus choice.
	 */
	private String AddressTitleStr;

	private String AddressMemoStr;

	private String BusinessAddressNameStr;

	private String AddressWorkPhoneStr;

	private String AddressHomePhoneStr;

	private String AddressMobilePhoneStr;

	private String AddressAddressLine1Str;

	private String AddressAddressLine2Str;

	private String AddressCityStr;

	private String AddressStateStr;

	private String AddressZipStr;

	private String AddressCountryStr;

	private Button updateAddressButton;

	private TextView updateAddressHederView;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so each instance of this screen has
	 * exactly one registration.
	 */
	private UpdateBusinessAddressScreenReceiver objCaseScreenReciever;

	// /////////////////////////////////////////////////////////////////////////
	// ////inner class which represents broadcast receiver
	public class UpdateBusinessAddressScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The action is compared with the same string resource used to build the IntentFilter
			// in onCreate. A null action is ignored instead of closing the screen.
			String action = intent.getAction();
			if (action != null)
				if (action.equals(SharedVariables.globalContext.getString(2131231196)))
					finish();
		}
	}

	private boolean fieldsValidation() {
		AddressTitleStr = updateAddressTitleEditText.getText().toString().replaceAll("\\s+", " ").trim();
		// The memo is only trimmed, so its inner line breaks and spacing are kept.
		AddressMemoStr = updateAddressMemoEditText.getText().toString().trim();

		BusinessAddressNameStr = updateAddressBusinessNameEditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressWorkPhoneStr = updateAddressWorkPhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressHomePhoneStr = updateAddressHomePhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressMobilePhoneStr = updateAddressMobilePhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressAddressLine1Str = updateAddressAddressLine1EditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressAddressLine2Str = updateAddressAddressLine2EditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressCityStr = updateAddressCityEditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressStateStr = updateAddressStateEditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressZipStr = updateAddressZipEditText.getText().toString().replaceAll("\\s+", " ").trim();
		AddressCountryStr = updateAddressCountryEditText.getText().toString().replaceAll("\\s+", " ").trim();

		// isNoneBlank is false if any argument is null, empty or only whitespace. A box holding
		// only spaces has already become "" and fails here.
		boolean validateFlag = StringUtils.isNoneBlank(AddressAddressLine1Str, AddressCityStr, AddressStateStr,
				AddressZipStr);

		if (validateFlag)
			updateClsAddress();

		return validateFlag;
	}

	/**
	 * Needs the layout inflated and objBLCommonOperations created before it runs, since it calls
	 * findViewById and setFilters on every box. The filters are chosen by the string key passed to
	 * setFilters.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void getAllIds() {

		updateAddressTitleEditText = (EditText) findViewById(R.id.updateAddressTitleEditText);
		updateAddressTitleEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateAddressTitleEditText.setTypeface(SharedVariables.font);

		updateAddressMemoEditText = (EditText) findViewById(R.id.updateAddressMemoEditText);
		updateAddressMemoEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateAddressMemoEditText.setTypeface(SharedVariables.font);
		// The memo box alone gets a TextLengthTextWatcher, built with 7999, the box itself and
		// this activity.
		updateAddressMemoEditText.addTextChangedListener(new TextLengthTextWatcher(7999,
				updateAddressMemoEditText, this));
		updateAddressBusinessNameEditText = (EditText) findViewById(R.id.updateAddressBusinessNameEditText);
		updateAddressBusinessNameEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateAddressBusinessNameEditText.setTypeface(SharedVariables.font);
		
		updateAddressWorkPhoneEditText = (EditText) findViewById(R.id.updateAddressWorkPhoneEditText);
		updateAddressWorkPhoneEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
		updateAddressWorkPhoneEditText.setTypeface(SharedVariables.font);

		updateAddressHomePhoneEditText = (EditText) findViewById(R.id.updateAddressHomePhoneEditText);
		updateAddressHomePhoneEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
		updateAddressHomePhoneEditText.setTypeface(SharedVariables.font);
		updateAddressMobilePhoneEditText = (EditText) findViewById(R.id.updateAddressMobilePhoneEditText);
		updateAddressMobilePhoneEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
		updateAddressMobilePhoneEditText.setTypeface(SharedVariables.font);

		updateAddressAddressLine1EditText = (EditText) findViewById(R.id.updateAddressAddressLine1EditText);
		updateAddressAddressLine1EditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateAddressAddressLine1EditText.setTypeface(SharedVariables.font);

		updateAddressAddressLine2EditText = (EditText) findViewById(R.id.updateAddressAddressLine2EditText);
		updateAddressAddressLine2EditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateAddressAddressLine2EditText.setTypeface(SharedVariables.font);

		updateAddressCityEditText = (EditText) findViewById(R.id.updateAddressCityEditText);
		updateAddressCityEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateAddressCityEditText.setTypeface(SharedVariables.font);

		updateAddressStateEditText = (EditText) findViewById(R.id.updateAddressStateEditText);
		updateAddressStateEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptAlphabets"));
		updateAddressStateEditText.setTypeface(SharedVariables.font);

		updateAddressZipEditText = (EditText) findViewById(R.id.updateAddressZipEditText);
		updateAddressZipEditText.setFilters(objBLCommonOperations
				.setFilters("filterToAllowAlphabetsNumericsHiphen"));
		updateAddressZipEditText.setTypeface(SharedVariables.font);

		updateAddressCountryEditText = (EditText) findViewById(R.id.updateAddressCountryEditText);
		updateAddressCountryEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptAlphabets"));
		updateAddressCountryEditText.setTypeface(SharedVariables.font);


		updateAddressBusinessNameTxtView = (TextView) findViewById(R.id.updateAddressBusinessNameTxtView);
		updateAddressBusinessNameTxtView.setTypeface(SharedVariables.font);

		updateAddressMobilePhoneTxtView = (TextView) findViewById(R.id.updateAddressMobilePhoneTxtView);
		updateAddressMobilePhoneTxtView.setTypeface(SharedVariables.font);

		updateAddressHomePhoneTxtView = (TextView) findViewById(R.id.updateAddressHomePhoneTxtView);
		updateAddressHomePhoneTxtView.setTypeface(SharedVariables.font);

		updateAddressWorkPhoneTxtView = (TextView) findViewById(R.id.updateAddressWorkPhoneTxtView);
		updateAddressWorkPhoneTxtView.setTypeface(SharedVariables.font);

		updateAddressTitleTxtView = (TextView) findViewById(R.id.updateAddressTitleTxtView);
		updateAddressTitleTxtView.setTypeface(SharedVariables.font);

		updateAddressAddressLine1TxtView = (TextView) findViewById(R.id.updateAddressAddressLine1TxtView);
		updateAddressAddressLine1TxtView.setTypeface(SharedVariables.font);

		updateAddressCityTxtView = (TextView) findViewById(R.id.updateAddressCityTxtView);
		updateAddressCityTxtView.setTypeface(SharedVariables.font);

		updateAddressStateTxtView = (TextView) findViewById(R.id.updateAddressStateTxtView);
		updateAddressStateTxtView.setTypeface(SharedVariables.font);

		updateAddressZipTxtView = (TextView) findViewById(R.id.updateAddressZipTxtView);
		updateAddressZipTxtView.setTypeface(SharedVariables.font);

		updateAddressCountryTxtView = (TextView) findViewById(R.id.updateAddressCountryTxtView);
		updateAddressCountryTxtView.setTypeface(SharedVariables.font);

		updateAddressMemoTxtView = (TextView) findViewById(R.id.updateAddressMemoTxtView);
		updateAddressMemoTxtView.setTypeface(SharedVariables.font);

		updateAddressHederView = (TextView) findViewById(R.id.updateAddressHederView);
		updateAddressHederView.setTypeface(SharedVariables.font, Typeface.BOLD);

		updateAddressButton = (Button) findViewById(R.id.updateAddressButton);
		updateAddressButton.setTypeface(SharedVariables.font);

		// On phones, touching the scroll view clears any disallow-intercept request that the memo
		// box made earlier, so the page can scroll again after the user leaves the memo.
		if (!is_tablet) {
			ScrollView scroll = (ScrollView) findViewById(R.id.update_address_screen_scroll_view);
			scroll.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					findViewById(R.id.updateAddressMemoEditText).getParent()
							.requestDisallowInterceptTouchEvent(false);
					// Returning false leaves the touch unconsumed, so the scroll view still
					// scrolls normally.
					return false;
				}
			});
		}

		// The line count is read during a layout pass by a single listener. The touch check
		// therefore sees the count from the last pass, not from the touch.
		updateAddressMemoEditText.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						memoTextboxLineCount = updateAddressMemoEditText.getLineCount();
					}
				});

		// let the memo box scroll itself once it holds more than four lines
		updateAddressMemoEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Above four lines, the parent is told not to intercept, so a drag moves the memo
				// text instead of the page. With 6 lines the memo scrolls; with 3 lines the page
				// does.
				if (memoTextboxLineCount > 4) {

					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				// Returning false keeps the EditText's own touch handling, such as focus and
				// cursor placement.
				return false;

			}
		});

		// One colour resource is read once and applied to all twelve edit boxes.
		int textColour = getResources().getColor(2131558457);
		updateAddressTitleEditText.setTextColor(textColour);
		updateAddressMemoEditText.setTextColor(textColour);
		updateAddressBusinessNameEditText.setTextColor(textColour);
		updateAddressWorkPhoneEditText.setTextColor(textColour);
		updateAddressHomePhoneEditText.setTextColor(textColour);
		updateAddressMobilePhoneEditText.setTextColor(textColour);
		updateAddressAddressLine1EditText.setTextColor(textColour);
		updateAddressAddressLine2EditText.setTextColor(textColour);
		updateAddressCityEditText.setTextColor(textColour);
		updateAddressStateEditText.setTextColor(textColour);
		updateAddressZipEditText.setTextColor(textColour);
		updateAddressCountryEditText.setTextColor(textColour);
	}

	/**
	 * Copies each stored value into its box. Because getAllIds installed the input filters first,
	 * setText runs these values through the filters too.
	 */
	private void initTextFields() {

		updateAddressTitleEditText.setText(objBusinessAddresses.getBusinessAddressTitle());
		updateAddressMemoEditText.setText(objBusinessAddresses.getBusinessAddressMemo());
		updateAddressBusinessNameEditText.setText(objBusinessAddresses.getBusinessAddressName());
		updateAddressWorkPhoneEditText.setText(objBusinessAddresses.getBusinessAddressWorkPhone());

		updateAddressHomePhoneEditText.setText(objBusinessAddresses.getBusinessAddressHomePhone());
		updateAddressMobilePhoneEditText.setText(objBusinessAddresses.getBusinessAddressMobilePhone());

		updateAddressAddressLine1EditText.setText(objBusinessAddresses.getBusinessAddressLine1());
		updateAddressAddressLine2EditText.setText(objBusinessAddresses.getBusinessAddressLine2());

		updateAddressCityEditText.setText(objBusinessAddresses.getBusinessAddressCity());
		updateAddressStateEditText.setText(objBusinessAddresses.getBusinessAddressState());
		updateAddressZipEditText.setText(objBusinessAddresses.getBusinessAddressZip());
		updateAddressCountryEditText.setText(objBusinessAddresses.getBusinessAddressCountry());

	}

	/**
	 * Compares each stored value with the normalized form string using equals, and clears
	 * update_form_flag only if all of them match. If any value differs, all twelve setters run,
	 * not just the changed one. For example, a zip changed from "560001" to "560002" rewrites
	 * every field. A stored "A  B" shown unchanged is read back as "A B", which also counts as a
	 * change. A null stored value makes equals throw here, and the click handler's catch then
	 * closes the screen.
	 */
	private void updateClsAddress() {

		if ((objBusinessAddresses.getBusinessAddressTitle().equals(AddressTitleStr))
				&& (objBusinessAddresses.getBusinessAddressMemo().equals(AddressMemoStr))

				&& (objBusinessAddresses.getBusinessAddressName().equals(BusinessAddressNameStr))
				&& (objBusinessAddresses.getBusinessAddressName().equals(BusinessAddressNameStr))
				&& (objBusinessAddresses.getBusinessAddressWorkPhone().equals(AddressWorkPhoneStr))
				&& (objBusinessAddresses.getBusinessAddressHomePhone().equals(AddressHomePhoneStr))
				&& (objBusinessAddresses.getBusinessAddressMobilePhone().equals(AddressMobilePhoneStr))

				&& (objBusinessAddresses.getBusinessAddressLine1().equals(AddressAddressLine1Str))
				&& (objBusinessAddresses.getBusinessAddressLine2().equals(AddressAddressLine2Str))

				&& (objBusinessAddresses.getBusinessAddressCity().equals(AddressCityStr))
				&& (objBusinessAddresses.getBusinessAddressState().equals(AddressStateStr))
				&& (objBusinessAddresses.getBusinessAddressZip().equals(AddressZipStr))
				&& (objBusinessAddresses.getBusinessAddressCountry().equals(AddressCountryStr)))
			update_form_flag = false;

		if (update_form_flag) {
			objBusinessAddresses.setBusinessAddressTitle(AddressTitleStr);
			objBusinessAddresses.setBusinessAddressMemo(AddressMemoStr);
			objBusinessAddresses.setBusinessAddressName(BusinessAddressNameStr);
			objBusinessAddresses.setBusinessAddressWorkPhone(AddressWorkPhoneStr);

			objBusinessAddresses.setBusinessAddressHomePhone(AddressHomePhoneStr);
			objBusinessAddresses.setBusinessAddressMobilePhone(AddressMobilePhoneStr);

			objBusinessAddresses.setBusinessAddressLine1(AddressAddressLine1Str);
			objBusinessAddresses.setBusinessAddressLine2(AddressAddressLine2Str);

			objBusinessAddresses.setBusinessAddressCity(AddressCityStr);
			objBusinessAddresses.setBusinessAddressState(AddressStateStr);

			objBusinessAddresses.setBusinessAddressZip(AddressZipStr);
			objBusinessAddresses.setBusinessAddressCountry(AddressCountryStr);

			// The timestamp is the current date string from date(), converted back to a Date.
			objBusinessAddresses.setBusinessAddressUpdatedTimestamp(
					objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
			// Set together with the timestamp, and only when something differs.
			objBusinessAddresses.setIsBusinessAddressUploadPending(true);
		}

	}

	/**
	 * Any exception is swallowed, so a null view or a null manager results in no action.
	 */
	public void hideKeyboard(View v) {
		try {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e) {
		}

	}

	/**
	 * The null check covers calls before onCreate fetches the service at its end, and calls after
	 * onDestroy clears it.
	 */
	public void hideKeyboardwhenLayoutClick() {

		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(updateAddressTitleEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressMemoEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressBusinessNameEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressWorkPhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressHomePhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressMobilePhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressAddressLine1EditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressAddressLine2EditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressCityEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressStateEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressZipEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateAddressCountryEditText.getWindowToken(), 0);

		}

	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// //////// intenal methods or life cycle method
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, and the theme must be
		// applied before super.onCreate so that the inflated views use it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}
		super.onCreate(savedInstanceState);

		activity = this;

		setContentView(2130968794);

		// create the receiver to broadcast receiver.
		objCaseScreenReciever = new UpdateBusinessAddressScreenReceiver();
		// register the receiver to receive only the broadcast it is mentioned in the IntentFilter object
		// registering an broadcast receiver.
		registerReceiver(objCaseScreenReciever, new IntentFilter(SharedVariables.globalContext.getString(2131231196)));

		// Opens the save button's gate for this screen.
		SharedVariables.alertDialogFlag = true;

		if (is_tablet) {
			// On tablets, a touch outside the window does not close the screen.
			setFinishOnTouchOutside(false);
		}

		objBLAddOrUpdateBussinessAddressScreenOperations = new BLAddOrUpdateBussinessAddressScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
		// Must come after both helpers are created, because it calls
		// objBLCommonOperations.setFilters.
		getAllIds();

		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			objBusinessAddresses = bundle.getParcelable("clsBusinessAddress");
			// The bundle is dropped once the parcel has been read, and only the address object is
			// kept.
			bundle = null;
		}

		// Depends on getAllIds having bound the boxes and on objBusinessAddresses having been
		// read.
		initTextFields();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here balances the registration in onCreate and stops finish() being called
		// on a destroyed activity.
		unregisterReceiver(objCaseScreenReciever);

		// setting all UI object to null.
		updateAddressTitleEditText = null;
		updateAddressMemoEditText = null;
		updateAddressBusinessNameEditText = null;
		updateAddressWorkPhoneEditText = null;
		updateAddressHomePhoneEditText = null;
		updateAddressMobilePhoneEditText = null;
		updateAddressAddressLine1EditText = null;
		updateAddressAddressLine2EditText = null;
		updateAddressCityEditText = null;
		updateAddressStateEditText = null;
		updateAddressZipEditText = null;
		updateAddressCountryEditText = null;
		updateAddressBusinessNameTxtView = null;
		updateAddressMobilePhoneTxtView = null;
		updateAddressHomePhoneTxtView = null;
		updateAddressWorkPhoneTxtView = null;
		updateAddressTitleTxtView = null;
		updateAddressAddressLine1TxtView = null;
		updateAddressCityTxtView = null;
		updateAddressStateTxtView = null;
		updateAddressZipTxtView = null;
		updateAddressCountryTxtView = null;
		updateAddressMemoTxtView = null;
		inputMethodManager = null;
		updateAddressHederView = null;

		// Sets the shared gate true again so that a later screen using the same flag starts open.
		SharedVariables.alertDialogFlag = true;
		objBLAddOrUpdateBussinessAddressScreenOperations = null;
		objBLCommonOperations = null;
		updateAddressButton = null;
		bundle = null;
		activity = null;
		objBusinessAddresses = null;
		
		try {
			// These calls only request finalization and collection, and any exception is printed
			// and ignored.
			System.runFinalization();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	// ///// Action Listeners
	// ///////////////////////////////////////////////////////////////
	public void updateAddressBtnClick(View v) {
		// Only one save runs at a time: the gate is closed before any work begins, and it is not
		// reopened anywhere in this method.
		if (SharedVariables.alertDialogFlag) {
			SharedVariables.alertDialogFlag = false;
			try {
				hideKeyboardwhenLayoutClick();

				// The button stays disabled after a successful save; only the validation-failure
				// branch enables it again.
				updateAddressButton.setEnabled(false);

				if (fieldsValidation()) {

					// After a successful validation, true means at least one field changed.
					if (update_form_flag) {
						if (is_tablet) {
							// Set before the write so that a tablet client-details view can know a
							// refresh is needed.
							SharedVariables.new_place_added_for_clientdetails_refersh = true;
						}
						objBLAddOrUpdateBussinessAddressScreenOperations.updateBusinessAddressInDB(activity,
								objBusinessAddresses, true);
					} else {
						finish();
					}
				} else {
					// Validation Results
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231295), this);
					updateAddressButton.setEnabled(true);

					// Focus goes to the first blank required field in form order. Zip is the
					// fallback because validation failed, so one of the four must be blank. If
					// city and zip are both blank, city gets focus.
					if (StringUtils.isBlank(AddressAddressLine1Str)) {
						updateAddressAddressLine1EditText.requestFocus();
					} else if (StringUtils.isBlank(AddressCityStr)) {
						updateAddressCityEditText.requestFocus();
					} else if (StringUtils.isBlank(AddressStateStr)) {
						updateAddressStateEditText.requestFocus();
					} else {
						updateAddressZipEditText.requestFocus();
					}

				}
			} catch (Exception e) {
				finish();
			}
		}
	}

	/**
	 * Closes without saving. objBusinessAddresses has not been changed unless a save attempt got
	 * as far as updateClsAddress.
	 */
	public void updateAddressCloseBtnOnclick(View v) {
		hideKeyboardwhenLayoutClick();
		finish();
	}

	/**
	 * Only hides the keyboard. Its public void signature with a View parameter is the one an
	 * android:onClick attribute needs.
	 */
	public void updateAddressLayOnClick(View view) {
		hideKeyboardwhenLayoutClick();

	}

	/**
	 * Only hides the keyboard, with the same View-parameter signature as updateAddressLayOnClick.
	 */
	public void updateAddressLayoutOnClick(View view) {
		hideKeyboardwhenLayoutClick();

	}
}
