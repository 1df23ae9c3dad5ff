/*
 * Holds the outcome of the editInvoice call as built by wsEditInvoice: the server's error plus the
 * invoice, item and payment ID/timestamp structures it returned. It has no setters, so the
 * constructor's values are the ones callers read.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;
import org.json.JSONObject;

public class editInvoiceResponse {
	
	private clsError objError;
	private JSONObject invoiceID_TSDict;
	private JSONArray arrayOfInvoiceItemsIDs_TS;
	private JSONArray arrayOfInvoicePaymentsIDs_TS;

	public editInvoiceResponse(clsError objError, 
			JSONObject invoiceID_TSDict, 
			JSONArray arrayOfInvoiceItemsIDs_TS, 
			JSONArray arrayOfInvoicePaymentsIDs_TS)
	{
		this.objError = objError;
		this.invoiceID_TSDict = invoiceID_TSDict;
		// wsEditInvoice passes non-null JSON here only when parsing succeeded and the error code
		// was 1 or 2.
		this.arrayOfInvoiceItemsIDs_TS = arrayOfInvoiceItemsIDs_TS;
		this.arrayOfInvoicePaymentsIDs_TS = arrayOfInvoicePaymentsIDs_TS;
	}

	public JSONArray getArrayOfInvoiceItemsIDs_TS() {
		return arrayOfInvoiceItemsIDs_TS;
	}

	public JSONArray getArrayOfInvoicePaymentsIDs_TS() {
		return arrayOfInvoicePaymentsIDs_TS;
	}

	public JSONObject getInvoiceID_TSDict() {
		return invoiceID_TSDict;
	}

	public clsError getObjError() {
		return objError;
	}
	
}
