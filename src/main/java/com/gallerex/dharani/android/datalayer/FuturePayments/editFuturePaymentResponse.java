/*
 * Result of the edit call: the parsed server error, which wsEditFuturePayment can leave null, and
 * the updated timestamp, which is null when absent or on failure.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.datalayer.clsError;

public class editFuturePaymentResponse {
	private clsError objError;
	private String futurePaymentUpdatedTimestamp;
	public editFuturePaymentResponse(clsError objError,
			String futurePaymentUpdatedTimestamp) {
		super();
		this.objError = objError;
		this.futurePaymentUpdatedTimestamp = futurePaymentUpdatedTimestamp;
	}
	public String getFuturePaymentUpdatedTimestamp() {
		return futurePaymentUpdatedTimestamp;
	}
	public clsError getObjError() {
		return objError;
	}
	
}
