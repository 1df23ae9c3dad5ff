/*
 * Holds credentials and a list of invoices and builds the XML body for an add-invoices call, with
 * the credentials XML followed by each invoice's XML inside an invoicesArray element.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addInvoicesRequest {

	public List<clsInvoices> arrayOfInvoices;
	public clsCredentials objCredentials;

	public addInvoicesRequest(clsCredentials cred, List<clsInvoices> arrayOfInvoices2){
		this.objCredentials = cred;
		this.arrayOfInvoices = arrayOfInvoices2;
	}

	public String getRequestXml(){
		String xmlString = "";
		String objCredentialsString = objCredentials.getXml();
		String arrayOfInvoicesXml="";
		// Appends invoices in list order; an empty list gives an empty invoicesArray element, and
		// a null list throws.
		for(int index =0;index<=arrayOfInvoices.size()-1;index++){
			arrayOfInvoicesXml = arrayOfInvoicesXml+arrayOfInvoices.get(index).getXml();
		}
		xmlString = "<objAddInvoicesRequest>"+objCredentialsString+"<invoicesArray>"+arrayOfInvoicesXml+"</invoicesArray></objAddInvoicesRequest>";
		// credentials are left out of the log
		System.out.println("add Invoices xmlString"+arrayOfInvoicesXml);
		return xmlString;
	}
}
