/*
 * Shows an HTML chart, passed as the intent's "graph" extra with "title" and "desc" extras, in a
 * JavaScript-enabled WebView while the screen is held in landscape. onCreate registers one
 * receiver, locks the orientation, shows a progress indicator, then either finishes at once on a
 * blank graph or sets up the WebView and calls renderUI. The indicator is dismissed when loading
 * reaches 100, on a load error, on pause or on the case-details broadcast. Each dismissal also
 * releases the orientation lock, so a later change to portrait seen by onConfigurationChanged
 * closes the screen.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * This screen will display the case graph within Web View.
 */

@SuppressLint("SetJavaScriptEnabled")
public class LineChartViewScreen extends AbstractActivity
{

	private WebView mainWebView;
	private TextView titleTextView;
	private TextView descTextView;
	private ProgressDialog progressDialog;
	private String title;
	private String desc;
	private String graphData;

	private LineChartViewBroadcastReceiver broadcastReceiver;

	/**
	 * Method which performs rendering UI
	 */
	private void renderUI()
	{
		titleTextView.setText(title);
		descTextView.setText(desc);
		// The chart arrives as an HTML string rather than a URL, so it is loaded as data with the
		// base and history URLs left null.
		mainWebView.loadDataWithBaseURL(null, graphData, "text/html", "UTF-8", null);
	}

	public void closeClicked(View v)
	{
		// The close action is broadcast before finishing so other receivers of it close too; this
		// screen's own receiver also matches it.
		Intent intent = new Intent(getString(R.string.broadcast_case_graph_webview_close));
		sendBroadcast(intent);
		LineChartViewScreen.this.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		int newOrientation = newConfig.orientation;
		// Portrait can only arrive after dismissProgressDialog has reset the requested
		// orientation; until then the sensor-landscape lock set in onCreate holds.
		if (newOrientation == Configuration.ORIENTATION_PORTRAIT)
		{
			LineChartViewScreen.this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);		// Removing Action Bar.....
		setContentView(R.layout.screen_linechart_view);
		broadcastReceiver = new LineChartViewBroadcastReceiver();
		// One receiver instance serves both actions; onReceive tells them apart by action, and
		// onDestroy unregisters it once.
		registerReceiver(broadcastReceiver, new IntentFilter(
				getString(R.string.broadcast_case_graph_webview_close)));
		registerReceiver(broadcastReceiver, new IntentFilter(
				getString(R.string.common_case_details_broadcast_identifier)));
		// This lock stays until dismissProgressDialog sets the orientation back to unspecified.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		mainWebView = (WebView) findViewById(R.id.linechartviewscreen_mainwebview);
		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		descTextView = (TextView) findViewById(R.id.linechartviewscreen_linechart_desc_textview);
		descTextView.setTypeface(SharedVariables.font);
		graphData = getIntent().getStringExtra("graph");
		title = getIntent().getStringExtra("title");
		desc = getIntent().getStringExtra("desc");
		progressDialog = SharedVariables.showActivityIndicator(
				getString(R.string.common_please_wait_alert_message), LineChartViewScreen.this);
		// A null, empty or whitespace-only graph closes the screen without configuring or loading
		// the WebView.
		if (StringUtils.isBlank(graphData))
		{
			System.out.println(getClass() + " graph data null.. so finish..");
			LineChartViewScreen.this.finish();
		}
		else
		{
			mainWebView.getSettings().setJavaScriptEnabled(true);
			mainWebView.getSettings().setBuiltInZoomControls(true);
			mainWebView.getSettings().setAppCacheEnabled(true);
			mainWebView.getSettings().setLoadWithOverviewMode(true);
			mainWebView.getSettings().setUseWideViewPort(true);
			mainWebView.setWebChromeClient(new WebChromeClient()
			{
				@Override
				public void onProgressChanged(WebView view, int progress)
				{
					super.onProgressChanged(view, progress);
					// Progress runs from 0 to 100; only the completed load clears the indicator.
					if (progress == 100)
						dismissProgressDialog();
				}
			});
			mainWebView.setWebViewClient(new WebViewClient()
			{
				// A load error also clears the indicator, so clearing it does not depend on
				// progress reaching 100.
				public void onReceivedError(WebView view, int errorCode, String description,
						String failingUrl)
				{
					System.out.println("webview error. desc: " + description);
					dismissProgressDialog();
				}
			});
			renderUI();
		}
		System.out.println(getClass().getSimpleName() + ": onCreate..called...");
	}

	@Override
	protected void onDestroy()
	{
		System.out.println(getClass() + " destroy called...");
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		dismissProgressDialog();
	}

	private void dismissProgressDialog()
	{
		// Releasing the landscape lock here means every dismissal path also lets the screen rotate
		// again, which is how onConfigurationChanged can later finish it in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		try
		{
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	class LineChartViewBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The close action only finishes; the case-details action clears the indicator and
			// releases the orientation lock first.
			if (getString(R.string.broadcast_case_graph_webview_close).equals(intent.getAction()))
			{
				LineChartViewScreen.this.finish();
			}
			else if (getString(R.string.common_case_details_broadcast_identifier).equals(
					intent.getAction()))
			{
				dismissProgressDialog();
				LineChartViewScreen.this.finish();
			}
		}
	}
}
