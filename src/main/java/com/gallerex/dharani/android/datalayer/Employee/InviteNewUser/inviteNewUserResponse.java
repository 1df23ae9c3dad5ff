/*
 * Carries the result of an invite-users call: the error/status object and the list of employees
 * the server accepted. wsInviteNewUser passes an empty list when the reply held no accepted
 * entries, and null when the call itself failed.
 */
package com.gallerex.dharani.android.datalayer.Employee.InviteNewUser;

import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.List;

public class inviteNewUserResponse {

	private clsError objError;
	private List<clsEmployee> employeesList ;
	public inviteNewUserResponse(clsError objError,
			List<clsEmployee> employeesList) {
		super();
		this.objError = objError;
		this.employeesList = employeesList;
	}
	public List<clsEmployee> getEmployeesList() {
		return employeesList;
	}
	public clsError getObjError() {
		return objError;
	}
	
	
}
