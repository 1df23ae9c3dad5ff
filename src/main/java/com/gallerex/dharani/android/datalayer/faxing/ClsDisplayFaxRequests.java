/*
 * Holds a display summary of a fax request (recipient and file text, counts, status and dates) and
 * passes it between Android components as a Parcelable. writeToParcel and readFromParcel must keep
 * the same field order, because a Parcel is read back strictly in sequence. Both dates travel as
 * strings, converted by a BLCommonOperations instance that each object creates for itself. There
 * are no setters, so values come only from a constructor or from readFromParcel.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class ClsDisplayFaxRequests implements Parcelable{
    private String faxRecipientInfoDisplayStr;
    private String faxFileDisplayStr;
    private Long faxRequestID;
    private Integer noOfFaxFiles;
    private Integer noOfFaxFilesPages;
    private Date faxRequestSendDate;
    private Boolean isFaxRequestCover;
    private Integer faxRequestStatus;
    private Date faxRequestUpdatedTimestamp;
    /**
     * Field initializers run before any constructor body, so this converter is ready when the
     * Parcel constructor calls readFromParcel.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();

    public ClsDisplayFaxRequests() {
    }

    public ClsDisplayFaxRequests(Parcel parcel) {
        readFromParcel(parcel);
    }

    public ClsDisplayFaxRequests(Long faxRequestID, String faxRecipientInfoDisplayStr, String faxFileDisplayStr, Integer noOfFaxFiles, Integer noOfFaxFilesPages, Date faxRequestSendDate, Boolean isFaxRequestCover, Integer faxRequestStatus, Date faxRequestUpdatedTimestamp) {
        this.faxRequestID = faxRequestID;
        this.faxRecipientInfoDisplayStr = faxRecipientInfoDisplayStr;
        this.faxFileDisplayStr = faxFileDisplayStr;
        this.noOfFaxFiles = noOfFaxFiles;
        this.noOfFaxFilesPages = noOfFaxFilesPages;
        this.faxRequestSendDate = faxRequestSendDate;
        this.isFaxRequestCover = isFaxRequestCover;
        this.faxRequestStatus = faxRequestStatus;
        this.faxRequestUpdatedTimestamp = faxRequestUpdatedTimestamp;
    }

    /**
     * Read order mirrors writeToParcel: long, two strings, two ints, date string, cover flag,
     * status int, date string. Any change on one side must be made on the other, or every later
     * field shifts.
     */
    private void readFromParcel(Parcel parcel) {
        faxRequestID = parcel.readLong();
        faxRecipientInfoDisplayStr = parcel.readString();
        faxFileDisplayStr = parcel.readString();
        noOfFaxFiles = parcel.readInt();
        noOfFaxFilesPages = parcel.readInt();
        faxRequestSendDate = objBlCommonOperations.convertStringToDate(parcel.readString());
        // The flag is sent as an int, so 1 reads as true and any other value reads as false.
        isFaxRequestCover = parcel.readInt() == 1 ? true : false;
        faxRequestStatus = parcel.readInt();
        faxRequestUpdatedTimestamp = objBlCommonOperations.convertStringToDate(parcel.readString());
    }

    /**
     * The Parcelable framework uses this to rebuild instances, and each one goes through the
     * Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        public ClsDisplayFaxRequests createFromParcel(Parcel parcel) {
            return new ClsDisplayFaxRequests(parcel);
        }

        public ClsDisplayFaxRequests[] newArray(int size) {
            return new ClsDisplayFaxRequests[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFaxFileDisplayStr() {
        return faxFileDisplayStr;
    }

    public String getFaxRecipientInfoDisplayStr() {
        return faxRecipientInfoDisplayStr;
    }

    public Long getFaxRequestID() {
        return faxRequestID;
    }

    public Date getFaxRequestSendDate() {
        return faxRequestSendDate;
    }

    public Integer getFaxRequestStatus() {
        return faxRequestStatus;
    }

    @Override
    public String toString() {
        return "ClsDisplayFaxRequests{" +
                "faxRecipientInfo='" + faxRecipientInfoDisplayStr + '\'' +
                ", faxRequestID=" + faxRequestID +
                ", noOfFaxFiles=" + noOfFaxFiles +
                ", noOfFaxFilesPages=" + noOfFaxFilesPages +
                ", faxRequestSendDate=" + faxRequestSendDate +
                ", isFaxRequestCover=" + isFaxRequestCover +
                ", faxRequestStatus=" + faxRequestStatus +
                ", faxRequestUpdatedTimestamp=" + faxRequestUpdatedTimestamp +
                '}';
    }

    /**
     * writeLong and writeInt unbox their arguments, so a null ID, count, status or cover flag
     * throws NullPointerException here. Every boxed field must therefore be set before the object
     * is parcelled.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(faxRequestID);
        parcel.writeString(faxRecipientInfoDisplayStr);
        parcel.writeString(faxFileDisplayStr);
        parcel.writeInt(noOfFaxFiles);
        parcel.writeInt(noOfFaxFilesPages);
        parcel.writeString(objBlCommonOperations.convertDateToString(faxRequestSendDate));
        parcel.writeInt(isFaxRequestCover ? 1 : 0);
        parcel.writeInt(faxRequestStatus);
        parcel.writeString(objBlCommonOperations.convertDateToString(faxRequestUpdatedTimestamp));
    }

}
