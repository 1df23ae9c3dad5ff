/*
 * Asks the web service to confirm a case-person link under "getCasePersonLinkConfirmation" and
 * returns the error block together with the link as a raw JSONObject. Only codes 1 and 18 carry
 * the link object; any other code keeps the server's message with a null link. A timeout maps to
 * code 10000 and a parse or other exception to code 0, both with localized messages, so callers
 * branch on the code.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsGetCasePersonsLinkConfirmation {
    public getCasePersonLinkConfirmationResponse getCasePersonLinkConfirmation(getCasePersonLinkConfirmationRequest objgetCasePersonLinkConfirmationRequest){
        getCasePersonLinkConfirmationResponse objgetCasePersonLinkConfirmationResponse=null;
        String serverResultString = "";
        clsError objError;
        JSONObject objCasePersonLink=null;
        try{
            serverResultString = WebServiceCall.getResponseWithWSRequest(objgetCasePersonLinkConfirmationRequest.getRequestXml(), "getCasePersonLinkConfirmation", false);
            if(serverResultString != null){
                JSONObject jsonObject = new JSONObject(serverResultString);
                JSONObject jsclsError = jsonObject.getJSONObject("objError");
                objError = new clsError(jsclsError.getInt("errorCode"), jsclsError.getString("errorDescription"), jsclsError.getBoolean("recordsComplete"));
                // Codes 1 and 18 both carry the link. optJSONObject yields null when the key is
                // missing or holds something other than an object.
                if(objError.errorCode == 1 || objError.errorCode == 18){
                    BLCommonOperations objBLCommonOperations=new BLCommonOperations();
                    objCasePersonLink=jsonObject.optJSONObject("objCasePersonLink");
                }
                objgetCasePersonLinkConfirmationResponse = new getCasePersonLinkConfirmationResponse(objError,objCasePersonLink);
            }
        }
        catch (SocketTimeoutException e){
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.error_connection_time_out),true);
            // objCasePersonLink is null here if the failure happened before the link was read.
            objgetCasePersonLinkConfirmationResponse = new getCasePersonLinkConfirmationResponse(objError,objCasePersonLink);
        }
        catch(Exception e){
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_exception),true);
            objgetCasePersonLinkConfirmationResponse = new getCasePersonLinkConfirmationResponse(objError,objCasePersonLink);
            e.printStackTrace();
        }
        return objgetCasePersonLinkConfirmationResponse;
    }
}
