/*
 * Plain entity for one service type, persisted by clsServiceTypesDao into table TBLSERVICETYPES.
 * It is also filled from the getServiceTypes web reply. All fields use wrapper types, so each one
 * can be null, and the DAO stores a null as SQL NULL.
 */
package com.gallerex.dharani.android.datalayer.ServiceTypes;

import java.util.Date;

public class clsServiceTypes {

    /**
     * Local row key, mapped to the _id column and replaced with the SQLite row id after an insert.
     * It is separate from serviceTypeID, which comes from the server.
     */
    private Long id;
    private Integer serviceTypeID;
    private String serviceTypeName;
    /**
     * Stored as 1 or 0 in an INTEGER column.
     */
    private Boolean isServiceDeleted;
    /**
     * Both timestamps are stored as epoch milliseconds.
     */
    private Date serviceAddedTimestamp;
    private Date serviceUpdatedTimestamp;


    /**
     * Leaves every field null.
     */
    public clsServiceTypes() {
    }

    /**
     * The parameter order matches the column order the DAO reads in readEntity: id, type id, name,
     * deleted flag, added and updated timestamps.
     */
    public clsServiceTypes(Long id, Integer serviceTypeID, String serviceTypeName, Boolean isServiceDeleted, Date serviceAddedTimestamp, Date serviceUpdatedTimestamp) {
        this.id = id;
        this.serviceTypeID = serviceTypeID;
        this.serviceTypeName = serviceTypeName;
        this.isServiceDeleted = isServiceDeleted;
        this.serviceAddedTimestamp = serviceAddedTimestamp;
        this.serviceUpdatedTimestamp = serviceUpdatedTimestamp;
    }

    public Integer getServiceTypeID() {
        return serviceTypeID;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public Boolean getIsServiceDeleted() {
        return isServiceDeleted;
    }

    public Date getServiceAddedTimestamp() {
        return serviceAddedTimestamp;
    }

    public Date getServiceUpdatedTimestamp() {
        return serviceUpdatedTimestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setServiceTypeID(Integer serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public void setIsServiceDeleted(Boolean isServiceDeleted) {
        this.isServiceDeleted = isServiceDeleted;
    }

    public void setServiceAddedTimestamp(Date serviceAddedTimestamp) {
        this.serviceAddedTimestamp = serviceAddedTimestamp;
    }

    public void setServiceUpdatedTimestamp(Date serviceUpdatedTimestamp) {
        this.serviceUpdatedTimestamp = serviceUpdatedTimestamp;
    }
}
