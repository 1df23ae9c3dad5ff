/*
 * Sends a pay-invoice-by-card request and converts the JSON reply into an
 * addPaymentToInvoiceUsingCreditCardResponse, following the pay-by-credits service but with a
 * different method name and reply keys. WebServiceCall receives the request's XML. A non-null
 * reply must contain objError with errorCode, errorDescription and recordsComplete, while
 * IDs_TSDict and the two key arrays are optional. Failures are folded into the returned object
 * instead of being thrown.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddPaymentToInvoiceUsingCreditCard {

	public addPaymentToInvoiceUsingCreditCardResponse addPaymentToInvoiceUsingCreditCard(
			addPaymentToInvoiceUsingCreditCardRequest addPaymentToInvoiceUsingCreditCardRequest) {
		String strhttpResponse;
		JSONObject jsonIDs_TSDict = null;
		JSONArray jsonarrayOfInvoiceItemIDs_Keys = null;
		JSONArray jsonArrayOfPaymentIDs_Keys = null;
		addPaymentToInvoiceUsingCreditCardResponse objAddPaymentToInvoiceUsingCreditCardResponse;
		try {
			strhttpResponse = WebServiceCall
					.getResponseWithWSRequest(
							addPaymentToInvoiceUsingCreditCardRequest.getXml(),
							"addPaymentToInvoiceUsingCreditCard", false);
			if (strhttpResponse != null) {

				// A reply that is not valid JSON, or that lacks objError or one of its fields,
				// throws JSONException here. The generic catch reports it as code 0 with null IDs
				// and key arrays.
				JSONObject jsonObj = new JSONObject(strhttpResponse);
				JSONObject jsonObjError = jsonObj.getJSONObject("objError");
				clsError objError = new clsError(jsonObjError
						.getInt("errorCode"), jsonObjError
						.getString("errorDescription"), jsonObjError
						.getBoolean("recordsComplete"));
				jsonIDs_TSDict = jsonObj.optJSONObject("IDs_TSDict");
				jsonarrayOfInvoiceItemIDs_Keys = jsonObj.optJSONArray("arrayOfInvoiceItemIDs_Keys");
				jsonArrayOfPaymentIDs_Keys = jsonObj.optJSONArray("arrayOfPaymentIDs_Keys");

				objAddPaymentToInvoiceUsingCreditCardResponse = new addPaymentToInvoiceUsingCreditCardResponse(
						objError, jsonIDs_TSDict, jsonarrayOfInvoiceItemIDs_Keys, jsonArrayOfPaymentIDs_Keys);
			} else {
				// A null reply is treated like an unknown failure: code 0, recordsComplete true,
				// and no IDs or key arrays.
				clsError objError = new clsError(0,
						SharedVariables.globalContext.getString(R.string.UnKnownError), true);
				objAddPaymentToInvoiceUsingCreditCardResponse = new addPaymentToInvoiceUsingCreditCardResponse(
						objError, null, null, null);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// Timeouts get code 10000 and the ConnectionTimeout message. This catch must come
			// before the Exception catch because SocketTimeoutException is a subclass of it.
			clsError objError = new clsError(10000,
					SharedVariables.globalContext.getString(R.string.ConnectionTimeout), true);
			objAddPaymentToInvoiceUsingCreditCardResponse = new addPaymentToInvoiceUsingCreditCardResponse(
					objError, jsonIDs_TSDict, jsonarrayOfInvoiceItemIDs_Keys, jsonArrayOfPaymentIDs_Keys);
		} catch (Exception ex) {
			ex.printStackTrace();
			clsError objError = new clsError(0,
					SharedVariables.globalContext.getString(R.string.UnKnownError), true);
			objAddPaymentToInvoiceUsingCreditCardResponse = new addPaymentToInvoiceUsingCreditCardResponse(
					objError, jsonIDs_TSDict, jsonarrayOfInvoiceItemIDs_Keys, jsonArrayOfPaymentIDs_Keys);
		}
		return objAddPaymentToInvoiceUsingCreditCardResponse;
	}

}
