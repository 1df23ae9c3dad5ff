/*
 * Wraps credentials and a full clsEmployee into the objUpdateEmployeeRequest XML body for an
 * update call.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class updateEmployeeRequest {

	clsCredentials objCredentials;
	clsEmployee objEmployee;

	public updateEmployeeRequest(clsCredentials objCredentials,
			clsEmployee objEmployee) {
		this.objCredentials = objCredentials;
		this.objEmployee = objEmployee;
	}

	/**
	 * The credentials XML is followed by whatever the employee's getXml produces. Both fields must
	 * be non-null, or the getXml call throws a NullPointerException.
	 */
	public String getRequestXm() {
		String requestXml = "";
		requestXml = "<objUpdateEmployeeRequest>";
		requestXml += objCredentials.getXml();
		requestXml += objEmployee.getXml();
		requestXml += "</objUpdateEmployeeRequest>";
		return requestXml;
	}
}
