/*
 * Shows the details of one non-client search record: a list header with the title, the detailed
 * text, a QR image and email, print and add-to-client actions, above an expandable list with a
 * single hidden group whose rows open docket views. Android calls onCreate first, which stores the
 * activity and business helpers. onCreateView then inflates the layout, and getAllIds uses those
 * helpers to wire the header. onActivityCreated reads the arguments, registers the broadcast
 * receiver, fills the header through renderUI and then attaches ExpAdapter, which reads the
 * text3Array and text34status values that renderUI set. onDestroy unregisters the receiver, and a
 * matching broadcast hides the list.
 */
package com.gallerex.dharani.android.presentationlayer.tablet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLDetailScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLLayoutClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Search.clsRecordDetails;
import com.gallerex.dharani.android.presentationlayer.DocketViewScreen;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds state across the fragment lifecycle, so the order of onCreate, onCreateView,
 * onActivityCreated and onDestroy decides when each field is ready.
 */
public class NonClientDetailsFragment extends Fragment {

	/**
	 * Created in onCreate and used only by the two add-to-client listeners to gate the action with
	 * ifUserCan(504).
	 */
	private BLPreferencesOperations blPreferencesOperations;
	/**
	 * Gives the list exactly one group, so getGroupCount returns 1. It is read from
	 * SharedVariables.globalContext when the instance is built, so that context must already be
	 * set when the fragment is constructed.
	 */
	private String arrGroupelements[] = {SharedVariables.globalContext.getString(R.string.personscreenActionBarTitle)};
	//we will be splitting the text3 into this arraylist as this will contain docket URl
	private ArrayList<String> text3Array;
	/**
	 * Becomes true only after renderUI has filled text3Array, and getChildrenCount reads
	 * text3Array only while this is true, so the list has no rows while it is false.
	 */
	private boolean text34status = false;
	/**
	 * Keeps the scroll listener from adding more than one footer view.
	 */
	private boolean casedetails_list_footer_flag ;

	private BLCommonOperations objBLCommonOperations ;
	/**
	 * Registered on the activity in onActivityCreated and unregistered in onDestroy. The same
	 * instance must reach both calls.
	 */
	private NonClientDetailsFragmentScreenBroadCastReceiver  ObjNonClientDetailsFragmentScreenBroadCastReceiver ;
	private ExpandableListView expList;
	/**
	 * Indexed by group position from the expand and collapse listeners. With a single group, only
	 * index 0 changes.
	 */
	private boolean caseChildsExapndcollapseflags[] = { false, false, false, false};
	/**
	 * Set in onCreate and cleared in onDestroy. getAllIds inflates the header through it, which
	 * works because onCreate runs before onCreateView.
	 */
	private Activity activityContext = null;
	private LinearLayout NonClientDetailsRoot;
	
	/**
	 * Read from the "objPLclsCaseForTable" argument. It supplies the QR image, the text3/text4
	 * split and the add, print and email calls.
	 */
	private PLclsCaseForTable objPLclsCaseForTable ;
	/**
	 * Taken from the arguments and passed unchanged to addSearchCase.
	 */
	private boolean from_search_screen = false;
	private TextView caseTitle = null;
	private TextView detailedText = null;
	private Button docketLink = null;
	/**
	 * Read from the "clsSearchDetailsObj" argument. While it is null, renderUI does nothing, and
	 * print and email skip their work.
	 */
	private clsRecordDetails objclsSearchDetail = null;
	private BLDetailScreenOperations objDetailScreenOperations = null;
	/**
	 * Receives the QR bitmap built in renderUI.
	 */
	private ImageView nonClientqrImgTxtView = null; 
	/**
	 * Taken from the "position" argument and passed unchanged to addSearchCase.
	 */
	private int position = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.nonclientdeatilsfragment, container,
				false);
		// Must run before onActivityCreated, which uses expList and the header views found here.
		getAllIds(view);
		return view;
	}
	
	/**
	 * Finds the list and inflates its header, then caches the header views that renderUI fills
	 * later. It also attaches every click listener for the add-to-client, email and print actions.
	 * Each action has two header views, a layout variant and a button variant, and both run the
	 * same logic.
	 */
	private void getAllIds(View view){
		expList = (ExpandableListView) view
				.findViewById(R.id.expandableListView2);
		
		// Removes the default group arrow and the row dividers, so the hidden group shows no
		// indicator.
		expList.setGroupIndicator(null);
		expList.setDivider(null);
		//get addheaderlayout
		LayoutInflater inflater = (LayoutInflater) activityContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View resultListHeader = inflater
				.inflate(R.layout.search_nonclient_personscreenlistheader,
						null, false);
		NonClientDetailsRoot = (LinearLayout) view.findViewById(R.id.NonClientDetailsRoot);
		// The header is added here, before onActivityCreated calls setAdapter. ListView before API
		// 19 throws if a header is added after an adapter is set.
		expList.addHeaderView(resultListHeader);
		
		BLLayoutClickHighLight Email_bl_header = (BLLayoutClickHighLight) resultListHeader.findViewById(R.id.Email_bl_header);
		BLLayoutClickHighLight print_bl_header = (BLLayoutClickHighLight) resultListHeader.findViewById(R.id.print_bl_header);
		BLLayoutClickHighLight addnonclietto_bl_header = (BLLayoutClickHighLight) resultListHeader.findViewById(R.id.addnonclietto_bl_header);
		//low memory device
		if(SharedVariables.deviceRAMSize < 512){
			Email_bl_header.setVisibility(View.GONE);
			print_bl_header.setVisibility(View.GONE);
		}
		// Runs three checks in order: permission 504, then internet, then a yes/no dialog. A user
		// without the permission sees the access alert even when offline.
		addnonclietto_bl_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(blPreferencesOperations.ifUserCan(504)){

				if (objBLCommonOperations
						.checkInternetConnection(activityContext)) {
					// The dialog cannot be cancelled by touching outside it or by back, so only
					// the two buttons close it.
					final Dialog dialog2 = new Dialog(activityContext);
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.setCancelable(false);
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					dialog2.setContentView(R.layout.t2a_animation);
					TextView dialog_header_textview = (TextView) dialog2
							.findViewById(R.id.t2adialog_header_textview);
					TextView dialog_submodule_textview = (TextView) dialog2
							.findViewById(R.id.t2adialog_submodule_textview);
					// This dialog uses only the header line, so the submodule line is hidden.
					dialog_submodule_textview.setVisibility(View.GONE);
					Button t2a_yesbutton = (Button) dialog2
							.findViewById(R.id.t2a_yesbutton);
					Button t2a_nobutton = (Button) dialog2
							.findViewById(R.id.t2a_nobutton);

					dialog_header_textview.setTypeface(SharedVariables.font);
					dialog_submodule_textview.setTypeface(SharedVariables.font,
							Typeface.BOLD);
					t2a_yesbutton.setTypeface(SharedVariables.font,
							Typeface.BOLD);
					t2a_nobutton.setTypeface(SharedVariables.font,
							Typeface.BOLD);

					t2a_yesbutton.setText(SharedVariables.globalContext
							.getString(R.string.confirm));
					t2a_nobutton.setText(SharedVariables.globalContext
							.getString(R.string.reject));
					dialog_header_textview
							.setText(SharedVariables.globalContext
									.getString(R.string.atck));

					t2a_yesbutton
							.setOnClickListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {

										dialog2.dismiss();
										// Dismisses the dialog first, then passes the current
										// value of
										// SharedVariables.nonclinetAddedToClientFromSearchList.
										// This listener does not set that value itself, so it
										// passes whatever an earlier action left.
										objDetailScreenOperations.addSearchCase(objPLclsCaseForTable, objclsSearchDetail,activityContext,position,from_search_screen,SharedVariables.nonclinetAddedToClientFromSearchList);
									

								}
							});
					t2a_nobutton
							.setOnClickListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog2.dismiss();
								}
							});
					dialog2.show();
				} else {
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.internetmessage),
							activityContext);
				}
			}else {
				SharedVariables.showAlertMessage(
						SharedVariables.globalContext
								.getString(R.string.usercantaccessnonclient),
						getActivity());
			}

			}
		});
		//add non client to client
		BLButtonClickHighLight add_nonclietto_headerview = (BLButtonClickHighLight) resultListHeader.findViewById(R.id.add_nonclietto_headerview);
		
		// Same flow as the layout variant above, except that it sets the shared added-to-client
		// flag before building the dialog.
		add_nonclietto_headerview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(blPreferencesOperations.ifUserCan(504)){

				if (objBLCommonOperations
						.checkInternetConnection(activityContext)) {
					// Set before the dialog is shown and not reset here. It stays true whether the
					// user confirms or rejects.
					SharedVariables.nonclinetAddedToClientFromSearchList = true;
					final Dialog dialog2 = new Dialog(activityContext);
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.setCancelable(false);
					dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog2.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					dialog2.setContentView(R.layout.t2a_animation);
					TextView dialog_header_textview = (TextView) dialog2
							.findViewById(R.id.t2adialog_header_textview);
					TextView dialog_submodule_textview = (TextView) dialog2
							.findViewById(R.id.t2adialog_submodule_textview);
					dialog_submodule_textview.setVisibility(View.GONE);
					Button t2a_yesbutton = (Button) dialog2
							.findViewById(R.id.t2a_yesbutton);
					Button t2a_nobutton = (Button) dialog2
							.findViewById(R.id.t2a_nobutton);

					dialog_header_textview.setTypeface(SharedVariables.font);
					dialog_submodule_textview.setTypeface(SharedVariables.font,
							Typeface.BOLD);
					t2a_yesbutton.setTypeface(SharedVariables.font,
							Typeface.BOLD);
					t2a_nobutton.setTypeface(SharedVariables.font,
							Typeface.BOLD);

					t2a_yesbutton.setText(SharedVariables.globalContext
							.getString(R.string.confirm));
					t2a_nobutton.setText(SharedVariables.globalContext
							.getString(R.string.reject));
					dialog_header_textview
							.setText(SharedVariables.globalContext
									.getString(R.string.atck));

					t2a_yesbutton
							.setOnClickListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {

										dialog2.dismiss();
										objDetailScreenOperations.addSearchCase(objPLclsCaseForTable, objclsSearchDetail,activityContext,position,from_search_screen,SharedVariables.nonclinetAddedToClientFromSearchList);
									

								}
							});
					t2a_nobutton
							.setOnClickListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog2.dismiss();
								}
							});
					dialog2.show();
				} else {
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.internetmessage),
							activityContext);
				}
			}else {
				SharedVariables.showAlertMessage(
						SharedVariables.globalContext
								.getString(R.string.usercantaccessnonclient),
						getActivity());
			}

				
			}
		});
		// These header views are cached in fields so that renderUI can fill them after the
		// arguments are read.
		detailedText = (TextView) resultListHeader.findViewById(R.id.detailedText);
		detailedText.setTypeface(SharedVariables.font,Typeface.BOLD);
		docketLink = (Button) resultListHeader.findViewById(R.id.docketLiknButton);
		docketLink.setTypeface(SharedVariables.font,Typeface.BOLD);
		nonClientqrImgTxtView =( ImageView ) resultListHeader.findViewById(R.id.nonClientqrImgTxtView);
		caseTitle = (TextView) resultListHeader.findViewById(R.id.textViewNonclientTitle);
		caseTitle.setTypeface(SharedVariables.font,Typeface.BOLD);
		
		BLButtonClickHighLight Email_header = (BLButtonClickHighLight) resultListHeader.findViewById(R.id.Email_header);
		BLButtonClickHighLight print_header = (BLButtonClickHighLight) resultListHeader.findViewById(R.id.print_header);
		
		// Sends only when checkContactPermissionAccept returns true. onRequestPermissionsResult
		// calls sendEmail again when request code 1 comes back granted.
		Email_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SharedVariables.checkContactPermissionAccept(getActivity()))
				sendEmail();
				
			}
		});
		
		
		Email_bl_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SharedVariables.checkContactPermissionAccept(getActivity()))
				sendEmail();
				
			}
		});
		
		
		// Printing is offered only on API 19 (KitKat) or later, where the Android print framework
		// exists. Older devices get the printnotsupported alert instead.
		print_bl_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// Without a search detail object this click does nothing and shows no message.
					if(objclsSearchDetail!=null)
					objBLCommonOperations.generatePdfAndPrintFileForNon_Client(getActivity(),objclsSearchDetail,objPLclsCaseForTable);

				}else{
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.printnotsupported),
							getActivity());
				}
			}
		});
		print_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					if(objclsSearchDetail!=null)
					objBLCommonOperations.generatePdfAndPrintFileForNon_Client(getActivity(),objclsSearchDetail,objPLclsCaseForTable);
					
				}else{
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.printnotsupported),
							getActivity());
				}
			}
		});
	}
	
	/**
	 * Checks first that the device has a primary email address. Only then does it build a PDF for
	 * the record and hand it to email through SharedVariables.MainscreenFragmentActivity.
	 * Otherwise it shows the emailnotassignedinphone alert.
	 */
	private void sendEmail(){
		boolean IsEmailAddressISExistWithDevice = objBLCommonOperations.IsPrimaryEmailAddressISExistWithDevice();
		if(IsEmailAddressISExistWithDevice){
			// A null detail object skips sending silently, but only after the email check has
			// passed.
			if(objclsSearchDetail!=null)
			objBLCommonOperations.generatePdfAndEmailFileForNon_Client(SharedVariables.MainscreenFragmentActivity, objclsSearchDetail,objPLclsCaseForTable);
		}else{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.emailnotassignedinphone), getActivity());
		}
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		// Stores the fragment width in SharedVariables.detailsscreenFragmentWidth on the first
		// layout, then removes itself so this happens only once. renderUI reads that shared width
		// to size the QR image.
		getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
		    public void onGlobalLayout() 
			{
				// The callback can arrive after the view is gone. Without this check, getWidth
				// would be called on null.
				if(getView()!=null){
					SharedVariables.detailsscreenFragmentWidth = getView().getWidth();
					getView().getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
				}
				
		    }
 });

		// This listener is never removed, so on every layout pass it recomputes the indicator area
		// as the last getDip(95) of the list's width. For example, if right is 800 and getDip(95)
		// returns 190, the bounds are 610 to the list width.
		expList.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					public void onGlobalLayout() {
						final int right = expList.getRight()
								- objBLCommonOperations.getDip(95);

						expList.setIndicatorBounds(right,
								expList.getWidth());
					}

				}); 
		
		expList.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				

				// Returning false leaves the default expand and collapse handling in place.
				return false;
			}
		});
		expList.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				

				// Returning false leaves the default child click handling in place. Each child's
				// own docket view handles the click.
				return false;
			}
		});

		expList.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				caseChildsExapndcollapseflags[groupPosition] = true;
			}
		});

		expList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				caseChildsExapndcollapseflags[groupPosition] = false;
			}
		});

		expList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Fires when the last item is visible. For example, first 2 + visible 5 == total 7
				// matches. It also matches when all items fit on screen, such as 0 + 3 == 3, and
				// then the footer is added without any scrolling.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& !casedetails_list_footer_flag) {
					// The flag is set before the footer is added, so onScroll calls triggered by
					// the new footer do not add another one.
					casedetails_list_footer_flag = true;

					LayoutInflater inflater = (LayoutInflater) activityContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View resultListFooter = inflater
							.inflate(R.layout.xsearchlistfooter, null, false);
					expList.addFooterView(resultListFooter);

				}
			}
		});
		
		// Without arguments, all four fields keep their defaults (null, 0 and false), and renderUI
		// then skips its body.
		Bundle bundle1 = getArguments();
		if (bundle1 != null) {
			
			// The fields are read in order, so an exception part way through keeps the fields
			// already set and leaves the rest at their defaults. The stack trace is printed and
			// setup continues.
			try {
				objclsSearchDetail = bundle1.getParcelable("clsSearchDetailsObj");
				objPLclsCaseForTable = bundle1.getParcelable("objPLclsCaseForTable");
				position = bundle1.getInt("position");
				from_search_screen = bundle1.getBoolean("from_search_screen");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Registered on the activity, not on a local context, so onDestroy must unregister from
		// the same activity.
		ObjNonClientDetailsFragmentScreenBroadCastReceiver = new NonClientDetailsFragmentScreenBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.actionbaraddsenseclickedaction));
		activityContext.registerReceiver(
				ObjNonClientDetailsFragmentScreenBroadCastReceiver,
				intentFilter);	
		// Runs before the adapter is created, so text34status and text3Array are already set when
		// the list first asks for children.
		renderUI();
		ExpAdapter expAdapter = new ExpAdapter(activityContext);
		expList.setAdapter(expAdapter);
		expAdapter.notifyDataSetChanged();
		
	}

	/**
	 * Runs before onCreateView. That is why the helpers and activityContext created here are ready
	 * for getAllIds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activityContext = getActivity();
		objDetailScreenOperations = new BLDetailScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
		blPreferencesOperations = new BLPreferencesOperations(getActivity());
	}
	
	
	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy and before any field is cleared, while getActivity
		// still returns the activity the receiver was registered on.
		getActivity().unregisterReceiver(ObjNonClientDetailsFragmentScreenBroadCastReceiver);		
		super.onDestroy();
		activityContext = null;
		objDetailScreenOperations = null;
	}
	
	/**
	 * Only request code 1 is handled, and it is treated as the contacts permission that email
	 * needs. A single granted result sends the email. Any other result, including an empty one,
	 * shows the permission alert with " > Contacts" appended. Other codes do nothing beyond the
	 * super call.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],int[] grantResults) 
	{
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    switch (requestCode) 
	    {
	    case 1:
	        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
	        {
	        	sendEmail();
	        } 
	        else 
	        {	        	
	        	SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.permississionNotGiven) + " > " + "Contacts", getActivity());
	        }
	        return;
	    }
	}
	
	

	/**
	 * Fills the header from the search detail and builds the QR bitmap. It also splits text3 and
	 * text4 into the data the adapter needs. Everything is skipped when objclsSearchDetail is
	 * null.
	 */
	@SuppressWarnings("deprecation")
	public void renderUI() {

		if (objclsSearchDetail != null) {
			// The title is trimmed and upper-cased with the device's default locale.
			caseTitle.setText(objclsSearchDetail.getRecordDisplayTitle().trim()
					.toUpperCase(Locale.getDefault()));
			
			final String detailedTextString   = objclsSearchDetail.getDetailedText();
			
			// When the detailed text contains an anchor, the link goes to the docket button and
			// only the text after the anchor goes into detailedText.
			if(detailedTextString.contains("<a href")){
				docketLink.setVisibility(View.VISIBLE);
				System.out.println("Detailed Text is : " + Html.fromHtml(objclsSearchDetail.getDetailedText()));
				// The link is cut from between the first "=" and one character before "target", so
				// the href value must be the first "=" in the text and be followed by exactly one
				// character (the closing quote) before "target"; without "target" the link ends at
				// the first ">".
				final String linkString = detailedTextString.substring(detailedTextString.indexOf("=")+1, detailedTextString.indexOf("target") >= 0 ? detailedTextString.indexOf("target")-1 : detailedTextString.indexOf(">"));
				System.out.println("Link String is : " + linkString);
				final String textShown = detailedTextString.substring(detailedTextString.indexOf(">")+1, detailedTextString.indexOf("</a>"));
				System.out.println("Text Shown is : " + textShown);
				// Takes everything after the first "</a>", minus the last character. For example,
				// ">Docket</a> filed." becomes " filed".
				final String otherText = detailedTextString.substring(detailedTextString.indexOf("</a>")+4, detailedTextString.length()-1);  
				System.out.println("Other Text is : " + Html.fromHtml(otherText));
				// The button opens DocketViewScreen with the extracted link under "DisplayUrl".
				docketLink.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activityContext, DocketViewScreen.class);
						Bundle bundle = new Bundle();
						bundle.putString("DisplayUrl", linkString);
						intent.putExtras(bundle);
						startActivity(intent);
						
					}
				});
				// Only the text after the anchor is shown here. The link text itself is not placed
				// in this view.
				detailedText.setText(Html.fromHtml(otherText));
			}else{
				// Without an anchor, the full text is rendered as HTML and the docket button keeps
				// the visibility it was inflated with.
				detailedText.setText(Html.fromHtml(objclsSearchDetail.getDetailedText()));
			}
			objDetailScreenOperations = new BLDetailScreenOperations();
			// The QR size is getDip(width) / 4 + 60 with integer division. For example, if getDip
			// returns 402, the size is 100 + 60 = 160.
			Bitmap bit=objDetailScreenOperations .getQRImageForNonClient(activityContext,objPLclsCaseForTable,((objBLCommonOperations.getDip(SharedVariables.detailsscreenFragmentWidth))/4)+60);
			nonClientqrImgTxtView.setImageBitmap(bit);
			NonClientDetailsRoot.setBackgroundColor(SharedVariables.globalContext.getResources().getColor(android.R.color.white));
			String text3 = objPLclsCaseForTable.recordDisplayText3;
			String text4 = objPLclsCaseForTable.recordDisplayText4;
			
			// isNoneBlank needs both strings to be non-null and not blank. If either fails,
			// text3Array stays unset, text34status stays false and the list shows no rows.
			if(StringUtils.isNoneBlank(text3,text4)){
				text3Array = new ArrayList<String>();
				ArrayList<String> text4Array = new ArrayList<String>();
				
				// StringTokenizer skips empty fields. For example, "u1,,u2" gives two tokens, "u1"
				// and "u2", so the list gets two children.
				StringTokenizer text3Tokenizer = new StringTokenizer(text3,",");
				while(text3Tokenizer.hasMoreTokens()){
					text3Array.add(text3Tokenizer.nextToken());
				}
				
				StringTokenizer text4Tokenizer = new StringTokenizer(text4,",");
				while(text4Tokenizer.hasMoreTokens()){
					text4Array.add(text4Tokenizer.nextToken());
				}
				
				// Set only after both splits finish, so the adapter never sees the flag true while
				// text3Array is still being built.
				text34status = true;
			}
			
		}

	}

	/**
	 * Adapts one group whose header is hidden and kept expanded. It has one child per text3 token,
	 * and each child exposes only a docket view that opens the token's URL.
	 */
	public class ExpAdapter extends BaseExpandableListAdapter {
		private Context myContext;

		public ExpAdapter(Context context) {

			myContext = context;

		}

		@Override
		public int getGroupCount() {
			System.out.println("Inside get Group Count : " + arrGroupelements.length);
			return arrGroupelements.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
				
				// Reads text3Array only when text34status is true, so nothing is read before
				// renderUI has built the list. For example, text3 "a,b,c" with a non-blank text4
				// gives 3 children. A blank text4 gives 0.
				return text34status?text3Array.size():0;
		
		}

		@Override
		public Object getGroup(int groupPosition) {
			// No group object is needed, because the group view takes nothing from it.
			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// The child's position stands in for its data. The URL itself is fetched from
			// text3Array when the row is clicked.
			return childPosition;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Together with hasStableIds, each child's id equals its position in text3Array.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			ParentViewHolder holder;
			// The holder pattern finds the views once per inflated row and reuses them when the
			// list recycles the row.
			if (convertView == null) {
				
					LayoutInflater infalInflater = (LayoutInflater) myContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = infalInflater.inflate(
							R.layout.searchh_nonclientcolumnparent, null);
					
							holder = new ParentViewHolder();
							holder.tvGroupName = (TextView) convertView
									.findViewById(R.id.groupname);
							holder.childCounttxtview = (TextView) convertView
									.findViewById(R.id.childCounttxtview);
							holder.eventIconimageView = (ImageView) convertView
									.findViewById(R.id.eventIconimageView);
							holder.client_file_layout = (LinearLayout) convertView.findViewById(R.id.client_file_layout);
							holder.groupname = (LinearLayout) convertView.findViewById(R.id.groupname_layout);
							
							holder.tvGroupName.setTypeface(SharedVariables.font);
							holder.childCounttxtview.setTypeface(SharedVariables.font);

					convertView.setTag(holder);

				
			} else {
				
					holder = (ParentViewHolder) convertView.getTag();
			
				
			}
			
			// the single group is always expanded and its header hidden
			expList.expandGroup(groupPosition);
			// The group row is hidden on each bind, so only the children appear under the list
			// header.
			holder.groupname.setVisibility(View.GONE);
			holder.groupname.setBackgroundColor(SharedVariables.globalContext.getResources().getColor(android.R.color.white));
			holder.tvGroupName.setVisibility(View.GONE);
			
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Inflates the person, charge and place layout, then hides all four of those sections for
		 * group 0, so only the docket view stays visible. That view gets a click listener that
		 * opens DocketViewScreen with the matching text3 token.
		 */
		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			
			try {
				if (convertView == null) {
					LayoutInflater infalInflater = LayoutInflater
							.from(myContext);
					// With a null root, the attachToRoot flag has no effect and the inflated view
					// itself is returned.
					convertView = infalInflater.inflate(
							R.layout.search_nonclinet_personscreenlistchild,
							null, true);
					// create view holder
					holder = new ViewHolder();
					holder.personaddress_row_root = (RelativeLayout) convertView
							.findViewById(R.id.personaddress_row_root);
					holder.casePersonMainLinearLayout = (LinearLayout) convertView
							.findViewById(R.id.casePersonlayout);
					holder.charge_row_root = (LinearLayout) convertView.findViewById(R.id.charge_row_root);
					holder.place_row_root = (LinearLayout) convertView.findViewById(R.id.place_row_root);
					
					holder.emailTxtView = (TextView) convertView
							.findViewById(R.id.personEmailTxtView);
					holder.emailTxtView.setTypeface(SharedVariables.font);

					holder.casePersonFrstLastNameTxtViw = (TextView) convertView
							.findViewById(R.id.prsnFrstLastNme);
					holder.casePersonFrstLastNameTxtViw.setTypeface(SharedVariables.font,Typeface.BOLD);

					holder.relationshipTxtView = (TextView) convertView
							.findViewById(R.id.personRelationshipTxtView);
					holder.relationshipTxtView.setTypeface(SharedVariables.font);

					holder.mobilePhTxtView = (TextView) convertView
							.findViewById(R.id.personMobTxtView);
					holder.mobilePhTxtView.setTypeface(SharedVariables.font);

					holder.homePhTxtView = (TextView) convertView
							.findViewById(R.id.personhomeTxtView);
					holder.homePhTxtView.setTypeface(SharedVariables.font);

					holder.workPh1TxtView = (TextView) convertView
							.findViewById(R.id.personWrkPhTxtView1);
					holder.workPh1TxtView.setTypeface(SharedVariables.font);

					holder.faxPhTxtView = (TextView) convertView
							.findViewById(R.id.personFaxPhTxtView);
					holder.faxPhTxtView.setTypeface(SharedVariables.font);

					// Add Person Address
					holder.addCasePersonAddressBtn = (Button) convertView
							.findViewById(R.id.setCasePersnAddress);
					holder.addCasePersonAddressBtn.setTypeface(SharedVariables.font);

					// Edit Person Button
					holder.casePersonEdtBtn = (Button) convertView
							.findViewById(R.id.addCasePersnBtnAdrEdit);
					holder.casePersonEdtBtn.setTypeface(SharedVariables.font);
					
					holder.textViewAddressTitle = (TextView) convertView
					.findViewById(R.id.textViewAddressTitle);
					holder.textViewAddressTitle.setTypeface(SharedVariables.font,Typeface.BOLD);
					
					holder.textViewAddres1Addres2 = (TextView) convertView
							.findViewById(R.id.textViewAddres1Addres2);
					holder.textViewAddres1Addres2.setTypeface(SharedVariables.font);

					holder.textViewCityStateZip = (TextView) convertView
							.findViewById(R.id.textViewCityStateZip);
					holder.textViewCityStateZip.setTypeface(SharedVariables.font);

					holder.textViewCountry = (TextView) convertView
							.findViewById(R.id.textViewCountry);
					holder.textViewCountry.setTypeface(SharedVariables.font);
					
					holder.editBtnChild = (Button) convertView.findViewById(R.id.editbuttonid);
					holder.editBtnChild.setTypeface(SharedVariables.font);
					
					holder.paworkphone = (TextView) convertView.findViewById(R.id.paworkphone);
					holder.paworkphone.setTypeface(SharedVariables.font);
					
					holder.paHomePhone = (TextView) convertView.findViewById(R.id.paHomePhone);
					holder.paHomePhone.setTypeface(SharedVariables.font);
					
					holder.paMobilePhone = (TextView) convertView.findViewById(R.id.paMobilePhone);
					holder.paMobilePhone.setTypeface(SharedVariables.font);
					
					holder.docketTextView = (TextView) convertView.findViewById(R.id.docketLink);
					
					//Charge
					holder.chargeViolationNumber = (TextView) convertView.findViewById(R.id.charge_number);
					holder.chargeViolationNumber.setTypeface(SharedVariables.font,Typeface.BOLD);
					
					holder.chargeViolationDescriptionVoilationDate = (TextView) convertView.findViewById(R.id.charge_description_voilationdate);
					holder.chargeViolationDescriptionVoilationDate.setTypeface(SharedVariables.font);
					
					holder.chargeMemo = (TextView) convertView.findViewById(R.id.charge_memo);
					holder.chargeMemo.setTypeface(SharedVariables.font);
					
					holder.chargeEditBtn = (Button) convertView.findViewById(R.id.charge_editbuttonid);
					holder.chargeEditBtn.setTypeface(SharedVariables.font,Typeface.BOLD);
					
					holder.chargeViolationFine = (TextView) convertView.findViewById(R.id.charge_fine);
					holder.chargeViolationFine.setTypeface(SharedVariables.font);
					
					holder.placename = (TextView) convertView.findViewById(R.id.placename);
					holder.placename.setTypeface(SharedVariables.font,Typeface.BOLD);
					
					holder.placeCityStateZip = (TextView) convertView.findViewById(R.id.placecitystatezip);
					holder.placeCityStateZip.setTypeface(SharedVariables.font);
					
					holder.placeAddress = (TextView) convertView.findViewById(R.id.placeaddress);
					holder.placeAddress.setTypeface(SharedVariables.font);
					
					holder.placeworkphone = (TextView) convertView.findViewById(R.id.place_workphone);
					holder.placeworkphone.setTypeface(SharedVariables.font);
					
					holder.placeHomePhone = (TextView) convertView.findViewById(R.id.placehomephone);
					holder.placeHomePhone.setTypeface(SharedVariables.font);
					
					holder.placeMobilePhone = (TextView) convertView.findViewById(R.id.place_mobilephone);
					holder.placeMobilePhone.setTypeface(SharedVariables.font);
					
					holder.placeeditimage = (Button) convertView.findViewById(R.id.placeeditbuttonid);
					holder.placeeditimage.setTypeface(SharedVariables.font);
					
					
					

					convertView.setTag(holder);

				} else {
					// view is present, simply load holder
					holder = (ViewHolder) convertView.getTag();
				}

				
					// Only group 0 is configured, and it is the only group the adapter reports.
					switch (groupPosition) {
					case 0:
						holder.personaddress_row_root.setVisibility(View.GONE);
						holder.casePersonMainLinearLayout.setVisibility(View.GONE);
						holder.charge_row_root.setVisibility(View.GONE);
						holder.place_row_root.setVisibility(View.GONE);
						// The listener is set on every bind and captures the final childPosition.
						// A recycled row therefore opens the URL for the position it now shows.
						holder.docketTextView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activityContext, DocketViewScreen.class);
								Bundle bundle = new Bundle();
								// text3Array is non-null here because children exist only while
								// text34status is true.
								bundle.putString("DisplayUrl", text3Array.get(childPosition));
								intent.putExtras(bundle);
								startActivity(intent);
								
							}
						});
						
						break;

					}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		// Views
		class ParentViewHolder {
			TextView tvGroupName, childCounttxtview;
			ImageView eventIconimageView;
			LinearLayout client_file_layout,groupname;
		}

		/**
		 * Caches the child row's views. getChildView hides the four section roots, and only
		 * docketTextView gets behaviour.
		 */
		private class ViewHolder {

			LinearLayout casePersonMainLinearLayout;
			LinearLayout charge_row_root;
			LinearLayout place_row_root;
			
			// view holder declaration
			TextView emailTxtView;
			RelativeLayout personaddress_row_root;
			TextView casePersonFrstLastNameTxtViw;
			TextView relationshipTxtView;
			TextView mobilePhTxtView;
			TextView homePhTxtView;
			TextView workPh1TxtView;
			TextView faxPhTxtView;
			Button addCasePersonAddressBtn;
			// Edit Person Button
			Button casePersonEdtBtn;
			TextView textViewAddressTitle;
			TextView textViewAddres1Addres2;
			TextView textViewCityStateZip;
			TextView textViewCountry;
			Button editBtnChild;
			TextView paworkphone;
			TextView paHomePhone;
			TextView paMobilePhone;
			TextView docketTextView;
			//charge
			TextView chargeViolationNumber;
			TextView chargeViolationDescriptionVoilationDate;
			TextView chargeMemo;
			Button chargeEditBtn;
			TextView chargeViolationFine;
			//place
			TextView placename;
			TextView placeCityStateZip;
			TextView placeAddress;
			TextView placeworkphone;
			TextView placeHomePhone;
			TextView placeMobilePhone;
			Button  placeeditimage;
			

		}

	}
	
	/**
	 * Responds to the broadcast action named by the actionbaraddsenseclickedaction string.
	 */
	public class NonClientDetailsFragmentScreenBroadCastReceiver extends
			BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// An intent without an action is ignored.
			if (intent != null) {
				
				String intentAction = intent.getAction();
				
				if (intentAction != null) {

					if (intentAction
							.equals(SharedVariables.globalContext.getString(
									R.string.actionbaraddsenseclickedaction))) {
						
						// Hides the list and switches the root to addsense_bg_color. No code in
						// this class makes the list visible again.
						expList.setVisibility(View.GONE);
						NonClientDetailsRoot.setBackgroundColor(SharedVariables.globalContext.getResources().getColor(R.color.addsense_bg_color));
					}
				
						
								
						}
					

				}
			}
		
	}
}
