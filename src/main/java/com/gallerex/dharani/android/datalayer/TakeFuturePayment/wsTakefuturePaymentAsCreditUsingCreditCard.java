/*
 * Sends a take-future-payment-as-credit-by-credit-card request to the web service and wraps the
 * JSON reply in a takeFuturePaymentAsCreditUsingCreditCardResponse. The request object's XML is
 * posted through WebServiceCall.getResponseWithWSRequest under the operation name
 * "takeFuturePaymentAsCreditUsingCreditCard". The reply's objError becomes a clsError, and its
 * IDs_TSDict object is passed on unparsed. No exception leaves the method: a socket timeout yields
 * error code 10000 with the timeout text, and any other exception yields code 0 with the
 * connection-error text, both with a null dictionary. The error texts are read from string
 * resources through SharedVariables.globalContext.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsTakefuturePaymentAsCreditUsingCreditCard {
	
	public takeFuturePaymentAsCreditUsingCreditCardResponse takeFuturePaymentToCreditUsingCreditCard(takeFuturePaymentAsCreditUsingCreditCardRequest takeFuturePaymentAsCreditUsingCreditCardRequest){
		takeFuturePaymentAsCreditUsingCreditCardResponse takeFuturePaymentToCreditUsingCreditCardResponse = null;
		clsError objError = null;
		JSONObject jsonObject = null;
		JSONObject IDs_TSDict = null;
		
		try{
			String takefuturePaymentAsCreditUsingCreditCardRequestxml="";
			String takefuturePaymentAsCreditUsingCreditCardResponse="";
			
			takefuturePaymentAsCreditUsingCreditCardRequestxml = takeFuturePaymentAsCreditUsingCreditCardRequest.getXml();
			
			takefuturePaymentAsCreditUsingCreditCardResponse = WebServiceCall.getResponseWithWSRequest(takefuturePaymentAsCreditUsingCreditCardRequestxml, "takeFuturePaymentAsCreditUsingCreditCard", false);
			
			
			//Object instantiation for the response json
			JSONObject response = new JSONObject(takefuturePaymentAsCreditUsingCreditCardResponse);
			
			// getJSONObject throws when objError is missing, which sends the call to the code 0
			// branch below.
			jsonObject = response.getJSONObject("objError");
			
			if(jsonObject != null){
				int errorCode = jsonObject.getInt("errorCode");
				String errorDescription = jsonObject.getString("errorDescription");
				boolean recordsComplete = jsonObject.getBoolean("recordsComplete");
				
				objError = new clsError(errorCode, errorDescription, recordsComplete);
			}
			
			// optJSONObject returns null when IDs_TSDict is absent, so a reply without it still
			// succeeds, with a null dictionary.
			IDs_TSDict = response.optJSONObject("IDs_TSDict");
			
			takeFuturePaymentToCreditUsingCreditCardResponse = new takeFuturePaymentAsCreditUsingCreditCardResponse(objError, IDs_TSDict);			
			
		}
		catch(SocketTimeoutException socketTimeoutExcp){//Socket timeout exception
			objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.timeout_error), true);
			takeFuturePaymentToCreditUsingCreditCardResponse = new takeFuturePaymentAsCreditUsingCreditCardResponse(objError, null);
			socketTimeoutExcp.printStackTrace();
		}
		catch(Exception excp){
			objError = new clsError(0, SharedVariables.globalContext.getString(R.string.unable_to_establish_connectionerror), true);
			takeFuturePaymentToCreditUsingCreditCardResponse = new takeFuturePaymentAsCreditUsingCreditCardResponse(objError, null);
			excp.printStackTrace();
		}
		
		return takeFuturePaymentToCreditUsingCreditCardResponse;
	}

}
