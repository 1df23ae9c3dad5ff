/*
 * Holds one business address record: local row id, IDs shared with the web service, address text,
 * phone numbers, two flags and two timestamps. It moves this record between Android components
 * through a Parcel and to the web service as XML. A record comes from the full constructor, from
 * the no-arg constructor plus setters, or from a Parcel through CREATOR, which calls
 * readFromParcel. writeToParcel and readFromParcel must keep the same field order and encoding:
 * Longs as longs, text as strings, and booleans and dates as strings via BLCommonOperations.
 * getXml produces one clsBusinessAddress element, and updateBusinessAddressRequest joins these
 * into a batch.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;

public class clsBusinessAddresses implements Parcelable {
    /**
     * Local row key, separate from businessAddressID, which is the ID exchanged with the web
     * service. It must be non-null before writeToParcel, which writes it with writeLong.
     */
    private Long id;
    private Long businessAddressID;
    private Long businessAddressPlaceID;
    /**
     * Parceled with the other IDs but not included in getXml.
     */
    private Long businessAddressPlaceIDSLNO;
    private String businessAddressTitle;
    private String businessAddressName;
    private String businessAddressLine1;
    private String businessAddressLine2;
    private String businessAddressCity;
    private String businessAddressState;
    private String businessAddressZip;
    private String businessAddressCountry;
    private String businessAddressMemo;
    private String businessAddressWorkPhone;
    private String businessAddressHomePhone;
    private String businessAddressMobilePhone;
    private Long businessAddressCreatedByEmployeeID;
    private Date businessAddressAddedTimestamp;
    private Date businessAddressUpdatedTimestamp;
    /**
     * Boxed, so it can be null, but a null does not survive parceling: writeToParcel writes the
     * text "null" and parseBoolean("null") gives false. It is not sent in getXml.
     */
    private Boolean isBusinessAddressUploadPending;
    /**
     * Sent in getXml as true, false or the text null, and parceled as a string like the upload
     * flag.
     */
    private Boolean isBusinessAddressDeleted;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient clsBusinessAddressesDao myDao;

    /**
     * Leaves every field null. The Long fields must be set through setters before writeToParcel,
     * which unboxes them.
     */
    public clsBusinessAddresses()
    {

    }

    /**
     * Parameter order differs from field declaration order (created-by after name, phones before
     * memo, deleted before upload pending) and follows the parcel order. Adjacent String or
     * Boolean arguments can be swapped without a compile error, so check positions when calling
     * it.
     */
    public clsBusinessAddresses(Long id, Long businessAddressID, Long businessAddressPlaceID, Long businessAddressPlaceIDSLNO, String businessAddressTitle, String businessAddressName,
                                Long businessAddressCreatedByEmployeeID, String businessAddressLine1, String businessAddressLine2, String businessAddressCity,
                                String businessAddressState, String businessAddressZip, String businessAddressCountry, String businessAddressHomePhone,
                                String businessAddressMobilePhone, String businessAddressWorkPhone, String businessAddressMemo, Boolean isBusinessAddressDeleted, Boolean isBusinessAddressUploadPending,  Date businessAddressAddedTimestamp, Date businessAddressUpdatedTimestamp)
    {
        this.id = id;
        this.businessAddressID = businessAddressID;
        this.businessAddressPlaceID = businessAddressPlaceID;
        this.businessAddressPlaceIDSLNO = businessAddressPlaceIDSLNO;
        this.businessAddressTitle = businessAddressTitle;
        this.businessAddressName = businessAddressName;
        this.businessAddressCreatedByEmployeeID = businessAddressCreatedByEmployeeID;
        this.businessAddressLine1 = businessAddressLine1;
        this.businessAddressLine2 = businessAddressLine2;
        this.businessAddressCity = businessAddressCity;
        this.businessAddressState = businessAddressState;
        this.businessAddressZip = businessAddressZip;
        this.businessAddressCountry = businessAddressCountry;
        this.businessAddressHomePhone = businessAddressHomePhone;
        this.businessAddressMobilePhone = businessAddressMobilePhone;
        this.businessAddressWorkPhone = businessAddressWorkPhone;
        this.businessAddressMemo = businessAddressMemo;
        this.isBusinessAddressDeleted = isBusinessAddressDeleted;
        this.isBusinessAddressUploadPending = isBusinessAddressUploadPending;
        this.businessAddressAddedTimestamp = businessAddressAddedTimestamp;
        this.businessAddressUpdatedTimestamp = businessAddressUpdatedTimestamp;
    }
    /**
     * Called from CREATOR; every field is filled from the parcel.
     */
    public clsBusinessAddresses(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel carries no field
     * names: adding or moving one read shifts every later value into the wrong field. readLong
     * returns a primitive, so the Long fields always come back non-null. Booleans pass through
     * parseBoolean, so only the text true, in any case, yields true. Dates pass through
     * convertStringToDate.
     */
    private void readFromParcel(Parcel in) {
        BLCommonOperations obj = new BLCommonOperations();
        id = in.readLong();
        businessAddressID = in.readLong();
        businessAddressPlaceID = in.readLong();
        businessAddressPlaceIDSLNO = in.readLong();
        businessAddressTitle = in.readString();
        businessAddressName = in.readString();
        businessAddressCreatedByEmployeeID = in.readLong();
        businessAddressLine1 = in.readString();
        businessAddressLine2 = in.readString();
        businessAddressCity = in.readString();
        businessAddressState = in.readString();
        businessAddressZip = in.readString();
        businessAddressCountry = in.readString();
        businessAddressHomePhone = in.readString();
        businessAddressMobilePhone = in.readString();
        businessAddressWorkPhone = in.readString();
        businessAddressMemo = in.readString();
        isBusinessAddressDeleted = Boolean.parseBoolean(in.readString());
        isBusinessAddressUploadPending = Boolean.parseBoolean(in.readString());
        businessAddressAddedTimestamp = obj.convertStringToDate(in.readString());
        businessAddressUpdatedTimestamp = obj.convertStringToDate(in.readString());
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps myDao in step with daoSession: the DAO is taken from the session, or cleared when
        // the session is null.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsBusinessAddressesDao() : null;
    }

    /**
     * Nothing in this object is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Date getBusinessAddressAddedTimestamp() {
        return this.businessAddressAddedTimestamp;
    }

    public String getBusinessAddressCity() {
        return this.businessAddressCity;
    }

    public String getBusinessAddressCountry() {
        return this.businessAddressCountry;
    }

    public Long getBusinessAddressCreatedByEmployeeID() {
        return this.businessAddressCreatedByEmployeeID;
    }

    public String getBusinessAddressHomePhone() {
        return this.businessAddressHomePhone;
    }

    public Long getBusinessAddressID() {
        return this.businessAddressID;
    }

    public String getBusinessAddressLine1() {
        return this.businessAddressLine1;
    }

    public String getBusinessAddressLine2() {
        return this.businessAddressLine2;
    }

    public String getBusinessAddressMemo() {
        return this.businessAddressMemo;
    }

    public String getBusinessAddressMobilePhone() {
        return this.businessAddressMobilePhone;
    }

    public String getBusinessAddressName() {
        return this.businessAddressName;
    }

    public Long getBusinessAddressPlaceID() {
        return this.businessAddressPlaceID;
    }

    public Long getBusinessAddressPlaceIDSLNO() {
        return this.businessAddressPlaceIDSLNO;
    }

    public String getBusinessAddressState() {
        return this.businessAddressState;
    }

    public String getBusinessAddressTitle() {
        return this.businessAddressTitle;
    }

    public Date getBusinessAddressUpdatedTimestamp() {
        return this.businessAddressUpdatedTimestamp;
    }

    public String getBusinessAddressWorkPhone() {
        return this.businessAddressWorkPhone;
    }

    public String getBusinessAddressZip() {
        return this.businessAddressZip;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsBusinessAddressDeleted() {
        return this.isBusinessAddressDeleted;
    }

    public Boolean getIsBusinessAddressUploadPending() {
        return this.isBusinessAddressUploadPending;
    }

    public void setBusinessAddressCity(String businessAddressCity) {
        this.businessAddressCity = businessAddressCity;
    }

    public void setBusinessAddressCountry(String businessAddressCountry) {
        this.businessAddressCountry = businessAddressCountry;
    }

    public void setBusinessAddressCreatedByEmployeeID(Long businessAddressCreatedByEmployeeID) {
        this.businessAddressCreatedByEmployeeID = businessAddressCreatedByEmployeeID;
    }

    public void setBusinessAddressHomePhone(String businessAddressHomePhone) {
        this.businessAddressHomePhone = businessAddressHomePhone;
    }

    public void setBusinessAddressID(Long businessAddressID) {
        this.businessAddressID = businessAddressID;
    }

    public void setBusinessAddressLine1(String businessAddressLine1) {
        this.businessAddressLine1 = businessAddressLine1;
    }

    public void setBusinessAddressLine2(String businessAddressLine2) {
        this.businessAddressLine2 = businessAddressLine2;
    }

    public void setBusinessAddressMemo(String businessAddressMemo) {
        this.businessAddressMemo = businessAddressMemo;
    }

    public void setBusinessAddressMobilePhone(String businessAddressMobilePhone) {
        this.businessAddressMobilePhone = businessAddressMobilePhone;
    }

    public void setBusinessAddressName(String businessAddressName) {
        this.businessAddressName = businessAddressName;
    }

    public void setBusinessAddressPlaceID(Long businessAddressPlaceID) {
        this.businessAddressPlaceID = businessAddressPlaceID;
    }

    public void setBusinessAddressPlaceIDSLNO(Long businessAddressPlaceIDSLNO) {
        this.businessAddressPlaceIDSLNO = businessAddressPlaceIDSLNO;
    }

    public void setBusinessAddressState(String businessAddressState) {
        this.businessAddressState = businessAddressState;
    }

    public void setBusinessAddressTitle(String businessAddressTitle) {
        this.businessAddressTitle = businessAddressTitle;
    }

    public void setBusinessAddressUpdatedTimestamp(Date businessAddressUpdatedTimestamp) {
        this.businessAddressUpdatedTimestamp = businessAddressUpdatedTimestamp;
    }

    public void setBusinessAddressWorkPhone(String businessAddressWorkPhone) {
        this.businessAddressWorkPhone = businessAddressWorkPhone;
    }

    public void setBusinessAddressZip(String businessAddressZip) {
        this.businessAddressZip = businessAddressZip;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsBusinessAddressDeleted(Boolean isBusinessAddressDeleted) {
        this.isBusinessAddressDeleted = isBusinessAddressDeleted;
    }

    public void setIsBusinessAddressUploadPending(Boolean isBusinessAddressUploadPending) {
        this.isBusinessAddressUploadPending = isBusinessAddressUploadPending;
    }

    public void setBusinessAddressAddedTimestamp(Date businessAddressAddedTimestamp) {
        this.businessAddressAddedTimestamp = businessAddressAddedTimestamp;
    }

    /**
     * The Long fields (id, businessAddressID, businessAddressPlaceID, businessAddressPlaceIDSLNO,
     * businessAddressCreatedByEmployeeID) are unboxed by writeLong, so each must be non-null.
     * Booleans become text through concatenation: Boolean.TRUE gives "true" and null gives "null",
     * which reads back as false. daoSession and myDao are not written, so a copy rebuilt from the
     * parcel has neither until __setDaoSession is called.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BLCommonOperations obj = new BLCommonOperations();
        dest.writeLong(id);
        dest.writeLong(businessAddressID);
        dest.writeLong(businessAddressPlaceID);
        dest.writeLong(businessAddressPlaceIDSLNO);
        dest.writeString(businessAddressTitle);
        dest.writeString(businessAddressName);
        dest.writeLong(businessAddressCreatedByEmployeeID);
        dest.writeString(businessAddressLine1);
        dest.writeString(businessAddressLine2);
        dest.writeString(businessAddressCity);
        dest.writeString(businessAddressState);
        dest.writeString(businessAddressZip);
        dest.writeString(businessAddressCountry);
        dest.writeString(businessAddressHomePhone);
        dest.writeString(businessAddressMobilePhone);
        dest.writeString(businessAddressWorkPhone);
        dest.writeString(businessAddressMemo);
        dest.writeString(""+isBusinessAddressDeleted);
        dest.writeString(""+isBusinessAddressUploadPending);
        dest.writeString(obj.convertDateToString(businessAddressAddedTimestamp));
        dest.writeString(obj.convertDateToString(businessAddressUpdatedTimestamp));
    }
    /**
     * Android finds the Parcelable factory by this exact field name. createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public clsBusinessAddresses createFromParcel(Parcel in) {
            return new clsBusinessAddresses(in);
        }

        public clsBusinessAddresses[] newArray(int size) {
            return new clsBusinessAddresses[size];
        }
    };
    /**
     * Dates are formatted first. If convertDateToString gives null, an empty string is used, so
     * the element is empty instead of holding the text null. Text fields pass through escapeXml.
     * The Long IDs and the deleted flag are inserted as they are, so a null prints as null. The
     * local id, businessAddressPlaceIDSLNO and the upload-pending flag are not included.
     */
    public String getXml()   //Use this to obtain an xml for web service sending.
    {
        BLCommonOperations objBL = new BLCommonOperations();
        String businessAddressAddedTimestamp1 = objBL.convertDateToString(businessAddressAddedTimestamp);
        String businessAddressUpdatedTimestamp1 = objBL.convertDateToString(businessAddressUpdatedTimestamp);
        if (businessAddressAddedTimestamp1 == null) { businessAddressAddedTimestamp1 = ""; }
        if (businessAddressUpdatedTimestamp1 == null) { businessAddressUpdatedTimestamp1 = ""; }

        String xmlstring = "<clsBusinessAddress>" +
                "<businessAddressID>"+businessAddressID+"</businessAddressID>"+
                "<businessAddressPlaceID>"+businessAddressPlaceID+"</businessAddressPlaceID>"+
                "<businessAddressCreatedByEmployeeID>"+businessAddressCreatedByEmployeeID+"</businessAddressCreatedByEmployeeID>"+
                "<businessAddressTitle>"+escapeXml(businessAddressTitle)+"</businessAddressTitle>"+
                "<businessAddressMemo>"+escapeXml(businessAddressMemo)+"</businessAddressMemo>"+
                "<businessAddressName>"+escapeXml(businessAddressName)+"</businessAddressName>"+
                "<businessAddressWorkPhone>"+escapeXml(businessAddressWorkPhone)+"</businessAddressWorkPhone>"+
                "<businessAddressHomePhone>"+escapeXml(businessAddressHomePhone)+"</businessAddressHomePhone>"+
                "<businessAddressMobilePhone>"+escapeXml(businessAddressMobilePhone)+"</businessAddressMobilePhone>"+
                "<businessAddressLine1>"+escapeXml(businessAddressLine1)+"</businessAddressLine1>"+
                "<businessAddressLine2>"+escapeXml(businessAddressLine2)+"</businessAddressLine2>"+
                "<businessAddressCity>"+escapeXml(businessAddressCity)+"</businessAddressCity>"+
                "<businessAddressState>"+escapeXml(businessAddressState)+"</businessAddressState>"+
                "<businessAddressZip>"+escapeXml(businessAddressZip)+"</businessAddressZip>"+
                "<businessAddressCountry>"+escapeXml(businessAddressCountry)+"</businessAddressCountry>"+
                "<isBusinessAddressDeleted>"+isBusinessAddressDeleted+"</isBusinessAddressDeleted>"+
                "<businessAddressAddedTimestamp>"+escapeXml(businessAddressAddedTimestamp1)+"</businessAddressAddedTimestamp>"+
                "<businessAddressUpdatedTimestamp>"+escapeXml(businessAddressUpdatedTimestamp1)+"</businessAddressUpdatedTimestamp>"+
                "</clsBusinessAddress>";
        return xmlstring;
    }

    /**
     * String.valueOf turns a null field into the text null before encoding, so a missing value is
     * sent as null, not as an empty element. htmlEncode replaces <, >, & and quote characters with
     * entities; for example, A & B becomes A &amp; B.
     */
    private static String escapeXml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

}
