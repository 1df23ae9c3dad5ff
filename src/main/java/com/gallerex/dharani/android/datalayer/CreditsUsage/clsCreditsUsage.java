/*
 * Holds one credits-usage row as a mutable entity with nullable wrapper fields. It is filled
 * either through the all-fields constructor and setters, which the DAO uses, or by unpacking an
 * Android Parcel. writeToParcel and readFromParcel must handle the fields in the same order,
 * because a Parcel is read back by position. Dates cross the Parcel as strings produced and parsed
 * by BLCommonOperations, and the Boolean crosses as an int.
 */
package com.gallerex.dharani.android.datalayer.CreditsUsage;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

/**
 * POJO for clsCreditsUsage.
 */
public class clsCreditsUsage implements Parcelable {


    /**
     * Local row key mapped to the _id column. It is distinct from creditsUsageID, which is stored
     * as an ordinary column.
     */
    private Long  id;
    private Integer  creditsUsageID;
    private Double  noOfcreditsUsed;
    private String  creditsUsageServiceType;
    private Double  creditsUsageServiceUnits;
    private Integer  creditsUsedByEmployeeID;
    private Date  creditsUsageAddedTimestamp;
    private Date  creditsUsageUpdatedTimestamp;
    private String  creditsUsageNotes;
    private Boolean  isCreditUsageDeleted;
    private Integer  creditUsageStatus;

    /**
     * Used only for date-string conversion during parcelling. Each instance creates its own, and
     * it is never written into the Parcel.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();

    public clsCreditsUsage() {
    }

    /**
     * The argument order matches the column order that the DAO's readEntity passes when it calls
     * this constructor.
     */
    public clsCreditsUsage(Long id, Integer creditsUsageID, Double noOfcreditsUsed, String creditsUsageServiceType, Double creditsUsageServiceUnits, Integer creditsUsedByEmployeeID, Date creditsUsageAddedTimestamp, Date creditsUsageUpdatedTimestamp, String creditsUsageNotes, Boolean isCreditUsageDeleted, Integer creditUsageStatus) {
        this.id = id;
        this.creditsUsageID = creditsUsageID;
        this.noOfcreditsUsed = noOfcreditsUsed;
        this.creditsUsageServiceType = creditsUsageServiceType;
        this.creditsUsageServiceUnits = creditsUsageServiceUnits;
        this.creditsUsedByEmployeeID = creditsUsedByEmployeeID;
        this.creditsUsageAddedTimestamp = creditsUsageAddedTimestamp;
        this.creditsUsageUpdatedTimestamp = creditsUsageUpdatedTimestamp;
        this.creditsUsageNotes = creditsUsageNotes;
        this.isCreditUsageDeleted = isCreditUsageDeleted;
        this.creditUsageStatus = creditUsageStatus;
    }

    public Long  getId(){ return id; }

    public Integer  getCreditsUsageID(){ return creditsUsageID; }

    public Double  getNoOfcreditsUsed(){ return noOfcreditsUsed; }

    public String  getCreditsUsageServiceType(){ return creditsUsageServiceType; }

    public Double  getCreditsUsageServiceUnits(){ return creditsUsageServiceUnits; }

    public Integer  getCreditsUsedByEmployeeID(){ return creditsUsedByEmployeeID; }

    public Date  getCreditsUsageAddedTimestamp(){ return creditsUsageAddedTimestamp; }

    public Date  getCreditsUsageUpdatedTimestamp(){ return creditsUsageUpdatedTimestamp; }

    public String  getCreditsUsageNotes(){ return creditsUsageNotes; }

    public Boolean  getIsCreditUsageDeleted(){ return isCreditUsageDeleted; }

    public Integer  getCreditUsageStatus(){ return creditUsageStatus; }

    /**
     * Called by CREATOR to rebuild an entity from data written by writeToParcel.
     */
    public clsCreditsUsage(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing unboxes id, both Integer IDs, both Doubles, the Boolean and the status. Those
        // fields must therefore be set before an instance is parcelled.
        dest.writeLong(id);
        dest.writeInt(creditsUsageID);
        dest.writeDouble(noOfcreditsUsed);
        dest.writeString(creditsUsageServiceType);
        dest.writeDouble(creditsUsageServiceUnits);
        dest.writeInt(creditsUsedByEmployeeID);

        // Written as strings so that readFromParcel can parse them back with convertStringToDate.
        // These two must stay in the same order there.
        dest.writeString(objBlCommonOperations.convertDateToString(creditsUsageAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(creditsUsageUpdatedTimestamp));

        dest.writeString(creditsUsageNotes);
        dest.writeInt(isCreditUsageDeleted ? 1 : 0);     // 1 if deleted, 0 otherwise
        dest.writeInt(creditUsageStatus);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    private void readFromParcel(Parcel in) {

        // Reads must follow the exact sequence of writeToParcel: long, int, double, string,
        // double, int, two date strings, string, int, int.
        id = in.readLong();
        creditsUsageID = in.readInt();
        noOfcreditsUsed = in.readDouble();
        creditsUsageServiceType = in.readString();
        creditsUsageServiceUnits = in.readDouble();
        creditsUsedByEmployeeID = in.readInt();

        creditsUsageAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        creditsUsageUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());

        creditsUsageNotes = in.readString();
        isCreditUsageDeleted = in.readInt() == 1;     // deleted if the written value is 1
        creditUsageStatus = in.readInt();
    }

    /**
     * A raw Creator type. createFromParcel yields clsCreditsUsage instances, and newArray sizes
     * typed arrays of them.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public clsCreditsUsage createFromParcel(Parcel in) {
                    return new clsCreditsUsage(in);
                 }

                public clsCreditsUsage[] newArray(int size) {
                    return new clsCreditsUsage[size];
                }
            };

    /**
     * These setters are also used by the DAO's in-place readEntity and by updateKeyAfterInsert,
     * which stores the generated row ID.
     */
    public void setId( Long id ){ this.id = id; }
    public void setCreditsUsageID( Integer creditsUsageID ){ this.creditsUsageID = creditsUsageID; }
    public void setNoOfcreditsUsed( Double noOfcreditsUsed ){ this.noOfcreditsUsed = noOfcreditsUsed; }
    public void setCreditsUsageServiceType( String creditsUsageServiceType ){ this.creditsUsageServiceType = creditsUsageServiceType; }
    public void setCreditsUsageServiceUnits( Double creditsUsageServiceUnits ){ this.creditsUsageServiceUnits = creditsUsageServiceUnits; }
    public void setCreditsUsedByEmployeeID( Integer creditsUsedByEmployeeID ){ this.creditsUsedByEmployeeID = creditsUsedByEmployeeID; }
    public void setCreditsUsageAddedTimestamp( Date creditsUsageAddedTimestamp ){ this.creditsUsageAddedTimestamp = creditsUsageAddedTimestamp; }
    public void setCreditsUsageUpdatedTimestamp( Date creditsUsageUpdatedTimestamp ){ this.creditsUsageUpdatedTimestamp = creditsUsageUpdatedTimestamp; }
    public void setCreditsUsageNotes( String creditsUsageNotes ){ this.creditsUsageNotes = creditsUsageNotes; }
    public void setIsCreditUsageDeleted( Boolean isCreditUsageDeleted ){ this.isCreditUsageDeleted = isCreditUsageDeleted; }
    public void setCreditUsageStatus( Integer creditUsageStatus ){ this.creditUsageStatus = creditUsageStatus; }

}
