/*
 * Asks the default service for its date and time and turns the reply into a getDateTimeResp. The
 * request XML goes through WebServiceCall. The result's objError object and serverDatetime string
 * are then read from the returned JSON. Failures are caught and returned as a response with an
 * error object and a null date, so every path returns an object.
 */
package com.gallerex.dharani.android.datalayer;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsGetDateTime {

    public getDateTimeResp getDateTime(getDateTimeRequest pDateTimeRequest){
        getDateTimeResp objGetDateTimeResp = null;
        try{
            String responseStr = WebServiceCall.getResponseWithWSRequest(pDateTimeRequest.getRequestXml(),"getDateTime",false);
            JSONObject jObject = new JSONObject(responseStr);

            // get the error object
            JSONObject jObjErro = jObject.getJSONObject("objError");
            // getInt, getString and getBoolean throw when a key is missing or has the wrong type.
            // The generic catch below handles that.
            clsError objError = new clsError(jObjErro.getInt("errorCode"),jObjErro.getString("errorDescription"),jObjErro.getBoolean("recordsComplete"));

            // get the server date time
            String serverDate = jObject.getString("serverDatetime");

            // creating the final object
            objGetDateTimeResp = new getDateTimeResp(objError,serverDate);
        }catch(SocketTimeoutException exception){
            // A timeout gives error code 10000 and the web-service error message, with
            // recordsComplete set to true.
            clsError objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.webServiceCallErrorMsg),true);
            objGetDateTimeResp = new getDateTimeResp(objError,null);
            exception.printStackTrace();
        } catch(Exception exception){
            // Any other failure gives error code 0 and the common error message. For example, a
            // reply without "serverDatetime" ends here with a null date.
            clsError objError = new clsError(0, SharedVariables.globalContext.getString(R.string.commonErrorMsgForToast),true);
            objGetDateTimeResp = new getDateTimeResp(objError,null);
            exception.printStackTrace();
        }

        return  objGetDateTimeResp;
    }



}
