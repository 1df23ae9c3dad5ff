/*
 * Holds the outcome of a pay-by-credit call: the error object, the IDs_TSDict object and three
 * JSON arrays. wsAddPaymentToInvoiceUsingCredit fills the invoice-item and payment arrays from the
 * reply keys arrayOfInvoiceItemsID and arrayOfPaymentsID. Any of the four JSON values is null when
 * its key was absent or the call failed.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;
import org.json.JSONObject;

public class addPaymentToInvoiceUsingCreditResponse {
	private clsError objError;
	private JSONObject IDs_TSDict;
	private JSONArray arrayOfInvoiceItems;
	private JSONArray arrayOfCredits;
	private JSONArray arrayOfPayments;
	
	public addPaymentToInvoiceUsingCreditResponse(clsError objError,
			JSONObject iDs_TSDict, JSONArray arrayOfInvoiceItems,
			JSONArray arrayOfCredits, JSONArray arrayOfPayments) {
		this.objError = objError;
		IDs_TSDict = iDs_TSDict;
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
