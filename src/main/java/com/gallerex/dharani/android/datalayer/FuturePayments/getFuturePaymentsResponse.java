/*
 * Carries the parsed server error and the raw JSON array of payments; the array is null unless
 * errorCode was 1 and the reply held an array.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getFuturePaymentsResponse {
	public clsError objError;
	public JSONArray jsonArray;
	public getFuturePaymentsResponse(clsError objError, JSONArray jsonArray) {
		super();
		this.objError = objError;
		this.jsonArray = jsonArray;
	}
	
}
