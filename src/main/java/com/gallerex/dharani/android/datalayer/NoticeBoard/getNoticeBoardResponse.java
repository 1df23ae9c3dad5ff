/*
 * Pairs the error status with the notice board parsed from a getNoticeBoard reply. Either field
 * may be null.
 */
package com.gallerex.dharani.android.datalayer.NoticeBoard;

import com.gallerex.dharani.android.datalayer.clsError;

public class getNoticeBoardResponse {
	public clsError objError;
	public clsNoticeBoard objNoticeBoard;
	
	public getNoticeBoardResponse(){}
	
	public getNoticeBoardResponse(clsError objError, clsNoticeBoard objNoticeBoard){
		this.objError = objError;
		this.objNoticeBoard = objNoticeBoard;
	}
}
