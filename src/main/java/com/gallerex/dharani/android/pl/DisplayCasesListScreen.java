/*
 * Shows a paged list of cases on a wearable screen, filtered by a category and an optional tag,
 * with the data fetched from the connected device. Each fetch sets
 * GlobalContextScreen.currentRequest and sends a message path (plus a JSON body for cases) through
 * GlobalContextScreen.SendWearMessageThread, or calls connect instead when the Google API client
 * is not connected. Replies come back as broadcasts, which CasesReceiver dispatches by action.
 * Cases arrive in pages of 25, and GlobalContextScreen.selectedTagId holds the next offset; the
 * receiver advances it or resets it to 0 after each reply. The category and tag pickers are
 * WearableListView dialogs that share one scroll listener and one dialogTitle field.
 */
package com.gallerex.dharani.android.pl;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.bl.BLMinuteSyncProcedure;
import com.gallerex.dharani.android.dl.ClsCaseForWear;
import com.gallerex.dharani.android.dl.ClsCategoryForWear;
import com.gallerex.dharani.android.dl.todaydata.ClsTagForWear;
import com.gallerex.dharani.android.pl.adapter.DialogListAdapter;
import com.gallerex.dharani.android.pl.model.DataToJSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayCasesListScreen extends Activity {

	/**
	 * A single receiver instance is registered for all five broadcast actions and unregistered in
	 * onDestroy.
	 */
	CasesReceiver receiver;
	private LinearLayout progressLayout;
	ProgressBar loadingProgressBar;

	/**
	 * Category 0 together with the "All Cases" label is the unfiltered starting selection that
	 * onCreate sends in its first cases request.
	 */
	int categoryId=0;
	String categoryName="All Cases";
	String tagName="";
	TextView noCaseFoundText;
	
	/**
	 * Filled from the categories broadcast in reply order; categoryNames below is built from it
	 * index for index, so a dialog position addresses both.
	 */
	List<ClsCategoryForWear> categories=null  ;
	
	String[] categoryNames = null;
	Dialog tagDialog;
	Dialog categoryDialog;
	TextView categoriesView;
	TextView caseTagDropdown;
	/**
	 * Raw tagDescription strings; the picked one is sent as the tag search text and is only
	 * capitalized for display.
	 */
	private String[] caseTagNames = null;

	private ListView caseListView;

	TextView dialogTitle;
	DialogListAdapter categoryAdapter;
	DialogListAdapter tagAdapter;
	/**
	 * Last picked tag position; the tag dialog scrolls back to it when reopened, and clearing the
	 * tag resets it to 0.
	 */
	public int tagIndex=0;
	/**
	 * Last picked category position, used the same way by the category dialog.
	 */
	int categoryIndex;
	TextView selectCategoryText;
	private CaseListAdapter caseListAdapter;

	/**
	 * Null until the first cases reply; a new search replaces it, and a load-more reply appends to
	 * it.
	 */
	List<ClsCaseForWear> cases=null;
	/**
	 * Sizes the list to the summed height of all its rows plus the dividers between them, so every
	 * row is laid out at once instead of scrolling inside the list; nothing changes when the list
	 * has no adapter.
	 */
	public static void measureListViewHeight(ListView case_list) {
		ListAdapter listAdapter = case_list.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;
			int desiredWidth = View.MeasureSpec.makeMeasureSpec(case_list.getWidth(), View.MeasureSpec.UNSPECIFIED);
			Log.e("DispyCaseListScrn","adapter count"+listAdapter.getCount());
			View listItem = null;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// The previous row view is passed back as convertView, so an adapter that recycles
				// views measures every row with one view.
				listItem = listAdapter.getView(i, listItem, case_list);
				if(i==0){
					listItem.setLayoutParams(new AbsListView.LayoutParams(desiredWidth, AbsListView.LayoutParams.WRAP_CONTENT));
				}

				listItem.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				totalHeight += listItem.getMeasuredHeight();
				Log.e("DispyCaseListScrn", "item hegiht"+totalHeight);
			}

			ViewGroup.LayoutParams params = case_list.getLayoutParams();
			// For example, three rows of 80 px with a 2 px divider give 240 + 2 * 2 = 244 px.
			params.height = totalHeight + (case_list.getDividerHeight() * (listAdapter.getCount() - 1));
			case_list.setLayoutParams(params);
		}
	}

	/**
	 * Registers for cases, categories, tags, close-progress and finish-screens actions; onReceive
	 * tells them apart by the intent action.
	 */
	private void registerReceivers() {
		receiver = new CasesReceiver();
		IntentFilter intentFilter = new IntentFilter(GlobalContextScreen.appContext.getString(R.string.br_get_cases_from_device));
		registerReceiver(receiver, intentFilter);

		IntentFilter finish_screens_intentFilter = new IntentFilter
				(GlobalContextScreen.appContext.getResources().getString( R.string.br_Finish_screens));
		registerReceiver(receiver, finish_screens_intentFilter);

		IntentFilter intentFilter2 = new IntentFilter(GlobalContextScreen.appContext.getString(R.string.br_get_categories_from_device));
		registerReceiver(receiver, intentFilter2);

		IntentFilter intentFilter3 = new IntentFilter(GlobalContextScreen.appContext.getString(R.string.br_get_tags_from_device));
		registerReceiver(receiver, intentFilter3);

		IntentFilter intentCloseFilter = new IntentFilter
				(GlobalContextScreen.appContext.getResources().getString( R.string.br_close_progress_bar));
		registerReceiver(receiver, intentCloseFilter);
	}

	/**
	 * Opens the category picker unless it is already showing. Cached names are reused; otherwise
	 * categories are requested, and the categories broadcast builds the names and opens the dialog
	 * itself.
	 */
	public void CategoryOnClick(View v) {

		if (categoryDialog == null
				 || (categoryDialog != null && !categoryDialog.isShowing())) {
			if (categoryNames != null) {
				showCategoryDialog(categoryNames);
			} else {
				GlobalContextScreen.currentRequest = GlobalContextScreen.appContext.getString(R.string.request_get_categories_for_wear);
				if( GlobalContextScreen.googleApiClient.isConnected()) {
					new GlobalContextScreen.SendWearMessageThread(this,
							"/"
									+ GlobalContextScreen.appContext
									.getString(R.string.request_get_categories_for_wear),
							"").start();
				}else{
					new GlobalContextScreen().connect(DisplayCasesListScreen.this);
				}
			}
			// Resets the paging offset so the cases request made after picking a category starts
			// at the first page.
			GlobalContextScreen.selectedTagId=0;
			
	   }
	}
	/**
	 * Joins the category and tag into the header; for example, "All Cases" with tag "court
	 * hearing" becomes "All Cases (Court Hearing)". An empty or null tag leaves only the category
	 * name.
	 */
	public void updateTitle() {
		String titleText;
		if (tagName != null && tagName.length() > 0) {
			titleText = categoryName + " (" + WordUtils.capitalize(tagName)	+ ")";
		} else {

			titleText = categoryName;
		}
		selectCategoryText.setText(titleText);
	}

	/**
	 * Builds a new full-screen dialog on each opening, backed by the categories list; names
	 * supplies only the label text, so it must be in the same order as categories.
	 */
	public void showCategoryDialog(final String[] names) {

		if (categoryDialog == null 
				|| (categoryDialog != null && !categoryDialog.isShowing())) {

			categoryDialog = new Dialog( DisplayCasesListScreen.this,R.style.FullScreenDialogTheme);

			categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable
					(Color.TRANSPARENT));
			categoryDialog.setCancelable(false);
			categoryDialog.setContentView(R.layout.dialog_list);
			// dialogTitle is shared with the tag dialog, so the scroll listener moves the title of
			// whichever dialog was built last.
			dialogTitle = (TextView) categoryDialog.findViewById(R.id.dialoTitle);			
			dialogTitle.setText(getResources().getString(R.string.title_categories));
			dialogTitle.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);

			WearableListView categoryList = (WearableListView) categoryDialog.findViewById(R.id.dialog_list_view);


			// The later true overrides the earlier false, so the dialog can be dismissed by the
			// user.
			categoryDialog.setCancelable(true);
			categoryDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			categoryAdapter = new DialogListAdapter(DisplayCasesListScreen.this, categories);

			categoryList.setAdapter(categoryAdapter);
			categoryList.addOnScrollListener(scrollListener);
			categoryList.scrollToPosition(categoryIndex);
			categoryDialog.show();

			categoryList.setClickListener(new WearableListView.ClickListener() {
				@Override
				public void onClick(WearableListView.ViewHolder viewHolder) {
					// The position indexes both names and categories, which stay aligned because
					// buildCategoryNames fills them in the same order.
					int pos = viewHolder.getPosition();
					Log.e("DispyCaseListScrn", "clicked pos:" + pos);
					
					categoriesView.setText(StringUtils
							.capitalize(names[pos]));
					
					categoryIndex=pos;

					categoryId=categories.get(categoryIndex).getCategoryId();
					categoryName=categories.get(categoryIndex).getCategoryDisplayText();

					// selectedCaseId receives the category id, together with the current tag text,
					// for the next cases request.
					GlobalContextScreen.selectedCaseId = categoryId;					
					GlobalContextScreen.searchText=tagName;

					Log.e("DispyCaseListScrn", "selectedCategoryID pos:" + categoryId);
					updateTitle();
					// The spinner stays up until the cases or close-progress broadcast hides it.
					progressLayout.setVisibility(View.VISIBLE);
					GlobalContextScreen.currentRequest = GlobalContextScreen.appContext
							.getString(R.string.request_get_cases_for_wear);

					if( GlobalContextScreen.googleApiClient!=null && GlobalContextScreen.googleApiClient.isConnected()) {
						try {
							// The offset is normally 0 here, because CategoryOnClick reset it
							// before the dialog opened.
							JSONObject obj = dataToJson.getCasesRequest(categoryId,tagName,GlobalContextScreen.selectedTagId);
							Log.e("DispyCaseListScrn", "selectedCategoryID json pos:" + obj.toString());

							new GlobalContextScreen.SendWearMessageThread(DisplayCasesListScreen.this,
									"/"
											+ GlobalContextScreen.appContext.getString(R.string.request_get_cases_for_wear),
									obj.toString()).start();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						new GlobalContextScreen().connect(DisplayCasesListScreen.this);
					}
					categoryDialog.cancel();

				}

				@Override
				public void onTopEmptyRegionClick() {

				}
			});

		}
	}
	/**
	 * Copies each category's display text into an array of the same size and order; it does
	 * nothing while categories is still null.
	 */
	public void buildCategoryNames() {
		try {
			if (categories != null) {
				categoryNames = new String[categories.size()];
				for (int i = 0; i <= categories.size() - 1; i++) {

					categoryNames[i] = categories.get(i).getCategoryDisplayText();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	DataToJSON dataToJson;

	/**
	 * Shared by both dialogs; only the absolute scroll change is handled.
	 */
	private WearableListView.OnScrollListener scrollListener = new WearableListView.OnScrollListener() {
		@Override
		public void onScroll(int i) {
		}

		@Override
		public void onAbsoluteScrollChange(int i) {
			if (i > 0) {
				// Moves the title up by the scroll amount so it scrolls away with the list; a
				// scroll of 40 px puts it at y = -40, and non-positive values leave it in place.
				dialogTitle.setY(0 - i);
			}
		}

		@Override
		public void onScrollStateChanged(int i) {
		}

		@Override
		public void onCentralPositionChanged(int i) {

		}
	}; 



	List<ClsTagForWear> tags=null  ;

	/**
	 * Same construction as the category dialog, but backed by tags, and picking an entry sets the
	 * tag filter while keeping the category.
	 */
	public void showTagDialog() {

		if (tagDialog == null || (tagDialog != null && !tagDialog.isShowing())) {

			tagDialog = new Dialog(DisplayCasesListScreen.this,R.style.FullScreenDialogTheme);
			tagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			tagDialog.setContentView(R.layout.dialog_list);
			dialogTitle = (TextView) tagDialog.findViewById(R.id.dialoTitle);			
			dialogTitle.setText(getResources().getString(R.string.title_tags));
			dialogTitle.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);

			WearableListView case_list = (WearableListView) tagDialog.findViewById(R.id.dialog_list_view);


			tagDialog.setCancelable(true);
			tagDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			tagAdapter = new DialogListAdapter(DisplayCasesListScreen.this, tags);

			case_list.setAdapter(tagAdapter); // set adapter
			case_list.addOnScrollListener(scrollListener); // set scroll listener
			case_list.scrollToPosition(tagIndex);

			tagDialog.show();

			case_list.setClickListener(new WearableListView.ClickListener() {
				@Override
				public void onClick(WearableListView.ViewHolder viewHolder) {
					int pos = viewHolder.getPosition();

					Log.e("DispyCaseListScrn", "clicked pos:" + pos);
					
					// The label shows the capitalized tag, while tagName keeps the raw description
					// that is sent in the request.
					caseTagDropdown
							.setText(""+ WordUtils
									.capitalize(caseTagNames[pos]));
					
					caseTagDropdown.setHint(getResources().getString(R.string.select_case_tag_text));
					
					caseTagDropdown.setTextColor(GlobalContextScreen.getColorCompat(R.color.gray));

					// The clear button appears only while a tag filter is active;
					// clearCaseTagSearch hides it again.
					clearTagButton.setVisibility(View.VISIBLE);
					
					tagIndex=pos;
					tagName=caseTagNames[tagIndex];
					
					GlobalContextScreen.selectedCaseId = categoryId;					
					GlobalContextScreen.searchText=tagName;
					updateTitle();
					
					progressLayout.setVisibility(View.VISIBLE);
					
					GlobalContextScreen.currentRequest = GlobalContextScreen.appContext
							.getString(R.string.request_get_cases_for_wear);

					if( GlobalContextScreen.googleApiClient!=null && GlobalContextScreen.googleApiClient.isConnected()) {
						try {
							// Uses the offset that caseTagTxtOnClick reset to 0, so the filtered
							// list starts at its first page.
							JSONObject obj = dataToJson.getCasesRequest(categoryId,tagName,GlobalContextScreen.selectedTagId);

							new GlobalContextScreen.SendWearMessageThread(DisplayCasesListScreen.this,
									"/"
											+ GlobalContextScreen.appContext.getString(R.string.request_get_cases_for_wear),
									obj.toString()).start();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						new GlobalContextScreen().connect(DisplayCasesListScreen.this);
					}
					tagDialog.cancel();

				}

				@Override
				public void onTopEmptyRegionClick() {

				}
			});

		}

	}
	/**
	 * Unlike categories, tags are requested again on every tap; the tags broadcast opens the
	 * dialog.
	 */
	public void caseTagTxtOnClick(View v) {
		if (tagDialog == null || (tagDialog != null && !tagDialog.isShowing())) {
			GlobalContextScreen.currentRequest = GlobalContextScreen.appContext
					.getString(R.string.request_get_tags_for_wear);
			
			if( GlobalContextScreen.googleApiClient.isConnected()) {
				new GlobalContextScreen.SendWearMessageThread(this,
						"/"
								+ GlobalContextScreen.appContext
								.getString(R.string.request_get_tags_for_wear),
						"").start();
			}else{
				new GlobalContextScreen().connect(DisplayCasesListScreen.this);
			}
			// Resets the paging offset before the tag-filtered cases are requested.
			GlobalContextScreen.selectedTagId=0;
		}
	}
	/**
	 * Clears the tag filter but keeps the category. It re-requests cases starting again from the
	 * first page.
	 */
	public void clearCaseTagSearch(View v) {
		// The tag text, the dialog position and the paging offset are all reset, so the request
		// below asks for the first page of the category alone.
		tagName="";
		tagIndex=0;
		GlobalContextScreen.selectedTagId=0;
		GlobalContextScreen.searchText=tagName;
		caseTagDropdown.setText(getResources().getString(R.string.select_case_tag_text));
		caseTagDropdown.setHint(getResources().getString(R.string.select_case_tag_text));
		caseTagDropdown.setTextColor(GlobalContextScreen.getColorCompat(R.color.gray));
		clearTagButton.setVisibility(View.GONE);
		updateTitle();
		progressLayout.setVisibility(View.VISIBLE);
		
		GlobalContextScreen.currentRequest = GlobalContextScreen.appContext
				.getString(R.string.request_get_cases_for_wear);

		if( GlobalContextScreen.googleApiClient!=null && GlobalContextScreen.googleApiClient.isConnected()) {
			try {
				JSONObject obj = dataToJson.getCasesRequest(categoryId,tagName,GlobalContextScreen.selectedTagId);

				new GlobalContextScreen.SendWearMessageThread(DisplayCasesListScreen.this,
						"/"
								+ GlobalContextScreen.appContext.getString(R.string.request_get_cases_for_wear),
						obj.toString()).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			new GlobalContextScreen().connect(DisplayCasesListScreen.this);
		}
		
	}
	/**
	 * Hides the loading overlay and makes the window touchable again, in case a request was still
	 * pending when back was pressed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.e("DispyCaseListScrn", "back presse:");
		progressLayout.setVisibility(View.GONE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}
	
	RelativeLayout loadMoreLayout; 
	RelativeLayout clearTagButton; 
	private ProgressBar moreProgressBar;
	TextView moreResultsText;
	/**
	 * Resets the shared search state, sends the first cases request, then binds the views and the
	 * footer that the receiver updates later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cases_list_activity);

		if (tagDialog != null && tagDialog.isShowing()) {
			Log.e("DispyCaseListScrn", "caseTagdialog:" + tagDialog);

			tagDialog.dismiss();
		}
		if (categoryDialog != null && categoryDialog.isShowing()) {
			Log.e("DispyCaseListScrn", "category_dialog:" + categoryDialog);

			categoryDialog.dismiss();
		}
		// These globals outlive the activity, so they are cleared first; otherwise an earlier
		// screen's tag, offset or category would leak into this request.
		GlobalContextScreen.searchText="";
		GlobalContextScreen.selectedTagId=0;
		GlobalContextScreen.selectedCaseId = categoryId;
		GlobalContextScreen.currentRequest = GlobalContextScreen.appContext
				.getString(R.string.request_get_cases_for_wear);

		// The JSON builder must exist before any cases request, including the first one below.
		dataToJson=new DataToJSON(DisplayCasesListScreen.this);

		if( GlobalContextScreen.googleApiClient!=null && GlobalContextScreen.googleApiClient.isConnected()) {
			try {
				// The first request uses category 0, an empty tag and offset 0.
				JSONObject obj = dataToJson.getCasesRequest(categoryId,tagName,GlobalContextScreen.selectedTagId);

				new GlobalContextScreen.SendWearMessageThread(DisplayCasesListScreen.this,
						"/"
								+ GlobalContextScreen.appContext.getString(R.string.request_get_cases_for_wear),
						obj.toString()).start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			new GlobalContextScreen().connect(DisplayCasesListScreen.this);
		}

		caseListAdapter= this.new CaseListAdapter();

		registerReceivers();
		categoriesView = (TextView) findViewById(R.id.categoriesView);
		categoriesView.setTypeface(GlobalContextScreen.appTypeface);
		categoriesView.setText("All Cases");
		categoriesView.setClickable(false);
		
		caseTagDropdown = (TextView) findViewById(R.id.caseTagDropdown);

		caseTagDropdown.setTypeface(GlobalContextScreen.appTypeface);
		categoriesView.setClickable(false);
		caseTagDropdown.setClickable(false);
		
		caseListView = (ListView) findViewById(R.id.case_list_view);

		measureListViewHeight(caseListView);

		selectCategoryText=(TextView) findViewById(R.id.select_category_textview);
		selectCategoryText.setTypeface(GlobalContextScreen.appTypeface);
		updateTitle();
		// Stops parent views from intercepting the list's gestures; returning false still lets the
		// list handle the event itself.
		caseListView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) { v.getParent().requestDisallowInterceptTouchEvent(true); return false; } });

		caseListView.setEnabled(false);
		// setting the listener triggers an immediate onScroll, which inflates the footer used below
		caseListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// For example, 5 rows starting at row 3 make lastInScreen 8; when that equals the
				// total count, the list is scrolled to its end.
				int lastInScreen = firstVisibleItem + visibleItemCount;
				Log.e("DispyCaseListScrn", "lastInScreen:" + lastInScreen);
				Log.e("DispyCaseListScrn", "totalItemCount:" + totalItemCount);

				Log.e("DispyCaseListScrn", "case_list_footer_flag:" + footerShown);

				// footerShown makes sure the footer is added only once for the life of the list.
				if ((lastInScreen == totalItemCount) && !footerShown) {
					footerShown=true;
					Log.e("DispyCaseListScrn", "if lastInScreen:" + lastInScreen);
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					footerView =  inflater.inflate(R.layout.case_list_footer, null, false);
					caseListView.addFooterView(footerView);
					// More than 24 rows means at least one full page of 25 arrived, so another
					// page may exist and the load-more footer is shown.
					if(totalItemCount>24)
					{
						if (loadMoreLayout != null)
							loadMoreLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						if (loadMoreLayout != null)
							loadMoreLayout.setVisibility(View.GONE);
					}

				}
			}
		});
		Log.e("DispyCaseListScrn", "if before lastInScreen:" );

		// These views come from the footer that the onScroll callback inflated.
		moreResultsText=(TextView)footerView.findViewById(R.id.moreresults);
		moreResultsText.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);

		moreProgressBar=(ProgressBar)footerView.findViewById(R.id.moreprogressbar);

		loadMoreLayout = (RelativeLayout)footerView.findViewById(R.id.loadmorelayout);
		
		clearTagButton = (RelativeLayout)findViewById(R.id.clear_tag_button);

		noCaseFoundText=(TextView)findViewById(R.id.no_case_found_text);
		noCaseFoundText.setTypeface(GlobalContextScreen.appTypeface);
		noCaseFoundText.setVisibility(View.GONE);
		
		caseListView.setAdapter(caseListAdapter);
		
		progressLayout = (LinearLayout) findViewById(R.id.progressbar_layout);
		
		loadingProgressBar = (ProgressBar) progressLayout.findViewById(R.id.prgLoading);

		// The loading overlay stays visible until the first cases reply arrives; load-more stays
		// hidden until the list has cases.
		progressLayout.setVisibility(View.VISIBLE);
		loadMoreLayout.setVisibility(View.GONE);
		// Requests the next page at the current offset. The click is disabled until the reply
		// re-enables it, so a second tap cannot send a duplicate request.
		loadMoreLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				moreResultsText.setText(GlobalContextScreen.appContext.getString
						(R.string.loading_text));
				loadMoreLayout.setClickable(false);
				// Tells the cases receiver to append the reply to the existing list instead of
				// replacing it.
				isLoadingMore = true;

				Log.e("DispyCaseListScrn", 
						"GlobalContextScreen.wear_offset:"+GlobalContextScreen.selectedTagId);

				GlobalContextScreen.currentRequest = GlobalContextScreen.appContext.
						getString(R.string.request_get_cases_for_wear);

				if( GlobalContextScreen.googleApiClient!=null &&
						GlobalContextScreen.googleApiClient.isConnected()) {
					try {
						JSONObject obj = dataToJson.getCasesRequest(categoryId,tagName,GlobalContextScreen.selectedTagId);

						new GlobalContextScreen.SendWearMessageThread(DisplayCasesListScreen.this,
								"/getCases",
								obj.toString()).start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					new GlobalContextScreen().connect(DisplayCasesListScreen.this);
				}
			}
		});
	}
	/**
	 * Releases the receiver and the dialogs, and returns the shared search state to its defaults
	 * so the next screen starts clean.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("DispyCaseListScrn", "onDestory called");

		unregisterReceiver(receiver);
		GlobalContextScreen.selectedTagId=0;
		GlobalContextScreen.searchText="";
		GlobalContextScreen.selectedCaseId = 0;
		if (tagDialog != null && tagDialog.isShowing()) {
			tagDialog.cancel();
		}
		if (categoryDialog != null && categoryDialog.isShowing()) {
			categoryDialog.cancel();
		}
		dialogTitle = null;
		tagAdapter = null;
		categoryAdapter= null;
		scrollListener=null;
		// Clears the shared current-activity reference only if it still points at this instance,
		// so a newer activity that already took over keeps it.
		if (GlobalContextScreen.currentActivity == this) {
			GlobalContextScreen.currentActivity = null;
		}
		try {
			// Cancels any periodic sync started from this screen and shuts down its executor.
			if (GlobalContextScreen.syncFuture != null) {
				GlobalContextScreen.syncFuture.cancel(true);
				GlobalContextScreen.syncExecutor.shutdown();
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * Marks this screen as the current activity and keeps the display on while it is visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GlobalContextScreen.currentActivity=DisplayCasesListScreen.this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	/**
	 * Set once the footer has been added; the footer's views are looked up only once after that.
	 */
	boolean footerShown=false;
	View footerView;
	/**
	 * True from a load-more tap until its reply has been shown.
	 */
	boolean isLoadingMore = false;
	/**
	 * Binds the cases list to rows by position; a new adapter is created after every cases reply.
	 */
	public class CaseListAdapter extends BaseAdapter{

		@Override
		public int getCount() {

			// A null or empty list gives 0 rows.
			return ((cases != null && cases.size() > 0) ? cases.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the case, and getItemId does the same.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CaseViewHolder viewholder;
			// Inflates and caches the row's views only for a new row; recycled rows reuse the
			// holder stored in the tag.
			if(convertView==null){
				LayoutInflater layoutinflater = getLayoutInflater();
				convertView = layoutinflater.inflate(R.layout.case_row, null,true);
				viewholder = new CaseViewHolder();
				viewholder.caseTypeView = (TextView) convertView.findViewById(R.id.caseType);
				viewholder.caseTypeView.setTypeface(GlobalContextScreen.appTypeface);
				
				viewholder.caseTitleView = (TextView) convertView.findViewById(R.id.CaseTitle);
				viewholder.caseTitleView.setTypeface(GlobalContextScreen.appTypeface);
				
				viewholder.caseDateView = (TextView) convertView.findViewById(R.id.caseDate);
				viewholder.caseDateView.setTypeface(GlobalContextScreen.appTypeface);
				
				viewholder.clientStatusView = (TextView) convertView.findViewById(R.id.clientStatus);
				viewholder.clientStatusView.setTypeface(GlobalContextScreen.appTypeface);

				viewholder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl2);
				convertView.setTag(viewholder);				
			}else{
				viewholder = (CaseViewHolder)convertView.getTag();
			}
			ClsCaseForWear normal_case = cases.get(position);
			Log.e("DispyCaseListScrn", "onBindViewHolder position:" + position);

			// A null entry leaves a recycled row showing the values it last held.
			if (normal_case != null) {
				Log.e("DispyCaseListScrn", "display caseTitle str:" + normal_case.getCaseTitle());
				viewholder.caseTitleView.setText(normal_case.getCaseTitle()
						.toUpperCase(Locale.getDefault()));
				viewholder.caseDateView.setText(normal_case.getCaseDate() );
				
				viewholder.clientStatusView.setText(normal_case.getCaseStatus());
				viewholder.caseTypeView.setText(normal_case.getCaseType());
			}

			
			return convertView;
		}
		

		class CaseViewHolder {
			TextView caseTypeView;
			TextView caseTitleView;
			TextView caseDateView;
			TextView clientStatusView;
			RelativeLayout rowLayout;		

		}
	}
	
	/**
	 * Handles replies from the connected device plus the finish and close-progress signals. Each
	 * branch expects a JSON string in the "data" extra and parses it.
	 */
	class CasesReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action.equalsIgnoreCase(GlobalContextScreen.appContext.getResources().getString(
							R.string.br_Finish_screens))) {
						// Finish-screens closes this activity.
						finish();
					} else if (action.equalsIgnoreCase(GlobalContextScreen.appContext.getResources().getString(
							R.string.br_close_progress_bar))) {
						// Close-progress ends a pending request without data: it hides the
						// overlay, re-enables both pickers and shows load-more only if cases
						// already exist.
						progressLayout.setVisibility(View.GONE);
						categoriesView.setClickable(true);
						caseTagDropdown.setClickable(true);

						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

						if (cases != null && cases.size() > 0)
							loadMoreLayout.setVisibility(View.VISIBLE);
						else {
							loadMoreLayout.setVisibility(View.GONE);
							
						}
					}else if(action.equalsIgnoreCase(GlobalContextScreen.appContext.getString(R.string.br_get_categories_from_device))){

						String catResult = intent.getStringExtra("data");
						if (catResult != null) {
							JSONObject resultObj;
							try {
								// Expects {"data": [...]} with categorySlno, categoryID and
								// categoryDisplayText in each entry; missing fields get the JSON
								// defaults.
								resultObj = new JSONObject(catResult);
								JSONArray catArray = resultObj.optJSONArray("data");
								// An empty or missing array leaves the previous categories in
								// place and opens no dialog.
								if (catArray != null && catArray.length() > 0) {

									categories = new ArrayList<ClsCategoryForWear>();

									for (int i = 0; i < catArray.length(); i++) {
										JSONObject jsonObj = catArray.getJSONObject(i);

										if (jsonObj != null) {

											ClsCategoryForWear cc = new ClsCategoryForWear(
													jsonObj.optLong("categorySlno"),
													jsonObj.optInt("categoryID"), WordUtils
													.capitalize(jsonObj.optString("categoryDisplayText"))

													);
											categories.add(cc);
										}
									}
									// The names are rebuilt from the new list before the dialog
									// opens, so both stay aligned.
									buildCategoryNames();
									if (categoryNames != null) {
										showCategoryDialog(categoryNames);
									}
								}
								Log.e("DispyCaseListScrn", "result data:" + catArray);

							} catch (JSONException e) {

								e.printStackTrace();
							}
						}
					}else if(action.equalsIgnoreCase(GlobalContextScreen.appContext.getString
							(R.string.br_get_tags_from_device))){
						String tagsResult = intent.getStringExtra("data");
						if (tagsResult != null) {
							JSONObject resultObj;
							try {
								resultObj = new JSONObject(tagsResult);
								JSONArray tagArray = resultObj.optJSONArray("data");
								if (tagArray != null && tagArray.length() > 0) {
									// Names and tag objects are filled in the same loop, so their
									// indexes match.
									caseTagNames = new String[tagArray.length()];
									tags = new ArrayList<ClsTagForWear>();
									for (int i = 0; i < tagArray.length(); i++) {
										JSONObject jsonObj = tagArray.getJSONObject(i);
										if (jsonObj != null) {
											caseTagNames[i] = jsonObj.optString("tagDescription");

											ClsTagForWear cc = new ClsTagForWear(
													jsonObj.optLong("tagSlno"),
													jsonObj.optInt("tagID"), WordUtils.capitalize(jsonObj.optString("tagDescription"))
													);

											tags.add(cc);

										}
									}

									// The dialog opens only when there are at least two tags; zero
									// or one shows the no-tags message instead.
									if (caseTagNames != null && caseTagNames.length > 1) {
										Log.e("DispyCaseListScrn", "tag array legnth:" + caseTagNames.length);
										showTagDialog();
									} else {
										GlobalContextScreen.showToast(GlobalContextScreen.appContext.getResources().getString
												(R.string.no_tags_msg));
									}
								}
							} catch (JSONException e) {

								e.printStackTrace();
							}
						}

					}else if(action.equalsIgnoreCase(GlobalContextScreen.appContext.getString
							(R.string.br_get_cases_from_device))){
						String tagsResult = intent.getStringExtra("data");
						Log.e("DispyCaseListScrn",
								"cases from sevice result:" + tagsResult.toString());

						boolean isFromSync = intent.getBooleanExtra("isFromSync", false);
						Log.e("DispyCaseListScrn", "cases from sevice isFromSync:" + isFromSync);

						if (tagsResult != null) {
							JSONObject resultObj;
							try {
								resultObj = new JSONObject(tagsResult);
								// totalCases comes from the reply and is 0 when the field is
								// absent.
								totalCases=resultObj.optInt("totalCases");
								
								Log.e("DispyCaseListScrn", "cases from sevice totalCases:" + totalCases);

								JSONArray casesArray = resultObj.optJSONArray("data");


								// For load-more, the existing list is kept so that the new page is
								// appended, and the footer is returned to its "25 more" idle
								// state.
								if(isLoadingMore){
									if(cases==null) {
										cases = new ArrayList<ClsCaseForWear>();
									}

									caseListView.setVisibility(View.VISIBLE);
									moreProgressBar.setVisibility(View.GONE);
									noCaseFoundText.setVisibility(View.GONE);
									moreResultsText.setText(GlobalContextScreen.appContext.getString(R.string.show_25_more_text));
									moreResultsText.setTextColor(GlobalContextScreen.getColorCompat(R.color.white));
									loadMoreLayout.setVisibility(View.VISIBLE);
									loadMoreLayout.setBackgroundResource(R.drawable.list_footer_bg_selecter);
									moreResultsText.setTypeface(GlobalContextScreen.appTypeface,Typeface.BOLD );
									loadMoreLayout.setClickable(true);
								}
								else{
									// Any other reply starts a new list, replacing earlier
									// results.
									cases= new ArrayList<ClsCaseForWear>();
								}


								// A reply flagged isFromSync always replaces the list, even during
								// a load-more.
								if(isFromSync){
									if (cases != null) {
										cases.clear();
										cases=null;
									}

									cases = new ArrayList<ClsCaseForWear>();
								}

								

								if (casesArray != null && casesArray.length() > 0) {

									reachedEnd = false;
									Log.e("DispyCaseListScrn", "cases from sevice list size:" + casesArray.length());

									Log.e("DispyCaseListScrn", "cases from sevice old list size:" + cases.size());
									//save results received into data arrary list
									for (int i = 0; i < casesArray.length(); i++) {
										JSONObject caseJSON
												= casesArray.optJSONObject(i);
										if (caseJSON != null) {

											ClsCaseForWear cls_case = new ClsCaseForWear(caseJSON.optInt("caseSlno"),
													caseJSON.optInt("caseID"),
													caseJSON.optInt("caseCategoryID"),
													caseJSON.optString("caseCategoryDisplayText"), 
													caseJSON.optString("caseStatusDisplayText"),
													caseJSON.optString("caseTitle"), 
													caseJSON.optString("caseAddedTimeStamp"), 
													caseJSON.optString("caseUpdatedTimeStamp"));

											cases.add(cls_case);

										}
									}

								} else {
									reachedEnd = true;
								}

								// advance the paging offset, or reset it once the last page was received
								if(!isFromSync){
									// Paging example: with totalCases 60, pages of 25, 25 and 10
									// move the offset 0 -> 25 -> 50 -> 0; the short last page
									// resets it, and a reset offset later shows "no more records".
									if(casesArray!=null && casesArray.length()<25){
										GlobalContextScreen.selectedTagId =0;
									}
									else if (cases != null	&& cases.size() >= totalCases) {
										GlobalContextScreen.selectedTagId=0;
									}
									else{
										GlobalContextScreen.selectedTagId+=25;
									}
								}

								Log.e("DispyCaseListScrn", "wear_offset:"+GlobalContextScreen.selectedTagId);
								Log.e("DispyCaseListScrn", "numberOfRecordsDisplay:25");

								Log.e("DispyCaseListScrn", "cases from sevice:" + casesArray);

							} catch (JSONException e) {

								e.printStackTrace();
							}
						}
						// Rebinds the list and sets the footer and messages from the offset that
						// was just updated.
						DisplayCasesListScreen.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressLayout.setVisibility(View.GONE);
								categoriesView.setClickable(true);
								caseTagDropdown.setClickable(true);
								getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								caseListAdapter= new CaseListAdapter();

								caseListView.setAdapter(caseListAdapter);

								// A load-more that reached the end keeps the list and replaces the
								// footer with the no-more-records text.
								if(isLoadingMore && GlobalContextScreen.selectedTagId<=0){
									caseListView.setVisibility(View.VISIBLE);
									loadMoreLayout.setVisibility(View.GONE);
									noCaseFoundText.setVisibility(View.VISIBLE);
									noCaseFoundText.setText(GlobalContextScreen.appContext.getString(R.string.no_more_records_text));
								}
								else if (cases != null && (cases == null || cases.size() > 0)) {
									caseListView.setVisibility(View.VISIBLE);

									if(GlobalContextScreen.selectedTagId<=0){
										loadMoreLayout.setVisibility(View.GONE);
										noCaseFoundText.setVisibility(View.VISIBLE);
										noCaseFoundText.setText(GlobalContextScreen.appContext.getString(R.string.no_more_records_text));
									}
									else{
										noCaseFoundText.setVisibility(View.GONE);
										moreResultsText.setText(GlobalContextScreen.appContext.getString(R.string.show_25_more_text));
										moreResultsText.setTextColor(GlobalContextScreen.getColorCompat(R.color.white));
										moreResultsText.setTypeface(GlobalContextScreen.appTypeface,Typeface.BOLD );

										loadMoreLayout.setVisibility(View.VISIBLE);
										loadMoreLayout.setBackgroundResource(R.drawable.list_footer_bg_selecter);
										loadMoreLayout.setClickable(true);
									}
									
								}else {
									
									// With no cases at all, the list is hidden and the no-results
									// message shows instead.
									caseListView.setVisibility(View.GONE);
									noCaseFoundText.setVisibility(View.VISIBLE);
									loadMoreLayout.setVisibility(View.GONE);
									
									noCaseFoundText.setText(GlobalContextScreen.appContext.getString(R.string.no_search_case_list));
								}
								// Re-measures with the new adapter so that the list grows to fit
								// every row.
								measureListViewHeight(caseListView);
								if(isLoadingMore){
									isLoadingMore=false;
								}
								// The minute sync starts only once per activity instance, after
								// the first cases reply.
								if(!minuteSyncStarted) {
									minuteSyncStarted = true;
									new BLMinuteSyncProcedure().execute
											(DisplayCasesListScreen.this);
								}
							}
						});
					}
				}
			}
		}
		}
		/**
		 * The total reported by the latest cases reply; it is compared with the list size to
		 * decide whether the offset resets.
		 */
		int totalCases=0;
		Boolean reachedEnd = false;


    /**
     * Guards the single start of BLMinuteSyncProcedure.
     */
    boolean minuteSyncStarted = false;
}
