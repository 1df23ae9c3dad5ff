package com.gallerex.dharani.android.datalayer.PartialSync.Memo;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every failure is turned into a response with an error, so the method never returns null and
 * never throws.
 */
public class wsGetMemosForCases {
    /***************************************************************************************************
     *  Function Name : getMemosForCases
     *  Functionality : This function is the wrapper for web service "getMemosForCases", which gets
     *                  the memos for the requested cases.
     *  Parameters : getMemosForCasesRequest
     *  Returns : getMemosForCasesResponse
     *  Possible Errors : N/A
     ***************************************************************************************************/
    public getMemosForCasesResponse getMemosForCases(getMemosForCasesRequest getMemosForCasesRequest)
    {
        getMemosForCasesResponse getMemosForCasesResponse;
        clsError objError;
        JSONArray arrayOfMemos = null;
        JSONObject objResponse;

        try
        {
            String WebServiceCallResponse = WebServiceCall.getResponseWithWSRequest(getMemosForCasesRequest.getRequestXml(), "getMemosForCases", false);
            objResponse = new org.json.JSONObject(WebServiceCallResponse);
            // A reply without objError, or with a missing errorCode, errorDescription or
            // recordsComplete, throws here and is handled by the general catch below.
            JSONObject objErrorJSON = objResponse.getJSONObject("objError");

            objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));

            // Only errorCode 1 means success. optJSONArray gives null, not an exception, when
            // arrayOfMemos is missing or not an array.
            if (objError.errorCode == 1) {
                arrayOfMemos = objResponse.optJSONArray("arrayOfMemos");
            } else {
                arrayOfMemos = null;
            }

            getMemosForCasesResponse = new getMemosForCasesResponse(objError, arrayOfMemos);
        }
        catch (SocketTimeoutException ex)
        {
            //Clear sync in progress flag and set sync failed.
            SharedVariables.syncInProgress = false;
            // Both flags are shared, so a timeout here stops the whole sync run, not just this
            // call.
            SharedVariables.doesSyncFailed = true;

            //Unable to contact server thru webservice so setting the dummy error.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.WebServiceCallResponseIsNull), true);
            getMemosForCasesResponse = new getMemosForCasesResponse(objError, arrayOfMemos);
        }
        catch (Exception ex)
        {
            //Clear sync in progress flag and set sync failed.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            //This is because any unknown exceptions arising from web service has been received, so setting the dummy field.
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WebServiceCallResponseIsAbruptEnd), true);
            getMemosForCasesResponse = new getMemosForCasesResponse(objError, arrayOfMemos);

            ex.printStackTrace();
        }

        return getMemosForCasesResponse;
    }
}
