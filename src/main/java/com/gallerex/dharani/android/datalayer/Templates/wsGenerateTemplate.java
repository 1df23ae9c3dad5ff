/*
 * Sends a template-generation request as XML, parses the objError object of the JSON reply into a
 * clsError and wraps it in a generateTemplateResponse. Failures become a locally built clsError
 * instead of a thrown exception.
 */
package com.gallerex.dharani.android.datalayer.Templates;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsGenerateTemplate {

	public generateTemplateResponse generateTemplate(generateTemplateRequest objRequest)
	{
		generateTemplateResponse objResponse;
		
		try
		{		
			String responseReturn = WebServiceCall.getResponseWithWSRequest(objRequest.requestXml(), "CaseFileGenerate", true);


			JSONObject	jsonRootObject;


			jsonRootObject = new JSONObject(responseReturn);

			// getJSONObject throws if objError is absent, and that lands in the generic catch
			// below.
			JSONObject	jsonObjError = jsonRootObject.getJSONObject("objError");

			clsError objError=new clsError(jsonObjError.getInt("errorCode"), jsonObjError.getString("errorDescription"), jsonObjError.getBoolean("recordsComplete"));

			
			objResponse=new generateTemplateResponse(objError);
			
		}
		catch(SocketTimeoutException se)
		{
			se.printStackTrace();
			
			// A timeout maps to code 10000 with a localized message, and
			// SharedVariables.globalContext must already be set or this line throws too.
			clsError objError=new clsError(10000, SharedVariables.globalContext.getString(R.string.SocketTimeoutException), true);
			objResponse=new generateTemplateResponse(objError);
		}
		catch(Exception e)
		{
			e.printStackTrace();

						
			// Any other failure, malformed JSON included, maps to code 0.
			clsError	objError=new clsError(0, SharedVariables.globalContext.getString(R.string.App_Error_Got_Trapped), true);
			objResponse=new generateTemplateResponse(objError);

		}
		
		
		return objResponse;
		
	}
}
