/*
 * Builds the XML request for paying an invoice with existing credits rather than a card, for
 * wsAddPaymentToInvoiceUsingCredit. Where the card request takes a card, an update flag and a
 * payflowID, this one takes a list of credit objects. Otherwise it writes the same case, invoice,
 * items and payments.
 */
package com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew;

import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addPaymentToInvoiceUsingCreditRequest {

	private clsCredentials objCredentials;
	private List<clsCredit> arrayOfCreditObjects;
	private clsCase objCase;
	private clsInvoices objInvoice;
	private List<clsInvoiceItems> arrayOfInvoiceItems;
	private clsPayment objPayment;
	private List<clsPayment> arrayOfPayments;
	
	public addPaymentToInvoiceUsingCreditRequest(clsCredentials objCredentials,
			List<clsCredit> arrayOfCreditObjects, clsCase objCase,
			clsInvoices objInvoice, List<clsInvoiceItems> arrayOfInvoiceItems,
			clsPayment objPayment, List<clsPayment> arrayOfPayments) {
		this.objCredentials = objCredentials;
		this.arrayOfCreditObjects = arrayOfCreditObjects;
		this.objCase = objCase;
		this.objInvoice = objInvoice;
		this.arrayOfInvoiceItems = arrayOfInvoiceItems;
		this.objPayment = objPayment;
		this.arrayOfPayments = arrayOfPayments;
	}

	/**
	 * The three lists are each wrapped in their own element, in the order credits, invoice items,
	 * payments, with the case, invoice and single payment placed between them. A list with no
	 * entries still produces its empty wrapper pair. Every list and nested object must be non-null
	 * for the loops and getXml calls to succeed.
	 */
	public String getXml() {
		String strXmlRequest = "";
		strXmlRequest = "<objaddPaymentToInvoiceUsingCreditRequest>"
				+ objCredentials.getXml() + "<arrayOfCreditObjects>";
		for (clsCredit tempClsCredit : arrayOfCreditObjects) {
			strXmlRequest = strXmlRequest + tempClsCredit.getXml();
		}
		strXmlRequest = strXmlRequest + "</arrayOfCreditObjects>"
				+ objCase.getXml() + objInvoice.getXml()
				+ "<arrayOfInvoiceItems>";
		for (clsInvoiceItems tempClsInvoiceItem : arrayOfInvoiceItems) {
			strXmlRequest = strXmlRequest + tempClsInvoiceItem.getXml();
		}
		strXmlRequest = strXmlRequest + "</arrayOfInvoiceItems>"
				+ objPayment.getXml() 
				+ "<arrayOfPayments>";
		for (clsPayment tempClsPayment : arrayOfPayments) {
			strXmlRequest = strXmlRequest + tempClsPayment.getXml();
		}
		strXmlRequest = strXmlRequest
				+ "</arrayOfPayments></objaddPaymentToInvoiceUsingCreditRequest>";
		return strXmlRequest;
	}
	
}
