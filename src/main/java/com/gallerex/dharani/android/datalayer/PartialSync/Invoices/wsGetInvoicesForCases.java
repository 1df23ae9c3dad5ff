/*
 * Calls the getInvoicesForCases web method with the request XML and maps the JSON reply into a
 * getInvoicesForCasesResponse. Success, server error, timeout and other failures all return a
 * response rather than throw. Timeouts and other failures also clear
 * SharedVariables.syncInProgress and set doesSyncFailed.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Invoices;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetInvoicesForCases {

    public getInvoicesForCasesResponse getInvoicesForCases(getInvoicesForCasesRequest objRequest){

        JSONObject jsonObject;
        clsError objError;
        JSONArray arrayOfInvoices = null;
        getInvoicesForCasesResponse objGetInvoicesForCasesResponse;
        try{

            String jsonObjectFromServer = WebServiceCall.getResponseWithWSRequest(
                    objRequest.getXml(),
                    "getInvoicesForCases",
                    false);

            jsonObject = new JSONObject(jsonObjectFromServer);
            JSONObject jsonErrorObject = jsonObject.getJSONObject("objError");

            // errorCode, errorDescription and recordsComplete are all required; if any is missing
            // or of the wrong type, parsing throws and the caller gets code 0.
            objError = new clsError(jsonErrorObject.getInt("errorCode"),
                    jsonErrorObject.getString("errorDescription"),
                    jsonErrorObject.getBoolean("recordsComplete"));

            // Any code other than 1 keeps the array null, even if the reply carries one.
            if (objError.errorCode == 1)
                arrayOfInvoices = jsonObject.optJSONArray("arrayOfInvoices");
            else
                arrayOfInvoices = null;

            objGetInvoicesForCasesResponse = new getInvoicesForCasesResponse(objError, arrayOfInvoices);

        } catch (SocketTimeoutException e) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.SyncTimeout), true);
            objGetInvoicesForCasesResponse = new getInvoicesForCasesResponse(objError, arrayOfInvoices);
        } catch (Exception e){

            // Generic failure path: it returns code 0 with the wsUnableToSycn string and
            // recordsComplete true, and it prints the stack trace only after the response is
            // built.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.wsUnableToSycn), true);
            objGetInvoicesForCasesResponse = new getInvoicesForCasesResponse(objError, arrayOfInvoices);

            e.printStackTrace();
        }

        return objGetInvoicesForCasesResponse;

    }
}
