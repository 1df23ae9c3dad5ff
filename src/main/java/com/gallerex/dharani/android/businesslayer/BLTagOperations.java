/*
 * Passes tag reads and inserts straight through to the tag database layer. Each method creates its
 * own DLTagDBOperations and returns its result unchanged, so no state is kept between calls.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;

import com.gallerex.dharani.android.datalayer.tags.DLTagDBOperations;
import com.gallerex.dharani.android.datalayer.tags.clsTags;

import java.util.List;

public class BLTagOperations 
{
	
	public List<clsTags> getAllTags()
	{
		DLTagDBOperations tagDBOperations=new DLTagDBOperations();
		return tagDBOperations.getAllTagsFromDB();
	}
	
	public clsTags getTagByDescription(String tagDescription)
	{
		DLTagDBOperations tagDBOperations=new DLTagDBOperations();
		return tagDBOperations.getTagByTagDescription(tagDescription);
	}
	
	public clsTags getTagByTagSlno(int tagSlno)
	{
		DLTagDBOperations tagDBOperations=new DLTagDBOperations();
		return tagDBOperations.getTagByTagslno(tagSlno);
	}
	
	/**
	 * Returns whatever insertSingleTagToDB returns, as a long.
	 */
	public long insertTagToDB(Activity activityContext, clsTags objTags)
	{
		DLTagDBOperations tagDBOperations=new DLTagDBOperations();
		return tagDBOperations.insertSingleTagToDB(objTags);
	}
	
}
