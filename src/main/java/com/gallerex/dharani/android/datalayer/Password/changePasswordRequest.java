/*
 * Holds credentials and a new password and renders them as an XML fragment inside
 * objChangePasswordRequest. The credentials' own XML comes first, and the password is
 * entity-escaped so markup characters in it cannot break the element.
 */
package com.gallerex.dharani.android.datalayer.Password;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class changePasswordRequest {
	
	clsCredentials objCredentials;
	String newPassword;
	
	
	public changePasswordRequest(clsCredentials objCredentials1, String newPassword1) {
		objCredentials = objCredentials1;
		newPassword = newPassword1;
	}

	public String getXml() {
		return  "<objChangePasswordRequest>"+
				objCredentials.getXml()+
				"<newPassword>"+escapeXml(newPassword)+"</newPassword>"+
				"</objChangePasswordRequest>";
	}

	/**
	 * Replaces the five XML special characters with entities, e.g. a<b & c becomes a&lt;b &amp; c;
	 * null input returns null, which string concatenation in getXml writes as the text null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
