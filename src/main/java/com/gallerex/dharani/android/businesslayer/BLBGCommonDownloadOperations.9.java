package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.FuturePayments.getFuturePaymentsRequest;
import com.gallerex.dharani.android.datalayer.FuturePayments.getFuturePaymentsResponse;
import com.gallerex.dharani.android.datalayer.FuturePayments.wsGetFuturePayments;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.firmcontatcs.DLFirmPersonOperations;
import com.gallerex.dharani.android.datalayer.firmcontatcs.getMyContactsRequest;
import com.gallerex.dharani.android.datalayer.firmcontatcs.getMyContactsResponse;
import com.gallerex.dharani.android.datalayer.firmcontatcs.wsGetMyContacts;
import com.gallerex.dharani.android.datalayer.firmplaces.DLFirmPlacesOperations;
import com.gallerex.dharani.android.datalayer.firmplaces.getContactPlaceRequest;
import com.gallerex.dharani.android.datalayer.firmplaces.getContactPlaceResponse;
import com.gallerex.dharani.android.datalayer.firmplaces.wsGetContactPlace;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls firm persons, places and future payments from the server in pages and merges them into the
 * local database. Each method also gathers the IDs it touched in a shared list so open screens can
 * be told to refresh.
 */
public class BLBGCommonDownloadOperations {
    private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    private final clsCredentials credentials = SharedVariables.getCredentials();
    
 
/**
 * To download the persons list from server.
 * 
 * @return objServerError
 */
public clsError downloadFirmPersons(){
	
	clsError objServerError = null;
	DLFirmPersonOperations dlFirmPersonOperations = new DLFirmPersonOperations();
	wsGetMyContacts obj_wsGetMyContacts = new wsGetMyContacts();
	
	try {
		String lastSyncTimeStampToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();
		getMyContactsResponse obj_getMyContactsResponse;
		

		// Pages are requested until the server reports recordsComplete. The loop stops at once on
		// any code other than 1, so a failed page ends the download.
		do {
			getMyContactsRequest objgetMyContactsRequest = new getMyContactsRequest(credentials, lastSyncTimeStampToPreferences, SharedVariables.currentSyncStartedTimeFromServer);
		obj_getMyContactsResponse = obj_wsGetMyContacts.getMyContactsResponseFromServer( objgetMyContactsRequest);
		objServerError = obj_getMyContactsResponse.objError;
		
		
		 
		
		// 1: success, 100: invalid credentials; any other code except 3 fails the sync
		if (objServerError.errorCode ==  1) {
			
			JSONArray jSONArrayResponse = obj_getMyContactsResponse.casePersonArray;
			if (jSONArrayResponse != null) {
				ArrayList<clsCasePerson> listPersonsListFromServerToAdd = new ArrayList<clsCasePerson>();
				ArrayList<clsCasePerson> listPersonsListFromServerToUpdate = new ArrayList<clsCasePerson>();

				for (int i = 0; i < jSONArrayResponse.length(); i++) 
				
				{
					try {
						JSONObject crrentObjectJson = jSONArrayResponse.optJSONObject(i);
						if (SharedVariables.casePersonIdArray == null) {
							SharedVariables.casePersonIdArray = new ArrayList<Integer>();
						}
						
						// The ID is recorded before the record is parsed, so it is listed for the
						// screen refresh even if a later field is missing and the record is
						// skipped.
						if (!SharedVariables.casePersonIdArray.contains(crrentObjectJson.getInt("personID"))) {
							SharedVariables.casePersonIdArray.add(crrentObjectJson.getInt("personID"));
						}

					
						// This check comes after the getInt above, which already needs the object.
						// A null entry therefore ends the whole batch in the outer catch rather
						// than being skipped here.
						if (crrentObjectJson!= null)
						{
						// The local key is 0 for a new row. Field lookups throw JSONException when
						// a key is missing, and then only this record is dropped.
						clsCasePerson objclsCasePerson = new clsCasePerson(
								0L,//Pk
								jSONArrayResponse.getJSONObject(i).getInt("personID"), 
								jSONArrayResponse.getJSONObject(i).getInt("casePersonCreatedByEmployeeID"),
								jSONArrayResponse.getJSONObject(i).getString("personFirstName"),
								jSONArrayResponse.getJSONObject(i).getString("personMiddleName"),
								jSONArrayResponse.getJSONObject(i).getString("personLastName"), 
								jSONArrayResponse.getJSONObject(i).getString("personEmailAddress"), 
								jSONArrayResponse.getJSONObject(i).getString("personLicenseNumber"), 
								jSONArrayResponse.getJSONObject(i).getString("personLicenseState"),
								jSONArrayResponse.getJSONObject(i).getString("personMobilePhone"), 
								jSONArrayResponse.getJSONObject(i).getString("personHomePhone"), 
								jSONArrayResponse.getJSONObject(i).getString("personWorkPhone1"), 
								jSONArrayResponse.getJSONObject(i).getString("personWorkPhone2"), 
								jSONArrayResponse.getJSONObject(i).getString("personFaxPhone"), 
								objBlCommonOperations.convertStringToDate(jSONArrayResponse.getJSONObject(i).getString("personDOB")), 
								jSONArrayResponse.getJSONObject(i).getString("personGender"),
								jSONArrayResponse.getJSONObject(i).getBoolean("isPersonDeleted"),
								false,
								objBlCommonOperations.convertStringToDate(jSONArrayResponse.getJSONObject(i).getString("personAddedTimestamp")),
								objBlCommonOperations.convertStringToDate(jSONArrayResponse.getJSONObject(i).getString("personUpdatedTimestamp")));
	  
						
						// Matching between server and local rows is by server personID, not by the
						// local key.
						clsCasePerson objclsCasePersonFetchedFromDB = dlFirmPersonOperations.getFirmPersonsByPersonID(crrentObjectJson.getInt("personID"));
						

						if (objclsCasePersonFetchedFromDB == null) 
						
						{
							listPersonsListFromServerToAdd.add(objclsCasePerson);
						} 
						else if (objBlCommonOperations.compareDates(
								objclsCasePerson.getPersonUpdatedTimestamp(),
								objclsCasePersonFetchedFromDB.getPersonUpdatedTimestamp())) {
							// The local key is carried over so the update hits the existing row
							// rather than adding a duplicate.
							objclsCasePerson.setId(objclsCasePersonFetchedFromDB.getId());
							listPersonsListFromServerToUpdate.add(objclsCasePerson);
						}
					  }
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}

				// New and changed rows are written in bulk, once per page, after the whole page
				// has been parsed.
				if (listPersonsListFromServerToAdd.size() > 0) {
					dlFirmPersonOperations.insertFirmPersonsListToDB(listPersonsListFromServerToAdd);
					listPersonsListFromServerToAdd.clear();
				}

				if (listPersonsListFromServerToUpdate.size() > 0) {
					dlFirmPersonOperations.updateFirmPersonsListToDB(listPersonsListFromServerToUpdate);
				    listPersonsListFromServerToUpdate.clear();
				}

			}

		} else if (objServerError.errorCode ==  100) {
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			
		} else if (objServerError.errorCode !=  3) {
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}

		// The next page asks for changes after the newest server timestamp now stored locally, so
		// each page must be written to the database before this read. Otherwise the same page
		// would be requested again.
		lastSyncTimeStampToPreferences = dlFirmPersonOperations.GetMaxServerTimeFromFirmPersonDB();
		
		} while (objServerError != null && !objServerError.recordsComplete && objServerError.errorCode == 1);
		
		// Refresh broadcasts are sent only when a home screen exists and a last-sync time has been
		// stored. Otherwise the collected IDs are simply thrown away.
		if (SharedVariables.HomeScreenContext != null && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
			// The broadcasts and the clearing of the shared list run later on the UI thread. This
			// work is queued, so the list may still be read after this method has returned.
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				public void run() {
					
					// A local reference is taken first because the shared field is set to null at
					// the end of this runnable.
					ArrayList<Integer> arrayListPersonToClear = SharedVariables.casePersonIdArray;
					if (arrayListPersonToClear != null && arrayListPersonToClear.size() > 0) 
					{		
						if (SharedVariables.FirmContactsListScreenContext != null) 
						{
							Intent msgFirmContactsListScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.broadCast_ActionRefreshUIForSync));
							SharedVariables.FirmContactsListScreenContext.sendBroadcast(msgFirmContactsListScreen);
						}
						
						if (SharedVariables.ClientDetailsScreenContext != null) 
						{
							Intent msgContactsListScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.actionrefreshui));
							msgContactsListScreen.putExtra(SharedVariables.globalContext.getString(R.string.keyarraylist), arrayListPersonToClear);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(msgContactsListScreen);
						}
						if (SharedVariables.CasePersonsScreenContext != null) 
						{
							Intent msgEditCasePersonScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.brodacast_receiver_action_CasePersonsScreen));
							msgEditCasePersonScreen.putExtra(
									SharedVariables.globalContext.getString(R.string.key_arraylist_personid),
									arrayListPersonToClear);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(msgEditCasePersonScreen);
						}

						if (SharedVariables.FirmContactDetailScreen != null) 
						{
							Intent msgFirmContactDetailScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.broadcast_DownloadCallback));
							msgFirmContactDetailScreen.putExtra(
									SharedVariables.globalContext.getString(R.string.key_arraylist_personid),
									arrayListPersonToClear);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(msgFirmContactDetailScreen);
						}
						
					}
					
					// The shared list is cleared and set to null, so the next download starts with
					// a new list.
					if (SharedVariables.casePersonIdArray != null) {
						SharedVariables.casePersonIdArray.clear();
						SharedVariables.casePersonIdArray = null;
					}

				}
			});
		} else {
			if (SharedVariables.casePersonIdArray != null) {
				SharedVariables.casePersonIdArray.clear();
				SharedVariables.casePersonIdArray = null;
			}
		}
		
		} catch (Exception e) {
		e.printStackTrace();
		SharedVariables.syncInProgress = false;
		SharedVariables.doesSyncFailed = true;
	}

	return objServerError;
}
/**
 * This function gets the list of Firm Places List from the server and save it to the local database.
 * @return objServerError
 */	

public clsError downloadFirmPlaces(){
	clsError objServerError = null;
	wsGetContactPlace obj_wsGetContactPlace = new wsGetContactPlace();
	DLFirmPlacesOperations objDLFirmPlacesOperations = new DLFirmPlacesOperations();

	try {
		String lastSyncTimeStampToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();

		getContactPlaceResponse obj_getContactPlaceResponse;
		do {
			getContactPlaceRequest objgetContactPlaceRequest = new getContactPlaceRequest(credentials, lastSyncTimeStampToPreferences, SharedVariables.currentSyncStartedTimeFromServer);
			obj_getContactPlaceResponse = obj_wsGetContactPlace.getContactPlaceFromServer(objgetContactPlaceRequest);
			objServerError = obj_getContactPlaceResponse.objError;
				
			if (objServerError.errorCode ==  1) {
				JSONArray jSONArrayResponse = obj_getContactPlaceResponse.placesArray;
				if (jSONArrayResponse != null) {
					ArrayList<clsPlace> listPlacesListFromServerToAdd = new ArrayList<clsPlace>();
					ArrayList<clsPlace> listPlacesListFromServerToUpdate = new ArrayList<clsPlace>();
					for (int i = 0; i < jSONArrayResponse.length(); i++) {
						try {
							JSONObject crrentObjectJson = jSONArrayResponse.optJSONObject(i);
							if (SharedVariables.placeIdArray == null) {
								SharedVariables.placeIdArray = new ArrayList<Integer>();
							}
							if (!SharedVariables.placeIdArray.contains(crrentObjectJson.getInt("placeID"))) {
								SharedVariables.placeIdArray.add(crrentObjectJson.getInt("placeID"));
							}
							
							
				// The same ordering applies here: a null entry fails at the getInt above, before
				// this check is reached.
				if (crrentObjectJson!= null)
						{
				clsPlace objclsPlace = new clsPlace(
						0L,
						jSONArrayResponse.getJSONObject(i).getInt("placeID"),
						jSONArrayResponse.getJSONObject(i).getInt("placeCreatedByEmployeeID"), 
						jSONArrayResponse.getJSONObject(i).getString("placeTitle"), 
						jSONArrayResponse.getJSONObject(i).getString("placeMemo"),
						jSONArrayResponse.getJSONObject(i).getString("placeName"), 
						jSONArrayResponse.getJSONObject(i).getString("placeBusinessName"), 
						jSONArrayResponse.getJSONObject(i).getString("placeWorkPhone"),
						jSONArrayResponse.getJSONObject(i).getString("placeHomePhone"), 
						jSONArrayResponse.getJSONObject(i).getString("placeMobilePhone"), 
						jSONArrayResponse.getJSONObject(i).getString("placeAddressLine1"), 
						jSONArrayResponse.getJSONObject(i).getString("placeAddressLine2"), 
						jSONArrayResponse.getJSONObject(i).getString("placeCity"), 
						jSONArrayResponse.getJSONObject(i).getString("placeState"), 
						jSONArrayResponse.getJSONObject(i).getString("placeZip"),
						jSONArrayResponse.getJSONObject(i).getString("placeCountry"), 
						jSONArrayResponse.getJSONObject(i).getBoolean("isCourtPlace"), 
						jSONArrayResponse.getJSONObject(i).getBoolean("isPlaceDeleted"),
						false,
						objBlCommonOperations.convertStringToDate(jSONArrayResponse.getJSONObject(i).getString("placeAddedTimestamp")),
						objBlCommonOperations.convertStringToDate(jSONArrayResponse.getJSONObject(i).getString("placeUpdatedTimestamp")));
		       
						clsPlace objclsPlaceFetchedFromDB = objDLFirmPlacesOperations.getFirmPlacesByPlaceID(crrentObjectJson.getInt("placeID"));
		              if (objclsPlaceFetchedFromDB == null) 
				      
				      {
			               listPlacesListFromServerToAdd.add(objclsPlace);
					   } 
				      else if (objBlCommonOperations.compareDates(
								objclsPlace.getPlaceUpdatedTimestamp(),
								objclsPlaceFetchedFromDB.getPlaceUpdatedTimestamp())) {
							objclsPlace.setId(objclsPlaceFetchedFromDB.getId());
							// placeCaseSLNO is a local-only value, so it is copied from the stored
							// row. The server copy would otherwise overwrite it.
							objclsPlace.setPlaceCaseSLNO(objclsPlaceFetchedFromDB.getPlaceCaseSLNO());
							listPlacesListFromServerToUpdate.add(objclsPlace);
						
	   				}
			
						}
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}								
				
			     if (listPlacesListFromServerToAdd.size() > 0) {
					objDLFirmPlacesOperations.insertFirmPlacesListToDB(listPlacesListFromServerToAdd);
					listPlacesListFromServerToAdd.clear();
				}

				if (listPlacesListFromServerToUpdate.size() > 0) {
					objDLFirmPlacesOperations.updateFirmPlacesListInDB(listPlacesListFromServerToUpdate);
					listPlacesListFromServerToUpdate.clear();
				}

		   }
				
		} else if (objServerError.errorCode ==  100) {
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			
		} else if (objServerError.errorCode !=  3) {
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}

		lastSyncTimeStampToPreferences = objDLFirmPlacesOperations.GetMaxServerTimeFromFirmPlaceDB();
		
		} while (objServerError != null && !objServerError.recordsComplete && objServerError.errorCode == 1);
		
		 
		// Place IDs go to the same screens as person IDs, but under entity-ID keys and actions
		// that differ per screen.
		if (SharedVariables.HomeScreenContext != null && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
 				public void run() {
					ArrayList<Integer> arrayListPlaceToClear = SharedVariables.placeIdArray;
					if (arrayListPlaceToClear != null && arrayListPlaceToClear.size() > 0){
						
						if (SharedVariables.FirmContactsListScreenContext != null) {
							
							Intent msgFirmContactsListScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.broadCast_ActionRefreshUIForSync));
							SharedVariables.FirmContactsListScreenContext.sendBroadcast(msgFirmContactsListScreen);
							
						}
					    
						if (SharedVariables.ClientDetailsScreenContext != null) {
							Intent msgContactsListScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.actionrefreshuiwithowner));
							msgContactsListScreen.putExtra(
									SharedVariables.globalContext.getString(R.string.keyarraylist),
									arrayListPlaceToClear);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(msgContactsListScreen);
						}
						
						if (SharedVariables.CasePersonsScreenContext != null) 
						{
							Intent msgEditCasePersonScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.brodacast_receiver_action_situationCirclescreen));
							msgEditCasePersonScreen .putExtra(
									SharedVariables.globalContext.getString(R.string.key_arraylist_entityid),
									arrayListPlaceToClear);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(msgEditCasePersonScreen );
						}
						
						if (SharedVariables.FirmContactDetailScreen !=null)
						{
							Intent msgFirmContactdetailScreen = new Intent (
									SharedVariables.globalContext.getString(R.string.brodacast_receiver_action_situationCirclescreen));
							msgFirmContactdetailScreen .putExtra(
									SharedVariables.globalContext.getString(R.string.key_arraylist_entityid),
									arrayListPlaceToClear);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(msgFirmContactdetailScreen);
						}
						
					}

			
					 if (SharedVariables.placeIdArray != null) {
						SharedVariables.placeIdArray.clear();
						SharedVariables.placeIdArray = null;
					}
					
				}
			});
		} else{
			if (SharedVariables.placeIdArray != null) {
				SharedVariables.placeIdArray.clear();
				SharedVariables.placeIdArray = null;
			}
		}
		} catch (Exception e) {
		e.printStackTrace();
		SharedVariables.syncInProgress = false;
		SharedVariables.doesSyncFailed = true;
	}
	return objServerError;
}
	

/** 
 * This Function gets the Future Payments from the server and save to the local database.
 * @return objServerError
 */

public clsError downloadFuturePayments(){
	// This method has no try/catch of its own. Any exception other than JSONException goes to the
	// caller, and the sync flags are not set.
	DLFuturePaymentDBOperations objDLFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
	clsError objServerError = null;
	// These lists live outside the loop. They are cleared after each bulk write, so rows are not
	// written twice across pages.
	ArrayList<clsFuturePayments> listFuturePaymentsListFromServerToUpdate = new ArrayList<clsFuturePayments>();
	ArrayList<clsFuturePayments> listFuturePaymentsListFromServerToAdd = new ArrayList<clsFuturePayments>();
	String lastSyncTimeStampToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();
	DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
	
	getFuturePaymentsResponse obj_getFuturePaymentsResponse;
	do {
		// The arguments here are sync-start time first, then last-sync time. This is the reverse
		// of the person and place requests.
		getFuturePaymentsRequest objgetFuturePaymentsRequest = new getFuturePaymentsRequest(credentials, SharedVariables.currentSyncStartedTimeFromServer , lastSyncTimeStampToPreferences);
		wsGetFuturePayments obj_wsGetFuturePayments = new wsGetFuturePayments();
		obj_getFuturePaymentsResponse = obj_wsGetFuturePayments.getFuturePayments(objgetFuturePaymentsRequest);
		objServerError = obj_getFuturePaymentsResponse.objError;

		if (objServerError.errorCode == 1) {
			if (obj_getFuturePaymentsResponse.jsonArray != null) {
				for (int i = 0; i < obj_getFuturePaymentsResponse.jsonArray.length(); i++) 
				
				{
					JSONObject crrentObjectJson = obj_getFuturePaymentsResponse.jsonArray.optJSONObject(i);	
                    if (crrentObjectJson!= null)
					{
					try {
						if (SharedVariables.futurePaymentsCaseIDArray == null) {
							SharedVariables.futurePaymentsCaseIDArray = new ArrayList<Integer>();
						}	if (!SharedVariables.futurePaymentsCaseIDArray.contains(crrentObjectJson.getInt(
								"futurePaymentCaseID"))) {
							SharedVariables.futurePaymentsCaseIDArray.add(crrentObjectJson.getInt(
									"futurePaymentCaseID"));
						}

						// Payments whose case is not yet stored locally are skipped and not
						// queued. Their case ID is still added to the refresh list above.
						clsCase objclsCaseFromDB = objDLCaseDBOperations.getCaseForCaseId(crrentObjectJson.getInt("futurePaymentCaseID"));

						clsFuturePayments objclsFuturePaymentsFromDB = null;
						if (objclsCaseFromDB != null) 
						
						{
							objclsFuturePaymentsFromDB = objDLFuturePaymentDBOperations
									.getFuturePaymentById(crrentObjectJson.getInt("futurePaymentID"));
			
							clsFuturePayments objclsFuturePayments = new clsFuturePayments(
									0L,
									crrentObjectJson.getInt("futurePaymentID"),
									crrentObjectJson.getInt("futurePaymentCaseID"), 
									objclsCaseFromDB.getId().intValue(),
									Double.parseDouble(crrentObjectJson.getString("futurePaymentAmount")),
									crrentObjectJson.getInt("futurePaymentStatus"),
									crrentObjectJson.getInt("futurePaymentCreatedEmployeeID"),
									objBlCommonOperations.convertStringToDate(crrentObjectJson.getString("futurePaymentScheduledDate")),
									crrentObjectJson.getString("futurePaymentNote"),
									crrentObjectJson.getBoolean("isFuturePaymentDeleted"),
									objBlCommonOperations.convertStringToDate(crrentObjectJson.getString("futurePaymentAddedTimestamp")),
									objBlCommonOperations.convertStringToDate(crrentObjectJson.getString("futurePaymentUpdatedTimestamp")),
									false);
                        if (objclsFuturePaymentsFromDB == null) 
							
							{
								listFuturePaymentsListFromServerToAdd.add(objclsFuturePayments);
							
							} 
                        
							else if (objBlCommonOperations.compareDates(
									objclsFuturePayments.getFuturePaymentUpdatedTimestamp(),
									objclsFuturePaymentsFromDB.getFuturePaymentUpdatedTimestamp())) {
								objclsFuturePayments.setId(objclsFuturePaymentsFromDB.getId());
								listFuturePaymentsListFromServerToUpdate.add(objclsFuturePayments);
							}

						}
	              } catch (JSONException e) {
						 e.printStackTrace();
						     }
	             }
			}
			
                 if (listFuturePaymentsListFromServerToAdd.size() > 0) {
				     objDLFuturePaymentDBOperations.insertAllFuturePaymentsToDB(listFuturePaymentsListFromServerToAdd);
					 listFuturePaymentsListFromServerToAdd.clear();
				 }

				 if (listFuturePaymentsListFromServerToUpdate.size() > 0) {
					 objDLFuturePaymentDBOperations.updateAllFuturePaymentsToDB(listFuturePaymentsListFromServerToUpdate);
					 listFuturePaymentsListFromServerToUpdate.clear();
				 }
			}
				
		} else if (objServerError.errorCode == 100) {
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		} else if (objServerError.errorCode != 3) {
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}

		// The next page resumes after the newest updated timestamp now in the local payments
		// table.
		lastSyncTimeStampToPreferences = objDLFuturePaymentDBOperations.getMaxDBUpdatedTImeStamp();
		
	} while (obj_getFuturePaymentsResponse != null && obj_getFuturePaymentsResponse.objError != null && obj_getFuturePaymentsResponse.objError.errorCode == 1 && !obj_getFuturePaymentsResponse.objError.recordsComplete);

	 // Unlike the other downloads, there is no last-sync-time check here. Refreshes are posted
	 // whenever a home screen exists.
	 if (SharedVariables.HomeScreenContext != null) {
		SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
			public void run() {
				ArrayList<Integer> arrayListCaseToClear = SharedVariables.futurePaymentsCaseIDArray;
				// An empty but non-null list still triggers the broadcast, because there is no
				// size check here.
				if (arrayListCaseToClear != null) {
					
					if (SharedVariables.ClientDetailsScreenContext != null) 
					
					{
						Intent msgContactsListScreen = new Intent(
								SharedVariables.globalContext.getString(R.string.actionrefreshuiwithcase));
						msgContactsListScreen.putExtra(
								SharedVariables.globalContext.getString(R.string.keyarraylist),
								arrayListCaseToClear);
						// This is sent through the home screen context, even though the check
						// above is on the client details screen.
						SharedVariables.HomeScreenContext.sendBroadcast(msgContactsListScreen);
					}
				}

				if (SharedVariables.futurePaymentsCaseIDArray != null) {
					SharedVariables.futurePaymentsCaseIDArray.clear();
					SharedVariables.futurePaymentsCaseIDArray = null;
				}

				// The payment list and payment screens are refreshed on every run, whether or not
				// any IDs were collected.
				if (SharedVariables.FuturePaymentsListActivity != null) {
					
					Intent msgFuturePayment = new Intent(
							SharedVariables.globalContext.getString(R.string.brodacast_receiver_action_futurepaymentlistscreenrefresh));
					SharedVariables.FuturePaymentsListActivity.sendBroadcast(msgFuturePayment );
				}
				if (SharedVariables.PaymentsScreenActivity != null) {
					Intent msgFuturePaymentsScreen = new Intent(
							SharedVariables.globalContext.getString(R.string.actionrefreshpaymentscreen));
					SharedVariables.PaymentsScreenActivity.sendBroadcast(msgFuturePaymentsScreen);
				}
			}
		});
	} else {
		 if (SharedVariables.futurePaymentsCaseIDArray != null) {
			SharedVariables.futurePaymentsCaseIDArray.clear();
			SharedVariables.futurePaymentsCaseIDArray = null;
		}
	}
	
	return objServerError;
    }
}
