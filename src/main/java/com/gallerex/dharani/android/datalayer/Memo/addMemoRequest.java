/*
 * Builds the XML body of an add-memo request: the credentials' XML, then each memo's XML inside
 * memosArray, all wrapped in objAddMemoRequest.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addMemoRequest 
{
	public clsCredentials objCredentials;
	public List<clsMemo> memosArray;
	
	public addMemoRequest(clsCredentials objCredentialsReceived,List<clsMemo> memosArrayReceived)
	{
		objCredentials=objCredentialsReceived;
		memosArray=memosArrayReceived;
	}
	
	/**
	 * Example: memos giving "<a/>" and "<b/>" produce "<objAddMemoRequest>" + credentials +
	 * "<memosArray><a/><b/></memosArray></objAddMemoRequest>". An empty list gives an empty
	 * memosArray element. The memos' XML is also printed to standard output.
	 */
	public String getRequestXml()
	{
		String memosXmlString="";
		for(int i=0;i<=memosArray.size()-1;i++)
		{
			memosXmlString=memosXmlString+memosArray.get(i).getXml();
		}
		String xmlString="<objAddMemoRequest>" +objCredentials.getXml()+"<memosArray>"+memosXmlString+"</memosArray>"+"</objAddMemoRequest>";
		System.out.println("memosArray xmlString is:"+memosXmlString);
		return xmlString;
	}
}
