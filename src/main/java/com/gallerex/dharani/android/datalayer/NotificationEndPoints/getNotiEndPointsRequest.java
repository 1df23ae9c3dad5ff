/*
 * Wraps a set of credentials and builds the getNotiEndPoints request body, placing the
 * credentials' XML inside an objGetNotiEndPointsRequest element.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getNotiEndPointsRequest {

	clsCredentials objCredentials;

	public getNotiEndPointsRequest(clsCredentials objCredentials) {
		super();
		this.objCredentials = objCredentials;
	}

	public String getRequestXml() {
		return "<objGetNotiEndPointsRequest>" + objCredentials.getXml()
				+ "</objGetNotiEndPointsRequest>";
	}
}
