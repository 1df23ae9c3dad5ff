/*
 * Runs the general record search against the web service method search and maps the JSON reply
 * into a searchResponse. The reply's objError is always parsed first. Only when its errorCode is 1
 * are the entries of searchRecordsArray, capped at 501, converted into PLclsCaseForTable rows.
 * Timeouts and all other exceptions are caught and turned into error responses, so callers always
 * receive a response object rather than an exception.
 */
package com.gallerex.dharani.android.datalayer.Search;

import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsSearch
{
    public searchResponse searchFromServer(searchRequest requst)
    {
        String response;
        searchResponse Response;
        clsError objError;
        ArrayList<PLclsCaseForTable> searchRecordsArray=null;

        JSONObject RootObjects;
        JSONObject ErrorObject;
        JSONArray jsonArray;
        try
        {

            String method="search";

            // The request's getRequestXml output is the payload sent to the search method.
            response = WebServiceCall.getResponseWithWSRequest(requst.getRequestXml(), method,false);
            RootObjects = new JSONObject(response);
            ErrorObject = RootObjects.getJSONObject("objError");
            objError = new clsError(ErrorObject.getInt("errorCode"), ErrorObject.getString("errorDescription"), ErrorObject.getBoolean("recordsComplete"));

            // An errorCode of 1 is the only value that leads to record parsing. Any other code
            // returns the server's error with a null list.
            if(objError.errorCode==1)
            {
                jsonArray = RootObjects.optJSONArray("searchRecordsArray");
                if(jsonArray!=null)
                {
                    if (jsonArray.length() > 0) {


                        // The whole raw array is written to the log at error level, and its size
                        // is printed to standard output, before any parsing starts.
                        Log.e("wsSearch", "seacr response text:" + jsonArray.toString());
                        System.out.println("search response size" + jsonArray.length());
                        searchRecordsArray = new ArrayList<PLclsCaseForTable>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The loop stops once index 501 is reached, so at most 501 rows come
                            // back. For example, 1200 entries yield rows for indices 0 to 500.
                            if (i == 501) {
                                break;
                            }
                            JSONObject Object = jsonArray.getJSONObject(i);


                            // The three IDs go through getInt and throw if missing. The display
                            // fields use optString, which gives an empty string when a key is
                            // absent.
                            PLclsCaseForTable cas = new PLclsCaseForTable(0, Object.getInt("searchRecordID"), Object.getInt("searchRecordDatasetID"), Object.getInt("searchRecordCaseID"), Object.optString("searchRecordDisplayTitle"), Object.optString("searchRecordDisplaySubTitle"), Object.optString("searchRecordDisplayText1"), Object.optString("searchRecordDisplayText2"), Object.optString("searchRecordDisplayText3"), Object.optString("searchRecordDisplayText4"), Object.optString("searchRecordDisplayText5"), Object.optString("recordDisplayText6"), Object.optString("recordDisplayText7"), Object.optString("searchRecordDisplayDate"), Object.optString("searchRecordDisplayBadge"));

                            searchRecordsArray.add(cas);

                        }

                    } else {
                        // An empty array is reported the same way as an absent one: as a null
                        // list.
                        searchRecordsArray = null;
                    }

                }
            }
            Response=new searchResponse(searchRecordsArray,objError);

        }
        catch (SocketTimeoutException es)
        {
            // A timeout becomes code 10000 with the localized timeout text. Rows parsed before the
            // timeout are kept in the response.
            objError=new clsError(10000, SharedVariables.globalContext.getString(R.string.timeout_error_msg), true);
            Response=new searchResponse(searchRecordsArray,objError);
            es.printStackTrace();
        }
        catch (Exception e)
        {
            // All other exceptions, including JSON parse errors, become code 0 with the
            // technical-problem text.
            objError=new clsError(0, SharedVariables.globalContext.getString(R.string.TechProblem), true);
            Response=new searchResponse(searchRecordsArray,objError);
            e.printStackTrace();
        }
        return Response;
    }
}
