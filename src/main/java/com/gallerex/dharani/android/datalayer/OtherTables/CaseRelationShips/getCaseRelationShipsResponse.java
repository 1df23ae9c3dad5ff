/*
 * Turns the JSON reply of the case relationship web service into a list of clsCaseRelationShip
 * objects. The list is paired with the error record that wsGetCaseRelationShips has already parsed
 * from the same reply.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getCaseRelationShipsResponse
{
    public clsError clsError;
    /**
     * Stays null, not empty, when the JSON object is null or has no arrayOfCaseRelationShips
     * array, so callers must check for null.
     */
    private ArrayList<clsCaseRelationShip> arrayOfCaseRelationShips;

    public getCaseRelationShipsResponse(JSONObject objJsonObject,clsError clsError)
    {
        this.clsError = clsError;
        BLCommonOperations objBLCommonOperations = new BLCommonOperations();

        try
        {
            // the object is null when the web service call failed
            JSONArray jsArrayCaseRelationShip = objJsonObject == null ? null : objJsonObject.optJSONArray("arrayOfCaseRelationShips");
            if (jsArrayCaseRelationShip != null)
            {
                this.arrayOfCaseRelationShips = new ArrayList<clsCaseRelationShip>();
                // Each row gets id 0L so that insertion through the DAO assigns a fresh local key.
                // Timestamp strings are parsed by BLCommonOperations.convertStringToDate.
                for (int i = 0; i < jsArrayCaseRelationShip.length(); i++)
                {
                    JSONObject jsObjectCaseRelationShip = jsArrayCaseRelationShip.getJSONObject(i);
                    clsCaseRelationShip objCaseRelationShip = new clsCaseRelationShip(0L,jsObjectCaseRelationShip.getInt("caseRelationShipID"),jsObjectCaseRelationShip.getString("caseRelationshipDisplayText"),jsObjectCaseRelationShip.getInt("caseRelationShipType"),objBLCommonOperations.convertStringToDate(jsObjectCaseRelationShip.getString("caseRelationShipAddedTimestamp")),objBLCommonOperations.convertStringToDate(jsObjectCaseRelationShip.getString("caseRelationShipUpdatedTimestamp")));
                    this.arrayOfCaseRelationShips.add(objCaseRelationShip);
                }
            }
        }
        catch(JSONException e)
        {
            // A missing or mistyped field stops parsing at that element. Rows already added stay
            // in the list, so the list can be shorter than the JSON array.
            e.printStackTrace();
        }
    }

    public ArrayList<clsCaseRelationShip> getArrayOfCaseRelationShips() {
        return arrayOfCaseRelationShips;
    }


}
