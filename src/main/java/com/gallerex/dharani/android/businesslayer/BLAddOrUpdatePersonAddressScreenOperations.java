/*
 * Saves a person's address on a background thread, then broadcasts refreshes to screens that show
 * it. Both paths resolve the case person by serial number to fill in the address's person ID
 * before writing. Insert writes at once, notifies the client details and firm contact screens from
 * the worker thread, then sets result 1 and always finishes on the UI thread. Update shows a
 * progress dialog and also fills in the stored address ID and current employee ID. It sends its
 * firm contact broadcast from the UI thread, sets result 2, and finishes only when called from the
 * form.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.PersonAddress.DLPersonAddressDBOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;

public class BLAddOrUpdatePersonAddressScreenOperations {

	/**
	 * Returns true only when the address exists and is flagged deleted; a missing address gives
	 * false.
	 */
	public boolean checkIfPersonAddressDeleted(long addressslno) {
		DLPersonAddressDBOperations dl = new DLPersonAddressDBOperations();
		boolean isdeleted = false;
		clsPersonAddress objpersonaddressplace = dl
				.getPersonAddressForSLNO(addressslno);
		if (null != objpersonaddressplace) {
			isdeleted = objpersonaddressplace.getIsAddressDeleted();
		}
		return isdeleted;
	}

	/**
	 * Returns immediately, with the write and finish happening later on a new thread and its UI
	 * callback.
	 */
	public void insertPersonAddressToDB(final Activity insertPersonAddressActivity,
			final clsPersonAddress objPersonAddress) {

		Thread t = new Thread(new Runnable() {

			public void run() {

				DLCasePersonDBOperations dlcpoper = new DLCasePersonDBOperations();
				clsCasePerson objCasePerson = dlcpoper.getCasePersonByCasePersonSLNO((objPersonAddress
						.getAddressPersonCasePersonSLNO()));
				
				// Without a matching case person, the address keeps its current person ID.
				if(null!=objCasePerson) {
					objPersonAddress.setAddressPersonID(objCasePerson.getPersonID());
				}
				
				DLPersonAddressDBOperations objDLPersonAddressDBOperations = new DLPersonAddressDBOperations();
				objDLPersonAddressDBOperations.InsertSinglePersonAddressPlaceToDB(objPersonAddress);

				if (null != SharedVariables.ClientDetailsScreenContext) {
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.global_refresh_main_screen_broeadcast_string));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(intent);
				}

				// The broadcast carries the case person serial number under "personSlno" so the
				// firm contact screen can tell which person's addresses changed.
				if (null != SharedVariables.FirmContactDetailScreen) {
					Log.e("BLAddress", " person   slno:"
							+ objPersonAddress
									.getAddressPersonCasePersonSLNO());
					Intent intent = new Intent(SharedVariables.globalContext
							.getString(R.string.UpdatePersonAddressFirmContacts));
					intent.putExtra("personSlno", objPersonAddress
							.getAddressPersonCasePersonSLNO());
					SharedVariables.FirmContactDetailScreen
							.sendBroadcast(intent);
				}

				insertPersonAddressActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						Intent intent = new Intent();
						insertPersonAddressActivity
								.setResult(
										1,
										intent);
						insertPersonAddressActivity.finish();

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
	 * The dialog is shown on the calling thread, which must be the UI thread, and is hidden in the
	 * UI callback.
	 */
	public void updatePersonAddressInDB(final Activity updatePersonAddressActivity,
			final clsPersonAddress objPersonAddress, final boolean iscalledfromform) {

		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.please_wait_string), updatePersonAddressActivity);
		
		Thread t = new Thread(new Runnable() {

			public void run() {

				
				DLCasePersonDBOperations dlcpoper = new DLCasePersonDBOperations();
				clsCasePerson objCasePerson = dlcpoper.getCasePersonByCasePersonSLNO((objPersonAddress
						.getAddressPersonCasePersonSLNO()));
				
				if(null!=objCasePerson) {
					objPersonAddress.setAddressPersonID(objCasePerson.getPersonID());
				}
				
				
				DLPersonAddressDBOperations objDLPersonAddressDBOperations = new DLPersonAddressDBOperations();
				
				// The address ID is read from the stored row for this local ID before updating,
				// replacing any value the caller set.
				objPersonAddress.setAddressID(objDLPersonAddressDBOperations.getidForSLNO(objPersonAddress.getId()));
				objPersonAddress
						.setAddressCreatedByEmployeeID(SharedVariables.employeeId);
				
				// The update runs only after both IDs and the employee ID are set, so the stored
				// row gets all three.
				objDLPersonAddressDBOperations.updateSinglePersonAddressInDB(objPersonAddress);

				if (null != SharedVariables.ClientDetailsScreenContext) {
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.global_refresh_main_screen_broeadcast_string));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(intent);
				}

				updatePersonAddressActivity.runOnUiThread(new Runnable() {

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
						// Unlike insert, update sends this broadcast from the UI thread, after the
						// dialog is hidden.
						if (null != SharedVariables.FirmContactDetailScreen) {
							Log.e("BLUpdateAddress", " person   slno:"
									+ objPersonAddress
											.getAddressPersonCasePersonSLNO());
							Intent intent = new Intent(
									SharedVariables.globalContext
											.getString(R.string.UpdatePersonAddressFirmContacts));
							intent.putExtra("personSlno", objPersonAddress
									.getAddressPersonCasePersonSLNO());
							SharedVariables.FirmContactDetailScreen
									.sendBroadcast(intent);
						}

						Intent intent = new Intent();
						updatePersonAddressActivity.setResult(
								2, intent);

						// Outside the form, the activity stays open and the case persons screen
						// gets a refresh broadcast instead.
						if (iscalledfromform) {
							updatePersonAddressActivity.finish();
						} else {
							if (null != SharedVariables.CasePersonsScreenContext) {
								Intent broadcastIntentCourtListScreenRefresh = new Intent(
										SharedVariables.globalContext
												.getString(R.string.bcast_refresh_caselistscreen_after_sync_recieved));
								SharedVariables.CasePersonsScreenContext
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
