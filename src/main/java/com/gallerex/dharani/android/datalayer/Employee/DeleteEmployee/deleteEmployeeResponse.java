/*
 * Carries the result of a delete-employee call: the parsed error/status object and the employee's
 * updated timestamp. wsDeleteEmployee passes null for the timestamp when the call or parsing
 * fails.
 */
package com.gallerex.dharani.android.datalayer.Employee.DeleteEmployee;

import com.gallerex.dharani.android.datalayer.clsError;

public class deleteEmployeeResponse {
	private clsError objError;
	private String employeeUpdatedTimestamp;

	public deleteEmployeeResponse(clsError objError, String employeeUpdatedTimestamp) {
		super();
		this.objError = objError;
		this.employeeUpdatedTimestamp = employeeUpdatedTimestamp;
	}

	public String getEmployeeUpdatedTimestamp() {
		return employeeUpdatedTimestamp;
	}

	public clsError getObjError() {
		return objError;
	}
}
