/*
 * Calls the addSearchRecord web method for a chosen search record and rebuilds the returned case
 * as a clsCompleteCase. The reply's objError and objCompleteCase objects are both required. The
 * case is parsed only when errorCode is 1; any other code is returned as sent, with a null case.
 * Dates go through BLCommonOperations.convertStringToDate, and each related collection is passed
 * on as a raw JSONArray. No exception leaves the method: a socket timeout gives code 10000 and
 * anything else gives code 0 with the generic message.
 */
package com.gallerex.dharani.android.datalayer.Search;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.clsCompleteCase;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddSearchRecord {
    public addSearchRecordResponse addSearchCaseToServer(addSearchRecordRequest request){
        addSearchRecordResponse objResponse;
        // Declared outside the try so the catch blocks can pass it along. There it is always null,
        // because the only step after its assignment is the plain response constructor.
        clsCompleteCase objCompleteCase = null;

        try{
            String resp = WebServiceCall.getResponseWithWSRequest(request.getRequestXml(), "addSearchRecord", false);
            JSONObject objJsonResp = new JSONObject(resp);
            // getJSONObject throws JSONException when a key is missing. A reply lacking
            // objCompleteCase therefore ends in the generic code 0 response, even when its
            // objError is complete.
            JSONObject objErrorJson = objJsonResp.getJSONObject("objError");
            JSONObject objCompleteCaseJson = objJsonResp.getJSONObject("objCompleteCase");
            clsError objError = new clsError(objErrorJson.getInt("errorCode"), objErrorJson.getString("errorDescription"), objErrorJson.getBoolean("recordsComplete"));
            // Code 1 is the only value for which the case is parsed; for any other code, the
            // server's error is returned with objCompleteCase left null.
            if(objError.errorCode==1) {

                JSONObject objCaseJson = objCompleteCaseJson.getJSONObject("objCase");
                BLCommonOperations objBLCommonOperations = new BLCommonOperations();
                Date caseSolicitation=null;
                // An empty caseSolicitationDate leaves caseSolicitation null instead of being
                // converted.
                if (null != objCaseJson.getString("caseSolicitationDate") && objCaseJson.getString(
                        "caseSolicitationDate").length() > 0) {
                    caseSolicitation = objBLCommonOperations.convertStringToDate(objCaseJson.getString(
                            "caseSolicitationDate"));
                }

                // The three timestamps, unlike the solicitation date, are converted without an
                // emptiness check. Each getInt, getString or getBoolean throws JSONException on a
                // missing key, which ends in the generic code 0 response. The leading
                // Long.valueOf(0) and the false after isCaseDeleted are fixed values and are not
                // read from the reply.
                clsCase objCase = new clsCase(Long.valueOf(0),objCaseJson.getInt("caseID"), objCaseJson.getInt("caseFirmID"),
                        objCaseJson.getInt("caseCreatedByEmployeeID"), objCaseJson.getInt("caseCategoryID"), objCaseJson.getInt("internalCaseCategoryID"),
                        objCaseJson.getInt("caseStatusID"), objCaseJson.getInt("caseAccessLevelID"), objCaseJson.getString("caseTitle"),
                        objCaseJson.getString("caseMemo"),caseSolicitation,
                        objCaseJson.getBoolean(
                                "isCaseArchived"), objCaseJson.getBoolean("isCaseDeleted"),false,
                        objBLCommonOperations.convertStringToDate(objCaseJson.getString("caseAddedTimestamp")),
                        objBLCommonOperations.convertStringToDate(objCaseJson.getString("caseUpdatedTimestamp")),
                        objBLCommonOperations.convertStringToDate(objCaseJson.getString(
                                "childEntityUpdatedTimestamp")));
                // All eighteen arrays start null, so each one can be left unset and still be
                // passed to the clsCompleteCase constructor below.
                JSONArray casePersonsArray = null;
                JSONArray casePersonLinkArray = null;
                JSONArray placesArray = null;
                JSONArray casePlaceLinkArray = null;
                JSONArray chargesArray = null;
                JSONArray eventsArray = null;
                JSONArray filesArray = null;
                JSONArray memosArray = null;
                JSONArray attorneyAssignmentsArray = null;
                JSONArray personAddressesArray = null;
                JSONArray hoursSpentArray = null;
                JSONArray hoursNotesArray = null;
                JSONArray paymentsArray = null;
                JSONArray invoicesArray = null;
                JSONArray invoiceItemsArray = null;
                JSONArray futurePaymentsArray = null;
                JSONArray creditsArray = null;
                JSONArray caseTagsArray = null;


                // Arrays stay null when absent. placesArray and casePlaceLinkArray use
                // getJSONArray, so if they are missing the exception is passed on and the call
                // returns the generic error without a case.
                try {
                    // optJSONArray returns null both for a missing key and for a value that is not
                    // an array, so a non-array value is treated like an absent one instead of
                    // failing. Each key is looked up twice, once to test it and once to assign it.
                    if (objCompleteCaseJson.optJSONArray("casePersonsArray") != null) {
                        casePersonsArray = objCompleteCaseJson.optJSONArray("casePersonsArray");
                    }
                    if (objCompleteCaseJson.optJSONArray("casePersonLinkArray") != null) {
                        casePersonLinkArray = objCompleteCaseJson.optJSONArray("casePersonLinkArray");
                    }

                    // getJSONArray also throws when the key is present but its value is not an
                    // array, for example a JSON null.
                    placesArray = objCompleteCaseJson.getJSONArray("placesArray");
                    casePlaceLinkArray = objCompleteCaseJson.getJSONArray("casePlaceLinkArray");
                    if (objCompleteCaseJson.optJSONArray("chargesArray") != null) {
                        chargesArray = objCompleteCaseJson.optJSONArray("chargesArray");
                    }
                    if (objCompleteCaseJson.optJSONArray("eventsArray") != null) {
                        eventsArray = objCompleteCaseJson.optJSONArray("eventsArray");
                    }
                    if (objCompleteCaseJson.optJSONArray("filesArray") != null) {
                        filesArray = objCompleteCaseJson.optJSONArray("filesArray");
                    }
                    if (objCompleteCaseJson.optJSONArray("memosArray") != null) {
                        memosArray = objCompleteCaseJson.optJSONArray("memosArray");
                    }
                    if (objCompleteCaseJson.optJSONArray("attorneyAssignmentsArray") != null) {
                        attorneyAssignmentsArray = objCompleteCaseJson.optJSONArray("attorneyAssignmentsArray");
                    }
                    if (objCompleteCaseJson.optJSONArray("personAddressesArray") != null) {
                        personAddressesArray = objCompleteCaseJson.optJSONArray("personAddressesArray");
                    }

                    if (objCompleteCaseJson.optJSONArray("hoursSpentArray") != null) {
                        hoursSpentArray = objCompleteCaseJson.optJSONArray("hoursSpentArray");
                    }

                    if (objCompleteCaseJson.optJSONArray("hoursNotesArray") != null) {
                        hoursNotesArray = objCompleteCaseJson.optJSONArray("hoursNotesArray");
                    }

                    if (objCompleteCaseJson.optJSONArray("paymentsArray") != null) {
                        paymentsArray = objCompleteCaseJson.optJSONArray("paymentsArray");
                    }

                    if (objCompleteCaseJson.optJSONArray("invoicesArray") != null) {
                        invoicesArray = objCompleteCaseJson.optJSONArray("invoicesArray");
                    }

                    if (objCompleteCaseJson.optJSONArray("invoiceItemsArray") != null) {
                        invoiceItemsArray = objCompleteCaseJson.optJSONArray("invoiceItemsArray");
                    }

                    if (objCompleteCaseJson.optJSONArray("futurePaymentsArray") != null) {
                        futurePaymentsArray = objCompleteCaseJson.optJSONArray("futurePaymentsArray");
                    }

                    if (objCompleteCaseJson.optJSONArray("creditsArray") != null) {
                        creditsArray = objCompleteCaseJson.optJSONArray("creditsArray");
                    }

                    if (objCompleteCaseJson.optJSONArray("caseTagsArray") != null) {
                        caseTagsArray = objCompleteCaseJson.optJSONArray("caseTagsArray");
                    }


                } catch (Exception e) {
                    throw e;

                }

                // Arguments follow the declaration order above. Swapping two of them would still
                // compile, since all are JSONArray, so the order must match the constructor's
                // parameters.
                objCompleteCase = new clsCompleteCase(objCase, casePersonsArray, casePersonLinkArray, placesArray, casePlaceLinkArray, chargesArray, eventsArray, filesArray, memosArray, attorneyAssignmentsArray, personAddressesArray, hoursSpentArray, hoursNotesArray, paymentsArray, invoicesArray, invoiceItemsArray, futurePaymentsArray, creditsArray, caseTagsArray);

            }
            objResponse = new addSearchRecordResponse(objError,objCompleteCase);
        }
        catch (SocketTimeoutException exception) {
            // Code 10000 marks a timeout, as it does in wsRegisterFirm, and keeps it apart from
            // the code 0 generic failure.
            clsError objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.ErrorSocketTimeout), true);
            objResponse = new addSearchRecordResponse(objError,objCompleteCase);
        }
        catch(Exception e){
            // Every other failure ends here with code 0 and the localized unknown-error text,
            // including a malformed reply and a missing required key.
            clsError objError = new clsError(0, SharedVariables.globalContext.getString(R.string.Error_page_Unknown_Error_Message), true);
            objResponse = new addSearchRecordResponse(objError,objCompleteCase);
            e.printStackTrace();
        }
            return objResponse;
        }


}
