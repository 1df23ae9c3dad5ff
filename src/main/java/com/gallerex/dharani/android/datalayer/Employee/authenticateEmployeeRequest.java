/*
 * Pairs credentials with device information for the authentication call. getRequestXml wraps their
 * XML, credentials first, inside the objAuthenticateEmployeeRequest root.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.datalayer.NoticeBoard.clsDeviceInfo;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class authenticateEmployeeRequest {

	private clsCredentials objCredentials;
	private clsDeviceInfo objDeviceInfo;
 
	public authenticateEmployeeRequest(clsCredentials objCredentials,
			clsDeviceInfo objDeviceInfo) {
		this.objCredentials = objCredentials;
		this.objDeviceInfo = objDeviceInfo;
	}
	
	/**
	 * A null credentials or device info object throws NullPointerException when its getXml is
	 * called.
	 */
	public String getRequestXml() {

		StringBuilder requestXml = new StringBuilder();
		requestXml.append("<objAuthenticateEmployeeRequest>");
		requestXml.append(objCredentials.getXml());
		requestXml.append(objDeviceInfo.getXml());
		requestXml.append("</objAuthenticateEmployeeRequest>");
		return requestXml.toString();
	} 
}
