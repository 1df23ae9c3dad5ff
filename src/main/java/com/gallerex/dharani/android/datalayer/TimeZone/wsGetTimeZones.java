/*
 * Posts the time zone request XML and parses the JSON reply into an optional clsError and an
 * optional list of clsTimeZone. Unlike the template calls, either part can be null in the returned
 * clsgetTimeZoneResponse. On any failure it also marks the shared sync state as stopped and
 * failed, and keeps whatever error and partial list were parsed before the failure.
 */
package com.gallerex.dharani.android.datalayer.TimeZone;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetTimeZones
{

    public clsgetTimeZoneResponse getTimeZonesFromServer(clsgetTimeZoneRequest objRequest)
    {

        // Declared outside the try so the catch blocks can reuse an error or partial list parsed
        // before the failure.
        clsError objClsError = null;
        ArrayList<clsTimeZone> arrClsTimeZones = null;
        clsgetTimeZoneResponse objClsgetTimeZoneResponse;
        try
        {
            String responseReturn = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXML(), "getTimeZones", false);

            JSONObject jsonRootObject, jsonObjError;
            jsonRootObject = new JSONObject(responseReturn);

            // optJSONObject tolerates a missing objError, in which case objClsError stays null on
            // success.
            jsonObjError = jsonRootObject.optJSONObject("objError");
            if (jsonObjError != null)
            {
                objClsError = new clsError(jsonObjError.getInt("errorCode"), jsonObjError.getString("errorDescription"), jsonObjError.getBoolean("recordsComplete"));

            }


            JSONArray jsonTimeZoneArray = jsonRootObject.optJSONArray("timeZoneArray");

            if (jsonTimeZoneArray != null)
            {
                // The list exists only when timeZoneArray is present, so an empty array gives an
                // empty list and a missing one gives null.
                arrClsTimeZones = new ArrayList<clsTimeZone>();
                for (int i = 0; i < jsonTimeZoneArray.length(); i++)
                {
                    JSONObject jsonObjClsTimeZone = jsonTimeZoneArray.optJSONObject(i);
                    if (jsonObjClsTimeZone != null)
                    {

                        // Every listed key is required: one missing field throws and skips the
                        // rest, and the catch returns the entries added so far.
                        clsTimeZone objClsTimeZone = new clsTimeZone(jsonObjClsTimeZone.getInt("timeZoneID"),
                                jsonObjClsTimeZone.getString("timeZoneShortForm"),
                                jsonObjClsTimeZone.getString("timeZoneDisplayText"),
                                jsonObjClsTimeZone.getString("timeZoneMobileName"),
                                jsonObjClsTimeZone.getString("timeZoneMinutes"),
                                jsonObjClsTimeZone.getString("timeZoneAddedTimestamp"),
                                jsonObjClsTimeZone.getString("timeZoneUpdatedTimestamp"),
                                jsonObjClsTimeZone.getInt("dayLightSavingOffset"));
                        arrClsTimeZones.add(objClsTimeZone);
                    }

                }

            }

            objClsgetTimeZoneResponse = new clsgetTimeZoneResponse(objClsError, arrClsTimeZones);

        }
        catch (SocketTimeoutException se)
        {
            // A server error parsed before the timeout is kept instead of code 10000.
            if (objClsError == null)
            {
                objClsError = new clsError(10000, SharedVariables.globalContext.getString(R.string.SocketTimeoutException), true);
            }

            objClsgetTimeZoneResponse = new clsgetTimeZoneResponse(objClsError, arrClsTimeZones);
            SharedVariables.syncInProgress=false;
            SharedVariables.doesSyncFailed = true;
        }
        catch (Exception e)
        {
            // The sync flags are reset only on failure; the success path leaves them unchanged.
            SharedVariables.syncInProgress=false;
            SharedVariables.doesSyncFailed = true;
            if (objClsError == null)
            {
                objClsError = new clsError(0, SharedVariables.globalContext.getString(R.string.App_Error_Got_Trapped), true);
            }

            objClsgetTimeZoneResponse = new clsgetTimeZoneResponse(objClsError, arrClsTimeZones);
            e.printStackTrace();
        }
        return objClsgetTimeZoneResponse;


    }
}
