/*
 * Sends an update-employee request and maps the JSON reply to an updateEmployeeResponse. The
 * request XML comes from getRequestXm() and goes to the "updateEmployee" operation. A missing
 * objError block gives a null error, while a missing employeeUpdatedTimestamp throws and is
 * handled like any other exception. Timeouts get code 10000 and other failures code 0, each with a
 * null timestamp.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsUpdateEmployee {

	public updateEmployeeResponse updateEmployee(
			updateEmployeeRequest objRequest) {

		updateEmployeeResponse objResponse;
		clsError objError;
		String strEmployeeUpdatedTimestamp = null;

		try {
			
			String strRequest = objRequest.getRequestXm();

			String strResponse = WebServiceCall.getResponseWithWSRequest(
					strRequest, "updateEmployee", false);

			JSONObject objJsonResponse = new JSONObject(strResponse);

			if (objJsonResponse != null) {

				// optJSONObject returns null for a missing or non-object objError, which leaves
				// the error null.
				JSONObject objErrorJSON = objJsonResponse
						.optJSONObject("objError");

				if (objErrorJSON != null) {
					// The parsed error fields are echoed to standard output before the clsError is
					// built.
					System.out.println("Error Code : "
							+ objErrorJSON.getInt("errorCode"));
					System.out.println("Error Description : "
							+ objErrorJSON.getString("errorDescription"));
					System.out.println("Records Complete : "
							+ objErrorJSON.getBoolean("recordsComplete"));
					objError = new clsError(
							objErrorJSON.getInt("errorCode"),
							objErrorJSON.getString("errorDescription"),
							objErrorJSON.getBoolean("recordsComplete"));
				} else
					objError = null;

				// A missing timestamp throws here. The generic handler then discards the server
				// error parsed just above.
				strEmployeeUpdatedTimestamp = objJsonResponse
						.getString("employeeUpdatedTimestamp");

				// The timestamp comes first and the error second, the reverse of
				// resetEmployeeResponse's argument order.
				objResponse = new updateEmployeeResponse(
						strEmployeeUpdatedTimestamp, objError);
			} else {
				objError = new clsError(0,
						SharedVariables.globalContext
								.getString(2131231242),
				true);

				objResponse = new updateEmployeeResponse(null, objError);
			}

		} catch (SocketTimeoutException timeout) {

			timeout.printStackTrace();

			// Code 10000 marks a timeout. The description is taken from an app string resource
			// through the global context.
			objError = new clsError(10000,
					SharedVariables.globalContext
							.getString(2131231060), true);
			
			objResponse = new updateEmployeeResponse(null, objError);

		} catch (Exception objException) {
			objException.printStackTrace();
			// Code 0 with the generic message resource covers malformed JSON and any other
			// exception.
			objError = new clsError(0,
					SharedVariables.globalContext
							.getString(2131231242),
							true);
			objResponse = new updateEmployeeResponse(null, objError);
		}

		return objResponse;
	}

}
