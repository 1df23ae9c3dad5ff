/*
 * Holds one event record tied to a case in three forms: as an entity that clsEventDao reads from
 * and writes to table tblV1Events, as a Parcelable that Android components can pass to each other,
 * and as an XML fragment that updateEventRequest joins into an upload request. The DAO builds
 * instances through the full constructor or fills them through setters, and __setDaoSession then
 * attaches the session. writeToParcel and readFromParcel share one fixed field order, so a field
 * added to one must be added to the other at the same position. Dates cross the parcel as strings
 * converted by BLCommonOperations.
 */
package com.gallerex.dharani.android.datalayer.Event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.io.Serializable;
import java.util.Date;

/** Entity mapped to table tblV1Events. */
public class clsEvent implements Parcelable,Serializable{

    /**
     * Row key for the local table. It is written to a parcel with writeValue, so an unsaved event
     * with a null id is parcelled as null.
     */
    private Long id;
    /**
     * Sent in the upload XML as eventID and kept apart from the local row key id.
     */
    private Integer eventID;
    private Integer eventCaseID;
    /**
     * Primitive, so it can never be null: the DAO always binds it, its column is NOT NULL, and
     * _queryClsCase_CaseEvents selects a case's events by this value.
     */
    private long eventCaseSLNO;
    private Integer eventCreatedByEmployeeID;
    private java.util.Date eventDate;
    private java.util.Date eventEndDate;
    private String eventTitle;
    private String eventMemo;
    private Boolean isEventDeleted;
    /**
     * Stored and parcelled but left out of getXml.
     */
    private Boolean isEventUploadPending;
    private java.util.Date eventAddedTimestamp;
    private java.util.Date eventUpdatedTimestamp;
    private Boolean isEventShowCalendar;

    /** Used to resolve relations */
    private DaoSession daoSession;

    /** Used for active entity operations. */
    private clsEventDao myDao;

    /**
     * Used by CREATOR to rebuild an event from a parcel that writeToParcel filled.
     */
    public clsEvent(Parcel in) {
        readFromParcel(in);
    }

    public clsEvent() {
    }
    /**
     * The framework looks this static field up by name to unparcel events; newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public clsEvent createFromParcel(Parcel in) {
            return new clsEvent(in);
        }

        @Override
        public clsEvent[] newArray(int size) {
            return new clsEvent[size];
        }
    };
    @Override
    public int describeContents() {
        // Zero because no field carries a file descriptor.
        return 0;
    }

    /**
     * Full constructor used by clsEventDao.readEntity; its parameter order puts
     * isEventShowCalendar before isEventUploadPending, unlike the fields and table columns, so
     * callers must pass the flags in this order.
     */
    public clsEvent(Long id, Integer eventID, Integer eventCaseID, long eventCaseSLNO, Integer eventCreatedByEmployeeID, java.util.Date eventDate, java.util.Date eventEndDate, String eventTitle, String eventMemo, Boolean isEventDeleted, Boolean isEventShowCalendar, Boolean isEventUploadPending, java.util.Date eventAddedTimestamp, java.util.Date eventUpdatedTimestamp) {
        this.id = id;
        this.eventID = eventID;
        this.eventCaseID = eventCaseID;
        this.eventCaseSLNO = eventCaseSLNO;
        this.eventCreatedByEmployeeID = eventCreatedByEmployeeID;
        this.eventDate = eventDate;
        this.eventEndDate = eventEndDate;
        this.eventTitle = eventTitle;
        this.eventMemo = eventMemo;
        this.isEventDeleted = isEventDeleted;
        this.isEventShowCalendar = isEventShowCalendar;
        this.isEventUploadPending = isEventUploadPending;
        this.eventAddedTimestamp = eventAddedTimestamp;
        this.eventUpdatedTimestamp = eventUpdatedTimestamp;
    }

    /**
     * convert string values to original type
     * @param in the Parcel that was passed to the constructor of the implementing class
     */
    private void readFromParcel(Parcel in) {
        BLCommonOperations objCommon = new BLCommonOperations();
        // Reads in exactly the order writeToParcel writes: id, eventID, eventCaseID,
        // eventCaseSLNO, creator id, two dates, title, memo, three flags, two timestamps; any
        // mismatch shifts every later value.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        // The boxed Integers are read back as values, so a null written on the other side arrives
        // as null.
        this.eventID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.eventCaseID = (Integer) in.readValue(Integer.class.getClassLoader());
        // Read with readLong to match writeLong, with no null marker involved.
        this.eventCaseSLNO = in.readLong();
        this.eventCreatedByEmployeeID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.eventDate =  objCommon.convertStringToDate(in.readString());
        this.eventEndDate = objCommon.convertStringToDate(in.readString());
        this.eventTitle = in.readString();
        this.eventMemo = in.readString();
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a flag written
        // as "null" comes back as false rather than null.
        this.isEventShowCalendar = Boolean.parseBoolean(in.readString());
        this.isEventDeleted = Boolean.parseBoolean(in.readString());
        this.isEventUploadPending = Boolean.parseBoolean(in.readString());
        this.eventAddedTimestamp = objCommon.convertStringToDate(in.readString());
        this.eventUpdatedTimestamp = objCommon.convertStringToDate(in.readString());
    }

    /**
     * convert original value to string type
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Integer and Long fields are written with writeValue, so any of them may be null.
        BLCommonOperations objCommon = new BLCommonOperations();
        dest.writeValue(this.id);
        dest.writeValue(this.eventID);
        dest.writeValue(this.eventCaseID);
        dest.writeLong(this.eventCaseSLNO);
        dest.writeValue(this.eventCreatedByEmployeeID);
        // Dates go out as strings from convertDateToString and come back through
        // convertStringToDate on the reading side.
        dest.writeString(objCommon.convertDateToString(this.eventDate));
        dest.writeString(objCommon.convertDateToString(this.eventEndDate));
        dest.writeString(this.eventTitle);
        dest.writeString(this.eventMemo);
        // Concatenating a Boolean with "" yields "true", "false" or "null", which readFromParcel
        // parses back with parseBoolean.
        dest.writeString(this.isEventShowCalendar + "");
        dest.writeString(this.isEventDeleted + "");
        dest.writeString(this.isEventUploadPending +"");
        dest.writeString(objCommon.convertDateToString(this.eventAddedTimestamp));
        dest.writeString(objCommon.convertDateToString(this.eventUpdatedTimestamp));
    }

    /** called from the DaoSession, required to use active entities (entities with relations and also refresh, update and delete methods).*/
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, detaching the entity from its DAO.
        myDao = daoSession != null ? daoSession.getClsEventDao() : null;
    }

    public Date getEventAddedTimestamp() {
        return eventAddedTimestamp;
    }

    public Integer getEventCaseID() {
        return eventCaseID;
    }

    public long getEventCaseSLNO() {
        return eventCaseSLNO;
    }

    public Integer getEventCreatedByEmployeeID() {
        return eventCreatedByEmployeeID;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public Date getEventEndDate() {return eventEndDate; }

    public Integer getEventID() {
        return eventID;
    }

    public String getEventMemo() {
        return eventMemo;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public Date getEventUpdatedTimestamp() {
        return eventUpdatedTimestamp;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsEventDeleted() {
        return isEventDeleted;
    }

    public Boolean getIsEventShowCalendar(){return isEventShowCalendar;}

    public Boolean getIsEventUploadPending() {
        return isEventUploadPending;
    }

    public String getXml()
    {
        // Builds one clsEvent element for an upload request; id, eventCaseSLNO and
        // isEventUploadPending are not included.
        String xml = "";
        BLCommonOperations objCommon = new BLCommonOperations();
        String strEventDate =  "<eventDate></eventDate>";
        String strEventEndDate =  "<eventEndDate></eventEndDate>";
        String strEventTitle = "<eventTitle></eventTitle>";
        String strEventMemo = "<eventMemo></eventMemo>";
        // Dates are written through serverUploadConvertDateTo24HoursString only when set; a null
        // date keeps the empty element.
        if(this.eventDate != null)
            strEventDate  = "<eventDate>" + objCommon.serverUploadConvertDateTo24HoursString(this.eventDate) + "</eventDate>";
        if(this.eventEndDate != null)
            strEventEndDate = "<eventEndDate>"+ objCommon.serverUploadConvertDateTo24HoursString(this.eventEndDate) +"</eventEndDate>";
        // Title and memo pass through TextUtils.htmlEncode so characters such as & and < don't
        // break the XML, e.g. a title A&B is written as <eventTitle>A&amp;B</eventTitle>.
        if(this.eventTitle != null)
            strEventTitle = "<eventTitle>" + TextUtils.htmlEncode(this.eventTitle) + "</eventTitle>";
        if(this.eventMemo != null)
            strEventMemo = "<eventMemo>" + TextUtils.htmlEncode(this.eventMemo) + "</eventMemo>";

        // The two timestamps use convertDateToString instead, and whenever it yields null the
        // element is written empty.
        String eventAddedTimestamp = objCommon.convertDateToString(this.eventAddedTimestamp);
        String eventUpdatedTimestamp = objCommon.convertDateToString(this.eventUpdatedTimestamp);

        if(eventAddedTimestamp == null)
            eventAddedTimestamp = "";

        if(eventUpdatedTimestamp == null)
            eventUpdatedTimestamp = "";

        xml = xml + "<clsEvent>";
            // Ids and flags are concatenated as they are, so a null value appears as the text
            // null.
            xml = xml + "<eventID>" + this.eventID + "</eventID>";
            xml = xml + "<eventCaseID>" + this.eventCaseID + "</eventCaseID>";
            xml = xml + "<eventCreatedByEmployeeID>" + this.eventCreatedByEmployeeID + "</eventCreatedByEmployeeID>";
            xml = xml + strEventDate;
            xml  = xml + strEventEndDate;
            xml = xml + strEventTitle;
            xml = xml + strEventMemo;
            xml = xml + "<isEventShowCalendar>" + this.isEventShowCalendar +"</isEventShowCalendar>";
            // Always sent as false, independent of any field.
            xml = xml + "<displayInMyCalender>" + "false" +"</displayInMyCalender>";
            xml = xml + "<isEventDeleted>" + this.isEventDeleted +"</isEventDeleted>";
            xml = xml + "<eventAddedTimestamp>" + eventAddedTimestamp + "</eventAddedTimestamp>";
            xml = xml + "<eventUpdatedTimestamp>" + eventUpdatedTimestamp + "</eventUpdatedTimestamp>";
        xml = xml + "</clsEvent>";
        return xml;
    }

    public void setEventCaseID(Integer eventCaseID) {
        this.eventCaseID = eventCaseID;
    }

    public void setEventCreatedByEmployeeID(Integer eventCreatedByEmployeeID) {
        this.eventCreatedByEmployeeID = eventCreatedByEmployeeID;
    }

    public void setEventDate(java.util.Date eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventEndDate(java.util.Date eventDate) {
        this.eventEndDate = eventDate;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

    public void setEventMemo(String eventMemo) {
        this.eventMemo = eventMemo;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventUpdatedTimestamp(Date eventUpdatedTimestamp) {
        this.eventUpdatedTimestamp = eventUpdatedTimestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsEventDeleted(Boolean isEventDeleted) {
        this.isEventDeleted = isEventDeleted;
    }

    public void setIsEventShowCalendar(Boolean isEventShowCalendar){
        this.isEventShowCalendar = isEventShowCalendar;
    }

    public void setIsEventUploadPending(Boolean isEventUploadPending) {
        this.isEventUploadPending = isEventUploadPending;
    }

    public void setEventCaseSLNO(long eventCaseSLNO) {
        this.eventCaseSLNO = eventCaseSLNO;
    }

    public void setEventAddedTimestamp(Date eventAddedTimestamp) {
        this.eventAddedTimestamp = eventAddedTimestamp;
    }

}
