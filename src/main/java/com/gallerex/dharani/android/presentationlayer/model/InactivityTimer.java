package com.gallerex.dharani.android.presentationlayer.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

/**
 * Closes the scanning screen after five minutes without a scan, so the camera is not left running
 * on battery; while the device is plugged in the timer does not run. The activity and the power
 * receiver are kept where the scanning screen unregisters them when it closes.
 */
public final class InactivityTimer {

	/**
	 * Five minutes: 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	public static Activity activity;
	public static BroadcastReceiver powerStatusReceiver;

	private final Handler handler = new Handler();
	/**
	 * Posted at most once at a time, because restart removes the pending one before posting again.
	 */
	private final Runnable finishActivity = new Runnable() {
		@Override
		public void run() {
			if (activity != null) {
				activity.finish();
			}
		}
	};

	public InactivityTimer(Activity activity) {
		InactivityTimer.activity = activity;
	}

	public void onResume() {
		// The receiver is made and registered only while the static field is null, so later
		// resumes reuse it.
		if (powerStatusReceiver == null && activity != null) {
			powerStatusReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// EXTRA_PLUGGED is above zero on any power source, zero on battery, and -1
					// here when the extra is absent, which counts as battery.
					// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state
					// at once.
					if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0) {
						handler.removeCallbacks(finishActivity);
					} else {
						restart();
					}
				}
			};
			activity.registerReceiver(powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
		// Every resume starts a fresh five-minute count, even when plugged in; the receiver's
		// first call cancels it again if so.
		restart();
	}

	private void restart() {
		handler.removeCallbacks(finishActivity);
		handler.postDelayed(finishActivity, INACTIVITY_DELAY_MS);
	}

	/**
	 * Cancels the pending finish only.
	 */
	public void shutdown() {
		handler.removeCallbacks(finishActivity);
	}
}
