/*
 * Builds the XML body of an employee update request from credentials and an employee record held
 * since construction. getXml writes a root element holding the credentials XML, the employee ID,
 * the access level ID and a nested privileges block of nine flags. wsUpdateEmployee sends the
 * result as the request body. Values are joined through string concatenation, so a null getter
 * result appears as the text null.
 */
package com.gallerex.dharani.android.datalayer.Employee.UpdateEmployee;

import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class updateEmployeeRequest {

	private clsCredentials objCredentials;
	private clsEmployee objClsEmployee;

	/**
	 * Stores both references as given without checks; a null argument only fails later, when
	 * getXml dereferences it.
	 */
	public updateEmployeeRequest(clsCredentials objCredentials2,
			clsEmployee objClsEmployee2) {

		this.objCredentials = objCredentials2;
		this.objClsEmployee = objClsEmployee2;

	}

	// Return the xml string for the attributes
	public String getXml() {
		// Elements are appended in a fixed order: credentials first, then ID, access level, then
		// the privilege flags.
		String updateEmployeeXmlString = "";

		updateEmployeeXmlString = updateEmployeeXmlString
				+ "<objUpdateEmployeeRequest>";
		updateEmployeeXmlString = updateEmployeeXmlString
				+ objCredentials.getXml();
		updateEmployeeXmlString = updateEmployeeXmlString + "<employeeID>"
				+ objClsEmployee.getEmployeeID() + "</employeeID>";

		updateEmployeeXmlString = updateEmployeeXmlString
				+ "<employeeAccessLevelID>"
				+ objClsEmployee.getEmployeAccessLevelID()
				+ "</employeeAccessLevelID>";

		// The privileges block nests canSearch, canReport, canTakePayments, canEditCases,
		// canViewCases, canAccessCalendar, canAccessLeads, isAdmin and isEmployeeAttorney, in that
		// order.
		updateEmployeeXmlString = updateEmployeeXmlString
				+ "<userPrevilagesDict>";
		updateEmployeeXmlString = updateEmployeeXmlString + "<canSearch>"
				+ objClsEmployee.getCanSearch() + "</canSearch>";
		updateEmployeeXmlString = updateEmployeeXmlString + "<canReport>"
				+ objClsEmployee.getCanReport() + "</canReport>";

		updateEmployeeXmlString = updateEmployeeXmlString + "<canTakePayments>"
				+ objClsEmployee.getCanTakePayments() + "</canTakePayments>";
		updateEmployeeXmlString = updateEmployeeXmlString + "<canEditCases>"
				+ objClsEmployee.getCanEditCases() + "</canEditCases>";
		updateEmployeeXmlString = updateEmployeeXmlString + "<canViewCases>"
				+ objClsEmployee.getCanViewCases() + "</canViewCases>";
		updateEmployeeXmlString = updateEmployeeXmlString
				+ "<canAccessCalendar>"
				+ objClsEmployee.getCanAccessCalendar()
				+ "</canAccessCalendar>";
		updateEmployeeXmlString = updateEmployeeXmlString + "<canAccessLeads>"
				+ objClsEmployee.getCanAccessLeads() + "</canAccessLeads>";
		updateEmployeeXmlString = updateEmployeeXmlString + "<isAdmin>"
				+ objClsEmployee.getIsAdmin() + "</isAdmin>";
		updateEmployeeXmlString = updateEmployeeXmlString
				+ "<isEmployeeAttorney>"
				+ objClsEmployee.getIsEmployeeAttorney()
				+ "</isEmployeeAttorney>";
		updateEmployeeXmlString = updateEmployeeXmlString
				+ " </userPrevilagesDict>";
		updateEmployeeXmlString = updateEmployeeXmlString
				+ "</objUpdateEmployeeRequest>";

		return updateEmployeeXmlString;
	}

}
