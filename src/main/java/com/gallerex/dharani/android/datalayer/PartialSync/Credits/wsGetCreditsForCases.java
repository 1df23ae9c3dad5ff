/*
 * Posts a credits request to the web service under the method name getCreditsForCases, parses the
 * JSON reply and wraps it in a getCreditsForCasesResponse. Every path returns a response, so a
 * failure reaches the caller as an error object rather than as an exception. Before that happens,
 * the shared sync flags are set to show the sync has stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Credits;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCreditsForCases {
    public getCreditsForCasesResponse getCreditsForCases(getCreditsForCasesRequest objgetCreditsForCasesRequest) {
        getCreditsForCasesResponse objgetCreditsForCasesResponse;
        clsError objError;
        JSONArray arrayOfCredits = null;

        try {
            String strRequest = objgetCreditsForCasesRequest.getXml();

            // Send Request to web service call
            String strResponse = WebServiceCall.getResponseWithWSRequest(strRequest, "getCreditsForCases", false);
            JSONObject objJson = new JSONObject(strResponse);

            // getJSONObject and the typed getters below throw JSONException when a key is missing
            // or has the wrong type, and that exception falls to the generic catch.
            JSONObject objJsonErrorData = objJson.getJSONObject("objError");
            objError = new clsError(objJsonErrorData.getInt("errorCode"),
                    objJsonErrorData.getString("errorDescription"), objJsonErrorData.getBoolean("recordsComplete"));

            // Only error code 1 reads the credits; any other code returns a null array.
            // optJSONArray also gives null, instead of throwing, when the key is absent or is not
            // an array.
            if ((objError.errorCode==1)) {
                arrayOfCredits = objJson.optJSONArray("arrayOfCredits");
            }

            objgetCreditsForCasesResponse = new getCreditsForCasesResponse(objError, arrayOfCredits);

        } catch (SocketTimeoutException ste) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objgetCreditsForCasesResponse = new getCreditsForCasesResponse(objError, arrayOfCredits);
        } catch (Exception e) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objgetCreditsForCasesResponse = new getCreditsForCasesResponse(objError, arrayOfCredits);
            e.printStackTrace();
        }

        return objgetCreditsForCasesResponse;
    }
}
