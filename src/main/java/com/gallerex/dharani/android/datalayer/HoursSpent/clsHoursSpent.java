/*
 * Represents one hours spent record as a greenDAO entity, with a local Long id, a caseSLNO link to
 * the local case row, and server ids, times, status and flags. It can pass between Android
 * components as a Parcelable, with timestamps sent as strings through BLCommonOperations and the
 * two Boolean flags as text. It can also render itself as a clsHoursSpent XML element for upload
 * requests. Its notes load lazily from the attached DaoSession on the first
 * getHoursNotesSpentValues call, which needs __setDaoSession to have run.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

public class clsHoursSpent implements Parcelable {

    /**
     * Local row key, used by updates and as the parent key when loading notes; separate from
     * hoursSpentID, the server's id.
     */
    private Long id;
    /**
     * Local id of the case row this record belongs to; checkHoursSpentInDB reports it in slot 1.
     */
    private long caseSLNO;
    /**
     * Server id; getAllHoursSpentIds leaves out null and 0.
     */
    private Integer hoursSpentID;
    private Integer hoursSpentCaseID;
    private Integer hoursSpentEmployeeID;
    private String hoursSpentStartTime;
    private String hoursSpentEndTime;
    private Integer noOfHours;
    private Integer hoursSpentStatus;
    private Integer hoursSpentApprovedByEmployeeID;
    private Date hoursSpentAddedTimestamp;
    private Date hoursSpentUpdatedTimestamp;
    /**
     * Rows with true here and a non-zero case id are returned by getAllUploadPendingHoursSpent.
     */
    private Boolean isHoursSpentUploadPending;
    /**
     * Rows with true here are skipped by the lookups by local id.
     */
    private Boolean isHoursSpentDeleted;

    /**
     * Cached notes list; null until getHoursNotesSpentValues first loads it.
     */
    public List<clsHoursNotes> hoursNotesSpentValues;

    /** Used to resolve relations */
    private DaoSession daoSession;

    /** Used for active entity operations. */
    private clsHoursSpentDao myDao;

    /**
     * Creates a record with all of its fields set
     */
    public clsHoursSpent(Long id, Long caseSLNO, Integer hoursSpentID, Integer hoursSpentCaseID,
             Integer hoursSpentEmployeeID, String hoursSpentStartTime, String hoursSpentEndTime,
             Integer noOfHours, Integer hoursSpentStatus, Integer hoursSpentApprovedByEmployeeID,
             Date hoursSpentAddedTimestamp, Date hoursSpentUpdatedTimestamp,
             Boolean isHoursSpentUploadPending, Boolean isHoursSpentDeleted) {
        this.id = id;
        // caseSLNO must not be null, because it is unboxed into the primitive field.
        this.caseSLNO = caseSLNO;
        this.hoursSpentID = hoursSpentID;
        this.hoursSpentCaseID = hoursSpentCaseID;
        this.hoursSpentEmployeeID = hoursSpentEmployeeID;
        this.hoursSpentStartTime = hoursSpentStartTime;
        this.hoursSpentEndTime = hoursSpentEndTime;
        this.noOfHours = noOfHours;
        this.hoursSpentStatus = hoursSpentStatus;
        this.hoursSpentApprovedByEmployeeID = hoursSpentApprovedByEmployeeID;
        this.hoursSpentAddedTimestamp = hoursSpentAddedTimestamp;
        this.hoursSpentUpdatedTimestamp = hoursSpentUpdatedTimestamp;
        this.isHoursSpentUploadPending= isHoursSpentUploadPending;
        this.isHoursSpentDeleted = isHoursSpentDeleted;
    }

    /** Used to create the Object for Parcelable*/
    public clsHoursSpent(Parcel in){
        this.readFromParcel(in);
    }
    public clsHoursSpent(){
    }

    public long getCaseSLNO() {
        return this.caseSLNO;
    }

    public Date getHoursSpentAddedTimestamp() {
        return this.hoursSpentAddedTimestamp;
    }

    public Integer getHoursSpentApprovedByEmployeeID() {
        return this.hoursSpentApprovedByEmployeeID;
    }

    public Integer getHoursSpentCaseID() {
        return this.hoursSpentCaseID;
    }

    public Integer getHoursSpentEmployeeID() {
        return this.hoursSpentEmployeeID;
    }

    public String getHoursSpentEndTime() {
        return this.hoursSpentEndTime;
    }

    public Integer getHoursSpentID() {
        return this.hoursSpentID;
    }

    public String getHoursSpentStartTime() {
        return this.hoursSpentStartTime;
    }

    public Integer getHoursSpentStatus() {
        return this.hoursSpentStatus;
    }

    public Date getHoursSpentUpdatedTimestamp() {
        return this.hoursSpentUpdatedTimestamp;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsHoursSpentDeleted() {
        return this.isHoursSpentDeleted;
    }

    public Boolean getIsHoursSpentUploadPending() {
        return this.isHoursSpentUploadPending;
    }

    public Integer getNoOfHours() {
        return this.noOfHours;
    }

    public void setHoursSpentApprovedByEmployeeID(Integer hoursSpentApprovedByEmployeeID) {
        this.hoursSpentApprovedByEmployeeID = hoursSpentApprovedByEmployeeID;
    }

    public void setHoursSpentCaseID(Integer hoursSpentCaseID) {
        this.hoursSpentCaseID = hoursSpentCaseID;
    }

    public void setHoursSpentEndTime(String hoursSpentEndTime) {
        this.hoursSpentEndTime = hoursSpentEndTime;
    }

    public void setHoursSpentID(Integer hoursSpentID) {
        this.hoursSpentID = hoursSpentID;
    }

    public void setHoursSpentStartTime(String hoursSpentStartTime) {
        this.hoursSpentStartTime = hoursSpentStartTime;
    }

    public void setHoursSpentStatus(Integer hoursSpentStatus) {
        this.hoursSpentStatus = hoursSpentStatus;
    }

    public void setHoursSpentUpdatedTimestamp(Date hoursSpentUpdatedTimestamp) {
        this.hoursSpentUpdatedTimestamp = hoursSpentUpdatedTimestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsHoursSpentDeleted(Boolean isHoursSpentDeleted) {
        this.isHoursSpentDeleted = isHoursSpentDeleted;
    }

    public void setIsHoursSpentUploadPending(Boolean isHoursSpentUploadPending) {
        this.isHoursSpentUploadPending = isHoursSpentUploadPending;
    }

    public void setNoOfHours(Integer noOfHours) {
        this.noOfHours = noOfHours;
    }

    public void setCaseSLNO(long caseSLNO) {
        this.caseSLNO = caseSLNO;
    }

    public void setHoursSpentEmployeeID(Integer hoursSpentEmployeeID) {
        this.hoursSpentEmployeeID = hoursSpentEmployeeID;
    }

    public void setHoursSpentAddedTimestamp(Date hoursSpentAddedTimestamp) {
        this.hoursSpentAddedTimestamp = hoursSpentAddedTimestamp;
    }

    /**
     *
     Following method are used to be get parcelled data were needed
     */

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the exact order readFromParcel reads them; changing one side without
     * the other shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        // writeLong unboxes id, so id must be set before parceling.
        dest.writeLong(id);
        dest.writeLong(caseSLNO);
        // writeValue keeps these Integer fields as objects, so a null in any of them is
        // parceled as null.
        dest.writeValue(hoursSpentID);
        dest.writeValue(hoursSpentCaseID);
        dest.writeValue(hoursSpentEmployeeID);
        dest.writeString(hoursSpentStartTime);
        dest.writeString(hoursSpentEndTime);
        dest.writeValue(noOfHours);
        dest.writeValue(hoursSpentStatus);
        dest.writeValue(hoursSpentApprovedByEmployeeID);
        // Dates go out through convertDateToString and come back through convertStringToDate, so
        // any precision that format drops is lost on the way.
        dest.writeString(blCommonOperations.convertDateToString(hoursSpentAddedTimestamp));
        dest.writeString(blCommonOperations.convertDateToString(hoursSpentUpdatedTimestamp));
        // Flags go out as their text, so true becomes "true" and a null flag becomes "null".
        dest.writeString(isHoursSpentUploadPending+"");
        dest.writeString(isHoursSpentDeleted+"");
    }

    // to make sure that the Parcel read should be in order they are written
    private void readFromParcel(Parcel in) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();

        id = in.readLong();
        caseSLNO = in.readLong();
        hoursSpentID = (Integer) in.readValue(Integer.class.getClassLoader());
        hoursSpentCaseID = (Integer) in.readValue(Integer.class.getClassLoader());
        hoursSpentEmployeeID = (Integer) in.readValue(Integer.class.getClassLoader());
        hoursSpentStartTime = in.readString();
        hoursSpentEndTime = in.readString();
        noOfHours = (Integer) in.readValue(Integer.class.getClassLoader());
        hoursSpentStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        hoursSpentApprovedByEmployeeID = (Integer) in.readValue(Integer.class.getClassLoader());
        hoursSpentAddedTimestamp = blCommonOperations.convertStringToDate(in.readString());
        hoursSpentUpdatedTimestamp = blCommonOperations.convertStringToDate(in.readString());
        // parseBoolean maps anything but "true", ignoring case, to false, so a null flag written
        // as "null" comes back as false.
        isHoursSpentUploadPending = Boolean.parseBoolean(in.readString());
        isHoursSpentDeleted = Boolean.parseBoolean(in.readString());
    }

    // creator to create object
    public static final Creator CREATOR = new Creator() {
        public clsHoursSpent createFromParcel(Parcel parcel) {
            return new clsHoursSpent(parcel);
        }

        public clsHoursSpent[] newArray(int size) {
            return new clsHoursSpent[size];
        }
    };

    public String getXml() {

        BLCommonOperations blCommonOperations = new BLCommonOperations();
        String XML;

        // Built by plain concatenation in a fixed element order, so null fields appear as the text
        // null. The local id, caseSLNO and upload-pending flag are not included.
        XML = "<clsHoursSpent>" +
                "<hoursSpentID>"+hoursSpentID
                +"</hoursSpentID><hoursSpentCaseID>"+ hoursSpentCaseID
                +"</hoursSpentCaseID><hoursSpentEmployeeID>"+hoursSpentEmployeeID
                +"</hoursSpentEmployeeID><hoursSpentStartTime>"+hoursSpentStartTime
                +"</hoursSpentStartTime><hoursSpentEndTime>"+hoursSpentEndTime
                +"</hoursSpentEndTime><noOfHours>"+noOfHours
                +"</noOfHours><hoursSpentStatus>"+hoursSpentStatus
                +"</hoursSpentStatus><hoursSpentApprovedByEmployeeID>"+hoursSpentApprovedByEmployeeID
                +"</hoursSpentApprovedByEmployeeID><isHoursSpentDeleted>"+isHoursSpentDeleted
                +"</isHoursSpentDeleted><hoursSpentAddedTimestamp>"+blCommonOperations.convertDateToString(hoursSpentAddedTimestamp)
                +"</hoursSpentAddedTimestamp><hoursSpentUpdatedTimestamp>"+blCommonOperations.convertDateToString(hoursSpentUpdatedTimestamp)
                +"</hoursSpentUpdatedTimestamp></clsHoursSpent>";

        return XML;
    }

    /**
     * To query "hoursNotesSpentValues" ToMany values from the database
     */
    public synchronized List<clsHoursNotes> getHoursNotesSpentValues() {
        // Queries notes by the local id on the first call and caches them; later calls return the
        // same list without querying again.
        if (hoursNotesSpentValues == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown for records never attached to a session, such as those made with a
                // constructor and not loaded or inserted through a DAO.
                throw new DaoException("Entity is detached from DAO context");
            }
            List<clsHoursNotes> hoursNotesSpentValuesNew = daoSession.getClsHoursNotesDao()._queryClsHoursSpent_HoursNotesSpentValues(id);
            synchronized (this) {
                if(hoursNotesSpentValues == null) {
                    hoursNotesSpentValues = hoursNotesSpentValuesNew;
                }
            }
        }
        return hoursNotesSpentValues;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Also caches this entity's DAO; passing null detaches both.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsHoursSpentDao() : null;
    }
}
