package com.gallerex.dharani.android.presentationlayer.model;

import android.app.Activity;

/**
 * Receives the button clicks of the app's alert dialogs in the screen that opened them.
 */
public interface ButtonClickInterface {

	/**
	 * The positive (ok) button was clicked.
	 */
	void onPostiveButtonClicked(Activity activity);

	/**
	 * The positive button of an edit or delete dialog was clicked for the given object; the flag
	 * tells whether the object is to be deleted.
	 */
	void onPostiveEditOrDeleteClicked(Activity activity, Object object, boolean isDelete);

	/**
	 * The negative (delete) button was clicked for the given object.
	 */
	void onNegativeDeleteClicked(Activity activity, Object object);
}
