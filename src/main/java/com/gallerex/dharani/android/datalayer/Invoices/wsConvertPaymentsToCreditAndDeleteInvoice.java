/*
 * Calls the convertPaymentsToCreditAndDeleteInvoice web method with the request's XML and unpacks
 * the JSON reply into a response object. The objError entry is required, while the invoice
 * ID/timestamp dictionary, the item and payment ID arrays and the credit object are optional and
 * stay null when absent. Exceptions never escape: a socket timeout becomes error code 10000 and
 * anything else becomes code 0, both with recordsComplete true and text taken from the shared
 * global context.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsConvertPaymentsToCreditAndDeleteInvoice {
	public convertPaymentsToCreditAndDeleteInvoiceResponse convertPaymentsToCreditAndDeleteInvoice(convertPaymentsToCreditAndDeleteInvoiceRequest request)
	{
		convertPaymentsToCreditAndDeleteInvoiceResponse respObj = null;
        clsError objError = null;
        
        JSONObject invoiceID_TSDict = null;
        JSONArray arrayOfInvoiceItemsIDs_TS = null;
        JSONArray arrayOfInvoicePaymentsIDs_TS = null;
        JSONObject objCredit = null;
        
		try {
            String method = "convertPaymentsToCreditAndDeleteInvoice";
            String xmlString = request.getRequestXml();
            String jsonResponse =  WebServiceCall.getResponseWithWSRequest(xmlString,method,false);          
           
            JSONObject jObject = new JSONObject(jsonResponse);
            
            // getJSONObject throws if objError is missing, sending control to the generic catch
            // with code 0; errorCode, errorDescription and recordsComplete are likewise required.
            JSONObject errorObject  = jObject.getJSONObject("objError");
            
            //we got the respObj object error value from json response
            objError = new clsError(errorObject.getInt("errorCode"), errorObject.getString("errorDescription"), errorObject.getBoolean("recordsComplete"));
            invoiceID_TSDict = jObject.optJSONObject("invoiceID_TSDict");
            arrayOfInvoiceItemsIDs_TS = jObject.optJSONArray("arrayOfInvoiceItemsIDs_TS");
            arrayOfInvoicePaymentsIDs_TS = jObject.optJSONArray("arrayOfInvoicePaymentsIDs_TS");
            // The credit object is the one field this response has beyond the delete-payments
            // variant.
            objCredit = jObject.optJSONObject("objCredit");
        
        } catch (SocketTimeoutException socketException) {
        	socketException.printStackTrace();
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.socketTimeout_error), true);
        } catch (Exception e) {
        	e.printStackTrace();
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WEBSERVICE_EXCEPTION), true);
        }
		
		// The response is built after the try so that every path returns one, with a caught error
		// taking the place of the server's.
		respObj = new convertPaymentsToCreditAndDeleteInvoiceResponse(objError, invoiceID_TSDict, arrayOfInvoiceItemsIDs_TS, arrayOfInvoicePaymentsIDs_TS, objCredit);
        return respObj;
	}
}
