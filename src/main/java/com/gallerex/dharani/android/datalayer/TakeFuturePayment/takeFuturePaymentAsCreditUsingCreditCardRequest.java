/*
 * Bundles a case, credentials, future payment, credit, case credit card, a credit-card-updated
 * flag and a payflow ID, and turns them into one XML request body. Each object contributes its own
 * XML through getXml or getXML, and the two scalar values follow as text elements.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CreditCards.clsCaseCreditCard;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class takeFuturePaymentAsCreditUsingCreditCardRequest {

	clsCredentials objCredentials;
	clsFuturePayments objClsFuturePayment;
	clsCredit objClsCredit;
	clsCaseCreditCard objCaseCreditCard;
	/**
	 * These are boxed values, so a null isCreditCardUpdated or payflowID is written into the XML
	 * as the text null by string concatenation.
	 */
	Boolean isCreditCardUpdated;
	Integer payflowID;
	clsCase objCase;

	public takeFuturePaymentAsCreditUsingCreditCardRequest(
			clsCredentials objCredentials, clsCase objCase,
			clsFuturePayments objClsFuturePayment, clsCredit objClsCredit,
			clsCaseCreditCard objCaseCreditCard, Boolean isCreditCardUpdated,
			Integer payflowID) {
		super();
		this.objCredentials = objCredentials;
		this.objCase = objCase;
		this.objClsFuturePayment = objClsFuturePayment;
		this.objClsCredit = objClsCredit;
		this.objCaseCreditCard = objCaseCreditCard;
		this.isCreditCardUpdated = isCreditCardUpdated;
		this.payflowID = payflowID;
	}

	/**
	 * Here the case XML comes before the credentials, ahead of the future payment, credit and
	 * card.
	 */
	public String getXml() {
		return "<objTakeFuturePaymentAsCreditUsingCreditCardRequest>"
				+ objCase.getXml()
				+ objCredentials.getXml()
				+ objClsFuturePayment.getXml()
				+ objClsCredit.getXml()
				+ objCaseCreditCard.getXML()
				+ "<isCreditCardUpdated>"
				+ isCreditCardUpdated
				+ "</isCreditCardUpdated><payflowID>"
				+ payflowID
				+ "</payflowID>"
				+ "</objTakeFuturePaymentAsCreditUsingCreditCardRequest>";
	}
}
