/*
 * Holds one notification activity's identifier, name, description and subscription flag, and
 * carries it between Android components as a Parcelable or to the web service as an XML fragment.
 * writeToParcel and readFromParcel must keep the same field order, because the CREATOR rebuilds
 * each instance through the Parcel constructor, which reads the fields back in that order.
 */
package com.gallerex.dharani.android.datalayer.NotificationSubscriptions;

import android.os.Parcel;
import android.os.Parcelable;

public class clsNotificationSubscriptions implements Parcelable ,Cloneable{

    private Integer activityTypeID;
    private String activityName;
    private String activityDescription;
    /**
     * Boxed, so it may be null: getXml then writes the text null, and a parcel round trip turns
     * null into false.
     */
    private Boolean isActivitySubscribed;

    public clsNotificationSubscriptions(Integer activityTypeID, String activityName, String activityDescription, Boolean isActivitySubscribed) {
        this.activityTypeID = activityTypeID;
        this.activityName = activityName;
        this.activityDescription = activityDescription;
        this.isActivitySubscribed = isActivitySubscribed;
    }

    public clsNotificationSubscriptions(Parcel in) {
        readFromParcel(in);
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public String getActivityName() {
        return activityName;
    }

    public Boolean getIsActivitySubscribed() {
        return isActivitySubscribed;
    }

    public void setIsActivitySubscribed(Boolean isActivitySubscribed) {
        this.isActivitySubscribed = isActivitySubscribed;
    }

    /**
     * Puts the four field values in declaration order, each inside a tag of the same name;
     * updateEmpNotificationSubscriptionsRequest joins these fragments into its request body.
     */
    public String getXml() {
        String returnString = "<clsNotificationSubscriptions>" +
                "<activityTypeID>" + activityTypeID + "</activityTypeID>" +
                "<activityName>" + activityName + "</activityName>" +
                "<activityDescription>" + activityDescription + "</activityDescription>" +
                "<isActivitySubscribed>" + isActivitySubscribed + "</isActivitySubscribed>" +
                "</clsNotificationSubscriptions>";
        return returnString;
    }
    @Override
    public clsNotificationSubscriptions clone()
            throws CloneNotSupportedException {
        // Shallow copy, but the fields hold immutable Integer, String and Boolean values, so
        // calling setIsActivitySubscribed on the copy leaves the original unchanged.
        return (clsNotificationSubscriptions) super.clone();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityTypeID);
        dest.writeString(activityName);
        dest.writeString(activityDescription);
        // The flag is sent as its string form, so true becomes "true", and readFromParcel turns it
        // back with Boolean.parseBoolean.
        dest.writeString(isActivitySubscribed + "");
    }

    private void readFromParcel(Parcel in) {

        activityTypeID = in.readInt();
        activityName = in.readString();
        activityDescription = in.readString();
        // parseBoolean returns true only for the text true, ignoring case, so a written "false" or
        // "null" both read back as false.
        isActivitySubscribed = Boolean.parseBoolean(in.readString());
    }

    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public clsNotificationSubscriptions createFromParcel(Parcel in) {
                    return new clsNotificationSubscriptions(in);
                }

                public clsNotificationSubscriptions[] newArray(int size) {
                    return new clsNotificationSubscriptions[size];
                }
            };
}
