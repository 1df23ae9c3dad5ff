/*
 * Makes two template web-service calls, generating a template and fetching the template list. Each
 * shows a progress dialog, runs the call on a new thread, then goes back to the activity's UI
 * thread to hide the dialog and act on the response. Error code 1 means success, code 100 logs the
 * user out, and other codes or a missing response end in an alert or in finishing the activity.
 * Fetched templates are kept in the shared SharedVariables.templateArray, which the generate path
 * also clears on success.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Templates.generateTemplateRequest;
import com.gallerex.dharani.android.datalayer.Templates.generateTemplateResponse;
import com.gallerex.dharani.android.datalayer.Templates.getTemplatesRequest;
import com.gallerex.dharani.android.datalayer.Templates.getTemplatesResponse;
import com.gallerex.dharani.android.datalayer.Templates.wsGenerateTemplate;
import com.gallerex.dharani.android.datalayer.Templates.wsGetTemplates;

public class BLTemplateOperations 
{

	/**
	 * A null response finishes the activity. A response whose objError is null only hides the
	 * dialog.
	 */
	public void generateTemplateRequest(
			final generateTemplateRequest objgenerateTemplateRequest,
			final Activity activity) {
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator( SharedVariables.globalContext.getString(2131231219),activity); 
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				final generateTemplateResponse objTemplateResponse = new wsGenerateTemplate().generateTemplate(objgenerateTemplateRequest);
				
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						SharedVariables.hideActivityIndicator(progressDialog);
						
						if( objTemplateResponse != null )
						{
							if( objTemplateResponse.objError != null)
							{
								// On success, the case is refreshed by generateTemplateCaseID only
								// when getFirstTimeSyncStatus is true, and the shared template
								// list is cleared either way.
								if( objTemplateResponse.objError.errorCode == 1 )
								{
									BLDetailScreenOperations blDetailScreen = new BLDetailScreenOperations();
									
									BLPreferencesOperations prefopn = new BLPreferencesOperations(activity);
									if(prefopn.getFirstTimeSyncStatus()){
										blDetailScreen.getCasebyCaseIdForCaseRefresh(activity, objgenerateTemplateRequest.generateTemplateCaseID);
									}
									SharedVariables.templateArray.clear();
								}
								else if( objTemplateResponse.objError.errorCode == 100 )
								{
									SharedVariables.LogoutUser_On_ErrorCode_100(activity);
								}
								else
								{
									// For any other code, the server's own errorDescription is
									// shown as the alert.
									SharedVariables.showAlertMessage(objTemplateResponse.objError.errorDescription, activity);
								}
							}
						}
						else
						{
							activity.finish();
						}
					}
					
				});
			}
		};
		
		new Thread(runnable).start();
	}

	/**
	 * fromClientDetailsScreen picks which screen gets the success broadcast: the client details
	 * screen when true, otherwise the files screen.
	 */
	public void getTemplates(
			final getTemplatesRequest objTemplatesRequest,
			final Activity activity,
			final boolean fromClientDetailsScreen) 
	{
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator( SharedVariables.globalContext.getString(2131231437),activity); 
		
		Runnable runnable = new Runnable() 
		{
			
			@Override
			public void run() 
			{
				// Cleared on the worker thread before the call, so after a failed fetch the shared
				// list stays empty.
				SharedVariables.templateArray.clear();
				
				final getTemplatesResponse objGetTemplatesResponse = new wsGetTemplates().getTemplates(objTemplatesRequest);
				
				if( objGetTemplatesResponse != null && objGetTemplatesResponse.objError.errorCode == 1 )
				{
					// Stores the response's list reference itself as the shared template list.
					SharedVariables.templateArray = objGetTemplatesResponse.templatesArray; 
				}
				
				activity.runOnUiThread(new Runnable() 
				{
					
					@Override
					public void run() 
					{
						SharedVariables.hideActivityIndicator(progressDialog);
						
						// The same success test is repeated on the UI thread. On success, an open
						// add-new-item screen is always notified, plus exactly one of the two
						// screens below when it is open.
						if( objGetTemplatesResponse != null && objGetTemplatesResponse.objError.errorCode == 1 )
						{
							if( SharedVariables.AddNewItemSelectScreen != null )
							{
								Intent intent = new Intent(SharedVariables.globalContext.getString(2131231377));
								SharedVariables.AddNewItemSelectScreen.sendBroadcast(intent);
							}
							
							if(fromClientDetailsScreen )
							{
								if (SharedVariables.ClientDetailsScreenContext != null) 
								{
									System.out.println("Client detils screen context broadcast receiver called : ");
									Intent intent = new Intent(SharedVariables.globalContext.getString(2131231200));
									SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
								}
							}
							else
							{
								if( SharedVariables.FilesScreenContext != null )
								{
									Intent intent = new Intent(SharedVariables.globalContext.getString(2131231199));
									SharedVariables.FilesScreenContext.sendBroadcast(intent);
								}
							}
						}
						else if( objGetTemplatesResponse != null && objGetTemplatesResponse.objError.errorCode == 100 )
						{
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						}
						else
						{
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231341), activity);
						}
					}
				});
			}
		};
		
		new Thread(runnable).start();
	}
}
