/*
 * Sends a getCasePlaceLinkInfoRequest's XML to the getCasePlaceLinkInfo service and returns the
 * parsed error with the objCasePlaceLinkArray array. The array is read only for error code 1, via
 * optJSONArray, so a missing key gives null rather than an exception. Null replies and general
 * exceptions return code 0, timeouts return code 10000, in both cases with a message string from
 * SharedVariables.globalContext.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCasePlaceLinkInfo 
{
public getCasePlaceLinkInfoResponse getCasePlaceLinkFromServer(getCasePlaceLinkInfoRequest objRequest) {
		
		clsError objError;
		getCasePlaceLinkInfoResponse objResponse;
		JSONArray jsArrCasePlaceLink = null;
		
		try {
			
			String ServerResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(),	"getCasePlaceLinkInfo", false);

			if (ServerResponse != null) {

				// The JSONObject constructor throws on malformed text, which the general catch
				// turns into code 0.
				JSONObject objResponseJO = new JSONObject(ServerResponse);

				JSONObject objErrorJO = objResponseJO.getJSONObject("objError");

				objError = new clsError(
						objErrorJO.getInt("errorCode"),
						objErrorJO.getString("errorDescription"),
						objErrorJO.getBoolean("recordsComplete"));

				// Any code other than 1 returns a null array, e.g. code 2 returns the error alone.
				if (objError.errorCode == 1) {
					jsArrCasePlaceLink=objResponseJO.optJSONArray("objCasePlaceLinkArray");
				}
					
								
				objResponse = new getCasePlaceLinkInfoResponse(jsArrCasePlaceLink, objError);

			} else {
				objError = new clsError(
						0,
						SharedVariables.globalContext
								.getString(R.string.RespInService),
						true);

				objResponse = new getCasePlaceLinkInfoResponse(
						null, objError);
			}
		} catch (SocketTimeoutException e) {
			objError = new clsError(
					10000,
					SharedVariables.globalContext
							.getString(R.string.connectiontimedout),
					true);

			objResponse = new getCasePlaceLinkInfoResponse(jsArrCasePlaceLink, objError);

		} catch (Exception e) {

			objError = new clsError(
					0,
					SharedVariables.globalContext
							.getString(R.string.RespInService),
					true);

			objResponse = new getCasePlaceLinkInfoResponse(jsArrCasePlaceLink, objError);

			e.printStackTrace();
		}
		
		return objResponse;
		
		
		
	}
}
