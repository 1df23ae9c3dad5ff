/*
 * Sends a reset-employee request and maps the JSON reply to a resetEmployeeResponse holding the
 * error object and the updated timestamp. The objError block is optional here, and its absence
 * gives a null error. A missing timestamp, a timeout or any other exception produces a locally
 * built clsError with a null timestamp.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsResetEmployee {

	public resetEmployeeResponse resetEmployee(resetEmployeeRequest objRequest) {

		resetEmployeeResponse objResponse;
		clsError objError;
		String strEmployeeUpdatedTimestamp = null;

		try {
			
			String strRequest = objRequest.getXML();

			String strResponse = WebServiceCall.getResponseWithWSRequest(
					strRequest, "resetEmployee", false);

			JSONObject objJsonResponse = new JSONObject(strResponse);

			if (objJsonResponse != null) {

				// optJSONObject returns null rather than throwing, so a reply without objError
				// still reaches the timestamp read.
				JSONObject objErrorJSON = objJsonResponse
						.optJSONObject("objError");

				if (objErrorJSON != null) {
					// The three error fields are printed to standard output before being copied
					// into clsError.
					System.out.println("Error Code : " + objErrorJSON.getInt("errorCode"));
					System.out.println("Error Description : " + objErrorJSON.getString("errorDescription"));
					System.out.println("Records Complete : " + objErrorJSON.getBoolean("recordsComplete"));
					objError = new clsError(
							objErrorJSON.getInt("errorCode"),
							objErrorJSON.getString("errorDescription"),
							objErrorJSON.getBoolean("recordsComplete"));
				} else
					objError = null;

				// getString throws when the key is missing. The generic catch then replaces any
				// parsed server error with the code 0 error.
				strEmployeeUpdatedTimestamp = objJsonResponse
						.getString("employeeUpdatedTimestamp");

				objResponse = new resetEmployeeResponse(objError,
						strEmployeeUpdatedTimestamp);
			} else {
				objError = new clsError(0,
						SharedVariables.globalContext
								.getString(2131231242),
						true);

				objResponse = new resetEmployeeResponse(objError, null);
			}

		} catch (SocketTimeoutException timeout) {

			timeout.printStackTrace();

			// Code 10000 marks a timeout, with a message from an app string resource.
			objError = new clsError(10000,
					SharedVariables.globalContext
							.getString(2131231060), true);
			
			objResponse = new resetEmployeeResponse(objError, null);

		} catch (Exception objException) {
			objException.printStackTrace();
			// Code 0 with the generic message resource covers all other exceptions.
			objError = new clsError(0,
					SharedVariables.globalContext
							.getString(2131231242),
							true);
			objResponse = new resetEmployeeResponse(objError, null);
		}

		return objResponse;
	}

}
