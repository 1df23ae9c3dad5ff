/*
 * Runs the screen where a user enters a credit card and buys the credit purchase plan passed in
 * the launching intent. As the user types, the card number is regrouped into dash-separated blocks
 * of four, and the matching brand icon is highlighted. On save, validateCreditCardAddScreen checks
 * the fields and, only when every check passes, builds objCreditCard; addCCSaveOnClick then shows
 * a confirmation dialog whose buy button hands that card, the plan ID and the checkbox state to
 * BLCreditOperations.callBuyCredits. One broadcast receiver, registered in onCreate and removed in
 * onDestroy, closes the screen when a buy-cancelled or logout broadcast arrives.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLCreditOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlans;
import com.gallerex.dharani.android.datalayer.FirmCredits.clsFirmCreditCard;
import com.gallerex.dharani.android.presentationlayer.model.MonthYearPicker;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity holding the card form, its formatting watcher, its validation and the purchase
 * confirmation flow.
 */
public class AddCreditCardScreen extends AbstractActivity {

	/**
	 * Brand icons that the card-number watcher swaps between active and default drawables;
	 * getAllID binds them at its very end, which is before any typing can fire the watcher.
	 */
	private ImageView credicardVisa, creditAmex, creditcardDiscover, creditcardMasterCard, creditcardPaypal;
	private EditText creditCardHoldersEditText, creditCardNumberEditText, creditCardAddressLine1EditText, creditCardAddressLine2EditText,
			creditCardCityEditText, creditCardStateEditText, creditCardZipEditText, securityCodeEditText, creditCardFullnameEditText,
			creditCardCountryEditText, creditCardPhoneNumberEditText;
	private TextView expEditText;
	/**
	 * Month/year picker whose chosen values both fill the expiry text and supply the month and
	 * year used by validation; the expiry text itself is only checked for being blank.
	 */
	private MonthYearPicker monthYearPicker1;
	private CheckBox creditCardCheckbox;
	private BLCommonOperations objBlCommonOperations;

	private BLPreferencesOperations blPreferencesOperations;
	private InputMethodManager inputMethodManager;
	/**
	 * Card built by validateCreditCardAddScreen only after all checks pass; addCCSaveOnClick reads
	 * it after running validation, so a failed validation never reaches the purchase dialog.
	 */
	private clsFirmCreditCard objCreditCard;
	/**
	 * Plan read from the intent extra "purchasePlansObj" in onCreate; its plan ID is sent with the
	 * purchase.
	 */
	private clsCreditPurchasePlans purchasePlans;

	private boolean datePickerVisibleFlag = false;

	/**
	 * Mirror of the checkbox state; it is read again from the checkbox just before the purchase
	 * call, so this copy is refreshed at that point.
	 */
	private Boolean isCheckboxChecked = false;

	/**
	 * Confirmation dialog kept as a field so a second tap on save does not open another one while
	 * this one is showing.
	 */
	private Dialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The window feature and theme are applied before super.onCreate and setContentView,
		// because Android takes both into account only when they are set before the content view
		// is created.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// When the "isTablet" preference is false or missing, the screen gets a light theme
		// without an action bar and is locked to portrait; on tablets it pans for the keyboard
		// instead and ignores touches outside the window rather than closing.
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			AddCreditCardScreen.super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			AddCreditCardScreen.super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {

			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			AddCreditCardScreen.this.setFinishOnTouchOutside(false);

		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_creditcard_info);

		objBlCommonOperations = new BLCommonOperations();
		blPreferencesOperations = new BLPreferencesOperations(this);
		inputMethodManager = (InputMethodManager) AddCreditCardScreen.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		purchasePlans = (clsCreditPurchasePlans) getIntent().getParcelableExtra("purchasePlansObj");

		// Views and listeners are bound first; the receiver registered next stays active until
		// onDestroy unregisters it.
		getAllID();
		registerReceivers();
	}

	/**
	 * Strips whitespace, dashes and parentheses, then cuts the digits into blocks of four joined
	 * by dashes. For example, "4111 1111 1111 1" becomes "4111111111111" and then
	 * "4111-1111-1111-1". Blank input returns "".
	 */
	private String compileCreditCard(String cardNo) {
		String returnStr = "";
		if (StringUtils.isBlank(cardNo)) {
			returnStr = "";
		} else {
			cardNo = cardNo.replaceAll("[\\s\\-()]", "");
			List<String> part = new ArrayList<String>();
			int len = cardNo.length();
			for (int i = 0; i < len; i += 4) {
				part.add(cardNo.substring(i, Math.min(len, i + 4)));
			}
			StringBuilder sb = new StringBuilder();
			for (String st : part) {
				sb.append(st).append("-");
			}
			// Drops the trailing dash added after the last block; if stripping left nothing (input
			// "--"), the builder is empty and "" is returned.
			if (StringUtils.isNotEmpty(sb.toString())) {
				returnStr = sb.substring(0, sb.length() - 1);
			} else
				returnStr = sb.toString();
		}
		return returnStr;
	}

	/**
	 * Binds every view, applies the shared font, colour and input filters, and attaches the
	 * listeners for the card number, the expiry picker and the checkbox.
	 */
	private void getAllID() {
		((TextView) AddCreditCardScreen.this.findViewById(R.id.card_holders_name_tv)).setTypeface(SharedVariables.font);
		((TextView) AddCreditCardScreen.this.findViewById(R.id.card_number_tv)).setTypeface(SharedVariables.font);

		((TextView) AddCreditCardScreen.this.findViewById(R.id.credit_card_address_line1_info)).setTypeface(SharedVariables.font);
		((TextView) AddCreditCardScreen.this.findViewById(R.id.credit_card_address_line2_info)).setTypeface(SharedVariables.font);

		((TextView) AddCreditCardScreen.this.findViewById(R.id.creditcard_city_tv)).setTypeface(SharedVariables.font);
		((TextView) AddCreditCardScreen.this.findViewById(R.id.creditcard_state_tv)).setTypeface(SharedVariables.font);
		((TextView) AddCreditCardScreen.this.findViewById(R.id.creditcard_zip_tv)).setTypeface(SharedVariables.font);

		((TextView) AddCreditCardScreen.this.findViewById(R.id.card_cvv_tv)).setTypeface(SharedVariables.font);
		((TextView) AddCreditCardScreen.this.findViewById(R.id.card_exp_tv)).setTypeface(SharedVariables.font);

		creditCardHoldersEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.card_holders_name_tv_edit);

		creditCardHoldersEditText.setTypeface(SharedVariables.font);
		creditCardHoldersEditText.setTextColor(getResources().getColor(R.color.black48));
		// Input filters come from BLCommonOperations, selected by the key string passed in.
		creditCardHoldersEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardNumberEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.card_number_tv_edit);
		creditCardNumberEditText.setTypeface(SharedVariables.font);
		creditCardNumberEditText.setTextColor(getResources().getColor(R.color.black48));
		creditCardNumberEditText.setFilters(objBlCommonOperations.setFilters("filterToCreditCard"));
		// Touching the number field clears the picker flag; returning false lets the EditText
		// still handle the touch for focus and cursor placement.
		creditCardNumberEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (datePickerVisibleFlag) {
					datePickerVisibleFlag = false;
				}
				return false;
			}
		});
		// Long-press is turned off; on an EditText, long-press is what opens text selection and
		// the paste actions.
		creditCardNumberEditText.setLongClickable(false);

		creditCardNumberEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Unformatted text for the current change, kept as a field of the watcher and
			// overwritten on every call.
			String tempText = "";

			// The watcher detaches itself before calling setText, because setText would otherwise
			// call onTextChanged again and recurse; it re-attaches after the cursor is placed.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// unregister listeners
				creditCardNumberEditText.removeTextChangedListener(this);

				// Cursor position after the edit, used as the end of the inserted range and as the
				// new cursor target.
				int start2 = creditCardNumberEditText.getSelectionStart();

				// keep the text within 24 characters
				if (s.length() > 24) {
					// Over 24 characters (20 digits plus 4 dashes): an edit inside the text
					// removes just the inserted range and steps the cursor back. For example,
					// typing at index 3 of a full 24-character field gives start 3 and cursor 4,
					// so the text returns to its old value with the cursor at 3. An edit at the
					// end is truncated to 24.
					if (start < 24) {
						tempText = "" + s.subSequence(0, start) + s.subSequence(start2, s.length());
						start2--;
					} else {
						tempText = s.subSequence(0, 24).toString();
					}
				} else {
					tempText = s.toString();
				}
				try {
					// If the first inserted character is a dash, the cursor is moved back one. On
					// a deletion the range is empty, so charAt throws and the catch skips this
					// step.
					if (s.subSequence(start, start2).charAt(0) == '-') {
						start2 = start2 - 1;
					}
				} catch (Exception e) {
				}
				// Reformatting also re-groups digits shifted by an insert or delete in the middle.
				String compiledText = compileCreditCard(tempText);

				// set the text as compiled-text and set cursor at updated
				// position
				creditCardNumberEditText.setText(compiledText);

				// Positions 5, 10, 15 and 20 sit just after a dash. Typing the fifth digit of
				// "12345" puts the cursor at 5, and "1234-5" needs it at 6. Deleting the "5" from
				// "1234-5" leaves the cursor at 5, and "1234" needs it at 4.
				if (start2 == 5 || start2 == 10 || start2 == 15 || start2 == 20) {
					if (before == 0) {
						start2 = start2 + 1;
					} // OnType, one position forward.
					else
						start2 = start2 - 1; // OnBackPress, one position backward.
				}

				try {
					// The cursor is capped at 24; the catch absorbs the exception setSelection
					// throws if the position is still past the end of the shorter formatted text.
					if (start2 > 24) {
						start2 = 24;
					}
					creditCardNumberEditText.setSelection(start2);
				} catch (Exception e) {
				}

				// register listeners
				creditCardNumberEditText.addTextChangedListener(this);
				// The brand is detected from the formatted text and compared with the brand string
				// resources. A match activates that one icon and resets the other four. Empty text
				// resets all five. A non-null type that matches no resource leaves the icons
				// unchanged.
				String tempNumber = creditCardNumberEditText.getText().toString();
				String typeOfCreditCard = null;

				if (tempNumber.length() > 0) {
					typeOfCreditCard = SharedVariables.getCreditCardType(tempNumber);

				}
				if (typeOfCreditCard != null) {
					if (typeOfCreditCard.equals(AddCreditCardScreen.this.getResources().getString(R.string.credit_card_master))) {
						creditcardMasterCard.setImageResource(R.drawable.card_icn_master_act);
						credicardVisa.setImageResource(R.drawable.card_icn_visa_default);
						creditcardPaypal.setImageResource(R.drawable.card_icn_paypal_default);
						creditAmex.setImageResource(R.drawable.card_icn_amex_default);
						creditcardDiscover.setImageResource(R.drawable.card_icn_discover_default);
					} else if (typeOfCreditCard.equals(AddCreditCardScreen.this.getResources().getString(R.string.credit_card_amex))) {
						creditAmex.setImageResource(R.drawable.card_icn_amex_act);
						credicardVisa.setImageResource(R.drawable.card_icn_visa_default);
						creditcardPaypal.setImageResource(R.drawable.card_icn_paypal_default);
						creditcardMasterCard.setImageResource(R.drawable.card_icn_master_default);
						creditcardDiscover.setImageResource(R.drawable.card_icn_discover_default);
					} else if (typeOfCreditCard.equals(AddCreditCardScreen.this.getResources().getString(R.string.credit_card_discover))) {
						creditcardDiscover.setImageResource(R.drawable.card_icn_discover_act);
						credicardVisa.setImageResource(R.drawable.card_icn_visa_default);
						creditcardPaypal.setImageResource(R.drawable.card_icn_paypal_default);
						creditcardMasterCard.setImageResource(R.drawable.card_icn_master_default);
						creditAmex.setImageResource(R.drawable.card_icn_amex_default);
					} else if (typeOfCreditCard.equals(AddCreditCardScreen.this.getResources().getString(R.string.credit_card_visa))) {
						credicardVisa.setImageResource(R.drawable.card_icn_visa_act);
						creditcardPaypal.setImageResource(R.drawable.card_icn_paypal_default);
						creditcardMasterCard.setImageResource(R.drawable.card_icn_master_default);
						creditAmex.setImageResource(R.drawable.card_icn_amex_default);
						creditcardDiscover.setImageResource(R.drawable.card_icn_discover_default);
					} else if (typeOfCreditCard.equals(AddCreditCardScreen.this.getResources().getString(R.string.credit_card_paypal))) {
						creditcardPaypal.setImageResource(R.drawable.card_icn_paypal_act);
						credicardVisa.setImageResource(R.drawable.card_icn_visa_default);
						creditcardMasterCard.setImageResource(R.drawable.card_icn_master_default);
						creditAmex.setImageResource(R.drawable.card_icn_amex_default);
						creditcardDiscover.setImageResource(R.drawable.card_icn_discover_default);
					}
				} else {
					creditcardDiscover.setImageResource(R.drawable.card_icn_discover_default);
					credicardVisa.setImageResource(R.drawable.card_icn_visa_default);
					creditcardPaypal.setImageResource(R.drawable.card_icn_paypal_default);
					creditcardMasterCard.setImageResource(R.drawable.card_icn_master_default);
					creditAmex.setImageResource(R.drawable.card_icn_amex_default);

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		creditCardAddressLine1EditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.credit_card_address_line1_info_edit);
		creditCardAddressLine1EditText.setTypeface(SharedVariables.font);
		creditCardAddressLine1EditText.setTextColor(getResources().getColor(R.color.black48));
		creditCardAddressLine1EditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardAddressLine2EditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.credit_card_address_line2_info_edit);
		creditCardAddressLine2EditText.setTextColor(getResources().getColor(R.color.black48));
		creditCardAddressLine2EditText.setTypeface(SharedVariables.font);
		creditCardAddressLine2EditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardCityEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.creditcard_city_tv_edit);
		creditCardCityEditText.setTypeface(SharedVariables.font);
		creditCardCityEditText.setTextColor(getResources().getColor(R.color.black48));
		creditCardCityEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardStateEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.creditcard_state_tv_edit);
		creditCardStateEditText.setTypeface(SharedVariables.font);
		creditCardStateEditText.setTextColor(getResources().getColor(R.color.black48));
		creditCardStateEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardZipEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.creditcard_zip_tv_edit);
		creditCardZipEditText.setTypeface(SharedVariables.font);
		creditCardZipEditText.setTextColor(getResources().getColor(R.color.black48));
		creditCardZipEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		securityCodeEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.card_cvv_tv_edit);
		securityCodeEditText.setTypeface(SharedVariables.font);
		securityCodeEditText.setTextColor(getResources().getColor(R.color.black48));
		// The security code is entered as a number and shown masked.
		securityCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		securityCodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		expEditText = (TextView) AddCreditCardScreen.this.findViewById(R.id.card_exp_tv_edit);
		expEditText.setTypeface(SharedVariables.font);
		expEditText.setTextColor(getResources().getColor(R.color.black48));
		// The expiry field is a TextView that is never typed into; its text comes from the picker
		// callback as "<month name> <year>".
		expEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		expEditText.setHint(SharedVariables.globalContext.getString(R.string.creditcard_select_date_area));
		expEditText.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.thorndale));
		monthYearPicker1 = new MonthYearPicker(this);
		// The picker's confirm listener writes the chosen month name and year into the expiry
		// field.
		monthYearPicker1.build(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				expEditText.setText(monthYearPicker1.getSelectedMonthName() + " " + monthYearPicker1.getSelectedYear());

			}
		});
		expEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The keyboard is hidden first so it does not cover the picker; the flag records
				// that the picker was opened.
				hideKeyboardwhenLayoutClick(expEditText);
				datePickerVisibleFlag = true;
				monthYearPicker1.show();
			}
		});

		((TextView) AddCreditCardScreen.this.findViewById(R.id.card_holders_loc_tv)).setTypeface(SharedVariables.font);
		((TextView) AddCreditCardScreen.this.findViewById(R.id.card_holders_cell_tv)).setTypeface(SharedVariables.font);
		((TextView) AddCreditCardScreen.this.findViewById(R.id.card_holders_country_tv)).setTypeface(SharedVariables.font);
		((TextView) AddCreditCardScreen.this.findViewById(R.id.focus_tv)).setTypeface(SharedVariables.font);

		creditCardFullnameEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.card_holders_loc_tv_edit);
		creditCardFullnameEditText.setTypeface(SharedVariables.font);
		creditCardFullnameEditText.setTextColor(getResources().getColor(R.color.black48));
		creditCardFullnameEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardCountryEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.card_holders_country_tv_edit);
		creditCardCountryEditText.setTypeface(SharedVariables.font);
		creditCardCountryEditText.setTextColor(getResources().getColor(R.color.black48));
		creditCardCountryEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardPhoneNumberEditText = (EditText) AddCreditCardScreen.this.findViewById(R.id.card_holders_cell_tv_edit);
		creditCardPhoneNumberEditText.setTypeface(SharedVariables.font);
		creditCardPhoneNumberEditText.setTextColor(getResources().getColor(R.color.black48));
		// Phone input is numeric; the symbol filter is applied on top of it.
		creditCardPhoneNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		creditCardPhoneNumberEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardCheckbox = (CheckBox) AddCreditCardScreen.this.findViewById(R.id.focus_tv_edit);
		// Mirrors the checkbox into isCheckboxChecked and logs it; setChecked with the state the
		// box already has does not raise another change event, so this does not loop.
		creditCardCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckboxChecked = creditCardCheckbox.isChecked();
				Log.e("AbstractActivity", "before inside onCheckedChanged:" + isChecked);
				creditCardCheckbox.setChecked(isChecked);
				isCheckboxChecked = creditCardCheckbox.isChecked();
				Log.e("AbstractActivity", "after inside onCheckedChanged:" + String.valueOf(isCheckboxChecked));
			}
		});

		credicardVisa = (ImageView) AddCreditCardScreen.this.findViewById(R.id.card_icn_visa);
		creditcardPaypal = (ImageView) AddCreditCardScreen.this.findViewById(R.id.card_icn_paypal);
		creditcardMasterCard = (ImageView) AddCreditCardScreen.this.findViewById(R.id.card_icn_master);
		creditAmex = (ImageView) AddCreditCardScreen.this.findViewById(R.id.card_icn_amex);
		creditcardDiscover = (ImageView) AddCreditCardScreen.this.findViewById(R.id.card_icn_discover);

	}

	/**
	 * Save on click
	 * 
	 * @param view
	 */
	public void addCCSaveOnClick(View view) {
		Log.e("AbstractActivity", "inside addCCSaveOnClick:" + isCheckboxChecked);

		// Validation runs first and is what builds objCreditCard; if it returns false, the null
		// check is never reached.
		if (validateCreditCardAddScreen() && objCreditCard != null) {

			// A new dialog is built only when none exists or the previous one is closed.
			if (dialog == null || !dialog.isShowing()) {

				dialog = new Dialog(this);

				// Outside touches and the back key cannot close the dialog, so the user must
				// choose buy or cancel.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.setContentView(R.layout.custom_buy_credit_popup);

				TextView info = (TextView) dialog.findViewById(R.id.info);
				info.setTypeface(SharedVariables.font);

				Button dialogButtonOK = (Button) dialog.findViewById(R.id.btnOK);
				Button dialogButtonClose = (Button) dialog.findViewById(R.id.btnClose);

				info.setText(SharedVariables.globalContext.getString(R.string.info_credit_card_popup));
				dialogButtonOK.setText(SharedVariables.globalContext.getString(R.string.action_purchase_buy));
				dialogButtonClose.setText(SharedVariables.globalContext.getString(R.string.action_cancel_card));

				dialogButtonOK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is dismissed before the checks. The purchase then requires a
						// permission check through ifUserCan and an internet connection, and each
						// failure shows its own alert.
						dialog.dismiss();
						// Check whether the user is authorised to buy credits

						if (blPreferencesOperations.ifUserCan(508)) {

							// Check whether the internet Connection is present or not
							if (objBlCommonOperations.checkInternetConnection(AddCreditCardScreen.this)) {

								// Creating an object and calling the
								// method to add credits
								BLCreditOperations objBlCreditOperations = new BLCreditOperations();
								// The checkbox is read again here so the value sent with the
								// purchase matches what is on screen.
								isCheckboxChecked = creditCardCheckbox.isChecked();
								Log.e("AbstractActivity", "Before passing obj isCheckboxChecked value is:" + String.valueOf(isCheckboxChecked));
								// Passes this activity, the plan ID from the intent's plan, the
								// validated card and the checkbox flag to the credit purchase
								// call.
								objBlCreditOperations.callBuyCredits(AddCreditCardScreen.this, purchasePlans.getCreditPurchasePlanID(), objCreditCard,
										isCheckboxChecked);

							} else {
								// Giving Alert to the User regarding internet is not present or not so that user can be check that internet is present or not
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.info_no_internet_connection),
										AddCreditCardScreen.this);
							}
						} else {
							// Alert User that he can't authorize to Buy Credits
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.info_creditnotauthorize), AddCreditCardScreen.this);
						}

					}
				});
				dialogButtonClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();

			}

		}

	}

	/**
	 * close btn onclick
	 * 
	 * @param view
	 */
	public void closeBtnOnclick(View view) {
		// Hides the keyboard for this view's window before closing the screen.
		hideKeyboardwhenLayoutClick(view);
		finish();
	}

	/**
	 * hide keyboard
	 * 
	 * @param v
	 */
	public void hideKeyboardwhenLayoutClick(View v) {

		// Guarded because the input method service obtained in onCreate is only used when it is
		// not null.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// One call is enough even though the receiver was registered twice: unregisterReceiver
		// removes every filter registered for that receiver.
		unregisterReceiver(objBroadcastReceiver);
	}

	/**
	 * Closes the screen when the action matches either the buy-cancelled or the logout broadcast
	 * string; an intent or action that is null is ignored.
	 */
	BroadcastReceiver objBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent != null) {
				String action = intent.getAction();

				if (action != null) {
					if (action.equals(SharedVariables.globalContext.getString(R.string.broadcast_action_buycreditcanceled))) {
						AddCreditCardScreen.this.finish();
					}
					if (action.equals(SharedVariables.globalContext.getString(R.string.broadcast_action_logout))) {
						AddCreditCardScreen.this.finish();
					}

				}

			}
		}

	};

	/**
	 * Registers the same receiver once per action, with one filter for the buy-cancelled broadcast
	 * and one for logout.
	 */
	public void registerReceivers() {
		IntentFilter buyCreditscancelFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_action_buycreditcanceled));
		registerReceiver(objBroadcastReceiver, buyCreditscancelFilter);
		IntentFilter logoutFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_action_logout));
		registerReceiver(objBroadcastReceiver, logoutFilter);
	}

	/**
	 * Set false when the security code passes the length check and true when it fails.
	 */
	boolean invalidCvvOrNumber = true;

	/**
	 * Checks only the length, so 3 or 4 characters pass; the value is later parsed with
	 * Integer.parseInt when the card is built.
	 */
	boolean securityCodeCheck(String securityCode) {
		if ((securityCode.length() == 3) || (securityCode.length() == 4)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Validate UI
	 */
	public boolean validateCreditCardAddScreen() {

		boolean validCreditCard = false;
		String creditCardNumber = creditCardNumberEditText.getText().toString().trim();
		String creditCardHoldersName = creditCardHoldersEditText.getText().toString().trim();
		String creditCardExpDate = expEditText.getText().toString().trim();
		String cardcvv = securityCodeEditText.getText().toString().trim();
		String creditCardAddressLine1 = creditCardAddressLine1EditText.getText().toString().trim();
		String creditCardAddressLine2 = creditCardAddressLine2EditText.getText().toString().trim();
		String creditCardCity = creditCardCityEditText.getText().toString().trim();
		String creditCardState = creditCardStateEditText.getText().toString().trim();
		String creditCardZip = creditCardZipEditText.getText().toString().trim();
		String creditCardFullname = creditCardFullnameEditText.getText().toString().trim();
		String creditCardPhoneNumber = creditCardPhoneNumberEditText.getText().toString().trim();
		String creditCardCountry = creditCardCountryEditText.getText().toString().trim();

		if (StringUtils.isNoneBlank(creditCardNumber, creditCardHoldersName, creditCardExpDate, cardcvv, creditCardAddressLine1, creditCardCity,
				creditCardState, creditCardZip, creditCardFullname, creditCardPhoneNumber)) {

			// Removing the spaces and dashes between digits
			creditCardNumber = creditCardNumber.replace(" ", "");
			creditCardNumber = creditCardNumber.replace("-", "");
			// The length of the card cvv should be 3 or 4
			if (securityCodeCheck(cardcvv)) { // valid cvv
				invalidCvvOrNumber = false;
				// One is added to the picker's month before storing, so a picker month of 0 is
				// stored as 1; the comparison below uses the unadjusted values on both sides.
				int cardMonth = monthYearPicker1.getSelectedMonth() + 1, cardYear = monthYearPicker1.getSelectedYear();

				// Rejects only a month that is earlier than the current one within the current
				// year; any other selection goes on to build the card.
				if (monthYearPicker1.getSelectedYear() == monthYearPicker1.getCurrentYear() && (monthYearPicker1.getSelectedMonth() < monthYearPicker1.getCurrentMonth())) {
					validCreditCard = false;
					SharedVariables
							.showAlertMessage(SharedVariables.globalContext.getString(R.string.invalid_credit_card_exp_date_info), AddCreditCardScreen.this);
				} else {

					// The card is created with ID 0, the firm ID from preferences, the stripped
					// number, the parsed security code and the form fields. Both of its dates come
					// from the current date string converted to a date.
					objCreditCard = new clsFirmCreditCard(0, blPreferencesOperations.getFirmIdFromPreferences(), creditCardNumber, creditCardHoldersName, cardMonth,
							cardYear, Integer.parseInt(cardcvv), creditCardFullname, creditCardAddressLine1, creditCardAddressLine2, creditCardCity, creditCardState,
							creditCardZip, creditCardCountry, creditCardPhoneNumber, false, 0, "", objBlCommonOperations.convertStringToDate(objBlCommonOperations
									.date()), objBlCommonOperations.convertStringToDate(objBlCommonOperations.date()));

					validCreditCard = true;
				}

			} else {
				invalidCvvOrNumber = true;
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.credit_card_cvv), AddCreditCardScreen.this);
			}
		} else {

			if (StringUtils.isBlank(creditCardHoldersName)) {
				creditCardHoldersEditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.common_card_holder_name_validation), AddCreditCardScreen.this);
			} else if (StringUtils.isBlank(creditCardNumber)) {
				creditCardNumberEditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.common_card_number_validation), AddCreditCardScreen.this);
			} else if (StringUtils.isBlank(cardcvv)) {
				securityCodeEditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.common_card_cvv_validation), AddCreditCardScreen.this);

			} else if (StringUtils.isBlank(creditCardExpDate)) {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.common_card_exp_validation), AddCreditCardScreen.this);
			} else if (StringUtils.isBlank(creditCardFullname)) {
				creditCardFullnameEditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.common_card_loc_validation), AddCreditCardScreen.this);

			} else if (StringUtils.isBlank(creditCardPhoneNumber)) {
				creditCardPhoneNumberEditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.common_card_cell_validation), AddCreditCardScreen.this);
			} else if (StringUtils.isBlank(creditCardAddressLine1)) {
				creditCardAddressLine1EditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.info_addaddress), AddCreditCardScreen.this);
			} else if (StringUtils.isBlank(creditCardCity)) {
				creditCardCityEditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.info_addcity), AddCreditCardScreen.this);
			} else if (StringUtils.isBlank(creditCardState)) {
				creditCardStateEditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.info_addstate), AddCreditCardScreen.this);
			} else if (StringUtils.isBlank(creditCardZip)) {
				creditCardZipEditText.requestFocus();
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.info_addpostalcode), AddCreditCardScreen.this);
			}

		}
		return validCreditCard;

	}
}
