/*
 * An activity edits the billing address, security code and expiry month and year of one credit
 * card passed in through its launching intent, and shows only the last four digits of the card
 * number. onCreate reads the card and its list position from the extras, then getAllIDs binds,
 * styles and wires the views, and renderUI fills them and builds the month-year picker. On Done,
 * each field is compared with the card, and every difference is written into the card and sets its
 * updated flag. Only a flagged card is broadcast back, with its position, through the screen held
 * in SharedVariables.AddPaymentScreen. A nested receiver closes the screen when an
 * edit-notification broadcast arrives.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.CreditCards.clsCaseCreditCard;
import com.gallerex.dharani.android.presentationlayer.model.MonthYearPicker;

import org.apache.commons.lang3.StringUtils;

public class UpdateCreditCardScreen extends AbstractActivity {

	private RelativeLayout CloseCreditCardBtnLayout, DoneCreditCardButtonLayout;
	private BLButtonClickHighLight CloseCreditCardLayout, DoneCreditCardLayout;
	private TextView creditCardHoldersTV, creditCardNumber, creditCardAddressLine1TxtView, creditCardAddressLine2TxtView, creditCardCityTxtView, creditCardStateTxtView, creditCardZipTxtView, cvvTxtView, expTxtView, creditCardTitleTxt;
	private EditText creditCardAddressLine1EditText, creditCardAddressLine2EditText, creditCardCityEditText, creditCardStateEditText, creditCardZipEditText, cvvEditText;
	private TextView expEditText;

	private InputMethodManager inputMethodManager;

	private BroadcastReceiver receiver;

	private BLCommonOperations objBlCommonOperations;

	/**
	 * Card read from the extras and edited in place on Done, then sent back in the result
	 * broadcast. It stays null when the intent has no extras, and renderUI then leaves every field
	 * empty.
	 */
	private clsCaseCreditCard updatedCreditCardObj;

	/**
	 * List index of the card being edited. It is -1 unless the extras supply one, and it is echoed
	 * back unchanged in the result broadcast.
	 */
	private int position;

	/**
	 * Created in getAllIDs and built in renderUI. On Done, the expiry month and year come from
	 * this picker's selection, not from the text shown in expEditText.
	 */
	private MonthYearPicker monthYearPicker;

	public UpdateCreditCardScreen() {
		position = -1;
	}

	/*
	 * Initialization of views
	 */
	private void getAllIDs() {

		// Needs setContentView and objBlCommonOperations to be ready first, because the input
		// filters below come from objBlCommonOperations; onCreate keeps that order.
		CloseCreditCardLayout = (BLButtonClickHighLight) findViewById(R.id.CloseCreditCardLayout);
		DoneCreditCardLayout = (BLButtonClickHighLight) findViewById(R.id.DoneCreditCardLayout);

		CloseCreditCardLayout.setTypeface(SharedVariables.font, Typeface.BOLD);
		CloseCreditCardLayout.setTextColor(Color.parseColor("#757575"));
		CloseCreditCardLayout.setShadowLayer((float) 0.5, 0.0f, 1.0f, Color.WHITE);
		DoneCreditCardLayout.setTypeface(SharedVariables.font, Typeface.BOLD);
		DoneCreditCardLayout.setTextColor(Color.parseColor("#757575"));
		DoneCreditCardLayout.setShadowLayer((float) 0.5, 0.0f, 1.0f, Color.WHITE);

		creditCardHoldersTV = (TextView) findViewById(R.id.CreditCardHoldersTV);
		creditCardHoldersTV.setTypeface(SharedVariables.font, Typeface.BOLD);

		creditCardNumber = (TextView) findViewById(R.id.CreditCardNumber);
		creditCardNumber.setTypeface(SharedVariables.font, Typeface.BOLD);

		creditCardAddressLine1TxtView = (TextView) findViewById(R.id.creditCardAddressLine1TxtView);
		creditCardAddressLine1TxtView.setTypeface(SharedVariables.font);

		creditCardAddressLine2TxtView = (TextView) findViewById(R.id.creditCardAddressLine2TxtView);
		creditCardAddressLine2TxtView.setTypeface(SharedVariables.font);

		creditCardCityTxtView = (TextView) findViewById(R.id.creditCardCityTxtView);
		creditCardCityTxtView.setTypeface(SharedVariables.font);

		creditCardStateTxtView = (TextView) findViewById(R.id.creditCardStateTxtView);
		creditCardStateTxtView.setTypeface(SharedVariables.font);

		creditCardZipTxtView = (TextView) findViewById(R.id.creditCardZipTxtView);
		creditCardZipTxtView.setTypeface(SharedVariables.font);

		expTxtView = (TextView) findViewById(R.id.ExpTxtView);
		expTxtView.setTypeface(SharedVariables.font);

		creditCardAddressLine1EditText = (EditText) findViewById(R.id.creditCardAddressLine1EditText);
		creditCardAddressLine1EditText.setTypeface(SharedVariables.font);
		creditCardAddressLine1EditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardAddressLine2EditText = (EditText) findViewById(R.id.creditCardAddressLine2EditText);
		creditCardAddressLine2EditText.setTypeface(SharedVariables.font);
		creditCardAddressLine2EditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardCityEditText = (EditText) findViewById(R.id.creditCardCityEditText);
		creditCardCityEditText.setTypeface(SharedVariables.font);
		creditCardCityEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardStateEditText = (EditText) findViewById(R.id.creditCardStateEditText);
		creditCardStateEditText.setTypeface(SharedVariables.font);
		creditCardStateEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		creditCardZipEditText = (EditText) findViewById(R.id.creditCardZipEditText);
		creditCardZipEditText.setTypeface(SharedVariables.font);
		creditCardZipEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		cvvEditText = (EditText) findViewById(R.id.CVVEditText);
		cvvEditText.setTypeface(SharedVariables.font);

		// Numeric keypad with masked characters, so the stored code that renderUI writes here is
		// shown hidden.
		cvvEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		cvvEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		cvvTxtView = (TextView) findViewById(R.id.CvvTxtView);
		cvvTxtView.setTypeface(SharedVariables.font);

		expEditText = (TextView) findViewById(R.id.ExpEditText);
		expEditText.setTypeface(SharedVariables.font);
		// The picker is only constructed here; it gets its callback, its initial selection and its
		// click hook in renderUI, which skips all three when the card is null.
		monthYearPicker = new MonthYearPicker(this);

		CloseCreditCardBtnLayout = (RelativeLayout) findViewById(R.id.CloseCreditCardBtnLayout);
		DoneCreditCardButtonLayout = (RelativeLayout) findViewById(R.id.DoneCreditCardButtonLayout);
		creditCardTitleTxt = (TextView) findViewById(R.id.CreditCardTitle);
		creditCardTitleTxt.setTypeface(SharedVariables.font, Typeface.BOLD);

		// Done validates in three stages (blank fields, CVV length, expiry not earlier in the
		// current year) and touches the card only if all three pass.
		DoneCreditCardButtonLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hideKeyboardwhenLayoutClick(v);
				String experationDateArr, securityCode, addressLine1, addressLine2, city, state, zipCode;
				// The expiry text is read only for the blank check; the values actually saved come
				// from monthYearPicker.
				experationDateArr = expEditText.getText().toString().trim();
				securityCode = cvvEditText.getText().toString().trim();
				addressLine1 = creditCardAddressLine1EditText.getText().toString().trim();
				addressLine2 = creditCardAddressLine2EditText.getText().toString().trim();
				city = creditCardCityEditText.getText().toString().trim();
				state = creditCardStateEditText.getText().toString().trim();
				zipCode = creditCardZipEditText.getText().toString().trim();
				if (StringUtils.isNoneBlank(experationDateArr, securityCode, addressLine1, city, state, zipCode)) {

					// Only the length is checked here, so "123" and "1234" pass while "12" is
					// refused with the IncorrectverificationCode alert.
					if (securityCodeCheck(securityCode)) {
						System.out.println("experationDateArr" + experationDateArr + "updatedCreditCardObj.getCaseCreditCardExpirationYear()" + updatedCreditCardObj.getCaseCreditCardExpirationYear());
						Integer experationMonth, experationYear, secuCode;
						// The picker month is zero-based, given the +1 here and the -1 passed to
						// build in renderUI: a stored month 3 starts the picker at index 2 and is
						// saved back as 3.
						experationMonth = monthYearPicker.getSelectedMonth() + 1;
						experationYear = monthYearPicker.getSelectedYear();
						// A date in the current year whose month comes before the current month is
						// refused with the WrongMonth alert, and the card is left unchanged.
						if ((monthYearPicker.getSelectedYear() == monthYearPicker.getCurrentYear()) && (monthYearPicker.getSelectedMonth() < monthYearPicker.getCurrentMonth())) {
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.WrongMonth), UpdateCreditCardScreen.this);
						} else {
							// Each mismatch overwrites the field and sets the updated flag. The
							// flag is never cleared here, so a card that arrives already flagged
							// is still sent even when nothing was edited.
							if (!updatedCreditCardObj.getCaseCreditCardExpirationMonth().equals(experationMonth)) {
								updatedCreditCardObj.setCaseCreditCardExpirationMonth(experationMonth);
								updatedCreditCardObj.setIsCreditCardUpdated(true);
							}
							if (!updatedCreditCardObj.getCaseCreditCardExpirationYear().equals(experationYear)) {
								updatedCreditCardObj.setCaseCreditCardExpirationYear(experationYear);
								updatedCreditCardObj.setIsCreditCardUpdated(true);
							}
							// The code is parsed so it is compared with the stored value as an
							// Integer; text "012" becomes 12.
							secuCode = Integer.parseInt(securityCode);
							if (!updatedCreditCardObj.getCaseCreditCardSecurityCode().equals(secuCode)) {
								updatedCreditCardObj.setCaseCreditCardSecurityCode(secuCode);
								updatedCreditCardObj.setIsCreditCardUpdated(true);
							}
							// The text fields are compared ignoring case, so changing only case,
							// such as "main st" to "Main St", counts as no change and is not
							// saved.
							if (!updatedCreditCardObj.getCaseCreditCardAddressLine1().equalsIgnoreCase(addressLine1)) {
								updatedCreditCardObj.setCaseCreditCardAddressLine1(addressLine1);
								updatedCreditCardObj.setIsCreditCardUpdated(true);
							}
							if (!updatedCreditCardObj.getCaseCreditCardAddressLine2().equalsIgnoreCase(addressLine2)) {
								updatedCreditCardObj.setCaseCreditCardAddressLine2(addressLine2);
								updatedCreditCardObj.setIsCreditCardUpdated(true);
							}
							if (!updatedCreditCardObj.getCaseCreditCardCity().equalsIgnoreCase(city)) {
								updatedCreditCardObj.setCaseCreditCardCity(city);
								updatedCreditCardObj.setIsCreditCardUpdated(true);
							}
							if (!updatedCreditCardObj.getCaseCreditCardState().equalsIgnoreCase(state)) {
								updatedCreditCardObj.setCaseCreditCardState(state);
								updatedCreditCardObj.setIsCreditCardUpdated(true);
							}
							if (!updatedCreditCardObj.getCaseCreditCardZip().equalsIgnoreCase(zipCode)) {
								updatedCreditCardObj.setCaseCreditCardZip(zipCode);
								updatedCreditCardObj.setIsCreditCardUpdated(true);
							}

							// With no AddPaymentScreen held, a flagged card is neither sent nor
							// closed, and the screen stays open; an unflagged card just closes the
							// screen.
							if (updatedCreditCardObj.getIsCreditCardUpdated()) {
								if (SharedVariables.AddPaymentScreen != null) {
									Intent Broadcast = new Intent(SharedVariables.globalContext.getString(R.string.UpdatedCreditCardBroadcast));
									// Setting the package limits delivery to receivers inside this
									// app.
									Broadcast.setPackage(getPackageName());
									Broadcast.putExtra("position", position);
									// The card goes back under the same extra keys it arrived
									// with, "objClsCreditCard" and "position".
									Broadcast.putExtra("objClsCreditCard", updatedCreditCardObj);
									SharedVariables.AddPaymentScreen.sendBroadcast(Broadcast);
									finish();
								}
							} else
								finish();
						}
					} else
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.IncorrectverificationCode), UpdateCreditCardScreen.this);
				} else {
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.BlankValuesInCreditCard), UpdateCreditCardScreen.this);
					// Focus moves to the first blank field in screen order. The expiry field has
					// no branch, so when only the expiry is blank, the alert shows and focus stays
					// where it was.
					if (StringUtils.isBlank(securityCode))
						cvvEditText.requestFocus();
					else if (StringUtils.isBlank(addressLine1))
						creditCardAddressLine1EditText.requestFocus();
					else if (StringUtils.isBlank(city))
						creditCardCityEditText.requestFocus();
					else if (StringUtils.isBlank(state))
						creditCardStateEditText.requestFocus();
					else if (StringUtils.isBlank(zipCode))
						creditCardZipEditText.requestFocus();
				}

			}
		});

		// Close finishes without sending anything; text typed into the fields is dropped because
		// the card object changes only on Done.
		CloseCreditCardBtnLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hideKeyboardwhenLayoutClick(v);
				finish();
			}
		});

		creditCardAddressLine1EditText.setTextColor(getResources().getColor(R.color.black));
		creditCardAddressLine2EditText.setTextColor(getResources().getColor(R.color.black));
		creditCardCityEditText.setTextColor(getResources().getColor(R.color.black));
		creditCardStateEditText.setTextColor(getResources().getColor(R.color.black));
		creditCardZipEditText.setTextColor(getResources().getColor(R.color.black));
		cvvEditText.setTextColor(getResources().getColor(R.color.black));
		expEditText.setTextColor(getResources().getColor(R.color.black));
	}

	/*
	 * properties set to Views
	 */
	private void renderUI() {
		if (updatedCreditCardObj != null) {
			creditCardHoldersTV.setText(updatedCreditCardObj.getCaseCreditCardHolderName());
			// Masks all but the last four characters, for example "4111111111111111" becomes
			// "XXXX-XXXX-XXXX-1111"; the stored number must have at least four characters or
			// substring throws.
			creditCardNumber.setText("XXXX-XXXX-XXXX-" + updatedCreditCardObj.getCaseCreditCardNumber().substring(updatedCreditCardObj.getCaseCreditCardNumber().length() - 4, updatedCreditCardObj.getCaseCreditCardNumber().length()));
			creditCardAddressLine1EditText.setText(updatedCreditCardObj.getCaseCreditCardAddressLine1());
			creditCardAddressLine2EditText.setText(updatedCreditCardObj.getCaseCreditCardAddressLine2());
			creditCardCityEditText.setText(updatedCreditCardObj.getCaseCreditCardCity());
			creditCardStateEditText.setText(updatedCreditCardObj.getCaseCreditCardState());
			creditCardZipEditText.setText(updatedCreditCardObj.getCaseCreditCardZip());
			// Appending "" turns the stored Integer code into text for the field.
			cvvEditText.setText(updatedCreditCardObj.getCaseCreditCardSecurityCode() + "");
			// Shows the stored month as a name via convertFromNumberToMonth, followed by the year,
			// until the picker replaces it.
			expEditText.setText(objBlCommonOperations.convertFromNumberToMonth(updatedCreditCardObj.getCaseCreditCardExpirationMonth()) + " " + updatedCreditCardObj.getCaseCreditCardExpirationYear());

			// The callback rewrites the expiry text each time a picker choice is confirmed; the
			// initial selection is the stored month minus one and the stored year.
			monthYearPicker.build(new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					expEditText.setText(monthYearPicker.getSelectedMonthName() + " " + monthYearPicker.getSelectedYear());
				}
			}, (updatedCreditCardObj.getCaseCreditCardExpirationMonth() - 1), updatedCreditCardObj.getCaseCreditCardExpirationYear());

			// Tapping the expiry text hides the soft keyboard first, so it does not cover the
			// picker dialog.
			expEditText.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					hideKeyboardwhenLayoutClick(expEditText);
					monthYearPicker.show();
				}
			});
		}
	}

	/**
	 * Any exception, including one from a null inputMethodManager, is caught and its stack trace
	 * printed instead of crashing.
	 */
	public void hideKeyboard(View view) {
		try {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike hideKeyboard, this guards against a null inputMethodManager and lets other exceptions
	 * propagate.
	 */
	public void hideKeyboardwhenLayoutClick(View view) {
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, which is why this
		// runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // To remove the
		// Title for the current
		// Activity
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			// To hide the system notification Toolbar
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			// To support only potrait mode
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {
			// On tablets, the theme and orientation are left as they are; only closing by an
			// outside touch is turned off.
			setFinishOnTouchOutside(false);// To Prevent dialogue
			// box from
			// dismissing when user
			// touch outside the
			// Dialogue box
		}

		super.onCreate(savedInstanceState);
		// Both phone and tablet use the same layout.
		setContentView(R.layout.addupdatespinnerlayout);
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// activity leaks the receiver.
		receiver = new UpdateCreditCardScreenBroadcastReceiver();
		this.registerReceiver(receiver, new IntentFilter(getString(R.string.EditNotificationBroadcast)));

		// Created before getAllIDs, which calls it for the input filters, and before renderUI,
		// which uses it for month names.
		objBlCommonOperations = new BLCommonOperations();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// read the card to edit and its list position from the extras
		Bundle getBundle = this.getIntent().getExtras();
		// Without extras, the card stays null and position stays -1; with extras but no "position"
		// key, getInt returns 0.
		if (getBundle != null) {
			updatedCreditCardObj = getBundle.getParcelable("objClsCreditCard");
			position = getBundle.getInt("position");
		}

		/* Method calling to initialize views */
		getAllIDs();
		/* Method calling to set properties to Views */
		renderUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		// Drops the view and card references so the finished activity does not keep them reachable
		// through these fields.
		CloseCreditCardBtnLayout = null;
		DoneCreditCardButtonLayout = null;
		CloseCreditCardLayout = null;
		DoneCreditCardLayout = null;
		creditCardHoldersTV = null;
		creditCardNumber = null;
		creditCardAddressLine1TxtView = null;
		creditCardAddressLine2TxtView = null;
		creditCardCityTxtView = null;
		creditCardStateTxtView = null;
		creditCardZipTxtView = null;
		cvvTxtView = null;
		expEditText = null;
		expTxtView = null;
		creditCardTitleTxt = null;
		creditCardAddressLine1EditText = null;
		creditCardAddressLine2EditText = null;
		creditCardCityEditText = null;
		creditCardStateEditText = null;
		creditCardZipEditText = null;
		cvvEditText = null;
		objBlCommonOperations = null;
		updatedCreditCardObj = null;
	}

	/**
	 * Closes this screen when the edit-notification action arrives; other actions are ignored.
	 */
	class UpdateCreditCardScreenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				assert intent.getAction() != null;
				if (intent.getAction().equals(SharedVariables.globalContext.getString(R.string.EditNotificationBroadcast)))
					finish();
			}
		}
	}

	/**
	 * Checks only the number of characters, accepting 3 or 4; whether they are digits is left to
	 * the numeric input type.
	 */
	boolean securityCodeCheck(String securityCode) {
		return ((securityCode.length() == 3) || (securityCode.length() == 4));
	}
}
