/*
 * Builds the XML body that wsGetCaseTags sends to fetch case tags: the credentials' own XML
 * followed by the two timestamp strings, each placed as plain text inside its element.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCaseTagsRequest
{

private clsCredentials objCredentials;
private String caseTagsTblHighestTimestamp;
private String currentSyncStartTimestamp;

public getCaseTagsRequest(clsCredentials objCredentials,String caseTagsTblHighestTimestamp,String currentSyncStartTimestamp)
			{
				this.objCredentials=objCredentials;
				this.caseTagsTblHighestTimestamp=caseTagsTblHighestTimestamp;
				this.currentSyncStartTimestamp=currentSyncStartTimestamp;
			}
	
	public String getRequestXml()
	{
	// Element order is root, credentials, caseTagsTblHighestTimestamp, currentSyncStartTimestamp;
	// a null timestamp becomes the text null through string concatenation.
	String xmlstring="<getCaseTagsRequestObj>" +
	objCredentials.getXml()+
	"<caseTagsTblHighestTimestamp>"+caseTagsTblHighestTimestamp+"</caseTagsTblHighestTimestamp>"+
	"<currentSyncStartTimestamp>"+currentSyncStartTimestamp+"</currentSyncStartTimestamp> "
	+"</getCaseTagsRequestObj>";

		// credentials are left out of the log
		Log.e("getCaseTagsRequest","getCaseTagsRequest xmlString"+"<caseTagsTblHighestTimestamp>"+caseTagsTblHighestTimestamp+"</caseTagsTblHighestTimestamp>"+
	"<currentSyncStartTimestamp>"+currentSyncStartTimestamp+"</currentSyncStartTimestamp>");
	return xmlstring;
	}

}
