/*
 * Sends the case relationship request XML to the getCaseRelationShips web method, parses the
 * objError part of the JSON reply into clsError, and hands the whole reply to
 * getCaseRelationShipsResponse. When the call or parsing throws, it builds a response with a null
 * list and a locally made error instead. It also marks the shared sync state as stopped and
 * failed.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketException;

import org.json.JSONObject;

public class wsGetCaseRelationShips
{
    private final String SOAP_ACTION = "http://tempuri.org/getCaseRelationShips";

    public getCaseRelationShipsResponse getCaseRelationShips(getCaseRelationShipsRequest objGetCaseRelationShipsRequest)
    {
        getCaseRelationShipsResponse objGetCaseRelationShipsResponse = null;
        try
        {
            String strXml = objGetCaseRelationShipsRequest.getXml();
            String strResponseJson = WebServiceCall.getResponseWithWSRequest(strXml, "getCaseRelationShips", false);
            JSONObject objJsonObject = new JSONObject(strResponseJson);
            JSONObject jsonObjError;
            // getJSONObject throws when objError is absent, and that exception lands in the
            // generic catch below.
            jsonObjError = objJsonObject.getJSONObject("objError");
            clsError objError = new clsError(jsonObjError.getInt("errorCode"),jsonObjError.getString("errorDescription"),jsonObjError.getBoolean("recordsComplete"));
            objGetCaseRelationShipsResponse = new getCaseRelationShipsResponse(objJsonObject,objError);
        }
        catch(SocketException e)
        {
            // Network failures get error code 10000 and other exceptions get code 0, both with
            // recordsComplete true. This catch must stay before the Exception one, since Java
            // rejects a subclass catch placed after its superclass.
            clsError objError = new clsError(10000,SharedVariables.globalContext.getString(R.string.socket_exception),true);
            objGetCaseRelationShipsResponse = new getCaseRelationShipsResponse(null,objError);
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            e.printStackTrace();
        }
        catch(Exception e)
        {
            clsError objError = new clsError(0,SharedVariables.globalContext.getString(R.string.normal_exception),true);
            objGetCaseRelationShipsResponse = new getCaseRelationShipsResponse(null,objError);
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            e.printStackTrace();
        }
        return  objGetCaseRelationShipsResponse;
    }

}
