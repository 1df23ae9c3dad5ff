/*
 * Holds one fax request record and loads its related fax files and recipients from the local
 * database on demand. The scalar fields move through a Parcel in a fixed order shared by
 * writeToParcel and readFromParcel, with dates sent as strings. The related lists are never
 * parcelled; each loader builds a DaoSession over SharedVariables.legal_plex_db and first tries to
 * create the database if that handle is null. getFaxFiles caches the first list it loads, while
 * getFaxRecipents queries again on every call. Both queries use faxRequestID, so the ID must be
 * set before either loader is called.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.faxing.files.ClsFaxFiles;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.ClsFaxRecipientInfo;

import java.util.Date;
import java.util.List;

public class ClsFaxRequests implements Parcelable{


    private Long faxRequestID;
    private Integer faxRequestFaxAccountID;
    private Integer faxRequestedByEmployeeID;
    private Integer faxRequestedByFirmID;
    private Integer faxRequestedPagesCount;
    private Integer faxRequestSuccessfulPagesCount;
    private Integer faxRequestStatus;
    private String faxRequestStatusNotes;
    private Boolean isFaxRequestCover;
    private String faxRequestCoverNotes;
    private Date faxRequestSendDate;
    private Integer faxRequestCreditsUsageID;
    private Date faxRequestAddedTimestamp;
    private Date faxRequestUpdatedTimestamp;

    /**
     * Filled once by getFaxFiles and not written to a Parcel, so a copy rebuilt by CREATOR starts
     * with null and queries again.
     */
    private List<ClsFaxFiles> faxFilesList;

    /**
     * Replaced on every getFaxRecipents call; it is not parcelled either.
     */
    private List<ClsFaxRecipientInfo> faxRecipientsList;

    /**
     * Initialized before any constructor body runs, so readFromParcel can use it from the Parcel
     * constructor.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();

    public ClsFaxRequests() {
    }

    public ClsFaxRequests(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Sets only the scalar fields; both lists stay null until their loaders run.
     */
    public ClsFaxRequests(Long faxRequestID, Integer faxRequestFaxAccountID,
                          Integer faxRequestedByEmployeeID, Integer faxRequestedByFirmID,
                          Integer faxRequestedPagesCount, Integer faxRequestSuccessfulPagesCount,
                          Integer faxRequestStatus, String faxRequestStatusNotes, Boolean isFaxRequestCover,
                          String faxRequestCoverNotes, Date faxRequestSendDate, Integer faxRequestCreditsUsageID,
                          Date faxRequestAddedTimestamp, Date faxRequestUpdatedTimestamp) {
        this.faxRequestID = faxRequestID;
        this.faxRequestFaxAccountID = faxRequestFaxAccountID;
        this.faxRequestedByEmployeeID = faxRequestedByEmployeeID;
        this.faxRequestedByFirmID = faxRequestedByFirmID;
        this.faxRequestedPagesCount = faxRequestedPagesCount;
        this.faxRequestSuccessfulPagesCount = faxRequestSuccessfulPagesCount;
        this.faxRequestStatus = faxRequestStatus;
        this.faxRequestStatusNotes = faxRequestStatusNotes;
        this.isFaxRequestCover = isFaxRequestCover;
        this.faxRequestCoverNotes = faxRequestCoverNotes;
        this.faxRequestSendDate = faxRequestSendDate;
        this.faxRequestCreditsUsageID = faxRequestCreditsUsageID;
        this.faxRequestAddedTimestamp = faxRequestAddedTimestamp;
        this.faxRequestUpdatedTimestamp = faxRequestUpdatedTimestamp;
    }

    /**
     * Order mirrors writeToParcel: long, six ints, status notes, cover flag, cover notes, send
     * date string, credits int, then two date strings.
     */
    private void readFromParcel(Parcel parcel) {
        faxRequestID = parcel.readLong();
        faxRequestFaxAccountID = parcel.readInt();
        faxRequestedByEmployeeID = parcel.readInt();
        faxRequestedByFirmID = parcel.readInt();
        faxRequestedPagesCount = parcel.readInt();
        faxRequestSuccessfulPagesCount = parcel.readInt();
        faxRequestStatus = parcel.readInt();
        faxRequestStatusNotes = parcel.readString();
        // The flag arrives as an int: 1 means true, and any other value means false.
        isFaxRequestCover = parcel.readInt() == 1 ? true : false;

        faxRequestCoverNotes = parcel.readString();
        faxRequestSendDate = objBlCommonOperations.convertStringToDate(parcel.readString());
        faxRequestCreditsUsageID = parcel.readInt();
        faxRequestAddedTimestamp = objBlCommonOperations.convertStringToDate(parcel.readString());
        faxRequestUpdatedTimestamp = objBlCommonOperations.convertStringToDate(parcel.readString());
    }

    public static final Creator CREATOR = new Creator() {
        public ClsFaxRequests createFromParcel(Parcel parcel) {
            return new ClsFaxRequests(parcel);
        }

        public ClsFaxRequests[] newArray(int size) {
            return new ClsFaxRequests[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the cached list once it exists. The query runs outside the lock, so two threads
     * calling at the same time may each query, but only the first result is stored and later calls
     * reuse it. An empty result is still a non-null list, so it is cached too.
     */
    public List<ClsFaxFiles> getFaxFiles() {
        if (faxFilesList == null) {
            // If creating the database throws, the exception is only printed and execution still
            // continues to the DaoMaster line.
            if(SharedVariables.legal_plex_db == null){
                try{
                    DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
                    objDLLoginScreenOperations.createDatabase();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // A fresh DaoMaster and session are built on each load, so no session is shared with
            // other callers.
            DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();

            // Uses the current faxRequestID. If the ID is changed after the first load, the cached
            // list is not refreshed.
            List<ClsFaxFiles> faxFilesListNew = daoSession.getClsFaxFilesDao()._queryFaxRequest_FaxFiles(faxRequestID);
            synchronized (this) {
                if (faxFilesList == null) {
                    faxFilesList = faxFilesListNew;
                }
            }
        }
        return faxFilesList;

    }

    /**
     * Synchronized as a whole and never cached, so each call hits the database and overwrites
     * faxRecipientsList. This differs from getFaxFiles, which keeps its first result.
     */
    public synchronized List<ClsFaxRecipientInfo> getFaxRecipents() {
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
                objDLLoginScreenOperations.createDatabase();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        // Uses whatever faxRequestID holds now, so a later setFaxRequestID takes effect on the
        // next call.
        faxRecipientsList = daoSession.getClsFaxRecipientInfoDao()._queryFaxRequest_FaxRecipents(faxRequestID);

        // The session is cleared only after the list has been fetched. The list reference kept in
        // the field is what gets returned.
        daoSession.clear();

        return faxRecipientsList;
    }

    public Date getFaxRequestAddedTimestamp() {
        return faxRequestAddedTimestamp;
    }

    public String getFaxRequestCoverNotes() {
        return faxRequestCoverNotes;
    }

    public Integer getFaxRequestCreditsUsageID() {
        return faxRequestCreditsUsageID;
    }

    public Integer getFaxRequestFaxAccountID() {
        return faxRequestFaxAccountID;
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

    public String getFaxRequestStatusNotes() {
        return faxRequestStatusNotes;
    }

    public Integer getFaxRequestSuccessfulPagesCount() {
        return faxRequestSuccessfulPagesCount;
    }

    public Date getFaxRequestUpdatedTimestamp() {
        return faxRequestUpdatedTimestamp;
    }

    public Integer getFaxRequestedByEmployeeID() {
        return faxRequestedByEmployeeID;
    }

    public Integer getFaxRequestedByFirmID() {
        return faxRequestedByFirmID;
    }

    public Integer getFaxRequestedPagesCount() {
        return faxRequestedPagesCount;
    }

    public Boolean getIsFaxRequestCover() {
        return isFaxRequestCover;
    }

    /**
     * writeLong and writeInt unbox, so any null ID, count, status, credits ID or cover flag throws
     * NullPointerException. The field order must match readFromParcel, and the two lists are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(faxRequestID);
        parcel.writeInt(faxRequestFaxAccountID);
        parcel.writeInt(faxRequestedByEmployeeID);
        parcel.writeInt(faxRequestedByFirmID);
        parcel.writeInt(faxRequestedPagesCount);
        parcel.writeInt(faxRequestSuccessfulPagesCount);
        parcel.writeInt(faxRequestStatus);
        parcel.writeString(faxRequestStatusNotes);
        // The cover flag is stored as 1 or 0, which readFromParcel turns back into a Boolean.
        parcel.writeInt(isFaxRequestCover ? 1 : 0);

        parcel.writeString(faxRequestCoverNotes);
        parcel.writeString(objBlCommonOperations.convertDateToString(faxRequestSendDate));
        parcel.writeInt(faxRequestCreditsUsageID);
        parcel.writeString(objBlCommonOperations.convertDateToString(faxRequestAddedTimestamp));
        parcel.writeString(objBlCommonOperations.convertDateToString(faxRequestUpdatedTimestamp));
    }


    /**
     * Changes the key both loaders query by. An already cached faxFilesList keeps the old
     * request's files, while getFaxRecipents reads the new ID on its next call.
     */
    public void setFaxRequestID(Long faxRequestID) {
        this.faxRequestID = faxRequestID;
    }

    public void setFaxRequestFaxAccountID(Integer faxRequestFaxAccountID) {
        this.faxRequestFaxAccountID = faxRequestFaxAccountID;
    }

    public void setFaxRequestedByEmployeeID(Integer faxRequestedByEmployeeID) {
        this.faxRequestedByEmployeeID = faxRequestedByEmployeeID;
    }

    public void setFaxRequestedByFirmID(Integer faxRequestedByFirmID) {
        this.faxRequestedByFirmID = faxRequestedByFirmID;
    }

    public void setFaxRequestedPagesCount(Integer faxRequestedPagesCount) {
        this.faxRequestedPagesCount = faxRequestedPagesCount;
    }

    public void setFaxRequestSuccessfulPagesCount(Integer faxRequestSuccessfulPagesCount) {
        this.faxRequestSuccessfulPagesCount = faxRequestSuccessfulPagesCount;
    }

    public void setFaxRequestStatus(Integer faxRequestStatus) {
        this.faxRequestStatus = faxRequestStatus;
    }

    public void setFaxRequestStatusNotes(String faxRequestStatusNotes) {
        this.faxRequestStatusNotes = faxRequestStatusNotes;
    }

    public void setIsFaxRequestCover(Boolean isFaxRequestCover) {
        this.isFaxRequestCover = isFaxRequestCover;
    }

    public void setFaxRequestCoverNotes(String faxRequestCoverNotes) {
        this.faxRequestCoverNotes = faxRequestCoverNotes;
    }

    public void setFaxRequestSendDate(Date faxRequestSendDate) {
        this.faxRequestSendDate = faxRequestSendDate;
    }

    public void setFaxRequestCreditsUsageID(Integer faxRequestCreditsUsageID) {
        this.faxRequestCreditsUsageID = faxRequestCreditsUsageID;
    }

    public void setFaxRequestAddedTimestamp(Date faxRequestAddedTimestamp) {
        this.faxRequestAddedTimestamp = faxRequestAddedTimestamp;
    }

    public void setFaxRequestUpdatedTimestamp(Date faxRequestUpdatedTimestamp) {
        this.faxRequestUpdatedTimestamp = faxRequestUpdatedTimestamp;
    }
   
}
