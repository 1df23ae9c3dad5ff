/*
 * Holds the inputs for adding a credit through a credit card and turns them into one XML request
 * body. The constructor stores six objects, and getXml joins their XML in a fixed order inside an
 * objAddCreditUsingCreditCardRequest element. wsAddCreditUsingCreditCard sends the resulting
 * string.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CreditCards.clsCaseCreditCard;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class addCreditUsingCreditCardRequest {
	
	private clsCredentials objCredentials;
	private clsCaseCreditCard objCaseCreditCard;
	private Boolean isCreditCardUpdated;
	private clsCase objCase;
	private Integer payflowID;
	private clsCredit objCredit;
	
	public addCreditUsingCreditCardRequest(clsCredentials objCredentials,
			clsCaseCreditCard objCaseCreditCard, Boolean isCreditCardUpdated,
			clsCase objCase, Integer payflowID, clsCredit objCredit) {
		this.objCredentials = objCredentials;
		this.objCaseCreditCard = objCaseCreditCard;
		this.isCreditCardUpdated = isCreditCardUpdated;
		this.objCase = objCase;
		this.payflowID = payflowID;
		this.objCredit = objCredit;
	}

	/**
	 * The elements are written in this order: credentials, card, isCreditCardUpdated, case,
	 * payflowID, credit. Each nested object must be non-null. A null flag or payflowID is written
	 * as the text null by string concatenation.
	 */
	public String getXml() {
		String strXmlRequest;
		strXmlRequest = "<objAddCreditUsingCreditCardRequest>"
				+ objCredentials.getXml() + objCaseCreditCard.getXML()
				+ "<isCreditCardUpdated>" + isCreditCardUpdated
				+ "</isCreditCardUpdated>" + objCase.getXml()
				+ "<payflowID>" + payflowID + "</payflowID>"
				+ objCredit.getXml() + "</objAddCreditUsingCreditCardRequest>";
		return strXmlRequest;
	}

}
