/*
 * Sends a batch of new case-person links to the web service and turns its JSON reply into an
 * addCasePersonsCasesLinkResponse. The request's XML goes out through WebServiceCall under the
 * operation name "addCasePersonLinkInfo". The reply's objError block is read first, and its code
 * alone decides whether link IDs and timestamps are parsed. No reply, a timeout and a parse
 * failure all become a response carrying a clsError instead of an exception, so callers branch on
 * the error code.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddCasePersonLink {
    /**
     * Builds a response in every path that reaches a catch or parses a reply. Codes 1 and 2 carry
     * data. A timeout maps to code 10000, and a null reply or any other exception maps to code 0;
     * both use a localized message and null arrays.
     */
    public addCasePersonsCasesLinkResponse addCasePersonCasesLinkToServer(addCasePersonsCasesLinkRequest objaddCasePersonsCasesLinkRequest){
        addCasePersonsCasesLinkResponse objCasePersonsCasesLinkResponse = null;
        String serverResultString = "";
        clsError objError;
        int[] casePersonCaseLinkIDnewly;
        String[] casePersonLinkUpdatedTimestamp ;
        try{
            serverResultString = WebServiceCall.getResponseWithWSRequest(objaddCasePersonsCasesLinkRequest.getXmlString(), "addCasePersonLinkInfo", false);
            if(serverResultString != null){
                JSONObject jsonObject = new JSONObject(serverResultString);
                JSONObject jsclsError = jsonObject.getJSONObject("objError");
                objError = new clsError(jsclsError.getInt("errorCode"), jsclsError.getString("errorDescription"), jsclsError.getBoolean("recordsComplete"));
                casePersonCaseLinkIDnewly = null;
                casePersonLinkUpdatedTimestamp = null;
                // Only codes 1 and 2 parse the ID list. Any other server code leaves both arrays
                // null but keeps the server's own error text.
                if (objError.errorCode == 1 || objError.errorCode == 2){
                    // getJSONArray throws when the key is absent, so a code 1 or 2 reply without
                    // this array ends in the generic catch and comes back as code 0.
                    JSONArray jsonArray = jsonObject.getJSONArray("objCasePersonLinkIDArray");
                    if(jsonArray != null){
                        // Both arrays take the JSON array's length, so index i in each refers to
                        // the same entry. An empty JSON array gives two empty arrays, not null.
                        // Example: two entries yield IDs [a, b] and timestamps [ta, tb] in reply
                        // order.
                        casePersonCaseLinkIDnewly = new int[jsonArray.length()];
                        casePersonLinkUpdatedTimestamp = new String[jsonArray.length()];
                        for (int i=0;i<jsonArray.length(); i++) {
                            casePersonCaseLinkIDnewly[i] = (int) jsonArray.getJSONObject(i).getInt("casePersonCaseLinkID");
                            casePersonLinkUpdatedTimestamp[i] = jsonArray.getJSONObject(i).getString("casePersonLinkUpdatedTimestamp");
                        }
                    }
                }
                objCasePersonsCasesLinkResponse = new addCasePersonsCasesLinkResponse(objError, casePersonCaseLinkIDnewly,casePersonLinkUpdatedTimestamp);
            }
            else {
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_exception),true);
                objCasePersonsCasesLinkResponse = new addCasePersonsCasesLinkResponse(objError, null,null);
            }
        }
        catch (SocketTimeoutException e){
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.error_connection_time_out),true);
            objCasePersonsCasesLinkResponse = new addCasePersonsCasesLinkResponse(objError, null,null);
        }
        catch(Exception e){
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_exception),true);
            objCasePersonsCasesLinkResponse = new addCasePersonsCasesLinkResponse(objError, null,null);
            e.printStackTrace();
        }
        return objCasePersonsCasesLinkResponse;
    }
}
