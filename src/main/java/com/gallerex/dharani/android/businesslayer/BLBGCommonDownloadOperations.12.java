package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.CreditPurchasePlansDBOperations;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlans;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.getPurchasePlansRequest;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.getPurchasePlansResponse;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.wsGetPurchasePlans;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.CreditsPurchasesDBOperations;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.clsCreditsPurchase;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.getCreditsPurchaseRequest;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.getCreditsPurchaseResponse;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.wsGetCreditsPurchase;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.PersonAddress.DLPersonAddressDBOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.PersonAddress.getPersonAddressesRequest;
import com.gallerex.dharani.android.datalayer.PersonAddress.getPersonAddressesResponse;
import com.gallerex.dharani.android.datalayer.PersonAddress.wsGetPersonAddresss;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download routines for person addresses, purchase plans and purchased
 * credits; each one fetches pages from the server, stores new or changed
 * rows, and notifies the open screens.
 */
public class BLBGCommonDownloadOperations {

	/**
	 * These fields are read when the object is built. Credentials fetched after a new login are
	 * not seen by an instance created earlier.
	 */
	private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
	private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
	private final clsCredentials credentials = SharedVariables.getCredentials();
	private static final String TAG = null;

	/**
	 * Downloads person addresses page by page since the last sync time and stores new or changed
	 * rows. Screens that are open are then told which person ids were affected. Failures are
	 * recorded in the shared sync flags; the returned error is that of the last page fetched.
	 */
	public clsError downloadPersonAddresses() {

		clsError objError;
		wsGetPersonAddresss objWsGetPersonAddresss;
		DLPersonAddressDBOperations objDlPersonAddressDBOperations;
		DLCasePersonDBOperations objDlCasePersonDBOperations;

		String lastSyncTime;
		int recordsCount;

		ArrayList<clsPersonAddress> newPersonAddressList;
		ArrayList<clsPersonAddress> updatePersonAddressList;

		JSONArray personAddressArray;
		JSONObject jsonObject = null;

		clsPersonAddress objClsPersonAddress;
		clsPersonAddress objExistingPersonAddress;
		clsCasePerson objClsCasePerson;

		objWsGetPersonAddresss = new wsGetPersonAddresss();
		objDlPersonAddressDBOperations = new DLPersonAddressDBOperations();
		objDlCasePersonDBOperations = new DLCasePersonDBOperations();
		getPersonAddressesRequest objGetPersonAddressesRequest;
		getPersonAddressesResponse objGetPersonAddressesResponse;

		recordsCount = SharedVariables.records_count;
		lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();

		do {

			// Every page is capped at the records_count setting. The upper bound is the server
			// time at which this sync began, so rows changed during the sync wait for the next
			// run.
			objGetPersonAddressesRequest = new getPersonAddressesRequest(credentials, recordsCount, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
			objGetPersonAddressesResponse = objWsGetPersonAddresss.getPersonAddressFromServer(objGetPersonAddressesRequest);

			objError = objGetPersonAddressesResponse.objError;

			if (objError.errorCode == 1) {
				personAddressArray = objGetPersonAddressesResponse.personAddressArray;
				if (personAddressArray != null) {
					newPersonAddressList = new ArrayList<clsPersonAddress>();
					updatePersonAddressList = new ArrayList<clsPersonAddress>();

					// The database is created on demand so this can run before the login screen
					// has opened it. A failure is only logged, and the next line then works with
					// whatever legal_plex_db holds.
					if (SharedVariables.legal_plex_db == null)
						try {
							new DLLoginScreenOperations().createDatabase();
						} catch (Exception e) {

							e.printStackTrace();
						}
					DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();

					for (int i = 0; i < personAddressArray.length(); i++) {
						try {
							jsonObject = personAddressArray.getJSONObject(i);

							if (jsonObject != null) {
								objClsCasePerson = objDlCasePersonDBOperations.getCasePersonByCasePersonId(jsonObject.getInt("addressPersonID"));

								if (SharedVariables.personAddressCasePersonIdArray == null) {
									SharedVariables.personAddressCasePersonIdArray = new ArrayList<Integer>();
								}
								// The person ids are gathered before the case-person check, so an
								// address whose person is missing locally still puts its person id
								// into the refresh broadcast. The contains() check keeps each id
								// in the list once across all pages.
								if (!SharedVariables.personAddressCasePersonIdArray.contains(jsonObject.getInt("addressPersonID")))
									SharedVariables.personAddressCasePersonIdArray.add(jsonObject.getInt("addressPersonID"));
								if (objClsCasePerson != null) {
									// The local id 0 marks a row not yet stored. The case person's
									// local id is stored next to the server person id, which is
									// why a row with no local person cannot be built. The false
									// flag is fixed for every downloaded address.
									objClsPersonAddress = new clsPersonAddress(0l, personAddressArray.getJSONObject(i).getInt("addressID"), personAddressArray.getJSONObject(i).getInt("addressPersonID"), objClsCasePerson.getId().longValue(), personAddressArray.getJSONObject(i).getInt("addressCreatedByEmployeeID"), personAddressArray.getJSONObject(i).getString("addressTitle"), personAddressArray.getJSONObject(i).getString("addressMemo"), personAddressArray.getJSONObject(i).getString("addressName"), personAddressArray.getJSONObject(i).getString("addressBusinessName"), personAddressArray.getJSONObject(i).getString("addressWorkPhone"), personAddressArray.getJSONObject(i).getString("addressHomePhone"), personAddressArray.getJSONObject(i).getString("addressMobilePhone"), personAddressArray.getJSONObject(i).getString("addressLine1"), personAddressArray.getJSONObject(i).getString("addressLine2"), personAddressArray.getJSONObject(i).getString("addressCity"), personAddressArray.getJSONObject(i).getString("addressState"), personAddressArray.getJSONObject(i).getString("addressZip"), personAddressArray.getJSONObject(i).getString("addressCountry"), personAddressArray.getJSONObject(i).getBoolean("isAddressDeleted"), false, objBlCommonOperations.convertStringToDate(personAddressArray.getJSONObject(i).getString("addressAddedTimestamp")), objBlCommonOperations.convertStringToDate(personAddressArray.getJSONObject(i).getString("addressUpdatedTimestamp")));

									objExistingPersonAddress = objDlPersonAddressDBOperations.getPersonAddressByPersonAddressId(jsonObject.getInt("addressID"));

									if (objExistingPersonAddress == null) {
										newPersonAddressList.add(objClsPersonAddress);
									} else {
										// An existing row is replaced only when compareDates
										// accepts the two updated timestamps. Reusing the local id
										// makes the write an update of that row, not a second row.
										if (objBlCommonOperations.compareDates(objClsPersonAddress.getAddressUpdatedTimestamp(), objExistingPersonAddress.getAddressUpdatedTimestamp())) {
											objClsPersonAddress.setId(objExistingPersonAddress.getId());
											updatePersonAddressList.add(objClsPersonAddress);
										}
									}
								} else {

									// A missing case person marks the whole sync failed, but this
									// address is dropped and the loop keeps going. Later addresses
									// on this page and later pages are still stored.
									SharedVariables.syncInProgress = false;
									SharedVariables.doesSyncFailed = true;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Clearing the session before the batch writes means those writes do not reuse
					// entities cached while the page was read.
					daoSession.clear();

					if (newPersonAddressList.size() > 0) {
						objDlPersonAddressDBOperations.InsertPersonAddressesToDB(newPersonAddressList);
						newPersonAddressList.clear();
					}
					if (updatePersonAddressList.size() > 0) {
						objDlPersonAddressDBOperations.UpdatePersonAddressesInDB(updatePersonAddressList);
						updatePersonAddressList.clear();
					}
				}
			} else if (objError.errorCode == 100) {
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			} else if (objError.errorCode != 3) {
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// The next page starts from the newest server time already stored locally, not from
			// the saved preference, so each pass asks only for rows past those it just wrote. The
			// insert and update above must run first, or the same page would be fetched again.
			lastSyncTime = objDlPersonAddressDBOperations.GetMaxServerTimeFromPersonAddressDB();
		} while (objError != null && !objError.recordsComplete && objError.errorCode == 1);

		if (SharedVariables.HomeScreenContext != null) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Intent intent;

					// The list is read on the UI thread, after the download has finished. It is
					// the shared static, so it holds the ids from every page.
					ArrayList<Integer> refreshedPersonAddressArray = SharedVariables.personAddressCasePersonIdArray;

					if (refreshedPersonAddressArray != null) {
						if (SharedVariables.ClientDetailsScreenContext != null) {
							intent = new Intent(SharedVariables.globalContext.getString(R.string.intent_action_refresh_client_details_screen));
							intent.putExtra(SharedVariables.globalContext.getString(R.string.intent_refreshed_person_address_arraylist), refreshedPersonAddressArray);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
						}
						if (SharedVariables.CasePersonsScreenContext != null) {
							intent = new Intent(SharedVariables.globalContext.getString(R.string.intent_action_refresh_case_persons_screen));
							intent.putExtra(SharedVariables.globalContext.getString(R.string.intent_refreshed_addresses_case_person_ids_arraylist), refreshedPersonAddressArray);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(intent);
						}
						if (SharedVariables.FirmContactsListScreenContext != null) {
							intent = new Intent(SharedVariables.globalContext.getString(R.string.intent_firm_contacts_activity_refresh));
							SharedVariables.FirmContactsListScreenContext.sendBroadcast(intent);
						}
						// The contact detail screen listens for the same action and extra as the
						// case persons screen.
						if (SharedVariables.FirmContactDetailScreen != null) {
							intent = new Intent(SharedVariables.globalContext.getString(R.string.intent_action_refresh_case_persons_screen));
							intent.putExtra(SharedVariables.globalContext.getString(R.string.intent_refreshed_addresses_case_person_ids_arraylist), refreshedPersonAddressArray);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(intent);
						}
					}
					// The shared id list is always cleared and set to null once used. That way the
					// next download starts empty, whether or not a home screen was there to
					// broadcast.
					if (SharedVariables.personAddressCasePersonIdArray != null) {
						SharedVariables.personAddressCasePersonIdArray.clear();
						SharedVariables.personAddressCasePersonIdArray = null;
					}
				}
			});
		} else {
			if (SharedVariables.personAddressCasePersonIdArray != null) {
				SharedVariables.personAddressCasePersonIdArray.clear();
				SharedVariables.personAddressCasePersonIdArray = null;
			}
		}

		return objError;
	}

	/**
	 * Downloads credit purchase plans in pages, inserting new plans and updating changed ones. If
	 * any plan arrived and the plans screen is open, the full stored list is broadcast. Returns
	 * the error of the last page.
	 */
	public clsError downloadPurchasePlans() {

		clsError objError;
		wsGetPurchasePlans objWsGetPurchasePlans;
		CreditPurchasePlansDBOperations objCreditPurchasePlansDBOperations;
		List<clsCreditPurchasePlans> newPurchasePlansList;
		List<clsCreditPurchasePlans> updatePlanPurchasesList;
		String lastSyncTime;

		objWsGetPurchasePlans = new wsGetPurchasePlans();
		objCreditPurchasePlansDBOperations = new CreditPurchasePlansDBOperations();
		// These lists are shared by all pages, so each is cleared after its batch write to keep
		// rows from being written twice.
		newPurchasePlansList = new ArrayList<clsCreditPurchasePlans>();
		updatePlanPurchasesList = new ArrayList<clsCreditPurchasePlans>();

		getPurchasePlansRequest objGetPurchasePlansRequest;
		getPurchasePlansResponse objGetPurchasePlansResponse;
		clsCreditPurchasePlans objClsCreditPurchasePlans;
		clsCreditPurchasePlans objExistingCreditPurchasePlans;
		JSONObject jsonObject = null;
		boolean recordFound = false;
		lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
		do {

			objGetPurchasePlansRequest = new getPurchasePlansRequest(credentials, lastSyncTime,
					SharedVariables.currentSyncStartedTimeFromServer);
			objGetPurchasePlansResponse = objWsGetPurchasePlans.getPurchasePlans(objGetPurchasePlansRequest);

			objError = objGetPurchasePlansResponse.objError;

			if (objGetPurchasePlansResponse.objError.errorCode == 1) {

				if (objGetPurchasePlansResponse.arrayOfPurchasePlans != null) {
					for (int i = 0; i < objGetPurchasePlansResponse.arrayOfPurchasePlans.length(); i++) {
						try {
							jsonObject = objGetPurchasePlansResponse.arrayOfPurchasePlans.optJSONObject(i);
							if (jsonObject != null) {
								objClsCreditPurchasePlans = new clsCreditPurchasePlans(0l,
										jsonObject.getInt("creditPurchasePlanID"),
										objBlCommonOperations.convertStringToDate(jsonObject.getString("creditPurchasePlanAddedTimestamp")),
										objBlCommonOperations.convertStringToDate(jsonObject.getString("creditPurchasePlanUpdatedTimestamp")),
										jsonObject.getBoolean("isCreditPurchasePlanDeleted"),
										jsonObject.getString("creditPurchasePlanInternalText"),
										jsonObject.getString("creditPurchasePlanDisplayText"),
										jsonObject.getString("creditPurchasePlanHelpText"),
										jsonObject.getInt("creditPurchasePlanCreditsCount"),
										jsonObject.getDouble("creditPurchasePlanAmount"));
								
								// Plans are matched on the server plan id; the local id is copied
								// over only for updates.
								objExistingCreditPurchasePlans = objCreditPurchasePlansDBOperations.getCreditPurchasePlanById(jsonObject.getInt("creditPurchasePlanID"));
								if (objExistingCreditPurchasePlans == null) {

									newPurchasePlansList.add(objClsCreditPurchasePlans);
								} else {
									if (objBlCommonOperations.compareDates(objClsCreditPurchasePlans.getCreditPurchasePlanUpdatedTimestamp(), objExistingCreditPurchasePlans.getCreditPurchasePlanUpdatedTimestamp())) {
										objClsCreditPurchasePlans.setId(objExistingCreditPurchasePlans.getId());
										updatePlanPurchasesList.add(objClsCreditPurchasePlans);
									}
								}
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					if (newPurchasePlansList.size() > 0) {
						objCreditPurchasePlansDBOperations.insertAllCreditPurchasePlan(newPurchasePlansList);
						newPurchasePlansList.clear();
					}
					if (updatePlanPurchasesList.size() > 0) {
						objCreditPurchasePlansDBOperations.updateAllCreditPurchasePlan(updatePlanPurchasesList);
						updatePlanPurchasesList.clear();
					}
					// This counts entries received, not rows written. A page of unchanged plans
					// still triggers the screen refresh.
					if (objGetPurchasePlansResponse.arrayOfPurchasePlans.length() > 0) {
						recordFound = true;
					}
				}
			} else if (objError.errorCode == 100) {
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			} else if (objError.errorCode != 3) {
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// The next page starts from the latest server time stored in the plans table.
			lastSyncTime = objCreditPurchasePlansDBOperations.getMaxServerTime();
		} while (objGetPurchasePlansResponse != null && objGetPurchasePlansResponse.objError != null
				&& objGetPurchasePlansResponse.objError.errorCode == 1 && !objGetPurchasePlansResponse.objError.recordsComplete);

		if (SharedVariables.PlansScreen != null) {
			if (recordFound) {
				// No refresh is sent when there is no saved last sync time, so a first full
				// download does not push the list to the screen.
				if (StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
					Log.e(TAG, "sync plans screen refresh called");
					CreditPurchasePlansDBOperations objCreditPurchasePlansDBOperationsTemp = new CreditPurchasePlansDBOperations();
					List<clsCreditPurchasePlans> allPurchasePlans = objCreditPurchasePlansDBOperationsTemp.getAllCreditPurchasePlans();
					Intent updatedIntent;
					updatedIntent = new Intent(SharedVariables.globalContext.getResources().getString(R.string.intent_action_credit_purchase_plan_sync_refresh));
					// The cast holds only if getAllCreditPurchasePlans returns an ArrayList of
					// Parcelable plans. Any other List type would throw ClassCastException here.
					updatedIntent.putParcelableArrayListExtra("purchasePlansList", (ArrayList<? extends Parcelable>) allPurchasePlans);
					// The broadcast goes through the application context, so the plans screen must
					// be registered for this action to receive it.
					SharedVariables.globalContext.sendBroadcast(updatedIntent);
				}
			}
		}

		return objError;

	}

	/**
	 * Downloads credit purchases the same way as plans: paged from the last sync time, new rows
	 * inserted, rows with newer timestamps updated. The open purchased-credits screen gets the
	 * full list afterwards. Returns the error of the last page.
	 */
	public clsError downloadPurchasedCredits() {

		clsError objError;
		wsGetCreditsPurchase objWsGetCreditsPurchase;
		CreditsPurchasesDBOperations objCreditsPurchasesDBOperations;
		List<clsCreditsPurchase> newPurchasesList;
		List<clsCreditsPurchase> updatePurchasesList;
		String lastSyncTime;

		objWsGetCreditsPurchase = new wsGetCreditsPurchase();
		objCreditsPurchasesDBOperations = new CreditsPurchasesDBOperations();
		newPurchasesList = new ArrayList<clsCreditsPurchase>();
		updatePurchasesList = new ArrayList<clsCreditsPurchase>();

		getCreditsPurchaseRequest objGetPurchasePlansRequest;
		getCreditsPurchaseResponse objGetPurchasePlansResponse;
		clsCreditsPurchase objClsCreditsPurchase;
		clsCreditsPurchase objExistingCreditsPurchase;
		JSONObject jsonObject = null;
		boolean recordFound = false;
		lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
		do {

			objGetPurchasePlansRequest = new getCreditsPurchaseRequest(credentials, lastSyncTime,
					SharedVariables.currentSyncStartedTimeFromServer);
			objGetPurchasePlansResponse = objWsGetCreditsPurchase.getCreditsPurchase(objGetPurchasePlansRequest);

			objError = objGetPurchasePlansResponse.objError;

			if (objGetPurchasePlansResponse.objError.errorCode == 1) {

				if (objGetPurchasePlansResponse.arrayOfPurchasedCredits != null) {
					for (int i = 0; i < objGetPurchasePlansResponse.arrayOfPurchasedCredits.length(); i++) {
						try {
							jsonObject = objGetPurchasePlansResponse.arrayOfPurchasedCredits.optJSONObject(i);
							if (jsonObject != null) {
								// The purchase amount is read as a string, unlike the plan amount,
								// which is read as a double.
								objClsCreditsPurchase = new clsCreditsPurchase(0l,
										jsonObject.getInt("creditsPurchaseID"),
										jsonObject.getInt("creditsPurchasePlanID"),
										jsonObject.getString("creditsPurchaseAmount"),
										jsonObject.getInt("creditsPurchaseMode"),
										jsonObject.getInt("noOfCreditsPurchased"),
										jsonObject.getInt("creditsPurchasedByEmployeeID"),
										jsonObject.getInt("creditsReleasedByAdminID"),
										objBlCommonOperations.convertStringToDate(jsonObject.getString("creditsPurchaseAddedTimestamp")),
										objBlCommonOperations.convertStringToDate(jsonObject.getString("creditsPurchaseUpdatedTimestamp")),
										jsonObject.getString("creditsPurchaseNotes"),
										jsonObject.getBoolean("isCreditsPurchaseDeleted"));
								
								// Purchases are matched on the server purchase id.
								objExistingCreditsPurchase = objCreditsPurchasesDBOperations.getCreditPurchaseById(jsonObject.getInt("creditsPurchaseID"));
								if (objExistingCreditsPurchase == null) {

									newPurchasesList.add(objClsCreditsPurchase);
								} else {
									if (objBlCommonOperations.compareDates(objClsCreditsPurchase.getCreditsPurchaseUpdatedTimestamp(), objExistingCreditsPurchase.getCreditsPurchaseUpdatedTimestamp())) {
										objClsCreditsPurchase.setId(objExistingCreditsPurchase.getId());
										updatePurchasesList.add(objClsCreditsPurchase);
									}
								}
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					if (newPurchasesList.size() > 0) {
						objCreditsPurchasesDBOperations.insertAllCreditPurchases(newPurchasesList);
						newPurchasesList.clear();
					}
					if (updatePurchasesList.size() > 0) {
						objCreditsPurchasesDBOperations.updateAllCreditPurchases(updatePurchasesList);
						updatePurchasesList.clear();
					}
					// As with plans, any entries received, changed or not, are enough to refresh
					// the screen.
					if (objGetPurchasePlansResponse.arrayOfPurchasedCredits.length() > 0) {
						recordFound = true;
					}
				}
			} else if (objError.errorCode == 100) {
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			} else if (objError.errorCode != 3) {
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// The next page starts from the largest updated timestamp stored for purchases.
			lastSyncTime = objCreditsPurchasesDBOperations.getMaximumUpdatedTimeStamp();
		} while (objGetPurchasePlansResponse != null && objGetPurchasePlansResponse.objError != null
				&& objGetPurchasePlansResponse.objError.errorCode == 1 && !objGetPurchasePlansResponse.objError.recordsComplete);

		if (SharedVariables.PurchasedCreditScreen != null) {
			if (recordFound) {
				// The refresh is held back while no last sync time is saved.
				if (StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
					Log.e(TAG, "sync PurchasedCreditScreen refresh called");
					CreditsPurchasesDBOperations objCreditsPurchasesDBOperationsTemp = new CreditsPurchasesDBOperations();
					List<clsCreditsPurchase> allCreditPurchases = objCreditsPurchasesDBOperationsTemp.getAllCreditPurchases();
					Intent updatedIntent;
					updatedIntent = new Intent(SharedVariables.globalContext.getResources().getString(R.string.intent_action_credit_purchase_sync_refresh));
					// The cast requires getAllCreditPurchases to return an ArrayList of Parcelable
					// purchases.
					updatedIntent.putParcelableArrayListExtra("creditPurchaseList", (ArrayList<? extends Parcelable>) allCreditPurchases);
					SharedVariables.globalContext.sendBroadcast(updatedIntent);
				}
			}
		}

		return objError;

	}

}
