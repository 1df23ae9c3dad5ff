/*
 * Posts an addCaseTagsRequest's XML to the AddCaseTags web service operation and turns the JSON
 * reply into an addCaseTagsResponse. The reply's objError is always copied across. IDs and
 * timestamps are extracted only for codes 1 and 2. A null reply gives code 0 with the generic
 * error text, a socket timeout gives code 10000, and any other exception gives code 0. Each path
 * through the try and catch blocks assigns the response.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddCaseTags {

    public addCaseTagsResponse addCaseTagToServer(addCaseTagsRequest objReq)
    {
        addCaseTagsResponse objRes=null;

        try
        {
            String jsonString=WebServiceCall.getResponseWithWSRequest(objReq.getRequestXml(),"AddCaseTags",false);
            int[] caseTagIDsArray=null;
            clsError objError =null;
            String[] caseTagUpdatedTimestamp=null;

            if(jsonString!=null)
            {
                JSONObject jsonResponseOBJ= new JSONObject(jsonString);
                JSONArray caseTagIDsValuesArray=null;

                JSONObject jsonOBJError = jsonResponseOBJ.getJSONObject("objError");
                // getJSONObject and the typed getters throw JSONException when a key is missing,
                // which drops into the generic catch with code 0.
                objError = new clsError(jsonOBJError.getInt("errorCode"),jsonOBJError.getString("errorDescription"),jsonOBJError.getBoolean("recordsComplete"));

                // 1: success, 2: success with duplicate insertion
                if(objError.errorCode==1||objError.errorCode==2)
                {
                    // getJSONArray throws rather than returning null when arrayOfCaseTagIDs is
                    // absent, so a success reply without it ends in the generic error.
                    caseTagIDsValuesArray= jsonResponseOBJ.getJSONArray("arrayOfCaseTagIDs");

                    if(caseTagIDsValuesArray!=null)
                    {
                        // Both arrays take the server's length, and element i of each comes from
                        // the same JSON object, keeping IDs and timestamps paired.
                        caseTagIDsArray=new int[caseTagIDsValuesArray.length()];
                        caseTagUpdatedTimestamp=new String[caseTagIDsValuesArray.length()];
                        for(int i=0;i<caseTagIDsValuesArray.length();i++)
                        {
                            caseTagIDsArray[i]=caseTagIDsValuesArray.getJSONObject(i).getInt("caseTagID");
                            caseTagUpdatedTimestamp[i]=caseTagIDsValuesArray.getJSONObject(i).getString("caseTagUpdatedTimestamp");
                        }
                    }
                }
                // For codes other than 1 and 2, the server's error is kept but both arrays stay
                // null.
                objRes = new addCaseTagsResponse(caseTagIDsArray, objError,caseTagUpdatedTimestamp);
            }
            else
            {
                objError=new clsError(0, SharedVariables.globalContext.getString(R.string.ERROR_GENERIC_ERROR),true);
                objRes=new addCaseTagsResponse(caseTagIDsArray,objError,caseTagUpdatedTimestamp);
            }

        }
        catch(SocketTimeoutException sockTimeOutExp)
        {
            // 10000 marks a network timeout so callers can tell it apart from the generic failure
            // code 0.
            clsError objErr=new clsError(10000, SharedVariables.globalContext.getString(R.string.ERROR_NETWORK_TIMEOUT_ERROR),true);
            objRes=new addCaseTagsResponse(null,objErr,null);
        }
        catch(Exception exp)
        {
            clsError objErr=new clsError(0, SharedVariables.globalContext.getString(R.string.ERROR_GENERIC_ERROR),true);
            objRes=new addCaseTagsResponse(null,objErr,null);
            exp.printStackTrace();
        }
        return objRes;
    }
}
