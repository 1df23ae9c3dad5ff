package com.gallerex.dharani.android.businesslayer;

import static com.gallerex.dharani.android.SharedVariables.getCredentials;
import static com.gallerex.dharani.android.SharedVariables.globalContext;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.Activities.getActivitiesRequest;
import com.gallerex.dharani.android.datalayer.Activities.getActivitiesResponse;
import com.gallerex.dharani.android.datalayer.Activities.wsGetActivities;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.CreditPurchasePlansDBOperations;
import com.gallerex.dharani.android.datalayer.CreditsUsage.DLCreditsUsageDBOperations;
import com.gallerex.dharani.android.datalayer.CreditsUsage.clsCreditsUsage;
import com.gallerex.dharani.android.datalayer.FirmCredits.getAvailableFirmCreditsRequest;
import com.gallerex.dharani.android.datalayer.FirmCredits.getAvailableFirmCreditsResponse;
import com.gallerex.dharani.android.datalayer.FirmCredits.getFirmCreditsUsageInfoRequest;
import com.gallerex.dharani.android.datalayer.FirmCredits.getFirmCreditsUsageInfoResponse;
import com.gallerex.dharani.android.datalayer.FirmCredits.wsGetAvailableFirmCredits;
import com.gallerex.dharani.android.datalayer.FirmCredits.wsGetFirmCreditsUsageInfo;
import com.gallerex.dharani.android.datalayer.Taxes.DLTaxDBOperations;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;
import com.gallerex.dharani.android.datalayer.Taxes.getTaxesRequest;
import com.gallerex.dharani.android.datalayer.Taxes.getTaxesResponse;
import com.gallerex.dharani.android.datalayer.Taxes.wsGetTaxes;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.tags.DLTagDBOperations;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.datalayer.tags.getTagsRequest;
import com.gallerex.dharani.android.datalayer.tags.getTagsResponse;
import com.gallerex.dharani.android.datalayer.tags.wsGetTags;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

// Download routines for tags, taxes, case activities and firm credits, which fetch data from
// the server, store new and changed records locally, and broadcast refresh intents.
public class BLBGCommonDownloadOperations
{
    private static final String TAG = null;
    private BLPreferencesOperations preferencesOperations = new BLPreferencesOperations(globalContext);
    private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(globalContext);
    /**
     * Shared helper used for date parsing and for comparing updated timestamps between server and
     * local records.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    /**
     * Credentials are read once when this object is built. getAvailableFirmCredits reads them
     * again at call time instead.
     */
    private final clsCredentials credentials = getCredentials();

    /**
     * Downloads tags page by page. New tag ids are inserted and changed ones are updated. Returns
     * the error object of the last response received.
     */
    public clsError downloadTags()
    {
        DLTagDBOperations objDlTagOperations = new DLTagDBOperations();
        wsGetTags getTags = new wsGetTags();
        List<clsTags> arrayListOfTags = new ArrayList<>();
        List<clsTags> arrayListOfExistedTags = new ArrayList<>();
        getTagsRequest getTagsRequest;
        getTagsResponse getTagsResponse;
        clsError error;
        clsTags tagsListFromDB;
        // Only the first request uses the saved sync time. Later pages switch to the local maximum
        // timestamp.
        String lastSyncTimeToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();
        // The loop runs at least once, so one request is always made even when the saved sync time
        // is empty.
        do {
            getTagsRequest = new getTagsRequest(credentials,
                    lastSyncTimeToPreferences, SharedVariables.currentSyncStartedTimeFromServer);
            getTagsResponse = getTags.getTagsFromServer(getTagsRequest);
            error = getTagsResponse.objError;
            if(getTagsResponse.objError.errorCode == 1) {
                if (getTagsResponse.tagsArray != null) {
                    for (int arrLoop = 0; arrLoop < getTagsResponse.tagsArray.length(); arrLoop++) {
                        // A record with a missing key or a bad date is logged and skipped, so one
                        // bad entry does not drop the rest of the page.
                        try {
                            JSONObject obj = getTagsResponse.tagsArray.optJSONObject(arrLoop);
                            if(obj==null)
                                continue;
                            clsTags tempTag = new clsTags(0l, obj.getInt("tagID"),
                                    obj.getString("tagDescription"),
                                    obj.getInt("tagAddedByEmployeeID"),
                                    false,
                                    objBlCommonOperations.convertStringToDate(obj.getString("tagAddedTimestamp")),
                                    objBlCommonOperations.convertStringToDate(obj.getString("tagUpdatedTimestamp")));

                            tagsListFromDB = objDlTagOperations.getTagByTagId(obj.getInt("tagID"));
                            if (tagsListFromDB == null) {
                                arrayListOfTags.add(tempTag);
                            } else {
                                // Only tags whose server timestamp passes compareDates against the
                                // stored one are rewritten. Copying the local row id onto the
                                // incoming tag makes the update hit the existing row instead of
                                // adding a second one.
                                if(objBlCommonOperations.compareDates(tempTag.getTagUpdatedTimestamp(), tagsListFromDB.getTagUpdatedTimestamp())) {
                                    tempTag.setId(tagsListFromDB.getId());
                                    arrayListOfExistedTags.add(tempTag);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Insert and update lists are flushed and cleared once per page, so each page
                    // is written before the next request.
                    if (arrayListOfTags.size() > 0) {
                        objDlTagOperations.insertTagsListToDB(arrayListOfTags);
                        arrayListOfTags.clear();
                    }
                    if (arrayListOfExistedTags.size() > 0) {
                        objDlTagOperations.updateTagsListInDB(arrayListOfExistedTags);
                        arrayListOfExistedTags.clear();
                    }
                }
            } else {
                // Code 100 also raises InvalidCredentialsOccured. Every other non-success code
                // except 3 only stops the sync and marks it failed. Code 3 leaves all sync flags
                // untouched.
                if(error.errorCode==100) {
                    SharedVariables.InvalidCredentialsOccured =true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if (error.errorCode != 3) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // Each next page is requested from the newest tag timestamp now stored locally, not
            // from the saved preference. The insert and update above must therefore finish before
            // this read, or the same page would be fetched again.
            lastSyncTimeToPreferences = objDlTagOperations.GetMaxTagServerTimeFromDB();
        } while (getTagsResponse != null && getTagsResponse.objError != null && getTagsResponse.objError.errorCode == 1 && getTagsResponse.objError.recordsComplete == false) ;
        return error;
    }

    /**
     * Downloads taxes with the same paging, insert-or-update and error-flag rules as tags. The tax
     * objects from the response are stored directly rather than rebuilt from JSON.
     */
    public clsError downloadTaxes()
    {
        DLTaxDBOperations objDlTaxDbOperations = new DLTaxDBOperations();
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        List<clsTaxes> arrayListOfTaxes = new ArrayList<>();
        List<clsTaxes> arrayListOfExistingTaxes = new ArrayList<>();
        getTaxesResponse getTaxesResponse;

        clsError error = null;
        clsTaxes taxesFromDB;
        while (true) {
            getTaxesRequest taxesRequest = new getTaxesRequest(credentials,
                    lastSyncTime,
                    SharedVariables.currentSyncStartedTimeFromServer);

            wsGetTaxes getTaxes = new wsGetTaxes();
            getTaxesResponse = getTaxes.getTaxes(taxesRequest);
            error = getTaxesResponse.objError;
            if (getTaxesResponse.objError.errorCode == 1) {
                if (getTaxesResponse.arrayOfTaxes != null) {
                    for (int i = 0; i < getTaxesResponse.arrayOfTaxes.size(); i++) {
                        taxesFromDB = objDlTaxDbOperations.getTaxById(getTaxesResponse.arrayOfTaxes.get(i).getTaxID());
                        if(taxesFromDB==null) {
                            arrayListOfTaxes.add(getTaxesResponse.arrayOfTaxes.get(i));
                        } else {
                            if(objBlCommonOperations.compareDates(getTaxesResponse.arrayOfTaxes.get(i).getTaxUpdatedTimestamp(), taxesFromDB.getTaxUpdatedTimestamp())) {
                                // The response object itself gets the local row id, so the update
                                // list holds the same instances as the response array.
                                getTaxesResponse.arrayOfTaxes.get(i).setId(taxesFromDB.getId());
                                arrayListOfExistingTaxes.add(getTaxesResponse.arrayOfTaxes.get(i));
                            }
                        }
                    }
                    if (arrayListOfTaxes.size() > 0) {
                        objDlTaxDbOperations.insertAllTaxesTODB(arrayListOfTaxes);
                        arrayListOfTaxes.clear();
                    }
                    if (arrayListOfExistingTaxes.size() > 0) {
                        objDlTaxDbOperations.updateAllTaxesTODB(arrayListOfExistingTaxes);
                        arrayListOfExistingTaxes.clear();
                    }
                }
            } else {
                if(error.errorCode==100) {
                    SharedVariables.InvalidCredentialsOccured =true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if(error.errorCode!=3) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // Later pages continue from the newest tax timestamp in the local table.
            lastSyncTime = objDlTaxDbOperations.getMaxTaxUpdatedTimestamp();
            if(getTaxesResponse!=null && getTaxesResponse.objError!=null && getTaxesResponse.objError.errorCode == 1 && getTaxesResponse.objError.recordsComplete == false) {
                //continue
            } else {
                break;
            }
        }
        return error;
    }

    /**
     * Downloads case activities, collects the case ids they touch, and tells listening screens to
     * refresh. Activities are only inserted and never matched against stored rows.
     */
    public clsError getActivtites()
    {
        String lastSyncTime;
        // When the preference flag is set, an empty sync time is sent. That asks for activities
        // from the start instead of only the changes since the last sync.
        if(preferencesOperations.getDownloadActivitiesFromPrefs()){
            lastSyncTime = "";
        }else
            lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getActivitiesRequest getActivitiesRequest;
        getActivitiesResponse getActivitiesResponse;
        List<clsActivity> arrayListOfActivities = new ArrayList<>();
        DLActivityDBOperations objDlActivityDBOperations = new DLActivityDBOperations();
        clsError error = null;
        int caseCountFromServer = 0;
        while (true) {
            getActivitiesRequest = new getActivitiesRequest(
                    credentials,
                    lastSyncTime,
                    SharedVariables.currentSyncStartedTimeFromServer);

            wsGetActivities getActivities = new wsGetActivities();
            getActivitiesResponse = getActivities.getActivities(getActivitiesRequest);
            error = getActivitiesResponse.objError;
            if (getActivitiesResponse.objError.errorCode == 1) {
                if (getActivitiesResponse.respJsonArray != null) {
                    for (int i = 0; i < getActivitiesResponse.respJsonArray.length(); i++) {
                        try {
                            JSONObject obj = getActivitiesResponse.respJsonArray.optJSONObject(i);
                            if(obj==null)
                                continue;
                            // The case id list is shared through SharedVariables and is created
                            // lazily. Ids are added without duplicates across every page of this
                            // download.
                            if (SharedVariables.caseActivitiesCaseIdsArray == null)
                                SharedVariables.caseActivitiesCaseIdsArray = new ArrayList<>();
                            // The case id is recorded before the activity is built. If parsing
                            // fails further down the record, its case id is still kept in the
                            // list.
                            if (!SharedVariables.caseActivitiesCaseIdsArray.contains(obj.getInt("activityEntityCaseID"))) {
                                SharedVariables.caseActivitiesCaseIdsArray.add(obj.getInt("activityEntityCaseID"));
                            }

                            clsActivity objClsActivity = new clsActivity(0l,
                                    obj.getInt("activityID"),
                                    obj.getString("activityEntityName"),
                                    obj.getInt("activityType"),
                                    obj.getInt("activityEntityID"),
                                    obj.getString("activityDescription"),
                                    obj.getInt("activityDoneByEmployeeID"),
                                    false,
                                    objBlCommonOperations.convertStringToDate(obj.getString("activityTimestamp")),
                                    objBlCommonOperations.convertStringToDate(obj.getString("activityServerAddedTimestamp")),
                                    obj.getInt("activityEntityCaseID"));

                            arrayListOfActivities.add(objClsActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (arrayListOfActivities.size() > 0) {
                    objDlActivityDBOperations.insertAllActivitiesToDB(arrayListOfActivities);
                    arrayListOfActivities.clear();
                    // This flag is set once any page inserted at least one activity. It decides
                    // below whether the home screen is notified.
                    caseCountFromServer = 1;
                }

            }

            else {
                if(error.errorCode==100) {
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if (error.errorCode != 3) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // The next page starts from the newest activity timestamp stored so far.
            lastSyncTime = objDlActivityDBOperations.getMaxActivityUpdatedTimeStamp();
            if(getActivitiesResponse!=null && getActivitiesResponse.objError!=null&&getActivitiesResponse.objError.errorCode == 1 && getActivitiesResponse.objError.recordsComplete == false){
                //continue;
            } else {
                break;
            }
        }
        Log.e(TAG,"get case activities dad dtartownlo :");
        // The case ids are broadcast only while one of the case activity screens is alive. In both
        // branches the shared list is cleared and set to null afterwards, so ids never carry over
        // into the next download.
        if(SharedVariables.CaseActivitiesListScreen != null || SharedVariables.MainscreenFragmentActivity != null){
            Log.e(TAG,"get case activities download if:");
            if(SharedVariables.caseActivitiesCaseIdsArray != null){
                Log.e(TAG,"get case activities download if:"+SharedVariables.caseActivitiesCaseIdsArray);
                Intent intentBroadcast = new Intent(globalContext.getResources().getString(R.string.GetCaseActivitiestofetchStartsyncservice));
                // The list is passed as the extra before being cleared. Clearing it after sending
                // relies on the extra having been written out when the broadcast was sent.
                intentBroadcast.putExtra(globalContext.getString(R.string.casesActivityCaseIDs), SharedVariables.caseActivitiesCaseIdsArray);
                globalContext.sendBroadcast(intentBroadcast);
                SharedVariables.caseActivitiesCaseIdsArray.clear();
                SharedVariables.caseActivitiesCaseIdsArray = null;
            }

        }else{
            if(SharedVariables.caseActivitiesCaseIdsArray != null){
                SharedVariables.caseActivitiesCaseIdsArray.clear();
                SharedVariables.caseActivitiesCaseIdsArray = null;
            }
        }

        // The home screen is told to reload only when something was actually inserted and its
        // context is still held.
        if(caseCountFromServer == 1 && SharedVariables.HomeScreenContext != null){
            Intent intent = new Intent(globalContext.getString(R.string.Mygrowcases));
            SharedVariables.HomeScreenContext.sendBroadcast(intent);
        }

        return error;
    }

    /**
     * Fetches the firm's available credit balance in a single request with no paging, and saves it
     * to preferences on success.
     */
    public clsError getAvailableFirmCredits() {
        CreditPurchasePlansDBOperations objCPPDB = new CreditPurchasePlansDBOperations();
        clsCredentials objClsCredentials = getCredentials();
        getAvailableFirmCreditsResponse creditsResponse;
        getAvailableFirmCreditsRequest objRequest = new getAvailableFirmCreditsRequest(objClsCredentials);
        wsGetAvailableFirmCredits wsGetAvailableFirmCredits = new wsGetAvailableFirmCredits();
        creditsResponse = wsGetAvailableFirmCredits.getAvailableCredits(objRequest);
        clsError error = creditsResponse.objError;
        boolean refreshSendFaxScreen = false;

        if (creditsResponse.objError.errorCode == 1) {
            blPreferencesOperations.insertAvailaBleFirmCreditsToPreferences(creditsResponse.availableCredit);
            refreshSendFaxScreen = true;
        } else {
            if (error.errorCode == 100) {
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (error.errorCode != 3) {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }

        // The refresh is sent only if the fax screen exists, the fetch succeeded, and a previous
        // sync time is saved. A blank sync time skips the broadcast, which looks like the first
        // full sync.
        if (SharedVariables.AddFaxScreen != null && refreshSendFaxScreen && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))
        {
            Intent intent = new Intent(globalContext.getResources().getString(R.string.RefreshAvailableFirmCredits));
            globalContext.sendBroadcast(intent);
        }
        return error;
    }

    /**
     * Downloads firm credit usage records with paging and insert-or-update by usage id. It can
     * refresh the used credits screen with the full filtered list once all pages are done.
     */
    public clsError getFirmCreditsUsageInfo()
    {
        DLCreditsUsageDBOperations objDlCreditsUsageDb = new DLCreditsUsageDBOperations();
        wsGetFirmCreditsUsageInfo getTags = new wsGetFirmCreditsUsageInfo();
        List<clsCreditsUsage> arrayListOfTags = new ArrayList<>();
        List<clsCreditsUsage> arrayListOfExistedTags = new ArrayList<>();
        getFirmCreditsUsageInfoRequest firmCreditsUsageRequest;
        getFirmCreditsUsageInfoResponse firmCreditsUsageResponse;
        clsError error = null;
        clsCreditsUsage creditsUsageFromDB;
        String lastSyncTimeToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();
        boolean refreshUsedCreditsScreen = false;
        while(true) {
            firmCreditsUsageRequest = new getFirmCreditsUsageInfoRequest(credentials,
                    lastSyncTimeToPreferences, SharedVariables.currentSyncStartedTimeFromServer);
            firmCreditsUsageResponse = getTags.getFirmCreditsUsageInfo(firmCreditsUsageRequest);
            error = firmCreditsUsageResponse.objError;

            if (firmCreditsUsageResponse.objError.errorCode == 1) {
                if (firmCreditsUsageResponse.arrayOfFirmCreditsUsageInfo != null) {
                    for (int arrLoop = 0; arrLoop < firmCreditsUsageResponse.arrayOfFirmCreditsUsageInfo.length(); arrLoop++) {
                        try {
                            JSONObject obj = firmCreditsUsageResponse.arrayOfFirmCreditsUsageInfo.optJSONObject(arrLoop);
                            if(obj==null)
                                continue;
                            // The deleted flag and status are stored as the server sends them.
                            // Deleted records are kept as rows, not removed.
                            clsCreditsUsage tempCreditUsage = new clsCreditsUsage(0l, obj.getInt("firmCreditsUsageID"), obj.getDouble("firmCreditsUsed"),
                                    obj.getString("firmCreditsUsageServiceName"),
                                    obj.getDouble("firmCreditsUsageServiceUnits"),
                                    obj.getInt("firmCreditsUsedByEmployeeID"),
                                    objBlCommonOperations.convertStringToDate(obj.getString("firmCreditsUsageAddedTimestamp")),
                                    objBlCommonOperations.convertStringToDate(obj.getString("firmCreditsUsageUpdatedTimestamp")),
                                    obj.getString("firmCreditsUsageNotes"),
                                    obj.getBoolean("isfirmCreditUsageDeleted"),obj.getInt("firmCreditsUsageStatus"));

                            creditsUsageFromDB = objDlCreditsUsageDb.getClsCreditsUsageById(obj.getInt("firmCreditsUsageID"));
                            if (creditsUsageFromDB == null) {
                                arrayListOfTags.add(tempCreditUsage);
                            } else {
                                // An existing usage row is replaced only when compareDates reports
                                // the incoming timestamp as newer. The local id is copied so the
                                // update targets that row.
                                if(objBlCommonOperations.compareDates(tempCreditUsage.getCreditsUsageUpdatedTimestamp(), creditsUsageFromDB.getCreditsUsageUpdatedTimestamp())) {
                                    tempCreditUsage.setId(creditsUsageFromDB.getId());
                                    arrayListOfExistedTags.add(tempCreditUsage);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (arrayListOfTags.size() > 0) {
                        objDlCreditsUsageDb.insertAllClsCreditsUsages(arrayListOfTags);
                        arrayListOfTags.clear();
                    }
                    if (arrayListOfExistedTags.size() > 0){
                        objDlCreditsUsageDb.updateAllClsCreditsUsages(arrayListOfExistedTags);
                        arrayListOfExistedTags.clear();
                    }
                    // A refresh is requested when any page returned records, even if every one was
                    // unchanged or failed to parse.
                    if(firmCreditsUsageResponse.arrayOfFirmCreditsUsageInfo.length()>0)
                        refreshUsedCreditsScreen = true;
                }
            } else {
                if(error.errorCode==100) {
                    SharedVariables.InvalidCredentialsOccured =true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if (error.errorCode != 3) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // The next page starts from the newest usage server time already stored locally.
            lastSyncTimeToPreferences = objDlCreditsUsageDb.getMaxServerTimeFromDB();
            if(firmCreditsUsageResponse!=null && firmCreditsUsageResponse.objError!=null && firmCreditsUsageResponse.objError.errorCode == 1 && firmCreditsUsageResponse.objError.recordsComplete == false){
                //continue;
            } else {
                break;
            }
        }

        // The list is reloaded from the database after paging, so the screen receives every stored
        // usage that matches the status filter, not just this download's changes.
        if (SharedVariables.UsedCreditsScreen != null && refreshUsedCreditsScreen && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))
        {
            Log.e(TAG, "sync creditsUsage refresh called");
            DLCreditsUsageDBOperations objDlCreditsUsageDBOperations = new DLCreditsUsageDBOperations();
            List<clsCreditsUsage> creditsUsageList = objDlCreditsUsageDBOperations.getAllClsCreditsUsagesBasedonStatus();
            Intent intent = new Intent(globalContext.getResources().getString(R.string.RefreshUsedCreditsList));
            // The cast assumes the returned list is an ArrayList of Parcelable items, since the
            // intent extra requires that type.
            intent.putParcelableArrayListExtra("creditUsedList", (ArrayList<? extends Parcelable>) creditsUsageList);
            globalContext.sendBroadcast(intent);
        }
        return error;
    }

}
