/*
 * Carries credentials and a card ID for the delete call and renders them as XML, with the
 * credentials' own XML placed ahead of the ID element.
 */
package com.gallerex.dharani.android.datalayer.CreditCards;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class deleteCreditCardRequest 
{
	public clsCredentials objCredentials;
	public Integer creditCardID;

	public deleteCreditCardRequest(clsCredentials _objCredentials, Integer _creditCardID)
	{
		objCredentials = _objCredentials;
		creditCardID = _creditCardID;
	}
	
	public String getXml()
	{
		// The ID is concatenated as is, so a null ID is sent as the text null.
		String xml = "<objDeleteCaseCreditCardRequest>"+objCredentials.getXml()+"<caseCreditCardID>"+creditCardID+"</caseCreditCardID></objDeleteCaseCreditCardRequest>";
		return xml;
	}
	
	
}
