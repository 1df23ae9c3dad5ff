/*
 * Posts the attorney-assignments request XML under the operation name
 * getAttorneyAssignmentsForCases and turns the JSON reply into a
 * getAttorneyAssignmentsForCasesResponse. The reply's objError is parsed first, and the
 * assignments array is read only when errorCode equals 1. Timeouts and all other exceptions reset
 * the SharedVariables sync flags and produce an error response, so a returned value is never null.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.AttorneyAssignment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetAttorneyAssignmentsForCases {

    public getAttorneyAssignmentsForCasesResponse getAttorneyAssignmentsForCases(getAttorneyAssignmentsForCasesRequest objRequest) {
        getAttorneyAssignmentsForCasesResponse objResponse = null;
        clsError objError = null;
        JSONArray arrayList = null;
        String strObjResponse = "";

        try {
            strObjResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), "getAttorneyAssignmentsForCases", false);

            JSONObject jsonObject = new JSONObject(strObjResponse);

            // A missing objError, or a missing field inside it, throws JSONException, which the
            // generic catch reports as code 0.
            JSONObject jsonObjectError = jsonObject.getJSONObject("objError");
            objError = new clsError(jsonObjectError.getInt("errorCode"), jsonObjectError.getString("errorDescription"), jsonObjectError.getBoolean("recordsComplete"));

            if (objError.errorCode == 1)
                arrayList = jsonObject.optJSONArray("arrayOfAttorneyAssignments");
            else
                arrayList = null;

            objResponse = new getAttorneyAssignmentsForCasesResponse(objError, arrayList);

        } catch (SocketTimeoutException ste) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.sync_failed), true);
            objResponse = new getAttorneyAssignmentsForCasesResponse(objError, null);
        } catch (Exception ex) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.log_sync_error), true);
            objResponse = new getAttorneyAssignmentsForCasesResponse(objError, null);
            ex.printStackTrace();
        }

        return objResponse;
    }
}
