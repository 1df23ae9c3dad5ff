/*
 * Adds an invoice item on a background thread only when no stored item has the same name, ignoring
 * case and surrounding spaces, and offers a synchronous read of all items. The duplicate result is
 * kept in the field equal, which the worker thread sets and the UI step reads to either show an
 * alert or finish the activity.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Items.DLItemsDBOperations;
import com.gallerex.dharani.android.datalayer.Items.clsItems;

import java.util.List;

public class BLItemsOperations {

	public BLItemsOperations() {
	}

	/**
	 * Reset to false at the start of each add, then read by that add's UI step.
	 */
	boolean equal=false;
	
	BLCommonOperations objBlCommonOperations = new BLCommonOperations();

	public void addItems(final clsItems objClsItems, final Activity activityContext) {
		
		final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.keyPleaseWait), activityContext);

		Thread threadInsertInvoiceItem = new Thread(new Runnable() {

			@Override
			public void run() {

				equal=false;
				
				DLItemsDBOperations objDLItemsDBObj = new DLItemsDBOperations();

				List<clsItems> listClsItems = objDLItemsDBObj.getAllItemsFroDB();

				if (listClsItems != null) {

					// A linear scan that stops at the first match; for example " Paint " matches a
					// stored "paint" after trimming and a case-insensitive compare.
					for (int ii = 0; ii < listClsItems.size(); ii++) {
						clsItems objItemDB = listClsItems.get(ii);
						if (objItemDB.getItemName().trim()
								.equalsIgnoreCase(objClsItems.getItemName().trim())) {
							equal = true;
							break;
						}
					}
				}
				
				if (!equal) {

					// A new item is also broadcast to the calling activity under the extra
					// "result_invoice_item".
					objDLItemsDBObj.insertItemToDB(objClsItems);

					if (activityContext != null) {
						
						Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.keyFinishInvoiceItemscreen));
						intent.putExtra("result_invoice_item",objClsItems);
						activityContext.sendBroadcast(intent);
					}
				}

				activityContext.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(pd != null)
						{
							if(pd.isShowing())
							{
								pd.dismiss();
							}
						}
						
						// A duplicate keeps the screen open with an alert; otherwise the activity
						// finishes.
						if(equal)
						{
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.keyInvoiceItemExists), activityContext);
						}else
						{
							activityContext.finish();
						}
					}
				});
				
			}
		});
		
		threadInsertInvoiceItem.start();
	}
	
	/**
	 * Returns the data-layer list unchanged, with no null check here.
	 */
	public List<clsItems> getAllItemsFromDB(){

		List<clsItems> listClsItems;

		DLItemsDBOperations objDLItemsDBObj = new DLItemsDBOperations();

		listClsItems = objDLItemsDBObj.getAllItemsFroDB();

		return listClsItems;
	}
}
