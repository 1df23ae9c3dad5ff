/*
 * Performs the delete-card web service call and returns a deleteCreditCardResponse on every path
 * rather than throwing exceptions. The request XML goes out through WebServiceCall, the reply is
 * parsed as JSON, and only its objError block is read.
 */
package com.gallerex.dharani.android.datalayer.CreditCards;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsDeleteCreditCard 
{
	public deleteCreditCardResponse deleteCreditCard(deleteCreditCardRequest objDeleteCaseCreditCardRequest)
	{
		deleteCreditCardResponse objDeleteCaseCreditCardResponse;
		try
		{
			// A null reply is handled in the else branch as a server failure.
			String response = WebServiceCall.getResponseWithWSRequest(objDeleteCaseCreditCardRequest.getXml(), "deleteCaseCreditCard", false);
			if(response!=null)
			{
				JSONObject jsonResponse = new JSONObject(response);
				
				JSONObject jsonErrorObject = jsonResponse.getJSONObject("objError");
				clsError objError;
				// A missing key or a mistyped value throws JSONException here, which the generic
				// catch turns into code 0.
				objError = new clsError(jsonErrorObject.getInt("errorCode"), jsonErrorObject.getString("errorDescription"), jsonErrorObject.getBoolean("recordsComplete"));
				
				objDeleteCaseCreditCardResponse = new deleteCreditCardResponse(objError);		
			}
			else
			{
				clsError objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_webserver_messed_up), true);						
				objDeleteCaseCreditCardResponse = new deleteCreditCardResponse(objError);
			}
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
			// Timeouts get code 10000, so callers can tell them from the other failures, which use
			// code 0.
			clsError objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.socket_timeout_exception), true);
			objDeleteCaseCreditCardResponse = new deleteCreditCardResponse(objError);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			clsError objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_webserver_messed_up), true);									
			objDeleteCaseCreditCardResponse = new deleteCreditCardResponse(objError);
		}

		return objDeleteCaseCreditCardResponse;
	}

}
