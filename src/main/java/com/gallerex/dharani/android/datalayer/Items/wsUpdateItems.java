/*
 * Sends an update-items request to the web service through the "updateItems" operation and builds
 * an updateItemsResponse from the JSON reply. objError always comes from the reply's objError
 * object. When errorCode is 1 or 2, each entry of itemIDs_DateUpdatedArray supplies one item ID
 * and one timestamp at the same index in two parallel arrays. A socket timeout is reported as code
 * 10000 and any other exception as code 0, with texts from string resources, so callers always get
 * a response object.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateItems
{
	
	public wsUpdateItems()
	{

	}
	
	/**
	 * Both arrays stay null for any error code other than 1 or 2, and for every failure path.
	 */
	public updateItemsResponse updateItems(updateItemsRequest updateItemsRequestObj)
	{
		updateItemsResponse objUpdateItemsResponse=null;
		clsError objError=null;
		int[] itemIDs=null;
		String[] itemUpdatedTimestamp=null;
		
		try
		{
			String strJsonResponse;
			strJsonResponse=null;
			strJsonResponse=WebServiceCall.getResponseWithWSRequest(updateItemsRequestObj.getXml(), "updateItems", false);
			
			JSONObject jObj = new JSONObject(strJsonResponse);

			JSONObject jobjError=jObj.getJSONObject("objError");
			objError=new clsError
					(
							jobjError.getInt("errorCode")
							, jobjError.getString("errorDescription")
							, jobjError.getBoolean("recordsComplete")
					);
			
			if((objError.errorCode==1) || (objError.errorCode==2))
			{
				
				JSONArray arrItemIDs_DateUpdatedArray=jObj.getJSONArray("itemIDs_DateUpdatedArray");
				
				if(arrItemIDs_DateUpdatedArray!=null)
				{
					itemIDs=new int[arrItemIDs_DateUpdatedArray.length()];
					itemUpdatedTimestamp=new String[arrItemIDs_DateUpdatedArray.length()];
			
					// Example: two entries with IDs 7 and 9 give itemIDs {7, 9}, with their
					// timestamps at indexes 0 and 1.
					for(int i=0;i<arrItemIDs_DateUpdatedArray.length();i++)
					{
						itemIDs[i]=arrItemIDs_DateUpdatedArray.getJSONObject(i).getInt("itemID");
						itemUpdatedTimestamp[i]=arrItemIDs_DateUpdatedArray.getJSONObject(i).getString("itemUpdatedTimestamp");
					}
				}
			}
			
			objUpdateItemsResponse=new updateItemsResponse
					(
							objError,
							itemIDs,
							itemUpdatedTimestamp
					);
		}
		catch (SocketTimeoutException timeout) 
		{ 
			timeout.printStackTrace(); 
			objError=new clsError
					(
							10000,
							SharedVariables.globalContext.getString(R.string.thread_timeout_err_desc),
							true
					);
			
			objUpdateItemsResponse=new updateItemsResponse
					(
							objError,
							itemIDs,
							itemUpdatedTimestamp
					);

		} 
		catch (Exception err) 
		{ 
			// JSON errors such as a missing key also land here as code 0.
			err.printStackTrace();
			objError=new clsError
					(
							0,
							SharedVariables.globalContext.getString(R.string.no_app_error_desc),
							true
					);
			objUpdateItemsResponse=new updateItemsResponse
					(
							objError,
							itemIDs,
							itemUpdatedTimestamp
					);
		}
		
		return objUpdateItemsResponse;
	}
}
