/*
 * Sends the XML from deleteFileRequest to the deleteCaseFile web service and unpacks the JSON
 * reply into a deleteFileResponse. Once the reply parses, a response is built for every server
 * code, not only for success. The ID and timestamp arrays are filled only for codes 1 and 2, and
 * only when fileID_TSArray is present. Timeouts map to code 10000 and other exceptions to code 0,
 * with both arrays null.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsDeleteFile {

	public deleteFileResponse deleteFileToServer(deleteFileRequest request)
	{
	    deleteFileResponse response;

	    try {
	    	String returnString = WebServiceCall.getResponseWithWSRequest(request.getRequestXml(), "deleteCaseFile", false);

            JSONObject obj = new JSONObject(returnString);

	        	JSONObject error = obj.getJSONObject("objError");
	            
	            int intErrorCode = error.getInt("errorCode");
	           	String strErrDesc = error.getString("errorDescription");
	            boolean boolRecords = error.getBoolean("recordsComplete");
	            
	            int[] fileIDSdeletedArray = null;
	            String[] fileUpdatedtimestampArray = null;

                JSONArray fileIDTSArray = null;
	            if(intErrorCode == 1 || intErrorCode == 2){

                    // optJSONArray returns null instead of throwing when the key is absent or is
                    // not an array. A success reply without the array therefore leaves both arrays
                    // null rather than failing.
                    fileIDTSArray = obj.optJSONArray("fileID_TSArray");
                    if (fileIDTSArray != null) {
                        fileIDSdeletedArray = new int[fileIDTSArray.length()];
                        fileUpdatedtimestampArray = new String[fileIDTSArray.length()];

                        // Each entry fills the same index of both arrays. For example, a reply
                        // with two entries gives two arrays of length 2, with slot 0 holding the
                        // first entry's FileID and its fileUpdatedTimestamp.
                        for (int i = 0; i < fileIDTSArray.length(); i++) {
                            fileIDSdeletedArray[i] = fileIDTSArray.getJSONObject(i).getInt("FileID");
                            fileUpdatedtimestampArray[i] = fileIDTSArray.getJSONObject(i).getString("fileUpdatedTimestamp");
                        }
                    }
	            }
	            
	            response = new deleteFileResponse(fileIDSdeletedArray,fileUpdatedtimestampArray, new clsError(intErrorCode,strErrDesc,boolRecords));
	    	
	    } catch (SocketTimeoutException e) {
	    	response = new deleteFileResponse(null,null, new clsError(10000,SharedVariables.globalContext.getString(R.string.errortextRequestTimedOut),true));
	    } catch (Exception e) {
	    	response = new deleteFileResponse(null,null,new clsError(0,SharedVariables.globalContext.getString(R.string.errortextUnableConnect),true));
	    	 e.printStackTrace();
	     }     
			
		 return response;
	}
	
}
