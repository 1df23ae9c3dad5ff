/*
 * Holds one event tied to a case: case and event IDs, title, memo, start and end dates kept as raw
 * strings, an added Date, the creating employee's ID and a case serial number. An instance is
 * built either from explicit values or from an Android Parcel, and writeToParcel emits the nine
 * fields in the exact order readFromParcel consumes them. Getters expose each field except the
 * employee ID, and equals compares all nine.
 */
package com.gallerex.dharani.android.datalayer.Today;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;
import java.util.Objects;

public class  clsTodayEvent implements Parcelable {
    int todayEventCaseID;
    int todayEventID;
    String todayEventTitle;
    String todayEventMemo;
    /**
     * Start and end dates stay as strings and pass through the Parcel unchanged, unlike the added
     * timestamp.
     */
    String todayEventStartDate;
    String todayEventEndDate;
    Date todayEventAddedTimestamp;
    int todayEventCreatedByEmployeeID;
    long caseSLno;
    public clsTodayEvent(){

    }

    /**
     * Sets every field directly; any string may be null here, and equals treats two nulls as equal.
     */
    public clsTodayEvent(int todayEventCaseID, int todayEventID, String todayEventTitle, String todayEventMemo, String todayEventStartDate, String todayEventEndDate, Date todayEventAddedTimestamp, int todayEventCreatedByEmployeeID, long caseSLno) {
        this.todayEventCaseID = todayEventCaseID;
        this.todayEventID = todayEventID;
        this.todayEventTitle = todayEventTitle;
        this.todayEventMemo = todayEventMemo;
        this.todayEventStartDate = todayEventStartDate;
        this.todayEventEndDate = todayEventEndDate;
        this.todayEventAddedTimestamp = todayEventAddedTimestamp;
        this.todayEventCreatedByEmployeeID = todayEventCreatedByEmployeeID;
        this.caseSLno = caseSLno;
    }

    /**
     * Delegates to readFromParcel, which sets every field from the current Parcel position.
     */
    public clsTodayEvent(Parcel in) {
        readFromParcel(in);
    }

    /**
     * clsToday passes this creator to readTypedList to rebuild each event from its list entry.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public clsTodayEvent createFromParcel(Parcel in) {
            return new clsTodayEvent(in);
        }

        @Override
        public clsTodayEvent[] newArray(int size) {
            return new clsTodayEvent[size];
        }
    };

    public long getCaseSLno() {
        return caseSLno;
    }

    public Date getTodayEventAddedTimestamp() {
        return todayEventAddedTimestamp;
    }

    public int getTodayEventCaseID() {
        return todayEventCaseID;
    }

    public String getTodayEventEndDate() {
        return todayEventEndDate;
    }

    public int getTodayEventID() {
        return todayEventID;
    }

    public String getTodayEventMemo() {
        return todayEventMemo;
    }

    public String getTodayEventStartDate() {
        return todayEventStartDate;
    }

    public String getTodayEventTitle() {
        return todayEventTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        dest.writeInt(todayEventCaseID);
        dest.writeInt(todayEventID);
        dest.writeString(todayEventTitle);
        dest.writeString(todayEventMemo);
        dest.writeString(todayEventStartDate);
        dest.writeString(todayEventEndDate);
        // Only the Date needs conversion. It goes out as a BLCommonOperations string and comes
        // back through convertStringToDate in readFromParcel at the matching seventh slot.
        dest.writeString(blCommonOperations.convertDateToString(todayEventAddedTimestamp));
        dest.writeInt(todayEventCreatedByEmployeeID);
        dest.writeLong(caseSLno);
    }

    /**
     * Field order must match writeToParcel exactly: int, int, four strings, the timestamp string,
     * int, then long. Reading out of order would shift every later value.
     */
    public void readFromParcel(Parcel src) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        todayEventCaseID = src.readInt();
        todayEventID = src.readInt();
        todayEventTitle = src.readString();
        todayEventMemo = src.readString();
        todayEventStartDate = src.readString();
        todayEventEndDate = src.readString();
        todayEventAddedTimestamp = blCommonOperations.convertStringToDate(src.readString());
        todayEventCreatedByEmployeeID = src.readInt();
        caseSLno = src.readLong();
    }

    /**
     * Null gives false. Any other object is compared field by field, with Objects.equals for the
     * strings and the Date, so null matches null, and == for the ints and the long. A single
     * differing field, such as a caseSLno of 5 against 6, makes the result false.
     */
    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        super.equals(object);
        if (object != null){
            clsTodayEvent tempTodayEvent = (clsTodayEvent) object;
            if (((this.todayEventCaseID == tempTodayEvent.todayEventCaseID)) &&
                    (this.todayEventID == tempTodayEvent.todayEventID)  &&
                    (Objects.equals(this.todayEventTitle, tempTodayEvent.todayEventTitle)) &&
                    (Objects.equals(this.todayEventMemo, tempTodayEvent.todayEventMemo)) &&
                    (Objects.equals(this.todayEventStartDate, tempTodayEvent.todayEventStartDate)) &&
                    (Objects.equals(this.todayEventEndDate, tempTodayEvent.todayEventEndDate)) &&
                    (Objects.equals(this.todayEventAddedTimestamp, tempTodayEvent.todayEventAddedTimestamp)) &&
                    (this.todayEventCreatedByEmployeeID== tempTodayEvent.todayEventCreatedByEmployeeID) &&
                    (this.caseSLno == tempTodayEvent.caseSLno)
            )
            {
                isEqual =  true;
            }
        }
        return isEqual;
    }
}
