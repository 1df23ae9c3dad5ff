/*
 * Holds one time zone row: an integer ID and daylight-saving offset, plus display strings, a
 * minutes value and added and updated timestamps kept as text. wsGetTimeZones fills it from server
 * JSON, clsTimeZonesDao stores and loads it, and it can be passed between Android components as a
 * Parcelable. Writing to a parcel and reading from one follow a single fixed field order.
 */
package com.gallerex.dharani.android.datalayer.TimeZone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This is used to store the TimeZone data.
 */
public class clsTimeZone implements Parcelable
{


    /**
     * Primary key in tblTimeZones; clsTimeZonesDao uses it as the Long entity key.
     */
    private int timeZoneID;
    /**
     * Strings may be null; writeString and readString carry a null through a parcel.
     */
    private String timeZoneShortForm;
    private String timeZoneDisplayText;
    private String timeZoneMobileName;
    /**
     * Kept as the text the server sends; this class never parses it to a number.
     */
    private String timeZoneMinutes;
    private String timeZoneAddedTimestamp;
    private String timeZoneUpdatedTimestamp;
    private int dayLightSavingOffset;


    /**
     * The no-argument constructor leaves the ints at 0 and the strings null.
     */
    public clsTimeZone()
    {
    }

    /**
     * The argument order matches the table's column order, which clsTimeZonesDao.readEntity relies
     * on when it builds an entity from a cursor.
     */
    public clsTimeZone(int timeZoneID, String timeZoneShortForm, String timeZoneDisplayText, String timeZoneMobileName, String timeZoneMinutes, String timeZoneAddedTimestamp, String timeZoneUpdatedTimestamp, int dayLightSavingOffset) {

        this.timeZoneID = timeZoneID;
        this.timeZoneShortForm = timeZoneShortForm;
        this.timeZoneDisplayText = timeZoneDisplayText;
        this.timeZoneMobileName = timeZoneMobileName;
        this.timeZoneMinutes = timeZoneMinutes;
        this.timeZoneAddedTimestamp = timeZoneAddedTimestamp;
        this.timeZoneUpdatedTimestamp = timeZoneUpdatedTimestamp;
        this.dayLightSavingOffset = dayLightSavingOffset;
    }

    /**
     * @return the timeZoneID
     */
    public int getTimeZoneID() {
        return timeZoneID;
    }

    /**
     * @param timeZoneID the timeZoneID to set
     */
    public void setTimeZoneID(int timeZoneID) {
        this.timeZoneID = timeZoneID;
    }

    /**
     * @return the timeZoneShortForm
     */
    public String getTimeZoneShortForm() {
        return timeZoneShortForm;
    }

    /**
     * @return the timeZoneDisplayText
     */
    public String getTimeZoneDisplayText() {
        return timeZoneDisplayText;
    }

    /**
     * @return the timeZoneMobileName
     */
    public String getTimeZoneMobileName() {
        return timeZoneMobileName;
    }

    /**
     * @return the timeZoneMinutes
     */
    public String getTimeZoneMinutes() {
        return timeZoneMinutes;
    }

    /**
     * @return the timeZoneAddedTimestamp
     */
    public String getTimeZoneAddedTimestamp() {
        return timeZoneAddedTimestamp;
    }

    /**
     * @return the timeZoneUpdatedTimestamp
     */
    public String getTimeZoneUpdatedTimestamp() {
        return timeZoneUpdatedTimestamp;
    }

    /**
     * @return the dayLightSavingOffset
     */
    public int getDayLightSavingOffset() {
        return dayLightSavingOffset;
    }

    public void setTimeZoneShortForm(String timeZoneShortForm) {
        this.timeZoneShortForm = timeZoneShortForm;
    }

    public void setTimeZoneDisplayText(String timeZoneDisplayText) {
        this.timeZoneDisplayText = timeZoneDisplayText;
    }

    public void setTimeZoneMobileName(String timeZoneMobileName) {
        this.timeZoneMobileName = timeZoneMobileName;
    }

    public void setTimeZoneMinutes(String timeZoneMinutes) {
        this.timeZoneMinutes = timeZoneMinutes;
    }

    public void setTimeZoneAddedTimestamp(String timeZoneAddedTimestamp) {
        this.timeZoneAddedTimestamp = timeZoneAddedTimestamp;
    }

    public void setTimeZoneUpdatedTimestamp(String timeZoneUpdatedTimestamp) {
        this.timeZoneUpdatedTimestamp = timeZoneUpdatedTimestamp;
    }

    public void setDayLightSavingOffset(int dayLightSavingOffset) {
        this.dayLightSavingOffset = dayLightSavingOffset;
    }

    //Parcelling part
    public clsTimeZone(Parcel in)
    {
        // Rebuilds the object, through CREATOR, from a parcel that writeToParcel produced.
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here must match readFromParcel field for field; a new field has to go at
        // the same position in both methods, or every later field reads a shifted value.
        dest.writeInt(timeZoneID);
        dest.writeString(timeZoneShortForm);
        dest.writeString(timeZoneDisplayText);
        dest.writeString(timeZoneMobileName);
        dest.writeString(timeZoneMinutes);
        dest.writeString(timeZoneAddedTimestamp);
        dest.writeString(timeZoneUpdatedTimestamp);
        dest.writeInt(dayLightSavingOffset);
    }

    private void readFromParcel(Parcel in)
    {
        // Reads in the same order writeToParcel wrote: an int, six strings, then an int.
        timeZoneID = in.readInt();
        timeZoneShortForm = in.readString();
        timeZoneDisplayText = in.readString();
        timeZoneMobileName = in.readString();
        timeZoneMinutes = in.readString();
        timeZoneAddedTimestamp = in.readString();
        timeZoneUpdatedTimestamp = in.readString();
        dayLightSavingOffset = in.readInt();

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public clsTimeZone createFromParcel(Parcel in)
        {
            return new clsTimeZone(in);
        }

        @Override
        public clsTimeZone[] newArray(int size)
        {
            return new clsTimeZone[size];
        }

    };
}
