/*
 * Holds the error object and the updated timestamp string returned by a reset-employee call. Both
 * fields are public and set by the constructor.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsError;

public class resetEmployeeResponse {

	public resetEmployeeResponse(clsError objError,
			String employeeUpdatedTimestamp) {
		this.objError = objError;
		this.employeeUpdatedTimestamp = employeeUpdatedTimestamp;
	}

	public clsError objError;
	public String employeeUpdatedTimestamp;

}
