/*
 * Read-only holder for the reply to the take-future-payment-as-credit-using-credit-card call,
 * pairing the error with the IDs_TSDict JSON object as given to the constructor.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONObject;

public class takeFuturePaymentAsCreditUsingCreditCardResponse {

	private clsError objError;
	private JSONObject IDs_TSDict;

	public takeFuturePaymentAsCreditUsingCreditCardResponse(clsError objError,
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
