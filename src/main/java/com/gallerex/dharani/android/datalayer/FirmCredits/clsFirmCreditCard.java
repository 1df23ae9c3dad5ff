/*
 * Holds one firm credit card record (identifiers, card details, billing address, delete flag, type
 * and added/updated timestamps) and moves it two ways: between Android components as a Parcelable,
 * and out as an XML fragment built by getXml. writeToParcel and readFromParcel share one fixed
 * field order, and CREATOR rebuilds an instance through the Parcel constructor. Both paths turn
 * dates into strings and back through the instance's BLCommonOperations helper, and the Boolean
 * delete flag travels as text.
 */
package com.gallerex.dharani.android.datalayer.FirmCredits;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsFirmCreditCard implements Parcelable {
    // Common business layer library
    private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
    private Integer creditCardID;
    private Integer firmID;
    private String cardNumber;
    private String nameOnCard;
    private Integer cardExpirationMonth;
    private Integer cardExpirationYear;
    private Integer cardSecurityCode;
    private String fullName;
    private String cardBillingAddressLine1;
    private String cardBillingAddressLine2;
    private String cardBillingAddressCity;
    private String cardBillingAddressState;
    private String cardBillingAddressZip;
    private String cardBillingAddressCountry;
    private String cardBillingAddressPhonenumber;
    /**
     * Nullable flag; in a parcel it is written as text, and a null value comes back as false
     * rather than null.
     */
    private Boolean isCreditCardDelete;
    private Integer cardAddedAPIID;
    private String cardType;
    private Date cardAddedTimestamp;
    private Date cardUpdatedTimestamp;

    /**
     * Leaves every field null until set, so such an instance cannot be parcelled until the Integer
     * fields are filled.
     */
    public clsFirmCreditCard() {

    }

    /**
     * Called by CREATOR; field initializers, including objBlCommonOperations, have already run
     * before this body, so readFromParcel can use the date helper.
     */
    public clsFirmCreditCard(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Stores each reference as given with no checks, so any Integer here may be null;
     * writeToParcel needs creditCardID, firmID, the expiry month and year, security code and
     * cardAddedAPIID non-null.
     */
    public clsFirmCreditCard(Integer creditCardID, Integer firmID, String cardNumber, String nameOnCard, Integer cardExpirationMonth, Integer cardExpirationYear, Integer cardSecurityCode, String fullName, String cardBillingAddressLine1, String cardBillingAddressLine2, String cardBillingAddressCity, String cardBillingAddressState, String cardBillingAddressZip, String cardBillingAddressCountry, String cardBillingAddressPhonenumber, Boolean isCreditCardDelete, Integer cardAddedAPIID, String cardType, Date cardAddedTimestamp, Date cardUpdatedTimestamp) {
        this.creditCardID = creditCardID;
        this.firmID = firmID;
        this.cardNumber = cardNumber;
        this.nameOnCard = nameOnCard;
        this.cardExpirationMonth = cardExpirationMonth;
        this.cardExpirationYear = cardExpirationYear;
        this.cardSecurityCode = cardSecurityCode;
        this.fullName = fullName;
        this.cardBillingAddressLine1 = cardBillingAddressLine1;
        this.cardBillingAddressLine2 = cardBillingAddressLine2;
        this.cardBillingAddressCity = cardBillingAddressCity;
        this.cardBillingAddressState = cardBillingAddressState;
        this.cardBillingAddressZip = cardBillingAddressZip;
        this.cardBillingAddressCountry = cardBillingAddressCountry;
        this.cardBillingAddressPhonenumber = cardBillingAddressPhonenumber;
        this.isCreditCardDelete = isCreditCardDelete;
        this.cardAddedAPIID = cardAddedAPIID;
        this.cardType = cardType;
        this.cardAddedTimestamp = cardAddedTimestamp;
        this.cardUpdatedTimestamp = cardUpdatedTimestamp;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a Parcel carries no field names, so adding,
     * removing or reordering a field on one side only shifts every later read onto the wrong
     * value.
     */
    private void readFromParcel(Parcel in) {
        creditCardID = in.readInt();
        firmID = in.readInt();
        cardNumber = in.readString();
        nameOnCard = in.readString();
        cardExpirationMonth = in.readInt();
        cardExpirationYear = in.readInt();
        cardSecurityCode = in.readInt();
        fullName = in.readString();
        cardBillingAddressLine1 = in.readString();
        cardBillingAddressLine2 = in.readString();
        cardBillingAddressCity = in.readString();
        cardBillingAddressState = in.readString();
        cardBillingAddressZip = in.readString();
        cardBillingAddressCountry = in.readString();
        cardBillingAddressPhonenumber = in.readString();
        // parseBoolean is true only for "true" ignoring case, so the written text "null" or
        // "false" both yield false.
        isCreditCardDelete = Boolean.parseBoolean(in.readString());
        cardAddedAPIID = in.readInt();
        cardType = in.readString();
        // These strings come from convertDateToString in writeToParcel, so the two conversions
        // must agree on format.
        cardAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
        cardUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors.
        return 0;
    }

    public String getCardBillingAddressCity() {
        return cardBillingAddressCity;
    }

    public String getCardBillingAddressCountry() {
        return cardBillingAddressCountry;
    }

    public String getCardBillingAddressLine1() {
        return cardBillingAddressLine1;
    }

    public String getCardBillingAddressLine2() {
        return cardBillingAddressLine2;
    }

    public String getCardBillingAddressPhonenumber() {
        return cardBillingAddressPhonenumber;
    }

    public String getCardBillingAddressState() {
        return cardBillingAddressState;
    }

    public String getCardBillingAddressZip() {
        return cardBillingAddressZip;
    }

    public Integer getCardExpirationMonth() {
        return cardExpirationMonth;
    }

    public Integer getCardExpirationYear() {
        return cardExpirationYear;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getFullName() {
        return fullName;
    }

    //Generate the XML string from the class attributes
    public String getXml() {
        // Integer and Boolean fields are concatenated as they are, so a null prints as the text
        // "null"; string fields go through xmlText, and because concatenation also turns a null
        // reference into "null", a missing name yields <nameOnCard>null</nameOnCard>, while
        // cardType "A&B" becomes <cardType>A&amp;B</cardType>.
        String xml = "<objCreditCard>" +
                "<creditCardID>" + creditCardID + "</creditCardID>" +
                "<firmID>" + firmID + "</firmID>" +
                "<cardNumber>" + xmlText(cardNumber) + "</cardNumber>" +
                "<nameOnCard>" + xmlText(nameOnCard) + "</nameOnCard>" +
                "<cardExpirationMonth>" + cardExpirationMonth + "</cardExpirationMonth>" +
                "<cardExpirationYear>" + cardExpirationYear + "</cardExpirationYear>" +
                "<cardSecurityCode>" + cardSecurityCode + "</cardSecurityCode>" +
                "<fullName>" + xmlText(fullName) + "</fullName>" +
                "<cardBillingAddressLine1>" + xmlText(cardBillingAddressLine1) + "</cardBillingAddressLine1>" +
                "<cardBillingAddressLine2>" + xmlText(cardBillingAddressLine2) + "</cardBillingAddressLine2>" +
                "<cardBillingAddressCity>" + xmlText(cardBillingAddressCity) + "</cardBillingAddressCity>" +
                "<cardBillingAddressState>" + xmlText(cardBillingAddressState) + "</cardBillingAddressState>" +
                "<cardBillingAddressZip>" + xmlText(cardBillingAddressZip) + "</cardBillingAddressZip>" +
                "<cardBillingAddressCountry>" + xmlText(cardBillingAddressCountry) + "</cardBillingAddressCountry>" +
                "<cardBillingAddressPhonenumber>" + xmlText(cardBillingAddressPhonenumber) + "</cardBillingAddressPhonenumber>" +
                "<isCreditCardDelete>" + isCreditCardDelete + "</isCreditCardDelete>" +
                "<cardAddedAPIID>" + cardAddedAPIID + "</cardAddedAPIID>" +
                "<cardType>" + xmlText(cardType) + "</cardType>" +
                "<cardAddedTimestamp>" + objBlCommonOperations.convertDateToString(cardAddedTimestamp) + "</cardAddedTimestamp>" +
                "<cardUpdatedTimestamp>" + objBlCommonOperations.convertDateToString(cardUpdatedTimestamp) + "</cardUpdatedTimestamp>" +
                "</objCreditCard>";
        return xml;
    }

    /** Escapes the text like clsCaseCreditCard does, so "&" or "<" cannot break the markup; null stays null. */
    private static String xmlText(String value) {
        // htmlEncode replaces &, <, >, double and single quotes with entities, e.g. "O'Neil & Co"
        // becomes "O&#39;Neil &amp; Co".
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeInt unboxes an Integer, so a null one throws NullPointerException here; this
        // order is the layout readFromParcel mirrors.
        dest.writeInt(creditCardID);
        dest.writeInt(firmID);
        dest.writeString(cardNumber);
        dest.writeString(nameOnCard);
        dest.writeInt(cardExpirationMonth);
        dest.writeInt(cardExpirationYear);
        dest.writeInt(cardSecurityCode);
        dest.writeString(fullName);
        dest.writeString(cardBillingAddressLine1);
        dest.writeString(cardBillingAddressLine2);
        dest.writeString(cardBillingAddressCity);
        dest.writeString(cardBillingAddressState);
        dest.writeString(cardBillingAddressZip);
        dest.writeString(cardBillingAddressCountry);
        dest.writeString(cardBillingAddressPhonenumber);
        // Concatenation gives "true", "false" or "null", which readFromParcel turns back with
        // parseBoolean.
        dest.writeString(isCreditCardDelete + "");
        dest.writeInt(cardAddedAPIID);
        dest.writeString(cardType);
        dest.writeString(objBlCommonOperations.convertDateToString(cardAddedTimestamp));
        dest.writeString(objBlCommonOperations.convertDateToString(cardUpdatedTimestamp));
    }

    /**
     * Android finds this static field by its name when unparcelling; createFromParcel delegates to
     * the Parcel constructor, and newArray returns a typed array of nulls of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public clsFirmCreditCard createFromParcel(Parcel in) {
            return new clsFirmCreditCard(in);
        }

        public clsFirmCreditCard[] newArray(int size) {
            return new clsFirmCreditCard[size];
        }
    };

}
