/*
 * Builds the XML body for fetching the template list, which holds nothing but the caller's
 * credentials inside an objGetTemplatesRequest element.
 */
package com.gallerex.dharani.android.datalayer.Templates;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getTemplatesRequest {

	clsCredentials objCredentials;
	
	public getTemplatesRequest(clsCredentials objCredentials)
	{
		this.objCredentials=objCredentials;
	}
	
	public String requestXml()
	{
		String LsRequestXml;
		
		LsRequestXml="<objGetTemplatesRequest>"+
						objCredentials.getXml()+
					"</objGetTemplatesRequest>";
		
		return LsRequestXml;
		
				
	}
	
}
