/*
 * Runs the main screen shown after login. It has a side drawer of case categories with counts, a
 * paged case list, an expandable "today" view (cases, events, payments, future payments,
 * activities), and search, tag filtering, QR scanning and entry points to other screens. One
 * receiver, registered in onCreate, handles many refreshes by dispatching on the action string.
 * Category lists, searched lists, sync completion and today data all reach the screen as
 * broadcasts. Paging and mode state lives in static SharedVariables fields (offset,
 * categoeryindex, is_searched, from_todays_screen), so the order in which the receiver,
 * getCasesForCategoeryId and refreshList run decides which rows and header appear. onCreate must
 * set HomeScreenContext and call getAllIds before any view is touched; onDestroy unregisters the
 * receiver and resets the shared paging state.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLChartOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLSyncingProcedure;
import com.gallerex.dharani.android.businesslayer.BLTodayOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.NoticeBoard.clsNoticeBoard;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.DLCaseStatusDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.DLCategoriesDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.clsDataSet;
import com.gallerex.dharani.android.datalayer.Search.clsSearch;
import com.gallerex.dharani.android.datalayer.Today.clsToday;
import com.gallerex.dharani.android.datalayer.Today.clsTodayEvent;
import com.gallerex.dharani.android.datalayer.Today.clsTodayFuturePayment;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddCaseScreen;
import com.gallerex.dharani.android.presentationlayer.DataChartScreen;
import com.gallerex.dharani.android.presentationlayer.NoticeBoardMainScreen;
import com.gallerex.dharani.android.presentationlayer.SettingsScreen;
import com.gallerex.dharani.android.presentationlayer.ViewUserProfileScreen;
import com.gallerex.dharani.android.presentationlayer.model.CaptureActivity;
import com.gallerex.dharani.android.presentationlayer.model.DrawerLayoutScroll;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogThreeButtonsClickInterface;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;

//###################################################################################################
//Summary: This screen represents the home screen of the App (On successful login)
//###################################################################################################
@SuppressLint("InflateParams")
public class HomeScreen extends AbstractActivity {

	/**
	 * Used only on the pre-API-11 drawer-slide path, as the start x of each zero-length
	 * TranslateAnimation, so every slide step continues from where the previous one left the
	 * content frame.
	 */
	private float lastTranslate = 0.0f;
	Button btn_menu_swipe;
	private RelativeLayout addcase;
	/**
	 * The footer text switches between the "load more", "loading" and end-of-list messages.
	 * availCredittxtname shows the firm's top-up credits, and searchdatasets is the dataset picker
	 * inside the search header.
	 */
	private TextView list_footer_more_result_textview, availCredittxtname,
			searchdatasets;
	
	/**
	 * Sync animation image, found through SharedVariables.HomeScreenContext; the drawer toggle
	 * hides it while the drawer is open and restarts its AnimationDrawable on close if a sync is
	 * still running.
	 */
	private ImageView mAnimLogo;
	private ProgressBar case_list_footer_moreprogressbar;
	/**
	 * categoriesLinearLayout holds the category rows rebuilt by categoryRendering and
	 * categoeryrefresh; its measured width is also the distance the content frame slides when the
	 * drawer opens.
	 */
	private LinearLayout categoriesLinearLayout, drawerLinerlayout;
	private ScrollView categoriesscrollLayout;
	private Button todays;
	private FrameLayout content_frame;
	ExpandableListView expList;
	/**
	 * Dialog returned by SharedVariables.getDialog after the first load; it is dismissed in onStop
	 * and on the close-dialog broadcast, and its text_view is updated by the please-wait
	 * broadcast.
	 */
	private Dialog dialog;
	/**
	 * The highlighted drawer row. The category listener deselects both before selecting the tapped
	 * one, and the reset-userlevel broadcast deselects both without choosing another.
	 */
	private DrawerLayoutScroll categorydefault, categoryselected;
	/**
	 * Holds the row most recently built by categoryRendering; each loop pass overwrites it.
	 */
	DrawerLayoutScroll categoryScroll;
	/**
	 * Inflated lazily by the list's scroll listener the first time the bottom is reached; onCreate
	 * reads its children right after setting that listener.
	 */
	private View case_list_footer_View;
	/**
	 * Clickable only while another page may exist; refreshList, showCategories and the receiver
	 * toggle it together with its background and text.
	 */
	private RelativeLayout case_list_footer_loadmorelayout;
	/**
	 * Besides holding the query, its window token is what hideKeyboard uses to close the soft
	 * keyboard.
	 */
	private EditText searchstringsearch;
	private BLChartOperations objBlNewChartOperations;
	private BLCommonOperations objBlCommonOperations;
	private BLTodayOperations objBLTodayOperations;
	private BLHomeScreenOperations objBLHomeScreenOperations;
	/**
	 * Shown only when loadDatasetAndCategoery runs with from_home_screen true; it is hidden in
	 * that method's UI runnable and dismissed again in onDestroy if still up.
	 */
	private ProgressDialog loadingCasesprogressDialog;

	DrawerLayout mDrawerLayout;
	/**
	 * These layouts are the screen's entry points; disableUserOptions makes them non-clickable
	 * until the first sync has completed.
	 */
	private RelativeLayout searchrootlayout, todayslayout, firmContactlayout,
			qrCodelayout, searchbtnlayout;
	

	private TextView categoerytxtname;
	private ListView listview;

	private TextView datasetHelpTextView;

	/**
	 * The screen-blocking dialog stays up while no last-sync time is stored; the category-loading
	 * dialog is opened by getCasesForCategoeryId and closed by the receiver when the matching case
	 * list arrives.
	 */
	private ProgressDialog progressDialogForloadingDatasetsForSearchUser = null,progressDialogForScreenBlocking=null,getcasesforcategoeryprogressDialog = null;
	private DLCaseStatusDBOperations objCaseStatusDBOperations = new DLCaseStatusDBOperations();
	private DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
	// BL objects

	private BLCommonOperations objBLCommonOperations = new BLCommonOperations();
	/**
	 * -1 until the user picks a dataset, and performSearch refuses to search while it is negative.
	 * It is also the preselected item of the dataset dialog and the index into objdatasetslist.
	 */
	private int dataSetIndex = -1;
	/**
	 * Page size for category loads. The receiver compares each returned page with it and advances
	 * SharedVariables.offset by it.
	 */
	private int noofrecordstodisplay = 25;
	/**
	 * Makes the scroll listener add the list footer only once, however often the bottom is
	 * reached.
	 */
	private boolean case_list_footer_flag = false;
	/**
	 * Tracks whether the search header is open, so enableSearch, the close button and
	 * showCategories know whether to show or hide it.
	 */
	private boolean is_search_view_visible = false;
	/**
	 * The last category array rendered, kept so categoeryrefresh can rebuild the drawer rows
	 * without reloading from the database.
	 */
	private String[] maincategoery;

	// ARRAYS

	private String[] categoryArray = null, datasetArray = null;
	/**
	 * Parallel to categoryArray and listOfCategories; an entry stays 0 for a category that was
	 * skipped because it had no matching cases.
	 */
	private int[] catogoryCountArray;
	/**
	 * Indexed by SharedVariables.categoeryindex, including when building the load request and
	 * matching synced category ids.
	 */
	private List<clsCategory> listOfCategories = null;
	/**
	 * Parallel to datasetArray; performSearch reads the dataset id and showDataSets reads the help
	 * text at the chosen index.
	 */
	private List<clsDataSet> objdatasetslist = null;
	/**
	 * Backing list of UserListAdapter. refreshList either appends a page to it or replaces it with
	 * the list it is given.
	 */
	private List<PLclsCaseForTable> clsCaseForTableList = new ArrayList<PLclsCaseForTable>();

	// UserListAdapter is used to display list
	private UserListAdapter adapter;
	/**
	 * Read on each row or button tap to refresh SharedVariables.employeeAccessLevelId, which
	 * onDestroy resets to 0.
	 */
	private SharedPreferences sharedpreferences = null;

	private BLPreferencesOperations blPreferencesOperations;

	// Broad cast receiver variables
	private  HomeScreenBroadCastReceiver ObjHomeScreenBroadCastReceiver = null;
	/**
	 * Only the first onResume after creation opens the drawer.
	 */
	private boolean isActivityCreatedFirsTime = true;
	/**
	 * Current tag filter, "" when none; it is passed to case loading and category counting and
	 * appended to the header text.
	 */
	String searchTagStr = "";
	RelativeLayout tag_select_root_layout;
	TextView caseTagEdtTxt;
	RelativeLayout selectedTagCloseBtnLayout;
	String tagDisplayForCount = "";
	/**
	 * Set by the sync-finished broadcast and the today shortcut; refreshList reads it once to keep
	 * the today view on screen after a sync, then clears it.
	 */
	private boolean isUpdatedDataFromSync = false;
	/**
	 * Delay before the first automatic drawer opening in onResume.
	 */
	long delayMillis = 200;

	@Override
	protected void onResume() {
		// Later resumes leave the drawer as it is; the drawer is opened only if it is not already
		// open at START.
		if (isActivityCreatedFirsTime) {
			// To perform operations after UI getting elements coordinates.
			if (!mDrawerLayout.isDrawerOpen(Gravity.START))
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						mDrawerLayout.openDrawer(drawerLinerlayout);

					}
				}, delayMillis);
			isActivityCreatedFirsTime = false;
		}
		super.onResume();
		Log.d("HomeScreen", " Home Screen onResume called");
		// Runs on every resume, so returning from another screen never leaves the soft keyboard up
		// over the home screen.
		hideKeyboard();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissed when the screen stops, so the dialog is not left showing over a screen that is
		// no longer visible.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	// Removes the Boradcast Receivers
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Open dialogs are dismissed before the references are dropped, because a dialog still
		// showing for a destroyed activity cannot be closed afterwards.
		if (loadingCasesprogressDialog != null
				&& loadingCasesprogressDialog.isShowing())
			loadingCasesprogressDialog.dismiss();
		arrGroupelements = null;
		if(progressDialogForScreenBlocking!=null && progressDialogForScreenBlocking.isShowing())
		{
			progressDialogForScreenBlocking.dismiss();
			progressDialogForScreenBlocking=null;
		}
		
		activitiesList = null;
		clsTodayOBJ = null;
		expList = null;
		objExpAdapter = null;
		objBLTodayOperations = null;
		// These statics outlive the activity, so a new home screen starts on the first category,
		// offset 0, not in search mode and with the access level re-read from preferences on the
		// next tap.
		SharedVariables.categoeryindex = 0;
		SharedVariables.offset = 0;
		SharedVariables.employeeAccessLevelId = 0;
		SharedVariables.is_searched = false;
		objCaseStatusDBOperations = null;
		objDLCaseDBOperations = null;
		objBLCommonOperations = null;
		// One receiver object was registered with many filters in registerReceivers; this single
		// call removes all of them.
		unregisterReceiver(ObjHomeScreenBroadCastReceiver);
		// Cleared so code that reaches the screen through SharedVariables.HomeScreenContext stops
		// using this destroyed instance.
		SharedVariables.HomeScreenContext = null;
		// Detaches the root view's background drawable callback so the drawable no longer holds
		// this view.
		unbindDrawables(findViewById(R.id.homescreen_main_ui));
		System.gc();
	}

	/**
	 * Only the keyboard's search action starts a search and is reported as handled; any other
	 * action returns false so the framework applies its default behaviour.
	 */
	class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				performSearch();
				handled = true;
			}
			return handled;
		}
	}

	// Perform search operation

	private void performSearch() {

		// The shared flags below are set before any check, so even a rejected search leaves no
		// category selected (index -1), and the renderers and header treat the screen as a search.
		hideKeyboard();
		SharedVariables.caseId = -1;
		SharedVariables.categoeryindex = -1;
		SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = true;
		String searchStr = searchstringsearch.getText().toString();

		if (searchStr != null) {
			// The query is trimmed before both the length check and the request, e.g. " abcd " is
			// sent as "abcd", while "abc " trims to three characters and shows the
			// not-entered-properly alert.
			if (searchStr.trim().length() >= 4) {

				if (dataSetIndex >= 0) {

					// Dataset 0 is gated by permission 505 and every other dataset by 501; both
					// send the same kind of request with the chosen dataset id and the trimmed
					// text.
					if (dataSetIndex == 0) {
						if (blPreferencesOperations.ifUserCan(505))
							new BLHomeScreenOperations().getSearchResults(new clsSearch(objdatasetslist.get(dataSetIndex).getDataSetID(), searchStr.trim()), this);
						else
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageCases), HomeScreen.this);
					} else {
						if (blPreferencesOperations.ifUserCan(501))
							new BLHomeScreenOperations().getSearchResults(new clsSearch(objdatasetslist.get(dataSetIndex).getDataSetID(), searchStr.trim()), this);
						else
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageCases), HomeScreen.this);
					}
				} else
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.selct_dataset), HomeScreen.this);
			} else
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.search_not_entered_proper_msg), HomeScreen.this);
		} else
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.search_not_entered_proper_msg), HomeScreen.this);

	}

	/**
	 * Adapter over clsCaseForTableList. getItem and getItemId return the position itself, so
	 * callers index the list by position. Each row shows a two-letter category badge, the
	 * upper-cased title, a status and a date, and opens the case details screen when tapped.
	 */
	public class UserListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// If reading the size throws, the adapter reports zero rows instead of crashing the
			// list.
			int count = 0;
			try {
				count = clsCaseForTableList.size();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return count;

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder holder = null;
			// Standard view-holder reuse: views are looked up and given the app font only when a
			// row is inflated, and recycled rows take their holder from the tag.
			if (view == null) {

				view = getLayoutInflater().inflate(R.layout.home_screen_table_list_rowformat, null, true);
				holder = new ViewHolder();
				holder.caseType = (TextView) view.findViewById(R.id.casetype);
				holder.caseType.setTypeface(SharedVariables.font);
				holder.case_title = (TextView) view.findViewById(R.id.casetitletext);
				holder.case_title.setTypeface(SharedVariables.font);
				holder.text1 = (TextView) view.findViewById(R.id.case_caseid);
				holder.text1.setTypeface(SharedVariables.font);
				holder.text2 = (TextView) view.findViewById(R.id.case_status);
				holder.text2.setTypeface(SharedVariables.font);
				holder.caserowbglayout = (RelativeLayout) view.findViewById(R.id.caserowbglayout);
				view.setTag(holder);
			} else
				holder = (ViewHolder) view.getTag();

			final PLclsCaseForTable objPLCase = clsCaseForTableList.get(position);

			String caseStatus = null;
			try {
				// The subtitle is read as a case status id; when it is not numeric the exception
				// is caught and caseStatus stays null.
				caseStatus = objCaseStatusDBOperations.DLgetCaseStatusText(Integer.parseInt(objPLCase.recordDisplaySubTitle));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Three display modes: a local-database search and the normal category list show the
			// status text and the date converted to local time; a server search shows subtitle and
			// date exactly as they came.
			if (SharedVariables.is_searched) {
				if (SharedVariables.isLocalDbSearchCalled) {
					holder.text2.setText(caseStatus);
					holder.text1.setText(objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(objBLCommonOperations.convertStringToDate(objPLCase.recordDisplayDate))), false, true, false));
				} else {
					holder.text2.setText(objPLCase.recordDisplaySubTitle);
					holder.text1.setText(objPLCase.recordDisplayDate);
				}
			} else {
				holder.text2.setText(caseStatus);
				holder.text1.setText(objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(objBLCommonOperations.convertStringToDate(objPLCase.recordDisplayDate))), false, true, false));

			}
			String categoryDisplayText = "";
			// Server search rows already carry badge text; otherwise the badge field is a category
			// id, and when it does not parse the category is found from the case serial number
			// instead.
			if (SharedVariables.is_searched && !SharedVariables.isLocalDbSearchCalled)
				categoryDisplayText = objPLCase.recordDisplayBadge;
			else {

				try {
					int categoryID = Integer.parseInt(objPLCase.recordDisplayBadge);
					categoryDisplayText = objBLCommonOperations.BLgetCategoriesText(categoryID);
				} catch (Exception e) {
					e.printStackTrace();
					int objId = objBLCommonOperations.getCategoryIDByCaseSlno(objPLCase.caseSLNO);
					categoryDisplayText = objBLCommonOperations.BLgetCategoriesText(objId);
				}

			}
			Log.e("HomeScreen", "category display text:" + categoryDisplayText);
			if (StringUtils.isNotBlank(categoryDisplayText)) {
				// Longer names are shortened to two letters, the first kept as is and the second
				// lower-cased, e.g. "CIVIL" gives "Ci" and "Tax" gives "Ta"; a one-character name
				// is shown unchanged.
				if (categoryDisplayText.length() > 1) {
					String caseTxt = "" + categoryDisplayText.subSequence(0, 2);
					StringBuilder builder = new StringBuilder();
					builder.append("" + caseTxt.charAt(0));
					builder.append(Character.toLowerCase(caseTxt.charAt(1)));
					categoryDisplayText = builder.toString();
					holder.caseType.setText(categoryDisplayText);
				} else {
					holder.caseType.setText(categoryDisplayText);
				}

			}
			// Titles are upper-cased with the device locale, so letter case rules follow the
			// user's language setting.
			holder.case_title.setText(objPLCase.recordDisplayTitle.toUpperCase(Locale.getDefault()));

			// Sets the color row bg row
			if (clsCaseForTableList.get(position).recordCaseID == -1)

				holder.caserowbglayout.setBackgroundResource(R.drawable.adapterrowlight_grey);

			else

				holder.caserowbglayout.setBackgroundResource(R.drawable.row_list_selector_layout);

			// End of color row bg row

			// Sets the click listener to display details screen
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Re-read from preferences on every tap, so the details screen sees the stored
					// level even after onDestroy reset the shared value to 0.
					SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);

					// Both branches open the same details screen; a row with case id -1 first
					// clears any case id left in SharedVariables.caseId.
					if (objPLCase.recordCaseID == -1) {

						if (SharedVariables.caseId != -1) {

							SharedVariables.caseId = -1;
						}
						hideKeyboard();
						new BLHomeScreenOperations().showDetailsScreenFromListView(objPLCase, HomeScreen.this, position, false);
					} else {

						hideKeyboard();
						new BLHomeScreenOperations().showDetailsScreenFromListView(objPLCase, HomeScreen.this, position, false);

					}

				}
			});
			// End of Sets the click listener to display details screen

			return view;
		}

		/**
		 * Caches the row's views so getView does not repeat findViewById on recycled rows.
		 */
		class ViewHolder {
			RelativeLayout caserowbglayout;
			TextView caseType;
			TextView case_title;
			TextView text1;
			TextView text2;

		}

	}

	// This function displays the cases for the selected categoery on case list

	public void getCasesForCategoeryId(boolean showProcessDialog, boolean loadMoreClicked) {

		// Requests one page of cases for the selected category and tag, starting at
		// SharedVariables.offset. The case list itself is applied in the receiver's
		// msg_updateListcasesFromCategory branch, which also advances the offset and closes this
		// dialog.
		try {
			// A loading dialog is shown only for a first-page load while the today list is hidden;
			// a dialog that is still showing is reused rather than stacked.
			if (!loadMoreClicked && showProcessDialog && !expList.isShown()) {
				if(getcasesforcategoeryprogressDialog!=null){
					if(!getcasesforcategoeryprogressDialog.isShowing()){
						getcasesforcategoeryprogressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loading_msg), HomeScreen.this);
					}
				}else{
					getcasesforcategoeryprogressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loading_msg), HomeScreen.this);
				}
				
			}
			// A search sets categoeryindex to -1, which skips the category request entirely.
			if (SharedVariables.categoeryindex >= 0) {
				Log.e("HomeScreen", "SharedVariables.offset:" + SharedVariables.offset);
				// Load more keeps the offset the receiver already advanced, e.g. 25 for the second
				// page; any other load restarts at 0.
				if (SharedVariables.loadMoreCasesClicked)
					SharedVariables.offset = SharedVariables.offset;
				else
					SharedVariables.offset = 0;
				new BLHomeScreenOperations().getCasestoDisplayForCategory(listOfCategories.get(SharedVariables.categoeryindex).getCategoryID(), noofrecordstodisplay, SharedVariables.offset, HomeScreen.this, showProcessDialog, loadMoreClicked, searchTagStr);

			}

			// While the today list is on screen, every drawer row is deselected through the reset
			// broadcast so no category looks active.
			if (SharedVariables.HomeScreenContext != null && expList.isShown()) {

				Intent resetList = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_reset_userlevel));
				sendBroadcast(resetList);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when a QR scan was started. The flag is cleared first because the add-case
		// screen uses the same request code 0, and its result must not be taken as a scan.
		if (SharedVariables.is_qr_scan_is_visible) {
			SharedVariables.is_qr_scan_is_visible = false;
			if (SharedVariables.qrdata != null) {
				if (SharedVariables.qrdata.contains(SharedVariables.globalContext.getString(R.string.latepurenextegrationofaurl))) {
					// The scan text is split on the literal "$LP@$" and must give exactly six
					// fields: field 1 is used as the case id, field 2 as the title, field 4 as the
					// category id and field 5 as the view access level, e.g.
					// "host$LP@$-12$LP@$Title$LP@$3$LP@$7$LP@$20".
					String pieces[] = SharedVariables.qrdata.split("\\$LP\\@\\$");
					if (pieces.length == 6) {
						if (pieces[0].contains("qr.casefiles.example")) {

						int viewAccessLevel = 0;
						int caseCatogeryId = 0;

						// A missing or non-numeric category id or access level falls back to 0
						// rather than aborting the scan.
						try {
							if (pieces[4] != null)
								caseCatogeryId = Integer.parseInt(pieces[4]);
						} catch (Exception e) {
							caseCatogeryId = 0;
							e.printStackTrace();
						}
						try {
							if (pieces[5] != null)
								viewAccessLevel = Integer.parseInt(pieces[5]);
						} catch (Exception e) {
							viewAccessLevel = 0;
							e.printStackTrace();
						}

						// User access level 10 may only open cases with a negative case id
						if (SharedVariables.employeeAccessLevelId == 10) {
							// Unlike fields 4 and 5, the case id in field 1 and field 3 are parsed
							// with no fallback, so both must be integers.
							if (Integer.parseInt(pieces[1]) >= 0) {

								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageCases), HomeScreen.this);
							} else {

								PLclsCaseForTable clsCaseForTable = new PLclsCaseForTable(0, caseCatogeryId, Integer.parseInt(pieces[3]), Integer.parseInt(pieces[1]), pieces[2], "", "", "", "", "", "", "", "", "", "");

								new BLHomeScreenOperations().showQRScanDetailsscreen(HomeScreen.this, clsCaseForTable);
							}
						}
						else {

							// Other users open cases with a negative id directly; for other cases
							// the level stored in the code must not exceed theirs, e.g. user level
							// 30 opens a level-20 case but gets the alert for a level-40 case.
							if (Integer.parseInt(pieces[1]) < 0) {

								PLclsCaseForTable clsCaseForTable = new PLclsCaseForTable(0, caseCatogeryId, Integer.parseInt(pieces[3]), Integer.parseInt(pieces[1]), pieces[2], "", "", "", "", "", "", "", "", "", "");

								new BLHomeScreenOperations().showQRScanDetailsscreen(HomeScreen.this, clsCaseForTable);
							} else {

								// Compares the case access level with the user's access level
								if (viewAccessLevel <= SharedVariables.employeeAccessLevelId) {

									PLclsCaseForTable clsCaseForTable = new PLclsCaseForTable(0, caseCatogeryId, Integer.parseInt(pieces[3]), Integer.parseInt(pieces[1]), pieces[2], "", "", "", "", "", "", "", "", "", "");

									new BLHomeScreenOperations().showQRScanDetailsscreen(HomeScreen.this, clsCaseForTable);
								} else {

									SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageCases), HomeScreen.this);
								}

							}

						}
					} else
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageDifferentQR), HomeScreen.this);

				} else
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageDifferentQR), HomeScreen.this);

			} else
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageDifferentQR), HomeScreen.this);

		}

	}

	}

	/**
	 * The back key is swallowed, so the home screen is never left by pressing back.
	 */
	@Override
	public void onBackPressed() {

		return;

	}

	// onCreate of Home screen where all the intializations are done

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features and theme must be set before content is added. On phones the Holo light
		// no-action-bar theme and portrait orientation are applied before super.onCreate; on
		// tablets, touches outside the window do not finish the activity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!Boolean.valueOf(SharedVariables.sharedPrefDate.getBoolean("isTablet", false))) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else {
			 setFinishOnTouchOutside(false);	
			}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen_main_layout);

		Log.e("HomeScreen", "HOMESCREEN ONCREATE CALLED");
		
		// Starting at 0 instead of -1 makes the first non-appending refreshList look up cases for
		// category id 0 before it resets the id to -1.
		SharedVariables.caseCategoryID = 0;
		objBlCommonOperations = new BLCommonOperations();
		objBLTodayOperations = new BLTodayOperations();
		objBlNewChartOperations = new BLChartOperations();
		objBLHomeScreenOperations=new BLHomeScreenOperations();
		categoriesLinearLayout = (LinearLayout) findViewById(R.id.Categories_txt_linearlayout);
		drawerLinerlayout=(LinearLayout) findViewById(R.id.drawerLinerlayout);

		// Sets Broadcast recievers for Home Screen
		ObjHomeScreenBroadCastReceiver = new HomeScreenBroadCastReceiver();

		// Must be set before getAllIds, which finds the sync animation image through
		// SharedVariables.HomeScreenContext.
		SharedVariables.HomeScreenContext = HomeScreen.this;

		registerReceivers();

		// Gets the Object ids from layout
		getAllIds();
		
		// Created after getAllIds because checkUserOperations needs both this object and the
		// looked-up layouts.
		blPreferencesOperations = new BLPreferencesOperations(HomeScreen.this);
		//Enable/Disable Operations
		checkUserOperations();

		SharedVariables.categoeryindex = 0;

		// Loads SharedVariables Prefrence File
		sharedpreferences = getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);

		// Initialising the values from sharedpreferences
		SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
		// Employee id and the view-cases permission are cached in SharedVariables from the private
		// preferences file.
		SharedVariables.employeeId = sharedpreferences.getInt("empID", 0);
		SharedVariables.ifUserCanViewCases = sharedpreferences.getBoolean("canViewCases",false);
		
		
		SharedVariables.offset = 0;

		SharedVariables.is_searched = false;
		
		//Handling Appshortcuts Actions
		boolean isFromAppShortcuts=false;
		// A launcher shortcut marks its intent with the shortcut key extra, and its action picks
		// the screen to open; doAppShortCutAction ignores it until a sync time exists.
		if(getIntent()!=null)
			 isFromAppShortcuts=getIntent().getBooleanExtra(getResources().getString(R.string.appshortcut_key), false);
		Log.e("HomeScreen", "HOMESCREEN ONCREATE isFromAppShortcuts:"+isFromAppShortcuts);
		if(isFromAppShortcuts){
			doAppShortCutAction((getIntent()!=null)?getIntent().getAction():"");
		}
		//Checking For Sync data 
		if(StringUtils.isBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))
		{
			// With no sync recorded yet the whole screen is blocked; the receiver's hide-progress
			// broadcast removes this dialog.
			progressDialogForScreenBlocking=SharedVariables.showActivityIndicatorForHomeScreenBlock(HomeScreen.this);
		}
		// The sync button animation is started with a flag saying whether the device is online.
		if (objBLCommonOperations.checkInternetConnection(this))
			SharedVariables.startSyncRefreshButtonAnimation(this,true);
		else
			SharedVariables.startSyncRefreshButtonAnimation(this,false);
		
		// Calls Sync-Refresh method
		SharedVariables.is_waiting_for_sync_timer = true;
		// A sync runs on every creation of the home screen, with the waiting-for-timer flag set
		// just before it starts.
		new BLSyncingProcedure().execute(new Activity[] { this });

		// The adapter must exist before loadDatasetAndCategoery, whose UI step loads cases that
		// refreshList binds to it.
		adapter = new UserListAdapter();

		try {
			expList.setVisibility(View.GONE);
			// This first load shows the cases dialog, builds the drawer and datasets, and then
			// requests the first page of the selected category.
			loadDatasetAndCategoery(true, false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The bottom is reached when the visible range ends at the last item, e.g. first
				// 10 plus 15 visible equals a total of 25.
				if ((firstVisibleItem + visibleItemCount) == (totalItemCount)) {

					if (case_list_footer_flag == false) {
						case_list_footer_flag = true;
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						case_list_footer_View = inflater.inflate(R.layout.case_list_footer_layout, null, false);
						listview.addFooterView(case_list_footer_View);
					}
				}
			}
		});

		// These lookups need case_list_footer_View, which only the scroll listener above inflates,
		// so they rely on that listener having run once when it was set.
		list_footer_more_result_textview = (TextView) case_list_footer_View.findViewById(R.id.list_footer_more_result_textview);
		list_footer_more_result_textview.setTypeface(SharedVariables.font);
		case_list_footer_moreprogressbar = (ProgressBar) case_list_footer_View.findViewById(R.id.case_list_footer_moreprogressbar);

		case_list_footer_loadmorelayout = (RelativeLayout) case_list_footer_View.findViewById(R.id.case_list_footer_loadmorelayout);
		// Load more shows the progress text, blocks further clicks until the next page arrives,
		// and sets loadMoreCasesClicked so the offset is kept and refreshList preserves the scroll
		// position.
		case_list_footer_loadmorelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				case_list_footer_moreprogressbar.setVisibility(View.VISIBLE);
				list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.loading_msg_cases));
				case_list_footer_loadmorelayout.setClickable(false);
				SharedVariables.loadMoreCasesClicked = true;
				getCasesForCategoeryId(true, true);
			}
		});
		availCredittxtname.setText(SharedVariables.globalContext.getString(R.string.topup)+" "+blPreferencesOperations.getAvailaBleFirmCreditsFromPreferences());
		// Loaded here so the tag dialog and the category-selected broadcast have the tag list
		// ready.
		arrayStringTags = SharedVariables.loadTags(false);
	}

	private void checkUserOperations() {
		// The first-time sync status decides whether any entry points are usable. Both onCreate
		// and the load-from-cache broadcast run this check.
		if(blPreferencesOperations.getFirstTimeSyncStatus()){
			enableUserOptions();
		}else{
			disableUserOptions();
		}
		
	}
	/**
	 * Until the first sync, the main actions are made non-clickable and the categories, tag picker
	 * and case list are hidden.
	 */
	private void disableUserOptions(){
		todayslayout.setClickable(false);
		firmContactlayout.setClickable(false);
		searchbtnlayout.setClickable(false);
		addcase.setClickable(false);
		qrCodelayout.setClickable(false);
		categoriesLinearLayout.setVisibility(View.INVISIBLE);
		tag_select_root_layout.setVisibility(View.INVISIBLE);
		listview.setVisibility(View.GONE);
		System.out.println("User operations disabled");
	}
	/**
	 * Reverses disableUserOptions. The tag picker is not made visible unconditionally, because it
	 * depends on the new-employee flag.
	 */
	private void enableUserOptions(){
		todayslayout.setClickable(true);
		firmContactlayout.setClickable(true);
		searchbtnlayout.setClickable(true);
		addcase.setClickable(true);
		qrCodelayout.setClickable(true);
		listview.setVisibility(View.VISIBLE);
		categoriesLinearLayout.setVisibility(View.VISIBLE);
		if(blPreferencesOperations.getFirstTimeSyncStatus()){
			// Here the tag picker appears only when newempflag is true; loadDatasetAndCategoery
			// makes it visible when the flag is false, after a load.
			if (SharedVariables.sharedPrefDate.getBoolean("newempflag", false)) {
			Log.e("HomeScreen", "enableUserOptions tag select visble before if");
				tag_select_root_layout.setVisibility(View.VISIBLE);
			}
		}
		
	}

	// Broad cast receiver for Home Screen Functionality
	public class HomeScreenBroadCastReceiver extends BroadcastReceiver {
		/**
		 * Single entry point for every action registered in registerReceivers: it compares the
		 * intent's action with each resource string in turn and runs the first match, and intents
		 * without an action are ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {
				String Action = intent.getAction();
				if (Action != null) {

					if (Action.equals(SharedVariables.globalContext.getString(R.string.todays_Data_From_Server))) {
						// The server's today data arrives as a parcelled clsToday. Its lists
						// replace the adapter's lists and the adapter is rebound; in the today
						// view the drawer is reloaded without reloading cases.
						clsTodayOBJ = intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.ObjClsToday));
						getDataFromTodaysObject();
						expList.setAdapter(objExpAdapter);
						if (SharedVariables.from_todays_screen) {

							loadDatasetAndCategoery(false, false, false);

						}
					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.case_refresh_broadcast_message))) {
						// A case change reloads the drawer and the current page, but only once the
						// first sync has completed.
						if(blPreferencesOperations.getFirstTimeSyncStatus())
						loadDatasetAndCategoery(false, false, true);

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.home_screen_broadcast_message_for_sync_new))) {
						// Marks the data as sync-updated so refreshList can keep the today view.
						// Credits and category counts are refreshed, then the ids of synced
						// categories decide whether the case list reloads.
						isUpdatedDataFromSync = true;
						if(blPreferencesOperations.getFirstTimeSyncStatus()){
							availCredittxtname.setText(SharedVariables.globalContext.getString(R.string.topup)+" "+blPreferencesOperations.getAvailaBleFirmCreditsFromPreferences());
							if(!SharedVariables.from_todays_screen)
							 callCategoryRefresh(objBLHomeScreenOperations, searchTagStr);
							refreshHomeScreenAfterSync(intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.sync_idArray)));	
						}
						

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.refresh_home_screen))) {

						// The drawer is reloaded without a case request; the first page is then
						// reloaded from the top unless a search is showing, in which case only a
						// manually added case still forces it.
						loadDatasetAndCategoery(false, false,false);
						if (!(SharedVariables.is_searched) || SharedVariables.caseAddedManually) {
							SharedVariables.caseAddedManually = false;
							SharedVariables.offset = 0;

							boolean showDialogIndicator = intent.getBooleanExtra("showdialogindicator", false);
							try {
								listview.setSelection(0);
							} catch (Exception e) {
								e.printStackTrace();

							}
							getCasesForCategoeryId(showDialogIndicator, false);

						}

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.broadcast_search_list_item_refresh_msg))) {

						try {
							// Updates a single row of the current list from the parcelled case at
							// the given position; -1 means no position was sent and nothing
							// changes.
							clsCase objCaseToSearchItem = (clsCase) intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.ObjCaseToSearchItem));
							int refreshPosition = intent.getIntExtra(SharedVariables.globalContext.getString(R.string.SearchListItemPosition), -1);

							if (refreshPosition != -1) {

								callCategoryRefresh(objBLHomeScreenOperations, null);
								clsCaseForTableList.get(refreshPosition).recordCaseID = objCaseToSearchItem.getCaseID();
								clsCaseForTableList.get(refreshPosition).caseSLNO = objCaseToSearchItem.getId();
								clsCaseForTableList.get(refreshPosition).recordDisplayTitle = objCaseToSearchItem.getCaseTitle();
								clsCaseForTableList.get(refreshPosition).recordDisplayText1 = objBLCommonOperations.convertDateToString(objCaseToSearchItem.getCaseAddedTimestamp());
								clsCaseForTableList.get(refreshPosition).recordDisplayText2 = objCaseToSearchItem.getCaseStatusID() + "";
								clsCaseForTableList.get(refreshPosition).recordDisplayText3 = objCaseToSearchItem.getCaseCategoryID() + "";
								Log.e("HomeScreen", "SearchListItemsRefreshmsg called for show detail screen");

								adapter.notifyDataSetChanged();

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.msg_updateListcasesFromCategory))) {
						// Closes the drawer so the newly loaded cases are visible.
						if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
							mDrawerLayout.closeDrawer(Gravity.LEFT);
						}

						List<PLclsCaseForTable> listOfSearchedCases_NEW = intent.getParcelableArrayListExtra(SharedVariables.globalContext.getString(2131230796));
						String tagDesc = intent.getStringExtra(SharedVariables.globalContext.getResources().getString(R.string.strtagdesc_key));
						Log.e("HomeScreen", "list size from getCasestoDisplayForCategory tagDesc:" + tagDesc);
						if (listOfSearchedCases_NEW != null) {
							Log.e("HomeScreen", "list size from getCasestoDisplayForCategory:" + listOfSearchedCases_NEW.size());
							// Advances paging with a page size of 25. For a category with 60
							// cases, the first full page moves the offset 0→25, the next 25→50,
							// and a short page of 10 resets it to 0, which refreshList shows as
							// end of list. A category with at most 25 cases also stays at 0.
							if (listOfSearchedCases_NEW.size() < noofrecordstodisplay) {
								SharedVariables.offset = 0;

							}

							else {
								if (SharedVariables.categoeryindex >= 0) {

									Integer catId = listOfCategories.get(SharedVariables.categoeryindex).getCategoryID();
									int casesCount = objDLCaseDBOperations.getCasesCountForCategoryID(catId, tagDesc);
									if (casesCount <= noofrecordstodisplay)
										SharedVariables.offset = 0;
									else
										SharedVariables.offset += noofrecordstodisplay;
								}

							}
						}

						// The load-more flag separates an appended page from a full replacement,
						// and the FH flag says whether a loading dialog was opened for this
						// request.
						boolean isLoadMoreWaiting = intent.getBooleanExtra(SharedVariables.globalContext.getString(R.string.msg_updateListLoadMore), false);
						boolean showProgressDialog = intent.getBooleanExtra(SharedVariables.globalContext.getString(R.string.msg_updateListFH), false);

						if (!isLoadMoreWaiting) // going to load full list of
												// cases
						{
							Log.e("HomeScreen", "list size from getCasestoDisplayForCategory ot loade more:" + listOfSearchedCases_NEW.size());
							if (listOfSearchedCases_NEW.size() > 0) {
								Log.e("HomeScreen", "list size from getCasestoDisplayForCategory ot refresh list called:" + listOfSearchedCases_NEW.size());
								refreshList(listOfSearchedCases_NEW, false, false);

							} else {
								// An empty full load clears the rows and hides the footer
								// entirely.
								case_list_footer_loadmorelayout.setVisibility(View.GONE);
								clsCaseForTableList.clear();
								adapter.notifyDataSetChanged();
							}
							// Category counts are recomputed after every full load so the drawer
							// matches the current tag filter.
							callCategoryRefresh(objBLHomeScreenOperations, searchTagStr);
							if (showProgressDialog)
								SharedVariables.hideActivityIndicator(getcasesforcategoeryprogressDialog);
						} else {
							case_list_footer_loadmorelayout.setClickable(true);
							// An empty appended page means there are no more cases: the offset
							// resets and the footer shows the end message and stops taking clicks.
							if (listOfSearchedCases_NEW.size() == 0) {

								SharedVariables.offset = 0;
								case_list_footer_moreprogressbar.setVisibility(View.GONE);
								list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.list_end_footer_msg));
								case_list_footer_loadmorelayout.setBackgroundResource(0);
								case_list_footer_loadmorelayout.setClickable(false);
							} else
								refreshList(listOfSearchedCases_NEW, true, false);
						}

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.msg_updateListArraySearch)))
					{
						// Search results switch the screen from the today view to the case list
						// and deselect every drawer row before being shown.
						List<PLclsCaseForTable> listOfSearchedCases = intent.getParcelableArrayListExtra(SharedVariables.globalContext.getString(2131230798));
						if (listOfSearchedCases != null && (listOfSearchedCases.size() > 0)) {
							
							  if (expList.isShown()) { expList.setVisibility(View.GONE);
							  listview.setVisibility(View.VISIBLE); 
							  todays.setBackgroundResource(R.drawable.left_default_button_drawable);
							  SharedVariables.from_todays_screen = false; }
							 

							Intent resetList = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_reset_userlevel));
							sendBroadcast(resetList);
							for (int i = 0; i < listOfSearchedCases.size(); i++) {

								// Only rows with a positive case id are looked up in the local
								// database; a local match replaces the title, and other rows keep
								// the title from the results.
								if (listOfSearchedCases.get(i).recordCaseID > 0) {
									clsCase caseObj = objDLCaseDBOperations.getCaseForCaseId(listOfSearchedCases.get(i).recordCaseID);
									if (caseObj != null) {

										listOfSearchedCases.get(i).recordDisplayTitle = caseObj.getCaseTitle();
									}
								}

							}
							// Shown as a search list, which sets is_searched and hides the
							// load-more footer; the header and search bar are then updated.
							refreshList(listOfSearchedCases, false, true);
							displayHeaderTitleText(SharedVariables.globalContext.getResources().getString(R.string.Search_among_cases_string));
							searchrootlayout.setVisibility(View.GONE);
							is_search_view_visible = false;

						} else
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageNorecordsfound), HomeScreen.this);
					}
					// Blocks the screen while no sync has completed yet
					else if (Action.equals(SharedVariables.globalContext.getString(R.string.broadcast_msg_to_show_screen_blocking)))
					{
						// The blocking dialog is shown only while no sync time is stored, and
						// never stacked on one that is already showing.
						if (StringUtils.isBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
							if(progressDialogForScreenBlocking==null|| !progressDialogForScreenBlocking.isShowing()){
								progressDialogForScreenBlocking=SharedVariables.showActivityIndicatorForHomeScreenBlock(HomeScreen.this);
							}
						}
					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.hide_progress_this_broadcast_is_received))) {

						// The helper hides the dialog, and the explicit dismiss and null
						// afterwards make sure a later show creates a new one.
						SharedVariables.hideActivityIndicator(progressDialogForScreenBlocking);
						if (progressDialogForScreenBlocking != null) {
							if (progressDialogForScreenBlocking.isShowing())
								progressDialogForScreenBlocking.dismiss();
							progressDialogForScreenBlocking = null;
						}
					}

					else if (Action.equals(SharedVariables.globalContext.getString(R.string.broadcast_msg_to_call_category_refresh))) {
						// Rebuilds the drawer rows from the cached arrays; if that throws, the
						// drawer and cases are reloaded from the database instead.
						try {
							categoeryrefresh(SharedVariables.categoeryindex);
						} catch (Exception e) {
							e.printStackTrace();
							loadDatasetAndCategoery(false, false, true);
						}

					}

					else if (Action.equals(SharedVariables.globalContext.getString(R.string.broadcast_reset_userlevel))) {

						// Deselects both the default and the selected row without choosing another
						// one.
						if (categorydefault != null) {
							categorydefault.select(false);
						}
						if (categoryselected != null) {
							categoryselected.select(false);
						}

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.todays_refresh_broadcast_message))) {

						// Today data is reloaded only while the today list is on screen.
						if (expList.isShown()) {

							getTodayDataFromDB();
						}

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.Show_case_details_finalactivity))) {

						// Leaves the today view and shows the case list with the today button
						// unselected.
						SharedVariables.from_todays_screen = false;
						expList.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						todays.setBackgroundResource(R.drawable.left_default_button_drawable);

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.broadcast_category_selected))) {
						// Reads the category index and tag from the extras, capitalises a
						// non-blank tag, and loads that category through showCategories.
						int categoeryIndex = intent.getIntExtra("categoryidex", 0);
						searchTagStr = intent.getStringExtra("selectedTag");
						searchTagStr = StringUtils.isNotBlank(searchTagStr) ? (SharedVariables.capitalize(searchTagStr)):"";
						showCategories(categoeryIndex);
						if (StringUtils.isNotBlank(searchTagStr)) {
							
							
							arrayStringTags = SharedVariables.loadTags(false);
							// The tag dialog is rebuilt around the tag's position. Index 0 and -1
							// (tag not found) both clear the field: with tags {A, B, C}, tag B
							// selects index 1 and shows B, while tag A gives index 0 and clears
							// the field.
							tagIndex=Arrays.asList(arrayStringTags).indexOf(searchTagStr);
							Log.e("HomeScreen", "selected tag position:"+tagIndex);
							createCaseTagSearchDilaog();
							alert = builder.create();
							if (tagIndex > 0) {
								caseTagEdtTxt.setText(arrayStringTags[tagIndex]);
								selectedTagCloseBtnLayout.setVisibility(View.VISIBLE);
							}else{
								caseTagEdtTxt.setText(null);
								caseTagEdtTxt.setHint(getResources().getString(R.string.tag_hint));
								selectedTagCloseBtnLayout.setVisibility(View.GONE);
							}
						}

					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.broadcast_on_finish_self))) {
						// Finishes this screen when another screen asks for it.
						finish();
					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.broadcast_on_noticeboard_nitification))) {

						clsNoticeBoard clsNoticeBoard = intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.broadcast_on_noticeboard_nitification_obj));
						// The parcelled notice is opened in the notice board screen with a
						// slide-up animation; a notification without a notice object is ignored.
						if (clsNoticeBoard != null) {
							Intent vIntent = new Intent(SharedVariables.HomeScreenContext, NoticeBoardMainScreen.class);
							vIntent.putExtra("OBJClsNoticeBoard", clsNoticeBoard);
							SharedVariables.HomeScreenContext.startActivity(vIntent);
							// enabling animation
							overridePendingTransition(R.anim.slide_up, 0);
						}
					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.mybillingsreceiver))) {
						ArrayList<Parcelable> objdata = intent.getParcelableArrayListExtra("data");
						// Billing data opens the line chart screen; when no data came back, an
						// alert is shown instead.
						if (objdata != null) {
							Intent graphintent = new Intent(HomeScreen.this, LineChartScreen.class);
							graphintent.putParcelableArrayListExtra("data", objdata);
							startActivity(graphintent);
						} else {
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.nondatachart), SharedVariables.HomeScreenContext);
						}
					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.report_response_recieved))) {
						System.out.println("Progress dialog hide receiver called");
						// The report response ends the loading dialog opened by
						// getTodayDataFromDB.
						SharedVariables.hideActivityIndicator(todaysPd);
					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.loadDataFromCache))) {
						// Re-evaluates which entry points are usable after cached data has loaded.
						checkUserOperations();
					} else if (Action.equals(SharedVariables.globalContext.getString(R.string.empty_Search_String_Message))) {
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_search_result_message),HomeScreen.this);
					} else if(Action.equals(SharedVariables.globalContext.getString(R.string.setting_activity_students_data_changed))){
							
						// Rebinding the visible list's adapter redraws its rows with the changed
						// settings data.
						if (listview.isShown()){
							listview.setAdapter(adapter);
						}
							else{
								if(expList.isShown()){
								expList.setAdapter(objExpAdapter);
								}
							}
						
					}else if (Action.equals(getString(R.string.close_dialog_on_add_case_activity_finish_action))) {
						Log.e("HomeScreen", "HomeScreen dialog dismiss1");
						// Closes the post-load dialog when the add-case screen finishes.
						if (dialog != null && dialog.isShowing()) {
							Log.e("HomeScreen", "HomeScreen dialog dismiss");
							dialog.dismiss();
						}
					}else if (Action.equals(SharedVariables.globalContext.getString(R.string.close_all_screen_and_exit_application))) {
						
						// Sends the user to the launcher's home screen; this activity itself is
						// not finished.
						Intent intent1 = new Intent();
						intent1.setAction(Intent.ACTION_MAIN);
						intent1.addCategory(Intent.CATEGORY_HOME);
						startActivity(intent1);
					} else if(Action.equals(SharedVariables.globalContext.getString(R.string.displaying_please_wait_text))){
						// Replaces the open dialog's text with a please-wait message and starts it
						// blinking.
						if (dialog != null && dialog.isShowing())
						{
							TextView text_view=(TextView) dialog.findViewById(R.id.text_view);
							text_view.setText(SharedVariables.globalContext.getString(2131231639));
							SharedVariables.textBlickAnimation(text_view);
						}
					}
				}
			}
		}
	}

	/**
	 * Five group titles; the length drives getGroupCount, and positions 0 to 4 match the switch
	 * cases in ExpAdapter. The field is set up when the object is constructed, so
	 * SharedVariables.globalContext must already be initialised.
	 */
	String arrGroupelements[] = { SharedVariables.globalContext.getString(R.string.todaycasesString),
			SharedVariables.globalContext.getString(R.string.todayseventsString),
			SharedVariables.globalContext.getString(R.string.todayspaymentsString),
			SharedVariables.globalContext.getString(R.string.todayfuturepaymentsString),
			SharedVariables.globalContext.getString(R.string.todaysactivitiestring) };
	ExpAdapter objExpAdapter = null;
	/**
	 * The today view's lists, filled by getDataFromTodaysObject. They start empty in getAllIds, so
	 * the adapter can count them before any data arrives.
	 */
	List<clsActivity> arrayOfCases_todays = null;
	List<clsTodayEvent> arrayOfEvents_todays = null;
	List<clsActivity> arrayOfPayments_todays = null;
	List<clsTodayFuturePayment> arrayOfFuturePayments_todays = null;
	List<clsActivity> activitiesList = null;
	clsToday clsTodayOBJ = null;
	clsCase objClsCase = null;
	/**
	 * Scratch string holding the formatted date of the row being bound.
	 */
	String amount = "";

	/**
	 * Adapter for the today view. There is one group per entry in arrGroupelements and one child
	 * per item of the group's list, with a single placeholder child when the list is empty. Groups
	 * are re-expanded on every bind.
	 */
	class ExpAdapter extends BaseExpandableListAdapter {
		int lastExpandedGroupPosition = -1;
		ViewHolder_Child holder_child = null;
		ExpandableListView _list;

		/**
		 * The list is kept so getGroupView can expand each group as it is drawn.
		 */
		public ExpAdapter(ExpandableListView list) {
			// get the listview
			_list = list;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every group reports at least one child, so an empty group still shows its "no data"
			// placeholder, e.g. 0 events gives 1 child and 3 events gives 3.
			int i = 1;
			switch (groupPosition) {
			case 0:

				if (arrayOfCases_todays.size() != 0)
					i = arrayOfCases_todays.size();
				break;
			case 1:
				if (arrayOfEvents_todays.size() != 0)
					i = arrayOfEvents_todays.size();
				break;
			case 2:
				if (arrayOfPayments_todays.size() != 0)
					i = arrayOfPayments_todays.size();
				break;
			case 3:
				if(arrayOfFuturePayments_todays.size() != 0)
					i = arrayOfFuturePayments_todays.size();
				break;
			case 4:
				if (activitiesList.size() != 0)
					i = activitiesList.size();
				break;
			default:
				i = 0;
				break;
			}
			return i;

		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Same view-holder reuse as the case list; recycled rows still carry the badge,
			// listener and visibility of whichever group used them last, so every case below
			// resets them.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.today_rowdata, null, true);
				holder_child = new ViewHolder_Child();
				holder_child.caseType = (TextView) convertView.findViewById(R.id.casetype);
				holder_child.caseType.setTypeface(SharedVariables.font);
				holder_child.case_title = (TextView) convertView.findViewById(R.id.casetitletext);
				holder_child.case_title.setTypeface(SharedVariables.font);
				holder_child.text2 = (TextView) convertView.findViewById(R.id.case_status);
				holder_child.text2.setTypeface(SharedVariables.font);
				holder_child.caserowbglayout = (RelativeLayout) convertView.findViewById(2131690539);
				holder_child.nochildtextview = (TextView) convertView.findViewById(R.id.nochildtextview);
				holder_child.nochildtextview.setTypeface(SharedVariables.font);
				convertView.setTag(holder_child);
			} else
				holder_child = (ViewHolder_Child) convertView.getTag();

			switch (groupPosition) {

			case 0:
				// An empty group shows only the placeholder. A no-op click listener replaces any
				// listener the recycled row brought from another group.
				if (arrayOfCases_todays.size() == 0) {
					holder_child.nochildtextview.setVisibility(View.VISIBLE);
					holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nowtodaysdatatext));
					holder_child.caserowbglayout.setVisibility(View.GONE);
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});

				} else {

					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);

					if (arrayOfCases_todays != null && arrayOfCases_todays.size() != 0) {
						Log.e("HomeScreen", "cases today" + arrayOfCases_todays.size());

						holder_child.case_title.setText(arrayOfCases_todays.get(childPosition).getActivityDescription());
						// The activity's server timestamp is converted to local time before
						// formatting.
						amount = objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(arrayOfCases_todays.get(childPosition).getActivityServerAddedTimestamp())), false, true, false);
						holder_child.text2.setText(amount);
						// The badge's icon and fixed size are cleared, because a recycled row may
						// come from the events or future payments group, which set an icon
						// background.
						holder_child.caseType.setBackgroundResource(0);
						ViewGroup.LayoutParams params = holder_child.caseType.getLayoutParams();
						params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						holder_child.caseType.setLayoutParams(params);

					} else {
						holder_child.nochildtextview.setVisibility(View.VISIBLE);
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nowtodaysdatatext));
						holder_child.caserowbglayout.setVisibility(View.GONE);
					}

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Access level is refreshed from preferences before opening the case
							// behind this activity.
							SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
							objBLTodayOperations.displayCaseDetailsScreen(arrayOfCases_todays.get(childPosition).getActivityEntityCaseID(), HomeScreen.this, childPosition);
						}
					});
				}

				break;

			case 1:
				if (arrayOfEvents_todays.size() == 0) {
					holder_child.nochildtextview.setVisibility(View.VISIBLE);
					holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.notoday_events_text));
					holder_child.caserowbglayout.setVisibility(View.GONE);

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							hideKeyboard();
						}
					});

				} else {
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);
					try {
						// Start and end are shown as "start to end" only when both format to
						// non-empty text; a parse failure is caught and leaves the date text as it
						// was.
						String dateForDisplayInUIWithProperFormatForEventStartTime = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(objBLCommonOperations.datePickerConvertDateTo12HoursString(objBLCommonOperations.convertStringToDate((arrayOfEvents_todays.get(childPosition).getTodayEventStartDate()))), false, true);
						String dateForDisplayInUIWithProperFormatForEventEndTime = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(objBLCommonOperations.datePickerConvertDateTo12HoursString(objBLCommonOperations.convertStringToDate((arrayOfEvents_todays.get(childPosition).getTodayEventEndDate()))), false, true);
						if (dateForDisplayInUIWithProperFormatForEventStartTime != null && dateForDisplayInUIWithProperFormatForEventStartTime.trim().length() > 0 && dateForDisplayInUIWithProperFormatForEventEndTime != null && dateForDisplayInUIWithProperFormatForEventEndTime.trim().length() > 0)
							holder_child.text2.setText(dateForDisplayInUIWithProperFormatForEventStartTime + " " + SharedVariables.globalContext.getString(R.string.to) + " " + dateForDisplayInUIWithProperFormatForEventEndTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
					holder_child.case_title.setText(arrayOfEvents_todays.get(childPosition).getTodayEventTitle().toUpperCase());

					holder_child.caseType.setText("");
					// Events show an icon instead of a category badge, so the badge text is
					// cleared.
					holder_child.caseType.setBackgroundResource(R.drawable.events_icon);
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							hideKeyboard();
							objBLTodayOperations.ShowCaseDetailsScreen(arrayOfEvents_todays.get(childPosition).getTodayEventCaseID(), HomeScreen.this, childPosition, arrayOfEvents_todays.get(childPosition).getCaseSLno());

						}
					});
				}

				break;
			case 2:
				// Payments are bound the same way as today's cases: description, local-time date
				// and a plain badge.
				if (arrayOfPayments_todays.size() == 0) {
					holder_child.nochildtextview.setVisibility(View.VISIBLE);
					holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nopaymentsdatatext));
					holder_child.caserowbglayout.setVisibility(View.GONE);

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});

				} else {
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);

					if (arrayOfPayments_todays != null && arrayOfPayments_todays.size() != 0) {
						holder_child.case_title.setText(arrayOfPayments_todays.get(childPosition).getActivityDescription());
						amount = objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(arrayOfPayments_todays.get(childPosition).getActivityServerAddedTimestamp())), false, true, false);
						holder_child.text2.setText(amount);
						holder_child.caseType.setBackgroundResource(0);
						ViewGroup.LayoutParams params = holder_child.caseType.getLayoutParams();
						params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						holder_child.caseType.setLayoutParams(params);

					} else {
						holder_child.nochildtextview.setVisibility(View.VISIBLE);
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nowtodaysdatatext));
						holder_child.caserowbglayout.setVisibility(View.GONE);
					}
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
							objBLTodayOperations.displayCaseDetailsScreen(arrayOfPayments_todays.get(childPosition).getActivityEntityCaseID(), HomeScreen.this, childPosition);
						}
					});
				}

				break;
			case 3:
				if (arrayOfFuturePayments_todays.size() == 0) {
					holder_child.nochildtextview.setVisibility(View.VISIBLE);
					holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nofuturepaymentsdatetext));
					holder_child.caserowbglayout.setVisibility(View.GONE);

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							hideKeyboard();
						}
					});

				} else {
					// Shared two-decimal format, created once and rounding toward zero, e.g.
					// 12.349 shows as "12.34" and 5 as "5.00".
					if (SharedVariables.twoDFormat == null) {
						SharedVariables.twoDFormat = new DecimalFormat("0.00");
						SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
					}
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);
					try {
						String todaysFuturePaymentAmount = objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(arrayOfFuturePayments_todays.get(childPosition).getTodayFuturePaymentAddedTimestamp())), false, true, false);
						System.out.println("Date is : " + todaysFuturePaymentAmount);
						holder_child.text2.setText(todaysFuturePaymentAmount);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The title combines a fixed prefix, the formatted amount, a tag symbol and
					// the case title looked up by the payment's case id.
					holder_child.case_title.setText(SharedVariables.globalContext.getString(R.string.you_have_payment_Of_text) + SharedVariables.twoDFormat.format(arrayOfFuturePayments_todays.get(childPosition).getTodayFuturePaymentAmount()) + " " + SharedVariables.globalContext.getString(R.string.with_tag_symbol_text) + "  " +
					             objBLTodayOperations.getCaseTitleForDisplayInScreen(arrayOfFuturePayments_todays.get(childPosition).getTodayFuturePaymentCaseID(),0));
					
					holder_child.caseType.setText("");
					holder_child.caseType.setBackgroundResource(R.drawable.futurepayments_icon);
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							hideKeyboard();
							// Opens the payment's case with 0 as the last argument.
							objBLTodayOperations.ShowCaseDetailsScreen(arrayOfFuturePayments_todays.get(childPosition).getTodayFuturePaymentCaseID(), HomeScreen.this, childPosition,0);

						}
					});
				}

				break;
			case 4:
				if (activitiesList.size() == 0) {
					// Without permission 508 the activities group shows neither rows nor a
					// placeholder; getGroupView hides its header as well.
					if (!blPreferencesOperations.ifUserCan(508)) {
                    holder_child.nochildtextview.setVisibility(View.GONE);
                  
					}
					else
					{
						holder_child.nochildtextview.setVisibility(View.VISIBLE);
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.noactivities));
					}
					holder_child.caserowbglayout.setVisibility(View.GONE);

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});

				}
				else {
					
					if (!blPreferencesOperations.ifUserCan(508))
					{   
						holder_child.nochildtextview.setVisibility(View.GONE);
                        holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.noactivities));
                        holder_child.caserowbglayout.setVisibility(View.GONE);

                        convertView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                        });
					}
					else
					{
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);

					if (activitiesList != null && activitiesList.size() != 0) {
						holder_child.case_title.setText(activitiesList.get(childPosition).getActivityDescription());
						amount = objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(activitiesList.get(childPosition).getActivityTimestamp())), false, true, false);
						holder_child.text2.setText(amount);
						holder_child.caseType.setBackgroundResource(0);
						ViewGroup.LayoutParams params = holder_child.caseType.getLayoutParams();
						params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						holder_child.caseType.setLayoutParams(params);

					} else {
						holder_child.nochildtextview.setVisibility(View.VISIBLE);
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nowtodaysdatatext));
						holder_child.caserowbglayout.setVisibility(View.GONE);

					}

					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
							Log.e("HomeScreen", "Activitriestype" + activitiesList.get(childPosition).getActivityEntityName());
							objBLTodayOperations.displayCaseDetailsScreen(activitiesList.get(childPosition).getActivityEntityCaseID(), HomeScreen.this, childPosition);
						}

					});

				}
					}
				break;
			default:
				break;
			}

			return convertView;
		}

		/**
		 * Groups and children carry no item objects or ids; rows are bound purely from their
		 * positions.
		 */
		@Override
		public Object getGroup(int groupPosition) {

			return null;
		}

		@Override
		public int getGroupCount() {

			return arrGroupelements.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			ViewHolder_Parent holderParent;
			// Same view-holder reuse for group headers.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.today_parent_row, null);
				holderParent = new ViewHolder_Parent();
				holderParent.titileTextView = (TextView) convertView.findViewById(R.id.todaysection);
				holderParent.titileTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
				holderParent.imageView1 = (ImageView) convertView.findViewById(R.id.grouphead_image);
				holderParent.todaydata_parent_row_root = (RelativeLayout) convertView.findViewById(R.id.todaydata_parent_row_root);
				convertView.setTag(holderParent);
			} else
				holderParent = (ViewHolder_Parent) convertView.getTag();

			// Reset because a recycled header may come from the activities group, which hides its
			// title without permission 508.
			holderParent.titileTextView.setVisibility(View.VISIBLE);
			switch (groupPosition) {

			case 0:
				holderParent.imageView1.setVisibility(View.VISIBLE);
				holderParent.titileTextView.setVisibility(View.VISIBLE);
				holderParent.imageView1.setBackgroundResource(R.drawable.today__file_icon);
				holderParent.titileTextView.setText(SharedVariables.globalContext.getString(R.string.todaycasesString));
				// Each group icon has its own size in dp, converted to pixels for the screen, e.g.
				// 35 x 21 dp at density 2.0 gives 70 x 42 px.
				int mwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
				int mheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mwidth, mheight);
				holderParent.imageView1.setLayoutParams(params);
				break;

			case 1:
				holderParent.imageView1.setVisibility(View.VISIBLE);
				holderParent.titileTextView.setVisibility(View.VISIBLE);
				holderParent.titileTextView.setText(SharedVariables.globalContext.getString(R.string.todayseventsString));
				holderParent.imageView1.setBackgroundResource(R.drawable.today__events_icon);
				mwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
				mheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
				params = new LinearLayout.LayoutParams(mwidth, mheight);
				holderParent.imageView1.setLayoutParams(params);
				break;
			case 2:
				holderParent.imageView1.setVisibility(View.VISIBLE);
				holderParent.titileTextView.setVisibility(View.VISIBLE);
				holderParent.titileTextView.setText(SharedVariables.globalContext.getString(2131231631));
				holderParent.imageView1.setBackgroundResource(R.drawable.today_invoice_icon);
				mwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
				mheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
				params = new LinearLayout.LayoutParams(mwidth, mheight);
				holderParent.imageView1.setLayoutParams(params);
				break;
			case 3:
				holderParent.imageView1.setVisibility(View.VISIBLE);
				holderParent.titileTextView.setVisibility(View.VISIBLE);
				holderParent.titileTextView.setText(SharedVariables.globalContext.getString(R.string.todayfuturepaymentsString));
				holderParent.imageView1.setBackgroundResource(R.drawable.today_futurepayments);
				mwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics());
				mheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
				params = new LinearLayout.LayoutParams(mwidth, mheight);
				holderParent.imageView1.setLayoutParams(params);
				break;
			case 4:
				if(!blPreferencesOperations.ifUserCan(508))
				{
				holderParent.imageView1.setVisibility(View.GONE);
                holderParent.titileTextView.setVisibility(View.GONE);
				}
				holderParent.titileTextView.setText(arrGroupelements[groupPosition]);
				holderParent.imageView1.setBackgroundResource(R.drawable.card_date_edt_1);
				mwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
				mheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
				params = new LinearLayout.LayoutParams(mwidth, mheight);
				holderParent.imageView1.setLayoutParams(params);
				break;
			}

			// Every group is expanded each time its header is drawn, so the today sections always
			// appear open.
			_list.expandGroup(groupPosition);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private class ViewHolder_Child {
			RelativeLayout caserowbglayout;
			TextView caseType;
			TextView case_title;
			TextView text2;
			TextView nochildtextview;
		}

		public class ViewHolder_Parent {
			TextView titileTextView = null;
			ImageView imageView1;
			RelativeLayout todaydata_parent_row_root;

		}

	}

	/**
	 * The tag dialog's builder, the dialog built from it, the loaded tag list, and the index shown
	 * as checked in that dialog.
	 */
	private AlertDialog.Builder builder = null;
	private AlertDialog alert = null;
	private String[] arrayStringTags = null;
	public int tagIndex = 0;

	/**
	 * Only builds the dialog; callers create and show it. Picking index 0 clears the tag field,
	 * and any other index shows that tag with its close button.
	 */
	public void createCaseTagSearchDilaog() {

		builder = new AlertDialog.Builder(HomeScreen.this);

		builder.setTitle(R.string.select_tag);
		builder.setSingleChoiceItems(arrayStringTags, tagIndex, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int index) {

				if (index > 0) {
					caseTagEdtTxt.setText(arrayStringTags[index]);
					selectedTagCloseBtnLayout.setVisibility(View.VISIBLE);
				} else {
					caseTagEdtTxt.setText(null);
					caseTagEdtTxt.setHint(getResources().getString(R.string.tag_hint));
					selectedTagCloseBtnLayout.setVisibility(View.GONE);
				}
				tagIndex = index;
				searchTagStr = arrayStringTags[index];
				int categoeryIndex = 0;
				// The category index is taken from the selected row's tag, or 0 when no row is
				// selected.
				if (categoryselected != null)
					categoeryIndex = (Integer) categoryselected.category.getTag();
				SharedVariables.is_searched = false;
				// A broadcast is sent only when the picked tag differs from the one last applied
				// by showCategories, so picking the current tag again reloads nothing.
				if (!searchTagStr.equalsIgnoreCase(SharedVariables.selectTagValue)) {
					Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_category_selected));
					intent.putExtra("categoryidex", categoeryIndex);
					intent.putExtra("selectedTag", searchTagStr);
					sendBroadcast(intent);

				}
				dialog.cancel();

			}
		});

	}

	public void caseTagTxtOnClick(View view) {
		// The first tag entry is counted as well, so the dialog opens only when there is more than
		// one entry; otherwise a toast explains.
		arrayStringTags = SharedVariables.loadTags(false);
		Log.e("HomeScreen", "tag array legnth:"+arrayStringTags.length);
		if (arrayStringTags != null && arrayStringTags.length > 1) {
			Log.e("HomeScreen", "tag array legnth:"+arrayStringTags.length);
			SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;
			expList.setVisibility(View.GONE);
			SharedVariables.from_todays_screen = false;
			todays.setBackgroundResource(R.drawable.left_default_button_drawable);
			listview.setVisibility(View.VISIBLE);
			createCaseTagSearchDilaog();
			// The dialog is only created and shown when none is currently showing.
			if (alert == null || (!alert.isShowing())) {
				alert = builder.create();
				alert.show();
			}

		} else {
			SharedVariables.showToastMesg(SharedVariables.globalContext.getResources().getString(R.string.tag_message), HomeScreen.this);
		}
	}
	
	/**
	 * Clears the tag and broadcasts the current category with an empty tag, so it reloads
	 * unfiltered.
	 */
	public void tagCloseBtnClicked(View view){
		tagIndex = 0;
		searchTagStr = "";
		SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;
		expList.setVisibility(View.GONE);
		SharedVariables.from_todays_screen = false;
		todays.setBackgroundResource(R.drawable.left_default_button_drawable);
		listview.setVisibility(View.VISIBLE);
		int categoeryIndex = 0;
		if (categoryselected != null)
			categoeryIndex = (Integer) categoryselected.category.getTag();
		Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_category_selected));
		intent.putExtra("categoryidex", categoeryIndex);
		intent.putExtra("selectedTag", searchTagStr);
		sendBroadcast(intent);
		caseTagEdtTxt.setText(null);
		caseTagEdtTxt.setHint(getResources().getString(R.string.tag_hint));
		selectedTagCloseBtnLayout.setVisibility(View.GONE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Request code 0 is the camera permission; once granted, the same camera check and scan
		// start as in getQRScan are repeated.
		switch (requestCode) {
		case 0: {
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				PackageManager pm = getPackageManager();
				if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
					SharedVariables.is_qr_scan_is_visible = true;
					Intent intent = new Intent(HomeScreen.this, CaptureActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 0);

				} else
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_camera_available_message), HomeScreen.this);
			} else
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.allow_permission_pref_message) + " > Camera", HomeScreen.this);
			break;

		}
		}

	}

	/**
	 * Opens the category drawer from the menu button.
	 */
	public void swipeCategories(View view) {
		Log.d("HomeScreen", "swipe categories button click");
		mDrawerLayout.openDrawer(Gravity.START);
	}

	public void SyncRefresh(View v) {
		// Manual sync: when online, the screen is blocked if no sync was ever recorded, the sync
		// is flagged as manual and started; offline, only a centred toast is shown.
		SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
		if (objBLCommonOperations.checkInternetConnection(this)) {
			if (StringUtils.isBlank(blPreferencesOperations.getLastSyncTimeToPreferences())) {
				if (progressDialogForScreenBlocking == null || !progressDialogForScreenBlocking.isShowing()) {
					progressDialogForScreenBlocking = SharedVariables.showActivityIndicatorForHomeScreenBlock(HomeScreen.this);
				}
			}
			SharedVariables.is_manual_sync=true;
			SharedVariables.startSyncRefreshButtonAnimation(HomeScreen.this, true);
			new BLSyncingProcedure().execute(new Activity[] { this });
		} else {
			Toast toast = Toast.makeText(this, SharedVariables.globalContext.getString(R.string.sync_refresh_message_for_no_internet_connection), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void ShowSearch(View v) {

		enableSearch();
	}

	public void getsettings(View v) {

		// If the settings screen cannot be started, this screen finishes.
		try {
			Intent vIntent = new Intent(this, SettingsScreen.class);
			vIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(vIntent);

		} catch (Exception e) {
			finish();
		}

	}

	public void getAllIds() {

		// Looks up and wires every view. The today lists start empty and the adapter is bound
		// before any data exists. The same header view, which holds the search bar, is added to
		// both the today list and the case list.
		expList = (ExpandableListView) findViewById(R.id.todaylistdata);
		clsTodayOBJ = new clsToday();
		activitiesList = new ArrayList<clsActivity>();
		arrayOfCases_todays = new ArrayList<clsActivity>();
		arrayOfEvents_todays = new ArrayList<clsTodayEvent>();
		arrayOfPayments_todays = new ArrayList<clsActivity>();
		arrayOfFuturePayments_todays = new ArrayList<clsTodayFuturePayment>();
		objExpAdapter = new ExpAdapter(expList);
		expList.setGroupIndicator(null);
		expList.setChildIndicator(null);
		expList.setDivider(null);
		View header = getLayoutInflater().inflate(R.layout.home_screen_select_area_layout, null, false);
		expList.addHeaderView(header);
		expList.setAdapter(objExpAdapter);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		content_frame = (FrameLayout) findViewById(R.id.content_frame);
		btn_menu_swipe = (Button) findViewById(R.id.btn_menu_swipe);
		
		mAnimLogo = (ImageView) SharedVariables.HomeScreenContext.findViewById(R.id.syncrefreshanimation);
		categoriesscrollLayout = (ScrollView) findViewById(R.id.categories_scroll_layout);

		ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.default_app_icon, /* nav drawer image to replace 'Up' caret */
		2131230945, /* drawer description for accessibility */
		2131230945)
		{
			@Override
			public void onDrawerClosed(View drawerView) {
				// Closing the drawer sets the shared flag, restarts the sync animation if a sync
				// is still running, and scrolls the categories back to the top.
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
				SharedVariables.isDrawerClose = true;
				if(SharedVariables.syncrunningstatus)
				{
				mAnimLogo.setVisibility(View.VISIBLE);
				final AnimationDrawable mAnimation=(AnimationDrawable) mAnimLogo.getDrawable();
				mAnimLogo.post(new Runnable() {
					@Override
					public void run() {
						mAnimation.start();
					}
				});
				}
				categoriesscrollLayout.fullScroll(ScrollView.FOCUS_UP);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
				SharedVariables.isDrawerClose = false;
				// The sync animation image is hidden while the drawer covers it.
				mAnimLogo.setVisibility(View.INVISIBLE);

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Content moves by the drawer's width times the slide fraction, e.g. 300 px at 0.5
				// moves it 150 px; API 11 and above use translationX, older versions a zero-length
				// animation that keeps its end position.
				float moveFactor = (categoriesLinearLayout.getWidth() * slideOffset);
				if (Build.VERSION.SDK_INT >= 11) {
					content_frame.setTranslationX(moveFactor);
				} else {

					TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
					anim.setDuration(0);
					anim.setFillAfter(true);
					content_frame.startAnimation(anim);

					lastTranslate = moveFactor;
				}

			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Calling Object ids of layout
		listview = (ListView) findViewById(R.id.case_list_view);
		listview.setFastScrollEnabled(true);
		listview.addHeaderView(header);
		listview.setDivider(null);

		todays = (Button) findViewById(R.id.todays_btn_sasi);
		firmContactlayout = (RelativeLayout) findViewById(R.id.firmcontactlayout);
		qrCodelayout = (RelativeLayout) findViewById(R.id.qr_code_layout);
		searchbtnlayout = (RelativeLayout) findViewById(R.id.searchbuttonlayout1);
		todayslayout = (RelativeLayout) findViewById(R.id.todayslayout);

		searchstringsearch = (EditText) header.findViewById(R.id.homescreen_search_string_edittext);

		searchstringsearch.setTypeface(SharedVariables.font);

		// Input filters for the search field come from the "filterForSearchString" set.
		searchstringsearch.setFilters(objBLCommonOperations.setFilters("filterForSearchString"));
		TextView searchstringtextview = (TextView) header.findViewById(R.id.searchstringtextview);
		searchstringtextview.setTypeface(SharedVariables.font, Typeface.BOLD);
		searchdatasets = (TextView) header.findViewById(R.id.homescreen_dataset_txt);
		searchdatasets.setTypeface(SharedVariables.font);

		addcase = (RelativeLayout) findViewById(R.id.caseadd);

		Button close_searchlayout = (Button) header.findViewById(R.id.close_search_btn);
		Button perform_search_button = (Button) header.findViewById(R.id.perform_search_button);
		searchrootlayout = (RelativeLayout) header.findViewById(R.id.search_root_layout);
		categoerytxtname = (TextView) findViewById(R.id.cateroytxt);
		categoerytxtname.setTypeface(SharedVariables.font, Typeface.BOLD);

		datasetHelpTextView = (TextView) findViewById(R.id.lawyer_user_difficulty_levels_text);

		datasetHelpTextView.setTypeface(SharedVariables.font);

		searchstringsearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("Search String Search onClick Called ");
				searchstringsearch.requestFocus();

			}
		});
		// Sets the OnEditor Action Listener
		searchstringsearch.setOnEditorActionListener(new DoneOnEditorActionListener());

		// Close the Search Layout
		searchrootlayout.setVisibility(View.GONE);
		close_searchlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				hideKeyboard();
				is_search_view_visible = false;
				searchrootlayout.setVisibility(View.GONE);

			}

		});

		perform_search_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				performSearch();
			}
		});
		searchdatasets.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDataSets(datasetArray);
			}
		});

		// Search ENd
		expList.setVisibility(View.GONE);
		availCredittxtname = (TextView) findViewById(R.id.availacreditname);
		TextView emaiIdtTextView = (TextView) findViewById(R.id.emailname);

		// The stored e-mail is split at "@" and shown as a bold user part over a small domain
		// part, e.g. "user@host" gives "user" and "@host"; it must contain an "@" or the second
		// part is missing.
		String EmailAddressWithoutDot[] = SharedVariables.getEmail().split("\\@");

		emaiIdtTextView.setText(Html.fromHtml("<b>" + EmailAddressWithoutDot[0] + "</b><br /><small>@" + EmailAddressWithoutDot[1] + "</small>"));
		caseTagEdtTxt = (TextView) findViewById(R.id.case_tag_edittext_txtview);
		// Not focusable, so it cannot be typed into; the tag is chosen from the tag dialog
		// instead.
		caseTagEdtTxt.setFocusable(false);
		caseTagEdtTxt.setTypeface(SharedVariables.font);
		selectedTagCloseBtnLayout = (RelativeLayout) findViewById(R.id.selected_tag_close_img);
		tag_select_root_layout = (RelativeLayout) findViewById(R.id.tag_select_root_layout);
	}

	// end of getAllIds method

	public void doAppShortCutAction(String app_shortcut_action)
	{
		// Shortcuts only work after a sync; the action is matched without regard to case against
		// add, today, firm users and QR scan.
		if(StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences())){
		if(app_shortcut_action.equalsIgnoreCase(getResources().getString(R.string.action_add))){
			addnewCaseImgClick(null);
		}
		else if(app_shortcut_action.equalsIgnoreCase(getResources().getString(R.string.action_today))){
			// Both flags are set so the today view stays on screen after the next sync refresh
			// instead of switching to the case list.
			SharedVariables.from_todays_screen=true;
			isUpdatedDataFromSync=true;
			todaysClick(null);
		}
		else if(app_shortcut_action.equalsIgnoreCase(getResources().getString(R.string.action_firm_users))){
			firmContactsClick(null);
		}else
			if(app_shortcut_action.equalsIgnoreCase(getResources().getString(R.string.action_qr))){
				getQRScan(null);
		}
		}else
		{
			SharedVariables.showAlertMessage(getString(R.string.dashboard_no_sync_message),HomeScreen.this);
		}
	}
	public void firmContactsClick(View v) {

		// Gated by permission 505; otherwise the generic access alert is shown.
		if (blPreferencesOperations.ifUserCan(505)) {
			Intent firmcontactintent = new Intent(HomeScreen.this, FirmContactsListScreen.class);
			firmcontactintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(firmcontactintent);
		} else
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageCases), HomeScreen.this);
	}

	public void addnewCaseImgClick(View view) {

		try {
			// Gated by permission 504. caseAddedManually makes the next refresh reload the list
			// even in search mode, and request code 0 is shared with the QR scan.
			if (blPreferencesOperations.ifUserCan(504)) {
				SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
				SharedVariables.caseAddedManually = true;
				Intent vIntent = new Intent(this, AddCaseScreen.class);
				vIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(vIntent, 0);
			} else
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageCases), HomeScreen.this);
		} catch (Exception e) {
			finish();
		}

	}

	public void reltiveLayoutClick(View view) {
		hideKeyboard();

	}

	public void displayHeaderTitleText(String text) {

		// Precedence is today view, then search, then the given category text with the tag in
		// brackets, e.g. "Civil" with tag "Urgent" gives "Civil(Urgent)".
		if (SharedVariables.from_todays_screen)
			categoerytxtname.setText(SharedVariables.globalContext.getString(R.string.todays));
		else if (SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor || SharedVariables.is_searched)
			categoerytxtname.setText(SharedVariables.globalContext.getString(R.string.searchname));
		else
			{
			String headerText = StringUtils.isNotBlank(searchTagStr) ? (text + "(" + searchTagStr + ")") : text;
			categoerytxtname.setText(headerText);
			}

	}

	// toDays clicke method
	public void todaysClick(View view) {

		hideKeyboard();
		categoerytxtname.setText(SharedVariables.globalContext.getString(R.string.todays));
		SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;
		SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);

		// Gated by permission 505. The switch happens only if the today list is hidden; it clears
		// the activities, reloads today data, deselects the drawer rows and hides the case list.
		if (blPreferencesOperations.ifUserCan(505)) {
			if (!(expList.isShown())) {
				SharedVariables.from_todays_screen = true;

				activitiesList.clear();

				expList.setVisibility(View.VISIBLE);
				getTodayDataFromDB();
				Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_reset_userlevel));
				sendBroadcast(intent);
				if (listview.isShown()) {
					listview.clearFocus();
					listview.setVisibility(View.GONE);
				}
				todays.setBackgroundResource(R.drawable.left_report_selection);
			}
		} else
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageCases), HomeScreen.this);

	}

	// Copies the lists of the current today object into the adapter's lists
	private void getDataFromTodaysObject() {
		// With no today object the current lists are kept; otherwise each list field is taken from
		// the object's getters.
		if (clsTodayOBJ != null) {
			activitiesList = clsTodayOBJ.getActivitiesList();
			arrayOfCases_todays = clsTodayOBJ.getTodayCases();
			Log.e("HomeScreen", "arrayOfCases_todays" + arrayOfCases_todays.toString());
			arrayOfEvents_todays = clsTodayOBJ.getEventsList();
			arrayOfPayments_todays = clsTodayOBJ.getTodayPayments();
			arrayOfFuturePayments_todays = clsTodayOBJ.getFuturePaymentsList();
		}
	}
	
	private void getTodayDataFromDB() {
		// One loading dialog is created and reused; it is hidden when the report response
		// broadcast arrives.
		if (todaysPd == null)
			todaysPd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loading_msg), this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// BLTodayOperations is run as a task on a one-thread executor; invokeAll blocks
				// this background thread until it finishes, and the result of its future becomes
				// the today object.
				ExecutorService executer = Executors.newFixedThreadPool(1);
				List<BLTodayOperations> future_todays_data = new ArrayList<BLTodayOperations>();
				future_todays_data.add(objBLTodayOperations);
				try {
					List<Future<clsToday>> futures_data = executer.invokeAll(future_todays_data);
					for (Future<clsToday> f : futures_data) {
						// get data from todays table
						clsTodayOBJ = (clsToday) f.get();

					}
					getDataFromTodaysObject();
					// Adapter rebinding must happen on the UI thread; in the today view the drawer
					// is also reloaded without reloading cases.
					HomeScreen.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (expList != null) {
								expList.setAdapter(objExpAdapter);
								if (SharedVariables.from_todays_screen) {

									loadDatasetAndCategoery(false, false, false);

								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// Side menu display of categories and datasets
	// Also called when sync is done from home screen
	public void loadDatasetAndCategoery(final boolean from_home_screen, final boolean response_obj, final boolean callHomeScreenRefresh) {

		// The background thread refreshes categories, whose rows are drawn on the UI thread, and
		// rebuilds the dataset names. Only when callHomeScreenRefresh is true does it go on to
		// load cases. In this class the from_home_screen dialog is only requested together with
		// callHomeScreenRefresh true.
		if (from_home_screen)
			loadingCasesprogressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loading_msg_cases), this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// gets the category counts from the local DB
				callCategoryRefresh(objBLHomeScreenOperations,searchTagStr);
				objdatasetslist = objBLHomeScreenOperations.getDataSetsFromDB();
				datasetArray = new String[objdatasetslist.size()];
				// datasetArray is parallel to objdatasetslist, e.g. three datasets give names at
				// indices 0 to 2.
				for (int i = 0; i <= objdatasetslist.size() - 1; i++)
					datasetArray[i] = objdatasetslist.get(i).getDataSetDisplayText();

				// if we get any updates from the sync procedure then we need
				// to update home screen ui. If we get no update then no need
				// to update home screen ui.
				if (callHomeScreenRefresh && HomeScreen.this != null) {
					HomeScreen.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							try {

								if (from_home_screen)

									SharedVariables.hideActivityIndicator(loadingCasesprogressDialog);
								// Cases are loaded only when a category is selected (not a search)
								// and a sync time exists. The one-time alert dialog is skipped
								// when it was started from the QR button.
								if (SharedVariables.categoeryindex != -1 && (StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))) {
									getCasesForCategoeryId(from_home_screen, false);
									if (SharedVariables.IS_ALERT_SHOW && !SharedVariables.IS_QR_CLICKED) {

										 Log.e("HomeScreen", "alertDialogShow");
										SharedVariables.IS_ALERT_SHOW = false;
										dialog = SharedVariables.getDialog(HomeScreen.this);
									}
								}
								// After the first sync the tag picker is shown here only when the
								// new-employee flag is false.
								if ((blPreferencesOperations.getFirstTimeSyncStatus())) {
									if (!SharedVariables.sharedPrefDate.getBoolean("newempflag", false)) {
										Log.e("HomeScreen", "loadDatasetAndCategoery tag select visble before if");
										tag_select_root_layout.setVisibility(View.VISIBLE);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					});
				}

			}

		}).start();
	}

	// Called when List of Categories are clicked in the side menu
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping a category leaves the today view, moves the highlight to the tapped row, and
			// loads that category through the category-selected broadcast. The tapped row's tag
			// holds its index.
			SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;

			expList.setVisibility(View.GONE);
			SharedVariables.from_todays_screen = false;
			todays.setBackgroundResource(R.drawable.left_default_button_drawable);
			listview.setVisibility(View.VISIBLE);
			if (categorydefault != null)
				categorydefault.select(false);
			if (categoryselected != null)
				categoryselected.select(false);
			categoryselected = (DrawerLayoutScroll) v.getTag();
			categoryselected.select(true);
			int categoeryIndex = (Integer) categoryselected.category.getTag();
			// Tapping the category already shown with the tag already applied only closes the
			// drawer.
			if ((categoeryIndex == SharedVariables.categoeryindex) && searchTagStr.equalsIgnoreCase(SharedVariables.selectTagValue))
				mDrawerLayout.closeDrawers();
			else {
				Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_category_selected));
				intent.putExtra("categoryidex", categoeryIndex);
				intent.putExtra("selectedTag", searchTagStr);
				sendBroadcast(intent);

			}
			displayHeaderTitleText(categoryArray[categoeryIndex]);

		}
	};

	// Reloads the categories with their case counts and renders them
	private void callCategoryRefresh(BLHomeScreenOperations objhomeScreenoperations,
			String searchTagStr) {
		try {
			// Rebuilds names and counts for each category under the current tag. Index 0 is always
			// kept; any other category is kept only if it has cases, otherwise its entry stays
			// null and a selection on it falls back to 0. Called from a background thread in
			// loadDatasetAndCategoery and directly from the receiver.
			listOfCategories = objhomeScreenoperations.getCategories();
			categoryArray = new String[listOfCategories.size()];
			catogoryCountArray = new int[listOfCategories.size()];
			for (int i = 0; i <= listOfCategories.size() - 1; i++) {
					Log.e("HomeScreen", "callCategoryRefresh tag desc:"+searchTagStr);
					boolean isCategoryHavingMorethanOneCase = StringUtils.isNotBlank(searchTagStr) ? objhomeScreenoperations.isTagDescHavingMorethanOneCase(listOfCategories.get(i).getCategoryID(), searchTagStr):objhomeScreenoperations.isCategoryHavingMorethanOneCase(listOfCategories.get(i).getCategoryID());

				if (i == 0) {
						categoryArray[i] = listOfCategories.get(i).getCategoryDisplayText();
						catogoryCountArray[i] = objhomeScreenoperations.getCategoryCasesCount(listOfCategories.get(i).getCategoryID(), searchTagStr);
				} else {
					if (isCategoryHavingMorethanOneCase) {
						
						Log.e("HomeScreen", "callCategoryRefresh category:"+listOfCategories.get(i).getCategoryDisplayText());
						categoryArray[i] = listOfCategories.get(i).getCategoryDisplayText();
						catogoryCountArray[i] = objhomeScreenoperations.getCategoryCasesCount(listOfCategories.get(i).getCategoryID(), searchTagStr);

					} else {
						// Example: with categories A, B, C where B has no cases, the arrays become
						// [A, null, C]; categoryRendering later removes B's blank row, and a
						// selection on index 1 moves to 0.
						if (SharedVariables.categoeryindex == i) {
							SharedVariables.categoeryindex = 0;
						}

					}
				}

			}
			categoryRendering(categoryArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Prepares the categories of the side menu on the UI thread.
	 */
	public void categoryRendering(final String[] categoryArray) {
		

		// Builds the rows on the UI thread. The last row, or the only one, gets false as the
		// second argument and all others true. A row is highlighted when it is the selected index,
		// or the only category, and neither a search nor the today view is active.
		HomeScreen.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				categoriesLinearLayout.removeAllViews();
				maincategoery = categoryArray;
				for (int i = 0; i < categoryArray.length; i++) {
					String category = categoryArray[i];
					if ((i == categoryArray.length - 1) | (categoryArray.length == 1))
						categoryScroll = new DrawerLayoutScroll(HomeScreen.this, false, listener, category, catogoryCountArray[i], i);
					else
						categoryScroll = new DrawerLayoutScroll(HomeScreen.this, true, listener, category, catogoryCountArray[i], i);
					if (categoryArray.length <= 1 && (!SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor && !SharedVariables.from_todays_screen)) {
						categorydefault = categoryScroll;
						categorydefault.select(true);
						if (categoryselected != null)
							categoryselected.select(false);
						categoryselected = categoryScroll;
						categoryselected.select(true);

					} else {
						if (i == SharedVariables.categoeryindex && (!SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor && !SharedVariables.from_todays_screen)) {
							categorydefault = categoryScroll;
							categorydefault.select(true);
							if (categoryselected != null)
								categoryselected.select(false);
							categoryselected = categoryScroll;
							categoryselected.select(true);
						}

					}
					// Blank rows are added and then removed, so each remaining row keeps the index
					// that matches categoryArray.
					categoriesLinearLayout.addView(categoryScroll.getView());
					if (StringUtils.isBlank(category))
						categoriesLinearLayout.removeView(categoryScroll.getView());

				}
				String drawerHeaderText = "";
				// categorydefault keeps the last highlighted row, even one from an earlier
				// rendering, so the search header text appears only before any row was ever
				// highlighted.
				if (categorydefault != null)
					drawerHeaderText = categorydefault.category.getText().toString();
				else
					drawerHeaderText = SharedVariables.globalContext.getResources().getString(R.string.Search_among_cases_string);
				displayHeaderTitleText(drawerHeaderText);
			}
		});
	}

	// Rebuilds the side menu from the already loaded categories
	public void categoeryrefresh(int selectedIndex) {
		// Rebuilds the rows from the cached names and counts without touching the database,
		// highlighting selectedIndex unless a search or the today view is active; blank names are
		// removed as in categoryRendering.
		try {
			categoriesLinearLayout.removeAllViews();
			arrayStringTags = SharedVariables.loadTags(false);
			for (int i = 0; i < maincategoery.length; i++) {
				String category = maincategoery[i];
				DrawerLayoutScroll scroll;
				if (i != selectedIndex)
					scroll = new DrawerLayoutScroll(this, true, listener, category, catogoryCountArray[i], i);
				else
					scroll = new DrawerLayoutScroll(this, true, listener, category, catogoryCountArray[i], i);
				if (i == selectedIndex && !SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor && !SharedVariables.from_todays_screen) {
					categorydefault = scroll;
					categorydefault.select(true);
					displayHeaderTitleText(category);
				}
				categoriesLinearLayout.addView(scroll.getView());
				if (StringUtils.isBlank(category))
					categoriesLinearLayout.removeView(scroll.getView());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// After a sync the home screen is refreshed when all cases are shown or
	// when the category currently shown is among the synced categories

	public void refreshHomeScreenAfterSync(ArrayList<Integer> arrayOfCategoeries) {
		// Clearing the alert flag keeps a sync-triggered reload from popping the post-load dialog.
		SharedVariables.IS_ALERT_SHOW = false;
		if (!SharedVariables.is_searched) {
			try {

				// When the first category is shown, every sync reloads; otherwise only a sync that
				// touched the shown category does, e.g. shown id 7 with synced ids [3, 7] reloads,
				// while [3] does nothing.
				if (SharedVariables.categoeryindex == 0) {
					SharedVariables.offset = 0;
					loadDatasetAndCategoery(false, false, true);
				} else if (arrayOfCategoeries.contains(listOfCategories.get(SharedVariables.categoeryindex).getCategoryID())) {
					SharedVariables.offset = 0;
					loadDatasetAndCategoery(false, false, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Is Called from home screen to refresh the chnages done by the user in
	// Details/Edit screen
	public void refreshList(List<PLclsCaseForTable> listOfCases, boolean is_appending_records, boolean is_search_screenis_appended_to_ui) {

		try {
			// Captured first because the load-more flag is cleared further down, and it decides
			// how the scroll position is kept.
			boolean showFooter = SharedVariables.loadMoreCasesClicked;

			if (!is_search_screenis_appended_to_ui) {
				case_list_footer_loadmorelayout.setVisibility(View.VISIBLE);

				// With offset 0 there is no further page, so the footer shows the end message and
				// cannot be clicked; otherwise it offers load more.
				if (SharedVariables.offset == 0) {
					case_list_footer_moreprogressbar.setVisibility(View.GONE);
					list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.list_end_footer_msg));
					case_list_footer_loadmorelayout.setBackgroundResource(0);
					case_list_footer_loadmorelayout.setClickable(false);

				} else {
					case_list_footer_moreprogressbar.setVisibility(View.GONE);
					list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.footerMoreLoadMore));
					case_list_footer_loadmorelayout.setBackgroundResource(R.drawable.tableheaderbar);
					case_list_footer_loadmorelayout.setClickable(true);

				}
				if (is_appending_records) {
					// A load-more page is appended to the rows already shown.
					clsCaseForTableList.addAll(listOfCases);

				} else {

					List<?> listOfCasesDisplay = new DLCaseDBOperations().getAllCasesForCategoryID(SharedVariables.caseCategoryID);

					// When a category id is pending, cases for it are read from the database, and
					// categoeryindex moves to the entry of categoryArray whose text equals that
					// category's text; with no match the index stays as it was.
					if (SharedVariables.caseCategoryID != -1) {
						clsCaseForTableList.clear();
						BLCommonOperations objBlCommonOperations = new BLCommonOperations();

						for (int i = 0; i < listOfCasesDisplay.size(); i++) {
							PLclsCaseForTable objPLCase = new PLclsCaseForTable(((clsCase) listOfCasesDisplay.get(i)).getId(), 0, 0, ((clsCase) listOfCasesDisplay.get(i)).getCaseID(), ((clsCase) listOfCasesDisplay.get(i)).getCaseTitle(), ((clsCase) listOfCasesDisplay.get(i)).getCaseStatusID() + "", "", "", "", "", "", "", "", objBlCommonOperations.convertDateToString(((clsCase) listOfCasesDisplay.get(i)).getCaseAddedTimestamp()), ((clsCase) listOfCasesDisplay.get(i)).getCaseCategoryID() + "");

							clsCaseForTableList.add(objPLCase);
						}
						String caseCategoryText = new DLCategoriesDBOperations().DLgetCategoriesText(SharedVariables.caseCategoryID);
						for (int i = 0; i < categoryArray.length; i++) {
							if (caseCategoryText.equals(categoryArray[i])) {
								SharedVariables.categoeryindex = i;
							}
						}
						if (clsCaseForTableList != null && clsCaseForTableList.size() > 0) {
							if (SharedVariables.offset == 0) {
								case_list_footer_moreprogressbar.setVisibility(View.GONE);
								list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.list_end_footer_msg));
								case_list_footer_loadmorelayout.setBackgroundResource(0);
								case_list_footer_loadmorelayout.setClickable(false);
							} else {
								case_list_footer_moreprogressbar.setVisibility(View.GONE);
								list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.footerMoreLoadMore));
								case_list_footer_loadmorelayout.setBackgroundResource(R.drawable.tableheaderbar);
								case_list_footer_loadmorelayout.setClickable(true);

							}
						}

					} else
						clsCaseForTableList.clear();
					// The adapter's backing list becomes the passed list object itself, so later
					// load-more pages are appended to that same list.
					clsCaseForTableList = listOfCases;
				}

			} else {
				// Search results switch the screen into search mode and hide the footer, since
				// searches are not paged.
				SharedVariables.is_searched = true;
				case_list_footer_loadmorelayout.setVisibility(View.GONE);
				clsCaseForTableList = listOfCases;

			}
			if (showFooter) {
				// After load more, the list is rebound with the previously last visible row at the
				// top, e.g. last visible 30 gives setSelectionFromTop(30, 0); a full load ends at
				// the first row after the header.
				int currentPosition = (listview.getLastVisiblePosition() - 1);
				listview.setAdapter(adapter);
				listview.setSelectionFromTop((currentPosition + 1), 0);
				listview.setDivider(null);
				SharedVariables.loadMoreCasesClicked = false;
			} else {
				int currentPosition = listview.getFirstVisiblePosition() - 1;
				listview.setAdapter(adapter);
				listview.setSelectionFromTop((currentPosition + 1), 0);
				listview.setDivider(null);
				listview.setSelectionAfterHeaderView();

			}
				
            // Search results start at position 1, the first row after the shared header.
            if(is_search_screenis_appended_to_ui)
            listview.setSelection(1);
		

			
			// One-shot values are cleared after every refresh; a category id of -1 stops the next
			// full refresh from reading the database by category.
			SharedVariables.nonclinetAddedToClientFromSearchList = false;
			SharedVariables.caseId = -1;
			SharedVariables.caseCategoryID = -1;
			
			// A sync-driven refresh while in the today view keeps that view once; any other
			// refresh shows the case list and leaves today mode.
			if (SharedVariables.from_todays_screen && isUpdatedDataFromSync) {
				listview.setVisibility(View.GONE);
				expList.setVisibility(View.VISIBLE);
				isUpdatedDataFromSync=false;
			} else {
				if (expList.isShown() || SharedVariables.from_todays_screen) {
					SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;
					expList.setVisibility(View.GONE);
					SharedVariables.from_todays_screen = false;
					todays.setBackgroundResource(R.drawable.left_default_button_drawable);
				}
				listview.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Called when a category is selected in the side menu
	public void showCategories(int itemid) {
		try {
			hideKeyboard();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Log.e("HomeScreen", "previous select tag:"+SharedVariables.selectTagValue);
		// The tag being applied is stored as the last applied tag, which the category listener and
		// tag dialog compare against.
		SharedVariables.selectTagValue = searchTagStr;
		SharedVariables.categoeryindex = itemid;
		if (is_search_view_visible) {
			is_search_view_visible = false;
			searchrootlayout.setVisibility(View.GONE);
		}

		// Both branches reset the footer to "load more", set offset 0 and load the first page with
		// a dialog; a search is also cleared and its bar hidden.
		if (!SharedVariables.is_searched) {
			case_list_footer_moreprogressbar.setVisibility(View.GONE);
			list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.footerMoreLoadMore));
			case_list_footer_loadmorelayout.setBackgroundResource(R.drawable.tableheaderbar);
			case_list_footer_loadmorelayout.setClickable(true);

			SharedVariables.offset = 0;
			getCasesForCategoeryId(true, false);
		} else {
			is_search_view_visible = false;
			searchrootlayout.setVisibility(View.GONE);
			case_list_footer_moreprogressbar.setVisibility(View.GONE);
			list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.footerMoreLoadMore));
			case_list_footer_loadmorelayout.setBackgroundResource(R.drawable.tableheaderbar);
			case_list_footer_loadmorelayout.setClickable(true);

			SharedVariables.offset = 0;
			SharedVariables.is_searched = false;
			getCasesForCategoeryId(true, false);
		}

	}

	public void showDataSets(final String[] items) {

		// Single-choice list with the current dataset checked, or nothing checked while the index
		// is -1.
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreen.this);
		AlertDialog alert;

		builder.setTitle(SharedVariables.globalContext.getString(R.string.selcte_dataset_String));
		builder.setSingleChoiceItems(items, dataSetIndex, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {

				searchdatasets.setText(items[item]);
				// A help text of exactly "EX:" is treated as having no help and shows nothing.
				if (objdatasetslist.get(item).getDataSetHelpText().equals("EX:")) {

					datasetHelpTextView.setText("");

				} else

					datasetHelpTextView.setText(objdatasetslist.get(item).getDataSetHelpText());

				searchdatasets.setTextColor(getResources().getColor(R.color.dark_text));

				// The chosen index is what performSearch later uses to pick the dataset id and
				// permission.
				dataSetIndex = item;
				dialog.dismiss();

			}

		});

		alert = builder.create();
		alert.show();

	}

	public void hideKeyboard() {
		// Uses the search field's window token, which closes the keyboard for this window
		// whichever view has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchstringsearch.getWindowToken(), 0);
	}

	public void enableSearch() {
		// The first call opens the search bar, hides the footer when there are no rows, and
		// rebinds the visible list at the top so the header is in view; later calls only scroll
		// back to the top.
		if (!is_search_view_visible) {
			searchrootlayout.setVisibility(View.VISIBLE);
			if (clsCaseForTableList == null)
				clsCaseForTableList = new ArrayList<PLclsCaseForTable>();
			if (clsCaseForTableList.size() == 0)
				case_list_footer_loadmorelayout.setVisibility(View.GONE);
			if (listview.getVisibility() == View.VISIBLE) {
				listview.setSelection(0);
				listview.setAdapter(adapter);
			} else if (expList.getVisibility() == View.VISIBLE) {
				expList.setSelection(0);
				expList.setAdapter(objExpAdapter);
			}
			is_search_view_visible = true;
		} else
			try {
			if (listview.getVisibility() == View.VISIBLE) {
				listview.setSelection(0);
			} else if (expList.getVisibility() == View.VISIBLE) {
				expList.setSelection(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void chartsClick(View v) {
		SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
		// Charts need permission 502 and an access level of at least 20. Online, a three-button
		// dialog offers the data chart screen or the line graph with no date range, and both
		// choices check connectivity again.
		if (blPreferencesOperations.ifUserCan(502) && SharedVariables.employeeAccessLevelId >= 20) {

			if (objBLCommonOperations.checkInternetConnection(HomeScreen.this)) {
				SharedVariables.getTranslucentThemeDialog(HomeScreen.this, HomeScreen.this.getString(R.string.report_message), getString(R.string.detailed_report), getString(R.string.lineGraphString), false, null, new LPDialogThreeButtonsClickInterface() {

					@Override
					public void secondButtonClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (objBlCommonOperations.checkInternetConnection(SharedVariables.HomeScreenContext)) {
							objBlNewChartOperations.getLineGraphsWithStartDate(SharedVariables.HomeScreenContext, null, null);
						} else {

							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.sync_refresh_message_for_no_internet_connection), SharedVariables.HomeScreenContext);
						}
					}

					@Override
					public void firstButtonClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						if (objBlCommonOperations.checkInternetConnection(SharedVariables.HomeScreenContext)) {

							Intent graph = new Intent(HomeScreen.this, DataChartScreen.class);
							startActivity(graph);

						}

						else

							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.sync_refresh_message_for_no_internet_connection), SharedVariables.HomeScreenContext);
					}

					@Override
					public void cancelButtonClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}

				});

			}

			else

				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.sync_refresh_message_for_no_internet_connection), HomeScreen.this);

		} else
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.serverMessageCases), HomeScreen.this);
	}

	public void getQRScan(View v) {
		// This flag keeps the post-load alert dialog from opening over the scan. When the camera
		// permission is not yet granted, nothing more happens here; onRequestPermissionsResult
		// with request code 0 starts the scan later.
		SharedVariables.IS_QR_CLICKED = true;
		if (SharedVariables.checkCameraPermissionAccept(HomeScreen.this)) {
			PackageManager pm = getPackageManager();
			if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
				SharedVariables.is_qr_scan_is_visible = true;
				Intent intent = new Intent(HomeScreen.this, CaptureActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);

			} else
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_camera_available_message), HomeScreen.this);
		}
	}

	/**
	 * Created once by getTodayDataFromDB and hidden by the report response broadcast.
	 */
	private ProgressDialog todaysPd;

	/**
	 * Detaches the given view's background drawable callback so the drawable no longer holds a
	 * reference to the view.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup && !(view instanceof ViewGroup)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Registers the single receiver once for each action that onReceive handles, one filter per
	 * action, so the one unregister call in onDestroy removes all of them.
	 */
	public void registerReceivers() {


		IntentFilter object_for_broadCastRefresh = new IntentFilter(SharedVariables.globalContext.getString(R.string.todays_Data_From_Server));
		registerReceiver(ObjHomeScreenBroadCastReceiver, object_for_broadCastRefresh);

		IntentFilter object_for_broadCastRefresh_new = new IntentFilter(SharedVariables.globalContext.getString(R.string.home_screen_broadcast_message_for_sync_new));
		registerReceiver(ObjHomeScreenBroadCastReceiver, object_for_broadCastRefresh_new);

		IntentFilter object_for_case_refresh = new IntentFilter(SharedVariables.globalContext.getString(R.string.case_refresh_broadcast_message));
		registerReceiver(ObjHomeScreenBroadCastReceiver, object_for_case_refresh);
		IntentFilter object_for_broadcast_add_case = new IntentFilter(SharedVariables.globalContext.getString(R.string.refresh_home_screen));
		registerReceiver(ObjHomeScreenBroadCastReceiver, object_for_broadcast_add_case);

		IntentFilter showsearchListMessage = new IntentFilter(SharedVariables.globalContext.getString(R.string.msg_updateListArraySearch));
		registerReceiver(ObjHomeScreenBroadCastReceiver, showsearchListMessage);
		IntentFilter refreshListMessageForSearchList = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_search_list_item_refresh_msg));
		registerReceiver(ObjHomeScreenBroadCastReceiver, refreshListMessageForSearchList);

		IntentFilter show_search_results = new IntentFilter(SharedVariables.globalContext.getString(R.string.msg_updateListcasesFromCategory));
		registerReceiver(ObjHomeScreenBroadCastReceiver, show_search_results);

		IntentFilter make_login_progressbar_visible = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_msg_to_show_screen_blocking));
		registerReceiver(ObjHomeScreenBroadCastReceiver, make_login_progressbar_visible);

		make_login_progressbar_visible = new IntentFilter(SharedVariables.globalContext.getString(R.string.hide_progress_this_broadcast_is_received));
		registerReceiver(ObjHomeScreenBroadCastReceiver, make_login_progressbar_visible);

		IntentFilter object_for_broadCastRefresh_for_category_refresh = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_msg_to_call_category_refresh));
		registerReceiver(ObjHomeScreenBroadCastReceiver, object_for_broadCastRefresh_for_category_refresh);

		IntentFilter reset_catogery_level = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_reset_userlevel));
		registerReceiver(ObjHomeScreenBroadCastReceiver, reset_catogery_level);
		IntentFilter todays_refresh_broadcast = new IntentFilter(SharedVariables.globalContext.getString(R.string.todays_refresh_broadcast_message));
		registerReceiver(ObjHomeScreenBroadCastReceiver, todays_refresh_broadcast);

		IntentFilter show_case_details_finalactivity = new IntentFilter(SharedVariables.globalContext.getString(R.string.Show_case_details_finalactivity));
		registerReceiver(ObjHomeScreenBroadCastReceiver, show_case_details_finalactivity);

		IntentFilter broadcast_category_selected = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_category_selected));
		registerReceiver(ObjHomeScreenBroadCastReceiver, broadcast_category_selected);
		
		IntentFilter initialize_onfinish= new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_on_finish_self));
		registerReceiver(ObjHomeScreenBroadCastReceiver, initialize_onfinish);
		
		IntentFilter noticeboard_nitification = new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_on_noticeboard_nitification));
		registerReceiver(ObjHomeScreenBroadCastReceiver, noticeboard_nitification);
		IntentFilter displayline_chart = new IntentFilter(SharedVariables.globalContext.getString(R.string.mybillingsreceiver));
		registerReceiver(ObjHomeScreenBroadCastReceiver, displayline_chart);

		IntentFilter report_response = new IntentFilter(SharedVariables.globalContext.getString(R.string.report_response_recieved));
		registerReceiver(ObjHomeScreenBroadCastReceiver, report_response);
		
		IntentFilter receiverv=new IntentFilter(SharedVariables.globalContext.getString(R.string.setting_activity_students_data_changed));
		registerReceiver(ObjHomeScreenBroadCastReceiver, receiverv);
		
		IntentFilter first_Time_Sync__credit_counting = new IntentFilter(SharedVariables.globalContext.getString(R.string.loadDataFromCache));
		registerReceiver(ObjHomeScreenBroadCastReceiver, first_Time_Sync__credit_counting);
		IntentFilter emptySearchstringreceiver = new IntentFilter(SharedVariables.globalContext.getString(R.string.empty_Search_String_Message));
		registerReceiver(ObjHomeScreenBroadCastReceiver, emptySearchstringreceiver);
		
		IntentFilter finish_on_screenoffreceiver = new IntentFilter(SharedVariables.globalContext.getString(R.string.close_all_screen_and_exit_application));
		registerReceiver(ObjHomeScreenBroadCastReceiver, finish_on_screenoffreceiver);
		
		IntentFilter quick_syncreceiver = new IntentFilter(getString(R.string.close_dialog_on_add_case_activity_finish_action));
		registerReceiver(ObjHomeScreenBroadCastReceiver, quick_syncreceiver);
		
		IntentFilter textBlinkingreceiver = new IntentFilter(SharedVariables.globalContext.getString(R.string.displaying_please_wait_text));
		registerReceiver(ObjHomeScreenBroadCastReceiver, textBlinkingreceiver);
	}
	
	/**
	 * Opens the user profile screen with the clear-top flag.
	 */
	public void openProfileScreen(View view) {
		Intent intent_profile = new Intent(SharedVariables.HomeScreenContext, ViewUserProfileScreen.class);
		intent_profile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent_profile);
		
	}

}
