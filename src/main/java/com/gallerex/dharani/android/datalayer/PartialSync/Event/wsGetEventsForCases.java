/*
 * Posts an events request under the service method name getEventsForCases, parses the JSON reply
 * and returns it as a getEventsForCasesResponse. Failures never escape this method: they clear
 * SharedVariables.syncInProgress, set doesSyncFailed and come back as an error object. That
 * object's code is 10000 for a socket timeout and 0 for anything else.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Event;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetEventsForCases {
    public getEventsForCasesResponse getEventsForCases(getEventsForCasesRequest objgetEventsForCasesRequest) {
        getEventsForCasesResponse objgetEventsForCasesResponse;
        clsError objError;
        JSONArray arrayOfEvents = null;

        try {
            String strRequest = objgetEventsForCasesRequest.getRequestXml();

            // Send Request to web service call
            String strResponse = WebServiceCall.getResponseWithWSRequest(strRequest, "getEventsForCases", false);
            JSONObject objJson = new JSONObject(strResponse);

            // A missing objError block, or a missing field inside it, throws JSONException here
            // and routes the call to the generic catch with code 0.
            JSONObject objJsonErrorData = objJson.getJSONObject("objError");
            objError = new clsError(objJsonErrorData.getInt("errorCode"),
                    objJsonErrorData.getString("errorDescription"), objJsonErrorData.getBoolean("recordsComplete"));

            // Events are read only for error code 1. optJSONArray returns null, rather than
            // throwing, when the array is absent.
            if ((objError.errorCode==1)) {
                arrayOfEvents = objJson.optJSONArray("arrayOfEvents");
            }

            objgetEventsForCasesResponse = new getEventsForCasesResponse(objError, arrayOfEvents);

        } catch (SocketTimeoutException ste) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            // The message comes from an Android string resource, looked up by id through the
            // shared global context. The third argument is true on both failure paths.
            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objgetEventsForCasesResponse = new getEventsForCasesResponse(objError, arrayOfEvents);
        } catch (Exception e) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objgetEventsForCasesResponse = new getEventsForCasesResponse(objError, arrayOfEvents);
            e.printStackTrace();
        }

        return objgetEventsForCasesResponse;
    }
}
