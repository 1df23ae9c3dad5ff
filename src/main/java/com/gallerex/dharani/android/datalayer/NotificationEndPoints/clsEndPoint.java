/*
 * Holds the display and subscription details of one device end point: its name, address, delivery
 * protocol code, short and long status texts, two flags and a device id. Objects move between
 * Android components as a Parcelable. writeToParcel flattens the fields, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. equals and hashCode
 * both use all eight fields, so calling a setter changes how an object hashes in hash-based
 * collections. clone makes a field-by-field copy that can then be edited on its own.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import android.os.Parcel;
import android.os.Parcelable;

// Model for one device in the list of notification end points.
public class clsEndPoint implements Parcelable, Cloneable {
	/**
	 * Only deviceEndPoint, deviceName, isSubscribed and the two status texts have setters, so the
	 * protocol, button flag and device id stay as they were when the object was built.
	 */
	private String deviceName;
	private String deviceEndPoint;
	private Integer subscriptionNotificationDeliveryProtocol;
	private String subscriptionStatusDisplayShortText;
	private String subscriptionStatusDisplayLongText;
	private boolean isbuttonEnable;
	private boolean isSubscribed;
	private String deviceUDID;

	/**
	 * Stores each argument unchanged, without any validation.
	 */
	public clsEndPoint(String deviceName, String deviceEndPoint,
			Integer subscriptionNotificationDeliveryProtocol,
			String subscriptionStatusDisplayShortText,
			String subscriptionStatusDisplayLongText, boolean isbuttonEnable,
			boolean isSubscribed, String deviceUDID) {
		super();
		this.deviceName = deviceName;
		this.deviceEndPoint = deviceEndPoint;
		this.subscriptionNotificationDeliveryProtocol = subscriptionNotificationDeliveryProtocol;
		this.subscriptionStatusDisplayShortText = subscriptionStatusDisplayShortText;
		this.subscriptionStatusDisplayLongText = subscriptionStatusDisplayLongText;
		this.isbuttonEnable = isbuttonEnable;
		this.isSubscribed = isSubscribed;
		this.deviceUDID = deviceUDID;
	}

	// Parcelling part
	public clsEndPoint(Parcel in) {

		// Reads values in exactly the order writeToParcel writes them. A Parcel carries no field
		// names, so reordering one side without the other shifts every later value into the wrong
		// field.
		this.deviceName = in.readString();
		this.deviceEndPoint = in.readString();
		// readInt returns a primitive that autoboxes into the Integer field, so a restored object
		// always has a non-null protocol.
		this.subscriptionNotificationDeliveryProtocol = in.readInt();
		this.subscriptionStatusDisplayShortText = in.readString();
		this.subscriptionStatusDisplayLongText = in.readString();
		// The flags arrive as text. Boolean.parseBoolean returns true only for "true" in any
		// letter case, so "false", null or anything else restores as false.
		this.isbuttonEnable = Boolean.parseBoolean(in.readString());
		this.isSubscribed = Boolean.parseBoolean(in.readString());
		this.deviceUDID = in.readString();

	}

	public String getDeviceEndPoint() {
		return deviceEndPoint;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceUDID() {
		return deviceUDID;
	}

	public boolean getIsSubscribed() {
		return isSubscribed;
	}

	public boolean getIsbuttonEnable() {
		return isbuttonEnable;
	}

	public Integer getSubscriptionNotificationDeliveryProtocol() {
		return subscriptionNotificationDeliveryProtocol;
	}

	public String getSubscriptionStatusDisplayLongText() {
		return subscriptionStatusDisplayLongText;
	}

	public String getSubscriptionStatusDisplayShortText() {
		return subscriptionStatusDisplayShortText;
	}

	public void setDeviceEndPoint(String deviceEndPoint) {
		this.deviceEndPoint = deviceEndPoint;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setIsSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}

	public void setSubscriptionStatusDisplayLongText(
			String subscriptionStatusDisplayLongText) {
		this.subscriptionStatusDisplayLongText = subscriptionStatusDisplayLongText;
	}

	public void setSubscriptionStatusDisplayShortText(
			String subscriptionStatusDisplayShortText) {
		this.subscriptionStatusDisplayShortText = subscriptionStatusDisplayShortText;
	}

	/**
	 * Returns 0 because no field is a file descriptor, the only special content this bit mask
	 * reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// This write order must stay the read order of the Parcel constructor: name, end point,
		// protocol, short text, long text, button flag, subscribed flag, device id.
		dest.writeString(deviceName);
		dest.writeString(deviceEndPoint);
		dest.writeInt(subscriptionNotificationDeliveryProtocol);
		dest.writeString(subscriptionStatusDisplayShortText);
		dest.writeString(subscriptionStatusDisplayLongText);
		// Concatenating with an empty string turns each boolean into "true" or "false", the form
		// that the Parcel constructor parses back.
		dest.writeString("" + isbuttonEnable);
		dest.writeString("" + isSubscribed);
		dest.writeString(deviceUDID);

	}

	/**
	 * Android looks up this public static field to rebuild objects from a Parcel. createFromParcel
	 * delegates to the Parcel constructor, and newArray allocates typed arrays.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public clsEndPoint createFromParcel(Parcel in) {
			return new clsEndPoint(in);
		}

		@Override
		public clsEndPoint[] newArray(int size) {
			return new clsEndPoint[size];
		}
	};

	/**
	 * Object.clone copies each field reference. All fields are strings, an Integer or primitives,
	 * none of which can be changed in place, so setter calls on the copy leave the original
	 * untouched.
	 */
	@Override
	public clsEndPoint clone() throws CloneNotSupportedException {
		return (clsEndPoint) super.clone();
	}

	/**
	 * Combines the same eight fields that equals compares, multiplying the running total by 31
	 * before adding each one. Nulls add 0, and booleans add 1231 or 1237 as Boolean.hashCode does,
	 * so equal objects always share a hash code.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((deviceEndPoint == null) ? 0 : deviceEndPoint.hashCode());
		result = prime * result
				+ ((deviceName == null) ? 0 : deviceName.hashCode());
		result = prime * result
				+ ((deviceUDID == null) ? 0 : deviceUDID.hashCode());
		result = prime * result + (isSubscribed ? 1231 : 1237);
		result = prime * result + (isbuttonEnable ? 1231 : 1237);
		result = prime
				* result
				+ ((subscriptionNotificationDeliveryProtocol == null) ? 0
						: subscriptionNotificationDeliveryProtocol.hashCode());
		result = prime
				* result
				+ ((subscriptionStatusDisplayLongText == null) ? 0
						: subscriptionStatusDisplayLongText.hashCode());
		result = prime
				* result
				+ ((subscriptionStatusDisplayShortText == null) ? 0
						: subscriptionStatusDisplayShortText.hashCode());
		return result;
	}

	/**
	 * Compares classes with getClass, so a subclass instance never equals a plain clsEndPoint. The
	 * strings and the protocol are compared null-safely, and two nulls count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		clsEndPoint other = (clsEndPoint) obj;
		if (deviceEndPoint == null) {
			if (other.deviceEndPoint != null)
				return false;
		} else if (!deviceEndPoint.equals(other.deviceEndPoint))
			return false;
		if (deviceName == null) {
			if (other.deviceName != null)
				return false;
		} else if (!deviceName.equals(other.deviceName))
			return false;
		if (deviceUDID == null) {
			if (other.deviceUDID != null)
				return false;
		} else if (!deviceUDID.equals(other.deviceUDID))
			return false;
		if (isSubscribed != other.isSubscribed)
			return false;
		if (isbuttonEnable != other.isbuttonEnable)
			return false;
		if (subscriptionNotificationDeliveryProtocol == null) {
			if (other.subscriptionNotificationDeliveryProtocol != null)
				return false;
		} else if (!subscriptionNotificationDeliveryProtocol
				.equals(other.subscriptionNotificationDeliveryProtocol))
			return false;
		if (subscriptionStatusDisplayLongText == null) {
			if (other.subscriptionStatusDisplayLongText != null)
				return false;
		} else if (!subscriptionStatusDisplayLongText
				.equals(other.subscriptionStatusDisplayLongText))
			return false;
		if (subscriptionStatusDisplayShortText == null) {
			if (other.subscriptionStatusDisplayShortText != null)
				return false;
		} else if (!subscriptionStatusDisplayShortText
				.equals(other.subscriptionStatusDisplayShortText))
			return false;
		return true;
	}

	/**
	 * Prints every field, with nulls shown as the text null.
	 */
	@Override
	public String toString() {
		return "clsEndPoint [deviceName=" + deviceName + ", deviceEndPoint="
				+ deviceEndPoint
				+ ", subscriptionNotificationDeliveryProtocol="
				+ subscriptionNotificationDeliveryProtocol
				+ ", subscriptionStatusDisplayShortText="
				+ subscriptionStatusDisplayShortText
				+ ", subscriptionStatusDisplayLongText="
				+ subscriptionStatusDisplayLongText + ", isbuttonEnable="
				+ isbuttonEnable + ", isSubscribed=" + isSubscribed
				+ ", deviceUDID=" + deviceUDID + "]";
	}

}
