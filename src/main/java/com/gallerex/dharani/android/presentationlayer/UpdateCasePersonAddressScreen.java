/*
 * Edits one person address: the record arrives as a parcelable in the launching intent, its
 * thirteen fields are shown in EditTexts, and it is written back through the business layer when
 * the update button is tapped. onCreate sets the theme and window, wires views, input filters and
 * fonts through getAllIds, and fills the fields with initTextFields. It also registers a receiver
 * that closes the screen on a crash broadcast. On the update tap, fieldsValidation normalises the
 * inputs and checks the five mandatory ones. updateClsPersonAddress then either copies the inputs
 * into the record and marks it for upload, or clears update_form_flag when nothing changed. The
 * click handler reads that flag to save or just close, and the shared
 * SharedVariables.alertDialogFlag guards it against repeated taps.
 */
package com.gallerex.dharani.android.presentationlayer;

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
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdatePersonAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import org.apache.commons.lang3.StringUtils;

/**
 * Runs as a full phone screen with the Holo light no-action-bar theme, or on tablets as a window
 * that does not close on a touch outside it; is_tablet chooses the path and must be read before
 * getAllIds runs.
 */
public class UpdateCasePersonAddressScreen extends AbstractActivity
{

	// Edittexts and TextViews
	private EditText updatePersonAddressTitleEditText, updatePersonAddressMemoEditText,  updatePersonAddressNameEditText,updatePersonAddressBusinessNameEditText,	updatePersonAddressWorkPhoneEditText, updatePersonAddressHomePhoneEditText,updatePersonAddressMobilePhoneEditText,	updatePersonAddressAddressLine1EditText, updatePersonAddressAddressLine2EditText, updatePersonAddressCityEditText,updatePersonAddressStateEditText,updatePersonAddressZipEditText, updatePersonAddressCountryEditText;
	/**
	 * These TextViews only receive the shared font in getAllIds; no other method reads them before
	 * onDestroy clears them.
	 */
	private TextView updatePersonAddressNameTxtView, updatePersonAddressBusinessNameTxtView,updatePersonAddressMobilePhoneTxtView,updatePersonAddressHomePhoneTxtView, updatePersonAddressWorkPhoneTxtView,updatePersonAddressTitleTxtView, updatePersonAddressAddressLine1TxtView, updatePersonAddressCityTxtView,updatePersonAddressStateTxtView, updatePersonAddressZipTxtView, updatePersonAddressCountryTxtView, updatePersonAddressMemoTxtView, updatePersonAddressHederView;

	// Update button
	private Button updatePersonAddressButton;
	
	// Activity
	private Activity activity = null;

	// Declaring and Initializing the business layer for person address operations
	private BLAddOrUpdatePersonAddressScreenOperations objBLAddPersonAddressScreenOperations = null;

	// Declaring and Initializing the business layer CommonOperations  objBLCommonOperations
	private BLCommonOperations objBLCommonOperations = null;

	// Set to false when no field has been changed
	private boolean update_form_flag = true;

	// Line count of the memo text box
	private int memoTextboxLineCount = 0;

	// Store PersonTitle
	private String PersonAddressTitleStr;

	// Store PersonMemo
	private String PersonAddressMemoStr;

	// Store PersonName
	private String PersonAddressNameStr;

	// Store the remaining address fields.
	private String PersonAddressBusinessNameStr, PersonAddressWorkPhoneStr, PersonAddressHomePhoneStr, PersonAddressMobilePhoneStr, PersonAddressAddressLine1Str, PersonAddressAddressLine2Str, PersonAddressCityStr, PersonAddressStateStr, PersonAddressZipStr, PersonAddressCountryStr;

	// Bundle to pass values from previous Activity
	private Bundle bundle = null;

	// Store the person address object.
	private clsPersonAddress objPersonAddress;

	// Declare InputMethodManager object
	private InputMethodManager inputMethodManager;

	// Declare the BroadCast receiver
	public class UpdateCasePersonAddressScreenReceiver extends BroadcastReceiver {
		/**
		 * Closes the outer activity when the app-wide crash action arrives; the receiver keeps no
		 * state of its own.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			String action=intent.getAction();

			// A broadcast with no action is ignored before equals is called on it.
			if(action!=null)
			{

				// onCreate registers with a filter for this same action string, so this check
				// repeats the filter; any other action is ignored.
				if(action.equals(SharedVariables.globalContext.getString(R.string.app_crash_acton)))
				{
					// Stop this activity on the broadcast
					finish();
				}

			}

		}

	}

	// Store the instance
	private UpdateCasePersonAddressScreenReceiver objCasePersonScreenReciever;

	//booolean istablet or not
	private boolean is_tablet;

	/**
	 * Validating all mandatory fields are filled or not.
	 * Returns true when they are all filled.
	 * */
	private boolean fieldsValidation()
	{

		//Initializing the person title 
		PersonAddressTitleStr = updatePersonAddressTitleEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person memo 
		PersonAddressMemoStr = updatePersonAddressMemoEditText.getText().toString().trim();

		//Initializing the person Name 
		PersonAddressNameStr = updatePersonAddressNameEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person Business Name 
		PersonAddressBusinessNameStr = updatePersonAddressBusinessNameEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person work phone number. 
		PersonAddressWorkPhoneStr  = updatePersonAddressWorkPhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person home phone number. 
		PersonAddressHomePhoneStr  = updatePersonAddressHomePhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person mobile phone number. 
		PersonAddressMobilePhoneStr  = updatePersonAddressMobilePhoneEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person address line1
		PersonAddressAddressLine1Str  = updatePersonAddressAddressLine1EditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person address line2
		PersonAddressAddressLine2Str  = updatePersonAddressAddressLine2EditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person address city 
		PersonAddressCityStr  = updatePersonAddressCityEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person address state
		PersonAddressStateStr  = updatePersonAddressStateEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person zip number. 
		PersonAddressZipStr  = updatePersonAddressZipEditText.getText().toString().replaceAll("\\s+", " ").trim();

		//Initializing the person address country
		PersonAddressCountryStr  = updatePersonAddressCountryEditText.getText().toString().replaceAll("\\s+", " ").trim();

		// All mandatory fields should be filled
		boolean flag = StringUtils.isNoneBlank(PersonAddressNameStr, PersonAddressAddressLine1Str, PersonAddressCityStr, PersonAddressStateStr, PersonAddressZipStr);

		// The inputs are copied into objPersonAddress only when all mandatory fields are present.
		// A failed validation therefore leaves both the record and update_form_flag untouched, and
		// a caller may trust update_form_flag only after this returns true.
		if(flag)
		{
			updateClsPersonAddress();
		}

		return flag;
	}

	/**
	 * Get all the reference ids
	 * */
	private void getAllIds()
	{
		//Configure EditText of person titile
		updatePersonAddressTitleEditText = (EditText)this.findViewById(R.id.upa_person_title_editText);
		// Each EditText gets an InputFilter array that objBLCommonOperations selects by filter
		// name, so objBLCommonOperations must exist before getAllIds runs; onCreate creates it
		// first.
		updatePersonAddressTitleEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updatePersonAddressTitleEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person memo
		updatePersonAddressMemoEditText = (EditText)this.findViewById(R.id.upa_person_memo_editText);
		updatePersonAddressMemoEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		// Besides its filter, the memo gets a TextLengthTextWatcher built with a limit of 7999.
		updatePersonAddressMemoEditText.setTypeface(SharedVariables.font);
		//Limiting the text length of this Text View
		updatePersonAddressMemoEditText.addTextChangedListener(new TextLengthTextWatcher(7999, updatePersonAddressMemoEditText, this));

		//Configure EditText of person name
		updatePersonAddressNameEditText = (EditText)this.findViewById(R.id.upa_person_name_editText);
		updatePersonAddressNameEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updatePersonAddressNameEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person business name
		updatePersonAddressBusinessNameEditText = (EditText)this.findViewById(R.id.upa_person_business_name_editText);
		updatePersonAddressBusinessNameEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updatePersonAddressBusinessNameEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person work phone
		updatePersonAddressWorkPhoneEditText = (EditText)this.findViewById(R.id.upa_person_work_phone_editText);
		// The three phone fields share one filter name; state and country share another, and zip
		// has its own.
		updatePersonAddressWorkPhoneEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
		updatePersonAddressWorkPhoneEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person home phone
		updatePersonAddressHomePhoneEditText = (EditText)this.findViewById(R.id.upa_person_home_phone_editText);
		updatePersonAddressHomePhoneEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
		updatePersonAddressHomePhoneEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person mobile phone
		updatePersonAddressMobilePhoneEditText = (EditText)this.findViewById(R.id.upa_person_mobile_phone_editText);
		updatePersonAddressMobilePhoneEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));
		updatePersonAddressMobilePhoneEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person address line_1
		updatePersonAddressAddressLine1EditText = (EditText)this.findViewById(R.id.upa_person_address_line1_editText);
		updatePersonAddressAddressLine1EditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updatePersonAddressAddressLine1EditText.setTypeface(SharedVariables.font);

		//Configure EditText of person address line_2
		updatePersonAddressAddressLine2EditText = (EditText)this.findViewById(R.id.upa_person_address_line2_edittext);
		updatePersonAddressAddressLine2EditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updatePersonAddressAddressLine2EditText.setTypeface(SharedVariables.font);

		//Configure EditText of person address city
		updatePersonAddressCityEditText = (EditText)this.findViewById(R.id.upa_person_address_city_editText);
		updatePersonAddressCityEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updatePersonAddressCityEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person address state
		updatePersonAddressStateEditText = (EditText)this.findViewById(R.id.upa_person_address_state_editText);
		updatePersonAddressStateEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlphabets"));
		updatePersonAddressStateEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person address zip
		updatePersonAddressZipEditText = (EditText)this.findViewById(R.id.upa_person_address_zip_editText);
		updatePersonAddressZipEditText.setFilters(objBLCommonOperations.setFilters("filterToAllowAlphabetsNumericsHiphen"));
		updatePersonAddressZipEditText.setTypeface(SharedVariables.font);

		//Configure EditText of person address country
		updatePersonAddressCountryEditText = (EditText)this.findViewById(R.id.upa_person_address_country_editText);
		updatePersonAddressCountryEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlphabets"));
		updatePersonAddressCountryEditText.setTypeface(SharedVariables.font);

		//Configure TextView of person name
		updatePersonAddressNameTxtView = (TextView)this.findViewById(R.id.upa_person_name_textView);
		updatePersonAddressNameTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person business name
		updatePersonAddressBusinessNameTxtView = (TextView)this.findViewById(R.id.upa_person_business_name_textView);
		updatePersonAddressBusinessNameTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person mobile phone
		updatePersonAddressMobilePhoneTxtView = (TextView)this.findViewById(R.id.upa_person_mobile_phone_textView);
		updatePersonAddressMobilePhoneTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person home phone
		updatePersonAddressHomePhoneTxtView = (TextView)this.findViewById(R.id.upa_person_home_phone_textView);
		updatePersonAddressHomePhoneTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person work phone
		updatePersonAddressWorkPhoneTxtView = (TextView)this.findViewById(R.id.upa_person_work_phone_textView);
		updatePersonAddressWorkPhoneTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person title
		updatePersonAddressTitleTxtView = (TextView)this.findViewById(R.id.upa_person_title_textView);
		updatePersonAddressTitleTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person address line1
		updatePersonAddressAddressLine1TxtView = (TextView)this.findViewById(R.id.upa_person_address_line1_textView);
		updatePersonAddressAddressLine1TxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person address city
		updatePersonAddressCityTxtView = (TextView)this.findViewById(R.id.upa_person_address_city_txtView);
		updatePersonAddressCityTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person address state
		updatePersonAddressStateTxtView = (TextView)this .findViewById(R.id.upa_person_address_state_txtView);
		updatePersonAddressStateTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person address zip
		updatePersonAddressZipTxtView = (TextView)this.findViewById(R.id.upa_person_address_zip_textView);
		updatePersonAddressZipTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person address country
		updatePersonAddressCountryTxtView = (TextView)this.findViewById(R.id.upa_person_address_country_txtView);
		updatePersonAddressCountryTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of person memo
		updatePersonAddressMemoTxtView = (TextView)this.findViewById(R.id.upa_person_memo_textView);
		updatePersonAddressMemoTxtView.setTypeface(SharedVariables.font);

		//Configure TextView of Header 
		updatePersonAddressHederView = (TextView)this.findViewById(R.id.upa_person_heading_textView);
		// Only the header is drawn bold; every other view uses the plain shared font.
		updatePersonAddressHederView.setTypeface(SharedVariables.font, Typeface.BOLD);

		//Configure the Button
		updatePersonAddressButton = (Button)this.findViewById(R.id.updatePersonAddress_button);
		updatePersonAddressButton.setTypeface(SharedVariables.font);

		// Only phones get this listener; on tablets the ScrollView keeps its default touch
		// handling.
		if(!is_tablet)
		{
			// Configure the ScrollView
			final ScrollView updateAllRelatedScrollView = (ScrollView)this.findViewById(R.id.commonScrollView_upa);
			updateAllRelatedScrollView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					// Each touch the ScrollView handles lets the memo's parent chain intercept
					// touches again. This undoes a disallow set by the memo listener below, so
					// page scrolling resumes once the finger leaves the memo. Returning false
					// keeps the ScrollView's own scrolling.
					findViewById(R.id.upa_person_memo_editText).getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});
		}
		// Let the memo EditText scroll inside the ScrollView once it has more than 4 lines.
		updatePersonAddressMemoEditText.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				// A new one-shot listener is added on every touch; it records the memo's line
				// count at the next layout pass.
				updatePersonAddressMemoEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
				{
					public void onGlobalLayout() 
					{
						memoTextboxLineCount =  updatePersonAddressMemoEditText.getLineCount();
						// Each listener runs for one layout pass only.
						updatePersonAddressMemoEditText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});

				// The count read here comes from an earlier layout pass, not from the listener
				// just added. The first touch therefore sees 0, and a memo that just grew past 4
				// lines only takes effect on a later touch. Example: with 6 lines recorded, the
				// parent chain is told not to intercept, so a drag scrolls the memo text instead
				// of the page.
				if(memoTextboxLineCount > 4)
				{
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}

				// Returning false passes the event on to the EditText, so cursor placement and
				// text scrolling inside it still work.
				return false;
			}
		});

		// Setting text color
		updatePersonAddressTitleEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		// All thirteen EditTexts use the same color resource, timeline_detail_color.
		updatePersonAddressMemoEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressNameEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressBusinessNameEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressWorkPhoneEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressHomePhoneEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressMobilePhoneEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressAddressLine1EditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressAddressLine2EditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressCityEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressStateEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressZipEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));
		updatePersonAddressCountryEditText.setTextColor(this.getResources().getColor(R.color.timeline_detail_color));


	}

	/**
	 * Showing the person address details in the EditTexts.
	 * */
	private void initTextFields()
	{
		// Every field is loaded from objPersonAddress, which onCreate reads from the intent.
		// Setting the memo here also runs its TextLengthTextWatcher.
		updatePersonAddressTitleEditText.setText(objPersonAddress.getAddressTitle());
		updatePersonAddressMemoEditText.setText(objPersonAddress.getAddressMemo());
		updatePersonAddressNameEditText.setText(objPersonAddress.getAddressName());
		updatePersonAddressBusinessNameEditText.setText(objPersonAddress.getAddressBusinessName());
		updatePersonAddressWorkPhoneEditText.setText(objPersonAddress.getAddressWorkPhone());
		updatePersonAddressHomePhoneEditText.setText(objPersonAddress.getAddressHomePhone());
		updatePersonAddressMobilePhoneEditText.setText(objPersonAddress.getAddressMobilePhone());
		updatePersonAddressAddressLine1EditText.setText(objPersonAddress.getAddressLine1());
		updatePersonAddressAddressLine2EditText.setText(objPersonAddress.getAddressLine2());
		updatePersonAddressCityEditText.setText(objPersonAddress.getAddressCity());
		updatePersonAddressStateEditText.setText(objPersonAddress.getAddressState());
		updatePersonAddressZipEditText.setText(objPersonAddress.getAddressZip());
		updatePersonAddressCountryEditText.setText(objPersonAddress.getAddressCountry());

	}

	/**
	 * Compare for changes in data else fill the object with changed data.
	 * */
	private void updateClsPersonAddress()
	{

		// Inputs are compared after normalisation. Every field except the memo has its whitespace
		// runs collapsed to one space and is trimmed, so a stored name "Ann  Lee" read back as
		// "Ann Lee" counts as a change. The memo is only trimmed and keeps its line breaks. The
		// first mismatch short-circuits the rest. A null getter value would throw here, and the
		// click handler's catch then finishes the screen.
		if(objPersonAddress.getAddressTitle().equals(PersonAddressTitleStr)
				&& objPersonAddress.getAddressMemo().equals(PersonAddressMemoStr) 
				&& objPersonAddress.getAddressName().equals(PersonAddressNameStr)
				&& objPersonAddress.getAddressBusinessName().equals(PersonAddressBusinessNameStr)
				&& objPersonAddress.getAddressWorkPhone().equals(PersonAddressWorkPhoneStr)
				&& objPersonAddress.getAddressHomePhone().equals(PersonAddressHomePhoneStr)
				&& objPersonAddress.getAddressMobilePhone().equals(PersonAddressMobilePhoneStr)
				&& objPersonAddress.getAddressLine1().equals(PersonAddressAddressLine1Str)
				&& objPersonAddress.getAddressLine2().equals(PersonAddressAddressLine2Str)
				&& objPersonAddress.getAddressCity().equals(PersonAddressCityStr)
				&& objPersonAddress.getAddressState().equals(PersonAddressStateStr)
				&& objPersonAddress.getAddressZip().equals(PersonAddressZipStr)
				&& objPersonAddress.getAddressCountry().equals(PersonAddressCountryStr))
		{

			// update_form_flag starts true and nothing sets it back to true, so once a comparison
			// finds no change the click handler takes the close path.
			update_form_flag = false;
		}

		// Reached only when at least one field differs. All thirteen fields are copied, not just
		// the changed ones, so the record matches the form exactly.
		if(update_form_flag){

			objPersonAddress.setAddressTitle(PersonAddressTitleStr);
			objPersonAddress.setAddressMemo(PersonAddressMemoStr);
			objPersonAddress.setAddressName(PersonAddressNameStr);
			objPersonAddress.setAddressBusinessName(PersonAddressBusinessNameStr);
			objPersonAddress.setAddressWorkPhone(PersonAddressWorkPhoneStr);
			objPersonAddress.setAddressHomePhone(PersonAddressHomePhoneStr);
			objPersonAddress.setAddressMobilePhone(PersonAddressMobilePhoneStr);
			objPersonAddress.setAddressLine1(PersonAddressAddressLine1Str);
			objPersonAddress.setAddressLine2(PersonAddressAddressLine2Str);
			objPersonAddress.setAddressCity(PersonAddressCityStr);
			objPersonAddress.setAddressState(PersonAddressStateStr);
			objPersonAddress.setAddressZip(PersonAddressZipStr);
			objPersonAddress.setAddressCountry(PersonAddressCountryStr);
			// The update time is objBLCommonOperations.date() passed through convertStringToDate,
			// and the record is then flagged as pending upload; both happen only on a real change.
			objPersonAddress.setAddressUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
			objPersonAddress.setIsPersonAddressUploadPending(true);
		}

	}

	/**
	 * Function to hide keyboard from the given view
	 * */
	public void hideKeyboard(final View v) {
		try {
			// Any exception, such as from a null view or from inputMethodManager after onDestroy
			// has cleared it, is swallowed, so callers need no checks.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e) {
			// Nothing to do
		}
	}

	/**
	 * Hiding the keyboard form editTexts
	 */
	public void hideKeyboardwhenLayoutClick()
	{
		// inputMethodManager is set at the end of onCreate and cleared in onDestroy, so this is a
		// no-op before it is set and after it is cleared.
		if(inputMethodManager  != null)
		{
			// One call per EditText covers whichever field holds focus. Flags of 0 hide the
			// keyboard even when it was opened explicitly.
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressTitleEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressMemoEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressNameEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressBusinessNameEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressWorkPhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressHomePhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressMobilePhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressAddressLine1EditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressAddressLine2EditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressCityEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressStateEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressZipEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updatePersonAddressCountryEditText.getWindowToken(), 0);
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must run before setContentView adds content, and setTheme before
		// super.onCreate, so both come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The value comes from the "isTablet" preference; when it is unset, the default false
		// gives phone behaviour.
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);

		if(!is_tablet){
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}

		super.onCreate(savedInstanceState);

		activity = this;

		setContentView(R.layout.updatepersonaddress);

		// This receiver is registered here and unregistered in onDestroy; the two calls must stay
		// paired.
		objCasePersonScreenReciever = new UpdateCasePersonAddressScreenReceiver();

		// Register the BroadCastReceiver
		this.registerReceiver(objCasePersonScreenReciever, new IntentFilter(SharedVariables.globalContext.getString(R.string.app_crash_acton)));

		// Sets the shared guard that updatePersonAddressBtnClick reads, so the first tap on this
		// screen is accepted whatever the guard held before.
		SharedVariables.alertDialogFlag = true;

		if(is_tablet){
			// On tablets a touch outside the window does not close it, so a stray tap does not
			// discard edits.
			setFinishOnTouchOutside(false);
		}

		objBLAddPersonAddressScreenOperations = new BLAddOrUpdatePersonAddressScreenOperations();

		objBLCommonOperations = new BLCommonOperations();

		// getAllIds depends on is_tablet and objBLCommonOperations, both of which are set above.
		getAllIds();

		//Retrieving bundle data from the previous Activity
		bundle = getIntent().getExtras();

		if (bundle != null){

			// The record is read under the key "clsPersonAddress". initTextFields below
			// dereferences it, so the screen must be launched with this extra.
			objPersonAddress = bundle.getParcelable("clsPersonAddress");
			// The bundle is cleared once the record is taken; nothing else reads it.
			bundle = null;
		}    

		initTextFields();

		// Fetched last, after the views exist; hideKeyboardwhenLayoutClick checks it for null
		// because of this order.
		inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);

	}

	/**
	 * Unregisters the crash receiver, drops every view, helper and the record, reopens the shared
	 * button guard, and asks the runtime to collect.
	 */
	protected void onDestroy()
	{
		super.onDestroy();

		// Unregister the receiver
		this.unregisterReceiver(objCasePersonScreenReciever);
		
		updatePersonAddressTitleEditText = null; updatePersonAddressMemoEditText = null;  updatePersonAddressNameEditText = null; updatePersonAddressBusinessNameEditText = null;	updatePersonAddressWorkPhoneEditText = null; updatePersonAddressHomePhoneEditText = null; updatePersonAddressMobilePhoneEditText = null;
		updatePersonAddressAddressLine1EditText =null; updatePersonAddressAddressLine2EditText =null; updatePersonAddressCityEditText = null; updatePersonAddressStateEditText = null; updatePersonAddressZipEditText = null; updatePersonAddressCountryEditText = null;
		updatePersonAddressNameTxtView = null; updatePersonAddressBusinessNameTxtView = null; updatePersonAddressMobilePhoneTxtView = null; updatePersonAddressHomePhoneTxtView = null; updatePersonAddressWorkPhoneTxtView = null; updatePersonAddressTitleTxtView = null; updatePersonAddressAddressLine1TxtView = null; updatePersonAddressCityTxtView = null; updatePersonAddressStateTxtView = null; updatePersonAddressZipTxtView = null; updatePersonAddressCountryTxtView = null; updatePersonAddressMemoTxtView = null; inputMethodManager = null; updatePersonAddressHederView = null;
		// The guard is set back to true so it is open after this screen closes, whichever path
		// closed it.
		SharedVariables.alertDialogFlag = true; objBLAddPersonAddressScreenOperations = null; objBLCommonOperations = null; updatePersonAddressButton = null; bundle = null;activity = null; objPersonAddress = null;

		try{

			// Requests finalisation and a collection; the runtime may ignore both, and any
			// exception is only printed.
			System.runFinalization();
			System.gc();

		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Update the PersonAddress in database
	 * @param v - the clicked view
	 * */
	public void updatePersonAddressBtnClick(View v)
	{

		// This shared flag blocks re-entry from a double tap: it is cleared here and set back to
		// true in onCreate, onDestroy and by the OK of a refusal's alert.
		if(SharedVariables.alertDialogFlag)
		{	
			SharedVariables.alertDialogFlag = false;

			try{
				hideKeyboardwhenLayoutClick();
				// The button stays disabled on the save and close paths and is re-enabled only
				// when validation fails.
				updatePersonAddressButton.setEnabled(false);

				// fieldsValidation also runs the change comparison, so update_form_flag is current
				// only inside this branch.
				if(fieldsValidation())
				{
					if(update_form_flag)
					{
						// Mark the client details for refresh on tablets
						if(is_tablet)
						{
							// Set only on tablets, and only when a field actually changed.
							SharedVariables.new_caseperson_added_for_clientdetails_refersh = true;
						}

						// Passes this activity, the updated record and true. The guard and the
						// disabled button are left as they are, and this method does not finish
						// the screen on this path.
						objBLAddPersonAddressScreenOperations.updatePersonAddressInDB(activity, objPersonAddress, true);
					}
					else
					{
						// No field changed, so the screen closes without writing anything.
						finish();
					}
				}
				else
				{
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.mandatory_field_text),this);
					// Re-enabled so the user can fix the fields and tap again.
					updatePersonAddressButton.setEnabled(true);
					if(StringUtils.isBlank(PersonAddressNameStr))
					{	
						updatePersonAddressNameEditText.requestFocus();
					}
					else if(StringUtils.isBlank(PersonAddressAddressLine1Str))
					{ 
						updatePersonAddressAddressLine1EditText.requestFocus(); 
					}
					else if(StringUtils.isBlank(PersonAddressCityStr))
					{ 
						updatePersonAddressCityEditText.requestFocus(); 
					}
					else if(StringUtils.isBlank(PersonAddressStateStr))
					{	
						updatePersonAddressStateEditText.requestFocus();
					}
					else
					{	
						updatePersonAddressZipEditText.requestFocus();
					}
				}
			}
			catch(Exception ex)
			{
				// Any exception in the steps above, including from the change comparison or the
				// save call, closes the screen. The guard stays false until onDestroy sets it
				// again.
				finish();
			}
		}
	}

	/**
	 * Close button on the header
	 * @param v - the clicked view
	 * */
	public void updatePersonAddressCloseBtnOnclick(View v)
	{	
		// Closes without saving. Edits never reach objPersonAddress, because
		// updateClsPersonAddress runs only from the update tap.
		hideKeyboardwhenLayoutClick();
		finish();
	}

	/**
	 * Hiding keyboard on layout click.
	 * */
	public void updatePersonAddressLayOnClick(View v)
	{
		// Only hides the keyboard; focus and field contents are left unchanged.
		hideKeyboardwhenLayoutClick();
	}

	/**
	 * Hiding keyboard on layout click.
	 * */
	public void updatePersonAddressLayoutOnClick(View v)
	{
		// Same body as updatePersonAddressLayOnClick: it only hides the keyboard.
		hideKeyboardwhenLayoutClick();
	}

}
