/*
 * Holds one payment made on a case: IDs, a float amount, a payment type string, the creating
 * employee's ID, an added Date, court information, a memo and a case serial number. The Parcel
 * constructor reads the fields directly rather than through a separate read method, in the same
 * order writeToParcel writes them. There are no getters, so the package-private fields are reached
 * only from this package.
 */
package com.gallerex.dharani.android.datalayer.Today;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;
import java.util.Objects;

public class clsTodayPayment implements Parcelable {
    int todayPaymentCaseID;
    int todayPaymentID;
    /**
     * The amount is stored as a float and sent with writeFloat and readFloat, so it carries about
     * seven significant digits, and equals compares it exactly.
     */
    float todayPaymentAmount;
    String todayPaymentType;
    int todayPaymentCreatedByEmployeeID;
    Date todayPaymentAddedTimestamp;
    String todayPaymentCase_CourtInformation;
    String todayPaymentMemo;
    long caseSlno;

    public clsTodayPayment(){

    }

    /**
     * The layout is int, int, float, string, int, the timestamp string, string, string, then long.
     * writeToParcel must keep this order, because this constructor is the only reader.
     */
    public clsTodayPayment(Parcel in) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        todayPaymentCaseID = in.readInt();
        todayPaymentID = in.readInt();
        todayPaymentAmount = in.readFloat();
        todayPaymentType = in.readString();
        todayPaymentCreatedByEmployeeID = in.readInt();
        todayPaymentAddedTimestamp = blCommonOperations.convertStringToDate(in.readString());
        todayPaymentCase_CourtInformation = in.readString();
        todayPaymentMemo = in.readString();
        caseSlno = in.readLong();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public clsTodayPayment createFromParcel(Parcel in) {
            return new clsTodayPayment(in);
        }

        @Override
        public clsTodayPayment[] newArray(int size) {
            return new clsTodayPayment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null gives false. Otherwise all nine fields must match, and Objects.equals lets null strings
     * or a null Date equal each other.
     */
    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        super.equals(object);
        if (object != null){
            clsTodayPayment tempTodayPayment = (clsTodayPayment) object;
            if (
                    (this.todayPaymentCaseID == tempTodayPayment.todayPaymentCaseID) &&
                    (this.todayPaymentID == tempTodayPayment.todayPaymentID) &&
                    (this.todayPaymentAmount == tempTodayPayment.todayPaymentAmount) &&
                    (Objects.equals(this.todayPaymentType, tempTodayPayment.todayPaymentType)) &&
                    (this.todayPaymentCreatedByEmployeeID == tempTodayPayment.todayPaymentCreatedByEmployeeID) &&
                    (Objects.equals(this.todayPaymentAddedTimestamp, tempTodayPayment.todayPaymentAddedTimestamp)) &&
                    (Objects.equals(this.todayPaymentCase_CourtInformation, tempTodayPayment.todayPaymentCase_CourtInformation))&&
                    (Objects.equals(this.todayPaymentMemo, tempTodayPayment.todayPaymentMemo))&&
                    (this.caseSlno == tempTodayPayment.caseSlno)
                    )
            {
                isEqual =  true;
            }
        }
        return isEqual;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        dest.writeInt(todayPaymentCaseID);
        dest.writeInt(todayPaymentID);
        dest.writeFloat(todayPaymentAmount);
        dest.writeString(todayPaymentType);
        dest.writeInt(todayPaymentCreatedByEmployeeID);
        // The Date becomes a string through BLCommonOperations, the inverse of the conversion done
        // in the Parcel constructor.
        dest.writeString(blCommonOperations.convertDateToString(todayPaymentAddedTimestamp));
        dest.writeString(todayPaymentCase_CourtInformation);
        dest.writeString(todayPaymentMemo);
        dest.writeLong(caseSlno);
    }
}
