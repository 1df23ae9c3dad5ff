/*
 * Holds one category row in memory and carries it between Android components as a Parcelable.
 * readFromParcel and writeToParcel must handle the five fields in the same order: id, categoryID,
 * display text, then the two timestamps, which travel as strings converted by BLCommonOperations.
 * clsCategoryDao fills and reads these objects through the getters, setters and the five-argument
 * constructor.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.Categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

public class clsCategory implements Parcelable{


	/**
	 * Database row key; null or 0 lets the database assign one on insert, because clsCategoryDao
	 * binds neither value.
	 */
	private Long id;
	private Integer categoryID;
	private String categoryDisplayText;
	private java.util.Date categoryAddedTimestamp;
	private java.util.Date categoryUpdatedTimestamp;


	public clsCategory() 
	{

	}

	public clsCategory(Long id) 
	{
		this.id = id;
	}

	public clsCategory(Parcel source) 
	{
		readFromParcel(source);
	}

	public clsCategory(Long id, Integer categoryID, String categoryDisplayText, java.util.Date categoryAddedTimestamp, java.util.Date categoryUpdatedTimestamp) 
	{
		this.id = id;
		this.categoryID = categoryID;
		this.categoryDisplayText = categoryDisplayText;
		this.categoryAddedTimestamp = categoryAddedTimestamp;
		this.categoryUpdatedTimestamp = categoryUpdatedTimestamp;
	}

	/**
	 * Field order here must match writeToParcel exactly, or every later value is read from the
	 * wrong slot.
	 */
	private void readFromParcel(Parcel source) 
	{
		BLCommonOperations objCommonOperations = new BLCommonOperations();
		// The parcel holds no null marker for these two, so id and categoryID always come back
		// non-null.
		this.id = source.readLong();
		this.categoryID = source.readInt();
		this.categoryDisplayText = source.readString();
		this.categoryAddedTimestamp = objCommonOperations.convertStringToDate(source.readString());
		this.categoryUpdatedTimestamp = objCommonOperations.convertStringToDate(source.readString());
	}
	
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	public int describeContents() 
	{
		return 0;
	}

	public java.util.Date getCategoryAddedTimestamp() 
	{
		return this.categoryAddedTimestamp;
	}

	public String getCategoryDisplayText() 
	{
		return this.categoryDisplayText;
	}

	public Integer getCategoryID() 
	{
		return this.categoryID;
	}

	public java.util.Date getCategoryUpdatedTimestamp() 
	{
		return this.categoryUpdatedTimestamp;
	}

	public Long getId() 
	{
		return this.id;
	}

	public void setCategoryAddedTimestamp(java.util.Date categoryAddedTimestamp) 
	{
		this.categoryAddedTimestamp = categoryAddedTimestamp;
	}

	public void setCategoryDisplayText(String categoryDisplayText) 
	{
		this.categoryDisplayText = categoryDisplayText;
	}

	public void setCategoryID(Integer categoryID) 
	{
		this.categoryID = categoryID;
	}

	public void setCategoryUpdatedTimestamp(java.util.Date categoryUpdatedTimestamp) 
	{
		this.categoryUpdatedTimestamp = categoryUpdatedTimestamp;
	}

	public void setId(Long id) 
	{
		this.id = id;
	}

	@Override
	public String toString() 
	{
		return "clsCategory [id=" + id + ", categoryID=" + categoryID + ", categoryDisplayText=" + categoryDisplayText + ", categoryAddedTimestamp=" + categoryAddedTimestamp + ", categoryUpdatedTimestamp=" + categoryUpdatedTimestamp + "]";
	}
	
	/**
	 * writeLong and writeInt unbox id and categoryID, so both must be non-null before parcelling.
	 */
	public void writeToParcel(Parcel dest, int flags) 
	{
		BLCommonOperations objCommonOperations = new BLCommonOperations();
		dest.writeLong(this.id);
		dest.writeInt(this.categoryID);
		dest.writeString(this.categoryDisplayText);
		dest.writeString(objCommonOperations.convertDateToString(this.categoryAddedTimestamp));
		dest.writeString(objCommonOperations.convertDateToString(this.categoryUpdatedTimestamp));
	}
	
	/**
	 * Parcel readers call createFromParcel, which delegates to the Parcel constructor and so to
	 * readFromParcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
		
		public clsCategory createFromParcel(Parcel source) 
		{
			return new clsCategory(source);
		}

		
		public clsCategory[] newArray(int size) 
		{
			return new clsCategory[size];
		}
	};


}
