/*
 * Posts a getCaseTagsRequest's XML to the GetCaseTags operation and wraps the reply in a
 * getCaseTagsResponse. The case tag array is taken only when errorCode is 1, and any other code
 * keeps the server's error with a null array. A null reply gives code 0 without touching the
 * shared sync flags, whereas a timeout (code 10000) or any other exception (code 0) also sets
 * SharedVariables.syncInProgress to false and doesSyncFailed to true.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCaseTags {

        public getCaseTagsResponse getCaseTagsFromServer(getCaseTagsRequest objReq)
        {
            JSONArray caseTagsArray=null;
            getCaseTagsResponse objRes=null;

            try
            {
                String jsonString=WebServiceCall.getResponseWithWSRequest(objReq.getRequestXml(),"GetCaseTags",false);
                if(jsonString!=null)
                {
                    JSONObject jsonResponseOBJ= new JSONObject(jsonString);

                    JSONObject jsonOBJError = jsonResponseOBJ.getJSONObject("objError");
                    clsError objError = new clsError(jsonOBJError.getInt("errorCode"),jsonOBJError.getString("errorDescription"),jsonOBJError.getBoolean("recordsComplete"));

                    // 1: success
                    if(objError.errorCode==1)
                    {
                        // optJSONArray returns null when arrayOfCaseTags is missing or not an
                        // array, so a success reply without tags yields a null array rather than
                        // an exception.
                        caseTagsArray= jsonResponseOBJ.optJSONArray("arrayOfCaseTags");
                    }
                    objRes = new getCaseTagsResponse(objError, caseTagsArray);
                }
                else
                {
                    clsError  objError=new clsError(0, SharedVariables.globalContext.getString(R.string.ERROR_GENERIC_ERROR),true);
                    objRes=new getCaseTagsResponse(objError,caseTagsArray);
                }

            }
            catch(SocketTimeoutException sockTimeOutExp)
            {
                // Ends the running sync and marks it failed before reporting the timeout.
                SharedVariables.syncInProgress=false;
                SharedVariables.doesSyncFailed=true;
                sockTimeOutExp.printStackTrace();
                clsError  objError=new clsError(10000, SharedVariables.globalContext.getString(R.string.ERROR_NETWORK_TIMEOUT_ERROR),true);
                objRes=new getCaseTagsResponse(objError,caseTagsArray);
            }
            catch(Exception exp)
            {
                // Any other failure, including malformed JSON or a missing objError, ends the sync
                // the same way but reports code 0.
                SharedVariables.syncInProgress=false;
                SharedVariables.doesSyncFailed=true;
                exp.printStackTrace();
                clsError  objError=new clsError(0, SharedVariables.globalContext.getString(R.string.ERROR_GENERIC_ERROR),true);
                objRes=new getCaseTagsResponse(objError,caseTagsArray);
            }
            return objRes;
        }
    }
