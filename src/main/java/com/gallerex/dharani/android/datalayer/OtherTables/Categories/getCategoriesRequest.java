/*
 * Builds the XML body of the get-categories service request from the caller's credentials and the
 * last database update timestamp.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.Categories;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCategoriesRequest {

	public String lastDataBaseUpdatedTimestamp;
	public clsCredentials objCredentials;
	
	public getCategoriesRequest(String lastDataBaseUpdatedTimestamp,clsCredentials objCredentials)
	{
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
		this.objCredentials = objCredentials;
	}
	
	public String getXml()
	{
		// Values are concatenated unescaped; objCredentials must be non-null, and a null timestamp
		// is written as the text null.
		String requestXml = "<objGetCategoriesRequest>"+this.objCredentials.getXml()+"<lastDataBaseUpdatedTimestamp>"+this.lastDataBaseUpdatedTimestamp+"</lastDataBaseUpdatedTimestamp></objGetCategoriesRequest>";
		return requestXml;
	}
}
