/*
 * Wraps credentials and device info into the objGetNoticeBoardRequest XML that wsGetNoticeBoard
 * sends, with the credentials written before the device info.
 */
package com.gallerex.dharani.android.datalayer.NoticeBoard;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getNoticeBoardRequest {
	public clsCredentials objCredentials;
	public clsDeviceInfo objDeviceInfo;
	
	public getNoticeBoardRequest(clsCredentials objCredentials, clsDeviceInfo objDeviceInfo){
		this.objCredentials = objCredentials;
		this.objDeviceInfo = objDeviceInfo;
	}
	
	/**
	 * Both held objects must be non-null, since their getXml is called directly.
	 */
	public String getXML(){
		StringBuffer xml = new StringBuffer();
		xml.append("<objGetNoticeBoardRequest>");
		xml.append(this.objCredentials.getXml());
		xml.append(this.objDeviceInfo.getXml());
		xml.append("</objGetNoticeBoardRequest>");
		return xml.toString();
	}
}
