/*
 * Read-only result of wsTakeFuturePaymentToInvoiceUsingCredit: the error, the IDs_TSDict object
 * and three JSON arrays read from the reply keys of the same names. Each may be null, since the
 * caller reads them with optJSONObject and optJSONArray and passes null for all but the error
 * after an exception.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;
import org.json.JSONObject;

public class takeFuturePaymentToInvoiceUsingCreditResponse {

	private clsError objError;
	private JSONObject IDs_TSDict;
	/**
	 * Here the array keys match the field names, unlike in the credit-card response.
	 */
	private JSONArray arrayOfInvoiceItems;
	private JSONArray arrayOfCredits;
	private JSONArray arrayOfPayments;

	public takeFuturePaymentToInvoiceUsingCreditResponse(clsError objError,
			JSONObject IDs_TSDict, JSONArray arrayOfInvoiceItems,
			JSONArray arrayOfCredits, JSONArray arrayOfPayments) {
		super();
		this.objError = objError;
		this.IDs_TSDict = IDs_TSDict;
		this.arrayOfInvoiceItems = arrayOfInvoiceItems;
		this.arrayOfCredits = arrayOfCredits;
		this.arrayOfPayments = arrayOfPayments;
	}

	public JSONArray getArrayOfCredits() {
		return arrayOfCredits;
	}

	public JSONArray getArrayOfInvoiceItems() {
		return arrayOfInvoiceItems;
	}

	public JSONArray getArrayOfPayments() {
		return arrayOfPayments;
	}

	public JSONObject getIDs_TSDict() {
		return IDs_TSDict;
	}

	public clsError getObjError() {
		return objError;
	}

}
