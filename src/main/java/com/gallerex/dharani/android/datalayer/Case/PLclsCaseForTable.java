/*
 * Carries one case row's identifiers and display strings so it can be passed between Android
 * components as a Parcelable. writeToParcel flattens the fields into a Parcel, and the Parcel
 * constructor rebuilds them through readFromParcel, so both must keep the same field order and
 * types. Equality and hashing use only caseSLNO.
 */
package com.gallerex.dharani.android.datalayer.Case;

import android.os.Parcel;
import android.os.Parcelable;

public class PLclsCaseForTable implements Parcelable { 

	/**
	 * This is the only key for equals and hashCode; no other field affects identity.
	 */
	public long caseSLNO;
	public int recordID;
	public int recordDatasetID;
	public int recordCaseID;
	public String recordDisplayTitle;
	public String recordDisplaySubTitle;
	public String recordDisplayText1;
	public String recordDisplayText2;
	public String recordDisplayText3;
	public String recordDisplayText4;
	public String recordDisplayText5;
	public String recordDisplayText6;
	public String recordDisplayText7;
	public String recordDisplayDate;
	public String recordDisplayBadge;

    /**
     * Parameters are assigned by position, and reclevel is stored in recordDatasetID.
     */
    public PLclsCaseForTable(long casePLslno, int recid, int reclevel, int reccaseid, String rectitle, String recsubtitle, String rectxt1, String rectxt2, String rectxt3, String rectxt4, String rectxt5, String rectxt6, String rectxt7, String recdate, String recbadge) {
        caseSLNO = casePLslno; recordID = recid; recordDatasetID = reclevel; recordCaseID = reccaseid; recordDisplayTitle = rectitle; recordDisplaySubTitle = recsubtitle; recordDisplayText1 = rectxt1; recordDisplayText2 = rectxt2; recordDisplayText3 = rectxt3; recordDisplayText4 = rectxt4; recordDisplayText5 = rectxt5; recordDisplayText6 = rectxt6; recordDisplayText7 = rectxt7; recordDisplayDate = recdate; recordDisplayBadge = recbadge;
    };

    /**
     * Leaves caseSLNO and the ints at 0 and every string null; writeToParcel still accepts null
     * strings.
     */
    public PLclsCaseForTable() {
    };


    /**
     * CREATOR uses this to rebuild an instance, so the Parcel must be positioned at data written
     * by writeToParcel.
     */
    public PLclsCaseForTable(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the long, then three ints, then eleven strings; adding, removing or reordering a
     * field here without the same change in readFromParcel shifts every later read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(caseSLNO);
        dest.writeInt(recordID);
        dest.writeInt(recordDatasetID);
        dest.writeInt(recordCaseID);
        dest.writeString(recordDisplayTitle);
        dest.writeString(recordDisplaySubTitle);
        dest.writeString(recordDisplayText1);
        dest.writeString(recordDisplayText2);
        dest.writeString(recordDisplayText3);
        dest.writeString(recordDisplayText4);
        dest.writeString(recordDisplayText5);
        dest.writeString(recordDisplayText6);
        dest.writeString(recordDisplayText7);
        dest.writeString(recordDisplayDate);
        dest.writeString(recordDisplayBadge);
    }

    // reads fields in the same order writeToParcel writes them
    private void readFromParcel(Parcel in) {
        caseSLNO = in.readLong();
        recordID = in.readInt();
        recordDatasetID = in.readInt();
        recordCaseID = in.readInt();
        recordDisplayTitle = in.readString();
        recordDisplaySubTitle = in.readString();
        recordDisplayText1 = in.readString();
        recordDisplayText2 = in.readString();
        recordDisplayText3 = in.readString();
        recordDisplayText4 = in.readString();
        recordDisplayText5 = in.readString();
        recordDisplayText6 = in.readString();
        recordDisplayText7 = in.readString();
        recordDisplayDate = in.readString();
        recordDisplayBadge = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray supplies typed
     * arrays of it.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public PLclsCaseForTable createFromParcel(Parcel in) {
            return new PLclsCaseForTable(in);
        }

        public PLclsCaseForTable[] newArray(int size) {
            return new PLclsCaseForTable[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PLclsCaseForTable that = (PLclsCaseForTable) o;

        // Two rows with the same caseSLNO are equal even if their titles or texts differ, so a Set
        // or map key keeps only one of them.
        if (caseSLNO != that.caseSLNO) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, as Long.hashCode does: caseSLNO 0x100000002
        // gives 2 ^ 1 = 3.
        return (int) (caseSLNO ^ (caseSLNO >>> 32));
    }

    @Override
    public String toString() {
        return "PLclsCaseForTable [caseSLNO=" + caseSLNO + ", recordID=" + recordID
                + ", recordDatasetID=" + recordDatasetID + ", recordCaseID=" + recordCaseID
                + ", recordDisplayTitle=" + recordDisplayTitle + ", recordDisplaySubTitle="
                + recordDisplaySubTitle + ", recordDisplayText1=" + recordDisplayText1
                + ", recordDisplayText2=" + recordDisplayText2 + ", recordDisplayText3="
                + recordDisplayText3 + ", recordDisplayText4=" + recordDisplayText4
                + ", recordDisplayText5=" + recordDisplayText5 + ", recordDisplayText6="
                + recordDisplayText6 + ", recordDisplayText7=" + recordDisplayText7
                + ", recordDisplayDate=" + recordDisplayDate + ", recordDisplayBadge="
                + recordDisplayBadge + "]";
    }

}
