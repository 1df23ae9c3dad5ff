/*
 * Adds a future payment to a case or edits one passed in the launching intent, with
 * `objClsFuturePayments` set to null meaning add mode. `onCreate` creates `BLCommonOperations` and
 * wires the views in `getAllIds`, then reads the extras and either prefills the form through
 * `renderUI` or limits the date picker to today onward. The save button validates the amount and
 * date. It then finishes when nothing changed, sends an edited record through
 * `editFuturePaymentInServer`, or shows a progress dialog and stores a new record through
 * `addFuturepaymentsToDB`. A receiver registered in `onCreate` and unregistered in `onDestroy`
 * closes the screen on the employee finish broadcast.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFuturePaymentsOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.DecimalTextWatcher;
import com.gallerex.dharani.android.presentationlayer.model.LabelForEditText;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class AddUpdateFuturePaymentScreen extends AbstractActivity {

	/**
	 * Stays null in add mode; when set from the extras it is prefilled, compared against the form
	 * on save and changed in place before the server edit.
	 */
	private clsFuturePayments objClsFuturePayments = null;
	/**
	 * Read only on the add path, where its case ID and id link the new record to the case.
	 */
	private clsCase objCase;
	private InputMethodManager inputMethodManager;
	private EditText remaindetAmountEditText, paymentRemainderMemoeditText;
	private TextView remainderDateEditTxt;
	/**
	 * Created only on the add path; `onDestroy` dismisses it if it is still showing.
	 */
	private ProgressDialog pd = null;
	private ComplexDatePicker futurePaymentDatePicker;

	private TextView textViewHeadr;
	/**
	 * Written by the layout listener on the memo field and read by its touch listener, which
	 * compares it with 7.
	 */
	private int memoTextboxLineCount = 0;

	private FuturePaymentBroadcasstReceiver broadcasstReceiver;
	private BLCommonOperations objBLCommonOperations;

	/**
	 * Closes this screen on the employee finish broadcast; it is registered in `onCreate` and
	 * unregistered in `onDestroy`.
	 */
	class FuturePaymentBroadcasstReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent != null){

				if(intent.getAction().equals(SharedVariables.globalContext.getString(R.string.EMPLOYEE_BROADCAST_FINISH_ACTION))){

					// This calls the outer activity's `finish`, not anything on the receiver.
					finish();

				}

			}


		}

	}

	/**
	 * Must run after `objBLCommonOperations` is created, because the date and memo filters below
	 * call it.
	 */
	private void getAllIds(){

		textViewHeadr = (TextView)findViewById(R.id.txtTask_title);		//Header Title of The screen
		textViewHeadr.setTypeface(SharedVariables.font,Typeface.BOLD);

		//Hint for editText
		TextView remaindAmountHint = (TextView)findViewById(R.id.add_future_Payment_remaind_amountHint);
		remaindAmountHint.setTypeface(SharedVariables.font);
		//Date
		TextView remainderDateTxt = (TextView)findViewById(R.id.add_future_Payment_remaind_date_Hint);
		remainderDateTxt.setTypeface(SharedVariables.font);
		//Memo
		TextView futurePaymentMemo = (TextView)findViewById(R.id.add_future_Payment_memo_Hint);
		futurePaymentMemo.setTypeface(SharedVariables.font);

		remainderDateEditTxt = (TextView)findViewById(R.id.add_future_Payment_remaind_date);
		remainderDateEditTxt.setTypeface(SharedVariables.font);
		remainderDateEditTxt.setTextColor(getResources().getColor(R.color.app_blue_color));
		// The date text view gets the same named input filter as the memo field.
		remainderDateEditTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		remainderDateEditTxt.setHint(SharedVariables.globalContext.getString(R.string.popup_select_date));
		remainderDateEditTxt.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.gray_text_color));

		remaindetAmountEditText = (EditText)findViewById(R.id.add_future_Payment_remaind_amount);

		remaindetAmountEditText.setTextColor(getResources().getColor(R.color.app_blue_color));
		remaindetAmountEditText.setTypeface(SharedVariables.font);
		remaindetAmountEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);				//Accept only decimal numbers
		remaindetAmountEditText.setText("");
		new LabelForEditText(R.id.add_future_Payment_memo_Hint, R.id.add_future_Payment_memo, R.id.memoTxt, this);
		remaindetAmountEditText.addTextChangedListener(new DecimalTextWatcher(remaindetAmountEditText, 10, 2));

		paymentRemainderMemoeditText = (EditText)findViewById(R.id.add_future_Payment_memo);
		paymentRemainderMemoeditText.setTextColor(getResources().getColor(R.color.app_blue_color));
		paymentRemainderMemoeditText.setTypeface(SharedVariables.font);
		paymentRemainderMemoeditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));


		paymentRemainderMemoeditText
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							// A single layout listener refreshes the line count on every
							// layout pass.
							@Override
							public void onGlobalLayout() {

								memoTextboxLineCount = paymentRemainderMemoeditText
										.getLineCount();
							}
						});

		paymentRemainderMemoeditText.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch( View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of child view
				// memoTextboxLineCount holds the count from the last layout, not this touch, so
				// the lock can lag by one layout.
				if (memoTextboxLineCount > 7)
					v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		paymentRemainderMemoeditText.addTextChangedListener(new TextLengthTextWatcher(7999, paymentRemainderMemoeditText, this));

		// The picker has to exist before `onCreate` reads the extras, because both `renderUI` and
		// the add branch set its minimum date.
		futurePaymentDatePicker = new ComplexDatePicker(this,false);
		futurePaymentDatePicker.build();
		// Binding ties the picker to the date text view, and save reads the chosen date from the
		// picker, not from that text.
		futurePaymentDatePicker.bind(remainderDateEditTxt);

	}

	/**
	 * Precondition: `objClsFuturePayments` is non-null; this switches the header to the edit title
	 * and copies amount, note and date into the form.
	 */
	private void renderUI(){
		textViewHeadr.setText(SharedVariables.globalContext.getString(R.string.leftMenu_edit_future_payment));

		remaindetAmountEditText.setText(SharedVariables.twoDFormat.format(objClsFuturePayments.getFuturePaymentAmount()));

		paymentRemainderMemoeditText.setText(objClsFuturePayments.getFuturePaymentNote());

		// The minimum date is the earlier of today and the stored date, so an overdue date stays
		// selectable. For example, a date of last week gives a minimum of last week, while a date
		// of next week gives a minimum of today.
		if(objClsFuturePayments.getFuturePaymentScheduledDate() != null) {

			Date currentDate = new Date();
			if(objClsFuturePayments.getFuturePaymentScheduledDate().after(currentDate))
				futurePaymentDatePicker.setMinDate(currentDate);
			else
				futurePaymentDatePicker.setMinDate(objClsFuturePayments.getFuturePaymentScheduledDate());

			futurePaymentDatePicker.setSelectedDate(objClsFuturePayments.getFuturePaymentScheduledDate());
		}

	}

	// click listener for add future payment button.
	public void addFuturePaymentsBtnClick(View v) {
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

		// Stays 0 for blank or unparsable text, so for example "abc" fails the > 0 check below and
		// shows the valid-amount alert, while "12.5" becomes 12.5.
		double remainderAmount = 0;

		String remianderAmountStr = remaindetAmountEditText.getText().toString().trim();

		if(StringUtils.isNotBlank(remianderAmountStr)){
			try{
				remainderAmount = Double.parseDouble(remianderAmountStr);
			}catch(Exception e){
				remainderAmount = 0;
			}
		}


		String remainderDateStr = remainderDateEditTxt.getText().toString().trim();
		String paymentRemainderMemoStr = paymentRemainderMemoeditText.getText().toString().trim();

		// Today's date is rebuilt from the string returned by `date()`; the add path uses it for
		// both date fields of the new record.
		Date currentDate = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());

		if(remainderAmount > 0){
			if(StringUtils.isNotBlank(remainderDateStr)) {

				// The stored date comes from the picker's short date string; the text view is only
				// checked for being blank.
				Date futurePaymentDate = objBLCommonOperations.convertStringToDate(futurePaymentDatePicker.getConvertionDateStringShort());

				BLFuturePaymentsOperations objBLFuturePaymentsOperations = new BLFuturePaymentsOperations();

				// A non-null payment means edit mode; otherwise a new record is built for
				// `objCase`.
				if(objClsFuturePayments != null) {

					// These lines print to stdout the values that the unchanged check below
					// compares.
					System.out.println("Future Payments : " + remainderAmount + " two : " + objClsFuturePayments.getFuturePaymentAmount() );

					System.out.println("Future Payment Amount Comparision : " + (remainderAmount == objClsFuturePayments.getFuturePaymentAmount().doubleValue()));

					System.out.println("Notes : " + paymentRemainderMemoStr + " Note2 : " + objClsFuturePayments.getFuturePaymentNote());

					System.out.println("Dates : " + objClsFuturePayments.getFuturePaymentScheduledDate() + " Date2 : " + futurePaymentDate);

					System.out.println("Notes Comparision : " + paymentRemainderMemoStr.trim().equals(objClsFuturePayments.getFuturePaymentNote().trim()));

					System.out.println("Dates Comparision : " + futurePaymentDate.equals(objClsFuturePayments.getFuturePaymentScheduledDate()));

					// nothing changed: just close the screen
					if(remainderAmount == objClsFuturePayments.getFuturePaymentAmount() && paymentRemainderMemoStr.trim().equals(objClsFuturePayments.getFuturePaymentNote().trim()) && futurePaymentDate.equals(objClsFuturePayments.getFuturePaymentScheduledDate()))
						finish();
					else

					{
						// The record is changed in place and flagged as pending upload before
						// `editFuturePaymentInServer` receives it with this activity.
						objClsFuturePayments.setFuturePaymentAmount(remainderAmount);
						objClsFuturePayments.setFuturePaymentScheduledDate(futurePaymentDate);
						objClsFuturePayments.setFuturePaymentNote(paymentRemainderMemoStr);
						objClsFuturePayments.setIsFuturePaymentUploadPending(true);
						objBLFuturePaymentsOperations.editFuturePaymentInServer(objClsFuturePayments, this,true);
					}

				} else {

					// The dialog is shown before the add call; besides `onDestroy`, no line in
					// this class dismisses it.
					pd = SharedVariables
							.showActivityIndicator(
									SharedVariables.globalContext.getString(R.string.save),
									this);

					// `currentDate` fills both date arguments after the note, and the amount is
					// the parsed value that passed the > 0 check.
					objBLFuturePaymentsOperations.addFuturepaymentsToDB(new clsFuturePayments(0L, 0, objCase.getCaseID(), objCase.getId().intValue(), remainderAmount , 201, SharedVariables.employeeId, futurePaymentDate, paymentRemainderMemoStr,false, currentDate, currentDate,true), this);

				}
			} else
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.add_futurePayments_please_enter_payment_date_msg), this);
		} else{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.addUpdate_GPSTimer_Alert_please_enter_valid_amt), this);
		}

	}

	// click listener for close button of add future payment.
	public void addFuturePaymentsCloseBtnOnclick(View view) {
		// Hiding the keyboard first keeps it from staying open after the screen closes.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is set, so this comes before
		// `setContentView`.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		boolean isTabletScreen = SharedVariables.sharedPrefDate.getBoolean(
				"isTablet", false);
		// Phones get a no-action-bar theme and portrait lock, set before `super.onCreate`. On
		// tablets, touches outside the window do not finish it.
		if (!isTabletScreen) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else {
			setFinishOnTouchOutside(false);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_update_future_payment_screen);

		// Created before `getAllIds`, which uses it for the input filters.
		objBLCommonOperations = new BLCommonOperations();

		getAllIds();

		Bundle extras = getIntent().getExtras();

		// Without extras, neither record nor case is set and the date picker keeps no minimum.
		if (extras != null) {
			objClsFuturePayments = extras.getParcelable("objClsFuturePayments");

			objCase = extras.getParcelable("clsCase");

			if (objClsFuturePayments != null) {
				renderUI();
			}
			else
				futurePaymentDatePicker.setMinDate(new Date());

		}

		// Used by both button handlers to hide the keyboard.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


		broadcasstReceiver = new FuturePaymentBroadcasstReceiver();
		registerReceiver(broadcasstReceiver,new IntentFilter(SharedVariables.globalContext.getString(R.string.EMPLOYEE_BROADCAST_FINISH_ACTION)));

	}

	/**
	 * Dismissing a dialog that is still showing avoids leaking its window when the activity goes
	 * away.
	 */
	protected void onDestroy() {
		if(pd != null && pd.isShowing()){
			pd.dismiss();
		}

		super.onDestroy();

		// Pairs with the `registerReceiver` call in `onCreate`.
		unregisterReceiver(broadcasstReceiver);
	}
}
