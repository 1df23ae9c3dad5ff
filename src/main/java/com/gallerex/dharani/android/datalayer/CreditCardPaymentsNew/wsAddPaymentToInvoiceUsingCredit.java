/*
 * Sends a pay-invoice-with-credits request and converts the JSON reply into an
 * addPaymentToInvoiceUsingCreditResponse. The request's getXml output goes to WebServiceCall under
 * the method name addPaymentToInvoiceUsingCredit. A non-null reply is parsed for a required
 * objError and four optional values. A null reply, a timeout or any other caught exception each
 * produce a response whose error comes from a string resource, so callers inspect the returned
 * error rather than catching exceptions.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddPaymentToInvoiceUsingCredit {

	public addPaymentToInvoiceUsingCreditResponse addPaymentToInvoiceUsingCredit(
			addPaymentToInvoiceUsingCreditRequest addPaymentToInvoiceUsingCreditRequest) {
		// The four JSON locals start as null and are assigned only after objError parses, and the
		// opt lookups that follow return null instead of throwing. So an exception from the call
		// or from objError leaves all four null in the catch branches.
		String strhttpResponse;
		JSONObject jsonIDs_TSDict = null;
		JSONArray jsonarrayOfInvoiceItems = null;
		JSONArray jsonArrayOfCredits = null;
		JSONArray jsonArrayOfPayments = null;
		addPaymentToInvoiceUsingCreditResponse objAddPaymentToInvoiceUsingCreditResponse;
		try {
			strhttpResponse = WebServiceCall
					.getResponseWithWSRequest(
							addPaymentToInvoiceUsingCreditRequest.getXml(),
							"addPaymentToInvoiceUsingCredit", false);
			if (strhttpResponse != null) {

				JSONObject jsonObj = new JSONObject(strhttpResponse);
				JSONObject jsonObjError = jsonObj.getJSONObject("objError");
				clsError objError = new clsError(jsonObjError
						.getInt("errorCode"), jsonObjError
						.getString("errorDescription"), jsonObjError
						.getBoolean("recordsComplete"));
				jsonIDs_TSDict = jsonObj.optJSONObject("IDs_TSDict");
				// The reply keys differ from the response field names: arrayOfInvoiceItemsID and
				// arrayOfPaymentsID fill the invoice-item and payment arrays.
				jsonarrayOfInvoiceItems = jsonObj.optJSONArray("arrayOfInvoiceItemsID");
				jsonArrayOfCredits = jsonObj.optJSONArray("arrayOfCredits");
				jsonArrayOfPayments = jsonObj.optJSONArray("arrayOfPaymentsID");

				objAddPaymentToInvoiceUsingCreditResponse = new addPaymentToInvoiceUsingCreditResponse(
						objError, jsonIDs_TSDict, jsonarrayOfInvoiceItems, jsonArrayOfCredits, jsonArrayOfPayments);
			} else {
				clsError objError = new clsError(0,
						SharedVariables.globalContext.getString(R.string.UnKnownError), true);
				objAddPaymentToInvoiceUsingCreditResponse = new addPaymentToInvoiceUsingCreditResponse(
						objError, null, null, null, null);
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			clsError objError = new clsError(10000,
					SharedVariables.globalContext.getString(R.string.ConnectionTimeout), true);
			objAddPaymentToInvoiceUsingCreditResponse = new addPaymentToInvoiceUsingCreditResponse(
					objError, jsonIDs_TSDict, jsonarrayOfInvoiceItems, jsonArrayOfCredits, jsonArrayOfPayments);
		} catch (Exception ex) {
			ex.printStackTrace();
			clsError objError = new clsError(0,
					SharedVariables.globalContext.getString(R.string.UnKnownError), true);
			objAddPaymentToInvoiceUsingCreditResponse = new addPaymentToInvoiceUsingCreditResponse(
					objError, jsonIDs_TSDict, jsonarrayOfInvoiceItems, jsonArrayOfCredits, jsonArrayOfPayments);
		}
		return objAddPaymentToInvoiceUsingCreditResponse;
	}

}
