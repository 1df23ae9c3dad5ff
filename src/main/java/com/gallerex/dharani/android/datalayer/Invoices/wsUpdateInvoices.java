/*
 * Sends an updateInvoicesRequest's XML to the updateInvoices web method and flattens the reply
 * into parallel arrays of invoice IDs and updated timestamps. objError must be present, and the
 * arrays are filled only for error codes 1 and 2. Any exception yields error code 10000 for a
 * timeout or 0 otherwise, with both arrays reset to null so partial results are never returned.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateInvoices {
    public updateInvoicesResponse updateInvoices(updateInvoicesRequest request) {
        updateInvoicesResponse respObj = null;
        clsError objError = null;
        int[] invoicesID_TSArray = null;
        String[] invoicesUpdatedTimestamp = null;

        try {
            String method = "updateInvoices";
            String xmlString = request.getRequestXml();
            String jsonResponse = WebServiceCall.getResponseWithWSRequest(xmlString,method,false);
            JSONObject jObject = new JSONObject(jsonResponse);
            JSONObject errorObject = jObject.getJSONObject("objError");
            // we got the respObj object error value from json response
            objError = new clsError(errorObject.getInt("errorCode"), errorObject.getString("errorDescription"), errorObject.getBoolean("recordsComplete"));

            // Other codes leave both arrays null while keeping the server's error.
            if (objError.errorCode == 1 || objError.errorCode == 2) {

                // getJSONArray throws when the key is missing, which leads to the code 0 path; an
                // empty array yields two zero-length arrays.
                JSONArray jsonArray = jObject.getJSONArray("invoiceIDs_DateUpdatedTimestampArray");
                if (jsonArray != null) {
                    invoicesID_TSArray = new int[jsonArray.length()];
                    invoicesUpdatedTimestamp = new String[jsonArray.length()];

                    // For a reply of
                    // [{"invoiceID":5,"invoiceUpdatedTimestamp":"t1"},{"invoiceID":9,"invoiceUpdatedTimestamp":"t2"}],
                    // the IDs become {5,9} and the timestamps {"t1","t2"}. An element missing
                    // either key throws, ending in the code 0 error.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        invoicesID_TSArray[i] = jsonArray.getJSONObject(i).getInt("invoiceID");
                        invoicesUpdatedTimestamp[i] = jsonArray.getJSONObject(i).getString("invoiceUpdatedTimestamp");

                    }
                }
            }
        } catch (SocketTimeoutException socketException) {
        	socketException.printStackTrace();
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.socketTimeout_error), true);
            // Both arrays are cleared because a failure partway through the loop would otherwise
            // leave them allocated and partly filled.
            invoicesID_TSArray = null;
            invoicesUpdatedTimestamp = null;
        } catch (Exception e) {
        	e.printStackTrace();
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WEBSERVICE_EXCEPTION), true);
            invoicesID_TSArray = null;
            invoicesUpdatedTimestamp = null;
        }
        // The constructor takes the ID array first and the error second, unlike the other response
        // classes.
        respObj = new updateInvoicesResponse(invoicesID_TSArray, objError, invoicesUpdatedTimestamp);
        return respObj;
    }
}
