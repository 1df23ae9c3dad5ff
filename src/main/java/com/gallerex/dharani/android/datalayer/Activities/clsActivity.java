package com.gallerex.dharani.android.datalayer.Activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

/**
 * Activity row stored locally and passed between components as a Parcelable.
 */
public class clsActivity implements Parcelable {

    private Long id;

    // activityId once stored in the cloud database
    private Integer activityID;

    // name of the entity for which the activity is stored, ex: case
    private String activityEntityName;

    // type of the activity
    private Integer activityType;

    // id of the entity for which this activity is getting stored, ex: if caseId is 12345 then this field contains 12345
    private Integer activityEntityID;

    // description of the activity performed, ex: "File RTI",
    private String activityDescription;

    // id of employee performed this activity
    private Integer activityDoneByEmployeeID;

    // a flag to indicate if this activity is still to be uploaded to the cloud
    private Boolean isActivityUploadPending;

    // activity perform timestamp in the local application
    private Date activityTimestamp;

    // activity timestamp sent from the cloud database, used for sync
    private Date activityServerAddedTimestamp;

    // case id of the activity
    private Integer activityEntityCaseID;

    /**
     * Used to turn the two dates into strings and back when parcelling, since Parcel has no Date
     * type.
     */
    private BLCommonOperations objBLCommonOperations = new BLCommonOperations();

    public clsActivity(){

    }

    public clsActivity(Long pID,Integer pActivityID,String pActivityEntityName,Integer pActivityType,Integer pActivityEntityID,String pActivityDescription,
                       Integer pActivityDoneByEmployeeID,Boolean pIsActivityUploadPending,Date pActivityTimestamp,Date pActivityServerAddedTimestamp,Integer pActivityEntityCaseID){
        this.id = pID;
        this.activityID = pActivityID;
        this.activityEntityName = pActivityEntityName;
        this.activityType = pActivityType;
        this.activityEntityID = pActivityEntityID;
        this.activityDescription = pActivityDescription;
        this.activityDoneByEmployeeID = pActivityDoneByEmployeeID;
        this.isActivityUploadPending = pIsActivityUploadPending;
        this.activityTimestamp = pActivityTimestamp;
        this.activityServerAddedTimestamp = pActivityServerAddedTimestamp;
        this.activityEntityCaseID = pActivityEntityCaseID;
    }

    public clsActivity(Parcel pParcel){
        readFromParcel(pParcel);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; changing one side
     * without the other corrupts every field after it.
     */
    private void readFromParcel(Parcel pParcel){
        this.id = pParcel.readLong();
        this.activityID = (Integer) pParcel.readValue(Integer.class.getClassLoader());
        this.activityEntityName = pParcel.readString();
        this.activityType = pParcel.readInt();
        this.activityEntityID = pParcel.readInt();
        this.activityDescription = pParcel.readString();
        this.activityDoneByEmployeeID = pParcel.readInt();
        // The boolean is sent as text and read back with parseBoolean, so a null is written as
        // "null" and comes back as false.
        this.isActivityUploadPending = Boolean.parseBoolean(pParcel.readString());
        this.activityTimestamp = objBLCommonOperations.convertStringToDate(pParcel.readString());
        this.activityServerAddedTimestamp = objBLCommonOperations.convertStringToDate(pParcel.readString());
        this.activityEntityCaseID = pParcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pParcel, int flags) {
        // The Long and Integer fields other than activityID are unboxed here, so a null id or any
        // other null Integer field throws a NullPointerException. Objects need every numeric field
        // except activityID set before they are parcelled.
        pParcel.writeLong(this.id);
        pParcel.writeValue(this.activityID);
        pParcel.writeString(this.activityEntityName);
        pParcel.writeInt(this.activityType);
        pParcel.writeInt(this.activityEntityID);
        pParcel.writeString(this.activityDescription);
        pParcel.writeInt(this.activityDoneByEmployeeID);
        pParcel.writeString(this.isActivityUploadPending + "");
        pParcel.writeString(objBLCommonOperations.convertDateToString(this.activityTimestamp));
        pParcel.writeString(objBLCommonOperations.convertDateToString(this.activityServerAddedTimestamp));
        pParcel.writeInt(this.activityEntityCaseID);
    }

    /**
     * The Creator is needed by Android to rebuild instances from a Parcel; its field name must
     * stay CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public clsActivity createFromParcel(Parcel in) {
            return new clsActivity(in);
        }

        public clsActivity[] newArray(int size) {
            return new clsActivity[size];
        }
    };

    public String getActivityDescription() {
        return activityDescription;
    }

    public Integer getActivityDoneByEmployeeID() {
        return activityDoneByEmployeeID;
    }

    public Integer getActivityEntityCaseID() {
        return activityEntityCaseID;
    }

    public Integer getActivityEntityID() {
        return activityEntityID;
    }

    public String getActivityEntityName() {
        return activityEntityName;
    }

    public Integer getActivityID() {
        return activityID;
    }

    public Date getActivityServerAddedTimestamp() {
        return activityServerAddedTimestamp;
    }

    public Date getActivityTimestamp() {
        return activityTimestamp;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsActivityUploadPending() {
        return isActivityUploadPending;
    }

    public void setId(Long pId){
        this.id = pId;
    }

    public void setActivityID(Integer activityID) {
        this.activityID = activityID;
    }

    public void setActivityEntityName(String activityEntityName) {
        this.activityEntityName = activityEntityName;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public void setActivityEntityID(Integer activityEntityID) {
        this.activityEntityID = activityEntityID;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public void setActivityDoneByEmployeeID(Integer activityDoneByEmployeeID) {
        this.activityDoneByEmployeeID = activityDoneByEmployeeID;
    }

    public void setIsActivityUploadPending(Boolean isActivityUploadPending) {
        this.isActivityUploadPending = isActivityUploadPending;
    }

    public void setActivityTimestamp(Date activityTimestamp) {
        this.activityTimestamp = activityTimestamp;
    }

    public void setActivityServerAddedTimestamp(Date activityServerAddedTimestamp) {
        this.activityServerAddedTimestamp = activityServerAddedTimestamp;
    }

    public void setActivityEntityCaseID(Integer activityEntityCaseID) {
        this.activityEntityCaseID = activityEntityCaseID;
    }

}
