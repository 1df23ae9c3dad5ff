/*
 * Runs the tablet home screen. It builds its UI only when SharedVariables.fromLoginScreen is set;
 * otherwise it finishes and sends the user back to LoginScreen. After looking up its views, it
 * enables or disables the user controls depending on whether the first sync has finished. It then
 * registers one receiver for many app-internal broadcast actions and may run an app-shortcut
 * action. The receiver swaps detail fragments into one container, renders or refreshes the
 * category tabs, opens charts and updates the tag dropdown, while tab taps, the tag dialog and
 * most buttons send broadcasts instead of acting directly. Much of the state lives in static
 * SharedVariables fields shared with other screens, and onResume/onPause handle re-authentication
 * and background syncing.
 */
package com.gallerex.dharani.android.presentationlayer.tablet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLChartOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLSyncingProcedure;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Chart.clsLineChartReport;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.Search.clsRecordDetails;
import com.gallerex.dharani.android.presentationlayer.AppHelpWebViewScreen;
import com.gallerex.dharani.android.presentationlayer.LoginScreen;
import com.gallerex.dharani.android.presentationlayer.PasscodeAuthenticationScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.FirmContactsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.LineChartViewScreen;
import com.gallerex.dharani.android.presentationlayer.model.GallerexLifecycleHandler;
import com.gallerex.dharani.android.presentationlayer.model.Scroll;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The category highlight pair, the tag-picker state and the fragment shown in the details
 * container are instance fields. They are read and written by the broadcast receiver, the tab
 * listener, the tag dialog and the lifecycle callbacks. Because the receiver is registered without
 * a handler, all of these run on the main thread.
 */
@SuppressLint("NewApi")
public class MainScreen extends FragmentActivity {

	/**
	 * Holds the ClientDetailsFragment last placed in the details container. It is replaced on each
	 * case-details broadcast and removed by the close broadcast; a non-null value triggers the
	 * removal transaction before the next one is added.
	 */
	private ClientDetailsFragment clientDetailsFragemtn;
	/**
	 * Created and registered only on the onCreate path that builds the UI. The null check in
	 * onDestroy therefore skips unregistering when onCreate took the login-redirect path.
	 */
	private MainScreenBroadCastReceiver ObjMainScreenBroadCastReceiver = null;
	private BLCommonOperations objBlCommonOperations;
	private RelativeLayout addcase;

	private BLButtonClickHighLight qrCodeBtn;
	BLHomeScreenOperations objBLHomeScreenOperations;
	private LinearLayout categoriesLinearLayout;
	/**
	 * categoryselected is the tab last highlighted by a tap or a render, and categorydefault is
	 * the tab chosen automatically during rendering. Both can point at the same Scroll, and code
	 * clears the old highlight by calling select(false) on both before highlighting a new tab.
	 */
	private Scroll categoryselected;
	private Scroll categorydefault;
	private NonClientDetailsFragment ObjNonClientDetailsFragment;
	private BLPreferencesOperations blPreferencesOperations;
	private Button todays;
	private TextView headerText;
	private AlertDialog alert;
	/**
	 * Created inside the global-layout listener in setAutoCompletedText; refitText copies the
	 * header paint into it, so that listener must have run first.
	 */
	private Paint mTestPaint;
	private int availableWidth;
	/**
	 * Category names from the last categoryRendering call. categoeryrefresh rebuilds the tabs from
	 * this array and adds nothing while it is still null.
	 */
	private String[] maincategoery;
	TextView caseTagDropdown;
	private AlertDialog.Builder builder;
	ImageView settings;
	/**
	 * Tag list from SharedVariables.loadTags; position 0 is handled as the no-tag choice, which
	 * shows the hint instead of text in the dropdown.
	 */
	private String[] arrayStringTags = null;
	/**
	 * Preselected position for the tag dialog. It is set from the chosen item and from the
	 * broadcast that syncs the dropdown with SharedVariables.selectTagValue; indexOf gives -1 when
	 * the tag is absent.
	 */
	public int tagIndex = 0;
	private RelativeLayout firmContactlayout, todayslayout, qrCodelayout;
	private Button addnewCaseImg;
	/**
	 * Maps a tab position to its category id and is filled only for tabs that categoryRendering
	 * actually adds. The map is never cleared between renders, so a position keeps its last id
	 * until a later render overwrites it.
	 */
	Map<Integer, Integer> categoryMap = new HashMap<Integer, Integer>();
	/**
	 * Dialog returned by SharedVariables.getDialog on the fingerprint path. onStop and one
	 * broadcast dismiss it, and another broadcast changes its title while it is showing.
	 */
	private Dialog dialog;
	private HorizontalScrollView categoriesLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is built only when the login flow set this static flag; any other launch is
		// sent back to login.
		if (SharedVariables.fromLoginScreen) {
			try {
				// A failure here is only logged and creation continues, so the findViewById calls
				// below depend on this layout having been set.
				setContentView(2130968728);
			} catch (Exception e) {
				e.printStackTrace();
			}

			blPreferencesOperations = new BLPreferencesOperations(this);
			// Publishes this activity in a static field for other code; onDestroy sets it back to
			// null.
			SharedVariables.MainscreenFragmentActivity = this;
			categoriesLinearLayout = (LinearLayout) findViewById(2131690958);
			ObjMainScreenBroadCastReceiver = new MainScreenBroadCastReceiver();
			objBlCommonOperations = new BLCommonOperations();
			new BLChartOperations();
			objBLHomeScreenOperations = new BLHomeScreenOperations();
			// getAllIds must run before checkUserOperations, because enabling or disabling touches
			// the views it looks up; the receivers are registered after both.
			getAllIds();
			checkUserOperations();

			registerRecivers();
			boolean isFromAppShortcuts = false;
			if (getIntent() != null) {
				// The shortcut flag is read from an extra whose key is a string resource and
				// defaults to false when the extra is absent.
				isFromAppShortcuts = getIntent().getBooleanExtra(getResources().getString(2131231269), false);
			}

			Log.e("Main Screen", "HOMESCREEN ONCREATE isFromAppShortcuts:" + isFromAppShortcuts);
			if (isFromAppShortcuts) {
				// The intent action selects which shortcut doAppShortCutAction performs.
				doAppShortCutAction(getIntent() != null ? getIntent().getAction() : "");
			}

		} else {
			// Finishes first and clears the login status, then starts LoginScreen with CLEAR_TOP
			// and the fromSettingsScreen extra set to true.
			finish(); // To finish main Screen activity
			SharedVariables.setAppLoginStatus(false);
			Intent intent_Home_Screen_Activity = new Intent(SharedVariables.globalContext,
					LoginScreen.class);
			Bundle bundle_Home_Screen_Activity = new Bundle();
			bundle_Home_Screen_Activity.putBoolean("fromSettingsScreen", true);
			intent_Home_Screen_Activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent_Home_Screen_Activity
					.putExtras(bundle_Home_Screen_Activity);
			startActivity(intent_Home_Screen_Activity);
		}

	}

	/**
	 * Decides from the stored first-sync status alone. It runs again on the user-operations
	 * broadcast, so the controls reopen once the first sync completes.
	 */
	private void checkUserOperations() {
		// disable user options if syncng
		if (blPreferencesOperations.getFirstTimeSyncStatus()) {
			// sync completed
			enableUserOptions();
		} else {
			// first sync not completed yet
			disableUserOptions();
		}
	}

	/**
	 * Makes the layouts unclickable, disables the two buttons and hides the category strip with
	 * GONE, so the strip takes no space until enableUserOptions shows it again.
	 */
	private void disableUserOptions() {
		todayslayout.setClickable(false);
		firmContactlayout.setClickable(false);
		addcase.setClickable(false);
		qrCodelayout.setClickable(false);
		addnewCaseImg.setEnabled(false);
		qrCodeBtn.setEnabled(false);
		categoriesLayout.setVisibility(View.GONE);
		System.out.println("User operations disabled");
	}

	/**
	 * Mirror of disableUserOptions: it restores every control that method turns off.
	 */
	private void enableUserOptions() {
		todayslayout.setClickable(true);
		firmContactlayout.setClickable(true);
		addcase.setClickable(true);
		qrCodelayout.setClickable(true);
		addnewCaseImg.setEnabled(true);
		qrCodeBtn.setEnabled(true);
		categoriesLayout.setVisibility(View.VISIBLE);
		System.out.println("User operations enabled");
	}

	/**
	 * With this empty override, pressing back never leaves the screen; it closes only through
	 * finish(), for example on the finish broadcast.
	 */
	@Override
	public void onBackPressed() {
		// back navigation is disabled on this screen
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered and its reference cleared only if it was registered. The
		// static activity reference is cleared in every case.
		super.onDestroy();
		if (ObjMainScreenBroadCastReceiver != null) {
			unregisterReceiver(ObjMainScreenBroadCastReceiver);
			ObjMainScreenBroadCastReceiver = null;
			objBlCommonOperations = null;
		}

		SharedVariables.MainscreenFragmentActivity = null;
	}

	/**
	 * Asks ActivityManager for the single top task and returns true only when its top activity
	 * belongs to another package. An empty task list gives false.
	 */
	private boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		try {
			// When another package is on top: if a sync is already running, a flag asks for one
			// more sync afterwards; otherwise the refresh animation starts and a sync begins at
			// once. Exceptions are swallowed so that super.onPause still runs.
			if (isApplicationSentToBackground(MainScreen.this)) {
				if (SharedVariables.syncInProgress) {
					SharedVariables.is_waiting_for_sync_timer = false;
					SharedVariables.repeat_sync_for_one_time_in_application_onPause = true;
				} else {
					SharedVariables.is_waiting_for_sync_timer = false;
					SharedVariables.startSyncRefreshButtonAnimation(MainScreen.this, true);
					new BLSyncingProcedure().execute(SharedVariables.HomeScreenContext);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("Main Screen onResume called now ");
		// Reset on every resume; onStop reads this flag to decide whether to mark the app as
		// backgrounded.
		SharedVariables.appNotGoneToBackground = false;
		try {
			System.out.println("on Restart main screen");
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// Re-authentication, database recovery and the sync restart happen only when onStop
			// previously recorded that the app went to the background.
			if (blPreferencesOperations.getIsApplicationInBackground()) {
				SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0);
				String isPassCodeEnabled = "";

				Boolean isCodeEnabled = false;
				try {
					// The passcode flag is stored encrypted and decrypted here. A missing or empty
					// value leaves the string empty, and Boolean.parseBoolean returns true only
					// for "true" in any case, so "" or "yes" disables the passcode.
					String storedPassCodeFlag = SharedVariables.sharedPrefDate.getString("isPassCodeEnabled", "");
					if (storedPassCodeFlag != null && storedPassCodeFlag.length() > 0)
						isPassCodeEnabled = objBlCommonOperations.decrypt(storedPassCodeFlag);

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					isCodeEnabled = Boolean.parseBoolean(isPassCodeEnabled);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (isCodeEnabled) {
					// On API 23 and above, a missing fingerprint permission triggers a permission
					// request and returns early. That skips the database check and clearing the
					// background flag below, so they run on a later resume while the flag is still
					// set.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (ActivityCompat.checkSelfPermission(MainScreen.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
							SharedVariables.requestFingerPrintSensorPermission(MainScreen.this);
							return;
						} else {

							// Fingerprint login is marked available only when hardware exists, a
							// fingerprint is enrolled and the keyguard is secure; then a key is
							// generated and authentication starts against this activity.
							if (SharedVariables.fingerprintManager.isHardwareDetected()
									&& SharedVariables.fingerprintManager.hasEnrolledFingerprints()
									&& SharedVariables.keyguardManager.isKeyguardSecure()) {
								SharedVariables.is_FingerPrint_available = true;
								SharedVariables application = (SharedVariables) SharedVariables.globalContext
										.getApplicationContext();
								application.generateKey();
								application.callAuthentication(MainScreen.this);
							} else {
								SharedVariables.is_FingerPrint_available = false;
							}

						}
					} else {
						SharedVariables.is_FingerPrint_available = false;
					}

					// The fingerprint dialog is used when it is available, enabled in settings and
					// the failed-attempt limit is not exceeded. Otherwise
					// PasscodeAuthenticationScreen starts, but only while
					// SharedVariables.TransparentActivity is null.
					if (SharedVariables.is_FingerPrint_available
							&& blPreferencesOperations.getIsTouchIdEnabledInSettings()
							&& !blPreferencesOperations.getIsFailedAttemptsExceed()) {
						dialog = SharedVariables.getDialog(MainScreen.this);
					} else {
						if (SharedVariables.TransparentActivity == null) {
							Intent intentForAllActivities = new Intent(MainScreen.this,
									PasscodeAuthenticationScreen.class);
							intentForAllActivities.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Bundle bundle = new Bundle();
							// Passes CallCount=1 to the passcode screen, which reads it from its
							// bundle.
							bundle.putInt("CallCount", 1);
							intentForAllActivities.putExtras(bundle);
							startActivity(intentForAllActivities);
						}
					}
				}

				// Recreates the database when the static handle is null; a failure is only logged.
				if (SharedVariables.legal_plex_db == null) {
					// if Db not exists then create
					try {
						DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
						objDLLoginScreenOperations.createDatabase();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Clears the background flag before restarting the sync, so the next resume
				// without a stop in between skips this whole block.
				blPreferencesOperations.setIsApplicationInBackground(false);
				// restart syncing after returning from background
				SharedVariables.repeat_sync_for_one_time_in_application_onPause = false;
				if (!SharedVariables.is_loginscreen_visible) {
					// The sync restarts only when the login screen is not visible and either no
					// sync is running or a manual sync is flagged.
					if ((!SharedVariables.syncInProgress) || SharedVariables.is_manual_sync) {
						SharedVariables.startSyncRefreshButtonAnimation(MainScreen.this, true);
						new BLSyncingProcedure().execute(SharedVariables.HomeScreenContext);
					}
				}
			} else {
				// On a normal resume (no background trip), only this alert flag is reset.
				SharedVariables.IS_ALERT_SHOW = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Dismisses the fingerprint dialog so it does not stay attached to a stopped activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Records the background state only when the lifecycle handler still reports the app in
		// the foreground and neither appNotGoneToBackground nor syncInterupted is set; onResume
		// acts on this flag.
		if (GallerexLifecycleHandler.isApplicationInForeground()) {
			if (!SharedVariables.appNotGoneToBackground && !SharedVariables.syncInterupted) {
				blPreferencesOperations.setIsApplicationInBackground(true);
			}
		}

	}

	// 1.Registering Broadcastreceivers
	public void registerRecivers() {
		/*
		 * tablet Intent Receiver for Record Details clicked
		 */
		IntentFilter intentFilter_recordDetailsFragment = new IntentFilter(
				SharedVariables.globalContext.getString(2131230811));

		// Every action gets its own IntentFilter but the same receiver instance, and onReceive
		// tells them apart by the action string.
		registerAppReceiver(ObjMainScreenBroadCastReceiver,
				intentFilter_recordDetailsFragment);

		/*
		 * BroadCast Receiver for Case Details Clicked tablet
		 */
		IntentFilter intentFilter_ClientDetails = new IntentFilter(
				SharedVariables.globalContext.getString(2131230800));

		registerAppReceiver(ObjMainScreenBroadCastReceiver,
				intentFilter_ClientDetails);

		/*
		 * BroadCast Receiver for rendering the category list
		 */

		IntentFilter intentFilter_Categery = new IntentFilter(
				SharedVariables.globalContext
						.getString(2131230858));

		registerAppReceiver(ObjMainScreenBroadCastReceiver,
				intentFilter_Categery);

		/*
		 * BroadCast Receiver for refreshing the category tabs
		 */

		IntentFilter intentFilter_refreshCategery = new IntentFilter(
				SharedVariables.globalContext.getString(2131230824));

		registerAppReceiver(ObjMainScreenBroadCastReceiver,
				intentFilter_refreshCategery);

		/*
		 * BroadCast Receiver for showing the tag search result header
		 */

		IntentFilter tagSearchHeader = new IntentFilter(SharedVariables.globalContext.getString(2131231028));

		registerAppReceiver(ObjMainScreenBroadCastReceiver, tagSearchHeader);

		/*
		 * BroadCast receiver to close the case details fragment
		 */
		IntentFilter intentFilter_closeClientDetails = new IntentFilter(
				SharedVariables.globalContext.getString(2131231119));
		registerAppReceiver(ObjMainScreenBroadCastReceiver,
				intentFilter_closeClientDetails);

		/*
		 * BroadCast receiver to set todays button off
		 */
		IntentFilter intentFilter_set_todays_off = new IntentFilter(
				SharedVariables.globalContext
						.getString(2131231118));
		registerAppReceiver(ObjMainScreenBroadCastReceiver,
				intentFilter_set_todays_off);

		IntentFilter finishActivities = new IntentFilter(
				SharedVariables.globalContext.getString(2131231196));
		registerAppReceiver(ObjMainScreenBroadCastReceiver,
				finishActivities);

		IntentFilter chart_click = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.mybillingsreceiver));
		registerAppReceiver(ObjMainScreenBroadCastReceiver, chart_click);

		IntentFilter useroperations = new IntentFilter(
				SharedVariables.globalContext
						.getString(2131230973));
		registerAppReceiver(ObjMainScreenBroadCastReceiver, useroperations);

		IntentFilter caseTagDescSearch = new IntentFilter(SharedVariables.globalContext
				.getString(2131230970));
		registerAppReceiver(ObjMainScreenBroadCastReceiver, caseTagDescSearch);

		IntentFilter intentFilter_dismissDialog = new IntentFilter(SharedVariables.globalContext
				.getString(2131230869));
		registerAppReceiver(ObjMainScreenBroadCastReceiver, intentFilter_dismissDialog);
		IntentFilter notifiLogout = new IntentFilter(SharedVariables.globalContext
				.getString(2131231448));
		registerAppReceiver(ObjMainScreenBroadCastReceiver, notifiLogout);

	}

	/**
	 * On API 33 and above the receiver is registered as not exported, so it gets only broadcasts
	 * from this app. Older versions instead require the sender to hold the permission named by
	 * app_broadcast_permission.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, getString(R.string.app_broadcast_permission), null);
		}
	}

	// Broadcastreceiver to receive data from Broadcasted Intents

	public class MainScreenBroadCastReceiver extends BroadcastReceiver {

		/**
		 * A null intent or action is ignored, and any exception in a branch is caught and logged,
		 * so one bad extra does not end the receiver.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				clsCase obJclsCase;
				PLclsCaseForTable objPLclsCaseForTable;
				int position;
				clsRecordDetails objclsSearchDetails = null;
				if (intent != null) {
					String action = intent.getAction();
					if (action != null) {

						if (action
								.equals(SharedVariables.globalContext
										.getString(2131230800))) {
							obJclsCase = intent
									.getParcelableExtra(SharedVariables.globalContext
											.getString(2131230801));

							// The position defaults to -1 when the sender omits it, and that value
							// is passed on unchanged to the fragment bundle.
							position = intent
									.getIntExtra(
											SharedVariables.globalContext
													.getString(2131230802),
											-1);

							Bundle bundle = new Bundle();
							bundle.putParcelable("clsCaseObj", obJclsCase);
							bundle.putInt("position", position);
							FragmentManager fm = getSupportFragmentManager();

							// Looks up whatever fragment currently sits in the details container,
							// which may be a NonClientDetailsFragment placed by the record-details
							// branch.
							Fragment prevFrag = fm.findFragmentById(2131691084);
							ClientDetailsFragment newClientDetailsFragment = new ClientDetailsFragment();
							newClientDetailsFragment.setArguments(bundle);
							FragmentTransaction t;

							t = getSupportFragmentManager().beginTransaction();

							FragmentTransaction tr;

							// With an earlier client fragment present, it and the container's
							// current fragment are removed in a first transaction, and the new
							// fragment is added in a second. commitAllowingStateLoss lets both
							// commit even after the state has been saved.
							if (clientDetailsFragemtn != null) {
								Log.e("Main Screen", "start prevFrag: " + prevFrag);
								t.remove(clientDetailsFragemtn);
								if (prevFrag != null) {
									t.remove(prevFrag);
								}

								t.commitAllowingStateLoss();
							}

							tr = getSupportFragmentManager().beginTransaction();

							clientDetailsFragemtn = newClientDetailsFragment;
							// The container's child views are cleared before the add. If this
							// layout has no such container, the new fragment is stored in the
							// field but never added.
							ViewGroup vg = (ViewGroup) findViewById(2131691084);
							if (vg != null) {

								vg.removeAllViews();
								tr.add(2131691084,
										clientDetailsFragemtn);
								Log.e("Main Screen", "start pop: "
										+ clientDetailsFragemtn);
								// Commit the transaction

								tr.commitAllowingStateLoss();

								Log.e("Main Screen", "start clientdetailfragment : " + obJclsCase.toString());
								Log.e("Main Screen", "start clientdetailfragment position: " + position);
							}
						} else if (action
								.equals(SharedVariables.globalContext
										.getString(2131230811))) {
							// Record details, the case row and the position all come from extras
							// keyed by string resources; the position defaults to -1.
							objclsSearchDetails = intent
									.getParcelableExtra(SharedVariables.globalContext
											.getString(2131230813));

							objPLclsCaseForTable = intent
									.getParcelableExtra(SharedVariables.globalContext
											.getString(2131230814));

							position = intent
									.getIntExtra(
											SharedVariables.globalContext
													.getString(2131230815),
											-1);
							Log.e("Main Screen", "Position in MainScreen : " + position);

							if (objclsSearchDetails != null) {

								// The from-search flag defaults to true when the extra is missing.
								boolean isFromSearchScreen = intent
										.getBooleanExtra(
												SharedVariables.globalContext
														.getString(2131230812),
												true);

								ObjNonClientDetailsFragment = new NonClientDetailsFragment();
								Bundle bundle = new Bundle();
								bundle.putParcelable("clsSearchDetailsObj",
										objclsSearchDetails);
								bundle.putParcelable("objPLclsCaseForTable",
										objPLclsCaseForTable);

								bundle.putInt("position", position);
								bundle.putBoolean("from_search_screen",
										isFromSearchScreen);

								ObjNonClientDetailsFragment
										.setArguments(bundle);

								FragmentTransaction t2 = getSupportFragmentManager()
										.beginTransaction();
								// replace removes every fragment added to the container before
								// adding this one. The field clientDetailsFragemtn is left
								// pointing at its old fragment.
								t2.replace(2131691084,
										ObjNonClientDetailsFragment);
								t2.commitAllowingStateLoss();

							} else {
								// When the record details are missing, an alert is shown and the
								// last NonClientDetailsFragment is removed, if one exists.
								SharedVariables
										.showAlertMessage(
												SharedVariables.globalContext
														.getString(2131231685),
												MainScreen.this);

								FragmentTransaction t2 = getSupportFragmentManager()
										.beginTransaction();
								if (ObjNonClientDetailsFragment != null) {
									t2.remove(ObjNonClientDetailsFragment);
									t2.commitAllowingStateLoss();
								}
							}

						} else if (action
								.equals(SharedVariables.globalContext
										.getString(2131230858))) {
							// Category names and objects arrive under literal extra keys rather
							// than string resources, unlike most other branches.
							String[] categoryAarray = intent
									.getStringArrayExtra("categoryAarray");
							ArrayList<clsCategory> categarylist = intent
									.getParcelableArrayListExtra("categoryAarrayList");
							categoryRendering(categoryAarray, categarylist);

						} else if (action
								.equals(SharedVariables.globalContext
										.getString(2131231119))) {

							if (clientDetailsFragemtn != null) {
								FragmentTransaction t = getSupportFragmentManager()
										.beginTransaction();
								t.remove(clientDetailsFragemtn);
								t.commitAllowingStateLoss();
							}

						} else if (action
								.equals(SharedVariables.globalContext
										.getString(2131230824))) {

							// Rebuilds the tabs, highlighting the position stored in
							// SharedVariables.categoeryindex.
							categoeryrefresh(SharedVariables.categoeryindex);

						} else if (action
								.equals(SharedVariables.globalContext
										.getString(2131231028))) {

							// When a tag is set and the case-updated flag is on, the tabs are
							// rebuilt from position 0. Since categoeryrefresh highlights only
							// while that flag is off, no tab is selected, and both stored
							// highlights are cleared as well. Otherwise only the highlights are
							// cleared. The header always gets the same fixed text.
							String tag_desc = intent
									.getStringExtra(SharedVariables.globalContext
											.getResources()
											.getString(
													2131230865));
							Log.e("Main Screen","tag desc from tag click serach:" + SharedVariables.selectTagValue);

							if (StringUtils
									.isNotBlank(tag_desc)
									&& SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor) {

								Log.e("Main Screen", "tag desc from tag click serach if:" + categorydefault);
								categoeryrefresh(0);
								if (categorydefault != null) {
									categorydefault.select(false);
								}
								if (categoryselected != null) {
									categoryselected.select(false);
								}

							} else {
								if (categorydefault != null) {
									categorydefault.select(false);
								}
								if (categoryselected != null) {
									categoryselected.select(false);
								}

							}

							displayHeaderTitleText(SharedVariables.globalContext
									.getResources().getString(
											2131230940));

						} else if (action.equals(SharedVariables.globalContext
								.getString(2131231118))) {
							// Leaves Today's mode and swaps the Today's button back to its other
							// background.
							SharedVariables.from_todays_screen = false;
							todays.setBackgroundResource(2130837942);

						} else if (action.equals(SharedVariables.globalContext
								.getString(2131231196))) {
							finish();

						} else if (action.equals(SharedVariables.globalContext
								.getString(R.string.mybillingsreceiver))) {

							// Only the first report supplies the landscape graph URL, title and
							// description. In portrait the whole list goes to LineChartScreen, and
							// any other orientation value starts nothing.
							List<clsLineChartReport> chartList = intent
									.getParcelableArrayListExtra("data");

							if (chartList != null && !chartList.isEmpty()) {

								// Line Chart
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

									Intent i = new Intent(
											MainScreen.this,
											LineChartViewScreen.class);
									i.putParcelableArrayListExtra(
											"data",
											(ArrayList<? extends Parcelable>) chartList);
									i.putExtra("from_home_screen", true);
									i.putExtra(
											"graph",
											LineChartScreen
													.buildUrl(
															chartList.get(0),
															LineChartScreen.GraphDesign.LANDSCAPE));
									i.putExtra(
											"title",
											chartList
													.get(0).lineReportTitle);
									i.putExtra(
											"desc",
											chartList
													.get(0).lineReportDescription);

									startActivity(i);

								} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									// Line Chart
									Intent i = new Intent(
											MainScreen.this,
											LineChartScreen.class);
									i.putParcelableArrayListExtra(
											"data",
											(ArrayList<? extends Parcelable>) chartList);
									startActivity(i);

								}

							} else {
								// A missing or empty chart list shows an alert through
								// HomeScreenContext instead of this activity.
								SharedVariables.showAlertMessage(SharedVariables.globalContext
										.getString(2131230768),
										SharedVariables.HomeScreenContext);
							}

						} else if (action.equals(SharedVariables.globalContext
								.getString(2131230973))) {

							// Re-reads the first-sync status so the controls follow the sync
							// state.
							checkUserOperations();

						} else if (action.equals(SharedVariables.globalContext
								.getString(2131230970))) {

							// Syncs the dropdown with the selected tag. The builder is rebuilt
							// with the new tagIndex so the next dialog preselects it. For example,
							// if the tag is not in the list, indexOf gives -1 and the dropdown
							// shows the hint. The dialog is created here but not shown.
							if (StringUtils.isNotBlank(SharedVariables.selectTagValue)) {

								arrayStringTags = SharedVariables
										.loadTags(false);

								tagIndex = Arrays
										.asList(arrayStringTags)
										.indexOf(
												SharedVariables.selectTagValue);

								Log.e("Main Screen", "selected tag position:"
										+ tagIndex + " select tag:"
										+ SharedVariables.selectTagValue);
								createCaseTagSearchDilaog();

								alert = builder.create();

								// show the selected tag in the dropdown, or the hint when none is picked
								if (tagIndex > 0) {
									caseTagDropdown
											.setText(arrayStringTags[tagIndex]);
									caseTagDropdown
											.setTextColor(getResources()
													.getColor(
															2131558518));
								} else {
									caseTagDropdown.setText(null);
									caseTagDropdown.setHint(getResources()
											.getString(2131231518));
									caseTagDropdown.setTextColor(getResources()
											.getColor(2131558462));
								}

							}

						} else if (action.equals(SharedVariables.globalContext
								.getString(2131230869))) {
							// dismiss dialog 
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						} else if (action.equals(SharedVariables.globalContext
								.getString(2131231448))) {
							// Replaces the title of the fingerprint dialog while it is showing and
							// starts the blinking text animation on it.
							if (dialog != null && dialog.isShowing()) {
								TextView tv_title = (TextView) dialog
										.findViewById(2131691434);
								tv_title.setText(SharedVariables.globalContext
										.getString(2131231639));
								SharedVariables.textBlickAnimation(tv_title);
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// rebuilds the category tabs from the last rendered category names
	public void categoeryrefresh(int categoeryindex) {

		// Rebuilds every tab from maincategoery, passing each tab its array position. Blank names
		// are added and then removed, so later tabs keep their original positions. For example,
		// names {"All","","Open"} with index 2 leave two tabs, and "Open" is highlighted and
		// stored as categorydefault while neither flag is set. categoryselected is not changed
		// here.
		try {
			categoriesLinearLayout.removeAllViews();

			if (maincategoery != null) {
				for (int i = 0; i < maincategoery.length; i++) {
					Scroll category;
					String string = maincategoery[i];
					if (i != categoeryindex) {

						category = new Scroll(this, true, listener, string, i);

					} else {

						category = new Scroll(this, true, listener, string, i);

					}
					if (i == categoeryindex
							&& !SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor
							&& !SharedVariables.from_todays_screen) {
						categorydefault = category;
						categorydefault.select(true);
					}

					// adding each tab to the category scroll view
					categoriesLinearLayout.addView(category.getView());

					if (StringUtils.isBlank(string)) {
						categoriesLinearLayout.removeView(category.getView());
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the names for later refreshes and builds one Scroll per category. The last tab gets
	 * false as the second constructor argument and the others get true. A tab is added only as the
	 * single tab, as the default first tab, or when its category (or the selected tag within it)
	 * has more than one case. Example: ids 7, 9, 12 with selectCategoryID 9, flags off and every
	 * category qualifying: position 0 is highlighted first, then position 1 takes the highlight
	 * and categoeryindex becomes 1.
	 */
	public void categoryRendering(String[] categoryAarray,
			List<clsCategory> categarylist) {

		// We are inflating tab by tab here
		categoriesLinearLayout.removeAllViews();
		maincategoery = categoryAarray;
		boolean isDefaultSelected = false;
		// managing layout view using the category data
		Log.e("Main Screen", "case selectCategoryID:"
				+ SharedVariables.selectCategoryID);
		Log.e("Main Screen", "case categoeryindex:"
				+ SharedVariables.categoeryindex);
		Log.e("Main Screen",
				"case isCaseUpdatedDontChangeAnyCategoryListToWhiteColor:"
						+ SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor);
		String selectTagValue = SharedVariables.selectTagValue;

		for (int i = 0; i < categarylist.size(); i++) {
			clsCategory string = categarylist.get(i);
			Log.e("Main Screen", "loop i:" + i + "case current categoryID:"
					+ string.getCategoryID());
			Log.e("Main Screen", "case current getCategoryDisplayText:"
					+ string.getCategoryDisplayText());
			Scroll category;
			boolean hasMorethanOne = false;

			// True for the last element; a one-element list also takes this path, since its only
			// element is the last.
			boolean isLastOrOnlyOne = (i == (categarylist.size() - 1) || categarylist
					.size() == 1);

			if (isLastOrOnlyOne) {
				category = new Scroll(this, false, listener, string
						.getCategoryDisplayText(), i);
			} else {
				category = new Scroll(this, true, listener, string
						.getCategoryDisplayText(), i);
			}

			// With a tag selected, the case-count check uses that tag within the category;
			// otherwise it uses the category alone.
			if (StringUtils.isNotBlank(selectTagValue)) {

				hasMorethanOne = objBLHomeScreenOperations
						.isTagDescHavingMorethanOneCase(string.getCategoryID(),
								selectTagValue);
			} else {
				hasMorethanOne = objBLHomeScreenOperations
						.isCategoryHavingMorethanOneCase(string.getCategoryID());
			}

			// Single-tab and default selection are both suppressed while the case-updated flag or
			// Today's mode is on.
			boolean isOnlyOneTab = categarylist.size() <= 1;

			boolean onlyOneTabSelection = isOnlyOneTab
					&& !SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor
					&& !SharedVariables.from_todays_screen;
			// Default selection applies only to position 0 and only when no category id is stored
			// (0).
			boolean defaultSelect = (SharedVariables.selectCategoryID == 0
					&& (i == 0) && !SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor && !SharedVariables.from_todays_screen);

			// If there is only one Tab
			if (onlyOneTabSelection) {

				categorydefault = category;
				categorydefault.select(true);
				isDefaultSelected = true;
				SharedVariables.categoeryindex = i;

				if (categoryselected != null) {
					categoryselected.select(false);
				}
				categoryselected = category;
				categoryselected.select(true);

				categoriesLinearLayout.addView(category.getView());
				// category onClick indexed
				categoryMap.put(i, string.getCategoryID());
			}
			// default click
			else if (defaultSelect) {

				categorydefault = category;
				categorydefault.select(true);
				isDefaultSelected = true;
				SharedVariables.categoeryindex = i;

				if (categoryselected != null) {
					categoryselected.select(false);
				}
				categoryselected = category;
				categoryselected.select(true);

				categoriesLinearLayout.addView(category.getView());
				// category onClick indexed
				categoryMap.put(i, string.getCategoryID());

			} else {
				if (hasMorethanOne) {

					// A qualifying tab whose id matches the stored category id takes the highlight
					// from any tab highlighted earlier in the loop.
					boolean hasSelected = (SharedVariables.selectCategoryID == string
							.getCategoryID()
							&& !SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor && !SharedVariables.from_todays_screen);

					if (hasSelected) {

						Log.e("Main Screen",
								"case selectCategoryID==:"
										+ SharedVariables.selectCategoryID);

						if (categorydefault != null) {
							categorydefault.select(false);
						}
						categorydefault = category;
						categorydefault.select(true);
						isDefaultSelected = true;

						SharedVariables.categoeryindex = i;

						if (categoryselected != null) {
							categoryselected.select(false);
						}
						categoryselected = category;
						categoryselected.select(true);

					} else {
						// With no match yet, position 0 is highlighted as a fallback, but only
						// when it qualifies and nothing has been selected in this pass.
						if (i == 0
								&& !SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor
								&& !SharedVariables.from_todays_screen
								&& !isDefaultSelected) {

							categorydefault = category;
							categorydefault.select(true);
							isDefaultSelected = true;
							SharedVariables.categoeryindex = i;

							if (categoryselected != null) {
								categoryselected.select(false);
							}
							categoryselected = category;
							categoryselected.select(true);

						}
					}

					categoriesLinearLayout.addView(category.getView());

					// category onClick indexed
					categoryMap.put(i, string.getCategoryID());
				}

				// In this branch a blank display text causes the tab to be removed again right
				// after being added.
				if (StringUtils.isBlank(string.getCategoryDisplayText())) {
					categoriesLinearLayout.removeView(category.getView());
				}
			}

		}

		Log.e("Main Screen", "case SharedVariables.selectCategoryID:"
				+ SharedVariables.selectCategoryID);

		String displayText = "";

		// The header shows the selected tab's text, or stays empty when no tab is selected.
		if (categoryselected != null) {
			displayText = categoryselected.category.getText().toString();
		}

		// check if category == first tab
		// if yes do following reset
		int tag_index = 0;
		if (categorydefault != null) {

			if (categorydefault.category != null) {
				// The code treats the Integer tag on the tab's text view as its position, the same
				// key used in categoryMap.
				tag_index = (Integer) categorydefault.category.getTag();
			}

			Log.e("Main Screen", "case selected categoeryindex:" + tag_index);
			// When the default tab is at position 0, the stored category id and index are reset to
			// 0, which also makes defaultSelect true on the next render.
			if (tag_index == 0) {
				SharedVariables.selectCategoryID = 0;
				SharedVariables.categoeryindex = 0;
			}

		}

		displayHeaderTitleText(displayText);
	}

	/**
	 * Tab taps act only after the first sync. Each tap clears the case-updated flag and moves the
	 * highlight to the Scroll stored as the tapped view's tag; the header is updated on every
	 * accepted tap.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;
			if (blPreferencesOperations.getFirstTimeSyncStatus()) {
				// clear previous state
				if (categorydefault != null)
					categorydefault.select(false);
				if (categoryselected != null)
					categoryselected.select(false);

				// refresh new state
				categoryselected = (Scroll) view.getTag();

				categoryselected.select(true);

				int tag_index = (Integer) categoryselected.category.getTag();

				// Tapping the tab that is already active sends nothing unless Today's mode is on.
				// Otherwise three broadcasts go out, and the category id is looked up from
				// categoryMap by the tab's position.
				if (SharedVariables.from_todays_screen
						|| tag_index != SharedVariables.categoeryindex) {
					Intent i1 = new Intent(
							SharedVariables.globalContext
									.getString(2131231121));
					sendBroadcast(i1);

					// category onClick indexed
					SharedVariables.selectCategoryID = categoryMap
							.get(tag_index);

					Intent i = new Intent(
							SharedVariables.globalContext.getString(2131230767));

					i.putExtra("categoryidex", tag_index);
					i.putExtra("selectedTag", SharedVariables.selectTagValue);
					sendBroadcast(i);

					Intent i3 = new Intent(
							SharedVariables.globalContext
									.getString(2131230791));
					sendBroadcast(i3);
					// Resets this shared counter after a category switch, as the tag dialog does
					// after a tag switch.
					SharedVariables.livecaseslnoindetails = 0;
				}

				displayHeaderTitleText(categoryselected.category.getText()
						.toString());

			}

		}
	};

	/**
	 * The view parameter is unused, so doAppShortCutAction can pass null. The access level is
	 * reloaded from preferences before checking permission code 505. Today's mode is entered only
	 * when HomeScreenContext is non-null.
	 */
	@SuppressLint("InflateParams")
	public void todaysClick(View view) {

		SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;

		SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate
				.getInt("empaccesslevelid", 0);
		if (!blPreferencesOperations.ifUserCan(505)) {
			SharedVariables.showAlertMessage(
					SharedVariables.globalContext
							.getString(2131230887),
					MainScreen.this);
		} else {
			if (SharedVariables.HomeScreenContext != null) {

				SharedVariables.is_searched = false;
				SharedVariables.from_todays_screen = true;

				Intent i = new Intent(SharedVariables.globalContext.getString(2131231157));
				SharedVariables.HomeScreenContext.sendBroadcast(i);

				// Switches the Today's button to its other background; the todays-off broadcast
				// switches it back.
				todays.setBackgroundResource(2130837950);

				displayHeaderTitleText(SharedVariables.globalContext
						.getResources().getString(2131230892));

			}
		}

	}

	/**
	 * Checks the same permission code as todaysClick but does not reload the access level first,
	 * so the last stored value is used.
	 */
	public void firmContactsClick(View view) {

		if (blPreferencesOperations.ifUserCan(505)) {
			Intent intent = new Intent(MainScreen.this, FirmContactsListScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		} else {
			SharedVariables.showAlertMessage(
					SharedVariables.globalContext
							.getString(2131230887),
					MainScreen.this);
		}
	}

	// all Id's on this page are getting from here
	public void getAllIds() {
		// Must run after setContentView, because every lookup here reads the current layout;
		// several of these fields are used by enableUserOptions and disableUserOptions.
		System.out.println("in get all ids of main screen");

		firmContactlayout = (RelativeLayout) findViewById(2131690953);
		todayslayout = (RelativeLayout) findViewById(2131690951);
		Button button = (Button) findViewById(2131690954);
		todays = (Button) findViewById(2131690952);
		addnewCaseImg = (Button) findViewById(2131690950);
		TextView searchIcon = (TextView) findViewById(2131690947);
		headerText = (TextView) findViewById(2131690839);
		headerText.setTypeface(SharedVariables.font, Typeface.BOLD);
		headerText.setTextColor(getResources().getColor(2131558462));
		// Called after headerText is assigned, since the layout listener it installs reads that
		// field.
		setAutoCompletedText();

		// The search icon and the search layout below send the same broadcast, as do the settings
		// icon and the settings layout.
		searchIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						SharedVariables.globalContext.getString(2131230864));
				sendBroadcast(i);
			}
		});

		categoriesLayout = (HorizontalScrollView) findViewById(2131690948);

		settings = (ImageView) findViewById(2131690963);
		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						SharedVariables.globalContext
								.getString(2131230863));
				sendBroadcast(intent);
			}
		});

		RelativeLayout settingslayout = (RelativeLayout) findViewById(2131690962);
		settingslayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						SharedVariables.globalContext.getString(2131230863));
				sendBroadcast(intent);
			}
		});

		// The add-case layout and the add-case button share one behaviour: reload the access
		// level, check permission code 504, then set caseAddedManually before broadcasting.
		addcase = (RelativeLayout) findViewById(2131690949);
		addcase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
				if (!blPreferencesOperations.ifUserCan(504)) {
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131230887), MainScreen.this);
				} else {
					SharedVariables.caseAddedManually = true;
					Intent i = new Intent(SharedVariables.globalContext.getString(2131230760));
					sendBroadcast(i);
				}
			}
		});

		addnewCaseImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                    SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
                    if (!blPreferencesOperations.ifUserCan(504)) {
                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131230887), MainScreen.this);
                    } else {
                        SharedVariables.caseAddedManually = true;
                        Intent i = new Intent(
                                SharedVariables.globalContext.getString(2131230760));
                        sendBroadcast(i);
                    }

			}
		});

		// Both QR controls broadcast only when the device reports a back or front camera;
		// otherwise they show an alert.
		qrCodeBtn = (BLButtonClickHighLight) findViewById(2131690956);

		qrCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PackageManager manager = getPackageManager();
				if (!(manager
						.hasSystemFeature(PackageManager.FEATURE_CAMERA) || manager
						.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))) {
					// no camera available
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext
											.getString(2131231323),
									MainScreen.this);

				} else {
					Intent i = new Intent(
							SharedVariables.globalContext.getString(2131230823));
					sendBroadcast(i);
				}
			}
		});
		qrCodelayout = (RelativeLayout) findViewById(2131690955);
		qrCodelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PackageManager manager = getPackageManager();
				boolean hasCamera = manager
						.hasSystemFeature(PackageManager.FEATURE_CAMERA);
				System.out.println("Does Camera Exists ..? : " + hasCamera);
				if (!(manager
						.hasSystemFeature(PackageManager.FEATURE_CAMERA) || manager
						.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))) {
					// no camera available
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext
											.getString(2131231323),
									MainScreen.this);

				} else {
					Intent i = new Intent(
							SharedVariables.globalContext.getString(2131230823));
					sendBroadcast(i);
				}

			}

		});

		RelativeLayout search_cases_layout = (RelativeLayout) findViewById(2131690946);
		search_cases_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						SharedVariables.globalContext.getString(2131230864));
				sendBroadcast(i);
			}
		});

		// The help icon and help layout open AppHelpWebViewScreen only when BLCommonOperations
		// reports an internet connection.
		Button helpIcon = (Button) findViewById(2131691074);
		helpIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (objBlCommonOperations
						.checkInternetConnection(MainScreen.this)) {
					Intent intent = new Intent(MainScreen.this,
							AppHelpWebViewScreen.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} else {
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext
											.getString(2131231242),
									MainScreen.this);

				}

			}
		});

		RelativeLayout helplayout = (RelativeLayout) findViewById(2131691073);
		helplayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (objBlCommonOperations
						.checkInternetConnection(MainScreen.this)) {
					Intent intent = new Intent(MainScreen.this,
							AppHelpWebViewScreen.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} else {
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext
											.getString(2131231242),
									MainScreen.this);

				}

			}
		});

		caseTagDropdown = (TextView) findViewById(2131691080);

		caseTagDropdown.setFocusable(false);
		caseTagDropdown.setTypeface(SharedVariables.font, Typeface.BOLD);

	}

	// binary search for the largest text size that fits the given width
	private void refitText(TextView headerText, String text, int textWidth) {
		// Binary search between 2 and 100 pixels that stops once the gap is 0.5 or less. For
		// example, the gap shrinks 98, 49, 24.5, 12.25, 6.13, 3.06, 1.53, 0.77, 0.38, which takes
		// eight passes. A width of 0 or less changes nothing.
		if (textWidth > 0) {
			// This local availableWidth shadows the field and subtracts the left and right padding
			// from the width passed in.
			int availableWidth = textWidth
					- headerText.getPaddingLeft()
					- headerText.getPaddingRight();
			float trySize = 100f;

			// Measuring with a copy of the view's paint keeps the typeface, and trying sizes does
			// not change the text on screen.
			mTestPaint.set(headerText.getPaint());

			float low = 2;
			float high = trySize;
			float current;
			while ((high - low) > 0.5f) {
				current = (high + low) / 2;
				mTestPaint.setTextSize(current);
				// A size whose text exactly fills the width counts as too large, so low only ever
				// moves to sizes measured narrower than the space.
				if (mTestPaint.measureText(text) >= availableWidth) {
					high = current;
				} else {
					low = current;
				}
			}

			// Applies low, the largest size that measured narrower (or the starting 2), in pixels
			// rather than scaled units.
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
		}
	}

	// shrinks the header text to fit its width once the layout is done
	public void setAutoCompletedText() {

		// Waits for the first global layout because the header width is known only after layout.
		// It compares the text with its end-ellipsized form, calls refitText when they differ, and
		// then removes itself, so later header text changes are not refitted by this listener.
		headerText.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						mTestPaint = new Paint();
						mTestPaint.set(headerText.getPaint());
						availableWidth = headerText.getWidth();

						if (headerText.getText().toString() != TextUtils
								.ellipsize(headerText.getText().toString(),
										headerText.getPaint(),
										availableWidth, TextUtils.TruncateAt.END)){
							refitText(headerText, headerText.getText()
									.toString(), availableWidth);
						}
						ViewTreeObserver obs = headerText
								.getViewTreeObserver();
						// API 16 renamed the removal method; older devices use the deprecated
						// name.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							obs.removeOnGlobalLayoutListener(this);

						} else {
							obs.removeGlobalOnLayoutListener(this);

						}
					}
				});
	}

	/**
	 * Reloads the tags on each tap and opens the picker only when there are at least two entries;
	 * otherwise a toast is shown. A new dialog is created only if none is currently showing.
	 */
	public void caseTagTxtOnClick(View v) {
		arrayStringTags = SharedVariables.loadTags(false);

		if (arrayStringTags != null && arrayStringTags.length > 1) {

			Log.e("Main Screen", "tag array legnth:" + arrayStringTags.length);

			createCaseTagSearchDilaog();

			if (alert == null || !alert.isShowing()) {
				alert = builder.create();
				alert.show();
			}
		} else {
			SharedVariables.showToastMesg(SharedVariables.globalContext
					.getResources().getString(2131231340),
					this);
		}
	}

	/**
	 * Only builds the single-choice builder around arrayStringTags and tagIndex; callers create
	 * and show the dialog. The dialog parameter in the click handler shadows the field of the same
	 * name, so cancel closes the tag picker, not the fingerprint dialog.
	 */
	public void createCaseTagSearchDilaog() {
		// Create the dialog builder
		builder = new AlertDialog.Builder(this);
		builder.setTitle(2131231518);

		builder.setSingleChoiceItems(arrayStringTags, // The choice list
				tagIndex, // Preselected tag position

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int pos) {

						Log.e("Main Screentagclick", "itemPos:"+pos);
						Log.e("Main Screentagclick", "tagIndex:"+tagIndex);

						// Position 0 clears the text and shows the hint; any other position shows
						// the tag in the highlight colour.
						if (pos > 0) {
							caseTagDropdown.setText(arrayStringTags[pos]);
							caseTagDropdown.setTextColor(getResources().getColor(2131558518));
						} else {
							caseTagDropdown.setText(null);
							caseTagDropdown.setHint(getResources().getString(2131231518));
							caseTagDropdown.setTextColor(getResources().getColor(2131558462));
						}

						tagIndex = pos;

						String searchTagStr = arrayStringTags[pos];
						int categoryindex = 0;

						SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;

						if (blPreferencesOperations.getFirstTimeSyncStatus()) {

							if (categoryselected != null) {
								categoryindex = (Integer) categoryselected.category
										.getTag();
							}

							Log.e("Main Screentagclick", "categoryindex:"+categoryindex);
							Log.e("Main Screentagclick", "searchTagStr:"+searchTagStr);

								// Broadcasts only in Today's mode or when the tag changes,
								// compared ignoring case. For example, with "urgent" stored,
								// picking "Urgent" sends nothing, while picking "Billing" stores
								// it and sends three broadcasts with the current tab position.
								if (SharedVariables.from_todays_screen
										|| !searchTagStr
												.equalsIgnoreCase(SharedVariables.selectTagValue)) {

									SharedVariables.selectTagValue = searchTagStr;

									Intent i5 = new Intent(SharedVariables.globalContext
											.getString(2131231121));

									sendBroadcast(i5);

									Intent i1 = new Intent(SharedVariables.globalContext.getString(2131230971));

									i1.putExtra("categoryidex", categoryindex);
									i1.putExtra("selectedTag", searchTagStr);
									sendBroadcast(i1);

									Intent i2 = new Intent(
											SharedVariables.globalContext
													.getString(2131230791));

									sendBroadcast(i2);

									SharedVariables.livecaseslnoindetails = 0;
								}

						}

						
						dialog.cancel();
					}
				});
	}

	/**
	 * Today's mode takes priority, then the updated-or-searched fixed text, then the given text.
	 * With a tag set, "Open" becomes "Open(" plus the capitalized tag plus ")". The header is made
	 * visible in every case.
	 */
	public void displayHeaderTitleText(String displayText) {
		if (SharedVariables.from_todays_screen) {
			headerText.setText(SharedVariables.globalContext
					.getString(2131230892));
		}

		else {
			if (SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor
					|| SharedVariables.is_searched) {
				headerText
						.setText(SharedVariables.globalContext
								.getString(2131231509));
			} else {
				if (StringUtils.isNotBlank(SharedVariables.selectTagValue)) {
					displayText = displayText + "("
							+ SharedVariables.capitalize(SharedVariables.selectTagValue) + ")";
				}
				headerText.setText(displayText);
			}
		}

		headerText.setVisibility(View.VISIBLE);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {

		// Only request code 1 is handled here, and it counts as granted only when exactly one
		// result arrives and it is granted. Any other code goes to the superclass.
		if (requestCode == 1) {
			Log.i("Main Screen", "Received response for get_accounts request.");

			// Check if the only required permission has been granted
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.i("Main Screen", "Contacts  permissions has been granted.");
				SharedVariables.showAlertMessage(
						SharedVariables.globalContext.getString(2131231421),
						MainScreen.this);
			} else {
				Log.i("Main Screen", "Contacts permission was NOT granted.");
				SharedVariables.showAlertMessage(
						SharedVariables.globalContext.getString(2131231221)
								+ " > Contacts", MainScreen.this);

			}

		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	/**
	 * Shortcuts run only when a last-sync time is stored; otherwise a toast is shown unless a sync
	 * is running. The action is compared, ignoring case, with four string resources, and an
	 * unmatched action does nothing.
	 */
	public void doAppShortCutAction(String actionString) {

		String lastSyncTimeToPreferences = blPreferencesOperations
				.getLastSyncTimeToPreferences();

		if (StringUtils.isNotBlank(lastSyncTimeToPreferences)) {

			if (actionString.equalsIgnoreCase(getResources().getString(
					2131231542))) {
				// create case
				SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
				// Same permission check and broadcast as the add-case controls set up in
				// getAllIds.
				if (!blPreferencesOperations.ifUserCan(504)) {
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131230887),
							MainScreen.this);
				} else {
					SharedVariables.caseAddedManually = true;
					Intent i = new Intent(SharedVariables.globalContext.getString(2131230760));
					sendBroadcast(i);
				}
			} else if (actionString.equalsIgnoreCase(getResources().getString(
					2131231543))) {
				// todays
				todaysClick(null);

			} else if (actionString.equalsIgnoreCase(getResources().getString(
					2131231544))) {
				// firm contacts
				firmContactsClick(null);

			} else if (actionString.equalsIgnoreCase(getResources().getString(
					2131231545))) {
				// qr code

				PackageManager manager_ = getPackageManager();
				// Same camera check as the QR controls: a back or front camera is enough to send
				// the scan broadcast.
				if (!(manager_
						.hasSystemFeature(PackageManager.FEATURE_CAMERA) || manager_
						.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))) {
					// no camera available
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext
											.getString(2131231323),
									MainScreen.this);

				} else {
					Intent i1 = new Intent(SharedVariables.globalContext.getString(2131230823));
					sendBroadcast(i1);
				}

			}

		} else {
			if (!SharedVariables.syncInProgress) {
				SharedVariables.showToastMesg(SharedVariables.globalContext
						.getResources().getString(
								2131231418), this);
			}
		}

	}

}
