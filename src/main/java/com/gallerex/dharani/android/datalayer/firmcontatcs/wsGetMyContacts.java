/*
 * Requests contacts by sending the get-contacts XML through WebServiceCall under the
 * getContactPersons method name, then wraps the JSON reply's clsError and, on errorCode 1, its
 * objMyContactsArray in a getMyContactsResponse. A null reply gives error code 0. Timeouts (code
 * 10000) and other exceptions (code 0) also end the shared sync and mark it failed.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetMyContacts {
    public getMyContactsResponse getMyContactsResponseFromServer(getMyContactsRequest requestObject) {
        getMyContactsResponse responseObject = null;
        JSONArray casePersonsArray = null;

        try {
            String response = "";

            response = WebServiceCall.getResponseWithWSRequest(requestObject.getRequestXml(), "getContactPersons", false);

            Log.e("wsGetMyContacts", "response:" + response);

            if (response != null) {

                JSONObject json = new JSONObject(response);

                JSONObject object_error = json.getJSONObject("objError");

                clsError objError = new clsError(object_error.getInt("errorCode"), object_error.getString("errorDescription"), object_error.getBoolean("recordsComplete"));

                if (objError.errorCode == 1) {
                    // optJSONArray returns null instead of throwing when objMyContactsArray is
                    // absent, so a successful reply can still carry a null array.
                    casePersonsArray = json.optJSONArray("objMyContactsArray");
                }

                responseObject = new getMyContactsResponse(objError, casePersonsArray);

            } else {
                // The null-reply branch does not touch the sync flags, unlike the two catches
                // below.
                clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);

                responseObject = new getMyContactsResponse(objError, null);
            }

        } catch (SocketTimeoutException sockExc) {
            // This catch must precede the generic one since a SocketTimeoutException is also an
            // Exception.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);

            responseObject = new getMyContactsResponse(objError, casePersonsArray);

        } catch (Exception exc) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            responseObject = new getMyContactsResponse(objError, casePersonsArray);
            exc.printStackTrace();
        }

        return responseObject;
    }
}
