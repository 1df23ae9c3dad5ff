/*
 * Carries a fax request's header data (requesting employee and firm, cover flag and notes, case ID
 * and timestamps) between Android components as a Parcel, and to the server as an XML fragment.
 * writeToParcel and readFromParcel must keep the same field order and types because a Parcel
 * stores no names. The creator calls the parcel constructor, which delegates to readFromParcel.
 * getXml blanks out missing dates and escapes the free-text notes, and toString gives a one-line
 * text form.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsFaxRequestAdd implements Parcelable {

    /**
     * Converts both timestamps to strings for the parcel and back. It is initialised before the
     * parcel constructor body calls readFromParcel.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    private Long faxRequestID;
    private Integer faxRequestedByEmployeeID;
    private Integer faxRequestedByFirmID;
    private Boolean isFaxRequestCover;
    private String faxRequestCoverNotes;
    private Date faxRequestAddedTimestamp;
    private Date faxRequestUpdatedTimestamp;
    private Integer faxRequestCaseID;
    
    public clsFaxRequestAdd(Long faxRequestID, Integer faxRequestedByEmployeeID, Integer faxRequestedByFirmID, Boolean isFaxRequestCover, String faxRequestCoverNotes, Date faxRequestAddedTimestamp, Date faxRequestUpdatedTimestamp, Integer faxRequestCaseID) {
        super();
        this.faxRequestID = faxRequestID;
        this.faxRequestedByEmployeeID = faxRequestedByEmployeeID;
        this.faxRequestedByFirmID = faxRequestedByFirmID;
        this.isFaxRequestCover = isFaxRequestCover;
        this.faxRequestCoverNotes = faxRequestCoverNotes;
        this.faxRequestAddedTimestamp = faxRequestAddedTimestamp;
        this.faxRequestUpdatedTimestamp = faxRequestUpdatedTimestamp;
        this.faxRequestCaseID = faxRequestCaseID;
    }

    public clsFaxRequestAdd(Parcel in) {
        super();
        readFromParcel(in);
    }

    /**
     * Reads the long ID, two ints, the cover flag as an int, the notes and two date strings, then
     * the case ID last, matching writeToParcel.
     */
    private void readFromParcel(Parcel in) {
        this.faxRequestID = in.readLong();
        this.faxRequestedByEmployeeID = in.readInt();
        this.faxRequestedByFirmID = in.readInt();
        // The flag travels as an int. 1 reads back as true; 0 or any other value reads back as
        // false.
        this.isFaxRequestCover = (1 == in.readInt());
        this.faxRequestCoverNotes = in.readString();
        this.faxRequestAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        this.faxRequestUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        // Read last because writeToParcel writes it last.
        this.faxRequestCaseID = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator() {

        public clsFaxRequestAdd createFromParcel(Parcel in) {
            return new clsFaxRequestAdd(in);
        }

        public clsFaxRequestAdd[] newArray(int size) {
            return new clsFaxRequestAdd[size];
        }
    };

    public String getXml() {
        BLCommonOperations p = new BLCommonOperations();

        String strFaxAddedTimestamp = p.convertDateToString(faxRequestAddedTimestamp);
        String strFaxUpdatedTimestamp = p.convertDateToString(faxRequestUpdatedTimestamp);

        // An empty string keeps the timestamp element empty instead of holding the text null.
        if(strFaxAddedTimestamp == null) {
            strFaxAddedTimestamp = "";
        }

        if(strFaxUpdatedTimestamp == null) {
            strFaxUpdatedTimestamp = "";
        }
        // The root element is objRequestAdd. Only the cover notes are escaped. The Boolean flag
        // prints as true or false, for example <isFaxRequestCover>true</isFaxRequestCover>, and
        // null numbers print as the text null.
        String xmlString = "<objRequestAdd>" +
                "<faxRequestID>" + faxRequestID + "</faxRequestID>" +
                "<faxRequestedByEmployeeID>" + faxRequestedByEmployeeID + "</faxRequestedByEmployeeID>" +
                "<faxRequestedByFirmID>" + faxRequestedByFirmID + "</faxRequestedByFirmID>" +
                "<isFaxRequestCover>" + isFaxRequestCover + "</isFaxRequestCover>" +
                "<faxRequestCoverNotes>" + escapeXml(faxRequestCoverNotes) + "</faxRequestCoverNotes>" +
                "<faxRequestAddedTimestamp>" + strFaxAddedTimestamp + "</faxRequestAddedTimestamp>" +
                "<faxRequestUpdatedTimestamp>" + strFaxUpdatedTimestamp + "</faxRequestUpdatedTimestamp>"+
                "<faxRequestCaseID>" + faxRequestCaseID + "</faxRequestCaseID> " +
                "</objRequestAdd>";

        return xmlString;
    }

    /**
     * TextUtils.htmlEncode escapes <, >, &, ' and ". A null value is returned as null.
     */
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    @Override
    public String toString() {
        // The dates print through Date.toString, not the BLCommonOperations format, and the notes
        // are wrapped in single quotes.
        return "clsFaxRequestAdd{" +
                "faxRequestID=" + faxRequestID +
                ", faxRequestedByEmployeeID=" + faxRequestedByEmployeeID +
                ", faxRequestedByFirmID=" + faxRequestedByFirmID +
                ", isFaxRequestCover=" + isFaxRequestCover +
                ", faxRequestCoverNotes='" + faxRequestCoverNotes + '\'' +
                ", faxRequestAddedTimestamp=" + faxRequestAddedTimestamp +
                ", faxRequestUpdatedTimestamp=" + faxRequestUpdatedTimestamp +
                '}';
    }

    /**
     * The order must match readFromParcel. flags is ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.faxRequestID);
        dest.writeInt(this.faxRequestedByEmployeeID);
        dest.writeInt(this.faxRequestedByFirmID);
        // true is written as 1 and false as 0; readFromParcel turns this back with 1 == readInt.
        dest.writeInt(this.isFaxRequestCover ? 1 : 0);
        dest.writeString(this.faxRequestCoverNotes);
        dest.writeString(objBlCommonOperations.convertDateToString(this.faxRequestAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(this.faxRequestUpdatedTimestamp));
        dest.writeInt(this.faxRequestCaseID);

    }
}
