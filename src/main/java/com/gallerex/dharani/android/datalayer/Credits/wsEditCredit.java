/*
 * Sends an editCredit request and wraps the reply's error block and creditUpdatedTimestamp in an
 * editCreditResponse. A null reply, a timeout (code 10000) or any other exception (code 0) returns
 * a locally built error with a null timestamp.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsEditCredit {

    public editCreditResponse editCredit(editCreditRequest objRequestDetails){
        editCreditResponse objeditCreditResponse = null;
        try {
            String strRtnDatas = WebServiceCall.getResponseWithWSRequest(objRequestDetails.getXml(), "editCredit", false);
            if(strRtnDatas != null){
                JSONObject objResp = new JSONObject(strRtnDatas);
                // getJSONObject throws when objError is missing, so that case goes to the generic
                // catch with code 0.
                JSONObject objError = objResp.getJSONObject("objError");

                clsError error = null;
                if(objError != null){
                    error = new clsError(objError.getInt("errorCode"), objError.getString("errorDescription"), objError.getBoolean("recordsComplete"));
                }
                // getString throws if creditUpdatedTimestamp is absent; the already-parsed server
                // error is then discarded and replaced by the code 0 error from the generic catch.
                objeditCreditResponse = new editCreditResponse(error, objResp.getString("creditUpdatedTimestamp"));
            } else{
                clsError error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
                objeditCreditResponse = new editCreditResponse(error, null);
            }
        } catch (SocketTimeoutException e) {
            clsError error = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objeditCreditResponse = new editCreditResponse(error, null);
            e.printStackTrace();
        } catch (Exception e) {
            clsError error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objeditCreditResponse = new editCreditResponse(error, null);
            e.printStackTrace();
        }
        return objeditCreditResponse;
    }

}
