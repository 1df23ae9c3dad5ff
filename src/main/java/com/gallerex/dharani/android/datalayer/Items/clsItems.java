/*
 * Holds one item as a plain value object that travels through three formats. clsItemsDao reads and
 * writes it as a TBLITEMS row, writeToParcel and readFromParcel pass it between Android
 * components, and getXml renders it for the request classes. The nullable boxed fields are carried
 * over as null wherever each format allows it.
 */
package com.gallerex.dharani.android.datalayer.Items;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsItems implements Parcelable {

    /**
     * Local SQLite row key; it is 0 or null before insert and is set from the new row id
     * afterwards.
     */
    private Long id;

    /**
     * Item id used on the server, kept apart from the local row key;
     * DLItemsDBOperations.getItemById queries on this value.
     */
    private Integer itemID;

    private Integer itemServiceTypeID;

    private String itemName;
    private String itemDescription;

    private Double itemUnitCost;

    private Double itemDefaultQuantity;

    private String itemTaxName1;

    private Double itemTaxPercent1;

    private String itemTaxName2;

    private Double itemTaxPercent2;

    /**
     * Read as a soft-delete flag: rows with it set are left out by
     * DLItemsDBOperations.getAllItemsFroDB.
     */
    private Boolean isItemDeleted;

    /**
     * Marks rows that DLItemsDBOperations.getAllPendingItemsFromDB collects.
     */
    private Boolean isItemUploadPending;

    private Date itemAddedTimestamp;

    /**
     * The newest value across the table is what DLItemsDBOperations.getMaxItemUpdatedTimestamp
     * reports.
     */
    private Date itemUpdatedTimestamp;

    public clsItems() {

    }

    /**
     * The parameters follow the table's column order, which clsItemsDao.readEntity relies on when
     * it passes cursor columns 0 to 14 in sequence.
     */
    public clsItems (Long id, Integer itemId, Integer itemServiceTypeId, String itemName, String itemDescription,
                     Double itemUnitCost, Double itemDefaultQuantity, String itemTaxName1, Double itemTaxPercent1,
                     String itemTaxName2, Double itemTaxPercent2, Boolean isItemDeleted, Boolean isItemUploadPending,
                     Date itemAddedTimestamp, Date itemUpdatedTimestamp) {

        this.id = id;
        this.itemID = itemId;
        this.itemServiceTypeID = itemServiceTypeId;
        this.itemName = itemName;
        this.itemDescription = itemDescription;
        this.itemUnitCost = itemUnitCost;
        this.itemDefaultQuantity = itemDefaultQuantity;
        this.itemTaxName1 = itemTaxName1;
        this.itemTaxPercent1 = itemTaxPercent1;
        this.itemTaxName2 = itemTaxName2;
        this.itemTaxPercent2 = itemTaxPercent2;
        this.isItemDeleted = isItemDeleted;
        this.isItemUploadPending = isItemUploadPending;
        this.itemAddedTimestamp = itemAddedTimestamp;
        this.itemUpdatedTimestamp = itemUpdatedTimestamp;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getItemID() {
        return this.itemID;
    }

    public Boolean getIsItemDeleted() {
        return this.isItemDeleted;
    }

    public Boolean getIsItemUploadPending() {
        return this.isItemUploadPending;
    }

    public Date getItemAddedTimestamp() {
        return this.itemAddedTimestamp;
    }

    public Double getItemDefaultQuantity() {
        return this.itemDefaultQuantity;
    }

    public String getItemDescription() {
        return this.itemDescription;
    }

    public String getItemName() {
        return this.itemName;
    }

    public Integer getItemServiceTypeID() {
        return this.itemServiceTypeID;
    }

    public String getItemTaxName1() {
        return this.itemTaxName1;
    }

    public String getItemTaxName2() {
        return this.itemTaxName2;
    }

    public Double getItemTaxPercent1() {
        return this.itemTaxPercent1;
    }

    public Double getItemTaxPercent2() {
        return this.itemTaxPercent2;
    }

    public Double getItemUnitCost() {
        return this.itemUnitCost;
    }

    public Date getItemUpdatedTimestamp() {
        return this.itemUpdatedTimestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }

    public void setIsItemUploadPending(Boolean isItemUploadPending) {
        this.isItemUploadPending = isItemUploadPending;
    }

    public void setItemUpdatedTimestamp(Date itemUpdatedTimestamp) {
        this.itemUpdatedTimestamp = itemUpdatedTimestamp;
    }

    public void setItemServiceTypeID(Integer itemServiceTypeID) {
        this.itemServiceTypeID = itemServiceTypeID;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setItemUnitCost(Double itemUnitCost) {
        this.itemUnitCost = itemUnitCost;
    }

    public void setItemDefaultQuantity(Double itemDefaultQuantity) {
        this.itemDefaultQuantity = itemDefaultQuantity;
    }

    public void setItemTaxName1(String itemTaxName1) {
        this.itemTaxName1 = itemTaxName1;
    }

    public void setItemTaxPercent1(Double itemTaxPercent1) {
        this.itemTaxPercent1 = itemTaxPercent1;
    }

    public void setItemTaxName2(String itemTaxName2) {
        this.itemTaxName2 = itemTaxName2;
    }

    public void setItemTaxPercent2(Double itemTaxPercent2) {
        this.itemTaxPercent2 = itemTaxPercent2;
    }

    public void setIsItemDeleted(Boolean isItemDeleted) {
        this.isItemDeleted = isItemDeleted;
    }

    public void setItemAddedTimestamp(Date itemAddedTimestamp) {
        this.itemAddedTimestamp = itemAddedTimestamp;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild items, or arrays of items, from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public clsItems createFromParcel(Parcel parcel) {
            return new clsItems(parcel);
        }

        @Override
        public clsItems[] newArray(int i) {
            return new clsItems[i];
        }
    };

    /**
     * Values are written in a fixed order that readFromParcel reads back field for field, so any
     * added field must go in at the same position in both methods.
     */
    public void writeToParcel(Parcel parcel, int i) {
        try {
            // writeLong unboxes the Long, so a null id throws NullPointerException here and -1 is
            // written in its place.
            parcel.writeLong(this.id);
        } catch (Exception e) {
            e.printStackTrace();
            parcel.writeLong((long)-1);
        }

        BLCommonOperations bl = new BLCommonOperations();

        // Integer and Double fields are written as values, so a null field is kept as null
        // instead of being unboxed.
        parcel.writeValue(this.itemID);
        parcel.writeValue(this.itemServiceTypeID);
        parcel.writeString(this.itemName);
        parcel.writeString(this.itemDescription);
        parcel.writeValue(this.itemUnitCost);
        parcel.writeValue(this.itemDefaultQuantity);
        parcel.writeString(this.itemTaxName1);
        parcel.writeValue(this.itemTaxPercent1);
        parcel.writeString(this.itemTaxName2);
        parcel.writeValue(this.itemTaxPercent2);
        // Booleans travel as text: true and false round-trip, and a null flag is written as
        // "null", which Boolean.parseBoolean reads back as false.
        parcel.writeString("" + this.isItemDeleted);
        parcel.writeString("" + this.isItemUploadPending);
        // Dates pass through BLCommonOperations string conversion and are rebuilt by
        // convertStringToDate in readFromParcel.
        parcel.writeString(bl.convertDateToString(this.itemAddedTimestamp));
        parcel.writeString(bl.convertDateToString(this.itemUpdatedTimestamp));
    }

    public clsItems(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The read order must match writeToParcel exactly, since a Parcel carries no field names.
     */
    private void readFromParcel(Parcel in) {
        try {
            this.id = in.readLong();
        } catch (Exception e) {
            e.printStackTrace();
            this.id = (long)-1;
        }

        BLCommonOperations bl = new BLCommonOperations();
        // readValue returns the boxed value, or null when writeValue wrote null.
        this.itemID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.itemServiceTypeID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.itemName = in.readString();
        this.itemDescription = in.readString();
        this.itemUnitCost = (Double) in.readValue(Double.class.getClassLoader());
        this.itemDefaultQuantity = (Double) in.readValue(Double.class.getClassLoader());
        this.itemTaxName1 = in.readString();
        this.itemTaxPercent1 = (Double) in.readValue(Double.class.getClassLoader());
        this.itemTaxName2 = in.readString();
        this.itemTaxPercent2 = (Double) in.readValue(Double.class.getClassLoader());
        this.isItemDeleted = Boolean.parseBoolean(in.readString());
        this.isItemUploadPending = Boolean.parseBoolean(in.readString());
        this.itemAddedTimestamp = bl.convertStringToDate(in.readString());
        this.itemUpdatedTimestamp = bl.convertStringToDate(in.readString());
    }

    /**
     * Renders every field except the local id and the upload-pending flag. Text fields are
     * escaped; numbers, flags and dates are inserted as they are, so a null value shows as the
     * text "null".
     */
    public String getXml() {
        BLCommonOperations bl = new BLCommonOperations();
        String xml = "<clsItems><itemID>" + this.itemID + "</itemID>" +
                "<itemServiceTypeID>" + this.itemServiceTypeID + "</itemServiceTypeID>" +
                "<itemName>" + escapeXml(this.itemName) + "</itemName>" +
                "<itemDescription>" + escapeXml(this.itemDescription) + "</itemDescription>" +
                "<itemUnitCost>" + this.itemUnitCost + "</itemUnitCost>" +
                "<itemDefaultQuantity>" + this.itemDefaultQuantity + "</itemDefaultQuantity>" +
                "<itemTaxName1>" + escapeXml(this.itemTaxName1) + "</itemTaxName1>" +
                "<itemTaxPercent1>" + this.itemTaxPercent1 + "</itemTaxPercent1>" +
                "<itemTaxName2>" + escapeXml(this.itemTaxName2) + "</itemTaxName2>" +
                "<itemTaxPercent2>" + this.itemTaxPercent2 + "</itemTaxPercent2>" +
                "<isItemDeleted>" + this.isItemDeleted + "</isItemDeleted>" +
                "<itemAddedTimestamp>" + bl.convertDateToString(this.itemAddedTimestamp) + "</itemAddedTimestamp>" +
                "<itemUpdatedTimestamp>" + bl.convertDateToString(this.itemUpdatedTimestamp) + "</itemUpdatedTimestamp></clsItems>";
        return xml;
    }

    /**
     * The ampersand is replaced first so that the entities added later are not escaped again; for
     * example, "a<b&c" becomes "a&lt;b&amp;c". Null is returned as is, and concatenation then
     * prints it as "null".
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }
}
