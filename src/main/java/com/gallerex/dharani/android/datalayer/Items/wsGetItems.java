/*
 * Fetches items from the web service through the "getItems" operation and turns the JSON reply
 * into a getItemsResponse holding a list of clsItems. The item array is read only when errorCode
 * is 1. Numeric fields arrive as strings and go through Double.parseDouble, and both timestamps
 * are converted with BLCommonOperations.convertStringToDate. On a timeout (code 10000) or any
 * other exception (code 0), the method also sets the shared sync flags: syncInProgress becomes
 * false and doesSyncFailed becomes true.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetItems
{
	public wsGetItems()
	{

	}
	
	public getItemsResponse getItems(getItemsRequest getItemsRequestObj)
	{
		getItemsResponse objGetItemsResponse=null;
		clsError objError=null;
		ArrayList<clsItems> itemsArray=null;
		BLCommonOperations objBLCommonOperations;
		
		try
		{
			String strJsonResponse;
			strJsonResponse=null;
			strJsonResponse=WebServiceCall.getResponseWithWSRequest(getItemsRequestObj.getXml(), "getItems", false);
			
			JSONObject jObj = new JSONObject(strJsonResponse);

			JSONObject jobjError=jObj.getJSONObject("objError");
			objError=new clsError
					(
							jobjError.getInt("errorCode")
							, jobjError.getString("errorDescription")
							, jobjError.getBoolean("recordsComplete")
					);
			
			if(objError.errorCode==1)
			{
				objBLCommonOperations=new BLCommonOperations();
				// optJSONArray returns null instead of throwing when the key is absent. A reply
				// without itemsArray, or with an empty one, therefore gives a null list rather
				// than an error.
				JSONArray arr = jObj.optJSONArray("itemsArray");
				if((arr!=null) && (arr.length()>0))
				{
					itemsArray=new ArrayList<clsItems>();
					for(int i=0;i<arr.length();i++){
						JSONObject jObjItems = arr.getJSONObject(i);
						// Every item gets 0 as its first argument and false before the two
						// timestamps, whatever the reply holds. A non-numeric cost, quantity or
						// tax string throws NumberFormatException, which the generic catch turns
						// into code 0.
						itemsArray.add
						(
								new clsItems
								(
										(long)0,
										jObjItems.getInt("itemID"),
										jObjItems.getInt("itemServiceTypeID"),
										jObjItems.getString("itemName"),
										jObjItems.getString("itemDescription"),
										Double.parseDouble(jObjItems.getString("itemUnitCost")),
										Double.parseDouble(jObjItems.getString("itemDefaultQuantity")),
										jObjItems.getString("itemTaxName1"),
										Double.parseDouble(jObjItems.getString("itemTaxPercent1")),
										jObjItems.getString("itemTaxName2"),
										Double.parseDouble(jObjItems.getString("itemTaxPercent2")),
										jObjItems.getBoolean("isItemDeleted"),
										false,
										objBLCommonOperations.convertStringToDate(jObjItems.getString("itemAddedTimestamp")),
										objBLCommonOperations.convertStringToDate(jObjItems.getString("itemUpdatedTimestamp"))
								)
						);
					}
				}
			}
			objGetItemsResponse=new getItemsResponse
					(
							objError,
							itemsArray
					);
		}
		catch (SocketTimeoutException timeout) 
		{ 
			// itemsArray is created before the loop, so if parsing fails partway, the catch blocks
			// pass on the items already added.
			SharedVariables.syncInProgress=false;
			SharedVariables.doesSyncFailed=true;
			timeout.printStackTrace(); 
			objError=new clsError
					(
							10000,
							SharedVariables.globalContext.getString(R.string.thread_timeout_err_desc),
							true
					);
			
			objGetItemsResponse=new getItemsResponse
					(
							objError,
							itemsArray
					);

		} 
		catch (Exception err) 
		{ 
			SharedVariables.syncInProgress=false;
			SharedVariables.doesSyncFailed=true;
			err.printStackTrace();
			objError=new clsError
					(
							0,
							SharedVariables.globalContext.getString(R.string.no_app_error_desc),
							true
					);
			objGetItemsResponse=new getItemsResponse
					(
							objError,
							itemsArray
					);
		}
		
		return objGetItemsResponse;
	}
}
