/*
 * Shows the new-firm registration form as a web page in a WebView, picking the phone or tablet
 * page from the isTablet preference. The native save button runs the page's AddAccount JavaScript
 * function, so JavaScript must be enabled in initWebView first. MyWebViewClient shows the progress
 * bar while a page loads, and swaps in a confirmation message when the loaded URL contains
 * accountconfirmation. On a load error it broadcasts the connection-lost action and closes the
 * screen.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLLayoutClickHighLight;

public class NewFirmRegistration extends AbstractActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private BLCommonOperations objBlCommonOperations;
    /**
     * Holds a string resource id, not URL text. onCreate must set it before initWebView resolves
     * it with getString.
     */
    private int url;
    private TextView textView1;
    private ImageView imageView1;
    private BLLayoutClickHighLight regButtonLayout;

    /**
     * setting webview and to validate on Load web page
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        this.textView1 = (TextView) this.findViewById(R.id.textView1);
        this.imageView1 = (ImageView) this.findViewById(R.id.imageView1);
        this.regButtonLayout = (BLLayoutClickHighLight) this
                .findViewById(R.id.regSaveLayout);

        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        /**
         * Initializing class for WebViewClient to setting web page
         */
        final MyWebViewClient webViewClient = this.new MyWebViewClient();
        this.webView = (WebView) this.findViewById(R.id.webView1);

        // Below Jelly Bean the background is fully transparent; from Jelly Bean on it is black
        // with alpha 1 out of 255.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        }
        final WebSettings settings = this.webView.getSettings();
        // Needed for the javascript: call in regSaveClick to run.
        settings.setJavaScriptEnabled(true);
        // The WebView does not store data entered into forms.
        settings.setSaveFormData(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setLongClickable(true);
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        this.webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(final View v) {

                return true;

            }
        });
        this.webView.setWebViewClient(webViewClient);
        // Loaded last, after the client is attached, so onPageStarted and onPageFinished fire for
        // this first load.
        this.webView.loadUrl(this.getString(this.url));

    }

    /**
     * To hide the key board
     */
    public void hideKeyboard(final View v) {
        // Uses the clicked view's window token; any exception is ignored.
        try {
            final InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (final Exception e) {

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Read before super.onCreate. The flag comes from LoginScreen.onCreate, and the default
        // false means phone.
        final boolean isTablet = SharedVariables.sharedPrefDate
                .getBoolean("isTablet", false);

		/* To remove the Title bar */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must precede setContentView.
        super.onCreate(savedInstanceState);
        if (!isTablet) {
			/* Keep screen in portrait, following the sensor */

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            // Phones load registration_url in portrait, which the sensor may flip upside down;
            // tablets load registration_url_tablet and ignore touches outside the window.
            this.url = R.string.registration_url;

        } else {
            this.url = R.string.registration_url_tablet;
            this.setFinishOnTouchOutside(false);
        }
        this.setContentView(R.layout.act_new_firm_registration);
        /**
         * Common operations object initialisation
         */
        this.objBlCommonOperations = new BLCommonOperations();

        /**
         * WebView
         */
        this.initWebView();

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is handled on key down: it finishes the screen and consumes the event. Other keys
        // and actions get the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    this.finish();
                    return true;

                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void regCloseOnclick(final View v) {
        this.hideKeyboard(v);
        this.finish();
    }

    public void regSaveClick(final View v) {
        this.hideKeyboard(v);
        if (this.objBlCommonOperations.checkInternetConnection(NewFirmRegistration.this)) {
            // Runs AddAccount inside the currently loaded page; without a connection, only an
            // alert is shown.
            this.webView.loadUrl("javascript:AddAccount()");

        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.interConnectionNotAvailable), this);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // INVISIBLE hides the bar but keeps its space in the layout.
            NewFirmRegistration.this.progressBar.setVisibility(View.INVISIBLE);
            // A substring match on the loaded URL. On a match, the message is replaced and the
            // image and save layout are hidden, so the save button is no longer shown.
            if (url.contains("accountconfirmation")) {
                NewFirmRegistration.this.textView1
                        .setText(SharedVariables.globalContext
                                .getString(R.string.emailsendessage));
                NewFirmRegistration.this.imageView1.setVisibility(View.GONE);
                NewFirmRegistration.this.regButtonLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageStarted(final WebView view, final String url,
                                  final Bitmap favicon) {
            NewFirmRegistration.this.progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode,
                                    final String description, final String failingUrl) {
            /** Error messages broad cast */
            final Intent registrationAlertIntent = new Intent(SharedVariables.globalContext
                    .getString(R.string.onInternetConnectionLostReceive));
            // Received by LoginScreen's receiver, which shows the check-connection alert, before
            // this screen closes.
            NewFirmRegistration.this.sendBroadcast(registrationAlertIntent);
            NewFirmRegistration.this.finish();

        }
    }
}
