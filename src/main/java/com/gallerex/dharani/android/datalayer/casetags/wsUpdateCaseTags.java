/*
 * Posts an updateCaseTagsRequest's XML to the UpdateCaseTags web service operation and converts
 * the JSON reply into an updateCaseTagsResponse. The server's objError is always copied across.
 * Assigned IDs and updated timestamps are extracted only for codes 1 and 2. A null reply gives
 * code 0 with the generic error text, a socket timeout gives code 10000, and any other exception
 * gives code 0. Each path through the try and catch blocks assigns the response.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateCaseTags {

    public updateCaseTagsResponse updateCaseTagsToServer(updateCaseTagsRequest objReq)
    {
        updateCaseTagsResponse objRes=null;

        try
        {
            String jsonString=WebServiceCall.getResponseWithWSRequest(objReq.getRequestXml(),"UpdateCaseTags",false);
            int[] caseTagIDsArray=null;
            clsError objError =null;
            String[] caseTagUpdatedTimestamp=null;

            if(jsonString!=null)
            {
                JSONObject jsonResponseOBJ= new JSONObject(jsonString);
                JSONArray caseTagIDsValuesArray=null;

                JSONObject jsonOBJError = jsonResponseOBJ.getJSONObject("objError");
                // A missing objError or field throws JSONException here, which the generic catch
                // turns into code 0.
                objError = new clsError(jsonOBJError.getInt("errorCode"),jsonOBJError.getString("errorDescription"),jsonOBJError.getBoolean("recordsComplete"));

                // 1: success, 2: success with duplicate insertion
                if(objError.errorCode==1||objError.errorCode==2)
                {
                    // getJSONArray throws when arrayOfCaseTagIDs is absent, so a success reply
                    // without it is reported as the generic error.
                    caseTagIDsValuesArray= jsonResponseOBJ.getJSONArray("arrayOfCaseTagIDs");

                    if(caseTagIDsValuesArray!=null)
                    {
                        // Both arrays are sized to the server's list, and index i of each is read
                        // from the same JSON object so the IDs and timestamps stay paired.
                        caseTagIDsArray=new int[caseTagIDsValuesArray.length()];
                        caseTagUpdatedTimestamp=new String[caseTagIDsValuesArray.length()];
                        for(int i=0;i<caseTagIDsValuesArray.length();i++)
                        {
                            caseTagIDsArray[i]=caseTagIDsValuesArray.getJSONObject(i).getInt("caseTagID");
                            caseTagUpdatedTimestamp[i]=caseTagIDsValuesArray.getJSONObject(i).getString("caseTagUpdatedTimestamp");
                        }
                    }
                }
                // For codes other than 1 and 2, the server's error is returned with both arrays
                // null.
                objRes = new updateCaseTagsResponse(caseTagIDsArray, objError,caseTagUpdatedTimestamp);
            }
            else
            {
                objError=new clsError(0, SharedVariables.globalContext.getString(R.string.ERROR_GENERIC_ERROR),true);
                objRes=new updateCaseTagsResponse(caseTagIDsArray,objError,caseTagUpdatedTimestamp);
            }

        }
        catch(SocketTimeoutException sockTimeOutExp)
        {
            // Code 10000 separates a network timeout from the generic failure code 0.
            clsError objErr=new clsError(10000, SharedVariables.globalContext.getString(R.string.ERROR_NETWORK_TIMEOUT_ERROR),true);
            objRes=new updateCaseTagsResponse(null,objErr,null);
        }
        catch(Exception exp)
        {
            clsError objErr=new clsError(0, SharedVariables.globalContext.getString(R.string.ERROR_GENERIC_ERROR),true);
            objRes=new updateCaseTagsResponse(null,objErr,null);
            exp.printStackTrace();
        }
        return objRes;
    }
}
