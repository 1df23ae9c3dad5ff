/*
 * Tax record holding a local row ID, a server tax ID, a name, a percent and added and updated
 * timestamps. clsTaxesDao stores it in SQLite, getXml serialises it for web-service requests, and
 * the Parcelable methods let Android pass it between components. Parcel writing and reading use
 * the same field order: id, taxID, name and percent, then both timestamps as strings converted by
 * BLCommonOperations. Any field added to one of these methods must be added at the same position
 * in the other.
 */
package com.gallerex.dharani.android.datalayer.Taxes;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import java.util.Date;

public class clsTaxes implements Parcelable {
    /** Fields */
	private Long id; 	//local ID
    /**
     * Server-assigned ID; DLTaxDBOperations treats a value of 0 as an entry not yet synced.
     */
    private Integer taxID;
    private String taxName;
    private Double taxPercent;
    private Date taxAddedTimestamp;
    private Date taxUpdatedTimestamp;

    public clsTaxes() {
    
    } 

    /**
     * Argument order matches the table column order, which lets clsTaxesDao.readEntity pass cursor
     * columns straight through.
     */
    public clsTaxes(Long id, Integer taxID, String taxName,	Double taxPercent, Date taxAddedTimestamp, Date taxUpdatedTimestamp) {
    	this.id = id;
        this.taxID = taxID;
        this.taxName = taxName;
        this.taxPercent = taxPercent;
        this.taxAddedTimestamp = taxAddedTimestamp;
        this.taxUpdatedTimestamp = taxUpdatedTimestamp;
    }


    public Long getId() {
        return id;
    }

    public Date getTaxAddedTimestamp() {
        return taxAddedTimestamp;
    }
    
    public Integer getTaxID() {
        return taxID;
    }

    public String getTaxName() {
        return taxName;
    }

    public Double getTaxPercent() {
        return taxPercent;
    }

    public Date getTaxUpdatedTimestamp() {
        return taxUpdatedTimestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTaxID(Integer taxID) {
        this.taxID = taxID;
    }
    public void setTaxPercent(Double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public void setTaxUpdatedTimestamp(Date taxUpdatedTimestamp) {
        this.taxUpdatedTimestamp = taxUpdatedTimestamp;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public void setTaxAddedTimestamp(Date taxAddedTimestamp) {
        this.taxAddedTimestamp = taxAddedTimestamp;
    }


    @Override
	public String toString() {
		return "clsTaxes [id=" + id + ", taxID=" + taxID + ", taxName="
				+ taxName + ", taxPercent=" + taxPercent
				+ ", taxAddedTimestamp=" + taxAddedTimestamp
				+ ", taxUpdatedTimestamp=" + taxUpdatedTimestamp + "]";
	}

	public String getXml() {
    	String xml = "";
    	BLCommonOperations objBLCommonOperations = new BLCommonOperations();
    	// The tax name is XML-escaped; null fields come out as the text "null".
    	xml = "<clsTaxes><taxID>" +taxID+"</taxID><taxName>"+escapeXml(taxName)+"</taxName><taxPercent>"+taxPercent+"</taxPercent>" +
    			"<taxAddedTimestamp>"+objBLCommonOperations.convertDateToString(taxAddedTimestamp)+"</taxAddedTimestamp>" +
    			"<taxUpdatedTimestamp>"+objBLCommonOperations.convertDateToString(taxUpdatedTimestamp)+"</taxUpdatedTimestamp></clsTaxes>";	
    	return xml;
    }

	/**
	 * Ampersands are replaced first so the entities added by later replacements are not escaped
	 * again: "A<B" becomes "A&lt;B", not "A&amp;lt;B".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		// The primitive write calls unbox id, taxID and taxPercent, so these must be non-null when
		// parcelling.
		dest.writeLong(this.id);
		dest.writeInt(this.taxID);
		dest.writeString(this.taxName);
		dest.writeDouble(this.taxPercent);
		
		// Timestamps travel as formatted strings; if a conversion throws, the exception is printed
		// and that string is not written.
		try {
			dest.writeString(objBLCommonOperations.convertDateToString(this.taxAddedTimestamp));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try{
			dest.writeString(objBLCommonOperations.convertDateToString(this.taxUpdatedTimestamp));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Must read values in exactly the order writeToParcel writes them, since a Parcel carries no
	 * field names.
	 */
	private void readFromParcel(Parcel in)
	{
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		this.id = in.readLong();
		this.taxID = in.readInt();
		this.taxName = in.readString();
		this.taxPercent = in.readDouble();
		
		try {
			this.taxAddedTimestamp = objBLCommonOperations.convertStringToDate(in.readString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try{
			this.taxUpdatedTimestamp = objBLCommonOperations.convertStringToDate(in.readString());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public clsTaxes (Parcel in){
        readFromParcel(in);
    }

	/**
	 * Android looks up this static field to rebuild clsTaxes objects and arrays from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	    public clsTaxes createFromParcel(Parcel in) {
	        return new clsTaxes(in);
	    }

	    public clsTaxes[] newArray(int size) {
	        return new clsTaxes[size];
	    }
	};
    
    
}
