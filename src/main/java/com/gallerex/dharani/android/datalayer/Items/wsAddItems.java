/*
 * Sends an add-items request to the web service and turns its JSON reply into an addItemsResponse.
 * The request's XML goes to WebServiceCall under the operation name "addItems", and the reply's
 * objError becomes a clsError. For error codes 1 or 2, the entries of itemIDs_DateUpdatedArray are
 * split into two parallel arrays. No exception leaves the method: a socket timeout gives error
 * code 10000, and any other exception gives code 0, each with a description from the app's string
 * resources.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddItems
{
	
	public wsAddItems()
	{

	}
	
	/**
	 * Returns a response on every path. itemIDs and itemUpdatedTimestamp stay null unless a reply
	 * with code 1 or 2 was parsed, and index i of both arrays comes from the same entry.
	 */
	public addItemsResponse addItems(addItemsRequest addItemsRequestObj)
	{
		addItemsResponse objAddItemsResponse=null;
		clsError objError=null;
		int[] itemIDs=null;
		String[] itemUpdatedTimestamp=null;
		
		try
		{
			String strJsonResponse;
			strJsonResponse=null;
			strJsonResponse=WebServiceCall.getResponseWithWSRequest(addItemsRequestObj.getXml(), "addItems", false);
			
			JSONObject jObj = new JSONObject(strJsonResponse);

			JSONObject jobjError=jObj.getJSONObject("objError");
			objError=new clsError
					(
							jobjError.getInt("errorCode")
							, jobjError.getString("errorDescription")
							, jobjError.getBoolean("recordsComplete")
					);
			
			// Only codes 1 and 2 read the ID array; any other code returns the server's error with
			// null arrays.
			if((objError.errorCode==1) || (objError.errorCode==2))
			{
				
				JSONArray arrItemIDs_DateUpdatedArray=jObj.getJSONArray("itemIDs_DateUpdatedArray");
				
				if(arrItemIDs_DateUpdatedArray!=null)
				{
					itemIDs=new int[arrItemIDs_DateUpdatedArray.length()];
					itemUpdatedTimestamp=new String[arrItemIDs_DateUpdatedArray.length()];
			
					// Example: [{"itemID":5,"itemUpdatedTimestamp":"t"}] gives itemIDs {5} and
					// itemUpdatedTimestamp {"t"}.
					for(int i=0;i<arrItemIDs_DateUpdatedArray.length();i++)
					{
						itemIDs[i]=arrItemIDs_DateUpdatedArray.getJSONObject(i).getInt("itemID");
						itemUpdatedTimestamp[i]=arrItemIDs_DateUpdatedArray.getJSONObject(i).getString("itemUpdatedTimestamp");
					}
				}
			}
			
			objAddItemsResponse=new addItemsResponse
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
			
			objAddItemsResponse=new addItemsResponse
					(
							objError,
							itemIDs,
							itemUpdatedTimestamp
					);

		} 
		catch (Exception err) 
		{ 
			// Any other exception becomes error code 0, including a JSONException from malformed
			// text or a missing key such as objError.
			err.printStackTrace();
			objError=new clsError
					(
							0,
							SharedVariables.globalContext.getString(R.string.no_app_error_desc),
							true
					);
			objAddItemsResponse=new addItemsResponse
					(
							objError,
							itemIDs,
							itemUpdatedTimestamp
					);
		}
		
		return objAddItemsResponse;
	}
}
