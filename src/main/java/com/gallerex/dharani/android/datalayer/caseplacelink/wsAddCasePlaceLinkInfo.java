/*
 * Sends an add-link request to the addCasePlaceLinkInfo service and turns the JSON reply into an
 * addCasePlaceLinkInfoResponse. The request XML goes through
 * WebServiceCall.getResponseWithWSRequest, the reply's objError becomes a clsError, and for error
 * codes 1 or 2 the returned link IDs and timestamps are copied into two parallel arrays. Each
 * failure path still returns a response rather than throwing: code 10000 with a timeout message,
 * or code 0 with a service message for a null reply or any other exception.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddCasePlaceLinkInfo 
{
	
	public addCasePlaceLinkInfoResponse addCasePlaceLinkToServer(addCasePlaceLinkInfoRequest objRequest) {
		clsError objError;
		addCasePlaceLinkInfoResponse objResponse;

		try {
			

			String ServerResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getXmlString(),
					"addCasePlaceLinkInfo", false);

			if (ServerResponse != null) {

				JSONObject objResponseJO = new JSONObject(ServerResponse);

				JSONObject objErrorJO = objResponseJO.getJSONObject("objError");

				objError = new clsError(
						objErrorJO.getInt("errorCode"),
						objErrorJO.getString("errorDescription"),
						objErrorJO
								.getBoolean("recordsComplete"));

				
				int[] intCasePlaceCaseLinkIDs = null;
				String[] strcasePlacelinkUpdatedTimestamps = null;
				 
				// Only codes 1 and 2 read the ID list; for any other code both arrays stay null.
				if(objError.errorCode == 1 || objError.errorCode == 2){
										
					JSONArray jsonArray = objResponseJO
							.getJSONArray("objCasePlaceLinkIDsArray");
					
					if (jsonArray != null) {

						// Both arrays take the reply array's length so index i in each describes
						// the same JSON entry, e.g. entry 0 {casePlaceLinkID:5,
						// casePlaceLinkUpdatedTimestamp:t} fills ids[0]=5 and timestamps[0]=t.
						intCasePlaceCaseLinkIDs = new int[jsonArray
								.length()];
						strcasePlacelinkUpdatedTimestamps = new String[jsonArray
								.length()];

						
						for (int i = 0; i < jsonArray.length(); i++) {

							intCasePlaceCaseLinkIDs[i] = jsonArray
									.getJSONObject(i).getInt("casePlaceLinkID");
							
							strcasePlacelinkUpdatedTimestamps[i] = jsonArray.getJSONObject(i)
									.getString("casePlaceLinkUpdatedTimestamp");
						}
					}
					
				}				
					
				objResponse = new addCasePlaceLinkInfoResponse(objError,
												intCasePlaceCaseLinkIDs,strcasePlacelinkUpdatedTimestamps);

			} else {
				objError = new clsError(
						0,
						SharedVariables.globalContext
								.getString(R.string.RespInService),
						true);

				objResponse = new addCasePlaceLinkInfoResponse(
						objError, null, null);
			}
		} catch (SocketTimeoutException e) {
			objError = new clsError(
					10000,
					SharedVariables.globalContext
							.getString(R.string.connectiontimedout),
					true);

			objResponse = new addCasePlaceLinkInfoResponse(objError, null,
					null);
			

		} catch (Exception e) {

			// A missing key or malformed JSON lands here, so a partly parsed reply is dropped and
			// reported as code 0.
			objError = new clsError(
					0,
					SharedVariables.globalContext
							.getString(R.string.RespInService),
					true);

			objResponse = new addCasePlaceLinkInfoResponse(objError, null,
					null);

			e.printStackTrace();
		}

		return objResponse;
	}
}
