/*
 * Pushes records created or edited on the device to the server during a sync, then writes the
 * server's answer back into the local database. Most public upload methods read pending rows
 * through a data-layer class. They split those rows into new ones (server id 0) and edited ones,
 * and pass each group to a private add or update method. Those methods send the batch with the
 * shared credentials and read the returned id and timestamp arrays by position. They clear the
 * pending flag on rows that match and save the whole batch. Server error codes become the shared
 * flags syncInProgress, InvalidCredentialsOccured and doesSyncFailed, and several upload methods
 * skip their remaining server calls once syncInProgress is false.
 */
package com.gallerex.dharani.android.businesslayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.addAttorneyAssignmentRequest;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.addAttorneyAssignmentResponse;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.updateAttorneyAssignmentRequest;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.updateAttorneyAssignmentResponse;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.wsAddAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.wsUpdateAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.BusinessAddress.DLBusinessAddressDBOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.addBusinessAddressRequest;
import com.gallerex.dharani.android.datalayer.BusinessAddress.addBusinessAddressResponse;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.BusinessAddress.updateBusinessAddressRequest;
import com.gallerex.dharani.android.datalayer.BusinessAddress.updateBusinessAddressResponse;
import com.gallerex.dharani.android.datalayer.BusinessAddress.wsAddBusinessAddress;
import com.gallerex.dharani.android.datalayer.BusinessAddress.wsUpdateBusinessAddress;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.addCaseRequest;
import com.gallerex.dharani.android.datalayer.Case.addCaseResponse;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.updateCaseRequest;
import com.gallerex.dharani.android.datalayer.Case.updateCaseResponse;
import com.gallerex.dharani.android.datalayer.Case.wsAddCase;
import com.gallerex.dharani.android.datalayer.Case.wsUpdateCase;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.addChargeRequest;
import com.gallerex.dharani.android.datalayer.Charge.addChargeResponse;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Charge.updateChargeRequest;
import com.gallerex.dharani.android.datalayer.Charge.updateChargeResponse;
import com.gallerex.dharani.android.datalayer.Charge.wsAddCharge;
import com.gallerex.dharani.android.datalayer.Charge.wsUpdateCharge;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.addCreditsRequest;
import com.gallerex.dharani.android.datalayer.Credits.addCreditsResponse;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Credits.updateCreditsRequest;
import com.gallerex.dharani.android.datalayer.Credits.updateCreditsResponse;
import com.gallerex.dharani.android.datalayer.Credits.wsAddCredits;
import com.gallerex.dharani.android.datalayer.Credits.wsUpdateCredits;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.addEventRequest;
import com.gallerex.dharani.android.datalayer.Event.addEventResponse;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.Event.updateEventRequest;
import com.gallerex.dharani.android.datalayer.Event.updateEventResponse;
import com.gallerex.dharani.android.datalayer.Event.wsAddEvent;
import com.gallerex.dharani.android.datalayer.Event.wsUpdateEvent;
import com.gallerex.dharani.android.datalayer.File.DLFileCommonFunctions;
import com.gallerex.dharani.android.datalayer.File.DLFileDBOperations;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.File.deleteFileRequest;
import com.gallerex.dharani.android.datalayer.File.deleteFileResponse;
import com.gallerex.dharani.android.datalayer.File.wsDeleteFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.addFuturePaymentsRequest;
import com.gallerex.dharani.android.datalayer.FuturePayments.addFuturePaymentsResponse;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.FuturePayments.wsAddFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursNotes.DLHoursNotesDBOperations;
import com.gallerex.dharani.android.datalayer.HoursNotes.addHoursNotesRequest;
import com.gallerex.dharani.android.datalayer.HoursNotes.addHoursNotesResponse;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursNotes.wsAddHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.addHoursSpentRequest;
import com.gallerex.dharani.android.datalayer.HoursSpent.addHoursSpentResponse;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.HoursSpent.updateHoursSpentRequest;
import com.gallerex.dharani.android.datalayer.HoursSpent.updateHoursSpentResponse;
import com.gallerex.dharani.android.datalayer.HoursSpent.wsAddHoursSpent;
import com.gallerex.dharani.android.datalayer.HoursSpent.wsUpdateHoursSpent;
import com.gallerex.dharani.android.datalayer.InvoiceItems.DLInvoiceItemsDBOperations;
import com.gallerex.dharani.android.datalayer.InvoiceItems.addInvoiceItemsRequest;
import com.gallerex.dharani.android.datalayer.InvoiceItems.addInvoiceItemsResponse;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.InvoiceItems.updateInvoiceItemsRequest;
import com.gallerex.dharani.android.datalayer.InvoiceItems.updateInvoiceItemsResponse;
import com.gallerex.dharani.android.datalayer.InvoiceItems.wsAddInvoiceItems;
import com.gallerex.dharani.android.datalayer.InvoiceItems.wsUpdateInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.addInvoicesRequest;
import com.gallerex.dharani.android.datalayer.Invoices.addInvoicesResponse;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Invoices.updateInvoicesRequest;
import com.gallerex.dharani.android.datalayer.Invoices.updateInvoicesResponse;
import com.gallerex.dharani.android.datalayer.Invoices.wsAddInvoices;
import com.gallerex.dharani.android.datalayer.Invoices.wsUpdateInvoices;
import com.gallerex.dharani.android.datalayer.Items.DLItemsDBOperations;
import com.gallerex.dharani.android.datalayer.Items.addItemsRequest;
import com.gallerex.dharani.android.datalayer.Items.addItemsResponse;
import com.gallerex.dharani.android.datalayer.Items.clsItems;
import com.gallerex.dharani.android.datalayer.Items.updateItemsRequest;
import com.gallerex.dharani.android.datalayer.Items.updateItemsResponse;
import com.gallerex.dharani.android.datalayer.Items.wsAddItems;
import com.gallerex.dharani.android.datalayer.Items.wsUpdateItems;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.addMemoRequest;
import com.gallerex.dharani.android.datalayer.Memo.addMemoResponse;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Memo.updateMemoRequest;
import com.gallerex.dharani.android.datalayer.Memo.updateMemoResponse;
import com.gallerex.dharani.android.datalayer.Memo.wsAddMemo;
import com.gallerex.dharani.android.datalayer.Memo.wsUpdateMemo;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.addPaymentsRequest;
import com.gallerex.dharani.android.datalayer.Payment.addPaymentsResponse;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.Payment.updatePaymentsRequest;
import com.gallerex.dharani.android.datalayer.Payment.updatePaymentsResponse;
import com.gallerex.dharani.android.datalayer.Payment.wsAddPayments;
import com.gallerex.dharani.android.datalayer.Payment.wsUpdatePayments;
import com.gallerex.dharani.android.datalayer.PersonAddress.DLPersonAddressDBOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.addPersonAddressRequest;
import com.gallerex.dharani.android.datalayer.PersonAddress.addPersonAddressResponse;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.PersonAddress.updatePersonAddressRequest;
import com.gallerex.dharani.android.datalayer.PersonAddress.updatePersonAddressResponse;
import com.gallerex.dharani.android.datalayer.PersonAddress.wsAddPersonAddress;
import com.gallerex.dharani.android.datalayer.PersonAddress.wsUpdatePersonAddress;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.Taxes.DLTaxDBOperations;
import com.gallerex.dharani.android.datalayer.Taxes.addTaxesRequest;
import com.gallerex.dharani.android.datalayer.Taxes.addTaxesResponse;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;
import com.gallerex.dharani.android.datalayer.Taxes.wsAddTaxes;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.casepersonlink.addCasePersonsCasesLinkRequest;
import com.gallerex.dharani.android.datalayer.casepersonlink.addCasePersonsCasesLinkResponse;
import com.gallerex.dharani.android.datalayer.casepersonlink.updateCasePersonCasesLinkRequest;
import com.gallerex.dharani.android.datalayer.casepersonlink.updateCasePersonsCasesLinkResponse;
import com.gallerex.dharani.android.datalayer.casepersonlink.wsAddCasePersonLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.wsUpdateCasePersonLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.DLCasePlaceLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.addCasePlaceLinkInfoRequest;
import com.gallerex.dharani.android.datalayer.caseplacelink.addCasePlaceLinkInfoResponse;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.updateCasePlaceLinkInfoRequest;
import com.gallerex.dharani.android.datalayer.caseplacelink.updateCasePlaceLinkInfoResponse;
import com.gallerex.dharani.android.datalayer.caseplacelink.wsAddCasePlaceLinkInfo;
import com.gallerex.dharani.android.datalayer.caseplacelink.wsUpdateCasePlaceLinkInfo;
import com.gallerex.dharani.android.datalayer.casetags.DLCaseTagDBOperations;
import com.gallerex.dharani.android.datalayer.casetags.addCaseTagsRequest;
import com.gallerex.dharani.android.datalayer.casetags.addCaseTagsResponse;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.casetags.updateCaseTagsRequest;
import com.gallerex.dharani.android.datalayer.casetags.updateCaseTagsResponse;
import com.gallerex.dharani.android.datalayer.casetags.wsAddCaseTags;
import com.gallerex.dharani.android.datalayer.casetags.wsUpdateCaseTags;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.firmcontatcs.DLFirmPersonOperations;
import com.gallerex.dharani.android.datalayer.firmcontatcs.addMyContactsRequest;
import com.gallerex.dharani.android.datalayer.firmcontatcs.addMyContactsResponse;
import com.gallerex.dharani.android.datalayer.firmcontatcs.updateMyContactsRequest;
import com.gallerex.dharani.android.datalayer.firmcontatcs.updateMyContactsResponse;
import com.gallerex.dharani.android.datalayer.firmcontatcs.wsAddMyContacts;
import com.gallerex.dharani.android.datalayer.firmcontatcs.wsUpdateMyContacts;
import com.gallerex.dharani.android.datalayer.firmplaces.DLFirmPlacesOperations;
import com.gallerex.dharani.android.datalayer.firmplaces.addContactPlaceRequest;
import com.gallerex.dharani.android.datalayer.firmplaces.addContactPlaceResponse;
import com.gallerex.dharani.android.datalayer.firmplaces.updateContactPlaceRequest;
import com.gallerex.dharani.android.datalayer.firmplaces.updateContactPlaceResponse;
import com.gallerex.dharani.android.datalayer.firmplaces.wsAddContactPlaces;
import com.gallerex.dharani.android.datalayer.firmplaces.wsUpdateContactPlace;
import com.gallerex.dharani.android.datalayer.getDateTimeRequest;
import com.gallerex.dharani.android.datalayer.getDateTimeResp;
import com.gallerex.dharani.android.datalayer.tags.DLTagDBOperations;
import com.gallerex.dharani.android.datalayer.tags.addTagsRequest;
import com.gallerex.dharani.android.datalayer.tags.addTagsResponse;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.datalayer.tags.wsAddTags;
import com.gallerex.dharani.android.datalayer.wsGetDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Has no fields. Each call works only with the data-layer and web-service objects it creates, plus
 * SharedVariables and the local database. No state is kept in an instance from one call to the
 * next, so the order of calls matters only through those shared flags and the rows already saved.
 */
public class BLBGCommonUploadOperations {

    /**
     * Sends new attorney assignments as one batch and adopts the ids the server assigns. Entry i
     * of attorneyAssignmentIDsArray and of attorneyAssignmentUpdatedTimestamp belongs to the i-th
     * list entry. This path takes the timestamp without first checking it for null. Returns the
     * server's error object, which uploadAttorneyAssignments keeps as its result.
     */
    private clsError addAttorneyAssignments(List<clsAttorneyAssignment> attorneyAssignmentsList) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;
        DLAttorneyAssignmentDBOperations objAttorneyAssignmentTableOperations = null;

        // Used only for convertStringToDate, which turns the server's timestamp text into the Date
        // kept on each record.
        objBlBgnd = new BLCommonOperations();

        // Read from the shared store on each call rather than held in this class.
        clsCredentials objCredentials = SharedVariables.getCredentials();

        addAttorneyAssignmentRequest objData = new addAttorneyAssignmentRequest(objCredentials, attorneyAssignmentsList);

        wsAddAttorneyAssignment objwsAddAttorneyAssignment = new wsAddAttorneyAssignment();
        // A blocking call to the server. The response and its objError are read at once, so this
        // path relies on the service wrapper returning both non-null.
        addAttorneyAssignmentResponse objResponse = objwsAddAttorneyAssignment.AddAttorneyToServer(objData);
        objError = objResponse.objError;

        // Codes 1 and 2 both count as success, but the id array must also be present. If it is
        // null, nothing is written locally. Because the else-ifs test other codes, no shared flag
        // changes either, and the rows stay pending.
        if (objResponse.attorneyAssignmentIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] attorneyAssignmentIDsArray = objResponse.attorneyAssignmentIDsArray;
            String[] attorneyAssignmentUpdatedTimestamp = objResponse.attorneyAssignmentUpdatedTimestamp;

            objAttorneyAssignmentTableOperations = new DLAttorneyAssignmentDBOperations();

            for (lIndex = 0; lIndex < attorneyAssignmentsList.size(); lIndex++) {
                // The try covers one row. If the server returns fewer ids than there are rows, the
                // ArrayIndexOutOfBoundsException for the extra rows is caught here, and those rows
                // keep their pending flag.
                try {
                    // A 0 id means the server did not accept this row, so it stays pending for a
                    // later sync. Example: ids {57, 0, 58} for three rows mark rows 0 and 2 as
                    // uploaded with ids 57 and 58, and leave row 1 untouched.
                    if (attorneyAssignmentIDsArray[lIndex] != 0) {
                        attorneyAssignmentsList.get(lIndex).setAttorneyAssignmentID(attorneyAssignmentIDsArray[lIndex]);
                        attorneyAssignmentsList.get(lIndex)
                                .setIsAttorneyAssignmentUploadPending(false);
                        attorneyAssignmentsList.get(lIndex)
                                .setAttorneyAssignmentUpdatedTimestamp(objBlBgnd.convertStringToDate(attorneyAssignmentUpdatedTimestamp[lIndex]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The whole list is saved, including rows the server did not accept. Accepted rows get
            // their new id stored; the others are written back as they were.
            objAttorneyAssignmentTableOperations.UpdateAttorneyAssignmentsInDB(attorneyAssignmentsList);
            if (attorneyAssignmentsList != null && attorneyAssignmentsList.size() > 0) {
                // The list belongs to the caller and is emptied once it has been saved. The
                // caller's own size check and clear then find it empty.
                attorneyAssignmentsList.clear();
            }
        } else if (objError.errorCode == 100) {
            // Code 100 means the credentials were rejected. Clearing syncInProgress makes the
            // upload methods that test it skip their remaining server calls, and
            // InvalidCredentialsOccured records why the sync stopped.
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            // Codes 0 and 10000 end the sync as failed. Any other code changes neither flag, and
            // so does a success without an id array, so the sync goes on with the next batch.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        // Returned whatever the code. A null here would only come from a null objError in the
        // response.
        return objError;
    }

    /**
     * Inserts new case-person links. A row is adopted only when its returned id is nonzero and its
     * returned timestamp is non-null. A missing timestamp therefore keeps the row pending even if
     * the server gave it an id.
     */
    private clsError addCasePersonsCasesLink(List<ClsCasePersons_CasesLink> casePersonsCasesLinkList) {
        clsError objError = null;
        BLCommonOperations objBlBgnd = null;

        // Supplies convertStringToDate for the returned timestamps.
        objBlBgnd = new BLCommonOperations();
        clsCredentials objCredentials = SharedVariables.getCredentials();

        addCasePersonsCasesLinkRequest objaddCasePersonsCasesLinkRequest = new addCasePersonsCasesLinkRequest(objCredentials, casePersonsCasesLinkList);

        wsAddCasePersonLink objwsAddCasePersonLink = new wsAddCasePersonLink();
        // Sends the whole batch in one request; the reply holds one id and one timestamp for each
        // link, in request order.
        addCasePersonsCasesLinkResponse objResponse = objwsAddCasePersonLink.addCasePersonCasesLinkToServer(objaddCasePersonsCasesLinkRequest);
        objError = objResponse.objError;
        // Same success test as the other add paths: code 1 or 2, and an id array present.
        if (objResponse.casePersonCaseLinkIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] casePersonCaseLinkIDsArray = objResponse.casePersonCaseLinkIDsArray;
            String[] casePersonUpdatedTimestamp = objResponse.casePersonUpdatedTimestamp;

            DLCasePersonLinkTableOperations objCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
            for (int i = 0; i < casePersonsCasesLinkList.size(); i++) {
                try {
                    // Both guards must pass before any setter runs, so a row is never left with an
                    // id but no timestamp.
                    if (casePersonCaseLinkIDsArray[i] != 0) {
                        if (casePersonUpdatedTimestamp[i] != null) {
                            casePersonsCasesLinkList.get(i).setCasePersonCaseLinkID(casePersonCaseLinkIDsArray[i]);
                            casePersonsCasesLinkList.get(i).setIsCasePersonUploadPending(false);
                            casePersonsCasesLinkList.get(i).setCasePersonUpdatedTimestamp(objBlBgnd.convertStringToDate(casePersonUpdatedTimestamp[i]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Saves every link in the batch. Rows that were not adopted are written back still
            // pending.
            objCasePersonLinkTableOperations.updateCasePersonsCasesLinkListToDB(casePersonsCasesLinkList);
            if (casePersonsCasesLinkList != null && casePersonsCasesLinkList.size() > 0) {
                casePersonsCasesLinkList.clear();
            }
        } else if (objError.errorCode == 100) {
            // Rejected credentials stop the rest of the sync for upload methods that check
            // syncInProgress.
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new case-place links. For each accepted row it stores the server's link id, clears
     * the upload flag and keeps the returned timestamp, matching response entries to rows by
     * index.
     */
    private clsError addCasePlaceLinkToServer(List<clsCasePlaceLink> mPendingInsertRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;
        DLCasePlaceLinkTableOperations objCasePlaceLinkTableOperations = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addCasePlaceLinkInfoRequest objData = new addCasePlaceLinkInfoRequest(objCredentials, mPendingInsertRecords);

        wsAddCasePlaceLinkInfo objwsaddcaseplacelinkinfo = new wsAddCasePlaceLinkInfo();
        // One request carries the whole batch. The response arrays line up with
        // mPendingInsertRecords by position.
        addCasePlaceLinkInfoResponse objResponse = objwsaddcaseplacelinkinfo.addCasePlaceLinkToServer(objData);
        objError = objResponse.objError;

        // The link id array must be present and the code must be 1 or 2. Otherwise nothing is
        // saved, and only codes 100, 0 and 10000 change shared flags.
        if (objResponse.casePlaceLinkIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] casePlaceLinkIDsArray = objResponse.casePlaceLinkIDsArray;
            String[] casePlaceUpdatedTimestamp = objResponse.casePlaceUpdatedTimestamp;

            objCasePlaceLinkTableOperations = new DLCasePlaceLinkTableOperations();
            for (lIndex = 0; lIndex < mPendingInsertRecords.size(); lIndex++) {
                try {
                    // A zero id leaves the row pending. Example: ids {0, 12} with timestamps
                    // {null, t} adopt only the second link as 12.
                    if (casePlaceLinkIDsArray[lIndex] != 0) {
                        // The timestamp must be present too, so the row is not saved as uploaded
                        // without the server's update time.
                        if (casePlaceUpdatedTimestamp[lIndex] != null) {
                            mPendingInsertRecords.get(lIndex).setCasePlaceCaseLinkID(casePlaceLinkIDsArray[lIndex]);
                            mPendingInsertRecords.get(lIndex).setIsCasePlaceUploadPending(false);
                            mPendingInsertRecords.get(lIndex).setCasePlaceUpdatedTimestamp(objBlBgnd.convertStringToDate(casePlaceUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Writes back the full batch, so adopted links persist their server id and the rest
            // stay pending.
            objCasePlaceLinkTableOperations.updateCasePlaceCasesLinkListToDB(mPendingInsertRecords);
            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new case tags. Unlike most add paths, it checks the response and its objError for
     * null. When either is missing it returns null and changes no flags. A row is adopted only
     * when its returned id is positive.
     */
    private clsError addCaseTagToServer(List<clsCaseTags> caseTagsList) {
        clsError objError = null;
        addCaseTagsResponse objData = null;
        BLCommonOperations objBlBgnd = null;
        DLCaseTagDBOperations objCaseTagTableOperations = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addCaseTagsRequest objaddCaseTagsRequest = new addCaseTagsRequest(objCredentials, caseTagsList);
        wsAddCaseTags objwsAddCaseTags = new wsAddCaseTags();
        // The request carries the whole list; the reply arrays are read by position.
        objData = objwsAddCaseTags.addCaseTagToServer(objaddCaseTagsRequest);
        // When there is no response or no error object, the method returns null. uploadCaseTags
        // passes that on to its caller as is.
        if (objData != null && objData.objError != null) {
            objError = objData.objError;

            if (objError.errorCode == 1 || objError.errorCode == 2) {
                // Both arrays must be present before any row is touched. If either is null, the
                // rows are not saved and stay pending.
                if (objData.caseTagIDsArray != null && objData.caseTagUpdatedTimestamp != null) {

                    if (caseTagsList != null) {
                        // There is no per-row try here. An index past the end of either array
                        // throws out of this method before the batch is saved.
                        for (int lIndex = 0; lIndex < caseTagsList.size(); lIndex++) {
                            // Ids of 0 or less mean the server did not accept that case tag; the
                            // row keeps its pending state.
                            if (objData.caseTagIDsArray[lIndex] > 0) {
                                caseTagsList.get(lIndex).setCaseTagID(objData.caseTagIDsArray[lIndex]);
                                caseTagsList.get(lIndex).setIsCaseTagUploadPending(false);
                                caseTagsList.get(lIndex).setCaseTagUpdatedTimestamp(objBlBgnd.convertStringToDate(objData.caseTagUpdatedTimestamp[lIndex]));
                            }
                        }
                        objCaseTagTableOperations = new DLCaseTagDBOperations();
                        // Saves all rows in the batch, adopted or not, through the case-tag table.
                        objCaseTagTableOperations.updateCaseTagsListInDB(caseTagsList);

                        // Emptied only inside this branch. On failure the caller's list keeps its
                        // rows, and uploadCaseTags clears it.
                        caseTagsList.clear();
                        objCaseTagTableOperations = null;
                    }
                }
            } else if (objError.errorCode == 100) {
                // Code 100 ends the sync and records that the credentials were rejected.
                SharedVariables.syncInProgress = false;
                SharedVariables.InvalidCredentialsOccured = true;
            } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }

        return objError;
    }

    /**
     * Inserts new cases. For each case the server accepts, it points the case's stored child
     * records at the new server case id, and saves the cases only after that. It also gathers the
     * category ids and server case ids of accepted cases into SharedVariables.categoriesIdArray
     * and clientIdArray. A task posted to the UI thread broadcasts these lists to open screens and
     * then discards them.
     */
    private clsError addCases(List<clsCase> mPendingInsertRecords) {
        clsError objError = null;
        int lIndex = 0;
        // Declared final because the UI-thread Runnable below reads it, and that Runnable may run
        // after this method has returned.
        final List<Long> CasesLoggedSlnoArray = new ArrayList<Long>();

        BLCommonOperations objBlBgnd = null;
        DLCaseDBOperations objCaseTableOperations = null;


        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addCaseRequest objData = new addCaseRequest(objCredentials, mPendingInsertRecords);

        wsAddCase objwsAddCase = new wsAddCase();
        addCaseResponse objResponse = objwsAddCase.AddCasesToServer(objData);
        objError = objResponse.objError;

        // Success needs code 1 or 2 and a case id array. Otherwise no case or child row is changed
        // locally.
        if (objResponse.caseIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] caseIDsArray = objResponse.caseIDsArray;
            String[] caseUpdatedTimestamp = objResponse.caseUpdatedTimestamp;
            objCaseTableOperations = new DLCaseDBOperations();
            for (lIndex = 0; lIndex < mPendingInsertRecords.size(); lIndex++) {
                try {
                    // A zero id skips the row entirely, including the child updates, so its
                    // children keep their old case id and the case stays pending.
                    if (caseIDsArray[lIndex] != 0) {
                        // A missing timestamp skips the row in the same way as a zero id.
                        if (caseUpdatedTimestamp[lIndex] != null) {
                            mPendingInsertRecords.get(lIndex).setCaseID(caseIDsArray[lIndex]);
                            mPendingInsertRecords.get(lIndex).setIsCaseUploadPending(false);
                            mPendingInsertRecords.get(lIndex).setCaseUpdatedTimestamp(objBlBgnd.convertStringToDate(caseUpdatedTimestamp[lIndex]));
                            // Reloads the case by its local row id (getId) and takes the child
                            // collections from that database copy.
                            clsCase dbCaseObject = objCaseTableOperations.getCaseForCaseSLNO(mPendingInsertRecords.get(lIndex).getId());
                            if (dbCaseObject != null) {
                                // Created only when first needed. It is set back to null after the
                                // broadcast, so each sync starts from an empty list.
                                if (SharedVariables.categoriesIdArray == null) {
                                    SharedVariables.categoriesIdArray = new ArrayList<Integer>();
                                }
                                // contains on a List scans it element by element and keeps each
                                // category id once. Example: accepted cases in categories 4, 4 and
                                // 9 leave [4, 9].
                                if (SharedVariables.categoriesIdArray.contains(dbCaseObject.getCaseCategoryID()) == false) {
                                    SharedVariables.categoriesIdArray.add(dbCaseObject.getCaseCategoryID());
                                }
                                if (SharedVariables.clientIdArray == null) {
                                    SharedVariables.clientIdArray = new ArrayList<Integer>();
                                }

                                CasesLoggedSlnoArray.clear();
                                // A server case id is recorded only if clientIdArray does not hold
                                // it yet, and only then is the case's local id logged for the
                                // details-screen check in the Runnable.
                                if (SharedVariables.clientIdArray.contains(dbCaseObject.getCaseID()) == false) {
                                    SharedVariables.clientIdArray.add(dbCaseObject.getCaseID());
                                    CasesLoggedSlnoArray.add(dbCaseObject.getId());
                                }

                                // All child lists are taken before any of them is rewritten, so
                                // each block below works on the database state read here.
                                List<clsCharge> objClsLstCharges = dbCaseObject.getCaseCharges();
                                List<clsMemo> objClsLstMemos = dbCaseObject.getCaseMemos();
                                List<clsFile> objClsLstFiles = dbCaseObject.getCaseFiles();
                                List<clsEvent> objClsLstEvents = dbCaseObject.getCaseEvents();
                                List<clsCasePlaceLink> objClsLstPlaceLink = dbCaseObject.getCasePlaceLinkInfo();
                                List<clsAttorneyAssignment> objClsLstAttorneys = dbCaseObject.getCaseAttorneyAssignments();
                                List<ClsCasePersons_CasesLink> objClsLstPersonLink = dbCaseObject.getCasePersonsLinkInfo();

                                List<clsHoursSpent> objClsLstHoursSpent = dbCaseObject.getHoursSpent();
                                List<clsPayment> objClsLstPayments = dbCaseObject.getCasePayments();
                                List<clsInvoices> objClsLstInvioces = dbCaseObject.getAllCaseInvoices();
                                List<clsFuturePayments> objClsLstFuturePayments = dbCaseObject.getCaseFuturePayments();
                                List<clsCredit> objClsLstCredits = dbCaseObject.getCaseCredits();
                                List<clsCaseTags> objClsLstCaseTags = dbCaseObject.getCaseTags();

                                // Each child block has the same shape: copy the child rows into a
                                // new list, set their case foreign key to caseIDsArray[lIndex],
                                // and save that list. The copies are the same objects, so the
                                // setter also changes the entries of the original child list.
                                if (objClsLstCredits != null) {
                                    if (objClsLstCredits.size() > 0) {
                                        List<clsCredit> lstTemp = new ArrayList<clsCredit>();
                                        for (int index = 0; index < objClsLstCredits.size(); index++) {
                                            lstTemp.add(objClsLstCredits.get(index));
                                            // Example: a credit stored under the case's old id,
                                            // with the server returning 311 for this case, is
                                            // saved with case id 311.
                                            lstTemp.get(index).setCreditCaseID(caseIDsArray[lIndex]);
                                        }
                                        DLCreditDBOperations objCreditTableOperations = new DLCreditDBOperations();
                                        objCreditTableOperations.updateAllCreditsToDB(lstTemp);
                                        lstTemp.clear();
                                        objCreditTableOperations = null;
                                    }
                                    // Empties and drops the list taken from dbCaseObject after
                                    // saving; this does not touch the database.
                                    objClsLstCredits.clear();
                                    objClsLstCredits = null;
                                }

                                if (objClsLstFuturePayments != null) {
                                    if (objClsLstFuturePayments.size() > 0) {
                                        List<clsFuturePayments> lstTemp = new ArrayList<clsFuturePayments>();
                                        for (int index = 0; index < objClsLstFuturePayments.size(); index++) {
                                            lstTemp.add(objClsLstFuturePayments.get(index));
                                            // Future payments follow the credit pattern: each gets
                                            // the new server case id and the batch is saved in one
                                            // call.
                                            lstTemp.get(index).setFuturePaymentCaseID(caseIDsArray[lIndex]);
                                        }
                                        DLFuturePaymentDBOperations objFuturepaymentTableOperations = new DLFuturePaymentDBOperations();
                                        objFuturepaymentTableOperations.updateAllFuturePaymentsToDB(lstTemp);
                                        lstTemp.clear();
                                        objFuturepaymentTableOperations = null;
                                    }
                                    objClsLstFuturePayments.clear();
                                    objClsLstFuturePayments = null;
                                }

                                if (objClsLstInvioces != null) {
                                    if (objClsLstInvioces.size() > 0) {
                                        List<clsInvoices> lstTemp = new ArrayList<clsInvoices>();
                                        for (int index = 0; index < objClsLstInvioces.size(); index++) {
                                            lstTemp.add(objClsLstInvioces.get(index));
                                            // Invoices are re-pointed the same way. Their own
                                            // items and payments are linked by invoice id, which
                                            // addInvoicesToServer handles.
                                            lstTemp.get(index).setInvoiceCaseID(caseIDsArray[lIndex]);
                                        }
                                        DLInvoicesDBOperations objInvoiceTableOperations = new DLInvoicesDBOperations();
                                        objInvoiceTableOperations.updateAllInvoicesToDB(lstTemp);
                                        lstTemp.clear();
                                        objInvoiceTableOperations = null;
                                    }
                                    objClsLstInvioces.clear();
                                    objClsLstInvioces = null;
                                }

                                if (objClsLstPayments != null) {
                                    if (objClsLstPayments.size() > 0) {
                                        List<clsPayment> lstTemp = new ArrayList<clsPayment>();
                                        for (int index = 0; index < objClsLstPayments.size(); index++) {
                                            lstTemp.add(objClsLstPayments.get(index));
                                            // Payments tied to the case are given the new server
                                            // case id before the case row itself is saved.
                                            lstTemp.get(index).setPaymentCaseID(caseIDsArray[lIndex]);
                                        }
                                        DLPaymentDBOperations objPaymentTableOperations = new DLPaymentDBOperations();
                                        objPaymentTableOperations.updateAllPaymentsInDB(lstTemp);
                                        lstTemp.clear();
                                        objPaymentTableOperations = null;
                                    }
                                    objClsLstPayments.clear();
                                    objClsLstPayments = null;
                                }

                                // Hours spent are re-pointed only when the list is non-empty. The
                                // fetched list is not emptied afterwards.
                                if (objClsLstHoursSpent != null && objClsLstHoursSpent.size() > 0) {
                                    List<clsHoursSpent> lstTemp = new ArrayList<clsHoursSpent>();
                                    for (int index = 0; index < objClsLstHoursSpent.size(); index++) {
                                        lstTemp.add(objClsLstHoursSpent.get(index));
                                        lstTemp.get(index).setHoursSpentCaseID(caseIDsArray[lIndex]);
                                    }
                                    DLHoursSpentDBOperations objHoursSpentTableOperations = new DLHoursSpentDBOperations();
                                    objHoursSpentTableOperations.UpdateAllHoursSpentInDB(lstTemp);
                                    lstTemp.clear();
                                    objHoursSpentTableOperations = null;
                                }

                                DLCasePersonLinkTableOperations objCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
                                /*
                                 * Update Case Persons Link value into Local DB
                                 * */
                                if (objClsLstPersonLink != null && objClsLstPersonLink.size() > 0) {
                                    List<ClsCasePersons_CasesLink> objClsLstTempPersonLink = new ArrayList<ClsCasePersons_CasesLink>();
                                    // The case id is set directly on each link object before it is
                                    // added to the list that is saved.
                                    for (ClsCasePersons_CasesLink mClsTemp : objClsLstPersonLink) {
                                        mClsTemp.setCasePersonCaseID(caseIDsArray[lIndex]);
                                        objClsLstTempPersonLink.add(mClsTemp);
                                    }
                                    objCasePersonLinkTableOperations.updateCasePersonsCasesLinkListToDB(objClsLstTempPersonLink);
                                    objClsLstTempPersonLink = null;
                                }


                                /*
                                 * Update Case Charges value into Local DB
                                 * */
                                if (objClsLstCharges != null && objClsLstCharges.size() > 0) {
                                    List<clsCharge> objClsLstTempCharges = new ArrayList<clsCharge>();
                                    for (int index = 0; index < objClsLstCharges.size(); index++) {
                                        objClsLstTempCharges.add(objClsLstCharges.get(index));
                                        // Charges saved under the server case id; the charge rows
                                        // keep their own pending flags.
                                        objClsLstTempCharges.get(index).setChargeCaseID(caseIDsArray[lIndex]);
                                    }
                                    DLChargesDBOperations objChargesTableOperations = new DLChargesDBOperations();
                                    objChargesTableOperations.UpdateChargesInDB(objClsLstTempCharges);
                                    objChargesTableOperations = null;
                                    objClsLstTempCharges = null;
                                }

                                /*
                                 * Update Case Events value into Local DB
                                 * */
                                if (objClsLstEvents != null && objClsLstEvents.size() > 0) {
                                    List<clsEvent> objClsLstTempEvents = new ArrayList<clsEvent>();
                                    for (int index = 0; index < objClsLstEvents.size(); index++) {
                                        objClsLstTempEvents.add(objClsLstEvents.get(index));
                                        // Events get the server case id; their pending flags are
                                        // not changed here.
                                        objClsLstTempEvents.get(index).setEventCaseID(caseIDsArray[lIndex]);
                                    }
                                    DLEventDBOperations objEventsTableOperations = new DLEventDBOperations();
                                    objEventsTableOperations.UpdateEventsInDB(objClsLstTempEvents);
                                    objEventsTableOperations = null;
                                    objClsLstTempEvents = null;
                                }

                                /*
                                 * Update Case Attorneys value into Local DB
                                 * */
                                if (objClsLstAttorneys != null && objClsLstAttorneys.size() > 0) {
                                    List<clsAttorneyAssignment> objClsLstTempAttorneys = new ArrayList<clsAttorneyAssignment>();
                                    for (int index = 0; index < objClsLstAttorneys.size(); index++) {
                                        objClsLstTempAttorneys.add(objClsLstAttorneys.get(index));
                                        // Attorney assignments are moved to the server case id so
                                        // that later attorney uploads send it.
                                        objClsLstTempAttorneys.get(index).setAttorneyAssignmentCaseID(caseIDsArray[lIndex]);
                                    }
                                    DLAttorneyAssignmentDBOperations objAttorneysTableOperations = new DLAttorneyAssignmentDBOperations();
                                    objAttorneysTableOperations.UpdateAttorneyAssignmentsInDB(objClsLstTempAttorneys);
                                    objAttorneysTableOperations = null;
                                    objClsLstTempAttorneys = null;
                                }

                                /*
                                 * Update Case Place Link value into Local DB
                                 * */
                                if (objClsLstPlaceLink != null && objClsLstPlaceLink.size() > 0) {
                                    List<clsCasePlaceLink> objClsLstTempPlaceLink = new ArrayList<clsCasePlaceLink>();
                                    for (clsCasePlaceLink mClsTemp : objClsLstPlaceLink) {
                                        // Place links get the server case id set in place, as the
                                        // person links above do.
                                        mClsTemp.setCasePlaceCaseID(caseIDsArray[lIndex]);
                                        objClsLstTempPlaceLink.add(mClsTemp);
                                    }
                                    DLCasePlaceLinkTableOperations objPlaceLocalDB = new DLCasePlaceLinkTableOperations();
                                    objPlaceLocalDB.updateCasePlaceCasesLinkListToDB(objClsLstTempPlaceLink);
                                    objPlaceLocalDB = null;
                                }

                                /*
                                 * Update Case Files value into Local DB
                                 * */
                                if (objClsLstFiles != null && objClsLstFiles.size() > 0) {
                                    List<clsFile> lstTempFiles = new ArrayList<clsFile>();
                                    for (int index = 0; index < objClsLstFiles.size(); index++) {
                                        lstTempFiles.add(objClsLstFiles.get(index));
                                        // Files are re-pointed in memory and saved with
                                        // UpdateFilesInDB.
                                        lstTempFiles.get(index).setFileCaseID(caseIDsArray[lIndex]);
                                    }
                                    DLFileDBOperations objFilesTableOperations = new DLFileDBOperations();
                                    objFilesTableOperations.UpdateFilesInDB(lstTempFiles);
                                    objFilesTableOperations = null;
                                }

                                /*
                                 * Update Case memo value into Local DB
                                 * */
                                if (objClsLstMemos != null && objClsLstMemos.size() > 0) {
                                    List<clsMemo> lstTempMemos = new ArrayList<clsMemo>();
                                    for (int index = 0; index < objClsLstMemos.size(); index++) {
                                        lstTempMemos.add(objClsLstMemos.get(index));
                                        // Memos get the server case id; nothing else on them
                                        // changes.
                                        lstTempMemos.get(index).setMemoCaseID(caseIDsArray[lIndex]);
                                    }
                                    DLMemoDBOperations objMemosTableOperations = new DLMemoDBOperations();
                                    objMemosTableOperations.UpdateMemosInDB(lstTempMemos);
                                    lstTempMemos = null;
                                    objMemosTableOperations = null;
                                }

                                // Only the case-tag case id changes here; their pending flag is
                                // not touched in this block.
                                if (objClsLstCaseTags != null && objClsLstCaseTags.size() > 0) {
                                    List<clsCaseTags> lstTempTags = new ArrayList<clsCaseTags>();
                                    clsCaseTags mClsCaseTagTemp = null;
                                    for (int index = 0; index < objClsLstCaseTags.size(); index++) {
                                        mClsCaseTagTemp = objClsLstCaseTags.get(index);
                                        mClsCaseTagTemp.setCaseTagCaseID(caseIDsArray[lIndex]);
                                        lstTempTags.add(mClsCaseTagTemp);
                                    }
                                    DLCaseTagDBOperations objCaseTagTableOperations = new DLCaseTagDBOperations();
                                    objCaseTagTableOperations.updateCaseTagsListInDB(lstTempTags);
                                    lstTempTags = null;
                                    objCaseTagTableOperations = null;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // All cases are saved after the loop. Rows the server rejected are written back
            // unchanged and stay pending for the next sync.
            objCaseTableOperations.UpdateCasesInDB(mPendingInsertRecords);

            // Broadcasts go through the home screen's UI thread. Without a home screen, the shared
            // id lists are only discarded, below.
            if (SharedVariables.HomeScreenContext != null) {
                SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the shared list when the Runnable runs, which can be after this
                        // method has returned and after more cases have been added to it.
                        ArrayList<Integer> tempCatIdList = SharedVariables.categoriesIdArray;
                        if (tempCatIdList != null) {
                            if (SharedVariables.HomeScreenContext != null) {
                                // Tells the home screen which category ids need reloading, by
                                // sending the id list as an integer-array-list extra.
                                Intent iHomeActivty = new Intent(SharedVariables.globalContext.getString(R.string.Intent_CategoryList_CategoriesLoadNecessary));
                                iHomeActivty.putIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.intent_NecessaryCategoryIdArray), tempCatIdList);
                                SharedVariables.HomeScreenContext.sendBroadcast(iHomeActivty);
                            }
                            // Cleared on the UI thread after broadcasting, so the next sync starts
                            // the category list afresh.
                            SharedVariables.categoriesIdArray.clear();
                            SharedVariables.categoriesIdArray = null;
                        }
                        // The variable is reused for clientIdArray, which holds the server case
                        // ids of accepted cases.
                        tempCatIdList = SharedVariables.clientIdArray;
                        if (tempCatIdList != null) {
                            // The client details list is told to reload only if that screen is
                            // open, but clientIdArray is discarded either way.
                            if (SharedVariables.ClientDetailsScreenContext != null) {
                                Intent i = new Intent(SharedVariables.globalContext.getString(R.string.Case_details_ClientDetailsList_Load));
                                i.putExtra(SharedVariables.globalContext.getString(R.string.intent_clientslnoArray), tempCatIdList);
                                SharedVariables.ClientDetailsScreenContext.sendBroadcast(i);
                            }

                            if (SharedVariables.ClientDetailsScreenContext != null) {
                                // Compares the case the details screen shows
                                // (livecaseslnoindetails) with the local ids logged in the loop.
                                // One match is enough to send the update broadcast, hence the
                                // break.
                                for (int i = 0; i < CasesLoggedSlnoArray.size(); i++) {
                                    if (SharedVariables.livecaseslnoindetails == CasesLoggedSlnoArray.get(i).longValue()) {
                                        System.out.println("Calling Necessary Intent : ");
                                        Intent iNewintent = new Intent(SharedVariables.globalContext.getString(R.string.caseDetail_CaseList_CategoryObj_Update));
                                        SharedVariables.ClientDetailsScreenContext.sendBroadcast(iNewintent);
                                        break;
                                    }
                                }
                            }

                            SharedVariables.clientIdArray.clear();
                            SharedVariables.clientIdArray = null;
                        }
                    }
                });
            } else {
                // With no listeners to notify, the lists are still discarded so ids do not carry
                // over into the next sync.
                if (SharedVariables.categoriesIdArray != null) {
                    SharedVariables.categoriesIdArray.clear();
                    SharedVariables.categoriesIdArray = null;
                }
                if (SharedVariables.clientIdArray != null) {
                    SharedVariables.clientIdArray.clear();
                    SharedVariables.clientIdArray = null;
                }
            }

            // Empties the caller's batch after the cases and their children have been saved.
            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            // Rejected credentials stop the sync before the caller's update batch can run.
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new charges. A row takes the server's charge id and timestamp only when both are
     * present.
     */
    private clsError addCharges(List<clsCharge> mPendingInsertRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addChargeRequest objData = new addChargeRequest(objCredentials, mPendingInsertRecords);
        wsAddCharge objwsAddCharge = new wsAddCharge();
        addChargeResponse objResponse = objwsAddCharge.AddChargeToServer(objData);
        objError = objResponse.objError;

        // The charge id array must be present and the code must be 1 or 2 before any row is
        // changed.
        if (objResponse.chargeIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] chargeIDsArray = objResponse.chargeIDsArray;
            String[] chargeUpdatedTimestamp = objResponse.chargeUpdatedTimestamp;
            for (lIndex = 0; lIndex < mPendingInsertRecords.size(); lIndex++) {
                try {
                    // A zero id or a null timestamp keeps the charge pending; the per-row try
                    // catches short arrays.
                    if (chargeIDsArray[lIndex] != 0) {
                        if (chargeUpdatedTimestamp[lIndex] != null) {
                            mPendingInsertRecords.get(lIndex).setChargeID(chargeIDsArray[lIndex]);
                            mPendingInsertRecords.get(lIndex).setIsChargeUploadPending(false);
                            mPendingInsertRecords.get(lIndex).setChargeUpdatedTimestamp(objBlBgnd.convertStringToDate(chargeUpdatedTimestamp[lIndex]));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Saves every charge in the batch. Adopted rows carry their server ids and the rest
            // are written back still pending.
            DLChargesDBOperations objCaseChargesTableOperations = new DLChargesDBOperations();
            objCaseChargesTableOperations.UpdateChargesInDB(mPendingInsertRecords);
            objCaseChargesTableOperations = null;
            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new credits. The list is cast to ArrayList for the request, so the caller must pass
     * an ArrayList or a ClassCastException is thrown before any server call. uploadCredits does
     * pass an ArrayList.
     */
    private clsError addCreditsToServer(List<clsCredit> arrayPendingCreditsList) {
        clsError objError = null;
        addCreditsResponse objCreditsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addCreditsRequest objaddCreditsRequest = new addCreditsRequest(objCredentials, (ArrayList<clsCredit>) arrayPendingCreditsList);
        wsAddCredits objwsAddCredits = new wsAddCredits();
        objCreditsResponse = objwsAddCredits.addCredits(objaddCreditsRequest);

        // Returns null, with no flags changed, when there is no response or no error object.
        if (objCreditsResponse != null && objCreditsResponse.objError != null) {
            objError = objCreditsResponse.objError;
            if (objError.errorCode == 1 || objError.errorCode == 2) {
                // Both arrays must be present; otherwise nothing is saved, yet the credits screen
                // is still refreshed below.
                if (objCreditsResponse.creditsIDsArray != null && objCreditsResponse.creditsUpdatedTimestamp != null) {
                    if (arrayPendingCreditsList != null) {
                        for (int lIndex = 0; lIndex < arrayPendingCreditsList.size(); lIndex++) {
                            // Only positive ids are adopted. There is no per-row try, so a
                            // response array shorter than the list throws out of the method before
                            // saving.
                            if (objCreditsResponse.creditsIDsArray[lIndex] > 0) {
                                arrayPendingCreditsList.get(lIndex).setCreditID(objCreditsResponse.creditsIDsArray[lIndex]);
                                arrayPendingCreditsList.get(lIndex).setCreditUpdatedTimestamp(objBlBgnd.convertStringToDate(objCreditsResponse.creditsUpdatedTimestamp[lIndex]));
                                arrayPendingCreditsList.get(lIndex).setIsCreditUploadPending(false);
                            }
                        }

                        DLCreditDBOperations objcreditDBOpers = new DLCreditDBOperations();
                        objcreditDBOpers.updateAllCreditsToDB(arrayPendingCreditsList);
                        objcreditDBOpers = null;

                        arrayPendingCreditsList.clear();
                        // Nulling the parameter only affects this method's variable. The caller's
                        // list object was already emptied by clear().
                        arrayPendingCreditsList = null;
                    }
                }

                // The credits screen is told to refresh after any success, even when the arrays
                // were missing and nothing was saved.
                if (SharedVariables.CreditsListActivity != null) {
                    Intent iCreditListActivity = new Intent(SharedVariables.globalContext.getString(R.string.action_creditlist_update));
                    SharedVariables.CreditsListActivity.sendBroadcast(iCreditListActivity);
                }

            } else if (objError.errorCode == 100) {
                SharedVariables.syncInProgress = false;
                SharedVariables.InvalidCredentialsOccured = true;
            } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }

        return objError;
    }

    /**
     * Inserts new events and adopts the server's event id and timestamp for each accepted row,
     * matching the response to rows by position.
     */
    private clsError addEvents(List<clsEvent> mPendingInsertRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addEventRequest objData = new addEventRequest(objCredentials, mPendingInsertRecords);

        wsAddEvent objwsAddEvent = new wsAddEvent();
        addEventResponse objResponse = objwsAddEvent.AddEventToServer(objData);
        objError = objResponse.objError;

        // Success needs an event id array as well as code 1 or 2.
        if (objResponse.eventIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] eventIDsArray = objResponse.eventIDsArray;
            String[] eventUpdatedTimestamp = objResponse.eventUpdatedTimestamp;

            for (lIndex = 0; lIndex < mPendingInsertRecords.size(); lIndex++) {
                try {
                    // Zero id or null timestamp keeps the event pending; exceptions are caught per
                    // row.
                    if (eventIDsArray[lIndex] != 0) {
                        if (eventUpdatedTimestamp[lIndex] != null) {
                            mPendingInsertRecords.get(lIndex).setEventID(eventIDsArray[lIndex]);
                            mPendingInsertRecords.get(lIndex).setIsEventUploadPending(false);
                            mPendingInsertRecords.get(lIndex).setEventUpdatedTimestamp(objBlBgnd.convertStringToDate(eventUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Saves the full batch, so only adopted events lose their pending flag in the table.
            DLEventDBOperations objEventsTableOperations = new DLEventDBOperations();
            objEventsTableOperations.UpdateEventsInDB(mPendingInsertRecords);
            objEventsTableOperations = null;
            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Leaves the whole insert side of file upload to DLFileCommonFunctions.uploadAllPendingImages,
     * which loads its own pending rows. Nothing is split or flagged here, and its error is
     * returned as is.
     */
    private clsError addFiles() {
        DLFileCommonFunctions objFileTableOperations = null;
        clsError objError = null;

        objFileTableOperations = new DLFileCommonFunctions();
        objError = objFileTableOperations.uploadAllPendingImages();

        return objError;
    }

    /**
     * Inserts new firm contacts. For each person the server accepts, it also moves the case-person
     * links and stored addresses that point at the person onto the new server person id. The
     * person rows and the links are then saved together in one transaction.
     */
    private clsError addFirmPersonsToServer(List<clsCasePerson> mPendingInsertRecords) {
        clsError objError = null;
        // Created up front because the loop reads links by local person id, and the re-pointed
        // links are saved after the loop.
        DLCasePersonLinkTableOperations objCasePersonsCasesLinkTableOperations = new DLCasePersonLinkTableOperations();
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addMyContactsRequest addMyContactsRequest = new addMyContactsRequest(objCredentials, mPendingInsertRecords);

        wsAddMyContacts objwsAddMyContacts = new wsAddMyContacts();
        addMyContactsResponse objResponse = objwsAddMyContacts.addMyContactsToServer(addMyContactsRequest);
        objError = objResponse.objError;
        // Requires the person id array and code 1 or 2. Otherwise no person, link or address is
        // changed.
        if (objResponse.personIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] personIDsArray = objResponse.personIDsArray;
            String[] personUpdatedTimestamp = objResponse.personUpdatedTimestamp;

            DLCasePersonDBOperations objCasePersonDBOperations = new DLCasePersonDBOperations();
            // One try wraps the whole loop and the saves. An exception on any record therefore
            // skips the remaining records and the transactional writes, and the batch is still
            // cleared below.
            try {
                // Collects links from every accepted person so that they can all be saved in one
                // call inside the transaction.
                List<ClsCasePersons_CasesLink> assigneddocketsArry = new ArrayList<ClsCasePersons_CasesLink>();
                for (int i = 0; i < mPendingInsertRecords.size(); i++) {
                    if (personIDsArray[i] != 0) {
                        if (personUpdatedTimestamp[i] != null) {
                            int personserverID = personIDsArray[i];
                            mPendingInsertRecords.get(i).setPersonID(personserverID);
                            mPendingInsertRecords.get(i).setIsCasePersonUploadPending(false);
                            mPendingInsertRecords.get(i).setPersonUpdatedTimestamp(objBlBgnd.convertStringToDate(personUpdatedTimestamp[i]));


                            // Reloaded by local row id so that its stored addresses can be
                            // re-pointed.
                            clsCasePerson objCasePerson = objCasePersonDBOperations.getCasePersonByCasePersonSLNO(mPendingInsertRecords.get(i).getId());
                            // Links are found by the person's local row id, because they were made
                            // before the person had a server id. Each one gets the server person
                            // id and is saved after the loop.
                            List<ClsCasePersons_CasesLink> temp = objCasePersonsCasesLinkTableOperations.getCasePersonLinkListByCasePersonSlno(mPendingInsertRecords.get(i).getId());
                            if (temp != null && temp.size() > 0) {
                                for (ClsCasePersons_CasesLink mClsTemp : temp) {
                                    mClsTemp.setCasePersonID(personserverID);
                                    assigneddocketsArry.add(mClsTemp);

                                }
                            }


                            if (objCasePerson != null) {
                                // Addresses of the reloaded person receive the server person id as
                                // their address person id.
                                List<clsPersonAddress> objClsLstPersonsAddress = objCasePerson.getCasePersonAddress();
                                if (objClsLstPersonsAddress != null && objClsLstPersonsAddress.size() > 0) {
                                    List<clsPersonAddress> lstTempPersonsAddress = new ArrayList<clsPersonAddress>();
                                    for (int index = 0; index < objClsLstPersonsAddress.size(); index++) {
                                        lstTempPersonsAddress.add(objClsLstPersonsAddress.get(index));
                                        lstTempPersonsAddress.get(index).setAddressPersonID(personserverID);
                                    }
                                    DLPersonAddressDBOperations mPersonAddress = new DLPersonAddressDBOperations();
                                    // Addresses are saved at once, outside the transaction opened
                                    // below.
                                    mPersonAddress.UpdatePersonAddressesInDB(lstTempPersonsAddress);
                                    lstTempPersonsAddress = null;
                                    mPersonAddress = null;
                                }
                            }
                        }
                    }
                }
                // The person rows and their re-pointed links are written in one database
                // transaction, so the two writes commit together.
                SharedVariables.legal_plex_db.beginTransaction();
                objCasePersonDBOperations.UpdateCasePersonsInDB(mPendingInsertRecords);
                objCasePersonsCasesLinkTableOperations.updateCasePersonsCasesLinkListToDB(assigneddocketsArry);
                SharedVariables.legal_plex_db.setTransactionSuccessful();
                SharedVariables.legal_plex_db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears the caller's batch whether or not the try above finished.
            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            // Code 100 stops the sync for callers that test syncInProgress and records the cause.
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new firm places. For each place the server accepts, it also moves the case-place
     * links and business addresses that point at the place onto the new server place id. The place
     * rows and the links are saved in one transaction.
     */
    private clsError addFirmPlacesToServer(List<clsPlace> mPendingInsertRecords) {
        clsError objError = null;

        // Needed both inside the loop, to find links by local place id, and after it, to save
        // them.
        DLCasePlaceLinkTableOperations objCasePlaceLinkTableOperations = new DLCasePlaceLinkTableOperations();
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addContactPlaceRequest addPlaceRequest = new addContactPlaceRequest(objCredentials, mPendingInsertRecords);

        wsAddContactPlaces objwsAddContactPlaces = new wsAddContactPlaces();
        addContactPlaceResponse objResponse = objwsAddContactPlaces.addContactPlaceToServer(addPlaceRequest);
        objError = objResponse.objError;

        // The response field is PlaceIDsArray. It must be present and the code must be 1 or 2
        // before anything is written.
        if (objResponse.PlaceIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {

            int[] placeIDsArray = objResponse.PlaceIDsArray;
            String[] placeUpdatedTimestamp = objResponse.placeUpdatedTimestamp;
            DLFirmPlacesOperations objFirmPlacesOperations = new DLFirmPlacesOperations();
            // A single try covers the loop and the transaction, so one failing record stops the
            // processing of the places after it.
            try {
                List<clsCasePlaceLink> assignedPlacesArry = new ArrayList<clsCasePlaceLink>();
                for (int i = 0; i < mPendingInsertRecords.size(); i++) {
                    if (placeIDsArray[i] != 0) {
                        if (placeUpdatedTimestamp[i] != null) {
                            int placeserverID = placeIDsArray[i];
                            mPendingInsertRecords.get(i).setPlaceID(placeserverID);
                            mPendingInsertRecords.get(i).setIsPlaceUploadPending(false);
                            mPendingInsertRecords.get(i).setPlaceUpdatedTimestamp(objBlBgnd.convertStringToDate(placeUpdatedTimestamp[i]));

                            // Reloads the place by local row id to reach its stored business
                            // addresses.
                            clsPlace objFirmPlace = objFirmPlacesOperations.getFirmplaceForPlaceSlno(mPendingInsertRecords.get(i).getId());
                            // Case-place links refer to the place by local row id until it has a
                            // server id. Each gets the server place id here.
                            List<clsCasePlaceLink> temp = objCasePlaceLinkTableOperations.getPlaceLinkListByPlaceSlno(mPendingInsertRecords.get(i).getId());
                            if (temp != null && temp.size() > 0) {
                                for (clsCasePlaceLink mClsTemp : temp) {
                                    mClsTemp.setCasePlaceID(placeserverID);
                                    assignedPlacesArry.add(mClsTemp);

                                }
                            }

                            if (objFirmPlace != null) {
                                List<clsBusinessAddresses> objClsLstPersonsAddress = objFirmPlace.getClsBusinessAddressesList();
                                if (objClsLstPersonsAddress != null && objClsLstPersonsAddress.size() > 0) {
                                    List<clsBusinessAddresses> lstTempPersonsAddress = new ArrayList<clsBusinessAddresses>();
                                    for (clsBusinessAddresses mClsTemp : objClsLstPersonsAddress) {
                                        // The address's place id takes a long, hence the widening
                                        // cast of the int server id.
                                        mClsTemp.setBusinessAddressPlaceID((long) placeserverID);
                                        lstTempPersonsAddress.add(mClsTemp);
                                    }
                                    DLBusinessAddressDBOperations mBusinessOper = new DLBusinessAddressDBOperations();
                                    // Business addresses are saved at once, outside the
                                    // transaction below.
                                    mBusinessOper.UpdatebusinessAddressesInDB(lstTempPersonsAddress);
                                    lstTempPersonsAddress = null;
                                    mBusinessOper = null;
                                }
                            }


                        }
                    }

                }
                // Places and their re-pointed links commit together in one transaction.
                SharedVariables.legal_plex_db.beginTransaction();
                objFirmPlacesOperations.updateFirmPlacesListInDB(mPendingInsertRecords);
                objCasePlaceLinkTableOperations.updateCasePlaceCasesLinkListToDB(assignedPlacesArry);
                SharedVariables.legal_plex_db.setTransactionSuccessful();
                SharedVariables.legal_plex_db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new future payments. Returns null at once, with no flag changes, when the response
     * or its error is missing.
     */
    private clsError addFuturePaymentsToServer(List<clsFuturePayments> arrayPendingFuturePaymentsList) {
        clsError objError = null;
        addFuturePaymentsResponse objFuturePaymentsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addFuturePaymentsRequest objaddFuturePaymentsRequest = new addFuturePaymentsRequest(objCredentials, arrayPendingFuturePaymentsList);
        wsAddFuturePayments objwsAddFuturePayments = new wsAddFuturePayments();
        objFuturePaymentsResponse = objwsAddFuturePayments.addFuturePayments(objaddFuturePaymentsRequest);

        if (objFuturePaymentsResponse == null || objFuturePaymentsResponse.objError == null) {
            return objError;
        }
        objError = objFuturePaymentsResponse.objError;
        if (objError.errorCode == 1 || objError.errorCode == 2) {
            // Both arrays must be present before any row is adopted. If either is missing, the
            // rows stay pending and the list is not cleared here.
            if (objFuturePaymentsResponse.futurePaymentsIDsArray != null && objFuturePaymentsResponse.futurePaymentsUpdatedTimestamp != null) {
                if (arrayPendingFuturePaymentsList != null) {
                    for (int lIndex = 0; lIndex < arrayPendingFuturePaymentsList.size(); lIndex++) {
                        // Positive ids only. With no per-row try, an array shorter than the list
                        // throws out of the method.
                        if (objFuturePaymentsResponse.futurePaymentsIDsArray[lIndex] > 0) {
                            arrayPendingFuturePaymentsList.get(lIndex).setFuturePaymentID(objFuturePaymentsResponse.futurePaymentsIDsArray[lIndex]);
                            arrayPendingFuturePaymentsList.get(lIndex).setFuturePaymentUpdatedTimestamp(objBlBgnd.convertStringToDate(objFuturePaymentsResponse.futurePaymentsUpdatedTimestamp[lIndex]));
                            arrayPendingFuturePaymentsList.get(lIndex).setIsFuturePaymentUploadPending(false);
                        }
                    }
                    // Saves the whole batch, adopted or not.
                    DLFuturePaymentDBOperations objFuturePaymentsDBOperations = new DLFuturePaymentDBOperations();
                    objFuturePaymentsDBOperations.updateAllFuturePaymentsToDB(arrayPendingFuturePaymentsList);
                    objFuturePaymentsDBOperations = null;

                    arrayPendingFuturePaymentsList.clear();
                    arrayPendingFuturePaymentsList = null;
                }
            }
            // The future payments screen is refreshed after any success, whether or not rows were
            // saved.
            if (SharedVariables.FuturePaymentsListActivity != null) {
                Intent iFuturePaymentsListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_futurepaymentlist_load));
                SharedVariables.FuturePaymentsListActivity.sendBroadcast(iFuturePaymentsListActivity);
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


        return objError;
    }

    /**
     * Sends the given hours notes as new rows and adopts the positive ids the server returns. The
     * parameter is an ArrayList because the request is built from it as one.
     */
    private clsError addHoursNotesToServer(ArrayList<clsHoursNotes> notesvalues) {
        clsError objError = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addHoursNotesRequest objData = new addHoursNotesRequest(objCredentials, notesvalues);
        wsAddHoursNotes objwsAddHoursNotes = new wsAddHoursNotes();
        addHoursNotesResponse objResponse = objwsAddHoursNotes.addHoursNotes(objData);
        objError = objResponse.objError;

        // Requires the notes id array and code 1 or 2. Otherwise nothing is saved.
        if (objResponse.hoursNotesIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {

            for (int lIndex = 0; lIndex < notesvalues.size(); lIndex++) {
                // The per-row try sits inside the positive-id check, so an id array shorter than
                // the list throws outside it and ends the method.
                if (objResponse.hoursNotesIDsArray[lIndex] > 0) {
                    try {
                        notesvalues.get(lIndex).setHoursNoteID(objResponse.hoursNotesIDsArray[lIndex]);
                        // Reads the timestamp array without checking it for null first.
                        notesvalues.get(lIndex).setHoursNoteUpdateTimestamp(objBlBgnd.convertStringToDate(objResponse.hoursNoteUpdateTimestamp[lIndex]));
                        notesvalues.get(lIndex).setIsHoursNoteUploadPending(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            DLHoursNotesDBOperations HoursNoteOperations = new DLHoursNotesDBOperations();

            // Saves every note in the batch; notes with no positive id are written back still
            // pending.
            HoursNoteOperations.UpdateAllHoursNotesInDB(notesvalues);
            notesvalues.clear();
            notesvalues = null;
            HoursNoteOperations = null;
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;

    }

    /**
     * Inserts new hours-spent rows. It also stamps each row's hours notes with the server
     * hours-spent id returned at the same index. This response keeps its error in objClsError
     * rather than objError.
     */
    private clsError addHoursSpentToServer(ArrayList<clsHoursSpent> hourSpentRecords) {
        clsError objError = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();
        DLHoursSpentDBOperations objHoursSpentOperations = null;

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addHoursSpentRequest objData = new addHoursSpentRequest(objCredentials, hourSpentRecords);

        wsAddHoursSpent objwsAddHoursSpent = new wsAddHoursSpent();
        addHoursSpentResponse objResponse = objwsAddHoursSpent.addHoursSpentToServer(objData);
        objError = objResponse.objClsError;
        int[] hoursSpentIDsArray;
        String[] hoursSpentUpdatedTimestamp;
        List<clsHoursNotes> objClsLstHoursNotes = null;
        // The arrays are read before the success check but used only inside it.
        hoursSpentIDsArray = objResponse.hoursSpentIDsArray;
        hoursSpentUpdatedTimestamp = objResponse.hoursSpentUpdatedTimestamp;
        objHoursSpentOperations = new DLHoursSpentDBOperations();
        DLHoursNotesDBOperations objNotesOperations = new DLHoursNotesDBOperations();

        // Requires the id array and code 1 or 2. Otherwise neither the hours-spent rows nor their
        // notes change.
        if (objResponse.hoursSpentIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {

            for (int lIndex = 0; lIndex < hourSpentRecords.size(); lIndex++) {
                try {
                    // Zero id or null timestamp keeps the hours-spent row pending; exceptions are
                    // caught per row.
                    if (hoursSpentIDsArray[lIndex] != 0) {
                        if (hoursSpentUpdatedTimestamp[lIndex] != null) {
                            hourSpentRecords.get(lIndex).setHoursSpentID(hoursSpentIDsArray[lIndex]);
                            hourSpentRecords.get(lIndex).setIsHoursSpentUploadPending(false);
                            hourSpentRecords.get(lIndex).setHoursSpentUpdatedTimestamp(objBlBgnd.convertStringToDate(hoursSpentUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Notes are re-pointed and saved row by row inside the loop, one row's notes per
                // call. The hours-spent rows themselves are saved after the loop.
                objClsLstHoursNotes = hourSpentRecords.get(lIndex).getHoursNotesSpentValues();

                System.out.println("Hours Notes Array value is : " + objClsLstHoursNotes);

                if (objClsLstHoursNotes != null) {
                    System.out.println("Hours Notes Array Size is : " + objClsLstHoursNotes.size());

                    if (objClsLstHoursNotes.size() > 0) {
                        for (int j = 0; j < objClsLstHoursNotes.size(); j++) {
                            // Example: if the second row comes back as 405, every note in that
                            // row's list gets 405 as its hours-spent id.
                            objClsLstHoursNotes.get(j).setNotesHourSpentID(hoursSpentIDsArray[lIndex]);
                        }
                        objNotesOperations.UpdateAllHoursNotesInDB(objClsLstHoursNotes);
                    }
                }


            }
            // Saves all rows of the batch, then empties the caller's list.
            objHoursSpentOperations.UpdateAllHoursSpentInDB(hourSpentRecords);
            hourSpentRecords.clear();
            hourSpentRecords = null;
            objHoursSpentOperations = null;
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


        return objError;
    }

    /**
     * Inserts new invoice items, adopting each positive returned id and its update timestamp.
     * Returns null without changing flags when the response or its error is missing.
     */
    private clsError addInvoicesItemsToServer(List<clsInvoiceItems> arrayPendingInvoiceItemsList) {
        clsError objError = null;
        addInvoiceItemsResponse objInvoiceItemsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addInvoiceItemsRequest objData = new addInvoiceItemsRequest(objCredentials, arrayPendingInvoiceItemsList);
        wsAddInvoiceItems objwsAddInvoiceItems = new wsAddInvoiceItems();
        objInvoiceItemsResponse = objwsAddInvoiceItems.addInvoiceItems(objData);

        if (objInvoiceItemsResponse == null || objInvoiceItemsResponse.objError == null) {
            return objError;
        }
        objError = objInvoiceItemsResponse.objError;
        if (objError.errorCode == 1 || objError.errorCode == 2) {
            // Both arrays must be present; otherwise no item is saved, though the invoice list is
            // still refreshed.
            if (objInvoiceItemsResponse.arrayOfInvoiceItemsIDs != null && objInvoiceItemsResponse.arrayOfInvoiceItems_dateUpdated != null) {
                if (arrayPendingInvoiceItemsList != null) {
                    for (int lIndex = 0; lIndex < arrayPendingInvoiceItemsList.size(); lIndex++) {
                        // Only positive ids are adopted. There is no per-row try, so a short array
                        // throws out of the method.
                        if (objInvoiceItemsResponse.arrayOfInvoiceItemsIDs[lIndex] > 0) {
                            arrayPendingInvoiceItemsList.get(lIndex).setInvoiceItemID(objInvoiceItemsResponse.arrayOfInvoiceItemsIDs[lIndex]);
                            arrayPendingInvoiceItemsList.get(lIndex).setInvoiceItemUpdatedTimestamp(objBlBgnd.convertStringToDate(objInvoiceItemsResponse.arrayOfInvoiceItems_dateUpdated[lIndex]));
                            arrayPendingInvoiceItemsList.get(lIndex).setIsInvoiceItemUploadPending(false);
                        }
                    }

                    DLInvoiceItemsDBOperations objInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
                    // Saves the full batch through the invoice-items table.
                    objInvoiceItemsDBOperations.updateAllItemsToDB(arrayPendingInvoiceItemsList);
                    objInvoiceItemsDBOperations = null;

                    arrayPendingInvoiceItemsList.clear();
                    arrayPendingInvoiceItemsList = null;
                }
            }
            // Refreshes the invoice list screen after any success.
            if (SharedVariables.InvoicesListScreen != null) {
                Intent iInvoicesListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_invoicelist_load));
                SharedVariables.InvoicesListScreen.sendBroadcast(iInvoicesListActivity);
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


        return objError;
    }

    /**
     * Inserts new invoices. The server answers with a JSON array of objects, each with invoiceID,
     * invoiceNumber and invoiceUpdatedTimestamp for the invoice at the same index. Accepted
     * invoices also take the server-assigned invoice number.
     */
    private clsError addInvoicesToServer(List<clsInvoices> arrayPendingInvoicesList) {
        clsError objError = null;
        addInvoicesResponse objInvoicesResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addInvoicesRequest objData = new addInvoicesRequest(objCredentials, arrayPendingInvoicesList);
        wsAddInvoices objwsAddInvoices = new wsAddInvoices();
        objInvoicesResponse = objwsAddInvoices.addInvoices(objData);

        if (objInvoicesResponse == null || objInvoicesResponse.objError == null) {
            return objError;
        }
        objError = objInvoicesResponse.objError;
        if (objError.errorCode == 1 || objError.errorCode == 2) {
            // Created before the loop because it is used both to reload each invoice and to save
            // the batch.
            DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
            if (objInvoicesResponse.jsonFeeIdArray != null) {
                for (int lIndex = 0; lIndex < arrayPendingInvoicesList.size(); lIndex++) {
                    // optJSONObject returns null for an index past the end or for a non-object
                    // entry. A short array therefore leaves the remaining invoices pending instead
                    // of throwing.
                    JSONObject objJSON = objInvoicesResponse.jsonFeeIdArray.optJSONObject(lIndex);
                    if (objJSON != null) {
                        // optInt gives 0 when invoiceID is missing or not a number, and this check
                        // treats that as not accepted.
                        if (objJSON.optInt("invoiceID") > 0) {
                            arrayPendingInvoicesList.get(lIndex).setInvoiceID(objJSON.optInt("invoiceID"));
                            // optString gives an empty string when invoiceNumber is missing, and
                            // that empty value is stored.
                            arrayPendingInvoicesList.get(lIndex).setInvoiceNumber(objJSON.optString("invoiceNumber"));
                            arrayPendingInvoicesList.get(lIndex).setInvoiceUpdatedTimestamp(objBlBgnd.convertStringToDate(objJSON.optString("invoiceUpdatedTimestamp")));
                            arrayPendingInvoicesList.get(lIndex).setIsInvoiceUploadPending(false);

                            // Reloads the invoice by local row id to reach its stored payments and
                            // items, which are then given the server invoice id.
                            clsInvoices mInvoiceObject = objInvoicesDBOperations.getInvoiceByInvoiceSLNO(arrayPendingInvoicesList.get(lIndex).getId());
                            if (mInvoiceObject != null) {
                                List<clsInvoiceItems> objClsLstInvoiceItems = mInvoiceObject.getInvoiceItemValues();
                                List<clsPayment> objClsLstInvoicePayments = mInvoiceObject.getInvoicePayments();

                                if (objClsLstInvoicePayments != null) {
                                    if (objClsLstInvoicePayments.size() > 0) {
                                        List<clsPayment> lstTemp = new ArrayList<clsPayment>();
                                        for (int index = 0; index < objClsLstInvoicePayments.size(); index++) {
                                            lstTemp.add(objClsLstInvoicePayments.get(index));
                                            // Example: if the server returns invoiceID 88, every
                                            // payment stored on this invoice is saved with payment
                                            // invoice id 88.
                                            lstTemp.get(index).setPaymentInvoiceID(objJSON.optInt("invoiceID"));
                                        }
                                        DLPaymentDBOperations objPaymentTableOperations = new DLPaymentDBOperations();
                                        objPaymentTableOperations.updateAllPaymentsInDB(lstTemp);
                                        lstTemp.clear();
                                        objPaymentTableOperations = null;

                                    }
                                    objClsLstInvoicePayments.clear();
                                    objClsLstInvoicePayments = null;
                                }
                                if (objClsLstInvoiceItems != null) {
                                    if (objClsLstInvoiceItems.size() > 0) {
                                        List<clsInvoiceItems> lstTemp = new ArrayList<clsInvoiceItems>();
                                        for (int index = 0; index < objClsLstInvoiceItems.size(); index++) {
                                            lstTemp.add(objClsLstInvoiceItems.get(index));
                                            // Invoice items are linked to the server invoice id in
                                            // the same way.
                                            lstTemp.get(index).setInvoiceItemInvoiceID(objJSON.optInt("invoiceID"));
                                        }
                                        DLInvoiceItemsDBOperations objInvoiceItemsTableOperations = new DLInvoiceItemsDBOperations();
                                        objInvoiceItemsTableOperations.updateAllItemsToDB(lstTemp);
                                        lstTemp.clear();
                                        objInvoiceItemsTableOperations = null;
                                    }
                                    objClsLstInvoiceItems.clear();
                                    objClsLstInvoiceItems = null;
                                }

                            }
                        }
                    }
                }

                // Saving and the screen refresh happen only when the JSON array is present.
                // Otherwise the invoices stay pending and the list is not cleared here.
                objInvoicesDBOperations.updateAllInvoicesToDB(arrayPendingInvoicesList);
                objInvoicesDBOperations = null;

                arrayPendingInvoicesList.clear();
                arrayPendingInvoicesList = null;

                if (SharedVariables.InvoicesListScreen != null) {
                    Intent iInvoicesListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_invoicelist_load));
                    SharedVariables.InvoicesListScreen.sendBroadcast(iInvoicesListActivity);
                }
            }

        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new billable items, adopting each positive returned id and its timestamp. Returns
     * null with no flag changes when the response or its error is missing.
     */
    private clsError addItemsToServer(List<clsItems> arrayPendingItemsList) {
        clsError objError = null;
        addItemsResponse objItemsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addItemsRequest objData = new addItemsRequest(objCredentials, arrayPendingItemsList);
        wsAddItems objwsAddItems = new wsAddItems();
        objItemsResponse = objwsAddItems.addItems(objData);

        if (objItemsResponse == null || objItemsResponse.objError == null) {
            return objError;
        }
        objError = objItemsResponse.objError;
        if (objError.errorCode == 1 || objError.errorCode == 2) {
            // Requires both arrays; if either is missing, nothing is saved and the rows stay
            // pending.
            if (objItemsResponse.arrayOfItemsIDs != null && objItemsResponse.arrayOfItems_dateUpdated != null) {
                if (arrayPendingItemsList != null) {
                    for (int lIndex = 0; lIndex < arrayPendingItemsList.size(); lIndex++) {
                        // No per-row try: a response shorter than the list throws before the batch
                        // is saved.
                        if (objItemsResponse.arrayOfItemsIDs[lIndex] > 0) {
                            arrayPendingItemsList.get(lIndex).setItemID(objItemsResponse.arrayOfItemsIDs[lIndex]);
                            arrayPendingItemsList.get(lIndex).setItemUpdatedTimestamp(objBlBgnd.convertStringToDate(objItemsResponse.arrayOfItems_dateUpdated[lIndex]));
                            arrayPendingItemsList.get(lIndex).setIsItemUploadPending(false);
                        }
                    }
                    DLItemsDBOperations objItemsDBOperations = new DLItemsDBOperations();
                    // Saves every item in the batch, adopted or not.
                    objItemsDBOperations.updateAllItemsToDB(arrayPendingItemsList);
                    objItemsDBOperations = null;

                    arrayPendingItemsList.clear();
                    arrayPendingItemsList = null;
                }
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new memos and adopts the server's memo id and timestamp for each accepted row,
     * matching by position.
     */
    private clsError addMemos(List<clsMemo> mPendingInsertRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addMemoRequest objData = new addMemoRequest(objCredentials, mPendingInsertRecords);

        wsAddMemo objwsAddMemo = new wsAddMemo();
        addMemoResponse objResponse = objwsAddMemo.AddMemoToServer(objData);
        objError = objResponse.objError;

        // Requires the memo id array and code 1 or 2; otherwise no memo changes.
        if (objResponse.memoIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] memoIDsArray = objResponse.memoIDsArray;
            String[] memoUpdatedTimestamp = objResponse.memoUpdatedTimestamp;

            for (lIndex = 0; lIndex < mPendingInsertRecords.size(); lIndex++) {
                try {
                    // A zero id or a null timestamp keeps the memo pending; a short array is
                    // caught per row.
                    if (memoIDsArray[lIndex] != 0) {
                        if (memoUpdatedTimestamp[lIndex] != null) {
                            mPendingInsertRecords.get(lIndex).setMemoID(memoIDsArray[lIndex]);
                            mPendingInsertRecords.get(lIndex).setIsMemoUploadPending(false);
                            mPendingInsertRecords.get(lIndex).setMemoUpdatedTimestamp(objBlBgnd.convertStringToDate(memoUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLMemoDBOperations objMemoTableOperations = new DLMemoDBOperations();
            // Saves every memo in the batch, so accepted ones persist their server ids.
            objMemoTableOperations.UpdateMemosInDB(mPendingInsertRecords);
            objMemoTableOperations = null;
            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new payments. On success the id and timestamp arrays are indexed directly, so this
     * path relies on the service filling both. Returns null when the response is missing.
     */
    private clsError addPaymentsToServer(List<clsPayment> arrayPendingPaymentsList) {
        clsError objError = null;
        addPaymentsResponse objPaymentsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addPaymentsRequest objData = new addPaymentsRequest(objCredentials, arrayPendingPaymentsList);
        wsAddPayments objwsAddPayments = new wsAddPayments();
        objPaymentsResponse = objwsAddPayments.AddPaymentToServer(objData);

        if (objPaymentsResponse != null) {
            objError = objPaymentsResponse.objError;
            // A response without an error object skips the flag handling but still reaches the
            // invoice refresh below.
            if (objError != null) {
                if (objError.errorCode == 1 || objError.errorCode == 2) {
                    if (arrayPendingPaymentsList != null) {
                        for (int lIndex = 0; lIndex < arrayPendingPaymentsList.size(); lIndex++) {
                            // Only positive ids are adopted. With no per-row try, a short array
                            // throws out of the method.
                            if (objPaymentsResponse.PaymentIDsArray[lIndex] > 0) {
                                arrayPendingPaymentsList.get(lIndex).setPaymentID(objPaymentsResponse.PaymentIDsArray[lIndex]);
                                arrayPendingPaymentsList.get(lIndex).setPaymentUpdatedTimestamp(objBlBgnd.convertStringToDate(objPaymentsResponse.paymentUpdatedTimestamp[lIndex]));
                                arrayPendingPaymentsList.get(lIndex).setIsPaymentUploadPending(false);
                            }
                        }
                        DLPaymentDBOperations objPaymentsDBOperations = new DLPaymentDBOperations();
                        // Saves the full batch; rows the server did not accept remain pending.
                        objPaymentsDBOperations.updateAllPaymentsInDB(arrayPendingPaymentsList);
                        objPaymentsDBOperations = null;

                        arrayPendingPaymentsList.clear();
                        arrayPendingPaymentsList = null;
                    }
                    // The payment list screen is refreshed only after a success.
                    if (SharedVariables.PaymentScreenContext != null) {
                        Intent iPaymentListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_paymentlist_load));
                        SharedVariables.PaymentScreenContext.sendBroadcast(iPaymentListActivity);
                    }
                } else if (objError.errorCode == 100) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.InvalidCredentialsOccured = true;
                } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // The invoice list refresh is sent whenever a response came back, whatever its code,
            // because it sits outside the error checks.
            if (SharedVariables.InvoicesListScreen != null) {
                Intent iInvoicesListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_invoicelist_load));
                SharedVariables.InvoicesListScreen.sendBroadcast(iInvoicesListActivity);
            }
        }

        return objError;
    }

    /**
     * Inserts new person addresses, adopting the server's address id and timestamp for each
     * accepted row.
     */
    private clsError addPersonAddresses(List<clsPersonAddress> mPendingInsertRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addPersonAddressRequest objData = new addPersonAddressRequest(objCredentials, mPendingInsertRecords);

        wsAddPersonAddress objwsAddPersonAddress = new wsAddPersonAddress();
        addPersonAddressResponse objResponse = objwsAddPersonAddress.AddPersonAddressToServer(objData);
        objError = objResponse.objError;

        // Requires the address id array and code 1 or 2 before any row is changed.
        if (objResponse.personAddressIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] personAddressIDsArray = objResponse.personAddressIDsArray;
            String[] addressUpdatedTimestamp = objResponse.addressUpdatedTimestamp;

            for (lIndex = 0; lIndex < mPendingInsertRecords.size(); lIndex++) {
                try {
                    // A zero id or a null timestamp leaves the address pending; per-row errors are
                    // caught.
                    if (personAddressIDsArray[lIndex] != 0) {
                        if (addressUpdatedTimestamp[lIndex] != null) {
                            mPendingInsertRecords.get(lIndex).setAddressID(personAddressIDsArray[lIndex]);
                            mPendingInsertRecords.get(lIndex).setIsPersonAddressUploadPending(false);
                            mPendingInsertRecords.get(lIndex).setAddressUpdatedTimestamp(objBlBgnd.convertStringToDate(addressUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLPersonAddressDBOperations objPersonAddressTableOperations = new DLPersonAddressDBOperations();
            // Saves the whole batch back to the person address table.
            objPersonAddressTableOperations.UpdatePersonAddressesInDB(mPendingInsertRecords);
            objPersonAddressTableOperations = null;

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Inserts new tags. Each new server tag id is carried onto the case tags that refer to the tag
     * by its local row id. That stored id is what uploadCaseTags copies when a case tag has no tag
     * id of its own.
     */
    private clsError addTagToServer(List<clsTags> tagsList) {
        clsError objError = null;
        addTagsResponse objData = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addTagsRequest objaddTagsRequest = new addTagsRequest(objCredentials, tagsList);
        wsAddTags objwsAddTags = new wsAddTags();
        objData = objwsAddTags.addTagToServer(objaddTagsRequest);

        // Returns null, with no flag changes, when there is no response or no error object.
        if (objData != null) {
            if (objData.objError != null) {
                objError = objData.objError;
                if (objError.errorCode == 1 || objError.errorCode == 2) {
                    // Requires both arrays; if either is missing, neither tags nor case tags are
                    // saved.
                    if (objData.tagIDsArray != null && objData.tagUpdatedTimestamp != null) {

                        if (tagsList != null) {
                            DLCaseTagDBOperations mCaseTagDBoperation = new DLCaseTagDBOperations();
                            List<clsCaseTags> assignedCaseTagsArry = new ArrayList<clsCaseTags>();
                            for (int lIndex = 0; lIndex < tagsList.size(); lIndex++) {
                                // Only positive ids are adopted. There is no per-row try, so a
                                // short array throws out of the method.
                                if (objData.tagIDsArray[lIndex] > 0) {
                                    int tagserverID = objData.tagIDsArray[lIndex];
                                    // Case tags point at the tag by its local row id (tag SLNo),
                                    // and that link lets them take the server id here.
                                    List<clsCaseTags> temp = mCaseTagDBoperation.getCaseTagByTagSLNo(tagsList.get(lIndex).getId());
                                    if (temp != null && temp.size() > 0) {
                                        for (clsCaseTags mClsTemp : temp) {
                                            mClsTemp.setCaseTagTagID(tagserverID);
                                            assignedCaseTagsArry.add(mClsTemp);

                                        }
                                    }


                                    tagsList.get(lIndex).setTagID(tagserverID);
                                    tagsList.get(lIndex).setIsTagUploadPending(false);
                                    tagsList.get(lIndex).setTagUpdatedTimestamp(objBlBgnd.convertStringToDate(objData.tagUpdatedTimestamp[lIndex]));

                                }
                            }

                            // Tags are saved before the re-pointed case tags. The two writes are
                            // not in a transaction.
                            DLTagDBOperations objTagDBoperation = new DLTagDBOperations();
                            objTagDBoperation.updateTagsListInDB(tagsList);
                            mCaseTagDBoperation.updateCaseTagsListInDB(assignedCaseTagsArry);
                            tagsList.clear();

                            tagsList = null;
                        }
                    }

                } else if (objError.errorCode == 100) {
                    // Rejected credentials stop the sync for upload methods that check
                    // syncInProgress.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.InvalidCredentialsOccured = true;
                } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
        }

        return objError;
    }

    /**
     * Inserts new taxes. A row with a positive returned id takes that id and the returned
     * timestamp. Returns null with no flag changes when the response or its error is missing.
     */
    private clsError addTaxesToServer(List<clsTaxes> arrayPendingTaxesList) {
        clsError objError = null;
        addTaxesResponse objTaxesResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addTaxesRequest objData = new addTaxesRequest(objCredentials, arrayPendingTaxesList);
        wsAddTaxes objwsAddTaxes = new wsAddTaxes();
        objTaxesResponse = objwsAddTaxes.addTaxes(objData);

        if (objTaxesResponse == null || objTaxesResponse.objError == null) {
            return objError;
        }
        objError = objTaxesResponse.objError;
        if (objError.errorCode == 1 || objError.errorCode == 2) {
            // Requires both arrays; if either is missing, nothing is saved.
            if (objTaxesResponse.arrayOfTaxIDs != null && objTaxesResponse.arrayOfTax_dateUpdated != null) {
                if (arrayPendingTaxesList != null) {
                    for (int lIndex = 0; lIndex < arrayPendingTaxesList.size(); lIndex++) {
                        // Positive ids only, and no per-row try, so a short array throws before
                        // saving.
                        if (objTaxesResponse.arrayOfTaxIDs[lIndex] > 0) {
                            arrayPendingTaxesList.get(lIndex).setTaxID(objTaxesResponse.arrayOfTaxIDs[lIndex]);
                            arrayPendingTaxesList.get(lIndex).setTaxUpdatedTimestamp(objBlBgnd.convertStringToDate(objTaxesResponse.arrayOfTax_dateUpdated[lIndex]));
                        }
                    }
                    DLTaxDBOperations objTaxesDBOperations = new DLTaxDBOperations();
                    // Saves every tax in the batch through the tax table.
                    objTaxesDBOperations.updateAllTaxesTODB(arrayPendingTaxesList);
                    objTaxesDBOperations = null;

                    arrayPendingTaxesList.clear();
                    arrayPendingTaxesList = null;
                }
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Stores in SharedVariables.dateTimeDifference the milliseconds between the server's time text
     * and the device's current GMT time text. Both texts are parsed with the same pattern in the
     * same local zone, so the result is the gap between the two wall-clock readings. Example:
     * device text 10:00:00.000 and server text 10:00:02.500 give 2500, and a server behind the
     * device gives a negative value.
     */
    @SuppressLint("SimpleDateFormat")
    private void serverDateTimeDifference(String serverDate) {
        // If a parse below fails, the matching Date keeps the instant captured here, and the
        // stored difference is computed from that fallback.
        Date serverParsedDate = new Date(), mobileParsedDate = new Date(), GMTParsed = new Date();

        String mobileDate;

        TimeZone tz = TimeZone.getTimeZone("GMT");
        // Millisecond pattern. The server text must follow the same layout, or it fails to parse
        // and the fallback above is used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        sdf.setTimeZone(tz);
        // The device's current instant as GMT wall-clock text.
        mobileDate = sdf.format(new Date());

        // The GMT time text is re-read in the local time zone so it can be compared with the server time
        SimpleDateFormat readingFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        try {
            mobileParsedDate = readingFormat.parse(mobileDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Parsed with the same local-zone format as the device text, so a zone offset added to
            // one side is added to the other too.
            serverParsedDate = readingFormat.parse(serverDate);
            GMTParsed = readingFormat.parse(serverDate);
            String GMTDate = readingFormat.format(GMTParsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long mobileDateLong = mobileParsedDate.getTime();
        long serverDateLong = serverParsedDate.getTime();

        // A positive value means the server's reading is ahead of the device's.
        SharedVariables.dateTimeDifference = serverDateLong - mobileDateLong;
    }

    /**
     * Sends edited attorney assignments. The server echoes an id for each row, and the pending
     * flag is cleared only when that id equals the id the row already had. No timestamp is taken
     * from the response on this path.
     */
    private clsError updateAttorneyAssignments(List<clsAttorneyAssignment> attorneyAssignmentsList) {
        clsError objError = null;
        int lIndex = 0;

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateAttorneyAssignmentRequest objData = new updateAttorneyAssignmentRequest(objCredentials, attorneyAssignmentsList);

        wsUpdateAttorneyAssignment objwsUpdateAttorneyAssignment = new wsUpdateAttorneyAssignment();
        updateAttorneyAssignmentResponse objResponse = objwsUpdateAttorneyAssignment.updateAttorneyAssignmentToServer(objData);
        objError = objResponse.objError;
        // Requires the id array and code 1 or 2; otherwise the rows are not saved.
        if (objResponse.attorneyAssignmentIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] attorneyAssignmentIDsArray = objResponse.attorneyAssignmentIDsArray;
            for (lIndex = 0; lIndex < attorneyAssignmentsList.size(); lIndex++) {
                int recordServerId;
                // The row's current server id, compared with the echo below.
                recordServerId = attorneyAssignmentsList.get(lIndex).getAttorneyAssignmentID();
                try {
                    if (attorneyAssignmentIDsArray[lIndex] != 0) {
                        // Example: a row with id 57 and an echo of 57 is marked uploaded. An echo
                        // of 0 or of another id leaves it pending.
                        if (recordServerId == attorneyAssignmentIDsArray[lIndex]) {
                            attorneyAssignmentsList.get(lIndex).setIsAttorneyAssignmentUploadPending(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLAttorneyAssignmentDBOperations objAttorneyAssignmentTableOperations = new DLAttorneyAssignmentDBOperations();
            // Saves the full batch; rows without a matching echo stay pending.
            objAttorneyAssignmentTableOperations.UpdateAttorneyAssignmentsInDB(attorneyAssignmentsList);
            objAttorneyAssignmentTableOperations = null;
            if (attorneyAssignmentsList != null && attorneyAssignmentsList.size() > 0) {
                attorneyAssignmentsList.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            // For codes 0 and 10000, this path clears syncInProgress but does not set
            // doesSyncFailed.
            SharedVariables.syncInProgress = false;
        }

        return objError;
    }

    /**
     * Sends edited business addresses. The pending flag is cleared and the returned timestamp
     * stored only where the echoed id equals the address's own id.
     */
    private clsError updateBusinessAddresses(List<clsBusinessAddresses> mPendingUpdateRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateBusinessAddressRequest objData = new updateBusinessAddressRequest(objCredentials, mPendingUpdateRecords);

        wsUpdateBusinessAddress objwsUpdateBusinessAddress = new wsUpdateBusinessAddress();
        updateBusinessAddressResponse objResponse = objwsUpdateBusinessAddress.updateBusinessAddressToServer(objData);
        objError = objResponse.objError;
        // Requires the id array and code 1 or 2 before any address is changed.
        if (objResponse.businessAddressIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] businessAddressIDsArray = objResponse.businessAddressIDsArray;
            String[] businessAddressUpdatedTimestamp = objResponse.businessAddressUpdatedTimestamp;
            for (lIndex = 0; lIndex < mPendingUpdateRecords.size(); lIndex++) {
                try {
                    if (businessAddressIDsArray[lIndex] != 0) {
                        // getBusinessAddressID returns a boxed Long. longValue unboxes it before
                        // it is compared with the int the server echoed, and any exception is
                        // caught for this row.
                        if (mPendingUpdateRecords.get(lIndex).getBusinessAddressID().longValue() == businessAddressIDsArray[lIndex]) {
                            mPendingUpdateRecords.get(lIndex).setIsBusinessAddressUploadPending(false);
                            mPendingUpdateRecords.get(lIndex).setBusinessAddressUpdatedTimestamp(objBlBgnd.convertStringToDate(businessAddressUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLBusinessAddressDBOperations objbusinessAddressTableOperations = new DLBusinessAddressDBOperations();
            // Saves every address in the batch, matched or not.
            objbusinessAddressTableOperations.UpdatebusinessAddressesInDB(mPendingUpdateRecords);
            objbusinessAddressTableOperations = null;
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            // For codes 0 and 10000, only syncInProgress is cleared here; doesSyncFailed keeps its
            // value.
            SharedVariables.syncInProgress = false;
        }

        return objError;
    }

    /**
     * Sends edited case-person links. A link is marked uploaded, with its returned timestamp
     * stored, only when the server echoes the link's own id.
     */
    private clsError updateCasePersonsCasesLink(List<ClsCasePersons_CasesLink> casePersonsCasesLinkList) {
        clsError objError = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();
        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateCasePersonCasesLinkRequest objupdateCasePersonCasesLinkRequest = new updateCasePersonCasesLinkRequest(objCredentials, casePersonsCasesLinkList);

        wsUpdateCasePersonLink objwsUpdateCasePersonLink = new wsUpdateCasePersonLink();
        updateCasePersonsCasesLinkResponse objdate = objwsUpdateCasePersonLink.updateCasePersonCasesLinkToServer(objupdateCasePersonCasesLinkRequest);
        objError = objdate.objError;
        // Requires the link id array and code 1 or 2; otherwise nothing is saved.
        if (objdate.casePersonCaseLinkIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] casePersonCaseLinkIDsArray = objdate.casePersonCaseLinkIDsArray;
            String[] casePersonUpdatedTimestamp = objdate.casePersonUpdatedTimestamp;

            int recordServerId;
            for (int i = 0; i < casePersonsCasesLinkList.size(); i++) {
                // The link's current server id, taken before the try so that it is compared with
                // the echo at the same index.
                recordServerId = casePersonsCasesLinkList.get(i).getCasePersonCaseLinkID();
                try {
                    if (casePersonCaseLinkIDsArray[i] != 0) {
                        // A mismatched or zero echo leaves the link pending for a later sync.
                        if (recordServerId == casePersonCaseLinkIDsArray[i]) {
                            casePersonsCasesLinkList.get(i).setIsCasePersonUploadPending(false);
                            casePersonsCasesLinkList.get(i).setCasePersonUpdatedTimestamp(objBlBgnd.convertStringToDate(casePersonUpdatedTimestamp[i]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DLCasePersonLinkTableOperations objCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
            // Saves the whole batch of links back to the link table.
            objCasePersonLinkTableOperations.updateCasePersonsCasesLinkListToDB(casePersonsCasesLinkList);
            objCasePersonLinkTableOperations = null;
            if (casePersonsCasesLinkList != null && casePersonsCasesLinkList.size() > 0) {
                casePersonsCasesLinkList.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
        return objError;
    }

    /**
     * Sends edited case-place links. The pending flag is cleared only for links whose echoed id
     * equals their own. Timestamps come from the response field named casePersonUpdatedTimestamp.
     */
    private clsError updateCasePlaceLinkToServer(List<clsCasePlaceLink> mPendingUpdateRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateCasePlaceLinkInfoRequest objData = new updateCasePlaceLinkInfoRequest(objCredentials, mPendingUpdateRecords);

        wsUpdateCasePlaceLinkInfo objwsUpdateCasePlaceLinkInfo = new wsUpdateCasePlaceLinkInfo();
        updateCasePlaceLinkInfoResponse objResponse = objwsUpdateCasePlaceLinkInfo.updateCasePlaceLinkToServer(objData);
        objError = objResponse.objError;
        // Requires the link id array and code 1 or 2 before any link changes.
        if (objResponse.casePlaceCaseLinkIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] casePlaceCaseLinkIDsArray = objResponse.casePlaceCaseLinkIDsArray;
            String[] casePersonUpdatedTimestamp = objResponse.casePersonUpdatedTimestamp;

            for (lIndex = 0; lIndex < mPendingUpdateRecords.size(); lIndex++) {
                int recordServerId;

                recordServerId = mPendingUpdateRecords.get(lIndex).getCasePlaceCaseLinkID();
                try {
                    if (casePlaceCaseLinkIDsArray[lIndex] != 0) {
                        // Example: a link with id 9 and an echo of 9 is marked uploaded. An echo
                        // of 0 is skipped by the check above.
                        if (recordServerId == casePlaceCaseLinkIDsArray[lIndex]) {
                            mPendingUpdateRecords.get(lIndex).setIsCasePlaceUploadPending(false);
                            mPendingUpdateRecords.get(lIndex).setCasePlaceUpdatedTimestamp(objBlBgnd.convertStringToDate(casePersonUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLCasePlaceLinkTableOperations objPlaceLocalDB = new DLCasePlaceLinkTableOperations();
            // Saves the full batch, matched or not.
            objPlaceLocalDB.updateCasePlaceCasesLinkListToDB(mPendingUpdateRecords);
            objPlaceLocalDB = null;
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Sends edited case tags. The response is read without a null check. A case tag is marked
     * uploaded only when the server echoes its own case tag id.
     */
    private clsError updateCaseTagsToServer(List<clsCaseTags> caseTagsList) {
        clsError objError = null;
        BLCommonOperations objBlBgnd = null;
        DLCaseTagDBOperations objCaseTagTableOperations = null;

        objBlBgnd = new BLCommonOperations();
        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateCaseTagsRequest objUpdateCaseTagsRequest = new updateCaseTagsRequest(objCredentials, caseTagsList);
        wsUpdateCaseTags objwsUpdateCaseTags = new wsUpdateCaseTags();
        updateCaseTagsResponse objData = objwsUpdateCaseTags.updateCaseTagsToServer(objUpdateCaseTagsRequest);
        objError = objData.objError;

        // Requires the case tag id array and code 1 or 2; otherwise no row changes.
        if (objData.caseTagIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] caseTagIDsArray = objData.caseTagIDsArray;
            String[] caseTagUpdatedTimestamp = objData.caseTagUpdatedTimestamp;
            objCaseTagTableOperations = new DLCaseTagDBOperations();

            for (int lIndex = 0; lIndex < caseTagsList.size(); lIndex++) {
                try {
                    if (caseTagIDsArray[lIndex] != 0) {
                        // Setting the id to the echoed value leaves it the same, since the two
                        // were just found equal.
                        if (caseTagsList.get(lIndex).getCaseTagID() == caseTagIDsArray[lIndex]) {
                            caseTagsList.get(lIndex).setCaseTagID(caseTagIDsArray[lIndex]);
                            caseTagsList.get(lIndex).setIsCaseTagUploadPending(false);
                            caseTagsList.get(lIndex).setCaseTagUpdatedTimestamp(objBlBgnd.convertStringToDate(caseTagUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Saves every case tag in the batch.
            objCaseTagTableOperations.updateCaseTagsListInDB(caseTagsList);

            if (caseTagsList != null && caseTagsList.size() > 0) {
                caseTagsList.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
        return objError;
    }

    /**
     * Sends edited cases. A case is marked uploaded, with its returned timestamp stored, only when
     * the server echoes the case's own server id.
     */
    private clsError updateCases(List<clsCase> mPendingUpdatetRecords) {
        clsError objError = null;
        int lIndex = 0;
        DLCaseDBOperations objCaseTableOperations = null;

        objCaseTableOperations = new DLCaseDBOperations();

        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateCaseRequest objData = new updateCaseRequest(objCredentials, mPendingUpdatetRecords);

        wsUpdateCase objwsUpdateCase = new wsUpdateCase();
        updateCaseResponse objResponse = objwsUpdateCase.updateCaseToServer(objData);
        objError = objResponse.objError;

        // Requires the case id array and code 1 or 2. Otherwise no case is saved, and only codes
        // 100, 0 and 10000 change flags.
        if (objResponse.caseIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] caseIDsArray = objResponse.caseIDsArray;
            String[] caseUpdatedTimestamp = objResponse.caseUpdatedTimestamp;
            for (lIndex = 0; lIndex < mPendingUpdatetRecords.size(); lIndex++) {
                int recordServerId;

                // The server id already on the row; an edited case always has a nonzero one, since
                // uploadCases sent id 0 rows to addCases.
                recordServerId = mPendingUpdatetRecords.get(lIndex).getCaseID();
                try {
                    if (caseIDsArray[lIndex] != 0) {
                        // A mismatch keeps the case pending.
                        if (recordServerId == caseIDsArray[lIndex]) {
                            mPendingUpdatetRecords.get(lIndex).setIsCaseUploadPending(false);
                            mPendingUpdatetRecords.get(lIndex).setCaseUpdatedTimestamp(objBlBgnd.convertStringToDate(caseUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Saves all cases of the batch; unmatched ones stay pending.
            objCaseTableOperations.UpdateCasesInDB(mPendingUpdatetRecords);
            if (mPendingUpdatetRecords != null && mPendingUpdatetRecords.size() > 0) {
                mPendingUpdatetRecords.clear();
            }

        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Sends edited charges and clears the pending flag only where the server echoes the charge's
     * own id.
     */
    private clsError updateCharges(List<clsCharge> mPendingUpdateRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateChargeRequest objData = new updateChargeRequest(objCredentials, mPendingUpdateRecords);

        wsUpdateCharge objwsUpdateCharge = new wsUpdateCharge();
        updateChargeResponse objResponse = objwsUpdateCharge.updateChargeToServer(objData);
        objError = objResponse.objError;
        // Requires the charge id array and code 1 or 2.
        if (objResponse.chargeIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] chargeIDsArray = objResponse.chargeIDsArray;
            String[] chargeUpdatedTimestamp = objResponse.chargeUpdatedTimestamp;
            for (lIndex = 0; lIndex < mPendingUpdateRecords.size(); lIndex++) {
                int recordServerId;
                recordServerId = mPendingUpdateRecords.get(lIndex).getChargeID();
                try {
                    if (chargeIDsArray[lIndex] != 0) {
                        // Matching echo marks the charge uploaded and stores the returned
                        // timestamp; anything else leaves it pending.
                        if (recordServerId == chargeIDsArray[lIndex]) {
                            mPendingUpdateRecords.get(lIndex).setIsChargeUploadPending(false);
                            mPendingUpdateRecords.get(lIndex).setChargeUpdatedTimestamp(objBlBgnd.convertStringToDate(chargeUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLChargesDBOperations objCaseChargesTableOperations = new DLChargesDBOperations();
            // Saves every charge in the batch.
            objCaseChargesTableOperations.UpdateChargesInDB(mPendingUpdateRecords);
            objCaseChargesTableOperations = null;
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Sends edited credits. Like the insert path, it casts the list to ArrayList for the request,
     * so callers must pass one. A credit is adopted only when the echoed id equals its own.
     */
    private clsError updateCreditsToServer(List<clsCredit> arrayPendingCreditsList) {
        clsError objError = null;
        updateCreditsResponse objCreditsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateCreditsRequest objupdateCreditsRequest = new updateCreditsRequest(objCredentials, (ArrayList<clsCredit>) arrayPendingCreditsList);
        wsUpdateCredits objwsUpdateCredits = new wsUpdateCredits();
        objCreditsResponse = objwsUpdateCredits.updateCredits(objupdateCreditsRequest);

        if (objCreditsResponse != null && objCreditsResponse.objError != null) {
            objError = objCreditsResponse.objError;
            if (objError.errorCode == 1 || objError.errorCode == 2) {

                // Requires both arrays; otherwise nothing is saved, but the credits screen is
                // still refreshed below.
                if (objCreditsResponse.creditsIDsArray != null && objCreditsResponse.creditsUpdatedTimestamp != null) {
                    if (arrayPendingCreditsList != null) {
                        for (int lIndex = 0; lIndex < arrayPendingCreditsList.size(); lIndex++) {
                            // No per-row try: a response shorter than the list throws out of the
                            // method before saving.
                            if (objCreditsResponse.creditsIDsArray[lIndex] == arrayPendingCreditsList.get(lIndex).getCreditID()) {
                                arrayPendingCreditsList.get(lIndex).setCreditID(objCreditsResponse.creditsIDsArray[lIndex]);
                                arrayPendingCreditsList.get(lIndex).setCreditUpdatedTimestamp(objBlBgnd.convertStringToDate(objCreditsResponse.creditsUpdatedTimestamp[lIndex]));
                                arrayPendingCreditsList.get(lIndex).setIsCreditUploadPending(false);
                            }
                        }

                        DLCreditDBOperations objcreditDBOpers = new DLCreditDBOperations();
                        // Saves the full batch; credits without a matching echo stay pending.
                        objcreditDBOpers.updateAllCreditsToDB(arrayPendingCreditsList);
                        objcreditDBOpers = null;

                        arrayPendingCreditsList.clear();
                        arrayPendingCreditsList = null;
                    }
                }

                // Refreshes the credits screen after any success.
                if (SharedVariables.CreditsListActivity != null) {
                    Intent iCreditListActivity = new Intent(SharedVariables.globalContext.getString(R.string.action_creditlist_update));
                    SharedVariables.CreditsListActivity.sendBroadcast(iCreditListActivity);
                }

            } else if (objError.errorCode == 100) {
                SharedVariables.syncInProgress = false;
                SharedVariables.InvalidCredentialsOccured = true;
            } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }

        return objError;
    }

    /**
     * Sends edited events and clears the pending flag only where the server echoes the event's own
     * id.
     */
    private clsError updateEvents(List<clsEvent> mPendingUpdateRecords) {
        clsError objError = null;
        int lIndex = 0;

        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateEventRequest objData = new updateEventRequest(objCredentials, mPendingUpdateRecords);

        wsUpdateEvent objwsUpdateEvent = new wsUpdateEvent();
        updateEventResponse objResponse = objwsUpdateEvent.updateEventToServer(objData);
        objError = objResponse.objError;
        // Requires the event id array and code 1 or 2 before anything is changed.
        if (objResponse.eventIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] eventIDsArray = objResponse.eventIDsArray;
            String[] eventUpdatedTimestamp = objResponse.eventUpdatedTimestamp;
            // The bound <= size() - 1 is the same as < size(). For an empty list size() - 1 is -1,
            // and the loop does not run.
            for (lIndex = 0; lIndex <= mPendingUpdateRecords.size() - 1; lIndex++) {
                int recordServerId;
                recordServerId = mPendingUpdateRecords.get(lIndex).getEventID();
                try {
                    if (eventIDsArray[lIndex] != 0) {
                        // A matching echo marks the event uploaded and stores the returned
                        // timestamp.
                        if (recordServerId == eventIDsArray[lIndex]) {
                            mPendingUpdateRecords.get(lIndex).setIsEventUploadPending(false);
                            mPendingUpdateRecords.get(lIndex).setEventUpdatedTimestamp(objBlBgnd.convertStringToDate(eventUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLEventDBOperations objEventsTableOperations = new DLEventDBOperations();
            // Saves every event in the batch, matched or not.
            objEventsTableOperations.UpdateEventsInDB(mPendingUpdateRecords);
            objEventsTableOperations = null;
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Sends the rows that getPendingFilesDataFromDB returns as a delete request. Each row whose id
     * the server echoes is marked as no longer pending. Unlike the other paths, any reply that is
     * not a success with both arrays sets doesSyncFailed, whatever the code, and code 100 is not
     * handled separately.
     */
    private clsError updateFiles() {
        clsError objError = null;
        List<clsFile> pendingDeleteFilesList = null;

        BLCommonOperations objBlBgnd = null;
        DLFileDBOperations objDLFileOperations = null;
        wsDeleteFile objwsDeleteFile = null;

        objDLFileOperations = new DLFileDBOperations();
        objBlBgnd = new BLCommonOperations();


        clsCredentials objCredentials = SharedVariables.getCredentials();

        // Loads its own pending rows. With none, no request is sent and the method returns null.
        pendingDeleteFilesList = objDLFileOperations.getPendingFilesDataFromDB();

        if (pendingDeleteFilesList != null && pendingDeleteFilesList.size() > 0) {
            deleteFileRequest objData = new deleteFileRequest(objCredentials, pendingDeleteFilesList);

            objwsDeleteFile = new wsDeleteFile();
            deleteFileResponse objResponse = objwsDeleteFile.deleteFileToServer(objData);

            // With no response at all, objError stays null and no flag changes.
            if (objResponse != null) {
                objError = objResponse.objError;

                // Success here needs both arrays, as well as code 1 or 2.
                if (objResponse.fileIDsArray != null && objResponse.fileUpdatedTimeStamps != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
                    int[] fileIDsArray = objResponse.fileIDsArray;
                    String[] fileUpdatedTimeStamps = objResponse.fileUpdatedTimeStamps;

                    for (int index = 0; index < pendingDeleteFilesList.size(); index++) {
                        try {
                            if (fileIDsArray[index] != 0) {
                                // A file is marked done only when the echoed id equals its own
                                // file id.
                                if (pendingDeleteFilesList.get(index).getFileID() == fileIDsArray[index]) {
                                    pendingDeleteFilesList.get(index).setIsFileDataUploadPending(false);
                                    pendingDeleteFilesList.get(index).setFileUpdatedTimestamp(objBlBgnd.convertStringToDate(fileUpdatedTimeStamps[index]));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Saves every file in the batch, matched or not.
                    objDLFileOperations.UpdateFilesInDB(pendingDeleteFilesList);
                    if (pendingDeleteFilesList != null && pendingDeleteFilesList.size() > 0) {
                        pendingDeleteFilesList.clear();
                    }
                } else {
                    // Every other reply, rejected credentials included, ends the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
        }

        return objError;
    }

    /**
     * Sends edited firm contacts. A person is marked uploaded, with the returned timestamp stored,
     * only when the echoed id equals its own. Saves go through DLFirmPersonOperations, while the
     * insert path uses DLCasePersonDBOperations.
     */
    private clsError updateFirmPersonsToServer(List<clsCasePerson> mPendingUpdateRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();
        updateMyContactsRequest objData = new updateMyContactsRequest(objCredentials, mPendingUpdateRecords);

        wsUpdateMyContacts objwsUpdateMyContacts = new wsUpdateMyContacts();
        updateMyContactsResponse objResponse = objwsUpdateMyContacts.updateUpdateMyContactsToServer(objData);
        objError = objResponse.objError;
        // Requires the person id array and code 1 or 2.
        if (objResponse.personIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] personIDsArray = objResponse.personIDsArray;
            String[] personUpdatedTimestamp = objResponse.personUpdatedTimestamp;
            for (lIndex = 0; lIndex < mPendingUpdateRecords.size(); lIndex++) {
                int recordServerId;
                recordServerId = mPendingUpdateRecords.get(lIndex).getPersonID();
                try {
                    if (personIDsArray[lIndex] != 0) {
                        // Example: a person with id 120 and an echo of 120 is marked uploaded. An
                        // echo of 121 leaves the row pending.
                        if (recordServerId == personIDsArray[lIndex]) {
                            mPendingUpdateRecords.get(lIndex).setIsCasePersonUploadPending(false);
                            mPendingUpdateRecords.get(lIndex).setPersonUpdatedTimestamp(objBlBgnd.convertStringToDate(personUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLFirmPersonOperations objDLFirmPersonOperations = new DLFirmPersonOperations();
            // Saves every person in the batch through the firm-person table.
            objDLFirmPersonOperations.updateFirmPersonsListToDB(mPendingUpdateRecords);
            objDLFirmPersonOperations = null;
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
        return objError;
    }

    /**
     * Sends edited firm places and clears the pending flag only where the server echoes the
     * place's own id.
     */
    private clsError updateFirmPlacesToServer(List<clsPlace> mPendingUpdateRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();
        updateContactPlaceRequest objData = new updateContactPlaceRequest(objCredentials, mPendingUpdateRecords);

        wsUpdateContactPlace objwsUpdateContactPlace = new wsUpdateContactPlace();
        updateContactPlaceResponse objResponse = objwsUpdateContactPlace.UpdatePlaceToServer(objData);
        objError = objResponse.objError;
        // Requires the lowercase placeIDsArray field and code 1 or 2.
        if (objResponse.placeIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] placeIDsArray = objResponse.placeIDsArray;
            String[] placeUpdatedTimestamp = objResponse.placeUpdatedTimestamp;
            for (lIndex = 0; lIndex < mPendingUpdateRecords.size(); lIndex++) {
                int recordServerId;
                recordServerId = mPendingUpdateRecords.get(lIndex).getPlaceID();
                try {
                    if (placeIDsArray[lIndex] != 0) {
                        // A matching echo marks the place uploaded and stores the returned
                        // timestamp.
                        if (recordServerId == placeIDsArray[lIndex]) {
                            mPendingUpdateRecords.get(lIndex).setIsPlaceUploadPending(false);
                            mPendingUpdateRecords.get(lIndex).setPlaceUpdatedTimestamp(objBlBgnd.convertStringToDate(placeUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLFirmPlacesOperations objDLFirmPlacesOperations = new DLFirmPlacesOperations();
            // Saves all places of the batch, matched or not.
            objDLFirmPlacesOperations.updateFirmPlacesListInDB(mPendingUpdateRecords);
            objDLFirmPlacesOperations = null;
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
        return objError;
    }

    /**
     * Sends edited hours-spent rows. The response keeps its error in objClsError, and a row is
     * marked uploaded only when the server echoes its own id.
     */
    private clsError updateHoursSpentToServer(ArrayList<clsHoursSpent> hourSpentRecords) {
        clsError objError = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateHoursSpentRequest objData = new updateHoursSpentRequest(objCredentials, hourSpentRecords);

        wsUpdateHoursSpent objwsUpdateHoursSpent = new wsUpdateHoursSpent();
        updateHoursSpentResponse objResponse = objwsUpdateHoursSpent.updateHoursSpentToServer(objData);
        objError = objResponse.objClsError;
        // Requires the id array and code 1 or 2.
        if (objResponse.hoursSpentIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] hoursSpentIDsArray = objResponse.hoursSpentIDsArray;
            String[] hoursSpentUpdatedTimestamp = objResponse.hoursSpentUpdatedTimestamp;
            for (int lIndex = 0; lIndex < hourSpentRecords.size(); lIndex++) {
                // No per-row try: a short id or timestamp array throws out of the method before
                // saving.
                if (hoursSpentIDsArray[lIndex] == hourSpentRecords.get(lIndex).getHoursSpentID()) {
                    hourSpentRecords.get(lIndex).setIsHoursSpentUploadPending(false);
                    hourSpentRecords.get(lIndex).setHoursSpentUpdatedTimestamp(objBlBgnd.convertStringToDate(hoursSpentUpdatedTimestamp[lIndex]));
                }
            }

            DLHoursSpentDBOperations objHoursSpentOperations = new DLHoursSpentDBOperations();
            // Saves the full batch, then empties the caller's list.
            objHoursSpentOperations.UpdateAllHoursSpentInDB(hourSpentRecords);
            hourSpentRecords.clear();
            hourSpentRecords = null;
            objHoursSpentOperations = null;
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Sends edited invoice items. An item is adopted only when the echoed id equals its own.
     * Returns null with no flag changes when the response or its error is missing.
     */
    private clsError updateInvoicesItemsToServer(List<clsInvoiceItems> arrayPendingUpdateInvoiceItems) {
        clsError objError = null;
        updateInvoiceItemsResponse objInvoiceItemsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateInvoiceItemsRequest objupdateInvoiceItemsRequest = new updateInvoiceItemsRequest(objCredentials, arrayPendingUpdateInvoiceItems);
        wsUpdateInvoiceItems objwsUpdateInvoiceItems = new wsUpdateInvoiceItems();
        objInvoiceItemsResponse = objwsUpdateInvoiceItems.updateInvoiceItems(objupdateInvoiceItemsRequest);

        if (objInvoiceItemsResponse == null || objInvoiceItemsResponse.objError == null) {
            return objError;
        }
        objError = objInvoiceItemsResponse.objError;

        if (objError.errorCode == 1 || objError.errorCode == 2) {
            // Requires both arrays; otherwise nothing is saved, though the invoice list is still
            // refreshed.
            if (objInvoiceItemsResponse.arrayOfInvoiceItemsIDs != null && objInvoiceItemsResponse.arrayOfInvoiceItems_dateUpdated != null) {
                if (arrayPendingUpdateInvoiceItems != null) {
                    for (int lIndex = 0; lIndex < arrayPendingUpdateInvoiceItems.size(); lIndex++) {
                        // No per-row try: a short array throws out of the method.
                        if (objInvoiceItemsResponse.arrayOfInvoiceItemsIDs[lIndex] == arrayPendingUpdateInvoiceItems.get(lIndex).getInvoiceItemID()) {
                            arrayPendingUpdateInvoiceItems.get(lIndex).setInvoiceItemID(objInvoiceItemsResponse.arrayOfInvoiceItemsIDs[lIndex]);
                            arrayPendingUpdateInvoiceItems.get(lIndex).setInvoiceItemUpdatedTimestamp(objBlBgnd.convertStringToDate(objInvoiceItemsResponse.arrayOfInvoiceItems_dateUpdated[lIndex]));
                            arrayPendingUpdateInvoiceItems.get(lIndex).setIsInvoiceItemUploadPending(false);
                        }
                    }

                    DLInvoiceItemsDBOperations objInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
                    // Saves every item in the batch.
                    objInvoiceItemsDBOperations.updateAllItemsToDB(arrayPendingUpdateInvoiceItems);
                    objInvoiceItemsDBOperations = null;

                    arrayPendingUpdateInvoiceItems.clear();
                    arrayPendingUpdateInvoiceItems = null;
                }
            }
            // Refreshes the invoice list screen after any success.
            if (SharedVariables.InvoicesListScreen != null) {
                Intent iInvoicesListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_invoicelist_load));
                SharedVariables.InvoicesListScreen.sendBroadcast(iInvoicesListActivity);
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


        return objError;
    }

    /**
     * Sends edited invoices and adopts the returned timestamp for each invoice whose own id the
     * server echoes in invoicesID_TSArray. Returns null with no flag changes when the response or
     * its error is missing.
     */
    private clsError updateInvoicesToServer(List<clsInvoices> arrayPendingInvoicesList) {
        clsError objError = null;
        updateInvoicesResponse objInvoicesResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateInvoicesRequest objData = new updateInvoicesRequest(objCredentials, arrayPendingInvoicesList);
        wsUpdateInvoices objwsUpdateInvoices = new wsUpdateInvoices();
        objInvoicesResponse = objwsUpdateInvoices.updateInvoices(objData);

        if (objInvoicesResponse == null || objInvoicesResponse.objError == null) {
            return objError;
        }
        objError = objInvoicesResponse.objError;
        if (objError.errorCode == 1 || objError.errorCode == 2) {
            // Requires both arrays. The loop also reads the caller's list without a null check.
            if (objInvoicesResponse.invoicesID_TSArray != null && objInvoicesResponse.invoicesUpdatedTimestamp != null) {
                for (int lIndex = 0; lIndex < arrayPendingInvoicesList.size(); lIndex++) {
                    // No per-row try: a short array throws before saving.
                    if (objInvoicesResponse.invoicesID_TSArray[lIndex] == arrayPendingInvoicesList.get(lIndex).getInvoiceID()) {
                        arrayPendingInvoicesList.get(lIndex).setInvoiceID(objInvoicesResponse.invoicesID_TSArray[lIndex]);
                        arrayPendingInvoicesList.get(lIndex).setInvoiceUpdatedTimestamp(objBlBgnd.convertStringToDate(objInvoicesResponse.invoicesUpdatedTimestamp[lIndex]));
                        arrayPendingInvoicesList.get(lIndex).setIsInvoiceUploadPending(false);
                    }
                }

                DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
                // Saves the full batch; unmatched invoices stay pending.
                objInvoicesDBOperations.updateAllInvoicesToDB(arrayPendingInvoicesList);
                objInvoicesDBOperations = null;

                arrayPendingInvoicesList.clear();
                arrayPendingInvoicesList = null;
            }
            // Refreshes the invoice list after any success, whether or not rows were saved.
            if (SharedVariables.InvoicesListScreen != null) {
                Intent iInvoicesListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_invoicelist_load));
                SharedVariables.InvoicesListScreen.sendBroadcast(iInvoicesListActivity);
            }

        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }


        return objError;
    }

    /**
     * Sends edited billable items. An item is adopted only when the echoed id equals its own.
     * Returns null with no flag changes when the response or its error is missing.
     */
    private clsError updateItemsToServer(List<clsItems> arrayPendingUpdateItementriesList) {
        clsError objError = null;
        updateItemsResponse objItemsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateItemsRequest objupdateItemsRequest = new updateItemsRequest(objCredentials, arrayPendingUpdateItementriesList);
        wsUpdateItems objwsUpdateItems = new wsUpdateItems();
        objItemsResponse = objwsUpdateItems.updateItems(objupdateItemsRequest);

        if (objItemsResponse == null || objItemsResponse.objError == null) {
            return objError;
        }
        objError = objItemsResponse.objError;
        if (objError.errorCode == 1 || objError.errorCode == 2) {
            // Requires both arrays; if either is missing, the items stay pending.
            if (objItemsResponse.arrayOfItemsIDs != null && objItemsResponse.arrayOfItems_dateUpdated != null) {
                if (arrayPendingUpdateItementriesList != null) {
                    for (int lIndex = 0; lIndex < arrayPendingUpdateItementriesList.size(); lIndex++) {
                        // No per-row try: a short array throws out of the method before saving.
                        if (objItemsResponse.arrayOfItemsIDs[lIndex] == arrayPendingUpdateItementriesList.get(lIndex).getItemID()) {
                            arrayPendingUpdateItementriesList.get(lIndex).setItemID(objItemsResponse.arrayOfItemsIDs[lIndex]);
                            arrayPendingUpdateItementriesList.get(lIndex).setItemUpdatedTimestamp(objBlBgnd.convertStringToDate(objItemsResponse.arrayOfItems_dateUpdated[lIndex]));
                            arrayPendingUpdateItementriesList.get(lIndex).setIsItemUploadPending(false);
                        }
                    }

                    DLItemsDBOperations objItemsDBOperations = new DLItemsDBOperations();
                    // Saves every item in the batch.
                    objItemsDBOperations.updateAllItemsToDB(arrayPendingUpdateItementriesList);
                    objItemsDBOperations = null;

                    arrayPendingUpdateItementriesList.clear();
                    arrayPendingUpdateItementriesList = null;
                }
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Sends edited memos. Where the server answers with a different id, it also inserts a
     * conflicted copy under that id.
     */
    private clsError updateMemos(List<clsMemo> mPendingUpdateRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updateMemoRequest objData = new updateMemoRequest(objCredentials, mPendingUpdateRecords);

        wsUpdateMemo objwsUpdateMemo = new wsUpdateMemo();
        updateMemoResponse objResponse = objwsUpdateMemo.updateMemoToServer(objData);
        objError = objResponse.objError;
        // Requires the memo id array and code 1 or 2.
        if (objResponse.memoIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] memoIDsArray = objResponse.memoIDsArray;
            String[] memoUpdatedTimestamp = objResponse.memoUpdatedTimestamp;
            // Created before the loop because conflicted copies are inserted inside it and the
            // batch is saved after it.
            DLMemoDBOperations objMemosTableOperations = new DLMemoDBOperations();

            for (lIndex = 0; lIndex < mPendingUpdateRecords.size(); lIndex++) {
                try {
                    if (memoIDsArray[lIndex] != 0) {
                        // Unlike the other update paths, the flag is cleared and the timestamp
                        // stored whenever a nonzero id comes back, whether or not it matches.
                        mPendingUpdateRecords.get(lIndex).setIsMemoUploadPending(false);
                        mPendingUpdateRecords.get(lIndex).setMemoUpdatedTimestamp(objBlBgnd.convertStringToDate(memoUpdatedTimestamp[lIndex]));
                        // A different id from the server means the memo conflicted and is stored as a new one
                        if (mPendingUpdateRecords.get(lIndex).getMemoID() != memoIDsArray[lIndex]) {
                            // The conflicted copy is a new row with the server's id; the list
                            // entry keeps its own row and id.
                            clsMemo objClsMemo = mPendingUpdateRecords.get(lIndex);
                            objMemosTableOperations.InsertConflictedMemo(new clsMemo(null, memoIDsArray[lIndex],
                                    objClsMemo.getMemoCaseID(), objClsMemo.getMemoCaseSLNO(), objClsMemo.getMemoCreatedByEmployeeID(),
                                    objClsMemo.getMemoAccessLevelID(), objClsMemo.getMemoText(), objClsMemo.getIsMemoDeleted(),
                                    false, objClsMemo.getMemoAddedTimestamp(), objClsMemo.getMemoUpdatedTimestamp()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs after any conflicted copies have been inserted. The list entries keep
            // their original ids when they are written.
            objMemosTableOperations.UpdateMemosInDB(mPendingUpdateRecords);
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }
        return objError;
    }

    /**
     * Sends edited payments. A payment is adopted only when the echoed id equals its own. On
     * success, it refreshes both the invoice list and the payment list screens.
     */
    private clsError updatePaymentsToServer(List<clsPayment> arrayPendingUpdatePaymentsList) {
        clsError objError = null;
        updatePaymentsResponse objPaymentsResponse = null;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updatePaymentsRequest objData = new updatePaymentsRequest(objCredentials, arrayPendingUpdatePaymentsList);
        wsUpdatePayments objwsUpdatePayments = new wsUpdatePayments();
        objPaymentsResponse = objwsUpdatePayments.UpdatePaymentToServer(objData);

        // Returns null when the response or its error is missing.
        if (objPaymentsResponse != null && objPaymentsResponse.objError != null) {
            objError = objPaymentsResponse.objError;
            if (objError.errorCode == 1 || objError.errorCode == 2) {
                // On success the id array and the caller's list are indexed without null checks,
                // and there is no per-row try.
                for (int lIndex = 0; lIndex < arrayPendingUpdatePaymentsList.size(); lIndex++) {
                    if (objPaymentsResponse.paymentIDsArray[lIndex] == arrayPendingUpdatePaymentsList.get(lIndex).getPaymentID()) {
                        arrayPendingUpdatePaymentsList.get(lIndex).setPaymentID(objPaymentsResponse.paymentIDsArray[lIndex]);
                        arrayPendingUpdatePaymentsList.get(lIndex).setPaymentUpdatedTimestamp(objBlBgnd.convertStringToDate(objPaymentsResponse.paymentUpdatedTimestamp[lIndex]));
                        arrayPendingUpdatePaymentsList.get(lIndex).setIsPaymentUploadPending(false);
                    }
                }
                DLPaymentDBOperations objPaymentsDBOperations = new DLPaymentDBOperations();
                // Saves the full batch; unmatched payments stay pending.
                objPaymentsDBOperations.updateAllPaymentsInDB(arrayPendingUpdatePaymentsList);
                objPaymentsDBOperations = null;

                arrayPendingUpdatePaymentsList.clear();
                arrayPendingUpdatePaymentsList = null;

                // Both screens are refreshed only on success.
                if (SharedVariables.InvoicesListScreen != null) {
                    Intent iInvoicesListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_invoicelist_load));
                    SharedVariables.InvoicesListScreen.sendBroadcast(iInvoicesListActivity);
                }
                if (SharedVariables.PaymentScreenContext != null) {
                    Intent iPaymentListActivity = new Intent(SharedVariables.globalContext.getString(R.string.intent_paymentlist_load));
                    SharedVariables.PaymentScreenContext.sendBroadcast(iPaymentListActivity);
                }
            } else if (objError.errorCode == 100) {
                SharedVariables.syncInProgress = false;
                SharedVariables.InvalidCredentialsOccured = true;
            } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }

        return objError;
    }

    /**
     * Sends edited person addresses and clears the pending flag only where the echoed id equals
     * the address's own id.
     */
    private clsError updatePersonAddresses(List<clsPersonAddress> mPendingUpdateRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        updatePersonAddressRequest objData = new updatePersonAddressRequest(objCredentials, mPendingUpdateRecords);

        wsUpdatePersonAddress objwsUpdatePersonAddress = new wsUpdatePersonAddress();
        updatePersonAddressResponse objResponse = objwsUpdatePersonAddress.updatePersonAddressToServer(objData);
        objError = objResponse.objError;
        // Requires the address id array and code 1 or 2.
        if (objResponse.personAddressIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] personAddressIDsArray = objResponse.personAddressIDsArray;
            String[] addressUpdatedTimestamp = objResponse.addressUpdatedTimestamp;
            for (lIndex = 0; lIndex < mPendingUpdateRecords.size(); lIndex++) {
                try {
                    if (personAddressIDsArray[lIndex] != 0) {
                        // getAddressID returns a boxed value. intValue unboxes it for comparison,
                        // and any exception is caught for this row.
                        if (mPendingUpdateRecords.get(lIndex).getAddressID().intValue() == personAddressIDsArray[lIndex]) {
                            mPendingUpdateRecords.get(lIndex).setIsPersonAddressUploadPending(false);
                            mPendingUpdateRecords.get(lIndex).setAddressUpdatedTimestamp(objBlBgnd.convertStringToDate(addressUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLPersonAddressDBOperations objPersonAddressTableOperations = new DLPersonAddressDBOperations();
            // Saves every address of the batch.
            objPersonAddressTableOperations.UpdatePersonAddressesInDB(mPendingUpdateRecords);
            objPersonAddressTableOperations = null;
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            // For codes 0 and 10000, only syncInProgress is cleared; doesSyncFailed keeps its
            // value.
            SharedVariables.syncInProgress = false;
        }

        return objError;
    }

    /**
     * Inserts new business addresses. It is the only add method with public access, and
     * uploadBusinessAddresses calls it for rows whose id is 0. Each accepted row takes the server
     * id as a long, together with the returned timestamp.
     */
    public clsError addBusinessAddresses(List<clsBusinessAddresses> mPendingInsertRecords) {
        clsError objError = null;
        int lIndex = 0;
        BLCommonOperations objBlBgnd = null;

        objBlBgnd = new BLCommonOperations();

        clsCredentials objCredentials = SharedVariables.getCredentials();

        addBusinessAddressRequest objData = new addBusinessAddressRequest(objCredentials, mPendingInsertRecords);

        wsAddBusinessAddress objwsAddBusinessAddress = new wsAddBusinessAddress();
        addBusinessAddressResponse objResponse = objwsAddBusinessAddress.AddBusinessAddressToServer(objData);
        objError = objResponse.objError;

        // Requires the address id array and code 1 or 2 before any address is changed.
        if (objResponse.businessAddressIDsArray != null && (objError.errorCode == 1 || objError.errorCode == 2)) {
            int[] businessAddressIDsArray = objResponse.businessAddressIDsArray;
            String[] businessAddressUpdatedTimestamp = objResponse.businessAddressUpdatedTimestamp;
            for (lIndex = 0; lIndex < mPendingInsertRecords.size(); lIndex++) {
                try {
                    if (businessAddressIDsArray[lIndex] != 0) {
                        if (businessAddressUpdatedTimestamp[lIndex] != null) {
                            // The business address id is a long, hence the widening cast of the
                            // int from the server.
                            mPendingInsertRecords.get(lIndex).setBusinessAddressID((long) businessAddressIDsArray[lIndex]);
                            mPendingInsertRecords.get(lIndex).setIsBusinessAddressUploadPending(false);
                            mPendingInsertRecords.get(lIndex).setBusinessAddressUpdatedTimestamp(objBlBgnd.convertStringToDate(businessAddressUpdatedTimestamp[lIndex]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DLBusinessAddressDBOperations objAddressTableOperations = new DLBusinessAddressDBOperations();
            // Saves the whole batch, adopted or not.
            objAddressTableOperations.UpdatebusinessAddressesInDB(mPendingInsertRecords);
            objAddressTableOperations = null;
            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
        } else if (objError.errorCode == 100) {
            SharedVariables.syncInProgress = false;
            SharedVariables.InvalidCredentialsOccured = true;
        } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return objError;
    }

    /**
     * Asks the server for its current date and time before a sync, records it, and derives the
     * clock offset. Returns the server's error, or null when the credentials are incomplete and no
     * request is made.
     */
    public clsError getServerTimeDifference() {
        clsError objError = null;
        clsCredentials objCredentials = SharedVariables.getCredentials();
        // Any empty credential part ends the sync as failed before a request is made.
        if (objCredentials == null || objCredentials.emailAddress.length() <= 0 || objCredentials.password.length() <= 0 || objCredentials.tokenKey.length() <= 0) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        } else {
            getDateTimeRequest objDateGetDateTimeRequest = new getDateTimeRequest(objCredentials);

            wsGetDateTime objwsGetDateTime = new wsGetDateTime();
            getDateTimeResp objgetDateTimeResp = objwsGetDateTime.getDateTime(objDateGetDateTimeRequest);

            objError = objgetDateTimeResp.objError;

            // Only code 1 counts as success here. Code 2, and any code other than 100, 0 and
            // 10000, changes nothing.
            if (objError.errorCode == 1) {
                if (objgetDateTimeResp.serverDatetime != null) {
                    // The raw server text is kept in currentSyncStartedTimeFromServer, as well as
                    // being used for the offset.
                    SharedVariables.currentSyncStartedTimeFromServer = objgetDateTimeResp.serverDatetime;
                    serverDateTimeDifference(objgetDateTimeResp.serverDatetime);
                }
            } else if (objError.errorCode == 100) {
                // Unlike the upload paths, rejected credentials here also set doesSyncFailed.
                SharedVariables.syncInProgress = false;
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.doesSyncFailed = true;
            } else if (objError.errorCode == 0 || objError.errorCode == 10000) {
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }
        return objError;
    }

    /**
     * Reads pending attorney assignments and sends the new ones (id 0), then the edited ones.
     * Returns the last batch's error, or a default success clsError(1, "", true) when no batch
     * ran.
     */
    public clsError uploadAttorneyAssignments() {
        List<clsAttorneyAssignment> pendingRecords = null;
        List<clsAttorneyAssignment> mPendingInsertRecords = null;
        List<clsAttorneyAssignment> mPendingUpdateRecords = null;
        clsAttorneyAssignment objAttorneyAssignment = null;
        clsError objError = null;
        int lIndex = 0;

        DLAttorneyAssignmentDBOperations objAttorneyAssignmentTableOperations = new DLAttorneyAssignmentDBOperations();
        pendingRecords = objAttorneyAssignmentTableOperations.getPendingAttorneyAssignmentsFromDB();

        // A null list from the table skips both batches, and the default success is returned.
        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsAttorneyAssignment>();
            mPendingUpdateRecords = new ArrayList<clsAttorneyAssignment>();

            // A row with server id 0 has never been uploaded and goes to the insert batch; any
            // other id is an edit.
            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objAttorneyAssignment = pendingRecords.get(lIndex);
                if (objAttorneyAssignment.getAttorneyAssignmentID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }

            // Clearing pendingRecords only drops references. The same objects live on in the two
            // batch lists.
            pendingRecords.clear();
            pendingRecords = null;
            objAttorneyAssignmentTableOperations = null;

            // syncInProgress is checked before each batch. A credentials or failure code from the
            // insert batch clears it, so the update batch is skipped.
            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = addAttorneyAssignments(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }

            // When both batches run, the returned error is the update batch's.
            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = updateAttorneyAssignments(mPendingUpdateRecords);
            }

            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            // Reached when nothing was pending or syncInProgress was already false.
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending business addresses, splits them by whether the id is 0, and sends inserts then
     * updates while syncInProgress stays true. Returns the last error or a default success.
     */
    public clsError uploadBusinessAddresses() {
        List<clsBusinessAddresses> pendingRecords = null;
        List<clsBusinessAddresses> mPendingInsertRecords = null;
        List<clsBusinessAddresses> mPendingUpdateRecords = null;
        clsBusinessAddresses objClsAddress = null;
        clsError objError = null;
        int lIndex = 0;

        DLBusinessAddressDBOperations objBusinessAddTableOperations = new DLBusinessAddressDBOperations();
        pendingRecords = objBusinessAddTableOperations.getPendingbusinessAddressesFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsBusinessAddresses>();
            mPendingUpdateRecords = new ArrayList<clsBusinessAddresses>();

            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objClsAddress = pendingRecords.get(lIndex);
                // The id is compared with 0 to pick the batch; a stored id means the address
                // already exists on the server.
                if (objClsAddress.getBusinessAddressID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }

            pendingRecords.clear();
            pendingRecords = null;
            objBusinessAddTableOperations = null;

            // The insert batch runs first, and a stopping code from it skips the update batch.
            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = addBusinessAddresses(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }

            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = updateBusinessAddresses(mPendingUpdateRecords);
            }

            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            // Default success when no batch sent anything.
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending case-person links, sends new ones (link id 0) and then edited ones while
     * syncInProgress stays true. Returns the last error or a default success.
     */
    public clsError uploadCasePersonsLink() {
        List<ClsCasePersons_CasesLink> pendingRecords = null;
        List<ClsCasePersons_CasesLink> mPendingInsertRecords = null;
        List<ClsCasePersons_CasesLink> mPendingUpdateRecords = null;
        ClsCasePersons_CasesLink objClsCasePersons_CasesLink = null;
        clsError objError = null;
        int lIndex = 0;

        DLCasePersonLinkTableOperations objcasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
        pendingRecords = objcasePersonLinkTableOperations.getPendingCasePersonCasesLinkFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<ClsCasePersons_CasesLink>();
            mPendingUpdateRecords = new ArrayList<ClsCasePersons_CasesLink>();

            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objClsCasePersons_CasesLink = pendingRecords.get(lIndex);
                // A link id of 0 means the link has not reached the server yet.
                if (objClsCasePersons_CasesLink.getCasePersonCaseLinkID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }

            pendingRecords.clear();
            pendingRecords = null;
            objcasePersonLinkTableOperations = null;

            // Inserts go first; a stopping code from them skips the updates.
            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = addCasePersonsCasesLink(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }

            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = updateCasePersonsCasesLink(mPendingUpdateRecords);
            }

            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending case-place links, sends new ones and then edited ones while syncInProgress
     * stays true. Returns the last error or a default success.
     */
    public clsError uploadCasePlaceLink() {
        List<clsCasePlaceLink> pendingRecords = null;
        List<clsCasePlaceLink> mPendingInsertRecords = null;
        List<clsCasePlaceLink> mPendingUpdateRecords = null;
        clsCasePlaceLink objCasePlaceLink = null;
        clsError objError = null;
        int lIndex = 0;

        DLCasePlaceLinkTableOperations objCasePlaceLinkTableOperations = new DLCasePlaceLinkTableOperations();
        pendingRecords = objCasePlaceLinkTableOperations.getPendingPlaceLinksFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsCasePlaceLink>();
            mPendingUpdateRecords = new ArrayList<clsCasePlaceLink>();

            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objCasePlaceLink = pendingRecords.get(lIndex);
                // A link id of 0 marks an insert; any other id marks an edit.
                if (objCasePlaceLink.getCasePlaceCaseLinkID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }

            pendingRecords.clear();
            pendingRecords = null;
            objCasePlaceLinkTableOperations = null;

            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                // A stopping code from the insert batch leaves syncInProgress false, so the update
                // batch is skipped.
                objError = addCasePlaceLinkToServer(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }

            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = updateCasePlaceLinkToServer(mPendingUpdateRecords);
            }

            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending case tags and fills in any missing server tag id from the tag table. It then
     * sends new case tags and edited ones. Neither batch checks syncInProgress, and no default
     * success is substituted, so it returns null when nothing is pending.
     */
    public clsError uploadCaseTags() {
        DLCaseTagDBOperations objCaseTagTableOperations = null;
        List<clsCaseTags> pendingRecords = null;
        List<clsCaseTags> mPendingInsertRecords = null;
        List<clsCaseTags> mPendingUpdateRecords = null;
        clsCaseTags tempObj = null;
        clsError objError = null;
        DLTagDBOperations objTagTableOperations = null;
        clsTags objtags = null;

        objCaseTagTableOperations = new DLCaseTagDBOperations();
        objTagTableOperations = new DLTagDBOperations();

        pendingRecords = objCaseTagTableOperations.getAllPendingCaseTagsFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsCaseTags>();
            mPendingUpdateRecords = new ArrayList<clsCaseTags>();
            for (int index = 0; index < pendingRecords.size(); index++) {
                // Each pending case tag is joined to its tag by local tag SLNo, so a tag that has
                // reached the server since the case tag was made can supply its server id.
                objtags = objTagTableOperations.getTagByTagslno(pendingRecords.get(index).getTagSLNo().intValue());
                tempObj = pendingRecords.get(index);
                // Fill in the server tag id when the case tag does not have one yet
                if (objtags != null && tempObj.getCaseTagTagID() <= 0) {
                    tempObj.setCaseTagTagID(objtags.getTagID());
                }

                // The split uses the case tag's own id, not the tag id filled in just above.
                if (pendingRecords.get(index).getCaseTagID() == 0) {
                    mPendingInsertRecords.add(tempObj);
                } else {
                    mPendingUpdateRecords.add(tempObj);
                }
            }


            if (mPendingInsertRecords.size() > 0) {
                objError = addCaseTagToServer(mPendingInsertRecords);
                mPendingInsertRecords.clear();
            }
            // The update batch runs even if the insert batch hit an error; only the last result is
            // returned.
            if (mPendingUpdateRecords.size() > 0) {
                objError = updateCaseTagsToServer(mPendingUpdateRecords);
                mPendingUpdateRecords.clear();
            }
        }


        return objError;
    }

    /**
     * Reads pending cases and sends new ones (case id 0) first, then edited ones, while
     * syncInProgress stays true. Returns the last error or a default success.
     */
    public clsError uploadCases() {
        List<clsCase> pendingRecords = null;
        List<clsCase> mPendingInsertRecords = null;
        List<clsCase> mPendingUpdateRecords = null;
        DLCaseDBOperations objCaseTableOperations = null;
        clsCase objCase = null;
        clsError objError = null;
        int lIndex = 0;

        objCaseTableOperations = new DLCaseDBOperations();
        pendingRecords = objCaseTableOperations.getPendingCasesFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsCase>();
            mPendingUpdateRecords = new ArrayList<clsCase>();

            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objCase = pendingRecords.get(lIndex);
                // A case id of 0 means the server has not assigned one yet.
                if (objCase.getCaseID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }

            pendingRecords.clear();
            pendingRecords = null;
            objCaseTableOperations = null;

            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                // addCases also re-points each accepted case's children to the new id before they
                // are uploaded themselves.
                objError = addCases(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }

            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                // Skipped if the insert batch cleared syncInProgress.
                objError = updateCases(mPendingUpdateRecords);
            }

            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending charges and sends new ones, then edited ones, while syncInProgress stays true.
     * Returns the last error or a default success.
     */
    public clsError uploadCharges() {
        DLChargesDBOperations objCaseCharges_Operations = null;
        List<clsCharge> pendingRecords = null;
        List<clsCharge> mPendingInsertRecords = null;
        List<clsCharge> mPendingUpdateRecords = null;
        clsCharge objCaseCharge = null;
        clsError objError = null;
        int lIndex = 0;

        objCaseCharges_Operations = new DLChargesDBOperations();
        pendingRecords = objCaseCharges_Operations.getPendingChargesFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsCharge>();
            mPendingUpdateRecords = new ArrayList<clsCharge>();

            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objCaseCharge = pendingRecords.get(lIndex);
                // A charge id of 0 marks a charge never sent; other ids are edits.
                if (objCaseCharge.getChargeID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }
            pendingRecords.clear();
            pendingRecords = null;
            objCaseCharges_Operations = null;

            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = addCharges(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }
            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                // Runs only if the insert batch left the sync running.
                objError = updateCharges(mPendingUpdateRecords);
            }
            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending credits, sends new ones (credit id 0) and then edited ones. Neither batch
     * checks syncInProgress, and it returns null when nothing is pending or the service gave no
     * error object.
     */
    public clsError uploadCredits() {
        DLCreditDBOperations objCreditDBOpers = new DLCreditDBOperations();
        List<clsCredit> allPendingCreditsRecords = objCreditDBOpers.getAllPendingCreditsFromDB();
        List<clsCredit> arrayPendingInsertCreditsList = null;
        List<clsCredit> arrayPendingUpdateCreditsList = null;
        clsError objError = null;

        if (allPendingCreditsRecords != null) {
            // ArrayList batches satisfy the casts in addCreditsToServer and updateCreditsToServer.
            arrayPendingInsertCreditsList = new ArrayList<clsCredit>();
            arrayPendingUpdateCreditsList = new ArrayList<clsCredit>();

            for (int index = 0; index < allPendingCreditsRecords.size(); index++) {
                if (allPendingCreditsRecords.get(index).getCreditID() == 0) {
                    arrayPendingInsertCreditsList.add(allPendingCreditsRecords.get(index));
                } else {
                    arrayPendingUpdateCreditsList.add(allPendingCreditsRecords.get(index));
                }
            }

            if (arrayPendingInsertCreditsList.size() > 0) {
                objError = this.addCreditsToServer(arrayPendingInsertCreditsList);
                arrayPendingInsertCreditsList.clear();
                arrayPendingInsertCreditsList = null;
            }

            if (arrayPendingUpdateCreditsList.size() > 0) {
                // When both batches run, the update batch's error replaces the insert batch's.
                objError = this.updateCreditsToServer(arrayPendingUpdateCreditsList);
                arrayPendingUpdateCreditsList.clear();
                arrayPendingUpdateCreditsList = null;
            }
        }

        objCreditDBOpers = null;

        return objError;
    }

    /**
     * Reads pending events and sends new ones, then edited ones, while syncInProgress stays true.
     * Returns the last error or a default success.
     */
    public clsError uploadEvents() {
        List<clsEvent> pendingRecords = null;
        List<clsEvent> mPendingInsertRecords = null;
        List<clsEvent> mPendingUpdateRecords = null;
        DLEventDBOperations objEventsTableOperations = null;
        clsEvent objEvent = null;
        clsError objError = null;
        int lIndex = 0;

        objEventsTableOperations = new DLEventDBOperations();
        pendingRecords = objEventsTableOperations.getPendingEventsFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsEvent>();
            mPendingUpdateRecords = new ArrayList<clsEvent>();

            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objEvent = pendingRecords.get(lIndex);
                // An event id of 0 goes to the insert batch.
                if (objEvent.getEventID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }
            pendingRecords.clear();
            pendingRecords = null;
            objEventsTableOperations = null;

            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = addEvents(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }

            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                // A stopping code from the insert batch skips this batch.
                objError = updateEvents(mPendingUpdateRecords);
            }

            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Sends pending file data in two steps: addFiles for uploads, then updateFiles for deletions.
     */
    public clsError uploadFiles() {
        clsError objError = null;

        objError = addFiles();
        // The result of addFiles is replaced by updateFiles' result, so only the delete step's
        // outcome, or the default success, is returned.
        objError = updateFiles();

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending firm contacts, logs each one with its id, and sends new ones (person id 0) and
     * then edited ones while syncInProgress stays true. Returns the last error or a default
     * success.
     */
    public clsError uploadFirmPersons() {
        DLFirmPersonOperations mFirmPersonOperations = new DLFirmPersonOperations();
        List<clsCasePerson> mainRecordsList = mFirmPersonOperations.getPendingFirmPersonsFromDB();
        List<clsCasePerson> mPendingInsertRecordsList = null;
        List<clsCasePerson> mPendingUpdateRecordsList = null;

        clsError objError = null;

        if (mainRecordsList != null) {
            mPendingInsertRecordsList = new ArrayList<clsCasePerson>();
            mPendingUpdateRecordsList = new ArrayList<clsCasePerson>();
            for (clsCasePerson mClsCasePerson : mainRecordsList) {
                // A person id of 0 means the contact was created on the device and has no server
                // id yet.
                if (mClsCasePerson.getPersonID() == 0) {
                    Log.d("BLBGCmnUploadOpers", "firm person insert records:" + mClsCasePerson.getPersonID());
                    mPendingInsertRecordsList.add(mClsCasePerson);
                } else {
                    Log.d("BLBGCmnUploadOpers", "firm person update records:" + mClsCasePerson.getPersonID());
                    mPendingUpdateRecordsList.add(mClsCasePerson);
                }
            }

            mainRecordsList.clear();
            mainRecordsList = null;
            mFirmPersonOperations = null;


            // The size check and the syncInProgress check are nested here, so the batch list is
            // cleared even when the sync has stopped and nothing was sent.
            if (mPendingInsertRecordsList.size() > 0) {
                if (SharedVariables.syncInProgress) {
                    objError = addFirmPersonsToServer(mPendingInsertRecordsList);
                }
                mPendingInsertRecordsList.clear();
            }
            if (mPendingUpdateRecordsList.size() > 0) {
                if (SharedVariables.syncInProgress) {
                    // Runs only while the sync is still going; a stopping code from the insert
                    // batch skips it.
                    objError = updateFirmPersonsToServer(mPendingUpdateRecordsList);
                }
                mPendingUpdateRecordsList.clear();
            }
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }
        return objError;
    }

    /**
     * Reads places pending upload, logs each with its id, and sends new ones (place id 0) and then
     * edited ones. Neither batch checks syncInProgress, and it returns null when nothing was sent.
     */
    public clsError uploadFirmplaces() {
        DLFirmPlacesOperations mPlaceOperations = new DLFirmPlacesOperations();
        List<clsPlace> pendingPlacesList = mPlaceOperations.getUploadPendingPlacesList();
        List<clsPlace> mPendingInsertRecordsList = null;
        List<clsPlace> mPendingUpdateRecordsList = null;

        clsError objError = null;

        if (pendingPlacesList != null) {
            mPendingInsertRecordsList = new ArrayList<clsPlace>();
            mPendingUpdateRecordsList = new ArrayList<clsPlace>();
            for (clsPlace mClsPlace : pendingPlacesList) {
                // A place id of 0 marks an insert.
                if (mClsPlace.getPlaceID() == 0) {
                    Log.d("BLBGCmnUploadOpers", "firm place insert records:" + mClsPlace.getPlaceID());
                    mPendingInsertRecordsList.add(mClsPlace);
                } else {
                    Log.d("BLBGCmnUploadOpers", "firm place Update records:" + mClsPlace.getPlaceID());
                    mPendingUpdateRecordsList.add(mClsPlace);
                }
            }

            pendingPlacesList.clear();
            pendingPlacesList = null;
            mPlaceOperations = null;


            if (mPendingInsertRecordsList.size() > 0) {
                objError = addFirmPlacesToServer(mPendingInsertRecordsList);
            }

            if (mPendingUpdateRecordsList.size() > 0) {
                // Runs after the insert batch whatever its result; the returned error is the last
                // one.
                objError = updateFirmPlacesToServer(mPendingUpdateRecordsList);
            }
        }
        return objError;
    }

    /**
     * Reads pending future payments and sends those with id 0 as new rows. Returns null when there
     * are none, or when the service gave no usable response.
     */
    public clsError uploadFuturePayments() {
        DLFuturePaymentDBOperations objFuturePaymentsDBOpers = new DLFuturePaymentDBOperations();
        List<clsFuturePayments> allPendingFuturePaymentsRecords = objFuturePaymentsDBOpers.getAllPendingFuturePaymentsFromDB();
        List<clsFuturePayments> arrayPendingInsertFuturePaymentsList = null;
        List<clsFuturePayments> arrayPendingUpdateFuturePaymentsList = null;
        clsError objError = null;

        if (allPendingFuturePaymentsRecords != null) {
            arrayPendingInsertFuturePaymentsList = new ArrayList<clsFuturePayments>();
            arrayPendingUpdateFuturePaymentsList = new ArrayList<clsFuturePayments>();

            for (int index = 0; index < allPendingFuturePaymentsRecords.size(); index++) {
                // Only rows with id 0 are sent by this method.
                if (allPendingFuturePaymentsRecords.get(index).getFuturePaymentID() == 0) {
                    arrayPendingInsertFuturePaymentsList.add(allPendingFuturePaymentsRecords.get(index));
                } else {
                    arrayPendingUpdateFuturePaymentsList.add(allPendingFuturePaymentsRecords.get(index));
                }
            }

            if (arrayPendingInsertFuturePaymentsList.size() > 0) {
                objError = this.addFuturePaymentsToServer(arrayPendingInsertFuturePaymentsList);
                arrayPendingInsertFuturePaymentsList.clear();
            }
            // Empties the list loaded from the table once the batch has been handled.
            allPendingFuturePaymentsRecords.clear();
        }

        return objError;
    }

    /**
     * Sends every hours note that is pending upload as one insert batch, while syncInProgress is
     * true. Returns the error or a default success.
     */
    public clsError uploadHoursNotes() {
        List<clsHoursNotes> allPendingHourNotesRecords = null;
        DLHoursNotesDBOperations objHourNotesDBOperations = new DLHoursNotesDBOperations();
        clsError objError = null;
        allPendingHourNotesRecords = objHourNotesDBOperations.getAllUploadPendingHoursNotes();

        if (allPendingHourNotesRecords != null && allPendingHourNotesRecords.size() > 0) {

            if (SharedVariables.syncInProgress) {
                // The cast requires getAllUploadPendingHoursNotes to return an ArrayList; any
                // other List type throws ClassCastException here.
                objError = addHoursNotesToServer((ArrayList<clsHoursNotes>) allPendingHourNotesRecords);
            }
            allPendingHourNotesRecords.clear();
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending hours-spent rows, sends new ones (id 0) and then edited ones while
     * syncInProgress stays true. Returns the last error or a default success.
     */
    public clsError uploadHoursSpent() {
        DLHoursSpentDBOperations objHourSpentDBOperations = new DLHoursSpentDBOperations();
        List<clsHoursSpent> allPendingHoursRecords = objHourSpentDBOperations.getAllUploadPendingHoursSpent();
        List<clsHoursSpent> arrayPendingInsertHoursSpentList = null;
        List<clsHoursSpent> arrayPendingUpdateHoursSpentList = null;
        clsError objError = null;

        if (allPendingHoursRecords != null) {
            arrayPendingInsertHoursSpentList = new ArrayList<clsHoursSpent>();
            arrayPendingUpdateHoursSpentList = new ArrayList<clsHoursSpent>();

            for (int index = 0; index < allPendingHoursRecords.size(); index++) {
                // An hours-spent id of 0 goes to the insert batch, whose notes are stamped with
                // the new id.
                if (allPendingHoursRecords.get(index).getHoursSpentID() == 0) {
                    arrayPendingInsertHoursSpentList.add(allPendingHoursRecords.get(index));
                } else {
                    arrayPendingUpdateHoursSpentList.add(allPendingHoursRecords.get(index));
                }
            }

            if (arrayPendingInsertHoursSpentList.size() > 0) {
                if (SharedVariables.syncInProgress) {
                    // The batch is built as an ArrayList above, so this cast holds.
                    objError = this.addHoursSpentToServer((ArrayList<clsHoursSpent>) arrayPendingInsertHoursSpentList);
                }
                arrayPendingInsertHoursSpentList.clear();
            }

            if (arrayPendingUpdateHoursSpentList.size() > 0) {
                if (SharedVariables.syncInProgress) {
                    // Runs only if the insert batch left the sync running.
                    objError = this.updateHoursSpentToServer((ArrayList<clsHoursSpent>) arrayPendingUpdateHoursSpentList);
                }
                arrayPendingUpdateHoursSpentList.clear();
            }
            allPendingHoursRecords.clear();
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }
        return objError;
    }

    /**
     * Reads pending invoice items and sends new ones (id 0) and then edited ones. It does not
     * check syncInProgress, and it returns null when nothing was sent.
     */
    public clsError uploadInvoiceItems() {
        List<clsInvoiceItems> allPendingInvoiceItemsRecords = null;
        DLInvoiceItemsDBOperations objItemsDBOpers = new DLInvoiceItemsDBOperations();
        allPendingInvoiceItemsRecords = objItemsDBOpers.getAllPendingInvoiceitems();
        List<clsInvoiceItems> arrayPendingInsertingItemsList = null;
        List<clsInvoiceItems> arrayPendingUpdateItemsList = null;
        clsError objError = null;

        if (allPendingInvoiceItemsRecords != null) {
            arrayPendingInsertingItemsList = new ArrayList<clsInvoiceItems>();
            arrayPendingUpdateItemsList = new ArrayList<clsInvoiceItems>();

            for (int index = 0; index < allPendingInvoiceItemsRecords.size(); index++) {
                // An item id of 0 marks an insert.
                if (allPendingInvoiceItemsRecords.get(index).getInvoiceItemID() == 0) {
                    arrayPendingInsertingItemsList.add(allPendingInvoiceItemsRecords.get(index));
                } else {
                    arrayPendingUpdateItemsList.add(allPendingInvoiceItemsRecords.get(index));
                }
            }

            if (arrayPendingInsertingItemsList.size() > 0) {
                objError = this.addInvoicesItemsToServer(arrayPendingInsertingItemsList);
                arrayPendingInsertingItemsList.clear();
            }

            if (arrayPendingUpdateItemsList.size() > 0) {
                // The update batch's result replaces the insert batch's when both run.
                objError = this.updateInvoicesItemsToServer(arrayPendingUpdateItemsList);
                arrayPendingUpdateItemsList.clear();
            }
        }
        return objError;
    }

    /**
     * Reads pending invoices and sends new ones (invoice id 0) and then edited ones. It does not
     * check syncInProgress, and it returns null when nothing was sent.
     */
    public clsError uploadInvoices() {
        DLInvoicesDBOperations objInvoiceDBOpers = new DLInvoicesDBOperations();
        List<clsInvoices> allPendingInvoicesRecords = objInvoiceDBOpers.getPendingInvoicesFromDB();
        List<clsInvoices> arrayPendingInsertingInvoicesList = null;
        List<clsInvoices> arrayPendingUpdateInvoicesList = null;
        clsError objError = null;

        if (allPendingInvoicesRecords != null) {
            arrayPendingInsertingInvoicesList = new ArrayList<clsInvoices>();
            arrayPendingUpdateInvoicesList = new ArrayList<clsInvoices>();

            for (int index = 0; index < allPendingInvoicesRecords.size(); index++) {
                // An invoice id of 0 goes to the insert batch, which also links payments and items
                // to the new id.
                if (allPendingInvoicesRecords.get(index).getInvoiceID() == 0) {
                    arrayPendingInsertingInvoicesList.add(allPendingInvoicesRecords.get(index));
                } else {
                    arrayPendingUpdateInvoicesList.add(allPendingInvoicesRecords.get(index));
                }
            }

            if (arrayPendingInsertingInvoicesList.size() > 0) {
                objError = this.addInvoicesToServer(arrayPendingInsertingInvoicesList);
                arrayPendingInsertingInvoicesList.clear();
            }

            if (arrayPendingUpdateInvoicesList.size() > 0) {
                // Runs after the insert batch whatever its result.
                objError = this.updateInvoicesToServer(arrayPendingUpdateInvoicesList);
                arrayPendingUpdateInvoicesList.clear();
            }
        }
        return objError;
    }

    /**
     * Reads pending billable items and sends new ones (id 0) and then edited ones. It does not
     * check syncInProgress, and it returns null when nothing was sent.
     */
    public clsError uploadItems() {
        DLItemsDBOperations objItemsDBOpers = new DLItemsDBOperations();
        List<clsItems> allPendingItemsRecords = objItemsDBOpers.getAllPendingItemsFromDB();
        List<clsItems> arrayPendingInsertingItemsList = null;
        List<clsItems> arrayPendingUpdateItemsList = null;
        clsError objError = null;

        if (allPendingItemsRecords != null) {
            arrayPendingInsertingItemsList = new ArrayList<clsItems>();
            arrayPendingUpdateItemsList = new ArrayList<clsItems>();

            for (int index = 0; index < allPendingItemsRecords.size(); index++) {
                // An item id of 0 marks an insert; other ids are edits.
                if (allPendingItemsRecords.get(index).getItemID() == 0) {
                    arrayPendingInsertingItemsList.add(allPendingItemsRecords.get(index));
                } else {
                    arrayPendingUpdateItemsList.add(allPendingItemsRecords.get(index));
                }
            }

            if (arrayPendingInsertingItemsList.size() > 0) {
                objError = this.addItemsToServer(arrayPendingInsertingItemsList);
                arrayPendingInsertingItemsList.clear();
            }

            if (arrayPendingUpdateItemsList.size() > 0) {
                // When both batches run, this result is the one returned.
                objError = this.updateItemsToServer(arrayPendingUpdateItemsList);
                arrayPendingUpdateItemsList.clear();
            }
        }
        return objError;
    }

    /**
     * Reads pending memos and sends new ones, then edited ones, while syncInProgress stays true.
     * Returns the last error or a default success.
     */
    public clsError uploadMemos() {
        List<clsMemo> pendingRecords = null;
        List<clsMemo> mPendingInsertRecords = null;
        List<clsMemo> mPendingUpdateRecords = null;
        DLMemoDBOperations objMemosTableOperations = null;
        clsMemo objMemo = null;
        clsError objError = null;
        int lIndex = 0;

        objMemosTableOperations = new DLMemoDBOperations();
        pendingRecords = objMemosTableOperations.getPendingMemosFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsMemo>();
            mPendingUpdateRecords = new ArrayList<clsMemo>();

            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objMemo = pendingRecords.get(lIndex);
                // A memo id of 0 goes to the insert batch.
                if (objMemo.getMemoID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }
            pendingRecords.clear();
            pendingRecords = null;
            objMemosTableOperations = null;

            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = addMemos(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }

            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                // Edited memos may produce conflicted copies inside updateMemos.
                objError = updateMemos(mPendingUpdateRecords);
            }

            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending payments and sends new ones (payment id 0) and then edited ones. It does not
     * check syncInProgress, and it returns null when nothing was sent.
     */
    public clsError uploadPayments() {
        DLPaymentDBOperations objPaymentDBOpers = new DLPaymentDBOperations();
        List<clsPayment> allPendingPaymentsRecords = objPaymentDBOpers.getPendingPaymentsFromDB();
        List<clsPayment> arrayPendingInsertingPaymentsList = null;
        List<clsPayment> arrayPendingUpdatePaymentsList = null;
        clsError objError = null;

        if (allPendingPaymentsRecords != null) {
            arrayPendingInsertingPaymentsList = new ArrayList<clsPayment>();
            arrayPendingUpdatePaymentsList = new ArrayList<clsPayment>();

            for (int index = 0; index < allPendingPaymentsRecords.size(); index++) {
                // A payment id of 0 marks an insert.
                if (allPendingPaymentsRecords.get(index).getPaymentID() == 0) {
                    arrayPendingInsertingPaymentsList.add(allPendingPaymentsRecords.get(index));
                } else {
                    arrayPendingUpdatePaymentsList.add(allPendingPaymentsRecords.get(index));
                }
            }

            if (arrayPendingInsertingPaymentsList.size() > 0) {
                objError = this.addPaymentsToServer(arrayPendingInsertingPaymentsList);
                arrayPendingInsertingPaymentsList.clear();
            }

            if (arrayPendingUpdatePaymentsList.size() > 0) {
                // Runs after the insert batch whatever its result.
                objError = this.updatePaymentsToServer(arrayPendingUpdatePaymentsList);
                arrayPendingUpdatePaymentsList.clear();
            }
        }
        return objError;
    }

    /**
     * Reads pending person addresses and sends new ones, then edited ones, while syncInProgress
     * stays true. Returns the last error or a default success.
     */
    public clsError uploadPersonAddresses() {
        List<clsPersonAddress> pendingRecords = null;
        List<clsPersonAddress> mPendingInsertRecords = null;
        List<clsPersonAddress> mPendingUpdateRecords = null;
        DLPersonAddressDBOperations objPersonAddressDBoperations = null;
        clsPersonAddress objPersonAddress = null;
        clsError objError = null;
        int lIndex = 0;

        objPersonAddressDBoperations = new DLPersonAddressDBOperations();
        pendingRecords = objPersonAddressDBoperations.getPendingPersonAddressesFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsPersonAddress>();
            mPendingUpdateRecords = new ArrayList<clsPersonAddress>();

            for (lIndex = 0; lIndex <= pendingRecords.size() - 1; lIndex++) {
                objPersonAddress = pendingRecords.get(lIndex);
                // An address id of 0 goes to the insert batch.
                if (objPersonAddress.getAddressID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(lIndex));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(lIndex));
                }
            }
            pendingRecords.clear();
            pendingRecords = null;
            objPersonAddressDBoperations = null;

            if (mPendingInsertRecords.size() > 0 && SharedVariables.syncInProgress) {
                objError = addPersonAddresses(mPendingInsertRecords);
            }

            if (mPendingInsertRecords != null && mPendingInsertRecords.size() > 0) {
                mPendingInsertRecords.clear();
            }

            if (mPendingUpdateRecords.size() > 0 && SharedVariables.syncInProgress) {
                // A stopping code from the insert batch skips this batch.
                objError = updatePersonAddresses(mPendingUpdateRecords);
            }

            if (mPendingUpdateRecords != null && mPendingUpdateRecords.size() > 0) {
                mPendingUpdateRecords.clear();
            }
        }

        if (objError == null) {
            objError = new clsError(1, "", true);
        }

        return objError;
    }

    /**
     * Reads pending tags and sends those with tag id 0 as new rows. The new server ids are carried
     * onto the case tags that reference each tag.
     */
    public clsError uploadTags() {
        List<clsTags> pendingRecords = null;
        List<clsTags> mPendingInsertRecords = null;
        List<clsTags> mPendingUpdateRecords = null;
        DLTagDBOperations objTagTableOperations = null;
        clsError objError = null;

        objTagTableOperations = new DLTagDBOperations();
        pendingRecords = objTagTableOperations.getAllPendingTagsFromDB();

        if (pendingRecords != null) {
            mPendingInsertRecords = new ArrayList<clsTags>();
            mPendingUpdateRecords = new ArrayList<clsTags>();
            for (int index = 0; index < pendingRecords.size(); index++) {
                // The split is by tag id; only the insert batch is sent by this method.
                if (pendingRecords.get(index).getTagID() == 0) {
                    mPendingInsertRecords.add(pendingRecords.get(index));
                } else {
                    mPendingUpdateRecords.add(pendingRecords.get(index));
                }
            }
            if (mPendingInsertRecords.size() > 0) {
                objError = addTagToServer(mPendingInsertRecords);
                mPendingInsertRecords.clear();
                // Returns as soon as the insert batch is sent. With nothing to insert, it returns
                // null rather than a default success.
                return objError;
            }
        }
        return null;
    }

    /**
     * Reads pending taxes and sends those with tax id 0 as one insert batch. Returns that batch's
     * error, or null when none qualify.
     */
    public clsError uploadTaxes() {
        List<clsTaxes> pendingTaxesRecords = null;
        DLTaxDBOperations objTaxesDBOpers = new DLTaxDBOperations();
        pendingTaxesRecords = objTaxesDBOpers.getPendingTaxesFromDB();
        List<clsTaxes> arrayPendingInsertingTaxesList = null;
        clsError objError = null;

        if (pendingTaxesRecords != null) {
            arrayPendingInsertingTaxesList = new ArrayList<clsTaxes>();

            for (int index = 0; index < pendingTaxesRecords.size(); index++) {
                // Only taxes with id 0 are collected; rows that already have an id are not sent by
                // this method.
                if (pendingTaxesRecords.get(index).getTaxID() == 0) {
                    arrayPendingInsertingTaxesList.add(pendingTaxesRecords.get(index));
                }
            }

            if (arrayPendingInsertingTaxesList.size() > 0) {
                objError = this.addTaxesToServer(arrayPendingInsertingTaxesList);
                arrayPendingInsertingTaxesList.clear();
                // Returns as soon as the batch is handled. The null below covers an empty or
                // missing pending list.
                return objError;
            }
        }
        return null;
    }

}
