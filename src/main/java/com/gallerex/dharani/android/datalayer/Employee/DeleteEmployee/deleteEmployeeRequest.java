/*
 * Holds the credentials and employee ID for a delete-employee call and renders them as the XML
 * body that wsDeleteEmployee sends to the "deleteEmployee" operation.
 */
package com.gallerex.dharani.android.datalayer.Employee.DeleteEmployee;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class deleteEmployeeRequest {

	clsCredentials objCredentials;
	Integer employeeID;

	public deleteEmployeeRequest(clsCredentials objCredentials, Integer employeeID) {
		super();
		this.objCredentials = objCredentials;
		this.employeeID = employeeID;
	}

	public String getRequestXML() {
		// The credentials fragment comes from clsCredentials.getXml() and is placed before the
		// employeeID element, inside one root element.
		String strRequestXML = "<objDeleteEmployeeRequest>" + objCredentials.getXml() + "<employeeID>" + employeeID + "</employeeID></objDeleteEmployeeRequest>";
		return strRequestXML;
	}
}
