/*
 * Shows the signed-in user's fellow employees in a list with three tabs: active, blocked and
 * deleted, and offers per-row actions such as edit, delete, undelete, unblock, reset password and
 * resend invitation. onCreate wires the views, creates the business-layer helpers and the
 * broadcast receiver, then calls getData to load the three lists and status labels from the
 * database and renderUI to bind the list for the chosen tab. Tab clicks only swap which loaded
 * list the adapter reads, and broadcasts from other screens or the sync process trigger a reload
 * through getData and renderUI. Row actions that change data need an internet connection and
 * usually a confirmation dialog first.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEmployeeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLv303EmployeeOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.DLEntityStatusDBOperations;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * The tab choice is kept in two booleans: active tab when activeListButton_Selected is true,
 * deleted tab when deleteListButton_Selected is true, and blocked tab when both are false.
 */
public class ManageEmployeeScreen extends AbstractActivity {
	private BLv303EmployeeOperations bLv303Operations;
	private BLAddOrUpdateEmployeeScreenOperations employeeOperations;
	private BLCommonOperations objBLCommonOperations;
	private BLPreferencesOperations blPreferencesOperations;
	/**
	 * employeesList always points at one of the other three lists, or is null before renderUI
	 * runs. The adapter reads it, so reassigning it changes what the list shows once the adapter
	 * is set again.
	 */
	private List<clsEmployee> employeesList = null, activeEmployeeslist = null, deletedEmployeeslist = null,
			blockedEmployeeslist = null;
	private ListView listViewmanage_employee;
	private TextView manage_employeeHeaderTextView, noUsersdiplaytext;
	private ManageEmployeeListAdapter objManageEmployeeListAdapter;
	private ManageEmployeeScreenBroadCastReceiver objManageEmployeeScreenBroadCastReceiver;
	private Dialog dialog;
	private Button activeListButton, blockListButton, deleteListButton;
	private LinearLayout activeListButtonLayout, blockListButtonLayout, deleteListButtonLayout;
	private View activeListButtonView, blockListButtonView, deleteListButtonView;
	private boolean activeListButton_Selected = false, deleteListButton_Selected = false;
	private ArrayList<String> statusText;
	/**
	 * Holds the address from the last email tap so onRequestPermissionsResult can reuse it once
	 * the permission answer arrives.
	 */
	private String emailAddressForEmailClickRequest;
	private DLEntityStatusDBOperations objDlEntityStatusDBOperations;

	/**
	 * Only the entity status DB helper is created here; every other helper is built in onCreate,
	 * which must run before any method that uses them.
	 */
	public ManageEmployeeScreen() {
		dialog = null;
		objBLCommonOperations = null;
		objDlEntityStatusDBOperations = new DLEntityStatusDBOperations();
	}

	/**
	 * Styles the active tab as selected: white text on the blue drawable, with its divider view
	 * hidden. The other two tabs get grey text on a flat light background and bottom gravity.
	 */
	private void changeToActive() {
		activeListButtonView.setVisibility(android.view.View.GONE);
		blockListButtonView.setVisibility(android.view.View.VISIBLE);
		deleteListButtonView.setVisibility(android.view.View.VISIBLE);

		activeListButton.setTextColor(Color.parseColor("#FFFFFF"));
		activeListButton.setBackgroundResource(R.drawable.button_blue_stateless);

		// Clearing the background resource first removes any blue drawable from an earlier
		// selection, so the flat colour set below is what shows.
		deleteListButton.setBackgroundResource(0);
		deleteListButton.setTextColor(Color.parseColor("#808080"));
		deleteListButtonLayout.setGravity(Gravity.BOTTOM);

		blockListButton.setBackgroundResource(0);

		deleteListButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		blockListButton.setTextColor(Color.parseColor("#808080"));
		blockListButtonLayout.setGravity(Gravity.BOTTOM);
		blockListButton.setBackgroundColor(Color.parseColor("#EDEDED"));

	}

	/**
	 * Same styling scheme as changeToActive, with the blocked tab selected and its divider hidden.
	 */
	private void changeToBlock() {
		activeListButtonView.setVisibility(android.view.View.VISIBLE);
		blockListButtonView.setVisibility(android.view.View.GONE);
		deleteListButtonView.setVisibility(android.view.View.VISIBLE);

		blockListButton.setTextColor(Color.parseColor("#FFFFFF"));
		blockListButton.setBackgroundResource(R.drawable.button_blue_stateless);

		activeListButton.setTextColor(Color.parseColor("#808080"));
		activeListButton.setBackgroundResource(0);
		activeListButton.setBackgroundColor(Color.parseColor("#EDEDED"));

		deleteListButton.setTextColor(Color.parseColor("#808080"));
		deleteListButton.setBackgroundResource(0);
		deleteListButtonLayout.setGravity(Gravity.BOTTOM);
		deleteListButton.setBackgroundColor(Color.parseColor("#EDEDED"));

		activeListButtonLayout.setGravity(Gravity.BOTTOM);

	}

	/**
	 * Same styling scheme again, with the deleted tab selected and its divider hidden.
	 */
	private void changeToDelete() {
		activeListButtonView.setVisibility(android.view.View.VISIBLE);
		blockListButtonView.setVisibility(android.view.View.VISIBLE);
		deleteListButtonView.setVisibility(android.view.View.GONE);

		deleteListButton.setTextColor(Color.parseColor("#FFFFFF"));
		deleteListButton.setBackgroundResource(R.drawable.button_blue_stateless);

		activeListButton.setTextColor(Color.parseColor("#808080"));
		activeListButtonLayout.setGravity(Gravity.BOTTOM);
		activeListButton.setBackgroundResource(0);
		activeListButton.setBackgroundColor(Color.parseColor("#EDEDED"));

		blockListButton.setTextColor(Color.parseColor("#808080"));
		blockListButton.setBackgroundResource(0);
		blockListButtonLayout.setGravity(Gravity.BOTTOM);
		blockListButton.setBackgroundColor(Color.parseColor("#EDEDED"));
	}

	/**
	 * Looks up the tab buttons, their layouts and dividers, the header, the list and the
	 * empty-list text, and applies the shared font. It must run after setContentView, and before
	 * renderUI, which uses noUsersdiplaytext.
	 */
	private void getAllIds() {
		activeListButtonView = findViewById(R.id.activeListButtonView);
		blockListButtonView = findViewById(R.id.blockListButtonView);
		deleteListButtonView = findViewById(R.id.deleteListButtonView);

		activeListButtonLayout = (LinearLayout) findViewById(R.id.activeListButtonLayout);
		blockListButtonLayout = (LinearLayout) findViewById(R.id.blockListButtonLayout);
		deleteListButtonLayout = (LinearLayout) findViewById(R.id.deleteListButtonLayout);

		manage_employeeHeaderTextView = (TextView) findViewById(R.id.manage_groupHeaderTextView);
		manage_employeeHeaderTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

		listViewmanage_employee = (ListView) findViewById(R.id.listViewmanage_group);

		activeListButton = (Button) findViewById(R.id.activeListButton);
		activeListButton.setTypeface(SharedVariables.font, Typeface.BOLD);

		// The active tab is styled as selected here without calling changeToActive, to match
		// onCreate choosing the active tab by default.
		activeListButton.setTextColor(Color.parseColor("#FFFFFF"));
		activeListButton.setBackgroundResource(R.drawable.button_blue_stateless);

		// Each tab click sets the two flags, restyles the tabs and rebinds from lists already in
		// memory; nothing is reloaded from the database here.
		activeListButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activeListButton_Selected = true;
				deleteListButton_Selected = false;
				changeToActive();
				renderUI();
			}
		});

		deleteListButton = (Button) findViewById(R.id.deleteListButton);
		deleteListButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		deleteListButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activeListButton_Selected = false;

				deleteListButton_Selected = true;
				changeToDelete();
				renderUI();
			}
		});

		blockListButton = (Button) findViewById(R.id.blockListButton);
		blockListButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		blockListButton.setOnClickListener(new View.OnClickListener() {
			// The blocked tab is the case where both flags are false, which is what renderUI's
			// final else branch checks.
			public void onClick(View v) {
				activeListButton_Selected = false;
				deleteListButton_Selected = false;
				changeToBlock();
				renderUI();
			}
		});
		noUsersdiplaytext = (TextView) findViewById(R.id.noUsersdiplaytext);
		noUsersdiplaytext.setTypeface(SharedVariables.font);
	}

	/**
	 * If no empID is stored, 0 is used, so none of the three lists leaves anyone out as the
	 * current user.
	 */
	private void getData() {
		int empID = SharedVariables.sharedPrefDate.getInt("empID", 0);
		// status labels for the entity status ids 301-305 are loaded on this thread, like the
		// lists below, so they are there before any row is drawn.
		// The ids are passed in ascending order and the adapter reads the result by
		// position (0 for email sent, 1 for email approved, 2 as the default, 3 for
		// blocked, 4 for deleted), so adding, removing or reordering ids shifts every
		// label shown in the list.
		statusText = objDlEntityStatusDBOperations.getEntityStatusTextByIdsArray(new int[] {
				SharedVariables.isEmployeeEmailSent, SharedVariables.isEmployeeEmailApproved, SharedVariables.isEmployeeActive,
				SharedVariables.isEmployeeBlocked, SharedVariables.isEmployeeDeleted });

		// All three lists are replaced on every call, so rows edited in memory are discarded in
		// favour of the stored data.
		activeEmployeeslist = employeeOperations.getEmployeesExceptCurrentUser(empID);
		deletedEmployeeslist = employeeOperations.getEmployeesDeletedExceptCurrentUser(empID);
		blockedEmployeeslist = employeeOperations.getEmployeesBlockedExceptCurrentUser(empID);
	}

	/**
	 * Registers the same receiver object five times, grouping the data-sync and reset-detail
	 * actions into one filter. objManageEmployeeScreenBroadCastReceiver must be created before
	 * this runs.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SharedVariables.globalContext.getString(R.string.g_local_broadcast_employee_created));
		registerAppReceiver(intentFilter);

		intentFilter = new IntentFilter();
		intentFilter.addAction(
				SharedVariables.globalContext.getString(R.string.action_DataSyncCompleted));
		intentFilter.addAction(SharedVariables.globalContext.getString(R.string.Broadcast_reset_employee_detail_UI_updater));
		registerAppReceiver(intentFilter);

		intentFilter = new IntentFilter();
		intentFilter.addAction(
				SharedVariables.globalContext.getString(R.string.g_local_broadcast_employee_deleted_success));
		registerAppReceiver(intentFilter);

		intentFilter = new IntentFilter();
		intentFilter.addAction(
				SharedVariables.globalContext.getString(R.string.g_local_broadcast_employee_resetpassword_success));
		registerAppReceiver(intentFilter);

		intentFilter = new IntentFilter();
		intentFilter.addAction(SharedVariables.globalContext
				.getString(R.string.g_local_broadcast_close_activity_application_preferences));
		registerAppReceiver(intentFilter);

	}

	/**
	 * On API 33 and later the receiver is registered as not exported. On older versions, only
	 * senders that hold the app's broadcast permission can reach it.
	 */
	private void registerAppReceiver(IntentFilter intentFilter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(objManageEmployeeScreenBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(objManageEmployeeScreenBroadCastReceiver, intentFilter, getString(R.string.app_broadcast_permission), null);
		}
	}

	/**
	 * Picks the list for the current tab and shows that tab's own "no users" message only when the
	 * list is empty.
	 */
	private void renderUI() {
		if (activeListButton_Selected) {
			employeesList = activeEmployeeslist;
			// A null list counts as "not empty" here: the message stays hidden and, because of the
			// check at the end, the adapter is not set either.
			if (employeesList == null || employeesList.size() > 0) {
				noUsersdiplaytext.setVisibility(View.GONE);
			} else {
				noUsersdiplaytext.setVisibility(View.VISIBLE);
				noUsersdiplaytext.setText(SharedVariables.globalContext.getString(R.string.g_message_no_active_user));
			}
		} else {
			if (deleteListButton_Selected) {
				employeesList = deletedEmployeeslist;
				if (employeesList == null || employeesList.size() > 0) {
					noUsersdiplaytext.setVisibility(View.GONE);
				} else {
					noUsersdiplaytext.setVisibility(View.VISIBLE);
					noUsersdiplaytext
							.setText(SharedVariables.globalContext.getString(R.string.g_message_no_deleted_user));
				}
			} else {
				employeesList = blockedEmployeeslist;
				if (employeesList == null || employeesList.size() > 0) {
					noUsersdiplaytext.setVisibility(View.GONE);
				} else {
					noUsersdiplaytext.setVisibility(View.VISIBLE);
					noUsersdiplaytext
							.setText(SharedVariables.globalContext.getString(R.string.g_message_no_blocked_user));
				}
			}
		}
		// Setting the adapter again, even the same instance, makes the ListView rebuild its rows
		// from the newly chosen employeesList. It is skipped when the list is null because
		// getCount would then throw.
		if (employeesList != null) {
			this.listViewmanage_employee.setAdapter(objManageEmployeeListAdapter);
		}
	}

	/**
	 * display Alert for Delete Success
	 */
	private void showAlertForDeleteSuccess() {
		SharedVariables.showAlertMessage(
				SharedVariables.globalContext.getString(R.string.g_message_delete_user_successfull), this);
	}

	/**
	 * display Alert for reset password Success
	 */
	private void showAlertForResetPasswdSuccess() {
		SharedVariables.showAlertMessage(
				SharedVariables.globalContext.getString(R.string.g_message_reset_password_successfull), this);
	}

	public void ManageEmployeeCloseBtnonClick(View callerButton) {
		finish();
	}

	/**
	 * Opens the invite screen only if the user holds permission 508 in preferences and the device
	 * is online. Each failing check shows its own alert instead.
	 */
	public void addemployeeButtonOnClick(View callerButton) {
		if (blPreferencesOperations.ifUserCan(508)) {
			if (objBLCommonOperations.checkInternetConnection(this)) {
				Intent employeeCreationScreen = new Intent(this, InviteNewEmployeeScreen.class);
				// With CLEAR_TOP, an invite screen already in the task is brought forward and the
				// activities above it are cleared, rather than a second copy being stacked.
				employeeCreationScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(employeeCreationScreen);
			} else {
				SharedVariables.showAlertMessage(
						SharedVariables.globalContext.getString(R.string.g_message_no_internet), this);
			}
		} else {
			SharedVariables.showAlertMessage(
					SharedVariables.globalContext.getString(R.string.g_message_do_not_have_role), this);
		}
	}

	/**
	 * Order matters: the window feature before setContentView, the views before the adapter and
	 * renderUI, the operations helper before getData, and the receiver object before
	 * registerReceivers.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean isTablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if (!isTablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_manage_employees);
		// On tablets this activity stays open when the user touches outside it. On phones it is
		// themed full screen and locked to portrait above.
		if (isTablet) {
			this.setFinishOnTouchOutside(false);
		}
		// Empty until getData fills it, so a row drawn before then would throw on statusText.get.
		statusText = new ArrayList<String>();

		bLv303Operations = new BLv303EmployeeOperations(this);
		objBLCommonOperations = new BLCommonOperations();
		blPreferencesOperations = new BLPreferencesOperations(this);

		// Publishes this instance through a static field so other code can reach the screen;
		// onDestroy clears it again.
		SharedVariables.ManageEmployeesScreen = this;

		getAllIds();
		objManageEmployeeListAdapter = new ManageEmployeeListAdapter();
		employeeOperations = new BLAddOrUpdateEmployeeScreenOperations();
		objManageEmployeeScreenBroadCastReceiver = new ManageEmployeeScreenBroadCastReceiver();
		registerReceivers();
		// The active tab is the default before the first load and render.
		activeListButton_Selected = true;
		getData();
		renderUI();

	}

	/**
	 * unregisterReceiver removes every filter this receiver was registered with, so one call
	 * undoes all five registerAppReceiver calls.
	 */
	public void onDestroy() {
		unregisterReceiver(objManageEmployeeScreenBroadCastReceiver);
		objManageEmployeeScreenBroadCastReceiver = null;

		SharedVariables.ManageEmployeesScreen = null;

		manage_employeeHeaderTextView = null;
		listViewmanage_employee = null;
		objManageEmployeeListAdapter = null;
		employeeOperations = null;
		bLv303Operations = null;
		employeesList = null;
		activeEmployeeslist = null;
		deletedEmployeeslist = null;
		blockedEmployeeslist = null;
		dialog = null;
		objBLCommonOperations = null;

		activeListButton = null;
		deleteListButton = null;
		super.onDestroy();
	}

	/**
	 * Reads employeesList from the outer activity on each call, so it shows whichever tab list
	 * renderUI last picked.
	 */
	class ManageEmployeeListAdapter extends BaseAdapter {
		public ManageEmployeeListAdapter() {

		}

		/**
		 * Throws if employeesList is null; renderUI only sets this adapter when the list is
		 * non-null.
		 */
		public int getCount() {
			return employeesList.size();
		}

		public clsEmployee getItem(int index) {
			return employeesList.get(index);

		}

		/**
		 * The row position doubles as the id, so ids are not stable across list changes.
		 */
		public long getItemId(int index) {
			return index;
		}

		/**
		 * Builds or recycles a row, fills name, avatar, type, email and status, shows only the
		 * action buttons valid for that status, and attaches the action listeners.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated and its child views are cached in a ViewHolder tag; recycled
			// rows read the holder back and skip the lookups.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.manage_employee_list_item, null);
				holder = new ViewHolder();
				holder.nameView = convertView.findViewById(R.id.nameView);
				holder.personImage = (ImageView) convertView.findViewById(R.id.imageUserType);
				holder.nameTextView = (TextView) convertView.findViewById(R.id.mangeEmployeeScreenName);
				holder.nameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.emailTextView = (TextView) convertView.findViewById(R.id.showEmailValueTextView);
				holder.emailTextView.setTypeface(SharedVariables.font);
				holder.employeeTypeTextView = (TextView) convertView.findViewById(R.id.employeeTypeTextView);
				holder.employeeTypeTextView.setTypeface(SharedVariables.font);
				holder.statusTextView = (TextView) convertView.findViewById(R.id.statusTextView);
				holder.statusTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.editButton = (Button) convertView.findViewById(R.id.editButton);
				applyButtonStyle(holder.editButton);
				holder.deleteButton = (Button) convertView.findViewById(R.id.deleteButton);
				applyButtonStyle(holder.deleteButton);
				holder.undeleteButton = (Button) convertView.findViewById(R.id.undeleteButton);
				applyButtonStyle(holder.undeleteButton);
				holder.resetPasswordButton = (Button) convertView.findViewById(R.id.resetPasswordButton);
				applyButtonStyle(holder.resetPasswordButton);
				holder.reSendVerificationLinkButton = (Button) convertView
						.findViewById(R.id.resendVerificationLinkButton);
				applyButtonStyle(holder.reSendVerificationLinkButton);
				holder.unblockButton = (Button) convertView.findViewById(R.id.unblockbutton);
				applyButtonStyle(holder.unblockButton);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			boolean userTypeAttorny = true;
			StringBuilder userFullName = new StringBuilder();
			// Always holds at least the separating space, for example "" and "" give " ".
			userFullName.append(getItem(position).getEmployeeFirstName()).append(" ")
					.append(getItem(position).getEmployeeLastName());
			userTypeAttorny = getItem(position).getIsEmployeeAttorney();
			// Whitespace counts as blank here, so when both names are empty the builder's single
			// space hides the whole name row.
			if (StringUtils.isNotBlank(userFullName.toString())) {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameTextView.setText(userFullName.toString().toUpperCase(Locale.getDefault()));

				String employeeSex = getItem(position).getEmployeeSex();
				// Attorneys always get the attorney icon. Other employees get the female icon when
				// the sex matches the female label, ignoring case, and the default icon otherwise.
				// A blank sex hides the icon.
				if (StringUtils.isNotBlank(employeeSex)) {
					if (userTypeAttorny) {
						holder.personImage.setImageResource(R.drawable.viewgroup_imageview_user_fil_attorney);
					} else {
						if (employeeSex.equalsIgnoreCase(getString(R.string.g_show_sex_type_female))) {
							holder.personImage.setImageResource(R.drawable.viewgroup_imageview_user_female_filled);
						} else {
							holder.personImage.setImageResource(R.drawable.viewgroup_imageview_user_fill);
						}
					}
					holder.personImage.setVisibility(View.VISIBLE);
				} else {
					holder.personImage.setVisibility(View.GONE);
				}
			} else {
				holder.nameView.setVisibility(View.GONE);
			}
			holder.employeeTypeTextView.setText(
					userTypeAttorny ? R.string.g_manage_users_tag_attorney : R.string.g_manage_users_tag_support_staff);
			// The underline spans the full length of the trimmed address.
			SpannableString content = new SpannableString(getItem(position).getEmployeeEmailAddress().trim());
			content.setSpan(new UnderlineSpan(), 0, getItem(position).getEmployeeEmailAddress().trim().length(), 0);
			holder.emailTextView.setText(content);
			holder.emailTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("ManageEmployees", "email click");
					// The address is read back from the view and stored in the field so a later
					// permission callback can reuse it.
					emailAddressForEmailClickRequest = holder.emailTextView.getText().toString();
					objBLCommonOperations.emailAddressClick(ManageEmployeeScreen.this,
							emailAddressForEmailClickRequest);
				}
			});
			// Each status branch below sets every visibility, so a recycled row never keeps
			// buttons left over from its earlier status.
			final int statusColorId;
			int resetPasswordVisibility, editVisibility, deleteVisibility, undeleteVisibility, unblockVisibility,
					showResendInvitationButton;
			// statusText holds the labels for ids 301 to 305 in that order, so index 0 is 301 and
			// index 4 is 305. getData() fills it before renderUI() sets the adapter.
			String statusAccount = statusText.get(2);

			// Only the active status gets the active colour; blocked, deleted and both invitation
			// statuses share the other colour.
			if (getItem(position).getEmployeeAccountStatus().equals(SharedVariables.isEmployeeActive)) {
				statusColorId = R.color.sky_blue_status_active;
			} else {
				statusColorId = R.color.sky_blue_status_delete;
			}

			// Both invitation statuses set this to visible; every other branch leaves it hidden.
			showResendInvitationButton = View.GONE;
			if (getItem(position).getEmployeeAccountStatus().equals(SharedVariables.isEmployeeDeleted)) {
				statusAccount = statusText.get(4);
				resetPasswordVisibility = View.GONE;
				editVisibility = View.GONE;
				deleteVisibility = View.GONE;
				undeleteVisibility = View.VISIBLE;
				unblockVisibility = View.GONE;
			} else if (getItem(position).getEmployeeAccountStatus().equals(SharedVariables.isEmployeeBlocked)) {
				statusAccount = statusText.get(3);
				resetPasswordVisibility = View.GONE;
				editVisibility = View.GONE;
				deleteVisibility = View.GONE;
				undeleteVisibility = View.GONE;
				unblockVisibility = View.VISIBLE;
			} else if (getItem(position).getEmployeeAccountStatus().equals(SharedVariables.isEmployeeEmailSent)) {
				statusAccount = statusText.get(0);

				resetPasswordVisibility = View.GONE;
				editVisibility = View.GONE;
				deleteVisibility = View.GONE;
				undeleteVisibility = View.GONE;
				unblockVisibility = View.GONE;
				showResendInvitationButton = View.VISIBLE;
			} else if (getItem(position).getEmployeeAccountStatus().equals(SharedVariables.isEmployeeEmailApproved)) {
				statusAccount = statusText.get(1);
				resetPasswordVisibility = View.GONE;
				editVisibility = View.GONE;
				deleteVisibility = View.GONE;
				undeleteVisibility = View.GONE;
				unblockVisibility = View.GONE;
				showResendInvitationButton = View.VISIBLE;

			} else {
				// Any status not matched above keeps the default label and gets reset password,
				// edit and delete.
				resetPasswordVisibility = View.VISIBLE;
				editVisibility = View.VISIBLE;
				deleteVisibility = View.VISIBLE;
				undeleteVisibility = View.GONE;
				unblockVisibility = View.GONE;
			}
			holder.statusTextView.setText(statusAccount);
			holder.statusTextView.setTextColor(SharedVariables.getColorWrapper(ManageEmployeeScreen.this, statusColorId));
			holder.resetPasswordButton.setVisibility(resetPasswordVisibility);
			holder.editButton.setVisibility(editVisibility);
			holder.deleteButton.setVisibility(deleteVisibility);
			holder.undeleteButton.setVisibility(undeleteVisibility);
			holder.unblockButton.setVisibility(unblockVisibility);
			holder.reSendVerificationLinkButton.setVisibility(showResendInvitationButton);

			// Listeners are set again on every bind, so each button acts on the employee at the
			// row's current position, not the one the recycled view first showed.
			addEmployeeAction(holder.resetPasswordButton, R.string.g_manage_employee_pop_up_message_reset_password,
					new View.OnClickListener() {
						public void onClick(View v) {
							employeeOperations.resetEmployee(ManageEmployeeScreen.this, getItem(position), false);
						}
					});
			// Passing -1 runs the action right away without a confirmation dialog, still after the
			// internet check.
			addEmployeeAction(holder.editButton, -1, new View.OnClickListener() {
				public void onClick(View v) {
					Intent UpdateEmployeeScreen = new Intent(ManageEmployeeScreen.this, UpdateEmployeeNew.class);
					UpdateEmployeeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The employee object goes to the edit screen as an extra under this key.
					UpdateEmployeeScreen.putExtra("objclsEmployee", getItem(position));
					startActivity(UpdateEmployeeScreen);
				}
			});
			addEmployeeAction(holder.deleteButton, R.string.g_manage_employee_pop_up_message_delete_user,
					new View.OnClickListener() {
						public void onClick(View v) {
							// Marks the in-memory item deleted and stamps it with the current date
							// before handing it to deleteEmployee. The list itself is not reloaded
							// here; that happens when the data-sync or reset broadcast arrives.
							getItem(position).setEmployeeAccountStatus(SharedVariables.isEmployeeDeleted);
							Date serverTime = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
							getItem(position).setEmployeeUpdatedTimestamp(serverTime);

							bLv303Operations.deleteEmployee(getItem(position));
						}
					});

			addEmployeeAction(holder.undeleteButton, R.string.g_manage_employee_pop_up_message_unlock_user,
					new View.OnClickListener() {
						public void onClick(View v) {
							// The undelete button is the only caller that passes true as
							// resetEmployee's last argument.
							getItem(position).setEmployeeAccountStatus(SharedVariables.isEmployeeDeleted);

							employeeOperations.resetEmployee(ManageEmployeeScreen.this, getItem(position), true);
						}
					});

			addEmployeeAction(holder.unblockButton, R.string.g_manage_employee_pop_up_message_unblock_user,
					new View.OnClickListener() {
						public void onClick(View v) {
							// Sets the status field to blocked, then passes the item to
							// resetEmployee with false.
							getItem(position).setEmployeeAccountStatus(SharedVariables.isEmployeeBlocked);
							employeeOperations.resetEmployee(ManageEmployeeScreen.this, getItem(position), false);
						}
					});

			// Resends the invitation using just the employee id, with no confirmation dialog.
			addEmployeeAction(holder.reSendVerificationLinkButton, -1, new View.OnClickListener() {
				public void onClick(View v) {
					bLv303Operations.resendEmpVerificationLinkForEmployeeID(getItem(position).getEmployeeID());
				}
			});
			return convertView;
		}

		/**
		 * Bold shared font, grey text and a faint white shadow offset one pixel down.
		 */
		private void applyButtonStyle(Button button) {
			button.setTypeface(SharedVariables.font, Typeface.BOLD);
			button.setTextColor(Color.parseColor("#757575"));
			button.setShadowLayer(0.5f, 0f, 1f, Color.WHITE);
		}

		/**
		 * Runs the action on click when online; a message resource other than -1
		 * asks for confirmation first.
		 */
		private void addEmployeeAction(Button actionButton, final int messageStringRes,
				final View.OnClickListener action) {
			// When offline, the action never runs and only the no-internet alert is shown,
			// whatever messageStringRes is.
			actionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					if (objBLCommonOperations.checkInternetConnection(ManageEmployeeScreen.this)) {
						if (messageStringRes == -1) {
							action.onClick(view);
						} else {
							// Only one confirmation dialog can show at a time: while one is
							// visible, further taps on any action button do nothing.
							if (dialog == null || !dialog.isShowing()) {
								dialog = new Dialog(ManageEmployeeScreen.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
								dialog.setContentView(R.layout.dialog_layout_new);

								TextView responceMessageDialog = (TextView) dialog
										.findViewById(R.id.responceMessageDialog);
								responceMessageDialog.setTypeface(SharedVariables.font);
								Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
								Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
								responceMessageDialog.setText(messageStringRes);
								// The spaces around the labels pad the button text.
								btn_ok.setText(" " + SharedVariables.globalContext.getString(R.string.g_alert_ok) + " ");
								btn_cancel.setText(
										"  " + SharedVariables.globalContext.getString(R.string.g_alert_cancel)
												+ "  ");
								btn_ok.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {

										dialog.dismiss();
										// The action receives the original action button as its
										// view, not the dialog's OK button.
										action.onClick(actionButton);

									}
								});
								btn_cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});
								dialog.show();

							}
						}
					} else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext.getString(R.string.g_message_no_internet),
								ManageEmployeeScreen.this);
					}

				}

			});
		}

		/**
		 * Caches a row's child views so a recycled row can be refilled without repeated
		 * findViewById lookups.
		 */
		private class ViewHolder {
			TextView nameTextView, emailTextView, employeeTypeTextView, statusTextView;
			View nameView;
			Button editButton, deleteButton, undeleteButton, resetPasswordButton, reSendVerificationLinkButton,
					unblockButton;
			ImageView personImage;
		}

	}

	/**
	 * Receives the employee broadcasts registered in registerReceivers() and
	 * updates this screen accordingly.
	 */
	public class ManageEmployeeScreenBroadCastReceiver extends BroadcastReceiver {
		public ManageEmployeeScreenBroadCastReceiver() {

		}

		/**
		 * Compares the action with each string resource in turn and ignores intents that have no
		 * action.
		 */
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action != null) {
				if (action.equals(SharedVariables.globalContext
						.getString(R.string.g_local_broadcast_close_activity_application_preferences))) {
					// Closes this screen when the application-preferences close broadcast arrives.
					finish();
				} else if (action
						.equals(SharedVariables.globalContext.getString(R.string.g_local_broadcast_employee_created))) {
					// Acts only when the broadcast carries the new employee as a parcelable extra
					// under "EmployeeObj". It then reloads all lists from the database, rebinds
					// and confirms that the invitation was sent.
					clsEmployee objEmployee = (clsEmployee) intent.getParcelableExtra("EmployeeObj");
					if (objEmployee != null) {
						if (employeesList == null) {
							employeesList = new ArrayList<clsEmployee>();
						}
						employeesList.add(objEmployee);
						getData();
						renderUI();
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext.getString(R.string.g_message_invitation_sent),
								ManageEmployeeScreen.this);
					}

				} else if (action.equals(SharedVariables.globalContext
						.getString(R.string.action_DataSyncCompleted)) || action.equals(SharedVariables.globalContext
						.getString(R.string.Broadcast_reset_employee_detail_UI_updater))) {
					if (intent != null) {
						// An optional error message extra is shown when not blank, and the lists
						// are reloaded either way.
						String errorMessage = intent.getStringExtra("errorMessage");
						if (StringUtils.isNotBlank(errorMessage)) {
							SharedVariables.showAlertMessage(errorMessage, ManageEmployeeScreen.this);
						}
					}
					getData();
					renderUI();
				} else if (action.equals(SharedVariables.globalContext
						.getString(R.string.g_local_broadcast_employee_deleted_success))) {
					// The delete and reset-password success broadcasts only show an alert; they do
					// not reload the lists.
					showAlertForDeleteSuccess();
				} else if (action.equals(SharedVariables.globalContext
						.getString(R.string.g_local_broadcast_employee_resetpassword_success))) {
					showAlertForResetPasswdSuccess();
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 11: {

			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				objBLCommonOperations.openEmailWhenEmailAddressClick(ManageEmployeeScreen.this,
						emailAddressForEmailClickRequest);
			} else {
				// On denial or any other result shape, the alert text is the permission title
				// followed by " > Contacts".
				String alertMessage = SharedVariables.globalContext.getString(R.string.g_permission_alert_title) + " > "
						+ "Contacts";
				SharedVariables.showAlertMessage(alertMessage, ManageEmployeeScreen.this);
			}
			return;
		}

		}

	}

}
