/*
 * Sends changed case–place links to the updateCasePlaceLinkInfo service and returns an
 * updateCasePlaceLinkInfoResponse. The request's getXmlString() output is posted through
 * WebServiceCall, the raw reply is logged, objError becomes a clsError, and for codes 1 or 2 the
 * reply's link IDs and timestamps fill two parallel arrays. No exception escapes: a timeout gives
 * code 10000, while a null reply or any other failure gives code 0, each with null arrays and a
 * message from SharedVariables.globalContext.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateCasePlaceLinkInfo {

	
	public updateCasePlaceLinkInfoResponse updateCasePlaceLinkToServer(updateCasePlaceLinkInfoRequest objUpRequest) {
		clsError objError;
		updateCasePlaceLinkInfoResponse objResponse;

		try {
			

			String ServerResponse = WebServiceCall.getResponseWithWSRequest(objUpRequest.getXmlString(),
					"updateCasePlaceLinkInfo", false);

			
			// Logs the raw reply, or null, at error level under tag updatCasePlaceLinkInfo before
			// any parsing.
			Log.e("updatCasePlaceLinkInfo", "response:" + ServerResponse);

			if (ServerResponse != null) {

				JSONObject objResponseJO = new JSONObject(ServerResponse);

				JSONObject objErrorJO = objResponseJO.getJSONObject("objError");

				objError = new clsError(
						objErrorJO.getInt("errorCode"),
						objErrorJO.getString("errorDescription"),
						objErrorJO
								.getBoolean("recordsComplete"));

				int[] intCasePlaceCaseLinkIDs = null;
				String[] strcaseLinkUpdatedTimestamps = null;
				 
				// Only codes 1 and 2 read objCasePlaceLinkIDsArray; getJSONArray throws when the
				// key is missing, sending control to the general catch.
				if(objError.errorCode == 1 || objError.errorCode == 2){
										
					JSONArray jsonArray = objResponseJO
							.getJSONArray("objCasePlaceLinkIDsArray");
					
					if (jsonArray != null) {

						// Sizing both arrays from the same length keeps them parallel, e.g. three
						// entries give three IDs and three timestamps in reply order.
						intCasePlaceCaseLinkIDs = new int[jsonArray
								.length()];
						strcaseLinkUpdatedTimestamps = new String[jsonArray
								.length()];

						
						for (int i = 0; i < jsonArray.length(); i++) {

							intCasePlaceCaseLinkIDs[i] = jsonArray
									.getJSONObject(i).getInt("casePlaceLinkID");
							
							strcaseLinkUpdatedTimestamps[i] = jsonArray.getJSONObject(i)
									.getString("casePlaceLinkUpdatedTimestamp");
						}
					}
					
				}				
					
				objResponse = new updateCasePlaceLinkInfoResponse(objError,
												intCasePlaceCaseLinkIDs,strcaseLinkUpdatedTimestamps);

			} else {
				objError = new clsError(
						0,
						SharedVariables.globalContext
								.getString(R.string.RespInService),
						true);

				objResponse = new updateCasePlaceLinkInfoResponse(
						objError, null, null);
			}
		} catch (SocketTimeoutException e) {
			objError = new clsError(
					10000,
					SharedVariables.globalContext
							.getString(R.string.connectiontimedout),
					true);

			objResponse = new updateCasePlaceLinkInfoResponse(objError, null,
					null);
			

		} catch (Exception e) {

			// Malformed JSON or a missing field ends here, so a partly parsed reply is discarded
			// and reported as code 0.
			objError = new clsError(
					0,
					SharedVariables.globalContext
							.getString(R.string.RespInService),
					true);

			objResponse = new updateCasePlaceLinkInfoResponse(objError, null,
					null);

			e.printStackTrace();
		}

		return objResponse;
	}
	
}
