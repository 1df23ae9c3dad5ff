/*
 * Carries credentials and a case ID for the card lookup and renders them as XML, with the
 * credentials' XML placed before the caseID element.
 */
package com.gallerex.dharani.android.datalayer.CreditCards;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCreditCardsForCaseRequest 
{
	public clsCredentials objCredentials;
	public Integer caseID;

	public getCreditCardsForCaseRequest(clsCredentials _objCredentials, Integer _caseID)
	{
		objCredentials = _objCredentials;
		caseID = _caseID;
	}
	
	public String getXML()
	{
		// A null caseID is concatenated as the text null.
		String xml = "<objGetCreditCardsForCaseRequest>"+objCredentials.getXml()+"<caseID>"+caseID+"</caseID></objGetCreditCardsForCaseRequest>";
		return xml;
	}
	
	
}
