/*
 * Sends an add-employee request through WebServiceCall and turns the JSON reply into an
 * addEmployeeResponse. Every path returns a response object rather than throwing. A socket timeout
 * gives error code 10000 with the session-timeout string. Any other exception gives code 0 with
 * the unknown-error string. In both failure cases the ID is null and the timestamp is empty.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsAddEmployee {

	public addEmployeeResponse addEmployee(addEmployeeRequest objRequest) {
		addEmployeeResponse objEmployeeResponse;
		try {
			String employeeResponseJson = WebServiceCall
					.getResponseWithWSRequest(objRequest.getAddEmployeeRequestXml(), "addEmployee", false);
			JSONObject jsonResponse = new JSONObject(employeeResponseJson);
			clsError objerror = null;
			if (jsonResponse != null) {
				// objError is optional in this reply. When it is absent, objerror stays null and
				// the response carries no error.
				if (jsonResponse.optJSONObject("objError") != null) {
					JSONObject jsonError = jsonResponse.optJSONObject("objError");
					objerror = new clsError(jsonError.getInt("errorCode"),
							jsonError.getString("errorDescription"),
							jsonError.getBoolean("recordsComplete"));
				}
				// getString throws a JSONException if employeeID or employeeAddedTimestamp is
				// missing. That exception lands in the generic catch, so the caller sees the
				// unknown-error response.
				objEmployeeResponse = new addEmployeeResponse(
						jsonResponse.getString("employeeID"),
						jsonResponse.getString("employeeAddedTimestamp"), objerror);
			} else {
				objerror = new clsError(
						0,
						SharedVariables.globalContext.getString(R.string.unknown_error),
						true);
				objEmployeeResponse = new addEmployeeResponse(null, "", objerror);
			}

		} catch (SocketTimeoutException exc) {
			exc.printStackTrace();
			// Code 10000 separates a timeout from the code 0 used for every other failure.
			clsError objerror = new clsError(10000,
					SharedVariables.globalContext.getString(R.string.session_timeout),
					true);
			objEmployeeResponse = new addEmployeeResponse(null, "", objerror);

		} catch (Exception e) {
			e.printStackTrace();
			clsError objerror = new clsError(
					0,
					SharedVariables.globalContext.getString(R.string.unknown_error),
					true);
			objEmployeeResponse = new addEmployeeResponse(null, "", objerror);
		}

		return objEmployeeResponse;
	}

}
