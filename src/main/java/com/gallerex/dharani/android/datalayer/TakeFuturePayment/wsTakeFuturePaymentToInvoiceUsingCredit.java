/*
 * Posts the XML from takeFuturePaymentToInvoiceUsingCreditRequest.getXML to the
 * takeFuturePaymentToInvoiceUsingCredit web method, parses the reply as JSON and maps it into a
 * takeFuturePaymentToInvoiceUsingCreditResponse. Exceptions are caught and returned as a response
 * whose only non-null field is a locally built error.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsTakeFuturePaymentToInvoiceUsingCredit {

	public takeFuturePaymentToInvoiceUsingCreditResponse takeFuturePaymentToInvoiceUsingCredit(
			takeFuturePaymentToInvoiceUsingCreditRequest objReq) {
		takeFuturePaymentToInvoiceUsingCreditResponse objRes = null;
		final String WS_Method = "takeFuturePaymentToInvoiceUsingCredit";

		try {
			String inputJson = null;
			
			inputJson = objReq.getXML();
			
			String strJSON = WebServiceCall.getResponseWithWSRequest(inputJson,
					WS_Method, false);
			JSONObject jObject = new JSONObject(strJSON);

			JSONObject objErrorJson = null;
			// optJSONObject returns null rather than throwing when objError is absent, so a reply
			// without it yields a response with a null error.
			objErrorJson = jObject.optJSONObject("objError");

			clsError objClsError = null;
			if (objErrorJson != null) {
				objClsError = new clsError(objErrorJson.getInt("errorCode"),
						objErrorJson.getString("errorDescription"),
						objErrorJson.getBoolean("recordsComplete"));
			} else
				objClsError = null;

			// Missing keys become null fields, so callers must check each array before using it.
			objRes = new takeFuturePaymentToInvoiceUsingCreditResponse(
					objClsError, jObject.optJSONObject("IDs_TSDict"),
					jObject.optJSONArray("arrayOfInvoiceItems"),
					jObject.optJSONArray("arrayOfCredits"),
					jObject.optJSONArray("arrayOfPayments"));
		} catch (SocketTimeoutException e) {
			// Timeouts get code 10000 and the timeout message; every other exception, including
			// JSON parse errors, gets code 0 and the generic message.
			clsError objErrorSocket = new clsError(
					10000,
					SharedVariables.globalContext
							.getString(R.string.error_request_timeout), true);
			objRes = new takeFuturePaymentToInvoiceUsingCreditResponse(objErrorSocket,
					null, null, null, null);
			e.printStackTrace();
		} catch (Exception e) {
			clsError objError = new clsError(0,
					SharedVariables.globalContext
					.getString(R.string.error_message), true);
			objRes = new takeFuturePaymentToInvoiceUsingCreditResponse(objError,
					null, null, null, null);
			e.printStackTrace();
		}
		return objRes;
	}
}
