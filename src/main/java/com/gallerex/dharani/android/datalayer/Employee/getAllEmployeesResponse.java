/*
 * Carries the employee JSON array and the error object from a get-all-employees call. Both are
 * public and set only by the constructor.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getAllEmployeesResponse {
	public JSONArray employeesArray;
	public clsError objError;

	public getAllEmployeesResponse(JSONArray employeesArray, clsError objError) {
		this.objError = objError;
		this.employeesArray = employeesArray;
	}
}
