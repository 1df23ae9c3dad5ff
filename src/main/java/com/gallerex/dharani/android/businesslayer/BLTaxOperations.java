/*
 * Reads taxes from the local database and adds a new tax on a background thread, but only when no
 * existing tax has the same name. After an insert attempt, the calling activity gets broadcasts
 * and is then either finished or shown an alert.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Taxes.DLTaxDBOperations;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;

import java.util.List;

public class BLTaxOperations {

	public List<clsTaxes> getAllTaxesFromDB()
	{
		DLTaxDBOperations taxDBOperations=new DLTaxDBOperations();
		return taxDBOperations.getAllTaxesFromDB();
	}
	
	/**
	 * Duplicate result of the latest insert attempt, written by the worker thread and read by its
	 * UI runnable.
	 */
	boolean equal = false;
	
	public void insertTaxToDB(final clsTaxes objClsTaxes,
			final Activity activityContext) 
	{
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				
				DLTaxDBOperations objDLDBOperations = new DLTaxDBOperations();
				List<clsTaxes> taxesList = objDLDBOperations.getAllTaxesFromDB();

				equal = false;
				if (taxesList != null) {
					// Names are compared after trimming and ignoring case, so an existing " GST "
					// blocks a new "gst". A null list counts as no duplicates.
					for (int i = 0; i < taxesList.size(); i++) {
						if (taxesList.get(i).getTaxName().trim()
								.equalsIgnoreCase(objClsTaxes.getTaxName().trim())) {
							equal = true;
							break;
						}
					}
				}

				if( !equal )
				{
					// The insert broadcast carries the new tax as the "new_tax_item" extra and is
					// sent from the worker thread, before the UI step.
					objDLDBOperations.insertTaxTODB(objClsTaxes);

					if (activityContext != null) 
					{
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131231451));
						intent.putExtra("new_tax_item", objClsTaxes);
						activityContext.sendBroadcast(intent);
					}
				}
				
				if (activityContext != null) 
				{
					// The UI step always sends a second broadcast, then finishes the activity when
					// the tax was added or shows an alert when it was a duplicate.
					activityContext.runOnUiThread(new Runnable() 
					{

						@Override
						public void run() 
						{
							activityContext.sendBroadcast(new Intent(SharedVariables.globalContext.getString(2131230972)));
							
							if (!equal) 
							{
								activityContext.finish();

							} else {
								SharedVariables
										.showAlertMessage(
												SharedVariables.globalContext
														.getString(2131231572),
												activityContext);
							}
						}
					});
					
				}
			}
		};
		
		new Thread(runnable).start();
	}
}
