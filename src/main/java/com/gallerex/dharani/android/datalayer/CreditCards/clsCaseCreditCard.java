/*
 * Holds one credit card record tied to a case and moves it two ways: across Android components as
 * a Parcel, and to the web service as an XML fragment. A card gets its values from the full
 * constructor (as wsGetCreditCardsForCase does from JSON), from the Parcel constructor, or from
 * setValue copying another card, and setters then edit it. writeToParcel and readFromParcel must
 * keep the same field order, because a Parcel is read back by position. The two Boolean flags go
 * through the Parcel as text rather than as primitives.
 */
package com.gallerex.dharani.android.datalayer.CreditCards;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class clsCaseCreditCard implements Parcelable {

	/**
	 * Boxed, so they can be null, and the no-argument constructor leaves them null; writeToParcel
	 * unboxes all five with writeInt, so each must be set before the card is parcelled or a
	 * NullPointerException is thrown.
	 */
	private Integer caseCreditCardID, caseCreditCardCaseID, caseCreditCardExpirationMonth, caseCreditCardExpirationYear, caseCreditCardSecurityCode;
	private String caseCreditCardNumber, caseCreditCardHolderName, caseCreditCardAddressLine1, caseCreditCardAddressLine2, caseCreditCardCity, caseCreditCardState, caseCreditCardZip;
	/**
	 * isCreditCardUpdated is parcelled and copied by setValue but left out of getXML, whereas
	 * isCaseCreditCardDeleted is sent in the XML.
	 */
	private Boolean isCreditCardUpdated, isCaseCreditCardDeleted;

	/**
	 * Leaves every field null, which getXML renders as the text null inside each element.
	 */
	public clsCaseCreditCard()
	{

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added to one method
	 * must go at the same position in the other, or every later value shifts into the wrong field.
	 */
	private void readFromParcel(Parcel in) {
		caseCreditCardID = in.readInt();
		caseCreditCardCaseID = in.readInt();
		caseCreditCardNumber = in.readString();
		caseCreditCardHolderName = in.readString();
		caseCreditCardExpirationMonth = in.readInt();
		caseCreditCardExpirationYear = in.readInt();
		caseCreditCardSecurityCode = in.readInt();
		caseCreditCardAddressLine1 = in.readString();
		caseCreditCardAddressLine2 = in.readString();
		caseCreditCardCity = in.readString();
		caseCreditCardState = in.readString();
		caseCreditCardZip = in.readString();
		// Boolean.parseBoolean is true only for the text true, ignoring case, so a flag written
		// from a null Boolean arrives as the text null and comes back false, not null.
		isCaseCreditCardDeleted = Boolean.parseBoolean(in.readString());
		isCreditCardUpdated = Boolean.parseBoolean(in.readString());
		}

	/**
	 * CREATOR calls this when the system rebuilds a card from a Parcel.
	 */
	public clsCaseCreditCard(Parcel in) {
		readFromParcel(in);
		}
	
	/**
	 * The deleted flag comes before the updated flag here, the reverse of the field declaration,
	 * so callers passing two Booleans must follow this parameter list, as wsGetCreditCardsForCase
	 * does with its final false.
	 */
	public clsCaseCreditCard(Integer _caseCreditCardID, Integer _caseCreditCardCaseID, String _caseCreditCardNumber, String _caseCreditCardHolderName, Integer _caseCreditCardExpirationMonth, Integer _caseCreditCardExpirationYear, Integer _caseCreditCardSecurityCode, String _caseCreditCardAddressLine1, String _caseCreditCardAddressLine2, String _caseCreditCardCity, String _caseCreditCardState, String _caseCreditCardZip, Boolean _isCaseCreditCardDeleted, Boolean _isCreditCardUpdated)
	{
		caseCreditCardID = _caseCreditCardID;
		caseCreditCardCaseID = _caseCreditCardCaseID;
		caseCreditCardNumber = _caseCreditCardNumber;
		caseCreditCardHolderName = _caseCreditCardHolderName;
		caseCreditCardExpirationMonth = _caseCreditCardExpirationMonth;
		caseCreditCardExpirationYear = _caseCreditCardExpirationYear;
		caseCreditCardSecurityCode = _caseCreditCardSecurityCode;
		caseCreditCardAddressLine1 = _caseCreditCardAddressLine1;
		caseCreditCardAddressLine2 = _caseCreditCardAddressLine2;
		caseCreditCardCity = _caseCreditCardCity;
		caseCreditCardState = _caseCreditCardState;
		caseCreditCardZip = _caseCreditCardZip;
		isCaseCreditCardDeleted = _isCaseCreditCardDeleted;
		isCreditCardUpdated = _isCreditCardUpdated;
	}

	public String getCaseCreditCardAddressLine1() {
		return caseCreditCardAddressLine1;
	}

	public String getCaseCreditCardAddressLine2() {
		return caseCreditCardAddressLine2;
	}

	public Integer getCaseCreditCardCaseID() {
		return caseCreditCardCaseID;
	}

	public String getCaseCreditCardCity() {
		return caseCreditCardCity;
	}

	public Integer getCaseCreditCardExpirationMonth() {
		return caseCreditCardExpirationMonth;
	}

	public Integer getCaseCreditCardExpirationYear() {
		return caseCreditCardExpirationYear;
	}

	public String getCaseCreditCardHolderName() {
		return caseCreditCardHolderName;
	}

	public Integer getCaseCreditCardID() {
		return caseCreditCardID;
	}

	public String getCaseCreditCardNumber() {
		return caseCreditCardNumber;
	}

	public Integer getCaseCreditCardSecurityCode() {
		return caseCreditCardSecurityCode;
	}

	public String getCaseCreditCardState() {
		return caseCreditCardState;
	}

	public String getCaseCreditCardZip() {
		return caseCreditCardZip;
	}

	public Boolean getIsCaseCreditCardDeleted() {
		return isCaseCreditCardDeleted;
	}

	public Boolean getIsCreditCardUpdated() {
		return isCreditCardUpdated;
	}

	/**
	 * Builds an objCaseCreditCard element with one child per field except isCreditCardUpdated;
	 * Integers and the deleted flag are concatenated directly, so a null becomes the text null,
	 * while strings pass through xmlText first.
	 */
	public String getXML()
	{
		String xml = "<objCaseCreditCard><caseCreditCardID>"+ caseCreditCardID+"</caseCreditCardID><caseCreditCardCaseID>"+caseCreditCardCaseID+"</caseCreditCardCaseID><caseCreditCardNumber>"+xmlText(caseCreditCardNumber)+"</caseCreditCardNumber><caseCreditCardHolderName>"+xmlText(caseCreditCardHolderName)+"</caseCreditCardHolderName><caseCreditCardExpirationMonth>"+caseCreditCardExpirationMonth+"</caseCreditCardExpirationMonth><caseCreditCardExpirationYear>"+caseCreditCardExpirationYear+"</caseCreditCardExpirationYear><caseCreditCardSecurityCode>"+caseCreditCardSecurityCode+"</caseCreditCardSecurityCode><caseCreditCardAddressLine1>"+xmlText(caseCreditCardAddressLine1)+"</caseCreditCardAddressLine1><caseCreditCardAddressLine2>"+xmlText(caseCreditCardAddressLine2)+"</caseCreditCardAddressLine2><caseCreditCardCity>"+xmlText(caseCreditCardCity)+"</caseCreditCardCity><caseCreditCardState>"+xmlText(caseCreditCardState)+"</caseCreditCardState><caseCreditCardZip>"+xmlText(caseCreditCardZip)+"</caseCreditCardZip><isCaseCreditCardDeleted>"+isCaseCreditCardDeleted+"</isCaseCreditCardDeleted></objCaseCreditCard>";
		return xml;
	}

	private static String xmlText(String value)
	{
		// htmlEncode escapes markup characters, e.g. a city of A & B becomes A &amp; B, which
		// keeps the XML well formed; null is returned unchanged and the concatenation in getXML
		// then prints it as null.
		return value == null ? null : TextUtils.htmlEncode(value);
	}
	
	/**
	 * Setters exist only for the address, expiry, security code and updated flag; the two IDs,
	 * card number, holder name and deleted flag change only through a constructor or setValue.
	 */
	public void setCaseCreditCardAddressLine1(String caseCreditCardAddressLine1) {
		this.caseCreditCardAddressLine1 = caseCreditCardAddressLine1;
	}

	public void setCaseCreditCardAddressLine2(String caseCreditCardAddressLine2) {
		this.caseCreditCardAddressLine2 = caseCreditCardAddressLine2;
	}

	public void setCaseCreditCardCity(String caseCreditCardCity) {
		this.caseCreditCardCity = caseCreditCardCity;
	}

	public void setCaseCreditCardExpirationMonth(Integer caseCreditCardExpirationMonth) {
		this.caseCreditCardExpirationMonth = caseCreditCardExpirationMonth;
	}

	public void setCaseCreditCardExpirationYear(Integer caseCreditCardExpirationYear) {
		this.caseCreditCardExpirationYear = caseCreditCardExpirationYear;
	}

	public void setCaseCreditCardSecurityCode(Integer caseCreditCardSecurityCode) {
		this.caseCreditCardSecurityCode = caseCreditCardSecurityCode;
	}

	public void setCaseCreditCardState(String caseCreditCardState) {
		this.caseCreditCardState = caseCreditCardState;
	}

	public void setCaseCreditCardZip(String caseCreditCardZip) {
		this.caseCreditCardZip = caseCreditCardZip;
	}

	public void setIsCreditCardUpdated(Boolean isCreditCardUpdated) {
		this.isCreditCardUpdated = isCreditCardUpdated;
	}
	
	/**
	 * Overwrites every field, including both IDs and both flags, with the other card's values; all
	 * fields hold immutable types, so the two cards share no mutable state afterwards. A null
	 * argument throws NullPointerException.
	 */
	public void setValue(clsCaseCreditCard _objCaseCreditCard)
	{
		caseCreditCardID = _objCaseCreditCard.getCaseCreditCardID();
		caseCreditCardCaseID = _objCaseCreditCard.getCaseCreditCardCaseID();
		caseCreditCardNumber = _objCaseCreditCard.getCaseCreditCardNumber();
		caseCreditCardHolderName = _objCaseCreditCard.getCaseCreditCardHolderName();
		caseCreditCardExpirationMonth = _objCaseCreditCard.getCaseCreditCardExpirationMonth();
		caseCreditCardExpirationYear = _objCaseCreditCard.getCaseCreditCardExpirationYear();
		caseCreditCardSecurityCode = _objCaseCreditCard.getCaseCreditCardSecurityCode();
		caseCreditCardAddressLine1 = _objCaseCreditCard.getCaseCreditCardAddressLine1();
		caseCreditCardAddressLine2 = _objCaseCreditCard.getCaseCreditCardAddressLine2();
		caseCreditCardCity = _objCaseCreditCard.getCaseCreditCardCity();
		caseCreditCardState = _objCaseCreditCard.getCaseCreditCardState();
		caseCreditCardZip = _objCaseCreditCard.getCaseCreditCardZip();
		isCaseCreditCardDeleted = _objCaseCreditCard.getIsCaseCreditCardDeleted();
		isCreditCardUpdated = _objCaseCreditCard.getIsCreditCardUpdated();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flag is reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the order readFromParcel expects, and each writeInt unboxes its Integer.
		dest.writeInt(caseCreditCardID);
		dest.writeInt(caseCreditCardCaseID);
		dest.writeString(caseCreditCardNumber);
		dest.writeString(caseCreditCardHolderName);
		dest.writeInt(caseCreditCardExpirationMonth);
		dest.writeInt(caseCreditCardExpirationYear);
		dest.writeInt(caseCreditCardSecurityCode);
		dest.writeString(caseCreditCardAddressLine1);
		dest.writeString(caseCreditCardAddressLine2);
		dest.writeString(caseCreditCardCity);
		dest.writeString(caseCreditCardState);
		dest.writeString(caseCreditCardZip);
		// Concatenation turns the Boolean into the text true, false or null, which readFromParcel
		// parses back.
		dest.writeString("" + isCaseCreditCardDeleted);
		dest.writeString("" + isCreditCardUpdated);	
	}

	/**
	 * Parcelable requires this; the system uses it to rebuild single cards and arrays of cards
	 * when unparcelling.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
		public clsCaseCreditCard createFromParcel(Parcel in) 
		{
			return new clsCaseCreditCard(in);
		}

		public clsCaseCreditCard[] newArray(int size) 
		{
			return new clsCaseCreditCard[size];
		}
	};

}
