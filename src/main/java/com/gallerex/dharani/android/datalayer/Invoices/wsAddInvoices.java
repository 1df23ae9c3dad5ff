/*
 * Sends an addInvoices request to the web service and turns the JSON reply into an
 * addInvoicesResponse. The request XML goes through WebServiceCall.getResponseWithWSRequest,
 * objError in the reply becomes a clsError, and the ID/timestamp array is passed on as raw JSON.
 * Failures become the returned error instead of being thrown, so callers get a response object in
 * every case.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddInvoices {
	public addInvoicesResponse addInvoices(addInvoicesRequest request) {
        addInvoicesResponse respObj = null;
        clsError objError = null;       
        JSONArray invoiceIDs_DateUpdatedTimestampArray = null;
        
        
		try {
            String method = "addInvoices";
            
            String xmlString = request.getRequestXml();
            
            String jsonResponse =  WebServiceCall.getResponseWithWSRequest(xmlString,method,false);
            
            JSONObject jObject = new JSONObject(jsonResponse);
            
            JSONObject errorObject  = jObject.getJSONObject("objError");
            
            // we got the respObj object error value from json response
            objError = new clsError(errorObject.getInt("errorCode"), errorObject.getString("errorDescription"), errorObject.getBoolean("recordsComplete"));
            
            // optJSONArray returns null instead of throwing when the key is absent or not an
            // array, so a reply carrying only objError still parses.
            invoiceIDs_DateUpdatedTimestampArray = jObject.optJSONArray("invoiceIDs_DateUpdatedTimestampArray");
             
           
        
        } catch (SocketTimeoutException socketException) {
            // Code 10000 marks a socket timeout; code 0 below covers any other failure, including
            // malformed JSON or a missing objError.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.socketTimeout_error), true);
        } catch (Exception e) {
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WEBSERVICE_EXCEPTION), true);
            e.printStackTrace();
        }
		respObj = new addInvoicesResponse(objError, invoiceIDs_DateUpdatedTimestampArray);
        return respObj;
    }
}
