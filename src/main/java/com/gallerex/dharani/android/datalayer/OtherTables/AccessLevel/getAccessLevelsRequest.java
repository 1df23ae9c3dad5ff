/*
 * Carries the credentials and last-sync timestamp for the getAccessLevels call and turns them into
 * the XML body that wsGetAccessLevels sends.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getAccessLevelsRequest {
	public String lastDataBaseUpdatedTimestamp;
	public clsCredentials objCredentials;

	public getAccessLevelsRequest(String lastDataBaseUpdatedTimestamp,
			clsCredentials objCredentials) {
		super();
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
		this.objCredentials = objCredentials;
	}
	
	/**
	 * The credentials XML comes first, then the timestamp as plain text; a null timestamp is
	 * written as the word null by StringBuilder.
	 */
	public String getXml() {
		StringBuilder retVal = new StringBuilder();

		retVal.append("<objGetAccessLevelsRequest>");
		// Adding user credentials
		retVal.append(this.objCredentials.getXml());

		retVal.append("<lastDataBaseUpdatedTimestamp>").append(
				this.lastDataBaseUpdatedTimestamp)
				.append("</lastDataBaseUpdatedTimestamp>");
		retVal.append("</objGetAccessLevelsRequest>");

		return retVal.toString();
	}

	
}
