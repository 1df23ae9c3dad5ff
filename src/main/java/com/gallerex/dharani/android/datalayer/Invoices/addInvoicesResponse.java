/*
 * Carries the error block and the raw JSON array from an add-invoices reply, set once in the
 * constructor and read through public fields.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class addInvoicesResponse {
	public clsError objError;
	public JSONArray jsonFeeIdArray;
	public addInvoicesResponse(clsError error, JSONArray jsonFeeIdArray2){
		this.objError = error;
		this.jsonFeeIdArray = jsonFeeIdArray2;
	}
}
