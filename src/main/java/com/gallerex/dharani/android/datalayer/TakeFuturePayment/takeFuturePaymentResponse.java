/*
 * Result of wsTakeFuturePayment: the error from the reply or from a local failure, plus
 * IDs_TSDict, which is null after an exception or when the reply lacks it.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONObject;

public class takeFuturePaymentResponse {

	private clsError objError;
	private JSONObject IDs_TSDict;

	public takeFuturePaymentResponse(clsError objError, JSONObject IDs_TSDict) {
		super();
		this.objError = objError;
		this.IDs_TSDict = IDs_TSDict;
	}

	public JSONObject getIDs_TSDict() {
		return IDs_TSDict;
	}

	public clsError getObjError() {
		return objError;
	}

}
