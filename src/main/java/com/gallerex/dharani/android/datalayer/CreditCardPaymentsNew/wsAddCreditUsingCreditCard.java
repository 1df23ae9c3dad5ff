/*
 * Sends an add-credit-by-card request to the web service and turns the JSON reply into an
 * addCreditUsingCreditCardResponse. A parsed reply, a null reply, a timeout and any other caught
 * exception each yield a response object. On the failure paths, the clsError is built from a
 * string resource, so callers check the returned error instead of catching exceptions.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsAddCreditUsingCreditCard {

	public addCreditUsingCreditCardResponse addCreditUsingCreditCard(
			addCreditUsingCreditCardRequest addCreditUsingCreditCardRequest) {
		String strhttpResponse;
		JSONObject jsonIDs_TSDict = null;
		addCreditUsingCreditCardResponse objAddCreditUsingCreditCardResponse;
		try {
			strhttpResponse = WebServiceCall
					.getResponseWithWSRequest(
							addCreditUsingCreditCardRequest.getXml(),
							"addCreditUsingCreditCard", false);
			if (strhttpResponse != null) {

				// objError and its three fields are required: if any is missing, the JSONException
				// lands in the generic catch below and the caller gets error code 0. A missing
				// IDs_TSDict only yields null.
				JSONObject jsonObj = new JSONObject(strhttpResponse);
				JSONObject jsonObjError = jsonObj.getJSONObject("objError");
				clsError objError = new clsError(jsonObjError
						.getInt("errorCode"), jsonObjError
						.getString("errorDescription"), jsonObjError
						.getBoolean("recordsComplete"));
				jsonIDs_TSDict = jsonObj.optJSONObject("IDs_TSDict");
				objAddCreditUsingCreditCardResponse = new addCreditUsingCreditCardResponse(
						objError, jsonIDs_TSDict);
			} else {
				// A null reply is reported like an unknown failure: code 0, recordsComplete true
				// and no JSON.
				clsError objError = new clsError(0,
						SharedVariables.globalContext.getString(R.string.UnKnownError), true);
				objAddCreditUsingCreditCardResponse = new addCreditUsingCreditCardResponse(
						objError, null);
			}
		} catch (SocketTimeoutException e) {
			// This catch is listed before the Exception catch because SocketTimeoutException is a
			// subclass of it. A timeout is reported with code 10000, so callers can tell it apart
			// from the code 0 used for other failures.
			e.printStackTrace();
			clsError objError = new clsError(10000,
					SharedVariables.globalContext.getString(R.string.ConnectionTimeout), true);
			objAddCreditUsingCreditCardResponse = new addCreditUsingCreditCardResponse(
					objError, jsonIDs_TSDict);
		} catch (Exception ex) {
			ex.printStackTrace();
			clsError objError = new clsError(0,
					SharedVariables.globalContext.getString(R.string.UnKnownError), true);
			objAddCreditUsingCreditCardResponse = new addCreditUsingCreditCardResponse(
					objError, jsonIDs_TSDict);
		}
		return objAddCreditUsingCreditCardResponse;
	}

}
