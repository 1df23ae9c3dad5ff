/*
 * Saves a file record from an add or edit screen on a background thread, then tells other screens
 * to refresh. Both methods first look up the case by the file's case serial number to fill in its
 * case ID, then write through the data layer. After the write, a refresh broadcast goes to the
 * client details screen from the worker thread. The result code, finishing and the remaining
 * broadcasts run on the UI thread through runOnUiThread. Target screens are static contexts in
 * SharedVariables, and each is null-checked so that a screen which is not open is skipped.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.File.DLFileDBOperations;
import com.gallerex.dharani.android.datalayer.File.clsFile;

public class BLAddOrUpdateFileScreenOperations {

	/**
	 * Returns true only when a stored file with this serial number exists and is flagged deleted;
	 * a missing record also yields false, so "not found" and "not deleted" look the same to the
	 * caller.
	 */
	public boolean checkIfFileDeleted(long fileslno) {
		DLFileDBOperations dl = new DLFileDBOperations();
		boolean isdeleted = false;
		clsFile objFile = dl
				.GetFileByFIleSlno(fileslno);
		if (null != objFile) {
			isdeleted = objFile.getIsFileDeleted();
		}
		return isdeleted;
	}

	/**
	 * Returns at once, because the insert and the closing of the activity happen later on a new
	 * thread, so the caller cannot assume the record is stored when this returns.
	 */
	public void insertFileToDB(final Activity insertFileActivity,
			final clsFile fileObj) {
		Thread t = new Thread(new Runnable() {

			public void run() {

				DLCaseDBOperations blCaseDBOperations = new DLCaseDBOperations();
				clsCase caseObj = blCaseDBOperations
						.getCaseForCaseSLNO(fileObj
								.getFileCaseSLNO());
				// When no case matches the serial number, the file keeps whatever case ID it
				// already carried and is still inserted.
				if (null != caseObj) {
					fileObj.setFileCaseID(caseObj.getCaseID());
				}
				DLFileDBOperations objDLFileDBOperations = new DLFileDBOperations();
				objDLFileDBOperations.InsertFileToDB(fileObj);

				if (null != SharedVariables.ClientDetailsScreenContext) {
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.global_refresh_main_screen_broeadcast_string));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(intent);
				}

				// setResult and finish must run on the UI thread, and placing them after the
				// insert means the screen closes only once the record is written.
				insertFileActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (null != SharedVariables.AddNewItemSelectScreen) {
							Intent intent = new Intent(
									SharedVariables.globalContext
											.getString(R.string.file_list_screen_refresh_broadcast_string));
							SharedVariables.AddNewItemSelectScreen
									.sendBroadcast(intent);
						}

						Intent intent = new Intent();
						// Result code 1 marks an insert for the caller's onActivityResult, while
						// the update path uses 2.
						insertFileActivity.setResult(
								1,
								intent);
						insertFileActivity.finish();

						if (null != SharedVariables.HomeScreenContext) {
							Intent intent2 = new Intent(
									SharedVariables.globalContext
											.getString(R.string.global_activity_refresh_string));
							SharedVariables.HomeScreenContext
									.sendBroadcast(intent2);
						}
					}
				});
			}
		});
		t.start();

	}

	/**
	 * The progress dialog is shown on the calling thread before the worker starts, and it is
	 * hidden in the UI-thread callback after the update.
	 */
	public void updateFileInDB(final Activity updateFileActivity,
			final clsFile fileObj, final boolean isCalledFromForm) {

		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.please_wait_string), updateFileActivity);
		
		Thread t = new Thread(new Runnable() {

			public void run() {

				DLCaseDBOperations blCaseDBOperations = new DLCaseDBOperations();
				clsCase caseObj = blCaseDBOperations
						.getCaseForCaseSLNO(fileObj
								.getFileCaseSLNO());
				if (null != caseObj) {
					fileObj.setFileCaseID(caseObj.getCaseID());
				}

				// The current employee ID from shared state overwrites the file's creator field on
				// every update.
				fileObj.setFileCreatedByEmployeeID(SharedVariables.employeeId);

				DLFileDBOperations objDLFileDBOperations = new DLFileDBOperations();
				objDLFileDBOperations.UpdateFileInDB(fileObj);

				if (null != SharedVariables.ClientDetailsScreenContext) {
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.global_refresh_main_screen_broeadcast_string));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(intent);
				}

				updateFileActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						SharedVariables.hideActivityIndicator(progressDialog);

						if (null != SharedVariables.ClientDetailsScreenContext) {
							Intent intent = new Intent(
									SharedVariables.globalContext
											.getString(R.string.refresh_view_screens_broadcast_string));
							SharedVariables.ClientDetailsScreenContext
									.sendBroadcast(intent);
						}

						Intent intent = new Intent();
						updateFileActivity.setResult(
								2,
								intent);
						// From the form, the screen closes. Otherwise the activity stays open and
						// the files screen gets a hide-progress broadcast instead.
						if (isCalledFromForm) {

							updateFileActivity.finish();
						} else {
							if (null != SharedVariables.FilesScreenContext) {
								Intent broadcastIntentCourtListScreenRefresh = new Intent(
										SharedVariables.globalContext
												.getString(R.string.action_hide_progress_dialog));
								SharedVariables.FilesScreenContext
										.sendBroadcast(broadcastIntentCourtListScreenRefresh);
							}
						}

						if (null != SharedVariables.HomeScreenContext) {
							Intent intent2 = new Intent(
									SharedVariables.globalContext
											.getString(R.string.global_activity_refresh_string));
							SharedVariables.HomeScreenContext
									.sendBroadcast(intent2);
						}
					}
				});
			}
		});
		t.start();

	}

}
