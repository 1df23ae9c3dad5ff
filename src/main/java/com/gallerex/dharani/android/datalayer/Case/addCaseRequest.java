/*
 * Builds the XML body for an add-case request by wrapping the credentials' XML and each case's
 * XML, in list order, inside objAddCaseRequest.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addCaseRequest{

       public clsCredentials objCredentials;
	   public List<clsCase> casesArray;
	 
	 public addCaseRequest(clsCredentials request,List<clsCase> casesList){
		 objCredentials=request;
		 casesArray=casesList;
	 }	
	 
	 public String getRequestXml(){
		 String xml ="";
		 String xmlString = "";
		 // An empty list yields an empty casesArray element; a null list throws
		 // NullPointerException.
		 for(int i=0;i<=casesArray.size()-1;i++){
			  
			 xmlString += casesArray.get(i).getXml();;
		 }
		 xml="<objAddCaseRequest>"+objCredentials.getXml()+"<casesArray>" + xmlString + "</casesArray>" + "</objAddCaseRequest>";
		 System.out.println("xmlString is:"+xmlString);
		return xml;
		 
	 }

}
