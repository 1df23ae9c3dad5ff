/*
 * Carries the result of an add-credit call: the parsed error object and the optional IDs_TSDict
 * JSON. wsAddCreditUsingCreditCard passes null for the JSON when the reply had none or the call
 * failed.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONObject;

public class addCreditUsingCreditCardResponse {
	
	private clsError objError;
	private JSONObject jsonObject;
	
	public addCreditUsingCreditCardResponse(clsError objError,
			JSONObject jsonObject) {
		this.objError = objError;
		this.jsonObject = jsonObject;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public clsError getObjError() {
		return objError;
	}
}
