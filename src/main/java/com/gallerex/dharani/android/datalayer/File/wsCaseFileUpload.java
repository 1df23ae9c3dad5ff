/*
 * Uploads a case file by sending caseFileUploadRequest XML to the CaseFileUpload web service and
 * converts the JSON reply into a caseFileUploadResponse. The response holds the server's file ID,
 * that file's updated timestamp and a clsError. Only codes 1 and 2 in objError read fileID and
 * fileUpdatedTimestamp. A timeout maps to code 10000 and any other exception to code 0, both with
 * localized messages.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsCaseFileUpload {
	public caseFileUploadResponse CaseFileUpload(caseFileUploadRequest request)
	{
		caseFileUploadResponse response = null;
	    String xmlString = "";
	    
	    String fileTimeStamp = null;
		// Boxed so that it stays null until the server's ID is read; the catch blocks pass on
		// whatever value it holds at that point.
		Integer intFileIDonServer = null;
	       
	         xmlString = request.getXML();
	         
	         int intErrorCode;
	         String strErrDesc;
	         boolean boolRecords;

	         try 
	         { 
	        	 String returnString = WebServiceCall.getResponseWithWSRequest(xmlString, "CaseFileUpload", true);

	        	   JSONObject obj = new JSONObject(returnString);
	        	   
	        	   JSONObject error = obj.getJSONObject("objError");
	        	   
	        	   intErrorCode = error.getInt("errorCode");
	        	   strErrDesc =   error.getString("errorDescription");
	        	   boolRecords = error.getBoolean("recordsComplete");
	            
	           clsError errorclass;
	            
	            // Only success codes produce a response; other codes leave it null
	            if(intErrorCode == 1 || intErrorCode == 2)
	              {
	                // getInt throws JSONException if fileID is missing or not numeric, which sends
	                // control to the general catch. If the ID is read but the timestamp lookup
	                // then fails, the error response carries that ID together with a null
	                // timestamp.
	                intFileIDonServer = obj.getInt("fileID");

	                fileTimeStamp = obj.getString("fileUpdatedTimestamp");
	                
	                errorclass = new clsError(intErrorCode,strErrDesc,boolRecords);	
	                
	                response = new caseFileUploadResponse(intFileIDonServer, fileTimeStamp, errorclass);
	                
	              }

	         } catch (SocketTimeoutException e) {
	        	 response = new caseFileUploadResponse(intFileIDonServer, fileTimeStamp, new clsError(10000,SharedVariables.globalContext.getString(R.string.errortextRequestTimedOut),true));
	         } catch (Exception e) {
	        	 e.printStackTrace();
	        	 response = new caseFileUploadResponse(intFileIDonServer, fileTimeStamp, new clsError(0,SharedVariables.globalContext.getString(R.string.errortextUnableConnect),true));
	        	 e.printStackTrace(); 
	         }     
	 	
		 return response;
	}
}
