/*
 * Sends a caseFileDownloadRequest's XML to the CaseFileDownload web service through WebServiceCall
 * and turns the JSON reply into a caseFileDownloadResponse holding a URL and a clsError. The
 * reply's objError decides the outcome, and only codes 1 and 2 read the URL field. A timeout
 * yields error code 10000 and any other exception yields code 0, each with a localized message
 * from the app's global context.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsCaseFileDownload {
    public caseFileDownloadResponse CaseFileDownload(caseFileDownloadRequest request)
    {
        caseFileDownloadResponse response = null;
        String xmlString = "";

        String URLString = null;

            xmlString = request.getXml();

            int intErrorCode;
            String strErrDesc;
            boolean boolRecords;

            try {
                String returnString = WebServiceCall.getResponseWithWSRequest(xmlString, "CaseFileDownload", true);
                JSONObject response_object = new JSONObject(returnString);

                    JSONObject error = response_object.getJSONObject("objError");

                    // getInt, getString and getBoolean throw JSONException if a key is missing or
                    // has the wrong type. That exception lands in the general catch and produces
                    // the unable-to-connect error.
                    intErrorCode = error.getInt("errorCode");
                    strErrDesc   = error.getString("errorDescription");
                    boolRecords  = error.getBoolean("recordsComplete");

                clsError errorclass;
                // Only success codes produce a response; other codes leave it null
                if(intErrorCode == 1 || intErrorCode == 2)
                {
                    URLString = response_object.getString("URL");
                    errorclass = new clsError(intErrorCode,strErrDesc,boolRecords);

                    response = new caseFileDownloadResponse(URLString,errorclass);

                }
            }

            catch (SocketTimeoutException e) {
                // Only the network call can time out, and it runs before the URL is read, so this
                // response always carries a null URL.
                response = new caseFileDownloadResponse(URLString,new clsError(10000,SharedVariables.globalContext.getString(R.string.errortextRequestTimedOut),true));
            } catch (Exception e) {
                response = new caseFileDownloadResponse(URLString,new clsError(0,SharedVariables.globalContext.getString(R.string.errortextUnableConnect),true));
                e.printStackTrace();
            }

       return response;
    }
}
