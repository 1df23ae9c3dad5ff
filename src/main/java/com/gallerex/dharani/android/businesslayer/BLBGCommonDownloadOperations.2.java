package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.BusinessAddress.DLBusinessAddressDBOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.BusinessAddress.getBusinessAddressesRequest;
import com.gallerex.dharani.android.datalayer.BusinessAddress.getBusinessAddressesResponse;
import com.gallerex.dharani.android.datalayer.BusinessAddress.wsGetBusinessAddresss;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.DLCategoriesDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.getCategoriesRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.getCategoriesResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.wsGetCategories;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.casepersonlink.getCasePersonsCasesLinkRequest;
import com.gallerex.dharani.android.datalayer.casepersonlink.getCasePersonsCasesLinkResponse;
import com.gallerex.dharani.android.datalayer.casepersonlink.wsGetCasePersonsCasesLink;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.firmplaces.DLFirmPlacesOperations;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download steps for business addresses, case categories and case-person/case links. Each method
 * fetches records changed since the last sync time, inserts the ones not yet stored locally,
 * updates the ones whose server timestamp is newer, and sets the shared sync flags when the server
 * reports a failure.
 */
public class BLBGCommonDownloadOperations {
	/**
	 * The tag is null, so every Log.e call here passes a null tag.
	 */
	private static final String TAG = null;
	
	private final BLPreferencesOperations blPreferencesOperations = new
															BLPreferencesOperations(SharedVariables.globalContext);
	private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    private final clsCredentials credentials = SharedVariables.getCredentials();

	
	/**
	 * Pages through business addresses until the server reports recordsComplete or returns an
	 * errorCode other than 1. Place IDs seen in every page are gathered in
	 * SharedVariables.BusinessAddressBusinessPlaceIdsArray and broadcast once, after the loop
	 * ends.
	 */
	public clsError downloadBusinessAddresses(){
		Log.e(TAG, "downloadBusinessAddresses called");
		
		DLBusinessAddressDBOperations businessaddressDBOperations = new DLBusinessAddressDBOperations();
		wsGetBusinessAddresss wsgetBusinessAddresss = new wsGetBusinessAddresss();
		// The first request starts from the saved last sync time. Later pages start from the
		// largest server time already stored in the local table.
		String LastServerTime = blPreferencesOperations
				.getLastSyncTimeToPreferences();
		clsError downloadError;
		do {
			getBusinessAddressesResponse objBusinessAddressResponse = wsgetBusinessAddresss
					.getBusinessAddressFromServer(new getBusinessAddressesRequest(
							credentials, LastServerTime,
							SharedVariables.currentSyncStartedTimeFromServer));
			downloadError = objBusinessAddressResponse.objError;
			// errorCode 1 is success, 100 marks invalid credentials, and 3 is left alone without
			// failing the sync. Any other code marks the sync as failed.
			if (downloadError.errorCode == 1) {

				JSONArray businessAddresssJSONArray = objBusinessAddressResponse
						.businessAddressArray;
				if (businessAddresssJSONArray != null) {
					ArrayList<clsBusinessAddresses> businessAddresssToUpdate = new ArrayList<clsBusinessAddresses>();
					ArrayList<clsBusinessAddresses> businessAddresssToDownload = new ArrayList<clsBusinessAddresses>();
					
					DLFirmPlacesOperations dlFirmPlacesOperations = new DLFirmPlacesOperations();

					for (int i = 0; i < businessAddresssJSONArray.length(); i++) {
						try {
							JSONObject businessAddressObj = businessAddresssJSONArray
									.getJSONObject(i);

							if (businessAddressObj != null) {
								clsPlace place = dlFirmPlacesOperations.getFirmPlacesByPlaceID(businessAddressObj
										.getInt("businessAddressPlaceID"));
								// The place ID is added before the place lookup is checked, so a
								// row skipped for having no local place still shows up in the
								// broadcast list.
								if(SharedVariables.BusinessAddressBusinessPlaceIdsArray == null)
									SharedVariables.BusinessAddressBusinessPlaceIdsArray = new ArrayList<>();
								// contains keeps the list free of duplicates across pages, because
								// the list lives for the whole loop.
								if(!SharedVariables.BusinessAddressBusinessPlaceIdsArray.contains(businessAddressObj
										.getInt("businessAddressPlaceID")))
									SharedVariables.BusinessAddressBusinessPlaceIdsArray.add(businessAddressObj
											.getInt("businessAddressPlaceID"));
								// An address whose place is not stored locally is skipped. The
								// whole sync is also marked failed and no longer in progress, yet
								// the loop carries on with the remaining rows.
								if(place == null){
									Log.e(TAG,"address get without place object");
									SharedVariables.syncInProgress = false;
									SharedVariables.doesSyncFailed = true;
									continue;
								}
								// The local row id starts at 0 here. It is replaced with the
								// existing row id only when an update is needed. IDs are read with
								// getInt and then widened to long.
								clsBusinessAddresses businessAddress = new clsBusinessAddresses(
										(long) 0,
										(long) businessAddresssJSONArray
												.getJSONObject(i).getInt("businessAddressID"),
										(long) businessAddresssJSONArray
												.getJSONObject(i).getInt("businessAddressPlaceID"),
										place.getId(),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressTitle"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressName"),
										(long) businessAddresssJSONArray
												.getJSONObject(i).getInt("businessAddressCreatedByEmployeeID"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressLine1"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressLine2"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressCity"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressState"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressZip"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressCountry"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressWorkPhone"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressHomePhone"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressMobilePhone"),
										businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressMemo"),
										businessAddresssJSONArray
												.getJSONObject(i).getBoolean("isBusinessAddressDeleted"),
										false,
										objBlCommonOperations
										.convertStringToDate(businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressAddedTimestamp")),
										objBlCommonOperations
										.convertStringToDate(businessAddresssJSONArray
												.getJSONObject(i).getString("businessAddressUpdatedTimestamp")));
								// This lookup uses the server businessAddressID. A null result
								// means the address is new and will be inserted.
								clsBusinessAddresses businessAddressExisting = businessaddressDBOperations.getBusinessAddressByBusinessAddressId(businessAddressObj
										.getInt("businessAddressID"));
								if (businessAddressExisting == null) {
									businessAddresssToDownload
											.add(businessAddress);

								} else {
									// A stored address is overwritten only when compareDates
									// accepts the incoming updated timestamp against the stored
									// one. Otherwise the row is left out of both lists.
									if (objBlCommonOperations.compareDates(
											businessAddress.getBusinessAddressUpdatedTimestamp(), businessAddressExisting.getBusinessAddressUpdatedTimestamp())) {
										businessAddress
												.setId(businessAddressExisting
														.getId());
										businessAddresssToUpdate
												.add(businessAddress);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					//inserting downed businessAddresss 
					if (businessAddresssToDownload.size() > 0) {
						businessaddressDBOperations
						.InsertbusinessAddressesToDB(businessAddresssToDownload);
						businessAddresssToDownload.clear();
					}

					//updating existing businessAddresss 
					if (businessAddresssToUpdate.size() > 0) {
						businessaddressDBOperations
						.UpdatebusinessAddressesInDB(businessAddresssToUpdate);
						businessAddresssToUpdate.clear();
					}
				}
			}else if(downloadError.errorCode == 100){
				SharedVariables.InvalidCredentialsOccured = true;
				
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
				
			}
			else if(downloadError.errorCode != 3){
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// This runs after every response, including failures. The next request resumes from
			// the newest server time stored locally, not from the saved preference.
			LastServerTime = businessaddressDBOperations
					.GetMaxServerTimeFrombusinessAddressDB();
		} while (downloadError != null && !downloadError.recordsComplete
				&& downloadError.errorCode == 1);
		
		// The broadcast runs on the UI thread of the home screen. If there is no home screen, the
		// collected IDs are thrown away without being sent.
		if(SharedVariables.HomeScreenContext != null){
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Each open screen gets the same list object as an extra. The list is cleared
					// and set to null right after, so the next sync starts with an empty list.
					ArrayList<Integer> top5frequentBusinessAddresssIdArray = SharedVariables.BusinessAddressBusinessPlaceIdsArray;
					if(top5frequentBusinessAddresssIdArray != null){
						if(SharedVariables.ClientDetailsScreenContext != null){
							// The action and extra names come from string resources looked up by
							// id.
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230831));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230833), top5frequentBusinessAddresssIdArray);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntent);
						}
						if(SharedVariables.CasePersonsScreenContext != null){
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230854));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230855), top5frequentBusinessAddresssIdArray);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(broadcastIntent);
						}
						if(SharedVariables.FirmContactDetailScreen != null){
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230853));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230855), top5frequentBusinessAddresssIdArray);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(broadcastIntent);
						}
						
					}
					if(SharedVariables.BusinessAddressBusinessPlaceIdsArray != null){
						SharedVariables.BusinessAddressBusinessPlaceIdsArray.clear();
						SharedVariables.BusinessAddressBusinessPlaceIdsArray = null;
					}
					
				}
			});
		}else{
			if(SharedVariables.BusinessAddressBusinessPlaceIdsArray != null){
				SharedVariables.BusinessAddressBusinessPlaceIdsArray.clear();
				SharedVariables.BusinessAddressBusinessPlaceIdsArray = null;
			}
		}
		return downloadError;
	}
	
	/**
	 * This is a single request with no paging, unlike the other two downloads.
	 * SharedVariables.categoriesIdArray is reset at the start, so it holds only the categories
	 * inserted or updated by this call.
	 */
	public clsError downloadCaseCategories(){
		String LastServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();
		getCategoriesResponse res;
		
		getCategoriesRequest getCaseCategoriesReq = new getCategoriesRequest(LastServerTime,credentials);
		
		wsGetCategories wsGetClientSMSAlert = new wsGetCategories();
		
		res = wsGetClientSMSAlert.getCategories(getCaseCategoriesReq);
		
		DLCategoriesDBOperations dlCaseCategories = new DLCategoriesDBOperations();
		List<clsCategory> insertRespCaseCategories = new ArrayList<clsCategory>();
		List<clsCategory> updateRespCaseCategories = new ArrayList<clsCategory>();
		
		// The list is cleared even when the request fails. Listeners can then see an empty or
		// stale list, but never IDs left from an earlier run.
		if(SharedVariables.categoriesIdArray == null)
			SharedVariables.categoriesIdArray = new ArrayList<>();
		else
			SharedVariables.categoriesIdArray.clear();

		clsError downloadError  = res.clsError;
		if(downloadError.errorCode == 1){
			
			if(res.getArrayOfCategories() != null){
				
				for (int i=0;i<res.getArrayOfCategories().size();i++ ){
					
					// The category ID from the server is used to find the local row. A null result
					// means an insert is needed.
					clsCategory dbCaseCategoriesObj = dlCaseCategories.getCategoriesByCategoryID(res.getArrayOfCategories().get(i).getCategoryID());
					if(dbCaseCategoriesObj==null){
						//Case Category obj not available in DB, hence download the category obj
						insertRespCaseCategories.add(res.getArrayOfCategories().get(i));
						SharedVariables.categoriesIdArray.add(res.getArrayOfCategories().get(i).getCategoryID());
					}
					else{
						// Only categories that compareDates treats as newer are updated and
						// reported. Categories that have not changed are left out of the ID list.
						if(objBlCommonOperations.compareDates(res.getArrayOfCategories().get(i).getCategoryUpdatedTimestamp(), dbCaseCategoriesObj.getCategoryUpdatedTimestamp())){
							res.getArrayOfCategories().get(i).setId(dbCaseCategoriesObj.getId());
							updateRespCaseCategories.add(res.getArrayOfCategories().get(i));
							SharedVariables.categoriesIdArray.add(res.getArrayOfCategories().get(i).getCategoryID());
						}
					}
				}
				
				if(insertRespCaseCategories.size() > 0){
					dlCaseCategories.InsertCategoriesToDB(insertRespCaseCategories);
					insertRespCaseCategories.clear();
				}
				
				if(updateRespCaseCategories.size() >0){
					dlCaseCategories.UpdateCategoriesInDB(updateRespCaseCategories);
					updateRespCaseCategories.clear();
				}
				
				// The broadcast goes out after the database writes, even when no category changed,
				// in which case it carries an empty list.
				if(SharedVariables.HomeScreenContext != null) {
					Intent intent = new Intent(SharedVariables.globalContext.getString(2131230856));
					intent.putIntegerArrayListExtra(SharedVariables.globalContext.getString(2131230857), SharedVariables.categoriesIdArray);
					SharedVariables.HomeScreenContext.sendBroadcast(intent);
				}
			}
			
			
		}else if(downloadError.errorCode == 100){
			SharedVariables.InvalidCredentialsOccured = true;
			
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			
		}
		else if(downloadError.errorCode != 3){
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		
		return downloadError;
	}
	
	/**
	 * Pages through case-person/case links in the same way as the business address download. It
	 * collects case IDs and case-person IDs across all pages for the broadcasts sent at the end.
	 */
	public clsError downloadCasePersonsLink(){
		final DLCasePersonLinkTableOperations dlCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
		final DLCasePersonDBOperations dlCasePersonTableOperations = new DLCasePersonDBOperations();
		DLCaseDBOperations dlCaseDBOperations = new DLCaseDBOperations();
		wsGetCasePersonsCasesLink wsgetCasePersonsCasesLink = new wsGetCasePersonsCasesLink();
		String LastServerTime = blPreferencesOperations
				.getLastSyncTimeToPreferences();
		clsError downloadError;
		do {
			getCasePersonsCasesLinkResponse objCasePersonsCaseLinkResponse = wsgetCasePersonsCasesLink
					.getCasePersonsCasesLinkFromServer(new getCasePersonsCasesLinkRequest(
							credentials, LastServerTime,
							SharedVariables.currentSyncStartedTimeFromServer));
			downloadError = objCasePersonsCaseLinkResponse.objError;
			if (downloadError.errorCode == 1) {

				JSONArray casePersonsCaseLinkJSONArray = objCasePersonsCaseLinkResponse
						.casePersonsCaseLinkArray;
				if (casePersonsCaseLinkJSONArray != null) {
					ArrayList<ClsCasePersons_CasesLink> casePersonsCaseLinksToUpdate = new ArrayList<ClsCasePersons_CasesLink>();
					ArrayList<ClsCasePersons_CasesLink> casePersonsCaseLinksToDownload = new ArrayList<ClsCasePersons_CasesLink>();

					for (int i = 0; i < casePersonsCaseLinkJSONArray.length(); i++) {
						try {
							// optJSONObject returns null for an entry that is not an object, so
							// such entries are skipped without raising an exception.
							JSONObject clientJSONObj = casePersonsCaseLinkJSONArray
									.optJSONObject(i);

							if (clientJSONObj != null) {
								if(SharedVariables.casePersonLinkCasesIdArray == null)
									SharedVariables.casePersonLinkCasesIdArray = new ArrayList<>();
								if(!SharedVariables.casePersonLinkCasesIdArray.contains
										(casePersonsCaseLinkJSONArray.getJSONObject(i).
												getInt("casePersonCaseID")))
									SharedVariables.casePersonLinkCasesIdArray.add(casePersonsCaseLinkJSONArray.getJSONObject(i).
											getInt("casePersonCaseID"));
								
								if(SharedVariables.casePersonIdArray == null)
									SharedVariables.casePersonIdArray = new ArrayList<>();
								if(!SharedVariables.casePersonIdArray.contains
										(clientJSONObj.
												getInt("casePersonID")))
									SharedVariables.casePersonIdArray.add(clientJSONObj.
											getInt("casePersonID"));
								// This maps the server case ID to the local case row number. What
								// it returns for an unknown case depends on getCaseSLNoForCaseId.
								long CaseSlNo = dlCaseDBOperations
										.getCaseSLNoForCaseId(clientJSONObj
												.getInt("casePersonCaseID"));
								clsCasePerson clsCasePerson = dlCasePersonTableOperations.getCasePersonByCasePersonId(clientJSONObj
										.getInt("casePersonID"));
								// If the case person is not stored locally, the link is still
								// saved, with PersonSlNo set to 0. This differs from business
								// addresses, where a missing place skips the row.
								long PersonSlNo = 0;
								if(clsCasePerson != null){
									PersonSlNo = clsCasePerson.getId();
								}
								
								
								// The local row id starts at 0 and is filled in from the existing
								// row only when an update is needed.
								ClsCasePersons_CasesLink casePersonsCaseLink = new ClsCasePersons_CasesLink(
										(long) 0,
										casePersonsCaseLinkJSONArray
												.getJSONObject(i).getInt("casePersonCaseLinkID"),
										casePersonsCaseLinkJSONArray
												.getJSONObject(i).getInt("casePersonCaseID"),
										CaseSlNo,
										casePersonsCaseLinkJSONArray
												.getJSONObject(i).getInt("casePersonCaseLinkCreatedByEmployeeID"),
										casePersonsCaseLinkJSONArray
												.getJSONObject(i).getInt("casePersonID"),
										PersonSlNo,
										casePersonsCaseLinkJSONArray
												.getJSONObject(i).getBoolean("isCasePersonDeleted"),
										false,
										objBlCommonOperations
										.convertStringToDate(casePersonsCaseLinkJSONArray
												.getJSONObject(i).getString("casePersonAddedTimestamp")),
										objBlCommonOperations
										.convertStringToDate(casePersonsCaseLinkJSONArray
												.getJSONObject(i).getString("casePersonUpdatedTimestamp")),
										casePersonsCaseLinkJSONArray
												.getJSONObject(i).getInt("casePersonRelationshipID"));
								ClsCasePersons_CasesLink casePersonsCaseLinkExisting = dlCasePersonLinkTableOperations
										.getCasePersonLinkByCasePersonLinkID(clientJSONObj
												.getInt("casePersonCaseLinkID"));
								// Links are matched by the server casePersonCaseLinkID.
								if (casePersonsCaseLinkExisting == null) {
									casePersonsCaseLinksToDownload
											.add(casePersonsCaseLink);

								} else {
									if (objBlCommonOperations.compareDates(
											casePersonsCaseLink.getCasePersonUpdatedTimestamp(),
											casePersonsCaseLinkExisting.getCasePersonUpdatedTimestamp())) {
										casePersonsCaseLink
												.setId(casePersonsCaseLinkExisting
														.getId());
										casePersonsCaseLinksToUpdate
												.add(casePersonsCaseLink);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					//inserting downed casePersonsCaseLinks 
					if (casePersonsCaseLinksToDownload.size() > 0) {
						dlCasePersonLinkTableOperations
						.insertCasePersonsCasesLinkListToDB(casePersonsCaseLinksToDownload);
						casePersonsCaseLinksToDownload.clear();
					}

					//updating existing casePersonsCaseLinks 
					if (casePersonsCaseLinksToUpdate.size() > 0) {
						dlCasePersonLinkTableOperations
						.updateCasePersonsCasesLinkListToDB(casePersonsCaseLinksToUpdate);
						casePersonsCaseLinksToUpdate.clear();
					}
				}
			}else if(downloadError.errorCode == 100){
				SharedVariables.InvalidCredentialsOccured = true;
				
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
				
			}
			else if(downloadError.errorCode != 3){
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// The next page starts from the newest server time stored in the link table.
			LastServerTime = dlCasePersonLinkTableOperations
					.GetMaxServerTimeFromCasePerson_CasesLinkDB();
		} while (downloadError != null && !downloadError.recordsComplete
				&& downloadError.errorCode == 1);
		
		
		// Case-person IDs go only to the firm contact screen, and case IDs go to the client
		// details and case persons screens. Each list is cleared and set to null after it is sent,
		// or dropped straight away when there is no home screen.
		if(SharedVariables.HomeScreenContext != null){
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					ArrayList<Integer> casePersonsIdArray = SharedVariables.casePersonIdArray;
					if(casePersonsIdArray != null){
						if(SharedVariables.FirmContactDetailScreen != null){
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230847));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230838), casePersonsIdArray);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(broadcastIntent);
						}
						SharedVariables.casePersonIdArray.clear();
						SharedVariables.casePersonIdArray = null;
					}
					
					ArrayList<Integer> casesIdArray = SharedVariables.casePersonLinkCasesIdArray;
					if(casesIdArray != null){
						if(SharedVariables.ClientDetailsScreenContext != null){
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230832));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230833), casesIdArray);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntent);
						}
						if(SharedVariables.CasePersonsScreenContext != null){
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230837));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230838), casesIdArray);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(broadcastIntent);
						}
						
						SharedVariables.casePersonLinkCasesIdArray.clear();
						SharedVariables.casePersonLinkCasesIdArray = null;
					}
					
				}
			});
		}else{
			if(SharedVariables.casePersonLinkCasesIdArray != null){
				SharedVariables.casePersonLinkCasesIdArray.clear();
				SharedVariables.casePersonLinkCasesIdArray = null;
			}
			
			if(SharedVariables.casePersonIdArray != null){
				SharedVariables.casePersonIdArray.clear();
				SharedVariables.casePersonIdArray = null;
			}
		}
			
		return downloadError;
	}
	
	
}
