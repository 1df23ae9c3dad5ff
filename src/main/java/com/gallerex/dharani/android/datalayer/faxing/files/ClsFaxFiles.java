/*
 * Entity for one row of tblFaxFiles that can also travel between Android components as a
 * Parcelable. ClsFaxFilesDao builds instances through the eleven-argument constructor, reads them
 * through the getters when binding SQL values, and hands each loaded entity its session through
 * __setDaoSession. writeToParcel and readFromParcel must write and read the eleven fields in the
 * same order. The two dates cross the parcel as strings converted by BLCommonOperations rather
 * than as numbers.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

/**
 * Entity mapped to table "tblFaxFiles".
 */
public class ClsFaxFiles implements Parcelable {

    /**
     * Primary key; null until a value is assigned, and the DAO does not fill it in from the
     * insert's row ID.
     */
    private Long faxFileID;
    private Long faxFileFaxRequestID;
    private String faxFileName;
    private String faxFileType;
    private Integer faxFilePagesCount;
    private Integer faxPDFFilePagesCount;
    private String faxFileSize;
    private String faxFileS3Key;
    private Integer faxFileStatus;
    /**
     * Stored in the database as epoch milliseconds but written to a parcel as a formatted string.
     */
    private java.util.Date faxFileAddedTimestamp;
    private java.util.Date faxFileUpdatedTimestamp;

    /**
     * Used only to turn the two timestamps into strings for a parcel and back again.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();

    /**
     * Transient, so neither the session nor its DAO is part of the entity's serialized state; both
     * are set when the DAO attaches the entity.
     */
    private transient DaoSession daoSession;
    private transient ClsFaxFilesDao myDao;

    /**
     * Called by ClsFaxFilesDao.attachEntity; passing null clears both the session and the cached
     * DAO.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsFaxFilesDao() : null;
    }

    /**
     * No-argument constructor that leaves every field null.
     */
    public ClsFaxFiles() {
    }

    /**
     * Used by CREATOR to rebuild an entity from the data written by writeToParcel.
     */
    public ClsFaxFiles(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping or adding a field on
     * only one side shifts every later value.
     */
    private void readFromParcel(Parcel source) {
        // readValue with the wrapper's class loader gives back the boxed Long or Integer, or null
        // when null was written.
        faxFileID = (Long) source.readValue(Long.class.getClassLoader());
        faxFileFaxRequestID = (Long) source.readValue(Long.class.getClassLoader());
        faxFileName = source.readString();
        faxFileType = source.readString();
        faxFilePagesCount = (Integer) source.readValue(Integer.class.getClassLoader());
        faxPDFFilePagesCount = (Integer) source.readValue(Integer.class.getClassLoader());
        faxFileSize = source.readString();
        faxFileS3Key = source.readString();
        faxFileStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        // Converts the string written by convertDateToString back to a Date, so round-trip
        // accuracy is whatever that string format keeps.
        faxFileAddedTimestamp = objBlCommonOperations.convertStringToDate(source.readString());
        faxFileUpdatedTimestamp = objBlCommonOperations.convertStringToDate(source.readString());
    }

    /**
     * Argument order matches the column order the DAO reads, from column 0 (ID) to column 10
     * (updated timestamp).
     */
    public ClsFaxFiles(Long faxFileID, Long faxFileFaxRequestID, String faxFileName, String faxFileType, Integer faxFilePagesCount, Integer faxPDFFilePagesCount, String faxFileSize, String faxFileS3Key, Integer faxFileStatus, java.util.Date faxFileAddedTimestamp, java.util.Date faxFileUpdatedTimestamp) {
        this.faxFileID = faxFileID;
        this.faxFileFaxRequestID = faxFileFaxRequestID;
        this.faxFileName = faxFileName;
        this.faxFileType = faxFileType;
        this.faxFilePagesCount = faxFilePagesCount;
        this.faxPDFFilePagesCount = faxPDFFilePagesCount;
        this.faxFileSize = faxFileSize;
        this.faxFileS3Key = faxFileS3Key;
        this.faxFileStatus = faxFileStatus;
        this.faxFileAddedTimestamp = faxFileAddedTimestamp;
        this.faxFileUpdatedTimestamp = faxFileUpdatedTimestamp;
    }

    public Long getFaxFileID() {
        return faxFileID;
    }

    public void setFaxFileID(Long faxFileID) {
        this.faxFileID = faxFileID;
    }

    public void setFaxFileFaxRequestID(Long faxFileFaxRequestID) {
        this.faxFileFaxRequestID = faxFileFaxRequestID;
    }

    public void setFaxFileName(String faxFileName) {
        this.faxFileName = faxFileName;
    }

    public void setFaxFileType(String faxFileType) {
        this.faxFileType = faxFileType;
    }

    public void setFaxFilePagesCount(Integer faxFilePagesCount) {
        this.faxFilePagesCount = faxFilePagesCount;
    }

    public void setFaxPDFFilePagesCount(Integer faxPDFFilePagesCount) {
        this.faxPDFFilePagesCount = faxPDFFilePagesCount;
    }

    public void setFaxFileSize(String faxFileSize) {
        this.faxFileSize = faxFileSize;
    }

    public void setFaxFileS3Key(String faxFileS3Key) {
        this.faxFileS3Key = faxFileS3Key;
    }

    public void setFaxFileStatus(Integer faxFileStatus) {
        this.faxFileStatus = faxFileStatus;
    }

    public void setFaxFileAddedTimestamp(java.util.Date faxFileAddedTimestamp) {
        this.faxFileAddedTimestamp = faxFileAddedTimestamp;
    }

    public void setFaxFileUpdatedTimestamp(java.util.Date faxFileUpdatedTimestamp) {
        this.faxFileUpdatedTimestamp = faxFileUpdatedTimestamp;
    }

    public Long getFaxFileFaxRequestID() {
        return faxFileFaxRequestID;
    }

    public String getFaxFileName() {
        return faxFileName;
    }

    public String getFaxFileType() {
        return faxFileType;
    }

    public Integer getFaxFilePagesCount() {
        return faxFilePagesCount;
    }

    public Integer getFaxPDFFilePagesCount() {
        return faxPDFFilePagesCount;
    }

    public String getFaxFileSize() {
        return faxFileSize;
    }

    public String getFaxFileS3Key() {
        return faxFileS3Key;
    }

    public Integer getFaxFileStatus() {
        return faxFileStatus;
    }

    public java.util.Date getFaxFileAddedTimestamp() {
        return faxFileAddedTimestamp;
    }

    public java.util.Date getFaxFileUpdatedTimestamp() {
        return faxFileUpdatedTimestamp;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract readFromParcel relies on: ID, request ID, name, type, page
     * count, PDF page count, size, key, status, added time, updated time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps the wrapper fields as objects, so a null ID, count or status is
        // written as null and the reader restores it as null.
        dest.writeValue(faxFileID);
        dest.writeValue(faxFileFaxRequestID);
        dest.writeString(faxFileName);
        dest.writeString(faxFileType);
        dest.writeValue(faxFilePagesCount);
        dest.writeValue(faxPDFFilePagesCount);
        dest.writeString(faxFileSize);
        dest.writeString(faxFileS3Key);
        dest.writeValue(faxFileStatus);
        // Dates are written as strings, so readFromParcel must convert them back with
        // convertStringToDate.
        dest.writeString(objBlCommonOperations.convertDateToString(faxFileAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(faxFileUpdatedTimestamp));
    }

    /**
     * Required by Parcelable; Android uses it to rebuild entities and entity arrays from a parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClsFaxFiles createFromParcel(Parcel source) {
            return new ClsFaxFiles(source);
        }

        @Override
        public ClsFaxFiles[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ClsFaxFiles[size];
        }
    };
}
