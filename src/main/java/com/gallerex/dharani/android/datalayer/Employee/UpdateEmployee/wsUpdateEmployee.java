/*
 * Sends an employee update to the updateEmployee web-service operation and maps the JSON reply
 * into an updateEmployeeResponse. Any Exception is caught and turned into a response carrying a
 * clsError and a null dictionary, so callers get a response object on every path that ends
 * normally.
 */
package com.gallerex.dharani.android.datalayer.Employee.UpdateEmployee;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsUpdateEmployee {

	public updateEmployeeResponse updateV303Employee(updateEmployeeRequest updateEmployeeRequest) {
		updateEmployeeResponse objUpdateEmployeeResponse = null;
		String response;
		try {
			// A SocketTimeoutException thrown here goes to its own catch below, ahead of the
			// generic one.
			response = WebServiceCall.getResponseWithWSRequest( updateEmployeeRequest.getXml(), "updateEmployee", false);
			JSONObject jsonObject = new JSONObject(response);
			clsError objError = null;

			// optJSONObject yields null for an absent or non-object key, so either value may be
			// null without failing.
			JSONObject objJsonError = jsonObject.optJSONObject("objError");
			JSONObject empID_TSDict = jsonObject.optJSONObject("empID_TSDict");

			if (objJsonError != null) {
				// A missing errorCode, errorDescription or recordsComplete throws JSONException,
				// which falls to the generic catch and yields code 0.
				objError = new clsError(objJsonError.getInt("errorCode"),
						objJsonError.getString("errorDescription"),
						objJsonError.getBoolean("recordsComplete"));
			}

			objUpdateEmployeeResponse = new updateEmployeeResponse(objError,
					empID_TSDict);
		} catch (SocketTimeoutException objSocketTimeoutException) {
			objSocketTimeoutException.printStackTrace();

			// Timeouts map to error code 10000 with a string taken from the global application
			// context.
			clsError objErrorResponse = new clsError(
					10000, SharedVariables.globalContext.getString(2131231060),
					true);

			objUpdateEmployeeResponse = new updateEmployeeResponse(
					objErrorResponse, null);
		} catch (Exception objException) {
			objException.printStackTrace();

			// Any other failure, such as a reply that is not valid JSON, maps to error code 0.
			clsError objErrorResponse = new clsError(
					0, SharedVariables.globalContext.getString(2131231242),
					true);

			objUpdateEmployeeResponse = new updateEmployeeResponse(
					objErrorResponse, null);
		}
		return objUpdateEmployeeResponse;
	}

}
