/*
 * Bundles credentials and a list of invoice items into the XML body of an add-invoice-items
 * request.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addInvoiceItemsRequest {
	public clsCredentials objCredentials;
	public List<clsInvoiceItems> arrayOfInvoiceItems;

	public addInvoiceItemsRequest(clsCredentials objCredentials,
			List<clsInvoiceItems> arrayOfInvoiceItems) {
		this.objCredentials = objCredentials;
		this.arrayOfInvoiceItems = arrayOfInvoiceItems;
	}

	public String getXml() {
		String xml = "";
		// Each item's XML is appended in list order and also printed to standard output. An empty
		// list yields an empty arrayOfInvoiceItems element.
		for (int i = 0; i < arrayOfInvoiceItems.size(); i++) {
			xml += arrayOfInvoiceItems.get(i).getXml();
			System.out
					.println("--=-=-=-=-=-=- req --=-=-=-==-=--=");
			System.out.println(arrayOfInvoiceItems.get(i).getXml());
		}
		xml = "<objAddInvoiceItemsRequest>"
				+ this.objCredentials.getXml()
				+ "<arrayOfInvoiceItems>" + xml
				+ "</arrayOfInvoiceItems></objAddInvoiceItemsRequest>";
		return xml;
	}
}
