/*
 * Sends event updates to the server under the "updateEvent" operation. For codes 1 and 2 it reads
 * back the server's event IDs paired with their update timestamps and splits them into two
 * parallel arrays in the response. On a timeout (code 10000) or any other exception (code 0), both
 * arrays are null.
 */
package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateEvent {

	public updateEventResponse updateEventToServer(updateEventRequest reqObj)

	{
		updateEventResponse  resObj=null;
		 JSONObject jsonObj=null;
		 String responseString=null;
		 JSONObject objErrorJsonObject=null;
		 int[] intEventIDsArray=null;
		 String[] strLastEventUpdatedTimeArray=null;
		 clsError objError=null;
		
		 try{
			 
			 responseString=WebServiceCall.getResponseWithWSRequest(reqObj.getRequestXml(), "updateEvent", false);
			 
			 jsonObj=new JSONObject(responseString);
			 
			 objErrorJsonObject=jsonObj.getJSONObject("objError");
			 objError=new clsError(objErrorJsonObject.getInt("errorCode"),objErrorJsonObject.getString("errorDescription"),objErrorJsonObject.getBoolean("recordsComplete"));
			 
			 if(objError.errorCode==1 || objError.errorCode==2)
				{
				 // getJSONArray throws when eventIDsArray is missing; that lands in the generic
				 // catch and replaces the server's error with code 0.
				 JSONArray jsonArray=jsonObj.getJSONArray("eventIDsArray");
					
				 if(jsonArray!=null)
				 {
				 intEventIDsArray=new int[jsonArray.length()];
				 strLastEventUpdatedTimeArray=new String[jsonArray.length()];
			 
			 // Index i of both arrays comes from the same JSON object: for
			 // [{EventID:7,...},{EventID:9,...}] the ID array is [7,9] and the timestamp array
			 // holds those two objects' timestamps in the same order.
			 for(int i=0;i<jsonArray.length();i++)
			 {
				 intEventIDsArray[i]=jsonArray.getJSONObject(i).getInt("EventID");
				 strLastEventUpdatedTimeArray[i]=jsonArray.getJSONObject(i).getString("eventUpdatedTimestamp");
			 }				
			
				}
				
				}
			 resObj=new updateEventResponse(intEventIDsArray,objError,strLastEventUpdatedTimeArray);
		}
		 catch (SocketTimeoutException e) {
			 objError=new clsError(10000,SharedVariables.globalContext.getString(R.string.connectionTimeOut), true);
			 resObj=new updateEventResponse(null,objError,null);
		}
		catch(Exception e)
		{
			objError=new clsError(0,SharedVariables.globalContext.getString(R.string.somethingWenWrongTokenWebService), true);
			resObj=new updateEventResponse(null,objError,null);
			 e.printStackTrace();
		}
		
		return resObj;
	}
}
