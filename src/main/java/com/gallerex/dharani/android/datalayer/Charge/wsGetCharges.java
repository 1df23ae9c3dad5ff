/*
 * Sends a getCharges request built from the caller's credentials and timestamps and wraps the
 * reply, or any failure, in a getChargesResponse. A null reply, a timeout and any other exception
 * each become a clsError instead of being thrown.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCharges {
    public getChargesResponse getChargesFromServer(getChargesRequest objGetChargesRequest) {
        JSONObject objJSONResponse = null;
        clsError objError = null;
        getChargesResponse objGetChargesResponse = null;

        JSONArray chargesJSONArray = null;
        String strResponse = "";

        try {
            strResponse = WebServiceCall.getResponseWithWSRequest(objGetChargesRequest.getRequestXml(), "getCharges",false);
            // A null reply is reported as code 0 with the cannot-connect message.
            if (strResponse != null) {
                objJSONResponse = new JSONObject(strResponse);
                JSONObject errorJSONObj = objJSONResponse.getJSONObject("objError");
                objError = new clsError(errorJSONObj.getInt("errorCode"), errorJSONObj.getString("errorDescription"), errorJSONObj.getBoolean("recordsComplete"));

                // Charges are read only for error code 1; optJSONArray yields null when the key is
                // absent, so chargesArray can be null even then.
                if(objError.errorCode==1) {
                    chargesJSONArray = objJSONResponse.optJSONArray("chargesArray");
                }
                objGetChargesResponse = new getChargesResponse(chargesJSONArray, objError    );
            } else {
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.cannotConnectServer), true);
                objGetChargesResponse = new getChargesResponse(chargesJSONArray, objError);
            }
        } catch (SocketTimeoutException stex) {
            // Timeouts get code 10000 and their own message; other exceptions get code 0, and the
            // stack trace is printed.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.approxTimeforServerResponse), true);
            objGetChargesResponse = new getChargesResponse(chargesJSONArray, objError);
        }
            catch (Exception e) {
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.cannotConnectServer), true);
            objGetChargesResponse = new getChargesResponse(chargesJSONArray, objError);
            e.printStackTrace();
        }
        return objGetChargesResponse;
    }
}
