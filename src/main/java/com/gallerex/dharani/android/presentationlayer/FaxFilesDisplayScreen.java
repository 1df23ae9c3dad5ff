/*
 * Shows a fax file. onCreate sets the window style for phone or tablet, publishes itself in
 * SharedVariables, registers a receiver, and asks the business layer for the file identified by
 * the "faxFileS3Key" extra. The answer arrives as a FAX_FILE_DISPLAY broadcast carrying a local
 * path, which renderUI hands to an external viewer. onDestroy unregisters the receiver and clears
 * the shared reference.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLFaxRequestsOperations;

import java.io.File;

public class FaxFilesDisplayScreen extends AbstractActivity {

	/**
	 * Local file path taken from the broadcast extra just before renderUI reads it.
	 */
	private String responseStringUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Phones get a Holo light theme with no action bar, locked to portrait; tablets are kept
		// from closing on a touch outside. Both are set before super.onCreate and setContentView,
		// as the window features require.
		if (!(SharedVariables.sharedPrefDate.getBoolean("isTablet", false))) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.faxfileview_layout);
		
		SharedVariables.FaxFilesDisplayScreen = this;
		getAllIDs();
		// Registered before the request below, so the result broadcast has a listener when it
		// arrives.
		registerBC();
		
		Intent i = getIntent();
		String faxFiles3Key = i.getStringExtra("faxFileS3Key");
		Log.e("FaxFilesDisplayScreen", "faxFile faxFiles3Key:" + faxFiles3Key);
		
		getDataFromDB(faxFiles3Key);

	}
	
	private void getAllIDs() {
		WebView webView = (WebView)findViewById(R.id.gallerex_webview_fax_display);
	}

	private void getDataFromDB(String faxFiles3Key){
		new BLFaxRequestsOperations().getFaxFileURLFromServer(this, faxFiles3Key);
	}
	private void registerBC() {
		IntentFilter intentFilter = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.FAX_FILE_DISPLAY));
		registerReceiver(faxFileDisplyBC, intentFilter);
	}

	BroadcastReceiver faxFileDisplyBC = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();

			if (action != null
					&& action
							.equals(SharedVariables.globalContext.getString(R.string.FAX_FILE_DISPLAY))) {
				responseStringUrl = intent.getStringExtra(SharedVariables.globalContext.getString(R.string.IMAGE_LOCAL_URL));
				Log.e("FaxFilesDisplayScreen", "result fax file download uel:"+responseStringUrl);
				renderUI();
			}
		}
	};




	// opens the downloaded fax file in an external viewer
	private void renderUI() {
		Intent target = new Intent(Intent.ACTION_VIEW);
		String type = "";
		// The type is chosen by substring. "/f/a.docx" contains ".doc" and gets application/msword
		// with "document viewer"; "/f/a.pdf" gets application/pdf with "pdf viewer".
		if(responseStringUrl.contains(".doc") || responseStringUrl.contains(".docx")) {
			target.setDataAndType(Uri.fromFile(new File(responseStringUrl)), "application/msword");
			type="document viewer";
		} else if(responseStringUrl.contains(".pdf")){
			target.setDataAndType(Uri.fromFile(new File(responseStringUrl)),"application/pdf");
			type ="pdf viewer";
		}
		// NEW_TASK starts the viewer in its own task.
		target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			startActivity(target);
		} catch (ActivityNotFoundException e) {
			// When no installed app handles the file, the user sees a toast and an alert with the
			// same "no ... available" text.
			Log.e("FaxFilesDisplayScreen", "Error msg is:" + e.getMessage());
			Toast toast = Toast.makeText(getApplicationContext(),
					"no " + type + " available", Toast.LENGTH_LONG);
			toast.show();
			SharedVariables.showAlertMessage("no " + type + " available", this);
		}

	}

	public void closeBtnOnclick(View v) {

		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(faxFileDisplyBC);
		// Cleared so the shared field does not keep pointing at a destroyed activity.
		SharedVariables.FaxFilesDisplayScreen = null;
	}
}
