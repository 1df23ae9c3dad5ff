/*
 * Models one credit entry and moves it three ways: as a DAO entity, through an Android Parcel
 * between components, and as XML for upload. The Parcel write and read methods must stay in lock
 * step, field by field and type by type, because a Parcel carries no field names. Booleans travel
 * as text, and dates travel as strings made by BLCommonOperations. getXml sends only a subset of
 * the fields and escapes the free-text ones.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsCredit implements Parcelable,Cloneable {
    /**
     * Local row key matched by the DAO's Id property. It is separate from creditID, and the two
     * are looked up by different queries.
     */
    private Long id;
    private Integer creditID;
    private Integer creditCaseID;
    private Integer creditCaseSLNo;
    private Integer creditCreatedByEmployeeID;
    private String creditAmountReceivedType;
    private Double creditAmount;
    private String creditNotes;
    private Boolean isCreditDelete;
    private Boolean isCreditReceivedByCreditCard;
    private String userGivenCreditDate;
    /**
     * Set while the record still needs uploading; the DAO's pending query selects rows where this
     * is true.
     */
    private Boolean isCreditUploadPending;
    private Date creditAddedTimestamp;
    private Date creditUpdatedTimestamp;
    

    /**
     * Full-field constructor in column order with id first; it stores every value as given,
     * without checks.
     */
    public clsCredit(Long id, Integer creditID, Integer creditCaseID, Integer creditCaseSLNo, Integer creditCreatedByEmployeeID, String creditAmountReceivedType, Double creditAmount, String creditNotes, Boolean isCreditDelete, Boolean isCreditReceivedByCreditCard, String userGivenCreditDate, Boolean isCreditUploadPending, Date creditAddedTimestamp, Date creditUpdatedTimestamp) {
        this.id = id;
        this.creditID = creditID;
        this.creditCaseID = creditCaseID;
        this.creditCaseSLNo = creditCaseSLNo;
        this.creditCreatedByEmployeeID = creditCreatedByEmployeeID;
        this.creditAmountReceivedType = creditAmountReceivedType;
        this.creditAmount = creditAmount;
        this.creditNotes = creditNotes;
        this.isCreditDelete = isCreditDelete;
        this.isCreditReceivedByCreditCard = isCreditReceivedByCreditCard;
        this.userGivenCreditDate = userGivenCreditDate;
        this.isCreditUploadPending = isCreditUploadPending;
        this.creditAddedTimestamp = creditAddedTimestamp;
        this.creditUpdatedTimestamp = creditUpdatedTimestamp;
    }

    /**
     * Leaves every field null, so the boxed numeric fields must be set before writeToParcel is
     * called.
     */
    public clsCredit() {
    }

    /**
     * Rebuilds an instance from a Parcel; CREATOR.createFromParcel calls it.
     */
    public clsCredit(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild clsCredit objects and arrays
     * from a Parcel.
     */
    public static final Creator<clsCredit> CREATOR = new Creator<clsCredit>() {
        @Override
        public clsCredit createFromParcel(Parcel in) {
            return new clsCredit(in);
        }

        @Override
        public clsCredit[] newArray(int size) {
            return new clsCredit[size];
        }
    };

    /**
     * Object.clone makes a shallow copy, so the clone shares the same Date objects with the
     * original, and changing a timestamp on one changes both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public Date getCreditAddedTimestamp() {
        return this.creditAddedTimestamp;
    }

    public Double getCreditAmount() {
        return this.creditAmount;
    }

    public String getCreditAmountReceivedType() {
        return this.creditAmountReceivedType;
    }

    public Integer getCreditCaseID() {
        return this.creditCaseID;
    }

    public Integer getCreditCaseSLNo() {
        return this.creditCaseSLNo;
    }

    public Integer getCreditCreatedByEmployeeID() {
        return this.creditCreatedByEmployeeID;
    }

    public Integer getCreditID() {
        return this.creditID;
    }

    public String getCreditNotes() {
        return this.creditNotes;
    }

    public Date getCreditUpdatedTimestamp() {
        return this.creditUpdatedTimestamp;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsCreditDelete() {
        return this.isCreditDelete;
    }

    public Boolean getIsCreditReceivedByCreditCard() {
        return this.isCreditReceivedByCreditCard;
    }

    public Boolean getIsCreditUploadPending() {
        return this.isCreditUploadPending;
    }

    public String getUserGivenCreditDate() {
        return this.userGivenCreditDate;
    }

    public void setCreditAmount(Double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setCreditCaseID(Integer creditCaseID) {
        this.creditCaseID = creditCaseID;
    }

    public void setCreditCreatedByEmployeeID(Integer creditCreatedByEmployeeID) {
        this.creditCreatedByEmployeeID = creditCreatedByEmployeeID;
    }

    public void setCreditID(Integer creditID) {
        this.creditID = creditID;
    }

    public void setCreditNotes(String creditNotes) {
        this.creditNotes = creditNotes;
    }

    public void setCreditUpdatedTimestamp(Date creditUpdatedTimestamp) {
        this.creditUpdatedTimestamp = creditUpdatedTimestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCreditDelete(Boolean isCreditDelete) {
        this.isCreditDelete = isCreditDelete;
    }

    public void setIsCreditUploadPending(Boolean isCreditUploadPending) {
        this.isCreditUploadPending = isCreditUploadPending;
    }

    public void setUserGivenCreditDate(String userGivenCreditDate) {
        this.userGivenCreditDate = userGivenCreditDate;
    }

    public void setCreditCaseSLNo(Integer creditCaseSLNo) {
        this.creditCaseSLNo = creditCaseSLNo;
    }

    public void setCreditAmountReceivedType(String creditAmountReceivedType) {
        this.creditAmountReceivedType = creditAmountReceivedType;
    }

    public void setIsCreditReceivedByCreditCard(Boolean isCreditReceivedByCreditCard) {
        this.isCreditReceivedByCreditCard = isCreditReceivedByCreditCard;
    }

    public void setCreditAddedTimestamp(Date creditAddedTimestamp) {
        this.creditAddedTimestamp = creditAddedTimestamp;
    }
    
    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final BLCommonOperations objOps=new BLCommonOperations();

        // The order here defines the Parcel layout, and readFromParcel must match it exactly.
        // writeLong, writeInt and writeDouble unbox their arguments, so id, the four Integer
        // fields and creditAmount must be non-null when this runs.
        dest.writeLong(id);
        dest.writeInt(creditID);
        dest.writeInt(creditCaseID);
        dest.writeInt(creditCaseSLNo);
        dest.writeInt(creditCreatedByEmployeeID);
        dest.writeString(creditAmountReceivedType);
        dest.writeDouble(creditAmount);
        dest.writeString(creditNotes);
        // Booleans are written as text through string concatenation, so a null flag becomes the
        // string null, which Boolean.parseBoolean later reads as false.
        dest.writeString(isCreditDelete+"");
        dest.writeString(isCreditReceivedByCreditCard+"");
        dest.writeString(userGivenCreditDate);
        dest.writeString(isCreditUploadPending+"");

        // Each date is converted in its own try block, so a failure on one still writes an empty
        // string and keeps the slot count the same for the reader.
        try{
            dest.writeString(objOps.convertDateToString(creditAddedTimestamp));
        }
        catch(Exception ex){ex.printStackTrace();dest.writeString("");}

        try{
            dest.writeString(objOps.convertDateToString(creditUpdatedTimestamp));
        }
        catch(Exception ex){ex.printStackTrace();dest.writeString("");}


    }

    private void readFromParcel(Parcel in) {
        final BLCommonOperations objOps=new BLCommonOperations();

        // Reads in the same order that writeToParcel wrote; adding or moving a field on one side
        // without the other shifts every later value.
        id = in.readLong();
        creditID = in.readInt();
        creditCaseID = in.readInt();
        creditCaseSLNo = in.readInt();
        creditCreatedByEmployeeID = in.readInt();
        creditAmountReceivedType = in.readString();
        creditAmount=in.readDouble();
        creditNotes=in.readString();
        // parseBoolean returns true only for the text true in any letter case, so these flags
        // always come back non-null.
        isCreditDelete=Boolean.parseBoolean(in.readString());
        isCreditReceivedByCreditCard=Boolean.parseBoolean(in.readString());
        userGivenCreditDate=in.readString();
        isCreditUploadPending=Boolean.parseBoolean(in.readString());
        // The date strings, including any empty string written after a failed conversion, go back
        // through convertStringToDate.
        creditAddedTimestamp=objOps.convertStringToDate(in.readString());
        creditUpdatedTimestamp=objOps.convertStringToDate(in.readString());

    }

    public String getXml()
    {
        final BLCommonOperations objOps=new BLCommonOperations();
        String xmlString="";

        // The element list leaves out id, creditCaseSLNo and isCreditUploadPending, so those
        // fields are not sent.
        xmlString+="<clsCredit>";
        xmlString+="<creditID>"+creditID+"</creditID>";
        xmlString+="<creditCaseID>"+creditCaseID+"</creditCaseID>";
        xmlString+="<creditCreatedByEmployeeID>"+creditCreatedByEmployeeID+"</creditCreatedByEmployeeID>";
        // Only the three free-text fields are escaped. A null value passes through escapeXml
        // unchanged, and the concatenation then renders it as the text null.
        xmlString+="<creditAmountReceivedType>"+escapeXml(creditAmountReceivedType)+"</creditAmountReceivedType>";
        // creditAmount is formatted with the shared SharedVariables.largeFormat rather than
        // Double.toString.
        xmlString+="<creditAmount>"+ SharedVariables.largeFormat.format(creditAmount)+"</creditAmount>";
        xmlString+="<creditNotes>"+escapeXml(creditNotes)+"</creditNotes>";
        xmlString+="<isCreditDelete>"+isCreditDelete+"</isCreditDelete>";
        // The card flag is written under the tag isCreditTakenUsingCreditCard rather than under
        // the field's own name.
        xmlString+="<isCreditTakenUsingCreditCard>"+isCreditReceivedByCreditCard+"</isCreditTakenUsingCreditCard>";
        xmlString+="<userGivenCreditDate>"+escapeXml(userGivenCreditDate)+"</userGivenCreditDate>";
        // Dates go through convertDateToString here without the try/catch used in writeToParcel,
        // so any exception it throws reaches the caller.
        xmlString+="<creditAddedTimestamp>"+objOps.convertDateToString(creditAddedTimestamp)+"</creditAddedTimestamp>";
        xmlString+="<creditUpdatedTimestamp>"+objOps.convertDateToString(creditUpdatedTimestamp)+"</creditUpdatedTimestamp>";

        xmlString+="</clsCredit>";

        // Each call prints the full credit XML, notes included, to standard output.
        System.out.println("clsCredit xml: "+xmlString);
        return xmlString;
    }

    /**
     * Replaces & first so the ampersands added by later replacements are not escaped twice; for
     * example "a<b" becomes "a&lt;b".
     */
    private static String escapeXml(String value)
    {
        // A null value stays null rather than becoming an empty string.
        if (value == null)
            return null;
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }
}
