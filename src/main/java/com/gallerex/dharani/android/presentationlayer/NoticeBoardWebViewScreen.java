/*
 * Displays, in a WebView with JavaScript enabled, the page whose address arrives in the
 * NoticeBoardLinkURL intent extra. onCreate reads the URL before calling getAllIds, which loads it
 * only when it is non-blank and the connection check passes, and shows an alert when the check
 * fails. Links followed in the page load in the same WebView, and the back key steps back through
 * its history before closing the screen. A broadcast with the shared filter action also closes it.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;

import org.apache.commons.lang3.StringUtils;

public class NoticeBoardWebViewScreen extends AbstractActivity{

	private WebView webView;
	private String noticeBoardLinkURL = null; 
	private NoticeBoardWebViewActivityScreenBroadcastReceiver broadcastReceiver;
	
	@SuppressLint("SetJavaScriptEnabled")
	private void getAllIds(){
		webView = (WebView) findViewById(R.id.HelpWebView);
		// With a blank URL the WebView is left unconfigured and nothing is loaded.
		if(StringUtils.isNotBlank(noticeBoardLinkURL)){
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.setWebViewClient(new MyWebClient());
			
			BLCommonOperations blCommonOperations = new BLCommonOperations();
			if(blCommonOperations.checkInternetConnection(this)){
				webView.loadUrl(noticeBoardLinkURL);
		    }
			else{
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.check_effective_internet_connection_error_alert_message), this);
		    }
			
		}
	}
	
	private class MyWebClient extends WebViewClient {
		
		@Override
	       public void onPageFinished(WebView view, String url) {
	           super.onPageFinished(view, url);
	       }

	       @Override
	       public void onPageStarted(WebView view, String url, Bitmap favicon) {
	           super.onPageStarted(view, url, favicon);
	       }

	       @Override
	       public boolean shouldOverrideUrlLoading(WebView view, String url) {
		       // Loads each followed link in this same WebView and returns true to tell WebView
		       // the navigation has been handled.
		       view.loadUrl(url);
			       return true;
	       }

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	   }

	
	public void HelpScreenCloseOnclick(View v){
		this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_board_web_view_screen);
		
		Intent getIntent = getIntent();
		if(getIntent != null){
			noticeBoardLinkURL = getIntent.getStringExtra("NoticeBoardLinkURL");
		}
		// The URL field must be set before getAllIds, which reads it.
		getAllIds();
		
		broadcastReceiver = new NoticeBoardWebViewActivityScreenBroadcastReceiver();
		// Pairs with unregisterReceiver in onDestroy.
		registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcastReceiverRegFilter)));
	}
	
	class NoticeBoardWebViewActivityScreenBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent noticeBoardWebViewActivityScreenBroadcastIntent) {
			// Null intents and other actions are ignored.
			if((noticeBoardWebViewActivityScreenBroadcastIntent != null) && (noticeBoardWebViewActivityScreenBroadcastIntent.getAction().equals(SharedVariables.globalContext.getString(R.string.broadcastReceiverRegFilter)))){
				NoticeBoardWebViewScreen.this.finish();
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {

				case KeyEvent.KEYCODE_BACK:
					// Back walks the page history first and closes the screen only when there is
					// none; returning true in both cases stops the default back handling from also
					// running.
					if(webView.canGoBack()){
						webView.goBack();
					} else{
						this.finish();
					}
					return true;
					
				default:
					break;
			}
		}
		// Any other key, or a non-down action, gets the default handling.
		return super.onKeyDown(keyCode, event);
	} 
}
