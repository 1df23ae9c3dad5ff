/*
 * Shows a swipeable help carousel of static layouts, with four tablet pages or five phone pages
 * chosen from a stored "isTablet" flag, moved by left/right buttons and a circle indicator tied to
 * the pager. onResume runs an unlock flow only when a stored preference says the app went to the
 * background. That flow decodes the stored passcode setting, records fingerprint readiness in a
 * shared flag, then shows either a touch-id dialog or a passcode screen, and may start a sync.
 * onStop sets that background preference when the lifecycle handler reports foreground and
 * appNotGoneToBackground is false, and onResume resets that field, so the two callbacks work as a
 * pair across app switches. A receiver registered in onCreate and unregistered in onDestroy
 * dismisses or updates the touch-id dialog and sends the user home after too many failed logins.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLSyncingProcedure;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.presentationlayer.model.CirclePageIndicator;
import com.gallerex.dharani.android.presentationlayer.model.ImagePage;
import com.gallerex.dharani.android.presentationlayer.model.GallerexLifecycleHandler;

import org.apache.commons.lang3.StringUtils;

public class EmployeeHelpViewPagerScreen extends FragmentActivity {

	/**
	 * Set in onCreate and read by the arrow handlers to step one page at a time.
	 */
	private ViewPager helpViewPager;
	/**
	 * Created in each onResume and reused by onStop, which the Android lifecycle always calls
	 * after at least one onResume.
	 */
	BLPreferencesOperations objBlPreferencesOperations;
	/**
	 * Layout ids, one per help page; the length drives both the adapter's page count and the
	 * indicator's dot count.
	 */
	private int[] layouts;
	/**
	 * Touch-id dialog from SharedVariables.getDialog; it stays null until that branch of onResume
	 * runs, so every use checks for null first.
	 */
	Dialog dialog;

	// this method gets called when close button is clicked
	public void closeClicked(View v) {

		finish();
	}

	// this method gets called when left arrow is clicked
	public void leftClicked(View v) {

		try {
			// On page 0 this asks for -1, which ViewPager clamps to the valid range, so the page
			// does not change; the empty catch keeps any exception from a click from crashing the
			// screen.
			helpViewPager.setCurrentItem(helpViewPager.getCurrentItem() - 1);
		} catch (Exception e) {

		}
	}

	// this method gets called when right arrow is clicked
	public void rightClicked(View v) {

		try {
			helpViewPager.setCurrentItem(helpViewPager.getCurrentItem() + 1);
		} catch (Exception e) {

		}

	}

	// this method gets called when configuration has changed
	@SuppressLint("InlinedApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_help_viewpager_screen);

		// A missing key counts as a phone. Phones get five pages: a phone-specific first page, the
		// three shared tablet pages, and an extra fifth page.
		if (SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			layouts = new int[] { R.layout.layout_tab_help_employee_one,
					R.layout.layout_tab_help_employee_two,
					R.layout.layout_tab_help_employee_three,
					R.layout.layout_tab_help_employee_four };
		} else {// Phones
			layouts = new int[] { R.layout.layout_mobile_help_employee_one,
					R.layout.layout_tab_help_employee_two,
					R.layout.layout_tab_help_employee_three,
					R.layout.layout_tab_help_employee_four,
					R.layout.layout_help_emp_five };
		}

		ImageButton left = (ImageButton) findViewById(R.id.btnLvwp);
		ImageButton right = (ImageButton) findViewById(R.id.btnRvwp);
		helpViewPager = (ViewPager) findViewById(R.id.help_viewpager_view);

		// Keeps one page on each side of the current page built, so a swipe shows a page that is
		// already laid out.
		helpViewPager.setOffscreenPageLimit(1);

		CirclePageIndicator circleIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicatorHelpViewPager);

		// The state adapter builds fragments on demand through getItem and may drop off-screen
		// ones while keeping their saved state.
		FragmentStatePagerAdapter pagerAdapterLicense = new MyViewPageAdapter(
				getSupportFragmentManager());
		helpViewPager.setAdapter(pagerAdapterLicense);

		circleIndicator.setViewPager(helpViewPager);
		circleIndicator.setRight(right);
		circleIndicator.setLeft(left);
		// Uses the same array length as getCount, so the dots always match the pages, for example
		// five dots on a phone.
		circleIndicator.setChildCount(layouts.length);

		/************** Register BroadCast Receiver For EmployeeHelpViewPagerScreen ******/

		registerReceiver();
		/************** Register BroadCast Receiver For EmployeeHelpViewPagerScreen ******/
	}

	// ViewPager Adapter
	class MyViewPageAdapter extends FragmentStatePagerAdapter {

		public MyViewPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return layouts.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Position runs from 0 to layouts.length - 1, so it indexes the array directly; each
			// page fragment is built from one layout id.
			return ImagePage.newInstance(layouts[position]);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// For example, the third page is titled "Image: 2".
			return "Image: " + position;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("EmployeeHelpViewPgrScrn", "onDestroy Called");
		// One call removes the receiver from all three filters added in registerReceiver.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.e("EmployeeHelpViewPgrScrn", "onPause Called");
	}

	// this method gets called when this activity is resuming from the onpause
	// method
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("EmployeeHelpViewPgrScrn", "onResume Called");

		// Starts empty, so a missing or undecryptable value reaches parseBoolean as "" and yields
		// false.
		String isPassCodeEnabled123 = "";
		objBlPreferencesOperations = new BLPreferencesOperations(this);
		BLCommonOperations BLCommonOperations = new BLCommonOperations();

		System.out.println("SharedVariables.is_application_is_paused: "
				+ objBlPreferencesOperations.getIsApplicationInBackground());

		try {

			// Set by onStop when the app leaves the foreground; only then does the lock,
			// fingerprint and sync flow run.
			if (objBlPreferencesOperations.getIsApplicationInBackground()) {

				// Cleared first so later resumes skip the flow until onStop sets the flag again.
				objBlPreferencesOperations.setIsApplicationInBackground(false);

				SharedVariables.sharedPrefDate = SharedVariables.globalContext
						.getSharedPreferences("GalleRexPreferences",
								Context.MODE_PRIVATE);

				try {
					isPassCodeEnabled123 = SharedVariables.sharedPrefDate
							.getString("isPassCodeEnabled", "");

					// The stored value is encrypted; a blank value means it was never set, so
					// decryption is skipped.
					if (StringUtils.isNotBlank(isPassCodeEnabled123)) {
						isPassCodeEnabled123 = BLCommonOperations
								.decrypt(isPassCodeEnabled123);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				boolean isPassCodeEnabled = false;
				try {
					// Only "true", in any letter case, gives true; anything else, including the
					// empty default, gives false.
					isPassCodeEnabled = Boolean
							.parseBoolean(isPassCodeEnabled123);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.e("EmployeeHelpViewPgrScrn", "isPassCodeEnabled: "
						+ isPassCodeEnabled);
				Log.e("EmployeeHelpViewPgrScrn",
						"SharedVariables.TransparentActivity: "
								+ SharedVariables.TransparentActivity);

				Log.e("EmployeeHelpViewPgrScrn", "SDK_INT : "
						+ Build.VERSION.SDK_INT);
				Log.e("EmployeeHelpViewPgrScrn", "isPassCodeEnabled M: "
						+ Build.VERSION_CODES.M);

				// The fingerprint API exists from API 23 (M); older devices are always marked as
				// having no fingerprint.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					// Without the permission, a request is made and fingerprint is marked
					// unavailable for this resume.
					if (ActivityCompat.checkSelfPermission(this,
							Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {

						// requests the finger print permission
						SharedVariables.requestFingerPrintSensorPermission(this);

						SharedVariables.is_FingerPrint_available = false;
					} else {

						// Checks run in order: hardware present, at least one fingerprint
						// enrolled, secure keyguard. The first one that fails marks fingerprint
						// unavailable.
						if (!SharedVariables.fingerprintManager.isHardwareDetected()) {

							// No fingerprint scanner on the device,
							// so the Fingerprint Dialog is not to be shown
							SharedVariables.is_FingerPrint_available = false;

						} else if (!SharedVariables.fingerprintManager
								.hasEnrolledFingerprints()) {

							// No fingerprints registered,
							// so the Fingerprint Dialog is not to be shown
							SharedVariables.is_FingerPrint_available = false;
						} else if (!SharedVariables.keyguardManager.isKeyguardSecure()) {

							// Indicating the Fingerprint Dialog is not to be
							// shown
							SharedVariables.is_FingerPrint_available = false;
						} else {// Device support finger print

							// Set by the receiver once login attempts are exceeded; it keeps
							// fingerprint off, though key generation and authentication below
							// still run.
							if (SharedVariables.IS_NO_MAX_FAILED) {
								SharedVariables.is_FingerPrint_available = false;
							} else {
								SharedVariables.is_FingerPrint_available = true;
							}

							// creates a new key for Finger print
							SharedVariables globalAppContext = (SharedVariables) SharedVariables.globalContext
									.getApplicationContext();
							globalAppContext.generateKey();

							// Calling Authentication for finger print
							globalAppContext
									.callAuthentication(EmployeeHelpViewPagerScreen.this);
						}
					}
				} else {
					SharedVariables.is_FingerPrint_available = false;
				}

				// checks for passcode enabled
				if (isPassCodeEnabled) { // Passcode enabled for this app
					// check if finger print is available and touch id enabled
					// in settings
					if (!objBlPreferencesOperations
							.getIsFailedAttemptsExceed()
							&& SharedVariables.is_FingerPrint_available
							&& objBlPreferencesOperations
									.getIsTouchIdEnabledInSettings()) {
						// show touchid dialog
						SharedVariables.IS_ALERT_SHOW = true;
						// The touch-id dialog is chosen only when attempts are not exceeded,
						// fingerprint is available and touch id is enabled in settings; otherwise
						// the passcode screen is used. The dialog is kept so onStop and the
						// receiver can dismiss or update it.
						dialog = SharedVariables
								.getDialog(EmployeeHelpViewPagerScreen.this);
					} else {
						// show passcode dialog
						SharedVariables.IS_ALERT_SHOW = false;

						// The passcode screen starts only when no instance is registered in
						// SharedVariables.TransparentActivity. It is launched with CLEAR_TOP and a
						// CallCount of 1.
						if (null == SharedVariables.TransparentActivity) {
							Intent TransparentActIntent = null;

							TransparentActIntent = new Intent(
									EmployeeHelpViewPagerScreen.this,
									PasscodeAuthenticationScreen.class);

							TransparentActIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Bundle bundle = new Bundle();

							bundle.putInt("CallCount", 1);
							TransparentActIntent.putExtras(bundle);

							startActivity(TransparentActIntent);
						}
					}
				}

				// Recreates the database when the shared handle is null; a failure is printed, and
				// the flow continues.
				if (SharedVariables.legal_plex_db == null) {
					try {
						new DLLoginScreenOperations()
								.createDatabase();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				SharedVariables.repeat_sync_for_one_time_in_application_onPause = false;
				// A sync starts only if the login screen is hidden, no sync is running (or the
				// sync is manual), and no sync timer is pending. For example, syncInProgress true
				// with is_manual_sync false skips the sync.
				if (!SharedVariables.is_loginscreen_visible) {
					if (!SharedVariables.syncInProgress
							|| SharedVariables.is_manual_sync) {
						if (!SharedVariables.is_waiting_for_sync_timer) {
							SharedVariables
									.startSyncRefreshButtonAnimation(
											EmployeeHelpViewPagerScreen.this,
											true);
							// The sync task runs with HomeScreenContext rather than this activity.
							new BLSyncingProcedure()
									.execute(SharedVariables.HomeScreenContext);
						}
					}
				}
			} else {
				// A normal resume without a background return clears the alert flag.
				SharedVariables.IS_ALERT_SHOW = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reset on every resume; onStop only marks the app as backgrounded while this is false.
		SharedVariables.appNotGoneToBackground = false;
	}

	// this method gets called when this activity is stopped
	// here after stop operation it will want either onRestart() or onDestroy()
	@Override
	protected void onStop() {
		super.onStop();
		// The dialog is dismissed whenever the activity stops, so each return rebuilds it through
		// the unlock flow.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}

		Log.e("EmployeeHelpViewPgrScrn",
				"GallerexLifecycleHandler.isApplicationInForeground()"
						+ GallerexLifecycleHandler.isApplicationInForeground());
		Log.e("EmployeeHelpViewPgrScrn",
				"SharedVariables.appNotGoneToBackground"
						+ SharedVariables.appNotGoneToBackground);
		Log.e("EmployeeHelpViewPgrScrn", "onStop Called");
		// Records the background state that the next onResume reads to decide whether to lock.
		if (GallerexLifecycleHandler.isApplicationInForeground()
				&& !SharedVariables.appNotGoneToBackground) {

			Log.e("EmployeeHelpViewPgrScrn", "Going to Background ");

			objBlPreferencesOperations.setIsApplicationInBackground(true);
		}
	}

	/**
	 * Handles three actions; a null or blank action is ignored.
	 */
	public BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (StringUtils.isNotBlank(action)) {
				// An unrecognized touch closes the touch-id dialog if it is showing.
				if (action.equals(getString(R.string.UNRECOGNIZED_TOUCH_ID))) {

					if ((null != dialog && dialog.isShowing())) {
						dialog.dismiss();
					}

				} else if (action
						.equals(SharedVariables.globalContext
								.getString(R.string.NO_OF_LOGIN_ATTEMPTS_EXCEEDED))) {

					// After too many login attempts, it launches the home screen (ACTION_MAIN with
					// CATEGORY_HOME), sets IS_NO_MAX_FAILED so later resumes keep fingerprint off,
					// then calls showUI.
					Intent intentDeactivateMDM = new Intent();
					intentDeactivateMDM.setAction(Intent.ACTION_MAIN);
					intentDeactivateMDM.addCategory(Intent.CATEGORY_HOME);
					startActivity(intentDeactivateMDM);

					SharedVariables.IS_NO_MAX_FAILED = true;
					SharedVariables
							.showUI(EmployeeHelpViewPagerScreen.this);

				} else if (action.equals(SharedVariables.globalContext
						.getString(R.string.FINGERPRINT_AUTH_FAILED))) {
					if ((null != dialog && dialog.isShowing())) {

						// A failed fingerprint only changes a dialog that is showing: its title
						// becomes the try-again text, which then blinks.
						TextView error_message_txt = (TextView) dialog
								.findViewById(R.id.alertDialogTitle);

						error_message_txt
								.setText(SharedVariables.globalContext
										.getString(R.string.try_again));

						SharedVariables
								.textBlickAnimation(error_message_txt);
					}
				}
			}
		}
	};

	/**
	 * Registers one receiver under three single-action filters; the first action string comes from
	 * this activity, the other two from the global context.
	 */
	private void registerReceiver() {

		IntentFilter intentFilterHome = new IntentFilter(
				getString(R.string.UNRECOGNIZED_TOUCH_ID));
		registerReceiver(receiver, intentFilterHome);

		IntentFilter intentFilterHome1 = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.NO_OF_LOGIN_ATTEMPTS_EXCEEDED));
		registerReceiver(receiver, intentFilterHome1);

		IntentFilter intentFilterHome2 = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.FINGERPRINT_AUTH_FAILED));
		registerReceiver(receiver, intentFilterHome2);
	}
}
