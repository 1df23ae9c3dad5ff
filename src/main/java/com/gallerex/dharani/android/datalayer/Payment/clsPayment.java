/*
 * Payment entity kept in the local database, passed between Android components as a Parcelable and
 * serialized to XML for upload. writeToParcel and readFromParcel must keep one shared sequence: ID
 * and numeric fields as primitives, flags as strings, timestamps as strings converted by
 * BLCommonOperations. getXml builds a clsPayments element with the free-text fields escaped.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsPayment implements Parcelable, Cloneable {
    /**
     * Local row key; DLPaymentDBOperations.getPaymentForPaymentSlno looks payments up by this
     * value.
     */
    private Long id;

    /**
     * Sorted on by getMaxPaymentId and matched by getPaymentByPaymentId.
     */
    private Integer paymentID;
    /**
     * A value of 0 here or in paymentCaseID keeps the payment out of getPendingPaymentsFromDB.
     */
    private Integer paymentInvoiceID;
    private Integer paymentInvoiceIdSLno;
    private Integer paymentCaseID;
    private Integer paymentCaseSLNo;
    /**
     * Kept as a string, unlike the two Date timestamps, and escaped before going into the XML.
     */
    private String userGivenPaymentDate;
    private Integer paymentCreatedEmployeeID;
    private String paymentNote;
    /**
     * Formatted through SharedVariables.largeFormat in getXml and written to a parcel as a
     * primitive double.
     */
    private Double paymentAmount;
    private String paymentType;
    private Boolean isPaymentDeleted;
    private Boolean isPaymentTakenUsingCreditCard;
    private Date paymentAddedTimestamp;
    /**
     * The newest value across all rows is what GetMaxServerTimeFromPaymentDB returns.
     */
    private Date paymentUpdatedTimestamp;
    /**
     * True marks the row for getPendingPaymentsFromDB; the flag is not sent in getXml.
     */
    private Boolean isPaymentUploadPending;

    public clsPayment() {
    }

    public clsPayment(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Parameter order differs from field order: note and the two flags come before amount and
     * type, and the created-employee ID comes after the timestamps, so positional callers must
     * follow this list.
     */
    public clsPayment(Long id, Integer paymentID, Integer paymentInvoiceID,
              Integer paymentInvoiceIdSLno, Integer paymentCaseID,
              Integer paymentCaseSLNo, String userGivenPaymentDate,
              String paymentNote, Boolean isPaymentDeleted,
              Boolean isPaymentTakenUsingCreditCard, Double paymentAmount,
              String paymentType, Date paymentAddedTimestamp, Date paymentUpdatedTimestamp,
              Integer paymentCreatedEmployeeID, Boolean isPaymentUploadPending) {
        this.id = id;
        this.paymentID = paymentID;
        this.paymentInvoiceID = paymentInvoiceID;
        this.paymentInvoiceIdSLno = paymentInvoiceIdSLno;
        this.paymentCaseID = paymentCaseID;
        this.paymentCaseSLNo = paymentCaseSLNo;
        this.userGivenPaymentDate = userGivenPaymentDate;
        this.paymentNote = paymentNote;
        this.isPaymentDeleted = isPaymentDeleted;
        this.isPaymentTakenUsingCreditCard = isPaymentTakenUsingCreditCard;
        this.paymentAmount = paymentAmount;
        this.paymentType = paymentType;
        this.paymentAddedTimestamp = paymentAddedTimestamp;
        this.paymentUpdatedTimestamp = paymentUpdatedTimestamp;
        this.paymentCreatedEmployeeID = paymentCreatedEmployeeID;
        this.isPaymentUploadPending = isPaymentUploadPending;
    }

    /**
     * Object.clone makes a shallow copy: both Date objects and the objBlCommonOperations instance
     * are shared with the original, so mutating a Date through one copy changes the other.
     */
    public Object clone() throws CloneNotSupportedException   {
        return super.clone();
    }

    /**
     * Returning 0 tells the Parcelable framework that no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild payments from a parcel, calling the
     * Parcel constructor for each one.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {

        public clsPayment createFromParcel(Parcel source) {
            return new clsPayment(source);
        }

        public clsPayment[] newArray(int size) {
            return new clsPayment[size];
        }
    };

    /**
     * Integer, Long and Double fields are auto-unboxed here, so each must be non-null or a
     * NullPointerException is thrown. Flags go out as strings, so a null flag is written as the
     * text null and reads back as false.
     */
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeLong(this.id);
        dest.writeInt(this.paymentID);
        dest.writeInt(this.paymentInvoiceID);
        dest.writeInt(this.paymentInvoiceIdSLno);
        dest.writeInt(this.paymentCaseID);
        dest.writeInt(this.paymentCaseSLNo);
        dest.writeString(this.userGivenPaymentDate);
        dest.writeString(this.paymentNote);
        dest.writeString("" + this.isPaymentDeleted);
        dest.writeString("" + this.isPaymentTakenUsingCreditCard);
        dest.writeDouble(this.paymentAmount);
        dest.writeString(this.paymentType);

        // Timestamps travel as strings and are parsed back in readFromParcel, so
        // convertDateToString and convertStringToDate must agree on one format.
        dest.writeString(objBlCommonOperations.convertDateToString(this.paymentAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(this.paymentUpdatedTimestamp));
        // Written after the timestamps, not in field order; readFromParcel reads it at the same
        // position.
        dest.writeInt(this.paymentCreatedEmployeeID);
        dest.writeString("" + this.isPaymentUploadPending);
    }

    /**
     * Instance field initializers run before any constructor body, so this object already exists
     * when the Parcel constructor calls readFromParcel.
     */
    BLCommonOperations objBlCommonOperations = new BLCommonOperations();

    /**
     * Reads in exactly the order writeToParcel writes; e.g. swapping two writeInt calls there
     * without swapping these reads would load case IDs into invoice ID fields.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readLong();
        this.paymentID = in.readInt();
        this.paymentInvoiceID = in.readInt();
        this.paymentInvoiceIdSLno = in.readInt();
        this.paymentCaseID = in.readInt();
        this.paymentCaseSLNo = in.readInt();
        this.userGivenPaymentDate = in.readString();
        this.paymentNote = in.readString();
        // parseBoolean returns true only for the text true, ignoring case, so any other string,
        // including null, gives false.
        this.isPaymentDeleted = Boolean.parseBoolean(in.readString());
        this.isPaymentTakenUsingCreditCard = Boolean.parseBoolean(in.readString());
        this.paymentAmount = in.readDouble();
        this.paymentType = in.readString();
        this.paymentAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        this.paymentUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        this.paymentCreatedEmployeeID = in.readInt();
        this.isPaymentUploadPending = Boolean.parseBoolean(in.readString());
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsPaymentDeleted() {
        return isPaymentDeleted;
    }

    public Boolean getIsPaymentTakenUsingCreditCard() {
        return isPaymentTakenUsingCreditCard;
    }

    public Boolean getIsPaymentUploadPending() {
        return isPaymentUploadPending;
    }

    public Date getPaymentAddedTimestamp() {
        return paymentAddedTimestamp;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public Integer getPaymentCaseID() {
        return paymentCaseID;
    }

    public Integer getPaymentCaseSLNo() {
        return paymentCaseSLNo;
    }

    public Integer getPaymentCreatedEmployeeID() {
        return paymentCreatedEmployeeID;
    }

    public Integer getPaymentID() {
        return paymentID;
    }

    public Integer getPaymentInvoiceID() {
        return paymentInvoiceID;
    }

    public Integer getPaymentInvoiceIdSLno() {
        return paymentInvoiceIdSLno;
    }

    public String getPaymentNote() {
        return paymentNote;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Date getPaymentUpdatedTimestamp() {
        return paymentUpdatedTimestamp;
    }

    public String getUserGivenPaymentDate() {
        return userGivenPaymentDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPaymentDeleted(Boolean isPaymentDeleted) {
        this.isPaymentDeleted = isPaymentDeleted;
    }

    public void setIsPaymentUploadPending(Boolean isPaymentUploadPending) {
        this.isPaymentUploadPending = isPaymentUploadPending;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentCaseID(Integer paymentCaseID) {
        this.paymentCaseID = paymentCaseID;
    }

    public void setPaymentCreatedEmployeeID(Integer paymentCreatedEmployeeID) {
        this.paymentCreatedEmployeeID = paymentCreatedEmployeeID;
    }

    public void setPaymentID(Integer paymentID) {
        this.paymentID = paymentID;
    }

    public void setPaymentInvoiceID(Integer paymentInvoiceID) {
        this.paymentInvoiceID = paymentInvoiceID;
    }

    public void setPaymentNote(String paymentNote) {
        this.paymentNote = paymentNote;
    }

    public void setPaymentUpdatedTimestamp(Date paymentUpdatedTimestamp) {
        this.paymentUpdatedTimestamp = paymentUpdatedTimestamp;
    }

    public void setUserGivenPaymentDate(String userGivenPaymentDate) {
        this.userGivenPaymentDate = userGivenPaymentDate;
    }

    public void setPaymentInvoiceIdSLno(Integer paymentInvoiceIdSLno) {
        this.paymentInvoiceIdSLno = paymentInvoiceIdSLno;
    }

    public void setPaymentCaseSLNo(Integer paymentCaseSLNo) {
        this.paymentCaseSLNo = paymentCaseSLNo;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setIsPaymentTakenUsingCreditCard(Boolean isPaymentTakenUsingCreditCard) {
        this.isPaymentTakenUsingCreditCard = isPaymentTakenUsingCreditCard;
    }

    public void setPaymentAddedTimestamp(Date paymentAddedTimestamp) {
        this.paymentAddedTimestamp = paymentAddedTimestamp;
    }

    /**
     * Emits the tags in a fixed order; id, both SLno fields and isPaymentUploadPending are not
     * sent. A null Integer or Boolean field is concatenated as the text null.
     */
    public String getXml(){
        BLCommonOperations objBlCommonOperations = new BLCommonOperations();

        // A null type or note becomes an empty element, while userGivenPaymentDate goes straight
        // through escapeXml, so a null date ends up as the text null inside its element.
        String paymentTypeString = paymentType==null?"<paymentType></paymentType>":"<paymentType>"+escapeXml(paymentType) + "</paymentType>";
        String paymentNoteString = paymentNote==null?"<paymentNote></paymentNote>":"<paymentNote>"+escapeXml(paymentNote) + "</paymentNote>";
        String paymentAddedTimeStamp = objBlCommonOperations.convertDateToString(paymentAddedTimestamp);
        String paymentUpdatedTimeStamp = objBlCommonOperations.convertDateToString(paymentUpdatedTimestamp);

        // If the conversion returns null, the element is left empty rather than holding the text
        // null.
        paymentAddedTimeStamp = paymentAddedTimeStamp==null?"":paymentAddedTimeStamp;
        paymentUpdatedTimeStamp = paymentUpdatedTimeStamp==null?"":paymentUpdatedTimeStamp;

        String paymentRequestString= "<clsPayments>"+
                                     "<paymentID>"+ paymentID  +"</paymentID>"+
                                     "<paymentInvoiceID>"+ paymentInvoiceID +"</paymentInvoiceID>"+
                                     "<paymentCaseID>"+ paymentCaseID +"</paymentCaseID>"+
                                     "<userGivenPaymentDate>"+ escapeXml(userGivenPaymentDate) +"</userGivenPaymentDate>"+
                                     "<paymentCreatedEmployeeID>"+ paymentCreatedEmployeeID +"</paymentCreatedEmployeeID>"+
                                     paymentNoteString+
                                     "<paymentAmount>"+ SharedVariables.largeFormat.format(paymentAmount) +"</paymentAmount>"+
                                     paymentTypeString+
                                     "<isPaymentDeleted>"+ isPaymentDeleted +"</isPaymentDeleted>"+
                                     "<isPaymentTakenUsingCreditCard>"+ isPaymentTakenUsingCreditCard +"</isPaymentTakenUsingCreditCard>"+
                                     "<paymentAddedTimestamp>"+ paymentAddedTimeStamp +"</paymentAddedTimestamp>"+
                                     "<paymentUpdatedTimestamp>"+ paymentUpdatedTimeStamp +"</paymentUpdatedTimestamp>"+
                                     "</clsPayments>";

        return  paymentRequestString;
    }

    /**
     * Same entity replacement as in changePasswordRequest: a<b & c becomes a&lt;b &amp; c, and
     * null input returns null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
