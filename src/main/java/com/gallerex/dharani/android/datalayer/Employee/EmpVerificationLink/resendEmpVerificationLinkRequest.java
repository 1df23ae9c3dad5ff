/*
 * Holds the credentials and employee ID for a resend-verification-link call. getXml() wraps them
 * in a single root element, which wsResendEmpVerificationLink sends to the
 * "resendEmpVerificationLink" operation.
 */
package com.gallerex.dharani.android.datalayer.Employee.EmpVerificationLink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class resendEmpVerificationLinkRequest {
	private clsCredentials objCredentials;
	private Integer employeeID;
	public resendEmpVerificationLinkRequest(clsCredentials objCredentials,
			Integer employeeID) {
		super();
		this.objCredentials = objCredentials;
		this.employeeID = employeeID;
	}
	public String getXml()
	{
		// The credentials fragment is placed first, followed by the employeeID element.
		String strXml="<objResendEmpVerificationLinkRequest>"+objCredentials.getXml()+
				"<employeeID>"+employeeID+"</employeeID></objResendEmpVerificationLinkRequest>";
		return strXml;
	}
}
