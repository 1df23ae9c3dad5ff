/*
 * Holds one hours note in two forms: as a tblHoursNotes row, which clsHoursNotesDao binds and
 * reads field by field, and as the XML fragment built by getXml. id is the local SQLite key and
 * stays null until the DAO writes back the row id after insert. hoursNoteID is the value
 * DLHoursNotesDBOperations matches in its lookups, and it is also sent in the XML. hoursSpentSLNO
 * holds the local id of a parent hours-spent row and drives the DAO's to-many query, while
 * notesHourSpentID is the value that goes out in the XML.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

/**
 * Entity mapped to table tblHoursNotes.
 */
public class clsHoursNotes {

	private Long id;
	private Integer hoursNoteID;

	/**
	 * Because this field is primitive it is 0 rather than null when unset, which fits its NOT NULL
	 * column.
	 */
	private long hoursSpentSLNO;

	/**
	 * This field is also primitive and NOT NULL, and getAllUploadPendingHoursNotes skips rows
	 * where it is 0.
	 */
	private long notesHourSpentID;
	private String hoursNote;
	private Integer hoursNoteAddedByEmployeeID;
	private java.util.Date hoursNoteAddedTimestamp;
	private java.util.Date hoursNoteUpdateTimestamp;
	/**
	 * This flag may be null, and a null is stored as SQL NULL, which matches neither eq(true) nor
	 * eq(false) in queries.
	 */
	private Boolean isHoursNoteUploadPending;
	private Boolean isHoursNoteDeleted;

	/**
	 * Leaves every reference field null and both long fields at 0.
	 */
	public clsHoursNotes() {
	}

	/**
	 * The id may be null, as readEntity passes for a NULL column.
	 */
	public clsHoursNotes(Long id, Integer hoursNoteID, long hoursSpentSLNO,
			long notesHourSpentID, String hoursNote,
			Integer hoursNoteAddedByEmployeeID,
			java.util.Date hoursNoteAddedTimestamp,
			java.util.Date hoursNoteUpdateTimestamp,
			Boolean isHoursNoteUploadPending, Boolean isHoursNoteDeleted) {
		this.id = id;
		this.hoursNoteID = hoursNoteID;
		this.hoursSpentSLNO = hoursSpentSLNO;
		this.notesHourSpentID = notesHourSpentID;
		this.hoursNote = hoursNote;
		this.hoursNoteAddedByEmployeeID = hoursNoteAddedByEmployeeID;
		this.hoursNoteAddedTimestamp = hoursNoteAddedTimestamp;
		this.hoursNoteUpdateTimestamp = hoursNoteUpdateTimestamp;
		this.isHoursNoteUploadPending = isHoursNoteUploadPending;
		this.isHoursNoteDeleted = isHoursNoteDeleted;
	}

	public String getHoursNote() {
		return hoursNote;
	}

	public Integer getHoursNoteAddedByEmployeeID() {
		return hoursNoteAddedByEmployeeID;
	}

	public java.util.Date getHoursNoteAddedTimestamp() {
		return hoursNoteAddedTimestamp;
	}

	public Integer getHoursNoteID() {
		return hoursNoteID;
	}

	public java.util.Date getHoursNoteUpdateTimestamp() {
		return hoursNoteUpdateTimestamp;
	}

	public long getHoursSpentSLNO() {
		return hoursSpentSLNO;
	}

	public Long getId() {
		return id;
	}

	public Boolean getIsHoursNoteDeleted() {
		return isHoursNoteDeleted;
	}

	public Boolean getIsHoursNoteUploadPending() {
		return isHoursNoteUploadPending;
	}

	public long getNotesHourSpentID() {
		return notesHourSpentID;
	}

	/**
	 * The note text is XML-escaped; other values are concatenated as is, and null fields appear as the text "null".
	 * hoursSpentSLNO and isHoursNoteUploadPending are local-only and are not sent.
	 */
	public String getXml(){
		String xml = "";
		BLCommonOperations blTemp  = new BLCommonOperations();
		// Both dates are formatted by convertDateToString, so their text format is whatever that
		// method produces.
		xml = "<clsHoursNotes>" + "<hoursNoteID>" + this.hoursNoteID + "</hoursNoteID>" + 
	    "<notesHourSpentID>"+ 
				this.notesHourSpentID +"</notesHourSpentID>" + "<hoursNote>" + escapeXml(this.hoursNote)+ "</hoursNote>" +
				"<isHoursNoteDeleted>"+ this.isHoursNoteDeleted +"</isHoursNoteDeleted>" + 
				"<hoursNoteAddedByEmployeeID>"+ 
				this.hoursNoteAddedByEmployeeID +"</hoursNoteAddedByEmployeeID>"+ 
				"<hoursNoteAddedTimestamp>" + 
				blTemp.convertDateToString(this.hoursNoteAddedTimestamp)+ 
				"</hoursNoteAddedTimestamp>" +"<hoursNoteUpdateTimestamp>" + 
				blTemp.convertDateToString(this.hoursNoteUpdateTimestamp)+ 
				"</hoursNoteUpdateTimestamp>"
		        + "</clsHoursNotes>";
		return xml;
	}

	/**
	 * The ampersand is replaced first so that the entities added by the later replacements are not
	 * escaped a second time. For example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public void setHoursNote(String hoursNote) {
		this.hoursNote = hoursNote;
	}

	public void setHoursNoteAddedByEmployeeID(Integer hoursNoteAddedByEmployeeID) {
		this.hoursNoteAddedByEmployeeID = hoursNoteAddedByEmployeeID;
	}

	public void setHoursNoteAddedTimestamp(
			java.util.Date hoursNoteAddedTimestamp) {
		this.hoursNoteAddedTimestamp = hoursNoteAddedTimestamp;
	}

	public void setHoursNoteID(Integer hoursNoteID) {
		this.hoursNoteID = hoursNoteID;
	}

	public void setHoursNoteUpdateTimestamp(
			java.util.Date hoursNoteUpdateTimestamp) {
		this.hoursNoteUpdateTimestamp = hoursNoteUpdateTimestamp;
	}

	public void setHoursSpentSLNO(long hoursSpentSLNO) {
		this.hoursSpentSLNO = hoursSpentSLNO;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsHoursNoteDeleted(Boolean isHoursNoteDeleted) {
		this.isHoursNoteDeleted = isHoursNoteDeleted;
	}

	public void setIsHoursNoteUploadPending(Boolean isHoursNoteUploadPending) {
		this.isHoursNoteUploadPending = isHoursNoteUploadPending;
	}

	public void setNotesHourSpentID(long notesHourSpentID) {
		this.notesHourSpentID = notesHourSpentID;
	}
}
