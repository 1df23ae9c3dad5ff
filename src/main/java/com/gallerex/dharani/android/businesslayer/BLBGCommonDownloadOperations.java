/*
 * Pulls every kind of record from the server during a background sync and mirrors it into the
 * local database, with one method per table. Most methods follow one pattern: send the credentials
 * and a last-sync time, split the returned rows into new rows to insert and newer rows to update,
 * then write both lists in batches. Paged tables repeat the request, using the newest server time
 * now stored in that table as the next cursor, until the server reports its records complete or
 * returns a code other than 1. Each method reports failure through the static flags in
 * SharedVariables (InvalidCredentialsOccured, syncInProgress, doesSyncFailed) and usually returns
 * the server's error object. Changed parent ids are collected in static lists in SharedVariables,
 * some of them shared between methods, then broadcast to whichever screens are open and cleared.
 */
package com.gallerex.dharani.android.businesslayer;

import static com.gallerex.dharani.android.SharedVariables.*;
import static com.gallerex.dharani.android.SharedVariables.getCredentials;
import static com.gallerex.dharani.android.SharedVariables.globalContext;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Log;
import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.Activities.getActivitiesRequest;
import com.gallerex.dharani.android.datalayer.Activities.getActivitiesResponse;
import com.gallerex.dharani.android.datalayer.Activities.wsGetActivities;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.getAttorneyAssignmentsRequest;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.getAttorneyAssignmentsResponse;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.wsGetAttorneyAssignments;
import com.gallerex.dharani.android.datalayer.BusinessAddress.DLBusinessAddressDBOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.BusinessAddress.getBusinessAddressesRequest;
import com.gallerex.dharani.android.datalayer.BusinessAddress.getBusinessAddressesResponse;
import com.gallerex.dharani.android.datalayer.BusinessAddress.wsGetBusinessAddresss;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.getCasesRequest;
import com.gallerex.dharani.android.datalayer.Case.getCasesResponse;
import com.gallerex.dharani.android.datalayer.Case.wsGetCases;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Charge.getChargesRequest;
import com.gallerex.dharani.android.datalayer.Charge.getChargesResponse;
import com.gallerex.dharani.android.datalayer.Charge.wsGetCharges;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.CreditPurchasePlansDBOperations;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlans;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.getPurchasePlansRequest;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.getPurchasePlansResponse;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.wsGetPurchasePlans;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Credits.getCreditsRequest;
import com.gallerex.dharani.android.datalayer.Credits.getCreditsResponse;
import com.gallerex.dharani.android.datalayer.Credits.wsGetCredits;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.CreditsPurchasesDBOperations;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.clsCreditsPurchase;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.getCreditsPurchaseRequest;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.getCreditsPurchaseResponse;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.wsGetCreditsPurchase;
import com.gallerex.dharani.android.datalayer.CreditsUsage.DLCreditsUsageDBOperations;
import com.gallerex.dharani.android.datalayer.CreditsUsage.clsCreditsUsage;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Employee.getAllEmployeesRequest;
import com.gallerex.dharani.android.datalayer.Employee.getAllEmployeesResponse;
import com.gallerex.dharani.android.datalayer.Employee.wsGetAllEmployees;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.Event.getEventsRequest;
import com.gallerex.dharani.android.datalayer.Event.getEventsResponse;
import com.gallerex.dharani.android.datalayer.Event.wsGetEvents;
import com.gallerex.dharani.android.datalayer.File.DLFileDBOperations;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.File.getFilesRequest;
import com.gallerex.dharani.android.datalayer.File.getFilesResponse;
import com.gallerex.dharani.android.datalayer.File.wsGetFiles;
import com.gallerex.dharani.android.datalayer.FirmCredits.getAvailableFirmCreditsRequest;
import com.gallerex.dharani.android.datalayer.FirmCredits.getAvailableFirmCreditsResponse;
import com.gallerex.dharani.android.datalayer.FirmCredits.getFirmCreditsUsageInfoRequest;
import com.gallerex.dharani.android.datalayer.FirmCredits.getFirmCreditsUsageInfoResponse;
import com.gallerex.dharani.android.datalayer.FirmCredits.wsGetAvailableFirmCredits;
import com.gallerex.dharani.android.datalayer.FirmCredits.wsGetFirmCreditsUsageInfo;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.FuturePayments.getFuturePaymentsRequest;
import com.gallerex.dharani.android.datalayer.FuturePayments.getFuturePaymentsResponse;
import com.gallerex.dharani.android.datalayer.FuturePayments.wsGetFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursNotes.DLHoursNotesDBOperations;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursNotes.getHoursNotesRequest;
import com.gallerex.dharani.android.datalayer.HoursNotes.getHoursNotesResponse;
import com.gallerex.dharani.android.datalayer.HoursNotes.wsGetHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.HoursSpent.getHoursSpentRequest;
import com.gallerex.dharani.android.datalayer.HoursSpent.getHoursSpentResponse;
import com.gallerex.dharani.android.datalayer.HoursSpent.wsGetHoursSpent;
import com.gallerex.dharani.android.datalayer.InvoiceItems.DLInvoiceItemsDBOperations;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.InvoiceItems.getInvoiceItemsRequest;
import com.gallerex.dharani.android.datalayer.InvoiceItems.getInvoiceItemsResponse;
import com.gallerex.dharani.android.datalayer.InvoiceItems.wsGetInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Invoices.getInvoicesRequest;
import com.gallerex.dharani.android.datalayer.Invoices.getInvoicesResponse;
import com.gallerex.dharani.android.datalayer.Invoices.wsGetInvoices;
import com.gallerex.dharani.android.datalayer.Items.DLItemsDBOperations;
import com.gallerex.dharani.android.datalayer.Items.clsItems;
import com.gallerex.dharani.android.datalayer.Items.getItemsRequest;
import com.gallerex.dharani.android.datalayer.Items.getItemsResponse;
import com.gallerex.dharani.android.datalayer.Items.wsGetItems;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Memo.getMemosRequest;
import com.gallerex.dharani.android.datalayer.Memo.getMemosResponse;
import com.gallerex.dharani.android.datalayer.Memo.wsGetMemos;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.DLAccesslevelDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.getAccessLevelsRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.getAccessLevelsResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.wsGetAccessLevels;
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
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.DLCategoriesDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.getCategoriesRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.getCategoriesResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.wsGetCategories;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.DLDatasetDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.clsDataSet;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.getDataSetsRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.getDataSetsResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.wsGetDataSets;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.DLEntityStatusDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.clsEntityStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.getEntityStatusRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.getEntityStatusResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.wsGetEntityStatus;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.Payment.getPaymentsRequest;
import com.gallerex.dharani.android.datalayer.Payment.getPaymentsResponse;
import com.gallerex.dharani.android.datalayer.Payment.wsGetPayments;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.DLPaymentGateWayPayFlowDBOperations;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.clsPaymentGateWayPayFlowIDs;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.getPaymentGateWayPayFlowIDsRequest;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.getPaymentGateWayPayFlowIDsResponse;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.wsGetPaymentGateWayPayFlowIDs;
import com.gallerex.dharani.android.datalayer.PersonAddress.DLPersonAddressDBOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.PersonAddress.getPersonAddressesRequest;
import com.gallerex.dharani.android.datalayer.PersonAddress.getPersonAddressesResponse;
import com.gallerex.dharani.android.datalayer.PersonAddress.wsGetPersonAddresss;
import com.gallerex.dharani.android.datalayer.Place.DLPlaceDBOperations;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.ServiceTypes.DLServiceTypeDBOperations;
import com.gallerex.dharani.android.datalayer.ServiceTypes.clsServiceTypes;
import com.gallerex.dharani.android.datalayer.ServiceTypes.getServiceTypesRequest;
import com.gallerex.dharani.android.datalayer.ServiceTypes.getServiceTypesResponse;
import com.gallerex.dharani.android.datalayer.ServiceTypes.wsGetServiceTypes;
import com.gallerex.dharani.android.datalayer.Taxes.DLTaxDBOperations;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;
import com.gallerex.dharani.android.datalayer.Taxes.getTaxesRequest;
import com.gallerex.dharani.android.datalayer.Taxes.getTaxesResponse;
import com.gallerex.dharani.android.datalayer.Taxes.wsGetTaxes;
import com.gallerex.dharani.android.datalayer.TimeZone.DLTimeZoneDBOperations;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.datalayer.TimeZone.clsgetTimeZoneRequest;
import com.gallerex.dharani.android.datalayer.TimeZone.clsgetTimeZoneResponse;
import com.gallerex.dharani.android.datalayer.TimeZone.wsGetTimeZones;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.casepersonlink.getCasePersonsCasesLinkRequest;
import com.gallerex.dharani.android.datalayer.casepersonlink.getCasePersonsCasesLinkResponse;
import com.gallerex.dharani.android.datalayer.casepersonlink.wsGetCasePersonsCasesLink;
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
import com.gallerex.dharani.android.datalayer.faxing.ClsDisplayFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.DLFaxingDBOperations;
import com.gallerex.dharani.android.datalayer.faxing.files.ClsFaxFiles;
import com.gallerex.dharani.android.datalayer.faxing.files.DLFaxFileDBOperations;
import com.gallerex.dharani.android.datalayer.faxing.files.getFaxFilesRequest;
import com.gallerex.dharani.android.datalayer.faxing.files.getFaxFilesResponse;
import com.gallerex.dharani.android.datalayer.faxing.files.wsGetFaxFiles;
import com.gallerex.dharani.android.datalayer.faxing.getFaxRequestsRequest;
import com.gallerex.dharani.android.datalayer.faxing.getFaxRequestsResponse;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.ClsFaxRecipientInfo;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.DLFaxRecipientsDBOperations;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.getFaxRecipientInfoRequest;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.getFaxRecipientInfoResponse;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.wsGetFaxRecipientInfo;
import com.gallerex.dharani.android.datalayer.faxing.wsGetFaxRequests;
import com.gallerex.dharani.android.datalayer.firmcontatcs.DLFirmPersonOperations;
import com.gallerex.dharani.android.datalayer.firmcontatcs.getMyContactsRequest;
import com.gallerex.dharani.android.datalayer.firmcontatcs.getMyContactsResponse;
import com.gallerex.dharani.android.datalayer.firmcontatcs.wsGetMyContacts;
import com.gallerex.dharani.android.datalayer.firmplaces.DLFirmPlacesOperations;
import com.gallerex.dharani.android.datalayer.firmplaces.getContactPlaceRequest;
import com.gallerex.dharani.android.datalayer.firmplaces.getContactPlaceResponse;
import com.gallerex.dharani.android.datalayer.firmplaces.wsGetContactPlace;
import com.gallerex.dharani.android.datalayer.tags.DLTagDBOperations;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.datalayer.tags.getTagsRequest;
import com.gallerex.dharani.android.datalayer.tags.getTagsResponse;
import com.gallerex.dharani.android.datalayer.tags.wsGetTags;
import com.gallerex.dharani.android.presentationlayer.LoginScreen;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each download method builds its own data-layer and web-service objects on every call, so an
 * instance holds only the preference helpers, the common operations helper and the credentials.
 * SharedVariables.globalContext must be set before an instance is created, because the field
 * initializers below read it.
 */
public class BLBGCommonDownloadOperations {

    private static final String TAG = null;
    /**
     * Preferences helper used for the admin flag, the activities-download flag and the table
     * download status. The separate blPreferencesOperations below serves the last-sync time and
     * time-zone reads, so both instances are in use.
     */
    private BLPreferencesOperations preferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);

    private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
    /**
     * Shared helper that parses server date strings and provides compareDates. Throughout this
     * class, compareDates(serverTimestamp, storedTimestamp) returning true is what lets a server
     * row replace the stored one.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    /**
     * Credentials are read once, when the instance is built, and sent with most requests.
     * getAvailableFirmCredits fetches them again instead, and the time-zone request sends a
     * service URL in their place.
     */
    private final clsCredentials credentials = SharedVariables.getCredentials();


    //DOWNLOAD SERVICE TYPES
    private clsError downloadServiceTypes() {
        // Fetches the service types changed since the last sync in a single request, with no
        // paging, and merges them into the local table. The method is private and is reached
        // through downloadOtherTables.
        wsGetServiceTypes objWsGetServiceTypes;
        getServiceTypesResponse objServiceResponse;
        getServiceTypesRequest objgetServiceTypesRequest;
        DLServiceTypeDBOperations objServiceTypeDBOperations;
        String LastUpdatedTime = "";
        clsError objError;
        List<clsServiceTypes> objTempListServiceTypes;
        List<clsServiceTypes> objTempListServiceTypesUpdate;
        objWsGetServiceTypes = new wsGetServiceTypes();
        // The stored last-sync time limits the reply to rows changed after it. The same time is
        // used by every table in this class for its first request.
        LastUpdatedTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        objgetServiceTypesRequest = new getServiceTypesRequest(credentials, LastUpdatedTime);
        objServiceResponse = objWsGetServiceTypes.getServiceTypes(objgetServiceTypesRequest);

        objServiceTypeDBOperations = new DLServiceTypeDBOperations();
        clsServiceTypes objTempService;
        objTempListServiceTypes = new ArrayList<>();
        objTempListServiceTypesUpdate = new ArrayList<>();
        objError = objServiceResponse.objError;
        // Error code 1 means success, and only then is the reply's list read. The branches below
        // treat 100 as rejected credentials, 3 as leaving the sync flags alone, and any other code
        // as a failed sync.
        if (objServiceResponse.objError.errorCode == 1) { // Success

            // A null list means there is nothing to merge. The method still returns the success
            // error object to its caller.
            if (objServiceResponse.arrayOfServiceTypes != null) {
                for (int jj = 0; jj < (objServiceResponse.arrayOfServiceTypes.size()); jj++) {
                    // The local row is looked up by its server id. A null result means the service
                    // type is new and goes to the insert batch.
                    objTempService = objServiceTypeDBOperations.getServiceTypeByServiceTypeId(objServiceResponse.arrayOfServiceTypes.get(jj).getServiceTypeID());
                    if (objTempService == null) {
                        objTempListServiceTypes.add(objServiceResponse.arrayOfServiceTypes.get(jj));
                    } else {
                        // An existing row is replaced only when compareDates is true for the
                        // server timestamp against the stored one; otherwise the server copy is
                        // dropped. Copying the local primary key onto the server object makes the
                        // later update hit the same row instead of adding a duplicate.
                        if (objBlCommonOperations.compareDates(objServiceResponse.arrayOfServiceTypes.get(jj).getServiceUpdatedTimestamp(), objTempService.getServiceUpdatedTimestamp())) {
                            objServiceResponse.arrayOfServiceTypes.get(jj).setId(objTempService.getId());
                            objTempListServiceTypesUpdate.add(objServiceResponse.arrayOfServiceTypes.get(jj));
                        }

                    }
                }
                // Inserts and updates are written as two batches after the loop, one call each,
                // and the lists are cleared once written.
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
            // Code 100 means the credentials were rejected. Setting all three flags stops the
            // running sync and marks it as failed for invalid credentials.
            SharedVariables.InvalidCredentialsOccured = true;
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        } else if (objError.errorCode == 3) { // sync state is left unchanged
        } else {
            // Any code other than 1, 100 and 3 stops the sync as failed. Code 3 falls into the
            // empty branch above and leaves every flag as it was.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        // The server's error object is returned unchanged, so the caller can tell success,
        // rejected credentials, code 3 and other failures apart.
        return objError;
    }


    //DOWNLOAD ACCESS LEVELS
    public clsError downloadAccessLevels() {
        // Fetches the changed access levels in a single request, merges them with the same
        // insert-or-newer-update rule used for service types, and on success asks an open profile
        // screen to refresh.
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
        // This request takes the last-sync time before the credentials, the reverse of the service
        // types request above.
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
                    // Looks up the stored access level by its server id; null sends the server row
                    // to the insert batch.
                    objTempAccessLevels = dlAccessLevelDbOperations.getAccessLevelByAccessLevelId(objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj).getAccessLevelID());
                    if (objTempAccessLevels == null) {
                        objListAccessLevels.add(objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj));
                    } else {
                        // A stored access level is replaced only when compareDates favours the
                        // server timestamp. The stored primary key is copied so the update
                        // overwrites the same row.
                        if (objBlCommonOperations.compareDates(objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj).getAccessLevelUpdatedTimestamp(), objTempAccessLevels.getAccessLevelUpdatedTimestamp())) {
                            objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj).setId(objTempAccessLevels.getId());
                            objTempListAccessLevels.add(objgetAccessLevelsResponse.getArrayOfAccessLevels().get(jj));
                        }


                    }
                }
            }
            // Unlike service types, the batch writes sit outside the null-list check. They are
            // harmless when the list was null, because both lists are then empty and both size
            // checks fail.
            if (objListAccessLevels != null && objListAccessLevels.size() > 0) {
                dlAccessLevelDbOperations.InsertAccessLevelToDB(objListAccessLevels);
                objListAccessLevels.clear();
            }

            if (objTempListAccessLevels != null && objTempListAccessLevels.size() > 0) {
                // UpdateAccessLevelInDB takes an ArrayList, hence the cast. The list was created
                // as an ArrayList a few lines up, so the cast holds.
                dlAccessLevelDbOperations.UpdateAccessLevelInDB((ArrayList<clsAccessLevel>) objTempListAccessLevels);
                objTempListAccessLevels.clear();
            }

            // The profile screen is told to refresh after any successful reply, even one that
            // changed nothing. The broadcast is sent from the calling thread, not through
            // runOnUiThread.
            if (SharedVariables.MyProfileScreen != null) {
                Intent intconfig = new Intent(SharedVariables.globalContext.getString(R.string.myProfileUiRefresh));
                SharedVariables.MyProfileScreen.sendBroadcast(intconfig);
            }
        } else if (clsError.errorCode == 100) {// Invalid Credentials
            // Rejected credentials: stop the sync and mark it as failed for invalid credentials.
            SharedVariables.InvalidCredentialsOccured = true;
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        } else if (clsError.errorCode == 3) {// sync state is left unchanged
        } else {
            // Any code other than 1, 100 and 3 stops the sync as failed.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
        }

        return clsError;
    }

    /**
     * Downloads time zones page by page. Unlike most tables here, every zone already stored is
     * sent to update as received, with no timestamp comparison.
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


        // The save and update lists are created once, outside the loop, and cleared after each
        // page's write, so rows from one page never carry into the next.
        arrayListToSaveTimeZones = new ArrayList<>();
        arrayListToUpdateTimeZones = new ArrayList<>();
        do {
            // Every pass reads the last-sync time from preferences again, rather than taking the
            // table's newest server time as the other paged methods do.
            lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
            // This request carries the service URL from resources, the last-sync time and the sync
            // start time; it sends no credentials.
            objgetTimeZoneRequest = new clsgetTimeZoneRequest(SharedVariables.globalContext.getString(R.string.service_url), lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            objgetTimeZoneResponse = objWsGetTimeZones.getTimeZonesFromServer(objgetTimeZoneRequest);
            objError = objgetTimeZoneResponse.getObjClsError();
            // Pages continue only while this code is 1 and the server has not set recordsComplete,
            // as checked in the loop condition below.
            if (objError.errorCode == 1) {//success
                arrayListTimeZones = objgetTimeZoneResponse.getTimeZoneArray();
                int i = 0;
                if (arrayListTimeZones != null) {
                    for (i = 0; i < arrayListTimeZones.size(); i++) {
                        // A zone missing locally is queued for insert. A zone found locally is
                        // queued for update without copying the local key onto it.
                        objTimeZoneReturnedByDB = dlTimeZoneDbOperations.getTimeZoneForTimeZoneId(arrayListTimeZones.get(i).getTimeZoneID());
                        if (objTimeZoneReturnedByDB == null) {
                            arrayListToSaveTimeZones.add(arrayListTimeZones.get(i));
                        } else {
                            arrayListToUpdateTimeZones.add(arrayListTimeZones.get(i));
                        }
                    }
                }

                // Each list is written only when it holds rows, then cleared for the next page.
                if (arrayListToSaveTimeZones.size() > 0) {
                    dlTimeZoneDbOperations.insertAllTimeZonesToDB(arrayListToSaveTimeZones);
                    arrayListToSaveTimeZones.clear();
                }
                if (arrayListToUpdateTimeZones.size() > 0) {
                    dlTimeZoneDbOperations.updateAllTimeZonesToDB(arrayListToUpdateTimeZones);
                    arrayListToUpdateTimeZones.clear();
                }

            } else if (objError.errorCode == 100) {
                // Rejected credentials stop the sync and mark it as failed for invalid
                // credentials; the loop then ends because the code is not 1.
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;

            } else if (objError.errorCode == 3) {

            } else {
                // Any code other than 1, 100 and 3 stops the sync as failed and ends the paging.
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }
        while (objError != null && objError.recordsComplete != true && objError.errorCode == 1);


        // Returns the error object of the last page requested.
        return objError;
    }

    /**
     * Pages through attorney assignments, decides insert, update or skip for each row through
     * checkAttorneyAssignmentInDB, and collects the case ids involved. Once paging ends, it
     * notifies the case detail and attorney screens on the home screen's UI thread.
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
        // The page size from SharedVariables is sent with every request, next to the cursor and
        // the sync start time.
        int records_count = SharedVariables.records_count;
        // The first page starts at the stored last-sync time. Later pages start at the newest
        // server time saved in the attorney assignment table, which is set at the end of each
        // pass.
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        do {

            objGetAttorneyAssignmentsRequest = new getAttorneyAssignmentsRequest(credentials, records_count, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            objGetAttorneyAssignmentsResponse = objWsGetAttorneyAssignments.GetAttorneyAssignmentsFromServer(objGetAttorneyAssignmentsRequest);
            // The loop condition below reads this error object, so a code other than 1 or a set
            // recordsComplete ends the paging after this page.
            objError = objGetAttorneyAssignmentsResponse.objError;
            if (objError.errorCode == 1) {//success
                attorneyAssignmentsJsonArray = objGetAttorneyAssignmentsResponse.attorneyAssignmentsArray;
                // A null JSON array skips the whole page but still advances the cursor and
                // re-checks the loop condition.
                if (null != attorneyAssignmentsJsonArray) {
                    attorneyAssignmentsArrayListToSave = new ArrayList<clsAttorneyAssignment>();
                    attorneyAssignmentsArrayListToUpdate = new ArrayList<clsAttorneyAssignment>();
                    clsAttorneyAssignment objCls = null;
                    // Opens the database if the shared handle was never created, since DaoMaster
                    // below needs it. A failure is only logged, and the DaoMaster is built
                    // regardless.
                    if (SharedVariables.legal_plex_db == null) {
                        try {
                            // Create Database
                            new DLLoginScreenOperations().createDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh DAO session is made for each page, handed to every lookup, and
                    // cleared after the loop so cached entities do not outlive the page.
                    DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
                    daoSession = master.newSession();
                    long[] temp = null;
                    for (int i = 0; i < attorneyAssignmentsJsonArray.length(); i++) {
                        try {
                            // checkAttorneyAssignmentInDB returns a pair. Element 0 is -1 when no
                            // local row exists, -2 when the row is to be skipped, and otherwise
                            // the local primary key. Element 1 is passed into the new object's
                            // fourth field. A null result skips the row entirely, including the
                            // case id collection.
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
                                // Any value other than -1 and -2 is the stored row's key and is
                                // reused so that the update replaces that row.
                                if (temp[0] != -1 && temp[0] != -2) {
                                    objCls = new clsAttorneyAssignment(temp[0], attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentID"), attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCaseID"), temp[1], attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCreatedByEmployeeID"), attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentEmployeeID"), attorneyAssignmentsJsonArray.getJSONObject(i).getBoolean("isAttorneyAssignmentDeleted"), false, objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentAddedTimestamp")), objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentUpdatedTimestamp")));
                                    attorneyAssignmentsArrayListToUpdate.add(objCls);
                                } else if (temp[0] == -1) {
                                    // A new row gets primary key 0, leaving the insert to assign
                                    // the real key.
                                    objCls = new clsAttorneyAssignment(0l, attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentID"), attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCaseID"), temp[1], attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentCreatedByEmployeeID"), attorneyAssignmentsJsonArray.getJSONObject(i).getInt("attorneyAssignmentEmployeeID"), attorneyAssignmentsJsonArray.getJSONObject(i).getBoolean("isAttorneyAssignmentDeleted"), false, objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentAddedTimestamp")), objBlCommonOperations.convertStringToDate(attorneyAssignmentsJsonArray.getJSONObject(i).getString("attorneyAssignmentUpdatedTimestamp")));
                                    attorneyAssignmentsArrayListToSave.add(objCls);
                                }

                            }

                        } catch (JSONException e) {
                            // A malformed row is logged and skipped, and the rest of the page is
                            // still processed and written.
                            e.printStackTrace();
                        }
                    }
                    // Clear the session after use
                    daoSession.clear();
                    // Inserts and updates are written as two batches once the whole page has been
                    // read, then the lists are cleared.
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
                // Rejected credentials stop the sync and mark it as failed for invalid
                // credentials.
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (objError.errorCode == 3) {

            } else {
                // Any code other than 1, 100 and 3 stops the sync as failed.
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }

            // Moves the cursor to the newest server time now stored, so the next request asks only
            // for rows updated after this page.
            lastSyncTime = objDLAttorneyAssignmentDBOperations.GetMaxServerTimeFromAttorneyAssignmentsDB();
        }
        while (objError != null && objError.recordsComplete != true && objError.errorCode == 1);

        // With a home screen present, the broadcasts run on its UI thread and the id list is
        // cleared there after sending. Without one, the list is cleared at once.
        if (SharedVariables.HomeScreenContext != null) {
            SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {

                public void run() {
                    // The client details screen gets the collected case ids so it can refresh the
                    // cases on show.
                    if (SharedVariables.attorneyCaseIdArray != null && SharedVariables.ClientDetailsScreenContext != null) {
                        ArrayList<Integer> requestArray = SharedVariables.attorneyCaseIdArray;
                        Intent broadcastIntentMyCases = new Intent(SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncbraodcast));
                        broadcastIntentMyCases.putExtra(SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncparamstring), requestArray);
                        SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntentMyCases);
                    }
                    // The attorney screen gets the same list under its own action and extra key.
                    if (SharedVariables.attorneyCaseIdArray != null && SharedVariables.AttorneyScreenContext != null) {
                        ArrayList<Integer> requestArray = SharedVariables.attorneyCaseIdArray;
                        Intent broadcastIntentMyCases = new Intent(SharedVariables.globalContext.getString(R.string.broadcastrelatedtocases));
                        broadcastIntentMyCases.putExtra(SharedVariables.globalContext.getString(R.string.casearrayids), requestArray);
                        SharedVariables.AttorneyScreenContext.sendBroadcast(broadcastIntentMyCases);
                    }
                    // Clearing and nulling the shared list lets the next download start with a
                    // fresh one.
                    if (SharedVariables.attorneyCaseIdArray != null) {
                        SharedVariables.attorneyCaseIdArray.clear();
                        SharedVariables.attorneyCaseIdArray = null;
                    }
                }
            });
        } else {
            // No home screen is open, so nobody is notified; the collected ids are dropped.
            if (SharedVariables.attorneyCaseIdArray != null) {
                SharedVariables.attorneyCaseIdArray.clear();
                SharedVariables.attorneyCaseIdArray = null;
            }
        }

        return objError;
    }

	
	/**
	 * Pages through business addresses, each of which belongs to a firm place that must already be
	 * stored locally. Rows whose place is missing are skipped and mark the sync as failed, while
	 * the rest of the page still loads.
	 */
	public clsError downloadBusinessAddresses(){
		Log.e(TAG, "downloadBusinessAddresses called");
		
		DLBusinessAddressDBOperations businessaddressDBOperations = new DLBusinessAddressDBOperations();
		wsGetBusinessAddresss wsgetBusinessAddresss = new wsGetBusinessAddresss();
		// The first page starts at the stored last-sync time; later pages use the business address
		// table's newest server time.
		String LastServerTime = blPreferencesOperations
				.getLastSyncTimeToPreferences();
		clsError downloadError;
		do {
			getBusinessAddressesResponse objBusinessAddressResponse = wsgetBusinessAddresss
					.getBusinessAddressFromServer(new getBusinessAddressesRequest(
							credentials, LastServerTime,
							SharedVariables.currentSyncStartedTimeFromServer));
			// The loop condition reads this error object, so paging stops on any code other than 1
			// or when recordsComplete is set.
			downloadError = objBusinessAddressResponse.objError;
			if (downloadError.errorCode == 1) {

				JSONArray businessAddresssJSONArray = objBusinessAddressResponse
						.businessAddressArray;
				if (businessAddresssJSONArray != null) {
					ArrayList<clsBusinessAddresses> businessAddresssToUpdate = new ArrayList<clsBusinessAddresses>();
					ArrayList<clsBusinessAddresses> businessAddresssToDownload = new ArrayList<clsBusinessAddresses>();
					
					// Place lookups go through the firm places table, so an address loads only
					// once its place is present there.
					DLFirmPlacesOperations dlFirmPlacesOperations = new DLFirmPlacesOperations();

					for (int i = 0; i < businessAddresssJSONArray.length(); i++) {
						try {
							// getJSONObject throws for an entry that is not an object; the catch
							// below then skips only that row.
							JSONObject businessAddressObj = businessAddresssJSONArray
									.getJSONObject(i);

							if (businessAddressObj != null) {
								// Finds the local place that holds this address, using the server
								// place id.
								clsPlace place = dlFirmPlacesOperations.getFirmPlacesByPlaceID(businessAddressObj
										.getInt("businessAddressPlaceID"));
								// The place id is recorded for the refresh broadcast before the
								// missing-place check, so even a skipped address still asks
								// screens to refresh its place.
								if(SharedVariables.BusinessAddressBusinessPlaceIdsArray == null)
									SharedVariables.BusinessAddressBusinessPlaceIdsArray = new ArrayList<>();
								if(!SharedVariables.BusinessAddressBusinessPlaceIdsArray.contains(businessAddressObj
										.getInt("businessAddressPlaceID")))
									SharedVariables.BusinessAddressBusinessPlaceIdsArray.add(businessAddressObj
											.getInt("businessAddressPlaceID"));
								// Without a local place the address cannot carry the place's local
								// key. The row is skipped and the sync is flagged as stopped and
								// failed, but the loop carries on with the next row.
								if(place == null){
									Log.e(TAG,"address get without place object");
									SharedVariables.syncInProgress = false;
									SharedVariables.doesSyncFailed = true;
									continue;
								}
								// Built with primary key 0, the server ids, the local place key
								// and the server timestamps; the value after the deleted flag is a
								// fixed false for every downloaded row.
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
								// A lookup by server address id decides between insert and update.
								clsBusinessAddresses businessAddressExisting = businessaddressDBOperations.getBusinessAddressByBusinessAddressId(businessAddressObj
										.getInt("businessAddressID"));
								// A new address goes to the insert batch as built, still with key
								// 0.
								if (businessAddressExisting == null) {
									businessAddresssToDownload
											.add(businessAddress);

								} else {
									// A stored address is replaced only when compareDates favours
									// the server timestamp; the stored key is copied so that the
									// update overwrites the same row.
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
							// A malformed row is logged and skipped; the other rows of the page
							// are still written.
							e.printStackTrace();
						}
					}
					//inserting downed businessAddresss 
					if (businessAddresssToDownload.size() > 0) {
						// New addresses are inserted as one batch per page.
						businessaddressDBOperations
						.InsertbusinessAddressesToDB(businessAddresssToDownload);
						businessAddresssToDownload.clear();
					}

					//updating existing businessAddresss 
					if (businessAddresssToUpdate.size() > 0) {
						// Changed addresses are updated as one batch per page.
						businessaddressDBOperations
						.UpdatebusinessAddressesInDB(businessAddresssToUpdate);
						businessAddresssToUpdate.clear();
					}
				}
			}else if(downloadError.errorCode == 100){
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
				
			}
			else if(downloadError.errorCode != 3){
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// Moves the cursor to the newest server time stored in the business address table.
			LastServerTime = businessaddressDBOperations
					.GetMaxServerTimeFrombusinessAddressDB();
		} while (downloadError != null && !downloadError.recordsComplete
				&& downloadError.errorCode == 1);
		
		// With a home screen present, the place ids are broadcast on its UI thread and cleared
		// there; otherwise they are cleared at once.
		if(SharedVariables.HomeScreenContext != null){
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The list holds place ids collected from the address rows.
					ArrayList<Integer> top5frequentBusinessAddresssIdArray = SharedVariables.BusinessAddressBusinessPlaceIdsArray;
					if(top5frequentBusinessAddresssIdArray != null){
						if(SharedVariables.ClientDetailsScreenContext != null){
							// This action and its extra key are looked up by numeric resource ids
							// rather than R.string names.
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230832));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230833), top5frequentBusinessAddresssIdArray);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntent);
						}
						if(SharedVariables.CasePersonsScreenContext != null){
							// The case persons screen receives the same place ids under a separate
							// action.
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(R.string.bcast_refresh_caselistscreen_after_sync_recieved));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230855), top5frequentBusinessAddresssIdArray);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(broadcastIntent);
						}
						// The contact detail screen is sent the same list, with the same extra key
						// as the case persons broadcast above.
						if(SharedVariables.FirmContactDetailScreen != null){
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230853));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230855), top5frequentBusinessAddresssIdArray);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(broadcastIntent);
						}
						
					}
					// Cleared after every screen has been sent the list, so the next sync collects
					// afresh.
					if(SharedVariables.BusinessAddressBusinessPlaceIdsArray != null){
						SharedVariables.BusinessAddressBusinessPlaceIdsArray.clear();
						SharedVariables.BusinessAddressBusinessPlaceIdsArray = null;
					}
					
				}
			});
		}else{
			// No home screen: nobody is notified, and the collected ids are dropped.
			if(SharedVariables.BusinessAddressBusinessPlaceIdsArray != null){
				SharedVariables.BusinessAddressBusinessPlaceIdsArray.clear();
				SharedVariables.BusinessAddressBusinessPlaceIdsArray = null;
			}
		}
		return downloadError;
	}
	
	/**
	 * Fetches the changed case categories in a single request, merges them, and broadcasts the ids
	 * of the inserted or updated categories to the home screen.
	 */
	public clsError downloadCaseCategories(){
		String LastServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();
		getCategoriesResponse res;
		
		// This request takes the last-sync time before the credentials.
		getCategoriesRequest getCaseCategoriesReq = new getCategoriesRequest(LastServerTime,credentials);
		
		wsGetCategories wsGetClientSMSAlert = new wsGetCategories();
		
		res = wsGetClientSMSAlert.getCategories(getCaseCategoriesReq);
		
		DLCategoriesDBOperations dlCaseCategories = new DLCategoriesDBOperations();
		List<clsCategory> insertRespCaseCategories = new ArrayList<clsCategory>();
		List<clsCategory> updateRespCaseCategories = new ArrayList<clsCategory>();
		
		// The shared categories id list is reset at the start, so ids left over from earlier runs
		// are dropped. downloadCases later adds its own category ids to this same list.
		if(SharedVariables.categoriesIdArray == null)
			SharedVariables.categoriesIdArray = new ArrayList<>();
		else
			SharedVariables.categoriesIdArray.clear();

		// The branches below use this error: 1 merges, 100 marks invalid credentials, 3 changes
		// nothing, anything else fails the sync.
		clsError downloadError  = res.clsError;
		if(downloadError.errorCode == 1){
			
			if(res.getArrayOfCategories() != null){
				
				for (int i=0;i<res.getArrayOfCategories().size();i++ ){
					
					// Looks up the stored category by server id; null means the category is new.
					clsCategory dbCaseCategoriesObj = dlCaseCategories.getCategoriesByCategoryID(res.getArrayOfCategories().get(i).getCategoryID());
					if(dbCaseCategoriesObj==null){
						//Case Category obj not available in DB, hence download the category obj
						insertRespCaseCategories.add(res.getArrayOfCategories().get(i));
						// Only categories that are inserted or updated are recorded; unchanged
						// ones do not reach the broadcast.
						SharedVariables.categoriesIdArray.add(res.getArrayOfCategories().get(i).getCategoryID());
					}
					else{
						// A stored category is replaced only when compareDates favours the server
						// timestamp, and the stored key is copied onto the server object.
						if(objBlCommonOperations.compareDates(res.getArrayOfCategories().get(i).getCategoryUpdatedTimestamp(), dbCaseCategoriesObj.getCategoryUpdatedTimestamp())){
							res.getArrayOfCategories().get(i).setId(dbCaseCategoriesObj.getId());
							updateRespCaseCategories.add(res.getArrayOfCategories().get(i));
							SharedVariables.categoriesIdArray.add(res.getArrayOfCategories().get(i).getCategoryID());
						}
					}
				}
				
				// New and changed categories are written as two separate batches after the loop.
				if(insertRespCaseCategories.size() > 0){
					dlCaseCategories.InsertCategoriesToDB(insertRespCaseCategories);
					insertRespCaseCategories.clear();
				}
				
				if(updateRespCaseCategories.size() >0){
					dlCaseCategories.UpdateCategoriesInDB(updateRespCaseCategories);
					updateRespCaseCategories.clear();
				}
				
				// The broadcast is sent straight from the calling thread, not through
				// runOnUiThread, and the list is left filled afterwards for the next method that
				// uses it.
				if(SharedVariables.HomeScreenContext != null) {
					// The action and extra key come from numeric resource ids.
					Intent intent = new Intent(SharedVariables.globalContext.getString(2131230856));
					intent.putIntegerArrayListExtra(SharedVariables.globalContext.getString(2131230857), SharedVariables.categoriesIdArray);
					SharedVariables.HomeScreenContext.sendBroadcast(intent);
				}
			}
			
			
		}else if(downloadError.errorCode == 100){
			// Rejected credentials stop the sync and mark it as failed for invalid credentials.
			SharedVariables.InvalidCredentialsOccured = true;
			
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			
		}
		else if(downloadError.errorCode != 3){
			// Any code other than 1, 100 and 3 stops the sync as failed.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		
		return downloadError;
	}
	
	/**
	 * Pages through the links between case persons and cases. Each link stores the local keys of
	 * its case and its person, found by their server ids, and the ids of both are collected for
	 * the refresh broadcasts.
	 */
	public clsError downloadCasePersonsLink(){
		final DLCasePersonLinkTableOperations dlCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
		final DLCasePersonDBOperations dlCasePersonTableOperations = new DLCasePersonDBOperations();
		DLCaseDBOperations dlCaseDBOperations = new DLCaseDBOperations();
		wsGetCasePersonsCasesLink wsgetCasePersonsCasesLink = new wsGetCasePersonsCasesLink();
		// The first page starts at the stored last-sync time; later pages use the link table's
		// newest server time.
		String LastServerTime = blPreferencesOperations
				.getLastSyncTimeToPreferences();
		clsError downloadError;
		do {
			getCasePersonsCasesLinkResponse objCasePersonsCaseLinkResponse = wsgetCasePersonsCasesLink
					.getCasePersonsCasesLinkFromServer(new getCasePersonsCasesLinkRequest(
							credentials, LastServerTime,
							SharedVariables.currentSyncStartedTimeFromServer));
			// The loop condition reads this error object, so paging ends on any code other than 1
			// or once recordsComplete is set.
			downloadError = objCasePersonsCaseLinkResponse.objError;
			if (downloadError.errorCode == 1) {

				JSONArray casePersonsCaseLinkJSONArray = objCasePersonsCaseLinkResponse
						.casePersonsCaseLinkArray;
				if (casePersonsCaseLinkJSONArray != null) {
					ArrayList<ClsCasePersons_CasesLink> casePersonsCaseLinksToUpdate = new ArrayList<ClsCasePersons_CasesLink>();
					ArrayList<ClsCasePersons_CasesLink> casePersonsCaseLinksToDownload = new ArrayList<ClsCasePersons_CasesLink>();

					for (int i = 0; i < casePersonsCaseLinkJSONArray.length(); i++) {
						try {
							// optJSONObject returns null for a non-object entry, and such entries
							// are skipped by the check below.
							JSONObject clientJSONObj = casePersonsCaseLinkJSONArray
									.optJSONObject(i);

							if (clientJSONObj != null) {
								// Case ids are gathered for the client details and case persons
								// screens.
								if(SharedVariables.casePersonLinkCasesIdArray == null)
									SharedVariables.casePersonLinkCasesIdArray = new ArrayList<>();
								if(!SharedVariables.casePersonLinkCasesIdArray.contains
										(casePersonsCaseLinkJSONArray.getJSONObject(i).
												getInt("casePersonCaseID")))
									SharedVariables.casePersonLinkCasesIdArray.add(casePersonsCaseLinkJSONArray.getJSONObject(i).
											getInt("casePersonCaseID"));
								
								// Person ids are gathered for the contact detail screen.
								// casePersonIdArray is also filled by downloadFirmPersons, so the
								// two methods share it.
								if(SharedVariables.casePersonIdArray == null)
									SharedVariables.casePersonIdArray = new ArrayList<>();
								if(!SharedVariables.casePersonIdArray.contains
										(clientJSONObj.
												getInt("casePersonID")))
									SharedVariables.casePersonIdArray.add(clientJSONObj.
											getInt("casePersonID"));
								// Local serial number of the case. Whatever getCaseSLNoForCaseId
								// returns for a case not stored locally is saved as is.
								long CaseSlNo = dlCaseDBOperations
										.getCaseSLNoForCaseId(clientJSONObj
												.getInt("casePersonCaseID"));
								clsCasePerson clsCasePerson = dlCasePersonTableOperations.getCasePersonByCasePersonId(clientJSONObj
										.getInt("casePersonID"));
								// The person key stays 0 when the person is not stored locally;
								// unlike business addresses, the link is still saved.
								long PersonSlNo = 0;
								if(clsCasePerson != null){
									PersonSlNo = clsCasePerson.getId();
								}
								
								
								// Built with primary key 0, the server ids and both local keys;
								// the fixed false follows the deleted flag, and the relationship
								// id comes last.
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
								// Looks up an existing link by its server link id to choose
								// between insert and update.
								ClsCasePersons_CasesLink casePersonsCaseLinkExisting = dlCasePersonLinkTableOperations
										.getCasePersonLinkByCasePersonLinkID(clientJSONObj
												.getInt("casePersonCaseLinkID"));
								if (casePersonsCaseLinkExisting == null) {
									casePersonsCaseLinksToDownload
											.add(casePersonsCaseLink);

								} else {
									// A stored link is replaced only when compareDates favours the
									// server timestamp, keeping the stored primary key.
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
							// A malformed row is logged and skipped; the rest of the page still
							// loads.
							e.printStackTrace();
						}
					}
					//inserting downed casePersonsCaseLinks 
					if (casePersonsCaseLinksToDownload.size() > 0) {
						// New links are inserted as one batch per page.
						dlCasePersonLinkTableOperations
						.insertCasePersonsCasesLinkListToDB(casePersonsCaseLinksToDownload);
						casePersonsCaseLinksToDownload.clear();
					}

					//updating existing casePersonsCaseLinks 
					if (casePersonsCaseLinksToUpdate.size() > 0) {
						// Changed links are updated as one batch per page.
						dlCasePersonLinkTableOperations
						.updateCasePersonsCasesLinkListToDB(casePersonsCaseLinksToUpdate);
						casePersonsCaseLinksToUpdate.clear();
					}
				}
			}else if(downloadError.errorCode == 100){
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
				
			}
			else if(downloadError.errorCode != 3){
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// Moves the cursor to the newest server time stored in the link table.
			LastServerTime = dlCasePersonLinkTableOperations
					.GetMaxServerTimeFromCasePerson_CasesLinkDB();
		} while (downloadError != null && !downloadError.recordsComplete
				&& downloadError.errorCode == 1);
		
		
		// With a home screen present, both id lists are broadcast on its UI thread and cleared
		// there; otherwise both are cleared at once.
		if(SharedVariables.HomeScreenContext != null){
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					// The person id list may also hold ids added by downloadFirmPersons earlier in
					// the same sync.
					ArrayList<Integer> casePersonsIdArray = SharedVariables.casePersonIdArray;
					if(casePersonsIdArray != null){
						if(SharedVariables.FirmContactDetailScreen != null){
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230847));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230838), casePersonsIdArray);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(broadcastIntent);
						}
						// Cleared inside the Runnable after sending; when no contact detail screen
						// is open, the ids are simply dropped.
						SharedVariables.casePersonIdArray.clear();
						SharedVariables.casePersonIdArray = null;
					}
					
					// Case ids go to the client details and case persons screens.
					ArrayList<Integer> casesIdArray = SharedVariables.casePersonLinkCasesIdArray;
					if(casesIdArray != null){
						if(SharedVariables.ClientDetailsScreenContext != null){
							// The action and extra key come from numeric resource ids.
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230832));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230833), casesIdArray);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntent);
						}
						if(SharedVariables.CasePersonsScreenContext != null){
							// The case persons screen is told that case relationships changed,
							// with the case ids as its payload.
							Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(R.string.bcast_case_relationship_added_to_clientsidepanel));
							broadcastIntent.putExtra(SharedVariables.globalContext.getString(R.string.keys_broadcast_to_parent_updated_parent_idarray), casesIdArray);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(broadcastIntent);
						}
						
						// Cleared once both screens have been sent the list.
						SharedVariables.casePersonLinkCasesIdArray.clear();
						SharedVariables.casePersonLinkCasesIdArray = null;
					}
					
				}
			});
		}else{
			// No home screen: both collected lists are dropped without any broadcast.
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

    /**
     * This method will get the place and cases link information from web service and store it in local database.
     * @return  returns custom error code info.
     */
    public clsError downloadCasePlaceLink() {
        // Data-layer helpers for the link table, places and cases; the last two are used only to
        // find local keys.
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
        // Each pass requests one page, starting from the last-sync time and then from the link
        // table's newest server time.
        do {
            //create request object and pass credentials info and last sync time info to it
            casePlaceLinkInfoRequest = new getCasePlaceLinkInfoRequest(credentials, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            //make a web request to get CasePlaceLink info from server
            casePlaceLinkInfoResponse = webGetPlaceLinkInfo.getCasePlaceLinkFromServer(casePlaceLinkInfoRequest);
            //get error object to local custom error object
            objError = casePlaceLinkInfoResponse.objError;
            // Only a code of 1 reads the page; the other codes are handled in the else branch
            // below.
            if (objError.errorCode == 1) {
                //get casePlacesLink JSONArray from web response
                casePlacesLinkArray = casePlaceLinkInfoResponse.casePlacesLinkArray;
                // A null array skips the page but still advances the cursor.
                if (casePlacesLinkArray != null) {
                    //store newly get place info to local database
                    clsCasePlaceLinkArrayList = new ArrayList<>();
                    clsCasePlaceLinkUpdateArrayList = new ArrayList<>();
                    // Each entry is read once with optJSONObject and again through getJSONObject
                    // while building the link.
                    for (int i = 0; i < casePlacesLinkArray.length(); i++) {
                        casePlacesLink = casePlacesLinkArray.optJSONObject(i);
                        try {
                            // Case ids are gathered for the client details and case persons
                            // screens.
                            if (SharedVariables.casePlaceLinkCasesIdArray == null)
                                SharedVariables.casePlaceLinkCasesIdArray = new ArrayList<>();
                            if (!SharedVariables.casePlaceLinkCasesIdArray.contains(casePlacesLink.getInt("casePlaceCaseID")))
                                SharedVariables.casePlaceLinkCasesIdArray.add(casePlacesLink.getInt("casePlaceCaseID"));
                            // Place ids are gathered for the contact detail screen. placeIdArray
                            // is shared with downloadFirmPlaces.
                            if (SharedVariables.placeIdArray == null)
                                SharedVariables.placeIdArray = new ArrayList<>();
                            if (!SharedVariables.placeIdArray.contains(casePlacesLink.getInt("casePlaceID")))
                                SharedVariables.placeIdArray.add(casePlacesLink.getInt("casePlaceID"));
                            if (casePlacesLink != null) {
                                // Local serial number of the case, taken as returned even when the
                                // case is not stored locally.
                                long localCaseId = casesDBOperations.getCaseSLNoForCaseId(casePlacesLink.getInt("casePlaceCaseID"));
                                clsPlace objPlaceForNewPlaceLink = placeDBOperations.getPlaceByPlaceId(casePlacesLink.getInt("casePlaceID"));
                                // The place key stays 0 when the place is not stored; the link is
                                // still saved.
                                long localPlaceId = 0;
                                if (objPlaceForNewPlaceLink != null) {
                                    localPlaceId = objPlaceForNewPlaceLink.getId();
                                }
                                // Built with key 0, the server ids, both local keys, the
                                // relationship id, the deleted flag, a fixed false and the two
                                // server timestamps.
                                clsCasePlaceLink objNewCasePlaceLink = new clsCasePlaceLink(0L, casePlacesLinkArray.getJSONObject(i).getInt("casePlaceCaseLinkID"), casePlacesLinkArray.getJSONObject(i).getInt("casePlaceCaseID"), localCaseId, casePlacesLinkArray.getJSONObject(i).getInt("casePlaceID"), localPlaceId, casePlacesLinkArray.getJSONObject(i).getInt("casePlaceCaseLinkCreatedByEmployeeID"), casePlacesLinkArray.getJSONObject(i).getInt("casePlaceRelationshipID"), casePlacesLinkArray.getJSONObject(i).getBoolean("isCasePlaceLinkDeleted"), false, objBlCommonOperations.convertStringToDate(casePlacesLinkArray.getJSONObject(i).getString("casePlaceAddedTimestamp")), objBlCommonOperations.convertStringToDate(casePlacesLinkArray.getJSONObject(i).getString("casePlaceUpdatedTimestamp")));
                                // An existing link is found by its server link id; null means the
                                // link is new.
                                clsCasePlaceLink objUpdatedCasePlaceLink = placeLinkTableOperations.getCasePlaceLinkByCasePersonLinkID(casePlacesLink.getInt("casePlaceCaseLinkID"));
                                if (objUpdatedCasePlaceLink == null) {
                                    clsCasePlaceLinkArrayList.add(objNewCasePlaceLink);
                                } else {
                                    // A stored link is replaced only when compareDates favours the
                                    // server timestamp, keeping the stored key.
                                    if (objBlCommonOperations.compareDates(objNewCasePlaceLink.getCasePlaceUpdatedTimestamp(), objUpdatedCasePlaceLink.getCasePlaceUpdatedTimestamp())) {
                                        objNewCasePlaceLink.setId(objUpdatedCasePlaceLink.getId());
                                        clsCasePlaceLinkUpdateArrayList.add(objNewCasePlaceLink);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed row is logged and skipped; the page is still written.
                            e.printStackTrace();
                        }
                    }
                    // New links are inserted as one batch per page, then the list is cleared.
                    if (clsCasePlaceLinkArrayList.size() > 0) {
                        placeLinkTableOperations.insertCasePlaceCasesLinkListToDB(clsCasePlaceLinkArrayList);
                        clsCasePlaceLinkArrayList.clear();
                    }
                    // Changed links are updated as one batch per page, then the list is cleared.
                    if (clsCasePlaceLinkUpdateArrayList.size() > 0) {
                        placeLinkTableOperations.updateCasePlaceCasesLinkListToDB(clsCasePlaceLinkUpdateArrayList);
                        clsCasePlaceLinkUpdateArrayList.clear();
                    }
                }
            } else {
                if (objError.errorCode == 100) {
                    // Rejected credentials stop the sync and mark it as failed for invalid
                    // credentials.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objError.errorCode != 3) {
                    // Any code other than 100 and 3 in this branch stops the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }

            }
            // Moves the cursor to the newest server time stored in the case-place link table.
            lastSyncTime = placeLinkTableOperations.GetMaxServerTimeFromCasePlace_CasesLinkDB();
        } while (objError != null && !objError.recordsComplete && objError.errorCode == 1);

        // With a home screen present, both id lists are broadcast on its UI thread and cleared
        // there; otherwise they are cleared at once.
        if (SharedVariables.HomeScreenContext != null) {
            SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The place ids may also include ids gathered by downloadFirmPlaces earlier in
                    // the same sync.
                    ArrayList<Integer> placeIdArrayForUpdate = SharedVariables.placeIdArray;
                    if (placeIdArrayForUpdate != null) {
                        Intent intent;
                        if (SharedVariables.FirmContactDetailScreen != null) {
                            intent = new Intent(SharedVariables.globalContext.getString(R.string.refreshFirmContactDetailScreen));
                            intent.putExtra(SharedVariables.globalContext.getString(R.string.placeIdArrayForUpdateIntentKey), placeIdArrayForUpdate);
                            SharedVariables.FirmContactDetailScreen.sendBroadcast(intent);
                        }
                    }
                    // Case ids go to the client details and case persons screens, under the same
                    // actions used elsewhere for case refreshes.
                    ArrayList<Integer> caseIdArrayForUpdate = SharedVariables.casePlaceLinkCasesIdArray;
                    if (caseIdArrayForUpdate != null) {
                        if (SharedVariables.ClientDetailsScreenContext != null) {
                            Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncbraodcast));
                            intent.putExtra(SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncparamstring), caseIdArrayForUpdate);
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
                        }
                        if (SharedVariables.CasePersonsScreenContext != null) {
                            Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.bcast_case_relationship_added_to_clientsidepanel));
                            intent.putExtra(SharedVariables.globalContext.getString(R.string.keys_broadcast_to_parent_updated_parent_idarray), caseIdArrayForUpdate);
                            SharedVariables.CasePersonsScreenContext.sendBroadcast(intent);
                        }
                        // Cleared after both screens have been sent the list.
                        SharedVariables.casePlaceLinkCasesIdArray.clear();
                        SharedVariables.casePlaceLinkCasesIdArray = null;
                    }
                    // The place list is cleared whether or not the contact detail screen was open.
                    if (SharedVariables.placeIdArray != null) {
                        SharedVariables.placeIdArray.clear();
                        SharedVariables.placeIdArray = null;
                    }
                }
            });
        } else {
            // No home screen: both collected lists are dropped without any broadcast.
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
        // Holds the stored row found for each server relationship, or null when the relationship
        // is new.
        clsCaseRelationShip objCaseRelationShips;

        //list of clsCaseRelationShip class to insert new records
        List<clsCaseRelationShip> caseRelationShipInsertList = new ArrayList<>();

        //list of clsCaseRelationShip class to Update records
        List<clsCaseRelationShip> caseRelationShipUpdateList = new ArrayList<>();
        //instance for custom error class
        clsError objError = objCaseRelationShipsResponse.clsError;
        // The reply is fetched in a single request, with no paging.
        if (objCaseRelationShipsResponse.clsError.errorCode == 1) {
            // A null list leaves both batches empty, so nothing is written.
            if (objCaseRelationShipsResponse.getArrayOfCaseRelationShips() != null) {
                for (int i = 0; i < objCaseRelationShipsResponse.getArrayOfCaseRelationShips().size(); i++) {
                    // Looks up the stored relationship by its server id.
                    objCaseRelationShips = ldbCaseRelationShipsDBOperations.getCaseRelationShipByCaseRelationShipID(objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i).getCaseRelationShipID());
                    // A missing relationship goes to the insert batch as received.
                    if (objCaseRelationShips == null) {
                        caseRelationShipInsertList.add(objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i));
                    } else {
                        // A stored relationship is replaced only when compareDates favours the
                        // server timestamp; the stored key is copied so that the update overwrites
                        // the same row.
                        if (objBlCommonOperations.compareDates(objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i).getCaseRelationShipUpdatedTimestamp(), objCaseRelationShips.getCaseRelationShipUpdatedTimestamp())) {
                            objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i).setId(objCaseRelationShips.getId());
                            caseRelationShipUpdateList.add(objCaseRelationShipsResponse.getArrayOfCaseRelationShips().get(i));
                        }
                    }
                }
            }
            // The insert batch is written only when it holds rows.
            if (caseRelationShipInsertList.size() > 0) {
                ldbCaseRelationShipsDBOperations.InsertCaseRelationshipToDB(caseRelationShipInsertList);
                //clear list for new use.
                caseRelationShipInsertList.clear();
            }
            if (caseRelationShipUpdateList.size() > 0) {
                // UpdateCaseRelationshipsInDB takes an ArrayList; the list was created as one, so
                // the cast holds.
                ldbCaseRelationShipsDBOperations.UpdateCaseRelationshipsInDB((ArrayList<clsCaseRelationShip>) caseRelationShipUpdateList);
                //clear list for new use
                caseRelationShipUpdateList.clear();
            }
        } else {
            // Rejected credentials stop the sync and mark it as failed for invalid credentials.
            if (objError.errorCode == 100) {
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (objError.errorCode != 3) {
                // Any code other than 1, 100 and 3 stops the sync as failed.
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }
        // Returns the server's error object for this single request.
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
        // Case statuses arrive in a single request, with no paging.
        if (objCaseStatusResponse.clsError.errorCode == 1) {
            // A null list skips both the merge and the writes.
            if (objCaseStatusResponse.getArrayOfCaseCaseStatuses() != null) {
                for (int i = 0; i < objCaseStatusResponse.getArrayOfCaseCaseStatuses().size(); i++) {
                    // Looks up the stored status by its server id.
                    objCaseStatus = ldbCaseStatusDBOperations.getCaseStatusByCaseStatusId(objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i).getCaseStatusID());
                    // A missing status is queued for insert as received.
                    if (objCaseStatus == null) {
                        caseStatusInsertList.add(objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i));
                    } else {
                        // A stored status is replaced only when compareDates favours the server
                        // timestamp, keeping the stored key.
                        if (objBlCommonOperations.compareDates(objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i).getCaseStatusUpdatedTimestamp(), objCaseStatus.getCaseStatusUpdatedTimestamp())) {
                            objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i).setId(objCaseStatus.getId());
                            caseStatusUpdateList.add(objCaseStatusResponse.getArrayOfCaseCaseStatuses().get(i));
                        }
                    }
                }
                // The insert batch is written only when it holds rows.
                if (caseStatusInsertList.size() > 0) {
                    ldbCaseStatusDBOperations.InsertCaseStatusToDB(caseStatusInsertList);
                    //clear list for new use.
                    caseStatusInsertList.clear();
                }
                if (caseStatusUpdateList.size() > 0) {
                    // UpdateCaseStatusInDB takes an ArrayList; the list was created as one, so the
                    // cast holds.
                    ldbCaseStatusDBOperations.UpdateCaseStatusInDB((ArrayList<clsCaseStatus>) caseStatusUpdateList);
                    //clear list for new use
                    caseStatusUpdateList.clear();
                }
            }
        } else {
            // Rejected credentials stop the sync and mark it as failed for invalid credentials.
            if (objError.errorCode == 100) {
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (objError.errorCode != 3) {
                // Any code other than 1, 100 and 3 stops the sync as failed.
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }
        // Returns the server's error object for this single request.
        return objError;
    }

    /**
     * This method will get the CaseTags information from web service and store it in local database.
     * @return  returns custom error code info.
     */
    public clsError downloadCaseTags() {
        // Case tags link a case to a tag. Both must already be stored locally, so this method
        // relies on the case and tag tables having been downloaded.
        DLCaseTagDBOperations caseTagDBOperations = new DLCaseTagDBOperations();
        // Used only to find the local tag for each case tag.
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
        // Used only to find the local case for each case tag.
        DLCaseDBOperations caseDBOperations = new DLCaseDBOperations();
        // The first page starts at the stored last-sync time; later pages use the newest server
        // time from the case tag table.
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        do {
            //create request object and pass credentials info and last sync time info to it
            caseTagsInfoRequest = new getCaseTagsRequest(credentials, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            //make a web request to get case tag info from server
            caseTagsInfoResponse = webGetCaseTagsInfo.getCaseTagsFromServer(caseTagsInfoRequest);
            //get error object to local custom error object
            objError = caseTagsInfoResponse.objError;
            // Only a code of 1 reads the page; the other codes are handled in the else branch
            // below.
            if (caseTagsInfoResponse.objError.errorCode == 1) {
                //get caseTags JSONArray from web response
                caseTagsArray = caseTagsInfoResponse.caseTagsArray;
                // A null array skips the page but still advances the cursor.
                if (caseTagsArray != null) {
                    //store newly get caseTag info to local database
                    for (int i = 0; i < caseTagsArray.length(); i++) {
                        // optJSONObject yields null for a non-object entry, and the check below
                        // skips it.
                        caseTagObject = caseTagsArray.optJSONObject(i);
                        try {
                            if (caseTagObject != null) {
                                // The case id is recorded before the case and tag checks, so a
                                // skipped case tag still refreshes its case.
                                if (SharedVariables.caseTagCaseIdsArray == null)
                                    SharedVariables.caseTagCaseIdsArray = new ArrayList<>();
                                if (!SharedVariables.caseTagCaseIdsArray.contains(caseTagObject.getInt("caseTagCaseID")))
                                    SharedVariables.caseTagCaseIdsArray.add(caseTagObject.getInt("caseTagCaseID"));
                                // Both the case and the tag are looked up by their server ids.
                                clsCase objCaseForCaseTag = caseDBOperations.getCaseForCaseId(caseTagObject.getInt("caseTagCaseID"));
                                clsTags objTagForTag = tagDBOperations.getTagByTagId(caseTagObject.getInt("caseTagTagID"));
                                // A case tag is stored only when both its case and its tag exist
                                // locally; otherwise the row is skipped without any flag being
                                // set.
                                if ((objCaseForCaseTag != null) && (objTagForTag != null)) {
                                    // The local case and tag keys are narrowed to int; the fixed
                                    // false follows the deleted flag, and the server timestamps
                                    // come last.
                                    clsCaseTags objNewCaseTag = new clsCaseTags(0L, caseTagObject.getInt("caseTagID"), caseTagObject.getInt("caseTagCaseID"), caseTagObject.getInt("caseTagTagID"), caseTagObject.getInt("caseTagAddedByEmployeeID"), objCaseForCaseTag.getId().intValue(), objTagForTag.getId().intValue(), caseTagObject.getBoolean("isCaseTagDeleted"), false, objBlCommonOperations.convertStringToDate(caseTagObject.getString("caseTagAddedTimestamp")), objBlCommonOperations.convertStringToDate(caseTagObject.getString("caseTagUpdatedTimestamp")));
                                    // An existing case tag is found by its server id; null means
                                    // the case tag is new.
                                    clsCaseTags objUpdatedCaseTag = caseTagDBOperations.getCaseTagByCaseTagId(caseTagObject.getInt("caseTagID"));
                                    if (objUpdatedCaseTag == null) {
                                        caseTagsFilterList.add(objNewCaseTag);
                                    } else {
                                        // A stored case tag is replaced only when compareDates
                                        // favours the server timestamp, keeping the stored key.
                                        if (objBlCommonOperations.compareDates(objNewCaseTag.getCaseTagUpdatedTimestamp(), objUpdatedCaseTag.getCaseTagUpdatedTimestamp())) {
                                            objNewCaseTag.setId(objUpdatedCaseTag.getId());
                                            caseTagsUpdateList.add(objNewCaseTag);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in a row, not only JSON errors, skips just that row.
                            e.printStackTrace();
                        }
                    }
                    // New case tags are inserted as one batch per page.
                    if (caseTagsFilterList.size() > 0) {
                        caseTagDBOperations.insertCaseTagsListToDB(caseTagsFilterList);
                        //clear list for new use
                        caseTagsFilterList.clear();
                    }
                    // Changed case tags are updated as one batch per page.
                    if (caseTagsUpdateList.size() > 0) {
                        caseTagDBOperations.updateCaseTagsListInDB(caseTagsUpdateList);
                        //clear list for new use.
                        caseTagsUpdateList.clear();
                    }
                }
            } else {
                if (objError.errorCode == 100) {
                    // Rejected credentials stop the sync and mark it as failed for invalid
                    // credentials.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objError.errorCode != 3) {
                    // Any code other than 100 and 3 in this branch stops the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // The cursor comes from GetMaxServerTimeFromTagDB on the case tag operations object,
            // not on the tag operations object.
            lastSyncTime = caseTagDBOperations.GetMaxServerTimeFromTagDB();
        } while (caseTagsInfoResponse != null && caseTagsInfoResponse.objError != null && caseTagsInfoResponse.objError.errorCode == 1 && caseTagsInfoResponse.objError.recordsComplete == false);

        // With a home screen present, refreshes are sent on its UI thread; otherwise the collected
        // case ids are dropped.
        if (SharedVariables.HomeScreenContext != null) {
            SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //if case tags were updated, the screens showing those cases have to refresh
                    ArrayList<Integer> caseIdArrayForUpdate = SharedVariables.caseTagCaseIdsArray;
                    // Logs with the class tag at error level even on a normal run.
                    Log.e(TAG, "case tags download refresh case detail screen");
                    // so broadcast the message to be received on those screens.
                    if (SharedVariables.caseTagCaseIdsArray != null && SharedVariables.caseTagCaseIdsArray.size() > 0) {
                        Log.e(TAG, "case tags download caseIdArrayForUpdate>0  refresh case detail screen");
                        // The home screen gets a refresh request without ids, while the client
                        // details screen below gets the case ids.
                        Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.refreshCaseDetailScreen));
                        SharedVariables.HomeScreenContext.sendBroadcast(intent);
                        if (SharedVariables.ClientDetailsScreenContext != null) {
                            Intent clientIntent = new Intent(SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncbraodcast));
                            clientIntent.putExtra(SharedVariables.globalContext.getString(R.string.refreshcasedetailsscreenaftersyncparamstring), caseIdArrayForUpdate);
                            SharedVariables.ClientDetailsScreenContext.sendBroadcast(clientIntent);
                        }
                        //clear entry in the list since it already refreshed.
                        if(SharedVariables.caseTagCaseIdsArray != null)
                        {
                            // Cleared after sending so the next sync collects afresh.
                            SharedVariables.caseTagCaseIdsArray.clear();
                            SharedVariables.caseTagCaseIdsArray = null;
                        }
                    }
                }
            });
        } else {
            // No home screen: the collected case ids are dropped.
            if (SharedVariables.caseTagCaseIdsArray != null) {
                SharedVariables.caseTagCaseIdsArray.clear();
                SharedVariables.caseTagCaseIdsArray = null;
            }
        }
        return objError;
    }

    /**
     * Pages through cases while a sync is in progress. A new case added after the first sync time
     * is inserted here; an older new case is fetched in full through BLDetailScreenOperations; a
     * stored case is updated field by field. Returns the last error once paging ends, or null when
     * the loop never returns from inside.
     */
    public clsError downloadCases() {
        getCasesResponse response;
        DLCaseDBOperations objDlCaseDbOperations = new DLCaseDBOperations();
        BLDetailScreenOperations objBLClientDetailsScreenOperations = new BLDetailScreenOperations();
        wsGetCases objWsGetCases = new wsGetCases();
        clsError objError = null;
        // The first sync time from preferences; new cases are split on it further down.
        String startTime = blPreferencesOperations.getFirstSyncTimeFromPreferences();
        // The page size from SharedVariables is sent with every request.
        int recordsCount = SharedVariables.records_count;
        JSONArray arrayCases;
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getCasesRequest request;
        // The loop runs only while syncInProgress is true. Each pass either moves on to the next
        // page with continue or falls through to the broadcasts and returns.
        while (SharedVariables.syncInProgress) {
            request = new getCasesRequest(credentials, recordsCount, lastSyncTime, 0, SharedVariables.currentSyncStartedTimeFromServer);
            // Each request carries the credentials, the page size, the cursor and the sync start
            // time.
            response = objWsGetCases.getCaseFromServer(request);
            objError = response.objError;
            // Only a code of 1 reads the page; the other codes are handled in the else branch
            // below.
            if (objError.errorCode == 1) {//API Call Successfull
                arrayCases = response.caseArray;
                // A null array skips the page but still advances the cursor.
                if (null != arrayCases) {
                    DLLoginScreenOperations objDlLoginScreenOperations;
                    ArrayList<clsCase> arrayListCasesForInsert = new ArrayList<>();
                    ArrayList<clsCase> arrayListCasesForUpdate = new ArrayList<>();
                    ArrayList<Integer> arrayListCasesForDetailsDownload = new ArrayList<>();
                    //Starts Checking the Data Base
                    DaoSession session;

                    // Opens the database if the shared handle was never created, since DaoMaster
                    // below needs it; a failure is only logged.
                    if (SharedVariables.legal_plex_db == null) {
                        try {
                            objDlLoginScreenOperations = new DLLoginScreenOperations();
                            objDlLoginScreenOperations.createDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh DAO session is made for each page and cleared after the loop.
                    DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
                    session = master.newSession();
                    int arrayLength = arrayCases.length();
                    // The array length is read once, before the loop.
                    for (int i = 0; i < arrayLength; i++) {//Inner For
                        try {
                            // These Id's are for refresh list in Home Screen and Detail Screen
                            if (SharedVariables.categoriesIdArray == null) {
                                SharedVariables.categoriesIdArray = new ArrayList<Integer>();
                            }
                            if (!SharedVariables.categoriesIdArray
                                    .contains(arrayCases.getJSONObject(i).getInt("caseCategoryID"))) {
                                SharedVariables.categoriesIdArray.add(arrayCases.getJSONObject(i).getInt("caseCategoryID"));
                            }

                            if (SharedVariables.clientIdArray == null) {
                                SharedVariables.clientIdArray = new ArrayList<Integer>();
                            }
                            // Every case on the page is recorded, whether it is inserted, updated
                            // or fetched in full.
                            if (!SharedVariables.clientIdArray.contains(arrayCases.getJSONObject(i).getInt("caseID"))) {
                                SharedVariables.clientIdArray.add(arrayCases.getJSONObject(i).getInt("caseID"));
                            }

                            // Looks up the stored case by its server id; null means the case is
                            // not in the local database.
                            clsCase caseRetrievedFromDB = objDlCaseDbOperations.getCaseForCaseId(arrayCases.getJSONObject(i).getInt("caseID"));

                            //For Records that are not present in local db. i.e., [New Case] is added in Server  and it's not present in local DB
                            if (caseRetrievedFromDB == null) {
                                Date dateOfSolicitation;
                                // An empty solicitation date is stored as null instead of being
                                // parsed.
                                if (arrayCases.getJSONObject(i).getString("caseSolicitationDate") == null ||
                                        arrayCases.getJSONObject(i).getString("caseSolicitationDate").length() <= 0) {
                                    dateOfSolicitation = null;
                                } else {
                                    dateOfSolicitation = objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("caseSolicitationDate"));
                                }
                                // Built with key 0 and every server field; the fixed false follows
                                // the deleted flag, and the child-entity timestamp comes last.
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
                                // compareDates between the case's added time and the first sync
                                // time chooses the path. True inserts the row built here; false
                                // queues the case id so the whole case is fetched by
                                // downloadCaseByCaseIDWhileCasesDownload.
                                if (objBlCommonOperations.compareDates(caseRetrievedFromDB.getCaseAddedTimestamp(), objBlCommonOperations.convertStringToDate(startTime))) {
                                    arrayListCasesForInsert.add(caseRetrievedFromDB);
                                } else {
                                    arrayListCasesForDetailsDownload.add(caseRetrievedFromDB.getCaseID());
                                }
                            } else {//If case is present in DB => caseRetrievedFromDB is not null
                                // The stored timestamps are read before any setter runs, so both
                                // comparisons below use the old values.
                                Date local_caseUpdatedTimestamp = caseRetrievedFromDB.getCaseUpdatedTimestamp();
                                Date local_childEntityUpdatedTimestamp = caseRetrievedFromDB.getChildEntityUpdatedTimestamp();
                                // The case fields are overwritten only when compareDates favours
                                // the server's case timestamp.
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
                                // The child-entity timestamp is compared on its own, so a change
                                // in a child record can move it forward even when the case itself
                                // did not change.
                                if (objBlCommonOperations.compareDates(objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("childEntityUpdatedTimestamp")), local_childEntityUpdatedTimestamp)) {
                                    caseRetrievedFromDB.setChildEntityUpdatedTimestamp(objBlCommonOperations.convertStringToDate(arrayCases.getJSONObject(i).getString("childEntityUpdatedTimestamp")));
                                }
                                // The stored case is queued for update even when neither timestamp
                                // moved, so every stored case on the page is written back.
                                arrayListCasesForUpdate.add(caseRetrievedFromDB);
                            }
                        } catch (JSONException exp) {
                            // A malformed row is logged and skipped; the page is still written.
                            exp.printStackTrace();
                        }
                    }//Inner For Ends
                    // The session is cleared before the writes, so its cache no longer holds the
                    // cases fetched during the loop.
                    session.clear();
                    // Full downloads for older new cases run before this page's inserts and
                    // updates.
                    if (arrayListCasesForDetailsDownload.size() > 0) {
                        objBLClientDetailsScreenOperations.downloadCaseByCaseIDWhileCasesDownload(arrayListCasesForDetailsDownload);
                        arrayListCasesForDetailsDownload.clear();
                    }
                    // Inserts and updates are skipped once syncInProgress has turned false, such
                    // as after a failure during the full downloads above.
                    if (arrayListCasesForInsert.size() > 0 && SharedVariables.syncInProgress) {
                        objDlCaseDbOperations.InsertCasesToDB(arrayListCasesForInsert);
                        arrayListCasesForInsert.clear();
                    }
                    // The insert list is cleared here as well, so rows held back because the sync
                    // stopped are discarded.
                    arrayListCasesForInsert.clear();
                    if (arrayListCasesForUpdate.size() > 0 && SharedVariables.syncInProgress) {
                        objDlCaseDbOperations.UpdateCasesInDB(arrayListCasesForUpdate);
                        arrayListCasesForUpdate.clear();
                    }

                }
            } else {//API Call has an error.
                if (objError.errorCode == 100) {//Invalid Credentials
                    // Rejected credentials stop the sync; the while condition then fails on the
                    // next pass.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objError.errorCode == 3) {//synchronization_conflict
                    //Continue for Synchronization Conflict Error
                } else {//other errors
                    // Any code other than 1, 100 and 3 stops the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // Moves the cursor to the newest server time stored in the case table.
            lastSyncTime = objDlCaseDbOperations.GetMaxServerTimeFromCaseDB();
            // Fetch the next page while the server reports more records
            if (objError != null && !objError.recordsComplete && objError.errorCode == 1) {
                // continue re-enters the while loop, which checks syncInProgress again before
                // requesting the next page.
                continue;
            }
            // Reached after the last page; with a home screen present, the category and case ids
            // are broadcast on its UI thread and cleared there.
            if (SharedVariables.HomeScreenContext != null) {
                SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //In Home Screen
                        ArrayList<Integer> categoriesIdArray1 = SharedVariables.categoriesIdArray;
                        // The home screen receives the category ids as an integer list extra.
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
                            // The firm contact screen receives the case ids under its own action
                            // and key, sent even when the list is null.
                            Intent broadcastIntentForCasesScreen = new Intent(SharedVariables.globalContext.getString(2131230846));
                            broadcastIntentForCasesScreen.putExtra(SharedVariables.globalContext.getString(2131230845), clientIdArray1);
                            SharedVariables.FirmContactDetailScreen.sendBroadcast(broadcastIntentForCasesScreen);
                        }
                        // Cleared after every screen has been sent the ids.
                        if (SharedVariables.clientIdArray != null) {
                            SharedVariables.clientIdArray.clear();
                            SharedVariables.clientIdArray = null;
                        }
                    }
                });
            } else {

                //In Home Screen
                if (SharedVariables.categoriesIdArray != null) {
                    // No home screen: the collected category and case ids are dropped.
                    SharedVariables.categoriesIdArray.clear();
                    SharedVariables.categoriesIdArray = null;
                }
                //In Client Details Screen
                if (SharedVariables.clientIdArray != null) {
                    SharedVariables.clientIdArray.clear();
                    SharedVariables.clientIdArray = null;
                }
            }
            // Returns from inside the loop after the first pass that does not continue, so the
            // while loop ends at the first page that is not followed by another.
            return objError;
        }//End Of While
        // Reached only when syncInProgress was false on entry, or turned false during a page that
        // would otherwise have continued.
        objError = null;
        return objError;
    }


    /**
     * Pages through charges, decides insert, update or skip for each row through checkChargeInDB,
     * and collects the case ids of the charges for the client details and charges screens.
     */
    public clsError downloadCharges() {
        DLChargesDBOperations objDlChargeDbOperations = new DLChargesDBOperations();
        wsGetCharges objWsGetCharges = new wsGetCharges();
        clsError objError;
        getChargesResponse response;
        JSONArray arrayCharges;
        // The first page starts at the stored last-sync time; later pages use the charge table's
        // newest server time.
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getChargesRequest request;
        do {
            request = new getChargesRequest(credentials, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
            response = objWsGetCharges.getChargesFromServer(request);
            objError = response.objError;
            // Only a code of 1 reads the page; the other codes are handled in the else branch
            // below.
            if (objError.errorCode == 1) {//API Call Successfull
                arrayCharges = response.chargesArray;
                // A null array skips the page but still advances the cursor.
                if (null != arrayCharges) {
                    DLLoginScreenOperations objDlLoginScreenOperations;
                    ArrayList<clsCharge> arrayListChargesForInsert = new ArrayList<>();
                    ArrayList<clsCharge> arrayListChargesForUpdate = new ArrayList<>();
                    //Starts Checking the Data Base
                    DaoSession session;
                    // Opens the database if the shared handle was never created; a failure is only
                    // logged.
                    if (SharedVariables.legal_plex_db == null) {
                        try {
                            objDlLoginScreenOperations = new DLLoginScreenOperations();
                            objDlLoginScreenOperations.createDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh DAO session is made for each page, passed to every check, and
                    // cleared after the loop.
                    DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
                    session = master.newSession();
                    long checkResults[];
                    int arrayLength = arrayCharges.length();
                    for (int i = 0; i < arrayLength; i++) {//Inner For
                        try {
                            // checkChargeInDB returns a pair. Element 0 is -1 for a new charge, -2
                            // for a charge to skip, and otherwise the stored key; element 1 fills
                            // the new object's fourth field in both the insert and update cases.
                            checkResults = objDlChargeDbOperations.checkChargeInDB(arrayCharges.getJSONObject(i).getInt("chargeID"), arrayCharges.getJSONObject(i).getInt("chargeCaseID"), objBlCommonOperations.convertStringToDate(arrayCharges.getJSONObject(i).getString("chargeUpdatedTimestamp")), session);
                            // collect the case ids of the downloaded charges
                            if (SharedVariables.chargeIdArray == null) {
                                SharedVariables.chargeIdArray = new ArrayList<Integer>();
                            }
                            if (!SharedVariables.chargeIdArray.contains(arrayCharges.getJSONObject(i).getInt("chargeCaseID"))) {
                                SharedVariables.chargeIdArray.add(arrayCharges.getJSONObject(i).getInt("chargeCaseID"));
                            }

                            // -1 inserts, -2 skips, and any other value updates the row with that
                            // key.
                            if (checkResults[0] == -1 || checkResults[0] == -2) {//For Insertion
                                if (checkResults[0] == -1) {//Indicates Charge Not Found
                                    // The violation date goes through dbInsertStringToDate, while
                                    // the two timestamps go through convertStringToDate.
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
                                    // A new charge keeps key 0 so the insert assigns one.
                                    arrayListChargesForInsert.add(chargeForInsertion);
                                }
                            } else {//update starts
                                // The stored key from element 0 makes the update overwrite the
                                // existing row.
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
                            // A malformed row is logged and skipped; the rest of the page is still
                            // written.
                            exp.printStackTrace();
                        }
                    }//Inner For Ends
                    // The session is cleared before the batch writes.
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
                if (objError.errorCode == 100) {//Invalid Credentials
                    // Rejected credentials stop the sync and mark it as failed for invalid
                    // credentials.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                } else if (objError.errorCode == 3) {//synchronization_conflict
                    //Continue for Synchronization Conflict Error
                } else {//other errors
                    // Any code other than 1, 100 and 3 stops the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // Moves the cursor to the newest server time stored in the charge table.
            lastSyncTime = objDlChargeDbOperations.GetMaxServerTimeFromChargeDB();
            // Leaves the loop when no error object is present, since the condition below reads the
            // error directly.
            if (objError == null) {
                break;
            }
        } while (!objError.recordsComplete && objError.errorCode == 1);
        //Notify the client details screen about the downloaded charges
        if (SharedVariables.HomeScreenContext != null) {
            // With a home screen present, the case ids are broadcast on its UI thread and cleared
            // there; otherwise they are cleared at once.
            SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<Integer> chargeIdArray1 = SharedVariables.chargeIdArray;
                    if (chargeIdArray1 != null && SharedVariables.ClientDetailsScreenContext != null) {
                        // The action and extra key come from numeric resource ids.
                        Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(2131230832));
                        broadcastIntent.putExtra(SharedVariables.globalContext.getString(2131230833), chargeIdArray1);
                        SharedVariables.ClientDetailsScreenContext.sendBroadcast(broadcastIntent);
                    }
                    //Notify the charges screen about the downloaded charges
                    ArrayList<Integer> chargeIdArray2 = SharedVariables.chargeIdArray;
                    if (chargeIdArray2 != null && SharedVariables.ChargesScreenContext != null) {
                        // The charges screen gets the same case ids under its own action and key.
                        Intent broadcastIntentForCharge = new Intent(SharedVariables.globalContext.getString(2131230839));
                        broadcastIntentForCharge.putExtra(SharedVariables.globalContext.getString(2131230840), chargeIdArray2);
                        SharedVariables.ChargesScreenContext.sendBroadcast(broadcastIntentForCharge);
                    }
                    // Cleared after both screens have been sent the list.
                    if (SharedVariables.chargeIdArray != null) {
                        SharedVariables.chargeIdArray.clear();
                        SharedVariables.chargeIdArray = null;
                    }
                }
            });
        } else {
            // No home screen: the collected case ids are dropped.
            if (SharedVariables.chargeIdArray != null) {
                SharedVariables.chargeIdArray.clear();
                SharedVariables.chargeIdArray = null;
            }
        }
        return objError;
    }

	// This Method is used to get all the Credits from the server
	public clsError downloadCredits()
	{
		// Credits are paged like the other case children, but they need their case stored locally
		// and are matched by server credit id.
		clsError objError;
		DLCreditDBOperations objdlCreditOperations = new DLCreditDBOperations();
		List<clsCredit> creditsListToInsert = new ArrayList<clsCredit>();
		List<clsCredit> creditsListToUpdate = new ArrayList<clsCredit>();
		DLCaseDBOperations objdlCaseDBOperations = new DLCaseDBOperations();
		// The first page starts at the stored last-sync time; later pages use the newest credit
		// timestamp in the local table.
		String getCreditslsatSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();

		getCreditsResponse objGetCreditResponse = null;
		do
		{
			// This request takes the sync start time before the last-sync time, the reverse of
			// most requests in this class.
			getCreditsRequest objGetcreditsrequest = new getCreditsRequest(credentials, 
					SharedVariables.currentSyncStartedTimeFromServer, getCreditslsatSyncTime);

			// A new service object is created for each page.
			wsGetCredits objWSCredits = new wsGetCredits();
			objGetCreditResponse = objWSCredits.getCredits(objGetcreditsrequest);
			objError = objGetCreditResponse.objError;

			// Only a code of 1 reads the page; the other codes are handled by the else-if branches
			// below.
			if (objGetCreditResponse.objError.errorCode == 1)
			{

				// An empty array is treated like a null one, and nothing is written for that page.
				if (objGetCreditResponse.CreditArray != null &&
						objGetCreditResponse.CreditArray.length() > 0)
				{
					for (int relativeCount = 0; relativeCount < objGetCreditResponse.CreditArray.length(); relativeCount++)
					{
						try
						{
							// optJSONObject yields null for a non-object entry, and the check
							// below skips it.
							JSONObject jsonCreditObject = objGetCreditResponse.CreditArray.optJSONObject(relativeCount);
							if (jsonCreditObject != null)
							{
								// Case ids are collected for the client details refresh.
								if (SharedVariables.creditsCaseIDArray == null) {
									SharedVariables.creditsCaseIDArray = new ArrayList<Integer>();
								}
								if(!SharedVariables.creditsCaseIDArray.contains(jsonCreditObject.getInt("creditCaseID"))) {
									SharedVariables.creditsCaseIDArray.add(jsonCreditObject.getInt("creditCaseID"));
								}

								// A credit whose case is not stored locally is skipped; its case
								// id has already been recorded.
								clsCase objMaintainCase = objdlCaseDBOperations.getCaseForCaseId(jsonCreditObject.getInt("creditCaseID"));

								if (objMaintainCase != null )
								{

									// The local case key is narrowed to int and the amount is
									// parsed from a string. A bad amount throws
									// NumberFormatException, which the generic catch below turns
									// into a skipped row.
									clsCredit objCredit = new clsCredit(0l, 
											jsonCreditObject.getInt("creditID"), 
											jsonCreditObject.getInt("creditCaseID"), 
											objMaintainCase.getId().intValue(), 
											jsonCreditObject.getInt("creditCreatedByEmployeeID"), 
											jsonCreditObject.getString("creditAmountReceivedType"), 
											Double.parseDouble(jsonCreditObject.getString("creditAmount")), 
											jsonCreditObject.getString("creditNotes"), 
											jsonCreditObject.getBoolean("isCreditDelete"), 
											jsonCreditObject.getBoolean("isCreditTakenUsingCreditCard"), 
											jsonCreditObject.getString("userGivenCreditDate"), false,
											objBlCommonOperations.convertStringToDate(jsonCreditObject.getString("creditAddedTimestamp")), 
											objBlCommonOperations.convertStringToDate(jsonCreditObject.getString("creditUpdatedTimestamp")));

									// An existing credit is found by its server id; null means the
									// credit is new.
									clsCredit objCreditAvailableinDB = objdlCreditOperations.getCreditByCreditId(jsonCreditObject.getInt("creditID"));
									if (objCreditAvailableinDB == null)
									{
										creditsListToInsert.add(objCredit);
									}
									else
									{
										// A stored credit is replaced only when compareDates
										// favours the server timestamp, keeping the stored key.
										if (objBlCommonOperations.compareDates(objCredit.getCreditUpdatedTimestamp(),
												objCreditAvailableinDB.getCreditUpdatedTimestamp()))
										{
											objCredit.setId(objCreditAvailableinDB.getId());
											creditsListToUpdate.add(objCredit);
										}
									}

								}

							}
						}
						catch (Exception e)
						{
							// Any exception, not only a JSON error, skips just the current row.
							e.printStackTrace();
						}
					}

					// New credits are inserted as one batch per page.
					if (creditsListToInsert.size() > 0)
					{
						objdlCreditOperations.insertAllCreditsToDB(creditsListToInsert);
						creditsListToInsert.clear();
					}
					// Changed credits are updated as one batch per page.
					if (creditsListToUpdate.size() > 0)
					{
						objdlCreditOperations.updateAllCreditsToDB(creditsListToUpdate);
						creditsListToUpdate.clear();
					}
				}
			}
			else if (objError.errorCode == 100)
			{
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if (objError.errorCode != 3)
			{
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}

			// Moves the cursor to the newest credit timestamp stored locally.
			getCreditslsatSyncTime = objdlCreditOperations.getMaxCreditUpdatedTimestamp();

		} while (objGetCreditResponse != null && objGetCreditResponse.objError != null 
				&& objGetCreditResponse.objError.errorCode == 1 
				&& !objGetCreditResponse.objError.recordsComplete);

		// With a home screen present, refreshes are sent on its UI thread; otherwise the collected
		// case ids are dropped.
		if (SharedVariables.HomeScreenContext != null) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The credit intent is sent through the home screen's context, and only while
					// the client details screen is open.
					if(SharedVariables.creditsCaseIDArray != null && SharedVariables.ClientDetailsScreenContext != null) {
						Intent creditIntent = new Intent(SharedVariables.globalContext.getString(R.string.intentKeyUpdateClientScreenOnCredit));
						
						creditIntent.putExtra(SharedVariables.globalContext.getString(R.string.intentKeyCaseList), SharedVariables.creditsCaseIDArray);
						SharedVariables.HomeScreenContext.sendBroadcast(creditIntent);
					}
					// Cleared whether or not the intent was sent.
					if (SharedVariables.creditsCaseIDArray != null){
						SharedVariables.creditsCaseIDArray.clear();
						SharedVariables.creditsCaseIDArray = null;
					}
					// The credits list and payments screens are refreshed after every download,
					// without ids, even when nothing changed.
					if(SharedVariables.CreditsListActivity != null) {
						Intent creditsRefreshIntent = new Intent(SharedVariables.globalContext.getString(R.string.intent_key_update_creditslist));
						SharedVariables.CreditsListActivity.sendBroadcast(creditsRefreshIntent);
					} 

					if(SharedVariables.PaymentsScreenActivity != null) {
						Intent creditsRefreshIntent = new Intent(SharedVariables.globalContext.getString(R.string.intent_key_update_PaymentsScreen_on_Case));
						SharedVariables.PaymentsScreenActivity.sendBroadcast(creditsRefreshIntent);
					} 
				}
			});
		} else {
			// No home screen: the collected case ids are dropped.
			if (SharedVariables.creditsCaseIDArray != null){
				SharedVariables.creditsCaseIDArray.clear();
				SharedVariables.creditsCaseIDArray = null;
			}
		}

		return objError;
	}

	/**
	 * Replaces the whole data-set table with the server's list in a single request: the table is
	 * emptied first, then every returned row is inserted, with no per-row comparison.
	 */
	public clsError downloadDataSets(){
		String downloadDataSetsSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();

		// This request takes the last-sync time before the credentials.
		getDataSetsRequest objDataSetRequest = new getDataSetsRequest(downloadDataSetsSyncTime, credentials);
		wsGetDataSets objWSDataSets = new wsGetDataSets();
		getDataSetsResponse objDataSetResponse = objWSDataSets.getDataSets(objDataSetRequest);
		clsError objError;
		DLDatasetDBOperations objDataSetOperations = new DLDatasetDBOperations();

		List<clsDataSet> objDataSetsList = new ArrayList<clsDataSet>();
		objError =  objDataSetResponse.clsError;
		if (objDataSetResponse.clsError.errorCode == 1){
			// The table is emptied only when the reply holds a list. An error or a null list
			// leaves the old data in place, while an empty list leaves the table empty.
			if( objDataSetResponse.getArrayOfDataSets() != null){
				objDataSetOperations.deleteDatasetTable();
				// The server rows are copied into a local list, which is inserted as received.
				objDataSetsList.addAll(objDataSetResponse.getArrayOfDataSets());
				if (objDataSetsList.size() > 0) {
					objDataSetOperations.InsertDatasetsToDB(objDataSetsList);
					objDataSetsList.clear();
				}
			}
		}else if (objError.errorCode == 100){
			// Rejected credentials stop the sync and mark it as failed for invalid credentials.
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}else if ( objError.errorCode != 3)
		{
			// Any code other than 1, 100 and 3 stops the sync as failed.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		return objError;
	}

/**
 * Background download routines that fetch records from the server and
 * write them to the local database, handling sync errors along the way.
 */

	/**
	 * Downloads the employees data from the server to the local database.
	 *
	 * @return the error object of the last request, or null when the user
	 *         was logged out because of changed privileges
	 */
	public clsError downloadEmployees() {

		// Pages through employees, reusing checkEmployeeInDB to decide insert, update or skip for
		// each row. When the signed-in employee is among them, their rights, admin flag, account
		// status and time zone are applied, and a change in access level or in the view-cases
		// right signs them out.
		DLEmployeeDBOperations objDLEmployeeDBOperations = new DLEmployeeDBOperations(); // Employee
		// DB
		// Operations Object

		clsError objCLSError;
		// set when employees were inserted or updated in the current page
		boolean isSyncRequired = false;
		// // get last update time from shared prefernces.
		String strLastUpdateDateFromserver = blPreferencesOperations.getLastSyncTimeToPreferences();
		// The response of the latest page, read by the loop condition through its error object.
		getAllEmployeesResponse objGetAllEmployeesResponseFromServer;

		// Each pass requests one page, starting from the last-sync time and then from the employee
		// table's newest server time.
		do {
			// create get All employees request object for sending to service.
			getAllEmployeesRequest objGetAllEmployeesRequest = new getAllEmployeesRequest(
					credentials, strLastUpdateDateFromserver,
					SharedVariables.currentSyncStartedTimeFromServer);
			// get all employees response object from the service.
			objGetAllEmployeesResponseFromServer = new wsGetAllEmployees()
			.getAllV303Employees(objGetAllEmployeesRequest);

			// Only a code of 1 reads the page; the other codes are handled by the else-if branches
			// below.
			objCLSError = objGetAllEmployeesResponseFromServer.objError;
			if (objCLSError.errorCode == 1) { // if there is no error
				// from the server

				JSONArray objJsonArray = objGetAllEmployeesResponseFromServer.employeesArray;
				// //if server returns not null data
				if (objJsonArray != null) {

					// Fresh insert and update lists are created for each page.
					ArrayList<clsEmployee> INSERTemployeesList = new ArrayList<clsEmployee>();
					ArrayList<clsEmployee> UPDATEemployeesList = new ArrayList<clsEmployee>();

					// Reset per page, so the refresh broadcasts reflect only this page's writes.
					isSyncRequired = false;

					// Opens the database if the shared handle was never created; a failure is only
					// logged.
					if (SharedVariables.legal_plex_db == null) {
						try {
							new DLLoginScreenOperations().createDatabase();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// create a seesion
					DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
					.newSession();
					// get all the employees from the response and process them
					// one by one to
					// check if they exist in the database ..if they exist check
					// if they are upto date ..if fetched employee is more
					// advanced ..updating it

					boolean doesFetchedEmployeeExistsInDB = true;

					// Each row is parsed twice over through getJSONObject, once per field.
					for (int i = 0; i < objJsonArray.length(); i++) {

						try {

							// checkEmployeeInDB returns a single value: -1 for a new employee, -2
							// for one to skip, and otherwise the local key of the stored employee.
							long id = objDLEmployeeDBOperations.checkEmployeeInDB(objJsonArray
									.getJSONObject(i).getInt("employeeID"), objBlCommonOperations
									.convertStringToDate(objJsonArray.getJSONObject(i).getString(
											"employeeUpdatedTimestamp")), daoSession);
							// A stored employee is rebuilt with its local key so that the update
							// overwrites the same row.
							if (id != -1 && id != -2) {
								// Employee does exists
								clsEmployee objEmployee = new clsEmployee(Long.valueOf(id), Integer
										.valueOf(objJsonArray.getJSONObject(i).getInt("employeeID")),
										Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
												"employeeFirmID")), Integer.valueOf(objJsonArray
														.getJSONObject(i).getInt("employeeAccessLevelID")),
														Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																"employeeCreatedByEmployeeID")), objJsonArray
																.getJSONObject(i).getString("employeeFirstName"),
																objJsonArray.getJSONObject(i)
																.getString("employeeLastName"), objJsonArray
																.getJSONObject(i).getString("employeeTitle"),
																objJsonArray.getJSONObject(i).getString("employeeSex"),
																objBlCommonOperations.convertStringToDate(objJsonArray
																		.getJSONObject(i).getString("employeeDOB")),
																		objJsonArray.getJSONObject(i).getString("employeeMemo"),
																		Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																				"isEmployeeAttorney")), objJsonArray
																				.getJSONObject(i).getString("employeeEmailAddress"),
																				objJsonArray.getJSONObject(i).getString("employeePassword"),
																				objBlCommonOperations.convertStringToDate(objJsonArray
																						.getJSONObject(i).getString("employeeAddedTimestamp")),
																						objBlCommonOperations.convertStringToDate(objJsonArray
																								.getJSONObject(i).getString("employeeUpdatedTimestamp")),
																								objJsonArray.getJSONObject(i).getString("employeeTimeZone"),
																								Boolean.valueOf(objJsonArray.getJSONObject(i)
																										.getBoolean("canSearch")), Boolean.valueOf(objJsonArray
																												.getJSONObject(i).getBoolean("canReport")),
																												Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																														"canTakePayments")), Boolean.valueOf(objJsonArray
																																.getJSONObject(i).getBoolean("canEditCases")),
																																Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																																		"canViewCases")), Boolean.valueOf(objJsonArray
																																				.getJSONObject(i).getBoolean("canAccessCalendar")),
																																				Boolean.valueOf(objJsonArray.getJSONObject(i)
																																						.getBoolean("canAccessLeads")), Boolean.valueOf(objJsonArray
																																								.getJSONObject(i)
																																								.getBoolean("isAdmin")),
																																								Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																																										"employeeAccountStatus")),
																																										Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																																												"employeeImageStoredFileID")), objJsonArray
																																												.getJSONObject(i).getString("employeeImageName"));

								/**
								 * ****************If the fetched employee is the
								 * logged-in user*******************
								 */
								if (SharedVariables.employeeId == objEmployee.getEmployeeID()) {
									// Marks that the signed-in user was matched as a stored row,
									// so the insert branch below skips the same checks for that
									// user later on this page.
									doesFetchedEmployeeExistsInDB = false;
									// The previous view-cases right is kept so that a change can
									// be detected once the new value is stored.
									boolean tempCanviewCases = SharedVariables.ifUserCanViewCases;
									SharedVariables.ifUserCanViewCases = objEmployee
											.getCanViewCases();
									// The stored admin flag is compared as text. Becoming admin
									// asks for a fresh activities download; losing admin deletes
									// the stored activities and marks that table as not
									// downloaded. When the stored text is neither "true" nor
									// "false", neither branch runs.
									if (String.valueOf(false).equals(
											preferencesOperations.getEmployeeAdmin())) {
										if (objEmployee.getIsAdmin()) {
											// Read by getActivtites, which then sends an empty
											// last-sync time instead of the stored one.
											preferencesOperations.setDownloadActivitiesToPrefs(true);
										}
									} else if (String.valueOf(true).equals(
											preferencesOperations.getEmployeeAdmin())) {
										if (!objEmployee.getIsAdmin()) {
											DLActivityDBOperations objDLActivityDBOperations = new DLActivityDBOperations();
											// Activities are removed as soon as admin rights are
											// lost, before the table is marked as not downloaded.
											objDLActivityDBOperations.deleteAllActivities();
											preferencesOperations
											.setTableDownloadStatus(
													BLPreferencesOperations.GalleRexTable.ACTIVITIES,
													false);
											System.err.println("delete data for activities");
										}
									}
									// The new admin flag is stored after the comparison above, so
									// the next run compares against it.
									preferencesOperations.setEmployeeAdmin(objEmployee.getIsAdmin());
									// access level or case view permission changed: log the user out
									if (SharedVariables.employeeAccessLevelId != objEmployee
											.getEmployeAccessLevelID()
											|| tempCanviewCases != SharedVariables.ifUserCanViewCases) {
										// A change in access level or in the view-cases right
										// signs the user out: the scheduled sync is cancelled, the
										// sync is marked failed, the new right is saved, local
										// tables and non-login preferences are wiped, and the
										// login screen is opened with an alert.
										try {
											// The scheduler is shut down only when a scheduled
											// task exists; any exception here is logged and the
											// sign-out goes on.
											if (SharedVariables.scheduleFuture != null) {
												SharedVariables.scheduleFuture.cancel(true);
												SharedVariables.scheduler.shutdown();
											}
										} catch (Exception e1) {
											e1.printStackTrace();
										}

										// Marking the sync stopped and failed keeps the rest of
										// the sync from running after the sign-out.
										SharedVariables.doesSyncFailed = true;
										SharedVariables.syncInProgress = false;

										// The home screen is told to refresh before it is finished
										// below.
										if (SharedVariables.HomeScreenContext != null) {
											/**
											 * ********************Pass an
											 * intent and update the privilages
											 * the employee has
											 * ******************
											 */
											Intent refreshEmployeProfileIntent = new Intent(
													SharedVariables.globalContext
													.getString(R.string.refreshAssignedTasks));
											SharedVariables.HomeScreenContext
											.sendBroadcast(refreshEmployeProfileIntent);
										}

										// The new view-cases right is written before the wipe;
										// clearAllpreferencesExceptLoginDetails runs afterwards.
										SharedPreferences canViewCasesPrefs = SharedVariables.sharedPrefDate;
										SharedPreferences.Editor editor = canViewCasesPrefs.edit();
										editor.putBoolean("canViewCases",
												SharedVariables.ifUserCanViewCases);
										editor.commit();

										// Here the tables are removed before the preferences are
										// cleared; the insert branch below does the same two steps
										// in the opposite order.
										DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
										// remove database tables
										objDLLoginScreenOperations.DLremoveDatabaseTabels();
										// clear all preferences except login details
										objDLLoginScreenOperations
										.clearAllpreferencesExceptLoginDetails();
										SharedVariables.setAppLoginStatus(false);
										// Started from the application context, which is why
										// FLAG_ACTIVITY_NEW_TASK is added; CLEAR_TOP removes the
										// activities above the login screen.
										Intent loginIntent = new Intent(
												SharedVariables.globalContext, LoginScreen.class);
										loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										// The extra asks the login screen to show an alert.
										loginIntent.putExtra("ShowAlert", true);
										SharedVariables.globalContext.startActivity(loginIntent);
										if (SharedVariables.HomeScreenContext != null) {
											// Finishes the home screen so the user lands on the
											// login screen.
											SharedVariables.HomeScreenContext.finish();
										}

										// Null tells the caller the user was signed out; the rows
										// collected from this page are not written.
										return null;
									} else {
										/**
										 * *******************Check the status of
										 * the employeee******************
										 */
										if (objEmployee.getEmployeeAccountStatus().equals(
												SharedVariables.isEmployeeDeleted)) {
											if (SharedVariables.HomeScreenContext != null) {
												Intent refreshEmployeProfileIntent = new Intent(
														SharedVariables.globalContext
														.getString(R.string.refreshAssignedTasks));
												SharedVariables.HomeScreenContext
												.sendBroadcast(refreshEmployeProfileIntent);
											}

											DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
											// Clears every preference, a wider clear than the
											// rights-change path above.
											objDLLoginScreenOperations
											.clearALlPreferencesWHenNewUserLogin();
											SharedVariables.setAppLoginStatus(false);
											Intent loginIntent = new Intent(
													SharedVariables.globalContext, LoginScreen.class);
											loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// The home screen is not finished on this path.
											SharedVariables.globalContext.startActivity(loginIntent);
										}
									}

									// update timezone preferences as per user
									// logged in
									if (objEmployee.getEmployeeTimeZone() != null
											&& objEmployee.getEmployeeTimeZone().length() > 0) {

										// The time zone field holds a numeric zone id. Preferences
										// and the displayed name change only when it differs from
										// the stored id.
										int timezoneId = Integer.parseInt(objEmployee
												.getEmployeeTimeZone());
										int employeeTimeZone = blPreferencesOperations
												.getEmployeeTimeZoneFromPreferences();
										if (timezoneId != employeeTimeZone) {
											blPreferencesOperations
											.insertemployeeTimeZoneInPreferences(timezoneId);
											// Set the timezone text variable
											// here ..
											clsTimeZone objClsTimeZone = new DLTimeZoneDBOperations()
											.getTimeZoneForTimeZoneId(timezoneId);
											// The display name comes from the local time-zone
											// table, so it is set only when that zone was
											// downloaded beforehand.
											if (objClsTimeZone != null) {
												SharedVariables.timeZonesIdText = objClsTimeZone
														.getTimeZoneMobileName();
											}
										}
									}

								}

								// The employee is queued for update whether or not it is the
								// signed-in user.
								UPDATEemployeesList.add(objEmployee);
							} else if (id == -1) {

								// A new employee is built with key 0 from the same fields as the
								// update path.
								clsEmployee objEmployee = new clsEmployee(Long.valueOf(0), Integer
										.valueOf(objJsonArray.getJSONObject(i).getInt("employeeID")),
										Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
												"employeeFirmID")), Integer.valueOf(objJsonArray
														.getJSONObject(i).getInt("employeeAccessLevelID")),
														Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																"employeeCreatedByEmployeeID")), objJsonArray
																.getJSONObject(i).getString("employeeFirstName"),
																objJsonArray.getJSONObject(i)
																.getString("employeeLastName"), objJsonArray
																.getJSONObject(i).getString("employeeTitle"),
																objJsonArray.getJSONObject(i).getString("employeeSex"),
																objBlCommonOperations.convertStringToDate(objJsonArray
																		.getJSONObject(i).getString("employeeDOB")),
																		objJsonArray.getJSONObject(i).getString("employeeMemo"),
																		Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																				"isEmployeeAttorney")), objJsonArray
																				.getJSONObject(i).getString("employeeEmailAddress"),
																				objJsonArray.getJSONObject(i).getString("employeePassword"),
																				objBlCommonOperations.convertStringToDate(objJsonArray
																						.getJSONObject(i).getString("employeeAddedTimestamp")),
																						objBlCommonOperations.convertStringToDate(objJsonArray
																								.getJSONObject(i).getString("employeeUpdatedTimestamp")),
																								objJsonArray.getJSONObject(i).getString("employeeTimeZone"),
																								Boolean.valueOf(objJsonArray.getJSONObject(i)
																										.getBoolean("canSearch")), Boolean.valueOf(objJsonArray
																												.getJSONObject(i).getBoolean("canReport")),
																												Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																														"canTakePayments")), Boolean.valueOf(objJsonArray
																																.getJSONObject(i).getBoolean("canEditCases")),
																																Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																																		"canViewCases")), Boolean.valueOf(objJsonArray
																																				.getJSONObject(i).getBoolean("canAccessCalendar")),
																																				Boolean.valueOf(objJsonArray.getJSONObject(i)
																																						.getBoolean("canAccessLeads")), Boolean.valueOf(objJsonArray
																																								.getJSONObject(i)
																																								.getBoolean("isAdmin")),
																																								Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																																										"employeeAccountStatus")),
																																										Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																																												"employeeImageStoredFileID")), objJsonArray
																																												.getJSONObject(i).getString("employeeImageName"));

								/**
								 * ****************If the new employee is the
								 * logged-in user*******************
								 */
								if (doesFetchedEmployeeExistsInDB
										&& SharedVariables.employeeId == objEmployee.getEmployeeID()) {
									// For a signed-in user stored for the first time, only the
									// admin flag is stored; the activities changes made for a
									// stored user are not done here.
									preferencesOperations.setEmployeeAdmin(objEmployee.getIsAdmin());
									boolean tempCanviewCases = SharedVariables.ifUserCanViewCases;
									// The previous view-cases right is kept for the comparison
									// just below.
									SharedVariables.ifUserCanViewCases = objEmployee
											.getCanViewCases();
									// access level or case view permission changed: log the user out
									if (SharedVariables.employeeAccessLevelId != objEmployee
											.getEmployeAccessLevelID()
											|| tempCanviewCases != SharedVariables.ifUserCanViewCases) {
										try {
											if (SharedVariables.scheduleFuture != null) {
												SharedVariables.scheduleFuture.cancel(true);
												SharedVariables.scheduler.shutdown();
											}
										} catch (Exception e1) {
											e1.printStackTrace();
										}

										// The sync is stopped and marked failed before anything is
										// wiped.
										SharedVariables.doesSyncFailed = true;
										SharedVariables.syncInProgress = false;

										if (SharedVariables.HomeScreenContext != null) {
											/**
											 * ********************Pass an
											 * intent and update the privilages
											 * the employee has
											 * ******************
											 */
											Intent refreshEmployeProfileIntent = new Intent(
													SharedVariables.globalContext
													.getString(R.string.refreshAssignedTasks));
											SharedVariables.HomeScreenContext
											.sendBroadcast(refreshEmployeProfileIntent);
										}

										// The new right is saved to the shared preferences before
										// they are cleared.
										SharedPreferences canViewCasesPrefs = SharedVariables.sharedPrefDate;
										SharedPreferences.Editor editor = canViewCasesPrefs.edit();
										editor.putBoolean("canViewCases",
												SharedVariables.ifUserCanViewCases);
										editor.commit();

										DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
										// On this path the preferences are cleared before the
										// tables are removed.
										objDLLoginScreenOperations
										.clearAllpreferencesExceptLoginDetails();
										objDLLoginScreenOperations.DLremoveDatabaseTabels();

										SharedVariables.setAppLoginStatus(false);
										Intent loginIntent = new Intent(
												SharedVariables.globalContext, LoginScreen.class);
										loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										loginIntent.putExtra("ShowAlert", true);
										SharedVariables.globalContext.startActivity(loginIntent);
										if (SharedVariables.HomeScreenContext != null) {
											SharedVariables.HomeScreenContext.finish();
										}

										// Null tells the caller the user was signed out; this page
										// is not written.
										return null;
									} else {

										/**
										 * *******************Check the status
										 * of the employeee******************
										 */
										if (objEmployee.getEmployeeAccountStatus().equals(
												SharedVariables.isEmployeeDeleted)) {
											// A deleted account clears every preference and opens
											// the login screen, this time without task flags and
											// without finishing the home screen.
											new DLLoginScreenOperations()
											.clearALlPreferencesWHenNewUserLogin();
											SharedVariables.setAppLoginStatus(false);
											Intent logInIntent = new Intent(
													SharedVariables.globalContext, LoginScreen.class);
											SharedVariables.globalContext.startActivity(logInIntent);

										}

									}

									// update timezone preferences as per user
									// logged
									// in
									if (objEmployee.getEmployeeTimeZone() != null
											&& objEmployee.getEmployeeTimeZone().length() > 0) {

										// A newly stored signed-in user always has the time zone
										// saved, without comparing it to the stored id.
										int timezoneId = Integer.parseInt(objEmployee
												.getEmployeeTimeZone());
										blPreferencesOperations
										.insertemployeeTimeZoneInPreferences(timezoneId);
										// Set the timezone text variable here
										// ..
										clsTimeZone objClsTimeZone = new DLTimeZoneDBOperations()
										.getTimeZoneForTimeZoneId(timezoneId);
										// The display name is set only when the zone exists in the
										// local time-zone table.
										if (objClsTimeZone != null) {
											SharedVariables.timeZonesIdText = objClsTimeZone
													.getTimeZoneMobileName();
										}
									}
								}

								// The employee is queued for insert even when it is the signed-in
								// user.
								INSERTemployeesList.add(objEmployee);
							}

						} catch (JSONException e) {
							// A malformed row is logged and skipped; the page is still written.
							e.printStackTrace();
						}

					}
					// clear the session
					daoSession.clear();

					// INSERT EMPLOYEES
					if (INSERTemployeesList.size() > 0) {
						// Any insert or update on this page sets isSyncRequired, which triggers
						// the refresh broadcasts below.
						objDLEmployeeDBOperations.InsertEmployeesToDB(INSERTemployeesList);
						isSyncRequired = true;
						INSERTemployeesList.clear();
					}
					// UPDATE THE EMPLOYEES LIST
					if (UPDATEemployeesList.size() > 0) {
						// Stored employees are updated as one batch per page.
						objDLEmployeeDBOperations.UpdateEmployeesInDB(UPDATEemployeesList);
						isSyncRequired = true;
						UPDATEemployeesList.clear();
					}

					// The refresh broadcasts are sent once per page that wrote rows, straight from
					// the calling thread.
					if (isSyncRequired) {
						// Pass an intent to activity
						if (SharedVariables.ManageEmployeesScreen != null) {
							// The employee management screen reloads its list.
							Intent refreshEmployeeDataIntent = new Intent(
									SharedVariables.globalContext
									.getString(R.string.databaseEmployeeUpdated));
							SharedVariables.ManageEmployeesScreen
							.sendBroadcast(refreshEmployeeDataIntent);
						}
						if (SharedVariables.HomeScreenContext != null) {
							// send a broadcast to home screen ..regarding manage
							// employees updaion ... update the drawer
							Intent refreshEmployeProfileIntent = new Intent(
									SharedVariables.globalContext.getString(R.string.MyProfile));
							SharedVariables.HomeScreenContext.sendBroadcast(refreshEmployeProfileIntent);
						}
						if(SharedVariables.ClientDetailsScreenContext != null)
						{
							// send a broadcast to client details screen ..regarding
							// employees updaion
							Intent refreshEmployeProfileIntent = new Intent(
									SharedVariables.globalContext.getString(R.string.Filter));
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(refreshEmployeProfileIntent);
						}
						if(SharedVariables.MyProfileScreen!=null)
						{
							// The profile screen refreshes its display.
							Intent refreshEmployeProfileIntent = new Intent(
									SharedVariables.globalContext.getString(R.string.myProfileUiRefresh));
							SharedVariables.MyProfileScreen.sendBroadcast(refreshEmployeProfileIntent);
						}
					}

				}

			} else if (objCLSError.errorCode == 100) { // INVALID credentials
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			} else if (objCLSError.errorCode != 3) {
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// change the last update date
			// to the update date inserted in database
			strLastUpdateDateFromserver = objDLEmployeeDBOperations.GetMaxServerTimeFromEmployeeDB();

		} while (objCLSError != null
				&& !objCLSError.recordsComplete
				&& objCLSError.errorCode == 1);
		// Returns the last page's error; the sign-out paths above return null instead.
		return objCLSError;

	}

	/**
	 * Downloads the entity statuses from the server, stores new entity statuses
	 * in the DB and updates the existing ones in the DB.
	 */
	public clsError downloadEntityStatus() {

		// Entity statuses arrive in a single request, with no paging.
		String strLastUpdateDateFromserver = blPreferencesOperations.getLastSyncTimeToPreferences();
		// create getentitystatus request
		getEntityStatusRequest objGetAllEntitiesStatusRequest = new getEntityStatusRequest(
				strLastUpdateDateFromserver, credentials);
		getEntityStatusResponse objEntityStatusResponse = new wsGetEntityStatus()
		.getEntityStatuses(objGetAllEntitiesStatusRequest);

		clsEntityStatus objEntityStatus;
		List<clsEntityStatus> insertEntityList = new ArrayList<clsEntityStatus>();
		List<clsEntityStatus> updateEntityList = new ArrayList<clsEntityStatus>();
		clsEntityStatus tempEntityStatus = null;

		DLEntityStatusDBOperations objDbEntityStatusDBOperations = new DLEntityStatusDBOperations();
		clsError objError = objEntityStatusResponse.clsError;
		// Only a code of 1 reads the reply; the other codes are handled below.
		if (objError.errorCode == 1) {
			// A null list skips the merge and the writes.
			if (objEntityStatusResponse.getArrayOfEntityStatus() != null) {

				for (int i = 0; i < objEntityStatusResponse.getArrayOfEntityStatus().size(); i++) {

					// The cast suggests the reply's list is not typed as clsEntityStatus.
					tempEntityStatus = (clsEntityStatus) objEntityStatusResponse.getArrayOfEntityStatus().get(i);

					// Looks up the stored status by server id; null means the status is new.
					objEntityStatus = objDbEntityStatusDBOperations
					.getEntityStatusById(((clsEntityStatus) objEntityStatusResponse.getArrayOfEntityStatus()
							.get(i)).getEntityStatusID());

					if (objEntityStatus == null) {

						// A new status is queued for insert as received.
						insertEntityList.add(tempEntityStatus);
					} else {

						// if this newly downloaded entity status is greater
						// than the existing entity..
						// then update the existing object with newly
						// downloaded entity status data
						if (objBlCommonOperations.compareDates(tempEntityStatus
								.getEntityStatusUpdatedTimestamp(), objEntityStatus
								.getEntityStatusUpdatedTimestamp())) {

							// The stored key is copied so that the update overwrites the same row.
							tempEntityStatus.setId(objEntityStatus.getId());

							updateEntityList.add(tempEntityStatus);
						}
					}
					tempEntityStatus = null;
				}

				// New statuses are inserted as one batch.
				if (insertEntityList.size() > 0) {
					objDbEntityStatusDBOperations.insertAllEntityStatusToDB(insertEntityList);
					insertEntityList.clear();
				}
				// Changed statuses are updated as one batch.
				if (updateEntityList.size() > 0) {
					objDbEntityStatusDBOperations.updateAllEntityStatusToDB(updateEntityList);

					updateEntityList.clear();
				}

			}

		} else if (objError.errorCode == 100) {
			// invalid credentials
			SharedVariables.InvalidCredentialsOccured = true;
			// Rejected credentials stop the sync and mark it as failed for invalid credentials.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		} else if (objError.errorCode != 3) {

			// Any code other than 1, 100 and 3 stops the sync as failed.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		// Returns the server's error object for this single request.
		return objError;

	}

    /**
     * To download Events From Server
     */
    public clsError downloadEvents() {
        // Unqualified names in this method, such as records_count, legal_plex_db, eventIdArray and
        // syncInProgress, come from the static import of SharedVariables; they are the same shared
        // fields that other methods name in full.
        DLEventDBOperations objDlScheduleEventDbOperations = new DLEventDBOperations();
        wsGetEvents objWsGetEvents = new wsGetEvents();
        //Getting Records Page Count
        int iPageCount = records_count;
        // The first page starts at the stored last-sync time; later pages use the event table's
        // newest server time.
        String strPreviousCallTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        clsError objError;
        // Each pass requests one page with the credentials, page size, cursor and sync start time.
        do {
            //Calling getEvents Web service function to get events from Server
            getEventsResponse eventsResponse = objWsGetEvents.getEventsFromServer(new getEventsRequest(credentials, iPageCount, strPreviousCallTime, currentSyncStartedTimeFromServer));
            // The loop condition reads this error object, so paging ends on any code other than 1
            // or once recordsComplete is set.
            objError = eventsResponse.objError;
            if (objError.errorCode == 1) {
                JSONArray jsonArrayevents = eventsResponse.eventArray;
                // A null array skips the page but still advances the cursor.
                if (jsonArrayevents != null) {
                    ArrayList<clsEvent> arrEventsToInsert = new ArrayList<>();
                    ArrayList<clsEvent> arrEventsToUpdate = new ArrayList<>();

                    // Opens the database if the shared handle was never created; a failure is only
                    // logged.
                    if (legal_plex_db == null) {
                        try {
                            DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
                            objDLLoginScreenOperations.createDatabase();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh DAO session is made for each page and cleared after the loop.
                    DaoMaster daoMaster = new DaoMaster(legal_plex_db);
                    DaoSession daoSession = daoMaster.newSession();
                    for (int i = 0; i < jsonArrayevents.length(); i++) {
                        try {
                            // checkEventInDB returns a pair. Element 0 is -1 for a new event, -2
                            // for one to skip, and otherwise the stored key; element 1 fills the
                            // fourth field of the event.
                            long[] argEventPrimaryKey = objDlScheduleEventDbOperations.checkEventInDB(jsonArrayevents.getJSONObject(i).getInt("eventID"), jsonArrayevents.getJSONObject(i).getInt("eventCaseID"), objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventUpdatedTimestamp")), daoSession);
                            //caseIDs for Updated Events
                            if (eventIdArray == null)
                                eventIdArray = new ArrayList<>();
                            // eventIdArray holds case ids, not event ids, so screens refresh per
                            // case.
                            if (!eventIdArray.contains(jsonArrayevents.getJSONObject(i).getInt("eventCaseID")))
                                eventIdArray.add(jsonArrayevents.getJSONObject(i).getInt("eventCaseID"));


                            // -1 inserts, -2 skips, and any other value updates the row with that
                            // key.
                            if (argEventPrimaryKey[0] == -1 || argEventPrimaryKey[0] == -2) {
                                // The event dates go through dbInsertStringToDate, while the two
                                // timestamps go through convertStringToDate.
                                if (argEventPrimaryKey[0] == -1)
                                    arrEventsToInsert.add(new clsEvent(Long.valueOf(0), jsonArrayevents.getJSONObject(i).getInt("eventID"), jsonArrayevents.getJSONObject(i).getInt("eventCaseID"), argEventPrimaryKey[1], jsonArrayevents.getJSONObject(i).getInt("eventCreatedByEmployeeID"), objBlCommonOperations.dbInsertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventDate")), objBlCommonOperations.dbInsertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventEndDate")), jsonArrayevents.getJSONObject(i).getString("eventTitle"), jsonArrayevents.getJSONObject(i).getString("eventMemo"), jsonArrayevents.getJSONObject(i).getBoolean("isEventDeleted"), jsonArrayevents.getJSONObject(i).getBoolean("isEventShowCalendar"), false, objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventAddedTimestamp")), objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventUpdatedTimestamp"))));
                            } else {
                                // The stored key from element 0 makes the update overwrite the
                                // existing row.
                                arrEventsToUpdate.add(new clsEvent(argEventPrimaryKey[0], jsonArrayevents.getJSONObject(i).getInt("eventID"), jsonArrayevents.getJSONObject(i).getInt("eventCaseID"), argEventPrimaryKey[1], jsonArrayevents.getJSONObject(i).getInt("eventCreatedByEmployeeID"), objBlCommonOperations.dbInsertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventDate")), objBlCommonOperations.dbInsertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventEndDate")), jsonArrayevents.getJSONObject(i).getString("eventTitle"), jsonArrayevents.getJSONObject(i).getString("eventMemo"), jsonArrayevents.getJSONObject(i).getBoolean("isEventDeleted"), jsonArrayevents.getJSONObject(i).getBoolean("isEventShowCalendar"), false, objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventAddedTimestamp")), objBlCommonOperations.convertStringToDate(jsonArrayevents.getJSONObject(i).getString("eventUpdatedTimestamp"))));
                            }
                        } catch (JSONException e) {
                            // A malformed row is logged and skipped; the page is still written.
                            e.printStackTrace();
                        }
                    }
                    // The session is cleared before the batch writes.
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
                // Rejected credentials stop the sync and mark it as failed for invalid
                // credentials.
                InvalidCredentialsOccured = true;
                syncInProgress = false;
                doesSyncFailed = true;
            } else if (objError.errorCode == 3) {
                //Ignore no error
            } else {//Some error occured other than Invalid Credentials
                // Any code other than 1, 100 and 3 stops the sync as failed.
                syncInProgress = false;
                doesSyncFailed = true;
            }
            // Moves the cursor to the newest server time stored in the event table.
            strPreviousCallTime = objDlScheduleEventDbOperations.GetMaxServerTimeFromEventDB();
        } while (objError != null && !objError.recordsComplete && objError.errorCode == 1);

        // With a home screen present, the case ids are broadcast on its UI thread and cleared
        // there; otherwise they are cleared at once.
        if (HomeScreenContext != null) {
            HomeScreenContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Broadcasting Event Details Status
                    if (eventIdArray != null && ClientDetailsScreenContext != null) {
                        // The client details screen refreshes the events of the listed cases.
                        Intent broadcastEventDetailsIntent = new Intent(globalContext.getString(R.string.EventDetailsAccessKey));
                        broadcastEventDetailsIntent.putExtra(globalContext.getString(R.string.EventIdListKey), eventIdArray);
                        ClientDetailsScreenContext.sendBroadcast(broadcastEventDetailsIntent);
                    }
                    //Broadcasting Events Status
                    if (eventIdArray != null && EventsScreenContext != null) {
                        // The events screen gets the same case ids under its own action and key.
                        Intent broadcastEventDetailsIntent = new Intent(globalContext.getString(R.string.EventsScreenAccessKey));
                        broadcastEventDetailsIntent.putExtra(globalContext.getString(R.string.EventsListToBeRefreshedKey), eventIdArray);
                        EventsScreenContext.sendBroadcast(broadcastEventDetailsIntent);
                    }
                    // Cleared after both screens have been sent the list.
                    if (eventIdArray != null) {
                        eventIdArray.clear();
                        eventIdArray = null;
                    }
                }
            });
        } else {
            // No home screen: the collected case ids are dropped.
            if (eventIdArray != null) {
                eventIdArray.clear();
                eventIdArray = null;
            }
        }
        return objError;
    }

    /**
     * Pages through fax files. Each one belongs to a fax request already stored locally; the ids
     * of the affected fax requests are collected for the detail screen, and the list screen is
     * rebuilt when any file arrived.
     */
    public clsError downloadFaxFiles() {

        DLFaxFileDBOperations faxFileDBOperations = new DLFaxFileDBOperations();
        DLFaxingDBOperations dlFaxingDBOperations = new DLFaxingDBOperations();
        wsGetFaxFiles wsGetFaxFiles = new wsGetFaxFiles();
        List<ClsFaxFiles> lstInsertArray = new ArrayList<>();
        List<ClsFaxFiles> lstUpdateArray = new ArrayList<>();

        // Set once any page returns at least one row; it gates the list screen refresh after the
        // loop.
        boolean isDataDownloaded = false;
        // The first page starts at the stored last-sync time; later pages use the fax file table's
        // newest server time.
        String strPreviousCallTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getFaxFilesResponse getFaxFilesResponse;
        ClsFaxFiles objFaxFileToBeParsed;
        do {
            // The response itself is checked each pass, and its error is what the method returns
            // at the end.
            getFaxFilesResponse = wsGetFaxFiles.getFaxFiles(new getFaxFilesRequest(credentials, strPreviousCallTime, currentSyncStartedTimeFromServer));
            if (getFaxFilesResponse.objError.errorCode == 1) {

                // A null array skips the page but still advances the cursor.
                if (getFaxFilesResponse.arrayOfFaxFileObjects != null) {
                    for (int i = 0; i < getFaxFilesResponse.arrayOfFaxFileObjects.length(); i++) {
                        try {
                            JSONObject jsonObjFaxFile = getFaxFilesResponse.arrayOfFaxFileObjects.optJSONObject(i);
                            if (jsonObjFaxFile != null) {
                                // A file is kept only when its fax request is stored locally, so
                                // it depends on downloadFaxRequests having stored that request
                                // first.
                                if (dlFaxingDBOperations.getFaxRequestByFaxRequestId(jsonObjFaxFile.getLong("faxFileFaxRequestID")) != null) {
                                    // The server's faxFileID fills the first field; on update it
                                    // is overwritten with the stored file's faxFileID.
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

                                    // The stored file is found by server file id, read as int.
                                    ClsFaxFiles dbFaxFile = faxFileDBOperations.getFaxFilesByFaxFileId(jsonObjFaxFile.getInt("faxFileID"));//Getting faxfile from db
                                    //faxRequestIds for Updated Fax Requests
                                    if (faxRequestIdsArray == null)
                                        faxRequestIdsArray = new ArrayList<>();
                                    // faxRequestIdsArray holds request ids as Long and is shared
                                    // with the fax recipient and fax request downloads.
                                    if (!faxRequestIdsArray.contains(jsonObjFaxFile.getLong("faxFileFaxRequestID")))
                                        faxRequestIdsArray.add(jsonObjFaxFile.getLong("faxFileFaxRequestID"));


                                    // A new file goes to the insert batch.
                                    if (dbFaxFile == null) {
                                        lstInsertArray.add(objFaxFileToBeParsed);//Adding fax file to Insert Array
                                    } else {
                                        // A stored file is replaced only when compareDates favours
                                        // the server timestamp.
                                        if (objBlCommonOperations.compareDates(objFaxFileToBeParsed.getFaxFileUpdatedTimestamp(), dbFaxFile.getFaxFileUpdatedTimestamp())) {//Comparing updatedTime of server and db

                                            objFaxFileToBeParsed.setFaxFileID(dbFaxFile.getFaxFileID());//passing primary key for update List

                                            lstUpdateArray.add(objFaxFileToBeParsed);//Adding fax file to Update List
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in a row, not only a JSON error, skips just that row.
                            e.printStackTrace();
                        }
                    }

                    // New files are inserted as one batch per page.
                    if (lstInsertArray.size() > 0) {
                        faxFileDBOperations.insertTagsListToDB(lstInsertArray);
                        lstInsertArray.clear();
                    }
                    // Changed files are updated as one batch per page.
                    if (lstUpdateArray.size() > 0) {
                        faxFileDBOperations.updateTagsListInDB(lstUpdateArray);
                        lstUpdateArray.clear();
                    }
                    // A page with at least one row marks that the fax list screen needs a refresh,
                    // even when every row was skipped.
                    if (getFaxFilesResponse.arrayOfFaxFileObjects.length() > 0)
                        isDataDownloaded = true;
                }
            } else if (getFaxFilesResponse.objError.errorCode == 100) { //Invalid Credentials Occured
                // Rejected credentials stop the sync and mark it as failed for invalid
                // credentials.
                InvalidCredentialsOccured = true;
                syncInProgress = false;
                doesSyncFailed = true;
            } else if (getFaxFilesResponse.objError.errorCode == 3) {
                //Ignore no error
            } else {//Some error occured other than Invalid Credentials
                // Any code other than 1, 100 and 3 stops the sync as failed.
                syncInProgress = false;
                doesSyncFailed = true;
            }
            // Moves the cursor to the newest server time stored in the fax file table.
            strPreviousCallTime = faxFileDBOperations.GetMaxTagServerTimeFromDB();
        } while (getFaxFilesResponse != null && getFaxFilesResponse.objError != null && (getFaxFilesResponse.objError.errorCode) == 1 && (!(getFaxFilesResponse.objError.recordsComplete)));


        // The list screen gets every fax request rebuilt from the database for display, broadcast
        // through the application context from the calling thread.
        if (FaxRequestsScreen != null && isDataDownloaded) {
            Log.e(TAG, "sync fax requests screen refresh called");
            List<ClsDisplayFaxRequests> lstFaxRequests = new DLFaxingDBOperations().getAllFaxRequestsForDisplayInList();
            Intent intentToRefreshFaxRequests = new Intent(globalContext.getResources().getString(R.string.mainactivityrefreshdaetabaseintent));
            intentToRefreshFaxRequests.putParcelableArrayListExtra(globalContext.getResources().getString(R.string.singleopensublistofeventscreenextra), (ArrayList<? extends Parcelable>) lstFaxRequests);
            globalContext.sendBroadcast(intentToRefreshFaxRequests);
        }
        ArrayList<Long> faxRequestIdsArrayToBeDisplayed = faxRequestIdsArray;
        // The detail screen is refreshed only after a first sync has stored a last-sync time.
        if (faxRequestIdsArray != null && FaxRequestsDetailScreen != null && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
            // for updating Fax request details screen
            Intent intentForTagRefresh = new Intent(globalContext.getString(R.string.RefreshFaxRequestDetailsList));
            intentForTagRefresh.putExtra(globalContext.getString(R.string.FaxRequestIdsArrayToBeRefreshed), faxRequestIdsArrayToBeDisplayed);
            FaxRequestsDetailScreen.sendBroadcast(intentForTagRefresh);
        }
        // The shared list is cleared whether or not anything was sent.
        if (faxRequestIdsArray != null) {
            faxRequestIdsArray.clear();
            faxRequestIdsArray = null;
        }
        // Returns the error of the last response.
        return getFaxFilesResponse.objError;
    }

    /**
     * Pages through fax recipients, keeping only those whose fax request is stored locally. The
     * request ids are collected for the detail screen, and the list screen is rebuilt when any
     * recipient arrived.
     */
    public clsError downloadFaxRecipientsInfo() {

        DLFaxRecipientsDBOperations faxRecipientsDBOperations = new DLFaxRecipientsDBOperations();
        DLFaxingDBOperations dlFaxingDBOperations = new DLFaxingDBOperations();
        wsGetFaxRecipientInfo wsGetFaxRecipientInfo = new wsGetFaxRecipientInfo();
        List<ClsFaxRecipientInfo> lstInsertArray = new ArrayList<>();
        List<ClsFaxRecipientInfo> lstUpdateArray = new ArrayList<>();

        // The shared id list is created up front, so the detail-screen broadcast below can be sent
        // even with an empty list.
        if (faxRequestIdsArray == null) {
            faxRequestIdsArray = new ArrayList<>();
        }
        // Set once any page returns at least one row; it gates the list screen refresh.
        boolean isDataDownloaded = false;
        ClsFaxRecipientInfo objFaxRecipientToBeParsed;
        // The first page starts at the stored last-sync time; later pages use the recipient
        // table's newest server time.
        String strPreviousCallTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getFaxRecipientInfoResponse getFaxRecipientInfoResponse;
        do {
            getFaxRecipientInfoResponse = wsGetFaxRecipientInfo.getFaxRecipientInfo(new getFaxRecipientInfoRequest(credentials, strPreviousCallTime, currentSyncStartedTimeFromServer));
            // Only a code of 1 reads the page; the other codes are handled below.
            if (getFaxRecipientInfoResponse.objError.errorCode == 1) {
                if (getFaxRecipientInfoResponse.arrayOfFaxRecipientInfoObjects != null) {
                    for (int i = 0; i <getFaxRecipientInfoResponse.arrayOfFaxRecipientInfoObjects.length(); i++) {

                        try {
                            // optJSONObject yields null for a non-object entry, and the check
                            // below skips it.
                            JSONObject jsonObjFaxRecipient = getFaxRecipientInfoResponse.arrayOfFaxRecipientInfoObjects.optJSONObject(i);
                            if (jsonObjFaxRecipient != null) {
                                // A recipient is kept only when its fax request is stored locally.
                                if (dlFaxingDBOperations.getFaxRequestByFaxRequestId(jsonObjFaxRecipient.getLong("faxRecipientFaxRequestID")) != null) {
                                    // Built from the server fields, with the server recipient id
                                    // first and the two timestamps last.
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

                                    // The stored recipient is found by server recipient id, read
                                    // as int.
                                    ClsFaxRecipientInfo dbFaxRecipient = faxRecipientsDBOperations.getFaxFilesByFaxFileId(jsonObjFaxRecipient.getInt("faxRecipientID"));//Getting fax recipient from db

                                    if (faxRequestIdsArray == null)
                                        faxRequestIdsArray = new ArrayList<>();
                                    // The request id is recorded as Long in the list shared with
                                    // the other fax downloads.
                                    if (!faxRequestIdsArray.contains(jsonObjFaxRecipient.getLong("faxRecipientFaxRequestID")))
                                        faxRequestIdsArray.add(jsonObjFaxRecipient.getLong("faxRecipientFaxRequestID"));

                                    // A new recipient goes to the insert batch.
                                    if (dbFaxRecipient == null) {
                                        lstInsertArray.add(objFaxRecipientToBeParsed);//Adding fax recipient to Insert Array
                                    } else {
                                        // A stored recipient is replaced only when compareDates
                                        // favours the server timestamp.
                                        if (objBlCommonOperations.compareDates(objFaxRecipientToBeParsed.getFaxRecipientUpdatedTimestamp(), dbFaxRecipient.getFaxRecipientUpdatedTimestamp())) {//Comparing updatedTime of server and db
                                            objFaxRecipientToBeParsed.setFaxRecipientID(dbFaxRecipient.getFaxRecipientID());//passing primary key for update List
                                            lstUpdateArray.add(objFaxRecipientToBeParsed);//Adding fax recipient to Update List
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Here any exception in a row also stops the sync and marks it failed,
                            // though the loop moves on to the next row.
                            e.printStackTrace();
                            syncInProgress = false;
                            doesSyncFailed = true;
                        }
                    }
                    // New recipients are inserted as one batch per page.
                    if (lstInsertArray.size() > 0) {
                        faxRecipientsDBOperations.insertTagsListToDB(lstInsertArray);
                        lstInsertArray.clear();
                    }
                    // Changed recipients are updated as one batch per page.
                    if (lstUpdateArray.size() > 0) {
                        faxRecipientsDBOperations.updateTagsListInDB(lstUpdateArray);
                        lstUpdateArray.clear();
                    }
                    // A page with at least one row marks that the list screen needs a refresh.
                    if (getFaxRecipientInfoResponse.arrayOfFaxRecipientInfoObjects.length() > 0)
                        isDataDownloaded = true;
                }
            } else if (getFaxRecipientInfoResponse.objError.errorCode == 100) { //Invalid Credentials Occured
                // Rejected credentials stop the sync and mark it as failed for invalid
                // credentials.
                InvalidCredentialsOccured = true;
                syncInProgress = false;
                doesSyncFailed = true;
            } else if (getFaxRecipientInfoResponse.objError.errorCode == 3) {
                //Ignore no error
            } else {//Some error occured other than Invalid Credentials
                // Any code other than 1, 100 and 3 stops the sync as failed and drops the id list,
                // so no detail refresh is sent.
                syncInProgress = false;
                doesSyncFailed = true;
                if (faxRequestIdsArray != null) {
                    faxRequestIdsArray.clear();
                    faxRequestIdsArray = null;
                }
            }
            // Moves the cursor to the newest server time stored in the recipient table.
            strPreviousCallTime = faxRecipientsDBOperations.GetMaxTagServerTimeFromDB();
        } while (getFaxRecipientInfoResponse != null && getFaxRecipientInfoResponse.objError != null && (getFaxRecipientInfoResponse.objError.errorCode) == 1 && (!(getFaxRecipientInfoResponse.objError.recordsComplete)));

        // The list screen is refreshed only after a first sync has stored a last-sync time.
        if (FaxRequestsScreen != null && isDataDownloaded && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
            Log.e(TAG, "sync fax requests screen refresh called");
            List<ClsDisplayFaxRequests> lstFaxRequests = new DLFaxingDBOperations().getAllFaxRequestsForDisplayInList();
            Intent intentToRefreshFaxRequests = new Intent(globalContext.getResources().getString(R.string.mainactivityrefreshdaetabaseintent));
            intentToRefreshFaxRequests.putParcelableArrayListExtra(globalContext.getResources().getString(R.string.singleopensublistofeventscreenextra), (ArrayList<? extends Parcelable>) lstFaxRequests);
            globalContext.sendBroadcast(intentToRefreshFaxRequests);
        }
        ArrayList<Long> faxRequestIdsArrayToBeDisplayed = faxRequestIdsArray;
        // This detail-screen broadcast has no last-sync check, unlike the one in downloadFaxFiles.
        if (faxRequestIdsArray != null && FaxRequestsDetailScreen != null) {
            // for updating Fax request details screen
            Intent intentForTagRefresh = new Intent(globalContext.getString(R.string.RefreshFaxRequestDetailsList));
            intentForTagRefresh.putExtra(globalContext.getString(R.string.FaxRequestIdsArrayToBeRefreshed), faxRequestIdsArrayToBeDisplayed);
            FaxRequestsDetailScreen.sendBroadcast(intentForTagRefresh);
        }
        // The shared list is cleared whether or not anything was sent.
        if (faxRequestIdsArray != null) {
            faxRequestIdsArray.clear();
            faxRequestIdsArray = null;
        }
        // Returns the error of the last response.
        return getFaxRecipientInfoResponse.objError;
    }

	
	/**
	 * @functionName : downloadFaxRequests
	 * @return : clsError object.
	 * @description : Method used for downloading fax requests form server and update the data in local database
	 */
	public clsError downloadFaxRequests()
	{
		// Fax requests are the parents of fax files and recipients; those two downloads skip any
		// row whose request is not stored here.
		DLFaxingDBOperations dlFaxingDBOperations = new DLFaxingDBOperations();
		
		wsGetFaxRequests objWsGetFaxRequests = new wsGetFaxRequests();
		getFaxRequestsResponse objGetFaxRequestsResponse;
		
		// The insert and update lists are created once, outside the loop, and cleared after each
		// page's write.
		List<ClsFaxRequests> insertFaxRequestsList = new ArrayList<ClsFaxRequests>();
		List<ClsFaxRequests> updateFaxRequestsList = new ArrayList<ClsFaxRequests>();
		
		clsError objError;
		
		JSONObject faxRequestObj;
		
		// The first page starts at the stored last-sync time; later pages use
		// getMaximumServerTime.
		String lastSyncTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();

		// Set once any page returns at least one row; it gates the list screen refresh.
		boolean isFaxRequestTableHavingData = false;
		
		do
		{
			// Each pass requests one page with the credentials, cursor and sync start time.
			objGetFaxRequestsResponse = objWsGetFaxRequests.getFaxRequests(new getFaxRequestsRequest(credentials,lastSyncTimeString,SharedVariables.currentSyncStartedTimeFromServer));
			objError = objGetFaxRequestsResponse.objError;

			// Only a code of 1 reads the page; the other codes are handled below.
			if(objGetFaxRequestsResponse.objError.errorCode==1)
			{
				// A null array skips the page but still advances the cursor.
				if(objGetFaxRequestsResponse.arrayOfFaxRequestObjects!=null)
				{
					for(int i=0;i<objGetFaxRequestsResponse.arrayOfFaxRequestObjects.length();i++)
					{
						try
						{
							// optJSONObject yields null for a non-object entry, and the check
							// below skips it.
							faxRequestObj = objGetFaxRequestsResponse.arrayOfFaxRequestObjects.optJSONObject(i);
							
							if(faxRequestObj!=null)
							{
								// The server fields are copied in order; the send date and both
								// timestamps are parsed with convertStringToDate.
								ClsFaxRequests obFaxRequests = new ClsFaxRequests(faxRequestObj.getLong("faxRequestID"),
																				  faxRequestObj.getInt("faxRequestFaxAccountID"),
																				  faxRequestObj.getInt("faxRequestedByEmployeeID"),
																				  faxRequestObj.getInt("faxRequestedByFirmID"),
																				  faxRequestObj.getInt("faxRequestedPagesCount"),
																				  faxRequestObj.getInt("faxRequestSuccessfulPagesCount"),
																				  faxRequestObj.getInt("faxRequestStatus"),
																				  faxRequestObj.getString("faxRequestStatusNotes"),
																				  faxRequestObj.getBoolean("isFaxRequestCover"),
																				  faxRequestObj.getString("faxRequestCoverNotes"),
																				  objBlCommonOperations.convertStringToDate(faxRequestObj.getString("faxRequestSendDate")),
																				  faxRequestObj.getInt("faxRequestCreditsUsageID"),
																				  objBlCommonOperations.convertStringToDate(faxRequestObj.getString("faxRequestAddedTimestamp")),
																				  objBlCommonOperations.convertStringToDate(faxRequestObj.getString("faxRequestUpdatedTimestamp")));
								
								// The stored request is looked up with the id read as int, while
								// the id list below stores it as long.
								ClsFaxRequests objFaxRequest = dlFaxingDBOperations.getFaxRequestByFaxRequestId(faxRequestObj.getInt("faxRequestID"));
								
								// faxRequestIdsArray is shared with the fax file and recipient
								// downloads.
								if(SharedVariables.faxRequestIdsArray==null)
								{
									SharedVariables.faxRequestIdsArray = new ArrayList<Long>();
								}
								
								if(!SharedVariables.faxRequestIdsArray.contains(faxRequestObj.getLong("faxRequestID")))
									SharedVariables.faxRequestIdsArray.add(faxRequestObj.getLong("faxRequestID"));
								
								// A new request goes to the insert batch.
								if(objFaxRequest==null)
								{
									insertFaxRequestsList.add(obFaxRequests);
								}
								else
								{
									Date objDateOnServer = obFaxRequests.getFaxRequestUpdatedTimestamp();
									Date objDateOnDevice = objFaxRequest.getFaxRequestUpdatedTimestamp();
									
									// A stored request is replaced only when compareDates favours
									// the server timestamp.
									if(objBlCommonOperations.compareDates(objDateOnServer, objDateOnDevice))
									{
										// The stored request's id is copied onto the server object
										// before the update.
										obFaxRequests.setFaxRequestID(objFaxRequest.getFaxRequestID());
										updateFaxRequestsList.add(obFaxRequests);
									}
								}
							}
						}
						catch(Exception ex)
						{
							// Any exception in a row skips just that row.
							ex.printStackTrace();
						}
					}
					
					// New requests are inserted as one batch per page.
					if(insertFaxRequestsList.size()>0)
					{
						dlFaxingDBOperations.insertFaxRequestsList(insertFaxRequestsList);
						insertFaxRequestsList.clear();
					}
					
					// Changed requests are updated as one batch per page.
					if(updateFaxRequestsList.size()>0)
					{
						dlFaxingDBOperations.updateFaxRequestsList(updateFaxRequestsList);
						updateFaxRequestsList.clear();
					}
					
					// A page with at least one row marks that the list screen needs a refresh.
					if(objGetFaxRequestsResponse.arrayOfFaxRequestObjects.length()>0)
						isFaxRequestTableHavingData = true;
				}
			}
			else if(objGetFaxRequestsResponse.objError.errorCode==100)
			{
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if(objGetFaxRequestsResponse.objError.errorCode==3)
			{
				// Do Nothing
			}
			else
			{
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			
			// Moves the cursor to the newest server time in the fax request table.
			lastSyncTimeString = dlFaxingDBOperations.getMaximumServerTime();
		}while(objGetFaxRequestsResponse!=null && objGetFaxRequestsResponse.objError!=null && objGetFaxRequestsResponse.objError.errorCode==1 && !objGetFaxRequestsResponse.objError.recordsComplete);
		
		// The list screen is rebuilt from the database and refreshed only after a first sync has
		// stored a last-sync time.
		if(SharedVariables.FaxRequestsScreen!=null && isFaxRequestTableHavingData && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))
		{
			Log.e(TAG, "sync fax requests screen refresh called");
			DLFaxingDBOperations objDLFaxingDBOperations = new DLFaxingDBOperations();
			List<ClsDisplayFaxRequests> objDisplayFaxRequestsList = objDLFaxingDBOperations.getAllFaxRequestsForDisplayInList();
			
			Intent intentAnnDelivery = new Intent(SharedVariables.globalContext.getResources().getString(R.string.mainactivityrefreshdaetabaseintent));
		
			// The list is cast to an ArrayList for the parcelable extra.
			intentAnnDelivery.putParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.singleopensublistofeventscreenextra), (ArrayList<ClsDisplayFaxRequests>) objDisplayFaxRequestsList);
			SharedVariables.globalContext.sendBroadcast(intentAnnDelivery);
		}

		// The detail screen, when open, gets every request id seen; the list is then cleared on
		// both paths.
		if(SharedVariables.faxRequestIdsArray!=null)
		{
			ArrayList<Long> faxRequestIdsArrayList = SharedVariables.faxRequestIdsArray;
			
			if(SharedVariables.FaxRequestsDetailScreen!=null)
			{
				// This action and extra key differ from those used by the fax file and recipient
				// downloads.
				Intent intentAnnDelivery = new Intent(SharedVariables.globalContext.getString(R.string.act_msgreceivedfaxrequestsonservicefinish));
				intentAnnDelivery.putExtra(SharedVariables.globalContext.getString(R.string.extra_msg_faxrequest_ids_list), faxRequestIdsArrayList);
				
				SharedVariables.FaxRequestsDetailScreen.sendBroadcast(intentAnnDelivery);
			}
			
			if(SharedVariables.faxRequestIdsArray!=null)
			{
				SharedVariables.faxRequestIdsArray.clear();
				SharedVariables.faxRequestIdsArray = null;
			}
		}
		else
		{
			// No ids were collected; the list is cleared if it somehow exists.
			if(SharedVariables.faxRequestIdsArray!=null)
			{
				SharedVariables.faxRequestIdsArray.clear();
				SharedVariables.faxRequestIdsArray = null;
			}
		}
		return objError;
	}
	
	/**
	 * @functionName : downloadFiles
	 * @return : clsError Object
	 * @description : Method used for downloading the files from server and update the data in local database
	 */
	public clsError downloadFiles()
	{
		// Pages through case files, recording for each one whether its local copy exists on
		// external storage, and collects case ids for the client details and files screens.
		DLFileDBOperations dlFileDBOperations = new DLFileDBOperations();
		wsGetFiles objWsGetFiles = new wsGetFiles();
		getFilesResponse objWSGetFilesResponse;

		JSONArray filesJsonArray;
		// The first page starts at the stored last-sync time; later pages use the file table's
		// newest server time.
		String timeStamp = blPreferencesOperations.getLastSyncTimeToPreferences();
		clsError objError;

		do
		{
			// Each pass requests one page with the credentials, cursor and sync start time.
			objWSGetFilesResponse = objWsGetFiles.getFilesFromServer(new getFilesRequest(credentials, timeStamp, SharedVariables.currentSyncStartedTimeFromServer));
			objError = objWSGetFilesResponse.objError;

			// Only a code of 1 reads the page; the other codes are handled below.
			if (objError.errorCode == 1)
			{
				filesJsonArray = objWSGetFilesResponse.filesArray;
				// A null array skips the page but still advances the cursor.
				if (filesJsonArray != null)
				{
					ArrayList<clsFile> insertFilesList = new ArrayList<clsFile>();
					ArrayList<clsFile> updateFilesList = new ArrayList<clsFile>();

					// Opens the database if the shared handle was never created; a failure is only
					// logged.
					if (SharedVariables.legal_plex_db == null)
					{
						try
						{
							DLLoginScreenOperations objDLLoginOperations = new DLLoginScreenOperations();
							objDLLoginOperations.createDatabase();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
					// A fresh DAO session is made for each page and cleared after the loop.
					DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
					DaoSession daoSession = daoMaster.newSession();

					for (int i = 0; i < filesJsonArray.length(); i++)
					{
						try
						{
							// Case ids are collected for the refresh broadcasts.
							if (SharedVariables.fileCaseIdArray == null)
								SharedVariables.fileCaseIdArray = new ArrayList<Integer>();

							if (!SharedVariables.fileCaseIdArray.contains(filesJsonArray.getJSONObject(i).getInt("fileCaseID")))
								SharedVariables.fileCaseIdArray.add(filesJsonArray.getJSONObject(i).getInt("fileCaseID"));

							// The expected local path is the external images folder plus
							// "/GalleRex/" plus the server's fileStoragePath. If no file is
							// there, the record is flagged as missing.
							File fileObj = new File(SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex/"
														+ filesJsonArray.getJSONObject(i).getString("fileStoragePath"));
							// A File object built by new is never null, so the flag depends only
							// on whether the path exists now.
							boolean isMissingFile = false;
							if (fileObj != null)
								if (!fileObj.exists())
									isMissingFile = true;

							// checkFileInDB returns three values. Element 0 is -1 for a new file,
							// -2 for one to skip, and otherwise the stored key; element 1 fills
							// the fourth field; element 2 equal to 1 marks the stored file as
							// already downloaded.
							long fileID[] = dlFileDBOperations.checkFileInDB(filesJsonArray.getJSONObject(i).getInt("fileID"),
																			 filesJsonArray.getJSONObject(i).getInt("fileCaseID"),
																			 objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileUpdatedTimestamp")),
																			 daoSession);

							// Any value other than -1 and -2 updates the stored row with that key.
							if (fileID[0] != -1 && fileID[0] != -2)
							{
								// The downloaded flag is carried over from the stored row through
								// element 2, so an update does not reset it.
								boolean isDownload = false;
								if (fileID[2] == 1)
									isDownload = true;
								else
									isDownload = false;

								// Both the server storage path and the full local path are stored,
								// the local path being the external images folder plus a fixed
								// subfolder plus the server path.
								updateFilesList.add(new clsFile(fileID[0],
																filesJsonArray.getJSONObject(i).getInt("fileID"),
																filesJsonArray.getJSONObject(i).getInt("fileCaseID"),
																fileID[1],
																filesJsonArray.getJSONObject(i).getInt("fileCreatedByEmployeeID"),
																filesJsonArray.getJSONObject(i).getInt("fileAccessLevelID"),
																filesJsonArray.getJSONObject(i).getString("fileStoragePath"),
																SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex/"
																		+ filesJsonArray.getJSONObject(i).getString("fileStoragePath"),
																filesJsonArray.getJSONObject(i).getString("fileName"),
																filesJsonArray.getJSONObject(i).getBoolean("isFileDeleted"),
																false,
																isDownload,
																isMissingFile,
																objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileAddedTimestamp")),
																objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileUpdatedTimestamp")),
																filesJsonArray.getJSONObject(i).getBoolean("isFileUploadedToDropBox"),
																filesJsonArray.getJSONObject(i).getBoolean("isFileUploadedToGoogleDocs")
																));
							}
							else if (fileID[0] == -1)
							{
								// A new file is stored as not yet downloaded, with its missing
								// flag taken from the disk check above.
								insertFilesList.add(new clsFile(0L,
																filesJsonArray.getJSONObject(i).getInt("fileID"),
																filesJsonArray.getJSONObject(i).getInt("fileCaseID"),
																fileID[1],
																filesJsonArray.getJSONObject(i).getInt("fileCreatedByEmployeeID"),
																filesJsonArray.getJSONObject(i).getInt("fileAccessLevelID"),
																filesJsonArray.getJSONObject(i).getString("fileStoragePath"),
																SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex/"
																		+ filesJsonArray.getJSONObject(i).getString("fileStoragePath"),
																filesJsonArray.getJSONObject(i).getString("fileName"),
																filesJsonArray.getJSONObject(i).getBoolean("isFileDeleted"),
																false,
																false,
																isMissingFile,
																objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileAddedTimestamp")),
																objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileUpdatedTimestamp")),
																filesJsonArray.getJSONObject(i).getBoolean("isFileUploadedToDropBox"),
																filesJsonArray.getJSONObject(i).getBoolean("isFileUploadedToGoogleDocs")
																));
							}
						}
						catch (JSONException e)
						{
							// A malformed row is logged and skipped; the page is still written.
							e.printStackTrace();
						}
					}
					// The session is cleared before the batch writes.
					daoSession.clear();
					// Each list is written, then cleared, only when it holds rows.
					if (insertFilesList.size() > 0)
						dlFileDBOperations.InsertFilesToDB(insertFilesList);
					if (insertFilesList.size() > 0)
						insertFilesList.clear();
					if (updateFilesList.size() > 0)
						dlFileDBOperations.UpdateFilesInDB(updateFilesList);
					if (updateFilesList.size() > 0)
						updateFilesList.clear();
				}
			}
			else if (objError.errorCode == 100)
			{
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if (objError.errorCode == 3)
			{
				// Do Nothing
			}
			else
			{
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// Moves the cursor to the newest server time stored in the file table.
			timeStamp = dlFileDBOperations.GetMaxServerTimeFromFileDB();

		} while (objError != null && !objError.recordsComplete && objError.errorCode == 1);


		// With a home screen present, the case ids are broadcast on its UI thread and cleared
		// there; otherwise they are cleared at once.
		if (SharedVariables.HomeScreenContext != null)
		{
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The client details screen refreshes the files of the listed cases.
					ArrayList<Integer> fileCaseIdsArrayList = SharedVariables.fileCaseIdArray;
					if (fileCaseIdsArrayList != null)
					{
						if (SharedVariables.ClientDetailsScreenContext != null)
						{
							Intent intentAnnDelivery = new Intent(SharedVariables.globalContext.getString(R.string.act_msgreceivedcasefilesonservicefinish));
							intentAnnDelivery.putExtra(SharedVariables.globalContext.getString(R.string.extra_msg_casefiles_casid_list), fileCaseIdsArrayList);

							SharedVariables.ClientDetailsScreenContext.sendBroadcast(intentAnnDelivery);
						}
					}

					// The files screen gets the same case ids under its own action and key.
					ArrayList<Integer> fileCaseIdsForFilesScreen = SharedVariables.fileCaseIdArray;

					if (fileCaseIdsForFilesScreen != null)
					{
						if (SharedVariables.FilesScreenContext != null)
						{
							Intent intentfiles = new Intent(SharedVariables.globalContext.getString(R.string.act_msgreceivedcasefilesonservicefinishforfilessceen));
							intentfiles.putExtra(SharedVariables.globalContext.getString(R.string.extra_msg_casefiles_forfiles_sceen), fileCaseIdsForFilesScreen);
							SharedVariables.FilesScreenContext.sendBroadcast(intentfiles);
						}
					}

					// Cleared after both screens have been sent the list.
					if (SharedVariables.fileCaseIdArray != null)
					{
						SharedVariables.fileCaseIdArray.clear();
						SharedVariables.fileCaseIdArray = null;
					}
				}
			});
		}
		else

		if (SharedVariables.fileCaseIdArray != null)
		{
			// No home screen: the collected case ids are dropped.
			SharedVariables.fileCaseIdArray.clear();
			SharedVariables.fileCaseIdArray = null;
		}
		
		return objError;
	}

    
 
/**
 * To download the persons list from server.
 * 
 * @return objServerError
 */
public clsError downloadFirmPersons(){
	
	// Stays null if the first request throws before any response is read; the outer catch then
	// returns null.
	clsError objServerError = null;
	DLFirmPersonOperations dlFirmPersonOperations = new DLFirmPersonOperations();
	wsGetMyContacts obj_wsGetMyContacts = new wsGetMyContacts();
	
	// The whole download sits in one try. Any exception escaping the per-row catch stops the sync
	// as failed and returns the last error seen.
	try {
		// The first page starts at the stored last-sync time; later pages use the firm person
		// table's newest server time.
		String lastSyncTimeStampToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();
		getMyContactsResponse obj_getMyContactsResponse;
		

		do {
			// Each pass requests one page with the credentials, cursor and sync start time.
			getMyContactsRequest objgetMyContactsRequest = new getMyContactsRequest(credentials, lastSyncTimeStampToPreferences, SharedVariables.currentSyncStartedTimeFromServer);
		obj_getMyContactsResponse = obj_wsGetMyContacts.getMyContactsResponseFromServer( objgetMyContactsRequest);
		objServerError = obj_getMyContactsResponse.objError;
		
		
		 
		
		// 1: success, 100: invalid credentials; any other code except 3 fails the sync
		if (objServerError.errorCode ==  1) {
			
			// Persons arrive in the casePersonArray field of the contacts response.
			JSONArray jSONArrayResponse = obj_getMyContactsResponse.casePersonArray;
			// A null array skips the page but still advances the cursor.
			if (jSONArrayResponse != null) {
				ArrayList<clsCasePerson> listPersonsListFromServerToAdd = new ArrayList<clsCasePerson>();
				ArrayList<clsCasePerson> listPersonsListFromServerToUpdate = new ArrayList<clsCasePerson>();

				for (int i = 0; i < jSONArrayResponse.length(); i++) 
				
				{
					try {
						// optJSONObject yields null for a non-object entry.
						JSONObject crrentObjectJson = jSONArrayResponse.optJSONObject(i);
						// casePersonIdArray is shared with downloadCasePersonsLink.
						if (SharedVariables.casePersonIdArray == null) {
							SharedVariables.casePersonIdArray = new ArrayList<Integer>();
						}
						
						// Every person id on the page is recorded for the refresh broadcast,
						// whether the person is inserted, updated or unchanged.
						if (!SharedVariables.casePersonIdArray.contains(crrentObjectJson.getInt("personID"))) {
							SharedVariables.casePersonIdArray.add(crrentObjectJson.getInt("personID"));
						}

					
						if (crrentObjectJson!= null)
						{
						// Built with key 0 from the server fields; the fixed false follows the
						// deleted flag, and the two timestamps come last.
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
	  
						
						// The stored person is found by server person id; null means the person is
						// new.
						clsCasePerson objclsCasePersonFetchedFromDB = dlFirmPersonOperations.getFirmPersonsByPersonID(crrentObjectJson.getInt("personID"));
						

						if (objclsCasePersonFetchedFromDB == null) 
						
						{
							// A new person is queued for insert.
							listPersonsListFromServerToAdd.add(objclsCasePerson);
						} 
						else if (objBlCommonOperations.compareDates(
								objclsCasePerson.getPersonUpdatedTimestamp(),
								objclsCasePersonFetchedFromDB.getPersonUpdatedTimestamp())) {
							// A stored person is replaced only when compareDates favours the
							// server timestamp, keeping the stored key.
							objclsCasePerson.setId(objclsCasePersonFetchedFromDB.getId());
							listPersonsListFromServerToUpdate.add(objclsCasePerson);
						}
					  }
					} catch (JSONException e1) {
						// A malformed row is logged and skipped; the page is still written.
						e1.printStackTrace();
					}
				}

				// New persons are inserted as one batch per page.
				if (listPersonsListFromServerToAdd.size() > 0) {
					dlFirmPersonOperations.insertFirmPersonsListToDB(listPersonsListFromServerToAdd);
					listPersonsListFromServerToAdd.clear();
				}

				// Changed persons are updated as one batch per page.
				if (listPersonsListFromServerToUpdate.size() > 0) {
					dlFirmPersonOperations.updateFirmPersonsListToDB(listPersonsListFromServerToUpdate);
				    listPersonsListFromServerToUpdate.clear();
				}

			}

		} else if (objServerError.errorCode ==  100) {
			// Rejected credentials stop the sync and mark it as failed for invalid credentials.
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			
		} else if (objServerError.errorCode !=  3) {
			// Any code other than 1, 100 and 3 stops the sync as failed.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}

		// Moves the cursor to the newest server time stored in the firm person table.
		lastSyncTimeStampToPreferences = dlFirmPersonOperations.GetMaxServerTimeFromFirmPersonDB();
		
		} while (objServerError != null && !objServerError.recordsComplete && objServerError.errorCode == 1);
		
		// Screens are notified only when a home screen exists and a first sync has stored a
		// last-sync time; otherwise the ids are dropped.
		if (SharedVariables.HomeScreenContext != null && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				public void run() {
					
					ArrayList<Integer> arrayListPersonToClear = SharedVariables.casePersonIdArray;
					// Nothing is sent for an empty list, though the list is still cleared below.
					if (arrayListPersonToClear != null && arrayListPersonToClear.size() > 0) 
					{		
						if (SharedVariables.FirmContactsListScreenContext != null) 
						{
							// The contacts list screen reloads without ids.
							Intent msgFirmContactsListScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
							SharedVariables.FirmContactsListScreenContext.sendBroadcast(msgFirmContactsListScreen);
						}
						
						if (SharedVariables.ClientDetailsScreenContext != null) 
						{
							// The client details screen gets the person ids.
							Intent msgContactsListScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.actionrefreshui));
							msgContactsListScreen.putExtra(SharedVariables.globalContext.getString(R.string.keyarraylist), arrayListPersonToClear);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(msgContactsListScreen);
						}
						if (SharedVariables.CasePersonsScreenContext != null) 
						{
							// The case persons screen is told which persons changed.
							Intent msgEditCasePersonScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.bcast_case_persons_updated));
							msgEditCasePersonScreen.putExtra(
									SharedVariables.globalContext.getString(R.string.keys_broadcast_to_parent_updated_parent_idarray),
									arrayListPersonToClear);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(msgEditCasePersonScreen);
						}

						if (SharedVariables.FirmContactDetailScreen != null) 
						{
							// The contact detail screen gets the person ids under its own key.
							Intent msgFirmContactDetailScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.broadcast_DownloadCallback));
							msgFirmContactDetailScreen.putExtra(
									SharedVariables.globalContext.getString(R.string.key_arraylist_personid),
									arrayListPersonToClear);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(msgFirmContactDetailScreen);
						}
						
					}
					
					// Cleared after every screen has been sent the list.
					if (SharedVariables.casePersonIdArray != null) {
						SharedVariables.casePersonIdArray.clear();
						SharedVariables.casePersonIdArray = null;
					}

				}
			});
		} else {
			// The ids are dropped when the broadcast conditions above are not met.
			if (SharedVariables.casePersonIdArray != null) {
				SharedVariables.casePersonIdArray.clear();
				SharedVariables.casePersonIdArray = null;
			}
		}
		
		} catch (Exception e) {
		e.printStackTrace();
		// Stops the sync and marks it failed on any escaping exception.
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
	// Stays null if the first request throws before any response is read; the outer catch then
	// returns null.
	clsError objServerError = null;
	wsGetContactPlace obj_wsGetContactPlace = new wsGetContactPlace();
	DLFirmPlacesOperations objDLFirmPlacesOperations = new DLFirmPlacesOperations();

	// The whole download sits in one try; an escaping exception stops the sync as failed.
	try {
		// The first page starts at the stored last-sync time; later pages use the firm place
		// table's newest server time.
		String lastSyncTimeStampToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();

		getContactPlaceResponse obj_getContactPlaceResponse;
		do {
			// Each pass requests one page with the credentials, cursor and sync start time.
			getContactPlaceRequest objgetContactPlaceRequest = new getContactPlaceRequest(credentials, lastSyncTimeStampToPreferences, SharedVariables.currentSyncStartedTimeFromServer);
			obj_getContactPlaceResponse = obj_wsGetContactPlace.getContactPlaceFromServer(objgetContactPlaceRequest);
			objServerError = obj_getContactPlaceResponse.objError;
				
			// Only a code of 1 reads the page; the other codes are handled below.
			if (objServerError.errorCode ==  1) {
				JSONArray jSONArrayResponse = obj_getContactPlaceResponse.placesArray;
				// A null array skips the page but still advances the cursor.
				if (jSONArrayResponse != null) {
					ArrayList<clsPlace> listPlacesListFromServerToAdd = new ArrayList<clsPlace>();
					ArrayList<clsPlace> listPlacesListFromServerToUpdate = new ArrayList<clsPlace>();
					for (int i = 0; i < jSONArrayResponse.length(); i++) {
						try {
							// optJSONObject yields null for a non-object entry.
							JSONObject crrentObjectJson = jSONArrayResponse.optJSONObject(i);
							// placeIdArray is shared with downloadCasePlaceLink and business
							// address broadcasts run separately.
							if (SharedVariables.placeIdArray == null) {
								SharedVariables.placeIdArray = new ArrayList<Integer>();
							}
							// Every place id on the page is recorded, whether the place is
							// inserted, updated or unchanged.
							if (!SharedVariables.placeIdArray.contains(crrentObjectJson.getInt("placeID"))) {
								SharedVariables.placeIdArray.add(crrentObjectJson.getInt("placeID"));
							}
							
							
				if (crrentObjectJson!= null)
						{
				// Built with key 0 from the server fields, including the court-place flag; the
				// fixed false follows the deleted flag.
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
		       
						// The stored place is found by server place id; null means the place is
						// new.
						clsPlace objclsPlaceFetchedFromDB = objDLFirmPlacesOperations.getFirmPlacesByPlaceID(crrentObjectJson.getInt("placeID"));
		              if (objclsPlaceFetchedFromDB == null) 
				      
				      {
			               // A new place is queued for insert.
			               listPlacesListFromServerToAdd.add(objclsPlace);
					   } 
				      else if (objBlCommonOperations.compareDates(
								objclsPlace.getPlaceUpdatedTimestamp(),
								objclsPlaceFetchedFromDB.getPlaceUpdatedTimestamp())) {
							// A stored place is replaced only when compareDates favours the server
							// timestamp; the stored key is kept.
							objclsPlace.setId(objclsPlaceFetchedFromDB.getId());
							// The stored case serial number is carried over, since the server row
							// does not supply it.
							objclsPlace.setPlaceCaseSLNO(objclsPlaceFetchedFromDB.getPlaceCaseSLNO());
							listPlacesListFromServerToUpdate.add(objclsPlace);
						
	   				}
			
						}
						
					} catch (JSONException e1) {
						// A malformed row is logged and skipped; the page is still written.
						e1.printStackTrace();
					}
				}								
				
			     // New places are inserted as one batch per page.
			     if (listPlacesListFromServerToAdd.size() > 0) {
					objDLFirmPlacesOperations.insertFirmPlacesListToDB(listPlacesListFromServerToAdd);
					listPlacesListFromServerToAdd.clear();
				}

				// Changed places are updated as one batch per page.
				if (listPlacesListFromServerToUpdate.size() > 0) {
					objDLFirmPlacesOperations.updateFirmPlacesListInDB(listPlacesListFromServerToUpdate);
					listPlacesListFromServerToUpdate.clear();
				}

		   }
				
		} else if (objServerError.errorCode ==  100) {
			// Rejected credentials stop the sync and mark it as failed for invalid credentials.
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			
		} else if (objServerError.errorCode !=  3) {
			// Any code other than 1, 100 and 3 stops the sync as failed.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}

		// Moves the cursor to the newest server time stored in the firm place table.
		lastSyncTimeStampToPreferences = objDLFirmPlacesOperations.GetMaxServerTimeFromFirmPlaceDB();
		
		} while (objServerError != null && !objServerError.recordsComplete && objServerError.errorCode == 1);
		
		 
		// Screens are notified only when a home screen exists and a first sync has stored a
		// last-sync time; otherwise the ids are dropped.
		if (SharedVariables.HomeScreenContext != null && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
 				public void run() {
					ArrayList<Integer> arrayListPlaceToClear = SharedVariables.placeIdArray;
					// Nothing is sent for an empty list, though the list is still cleared below.
					if (arrayListPlaceToClear != null && arrayListPlaceToClear.size() > 0){
						
						// The contacts list screen reloads without ids.
						if (SharedVariables.FirmContactsListScreenContext != null) {
							
							Intent msgFirmContactsListScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
							SharedVariables.FirmContactsListScreenContext.sendBroadcast(msgFirmContactsListScreen);
							
						}
					    
						// The client details screen gets the place ids under its owner-refresh
						// action.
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
							// The case persons screen is told which places changed.
							Intent msgEditCasePersonScreen = new Intent(
									SharedVariables.globalContext.getString(R.string.bcast_case_place_updated));
							msgEditCasePersonScreen .putExtra(
									SharedVariables.globalContext.getString(R.string.keys_broadcast_to_parent_updated_casePlace_idarray),
									arrayListPlaceToClear);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(msgEditCasePersonScreen );
						}
						
						if (SharedVariables.FirmContactDetailScreen !=null)
						{
							// The contact detail screen gets the place ids under its own action
							// and key.
							Intent msgFirmContactdetailScreen = new Intent (
									SharedVariables.globalContext.getString(R.string.brodacast_receiver_action_situationCirclescreen));
							msgFirmContactdetailScreen .putExtra(
									SharedVariables.globalContext.getString(R.string.key_arraylist_entityid),
									arrayListPlaceToClear);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(msgFirmContactdetailScreen);
						}
						
					}

			
					 // Cleared after every screen has been sent the list.
					 if (SharedVariables.placeIdArray != null) {
						SharedVariables.placeIdArray.clear();
						SharedVariables.placeIdArray = null;
					}
					
				}
			});
		} else{
			// The ids are dropped when the broadcast conditions above are not met.
			if (SharedVariables.placeIdArray != null) {
				SharedVariables.placeIdArray.clear();
				SharedVariables.placeIdArray = null;
			}
		}
		} catch (Exception e) {
		e.printStackTrace();
		// Stops the sync and marks it failed on any escaping exception.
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
	// Future payments need their case stored locally; each one stores the local case key next to
	// the server ids.
	DLFuturePaymentDBOperations objDLFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
	clsError objServerError = null;
	// Both lists are created once, outside the loop, and cleared after each page's write.
	ArrayList<clsFuturePayments> listFuturePaymentsListFromServerToUpdate = new ArrayList<clsFuturePayments>();
	ArrayList<clsFuturePayments> listFuturePaymentsListFromServerToAdd = new ArrayList<clsFuturePayments>();
	// The first page starts at the stored last-sync time; later pages use the newest updated
	// timestamp in the future payment table.
	String lastSyncTimeStampToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();
	DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
	
	getFuturePaymentsResponse obj_getFuturePaymentsResponse;
	do {
		// This request takes the sync start time before the last-sync time, like the credits
		// request.
		getFuturePaymentsRequest objgetFuturePaymentsRequest = new getFuturePaymentsRequest(credentials, SharedVariables.currentSyncStartedTimeFromServer , lastSyncTimeStampToPreferences);
		// A new service object is created for each page.
		wsGetFuturePayments obj_wsGetFuturePayments = new wsGetFuturePayments();
		obj_getFuturePaymentsResponse = obj_wsGetFuturePayments.getFuturePayments(objgetFuturePaymentsRequest);
		objServerError = obj_getFuturePaymentsResponse.objError;

		// Only a code of 1 reads the page; the other codes are handled below.
		if (objServerError.errorCode == 1) {
			// A null array skips the page but still advances the cursor.
			if (obj_getFuturePaymentsResponse.jsonArray != null) {
				for (int i = 0; i < obj_getFuturePaymentsResponse.jsonArray.length(); i++) 
				
				{
					// optJSONObject yields null for a non-object entry, and the check below skips
					// it.
					JSONObject crrentObjectJson = obj_getFuturePaymentsResponse.jsonArray.optJSONObject(i);	
                    if (crrentObjectJson!= null)
					{
					try {
						// Case ids are collected for the client details refresh.
						if (SharedVariables.futurePaymentsCaseIDArray == null) {
							SharedVariables.futurePaymentsCaseIDArray = new ArrayList<Integer>();
						}	if (!SharedVariables.futurePaymentsCaseIDArray.contains(crrentObjectJson.getInt(
								"futurePaymentCaseID"))) {
							SharedVariables.futurePaymentsCaseIDArray.add(crrentObjectJson.getInt(
									"futurePaymentCaseID"));
						}

						// A payment whose case is not stored locally is skipped; its case id has
						// already been recorded.
						clsCase objclsCaseFromDB = objDLCaseDBOperations.getCaseForCaseId(crrentObjectJson.getInt("futurePaymentCaseID"));

						clsFuturePayments objclsFuturePaymentsFromDB = null;
						if (objclsCaseFromDB != null) 
						
						{
							// The stored payment is found by server payment id; null means the
							// payment is new.
							objclsFuturePaymentsFromDB = objDLFuturePaymentDBOperations
									.getFuturePaymentById(crrentObjectJson.getInt("futurePaymentID"));
			
							// The amount is parsed from a string and the local case key narrowed
							// to int; the fixed false comes last, after the timestamps.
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
                        // A new payment is queued for insert.
                        if (objclsFuturePaymentsFromDB == null) 
							
							{
								listFuturePaymentsListFromServerToAdd.add(objclsFuturePayments);
							
							} 
                        
							else if (objBlCommonOperations.compareDates(
									objclsFuturePayments.getFuturePaymentUpdatedTimestamp(),
									objclsFuturePaymentsFromDB.getFuturePaymentUpdatedTimestamp())) {
								// A stored payment is replaced only when compareDates favours the
								// server timestamp, keeping the stored key.
								objclsFuturePayments.setId(objclsFuturePaymentsFromDB.getId());
								listFuturePaymentsListFromServerToUpdate.add(objclsFuturePayments);
							}

						}
	              } catch (JSONException e) {
						 // A malformed row is logged and skipped; a NumberFormatException from the
						 // amount is not caught here.
						 e.printStackTrace();
						     }
	             }
			}
			
                 // New payments are inserted as one batch per page.
                 if (listFuturePaymentsListFromServerToAdd.size() > 0) {
				     objDLFuturePaymentDBOperations.insertAllFuturePaymentsToDB(listFuturePaymentsListFromServerToAdd);
					 listFuturePaymentsListFromServerToAdd.clear();
				 }

				 // Changed payments are updated as one batch per page.
				 if (listFuturePaymentsListFromServerToUpdate.size() > 0) {
					 objDLFuturePaymentDBOperations.updateAllFuturePaymentsToDB(listFuturePaymentsListFromServerToUpdate);
					 listFuturePaymentsListFromServerToUpdate.clear();
				 }
			}
				
		} else if (objServerError.errorCode == 100) {
			// Rejected credentials stop the sync and mark it as failed for invalid credentials.
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		} else if (objServerError.errorCode != 3) {
			// Any code other than 1, 100 and 3 stops the sync as failed.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}

		// Moves the cursor to the newest updated timestamp in the future payment table.
		lastSyncTimeStampToPreferences = objDLFuturePaymentDBOperations.getMaxDBUpdatedTImeStamp();
		
	} while (obj_getFuturePaymentsResponse != null && obj_getFuturePaymentsResponse.objError != null && obj_getFuturePaymentsResponse.objError.errorCode == 1 && !obj_getFuturePaymentsResponse.objError.recordsComplete);

	 // With a home screen present, refreshes are sent on its UI thread; otherwise the case ids are
	 // dropped.
	 if (SharedVariables.HomeScreenContext != null) {
		SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
			public void run() {
				ArrayList<Integer> arrayListCaseToClear = SharedVariables.futurePaymentsCaseIDArray;
				if (arrayListCaseToClear != null) {
					
					// The case refresh is sent through the home screen's context, and only while
					// the client details screen is open.
					if (SharedVariables.ClientDetailsScreenContext != null) 
					
					{
						Intent msgContactsListScreen = new Intent(
								SharedVariables.globalContext.getString(R.string.actionrefreshuiwithcase));
						msgContactsListScreen.putExtra(
								SharedVariables.globalContext.getString(R.string.keyarraylist),
								arrayListCaseToClear);
						SharedVariables.HomeScreenContext.sendBroadcast(msgContactsListScreen);
					}
				}

				// Cleared whether or not the intent was sent.
				if (SharedVariables.futurePaymentsCaseIDArray != null) {
					SharedVariables.futurePaymentsCaseIDArray.clear();
					SharedVariables.futurePaymentsCaseIDArray = null;
				}

				// The future payments list screen reloads without ids, after every download.
				if (SharedVariables.FuturePaymentsListActivity != null) {
					
					Intent msgFuturePayment = new Intent(
							SharedVariables.globalContext.getString(R.string.brodacast_receiver_action_futurepaymentlistscreenrefresh));
					SharedVariables.FuturePaymentsListActivity.sendBroadcast(msgFuturePayment );
				}
				// The payments screen reloads without ids, after every download.
				if (SharedVariables.PaymentsScreenActivity != null) {
					Intent msgFuturePaymentsScreen = new Intent(
							SharedVariables.globalContext.getString(R.string.actionrefreshpaymentscreen));
					SharedVariables.PaymentsScreenActivity.sendBroadcast(msgFuturePaymentsScreen);
				}
			}
		});
	} else {
		 // No home screen: the collected case ids are dropped.
		 if (SharedVariables.futurePaymentsCaseIDArray != null) {
			SharedVariables.futurePaymentsCaseIDArray.clear();
			SharedVariables.futurePaymentsCaseIDArray = null;
		}
	}
	
	return objServerError;
    }

	//download hours notes
	public clsError downloadHoursNotes() {
		// Hours notes arrive already parsed into objects, so no JSON reading happens here.
		DLHoursNotesDBOperations objDLHoursNotesDBOperations = new DLHoursNotesDBOperations();
		wsGetHoursNotes objWSHoursNotes = new wsGetHoursNotes();
		ArrayList<getHoursNotesResponse> getHoursNotesResponseList = new ArrayList<>();
		// Both lists are created once, outside the loop, and cleared after each page's write.
		ArrayList<clsHoursNotes> insertHoursNotesList = new ArrayList<>();
		ArrayList<clsHoursNotes> updateHoursNotesList = new ArrayList<>();
		clsError objError;
		String lastServerUpdatedTimeString;
		// The first page starts at the stored last-sync time; later pages use the notes table's
		// newest server time.
		lastServerUpdatedTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();
		do {
			// Each pass requests one page with the credentials, cursor and sync start time.
			getHoursNotesResponse objGetHoursNotesResponse = objWSHoursNotes.getHoursNotes(new getHoursNotesRequest(credentials, lastServerUpdatedTimeString, SharedVariables.currentSyncStartedTimeFromServer));
			objError = objGetHoursNotesResponse.objError;		
			// Only a code of 1 reads the page; the other codes are handled below.
			if(objError.errorCode == 1) {
				ArrayList<clsHoursNotes> hoursNotesArray = objGetHoursNotesResponse.hoursNotesArray;
				// A null list skips the page but still advances the cursor.
				if(hoursNotesArray != null) {
					for(clsHoursNotes objServerClsHoursNotes: hoursNotesArray) {
						//For Client Details Screen. The ids are collected and broadcast as one list. 
						if(SharedVariables.hourNoteSpentIdArray==null){
							// The list collects the hours-spent id each note belongs to, cast to
							// int, for the client details refresh.
							SharedVariables.hourNoteSpentIdArray= new ArrayList<Integer>();
						}
						if (!SharedVariables.hourNoteSpentIdArray.contains((int)objServerClsHoursNotes.getNotesHourSpentID()))
						{
							SharedVariables.hourNoteSpentIdArray.add((int)objServerClsHoursNotes.getNotesHourSpentID());
						}	    			
						//broadcasting data to the client details screen ends. 

						clsHoursNotes objClsHoursNotes = objDLHoursNotesDBOperations.getHoursNotesForHoursNoteId(objServerClsHoursNotes.getHoursNoteID());
						// A new note goes to the insert batch as received.
						if(objClsHoursNotes == null) {
							insertHoursNotesList.add(objServerClsHoursNotes);
						} 
						else {                                                 
							// compareDates is called with the server timestamp first, as in the
							// other methods.
							boolean isDateLesser=objBlCommonOperations.compareDates(objServerClsHoursNotes.getHoursNoteUpdateTimestamp(), objClsHoursNotes.getHoursNoteUpdateTimestamp());
							if(isDateLesser){
								// When the server wins, the server object goes to the update list
								// as received.
								updateHoursNotesList.add(objServerClsHoursNotes);
							}
							else{
								// Otherwise the stored note is kept but takes the server's
								// timestamp, so every stored note on the page is written back.
								objClsHoursNotes.setHoursNoteUpdateTimestamp(objServerClsHoursNotes.getHoursNoteUpdateTimestamp());
								updateHoursNotesList.add(objClsHoursNotes);
							}                                             
						}
					}
					// New notes are inserted as one batch per page.
					if(insertHoursNotesList.size()>0) {

						objDLHoursNotesDBOperations.InsertAllHoursNotesToDB(insertHoursNotesList);
						insertHoursNotesList.clear();

					}
					// Updates are written as one batch per page.
					if(updateHoursNotesList.size()>0){		
						objDLHoursNotesDBOperations.UpdateAllHoursNotesInDB(updateHoursNotesList);
						updateHoursNotesList.clear();
					}
					// The reply's list is emptied once it has been processed.
					hoursNotesArray.clear();
				}
			}
			else {
				if(objError.errorCode == 100) {
					// Rejected credentials stop the sync and mark it as failed for invalid
					// credentials.
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed = true;
				}
				else {
					if(objError.errorCode == 3) {
					}
					else {
						// Any code other than 1, 100 and 3 stops the sync as failed.
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
					}
				}
			}
			// Moves the cursor to the newest server time stored in the notes table.
			lastServerUpdatedTimeString = objDLHoursNotesDBOperations.getMaxServerUpdatedTimeForHoursNotes();
		} 
		while((objError != null) && (objError.recordsComplete == false) && (objError.errorCode == 1));

		// With a home screen present, refreshes are sent on its UI thread; otherwise the ids are
		// dropped.
		if(SharedVariables.HomeScreenContext != null) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() { 					
				@Override
				public void run() {
					ArrayList<Integer> hourNoteSpentIdArray=SharedVariables.hourNoteSpentIdArray;
					if (hourNoteSpentIdArray!=null && SharedVariables.ClientDetailsScreenContext != null)
					{
						// The ids are sent through the home screen's context, and only while the
						// client details screen is open; the action comes from a numeric resource
						// id.
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131230832));
						intent.putExtra(SharedVariables.globalContext.getString(2131230833), hourNoteSpentIdArray);
						SharedVariables.HomeScreenContext.sendBroadcast(intent);
					}

					// Cleared whether or not the ids were sent.
					if(SharedVariables.hourNoteSpentIdArray != null) {
						SharedVariables.hourNoteSpentIdArray.clear();
						SharedVariables.hourNoteSpentIdArray = null;
					}
					/* broadcast for HomeScreen */
					Intent intent = new Intent(SharedVariables.globalContext.getString(2131230849));
					// The home screen is asked to refresh after every download, even when nothing
					// changed.
					SharedVariables.HomeScreenContext.sendBroadcast(intent);
				}
			});
		}
		else {
			if(SharedVariables.hourNoteSpentIdArray != null) {
				SharedVariables.hourNoteSpentIdArray.clear();
				SharedVariables.hourNoteSpentIdArray = null;
			}
		}
		return objError;
	}
	
	public clsError downloadHoursSpent() {
		// Hours spent arrive already parsed into objects, like hours notes.
		DLHoursSpentDBOperations objDLHoursSpentDBOperations = new DLHoursSpentDBOperations();
		wsGetHoursSpent objWSHoursSpent = new wsGetHoursSpent();
		ArrayList<getHoursSpentResponse> getHoursSpentResponseList = new ArrayList<getHoursSpentResponse>();
		// Both lists are created once, outside the loop, and cleared after each page's write.
		ArrayList<clsHoursSpent> insertHoursSpentList = new ArrayList<>();
		ArrayList<clsHoursSpent> updateHoursSpentList = new ArrayList<>();
		clsError objError;
		String lastServerUpdatedTimeString;
		// The first page starts at the stored last-sync time; later pages use the hours-spent
		// table's newest server time.
		lastServerUpdatedTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();
		do {
			// Each pass requests one page with the credentials, cursor and sync start time.
			getHoursSpentResponse objGetHoursSpentResponse = objWSHoursSpent.getHoursSpent(new getHoursSpentRequest(credentials, lastServerUpdatedTimeString, SharedVariables.currentSyncStartedTimeFromServer));
			objError = objGetHoursSpentResponse.objError;
			// Only a code of 1 reads the page; the other codes are handled below.
			if(objError.errorCode == 1) {
				ArrayList<clsHoursSpent> hoursSpentArray = objGetHoursSpentResponse.hoursSpentArray;
				// A null list skips the page but still advances the cursor.
				if(hoursSpentArray != null) {
					for(clsHoursSpent clsHoursSpentFromServer: hoursSpentArray) {
						//Broadcasting data to the client details screen.
						if(SharedVariables.hourSpentCaseIdArray==null){
							SharedVariables.hourSpentCaseIdArray= new ArrayList<Integer>();
						}
						// Case ids are collected for the client details refresh.
						if (!SharedVariables.hourSpentCaseIdArray.contains(clsHoursSpentFromServer.getHoursSpentCaseID()))
						{
							SharedVariables.hourSpentCaseIdArray.add(clsHoursSpentFromServer.getHoursSpentCaseID());
						}
						//broadcasting data to the client details screen ends.						

						clsHoursSpent objClsHoursSpent = objDLHoursSpentDBOperations.getHoursSpentForHoursSpentId(clsHoursSpentFromServer.getHoursSpentID());
						if(objClsHoursSpent == null) {
							// A new entry goes to the insert batch as received.
							insertHoursSpentList.add(clsHoursSpentFromServer);
						} 
						else {                                                   
							boolean isDateLesser=objBlCommonOperations.compareDates(clsHoursSpentFromServer.getHoursSpentUpdatedTimestamp(), objClsHoursSpent.getHoursSpentUpdatedTimestamp());
							if(isDateLesser){
								// When the server wins compareDates, the stored key is copied so
								// that the update overwrites the same row.
								clsHoursSpentFromServer.setId(objClsHoursSpent.getId());
								updateHoursSpentList.add(clsHoursSpentFromServer);								
							}
							else{
								// Otherwise the stored entry is kept but takes the server's
								// timestamp, so every stored entry on the page is written back.
								objClsHoursSpent.setHoursSpentUpdatedTimestamp(clsHoursSpentFromServer.getHoursSpentUpdatedTimestamp());
								updateHoursSpentList.add(objClsHoursSpent);
							}                                          
						}
					}

					// New entries are inserted as one batch per page.
					if(insertHoursSpentList.size()>0) {
						objDLHoursSpentDBOperations.InsertAllHoursSpentToDB(insertHoursSpentList);
						insertHoursSpentList.clear();
					}
					// Updates are written as one batch per page.
					if(updateHoursSpentList.size()>0){
						objDLHoursSpentDBOperations.UpdateAllHoursSpentInDB(updateHoursSpentList);
						updateHoursSpentList.clear();
					}
					// The reply's list is emptied once it has been processed.
					hoursSpentArray.clear();
				}
			}
			else {
				if(objError.errorCode == 100) {
					// Rejected credentials stop the sync and mark it as failed for invalid
					// credentials.
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed = true;
				}
				else {
					if(objError.errorCode == 3) {
					}
					else {
						// Any code other than 1, 100 and 3 stops the sync as failed.
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
					}
				}
			}
			// Moves the cursor to the newest server time stored in the hours-spent table.
			lastServerUpdatedTimeString = objDLHoursSpentDBOperations.getMaxServerUpdatedTimeForHoursSpent();
		} 
		while((objError != null) && (objError.recordsComplete == false) && (objError.errorCode == 1));

		// Unlike most methods here, these broadcasts are sent straight from the calling thread,
		// not through runOnUiThread.
		if(SharedVariables.HomeScreenContext != null) {

			ArrayList<Integer> hourSpentCaseIdArray=SharedVariables.hourSpentCaseIdArray;
			if (hourSpentCaseIdArray!=null &&SharedVariables.ClientDetailsScreenContext!=null)
			{
				// The client details screen gets the case ids; the action and key come from
				// numeric resource ids.
				Intent intent = new Intent(SharedVariables.globalContext.getString(2131230832));
				intent.putExtra(SharedVariables.globalContext.getString(2131230833), hourSpentCaseIdArray);
				SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
			}

			// Cleared whether or not the ids were sent.
			if(SharedVariables.hourSpentCaseIdArray != null) {
				SharedVariables.hourSpentCaseIdArray.clear();
				SharedVariables.hourSpentCaseIdArray = null;
			}

			/* broadcast for HomeScreen */
			Intent intent = new Intent(SharedVariables.globalContext.getString(2131230849));
			// The home screen is asked to refresh after every download.
			SharedVariables.HomeScreenContext.sendBroadcast(intent);

		}
		else {
			// No home screen: the collected case ids are dropped.
			if(SharedVariables.hourSpentCaseIdArray != null) {
				SharedVariables.hourSpentCaseIdArray.clear();
				SharedVariables.hourSpentCaseIdArray = null;
			}
		}
		return objError;

	}
	
	/**
	 * Invoice items need their invoice stored locally; each one stores the local invoice key next
	 * to the server ids.
	 */
	public clsError downloadInvoiceItems() {
		DLInvoiceItemsDBOperations objDLInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
		DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
		// Both lists are created once, outside the loop, and cleared after each page's write.
		List<clsInvoiceItems> insertInvoiceItemsList = new ArrayList<clsInvoiceItems>();
		List<clsInvoiceItems> updateInvoiceItemsList = new ArrayList<clsInvoiceItems>();
		clsError objError;
		clsInvoiceItems objClsInvoiceItems;
		getInvoiceItemsResponse objGetInvoiceItemsResponse;
		int records_count;
		String lastServerUpdatedTimeString;		
		// The first page starts at the stored last-sync time; later pages use the newest item
		// timestamp in the local table.
		lastServerUpdatedTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();
		records_count = SharedVariables.records_count;  

		do { 
			// This request takes the cursor before the page size, and the sync start time last.
			getInvoiceItemsRequest objGetInvoiceItemsRequest = new getInvoiceItemsRequest(credentials, lastServerUpdatedTimeString, records_count, SharedVariables.currentSyncStartedTimeFromServer);
			// A new service object is created for each page.
			wsGetInvoiceItems objWSInvoiceItems = new wsGetInvoiceItems();
			objGetInvoiceItemsResponse = objWSInvoiceItems.getInvoiceItems(objGetInvoiceItemsRequest);
			objError = objGetInvoiceItemsResponse.objError;
			// Only a code of 1 reads the page; the other codes are handled below.
			if(objGetInvoiceItemsResponse.objError.errorCode == 1) {      
				// A null array skips the reading, while the batch writes below still run on empty
				// lists.
				if(objGetInvoiceItemsResponse.respJsonArray != null) {
					for(int itr = 0; itr < objGetInvoiceItemsResponse.respJsonArray.length(); itr++) {
						try {
							// optJSONObject yields null for a non-object entry, and the check
							// below skips it.
							JSONObject obj = objGetInvoiceItemsResponse.respJsonArray.optJSONObject(itr);
							if(obj != null) {      
								// Finds the parent invoice by its server id.
								clsInvoices objClsInvoices = objDLInvoicesDBOperations.getInvoiceByInvoiceId (objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemInvoiceID"));
								// An item whose invoice is not stored locally is skipped without
								// any flag being set.
								if(objClsInvoices!=null)
								{
									// Unit cost, quantity and both tax percents are parsed from
									// strings; a bad value is caught below and skips only that
									// item.
									objClsInvoiceItems = new clsInvoiceItems(0L,
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemID"),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemCreatedByEmployeeID"),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemName"),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemType"),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemInvoiceID"),
											objClsInvoices.getId().intValue(),    
											Double.parseDouble(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemUnitCost")),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemDescription"),
											Double.parseDouble(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemQuantity")),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemTaxName1"),
											Double.parseDouble(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemTaxPercent1")),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemTaxName2"),
											Double.parseDouble(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemTaxPercent2")),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getBoolean("isInvoiceItemDeleted"), false,
											objBlCommonOperations.convertStringToDate(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemAddedTimestamp")),
											objBlCommonOperations.convertStringToDate(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemUpdatedTimestamp")));            
									// The stored item is found by server item id; null means the
									// item is new.
									clsInvoiceItems objClsInvoiceItems_temp1 = objDLInvoiceItemsDBOperations.getInvoiceItemById(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemID"));           
									if(objClsInvoiceItems_temp1 == null) {
										insertInvoiceItemsList.add(objClsInvoiceItems);
									} 
									else {
										// A stored item is replaced only when compareDates favours
										// the server timestamp, keeping the stored key.
										boolean IsDateLesser = objBlCommonOperations.compareDates(objClsInvoiceItems.getInvoiceItemUpdatedTimestamp(), objClsInvoiceItems_temp1.getInvoiceItemUpdatedTimestamp());
										if(IsDateLesser){
											objClsInvoiceItems.setId(objClsInvoiceItems_temp1.getId());
											updateInvoiceItemsList.add(objClsInvoiceItems);    
										}
									}
								}
							}
						}
						catch(Exception e) {
							// Any exception in a row skips just that row.
							e.printStackTrace();
						}
					}
				}
				// New items are inserted as one batch per page.
				if(insertInvoiceItemsList.size()>0){
					objDLInvoiceItemsDBOperations.insertAllItemsToDB(insertInvoiceItemsList);
					insertInvoiceItemsList.clear();
				}
				// Changed items are updated as one batch per page.
				if(updateInvoiceItemsList.size() > 0) {          			
					objDLInvoiceItemsDBOperations.updateAllItemsToDB(updateInvoiceItemsList);
					updateInvoiceItemsList.clear();
				}                                    
			}
			else {
				if(objError.errorCode == 100) {
					// Rejected credentials stop the sync and mark it as failed for invalid
					// credentials.
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed = true;
				}
				else {
					if(objError.errorCode == 3) {
					}
					else {
						// Any code other than 1, 100 and 3 stops the sync as failed.
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
					}
				}
			}
			// Moves the cursor to the newest item timestamp stored locally.
			lastServerUpdatedTimeString = objDLInvoiceItemsDBOperations.getMaxInvoiceItemUpdatedTimestamp();             			
		}
		while((objGetInvoiceItemsResponse!=null) && (objGetInvoiceItemsResponse.objError != null) && (objGetInvoiceItemsResponse.objError.errorCode == 1) && (objGetInvoiceItemsResponse.objError.recordsComplete == false));
		// The invoices list screen is refreshed after every download, from the calling thread; the
		// action comes from a numeric resource id.
		if(SharedVariables.InvoicesListScreen != null) {
			Intent intent = new Intent(SharedVariables.globalContext.getString(2131231474));   
			SharedVariables.InvoicesListScreen.sendBroadcast(intent);
		}
		return objError;
	}

	/**
	 * Invoices need their case stored locally. During paging, an open invoice detail screen is
	 * sent an invoice as soon as its row is read.
	 */
	public clsError downloadInvoices() {

		DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
		ArrayList<clsInvoices> insertInvoicesList = new ArrayList<clsInvoices>();
		ArrayList<clsInvoices> updateInvoicesList = new ArrayList<clsInvoices>();
		clsInvoices objClsInvoices;		
		clsError objError;
		getInvoicesResponse objGetInvoicesResponse;
		String lastServerUpdatedTimeString;		
		// The first page starts at the stored last-sync time; later pages use the invoice table's
		// newest updated timestamp.
		lastServerUpdatedTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();      
		do { 
			// Each pass requests one page with the credentials, cursor and sync start time.
			getInvoicesRequest objGetInvoicesRequest = new getInvoicesRequest(credentials, lastServerUpdatedTimeString, SharedVariables.currentSyncStartedTimeFromServer);
			wsGetInvoices objWSInvoices =  new wsGetInvoices();
			objGetInvoicesResponse = objWSInvoices.getInvoices(objGetInvoicesRequest);
			objError = objGetInvoicesResponse.objError;
			// Only a code of 1 reads the page; the other codes are handled below.
			if(objGetInvoicesResponse.objError.errorCode == 1) {      
				if(objGetInvoicesResponse.respJsonArray != null) {
					// Used only to find the local case for each invoice.
					DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
					for(int itr=0;itr<objGetInvoicesResponse.respJsonArray.length();itr++) {
						JSONObject obj = objGetInvoicesResponse.respJsonArray.optJSONObject(itr);
						// optJSONObject yields null for a non-object entry, which is skipped.
						if(obj != null) {
							try {

								//Broadcasting data to the client details screen.
								if(SharedVariables.invoiceCaseIDArray==null){
									SharedVariables.invoiceCaseIDArray= new ArrayList<Integer>();
								}
								// Case ids are collected for the client details refresh, even for
								// invoices whose case is missing locally.
								if (!SharedVariables.invoiceCaseIDArray.contains((int)objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCaseID")))
								{
									SharedVariables.invoiceCaseIDArray.add((int)objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCaseID"));
								}
								//broadcasting data to the client details screen ends.

								clsCase objclsCase = objDLCaseDBOperations.getCaseForCaseId (objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCaseID"));
								// An invoice whose case is not stored locally is skipped.
								if(objclsCase!=null) {    
									// The stored invoice is found by server invoice id; null means
									// the invoice is new.
									objClsInvoices = objDLInvoicesDBOperations.getInvoiceByInvoiceId(objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceID"));
									// The discount is parsed from a string; the pending-email flag
									// comes last, after the fixed false.
									clsInvoices objServerClsInvoices = new clsInvoices(0L,
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceID"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceNumber"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceFirmID"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCaseID"),
											objclsCase.getId().intValue(),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceStatus"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("userGivenInvoiceDate"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonFirstName"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonLastName"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonAddressLine1"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonAddressLine2"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonCity"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonState"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonZIP"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceEmailAddress"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCreatedByEmployeeID"),
											Double.parseDouble(objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceDiscountPercent")),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceNotesVisibleToClient"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceTermsAndConditions"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getBoolean("isInvoiceDeleted"), 
											objBlCommonOperations.convertStringToDate(objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceAddedTimestamp")),
											objBlCommonOperations.convertStringToDate(objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceUpdatedTimestamp")),
											false, objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getBoolean("isInvoiceSendEmailPending"));
									// A new invoice is queued for insert with key 0.
									if(objClsInvoices == null) {
										insertInvoicesList.add(objServerClsInvoices);
									}
									else {
										// A stored invoice is replaced only when compareDates
										// favours the server timestamp; the stored key is copied.
										boolean IsDateLesser = objBlCommonOperations.compareDates(objServerClsInvoices.getInvoiceUpdatedTimestamp(), objClsInvoices.getInvoiceUpdatedTimestamp());
										if(IsDateLesser){
											objServerClsInvoices.setId(objClsInvoices.getId());
											updateInvoicesList.add(objServerClsInvoices);
										}
									}
									
									// The detail screen is sent the invoice when its key equals
									// liveInvoiceSLNO. A new invoice still carries key 0 here, and
									// an unchanged stored one keeps key 0 too, since setId ran
									// only on update.
									if(SharedVariables.InvoiceDetailsScreen != null ) {
										if(SharedVariables.liveInvoiceSLNO != -1) {
											// The broadcast is sent during the loop, before the
											// page is written to the database.
											if(objServerClsInvoices.getId().equals(SharedVariables.liveInvoiceSLNO)){
												Intent intent = new Intent(SharedVariables.globalContext.getString(2131231472));
												intent.putExtra("clsInvoices", objServerClsInvoices);
												SharedVariables.InvoiceDetailsScreen.sendBroadcast(intent);
											}
										}
									}									
								}
							} 
							catch (JSONException e) {
								// A malformed row is logged and skipped.
								e.printStackTrace();
							}
							catch (NumberFormatException e) {
								// A bad discount value is logged and the row skipped.
								e.printStackTrace();
							}
						}
					}
					// New invoices are inserted as one batch per page.
					if(insertInvoicesList.size()>0){
						objDLInvoicesDBOperations.insertAllInvoicesToDB(insertInvoicesList);
						insertInvoicesList.clear();
					}
					// Changed invoices are updated as one batch per page.
					if(updateInvoicesList.size()>0){
						objDLInvoicesDBOperations.updateAllInvoicesToDB(updateInvoicesList);
						updateInvoicesList.clear();
					}
				}
			}
			else {
				if(objError.errorCode == 100) {
					// Rejected credentials stop the sync and mark it as failed for invalid
					// credentials.
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed = true;
				}
				else {
					if(objError.errorCode == 3) {
					}
					else {
						// Any code other than 1, 100 and 3 stops the sync as failed.
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
					}
				}
			}
			// Moves the cursor to the newest updated timestamp in the invoice table.
			lastServerUpdatedTimeString = objDLInvoicesDBOperations.getMaximumUpdatedTimestampFromDB();                
		} 
		while((objGetInvoicesResponse != null)&&(objGetInvoicesResponse.objError != null) && (objGetInvoicesResponse.objError.errorCode == 1) && 
				(objGetInvoicesResponse.objError.recordsComplete == false));          

		// With a home screen present, refreshes are sent on its UI thread; otherwise the case ids
		// are dropped.
		if(SharedVariables.HomeScreenContext != null ) {

			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() { 					
				@Override
				public void run() {
					ArrayList<Integer> invoiceCaseIDArray=SharedVariables.invoiceCaseIDArray;
					if(invoiceCaseIDArray!=null && SharedVariables.ClientDetailsScreenContext != null) {
						// The case ids are sent through the home screen's context, and only while
						// the client details screen is open.
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131230832));
						intent.putExtra(SharedVariables.globalContext.getString(2131230833), invoiceCaseIDArray);
						SharedVariables.HomeScreenContext.sendBroadcast(intent);
					}
					// Cleared whether or not the ids were sent.
					if(SharedVariables.invoiceCaseIDArray != null) {
						SharedVariables.invoiceCaseIDArray.clear();
						SharedVariables.invoiceCaseIDArray = null;
					}

					// The invoices list screen reloads without ids.
					if(SharedVariables.InvoicesListScreen != null) {
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131231474));
						SharedVariables.InvoicesListScreen.sendBroadcast(intent);
					}

					// The payments screen reloads without ids; the action comes from a numeric
					// resource id.
					if(SharedVariables.PaymentsScreenActivity != null) {
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131231413));
						SharedVariables.PaymentsScreenActivity.sendBroadcast(intent);
					}
				}
			});
		}
		else {
			// No home screen: the collected case ids are dropped.
			if(SharedVariables.invoiceCaseIDArray != null) {
				SharedVariables.invoiceCaseIDArray.clear();
				SharedVariables.invoiceCaseIDArray = null;
			}
		}
		return objError;
	}

/**
 * Background sync downloads: fetches records from the server and inserts or
 * updates them in the local database.
 */
	
	public clsError downloadOtherTables()
	{
		// Runs the lookup-table downloads in a fixed order and returns only the employees result;
		// the errors of the earlier calls are discarded, although each still sets the shared sync
		// flags.
		clsError objError = null;
		// Access levels come first; the employee download later compares the signed-in user's
		// access level.
		downloadAccessLevels();
		downloadCaseRelationShips();
		downloadCaseStatus();
		downloadCaseCategories();
		downloadDataSets();
		downloadEntityStatus();
		downloadPaymentGateways();
		// Service types are fetched through the private method, reachable only from here.
		downloadServiceTypes();
	   	// Employees run last, and their result is what the caller sees, including null after a
	   	// sign-out.
	   	objError = downloadEmployees();
		return objError;
	}
	
	public clsError downloadPaymentGateways()
	{
		// Payment gateway ids are fetched in a single request, with no paging.
		clsError objError = null;
		clsPaymentGateWayPayFlowIDs objPaymentGateWayPayFlowID = null;
		// The stored last-sync time limits the reply.
		String strServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();

		getPaymentGateWayPayFlowIDsRequest objRequest = new getPaymentGateWayPayFlowIDsRequest(credentials, strServerTime);
		
		wsGetPaymentGateWayPayFlowIDs ws = new wsGetPaymentGateWayPayFlowIDs();
		// A single call returns every changed gateway id.
		getPaymentGateWayPayFlowIDsResponse objResponse = ws.getPaymentGateWayPayFlowIDs(
				objRequest);
		
		DLPaymentGateWayPayFlowDBOperations objDLPaymentGateWayPayFlowDBOperations = new DLPaymentGateWayPayFlowDBOperations();
		
		ArrayList<clsPaymentGateWayPayFlowIDs> arrayPayFlowIDsToBeInsert = new ArrayList<clsPaymentGateWayPayFlowIDs>();
		ArrayList<clsPaymentGateWayPayFlowIDs> arrayPayFlowIDsToBeUpdate = new ArrayList<clsPaymentGateWayPayFlowIDs>();
		
		objError = objResponse.objError;
		// Only a code of 1 merges; the other codes are handled below.
		if(objResponse.objError.errorCode == 1)
		{
			if(objResponse.arrayOfPayFlowIDs !=  null)
			{
				for (int i = 0; i < objResponse.arrayOfPayFlowIDs.size(); i++) {
					// Looks up the stored entry by its pay-flow id.
					objPaymentGateWayPayFlowID = objDLPaymentGateWayPayFlowDBOperations.getPayflowByPayFlowID(objResponse.arrayOfPayFlowIDs.get(i).getPayFlowID());
					// A new entry is queued for insert as received.
					if (objPaymentGateWayPayFlowID == null) {
						arrayPayFlowIDsToBeInsert.add(objResponse.arrayOfPayFlowIDs.get(i));
					}
					else {
						// A stored entry always takes the server copy, with no timestamp
						// comparison; the stored key is copied so that the update overwrites it.
						objResponse.arrayOfPayFlowIDs.get(i).setId(objPaymentGateWayPayFlowID.getId());
						arrayPayFlowIDsToBeUpdate.add(objResponse.arrayOfPayFlowIDs.get(i));
					}
				}
			}
			
			// New entries are inserted as one batch.
			if (arrayPayFlowIDsToBeInsert.size() > 0) {
				objDLPaymentGateWayPayFlowDBOperations.insertAllPaymentGateWayPayFlowIDs(arrayPayFlowIDsToBeInsert);
				arrayPayFlowIDsToBeInsert.clear();
			}

			// Stored entries are updated as one batch.
			if (arrayPayFlowIDsToBeUpdate.size() > 0) {
				objDLPaymentGateWayPayFlowDBOperations.updateAllPaymentGateWayPayFlowIDs(arrayPayFlowIDsToBeUpdate);	
				arrayPayFlowIDsToBeUpdate.clear();
			}
		}
		else if(objResponse.objError.errorCode == 100)    //error code for invalid credentials
		{
			// Rejected credentials stop the sync and mark it as failed for invalid credentials.
			SharedVariables.InvalidCredentialsOccured = true; 
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		else if(objResponse.objError.errorCode != 3)      //error code for no data avaialble
		{
			// Any code other than 1, 100 and 3 stops the sync as failed.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		
		return objError;
	}	
	
	public clsError downloadItems(){
		// Items arrive already parsed into objects and are paged like the other tables.
		clsError objError = null;
		
		DLItemsDBOperations objDLItemsDBOperations = new DLItemsDBOperations();

		clsItems objItems = null;

		// The first page starts at the stored last-sync time; later pages use the newest item
		// timestamp in the local table.
		String strServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();
	
		getItemsRequest itemsRequest = null;

		getItemsResponse itemsResponse = null;
		
		// Both lists are created once, outside the loop, and cleared after each page's write.
		List<clsItems> ItemsToBeInsert = new ArrayList<clsItems>();
		List<clsItems> ItemsToBeUpdate = new ArrayList<clsItems>();
		
		do	{						
			// Each pass requests one page with the credentials, cursor and sync start time.
			itemsRequest = new getItemsRequest(credentials, strServerTime, 
					SharedVariables.currentSyncStartedTimeFromServer);
			// A new service object is created for each page.
			wsGetItems ws = new wsGetItems();
			itemsResponse = ws.getItems(itemsRequest);

			objError = itemsResponse.objError;
			// Only a code of 1 reads the page; the other codes are handled below.
			if(itemsResponse.objError.errorCode == 1)
			{
				if(itemsResponse.arrayOfItems != null)
				{
					for (int i = 0; i < itemsResponse.arrayOfItems.size(); i++) {
						// Looks up the stored item by server id; null means the item is new.
						objItems = objDLItemsDBOperations.getItemById(itemsResponse.arrayOfItems.get(i).getItemID());
						if (objItems == null) {
							ItemsToBeInsert.add(itemsResponse.arrayOfItems.get(i));
						}
						else{
							// A stored item is replaced only when compareDates favours the server
							// timestamp, keeping the stored key.
							if(objBlCommonOperations.compareDates(itemsResponse.arrayOfItems.get(i).getItemUpdatedTimestamp(),objItems.getItemUpdatedTimestamp())){
								itemsResponse.arrayOfItems.get(i).setId(objItems.getId());
								ItemsToBeUpdate.add(itemsResponse.arrayOfItems.get(i));
							}
						}
					}
				}
				
				// New items are inserted as one batch per page.
				if (ItemsToBeInsert.size() > 0) {
					objDLItemsDBOperations.insertAllItemsToDB(ItemsToBeInsert);
					ItemsToBeInsert.clear();
				}

				// Changed items are updated as one batch per page.
				if (ItemsToBeUpdate.size() > 0) {
					objDLItemsDBOperations.updateAllItemsToDB(ItemsToBeUpdate);	
					ItemsToBeUpdate.clear();
				}
			}
			else if(itemsResponse.objError.errorCode == 100)    //error code for invalid credentials
			{
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true; 
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if(itemsResponse.objError.errorCode != 3)      //error code for no data avaialble
			{
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
							
			// Moves the cursor to the newest item timestamp stored locally.
			strServerTime = objDLItemsDBOperations.getMaxItemUpdatedTimestamp();			
			
		} while(itemsResponse != null && itemsResponse.objError != null && itemsResponse.objError.errorCode == 1 && itemsResponse.objError.recordsComplete == false);			
		
		return objError;
	}
	
	public clsError downloadMemos(){
		// Memos are paged like events, with checkMemoInDB deciding insert, update or skip, and
		// their case ids go to the memo screens.
		clsError objError = null;
		wsGetMemos ws = null;
		DLMemoDBOperations objDLMemoDBOperations = new DLMemoDBOperations();
		
		ws = new wsGetMemos();
		
		clsMemo memoObj = null;
		
		// The first page starts at the stored last-sync time; later pages use the memo table's
		// newest server time.
		String strServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();
	
		getMemosRequest memoRequest = null;

		getMemosResponse memoResponse = null;
		
		// Replaced with fresh lists on every page that has rows.
		ArrayList<clsMemo> memosToInsertToDB = new ArrayList<clsMemo>(); 
		ArrayList<clsMemo> memosToUpdateDB = new ArrayList<clsMemo>(); 
		
		DaoMaster objDaoMaster = null;
		DaoSession objDaoSession = null;
		
		// Each pass requests one page with the credentials, cursor and sync start time.
		do	{
			
			memoRequest = new getMemosRequest(credentials, strServerTime, 
					SharedVariables.currentSyncStartedTimeFromServer);
			memoResponse = ws.getMemosFromServer(memoRequest);
			
			objError = memoResponse.objError;
			// Only a code of 1 reads the page; the other codes are handled below.
			if(memoResponse.objError.errorCode == 1)
			{				
				JSONArray memosArray = memoResponse.memosArray;
				if(memosArray != null)
				{
					// Holds the pair from checkMemoInDB for the current row.
					long resultOfCheckValidMemo[] = null;
					memosToInsertToDB = new ArrayList<clsMemo>(); 
					memosToUpdateDB = new ArrayList<clsMemo>();
					
					// Opens the database if the shared handle was never created; a failure is only
					// logged.
					if(SharedVariables.legal_plex_db == null)
					{
						try {
							new DLLoginScreenOperations().createDatabase();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					//Getting DaoSession
					objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
					// A fresh DAO session is made for each page and cleared after the loop.
					objDaoSession = objDaoMaster.newSession();
					for (int i = 0; i < memosArray.length(); i++) {
						try {
							// checkMemoInDB returns a pair. Element 0 is -1 for a new memo, -2 for
							// one to skip, and otherwise the stored key; element 1 fills the
							// fourth field.
							resultOfCheckValidMemo = objDLMemoDBOperations.checkMemoInDB(memosArray.getJSONObject(i).getInt("memoID"),
									memosArray.getJSONObject(i).getInt("memoCaseID"),
									objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoUpdatedTimestamp")),
									objDaoSession);
							//Adding memo id to global variable to deploy an broadcast to Refresh memoscreens
							if (SharedVariables.memoIdArray == null) {
								// memoIdArray holds case ids, not memo ids.
								SharedVariables.memoIdArray = new ArrayList<Integer>();
							}
							
							if (!SharedVariables.memoIdArray.contains(memosArray.getJSONObject(i)
									.getInt("memoCaseID"))) {
								SharedVariables.memoIdArray.add(memosArray.getJSONObject(i)
										.getInt("memoCaseID"));
							}
							
							// Any value other than -1 and -2 updates the row with that key.
							if (resultOfCheckValidMemo[0] != -1 && resultOfCheckValidMemo[0] != -2) {
								memoObj = new clsMemo(resultOfCheckValidMemo[0], 
									memosArray.getJSONObject(i).getInt("memoID"),
									memosArray.getJSONObject(i).getInt("memoCaseID"),
									resultOfCheckValidMemo[1],
									memosArray.getJSONObject(i).getInt("memoCreatedByEmployeeID"),
									memosArray.getJSONObject(i).getInt("memoAccessLevelID"),
									memosArray.getJSONObject(i).getString("memoText"),
									memosArray.getJSONObject(i).getBoolean("isMemoDeleted"),
									false,
									objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoAddedTimestamp")),
									objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoUpdatedTimestamp"))
								);
								memosToUpdateDB.add(memoObj);
							}
							else if (resultOfCheckValidMemo[0] == -1) {
								// A new memo is built with key 0 and queued for insert.
								memoObj = new clsMemo(0l,
										memosArray.getJSONObject(i).getInt("memoID"),
										memosArray.getJSONObject(i).getInt("memoCaseID"),
										resultOfCheckValidMemo[1],
										memosArray.getJSONObject(i).getInt("memoCreatedByEmployeeID"),
										memosArray.getJSONObject(i).getInt("memoAccessLevelID"),
										memosArray.getJSONObject(i).getString("memoText"),
										memosArray.getJSONObject(i).getBoolean("isMemoDeleted"),
										false,
										objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoAddedTimestamp")),
										objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoUpdatedTimestamp"))
								);
								memosToInsertToDB.add(memoObj);
							}
						} catch (JSONException e) {
							// A malformed row is logged and skipped.
							e.printStackTrace();
						}
					}
					// The session is cleared before the batch writes.
					objDaoSession.clear();
				}

				// Each list is written, then cleared, only when it holds rows.
				if(memosToInsertToDB.size() > 0)
					objDLMemoDBOperations.InsertMemosToDB(memosToInsertToDB);    //inserting memos to DB

				if(memosToInsertToDB.size() > 0)
					memosToInsertToDB.clear();

				if(memosToUpdateDB.size() > 0)
					objDLMemoDBOperations.UpdateMemosInDB(memosToUpdateDB);    //updating memos in DB

				if(memosToUpdateDB.size() > 0)
					memosToUpdateDB.clear();
			}
			else if(memoResponse.objError.errorCode == 100)    //error code for invalid credentials
			{
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true; 
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if(memoResponse.objError.errorCode != 3)      //error code for no data avaialble
			{
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			
			// Moves the cursor to the newest server time stored in the memo table.
			strServerTime = objDLMemoDBOperations.GetMaxServerTimeFromMemoDB();
				
		}while(objError != null && objError.recordsComplete == false && objError.errorCode == 1);
		
		// With a home screen present, the case ids are broadcast on its UI thread and cleared
		// there; otherwise they are cleared at once.
		if (SharedVariables.HomeScreenContext != null) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The client details screen refreshes the memos of the listed cases.
					if (SharedVariables.memoIdArray != null
							&& SharedVariables.ClientDetailsScreenContext != null) {
						Intent intent = new Intent(
								SharedVariables.globalContext
										.getString(R.string.ClientMemosReceiver));
						intent.putExtra(
								SharedVariables.globalContext
										.getString(R.string.ClientMemoIDArrayList),
								SharedVariables.memoIdArray);
						SharedVariables.ClientDetailsScreenContext
								.sendBroadcast(intent);
					}

					// The memos screen gets the same case ids under its own action and key.
					if (SharedVariables.memoIdArray != null
							&& SharedVariables.MemosScreenContext != null) {
						Intent intentForMemosScreen = new Intent(
								SharedVariables.globalContext
										.getString(R.string.MemosScreenReceiver));
						intentForMemosScreen.putExtra(
								SharedVariables.globalContext
										.getString(R.string.MemoIDArrayList),
								SharedVariables.memoIdArray);
						SharedVariables.MemosScreenContext
								.sendBroadcast(intentForMemosScreen);
					}
					// Cleared after both screens have been sent the list.
					if (SharedVariables.memoIdArray != null) {
						SharedVariables.memoIdArray.clear();
						SharedVariables.memoIdArray = null;
					}
				}
			});
		} 
		else {
			if (SharedVariables.memoIdArray != null) {
				SharedVariables.memoIdArray.clear();
				SharedVariables.memoIdArray = null;
			}
		}
			
		return objError;
	}
	
	public clsError downloadPayments()
	{
		// Payments need both their invoice and their case stored locally; each one stores both
		// local keys.
		clsError objError = null;
		wsGetPayments ws = null;
		DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
		List<clsPayment> paymentsToBeInsert = new ArrayList<clsPayment>();
		List<clsPayment> paymentsToBeUpdate = new ArrayList<clsPayment>();
		DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
		// The invoice found for the current row.
		clsInvoices invoice = null;
		// The first invoice seen whose key matches the open invoice detail screen; it is broadcast
		// once, after paging.
		clsInvoices liveInvoice = null;
		// The case found for the current row.
		clsCase caseDetail = null;
		DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
		
		ws = new wsGetPayments();
		
		// The first page starts at the stored last-sync time; later pages use the payment table's
		// newest server time.
		String strServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();		
		getPaymentsRequest objPaymentRequest = null;
		getPaymentsResponse objPaymentResponse = null;
		
		do {
			// Each pass requests one page with the credentials, cursor and sync start time.
			objPaymentRequest = new getPaymentsRequest(credentials, strServerTime, SharedVariables.currentSyncStartedTimeFromServer);

			objPaymentResponse = ws.getPaymentsFromServer(objPaymentRequest);
		
			objError = objPaymentResponse.objError;
			// Only a code of 1 reads the page; the other codes are handled below.
			if(objPaymentResponse.objError.errorCode == 1)
			{
				if(objPaymentResponse.paymentsArray != null)
				{
					for (int i = 0; i < objPaymentResponse.paymentsArray.length(); i++) {						
						try {
							// optJSONObject yields null for a non-object entry, and the check
							// below skips it.
							JSONObject objJSONObj = objPaymentResponse.paymentsArray.optJSONObject(i);
							if (objJSONObj != null) {
								// Both parents are looked up by their server ids.
								invoice = objDLInvoicesDBOperations.getInvoiceByInvoiceId(objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentInvoiceID"));
								caseDetail = objDLCaseDBOperations.getCaseForCaseId(objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentCaseID"));
								// A payment missing either parent locally is skipped without any
								// flag being set.
								if(invoice != null && caseDetail != null){
									// The amount is parsed from a string; a bad value is caught
									// below and skips just that row.
									clsPayment objPayments = new clsPayment(0l,
																				objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentID"),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentInvoiceID"),
																				invoice.getId().intValue(),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentCaseID"),
																				caseDetail.getId().intValue(),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getString("userGivenPaymentDate"),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentNote"),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getBoolean("isPaymentDeleted"),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getBoolean("isPaymentTakenUsingCreditCard"),
																				Double.parseDouble(objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentAmount")),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentType"),
																				objBlCommonOperations.convertStringToDate(objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentAddedTimestamp")),
																				objBlCommonOperations.convertStringToDate(objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentUpdatedTimestamp")),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentCreatedEmployeeID"),
																				false
													);
									// The stored payment is found by server payment id; null means
									// the payment is new.
									clsPayment objPaymentsLocal = objDLPaymentDBOperations.getPaymentByPaymentId(objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentID"));
									if(objPaymentsLocal == null){
										paymentsToBeInsert.add(objPayments);
									}
									else{
										// A stored payment is replaced only when compareDates
										// favours the server timestamp, keeping the stored key.
										if(objBlCommonOperations.compareDates(
														objPayments.getPaymentUpdatedTimestamp(),
														objPaymentsLocal.getPaymentUpdatedTimestamp())
													){
											objPayments.setId(objPaymentsLocal.getId());
											paymentsToBeUpdate.add(objPayments);
										}
									}
									// Captured at most once per call: the first payment whose
									// invoice key equals liveInvoiceSLNO while the invoice detail
									// screen is open.
									if(liveInvoice == null && SharedVariables.InvoiceDetailsScreen != null && SharedVariables.liveInvoiceSLNO != -1 ){
										if(invoice.getId().equals(SharedVariables.liveInvoiceSLNO))
											liveInvoice = invoice;
									}
								}
							}						
						} catch (Exception e) {
							// Any exception in a row skips just that row.
							e.printStackTrace();
						}
					}
				}

				// New payments are inserted as one batch per page.
				if(paymentsToBeInsert.size() > 0)
				{
					objDLPaymentDBOperations.InsertAllPaymentsToDB(paymentsToBeInsert);
					paymentsToBeInsert.clear();
				}

				// Changed payments are updated as one batch per page.
				if(paymentsToBeUpdate.size() > 0)	{
					objDLPaymentDBOperations.updateAllPaymentsInDB(paymentsToBeUpdate);
					paymentsToBeUpdate.clear();
				}				

			}
			else if(objPaymentResponse.objError.errorCode == 100)    //error code for invalid credentials
			{
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true; 
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if(objPaymentResponse.objError.errorCode != 3)      //error code for no data avaialble
			{
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// Moves the cursor to the newest server time stored in the payment table.
			strServerTime = objDLPaymentDBOperations.GetMaxServerTimeFromPaymentDB();							
		} while(objPaymentResponse != null && objPaymentResponse.objError != null && objPaymentResponse.objError.errorCode == 1 && objPaymentResponse.objError.recordsComplete == false);			
		
		// The invoice detail screen gets the matched invoice once, after all pages have been
		// written.
		if(SharedVariables.InvoiceDetailsScreen != null && liveInvoice != null &&
				SharedVariables.liveInvoiceSLNO != -1){
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.InvoiceRefresh));
			intent.putExtra("clsInvoices", liveInvoice);
			SharedVariables.InvoiceDetailsScreen.sendBroadcast(intent);
		}
		// The payment screen, payments list and invoices list are refreshed without ids after
		// every download, from the calling thread.
		if(SharedVariables.PaymentScreenContext != null){
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.PaymentScreenRefresh));
			SharedVariables.PaymentScreenContext.sendBroadcast(intent);
		}
		if(SharedVariables.PaymentsScreenActivity != null){
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.PaymentsListScreenRefresh));
			SharedVariables.PaymentsScreenActivity.sendBroadcast(intent);
		}
		if(SharedVariables.InvoicesListScreen != null){
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.InvoicesListScreenRefresh));
			SharedVariables.InvoicesListScreen.sendBroadcast(intent);
		}
		
		return null;
	}

/**
 * Download routines for person addresses, purchase plans and purchased
 * credits; each one fetches pages from the server, stores new or changed
 * rows, and notifies the open screens.
 */
	public clsError downloadPersonAddresses() {

		// Person addresses need their person stored locally; a missing person skips the row and
		// marks the sync failed.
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

		// The page size from SharedVariables is sent with every request.
		recordsCount = SharedVariables.records_count;
		// The first page starts at the stored last-sync time; later pages use the address table's
		// newest server time.
		lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();

		do {

			// Each pass requests one page with the credentials, page size, cursor and sync start
			// time.
			objGetPersonAddressesRequest = new getPersonAddressesRequest(credentials, recordsCount, lastSyncTime, SharedVariables.currentSyncStartedTimeFromServer);
			objGetPersonAddressesResponse = objWsGetPersonAddresss.getPersonAddressFromServer(objGetPersonAddressesRequest);

			objError = objGetPersonAddressesResponse.objError;

			// Only a code of 1 reads the page; the other codes are handled below.
			if (objError.errorCode == 1) {
				personAddressArray = objGetPersonAddressesResponse.personAddressArray;
				// A null array skips the page but still advances the cursor.
				if (personAddressArray != null) {
					newPersonAddressList = new ArrayList<clsPersonAddress>();
					updatePersonAddressList = new ArrayList<clsPersonAddress>();

					// Opens the database if the shared handle was never created; a failure is only
					// logged.
					if (SharedVariables.legal_plex_db == null)
						try {
							new DLLoginScreenOperations().createDatabase();
						} catch (Exception e) {

							e.printStackTrace();
						}
					// A session is opened for the page and cleared after the loop, though none of
					// the lookups here take it.
					DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();

					for (int i = 0; i < personAddressArray.length(); i++) {
						try {
							// getJSONObject throws for a non-object entry; the catch below then
							// skips only that row.
							jsonObject = personAddressArray.getJSONObject(i);

							if (jsonObject != null) {
								// Finds the owning person by the server person id.
								objClsCasePerson = objDlCasePersonDBOperations.getCasePersonByCasePersonId(jsonObject.getInt("addressPersonID"));

								// Person ids are recorded before the person check, so an address
								// skipped for a missing person still refreshes that person.
								if (SharedVariables.personAddressCasePersonIdArray == null) {
									SharedVariables.personAddressCasePersonIdArray = new ArrayList<Integer>();
								}
								if (!SharedVariables.personAddressCasePersonIdArray.contains(jsonObject.getInt("addressPersonID")))
									SharedVariables.personAddressCasePersonIdArray.add(jsonObject.getInt("addressPersonID"));
								// With the person stored, the address is built from the server
								// fields plus the person's local key.
								if (objClsCasePerson != null) {
									objClsPersonAddress = new clsPersonAddress(0l, personAddressArray.getJSONObject(i).getInt("addressID"), personAddressArray.getJSONObject(i).getInt("addressPersonID"), objClsCasePerson.getId().longValue(), personAddressArray.getJSONObject(i).getInt("addressCreatedByEmployeeID"), personAddressArray.getJSONObject(i).getString("addressTitle"), personAddressArray.getJSONObject(i).getString("addressMemo"), personAddressArray.getJSONObject(i).getString("addressName"), personAddressArray.getJSONObject(i).getString("addressBusinessName"), personAddressArray.getJSONObject(i).getString("addressWorkPhone"), personAddressArray.getJSONObject(i).getString("addressHomePhone"), personAddressArray.getJSONObject(i).getString("addressMobilePhone"), personAddressArray.getJSONObject(i).getString("addressLine1"), personAddressArray.getJSONObject(i).getString("addressLine2"), personAddressArray.getJSONObject(i).getString("addressCity"), personAddressArray.getJSONObject(i).getString("addressState"), personAddressArray.getJSONObject(i).getString("addressZip"), personAddressArray.getJSONObject(i).getString("addressCountry"), personAddressArray.getJSONObject(i).getBoolean("isAddressDeleted"), false, objBlCommonOperations.convertStringToDate(personAddressArray.getJSONObject(i).getString("addressAddedTimestamp")), objBlCommonOperations.convertStringToDate(personAddressArray.getJSONObject(i).getString("addressUpdatedTimestamp")));

									// The stored address is found by server address id; null means
									// the address is new.
									objExistingPersonAddress = objDlPersonAddressDBOperations.getPersonAddressByPersonAddressId(jsonObject.getInt("addressID"));

									if (objExistingPersonAddress == null) {
										newPersonAddressList.add(objClsPersonAddress);
									} else {
										// A stored address is replaced only when compareDates
										// favours the server timestamp, keeping the stored key.
										if (objBlCommonOperations.compareDates(objClsPersonAddress.getAddressUpdatedTimestamp(), objExistingPersonAddress.getAddressUpdatedTimestamp())) {
											objClsPersonAddress.setId(objExistingPersonAddress.getId());
											updatePersonAddressList.add(objClsPersonAddress);
										}
									}
								} else {

									// A missing person stops the sync and marks it failed, but the
									// loop carries on and the page's other rows are still written.
									SharedVariables.syncInProgress = false;
									SharedVariables.doesSyncFailed = true;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// The session is cleared before the batch writes.
					daoSession.clear();

					// New addresses are inserted as one batch per page.
					if (newPersonAddressList.size() > 0) {
						objDlPersonAddressDBOperations.InsertPersonAddressesToDB(newPersonAddressList);
						newPersonAddressList.clear();
					}
					// Changed addresses are updated as one batch per page.
					if (updatePersonAddressList.size() > 0) {
						objDlPersonAddressDBOperations.UpdatePersonAddressesInDB(updatePersonAddressList);
						updatePersonAddressList.clear();
					}
				}
			} else if (objError.errorCode == 100) {
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			} else if (objError.errorCode != 3) {
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// Moves the cursor to the newest server time stored in the address table.
			lastSyncTime = objDlPersonAddressDBOperations.GetMaxServerTimeFromPersonAddressDB();
		} while (objError != null && !objError.recordsComplete && objError.errorCode == 1);

		// With a home screen present, the person ids are broadcast on its UI thread and cleared
		// there; otherwise they are cleared at once.
		if (SharedVariables.HomeScreenContext != null) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Intent intent;

					// Holds person ids, despite the list's name.
					ArrayList<Integer> refreshedPersonAddressArray = SharedVariables.personAddressCasePersonIdArray;

					if (refreshedPersonAddressArray != null) {
						// The client details screen gets the person ids.
						if (SharedVariables.ClientDetailsScreenContext != null) {
							intent = new Intent(SharedVariables.globalContext.getString(R.string.intent_action_refresh_client_details_screen));
							intent.putExtra(SharedVariables.globalContext.getString(R.string.intent_refreshed_person_address_arraylist), refreshedPersonAddressArray);
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
						}
						// The case persons screen gets the same ids.
						if (SharedVariables.CasePersonsScreenContext != null) {
							intent = new Intent(SharedVariables.globalContext.getString(R.string.intent_action_refresh_case_persons_screen));
							intent.putExtra(SharedVariables.globalContext.getString(R.string.intent_refreshed_addresses_case_person_ids_arraylist), refreshedPersonAddressArray);
							SharedVariables.CasePersonsScreenContext.sendBroadcast(intent);
						}
						// The contacts list screen reloads without ids.
						if (SharedVariables.FirmContactsListScreenContext != null) {
							intent = new Intent(SharedVariables.globalContext.getString(R.string.updateFirmContactsAfterAddorUpdateBroadCast));
							SharedVariables.FirmContactsListScreenContext.sendBroadcast(intent);
						}
						// The contact detail screen gets the same action and key as the case
						// persons screen.
						if (SharedVariables.FirmContactDetailScreen != null) {
							intent = new Intent(SharedVariables.globalContext.getString(R.string.intent_action_refresh_case_persons_screen));
							intent.putExtra(SharedVariables.globalContext.getString(R.string.intent_refreshed_addresses_case_person_ids_arraylist), refreshedPersonAddressArray);
							SharedVariables.FirmContactDetailScreen.sendBroadcast(intent);
						}
					}
					// Cleared after every screen has been sent the list.
					if (SharedVariables.personAddressCasePersonIdArray != null) {
						SharedVariables.personAddressCasePersonIdArray.clear();
						SharedVariables.personAddressCasePersonIdArray = null;
					}
				}
			});
		} else {
			// No home screen: the collected person ids are dropped.
			if (SharedVariables.personAddressCasePersonIdArray != null) {
				SharedVariables.personAddressCasePersonIdArray.clear();
				SharedVariables.personAddressCasePersonIdArray = null;
			}
		}

		return objError;
	}

	public clsError downloadPurchasePlans() {

		// Purchase plans are paged like the other tables; when any plan arrived, the open plans
		// screen is sent the full stored list.
		clsError objError;
		wsGetPurchasePlans objWsGetPurchasePlans;
		CreditPurchasePlansDBOperations objCreditPurchasePlansDBOperations;
		List<clsCreditPurchasePlans> newPurchasePlansList;
		List<clsCreditPurchasePlans> updatePlanPurchasesList;
		String lastSyncTime;

		objWsGetPurchasePlans = new wsGetPurchasePlans();
		objCreditPurchasePlansDBOperations = new CreditPurchasePlansDBOperations();
		newPurchasePlansList = new ArrayList<clsCreditPurchasePlans>();
		updatePlanPurchasesList = new ArrayList<clsCreditPurchasePlans>();

		getPurchasePlansRequest objGetPurchasePlansRequest;
		getPurchasePlansResponse objGetPurchasePlansResponse;
		clsCreditPurchasePlans objClsCreditPurchasePlans;
		clsCreditPurchasePlans objExistingCreditPurchasePlans;
		JSONObject jsonObject = null;
		// Set once any page returns at least one row; it gates the plans screen refresh.
		boolean recordFound = false;
		// The first page starts at the stored last-sync time; later pages use the plan table's
		// newest server time.
		lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
		do {

			// Each pass requests one page with the credentials, cursor and sync start time.
			objGetPurchasePlansRequest = new getPurchasePlansRequest(credentials, lastSyncTime,
					SharedVariables.currentSyncStartedTimeFromServer);
			objGetPurchasePlansResponse = objWsGetPurchasePlans.getPurchasePlans(objGetPurchasePlansRequest);

			objError = objGetPurchasePlansResponse.objError;

			// Only a code of 1 reads the page; the other codes are handled below.
			if (objGetPurchasePlansResponse.objError.errorCode == 1) {

				if (objGetPurchasePlansResponse.arrayOfPurchasePlans != null) {
					for (int i = 0; i < objGetPurchasePlansResponse.arrayOfPurchasePlans.length(); i++) {
						try {
							// optJSONObject yields null for a non-object entry, and the check
							// below skips it.
							jsonObject = objGetPurchasePlansResponse.arrayOfPurchasePlans.optJSONObject(i);
							if (jsonObject != null) {
								// Here the amount is read as a JSON double, not parsed from a
								// string.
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
								
								// The stored plan is found by server plan id; null means the plan
								// is new.
								objExistingCreditPurchasePlans = objCreditPurchasePlansDBOperations.getCreditPurchasePlanById(jsonObject.getInt("creditPurchasePlanID"));
								if (objExistingCreditPurchasePlans == null) {

									newPurchasePlansList.add(objClsCreditPurchasePlans);
								} else {
									// A stored plan is replaced only when compareDates favours the
									// server timestamp, keeping the stored key.
									if (objBlCommonOperations.compareDates(objClsCreditPurchasePlans.getCreditPurchasePlanUpdatedTimestamp(), objExistingCreditPurchasePlans.getCreditPurchasePlanUpdatedTimestamp())) {
										objClsCreditPurchasePlans.setId(objExistingCreditPurchasePlans.getId());
										updatePlanPurchasesList.add(objClsCreditPurchasePlans);
									}
								}
							}
						} catch (Exception e) {

							// Any exception in a row skips just that row.
							e.printStackTrace();
						}
					}

					// New plans are inserted as one batch per page.
					if (newPurchasePlansList.size() > 0) {
						objCreditPurchasePlansDBOperations.insertAllCreditPurchasePlan(newPurchasePlansList);
						newPurchasePlansList.clear();
					}
					// Changed plans are updated as one batch per page.
					if (updatePlanPurchasesList.size() > 0) {
						objCreditPurchasePlansDBOperations.updateAllCreditPurchasePlan(updatePlanPurchasesList);
						updatePlanPurchasesList.clear();
					}
					// A page with at least one row marks that the plans screen needs a refresh.
					if (objGetPurchasePlansResponse.arrayOfPurchasePlans.length() > 0) {
						recordFound = true;
					}
				}
			} else if (objError.errorCode == 100) {
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			} else if (objError.errorCode != 3) {
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// Moves the cursor to the newest server time in the plan table.
			lastSyncTime = objCreditPurchasePlansDBOperations.getMaxServerTime();
		} while (objGetPurchasePlansResponse != null && objGetPurchasePlansResponse.objError != null
				&& objGetPurchasePlansResponse.objError.errorCode == 1 && !objGetPurchasePlansResponse.objError.recordsComplete);

		// The plans screen is refreshed only when it is open, a plan arrived, and a first sync has
		// stored a last-sync time.
		if (SharedVariables.PlansScreen != null) {
			if (recordFound) {
				if (StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
					Log.e(TAG, "sync plans screen refresh called");
					CreditPurchasePlansDBOperations objCreditPurchasePlansDBOperationsTemp = new CreditPurchasePlansDBOperations();
					// The whole stored plan list is sent, not just the changed plans.
					List<clsCreditPurchasePlans> allPurchasePlans = objCreditPurchasePlansDBOperationsTemp.getAllCreditPurchasePlans();
					Intent updatedIntent;
					updatedIntent = new Intent(SharedVariables.globalContext.getResources().getString(R.string.intent_action_for_receiving_purchasePlans));
					// Sent as a parcelable list through the application context.
					updatedIntent.putParcelableArrayListExtra("purchasePlansList", (ArrayList<? extends Parcelable>) allPurchasePlans);
					SharedVariables.globalContext.sendBroadcast(updatedIntent);
				}
			}
		}

		return objError;

	}

	public clsError downloadPurchasedCredits() {

		// Purchased credits are paged like purchase plans; when any arrived, the open
		// purchased-credits screen is sent the full stored list.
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
		// Set once any page returns at least one row; it gates the screen refresh.
		boolean recordFound = false;
		// The first page starts at the stored last-sync time; later pages use the purchase table's
		// newest updated timestamp.
		lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
		do {

			// Each pass requests one page with the credentials, cursor and sync start time.
			objGetPurchasePlansRequest = new getCreditsPurchaseRequest(credentials, lastSyncTime,
					SharedVariables.currentSyncStartedTimeFromServer);
			objGetPurchasePlansResponse = objWsGetCreditsPurchase.getCreditsPurchase(objGetPurchasePlansRequest);

			objError = objGetPurchasePlansResponse.objError;

			// Only a code of 1 reads the page; the other codes are handled below.
			if (objGetPurchasePlansResponse.objError.errorCode == 1) {

				if (objGetPurchasePlansResponse.arrayOfPurchasedCredits != null) {
					for (int i = 0; i < objGetPurchasePlansResponse.arrayOfPurchasedCredits.length(); i++) {
						try {
							// optJSONObject yields null for a non-object entry, and the check
							// below skips it.
							jsonObject = objGetPurchasePlansResponse.arrayOfPurchasedCredits.optJSONObject(i);
							if (jsonObject != null) {
								// The purchase amount is kept as the string the server sent.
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
								
								// The stored purchase is found by server purchase id; null means
								// it is new.
								objExistingCreditsPurchase = objCreditsPurchasesDBOperations.getCreditPurchaseById(jsonObject.getInt("creditsPurchaseID"));
								if (objExistingCreditsPurchase == null) {

									newPurchasesList.add(objClsCreditsPurchase);
								} else {
									// A stored purchase is replaced only when compareDates favours
									// the server timestamp, keeping the stored key.
									if (objBlCommonOperations.compareDates(objClsCreditsPurchase.getCreditsPurchaseUpdatedTimestamp(), objExistingCreditsPurchase.getCreditsPurchaseUpdatedTimestamp())) {
										objClsCreditsPurchase.setId(objExistingCreditsPurchase.getId());
										updatePurchasesList.add(objClsCreditsPurchase);
									}
								}
							}
						} catch (Exception e) {

							// Any exception in a row skips just that row.
							e.printStackTrace();
						}
					}

					// New purchases are inserted as one batch per page.
					if (newPurchasesList.size() > 0) {
						objCreditsPurchasesDBOperations.insertAllCreditPurchases(newPurchasesList);
						newPurchasesList.clear();
					}
					// Changed purchases are updated as one batch per page.
					if (updatePurchasesList.size() > 0) {
						objCreditsPurchasesDBOperations.updateAllCreditPurchases(updatePurchasesList);
						updatePurchasesList.clear();
					}
					// A page with at least one row marks that the screen needs a refresh.
					if (objGetPurchasePlansResponse.arrayOfPurchasedCredits.length() > 0) {
						recordFound = true;
					}
				}
			} else if (objError.errorCode == 100) {
				// Rejected credentials stop the sync and mark it as failed for invalid
				// credentials.
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			} else if (objError.errorCode != 3) {
				// Any code other than 1, 100 and 3 stops the sync as failed.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// Moves the cursor to the newest updated timestamp in the purchase table.
			lastSyncTime = objCreditsPurchasesDBOperations.getMaximumUpdatedTimeStamp();
		} while (objGetPurchasePlansResponse != null && objGetPurchasePlansResponse.objError != null
				&& objGetPurchasePlansResponse.objError.errorCode == 1 && !objGetPurchasePlansResponse.objError.recordsComplete);

		// The screen is refreshed only when it is open, a purchase arrived, and a first sync has
		// stored a last-sync time.
		if (SharedVariables.PurchasedCreditScreen != null) {
			if (recordFound) {
				if (StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
					Log.e(TAG, "sync PurchasedCreditScreen refresh called");
					CreditsPurchasesDBOperations objCreditsPurchasesDBOperationsTemp = new CreditsPurchasesDBOperations();
					// The whole stored purchase list is sent as a parcelable list through the
					// application context.
					List<clsCreditsPurchase> allCreditPurchases = objCreditsPurchasesDBOperationsTemp.getAllCreditPurchases();
					Intent updatedIntent;
					updatedIntent = new Intent(SharedVariables.globalContext.getResources().getString(R.string.intent_action_for_receive_purchasedCreditList));
					updatedIntent.putParcelableArrayListExtra("creditPurchaseList", (ArrayList<? extends Parcelable>) allCreditPurchases);
					SharedVariables.globalContext.sendBroadcast(updatedIntent);
				}
			}
		}

		return objError;

	}

// Download routines for tags, taxes, case activities and firm credits, which fetch data from
// the server, store new and changed records locally, and broadcast refresh intents.
    public clsError downloadTags()
    {
        // Tags are paged with no screen broadcast; case tags later depend on them being stored.
        DLTagDBOperations objDlTagOperations = new DLTagDBOperations();
        wsGetTags getTags = new wsGetTags();
        // Both lists are created once, outside the loop, and cleared after each page's write.
        List<clsTags> arrayListOfTags = new ArrayList<>();
        List<clsTags> arrayListOfExistedTags = new ArrayList<>();
        getTagsRequest getTagsRequest;
        getTagsResponse getTagsResponse;
        clsError error;
        clsTags tagsListFromDB;
        // The first page starts at the stored last-sync time; later pages use the tag table's
        // newest server time.
        String lastSyncTimeToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();
        do {
            // Each pass requests one page with the credentials, cursor and sync start time.
            getTagsRequest = new getTagsRequest(credentials,
                    lastSyncTimeToPreferences, SharedVariables.currentSyncStartedTimeFromServer);
            getTagsResponse = getTags.getTagsFromServer(getTagsRequest);
            error = getTagsResponse.objError;
            // Only a code of 1 reads the page; the other codes are handled in the else branch.
            if(getTagsResponse.objError.errorCode == 1) {
                if (getTagsResponse.tagsArray != null) {
                    for (int arrLoop = 0; arrLoop < getTagsResponse.tagsArray.length(); arrLoop++) {
                        try {
                            // optJSONObject yields null for a non-object entry.
                            JSONObject obj = getTagsResponse.tagsArray.optJSONObject(arrLoop);
                            // Non-object entries are skipped with continue.
                            if(obj==null)
                                continue;
                            // Built with key 0, the tag id, its description, the adding employee,
                            // a fixed false and both timestamps.
                            clsTags tempTag = new clsTags(0l, obj.getInt("tagID"),
                                    obj.getString("tagDescription"),
                                    obj.getInt("tagAddedByEmployeeID"),
                                    false,
                                    objBlCommonOperations.convertStringToDate(obj.getString("tagAddedTimestamp")),
                                    objBlCommonOperations.convertStringToDate(obj.getString("tagUpdatedTimestamp")));

                            // The stored tag is found by server tag id; null means the tag is new.
                            tagsListFromDB = objDlTagOperations.getTagByTagId(obj.getInt("tagID"));
                            if (tagsListFromDB == null) {
                                arrayListOfTags.add(tempTag);
                            } else {
                                // A stored tag is replaced only when compareDates favours the
                                // server timestamp, keeping the stored key.
                                if(objBlCommonOperations.compareDates(tempTag.getTagUpdatedTimestamp(), tagsListFromDB.getTagUpdatedTimestamp())) {
                                    tempTag.setId(tagsListFromDB.getId());
                                    arrayListOfExistedTags.add(tempTag);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in a row skips just that row.
                            e.printStackTrace();
                        }
                    }

                    // New tags are inserted as one batch per page.
                    if (arrayListOfTags.size() > 0) {
                        objDlTagOperations.insertTagsListToDB(arrayListOfTags);
                        arrayListOfTags.clear();
                    }
                    // Changed tags are updated as one batch per page.
                    if (arrayListOfExistedTags.size() > 0) {
                        objDlTagOperations.updateTagsListInDB(arrayListOfExistedTags);
                        arrayListOfExistedTags.clear();
                    }
                }
            } else {
                if(error.errorCode==100) {
                    // Rejected credentials stop the sync and mark it as failed for invalid
                    // credentials.
                    SharedVariables.InvalidCredentialsOccured =true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if (error.errorCode != 3) {
                    // Any code other than 100 and 3 in this branch stops the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // Moves the cursor to the newest server time stored in the tag table.
            lastSyncTimeToPreferences = objDlTagOperations.GetMaxTagServerTimeFromDB();
        } while (getTagsResponse != null && getTagsResponse.objError != null && getTagsResponse.objError.errorCode == 1 && getTagsResponse.objError.recordsComplete == false) ;
        // Returns the last page's error.
        return error;
    }

    public clsError downloadTaxes()
    {
        // Taxes arrive already parsed into objects and are paged with an explicit break instead of
        // a do-while condition.
        DLTaxDBOperations objDlTaxDbOperations = new DLTaxDBOperations();
        String lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        // Both lists are created once, outside the loop, and cleared after each page's write.
        List<clsTaxes> arrayListOfTaxes = new ArrayList<>();
        List<clsTaxes> arrayListOfExistingTaxes = new ArrayList<>();
        getTaxesResponse getTaxesResponse;

        clsError error = null;
        clsTaxes taxesFromDB;
        // Loops until the check at the end of a pass breaks out, which gives the same stopping
        // rule as the do-while loops.
        while (true) {
            getTaxesRequest taxesRequest = new getTaxesRequest(credentials,
                    lastSyncTime,
                    SharedVariables.currentSyncStartedTimeFromServer);

            // A new service object is created for each page.
            wsGetTaxes getTaxes = new wsGetTaxes();
            getTaxesResponse = getTaxes.getTaxes(taxesRequest);
            error = getTaxesResponse.objError;
            // Only a code of 1 reads the page; the other codes are handled in the else branch.
            if (getTaxesResponse.objError.errorCode == 1) {
                if (getTaxesResponse.arrayOfTaxes != null) {
                    for (int i = 0; i < getTaxesResponse.arrayOfTaxes.size(); i++) {
                        // The stored tax is found by server tax id; null means the tax is new.
                        taxesFromDB = objDlTaxDbOperations.getTaxById(getTaxesResponse.arrayOfTaxes.get(i).getTaxID());
                        if(taxesFromDB==null) {
                            arrayListOfTaxes.add(getTaxesResponse.arrayOfTaxes.get(i));
                        } else {
                            // A stored tax is replaced only when compareDates favours the server
                            // timestamp, keeping the stored key.
                            if(objBlCommonOperations.compareDates(getTaxesResponse.arrayOfTaxes.get(i).getTaxUpdatedTimestamp(), taxesFromDB.getTaxUpdatedTimestamp())) {
                                getTaxesResponse.arrayOfTaxes.get(i).setId(taxesFromDB.getId());
                                arrayListOfExistingTaxes.add(getTaxesResponse.arrayOfTaxes.get(i));
                            }
                        }
                    }
                    // New taxes are inserted as one batch per page.
                    if (arrayListOfTaxes.size() > 0) {
                        objDlTaxDbOperations.insertAllTaxesTODB(arrayListOfTaxes);
                        arrayListOfTaxes.clear();
                    }
                    // Changed taxes are updated as one batch per page.
                    if (arrayListOfExistingTaxes.size() > 0) {
                        objDlTaxDbOperations.updateAllTaxesTODB(arrayListOfExistingTaxes);
                        arrayListOfExistingTaxes.clear();
                    }
                }
            } else {
                if(error.errorCode==100) {
                    // Rejected credentials stop the sync and mark it as failed for invalid
                    // credentials.
                    SharedVariables.InvalidCredentialsOccured =true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if(error.errorCode!=3) {
                    // Any code other than 100 and 3 in this branch stops the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // Moves the cursor to the newest tax timestamp stored locally.
            lastSyncTime = objDlTaxDbOperations.getMaxTaxUpdatedTimestamp();
            // Another page is requested only after a success that is not yet complete; anything
            // else breaks out.
            if(getTaxesResponse!=null && getTaxesResponse.objError!=null && getTaxesResponse.objError.errorCode == 1 && getTaxesResponse.objError.recordsComplete == false) {
                //continue
            } else {
                break;
            }
        }
        return error;
    }

    public clsError getActivtites()
    {
        // The starting cursor depends on the activities-download flag that downloadEmployees sets
        // when the user becomes admin.
        String lastSyncTime;
        // With the flag set, an empty last-sync time is sent instead of the stored one; the flag
        // is not reset here.
        if(preferencesOperations.getDownloadActivitiesFromPrefs()){
            lastSyncTime = "";
        }else
            lastSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();
        getActivitiesRequest getActivitiesRequest;
        getActivitiesResponse getActivitiesResponse;
        // Activities are only inserted; there is no lookup and no update list.
        List<clsActivity> arrayListOfActivities = new ArrayList<>();
        DLActivityDBOperations objDlActivityDBOperations = new DLActivityDBOperations();
        clsError error = null;
        // Set to 1 once any page inserts activities, which triggers the home screen broadcast at
        // the end.
        int caseCountFromServer = 0;
        // Loops until the check at the end of a pass breaks out.
        while (true) {
            getActivitiesRequest = new getActivitiesRequest(
                    credentials,
                    lastSyncTime,
                    SharedVariables.currentSyncStartedTimeFromServer);

            wsGetActivities getActivities = new wsGetActivities();
            getActivitiesResponse = getActivities.getActivities(getActivitiesRequest);
            error = getActivitiesResponse.objError;
            // Only a code of 1 reads the page; the other codes are handled in the else branch.
            if (getActivitiesResponse.objError.errorCode == 1) {
                if (getActivitiesResponse.respJsonArray != null) {
                    for (int i = 0; i < getActivitiesResponse.respJsonArray.length(); i++) {
                        try {
                            // optJSONObject yields null for a non-object entry, which is skipped
                            // with continue.
                            JSONObject obj = getActivitiesResponse.respJsonArray.optJSONObject(i);
                            if(obj==null)
                                continue;
                            // Case ids of the activities are collected for the activities screens.
                            if (SharedVariables.caseActivitiesCaseIdsArray == null)
                                SharedVariables.caseActivitiesCaseIdsArray = new ArrayList<>();
                            if (!SharedVariables.caseActivitiesCaseIdsArray.contains(obj.getInt("activityEntityCaseID"))) {
                                SharedVariables.caseActivitiesCaseIdsArray.add(obj.getInt("activityEntityCaseID"));
                            }

                            // Built with key 0, the server fields, a fixed false and both
                            // timestamps, with the case id last.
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

                            // Every parsed activity is queued for insert, with no check against
                            // stored rows.
                            arrayListOfActivities.add(objClsActivity);
                        } catch (Exception e) {
                            // Any exception in a row skips just that row.
                            e.printStackTrace();
                        }
                    }
                }

                // The batch insert runs outside the null check, so it is harmless on a null array
                // because the list is then empty.
                if (arrayListOfActivities.size() > 0) {
                    objDlActivityDBOperations.insertAllActivitiesToDB(arrayListOfActivities);
                    arrayListOfActivities.clear();
                    caseCountFromServer = 1;
                }

            }

            else {
                if(error.errorCode==100) {
                    // Rejected credentials stop the sync and mark it as failed for invalid
                    // credentials.
                    SharedVariables.InvalidCredentialsOccured = true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if (error.errorCode != 3) {
                    // Any code other than 100 and 3 in this branch stops the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // Moves the cursor to the newest activity timestamp stored locally.
            lastSyncTime = objDlActivityDBOperations.getMaxActivityUpdatedTimeStamp();
            // Another page is requested only after a success that is not yet complete; anything
            // else breaks out.
            if(getActivitiesResponse!=null && getActivitiesResponse.objError!=null&&getActivitiesResponse.objError.errorCode == 1 && getActivitiesResponse.objError.recordsComplete == false){
                //continue;
            } else {
                break;
            }
        }
        Log.e(TAG,"get case activities dad dtartownlo :");
        // The case ids are broadcast through the application context when either activities screen
        // is open; otherwise they are dropped.
        if(SharedVariables.CaseActivitiesListScreen != null || SharedVariables.MainscreenFragmentActivity != null){
            Log.e(TAG,"get case activities download if:");
            if(SharedVariables.caseActivitiesCaseIdsArray != null){
                Log.e(TAG,"get case activities download if:"+SharedVariables.caseActivitiesCaseIdsArray);
                // The broadcast is sent from the calling thread, then the list is cleared.
                Intent intentBroadcast = new Intent(globalContext.getResources().getString(R.string.GetCaseActivitiestofetchStartsyncservice));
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

        // The home screen refreshes only when this run inserted activities.
        if(caseCountFromServer == 1 && SharedVariables.HomeScreenContext != null){
            Intent intent = new Intent(globalContext.getString(R.string.Mygrowcases));
            SharedVariables.HomeScreenContext.sendBroadcast(intent);
        }

        return error;
    }

    public clsError getAvailableFirmCredits() {
        CreditPurchasePlansDBOperations objCPPDB = new CreditPurchasePlansDBOperations();
        // Credentials are fetched fresh here instead of using the copy taken at construction.
        clsCredentials objClsCredentials = getCredentials();
        getAvailableFirmCreditsResponse creditsResponse;
        getAvailableFirmCreditsRequest objRequest = new getAvailableFirmCreditsRequest(objClsCredentials);
        wsGetAvailableFirmCredits wsGetAvailableFirmCredits = new wsGetAvailableFirmCredits();
        // A single request with no cursor; the reply carries the firm's available credit.
        creditsResponse = wsGetAvailableFirmCredits.getAvailableCredits(objRequest);
        clsError error = creditsResponse.objError;
        // Set on success; it gates the fax screen refresh.
        boolean refreshSendFaxScreen = false;

        if (creditsResponse.objError.errorCode == 1) {
            // On success, the available credit is stored in preferences for other screens to read.
            blPreferencesOperations.insertAvailaBleFirmCreditsToPreferences(creditsResponse.availableCredit);
            refreshSendFaxScreen = true;
        } else {
            if (error.errorCode == 100) {
                // Rejected credentials stop the sync and mark it as failed for invalid
                // credentials.
                SharedVariables.InvalidCredentialsOccured = true;
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            } else if (error.errorCode != 3) {
                // Any code other than 1, 100 and 3 stops the sync as failed.
                SharedVariables.syncInProgress = false;
                SharedVariables.doesSyncFailed = true;
            }
        }

        // The add-fax screen is refreshed only when it is open, the request succeeded, and a first
        // sync has stored a last-sync time.
        if (SharedVariables.AddFaxScreen != null && refreshSendFaxScreen && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))
        {
            Intent intent = new Intent(globalContext.getResources().getString(R.string.RefreshAvailableFirmCredits));
            globalContext.sendBroadcast(intent);
        }
        return error;
    }

    public clsError getFirmCreditsUsageInfo()
    {
        // Credit usage is paged like tags; when any usage arrived, the used-credits screen is sent
        // the filtered stored list.
        DLCreditsUsageDBOperations objDlCreditsUsageDb = new DLCreditsUsageDBOperations();
        wsGetFirmCreditsUsageInfo getTags = new wsGetFirmCreditsUsageInfo();
        // Both lists are created once, outside the loop, and cleared after each page's write.
        List<clsCreditsUsage> arrayListOfTags = new ArrayList<>();
        List<clsCreditsUsage> arrayListOfExistedTags = new ArrayList<>();
        getFirmCreditsUsageInfoRequest firmCreditsUsageRequest;
        getFirmCreditsUsageInfoResponse firmCreditsUsageResponse;
        clsError error = null;
        clsCreditsUsage creditsUsageFromDB;
        // The first page starts at the stored last-sync time; later pages use the usage table's
        // newest server time.
        String lastSyncTimeToPreferences = blPreferencesOperations.getLastSyncTimeToPreferences();
        // Set once any page returns at least one row; it gates the screen refresh.
        boolean refreshUsedCreditsScreen = false;
        // Loops until the check at the end of a pass breaks out.
        while(true) {
            firmCreditsUsageRequest = new getFirmCreditsUsageInfoRequest(credentials,
                    lastSyncTimeToPreferences, SharedVariables.currentSyncStartedTimeFromServer);
            firmCreditsUsageResponse = getTags.getFirmCreditsUsageInfo(firmCreditsUsageRequest);
            error = firmCreditsUsageResponse.objError;

            // Only a code of 1 reads the page; the other codes are handled in the else branch.
            if (firmCreditsUsageResponse.objError.errorCode == 1) {
                if (firmCreditsUsageResponse.arrayOfFirmCreditsUsageInfo != null) {
                    for (int arrLoop = 0; arrLoop < firmCreditsUsageResponse.arrayOfFirmCreditsUsageInfo.length(); arrLoop++) {
                        try {
                            // optJSONObject yields null for a non-object entry, which is skipped
                            // with continue.
                            JSONObject obj = firmCreditsUsageResponse.arrayOfFirmCreditsUsageInfo.optJSONObject(arrLoop);
                            if(obj==null)
                                continue;
                            // Built with key 0 from the server fields; the used credits and
                            // service units are read as JSON doubles, and the status comes last.
                            clsCreditsUsage tempCreditUsage = new clsCreditsUsage(0l, obj.getInt("firmCreditsUsageID"), obj.getDouble("firmCreditsUsed"),
                                    obj.getString("firmCreditsUsageServiceName"),
                                    obj.getDouble("firmCreditsUsageServiceUnits"),
                                    obj.getInt("firmCreditsUsedByEmployeeID"),
                                    objBlCommonOperations.convertStringToDate(obj.getString("firmCreditsUsageAddedTimestamp")),
                                    objBlCommonOperations.convertStringToDate(obj.getString("firmCreditsUsageUpdatedTimestamp")),
                                    obj.getString("firmCreditsUsageNotes"),
                                    obj.getBoolean("isfirmCreditUsageDeleted"),obj.getInt("firmCreditsUsageStatus"));

                            // The stored usage is found by server usage id; null means it is new.
                            creditsUsageFromDB = objDlCreditsUsageDb.getClsCreditsUsageById(obj.getInt("firmCreditsUsageID"));
                            if (creditsUsageFromDB == null) {
                                arrayListOfTags.add(tempCreditUsage);
                            } else {
                                // A stored usage is replaced only when compareDates favours the
                                // server timestamp, keeping the stored key.
                                if(objBlCommonOperations.compareDates(tempCreditUsage.getCreditsUsageUpdatedTimestamp(), creditsUsageFromDB.getCreditsUsageUpdatedTimestamp())) {
                                    tempCreditUsage.setId(creditsUsageFromDB.getId());
                                    arrayListOfExistedTags.add(tempCreditUsage);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in a row skips just that row.
                            e.printStackTrace();
                        }
                    }

                    // New usages are inserted as one batch per page.
                    if (arrayListOfTags.size() > 0) {
                        objDlCreditsUsageDb.insertAllClsCreditsUsages(arrayListOfTags);
                        arrayListOfTags.clear();
                    }
                    // Changed usages are updated as one batch per page.
                    if (arrayListOfExistedTags.size() > 0){
                        objDlCreditsUsageDb.updateAllClsCreditsUsages(arrayListOfExistedTags);
                        arrayListOfExistedTags.clear();
                    }
                    // A page with at least one row marks that the used-credits screen needs a
                    // refresh.
                    if(firmCreditsUsageResponse.arrayOfFirmCreditsUsageInfo.length()>0)
                        refreshUsedCreditsScreen = true;
                }
            } else {
                if(error.errorCode==100) {
                    // Rejected credentials stop the sync and mark it as failed for invalid
                    // credentials.
                    SharedVariables.InvalidCredentialsOccured =true;
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
                else if (error.errorCode != 3) {
                    // Any code other than 100 and 3 in this branch stops the sync as failed.
                    SharedVariables.syncInProgress = false;
                    SharedVariables.doesSyncFailed = true;
                }
            }
            // Moves the cursor to the newest server time stored in the usage table.
            lastSyncTimeToPreferences = objDlCreditsUsageDb.getMaxServerTimeFromDB();
            // Another page is requested only after a success that is not yet complete; anything
            // else breaks out.
            if(firmCreditsUsageResponse!=null && firmCreditsUsageResponse.objError!=null && firmCreditsUsageResponse.objError.errorCode == 1 && firmCreditsUsageResponse.objError.recordsComplete == false){
                //continue;
            } else {
                break;
            }
        }

        // The screen is refreshed only when it is open, a usage arrived, and a first sync has
        // stored a last-sync time.
        if (SharedVariables.UsedCreditsScreen != null && refreshUsedCreditsScreen && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))
        {
            Log.e(TAG, "sync creditsUsage refresh called");
            DLCreditsUsageDBOperations objDlCreditsUsageDBOperations = new DLCreditsUsageDBOperations();
            // The list sent is the stored usages as filtered by
            // getAllClsCreditsUsagesBasedonStatus, not just the changed ones.
            List<clsCreditsUsage> creditsUsageList = objDlCreditsUsageDBOperations.getAllClsCreditsUsagesBasedonStatus();
            Intent intent = new Intent(globalContext.getResources().getString(R.string.KEY_LOCAL_BC_SEND_CREDITS_USED_DATA));
            intent.putParcelableArrayListExtra("creditUsedList", (ArrayList<? extends Parcelable>) creditsUsageList);
            globalContext.sendBroadcast(intent);
        }
        return error;
    }
}
