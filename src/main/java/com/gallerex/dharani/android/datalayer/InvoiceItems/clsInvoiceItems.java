/*
 * Holds one invoice item as a data object that the DAO persists, that serialises itself to XML for
 * upload, and that Android can pass between components as a Parcelable. The data-layer queries
 * filter or sort on the local row key, the item ID, the upload-pending flag and the updated
 * timestamp. getXml escapes text fields and formats dates through BLCommonOperations. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, carrying booleans
 * and dates as strings. getInvoiceItemTotalCost derives a line total from unit cost and quantity.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.text.ParseException;

public class clsInvoiceItems implements Parcelable {

	/**
	 * Local database row key. getInvoiceItemBySLNO looks items up by it, and insertAllItemsToDB
	 * resets it to 0 before inserting.
	 */
	private Long id;
	/**
	 * getInvoiceItemById matches on this value, and getMaxInvoiceItemsId uses it to find the
	 * highest one.
	 */
	private Integer invoiceItemID;
	private Integer invoiceItemCreatedByEmployeeID;
	private String invoiceItemName;
	private Integer invoiceItemType;
	private Integer invoiceItemInvoiceID;
	private Integer invoiceItemInvoiceSLNO;
	/**
	 * Multiplied with invoiceItemQuantity in getInvoiceItemTotalCost, so both must be set before a
	 * total is asked for.
	 */
	private Double invoiceItemUnitCost;
	private String invoiceItemDescription;
	private Double invoiceItemQuantity;
	private String invoiceItemTaxName1;
	private Double invoiceItemTaxPercent1;
	private String invoiceItemTaxName2;
	private Double invoiceItemTaxPercent2;
	private Boolean isInvoiceItemDeleted;
	/**
	 * getAllPendingInvoiceitems returns rows where this flag is true and the invoice ID is
	 * non-zero. The flag is not written into the XML.
	 */
	private Boolean isInvoiceItemUploadPending;
	private java.util.Date invoiceItemAddedTimestamp;
	/**
	 * getMaxInvoiceItemUpdatedTimestamp orders on this field to find the newest row.
	 */
	private java.util.Date invoiceItemUpdatedTimestamp;

	/**
	 * Leaves every field null, so the unboxing in getInvoiceItemTotalCost and writeToParcel fails
	 * until the numeric fields are set.
	 */
	public clsInvoiceItems() {

	}

	/**
	 * Sets all eighteen fields from arguments given in the same order as the field declarations.
	 */
	public clsInvoiceItems(Long id, Integer invoiceItemID,
			Integer invoiceItemCreatedByEmployeeID, String invoiceItemName,
			Integer invoiceItemType, Integer invoiceItemInvoiceID,
			Integer invoiceItemInvoiceSLNO, Double invoiceItemUnitCost,
			String invoiceItemDescription, Double invoiceItemQuantity,
			String invoiceItemTaxName1, Double invoiceItemTaxPercent1,
			String invoiceItemTaxName2, Double invoiceItemTaxPercent2,
			Boolean isInvoiceItemDeleted, Boolean isInvoiceItemUploadPending,
			java.util.Date invoiceItemAddedTimestamp,
			java.util.Date invoiceItemUpdatedTimestamp) {
		this.id = id;
		this.invoiceItemID = invoiceItemID;
		this.invoiceItemCreatedByEmployeeID = invoiceItemCreatedByEmployeeID;
		this.invoiceItemName = invoiceItemName;
		this.invoiceItemType = invoiceItemType;
		this.invoiceItemInvoiceID = invoiceItemInvoiceID;
		this.invoiceItemInvoiceSLNO = invoiceItemInvoiceSLNO;
		this.invoiceItemUnitCost = invoiceItemUnitCost;
		this.invoiceItemDescription = invoiceItemDescription;
		this.invoiceItemQuantity = invoiceItemQuantity;
		this.invoiceItemTaxName1 = invoiceItemTaxName1;
		this.invoiceItemTaxPercent1 = invoiceItemTaxPercent1;
		this.invoiceItemTaxName2 = invoiceItemTaxName2;
		this.invoiceItemTaxPercent2 = invoiceItemTaxPercent2;
		this.isInvoiceItemDeleted = isInvoiceItemDeleted;
		this.isInvoiceItemUploadPending = isInvoiceItemUploadPending;
		this.invoiceItemAddedTimestamp = invoiceItemAddedTimestamp;
		this.invoiceItemUpdatedTimestamp = invoiceItemUpdatedTimestamp;
	}

	/**
	 * Rebuilds an item from a parcel written by writeToParcel and is called through CREATOR.
	 */
	public clsInvoiceItems(Parcel in) {
		readFromParcel(in);
	}

	public Long getId() {
		return id;
	}

	public java.util.Date getInvoiceItemAddedTimestamp() {
		return invoiceItemAddedTimestamp;
	}

	public Integer getInvoiceItemCreatedByEmployeeID() {
		return invoiceItemCreatedByEmployeeID;
	}

	public String getInvoiceItemDescription() {
		return invoiceItemDescription;
	}

	public Integer getInvoiceItemID() {
		return invoiceItemID;
	}

	public Integer getInvoiceItemInvoiceID() {
		return invoiceItemInvoiceID;
	}

	public Integer getInvoiceItemInvoiceSLNO() {
		return invoiceItemInvoiceSLNO;
	}

	public String getInvoiceItemName() {
		return invoiceItemName;
	}

	public Double getInvoiceItemQuantity() {
		return invoiceItemQuantity;
	}

	public String getInvoiceItemTaxName1() {
		return invoiceItemTaxName1;
	}

	public String getInvoiceItemTaxName2() {
		return invoiceItemTaxName2;
	}

	public Double getInvoiceItemTaxPercent1() {
		return invoiceItemTaxPercent1;
	}

	public Double getInvoiceItemTaxPercent2() {
		return invoiceItemTaxPercent2;
	}

	/**
	 * Multiplies unit cost by quantity, then formats the product with SharedVariables.twoDFormat
	 * and parses it back, so the result carries whatever rounding that formatter applies. For
	 * example, unit cost 2.5 and quantity 3 give 7.5 before formatting. If parsing fails, the raw
	 * product is returned. A null unit cost or quantity throws on unboxing.
	 */
	public Double getInvoiceItemTotalCost() {
		try {
			return SharedVariables.twoDFormat.parse(SharedVariables.twoDFormat
					.format(getInvoiceItemUnitCost() * getInvoiceItemQuantity())).doubleValue();
		} catch (ParseException e) {
			return getInvoiceItemUnitCost() * getInvoiceItemQuantity();
		}
	}

	public Integer getInvoiceItemType() {
		return invoiceItemType;
	}

	public Double getInvoiceItemUnitCost() {
		return invoiceItemUnitCost;
	}

	public java.util.Date getInvoiceItemUpdatedTimestamp() {
		return invoiceItemUpdatedTimestamp;
	}

	public Boolean getIsInvoiceItemDeleted() {
		return isInvoiceItemDeleted;
	}

	public Boolean getIsInvoiceItemUploadPending() {
		return isInvoiceItemUploadPending;
	}

	/**
	 * Builds one clsInvoiceItem element with its tags in a fixed order. The local id, invoice
	 * serial number and upload-pending flag are not included. Text fields pass through
	 * encodeXmlText, while numbers and booleans are concatenated as they are, so a null one
	 * appears as the text null.
	 */
	public String getXml() {
		BLCommonOperations blCommon = new BLCommonOperations();
		String xml = "";

		xml = "<clsInvoiceItem>" + "<invoiceItemID>" + invoiceItemID
				+ "</invoiceItemID>"
				+ "<invoiceItemCreatedByEmployeeID>"
				+ invoiceItemCreatedByEmployeeID
				+ "</invoiceItemCreatedByEmployeeID>" + "<invoiceItemName>"
				+ encodeXmlText(invoiceItemName) + "</invoiceItemName>"
				+ "<invoiceItemType>" + invoiceItemType + "</invoiceItemType>"
				+ "<invoiceItemInvoiceID>" + invoiceItemInvoiceID
				+ "</invoiceItemInvoiceID>" + "<invoiceItemUnitCost>"
				+ invoiceItemUnitCost + "</invoiceItemUnitCost>"
				+ "<invoiceItemDescription>" + encodeXmlText(invoiceItemDescription)
				+ "</invoiceItemDescription>" + "<invoiceItemQuantity>"
				+ invoiceItemQuantity + "</invoiceItemQuantity>"
				+ "<invoiceItemTaxName1>" + encodeXmlText(invoiceItemTaxName1)
				+ "</invoiceItemTaxName1>" + "<invoiceItemTaxPercent1>"
				+ invoiceItemTaxPercent1 + "</invoiceItemTaxPercent1>"
				+ "<invoiceItemTaxName2>" + encodeXmlText(invoiceItemTaxName2)
				+ "</invoiceItemTaxName2>" + "<invoiceItemTaxPercent2>"
				+ invoiceItemTaxPercent2 + "</invoiceItemTaxPercent2>"
				+ "<isInvoiceItemDeleted>" + isInvoiceItemDeleted
				+ "</isInvoiceItemDeleted>" + "<invoiceItemAddedTimestamp>"
				+ blCommon.convertDateToString(invoiceItemAddedTimestamp)
				+ "</invoiceItemAddedTimestamp>"
				+ "<invoiceItemUpdatedTimestamp>"
				+ blCommon.convertDateToString(invoiceItemUpdatedTimestamp)
				+ "</invoiceItemUpdatedTimestamp>" + "</clsInvoiceItem>";

		return xml;
	}

	/**
	 * Escapes markup characters with TextUtils.htmlEncode, so a name of A&B is written as A&amp;B.
	 * A null value becomes the four-letter text null rather than an empty element.
	 */
	private static String encodeXmlText(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		return TextUtils.htmlEncode(value);
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInvoiceItemDescription(String invoiceItemDescription) {
		this.invoiceItemDescription = invoiceItemDescription;
	}

	public void setInvoiceItemID(Integer invoiceItemID) {
		this.invoiceItemID = invoiceItemID;
	}

	public void setInvoiceItemInvoiceID(Integer invoiceItemInvoiceID) {
		this.invoiceItemInvoiceID = invoiceItemInvoiceID;
	}

	public void setInvoiceItemInvoiceSLNO(Integer invoiceItemInvoiceSLNO) {
		this.invoiceItemInvoiceSLNO = invoiceItemInvoiceSLNO;
	}

	public void setInvoiceItemName(String invoiceItemName) {
		this.invoiceItemName = invoiceItemName;
	}

	public void setInvoiceItemQuantity(Double invoiceItemQuantity) {
		this.invoiceItemQuantity = invoiceItemQuantity;
	}

	public void setInvoiceItemTaxName1(String invoiceItemTaxName1) {
		this.invoiceItemTaxName1 = invoiceItemTaxName1;
	}

	public void setInvoiceItemTaxName2(String invoiceItemTaxName2) {
		this.invoiceItemTaxName2 = invoiceItemTaxName2;
	}

	public void setInvoiceItemTaxPercent1(Double invoiceItemTaxPercent1) {
		this.invoiceItemTaxPercent1 = invoiceItemTaxPercent1;
	}

	public void setInvoiceItemTaxPercent2(Double invoiceItemTaxPercent2) {
		this.invoiceItemTaxPercent2 = invoiceItemTaxPercent2;
	}

	public void setInvoiceItemUnitCost(Double invoiceItemUnitCost) {
		this.invoiceItemUnitCost = invoiceItemUnitCost;
	}

	public void setInvoiceItemUpdatedTimestamp(
			java.util.Date invoiceItemUpdatedTimestamp) {
		this.invoiceItemUpdatedTimestamp = invoiceItemUpdatedTimestamp;
	}

	public void setIsInvoiceItemDeleted(Boolean isInvoiceItemDeleted) {
		this.isInvoiceItemDeleted = isInvoiceItemDeleted;
	}

	public void setIsInvoiceItemUploadPending(Boolean isInvoiceItemUploadPending) {
		this.isInvoiceItemUploadPending = isInvoiceItemUploadPending;
	}

	public void setInvoiceItemCreatedByEmployeeID(Integer invoiceItemCreatedByEmployeeID) {
		this.invoiceItemCreatedByEmployeeID = invoiceItemCreatedByEmployeeID;
	}

	public void setInvoiceItemType(Integer invoiceItemType) {
		this.invoiceItemType = invoiceItemType;
	}

	public void setInvoiceItemAddedTimestamp(java.util.Date invoiceItemAddedTimestamp) {
		this.invoiceItemAddedTimestamp = invoiceItemAddedTimestamp;
	}

	@Override
	public String toString() {
		return "clsInvoiceItems [id=" + id + ", invoiceItemID="
				+ invoiceItemID + ", invoiceItemCreatedByEmployeeID="
				+ invoiceItemCreatedByEmployeeID + ", invoiceItemName="
				+ invoiceItemName + ", invoiceItemType=" + invoiceItemType
				+ ", invoiceItemInvoiceID=" + invoiceItemInvoiceID
				+ ", invoiceItemInvoiceSLNO=" + invoiceItemInvoiceSLNO
				+ ", invoiceItemUnitCost=" + invoiceItemUnitCost
				+ ", invoiceItemDescription=" + invoiceItemDescription
				+ ", invoiceItemQuantity=" + invoiceItemQuantity
				+ ", invoiceItemTaxName1=" + invoiceItemTaxName1
				+ ", invoiceItemTaxPercent1=" + invoiceItemTaxPercent1
				+ ", invoiceItemTaxName2=" + invoiceItemTaxName2
				+ ", invoiceItemTaxPercent2=" + invoiceItemTaxPercent2
				+ ", isInvoiceItemDeleted=" + isInvoiceItemDeleted
				+ ", isInvoiceItemUploadPending=" + isInvoiceItemUploadPending
				+ ", invoiceItemAddedTimestamp=" + invoiceItemAddedTimestamp
				+ ", invoiceItemUpdatedTimestamp=" + invoiceItemUpdatedTimestamp
				+ "]";
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Changing one method without the
	 * other shifts every later value. Dates are rebuilt with
	 * BLCommonOperations.convertStringToDate.
	 */
	private void readFromParcel(Parcel in) {
		id = ((Long) in.readLong());
		invoiceItemID = ((Integer) in.readInt());
		invoiceItemCreatedByEmployeeID = ((Integer) in.readInt());
		invoiceItemName = in.readString();
		invoiceItemType = ((Integer) in.readInt());
		invoiceItemInvoiceID = ((Integer) in.readInt());
		invoiceItemInvoiceSLNO = ((Integer) in.readInt());
		invoiceItemUnitCost = in.readDouble();
		invoiceItemDescription = in.readString();
		invoiceItemQuantity = in.readDouble();
		invoiceItemTaxName1 = in.readString();
		invoiceItemTaxPercent1 = in.readDouble();
		invoiceItemTaxName2 = in.readString();
		invoiceItemTaxPercent2 = in.readDouble();
		// Boolean.valueOf gives true only for the text true in any case, so a flag that was null,
		// and was written as the text null, comes back as false.
		isInvoiceItemDeleted = Boolean.valueOf(in.readString());
		isInvoiceItemUploadPending = Boolean.valueOf(in.readString());
		BLCommonOperations blCommon = new BLCommonOperations();
		invoiceItemAddedTimestamp = blCommon.convertStringToDate(in
				.readString());
		invoiceItemUpdatedTimestamp = blCommon.convertStringToDate(in
				.readString());
	}

	/**
	 * Android uses this static field to recreate items from a parcel and to size arrays of them.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public clsInvoiceItems createFromParcel(Parcel in) {
			return new clsInvoiceItems(in);
		}

		@Override
		public clsInvoiceItems[] newArray(int size) {
			return new clsInvoiceItems[size];
		}
	};

	/**
	 * Returns 0 because the item holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Every Long, Integer and Double field is unboxed here, so a null in any of them throws before
	 * the parcel is complete.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeLong(id);
		dest.writeInt(invoiceItemID);
		dest.writeInt(invoiceItemCreatedByEmployeeID);
		dest.writeString(invoiceItemName);
		dest.writeInt(invoiceItemType);
		dest.writeInt(invoiceItemInvoiceID);
		dest.writeInt(invoiceItemInvoiceSLNO);
		dest.writeDouble(invoiceItemUnitCost);
		dest.writeString(invoiceItemDescription);
		dest.writeDouble(invoiceItemQuantity);
		dest.writeString(invoiceItemTaxName1);
		dest.writeDouble(invoiceItemTaxPercent1);
		dest.writeString(invoiceItemTaxName2);
		dest.writeDouble(invoiceItemTaxPercent2);
		// String concatenation writes the flags as true, false or null, the form readFromParcel
		// parses back.
		dest.writeString(isInvoiceItemDeleted + "");
		dest.writeString(isInvoiceItemUploadPending + "");
		BLCommonOperations blCommon = new BLCommonOperations();
		// Dates travel as strings from BLCommonOperations.convertDateToString, matching the
		// convertStringToDate calls in readFromParcel.
		dest.writeString(blCommon.convertDateToString(invoiceItemAddedTimestamp));
		dest.writeString(blCommon
				.convertDateToString(invoiceItemUpdatedTimestamp));
	}
}
