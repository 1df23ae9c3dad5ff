package com.gallerex.dharani.android.presentationlayer.model.interfaces;

import android.content.DialogInterface;

/**
 * Listener of the two buttons (continue, cancel) of the dialog made by
 * SharedVariables.getDialogWithTwoButtonsListner.
 */
public interface LPDialogTwoButtonsClickInterface {

	/**
	 * Called for the continue button, with the dialog that holds it.
	 */
	void continueButtonClick(DialogInterface dialog, int whichButton);

	void cancelButtonClick(DialogInterface dialog, int whichButton);
}
