/*
 * Holds credentials and two sync timestamps and builds the XML body for a get-taxes web-service
 * call.
 */
package com.gallerex.dharani.android.datalayer.Taxes;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getTaxesRequest 
{
	private clsCredentials objCredentials;
	private String taxesTblHighestTimestamp;
	private String currentSyncStartTimestamp;
	
	public getTaxesRequest(clsCredentials objClsCredentials_Pam, String taxesTblHighestTimestamp_Pam, String currentSyncStartTimestamp_Pam)
	{
		objCredentials = objClsCredentials_Pam;
		taxesTblHighestTimestamp = taxesTblHighestTimestamp_Pam;
		currentSyncStartTimestamp = currentSyncStartTimestamp_Pam;
	}
	
	public String getXml()
	{
		
		// Both timestamp strings are placed between their tags as given, so a null one appears as
		// the text "null".
		String xml = "<objGetTaxesRequest>"+objCredentials.getXml()+"<taxesTblHighestTimestamp>" + taxesTblHighestTimestamp +"</taxesTblHighestTimestamp>"
									+"<currentSyncStartTimestamp>" + currentSyncStartTimestamp +"</currentSyncStartTimestamp>" +"</objGetTaxesRequest>";
		
		return xml;
		
	}
}
