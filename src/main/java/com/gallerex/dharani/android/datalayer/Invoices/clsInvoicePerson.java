/*
 * Holds an invoice person's first name, last name and email address and lets it pass between
 * Android components as a Parcelable. writeToParcel and readFromParcel use the same field order of
 * first name, last name, then email, and CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import android.os.Parcel;
import android.os.Parcelable;

public class clsInvoicePerson implements Parcelable{

	private String personFirstName;
	private String personLastName;
	private String personEmailAddress;
	
	public clsInvoicePerson(String firstName, String lastName, String emailAddress){
		this.personFirstName = firstName;
		this.personLastName = lastName;
		this.personEmailAddress = emailAddress;
	}

	public clsInvoicePerson(Parcel src) {
		readFromParcel(src);
	}

	/**
	 * Must read in exactly the order writeToParcel writes; swapping two lines would put values
	 * into the wrong fields without any error.
	 */
	private void readFromParcel(Parcel src) {

		this.personFirstName=src.readString();
		this.personLastName=src.readString();
		this.personEmailAddress=src.readString();
	}

	/**
	 * Android looks up this static field by the name CREATOR when unparceling, so the name must
	 * stay as it is.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public clsInvoicePerson createFromParcel(Parcel source) {
			return new clsInvoicePerson(source);
		}

		@Override
		public clsInvoicePerson[] newArray(int size) {
			return new clsInvoicePerson[size];
		}

	};
	
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getPersonEmailAddress() {
		return personEmailAddress;
	}

	public String getPersonFirstName() {
		return personFirstName;
	}

	public String getPersonLastName() {
		return personLastName;
	}

	public void setPersonEmailAddress(String personEmailAddress) {
		this.personEmailAddress = personEmailAddress;
	}

	public void setPersonFirstName(String personFirstName) {
		this.personFirstName = personFirstName;
	}

	public void setPersonLastName(String personLastName) {
		this.personLastName = personLastName;
	}

	@Override
	public String toString() {
		return "clsInvoicePerson [personFirstName=" + personFirstName
				+ ", personLastName=" + personLastName
				+ ", personEmailAddress=" + personEmailAddress + "]";
	}

	/**
	 * Null strings are allowed here; Parcel writes them as null and readString gives null back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(personFirstName);
		dest.writeString(personLastName);
		dest.writeString(personEmailAddress);
	}
}
