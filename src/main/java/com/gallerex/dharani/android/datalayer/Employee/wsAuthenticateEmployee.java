/*
 * Sends an authenticate-employee request through WebServiceCall and turns the JSON reply into an
 * authenticateEmployeeResponse holding the firm, access-level and employee IDs and the
 * canViewCases flag. A timeout returns error code 10000 and any other exception returns code 0. In
 * both cases the IDs are zero and the flag is false.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsAuthenticateEmployee {

	public authenticateEmployeeResponse AuthenticateEmployeeInServer(
			authenticateEmployeeRequest objEmployeeRequest) {
		authenticateEmployeeResponse objEmployeeResponse;
		try {

			String employeeResponseXml = WebServiceCall
					.getResponseWithWSRequest(objEmployeeRequest
							.getRequestXml(),
							"authenticateEmployee", false);
			JSONObject jsonResponse = new JSONObject(employeeResponseXml);
			// Unlike the add-employee call, objError is required here. If it is missing,
			// getJSONObject throws and the unknown-error branch runs. recordsComplete is always
			// set to true rather than read from the reply.
			JSONObject jsonError = jsonResponse.getJSONObject("objError");
			clsError objError = new clsError(jsonError.getInt("errorCode"),
					jsonError.getString("errorDescription"), true);
			// The three IDs use getInt and throw if any is missing. canViewCases uses optBoolean,
			// so a missing flag quietly becomes false.
			objEmployeeResponse = new authenticateEmployeeResponse(objError,
					jsonResponse.getInt("employeeFirmID"),
					jsonResponse.getInt("employeeAccessLevelID"),
					jsonResponse.getInt("employeeID"),
					jsonResponse.optBoolean("canViewCases"));

		} catch (SocketTimeoutException exc) {
			clsError objError = new clsError(10000,
					SharedVariables.globalContext.getString(R.string.session_timeout),
					true);
			// A failure is told apart from a success only by the error code, because the IDs are
			// all 0 and canViewCases is false.
			objEmployeeResponse = new authenticateEmployeeResponse(objError, 0,
					0, 0, false);

		} catch (Exception e) {
			clsError objError = new clsError(
					0,
					SharedVariables.globalContext.getString(R.string.unknown_error),
					true);
			objEmployeeResponse = new authenticateEmployeeResponse(objError, 0,
					0, 0, false);
			e.printStackTrace();
		}
		return objEmployeeResponse;
	}
}
