package com.gallerex.dharani.android.businesslayer;

import static com.gallerex.dharani.android.SharedVariables.*;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.Event.getEventsRequest;
import com.gallerex.dharani.android.datalayer.Event.getEventsResponse;
import com.gallerex.dharani.android.datalayer.Event.wsGetEvents;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.faxing.ClsDisplayFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.DLFaxingDBOperations;
import com.gallerex.dharani.android.datalayer.faxing.files.ClsFaxFiles;
import com.gallerex.dharani.android.datalayer.faxing.files.DLFaxFileDBOperations;
import com.gallerex.dharani.android.datalayer.faxing.files.getFaxFilesRequest;
import com.gallerex.dharani.android.datalayer.faxing.files.getFaxFilesResponse;
import com.gallerex.dharani.android.datalayer.faxing.files.wsGetFaxFiles;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.ClsFaxRecipientInfo;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.DLFaxRecipientsDBOperations;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.getFaxRecipientInfoRequest;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.getFaxRecipientInfoResponse;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.wsGetFaxRecipientInfo;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLBGCommonDownloadOperations {
    private static final String TAG = null;
    private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(globalContext);
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    private final clsCredentials credentials = getCredentials();


    /**
     * To download Events From Server
     */
    public clsError downloadEvents() {
        DLEventDBOperations objDlScheduleEventDbOperations = new DLEventDBOperations();
        wsGetEvents objWsGetEvents = new wsGetEvents();
        //Getting Records Page Count
        int iPageCount = records_count;
        String strPreviousCallTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        clsError objError;
        // Pages are fetched until the server sets recordsComplete or returns any errorCode other
        // than 1. errorCode 3 ends the loop without setting the failure flags, and the method
        // returns that error object to the caller.
        do {
            //Calling getEvents Web service function to get events from Server
            getEventsResponse eventsResponse = objWsGetEvents.getEventsFromServer(new getEventsRequest(credentials, iPageCount, strPreviousCallTime, currentSyncStartedTimeFromServer));
            objError = eventsResponse.objError;
            if (objError.errorCode == 1) {
                JSONArray jsonArrayevents = eventsResponse.eventArray;
                if (jsonArrayevents != null) {
                    ArrayList<clsEvent> arrEventsToInsert = new ArrayList<>();
                    ArrayList<clsEvent> arrEventsToUpdate = new ArrayList<>();

                    // The database is created on demand here. If creation throws, the error is
                    // only printed and the DaoMaster below is still built from legal_plex_db.
                    if (legal_plex_db == null) {
                        try {
                            DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
                            objDLLoginScreenOperations.createDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    DaoMaster daoMaster = new DaoMaster(legal_plex_db);
                    DaoSession daoSession = daoMaster.newSession();
                    for (int i = 0; i < jsonArrayevents.length(); i++) {
                        try {
                            // Each record is wrapped on its own so a JSONException skips only that
                            // event; the rest of the page is still stored.
                            long[] argEventPrimaryKey = objDlScheduleEventDbOperations.checkEventInDB(jsonArrayevents.getJSONObject(i).getInt("eventID"), jsonArrayevents.getJSONObject(i).getInt("eventCaseID"), objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventUpdatedTimestamp")), daoSession);
                            //caseIDs for Updated Events
                            if (eventIdArray == null)
                                eventIdArray = new ArrayList<>();
                            // The case IDs are gathered across all pages into the shared list,
                            // with duplicates dropped. The screens are told which cases changed
                            // after the loop ends.
                            if (!eventIdArray.contains(jsonArrayevents.getJSONObject(i).getInt("eventCaseID")))
                                eventIdArray.add(jsonArrayevents.getJSONObject(i).getInt("eventCaseID"));


                            // The first element of the lookup result selects the action: -1 means
                            // the event is not stored yet and is queued for insert, -2 means it is
                            // neither inserted nor updated, and any other value is the local
                            // primary key used for the update. The second element is passed
                            // through as the fourth constructor argument in both cases.
                            if (argEventPrimaryKey[0] == -1 || argEventPrimaryKey[0] == -2) {
                                if (argEventPrimaryKey[0] == -1)
                                    arrEventsToInsert.add(new clsEvent(Long.valueOf(0), jsonArrayevents.getJSONObject(i).getInt("eventID"), jsonArrayevents.getJSONObject(i).getInt("eventCaseID"), argEventPrimaryKey[1], jsonArrayevents.getJSONObject(i).getInt("eventCreatedByEmployeeID"), objBlCommonOperations.dbInsertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventDate")), objBlCommonOperations.dbInsertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventEndDate")), jsonArrayevents.getJSONObject(i).getString("eventTitle"), jsonArrayevents.getJSONObject(i).getString("eventMemo"), jsonArrayevents.getJSONObject(i).getBoolean("isEventDeleted"), jsonArrayevents.getJSONObject(i).getBoolean("isEventShowCalendar"), false, objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventAddedTimestamp")), objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventUpdatedTimestamp"))));
                            } else {
                                arrEventsToUpdate.add(new clsEvent(argEventPrimaryKey[0], jsonArrayevents.getJSONObject(i).getInt("eventID"), jsonArrayevents.getJSONObject(i).getInt("eventCaseID"), argEventPrimaryKey[1], jsonArrayevents.getJSONObject(i).getInt("eventCreatedByEmployeeID"), objBlCommonOperations.dbInsertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventDate")), objBlCommonOperations.dbInsertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventEndDate")), jsonArrayevents.getJSONObject(i).getString("eventTitle"), jsonArrayevents.getJSONObject(i).getString("eventMemo"), jsonArrayevents.getJSONObject(i).getBoolean("isEventDeleted"), jsonArrayevents.getJSONObject(i).getBoolean("isEventShowCalendar"), false, objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventAddedTimestamp")), objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventUpdatedTimestamp"))));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The session is cleared before the batch insert and update run, so entities
                    // cached during the lookups are not reused for those writes.
                    daoSession.clear();
                    if (arrEventsToInsert.size() > 0) {
                        objDlScheduleEventDbOperations.InsertEventsToDB(arrEventsToInsert);
                        arrEventsToInsert.clear();
                    }
                    if (arrEventsToUpdate.size() > 0) {
                        objDlScheduleEventDbOperations.UpdateEventsInDB(arrEventsToUpdate);
                        arrEventsToUpdate.clear();
                    }

                }

            } else if (objError.errorCode == 100) { //Invalid Credentials Occured
                // errorCode 100 also marks invalid credentials, so other code can tell it apart
                // from other failures. Both cases stop the sync flag and end the loop.
                InvalidCredentialsOccured = true;
                syncInProgress = false;
                doesSyncFailed = true;
            } else if (objError.errorCode == 3) {
                //Ignore no error
            } else {//Some error occured other than Invalid Credentials
                syncInProgress = false;
                doesSyncFailed = true;
            }
            // The next page is requested from the newest server time now stored in the event
            // table, not from the last sync time. A page is only seen as progress once its rows
            // are written above. For errorCode 3 or any failure the loop ends anyway, so this
            // value is read but not used.
            strPreviousCallTime = objDlScheduleEventDbOperations.GetMaxServerTimeFromEventDB();
        } while (objError != null && !objError.recordsComplete && objError.errorCode == 1);

        if (HomeScreenContext != null) {
            // The broadcasts and the clearing of eventIdArray run in one runnable on the UI
            // thread. Both receivers get the list before it is emptied and set to null, and the
            // list stays filled until this runnable runs.
            HomeScreenContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Broadcasting Event Details Status
                    if (eventIdArray != null && ClientDetailsScreenContext != null) {
                        Intent broadcastEventDetailsIntent = new Intent(globalContext.getString(R.string.EventDetailsAccessKey));
                        broadcastEventDetailsIntent.putExtra(globalContext.getString(R.string.EventIdListKey), eventIdArray);
                        ClientDetailsScreenContext.sendBroadcast(broadcastEventDetailsIntent);
                    }
                    //Broadcasting Events Status
                    if (eventIdArray != null && EventsScreenContext != null) {
                        Intent broadcastEventDetailsIntent = new Intent(globalContext.getString(R.string.EventsScreenAccessKey));
                        broadcastEventDetailsIntent.putExtra(globalContext.getString(R.string.EventsListToBeRefreshedKey), eventIdArray);
                        EventsScreenContext.sendBroadcast(broadcastEventDetailsIntent);
                    }
                    if (eventIdArray != null) {
                        eventIdArray.clear();
                        eventIdArray = null;
                    }
                }
            });
        } else {
            // With no home screen, nothing is broadcast, but the shared list is still reset so IDs
            // do not carry over into the next sync.
            if (eventIdArray != null) {
                eventIdArray.clear();
                eventIdArray = null;
            }
        }
        return objError;
    }

    public clsError downloadFaxFiles() {

        DLFaxFileDBOperations faxFileDBOperations = new DLFaxFileDBOperations();
        DLFaxingDBOperations dlFaxingDBOperations = new DLFaxingDBOperations();
        wsGetFaxFiles wsGetFaxFiles = new wsGetFaxFiles();
        List<ClsFaxFiles> lstInsertArray = new ArrayList<>();
        List<ClsFaxFiles> lstUpdateArray = new ArrayList<>();

        boolean isDataDownloaded = false;
        String strPreviousCallTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getFaxFilesResponse getFaxFilesResponse;
        ClsFaxFiles objFaxFileToBeParsed;
        do {
            getFaxFilesResponse = wsGetFaxFiles.getFaxFiles(new getFaxFilesRequest(credentials, strPreviousCallTime, currentSyncStartedTimeFromServer));
            if (getFaxFilesResponse.objError.errorCode == 1) {

                if (getFaxFilesResponse.arrayOfFaxFileObjects != null) {
                    for (int i = 0; i < getFaxFilesResponse.arrayOfFaxFileObjects.length(); i++) {
                        try {
                            JSONObject jsonObjFaxFile = getFaxFilesResponse.arrayOfFaxFileObjects.optJSONObject(i);
                            if (jsonObjFaxFile != null) {
                                // A fax file is kept only when its parent fax request already
                                // exists locally. Files for unknown requests are skipped without
                                // being stored or reported.
                                if (dlFaxingDBOperations.getFaxRequestByFaxRequestId(jsonObjFaxFile.getLong("faxFileFaxRequestID")) != null) {
                                    objFaxFileToBeParsed = new ClsFaxFiles(
                                            jsonObjFaxFile.getLong("faxFileID"),
                                            jsonObjFaxFile.getLong("faxFileFaxRequestID"),
                                            jsonObjFaxFile.getString("faxFileName"),
                                            jsonObjFaxFile.getString("faxFileType"),
                                            jsonObjFaxFile.getInt("faxFilePagesCount"),
                                            jsonObjFaxFile.getInt("faxPDFFilePagesCount"),
                                            jsonObjFaxFile.getString("faxFileSize"),
                                            jsonObjFaxFile.getString("faxFileS3Key"),
                                            jsonObjFaxFile.getInt("faxFileStatus"),
                                            objBlCommonOperations.convertStringToDate(jsonObjFaxFile.getString("faxFileAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(jsonObjFaxFile.getString("faxFileUpdatedTimestamp"))
                                    );

                                    ClsFaxFiles dbFaxFile = faxFileDBOperations.getFaxFilesByFaxFileId(jsonObjFaxFile.getInt("faxFileID"));//Getting faxfile from db
                                    //faxRequestIds for Updated Fax Requests
                                    if (faxRequestIdsArray == null)
                                        faxRequestIdsArray = new ArrayList<>();
                                    if (!faxRequestIdsArray.contains(jsonObjFaxFile.getLong("faxFileFaxRequestID")))
                                        faxRequestIdsArray.add(jsonObjFaxFile.getLong("faxFileFaxRequestID"));


                                    if (dbFaxFile == null) {
                                        lstInsertArray.add(objFaxFileToBeParsed);//Adding fax file to Insert Array
                                    } else {
                                        // An existing file is rewritten only when compareDates
                                        // accepts the server's updated timestamp against the
                                        // stored one. Otherwise the server copy is dropped.
                                        if (objBlCommonOperations.compareDates(objFaxFileToBeParsed.getFaxFileUpdatedTimestamp(), dbFaxFile.getFaxFileUpdatedTimestamp())) {//Comparing updatedTime of server and db

                                            // The update must target the existing row, so the ID
                                            // read from the database replaces the one parsed from
                                            // the server.
                                            objFaxFileToBeParsed.setFaxFileID(dbFaxFile.getFaxFileID());//passing primary key for update List

                                            lstUpdateArray.add(objFaxFileToBeParsed);//Adding fax file to Update List
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (lstInsertArray.size() > 0) {
                        faxFileDBOperations.insertTagsListToDB(lstInsertArray);
                        lstInsertArray.clear();
                    }
                    if (lstUpdateArray.size() > 0) {
                        faxFileDBOperations.updateTagsListInDB(lstUpdateArray);
                        lstUpdateArray.clear();
                    }
                    // isDataDownloaded becomes true for any non-empty page, even if every file in
                    // it was skipped for lacking a parent request.
                    if (getFaxFilesResponse.arrayOfFaxFileObjects.length() > 0)
                        isDataDownloaded = true;
                }
            } else if (getFaxFilesResponse.objError.errorCode == 100) { //Invalid Credentials Occured
                InvalidCredentialsOccured = true;
                syncInProgress = false;
                doesSyncFailed = true;
            } else if (getFaxFilesResponse.objError.errorCode == 3) {
                //Ignore no error
            } else {//Some error occured other than Invalid Credentials
                syncInProgress = false;
                doesSyncFailed = true;
            }
            // The next page starts from the newest server time in the fax file table, which only
            // moves forward once this page's rows are written.
            strPreviousCallTime = faxFileDBOperations.GetMaxTagServerTimeFromDB();
        } while (getFaxFilesResponse != null && getFaxFilesResponse.objError != null && (getFaxFilesResponse.objError.errorCode) == 1 && (!(getFaxFilesResponse.objError.recordsComplete)));


        // The list screen gets a freshly read list of all fax requests, sent as Parcelable extras,
        // only when some page held records.
        if (FaxRequestsScreen != null && isDataDownloaded) {
            Log.e(TAG, "sync fax requests screen refresh called");
            List<ClsDisplayFaxRequests> lstFaxRequests = new DLFaxingDBOperations().getAllFaxRequestsForDisplayInList();
            Intent intentToRefreshFaxRequests = new Intent(globalContext.getResources().getString(R.string.RefreshFaxRequestsIntent));
            intentToRefreshFaxRequests.putParcelableArrayListExtra(globalContext.getResources().getString(R.string.UpdatedArrayOfFaxRequestsForList), (ArrayList<? extends Parcelable>) lstFaxRequests);
            globalContext.sendBroadcast(intentToRefreshFaxRequests);
        }
        ArrayList<Long> faxRequestIdsArrayToBeDisplayed = faxRequestIdsArray;
        // The detail screen is told which requests changed only when a last sync time is stored,
        // so nothing is sent on a sync with no saved time.
        if (faxRequestIdsArray != null && FaxRequestsDetailScreen != null && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
            // for updating Fax request details screen
            Intent intentForTagRefresh = new Intent(globalContext.getString(R.string.RefreshFaxRequestDetailsList));
            intentForTagRefresh.putExtra(globalContext.getString(R.string.FaxRequestIdsArrayToBeRefreshed), faxRequestIdsArrayToBeDisplayed);
            FaxRequestsDetailScreen.sendBroadcast(intentForTagRefresh);
        }
        // The shared ID list is emptied and set to null after the broadcast, so the next download
        // starts from an empty list.
        if (faxRequestIdsArray != null) {
            faxRequestIdsArray.clear();
            faxRequestIdsArray = null;
        }
        // The do-while always assigns the response at least once. The error returned is the one
        // from the last page, which has errorCode 1 with recordsComplete set when every page
        // succeeded.
        return getFaxFilesResponse.objError;
    }

    public clsError downloadFaxRecipientsInfo() {

        DLFaxRecipientsDBOperations faxRecipientsDBOperations = new DLFaxRecipientsDBOperations();
        DLFaxingDBOperations dlFaxingDBOperations = new DLFaxingDBOperations();
        wsGetFaxRecipientInfo wsGetFaxRecipientInfo = new wsGetFaxRecipientInfo();
        List<ClsFaxRecipientInfo> lstInsertArray = new ArrayList<>();
        List<ClsFaxRecipientInfo> lstUpdateArray = new ArrayList<>();

        // The shared ID list is created up front, so the detail broadcast below is sent even when
        // no recipient changed, unless a server error resets it.
        if (faxRequestIdsArray == null) {
            faxRequestIdsArray = new ArrayList<>();
        }
        boolean isDataDownloaded = false;
        ClsFaxRecipientInfo objFaxRecipientToBeParsed;
        String strPreviousCallTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getFaxRecipientInfoResponse getFaxRecipientInfoResponse;
        do {
            getFaxRecipientInfoResponse = wsGetFaxRecipientInfo.getFaxRecipientInfo(new getFaxRecipientInfoRequest(credentials, strPreviousCallTime, currentSyncStartedTimeFromServer));
            if (getFaxRecipientInfoResponse.objError.errorCode == 1) {
                if (getFaxRecipientInfoResponse.arrayOfFaxRecipientInfoObjects != null) {
                    for (int i = 0; i <getFaxRecipientInfoResponse.arrayOfFaxRecipientInfoObjects.length(); i++) {

                        try {
                            JSONObject jsonObjFaxRecipient = getFaxRecipientInfoResponse.arrayOfFaxRecipientInfoObjects.optJSONObject(i);
                            if (jsonObjFaxRecipient != null) {
                                // As with fax files, a recipient is kept only when its fax request
                                // is already stored locally.
                                if (dlFaxingDBOperations.getFaxRequestByFaxRequestId(jsonObjFaxRecipient.getLong("faxRecipientFaxRequestID")) != null) {
                                    objFaxRecipientToBeParsed = new ClsFaxRecipientInfo(
                                            jsonObjFaxRecipient.getLong("faxRecipientID"),
                                            jsonObjFaxRecipient.getLong("faxRecipientFaxRequestID"),
                                            jsonObjFaxRecipient.getString("faxRecipientPageCountDeductedPlanID"),
                                            jsonObjFaxRecipient.getString("faxRecipientName"),
                                            jsonObjFaxRecipient.getString("faxRecipientNumber"),
                                            jsonObjFaxRecipient.getInt("faxRecipientAPIJobID"),
                                            jsonObjFaxRecipient.getInt("faxRecipientStatus"),
                                            jsonObjFaxRecipient.getString("faxRecipientStatusNotes"),
                                            objBlCommonOperations.convertStringToDate(jsonObjFaxRecipient.getString("faxRecipientAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(jsonObjFaxRecipient.getString("faxRecipientUpdatedTimestamp"))
                                    );

                                    // The existing row is looked up by the recipient ID. A null
                                    // result means the recipient is queued for insert.
                                    ClsFaxRecipientInfo dbFaxRecipient = faxRecipientsDBOperations.getFaxFilesByFaxFileId(jsonObjFaxRecipient.getInt("faxRecipientID"));//Getting fax recipient from db

                                    if (faxRequestIdsArray == null)
                                        faxRequestIdsArray = new ArrayList<>();
                                    if (!faxRequestIdsArray.contains(jsonObjFaxRecipient.getLong("faxRecipientFaxRequestID")))
                                        faxRequestIdsArray.add(jsonObjFaxRecipient.getLong("faxRecipientFaxRequestID"));

                                    if (dbFaxRecipient == null) {
                                        lstInsertArray.add(objFaxRecipientToBeParsed);//Adding fax recipient to Insert Array
                                    } else {
                                        // The stored row is replaced only when compareDates
                                        // accepts the server's updated timestamp. The local
                                        // primary key is then carried over so the update hits that
                                        // row.
                                        if (objBlCommonOperations.compareDates(objFaxRecipientToBeParsed.getFaxRecipientUpdatedTimestamp(), dbFaxRecipient.getFaxRecipientUpdatedTimestamp())) {//Comparing updatedTime of server and db
                                            objFaxRecipientToBeParsed.setFaxRecipientID(dbFaxRecipient.getFaxRecipientID());//passing primary key for update List
                                            lstUpdateArray.add(objFaxRecipientToBeParsed);//Adding fax recipient to Update List
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the fax file loop, a bad recipient record marks the whole
                            // sync as failed, but the loop still goes on with the remaining
                            // records.
                            syncInProgress = false;
                            doesSyncFailed = true;
                        }
                    }
                    if (lstInsertArray.size() > 0) {
                        faxRecipientsDBOperations.insertTagsListToDB(lstInsertArray);
                        lstInsertArray.clear();
                    }
                    if (lstUpdateArray.size() > 0) {
                        faxRecipientsDBOperations.updateTagsListInDB(lstUpdateArray);
                        lstUpdateArray.clear();
                    }
                    if (getFaxRecipientInfoResponse.arrayOfFaxRecipientInfoObjects.length() > 0)
                        isDataDownloaded = true;
                }
            } else if (getFaxRecipientInfoResponse.objError.errorCode == 100) { //Invalid Credentials Occured
                InvalidCredentialsOccured = true;
                syncInProgress = false;
                doesSyncFailed = true;
            } else if (getFaxRecipientInfoResponse.objError.errorCode == 3) {
                //Ignore no error
            } else {//Some error occured other than Invalid Credentials
                syncInProgress = false;
                doesSyncFailed = true;
                // On a server error other than 100 or 3, the collected request IDs are thrown
                // away, so the detail screen is not refreshed.
                if (faxRequestIdsArray != null) {
                    faxRequestIdsArray.clear();
                    faxRequestIdsArray = null;
                }
            }
            strPreviousCallTime = faxRecipientsDBOperations.GetMaxTagServerTimeFromDB();
        } while (getFaxRecipientInfoResponse != null && getFaxRecipientInfoResponse.objError != null && (getFaxRecipientInfoResponse.objError.errorCode) == 1 && (!(getFaxRecipientInfoResponse.objError.recordsComplete)));

        // The list refresh also requires a stored last sync time, in addition to some page having
        // held records.
        if (FaxRequestsScreen != null && isDataDownloaded && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
            Log.e(TAG, "sync fax requests screen refresh called");
            List<ClsDisplayFaxRequests> lstFaxRequests = new DLFaxingDBOperations().getAllFaxRequestsForDisplayInList();
            Intent intentToRefreshFaxRequests = new Intent(globalContext.getResources().getString(R.string.RefreshFaxRequestsIntent));
            intentToRefreshFaxRequests.putParcelableArrayListExtra(globalContext.getResources().getString(R.string.UpdatedArrayOfFaxRequestsForList), (ArrayList<? extends Parcelable>) lstFaxRequests);
            globalContext.sendBroadcast(intentToRefreshFaxRequests);
        }
        ArrayList<Long> faxRequestIdsArrayToBeDisplayed = faxRequestIdsArray;
        if (faxRequestIdsArray != null && FaxRequestsDetailScreen != null) {
            // for updating Fax request details screen
            Intent intentForTagRefresh = new Intent(globalContext.getString(R.string.RefreshFaxRequestDetailsList));
            intentForTagRefresh.putExtra(globalContext.getString(R.string.FaxRequestIdsArrayToBeRefreshed), faxRequestIdsArrayToBeDisplayed);
            FaxRequestsDetailScreen.sendBroadcast(intentForTagRefresh);
        }
        // The shared ID list is reset after the detail broadcast so it does not leak into the next
        // sync.
        if (faxRequestIdsArray != null) {
            faxRequestIdsArray.clear();
            faxRequestIdsArray = null;
        }
        return getFaxRecipientInfoResponse.objError;
    }

}
