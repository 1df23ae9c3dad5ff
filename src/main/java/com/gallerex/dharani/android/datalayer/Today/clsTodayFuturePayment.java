/*
 * Holds one scheduled payment linked to a case: case and payment IDs, court information text, a
 * double amount, a scheduled date as a string, the creating employee's ID, an added Date and a
 * memo. Instances come from the field constructor or from an Android Parcel, and clsToday reads
 * lists of them through CREATOR. writeToParcel and readFromParcel share one fixed field order, and
 * equals compares all eight fields. Getters cover every field except the employee ID.
 */
package com.gallerex.dharani.android.datalayer.Today;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;
import java.util.Objects;

public class clsTodayFuturePayment implements Parcelable {
    int todayFuturePaymentCaseID;
    int todayFuturePaymentID;
    String todayFuturePaymentCase_CourtInformation;
    /**
     * The amount is kept as a double and crosses the Parcel through writeDouble and readDouble, so
     * it keeps its full precision.
     */
    double todayFuturePaymentAmount;
    /**
     * The scheduled date is a plain string and is never parsed here, unlike the added timestamp.
     */
    String todayFuturePaymentScheduledDate;
    int todayFuturePaymentCreatedByEmployeeID;
    Date todayFuturePaymentAddedTimestamp;
    String todayFuturePaymentMemo;

    public clsTodayFuturePayment(){

    }

    /**
     * Fills every field; the strings and the date go in unchanged and may be null.
     */
    public clsTodayFuturePayment(int todayFuturePaymentCaseID, int todayFuturePaymentID, String todayFuturePaymentCase_CourtInformation, double todayFuturePaymentAmount, String todayFuturePaymentScheduledDate, int todayFuturePaymentCreatedByEmployeeID, Date todayFuturePaymentAddedTimestamp, String todayFuturePaymentMemo) {
        this.todayFuturePaymentCaseID = todayFuturePaymentCaseID;
        this.todayFuturePaymentID = todayFuturePaymentID;
        this.todayFuturePaymentCase_CourtInformation = todayFuturePaymentCase_CourtInformation;
        this.todayFuturePaymentAmount = todayFuturePaymentAmount;
        this.todayFuturePaymentScheduledDate = todayFuturePaymentScheduledDate;
        this.todayFuturePaymentCreatedByEmployeeID = todayFuturePaymentCreatedByEmployeeID;
        this.todayFuturePaymentAddedTimestamp = todayFuturePaymentAddedTimestamp;
        this.todayFuturePaymentMemo = todayFuturePaymentMemo;
    }

    public Date getTodayFuturePaymentAddedTimestamp() {
        return todayFuturePaymentAddedTimestamp;
    }

    public double getTodayFuturePaymentAmount() {
        return todayFuturePaymentAmount;
    }

    public int getTodayFuturePaymentCaseID() {
        return todayFuturePaymentCaseID;
    }

    public String getTodayFuturePaymentCase_CourtInformation() {
        return todayFuturePaymentCase_CourtInformation;
    }

    public int getTodayFuturePaymentID() {
        return todayFuturePaymentID;
    }

    public String getTodayFuturePaymentMemo() {
        return todayFuturePaymentMemo;
    }

    public String getTodayFuturePaymentScheduledDate() {
        return todayFuturePaymentScheduledDate;
    }

    /**
     * Fills every field by calling readFromParcel, so this constructor and writeToParcel must
     * agree on the layout.
     */
    public clsTodayFuturePayment(Parcel in) {
        readFromParcel(in);
    }

    /**
     * clsToday passes this creator to readTypedList when it rebuilds its future payments list.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public clsTodayFuturePayment createFromParcel(Parcel in) {
            return new clsTodayFuturePayment(in);
        }

        @Override
        public clsTodayFuturePayment[] newArray(int size) {
            return new clsTodayFuturePayment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        dest.writeInt(todayFuturePaymentCaseID);
        dest.writeInt(todayFuturePaymentID);
        dest.writeString(todayFuturePaymentCase_CourtInformation);
        dest.writeDouble(todayFuturePaymentAmount);
        dest.writeString(todayFuturePaymentScheduledDate);
        dest.writeInt(todayFuturePaymentCreatedByEmployeeID);
        // The timestamp goes out as a BLCommonOperations string, seventh in line after the
        // employee ID, and the memo follows it as the last field.
        dest.writeString(blCommonOperations.convertDateToString(todayFuturePaymentAddedTimestamp));
        dest.writeString(todayFuturePaymentMemo);

    }

    /**
     * Reads back int, int, string, double, string, int, the timestamp string, then string, which
     * is the same order writeToParcel used. Changing one side alone would shift every later field.
     */
    public void readFromParcel(Parcel src) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        todayFuturePaymentCaseID = src.readInt();
        todayFuturePaymentID = src.readInt();
        todayFuturePaymentCase_CourtInformation = src.readString();
        todayFuturePaymentAmount = src.readDouble();
        todayFuturePaymentScheduledDate = src.readString();
        todayFuturePaymentCreatedByEmployeeID = src.readInt();
        todayFuturePaymentAddedTimestamp = blCommonOperations.convertStringToDate(src.readString());
        todayFuturePaymentMemo = src.readString();

    }

    /**
     * Returns false for null. Otherwise the amount is matched exactly with ==, so 10.0 matches
     * 10.0 but two values that differ only in the last bit do not. The strings and the Date use
     * Objects.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        super.equals(object);

        if (object != null){
            clsTodayFuturePayment tempTodayFuturePayment = (clsTodayFuturePayment) object;
            if (((this.todayFuturePaymentCaseID == tempTodayFuturePayment.todayFuturePaymentCaseID)) &&
                    (this.todayFuturePaymentID == tempTodayFuturePayment.todayFuturePaymentID) &&
                    (Objects.equals(this.todayFuturePaymentCase_CourtInformation, tempTodayFuturePayment.todayFuturePaymentCase_CourtInformation)) &&
                    (this.todayFuturePaymentAmount == tempTodayFuturePayment.todayFuturePaymentAmount)  &&
                    (Objects.equals(this.todayFuturePaymentScheduledDate, tempTodayFuturePayment.todayFuturePaymentScheduledDate)) &&
                    (this.todayFuturePaymentCreatedByEmployeeID == tempTodayFuturePayment.todayFuturePaymentCreatedByEmployeeID) &&
                    (Objects.equals(this.todayFuturePaymentAddedTimestamp, tempTodayFuturePayment.todayFuturePaymentAddedTimestamp)) &&
            (Objects.equals(this.todayFuturePaymentMemo, tempTodayFuturePayment.todayFuturePaymentMemo))
                    )
            {
                isEqual =  true;
            }
        }
        return isEqual;
    }
}
