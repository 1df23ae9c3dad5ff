/*
 * Runs the screen for inviting new employees by email: the user types comma-separated addresses,
 * picks an access level and a Yes/No attorney answer, and ticks permission check boxes. onCreate
 * binds the views in getAllIds, loads the access levels, and registers one receiver for two
 * broadcast actions; one action closes the screen, the other refills the email field with the
 * addresses that failed. The check-box listeners keep permissions consistent by cascading, so
 * ticking one box can tick or clear others, and the admin box locks all the rest.
 * addemployeeOnClick validates the input in stages and stops at the first failure with an alert.
 * If every stage passes, it builds a permission map and hands the valid addresses to the employee
 * operations, subject to a preferences permission check. The fields accesslevelindex and
 * attorneyindex hold the current picker selections, which the dialogs and the submit path share.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEmployeeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLv303EmployeeOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InviteNewEmployeeScreen extends AbstractActivity {
	/**
	 * Kept so that a second tap does not stack another dialog while one of these is still showing.
	 */
	private AlertDialog alert, attorneyalert;
	/**
	 * Display texts of listOfAccessLevels at the same positions, so one dialog index picks both
	 * the text and the access level ID; null until loadAccessLevels finds at least one level.
	 */
	private String[] accessLevelsArray = null;
	private List<clsAccessLevel> listOfAccessLevels = null;
	private EditText inviteemployeeEmailsEditText;
	private TextView AccessLevelEditText;
	private TextView addemployeeattorny;
	private LinearLayout AccessLevelEditTextlayout;
	private BLAddOrUpdateEmployeeScreenOperations objBLAddORUpdateEmployeeScreenOperations;
	private InputMethodManager inputMethodManager;
	private CheckBox adminCB, canSearchCB, canReportCB, canTakePaymentsCB, canEditCasesCB, canViewCasesCB, canAccessCalenderCB,
			canAccessLeadsCB;
	private InviteNewEmployeeScreenReceiver receiver;
	/**
	 * The access level row views, which are faded together when admin is toggled.
	 */
	private View[] adminViews;
	private BLCommonOperations blCommonOperations;
	private TextView canReportDependencyTxt;
	private BLPreferencesOperations blPreferencesOperations;
	/**
	 * Position in listOfAccessLevels of the chosen level, read on submit; starts at 0 and is moved
	 * by loadAccessLevels, the picker dialog and adminEnabled.
	 */
	private int accesslevelindex = 0;
    /**
     * -1 means not found or not chosen yet; as a dialog's checked item, -1 shows nothing
     * preselected.
     */
    private int adminAccessLevelIndex = -1, attorneyindex = -1;

	/* call for the click of Access level */
	public void AccessLevelEditTextOnClick(View eventSource) {
		// Retries the load when the load in onCreate left no levels.
		if (accessLevelsArray == null || accessLevelsArray.length == 0)
			loadAccessLevels();
		// While admin is ticked the level is fixed to the admin level, so the picker is not
		// offered.
		if (!adminCB.isChecked())
			showAccessLevels(accessLevelsArray);
	}

	/*To update add employee is attorney */
    public void AddEmployeeAttornyOnClick(View v) {
        hideKeyboard();
        showIsAttorney();
    }

	// call for click of closeBtn
	public void addemployeeCloseBtnlayOnCLick(View eventsource) {
		hideKeyboard();
		finish();
	}

	// call for hide the key board.
	public void addemployeeLayoutClick(View eventsource) {
		hideKeyboard();
	}

	// call for Onclick of Adding a new Employee
	public void addemployeeOnClick(View eventsource) {
		hideKeyboard();

	
		String emailIDs = inviteemployeeEmailsEditText.getText().toString().trim().replaceAll(" ", "");
		String attorney=addemployeeattorny.getText().toString();
		// The emails, the access level text and the attorney answer must all be non-blank; the
		// attorney text stays blank until a choice is made in showIsAttorney.
		if (StringUtils.isAnyBlank(emailIDs, AccessLevelEditText.getText().toString() , attorney)) {
			SharedVariables.showAlertMessage(getString(R.string.addemployee_pleaseentervalues), InviteNewEmployeeScreen.this);
		} else if (adminCB.isChecked() || canSearchCB.isChecked() || canReportCB.isChecked() || canAccessCalenderCB.isChecked()
				|| canAccessLeadsCB.isChecked() || canTakePaymentsCB.isChecked() || canViewCasesCB.isChecked()
				|| canEditCasesCB.isChecked()) {
			
			String[] EmailsArray = emailIDs.split(",");
			int commaCount = StringUtils.countMatches(emailIDs, ",");
			List<String> validEmailList = new ArrayList<String>();
			List<String> inValidEmailList = new ArrayList<String>();

			for (String email : EmailsArray) {
				email = email.trim();
				if (StringUtils.isNotBlank(email)) {
					if (blCommonOperations.validateEmailField(email))
						validEmailList.add(email);
					else
						inValidEmailList.add(email);
				} else {
					SharedVariables.showAlertMessage(getString(R.string.addemployee_pleaseenterproperemails),
							InviteNewEmployeeScreen.this);
					return;
				}
			}
			if (commaCount > EmailsArray.length) {
				SharedVariables.showAlertMessage(getString(R.string.addemployee_pleaseenterproperemails),
						InviteNewEmployeeScreen.this);
				return;
			} else {
				for (String email : validEmailList) {
					if (Collections.frequency(validEmailList, email) > 1) {
						SharedVariables.showAlertMessage(getString(R.string.addemployee_pleaseenteruniqueemails), InviteNewEmployeeScreen.this);
						return;
					}
				}
			}
			// Invalid addresses are reported only after the comma and duplicate checks pass, and
			// all of them are listed together under the message, joined as "abc, d@".
			if (!inValidEmailList.isEmpty()) {
				StringBuilder invalidEmailIDsBuilder = new StringBuilder(inValidEmailList.get(0));
				for (int i = 1; i < inValidEmailList.size(); i++)
					invalidEmailIDsBuilder.append(", ").append(inValidEmailList.get(i));
				SharedVariables.showAlertMessage(getString(R.string.addemployee_notvalidemail) + "\n"
						+ invalidEmailIDsBuilder, InviteNewEmployeeScreen.this);
				return;
			} 
			/*** Check For Email Count ***/
			if(validEmailList.size()>10){
				// Ten addresses pass; eleven or more are rejected before any database lookup.
				SharedVariables.showAlertMessage(getString(R.string.inviteEmployeeCountLimit), InviteNewEmployeeScreen.this);
				return;
			}
			
			BLv303EmployeeOperations BLv303EmployeeOperations = new BLv303EmployeeOperations(InviteNewEmployeeScreen.this);
			// Any address the local database already holds blocks the whole invite, so none of the
			// batch is sent; the matches are listed the same way as the invalid ones.
			List<String> existed = BLv303EmployeeOperations.checkIfEmployeeEmailsExistInLocalDB(validEmailList);
			if (!existed.isEmpty()) {
				StringBuilder existedEmailIDsBuilder = new StringBuilder(existed.get(0));
				for (int i = 1; i < existed.size(); i++)
					existedEmailIDsBuilder.append(", ").append(existed.get(i));
				SharedVariables.showAlertMessage(getString(R.string.addemployee_alreadyinvited) + "\n"
						+ existedEmailIDsBuilder, InviteNewEmployeeScreen.this);
				return;
			} 
			// Each key records one box's state at submit time; with admin ticked, the seven other
			// boxes are ticked too, because adminEnabled ticked and locked them.
			HashMap<String, Boolean> permissionMap = new HashMap<String, Boolean>();
			permissionMap.put("isAdmin", adminCB.isChecked());
			permissionMap.put("canSearch", canSearchCB.isChecked());
			permissionMap.put("canReport", canReportCB.isChecked());
			permissionMap.put("canTakePayments", canTakePaymentsCB.isChecked());
			permissionMap.put("canEditCases", canEditCasesCB.isChecked());
			permissionMap.put("canViewCases", canViewCasesCB.isChecked());
			permissionMap.put("canAccessCalendar", canAccessCalenderCB.isChecked());
			permissionMap.put("canAccessLeads", canAccessLeadsCB.isChecked());
			// True only when the picked answer matches the Yes string, ignoring case; the No
			// answer gives false.
			permissionMap.put("isEmployeeAttorney", attorney.equalsIgnoreCase(getString(R.string.Yes)));

			 
			// The invite is sent only if the preferences check passes. The access level ID comes
			// from the entry at accesslevelindex, so listOfAccessLevels must already be loaded
			// with that index in range.
			if(blPreferencesOperations.ifUserCan(508))
			 BLv303EmployeeOperations.inviteNewUsersForEmailIDs(validEmailList,
						listOfAccessLevels.get(accesslevelindex).getAccessLevelID(), permissionMap);
						else
						{
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.dontHavePermission),InviteNewEmployeeScreen.this);
					
						}
		} else {
			// Reached when all fields are filled but no permission box is ticked.
			SharedVariables.showAlertMessage(getString(R.string.addemployee_atleastcheckonebox), InviteNewEmployeeScreen.this);
		}
	}

	// functionalties for the each check box on change of the status
	// function to check all the parent boxes and access level text if admin is
	// checked.
	private void adminEnabled() {
		// Ticking the seven boxes fires their listeners, and the view cases listener enables and
		// brightens the report box; the fading and disabling below run afterwards, so they
		// override that and leave every box ticked, faded and locked.
		adminViewPaint(0.4f);
		canSearchCB.setChecked(true);
		canReportCB.setChecked(true);
		canAccessCalenderCB.setChecked(true);
		canAccessLeadsCB.setChecked(true);
		canTakePaymentsCB.setChecked(true);
		canViewCasesCB.setChecked(true);
		canEditCasesCB.setChecked(true);
		canSearchCB.setAlpha(0.4f);
		canReportCB.setAlpha(0.4f);
		canAccessCalenderCB.setAlpha(0.4f);
		canAccessLeadsCB.setAlpha(0.4f);
		canTakePaymentsCB.setAlpha(0.4f);
		canViewCasesCB.setAlpha(0.4f);
		canEditCasesCB.setAlpha(0.4f);
		canSearchCB.setEnabled(false);
		canReportCB.setEnabled(false);
		canAccessCalenderCB.setEnabled(false);
		canAccessLeadsCB.setEnabled(false);
		canTakePaymentsCB.setEnabled(false);
		canViewCasesCB.setEnabled(false);
		canEditCasesCB.setEnabled(false);
		// Both the text and its layout are disabled, so neither can open the access level picker.
		AccessLevelEditText.setClickable(false);
		AccessLevelEditText.setFocusable(false);
		AccessLevelEditText.setFocusableInTouchMode(false);
		AccessLevelEditText.setEnabled(false);
		AccessLevelEditTextlayout.setClickable(false);
		AccessLevelEditTextlayout.setFocusable(false);
		AccessLevelEditTextlayout.setFocusableInTouchMode(false);
		AccessLevelEditTextlayout.setEnabled(false);
		/* change the access level to admin when user check admin */
		if (adminAccessLevelIndex != -1) {
			// If no level with the admin ID was loaded, adminAccessLevelIndex stays -1 and the
			// current level is left as it was.
			AccessLevelEditText.setText(listOfAccessLevels.get(adminAccessLevelIndex).getAccessLevelAltText());
			accesslevelindex = adminAccessLevelIndex;
		}
	}

	// function to set the alpha of all admin views
	private void adminViewPaint(float alpha) {
		// adminViews is set in getAllIds, so this must not run before that method.
		for (View view : adminViews) {
			view.setAlpha(alpha);
			view.invalidate();
		}
	}

	// function to enable all parent boxes and access level text if admin is not
	// checked.
	private void adminDisabled() {
		// The boxes are unlocked but keep the ticks that admin gave them, so the user starts from
		// a full set and unticks; the report box can be unlocked directly because view cases is
		// still ticked at this point.
		adminViewPaint(1.0f);
		AccessLevelEditText.setTextColor(getResources().getColor(R.color.darkgrey));
		canSearchCB.setEnabled(true);
		canReportCB.setEnabled(true);
		canAccessCalenderCB.setEnabled(true);
		canAccessLeadsCB.setEnabled(true);
		canTakePaymentsCB.setEnabled(true);
		canViewCasesCB.setEnabled(true);
		canEditCasesCB.setEnabled(true);
		canSearchCB.setAlpha(1);
		canReportCB.setAlpha(1);
		canAccessCalenderCB.setAlpha(1);
		canAccessLeadsCB.setAlpha(1);
		canTakePaymentsCB.setAlpha(1);
		canViewCasesCB.setAlpha(1);
		canEditCasesCB.setAlpha(1);
		AccessLevelEditText.setClickable(true);
		AccessLevelEditText.setFocusable(true);
		AccessLevelEditText.setFocusableInTouchMode(true);
		AccessLevelEditText.setEnabled(true);
		AccessLevelEditTextlayout.setClickable(true);
		AccessLevelEditTextlayout.setFocusable(true);
		AccessLevelEditTextlayout.setFocusableInTouchMode(true);
		AccessLevelEditTextlayout.setEnabled(true);
	}

	// functionalities to be performed on check box action is done
	// permissions to be checked
	// function to check the different check boxes and status of the same.
	private void takePaymentsEnabled() {
		// Taking payments needs view, edit and report. View is ticked first, so its listener
		// unlocks the report box before report is ticked, and each setChecked that changes a box
		// fires that box's own listener in turn.
		canViewCasesCB.setChecked(true);
		canEditCasesCB.setChecked(true);
		canReportCB.setChecked(true);
	}

	private void takePaymentsDisabled() {
	}

	// function to check view
	private void viewCasesEnable() {
		// The report box is usable only while view cases is ticked; it starts locked in getAllIds.
		canReportCB.setEnabled(true);
		canReportCB.setAlpha(1);
		canReportDependencyTxt.setVisibility(View.INVISIBLE);
	}

	// function to uncheck view cases
	private void viewCasesDisabled() {
		// Clearing view clears everything that depends on it. The cascaded listeners try to clear
		// payments again, with no further effect, because setChecked on a box that is already in
		// that state does not fire its listener.
		canTakePaymentsCB.setChecked(false);
		canEditCasesCB.setChecked(false);
		canReportCB.setChecked(false);
		canReportDependencyTxt.setVisibility(View.VISIBLE);
		canReportCB.setEnabled(false);
		canReportCB.setAlpha((float) 0.4);
	}

	// function to check edit cases
	private void editCasesEnable() {
		// Editing implies view and report; view is ticked first so that report is unlocked.
		canViewCasesCB.setChecked(true);
		canReportCB.setChecked(true);
	}

	// function to uncheck edit cases
	private void editCasesDisabled() {
		// Only payments depends on edit, so only that box is cleared.
		canTakePaymentsCB.setChecked(false);
	}

	// function to check reports
	private void reprotCasesEnable() {
		// Report needs view; because the report box is locked while view is clear, this mainly
		// matters when report is ticked from code.
		canViewCasesCB.setChecked(true);
	}

	// function to uncheck reports
	private void reprotCasesDisabled() {
		// Edit and payments both imply report, so clearing report clears them both, while view
		// stays ticked.
		canEditCasesCB.setChecked(false);
		canTakePaymentsCB.setChecked(false);
	}

	// binds the views and wires up the permission check boxes
	private void getAllIds() {
		AccessLevelEditTextlayout = (LinearLayout) findViewById(R.id.accessLevelEditTextLayoutID);
		inviteemployeeEmailsEditText = (EditText) findViewById(R.id.emaillivetextedittext);
		inviteemployeeEmailsEditText.setTypeface(SharedVariables.font);
		inviteemployeeEmailsEditText.setTextColor(getResources().getColor(R.color.darkgrey));
		((EditText) findViewById(R.id.emaillivetextedittext)).setFilters(blCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		AccessLevelEditText = (TextView) findViewById(R.id.accessLevelEditText);
		AccessLevelEditText.setTypeface(SharedVariables.font);
		AccessLevelEditText.setTextColor(getResources().getColor(R.color.darkgrey));
		addemployeeattorny= (TextView) findViewById(R.id.AddEmployeeAttrnyText);
		addemployeeattorny.setTextColor(getResources().getColor(R.color.darkgrey));
		addemployeeattorny.setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addemployeeHeadingtxt)).setTypeface(SharedVariables.font, Typeface.BOLD);
		
		((TextView) findViewById(R.id.AddEmployeeTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.accessLeveladdEmployeeTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.AddEmployeeattornyTxt)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.admintext)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.canSearchText)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.canReportText)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.canTakePaymentstext)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.canViewCasestext)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.canEditCasestext)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.canCalenderText)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.canLeadstext)).setTypeface(SharedVariables.font);

		canSearchCB = (CheckBox) findViewById(R.id.canSearchCheckBox);
		canReportCB = (CheckBox) findViewById(R.id.canReportCheckBox);
		// Report starts locked and faded, with the dependency note shown, until view cases is
		// ticked.
		canReportCB.setEnabled(false);
		canReportCB.setAlpha((float) 0.4);
		canReportDependencyTxt = (TextView) findViewById(R.id.addemployeedrperdency);
		canTakePaymentsCB = (CheckBox) findViewById(R.id.canTakePaymentsCheckBox);
		canViewCasesCB = (CheckBox) findViewById(R.id.canViewCasesCheckBox);
		canEditCasesCB = (CheckBox) findViewById(R.id.canEditCasesCheckBox);
		canAccessCalenderCB = (CheckBox) findViewById(R.id.canCalendercheckbox);
		canAccessLeadsCB = (CheckBox) findViewById(R.id.canLeadScheckBox);
		adminCB = (CheckBox) findViewById(R.id.adminCheckBox);
		addemployeeattorny.setHint(R.string.select);
		adminViews = new View[] { AccessLevelEditText, findViewById(R.id.addemployeeaccesstv), findViewById(R.id.accessLeveladdEmployeeTxt) };
		// Listeners are attached only after all the boxes are bound, because each handler touches
		// several boxes.
		adminCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean status) {
				if (status)
					adminEnabled();
				else
					adminDisabled();
			}
		});
		canTakePaymentsCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean status) {
				if (status)
					takePaymentsEnabled();
				else
					takePaymentsDisabled();
			}
		});
		canEditCasesCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean status) {
				if (status)
					editCasesEnable();
				else
					editCasesDisabled();
			}
		});
		canReportCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					reprotCasesEnable();
				else
					reprotCasesDisabled();
			}
		});
		canViewCasesCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					viewCasesEnable();
				else
					viewCasesDisabled();
			}
		});

		// Must exist before loadAccessLevels runs, which onCreate calls right after this method.
		objBLAddORUpdateEmployeeScreenOperations = new BLAddOrUpdateEmployeeScreenOperations();
	}

	// for the closing popup of the keyboard.
	public void hideKeyboard() {
		// inputMethodManager is assigned only at the end of onCreate, and there may be no focused
		// view, so both are checked before hiding.
		if (inputMethodManager != null && getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	// to get the lists of access levels from the business layer
	public void loadAccessLevels() {
		// Rebuilds the list and the parallel text array; an empty or null result leaves the
		// previous array as it was.
		listOfAccessLevels = objBLAddORUpdateEmployeeScreenOperations.getAccessLevels();
		if (listOfAccessLevels != null && listOfAccessLevels.size() > 0) {
			accessLevelsArray = new String[listOfAccessLevels.size()];
			for (int i = 0; i < listOfAccessLevels.size(); i++) {
				accessLevelsArray[i] = listOfAccessLevels.get(i).getAccessLevelAltText();
				// The entry with ID 60 is remembered for adminEnabled, and the entry with ID 30,
				// if present, becomes the default selection and fills the field. If no ID 30 entry
				// appears, the field can stay blank, and the submit check then rejects it.
				if (listOfAccessLevels.get(i).getAccessLevelID() == 60) {
                    adminAccessLevelIndex = i;
				}
				if (listOfAccessLevels.get(i).getAccessLevelID() == 30) {
					String temp = accessLevelsArray[i];
					accesslevelindex = i;
					AccessLevelEditText.setText(temp);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is added, and the theme must be set
		// before super.onCreate, so these steps come first; phones get a portrait theme without an
		// action bar, and on tablets touches outside the window do not close the screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}
		// getAllIds uses blCommonOperations for the email input filter, so it is created before
		// the views are bound.
		blCommonOperations = new BLCommonOperations();
		blPreferencesOperations = new BLPreferencesOperations(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_new_employeesv3);
		getAllIds();
		loadAccessLevels();
		// The receiver is created before it is registered; one instance serves both actions and is
		// removed once in onDestroy.
		receiver = new InviteNewEmployeeScreenReceiver();
		registerAppReceiver(new IntentFilter(getString(R.string.receiver_filter_finish_activity)));
		registerAppReceiver(new IntentFilter(getString(R.string.receiver_filter_checked_for_duplicate_emails)));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	// registers the screen receiver so that only this app's broadcasts reach it
	private void registerAppReceiver(IntentFilter filter) {
		// From API 33 the receiver is registered as not exported; on older versions, senders must
		// hold the named permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, filter, getString(R.string.app_broadcast_permission), null);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the two registrations in onCreate; a single unregister removes the receiver
		// for both filters.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	class InviteNewEmployeeScreenReceiver extends BroadcastReceiver {
		// finishes the screen or shows the failed emails
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared with the app's own filter strings, and any other action is
			// ignored.
			if (getString(R.string.receiver_filter_finish_activity).equals(intent.getAction()))
				finish();
			else if (getString(R.string.receiver_filter_checked_for_duplicate_emails).equals(intent.getAction())) {
				hideKeyboard();
				SharedVariables.showAlertMessage(intent.getStringExtra("errorMessage"), InviteNewEmployeeScreen.this);
				// The failArray extra replaces the field text, so the user can correct only the
				// addresses that failed and submit again.
				inviteemployeeEmailsEditText.setText(intent.getStringExtra("failArray"));	
				inviteemployeeEmailsEditText.requestFocus();
			}
		}
	}

	// to show all the access levels in dialog box
	public void showAccessLevels(String[] accesslevels) {
		hideKeyboard();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(SharedVariables.globalContext.getString(R.string.selectAccessLevel));
		// The current accesslevelindex is shown preselected; choosing an item updates the text and
		// the index together, which keeps them in step for submit.
		builder.setSingleChoiceItems(accesslevels, this.accesslevelindex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				AccessLevelEditText.setText(accesslevels[item]);
				accesslevelindex = item;
				dialog.dismiss();
			}
		});
		// A new dialog is built only if none is showing, so quick repeated taps open a single
		// picker.
		if (alert == null || !alert.isShowing()) {
			alert = builder.create();
			alert.show();
		}
	}

	private void showIsAttorney() {
		hideKeyboard();
		final String[] items = {SharedVariables.globalContext.getString(R.string.Yes),
				SharedVariables.globalContext.getString(R.string.No)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(SharedVariables.globalContext.getString(R.string.career));
		// attorneyindex starts at -1, so nothing is preselected on the first open; Yes is item 0
		// and No is item 1.
		builder.setSingleChoiceItems(items, this.attorneyindex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				addemployeeattorny.setText(items[item]);
                attorneyindex = item;
				dialog.dismiss();
			}
		});
		// Same guard as in showAccessLevels, so repeated taps do not stack dialogs.
		if (attorneyalert == null || !attorneyalert.isShowing()) {
			attorneyalert = builder.create();
			attorneyalert.show();
		}
	}

}
