/*
 * Holds one attorney assignment as a local database row and as a payload for the server.
 * clsAttorneyAssignmentDao maps each field to a column of tblV1AttorneyAssignments, and attaches
 * its session through __setDaoSession when it loads or inserts the entity. getXml renders a subset
 * of the fields for updateAttorneyAssignmentRequest. The Parcelable methods carry the entity
 * between Android components: writeToParcel and readFromParcel must handle the same fields in the
 * same order.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.io.Serializable;

public class clsAttorneyAssignment  implements  Parcelable,Serializable {

    /**
     * Local SQLite row key. It stays null until the DAO inserts the row, and then
     * updateKeyAfterInsert copies the assigned row id back here.
     */
    private Long id;
    /**
     * Separate from id and stored in its own column. getXml sends this identifier to the server,
     * never the local id.
     */
    private Integer attorneyAssignmentID;
    private Integer attorneyAssignmentCaseID;
    /**
     * Not-null value.
     */
    private long attorneyAssignmentCaseSLNO;
    private Integer attorneyAssignmentCreatedByEmployeeID;
    private Integer attorneyAssignmentEmployeeID;
    /**
     * Stored as 1 or 0. The case query in the DAO returns only rows where this is false.
     */
    private Boolean isAttorneyAssignmentDeleted;
    /**
     * Kept in the database and in the parcel, but getXml leaves it out of the upload XML.
     */
    private Boolean isAttorneyAssignmentUploadPending;
    /**
     * Both timestamps are stored as epoch milliseconds. The updated timestamp sets the
     * newest-first order of the DAO's case query.
     */
    private java.util.Date attorneyAssignmentAddedTimestamp;
    private java.util.Date attorneyAssignmentUpdatedTimestamp;

    /** Used to resolve relations */
    private DaoSession daoSession;

    /** Used for active entity operations. */
    private clsAttorneyAssignmentDao myDao;

    /**
     * Leaves every boxed field null and attorneyAssignmentCaseSLNO at 0, so callers set fields
     * through the setters before inserting.
     */
    public clsAttorneyAssignment() {
    }

    /**
     * Reached through CREATOR when Android rebuilds the object from a Parcel.
     */
    public clsAttorneyAssignment(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Takes its arguments in the table's column order, which is how readEntity in the DAO fills
     * them from a cursor row.
     */
    public clsAttorneyAssignment(Long id, Integer attorneyAssignmentID, Integer attorneyAssignmentCaseID, long attorneyAssignmentCaseSLNO, Integer attorneyAssignmentCreatedByEmployeeID, Integer attorneyAssignmentEmployeeID, Boolean isAttorneyAssignmentDeleted, Boolean isAttorneyAssignmentUploadPending, java.util.Date attorneyAssignmentAddedTimestamp, java.util.Date attorneyAssignmentUpdatedTimestamp) {
        this.id = id;
        this.attorneyAssignmentID = attorneyAssignmentID;
        this.attorneyAssignmentCaseID = attorneyAssignmentCaseID;
        this.attorneyAssignmentCaseSLNO = attorneyAssignmentCaseSLNO;
        this.attorneyAssignmentCreatedByEmployeeID = attorneyAssignmentCreatedByEmployeeID;
        this.attorneyAssignmentEmployeeID = attorneyAssignmentEmployeeID;
        this.isAttorneyAssignmentDeleted = isAttorneyAssignmentDeleted;
        this.isAttorneyAssignmentUploadPending = isAttorneyAssignmentUploadPending;
        this.attorneyAssignmentAddedTimestamp = attorneyAssignmentAddedTimestamp;
        this.attorneyAssignmentUpdatedTimestamp = attorneyAssignmentUpdatedTimestamp;
    }

	/** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears the cached DAO, so the two fields always change
        // together.
        myDao = daoSession != null ? daoSession.getClsAttorneyAssignmentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAttorneyAssignmentID() {
        return attorneyAssignmentID;
    }

    public void setAttorneyAssignmentID(Integer attorneyAssignmentID) {
        this.attorneyAssignmentID = attorneyAssignmentID;
    }

    public Integer getAttorneyAssignmentCaseID() {
        return attorneyAssignmentCaseID;
    }

    public void setAttorneyAssignmentCaseID(Integer attorneyAssignmentCaseID) {
        this.attorneyAssignmentCaseID = attorneyAssignmentCaseID;
    }

    /**
     * Not-null value.
     */
    public long getAttorneyAssignmentCaseSLNO() {
        return attorneyAssignmentCaseSLNO;
    }

    public void setAttorneyAssignmentCaseSLNO(long attorneyAssignmentCaseSLNO) {
        this.attorneyAssignmentCaseSLNO = attorneyAssignmentCaseSLNO;
    }

    public Integer getAttorneyAssignmentCreatedByEmployeeID() {
        return attorneyAssignmentCreatedByEmployeeID;
    }

    public void setAttorneyAssignmentCreatedByEmployeeID(Integer attorneyAssignmentCreatedByEmployeeID) {
        this.attorneyAssignmentCreatedByEmployeeID = attorneyAssignmentCreatedByEmployeeID;
    }

    public Integer getAttorneyAssignmentEmployeeID() {
        return attorneyAssignmentEmployeeID;
    }

    public void setAttorneyAssignmentEmployeeID(Integer attorneyAssignmentEmployeeID) {
        this.attorneyAssignmentEmployeeID = attorneyAssignmentEmployeeID;
    }

    public Boolean getIsAttorneyAssignmentDeleted() {
        return isAttorneyAssignmentDeleted;
    }

    public void setIsAttorneyAssignmentDeleted(Boolean isAttorneyAssignmentDeleted) {
        this.isAttorneyAssignmentDeleted = isAttorneyAssignmentDeleted;
    }

    public Boolean getIsAttorneyAssignmentUploadPending() {
        return isAttorneyAssignmentUploadPending;
    }

    public void setIsAttorneyAssignmentUploadPending(Boolean isAttorneyAssignmentUploadPending) {
        this.isAttorneyAssignmentUploadPending = isAttorneyAssignmentUploadPending;
    }

    public java.util.Date getAttorneyAssignmentAddedTimestamp() {
        return attorneyAssignmentAddedTimestamp;
    }

    public void setAttorneyAssignmentAddedTimestamp(java.util.Date attorneyAssignmentAddedTimestamp) {
        this.attorneyAssignmentAddedTimestamp = attorneyAssignmentAddedTimestamp;
    }

    public java.util.Date getAttorneyAssignmentUpdatedTimestamp() {
        return attorneyAssignmentUpdatedTimestamp;
    }

    public void setAttorneyAssignmentUpdatedTimestamp(java.util.Date attorneyAssignmentUpdatedTimestamp) {
        this.attorneyAssignmentUpdatedTimestamp = attorneyAssignmentUpdatedTimestamp;
    }

    /**
     * Builds the element by string concatenation, with no XML escaping. The upload request wraps
     * one such element per assignment inside its array tag.
     */
    public String getXml() {
        String elementName = "clsAttorneyAssignment";
        BLCommonOperations objBlCommonOperations = new BLCommonOperations();
        String strAttorneyAssignmentEmployeeID="";
        if (getAttorneyAssignmentEmployeeID() == (null)) {
            strAttorneyAssignmentEmployeeID = "<"+"attorneyAssignmentEmployeeID"+">" + this.getAttorneyAssignmentEmployeeID() + "</"+"attorneyAssignmentEmployeeID"+">";
        } else {
            strAttorneyAssignmentEmployeeID = "<"+"attorneyAssignmentEmployeeID"+">" + this.getAttorneyAssignmentEmployeeID() + "</"+"attorneyAssignmentEmployeeID"+">";
        }
        // The date-to-string format comes from BLCommonOperations, so the server sees whatever
        // format that helper produces.
        String AttorneyAssignmentAddedTimestamp=objBlCommonOperations.convertDateToString(this.getAttorneyAssignmentAddedTimestamp());
        String AttorneyAssignmentUpdatedTimestamp=objBlCommonOperations.convertDateToString(this.getAttorneyAssignmentUpdatedTimestamp());
        // A null conversion result becomes an empty string, so the tag is empty instead of
        // containing the text "null".
        if(AttorneyAssignmentAddedTimestamp==null){
            AttorneyAssignmentAddedTimestamp="";
        }
        if(AttorneyAssignmentUpdatedTimestamp==null){
            AttorneyAssignmentUpdatedTimestamp="";
        }
        String xmlString = "";
        // Boxed fields are concatenated directly, so a null value is written as the word null. For
        // example, a null attorneyAssignmentCaseID gives
        // <attorneyAssignmentCaseID>null</attorneyAssignmentCaseID>. attorneyAssignmentCaseSLNO
        // and the upload-pending flag are not included.
        xmlString = "<" + elementName
                + ">"
                + "<attorneyAssignmentID>" + this.getAttorneyAssignmentID() + "</attorneyAssignmentID>"
                + "<attorneyAssignmentCaseID>" + this.getAttorneyAssignmentCaseID() + "</attorneyAssignmentCaseID>"
                + "<attorneyAssignmentCreatedByEmployeeID>" + this.getAttorneyAssignmentCreatedByEmployeeID() + "</attorneyAssignmentCreatedByEmployeeID>"
                + strAttorneyAssignmentEmployeeID
                + "<isAttorneyAssignmentDeleted>" + this.getIsAttorneyAssignmentDeleted() + "</isAttorneyAssignmentDeleted>"
                + "<attorneyAssignmentAddedTimestamp>" + AttorneyAssignmentAddedTimestamp + "</attorneyAssignmentAddedTimestamp>"
                + "<attorneyAssignmentUpdatedTimestamp>" + AttorneyAssignmentUpdatedTimestamp + "</attorneyAssignmentUpdatedTimestamp>"
                + "</"
                + elementName
                + ">";
        return xmlString;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Moving or adding a field on only one
     * side shifts every later value, for example reading a timestamp string where a flag string is
     * expected.
     */
    private void readFromParcel(Parcel in) {
        BLCommonOperations objBlCommonOperations = new BLCommonOperations();
        id = in.readLong();
        attorneyAssignmentID = in.readInt();
        attorneyAssignmentCaseID = in.readInt();
        attorneyAssignmentCaseSLNO = in.readLong();
        attorneyAssignmentCreatedByEmployeeID = in.readInt();
        attorneyAssignmentEmployeeID = in.readInt();
        // parseBoolean returns true only for "true", ignoring case. Any other string, including
        // "null" from a null flag, becomes false, so a null flag comes back as false after a round
        // trip.
        isAttorneyAssignmentDeleted = Boolean.parseBoolean(in.readString());
        isAttorneyAssignmentUploadPending = Boolean.parseBoolean(in.readString());
        // The timestamp strings are turned back into dates by the same helper that wrote them in
        // writeToParcel.
        attorneyAssignmentAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        attorneyAssignmentUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());

    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must remain public,
     * static and named CREATOR.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public clsAttorneyAssignment createFromParcel(Parcel source) {
            return new clsAttorneyAssignment(source);
        }

        @Override
        public clsAttorneyAssignment[] newArray(int size) {
            return new clsAttorneyAssignment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BLCommonOperations objBlCommonOperations = new BLCommonOperations();
        // The write order here is the contract that readFromParcel depends on: id, the two IDs,
        // SLNO, the two employee IDs, the two flags as strings, then the two timestamps.
        dest.writeLong(id);
        dest.writeInt(attorneyAssignmentID);
        dest.writeInt(attorneyAssignmentCaseID);
        dest.writeLong(attorneyAssignmentCaseSLNO);
        dest.writeInt(attorneyAssignmentCreatedByEmployeeID);
        dest.writeInt(attorneyAssignmentEmployeeID);
        // Concatenating with an empty string turns the Boolean into "true", "false" or "null",
        // which readFromParcel parses back.
        dest.writeString(""+isAttorneyAssignmentDeleted);
        dest.writeString(""+isAttorneyAssignmentUploadPending);
        dest.writeString(objBlCommonOperations.convertDateToString(attorneyAssignmentAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(attorneyAssignmentUpdatedTimestamp));
    }
}
