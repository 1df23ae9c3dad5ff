/*
 * Carries credentials, a record limit and two timestamp strings, and joins them into an
 * objGetPersonAddressRequest XML string. The credentials supply their own XML, and the other
 * values are inserted as given, without escaping.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getPersonAddressesRequest
{
	public clsCredentials objCredentials;
	String lastDataBaseUpdatedTimestamp;
	/**
	 * Sent as recordsMaxCount and set from the constructor's second argument.
	 */
	int maxCountRecords ;
	public String currentSyncStartedTimeFromServer;

	/**
	 * Arguments come as credentials, record limit, last updated timestamp and then sync start
	 * time.
	 */
	public getPersonAddressesRequest(clsCredentials objCredentialsArg,
			int maxCountrRecordsArg,
			String lastDataBaseUpdatedTimestampArg,
			String currentSyncStartedTimeFromServerArg)
	{
		this.objCredentials = objCredentialsArg;
		this.maxCountRecords = maxCountrRecordsArg ;
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestampArg;
		this.currentSyncStartedTimeFromServer = currentSyncStartedTimeFromServerArg;
	}

	/**
	 * A null timestamp is concatenated as the text null, as in lastDataBaseUpdatedTimestamp
	 * holding null.
	 */
	public String getRequestXml()
	{
		String xmlString = "";
		xmlString = "<objGetPersonAddressRequest>"
				+ this.objCredentials.getXml()
				+"<recordsMaxCount>"+maxCountRecords+"</recordsMaxCount>"
				+ "<lastDataBaseUpdatedTimestamp>"
				+ this.lastDataBaseUpdatedTimestamp
				+ "</lastDataBaseUpdatedTimestamp>"
				+ "<currentSyncStartTimestamp>"
				+ this.currentSyncStartedTimeFromServer
				+ "</currentSyncStartTimestamp>"
				+ "</objGetPersonAddressRequest>";
		return xmlString;
	}
}
