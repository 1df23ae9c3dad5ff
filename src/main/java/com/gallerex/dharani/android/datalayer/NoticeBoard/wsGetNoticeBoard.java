/*
 * Sends a getNoticeBoard request and builds a getNoticeBoardResponse from the JSON reply. Here
 * objError and objNoticeBoard are both optional: each is parsed only if present, so a reply can
 * carry an error, a notice, both or neither. The error and notice are held in locals declared
 * outside the try block, so the catch blocks can still return whatever was already parsed when a
 * later step throws. A timeout maps to code 10000 and other failures to code 0.
 */
package com.gallerex.dharani.android.datalayer.NoticeBoard;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsGetNoticeBoard {
	public wsGetNoticeBoard() {}

	public getNoticeBoardResponse getNoticeBoard(getNoticeBoardRequest request){
		getNoticeBoardResponse objNoticeBoardResponse = null;
		clsError objClsError = null;
		clsNoticeBoard objClsNoticeBoard = null;
		try{
			String webServiceResponseString = WebServiceCall.getResponseWithWSRequest(request.getXML(), "getNoticeBoard", false);

			// A reply that is not valid JSON throws from this constructor and reaches the general
			// catch with code 0.
			JSONObject jsonObject = new JSONObject(webServiceResponseString);

			if (jsonObject!=null) {
				JSONObject jsonErrorObject = jsonObject.optJSONObject("objError");
				if (jsonErrorObject!=null){
					System.out.println("Error Code : "+jsonErrorObject.getInt("errorCode"));
					System.out.println("Error Description : "+jsonErrorObject.getString("errorDescription"));
					System.out.println("Records Complete : "+jsonErrorObject.getBoolean("recordsComplete"));
					// optJSONObject gives null for a missing key, but once objError is present
					// each of its three fields is required, and a missing one throws.
					objClsError = new clsError(jsonErrorObject.getInt("errorCode"), jsonErrorObject.getString("errorDescription"),jsonErrorObject.getBoolean("recordsComplete"));
				}

				JSONObject noticeBoardJsonObject = jsonObject.optJSONObject("objNoticeBoard");

				if (noticeBoardJsonObject!=null){
					// All five fields must be present. getString throws on any missing one, which
					// leaves objClsNoticeBoard null while an error already parsed is kept.
					objClsNoticeBoard = new clsNoticeBoard(noticeBoardJsonObject.getString("noticeBoardMessage"),
															noticeBoardJsonObject.getString("noticeBoardImageURL"),
															noticeBoardJsonObject.getString("noticeBoardLinkURL"),
															noticeBoardJsonObject.getString("noticeBoardAcceptBtnName"),
															noticeBoardJsonObject.getString("noticeBoardDeclineBtnName"));
					
					//Testing
					System.out.println("noticeBoardJsonObject.getNoticeBoardAcceptBtnName()" + noticeBoardJsonObject.getString("noticeBoardAcceptBtnName"));
					System.out.println("noticeBoardJsonObject.getNoticeBoardDeclineBtnName()" + noticeBoardJsonObject.getString("noticeBoardDeclineBtnName"));
					System.out.println("objClsNoticeBoard.getNoticeBoardAcceptBtnName()" + objClsNoticeBoard.getNoticeBoardAcceptBtnName());
					System.out.println("objClsNoticeBoard.getNoticeBoardDeclineBtnName()" + objClsNoticeBoard.getNoticeBoardDeclineBtnName());
					
				}
			}
			// This line is reached even when neither key is present, which gives a response with
			// both fields null.
			objNoticeBoardResponse = new getNoticeBoardResponse(objClsError, objClsNoticeBoard);
		} catch (SocketTimeoutException tmpSocketException){
			tmpSocketException.printStackTrace();
			// Keep an error already parsed from the response, otherwise report the timeout
			if (objClsError==null){
				objClsError = new clsError(10000,
						SharedVariables.globalContext.getString(2131231060), true);
			}
			objNoticeBoardResponse = new getNoticeBoardResponse(objClsError, objClsNoticeBoard);
		} catch (Exception e){
			e.printStackTrace();
			if (objClsError==null){
				objClsError = new clsError(0,
						SharedVariables.globalContext.getString(2131231242), true);
			}
			// If the failure came from the notice board fields, objClsNoticeBoard is still null
			// here, while a parsed objError is returned as it is.
			objNoticeBoardResponse = new getNoticeBoardResponse(objClsError, objClsNoticeBoard);
		}
		
		return objNoticeBoardResponse;
	}
}
