/*
 * Performs the getInvoiceItemsForInvoices web call and converts its JSON reply into a
 * getInvoiceItemsForInvoicesResponse, never letting an exception reach the caller. Any failure
 * ends the shared sync state by clearing SharedVariables.syncInProgress and setting
 * doesSyncFailed, and it yields an error with recordsComplete true and no item array.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.InvoiceItems;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetInvoiceItemsForInvoices {

    public getInvoiceItemsForInvoicesResponse getInvoiceItemsForInvoices(getInvoiceItemsForInvoicesRequest objRequest){

        JSONObject jsonObject;
        clsError objError;
        JSONArray arrayOfInvoiceItems = null;
        getInvoiceItemsForInvoicesResponse objGetInvoiceItemsForInvoicesResponse;
        try{

            String jsonObjectFromServer = WebServiceCall.getResponseWithWSRequest(
                    objRequest.getXml(),
                    "getInvoiceItemsForInvoices",
                    false);

            // A reply that is not valid JSON or has no objError throws here and is reported
            // through the generic catch as code 0.
            jsonObject = new JSONObject(jsonObjectFromServer);
            JSONObject jsonErrorObject = jsonObject.getJSONObject("objError");

            objError = new clsError(jsonErrorObject.getInt("errorCode"),
                    jsonErrorObject.getString("errorDescription"),
                    jsonErrorObject.getBoolean("recordsComplete"));

            // Items are read only when errorCode is 1; optJSONArray returns null for a missing or
            // non-array value instead of throwing.
            if (objError.errorCode == 1)
                arrayOfInvoiceItems = jsonObject.optJSONArray("arrayOfInvoiceItems");
            else
                arrayOfInvoiceItems = null;

            objGetInvoiceItemsForInvoicesResponse = new getInvoiceItemsForInvoicesResponse(objError, arrayOfInvoiceItems);

        } catch (SocketTimeoutException e) {
            // This catch must stay ahead of the Exception catch, because SocketTimeoutException is
            // an Exception subclass and reversing them would not compile. Timeouts report code
            // 10000 with the SyncTimeout string.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.SyncTimeout), true);
            objGetInvoiceItemsForInvoicesResponse = new getInvoiceItemsForInvoicesResponse(objError, arrayOfInvoiceItems);
        } catch (Exception e){

            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.wsUnableToSycn), true);
            objGetInvoiceItemsForInvoicesResponse = new getInvoiceItemsForInvoicesResponse(objError, arrayOfInvoiceItems);

            e.printStackTrace();
        }

        return objGetInvoiceItemsForInvoicesResponse;

    }
}
