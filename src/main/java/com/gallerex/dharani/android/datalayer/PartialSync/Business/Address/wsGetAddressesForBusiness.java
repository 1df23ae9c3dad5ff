/*
 * Sends the business-address request under the service operation getBusinessAddressesForPlace and
 * maps the JSON reply to a getAddressesForBusinessResponse. objError is parsed first, and the
 * addresses array is taken only for errorCode 1. Failures reset the shared sync flags and return
 * an error response.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Business.Address;

import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetAddressesForBusiness {

    public getAddressesForBusinessResponse getAddressesForBusiness(getAddressesForBusinessRequest objRequest) {
        getAddressesForBusinessResponse objResponse = null;
        clsError objError = null;
        JSONArray arrayList = null;
        String strObjResponse = "";

        try {
            strObjResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), "getBusinessAddressesForPlace", false);

            JSONObject jsonObject = new JSONObject(strObjResponse);

            JSONObject jsonObjectError = jsonObject.getJSONObject("objError");
            objError = new clsError(jsonObjectError.getInt("errorCode"), jsonObjectError.getString("errorDescription"), jsonObjectError.getBoolean("recordsComplete"));

            // The array is read from the key arrayOfBusinessAddresses, not arrayOfAddresses.
            // optJSONArray returns null if that key is absent.
            if (objError.errorCode == 1)
                arrayList = jsonObject.optJSONArray("arrayOfBusinessAddresses");
            else
                arrayList = null;

            // Logs the array at error level under the tag result for every parsed reply, and
            // prints null when no array was kept.
            Log.e("result", "arrayOfBusinessAddresses:" + arrayList);
            objResponse = new getAddressesForBusinessResponse(objError, arrayList);

        } catch (SocketTimeoutException ste) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.sync_failed), true);
            objResponse = new getAddressesForBusinessResponse(objError, null);
        } catch (Exception ex) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.log_sync_error), true);
            objResponse = new getAddressesForBusinessResponse(objError, null);
            ex.printStackTrace();
        }

        return objResponse;
    }
}
