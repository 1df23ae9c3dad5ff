/*
 * Sends the XML from takeFuturePaymentToInvoiceUsingCreditCardRequest.getRequestXml to the
 * takeFuturePaymentToInvoiceUsingCreditCard web method, parses the JSON reply and builds a
 * takeFuturePaymentToInvoiceUsingCreditCardResponse. Any exception, from serialising the request
 * to parsing the reply, ends in a response that carries only a locally built error.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsTakeFuturePaymentToInvoiceUsingCreditCard {
	
	public takeFuturePaymentToInvoiceUsingCreditCardResponse takeFuturePaymentToInvoiceUsingCreditCard(
			takeFuturePaymentToInvoiceUsingCreditCardRequest objReq) {
		takeFuturePaymentToInvoiceUsingCreditCardResponse objRes = null;
		final String WS_Method = "takeFuturePaymentToInvoiceUsingCreditCard";
		

		try {
			String inputJson = null;
			
			inputJson = objReq.getRequestXml();
			
			String strJSON = WebServiceCall.getResponseWithWSRequest(inputJson,
					WS_Method, false);
			JSONObject jObject = new JSONObject(strJSON);

			JSONObject objErrorJson = null;
			// A missing objError leaves the error null instead of failing, since optJSONObject
			// returns null for absent keys.
			objErrorJson = jObject.optJSONObject("objError");

			clsError objClsError = null;
			if (objErrorJson != null) {
				objClsError = new clsError(objErrorJson.getInt("errorCode"),
						objErrorJson.getString("errorDescription"),
						objErrorJson.getBoolean("recordsComplete"));
			} else
				objClsError = null;

			// The arrays are read from the arrayOfInvoiceItems and arrayOfPayments keys and stored
			// as the response's ID-key arrays; absent keys give null.
			objRes = new takeFuturePaymentToInvoiceUsingCreditCardResponse(
					objClsError, jObject.optJSONObject("IDs_TSDict"),
					jObject.optJSONArray("arrayOfInvoiceItems"),
					jObject.optJSONArray("arrayOfPayments"));
		} catch (SocketTimeoutException e) {
			// 10000 flags a timeout and 0 flags any other exception; the message strings come from
			// the app's resources through the shared global context.
			clsError objErrorSocket = new clsError(
					10000,
					SharedVariables.globalContext
							.getString(R.string.error_request_timeout), true);
			objRes = new takeFuturePaymentToInvoiceUsingCreditCardResponse(
					objErrorSocket,
					null, null, null);
			e.printStackTrace();
		} catch (Exception e) {
			clsError objError = new clsError(0,
					SharedVariables.globalContext
							.getString(R.string.error_message), true);
			objRes = new takeFuturePaymentToInvoiceUsingCreditCardResponse(
					objError,
					null, null, null);
			e.printStackTrace();
		}
		return objRes;
	}
}
