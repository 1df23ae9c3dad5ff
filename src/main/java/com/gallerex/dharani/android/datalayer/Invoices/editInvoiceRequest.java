/*
 * Gathers credentials, an invoice, its items and its payments, and turns them into the single XML
 * body that wsEditInvoice sends for the editInvoice method. The XML is built by concatenating each
 * object's own getXml output in a fixed order inside an objEditInvoiceRequest root.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;

public class editInvoiceRequest {
	
	private clsCredentials objCredentials;
	private clsInvoices objInvoice;
	private ArrayList<clsInvoiceItems>arrayOfInvoiceItems;
	private ArrayList<clsPayment>arrayOfInvoicePayments;
	
	public editInvoiceRequest(
			clsCredentials objCredentials,
			clsInvoices objInvoice,
			ArrayList<clsInvoiceItems>arrayOfInvoiceItems,
			ArrayList<clsPayment>arrayOfInvoicePayments){
		
		this.objCredentials = objCredentials;
		this.objInvoice = objInvoice;
		this.arrayOfInvoiceItems = arrayOfInvoiceItems;
		this.arrayOfInvoicePayments = arrayOfInvoicePayments;
	}
	
	
	/**
	 * The element order is credentials, invoice, item list, then payment list. An empty list still
	 * emits its empty wrapper element, while a null list or a null credentials or invoice object
	 * throws NullPointerException here.
	 */
	public String getXml()
	{
		String xmlString = "<objEditInvoiceRequest>";
		xmlString = xmlString + objCredentials.getXml()+ objInvoice.getXml()+ "<arrayOfInvoiceItems>";
		
		for(int index = 0; index < arrayOfInvoiceItems.size();index++){
			clsInvoiceItems objInvoiceItem = arrayOfInvoiceItems.get(index);
			xmlString = xmlString + objInvoiceItem.getXml();
		}
		xmlString = xmlString + "</arrayOfInvoiceItems><arrayOfInvoicePayments>";
		for(int index = 0; index < arrayOfInvoicePayments.size();index++){
			clsPayment objClsPayment = arrayOfInvoicePayments.get(index);
			xmlString = xmlString + objClsPayment.getXml();
		}
		
		xmlString = xmlString + "</arrayOfInvoicePayments></objEditInvoiceRequest>";
		
		return xmlString;		
	}

}
