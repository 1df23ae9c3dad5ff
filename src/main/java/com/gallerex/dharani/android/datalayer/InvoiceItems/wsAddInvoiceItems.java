/*
 * Sends an add-invoice-items request through WebServiceCall as the addInvoiceItems operation and
 * turns the JSON reply into an addInvoiceItemsResponse. The reply's objError becomes the status.
 * On codes 1 or 2, the reply's item list is split into an ID array and a timestamp array, with
 * entry i of each taken from element i. Exceptions become a status with a localized message
 * instead of propagating.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddInvoiceItems {

    public addInvoiceItemsResponse addInvoiceItems(addInvoiceItemsRequest objAddInvoiceItemsRequest) {

        clsError objError = null;
        int[] arrayOfInvoiceItemsIDs = null;
        String[] arrayOfInvoiceItems_dateUpdated = null;

        try {
            String strRespFromWS = WebServiceCall.getResponseWithWSRequest(objAddInvoiceItemsRequest.getXml(), "addInvoiceItems", false);

            JSONObject respWSjObj = new JSONObject(strRespFromWS);
            {
                JSONObject jObjLoginResponseError = respWSjObj.getJSONObject("objError");
                objError = new clsError(jObjLoginResponseError.getInt("errorCode"), jObjLoginResponseError.getString("errorDescription"), jObjLoginResponseError.getBoolean("recordsComplete"));

                // Only codes 1 and 2 read the ID list; for any other code both arrays stay null.
                // If the list is missing, getJSONArray throws, and the call ends with the generic
                // code 0 below.
                if (objError.errorCode == 1 || objError.errorCode == 2) {
                    JSONArray jlArrayArrayOfInvoiceItems = respWSjObj.getJSONArray("arrayOfInvoiceItemIDs_DateUpdated");

                    if (jlArrayArrayOfInvoiceItems != null) {
                        arrayOfInvoiceItemsIDs = new int[jlArrayArrayOfInvoiceItems.length()];
                        arrayOfInvoiceItems_dateUpdated = new String[jlArrayArrayOfInvoiceItems.length()];
                        // If an element lacks a field, the arrays keep the entries filled so far
                        // and the status becomes code 0.
                        for (int i = 0; i < jlArrayArrayOfInvoiceItems.length(); i++) {
                            arrayOfInvoiceItemsIDs[i] = jlArrayArrayOfInvoiceItems.getJSONObject(i).getInt("invoiceItemID");
                            arrayOfInvoiceItems_dateUpdated[i] = jlArrayArrayOfInvoiceItems.getJSONObject(i).getString("invoiceItemUpdatedTimestamp");
                        }
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // Code 10000 separates timeouts from the catch-all code 0; both set recordsComplete to
            // true.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.wSSocketTimeoutExceptionErrorMsg), true);

        } catch (Exception e) {
            e.printStackTrace();
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.wSExceptionErrorMsg), true);
        }

        addInvoiceItemsResponse objAddInvoiceItemsResponse = new addInvoiceItemsResponse(objError, arrayOfInvoiceItemsIDs, arrayOfInvoiceItems_dateUpdated);
        return objAddInvoiceItemsResponse;
    }
}
