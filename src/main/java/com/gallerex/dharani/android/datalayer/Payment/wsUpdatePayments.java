/*
 * Sends a payment-update request to the server's updatePayments call and turns the JSON reply into
 * an updatePaymentsResponse. The request object supplies the XML body, and WebServiceCall returns
 * the reply text. The reply's objError block becomes a clsError. For error codes 1 and 2, its
 * paymentsID_TSArray also becomes two parallel arrays of payment IDs and updated timestamps.
 * Failures are not thrown to the caller: a timeout or any other exception is folded into a
 * response with null arrays and a locally built error.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdatePayments {

    public updatePaymentsResponse UpdatePaymentToServer(
            updatePaymentsRequest objUpdatePaymentRequest) {
        updatePaymentsResponse objUpdatePaymentResponse;

        try {
            // Both arrays stay null unless the server reports code 1 or 2, so callers must check
            // the error before reading them.
            int[] arrayOfIntPaymentsID = null;
            String[] arrayOfStringPaymentUpdatedTimestamp = null;
            String str = WebServiceCall.getResponseWithWSRequest(
                    objUpdatePaymentRequest.getRequestXml(), "updatePayments",
                    false);
            JSONObject oJsonObjectNewMatterId = new JSONObject(str);
            JSONObject oJsonObject = oJsonObjectNewMatterId
                    .getJSONObject("objError");
            clsError oClsError = new clsError(oJsonObject.getInt("errorCode"),
                    oJsonObject.getString("errorDescription"),
                    oJsonObject.getBoolean("recordsComplete"));
            // Only codes 1 and 2 carry payment data; any other code yields a response with null
            // arrays but the server's own error.
            if ((oClsError.errorCode == 1) || (oClsError.errorCode == 2)) {
                // getJSONArray throws a JSONException when the key is absent, which lands in the
                // generic catch below rather than skipping the block.
                JSONArray arrayOfIntNewMatterPartiesID = oJsonObjectNewMatterId
                        .getJSONArray("paymentsID_TSArray");
                if (arrayOfIntNewMatterPartiesID != null) {
                    // Index i of both arrays describes the same payment: an entry 0 of {paymentID
                    // 7, paymentUpdatedTimestamp t} sets arrayOfIntPaymentsID[0] to 7 and
                    // arrayOfStringPaymentUpdatedTimestamp[0] to t.
                    arrayOfIntPaymentsID = new int[arrayOfIntNewMatterPartiesID
                            .length()];
                    arrayOfStringPaymentUpdatedTimestamp = new String[arrayOfIntNewMatterPartiesID
                            .length()];
                    for (int i = 0; i < arrayOfIntNewMatterPartiesID.length(); i++) {
                        JSONObject oJSONObj = arrayOfIntNewMatterPartiesID
                                .getJSONObject(i);
                        arrayOfIntPaymentsID[i] = oJSONObj
                                .getInt("paymentID");
                        arrayOfStringPaymentUpdatedTimestamp[i] = oJSONObj
                                .getString("paymentUpdatedTimestamp");
                    }
                }
            }
            objUpdatePaymentResponse = new updatePaymentsResponse(
                    arrayOfIntPaymentsID, oClsError,
                    arrayOfStringPaymentUpdatedTimestamp);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // A timeout gets error code 10000, which sets it apart from the generic code 0 below;
            // both take their message from the app's string resources and set recordsComplete to
            // true.
            clsError oClsError = new clsError(10000,
                    SharedVariables.globalContext
                            .getString(2131231060),
                    true);
            objUpdatePaymentResponse = new updatePaymentsResponse(null,
                    oClsError, null);

        } catch (Exception e) {
            // Any other failure, including unparsable JSON or a missing key, is reported as error
            // code 0.
            e.printStackTrace();
            clsError oClsError = new clsError(0,
                    SharedVariables.globalContext
                            .getString(2131231242), true);
            objUpdatePaymentResponse = new updatePaymentsResponse(null,
                    oClsError, null);
        }
        return objUpdatePaymentResponse;
    }
}
