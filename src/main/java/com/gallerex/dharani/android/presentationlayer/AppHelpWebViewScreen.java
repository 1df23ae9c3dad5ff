/*
 * Shows the help page, whose URL is a string resource, in a `WebView`, with a loader overlay that
 * `myWebClient` shows while a page loads and hides when loading finishes or fails. Without an
 * internet connection no page loads and an alert appears instead. A receiver registered in
 * `onCreate` and unregistered in `onDestroy` closes the screen on the employee finish broadcast,
 * and the header close button hides the keyboard and finishes.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

@SuppressLint("SetJavaScriptEnabled")
public class AppHelpWebViewScreen extends AbstractActivity {

	/**
	 * Loader overlay toggled by `myWebClient`; it is looked up before any URL loads, so the
	 * callbacks always find it set.
	 */
	private RelativeLayout newlayout;
	private HelpScreenBroadCastReceiver objHelpScreenBroadCastReceiver = null;

	public class HelpScreenBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// Broadcasts with a null action are ignored.
			if(action != null){

				if(action.equals(SharedVariables.globalContext.getString(R.string.EMPLOYEE_BROADCAST_FINISH_ACTION))){

					finish();

				}

			}

		}

	}

	// click listener for close button of Help Screen header.
	public void HelpScreenHeaderCloseOnclick(View view) {

		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		finish();

	}

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		boolean isTabletScreen = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);

		// The theme is applied on every device here, after `super.onCreate`, while the portrait
		// lock applies only to phones.
		super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);

		if(!isTabletScreen){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.help_screen_layout1);

		objHelpScreenBroadCastReceiver = new HelpScreenBroadCastReceiver();
		registerReceiver(objHelpScreenBroadCastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.EMPLOYEE_BROADCAST_FINISH_ACTION)));

		newlayout = (RelativeLayout)findViewById(R.id.layout_loader);
		BLCommonOperations objBLCommonOperation = new BLCommonOperations();

		TextView text_clients_label = (TextView)findViewById(R.id.help_screen_title);
		text_clients_label.setTypeface(SharedVariables.font,Typeface.BOLD);

		WebView webview = (WebView)findViewById(R.id.webpage);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAppCacheEnabled(true);
		// Without this client the loader would never be toggled and links would not stay in this
		// view.
		webview.setWebViewClient(new myWebClient());

		boolean isAppConnectedToInternet = objBLCommonOperation.checkInternetConnection(this);

		// Loading happens only when `checkInternetConnection` reports a connection; otherwise the
		// alert replaces the page.
		if(isAppConnectedToInternet){

			String webUrl = SharedVariables.globalContext.getString(R.string.nav_help);
			webview.loadUrl(webUrl);
		}else{
			String msg = SharedVariables.globalContext.getString(R.string.alert_msg_no_internet);

			SharedVariables.showAlertMessage(msg, this);
		}
	}

	public class myWebClient extends WebViewClient{
		// webview client
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			newlayout.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			newlayout.setVisibility(View.VISIBLE);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Hiding the loader on error keeps it from covering the view after a failed load.
			newlayout.setVisibility(View.GONE);
		}

		/**
		 * Every link is loaded in this same `WebView` and the method returns true, so links do not
		 * open in another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView  view, String url)
		{
			view.loadUrl(url);
			return true;
		}

	}

	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the `registerReceiver` call in `onCreate`.
		unregisterReceiver(objHelpScreenBroadCastReceiver);
	}
}
