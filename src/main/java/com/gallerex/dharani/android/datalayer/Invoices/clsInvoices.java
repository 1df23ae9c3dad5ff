/*
 * Holds one invoice record: its numbering, case link, status, billing contact, discount, notes,
 * flags and timestamps. Related invoice items and payments are loaded on demand by the row id,
 * each time through a fresh greenDAO session, and are cached in two public list fields. Three
 * serialized forms exist: an XML string built by getXml, an Android Parcel written and read in one
 * fixed field order, and the multi-line text from toString. Dates go to and from strings through
 * BLCommonOperations in both getXml and the Parcel path.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Parcelable lets an invoice travel between Android components; Cloneable with the inherited clone
 * gives a shallow copy, so a clone shares the same item and payment lists and the same Date
 * objects as its source.
 */
public class clsInvoices implements Parcelable,Cloneable  {
	/**
	 * Local database row key; all four related-record queries filter on this value, not on
	 * invoiceID.
	 */
	private Long id;
	/**
	 * Written to the XML and the Parcel, and kept separate from the local row key id.
	 */
	private Integer invoiceID;
	private String invoiceNumber;
	/**
	 * Kept in the Parcel and in toString, but getXml always writes 0 in its place.
	 */
	private Integer invoiceFirmID;
	private Integer invoiceCaseID;
	private Integer invoiceCaseSLNO;
	private Integer invoiceStatus;
	/**
	 * Kept as free text, unlike the two timestamps, so it is never passed through the date
	 * conversion.
	 */
	private String userGivenInvoiceDate;
	private String invoicePersonFirstName;
	private String invoicePersonLastName;
	private String invoicePersonAddressLine1;
	private String invoicePersonAddressLine2;
	private String invoicePersonCity;
	private String invoicePersonState;
	private String invoicePersonZIP;
	private String invoiceEmailAddress;
	private Integer invoiceCreatedByEmployeeID;
	private Double invoiceDiscountPercent;
	private String invoiceNotesVisibleToClient;
	private String invoiceTermsAndConditions;
	private Boolean isInvoiceDeleted;
	private Date invoiceAddedTimestamp;
	private Date invoiceUpdatedTimestamp;
	private Boolean isInvoiceUploadPending;
	private Boolean isInvoiceSendEmailPending;
	/**
	 * Only read by toString in this class; nothing shown assigns it, so it prints as null unless
	 * set elsewhere.
	 */
	private clsInvoicesDao myDao;

	/**
	 * Cache filled by both getInvoiceItemValues and getInvoiceItemValuesForPDF, so it holds
	 * whichever of the two ran last; it is not in the Parcel.
	 */
	public List<clsInvoiceItems> invoiceItemsValues;

	/**
	 * Cache filled by both getAllInvoicePayments and getInvoicePayments, with the same
	 * last-call-wins rule; it is not in the Parcel.
	 */
	public List<clsPayment> paymentsList;

	
	/**
	 * Leaves every field null, so each boxed numeric field must be set before writeToParcel, which
	 * unboxes them.
	 */
	public clsInvoices()
	{
		
	}
	

	/**
	 * Sets every column value but loads neither related list; those stay null until one of the
	 * query methods runs.
	 */
	public clsInvoices(Long id, Integer invoiceID, String invoiceNumber, Integer invoiceFirmID,
			Integer invoiceCaseID, Integer invoiceCaseSLNO, Integer invoiceStatus, String userGivenInvoiceDate,
			String invoicePersonFirstName, String invoicePersonLastName, String invoicePersonAddressLine1,
			String invoicePersonAddressLine2, String invoicePersonCity, String invoicePersonState,
			String invoicePersonZIP, String invoiceEmailAddress, Integer invoiceCreatedByEmployeeID,
			Double invoiceDiscountPercent, String invoiceNotesVisibleToClient, String invoiceTermsAndConditions,
			Boolean isInvoiceDeleted, Date invoiceAddedTimestamp, Date invoiceUpdatedTimestamp,
			Boolean isInvoiceUploadPending, Boolean isInvoiceSendEmailPending) {
		this.id = id;
		this.invoiceID = invoiceID;
		this.invoiceNumber = invoiceNumber;
		this.invoiceFirmID = invoiceFirmID;
		this.invoiceCaseID = invoiceCaseID;
		this.invoiceCaseSLNO = invoiceCaseSLNO;
		this.invoiceStatus = invoiceStatus;
		this.userGivenInvoiceDate = userGivenInvoiceDate;
		this.invoicePersonFirstName = invoicePersonFirstName;
		this.invoicePersonLastName = invoicePersonLastName;
		this.invoicePersonAddressLine1 = invoicePersonAddressLine1;
		this.invoicePersonAddressLine2 = invoicePersonAddressLine2;
		this.invoicePersonCity = invoicePersonCity;
		this.invoicePersonState = invoicePersonState;
		this.invoicePersonZIP = invoicePersonZIP;
		this.invoiceEmailAddress = invoiceEmailAddress;
		this.invoiceCreatedByEmployeeID = invoiceCreatedByEmployeeID;
		this.invoiceDiscountPercent = invoiceDiscountPercent;
		this.invoiceNotesVisibleToClient = invoiceNotesVisibleToClient;
		this.invoiceTermsAndConditions = invoiceTermsAndConditions;
		this.isInvoiceDeleted = isInvoiceDeleted;
		this.invoiceAddedTimestamp = invoiceAddedTimestamp;
		this.invoiceUpdatedTimestamp = invoiceUpdatedTimestamp;
		this.isInvoiceUploadPending = isInvoiceUploadPending;
		this.isInvoiceSendEmailPending = isInvoiceSendEmailPending;
	}

	/**
	 * Opens a new DaoMaster on the shared database handle for each call, queries the payments for
	 * this id, stores them in paymentsList and returns the same list. The instance lock keeps
	 * concurrent calls on one object from interleaving their writes to the cached field.
	 */
	public synchronized List<clsPayment> getAllInvoicePayments() {
		DaoSession daoSession =  new DaoMaster(SharedVariables.legal_plex_db).newSession();
		if (daoSession == null)
		{
			throw new DaoException("Entity is detached from DAO context");
		}

		// Uses a different payment DAO query than getInvoicePayments, so the two can return
		// different sets for the same id.
		paymentsList = daoSession.getClsPaymentDao()._queryAllClsInvoice_CasePayments(this.id);
		// Clearing the session's identity scope drops its cached entities; the returned list stays
		// valid because it is a plain list held by this object.
		daoSession.clear();
		return paymentsList;

	}

	public Long getId() {
		return id;
	}

	public Date getInvoiceAddedTimestamp() {
		return invoiceAddedTimestamp;
	}

	public Integer getInvoiceCaseID() {
		return invoiceCaseID;
	}

	public Integer getInvoiceCaseSLNO() {
		return invoiceCaseSLNO;
	}

	public Integer getInvoiceCreatedByEmployeeID() {
		return invoiceCreatedByEmployeeID;
	}

	public Double getInvoiceDiscountPercent() {
		return invoiceDiscountPercent;
	}

	public String getInvoiceEmailAddress() {
		return invoiceEmailAddress;
	}

	public Integer getInvoiceFirmID() {
		return invoiceFirmID;
	}

	public Integer getInvoiceID() {
		return invoiceID;
	}

	/**
	 * Same session, query and cache pattern as the payment loaders, but it fills
	 * invoiceItemsValues through the general item query for this id.
	 */
	public synchronized List<clsInvoiceItems> getInvoiceItemValues() {

		DaoSession daoSession =  new DaoMaster(SharedVariables.legal_plex_db).newSession();
		if (daoSession == null)
		{
			throw new DaoException("Entity is detached from DAO context");
		}

		invoiceItemsValues = daoSession.getclsInvoiceItemsDao()._queryClsInvoices_InvoiceItemValues(this.id);
		daoSession.clear();
		return invoiceItemsValues;

	}

	/**
	 * Runs the PDF variant of the item query and overwrites the same invoiceItemsValues cache, so
	 * calling it after getInvoiceItemValues replaces the earlier result.
	 */
	public  synchronized List<clsInvoiceItems> getInvoiceItemValuesForPDF() {
		DaoSession daoSession =  new DaoMaster(SharedVariables.legal_plex_db).newSession();
		if (daoSession == null)
		{
			throw new DaoException("Entity is detached from DAO context");
		}

		invoiceItemsValues = daoSession.getclsInvoiceItemsDao()._queryClsInvoices_InvoiceItemValuesForPDF(this.id);
		daoSession.clear();
		return invoiceItemsValues;



	}

	public String getInvoiceNotesVisibleToClient() {
		return invoiceNotesVisibleToClient;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	/**
	 * Loads payments through the narrower of the two payment queries and overwrites paymentsList,
	 * replacing any result from getAllInvoicePayments.
	 */
	public  synchronized  List<clsPayment> getInvoicePayments() {
		DaoSession daoSession =  new DaoMaster(SharedVariables.legal_plex_db).newSession();
		if (daoSession == null)
		{
			throw new DaoException("Entity is detached from DAO context");
		}

		paymentsList = daoSession.getClsPaymentDao()._queryClsInvoice_CasePayments(this.id);
		daoSession.clear();
		return paymentsList;
	}

	public String getInvoicePersonAddressLine1() {
		return invoicePersonAddressLine1;
	}

	public String getInvoicePersonAddressLine2() {
		return invoicePersonAddressLine2;
	}

	public String getInvoicePersonCity() {
		return invoicePersonCity;
	}

	public String getInvoicePersonFirstName() {
		return invoicePersonFirstName;
	}

	public String getInvoicePersonLastName() {
		return invoicePersonLastName;
	}

	public String getInvoicePersonZIP() {
		return invoicePersonZIP;
	}

	public Integer getInvoiceStatus() {
		return invoiceStatus;
	}

	public String getInvoiceTermsAndConditions() {
		return invoiceTermsAndConditions;
	}

	public Date getInvoiceUpdatedTimestamp() {
		return invoiceUpdatedTimestamp;
	}

	public Boolean getIsInvoiceDeleted() {
		return isInvoiceDeleted;
	}

	public Boolean getIsInvoiceSendEmailPending() {
		return isInvoiceSendEmailPending;
	}

	public Boolean getIsInvoiceUploadPending() {
		return isInvoiceUploadPending;
	}

	public String getUserGivenInvoiceDate() {
		return userGivenInvoiceDate;
	}

	/**
	 * Builds one flat clsInvoice element by string concatenation, in a fixed child order. Text
	 * fields go through escapeXml, while numbers and booleans are appended directly, so a null
	 * Integer or Boolean prints as the text null. For example, invoiceID 42 with status 1 yields
	 * <invoiceID>42</invoiceID> and <invoiceStatus>1</invoiceStatus>.
	 */
	public String getXml() {
		BLCommonOperations blCommonOperations = new BLCommonOperations();

		// Dates are turned into strings before the markup is built, so both timestamps use the
		// same format as the Parcel path.
		String strinvoiceAddedTimestamp = blCommonOperations.convertDateToString(this.invoiceAddedTimestamp);
		String strinvoiceUpdatedTimestamp = blCommonOperations.convertDateToString(this.invoiceUpdatedTimestamp);

		// A null converted date becomes an empty element, such as
		// <invoiceAddedTimestamp></invoiceAddedTimestamp>, unlike null text fields, which become
		// the literal null.
		if(strinvoiceAddedTimestamp == null)
			strinvoiceAddedTimestamp = "";

		if(strinvoiceUpdatedTimestamp == null)
			strinvoiceUpdatedTimestamp = "";

		// The upload-pending flag and the case serial number are not part of this element, and the
		// firm ID is a constant 0 instead of the field value.
		String strxmlData = "<clsInvoice>" + "<invoiceID>" + this.invoiceID + "</invoiceID>"
				+ "<invoiceNumber>" + escapeXml(this.invoiceNumber) + "</invoiceNumber>" + "<invoiceCaseID>"
				+ this.invoiceCaseID + "</invoiceCaseID>" + "<invoiceFirmID>"
				+ 0 + "</invoiceFirmID>" + "<invoiceStatus>"
				+ this.invoiceStatus + "</invoiceStatus>" + "<userGivenInvoiceDate>"
				+ escapeXml(this.userGivenInvoiceDate) + "</userGivenInvoiceDate>"
				+ "<invoicePersonFirstName>" + escapeXml(this.invoicePersonFirstName)
				+ "</invoicePersonFirstName>" + "<invoicePersonLastName>"
				+ escapeXml(this.invoicePersonLastName) + "</invoicePersonLastName>"
				+ "<invoicePersonAddressLine1>" + escapeXml(this.invoicePersonAddressLine1)
				+ "</invoicePersonAddressLine1>" + "<invoicePersonAddressLine2>"
				+ escapeXml(this.invoicePersonAddressLine2) + "</invoicePersonAddressLine2>"
				+ "<invoicePersonCity>" + escapeXml(this.invoicePersonCity) + "</invoicePersonCity>"
				+ "<invoicePersonState>" + escapeXml(this.invoicePersonState) + "</invoicePersonState>"
				+ "<invoicePersonZIP>" + escapeXml(this.invoicePersonZIP) + "</invoicePersonZIP>"
				+ "<invoiceEmailAddress>" + escapeXml(this.invoiceEmailAddress) + "</invoiceEmailAddress>"
				+ "<invoiceCreatedByEmployeeID>" + this.invoiceCreatedByEmployeeID
				+ "</invoiceCreatedByEmployeeID>" + "<invoiceDiscountPercent>"
				+ this.invoiceDiscountPercent + "</invoiceDiscountPercent>"
				+ "<invoiceNotesVisibleToClient>" + escapeXml(this.invoiceNotesVisibleToClient)
				+ "</invoiceNotesVisibleToClient>" + "<invoiceTermsAndConditions>"
				+ escapeXml(this.invoiceTermsAndConditions) + "</invoiceTermsAndConditions>"
				+ "<isInvoiceDeleted>" + this.isInvoiceDeleted + "</isInvoiceDeleted>"
				+ "<invoiceAddedTimestamp>" + strinvoiceAddedTimestamp
				+ "</invoiceAddedTimestamp>" + "<invoiceUpdatedTimestamp>"
				+ strinvoiceUpdatedTimestamp + "</invoiceUpdatedTimestamp>"
				+ "<isInvoiceSendEmailPending>"
				+ this.isInvoiceSendEmailPending + "</isInvoiceSendEmailPending>"
				+ "</clsInvoice>";
		return strxmlData;
	}

	/**
	 * A null value becomes the literal text "null", not an empty element. Other text is
	 * HTML-encoded, so for example "A & B" becomes "A &amp; B", which keeps user-entered names and
	 * notes from breaking the markup.
	 */
	private static String escapeXml(String value) {
		return value == null ? "null" : TextUtils.htmlEncode(value);
	}

	/**
	 * Lowercase i after get is the name callers must use for the state field.
	 */
	public String getinvoicePersonState() {
		return invoicePersonState;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInvoiceCaseID(Integer invoiceCaseID) {
		this.invoiceCaseID = invoiceCaseID;
	}

	public void setInvoiceCreatedByEmployeeID(Integer invoiceCreatedByEmployeeID) {
		this.invoiceCreatedByEmployeeID = invoiceCreatedByEmployeeID;
	}

	public void setInvoiceDiscountPercent(Double invoiceDiscountPercent) {
		this.invoiceDiscountPercent = invoiceDiscountPercent;
	}

	public void setInvoiceEmailAddress(String invoiceEmailAddress) {
		this.invoiceEmailAddress = invoiceEmailAddress;
	}

	public void setInvoiceID(Integer invoiceID) {
		this.invoiceID = invoiceID;
	}

	public void setInvoiceNotesVisibleToClient(String invoiceNotesVisibleToClient) {
		this.invoiceNotesVisibleToClient = invoiceNotesVisibleToClient;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public void setInvoicePersonAddressLine1(String invoicePersonAddressLine1) {
		this.invoicePersonAddressLine1 = invoicePersonAddressLine1;
	}

	public void setInvoicePersonAddressLine2(String invoicePersonAddressLine2) {
		this.invoicePersonAddressLine2 = invoicePersonAddressLine2;
	}

	public void setInvoicePersonCity(String invoicePersonCity) {
		this.invoicePersonCity = invoicePersonCity;
	}

	public void setInvoicePersonFirstName(String invoicePersonFirstName) {
		this.invoicePersonFirstName = invoicePersonFirstName;
	}

	public void setInvoicePersonLastName(String invoicePersonLastName) {
		this.invoicePersonLastName = invoicePersonLastName;
	}

	public void setInvoicePersonZIP(String invoicePersonZIP) {
		this.invoicePersonZIP = invoicePersonZIP;
	}

	public void setInvoiceStatus(Integer invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public void setInvoiceTermsAndConditions(String invoiceTermsAndConditions) {
		this.invoiceTermsAndConditions = invoiceTermsAndConditions;
	}

	public void setInvoiceUpdatedTimestamp(Date invoiceUpdatedTimestamp) {
		this.invoiceUpdatedTimestamp = invoiceUpdatedTimestamp;
	}

	public void setIsInvoiceDeleted(Boolean isInvoiceDeleted) {
		this.isInvoiceDeleted = isInvoiceDeleted;
	}

	public void setIsInvoiceSendEmailPending(Boolean isInvoiceSendEmailPending) {
		this.isInvoiceSendEmailPending = isInvoiceSendEmailPending;
	}

	public void setIsInvoiceUploadPending(Boolean isInvoiceUploadPending) {
		this.isInvoiceUploadPending = isInvoiceUploadPending;
	}

	public void setUserGivenInvoiceDate(String userGivenInvoiceDate) {
		this.userGivenInvoiceDate = userGivenInvoiceDate;
	}
	
	/**
	 * Lowercase i after set matches getinvoicePersonState.
	 */
	public void setinvoicePersonState(String invoicePersonState) {
		this.invoicePersonState = invoicePersonState;
	}

	public void setInvoiceFirmID(Integer invoiceFirmID) {
		this.invoiceFirmID = invoiceFirmID;
	}

	public void setInvoiceCaseSLNO(Integer invoiceCaseSLNO) {
		this.invoiceCaseSLNO = invoiceCaseSLNO;
	}

	public void setInvoiceAddedTimestamp(Date invoiceAddedTimestamp) {
		this.invoiceAddedTimestamp = invoiceAddedTimestamp;
	}

	/**
	 * Gives one field per line and includes the two cached lists, so its output grows with the
	 * number of loaded items and payments.
	 */
	@Override
	public String toString() {
		return "clsInvoices [id=" + id + "\n invoiceID=" + invoiceID + "\n invoiceNumber=" + invoiceNumber
				+ "\n invoiceFirmID=" + invoiceFirmID + "\n invoiceCaseID=" + invoiceCaseID + "\n invoiceCaseSLNO="
				+ invoiceCaseSLNO + "\n invoiceStatus=" + invoiceStatus + "\n userGivenInvoiceDate="
				+ userGivenInvoiceDate + "\n invoicePersonFirstName=" + invoicePersonFirstName
				+ "\n invoicePersonLastName=" + invoicePersonLastName + "\n invoicePersonAddressLine1="
				+ invoicePersonAddressLine1 + "\n invoicePersonAddressLine2=" + invoicePersonAddressLine2
				+ "\n invoicePersonCity=" + invoicePersonCity + "\n invoicePersonState=" + invoicePersonState
				+ "\n invoicePersonZIP=" + invoicePersonZIP + "\n invoiceEmailAddress=" + invoiceEmailAddress
				+ "\n invoiceCreatedByEmployeeID=" + invoiceCreatedByEmployeeID + "\n invoiceDiscountPercent="
				+ invoiceDiscountPercent + "\n invoiceNotesVisibleToClient=" + invoiceNotesVisibleToClient
				+ "\n invoiceTermsAndConditions=" + invoiceTermsAndConditions + "\n isInvoiceDeleted=" + isInvoiceDeleted
				+ "\n invoiceAddedTimestamp=" + invoiceAddedTimestamp + "\n invoiceUpdatedTimestamp="
				+ invoiceUpdatedTimestamp + "\n isInvoiceUploadPending=" + isInvoiceUploadPending
				+ "\n isInvoiceSendEmailPending=" + isInvoiceSendEmailPending + "\n myDao=" + myDao
				+ "\n invoiceItemsValues=" + invoiceItemsValues + "\n paymentsList=" + paymentsList + "]";
	}

	/**
	 * Entry point used by CREATOR; it fills every field from the Parcel in writeToParcel order.
	 */
	public clsInvoices(Parcel in)
	{
		readFromParcel(in);
	}
		
	
	/**
	 * Must read exactly the types and order that writeToParcel writes; any shift in one entry
	 * misaligns every later field, because a Parcel is read by position, not by name.
	 */
	private void readFromParcel(Parcel in)
	{
		BLCommonOperations blCommonOperations = new BLCommonOperations();
		// Read back as primitives, so these numeric fields are never null after unparceling.
		this.id = in.readLong();
		this.invoiceID= in.readInt();
		this.invoiceNumber= in.readString();
		this.invoiceFirmID= in.readInt();
		this.invoiceCaseID= in.readInt();
		this.invoiceCaseSLNO= in.readInt();
		this.invoiceStatus= in.readInt();
		this.userGivenInvoiceDate = in.readString();
		this.invoicePersonFirstName= in.readString();
		this.invoicePersonLastName= in.readString();
		this.invoicePersonAddressLine1= in.readString();
		this.invoicePersonAddressLine2= in.readString();
		this.invoicePersonCity= in.readString();
		this.invoicePersonState= in.readString();
		this.invoicePersonZIP= in.readString();
		this.invoiceEmailAddress= in.readString();
		this.invoiceCreatedByEmployeeID= in.readInt();
		this.invoiceDiscountPercent= in.readDouble();
		this.invoiceNotesVisibleToClient= in.readString();
		this.invoiceTermsAndConditions= in.readString();
		// Boolean.parseBoolean returns true only for "true", ignoring case, so a flag written as
		// "null" comes back as false, not null.
		this.isInvoiceDeleted = Boolean.parseBoolean(in.readString());
		// Parsing relies on the same BLCommonOperations format that writeToParcel used when
		// turning the date into a string.
		this.invoiceAddedTimestamp= blCommonOperations.convertStringToDate(in.readString());
		this.invoiceUpdatedTimestamp= blCommonOperations.convertStringToDate(in.readString());
		this.isInvoiceUploadPending = Boolean.parseBoolean(in.readString());
		this.isInvoiceSendEmailPending = Boolean.parseBoolean(in.readString());
		
	}
	/**
	 * Zero signals that the Parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 25 values in column order, matching readFromParcel one for one; neither cached list
	 * is written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		BLCommonOperations blCommonOperations = new BLCommonOperations();
		// writeLong and writeInt take primitives, so id and every Integer field, and writeDouble's
		// discount, must be non-null here or unboxing throws NullPointerException.
		dest.writeLong(this.id);
		dest.writeInt(this.invoiceID);
		// writeString accepts null, so text fields may be null and are read back as null.
		dest.writeString(this.invoiceNumber);
		dest.writeInt(this.invoiceFirmID);
		dest.writeInt(this.invoiceCaseID);
		dest.writeInt(this.invoiceCaseSLNO);
		dest.writeInt(this.invoiceStatus);
		dest.writeString(this.userGivenInvoiceDate);
		dest.writeString(this.invoicePersonFirstName);
		dest.writeString(this.invoicePersonLastName);
		dest.writeString(this.invoicePersonAddressLine1);
		dest.writeString(this.invoicePersonAddressLine2);
		dest.writeString(this.invoicePersonCity);
		dest.writeString(this.invoicePersonState);
		dest.writeString(this.invoicePersonZIP);
		dest.writeString(this.invoiceEmailAddress);
		dest.writeInt(this.invoiceCreatedByEmployeeID);
		dest.writeDouble(this.invoiceDiscountPercent);
		dest.writeString(this.invoiceNotesVisibleToClient);
		dest.writeString(this.invoiceTermsAndConditions);
		// Concatenating with "" turns the Boolean into "true", "false" or "null"; readFromParcel
		// then maps "null" to false.
		dest.writeString(this.isInvoiceDeleted+ "");
		// Timestamps are sent as strings produced by BLCommonOperations, not as epoch longs, so
		// readFromParcel must parse that same format.
		dest.writeString(blCommonOperations.convertDateToString(this.invoiceAddedTimestamp));
		dest.writeString(blCommonOperations.convertDateToString(this.invoiceUpdatedTimestamp));
		dest.writeString(this.isInvoiceUploadPending+ "");
		dest.writeString(this.isInvoiceSendEmailPending+"");
	}
	
	/**
	 * Object.clone copies field references only, so the lists and Dates are shared with the
	 * original object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		return  super.clone();
	}
	
	/**
	 * Android finds this static field by the name CREATOR when it rebuilds invoices from a Parcel;
	 * renaming it breaks unparceling.
	 */
	public static final Parcelable.Creator CREATOR =new Parcelable.Creator() {
		@Override
	    public clsInvoices createFromParcel(Parcel in) {
	        return new clsInvoices(in); 
	    }

		@Override
		public clsInvoices[] newArray(int size) {
			return new clsInvoices[size];
		}
	};
}
