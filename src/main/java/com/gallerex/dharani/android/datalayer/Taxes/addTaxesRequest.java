/*
 * Holds credentials and a list of taxes and builds the XML body for an add-taxes web-service call.
 */
package com.gallerex.dharani.android.datalayer.Taxes;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addTaxesRequest {
	public clsCredentials objCredentials;
	public List<clsTaxes> arrayOfTaxes;
	
	
	public addTaxesRequest(clsCredentials objClsCredentials_Pam, List<clsTaxes> objClsTaxes_WSRequestPam){
		objCredentials = objClsCredentials_Pam;
		arrayOfTaxes = objClsTaxes_WSRequestPam;	
	}
	
	
	/**
	 * Appends each tax's own XML in list order after the credentials; an empty list gives an empty
	 * taxesArray element.
	 */
	public String getXml(){
		String taxesXMLString = "";
		
		//build the xml for the taxes
		for (int i = 0; i < arrayOfTaxes.size(); i++) {
			taxesXMLString = taxesXMLString +arrayOfTaxes.get(i).getXml();
			
		}
		
		String xml = "<objAddTaxesRequest>" + objCredentials.getXml()+"<taxesArray>"+ taxesXMLString+"</taxesArray></objAddTaxesRequest>";
		return xml;

	}
	
}
