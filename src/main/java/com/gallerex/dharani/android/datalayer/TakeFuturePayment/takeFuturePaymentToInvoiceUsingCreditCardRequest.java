/*
 * Collects everything needed to take a future payment against an invoice with a credit card
 * (credentials, card, future payment, case, payflow ID, invoice, invoice items and payments) and
 * serialises it into one XML request. getRequestXml first joins the XML of each invoice item and
 * each payment, then wraps those in arrayOfInvoiceItems and arrayOfPayments elements inside the
 * outer element; wsTakeFuturePaymentToInvoiceUsingCreditCard sends that string.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CreditCards.clsCaseCreditCard;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class takeFuturePaymentToInvoiceUsingCreditCardRequest {

	clsCredentials objCredentials;
	clsCaseCreditCard objCaseCreditCard;
	clsFuturePayments objClsFuturePayment;
	/**
	 * This is a primitive, so it prints true or false; the boxed payflowID prints null when it is
	 * unset.
	 */
	boolean isCreditCardUpdated;
	clsCase objCase;
	Integer payflowID;
	clsInvoices objInvoice;
	List<clsInvoiceItems> arrayOfInvoiceItems;
	clsPayment objPayment;
	List<clsPayment> arrayOfPayments ;

	public takeFuturePaymentToInvoiceUsingCreditCardRequest(
			clsCredentials objCredentials,
			clsCaseCreditCard objCaseCreditCard,
			clsFuturePayments objClsFuturePayment, boolean isCreditCardUpdated,
			clsCase objCase, Integer payflowID, clsInvoices objInvoice,
			List<clsInvoiceItems> arrayOfInvoiceItems, clsPayment objPayment,
			List<clsPayment> arrayOfPayments) {
		super();
		this.objCredentials = objCredentials;
		this.objCaseCreditCard = objCaseCreditCard;
		this.objClsFuturePayment = objClsFuturePayment;
		this.isCreditCardUpdated = isCreditCardUpdated;
		this.objCase = objCase;
		this.payflowID = payflowID;
		this.objInvoice = objInvoice;
		this.arrayOfInvoiceItems = arrayOfInvoiceItems;
		this.objPayment = objPayment;
		this.arrayOfPayments = arrayOfPayments;
	}

	/**
	 * Both lists must be non-null, since the for-each loops dereference them; an empty list yields
	 * an empty wrapper element such as <arrayOfPayments></arrayOfPayments>.
	 */
	public String getRequestXml() {

		String arrayOfInvoiceItemsXML = "";
		for (clsInvoiceItems objInvoiceitems : arrayOfInvoiceItems) {
			arrayOfInvoiceItemsXML += objInvoiceitems.getXml();
		}
		String arrayOfPaymentsXML = "";
		// The loop variable shadows the objPayment field only inside the loop; the single payment
		// field is still used later for the element placed before arrayOfPayments.
		for (clsPayment objPayment : arrayOfPayments) {
			arrayOfPaymentsXML += objPayment.getXml();
		}

		return "<objTakeFuturePaymentToInvoiceUsingCreditCardRequest>"
				+ objCredentials.getXml()
				+ objCaseCreditCard.getXML()
				+ objClsFuturePayment.getXml()
				+ "<isCreditCardUpdated>"
				+ isCreditCardUpdated
				+ "</isCreditCardUpdated>"
				+ objCase.getXml()
				+ "<payflowID>"
				+ payflowID
				+ "</payflowID>"
				+ objInvoice.getXml()
				+ "<arrayOfInvoiceItems>"
				+ arrayOfInvoiceItemsXML
				+ "</arrayOfInvoiceItems>"
				+ objPayment.getXml()
				+ "<arrayOfPayments>"
				+ arrayOfPaymentsXML
				+ "</arrayOfPayments>"
				+ "</objTakeFuturePaymentToInvoiceUsingCreditCardRequest>";
	}
}
