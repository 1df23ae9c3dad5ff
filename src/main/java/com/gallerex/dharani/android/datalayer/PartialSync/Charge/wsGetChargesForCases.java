/*
 * Posts the getChargesForCases request through WebServiceCall and converts the JSON reply into a
 * getChargesForCasesResponse. The objError part of the reply becomes a clsError, and the charge
 * array is read only when the error code is 1. A socket timeout or any other caught exception
 * marks the shared sync state as stopped and failed, then returns code 10000 or 0 respectively
 * with a null array, so callers check the error code rather than catching exceptions.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Charge;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetChargesForCases
{
    public getChargesForCasesResponse getChargesForCases(getChargesForCasesRequest objRequest)
    {
        getChargesForCasesResponse objResponse;
        clsError objError;
        JSONArray arrayOfCharges = null;
        try
        {
            String strResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), "getChargesForCases", false);
            JSONObject objGetChargesForCasesResponse = new JSONObject(strResponse);

            // A reply without objError, or with a wrongly typed field, throws JSONException and
            // falls through to the generic catch with code 0.
            JSONObject objJSONError = objGetChargesForCasesResponse.getJSONObject("objError");

            objError = new clsError(objJSONError.getInt("errorCode"), objJSONError.getString("errorDescription"), objJSONError.getBoolean("recordsComplete"));

            if(objError.errorCode == 1)
            {
                // optJSONArray returns null for an absent or non-array key instead of throwing.
                arrayOfCharges = objGetChargesForCasesResponse.optJSONArray("arrayOfCharges");
            }

            objResponse = new getChargesForCasesResponse(objError, arrayOfCharges);

        }
        catch (SocketTimeoutException exception)
        {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objResponse = new getChargesForCasesResponse(objError, arrayOfCharges);

        }
        catch (Exception exception)
        {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            // Unlike the timeout branch, this branch also prints the stack trace.
            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objResponse = new getChargesForCasesResponse(objError, arrayOfCharges);
            exception.printStackTrace();
        }

        return objResponse;
    }
}
