/*
 * Tag entity mapped to the tblTags table by clsTagsDao. It holds a local row key, the server tag
 * ID, description, employee ID, a pending-upload flag and two timestamps. DLTagDBOperations reads
 * and writes it through the DAO, and getXml turns one tag into the element that addTagsRequest
 * joins into the upload body.
 */
package com.gallerex.dharani.android.datalayer.tags;

import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

/**
 * Entity for table tblTags.
 */

public class clsTags {

	/**
	 * Local SQLite row key. It is distinct from tagID, is filled in by the DAO after insert, and
	 * is the only field equals compares.
	 */
	private Long id;
	private Integer tagID;
	private String tagDescription;
	private Integer tagAddedByEmployeeID;
	/**
	 * Local flag used to select tags still to upload; getXml does not send it.
	 */
	private Boolean isTagUploadPending;
	private java.util.Date tagAddedTimestamp;
	private java.util.Date tagUpdatedTimestamp;

	public clsTags() {
	}

	public clsTags(Long id, Integer tagID, String tagDescription,
			Integer tagAddedByEmployeeID, Boolean isTagUploadPending,
			java.util.Date tagAddedTimestamp, java.util.Date tagUpdatedTimestamp) {
		this.id = id;
		this.tagID = tagID;
		this.tagDescription = tagDescription;
		this.tagAddedByEmployeeID = tagAddedByEmployeeID;
		this.isTagUploadPending = isTagUploadPending;
		this.tagAddedTimestamp = tagAddedTimestamp;
		this.tagUpdatedTimestamp = tagUpdatedTimestamp;
	}

	/**
	 * Two tags are equal only when they are of exactly the same class and have the same local id,
	 * with two null ids counting as equal; for example, tags with id 5 and different descriptions
	 * are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj != null && obj.getClass() == this.getClass()) {
			Long otherId = ((clsTags) obj).getId();
			if (this.id == null ? otherId == null : this.id.equals(otherId)) {
				retValue = true;
			}
		}
		return retValue;
	}

	public Long getId() {
		return id;
	}

	public Boolean getIsTagUploadPending() {
		return isTagUploadPending;
	}

	public Integer getTagAddedByEmployeeID() {
		return tagAddedByEmployeeID;
	}

	public java.util.Date getTagAddedTimestamp() {
		return tagAddedTimestamp;
	}

	public String getTagDescription() {
		return tagDescription;
	}

	public Integer getTagID() {
		return tagID;
	}

	public java.util.Date getTagUpdatedTimestamp() {
		return tagUpdatedTimestamp;
	}

	/**
	 * Sends every field except id and the pending flag, with dates formatted by
	 * BLCommonOperations.
	 */
	public String getXml() {
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();

		String tempCreatedDateTime = objBLCommonOperations
				.convertDateToString(tagAddedTimestamp);
		String tempModifiedDateTime = objBLCommonOperations
				.convertDateToString(tagUpdatedTimestamp);

		// A null result from the date conversion becomes an empty element instead of the text
		// null.
		if (tempCreatedDateTime == null) {
			tempCreatedDateTime = "";
		}

		if (tempModifiedDateTime == null) {
			tempModifiedDateTime = "";
		}

		// The description is user text, so it is escaped for the XML body
		String escapedDescription = tagDescription == null ? null
				: TextUtils.htmlEncode(tagDescription);

		// String concatenation writes a null tagID, employee ID or description as the literal text
		// null; the description has already been escaped, so "A&B" is sent as "A&amp;B".
		String retString = "<clsTag>" + "<tagID>" + tagID + "</tagID>"
				+ "<tagDescription>" + escapedDescription + "</tagDescription>"
				+ "<tagAddedByEmployeeID>" + tagAddedByEmployeeID
				+ "</tagAddedByEmployeeID>" + "<tagAddedTimestamp>"
				+ tempCreatedDateTime + "</tagAddedTimestamp>"
				+ "<tagUpdatedTimestamp>" + tempModifiedDateTime
				+ "</tagUpdatedTimestamp>" + "</clsTag>";

		return retString;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsTagUploadPending(Boolean isTagUploadPending) {
		this.isTagUploadPending = isTagUploadPending;
	}

	public void setTagID(Integer tagID) {
		this.tagID = tagID;
	}

	public void setTagUpdatedTimestamp(java.util.Date tagUpdatedTimestamp) {
		this.tagUpdatedTimestamp = tagUpdatedTimestamp;
	}

	public void setTagDescription(String tagDescription) {
		this.tagDescription = tagDescription;
	}

	public void setTagAddedByEmployeeID(Integer tagAddedByEmployeeID) {
		this.tagAddedByEmployeeID = tagAddedByEmployeeID;
	}

	public void setTagAddedTimestamp(java.util.Date tagAddedTimestamp) {
		this.tagAddedTimestamp = tagAddedTimestamp;
	}

	@Override
	public String toString() {
		return "clsTags [id=" + id + ", tagID=" + tagID + ", tagDescription="
				+ tagDescription + ", tagAddedByEmployeeID="
				+ tagAddedByEmployeeID + ", isTagUploadPending="
				+ isTagUploadPending + ", tagAddedTimestamp="
				+ tagAddedTimestamp + ", tagUpdatedTimestamp="
				+ tagUpdatedTimestamp + "]";
	}
}
