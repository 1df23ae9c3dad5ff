/*
 * Holds credentials and two sync timestamps and turns them into the objGetAllEmployeesRequest XML
 * body for a get-all-employees call.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getAllEmployeesRequest {

	private clsCredentials objCredentials;
	private String employeesTblHighestTimestamp;
	private String currentSyncStartTimestamp;

	public getAllEmployeesRequest(clsCredentials objCredentials,
			String employeesTblHighestTimestamp, String currentSyncStartTimestamp) {
		this.objCredentials = objCredentials;
		this.employeesTblHighestTimestamp = employeesTblHighestTimestamp;
		this.currentSyncStartTimestamp = currentSyncStartTimestamp;
	}

	/**
	 * The elements come out in a fixed order: the credentials' own XML, then the highest
	 * timestamp, then the sync start. Because the string is built by concatenation, a null
	 * timestamp is written as the text "null".
	 */
	public String getRequestXml() {
		String requestXml = "";
		requestXml = "<objGetAllEmployeesRequest>";
		requestXml += objCredentials.getXml();
		requestXml += "<employeesTblHighestTimestamp>" + employeesTblHighestTimestamp + "</employeesTblHighestTimestamp>";
		requestXml += "<currentSyncStartTimestamp>" + currentSyncStartTimestamp + "</currentSyncStartTimestamp>";
		requestXml += "</objGetAllEmployeesRequest>";
		return requestXml;
	}
}
