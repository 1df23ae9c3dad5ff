/*
 * Presents a form that creates a calendar event for a case. onCreate sets up the window for phone
 * or tablet, builds the business-layer helpers, and wires the views and two date-time pickers
 * through getAllIds. It then reads the case ID and serial number from the intent extras and
 * registers a receiver that finishes the screen on a broadcast. On the add button,
 * addEventBtnClick validates the four fields, rejects a start after the end, resolves a missing
 * case ID by serial number, and passes a new clsEvent to the event business layer while a progress
 * dialog shows. The static SharedVariables.alertDialogFlag is set true on create and destroy and
 * cleared by each accepted click.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEventScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class AddEventScreen extends AbstractActivity{
	private EditText eventMemoEditText;
	private String eventStartDateStr = null ;
	private String eventTitle = null ;
	private String eventMemo = null ;	
	/**
	 * Starts as "" while the other strings start null; fieldvalidation overwrites all four on
	 * every add click before they are used.
	 */
	private String eventEndDateStr = "";
	private EditText eventTitleEditText; 
	private TextView eventStartDateEditText,eventEndDateEditText;
	private Button AddEventButton;
	/**
	 * Taken from the intent extras; 0 is treated at save time as unknown and is then looked up
	 * from eventCaseSLNO.
	 */
	private int eventCaseID;
	private long eventCaseSLNO;
	private BLAddOrUpdateEventScreenOperations objBLAddEventScreenOperations=null;
	private InputMethodManager inputMethodManager;
	private Bundle bundle=null;
	private Activity activity=null;
	private BLCommonOperations objBLCommonOperations=null;
	private AddEventScreenBroadcasstReceiver broadcasstReceiver;
	boolean isEventShowCalendarFlag;
	private CheckBox showcalendercheckbox;
	/**
	 * Read in onCreate; false selects the phone theme, portrait lock and the scroll view's touch
	 * handling in getAllIds.
	 */
	private boolean is_tablet;
	private ProgressDialog progressDialog;
	/**
	 * The saved start and end come from these pickers' own date strings; the two TextViews are
	 * only checked for blank text.
	 */
	private ComplexDatePicker start;
	private ComplexDatePicker end;
	/**
	 * Written by the memo's global layout listener and read by its touch listener to decide
	 * whether the memo scrolls on its own.
	 */
	private int memoTextboxLineCount=0;
	
	/**
	 * Validating Edit Text's Values Are Blank or Not
	 *  
	 * @return boolean value 
	 */
	private boolean fieldvalidation(){
		// Runs of whitespace, line breaks included, collapse to one space before trimming, so "
		// Team\n\n call " becomes "Team call"; the memo is only trimmed and keeps its inner line
		// breaks.
		eventTitle = eventTitleEditText.getText().toString().replaceAll("\\s+", " ").trim();
		eventMemo = eventMemoEditText.getText().toString().trim();
		eventStartDateStr = eventStartDateEditText.getText().toString();
		eventEndDateStr = eventEndDateEditText.getText().toString();
		
		// False if any of the four is null, empty or whitespace only, so the memo is as required
		// as the title and dates.
		return StringUtils.isNoneBlank(eventTitle,eventMemo,eventStartDateStr,eventEndDateStr);
	}

	/**
	 * Adding new Event Using Button Click. 
	 * @param view 
	 */
	public void addEventBtnClick(View view) {
		
		// Guards against double taps: the flag is cleared before any work and set back to true in
		// onCreate, onDestroy and by an alert's OK, so a second click before then does nothing.
		if(SharedVariables.alertDialogFlag){
		SharedVariables.alertDialogFlag = false;
		boolean fieldValidation = fieldvalidation();
		hideKeyboardwhenLayoutClick();
		Date startDate;
		Date endDate;
		if(fieldValidation){
			// Falls back to 0 when no "empID" is stored.
			int userID = SharedVariables.sharedPrefDate.getInt("empID", 0);
			
			// If either picker string fails to parse, the null date leads to the
			// validation-failure alert in the else branch below.
			startDate = objBLCommonOperations.datePickerConvertStringToDate(start.getConvertionDateStringLong());
			endDate = objBLCommonOperations.datePickerConvertStringToDate(end.getConvertionDateStringLong());
			
			if(startDate!=null && endDate!=null){ 
				// Only a start strictly after the end is rejected, so equal times pass while a
				// 14:00 start with a 13:00 end fails.
				if(!startDate.after(endDate)){
					isEventShowCalendarFlag = showcalendercheckbox.isChecked();
					// getInt returns 0 when the extra was absent; if no case matches the serial
					// number, the ID stays 0 and the event is saved with it.
					if(eventCaseID==0){
						BLAddOrUpdateCaseScreenOperations objBLCaseoperations = new BLAddOrUpdateCaseScreenOperations();
						clsCase objclsCase=objBLCaseoperations.getCaseByCaseSLNO(eventCaseSLNO);
						if(objclsCase!=null){
							eventCaseID= objclsCase.getCaseID();
						}
					}
					// Kept in a field so onDestroy can dismiss it if the screen closes while it is
					// showing.
					progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.addevent), this);
					SharedVariables.new_event_added_for_clientdetails_refersh=true;
					clsEvent clsEvent = new clsEvent(0L,0, eventCaseID, eventCaseSLNO,
							userID, startDate, endDate, eventTitle, eventMemo,
							false, isEventShowCalendarFlag, true, objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
							
					// On this path alertDialogFlag is left false, so further taps do nothing until
					// it is set true again.
					objBLAddEventScreenOperations.insertEventToDB(activity, clsEvent);
				}else{
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.event_validation_fail), this);
				}
			}else{
				// A date that cannot be parsed gets the same message as a start after the end.
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.event_validation_fail), this);
			}
			 
		}else{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.event_blank_all_field), this);
		}
		
		}
	}

	/**
	 * Click event for close button in add event screen. 
	 * @param view
	 */
	public void addEventCloseBtnOnclick(View view) {
		hideKeyboardwhenLayoutClick();
		finish();
	}

	/**
	 * Click event for add event screen Background.
	 * @param view
	 */
	public void addEventFormOnClick(View view) {
		hideKeyboardwhenLayoutClick();
	}

	/**
	 * Click event for Inner View.
	 * @param view
	 */
	public void addEventLayoutOnClick(View view) {
		hideKeyboardwhenLayoutClick();
	}

	/**
	 * finding all ids of the TextView,EditText, 
	 * Button, CheckBox in Add Event screen
	 */
	public void getAllIds(){
		
		// Only on phones: a touch on the outer scroll view lets the memo's parent intercept
		// touches again, undoing the memo's request below so the page can scroll; returning false
		// leaves the scroll view's own handling in place.
		if(!is_tablet){
			ScrollView scrlview = (ScrollView) findViewById(R.id.add_event_screen_scrollview);
			scrlview.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View view, MotionEvent event) {
			    	findViewById(R.id.scrltxtevent).getParent().requestDisallowInterceptTouchEvent(false);
			        return false;
			    }
			});
		}

		
		((TextView)findViewById(R.id.show_calender_tv)).setTypeface(SharedVariables.font);
		showcalendercheckbox = (CheckBox) findViewById(R.id.show_calendar_view_chckbox);
		
		AddEventButton = (Button) findViewById(R.id.addeventbutton);
		AddEventButton.setTypeface(SharedVariables.font);

		eventStartDateEditText = (TextView) findViewById(R.id.begin_event_date_edittext);
		eventStartDateEditText.setTypeface(SharedVariables.font);
		
		eventEndDateEditText = (TextView) findViewById(R.id.end_event_date_edittext);
		eventEndDateEditText.setTypeface(SharedVariables.font);

	    eventTitleEditText = (EditText) findViewById(R.id.titleedittext);
		eventTitleEditText.setTypeface(SharedVariables.font);
		// Title and memo use the same named filter set from BLCommonOperations, so
		// objBLCommonOperations must exist before this method runs.
		eventTitleEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		eventMemoEditText = (EditText) findViewById(R.id.scrltxtevent);
		eventMemoEditText.setTypeface(SharedVariables.font);
		
		eventMemoEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		
		eventMemoEditText.addTextChangedListener
		(
		 new TextLengthTextWatcher
		 (
			7999,
			eventMemoEditText, 
			this
		 )
		);
		
		((TextView)findViewById(R.id.event_setting_heading)).setTypeface(SharedVariables.font, 1);
		((TextView)findViewById(R.id.begin_date_event_title_tv)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.end_date_event_title_tv)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.begin_event_date_tv)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.end_event_date_tv)).setTypeface(SharedVariables.font);
		
		// A single layout listener records the memo's line count, so the value read on touch is
		// the one from the last layout pass.
		eventMemoEditText.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						memoTextboxLineCount = eventMemoEditText.getLineCount();

					}
				});
		eventMemoEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {


				// let the memo box scroll on its own once it has more than 7 lines
				if(memoTextboxLineCount>7){
					// Past seven lines, the parent is asked not to intercept, so a drag scrolls
					// the memo's text instead of the page.
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				// Returning false lets the EditText still handle the touch for cursor placement
				// and its own scrolling.
				return false;
			}
		});
		eventStartDateEditText.setTextColor(getResources().getColor(R.color.black));
		eventEndDateEditText.setTextColor(getResources().getColor(R.color.black));
		eventTitleEditText.setTextColor(getResources().getColor(R.color.black));
		eventMemoEditText.setTextColor(getResources().getColor(R.color.black));
		start = new ComplexDatePicker(this,true);
		// When the start dialog's button is pressed, the end is moved to one hour after the new
		// start; Calendar.add rolls over the day, so a 23:30 start gives a 00:30 end on the next
		// day.
		start.build(new DialogInterface.OnClickListener() 
		{
	        @Override
	        public void onClick(DialogInterface dialogInterface, int i) 
	        {
	        	// sync with 'end date'.
	        	start.callBindProperty();
	        	Date date = (Date)start.getRawDate();
	        	Calendar cal = Calendar.getInstance();
	        	cal.setTime(date);
	        	cal.add(Calendar.HOUR,1);
	        	date = cal.getTime();
	        	
	        	// Month is passed as Calendar gives it, zero-based, the same form used by the
	        	// setMinDate calls with month 0.
	        	end.setSelectedDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));
	        	
	        	
	        }
	    }); 
		start.bind(eventStartDateEditText); 
		start.setMinDate(2005, 0, 1);
		end = new ComplexDatePicker(this,true);
		
		end.build();
		end.bind(eventEndDateEditText);
		end.setMinDate(2005, 0, 1);
		
		// Defaults to today from 13:00 to 14:00, the same one-hour gap the start listener keeps.
		Calendar cal = Calendar.getInstance();
		start.setSelectedDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),13,0);
		end.setSelectedDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),14,0);
		
		
	}
	
	/**
	 * Hiding keyboard in AddEventScreen  
	 */
	public void hideKeyboardwhenLayoutClick(){
		// inputMethodManager is assigned in onCreate after getAllIds and cleared in onDestroy, so
		// outside that window this call does nothing.
		if(inputMethodManager!=null){
			inputMethodManager.hideSoftInputFromWindow(eventTitleEditText.getWindowToken(),0);
			inputMethodManager.hideSoftInputFromWindow(eventMemoEditText.getWindowToken(), 0);
		}
	}

	/**
	 * Finding all ids And Other Binding 
	 * Operation And View Binding Operation etc. 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature must come before setContentView, and the theme is set before
		// super.onCreate so the window is built with it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet",false);
		if(!is_tablet){
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_event_screen);
		// Re-arms the double-tap guard for each new instance so the first add click is handled.
		SharedVariables.alertDialogFlag = true;
		if(is_tablet){
			// On tablets a touch outside the window does not close the screen.
			this.setFinishOnTouchOutside(false);
			
		}
		
		objBLAddEventScreenOperations = new BLAddOrUpdateEventScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
	
		// Must follow the helpers' creation, since getAllIds uses objBLCommonOperations for the
		// input filters.
		getAllIds();
		// Without extras both case fields stay at their default 0, and addEventBtnClick then saves
		// with those values.
		bundle=getIntent().getExtras();
		if(bundle!=null){
			eventCaseID= bundle.getInt("eventCaseID");
			eventCaseSLNO = bundle.getLong("eventCaseSLNO");
			bundle=null;
		}

		activity = AddEventScreen.this;
		inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		broadcasstReceiver=new AddEventScreenBroadcasstReceiver();
		// Registered against the action string from resources and unregistered in onDestroy, so
		// each instance registers exactly once.
		registerReceiver(broadcasstReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.intent_action_finish_activity))); 
	}

	@Override
	protected void onDestroy() {
		
		// Dismissing here keeps the dialog from outliving the activity window it was attached to.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// Restores the shared guard so the next screen's button works even if this one closed
		// mid-save.
		SharedVariables.alertDialogFlag = true;
		super.onDestroy();
		eventMemoEditText = null;
		eventStartDateStr = null;
		eventEndDateStr = null;
		eventTitleEditText = null;
		eventStartDateEditText = null ;
		AddEventButton = null ;
		objBLAddEventScreenOperations = null;
		
		inputMethodManager=null;
		bundle=null;
		activity=null;
		objBLCommonOperations=null;
		
		unregisterReceiver(broadcasstReceiver);
		try{
			System.runFinalization();
			System.gc();

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
/**
 * An inner, non-static class so onReceive can call the enclosing activity's finish.
 */
class AddEventScreenBroadcasstReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (intent != null) 
			{
				String strAction = intent.getAction();

				// The action is compared again against the same resource string used for the
				// IntentFilter before the screen closes.
				if (strAction != null && strAction.equals(SharedVariables.globalContext.getString(R.string.intent_action_finish_activity))) 
				{
					finish();
				}
			}

		}
	}
}
