/*
 * Builds the XML body for uploading a list of attorney assignments: the credentials block,
 * followed by each assignment's own XML inside an attorneyAssignmentArray element.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addAttorneyAssignmentRequest {

	public clsCredentials objCredentials;
	public List<clsAttorneyAssignment> attorneyAssignmentArray;
	
	public addAttorneyAssignmentRequest(clsCredentials objCredentials, List<clsAttorneyAssignment> attorneyAssignmentArray)
	{
		this.objCredentials = objCredentials;
		this.attorneyAssignmentArray = attorneyAssignmentArray;
	}
	
	public  String getRequestXml()
	{
		String xmlString ;

		String attorneyArrayString = "";

		// The bound size()-1 with <= visits every element; an empty list yields an empty
		// attorneyAssignmentArray element, and a null list throws.
		for(int i=0;i<=attorneyAssignmentArray.size()-1;i++)
		{
			attorneyArrayString += attorneyAssignmentArray.get(i).getXml();
		}

		xmlString =   "<objAddAttorneyAssignmentRequest>";
		xmlString += objCredentials.getXml();
		xmlString += "<attorneyAssignmentArray>";
		xmlString += attorneyArrayString;
		xmlString += "</attorneyAssignmentArray>";
		xmlString += "</objAddAttorneyAssignmentRequest>";

		return xmlString;
	}
}
