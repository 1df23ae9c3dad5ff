/*
 * Runs the getHoursSpentForCases web call, parses the JSON reply into a
 * getHoursSpentForCasesResponse, and turns any failure into an error response instead of throwing.
 * On failure it also clears SharedVariables.syncInProgress and sets doesSyncFailed, so later code
 * sees the sync as stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.HoursSpent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetHoursSpentForCases {

    public getHoursSpentForCasesResponse getHoursSpentForCases(getHoursSpentForCasesRequest objRequest){

        JSONObject jsonObject;
        clsError objError;
        JSONArray arrayOfHoursSpent = null;
        getHoursSpentForCasesResponse objGetHoursSpentForCasesResponse;
        try{

            // Sends the request XML under this method name; the reply is parsed as JSON text with
            // an objError object at the top level.
            String jsonObjectFromServer = WebServiceCall.getResponseWithWSRequest(
                    objRequest.getRequestXml(),
                    "getHoursSpentForCases",
                    false);

            jsonObject = new JSONObject(jsonObjectFromServer);
            // getJSONObject, getInt, getString and getBoolean throw if a key is missing or has the
            // wrong type, and that lands in the generic catch with code 0.
            JSONObject jsonErrorObject = jsonObject.getJSONObject("objError");

            objError = new clsError(jsonErrorObject.getInt("errorCode"),
                    jsonErrorObject.getString("errorDescription"),
                    jsonErrorObject.getBoolean("recordsComplete"));

            // Only errorCode 1 counts as success. optJSONArray yields null when the key is absent
            // or not an array, so callers must null-check even on success.
            if (objError.errorCode == 1)
                arrayOfHoursSpent = jsonObject.optJSONArray("arrayOfHoursSpent");
            else
                arrayOfHoursSpent = null;

            objGetHoursSpentForCasesResponse = new getHoursSpentForCasesResponse(objError, arrayOfHoursSpent);

        } catch (SocketTimeoutException e) {
            // Caught before the generic Exception handler so a timeout gets its own code 10000 and
            // message. The array is still null here because it is assigned only after the call
            // returns.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.SyncTimeout), true);
            objGetHoursSpentForCasesResponse = new getHoursSpentForCasesResponse(objError, arrayOfHoursSpent);
        } catch (Exception e){

            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.wsUnableToSycn), true);
            objGetHoursSpentForCasesResponse = new getHoursSpentForCasesResponse(objError, arrayOfHoursSpent);

            e.printStackTrace();
        }

        return objGetHoursSpentForCasesResponse;

    }
}
