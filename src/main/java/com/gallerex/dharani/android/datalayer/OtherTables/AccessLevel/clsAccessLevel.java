/*
 * Plain entity for one row of the access-levels table. It holds a local auto-increment key, the
 * access-level ID sent by the server, display and alternate texts, and added and updated
 * timestamps. clsAccessLevelDao reads and writes these fields by column position, and
 * getAccessLevelsResponse fills them from JSON.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel;

public class clsAccessLevel {

	/**
	 * Local primary key. Null or 0 lets SQLite assign a key on insert, and the DAO then writes
	 * that key back here.
	 */
	private Long id;
	/**
	 * Server-side ID, separate from id; the lookups in DLAccesslevelDBOperations filter on this
	 * field.
	 */
	private Integer accessLevelID;
	private String accessLevelDisplayText;
	private String accessLevelAltText;
	/**
	 * Persisted as epoch milliseconds in an INTEGER column.
	 */
	private java.util.Date accessLevelAddedTimestamp;
	private java.util.Date accessLevelUpdatedTimestamp;

	public clsAccessLevel() {
	}

	/**
	 * The argument order matches columns 0 to 5, in the order readEntity takes them from the
	 * cursor.
	 */
	public clsAccessLevel(Long id, Integer accessLevelID,
			String accessLevelDisplayText, String accessLevelAltText,
			java.util.Date accessLevelAddedTimestamp,
			java.util.Date accessLevelUpdatedTimestamp) {
		this.id = id;
		this.accessLevelID = accessLevelID;
		this.accessLevelDisplayText = accessLevelDisplayText;
		this.accessLevelAltText = accessLevelAltText;
		this.accessLevelAddedTimestamp = accessLevelAddedTimestamp;
		this.accessLevelUpdatedTimestamp = accessLevelUpdatedTimestamp;
	}

	public java.util.Date getAccessLevelAddedTimestamp() {
		return accessLevelAddedTimestamp;
	}

	public String getAccessLevelAltText() {
		return accessLevelAltText;
	}

	public String getAccessLevelDisplayText() {
		return accessLevelDisplayText;
	}

	public Integer getAccessLevelID() {
		return accessLevelID;
	}

	public java.util.Date getAccessLevelUpdatedTimestamp() {
		return accessLevelUpdatedTimestamp;
	}

	public Long getId() {
		return id;
	}

	public void setAccessLevelAddedTimestamp(
			java.util.Date accessLevelAddedTimestamp) {
		this.accessLevelAddedTimestamp = accessLevelAddedTimestamp;
	}

	public void setAccessLevelAltText(String accessLevelAltText) {
		this.accessLevelAltText = accessLevelAltText;
	}

	public void setAccessLevelDisplayText(String accessLevelDisplayText) {
		this.accessLevelDisplayText = accessLevelDisplayText;
	}

	public void setAccessLevelID(Integer accessLevelID) {
		this.accessLevelID = accessLevelID;
	}

	public void setAccessLevelUpdatedTimestamp(
			java.util.Date accessLevelUpdatedTimestamp) {
		this.accessLevelUpdatedTimestamp = accessLevelUpdatedTimestamp;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Includes every field, including null ones, which print as "null".
		return "clsAccessLevel [id=" + id + ", accessLevelID="
				+ accessLevelID + ", accessLevelDisplayText="
				+ accessLevelDisplayText + ", accessLevelAltText="
				+ accessLevelAltText + ", accessLevelAddedTimestamp="
				+ accessLevelAddedTimestamp + ", accessLevelUpdatedTimestamp="
				+ accessLevelUpdatedTimestamp + "]";
	}

}
