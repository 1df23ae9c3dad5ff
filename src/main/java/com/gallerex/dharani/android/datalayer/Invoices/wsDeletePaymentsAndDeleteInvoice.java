/*
 * Calls the deletePaymentsAndDeleteInvoice web method with the request's XML and unpacks the JSON
 * reply into a deletePaymentsAndDeleteInvoiceResponse. The objError entry is required, while the
 * invoice ID/timestamp dictionary and the item and payment ID arrays are optional and stay null
 * when absent. Exceptions are caught and returned as an error: code 10000 for a socket timeout and
 * code 0 for anything else.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsDeletePaymentsAndDeleteInvoice {
	public deletePaymentsAndDeleteInvoiceResponse deletePaymentsAndDeleteInvoice(deletePaymentsAndDeleteInvoiceRequest request)
	{
		deletePaymentsAndDeleteInvoiceResponse respObj = null;
        clsError objError = null;
        
        JSONObject invoiceID_TSDict = null;
        JSONArray arrayOfInvoiceItemsIDs_TS = null;
        JSONArray arrayOfInvoicePaymentsIDs_TS = null;
        
		try {
            String method = "deletePaymentsAndDeleteInvoice";
            String xmlString = request.getRequestXml();
            String jsonResponse =  WebServiceCall.getResponseWithWSRequest(xmlString,method,false);          
           
            JSONObject jObject = new JSONObject(jsonResponse);
            
            // A missing objError or any missing field inside it throws, which ends in the code 0
            // error.
            JSONObject errorObject  = jObject.getJSONObject("objError");
            
            //we got the respObj object error value from json response
            objError = new clsError(errorObject.getInt("errorCode"), errorObject.getString("errorDescription"), errorObject.getBoolean("recordsComplete"));
            // These opt calls return null for absent keys, so unlike wsEditInvoice the data is
            // read whatever error code the server sent.
            invoiceID_TSDict = jObject.optJSONObject("invoiceID_TSDict");
            arrayOfInvoiceItemsIDs_TS = jObject.optJSONArray("arrayOfInvoiceItemsIDs_TS");
            arrayOfInvoicePaymentsIDs_TS = jObject.optJSONArray("arrayOfInvoicePaymentsIDs_TS");
        
        } catch (SocketTimeoutException socketException) {
        	socketException.printStackTrace();
            // Both catch branches set recordsComplete to true and take the message text from the
            // shared global context.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.socketTimeout_error), true);
        } catch (Exception e) {
        	e.printStackTrace();
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WEBSERVICE_EXCEPTION), true);
        }
		
		// The response is built outside the try so a response object comes back even after an
		// exception.
		respObj = new deletePaymentsAndDeleteInvoiceResponse(objError, invoiceID_TSDict, arrayOfInvoiceItemsIDs_TS, arrayOfInvoicePaymentsIDs_TS);
        return respObj;
	}
}
