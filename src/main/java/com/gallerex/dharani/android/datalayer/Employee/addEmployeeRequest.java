/*
 * Pairs credentials with an employee and joins their XML fragments, in that order, inside the
 * objAddEmployeeRequest root element to form the add-employee request body.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class addEmployeeRequest {

	clsCredentials objCredentials; 
	clsEmployee objEmployee;
	
	public addEmployeeRequest(clsCredentials Credentials, clsEmployee Employee)
	{
		objCredentials = Credentials;
		objEmployee = Employee; 
	}
	
	 public String getAddEmployeeRequestXml()
	 {
		 StringBuilder requestXml = new StringBuilder();
	     requestXml.append("<objAddEmployeeRequest>");
	     requestXml.append(objCredentials.getXml());
	     requestXml.append(objEmployee.getXml());
	     requestXml.append("</objAddEmployeeRequest>");
	     return requestXml.toString();
	 }
	
}
