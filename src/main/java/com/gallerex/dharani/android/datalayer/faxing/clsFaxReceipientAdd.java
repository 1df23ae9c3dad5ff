/*
 * Holds one fax recipient's name and number, linked to a fax request, and moves it two ways:
 * through an Android Parcel between components, and as an XML fragment built by getXml for the
 * server. The parcel constructor and CREATOR rebuild the object by reading the fields in exactly
 * the order writeToParcel writes them. In both paths the two dates travel as strings produced by
 * BLCommonOperations.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsFaxReceipientAdd implements Parcelable {

    /**
     * Used by readFromParcel and writeToParcel to turn the two timestamps into strings and back.
     * Field initialisers run before the constructor body, so this is ready when the parcel
     * constructor calls readFromParcel.
     */
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    private Long faxRecipientID;
    private Long faxRequestID;
    private String faxRecipientName;
    private String faxRecipientNumber;
    private Date faxRecipientAddedTimestamp;
    private Date faxRecipientUpdatedTimestamp;

    public clsFaxReceipientAdd(Long faxRecipientID, Long faxRequestID, String faxRecipientName, String faxRecipientNumber, Date faxRecipientAddedTimestamp, Date faxRecipientUpdatedTimestamp) {
        super();
        this.faxRecipientID = faxRecipientID;
        this.faxRequestID = faxRequestID;
        this.faxRecipientName = faxRecipientName;
        this.faxRecipientNumber = faxRecipientNumber;
        this.faxRecipientAddedTimestamp = faxRecipientAddedTimestamp;
        this.faxRecipientUpdatedTimestamp = faxRecipientUpdatedTimestamp;
    }

    public clsFaxReceipientAdd(Parcel in) {
        super();
        readFromParcel(in);
    }

    /**
     * Reads two longs, then name, number and the two date strings, mirroring writeToParcel. A
     * Parcel has no field names, so changing the order on one side only shifts every later field.
     */
    private void readFromParcel(Parcel in) {
        this.faxRecipientID = in.readLong();
        this.faxRequestID = in.readLong();
        this.faxRecipientName = in.readString();
        this.faxRecipientNumber = in.readString();
        this.faxRecipientAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        this.faxRecipientUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
    }

    public String getFaxRecipientName() {
        return faxRecipientName;
    }

    public String getFaxRecipientNumber() {
        return faxRecipientNumber;
    }

    /**
     * flags is ignored; the six values go out in the order readFromParcel expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.faxRecipientID);
        dest.writeLong(this.faxRequestID);
        dest.writeString(this.faxRecipientName);
        dest.writeString(this.faxRecipientNumber);
        dest.writeString(objBlCommonOperations.convertDateToString(this.faxRecipientAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(this.faxRecipientUpdatedTimestamp));

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Parcelable mechanism. createFromParcel hands the parcel to the constructor
     * above, and newArray builds a typed array of the requested size.
     */
    public static final Creator CREATOR = new Creator() {

        public clsFaxReceipientAdd createFromParcel(Parcel in) {
            return new clsFaxReceipientAdd(in);
        }

        public clsFaxReceipientAdd[] newArray(int size) {
            return new clsFaxReceipientAdd[size];
        }
    };

    public String getXml() {
        BLCommonOperations p = new BLCommonOperations();

        String strFaxRecipientAddedTimestamp = p.convertDateToString(faxRecipientAddedTimestamp);
        String strFaxRecipientUpdatedTimestamp = p.convertDateToString(faxRecipientUpdatedTimestamp);

        // When the converter gives null, the empty string leaves an empty element instead of the
        // text null.
        if(strFaxRecipientAddedTimestamp == null) {
            strFaxRecipientAddedTimestamp = "";
        }

        if(strFaxRecipientUpdatedTimestamp == null) {
            strFaxRecipientUpdatedTimestamp = "";
        }

        // Name and number go through escapeXml so that characters such as & or < don't break the
        // markup; for example "Smith & Co" becomes "Smith &amp; Co". The IDs are inserted as they
        // are, and a null ID or null name appears as the text null.
        String xmlString = "<clsFaxReceipientAdd>" +
                "<faxRecipientID>" + faxRecipientID + "</faxRecipientID>" +
                "<faxRequestID>" + faxRequestID + "</faxRequestID>" +
                "<faxRecipientName>" + escapeXml(faxRecipientName) + "</faxRecipientName>" +
                "<faxRecipientNumber>" + escapeXml(faxRecipientNumber) + "</faxRecipientNumber>" +
                "<faxRecipientAddedTimestamp>" + strFaxRecipientAddedTimestamp + "</faxRecipientAddedTimestamp>" +
                "<faxRecipientUpdatedTimestamp>" + strFaxRecipientUpdatedTimestamp + "</faxRecipientUpdatedTimestamp> " +
                "</clsFaxReceipientAdd>";

        return xmlString;
    }

    /**
     * TextUtils.htmlEncode escapes <, >, &, ' and ". A null value is returned as null and is not
     * encoded.
     */
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
