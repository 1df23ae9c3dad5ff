/*
 * Fetches a case's credit cards from the web service and turns the JSON reply into a
 * getCreditCardsForCaseResponse, converting exceptions into error codes rather than throwing them.
 * The server's objError is read first, and the card array is parsed only when its errorCode is 1,
 * each element becoming a clsCaseCreditCard. Local failures get fixed codes: 0 for a null reply or
 * an unexpected exception, 10000 for a timeout and 2000 for malformed JSON.
 */
package com.gallerex.dharani.android.datalayer.CreditCards;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wsGetCreditCardsForCase 
{
	public getCreditCardsForCaseResponse getCreditCardsForCase(getCreditCardsForCaseRequest objGetCreditCardsForCaseRequest)
	{
		// Kept outside the try so that cards parsed before a failure are still returned
		ArrayList<clsCaseCreditCard> arrayOfCaseCreditCards = null;
		getCreditCardsForCaseResponse objGetCreditCardsForCaseResponse;
		try
		{
			String response = WebServiceCall.getResponseWithWSRequest(objGetCreditCardsForCaseRequest.getXML(), "getCreditCardsForCase", false);
			if(response!=null)
			{
				JSONObject jsonResponse = new JSONObject(response);
				JSONArray jsonArrayOfCaseCreditCards;
				
				// A reply without objError throws here and reaches the 2000 branch with a null
				// list.
				JSONObject jsonErrorObject = jsonResponse.getJSONObject("objError");
				clsError objError;
				objError = new clsError(jsonErrorObject.getInt("errorCode"), jsonErrorObject.getString("errorDescription"), jsonErrorObject.getBoolean("recordsComplete"));							
				JSONObject jsonCaseCreditCardObject;
				// Any other code returns the server's error with a null list.
				if(objError.errorCode == 1)
				{
					// optJSONArray gives null when the key is missing or is not an array, so a
					// success reply without cards is not treated as an error.
					jsonArrayOfCaseCreditCards = jsonResponse.optJSONArray("creditCardsArray");
					// An empty array also leaves the list null rather than empty.
					if(jsonArrayOfCaseCreditCards!=null && jsonArrayOfCaseCreditCards.length()>0)
					{
						arrayOfCaseCreditCards = new ArrayList<clsCaseCreditCard>();
						for(int i = 0; i < jsonArrayOfCaseCreditCards.length(); i++)
						{
							jsonCaseCreditCardObject = jsonArrayOfCaseCreditCards.getJSONObject(i);
							// Every key is read with a throwing getter, so one missing or mistyped
							// field stops the loop; e.g. if the third card lacks
							// caseCreditCardZip, the JSONException branch returns code 2000 with
							// the first two cards. isCreditCardUpdated starts false for each card
							// loaded here.
							arrayOfCaseCreditCards.add(new clsCaseCreditCard(jsonCaseCreditCardObject.getInt("caseCreditCardID"), jsonCaseCreditCardObject.getInt("caseCreditCardCaseID"), jsonCaseCreditCardObject.getString("caseCreditCardNumber"), jsonCaseCreditCardObject.getString("caseCreditCardHolderName"), jsonCaseCreditCardObject.getInt("caseCreditCardExpirationMonth"), jsonCaseCreditCardObject.getInt("caseCreditCardExpirationYear"), jsonCaseCreditCardObject.getInt("caseCreditCardSecurityCode"), jsonCaseCreditCardObject.getString("caseCreditCardAddressLine1"), jsonCaseCreditCardObject.getString("caseCreditCardAddressLine2"), jsonCaseCreditCardObject.getString("caseCreditCardCity"), jsonCaseCreditCardObject.getString("caseCreditCardState"), jsonCaseCreditCardObject.getString("caseCreditCardZip"), jsonCaseCreditCardObject.getBoolean("isCaseCreditCardDeleted"), false));
						}					
					}
				}
				objGetCreditCardsForCaseResponse = new getCreditCardsForCaseResponse(objError, arrayOfCaseCreditCards);				
			}
			else
			{
				// A null reply is given the same code 0 and text as the generic exception branch.
				clsError objError = new clsError(0, "Json Exception", true);						
				objGetCreditCardsForCaseResponse = new getCreditCardsForCaseResponse(objError, null);
			}
				
		}
		catch (SocketTimeoutException e)
		{
			e.printStackTrace();
			clsError objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.socket_timeout_exception), true);
			objGetCreditCardsForCaseResponse = new getCreditCardsForCaseResponse(objError, arrayOfCaseCreditCards);
		}
		catch (JSONException jsonException)
		{
			jsonException.printStackTrace();
			// The list passed here may be partial, holding only the cards added before the parse
			// failed.
			clsError objError = new clsError(2000, "Exception Occured While Parsing Response", true);
			objGetCreditCardsForCaseResponse = new getCreditCardsForCaseResponse(objError, arrayOfCaseCreditCards);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			clsError objError = new clsError(0, "Json Exception", true);
			objGetCreditCardsForCaseResponse = new getCreditCardsForCaseResponse(objError, arrayOfCaseCreditCards);
		}
		
		return objGetCreditCardsForCaseResponse;	
	}

}
