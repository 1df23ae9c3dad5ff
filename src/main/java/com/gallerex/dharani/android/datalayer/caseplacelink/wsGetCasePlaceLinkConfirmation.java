/*
 * Asks the getCasePlaceLinkConfirmation service about a link and wraps the reply in a
 * getCasePlaceLinkConfirmationResponse. The request XML is sent via WebServiceCall, the reply's
 * objError becomes a clsError, and for codes 1 or 18 the objCasePersonLink entry is read with
 * optJSONObject, which gives null instead of throwing when the key is absent or not an object. A
 * null reply or exception produces code 0 and a timeout code 10000, each with a message from
 * SharedVariables.globalContext.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsGetCasePlaceLinkConfirmation 
{
	public getCasePlaceLinkConfirmationResponse getCasePlaceLinkConfirmation(getCasePlaceLinkConfirmationRequest objRequest) {
		
		clsError objError;
		getCasePlaceLinkConfirmationResponse objResponse;
		JSONObject jsCasePlaceLink=null;
		
		try {
			
			String ServerResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(),	"getCasePlaceLinkConfirmation", false);

			if (ServerResponse != null) {

				JSONObject objResponseJO = new JSONObject(ServerResponse);

				JSONObject objErrorJO = objResponseJO.getJSONObject("objError");

				objError = new clsError(
						objErrorJO.getInt("errorCode"),
						objErrorJO.getString("errorDescription"),
						objErrorJO.getBoolean("recordsComplete"));

				// For any other code the link stays null.
				if (objError.errorCode == 1 || objError.errorCode == 18) {
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();
					jsCasePlaceLink=objResponseJO.optJSONObject("objCasePersonLink");
				}
					
								
				objResponse = new getCasePlaceLinkConfirmationResponse(objError, jsCasePlaceLink);

			} else {
				objError = new clsError(
						0,
						SharedVariables.globalContext
								.getString(R.string.RespInService),
						true);

				objResponse = new getCasePlaceLinkConfirmationResponse(
						objError, null);
			}
		} catch (SocketTimeoutException e) {
			objError = new clsError(
					10000,
					SharedVariables.globalContext
							.getString(R.string.connectiontimedout),
					true);

			// Passes whatever link had been read before the exception, which is usually null.
			objResponse = new getCasePlaceLinkConfirmationResponse(objError, jsCasePlaceLink);

		} catch (Exception e) {

			objError = new clsError(
					0,
					SharedVariables.globalContext
							.getString(R.string.RespInService),
					true);

			objResponse = new getCasePlaceLinkConfirmationResponse(objError, jsCasePlaceLink);

			e.printStackTrace();
		}
		
		return objResponse;
		
		
		
	}
}
