/*
 * Read-only result of wsTakeFuturePaymentToInvoiceUsingCreditCard, holding the error, the
 * IDs_TSDict object and two JSON arrays taken from the reply. After a timeout or other exception,
 * the caller sets every field but the error to null.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;
import org.json.JSONObject;

public class takeFuturePaymentToInvoiceUsingCreditCardResponse {

	private clsError objError;
	private JSONObject IDs_TSDict;
	/**
	 * Filled from the reply's arrayOfInvoiceItems key; the payment array comes from the
	 * arrayOfPayments key.
	 */
	private JSONArray arrayOfInvoiceItemIDs_Keys;
	private JSONArray arrayOfPaymentIDs_Keys;

	public takeFuturePaymentToInvoiceUsingCreditCardResponse(clsError objError,
			JSONObject IDs_TSDict, JSONArray arrayOfInvoiceItemIDs_Keys,
			JSONArray arrayOfPaymentIDs_Keys) {
		super();
		this.objError = objError;
		this.IDs_TSDict = IDs_TSDict;
		this.arrayOfInvoiceItemIDs_Keys = arrayOfInvoiceItemIDs_Keys;
		this.arrayOfPaymentIDs_Keys = arrayOfPaymentIDs_Keys;
	}

	public JSONArray getArrayOfInvoiceItemIDs_Keys() {
		return arrayOfInvoiceItemIDs_Keys;
	}

	public JSONArray getArrayOfPaymentIDs_Keys() {
		return arrayOfPaymentIDs_Keys;
	}

	public JSONObject getIDs_TSDict() {
		return IDs_TSDict;
	}

	public clsError getObjError() {
		return objError;
	}

}
