/*
 * Calls the getServiceTypes web service method with a getServiceTypesRequest and builds a
 * getServiceTypesResponse from the JSON reply. objError is parsed first. Only when errorCode is 1
 * is each entry of arrayOfServiceTypes turned into a clsServiceTypes, with its timestamp strings
 * converted by BLCommonOperations. Timeouts and other exceptions are caught and returned as error
 * responses.
 */
package com.gallerex.dharani.android.datalayer.ServiceTypes;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetServiceTypes {


    public getServiceTypesResponse getServiceTypes(getServiceTypesRequest requst) {
        String response;
        getServiceTypesResponse Response;
        clsError objError;
        ArrayList<clsServiceTypes> arrayOfServiceTypes = null;

        JSONObject RootObjects;
        JSONObject ErrorObject;
        JSONArray jsonArray;
        JSONObject Object;

        try {

            String method = "getServiceTypes";


            response = WebServiceCall.getResponseWithWSRequest(requst.getXml(), method, false);
            RootObjects = new JSONObject(response);
            ErrorObject = RootObjects.getJSONObject("objError");
            objError = new clsError(ErrorObject.getInt("errorCode"), ErrorObject.getString("errorDescription"), ErrorObject.getBoolean("recordsComplete"));

            // Any errorCode other than 1 returns the server's error together with a null list.
            if (objError.errorCode == 1) {
                BLCommonOperations blCommonOperations=new BLCommonOperations();

                jsonArray = RootObjects.optJSONArray("arrayOfServiceTypes");
                if (jsonArray != null) {
                    // Both a missing array and an empty one leave the list null. Unlike the search
                    // parsers, this loop keeps every entry with no cap.
                    if (jsonArray.length() > 0) {
                        arrayOfServiceTypes= new ArrayList<clsServiceTypes>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object = jsonArray.getJSONObject(i);
                            // Every entity gets id 0L rather than a local row id. Every key is
                            // read with a throwing getter, so a missing field or a failed date
                            // conversion ends in the generic catch.
                            clsServiceTypes clsServiceTypes=new clsServiceTypes(0L,Object.getInt("serviceTypeID"),Object.getString("serviceTypeName"),Object.getBoolean("isServiceDeleted"),blCommonOperations.convertStringToDate(Object.getString("serviceAddedTimestamp")),blCommonOperations.convertStringToDate(Object.getString("serviceUpdatedTimestamp")));
                            arrayOfServiceTypes.add(clsServiceTypes);
                        }
                    }
                }
            }
            Response = new getServiceTypesResponse(objError, arrayOfServiceTypes);

        } catch (SocketTimeoutException es) {
            es.printStackTrace();
            // A timeout is reported as code 10000 with the localized timeout message. Any entries
            // parsed before it remain in the list.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.timeout_error_msg), true);
            Response = new getServiceTypesResponse(objError, arrayOfServiceTypes);

        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure becomes code 0 with the technical-problem message.
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.TechProblem), true);
            Response = new getServiceTypesResponse(objError, arrayOfServiceTypes);

        }
        return Response;
    }


}
