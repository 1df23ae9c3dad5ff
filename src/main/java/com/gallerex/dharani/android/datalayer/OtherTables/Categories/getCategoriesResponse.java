/*
 * Turns the JSON result of the get-categories call into clsCategory objects, kept alongside the
 * error record that wsGetCategories parsed.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.Categories;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getCategoriesResponse 
{

	public clsError clsError;
	/**
	 * Stays null when the result is null, lacks arrayOfCategories, or holds something other than
	 * an array there.
	 */
	private ArrayList<clsCategory> arrayOfCategories;
	
	public getCategoriesResponse(JSONObject receivedSoapResult,clsError error)
	{
		this.clsError = error;
		// Error responses carry no JSON body
		if(receivedSoapResult == null)
		{
			return;
		}
		BLCommonOperations objCommonOperations = new BLCommonOperations();
		try
		{
	        JSONArray jArrayOfCategories = receivedSoapResult.optJSONArray("arrayOfCategories");
	        if(jArrayOfCategories != null)
	        {
	        	this.arrayOfCategories = new ArrayList<clsCategory>();
	        	for(int i=0;i<jArrayOfCategories.length();i++ )
		        {
		        	JSONObject objCategory = jArrayOfCategories.getJSONObject(i);
		        	// Id 0L makes clsCategoryDao leave _id unbound, so inserting these rows
		        	// assigns fresh keys.
		        	clsCategory newCategory = new clsCategory(0L);
		        	newCategory.setCategoryID(objCategory.getInt("categoryID"));
		        	newCategory.setCategoryDisplayText(objCategory.getString("categoryDisplayText"));
		        	// Timestamps arrive as strings and are converted by the same
		        	// BLCommonOperations routine that clsCategory uses for parcels.
		        	newCategory.setCategoryAddedTimestamp(objCommonOperations.convertStringToDate(objCategory.getString("categoryAddedTimestamp")));
		        	newCategory.setCategoryUpdatedTimestamp(objCommonOperations.convertStringToDate(objCategory.getString("categoryUpdatedTimestamp")));
		        	this.arrayOfCategories.add(newCategory);
		        }
	        }
		}
		catch (JSONException e)
		{
			// A missing or mistyped field stops parsing at that entry; categories added before it
			// stay in the list and the rest are dropped.
			e.printStackTrace();
		}
	}
	
	public ArrayList<clsCategory> getArrayOfCategories()
	{
		return this.arrayOfCategories;
	}
}
