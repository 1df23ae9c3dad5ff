/*
 * Builds the XML body of an add-case-tags request from the credentials and the case tags given at
 * construction.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addCaseTagsRequest {
	public List<clsCaseTags> arrayOfCaseTags;
	public clsCredentials objCredentials;
	
	public addCaseTagsRequest(clsCredentials objCredentials,List<clsCaseTags> arrayOfCaseTags){
		this.objCredentials=objCredentials;
		this.arrayOfCaseTags=arrayOfCaseTags;
	}
	/**
	 * Puts the credentials element first, then each case tag's XML in list order inside
	 * arrayOfCaseTags; an empty list gives an empty arrayOfCaseTags element and a null list
	 * throws.
	 */
	public String getRequestXml(){
		String caseTagArray="";
		String xmlString="";
		
		for(int i=0;i<=arrayOfCaseTags.size()-1;i++){
			caseTagArray+=arrayOfCaseTags.get(i).getXml();
		}
		xmlString="<addCaseTagsReqObj>"+objCredentials.getXml()+"<arrayOfCaseTags>"+caseTagArray+"</arrayOfCaseTags></addCaseTagsReqObj>";
		Log.d("addCaseTagsRequest", "caseTagArray count is:"+arrayOfCaseTags.size());
		return xmlString;
	}
}
