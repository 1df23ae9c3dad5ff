/*
 * Holds the credentials, future-payment and credit objects for one request and serialises them
 * into a single XML string, nesting each part's own XML inside an
 * objTakeFuturePaymentAsCreditRequest element; wsTakefuturePaymentAsCredit sends that string to
 * the web service.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class takeFuturePaymentAsCreditRequest {

	clsCredentials objCredentials;
	clsFuturePayments objClsFuturePayment;
	clsCredit objClsCredit;

	public takeFuturePaymentAsCreditRequest(clsCredentials objCredentials,
			clsFuturePayments objClsFuturePayment, clsCredit objClsCredit) {
		super();
		this.objCredentials = objCredentials;
		this.objClsFuturePayment = objClsFuturePayment;
		this.objClsCredit = objClsCredit;
	}

	/**
	 * Child order is credentials, future payment, credit; a null field throws NullPointerException
	 * here.
	 */
	public String getXml() {
		return "<objTakeFuturePaymentAsCreditRequest>" + objCredentials.getXml()
				+ objClsFuturePayment.getXml() + objClsCredit.getXml()
				+ "</objTakeFuturePaymentAsCreditRequest>";
	}
}
