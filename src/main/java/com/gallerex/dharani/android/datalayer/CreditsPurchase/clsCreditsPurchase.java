/*
 * Holds one credit purchase row in boxed fields so that NULL columns stay null. The DAO fills it
 * through the full constructor or the setters and reads it through the getters when it binds
 * statements. Parcelable support lets an instance pass between Android components: every field is
 * written in a fixed order and read back in that same order, with the two dates sent as strings.
 */
package com.gallerex.dharani.android.datalayer.CreditsPurchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

/* Entity class mapping with TBL_CREDITS_PURCHASE table of local DB */
/* TBL_CREDITS_PURCHASE: Contains credits purchase information of the firm */

public class clsCreditsPurchase implements Parcelable {

    /**
     * Used by writeToParcel and readFromParcel to turn the two dates into strings and back; each
     * instance creates its own.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    /**
     * Local _id key, null until the row is inserted; the DAO sets it from the new row id, and
     * batch updates find rows by it.
     */
    private Long id;
    /**
     * The value that getCreditPurchaseById matches, separate from the local id.
     */
    private Integer creditsPurchaseID;
    private Integer creditsPurchasePlanID;
    /**
     * Kept as text, unlike noOfCreditsPurchased, which is the value the total query sums.
     */
    private String creditsPurchaseAmount;
    private Integer creditsPurchaseMode;
    private Integer noOfCreditsPurchased;
    private Integer creditsPurchasedByEmployeeID;
    private Integer creditsReleasedByAdminID;
    private Date creditsPurchaseAddedTimestamp;
    /**
     * Orders the purchase list newest first and is the value returned as the maximum updated
     * timestamp.
     */
    private Date creditsPurchaseUpdatedTimestamp;
    private String creditsPurchaseNotes;
    /**
     * Soft-delete flag: listing and summing include only rows stored as false; null when the
     * column is NULL.
     */
    private Boolean isCreditsPurchaseDeleted;

    public clsCreditsPurchase() {

    }

    /**
     * Used by the DAO's readEntity, with arguments in column order 0 to 11.
     */
    public clsCreditsPurchase(Long id, Integer creditsPurchaseID, Integer creditsPurchasePlanID, String creditsPurchaseAmount, Integer creditsPurchaseMode,
                              Integer noOfCreditsPurchased, Integer creditsPurchasedByEmployeeID, Integer creditsReleasedByAdminID, java.util.Date
                                      creditsPurchaseAddedTimestamp, java.util.Date creditsPurchaseUpdatedTimestamp, String creditsPurchaseNotes,
                              Boolean isCreditsPurchaseDeleted) {
        this.id = id;
        this.creditsPurchaseID = creditsPurchaseID;
        this.creditsPurchasePlanID = creditsPurchasePlanID;
        this.creditsPurchaseAmount = creditsPurchaseAmount;
        this.creditsPurchaseMode = creditsPurchaseMode;
        this.noOfCreditsPurchased = noOfCreditsPurchased;
        this.creditsPurchasedByEmployeeID = creditsPurchasedByEmployeeID;
        this.creditsReleasedByAdminID = creditsReleasedByAdminID;
        this.creditsPurchaseAddedTimestamp = creditsPurchaseAddedTimestamp;
        this.creditsPurchaseUpdatedTimestamp = creditsPurchaseUpdatedTimestamp;
        this.creditsPurchaseNotes = creditsPurchaseNotes;
        this.isCreditsPurchaseDeleted = isCreditsPurchaseDeleted;
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    public clsCreditsPurchase(Parcel in) {
        readFromParcel(in);
    }

    public Date getCreditsPurchaseAddedTimestamp() {
        return creditsPurchaseAddedTimestamp;
    }

    public String getCreditsPurchaseAmount() {
        return creditsPurchaseAmount;
    }

    public Integer getCreditsPurchaseID() {
        return creditsPurchaseID;
    }

    public Integer getCreditsPurchaseMode() {
        return creditsPurchaseMode;
    }

    public String getCreditsPurchaseNotes() {
        return creditsPurchaseNotes;
    }

    public Integer getCreditsPurchasePlanID() {
        return creditsPurchasePlanID;
    }

    public Date getCreditsPurchaseUpdatedTimestamp() {
        return creditsPurchaseUpdatedTimestamp;
    }

    public Integer getCreditsPurchasedByEmployeeID() {
        return creditsPurchasedByEmployeeID;
    }

    public Integer getCreditsReleasedByAdminID() {
        return creditsReleasedByAdminID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCreditsPurchaseID(Integer creditsPurchaseID) {
        this.creditsPurchaseID = creditsPurchaseID;
    }

    public void setCreditsPurchasePlanID(Integer creditsPurchasePlanID) {
        this.creditsPurchasePlanID = creditsPurchasePlanID;
    }

    public void setCreditsPurchaseAmount(String creditsPurchaseAmount) {
        this.creditsPurchaseAmount = creditsPurchaseAmount;
    }

    public void setCreditsPurchaseMode(Integer creditsPurchaseMode) {
        this.creditsPurchaseMode = creditsPurchaseMode;
    }

    public void setNoOfCreditsPurchased(Integer noOfCreditsPurchased) {
        this.noOfCreditsPurchased = noOfCreditsPurchased;
    }

    public void setCreditsPurchasedByEmployeeID(Integer creditsPurchasedByEmployeeID) {
        this.creditsPurchasedByEmployeeID = creditsPurchasedByEmployeeID;
    }

    public void setCreditsReleasedByAdminID(Integer creditsReleasedByAdminID) {
        this.creditsReleasedByAdminID = creditsReleasedByAdminID;
    }

    public void setCreditsPurchaseAddedTimestamp(Date creditsPurchaseAddedTimestamp) {
        this.creditsPurchaseAddedTimestamp = creditsPurchaseAddedTimestamp;
    }

    public void setCreditsPurchaseUpdatedTimestamp(Date creditsPurchaseUpdatedTimestamp) {
        this.creditsPurchaseUpdatedTimestamp = creditsPurchaseUpdatedTimestamp;
    }

    public void setCreditsPurchaseNotes(String creditsPurchaseNotes) {
        this.creditsPurchaseNotes = creditsPurchaseNotes;
    }

    public void setIsCreditsPurchaseDeleted(Boolean isCreditsPurchaseDeleted) {
        this.isCreditsPurchaseDeleted = isCreditsPurchaseDeleted;
    }

    public Boolean getIsCreditsPurchaseDeleted() {
        return isCreditsPurchaseDeleted;
    }

    public Integer getNoOfCreditsPurchased() {
        return noOfCreditsPurchased;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Each write unboxes its field, so every numeric field and the deleted flag must be
        // non-null before parceling. The order here must match readFromParcel exactly, because a
        // parcel stores no field names.
        out.writeLong(this.id);
        out.writeInt(this.creditsPurchaseID);
        out.writeInt(this.creditsPurchasePlanID);
        out.writeString(this.creditsPurchaseAmount);
        out.writeInt(this.creditsPurchaseMode);
        out.writeInt(this.noOfCreditsPurchased);
        out.writeInt(this.creditsPurchasedByEmployeeID);
        out.writeInt(this.creditsReleasedByAdminID);
        // Dates travel in their string form and come back through convertStringToDate, so they
        // keep only what that string form holds.
        out.writeString(objBlCommonOperations.convertDateToString(this.creditsPurchaseAddedTimestamp));
        out.writeString(objBlCommonOperations.convertDateToString(this.creditsPurchaseUpdatedTimestamp));
        out.writeString(this.creditsPurchaseNotes);
        out.writeInt(this.isCreditsPurchaseDeleted ? 1 : 0);

    }

    private void readFromParcel(Parcel in) {

        // Reads in the order writeToParcel wrote, e.g. the fourth int read is the credit count,
        // after the ID, the plan ID and the mode.
        this.id = in.readLong();
        this.creditsPurchaseID = in.readInt();
        this.creditsPurchasePlanID = in.readInt();
        this.creditsPurchaseAmount = in.readString();
        this.creditsPurchaseMode = in.readInt();
        this.noOfCreditsPurchased = in.readInt();
        this.creditsPurchasedByEmployeeID = in.readInt();
        this.creditsReleasedByAdminID = in.readInt();
        this.creditsPurchaseAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        this.creditsPurchaseUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        this.creditsPurchaseNotes = in.readString();
        // Any value other than 1 reads back as false; writeToParcel writes only 1 or 0.
        this.isCreditsPurchaseDeleted = in.readInt() == 1 ? true : false;

    }

    /**
     * Creator that Android uses to unparcel instances and to build arrays of them.
     */
    public static final Creator CREATOR = new Creator() {
        public clsCreditsPurchase createFromParcel(Parcel in) {
            return new clsCreditsPurchase(in);
        }

        public clsCreditsPurchase[] newArray(int size) {
            return new clsCreditsPurchase[size];
        }
    };

}
