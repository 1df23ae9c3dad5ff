/*
 * Holds the authentication result: error object, firm ID, access level ID and employee ID, plus
 * whether cases may be viewed.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsError;

public class authenticateEmployeeResponse {

	public clsError objError;
	public int employeeFirmID;
	public int employeeAccessLevelID;
	public int employeeID;
	public boolean ifUserCanViewCases;

	public authenticateEmployeeResponse(clsError objError, int employeeFirmID, int employeeAccessLevelID, int employeeID, boolean teamMember) {

		this.objError = objError;
		this.employeeFirmID = employeeFirmID;
		this.employeeAccessLevelID = employeeAccessLevelID;
		this.employeeID = employeeID;
		// The constructor parameter teamMember is what fills ifUserCanViewCases.
		this.ifUserCanViewCases = teamMember;
	}
}
