/*
 * Sends a client search request through WebServiceCall under the method name clientSearch and
 * turns the JSON reply into a searchClientResponse. The objError object is read first, then up to
 * 501 entries of searchRecordsArray become PLclsCaseForTable rows. Failures do not propagate: a
 * socket timeout and every other exception are each turned into an error response.
 */
package com.gallerex.dharani.android.datalayer.Search.MyClientSearch;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsClientSearch {
    public searchClientResponse searchClientFromServer(searchClientRequst requst) {
        String response;
        searchClientResponse Response;
        clsError objError;
        ArrayList<PLclsCaseForTable> searchRecordsArray = null;

        JSONObject RootObjects;
        JSONObject ErrorObject;
        JSONArray jsonArray;
        JSONObject Object;

        try {

            String method = "clientSearch";

            // The request XML is sent under the method name clientSearch. The reply is expected to
            // be JSON text with an objError object at its root.
            response = WebServiceCall.getResponseWithWSRequest(requst.getXmlStr(), method, false);
            RootObjects = new JSONObject(response);
            ErrorObject = RootObjects.getJSONObject("objError");
            objError = new clsError(ErrorObject.getInt("errorCode"), ErrorObject.getString("errorDescription"), ErrorObject.getBoolean("recordsComplete"));

            //if search recored array object has data
            jsonArray = RootObjects.optJSONArray("searchRecordsArray");
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {

                    searchRecordsArray = new ArrayList<PLclsCaseForTable>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // At most 501 records are kept, at indices 0 through 500. For example, a
                        // reply with 800 entries yields a list of 501 rows.
                        if (i == 501) {
                            break;
                        }
                        Object = jsonArray.getJSONObject(i);
                        // getInt throws on a missing ID key, which sends control to the generic
                        // catch. optString returns an empty string for absent text keys. The keys
                        // are read exactly as spelled here.
                        PLclsCaseForTable cas = new PLclsCaseForTable(0, Object.getInt("searchRecordID"), Object.getInt("searchRecordDatasetID"), Object.getInt("searchRecordCaseID"), Object.optString("searchRecordDisplayTitle"), Object.optString("searchRecordDisplaySubTitle"), Object.optString("searchRecordDisplayText1"), Object.optString("searchRecordDisplayText2"), Object.optString("searchRecordDisplayText3"), Object.optString("searchRecordDisplayText4"), Object.optString("searchRecordDisplayText5"), Object.optString("recordDisplayText6"), Object.optString("recordDisplayText7"), Object.optString("searchRecordDisplayDate"), Object.optString("searchRecordDisplayBadge"));
                        searchRecordsArray.add(cas);
                    }
                }
            }
            Response = new searchClientResponse(objError, searchRecordsArray);

        } catch (SocketTimeoutException es) {
            // A timeout is reported with code 10000 and the localized timeout message. If the
            // failure happened mid-loop, the rows already parsed are still passed along.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.timeout_error_msg), true);
            Response = new searchClientResponse(objError, searchRecordsArray);
            es.printStackTrace();
        } catch (Exception e) {
            // Any other failure, such as malformed JSON or a missing key, is reported as code 0
            // with the generic technical-problem message.
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.TechProblem), true);
            Response = new searchClientResponse(objError, searchRecordsArray);
            e.printStackTrace();
        }
        return Response;
    }
}
