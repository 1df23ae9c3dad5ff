/*
 * Sends a get-invoice-items request through WebServiceCall as the getInvoiceItems operation and
 * returns the reply's status plus its raw item array, leaving the parsing of records to the
 * caller. A timeout maps to status code 10000 and any other exception to code 0, each with a
 * localized message.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetInvoiceItems {

    public getInvoiceItemsResponse getInvoiceItems(getInvoiceItemsRequest objGetInvoiceItemsRequest) {

        clsError objError = null;
        JSONArray jlArrayArrayOfInvoiceItems = null;

        try {
            String strRespFromWS = WebServiceCall.getResponseWithWSRequest(objGetInvoiceItemsRequest.getXml(), "getInvoiceItems", false);

            JSONObject respWSjObj = new JSONObject(strRespFromWS);
            {
                JSONObject jObjLoginResponseError = respWSjObj.getJSONObject("objError");
                objError = new clsError(jObjLoginResponseError.getInt("errorCode"), jObjLoginResponseError.getString("errorDescription"), jObjLoginResponseError.getBoolean("recordsComplete"));

                // optJSONArray returns null instead of throwing when the key is missing or is not
                // an array, so a reply without items still keeps the server's status.
                jlArrayArrayOfInvoiceItems = respWSjObj.optJSONArray("arrayOfInvoiceItems");
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.wSSocketTimeoutExceptionErrorMsg), true);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure before the array is read leaves it null, so error responses carry no
            // items.
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.wSExceptionErrorMsg), true);
        }

        getInvoiceItemsResponse objGetInvoiceItemsResponse = new getInvoiceItemsResponse(objError, jlArrayArrayOfInvoiceItems);
        return objGetInvoiceItemsResponse;
    }
}
