/*
 * Builds the XML body that wsUpdateCaseTags sends: the credentials' XML, then each case tag's own
 * getXml output concatenated in list order inside arrayOfCaseTags.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateCaseTagsRequest
{

	public clsCredentials objCredentials;
	public List<clsCaseTags> arrayOfCaseTags;

	public updateCaseTagsRequest(clsCredentials objCredentials,List<clsCaseTags> arrayOfCaseTags)
	{
		this.objCredentials=objCredentials;
		this.arrayOfCaseTags=arrayOfCaseTags;
	}
	
	public String getRequestXml()
	{
		String caseTagsArray="";
		
		
		// Walks indexes 0 to size-1; an empty list produces an empty
		// <arrayOfCaseTags></arrayOfCaseTags> element.
		for(int i=0;i<=arrayOfCaseTags.size()-1;i++)
		{
		
			caseTagsArray =caseTagsArray + arrayOfCaseTags.get(i).getXml();

		}

		// Credentials come before the tag array inside the updateCaseTagsReqObj root element.
		String xmlString="<updateCaseTagsReqObj>"+
		objCredentials.getXml()+
			"<arrayOfCaseTags>"+
		caseTagsArray +
		"</arrayOfCaseTags></updateCaseTagsReqObj>";

		// credentials are left out of the log
		Log.e("updatecasetags","caseTagsArray xmlString is:"+"<arrayOfCaseTags>"+caseTagsArray+"</arrayOfCaseTags>");
		return xmlString;
	}

}
