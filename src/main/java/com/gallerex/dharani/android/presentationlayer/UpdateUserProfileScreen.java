/*
 * An Android screen for editing one's own employee profile: name, title, memo, date of birth,
 * gender, attorney status and time zone, with access level and permission checkboxes shown
 * read-only. onCreate reads the employee from the intent extras, binds and styles the views, loads
 * access levels and time zones, then renderUI fills every field from that employee. The gender,
 * attorney and time zone dialogs each write the chosen text into a view and remember the chosen
 * index in a field. On submit, addemployeeOnClick checks connectivity and calls fieldValidation,
 * which compares the trimmed inputs with the original employee. If nothing changed the screen
 * closes; otherwise a cloned, edited copy is sent to the server, and the screen closes when
 * UpdateProfileReceiver hears the profile-updated broadcast.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEmployeeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLTimeZoneOperations;
import com.gallerex.dharani.android.businesslayer.BLv303EmployeeOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds view references, the original and edited employee, and the dialog selection indexes that
 * link the pickers to validation and submission.
 */
public class UpdateUserProfileScreen extends AbstractActivity
{
	/**
	 * Created in onCreate before getAllIDs, because getAllIDs already uses it for input filters.
	 */
	private BLCommonOperations objBLCommonOperations = null;
	
	private InputMethodManager inputMethodManager;
	
	private TextView updateemployeeTitle;
	private TextView updateemployeeFirstNameTxtView;
	private TextView updateemployeeLastNameTxtView;
	private BLv303EmployeeOperations bLv303EmployeeOperations;
	private EditText updateemployeeFirstName;
	private EditText updateemployeeLastName;
	private EditText titile;
	private EditText updateemployeeMemoEditText;
	private CheckBox canSearchCB;
	private CheckBox canReportCB;
	private CheckBox canTakePaymentsCB;
	private CheckBox canViewCasesCB;
	private CheckBox canEditCasesCB;
	private CheckBox canAccessCalenderCB;
	private CheckBox canAccessLeadsCB;
	private CheckBox adminCB;
	private TextView AccessLevelEditText;
	private List<clsAccessLevel> listOfAccessLevels = null;
	private BLAddOrUpdateEmployeeScreenOperations objBLAddORUpdateEmployeeScreenOperations = null;
	/**
	 * The employee passed in the intent extras. It serves only as the unchanged baseline for
	 * comparison; edits go to the clone in objclsEmployeeTemp.
	 */
	private clsEmployee objclsEmployee = null;
	/**
	 * Clone of objclsEmployee carrying the edited values; this object, not the original, is sent
	 * to the server.
	 */
	private clsEmployee objclsEmployeeTemp = null;
	private TextView updateEmployeeGender;
	/**
	 * Position of the employee's stored time zone in TimeZoneList. It stays -1 if none matched, so
	 * that any pick counts as a change.
	 */
	private int initial_timezone_index = -1;
	/**
	 * Starts true. fieldValidation sets it false when every field matches the original, and submit
	 * then just closes the screen.
	 */
	private boolean update_form_flag = true;
	/**
	 * True only while the last time zone pick differs from initial_timezone_index.
	 */
	private boolean timezone_spinner_selection_flag = false;
	private TextView updateemployeeattorny;
	private TextView updateemployeeDOB;
	private ComplexDatePicker dobPicker;
	private TextView updateemployeeTimeZone;
	private Date dob = null;
	/**
	 * Item checked when the time zone dialog opens; renderUI moves it to the stored zone.
	 */
	private int timezoneindex = 0;
	private BLTimeZoneOperations objBLTimeZoneOperations;
	/**
	 * Time zone ID of the last pick. It is -1 until the user picks one, and only then is it
	 * written to the edited copy.
	 */
	private int sumbittimezone = -1;
	private List<clsTimeZone> TimeZoneList = null;
	private AlertDialog alert;
	/**
	 * Memo line count captured by the layout listener and read by the memo touch listener.
	 */
	private int memoTextboxLineCount = 0;
	private String gender;
	private String titile_txt;
	private String fname;
	private String lname;
	private String memo;
	private String[] timeZoneNames;
	private AlertDialog attorneyalert;
	private AlertDialog.Builder builder;
	UpdateProfileReceiver objUpdateProfileReceiver;
	
	/**
	 * Set by fieldValidation from the attorney text, then copied into the edited employee.
	 */
	boolean isEmployeeAttorney = false;
	/**
	 * For the dialog indexes, -1 means the single-choice dialog opens with no item checked.
	 */
	public int relationshipindex = -1;
	public int genderIndex = -1;
	public int attorneyindex = -1;
	
	/**
	 * Greys the box out at 40% opacity as well as disabling it, so read-only permissions look
	 * inactive.
	 */
	private void disableCheckBox(CheckBox cb)
	{
		cb.setEnabled(false);
		cb.setAlpha(0.4f);
	}

	/**
	 * Reads and normalizes every input, decides whether anything differs from the original, and
	 * prepares the edited clone. It returns true when the required fields are filled. For example,
	 * "  Ann   Marie " becomes "Ann Marie". The memo is only trimmed, so its inner line breaks
	 * survive.
	 */
	private boolean fieldValidation()
	{
		boolean flag = false;
		fname = updateemployeeFirstName.getText().toString().replaceAll("\\s+", " ").trim();
		lname = updateemployeeLastName.getText().toString().replaceAll("\\s+", " ").trim();
		titile_txt = titile.getText().toString().replaceAll("\\s+", " ").trim();
		memo = updateemployeeMemoEditText.getText().toString().trim();
		String dob_txt = updateemployeeDOB.getText().toString().replaceAll("\\s+", " ").trim();
		gender = updateEmployeeGender.getText().toString().replaceAll("\\s+", " ").trim();
		String accessLevel_txt = AccessLevelEditText.getText().toString().replaceAll("\\s+", " ").trim();
		String isEmployeeAttorney_txt = updateemployeeattorny.getText().toString().replaceAll("\\s+", " ").trim();
		String timezone_txt = updateemployeeTimeZone.getText().toString().replaceAll("\\s+", " ").trim();
		// The date is parsed only when the DOB text is non-blank; otherwise dob keeps its previous
		// value, which is null until first set.
		if(SharedVariables.isNotBlank(dob_txt))
		{
			dob = objBLCommonOperations.convertToDateWhenUnchangedDate(dob_txt);
		}
		this.isEmployeeAttorney = false;
		// The attorney answer is matched against the localized yes string, so the flag is true only when
		// the displayed text equals that word, ignoring case.
		this.isEmployeeAttorney =  isEmployeeAttorney_txt.equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.universalyes)) ? true : false;
		// First name, last name, access level, attorney answer and time zone are required; title,
		// memo, DOB and gender may be blank.
		if(StringUtils.isNoneBlank(fname,lname,accessLevel_txt,isEmployeeAttorney_txt,timezone_txt))
		{
			// Gender is compared ignoring case and the attorney answer as a Boolean. The time zone
			// is judged by the selection flag, not by its text.
			if(fname.equals(objclsEmployee.getEmployeeFirstName()) && lname.equals(objclsEmployee.getEmployeeLastName()) && titile_txt.equals(objclsEmployee.getEmployeeTitle()) && memo.equals(objclsEmployee.getEmployeeMemo()) && gender.equalsIgnoreCase(objclsEmployee.getEmployeeSex()) && Boolean.valueOf(isEmployeeAttorney).equals(objclsEmployee.getIsEmployeeAttorney()) && timezone_spinner_selection_flag == false)
			{
				// A blank DOB with everything else unchanged counts as no change. So does a DOB
				// equal to the stored one; only a different date leaves update_form_flag true.
				if(dob == null)
				{
					update_form_flag = false;
					flag = true;
				}
				else if(dob.equals(objclsEmployee.getEmployeeDOB()))
				{
					update_form_flag = false;
					flag = true;
				}
				else
				{
					flag = true;
				}
			}
			else
			{
				flag = true;
			}
		}
		else
		{
			// A missing required field shows an alert and leaves flag false, so the caller does
			// nothing.
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.universalcannotbemptyproviddata), this);
		}
		// The clone is taken before the edits are applied, so objclsEmployee stays the unchanged
		// baseline.
		if(flag && update_form_flag)
		{
			try {
				objclsEmployeeTemp = (clsEmployee) objclsEmployee.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			getEmployeeEditedFields();
		}
		return flag;
	}


	/**
	 * Must run after setContentView, so findViewById resolves, and after objBLCommonOperations
	 * exists. It binds every view, applies the shared font, "tap to select" hints, text colours
	 * and input filters.
	 */
	private void getAllIDs()
	{
		updateemployeeTimeZone = (TextView)findViewById(R.id.updateemployeeTimeZone);
		updateemployeeTimeZone.setTypeface(SharedVariables.font);
		updateemployeeTimeZone.setHint(SharedVariables.globalContext.getString(R.string.universaltabletaptoselect));
		updateemployeeTimeZone.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.android_common_screen_tab_to_select_text_view_hint_color));
		TextView updateemployeeTimeZone_txt=(TextView)findViewById(R.id.updateemployeeTimeZone_txt);
		updateemployeeTimeZone_txt.setTypeface(SharedVariables.font);


		updateemployeeTitle = (TextView)findViewById(R.id.updateemployeeTitle);
		updateemployeeTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
		updateemployeeTitle.setText(SharedVariables.globalContext.getString(R.string.updateemployeescreenupdateprofileheadinglable));
		updateemployeeFirstNameTxtView = (TextView)findViewById(R.id.updateemployeeFirstNameTxtView);
		updateemployeeFirstNameTxtView.setTypeface(SharedVariables.font);
		updateemployeeLastNameTxtView = (TextView)findViewById(R.id.updateemployeeLastNameTxtView);
		updateemployeeLastNameTxtView.setTypeface(SharedVariables.font);
		updateemployeeDOB = (TextView) findViewById(R.id.updateemployeeDOB);
		updateemployeeDOB.setTypeface(SharedVariables.font);
		updateemployeeDOB.setHint(SharedVariables.globalContext.getString(R.string.universaltabletaptoselect));
		updateemployeeDOB.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.android_common_screen_tab_to_select_text_view_hint_color));
		updateEmployeeGender = (TextView)findViewById(R.id.updateEmployeeGender);
		updateEmployeeGender.setTypeface(SharedVariables.font);
		updateEmployeeGender.setHint(SharedVariables.globalContext.getString(R.string.universaltabletaptoselect));
		updateEmployeeGender.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.android_common_screen_tab_to_select_text_view_hint_color));
		AccessLevelEditText = (TextView)findViewById(R.id.updateemployeeAccessLevel);
		AccessLevelEditText.setTypeface(SharedVariables.font);
		AccessLevelEditText.setHint(SharedVariables.globalContext.getString(R.string.universaltabletaptoselect));
		AccessLevelEditText.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.android_common_screen_tab_to_select_text_view_hint_color));
		updateemployeeattorny = (TextView)findViewById(R.id.updateemployeeattorny);
		updateemployeeattorny.setTypeface(SharedVariables.font);
		updateemployeeattorny.setHint(SharedVariables.globalContext.getString(R.string.universaltabletaptoselect));
		updateemployeeattorny.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.android_common_screen_tab_to_select_text_view_hint_color));
		
		TextView updateemployeeTitle_Txtview = (TextView)findViewById(R.id.updateemployeeTitle_Txtview);
		updateemployeeTitle_Txtview.setTypeface(SharedVariables.font);
		TextView updateemployeeMemoEditText_txt = (TextView)findViewById(R.id.updateemployeeMemoEditText_txt);
		updateemployeeMemoEditText_txt.setTypeface(SharedVariables.font);
		TextView updateemployeeDOB_txt = (TextView)findViewById(R.id.updateemployeeDOB_txt);
		updateemployeeDOB_txt.setTypeface(SharedVariables.font);
		TextView updateEmployeeGender_txt = (TextView)findViewById(R.id.updateEmployeeGender_txt);
		updateEmployeeGender_txt.setTypeface(SharedVariables.font);
		TextView updateemployeeAccessLevel_txt = (TextView)findViewById(R.id.updateemployeeAccessLevel_txt);
		updateemployeeAccessLevel_txt.setTypeface(SharedVariables.font);
		TextView updateemployeeAttorny_txt = (TextView)findViewById(R.id.updateemployeeAttorny_txt);
		updateemployeeAttorny_txt.setTypeface(SharedVariables.font);

		updateemployeeFirstName = (EditText)findViewById(R.id.updateemployeeFirstName);
		updateemployeeFirstName.setTypeface(SharedVariables.font);
		// The four free-text fields all get the same filter set from objBLCommonOperations.
		updateemployeeFirstName.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateemployeeLastName = (EditText)findViewById(R.id.updateemployeeLastName);
		updateemployeeLastName.setTypeface(SharedVariables.font);
		updateemployeeLastName.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		titile = (EditText)findViewById(R.id.updateemployeetitle);
		titile.setTypeface(SharedVariables.font);
		titile.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateemployeeMemoEditText = (EditText)findViewById(R.id.updateemployeeMemoEditText);
		updateemployeeMemoEditText.setTypeface(SharedVariables.font);
		updateemployeeMemoEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		updateemployeeMemoEditText.addTextChangedListener(new TextLengthTextWatcher(7999, updateemployeeMemoEditText, UpdateUserProfileScreen.this));
		// A single layout listener records the memo's line count as seen at the last layout, so
		// the touch check can lag one layout behind.
		updateemployeeMemoEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				memoTextboxLineCount = updateemployeeMemoEditText.getLineCount();
			}
		});
		// Once the memo grows past 7 lines, keep touches in the memo so it scrolls instead of the parent
		updateemployeeMemoEditText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event)
			{
				if (memoTextboxLineCount > 7)
				{
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				// Returning false lets the EditText still handle the touch itself, for cursor
				// placement and scrolling.
				return false;
			}
		});
		TextView canSearchTxt_img = (TextView)findViewById(R.id.canSearchTxt_img);
		canSearchTxt_img.setTypeface(SharedVariables.font);
		TextView canReportTxt_img = (TextView)findViewById(R.id.canReportTxt_img);
		canReportTxt_img.setTypeface(SharedVariables.font);
		TextView canTakePaymentsTxt_img  = (TextView)findViewById(R.id.canTakePaymentsTxt_img);
		canTakePaymentsTxt_img.setTypeface(SharedVariables.font);
		TextView canViewCasesTxt_img = (TextView)findViewById(R.id.canViewCasesTxt_img);
		canViewCasesTxt_img.setTypeface(SharedVariables.font);
		TextView canEditCasesTxt_img = (TextView)findViewById(R.id.canEditCasesTxt_img);
		canEditCasesTxt_img.setTypeface(SharedVariables.font);
		TextView canAccessCalendarTxt_img = (TextView)findViewById(R.id.canAccessCalendarTxt_img);
		canAccessCalendarTxt_img.setTypeface(SharedVariables.font);
		TextView canAccessLeadsTxt_img = (TextView)findViewById(R.id.canAccessLeadsTxt_img);
		canAccessLeadsTxt_img.setTypeface(SharedVariables.font);
		TextView isAdminTxt_img = (TextView)findViewById(R.id.isAdminTxt_img);
		isAdminTxt_img.setTypeface(SharedVariables.font);


		canSearchCB = (CheckBox) findViewById(R.id.canSearchCB);
		canReportCB = (CheckBox) findViewById(R.id.canReportCB);
		canTakePaymentsCB = (CheckBox) findViewById(R.id.canTakePaymentsCB);
		canViewCasesCB = (CheckBox) findViewById(R.id.canViewCasesCB);
		canEditCasesCB = (CheckBox) findViewById(R.id.canEditCasesCB);
		canAccessCalenderCB = (CheckBox) findViewById(R.id.canAccessCalendarCB);
		canAccessLeadsCB = (CheckBox) findViewById(R.id.canAccessLeadsCB);
		adminCB = (CheckBox) findViewById(R.id.isAdminCB);

		updateemployeeFirstName.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		updateemployeeTimeZone.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		updateemployeeLastName.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		titile.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		updateemployeeMemoEditText.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		updateemployeeDOB.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		updateEmployeeGender.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		updateemployeeattorny.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		AccessLevelEditText.setTextColor(getResources().getColor(R.color.Employeeprofiletextcolor));
		
		// The max date is today, so the picker cannot produce a future birth date. renderUI later
		// presets the stored date through setSelectedDate.
		dobPicker = new ComplexDatePicker(UpdateUserProfileScreen.this, false);
		dobPicker.build();
		dobPicker.setMaxDate(new Date());
		dobPicker.bind(updateemployeeDOB);


	}



	/**
	 * Copies the validated values from fieldValidation into the clone. A null value leaves the
	 * clone's original value in place. The updated timestamp is the current date string from
	 * date(), converted back to a Date.
	 */
	private void getEmployeeEditedFields()
	{
			
		objclsEmployeeTemp.setEmployeeFirstName(fname);
		objclsEmployeeTemp.setEmployeeLastName(lname);
		if (memo != null)
		{
			objclsEmployeeTemp.setEmployeeMemo(memo);
		}
		if (gender != null)
		{
			
			objclsEmployeeTemp.setEmployeeSex(gender);
		}
		if (titile_txt != null)
		{
			objclsEmployeeTemp.setEmployeeTitle(titile_txt);
		}
		objclsEmployeeTemp.setIsEmployeeAttorney(isEmployeeAttorney);
		objclsEmployeeTemp.setEmployeeUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
		if (dob != null)
		{
			objclsEmployeeTemp.setEmployeeDOB(dob);
		}
		// The ID is stored as a string; for example, a picked zone with ID 12 is stored as "12".
		if (sumbittimezone != -1)
		{
			objclsEmployeeTemp.setEmployeeTimeZone("" + sumbittimezone);
		}
	}

	/**
	 * Builds timeZoneNames parallel to TimeZoneList, so dialog item i maps to TimeZoneList.get(i).
	 * If the database returns null, timeZoneNames stays as it was.
	 */
	private void loadTimeZones()
	{
		TimeZoneList = objBLTimeZoneOperations.getAllTimeZonesFromDB();
		if (TimeZoneList != null)
		{
			timeZoneNames = new String[TimeZoneList.size()];
			for (int i = 0; i < TimeZoneList.size(); i++)
			{
				timeZoneNames[i] = TimeZoneList.get(i).getTimeZoneDisplayText();
			}
		}
	}
	
	/**
	 * Item 0 is yes and item 1 is no, matching the attorneyindex values set in renderUI.
	 */
	private void showIsAttorney()
	{
		final String[] items = new String[]
		{ SharedVariables.globalContext.getString(R.string.universalyes), SharedVariables.globalContext.getString(R.string.universalno) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(SharedVariables.globalContext.getString(R.string.dashboardaboutcelldetailsIsEmployeeAttorney));
		builder.setSingleChoiceItems(items, attorneyindex, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{
				updateemployeeattorny.setText(items[item]);
				attorneyindex = item;
				dialog.dismiss();
			}
		});
		// A new dialog is created only when none is showing, so repeated taps do not stack
		// dialogs.
		if (attorneyalert == null || (!attorneyalert.isShowing()))
		{
			attorneyalert = builder.create();
			attorneyalert.show();
		}
	}

	public void AddEmployeeAttornyOnClick(View view)
	{
		hideKeyboard();
		showIsAttorney();
	}

	public void AddEmployeeGenderOnClick(View view)
	{
		hideKeyboard();
		showGender();
	}

	/**
	 * Reloads the names if the first load gave nothing, then opens a single-choice dialog
	 * preselecting timezoneindex. Unlike the other pickers, it creates a new dialog on every tap.
	 */
	public void AddEmployeeTimeZoneOnClick(View view)
	{
		if (timeZoneNames == null || timeZoneNames.length == 0)
		{
			loadTimeZones();
		}
		builder = new AlertDialog.Builder(this);
		builder.setTitle(SharedVariables.globalContext.getString(R.string.updateemployeescreenselectemployeetimezoneheadinglable));
		builder.setSingleChoiceItems(timeZoneNames, timezoneindex, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{
				// Picking the original zone again resets the flag to false, so fieldValidation
				// treats the time zone as unchanged.
				timezone_spinner_selection_flag = (initial_timezone_index == item) ? false : true;
				updateemployeeTimeZone.setText(timeZoneNames[item]);
				timezoneindex = item;
				// Uses the same index into TimeZoneList, relying on timeZoneNames being built in
				// the same order.
				sumbittimezone = TimeZoneList.get(item).getTimeZoneID();
				dialog.dismiss();
			}
		});
		alert = builder.create();
		alert.show();
	}

	public void addemployeeCloseBtnlayOnCLick(View v)
	{
		hideKeyboard();
		finish();
	}

	public void addemployeeFormOnClick(View view)
	{
		hideKeyboard();
	}

	public void addemployeeLayoutClick(View view)
	{
		hideKeyboard();
	}

	/**
	 * Submit handler. Without connectivity, only an alert is shown. When validation passes, a
	 * changed profile is sent to the server and the screen stays open until the broadcast arrives;
	 * an unchanged profile just closes the screen.
	 */
	public void addemployeeOnClick(View view)
	{
		hideKeyboard();
		if (objBLCommonOperations.checkInternetConnection(this))
		{

			if (fieldValidation())
			{
				if (update_form_flag == true)
				{
					if (objclsEmployeeTemp != null)
					{
						bLv303EmployeeOperations.updateV303MyProfileInServer(objclsEmployeeTemp);
					}
				}
				else
				{
					finish();
				}
			}
		}
		else
		{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.universalnowifi), this);
		}
	}

	/**
	 * Skips the calls once onDestroy has cleared inputMethodManager.
	 */
	public void hideKeyboard()
	{
		if (inputMethodManager != null)
		{
			inputMethodManager.hideSoftInputFromWindow(updateemployeeFirstName.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(updateemployeeLastName.getWindowToken(), 0);
		}
	}

	/**
	 * The order matters. requestWindowFeature must come before setContentView. The helpers and
	 * objclsEmployee must exist before getAllIDs and renderUI. Access levels and time zones must
	 * be loaded before renderUI reads them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Phones get a Holo theme without an action bar and are locked to portrait. Tablets
		// instead ignore touches outside the window, so the screen is not dismissed by accident.
		if (SharedVariables.sharedPrefDate.getBoolean("isTablet", false) == false)
		{
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setFinishOnTouchOutside(false);
		}
		setContentView(R.layout.v303_activity_update_profile_screen);
		objUpdateProfileReceiver = new UpdateProfileReceiver();
		// Registered here and unregistered in onDestroy. This is how the screen learns that the
		// server update finished.
		this.registerReceiver(objUpdateProfileReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.receiverupdatemyprofile)));
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		objBLCommonOperations = new BLCommonOperations();
		bLv303EmployeeOperations = new BLv303EmployeeOperations(this);
		objBLAddORUpdateEmployeeScreenOperations = new BLAddOrUpdateEmployeeScreenOperations();
		Bundle extra = this.getIntent().getExtras();
		if (extra != null)
		{
			objclsEmployee = extra.getParcelable("objclsEmployee");
		}
		getAllIDs();
		listOfAccessLevels = objBLAddORUpdateEmployeeScreenOperations.getAccessLevels();
		objBLTimeZoneOperations = new BLTimeZoneOperations();
		loadTimeZones();
		renderUI();
	}
	
	/**
	 * Closes the screen when the profile-updated broadcast arrives. The action is checked again
	 * against the same string used in the filter.
	 */
	public class UpdateProfileReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action != null && action.equals(SharedVariables.globalContext.getString(R.string.receiverupdatemyprofile)))
			{
				finish();
			}
		}
	}

	/**
	 * Unregisters the receiver and drops references to views, helpers and edited values.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(objUpdateProfileReceiver);
		inputMethodManager = null;
		updateemployeeTitle = null;
		updateemployeeFirstNameTxtView = null;
		updateemployeeLastNameTxtView = null;
		bLv303EmployeeOperations = null;
		updateemployeeFirstName = null;
		updateemployeeLastName = null;
		objclsEmployeeTemp = null;
		objBLAddORUpdateEmployeeScreenOperations = null;
		fname = null;
		lname = null;
	}
	
	/**
	 * Fills the views from objclsEmployee, and does nothing when no employee was passed. Dialog
	 * indexes are set here, so the pickers open with the stored values checked.
	 */
	@SuppressLint("SimpleDateFormat")
	public void renderUI()
	{
		if (objclsEmployee != null)
		{
			// The first access level whose ID matches is shown. If none matches, the field stays
			// blank and fieldValidation will reject the form as incomplete.
			if (listOfAccessLevels != null && listOfAccessLevels.size() > 0)
			{
				for (int i = 0; i < listOfAccessLevels.size(); i++)
				{
					if (objclsEmployee.getEmployeAccessLevelID() == listOfAccessLevels.get(i).getAccessLevelID())
					{
						AccessLevelEditText.setText(listOfAccessLevels.get(i).getAccessLevelAltText());
						break;
					}
				}
			}
			// "Male" maps to index 1 and "Female" to 0, matching the female-then-male order in
			// showGender. Any other value is shown as is, but nothing is preselected.
			if (objclsEmployee.getEmployeeSex() != null)
			{
				String gender = objclsEmployee.getEmployeeSex();
				if (gender == null)
				{
					gender = "";
				}
				else if (gender.trim().equalsIgnoreCase("Male"))
				{
					genderIndex = 1;
				}
				else if (gender.trim().equalsIgnoreCase("Female"))
				{
					genderIndex = 0;
				}
				updateEmployeeGender.setText(gender);
			}
			if (objclsEmployee.getIsEmployeeAttorney() != null)
			{
				if (objclsEmployee.getIsEmployeeAttorney() == true)
				{
					attorneyindex = 0;
					updateemployeeattorny.setText(SharedVariables.globalContext.getString(R.string.universalyes));
				}
				else
				{
					attorneyindex = 1;
					updateemployeeattorny.setText(SharedVariables.globalContext.getString(R.string.universalno));
				}
			}
			if (objclsEmployee.getEmployeeDOB() != null)
			{
				dobPicker.setSelectedDate(objclsEmployee.getEmployeeDOB());
			}
			if (StringUtils.isNotBlank(objclsEmployee.getEmployeeFirstName()))
			{
				updateemployeeFirstName.setText(objclsEmployee.getEmployeeFirstName());
			}
			if (StringUtils.isNotBlank(objclsEmployee.getEmployeeLastName()))
			{
				updateemployeeLastName.setText(objclsEmployee.getEmployeeLastName());
			}
			if (StringUtils.isNotBlank(objclsEmployee.getEmployeeTitle()))
			{
				titile.setText(objclsEmployee.getEmployeeTitle());
			}
			if (StringUtils.isNotBlank(objclsEmployee.getEmployeeMemo()))
			{
				updateemployeeMemoEditText.setText(objclsEmployee.getEmployeeMemo());
			}
			
			// A non-numeric stored value falls back to ID 0 for the lookup. The found zone is
			// matched to the list by display text, ignoring case. The loop does not break, so the
			// last match wins. Setting both indexes makes the first dialog open preselected and
			// count as unchanged.
			if (objclsEmployee.getEmployeeTimeZone() != null)
			{
				int timeZoneId = 0;
				try
				{
					timeZoneId = Integer.parseInt(objclsEmployee.getEmployeeTimeZone());
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
				clsTimeZone objclsTimeZone = objBLTimeZoneOperations.getTimeZoneForTimeZoneIdFromDB(timeZoneId);
				if (objclsTimeZone != null)
				{
					for (int i = 0; i < TimeZoneList.size(); i++)
					{
						if (objclsTimeZone.getTimeZoneDisplayText().equalsIgnoreCase(TimeZoneList.get(i).getTimeZoneDisplayText()))
						{
							timezoneindex = i;
							initial_timezone_index = i;
							updateemployeeTimeZone.setText(timeZoneNames[i]);
						}
					}
				}
			}
			
			if (objclsEmployee.getCanAccessCalendar() != null)
			{
				canAccessCalenderCB.setChecked(objclsEmployee.getCanAccessCalendar());
			}
			if (objclsEmployee.getCanAccessLeads() != null)
			{
				canAccessLeadsCB.setChecked(objclsEmployee.getCanAccessLeads());
			}
			if (objclsEmployee.getCanEditCases() != null)
			{
				canEditCasesCB.setChecked(objclsEmployee.getCanEditCases());
			}
			if (objclsEmployee.getCanReport() != null)
			{
				canReportCB.setChecked(objclsEmployee.getCanReport());
			}
			if (objclsEmployee.getCanSearch() != null)
			{
				canSearchCB.setChecked(objclsEmployee.getCanSearch());
			}
			if (objclsEmployee.getCanTakePayments() != null)
			{
				canTakePaymentsCB.setChecked(objclsEmployee.getCanTakePayments());
			}
			if (objclsEmployee.getCanViewCases() != null)
			{
				canViewCasesCB.setChecked(objclsEmployee.getCanViewCases());
			}
			if (objclsEmployee.getIsAdmin() != null)
			{
				adminCB.setChecked(objclsEmployee.getIsAdmin());
			}
			// All permission boxes are disabled whatever their value, so this screen shows
			// permissions but never edits them.
			disableCheckBox(adminCB);
			disableCheckBox(canAccessCalenderCB);
			disableCheckBox(canAccessLeadsCB);
			disableCheckBox(canEditCasesCB);
			disableCheckBox(canReportCB);
			disableCheckBox(canSearchCB);
			disableCheckBox(canTakePaymentsCB);
			disableCheckBox(canViewCasesCB);
		}
	}

	/**
	 * Item 0 is female and item 1 is male. This dialog shares the alert field with the time zone
	 * dialog, and it opens only when that alert is not showing.
	 */
	public void showGender()
	{
		final String[] items = new String[]
		{ SharedVariables.globalContext.getString(R.string.universalfemale), SharedVariables.globalContext.getString(R.string.universalmale) };
		builder = new AlertDialog.Builder(this);
		builder.setTitle(SharedVariables.globalContext.getString(R.string.universalselectgender));
		builder.setSingleChoiceItems(items, genderIndex, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{
				updateEmployeeGender.setText(items[item]);
				genderIndex = item;
				dialog.dismiss();
			}
		});
		if (alert == null || (!alert.isShowing()))
		{
			alert = builder.create();
			alert.show();
		}
	}
}
