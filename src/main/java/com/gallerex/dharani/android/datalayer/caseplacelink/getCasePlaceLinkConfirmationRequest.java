/*
 * Wraps the credentials and one case place link into a single XML request: the credentials' XML,
 * then the link's confirmation XML, inside an objCasePlaceLinkConfirmationRequest root. Both
 * public fields must be non-null before getRequestXml runs, or it throws NullPointerException.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCasePlaceLinkConfirmationRequest {

	public static final String TAG = "getCsePlacLinkConfmReq";
	public clsCredentials objClsCredentials;
	public clsCasePlaceLink objCasePlaceLink;

	public getCasePlaceLinkConfirmationRequest(clsCredentials objClsCredentials, clsCasePlaceLink objCasePlaceLink) {
		this.objClsCredentials = objClsCredentials;
		this.objCasePlaceLink = objCasePlaceLink;
	}

	/**
	 * Builds the confirmation request xml from the credentials and the case place link.
	 */
	public String getRequestXml() {
		String linkXmlStr = objCasePlaceLink.getConfirmationXml();
		String requestXmlStr = "<objCasePlaceLinkConfirmationRequest>"+objClsCredentials.getXml()+linkXmlStr + "</objCasePlaceLinkConfirmationRequest>";
		Log.e(TAG, "objCasePlaceLinkConfirmationRequest requestXmlStr" + linkXmlStr);
		return requestXmlStr;
	}
}
