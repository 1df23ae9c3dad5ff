/*
 * Sends a memo update request to the server as XML and turns the JSON reply into an
 * updateMemoResponse. The reply's objError becomes a clsError, and only when its code is 1 or 2
 * are the returned memo IDs and their updated timestamps read into two parallel arrays. A socket
 * timeout yields error code 10000, and any other failure yields code 0. Each failure carries a
 * message from app resources and null arrays, so a response object is returned in place of an
 * exception.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateMemo {
	public wsUpdateMemo() {}

	public updateMemoResponse updateMemoToServer(updateMemoRequest getupdateMemoRequest) {
		updateMemoResponse objupdateMemoResponse = null;

		try {
			String webServiceResponseString = WebServiceCall.getResponseWithWSRequest(getupdateMemoRequest.getRequestXml(), "updateMemo", false);
			JSONObject obj = new JSONObject(webServiceResponseString);
			clsError objClsError = null;
			int[] memoID = null;
			String[] memoUpdatedTimestamp = null;

			// A reply without objError makes getJSONObject throw, which ends in the general catch
			// with code 0.
			JSONObject tmpObjError = obj.getJSONObject("objError");
			objClsError = new clsError(tmpObjError.getInt("errorCode"), tmpObjError.getString("errorDescription"), tmpObjError.getBoolean("recordsComplete"));
			
			if ((objClsError.errorCode == 1) || (objClsError.errorCode == 2)){
				JSONArray memoIDArray = obj.getJSONArray("memoIDsArray");
				
				if (memoIDArray!=null){
					memoID = new int[memoIDArray.length()];
					memoUpdatedTimestamp = new String[memoIDArray.length()];

					// Index i of memoID and of memoUpdatedTimestamp come from the same array
					// entry, so an entry with MemoID 7 at position 0 puts 7 at memoID[0] and its
					// timestamp at memoUpdatedTimestamp[0].
					for (int tmpMemoIDCount = 0; tmpMemoIDCount < memoIDArray.length(); tmpMemoIDCount++){
						memoID[tmpMemoIDCount] = memoIDArray.getJSONObject(tmpMemoIDCount).getInt("MemoID");
						memoUpdatedTimestamp[tmpMemoIDCount] = memoIDArray.getJSONObject(tmpMemoIDCount).getString("memoUpdatedTimestamp");
					}
				}
			}

			// For error codes other than 1 or 2, both arrays are passed as null, so callers must
			// check objError before reading them.
			objupdateMemoResponse = new updateMemoResponse(memoID, objClsError, memoUpdatedTimestamp);
		} catch (SocketTimeoutException tmpSocketException){
			clsError objClsError = new clsError(10000,
					SharedVariables.globalContext.getString(2131231060), true);
			objupdateMemoResponse = new updateMemoResponse(null, objClsError, null);
		} catch (Exception tmpException) {
			clsError objClsError = new clsError(0,
					SharedVariables.globalContext.getString(2131231242), true);
			objupdateMemoResponse = new updateMemoResponse(null, objClsError, null);
			tmpException.printStackTrace();
		}

		return objupdateMemoResponse;
	}
}
