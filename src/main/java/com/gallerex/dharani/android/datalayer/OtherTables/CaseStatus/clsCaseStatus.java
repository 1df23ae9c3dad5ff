/*
 * Plain entity for one case status row: a local key, the status number, its display text, and two
 * timestamps. clsCaseStatusDao maps it to tblCaseStatus and builds it from cursors with the
 * five-argument constructor. getCaseStatusResponse fills it from JSON through the id-only
 * constructor and the setters.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus;

import java.util.Date;

public class clsCaseStatus {
	
	/**
	 * SQLite _id key. A value of null or 0 makes the DAO leave the key unbound, so SQLite assigns
	 * one on insert.
	 */
	private Long id;
	/**
	 * Boxed Integer so that a NULL column can map to null instead of 0.
	 */
	private Integer caseStatusID;
	private String caseStatusDisplayText;
	private Date caseStatusAddedTimestamp;
	private Date caseStatusUpdatedTimestamp;
	public clsCaseStatus() 
	{ 
		 
	} 
	/**
	 * Argument order matches columns 0 to 4 as read by clsCaseStatusDao.readEntity.
	 */
	public clsCaseStatus(Long id, Integer caseStatusID,
			String caseStatusDisplayText, Date caseStatusAddedTimestamp,
			Date caseStatusUpdatedTimestamp) {
		super();
		this.id = id;
		this.caseStatusID = caseStatusID;
		this.caseStatusDisplayText = caseStatusDisplayText;
		this.caseStatusAddedTimestamp = caseStatusAddedTimestamp;
		this.caseStatusUpdatedTimestamp = caseStatusUpdatedTimestamp;
	}
	
	
	/**
	 * Used with 0L by getCaseStatusResponse so that the entity is inserted as a new row.
	 */
	public clsCaseStatus(Long id) 
	{
		
		super(); 
		this.id = id; 
	}
	public Date getCaseStatusAddedTimestamp() {
		return caseStatusAddedTimestamp;
	}
	public String getCaseStatusDisplayText() {
		return caseStatusDisplayText;
	}
	public Integer getCaseStatusID() {
		return caseStatusID;
	}
	public Date getCaseStatusUpdatedTimestamp() {
		return caseStatusUpdatedTimestamp;
	}
	public Long getId() {
		return id;
	}
	public void setCaseStatusAddedTimestamp(Date caseStatusAddedTimestamp) {
		this.caseStatusAddedTimestamp = caseStatusAddedTimestamp;
	}
	public void setCaseStatusDisplayText(String caseStatusDisplayText) {
		this.caseStatusDisplayText = caseStatusDisplayText;
	}
	public void setCaseStatusID(Integer caseStatusID) {
		this.caseStatusID = caseStatusID;
	}
	public void setCaseStatusUpdatedTimestamp(Date caseStatusUpdatedTimestamp) {
		this.caseStatusUpdatedTimestamp = caseStatusUpdatedTimestamp;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * The dates print in Date's default text form.
	 */
	@Override
	public String toString() {
		return "clsCaseStatus [id=" + id + ", caseStatusID=" + caseStatusID
				+ ", caseStatusDisplayText=" + caseStatusDisplayText
				+ ", caseStatusAddedTimestamp=" + caseStatusAddedTimestamp
				+ ", caseStatusUpdatedTimestamp=" + caseStatusUpdatedTimestamp
				+ "]";
	}

	

   
	
	
}
