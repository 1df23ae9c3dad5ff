/*
 * Posts a future payments request under the service method name getFuturePaymentsForCases, parses
 * the JSON reply and wraps it in a getFuturePaymentsForCasesResponse. Each path, success or
 * failure, returns a response object. On failure the method clears SharedVariables.syncInProgress,
 * sets doesSyncFailed and reports code 10000 for a socket timeout or 0 for any other exception.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.FuturePayments;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetFuturePaymentsForCases {
    public getFuturePaymentsForCasesResponse getFuturePaymentsForCases(getFuturePaymentsForCasesRequest objgetFuturePaymentsForCasesRequest) {
        getFuturePaymentsForCasesResponse objgetFuturePaymentsForCasesResponse;
        clsError objError;
        JSONArray arrayOfFuturePayment = null;

        try {
            String strRequest = objgetFuturePaymentsForCasesRequest.getXml();

            // Send Request to web service call
            String strResponse = WebServiceCall.getResponseWithWSRequest(strRequest, "getFuturePaymentsForCases", false);
            JSONObject objJson = new JSONObject(strResponse);

            // getJSONObject and the typed getters throw JSONException on a missing or mistyped
            // key, which sends the call to the generic catch.
            JSONObject objJsonErrorData = objJson.getJSONObject("objError");
            objError = new clsError(objJsonErrorData.getInt("errorCode"),
                    objJsonErrorData.getString("errorDescription"), objJsonErrorData.getBoolean("recordsComplete"));

            // The payments are read from the key arrayOfFuturePayments only for error code 1.
            // optJSONArray gives null, without throwing, when that key is absent or not an array.
            if ((objError.errorCode==1)) {
                arrayOfFuturePayment = objJson.optJSONArray("arrayOfFuturePayments");
            }

            objgetFuturePaymentsForCasesResponse = new getFuturePaymentsForCasesResponse(objError, arrayOfFuturePayment);

        } catch (SocketTimeoutException ste) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objgetFuturePaymentsForCasesResponse = new getFuturePaymentsForCasesResponse(objError, arrayOfFuturePayment);
        } catch (Exception e) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objgetFuturePaymentsForCasesResponse = new getFuturePaymentsForCasesResponse(objError, arrayOfFuturePayment);
            e.printStackTrace();
        }

        return objgetFuturePaymentsForCasesResponse;
    }
}
