/*
 * Holds the result of a profile update: an error, null when the reply carried none, and the raw
 * empID_TSDict JSON object, which may be null.
 */
package com.gallerex.dharani.android.datalayer.Employee.UpdateMyprofile;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONObject;

public class updateMyProfileResponse {

	private clsError objError;
	private JSONObject empID_TSDict;

	public updateMyProfileResponse(clsError objError2,
			JSONObject empID_TSDict2) {
		this.objError = objError2;
		this.empID_TSDict = empID_TSDict2;
	}

	public JSONObject getEmpID_TSDict() {
		return empID_TSDict;
	}

	public clsError getObjError() {
		return objError;
	}

}
