/*
 * Serves as a base activity whose lifecycle callbacks drive app-wide locking and syncing through
 * static fields in SharedVariables. onCreate registers one receiver for four broadcast actions.
 * These let other code finish the activity, dismiss or relabel its lock dialog, or send the user
 * to the home screen. onStop marks the app as backgrounded in preferences. The next onResume that
 * sees that mark clears it, shows a fingerprint dialog or the passcode screen, makes sure the
 * database exists and may start a sync.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLSyncingProcedure;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.presentationlayer.model.GallerexLifecycleHandler;

import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

@TargetApi(23)
public class AbstractActivity extends Activity {

	private BLCommonOperations objBlCommonOperations;
	private BLPreferencesOperations objBlPreferencesOperations;
	private AbstarctActivityBroadcastReceiver objabstarctActivityBroadcastReceiver;
	/**
	 * Lock dialog created in onResume by SharedVariables.getDialog; it stays null until the
	 * fingerprint path runs, so each use checks for null and isShowing first.
	 */
	private Dialog dialog;

	/**
	 * Asks the ActivityManager for at most one running task, the most recent, and returns true
	 * only when that task's top activity belongs to another package. A null manager, an empty list
	 * or a SecurityException all give false, so a failed check reads as still in the foreground.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		try {
			final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			if (activityManager != null) {
				final List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
				if (!runningTaskInfo.isEmpty()) {
					final ComponentName topActivity = runningTaskInfo.get(0).topActivity;
					if (!topActivity.getPackageName().equals(context.getPackageName())) return true;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// When a zone has been stored, it becomes the JVM default before super.onCreate, so
		// creation already uses it; with none stored the current default stays.
		if(SharedVariables.deviceDefaultTimeZone!=null){
			TimeZone.setDefault(SharedVariables.deviceDefaultTimeZone);
		}
		super.onCreate(savedInstanceState);
		this.objBlCommonOperations = new BLCommonOperations();
		this.objabstarctActivityBroadcastReceiver = new AbstarctActivityBroadcastReceiver();
		// The same receiver instance is registered with four filters, one action each, and
		// onReceive tells them apart by comparing the action string.
		final IntentFilter objIntentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.AbstractFinishallActivites));
		this.registerReceiver(this.objabstarctActivityBroadcastReceiver, objIntentFilter);
		this.registerReceiver(this.objabstarctActivityBroadcastReceiver, new IntentFilter(this.getString(R.string.AbstractDissmissDialog)));
		this.registerReceiver(this.objabstarctActivityBroadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.AbstractGoToSettings)));
		this.registerReceiver(this.objabstarctActivityBroadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.AbstractChangeText)));
	}

	@Override
	protected void onDestroy() {
		Log.e("AbstractActivity", "Abstarct on destroy Called");
		// Unregistering the receiver once removes all four filters it was registered with in
		// onCreate.
		this.unregisterReceiver(this.objabstarctActivityBroadcastReceiver);
		this.objabstarctActivityBroadcastReceiver = null;
		this.objBlCommonOperations = null;
		super.onDestroy();
	}

	public class AbstarctActivityBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String actionName = intent.getAction();
			if (actionName != null)
				if (actionName.equals(SharedVariables.globalContext.getString(R.string.AbstractFinishallActivites))) {
					AbstractActivity.this.finish();
				} else if (actionName.equals(AbstractActivity.this.getString(R.string.AbstractDissmissDialog))) {
					Log.e("AbstractActivity", "Abstarct Dialog dismiss");
					if ((AbstractActivity.this.dialog != null) && AbstractActivity.this.dialog.isShowing()) {
						AbstractActivity.this.dialog.dismiss();
					}
				} else if (actionName.equals(SharedVariables.globalContext.getString(R.string.AbstractGoToSettings))) {
					// Opens the launcher home screen, then sets IS_NO_MAX_FAILED, which makes the
					// next onResume treat fingerprint unlock as unavailable even when the hardware
					// checks pass.
					final Intent home_intent = new Intent();
					home_intent.setAction("android.intent.action.MAIN");
					home_intent.addCategory("android.intent.category.HOME");

					AbstractActivity.this.startActivity(home_intent);
					SharedVariables.IS_NO_MAX_FAILED = true;
					SharedVariables.showUI(AbstractActivity.this);
				} else if (actionName.equals(SharedVariables.globalContext.getString(R.string.AbstractChangeText))) {
					// Only a dialog that is showing is relabelled; its layout must hold a TextView
					// with id TextViewLock, whose text is reset and animated again.
					if ((AbstractActivity.this.dialog != null) && AbstractActivity.this.dialog.isShowing()) {
						final TextView textViewLock = (TextView) AbstractActivity.this.dialog.findViewById(R.id.TextViewLock);
						textViewLock.setText(SharedVariables.globalContext.getString(R.string.TouchOnTheSensor));
						SharedVariables.textBlickAnimation(textViewLock);
					}
				}
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Key code 26 outside the login screen starts the refresh animation, and a new
		// BLSyncingProcedure only when no sync is running. The event always goes on to super,
		// whose result is returned.
		if ((event.getKeyCode() == 26) && ! SharedVariables.is_loginscreen_visible) {
			if (!SharedVariables.syncInProgress) {
				SharedVariables.startSyncRefreshButtonAnimation(AbstractActivity.this, true);
				new BLSyncingProcedure().execute(AbstractActivity.this);
			} else {
				SharedVariables.startSyncRefreshButtonAnimation(AbstractActivity.this, true);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		Log.e("AbstractActivity", "Abstarct on pause Called");
		if (!SharedVariables.is_loginscreen_visible) {
			try {
				// Only when another package's task is on top: a running sync is flagged to repeat
				// once, otherwise a new sync starts against the home screen context. Any exception
				// is logged so super.onPause still runs.
				if (this.isApplicationSentToBackground(this)) {
					if (SharedVariables.syncInProgress) {
						SharedVariables.is_waiting_for_sync_timer = false;
						SharedVariables.repeat_sync_for_one_time_in_application_onPause = true;

					} else {
						SharedVariables.is_waiting_for_sync_timer = false;
						SharedVariables.startSyncRefreshButtonAnimation(this, true);
						new BLSyncingProcedure().execute(SharedVariables.HomeScreenContext);
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("AbstractActivity", "AbstactACtivity On Restart CALLED");
	}

	@Override
	protected void onResume() {
		Log.e("AbstractActivity", "Abstarct on Resume Called");
		// A fresh preferences helper is made on each resume; onStop uses this field, so it relies
		// on onResume having run first.
		this.objBlPreferencesOperations = new BLPreferencesOperations(this);
		System.out.println("SharedVariables.is_application_is_paused: " + this.objBlPreferencesOperations.getIsApplicationInBackground());
		try {

			// The flag set in onStop is cleared at once, so the lock and sync steps run once per
			// return from background and a later resume without another onStop takes the else
			// branch.
			if (this.objBlPreferencesOperations.getIsApplicationInBackground()) {

				this.objBlPreferencesOperations.setIsApplicationInBackground(false);
				SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0);
				boolean isPassCodeEnabled = false;
				String remember_me_status = "";
				try {
					// The stored setting is encrypted. A blank value or a failed decryption leaves
					// remember_me_status empty, and parsing gives true only for the text "true" in
					// any case, so all other results mean passcode disabled.
					final String storedValue = SharedVariables.sharedPrefDate.getString("isPassCodeEnabled", "");
					if (StringUtils.isNotBlank(storedValue)) {
						remember_me_status = this.objBlCommonOperations.decrypt(storedValue);
					}

				} catch (final Exception e) {
					e.printStackTrace();
				}
				try {
					isPassCodeEnabled = Boolean.parseBoolean(remember_me_status);

				} catch (final Exception e) {
					e.printStackTrace();
				}
				Log.e("AbstractActivity", "isPassCodeEnabled: " + isPassCodeEnabled);
				Log.e("AbstractActivity", "SharedVariables.TransparentActivity: " + SharedVariables.TransparentActivity);
				Log.e("AbstractActivity", "SDK_INT : " + android.os.Build.VERSION.SDK_INT);
				Log.e("AbstractActivity", "isPassCodeEnabled M: " + Build.VERSION_CODES.M);

				// Fingerprint counts as available only on API 23 or later with permission granted,
				// hardware present, a fingerprint enrolled, a secure keyguard and IS_NO_MAX_FAILED
				// false. Missing permission triggers a permission request.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
						SharedVariables.requestFingerPrintSensorPermission(this);
						SharedVariables.is_FingerPrint_available = false;
					} else if (SharedVariables.fingerprintManager.isHardwareDetected()) {
						if (SharedVariables.fingerprintManager.hasEnrolledFingerprints()) {
							if (SharedVariables.keyguardManager.isKeyguardSecure()) {
								SharedVariables.is_FingerPrint_available = !SharedVariables.IS_NO_MAX_FAILED;
								final SharedVariables objSharedVariables = (SharedVariables) SharedVariables.globalContext.getApplicationContext();
								objSharedVariables.generateKey();
								objSharedVariables.callAuthentication(this);

							} else {
								SharedVariables.is_FingerPrint_available = false;
							}
						} else {
							SharedVariables.is_FingerPrint_available = false;
						}
					} else {
						SharedVariables.is_FingerPrint_available = false;
					}
				} else {
					SharedVariables.is_FingerPrint_available = false;
				}
				// With passcode enabled, the fingerprint dialog is shown when failed attempts are
				// not exceeded, fingerprint is available and touch ID is on in settings. Otherwise
				// the passcode screen opens with CallCount 1 and FLAG_ACTIVITY_CLEAR_TOP, unless
				// TransparentActivity is already set.
				if (isPassCodeEnabled) {
					if (!this.objBlPreferencesOperations.getIsFailedAttemptsExceed() && SharedVariables.is_FingerPrint_available && this.objBlPreferencesOperations.getIsTouchIdEnabledInSettings()) {
						SharedVariables.IS_ALERT_SHOW = true;
						this.dialog = SharedVariables.getDialog(this);
					} else {
						SharedVariables.IS_ALERT_SHOW = false;
						if (SharedVariables.TransparentActivity == null) {
							final Intent passCodeCtivityIntent = new Intent(this, PasscodeAuthenticationScreen.class);
							passCodeCtivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							final Bundle objBundle = new Bundle();
							objBundle.putInt("CallCount", 1);
							passCodeCtivityIntent.putExtras(objBundle);
							this.startActivity(passCodeCtivityIntent);
						}
					}
				}
				if (SharedVariables.legal_plex_db == null) {
					try {
						final DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
						objDLLoginScreenOperations.createDatabase();
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
				SharedVariables.repeat_sync_for_one_time_in_application_onPause = false;
				// Clears the repeat flag set in onPause, then syncs when not on the login screen,
				// not waiting on the sync timer, and either no sync is running or a manual sync is
				// flagged.
				if (!SharedVariables.is_loginscreen_visible && (!SharedVariables.syncInProgress || SharedVariables.is_manual_sync) && !SharedVariables.is_waiting_for_sync_timer) {
					SharedVariables.startSyncRefreshButtonAnimation(this, true);
					new BLSyncingProcedure().execute(SharedVariables.HomeScreenContext);
				}
			} else {
				SharedVariables.IS_ALERT_SHOW = false;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		super.onResume();
		// Cleared after every resume; onStop reads it to decide whether to mark the app as
		// backgrounded.
		SharedVariables.appNotGoneToBackground = false;
	}

	@Override
	protected void onStart() {
		Log.e("AbstractActivity", "Abstarct on start Called");

		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.e("AbstractActivity", "Abstarct on stop Called");

		super.onStop();

		if ((this.dialog != null) && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		// Dropping TransparentActivity here lets the next resume open the passcode screen again.
		if (SharedVariables.TransparentActivity != null) {
			SharedVariables.TransparentActivity = null;
		}
		Log.e("AbstractActivity", "GallerexLifecycleHandler.isApplicationInForeground()" + GallerexLifecycleHandler.isApplicationInForeground());
		Log.e("AbstractActivity", "SharedVariables.appNotGoneToBackground" + SharedVariables.appNotGoneToBackground);

		// Sets the background flag only when GallerexLifecycleHandler reports the app in the
		// foreground and appNotGoneToBackground is false; that flag makes the next onResume run
		// the lock and sync steps.
		if (GallerexLifecycleHandler.isApplicationInForeground() && !SharedVariables.appNotGoneToBackground) {
			this.objBlPreferencesOperations.setIsApplicationInBackground(true);
		}

	}


}
