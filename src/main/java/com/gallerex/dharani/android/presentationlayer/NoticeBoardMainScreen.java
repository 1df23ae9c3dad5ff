/*
 * Shows a notice received as a parcelable intent extra, made of an optional message, image, accept
 * button and decline button, each hidden when its value is empty. onCreate reads the notice, binds
 * views and click handlers in getAllIds and fills them in renderUI. It then adds one-time layout
 * listeners that shrink button text through refitText once the widths are known. The accept button
 * opens NoticeBoardWebViewScreen when the notice has a link URL; otherwise it closes the screen,
 * as the decline button and the outer layout do. A receiver registered in onCreate closes the
 * screen on a broadcast with the shared filter action, and onDestroy unregisters it.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.ImageLoader;
import com.gallerex.dharani.android.datalayer.NoticeBoard.clsNoticeBoard;

import org.apache.commons.lang3.StringUtils;

public class NoticeBoardMainScreen extends AbstractActivity{

	/**
	 * Notice read from the launching intent in onCreate; it stays null when the intent carries
	 * none, and renderUI then leaves every view as the layout defines it.
	 */
	private clsNoticeBoard objClsNoticeBoard = null;
	private TextView noticeBoardMessage, noticeBoardAcceptBtn, noticeBoardDeclineBtn;
	private ImageView noticeBoardImageFromURL;
	private NotificationBoardScreenBroadcastReceiver broadcastReceiver;
	private View buttonDivider;
	
	/**
	 * Scratch paint used by refitText for measuring; the layout listeners create it just before
	 * they call refitText, so it is null until the first listener runs.
	 */
	private Paint mTestPaint;
	/**
	 * Width last read by a layout listener; refitText takes its width as an argument and declares
	 * a local of the same name.
	 */
	private int availableWidth;
	
	/**
	 * Binds views, applies the shared font and sets click handlers; it must run after
	 * setContentView, and renderUI relies on the fields it sets.
	 */
	private void getAllIds(){
		noticeBoardMessage = (TextView) findViewById(R.id.NoticeBoardMessage);
		noticeBoardMessage.setTypeface(SharedVariables.font);
		
		TextView sorryeLabel = (TextView) findViewById(R.id.CalendarLabel);
		sorryeLabel.setTypeface(SharedVariables.font);
		
		noticeBoardImageFromURL = (ImageView) findViewById(R.id.NoticeBoardImageFromURL);
		
		noticeBoardAcceptBtn = (TextView) findViewById(R.id.NoticeBoardAcceptBTN);
		noticeBoardAcceptBtn.setTypeface(SharedVariables.font);
		
		noticeBoardDeclineBtn = (TextView) findViewById(R.id.NoticeBoardDeclineBTN);
		noticeBoardDeclineBtn.setTypeface(SharedVariables.font);
		
		buttonDivider = findViewById(R.id.ButtonDivider);
		
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		
		noticeBoardAcceptBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a non-empty link, accept turns into navigation and this screen stays open
				// under the web view; with no link, accept only closes the screen.
				if(objClsNoticeBoard.getNoticeBoardLinkURL() != null && objClsNoticeBoard.getNoticeBoardLinkURL().length() > 0)
				{
					Intent notificationBoardWebViewScreenIntent = new Intent(NoticeBoardMainScreen.this, NoticeBoardWebViewScreen.class); 
					notificationBoardWebViewScreenIntent.putExtra("NoticeBoardLinkURL", objClsNoticeBoard.getNoticeBoardLinkURL());
					notificationBoardWebViewScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(notificationBoardWebViewScreenIntent);
				}
				else
				{
					NoticeBoardMainScreen.this.finish();
					NoticeBoardMainScreen.this.overridePendingTransition(R.anim.nothing, R.anim.slide_out_down);
				}
			}
		});
		
		noticeBoardDeclineBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NoticeBoardMainScreen.this.finish();
				NoticeBoardMainScreen.this.overridePendingTransition(R.anim.nothing, R.anim.slide_out_down);
			}
		});
		
		// Taps on the outer layout close the screen too, with the same slide-down exit as the
		// decline button.
		mainLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NoticeBoardMainScreen.this.finish();
				NoticeBoardMainScreen.this.overridePendingTransition(R.anim.nothing, R.anim.slide_out_down);
			}
		});
	}
	
	// Binary search for the largest text size that fits the given width
	private void refitText(TextView textView, String text, int textViewWidth){
		// A width of zero or less, as before layout, leaves the text size unchanged.
		if(textViewWidth > 0){
		    int availableWidth = textViewWidth - textView.getPaddingLeft() - textView.getPaddingRight();
		    float trySize = 100;    // upper bound of text size
		    float minSize = 2;    // lower bound of text size
		    mTestPaint.set(textView.getPaint());
		    // Each pass halves the gap between the bounds, which starts at 98 and falls to about
		    // 0.38 after eight passes; for example, if the text is too wide at 51, trySize becomes
		    // 51 and the next test is 26.5.
		    while ((trySize - minSize) > 0.5f) {
		        float testSize = (trySize + minSize) / 2;
		        mTestPaint.setTextSize(testSize);
		        // A size whose measured width reaches the available width counts as too big, so
		        // apart from the starting 2, minSize only holds tested sizes whose text is
		        // narrower than the space.
		        if (mTestPaint.measureText(text) >= availableWidth) {
		            trySize = testSize;
		        } else {
		            minSize = testSize;
		        }
		    }
		    // Applied in raw pixels, the same unit Paint.setTextSize used while measuring.
		    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
		}
	}
	
	/**
	 * Shows each part of the notice only when it has content; the decline button and the divider
	 * between the buttons are shown or hidden together.
	 */
	private void renderUI(){
		
		if(objClsNoticeBoard != null){
			if(objClsNoticeBoard.getNoticeBoardMessage() != null && objClsNoticeBoard.getNoticeBoardMessage().length() > 0){
				noticeBoardMessage.setVisibility(View.VISIBLE);
				noticeBoardMessage.setText(objClsNoticeBoard.getNoticeBoardMessage());
			} else{
				noticeBoardMessage.setVisibility(View.GONE);
			}
			
			if(objClsNoticeBoard.getNoticeBoardImageURL() != null && objClsNoticeBoard.getNoticeBoardImageURL().length() > 0){
				noticeBoardImageFromURL.setVisibility(View.VISIBLE);
				String imageURL = objClsNoticeBoard.getNoticeBoardImageURL();
				ImageLoader imgLoader = new ImageLoader(SharedVariables.globalContext);
				if (SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
				}
				imgLoader.DisplayImage(imageURL, noticeBoardImageFromURL, 450);
			}
			else
			{
				noticeBoardImageFromURL.setVisibility(View.GONE);
			}
			
			// isNotBlank also hides names made only of whitespace, unlike the length checks used
			// for the message and the image.
			if(StringUtils.isNotBlank(objClsNoticeBoard.getNoticeBoardAcceptBtnName()))
			{
				noticeBoardAcceptBtn.setVisibility(View.VISIBLE);
				noticeBoardAcceptBtn.setText(objClsNoticeBoard.getNoticeBoardAcceptBtnName());
			}
			else
			{
				noticeBoardAcceptBtn.setVisibility(View.GONE);
			}
			
			if(StringUtils.isNotBlank(objClsNoticeBoard.getNoticeBoardDeclineBtnName()))
			{
				noticeBoardDeclineBtn.setVisibility(View.VISIBLE);
				buttonDivider.setVisibility(View.VISIBLE);
				noticeBoardDeclineBtn.setText(objClsNoticeBoard.getNoticeBoardDeclineBtnName());
			}
			else
			{
				noticeBoardDeclineBtn.setVisibility(View.GONE);
				buttonDivider.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Closes the screen with the same slide-down exit as the buttons.
	 */
	public void closeNotificationBoard(View v){
		this.finish();
		NoticeBoardMainScreen.this.overridePendingTransition(R.anim.nothing, R.anim.slide_out_down);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_board_main_screen);
		// Touches outside the window bounds also finish the activity.
		setFinishOnTouchOutside(true);
		
		Intent getIntnet = getIntent();
		if(getIntnet != null){
			objClsNoticeBoard = (clsNoticeBoard) getIntnet.getParcelableExtra("OBJClsNoticeBoard");
		}
		
		broadcastReceiver = new NotificationBoardScreenBroadcastReceiver();
		// Pairs with unregisterReceiver in onDestroy, so the receiver is active only while the
		// activity exists.
		registerReceiver(broadcastReceiver, new IntentFilter(getString(R.string.broadcastReceiverRegFilter)));
		
		// getAllIds must come before renderUI, which writes into the views it finds.
		getAllIds();
		
		 renderUI();
		
		//Use below code to adjust the text size to fit button width automatically in dynamic cases
		
		noticeBoardAcceptBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Runs after layout, when getWidth returns the real width; the paint copy gives
                // refitText the button's current font and size to measure with.
                mTestPaint = new Paint();
                mTestPaint.set(noticeBoardAcceptBtn.getPaint());
                availableWidth = noticeBoardAcceptBtn.getWidth();
               
                if(noticeBoardAcceptBtn.getText().toString() != 
                        TextUtils.ellipsize(noticeBoardAcceptBtn.getText().toString(), noticeBoardAcceptBtn.getPaint(), 
                        		availableWidth, TextUtils.TruncateAt.END)){
                    refitText(noticeBoardAcceptBtn, noticeBoardAcceptBtn.getText().toString(), availableWidth);
                }

                // The listener removes itself after its first call, so later layouts keep the size
                // chosen here; the version check picks the removal method available on the running
                // release.
                ViewTreeObserver obs = noticeBoardAcceptBtn.getViewTreeObserver();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeGlobalOnLayoutListener(this);
                } else {
                    obs.removeOnGlobalLayoutListener(this);
                }
            }
        });
		
		noticeBoardDeclineBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Same one-time fit as for the accept button; both listeners write the shared
                // mTestPaint and availableWidth fields.
                mTestPaint = new Paint();
                mTestPaint.set(noticeBoardDeclineBtn.getPaint());
                availableWidth = noticeBoardDeclineBtn.getWidth();
               
                if(noticeBoardDeclineBtn.getText().toString() != 
                        TextUtils.ellipsize(noticeBoardDeclineBtn.getText().toString(), noticeBoardDeclineBtn.getPaint(), 
                        		availableWidth, TextUtils.TruncateAt.END)){
                    refitText(noticeBoardDeclineBtn, noticeBoardDeclineBtn.getText().toString(), availableWidth);
                }

                ViewTreeObserver obs = noticeBoardDeclineBtn.getViewTreeObserver();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeGlobalOnLayoutListener(this);
                } else {
                    obs.removeOnGlobalLayoutListener(this);
                }
            }
        });
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
	
	class NotificationBoardScreenBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent notificationBoardScreenBroadcastIntent) {
			// A null intent or any other action is ignored; only the shared filter action closes
			// this screen.
			if((notificationBoardScreenBroadcastIntent != null) && (notificationBoardScreenBroadcastIntent.getAction().equals(SharedVariables.globalContext.getString(R.string.broadcastReceiverRegFilter)))){
				NoticeBoardMainScreen.this.finish();
			}
		}
	}
}
