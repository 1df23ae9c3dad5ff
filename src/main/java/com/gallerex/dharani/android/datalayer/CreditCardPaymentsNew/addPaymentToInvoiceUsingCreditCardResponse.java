/*
 * Holds what wsAddPaymentToInvoiceUsingCreditCard parsed from the server reply: the error object,
 * the IDs_TSDict object, and the invoice-item and payment key arrays. Any of the three JSON values
 * may be null when the reply lacked that key or the call failed.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;
import org.json.JSONObject;

public class addPaymentToInvoiceUsingCreditCardResponse {

	private clsError objError;
	private JSONObject IDs_TSDict;
	private JSONArray arrayOfInvoiceItemIDs_Keys;
	private JSONArray arrayOfPaymentIDs_Keys;
	public addPaymentToInvoiceUsingCreditCardResponse(clsError objError,
			JSONObject iDs_TSDict, JSONArray arrayOfInvoiceItemIDs_Keys,
			JSONArray arrayOfPaymentIDs_Keys) {
		this.objError = objError;
		IDs_TSDict = iDs_TSDict;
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
