/*
 * Sends an editInvoiceRequest's XML to the editInvoice web method, reads the required objError
 * from the JSON reply, and reads the invoice, item and payment ID/timestamp data only for error
 * codes 1 and 2. Every exception is turned into an error in the returned editInvoiceResponse: code
 * 10000 for a socket timeout, code 0 otherwise. The data fields are null in every case except a
 * code 1 or 2 reply that contains all three keys.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsEditInvoice {
	/**
	 * Calls the editInvoice web method and returns an editInvoiceResponse.
	 */
	public editInvoiceResponse editInvoice(editInvoiceRequest request)
	{
		editInvoiceResponse respObj = null;
        clsError objError = null;
        JSONObject invoiceID_TSDict = null;
        JSONArray arrayOfInvoiceItemsIDs_TS = null;
        JSONArray arrayOfInvoicePaymentsIDs_TS = null;

        try {
            String method = "editInvoice";
            
            // editInvoiceRequest exposes getXml rather than getRequestXml, unlike the other
            // request classes.
            String xmlString = request.getXml();
            String jsonResponse =  WebServiceCall.getResponseWithWSRequest(xmlString,method,false);
            
            JSONObject jObject = new JSONObject(jsonResponse);
            
            JSONObject objErrorDict  = jObject.getJSONObject("objError");
            
            // we got the respObj object error value from json response
            objError = new clsError(objErrorDict.getInt("errorCode"), objErrorDict.getString("errorDescription"), objErrorDict.getBoolean("recordsComplete"));
            
              // For codes 1 and 2 the getJSONObject and getJSONArray calls require all three keys.
              // If one is missing, the exception replaces the server's error with the generic code
              // 0 error, and any fields already read still reach the response.
              if(objError.errorCode==1 || objError.errorCode==2 ){
                invoiceID_TSDict = jObject.getJSONObject("invoiceID_TSDict");
                arrayOfInvoiceItemsIDs_TS = jObject.getJSONArray("arrayOfInvoiceItemsIDs_TS");
                arrayOfInvoicePaymentsIDs_TS = jObject.getJSONArray("arrayOfInvoicePaymentsIDs_TS");
            }
                
        } catch (SocketTimeoutException socketException) {
        	socketException.printStackTrace();
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.socketTimeout_error), true);
        } catch (Exception e) {
        	e.printStackTrace();
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WEBSERVICE_EXCEPTION), true);
        }
		
        // With any other error code the three data fields reach the response as null.
        respObj = new editInvoiceResponse(objError, invoiceID_TSDict, arrayOfInvoiceItemsIDs_TS, arrayOfInvoicePaymentsIDs_TS);
		return respObj;
	}
}
