package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.getCasesRequest;
import com.gallerex.dharani.android.datalayer.Case.getCasesResponse;
import com.gallerex.dharani.android.datalayer.Case.wsGetCases;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Charge.getChargesRequest;
import com.gallerex.dharani.android.datalayer.Charge.getChargesResponse;
import com.gallerex.dharani.android.datalayer.Charge.wsGetCharges;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;

public class BLBGCommonDownloadOperations {

    private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    private final clsCredentials credentials = SharedVariables.getCredentials();



    /**
     * Downloads changed cases page by page, inserting, updating or queueing each case for a detail
     * download, then notifies open screens. It returns the server error for the final page, or
     * null if no sync was running.
     */
    public clsError downloadCases() {
        getCasesResponse response;
        DLCaseDBOperations objDlCaseDbOperations = new DLCaseDBOperations();
        BLDetailScreenOperations objBLClientDetailsScreenOperations = new BLDetailScreenOperations();
        wsGetCases objWsGetCases = new wsGetCases();
        clsError objError = null;
        String startTime = blPreferencesOperations.getFirstSyncTimeFromPreferences();
        int recordsCount = SharedVariables.records_count;
        JSONArray arrayCases;
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getCasesRequest request;
        // If syncInProgress is already false on entry, no request is made and null is returned.
        // Callers must treat a null result as "nothing done" rather than as success.
        while (SharedVariables.syncInProgress) {
            // The page size is records_count. The last argument passes
            // currentSyncStartedTimeFromServer to the request for every page.
            request = new getCasesRequest(credentials, recordsCount, lastSyncTime, 0, SharedVariables.currentSyncStartedTimeFromServer);
            response = objWsGetCases.getCaseFromServer(request);
            objError = response.objError;
            if (objError.errorCode == 1) {//API Call Successfull
                arrayCases = response.caseArray;
                if (null != arrayCases) {
                    DLLoginScreenOperations objDlLoginScreenOperations;
                    ArrayList<clsCase> arrayListCasesForInsert = new ArrayList<>();
                    ArrayList<clsCase> arrayListCasesForUpdate = new ArrayList<>();
                    ArrayList<Integer> arrayListCasesForDetailsDownload = new ArrayList<>();
                    //Starts Checking the Data Base
                    DaoSession session;

                    // The DAO layer needs an open database, so it is created on demand. A failure
                    // is only logged, and DaoMaster then receives whatever legal_plex_db holds.
                    if (SharedVariables.legal_plex_db == null) {
                        try {
                            objDlLoginScreenOperations = new DLLoginScreenOperations();
                            objDlLoginScreenOperations.createDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
                    session = master.newSession();
                    int arrayLength = arrayCases.length();
                    for (int i = 0; i < arrayLength; i++) {//Inner For
                        try {
                            // These Id's are for refresh list in Home Screen and Detail Screen
                            if (SharedVariables.categoriesIdArray == null) {
                                SharedVariables.categoriesIdArray = new ArrayList<Integer>();
                            }
                            // Ids are gathered into static shared lists, deduplicated with
                            // contains, so the UI thread can later broadcast which categories and
                            // cases changed. The lists are created lazily because they are set to
                            // null after every broadcast.
                            if (!SharedVariables.categoriesIdArray
                                    .contains(arrayCases.getJSONObject(i).getInt("caseCategoryID"))) {
                                SharedVariables.categoriesIdArray.add(arrayCases.getJSONObject(i).getInt("caseCategoryID"));
                            }

                            if (SharedVariables.clientIdArray == null) {
                                SharedVariables.clientIdArray = new ArrayList<Integer>();
                            }
                            if (!SharedVariables.clientIdArray.contains(arrayCases.getJSONObject(i).getInt("caseID"))) {
                                SharedVariables.clientIdArray.add(arrayCases.getJSONObject(i).getInt("caseID"));
                            }

                            clsCase caseRetrievedFromDB = objDlCaseDbOperations.getCaseForCaseId(arrayCases.getJSONObject(i).getInt("caseID"));

                            //For Records that are not present in local db. i.e., [New Case] is added in Server  and it's not present in local DB
                            if (caseRetrievedFromDB == null) {
                                Date dateOfSolicitation;
                                // An empty solicitation date is stored as null here, because this
                                // creation path does not pass it to convertStringToDate. The
                                // update path further down calls convertStringToDate on the raw
                                // string with no such check.
                                if (arrayCases.getJSONObject(i).getString("caseSolicitationDate") == null ||
                                        arrayCases.getJSONObject(i).getString("caseSolicitationDate").length() <= 0) {
                                    dateOfSolicitation = null;
                                } else {
                                    dateOfSolicitation = objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("caseSolicitationDate"));
                                }
                                caseRetrievedFromDB = new clsCase(0l,
                                        arrayCases.getJSONObject(i).getInt("caseID"),
                                        arrayCases.getJSONObject(i).getInt("caseFirmID"),
                                        arrayCases.getJSONObject(i).getInt("caseCreatedByEmployeeID"),
                                        arrayCases.getJSONObject(i).getInt("caseCategoryID"),
                                        arrayCases.getJSONObject(i).getInt("internalCaseCategoryID"),
                                        arrayCases.getJSONObject(i).getInt("caseStatusID"),
                                        arrayCases.getJSONObject(i).getInt("caseAccessLevelID"),
                                        arrayCases.getJSONObject(i).getString("caseTitle"),
                                        arrayCases.getJSONObject(i).getString("caseMemo"),
                                        dateOfSolicitation,
                                        arrayCases.getJSONObject(i).getBoolean("isCaseArchived"),
                                        arrayCases.getJSONObject(i).getBoolean("isCaseDeleted"),
                                        false,
                                        objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("caseAddedTimestamp")),
                                        objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("caseUpdatedTimestamp")),
                                        objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("childEntityUpdatedTimestamp")));
                                // A new case whose added time passes compareDates against the
                                // first-sync time is inserted straight from this summary.
                                // Otherwise only its id is queued, and the full record is fetched
                                // by downloadCaseByCaseIDWhileCasesDownload.
                                if (objBlCommonOperations.compareDates(caseRetrievedFromDB.getCaseAddedTimestamp(), objBlCommonOperations.convertStringToDate(startTime))) {
                                    arrayListCasesForInsert.add(caseRetrievedFromDB);
                                } else {
                                    arrayListCasesForDetailsDownload.add(caseRetrievedFromDB.getCaseID());
                                }
                            } else {//If case is present in DB => caseRetrievedFromDB is not null
                                Date local_caseUpdatedTimestamp = caseRetrievedFromDB.getCaseUpdatedTimestamp();
                                Date local_childEntityUpdatedTimestamp = caseRetrievedFromDB.getChildEntityUpdatedTimestamp();
                                // Scalar fields are copied only when the server's update time
                                // passes compareDates against the local one. The child timestamp
                                // is checked separately below, so a change to child records alone
                                // updates only that field.
                                if (objBlCommonOperations.compareDates(objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("caseUpdatedTimestamp")), local_caseUpdatedTimestamp)) {
                                    caseRetrievedFromDB.setCaseFirmID(arrayCases.getJSONObject(i).getInt("caseFirmID"));
                                    caseRetrievedFromDB.setCaseCreatedByEmployeeID(arrayCases.getJSONObject(i).getInt("caseCreatedByEmployeeID"));
                                    caseRetrievedFromDB.setCaseCategoryID(arrayCases.getJSONObject(i).getInt("caseCategoryID"));
                                    caseRetrievedFromDB.setInternalCaseCategoryID(arrayCases.getJSONObject(i).getInt("internalCaseCategoryID"));
                                    caseRetrievedFromDB.setCaseStatusID(arrayCases.getJSONObject(i).getInt("caseStatusID"));
                                    caseRetrievedFromDB.setCaseAccessLevelID(arrayCases.getJSONObject(i).getInt("caseAccessLevelID"));
                                    caseRetrievedFromDB.setCaseTitle(arrayCases.getJSONObject(i).getString("caseTitle"));
                                    caseRetrievedFromDB.setCaseMemo(arrayCases.getJSONObject(i).getString("caseMemo"));
                                    caseRetrievedFromDB.setCaseSolicitationDate(objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("caseSolicitationDate")));
                                    caseRetrievedFromDB.setIsCaseArchived(arrayCases.getJSONObject(i).getBoolean("isCaseArchived"));
                                    caseRetrievedFromDB.setIsCaseDeleted(arrayCases.getJSONObject(i).getBoolean("isCaseDeleted"));
                                    caseRetrievedFromDB.setCaseAddedTimestamp(objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("caseAddedTimestamp")));
                                    caseRetrievedFromDB.setCaseUpdatedTimestamp(objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("caseUpdatedTimestamp")));
                                }
                                if (objBlCommonOperations.compareDates(objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("childEntityUpdatedTimestamp")), local_childEntityUpdatedTimestamp)) {
                                    caseRetrievedFromDB.setChildEntityUpdatedTimestamp(objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("childEntityUpdatedTimestamp")));
                                }
                                // Existing cases are queued for update even when neither timestamp
                                // check passed, so the update call may rewrite unchanged rows.
                                arrayListCasesForUpdate.add(caseRetrievedFromDB);
                            }
                        } catch (JSONException exp) {
                            exp.printStackTrace();
                        }
                    }//Inner For Ends
                    // Clearing the session drops cached entities, so the later insert and update
                    // calls do not reuse stale objects.
                    session.clear();
                    if (arrayListCasesForDetailsDownload.size() > 0) {
                        objBLClientDetailsScreenOperations.downloadCaseByCaseIDWhileCasesDownload(arrayListCasesForDetailsDownload);
                        arrayListCasesForDetailsDownload.clear();
                    }
                    // Inserts and updates are skipped if the sync was cancelled while the page was
                    // being parsed. The detail download above runs regardless.
                    if (arrayListCasesForInsert.size() > 0 && SharedVariables.syncInProgress) {
                        objDlCaseDbOperations.InsertCasesToDB(arrayListCasesForInsert);
                        arrayListCasesForInsert.clear();
                    }
                    arrayListCasesForInsert.clear();
                    if (arrayListCasesForUpdate.size() > 0 && SharedVariables.syncInProgress) {
                        objDlCaseDbOperations.UpdateCasesInDB(arrayListCasesForUpdate);
                        arrayListCasesForUpdate.clear();
                    }

                }
            } else {//API Call has an error.
                // Code 100 marks the credentials invalid and stops every download by clearing
                // syncInProgress.
                if (objError.errorCode == 100) {//Invalid Credentials
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objError.errorCode == 3) {//synchronization_conflict
                    //Continue for Synchronization Conflict Error
                } else {//other errors
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // The next request resumes from the newest server time stored in the case table, not
            // from the preference value. It is recomputed even after an error, so pages that were
            // saved are never requested again.
            lastSyncTime = objDlCaseDbOperations.GetMaxServerTimeFromCaseDB();
            // Fetch the next page while the server reports more records
            if (objError != null && !objError.recordsComplete && objError.errorCode == 1) {
                continue;
            }
            if (SharedVariables.HomeScreenContext != null) {
                // The broadcasts are posted to the UI thread. The lists are read there, after this
                // method may already have returned, and they are nulled only after sending, so the
                // next sync starts fresh.
                SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //In Home Screen
                        ArrayList<Integer> categoriesIdArray1 = SharedVariables.categoriesIdArray;
                        if (categoriesIdArray1 != null && SharedVariables.HomeScreenContext != null) {
                            Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230856));
                            broadcastIntent.putIntegerArrayListExtra(SharedVariables.globalContext.getString(2131230857), categoriesIdArray1);
                            SharedVariables.HomeScreenContext.sendBroadcast(broadcastIntent);
                        }
                        if (SharedVariables.categoriesIdArray != null) {
                            SharedVariables.categoriesIdArray.clear();
                            SharedVariables.categoriesIdArray = null;
                        }

                        //In Client Details Screen
                        ArrayList<Integer> clientIdArray1 = SharedVariables.clientIdArray;
                        if (clientIdArray1 != null && SharedVariables.ClientDetailsScreenContext != null) {
                            Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230832));
                            broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230833), clientIdArray1);
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntent);
                        }
                        //In FirmContact Detail Screen
                        if (SharedVariables.FirmContactDetailScreen != null) {
                            Intent broadcastIntentForCasesScreen = new Intent(SharedVariables.globalContext.getString(2131230846));
                            broadcastIntentForCasesScreen.putExtra(SharedVariables.globalContext.getString(2131230845), clientIdArray1);
                            SharedVariables.FirmContactDetailScreen.sendBroadcast(broadcastIntentForCasesScreen);
                        }
                        if (SharedVariables.clientIdArray != null) {
                            SharedVariables.clientIdArray.clear();
                            SharedVariables.clientIdArray = null;
                        }
                    }
                });
            } else {

                //In Home Screen
                if (SharedVariables.categoriesIdArray != null) {
                    SharedVariables.categoriesIdArray.clear();
                    SharedVariables.categoriesIdArray = null;
                }
                //In Client Details Screen
                if (SharedVariables.clientIdArray != null) {
                    SharedVariables.clientIdArray.clear();
                    SharedVariables.clientIdArray = null;
                }
            }
            // The loop runs more than once only through the continue above. Any other outcome
            // (last page, conflict code 3, or an error that cleared syncInProgress) returns here
            // after a single notification pass, so the lists shared with the screens are broadcast
            // and reset once per download.
            return objError;
        }//End Of While
        // Reached only when syncInProgress was false before the first request.
        objError = null;
        return objError;
    }


    /**
     * Downloads charges page by page from the last sync time, inserts new ones, updates changed
     * ones, then notifies open screens. It returns the last server error, which carries code 1 on
     * success.
     */
    public clsError downloadCharges() {
        DLChargesDBOperations objDlChargeDbOperations = new DLChargesDBOperations();
        wsGetCharges objWsGetCharges = new wsGetCharges();
        clsError objError;
        getChargesResponse response;
        JSONArray arrayCharges;
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getChargesRequest request;
        do {
            request = new getChargesRequest(credentials, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            response = objWsGetCharges.getChargesFromServer(request);
            objError = response.objError;
            if (objError.errorCode == 1) {//API Call Successfull
                arrayCharges = response.chargesArray;
                if (null != arrayCharges) {
                    DLLoginScreenOperations objDlLoginScreenOperations;
                    ArrayList<clsCharge> arrayListChargesForInsert = new ArrayList<>();
                    ArrayList<clsCharge> arrayListChargesForUpdate = new ArrayList<>();
                    //Starts Checking the Data Base
                    DaoSession session;
                    if (SharedVariables.legal_plex_db == null) {
                        try {
                            objDlLoginScreenOperations = new DLLoginScreenOperations();
                            objDlLoginScreenOperations.createDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
                    session = master.newSession();
                    long checkResults[];
                    int arrayLength = arrayCharges.length();
                    for (int i = 0; i < arrayLength; i++) {//Inner For
                        try {
                            // The lookup uses the open session together with the server's update
                            // time to choose between inserting, updating and skipping the charge.
                            checkResults = objDlChargeDbOperations.checkChargeInDB(arrayCharges.getJSONObject(i).getInt("chargeID"), arrayCharges.getJSONObject(i).getInt("chargeCaseID"), objBlCommonOperations.convertStringToDate(arrayCharges.getJSONObject(i).getString("chargeUpdatedTimestamp")), session);
                            // collect the case ids of the downloaded charges
                            if (SharedVariables.chargeIdArray == null) {
                                SharedVariables.chargeIdArray = new ArrayList<Integer>();
                            }
                            if (!SharedVariables.chargeIdArray.contains(arrayCharges.getJSONObject(i).getInt("chargeCaseID"))) {
                                SharedVariables.chargeIdArray.add(arrayCharges.getJSONObject(i).getInt("chargeCaseID"));
                            }

                            // checkResults[0] is -1 or -2 for the insert branch, but only -1
                            // builds a row. A -2 result is counted in chargeIdArray and then
                            // dropped. Any other value is taken as the local row key for an
                            // update, and checkResults[1] is passed into both constructors as the
                            // fourth field.
                            if (checkResults[0] == -1 || checkResults[0] == -2) {//For Insertion
                                if (checkResults[0] == -1) {//Indicates Charge Not Found
                                    clsCharge chargeForInsertion = new clsCharge(0l,
                                            arrayCharges.getJSONObject(i).getInt("chargeID"),
                                            arrayCharges.getJSONObject(i).getInt("chargeCaseID"),
                                            checkResults[1],
                                            arrayCharges.getJSONObject(i).getInt("chargeCreatedByEmployeeID"),
                                            arrayCharges.getJSONObject(i).getInt("chargeDataSetID"),
                                            arrayCharges.getJSONObject(i).getString("chargeViolationNumber"),
                                            arrayCharges.getJSONObject(i).getString("chargeViolationCode"),
                                            arrayCharges.getJSONObject(i).getString("chargeViolationDescription"),
                                            arrayCharges.getJSONObject(i).getString("chargeViolationFine"),
                                            arrayCharges.getJSONObject(i).getString("chargeViolationOtherFine"),
                                            objBlCommonOperations.dbInsertStringToDate(arrayCharges.getJSONObject(i).getString("chargeViolationDate")),
                                            arrayCharges.getJSONObject(i).getString("chargeMemo"),
                                            arrayCharges.getJSONObject(i).getBoolean("isChargeDeleted"),
                                            false,
                                            objBlCommonOperations.convertStringToDate(arrayCharges.getJSONObject(i).getString("chargeAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(arrayCharges.getJSONObject(i).getString("chargeUpdatedTimestamp")));
                                    arrayListChargesForInsert.add(chargeForInsertion);
                                }
                            } else {//update starts
                                // Passing the existing local key from checkResults[0], instead of
                                // 0, makes UpdateChargesInDB overwrite that row rather than add a
                                // duplicate.
                                clsCharge chargeForUpdation = new clsCharge(checkResults[0],
                                        arrayCharges.getJSONObject(i).getInt("chargeID"),
                                        arrayCharges.getJSONObject(i).getInt("chargeCaseID"),
                                        checkResults[1],
                                        arrayCharges.getJSONObject(i).getInt("chargeCreatedByEmployeeID"),
                                        arrayCharges.getJSONObject(i).getInt("chargeDataSetID"),
                                        arrayCharges.getJSONObject(i).getString("chargeViolationNumber"),
                                        arrayCharges.getJSONObject(i).getString("chargeViolationCode"),
                                        arrayCharges.getJSONObject(i).getString("chargeViolationDescription"),
                                        arrayCharges.getJSONObject(i).getString("chargeViolationFine"),
                                        arrayCharges.getJSONObject(i).getString("chargeViolationOtherFine"),
                                        objBlCommonOperations.dbInsertStringToDate(arrayCharges.getJSONObject(i).getString("chargeViolationDate")),
                                        arrayCharges.getJSONObject(i).getString("chargeMemo"),
                                        arrayCharges.getJSONObject(i).getBoolean("isChargeDeleted"),
                                        false,
                                        objBlCommonOperations.convertStringToDate(arrayCharges.getJSONObject(i).getString("chargeAddedTimestamp")),
                                        objBlCommonOperations.convertStringToDate(arrayCharges.getJSONObject(i).getString("chargeUpdatedTimestamp")));
                                arrayListChargesForUpdate.add(chargeForUpdation);
                            }//update ends

                        } catch (JSONException exp) {
                            exp.printStackTrace();
                        }
                    }//Inner For Ends
                    session.clear();
                    //this method stores the charges in Data Base
                    if (arrayListChargesForInsert.size() > 0) {
                        objDlChargeDbOperations.InsertChargesToDB(arrayListChargesForInsert);
                        arrayListChargesForInsert.clear();
                    }
                    //this method updates the charges in Data Base
                    if (arrayListChargesForUpdate.size() > 0) {
                        objDlChargeDbOperations.UpdateChargesInDB(arrayListChargesForUpdate);
                        arrayListChargesForUpdate.clear();
                    }
                }
            } else {//API Call has an error.
                // Same handling as in downloadCases: code 100 flags invalid credentials, code 3
                // leaves the sync flags alone, and any other code stops the sync and marks it
                // failed.
                if (objError.errorCode == 100) {//Invalid Credentials
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objError.errorCode == 3) {//synchronization_conflict
                    //Continue for Synchronization Conflict Error
                } else {//other errors
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            lastSyncTime = objDlChargeDbOperations.GetMaxServerTimeFromChargeDB();
            // The do-while condition reads objError fields, so a null error has to leave the loop
            // here before the condition is evaluated.
            if (objError == null) {
                break;
            }
        } while (!objError.recordsComplete && objError.errorCode == 1);
        //Notify the client details screen about the downloaded charges
        if (SharedVariables.HomeScreenContext != null) {
            SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<Integer> chargeIdArray1 = SharedVariables.chargeIdArray;
                    if (chargeIdArray1 != null && SharedVariables.ClientDetailsScreenContext != null) {
                        Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230832));
                        broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230833), chargeIdArray1);
                        SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntent);
                    }
                    //Notify the charges screen about the downloaded charges
                    ArrayList<Integer> chargeIdArray2 = SharedVariables.chargeIdArray;
                    if (chargeIdArray2 != null && SharedVariables.ChargesScreenContext != null) {
                        Intent broadcastIntentForCharge = new Intent(SharedVariables.globalContext.getString(2131230839));
                        broadcastIntentForCharge.putExtra(SharedVariables.globalContext.getString(2131230840), chargeIdArray2);
                        SharedVariables.ChargesScreenContext.sendBroadcast(broadcastIntentForCharge);
                    }
                    // The list is reset after both screens are notified, so each one gets the full
                    // set of ids.
                    if (SharedVariables.chargeIdArray != null) {
                        SharedVariables.chargeIdArray.clear();
                        SharedVariables.chargeIdArray = null;
                    }
                }
            });
        } else {
            // With no home screen, the list is still cleared so the next sync does not resend
            // these ids.
            if (SharedVariables.chargeIdArray != null) {
                SharedVariables.chargeIdArray.clear();
                SharedVariables.chargeIdArray = null;
            }
        }
        return objError;
    }
}
