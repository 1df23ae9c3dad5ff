/*
 * Pairs the error parsed from a link-confirmation reply with the returned link object, which stays
 * null when the reply carried none.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONObject;

public class getCasePlaceLinkConfirmationResponse 
{

	public clsError objError;
	public JSONObject objCasePlaceLink;
			
	
public getCasePlaceLinkConfirmationResponse(clsError objError,JSONObject objCasePlaceLink){
	this.objError = objError;
			this.objCasePlaceLink = objCasePlaceLink;         
}
}
