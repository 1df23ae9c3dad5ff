/*
 * Plain bean holding one TBLENTITYSTATUS row. clsEntityStatusDao fills it from a database cursor,
 * and getEntityStatusResponse fills it from a server JSON object. Fields are boxed, so a NULL
 * column or an absent value stays null.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus;

import java.util.Date;

public class clsEntityStatus {

    /**
     * Local table key (_id); a value of null or 0 leaves it for SQLite to assign on insert.
     */
    private Long id;
    /**
     * Status ID that DLEntityStatusDBOperations uses for lookups; it is separate from id.
     */
    private Integer entityStatusID;
    private String entityStatusDescription;
    private java.util.Date entityStatusAddedTimestamp;
    private java.util.Date entityStatusUpdatedTimestamp;
    
    
	public clsEntityStatus() {
	}


	public clsEntityStatus(Long id) {
		this.id = id;
	}


	/**
	 * The argument order matches the DAO's column order, which readEntity relies on when it builds
	 * an entity from a cursor.
	 */
	public clsEntityStatus(Long id, Integer entityStatusID, String entityStatusDescription,
			Date entityStatusAddedTimestamp, Date entityStatusUpdatedTimestamp) {
		this.id = id;
		this.entityStatusID = entityStatusID;
		this.entityStatusDescription = entityStatusDescription;
		this.entityStatusAddedTimestamp = entityStatusAddedTimestamp;
		this.entityStatusUpdatedTimestamp = entityStatusUpdatedTimestamp;
	}


	public Date getEntityStatusAddedTimestamp() {
		return entityStatusAddedTimestamp;
	}


	public String getEntityStatusDescription() {
		return entityStatusDescription;
	}


	public Integer getEntityStatusID() {
		return entityStatusID;
	}


	public Date getEntityStatusUpdatedTimestamp() {
		return entityStatusUpdatedTimestamp;
	}


	public Long getId() {
		return id;
	}


	public void setEntityStatusAddedTimestamp(Date entityStatusAddedTimestamp) {
		this.entityStatusAddedTimestamp = entityStatusAddedTimestamp;
	}


	public void setEntityStatusDescription(String entityStatusDescription) {
		this.entityStatusDescription = entityStatusDescription;
	}


	public void setEntityStatusID(Integer entityStatusID) {
		this.entityStatusID = entityStatusID;
	}


	public void setEntityStatusUpdatedTimestamp(Date entityStatusUpdatedTimestamp) {
		this.entityStatusUpdatedTimestamp = entityStatusUpdatedTimestamp;
	}


	public void setId(Long id) {
		this.id = id;
	}


	/**
	 * clsEntityStatusDao.bindValues prints this text each time it binds an entity.
	 */
	@Override
	public String toString() {
		return "clsEntityStatus [id=" + id + ", entityStatusID=" + entityStatusID + ", entityStatusDescription="
				+ entityStatusDescription + ", entityStatusAddedTimestamp=" + entityStatusAddedTimestamp
				+ ", entityStatusUpdatedTimestamp=" + entityStatusUpdatedTimestamp + "]";
	}


    
    
}
