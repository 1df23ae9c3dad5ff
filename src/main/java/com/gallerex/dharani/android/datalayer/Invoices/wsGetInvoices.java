/*
 * Sends a getInvoicesRequest's XML to the getInvoices web method and wraps the reply's error and
 * raw invoices array in a getInvoicesResponse. objError must be present; invoicesArray is
 * optional. A socket timeout becomes error code 10000 and any other exception code 0, so the
 * caller always receives a response object instead of an exception.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetInvoices {
    public getInvoicesResponse getInvoices(getInvoicesRequest request) {
        getInvoicesResponse respObj = null;
        clsError objError = null;
        JSONArray invoicesArray = null;
        try {
            String method = "getInvoices";
            String xmlString = request.getRequestXml();
            String jsonResponse = WebServiceCall.getResponseWithWSRequest(xmlString,method,false);
            JSONObject jObject = new JSONObject(jsonResponse);
            JSONObject objErrorDict  = jObject.getJSONObject("objError");
            //we got the respObj object error value from json response
            objError = new clsError(objErrorDict.getInt("errorCode"), objErrorDict.getString("errorDescription"), objErrorDict.getBoolean("recordsComplete"));
            // The array is read whatever error code is returned and passed on unparsed, so the
            // caller reads each invoice; it is null when the key is absent.
            invoicesArray = jObject.optJSONArray("invoicesArray");
        } catch (SocketTimeoutException socketException) {
        	socketException.printStackTrace();
            // On either failure invoicesArray stays null, because the exceptions that reach these
            // branches are thrown before it is assigned.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.socketTimeout_error), true);
        } catch (Exception e) {
        	e.printStackTrace();
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WEBSERVICE_EXCEPTION), true);
        }
        respObj = new getInvoicesResponse(objError, invoicesArray);
        return respObj;
    }

}
