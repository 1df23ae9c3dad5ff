/*
 * Builds the XML body for taking the future payment identified by futurePaymentID, with the
 * caller's credentials and an optional payment; wsTakeFuturePayment sends the result.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class takeFuturePaymentRequest {
	clsCredentials objCredentials;
	/**
	 * This is boxed, so a null ID is written into the XML as the text null.
	 */
	Integer futurePaymentID;
	clsPayment objPayment;

	public takeFuturePaymentRequest(clsCredentials objCredentials,
			Integer futurePaymentID, clsPayment objPayment) {
		super();
		this.objCredentials = objCredentials;
		this.futurePaymentID = futurePaymentID;
		this.objPayment = objPayment;
	}

	public String getXml() {
		
		// With a payment object, its own XML is embedded; with null, a fixed clsPayments element
		// is written instead, with every numeric field 0, both flags false and the text fields
		// empty, so the request still carries a payment element.
		if(objPayment!=null)
				return "<objTakeFuturePaymentRequest>" + objCredentials.getXml()
				+ "<futurePaymentID>" + futurePaymentID + "</futurePaymentID>" 
				+ objPayment.getXml() +"</objTakeFuturePaymentRequest>";
		else
			return "<objTakeFuturePaymentRequest>" + objCredentials.getXml()
			+ "<futurePaymentID>" + futurePaymentID + "</futurePaymentID>"
			+ "<clsPayments><paymentID>0</paymentID><paymentInvoiceID>0</paymentInvoiceID>" +
					"<paymentCaseID>0</paymentCaseID><userGivenPaymentDate></userGivenPaymentDate>" +
							"<paymentCreatedEmployeeID>0</paymentCreatedEmployeeID>" +
									"<paymentNote></paymentNote>" +
											"<paymentAmount>0</paymentAmount>" +
													"<paymentType></paymentType>" +
															"<isPaymentDeleted>false</isPaymentDeleted>" +
																	"<isPaymentTakenUsingCreditCard>false</isPaymentTakenUsingCreditCard>" +
																			"<paymentAddedTimestamp></paymentAddedTimestamp>" +
																					"<paymentUpdatedTimestamp></paymentUpdatedTimestamp>" +
																							"</clsPayments></objTakeFuturePaymentRequest>";
	}
}
