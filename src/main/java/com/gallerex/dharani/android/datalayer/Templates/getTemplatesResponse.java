/*
 * Pairs the server's error status with the parsed template list; wsGetTemplates passes null for
 * the list when the call fails.
 */
package com.gallerex.dharani.android.datalayer.Templates;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class getTemplatesResponse {

	public clsError objError;
	
	public ArrayList<clsTemplate> templatesArray;
	
	public getTemplatesResponse(clsError objError, ArrayList<clsTemplate> templatesArray)
	{
		this.objError=objError;
		this.templatesArray=templatesArray;
	}
	
}
