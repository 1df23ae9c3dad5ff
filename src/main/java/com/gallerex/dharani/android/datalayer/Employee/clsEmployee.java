/*
 * Holds one employee's profile, permission flags and timestamps, and carries them between Android
 * components through a Parcel and out to an XML string. In the Parcel path, writeToParcel emits
 * the fields in a fixed sequence, and CREATOR calls the Parcel constructor, which uses
 * readFromParcel to read them back in that same sequence. Dates and Boolean flags travel as
 * strings: dates go through BLCommonOperations conversions and flags through string concatenation
 * and Boolean.parseBoolean. getXml builds an objEmployee element from a subset of the fields and
 * passes free text through escapeXml. clone gives a shallow copy that shares every field object
 * with the original.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsEmployee implements Parcelable, Cloneable{
	/**
	 * Kept apart from employeeID; it is the first value written to and read from the Parcel.
	 */
	private Long id;
	private Integer employeeID;
	private Integer employeeFirmID;
	private Integer employeAccessLevelID;
	private Integer employeeCreatedbyEmployeeID;
	private String employeeFirstName;
	private String employeeLastName;
	private String employeeTitle;
	private String employeeSex;
	private Date employeeDOB;
	private String employeeMemo;
	private Boolean isEmployeeAttorney;
	private String employeeEmailAddress;
	private String employeePassword;
	private Date employeeAddedTimestamp;
	private Date employeeUpdatedTimestamp;
	private String employeeTimeZone;
	private Boolean canSearch;
	private Boolean canReport;
	private Boolean canTakePayments;
	private Boolean canViewCases;
	private Boolean canEditCases;
	private Boolean canAccessCalendar;
	private Boolean canAccessLeads;
	private Boolean isAdmin;
	private Integer employeeAccountStatus;
	private Integer employeeImageStoredFileID;
	private String  employeeImageName;
	
	/**
	 * Leaves every field null, so setters must fill the numeric fields before writeToParcel is
	 * called, or unboxing them throws NullPointerException.
	 */
	public clsEmployee(){
		
	}

    /**
     * Reached only through CREATOR; it consumes the Parcel in readFromParcel's sequence.
     */
    public clsEmployee(Parcel source) {
  		 readFromParcel(source);
  		}

	/**
	 * Parameters are assigned by name, but their order puts canEditCases before canViewCases,
	 * which differs from the field declarations, so callers must follow this signature. The last
	 * argument fills employeeImageName.
	 */
	public clsEmployee(Long id, Integer employeeID,
			Integer employeeFirmID, Integer employeAccessLevelID,
			Integer employeeCreatedbyEmployeeID, String employeeFirstName,
			String employeeLastName, String employeeTitle, String employeeSex,
			Date employeeDOB, String employeeMemo, Boolean isEmployeeAttorney,
			String employeeEmailAddress, String employeePassword,
			Date employeeAddedTimestamp, Date employeeUpdatedTimestamp,
			String employeeTimeZone, Boolean canSearch, Boolean canReport,
			Boolean canTakePayments, Boolean canEditCases, Boolean canViewCases,
			Boolean canAccessCalendar, Boolean canAccessLeads,
			Boolean isAdmin, Integer employeeAccountStatus, Integer employeeImageStoredFileID,String employee_image_name) {
		super();
		this.id = id;
		this.employeeID = employeeID;
		this.employeeFirmID = employeeFirmID;
		this.employeAccessLevelID = employeAccessLevelID;
		this.employeeCreatedbyEmployeeID = employeeCreatedbyEmployeeID;
		this.employeeFirstName = employeeFirstName;
		this.employeeLastName = employeeLastName;
		this.employeeTitle = employeeTitle;
		this.employeeSex = employeeSex;
		this.employeeDOB = employeeDOB;
		this.employeeMemo = employeeMemo;
		this.isEmployeeAttorney = isEmployeeAttorney;
		this.employeeEmailAddress = employeeEmailAddress;
		this.employeePassword = employeePassword;
		this.employeeAddedTimestamp = employeeAddedTimestamp;
		this.employeeUpdatedTimestamp = employeeUpdatedTimestamp;
		this.employeeTimeZone = employeeTimeZone;
		this.canSearch = canSearch;
		this.canReport = canReport;
		this.canTakePayments = canTakePayments;
		this.canViewCases = canViewCases;
		this.canEditCases = canEditCases;
		this.canAccessCalendar = canAccessCalendar;
		this.canAccessLeads = canAccessLeads;
		this.isAdmin = isAdmin;
		this.employeeAccountStatus = employeeAccountStatus;
		this.employeeImageStoredFileID=employeeImageStoredFileID;
		this.employeeImageName = employee_image_name;
	}

  	@Override
 		 public int describeContents() {
  		  // Zero signals that the flattened form holds no file descriptors.
  		  return 0;
  		 }

 		 //Creates clsEmployee instances from Parcels.
 		 public static final Parcelable.Creator CREATOR = 
 		  new Parcelable.Creator() {
 		  public clsEmployee createFromParcel(Parcel source) {
 		    return new clsEmployee(source);
 		   }
 		  
 		   public clsEmployee[] newArray(int size) {
 		     return new clsEmployee[size];
 		   }
 		 };
 		 
 		/**
 		 * Each read must mirror the matching write in writeToParcel, because Parcel values carry
 		 * no names. Moving or dropping one read shifts every later value onto the wrong field.
 		 */
 		private void readFromParcel(Parcel in) {
 			// Used here only to turn the date strings back into Date objects.
 			BLCommonOperations objCommonOperations = new BLCommonOperations();
 			this.id = in.readLong();
 			this.employeeID = in.readInt();
 			this.employeeFirmID = in.readInt();
 			this.employeAccessLevelID = in.readInt();
 			this.employeeCreatedbyEmployeeID = in.readInt();
 			this.employeeFirstName = in.readString();
 			this.employeeLastName = in.readString();
 	 		this.employeeTitle = in.readString();
 	 		this.employeeSex = in.readString();
	 		this.employeeDOB = objCommonOperations.convertStringToDate(in.readString());
 	 		this.employeeMemo = in.readString();
 	 		// parseBoolean returns true only for "true", ignoring case, so a flag that was null
 	 		// when written (sent as "null") comes back as false rather than null.
 	 		this.isEmployeeAttorney = Boolean.parseBoolean(in.readString()) ;
	 		this.employeeEmailAddress = in.readString();
 	 		this.employeePassword = in.readString();
	 		this.employeeAddedTimestamp = objCommonOperations.convertStringToDate(in.readString());
	 		this.employeeUpdatedTimestamp = objCommonOperations.convertStringToDate(in.readString());
 	 		this.employeeTimeZone = in.readString();
 			// The flag order here (edit, view, calendar, leads, report, search, payments, admin)
 			// must stay identical to the writes in writeToParcel.
 			this.canEditCases = Boolean.parseBoolean(in.readString());
	 		this.canViewCases = Boolean.parseBoolean(in.readString());
	 		this.canAccessCalendar = Boolean.parseBoolean(in.readString());
	 		this.canAccessLeads = Boolean.parseBoolean(in.readString());
	 		this.canReport = Boolean.parseBoolean(in.readString());
	 		this.canSearch = Boolean.parseBoolean(in.readString());
 	 		this.canTakePayments = Boolean.parseBoolean(in.readString());
	 		this.isAdmin = Boolean.parseBoolean(in.readString());
	 		// Status and image file id return as boxed ints and are never null after a read.
	 		this.employeeAccountStatus = in.readInt();
	 		this.employeeImageStoredFileID = in.readInt();
	 		this.employeeImageName=in.readString();
 		 }
 	 
 		 @Override 
 		 public void writeToParcel(Parcel dest, int flags) 
 		  {
 			 
 			 BLCommonOperations objCommonOperations = new BLCommonOperations();
 			 
 		   // Precondition: id, the four leading Integer fields, employeeAccountStatus and
 		   // employeeImageStoredFileID must be non-null, because writeLong and writeInt unbox them
 		   // and a null throws NullPointerException.
 		   dest.writeLong(id);
 		   dest.writeInt(employeeID);
 		   dest.writeInt(employeeFirmID);
 		   dest.writeInt(employeAccessLevelID);
 		   dest.writeInt(employeeCreatedbyEmployeeID);
		   dest.writeString(employeeFirstName);
		   dest.writeString(employeeLastName);
 		   dest.writeString(employeeTitle);
 		   dest.writeString(employeeSex);
		   // Dates are flattened to text by the helper and parsed back by convertStringToDate on
		   // the reading side.
		   dest.writeString(objCommonOperations.convertDateToString(employeeDOB));
 		   dest.writeString(employeeMemo);
 		   // Concatenating with an empty string yields "true", "false" or "null", which
 		   // readFromParcel parses back.
 		   dest.writeString(isEmployeeAttorney+"");
 		   dest.writeString(employeeEmailAddress);
 		   dest.writeString(employeePassword);
		   dest.writeString(objCommonOperations.convertDateToString(employeeAddedTimestamp));
		   dest.writeString(objCommonOperations.convertDateToString(employeeUpdatedTimestamp));
 		   dest.writeString(employeeTimeZone);
	 	   dest.writeString(canEditCases+"");
	 	   dest.writeString(canViewCases+"");
	 	   dest.writeString(canAccessCalendar+"");
	 	   dest.writeString(canAccessLeads+"");
	 	   dest.writeString(canReport+"");
	 	   dest.writeString(canSearch+"");
	 	   dest.writeString(canTakePayments+"");
	 	   dest.writeString(isAdmin+"");
		   // These two ints must stay after the eight flag strings to match the read order.
		   dest.writeInt(employeeAccountStatus);
 		   dest.writeInt(employeeImageStoredFileID);
 		   dest.writeString(employeeImageName);
 		  }
 	  
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies field references only, so the clone and the original share the same
		// Date instances. Mutating a date on one changes the other.
		return super.clone();
	}
	/**
	 * Getters return the stored references, so a Date obtained here is the same mutable object the
	 * employee holds.
	 */
	public Boolean getCanAccessCalendar() {
		return canAccessCalendar;
	}
	public Boolean getCanAccessLeads() {
		return canAccessLeads;
	}
	public Boolean getCanEditCases() {
		return canEditCases;
	}
	public Boolean getCanReport() {
		return canReport;
	}
	public Boolean getCanSearch() {
		return canSearch;
	}
	public Boolean getCanTakePayments() {
		return canTakePayments;
	}
	public Boolean getCanViewCases() {
		return canViewCases;
	}
	public Integer getEmployeAccessLevelID() {
		return employeAccessLevelID;
	}
	public Integer getEmployeeAccountStatus() {
		return employeeAccountStatus;
	}
	public Date getEmployeeAddedTimestamp() {
		return employeeAddedTimestamp;
	}
	public Integer getEmployeeCreatedbyEmployeeID() {
		return employeeCreatedbyEmployeeID;
	}
	public Date getEmployeeDOB() {
		return employeeDOB;
	}
	public String getEmployeeEmailAddress() {
		return employeeEmailAddress;
	}
	public Integer getEmployeeFirmID() {
		return employeeFirmID;
	}
	public String getEmployeeFirstName() {
		return employeeFirstName;
	}
	public Integer getEmployeeID() {
		return employeeID;
	}
	public String getEmployeeImageName() {
		return employeeImageName;
	}
	public Integer getEmployeeImageStoredFileID() {
		return employeeImageStoredFileID;
	}
	public String getEmployeeLastName() {
		return employeeLastName;
	}
	public String getEmployeeMemo() {
		return employeeMemo;
	}
	public String getEmployeePassword() {
		return employeePassword;
	}
	public String getEmployeeSex() {
		return employeeSex;
	}
	public String getEmployeeTimeZone() {
		return employeeTimeZone;
	}
	public String getEmployeeTitle() {
		return employeeTitle;
	}
	public Date getEmployeeUpdatedTimestamp() {
		return employeeUpdatedTimestamp;
	}
	public Long getId() {
		return id;
	}
	public Boolean getIsAdmin() {
		return isAdmin;
	}
	public Boolean getIsEmployeeAttorney() {
		return isEmployeeAttorney;
	}
	
	/**
	 * Builds the document by string concatenation in a fixed element order. id,
	 * employeeAccountStatus and the two image fields are not emitted. No XML declaration is added,
	 * so the result is a bare fragment.
	 */
	public String getXml()
	{
		String strXml = "";
		BLCommonOperations objCommonOperations = new BLCommonOperations();
		
		String strEmployeeAddedTimestamp = objCommonOperations.convertDateToString(this.employeeAddedTimestamp);
		String strEmployeeUpdatedTimestamp = objCommonOperations.convertDateToString(this.employeeUpdatedTimestamp);
		
		
		String strEmployeeDOB = objCommonOperations.convertDateToString(this.employeeDOB);
		
		
		// A null conversion result becomes an empty element, e.g. <employeeDOB></employeeDOB>.
		// Date text is inserted without escaping.
		strEmployeeAddedTimestamp = strEmployeeAddedTimestamp == null ? "" : strEmployeeAddedTimestamp;
		strEmployeeUpdatedTimestamp = strEmployeeUpdatedTimestamp == null ? "" : strEmployeeUpdatedTimestamp;
		
		strEmployeeDOB = strEmployeeDOB == null ? "" : strEmployeeDOB;
		
		strXml = "" + "<objEmployee>";
		// Numeric and Boolean values are inserted unescaped, and a null one prints as the text
		// null, e.g. <isAdmin>null</isAdmin>.
		strXml = strXml + "<employeeID>" + (this.employeeID) + "</employeeID>";
		// This element always carries the literal 0, whatever employeeFirmID holds.
		strXml = strXml + "<employeeFirmID>" + "0" + "</employeeFirmID>";
		strXml = strXml + "<employeeAccessLevelID>" + this.employeAccessLevelID + "</employeeAccessLevelID>";
		strXml = strXml + "<employeeCreatedByEmployeeID>" + this.employeeCreatedbyEmployeeID + "</employeeCreatedByEmployeeID>";
		// Free-text fields pass through escapeXml, so a memo of Tom & Co becomes Tom &amp; Co, and
		// a null memo becomes the text null.
		strXml = strXml + "<employeeMemo>" + escapeXml(this.employeeMemo) + "</employeeMemo>";
		strXml = strXml + "<employeeFirstName>" + escapeXml(this.employeeFirstName) + "</employeeFirstName>";
		strXml = strXml + "<employeeLastName>" + escapeXml(this.employeeLastName) + "</employeeLastName>";
 		strXml = strXml + "<employeeTitle>" + escapeXml(this.employeeTitle) + "</employeeTitle>";
		strXml = strXml + "<employeeSex>" + escapeXml(this.employeeSex) + "</employeeSex>";
		strXml = strXml + "<employeeDOB>" + strEmployeeDOB + "</employeeDOB>";
		strXml = strXml + "<isEmployeeAttorney>" + this.isEmployeeAttorney + "</isEmployeeAttorney>";
		strXml = strXml + "<employeeEmailAddress>" + escapeXml(this.employeeEmailAddress) + "</employeeEmailAddress>";
		// The password is written into the XML as escaped plain text, just as it is stored.
		strXml = strXml + "<employeePassword>" + escapeXml(this.employeePassword) + "</employeePassword>";
 		strXml = strXml + "<employeeAddedTimestamp>" + strEmployeeAddedTimestamp + "</employeeAddedTimestamp>";
		strXml = strXml + "<employeeUpdatedTimestamp>" + strEmployeeUpdatedTimestamp + "</employeeUpdatedTimestamp>";
		strXml = strXml + "<employeeTimeZone>" + escapeXml(this.employeeTimeZone) + "</employeeTimeZone>";
		strXml = strXml + "<canSearch>" + this.canSearch + "</canSearch>";
		strXml = strXml + "<canReport>" + this.canReport + "</canReport>";
		strXml = strXml + "<canTakePayments>" + this.canTakePayments + "</canTakePayments>";
		strXml = strXml + "<canEditCases>" + this.canEditCases + "</canEditCases>";
		strXml = strXml + "<canViewCases>" + this.canViewCases + "</canViewCases>";
		strXml = strXml + "<canAccessCalendar>" + this.canAccessCalendar + "</canAccessCalendar>";
		strXml = strXml + "<canAccessLeads>" + this.canAccessLeads + "</canAccessLeads>";
		strXml = strXml + "<isAdmin>" + this.isAdmin + "</isAdmin>";
		strXml = strXml + "</objEmployee>";
		
		return strXml;
		
	}
	
	/**
	 * Replaces the five XML special characters with their entities so that text stays inside its
	 * element. For example, a&b<c becomes a&amp;b&lt;c. Null becomes "null".
	 */
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		// Capacity starts at the input length and grows as needed when an entity expands a single
		// character into several.
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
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
	
	/**
	 * Setters store the argument as given, with no null or range check. Null flags later serialize
	 * as "null" in both the Parcel and the XML.
	 */
	public void setCanAccessCalendar(Boolean canAccessCalendar) {
		this.canAccessCalendar = canAccessCalendar;
	}
	public void setCanAccessLeads(Boolean canAccessLeads) {
		this.canAccessLeads = canAccessLeads;
	}
	public void setCanEditCases(Boolean canEditCases) {
		this.canEditCases = canEditCases;
	}
	public void setCanReport(Boolean canReport) {
		this.canReport = canReport;
	}
	public void setCanSearch(Boolean canSearch) {
		this.canSearch = canSearch;
	}
	public void setCanTakePayments(Boolean canTakePayments) {
		this.canTakePayments = canTakePayments;
	}
	public void setCanViewCases(Boolean canViewCases) {
		this.canViewCases = canViewCases;
	}
	public void setEmployeAccessLevelID(Integer employeAccessLevelID) {
		this.employeAccessLevelID = employeAccessLevelID;
	}
	public void setEmployeeAccountStatus(Integer employeeAccountStatus) {
		this.employeeAccountStatus = employeeAccountStatus;
	}
	/**
	 * The Date is stored by reference, so later changes to the caller's object show up in this
	 * employee.
	 */
	public void setEmployeeAddedTimestamp(Date employeeAddedTimestamp) {
		this.employeeAddedTimestamp = employeeAddedTimestamp;
	}
	public void setEmployeeDOB(Date employeeDOB) {
		this.employeeDOB = employeeDOB;
	}
	public void setEmployeeFirstName(String employeeFirstName) {
		this.employeeFirstName = employeeFirstName;
	}
	public void setEmployeeID(Integer employeeID) {
		this.employeeID = employeeID;
	}
	public void setEmployeeLastName(String employeeLastName) {
		this.employeeLastName = employeeLastName;
	}
	public void setEmployeeMemo(String employeeMemo) {
		this.employeeMemo = employeeMemo;
	}
	public void setEmployeeSex(String employeeSex) {
		this.employeeSex = employeeSex;
	}
	public void setEmployeeTimeZone(String employeeTimeZone) {
		this.employeeTimeZone = employeeTimeZone;
	}
	public void setEmployeeTitle(String employeeTitle) {
		this.employeeTitle = employeeTitle;
	}
	public void setEmployeeUpdatedTimestamp(Date employeeUpdatedTimestamp) {
		this.employeeUpdatedTimestamp = employeeUpdatedTimestamp;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	/**
	 * employeeFirmID is carried through the Parcel, but getXml does not read it.
	 */
	public void setEmployeeFirmID(Integer employeeFirmID) {
		this.employeeFirmID = employeeFirmID;
	}

	public void setEmployeeCreatedbyEmployeeID(Integer employeeCreatedbyEmployeeID) {
		this.employeeCreatedbyEmployeeID = employeeCreatedbyEmployeeID;
	}

	public void setEmployeeEmailAddress(String employeeEmailAddress) {
		this.employeeEmailAddress = employeeEmailAddress;
	}

	public void setEmployeePassword(String employeePassword) {
		this.employeePassword = employeePassword;
	}

	public void setEmployeeImageStoredFileID(Integer employeeImageStoredFileID) {
		this.employeeImageStoredFileID = employeeImageStoredFileID;
	}

	public void setEmployeeImageName(String employeeImageName) {
		this.employeeImageName = employeeImageName;
	}
	public void setIsEmployeeAttorney(Boolean isEmployeeAttorney) {
		this.isEmployeeAttorney = isEmployeeAttorney;
	}
	 

}
