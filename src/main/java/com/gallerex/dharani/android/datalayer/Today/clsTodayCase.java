/*
 * Holds one case record (IDs, title, memo, status and category codes, an added timestamp and a
 * serial number) and serialises it field by field for Android Parcels. writeToParcel and
 * readFromParcel mirror each other in order and type, and the Date travels as a string through
 * BLCommonOperations conversions. The fields are package-private and there are no getters, so only
 * this package reads them.
 */
package com.gallerex.dharani.android.datalayer.Today;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;
import java.util.Objects;

public class clsTodayCase implements Parcelable {
    int todayCaseID;
    String todayCaseTitle;
    String todayCaseMemo;
    int todayCaseCreatedByEmployeeID;
    int todayCaseStatusID;
    int todayCaseCategoryID;
    Date todayCaseAddedTimestamp;
    long caseslno;

    public clsTodayCase(){

    }

    /**
     * Reads every field at once, so the Parcel must be positioned at data written by
     * writeToParcel.
     */
    public clsTodayCase(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public clsTodayCase createFromParcel(Parcel in) {
            return new clsTodayCase(in);
        }

        @Override
        public clsTodayCase[] newArray(int size) {
            return new clsTodayCase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        dest.writeInt(todayCaseID);
        dest.writeString(todayCaseTitle);
        dest.writeString(todayCaseMemo);
        dest.writeInt(todayCaseCreatedByEmployeeID);
        dest.writeInt(todayCaseStatusID);
        dest.writeInt(todayCaseCategoryID);
        // The timestamp is not written as a Date: it is turned into a string here, and
        // readFromParcel converts it back at the same slot, so the two conversions must stay
        // paired.
        dest.writeString(blCommonOperations.convertDateToString(todayCaseAddedTimestamp));
        dest.writeLong(caseslno);

    }

    public void readFromParcel(Parcel src) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        todayCaseID = src.readInt();
        todayCaseTitle = src.readString();
        todayCaseMemo = src.readString();
        todayCaseCreatedByEmployeeID = src.readInt();
        todayCaseStatusID = src.readInt();
        todayCaseCategoryID = src.readInt();
        todayCaseAddedTimestamp =blCommonOperations.convertStringToDate( src.readString());
        caseslno = src.readLong();

    }

    @Override
    public boolean equals(Object object) {
        // Only another clsTodayCase can match, so null or any other type gives false. The eight
        // fields are compared with == for the numbers and with null-aware checks for the strings
        // and the Date, so two nulls count as equal.
        boolean isEqual = false;
        super.equals(object);
        if (object instanceof clsTodayCase){
            clsTodayCase tempTodayCase = (clsTodayCase) object;
            if (((this.todayCaseID == tempTodayCase.todayCaseID))  &&
                    (this.todayCaseTitle == null ? tempTodayCase.todayCaseTitle == null : this.todayCaseTitle.equals(tempTodayCase.todayCaseTitle)) &&
                    (this.todayCaseMemo == null ? tempTodayCase.todayCaseMemo == null : this.todayCaseMemo.equals(tempTodayCase.todayCaseMemo)) &&
                    (this.todayCaseCreatedByEmployeeID == tempTodayCase.todayCaseCreatedByEmployeeID) &&
                    (this.todayCaseStatusID == tempTodayCase.todayCaseStatusID) &&
                    (this.todayCaseCategoryID == tempTodayCase.todayCaseCategoryID) &&
                    (Objects.equals(this.todayCaseAddedTimestamp, tempTodayCase.todayCaseAddedTimestamp)) &&
                    (this.caseslno == tempTodayCase.caseslno ))
            {
                isEqual =  true;
            }
        }
        return isEqual;
    }
}
