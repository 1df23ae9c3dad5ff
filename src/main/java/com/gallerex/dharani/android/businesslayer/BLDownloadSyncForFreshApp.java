/*
 * Fills the local database on a first install by calling one paging web service per table and
 * storing the returned JSON rows through the matching data-layer class. Apart from activities,
 * each download method loops: send credentials, a parent-id list and an id cursor, turn each JSON
 * object into a model with server ids mapped to local rows, insert the page, then move the cursor
 * to the highest id kept until recordsComplete is reported. The shared caseIdsForPartialSync list
 * starts from the stored cases and grows as cases download, so case-scoped tables belong after
 * cases. Per-table completion goes to preferences, and failures go to the SharedVariables flags.
 */
package com.gallerex.dharani.android.businesslayer;

import android.content.Context;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.BusinessAddress.DLBusinessAddressDBOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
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
import com.gallerex.dharani.android.datalayer.PartialSync.Activities.getActivitiesForFreshAppRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Activities.getActivitiesForFreshAppResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Activities.wsGetActivitiesForFreshApp;
import com.gallerex.dharani.android.datalayer.PartialSync.AttorneyAssignment.getAttorneyAssignmentsForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.AttorneyAssignment.getAttorneyAssignmentsForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.AttorneyAssignment.wsGetAttorneyAssignmentsForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.Business.Address.getAddressesForBusinessRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Business.Address.getAddressesForBusinessResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Business.Address.wsGetAddressesForBusiness;
import com.gallerex.dharani.android.datalayer.PartialSync.Case.getCasesForFreshAppRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Case.getCasesForFreshAppResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Case.wsGetCasesForFreshApp;
import com.gallerex.dharani.android.datalayer.PartialSync.CasePerson.Address.getAddressesForPeopleRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.CasePerson.Address.getAddressesForPeopleResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.CasePerson.Address.wsGetAddressesForPeople;
import com.gallerex.dharani.android.datalayer.PartialSync.Charge.getChargesForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Charge.getChargesForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Charge.wsGetChargesForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.Credits.getCreditsForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Credits.getCreditsForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Credits.wsGetCreditsForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.Event.getEventsForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Event.getEventsForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Event.wsGetEventsForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.File.getFilesForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.File.getFilesForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.File.wsGetFilesForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.FuturePayments.getFuturePaymentsForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.FuturePayments.getFuturePaymentsForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.FuturePayments.wsGetFuturePaymentsForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.HoursSpent.getHoursSpentForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.HoursSpent.getHoursSpentForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.HoursSpent.wsGetHoursSpentForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.InvoiceItems.getInvoiceItemsForInvoicesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.InvoiceItems.getInvoiceItemsForInvoicesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.InvoiceItems.wsGetInvoiceItemsForInvoices;
import com.gallerex.dharani.android.datalayer.PartialSync.Invoices.getInvoicesForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Invoices.getInvoicesForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Invoices.wsGetInvoicesForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.Memo.getMemosForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Memo.getMemosForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Memo.wsGetMemosForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.Notes.getNotesForHoursSpentRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Notes.getNotesForHoursSpentResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Notes.wsGetNotesForHoursSpent;
import com.gallerex.dharani.android.datalayer.PartialSync.Payment.getPaymentsForInvoicesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Payment.getPaymentsForInvoicesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.Payment.wsGetPaymentsForInvoices;
import com.gallerex.dharani.android.datalayer.PartialSync.casepersonlink.getCasePersonLinkForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.casepersonlink.getCasePersonLinkForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.casepersonlink.wsGetCasePersonLinkForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.caseplacelink.getCasePlaceLinkForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.caseplacelink.getCasePlaceLinkForCasesResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.caseplacelink.wsGetCasePlaceLinkForCases;
import com.gallerex.dharani.android.datalayer.PartialSync.casetags.getCaseTagsForCaseRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.casetags.getCaseTagsForCaseResponse;
import com.gallerex.dharani.android.datalayer.PartialSync.casetags.wsGetCaseTagsForCases;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.PersonAddress.DLPersonAddressDBOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Place.DLPlaceDBOperations;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.DLCasePlaceLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.casetags.DLCaseTagDBOperations;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.tags.DLTagDBOperations;
import com.gallerex.dharani.android.datalayer.tags.clsTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the data of every table from the server for a fresh app,
 * page by page, and stores it in the local database.
 */
public class BLDownloadSyncForFreshApp {

    /**
     * Preferences access with two uses here: the first-sync time sent by the activities and cases
     * requests, and the per-table completion flags written through setTableDownloadStatus when a
     * table is fully downloaded or has nothing to fetch.
     */
    public BLPreferencesOperations objBlPreferencesOperations;


    /**
     * Turns the server's date strings into dates for the models built below. convertStringToDate
     * handles the added and updated timestamps, while dbInsertStringToDate is used for charge
     * violation dates and for event start and end dates.
     */
    private BLCommonOperations objBlCommonOperations = new BLCommonOperations();


    /**
     * Server case ids sent as the parent filter by every case-scoped request. The constructor
     * seeds it from the cases table, downloadCasesForFreshApp appends each case it receives and
     * sorts the list in place, and checkCaseIds reloads it from the database only when it is null
     * or empty.
     */
    private List<Integer> caseIdsForPartialSync = null;

    /**
     * id array for sorting
     */
    private ArrayList<Integer> idsArrayForSort;

    /**
     * Case table access shared by most methods. It supplies the stored case ids and the highest
     * stored case id, which is the first case cursor. It also provides the lookups that turn a
     * server case id into the local case row or its local serial number.
     */
    public DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();

    /** User credentials sent with each request */
    private clsCredentials objClsCredentials;

    /**
     * Reads preferences, credentials and the stored case ids once. Credentials are not read again,
     * so every request made through this object uses the credentials object taken from
     * SharedVariables here.
     */
    public BLDownloadSyncForFreshApp(Context context) {
        objBlPreferencesOperations = new BLPreferencesOperations(context);
        objClsCredentials = SharedVariables.getCredentials();
        // One list reused by every download method. Each page loop clears it before collecting
        // ids, so at any moment it holds only the ids kept from the current page.
        idsArrayForSort = new ArrayList<Integer>();
        // Seeds the case filter from what is already stored, so the case-scoped downloads have ids
        // to send even when no new cases arrive in this run.
        caseIdsForPartialSync = objDlCaseDBOperations.getAllCaseIdsFromDB();
        if (caseIdsForPartialSync == null) {
            // Replaces a null result with an empty list, so the add and the sort in
            // downloadCasesForFreshApp have a list to work on.
            caseIdsForPartialSync = new ArrayList<Integer>();
        }
    }


    /**
     * Called by each case-scoped download before its first request, so that the filter holds the
     * stored case ids if the list was left empty.
     */
    public void checkCaseIds() {
        if (caseIdsForPartialSync == null || caseIdsForPartialSync.isEmpty()) {
            // Reloads only when the list is empty, so ids appended by downloadCasesForFreshApp are
            // kept rather than replaced by a fresh database read.
            caseIdsForPartialSync = objDlCaseDBOperations.getAllCaseIdsFromDB();
        }
    }

    /**
     * Downloads activities for fresh app.
     *
     */
    public void downloadActivitiesForFreshApp() {

        // Activities are stored as received. No parent lookup is done, so no activity is dropped
        // for lack of a local case.
        DLActivityDBOperations objDLActivityDBOperations = new DLActivityDBOperations();

        // Batch for one response page. It is cleared after insertion so the next pass does not
        // write the same rows again.
        List<clsActivity> objActivityList = new ArrayList<clsActivity>();
        getActivitiesForFreshAppRequest objWsgetActivitiesForFreshAppRequest = null;
        getActivitiesForFreshAppResponse objWsgetActivitiesForFreshAppResponse = null;
        // Another pass happens only when the response has errorCode 1 and recordsComplete false.
        // Codes 100, 3 and any other code end the loop after their branch runs.
        do {
            // The request carries only the credentials and the first-sync time from preferences,
            // with no id cursor. Each pass therefore sends identical parameters, and whether later
            // pages differ rests on the server's response.
            objWsgetActivitiesForFreshAppRequest = new getActivitiesForFreshAppRequest(
                    objClsCredentials, objBlPreferencesOperations
                    .getFirstSyncTimeFromPreferences());
            // A new service object is created for each pass. The error object of the returned
            // response decides every branch below.
            objWsgetActivitiesForFreshAppResponse = new wsGetActivitiesForFreshApp()
                    .getActivitiesForFreshApp(objWsgetActivitiesForFreshAppRequest);

            // Code 1 is the only branch that reads rows. If the activity array is absent, the page
            // is skipped and the table is not marked complete.
            if (objWsgetActivitiesForFreshAppResponse.getObjError().errorCode == 1) {
                JSONArray arrayOfActivities = objWsgetActivitiesForFreshAppResponse
                        .getArrayOfActivities();
                if (arrayOfActivities != null) {
                    for (int i = 0; i < arrayOfActivities.length(); i++) {
                        // optJSONObject yields null for an entry that is not a JSON object, and
                        // such entries are skipped instead of failing the page.
                        JSONObject jsonObject1 = arrayOfActivities.optJSONObject(i);
                        if (jsonObject1 != null)
                            try {
                                // Each required key is read with getInt or getString, which throw
                                // JSONException when the key is missing or has the wrong type; the
                                // catch below then drops just this activity. activityEntityCaseID
                                // is stored as the server value, with no mapping to a local case
                                // row.
                                objActivityList
                                        .add(new clsActivity(0l, jsonObject1
                                                .getInt("activityID"), jsonObject1
                                                .getString("activityEntityName"),
                                                jsonObject1.getInt("activityType"),
                                                jsonObject1.getInt("activityEntityID"),
                                                jsonObject1
                                                        .getString("activityDescription"),
                                                jsonObject1
                                                        .getInt("activityDoneByEmployeeID"),
                                                false, objBlCommonOperations
                                                .convertStringToDate(jsonObject1
                                                        .getString("activityTimestamp")),
                                                objBlCommonOperations
                                                        .convertStringToDate(jsonObject1
                                                                .getString("activityServerAddedTimestamp")),
                                                jsonObject1
                                                        .getInt("activityEntityCaseID")));
                            } catch (JSONException e) {
                                // A malformed activity is printed and skipped, and the remaining
                                // entries of the page are still parsed and inserted.
                                e.printStackTrace();
                            }

                    }

                    // Skipping an empty batch avoids a database call when every entry of the page
                    // was malformed or the array had no entries.
                    if (!objActivityList.isEmpty()) {
                        objDLActivityDBOperations
                                .insertAllActivitiesToDB(objActivityList);
                        // Logged at error level, although the message only reports how many
                        // activities the page produced.
                        Log.e("BLDwnldSyncForFreshApp", "DownloadedFirstSync App"
                                + objActivityList.size());
                        objActivityList.clear();
                    }

                    // The table is flagged complete only on the page that reports recordsComplete.
                    // A run that stops earlier leaves the flag unset.
                    if (objWsgetActivitiesForFreshAppResponse.getObjError().recordsComplete) {
                        objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.ACTIVITIES, true);
                    }

                }
            } else if (objWsgetActivitiesForFreshAppResponse.getObjError().errorCode == 100) {
                // Code 100 raises InvalidCredentialsOccured as well as the failure flags. The loop
                // then stops because the code is not 1.
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (objWsgetActivitiesForFreshAppResponse.getObjError().errorCode == 3) {
                // To be handled if no data is send from the server

            } else {
                // error occured
                SharedVariables.syncInProgress = false;
                // Any code other than 1, 100 or 3 stops the sync and marks it failed, without
                // touching the credentials flag.
                SharedVariables.doesSyncFailed = true;
            }
        } while (objWsgetActivitiesForFreshAppResponse != null
                && objWsgetActivitiesForFreshAppResponse.getObjError() != null
                && objWsgetActivitiesForFreshAppResponse.getObjError().errorCode == 1
                && !objWsgetActivitiesForFreshAppResponse.getObjError().recordsComplete);
    }

    /**
     *
     * Download person addresses for Fresh App.
     *
     */
    public void downloadAddressesForFreshApp() {

        // Any exception inside this block ends the whole address download through the catch at the
        // bottom and flags the sync as failed. That includes a JSONException from a missing
        // address key, because there is no per-row catch here.
        try {
            // Batch of address models for one page, emptied after each insert.
            ArrayList<clsPersonAddress> objPersonAddresses = new ArrayList<clsPersonAddress>();
            DLCasePersonDBOperations dlCasePersonDBOperations = new DLCasePersonDBOperations();
            // The filter is the server ids of case persons already stored locally. Persons must be
            // saved before this runs, or no address can match.
            ArrayList<Integer> casePersonIds = dlCasePersonDBOperations.getAllCasePersonIds();
            // With no stored persons there is nothing to ask for: the table is marked complete and
            // the method returns before any request is sent.
            if (casePersonIds == null || casePersonIds.isEmpty()) {
                objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.PERSON_ADDRESSES, true);
                Log.d("BLDwnldSyncForFreshApp", "case persons empty, skip download person address");
                return;
            }
            int syncAddressId;
            DLPersonAddressDBOperations dlPersonAddressDBOperations = new DLPersonAddressDBOperations();
            // The cursor starts at the highest address id already stored, so a rerun resumes after
            // the last saved address. The long result is narrowed to int.
            syncAddressId = (int) dlPersonAddressDBOperations.getMaxPersonAddressId();
            getAddressesForPeopleResponse addressesForPeopleResponse = null;
            // One service instance serves every page of this loop.
            wsGetAddressesForPeople objWsGetAddressesForPeople = new wsGetAddressesForPeople();
            do {
                // Clears the ids of the previous page so the next cursor is computed from this
                // page alone.
                idsArrayForSort.clear();
                // Each page request sends the same person id list with the current cursor. Only
                // the cursor changes between passes.
                getAddressesForPeopleRequest addressesForPeopleRequest = new getAddressesForPeopleRequest(objClsCredentials, casePersonIds, syncAddressId);
                addressesForPeopleResponse = objWsGetAddressesForPeople.getAddressesForPeople(addressesForPeopleRequest);

                // Only code 1 processes rows, and the loop condition also requires code 1 to
                // continue.
                if (addressesForPeopleResponse.getObjError().errorCode == 1) {

                    if (addressesForPeopleResponse.getArrayOfAddresses() != null) {
                        // A null address array means this page adds no rows and does not set the
                        // completion flag.
                        JSONArray arrayOfAddresses = addressesForPeopleResponse.getArrayOfAddresses();

                        for (int i = 0; i < arrayOfAddresses.length(); i++) {


                            // Entries that are not JSON objects come back as null and are skipped.
                            JSONObject jsonObject1 = arrayOfAddresses.optJSONObject(i);
                            if (jsonObject1 != null) {
                                // Maps the server person id to the stored person. That person's
                                // local id goes into the address model next to the server person
                                // id.
                                clsCasePerson objCasePerson = dlCasePersonDBOperations
                                        .getCasePersonByCasePersonId(jsonObject1
                                                .getInt("addressPersonID"));
                                // Addresses whose person is not stored locally are dropped and do
                                // not count toward the cursor.
                                if (objCasePerson != null) {
                                    // getString and getInt throw for a missing key. Because the
                                    // catch is outside the loop, one bad row also stops all later
                                    // pages.
                                    objPersonAddresses.add(new clsPersonAddress(0l, jsonObject1.getInt("addressID"), jsonObject1.getInt("addressPersonID"), objCasePerson.getId(),
                                            jsonObject1.getInt("addressCreatedByEmployeeID"), jsonObject1
                                            .getString("addressTitle"),
                                            jsonObject1.getString("addressMemo"), jsonObject1.getString("addressName"), jsonObject1.getString("addressBusinessName"),
                                            jsonObject1.getString("addressWorkPhone"), jsonObject1
                                            .getString("addressHomePhone"),
                                            jsonObject1.getString("addressMobilePhone"), jsonObject1.getString("addressLine1"),
                                            jsonObject1.getString("addressLine2"), jsonObject1
                                            .getString("addressCity"), jsonObject1
                                            .getString("addressState"),
                                            jsonObject1.getString("addressZip"), jsonObject1
                                            .getString("addressCountry"),
                                            jsonObject1.getBoolean("isAddressDeleted"), false,
                                            objBlCommonOperations.convertStringToDate(jsonObject1.getString("addressAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(jsonObject1.getString("addressUpdatedTimestamp"))));
                                    // Only kept addresses feed the cursor, so skipped rows never
                                    // move it.
                                    idsArrayForSort.add(jsonObject1.getInt("addressID"));

                                }

                            }
                        }
                        // The page is written before the cursor is decided, so its rows stay
                        // stored even if a later page fails.
                        if (objPersonAddresses.size() > 0) {
                            dlPersonAddressDBOperations.InsertPersonAddressesToDB(objPersonAddresses);
                            objPersonAddresses.clear();
                        }
                        // On an incomplete page the cursor moves to the largest kept id. If every
                        // row was dropped the list is empty and the cursor keeps its previous
                        // value.
                        if (!addressesForPeopleResponse.getObjError().recordsComplete) {
                            if (idsArrayForSort.size() > 0) {
                                // Sorting ascending and taking the last element gives the maximum.
                                // For example, page ids 512, 507 and 530 sort to 507, 512, 530,
                                // and the next request carries 530.
                                Collections.sort(idsArrayForSort);
                                syncAddressId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }
                        } else
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.PERSON_ADDRESSES, true);
                    }

                } else if (addressesForPeopleResponse.getObjError().errorCode == 100)
                {
                    // The invalid-credentials response sets all three flags, and the loop ends
                    // because the code is not 1.
                    SharedVariables.InvalidCredentialsOccured=true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if(addressesForPeopleResponse.getObjError().errorCode==3)
                {

                }
                else
                {
                    // Unrecognised codes mark the sync failed. Code 3 above does nothing, yet the
                    // loop still ends because its code is not 1.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }

            } while (addressesForPeopleResponse != null && addressesForPeopleResponse.getObjError() != null && !addressesForPeopleResponse.getObjError().recordsComplete && addressesForPeopleResponse.getObjError().errorCode == 1);
        } catch (Exception e) {

            // Catches everything from the service call, the lookups, the parsing and the inserts.
            // Rows from earlier pages stay stored while the failure flags are raised.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


    }

    /**
     *
     * Download attorny assignments for Fresh App.
     *
     */
    public void downloadAttorneyAssignmentsForFreshApp() {

        try {
            // Assignments are split into inserts and updates, so each page fills two batches.
            DLAttorneyAssignmentDBOperations objDlAttorneyAssignmentDbOperations = new DLAttorneyAssignmentDBOperations();
            // New assignments for this page, inserted and cleared at the end of the page.
            ArrayList<clsAttorneyAssignment> objAttorneyAssignmentList = new ArrayList<clsAttorneyAssignment>();
            // Assignments that match a stored row, written through the update call instead of the
            // insert.
            ArrayList<clsAttorneyAssignment> objAttorneyAssignmentUpdateList = new ArrayList<clsAttorneyAssignment>();
            // The cursor starts at the highest stored assignment id.
            int syncAttorneyAssignmentID = objDlAttorneyAssignmentDbOperations.getMaxAttorneyAssignmentId();
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            getAttorneyAssignmentsForCasesRequest attorneyAssignmentsForCasesRequest = null;
            // One service instance is reused for every page.
            wsGetAttorneyAssignmentsForCases objWsGetAttorneyAssignmentsForCases = new wsGetAttorneyAssignmentsForCases();
            getAttorneyAssignmentsForCasesResponse attorneyAssignmentsForCasesResponse = null;
            do {
                // Resets the per-page id list that decides the next cursor.
                idsArrayForSort.clear();
                // Sends the shared case id list and the current cursor. Only the cursor changes
                // from page to page.
                attorneyAssignmentsForCasesRequest = new getAttorneyAssignmentsForCasesRequest(
                        objClsCredentials, caseIdsForPartialSync,
                        syncAttorneyAssignmentID);
                attorneyAssignmentsForCasesResponse = objWsGetAttorneyAssignmentsForCases
                        .getAttorneyAssignmentsForCases(attorneyAssignmentsForCasesRequest);

                // Only code 1 reads assignments.
                if (attorneyAssignmentsForCasesResponse.getObjError().errorCode == 1) {

                    JSONArray arrayOfAttorneyAssignments = attorneyAssignmentsForCasesResponse
                            .getArrayOfAttorneyAssignments();
                    if (arrayOfAttorneyAssignments != null) {
                        for (int i = 0; i < arrayOfAttorneyAssignments.length(); i++) {

                            // Entries that are not JSON objects are skipped.
                            JSONObject jsonObject1 = arrayOfAttorneyAssignments.optJSONObject(i);
                            if (jsonObject1 != null) {
                                // Translates the server case id into the local case serial number.
                                // The assignment is kept whatever this lookup returns, unlike
                                // tables that drop rows without a stored case.
                                long caseID = objDlCaseDBOperations
                                        .getCaseSLNoForCaseId(jsonObject1
                                                .getInt("attorneyAssignmentCaseID"));
                                // The model is built before the insert-or-update decision, so both
                                // branches carry the same values.
                                clsAttorneyAssignment objClsAttorneyAssignment = new clsAttorneyAssignment(
                                        0l,
                                        jsonObject1.getInt("attorneyAssignmentID"),
                                        jsonObject1
                                                .getInt("attorneyAssignmentCaseID"),
                                        caseID,
                                        jsonObject1
                                                .getInt("attorneyAssignmentCreatedByEmployeeID"),
                                        jsonObject1
                                                .getInt("attorneyAssignmentEmployeeID"),
                                        jsonObject1
                                                .getBoolean("isAttorneyAssignmentDeleted"),
                                        false,
                                        objBlCommonOperations.convertStringToDate(jsonObject1
                                                .getString("attorneyAssignmentAddedTimestamp")),
                                        objBlCommonOperations.convertStringToDate(jsonObject1
                                                .getString("attorneyAssignmentUpdatedTimestamp")));

                                // Looks up by employee id. An existing local assignment for that
                                // employee takes the new values and keeps its own local id only
                                // when it is the same assignment. Otherwise a new row is added.
                                clsAttorneyAssignment clsAttorneyAssignment = objDlAttorneyAssignmentDbOperations
                                        .getAttorneyByEmployeeId(jsonObject1
                                                .getInt("attorneyAssignmentEmployeeID"));
                                // Worked case: the stored row for employee 12 holds assignment id
                                // 40. An incoming assignment 41 for employee 12 goes to the insert
                                // list, while an incoming 40 goes to the update list.
                                if (clsAttorneyAssignment == null
                                        || clsAttorneyAssignment.getAttorneyAssignmentID() != jsonObject1
                                                .getInt("attorneyAssignmentID")) {
                                    objAttorneyAssignmentList
                                            .add(objClsAttorneyAssignment);

                                } else {
                                    // The model takes the stored row's id before it joins the
                                    // update batch.
                                    objClsAttorneyAssignment
                                            .setId(clsAttorneyAssignment.getId());
                                    objAttorneyAssignmentUpdateList
                                            .add(objClsAttorneyAssignment);

                                }
                                // Inserted and updated assignments both count toward the cursor.
                                idsArrayForSort.add(objClsAttorneyAssignment
                                        .getAttorneyAssignmentID());

                            }

                        }

                        // New assignments are written first, then the updates below, and each list
                        // is cleared for the next page.
                        if (objAttorneyAssignmentList.size() > 0) {
                            objDlAttorneyAssignmentDbOperations
                                    .InsertAttorneyAssignmentsToDB(objAttorneyAssignmentList);
                            objAttorneyAssignmentList.clear();
                        }

                        // Updates run after the page's inserts, and the list is emptied
                        // afterwards.
                        if (objAttorneyAssignmentUpdateList.size() > 0) {
                            objDlAttorneyAssignmentDbOperations
                                    .UpdateAttorneyAssignmentsInDB(objAttorneyAssignmentUpdateList);
                            objAttorneyAssignmentUpdateList.clear();
                        }

                        // The cursor advances only while more pages remain. An empty id list
                        // leaves it unchanged.
                        if (!attorneyAssignmentsForCasesResponse
                                .getObjError().recordsComplete) {
                            if (idsArrayForSort.size() > 0) {
                                Collections.sort(idsArrayForSort);
                                // The largest id of the page becomes the cursor; for example, 40,
                                // 55 and 47 give 55.
                                syncAttorneyAssignmentID = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }

                        } else {
                            // Last page reached, so the attorney assignments table is marked as
                            // fully downloaded.
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.ATTORNEY_ASSIGNMENTS, true);


                        }

                    }
                } else if (attorneyAssignmentsForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags, and the loop ends.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (attorneyAssignmentsForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Any other code fails the sync, and the loop ends.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (attorneyAssignmentsForCasesResponse != null && attorneyAssignmentsForCasesResponse
                    .getObjError() != null
                    && attorneyAssignmentsForCasesResponse
                    .getObjError().errorCode == 1
                    && !attorneyAssignmentsForCasesResponse
                    .getObjError().recordsComplete);
        } catch (Exception e) {

            // An exception stops the remaining pages. Pages already inserted or updated stay in
            // the database.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

    }

    /**
     *
     * Download business addresses for Fresh App.
     *
     */
    public void downloadBusinessAddressesForFreshApp() {

        try {
            // Logs at error level to trace entry into this download.
            Log.e("BLDwnldSyncForFreshApp", "downloadBusinessAddressesForFreshApp called");
            // One page's batch, cleared after each insert.
            ArrayList<clsBusinessAddresses> objBusinessAddressesList = new ArrayList<clsBusinessAddresses>();
            DLPlaceDBOperations dlPlaceDBOperations = new DLPlaceDBOperations();
            // The filter is the server ids of stored places, so places must be saved before this
            // runs.
            ArrayList<Integer> placeIds = dlPlaceDBOperations.getAllPlaceIds();
            // With no stored places the table is flagged complete and no request is made.
            if (placeIds == null || placeIds.isEmpty()) {
                objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.BUSINESS_ADDRESSES, true);
                Log.d("BLDwnldSyncForFreshApp", "case Businesss empty, skip download Business address");
                return;
            }
            long syncAddressId;
            DLBusinessAddressDBOperations dlBusinessAddressDBOperations = new DLBusinessAddressDBOperations();
            // The cursor is a long here and starts from the highest stored business address id.
            syncAddressId = dlBusinessAddressDBOperations.getMaxbusinessAddressId();
            getAddressesForBusinessResponse addressesForBusinessResponse = null;
            // One service instance for all pages.
            wsGetAddressesForBusiness objWsGetAddressesForBusiness = new wsGetAddressesForBusiness();
            do {
                // Clears the previous page's ids before this page is read.
                idsArrayForSort.clear();
                // Sends the place ids and the current cursor.
                getAddressesForBusinessRequest addressesForBusinessRequest = new getAddressesForBusinessRequest(objClsCredentials, placeIds, syncAddressId);
                addressesForBusinessResponse = objWsGetAddressesForBusiness.getAddressesForBusiness(addressesForBusinessRequest);

                // Only code 1 reads rows. There is no per-row catch, so any parsing error reaches
                // the outer catch.
                if (addressesForBusinessResponse.getObjError().errorCode == 1) {

                    if (addressesForBusinessResponse.getArrayOfAddresses() != null) {
                        JSONArray arrayOfAddresses = addressesForBusinessResponse.getArrayOfAddresses();

                        for (int i = 0; i < arrayOfAddresses.length(); i++) {


                            // A null entry is not a JSON object and is skipped.
                            JSONObject jsonObject1 = arrayOfAddresses.optJSONObject(i);
                            if (jsonObject1 != null) {
                                // Looks up the stored place for the entry's place id. Addresses
                                // for places that are not stored are dropped.
                                clsPlace objPlace = dlPlaceDBOperations
                                        .getPlaceByPlaceId(jsonObject1
                                                .getInt("businessAddressPlaceID"));
                                if (objPlace != null) {
                                    // Fields are read again through getJSONObject(i), which
                                    // returns the same entry already checked as jsonObject1. The
                                    // int ids are widened to long for the model, and the place's
                                    // local id comes from the stored row.
                                    clsBusinessAddresses objBusinessAddresses = new clsBusinessAddresses(0l,
                                            (long)arrayOfAddresses.getJSONObject(i).getInt("businessAddressID"),
                                            (long)arrayOfAddresses.getJSONObject(i).getInt("businessAddressPlaceID"),
                                            objPlace.getId(),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressTitle"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressName"),
                                            (long)arrayOfAddresses.getJSONObject(i).getInt("businessAddressCreatedByEmployeeID"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressLine1"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressLine2"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressCity"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressState"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressZip"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressCountry"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressHomePhone"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressMobilePhone"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressWorkPhone"),
                                            arrayOfAddresses.getJSONObject(i).getString("businessAddressMemo"),
                                            arrayOfAddresses.getJSONObject(i).getBoolean("isBusinessAddressDeleted"), false,
                                            objBlCommonOperations.convertStringToDate(arrayOfAddresses.getJSONObject(i)
                                                    .getString("businessAddressAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(arrayOfAddresses.getJSONObject(i)
                                                    .getString("businessAddressUpdatedTimestamp")));
                                    // Only addresses with a stored place reach the batch.
                                    objBusinessAddressesList.add(objBusinessAddresses);
                                    // The Long business address id is narrowed back to int for the
                                    // shared id list.
                                    idsArrayForSort.add(objBusinessAddresses.getBusinessAddressID().intValue());
                                }
                            }
                        }
                        // These two lines log the whole batch and its size at error level on every
                        // page.
                        Log.e("BusinessAddressArray:", "" + objBusinessAddressesList);
                        Log.e("BusinessAddressSize:", "" + objBusinessAddressesList.size());
                        // Inserts and clears the batch before the cursor is advanced.
                        if (objBusinessAddressesList.size() > 0) {
                            dlBusinessAddressDBOperations.InsertbusinessAddressesToDB(objBusinessAddressesList);
                            objBusinessAddressesList.clear();
                        }
                        // If more records remain, the cursor moves to the page's largest kept id.
                        // Otherwise the table is flagged complete.
                        if (!addressesForBusinessResponse.getObjError().recordsComplete) {
                            if (idsArrayForSort.size() > 0) {
                                Collections.sort(idsArrayForSort);
                                // The int from the sorted list widens into the long cursor; for
                                // example, ids 9, 14 and 11 give 14.
                                syncAddressId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }
                        } else
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.BUSINESS_ADDRESSES, true);
                    }

                } else if (addressesForBusinessResponse.getObjError().errorCode == 100) {
                    // A credentials failure sets all three flags, and the loop ends.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (addressesForBusinessResponse.getObjError().errorCode == 3) {

                } else {
                    // Other failure codes mark the sync failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }

            } while (addressesForBusinessResponse != null && addressesForBusinessResponse.getObjError() != null && !addressesForBusinessResponse.getObjError().recordsComplete && addressesForBusinessResponse.getObjError().errorCode == 1);
        } catch (Exception e) {

            // Any exception ends the download with the failure flags set. Pages written before it
            // remain.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


    }

    /**
     *
     * Download case person link for Fresh App.
     *
     */
    public void downloadCasePersonLinkForFreshApp() {

        try {

            // Link rows join cases to case persons, and both sides are translated to local ids
            // before storage.
            DLCasePersonLinkTableOperations objDlCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
            // Used only to find the stored person behind each link.
            DLCasePersonDBOperations objDlCasePersonDBOperations = new DLCasePersonDBOperations();
            // The cursor starts from the highest stored case person link id.
            int syncCasePersonLinkId = objDlCasePersonLinkTableOperations
                    .getMaxCasePersonLinkId();
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            getCasePersonLinkForCasesRequest objCasePersonLinkForCasesRequest;
            wsGetCasePersonLinkForCases objWsGetCasePersonLinkForCases = new wsGetCasePersonLinkForCases();
            getCasePersonLinkForCasesResponse objCasePersonLinkForCasesResponse;
            // Page batch, cleared after each insert.
            ArrayList<ClsCasePersons_CasesLink> objCasePersonsCasesLink = new ArrayList<ClsCasePersons_CasesLink>();
            // Holds the array length of the current page, set again for each page.
            int length = 0;
            do {
                // Clears the previous page's ids before this page is parsed.
                idsArrayForSort.clear();
                // Sends the case ids and the current link cursor.
                objCasePersonLinkForCasesRequest = new getCasePersonLinkForCasesRequest(objClsCredentials, caseIdsForPartialSync, syncCasePersonLinkId);
                objCasePersonLinkForCasesResponse = objWsGetCasePersonLinkForCases.getCasePersonLinkForCases(objCasePersonLinkForCasesRequest);

                // Only code 1 reads links.
                if (objCasePersonLinkForCasesResponse.getObjError().errorCode == 1) {
                    if (objCasePersonLinkForCasesResponse.getCasePersonArray() != null) {
                        JSONArray casePersonArray = objCasePersonLinkForCasesResponse
                                .getCasePersonArray();
                        // Reads the length once per page and uses it as the loop bound.
                        length = casePersonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = casePersonArray.optJSONObject(i);
                            // Reset for each entry. It stays 0 when the person is not stored
                            // locally, and the link is still kept with that 0.
                            long casePersonIdSL = 0;
                            if (jsonObject != null) {
                                // Gets the local case serial for the link's case id. The link is
                                // stored whatever the lookup returns.
                                long caseId = objDlCaseDBOperations
                                        .getCaseSLNoForCaseId(jsonObject.getInt("casePersonCaseID"));
                                // Looks up the stored person by the server person id.
                                clsCasePerson objCasePerson = objDlCasePersonDBOperations
                                        .getCasePersonByCasePersonId(jsonObject.getInt("casePersonID"));
                                if (objCasePerson != null) {
                                    casePersonIdSL = objCasePerson.getId();
                                }
                                // Stores the server and local ids for both the case and the
                                // person, plus the relationship id as the last argument. A missing
                                // key throws to the outer catch and stops the download.
                                objCasePersonsCasesLink
                                        .add(new ClsCasePersons_CasesLink
                                                (0l,
                                                        jsonObject.getInt("casePersonCaseLinkID"),
                                                        jsonObject.getInt("casePersonCaseID"),
                                                        caseId,
                                                        jsonObject.getInt("casePersonCaseLinkCreatedByEmployeeID"),
                                                        jsonObject.getInt("casePersonID"),
                                                        casePersonIdSL,
                                                        jsonObject.getBoolean("isCasePersonDeleted"), false,
                                                        objBlCommonOperations.convertStringToDate(jsonObject.getString("casePersonAddedTimestamp")),
                                                        objBlCommonOperations.convertStringToDate(jsonObject.
                                                                getString("casePersonUpdatedTimestamp")),
                                                        jsonObject.getInt("casePersonRelationshipID")));
                                // Every parsed link counts for the cursor, because links are never
                                // dropped here.
                                idsArrayForSort.add(jsonObject.getInt("casePersonCaseLinkID"));
                            }
                        }


                        // Writes the page and then clears the batch.
                        if (objCasePersonsCasesLink.size() > 0) {
                            objDlCasePersonLinkTableOperations
                                    .insertCasePersonsCasesLinkListToDB(objCasePersonsCasesLink);
                            objCasePersonsCasesLink.clear();
                        }

                        // The final page flags the table complete. Any other page advances the
                        // cursor below.
                        if (objCasePersonLinkForCasesResponse.getObjError().recordsComplete)

                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CASE_PERSONS_LINK, true);

                        else {
                            if (idsArrayForSort.size() > 0) {
                                Collections.sort(idsArrayForSort);
                                // For example, link ids 301, 299 and 310 sort ascending, so the
                                // next request carries 310.
                                syncCasePersonLinkId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }
                        }

                    }

                } else if (objCasePersonLinkForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags and end the loop.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objCasePersonLinkForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // Other codes fail the sync and end the loop.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objCasePersonLinkForCasesResponse != null && objCasePersonLinkForCasesResponse.getObjError() != null && !objCasePersonLinkForCasesResponse.getObjError().recordsComplete && objCasePersonLinkForCasesResponse.getObjError().errorCode == 1);
        } catch (Exception e) {

            // Any exception stops further pages and raises the failure flags.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

        }
    }

    /**
     *
     * Download case place link for Fresh App.
     *
     */
    public void downloadCasePlaceLinkForFreshApp() {


        try {

            // Link rows join cases to places. Like person links, each link is kept even when a
            // local side is missing.
            DLCasePlaceLinkTableOperations objDlCasePlaceLinkTableOperations = new DLCasePlaceLinkTableOperations();
            // Used to resolve each link's place to its stored row.
            DLPlaceDBOperations objDlPlaceDBOperations = new DLPlaceDBOperations();
            // The cursor starts from the highest stored case place link id.
            int syncCasePlaceLinkId = objDlCasePlaceLinkTableOperations
                    .getMaxCasePlaceLinkId();
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            getCasePlaceLinkForCasesRequest objCasePlaceLinkForCasesRequest;
            wsGetCasePlaceLinkForCases objWsGetCasePlaceLinkForCases = new wsGetCasePlaceLinkForCases();
            getCasePlaceLinkForCasesResponse objCasePlaceLinkForCasesResponse;
            // Page batch, emptied after insertion.
            ArrayList<clsCasePlaceLink> objCasePlaceLink = new ArrayList<clsCasePlaceLink>();
            // Length of the current page's array, set again for each page.
            int length = 0;
            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the case ids and the current cursor.
                objCasePlaceLinkForCasesRequest = new getCasePlaceLinkForCasesRequest(objClsCredentials, caseIdsForPartialSync, syncCasePlaceLinkId);
                objCasePlaceLinkForCasesResponse = objWsGetCasePlaceLinkForCases.getCasePlaceLinkForCases(objCasePlaceLinkForCasesRequest);

                // Only code 1 reads links.
                if (objCasePlaceLinkForCasesResponse.getObjError().errorCode == 1) {
                    if (objCasePlaceLinkForCasesResponse.getCasePlaceLinkArray() != null) {
                        JSONArray casePlaceLinkArray = objCasePlaceLinkForCasesResponse
                                .getCasePlaceLinkArray();
                        // The length is read once and bounds the loop.
                        length = casePlaceLinkArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = casePlaceLinkArray.optJSONObject(i);
                            // Reset for each entry, and left at 0 when the place is not stored
                            // locally.
                            long placeSL = 0;
                            if (jsonObject != null) {
                                // Gets the local case serial for the link's case. The link is kept
                                // whatever it returns.
                                long caseId = objDlCaseDBOperations
                                        .getCaseSLNoForCaseId(jsonObject.getInt("casePlaceCaseID"));
                                // casePlaceID holds the server place id, so the stored place is
                                // found through the place table.
                                clsPlace objPlace = objDlPlaceDBOperations
                                        .getPlaceByPlaceId(jsonObject.getInt("casePlaceID"));
                                if (objPlace != null) {
                                    placeSL = objPlace.getId();
                                }
                                // The timestamps are read through
                                // casePlaceLinkArray.getJSONObject(i), which is the same entry as
                                // jsonObject. A missing key throws to the outer catch.
                                objCasePlaceLink
                                        .add(new clsCasePlaceLink(0l,
                                                jsonObject.getInt("casePlaceCaseLinkID"),
                                                jsonObject.getInt("casePlaceCaseID"),
                                                caseId,
                                                jsonObject.getInt("casePlaceID"),
                                                placeSL,
                                                jsonObject.getInt("casePlaceCaseLinkCreatedByEmployeeID"),
                                                jsonObject.getInt("casePlaceRelationshipID"),
                                                jsonObject.getBoolean("isCasePlaceLinkDeleted"),
                                                false,
                                                objBlCommonOperations.convertStringToDate(casePlaceLinkArray.getJSONObject(i)
                                                        .getString("casePlaceAddedTimestamp")),
                                                objBlCommonOperations.convertStringToDate(casePlaceLinkArray.getJSONObject(i)
                                                        .getString("casePlaceUpdatedTimestamp"))));
                                // Every parsed link feeds the cursor.
                                idsArrayForSort.add(jsonObject.getInt("casePlaceCaseLinkID"));
                            }
                        }

                        // Inserts the page's links and clears the batch.
                        if (objCasePlaceLink.size() > 0) {
                            objDlCasePlaceLinkTableOperations
                                    .insertCasePlaceCasesLinkListToDB(objCasePlaceLink);
                            objCasePlaceLink.clear();
                        }
                        // The final page flags completion. Otherwise the cursor advances to the
                        // page maximum.
                        if (objCasePlaceLinkForCasesResponse.getObjError().recordsComplete)

                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CASE_PLACE_LINK, true);

                        else {
                            if (idsArrayForSort.size() > 0) {
                                Collections.sort(idsArrayForSort);
                                // For example, ids 88, 95 and 90 give 95 as the next cursor.
                                syncCasePlaceLinkId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }

                        }
                    }

                } else if (objCasePlaceLinkForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objCasePlaceLinkForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // Other codes fail the sync.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objCasePlaceLinkForCasesResponse != null && objCasePlaceLinkForCasesResponse.getObjError() != null && !objCasePlaceLinkForCasesResponse.getObjError().recordsComplete && objCasePlaceLinkForCasesResponse.getObjError().errorCode == 1);
        } catch (Exception e) {

            // Any exception ends the download with the failure flags raised.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

        }
    }

    /**
     *
     * Download casetags for Fresh App.
     *
     */
    public void downloadCaseTagsForFreshApp() {

        try {

            // Case tags need both their case and their tag stored locally before they are kept.
            DLCaseTagDBOperations objDlCaseTagDBOperations = new DLCaseTagDBOperations();
            // Used to resolve each entry's tag id to the stored tag.
            DLTagDBOperations objDlTagDBOperations = new DLTagDBOperations();
            getCaseTagsForCaseRequest caseTagsForCaseRequest = null;
            wsGetCaseTagsForCases objWsGetCaseTagsForCases = null;
            getCaseTagsForCaseResponse caseTagsForCaseResponse = null;
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            JSONArray arrayOfCaseTags;
            // Page batch, cleared after each insert.
            List<clsCaseTags> objClsCaseTagsList = new ArrayList<clsCaseTags>();
            // The cursor starts from the highest stored case tag id.
            int syncCaseTagId = objDlCaseTagDBOperations.getMaxCaseTagId();
            do {
                // Both parent references are declared per pass and assigned for each entry.
                clsCase objCase;
                clsTags objTag;
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the case ids and the current cursor.
                caseTagsForCaseRequest = new getCaseTagsForCaseRequest(
                        objClsCredentials, caseIdsForPartialSync,
                        syncCaseTagId);
                // A new service object is created for each page.
                objWsGetCaseTagsForCases = new wsGetCaseTagsForCases();
                caseTagsForCaseResponse = objWsGetCaseTagsForCases
                        .getCaseTagsForCases(caseTagsForCaseRequest);

                // The error object is read as a field here rather than through a getter. Only code
                // 1 reads rows.
                if (caseTagsForCaseResponse.objError.errorCode == 1) {

                    // The tag array is also read directly as a field of the response.
                    arrayOfCaseTags = caseTagsForCaseResponse.caseTagsArray;
                    if (arrayOfCaseTags != null) {
                        for (int i = 0; i < arrayOfCaseTags.length(); i++) {
                            // The try covers a single entry, so a JSONException drops only that
                            // case tag.
                            try {
                                // getJSONObject throws for an entry that is not a JSON object, and
                                // the per-entry catch absorbs it.
                                JSONObject jObject = arrayOfCaseTags
                                        .getJSONObject(i);
                                // Both parents are looked up by their server ids.
                                objCase = objDlCaseDBOperations
                                        .getCaseForCaseId(jObject
                                                .getInt("caseTagCaseID"));
                                objTag = objDlTagDBOperations
                                        .getTagByTagId(jObject
                                                .getInt("caseTagTagID"));


                                // A case tag is kept only when both its case and its tag are
                                // stored. Otherwise it is skipped and does not count for the
                                // cursor.
                                if (objCase != null && objTag != null) {
                                    // The local case id and the local tag id are narrowed from
                                    // Long to int for the model.
                                    clsCaseTags objClsCaseTags = new clsCaseTags(
                                            0l,
                                            jObject.getInt("caseTagID"),
                                            jObject.getInt("caseTagCaseID"),
                                            jObject.getInt("caseTagTagID"),
                                            jObject.getInt("caseTagAddedByEmployeeID"),
                                            objCase.getId().intValue(), objTag.getId().intValue(),
                                            jObject.getBoolean("isCaseTagDeleted"), false,
                                            objBlCommonOperations.convertStringToDate(jObject.getString("caseTagAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(jObject.getString("caseTagUpdatedTimestamp")));

                                    // Kept case tags feed both the batch and the cursor.
                                    objClsCaseTagsList.add(objClsCaseTags);
                                    idsArrayForSort.add(objClsCaseTags.getCaseTagID());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Here the completion check runs before the page is inserted; on the last
                        // page both the flag and the insert happen.
                        if (caseTagsForCaseResponse.objError.recordsComplete) {
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CASE_TAGS, true);

                        } else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, case tag ids 70, 68 and 73 give 73 as the next
                                // cursor.
                                syncCaseTagId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }

                        }

                        // The page is inserted after the cursor step, and the batch is then
                        // cleared.
                        if (!objClsCaseTagsList.isEmpty()) {

                            objDlCaseTagDBOperations
                                    .insertCaseTagsListToDB(objClsCaseTagsList);

                            objClsCaseTagsList.clear();
                        }
                    }
                } else if (caseTagsForCaseResponse.objError.errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (caseTagsForCaseResponse.objError.errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync, and the loop ends.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (caseTagsForCaseResponse != null
                    && caseTagsForCaseResponse.objError != null
                    && caseTagsForCaseResponse.objError.errorCode == 1
                    && !caseTagsForCaseResponse.objError.recordsComplete);
        } catch (Exception e) {

            // Any exception stops the remaining pages and raises the failure flags.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

        }
    }


    /**
     *
     * Download case for Fresh App.
     *
     */
    public void downloadCasesForFreshApp() {
        // Logs the server sync start time held in SharedVariables. This method does not otherwise
        // use it.
        Log.d("BLDwnldSyncForFreshApp", "SharedVariables.currentSyncStartedTimeFromServer: " + SharedVariables.currentSyncStartedTimeFromServer);
        try {
            // Creates the shared category list if needed, because this download appends to it.
            if (SharedVariables.categoriesIdArray == null) {
                SharedVariables.categoriesIdArray = new ArrayList<Integer>();
            }
            // Batch of case models for one page.
            List<clsCase> activityCaseTemporaryList = new ArrayList<clsCase>();

            // The first cursor is the highest case id already stored, narrowed to int.
            int mSyncCaseObj = (int) objDlCaseDBOperations.getMaxCaseIdFromDB();

            // One service instance for all pages.
            wsGetCasesForFreshApp objwsGetCasesForFreshApp = new wsGetCasesForFreshApp();
            getCasesForFreshAppRequest objWsgetCasesForFreshAppRequest;
            getCasesForFreshAppResponse objWsgetCasesForFreshAppResponse;
            do {
                // Logs the first-sync time sent with every case request.
                Log.d("BLDwnldSyncForFreshApp", "getFirstSyncTimeFromPreferences in cases: " + objBlPreferencesOperations.getFirstSyncTimeFromPreferences());

                // The request carries the credentials, the first-sync time from preferences and
                // the case cursor. The time stays fixed across pages, while the cursor advances.
                objWsgetCasesForFreshAppRequest = new getCasesForFreshAppRequest(objClsCredentials, objBlPreferencesOperations.getFirstSyncTimeFromPreferences(), mSyncCaseObj);

                // Calls the cases service for one page.
                objWsgetCasesForFreshAppResponse = objwsGetCasesForFreshApp.getCasesForFreshApp(objWsgetCasesForFreshAppRequest);


                // Only code 1 reads cases.
                if (objWsgetCasesForFreshAppResponse.getObjError().errorCode == 1) {
                    if (objWsgetCasesForFreshAppResponse.getArrayOfCases() != null) {
                        // The page's cases, parsed without any parent lookup.
                        JSONArray allCases = objWsgetCasesForFreshAppResponse.getArrayOfCases();

                        for (int i = 0; i < allCases.length(); i++) {
                            // Entries that are not JSON objects are skipped.
                            JSONObject jsonObject1 = allCases.optJSONObject(i);
                            if (jsonObject1 != null) {
                                // Server values are copied straight into the model. There is no
                                // per-row catch, so a missing key throws to the outer catch and
                                // ends the case download.
                                clsCase cc = new clsCase(0l, jsonObject1.getInt("caseID"), jsonObject1.getInt("caseFirmID"),
                                        jsonObject1.getInt("caseCreatedByEmployeeID"),
                                        jsonObject1.getInt("caseCategoryID"),
                                        jsonObject1
                                                .getInt("internalCaseCategoryID"),
                                        jsonObject1
                                                .getInt("caseStatusID"),
                                        jsonObject1
                                                .getInt("caseAccessLevelID"),
                                        jsonObject1
                                                .getString("caseTitle"),
                                        jsonObject1
                                                .getString("caseMemo"),
                                        null, jsonObject1
                                        .getBoolean("isCaseArchived"),
                                        jsonObject1
                                                .getBoolean("isCaseDeleted"), false,
                                        objBlCommonOperations.convertStringToDate(jsonObject1
                                                .getString("caseAddedTimestamp")),
                                        objBlCommonOperations.convertStringToDate(jsonObject1
                                                .getString("caseUpdatedTimestamp")),
                                        objBlCommonOperations.convertStringToDate(jsonObject1
                                                .getString("childEntityUpdatedTimestamp")));

                                // The case joins the page batch.
                                activityCaseTemporaryList.add(cc);
                                // Appends the server case id to the shared filter, so child tables
                                // downloaded later in this run include it.
                                caseIdsForPartialSync.add(cc.getCaseID());
                                // Records each distinct case category id once in
                                // SharedVariables.categoriesIdArray, with contains keeping
                                // duplicates out.
                                if(!SharedVariables.categoriesIdArray.contains(jsonObject1.getInt("caseCategoryID"))) {
                                    SharedVariables.categoriesIdArray.add(jsonObject1.getInt("caseCategoryID"));
                                }

                            }
                        }

                        // Inserts the page's cases and clears the batch.
                        if (activityCaseTemporaryList.size() > 0) {
                            objDlCaseDBOperations.InsertCasesToDB(activityCaseTemporaryList);
                            activityCaseTemporaryList.clear();
                        }

                        // The final page flags the cases table complete.
                        if (objWsgetCasesForFreshAppResponse.getObjError().recordsComplete) {
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CASES, true);

                        } else {
                            // The cursor comes from the whole shared case list, not just this
                            // page. That list holds the stored case ids plus every case received
                            // so far; it is sorted in place, so its last element is the maximum.
                            if (caseIdsForPartialSync.size() > 0) {
                                Collections.sort(caseIdsForPartialSync);

                                // For example, stored ids 3 and 8 plus page ids 12 and 10 sort to
                                // 3, 8, 10, 12, so the next request carries 12.
                                mSyncCaseObj = caseIdsForPartialSync.get(caseIdsForPartialSync.size() - 1);
                            }
                        }


                    }

                } else if (objWsgetCasesForFreshAppResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objWsgetCasesForFreshAppResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // Other codes mark the sync failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objWsgetCasesForFreshAppResponse != null && objWsgetCasesForFreshAppResponse.getObjError() != null && !objWsgetCasesForFreshAppResponse.getObjError().recordsComplete && objWsgetCasesForFreshAppResponse.getObjError().errorCode == 1);

        } catch (Exception e) {
            // Any exception ends the case download. Cases and ids added before it are kept.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


    }

    /**
     * Download charges for fresh app.
     */
    public void downloadChargesForFreshApp() {
        // Declared outside the try and reused for every page and entry.
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;

        try {
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            // Running total of parsed charges across all pages, printed to standard output. It is
            // not reset between pages.
            int count = 0;
            // Page batch, cleared after each insert.
            ArrayList<clsCharge> activityCaseChargeTemporaryList = new ArrayList<clsCharge>();
            DLChargesDBOperations objChargesDBOperations = new DLChargesDBOperations();
            // The cursor starts from the highest stored charge id.
            int mSyncChargesObjectId = objChargesDBOperations.getMaxChargesId();

            wsGetChargesForCases objWsGetChargesForCases;
            getChargesForCasesRequest objWsgetChargesForCasesRequest;
            getChargesForCasesResponse objWsgetChargesForCasesResponse;


            do {

                // A new service object is created for each page.
                objWsGetChargesForCases = new wsGetChargesForCases();
                // Clears the previous page's ids.
                idsArrayForSort.clear();

                // Sends the case ids and the current charge cursor.
                objWsgetChargesForCasesRequest = new getChargesForCasesRequest(objClsCredentials, caseIdsForPartialSync, mSyncChargesObjectId);

                objWsgetChargesForCasesResponse = objWsGetChargesForCases.getChargesForCases(objWsgetChargesForCasesRequest);


                // Only code 1 reads charges.
                if (objWsgetChargesForCasesResponse.getObjError().errorCode == 1) {


                    // The page's charge entries.
                    jsonArray = objWsgetChargesForCasesResponse.getArrayOfCharges();

                    if (jsonArray != null) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject returns null for entries that are not objects, and
                            // those are skipped.
                            jsonObject = jsonArray.optJSONObject(i);

                            if (jsonObject != null) {


                                // Gets the local case serial for the charge's case. The charge is
                                // kept whatever the lookup returns.
                                long caseId = objDlCaseDBOperations.getCaseSLNoForCaseId(jsonObject.getInt("chargeCaseID"));


                                // The violation date goes through dbInsertStringToDate, while the
                                // added and updated timestamps go through convertStringToDate. The
                                // fine values stay strings, and a missing key throws to the outer
                                // catch.
                                activityCaseChargeTemporaryList.add(new clsCharge
                                        (0l, jsonObject.getInt("chargeID"),
                                                jsonObject.getInt("chargeCaseID"),
                                                caseId, jsonObject.getInt("chargeCreatedByEmployeeID"),
                                                jsonObject.getInt("chargeDataSetID"),
                                                jsonObject.getString("chargeViolationNumber"),
                                                jsonObject.getString("chargeViolationCode"),
                                                jsonObject.getString("chargeViolationDescription"),
                                                jsonObject.getString("chargeViolationFine"),
                                                jsonObject.getString("chargeViolationOtherFine"),
                                                objBlCommonOperations.dbInsertStringToDate(jsonObject.getString("chargeViolationDate")),
                                                jsonObject.getString("chargeMemo"),
                                                jsonObject.getBoolean("isChargeDeleted"),
                                                false,
                                                objBlCommonOperations.convertStringToDate(jsonObject.getString("chargeAddedTimestamp")),
                                                objBlCommonOperations.convertStringToDate(jsonObject.getString("chargeUpdatedTimestamp"))));
                                // Every parsed charge feeds the cursor.
                                idsArrayForSort.add(jsonObject.getInt("chargeID"));


                                // Prints each charge id and the running count to standard output.
                                System.out.println("Charge Id : " + jsonObject.getInt("chargeID"));
                                count = count + 1;
                                System.out.println("Charge Count : " + count);
                            }
                        }


                        // Inserts the page's charges and clears the batch.
                        if (activityCaseChargeTemporaryList.size() > 0) {
                            objChargesDBOperations.InsertChargesToDB(activityCaseChargeTemporaryList);
                            activityCaseChargeTemporaryList.clear();
                        }


                        // The final page flags the charges table complete.
                        if (objWsgetChargesForCasesResponse.getObjError().recordsComplete) {
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CHARGES, true);

                        } else {
                            if (idsArrayForSort.size() > 0) {
                                Collections.sort(idsArrayForSort);

                                // For example, ids 1204, 1199 and 1210 give 1210 for the next
                                // request.
                                mSyncChargesObjectId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }
                        }
                    }

                } else if (objWsgetChargesForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objWsgetChargesForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // Other codes fail the sync.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }


            } while (objWsgetChargesForCasesResponse != null && objWsgetChargesForCasesResponse.getObjError() != null && objWsgetChargesForCasesResponse.getObjError().errorCode == 1 && !objWsgetChargesForCasesResponse.getObjError().recordsComplete);

        } catch (Exception e) {
            // Any exception stops the charge download and raises the failure flags.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

        }


    }

    /**
     * Download credits for fresh app.
     */
    public void downloadCreditsForFreshApp() {
        try {

            // Makes sure the case filter is populated before the first request.
            checkCaseIds();

            DLCreditDBOperations objDlCreditDBOperations = new DLCreditDBOperations();


            // Page batch of credits.
            List<clsCredit> objClsCreditList = new ArrayList<clsCredit>();


            getCreditsForCasesRequest objGetCreditsForCasesRequest = null;

            getCreditsForCasesResponse objGetCreditsForCasesResponse = null;

            // The cursor starts from the highest stored credit id.
            int syncCreditId = objDlCreditDBOperations.getMaxCreditId();


            wsGetCreditsForCases objWsGetCreditsForCases = null;


            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Assigned for each entry during the loop.
                clsCase objCase;
                // Sends the case ids and the current credit cursor.
                objGetCreditsForCasesRequest = new getCreditsForCasesRequest(objClsCredentials, caseIdsForPartialSync, syncCreditId);
                // A new service object is created for each page.
                objWsGetCreditsForCases = new wsGetCreditsForCases();
                objGetCreditsForCasesResponse = objWsGetCreditsForCases.getCreditsForCases(objGetCreditsForCasesRequest);

                // Only code 1 reads credits.
                if (objGetCreditsForCasesResponse.getObjError().errorCode == 1) {

                    // The page's credit entries.
                    JSONArray arrayOfCredits = objGetCreditsForCasesResponse.getArrayOfCredits();
                    if (arrayOfCredits != null) {
                        for (int i = 0; i < arrayOfCredits.length(); i++) {
                            // Null for entries that are not objects, which are skipped below.
                            JSONObject jObject = arrayOfCredits.optJSONObject(i);
                            // The try covers one entry, so a JSONException drops only this credit.
                            try {
                                if (jObject != null) {
                                    // Finds the stored case for the credit's server case id.
                                    objCase = objDlCaseDBOperations.getCaseForCaseId(jObject.getInt("creditCaseID"));
                                    // Credits without a stored case are dropped and excluded from
                                    // the cursor.
                                    if (objCase != null) {
                                        // The amount arrives as a string and goes through
                                        // Double.parseDouble; for example, "150.75" becomes
                                        // 150.75. A non-numeric amount throws
                                        // NumberFormatException, which the JSONException catch
                                        // does not handle, so it reaches the outer catch and stops
                                        // the download. userGivenCreditDate is kept as the raw
                                        // string.
                                        clsCredit objClsCredit = new clsCredit(
                                                0l, jObject.getInt("creditID"),
                                                jObject.getInt("creditCaseID"),
                                                objCase.getId().intValue(),
                                                jObject.getInt("creditCreatedByEmployeeID"),
                                                jObject.getString("creditAmountReceivedType"),
                                                Double.parseDouble(jObject.getString("creditAmount")),
                                                jObject.getString("creditNotes"),
                                                jObject.getBoolean("isCreditDelete"),
                                                jObject.getBoolean("isCreditTakenUsingCreditCard"),
                                                jObject.getString("userGivenCreditDate"),
                                                false,
                                                objBlCommonOperations.convertStringToDate(jObject.getString("creditAddedTimestamp")),
                                                objBlCommonOperations.convertStringToDate(jObject.getString("creditUpdatedTimestamp")));
                                        // Kept credits feed both the batch and the cursor.
                                        objClsCreditList.add(objClsCredit);
                                        idsArrayForSort.add(objClsCredit.getCreditID());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The completion flag is decided before this page is inserted.
                        if (objGetCreditsForCasesResponse.getObjError().recordsComplete) {
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CREDITS, true);

                        } else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, credit ids 31, 45 and 38 give 45 as the next
                                // cursor.
                                syncCreditId = idsArrayForSort
                                        .get(idsArrayForSort.size() - 1);
                            }

                        }

                        // Inserts the page's credits and clears the batch.
                        if (!objClsCreditList.isEmpty()) {
                            objDlCreditDBOperations.insertAllCreditsToDB(objClsCreditList);
                            objClsCreditList.clear();
                        }
                    }
                } else if (objGetCreditsForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objGetCreditsForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }


            } while (objGetCreditsForCasesResponse != null
                    && objGetCreditsForCasesResponse.getObjError() != null
                    && objGetCreditsForCasesResponse.getObjError().errorCode == 1
                    && !objGetCreditsForCasesResponse.getObjError().recordsComplete);


        } catch (Exception e) {

            // Any exception ends the credit download with the failure flags set.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
    }

    /**
     * Download events for fresh app.
     */
    public void downloadEventsForFreshApp() {
        try {

            // Events are kept only when their case is stored locally.
            DLEventDBOperations objEventDbOperations = new DLEventDBOperations();
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            // Page batch of events.
            List<clsEvent> objEventsList = new ArrayList<clsEvent>();


            getEventsForCasesRequest objEventsForCasesRequest = null;
            getEventsForCasesResponse objEventsForCasesResponse = null;
            wsGetEventsForCases objWsGetEventsForCases = null;

            // The cursor starts from the highest stored event id.
            int syncEventId = objEventDbOperations.getMaxEventId();

            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the case ids and the current event cursor.
                objEventsForCasesRequest = new getEventsForCasesRequest(
                        objClsCredentials, caseIdsForPartialSync, syncEventId);
                // A new service object is created for each page.
                objWsGetEventsForCases = new wsGetEventsForCases();
                objEventsForCasesResponse = objWsGetEventsForCases
                        .getEventsForCases(objEventsForCasesRequest);


                // Only code 1 reads events.
                if (objEventsForCasesResponse.getObjError().errorCode == 1) {
                    JSONArray arrayOfEvents = objEventsForCasesResponse.getArrayOfEvents();
                    if (arrayOfEvents != null) {

                        for (int i = 0; i < arrayOfEvents.length(); i++) {
                            // A per-entry try, so a JSONException drops only the current event.
                            try {
                                // Fetches the entry for the case lookup, then again on the next
                                // line. getJSONObject throws for an entry that is not an object,
                                // and the per-entry catch absorbs that.
                                clsCase objCase = objDlCaseDBOperations.getCaseForCaseId(arrayOfEvents.getJSONObject(i).getInt("eventCaseID"));
                                JSONObject jObject = arrayOfEvents.getJSONObject(i);
                                // Events whose case is not stored are dropped and do not count for
                                // the cursor.
                                if (objCase != null) {
                                    // The event start and end dates go through
                                    // dbInsertStringToDate and the timestamps through
                                    // convertStringToDate. isEventShowCalendar is copied as given.
                                    clsEvent objClsEvent = new clsEvent(0l, jObject.getInt("eventID"),
                                            jObject.getInt("eventCaseID"),
                                            objCase.getId().intValue(),
                                            jObject.getInt("eventCreatedByEmployeeID"),
                                            objBlCommonOperations.dbInsertStringToDate(jObject.getString("eventDate")),
                                            objBlCommonOperations.dbInsertStringToDate(jObject.getString("eventEndDate")),
                                            jObject.getString("eventTitle"),
                                            jObject.getString("eventMemo"),
                                            jObject.getBoolean("isEventDeleted"),
                                            jObject.getBoolean("isEventShowCalendar"), false,
                                            objBlCommonOperations.convertStringToDate(jObject.getString("eventAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(jObject.getString("eventUpdatedTimestamp")));
                                    // Kept events feed both the batch and the cursor.
                                    objEventsList.add(objClsEvent);
                                    idsArrayForSort.add(objClsEvent.getEventID());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                        // The final page flags the events table complete, before the insert below.
                        if (objEventsForCasesResponse.getObjError().recordsComplete)
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.EVENTS, true);

                        else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, ids 220, 231 and 225 give 231 for the next request.
                                syncEventId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }

                        }
                        // Inserts the page's events and clears the batch.
                        if (!objEventsList.isEmpty()) {

                            objEventDbOperations.InsertEventsToDB(objEventsList);
                            objEventsList.clear();
                        }
                    }
                } else if (objEventsForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objEventsForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objEventsForCasesResponse != null
                    && objEventsForCasesResponse.getObjError() != null
                    && objEventsForCasesResponse.getObjError().errorCode == 1
                    && !objEventsForCasesResponse.getObjError().recordsComplete);


        } catch (Exception e) {

            // Any exception stops the event download and raises the failure flags.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


    }

    /**
     * Download files for fresh app.
     */
    public void downloadFilesForFreshApp() {

        try {

            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            DLFileDBOperations objFileDbOperations = new DLFileDBOperations();
            // The cursor starts from the highest stored file id.
            int syncFileId = objFileDbOperations.getMaxFileId();

            // Page batch of file records.
            ArrayList<clsFile> activityCaseFileTemporaryList = new ArrayList<clsFile>();

            getFilesForCasesRequest objFilesForCasesRequest = null;


            wsGetFilesForCases objWsGetFilesForCases = null;
            getFilesForCasesResponse objFilesForCasesResponse = null;


            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the case ids and the current file cursor.
                objFilesForCasesRequest = new getFilesForCasesRequest(objClsCredentials, caseIdsForPartialSync, syncFileId);
                // A new service object is created for each page.
                objWsGetFilesForCases = new wsGetFilesForCases();
                objFilesForCasesResponse = objWsGetFilesForCases.getFilesForCases(objFilesForCasesRequest);


                // Only code 1 reads files.
                if (objFilesForCasesResponse.getObjError().errorCode == 1) {
                    JSONArray arrayOfFiles = objFilesForCasesResponse.getArrayOfFiles();
                    if (arrayOfFiles != null) {
                        for (int i = 0; i < arrayOfFiles.length(); i++) {
                            // Entries that are not objects are skipped.
                            JSONObject jsonObject1 = arrayOfFiles.optJSONObject(i);
                            if (jsonObject1 != null) {

                                // Gets the local case serial for the file's case. The file record
                                // is kept whatever the lookup returns.
                                long caseId = objDlCaseDBOperations.getCaseSLNoForCaseId(jsonObject1.getInt("fileCaseID"));

                                // The local path is built by joining the external storage base,
                                // "/GalleRex/" and the server storage path; a storage path of
                                // "cases/a.pdf" becomes the base followed by
                                // "/GalleRex/cases/a.pdf". Only the record is stored here; no file
                                // content is fetched.
                                activityCaseFileTemporaryList.add(new clsFile(0l, jsonObject1.getInt("fileID"),
                                        jsonObject1.getInt("fileCaseID"), caseId,
                                        jsonObject1.getInt("fileCreatedByEmployeeID"),
                                        jsonObject1.getInt("fileAccessLevelID"),
                                        jsonObject1.getString("fileStoragePath"),
                                        SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex/" + jsonObject1.getString("fileStoragePath"),
                                        jsonObject1.getString("fileName"),
                                        jsonObject1.getBoolean("isFileDeleted"),
                                        false, false, true,
                                        objBlCommonOperations.convertStringToDate(jsonObject1.getString("fileAddedTimestamp")),
                                        objBlCommonOperations.convertStringToDate(jsonObject1.getString("fileUpdatedTimestamp")),
                                        jsonObject1.getBoolean("isFileUploadedToDropBox"),
                                        jsonObject1.getBoolean("isFileUploadedToGoogleDocs")));
                                // Every parsed file feeds the cursor.
                                idsArrayForSort.add(jsonObject1.getInt("fileID"));
                            }
                        }
                        // Inserts the page's files and clears the batch.
                        if (activityCaseFileTemporaryList.size() > 0) {
                            objFileDbOperations.InsertFilesToDB(activityCaseFileTemporaryList);
                            activityCaseFileTemporaryList.clear();
                        }
                        // While more records remain the cursor advances. On the last page the
                        // files table is flagged complete.
                        if (!objFilesForCasesResponse.getObjError().recordsComplete) {
                            if (idsArrayForSort.size() > 0) {
                                Collections.sort(idsArrayForSort);
                                // For example, file ids 17, 23 and 19 give 23 as the next cursor.
                                syncFileId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }


                        } else
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.FILES, true);


                    }
                } else if (objFilesForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objFilesForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }

            } while (objFilesForCasesResponse != null
                    && objFilesForCasesResponse.getObjError() != null
                    && objFilesForCasesResponse.getObjError().errorCode == 1
                    && !objFilesForCasesResponse.getObjError().recordsComplete);


        } catch (Exception e) {

            // Any exception ends the file download with the failure flags set.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
    }

    /**
     * Download future payments for fresh app.
     */
    public void downloadFuturePaymentsForFreshApp() {

        try {

            // Future payments are kept only when their case is stored locally.
            DLFuturePaymentDBOperations objFuturePaymentDbOperations = new DLFuturePaymentDBOperations();
            // Page batch of future payments.
            List<clsFuturePayments> objFuturePaymentsList = new ArrayList<clsFuturePayments>();

            // Makes sure the case filter is populated before the first request.
            checkCaseIds();

            // The cursor starts from the highest stored future payment id.
            int syncFuturePaymentId = objFuturePaymentDbOperations
                    .getMaxFuturePaymentId();

            getFuturePaymentsForCasesRequest objFuturePaymentsForCasesRequest = null;
            getFuturePaymentsForCasesResponse objFuturePaymentsForCasesResponse = null;
            wsGetFuturePaymentsForCases objWsGetFuturePaymentsForCases = null;

            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the case ids and the current cursor.
                objFuturePaymentsForCasesRequest = new getFuturePaymentsForCasesRequest(
                        objClsCredentials, caseIdsForPartialSync,
                        syncFuturePaymentId);
                // A new service object is created for each page.
                objWsGetFuturePaymentsForCases = new wsGetFuturePaymentsForCases();
                objFuturePaymentsForCasesResponse = objWsGetFuturePaymentsForCases
                        .getFuturePaymentsForCases(objFuturePaymentsForCasesRequest);


                // Only code 1 reads rows.
                if (objFuturePaymentsForCasesResponse.getObjError().errorCode == 1) {
                    JSONArray arrayOfFuturePayments = objFuturePaymentsForCasesResponse
                            .getArrayOfFuturePayments();
                    if (arrayOfFuturePayments != null) {

                        for (int i = 0; i < arrayOfFuturePayments.length(); i++) {
                            // Entries that are not objects are skipped.
                            JSONObject jObject = arrayOfFuturePayments.optJSONObject(i);
                            if (jObject != null) {
                                // The try covers one entry, so a JSONException drops only that
                                // payment.
                                try {
                                    // Finds the stored case for the payment's server case id.
                                    clsCase objCase = objDlCaseDBOperations.getCaseForCaseId(jObject.getInt("futurePaymentCaseID"));
                                    // Payments without a stored case are dropped and excluded from
                                    // the cursor.
                                    if (objCase != null) {
                                        // The amount string goes through Double.parseDouble, so a
                                        // non-numeric value escapes the JSONException catch and
                                        // ends the download. The scheduled date is parsed with
                                        // convertStringToDate, like the timestamps.
                                        clsFuturePayments objClsFuturePayment = new clsFuturePayments(0l, jObject.getInt("futurePaymentID"),
                                                jObject.getInt("futurePaymentCaseID"),
                                                objCase.getId().intValue(),
                                                Double.parseDouble(jObject.getString("futurePaymentAmount")),
                                                jObject.getInt("futurePaymentStatus"),
                                                jObject.getInt("futurePaymentCreatedEmployeeID"),
                                                objBlCommonOperations.convertStringToDate(jObject.getString("futurePaymentScheduledDate")),
                                                jObject.getString("futurePaymentNote"),
                                                jObject.getBoolean("isFuturePaymentDeleted"),
                                                objBlCommonOperations.convertStringToDate(jObject.getString("futurePaymentAddedTimestamp")),
                                                objBlCommonOperations.convertStringToDate(jObject.getString("futurePaymentUpdatedTimestamp")), false);

                                        // Kept payments feed both the batch and the cursor.
                                        objFuturePaymentsList.add(objClsFuturePayment);
                                        idsArrayForSort.add(objClsFuturePayment.getFuturePaymentID());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                        // The final page flags completion before the insert below.
                        if (objFuturePaymentsForCasesResponse.getObjError().recordsComplete)
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.FUTURE_PAYMENTS, true);

                        else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, ids 5, 9 and 7 give 9 for the next request.
                                syncFuturePaymentId = idsArrayForSort.get(idsArrayForSort.size() - 1);
                            }

                        }
                        // Inserts the page's rows and clears the batch.
                        if (!objFuturePaymentsList.isEmpty()) {

                            objFuturePaymentDbOperations.insertAllFuturePaymentsToDB(objFuturePaymentsList);
                            objFuturePaymentsList.clear();
                        }
                    }

                } else if (objFuturePaymentsForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objFuturePaymentsForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objFuturePaymentsForCasesResponse != null
                    && objFuturePaymentsForCasesResponse.getObjError() != null
                    && objFuturePaymentsForCasesResponse.getObjError().errorCode == 1
                    && !objFuturePaymentsForCasesResponse.getObjError().recordsComplete);
        } catch (Exception e) {

            // Any exception stops the future payment download and raises the failure flags.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
    }

    /**
     * Download hours notes for fresh app.
     */
    public void downloadHoursNotesForFreshApp() {

        try {
            DLHoursSpentDBOperations objHoursSpentDbOperations = new DLHoursSpentDBOperations();
            // Notes are filtered by hours-spent records, so downloadHoursSpentForFreshApp must
            // store those first.
            DLHoursNotesDBOperations objHoursNotesDBOperations = new DLHoursNotesDBOperations();
            // The filter is the server ids of stored hours-spent records, not the case ids.
            List<Integer> hoursSpent = objHoursSpentDbOperations.getAllHoursSpentIds();
            // With no stored hours-spent records the table is flagged complete and no request is
            // made.
            if (hoursSpent == null || hoursSpent.isEmpty()) {
                objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.HOURS_NOTES, true);
                Log.d("BLDwnldSyncForFreshApp", "hours empty, skip download hours notes");
                return;
            }
            // Page batch of notes.
            List<clsHoursNotes> objHoursNotesList = new ArrayList<clsHoursNotes>();
            // The cursor starts from the highest stored note id, narrowed to int.
            int syncHoursNotesId = (int) objHoursNotesDBOperations.getMaxHoursNotesId();

            getNotesForHoursSpentRequest objNotesForHoursSpentRequest = null;
            getNotesForHoursSpentResponse objNotesForHoursSpentResponse = null;
            wsGetNotesForHoursSpent objWsGetNotesForHoursSpent = null;

            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the hours-spent ids and the current note cursor.
                objNotesForHoursSpentRequest = new getNotesForHoursSpentRequest(
                        objClsCredentials, hoursSpent, syncHoursNotesId);
                // A new service object is created for each page.
                objWsGetNotesForHoursSpent = new wsGetNotesForHoursSpent();
                objNotesForHoursSpentResponse = objWsGetNotesForHoursSpent
                        .getNotesForHoursSpent(objNotesForHoursSpentRequest);


                // Only code 1 reads notes.
                if (objNotesForHoursSpentResponse.getObjError().errorCode == 1) {
                    JSONArray arrayOfHoursNotes = objNotesForHoursSpentResponse
                            .getArrayOfHoursNotes();
                    if (arrayOfHoursNotes != null) {

                        for (int i = 0; i < arrayOfHoursNotes.length(); i++) {
                            // The try covers one entry, so a JSONException drops only that note.
                            try {
                                // getJSONObject throws for an entry that is not an object, which
                                // the per-entry catch absorbs.
                                JSONObject jObject = arrayOfHoursNotes
                                        .getJSONObject(i);

                                // Finds the stored hours-spent record for the note's server id.
                                clsHoursSpent hoursSpent2 = objHoursSpentDbOperations
                                        .getHoursSpentForHoursSpentId(jObject
                                                .getInt("notesHourSpentID"));
                                // Notes whose hours-spent record is not stored are dropped and do
                                // not count for the cursor.
                                if (hoursSpent2 != null) {
                                    // The starting true is always replaced: by the server value,
                                    // or by false when reading that value throws.
                                    boolean isDeleted = true;
                                    try {
                                        isDeleted = jObject
                                                .getBoolean("isHoursNoteDeleted");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A missing or non-boolean isHoursNoteDeleted is treated
                                        // as not deleted, instead of dropping the note.
                                        isDeleted = false;
                                    }
                                    // Pairs the local hours-spent id with the server one, with the
                                    // deleted flag worked out above as the last argument.
                                    clsHoursNotes objHoursNotes = new clsHoursNotes(
                                            0l,
                                            jObject.getInt("hoursNoteID"),
                                            hoursSpent2.getId(),
                                            jObject.getInt("notesHourSpentID"),
                                            jObject.getString("hoursNote"),
                                            jObject.getInt("hoursNoteAddedByEmployeeID"),
                                            objBlCommonOperations.convertStringToDate(jObject.getString("hoursNoteAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(jObject.getString("hoursNoteUpdateTimestamp")), false, isDeleted);

                                    // Kept notes feed both the batch and the cursor.
                                    objHoursNotesList.add(objHoursNotes);
                                    idsArrayForSort.add(objHoursNotes.getHoursNoteID());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The final page flags completion before the insert below.
                        if (objNotesForHoursSpentResponse.getObjError().recordsComplete)
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.HOURS_NOTES, true);

                        else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, note ids 60, 64 and 62 give 64 as the next cursor.
                                syncHoursNotesId = idsArrayForSort
                                        .get(idsArrayForSort.size() - 1);
                            }

                        }
                        // Inserts the page's notes and clears the batch.
                        if (!objHoursNotesList.isEmpty()) {

                            objHoursNotesDBOperations
                                    .InsertAllHoursNotesToDB(objHoursNotesList);
                            objHoursNotesList.clear();
                        }
                    }
                } else if (objNotesForHoursSpentResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objNotesForHoursSpentResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objNotesForHoursSpentResponse != null
                    && objNotesForHoursSpentResponse.getObjError() != null
                    && objNotesForHoursSpentResponse.getObjError().errorCode == 1
                    && !objNotesForHoursSpentResponse.getObjError().recordsComplete);
        } catch (Exception e) {

            // Any exception ends the notes download with the failure flags set.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

        }


    }

    /**
     * Download hours spent for fresh app.
     */
    public void downloadHoursSpentForFreshApp() {

        try {
            // Hours spent must be stored before the notes download, which filters on these
            // records.
            DLHoursSpentDBOperations objHoursSpentDbOperations = new DLHoursSpentDBOperations();
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            // Page batch of hours-spent records.
            List<clsHoursSpent> objHoursSpentList = new ArrayList<clsHoursSpent>();
            // The cursor starts from the highest stored hours-spent id.
            int syncHoursSpentId = objHoursSpentDbOperations
                    .getMaxHoursSpentId();
            getHoursSpentForCasesRequest objHoursSpentForCasesRequest = null;
            getHoursSpentForCasesResponse objHoursSpentForCasesResponse = null;
            wsGetHoursSpentForCases objWsGetHoursSpentForCases = null;
            // Running count printed to standard output, carried across pages.
            int count = 0;
            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the case ids and the current cursor.
                objHoursSpentForCasesRequest = new getHoursSpentForCasesRequest(objClsCredentials, caseIdsForPartialSync, syncHoursSpentId);
                // A new service object is created for each page.
                objWsGetHoursSpentForCases = new wsGetHoursSpentForCases();
                objHoursSpentForCasesResponse = objWsGetHoursSpentForCases.getHoursSpentForCases(objHoursSpentForCasesRequest);


                // Only code 1 reads rows.
                if (objHoursSpentForCasesResponse.getObjError().errorCode == 1) {
                    JSONArray arrayOfHoursSpent = objHoursSpentForCasesResponse.getArrayOfHoursSpent();
                    if (arrayOfHoursSpent != null) {
                        for (int i = 0; i < arrayOfHoursSpent.length(); i++) {


                            JSONObject jObject;
                            // The try covers one entry, so a JSONException drops only that record.
                            try {
                                // getJSONObject throws for an entry that is not an object, which
                                // the per-entry catch absorbs.
                                jObject = arrayOfHoursSpent.getJSONObject(i);


                                // Finds the stored case for the record's server case id.
                                clsCase objClsCase = objDlCaseDBOperations
                                        .getCaseForCaseId(jObject
                                                .getInt("hoursSpentCaseID"));

                                // Records whose case is not stored are dropped and do not count
                                // for the cursor.
                                if (objClsCase != null) {
                                        // Starts as true but is always overwritten: with the
                                        // server value, or with false when reading it throws.
                                        boolean isDeleted = true;
                                        try {
                                                isDeleted = jObject
                                                                .getBoolean("isHoursSpentDeleted");
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                                isDeleted = false;
                                        }
                                        // In this constructor the local case id comes before the
                                        // server hours-spent id. The start and end times stay as
                                        // raw strings.
                                        clsHoursSpent objClsHoursSpent = new clsHoursSpent(
                                                        0l,
                                                        objClsCase.getId(),
                                                        jObject.getInt("hoursSpentID"),
                                                        jObject.getInt("hoursSpentCaseID"),
                                                        jObject.getInt("hoursSpentEmployeeID"),
                                                        jObject.getString("hoursSpentStartTime"),
                                                        jObject.getString("hoursSpentEndTime"),
                                                        jObject.getInt("noOfHours"),
                                                        jObject.getInt("hoursSpentStatus"),
                                                        jObject.getInt("hoursSpentApprovedByEmployeeID"),
                                                        objBlCommonOperations.convertStringToDate(jObject.getString("hoursSpentAddedTimestamp")),
                                                        objBlCommonOperations.convertStringToDate(jObject.getString("hoursSpentUpdatedTimestamp")), false, isDeleted);

                                        // Kept records feed both the batch and the cursor.
                                        objHoursSpentList.add(objClsHoursSpent);
                                        idsArrayForSort.add(objClsHoursSpent.getHoursSpentID());
                                    // Prints each kept id and the running count to standard
                                    // output.
                                    System.out.println("Hours Spent Id : " + objClsHoursSpent.getHoursSpentID());
                                    count = count + 1;
                                    System.out.println("Hours Spent count : " + count);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                        // The final page flags completion before the insert below.
                        if (objHoursSpentForCasesResponse.getObjError().recordsComplete)
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.HOURS_SPENT, true);

                        else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, ids 402, 410 and 405 give 410 for the next request.
                                syncHoursSpentId = idsArrayForSort.get(idsArrayForSort.size() - 1);

                            }

                        }
                        // Inserts the page's records and clears the batch.
                        if (!objHoursSpentList.isEmpty()) {

                            objHoursSpentDbOperations
                                    .InsertAllHoursSpentToDB(objHoursSpentList);
                            objHoursSpentList.clear();
                        }
                    }
                } else if (objHoursSpentForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objHoursSpentForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objHoursSpentForCasesResponse != null
                    && objHoursSpentForCasesResponse.getObjError() != null
                    && objHoursSpentForCasesResponse.getObjError().errorCode == 1
                    && !objHoursSpentForCasesResponse.getObjError().recordsComplete);
        } catch (Exception e) {

            // Any exception stops the hours-spent download and raises the failure flags.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
    }

    /**
     * Download invoice items for fresh app.
     */
    public void downloadInvoiceItemsForFreshApp() {

        try {
            DLInvoicesDBOperations objInvoicesDbOperations = new DLInvoicesDBOperations();
            // The filter is the server ids of stored invoices, so downloadInvoicesForFreshApp must
            // run first.
            List<Integer> invoicesIds = objInvoicesDbOperations.getAllInvoiceIds();

            DLInvoiceItemsDBOperations objInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();

            // The cursor is read before the empty check below, so the database is queried even
            // when the method then returns early.
            int syncInvoiceItemsId = (int) objInvoiceItemsDBOperations
                    .getMaxInvoiceItemsId();
            // With no stored invoices the table is flagged complete and no request is made.
            if (invoicesIds == null || invoicesIds.isEmpty()) {
                objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.INVOICE_ITEMS, true);
                Log.d("BLDwnldSyncForFreshApp", "invoices empty, skip download invoice items");
                return;
            }
            // Page batch of invoice items.
            List<clsInvoiceItems> invoiceItemsList = new ArrayList<clsInvoiceItems>();

            getInvoiceItemsForInvoicesRequest objInvoiceItemsForInvoicesRequest = null;
            getInvoiceItemsForInvoicesResponse objInvoiceItemsForInvoicesResponse = null;
            wsGetInvoiceItemsForInvoices objWsGetInvoiceItemsForInvoices = null;

            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the invoice ids and the current item cursor.
                objInvoiceItemsForInvoicesRequest = new getInvoiceItemsForInvoicesRequest(
                        objClsCredentials, invoicesIds, syncInvoiceItemsId);
                // A new service object is created for each page.
                objWsGetInvoiceItemsForInvoices = new wsGetInvoiceItemsForInvoices();
                objInvoiceItemsForInvoicesResponse = objWsGetInvoiceItemsForInvoices
                        .getInvoiceItemsForInvoices(objInvoiceItemsForInvoicesRequest);


                // Only code 1 reads items.
                if (objInvoiceItemsForInvoicesResponse.getObjError().errorCode == 1) {
                    JSONArray arrayOfInvoiceItems = objInvoiceItemsForInvoicesResponse
                            .getArrayOfInvoiceItems();
                    if (arrayOfInvoiceItems != null) {

                        for (int i = 0; i < arrayOfInvoiceItems.length(); i++) {
                            // The try covers one entry, so a JSONException drops only that item.
                            try {
                                // getJSONObject throws for an entry that is not an object, which
                                // the per-entry catch absorbs.
                                JSONObject jObject = arrayOfInvoiceItems
                                        .getJSONObject(i);

                                // Finds the stored invoice for the item's server invoice id.
                                clsInvoices objClsInvoice = objInvoicesDbOperations
                                        .getInvoiceByInvoiceId(jObject
                                                .getInt("invoiceItemInvoiceID"));
                                // Items whose invoice is not stored are dropped and excluded from
                                // the cursor.
                                if (objClsInvoice != null) {
                                    // Unit cost, quantity and both tax percents arrive as strings
                                    // and go through Double.parseDouble; for example, "2.5"
                                    // becomes 2.5. A non-numeric value throws
                                    // NumberFormatException, which escapes the per-entry catch and
                                    // ends the download.
                                    clsInvoiceItems objInvoiceItems = new clsInvoiceItems(
                                            0l,
                                            jObject.getInt("invoiceItemID"),
                                            jObject.getInt("invoiceItemCreatedByEmployeeID"),
                                            jObject.getString("invoiceItemName"),
                                            jObject.getInt("invoiceItemType"),
                                            jObject.getInt("invoiceItemInvoiceID"),
                                            objClsInvoice.getId().intValue(),
                                            Double.parseDouble(jObject.getString("invoiceItemUnitCost")),
                                            jObject.getString("invoiceItemDescription"),
                                            Double.parseDouble(jObject.getString("invoiceItemQuantity")),
                                            jObject.getString("invoiceItemTaxName1"),
                                            Double.parseDouble(jObject.getString("invoiceItemTaxPercent1")),
                                            jObject.getString("invoiceItemTaxName2"),
                                            Double.parseDouble(jObject.getString("invoiceItemTaxPercent2")),
                                            jObject.getBoolean("isInvoiceItemDeleted"),
                                            false,
                                            objBlCommonOperations.convertStringToDate(jObject
                                                    .getString("invoiceItemAddedTimestamp")),
                                            objBlCommonOperations.convertStringToDate(jObject
                                                    .getString("invoiceItemUpdatedTimestamp")));
                                    // Kept items feed both the batch and the cursor.
                                    invoiceItemsList.add(objInvoiceItems);
                                    idsArrayForSort.add(objInvoiceItems.getInvoiceItemID());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The final page flags completion before the insert below.
                        if (objInvoiceItemsForInvoicesResponse.getObjError().recordsComplete)
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.INVOICE_ITEMS, true);

                        else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, item ids 900, 912 and 905 give 912 as the next
                                // cursor.
                                syncInvoiceItemsId = (int)idsArrayForSort
                                        .get(idsArrayForSort.size() - 1);
                            }

                        }
                        // Inserts the page's items and clears the batch.
                        if (!invoiceItemsList.isEmpty()) {

                            objInvoiceItemsDBOperations
                                    .insertAllItemsToDB(invoiceItemsList);
                            invoiceItemsList.clear();
                        }
                    }
                } else if (objInvoiceItemsForInvoicesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objInvoiceItemsForInvoicesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objInvoiceItemsForInvoicesResponse != null
                    && objInvoiceItemsForInvoicesResponse.getObjError() != null
                    && objInvoiceItemsForInvoicesResponse.getObjError().errorCode == 1
                    && !objInvoiceItemsForInvoicesResponse.getObjError().recordsComplete);


        } catch (Exception e) {

            // Any exception ends the item download with the failure flags set.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
    }

    /**
     * Download invoice for fresh app.
     */
    public void downloadInvoicesForFreshApp() {
        try {
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            // Invoices stored here become the filter for the invoice item and payment downloads.
            DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
            List<clsInvoices> objInvoicesList = new ArrayList<clsInvoices>();
            // The cursor starts from the highest stored invoice id.
            int syncInvoicesId = objInvoicesDBOperations
                    .getMaxInvoicesId();
            getInvoicesForCasesRequest objInvoicesForCasesRequest = null;
            getInvoicesForCasesResponse objInvoicesForCasesResponse = null;
            wsGetInvoicesForCases objWsGetInvoicesForCases = null;

            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the case ids and the current invoice cursor.
                objInvoicesForCasesRequest = new getInvoicesForCasesRequest(
                        objClsCredentials, caseIdsForPartialSync,
                        syncInvoicesId);
                // A new service object is created for each page.
                objWsGetInvoicesForCases = new wsGetInvoicesForCases();
                objInvoicesForCasesResponse = objWsGetInvoicesForCases
                        .getInvoicesForCases(objInvoicesForCasesRequest);


                // Only code 1 reads invoices.
                if (objInvoicesForCasesResponse.getObjError().errorCode == 1) {
                    JSONArray arrayOfInvoices = objInvoicesForCasesResponse.getArrayOfInvoices();
                    if (arrayOfInvoices != null) {
                        for (int i = 0; i < arrayOfInvoices.length(); i++) {
                            // The try covers one entry, so a JSONException drops only that
                            // invoice.
                            try {
                                // Null for entries that are not objects, which are skipped.
                                JSONObject jObject = arrayOfInvoices
                                        .optJSONObject(i);
                                if (jObject != null) {
                                    // Finds the stored case for the invoice's server case id.
                                    clsCase objClsCase = objDlCaseDBOperations
                                            .getCaseForCaseId(jObject
                                                    .getInt("invoiceCaseID"));
                                    // Invoices whose case is not stored are dropped and excluded
                                    // from the cursor.
                                    if (objClsCase != null) {
                                        // The discount percent goes through Double.parseDouble, so
                                        // a non-numeric value escapes the per-entry catch.
                                        // userGivenInvoiceDate stays a raw string, and
                                        // isInvoiceSendEmailPending is copied as the last
                                        // argument.
                                        clsInvoices objInvoiceClass = new clsInvoices(
                                                0l,
                                                jObject.getInt("invoiceID"),
                                                jObject.getString("invoiceNumber"),
                                                jObject.getInt("invoiceFirmID"),
                                                jObject.getInt("invoiceCaseID"),
                                                objClsCase.getId().intValue(),
                                                jObject.getInt("invoiceStatus"),
                                                jObject.getString("userGivenInvoiceDate"),
                                                jObject.getString("invoicePersonFirstName"),
                                                jObject.getString("invoicePersonLastName"),
                                                jObject.getString("invoicePersonAddressLine1"),
                                                jObject.getString("invoicePersonAddressLine2"),
                                                jObject.getString("invoicePersonCity"),
                                                jObject.getString("invoicePersonState"),
                                                jObject.getString("invoicePersonZIP"),
                                                jObject.getString("invoiceEmailAddress"),
                                                jObject.getInt("invoiceCreatedByEmployeeID"),
                                                Double.parseDouble(jObject.getString("invoiceDiscountPercent")),
                                                jObject.getString("invoiceNotesVisibleToClient"),
                                                jObject.getString("invoiceTermsAndConditions"),
                                                jObject.getBoolean("isInvoiceDeleted"),
                                                objBlCommonOperations.convertStringToDate(jObject.getString("invoiceAddedTimestamp")),
                                                objBlCommonOperations.convertStringToDate(jObject.getString("invoiceUpdatedTimestamp")),
                                                false, jObject.getBoolean("isInvoiceSendEmailPending"));

                                        // Kept invoices feed both the batch and the cursor.
                                        objInvoicesList.add(objInvoiceClass);
                                        idsArrayForSort.add(objInvoiceClass.getInvoiceID());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The final page flags completion before the insert below.
                        if (objInvoicesForCasesResponse.getObjError().recordsComplete)
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.INVOICES, true);

                        else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, invoice ids 14, 19 and 16 give 19 for the next
                                // request.
                                syncInvoicesId = idsArrayForSort
                                        .get(idsArrayForSort.size() - 1);
                            }

                        }
                        // Inserts the page's invoices and clears the batch.
                        if (!objInvoicesList.isEmpty()) {

                            objInvoicesDBOperations
                                    .insertAllInvoicesToDB(objInvoicesList);
                            objInvoicesList.clear();
                        }
                    }
                } else if (objInvoicesForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objInvoicesForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objInvoicesForCasesResponse != null
                    && objInvoicesForCasesResponse.getObjError() != null
                    && objInvoicesForCasesResponse.getObjError().errorCode == 1
                    && !objInvoicesForCasesResponse.getObjError().recordsComplete);
        } catch (Exception e) {

            // Any exception stops the invoice download and raises the failure flags.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
    }

    /**
     * Download memos for fresh app.
     */
    public void downloadMemosForFreshApp() {

        try {
            // Makes sure the case filter is populated before the first request.
            checkCaseIds();
            DLMemoDBOperations objDLMemoDBOperations = new DLMemoDBOperations();
            // The cursor starts from the highest stored memo id, narrowed to int.
            int syncMemoId = (int) objDLMemoDBOperations.getMaxMemoId();

            // Page batch of memos.
            ArrayList<clsMemo> objMemosList = new ArrayList<clsMemo>();


            wsGetMemosForCases objWsGetMemosForCases = null;
            getMemosForCasesResponse objMemosForCasesResponse = null;
            getMemosForCasesRequest objMemosForCasesRequest = null;

            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the case ids and the current memo cursor.
                objMemosForCasesRequest = new getMemosForCasesRequest(objClsCredentials, caseIdsForPartialSync, syncMemoId);
                // A new service object is created for each page.
                objWsGetMemosForCases = new wsGetMemosForCases();
                objMemosForCasesResponse = objWsGetMemosForCases.getMemosForCases(objMemosForCasesRequest);


                // Only code 1 reads memos. There is no per-row catch, so a missing key reaches the
                // outer catch.
                if (objMemosForCasesResponse.getObjError().errorCode == 1) {

                    JSONArray arrayOfMemos = objMemosForCasesResponse.getArrayOfMemos();
                    if (arrayOfMemos != null) {
                        for (int i = 0; i < arrayOfMemos.length(); i++) {
                            // Entries that are not objects are skipped.
                            JSONObject jsonObject1 = arrayOfMemos.optJSONObject(i);
                            if (jsonObject1 != null) {

                                // Gets the local case serial for the memo's case. The memo is kept
                                // whatever the lookup returns.
                                long caseId = objDlCaseDBOperations.getCaseSLNoForCaseId(jsonObject1.getInt("memoCaseID"));
                                clsMemo objClsMemo = new clsMemo(0l, jsonObject1.getInt("memoID"), jsonObject1.getInt("memoCaseID"),
                                        caseId,
                                        jsonObject1.getInt("memoCreatedByEmployeeID"),
                                        jsonObject1.getInt("memoAccessLevelID"),
                                        jsonObject1.getString("memoText"),
                                        jsonObject1.getBoolean("isMemoDeleted"), false,
                                        objBlCommonOperations.convertStringToDate(jsonObject1.getString("memoAddedTimestamp")),
                                        objBlCommonOperations.convertStringToDate(jsonObject1.getString("memoUpdatedTimestamp")));
                                // Every parsed memo feeds the batch and the cursor.
                                objMemosList.add(objClsMemo);
                                idsArrayForSort.add(objClsMemo.getMemoID());
                            }
                        }
                        // Inserts the page's memos before the cursor step, and clears the batch.
                        if (objMemosList.size() > 0) {
                            objDLMemoDBOperations.InsertMemosToDB(objMemosList);
                            objMemosList.clear();
                        }
                        // While more records remain the cursor advances. On the last page the
                        // memos table is flagged complete.
                        if (!objMemosForCasesResponse.getObjError().recordsComplete) {
                            if (idsArrayForSort.size() > 0) {
                                Collections.sort(idsArrayForSort);
                                // For example, memo ids 77, 81 and 79 give 81 as the next cursor.
                                syncMemoId = idsArrayForSort.get(idsArrayForSort.size() - 1);

                            }

                        } else
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.MEMOS, true);

                    }
                } else if (objMemosForCasesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objMemosForCasesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objMemosForCasesResponse != null && objMemosForCasesResponse.getObjError() != null && objMemosForCasesResponse.getObjError().errorCode == 1 && !objMemosForCasesResponse.getObjError().recordsComplete);
        } catch (Exception e) {

            // Any exception ends the memo download with the failure flags set.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
    }

    /**
     * Download payments for fresh app.
     */
    public void downloadPaymentsForFreshApp() {

        try {
            DLPaymentDBOperations objPaymentDbOperations = new DLPaymentDBOperations();
            // Each payment needs both its invoice and its case stored, so invoices and cases must
            // be downloaded first.
            DLInvoicesDBOperations objInvoicesDbOperations = new DLInvoicesDBOperations();
            // Page batch of payments.
            List<clsPayment> objPaymentsList = new ArrayList<clsPayment>();
            // The filter is the server ids of stored invoices.
            List<Integer> invoiceIds = objInvoicesDbOperations.getAllInvoiceIds();
            // With no stored invoices the table is flagged complete and no request is made.
            if (invoiceIds == null || invoiceIds.isEmpty()) {
                objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.PAYMENTS, true);
                Log.d("BLDwnldSyncForFreshApp", "invoices empty, skip download payments");
                return;
            }
            // The cursor starts from the highest stored payment id.
            int syncPaymentsId = objPaymentDbOperations
                    .getMaxPaymentId();

            getPaymentsForInvoicesRequest objPaymentsForInvoicesRequest = null;
            getPaymentsForInvoicesResponse objPaymentsForInvoicesResponse = null;
            wsGetPaymentsForInvoices objWsGetPaymentsForInvoices = null;

            do {
                // Clears the previous page's ids.
                idsArrayForSort.clear();
                // Sends the invoice ids and the current payment cursor.
                objPaymentsForInvoicesRequest = new getPaymentsForInvoicesRequest(objClsCredentials, invoiceIds, syncPaymentsId);
                // A new service object is created for each page.
                objWsGetPaymentsForInvoices = new wsGetPaymentsForInvoices();
                objPaymentsForInvoicesResponse = objWsGetPaymentsForInvoices.getPaymentsForInvoices(objPaymentsForInvoicesRequest);


                // Only code 1 reads payments.
                if (objPaymentsForInvoicesResponse.getObjError().errorCode == 1) {
                    JSONArray arrayOfPayments = objPaymentsForInvoicesResponse.getArrayOfPayments();
                    if (arrayOfPayments != null) {
                        for (int i = 0; i < arrayOfPayments.length(); i++) {
                            // Entries that are not objects are skipped.
                            JSONObject jsonObject1 = arrayOfPayments.optJSONObject(i);
                            if (jsonObject1 != null) {
                                // The try covers one entry, so a JSONException drops only that
                                // payment.
                                try {
                                    // Finds the stored invoice for the payment's server invoice
                                    // id.
                                    clsInvoices clsPaymetInvoices = objInvoicesDbOperations.getInvoiceByInvoiceId(jsonObject1.getInt("paymentInvoiceID"));

                                    // Finds the stored case for the payment's server case id.
                                    clsCase dlinvoicesCase = objDlCaseDBOperations.getCaseForCaseId(jsonObject1.getInt("paymentCaseID"));

                                    // A payment is kept only when both lookups succeed. Otherwise
                                    // it is skipped and does not count for the cursor.
                                    if (clsPaymetInvoices != null && dlinvoicesCase != null) {

                                        // The local invoice id and case id are narrowed to int.
                                        // The amount goes through Double.parseDouble, so a
                                        // non-numeric value escapes the per-entry catch, while
                                        // userGivenPaymentDate stays a raw string.
                                        clsPayment objClsPayments = new clsPayment(0l,
                                                jsonObject1.getInt("paymentID"),
                                                jsonObject1.getInt("paymentInvoiceID"),
                                                clsPaymetInvoices.getId().intValue(),
                                                jsonObject1.getInt("paymentCaseID"),
                                                dlinvoicesCase.getId().intValue(),
                                                jsonObject1.getString("userGivenPaymentDate"),
                                                jsonObject1.getString("paymentNote"),
                                                jsonObject1.getBoolean("isPaymentDeleted"),
                                                jsonObject1.getBoolean("isPaymentTakenUsingCreditCard"),
                                                Double.parseDouble(jsonObject1.getString("paymentAmount")),
                                                jsonObject1.getString("paymentType"),
                                                objBlCommonOperations.convertStringToDate(jsonObject1.getString("paymentAddedTimestamp")),
                                                objBlCommonOperations.convertStringToDate(jsonObject1.getString("paymentUpdatedTimestamp")),
                                                jsonObject1.getInt("paymentCreatedEmployeeID"), false);

                                        // Kept payments feed both the batch and the cursor.
                                        objPaymentsList.add(objClsPayments);
                                        idsArrayForSort.add(objClsPayments.getPaymentID());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The final page flags completion before the insert below.
                        if (objPaymentsForInvoicesResponse.getObjError().recordsComplete)
                            objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.PAYMENTS, true);

                        else {
                            if (!idsArrayForSort.isEmpty()) {
                                Collections.sort(idsArrayForSort);
                                // For example, payment ids 150, 162 and 158 give 162 for the next
                                // request.
                                syncPaymentsId = idsArrayForSort
                                        .get(idsArrayForSort.size() - 1);
                            }

                        }
                        // Inserts the page's payments and clears the batch.
                        if (!objPaymentsList.isEmpty()) {

                            objPaymentDbOperations.InsertAllPaymentsToDB(objPaymentsList);
                            objPaymentsList.clear();
                        }
                    }
                } else if (objPaymentsForInvoicesResponse.getObjError().errorCode == 100) {
                    // Rejected credentials set all three flags.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objPaymentsForInvoicesResponse.getObjError().errorCode == 3) {
                    // To be handled if no data is send from the server

                } else {
                    // error occured
                    SharedVariables.syncInProgress = false;
                    // Other codes fail the sync.
                    SharedVariables.doesSyncFailed = true;
                }
            } while (objPaymentsForInvoicesResponse != null
                    && objPaymentsForInvoicesResponse.getObjError() != null
                    && objPaymentsForInvoicesResponse.getObjError().errorCode == 1
                    && !objPaymentsForInvoicesResponse.getObjError().recordsComplete);
        } catch (Exception e) {

            // Any exception ends the payment download with the failure flags set.
            e.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
    }

    /**
     * Gets the case ids for partial sync.
     *
     * @return the case ids for partial sync
     */
    public List<Integer> getCaseIdsForPartialSync() {
        // Returns the field itself, the same list the download methods append to and sort. Changes
        // made by a caller therefore affect later case-scoped requests.
        return caseIdsForPartialSync;
    }

}
