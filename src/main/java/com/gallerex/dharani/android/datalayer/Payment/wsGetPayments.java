/*
 * Fetches payments from the getPayments service and wraps the reply's error object and payments
 * array in a getPaymentsResponse, mapping exceptions to error responses.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetPayments {

    public getPaymentsResponse getPaymentsFromServer(getPaymentsRequest objReq) {

        getPaymentsResponse objResp=null;
        String responseString = null;
        JSONArray paymentsArray = null;
        try {
            responseString = WebServiceCall.getResponseWithWSRequest(objReq.getRequestXml(), "getPayments", false);
            JSONObject jsonobj = new JSONObject(responseString);
            JSONObject objErrorJSON = jsonobj.getJSONObject("objError");
            clsError objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));

            // Only errorCode 1 reads the array, and optJSONArray returns null rather than throwing
            // when the key is absent or not an array.
            if (objError.errorCode == 1)
                paymentsArray = jsonobj.optJSONArray("paymentsArray");

            objResp=new getPaymentsResponse(objError, paymentsArray);
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            // A timeout is reported as code 10000 and other failures below as code 0;
            // paymentsArray is still null in both catches, because nothing after the optJSONArray
            // read can throw.
            clsError objErrorTemp = new clsError(10000,
                    SharedVariables.globalContext.getString(R.string.iSocket_TimeOut_err_msg), true);

            objResp = new getPaymentsResponse(objErrorTemp, paymentsArray);
        } catch(Exception ex) {
            ex.printStackTrace();
            clsError objErrorTemp = new clsError(0,
                    SharedVariables.globalContext.getString(R.string.iSoomethingWentWrong_err_msg), true);

            objResp = new getPaymentsResponse(objErrorTemp, paymentsArray);
        }
        return objResp;
    }
}
