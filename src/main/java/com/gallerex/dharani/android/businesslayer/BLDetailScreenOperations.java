/*
 * Fetches one case with all its child records from the server, merges them into the local greenDAO
 * database, tells open screens to refresh, and builds QR bitmaps that describe a case. A blocking
 * fetch, a background add-search flow, a background refresh and a batch loop each pass a
 * successful response to downloadCaseAndCaseDetails. That method saves the case first and then
 * each child kind in a fixed order, because link, address, invoice-item, payment and tag rows need
 * the local ids of rows saved earlier in the same pass. Background results sit in instance fields
 * for the UI-thread callback, and other state is shared through SharedVariables statics.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.clsCompleteCase;
import com.gallerex.dharani.android.datalayer.Case.getCaseObjectByCaseIDRequest;
import com.gallerex.dharani.android.datalayer.Case.getCaseObjectByCaseIDResponse;
import com.gallerex.dharani.android.datalayer.Case.wsGetCaseObjectByCaseID;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.DLFileDBOperations;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursNotes.DLHoursNotesDBOperations;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.InvoiceItems.DLInvoiceItemsDBOperations;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.PersonAddress.DLPersonAddressDBOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Place.DLPlaceDBOperations;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.Search.addSearchRecordRequest;
import com.gallerex.dharani.android.datalayer.Search.addSearchRecordResponse;
import com.gallerex.dharani.android.datalayer.Search.clsRecordDetails;
import com.gallerex.dharani.android.datalayer.Search.wsAddSearchRecord;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.DLCasePlaceLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.casetags.DLCaseTagDBOperations;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.firmcontatcs.DLFirmPersonOperations;
import com.gallerex.dharani.android.datalayer.tags.DLTagDBOperations;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.presentationlayer.mobile.ClientDetailsScreen;
import com.gallerex.dharani.android.presentationlayer.model.QRCodeEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state kept between calls is the four fields below, which carry results from a worker
 * thread to its UI-thread callback. Two flows started on the same instance share these fields.
 */
public class BLDetailScreenOperations {
	/**
	 * Case read back from the local database after a refresh. It is set on the worker thread and
	 * read by the UI-thread runnable in getCasebyCaseIdForCaseRefresh.
	 */
	clsCase refreshCaseobjCase = null;
	/**
	 * Error object from the last by-ID fetch. The refresh thread and the batch download loop both
	 * write it. The refresh callback reads it on the UI thread and then sets it back to null.
	 */
	clsError refreshCaseObjError = null;
	/**
	 * Case loaded after a successful add-search. It stays null when the server reports an error or
	 * returns no complete case, and the UI callback takes that null as the signal to run its error
	 * branch.
	 */
	clsCase searchobjCase = null;
	/**
	 * Error from the add-search call. The worker thread resets it to null at the start of each
	 * run, so a RuntimeException thrown before the response arrives leaves it null, and then no
	 * error alert is shown.
	 */
	clsError searchObjError = null;

	// function to get bitmap image for given string to encode
	public Bitmap generateImage(Activity activity,
			Intent intentToEncodeQRstring, int imageSize) {
		Bitmap bitmap = null;
		QRCodeEncoder qrCodeEncoder = null;

		// The encoder is built from the intent that carries the data and format extras. If it
		// throws IllegalArgumentException, the exception is dropped and the method returns null,
		// so callers must be ready for a null bitmap.
		try {
			qrCodeEncoder = new QRCodeEncoder(activity, intentToEncodeQRstring);
			bitmap = qrCodeEncoder.requestBarcode(imageSize);
		} catch (IllegalArgumentException e) {

		}
		return bitmap;
	}

	// function to download case by caseID from server and return the stored case
	public clsCase getCasebyCaseIdForAddSearchCase(int caseID) {
		clsCase objCase = null;

		// The request runs on the calling thread, so this method blocks until the web service
		// returns its response.
		clsCredentials credentials = SharedVariables.getCredentials();
		getCaseObjectByCaseIDRequest request = new getCaseObjectByCaseIDRequest(
				credentials, caseID);
		getCaseObjectByCaseIDResponse response = new wsGetCaseObjectByCaseID()
				.GetCaseObjectByCaseIDFromServer(request);
		clsError error = response.objError;
		// Error code 1 is the success case, and only then is the complete case merged into the
		// local database. Any other code leaves its description in a shared static, which the
		// add-search UI callback later shows once and clears.
		if (error.errorCode == 1) {
			clsCompleteCase objCompleteCase = response.objCompleteCase;
			downloadCaseAndCaseDetails(objCompleteCase);
		} else {
			SharedVariables.errorDescriptionForGetCaseByCaseId = error
					.errorDescription;
		}
		DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
		// Returns the row just stored, read back by server case ID, so the caller gets the local
		// copy with its database id. The result is null whenever the fetch failed, and also null
		// if nothing was stored under that ID.
		if (error.errorCode == 1) {
			objCase = objDlCaseDBOperations.getCaseForCaseId(caseID);
		}
		return objCase;
	}

	
	// function to add search case to user's server and download searched case details
		public void addSearchCase(final PLclsCaseForTable objPLclsCaseForTable,
				final clsRecordDetails objclsSearchDetail, final Activity activity,
				final int position, final boolean isFromList,
				final boolean isCasesTabSelected) {
            Log.i("BLDetailScreenOps", "addSearchCase BL method call");
			// Connectivity is checked first. With no network the user only sees an alert, and no
			// thread is started.
			final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
			boolean isInternetConnected = objBlCommonOperations
					.checkInternetConnection(activity);
			if (isInternetConnected) {
				// The progress dialog is shown on the calling thread and hidden from the
				// runOnUiThread callback. The callback runs on both the success and the failure
				// paths.
				final ProgressDialog progressDialog = SharedVariables
						.showActivityIndicator(SharedVariables.globalContext
								.getString(R.string.progress_wait_message), activity);

				// Everything inside this runnable, including the network call and the database
				// merge, runs off the UI thread. Only the final posted runnable touches dialogs,
				// broadcasts and activities.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Reset so that an error left by an earlier run cannot trigger alerts for
						// this one.
						searchObjError = null;
                        Log.i("BLDetailScreenOps", "addSearchCase BL method thread start call");
						// Spins until the shared sync-running flag drops, then raises
						// disbleSyncTemporarily for the length of this download. The flag is
						// lowered again after the try block, even when a RuntimeException was
						// caught.
						while (SharedVariables.syncrunningstatus) {

						}
						SharedVariables.disbleSyncTemporarily = true;
						try {
						clsCredentials credentials = SharedVariables.getCredentials();
						// Asks the server to add the chosen search record, identified by its
						// record ID and dataset ID. A successful reply carries the complete case.
						addSearchRecordRequest request = new addSearchRecordRequest(
								credentials, objclsSearchDetail.getRecordID(),
								objclsSearchDetail.getRecordDatasetID());
						addSearchRecordResponse response = new wsAddSearchRecord()
								.addSearchCaseToServer(request);
						searchObjError = response.objError;
                        Log.i("BLDetailScreenOps", "addSearchCase BL method call searchObjError error code:" + searchObjError.errorCode);
						// Only code 1 with a non-null complete case stores anything. The case is
						// then re-read by its server ID, so the UI gets the stored copy with its
						// local id.
						if (searchObjError.errorCode == 1) {
							if (response.objCompleteCase != null) {
                                Log.i("BLDetailScreenOps", "addSearchCase BL downloadCaseAndCaseDetails method call");
								downloadCaseAndCaseDetails(response.objCompleteCase);
								int caseID = response.objCompleteCase.objCase
										.getCaseID();
								DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
								searchobjCase = objDlCaseDBOperations
										.getCaseForCaseId(caseID);
							}
						}
						} catch (RuntimeException e) {
							// A RuntimeException anywhere in the request or the merge is printed
							// and swallowed. This keeps the sync flag below restored and lets the
							// UI callback still run.
							e.printStackTrace();
						}
						SharedVariables.disbleSyncTemporarily = false;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SharedVariables.hideActivityIndicator(progressDialog);
								// A description left earlier by getCasebyCaseIdForAddSearchCase is
								// shown once and then cleared. This happens whatever the result of
								// the current run.
								if (SharedVariables.errorDescriptionForGetCaseByCaseId != null) {
									if (activity != null) {
										String errorDescription = SharedVariables.errorDescriptionForGetCaseByCaseId;
										SharedVariables.errorDescriptionForGetCaseByCaseId = null;
										SharedVariables.showAlertMessage(
												errorDescription, activity);
									}
								}

								// A found case takes priority over any error: the error branches
								// run only when searchobjCase is null.
								if (searchobjCase != null) {
									if (searchobjCase != null) {
										// share case details to the home screen
										// for displaying details
										if (position != -1) {
											if (SharedVariables.HomeScreenContext != null) {
												Intent intent = new Intent(
														SharedVariables.globalContext
																.getString(R.string.display_case_details_action_identifier));
												intent.putExtra(
														SharedVariables.globalContext
																.getString(R.string.display_case_details_caseLocation_key),
														position);
												intent.putExtra(
														SharedVariables.globalContext
																.getString(R.string.display_case_details_object_key),
														searchobjCase);
												SharedVariables.HomeScreenContext
														.sendBroadcast(intent);

												// On phones the same PLclsCaseForTable row is
												// refilled from the stored case, the details screen
												// is opened from it, and this activity is closed.
												// Tablets rely on the broadcasts instead. Example: a
												// case with status 2 and category 5 gives
												// recordDisplayText2 "2" and recordDisplayText3 "5".
												if (!SharedVariables.is_tablet_screen) {
													// call display case details
													// function
													BLHomeScreenOperations objBlHomeScreenOperations = new BLHomeScreenOperations();
													objPLclsCaseForTable.recordCaseID = searchobjCase
															.getCaseID();
													objPLclsCaseForTable.caseSLNO = searchobjCase
															.getId();
													objPLclsCaseForTable.recordDisplayTitle = searchobjCase
															.getCaseTitle();
													objPLclsCaseForTable.recordDisplayText1 = objBlCommonOperations
															.convertDateToString(searchobjCase
																	.getCaseAddedTimestamp());
													objPLclsCaseForTable.recordDisplayText2 = "" + searchobjCase.getCaseStatusID();
													objPLclsCaseForTable.recordDisplayText3 = "" + searchobjCase.getCaseCategoryID();
													objBlHomeScreenOperations
															.showDetailsScreenFromListView(
																	objPLclsCaseForTable,
																	activity,
																	position, false);

													// Closes the search activity once the details screen
													// has been requested from it.
													activity.finish();
												}
											}
										}

										// for tablet share case details to main
										// screen for displaying tabs for case
										if (SharedVariables.MainscreenFragmentActivity != null) {
											Intent broadcastIntent = new Intent(
													SharedVariables.globalContext
															.getString(R.string.display_all_case_details_action_identifier));
											broadcastIntent
													.putExtra(
															SharedVariables.globalContext
																	.getString(R.string.display_all_case_details_object_key),
															searchobjCase);
											broadcastIntent
													.putExtra(
															SharedVariables.globalContext
																	.getString(R.string.display_all_case_details_caseId_key),
															position);
											SharedVariables.MainscreenFragmentActivity
													.sendBroadcast(broadcastIntent);
										}
									}
								} else if (searchObjError != null) {
									// Error codes are handled as follows: 10000 shows the
									// multiple-login or no-network message, 0 shows the server's
									// own description, and 100 logs the user out. Any other code
									// shows nothing.
									if (searchObjError.errorCode == 10000) {
										SharedVariables
												.showAlertMessage(
														SharedVariables.globalContext
																.getString(R.string.multiple_login_no_network_error_message),
														activity);
									} else if (searchObjError.errorCode == 0) {
										SharedVariables.showAlertMessage(searchObjError
												.errorDescription, activity);
									} else if (searchObjError.errorCode == 100) {
										SharedVariables
												.performLogOutFromDetailsScreen(activity,
														SharedVariables.HomeScreenContext);
									}
								}
							}
						});
					}
				}).start();
			} else {
				SharedVariables
						.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.no_network_alert_message),
								activity);
			}
		}
	

	// function to save downloaded case and its details to the local database
	public void downloadCaseAndCaseDetails(clsCompleteCase objCompleteCase) {
		// download case data
		DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
		// The merge runs on the calling thread. Only the category broadcast is posted to the UI
		// thread.
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		clsCase objCase = new clsCase();
		// The fresh clsCase is replaced at once by the server's case object. The one-element list
		// lets that case go through the same insert-or-update loop used for batches.
		objCase = objCompleteCase.objCase;

		ArrayList<clsCase> caseDataFromWSObjectList = new ArrayList<clsCase>();
		caseDataFromWSObjectList.add(objCase);
		if (caseDataFromWSObjectList != null) {
			ArrayList<clsCase> caseListToInsert = new ArrayList<clsCase>();
			ArrayList<clsCase> caseListToUpdate = new ArrayList<clsCase>();

			// If the shared database handle is missing, it is created first. A failure there is
			// only printed, and the DaoMaster below is then built on whatever handle is set. Every
			// session-based section repeats this check.
			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each child section opens its own DaoMaster and DaoSession on the shared handle. The
			// session is handed to the check methods and cleared before the batch writes.
			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < caseDataFromWSObjectList.size(); i++) {

				// The category ID of every downloaded case is collected, without duplicates, into
				// a shared list. That list is broadcast to the home screen and then discarded.
				if (SharedVariables.categoriesIdArray == null) {
					SharedVariables.categoriesIdArray = new ArrayList<Integer>();
				}
				if (!SharedVariables.categoriesIdArray
						.contains(caseDataFromWSObjectList.get(i)
								.getCaseCategoryID())) {
					SharedVariables.categoriesIdArray
							.add(caseDataFromWSObjectList.get(i)
									.getCaseCategoryID());
				}
				clsCase dbObjCase = objDLCaseDBOperations
						.getCaseForCaseId(caseDataFromWSObjectList.get(i)
								.getCaseID());
				// A case unknown locally is inserted as received. A known case keeps its local row
				// and id, and takes the server's fields only when compareDates favours the
				// server's case timestamp.
				if (dbObjCase == null) {
					caseListToInsert.add(caseDataFromWSObjectList.get(i));
				} else {
					Date dbObjCaseUpdatedTimestamp = dbObjCase
							.getCaseUpdatedTimestamp();
					Date dbObjCaseChildEntityUpdatedTimestamp = dbObjCase
							.getChildEntityUpdatedTimestamp();
					// When compareDates(server, local) is true, these server values are copied
					// onto the stored row: firm, creator, both category IDs, status, access level,
					// title, memo, solicitation date, the archived and deleted flags, and the
					// updated timestamp. Other local columns stay as they are.
					if (objBLCommonOperations
							.compareDates(caseDataFromWSObjectList.get(i)
									.getCaseUpdatedTimestamp(),
									dbObjCaseUpdatedTimestamp)) {
						dbObjCase.setCaseFirmID(caseDataFromWSObjectList.get(i)
								.getCaseFirmID());
						dbObjCase.setCaseCreatedByEmployeeID(caseDataFromWSObjectList
								.get(i).getCaseCreatedByEmployeeID());
						dbObjCase.setCaseCategoryID(caseDataFromWSObjectList
								.get(i).getCaseCategoryID());
						dbObjCase.setInternalCaseCategoryID(caseDataFromWSObjectList
								.get(i).getInternalCaseCategoryID());
						dbObjCase.setCaseStatusID(caseDataFromWSObjectList
								.get(i).getCaseStatusID());
						dbObjCase.setCaseAccessLevelID(caseDataFromWSObjectList
								.get(i).getCaseAccessLevelID());
						dbObjCase.setCaseTitle(caseDataFromWSObjectList.get(i)
								.getCaseTitle());
						dbObjCase.setCaseMemo(caseDataFromWSObjectList.get(i)
								.getCaseMemo());
						dbObjCase
								.setCaseSolicitationDate(caseDataFromWSObjectList
										.get(i).getCaseSolicitationDate());
						dbObjCase.setIsCaseArchived(caseDataFromWSObjectList
								.get(i).getIsCaseArchived());
						dbObjCase.setIsCaseDeleted(caseDataFromWSObjectList
								.get(i).getIsCaseDeleted());
						dbObjCase
								.setCaseUpdatedTimestamp(caseDataFromWSObjectList
										.get(i).getCaseUpdatedTimestamp());
					}

					// The child-entity timestamp is compared and copied separately. It can
					// therefore advance even when the case fields themselves are left alone.
					if (objBLCommonOperations
							.compareDates(caseDataFromWSObjectList.get(i)
									.getChildEntityUpdatedTimestamp(),
									dbObjCaseChildEntityUpdatedTimestamp)) {
						dbObjCase
								.setChildEntityUpdatedTimestamp(caseDataFromWSObjectList
										.get(i)
										.getChildEntityUpdatedTimestamp());
					}
					// Known cases are always queued for update, even when neither comparison
					// copied anything, so the stored row is rewritten in every case.
					caseListToUpdate.add(dbObjCase);
				}
			}
			// Clears the session's cached entities before the writes. greenDAO's DaoSession.clear
			// drops cached objects, not database rows.
			daoSession.clear();

			if (caseDataFromWSObjectList.size() > 0) {
				caseDataFromWSObjectList.clear();
			}
			if (caseListToInsert.size() > 0) {
				objDLCaseDBOperations.InsertCasesToDB(caseListToInsert);
				caseListToInsert.clear();
			}

			if (caseListToUpdate.size() > 0) {
				objDLCaseDBOperations.UpdateCasesInDB(caseListToUpdate);
				caseListToUpdate.clear();
			}
		}

		// Without a home screen, the collected category IDs are dropped. With one, a UI-thread
		// runnable broadcasts them and then clears and nulls the shared list. The runnable reads
		// SharedVariables.categoriesIdArray when it runs, not now, so it sends whatever the list
		// holds at that moment.
		if (SharedVariables.HomeScreenContext == null) {
			if (SharedVariables.categoriesIdArray != null) {
				SharedVariables.categoriesIdArray.clear();
				SharedVariables.categoriesIdArray = null;
			}
		} else {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ArrayList<Integer> categoriesArray = SharedVariables.categoriesIdArray;
					if (categoriesArray != null) {
						if (SharedVariables.HomeScreenContext != null) {
							Intent intent = new Intent(
									SharedVariables.globalContext
											.getString(R.string.unreachable_users_case_ided_broadcast_action_identificatioin_category_id));
							intent.putIntegerArrayListExtra(
									SharedVariables.globalContext
											.getString(R.string.unreachable_users_case_ided_broadcast_action_identification_category_id_key),
									categoriesArray);
							SharedVariables.HomeScreenContext
									.sendBroadcast(intent);
						}
						SharedVariables.categoriesIdArray.clear();
						SharedVariables.categoriesIdArray = null;
					}
				}
			});
		}

		// Firm persons are saved before the case-person links, because each link looks up the
		// local id of its person.
		DLFirmPersonOperations dlFirmPersonOperations = new DLFirmPersonOperations();
		JSONArray firmPersonArray = objCompleteCase.firmPersonArray;

		if (firmPersonArray != null) {
			List<clsCasePerson> casePersonListToInsert = new ArrayList<clsCasePerson>();
			ArrayList<clsCasePerson> casePersonListToUpdate = new ArrayList<clsCasePerson>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();
			// JSON errors are caught inside the loop for each element, so one bad person does not
			// stop the rest.
			for (int i = 0; i < firmPersonArray.length(); i++) {

				try {
					JSONObject firmPersonObject = firmPersonArray
							.getJSONObject(i);
					// Each person is built with local id 0 and a false flag after isPersonDeleted.
					// A missing or mistyped JSON key throws JSONException, which skips only this
					// person.
					clsCasePerson objCasePerson = new clsCasePerson(Long
							.valueOf(0),
							Integer.valueOf(firmPersonObject
									.getInt("personID")),
							Integer.valueOf(firmPersonObject
									.getInt("casePersonCreatedByEmployeeID")),
							firmPersonObject.getString("personFirstName"),
							firmPersonObject.getString("personMiddleName"),
							firmPersonObject.getString("personLastName"),
							firmPersonObject.getString("personEmailAddress"),
							firmPersonObject.getString("personLicenseNumber"),
							firmPersonObject.getString("personLicenseState"),
							firmPersonObject.getString("personMobilePhone"),
							firmPersonObject.getString("personHomePhone"),
							firmPersonObject.getString("personWorkPhone1"),
							firmPersonObject.getString("personWorkPhone2"),
							firmPersonObject.getString("personFaxPhone"),
							objBLCommonOperations.convertStringToDate(firmPersonObject.getString("personDOB")),
							firmPersonObject.getString("personGender"),
							Boolean.valueOf(firmPersonObject
									.getBoolean("isPersonDeleted")), Boolean
									.valueOf(false), objBLCommonOperations.convertStringToDate(firmPersonObject
									.getString("personAddedTimestamp")),
							objBLCommonOperations.convertStringToDate(firmPersonObject
									.getString("personUpdatedTimestamp")));

					clsCasePerson dbObjCasePerson = dlFirmPersonOperations
							.getFirmPersonsByPersonID(firmPersonObject
									.getInt("personID"));
					// Persons are matched by server personID. Unknown ones are inserted. A known
					// one replaces the stored row, keeping its local id, only when
					// compareDates(server, local) is true; otherwise the entry is dropped.
					if (dbObjCasePerson == null) {
						casePersonListToInsert.add(objCasePerson);
					} else {
						if (objBLCommonOperations
								.compareDates(
										objCasePerson.getPersonUpdatedTimestamp(),
										dbObjCasePerson
												.getPersonUpdatedTimestamp())) {
							objCasePerson.setId(dbObjCasePerson.getId());
							casePersonListToUpdate.add(objCasePerson);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			daoSession.clear();
			if (casePersonListToInsert.size() > 0) {
				dlFirmPersonOperations
						.insertFirmPersonsListToDB(casePersonListToInsert);
				casePersonListToInsert.clear();
			}

			if (casePersonListToUpdate.size() > 0) {
				dlFirmPersonOperations
						.updateFirmPersonsListToDB(casePersonListToUpdate);
				casePersonListToUpdate.clear();
			}
		}

		DLCasePersonLinkTableOperations dlCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
		JSONArray casePersonLinkArray = objCompleteCase.casePersonLinkArray;
		if (casePersonLinkArray != null) {
			List<ClsCasePersons_CasesLink> casePersonLinkListToInsert = new ArrayList<ClsCasePersons_CasesLink>();
			ArrayList<ClsCasePersons_CasesLink> casePersonLinkListToUpdate = new ArrayList<ClsCasePersons_CasesLink>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < casePersonLinkArray.length(); i++) {

				try {
					JSONObject casePersonLinkObject = casePersonLinkArray
							.getJSONObject(i);
					// The local row ids of the linked case and person are resolved from their
					// server IDs. Either stays 0 when no local row exists, and the link is still
					// saved with that 0.
					clsCase dbobjCase = objDLCaseDBOperations
							.getCaseForCaseId(casePersonLinkObject
									.getInt("casePersonCaseID"));
					long dbcaseId = 0;
					if (dbobjCase != null) {
						dbcaseId = dbobjCase.getId().longValue();
					}

					clsCasePerson dbObjFirmPerson = dlFirmPersonOperations
							.getFirmPersonsByPersonID(casePersonLinkObject
									.getInt("casePersonID"));
					long dbPersonId = 0;
					if (dbObjFirmPerson != null) {
						dbPersonId = dbObjFirmPerson.getId().longValue();
					}

					ClsCasePersons_CasesLink objClsCasePersons_CasesLink = new ClsCasePersons_CasesLink(
							Long.valueOf(0),
							Integer.valueOf(casePersonLinkObject
									.getInt("casePersonCaseLinkID")),
							Integer.valueOf(casePersonLinkObject
									.getInt("casePersonCaseID")),
							Long.valueOf(dbcaseId),
							Integer.valueOf(casePersonLinkObject
									.getInt("casePersonCaseLinkCreatedByEmployeeID")),
							Integer.valueOf(casePersonLinkObject
									.getInt("casePersonID")), 
							Long.valueOf(dbPersonId),
							Boolean.valueOf(casePersonLinkObject.getBoolean("isCasePersonDeleted")), 
							Boolean.valueOf(false),
							objBLCommonOperations.convertStringToDate(casePersonLinkObject.getString("casePersonAddedTimestamp")), objBLCommonOperations.convertStringToDate(casePersonLinkObject.getString("casePersonUpdatedTimestamp")), Integer.valueOf(casePersonLinkObject.getInt("casePersonRelationshipID")));

					// Links are matched by casePersonCaseLinkID and follow the same rule as
					// persons: insert when unknown, replace when compareDates favours the server
					// copy.
					ClsCasePersons_CasesLink dbObjClsCasePersons_CasesLink = dlCasePersonLinkTableOperations
							.getCasePersonLinkByCasePersonLinkID(casePersonLinkObject
									.getInt("casePersonCaseLinkID"));
					if (dbObjClsCasePersons_CasesLink == null) {
						casePersonLinkListToInsert
								.add(objClsCasePersons_CasesLink);
					} else {
						if (objBLCommonOperations
								.compareDates(
										objClsCasePersons_CasesLink.getCasePersonUpdatedTimestamp(),
										dbObjClsCasePersons_CasesLink
												.getCasePersonUpdatedTimestamp())) {
							objClsCasePersons_CasesLink.setId(dbObjClsCasePersons_CasesLink.getId());
							casePersonLinkListToUpdate.add(objClsCasePersons_CasesLink);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			daoSession.clear();
			if (casePersonLinkListToInsert.size() > 0) {
				dlCasePersonLinkTableOperations
						.insertCasePersonsCasesLinkListToDB(casePersonLinkListToInsert);
				casePersonLinkListToInsert.clear();
			}

			if (casePersonLinkListToUpdate.size() > 0) {
				dlCasePersonLinkTableOperations.updateCasePersonsCasesLinkListToDB(casePersonLinkListToUpdate);
				casePersonLinkListToUpdate.clear();
			}
		}

		JSONArray chargesArray = objCompleteCase.chargesArray;
		DLChargesDBOperations objDLChargesDBOperations = new DLChargesDBOperations();
		if (chargesArray != null) {
			ArrayList<clsCharge> insertDBList = new ArrayList<clsCharge>();
			ArrayList<clsCharge> updateDBList = new ArrayList<clsCharge>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < chargesArray.length(); i++) {

				try {
					// The check takes the charge's server ID, case ID, parsed updated timestamp
					// and the open session, and decides inside checkChargeInDB whether to skip,
					// insert or update. Index 1 of its result fills the constructor slot after the
					// server case ID.
					long[] chargeIdArray = objDLChargesDBOperations
							.checkChargeInDB(chargesArray.getJSONObject(i)
									.getInt("chargeID"), chargesArray
									.getJSONObject(i).getInt("chargeCaseID"),
									objBLCommonOperations
											.convertStringToDate(chargesArray
													.getJSONObject(i)
													.getString(
															"chargeUpdatedTimestamp")),
									daoSession);

					// -1: not in DB, -2: skip, otherwise the local DB id to update
					if (chargeIdArray[0] != -2) {
						// A new charge gets local id 0, and an update carries the stored id so it
						// addresses the existing row. The violation date is parsed with
						// dbInsertStringToDate, while the two timestamps use convertStringToDate.
						clsCharge objCharge = new clsCharge(
								Long.valueOf(chargeIdArray[0] == -1 ? 0 : chargeIdArray[0]),
								Integer.valueOf(chargesArray
										.getJSONObject(i).getInt(
												"chargeID")),
								Integer.valueOf(chargesArray
										.getJSONObject(i).getInt(
												"chargeCaseID")),
								Long.valueOf(chargeIdArray[1]),
								Integer.valueOf(chargesArray
										.getJSONObject(i).getInt(
												"chargeCreatedByEmployeeID")),
								Integer.valueOf(chargesArray
										.getJSONObject(i).getInt(
												"chargeDataSetID")),
								chargesArray.getJSONObject(i).getString(
										"chargeViolationNumber"),
								chargesArray.getJSONObject(i).getString(
										"chargeViolationCode"),
								chargesArray.getJSONObject(i).getString(
										"chargeViolationDescription"),
								chargesArray.getJSONObject(i).getString(
										"chargeViolationFine"),
								chargesArray.getJSONObject(i).getString(
										"chargeViolationOtherFine"),
								objBLCommonOperations
										.dbInsertStringToDate(chargesArray
												.getJSONObject(i)
												.getString(
														"chargeViolationDate")),
								chargesArray.getJSONObject(i).getString(
										"chargeMemo"),
								Boolean.valueOf(chargesArray
										.getJSONObject(i).getBoolean(
												"isChargeDeleted")),
								Boolean.valueOf(false),
								objBLCommonOperations
										.convertStringToDate(chargesArray
												.getJSONObject(i)
												.getString(
														"chargeAddedTimestamp")),
								objBLCommonOperations
										.convertStringToDate(chargesArray
												.getJSONObject(i)
												.getString(
														"chargeUpdatedTimestamp")));

						if (chargeIdArray[0] == -1) {
							insertDBList.add(objCharge);
						} else {
							updateDBList.add(objCharge);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Inserts are written before updates, and each list is written and emptied only when
			// it is non-empty.
			daoSession.clear();
			if (insertDBList.size() > 0) {
				objDLChargesDBOperations.InsertChargesToDB(insertDBList);
			}

			if (insertDBList.size() > 0) {
				insertDBList.clear();
			}

			if (updateDBList.size() > 0) {
				objDLChargesDBOperations.UpdateChargesInDB(updateDBList);
			}
			if (updateDBList.size() > 0) {
				updateDBList.clear();
			}
		}

		JSONArray eventsArray = objCompleteCase.eventsArray;
		DLEventDBOperations objDLEventsDBOperations = new DLEventDBOperations();
		if (eventsArray != null) {
			ArrayList<clsEvent> insertDBList = new ArrayList<clsEvent>();
			ArrayList<clsEvent> updateDBList = new ArrayList<clsEvent>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < eventsArray.length(); i++) {

				try {
					// Events follow the charge pattern through checkEventInDB. The event start and
					// end dates go through dbInsertStringToDate, and the timestamps through
					// convertStringToDate.
					long[] eventIdArray = objDLEventsDBOperations
							.checkEventInDB(
									eventsArray.getJSONObject(i).getInt(
											"eventID"),
									eventsArray.getJSONObject(i).getInt(
											"eventCaseID"), objBLCommonOperations
											.convertStringToDate(eventsArray
													.getJSONObject(i)
													.getString(
															"eventUpdatedTimestamp")),
									daoSession);

					// An index 0 of -2 skips the event entirely. Any other value builds the row,
					// and -1 sends it to the insert list.
					if (eventIdArray[0] != -2) {
						clsEvent objEvent = new clsEvent(
								Long.valueOf(eventIdArray[0] == -1 ? 0 : eventIdArray[0]),
								Integer.valueOf(eventsArray.getJSONObject(
										i).getInt("eventID")),
								Integer.valueOf(eventsArray.getJSONObject(
										i).getInt("eventCaseID")),
								Long.valueOf(eventIdArray[1]),
								Integer.valueOf(eventsArray.getJSONObject(
										i).getInt(
										"eventCreatedByEmployeeID")),
								objBLCommonOperations
										.dbInsertStringToDate(eventsArray
												.getJSONObject(i)
												.getString("eventDate")),
								objBLCommonOperations
										.dbInsertStringToDate(eventsArray
												.getJSONObject(i)
												.getString(
														"eventEndDate")),
								eventsArray.getJSONObject(i).getString(
										"eventTitle"),
								eventsArray.getJSONObject(i).getString(
										"eventMemo"),
								Boolean.valueOf(eventsArray
										.getJSONObject(i).getBoolean(
												"isEventDeleted")),
								Boolean.valueOf(eventsArray
										.getJSONObject(i).getBoolean(
												"isEventShowCalendar")),
								Boolean.valueOf(false),
								objBLCommonOperations
										.convertStringToDate(eventsArray
												.getJSONObject(i)
												.getString(
														"eventAddedTimestamp")),
								objBLCommonOperations
										.convertStringToDate(eventsArray
												.getJSONObject(i)
												.getString(
														"eventUpdatedTimestamp")));

						if (eventIdArray[0] == -1) {
							insertDBList.add(objEvent);
						} else {
							updateDBList.add(objEvent);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			daoSession.clear();
			if (insertDBList.size() > 0) {
				objDLEventsDBOperations.InsertEventsToDB(insertDBList);
			}

			if (insertDBList.size() > 0) {
				insertDBList.clear();
			}

			if (updateDBList.size() > 0) {
				objDLEventsDBOperations.UpdateEventsInDB(updateDBList);
			}
			if (updateDBList.size() > 0) {
				updateDBList.clear();
			}
		}

		JSONArray filesArray = objCompleteCase.filesArray;
		DLFileDBOperations objDLFileDBOperations = new DLFileDBOperations();
		if (filesArray != null) {
			ArrayList<clsFile> insertDBList = new ArrayList<clsFile>();
			ArrayList<clsFile> updateDBList = new ArrayList<clsFile>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < filesArray.length(); i++) {

				try {
					String stringPath = filesArray.getJSONObject(i).getString(
							"fileStoragePath");
					boolean nofileExit = false;
					// The local copy is looked for under the GalleRex folder of the external
					// images path. nofileExit is true when that file is absent, whatever the
					// database says.
					File imgfile = new File(
							SharedVariables.imagesExternalStroageLocationFilePath
									+ "/GalleRex/" + stringPath);
					if (!imgfile.exists()) {
						nofileExit = true;
					}

					// Besides the codes at index 0 and the value at index 1, the file check also
					// returns an index 2 that is read just below.
					long[] fileIdArray = objDLFileDBOperations
							.checkFileInDB(
									filesArray.getJSONObject(i).getInt("fileID"),
									filesArray.getJSONObject(i).getInt(
											"fileCaseID"), objBLCommonOperations
											.convertStringToDate(filesArray
													.getJSONObject(i)
													.getString(
															"fileUpdatedTimestamp")),
									daoSession);

					if (fileIdArray[0] != -2) {

						boolean isFileAlreadyDownloaded = false;

						// The flag is true only for a row already in the database whose index 2 is
						// 1. A new file, with index 0 of -1, is never marked as downloaded.
						// Example: {12, 4, 1} gives true, and {-1, 4, 1} gives false.
						if (fileIdArray[0] != -1 && fileIdArray[2] == 1) {
							isFileAlreadyDownloaded = true;
						}

						// Both the relative storage path and the full local path are stored; the
						// full path is built the same way as imgfile above. Also stored is whether
						// the local file was missing at merge time.
						clsFile objFile = new clsFile(
								Long.valueOf(fileIdArray[0] == -1 ? 0 : fileIdArray[0]),
								Integer.valueOf(filesArray.getJSONObject(i).getInt("fileID")),
								Integer.valueOf(filesArray.getJSONObject(i).getInt("fileCaseID")),
								Long.valueOf(fileIdArray[1]),
								Integer.valueOf(filesArray.getJSONObject(i).getInt("fileCreatedByEmployeeID")),
								Integer.valueOf(filesArray.getJSONObject(i).getInt("fileAccessLevelID")),
								filesArray.getJSONObject(i).getString("fileStoragePath"),
								SharedVariables.imagesExternalStroageLocationFilePath
										+ "/GalleRex/"
										+ filesArray.getJSONObject(i).getString(
												"fileStoragePath"),
								filesArray.getJSONObject(i).getString("fileName"),
								Boolean.valueOf(filesArray.getJSONObject(i)
										.getBoolean("isFileDeleted")),
								Boolean.valueOf(false),
								Boolean.valueOf(isFileAlreadyDownloaded),
								Boolean.valueOf(nofileExit),
								objBLCommonOperations
										.convertStringToDate(filesArray
												.getJSONObject(i)
												.getString(
														"fileAddedTimestamp")),
								objBLCommonOperations
										.convertStringToDate(filesArray
												.getJSONObject(i)
												.getString(
														"fileUpdatedTimestamp")),
								Boolean.valueOf(filesArray.getJSONObject(i)
										.getBoolean("isFileUploadedToDropBox")),
								Boolean.valueOf(filesArray.getJSONObject(i)
										.getBoolean("isFileUploadedToGoogleDocs")));

						if (fileIdArray[0] == -1) {
							insertDBList.add(objFile);
						} else {
							updateDBList.add(objFile);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			daoSession.clear();
			if (insertDBList.size() > 0) {
				objDLFileDBOperations.InsertFilesToDB(insertDBList);
			}

			if (insertDBList.size() > 0) {
				insertDBList.clear();
			}

			if (updateDBList.size() > 0) {
				objDLFileDBOperations.UpdateFilesInDB(updateDBList);
			}
			if (updateDBList.size() > 0) {
				updateDBList.clear();
			}
		}

		JSONArray memosArray = objCompleteCase.memosArray;
		DLMemoDBOperations objDLMemoDBOperations = new DLMemoDBOperations();
		if (memosArray != null) {
			ArrayList<clsMemo> insertDBList = new ArrayList<clsMemo>();
			ArrayList<clsMemo> updateDBList = new ArrayList<clsMemo>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < memosArray.length(); i++) {

				try {
					// Memos use the same check-then-build pattern, with the access level and the
					// text taken from the JSON.
					long[] memoIdArray = objDLMemoDBOperations
							.checkMemoInDB(
									memosArray.getJSONObject(i)
											.getInt("memoID"),
									memosArray.getJSONObject(i).getInt(
											"memoCaseID"), objBLCommonOperations
											.convertStringToDate(memosArray
													.getJSONObject(i)
													.getString(
															"memoUpdatedTimestamp")),
									daoSession);

					if (memoIdArray[0] != -2) {
						clsMemo objMemo = new clsMemo(
								Long.valueOf(memoIdArray[0] == -1 ? 0 : memoIdArray[0]),
								Integer.valueOf(memosArray.getJSONObject(i)
										.getInt("memoID")),
								Integer.valueOf(memosArray.getJSONObject(i)
										.getInt("memoCaseID")),
								Long.valueOf(memoIdArray[1]),
								Integer.valueOf(memosArray.getJSONObject(i)
										.getInt("memoCreatedByEmployeeID")),
								Integer.valueOf(memosArray.getJSONObject(i)
										.getInt("memoAccessLevelID")),
								memosArray.getJSONObject(i).getString(
										"memoText"),
								Boolean.valueOf(memosArray.getJSONObject(i)
										.getBoolean("isMemoDeleted")),
								Boolean.valueOf(false),
								objBLCommonOperations
										.convertStringToDate(memosArray
												.getJSONObject(i)
												.getString(
														"memoAddedTimestamp")),
								objBLCommonOperations
										.convertStringToDate(memosArray
												.getJSONObject(i)
												.getString(
														"memoUpdatedTimestamp")));

						if (memoIdArray[0] == -1) {
							insertDBList.add(objMemo);
						} else {
							updateDBList.add(objMemo);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			daoSession.clear();
			if (insertDBList.size() > 0) {
				objDLMemoDBOperations.InsertMemosToDB(insertDBList);
			}

			if (insertDBList.size() > 0) {
				insertDBList.clear();
			}

			if (updateDBList.size() > 0) {
				objDLMemoDBOperations.UpdateMemosInDB(updateDBList);
			}
			if (updateDBList.size() > 0) {
				updateDBList.clear();
			}
		}

		DLPlaceDBOperations objPlaceDbOperations = new DLPlaceDBOperations();
		JSONArray firmPlacesArray = objCompleteCase.firmPlaceArray;
		if (firmPlacesArray != null) {
			ArrayList<clsPlace> insertDBList = new ArrayList<clsPlace>();
			ArrayList<clsPlace> updateDBList = new ArrayList<clsPlace>();

			// Places use no DaoSession. Each one is matched by server placeID through
			// getPlaceByPlaceId, and places are saved before the case-place links, which look up
			// the local place id.
			for (int i = 0; i < firmPlacesArray.length(); i++) {

				try {
					JSONObject placeJsonObject = firmPlacesArray
							.getJSONObject(i);

					// Built with local id 0. A JSONException for a missing key skips just this
					// place.
					clsPlace objClsPlace = new clsPlace(
							Long.valueOf(0),
							Integer.valueOf(placeJsonObject.getInt("placeID")),
							Integer.valueOf(placeJsonObject.getInt("placeCreatedByEmployeeID")),
							placeJsonObject.getString("placeTitle"),
							placeJsonObject.getString("placeMemo"),
							placeJsonObject.getString("placeName"),
							placeJsonObject.getString("placeBusinessName"),
							placeJsonObject.getString("placeWorkPhone"),
							placeJsonObject.getString("placeHomePhone"),
							placeJsonObject.getString("placeMobilePhone"),
							placeJsonObject.getString("placeAddressLine1"),
							placeJsonObject.getString("placeAddressLine2"),
							placeJsonObject.getString("placeCity"),
							placeJsonObject.getString("placeState"),
							placeJsonObject.getString("placeZip"),
							placeJsonObject.getString("placeCountry"),
							Boolean.valueOf(placeJsonObject
									.getBoolean("isCourtPlace")), Boolean
									.valueOf(placeJsonObject
											.getBoolean("isPlaceDeleted")),
							Boolean.valueOf(false),
							objBLCommonOperations.convertStringToDate(placeJsonObject
									.getString("placeAddedTimestamp")),
							objBLCommonOperations.convertStringToDate(placeJsonObject
									.getString("placeUpdatedTimestamp")));

					clsPlace dbObjClsPlace = objPlaceDbOperations
							.getPlaceByPlaceId(placeJsonObject
									.getInt("placeID"));
					if (dbObjClsPlace == null) {
						insertDBList.add(objClsPlace);
					} else {
						// On update, the server's object takes the stored local id, so the update
						// list carries the existing row's id.
						if (objBLCommonOperations.compareDates(
								objClsPlace.getPlaceUpdatedTimestamp(),
								dbObjClsPlace.getPlaceUpdatedTimestamp())) {
							objClsPlace.setId(dbObjClsPlace
									.getId());
							// keep the locally stored SLNO
							objClsPlace.setPlaceCaseSLNO(dbObjClsPlace
									.getPlaceCaseSLNO());

							updateDBList.add(objClsPlace);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Unlike the session-based sections, places and case-place links are written without
			// first clearing a session.
			if (insertDBList.size() > 0) {
				objPlaceDbOperations.InsertPlacesToDB(insertDBList);
			}

			if (insertDBList.size() > 0) {
				insertDBList.clear();
			}

			if (updateDBList.size() > 0) {
				objPlaceDbOperations.UpdatePlacesInDB(updateDBList);
			}
			if (updateDBList.size() > 0) {
				updateDBList.clear();
			}
		}

		DLCasePlaceLinkTableOperations objCasePlaceLinkDBOperations = new DLCasePlaceLinkTableOperations();
		JSONArray casePlaceLinkArray = objCompleteCase.casePlaceLinkArray;
		if (casePlaceLinkArray != null) {
			ArrayList<clsCasePlaceLink> insertDBList = new ArrayList<clsCasePlaceLink>();
			ArrayList<clsCasePlaceLink> updateDBList = new ArrayList<clsCasePlaceLink>();

			for (int i = 0; i < casePlaceLinkArray.length(); i++) {

				try {
					JSONObject casePlaceLinkObject = casePlaceLinkArray.getJSONObject(i);

					// The local ids of the case and the place are resolved as Long values that
					// default to 0L. A link whose case or place is not stored locally is still
					// saved, pointing at id 0.
					clsCase tempobjCase = objDLCaseDBOperations
							.getCaseForCaseId(casePlaceLinkObject
									.getInt("casePlaceCaseID"));
					Long caseDBId = 0L;
					if (tempobjCase != null) {
						caseDBId = tempobjCase.getId();
					}

					clsPlace objFirmPlace = objPlaceDbOperations
							.getPlaceByPlaceId(casePlaceLinkObject
									.getInt("casePlaceID"));
					Long firmPlaceDBId = 0L;
					if (objFirmPlace != null) {
						firmPlaceDBId = objFirmPlace
								.getId();
					}

					clsCasePlaceLink objClsCasePlaceLink = new clsCasePlaceLink(
							Long.valueOf(0),
							Integer.valueOf(casePlaceLinkObject
									.getInt("casePlaceCaseLinkID")),
							Integer.valueOf(casePlaceLinkObject
									.getInt("casePlaceCaseID")),
							Long.valueOf(caseDBId),
							Integer.valueOf(casePlaceLinkObject
									.getInt("casePlaceID")),
							Long.valueOf(firmPlaceDBId),
							Integer.valueOf(casePlaceLinkObject
									.getInt("casePlaceCaseLinkCreatedByEmployeeID")),
							Integer.valueOf(casePlaceLinkObject
									.getInt("casePlaceRelationshipID")),
							Boolean.valueOf(casePlaceLinkObject
									.getBoolean("isCasePlaceLinkDeleted")),
							Boolean.valueOf(false),
							objBLCommonOperations.convertStringToDate(casePlaceLinkObject
									.getString("casePlaceAddedTimestamp")),
							objBLCommonOperations.convertStringToDate(casePlaceLinkObject
									.getString("casePlaceUpdatedTimestamp")));

					// The existing link is looked up by casePlaceCaseLinkID through
					// getCasePlaceLinkByCasePersonLinkID. The same rule applies: insert when
					// unknown, replace when compareDates favours the server copy.
					clsCasePlaceLink dbObjCasePlaceLink = objCasePlaceLinkDBOperations
							.getCasePlaceLinkByCasePersonLinkID(casePlaceLinkObject
									.getInt("casePlaceCaseLinkID"));
					if (dbObjCasePlaceLink == null) {
						insertDBList.add(objClsCasePlaceLink);
					} else {
						if (objBLCommonOperations.compareDates(
								objClsCasePlaceLink.getCasePlaceUpdatedTimestamp(),
								dbObjCasePlaceLink.getCasePlaceUpdatedTimestamp())) {
							objClsCasePlaceLink.setId(dbObjCasePlaceLink
									.getId());
							updateDBList.add(objClsCasePlaceLink);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (insertDBList.size() > 0) {
				objCasePlaceLinkDBOperations
						.insertCasePlaceCasesLinkListToDB(insertDBList);
				insertDBList.clear();
			}

			if (updateDBList.size() > 0) {
				objCasePlaceLinkDBOperations
						.updateCasePlaceCasesLinkListToDB(updateDBList);
				updateDBList.clear();
			}
		}

		DLAttorneyAssignmentDBOperations objDlAttorneyAssignmentDBOperations = new DLAttorneyAssignmentDBOperations();
		JSONArray attorneyAssignmentArray = objCompleteCase.attorneyAssignmentsArray;

		if (attorneyAssignmentArray != null) {
			ArrayList<clsAttorneyAssignment> attorneyAssignmentListToInsert = new ArrayList<clsAttorneyAssignment>();
			ArrayList<clsAttorneyAssignment> attorneyAssignmentListToUpdate = new ArrayList<clsAttorneyAssignment>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < attorneyAssignmentArray.length(); i++) {

				try {
					// Assignments are checked by employee ID and case ID, not by assignment ID,
					// together with the parsed updated timestamp. The server's assignment ID is
					// still stored in the row.
					long[] datesAndDBIDArray = objDlAttorneyAssignmentDBOperations
							.checkAttorneyAssignmentInDB(
									attorneyAssignmentArray.getJSONObject(i)
											.getInt(
													"attorneyAssignmentEmployeeID"),
									attorneyAssignmentArray.getJSONObject(i)
											.getInt("attorneyAssignmentCaseID"),
									objBLCommonOperations
											.convertStringToDate(attorneyAssignmentArray
													.getJSONObject(i)
													.getString(
															"attorneyAssignmentUpdatedTimestamp")),
									daoSession);

					// A null result from the check skips the entry, as does the -2 code.
					if(datesAndDBIDArray != null){
						if (datesAndDBIDArray[0] != -2) {
							clsAttorneyAssignment saveAttorneyAssignment = new clsAttorneyAssignment(
									Long.valueOf(datesAndDBIDArray[0] == -1 ? 0 : datesAndDBIDArray[0]),
									Integer.valueOf(attorneyAssignmentArray
											.getJSONObject(i).getInt(
													"attorneyAssignmentID")),
									Integer.valueOf(attorneyAssignmentArray
											.getJSONObject(i).getInt(
													"attorneyAssignmentCaseID")),
									Long.valueOf(datesAndDBIDArray[1]),
									Integer.valueOf(attorneyAssignmentArray
											.getJSONObject(i).getInt(
													"attorneyAssignmentCreatedByEmployeeID")),
									Integer.valueOf(attorneyAssignmentArray
											.getJSONObject(i).getInt(
													"attorneyAssignmentEmployeeID")),
									Boolean.valueOf(attorneyAssignmentArray
											.getJSONObject(i).getBoolean(
													"isAttorneyAssignmentDeleted")),
									Boolean.valueOf(false),
									objBLCommonOperations
											.convertStringToDate(attorneyAssignmentArray
													.getJSONObject(i)
													.getString(
															"attorneyAssignmentAddedTimestamp")),
									objBLCommonOperations
											.convertStringToDate(attorneyAssignmentArray
													.getJSONObject(i)
													.getString(
															"attorneyAssignmentUpdatedTimestamp")));
							if (datesAndDBIDArray[0] == -1) {
								attorneyAssignmentListToInsert
										.add(saveAttorneyAssignment);
							} else {
								attorneyAssignmentListToUpdate
										.add(saveAttorneyAssignment);
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			daoSession.clear();
			if (attorneyAssignmentListToInsert.size() > 0) {
				objDlAttorneyAssignmentDBOperations
						.InsertAttorneyAssignmentsToDB(attorneyAssignmentListToInsert);
			}
			if (attorneyAssignmentListToInsert.size() > 0) {
				attorneyAssignmentListToInsert.clear();
			}

			if (attorneyAssignmentListToUpdate.size() > 0) {
				objDlAttorneyAssignmentDBOperations
						.UpdateAttorneyAssignmentsInDB(attorneyAssignmentListToUpdate);
			}

			if (attorneyAssignmentListToUpdate.size() > 0) {
				attorneyAssignmentListToUpdate.clear();
			}
		}

		DLPersonAddressDBOperations objDLPersonAddressDBOperations = new DLPersonAddressDBOperations();
		DLCasePersonDBOperations objDlCasePersonDbOperation = new DLCasePersonDBOperations();

		JSONArray personAddressArray = objCompleteCase.personAddressesArray;
		if (personAddressArray != null) {
			ArrayList<clsPersonAddress> personAddressListToInsert = new ArrayList<clsPersonAddress>();
			ArrayList<clsPersonAddress> personAddressListToUpdate = new ArrayList<clsPersonAddress>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < personAddressArray.length(); i++) {
				try {
					JSONObject personAddressJsonObject = personAddressArray.getJSONObject(i);

					if (personAddressJsonObject != null) {
						// An address is saved only when its person exists locally, found by server
						// person ID through getCasePersonByCasePersonId. That person's local id
						// becomes the address's person link.
						clsCasePerson savedCasePerson = objDlCasePersonDbOperation
								.getCasePersonByCasePersonId(personAddressJsonObject.getInt("addressPersonID"));
						if(savedCasePerson != null){
							clsPersonAddress objPersonAddress = new clsPersonAddress(
									Long.valueOf(0),
									Integer.valueOf(personAddressArray.getJSONObject(i).getInt(
											"addressID")),
									Integer.valueOf(personAddressArray.getJSONObject(i).getInt("addressPersonID")),
									Long.valueOf(savedCasePerson.getId()),
									Integer.valueOf(personAddressArray.getJSONObject(i).getInt(
											"addressCreatedByEmployeeID")),
									personAddressArray.getJSONObject(i).getString("addressTitle"),
									personAddressArray.getJSONObject(i).getString("addressMemo"),
									personAddressArray.getJSONObject(i).getString("addressName"),
									personAddressArray.getJSONObject(i).getString("addressBusinessName"),
									personAddressArray.getJSONObject(i).getString("addressWorkPhone"),
									personAddressArray.getJSONObject(i).getString("addressHomePhone"),
									personAddressArray.getJSONObject(i).getString("addressMobilePhone"),
									personAddressArray.getJSONObject(i).getString("addressLine1"),
									personAddressArray.getJSONObject(i).getString("addressLine2"),
									personAddressArray.getJSONObject(i).getString("addressCity"),
									personAddressArray.getJSONObject(i).getString("addressState"),
									personAddressArray.getJSONObject(i).getString("addressZip"),
									personAddressArray.getJSONObject(i).getString("addressCountry"),
									Boolean.valueOf(personAddressArray.getJSONObject(i).getBoolean(
											"isAddressDeleted")), Boolean.valueOf(false),
											objBLCommonOperations
											.convertStringToDate(personAddressArray
													.getJSONObject(i)
													.getString(
															"addressAddedTimestamp")), objBLCommonOperations
															.convertStringToDate(personAddressArray
																	.getJSONObject(i)
																	.getString(
																			"addressUpdatedTimestamp")));
							clsPersonAddress  dbsavePersonAddress = objDLPersonAddressDBOperations
									.getPersonAddressByPersonAddressId(personAddressJsonObject.getInt("addressID"));
							if(dbsavePersonAddress == null){
								personAddressListToInsert.add(objPersonAddress);
							}else{
								// Existing addresses, matched by addressID, are replaced only when
								// compareDates(server, local) is true, and they keep the stored
								// id.
								if(objBLCommonOperations.compareDates(objPersonAddress.getAddressUpdatedTimestamp(), dbsavePersonAddress.getAddressUpdatedTimestamp())){

									objPersonAddress.setId(dbsavePersonAddress.getId());
									personAddressListToUpdate.add(objPersonAddress);
								}
							}
						}else{
							// A missing person marks the sync as stopped and failed through the
							// shared flags. The loop still goes on to the next address, and the
							// addresses already collected are still written.
							SharedVariables.syncInProgress = false; 
							SharedVariables.doesSyncFailed = true;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			daoSession.clear();

			if (personAddressListToInsert.size() > 0) {
				objDLPersonAddressDBOperations.InsertPersonAddressesToDB(personAddressListToInsert);
			}

			if (personAddressListToInsert.size() > 0) {
				personAddressListToInsert.clear();
			}
			if (personAddressListToUpdate.size() > 0) {
				objDLPersonAddressDBOperations.UpdatePersonAddressesInDB(personAddressListToUpdate);
			}

			if (personAddressListToUpdate.size() > 0) {
				personAddressListToUpdate.clear();
			}
		}

		JSONArray hoursSpentArray = objCompleteCase.hoursSpentArray;
		DLHoursSpentDBOperations objDLHoursSpentDBOperations = new DLHoursSpentDBOperations();
		if (hoursSpentArray != null) {
			ArrayList<clsHoursSpent> addHoursSpentList = new ArrayList<clsHoursSpent>();
			ArrayList<clsHoursSpent> updateHoursSpentList = new ArrayList<clsHoursSpent>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < hoursSpentArray.length(); i++) {

				try {
					// Checked by hoursSpentID and case ID. Unlike the charge and event rows, the
					// constructor here takes index 1 of the result as its second argument, ahead
					// of the server IDs.
					long[] hoursSpentIdArray = objDLHoursSpentDBOperations
							.checkHoursSpentInDB(hoursSpentArray.getJSONObject(
									i).getInt("hoursSpentID"), hoursSpentArray
									.getJSONObject(i)
									.getInt("hoursSpentCaseID"),
									objBLCommonOperations
											.convertStringToDate(hoursSpentArray
													.getJSONObject(i)
													.getString(
															"hoursSpentUpdatedTimestamp")),
									daoSession);

					// An index 0 of -2 skips the entry; -1 makes a new row with local id 0; any
					// other value updates that stored row.
					if (hoursSpentIdArray[0] != -2) {
						clsHoursSpent objHoursSpent = new clsHoursSpent(
								Long.valueOf(hoursSpentIdArray[0] == -1 ? 0 : hoursSpentIdArray[0]),
								Long.valueOf(hoursSpentIdArray[1]),
								Integer.valueOf(hoursSpentArray.getJSONObject(i)
										.getInt("hoursSpentID")),
								Integer.valueOf(hoursSpentArray.getJSONObject(i)
										.getInt("hoursSpentCaseID")),
								Integer.valueOf(hoursSpentArray.getJSONObject(i)
										.getInt("hoursSpentEmployeeID")),
								hoursSpentArray.getJSONObject(i).getString(
										"hoursSpentStartTime"),
								hoursSpentArray.getJSONObject(i).getString(
										"hoursSpentEndTime"),

								Integer.valueOf(hoursSpentArray.getJSONObject(i)
										.getInt("noOfHours")),
								Integer.valueOf(hoursSpentArray.getJSONObject(i)
										.getInt("hoursSpentStatus")),
								Integer.valueOf(hoursSpentArray.getJSONObject(i)
										.getInt("hoursSpentApprovedByEmployeeID")),

								objBLCommonOperations.convertStringToDate(
										hoursSpentArray.getJSONObject(i)
												.getString(
														"hoursSpentAddedTimestamp")),
								objBLCommonOperations.convertStringToDate(
										hoursSpentArray.getJSONObject(i)
												.getString(
														"hoursSpentUpdatedTimestamp")),
								Boolean.valueOf(false), Boolean
										.valueOf(hoursSpentArray.getJSONObject(i)
												.getBoolean("isHoursSpentDeleted")));

						if (hoursSpentIdArray[0] == -1) {
							addHoursSpentList.add(objHoursSpent);
						} else {
							updateHoursSpentList.add(objHoursSpent);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			daoSession.clear();
			if (addHoursSpentList.size() > 0) {
				objDLHoursSpentDBOperations.InsertAllHoursSpentToDB(addHoursSpentList);
			}
			if (addHoursSpentList.size() > 0) {
				addHoursSpentList.clear();
			}

			if (updateHoursSpentList.size() > 0) {
				objDLHoursSpentDBOperations.UpdateAllHoursSpentInDB(updateHoursSpentList);
			}

			if (updateHoursSpentList.size() > 0) {
				updateHoursSpentList.clear();
			}
		}

		JSONArray hoursNotesArray = objCompleteCase.hoursNotesArray;
		DLHoursNotesDBOperations objDLHoursNotesDBOperations = new DLHoursNotesDBOperations();

		if (hoursNotesArray != null) {
			ArrayList<clsHoursNotes> hoursNoteListInsert = new ArrayList<clsHoursNotes>();
			ArrayList<clsHoursNotes> hoursNoteListUpdate = new ArrayList<clsHoursNotes>();

			if (SharedVariables.legal_plex_db == null) {
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();

			for (int i = 0; i < hoursNotesArray.length(); i++) {

				try {
					// Notes are checked against the server ID of their hours-spent entry
					// (notesHourSpentID) rather than a case ID. Index 1 of the result is passed
					// straight in as a long.
					long[] longIdsArray = objDLHoursNotesDBOperations
							.checkHoursNotesInDB(hoursNotesArray.getJSONObject(i).getInt("hoursNoteID"),
									hoursNotesArray.getJSONObject(i).getInt("notesHourSpentID"),
									objBLCommonOperations.convertStringToDate(hoursNotesArray.getJSONObject(i)
											.getString("hoursNoteUpdateTimestamp")),
									daoSession);

					if (longIdsArray[0] != -2) {
						clsHoursNotes objHoursNotes = new clsHoursNotes(Long.valueOf(longIdsArray[0] == -1 ? 0 : longIdsArray[0]),Integer.valueOf(
								hoursNotesArray.getJSONObject(i).getInt("hoursNoteID")),longIdsArray[1],
								hoursNotesArray.getJSONObject(i).getInt("notesHourSpentID"),
								hoursNotesArray.getJSONObject(i).getString("hoursNote"),Integer.valueOf(
										hoursNotesArray.getJSONObject(i).getInt("hoursNoteAddedByEmployeeID")),
										objBLCommonOperations.convertStringToDate(hoursNotesArray.getJSONObject(i)
												.getString("hoursNoteAddedTimestamp")),objBLCommonOperations
												.convertStringToDate(hoursNotesArray.getJSONObject(i)
														.getString("hoursNoteUpdateTimestamp")),Boolean
														.valueOf(false),Boolean.valueOf(hoursNotesArray
																.getJSONObject(i).getBoolean("isHoursNoteDeleted")));

						if (longIdsArray[0] == -1) {
							hoursNoteListInsert.add(objHoursNotes);
						}
						else {
							hoursNoteListUpdate.add(objHoursNotes);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			daoSession.clear();
			if (hoursNoteListInsert.size() > 0) {
				objDLHoursNotesDBOperations.InsertAllHoursNotesToDB(hoursNoteListInsert);
			}
			
			if (hoursNoteListInsert.size() > 0) {
				hoursNoteListInsert.clear();
			}

			if (hoursNoteListUpdate.size() > 0) {
				objDLHoursNotesDBOperations.UpdateAllHoursNotesInDB(hoursNoteListUpdate);
			}

			if (hoursNoteListUpdate.size() > 0) {
				hoursNoteListUpdate.clear();
			}
		}

		// Invoices are saved before invoice items and payments, because those sections resolve an
		// invoice's local id by its server invoice ID.
		DLInvoicesDBOperations invoicesDBOperations = new DLInvoicesDBOperations();
		DLCaseDBOperations objDLCaseDBOperations2 = new DLCaseDBOperations();
		JSONArray InvoicesArray = objCompleteCase.InvoicesArray;

		if (InvoicesArray != null) {
			ArrayList<clsInvoices> invoicesInsertDBList = new ArrayList<clsInvoices>();
			ArrayList<clsInvoices> invoicesUpdateDBList = new ArrayList<clsInvoices>();

			for (int j = 0; j < InvoicesArray.length(); j++) {
				// optJSONObject returns null for an element that is not an object, so such entries
				// are skipped quietly instead of throwing.
				JSONObject invoiceObj = InvoicesArray.optJSONObject(j);
				if (invoiceObj != null) {
					try {
						clsInvoices dbObjInvoice = invoicesDBOperations
								.getInvoiceByInvoiceId(invoiceObj
										.getInt("invoiceID"));
						clsCase dbObjCase2 = objDLCaseDBOperations2
								.getCaseForCaseId(invoiceObj
										.getInt("invoiceCaseID"));
						int caseId = 0;
						// An invoice is saved only when its case is stored locally. The case's
						// local id is narrowed to int for the invoice's case link.
						if(dbObjCase2 != null){
							caseId = dbObjCase2.getId().intValue();
							// invoiceDiscountPercent arrives as a string and is parsed with
							// Double.parseDouble. A non-numeric value throws
							// NumberFormatException, which the catch below prints, and this
							// invoice is skipped. Example: "12.5" gives 12.5, while "" skips the
							// row.
							clsInvoices objInvoices = new clsInvoices(
									Long.valueOf(0),
									Integer.valueOf(invoiceObj.getInt("invoiceID")),
									invoiceObj.getString("invoiceNumber"),
									Integer.valueOf(invoiceObj.getInt("invoiceFirmID")),
									Integer.valueOf(invoiceObj.getInt("invoiceCaseID")),
									Integer.valueOf(caseId),
									Integer.valueOf(invoiceObj.getInt("invoiceStatus")),
									invoiceObj.getString("userGivenInvoiceDate"),
									invoiceObj.getString("invoicePersonFirstName"),
									invoiceObj.getString("invoicePersonLastName"),
									invoiceObj.getString("invoicePersonAddressLine1"),
									invoiceObj.getString("invoicePersonAddressLine2"),
									invoiceObj.getString("invoicePersonCity"),
									invoiceObj.getString("invoicePersonState"),
									invoiceObj.getString("invoicePersonZIP"),
									invoiceObj.getString("invoiceEmailAddress"),
									Integer.valueOf(invoiceObj.getInt("invoiceCreatedByEmployeeID")),
									Double.valueOf(Double.parseDouble(invoiceObj.getString("invoiceDiscountPercent"))),
									invoiceObj.getString("invoiceNotesVisibleToClient"),
									invoiceObj.getString("invoiceTermsAndConditions"),
									Boolean.valueOf(invoiceObj.getBoolean("isInvoiceDeleted")),
									objBLCommonOperations.convertStringToDate(invoiceObj.getString("invoiceAddedTimestamp")),
									objBLCommonOperations.convertStringToDate(invoiceObj.getString("invoiceUpdatedTimestamp")),
									Boolean.valueOf(false),
									Boolean.valueOf(invoiceObj.getBoolean("isInvoiceSendEmailPending")));
							if (dbObjInvoice == null) {
								invoicesInsertDBList.add(objInvoices);
							} else {
								// Invoices are matched by invoiceID. An existing one is replaced
								// only when compareDates(server, local) is true, and it keeps the
								// stored id.
								if (objBLCommonOperations.compareDates(
										objInvoices.getInvoiceUpdatedTimestamp(),
										dbObjInvoice.getInvoiceUpdatedTimestamp()))
								{
									objInvoices.setId(dbObjInvoice.getId());
									invoicesUpdateDBList.add(objInvoices);
								}
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Invoices are written after the loop, inserts first, so the item and payment sections
			// below can find them by server ID.
			if (invoicesInsertDBList.size() > 0) {
				invoicesDBOperations.insertAllInvoicesToDB(invoicesInsertDBList);
				invoicesInsertDBList.clear();
			}

			if (invoicesUpdateDBList.size() > 0) {
				invoicesDBOperations.updateAllInvoicesToDB(invoicesUpdateDBList);
				invoicesUpdateDBList.clear();
			}
		}

		JSONArray InvoicesItemsArray = objCompleteCase.InvoicesItemsArray;
		DLInvoiceItemsDBOperations invoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
		if (InvoicesItemsArray != null) {
			ArrayList<clsInvoiceItems> itemsInsertDBList = new ArrayList<clsInvoiceItems>();
			ArrayList<clsInvoiceItems> itemsUpdateDBList = new ArrayList<clsInvoiceItems>();

			for (int j = 0; j < InvoicesItemsArray.length(); j++) {
				try{
					// An item is saved only when its invoice is stored locally. The invoice's
					// local id, narrowed to int, links the item to it.
					JSONObject invoiceItemObj = InvoicesItemsArray.optJSONObject(j);
					if (invoiceItemObj != null) {
						clsInvoices dbObjInvoice = invoicesDBOperations
								.getInvoiceByInvoiceId(invoiceItemObj
										.getInt("invoiceItemInvoiceID"));
						if (dbObjInvoice != null) {
							System.out.println("Kiran Invoice Item Name : "+invoiceItemObj.getString("invoiceItemName"));
							System.out.println("Kiran Invoice Items Deleted Status : "+invoiceItemObj.getBoolean("isInvoiceItemDeleted"));
							// Unit cost, quantity and both tax percents arrive as strings and are
							// parsed as doubles. Any exception, including a bad number, skips this
							// item through the catch (Exception) below.
							clsInvoiceItems objInvoices = new clsInvoiceItems(
									Long.valueOf(0),
									Integer.valueOf(invoiceItemObj.getInt("invoiceItemID")),
									Integer.valueOf(invoiceItemObj.getInt("invoiceItemCreatedByEmployeeID")),
									invoiceItemObj.getString("invoiceItemName"),
									Integer.valueOf(invoiceItemObj.getInt("invoiceItemType")),
									Integer.valueOf(invoiceItemObj.getInt("invoiceItemInvoiceID")),
									Integer.valueOf(dbObjInvoice.getId().intValue()),
									Double.valueOf(Double.parseDouble(invoiceItemObj.getString("invoiceItemUnitCost"))),
									invoiceItemObj.getString("invoiceItemDescription"),
									Double.valueOf(Double.parseDouble(invoiceItemObj.getString("invoiceItemQuantity"))),
									invoiceItemObj.getString("invoiceItemTaxName1"),
									Double.valueOf(Double.parseDouble(invoiceItemObj.getString("invoiceItemTaxPercent1"))),
									invoiceItemObj.getString("invoiceItemTaxName2"),
									Double.valueOf(Double.parseDouble(invoiceItemObj.getString("invoiceItemTaxPercent2"))),
									Boolean.valueOf(invoiceItemObj.getBoolean("isInvoiceItemDeleted")),
									Boolean.valueOf(false),
									objBLCommonOperations.convertStringToDate(invoiceItemObj.getString("invoiceItemAddedTimestamp")),
									objBLCommonOperations.convertStringToDate(invoiceItemObj.getString("invoiceItemUpdatedTimestamp")));
							clsInvoiceItems dbObjInvoiceItem = invoiceItemsDBOperations
									.getInvoiceItemById(invoiceItemObj.getInt("invoiceItemID"));

							if (dbObjInvoiceItem == null) {
								itemsInsertDBList.add(objInvoices);
							} else {
								if (objBLCommonOperations.compareDates(
										objInvoices.getInvoiceItemUpdatedTimestamp(),
										dbObjInvoiceItem.getInvoiceItemUpdatedTimestamp()))
								{
									objInvoices.setId(dbObjInvoiceItem.getId());
									itemsUpdateDBList.add(objInvoices);
								}
							}
						}
					}
					// Both lists are written inside the loop, so each item is stored right after
					// it is processed rather than in one batch at the end.
					if (itemsInsertDBList.size() > 0) {
						invoiceItemsDBOperations.insertAllItemsToDB(itemsInsertDBList);
						itemsInsertDBList.clear();
					}

					if (itemsUpdateDBList.size() > 0) {
						invoiceItemsDBOperations.updateAllItemsToDB(itemsUpdateDBList);
						itemsUpdateDBList.clear();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

		JSONArray paymentsArray = objCompleteCase.paymentsArray;
		if (paymentsArray != null) {
			DLPaymentDBOperations dlPaymentDbOperations = new DLPaymentDBOperations();
			ArrayList<clsPayment> paymentInsertDBList = new ArrayList<clsPayment>();
			ArrayList<clsPayment> paymentUpdateDBList = new ArrayList<clsPayment>();

			for (int j = 0; j < paymentsArray.length(); j++) {

				try{
					JSONObject paymentObj = paymentsArray.optJSONObject(j);
					if (paymentObj != null) {

						clsInvoices dbObjInvoice = invoicesDBOperations
								.getInvoiceByInvoiceId(paymentObj
										.getInt("paymentInvoiceID"));
						clsCase dbObjCase2 = objDLCaseDBOperations2
								.getCaseForCaseId(paymentObj
										.getInt("paymentCaseID"));
						// A payment needs both its invoice and its case stored locally. Their
						// local ids, narrowed to int, are stored beside the server IDs.
						if (dbObjInvoice != null && dbObjCase2 != null ) {

							// paymentAmount is parsed from a string. A parse or JSON error skips
							// this payment through the catch (Exception) below, and the batches
							// are written after the loop.
							clsPayment objPayments = new clsPayment(
									Long.valueOf(0),
									Integer.valueOf(paymentObj.getInt("paymentID")),
									Integer.valueOf(paymentObj.getInt("paymentInvoiceID")),
									Integer.valueOf(dbObjInvoice.getId().intValue()),
									Integer.valueOf(paymentObj.getInt("paymentCaseID")),
									Integer.valueOf(dbObjCase2.getId().intValue()),
									paymentObj.getString("userGivenPaymentDate"),
									paymentObj.getString("paymentNote"),
									Boolean.valueOf(paymentObj.getBoolean("isPaymentDeleted")),
									Boolean.valueOf(paymentObj.getBoolean("isPaymentTakenUsingCreditCard")),
									Double.valueOf(Double.parseDouble(paymentObj.getString("paymentAmount"))),
									paymentObj.getString("paymentType"),
									objBLCommonOperations.convertStringToDate(paymentObj.getString("paymentAddedTimestamp")),
									objBLCommonOperations.convertStringToDate(paymentObj.getString("paymentUpdatedTimestamp")),	
									Integer.valueOf(paymentObj.getInt("paymentCreatedEmployeeID")),
									Boolean.valueOf(false));


							clsPayment savedPayment = dlPaymentDbOperations
									.getPaymentByPaymentId(paymentObj.getInt("paymentID"));
							if(savedPayment == null){
								paymentInsertDBList.add(objPayments);
							}else{
								// When the server copy is newer, the payment takes the stored id
								// and is queued for update.
								if(objBLCommonOperations.compareDates(objPayments.getPaymentUpdatedTimestamp(), 
										savedPayment.getPaymentUpdatedTimestamp())){
									objPayments.setId(savedPayment.getId());

									paymentUpdateDBList.add(objPayments);
								}
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if (paymentInsertDBList.size() > 0) {
				dlPaymentDbOperations.InsertAllPaymentsToDB(paymentInsertDBList);
				paymentInsertDBList.clear();
			}

			if (paymentUpdateDBList.size() > 0) {
				dlPaymentDbOperations.updateAllPaymentsInDB(paymentUpdateDBList);
				paymentUpdateDBList.clear();
			}
		}

		JSONArray futurePaymentsArray = objCompleteCase.FuturePayments;
		DLFuturePaymentDBOperations futurePaymentsDBOperations = new DLFuturePaymentDBOperations();
		if (futurePaymentsArray != null) {
			ArrayList<clsFuturePayments> fPaymentInsertDBList = new ArrayList<clsFuturePayments>();
			ArrayList<clsFuturePayments> fPaymentUpdateDBList = new ArrayList<clsFuturePayments>();

			for (int j = 0; j < futurePaymentsArray.length(); j++) {
				JSONObject fPaymentObj = futurePaymentsArray.optJSONObject(j);
				if (fPaymentObj != null) {
					try {
						// A future payment is stored only when its case exists locally. Its
						// scheduled date goes through convertStringToDate, like the timestamps.
						clsCase dbObjCase2 = objDLCaseDBOperations2
								.getCaseForCaseId(fPaymentObj
										.getInt("futurePaymentCaseID"));
						if(dbObjCase2 != null) {
							clsFuturePayments dbObjfPayment = futurePaymentsDBOperations
									.getFuturePaymentById(fPaymentObj
											.getInt("futurePaymentID"));
							clsFuturePayments objfPayments = new clsFuturePayments(
									Long.valueOf(0),
									Integer.valueOf(fPaymentObj.getInt("futurePaymentID")),
									Integer.valueOf(fPaymentObj.getInt("futurePaymentCaseID")),
									Integer.valueOf(dbObjCase2.getId().intValue()),
									Double.valueOf(Double.parseDouble(fPaymentObj.getString("futurePaymentAmount"))),
									Integer.valueOf(fPaymentObj.getInt("futurePaymentStatus")),
									Integer.valueOf(fPaymentObj.getInt("futurePaymentCreatedEmployeeID")),
									objBLCommonOperations.convertStringToDate(fPaymentObj.getString("futurePaymentScheduledDate")),
									fPaymentObj.getString("futurePaymentNote"),
									Boolean.valueOf(fPaymentObj.getBoolean("isFuturePaymentDeleted")),
									objBLCommonOperations.convertStringToDate(fPaymentObj.getString("futurePaymentAddedTimestamp")),
									objBLCommonOperations.convertStringToDate(fPaymentObj.getString("futurePaymentUpdatedTimestamp")), 
									Boolean.valueOf(false));

							// Matched by futurePaymentID. Unknown ones are inserted, and known
							// ones are replaced only when compareDates(server, local) is true,
							// keeping the stored id.
							if (dbObjfPayment == null) {

								System.out
										.println("Future Payment not exists called for insert : "
												+ dbObjfPayment);
								fPaymentInsertDBList.add(objfPayments);

							} else {
								System.out
										.println("Comparing Future Payment Dates");
								if (objBLCommonOperations.compareDates(
										objfPayments
												.getFuturePaymentUpdatedTimestamp(),
												dbObjfPayment
												.getFuturePaymentUpdatedTimestamp())) {
									System.out
											.println("Server is Latest called for update : ");
									objfPayments.setId(dbObjfPayment
											.getId());
									fPaymentUpdateDBList.add(objfPayments);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			if (fPaymentInsertDBList.size() > 0) {
				futurePaymentsDBOperations
						.insertAllFuturePaymentsToDB(fPaymentInsertDBList);
				fPaymentInsertDBList.clear();
			}

			if (fPaymentUpdateDBList.size() > 0) {
				futurePaymentsDBOperations
						.updateAllFuturePaymentsToDB(fPaymentUpdateDBList);
				fPaymentUpdateDBList.clear();
			}
		}

		JSONArray CreditsArray = objCompleteCase.CreditsArray;
		DLCreditDBOperations creditsDBOperations = new DLCreditDBOperations();
		if (CreditsArray != null) {
			ArrayList<clsCredit> creditInsertDBList = new ArrayList<clsCredit>();
			ArrayList<clsCredit> creditUpdateDBList = new ArrayList<clsCredit>();
			for (int j = 0; j < CreditsArray.length(); j++) {
				try{
					JSONObject creditObj = CreditsArray.optJSONObject(j);
					if (creditObj != null) {
						clsCase dbObjCase2 = objDLCaseDBOperations2
								.getCaseForCaseId(creditObj
										.getInt("creditCaseID"));
						// Credits need their case stored locally. The amount is parsed from a
						// string, and any exception skips the credit.
						if (dbObjCase2 != null) {
							clsCredit objCredits = new clsCredit(
									Long.valueOf(0),
									Integer.valueOf(creditObj.getInt("creditID")),
									Integer.valueOf(creditObj.getInt("creditCaseID")),
									Integer.valueOf(dbObjCase2.getId().intValue()),
									Integer.valueOf(creditObj.getInt("creditCreatedByEmployeeID")),
									creditObj.getString("creditAmountReceivedType"),
									Double.valueOf(Double.parseDouble(creditObj.getString("creditAmount"))),
									creditObj.getString("creditNotes"),
									Boolean.valueOf(creditObj.getBoolean("isCreditDelete")),
									Boolean.valueOf(creditObj.getBoolean("isCreditTakenUsingCreditCard")),
									creditObj.getString("userGivenCreditDate"),
									Boolean.valueOf(false),
									objBLCommonOperations.convertStringToDate(creditObj.getString("creditAddedTimestamp")),
									objBLCommonOperations.convertStringToDate(creditObj.getString("creditUpdatedTimestamp")));
							clsCredit dbObjCredit = creditsDBOperations
									.getCreditByCreditId(creditObj.getInt("creditID"));
							if (dbObjCredit == null) {
								creditInsertDBList.add(objCredits);
							} else {
								if (objBLCommonOperations.compareDates(
										objCredits.getCreditUpdatedTimestamp(),
										dbObjCredit.getCreditUpdatedTimestamp())){
									objCredits.setId(dbObjCredit.getId());
									creditUpdateDBList.add(objCredits);
								}
							}
						}

						// As with invoice items, both lists are written on every pass of the loop,
						// so each credit is stored on its own.
						if (creditInsertDBList.size() > 0) {
							creditsDBOperations.insertAllCreditsToDB(creditInsertDBList);
							creditInsertDBList.clear();
						}

						if (creditUpdateDBList.size() > 0) {
							creditsDBOperations.updateAllCreditsToDB(creditUpdateDBList);
							creditUpdateDBList.clear();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

		JSONArray caseTagsArray = objCompleteCase.caseTagsArray;
		DLCaseTagDBOperations objDlCaseTagDBOperations = new DLCaseTagDBOperations();
		DLTagDBOperations objDLTagDBOperations = new DLTagDBOperations();

		if (caseTagsArray != null) {
			ArrayList<clsCaseTags> insertDBList = new ArrayList<clsCaseTags>();
			ArrayList<clsCaseTags> updateDBList = new ArrayList<clsCaseTags>();

			for (int i = 0; i < caseTagsArray.length(); i++) {
				try{
					JSONObject caseTagObject = caseTagsArray.optJSONObject(i);
					Log.e("BLDetailScreenOps", "download case tags for detail screen json"+caseTagObject.toString());
					if (caseTagObject != null) {
						// A case tag is saved only when both its case and its tag are stored
						// locally. Their local ids, narrowed to int, are kept beside the server
						// IDs.
						clsCase savedCase = objDLCaseDBOperations2.getCaseForCaseId(caseTagObject.getInt("caseTagCaseID"));

						clsTags savedTagsvalue = objDLTagDBOperations.getTagByTagId(caseTagObject.getInt("caseTagTagID"));
						Log.e("BLDetailScreenOps", "download case tags for detail screen");
						if (savedCase != null && savedTagsvalue != null) {
							clsCaseTags objCaseTags = new clsCaseTags(
									Long.valueOf(0),
									Integer.valueOf(caseTagObject.getInt("caseTagID")),
									Integer.valueOf(caseTagObject.getInt("caseTagCaseID")),
									Integer.valueOf(caseTagObject.getInt("caseTagTagID")),
									Integer.valueOf(caseTagObject.getInt("caseTagAddedByEmployeeID")),
									Integer.valueOf(savedCase.getId().intValue()),
									Integer.valueOf(savedTagsvalue.getId().intValue()),
									Boolean.valueOf(caseTagObject.getBoolean("isCaseTagDeleted")),
									Boolean.valueOf(false),
									objBLCommonOperations.convertStringToDate(caseTagObject.getString("caseTagAddedTimestamp")),
									objBLCommonOperations.convertStringToDate(caseTagObject.getString("caseTagUpdatedTimestamp")));
							Log.e("BLDetailScreenOps", "downloaded case tagsobject:"+objCaseTags.toString());
							// The existing row is found by the tag's local id together with the
							// server caseTagID. If nothing matches, the tag is inserted; otherwise
							// it is replaced when compareDates(server, local) is true.
							clsCaseTags savedObjCaseTags = objDlCaseTagDBOperations.getCaseTagByTagDescWithCaseTagID(savedTagsvalue.getId(), caseTagObject.getInt("caseTagID"));
							Log.e("BLDetailScreenOps", "downloaded case temp tagsobject:"+objCaseTags.toString());
							if (savedObjCaseTags == null) {
								insertDBList.add(objCaseTags);
							} else {
								Log.e("BLDetailScreenOps", "downloaded case tags object from db else case:"+savedObjCaseTags.toString());
								Log.e("BLDetailScreenOps", "downloaded case tags object from db else case server date:"+objCaseTags.getCaseTagUpdatedTimestamp());
								Log.e("BLDetailScreenOps", "downloaded case tags object from db else case db date:"+savedObjCaseTags.getCaseTagUpdatedTimestamp());
								if (objBLCommonOperations.compareDates(objCaseTags.getCaseTagUpdatedTimestamp(), savedObjCaseTags.getCaseTagUpdatedTimestamp())) {
									Log.e("BLDetailScreenOps", "downloaded case tags object from db else case if dates not equal:"+objCaseTags.getCaseTagUpdatedTimestamp());
									objCaseTags.setId(savedObjCaseTags.getId());
									updateDBList.add(objCaseTags);
								}
							}
						}

						Log.e("BLDetailScreenOps", "download case tags for detail screen add size:"+insertDBList.size());
						Log.e("BLDetailScreenOps", "download case tags for detail screen update size:"+updateDBList.size());
						// Written inside the loop, so each tag is stored as soon as it is
						// processed.
						if (insertDBList.size() > 0) {
							objDlCaseTagDBOperations.insertCaseTagsListToDB(insertDBList);
							insertDBList.clear();
						}

						if (updateDBList.size() > 0) {
							objDlCaseTagDBOperations.updateCaseTagsListInDB(updateDBList);
							updateDBList.clear();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	// function to download cases for the given case IDs
	public void downloadCaseByCaseIDWhileCasesDownload(ArrayList<Integer> dataFromWSObjectList){
		// A null list does nothing. Each ID is fetched in turn on the calling thread and merged
		// when the code is 1.
		if(dataFromWSObjectList != null){
			for(int i = 0; i< dataFromWSObjectList.size(); i++){
				clsCredentials credentials = SharedVariables.getCredentials();
				getCaseObjectByCaseIDRequest request = new getCaseObjectByCaseIDRequest(
						credentials, dataFromWSObjectList.get(i));
				getCaseObjectByCaseIDResponse response = new wsGetCaseObjectByCaseID()
				.GetCaseObjectByCaseIDFromServer(request);
				// The error goes into refreshCaseObjError, the same field the refresh flow uses.
				refreshCaseObjError = response.objError;
				if(refreshCaseObjError.errorCode == 1){
					clsCompleteCase objCompleteCase = response.objCompleteCase;
					downloadCaseAndCaseDetails(objCompleteCase);
				}else {
					// Code 100 also flags invalid credentials. Codes 100, 10000 and 0 all mark the
					// sync as stopped and failed and end the loop, leaving later IDs unfetched.
					// Any other failure code skips just that case. Example: for IDs [5, 8, 9], if
					// 8 returns 0, only case 5 is merged.
					if (refreshCaseObjError.errorCode == 100) {
						SharedVariables.InvalidCredentialsOccured = true;
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
						return;
					} else if (refreshCaseObjError.errorCode == 10000
							|| refreshCaseObjError.errorCode == 0) {
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
						return;
					}
				}
			}
		}
	}

	// function to refresh case by caseID from server and send broadcast
	// to update details screen UI
	public void getCasebyCaseIdForCaseRefresh(final Activity activity,
			final int caseID) {
		// With no network an alert is shown. Otherwise the fetch and merge run on a new thread
		// behind a progress dialog.
		BLCommonOperations objBlCommonOperations = new BLCommonOperations();
		boolean isInternetConnected = objBlCommonOperations
				.checkInternetConnection(activity);
		if (isInternetConnected) {
			final ProgressDialog progressDialog = SharedVariables
					.showActivityIndicator(SharedVariables.globalContext
							.getString(R.string.progress_wait_message), activity);

			// This thread owns the network call, the merge and the database read. Its results
			// reach the UI only through the two refresh fields.
			new Thread(new Runnable() {
				@Override
				public void run() {
					clsCredentials credentials = SharedVariables.getCredentials();
					getCaseObjectByCaseIDRequest request = new getCaseObjectByCaseIDRequest(
							credentials, caseID);
					getCaseObjectByCaseIDResponse response = new wsGetCaseObjectByCaseID()
							.GetCaseObjectByCaseIDFromServer(request);
					refreshCaseObjError = response.objError;
					if(refreshCaseObjError.errorCode == 1){
						clsCompleteCase objCompleteCase = response.objCompleteCase;
                        Log.e("BLDetailScreenOps", "errorcode 1 before download call:");
						downloadCaseAndCaseDetails(objCompleteCase);
                        Log.e("BLDetailScreenOps", "errorcode 1 after download call:");
					}

					// The case is read back from the database whatever the error code, so a
					// refresh that ends in an unlisted error code can still pass on the copy
					// stored earlier. An exception during the read leaves refreshCaseobjCase as it
					// was.
					try {
						DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
						refreshCaseobjCase = objDLCaseDBOperations
								.getCaseForCaseId(caseID);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The UI runnable reads refreshCaseObjError directly. The worker has already
					// set it from the response before posting.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							SharedVariables.hideActivityIndicator(progressDialog);

							// The home screen is always told to rebuild its case list when the
							// refresh finishes, before any error handling.
							if(SharedVariables.HomeScreenContext !=null){
								Intent rebuildIntent = new Intent(SharedVariables.globalContext.getString(R.string.display_cases_list_rebuild_action_identifier));
								SharedVariables.HomeScreenContext.sendBroadcast(rebuildIntent);
							}

							// get case and send broadcast to update UI for detail screen activity
							if(refreshCaseObjError.errorCode == 10000){
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.multiple_login_no_network_error_message), activity);
							}
							else if(refreshCaseObjError.errorCode == 0){
								SharedVariables.showAlertMessage("" + refreshCaseObjError.errorDescription, activity);
							}
							else if(refreshCaseObjError.errorCode ==100){
								SharedVariables.performLogOutFromDetailsScreen(activity, SharedVariables.HomeScreenContext);
							}else if (refreshCaseobjCase != null) {
								// An open client details screen is updated by broadcast. Otherwise
								// the details screen is started only when displaycasedetails is
								// set, and the flag is cleared first so this refresh uses up the
								// request.
								if (SharedVariables.ClientDetailsScreenContext != null) {
									Intent intent = new Intent(
											SharedVariables.globalContext
													.getString(R.string.display_client_details_action_identificatioin));
									intent.putExtra(
											SharedVariables.globalContext
													.getString(R.string.display_client_details_case_key),
													refreshCaseobjCase);
									SharedVariables.ClientDetailsScreenContext
											.sendBroadcast(intent);
								} else if (SharedVariables.displaycasedetails) {
									SharedVariables.displaycasedetails = false;
									Intent i = new Intent(activity,
											ClientDetailsScreen.class);
									Bundle args = new Bundle();
									args.putParcelable("clsCaseObj", refreshCaseobjCase);
									args.putInt("position", 0);
									i.putExtras(args);
									activity.startActivity(i);
								}
							}

							// The error is reset after use, and the generated-file screen is
							// closed if it is open. The files screen then gets a refresh
							// broadcast, or if it is not open, the add-item screen gets an
							// upload-success broadcast.
							refreshCaseObjError = null;
							if (SharedVariables.GeneratedFileScreen != null) {
								SharedVariables.GeneratedFileScreen.finish();
							}
							if (SharedVariables.FilesScreenContext != null) {
								Intent intent = new Intent(
										SharedVariables.globalContext
												.getString(R.string.refresh_files));
								SharedVariables.FilesScreenContext
										.sendBroadcast(intent);
							} else if (SharedVariables.AddNewItemSelectScreen != null) {
								Intent successIntent = new Intent(
										SharedVariables.globalContext
												.getString(R.string.file_upload_success));
								SharedVariables.AddNewItemSelectScreen
										.sendBroadcast(successIntent);
							}
						}
					});
				}
			}).start();
		} else {
			SharedVariables
					.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.no_network_alert_message),
							activity);
		}
	}

	// function to get Bitmap For Client
	public Bitmap getQRImageForClient(Activity activity, clsCase objCase,
			int imageSize) {
		Bitmap bitmap = null;

		String codeString = getQRFormattedStringForClient(objCase);

		// The intent only carries the encoder's inputs: the ZXing encode action, the QR_CODE
		// format, the text type and the formatted data. It is passed to generateImage, not
		// started.
		Intent qrCodeGenerateIntent = new Intent();
		qrCodeGenerateIntent.setAction("com.google.zxing.client.android.ENCODE");
		qrCodeGenerateIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE
				.toString());
		qrCodeGenerateIntent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
		qrCodeGenerateIntent.putExtra("ENCODE_DATA", codeString);

		bitmap = generateImage(activity, qrCodeGenerateIntent, imageSize);

		return bitmap;
	}

	// function to get formatted string for QR generation for client
	public String getQRFormattedStringForClient(clsCase objCase) {
		int caseID = -1;

		String delimeter = SharedVariables.globalContext
				.getString(R.string.qr_code_data_delimiter);

		// caseID always ends up as the case's own ID, because -1 is also the default. getCaseID()
		// must not be null, or intValue throws NullPointerException.
		if (objCase.getCaseID().intValue() != -1) {
			caseID = objCase.getCaseID().intValue();
		}

		// Fields are joined with the delimiter string resource in this order: prefix, case ID,
		// title, the fixed values 1 and 0, then the access level ID. Example: with delimiter d,
		// case 42 titled Smith with access level 3 gives prefix d 42 d Smith d 1 d 0 d 3.
		String formattedString = "qr.casefiles.example" + delimeter
				+ caseID
				+ delimeter
				+ objCase.getCaseTitle()
				+ delimeter
				+ 1
				+ delimeter
				+ 0
				+ delimeter +objCase.getCaseAccessLevelID();
		return formattedString;
	}

	// function to get Bitmap For Non Client
	public Bitmap getQRImageForNonClient(Activity activity,
			PLclsCaseForTable objPLclsCaseForTable, int imageSize) {
		Bitmap bitmap = null;
		// Builds the same intent as getQRImageForClient, but from the table row instead of a case.
		String codeString = getQRFormattedStringForNonClient(objPLclsCaseForTable);

		Intent qrCodeGenerateIntent = new Intent();
		qrCodeGenerateIntent.setAction("com.google.zxing.client.android.ENCODE");
		qrCodeGenerateIntent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE
				.toString());
		qrCodeGenerateIntent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
		qrCodeGenerateIntent.putExtra("ENCODE_DATA", codeString);

		bitmap = generateImage(activity, qrCodeGenerateIntent, imageSize);

		return bitmap;

	}

	// function to get formatted string for QR generation for non client
	public String getQRFormattedStringForNonClient(
			PLclsCaseForTable objPLclsCaseForTable) {
		int caseID = -1;

		String delimeter = SharedVariables.globalContext
				.getString(R.string.qr_code_data_delimiter);
		Integer recordID = null;
		// recordID stays null unless it is positive, and string concatenation renders a null
		// Integer as the text null.
		if (objPLclsCaseForTable.recordID > 0) {
			recordID = objPLclsCaseForTable.recordID;
		}

		// A recordCaseID of -1 or 0 leaves caseID at -1. Any other value is used as it is.
		if (objPLclsCaseForTable.recordCaseID == -1
				|| objPLclsCaseForTable.recordCaseID == 0) {
			
		} else {
			caseID = objPLclsCaseForTable.recordCaseID;
		}

		// Fields are joined in this order: prefix, case ID, title, dataset ID, record ID, then a
		// literal 0. Example: recordCaseID 0, title T, dataset 7 and recordID 0 give prefix d -1 d
		// T d 7 d null d 0.
		String formattedString = "qr.casefiles.example" + delimeter
				+ caseID
				+ delimeter
				+ objPLclsCaseForTable.recordDisplayTitle
				+ delimeter
				+ objPLclsCaseForTable.recordDatasetID
				+ delimeter
				+ recordID
				+ delimeter
				+ "0";
		return formattedString;
	}
}
