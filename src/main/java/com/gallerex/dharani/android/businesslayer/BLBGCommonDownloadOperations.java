package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.getAttorneyAssignmentsRequest;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.getAttorneyAssignmentsResponse;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.wsGetAttorneyAssignments;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.DLAccesslevelDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.getAccessLevelsRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.getAccessLevelsResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.wsGetAccessLevels;
import com.gallerex.dharani.android.datalayer.ServiceTypes.DLServiceTypeDBOperations;
import com.gallerex.dharani.android.datalayer.ServiceTypes.clsServiceTypes;
import com.gallerex.dharani.android.datalayer.ServiceTypes.getServiceTypesRequest;
import com.gallerex.dharani.android.datalayer.ServiceTypes.getServiceTypesResponse;
import com.gallerex.dharani.android.datalayer.ServiceTypes.wsGetServiceTypes;
import com.gallerex.dharani.android.datalayer.TimeZone.DLTimeZoneDBOperations;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.datalayer.TimeZone.clsgetTimeZoneRequest;
import com.gallerex.dharani.android.datalayer.TimeZone.clsgetTimeZoneResponse;
import com.gallerex.dharani.android.datalayer.TimeZone.wsGetTimeZones;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each download method asks the server for one kind of record and sorts the results into new rows
 * to insert and existing rows to update. On errors it sets the shared sync flags: code 1 means
 * success, 100 means invalid credentials, 3 leaves sync state unchanged, and any other code marks
 * the sync as failed.
 */
public class BLBGCommonDownloadOperations {

    private static final String TAG = null;
    private BLPreferencesOperations preferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);

    private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    private final clsCredentials credentials = SharedVariables.getCredentials();


    //DOWNLOAD SERVICE TYPES
    private clsError downloadServiceTypes() {
        wsGetServiceTypes objWsGetServiceTypes;
        getServiceTypesResponse objServiceResponse;
        getServiceTypesRequest objgetServiceTypesRequest;
        DLServiceTypeDBOperations objServiceTypeDBOperations;
        String LastUpdatedTime = "";
        clsError objError;
        List<clsServiceTypes> objTempListServiceTypes;
        List<clsServiceTypes> objTempListServiceTypesUpdate;
        objWsGetServiceTypes = new wsGetServiceTypes();
        LastUpdatedTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        objgetServiceTypesRequest = new getServiceTypesRequest(credentials, LastUpdatedTime);
        objServiceResponse = objWsGetServiceTypes.getServiceTypes(objgetServiceTypesRequest);

        objServiceTypeDBOperations = new DLServiceTypeDBOperations();
        clsServiceTypes objTempService;
        objTempListServiceTypes = new ArrayList<>();
        objTempListServiceTypesUpdate = new ArrayList<>();
        objError = objServiceResponse.objError;
        // The error object is read before this test, so a response with a null objError fails here
        // with a NullPointerException.
        if (objServiceResponse.objError.errorCode == 1) { // Success

            if (objServiceResponse.arrayOfServiceTypes != null) {
                for (int jj = 0; jj < (objServiceResponse.arrayOfServiceTypes.size()); jj++) {
                    // Each record is looked up in the database by its ID, which costs one query
                    // per record in the response.
                    objTempService = objServiceTypeDBOperations.getServiceTypeByServiceTypeId(objServiceResponse.arrayOfServiceTypes.get(jj).getServiceTypeID());
                    if (objTempService == null) {
                        objTempListServiceTypes.add(objServiceResponse.arrayOfServiceTypes.get(jj));
                    } else {
                        // The server record is given the local row's id so that the update
                        // replaces that row instead of adding a second one.
                        if (objBlCommonOperations.compareDates(objServiceResponse.arrayOfServiceTypes.get(jj).getServiceUpdatedTimestamp(), objTempService.getServiceUpdatedTimestamp())) {
                            objServiceResponse.arrayOfServiceTypes.get(jj).setId(objTempService.getId());
                            objTempListServiceTypesUpdate.add(objServiceResponse.arrayOfServiceTypes.get(jj));
                        }

                    }
                }
                // Inserts run before updates. Both lists are cleared after writing, but they are
                // local and are not used again.
                if (objTempListServiceTypes != null && objTempListServiceTypes.size() > 0) {
                    objServiceTypeDBOperations.insertAllServiceTypestoDB(objTempListServiceTypes);
                    objTempListServiceTypes.clear();
                }
                if (objTempListServiceTypesUpdate != null && objTempListServiceTypesUpdate.size() > 0) {
                    objServiceTypeDBOperations.updateAllServiceTypestoDB(objTempListServiceTypesUpdate);
                    objTempListServiceTypesUpdate.clear();
                }
            }
        } else if (objError.errorCode == 100) { // Invalid Credentials
            SharedVariables.InvalidCredentialsOccured = true;
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        } else if (objError.errorCode == 3) { // sync state is left unchanged
        } else {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }


    //DOWNLOAD ACCESS LEVELS
    public clsError downloadAccessLevels() {
        String LastUpdatedTime = "";
        wsGetAccessLevels objWsGetAccessLevels;
        getAccessLevelsResponse objgetAccessLevelsResponse;
        getAccessLevelsRequest objgetAccessLevelsRequest;
        DLAccesslevelDBOperations dlAccessLevelDbOperations;
        clsError clsError;
        List<clsAccessLevel> objListAccessLevels;
        List<clsAccessLevel> objTempListAccessLevels;
        LastUpdatedTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        objWsGetAccessLevels = new wsGetAccessLevels();
        objgetAccessLevelsRequest = new getAccessLevelsRequest(LastUpdatedTime, credentials);
        objgetAccessLevelsResponse = objWsGetAccessLevels.getAccessLevels(objgetAccessLevelsRequest);
        dlAccessLevelDbOperations = new DLAccesslevelDBOperations();
        clsAccessLevel objTempAccessLevels;
        objListAccessLevels = new ArrayList<>();
        objTempListAccessLevels = new ArrayList<>();
        clsError = objgetAccessLevelsResponse.clsError;
        if (objgetAccessLevelsResponse.clsError.errorCode == 1) {// Success
            if (objgetAccessLevelsResponse.getArrayOfAccessLevels() != null) {
                for (int jj = 0; jj < (objgetAccessLevelsResponse.getArrayOfAccessLevels().size()); jj++) {
                    objTempAccessLevels = dlAccessLevelDbOperations.getAccessLevelByAccessLevelId(objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj).getAccessLevelID());
                    if (objTempAccessLevels == null) {
                        objListAccessLevels.add(objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj));
                    } else {
                        if (objBlCommonOperations.compareDates(objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj).getAccessLevelUpdatedTimestamp(), objTempAccessLevels.getAccessLevelUpdatedTimestamp())) {
                            objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj).setId(objTempAccessLevels.getId());
                            objTempListAccessLevels.add(objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj));
                        }


                    }
                }
            }
            if (objListAccessLevels != null && objListAccessLevels.size() > 0) {
                dlAccessLevelDbOperations.InsertAccessLevelToDB(objListAccessLevels);
                objListAccessLevels.clear();
            }

            if (objTempListAccessLevels != null && objTempListAccessLevels.size() > 0) {
                // The cast holds only because objTempListAccessLevels is created as an ArrayList
                // above. Changing its construction would cause a ClassCastException here.
                dlAccessLevelDbOperations.UpdateAccessLevelInDB((ArrayList<clsAccessLevel>) objTempListAccessLevels);
                objTempListAccessLevels.clear();
            }

            // The broadcast is sent on every success, even when no rows changed, so the profile
            // screen can refresh.
            if (SharedVariables.MyProfileScreen != null) {
                Intent intconfig = new Intent(SharedVariables.globalContext.getString(R.string.BroadcastReceiverMyProfileFilter));
                SharedVariables.MyProfileScreen.sendBroadcast(intconfig);
            }
        } else if (clsError.errorCode == 100) {// Invalid Credentials
            SharedVariables.InvalidCredentialsOccured = true;
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        } else if (clsError.errorCode == 3) {// sync state is left unchanged
        } else {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return clsError;
    }

    /**
     * Downloads time zones page by page until the server reports recordsComplete or returns a code
     * other than 1. Unlike the other downloads, it sends the service URL rather than the
     * credentials. Every returned ID that already exists is updated without comparing timestamps.
     */
    public clsError downloadAllTimeZones() {
        DLTimeZoneDBOperations dlTimeZoneDbOperations;
        wsGetTimeZones objWsGetTimeZones;
        clsgetTimeZoneResponse objgetTimeZoneResponse;
        clsgetTimeZoneRequest objgetTimeZoneRequest;
        clsError objError;
        ArrayList<clsTimeZone> arrayListTimeZones;
        ArrayList<clsTimeZone> arrayListToSaveTimeZones;
        ArrayList<clsTimeZone> arrayListToUpdateTimeZones;
        clsTimeZone objTimeZoneReturnedByDB;
        String lastSyncTime;
        dlTimeZoneDbOperations = new DLTimeZoneDBOperations();
        objWsGetTimeZones = new wsGetTimeZones();


        arrayListToSaveTimeZones = new ArrayList<>();
        arrayListToUpdateTimeZones = new ArrayList<>();
        // The last sync time is re-read from preferences on every pass, and nothing in this loop
        // changes it. Each page therefore asks with the same lastSyncTime and
        // currentSyncStartedTimeFromServer. Paging relies on the server tracking position.
        do {
            lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
            objgetTimeZoneRequest = new clsgetTimeZoneRequest(SharedVariables.globalContext.getString(R.string.service_url), lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            objgetTimeZoneResponse = objWsGetTimeZones.getTimeZonesFromServer(objgetTimeZoneRequest);
            objError = objgetTimeZoneResponse.getObjClsError();
            if (objError.errorCode == 1) {//success
                arrayListTimeZones = objgetTimeZoneResponse.getTimeZoneArray();
                int i = 0;
                if (arrayListTimeZones != null) {
                    for (i = 0; i < arrayListTimeZones.size(); i++) {
                        objTimeZoneReturnedByDB = dlTimeZoneDbOperations.getTimeZoneForTimeZoneId(arrayListTimeZones.get(i).getTimeZoneID());
                        if (objTimeZoneReturnedByDB == null) {
                            arrayListToSaveTimeZones.add(arrayListTimeZones.get(i));
                        } else {
                            // An existing time zone is always overwritten here, and no local id is
                            // copied onto it. The update must therefore locate the row by its time
                            // zone ID.
                            arrayListToUpdateTimeZones.add(arrayListTimeZones.get(i));
                        }
                    }
                }

                // The save and update lists are shared across loop passes. Clearing them after
                // each write stops a record from being written again on the next page.
                if (arrayListToSaveTimeZones.size() > 0) {
                    dlTimeZoneDbOperations.insertAllTimeZonesToDB(arrayListToSaveTimeZones);
                    arrayListToSaveTimeZones.clear();
                }
                if (arrayListToUpdateTimeZones.size() > 0) {
                    dlTimeZoneDbOperations.updateAllTimeZonesToDB(arrayListToUpdateTimeZones);
                    arrayListToUpdateTimeZones.clear();
                }

            } else if (objError.errorCode == 100) {
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;

            } else if (objError.errorCode == 3) {

            } else {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }
        while (objError != null && objError.recordsComplete != true && objError.errorCode == 1);


        return objError;
    }

    /**
     * Downloads attorney assignments in pages of SharedVariables.records_count. After each page,
     * lastSyncTime moves to the newest server time stored locally, so the next request continues
     * from there. Case IDs of the changed assignments are collected and broadcast to the open
     * screens at the end.
     */
    public clsError downloadAttorneyAssignments() {

        DLAttorneyAssignmentDBOperations objDLAttorneyAssignmentDBOperations;
        wsGetAttorneyAssignments objWsGetAttorneyAssignments;
        getAttorneyAssignmentsResponse objGetAttorneyAssignmentsResponse;
        getAttorneyAssignmentsRequest objGetAttorneyAssignmentsRequest;
        clsError objError;
        JSONArray attorneyAssignmentsJsonArray;
        ArrayList<clsAttorneyAssignment> attorneyAssignmentsArrayListToSave;
        ArrayList<clsAttorneyAssignment> attorneyAssignmentsArrayListToUpdate;
        DaoSession daoSession;
        objDLAttorneyAssignmentDBOperations = new DLAttorneyAssignmentDBOperations();
        objWsGetAttorneyAssignments = new wsGetAttorneyAssignments();
        // The page size is read once, so a change to SharedVariables.records_count during the loop
        // has no effect until the next call.
        int records_count = SharedVariables.records_count;
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        do {

            objGetAttorneyAssignmentsRequest = new getAttorneyAssignmentsRequest(credentials, records_count, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            objGetAttorneyAssignmentsResponse = objWsGetAttorneyAssignments.GetAttorneyAssignmentsFromServer(objGetAttorneyAssignmentsRequest);
            objError = objGetAttorneyAssignmentsResponse.objError;
            if (objError.errorCode == 1) {//success
                attorneyAssignmentsJsonArray = objGetAttorneyAssignmentsResponse.attorneyAssignmentsArray;
                if (null != attorneyAssignmentsJsonArray) {
                    attorneyAssignmentsArrayListToSave = new ArrayList<clsAttorneyAssignment>();
                    attorneyAssignmentsArrayListToUpdate = new ArrayList<clsAttorneyAssignment>();
                    clsAttorneyAssignment objCls = null;
                    // The assignment check and the DaoMaster below need an open database. If
                    // creating it throws, the exception is only printed, and DaoMaster then
                    // receives whatever legal_plex_db holds.
                    if (SharedVariables.legal_plex_db == null) {
                        try {
                            // Create Database
                            new DLLoginScreenOperations().createDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh session is opened for each page and cleared once all its records are
                    // checked. This keeps cached entities from one page out of the next.
                    DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
                    daoSession = master.newSession();
                    long[] temp = null;
                    for (int i = 0; i < attorneyAssignmentsJsonArray.length(); i++) {
                        try {
                            // checkAttorneyAssignmentInDB returns null to skip a record. Otherwise
                            // temp[0] is a local row id to update, or -1 for a record to insert. A
                            // -2 result only adds the case ID and writes nothing. temp[1] is
                            // passed into the record in both the update and insert paths.
                            temp = objDLAttorneyAssignmentDBOperations.checkAttorneyAssignmentInDB(attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentEmployeeID"),
                                    attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCaseID"), objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentUpdatedTimestamp")), daoSession);
                            if (temp != null) {
                                //to broadcast
                                if (SharedVariables.attorneyCaseIdArray == null) {
                                    SharedVariables.attorneyCaseIdArray = new ArrayList<Integer>();
                                }
                                if (!SharedVariables.attorneyCaseIdArray.contains(attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCaseID"))) {
                                    SharedVariables.attorneyCaseIdArray.add(attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCaseID"));
                                }
                                if (temp[0] != -1 && temp[0] != -2) {
                                    objCls = new clsAttorneyAssignment(temp[0], attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentID"), attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCaseID"), temp[1], attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCreatedByEmployeeID"), attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentEmployeeID"), attorneyAssignmentsJsonArray.getJSONObject(i).getBoolean("isAttorneyAssignmentDeleted"), false, objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentAddedTimestamp")), objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentUpdatedTimestamp")));
                                    attorneyAssignmentsArrayListToUpdate.add(objCls);
                                } else if (temp[0] == -1) {
                                    // An id of 0 marks a record with no local row yet, for the
                                    // insert.
                                    objCls = new clsAttorneyAssignment(0l, attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentID"), attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCaseID"), temp[1], attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCreatedByEmployeeID"), attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentEmployeeID"), attorneyAssignmentsJsonArray.getJSONObject(i).getBoolean("isAttorneyAssignmentDeleted"), false, objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentAddedTimestamp")), objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentUpdatedTimestamp")));
                                    attorneyAssignmentsArrayListToSave.add(objCls);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Clear the session after use
                    daoSession.clear();
                    if (attorneyAssignmentsArrayListToSave.size() > 0) {
                        objDLAttorneyAssignmentDBOperations.InsertAttorneyAssignmentsToDB(attorneyAssignmentsArrayListToSave);
                        attorneyAssignmentsArrayListToSave.clear();
                    }
                    if (attorneyAssignmentsArrayListToUpdate.size() > 0) {
                        objDLAttorneyAssignmentDBOperations.UpdateAttorneyAssignmentsInDB(attorneyAssignmentsArrayListToUpdate);
                        attorneyAssignmentsArrayListToUpdate.clear();
                    }

                }
            } else if (objError.errorCode == 100) {
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (objError.errorCode == 3) {

            } else {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }

            // The next page starts after the newest timestamp now stored. This runs even after an
            // error, but the loop then exits anyway.
            lastSyncTime = objDLAttorneyAssignmentDBOperations.GetMaxServerTimeFromAttorneyAssignmentsDB();
        }
        while (objError != null && objError.recordsComplete != true && objError.errorCode == 1);

        // The broadcasts and the reset of the shared case ID list run on the home screen's UI
        // thread. Without a home screen, the list is simply discarded.
        if (SharedVariables.HomeScreenContext != null) {
            SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {

                public void run() {
                    if (SharedVariables.attorneyCaseIdArray != null && SharedVariables.ClientDetailsScreenContext != null) {
                        // Both broadcasts put in the same shared list, and that list is cleared at
                        // the end of this Runnable. A receiver that holds the list object after
                        // this point would see it empty.
                        ArrayList<Integer> requestArray = SharedVariables.attorneyCaseIdArray;
                        Intent broadcastIntentMyCases = new Intent(SharedVariables.globalContext.getString(R.string.BroadcastReceiverClientDetailsFilter));
                        broadcastIntentMyCases.putExtra(SharedVariables.globalContext.getString(R.string.BroadcastReceiverMyCasesExtraData), requestArray);
                        SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntentMyCases);
                    }
                    if (SharedVariables.attorneyCaseIdArray != null && SharedVariables.AttorneyScreenContext != null) {
                        ArrayList<Integer> requestArray = SharedVariables.attorneyCaseIdArray;
                        Intent broadcastIntentMyCases = new Intent(SharedVariables.globalContext.getString(R.string.BroadcastReceiverAttorneyFilter));
                        broadcastIntentMyCases.putExtra(SharedVariables.globalContext.getString(R.string.BroadcastReceiverAttorneyExtraData), requestArray);
                        SharedVariables.AttorneyScreenContext.sendBroadcast(broadcastIntentMyCases);
                    }
                    if (SharedVariables.attorneyCaseIdArray != null) {
                        SharedVariables.attorneyCaseIdArray.clear();
                        SharedVariables.attorneyCaseIdArray = null;
                    }
                }
            });
        } else {
            if (SharedVariables.attorneyCaseIdArray != null) {
                SharedVariables.attorneyCaseIdArray.clear();
                SharedVariables.attorneyCaseIdArray = null;
            }
        }

        return objError;
    }
}
