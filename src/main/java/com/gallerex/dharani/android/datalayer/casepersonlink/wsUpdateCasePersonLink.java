/*
 * Sends updated case-person links to the web service under "updateCasePersonLinkInfo" and maps the
 * JSON reply into an updateCasePersonsCasesLinkResponse. The parsing matches the add operation:
 * objError is always read, and only codes 1 and 2 lead to reading an array of link ID and
 * timestamp pairs into two parallel arrays. A timeout, a null reply and any other exception are
 * all returned as error codes (10000 or 0) with localized messages instead of being thrown. The
 * raw reply is also written to the Android log before it is parsed.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateCasePersonLink {

    /**
     * Results are returned the same way as in the add call. Index i of the ID array and the
     * timestamp array describe the same link, in the order the reply lists them.
     */
    public updateCasePersonsCasesLinkResponse updateCasePersonCasesLinkToServer(updateCasePersonCasesLinkRequest objUpdateCasePersonsCasesLinkRequest){
        updateCasePersonsCasesLinkResponse objUpdateCasePersonsCasesLinkResponse = null;
        String serverResultString = "";
        clsError objError;
        int[] casePersonCaseLinkIDnewly;
        String[] casePersonLinkUpdatedTimestamp ;
        try{
            serverResultString = WebServiceCall.getResponseWithWSRequest(objUpdateCasePersonsCasesLinkRequest.getXmlString(), "updateCasePersonLinkInfo", false);
            // Logs the raw reply at error level under this tag, including the text "null" when
            // nothing came back.
            Log.e("updatCasePernnLinkInfo","response:"+serverResultString);
            if(serverResultString != null){
                JSONObject jsonObject = new JSONObject(serverResultString);
                JSONObject jsclsError = jsonObject.getJSONObject("objError");
                objError = new clsError(jsclsError.getInt("errorCode"), jsclsError.getString("errorDescription"), jsclsError.getBoolean("recordsComplete"));
                casePersonCaseLinkIDnewly = null;
                casePersonLinkUpdatedTimestamp = null;
                // Any code other than 1 or 2 leaves both arrays null while keeping the server's
                // error text.
                if (objError.errorCode == 1 || objError.errorCode == 2){
                    // getJSONArray throws if the key is missing, which sends a code 1 or 2 reply
                    // without IDs to the generic catch as code 0.
                    JSONArray jsonArray = jsonObject.getJSONArray("objCasePersonLinkIDArray");
                    if(jsonArray != null){
                        // Both arrays are sized from the same JSON array so their indexes line up.
                        // Example: three entries give three IDs and three timestamps in reply
                        // order; zero entries give empty arrays.
                        casePersonCaseLinkIDnewly = new int[jsonArray.length()];
                        casePersonLinkUpdatedTimestamp = new String[jsonArray.length()];
                        for (int i=0;i<jsonArray.length(); i++) {
                            casePersonCaseLinkIDnewly[i] = (int) jsonArray.getJSONObject(i).getInt("casePersonCaseLinkID");
                            casePersonLinkUpdatedTimestamp[i] = jsonArray.getJSONObject(i).getString("casePersonLinkUpdatedTimestamp");
                        }
                    }
                }
                objUpdateCasePersonsCasesLinkResponse = new updateCasePersonsCasesLinkResponse(objError, casePersonCaseLinkIDnewly,casePersonLinkUpdatedTimestamp);
            }
            else {
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_exception),true);
                objUpdateCasePersonsCasesLinkResponse = new updateCasePersonsCasesLinkResponse(objError, null,null);
            }
        }
        catch (SocketTimeoutException e){
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.error_connection_time_out),true);
            objUpdateCasePersonsCasesLinkResponse = new updateCasePersonsCasesLinkResponse(objError, null,null);
        }
        catch(Exception e){
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error_exception),true);
            objUpdateCasePersonsCasesLinkResponse = new updateCasePersonsCasesLinkResponse(objError, null,null);
            e.printStackTrace();
        }
        return objUpdateCasePersonsCasesLinkResponse;
    }
}
