/*
 * Sends a change-password request to the web service and turns the JSON reply into a
 * changePasswordResponse. The request XML goes to WebServiceCall under the operation name
 * changePassword, and an objError object in the reply becomes a clsError; otherwise the response
 * holds null. No exception leaves the method: a socket timeout gives error code 10000, any other
 * failure code 0, each with text from a string resource.
 */
package com.gallerex.dharani.android.datalayer.Password;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsChangePassword {
	public changePasswordResponse changePassword(changePasswordRequest objchangePasswordRequest)
	{
		try
		{
			String xmlString = objchangePasswordRequest.getXml();
			
			String Response = WebServiceCall.getResponseWithWSRequest(xmlString,"changePassword",false);
			JSONObject json = new JSONObject(Response);
			
			clsError objError=null;
			
			
			if(json!=null)
			{
				JSONObject jResponseObj=json.optJSONObject("objError");
				if(jResponseObj!=null)
				{
					// getInt, getString and getBoolean throw when a key is missing or has the
					// wrong type, which lands in the general catch with code 0.
					objError = new clsError(jResponseObj.getInt("errorCode"),jResponseObj.getString("errorDescription"),jResponseObj.getBoolean("recordsComplete"));
				}
			}
			
			return new changePasswordResponse(objError);
        }
        catch(SocketTimeoutException ex)
        {
        	ex.printStackTrace();
        	clsError objError = new clsError(10000,SharedVariables.globalContext.getString(2131231060),true);
        	return new changePasswordResponse(objError);
        }
        catch (Exception ex) {
           ex.printStackTrace();
           clsError objError = new clsError(0,SharedVariables.globalContext.getString(2131231242),true);
           return new changePasswordResponse(objError); 
        }
	}
}
