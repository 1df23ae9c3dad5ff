/*
 * Sends the getCasesForFreshApp request through WebServiceCall and turns the JSON reply into a
 * getCasesForFreshAppResponse. The reply's objError fields build a clsError, and the case array is
 * read only when that error code is 1. A socket timeout or any other caught exception clears
 * SharedVariables.syncInProgress, sets doesSyncFailed, and yields a response whose clsError code
 * is 10000 or 0 respectively and whose array is null, so callers get a response object instead of
 * an exception.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Case;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCasesForFreshApp
{
    public getCasesForFreshAppResponse getCasesForFreshApp(getCasesForFreshAppRequest objRequest)
    {
        getCasesForFreshAppResponse objResponse;
        clsError objError;
        JSONArray arrayOfCases = null;
        try
        {
            String strResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), "getCasesForFreshApp", false);
            JSONObject objGetCasesForFreshAppResponse = new JSONObject(strResponse);

            // getJSONObject and the typed getters below throw if a key is missing or mistyped,
            // which lands in the generic catch with code 0.
            JSONObject objJSONError = objGetCasesForFreshAppResponse.getJSONObject("objError");

            objError = new clsError(objJSONError.getInt("errorCode"), objJSONError.getString("errorDescription"), objJSONError.getBoolean("recordsComplete"));

            if(objError.errorCode == 1)
            {
                // optJSONArray returns null when the key is absent or not an array, so a code-1
                // reply can still yield a null array.
                arrayOfCases = objGetCasesForFreshAppResponse.optJSONArray("arrayOfCases");
            }

            objResponse = new getCasesForFreshAppResponse(objError, arrayOfCases);

        }
        catch (SocketTimeoutException exception)
        {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objResponse = new getCasesForFreshAppResponse(objError, arrayOfCases);

        }
        catch (Exception exception)
        {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objResponse = new getCasesForFreshAppResponse(objError, arrayOfCases);
            exception.printStackTrace();
        }

        return objResponse;
    }
}
