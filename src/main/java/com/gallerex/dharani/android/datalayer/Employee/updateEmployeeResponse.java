/*
 * Holds the updated timestamp string and the error object returned by an update-employee call.
 * Both fields are public and set by the constructor.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateEmployeeResponse {

	public updateEmployeeResponse(String employeeUpdatedTimestamp,
			clsError objError) {
		this.employeeUpdatedTimestamp = employeeUpdatedTimestamp;
		this.objError = objError;
	}
	public String employeeUpdatedTimestamp;
	public clsError objError;
}
