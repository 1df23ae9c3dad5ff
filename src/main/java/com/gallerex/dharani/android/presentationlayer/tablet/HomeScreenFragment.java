/*
 * Drives the tablet home screen, which shows a paged case list filtered by category or tag, a
 * search bar over selectable datasets, and an expandable Today view, one at a time in the same
 * layout. Most coordination runs through one broadcast receiver, registered in onCreate for
 * twenty-two actions. Business-layer calls load data on worker threads and answer with broadcasts,
 * which the receiver turns into list refreshes, dialog dismissals and view switches. Paging and
 * selection state lives in static SharedVariables fields (offset, categoeryindex, is_searched,
 * selectCategoryID) that other screens also read and write. onCreate runs first, onCreateView then
 * wires the views through getAllIds, and onActivityCreated starts a sync and the first category
 * and case load.
 */
package com.gallerex.dharani.android.presentationlayer.tablet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLBGCommonDownloadOperations;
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
import com.gallerex.dharani.android.presentationlayer.AddCaseScreen;
import com.gallerex.dharani.android.presentationlayer.NoticeBoardMainScreen;
import com.gallerex.dharani.android.presentationlayer.SettingsScreen;
import com.gallerex.dharani.android.presentationlayer.model.CaptureActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;

public class HomeScreenFragment extends Fragment{

	//Common Members
	private BLCommonOperations BLCOobj; 

	// Fragment "All Cases" and Main view members
	private UserListAdapter adapter;
	/**
	 * Answers permission checks through ifUserCan and reports the first-sync and last-sync state.
	 * It is built in onCreate from the activity, so it is null before that call.
	 */
	private BLPreferencesOperations blPreferencesOperations;
	/**
	 * Footer row of the case list, inflated lazily by the scroll listener in getAllIds. The
	 * load-more layout, spinner and text fields are all looked up inside it.
	 */
	private View case_list_footer_View;
	private RelativeLayout case_list_footer_loadmorelayout;
	private ProgressBar case_list_footer_moreprogressbar;
	private TextView datasetHelpTextView,list_footer_more_result_textview,searchAccessTextView;
	/**
	 * Search text box. Its window token is also what hideKeyboard and showCategories use to close
	 * the soft keyboard.
	 */
	private EditText searchstringsearch;
	private ListView list;
	/**
	 * Shows the display text of the chosen dataset. Tapping it opens the single-choice dataset
	 * chooser.
	 */
	private TextView searchdatasets;
	/**
	 * Message shown when a category fetch returns no cases. It is hidden again whenever rows
	 * arrive.
	 */
	private TextView homescreennomorecasestext;

	// Fragment "Today" view members
	private  ExpandableListView listtoday;

	/**
	 * Scratch holder for the most recently formatted timestamp in the Today adapter. Each case,
	 * payment or activity row overwrites it before setting its date label.
	 */
	String amount="";
	/**
	 * One Today list per expandable group: cases, events, payments, future payments and
	 * activities. getAllIds creates them empty, and getDataFromTodaysObject later replaces them
	 * wholesale with the lists held in a clsToday.
	 */
	private List<clsActivity> arrayOfCases_todays=null;
	private List<clsTodayEvent> arrayOfEvents_todays=null;
	private List<clsActivity> arrayOfPayments_todays=null;
	private List<clsTodayFuturePayment> arrayOfFuturePayments_todays=null;
	private List<clsActivity> activitiesList=null;

	/**
	 * Latest Today snapshot. It either arrives in the bw broadcast or is computed by
	 * objBlTodayOperations through an executor.
	 */
	private clsToday clsTodayOBJ=null;
	/**
	 * Submitted directly to an executor in getTodayDataFromDB, so it serves as the Callable that
	 * produces a clsToday. It also opens case detail screens from Today rows.
	 */
	private BLTodayOperations objBlTodayOperations=null;
	/**
	 * Single receiver instance. registerReceivers registers it for every action, and onDestroy
	 * unregisters it.
	 */
	private HomeScreenFragmentBroadCastReceiver ObjHomeScreenFragmentBroadCastReceiver=null;
	private SharedPreferences sharedpreferences=null;
	/**
	 * Eagerly created DB and common helpers. onDestroy sets them to null, and getAllIds creates
	 * objBLCommonOperations again whenever the view is built.
	 */
	private DLCaseStatusDBOperations objCaseStatusDBOperations=new DLCaseStatusDBOperations();
	private DLCaseDBOperations objDLCaseDBOperations=new DLCaseDBOperations();
	private BLCommonOperations objBLCommonOperations=new BLCommonOperations();

	//Progress bar
	private ProgressDialog loadingCasesprogressDialog;
	/**
	 * Static, so one Today loading dialog is shared by every instance of this fragment. It is
	 * shown when switching to Today and dismissed by the hide_todays_indicator broadcast.
	 */
	static ProgressDialog todaysPd;
	/**
	 * Dialog for category case loads. Callers open a new one only when this is null or no longer
	 * showing, so repeated requests do not stack dialogs.
	 */
	private ProgressDialog getcasesforcategoeryprogressDialog=null;
	private ProgressDialog progressDialogForloadingDatasetsForSearchUser=null;
	/**
	 * Full-screen blocking dialog for the first sync. It is only opened while no last-sync time is
	 * stored in preferences.
	 */
	private ProgressDialog progressDialogForScreenBlocking=null;

	//Fragment "All Cases" and Main view variables
	private String[] categoryArray;
	/**
	 * Display texts in the same order as objdatasetslist. The chooser shows these, and the chosen
	 * index then picks the dataset ID from objdatasetslist, so both must come from the same load.
	 */
	private String[] datasetArray;
	/**
	 * Categories in the order getCategories returns them. SharedVariables.categoeryindex indexes
	 * into this list and into categoryArray.
	 */
	private List<clsCategory> listOfCategories;
	private List<clsDataSet> objdatasetslist;
	/**
	 * Rows behind UserListAdapter. refreshList either appends to this list or replaces the
	 * reference, and the bm broadcast edits single rows in place.
	 */
	private List<PLclsCaseForTable> clsCaseForTableList=new ArrayList<PLclsCaseForTable>();
	/**
	 * Index of the chosen search dataset. -1 means none is chosen, and searching then only shows
	 * the dataset_not_selected alert.
	 */
	private int dataSetIndex=-1;
	/**
	 * Page size for case loading. With 60 cases in a category, the offsets go 0, 25 and 50, and
	 * the third page of 10 rows resets the offset to 0, which the footer shows as no more results.
	 */
	private int noofrecordstodisplay=25;
	/**
	 * Guards the scroll listener so the footer view is inflated and added only once.
	 */
	private boolean case_list_footer_flag=false;
	private boolean is_search_view_visible=false;

	/**
	 * Dispatches each broadcast by comparing its action with string resources, and exactly one
	 * branch handles a given action. Every registration omits a handler, so onReceive runs on the
	 * main thread.
	 */
	public class HomeScreenFragmentBroadCastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null)
			{
				String match=intent.getAction();
				if(match!=null)
				{
					// Category sync result. With isCasetagSearch set, it builds a category list
					// for the tag, refreshes the category strip and dismisses both case-loading
					// dialogs. Without it, it reloads the current category when that category was
					// synced.
					if(match.equals(SharedVariables.globalContext.getString(R.string.broadcastCaseCategories)))
					{

						boolean isCaseTagSearch = intent.getBooleanExtra("isCasetagSearch", false);
						Log.e("HomeScreenFragment", "isCasetagSearch:"+isCaseTagSearch);
						if(isCaseTagSearch)
						{
							String caseTagTextStr = intent.getStringExtra(SharedVariables.globalContext.getResources().getString(R.string.caseTagTextStr));

							List<clsCategory> categoryList = new ArrayList<clsCategory>();
							if(StringUtils.isNotBlank(caseTagTextStr)){
								// The placeholder with ID 0 comes first. Tag category IDs [3, 7]
								// therefore give the list All Cases, category 3, category 7. When
								// the tag text is blank, the list stays empty.
								clsCategory clscat=new clsCategory(0L,0,"All Cases",new Date(),new Date());
								categoryList.add(clscat);
								List<Integer> listofCategoryIDs = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ao));
								if(listofCategoryIDs!=null && listofCategoryIDs.size()>0){
									for (int i = 0; i < listofCategoryIDs.size(); i++) {
										clsCategory cat=objBLHomeScreenOperations.getCategoryForCategoryID(listofCategoryIDs.get(i));
										categoryList.add(cat);
									}
								}
							}

							callCategoryRefresh(objBLHomeScreenOperations, (ArrayList<clsCategory>) categoryList);
							if(loadingCasesprogressDialog!=null)
								SharedVariables.hideActivityIndicator(loadingCasesprogressDialog);
							
							if (getcasesforcategoeryprogressDialog!=null) {
								SharedVariables.hideActivityIndicator(getcasesforcategoeryprogressDialog);
							}
						}
						else
						{
							// Skipped while from_todays_screen is set. refreshHomeScreenAfterSync
							// still runs either way.
							if(!SharedVariables.from_todays_screen){
								callCategoryRefresh(objBLHomeScreenOperations,null);
							}
							List<Integer> listofCategoryIDs = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.broadcastCategoriesId));								
							// After the conditional reload, the blocking first-sync dialog is
							// closed. Sending aq makes this same receiver run checkUserOperations,
							// which shows the list once first sync is recorded.
							refreshHomeScreenAfterSync((ArrayList<Integer>) listofCategoryIDs);
							SharedVariables.hideActivityIndicator(progressDialogForScreenBlocking);
							getActivity().sendBroadcast(new Intent(SharedVariables.globalContext.getString(R.string.aq)));
						}
					} else if (match.equals(SharedVariables.globalContext.getString(R.string.aa))) {
						
						// A case was added, updated or deleted. The list reloads from page one
						// unless search results are showing, but a manual add overrides that, and
						// the caseAddedManually flag is consumed here.
						if(!SharedVariables.is_searched || SharedVariables.caseAddedManually)
						{
							SharedVariables.offset = 0;
							SharedVariables.caseAddedManually = false;
							intent.getBooleanExtra("showdialogindicator", false);
							try {
								// Scrolls to the top before refetching. A failure is only logged,
								// so the reload still runs.
								list.setSelection(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// true opens the loading dialog, but the lines that follow dismiss it
							// in the same pass. Only the background fetch remains, and its rows
							// arrive through msg_updateListcasesFromCategory.
							getCasesForCategoeryIdFromCaseScreen(true);
							
							if (getcasesforcategoeryprogressDialog!=null) {
								SharedVariables.hideActivityIndicator(getcasesforcategoeryprogressDialog);
							}
							
							if(loadingCasesprogressDialog!=null)
								SharedVariables.hideActivityIndicator(loadingCasesprogressDialog);
						}
					} 
					else if(match.equals(SharedVariables.globalContext.getString(R.string.bm)))
					{
						try
						{
							// A single case changed. The intent carries the new case and the index
							// of the row to patch, and -1 leaves the list alone. Status and
							// category IDs are stored as strings because getView parses them back
							// with Integer.parseInt.
							clsCase objClsCase=intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.bk));
							int index=intent.getIntExtra(SharedVariables.globalContext.getString(R.string.bl), -1);
							
							if(index!=-1)
							{									
								callCategoryRefresh(objBLHomeScreenOperations,null);
								clsCaseForTableList.get(index).recordCaseID=objClsCase.getCaseID();		
								clsCaseForTableList.get(index).caseSLNO=objClsCase.getId();
								clsCaseForTableList.get(index).recordDisplayTitle=objClsCase.getCaseTitle();	
								clsCaseForTableList.get(index).recordDisplayText1=BLCOobj.convertDateToString(objClsCase.getCaseAddedTimestamp());
								clsCaseForTableList.get(index).recordDisplayText2=objClsCase.getCaseStatusID()+"";
								clsCaseForTableList.get(index).recordDisplayText3=objClsCase.getCaseCategoryID()+"";
								adapter.notifyDataSetChanged();
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.msg_updateListcasesFromCategory)))
					{
						// Paged case result from the business layer. An empty non-null list clears
						// the rows, hides the footer and tells the main activity through bf.
						// Otherwise the offset is updated before the rows are shown.
						List<PLclsCaseForTable> clsCaseForTableTempList=intent.getParcelableArrayListExtra(SharedVariables.globalContext.getString(R.string.msg_updateListArray));
						
						if(clsCaseForTableTempList!=null && clsCaseForTableTempList.size()==0)
						{
							case_list_footer_loadmorelayout.setVisibility(View.GONE); 
							clsCaseForTableList.clear();		
							adapter.notifyDataSetChanged();
							
							if(SharedVariables.MainscreenFragmentActivity!=null)
							{								
								Intent homeScreenIntent = new Intent(SharedVariables.globalContext.getString(R.string.bf));
								SharedVariables.MainscreenFragmentActivity.sendBroadcast(homeScreenIntent);
							}								
							SharedVariables.hideActivityIndicator(getcasesforcategoeryprogressDialog);
						}
						else
						{
							if(clsCaseForTableTempList!=null && clsCaseForTableTempList.size()>0)
							{
								
								// A short page means it was the last one, so the offset resets to
								// 0. For a full page, the category total decides: with 25 cases in
								// total the offset stays 0, and with 26 it advances to 25.
								if(clsCaseForTableTempList.size()<noofrecordstodisplay)
								{										
									SharedVariables.offset = 0;
								}
								else if(SharedVariables.categoeryindex>=0)
								{
									// Requires listOfCategories to be loaded and categoeryindex to
									// be in range, because the category ID is read at that index.
									Integer catid= listOfCategories.get(SharedVariables.categoeryindex).getCategoryID();
									int totalRecordsinfo = objDLCaseDBOperations.getCasesCountForCategoryID(catid,null);
									if(totalRecordsinfo <=noofrecordstodisplay)
									{
										SharedVariables.offset=0;											
									}
									else
										SharedVariables.offset+=noofrecordstodisplay;
								}
							}						
							
							// Tells whether the page came from the footer's load-more, which
							// decides between replacing and appending rows.
							boolean isloadmore=intent.getBooleanExtra(SharedVariables.globalContext.getString(R.string.msg_updateListLoadMore),false);
							
							SharedVariables.hideActivityIndicator(getcasesforcategoeryprogressDialog);
							
							// A first page with rows replaces the list. An empty first page clears
							// the list, shows the no-cases text and notifies the main activity
							// through bf.
							if (!isloadmore)
							{ 											
								if(clsCaseForTableTempList.size()>0)
								{
									homescreennomorecasestext.setVisibility(View.GONE);
									refreshList(clsCaseForTableTempList,false,false);
								}
								else
								{
									homescreennomorecasestext.setVisibility(View.VISIBLE);
									case_list_footer_loadmorelayout.setVisibility(View.GONE); 
									clsCaseForTableList.clear();		
									System.out.println("List Cleared ");
									adapter.notifyDataSetChanged();
									
									if(SharedVariables.MainscreenFragmentActivity!=null)
									{
										System.out.println("Broadcastreveiver called ");
										Intent homeScreenIntent = new Intent(SharedVariables.globalContext.getString(R.string.bf));
										SharedVariables.MainscreenFragmentActivity.sendBroadcast(homeScreenIntent);
									}
								}
							}
							else
							{
								// The footer is re-enabled first. An empty extra page then
								// disables it again with the no-more-results text and resets the
								// offset.
								case_list_footer_loadmorelayout.setClickable(true); 
								
								if(clsCaseForTableTempList.size()==0)
								{
									SharedVariables.offset=0;
									case_list_footer_moreprogressbar.setVisibility(View.GONE);
									list_footer_more_result_textview.setText(R.string.no_more_result_text);
									case_list_footer_loadmorelayout.setBackgroundDrawable(null);
									case_list_footer_loadmorelayout.setClickable(false); 
								}
								else
								{
									homescreennomorecasestext.setVisibility(View.GONE);
									refreshList(clsCaseForTableTempList,true,false);
								}
							}	
						}
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.msg_updateListArraySearch)))
					{
						try
						{
							// Server search result. When non-empty, it sends bs with the tag to
							// the main activity, switches this fragment back to the case list
							// through bo, closes the search panel, fills local titles and shows
							// the rows in search mode. A null or empty result shows the searchmsg
							// alert.
							List<PLclsCaseForTable> clsCaseForTableTempList=intent.getParcelableArrayListExtra(SharedVariables.globalContext.getString(R.string.msg_updateListArraySearchInnerData));	
							String tagValue = intent.getStringExtra(SharedVariables.globalContext.getResources().getString(R.string.caseTagTextStr));
							if(clsCaseForTableTempList!=null)
							{
								if(clsCaseForTableTempList.size()>0)
								{
									Intent homeScreenIntent = new Intent(SharedVariables.globalContext.getString(R.string.bs));
									homeScreenIntent.putExtra(SharedVariables.globalContext.getResources().getString(R.string.caseTagTextStr), tagValue);
									SharedVariables.MainscreenFragmentActivity.sendBroadcast(homeScreenIntent);
									homescreennomorecasestext.setVisibility(View.GONE);
									
									getActivity().sendBroadcast(new Intent(SharedVariables.globalContext.getString(R.string.bo)));						
									
									Intent intentCloseSearchScreen = new Intent(SharedVariables.globalContext.getString(R.string.al));
									getActivity().sendBroadcast(intentCloseSearchScreen);

									// take the case titles from the local database where the case is known
									for (int i = 0; i < clsCaseForTableTempList.size(); i++) {
										// Only positive case IDs are looked up locally. Rows with
										// 0 or a negative ID keep the title the server sent.
										if (clsCaseForTableTempList.get(i).recordCaseID > 0) {
											clsCase objcase = objDLCaseDBOperations.getCaseForCaseId(clsCaseForTableTempList.get(i).recordCaseID);
											if (objcase!=null) {
												clsCaseForTableTempList.get(i).recordDisplayTitle=objcase.getCaseTitle();
											}
										}
									}
									refreshList(clsCaseForTableTempList, false, true);
								}
								else
									SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.searchmsg), getActivity());
							}
							else
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.searchmsg), getActivity());
						} 
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.by)))
					{
						// Sync-timer tick. The blocking dialog is shown only when no sync time is
						// stored yet and no blocking dialog is already visible, so repeated ticks
						// do not stack dialogs.
						if(StringUtils.isBlank(blPreferencesOperations.getLastSyncTimeToPreferences()) && (progressDialogForScreenBlocking==null || !progressDialogForScreenBlocking.isShowing()))
						{
							progressDialogForScreenBlocking=SharedVariables.showActivityIndicatorForHomeScreenBlock(getActivity());
						}
					}
					else if (match.equals("HideActivityIndicatorforsyncatFirsttime")) {
						SharedVariables.hideActivityIndicator(progressDialogForScreenBlocking);
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.ag))){
						SharedVariables.hideActivityIndicator(progressDialogForScreenBlocking);
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.aj)))
					{
						// FLAG_ACTIVITY_CLEAR_TOP brings an existing SettingsScreen in the task to
						// the front and clears the activities above it, instead of stacking
						// another copy.
						Intent settingsIntent = new Intent(getActivity(),SettingsScreen.class);
						settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            startActivity(settingsIntent);
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.w)))
					{
						Intent addscreen = new Intent(getActivity(),AddCaseScreen.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Started for a result with request code 0. onActivityResult only acts
						// while the QR flag is set, so a result from the add screen does nothing
						// there.
						startActivityForResult(addscreen, 0);
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.bc)))
					{
						// Set before launching, so onActivityResult knows the next result belongs
						// to the scanner. If no activity can be started, the nohandleintent alert
						// is shown instead.
						SharedVariables.is_qr_scan_is_visible=true;
						try{
							Intent captureActivity=new Intent(getActivity(),CaptureActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivityForResult(captureActivity, 0);
						}
						catch(Exception e)
						{
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.nohandleintent), SharedVariables.HomeScreenContext);
						}
						
					}
					//Manual refresh Sync button
					else if(match.equals(SharedVariables.globalContext.getString(R.string.bq)))
					{
						// A manual sync starts only with a connection and no sync already running.
						// Failing either check shows the same already-in-progress toast.
						if(BLCOobj.checkInternetConnection(getActivity()) && !SharedVariables.syncInProgress)
						{
							if(StringUtils.isBlank(blPreferencesOperations.getLastSyncTimeToPreferences()) && (progressDialogForScreenBlocking==null || !progressDialogForScreenBlocking.isShowing()))
							{
								progressDialogForScreenBlocking=SharedVariables.showActivityIndicatorForHomeScreenBlock(getActivity());
							}
							// Marks the sync as manual and starts the refresh button animation
							// before the sync task runs on the activity.
							SharedVariables.is_manual_sync=true;
							SharedVariables.startSyncRefreshButtonAnimation(getActivity(),true);
							new BLSyncingProcedure().execute(getActivity());
						}
						else
							SharedVariables.showToastMesg(SharedVariables.globalContext.getString(R.string.syncalreadyinprogress), SharedVariables.HomeScreenContext);
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.ah)))
					{
						// A category was chosen from the search screen. The tag is stored for
						// later queries, and the list reloads with a plain category fetch (false).
						String tasgTextStr ="";
						int caseCategoeryId = intent.getIntExtra("categoryidex",0);
						tasgTextStr = intent.getStringExtra("selectedTag");
						searchTagStr = tasgTextStr;
						showCategories(caseCategoeryId,false);
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.category_from_client_screen)))
					{
						// The same selection, but coming from the client screen, so the reload
						// uses tag search (true).
						int caseCategoeryId = intent.getIntExtra("categoryidex",0);
						searchTagStr = intent.getStringExtra("selectedTag");
						showCategories(caseCategoeryId,true);
						if (intent.getBooleanExtra("isFromClientDetailScreen", false)) {}
					}
					// Today's screen broadcast receivers
					else if(match.equals(SharedVariables.globalContext.getString(R.string.bw)))
					{
						// Today data pushed in the intent. The lists are replaced from it, and
						// rebinding the adapter makes the expandable list redraw.
						clsTodayOBJ=intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.bx));											
						getDataFromTodaysObject();
						listtoday.setAdapter(objExAdapter);
						
						if (SharedVariables.from_todays_screen) {
							loadDatasetAndCategoery(false, false, false);
						}
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.bn)))
					{							
						// Switches to Today, but only when it is not already visible. The lists
						// are cleared and reloaded on a worker thread, where getTodayDataFromDB
						// waits for the query. The case list is hidden at once, and the dialog
						// stays until hide_todays_indicator arrives.
						if(!listtoday.isShown())
						{
							todaysPd=SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loadingsmallmesg), SharedVariables.HomeScreenContext);
							
							new Thread(new Runnable() {
								public void run() {
									// a potentially time consuming task
									arrayOfCases_todays.clear();
									arrayOfEvents_todays.clear();
									arrayOfFuturePayments_todays.clear();
									arrayOfPayments_todays.clear();
									activitiesList.clear();
									getTodayDataFromDB();		
								}
							}).start();
							
							Intent intentCloseSearchScreen = new Intent(SharedVariables.globalContext.getString(R.string.al));
							getActivity().sendBroadcast(intentCloseSearchScreen);
							SharedVariables.MainscreenFragmentActivity.sendBroadcast(new Intent(SharedVariables.globalContext.getString(R.string.bs)));
							listtoday.setVisibility(View.VISIBLE);
							list.setVisibility(View.GONE);
						}
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.bo)))
					{
						// Switches back to the case list, and be tells the main activity about the
						// switch.
						listtoday.setVisibility(View.GONE);
						list.setVisibility(View.VISIBLE);
						if(SharedVariables.MainscreenFragmentActivity!=null)
						{
							SharedVariables.MainscreenFragmentActivity.sendBroadcast(new Intent(SharedVariables.globalContext.getString(R.string.be)));		
						}
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.n)))
					{
						// Reloads Today only while it is on screen. Here getTodayDataFromDB runs
						// on the receiving thread and waits there for the query to finish.
						if(listtoday.isShown())
							getTodayDataFromDB();
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.ba)))
					{
						// Downloads the reference tables and refills the dataset chooser on a
						// worker thread.
						startThreadForloadingDataSets();
					}
					else if (match.equals(SharedVariables.globalContext.getString(R.string.y))) {
						// Notice board item from a notification. A null parcel is ignored, and
						// otherwise the notice screen opens with a slide animation.
						clsNoticeBoard objclsNoticeBoard = intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.ap));
						if (objclsNoticeBoard!=null) {
							Intent noticeboard = new Intent(SharedVariables.HomeScreenContext,NoticeBoardMainScreen.class);
							noticeboard.putExtra("OBJClsNoticeBoard", objclsNoticeBoard);
							SharedVariables.HomeScreenContext.startActivity(noticeboard);
							getActivity().overridePendingTransition(R.anim.anim_slide_out_up, 0);
						}
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.hide_todays_indicator)))
					{
						// Dismisses the shared Today dialog on the UI thread. A null dialog means
						// none was opened, and nothing happens.
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (todaysPd!=null) {
									SharedVariables.hideActivityIndicator(todaysPd);
								}
						     }
							});							
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.aq)))
					{
						checkUserOperations();
					}
					else if(match.equals(SharedVariables.globalContext.getString(R.string.bp)))
					{
						// Re-attaching the adapter of whichever list is visible forces all of its
						// rows to be rebuilt.
						if(list.isShown())
						{
							list.setAdapter(adapter);
						}
						else if (listtoday.isShown()) {
							listtoday.setAdapter(objExAdapter);
						}
					}
				}
			}
		}
	}

	/**
	 * Starts a new thread that downloads the reference tables, reloads the datasets from the DB
	 * and fills datasetArray in the same order. It then dismisses the dataset dialog on the UI
	 * thread and shows the first dataset. With no datasets, index 0 throws and the error is
	 * caught, leaving the label unchanged.
	 */
	public void startThreadForloadingDataSets(){
		new Thread(new Runnable() {
			public void run() {
				try
				{
					BLBGCommonDownloadOperations oBlbgCommonDownloadOperations=new BLBGCommonDownloadOperations();
					oBlbgCommonDownloadOperations.downloadOtherTables();
					BLHomeScreenOperations homeObj=new BLHomeScreenOperations();
					objdatasetslist=homeObj.getDataSetsFromDB();
					datasetArray=new String[objdatasetslist.size()];
					for(int i=0;i<=objdatasetslist.size()-1;i++)
					{
						datasetArray[i]=objdatasetslist.get(i).getDataSetDisplayText();
					}
					try
					{
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								searchdatasets.setText(datasetArray[0]);
							}					
						});							
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if(progressDialogForloadingDatasetsForSearchUser!=null)
								progressDialogForloadingDatasetsForSearchUser.dismiss();
							try
							{										
								searchdatasets.setText(datasetArray[0]);								
							} 
							catch (Exception e) {
								e.printStackTrace();
							}
						}					
					});
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Blocks the calling thread. The single Callable runs on a one-thread pool through invokeAll,
	 * which waits for it to finish, and the loop takes its one result. The lists are then copied
	 * out and the adapter is rebound on the UI thread. A failure is only logged, and clsTodayOBJ
	 * keeps its previous value.
	 */
	private void getTodayDataFromDB()
	{
		ExecutorService executor = Executors.newFixedThreadPool(1);
		List<Callable<clsToday>> callableTasksForTodayDataList= new ArrayList<Callable<clsToday>>();
		callableTasksForTodayDataList.add(objBlTodayOperations);

		List<Future<clsToday>> futuresListForTodaysData = null;
		try {
			futuresListForTodaysData = executor.invokeAll(callableTasksForTodayDataList);
			for(Future<clsToday> future : futuresListForTodaysData){
				clsTodayOBJ=future.get();
			}
			getDataFromTodaysObject();
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(listtoday!=null)
					{
					listtoday.setAdapter(objExAdapter);	
						// When the Today screen asked for this load, categories and datasets are
						// also refreshed, without a dialog and without refetching cases.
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

	/**
	 * Copies the five lists out of clsTodayOBJ. A null snapshot leaves the current lists in place.
	 */
	private void getDataFromTodaysObject()
	{
		if(clsTodayOBJ!=null)
		{			
			activitiesList=clsTodayOBJ.getActivitiesList();
			arrayOfCases_todays = clsTodayOBJ.getTodayCases();
			arrayOfEvents_todays=clsTodayOBJ.getEventsList();
			arrayOfPayments_todays = clsTodayOBJ.getTodayPayments();
			arrayOfFuturePayments_todays = clsTodayOBJ.getFuturePaymentsList();
		}
	}
	
	// Expandable list variables
	private String[] arrGroupelements = new String[] { SharedVariables.globalContext.getString(R.string.r1), SharedVariables.globalContext.getString(R.string.r2), SharedVariables.globalContext.getString(R.string.r4),SharedVariables.globalContext.getString(R.string.r22),SharedVariables.globalContext.getString(R.string.v1) };
	/**
	 * The group titles above are read from SharedVariables.globalContext when this fragment object
	 * is constructed, so that context must already be set. They define the five Today groups, in
	 * the order the adapter's switch statements use.
	 */
	private ExAdapter objExAdapter=null;
	
	/**
	 * Expandable adapter with five fixed groups whose children come from the five Today lists. An
	 * empty list still yields one placeholder child that holds a no-items message. getGroupView
	 * expands every group as it is drawn, so the list stays fully open.
	 */
	class ExAdapter extends BaseExpandableListAdapter 
	{
		private Context myContext;

		/**
		 * Holder of the child row currently being bound. It is reassigned on every getChildView
		 * call and is only meaningful during that call.
		 */
		ViewHolder_Child holder_child=null;
		
		ExpandableListView expandableList;
		int lastExpandedGroupPosition=-1;

		public ExAdapter(Context cxt,ExpandableListView in) 
		{
			myContext = cxt;
			expandableList=in;
		}

		public Object getChild(int groupPosition, int childPosition)
		{
			return null;
		}
		public long getChildId(int groupPosition, int childPosition) 
		{
			return 0;
		}
		/**
		 * Counts the children of a group and returns at least 1, so an empty list still gets a row
		 * for its placeholder. For example, 0 events give 1 and 3 events give 3. A group position
		 * outside 0 to 4 gives 0.
		 */
		public int getChildrenCount(int groupPosition) 
		{
			int cnt=0;
			switch (groupPosition)
			{
			case 0:
				if(arrayOfCases_todays.size()==0)
				{
					cnt=1;
				}	
				else
				{
					cnt=arrayOfCases_todays.size();
				}		
				break;
			case 1:
				if(arrayOfEvents_todays.size()==0)
				{
					cnt=1;
				}
				else
				{
					cnt=arrayOfEvents_todays.size();
				}
				break;
			case 2:
				if(arrayOfPayments_todays.size()==0)
				{
					cnt=1;
				}
				else
				{
					cnt=arrayOfPayments_todays.size();
				}		
				break;
			case 3:
				if(arrayOfFuturePayments_todays.size()==0)
				{
					cnt=1;
				}
				else
				{
					cnt=arrayOfFuturePayments_todays.size();
				}

				break;
			case 4:

				if(activitiesList.size()==0)
				{
					cnt=1;
				}	
				else
				{
					cnt=activitiesList.size();
				}		
				break;
			}
			return cnt;
		}
		

		/**
		 * Reuses the holder stored in the row's tag. For each group it either shows the
		 * placeholder and hides the card, or fills the title, date and badge from the entry at
		 * childPosition and sets a click listener that opens the case. Every branch sets
		 * visibility and a listener, because recycled rows may come from another group.
		 */
		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) 
		{
			if (convertView == null) 
			{
				convertView = LayoutInflater.from(myContext).inflate(R.layout.todaychildrowitem_new_layout,null, true);
				
				holder_child = new ViewHolder_Child();
				
				holder_child.caseType=(TextView)convertView.findViewById(R.id.text2_child);
				holder_child.caseType.setTypeface(SharedVariables.font);
				
				holder_child.case_title=(TextView)convertView.findViewById(R.id.text1_child);
				holder_child.case_title.setTypeface(SharedVariables.font);
				
				holder_child.text2=(TextView)convertView.findViewById(R.id.textdate_child);
				holder_child.text2.setTypeface(SharedVariables.font);
				
				holder_child.caserowbglayout =(RelativeLayout)convertView.findViewById(R.id.class_row);
				
				holder_child.nochildtextview=(TextView)convertView.findViewById(R.id.nocaseavailable);
				holder_child.nochildtextview.setTypeface(SharedVariables.font);				
				
				convertView.setTag(holder_child);
			} 
			else 
			{
				holder_child = (ViewHolder_Child) convertView.getTag();
			}			
			
			switch (groupPosition)
			{
			case 0:
				
				if(arrayOfCases_todays.size()==0)
				{
					holder_child.nochildtextview.setVisibility(View.VISIBLE);
					holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nocasesmesg));
					holder_child.caserowbglayout.setVisibility(View.GONE);					
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View arg0) {}
					});
				}
				else
				{
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);
					
					if(arrayOfCases_todays!=null && arrayOfCases_todays.size()!=0)
					{
						Log.e("HomeScreenFragment", "todayCases List"+String.valueOf(arrayOfCases_todays));
						holder_child.case_title.setText(arrayOfCases_todays.get(childPosition).getActivityDescription());
						// The server timestamp is converted to text, shifted to the local time
						// zone, and then formatted for display as a date without a time.
						String serverDateConverToLongValue=objBLCommonOperations.convertDateToString(arrayOfCases_todays.get(childPosition).getActivityServerAddedTimestamp());
						serverDateConverToLongValue=objBLCommonOperations.convertTimeToLocalTimeZone(serverDateConverToLongValue);
						amount=objBLCommonOperations.DateForDisplayInUIWithProperFormat(serverDateConverToLongValue,false,true,false);												
						holder_child.text2.setText(amount);
						// Cases carry no badge. The background is removed and the badge is sized
						// to wrap its content, undoing any size left by a recycled event or
						// payment row.
						holder_child.caseType.setBackgroundDrawable(null);
						ViewGroup.LayoutParams params = holder_child.caseType.getLayoutParams();  
						params.width=LayoutParams.WRAP_CONTENT;
						params.height=LayoutParams.WRAP_CONTENT;
						holder_child.caseType.setLayoutParams(params); 
					}
					else
					{
						holder_child.nochildtextview.setVisibility(View.VISIBLE);
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nocasesmesg));
						holder_child.caserowbglayout.setVisibility(View.GONE);	
					}
					
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View v) 
						{
							// The access level is reloaded from preferences before the details
							// open, which picks up any change made since onCreate.
							SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
							objBlTodayOperations.displayCaseDetailsScreen(arrayOfCases_todays.get(childPosition).getActivityEntityCaseID(),
									getActivity(),childPosition);					
						}
					});
				}
				break;
			case 1:
				
				if(arrayOfEvents_todays.size()==0)
				{
					holder_child.nochildtextview.setVisibility(View.VISIBLE);
					holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.noeventmesg));
					holder_child.caserowbglayout.setVisibility(View.GONE);					
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View arg0) 
						{
							hideKeyboard();										
						}
					});
				}
				else
				{
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);
					String amount1="";
					String amount2="";
					try
					{
						
						// The start and end strings are parsed, converted to 12-hour text and
						// formatted. The date label is only set when both results are non-blank,
						// otherwise it is left as it was.
						String eventStartTimeLongValue= objBLCommonOperations.datePickerConvertDateTo12HoursString(objBLCommonOperations.convertStringToDate(arrayOfEvents_todays.get(childPosition).getTodayEventStartDate())) ;
						amount1 = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(eventStartTimeLongValue, false, true) ;
						
						String eventEndTimeLongValue= objBLCommonOperations.datePickerConvertDateTo12HoursString(objBLCommonOperations.convertStringToDate(arrayOfEvents_todays.get(childPosition).getTodayEventEndDate())) ;
						amount2 = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(eventEndTimeLongValue, false, true) ;
						
						if(amount1!=null && amount1.trim().length()>0)
						{									
							if(amount2!=null && amount2.trim().length()>0)
								holder_child.text2.setText(amount1+" "+SharedVariables.globalContext.getString(R.string.to)+" "+amount2);										
						}
						
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					holder_child.case_title.setText(arrayOfEvents_todays.get(childPosition).getTodayEventTitle());					
					holder_child.caseType.setText("");
					holder_child.caseType.setBackgroundDrawable(getResources().getDrawable(R.drawable.badge_todays_event));
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View v) 
						{
							hideKeyboard();
							// Events pass the case serial number in addition to the case ID. Cases
							// and payments use displayCaseDetailsScreen with the ID alone.
							objBlTodayOperations.ShowCaseDetailsScreen(arrayOfEvents_todays.get(childPosition).getTodayEventCaseID(),
									getActivity(),childPosition,arrayOfEvents_todays.get(childPosition).getCaseSLno());										
						}
					});
				}
				break;
			case 2:
				
				if(arrayOfPayments_todays.size()==0)
				{
					holder_child.nochildtextview.setVisibility(View.VISIBLE);
					holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nopaymentmesg));
					holder_child.caserowbglayout.setVisibility(View.GONE);					
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View arg0) {}
					});
				}
				else
				{
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);
					
					if(arrayOfPayments_todays!=null && arrayOfPayments_todays.size()!=0)
					{					
						holder_child.case_title.setText(arrayOfPayments_todays.get(childPosition).getActivityDescription());						
						String serverDateConverToLongValue=objBLCommonOperations.convertDateToString(arrayOfPayments_todays.get(childPosition).getActivityServerAddedTimestamp());
						serverDateConverToLongValue=objBLCommonOperations.convertTimeToLocalTimeZone(serverDateConverToLongValue);
						amount=objBLCommonOperations.DateForDisplayInUIWithProperFormat(serverDateConverToLongValue,false,true,false);												
						holder_child.text2.setText(amount);					
						holder_child.caseType.setBackgroundDrawable(null);
						ViewGroup.LayoutParams params = holder_child.caseType.getLayoutParams();  
						params.width=LayoutParams.WRAP_CONTENT;
						params.height=LayoutParams.WRAP_CONTENT;
						holder_child.caseType.setLayoutParams(params); 
					}
					else
					{
						holder_child.nochildtextview.setVisibility(View.VISIBLE);
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nocasesmesg));
						holder_child.caserowbglayout.setVisibility(View.GONE);	
					}
					
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View v) 
						{
							SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
							objBlTodayOperations.displayCaseDetailsScreen(arrayOfPayments_todays.get(childPosition).getActivityEntityCaseID(),
									getActivity(),childPosition);					
						}
					});
				}
				break;
			case 3:
				
				if(arrayOfFuturePayments_todays.size()==0)
				{
					holder_child.nochildtextview.setVisibility(View.VISIBLE);
					holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nofuturepaymentmesg));
					holder_child.caserowbglayout.setVisibility(View.GONE);					
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View arg0) 
						{
							hideKeyboard();										
						}
					});
				}
				else
				{
					// Creates the shared two-decimal format once, with DOWN rounding, so 12.349
					// shows as 12.34 rather than 12.35.
					if (SharedVariables.twoDFormat == null) {
						SharedVariables.twoDFormat = new DecimalFormat("0.00");
						SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
					}
					
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);
					String amount1="";					
					try
					{
						String serverDateConverToLongValue=objBLCommonOperations.convertDateToString(arrayOfFuturePayments_todays.get(childPosition).getTodayFuturePaymentAddedTimestamp());
						serverDateConverToLongValue=objBLCommonOperations.convertTimeToLocalTimeZone(serverDateConverToLongValue);
						amount1=objBLCommonOperations.DateForDisplayInUIWithProperFormat(serverDateConverToLongValue,false,true,false);
						holder_child.text2.setText(amount1);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					// The title joins the r3 text, the truncated amount, the ful text and the case
					// title looked up from the payment's case ID.
					String amount2= SharedVariables.twoDFormat.format(arrayOfFuturePayments_todays.get(childPosition).getTodayFuturePaymentAmount());
					holder_child.case_title.setText(SharedVariables.globalContext.getString(R.string.r3)+amount2+" "+SharedVariables.globalContext.getString(R.string.ful)+"  "+ objBlTodayOperations.getCaseTitleForDisplayInScreen(arrayOfFuturePayments_todays.get(childPosition).getTodayFuturePaymentCaseID(), 0));	
					holder_child.caseType.setText("");
					holder_child.caseType.setBackgroundDrawable(getResources().getDrawable(R.drawable.badge_today_future_payment));
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View v) 
						{
							hideKeyboard();
							objBlTodayOperations.ShowCaseDetailsScreen(arrayOfFuturePayments_todays.get(childPosition).getTodayFuturePaymentCaseID(),
									getActivity(), childPosition,0);										
						}
					});
				}
				break;
			case 4:
				
				// The activities group depends on permission 508. Without it, both the placeholder
				// and the card are hidden, leaving a blank child row. With it, an empty list shows
				// the no-activities text.
				if(activitiesList.size()==0)
				{
					if(!blPreferencesOperations.ifUserCan(508))
					{
						holder_child.nochildtextview.setVisibility(View.GONE);
					}
					else
					{
						holder_child.nochildtextview.setVisibility(View.VISIBLE);
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.noaddedactivitesmesg));
					}
					holder_child.caserowbglayout.setVisibility(View.GONE);
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View arg0) {}
					});
				}
				else
				{
					// When there are activities but permission 508 is missing, the row is still
					// hidden and its clicks do nothing.
					if(!blPreferencesOperations.ifUserCan(508))
					{
						holder_child.nochildtextview.setVisibility(View.GONE);	
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.noaddedactivitesmesg));
						holder_child.caserowbglayout.setVisibility(View.GONE);
						convertView.setOnClickListener(new OnClickListener() 
						{						
							@Override
							public void onClick(View arg0) {}
						});
					}
					else
					{
					holder_child.nochildtextview.setVisibility(View.GONE);
					holder_child.caserowbglayout.setVisibility(View.VISIBLE);
					
					if(activitiesList!=null && activitiesList.size()!=0)
					{
						holder_child.case_title.setText(activitiesList.get(childPosition).getActivityDescription());
						
						String serverDateConverToLongValue=objBLCommonOperations.convertDateToString(activitiesList.get(childPosition).getActivityServerAddedTimestamp());
						serverDateConverToLongValue=objBLCommonOperations.convertTimeToLocalTimeZone(serverDateConverToLongValue);
						amount=objBLCommonOperations.DateForDisplayInUIWithProperFormat(serverDateConverToLongValue,false,true,false);						
						holder_child.text2.setText(amount);
						holder_child.caseType.setBackgroundDrawable(null);
						ViewGroup.LayoutParams params = holder_child.caseType.getLayoutParams();  
						params.width=LayoutParams.WRAP_CONTENT;
						params.height=LayoutParams.WRAP_CONTENT;
						holder_child.caseType.setLayoutParams(params); 
					}
					else
					{
						holder_child.nochildtextview.setVisibility(View.VISIBLE);
						holder_child.nochildtextview.setText(SharedVariables.globalContext.getString(R.string.nocasesmesg));
						holder_child.caserowbglayout.setVisibility(View.GONE);	
					}
					
					convertView.setOnClickListener(new OnClickListener() 
					{						
						@Override
						public void onClick(View v) 
						{
							// The click logs the entity name and IDs, then opens the case the
							// activity belongs to.
							SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
							String activitiesEntityName=activitiesList.get(childPosition).getActivityEntityName();
							System.out.println("Activity Entity Name : "+activitiesEntityName);
							Log.e("HomeScreenFragment", "ACTIVITYCASEID"+activitiesList.get(childPosition).getActivityEntityCaseID());
							Log.e("HomeScreenFragment", "ACTIVITYID"+activitiesList.get(childPosition).getActivityID() );
							System.out.println("Activity Entity Id : "+activitiesList.get(childPosition).getActivityEntityID() );
							objBlTodayOperations.displayCaseDetailsScreen(activitiesList.get(childPosition).getActivityEntityCaseID(),
									getActivity(), childPosition);					
						}
					});
					}
				}
				break;
			}

			return convertView;
		}

		public Object getGroup(int groupPosition) 
		{
			return null;
		}

		// returns the number of group rows
		public int getGroupCount() 
		{
			return arrGroupelements.length;
		}

		public long getGroupId(int groupPosition) 
		{
			return 0;
		}

		/**
		 * Builds or reuses the header row and sets the content's top margin to 10 for the first
		 * group and 0 for the rest. It then picks an icon and icon size for each group. Sizes are
		 * given in dp and converted with applyDimension, so 35 dp at density 2.0 becomes 70 px.
		 */
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) 
		{

			ViewHolder_Parent holder = null;
			if (convertView == null) 
			{
				LayoutInflater infalInflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.parent_with_logo_new_componet,null);
				holder = new ViewHolder_Parent();
				holder.titileTextView = (TextView) convertView.findViewById(R.id.ChldTxtId);
				holder.titileTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.imageView1=(ImageView)convertView.findViewById(R.id.imageView1);

				holder.todaydata_parent_row_root = (RelativeLayout)convertView.findViewById(R.id.todaydata_parent_row_root);
				holder.todaydataMainLayout = (LinearLayout)convertView.findViewById(R.id.todaydataMainLayout);

				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder_Parent) convertView.getTag();
			}
			
			holder.titileTextView.setVisibility(View.VISIBLE);
			
			if(groupPosition==0)
			{
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// These margins are raw pixels and are not converted from dp like the icon sizes
				// below.
				layoutParams.setMargins(17, 10, 3, 10);
				holder.todaydataMainLayout.setLayoutParams(layoutParams);
			}
			else
			{
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(17, 0, 3, 10);
				holder.todaydataMainLayout.setLayoutParams(layoutParams);
			}
			// Each title stays on one line and is cut with an ellipsis at the end.
			holder.titileTextView.setSingleLine(true);
			holder.titileTextView.setEllipsize(TextUtils.TruncateAt.END);
			holder.titileTextView.setMaxLines(1);			
			
			switch (groupPosition)
			{
			case 0:
				holder.imageView1.setVisibility(View.VISIBLE);				
				holder.titileTextView.setVisibility(View.VISIBLE);
				holder.imageView1.setBackgroundResource(R.drawable.activity_icon_new);				
				holder.titileTextView.setText(arrGroupelements[groupPosition]);				
				
				int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
				int pixelheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics());
				// linear params
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pixel, pixelheight);				
				holder.imageView1.setLayoutParams(lp);
				break;
			case 1:
				
				holder.imageView1.setVisibility(View.VISIBLE);
				holder.titileTextView.setVisibility(View.VISIBLE);				
				holder.titileTextView.setText(arrGroupelements[groupPosition]);
				holder.imageView1.setBackgroundResource(R.drawable.todays_events_icon_new);				 
				int pixeledit1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
				int pixelheightedit1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(pixeledit1, pixelheightedit1);
				holder.imageView1.setLayoutParams(lp1);
				break;
			case 2:

				holder.imageView1.setVisibility(View.VISIBLE);
				holder.titileTextView.setVisibility(View.VISIBLE);
				// Group 2 takes its title from r23 rather than from arrGroupelements.
				holder.titileTextView.setText(SharedVariables.globalContext.getString(R.string.r23));
				
					holder.imageView1.setBackgroundResource(R.drawable.todays_cases_paymewnts_new);
			
				int pixeledit2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
				int pixelheightedit2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(pixeledit2, pixelheightedit2);
				holder.imageView1.setLayoutParams(lp2);
				break;
			case 3:
				
				holder.imageView1.setVisibility(View.VISIBLE);
				holder.titileTextView.setVisibility(View.VISIBLE);
				holder.titileTextView.setText(arrGroupelements[groupPosition]);
				holder.imageView1.setBackgroundResource(R.drawable.todays_future_paymenst_new);				
				int pixelwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics());
				int pixelheightwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
					LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(pixelwidth, pixelheightwidth);
					holder.imageView1.setLayoutParams(lp3);
				break;
			case 4:

				// Without permission 508, the activities header hides its icon and title, matching
				// the hidden child rows.
				if(!blPreferencesOperations.ifUserCan(508))
				{
					holder.imageView1.setVisibility(View.GONE);
					holder.titileTextView.setVisibility(View.GONE);
				}					
				
				holder.titileTextView.setText(arrGroupelements[groupPosition]);

				
				holder.imageView1.setBackgroundResource(R.drawable.nearbyactivity_new_icon);
				
				int pixelb = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
				int pixelbheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
				LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(pixelb, pixelbheight);
				holder.imageView1.setLayoutParams(lpi);
				break;
			}
			// Expanding each group while drawing its header keeps every group open. A collapse by
			// tapping is undone on the next redraw.
			expandableList.expandGroup(groupPosition);
			return convertView;
		}

		public boolean hasStableIds() 
		{
			return true;
		}
		public boolean isChildSelectable(int groupPosition, int childPosition) 
		{
			return true;
		}

		public class ViewHolder_Child
		{
			TextView caseType;
			TextView case_title;
			RelativeLayout caserowbglayout;
			TextView nochildtextview;
			TextView text2;
		}

		public class ViewHolder_Parent
		{
			TextView titileTextView=null;
			ImageView imageView1;
			RelativeLayout todaydata_parent_row_root;   
			LinearLayout todaydataMainLayout;
		}

	}
	
	// Listeners
	class DoneOnEditorActionListener implements OnEditorActionListener
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
		{
			hideKeyboard();
			
			// Handles only the IME search action, and the keyboard is hidden for any action. The
			// text must have at least 4 characters and a dataset must be chosen. Dataset 0 also
			// needs ifUserCanViewCases, and any other dataset needs permission 501. Returning true
			// consumes the action, and other actions return false.
			boolean handled=false;
			if (actionId == EditorInfo.IME_ACTION_SEARCH) 
			{
				String searchStringsearch=searchstringsearch.getText().toString();
				
				if(searchStringsearch!=null)
				{
					// This length counts untrimmed characters, so three letters and a trailing
					// space pass here. The search button trims the text before it checks.
					if(searchStringsearch.length()>=4)
					{
						if(dataSetIndex>=0)
						{
							if((dataSetIndex==0 && SharedVariables.ifUserCanViewCases)  ||(dataSetIndex>0 && blPreferencesOperations.ifUserCan(501)))
								{
								Intent closeSearchScreen=new Intent(SharedVariables.globalContext.getString(R.string.al));
								getActivity().sendBroadcast(closeSearchScreen);
								// The search panel is closed before the request. The results come
								// back through msg_updateListArraySearch.
								new BLHomeScreenOperations().getSearchResults(new clsSearch(objdatasetslist.get(dataSetIndex).getDataSetID(),searchStringsearch.trim()),getActivity());
							}
							else
							{
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.casesnotrestricted), getActivity());								
							}
						}
						else
						{
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.dataset_not_selected), getActivity());
						}						
					}
					else
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.ven_length), getActivity());
				}
				else
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.ven_length), getActivity());
				
				handled = true;
			}
			return handled;
		}
	}
	
	//Fragment "All Cases" and Main view related methods
	
	// --- searchtags handling methods start
		private BLHomeScreenOperations objBLHomeScreenOperations;
		/**
		 * Current tag filter, where blank means plain category counts and fetches. It is passed to
		 * every case fetch, and showCategories copies it into SharedVariables.selectTagValue.
		 */
		String searchTagStr="";
		/**
		 * Rebuilds categoryArray in the same order as listOfCategories. A category's text is kept
		 * only when the business layer's check returns true, using the tag check when a tag is
		 * set, and other entries stay null. The result goes to the main activity on ak. It runs on
		 * whatever thread calls it, and any failure is only logged.
		 */
		private void callCategoryRefresh(BLHomeScreenOperations objBLHomeScreenOperations,ArrayList<clsCategory> clsCategories)
		{
			try
			{
				listOfCategories=objBLHomeScreenOperations.getCategories();
				categoryArray=new String[listOfCategories.size()];

				for(int i=0;i<=listOfCategories.size()-1;i++)
				{
					//if from search string
					if (StringUtils.isNotBlank(searchTagStr)) {
						boolean isCnt = objBLHomeScreenOperations.isTagDescHavingMorethanOneCase(listOfCategories.get(i).getCategoryID(), searchTagStr);
						if (isCnt) {
							categoryArray[i]=listOfCategories.get(i).getCategoryDisplayText();
						}
					}
					else
					{
						boolean isCnt = objBLHomeScreenOperations.isCategoryHavingMorethanOneCase(listOfCategories.get(i).getCategoryID());	
						if (isCnt) {
							categoryArray[i]=listOfCategories.get(i).getCategoryDisplayText();
						}
					}
				}

				Intent caseCategoryBroadCastIntent=new Intent(SharedVariables.globalContext.getString(R.string.ak));
				caseCategoryBroadCastIntent.putExtra("categoryAarray",categoryArray);	
				caseCategoryBroadCastIntent.putExtra("categoryAarrayList", (ArrayList<clsCategory>)listOfCategories);
				SharedVariables.MainscreenFragmentActivity.sendBroadcast(caseCategoryBroadCastIntent);

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Selects category index i together with the current tag, hides the keyboard, and closes
		 * the search panel. It resets the footer to load-more and the offset to 0, then fetches
		 * page one by tag search or by category. When search results were showing, it also clears
		 * is_searched so the list leaves search mode.
		 */
		public void showCategories(int i,boolean isCaseTagSearch) 
		{
			try {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchstringsearch.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			int previousindex=SharedVariables.categoeryindex;
			Log.e("HomeScreenFragment", "previous select tag:"+SharedVariables.selectTagValue);
			SharedVariables.categoeryindex=i;
			SharedVariables.selectTagValue = searchTagStr;
			Log.e("HomeScreenFragment", "current select tag:"+SharedVariables.selectTagValue);
			Log.e("HomeScreenFragment", "current categoeryindex tag:"+SharedVariables.categoeryindex);
			if(is_search_view_visible)
			{
				is_search_view_visible=false;
			}
			
			if(!SharedVariables.is_searched){				
				
				searchstringsearch.clearFocus();
				
				Intent searchdatastetscreen = new Intent(SharedVariables.globalContext.getString(R.string.al));
				getActivity().sendBroadcast(searchdatastetscreen);												
				case_list_footer_moreprogressbar.setVisibility(View.GONE);
					list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.load_more_text));
					case_list_footer_loadmorelayout.setBackgroundResource(R.drawable.load_more_bg_selector);
					case_list_footer_loadmorelayout.setClickable(true); 
				SharedVariables.offset=0;
				if (isCaseTagSearch) {
					getCasesForCategoeryIdWithCaseTagSearch(true,false,isCaseTagSearch);
				}
				else
				{
					getCasesForCategoeryId(true,false);
				}
			}
			else
			{
				Intent searchdatastetscreen = new Intent(SharedVariables.globalContext.getString(R.string.al));
				getActivity().sendBroadcast(searchdatastetscreen);	
				is_search_view_visible=false;
				case_list_footer_moreprogressbar.setVisibility(View.GONE);
				list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.load_more_text));
				case_list_footer_loadmorelayout.setBackgroundResource(R.drawable.load_more_bg_selector);
				case_list_footer_loadmorelayout.setClickable(true); 

				SharedVariables.offset=0;
				SharedVariables.is_searched=false;
				if (isCaseTagSearch) {
					getCasesForCategoeryIdWithCaseTagSearch(true,false,isCaseTagSearch);
				}
				else
				{
					getCasesForCategoeryId(true,false);
				}
			}
		}

		/**
		 * List adapter over clsCaseForTableList, where the item and its ID are both just the
		 * position. getView formats server search rows and local rows differently.
		 */
		public class UserListAdapter extends BaseAdapter 
		{
			public int getCount() 
			{
				int count=0;
				try
				{
					count = clsCaseForTableList.size();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}			
				return count;
			}
			public Object getItem(int position) 
			{
				return position;
			}
			public long getItemId(int position) 
			{
				return position;
			}
			public View getView(int position, View view, ViewGroup parent) 
			{
				ViewHolder holder;
				final int itemposition=position;
				if (view == null) {
					view = getActivity().getLayoutInflater().inflate(R.layout.custom_listview_row_layout, null, true);

					holder= new ViewHolder();
					// assign values to viewholder row object with associated local object
					holder.caseType=(TextView)view.findViewById(R.id.text2_child);
					holder.caseType.setTypeface(SharedVariables.font);
					
					holder.case_title=(TextView)view.findViewById(R.id.text1_child);
					holder.case_title.setTypeface(SharedVariables.font);
					
					holder.text1=(TextView)view.findViewById(R.id.textsubdate_child);
					holder.text1.setTypeface(SharedVariables.font);
					
					holder.text2=(TextView)view.findViewById(R.id.textdate_child);
					holder.text2.setTypeface(SharedVariables.font);
					
					holder.caserowbglayout =(RelativeLayout)view.findViewById(R.id.caserowbglayout);

					view.setTag(holder);
				} 
				else 
				{
					holder = (ViewHolder) view.getTag();
				}

				final PLclsCaseForTable objPLCase=clsCaseForTableList.get(position);

				String status=null;

				try
				{
					// The status text is looked up from the numeric subtitle. A subtitle that is
					// not a number leaves the status null without logging.
					status=objCaseStatusDBOperations.DLgetCaseStatusText(Integer.parseInt(objPLCase.recordDisplaySubTitle));
				}
				catch(Exception e)
				{}
				String category=null;
				// Server search rows show their subtitle, date and badge text exactly as
				// delivered. Local rows show the status, a local-time date and the category text
				// resolved from IDs.
				if(SharedVariables.is_searched && !SharedVariables.isLocalDbSearchCalled)
				{
					holder.text2.setText(objPLCase.recordDisplaySubTitle);
					holder.text1.setText(objPLCase.recordDisplayDate);
					category=objPLCase.recordDisplayBadge;
				}
				else
				{
					holder.text2.setText(status);
					String timeStamp = objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(objBLCommonOperations.convertStringToDate(objPLCase.recordDisplayDate)));
					String displayDateAndTime = objBLCommonOperations.DateForDisplayInUIWithProperFormat(timeStamp, false, true,false);

					holder.text1.setText(displayDateAndTime);

					int objCategaoery;
					try
					{
						// The badge holds a category ID as text. If it does not parse, the
						// category is found from the case serial number instead.
						objCategaoery=Integer.parseInt(objPLCase.recordDisplayBadge);
						category=objBLCommonOperations.BLgetCategoriesText(objCategaoery);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						objCategaoery=objBLCommonOperations.getCategoryIDByCaseSlno(objPLCase.caseSLNO);
						category=objBLCommonOperations.BLgetCategoriesText(objCategaoery);
					}
				}
				Log.e("HomeScreenFragment", "category display text:"+category);
				// The badge shows two letters, the first as it is and the second lowercased, so
				// CIVIL becomes Ci. A one-letter category is shown unchanged, and a blank one
				// leaves the previous badge text.
				if(StringUtils.isNotBlank(category))
				{
					if(category.length()>1)
					{
						String categoryFirstTwoLetters ="";
						categoryFirstTwoLetters+= category.subSequence(0, 2);
						
						String formatCategoryNewToShowInBadge = "";
						formatCategoryNewToShowInBadge += "" + categoryFirstTwoLetters.charAt(0) + Character.toLowerCase(categoryFirstTwoLetters.charAt(1));
						
						holder.caseType.setText(formatCategoryNewToShowInBadge);
					}
					else
					{
						holder.caseType.setText(category);
					}
				}
				holder.case_title.setText(objPLCase.recordDisplayTitle.toUpperCase(Locale.getDefault()));

				// A recordCaseID of -1 gives the row the alternate card background, and clicking
				// it resets SharedVariables.caseId to -1 before the details open.
				if (clsCaseForTableList.get(position).recordCaseID == -1) {
					holder.caserowbglayout.setBackgroundResource(R.drawable.add_case_card_design_id_cases_list_bg);
				}
				else
				{
					holder.caserowbglayout.setBackgroundResource(R.drawable.card_design);
				}

				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
						try {
							if (clsCaseForTableList!=null && objPLCase!=null && objPLCase.recordCaseID==-1) {
								if (SharedVariables.caseId!=-1) {
									SharedVariables.caseId=-1;
								}
								searchstringsearch.clearFocus();
								hideKeyboard();
								new BLHomeScreenOperations().showDetailsScreenFromListView(objPLCase,
										getActivity(),itemposition,false);
							}
							else
							{
								try {
									// Other rows set the touched flag before opening, and their
									// failures are logged without ending the click.
									SharedVariables.touched=true;
									searchstringsearch.clearFocus();
									hideKeyboard();
									new BLHomeScreenOperations().showDetailsScreenFromListView(objPLCase,
											getActivity(),itemposition,false);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				return view;
			}
			class ViewHolder 
			{
				TextView caseType;
				TextView case_title;
				RelativeLayout caserowbglayout;
				TextView text1,text2;
			}		

		}
		/**
		 * Optionally shows the loading dialog. Then, on a worker thread, it reloads datasets,
		 * rebuilds categories and requests the current page for selectCategoryID at the current
		 * offset and tag. The rows arrive through msg_updateListcasesFromCategory. Nothing is
		 * requested while categoeryindex is negative or the fragment is detached.
		 */
		public void getCasesForCategoeryIdFromCaseScreen(final boolean from_home_screen)
		{
			if(from_home_screen){
				if (getcasesforcategoeryprogressDialog!=null) {
					if (!getcasesforcategoeryprogressDialog.isShowing()) {
						getcasesforcategoeryprogressDialog=SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loadingsmallmesg),getActivity());			
					}
				}
				else
				{
					getcasesforcategoeryprogressDialog=SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loadingsmallmesg),getActivity());			
				}
			}

			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try
					{
						objdatasetslist=objBLHomeScreenOperations.getDataSetsFromDB();
						datasetArray=new String[objdatasetslist.size()];
						for(int i=0;i<objdatasetslist.size();i++)
						{
							datasetArray[i]=objdatasetslist.get(i).getDataSetDisplayText();
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						callCategoryRefresh(objBLHomeScreenOperations,null);
						// callCategoryRefresh above used the field instance, and the fetch below
						// uses this fresh local instance.
						BLHomeScreenOperations objBLHomeScreenOperations=new BLHomeScreenOperations();
						Log.e("HomeScreenFragment", "getCasesForCategoeryId called");
						Log.e("HomeScreenFragment", "getCasesForCategoeryId called getActivity():"+getActivity());
						
						if(SharedVariables.categoeryindex>=0 && getActivity()!=null)
						{
							Log.i("HomeScreenFragment", "getCasesForCategoeryId called if catindex>0:"+SharedVariables.categoeryindex);
							
							// While Today is visible, bs is sent to the main activity before the
							// fetch.
							if(SharedVariables.MainscreenFragmentActivity!=null &&  listtoday.isShown())
							{
								SharedVariables.MainscreenFragmentActivity.sendBroadcast(
										new Intent(SharedVariables.globalContext.getString(R.string.bs)));
							}
							
							objBLHomeScreenOperations.getCasestoDisplayForCategory(SharedVariables.selectCategoryID,
									noofrecordstodisplay,SharedVariables.offset,getActivity(), from_home_screen,false,searchTagStr);
							
						}				
						
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		
		/**
		 * Makes the same request on the calling thread. For a first page the dialog opens unless
		 * one is already showing, while load-more relies on the footer spinner. When Today is not
		 * visible, it resends the current category array on ak so the strip matches.
		 */
		public void getCasesForCategoeryId(boolean from_home_screen,boolean is_loadmore)
		{
			try
			{
				if(!is_loadmore)
					if(from_home_screen){
						if (getcasesforcategoeryprogressDialog!=null) {
							if (!getcasesforcategoeryprogressDialog.isShowing()) {
								getcasesforcategoeryprogressDialog=SharedVariables.showActivityIndicator(
										SharedVariables.globalContext.getString(R.string.loadingsmallmesg),getActivity());			
							}
						}
						else
						{
							getcasesforcategoeryprogressDialog=SharedVariables.showActivityIndicator(
									SharedVariables.globalContext.getString(R.string.loadingsmallmesg),getActivity());			
						}
					}
			
			BLHomeScreenOperations objBLHomeScreenOperations=new BLHomeScreenOperations();
			Log.e("HomeScreenFragment", "getCasesForCategoeryId called");
			Log.e("HomeScreenFragment", "getCasesForCategoeryId called getActivity():"+getActivity());
			
			if(SharedVariables.categoeryindex>=0 && getActivity()!=null)
			{
				Log.e("HomeScreenFragment", "getCasesForCategoeryId called if catindex>0");
				
				if(SharedVariables.MainscreenFragmentActivity!=null &&  listtoday.isShown())
				{
					SharedVariables.MainscreenFragmentActivity.sendBroadcast(
							new Intent(SharedVariables.globalContext.getString(R.string.bs)));
				}
				else if (SharedVariables.MainscreenFragmentActivity!=null) {
					Intent caseCategoryBroadCastIntent=new Intent(SharedVariables.globalContext.getString(R.string.ak));
					caseCategoryBroadCastIntent.putExtra("categoryAarray",categoryArray);	
					caseCategoryBroadCastIntent.putExtra("categoryAarrayList", (ArrayList<clsCategory>)listOfCategories);
					SharedVariables.MainscreenFragmentActivity.sendBroadcast(caseCategoryBroadCastIntent);
				}
				
				objBLHomeScreenOperations.getCasestoDisplayForCategory(SharedVariables.selectCategoryID,
						noofrecordstodisplay,SharedVariables.offset,getActivity(), from_home_screen,is_loadmore,searchTagStr);
				
			}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Like getCasesForCategoeryId, but with isCaseTagSearch set the request goes to
		 * getCasesAndCategoriesWithCaseTagSearch. Afterwards it sends bs when Today is visible, or
		 * aak otherwise, even when no request was made.
		 */
		public void getCasesForCategoeryIdWithCaseTagSearch(boolean from_home_screen,boolean is_loadmore,boolean isCaseTagSearch)
		{
			try
			{
				if(!is_loadmore)
					if(from_home_screen){
						if (getcasesforcategoeryprogressDialog!=null) {
							if (!getcasesforcategoeryprogressDialog.isShowing()) {
								getcasesforcategoeryprogressDialog=SharedVariables.showActivityIndicator(
										SharedVariables.globalContext.getString(R.string.loadingsmallmesg),getActivity());			
							}
						}
						else
						{
							getcasesforcategoeryprogressDialog=SharedVariables.showActivityIndicator(
									SharedVariables.globalContext.getString(R.string.loadingsmallmesg),getActivity());			
						}
					}
			
			BLHomeScreenOperations objBLHomeScreenOperations=new BLHomeScreenOperations();
			Log.e("HomeScreenFragment", "getCasesForCategoeryId called");
			Log.e("HomeScreenFragment", "getCasesForCategoeryId called getActivity():"+getActivity());
			
			if(SharedVariables.categoeryindex>=0 && getActivity()!=null)
			{
				Log.e("HomeScreenFragment", "getCasesForCategoeryId called if catindex>0");

				if(isCaseTagSearch)
				{
					objBLHomeScreenOperations.getCasesAndCategoriesWithCaseTagSearch(SharedVariables.selectCategoryID,
						noofrecordstodisplay,SharedVariables.offset,getActivity(), from_home_screen,is_loadmore,searchTagStr);
				}
				else
				{
				objBLHomeScreenOperations.getCasestoDisplayForCategory(SharedVariables.selectCategoryID,
						noofrecordstodisplay,SharedVariables.offset,getActivity(), from_home_screen,is_loadmore,searchTagStr);
				}
			}
			if( isCaseTagSearch){
				if(SharedVariables.MainscreenFragmentActivity!=null &&  listtoday.isShown())
				{
					SharedVariables.MainscreenFragmentActivity.sendBroadcast(
							new Intent(SharedVariables.globalContext.getString(R.string.bs)));
				}
				else if (SharedVariables.MainscreenFragmentActivity!=null) {
					Intent caseCategoryBroadCastIntent=new Intent(SharedVariables.globalContext.getString(R.string.aak));
					SharedVariables.MainscreenFragmentActivity.sendBroadcast(caseCategoryBroadCastIntent);
				}
			}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Shows a page of rows. Category pages set the footer from the offset, where 0 means the
		 * last page and disables it. Load-more appends. Page one may rebuild from local cases and
		 * update categoeryindex, then the list reference becomes the incoming list. Search pages
		 * hide the footer and set is_searched. The adapter is rebound, and caseId and
		 * caseCategoryID reset to -1.
		 */
		public void refreshList(final List<PLclsCaseForTable> clsCaseForTableTempList,final boolean is_load_more,final boolean is_search) 
		{
			try
			{
				// The load-more flag is read before any other work, and the scrolling step below
				// resets it.
				boolean req=SharedVariables.loadMoreCasesClicked;
				
				if (!is_search) {
					case_list_footer_loadmorelayout.setVisibility(View.VISIBLE);
					
					 if(SharedVariables.offset==0)
				 	 {
						case_list_footer_moreprogressbar.setVisibility(View.GONE);
				 		list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.no_more_result_text));
				 		case_list_footer_loadmorelayout.setBackgroundDrawable(null);
				 		case_list_footer_loadmorelayout.setClickable(false); 
						case_list_footer_loadmorelayout.setEnabled(false);
				 	}
				 	else
				 	{
						case_list_footer_moreprogressbar.setVisibility(View.GONE);
				 		list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.load_more_text));
				 		case_list_footer_loadmorelayout.setBackgroundResource(R.drawable.load_more_bg_selector);
				 		case_list_footer_loadmorelayout.setClickable(true); 
						case_list_footer_loadmorelayout.setEnabled(true);
				 	}
				 	
					if(is_load_more)
					{
						this.clsCaseForTableList.addAll(clsCaseForTableTempList);			
					}
					else
					{
						DLCaseDBOperations objDLCaseDBOperations=new DLCaseDBOperations();
						// Cases for the category chosen elsewhere, with caseCategoryID -1 when
						// none was chosen.
						List<clsCase> clsCaseList=objDLCaseDBOperations.getAllCasesForCategoryID(SharedVariables.caseCategoryID);	
						

						Log.e("HomeScreenFragment", "refresh catId:"+SharedVariables.selectCategoryID);
						Log.e("HomeScreenFragment", "refresh catId:"+SharedVariables.categoeryindex);
						
						if(SharedVariables.caseCategoryID!=-1)
						{
							this.clsCaseForTableList.clear();						
							BLCommonOperations objBLCommonOperations=new BLCommonOperations();
							for(int i=0;i<clsCaseList.size();i++)
							{											
								PLclsCaseForTable objPLclsCaseForTable=new PLclsCaseForTable(
										clsCaseList.get(i).getId(),
										0,
										0,
										clsCaseList.get(i).getCaseID(),clsCaseList.get(i).getCaseTitle(),"",
										objBLCommonOperations.convertDateToString(clsCaseList.get(i).getCaseAddedTimestamp()),
								clsCaseList.get(i).getCaseStatusID()+"",clsCaseList.get(i).getCaseCategoryID()+"","","","","","","");											
								this.clsCaseForTableList.add(objPLclsCaseForTable);
							}
							
							DLCategoriesDBOperations dlCategoriesDBOperations=new DLCategoriesDBOperations();
							String categoryText=dlCategoriesDBOperations.DLgetCategoriesText(SharedVariables.caseCategoryID);
							// Matches by display text. Null entries of categoryArray never equal
							// the text, and when several entries match, the last one sets the
							// index.
							for(int i=0;i<categoryArray.length;i++)
							{
								if(categoryText.equals(categoryArray[i]))
								{
									SharedVariables.categoeryindex=i;
									SharedVariables.selectCategoryID=SharedVariables.caseCategoryID;							
								}								
							}	
							
							Log.e("HomeScreenFragment", "refresh catId loop:"+SharedVariables.selectCategoryID);
							Log.e("HomeScreenFragment", "refresh catId loop:"+SharedVariables.categoeryindex);
														
							if(SharedVariables.offset==0)
							{
								case_list_footer_moreprogressbar.setVisibility(View.GONE);
								list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.no_more_result_text));
								case_list_footer_loadmorelayout.setBackgroundDrawable(null);
								case_list_footer_loadmorelayout.setClickable(false); 
							}
							else
							{
								case_list_footer_moreprogressbar.setVisibility(View.GONE);
								list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.load_more_text));
								case_list_footer_loadmorelayout.setBackgroundResource(R.drawable.load_more_bg_selector);
								case_list_footer_loadmorelayout.setClickable(true); 
							}	
						}
						else
						{
							this.clsCaseForTableList.clear();						
						}						
						// Whatever was built above, the adapter now reads the incoming page.
						clsCaseForTableList=clsCaseForTableTempList;			
					}				
				}
				else {
					SharedVariables.is_searched = true;
					case_list_footer_loadmorelayout.setVisibility(View.GONE); 
					clsCaseForTableList=clsCaseForTableTempList;							
				}
				
				// Load-more keeps the user near where they were: with row 24 last visible, top is
				// 23 and the list scrolls to row 24. Otherwise the position is set and then
				// overridden by setSelectionAfterHeaderView, which returns to the top.
				if (req) {
					int top = list.getLastVisiblePosition()-1;
					list.setAdapter(adapter);
					list.setSelectionFromTop(top+1, 0);					
					list.setDivider(null);		
					SharedVariables.loadMoreCasesClicked=false;
				}
				else
				{
					int top = list.getLastVisiblePosition()-1;
					list.setAdapter(adapter);
					list.setSelectionFromTop(top+1, 0);
					list.setDivider(null);
					list.setSelectionAfterHeaderView();					
				}
				if (is_search) {
					// Search results always start scrolled to the first row.
					list.setSelection(0);
				}
				
				// These one-shot values are cleared after every refresh, so the jump to another
				// screen's category happens only once.
				SharedVariables.nonclinetAddedToClientFromSearchList=false;
				SharedVariables.caseId=-1;
				SharedVariables.caseCategoryID=-1;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}	
		/**
		 * Reloads after a sync only outside search mode. Index 0 always reloads, and any other
		 * index reloads only when the synced category IDs include the current category. Failures,
		 * such as a null ID list, are logged.
		 */
		public void refreshHomeScreenAfterSync(ArrayList<Integer> categorylist)
		{
			if(!SharedVariables.is_searched)
			{
				try
				{
					if(SharedVariables.categoeryindex==0)
					{
						SharedVariables.offset=0;
						loadDatasetAndCategoery(false, false,true);
					} 
					else
					{
						if(categorylist.contains(listOfCategories.get(SharedVariables.categoeryindex).getCategoryID()))
						{
							SharedVariables.offset=0;
							loadDatasetAndCategoery(false, false,true);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Single-choice dialog over the dataset texts, with the current dataSetIndex preselected.
		 * -1 leaves nothing checked. A choice updates the label and help text, stores the index
		 * and closes the dialog.
		 */
		public void showDataSets(final String[] items){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(SharedVariables.globalContext.getString(R.string.seldatasetmesg));
			
			builder.setSingleChoiceItems(items, dataSetIndex, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					searchdatasets.setText(items[which]);
					// A help text of exactly EX: is shown as empty, and any other text is shown as
					// it is.
					if(objdatasetslist.get(which).getDataSetHelpText().equals("EX:"))
					{
						datasetHelpTextView.setText("");
					}
					else
					{
						datasetHelpTextView.setText(""+objdatasetslist.get(which).getDataSetHelpText());
					}
					
					dataSetIndex = which;					
					dialog.dismiss();
				}
			});
			
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		/**
		 * Needs an attached activity and a bound search field, because the search field's window
		 * token is what hides the keyboard.
		 */
		public void hideKeyboard () {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchstringsearch.getWindowToken(), 0);
		}
		
		/**
		 * Binds the views and the Today state. The Today lists and adapter are created before
		 * listtoday gets its adapter, so the first binding finds empty lists rather than nulls. It
		 * also wires the search field, the dataset chooser, the search button, the scroll listener
		 * and the footer.
		 */
		public void getAllIds (View contentView) 
		{
			list=(ListView)contentView.findViewById(R.id.cases_loaded_new_frag);
			list.setVisibility(View.VISIBLE);
			
			TextView me=(TextView)contentView.findViewById(R.id.app_logo_screen_title_text_id);
			me.setTypeface(SharedVariables.font,Typeface.BOLD);			
			searchAccessTextView = (TextView)contentView.findViewById(R.id.search_access_text_view);
			
			//Today global context
			listtoday=(ExpandableListView)contentView.findViewById(R.id.todaylistid);
			listtoday.setVisibility(View.GONE);
			// Other screens read this shared context to reach the Today data screen.
			SharedVariables.TodayDataScreenContext=getActivity();
			
			objBLCommonOperations=new BLCommonOperations();
			objBlTodayOperations=new BLTodayOperations();
			clsTodayOBJ=new clsToday();
			activitiesList=new ArrayList<clsActivity>();
			arrayOfCases_todays=new ArrayList<clsActivity>();
			arrayOfEvents_todays=new ArrayList<clsTodayEvent>();
			arrayOfPayments_todays=new ArrayList<clsActivity>();
			arrayOfFuturePayments_todays=new ArrayList<clsTodayFuturePayment>();
			
			objExAdapter=new ExAdapter(getActivity(),listtoday);
			listtoday.setGroupIndicator(null);
			listtoday.setChildIndicator(null);
			listtoday.setDivider(null);
			listtoday.setAdapter(objExAdapter);
			
			searchstringsearch =(EditText)contentView.findViewById(R.id.casesearchfield);
			searchstringsearch.setTypeface(SharedVariables.font);
			searchstringsearch.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View arg0) 
				{
				}
			});
			// The search text goes through the filters named filterForSearchString from the common
			// helper.
			searchstringsearch.setFilters(BLCOobj.setFilters("filterForSearchString"));
			
			searchdatasets = (TextView)contentView.findViewById(R.id.datasets);
			searchdatasets.setTypeface(SharedVariables.font);
			datasetHelpTextView = (TextView)contentView.findViewById(R.id.datasetinfo);
			datasetHelpTextView.setTypeface(SharedVariables.font);
						
			final	Button sreachbutton=(Button)contentView.findViewById(R.id.searchbutton);

			homescreennomorecasestext = (TextView) contentView.findViewById(R.id.homescreennomorecasestext);
			homescreennomorecasestext.setTypeface(SharedVariables.font, Typeface.BOLD);
			homescreennomorecasestext.setVisibility(View.GONE);
			
			searchdatasets.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideKeyboard();
					showDataSets(datasetArray);					
				}
			});			
			
			searchstringsearch.setOnEditorActionListener(new DoneOnEditorActionListener());
			
			// Search button. It hides the keyboard and resets caseId and categoeryindex to -1
			// before validating, so the category selection is cleared even when validation fails.
			// The trimmed text needs 4 or more characters, dataset 0 needs permission 505, and
			// other datasets need 501.
			sreachbutton.setOnClickListener(new OnClickListener() 
			{				
				@Override
				public void onClick(View arg0) 
				{
					searchstringsearch.clearFocus();
					hideKeyboard();
					SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor=true;
					SharedVariables.caseId=-1;
					SharedVariables.categoeryindex=-1;
					String searchString=searchstringsearch.getText().toString();
					
					if( StringUtils.length(searchString.trim())>=4)
					{
						if(dataSetIndex>=0)
						{
							if(dataSetIndex==0)
								{
								if(blPreferencesOperations.ifUserCan(505))
								new BLHomeScreenOperations().getSearchResults(new clsSearch(objdatasetslist.get(dataSetIndex).getDataSetID(),searchString.trim()),getActivity());
								else
								{
									SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.casesnotrestricted), getActivity());	
								}
							}
							else
							{
								if(blPreferencesOperations.ifUserCan(501))
								new BLHomeScreenOperations().getSearchResults(new clsSearch(objdatasetslist.get(dataSetIndex).getDataSetID(),searchString.trim()),getActivity());
								else
								{
									SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.casesnotrestricted), getActivity());	
								}
							}
						}
						else
						{
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.dataset_not_selected), getActivity());
						}						
					}
					else
					{
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.ven_length), getActivity());
						searchstringsearch.requestFocus();
					}
				}
			});
			
			// setting the listener reports an initial scroll, which adds the footer view used below
			list.setOnScrollListener(new AbsListView.OnScrollListener()
			 {
			     public void onScrollStateChanged(AbsListView view, int scrollState) 
			     {
			    	 // Any scroll state change clears focus and hides the keyboard.
			    	 searchstringsearch.clearFocus();
						hideKeyboard();
			     }
			     public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount,int totalItemCount) 
			     {
			    	 // True once the last item is in view. With 10 rows of which 0 to 9 are
			    	 // visible, 0 + 10 = 10 matches.
			    	 if(firstVisibleItem+visibleItemCount==totalItemCount && !case_list_footer_flag)
			    	 {
			    		 case_list_footer_flag=true;
			    		 case_list_footer_View=((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.case_list_footer, null,false);	  
			    			 list.addFooterView(case_list_footer_View);
			    	 }   
			     }
			 });
			
			// listener for more loading progress footer
			list_footer_more_result_textview=(TextView)case_list_footer_View.findViewById(R.id.list_footer_more_result_textview);
			list_footer_more_result_textview.setTypeface(SharedVariables.font);
			case_list_footer_moreprogressbar=(ProgressBar)case_list_footer_View.findViewById(R.id.case_list_footer_moreprogressbar);
			case_list_footer_loadmorelayout   =(RelativeLayout)case_list_footer_View.findViewById(R.id.case_list_footer_loadmorelayout);
			// Load-more shows the spinner and disables the footer so repeated taps do not start a
			// second request. It sets the flag that makes refreshList keep the scroll position,
			// then fetches the next page at the current offset.
			case_list_footer_loadmorelayout.setOnClickListener(new OnClickListener() 
			{				
				@Override
				public void onClick(View arg0) 
				{
					case_list_footer_moreprogressbar.setVisibility(View.VISIBLE);
					list_footer_more_result_textview.setText(SharedVariables.globalContext.getString(R.string.loadingsmallmesg));
					case_list_footer_loadmorelayout.setClickable(false);     
					SharedVariables.loadMoreCasesClicked=true;
					getCasesForCategoeryId( true,true);
				}
			});			
		}
		
		/**
		 * Creates the helpers and the receiver before registering it, points HomeScreenContext at
		 * the activity, and resets the category, offset and search state. It then loads the access
		 * level, employee ID and case-view permission from preferences. The receiver has to exist
		 * before registerReceivers runs.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			System.out.println("Home screen oncreate.");

			blPreferencesOperations = new BLPreferencesOperations(getActivity());
			BLCOobj=new BLCommonOperations();
			ObjHomeScreenFragmentBroadCastReceiver=new HomeScreenFragmentBroadCastReceiver();
			
			objBlTodayOperations=new BLTodayOperations();
			objBLHomeScreenOperations=new BLHomeScreenOperations();
			
			registerReceivers();
			SharedVariables.HomeScreenContext=getActivity();
			SharedVariables.categoeryindex=0;
			SharedVariables.offset=0;
			SharedVariables.is_searched=false;

			sharedpreferences = getActivity().getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
			SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
			SharedVariables.employeeId=sharedpreferences.getInt("empID", 0);
			SharedVariables.ifUserCanViewCases=sharedpreferences.getBoolean("canViewCases", false);
		}
		
		@Override
		public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
		{
			final View contentView=inflater.inflate(R.layout.main_one_panel_new_design, container, false);
			getAllIds(contentView);
			// Relies on list and searchAccessTextView being bound by getAllIds just before this
			// call.
			checkUserOperations();
			return contentView;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) 
		{
			super.onActivityCreated(savedInstanceState);
			
			// With no stored sync time, the screen is blocked until the first sync ends. The
			// refresh button animation is set from the connection state, and a sync starts in
			// either case.
			if(StringUtils.isBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))
			{
				progressDialogForScreenBlocking=SharedVariables.showActivityIndicatorForHomeScreenBlock(getActivity());
			}
			if(BLCOobj.checkInternetConnection(getActivity()))
			{
				SharedVariables.startSyncRefreshButtonAnimation(getActivity(),true);
			}
			else
			{
				SharedVariables.startSyncRefreshButtonAnimation(getActivity(),false);
			}
			
			SharedVariables.is_waiting_for_sync_timer=true;
			new BLSyncingProcedure().execute(getActivity());
			
			// The adapter must exist before loadDatasetAndCategoery, because its page result
			// reaches refreshList, which binds this adapter to the list.
			adapter=new UserListAdapter();			
			try
			{
				loadDatasetAndCategoery(true, false,true);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Optionally shows the loading dialog, then on a worker thread rebuilds categories and
		 * datasets. Only when is_refresh is set does it return to the UI thread to dismiss the
		 * dialog and fetch cases, and a categoeryindex of -1 skips that fetch. The
		 * is_search_view_visible parameter is not read here.
		 */
		public void loadDatasetAndCategoery(final boolean from_home_screen, final boolean is_search_view_visible,final boolean is_refresh){

			if (from_home_screen) {
				loadingCasesprogressDialog=SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.loadingsmallmesg),getActivity());
			}

			new Thread(new Runnable() {
				
				@Override
				public void run() {
					callCategoryRefresh(objBLHomeScreenOperations,null);
					
					try
					{
						objdatasetslist=objBLHomeScreenOperations.getDataSetsFromDB();
						datasetArray=new String[objdatasetslist.size()];
						for(int i=0;i<objdatasetslist.size();i++)
						{
							datasetArray[i]=objdatasetslist.get(i).getDataSetDisplayText();
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					if (is_refresh) {
						
						
						if (getActivity()!=null) {
							getActivity().runOnUiThread(new Runnable() {
							
								@Override
								public void run() {
									try {
										if (from_home_screen) {
										SharedVariables.hideActivityIndicator(loadingCasesprogressDialog);
										}
										if(SharedVariables.categoeryindex!=-1)
												getCasesForCategoeryId(from_home_screen, false);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					}				
				}
			}).start();			
		}				

		/**
		 * Resets the shared paging and access state, drops the helpers and unregisters the
		 * receiver from the activity it was registered on. getActivity() must still be attached at
		 * this point.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();

			SharedVariables.employeeAccessLevelId = 0;
			SharedVariables.categoeryindex=0;
			SharedVariables.offset=0;
			SharedVariables.is_searched=false;
			objCaseStatusDBOperations=null;
			objDLCaseDBOperations=null;
			objBLCommonOperations=null;			
			BLCOobj=null;
			objBlTodayOperations=null;
			getActivity().unregisterReceiver(ObjHomeScreenFragmentBroadCastReceiver);
			SharedVariables.HomeScreenContext=null;
			System.gc();
		}

		/**
		 * Registers the one receiver once for each action, all on the activity. An action only has
		 * an effect if onReceive has a branch for it.
		 */
		public void registerReceivers()
		{	
			IntentFilter iFilterCatid=new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcastCaseCategories));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, iFilterCatid);

			IntentFilter iFilterCaseAddOrUpdateOrDelete=new IntentFilter(SharedVariables.globalContext.getString(R.string.aa));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, iFilterCaseAddOrUpdateOrDelete);

			IntentFilter iFilterclickcatid=new IntentFilter(SharedVariables.globalContext.getString(R.string.bm));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, iFilterclickcatid);

			IntentFilter iFNLoadCasesWithFilterSreach_intent=new IntentFilter(SharedVariables.globalContext.getString(R.string.msg_updateListcasesFromCategory));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, iFNLoadCasesWithFilterSreach_intent);

			IntentFilter iFNLoadCasesWithFilterSreach_failed_intent=new IntentFilter(SharedVariables.globalContext.getString(R.string.msg_updateListArraySearch));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, iFNLoadCasesWithFilterSreach_failed_intent);

			IntentFilter sync_Timer=new IntentFilter(SharedVariables.globalContext.getString(R.string.by));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, sync_Timer);

			IntentFilter assign_employee_to_api_handler=new IntentFilter(SharedVariables.globalContext.getString(R.string.ag));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, assign_employee_to_api_handler);	

			IntentFilter callSettingsScreen=new IntentFilter(SharedVariables.globalContext.getString(R.string.aj));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, callSettingsScreen);	

			IntentFilter add_button_click_intentfilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.w));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, add_button_click_intentfilter);

			IntentFilter qr_scan_button_click_intentfilter=new IntentFilter(SharedVariables.globalContext.getString(R.string.bc));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, qr_scan_button_click_intentfilter);

			//Manual refresh Sync button
			IntentFilter manual_sync_intent_filter = new IntentFilter(SharedVariables.globalContext.getString(R.string.bq));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, manual_sync_intent_filter);

			//Today screen recivers
			IntentFilter intentdfss=new IntentFilter(SharedVariables.globalContext.getString(R.string.bw));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, intentdfss);

			IntentFilter intentdd=new IntentFilter(SharedVariables.globalContext.getString(R.string.bn));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, intentdd);

			IntentFilter intent3=new IntentFilter(SharedVariables.globalContext.getString(R.string.bo));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, intent3);

			IntentFilter OnAccountChangeListener=new IntentFilter(SharedVariables.globalContext.getString(R.string.n));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, OnAccountChangeListener);
			
			//loadSearchDataSets
			IntentFilter loadSearchDataSets=new IntentFilter(SharedVariables.globalContext.getString(R.string.ba));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, loadSearchDataSets);

			IntentFilter showNoticicationDetail=new IntentFilter(SharedVariables.globalContext.getString(R.string.y));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, showNoticicationDetail);
			
			IntentFilter login_screen_reconfig_on_tab_orientation=new IntentFilter(SharedVariables.globalContext.getString(R.string.aq));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, login_screen_reconfig_on_tab_orientation);
			
			IntentFilter categoryidfromsearchscreen=new IntentFilter(SharedVariables.globalContext.getString(R.string.ah));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, categoryidfromsearchscreen);
			
			IntentFilter HideActivityIndicatorforTodayScreen=new IntentFilter(SharedVariables.globalContext.getString(R.string.hide_todays_indicator));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, HideActivityIndicatorforTodayScreen);
			
			IntentFilter categoryidfromclientscreen=new IntentFilter(SharedVariables.globalContext.getString(R.string.category_from_client_screen));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, categoryidfromclientscreen);

			IntentFilter cleadbroadcastreceiver=new IntentFilter(SharedVariables.globalContext.getString(R.string.bp));
			getActivity().registerReceiver(ObjHomeScreenFragmentBroadCastReceiver, cleadbroadcastreceiver);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
			// Acts only on returns from the scanner, and the flag is consumed first.
			// SharedVariables.qrdata must contain the fm text and split into exactly 6 fields,
			// with field 0 containing the expected host text. Any other shape shows
			// invalidqrcodemesg.
			if (SharedVariables.is_qr_scan_is_visible) {
				SharedVariables.is_qr_scan_is_visible = false;
				if(SharedVariables.qrdata!=null)
				{
					if(SharedVariables.qrdata.contains(SharedVariables.globalContext.getString(R.string.fm)))
					{					
						// The pattern escapes each special character, so the split uses that
						// sequence literally as the field separator.
						String data[]=SharedVariables.qrdata.split("\\$LP\\@\\$");
						if(data.length==6)
						{
							if(data[0].contains("casevault.example"))
							{
								// Fields 4 and 5 fall back to 0 when they are missing or not
								// numeric.
								int clientId=0;
								try {
									if (data[4]!=null) {
										clientId = Integer.parseInt(data[4]);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								int employeeAccessLevelId=0;
								try {
									if (data[5]!=null) {
										employeeAccessLevelId= Integer.parseInt(data[5]);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// At access level 10, only a negative field 1 opens the details,
								// and zero or above shows casesnotrestricted. At any other level,
								// a negative field 1 always opens, and a non-negative one opens
								// only when field 5 is at most the current level. For example, 3
								// against 5 opens and 7 against 5 is refused.
								if (SharedVariables.employeeAccessLevelId==10) {
									if(Integer.parseInt(data[1])>=0)
									{
										SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.casesnotrestricted), getActivity());										
									}
									else
									{	
										// The row carries clientId, field 3 and field 1 in the
										// constructor's numeric slots, with field 2 as the title.
										PLclsCaseForTable objCase=new PLclsCaseForTable(0, clientId, Integer.parseInt(data[3]), Integer.parseInt(data[1]), data[2], "", "", "", "", "", "", "", "","","");
										BLHomeScreenOperations obj = new BLHomeScreenOperations();
										obj.showQRScanDetailsscreen(getActivity(), objCase);
									}
								}
								else
								{
									if(Integer.parseInt(data[1])<0)
									{
										PLclsCaseForTable objCase=new PLclsCaseForTable(0, clientId, Integer.parseInt(data[3]), Integer.parseInt(data[1]), data[2], "", "", "", "", "", "", "", "","","");
										BLHomeScreenOperations obj = new BLHomeScreenOperations();
										obj.showQRScanDetailsscreen(getActivity(), objCase);
									}
									else
									{
										if (employeeAccessLevelId<=SharedVariables.employeeAccessLevelId) {
											PLclsCaseForTable objCase=new PLclsCaseForTable(0, clientId, Integer.parseInt(data[3]), Integer.parseInt(data[1]), data[2], "", "", "", "", "", "", "", "","","");
											BLHomeScreenOperations obj = new BLHomeScreenOperations();
											obj.showQRScanDetailsscreen(getActivity(), objCase);
										}
										else
										{
											SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.casesnotrestricted), getActivity());
										}
									}	
								}
							}
							else
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invalidqrcodemesg), getActivity());
						}
						else
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invalidqrcodemesg), getActivity());
					}
					else
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invalidqrcodemesg), getActivity());
				}
			}
		}
		
		private void checkUserOperations()
		{
			// Shows the case list once the first sync is recorded. Otherwise it hides the list
			// behind the search-access message.
			if (blPreferencesOperations.getFirstTimeSyncStatus()) {

				//search access
				enableUserOptions();
			}
			else
			{
				//search access
				disableUserOptions();
			}
		}	

		private void disableUserOptions()
		{
			//search access
			searchAccessTextView.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			System.out.println("User operations search disabled");
		}
		private void enableUserOptions()
		{
			//search access
			searchAccessTextView.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			System.out.println("User operations search enabled");
		}
		//Fragment "All Cases" and Main view related methods end
}
