/*
 * Builds the XML body for the getDataSets web call: the credentials' own XML, then the last
 * database update timestamp, wrapped in an objGetDataSetsRequest element.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.DataSets;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getDataSetsRequest {
	public String lastDataBaseUpdatedTimestamp;
	public clsCredentials objCredentials;

	public getDataSetsRequest(String lastDataBaseUpdatedTimestamp, clsCredentials objCredentials) {
		super();
		this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
		this.objCredentials = objCredentials;
	}
	public String getXml() {
		StringBuilder sb = new StringBuilder();

		sb.append("<objGetDataSetsRequest>");
		sb.append(objCredentials.getXml());
		// The timestamp is concatenated as it is, so a null value appears as the text null.
		sb.append("<lastDataBaseUpdatedTimestamp>"+lastDataBaseUpdatedTimestamp+"</lastDataBaseUpdatedTimestamp>");
		sb.append("</objGetDataSetsRequest>");

		return sb.toString();
	}
}
