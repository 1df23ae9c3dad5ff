/*
 * Sends a fax file download request to the FileDownload web service and wraps the reply in a
 * faxFileDownloadResponse. The reply is parsed as JSON. Its objError block becomes a clsError, and
 * the URL field is read only when that error code is 1. Exceptions are not thrown to the caller;
 * they become error responses, and both exception handlers also mark the shared SharedVariables
 * sync as stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsFaxFileDownload {
    public static final String TAG = "wsFaxFileDownload";

    public faxFileDownloadResponse getFaxFileDownload(
            faxFileDownloadRequest objFaxFileDownloadRequest) {
        clsError objError = null;
        faxFileDownloadResponse objfaxFileDownloadResponse = null;
        // Stays null unless the service reports code 1 and the URL key is read, so every error
        // response carries a null URL.
        String responseString = null;
        try {
            // Here is the actual call
            String wsResponseString = WebServiceCall.getResponseWithWSRequest(
                    objFaxFileDownloadRequest.getXml(), "FileDownload", true);
            // response will be JSON Object, so parse it into JSON Object
            JSONObject jsonObject = new JSONObject(wsResponseString);
            // A reply without an objError object, or without any of its three keys, makes these
            // calls throw a JSONException, which lands in the general catch below with code 0.
            JSONObject err = jsonObject.getJSONObject("objError");
            objError = new clsError(err.getInt("errorCode"), err.getString("errorDescription"),
                    err.getBoolean("recordsComplete"));
            // if no error then get the download "URL"
            if (objError.errorCode == 1) {
                // getString throws if URL is missing, so a code-1 reply without it still ends as a
                // code-0 error response.
                responseString = jsonObject.getString("URL");
                Log.e(TAG, "response string is:" + responseString);
            }

            objfaxFileDownloadResponse = new faxFileDownloadResponse(objError,
                    responseString);
        } catch (SocketTimeoutException STE) {
            // The timeout handler must come before the Exception handler, because
            // SocketTimeoutException is a subclass and a later catch would not compile. It reports
            // code 10000 with the timeout message resource.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            STE.printStackTrace();
            objError = new clsError(10000,
                    SharedVariables.globalContext.getString(R.string.SocketTimeException_Message),
                    true);
            objfaxFileDownloadResponse = new faxFileDownloadResponse(objError, responseString);
        } catch (Exception e) {
            // Every other failure, JSON parse errors included, reports code 0 with the general
            // error message, after the same two sync flag changes as the timeout case.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            e.printStackTrace();
            objError = new clsError(0,
                    SharedVariables.globalContext.getString(R.string.gp_Error_General),
                    true);
            // build return objfaxFileDownloadResponse with error object
            objfaxFileDownloadResponse = new faxFileDownloadResponse(objError, responseString);
        }
        // return objfaxFileDownloadResponse
        return objfaxFileDownloadResponse;
    }
}
