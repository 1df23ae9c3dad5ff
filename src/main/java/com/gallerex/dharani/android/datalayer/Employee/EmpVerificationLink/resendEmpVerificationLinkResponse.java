/*
 * Wraps the only result of a resend-verification-link call: the error/status object parsed from
 * the server or built locally on failure.
 */
package com.gallerex.dharani.android.datalayer.Employee.EmpVerificationLink;

import com.gallerex.dharani.android.datalayer.clsError;

public class resendEmpVerificationLinkResponse {

	private clsError objError;
	
	public resendEmpVerificationLinkResponse(clsError objError) {
		super();
		this.objError = objError;
	}

	public clsError getObjError() {
		return objError;
	}
 
}
