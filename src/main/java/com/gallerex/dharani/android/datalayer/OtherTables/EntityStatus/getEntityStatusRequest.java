/*
 * Builds the XML body for the getEntityStatus web service call. One objGetEntityStatusRequest
 * element wraps the credentials' own XML, followed by the timestamp of the last database update.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getEntityStatusRequest {
	
	public getEntityStatusRequest(String lastDataBaseUpdatedTimestamp,
			clsCredentials objCredentials) {
		super();
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
		this.objCredentials = objCredentials;
	}
	public  String lastDataBaseUpdatedTimestamp;
	public  clsCredentials objCredentials;
	
	/**
	 * objCredentials must be non-null. Values are appended as they are, so a null timestamp is
	 * written as the text "null".
	 */
	public String getXml()
	{
		StringBuilder requestBuilderForEntity= new StringBuilder();
		
		requestBuilderForEntity.append("<objGetEntityStatusRequest>");
	
		requestBuilderForEntity.append(objCredentials.getXml());
		
		requestBuilderForEntity.append("<lastDataBaseUpdatedTimestamp>").append(lastDataBaseUpdatedTimestamp).append("</lastDataBaseUpdatedTimestamp>");
			
		
		requestBuilderForEntity.append("</objGetEntityStatusRequest>");
		
		return requestBuilderForEntity.toString();
	

	}

}
