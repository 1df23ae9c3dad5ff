/*
 * Carries the result of a case–place link fetch: the parsed error and the link array, which is
 * null when no array was read.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getCasePlaceLinkInfoResponse {

	public clsError objError;
    public JSONArray casePlacesLinkArray;
    
/**
 * Takes the array before the error, the reverse of the field order.
 */
public getCasePlaceLinkInfoResponse(JSONArray casePlacesLinkArray,clsError objError){
	this.objError = objError;
	this.casePlacesLinkArray = casePlacesLinkArray;         
  }
}
