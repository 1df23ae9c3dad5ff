/*
 * Read-only holder for the parsed reply to the take-future-payment-as-credit call: the error
 * object and the IDs_TSDict JSON object, either of which may be null.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONObject;

public class takeFuturePaymentAsCreditResponse {

	private clsError objError;
	private JSONObject IDs_TSDict;

	public takeFuturePaymentAsCreditResponse(clsError objError,
			JSONObject IDs_TSDict) {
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
