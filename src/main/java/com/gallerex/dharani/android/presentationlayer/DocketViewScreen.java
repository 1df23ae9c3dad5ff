/*
 * Shows a web page whose URL arrives in the "DisplayUrl" intent extra, with a progress bar and
 * loading text that are hidden once the page finishes loading. The close button finishes the
 * activity, and so does a broadcast with the ScreenClose action. The broadcast receiver is
 * registered in onCreate and unregistered in onDestroy. The phone and tablet window setup follows
 * the shared "isTablet" preference.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;

public class DocketViewScreen extends Activity {

	private TextView docketHeaderTextView = null;

	private TextView loadingText = null;

	private BLButtonClickHighLight docketCloseBtn = null;

	private ProgressBar progressBar1 = null;

	private WebView casememowebview = null;

	private DocketViewScreenBroadcastReceiver broadcastReceiver;

	/**
	 * Must run after setContentView, because it looks up the layout's views and wires the close
	 * button.
	 */
	private void getAllIds() {
		docketHeaderTextView = ((TextView) findViewById(R.id.docketHeaderTextView));
		docketHeaderTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

		docketCloseBtn = (BLButtonClickHighLight) findViewById(R.id.docketCloseBtn);
		casememowebview = (WebView) findViewById(R.id.casememowebview);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		loadingText = (TextView) findViewById(R.id.loadingText);

		docketCloseBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar1.setVisibility(View.GONE);
				DocketViewScreen.this.finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Title removal and the phone theme must precede super.onCreate; the tablet outside-touch
		// setting is applied after the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.casememoview);
		if (is_tablet) {
			setFinishOnTouchOutside(false);
		}
		getAllIds();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String DisplayUrl = extras.getString("DisplayUrl");

			System.out.println("inside docket view screen display url is : " + DisplayUrl);
			// With a missing or empty URL nothing loads and the progress bar and loading text stay
			// visible.
			if (DisplayUrl != null && DisplayUrl.length() > 0) {
				casememowebview.loadUrl(DisplayUrl);
				// The client is set right after loadUrl; its onPageFinished hides the progress bar
				// and loading text, each only when it is still shown.
				casememowebview.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						if (progressBar1 != null && progressBar1.isShown()) {
							progressBar1.setVisibility(View.GONE);
						}
						if (loadingText != null && loadingText.isShown()) {
							loadingText.setVisibility(View.GONE);
						}

					}

				});
			}
		}

		// Listens for the same ScreenClose action string used by other screens.
		broadcastReceiver = new DocketViewScreenBroadcastReceiver();
		registerReceiver(broadcastReceiver,
				new IntentFilter(SharedVariables.globalContext.getString(R.string.ScreenClose)));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the view references after super.onDestroy.
		docketHeaderTextView = null;

		loadingText = null;

		docketCloseBtn = null;

		progressBar1 = null;

		casememowebview = null;

		// Pairs with the registration in onCreate.
		unregisterReceiver(broadcastReceiver);

	}

	class DocketViewScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction().equals(SharedVariables.globalContext.getString(R.string.ScreenClose))) {
				finish();
			}
		}
	}

}
