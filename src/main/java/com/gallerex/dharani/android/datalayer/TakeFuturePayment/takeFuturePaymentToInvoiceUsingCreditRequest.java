/*
 * Gathers credentials, a future payment, a list of credits, a case, an invoice with its items, a
 * payment and a list of payments, and serialises them into the XML body for applying a future
 * payment to an invoice using credit. getXML first joins each element's own XML for the three
 * lists, then assembles the outer element with each list inside its own wrapper;
 * wsTakeFuturePaymentToInvoiceUsingCredit sends the result.
 */
package com.gallerex.dharani.android.datalayer.TakeFuturePayment;

import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class takeFuturePaymentToInvoiceUsingCreditRequest {

	clsCredentials objCredentials;
	clsFuturePayments objClsFuturePayment;
	List<clsCredit> arrayOfCreditObjects;
	clsCase objCase;
	clsInvoices objInvoice;
	List<clsInvoiceItems> arrayOfInvoiceItems;
	clsPayment objPayment;
	List<clsPayment> arrayOfPayments ;

	public takeFuturePaymentToInvoiceUsingCreditRequest(
			clsCredentials objCredentials,
			clsFuturePayments objClsFuturePayment,
			List<clsCredit> arrayOfCreditObjects, clsCase objCase,
			clsInvoices objInvoice, List<clsInvoiceItems> arrayOfInvoiceItems,
			clsPayment objPayment, List<clsPayment> arrayOfPayments) {
		super();
		this.objCredentials = objCredentials;
		this.objClsFuturePayment = objClsFuturePayment;
		this.arrayOfCreditObjects = arrayOfCreditObjects;
		this.objCase = objCase;
		this.objInvoice = objInvoice;
		this.arrayOfInvoiceItems = arrayOfInvoiceItems;
		this.objPayment = objPayment;
		this.arrayOfPayments = arrayOfPayments;
	}

	/**
	 * Every list field must be non-null because the loops iterate over them directly; an empty
	 * list gives an empty wrapper, for example <arrayOfCreditObjects></arrayOfCreditObjects>.
	 */
	public String getXML() {
		String arrayOfCreditObjectsXML = "";
		for (clsCredit objCredit : arrayOfCreditObjects) {
			arrayOfCreditObjectsXML += objCredit.getXml();
		}
		
		String arrayOfInvoiceItemsXML = "";
		for (clsInvoiceItems objInvoiceitems : arrayOfInvoiceItems) {
			arrayOfInvoiceItemsXML += objInvoiceitems.getXml();
		}
		String arrayOfPaymentsXML = "";
		// This shadows the objPayment field only inside the loop; the field's own XML is emitted
		// separately, just before arrayOfPayments.
		for (clsPayment objPayment : arrayOfPayments) {
			arrayOfPaymentsXML += objPayment.getXml();
		}

		// The output order is credentials, future payment, credits, case, invoice, invoice items,
		// the single payment, then the payments.
		return "<objTakeFuturePaymentToInvoiceUsingCreditRequest>"
				+ objCredentials.getXml()
				+ objClsFuturePayment.getXml()
				+ "<arrayOfCreditObjects>"
				+ arrayOfCreditObjectsXML
				+ "</arrayOfCreditObjects>"
				+ objCase.getXml()
				+ objInvoice.getXml()
				+ "<arrayOfInvoiceItems>"
				+ arrayOfInvoiceItemsXML
				+ "</arrayOfInvoiceItems>"
				+ objPayment.getXml()
				+ "<arrayOfPayments>"
				+ arrayOfPaymentsXML
				+ "</arrayOfPayments>"
				+ "</objTakeFuturePaymentToInvoiceUsingCreditRequest>";
	}

}
