/*
 * Builds the XML body for the add-tags web call by wrapping the credentials XML and each tag's own
 * XML in fixed outer elements; wsAddTags sends the returned string.
 */
package com.gallerex.dharani.android.datalayer.tags;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addTagsRequest {

	public clsCredentials objCredentials;
	public List<clsTags> arrayOfTags;

	public addTagsRequest(clsCredentials objCredentials,
			List<clsTags> arrayOfTags) {
		this.objCredentials = objCredentials;
		this.arrayOfTags = arrayOfTags;
	}

	public String getRequestXml() {
		String arrayOfTagsString = "";

		// Tags are appended in list order; an empty list still yields an empty arrayOfTags
		// element.
		for (int i = 0; i <= arrayOfTags.size() - 1; i++) {
			arrayOfTagsString += arrayOfTags.get(i).getXml();
		}

		String xmlString = "<addTagsReqObj>" + this.objCredentials.getXml()
				+ "<arrayOfTags>" + arrayOfTagsString + "</arrayOfTags>"
				+ "</addTagsReqObj>";

		// Credentials are left out of the log
		System.out.println("memosArray xmlString is:" + arrayOfTagsString);
		return xmlString;
	}
}
