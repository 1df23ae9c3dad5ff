package com.gallerex.dharani.android.presentationlayer.model.interfaces;

import android.content.DialogInterface;

/**
 * Listener of the three buttons (first, second, cancel) of the dialog made by
 * SharedVariables.getTranslucentThemeDialog.
 */
public interface LPDialogThreeButtonsClickInterface {

	/**
	 * Called for the first button, with the dialog that holds it.
	 */
	void firstButtonClick(DialogInterface dialog, int which);

	void secondButtonClick(DialogInterface dialog, int which);

	void cancelButtonClick(DialogInterface dialog, int which);
}
