/*
 * Carries the add-employee reply: the new employee ID and added timestamp as strings, plus the
 * error object.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsError;

public class addEmployeeResponse {

	public String employeeID; 
	public String employeeAddedTimestamp;
	public clsError objError;
	public addEmployeeResponse(String employeeID, String employeeTimestamp, clsError objError)
	{
		this.employeeID = employeeID; 
		this.employeeAddedTimestamp = employeeTimestamp;
		this.objError = objError; 
	}
}
