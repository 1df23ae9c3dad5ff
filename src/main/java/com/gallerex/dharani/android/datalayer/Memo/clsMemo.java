/*
 * Holds one memo attached to a case and carries it three ways: as a database row through
 * clsMemoDao, as a Parcel between Android components, and as an XML fragment for upload requests.
 * The all-arguments constructor is the one clsMemoDao.readEntity uses to build a memo from a
 * cursor row. __setDaoSession is called by the DAO when an entity is attached, wiring the session
 * and this table's DAO into the entity. The parcel constructor and writeToParcel share one fixed
 * field order. Dates and booleans go through the parcel as strings, using the conversions in
 * BLCommonOperations.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;

/**
 * Entity mapped to table "tblV1Memos".
 */
public class clsMemo implements Parcelable {

    /**
     * Local primary key of the row. When it is null or 0, clsMemoDao.bindValues leaves it unbound
     * so SQLite assigns a new row id, and clsMemoDao.updateKeyAfterInsert writes that id back
     * here.
     */
    private Long id;
    private Integer memoID;
    private Integer memoCaseID;
    /**
     * Primitive long because its column is declared NOT NULL. It links the memo to a case and is
     * the value clsMemoDao._queryClsCase_CaseMemos filters on.
     */
    private long memoCaseSLNO;
    private Integer memoCreatedByEmployeeID;
    private Integer memoAccessLevelID;
    private String memoText;
    /**
     * Stored as 1 or 0 in the database. The case memo query only returns rows where this is false.
     */
    private Boolean isMemoDeleted;
    private Boolean isMemoUploadPending;
    private Date memoAddedTimestamp;
    private Date memoUpdatedTimestamp;

    /** Used to resolve relations */
    private DaoSession daoSession;

    /** Used for active entity operations. */
    private clsMemoDao myDao;

    public clsMemo() {
    }

    /**
     * Rebuilds a memo from a Parcel written by writeToParcel. The fields are read in the same
     * order they were written.
     */
    public clsMemo(Parcel in) {
        readFromParcel(in);
    }

    public clsMemo(Long id, Integer memoID, Integer memoCaseID, long memoCaseSLNO, Integer memoCreatedByEmployeeID, Integer memoAccessLevelID, String memoText, Boolean isMemoDeleted, Boolean isMemoUploadPending, Date memoAddedTimestamp, Date memoUpdatedTimestamp) {
        this.id = id;
        this.memoID = memoID;
        this.memoCaseID = memoCaseID;
        this.memoCaseSLNO = memoCaseSLNO;
        this.memoCreatedByEmployeeID = memoCreatedByEmployeeID;
        this.memoAccessLevelID = memoAccessLevelID;
        this.memoText = memoText;
        this.isMemoDeleted = isMemoDeleted;
        this.isMemoUploadPending = isMemoUploadPending;
        this.memoAddedTimestamp = memoAddedTimestamp;
        this.memoUpdatedTimestamp = memoUpdatedTimestamp;
    }

    /**
     * The reads must stay in the same order and use the same types as writeToParcel. Adding,
     * removing or reordering one field on either side shifts every later value.
     */
    private void readFromParcel(Parcel in) {

        BLCommonOperations objBLCommonOperations = new BLCommonOperations();

        this.id = in.readLong();
        this.memoID = in.readInt();
        this.memoCaseID = in.readInt();
        this.memoCaseSLNO = in.readLong();
        this.memoCreatedByEmployeeID = in.readInt();
        this.memoAccessLevelID = in.readInt();
        this.memoText = in.readString();
        // Boolean.parseBoolean gives true only for the text "true", ignoring case. A null flag
        // that was written as "null" therefore comes back as false, not null.
        this.isMemoDeleted = Boolean.parseBoolean(in.readString());
        this.isMemoUploadPending = Boolean.parseBoolean(in.readString());
        this.memoAddedTimestamp = objBLCommonOperations.convertStringToDate(in.readString());
        this.memoUpdatedTimestamp = objBLCommonOperations.convertStringToDate(in.readString());

    }

    /**
     * Lets Android recreate clsMemo instances and arrays of them from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public clsMemo createFromParcel(Parcel source) {
            return new clsMemo(source);
        }

        @Override
        public clsMemo[] newArray(int size) {
            return new clsMemo[size];
        }
    };

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao always follows daoSession: it is null when the session is cleared, and otherwise
        // it is the session's clsMemoDao.
        myDao = daoSession != null ? daoSession.getClsMemoDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMemoID() {
        return memoID;
    }

    public void setMemoID(Integer memoID) {
        this.memoID = memoID;
    }

    public Integer getMemoCaseID() {
        return memoCaseID;
    }

    public void setMemoCaseID(Integer memoCaseID) {
        this.memoCaseID = memoCaseID;
    }

    public long getMemoCaseSLNO() {
        return memoCaseSLNO;
    }

    public Integer getMemoCreatedByEmployeeID() {
        return memoCreatedByEmployeeID;
    }

    public void setMemoCreatedByEmployeeID(Integer memoCreatedByEmployeeID) {
        this.memoCreatedByEmployeeID = memoCreatedByEmployeeID;
    }

    public Integer getMemoAccessLevelID() {
        return memoAccessLevelID;
    }

    public void setMemoAccessLevelID(Integer memoAccessLevelID) {
        this.memoAccessLevelID = memoAccessLevelID;
    }

    public String getMemoText() {
        return memoText;
    }

    public void setMemoText(String memoText) {
        this.memoText = memoText;
    }

    public Boolean getIsMemoDeleted() {
        return isMemoDeleted;
    }

    public void setIsMemoDeleted(Boolean isMemoDeleted) {
        this.isMemoDeleted = isMemoDeleted;
    }

    public Boolean getIsMemoUploadPending() {
        return isMemoUploadPending;
    }

    public void setIsMemoUploadPending(Boolean isMemoUploadPending) {
        this.isMemoUploadPending = isMemoUploadPending;
    }

    public Date getMemoAddedTimestamp() {
        return memoAddedTimestamp;
    }

    public Date getMemoUpdatedTimestamp() {
        return memoUpdatedTimestamp;
    }

    public void setMemoUpdatedTimestamp(Date memoUpdatedTimestamp) {
        this.memoUpdatedTimestamp = memoUpdatedTimestamp;
    }

    public void setMemoCaseSLNO(long memoCaseSLNO) {
        this.memoCaseSLNO = memoCaseSLNO;
    }

    public void setMemoAddedTimestamp(Date memoAddedTimestamp) {
        this.memoAddedTimestamp = memoAddedTimestamp;
    }

    /**
     * Builds the clsMemo XML element that updateMemoRequest concatenates for each memo. The id,
     * memoCaseSLNO and isMemoUploadPending fields are not written.
     */
    public String getXml() {
        String viewUserAccessLevelsXml;
        String viewMemoTextXml;
        String memoAddedTimeStampText;
        String memoUpdatedTimeStampText;
        String strCaseMemos;

        BLCommonOperations objBLCommonOperations = new BLCommonOperations();

        // A null access level becomes an empty element rather than the word null.
        if (memoAccessLevelID == null) {
            viewUserAccessLevelsXml = "<memoAccessLevelID></memoAccessLevelID>";
        } else {
            viewUserAccessLevelsXml = "<memoAccessLevelID>" + memoAccessLevelID + "</memoAccessLevelID>";
        }

        if (memoText == null) {
            viewMemoTextXml = "<memoText></memoText>";
        } else {
            // htmlEncode escapes characters such as < and &, so memo text cannot break the
            // surrounding XML.
            viewMemoTextXml = "<memoText>" + TextUtils.htmlEncode(memoText) + "</memoText>";
        }

        memoAddedTimeStampText = objBLCommonOperations.convertDateToString(memoAddedTimestamp);
        memoUpdatedTimeStampText = objBLCommonOperations.convertDateToString(memoUpdatedTimestamp);

        // When convertDateToString returns null, an empty element is written instead.
        if(memoAddedTimeStampText == null) {
            memoAddedTimeStampText = "";
        }

        if(memoUpdatedTimeStampText == null) {
            memoUpdatedTimeStampText = "";
        }

        // memoID, memoCaseID, memoCreatedByEmployeeID and isMemoDeleted are concatenated as they
        // are. A null value in any of them appears as the text null, for example
        // <memoID>null</memoID>.
        strCaseMemos = "<clsMemo>"
                + "<memoID>" + memoID + "</memoID>"
                + "<memoCaseID>" + memoCaseID + "</memoCaseID>"
                + "<memoCreatedByEmployeeID>" + memoCreatedByEmployeeID + "</memoCreatedByEmployeeID>"
                + viewUserAccessLevelsXml
                + viewMemoTextXml
                + "<isMemoDeleted>" + isMemoDeleted + "</isMemoDeleted>"
                + "<memoAddedTimestamp>" + memoAddedTimeStampText + "</memoAddedTimestamp>"
                + "<memoUpdatedTimestamp>" + memoUpdatedTimeStampText + "</memoUpdatedTimestamp>" +
                "</clsMemo>";

        return strCaseMemos;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        BLCommonOperations objBLCommonOperations = new BLCommonOperations();

        // writeLong and writeInt take primitives, so id, memoID, memoCaseID,
        // memoCreatedByEmployeeID and memoAccessLevelID are unboxed here. All of them must be set
        // before the memo is parceled.
        dest.writeLong(this.id);
        dest.writeInt(this.memoID);
        dest.writeInt(this.memoCaseID);
        dest.writeLong(this.memoCaseSLNO);
        dest.writeInt(this.memoCreatedByEmployeeID);
        dest.writeInt(this.memoAccessLevelID);
        dest.writeString(this.memoText);
        // Concatenating with "" turns the Boolean into "true", "false" or "null". readFromParcel
        // parses that text back.
        dest.writeString("" + this.isMemoDeleted);
        dest.writeString("" + this.isMemoUploadPending);
        dest.writeString(objBLCommonOperations.convertDateToString(this.memoAddedTimestamp));
        dest.writeString(objBLCommonOperations.convertDateToString(this.memoUpdatedTimestamp));

    }
}
