/*
 * Carries one notice board message from the server: the message text, image and link URLs, and the
 * captions for the accept and decline buttons. It implements Parcelable so it can be passed
 * between Android components. writeToParcel and readFromParcel must handle the five strings in the
 * same order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.gallerex.dharani.android.datalayer.NoticeBoard;

import android.os.Parcel;
import android.os.Parcelable;

public class clsNoticeBoard implements Parcelable {
	public clsNoticeBoard(String noticeBoardMessage, String noticeBoardImageURL, String noticeBoardLinkURL, String noticeBoardAcceptBtnName, String noticeBoardDeclineBtnName) {
		this.noticeBoardMessage = noticeBoardMessage;
		this.noticeBoardImageURL = noticeBoardImageURL;
		this.noticeBoardLinkURL = noticeBoardLinkURL;
		this.noticeBoardAcceptBtnName = noticeBoardAcceptBtnName;
		this.noticeBoardDeclineBtnName = noticeBoardDeclineBtnName;
	}

	/**
	 * Called by CREATOR; the fields are read in the exact order writeToParcel wrote them.
	 */
	public clsNoticeBoard(Parcel in) {
		readFromParcel(in);
	}

	// Object Variables
	public String noticeBoardMessage;
	public String noticeBoardImageURL;
	public String noticeBoardLinkURL;
	public String noticeBoardAcceptBtnName;
	public String noticeBoardDeclineBtnName;

	public String getNoticeBoardMessage() {
		return noticeBoardMessage;
	}
	
	public String getNoticeBoardImageURL() {
		return noticeBoardImageURL;
	}
	
	public String getNoticeBoardLinkURL() {
		return noticeBoardLinkURL;
	}

	public String getNoticeBoardAcceptBtnName() {
		return noticeBoardAcceptBtnName;
	}

	public String getNoticeBoardDeclineBtnName() {
		return noticeBoardDeclineBtnName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding or reordering a field here needs the same change in readFromParcel, or strings
		// land in the wrong fields.
		dest.writeString(this.noticeBoardMessage);
		dest.writeString(this.noticeBoardImageURL);
		dest.writeString(this.noticeBoardLinkURL);
		dest.writeString(this.noticeBoardAcceptBtnName);
		dest.writeString(this.noticeBoardDeclineBtnName);
	}

	private void readFromParcel(Parcel in) {
		this.noticeBoardMessage = in.readString();
		this.noticeBoardImageURL = in.readString();
		this.noticeBoardLinkURL = in.readString();
		this.noticeBoardAcceptBtnName = in.readString();
		this.noticeBoardDeclineBtnName = in.readString();
	}

	/**
	 * Android finds this public static CREATOR field by name to unparcel instances, and newArray
	 * supplies typed arrays of the requested size.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public clsNoticeBoard createFromParcel(Parcel in) {
			return new clsNoticeBoard(in);
		}

		public clsNoticeBoard[] newArray(int size) {
			return new clsNoticeBoard[size];
		}
	};
}
