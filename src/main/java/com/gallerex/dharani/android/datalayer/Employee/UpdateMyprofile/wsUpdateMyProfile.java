/*
 * Sends a profile update to the updateMyProfile web-service operation and maps the JSON reply into
 * an updateMyProfileResponse. Timeouts and all other Exceptions become a response with a clsError
 * and a null dictionary instead of propagating.
 */
package com.gallerex.dharani.android.datalayer.Employee.UpdateMyprofile;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsUpdateMyProfile {

	public updateMyProfileResponse updateV303MyProfile(updateMyProfileRequest updateMyProfileRequest) {
		updateMyProfileResponse objUpdateEmployeeResponse = null;
		String response;
		try {
			// The XML built by the request object is the body; a SocketTimeoutException raised
			// here is handled by the first catch.
			response = WebServiceCall.getResponseWithWSRequest( updateMyProfileRequest.getXml(), "updateMyProfile", false);
			JSONObject jsonObject = new JSONObject(response);
			clsError objError = null;

			// Both keys are optional; a missing objError leaves objError null, which callers can
			// read as no reported error.
			JSONObject objJsonError = jsonObject.optJSONObject("objError");
			JSONObject empID_TSDict = jsonObject.optJSONObject("empID_TSDict");

			// If the error object lacks any of its three fields, getInt, getString or getBoolean
			// throws and the generic catch returns code 0.
			if (objJsonError != null) {
				objError = new clsError(objJsonError.getInt("errorCode"),
						objJsonError.getString("errorDescription"),
						objJsonError.getBoolean("recordsComplete"));
			}

			objUpdateEmployeeResponse = new updateMyProfileResponse(objError,
					empID_TSDict);
		} catch (SocketTimeoutException objSocketTimeoutException) {
			objSocketTimeoutException.printStackTrace();

			// Code 10000 marks a timeout, paired with a string looked up from the global
			// application context.
			clsError objErrorResponse = new clsError(
					10000, SharedVariables.globalContext.getString(2131231060),
					true);

			objUpdateEmployeeResponse = new updateMyProfileResponse(
					objErrorResponse, null);
		} catch (Exception objException) {
			objException.printStackTrace();

			// Code 0 covers every other failure, including a reply that is not valid JSON.
			clsError objErrorResponse = new clsError(
					0, SharedVariables.globalContext.getString(2131231242),
					true);

			objUpdateEmployeeResponse = new updateMyProfileResponse(
					objErrorResponse, null);
		}
		return objUpdateEmployeeResponse;
	}

}
