/*
 * Describes one device endpoint of an employee's notification subscription: device name, endpoint,
 * delivery protocol number, subscription flag and UDID. The same five values travel through a
 * Parcel between Android components and, through getXml, as XML for the server. equals and
 * hashCode both cover all five fields, so a clone compares equal to its source until a field of
 * either one changes.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import android.os.Parcel;
import android.os.Parcelable;

public class clsEmployeeUpdatedEndPoint implements Parcelable, Cloneable {
	private String deviceName;
	private String deviceEndPoint;
	private Integer subscriptionNotificationDeliveryProtocol;
	boolean isSubscribed;
	private String deviceUDID;
	
	public clsEmployeeUpdatedEndPoint(Parcel in){
		this.deviceName = in.readString();
		this.deviceEndPoint = in.readString();
		this.subscriptionNotificationDeliveryProtocol = in.readInt();
		// The flag travels as the string true or false, not as an int. Boolean.parseBoolean maps
		// any other text, including null, to false.
		this.isSubscribed = Boolean.parseBoolean(in.readString());
		this.deviceUDID = in.readString();
	}
	
	public clsEmployeeUpdatedEndPoint(String deviceName, String deviceEndPoint, Integer subscriptionNotificationDeliveryProtocol, boolean isSubscribed, String deviceUDID){
		this.deviceName = deviceName;
		this.deviceEndPoint = deviceEndPoint;
		this.subscriptionNotificationDeliveryProtocol = subscriptionNotificationDeliveryProtocol;
		this.isSubscribed = isSubscribed;
		this.deviceUDID = deviceUDID;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.deviceName);
		dest.writeString(this.deviceEndPoint);
		// writeInt unboxes the Integer, so a null protocol throws NullPointerException. The write
		// order must match the Parcel constructor's read order.
		dest.writeInt(this.subscriptionNotificationDeliveryProtocol);
		dest.writeString(""+this.isSubscribed);
		dest.writeString(this.deviceUDID);
	}
	
    public static final Parcelable.Creator CREATOR
    = new Parcelable.Creator() {
        public clsEmployeeUpdatedEndPoint createFromParcel(Parcel in) {
            return new clsEmployeeUpdatedEndPoint(in);
        }

        public clsEmployeeUpdatedEndPoint[] newArray(int size) {
            return new clsEmployeeUpdatedEndPoint[size];
        }
    };
    
    @Override
	public clsEmployeeUpdatedEndPoint clone() throws CloneNotSupportedException {
		// super.clone copies each field reference. Every field is an immutable String, Integer or
		// boolean, so the copy shares no mutable state with the source.
		return (clsEmployeeUpdatedEndPoint) super.clone();
	}

	/**
	 * The root tag is spelled clsEmployeeUpdateEndPoint, not the class name; the server reads this
	 * tag, so keep it as is. String values are escaped, and nulls appear as "null".
	 */
	public String getXml(){
		StringBuffer xml = new StringBuffer();
		
		xml.append("<clsEmployeeUpdateEndPoint>");
		xml.append("<deviceName>");
		xml.append(escapeXml(this.deviceName));
		xml.append("</deviceName>");
		
		xml.append("<deviceEndPoint>");
		xml.append(escapeXml(this.deviceEndPoint));
		xml.append("</deviceEndPoint>");
		
		xml.append("<subscriptionNotificationDeliveryProtocol>");
		// The protocol is appended without escaping because it is numeric text.
		xml.append(this.subscriptionNotificationDeliveryProtocol);
		xml.append("</subscriptionNotificationDeliveryProtocol>");
		
		xml.append("<isSubscribed>");
		xml.append(this.isSubscribed);
		xml.append("</isSubscribed>");
		
		xml.append("<deviceUDID>");
		xml.append(escapeXml(this.deviceUDID));
		xml.append("</deviceUDID>");
		
		xml.append("</clsEmployeeUpdateEndPoint>");
		
		return xml.toString();
	}

	/**
	 * Replaces only &, < and >, and replaces & first so the ampersands it inserts are not escaped
	 * a second time. For example, a<b&c becomes a<b&amp;c and then a&lt;b&amp;c.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		clsEmployeeUpdatedEndPoint other = (clsEmployeeUpdatedEndPoint) obj;
		// Strings and the Integer are compared by value, and a null field matches only another
		// null.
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
		if (subscriptionNotificationDeliveryProtocol == null) {
			if (other.subscriptionNotificationDeliveryProtocol != null)
				return false;
		} else if (!subscriptionNotificationDeliveryProtocol
				.equals(other.subscriptionNotificationDeliveryProtocol))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Each field is folded in as result = 31 * result + fieldHash, starting from 1, so objects
		// that are equal by equals get equal hashes. With every field null and the flag false: 31,
		// 961, 29791, then 31*29791+1237 = 924758, then 31*924758 = 28667498.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((deviceEndPoint == null) ? 0 : deviceEndPoint.hashCode());
		result = prime * result
				+ ((deviceName == null) ? 0 : deviceName.hashCode());
		result = prime * result
				+ ((deviceUDID == null) ? 0 : deviceUDID.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (isSubscribed ? 1231 : 1237);
		result = prime
				* result
				+ ((subscriptionNotificationDeliveryProtocol == null) ? 0
						: subscriptionNotificationDeliveryProtocol.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Lists the five fields in declaration order for logging; this is not the format sent to
		// the server.
		return "clsEmployeeUpdatedEndPoint [deviceName=" + deviceName
				+ ", deviceEndPoint=" + deviceEndPoint
				+ ", subscriptionNotificationDeliveryProtocol="
				+ subscriptionNotificationDeliveryProtocol
				+ ", isSubscribed=" + isSubscribed + ", deviceUDID="
				+ deviceUDID + "]";
	}
	
}
