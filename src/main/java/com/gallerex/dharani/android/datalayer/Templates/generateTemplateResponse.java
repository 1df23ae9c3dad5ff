/*
 * Wraps only the error status that a template-generation call returns.
 */
package com.gallerex.dharani.android.datalayer.Templates;

import com.gallerex.dharani.android.datalayer.clsError;

public class generateTemplateResponse {
	
	public clsError objError;
	
	public generateTemplateResponse(clsError objError)
	{
		this.objError=objError;
	}
	
	

}
