/*
 * Fetches case-person link records from the web service under the "getCasePersonLinkInfo"
 * operation and wraps them, unparsed, in a getCasePersonsCasesLinkResponse. The objError block is
 * read from every reply, but the link array is taken only when the code is 1. It is handed on as a
 * raw JSONArray for the caller to interpret. Failures are not thrown: a timeout becomes code
 * 10000, and a null reply or any other exception becomes code 0, each with a localized message.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Web Service class to get the list of case person links from the server
 */

public class wsGetCasePersonsCasesLink {
    public getCasePersonsCasesLinkResponse getCasePersonsCasesLinkFromServer(getCasePersonsCasesLinkRequest objCasePersonsCasesLinkRequest){
        getCasePersonsCasesLinkResponse objgetCasePersonsCasesLinkResponse=null;
        String serverResultString = "";
        clsError objError;
        JSONArray objCasePersonLinkArray=null;
        try{
            serverResultString = WebServiceCall.getResponseWithWSRequest(objCasePersonsCasesLinkRequest.getRequestXml(), "getCasePersonLinkInfo", false);
            if(serverResultString != null){
                JSONObject jsonObject = new JSONObject(serverResultString);
                JSONObject jsclsError = jsonObject.getJSONObject("objError");
                objError = new clsError(jsclsError.getInt("errorCode"), jsclsError.getString("errorDescription"), jsclsError.getBoolean("recordsComplete"));
                // Only code 1 carries links. optJSONArray returns null instead of throwing when
                // the key is missing or not an array, so the response can hold null even on
                // success.
                if(objError.errorCode == 1){
                    objCasePersonLinkArray = jsonObject.optJSONArray("objCasePersonLinkArray");
                }
                objgetCasePersonsCasesLinkResponse = new getCasePersonsCasesLinkResponse(objCasePersonLinkArray,objError);
            }
            else {
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_exception),true);
                objgetCasePersonsCasesLinkResponse = new getCasePersonsCasesLinkResponse(null,objError);
            }
        }
        catch (SocketTimeoutException e){
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.error_connection_time_out),true);
            // Passes on whatever array had been read before the failure. It is null if the service
            // call or the error parsing failed.
            objgetCasePersonsCasesLinkResponse = new getCasePersonsCasesLinkResponse(objCasePersonLinkArray,objError);
        }
        catch(Exception e){
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_exception),true);
            objgetCasePersonsCasesLinkResponse = new getCasePersonsCasesLinkResponse(objCasePersonLinkArray,objError);
            e.printStackTrace();
        }
        return objgetCasePersonsCasesLinkResponse;
    }
}
