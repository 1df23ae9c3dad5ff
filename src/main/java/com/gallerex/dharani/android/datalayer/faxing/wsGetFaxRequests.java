/*
 * Sends the credentials and timestamps from a getFaxRequestsRequest to the server and wraps the
 * reply in a getFaxRequestsResponse. It follows the same steps as wsAddFax: the XML goes through
 * WebServiceCall as getFaxRequests, objError is parsed from the JSON reply, and a timeout or any
 * other failure gives a local error code and marks the shared sync state as failed.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetFaxRequests {

    public static final String TAG = "wsGetFaxRequests";

    public getFaxRequestsResponse getFaxRequests(getFaxRequestsRequest $objgetFaxRequestsRequest) {

        getFaxRequestsResponse objGetFaxRequestsResponse;
        getFaxRequestsRequest objGetFaxRequestsRequest = $objgetFaxRequestsRequest;
        clsError objError = null;
        // Stays null unless a successful reply contains the array, so callers receive null on any
        // error.
        JSONArray jsonArr = null;

        try {

            String strResponseXml = WebServiceCall.getResponseWithWSRequest(objGetFaxRequestsRequest.getXml(), "getFaxRequests", false);
            JSONObject jsonObj = new JSONObject(strResponseXml);
            JSONObject objErrorJson = jsonObj.getJSONObject("objError");
            clsError objError_ = new clsError(objErrorJson.getInt("errorCode"), objErrorJson.getString("errorDescription"), objErrorJson.getBoolean("recordsComplete"));

            // The array is read only for code 1. optJSONArray returns null when the key is absent
            // or is not an array.
            if(objError_.errorCode == 1) {

                BLCommonOperations objBlCommonOperations = new BLCommonOperations();

                jsonArr = jsonObj.optJSONArray("arrayOfFaxRequestObjects");
            }

            objGetFaxRequestsResponse = new getFaxRequestsResponse(objError_, jsonArr);

        } catch (SocketTimeoutException ste) {

            // Both failure paths clear syncInProgress and set doesSyncFailed before building the
            // error response.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            ste.printStackTrace();
            // 10000 marks a timeout; the general catch below uses 0.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.error_communication_timeout), true);
            objGetFaxRequestsResponse = new getFaxRequestsResponse(objError, jsonArr);

        } catch (Exception e) {

            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            e.printStackTrace();
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.failure_invoke_methodcall), true);
            objGetFaxRequestsResponse = new getFaxRequestsResponse(objError, jsonArr);
        }

        return objGetFaxRequestsResponse;
    }
}
