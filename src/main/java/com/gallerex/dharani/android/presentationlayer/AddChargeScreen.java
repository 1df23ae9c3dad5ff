/*
 * Activity that gathers a charge's violation number, code, description, fine, date and memo for
 * one case and inserts it through BLAddOrUpdateChargeScreenOperations. onCreate picks the tablet
 * or phone setup, inflates the layout and creates both business objects before getAllIds, because
 * getAllIds asks objBLCommonOperations for input filters. It then reads the case identifiers from
 * the intent extras and registers a receiver that closes the screen on a shared broadcast action.
 * addChargeBtnClick is gated by the shared SharedVariables.alertDialogFlag, refreshes the field
 * strings through fieldsValidation and hands a new clsCharge to the insert call. onDestroy
 * dismisses the progress dialog, resets the shared flag, unregisters the receiver and drops its
 * references.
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
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateChargeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Covers the touch listeners below, which return false without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class AddChargeScreen extends AbstractActivity
{

	private EditText addChargeViolationNumber, addChargeViolationCode, addChargeViolationDescription, addChargeViolationFine, addChargeMemoEditText;
	private TextView addChargeViolationDate;
	/**
	 * Trimmed copies of the inputs; fieldsValidation fills them and addChargeBtnClick reads them
	 * right after, so that call must come first.
	 */
	private String addChargeViolationNumberStr, addChargeViolationCodeStr, addChargeViolationDescriptionStr, addChargeViolationFineStr, addChargeMemoStr, dateVariable;
	private Button addButton;

	private ComplexDatePicker chargeDatePicker;

	private InputMethodManager inputMethodManager;

	/**
	 * Both come from the intent extras; a caseId of 0 makes addChargeBtnClick look the case up by
	 * caseSLNo when saving.
	 */
	private int caseId;
	private long caseSLNo;

	private ProgressDialog progressDialog;

	/**
	 * Read from shared preferences in onCreate; it chooses between the tablet and phone window
	 * setup and whether the form's scroll view gets its touch listener.
	 */
	boolean is_tablet;

	BLCommonOperations objBLCommonOperations;

	/**
	 * Set by the layout listeners in getAllIds; both stay 0 until the first layout pass, so no
	 * touch can claim scrolling before then.
	 */
	private int memoTextboxLineCount = 0;
	private int descriptionTextboxLineCount = 0;

	BLAddOrUpdateChargeScreenOperations objBLAddChargeScreenOperations = null;

	private AddChargesScreenBroadcasstReceiver broadcasstReceiver;

	/**
	 * Finishes this screen when the broadcast action equals the shared finish string; a null
	 * intent or action is ignored.
	 */
	class AddChargesScreenBroadcasstReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null)
			{
				String action = intent.getAction();
				if (action != null)
				{
					if (action.equals(SharedVariables.globalContext.getString(R.string.finish_screens_broadcast_receiverfilter_name)))
					{
						finish();
					}
				}
			}
		}
	}

	/**
	 * Number, code and fine have runs of whitespace collapsed to one space, e.g. "  A   12 "
	 * becomes "A 12", while description and memo are only trimmed, so their line breaks survive.
	 * Only the description is checked: any other field may be empty. The date text is copied
	 * unchanged.
	 */
	private boolean fieldsValidation()
	{
		addChargeViolationNumberStr = addChargeViolationNumber.getText().toString().replaceAll("\\s+", " ").trim();
		addChargeViolationCodeStr = addChargeViolationCode.getText().toString().replaceAll("\\s+", " ").trim();
		addChargeViolationDescriptionStr = addChargeViolationDescription.getText().toString().trim();
		addChargeViolationFineStr = addChargeViolationFine.getText().toString().replaceAll("\\s+", " ").trim();
		addChargeMemoStr = addChargeMemoEditText.getText().toString().trim();
		dateVariable = addChargeViolationDate.getText().toString();

		if (StringUtils.isNotBlank(addChargeViolationDescriptionStr))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	// used to get all fields and assign a particular objects if needed
	private void getAllIds()
	{
		// On phones, touching the form lets the memo box's parent intercept again, undoing a claim
		// made by the memo or description listener so the page can scroll; returning false leaves
		// the event to the scroll view.
		if (!is_tablet)
		{
			((ScrollView) findViewById(R.id.addCharge_formScroll)).setOnTouchListener(new View.OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					findViewById(R.id.addcharge_memo_Edittext).getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});

		}

		addChargeViolationNumber = (EditText) findViewById(R.id.addCharge_violationNumber_Edittext);
		addChargeViolationNumber.setTypeface(SharedVariables.font);
		// objBLCommonOperations must already exist here, which onCreate ensures by creating it
		// before calling getAllIds.
		addChargeViolationNumber.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		addChargeViolationCode = (EditText) findViewById(R.id.addCharge_violationCode_Edittext);
		addChargeViolationCode.setTypeface(SharedVariables.font);
		addChargeViolationCode.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		addChargeViolationDescription = (EditText) findViewById(R.id.addCharge_violationDescription_Edittext);
		addChargeViolationDescription.setTypeface(SharedVariables.font);
		addChargeViolationDescription.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		addChargeViolationDescription.addTextChangedListener(new TextLengthTextWatcher(500, addChargeViolationDescription, this));

		addChargeViolationFine = (EditText) findViewById(R.id.addCharge_violationFine_Edittext);
		addChargeViolationFine.setTypeface(SharedVariables.font);
		addChargeViolationFine.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		addChargeViolationDate = (TextView) findViewById(R.id.addCharge_violationDate_Edittext);
		addChargeViolationDate.setTypeface(SharedVariables.font);
		addChargeViolationDate.setHint(SharedVariables.globalContext.getString(R.string.sdf_MMM_dd_yyyy_hint));

		addChargeViolationDate.setHintTextColor((SharedVariables.globalContext.getResources().getColor(R.color.black_87)));

		addChargeMemoEditText = (EditText) findViewById(R.id.addcharge_memo_Edittext);
		addChargeMemoEditText.setTypeface(SharedVariables.font);
		addChargeMemoEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		addChargeMemoEditText.addTextChangedListener(new TextLengthTextWatcher(7999, addChargeMemoEditText, this));
		// One layout listener for each box records its line count, so the value read on touch is
		// the one from the last layout pass.
		addChargeMemoEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				memoTextboxLineCount = addChargeMemoEditText.getLineCount();
			}
		});
		addChargeMemoEditText.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// let the memo box scroll itself once it holds more than four lines
				if (memoTextboxLineCount > 4)
				{
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});

		addChargeViolationDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				descriptionTextboxLineCount = addChargeViolationDescription.getLineCount();
			}
		});
		// With a line count of 5 or more the parent stops intercepting and the drag scrolls the
		// description box; at 4 or fewer the form scrolls instead.
		addChargeViolationDescription.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (descriptionTextboxLineCount > 4)
				{
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.addCharge_title_TextView)).setTypeface(SharedVariables.font, Typeface.BOLD);
		((TextView) findViewById(R.id.addCharge_violationNumber_TextView)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addCharge_violationCode_TextView)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addCharge_violationDescription_TextView)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addCharge_violationFine_TextView)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addCharge_violationDate_TextView)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addcharge_memo_Textview)).setTypeface(SharedVariables.font);
		addButton = (Button) findViewById(R.id.addCharge_button);
		addButton.setTypeface(SharedVariables.font);

		addChargeViolationNumber.setTextColor(getResources().getColor(R.color.black_60));
		addChargeViolationCode.setTextColor(getResources().getColor(R.color.black_60));
		addChargeViolationDescription.setTextColor(getResources().getColor(R.color.black_60));
		addChargeViolationFine.setTextColor(getResources().getColor(R.color.black_60));
		addChargeMemoEditText.setTextColor(getResources().getColor(R.color.black_60));
		addChargeViolationDate.setTextColor(getResources().getColor(R.color.black_60));

		// The latest date allowed is the moment getAllIds runs, so it does not move forward while
		// the screen stays open.
		chargeDatePicker = new ComplexDatePicker(this, true);
		chargeDatePicker.build();
		chargeDatePicker.bind(addChargeViolationDate);
		chargeDatePicker.setMinDate(2000, 0, 1);
		chargeDatePicker.setMaxDate(new Date());

	}

	public void addChargeBtnClick(View v)
	{
		if (SharedVariables.alertDialogFlag)
		{
			// The flag is cleared before anything else so a second tap cannot insert a duplicate
			// charge; it is set back to true in onCreate and onDestroy, and by the OK of the
			// validation alert.
			SharedVariables.alertDialogFlag = false;

			hideKeyboardwhenLayoutClick();
			boolean result = fieldsValidation();
			if (result)
			{

				// Kept in a field so onDestroy can dismiss it; this method never dismisses it.
				progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.byvin_vehicle_data_add_message), this);
				// Already true when insertChargeToDB runs, whatever that call does.
				SharedVariables.new_charge_added_for_clientdetails_refersh = true;
				// An employee id of 0 is used when the preference is missing.
				int  empId = SharedVariables.sharedPrefDate.getInt("empID", 0);
				Date filedDate = null;

				// An empty date view, showing only its hint, leaves filedDate null; otherwise the
				// date comes from the picker's long conversion string, not from the view text.
				if (StringUtils.isNotBlank(dateVariable))
				{

					System.out.println("chargeDatePicker.getConvertionDateStringLong() : " + chargeDatePicker.getConvertionDateStringLong());
					filedDate = objBLCommonOperations.datePickerConvertStringToDate(chargeDatePicker.getConvertionDateStringLong());
					System.out.println("After Conversion : " + filedDate);
				}

				// If the lookup returns null, caseId stays 0 and the charge is built with 0.
				if ((caseId == 0))
				{
					clsCase objclsCaseMO = new BLAddOrUpdateCaseScreenOperations().getCaseByCaseSLNO(caseSLNo);

					if (objclsCaseMO != null)
						caseId = objclsCaseMO.getCaseID();
				}
				// The last two arguments both convert objBLCommonOperations.date() back to a Date.
				clsCharge chargeData = new clsCharge(Long.valueOf(0), 0, caseId, caseSLNo, empId, -1, addChargeViolationNumberStr, addChargeViolationCodeStr, addChargeViolationDescriptionStr,
						addChargeViolationFineStr, "", filedDate, addChargeMemoStr, false, true, objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));

				// The activity is passed as the context; this method does not finish the screen
				// itself.
				objBLAddChargeScreenOperations.insertChargeToDB(this, chargeData);
			}
			else
			{
				// A false result here means the description was blank.
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.heading_must_enter_client_details), this);
			}
		}
	}

	public void addChargeCloseBtnOnclick(View v)
	{
		hideKeyboardwhenLayoutClick();
		this.finish();
	}

	public void addChargeFormOnClick(View v)
	{
		hideKeyboardwhenLayoutClick();
	}

	public void addChargeLayoutOnClick(View v)
	{
		hideKeyboardwhenLayoutClick();
	}

	/**
	 * A null check is needed because inputMethodManager is set only after getAllIds in onCreate
	 * and is cleared in onDestroy; each field's window token is used in turn.
	 */
	public void hideKeyboardwhenLayoutClick()
	{
		if (inputMethodManager != null)
		{
			inputMethodManager.hideSoftInputFromWindow(addChargeViolationNumber.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(addChargeViolationCode.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(addChargeViolationDescription.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(addChargeViolationFine.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(addChargeMemoEditText.getWindowToken(), 0);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The window feature must be requested before setContentView, and is_tablet is read first
		// because the branch below depends on it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		super.onCreate(savedInstanceState);
		if (is_tablet)
		{
			// On tablets a tap outside the window does not finish the screen.
			setFinishOnTouchOutside(false);
		}
		else
		{
			// Phones get a light theme without an action bar and are locked to portrait.
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.add_chargescreen);
		// Reset on every creation so the add button works even if an earlier screen left the flag
		// false.
		SharedVariables.alertDialogFlag = true;
		objBLAddChargeScreenOperations = new BLAddOrUpdateChargeScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
		getAllIds();

		// Without extras both caseId and caseSLNo stay 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			caseId = extras.getInt("CaseID");
			caseSLNo = extras.getLong("CaseSLNO");
		}

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        broadcasstReceiver = new AddChargesScreenBroadcasstReceiver();
		// The filter uses the same string resource that onReceive compares against; the receiver
		// is unregistered in onDestroy.
		registerReceiver(broadcasstReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.finish_screens_broadcast_receiverfilter_name)));
	}

	@Override
	protected void onDestroy()
	{
		// Dismissed before super.onDestroy so the dialog window does not outlive the activity.
		if (progressDialog != null)
		{
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		super.onDestroy();

		// Restored here so the next screen's button is not left blocked when this one closes
		// during a save.
		SharedVariables.alertDialogFlag = true;
		addChargeViolationNumber = null;
		addChargeViolationCode = null;
		addChargeViolationDescription = null;
		addChargeViolationFine = null;
		addChargeMemoEditText = null;
		addChargeViolationDate = null;
		addButton = null;

        unregisterReceiver(broadcasstReceiver);

		inputMethodManager = null;

		objBLAddChargeScreenOperations = null;
		objBLCommonOperations = null;

		try
		{
			System.runFinalization();
			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
}
