/*
 * Holds one credit purchase plan as an entity that the Dao fills from and writes to the database,
 * and lets it pass between Android components as a Parcelable. Dates cross the parcel as strings
 * produced and parsed by BLCommonOperations, and the deleted flag crosses as an int. writeToParcel
 * and readFromParcel must keep the same field order, because a parcel is read back strictly in the
 * order it was written. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.gallerex.dharani.android.datalayer.CreditPurchasePlan;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsCreditPurchasePlans implements Parcelable {

    /**
     * Declared with an initializer, so it exists before any constructor body runs. This includes
     * the Parcel constructor, which calls readFromParcel right away.
     */
    private final BLCommonOperations objBlCommonOperations =  new BLCommonOperations();

    /**
     * Local row key. A null or 0 value lets the database assign the key on insert.
     */
    private Long id;

    private Integer creditPurchasePlanID;

    private String creditPurchasePlanDescription;

    private Integer noOfCreditsPerDollar;

    private Date creditPurchasePlanAddedTimestamp;

    private Date creditPurchasePlanUpdatedTimestamp;

    /**
     * Boxed, so it is null when the column holds no value.
     */
    private Boolean isCreditPurchasePlanDeleted;

    private String creditPurchasePlanInternalText;

    private String creditPurchasePlanDisplayText;

    private String creditPurchasePlanHelpText;

    private Integer creditPurchasePlanCreditsCount;

    /**
     * The Dao binds and reads this amount as a double.
     */
    private Double creditPurchasePlanAmount;

    public clsCreditPurchasePlans(){

    }

    public clsCreditPurchasePlans(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Leaves creditPurchasePlanDescription and noOfCreditsPerDollar null.
     */
    public clsCreditPurchasePlans(Long id, Integer creditPurchasePlanID, Date creditPurchasePlanAddedTimestamp,
                                  Date creditPurchasePlanUpdatedTimestamp, Boolean isCreditPurchasePlanDeleted,
                                  String creditPurchasePlanInternalText, String creditPurchasePlanDisplayText,
                                  String creditPurchasePlanHelpText, Integer creditPurchasePlanCreditsCount, Double creditPurchasePlanAmount) {

        this.id = id;
        this.creditPurchasePlanID = creditPurchasePlanID;

        this.creditPurchasePlanAddedTimestamp = creditPurchasePlanAddedTimestamp;
        this.creditPurchasePlanUpdatedTimestamp = creditPurchasePlanUpdatedTimestamp;
        this.isCreditPurchasePlanDeleted = isCreditPurchasePlanDeleted;
        this.creditPurchasePlanInternalText = creditPurchasePlanInternalText;

        this.creditPurchasePlanDisplayText = creditPurchasePlanDisplayText;
        this.creditPurchasePlanHelpText = creditPurchasePlanHelpText;
        this.creditPurchasePlanCreditsCount = creditPurchasePlanCreditsCount;
        this.creditPurchasePlanAmount = creditPurchasePlanAmount;

    }

    /**
     * The argument order matches the table's column order, which is how the Dao's readEntity
     * builds an entity from a cursor row.
     */
    public clsCreditPurchasePlans(Long id, Integer creditPurchasePlanID, String creditPurchasePlanDescription,
                                  Integer noOfCreditsPerDollar, Date creditPurchasePlanAddedTimestamp,
                                  Date creditPurchasePlanUpdatedTimestamp, Boolean isCreditPurchasePlanDeleted,
                                  String creditPurchasePlanInternalText, String creditPurchasePlanDisplayText,
                                  String creditPurchasePlanHelpText, Integer creditPurchasePlanCreditsCount, Double creditPurchasePlanAmount) {

        this.id = id;
        this.creditPurchasePlanID = creditPurchasePlanID;
        this.creditPurchasePlanDescription = creditPurchasePlanDescription;
        this.noOfCreditsPerDollar = noOfCreditsPerDollar;

        this.creditPurchasePlanAddedTimestamp = creditPurchasePlanAddedTimestamp;
        this.creditPurchasePlanUpdatedTimestamp = creditPurchasePlanUpdatedTimestamp;
        this.isCreditPurchasePlanDeleted = isCreditPurchasePlanDeleted;
        this.creditPurchasePlanInternalText = creditPurchasePlanInternalText;

        this.creditPurchasePlanDisplayText = creditPurchasePlanDisplayText;
        this.creditPurchasePlanHelpText = creditPurchasePlanHelpText;
        this.creditPurchasePlanCreditsCount = creditPurchasePlanCreditsCount;
        this.creditPurchasePlanAmount = creditPurchasePlanAmount;

    }

    /**
     * Reads values back in the exact sequence writeToParcel wrote them: id, plan ID, two date
     * strings, the deleted flag, three texts, the credit count and the amount.
     */
    private void readFromParcel(Parcel in){

        this.id = in.readLong();
        this.creditPurchasePlanID = in.readInt();
        this.creditPurchasePlanAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        this.creditPurchasePlanUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        // The flag was written as 1 for true and 0 for false, so only 1 reads back as true.
        this.isCreditPurchasePlanDeleted = in.readInt()==1;
        this.creditPurchasePlanInternalText = in.readString();

        this.creditPurchasePlanDisplayText = in.readString();
        this.creditPurchasePlanHelpText = in.readString();
        this.creditPurchasePlanCreditsCount = in.readInt();
        this.creditPurchasePlanAmount = in.readDouble();

    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Date getCreditPurchasePlanAddedTimestamp() {
        return creditPurchasePlanAddedTimestamp;
    }

    public Double getCreditPurchasePlanAmount() {
        return creditPurchasePlanAmount;
    }

    public Integer getCreditPurchasePlanCreditsCount() {
        return creditPurchasePlanCreditsCount;
    }

    public String getCreditPurchasePlanDescription() {
        return creditPurchasePlanDescription;
    }

    public String getCreditPurchasePlanDisplayText() {
        return creditPurchasePlanDisplayText;
    }

    public String getCreditPurchasePlanHelpText() {
        return creditPurchasePlanHelpText;
    }

    public Integer getCreditPurchasePlanID() {
        return creditPurchasePlanID;
    }

    public String getCreditPurchasePlanInternalText() {
        return creditPurchasePlanInternalText;
    }

    public Date getCreditPurchasePlanUpdatedTimestamp() {
        return creditPurchasePlanUpdatedTimestamp;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsCreditPurchasePlanDeleted() {
        return isCreditPurchasePlanDeleted;
    }

    public Integer getNoOfCreditsPerDollar() {
        return noOfCreditsPerDollar;
    }

    /**
     * The Dao uses this to store the row key SQLite assigns after an insert.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeInt(creditPurchasePlanID);
        // Dates are sent as text, and convertStringToDate turns them back into Date values when
        // the parcel is read.
        dest.writeString(objBlCommonOperations.convertDateToString(creditPurchasePlanAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(creditPurchasePlanUpdatedTimestamp));
        // Encodes the flag as 1 or 0, which readFromParcel compares against 1.
        dest.writeInt(isCreditPurchasePlanDeleted ? 1 : 0);
        dest.writeString(creditPurchasePlanInternalText);

        dest.writeString(creditPurchasePlanDisplayText);
        dest.writeString(creditPurchasePlanHelpText);
        dest.writeInt(creditPurchasePlanCreditsCount);
        dest.writeDouble(creditPurchasePlanAmount);

    }

    /**
     * Entry point Android uses to rebuild instances from a parcel. newArray returns a typed array
     * of the requested size with every slot null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public clsCreditPurchasePlans createFromParcel(Parcel in) {
            return new clsCreditPurchasePlans(in);
        }

        public clsCreditPurchasePlans[] newArray(int size) {
            return new clsCreditPurchasePlans[size];
        }
    };


}
