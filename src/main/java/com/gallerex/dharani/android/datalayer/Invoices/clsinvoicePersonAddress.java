/*
 * Carries an invoice recipient's address between Android components as a Parcel, writing and
 * reading its five strings in one fixed order.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for an invoice recipient's address: two address lines, city, state and zip.
 */
public class clsinvoicePersonAddress implements Parcelable{

	private String addressLine1;
	private String addressLine2;
	private String addressCity;
	private String addressState;
	private String addressZip;

	public clsinvoicePersonAddress(){
	}

	public clsinvoicePersonAddress(String addressLine1, String addressLine2, String addressCity, String addressState, String addressZip){
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.addressCity = addressCity;
		this.addressState = addressState;
		this.addressZip = addressZip;
	}

	/**
	 * Used by CREATOR to rebuild an object from a Parcel.
	 */
	public clsinvoicePersonAddress(Parcel src) {
		readFromParcel(src);
	}

	/**
	 * Fields must be read in the same order writeToParcel writes them.
	 */
	private void readFromParcel(Parcel src) {
		this.addressLine1=src.readString();
		this.addressLine2=src.readString();
		this.addressCity=src.readString();
		this.addressState=src.readString();
		this.addressZip=src.readString();
	}

	/**
	 * Android finds this static field by its name CREATOR to recreate objects and arrays of them
	 * from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public clsinvoicePersonAddress createFromParcel(Parcel source) {
			return new clsinvoicePersonAddress(source);
		}

		@Override
		public clsinvoicePersonAddress[] newArray(int size) {
			return new clsinvoicePersonAddress[size];
		}

	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public String getAddressCity() {
		return addressCity;
	}

	public String getAddressState() {
		return addressState;
	}

	public String getAddressZip() {
		return addressZip;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public void setAddressCity(String addressCity) {
		this.addressCity = addressCity;
	}

	public void setAddressState(String addressState) {
		this.addressState = addressState;
	}

	public void setAddressZip(String addressZip) {
		this.addressZip = addressZip;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order in readFromParcel; a new field must go in at the same
		// position in both, or each later string lands in the wrong field.
		dest.writeString(addressLine1);
		dest.writeString(addressLine2);
		dest.writeString(addressCity);
		dest.writeString(addressState);
		dest.writeString(addressZip);
	}
}
