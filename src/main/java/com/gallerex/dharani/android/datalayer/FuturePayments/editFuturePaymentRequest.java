/*
 * Bundles credentials and one future payment and wraps their XML in an objEditFuturePaymentRequest
 * element, the body wsEditFuturePayment sends.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class editFuturePaymentRequest {
	clsCredentials objCredentials;
	clsFuturePayments objFuturePayment;
	
	public editFuturePaymentRequest(clsCredentials objCredentials,
			clsFuturePayments objFuturePayment) {
		this.objCredentials = objCredentials;
		this.objFuturePayment = objFuturePayment;
	}

	public String getXml(){
		// Both fields must be non-null, because getXml calls a method on each of them; credentials
		// come before the payment inside the element.
		return "<objEditFuturePaymentRequest>" +
				objCredentials.getXml() +
				objFuturePayment.getXml() +
				"</objEditFuturePaymentRequest>";
	}
}
