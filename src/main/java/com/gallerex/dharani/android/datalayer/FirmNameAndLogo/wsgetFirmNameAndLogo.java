/*
 * Fetches the firm's details from the web service and turns the JSON reply into a
 * getFirmNameAndLogoResponse. The request XML goes out through WebServiceCall under the
 * getFirmDetails name. The reply's objError block is read first, and firm fields are filled only
 * when its errorCode is 1 and an objFirmDetails object is present. Every path returns a response
 * instead of throwing. A socket timeout gives error 10000 and any other failure gives error 0, and
 * both of these mark the shared sync state as stopped and failed.
 */
package com.gallerex.dharani.android.datalayer.FirmNameAndLogo;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsgetFirmNameAndLogo {
	
	//Read Firm Details
	public getFirmNameAndLogoResponse getFirmNameAndLogo(getFirmNameAndLogoRequest objGetFirmNameAndLogoRequest){
		// These defaults let the catch blocks still build a response. Any fields parsed before a
		// failure are passed along too, because they are locals assigned in place.
		String firmName = "";
		Integer firmID = null;
		String firmAddressLine1 = null;
		String firmAddressLine2 = null;
		String firmCity = null;
		String firmState = null;
		String firmProvince = null;
		String firmCountry = null;
		String firmZip = null;
		JSONArray firmLogo = null;
		try {
			String strPostedXML = objGetFirmNameAndLogoRequest.getXml();
			String strResponse = WebServiceCall.getResponseWithWSRequest(strPostedXML,"getFirmDetails",false);

			//Parse Response
			JSONObject jsonResponse = new JSONObject(strResponse);
			
			JSONObject objErrorJSON = jsonResponse.getJSONObject("objError");
			// getJSONObject and the strict getters throw if objError or any of its three keys is
			// missing, and that lands in the general catch below.
			clsError objError = new clsError(objErrorJSON.getInt("errorCode"),objErrorJSON.getString("errorDescription"),objErrorJSON.getBoolean("recordsComplete"));				
			
			JSONObject objFirmDetails = null;
			
			if (objError != null && objError.errorCode == 1)
			{
				// optJSONObject returns null instead of throwing, so a success reply without
				// details yields "" for the name and null for the other fields.
				objFirmDetails = jsonResponse.optJSONObject("objFirmDetails");
				if (objFirmDetails != null)
				{
					firmName = objFirmDetails.getString("firmName");
					firmLogo = objFirmDetails.optJSONArray("firmLogo");
						
					// Unlike the logo, each of these uses a strict getter. One missing key throws,
					// and the whole reply becomes error 0.
					firmID = objFirmDetails.getInt("firmID");
					firmAddressLine1 = objFirmDetails.getString("firmAddressLine1");
					firmAddressLine2 = objFirmDetails.getString("firmAddressLine2");
					firmCity = objFirmDetails.getString("firmCity");
					firmState = objFirmDetails.getString("firmState");
					firmProvince = objFirmDetails.getString("firmProvince");
					firmCountry = objFirmDetails.getString("firmCountry");
					firmZip = objFirmDetails.getString("firmZip");
				}
			}
	
				return new getFirmNameAndLogoResponse(objError,firmName,firmID,firmAddressLine1,firmAddressLine2,
						firmCity,firmState,firmProvince,firmCountry,firmZip,firmLogo);
		}
		
		catch (SocketTimeoutException ext) {
			ext.printStackTrace();
			clsError objError = new clsError(10000,SharedVariables.globalContext.getString(R.string.text_number_connect_connection_error_caption),true);
			getFirmNameAndLogoResponse response = new getFirmNameAndLogoResponse(objError,firmName,firmID,firmAddressLine1,firmAddressLine2,
					firmCity,firmState,firmProvince,firmCountry,firmZip,firmLogo);
			// Clears syncInProgress and sets doesSyncFailed, the same shared state that the
			// general catch updates.
			SharedVariables.syncInProgress = false;
	    	SharedVariables.doesSyncFailed = true;
			return response;
			
		}
		
		catch(Exception e)
		{
			SharedVariables.syncInProgress = false;
	    	SharedVariables.doesSyncFailed = true;
			e.printStackTrace();
			clsError objError = new clsError(0,SharedVariables.globalContext.getString(R.string.the_operation_could_not_be_completed),true);
			return new getFirmNameAndLogoResponse(objError,firmName,firmID,firmAddressLine1,firmAddressLine2,
					firmCity,firmState,firmProvince,firmCountry,firmZip,firmLogo);
			
		}
	}





}
