/*
 * Carries the error result of a password change; wsChangePassword passes null when the reply has
 * no objError.
 */
package com.gallerex.dharani.android.datalayer.Password;

import com.gallerex.dharani.android.datalayer.clsError;

public class changePasswordResponse {
	public clsError objError;
	
	public changePasswordResponse(clsError objError1)
	{
		objError = objError1;
	}
}
