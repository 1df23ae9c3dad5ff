/*
 * Fetches the list of fax files from the getFaxFiles web service and wraps the reply in a
 * getFaxFilesResponse that holds a clsError and a JSONArray. The objError block of the JSON reply
 * decides the outcome, and arrayOfFaxFileObjects is read only when its error code is 1. Timeouts
 * become error code 10000 and other exceptions code 0. Both cases also set the shared
 * SharedVariables sync flags to stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetFaxFiles {
    public static final String TAG = "wsGetFaxRecipientInfo";

    public getFaxFilesResponse getFaxFiles(getFaxFilesRequest objGetFaxFilesRequest) {
        clsError objError = null;
        getFaxFilesResponse objGetFaxFilesResponse = null;
        // Remains null on any error code other than 1, on any exception, and when the array key is
        // absent.
        JSONArray jsonArrayFaxFiles = null;
        try {
            // Here is the actual call
            String responseString = WebServiceCall.getResponseWithWSRequest(
                    objGetFaxFilesRequest.getXml(), "getFaxFiles", false);
            // response will be JSON Object, so parse it into JSON Object
            JSONObject jsonObject = new JSONObject(responseString);
            // A missing objError, or a missing key inside it, throws a JSONException and falls to
            // the general catch, giving code 0.
            JSONObject err = jsonObject.getJSONObject("objError");
            objError = new clsError(err.getInt("errorCode"), err.getString("errorDescription"),
                    err.getBoolean("recordsComplete"));
            // if no error then get the jsonArray of "arrayOfFaxFileObjects"
            if (objError.errorCode == 1) {
                new BLCommonOperations();
                // optJSONArray returns null instead of throwing when the key is missing or is not
                // an array. A code-1 reply can therefore still carry a null list, and callers must
                // check for it.
                jsonArrayFaxFiles = jsonObject.optJSONArray("arrayOfFaxFileObjects");
            }

            objGetFaxFilesResponse = new getFaxFilesResponse(objError,
                    jsonArrayFaxFiles);
        } catch (SocketTimeoutException STE) {
            // SocketTimeoutException is caught before Exception because it is a subclass. The
            // response gets code 10000 and the timeout message.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            STE.printStackTrace();
            objError = new clsError(10000,
                    SharedVariables.globalContext.getString(R.string.SocketTimeException_Message),
                    true);
            objGetFaxFilesResponse = new getFaxFilesResponse(objError, jsonArrayFaxFiles);
        } catch (Exception e) {
            // All other failures give code 0 with the general error message. As in the timeout
            // case, the sync flags are left showing a stopped, failed sync.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            e.printStackTrace();
            objError = new clsError(0,
                    SharedVariables.globalContext.getString(R.string.gp_Error_General),
                    true);
            // build return objGetFaxFilesResponse with error object
            objGetFaxFilesResponse = new getFaxFilesResponse(objError, jsonArrayFaxFiles);
        }
        // return objGetFaxFilesResponse
        return objGetFaxFilesResponse;
    }
}
