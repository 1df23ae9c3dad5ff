package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.datalayer.clsCredentials;

/**
 * Builds the XML body for a case file upload. The file content goes in as a string, and the file
 * and credential elements follow it.
 */
public class caseFileUploadRequest {

	String fileByteArray;
	clsFile objFile;
	clsCredentials objCredentials;
	
	public caseFileUploadRequest(String fileByteArray,clsFile objFile, clsCredentials objCredentials)
	{
		this.fileByteArray = fileByteArray;
		this.objFile = objFile;
		this.objCredentials = objCredentials;
	}
	
	
	public String getXML(){
		
		/*
		 * Object has three Parts
		 * 1. fileByteArray - Raw Byte Array of the locally attached file
		 * 2. objFile - File Object of the File
		 * 3. objCredentials - Credentials so that file can be stored from the specific
		 *                      id. 
		 * 				
		 */
		
		String strXml = "";
		// Element order is fixed: the file content first, then the objFile element, then the
		// credentials element, all inside one root element.
		strXml = "<objCaseFileUploadRequest>" +
				 "<fileByteArray>"	+ fileByteArray + "</fileByteArray>" + 
				 objFile.getXml() +						
				 objCredentials.getXml() +				
				"</objCaseFileUploadRequest>";
		return strXml;
	}
}
