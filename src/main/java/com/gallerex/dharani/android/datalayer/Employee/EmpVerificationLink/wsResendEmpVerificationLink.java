/*
 * Asks the server to resend an employee's verification link and reduces the JSON reply to its
 * objError block. A timeout or any other exception also clears SharedVariables.syncInProgress and
 * sets doesSyncFailed. A locally built clsError then takes the place of the server error, so a
 * response object is always returned.
 */
package com.gallerex.dharani.android.datalayer.Employee.EmpVerificationLink;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsResendEmpVerificationLink {
	
	public resendEmpVerificationLinkResponse resendEmpVerificationLink(resendEmpVerificationLinkRequest objrequest)
	
	{
		resendEmpVerificationLinkResponse objResponse;
		clsError objError ;
		
		
		try {
			
			String strRequest = objrequest.getXml() ;
			
			String strResponse = WebServiceCall.getResponseWithWSRequest(strRequest, "resendEmpVerificationLink", false);
			
			JSONObject objJsonResponse = new JSONObject(strResponse);
			
			JSONObject objErrorJSON = objJsonResponse.getJSONObject("objError");
			
			objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));
			
			objResponse = new resendEmpVerificationLinkResponse(objError);
		} catch (SocketTimeoutException objSTException) {
        	// These shared sync flags are changed only on failure. A successful reply leaves them
        	// untouched.
        	SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			// Code 10000 is used for timeouts, with a message from an app string resource.
			objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true) ;
			objResponse=new resendEmpVerificationLinkResponse(objError);
		}
		
		catch(Exception objException)
		{
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			// Any other exception, including a missing objError key or malformed JSON, gets code 0
			// and a generic message resource.
			objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true) ;
			objResponse=new resendEmpVerificationLinkResponse(objError);
			objException.printStackTrace() ;
		}
		
		return objResponse;
	}

}
