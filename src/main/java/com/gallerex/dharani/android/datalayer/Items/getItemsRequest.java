/*
 * Builds the XML body of a get-items request: the credentials' XML, then the highest item
 * timestamp held on the device and the time the current sync started, wrapped in
 * objGetItemsRequest.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getItemsRequest {

	private clsCredentials objCredentials;
	private String itemsTblHighestTimestamp, currentSyncStartTimestamp;
	
	public getItemsRequest(clsCredentials objCredentials, String itemHighestTimestamp, String currentSyncStartDate) {
		this.objCredentials = objCredentials;
		this.itemsTblHighestTimestamp = itemHighestTimestamp;
		this.currentSyncStartTimestamp = currentSyncStartDate;
	}
	
	
	public String getXml() {
		
		String xml =  "<objGetItemsRequest>"+
                          objCredentials.getXml()+
                          "<itemsTblHighestTimestamp>"+this.itemsTblHighestTimestamp+"</itemsTblHighestTimestamp>"+
						  "<currentSyncStartTimestamp>"+this.currentSyncStartTimestamp+"</currentSyncStartTimestamp>" +
         		      "</objGetItemsRequest>";
		return xml;
	}
}
