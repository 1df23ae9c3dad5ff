/*
 * Collects everything needed to pay an invoice by credit card and turns it into one XML request
 * string for wsAddPaymentToInvoiceUsingCreditCard. The constructor only stores references, so the
 * lists are read when getXml runs, not when the object is built. getXml writes each single object
 * through its own getXml or getXML method and wraps each list's items in a named container
 * element.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CreditCards.clsCaseCreditCard;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addPaymentToInvoiceUsingCreditCardRequest {

	private clsCredentials objCredentials;
	private clsCaseCreditCard objCaseCreditCard;
	private Boolean isCreditCardUpdated;
	private clsCase objCase;
	private Integer payflowID;
	private clsInvoices objInvoice;
	private List<clsInvoiceItems> arrayOfInvoiceItems;
	private clsPayment objPayment;
	private List<clsPayment> arrayOfPayments;
	
	public addPaymentToInvoiceUsingCreditCardRequest(
			clsCredentials objCredentials,
			clsCaseCreditCard objCaseCreditCard, Boolean isCreditCardUpdated,
			clsCase objCase, Integer payflowID, clsInvoices objInvoice,
			List<clsInvoiceItems> arrayOfInvoiceItems, clsPayment objPayment,
			List<clsPayment> arrayOfPayments) {
		this.objCredentials = objCredentials;
		this.objCaseCreditCard = objCaseCreditCard;
		this.isCreditCardUpdated = isCreditCardUpdated;
		this.objCase = objCase;
		this.payflowID = payflowID;
		this.objInvoice = objInvoice;
		this.arrayOfInvoiceItems = arrayOfInvoiceItems;
		this.objPayment = objPayment;
		this.arrayOfPayments = arrayOfPayments;
	}

	/**
	 * Builds the body by appending in a fixed order: credentials, card, flag, case, payflowID,
	 * invoice, invoice items, payment, then the payments list. For example, two invoice items give
	 * <arrayOfInvoiceItems>, then both items' XML, then the closing tag. An empty list gives just
	 * the opening and closing tags. A null list or a null nested object throws
	 * NullPointerException.
	 */
	public String getXml() {
		String strXmlRequest = "";
		strXmlRequest = "<objAddPaymentToInvoiceUsingCreditCardRequest>";
		strXmlRequest = strXmlRequest + objCredentials.getXml()
				+ objCaseCreditCard.getXML() + "<isCreditCardUpdated>"
				+ isCreditCardUpdated + "</isCreditCardUpdated>" + 
				objCase.getXml()
				+ "<payflowID>" + payflowID + "</payflowID>" + 
				objInvoice.getXml() + "<arrayOfInvoiceItems>";
		for (clsInvoiceItems tempClsInvoiceItem : arrayOfInvoiceItems) {
			strXmlRequest = strXmlRequest + tempClsInvoiceItem.getXml();
		}
		strXmlRequest = strXmlRequest + "</arrayOfInvoiceItems>" +
				objPayment.getXml();
		strXmlRequest = strXmlRequest + "<arrayOfPayments>";
		for (clsPayment tempClsPayment : arrayOfPayments) {
			strXmlRequest = strXmlRequest + tempClsPayment.getXml();
		}
		strXmlRequest = strXmlRequest + "</arrayOfPayments>"
				+ "</objAddPaymentToInvoiceUsingCreditCardRequest>";
		return strXmlRequest;
	}
}
