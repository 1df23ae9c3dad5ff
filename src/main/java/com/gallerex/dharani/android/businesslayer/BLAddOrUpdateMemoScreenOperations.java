/*
 * Saves a memo from an add or edit screen on a background thread, then notifies other screens
 * through broadcasts. Both paths look up the memo's case by serial number and copy its case ID
 * before writing. After the write, the client details screen is told to refresh from the worker
 * thread. The UI-thread callback then sets a result code, finishes or keeps the activity, and
 * signals further screens. Insert sets result 1 and always finishes. Update shows a progress
 * dialog, sets result 2 and finishes only when isActivity is true.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;

public class BLAddOrUpdateMemoScreenOperations {

	/**
	 * Yields true only for an existing memo flagged deleted; an unknown serial number returns
	 * false.
	 */
	public boolean checkIfMemoDeleted(long memoslno) {
		DLMemoDBOperations dl = new DLMemoDBOperations();
		boolean isdeleted = false;
		clsMemo objMemo = dl.getMemoForMemoslno(memoslno);
		if (null != objMemo) {
			isdeleted = objMemo.getIsMemoDeleted();
		}
		return isdeleted;
	}

	/**
	 * Non-blocking: the insert runs on a new thread, and the activity is finished from that
	 * thread's UI callback.
	 */
	public void insertMemoToDB(final Activity insertMemoActivity,
			final clsMemo memoObj) {

		Thread t = new Thread(new Runnable() {

			public void run() {

				DLCaseDBOperations blCaseDBOperations = new DLCaseDBOperations();
				clsCase caseObj = blCaseDBOperations
						.getCaseForCaseSLNO(memoObj
								.getMemoCaseSLNO());
				// With no matching case, the memo's existing case ID is left in place.
				if (null != caseObj) {
					memoObj.setMemoCaseID(caseObj.getCaseID());
				}
				DLMemoDBOperations objDLMemoDBOperations = new DLMemoDBOperations();
				objDLMemoDBOperations.InsertSingleMemoToDB(memoObj);

				if (null != SharedVariables.ClientDetailsScreenContext) {
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.global_refresh_main_screen_broeadcast_string));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(intent);
				}

				insertMemoActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The memo list refresh is sent before finish so the list screen can
						// reload while this screen closes.
						if (null != SharedVariables.AddNewItemSelectScreen) {
							Intent intent = new Intent(
									SharedVariables.globalContext.getString(R.string.memo_list_screen_refresh_broadcast_string));
							SharedVariables.AddNewItemSelectScreen
									.sendBroadcast(intent);
						}

						Intent intent = new Intent();
						insertMemoActivity.setResult(
								1,
								intent);
						insertMemoActivity.finish();

						if (null != SharedVariables.HomeScreenContext) {
							Intent intent2 = new Intent(
									SharedVariables.globalContext.getString(R.string.global_activity_refresh_string));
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
	 * The dialog is created on the caller's thread before the worker starts, so this must be
	 * called from the UI thread.
	 */
	public void updateMemoToDB(final Activity updateMemoActivity,
			final clsMemo memoObj, final boolean isActivity) {

		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.please_wait_string), updateMemoActivity);
		
		Thread t = new Thread(new Runnable() {

			public void run() {

				DLCaseDBOperations blCaseDBOperations = new DLCaseDBOperations();
				clsCase caseObj = blCaseDBOperations
						.getCaseForCaseSLNO(memoObj
								.getMemoCaseSLNO());
				if (null != caseObj) {
					memoObj.setMemoCaseID(caseObj.getCaseID());
				}
				DLMemoDBOperations objDLMemoDBOperations = new DLMemoDBOperations();

				// The memo ID is read back from the stored row for this local ID, so the update
				// uses the stored ID rather than any the caller set.
				memoObj.setMemoID(objDLMemoDBOperations.getMemoIdForMemoslno(memoObj.getId()));
				memoObj.setMemoCreatedByEmployeeID(SharedVariables.employeeId);
				objDLMemoDBOperations.updateSingleMemoToDB(memoObj);

				if (null != SharedVariables.ClientDetailsScreenContext) {
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.global_refresh_main_screen_broeadcast_string));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(intent);
				}

				updateMemoActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Hiding comes first so the dialog is gone before the activity may be
						// finished below.
						SharedVariables.hideActivityIndicator(progressDialog);
						if (null != SharedVariables.ClientDetailsScreenContext) {

							Intent intent = new Intent(
									SharedVariables.globalContext
											.getString(R.string.refresh_view_screens_broadcast_string));
							SharedVariables.ClientDetailsScreenContext
									.sendBroadcast(intent);
						}

						Intent intent = new Intent();
						updateMemoActivity.setResult(
								2,
								intent);
						// When not finishing, the memos screen is told the memo changed so it can
						// refresh in place.
						if (isActivity) {
							updateMemoActivity.finish();
						} else {
							if (null != SharedVariables.MemosScreenContext) {
								Intent intent2 = new Intent(
										SharedVariables.globalContext
												.getString(R.string.common_memo_updated_broadcast));
								SharedVariables.MemosScreenContext
										.sendBroadcast(intent2);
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
