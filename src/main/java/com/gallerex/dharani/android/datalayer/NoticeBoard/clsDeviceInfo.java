/*
 * Holds a device's identity, OS and app versions, screen size and current coordinates, and writes
 * them as an objDeviceInfo XML fragment for a server request. Values come in once through the
 * ten-argument constructor. The no-argument constructor leaves every String null and isDevicePhone
 * false.
 */
package com.gallerex.dharani.android.datalayer.NoticeBoard;

import org.apache.commons.lang3.StringEscapeUtils;

public class clsDeviceInfo {
	String deviceName;
	String deviceUDID;
	String deviceModel;
	String deviceOSVersion;
	String deviceLPVersion;
	boolean isDevicePhone;
	String deviceApplicationDeviceName;
	String deviceScreenSize;
	/**
	 * Longitude and latitude are kept as strings and copied into the XML unchanged, with no
	 * numeric formatting.
	 */
	String deviceCurrentLongitude;
	String deviceCurrentLatitude;

	public clsDeviceInfo() {
		
	}

	/**
	 * The parameter order differs from both the field order and the XML tag order, so callers must
	 * match arguments by position in this signature: model, OS version, UDID, LP version, phone
	 * flag, name, screen size, application device name, longitude, latitude.
	 */
	public clsDeviceInfo(String deviceModel, String deviceOSVersion, String deviceUDID, String deviceLPVersion, boolean isDevicePhone, String deviceName, String deviceScreenSize, String deviceApplicationDeviceName, String deviceCurrentLongitude, String deviceCurrentLatitude) {
		this.deviceName = deviceName;
		this.deviceApplicationDeviceName = deviceApplicationDeviceName;
		this.deviceUDID = deviceUDID;
		this.deviceModel = deviceModel;
		this.deviceOSVersion = deviceOSVersion;
		this.deviceLPVersion = deviceLPVersion;
		this.isDevicePhone = isDevicePhone;
		this.deviceScreenSize = deviceScreenSize;
		this.deviceCurrentLongitude = deviceCurrentLongitude;
		this.deviceCurrentLatitude = deviceCurrentLatitude;
	}

	/**
	 * The device name, which the user chooses, is escaped; the other values are appended raw, and a
	 * null field is written as the text "null".
	 * Tag order here is the order the server receives.
	 */
	public String getXml() {
		StringBuffer xml = new StringBuffer();
		xml.append("<objDeviceInfo>");

		xml.append("<deviceName>");
		xml.append(StringEscapeUtils.escapeXml10(this.deviceName));
		xml.append("</deviceName>");

		xml.append("<deviceApplicationDeviceName>");
		xml.append(this.deviceApplicationDeviceName);
		xml.append("</deviceApplicationDeviceName>");

		xml.append("<deviceUDID>");
		xml.append(this.deviceUDID);
		xml.append("</deviceUDID>");

		xml.append("<deviceModel>");
		xml.append(this.deviceModel);
		xml.append("</deviceModel>");

		xml.append("<deviceOSVersion>");
		xml.append(this.deviceOSVersion);
		xml.append("</deviceOSVersion>");

		xml.append("<deviceLPVersion>");
		xml.append(this.deviceLPVersion);
		xml.append("</deviceLPVersion>");

		xml.append("<isDevicePhone>");
		// The boolean is appended as the text true or false.
		xml.append(this.isDevicePhone);
		xml.append("</isDevicePhone>");

		xml.append("<deviceScreenSize>");
		xml.append(this.deviceScreenSize);
		xml.append("</deviceScreenSize>");

		xml.append("<deviceCurrentLongitude>");
		xml.append(this.deviceCurrentLongitude);
		xml.append("</deviceCurrentLongitude>");

		xml.append("<deviceCurrentLatitude>");
		xml.append(this.deviceCurrentLatitude);
		xml.append("</deviceCurrentLatitude>");

		xml.append("</objDeviceInfo>");

		return xml.toString();
	}
}
