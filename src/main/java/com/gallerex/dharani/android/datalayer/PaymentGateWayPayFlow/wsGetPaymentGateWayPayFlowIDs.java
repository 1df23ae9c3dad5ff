/*
 * Fetches payflow records from the server's getPaymentGateWayPayFlowIDs call and parses the JSON
 * reply into a getPaymentGateWayPayFlowIDsResponse. The request supplies the XML body,
 * WebServiceCall returns the reply text, and the objError block becomes a clsError. Only error
 * code 1 causes arrayOfPayFlowIDs to be read into clsPaymentGateWayPayFlowIDs entities, with their
 * timestamps converted by BLCommonOperations. A failure is not thrown to the caller. Instead it
 * marks the shared sync state in SharedVariables as stopped and failed and returns a response
 * carrying a locally built error code.
 */
package com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetPaymentGateWayPayFlowIDs {

    /* get payment gate way payFlow IDs from server */
    public getPaymentGateWayPayFlowIDsResponse getPaymentGateWayPayFlowIDs(
            getPaymentGateWayPayFlowIDsRequest objRequest) {

        getPaymentGateWayPayFlowIDsResponse objResponse;

        // List of pay flow IDs
        List<clsPaymentGateWayPayFlowIDs> arrayOfPayFlowIDs = new ArrayList<clsPaymentGateWayPayFlowIDs>();

        try {

            String str = WebServiceCall.getResponseWithWSRequest(
                    objRequest.getXml(), "getPaymentGateWayPayFlowIDs", false);

            JSONObject objJSON = new JSONObject(str);

            JSONObject objJSONError = objJSON.getJSONObject("objError");
            clsError objError = new clsError(
                    objJSONError.getInt("errorCode"),
                    objJSONError.getString("errorDescription"),
                    objJSONError.getBoolean("recordsComplete"));
            // Any other code returns the server's error with an empty list.
            if (objError.errorCode == 1) {
                // Error code 1: read the returned pay flow IDs
                JSONArray jsonArrayOfPayFlowIDs = objJSON
                        .optJSONArray("arrayOfPayFlowIDs");
                BLCommonOperations _objBLCommonOperations = new BLCommonOperations();

                // Read all records and adds to List
                if (jsonArrayOfPayFlowIDs != null) {
                    for (int i = 0; i < jsonArrayOfPayFlowIDs.length(); i++) {
                        JSONObject objJSONObject = jsonArrayOfPayFlowIDs
                                .optJSONObject(i);
                        if (objJSONObject != null) {
                            arrayOfPayFlowIDs
                                    .add(new clsPaymentGateWayPayFlowIDs(0l,
                                            objJSONObject.getInt("payFlowID"),
                                            objJSONObject
                                                    .getInt("payFlowGatewayID"),
                                            objJSONObject
                                                    .getString("payFlowAccountName"),
                                            objJSONObject
                                                    .getBoolean("isPayFlowEnabled"),
                                            _objBLCommonOperations
                                                    .convertStringToDate(objJSONObject
                                                            .getString("payFlowAddedTimestamp")),
                                            _objBLCommonOperations
                                                    .convertStringToDate(objJSONObject
                                                            .getString("payFlowUpdatedTimestamp"))));

                        }

                    }
                }

            }

            objResponse = new getPaymentGateWayPayFlowIDsResponse(objError,
                    arrayOfPayFlowIDs);

        } catch (SocketTimeoutException e) {
            // Both catch blocks clear syncInProgress and set doesSyncFailed, so code reading
            // SharedVariables sees the sync as no longer running and failed.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            e.printStackTrace();
            // Timeout during the sync operation
            clsError objError = new clsError(10000,
                    SharedVariables.globalContext
                            .getString(2131231060),
                    true);
            objResponse = new getPaymentGateWayPayFlowIDsResponse(objError,
                    arrayOfPayFlowIDs);

        } catch (Exception e) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            e.printStackTrace();
            // Any other error during the sync operation
            clsError objError = new clsError(0,
                    SharedVariables.globalContext
                            .getString(2131231242), true);
            objResponse = new getPaymentGateWayPayFlowIDsResponse(objError,
                    arrayOfPayFlowIDs);
        }
        return objResponse;
    }
}
