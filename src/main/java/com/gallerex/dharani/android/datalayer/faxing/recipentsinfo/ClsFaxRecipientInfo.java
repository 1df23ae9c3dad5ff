/*
 * Holds one fax recipient row: name and number, the fax request it belongs to, a job ID, a status
 * and notes, and the added and updated timestamps. ClsFaxRecipientInfoDao builds these objects
 * from cursor rows, binds them back into the table, and hands over its DaoSession through
 * __setDaoSession. The object can also pass between Android components as a Parcelable.
 * writeToParcel and readFromParcel must handle the fields in exactly the same order, and the
 * timestamps cross the parcel as strings made by BLCommonOperations.
 */
package com.gallerex.dharani.android.datalayer.faxing.recipentsinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;

public class ClsFaxRecipientInfo implements Parcelable {
    /**
     * Primary key. It may be null before insert; the DAO then stores here the row ID that SQLite
     * assigned.
     */
    private Long faxRecipientID;
    private Long faxRecipientFaxRequestID;
    private String faxRecipientPageCountDeductedPlanID;
    private String faxRecipientName;
    private String faxRecipientNumber;
    private Integer faxRecipientAPIJobID;
    private Integer faxRecipientStatus;
    private String faxRecipientStatusNotes;
    private Date faxRecipientAddedTimestamp;
    private Date faxRecipientUpdatedTimestamp;
    /**
     * Created by the field initializer, which runs before any constructor body, so it is ready
     * when the Parcel constructor calls readFromParcel.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient ClsFaxRecipientInfoDao myDao;

    /**
     * Required by the Parcelable contract to rebuild instances. Each createFromParcel call reads
     * one object through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClsFaxRecipientInfo createFromParcel(Parcel in) {
            return new ClsFaxRecipientInfo(in);
        }

        @Override
        public ClsFaxRecipientInfo[] newArray(int size) {
            return new ClsFaxRecipientInfo[size];
        }
    };

    /**
     * Leaves every data field null, to be filled through the setters.
     */
    public ClsFaxRecipientInfo() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them, so the Parcel must be positioned at the
     * start of such a record.
     */
    public ClsFaxRecipientInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Used by ClsFaxRecipientInfoDao.readEntity. Its argument order matches table columns 0 to 9.
     */
    public ClsFaxRecipientInfo(Long faxRecipientID,
                               Long faxRecipientFaxRequestID, String faxRecipientPageCountDeductedPlanID,
                               String faxRecipientName, String faxRecipientNumber, Integer faxRecipientAPIJobID,
                               Integer faxRecipientStatus, String faxRecipientStatusNotes,
                               Date faxRecipientAddedTimestamp, Date faxRecipientUpdatedTimestamp) {
        this.faxRecipientID = faxRecipientID;
        this.faxRecipientFaxRequestID = faxRecipientFaxRequestID;
        this.faxRecipientPageCountDeductedPlanID = faxRecipientPageCountDeductedPlanID;
        this.faxRecipientName = faxRecipientName;
        this.faxRecipientNumber = faxRecipientNumber;
        this.faxRecipientAPIJobID = faxRecipientAPIJobID;
        this.faxRecipientStatus = faxRecipientStatus;
        this.faxRecipientStatusNotes = faxRecipientStatusNotes;
        this.faxRecipientAddedTimestamp = faxRecipientAddedTimestamp;
        this.faxRecipientUpdatedTimestamp = faxRecipientUpdatedTimestamp;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null ID, request ID, job ID or status, so insert-ready objects with
        // no ID can be parceled.
        dest.writeValue(faxRecipientID);
        dest.writeValue(faxRecipientFaxRequestID);
        // Strings may be null here: writeString records null and readString returns it as null.
        dest.writeString(faxRecipientPageCountDeductedPlanID);
        dest.writeString(faxRecipientName);
        dest.writeString(faxRecipientNumber);
        dest.writeValue(faxRecipientAPIJobID);
        dest.writeValue(faxRecipientStatus);
        dest.writeString(faxRecipientStatusNotes);
        // Timestamps go out as strings from convertDateToString and come back through
        // convertStringToDate. They return only as precise as that string form.
        dest.writeString(objBlCommonOperations.convertDateToString(faxRecipientAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(faxRecipientUpdatedTimestamp));
    }

    /**
     * Numeric fields come back as written, including null where the database column allowed null.
     */
    private void readFromParcel(Parcel in) {
        // Each read must match the write at the same position; reordering either method shifts
        // every later field.
        faxRecipientID = (Long) in.readValue(Long.class.getClassLoader());
        faxRecipientFaxRequestID = (Long) in.readValue(Long.class.getClassLoader());
        faxRecipientPageCountDeductedPlanID = in.readString();
        faxRecipientName = in.readString();
        faxRecipientNumber = in.readString();
        faxRecipientAPIJobID = (Integer) in.readValue(Integer.class.getClassLoader());
        faxRecipientStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        faxRecipientStatusNotes = in.readString();
        // Reverses the string conversion that writeToParcel applied to the two timestamps.
        faxRecipientAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        faxRecipientUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
    }

    public Integer getFaxRecipientAPIJobID() {
        return this.faxRecipientAPIJobID;
    }

    public Date getFaxRecipientAddedTimestamp() {
        return this.faxRecipientAddedTimestamp;
    }

    public Long getFaxRecipientFaxRequestID() {
        return this.faxRecipientFaxRequestID;
    }

    public Long getFaxRecipientID() {
        return this.faxRecipientID;
    }

    public String getFaxRecipientName() {
        return this.faxRecipientName;
    }

    public String getFaxRecipientNumber() {
        return this.faxRecipientNumber;
    }

    public String getFaxRecipientPageCountDeductedPlanID() {
        return this.faxRecipientPageCountDeductedPlanID;
    }

    public Integer getFaxRecipientStatus() {
        return this.faxRecipientStatus;
    }

    public String getFaxRecipientStatusNotes() {
        return this.faxRecipientStatusNotes;
    }

    public Date getFaxRecipientUpdatedTimestamp() {
        return this.faxRecipientUpdatedTimestamp;
    }

    /**
     * Called by the DAO after an insert, and by readEntity when it reloads into an existing
     * object.
     */
    public void setFaxRecipientID(Long faxRecipientID) {
        this.faxRecipientID = faxRecipientID;
    }

    public void setFaxRecipientFaxRequestID(Long faxRecipientFaxRequestID) {
        this.faxRecipientFaxRequestID = faxRecipientFaxRequestID;
    }

    public void setFaxRecipientPageCountDeductedPlanID(String faxRecipientPageCountDeductedPlanID) {
        this.faxRecipientPageCountDeductedPlanID = faxRecipientPageCountDeductedPlanID;
    }

    public void setFaxRecipientName(String faxRecipientName) {
        this.faxRecipientName = faxRecipientName;
    }

    public void setFaxRecipientNumber(String faxRecipientNumber) {
        this.faxRecipientNumber = faxRecipientNumber;
    }

    public void setFaxRecipientAPIJobID(Integer faxRecipientAPIJobID) {
        this.faxRecipientAPIJobID = faxRecipientAPIJobID;
    }

    public void setFaxRecipientStatus(Integer faxRecipientStatus) {
        this.faxRecipientStatus = faxRecipientStatus;
    }

    public void setFaxRecipientStatusNotes(String faxRecipientStatusNotes) {
        this.faxRecipientStatusNotes = faxRecipientStatusNotes;
    }

    public void setFaxRecipientAddedTimestamp(Date faxRecipientAddedTimestamp) {
        this.faxRecipientAddedTimestamp = faxRecipientAddedTimestamp;
    }

    public void setFaxRecipientUpdatedTimestamp(Date faxRecipientUpdatedTimestamp) {
        this.faxRecipientUpdatedTimestamp = faxRecipientUpdatedTimestamp;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from ClsFaxRecipientInfoDao.attachEntity. A null session also clears myDao.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsFaxRecipientInfoDao() : null;
    }
}
