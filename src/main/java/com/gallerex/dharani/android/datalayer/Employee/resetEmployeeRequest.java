/*
 * Pairs credentials with one employee ID and renders them as the objResetEmployeeRequest XML body.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class resetEmployeeRequest {

	public clsCredentials objCredentials;
	public int employeeID;

	public resetEmployeeRequest(clsCredentials objCredentials, int employeeID) {
		this.objCredentials = objCredentials;
		this.employeeID = employeeID;
	}

	/**
	 * The credentials XML comes first and the ID second. Because employeeID is a primitive int, it
	 * always appears as plain digits, for example <employeeID>57</employeeID>.
	 */
	public String getXML() {
		String requestXml = "";
		requestXml = "<objResetEmployeeRequest>";
		requestXml += objCredentials.getXml();
		requestXml += "<employeeID>" + employeeID + "</employeeID>";
		requestXml += "</objResetEmployeeRequest>";
		return requestXml;
	}
}
