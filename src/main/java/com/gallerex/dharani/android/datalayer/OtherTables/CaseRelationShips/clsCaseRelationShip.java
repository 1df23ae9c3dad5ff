/*
 * Plain entity holding one case relationship, both as stored in tblCaseRelationShips and as parsed
 * from the web service reply. It keeps a local autoincrement id separate from the server-assigned
 * caseRelationShipID.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips;

import java.util.Date;

public class clsCaseRelationShip
{
    /**
     * Local SQLite primary key. It is null or 0 before insert and is filled in by
     * clsCaseRelationShipDao.updateKeyAfterInsert.
     */
    private Long id;
    /**
     * Server-side identifier, matched by the lookups in DLCaseRelationshipsDBOperations. It is
     * distinct from id.
     */
    private Integer caseRelationShipID;
    private String caseRelationshipDisplayText;
    /**
     * The DAO persists both timestamps as epoch milliseconds.
     */
    private Date caseRelationShipAddedTimestamp;
    private Date caseRelationShipUpdatedTimestamp;
    //0 means it is a case relationship, 1 means it is a relation ship with a person. 2 means it is a relationship with a place and 3 means it is a relation ship with both. place and person.
    private Integer caseRelationShipType;

    /**
     * Leaves every field null until the setters fill them.
     */
    public clsCaseRelationShip(){}

    /**
     * Argument order is id, server ID, text, type, added, updated. This differs from the field
     * declaration order, and readEntity and getCaseRelationShipsResponse both pass their arguments
     * in this order.
     */
    public clsCaseRelationShip(Long id ,Integer caseRelationShipID, String caseRelationshipDisplayText, Integer caseRelationShipType, Date caseRelationShipAddedTimestamp, Date caseRelationShipUpdatedTimestamp) {
        this.id = id;
        this.caseRelationShipID = caseRelationShipID;
        this.caseRelationshipDisplayText = caseRelationshipDisplayText;
        this.caseRelationShipType = caseRelationShipType;
        this.caseRelationShipAddedTimestamp = caseRelationShipAddedTimestamp;
        this.caseRelationShipUpdatedTimestamp = caseRelationShipUpdatedTimestamp;
    }

    public Date getCaseRelationShipAddedTimestamp() {
        return caseRelationShipAddedTimestamp;
    }

    public Integer getCaseRelationShipID() {
        return caseRelationShipID;
    }

    public Date getCaseRelationShipUpdatedTimestamp() {
        return caseRelationShipUpdatedTimestamp;
    }

    public String getCaseRelationshipDisplayText() {
        return caseRelationshipDisplayText;
    }

    public Integer getCaseRelationshipType()
    {
        return caseRelationShipType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCaseRelationShipID(Integer caseRelationShipID) {
        this.caseRelationShipID = caseRelationShipID;
    }

    public void setCaseRelationshipDisplayText(String caseRelationshipDisplayText) {
        this.caseRelationshipDisplayText = caseRelationshipDisplayText;
    }

    public void setCaseRelationshipType(Integer caseRelationShipType) {
        this.caseRelationShipType = caseRelationShipType;
    }

    public void setCaseRelationShipAddedTimestamp(Date caseRelationShipAddedTimestamp) {
        this.caseRelationShipAddedTimestamp = caseRelationShipAddedTimestamp;
    }

    public void setCaseRelationShipUpdatedTimestamp(Date caseRelationShipUpdatedTimestamp) {
        this.caseRelationShipUpdatedTimestamp = caseRelationShipUpdatedTimestamp;
    }

    /**
     * Lists all six fields with their values. Null fields print as null.
     */
    @Override
    public String toString() {
        return "clsCaseRelationShip [id=" + id + ", caseRelationShipID="
                + caseRelationShipID + ", caseRelationshipDisplayText="
                + caseRelationshipDisplayText
                + ", caseRelationShipAddedTimestamp="
                + caseRelationShipAddedTimestamp
                + ", caseRelationShipUpdatedTimestamp="
                + caseRelationShipUpdatedTimestamp + ", caseRelationshipType=" + caseRelationShipType + "]";
    }


}
