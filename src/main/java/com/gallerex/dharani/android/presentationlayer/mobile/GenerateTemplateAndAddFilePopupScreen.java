/*
 * Shows a popup dialog over this activity with three choices: generate a file from a template,
 * upload a file, or cancel. Generate and upload dismiss the dialog and start GenerateFileScreen or
 * AddFileScreen. The activity itself stays open until a broadcast with the
 * finish_generate_template action reaches GenerateTemplateReceiver, which finishes it. The
 * receiver is registered at the end of onCreate and unregistered in onDestroy, which also
 * dismisses the dialog if it is still showing.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddFileScreen;
import com.gallerex.dharani.android.presentationlayer.GenerateFileScreen;

public class GenerateTemplateAndAddFilePopupScreen extends AbstractActivity {

	private Dialog mDialog;
	private GenerateTemplateReceiver objGenerateTemplateReceiver;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Animation in = AnimationUtils.loadAnimation(this,
				R.anim.popup_in_anim);
		final Animation out = AnimationUtils.loadAnimation(this,
				R.anim.popup_out_anim);
		mDialog = new Dialog(GenerateTemplateAndAddFilePopupScreen.this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.templateandaddfile_popup_layout);
		// Touching outside the dialog dismisses only the dialog, not the activity behind it.
		mDialog.setCanceledOnTouchOutside(true);

		// Going by their view ids, doneProfilePic is the generate button and takePhoto is the
		// upload button.
		Button doneProfilePic = (Button) mDialog
				.findViewById(R.id.templatepopup_generate_btn);
		doneProfilePic.setTypeface(SharedVariables.font, Typeface.BOLD);

		Button takePhoto = (Button) mDialog
				.findViewById(R.id.templatepopup_upload_btn);
		takePhoto.setTypeface(SharedVariables.font, Typeface.BOLD);

		Button cancel = (Button) mDialog
				.findViewById(R.id.templatepopup_cancel_btn);

		cancel.setTypeface(SharedVariables.font, Typeface.BOLD);
		

		 final RelativeLayout acc = (RelativeLayout) mDialog
		 .findViewById(R.id.templatepopup_layout);
		 acc.startAnimation(in);

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The out animation is started but the dialog is dismissed at once. Cancel closes
				// only the dialog and leaves the activity running.
				acc.startAnimation(out);
				mDialog.dismiss();
			}
		});

		takePhoto.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				 mDialog.dismiss();
				Intent intent = new Intent(
				GenerateTemplateAndAddFilePopupScreen.this,
				AddFileScreen.class); startActivity(intent);
			}
		});

		doneProfilePic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				
				 mDialog.dismiss();
				Intent intent = new Intent(
				GenerateTemplateAndAddFilePopupScreen.this,
				GenerateFileScreen.class); startActivity(intent);

			}
		});

		
		mDialog.show();
		objGenerateTemplateReceiver = new GenerateTemplateReceiver();
		registerReceiver(
				objGenerateTemplateReceiver,
				new IntentFilter(SharedVariables.globalContext.getString(R.string.finish_generate_template)));

	}

	
	public class GenerateTemplateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				// The action is checked against the same string resource that the registered
				// filter uses.
				if (action.equals(SharedVariables.globalContext.getString(R.string.finish_generate_template))) {
					finish();
				}
			}

		}

	}
	
	@Override
    protected void onDestroy() {
		 // Dismissing a dialog that is still showing before the activity is destroyed keeps its
		 // window from leaking.
		 if (mDialog != null && mDialog.isShowing()) {
	            mDialog.dismiss();
	        }
	     
	     // This relies on onCreate having registered the receiver before the activity is
	     // destroyed.
	     unregisterReceiver(objGenerateTemplateReceiver);
	     super.onDestroy();
    }
}
