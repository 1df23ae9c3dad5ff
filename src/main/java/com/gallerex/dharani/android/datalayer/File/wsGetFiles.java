/*
 * Fetches file data from the getFiles web service using getFilesRequest XML and returns the
 * reply's filesArray as raw JSON inside a getFilesResponse. Only code 1 reads the array; every
 * other code returns it as null alongside the server's error details. A timeout yields code 10000
 * and any other exception yields code 0.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetFiles 
{
	
	public getFilesResponse getFilesFromServer(getFilesRequest request)
	{
	    getFilesResponse response;

        JSONArray filesjArr = null;

	     {
	         try
             {
	        	String returnString = WebServiceCall.getResponseWithWSRequest(request.getRequestXml(), "getFiles", false);

                    JSONObject obj = new JSONObject(returnString);
	               JSONObject error = obj.getJSONObject("objError");

	               int intErrorCode = error.getInt("errorCode");
	               String strErrDesc   = error.getString("errorDescription");
	               Boolean boolRecords = error.getBoolean("recordsComplete");
	            
	            // Code 2 is not treated as success here, unlike the delete and case-file calls, so
	            // the files array is read only for code 1.
	            if(intErrorCode == 1){
                	filesjArr = obj.optJSONArray("filesArray");
                }

	            response = new getFilesResponse(filesjArr, new clsError(intErrorCode, strErrDesc, boolRecords));
	            
	         } catch (SocketTimeoutException e) {
	        	 // filesjArr is assigned only after the network call and the error fields have
	        	 // been read, so a timeout always passes null here.
	        	 response = new getFilesResponse(filesjArr,new clsError(10000,SharedVariables.globalContext.getString(R.string.errortextRequestTimedOut),true));
	         } catch (Exception e) {
	        	 response = new getFilesResponse(filesjArr,new clsError(0,SharedVariables.globalContext.getString(R.string.errortextUnableConnect),true));
	        	 e.printStackTrace(); 
	         }     
	         
	     }
	     
	     return response;
	}
	

}
