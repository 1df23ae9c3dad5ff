/*
 * Gives a dialog one listener for both button clicks and cancellation, and each of them finishes
 * the activity passed to the constructor.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the scanning screen when its error dialog is confirmed or cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private final Activity activityToFinish;

	public FinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		activityToFinish.finish();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The button index i is ignored, so every button ends the screen.
		activityToFinish.finish();
	}
}
