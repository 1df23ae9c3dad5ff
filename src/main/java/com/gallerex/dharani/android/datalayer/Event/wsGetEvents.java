/*
 * Fetches events from the server: the request's XML is sent under the "getEvents" operation, the
 * JSON reply's objError becomes a clsError, and the event array is kept only on success. Timeouts
 * and other exceptions become error objects, so callers read the outcome from the response rather
 * than from an exception.
 */
package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetEvents {

	public getEventsResponse getEventsFromServer(getEventsRequest reqObj)

	{
		getEventsResponse  resObj=null;
		 JSONObject jsonObj=null;
		 String responseString=null;
		 JSONObject objErrorJsonObject=null;
		 clsError objError=null;
		 JSONArray jsonArray=null;
		 
		 try{
			 
			 responseString=WebServiceCall.getResponseWithWSRequest(reqObj.getRequestXml(), "getEvents", false);
			 
			 jsonObj=new JSONObject(responseString);
			 
			 objErrorJsonObject=jsonObj.getJSONObject("objError");
			 objError=new clsError(objErrorJsonObject.getInt("errorCode"),objErrorJsonObject.getString("errorDescription"),objErrorJsonObject.getBoolean("recordsComplete"));
			 
			 if(objError.errorCode==1)
				{
				 // optJSONArray gives null rather than throwing when eventArray is absent, so a
				 // success reply without events yields a null array.
				 jsonArray=jsonObj.optJSONArray("eventArray");
				}
			 resObj=new getEventsResponse(jsonArray,objError);
			
		}
		 catch (SocketTimeoutException e) {
			 // Code 10000 marks a timeout; any other exception below gets code 0.
			 objError=new clsError(10000,SharedVariables.globalContext.getString(R.string.connectionTimeOut), true);
			 resObj=new getEventsResponse(jsonArray, objError);
			 
		}
		catch(Exception e)
		{
			objError=new clsError(0,SharedVariables.globalContext.getString(R.string.somethingWenWrongTokenWebService), true);	
			resObj=new getEventsResponse(jsonArray, objError);
			 e.printStackTrace();
		}
		
		return resObj;
	}
}
