package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.DLCaseRelationshipsDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.getCaseRelationShipsRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.getCaseRelationShipsResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.wsGetCaseRelationShips;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.DLCaseStatusDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.getCaseStatusRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.getCaseStatusResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.wsGetCaseStatus;
import com.gallerex.dharani.android.datalayer.Place.DLPlaceDBOperations;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.caseplacelink.DLCasePlaceLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.getCasePlaceLinkInfoRequest;
import com.gallerex.dharani.android.datalayer.caseplacelink.getCasePlaceLinkInfoResponse;
import com.gallerex.dharani.android.datalayer.caseplacelink.wsGetCasePlaceLinkInfo;
import com.gallerex.dharani.android.datalayer.casetags.DLCaseTagDBOperations;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.casetags.getCaseTagsRequest;
import com.gallerex.dharani.android.datalayer.casetags.getCaseTagsResponse;
import com.gallerex.dharani.android.datalayer.casetags.wsGetCaseTags;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.tags.DLTagDBOperations;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLBGCommonDownloadOperations {

    private static final String TAG = null;
    //local preference class object for preference operations
    private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
    //local common operations class object
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    //credentials used for the web requests
    private final clsCredentials credentials = SharedVariables.getCredentials();



    /**
     * This method will get the place and cases link information from web service and store it in local database.
     * @return  returns custom error code info.
     */
    public clsError downloadCasePlaceLink() {
        DLCasePlaceLinkTableOperations placeLinkTableOperations = new DLCasePlaceLinkTableOperations();
        DLPlaceDBOperations placeDBOperations = new DLPlaceDBOperations();
        DLCaseDBOperations casesDBOperations = new DLCaseDBOperations();
        //get place info from web service class object.
        wsGetCasePlaceLinkInfo webGetPlaceLinkInfo = new wsGetCasePlaceLinkInfo();
        getCasePlaceLinkInfoRequest casePlaceLinkInfoRequest;
        getCasePlaceLinkInfoResponse casePlaceLinkInfoResponse;
        //declaration of list for new records
        ArrayList<clsCasePlaceLink> clsCasePlaceLinkArrayList;
        //declaration of list for update records
        ArrayList<clsCasePlaceLink> clsCasePlaceLinkUpdateArrayList;
        //declaration for custom error object
        clsError objError;
        //declaration of casePlacesLink JSONArray
        org.json.JSONArray casePlacesLinkArray;
        //declaration of casePlacesLink JSONObject
        org.json.JSONObject casePlacesLink;
        //get the last sync time from local preferences
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        do {
            //create request object and pass credentials info and last sync time info to it
            casePlaceLinkInfoRequest = new getCasePlaceLinkInfoRequest(credentials, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            //make a web request to get CasePlaceLink info from server
            casePlaceLinkInfoResponse = webGetPlaceLinkInfo.getCasePlaceLinkFromServer(casePlaceLinkInfoRequest);
            //get error object to local custom error object
            objError = casePlaceLinkInfoResponse.objError;
            if (objError.errorCode == 1) {
                //get casePlacesLink JSONArray from web response
                casePlacesLinkArray = casePlaceLinkInfoResponse.casePlacesLinkArray;
                if (casePlacesLinkArray != null) {
                    //store newly get place info to local database
                    clsCasePlaceLinkArrayList = new ArrayList<>();
                    clsCasePlaceLinkUpdateArrayList = new ArrayList<>();
                    for (int i = 0; i < casePlacesLinkArray.length(); i++) {
                        casePlacesLink = casePlacesLinkArray.optJSONObject(i);
                        try {
                            if (SharedVariables.casePlaceLinkCasesIdArray == null)
                                SharedVariables.casePlaceLinkCasesIdArray = new ArrayList<>();
                            // Each distinct server case id touched by this batch is gathered,
                            // once, across every page of the loop. The list is shared and is only
                            // emptied after the refresh broadcasts below, so repeated ids from
                            // later pages are not added twice.
                            if (!SharedVariables.casePlaceLinkCasesIdArray.contains(casePlacesLink.getInt("casePlaceCaseID")))
                                SharedVariables.casePlaceLinkCasesIdArray.add(casePlacesLink.getInt("casePlaceCaseID"));
                            if (SharedVariables.placeIdArray == null)
                                SharedVariables.placeIdArray = new ArrayList<>();
                            // Place ids are collected the same way. They are read before the null
                            // check on casePlacesLink further down, so a missing entry at index i
                            // throws before that check is reached.
                            if (!SharedVariables.placeIdArray.contains(casePlacesLink.getInt("casePlaceID")))
                                SharedVariables.placeIdArray.add(casePlacesLink.getInt("casePlaceID"));
                            // optJSONObject returns null for an entry that is not an object. The
                            // id lists above have already been updated by this point, so this
                            // guard only protects the lookups and the construction below.
                            if (casePlacesLink != null) {
                                // The server case id is mapped to the local row id so the link can
                                // reference the local case directly.
                                long localCaseId = casesDBOperations.getCaseSLNoForCaseId(casePlacesLink.getInt("casePlaceCaseID"));
                                clsPlace objPlaceForNewPlaceLink = placeDBOperations.getPlaceByPlaceId(casePlacesLink.getInt("casePlaceID"));
                                // When the place has not been downloaded locally yet, the link is
                                // still stored, with a local place id of 0.
                                long localPlaceId = 0;
                                if (objPlaceForNewPlaceLink != null) {
                                    localPlaceId = objPlaceForNewPlaceLink.getId();
                                }
                                // The local row id starts at 0 for a new row. The flag after
                                // isCasePlaceLinkDeleted is always false for rows that come from
                                // the server.
                                clsCasePlaceLink objNewCasePlaceLink = new clsCasePlaceLink(0L, casePlacesLinkArray.getJSONObject(i).getInt("casePlaceCaseLinkID"), casePlacesLinkArray.getJSONObject(i).getInt("casePlaceCaseID"), localCaseId, casePlacesLinkArray.getJSONObject(i).getInt("casePlaceID"), localPlaceId, casePlacesLinkArray.getJSONObject(i).getInt("casePlaceCaseLinkCreatedByEmployeeID"), casePlacesLinkArray.getJSONObject(i).getInt("casePlaceRelationshipID"), casePlacesLinkArray.getJSONObject(i).getBoolean("isCasePlaceLinkDeleted"), false, objBlCommonOperations.convertStringToDate(casePlacesLinkArray.getJSONObject(i).getString("casePlaceAddedTimestamp")), objBlCommonOperations.convertStringToDate(casePlacesLinkArray.getJSONObject(i).getString("casePlaceUpdatedTimestamp")));
                                // A link is matched to any existing row by its server link id, not
                                // by its local id.
                                clsCasePlaceLink objUpdatedCasePlaceLink = placeLinkTableOperations.getCasePlaceLinkByCasePersonLinkID(casePlacesLink.getInt("casePlaceCaseLinkID"));
                                if (objUpdatedCasePlaceLink == null) {
                                    clsCasePlaceLinkArrayList.add(objNewCasePlaceLink);
                                } else {
                                    // A row is only rewritten when compareDates reports the
                                    // incoming updated timestamp against the stored one. Otherwise
                                    // the server copy is skipped.
                                    if (objBlCommonOperations.compareDates(objNewCasePlaceLink.getCasePlaceUpdatedTimestamp(), objUpdatedCasePlaceLink.getCasePlaceUpdatedTimestamp())) {
                                        // The existing local id is copied across so that the
                                        // update targets the same row and does not create a
                                        // duplicate.
                                        objNewCasePlaceLink.setId(objUpdatedCasePlaceLink.getId());
                                        clsCasePlaceLinkUpdateArrayList.add(objNewCasePlaceLink);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Inserts and updates are written once per page, in batches, and the lists are
                    // cleared so the next page starts empty.
                    if (clsCasePlaceLinkArrayList.size() > 0) {
                        placeLinkTableOperations.insertCasePlaceCasesLinkListToDB(clsCasePlaceLinkArrayList);
                        clsCasePlaceLinkArrayList.clear();
                    }
                    if (clsCasePlaceLinkUpdateArrayList.size() > 0) {
                        placeLinkTableOperations.updateCasePlaceCasesLinkListToDB(clsCasePlaceLinkUpdateArrayList);
                        clsCasePlaceLinkUpdateArrayList.clear();
                    }
                }
            } else {
                // Code 100 marks invalid credentials. Code 3 is the one non-success code that
                // leaves the sync flags untouched. Every other code stops the sync and marks it
                // failed.
                if (objError.errorCode == 100) {
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objError.errorCode != 3) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }

            }
            // The next page is requested from the newest server time stored locally. This only
            // advances if the page just written raised that maximum.
            lastSyncTime = placeLinkTableOperations.GetMaxServerTimeFromCasePlace_CasesLinkDB();
        } while (objError != null && !objError.recordsComplete && objError.errorCode == 1);

        // The refresh broadcasts go to screens, so they run on the UI thread. They are only sent
        // when the home screen exists.
        if (SharedVariables.HomeScreenContext != null) {
            SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runs later, on the UI thread, so it reads the shared lists at that
                    // moment rather than at the time the download finished.
                    ArrayList<Integer> placeIdArrayForUpdate = SharedVariables.placeIdArray;
                    if (placeIdArrayForUpdate != null) {
                        Intent intent;
                        if (SharedVariables.FirmContactDetailScreen != null) {
                            intent = new Intent(SharedVariables.globalContext.getString(R.string.refreshFirmContactDetailScreen));
                            intent.putExtra(SharedVariables.globalContext.getString(R.string.placeIdArrayForUpdateIntentKey), placeIdArrayForUpdate);
                            SharedVariables.FirmContactDetailScreen.sendBroadcast(intent);
                        }
                    }
                    ArrayList<Integer> caseIdArrayForUpdate = SharedVariables.casePlaceLinkCasesIdArray;
                    if (caseIdArrayForUpdate != null) {
                        if (SharedVariables.ClientDetailsScreenContext != null) {
                            Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refreshClientDetailsScreen));
                            intent.putExtra(SharedVariables.globalContext.getString(R.string.caseIdArrayForUpdateIntentKey), caseIdArrayForUpdate);
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
                        }
                        if (SharedVariables.CasePersonsScreenContext != null) {
                            Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refreshSuitOrCasePersonsListScreen));
                            intent.putExtra(SharedVariables.globalContext.getString(2131230838), caseIdArrayForUpdate);
                            SharedVariables.CasePersonsScreenContext.sendBroadcast(intent);
                        }
                        // The shared lists are cleared and nulled after broadcasting, so the next
                        // sync starts collecting ids from scratch.
                        SharedVariables.casePlaceLinkCasesIdArray.clear();
                        SharedVariables.casePlaceLinkCasesIdArray = null;
                    }
                    // The place list is cleared even when there was no case list, so place ids
                    // never carry over into a later sync.
                    if (SharedVariables.placeIdArray != null) {
                        SharedVariables.placeIdArray.clear();
                        SharedVariables.placeIdArray = null;
                    }
                }
            });
        } else {
            // With no home screen to refresh, the collected ids are simply discarded.
            if (SharedVariables.placeIdArray != null) {
                SharedVariables.placeIdArray.clear();
                SharedVariables.placeIdArray = null;
            }
            if (SharedVariables.casePlaceLinkCasesIdArray != null) {
                SharedVariables.casePlaceLinkCasesIdArray.clear();
                SharedVariables.casePlaceLinkCasesIdArray = null;
            }
        }


        return objError;
    }

    /**
     * This method will get the CaseRelationShips data from web service and will store it in local db.
     * @return  returns custom error code
     */
    public clsError downloadCaseRelationShips() {
        //get the last sync time from local preference
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        //create request object and pass the credentials and last synctime to it
        getCaseRelationShipsRequest caseRelationShipRequest = new getCaseRelationShipsRequest(lastSyncTime, credentials);
        //get all CaseRelationShips webservice class object.
        wsGetCaseRelationShips webGetCaseRelationShips = new wsGetCaseRelationShips();
        //make a web request to get CaseRelationShips data and get response to getCaseRelationShipsResponse object
        getCaseRelationShipsResponse objCaseRelationShipsResponse = webGetCaseRelationShips.getCaseRelationShips(caseRelationShipRequest);
        //local database operations class instance
        DLCaseRelationshipsDBOperations ldbCaseRelationShipsDBOperations = new DLCaseRelationshipsDBOperations();
        clsCaseRelationShip objCaseRelationShips;

        //list of clsCaseRelationShip class to insert new records
        List<clsCaseRelationShip> caseRelationShipInsertList = new ArrayList<>();

        //list of clsCaseRelationShip class to Update records
        List<clsCaseRelationShip> caseRelationShipUpdateList = new ArrayList<>();
        //instance for custom error class
        clsError objError = objCaseRelationShipsResponse.clsError;
        // Unlike the paged downloads, relationships come in a single request. Only records that
        // are new or that compareDates accepts as changed are written.
        if (objCaseRelationShipsResponse.clsError.errorCode == 1) {
            if (objCaseRelationShipsResponse.getArrayOfCaseRelationShips() != null) {
                for (int i = 0; i < objCaseRelationShipsResponse.getArrayOfCaseRelationShips().size(); i++) {
                    objCaseRelationShips = ldbCaseRelationShipsDBOperations.getCaseRelationShipByCaseRelationShipID(objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i).getCaseRelationShipID());
                    if (objCaseRelationShips == null) {
                        caseRelationShipInsertList.add(objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i));
                    } else {
                        if (objBlCommonOperations.compareDates(objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i).getCaseRelationShipUpdatedTimestamp(), objCaseRelationShips.getCaseRelationShipUpdatedTimestamp())) {
                            // The local id is set on the server object itself, so the update
                            // replaces the existing row.
                            objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i).setId(objCaseRelationShips.getId());
                            caseRelationShipUpdateList.add(objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i));
                        }
                    }
                }
            }
            // These writes sit outside the array null check. When the array is null the lists stay
            // empty and nothing is written.
            if (caseRelationShipInsertList.size() > 0) {
                ldbCaseRelationShipsDBOperations.InsertCaseRelationshipToDB(caseRelationShipInsertList);
                //clear list for new use.
                caseRelationShipInsertList.clear();
            }
            if (caseRelationShipUpdateList.size() > 0) {
                ldbCaseRelationShipsDBOperations.UpdateCaseRelationshipsInDB((ArrayList<clsCaseRelationShip>) caseRelationShipUpdateList);
                //clear list for new use
                caseRelationShipUpdateList.clear();
            }
        } else {
            // The same error handling is used as in the other downloads: 100 means invalid
            // credentials, 3 is left alone, and anything else fails the sync.
            if (objError.errorCode == 100) {
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (objError.errorCode != 3) {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }
        return objError;
    }

    /**
     * This method will get the CaseStatus data from web service and will store it in local db.
     * @return  returns custom error code
     */
    public clsError downloadCaseStatus() {
        //get the last sync time from local preference
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        //create request object and pass the credentials and last synctime to it
        getCaseStatusRequest caseStatusRequest = new getCaseStatusRequest(lastSyncTime, credentials);
        //get all CaseStatus webservice class object.
        wsGetCaseStatus webGetCaseStatus = new wsGetCaseStatus();
        //make a web request to get CaseStatus data and get response to getCaseStatusResponse object
        getCaseStatusResponse objCaseStatusResponse = webGetCaseStatus.getCaseStatuses(caseStatusRequest);
        //local database operations class instance
        DLCaseStatusDBOperations ldbCaseStatusDBOperations = new DLCaseStatusDBOperations();
        //temp clsCaseStatus object
        clsCaseStatus objCaseStatus;

        //list of clsCaseStatus class to insert new records
        List<clsCaseStatus> caseStatusInsertList = new ArrayList<>();

        //list of clsCaseStatus class to Update records
        List<clsCaseStatus> caseStatusUpdateList = new ArrayList<>();
        //instance for custom error class
        clsError objError = objCaseStatusResponse.clsError;
        // Case statuses arrive in one request and are merged the same way as relationships.
        if (objCaseStatusResponse.clsError.errorCode == 1) {
            if (objCaseStatusResponse.getArrayOfCaseCaseStatuses() != null) {
                for (int i = 0; i < objCaseStatusResponse.getArrayOfCaseCaseStatuses().size(); i++) {
                    objCaseStatus = ldbCaseStatusDBOperations.getCaseStatusByCaseStatusId(objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i).getCaseStatusID());
                    if (objCaseStatus == null) {
                        caseStatusInsertList.add(objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i));
                    } else {
                        if (objBlCommonOperations.compareDates(objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i).getCaseStatusUpdatedTimestamp(), objCaseStatus.getCaseStatusUpdatedTimestamp())) {
                            objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i).setId(objCaseStatus.getId());
                            caseStatusUpdateList.add(objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i));
                        }
                    }
                }
                // Here the writes happen only inside the null check, because the lists can only be
                // filled there.
                if (caseStatusInsertList.size() > 0) {
                    ldbCaseStatusDBOperations.InsertCaseStatusToDB(caseStatusInsertList);
                    //clear list for new use.
                    caseStatusInsertList.clear();
                }
                if (caseStatusUpdateList.size() > 0) {
                    ldbCaseStatusDBOperations.UpdateCaseStatusInDB((ArrayList<clsCaseStatus>) caseStatusUpdateList);
                    //clear list for new use
                    caseStatusUpdateList.clear();
                }
            }
        } else {
            if (objError.errorCode == 100) {
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (objError.errorCode != 3) {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }
        return objError;
    }

    /**
     * This method will get the CaseTags information from web service and store it in local database.
     * @return  returns custom error code info.
     */
    public clsError downloadCaseTags() {
        DLCaseTagDBOperations caseTagDBOperations = new DLCaseTagDBOperations();
        DLTagDBOperations tagDBOperations = new DLTagDBOperations();
        //get case tags info from web service class object.
        wsGetCaseTags webGetCaseTagsInfo = new wsGetCaseTags();
        getCaseTagsRequest caseTagsInfoRequest;
        getCaseTagsResponse caseTagsInfoResponse;
        //declaration of list for new records
        List<clsCaseTags> caseTagsFilterList = new ArrayList<>();
        //declaration of list for update records
        List<clsCaseTags> caseTagsUpdateList = new ArrayList<>();
        //declaration for custom error object
        clsError objError;
        //declaration of caseTags JSONArray
        JSONArray caseTagsArray;
        //declaration of caseTag JSONObject
        JSONObject caseTagObject;
        DLCaseDBOperations caseDBOperations = new DLCaseDBOperations();
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        do {
            //create request object and pass credentials info and last sync time info to it
            caseTagsInfoRequest = new getCaseTagsRequest(credentials, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            //make a web request to get case tag info from server
            caseTagsInfoResponse = webGetCaseTagsInfo.getCaseTagsFromServer(caseTagsInfoRequest);
            //get error object to local custom error object
            objError = caseTagsInfoResponse.objError;
            if (caseTagsInfoResponse.objError.errorCode == 1) {
                //get caseTags JSONArray from web response
                caseTagsArray = caseTagsInfoResponse.caseTagsArray;
                if (caseTagsArray != null) {
                    //store newly get caseTag info to local database
                    for (int i = 0; i < caseTagsArray.length(); i++) {
                        caseTagObject = caseTagsArray.optJSONObject(i);
                        try {
                            if (caseTagObject != null) {
                                // Case ids are collected before the case and the tag are checked
                                // locally, so the screens are refreshed even for tags that end up
                                // skipped.
                                if (SharedVariables.caseTagCaseIdsArray == null)
                                    SharedVariables.caseTagCaseIdsArray = new ArrayList<>();
                                if (!SharedVariables.caseTagCaseIdsArray.contains(caseTagObject.getInt("caseTagCaseID")))
                                    SharedVariables.caseTagCaseIdsArray.add(caseTagObject.getInt("caseTagCaseID"));
                                clsCase objCaseForCaseTag = caseDBOperations.getCaseForCaseId(caseTagObject.getInt("caseTagCaseID"));
                                clsTags objTagForTag = tagDBOperations.getTagByTagId(caseTagObject.getInt("caseTagTagID"));
                                // A case tag is only stored when both its case and its tag already
                                // exist locally, because the local ids of both are required.
                                // Otherwise it is silently dropped on this sync.
                                if ((objCaseForCaseTag != null) && (objTagForTag != null)) {
                                    // The local ids are narrowed to int to fit the constructor, so
                                    // values above the int range would wrap.
                                    clsCaseTags objNewCaseTag = new clsCaseTags(0L, caseTagObject.getInt("caseTagID"), caseTagObject.getInt("caseTagCaseID"), caseTagObject.getInt("caseTagTagID"), caseTagObject.getInt("caseTagAddedByEmployeeID"), objCaseForCaseTag.getId().intValue(), objTagForTag.getId().intValue(), caseTagObject.getBoolean("isCaseTagDeleted"), false, objBlCommonOperations.convertStringToDate(caseTagObject.getString("caseTagAddedTimestamp")), objBlCommonOperations.convertStringToDate(caseTagObject.getString("caseTagUpdatedTimestamp")));
                                    clsCaseTags objUpdatedCaseTag = caseTagDBOperations.getCaseTagByCaseTagId(caseTagObject.getInt("caseTagID"));
                                    if (objUpdatedCaseTag == null) {
                                        caseTagsFilterList.add(objNewCaseTag);
                                    } else {
                                        if (objBlCommonOperations.compareDates(objNewCaseTag.getCaseTagUpdatedTimestamp(), objUpdatedCaseTag.getCaseTagUpdatedTimestamp())) {
                                            objNewCaseTag.setId(objUpdatedCaseTag.getId());
                                            caseTagsUpdateList.add(objNewCaseTag);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (caseTagsFilterList.size() > 0) {
                        caseTagDBOperations.insertCaseTagsListToDB(caseTagsFilterList);
                        //clear list for new use
                        caseTagsFilterList.clear();
                    }
                    if (caseTagsUpdateList.size() > 0) {
                        caseTagDBOperations.updateCaseTagsListInDB(caseTagsUpdateList);
                        //clear list for new use.
                        caseTagsUpdateList.clear();
                    }
                }
            } else {
                if (objError.errorCode == 100) {
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objError.errorCode != 3) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // The next page starts from the newest server time recorded among the case tags,
            // matching the paging in the place link download.
            lastSyncTime = caseTagDBOperations.GetMaxServerTimeFromTagDB();
        } while (caseTagsInfoResponse != null && caseTagsInfoResponse.objError != null && caseTagsInfoResponse.objError.errorCode == 1 && caseTagsInfoResponse.objError.recordsComplete == false);

        if (SharedVariables.HomeScreenContext != null) {
            SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //if case tags were updated, the screens showing those cases have to refresh
                    ArrayList<Integer> caseIdArrayForUpdate = SharedVariables.caseTagCaseIdsArray;
                    // TAG is null, so this message is logged with a null tag.
                    Log.e(TAG, "case tags download refresh case detail screen");
                    // so broadcast the message to be received on those screens.
                    if (SharedVariables.caseTagCaseIdsArray != null && SharedVariables.caseTagCaseIdsArray.size() > 0) {
                        Log.e(TAG, "case tags download caseIdArrayForUpdate>0  refresh case detail screen");
                        Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refreshCaseDetailScreen));
                        SharedVariables.HomeScreenContext.sendBroadcast(intent);
                        if (SharedVariables.ClientDetailsScreenContext != null) {
                            Intent clientIntent = new Intent(SharedVariables.globalContext.getString(R.string.refreshClientDetailsScreen));
                            clientIntent.putExtra(SharedVariables.globalContext.getString(R.string.caseIdArrayForUpdateIntentKey), caseIdArrayForUpdate);
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(clientIntent);
                        }
                        //clear entry in the list since it already refreshed.
                        if(SharedVariables.caseTagCaseIdsArray != null)
                        {
                            // The list is only cleared when it was non-empty. An empty, non-null
                            // list stays in place until the next sync.
                            SharedVariables.caseTagCaseIdsArray.clear();
                            SharedVariables.caseTagCaseIdsArray = null;
                        }
                    }
                }
            });
        } else {
            // Without a home screen the ids are discarded, so no refresh happens for this batch.
            if (SharedVariables.caseTagCaseIdsArray != null) {
                SharedVariables.caseTagCaseIdsArray.clear();
                SharedVariables.caseTagCaseIdsArray = null;
            }
        }
        return objError;
    }
}
