/*
 * Sends a fax confirmation to the server and turns the JSON reply into a confirmFaxResponse. The
 * request's XML goes through WebServiceCall under the operation name "ConfirmFaxRequest", and the
 * reply's objError object is copied into a clsError. On any failure it marks the shared sync state
 * as stopped and failed in SharedVariables, and returns a response whose error is built locally
 * instead of thrown.
 */
package com.gallerex.dharani.android.datalayer.faxing.addfax;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsConfirmFax 
{
    public static final String TAG = "wsConfirmFax";
    /**
     * Blocks until the web service call returns or fails. Each path that returns gives a new
     * response object; callers read objError to tell success from failure.
     */
    public confirmFaxResponse confirmFaxRequestToServer(confirmFaxRequest objConfirmFaxRequest)
    {
        try 
        {
            String xmlRequest =  objConfirmFaxRequest.getXml();
            String wsResponse = WebServiceCall.getResponseWithWSRequest(xmlRequest,"ConfirmFaxRequest",false);
            JSONObject objResponse = new JSONObject(wsResponse);
            // A reply without objError, or one missing errorCode, errorDescription or
            // recordsComplete, throws a JSONException and ends in the generic catch below with
            // code 0.
            JSONObject jsonObjectErrorObject = objResponse.getJSONObject("objError");
            clsError objError = new clsError(jsonObjectErrorObject.getInt("errorCode"),jsonObjectErrorObject.getString("errorDescription"), jsonObjectErrorObject.getBoolean("recordsComplete"));
            return new confirmFaxResponse(objError);
        }
        catch (SocketTimeoutException e)
        {
            // Both flags are shared through SharedVariables, so a failed confirmation also reports
            // the current sync as failed and no longer running.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed =true;
            e.printStackTrace();
            // The message text comes from an Android string resource looked up through the global
            // context, which must be set or this handler itself throws.
            return new confirmFaxResponse(new clsError(10000,SharedVariables.globalContext.getString(2131231060),true));
        }
        catch (Exception e)
        {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed =true;
            e.printStackTrace();
            return new confirmFaxResponse(new clsError(0,SharedVariables.globalContext.getString(2131231242),true));
        }
    }
}
