/*
 * Sends the activities request XML from getActivitiesForFreshAppRequest.getXml() through
 * WebServiceCall, parses the JSON reply and wraps it in a getActivitiesForFreshAppResponse. On any
 * failure it clears SharedVariables.syncInProgress, sets doesSyncFailed and returns an error
 * response.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Activities;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetActivitiesForFreshApp {

    public getActivitiesForFreshAppResponse getActivitiesForFreshApp(getActivitiesForFreshAppRequest objRequest) {

        getActivitiesForFreshAppResponse objResponse = null;
        clsError objError = null;
        JSONArray arrayList = null;
        String strObjResponse = "";

        try {
            strObjResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getXml(), "getActivitiesForFreshApp", false);

            JSONObject jsonObject = new JSONObject(strObjResponse);

            // getJSONObject and the typed getters throw if objError or one of its three fields is
            // missing. That case lands in the generic catch below as code 0.
            JSONObject jsonObjectError = jsonObject.getJSONObject("objError");
            objError = new clsError(jsonObjectError.getInt("errorCode"), jsonObjectError.getString("errorDescription"), jsonObjectError.getBoolean("recordsComplete"));

            // Only errorCode 1 keeps the array. optJSONArray yields null if arrayOfActivities is
            // absent, so callers must null-check the array even on success.
            if (objError.errorCode == 1) {
                arrayList = jsonObject.optJSONArray("arrayOfActivities");

                objResponse = new getActivitiesForFreshAppResponse(objError, arrayList);
            } else {
                objResponse = new getActivitiesForFreshAppResponse(objError, null);
            }
        } catch (SocketTimeoutException ste) {
            ste.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.sync_failed), true);
            objResponse = new getActivitiesForFreshAppResponse(objError, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.log_sync_error), true);
            objResponse = new getActivitiesForFreshAppResponse(objError, null);
        }

        return objResponse;
    }
}
