/*
 * Holds one future payment as stored locally and moves it between the database layer, Android
 * parcels and the upload XML. Fields are boxed, so any of them may be null. Parceling writes
 * numbers with primitive writers and writes dates and booleans as strings, and readFromParcel must
 * read them back in the same order. Dates pass through BLCommonOperations for both parceling and
 * XML, and clone gives a field-by-field copy through Object.clone.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsFuturePayments implements Parcelable
        ,Cloneable{


	/**
	 * Row key, used by getfuturePaymentBySLNO and kept apart from futurePaymentID.
	 */
	private Long id;
	private Integer futurePaymentID;
	private Integer futurePaymentCaseID;
	/**
	 * Parceled, but left out of getXml.
	 */
	private Integer futurePaymentCaseSLNO; 
	private Double futurePaymentAmount;
	private Integer futurePaymentStatus;
	private Integer futurePaymentCreatedEmployeeID;
	private Date futurePaymentScheduledDate;
	private String futurePaymentNote;
	private Boolean isFuturePaymentDeleted;
	private Date futurePayementAddedTimestamp;
	private Date futurePaymentUpdatedTimestamp; 
	/**
	 * DLFuturePaymentDBOperations picks up rows where this is true and the case ID is not 0.
	 */
	private Boolean isFuturePaymentUploadPending;

	/**
	 * Leaves every field null until the setters run.
	 */
	public clsFuturePayments(){
		
	}
	public clsFuturePayments(Long id, Integer futurePaymentID,
			Integer futurePaymentCaseID, Integer futurePaymentCaseSLNO,
			Double futurePaymentAmount, Integer futurePaymentStatus,
			Integer futurePaymentCreatedEmployeeID,
			Date futurePaymentScheduledDate, String futurePaymentNote,
			Boolean isFuturePaymentDeleted, Date futurePayementAddedTimestamp,
			Date futurePaymentUpdatedTimestamp,Boolean isFuturePaymentUploadPending) {
		super();
		this.id = id;
		this.futurePaymentID = futurePaymentID;
		this.futurePaymentCaseID = futurePaymentCaseID;
		this.futurePaymentCaseSLNO = futurePaymentCaseSLNO;
		this.futurePaymentAmount = futurePaymentAmount;
		this.futurePaymentStatus = futurePaymentStatus;
		this.futurePaymentCreatedEmployeeID = futurePaymentCreatedEmployeeID;
		this.futurePaymentScheduledDate = futurePaymentScheduledDate;
		this.futurePaymentNote = futurePaymentNote;
		this.isFuturePaymentDeleted = isFuturePaymentDeleted;
		this.futurePayementAddedTimestamp = futurePayementAddedTimestamp;
		this.futurePaymentUpdatedTimestamp = futurePaymentUpdatedTimestamp;
		this.isFuturePaymentUploadPending = isFuturePaymentUploadPending;
	}
	
	

	/**
	 * Rebuilds an instance from a parcel written by writeToParcel, so the field order in both must
	 * match.
	 */
	public clsFuturePayments(Parcel in){
		readFromParcel(in);
	}

	/**
	 * Raw Creator that Android calls to rebuild single instances and arrays of them from parcels.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public clsFuturePayments createFromParcel(Parcel in) {

			return new clsFuturePayments(in);
		}

		@Override
		public clsFuturePayments[] newArray(int size) {

			return new clsFuturePayments[size];
		}

	};

	/**
	 * Field initializers run before the Parcel constructor's body, so this helper already exists
	 * when readFromParcel uses it.
	 */
	BLCommonOperations objBlCommonOperations = new BLCommonOperations();

	private void readFromParcel(Parcel in) {
		// readLong and readInt return primitives that autobox, so these fields never come back
		// null.
		id 							 	  = in.readLong();
		futurePaymentID 				= in.readInt();  
		futurePaymentCaseID				 = in.readInt();
		futurePaymentCaseSLNO			 = in.readInt();
		futurePaymentAmount				 = in.readDouble();
		futurePaymentStatus			 = in.readInt();
		futurePaymentCreatedEmployeeID	 = in.readInt();
		
		try {
			// A date string that fails to parse leaves this field null after the error is printed.
			// This includes the "" written when conversion failed on the way out.
			futurePaymentScheduledDate = objBlCommonOperations.convertStringToDate(in.readString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		futurePaymentNote				 = in.readString();
		// Boolean.parseBoolean turns the "null" written for a null flag into false, so a null flag
		// does not survive the round trip.
		isFuturePaymentDeleted					 = Boolean.parseBoolean(in.readString());
		
		try {
			futurePayementAddedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			futurePaymentUpdatedTimestamp = objBlCommonOperations.convertStringToDate(in.readString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		isFuturePaymentUploadPending = Boolean.parseBoolean(in.readString());
		
		
	}


	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	public Date getFuturePayementAddedTimestamp() {
		return futurePayementAddedTimestamp;
	}

	public Double getFuturePaymentAmount() {
		return futurePaymentAmount;
	}
	

	

	public Integer getFuturePaymentCaseID() {
		return futurePaymentCaseID;
	}
	
	

	public Integer getFuturePaymentCaseSLNO() {
		return futurePaymentCaseSLNO;
	}

	

	public Integer getFuturePaymentCreatedEmployeeID() {
		return futurePaymentCreatedEmployeeID;
	}

	

	public Integer getFuturePaymentID() {
		return futurePaymentID;
	}

	

	public String getFuturePaymentNote() {
		return futurePaymentNote;
	}
	
	public Date getFuturePaymentScheduledDate() {
		return futurePaymentScheduledDate;
	}
	
	
	public Integer getFuturePaymentStatus() {
		return futurePaymentStatus;
	}
	
	
	public Date getFuturePaymentUpdatedTimestamp() {
		return futurePaymentUpdatedTimestamp;
	}
	
	
	public Long getId() {
		return id;
	}
	
	
	public Boolean getIsFuturePaymentDeleted() {
		return isFuturePaymentDeleted;
	}
	
	
	public Boolean getIsFuturePaymentUploadPending() {
		return isFuturePaymentUploadPending;
	}
	
	/**
	 * futurePaymentCaseSLNO and the upload flag are not sent. Null fields show up as the text
	 * "null" and the note is escaped for XML.
	 */
	public String getXml()
	{
		BLCommonOperations objBLCommon = new BLCommonOperations();
		// The amount is formatted by SharedVariables.largeFormat and the dates by
		// convertDateToString. IDs, status and the deleted flag are appended through plain string
		// concatenation.
		String strXml = "<clsFuturePayment>" +
					 "<futurePaymentID>" + futurePaymentID + "</futurePaymentID>" +
					 "<futurePaymentCaseID>" + futurePaymentCaseID + "</futurePaymentCaseID>" +
					 "<futurePaymentAmount>" + SharedVariables.largeFormat.format(futurePaymentAmount) + "</futurePaymentAmount>" +
					 "<futurePaymentStatus>" + futurePaymentStatus + "</futurePaymentStatus>" +
					 "<futurePaymentCreatedEmployeeID>" + futurePaymentCreatedEmployeeID + "</futurePaymentCreatedEmployeeID>" +
					 "<futurePaymentScheduledDate>" + objBLCommon.convertDateToString(futurePaymentScheduledDate) + "</futurePaymentScheduledDate>" +
					 "<futurePaymentNote>" + escapeXml(futurePaymentNote) + "</futurePaymentNote>" +
					 "<isFuturePaymentDeleted>" + isFuturePaymentDeleted + "</isFuturePaymentDeleted>" +
					 "<futurePaymentAddedTimestamp>" + objBLCommon.convertDateToString(futurePayementAddedTimestamp) + "</futurePaymentAddedTimestamp>" +
					 "<futurePaymentUpdatedTimestamp>" + objBLCommon.convertDateToString(futurePaymentUpdatedTimestamp) + "</futurePaymentUpdatedTimestamp>" +
		"</clsFuturePayment>"; 
		return strXml;
	}

	private static String escapeXml(String value) {
		// String.valueOf turns null into "null". The & is replaced first so that the entities
		// added by the later replaces are not escaped twice. For example, a<b & c becomes a&lt;b
		// &amp; c.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	
	public void setFuturePaymentAmount(Double futurePaymentAmount) {
		this.futurePaymentAmount = futurePaymentAmount;
	}
	

	public void setFuturePaymentCaseID(Integer futurePaymentCaseID) {
		this.futurePaymentCaseID = futurePaymentCaseID;
	}
	


	public void setFuturePaymentID(Integer futurePaymentID) {
		this.futurePaymentID = futurePaymentID;
	}
	

	
	public void setFuturePaymentNote(String futurePaymentNote) {
		this.futurePaymentNote = futurePaymentNote;
	}
	
	public void setFuturePaymentScheduledDate(Date futurePaymentScheduledDate) {
		this.futurePaymentScheduledDate = futurePaymentScheduledDate;
	}
	
	
	public void setFuturePaymentStatus(Integer futurePaymentStatus) {
		this.futurePaymentStatus = futurePaymentStatus;
	}
	
	
	public void setFuturePaymentUpdatedTimestamp(Date futurePaymentUpdatedTimestamp) {
		this.futurePaymentUpdatedTimestamp = futurePaymentUpdatedTimestamp;
	}
	
	
	public void setId(Long id) {
		this.id = id;
	}
	
	
	public void setIsFuturePaymentDeleted(Boolean isFuturePaymentDeleted) {
		this.isFuturePaymentDeleted = isFuturePaymentDeleted;
	}
	
	
	public void setIsFuturePaymentUploadPending(Boolean isFuturePaymentUploadPending) {
		this.isFuturePaymentUploadPending = isFuturePaymentUploadPending;
	}

	public void setFuturePaymentCaseSLNO(Integer futurePaymentCaseSLNO) {
		this.futurePaymentCaseSLNO = futurePaymentCaseSLNO;
	}

	public void setFuturePaymentCreatedEmployeeID(Integer futurePaymentCreatedEmployeeID) {
		this.futurePaymentCreatedEmployeeID = futurePaymentCreatedEmployeeID;
	}

	public void setFuturePayementAddedTimestamp(Date futurePayementAddedTimestamp) {
		this.futurePayementAddedTimestamp = futurePayementAddedTimestamp;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id and every numeric field must be non-null before parceling, because these writers take
		// primitives and unboxing a null throws NullPointerException.
		dest.writeLong(id); 
		dest.writeInt(futurePaymentID);
		dest.writeInt(futurePaymentCaseID);
		dest.writeInt(futurePaymentCaseSLNO);
		dest.writeDouble(futurePaymentAmount);
		dest.writeInt(futurePaymentStatus);
		dest.writeInt(futurePaymentCreatedEmployeeID);
		// If date conversion throws, "" is written in its place so each slot still lines up with
		// readFromParcel.
		try{

			dest.writeString(objBlCommonOperations.convertDateToString(futurePaymentScheduledDate));
		}
		catch (Exception e) {
			e.printStackTrace();
			dest.writeString("");
		}

		dest.writeString(futurePaymentNote);
		// Appending "" turns the Boolean into the text "true", "false" or "null".
		dest.writeString(isFuturePaymentDeleted + "");
		try{

			dest.writeString(objBlCommonOperations.convertDateToString(futurePayementAddedTimestamp));
		}
		catch (Exception e) {
			e.printStackTrace();
			dest.writeString("");
		}
		try{

			dest.writeString(objBlCommonOperations.convertDateToString(futurePaymentUpdatedTimestamp));
		}
		catch (Exception e) {
			e.printStackTrace();
			dest.writeString("");
		}
		dest.writeString(isFuturePaymentUploadPending + "");
		

	}

	/**
	 * Object.clone copies each field by reference, so the Date fields and the helper object are
	 * shared with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{

		return super.clone();
	}
}
