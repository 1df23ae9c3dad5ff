/*
 * Fetches the template list by posting the credentials XML, turning the JSON reply's objError into
 * a clsError and each templatesArray entry into a clsTemplate. Exceptions are turned into a
 * getTemplatesResponse rather than thrown; after a parsed reply the list is non-null, possibly
 * empty, and after a failure it is null.
 */
package com.gallerex.dharani.android.datalayer.Templates;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetTemplates {

	public getTemplatesResponse getTemplates(getTemplatesRequest objRequest)
	{

		getTemplatesResponse objResponse;

		try
		{		
			String responseReturn = WebServiceCall.getResponseWithWSRequest(objRequest.requestXml(), "getTemplates", false);


			JSONObject	jsonRootObject;


			jsonRootObject = new JSONObject(responseReturn);

			JSONObject	jsonObjError = jsonRootObject.getJSONObject("objError");

			clsError objError=new clsError(jsonObjError.getInt("errorCode"), jsonObjError.getString("errorDescription"), jsonObjError.getBoolean("recordsComplete"));

			ArrayList<clsTemplate> templateArray = new ArrayList<clsTemplate>();

			// Templates are read only when errorCode is 1 or 2, so any other code yields an empty
			// list; for example code 3 returns zero templates even if the array is present.
			if(objError.errorCode==1 || objError.errorCode==2)
			{
				// optJSONArray returns null when the key is missing, so a reply without
				// templatesArray also yields an empty list.
				JSONArray jsonTemplateArray=jsonRootObject.optJSONArray("templatesArray");

				if(jsonTemplateArray!=null)
				{
					for(int i=0;i<jsonTemplateArray.length();i++)
					{
						JSONObject jsonObj = jsonTemplateArray.getJSONObject(i);

						if(jsonObj!=null)
						{
							clsTemplate objTemplate = new clsTemplate(jsonObj.getInt("templateID"),jsonObj.getString("templateName"));
							templateArray.add(objTemplate);
						}
					}
				}
			}

			objResponse=new getTemplatesResponse(objError, templateArray);
		}
		catch(SocketTimeoutException se)
		{
			se.printStackTrace();

			clsError objError=new clsError(10000, SharedVariables.globalContext.getString(R.string.SocketTimeoutException), true);
			// The list is null here, so callers must check objError before iterating.
			objResponse=new getTemplatesResponse(objError, null);
		}
		catch(Exception e)
		{

			e.printStackTrace();

			clsError	objError=new clsError(0, SharedVariables.globalContext.getString(R.string.App_Error_Got_Trapped), true);
			objResponse=new getTemplatesResponse(objError, null);
		}

		return objResponse;
	}
}
