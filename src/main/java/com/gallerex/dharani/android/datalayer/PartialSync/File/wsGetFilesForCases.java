/*
 * Posts a files request under the service method name getFilesForCases, parses the JSON reply and
 * wraps it in a getFilesForCasesResponse. A timeout and any other failure are both turned into an
 * error object instead of a thrown exception. Both paths mark the shared sync state as stopped and
 * failed, so the caller must check the error code before using the files array.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.File;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetFilesForCases {
    public getFilesForCasesResponse getFilesForCases(getFilesForCasesRequest objgetFilesForCasesRequest) {
        getFilesForCasesResponse objgetFileForCasesResponse;
        clsError objError;
        JSONArray arrayOfFiles = null;

        try {
            String strRequest = objgetFilesForCasesRequest.getRequestXml();

            // Send Request to web service call
            String strResponse = WebServiceCall.getResponseWithWSRequest(strRequest, "getFilesForCases", false);
            // The JSONObject constructor throws JSONException when the reply is not a JSON object,
            // so malformed text ends in the generic catch.
            JSONObject objJson = new JSONObject(strResponse);

            JSONObject objJsonErrorData = objJson.getJSONObject("objError");
            objError = new clsError(objJsonErrorData.getInt("errorCode"),
                    objJsonErrorData.getString("errorDescription"), objJsonErrorData.getBoolean("recordsComplete"));

            // Files are read only for error code 1; any other code leaves the array null.
            if ((objError.errorCode==1)) {
                arrayOfFiles = objJson.optJSONArray("arrayOfFiles");
            }

            objgetFileForCasesResponse = new getFilesForCasesResponse(objError, arrayOfFiles);

        } catch (SocketTimeoutException ste) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objgetFileForCasesResponse = new getFilesForCasesResponse(objError, arrayOfFiles);
        } catch (Exception e) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objgetFileForCasesResponse = new getFilesForCasesResponse(objError, arrayOfFiles);
            e.printStackTrace();
        }

        return objgetFileForCasesResponse;
    }
}
