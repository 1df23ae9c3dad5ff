/*
 * Collects an amount, date, memo, payment type and, for card payments, a card, then hands the
 * entry to one business operation chosen by the extras received and the user's choices. onCreate
 * reads the extras before getAllIds wires the views and renderUI fills them, since both rendering
 * methods depend on those fields. The apply-to spinner and the type list drive each other: a new
 * target reloads the allowed types, and a new type shows or hides the card section, which asks the
 * server for the case's saved cards only once. A broadcast receiver returns those cards and later
 * deletions and edits, and the radio group is rebuilt each time.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCaseAndPaymentOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLCreditCardOperations;
import com.gallerex.dharani.android.businesslayer.BLCreditOperations;
import com.gallerex.dharani.android.businesslayer.BLInvoiceOperations;
import com.gallerex.dharani.android.businesslayer.BLPaymentOperations;
import com.gallerex.dharani.android.businesslayer.BLTakeFuturePaymentOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CreditCards.clsCaseCreditCard;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.clsPaymentGateWayPayFlowIDs;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.DecimalTextWatcher;
import com.gallerex.dharani.android.presentationlayer.model.MonthYearPicker;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Takes a payment for the "clsCase" extra. The other extras choose what is saved:
 * "objClsPayment" edits that payment of "objClsInvoices"; "objClsCredit" edits that credit;
 * "objClsFuturePayments" takes that future payment, as a credit or to an open invoice;
 * "objClsInvoices" alone adds a payment to that invoice ("selectCredit" preselects paying it from
 * the case's credits); the case alone adds a credit, or a payment to an open invoice picked here.
 * Cash, check and money order are stored locally and uploaded by the sync; "Credit" pays an
 * invoice from the case's credits and "Credit Card" charges a card of the case, both through the
 * server. The business operations finish this screen when they succeed.
 */
public class AddPaymentScreen extends AbstractActivity {

	/**
	 * Matched with equals against the chosen spinner text and saved as the record's type, so these
	 * strings must equal the labels the spinner shows.
	 */
	static final String TYPE_CREDIT = "Credit";
	static final String TYPE_CREDIT_CARD = "Credit Card";
	/**
	 * The first entry, Cash, is also the fallback when no type is selected.
	 */
	private static final String[] OTHER_TYPES = { "Cash", "Check", "Money Order" };

	private clsCase objCase;
	private clsInvoices objClsInvoices;
	private clsPayment objClsPayment;
	private clsCredit objClsCredit;
	private clsFuturePayments objClsFuturePayments;
	/**
	 * Only affects which type is selected first, in renderUI.
	 */
	private boolean selectCredit;

	/* entry 0 of the apply-to spinner is "as a credit" when no invoice was passed in */
	private List<clsInvoices> invoicesToApply = new ArrayList<clsInvoices>();
	/**
	 * Mirrors the type spinner's adapter in order, so a spinner position maps straight back to a
	 * type.
	 */
	private List<String> paymentTypes = new ArrayList<String>();
	/**
	 * Card i in this list has radio button id i + 1. The receiver may replace the whole list.
	 */
	private ArrayList<clsCaseCreditCard> caseCreditCards = new ArrayList<clsCaseCreditCard>();
	/**
	 * Set before the first server request, so switching the type back and forth does not request
	 * the cards again.
	 */
	private boolean creditCardsRequested;

	private TextView headerTextView, creditAvailableTextView, paymentDateTextView, cardExpiryTextView;
	private Spinner applyToSpinner, paymentTypeSpinner;
	private EditText amountEditText, memoEditText;
	private EditText cardHolderEditText, cardNumberEditText, cardCvvEditText, cardAddressLine1EditText,
			cardAddressLine2EditText, cardCityEditText, cardStateEditText, cardZipEditText;
	private LinearLayout cardLayout, newCardLayout;
	private RadioGroup cardsRadioGroup;
	private Button editCardButton, deleteCardButton;

	private ComplexDatePicker paymentDatePicker;
	private MonthYearPicker cardExpiryPicker;
	private InputMethodManager inputMethodManager;
	private BLCommonOperations objBlCommonOperations;
	private AddPaymentScreenBroadcastReceiver objBroadcastReceiver;

	/**
	 * Must run after objBlCommonOperations is created, because the input filters are built from
	 * it.
	 */
	private void getAllIds() {
		headerTextView = (TextView) findViewById(R.id.addPaymentHeaderTextView);
		headerTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		applyToSpinner = (Spinner) findViewById(R.id.addPaymentApplyToSpinner);
		creditAvailableTextView = (TextView) findViewById(R.id.addPaymentCreditAvailableTextView);
		creditAvailableTextView.setTypeface(SharedVariables.font);
		paymentTypeSpinner = (Spinner) findViewById(R.id.addPaymentTypeSpinner);

		amountEditText = (EditText) findViewById(R.id.addPaymentAmountEditText);
		amountEditText.setTypeface(SharedVariables.font);
		amountEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		amountEditText.addTextChangedListener(new DecimalTextWatcher(amountEditText, 10, 2));

		paymentDateTextView = (TextView) findViewById(R.id.addPaymentDateTextView);
		paymentDateTextView.setTypeface(SharedVariables.font);
		paymentDatePicker = new ComplexDatePicker(this, false);
		paymentDatePicker.build();
		paymentDatePicker.bind(paymentDateTextView);

		memoEditText = (EditText) findViewById(R.id.addPaymentMemoEditText);
		memoEditText.setTypeface(SharedVariables.font);
		memoEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		memoEditText.addTextChangedListener(new TextLengthTextWatcher(7999, memoEditText, this));

		cardLayout = (LinearLayout) findViewById(R.id.addPaymentCardLayout);
		cardsRadioGroup = (RadioGroup) findViewById(R.id.addPaymentCardsRadioGroup);
		editCardButton = (Button) findViewById(R.id.addPaymentEditCardButton);
		deleteCardButton = (Button) findViewById(R.id.addPaymentDeleteCardButton);
		newCardLayout = (LinearLayout) findViewById(R.id.addPaymentNewCardLayout);
		cardHolderEditText = (EditText) findViewById(R.id.addPaymentCardHolderEditText);
		cardNumberEditText = (EditText) findViewById(R.id.addPaymentCardNumberEditText);
		cardNumberEditText.setFilters(objBlCommonOperations.setFilters("filterToCreditCard"));
		cardNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardExpiryTextView = (TextView) findViewById(R.id.addPaymentCardExpiryTextView);
		cardCvvEditText = (EditText) findViewById(R.id.addPaymentCardCvvEditText);
		cardCvvEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The CVV takes digits only and is masked like a password.
		cardCvvEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		cardAddressLine1EditText = (EditText) findViewById(R.id.addPaymentCardAddressLine1EditText);
		cardAddressLine2EditText = (EditText) findViewById(R.id.addPaymentCardAddressLine2EditText);
		cardCityEditText = (EditText) findViewById(R.id.addPaymentCardCityEditText);
		cardStateEditText = (EditText) findViewById(R.id.addPaymentCardStateEditText);
		cardZipEditText = (EditText) findViewById(R.id.addPaymentCardZipEditText);
		// Holder and address fields share one text filter; the card number gets its own card
		// filter above.
		for (EditText editText : new EditText[] { cardHolderEditText, cardAddressLine1EditText, cardAddressLine2EditText,
				cardCityEditText, cardStateEditText, cardZipEditText }) {
			editText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		}

		cardExpiryPicker = new MonthYearPicker(this);
		cardExpiryPicker.build(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The text is for display only: getCreditCard checks that it is not blank but
				// reads the month and year from the picker itself.
				cardExpiryTextView.setText(cardExpiryPicker.getSelectedMonthName() + " " + cardExpiryPicker.getSelectedYear());
			}
		});
		cardExpiryTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
				cardExpiryPicker.show();
			}
		});

		// Checking a radio button swaps between the new-card fields and the edit and delete
		// buttons.
		cardsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showSelectedCard();
			}
		});
		editCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 means the new-card button is checked, so nothing opens; the button is hidden
				// then anyway.
				int position = getSelectedCardPosition();
				if (position >= 0) {
					Intent intent = new Intent(AddPaymentScreen.this, UpdateCreditCardScreen.class);
					// The position goes with the card so the update broadcast can replace the same
					// list slot.
					intent.putExtra("objClsCreditCard", caseCreditCards.get(position));
					intent.putExtra("position", position);
					startActivity(intent);
				}
			}
		});
		deleteCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = getSelectedCardPosition();
				if (position >= 0) {
					// On success the receiver removes the card at this position from the list.
					new BLCreditCardOperations().deleteCreditCard(AddPaymentScreen.this,
							caseCreditCards.get(position).getCaseCreditCardID(), position);
				}
			}
		});
	}

	/* Fills the apply-to and type choices and the fields from the extras. */
	private void renderUI() {
		List<String> applyToLabels = new ArrayList<String>();
		// When editing a payment or a credit the apply-to spinner is hidden, so the target cannot
		// change.
		boolean isEdit = objClsPayment != null || objClsCredit != null;
		// Three cases: a passed invoice is the only entry; a new entry without one gets the credit
		// entry followed by the case's open invoices; an edit without one leaves the list empty. A
		// case with two open invoices gives three entries: credit, first invoice, second invoice.
		if (objClsInvoices != null) {
			invoicesToApply.add(objClsInvoices);
		} else if (!isEdit) {
			// a null entry stands for "as a credit"
			invoicesToApply.add(null);
			List<clsInvoices> openInvoices = objCase.getCaseInvoicesWithOutStandingAmount();
			if (openInvoices != null) {
				invoicesToApply.addAll(openInvoices);
			}
		}
		for (clsInvoices invoice : invoicesToApply) {
			applyToLabels.add(invoice == null ? getString(R.string.add_payment_as_credit) : getInvoiceLabel(invoice));
		}
		applyToSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, applyToLabels));
		// Locked when an invoice was passed, so that invoice cannot be swapped for another.
		applyToSpinner.setEnabled(objClsInvoices == null);
		applyToSpinner.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		// Each selection, including any the spinner reports for its first item, reloads the types
		// with null so the current type is kept if it is still allowed.
		applyToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				loadPaymentTypes(null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showCardLayout();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// A new entry defaults to today's date.
		Date paymentDate = new Date();
		if (objClsPayment != null) {
			headerTextView.setText(getString(R.string.editPaymentMenuTitle));
			amountEditText.setText(SharedVariables.twoDFormat.format(objClsPayment.getPaymentAmount()));
			memoEditText.setText(objClsPayment.getPaymentNote());
			// Falls back to today when the stored date is blank or cannot be parsed.
			paymentDate = dateOrToday(objClsPayment.getUserGivenPaymentDate());
			// The stored type is passed so it is reselected, and added to the list if it is not
			// among the default types.
			loadPaymentTypes(objClsPayment.getPaymentType());
		} else if (objClsCredit != null) {
			headerTextView.setText(getString(R.string.add_payment_edit_credit_title));
			amountEditText.setText(SharedVariables.twoDFormat.format(objClsCredit.getCreditAmount()));
			memoEditText.setText(objClsCredit.getCreditNotes());
			paymentDate = dateOrToday(objClsCredit.getUserGivenCreditDate());
			loadPaymentTypes(objClsCredit.getCreditAmountReceivedType());
		} else {
			if (objClsFuturePayments != null) {
				headerTextView.setText(getString(R.string.text_future_payment));
				amountEditText.setText(SharedVariables.twoDFormat.format(objClsFuturePayments.getFuturePaymentAmount()));
				memoEditText.setText(objClsFuturePayments.getFuturePaymentNote());
			} else {
				// Without an invoice the new entry is saved as a credit, so the header says so.
				headerTextView.setText(getString(objClsInvoices != null ? R.string.add_payement : R.string.credit));
			}
			// Credit is only offered when an invoice is selected, so without one this request is
			// ignored and the spinner stays on its first type.
			loadPaymentTypes(selectCredit ? TYPE_CREDIT : null);
		}
		// The date is applied last, after the type list is built.
		paymentDatePicker.setSelectedDate(paymentDate);
	}

	private Date dateOrToday(String userGivenDate) {
		// A blank date skips parsing entirely; a parse that returns null also falls to today.
		Date date = StringUtils.isBlank(userGivenDate) ? null : objBlCommonOperations.convertStringToDate(userGivenDate);
		return date != null ? date : new Date();
	}

	private String getInvoiceLabel(clsInvoices invoice) {
		// A blank invoice number shows the nil text in place of the number; the label then adds
		// the two-decimal balance.
		String number = StringUtils.isBlank(invoice.getInvoiceNumber()) ? getString(R.string.invoiceListNumberTextViewNil)
				: getString(R.string.invoice) + " " + invoice.getInvoiceNumber();
		return number + " - " + getString(R.string.textviewAmount) + SharedVariables.twoDFormat.format(getInvoiceBalance(invoice));
	}

	private double getInvoiceBalance(clsInvoices invoice) {
		// The balance comes from the same display values the invoice screens compute, taken by its
		// "Balance" key.
		Double balance = new BLInvoiceOperations().getInvoiceDisplayValuesFor(invoice, invoice.getInvoiceDiscountPercent(),
				invoice.getInvoiceItemValues()).get("Balance");
		// A missing "Balance" entry counts as 0, so any positive card or credit amount for that
		// invoice fails the balance check.
		return balance != null ? balance : 0.0;
	}

	/* the invoice the payment goes to, or null for a credit */
	private clsInvoices getSelectedInvoice() {
		// An edited payment always stays on its own invoice, whatever the hidden spinner holds.
		if (objClsPayment != null) {
			return objClsInvoices;
		}
		int position = applyToSpinner.getSelectedItemPosition();
		// An out-of-range position, such as -1 on an empty spinner, gives null, which is treated
		// as a credit.
		return position >= 0 && position < invoicesToApply.size() ? invoicesToApply.get(position) : null;
	}

	/*
	 * Cash, check and money order always; a card for new payments and credits; the case's credits
	 * only to pay an invoice. An edited entry keeps its own type.
	 */
	private void loadPaymentTypes(String typeToSelect) {
		// The current choice is read before the adapter is replaced, because the new adapter
		// resets the selection.
		String current = typeToSelect != null ? typeToSelect : (String) paymentTypeSpinner.getSelectedItem();
		paymentTypes.clear();
		for (String type : OTHER_TYPES) {
			paymentTypes.add(type);
		}
		if (objClsPayment == null && objClsCredit == null) {
			paymentTypes.add(TYPE_CREDIT_CARD);
			if (getSelectedInvoice() != null) {
				paymentTypes.add(TYPE_CREDIT);
			}
		} else if (current != null && !paymentTypes.contains(current)) {
			paymentTypes.add(current);
		}
		paymentTypeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, paymentTypes));
		// If the old type is no longer allowed, for example Credit after switching to "as a
		// credit", the spinner stays on its first entry.
		if (current != null && paymentTypes.contains(current)) {
			paymentTypeSpinner.setSelection(paymentTypes.indexOf(current));
		}
		// The available credit is recomputed on every reload but only shown when Credit is
		// offered.
		creditAvailableTextView.setText(getString(R.string.creditsavailableforthispropertymessage) + " $"
				+ SharedVariables.twoDFormat.format(new BLCreditOperations().getCreditAvailableForCase(objCase)));
		creditAvailableTextView.setVisibility(paymentTypes.contains(TYPE_CREDIT) ? View.VISIBLE : View.GONE);
		// The card section must follow the type that is now selected.
		showCardLayout();
	}

	private String getSelectedPaymentType() {
		int position = paymentTypeSpinner.getSelectedItemPosition();
		// With no valid selection the type falls back to Cash.
		return position >= 0 && position < paymentTypes.size() ? paymentTypes.get(position) : OTHER_TYPES[0];
	}

	/* The card part shows for card payments; the case's saved cards are asked for the first time. */
	private void showCardLayout() {
		boolean isCard = TYPE_CREDIT_CARD.equals(getSelectedPaymentType());
		cardLayout.setVisibility(isCard ? View.VISIBLE : View.GONE);
		// Only a case with a positive server id asks for cards. Otherwise the radio group stays
		// empty, and the new-card fields are used.
		if (isCard && !creditCardsRequested && objCase.getCaseID() != null && objCase.getCaseID() > 0) {
			creditCardsRequested = true;
			new BLCreditCardOperations().getCreditCardsFromServer(this, objCase.getCaseID());
		}
		showSelectedCard();
	}

	/* One radio button a saved card, then one for a new card, which is checked by default. */
	private void loadCreditCards() {
		// The group is emptied first so repeated broadcasts do not stack duplicate buttons.
		cardsRadioGroup.removeAllViews();
		for (int i = 0; i < caseCreditCards.size(); i++) {
			clsCaseCreditCard card = caseCreditCards.get(i);
			// A null number shows as empty. Numbers longer than four characters show only the last
			// four, for example "1234567890123456" becomes "XXXX-3456"; shorter ones show in full.
			String number = card.getCaseCreditCardNumber() == null ? "" : card.getCaseCreditCardNumber();
			RadioButton radioButton = new RadioButton(this);
			// Ids start at 1 so that id - 1 is the list position. With two cards the ids are 1 and
			// 2 and the new card is 3; checking 2 selects position 1.
			radioButton.setId(i + 1);
			radioButton.setText(card.getCaseCreditCardHolderName() + " "
					+ (number.length() > 4 ? "XXXX-" + number.substring(number.length() - 4) : number) + " "
					+ card.getCaseCreditCardExpirationMonth() + "/" + card.getCaseCreditCardExpirationYear());
			cardsRadioGroup.addView(radioButton);
		}
		RadioButton newCard = new RadioButton(this);
		// The new card's id minus one equals the list size, which getSelectedCardPosition maps to
		// -1.
		newCard.setId(caseCreditCards.size() + 1);
		newCard.setText(getString(R.string.add_payment_new_card));
		cardsRadioGroup.addView(newCard);
		// Every rebuild resets the choice to the new card; the edit broadcast restores the
		// previous choice afterwards.
		cardsRadioGroup.check(newCard.getId());
		showSelectedCard();
	}

	/* position in caseCreditCards of the checked card, -1 for a new card */
	private int getSelectedCardPosition() {
		// With nothing checked the group returns -1, so this gives -2, which the range check below
		// turns into -1.
		int position = cardsRadioGroup.getCheckedRadioButtonId() - 1;
		return position >= 0 && position < caseCreditCards.size() ? position : -1;
	}

	private void showSelectedCard() {
		boolean savedCard = getSelectedCardPosition() >= 0;
		newCardLayout.setVisibility(savedCard ? View.GONE : View.VISIBLE);
		editCardButton.setVisibility(savedCard ? View.VISIBLE : View.GONE);
		deleteCardButton.setVisibility(savedCard ? View.VISIBLE : View.GONE);
	}

	/*
	 * The checked saved card, or a new card from the fields, checked as the add card screen checks
	 * one; null after an alert.
	 */
	private clsCaseCreditCard getCreditCard() {
		// A saved card is returned without any field checks.
		int position = getSelectedCardPosition();
		if (position >= 0) {
			return caseCreditCards.get(position);
		}
		String holder = cardHolderEditText.getText().toString().trim();
		// Spaces and hyphens are removed, so "1234 5678" is validated as "12345678".
		String number = cardNumberEditText.getText().toString().replaceAll("[\\s\\-]", "");
		String expiry = cardExpiryTextView.getText().toString().trim();
		String cvv = cardCvvEditText.getText().toString().trim();
		String addressLine1 = cardAddressLine1EditText.getText().toString().trim();
		String addressLine2 = cardAddressLine2EditText.getText().toString().trim();
		String city = cardCityEditText.getText().toString().trim();
		String state = cardStateEditText.getText().toString().trim();
		String zip = cardZipEditText.getText().toString().trim();
		// Checks run in this order, and only the first failure is alerted before null is returned.
		if (StringUtils.isBlank(holder)) {
			cardHolderEditText.requestFocus();
			SharedVariables.showAlertMessage(getString(R.string.common_card_holder_name_validation), this);
		} else if (StringUtils.isBlank(number)) {
			cardNumberEditText.requestFocus();
			SharedVariables.showAlertMessage(getString(R.string.common_card_number_validation), this);
		} else if (StringUtils.isBlank(cvv)) {
			cardCvvEditText.requestFocus();
			SharedVariables.showAlertMessage(getString(R.string.common_card_cvv_validation), this);
		} else if (StringUtils.isBlank(expiry)) {
			SharedVariables.showAlertMessage(getString(R.string.common_card_exp_validation), this);
		} else if (!StringUtils.isNoneBlank(addressLine1, city, state, zip)) {
			SharedVariables.showAlertMessage(getString(R.string.BlankValuesInCreditCard), this);
		} else if (cvv.length() != 3 && cvv.length() != 4) {
			SharedVariables.showAlertMessage(getString(R.string.credit_card_cvv), this);
		} else if (cardExpiryPicker.getSelectedYear() == cardExpiryPicker.getCurrentYear()
				&& cardExpiryPicker.getSelectedMonth() < cardExpiryPicker.getCurrentMonth()) {
			SharedVariables.showAlertMessage(getString(R.string.invalid_credit_card_exp_date_info), this);
		} else {
			// The new card gets id 0 and is stored with one added to the picker's month value.
			return new clsCaseCreditCard(0, objCase.getCaseID(), number, holder, cardExpiryPicker.getSelectedMonth() + 1,
					cardExpiryPicker.getSelectedYear(), Integer.parseInt(cvv), addressLine1, addressLine2, city, state, zip, false,
					true);
		}
		return null;
	}

	/* the first enabled gateway of the firm, synced from the server; null when there is none */
	private Integer getPayFlowID() {
		// Gateways are read from the local database.
		List<clsPaymentGateWayPayFlowIDs> payFlows = new BLPaymentOperations().getPaymentGatewaysFromDB();
		if (payFlows != null) {
			for (clsPaymentGateWayPayFlowIDs payFlow : payFlows) {
				// A null enabled flag counts as disabled; the first enabled gateway in list order
				// wins.
				if (Boolean.TRUE.equals(payFlow.getIsPayFlowEnabled())) {
					return payFlow.getPayFlowID();
				}
			}
		}
		return null;
	}

	// click listener of the save button
	public void addPaymentBtnClick(View view) {
		hideKeyboard(view);
		double amount = 0;
		// An empty or non-numeric amount becomes 0, which the check below rejects.
		try {
			amount = Double.parseDouble(amountEditText.getText().toString().trim());
		} catch (Exception e) {
			amount = 0;
		}
		String paymentDate = paymentDatePicker.getConvertionDateStringShort();
		String memo = memoEditText.getText().toString().trim();
		String paymentType = getSelectedPaymentType();
		clsInvoices invoice = getSelectedInvoice();
		Date currentDate = objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());

		// Amount and date are checked before anything is changed or sent.
		if (amount <= 0) {
			SharedVariables.showAlertMessage(getString(R.string.addUpdate_GPSTimer_Alert_please_enter_valid_amt), this);
			amountEditText.requestFocus();
			return;
		}
		if (StringUtils.isBlank(paymentDate)) {
			SharedVariables.showAlertMessage(getString(R.string.add_futurePayments_please_enter_payment_date_msg), this);
			return;
		}

		// An edited payment is updated in place and sent to the server with any listed type; the
		// invoice, credit and card checks below do not apply to edits.
		if (objClsPayment != null) {
			objClsPayment.setPaymentAmount(amount);
			objClsPayment.setPaymentType(paymentType);
			objClsPayment.setUserGivenPaymentDate(paymentDate);
			objClsPayment.setPaymentNote(memo);
			objClsPayment.setPaymentUpdatedTimestamp(currentDate);
			new BLPaymentOperations().editPaymentInServer(objClsPayment, objClsInvoices, this, true);
			return;
		}
		// An edited credit follows the same path through its own server call.
		if (objClsCredit != null) {
			objClsCredit.setCreditAmount(amount);
			objClsCredit.setCreditAmountReceivedType(paymentType);
			objClsCredit.setUserGivenCreditDate(paymentDate);
			objClsCredit.setCreditNotes(memo);
			new BLCreditOperations().editCreditInServer(objClsCredit, this, true);
			return;
		}

		boolean isCard = TYPE_CREDIT_CARD.equals(paymentType);
		// Card and credit payments to an invoice may not exceed its balance: with a balance of
		// 40.00, an amount of 50 is refused, while a cash payment of 50 is allowed.
		if (invoice != null && (isCard || TYPE_CREDIT.equals(paymentType)) && amount > getInvoiceBalance(invoice)) {
			SharedVariables.showAlertMessage(getString(R.string.new_invoive_amount_paid_validation_msg), this);
			return;
		}
		// Paying from credits is also limited by what the case has available.
		if (TYPE_CREDIT.equals(paymentType) && amount > new BLCreditOperations().getCreditAvailableForCase(objCase)) {
			SharedVariables.showAlertMessage(getString(R.string.add_payment_not_enough_credit), this);
			return;
		}
		clsCaseCreditCard objCreditCard = null;
		Integer payFlowID = null;
		// A card payment needs a valid card and an enabled gateway before anything is sent.
		if (isCard) {
			objCreditCard = getCreditCard();
			if (objCreditCard == null) {
				return;
			}
			payFlowID = getPayFlowID();
			if (payFlowID == null) {
				SharedVariables.showAlertMessage(getString(R.string.add_payment_no_card_gateway), this);
				return;
			}
		}
		// Connectivity is checked only after the field checks, so field alerts come first.
		if ((isCard || TYPE_CREDIT.equals(paymentType)) && !objBlCommonOperations.checkInternetConnection(this)) {
			SharedVariables.showAlertMessage(getString(R.string.check_internet), this);
			return;
		}

		// The case's local id, narrowed to int, is stored on the new record beside its server id.
		int caseSLNo = objCase.getId().intValue();
		// With no invoice the entry becomes a credit, and the route then depends on whether it
		// takes a future payment and whether a card is used.
		if (invoice == null) {
			clsCredit credit = new clsCredit(0L, 0, objCase.getCaseID(), caseSLNo, SharedVariables.employeeId, paymentType,
					amount, memo, false, isCard, paymentDate, true, currentDate, currentDate);
			if (objClsFuturePayments != null) {
				BLTakeFuturePaymentOperations objBlTakeFuturePaymentOperations = new BLTakeFuturePaymentOperations();
				if (isCard) {
					objBlTakeFuturePaymentOperations.addFuturePaymentAsCreditUsingCreditCard(this, credit, objCreditCard,
							objCreditCard.getIsCreditCardUpdated(), objCase, payFlowID, objClsFuturePayments);
				} else {
					objBlTakeFuturePaymentOperations.addFuturePaymentAsCredit(this, credit, objCase, objClsFuturePayments);
				}
			} else if (isCard) {
				new BLCaseAndPaymentOperations().addCreditUsingCreditCard(credit, objCreditCard, objCase,
						objCreditCard.getIsCreditCardUpdated(), payFlowID, null, this);
			} else {
				new BLCreditOperations().addCreditToDB(credit, null, this);
			}
			return;
		}

		// The payment carries both the invoice's server id and its local id.
		clsPayment payment = new clsPayment(0L, 0, invoice.getInvoiceID(), invoice.getId().intValue(), objCase.getCaseID(),
				caseSLNo, paymentDate, memo, false, isCard, amount, paymentType, currentDate, currentDate,
				SharedVariables.employeeId, true);
		if (objClsFuturePayments != null) {
			BLTakeFuturePaymentOperations objBlTakeFuturePaymentOperations = new BLTakeFuturePaymentOperations();
			if (isCard) {
				objBlTakeFuturePaymentOperations
						.takeFuturePaymentUsingCreditCardwithCreditCardUpdatedForInvoiceThroughPayFlowIdAndFuturePaymentObject(
								payment, objCreditCard, objCreditCard.getIsCreditCardUpdated(), invoice, objCase, payFlowID,
								objClsFuturePayments, this);
			} else if (TYPE_CREDIT.equals(paymentType)) {
				objBlTakeFuturePaymentOperations.takeFuturePaymentToInvoiceUsingCredit(payment, objCase, invoice,
						objClsFuturePayments, this);
			} else if (objClsFuturePayments.getFuturePaymentID() != null && objClsFuturePayments.getFuturePaymentID() > 0) {
				// a future payment the server knows is taken there
				objBlTakeFuturePaymentOperations.takeFuturePaymentForInvoiceForPaymentTypeOther(objClsFuturePayments, payment,
						objCase, this);
			} else {
				// A future payment with no server id is saved locally together with the new
				// payment.
				new BLPaymentOperations().insertPaymentToDB(payment, this, invoice, objClsFuturePayments);
			}
		} else if (isCard) {
			new BLCaseAndPaymentOperations().addPaymentUsingCreditCardWithCreditCardUpdatedForInvoiceObjectWithCaseThroughPayFlowId(
					payment, objCreditCard, objCreditCard.getIsCreditCardUpdated(), invoice, objCase, payFlowID, null, this);
		} else if (TYPE_CREDIT.equals(paymentType)) {
			new BLCaseAndPaymentOperations().addPaymentUsingCreditForCaseAndForInvoice(payment, objCase, invoice, null, this);
		} else {
			// The remaining types are saved locally with no future payment attached.
			new BLPaymentOperations().insertPaymentToDB(payment, this, invoice, null);
		}
	}

	// click listener of the close button
	public void addPaymentCloseBtnOnclick(View view) {
		hideKeyboard(view);
		finish();
	}

	private void hideKeyboard(View view) {
		// The manager may be null if the system service was unavailable, so hiding is skipped
		// then.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			// Phones get a full-screen theme locked to portrait, set before super.onCreate so it
			// applies to this window; tablets keep the default style and do not close on a tap
			// outside the window.
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_payment_screen);
		// A static reference lets other code reach this screen; onDestroy clears it only if a
		// newer instance has not replaced it.
		SharedVariables.AddPaymentScreen = this;

		objBlCommonOperations = new BLCommonOperations();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			objCase = extras.getParcelable("clsCase");
			objClsInvoices = extras.getParcelable("objClsInvoices");
			objClsPayment = extras.getParcelable("objClsPayment");
			objClsCredit = extras.getParcelable("objClsCredit");
			objClsFuturePayments = extras.getParcelable("objClsFuturePayments");
			selectCredit = extras.getBoolean("selectCredit", false);
		}
		// Order matters: the extras must be loaded before the views are wired, and both before
		// rendering.
		getAllIds();
		renderUI();

		// One receiver serves three actions; the single unregisterReceiver call in onDestroy
		// removes all three registrations.
		objBroadcastReceiver = new AddPaymentScreenBroadcastReceiver();
		registerReceiver(objBroadcastReceiver, new IntentFilter(getString(R.string.add_payment_screen_receiver)));
		registerReceiver(objBroadcastReceiver, new IntentFilter(getString(R.string.add_payment_screen_receiver2)));
		registerReceiver(objBroadcastReceiver, new IntentFilter(getString(R.string.UpdatedCreditCardBroadcast)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(objBroadcastReceiver);
		if (SharedVariables.AddPaymentScreen == this) {
			SharedVariables.AddPaymentScreen = null;
		}
	}

	/**
	 * The case's cards from the server, a card deleted on the server and a card edited on the
	 * update card screen.
	 */
	class AddPaymentScreenBroadcastReceiver extends BroadcastReceiver {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			int errorCode = intent.getIntExtra("errorCode", -1);
			// Error codes 0, 1 and 2 count as success; a missing code reads as -1 and fails.
			boolean succeeded = errorCode == 0 || errorCode == 1 || errorCode == 2;
			if (getString(R.string.add_payment_screen_receiver2).equals(action)) {
				// The list is replaced only on success, but the buttons are rebuilt either way, so
				// the new-card option always appears.
				if (succeeded && intent.getSerializableExtra("creditCardsList") != null) {
					caseCreditCards = (ArrayList<clsCaseCreditCard>) intent.getSerializableExtra("creditCardsList");
				}
				loadCreditCards();
			} else if (getString(R.string.add_payment_screen_receiver).equals(action)) {
				// The key is read as spelled here, so the sender must use the same spelling.
				int position = intent.getIntExtra("postion", -1);
				if (succeeded && position >= 0 && position < caseCreditCards.size()) {
					caseCreditCards.remove(position);
					loadCreditCards();
				}
			} else if (getString(R.string.UpdatedCreditCardBroadcast).equals(action)) {
				int position = intent.getIntExtra("position", -1);
				clsCaseCreditCard updatedCard = intent.getParcelableExtra("objClsCreditCard");
				if (updatedCard != null && position >= 0 && position < caseCreditCards.size()) {
					caseCreditCards.set(position, updatedCard);
					// The checked id is saved because the rebuild checks the new card. The ids
					// depend only on positions, and the list size is unchanged, so the same id
					// still points to the edited card.
					int checkedId = cardsRadioGroup.getCheckedRadioButtonId();
					loadCreditCards();
					cardsRadioGroup.check(checkedId);
				}
			}
		}
	}
}
