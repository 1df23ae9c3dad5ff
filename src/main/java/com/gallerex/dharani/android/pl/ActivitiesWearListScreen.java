/*
 * Shows a five-group, always-expanded list of today's cases, events, payments, future payments and
 * recent activities, filled from a JSON reply sent by the paired device. onCreate shows the
 * progress bar, registers one receiver for three broadcast actions, and then either sends the
 * activities request or starts a connection. When the activities broadcast arrives, the receiver
 * parses the JSON into fresh lists, swaps them into the activity's fields through applyTodayData,
 * attaches the adapter and sizes the list to its full content height. The adapter reads those same
 * list fields directly, so they must never be null while it is attached.
 */
package com.gallerex.dharani.android.pl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.bl.BLMinuteSyncProcedure;
import com.gallerex.dharani.android.dl.todaydata.clsActivity;
import com.gallerex.dharani.android.dl.todaydata.clsToday;
import com.gallerex.dharani.android.dl.todaydata.clsTodayEvent;
import com.gallerex.dharani.android.dl.todaydata.clsTodayFuturePayment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Lists today's cases, events, payments and future payments, followed by the recent activities,
// as received from the paired device.
public class ActivitiesWearListScreen extends Activity {

	private ExpandableListView expandableListView;
	ActivitiesListAdapter adapter;
	ActivityDataReceiver dataReceiver;
	/**
	 * Guards the minute sync so it is started at most once for each instance of this screen, on
	 * the first activities broadcast.
	 */
	boolean syncStarted = false;
	LinearLayout progressLayout;

	/**
	 * Shared by getGroupView for every group row, and reassigned on each call, so it holds only
	 * the holder of the row most recently bound.
	 */
	private ActivitiesListAdapter.GroupRowHolder groupHolder = null;

	/**
	 * Evaluated when the instance is created, so GlobalContextScreen.appContext must already be
	 * set by then; the order of these titles sets the group positions 0 to 4 that every switch in
	 * the adapter depends on.
	 */
	String[] groupTitles = {GlobalContextScreen.appContext.getString(R.string.todays_cases_text),
			GlobalContextScreen.appContext.getString(R.string.todays_events_text),
			GlobalContextScreen.appContext.getString(R.string.todays_payments_text),
			GlobalContextScreen.appContext.getString(R.string.todays_future_payments_text),
			GlobalContextScreen.appContext.getString(R.string.recent_activitie_text)
									};
	/**
	 * These fields start as null and are replaced with empty lists in onCreate, then with parsed
	 * lists in applyTodayData; the adapter calls size() on them without null checks.
	 */
	List<clsActivity> cases=null;
	List<clsTodayEvent> events=null;
	List<clsActivity> payments=null;
	List<clsTodayFuturePayment> futurePayments=null;
	List<clsActivity> recentActivities=null;
	/**
	 * Holds the last parsed reply, and applyTodayData copies its lists into the fields above.
	 */
	clsToday today=null;
	
	/**
	 * Serves a fixed five groups whose children come from the activity's list fields, and gives an
	 * empty group one placeholder child instead of none.
	 */
	class ActivitiesListAdapter extends BaseExpandableListAdapter {

		ExpandableListView listView;
		/**
		 * Reassigned on every getChildView call, so it is only valid during the call that set it.
		 */
		ActivitiesListAdapter.ChildRowHolder childHolder = null;

		public ActivitiesListAdapter(ExpandableListView listView)
		{
			this.listView = listView;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		/**
		 * Binds a child row: it reuses the holder saved in the view's tag when a recycled view is
		 * passed, otherwise it inflates the row and caches its views; then it fills the row
		 * according to which group it belongs to.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View _view = convertView;
			if (_view == null) {
				// A new holder is created and stored as the tag only on inflation, so a recycled
				// view always carries a holder from an earlier call.
				_view = getLayoutInflater().inflate(R.layout.today_data_case_row, null,true);
				childHolder = new ChildRowHolder();

				childHolder.caseTypeView = (TextView)_view.findViewById(R.id.caseType);
				childHolder.caseTypeView.setTypeface(GlobalContextScreen.appTypeface);
				childHolder.titleView = (TextView)_view.findViewById(R.id.CaseTitle);
				childHolder.titleView.setTypeface(GlobalContextScreen.appTypeface);
				childHolder.statusView = (TextView)_view.findViewById(R.id.clientStatus);
				childHolder.statusView.setTypeface(GlobalContextScreen.appTypeface);
				childHolder.rowContent = (RelativeLayout)_view.findViewById(R.id.hi);
				childHolder.noChildView = (TextView) _view.findViewById(R.id.nochildtextview);
				childHolder.noChildView.setTypeface(GlobalContextScreen.appTypeface);
				childHolder.dividerLine = (View) _view.findViewById(R.id.divider_line);
				_view.setTag(childHolder);
			}
			else {
				childHolder = (ActivitiesListAdapter.ChildRowHolder)_view.getTag();
			}
			// For every group, the empty case sets the message row visible and hides the content
			// row and divider; the non-empty case does the reverse. The placeholder row counted by
			// getChildrenCount depends on this.
			switch(groupPosition)
			{
				case 0:
					// With no cases, getChildrenCount reports one child and childPosition is 0;
					// this row then shows the no-cases message and no list lookup is made.
					if (cases.size()==0) {
						childHolder.dividerLine.setVisibility(View.GONE);
						childHolder.noChildView.setVisibility(View.VISIBLE);
						childHolder.noChildView.setText(GlobalContextScreen.appContext.getString(R.string.no_cases_were_added_today_text));
						childHolder.rowContent.setVisibility(View.GONE);
					} else {	childHolder.noChildView.setVisibility(View.GONE);
						childHolder.rowContent.setVisibility(View.VISIBLE);
						if (cases!=null&&cases.size()!=0) {childHolder.dividerLine.setVisibility(View.VISIBLE);
							childHolder.titleView.setText(cases.get(childPosition).getTitle());
							childHolder.statusView.setText(cases.get(childPosition).getStatus());
							// Clears any background on the type view and sets it to wrap its
							// content, so a recycled row keeps no leftover size or background from
							// earlier binding.
							childHolder.caseTypeView.setBackgroundResource(0);
							// Let the case type view wrap its content
							ViewGroup.LayoutParams layoutParams = childHolder.caseTypeView.getLayoutParams();
							layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
							layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							childHolder.caseTypeView.setLayoutParams(layoutParams);
						} else {	childHolder.noChildView.setVisibility(View.VISIBLE);	childHolder.dividerLine.setVisibility(View.GONE);			childHolder.noChildView.setText(GlobalContextScreen.appContext.getString(R.string.no_cases_were_added_today_text));
							childHolder.rowContent.setVisibility(View.GONE);
						}
					}
					break;

				// An event row shows the title in upper case, leaves the type text empty, and sets
				// the status to the start and end dates joined by the localized "to" text.
				case 1:	if (events.size()==0) {	childHolder.dividerLine.setVisibility(View.GONE);childHolder.noChildView.setVisibility(View.VISIBLE);
							childHolder.noChildView.setText(GlobalContextScreen.appContext.getString(R.string.NoEventsAddedToday));
							childHolder.rowContent.setVisibility(View.GONE);
						} else {	childHolder.dividerLine.setVisibility(View.VISIBLE);	childHolder.noChildView.setVisibility(View.GONE);
							childHolder.rowContent.setVisibility(View.VISIBLE);
							try {
								String from=events.get(childPosition).getStartDate();
								String to=events.get(childPosition).getEndDate();
								// The date range is written only when both the start and the end
								// date are non-blank; the lookups are inside the try, so an
								// exception here is printed and the title is still set.
								if(from!=null	&&	from.trim().length()>0	&&	to!=null	&&	to.trim().length()>0)	{
									childHolder.statusView.setText(from + " " + GlobalContextScreen.appContext.getString(R.string.to_text) + " " + to);
								}
							}	catch (Exception e) {	e.printStackTrace();	}
							childHolder.titleView.setText(events.get(childPosition).getTitle().toUpperCase());
							childHolder.caseTypeView.setText("");	}
					break;
				case 2:
					if (payments.size()==0) {
						childHolder.dividerLine.setVisibility(View.GONE);
						childHolder.noChildView.setVisibility(View.VISIBLE);
						childHolder.noChildView.setText(GlobalContextScreen.appContext.getString(R.string.NoPaymentsCollectedToday));
						childHolder.rowContent.setVisibility(View.GONE);
					} else {	childHolder.noChildView.setVisibility(View.GONE);
						childHolder.rowContent.setVisibility(View.VISIBLE);
						if (payments!=null&&payments.size()!=0) {childHolder.dividerLine.setVisibility(View.VISIBLE);
							childHolder.titleView.setText(payments.get(childPosition).getTitle());
							childHolder.statusView.setText(payments.get(childPosition).getStatus());
							childHolder.caseTypeView.setBackgroundResource(0);
							// Let the case type view wrap its content
							ViewGroup.LayoutParams layoutParams = childHolder.caseTypeView.getLayoutParams();
							layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
							layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							childHolder.caseTypeView.setLayoutParams(layoutParams);
						} else {	childHolder.dividerLine.setVisibility(View.GONE);childHolder.noChildView.setVisibility(View.VISIBLE);
							childHolder.noChildView.setText(GlobalContextScreen.appContext.getString(R.string.no_cases_were_added_today_text));
							childHolder.rowContent.setVisibility(View.GONE);
						}
					}
					break;

				case 3:
					// A future payment row shows the prefix string followed by the amount, and the
					// scheduled date as its status.
					if (futurePayments.size()==0) {
						childHolder.dividerLine.setVisibility(View.GONE);
						childHolder.noChildView.setVisibility(View.VISIBLE);
						childHolder.noChildView.setText(GlobalContextScreen.appContext.getString(R.string.NoFuturePaymentsScheduledToday));
						childHolder.rowContent.setVisibility(View.GONE);
					} else {	childHolder.dividerLine.setVisibility(View.VISIBLE);
						childHolder.noChildView.setVisibility(View.GONE);
						childHolder.rowContent.setVisibility(View.VISIBLE);

// Show the scheduled date of the future payment
						try {

							childHolder.statusView.setText((futurePayments.get(childPosition).getScheduledDate()));
						}catch (Exception e) {
							e.printStackTrace();
						}
						// Formats the amount with two decimals using the default locale, so 1234.5
						// becomes 1234.50 after the prefix; an amount of NaN, which optDouble
						// gives for a missing key, prints as NaN.
						childHolder.titleView.setText(GlobalContextScreen.appContext.getString(R.string.r3) + String.format("%.2f", futurePayments.get(childPosition).getAmount()));
						childHolder.caseTypeView.setText("");
					}
					break;

				case 4:
					// When there are no recent activities, the placeholder row has its message,
					// content and divider all hidden, so the group shows no text under its header.
					if (recentActivities.size()==0) {
						childHolder.dividerLine.setVisibility(View.GONE);
						childHolder.noChildView.setVisibility(View.GONE);
						childHolder.rowContent.setVisibility(View.GONE);
					} else {	childHolder.noChildView.setVisibility(View.GONE);
						childHolder.rowContent.setVisibility(View.VISIBLE);
						if(recentActivities != null && recentActivities.size() != 0) {
							childHolder.dividerLine.setVisibility(View.VISIBLE);
							childHolder.titleView.setText(recentActivities.get(childPosition).getTitle());
							childHolder.statusView.setText(recentActivities.get(childPosition).getDescription());
							childHolder.caseTypeView.setBackgroundResource(0);
							// Let the case type view wrap its content
							ViewGroup.LayoutParams layoutParams = childHolder.caseTypeView.getLayoutParams();
							layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
							layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							childHolder.caseTypeView.setLayoutParams(layoutParams);
						}else{
							childHolder.dividerLine.setVisibility(View.GONE );
							childHolder.noChildView.setVisibility(View.VISIBLE);
							childHolder.noChildView.setText(GlobalContextScreen.appContext.getString(R.string.no_cases_were_added_today_text));
							childHolder.rowContent.setVisibility(View.GONE);
						}
					}
					break;
			}
			return _view;
		}

		/**
		 * Returns the list size, or 1 for an empty list so that the group still has one row to
		 * show its empty-state message; for example, 0 cases gives 1 row and 3 cases gives 3 rows.
		 * Positions outside 0 to 4 give 0.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			switch(groupPosition) {
				case 0:
					return  (cases.size()==0)?1:cases.size();
				case 1:
					return  (events.size()==0)?1:events.size();
				case 2:
					return  (payments.size()==0)?1:payments.size();
				case 3:
					return  (futurePayments.size()==0)?1:futurePayments.size();
				case 4:
					return  (recentActivities.size()==0)?1:recentActivities.size();
			}
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return groupTitles.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		/**
		 * Binds a header row: it takes the holder from the tag or inflates the row, then sets the
		 * title, the icon drawable and the icon size for the group position.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			View _view = convertView;

			if (_view == null) {
				_view = getLayoutInflater().inflate(R.layout.new_todaydata_parent_row, null);
				groupHolder = new GroupRowHolder();
				groupHolder.titleView = (TextView) _view.findViewById(R.id.titileTextView);
				groupHolder.titleView.setTypeface(GlobalContextScreen.appTypeface);
				groupHolder.iconView = (ImageView)_view.findViewById(R.id.imageView1);
				groupHolder.rowRoot = (RelativeLayout)_view.findViewById(R.id.todaydata_parent_row_root);
				_view.setTag(groupHolder);
			}
			else {
				groupHolder = (GroupRowHolder)_view.getTag();
			}

			// Re-shown on every bind because recycled header views may arrive in any state.
			groupHolder.titleView.setVisibility(View.VISIBLE);
			switch(groupPosition)
			{
				case 0:
					groupHolder.iconView.setVisibility(View.VISIBLE);
					groupHolder.titleView.setVisibility(View.VISIBLE);
					groupHolder.iconView.setBackgroundResource(R.drawable.svg_my_contacts);
					groupHolder.titleView.setText(GlobalContextScreen.appContext.getString(R.string.todays_cases_text));
					// Icon sizes are given in dp and converted to pixels for the current display;
					// at a density of 2.0, 33 by 21 dp becomes 66 by 42 px. The int cast drops any
					// fraction.
					int contactIconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, getResources().getDisplayMetrics());
					int contactIconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics());
					LinearLayout.LayoutParams contactParams = new LinearLayout.LayoutParams(contactIconWidth, contactIconHeight);
					groupHolder.iconView.setLayoutParams(contactParams);
					break;

				case 1:
					groupHolder.iconView.setVisibility(View.VISIBLE);
					groupHolder.titleView.setVisibility(View.VISIBLE);
					groupHolder.titleView.setText(GlobalContextScreen.appContext.getString(R.string.todays_events_text));
					groupHolder.iconView.setBackgroundResource(R.drawable.svg_watch_events);
					int calendarIconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
					int calendarIconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
					LinearLayout.LayoutParams calendarParams = new LinearLayout.LayoutParams(calendarIconWidth, calendarIconHeight);
					groupHolder.iconView.setLayoutParams(calendarParams);
					break;

				case 2:
					groupHolder.iconView.setVisibility(View.VISIBLE);
					groupHolder.titleView.setVisibility(View.VISIBLE);
					// The header text for this group comes from its own string, not from
					// groupTitles, so a change to groupTitles[2] does not change what is shown
					// here.
					groupHolder.titleView.setText(GlobalContextScreen.appContext.getString(R.string.todays_payments_collected_text));
					groupHolder.iconView.setBackgroundResource(R.drawable.svg_watch_payments);
					int paymentsIconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
					int paymentsIconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
					LinearLayout.LayoutParams paymentsParams = new LinearLayout.LayoutParams(paymentsIconWidth, paymentsIconHeight);
					groupHolder.iconView.setLayoutParams(paymentsParams);
					break;

				case 3:
					groupHolder.iconView.setVisibility(View.VISIBLE);
					groupHolder.titleView.setVisibility(View.VISIBLE);
					groupHolder.titleView.setText(GlobalContextScreen.appContext.getString(R.string.todays_future_payments_text));
					groupHolder.iconView.setBackgroundResource(R.drawable.svg_watch_payment_schedule);
					int paymentsScheduledIconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
					int paymentsScheduledIconHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
					LinearLayout.LayoutParams paymentsScheduledParams = new LinearLayout.LayoutParams(paymentsScheduledIconWidth, paymentsScheduledIconHeight);
					groupHolder.iconView.setLayoutParams(paymentsScheduledParams);
					break;

				case 4:
					groupHolder.iconView.setVisibility(View.VISIBLE);
					groupHolder.titleView.setVisibility(View.VISIBLE);
					// Only this group reads its header text from groupTitles.
					groupHolder.titleView.setText(groupTitles[groupPosition]);
					groupHolder.iconView.setBackgroundResource(R.drawable.svg_watch_recent_activities);
					int recentActivitiesIconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
					int recentActivitiesIconHeight =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
					LinearLayout.LayoutParams recentActivitiesParams = new LinearLayout.LayoutParams(recentActivitiesIconWidth, recentActivitiesIconHeight);
					groupHolder.iconView.setLayoutParams(recentActivitiesParams);
					break;
			}
			// Expands the group every time its header is bound, so all groups stay open and their
			// children are always laid out; fitListHeight counts every child on the same basis.
			listView.expandGroup(groupPosition);
			return _view;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Caches the views of a header row, so that findViewById runs only when the row is
		 * inflated.
		 */
		public class GroupRowHolder {
			TextView titleView = null;
			ImageView iconView;
			RelativeLayout rowRoot;
		}

		/**
		 * Caches the views of a child row: the type, title and status texts inside the content
		 * row, the empty-state message, and the divider.
		 */
		private class ChildRowHolder {
			TextView caseTypeView;
			TextView titleView;
			TextView statusView;
			TextView noChildView;
			RelativeLayout rowContent;
			View dividerLine;

		}

		
	}

	/**
	 * One receiver instance is registered under three filters: the activities data, finishing the
	 * screens, and closing the progress bar. onReceive tells them apart by action.
	 */
	private void registerReceivers()
	{
		dataReceiver = new ActivityDataReceiver();
		IntentFilter dbFilter = new IntentFilter(GlobalContextScreen.appContext.getString(R.string.br_get_activities_from_device));
		registerReceiver(dataReceiver, dbFilter);
		
		registerReceiver(dataReceiver, new IntentFilter(GlobalContextScreen.appContext.getResources().getString(R.string.br_Finish_screens)));
		registerReceiver(dataReceiver, new IntentFilter(GlobalContextScreen.appContext.getResources().getString(R.string.br_close_progress_bar)));
	}

	/**
	 * Public and taking a single View, which is the signature a layout onClick handler needs; it
	 * closes the screen.
	 */
	public void activitiesCloseBtnClick(View view) {finish();}

	
	// Sizes the list to the total height of all its group and child rows
	private void fitListHeight(ExpandableListView listView) {
		// The cast assumes the list's adapter is an ActivitiesListAdapter; it is called only after
		// setAdapter in the receiver.
		ActivitiesListAdapter adapter = (ActivitiesListAdapter)listView.getExpandableListAdapter(); 
	    int totalHeight = 0;      
	    // Each row is measured at the list's current width with no height limit, so the result is
	    // each row's natural height at that width.
	    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
	    for (int i = 0; i < adapter.getGroupCount(); i++) {
	        // Passing null as convertView inflates a new view for each row, and the call also
	        // rebinds groupHolder and childHolder and expands each group as a side effect.
	        View groupItem = adapter.getGroupView(i, false, null, listView);
	        groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);              
	        totalHeight += groupItem.getMeasuredHeight();
	        for (int j = 0; j < adapter.getChildrenCount(i); j++) {
	            View listItem = adapter.getChildView(i, j, false, null, listView);
	            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);                 
	            totalHeight += listItem.getMeasuredHeight();
	        }
	    }
	     
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Adds one divider height between each pair of groups; for five groups that is four
	    // dividers.
	    int height = totalHeight
	                  + (listView.getDividerHeight() * (adapter.getGroupCount() - 1));
	    // A total under 10 px, such as 8 px, is replaced with 200 px so the list keeps a visible
	    // height.
	    if(height<10)
	        height=200;
	    params.height = height;
	    listView.setLayoutParams(params);
	    listView.requestLayout();

	}
	/**
	 * Copies the parsed lists from today into the fields the adapter reads; when today is null the
	 * current lists are kept.
	 */
	private void applyTodayData() {
		if(today!=null){
			recentActivities=today.getAllActivities();
			cases=today.getCases();
			events=today.getEvents();
			payments=today.getPayments();
			futurePayments=today.getFuturePayments();
		}
	}

// Shows the progress bar and asks the paired device for today's activities

	@Override
	protected void onCreate(Bundle savedInstanceState) {
// Setting up no action bar theme
		super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		// The theme must be set before super.onCreate and setContentView so that it applies to the
		// inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recent_activities_list_activity);
		progressLayout	=	(LinearLayout)findViewById(R.id.progressbar_layout);
		progressLayout.setVisibility(View.VISIBLE);
		// The receivers are registered before the request is sent, so that a reply arriving
		// quickly is not missed.
		registerReceivers();

		// Records which request is outstanding in shared state before it is sent or a connection
		// is started.
		GlobalContextScreen.currentRequest=GlobalContextScreen.appContext.getString(R.string.request_get_activities_for_wear);
		// With a connected client, the request is sent on a separate thread as a path of "/" plus
		// the request name with an empty payload; otherwise only a connection is started here.
		if(GlobalContextScreen.googleApiClient!=null&&GlobalContextScreen.googleApiClient.isConnected())	{
			new GlobalContextScreen.SendWearMessageThread(ActivitiesWearListScreen.this,
					"/"+GlobalContextScreen.appContext.getString(R.string.request_get_activities_for_wear),"")
					.start();
		}	else	{	new GlobalContextScreen().connect(ActivitiesWearListScreen.this);	}

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView_today_data);
		// Empty placeholders keep the adapter's size() calls valid until the first reply replaces
		// them.
		today=new clsToday();
		recentActivities=new ArrayList<clsActivity>();
		cases=new ArrayList<clsActivity>();
		events=new ArrayList<clsTodayEvent>();
		payments=new ArrayList<clsActivity>();
		futurePayments=new ArrayList<clsTodayFuturePayment>();
		
		// The adapter is created here but attached only in the receiver, so the list stays empty
		// until data arrives.
		adapter = new ActivitiesListAdapter(expandableListView);
// Setting group and child indicators to null will basically mean that the group indicator will not show
		expandableListView.setGroupIndicator(null);
		expandableListView.setChildIndicator(null);
		expandableListView.setDivider(null);
	}

	/**
	 * Handles all three registered actions, matching them against the resource strings without
	 * regard to case.
	 */
	class ActivityDataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			if (data != null) {

				String action = data.getAction();
					if(action != null) {
						if(action.equalsIgnoreCase(GlobalContextScreen.appContext.getResources().getString(R.string.br_Finish_screens))) {
							finish();
						}else if(action.equalsIgnoreCase(GlobalContextScreen.appContext.getResources().getString(R.string.br_close_progress_bar))) {
							// Hides the progress bar without touching the list.
							progressLayout.setVisibility(View.GONE);
						}else if (action.equalsIgnoreCase(GlobalContextScreen.appContext.getString(R.string
								.br_get_activities_from_device))) {
							// The reply is a JSON string in the "data" extra; when it is missing,
							// nothing is parsed but the sync below still starts.
							String mTodayActivityApiResult = data.getStringExtra("data");
							if (mTodayActivityApiResult != null) {
								try {
									// Each of the five arrays is optional: a missing array gives
									// an empty list for its group, and elements that are not JSON
									// objects are skipped.
									JSONObject result = new JSONObject(mTodayActivityApiResult);
									// The keys are matched exactly as written here, so they must
									// match the sender's spelling character for character.
									JSONArray eventsJsonArray = result.optJSONArray("todayEventsArray");
									JSONArray futurePaymentsJsonArray = result.optJSONArray("todatFuturePaymentsArray");
									JSONArray casesJsonArray = result.optJSONArray("todayCasesArray");
									JSONArray paymentsJsonArray = result.optJSONArray("todatPaymentsArray");
									JSONArray allActivitiesJsonArray = result.optJSONArray("todayAllActivitiesArray");

									List<clsTodayEvent> mTodayEvents = new ArrayList<clsTodayEvent>();
									List<clsTodayFuturePayment> mTodatFuturePayments = new ArrayList<clsTodayFuturePayment>();
									List<clsActivity> mTodayActivities = new ArrayList<clsActivity>();
									List<clsActivity> mTodayPayments = new ArrayList<clsActivity>();
									List<clsActivity> mTodayAllActivities = new ArrayList<clsActivity>();
									if (eventsJsonArray != null && eventsJsonArray.length() > 0) {
										for (int i = 0; i < eventsJsonArray.length(); i++) {
											JSONObject eventObject = eventsJsonArray.optJSONObject(i);
											if (eventObject != null) {
												// The opt getters supply defaults for missing
												// fields, 0 for numbers and an empty string for
												// text, so a partial object still produces an entry.
												mTodayEvents.add(new clsTodayEvent(eventObject.optInt("todayEventCaseID"),
														eventObject.optInt("todayEventID"), eventObject.optString("todayEventTitle"),
														eventObject.optString("todayEventMemo"),
														eventObject.optString("todayEventStartDate"),
														eventObject.optString("todayEventEndDate"),
														eventObject.optString("todayEventAddedTimestamp")));
											}
										}
									}

									if (futurePaymentsJsonArray != null && futurePaymentsJsonArray.length() > 0) {
										for (int i = 0; i < futurePaymentsJsonArray.length(); i++) {
											JSONObject futurePaymentObject = futurePaymentsJsonArray.optJSONObject(i);
											if (futurePaymentObject != null) {
												mTodatFuturePayments.add(new clsTodayFuturePayment(futurePaymentObject.optInt
														("todayFuturePaymentCaseID"), futurePaymentObject.optInt("todayFuturePaymentID"),
														futurePaymentObject.optString("todayFuturePaymentCase_CourtInformation"),
														futurePaymentObject.optDouble("todayFuturePaymentAmount"),
														futurePaymentObject.optString("todayFuturePaymentScheduledDate"),
														futurePaymentObject.optString("todayFuturePaymentAddedTimestamp"),
														futurePaymentObject.optString("todayFuturePaymentMemo")));
											}
										}
									}

									// Cases, payments and all activities share one object layout
									// with the same keys, and each becomes a clsActivity.
									if (casesJsonArray != null && casesJsonArray.length() > 0) {
										for (int i = 0; i < casesJsonArray.length(); i++) {
											JSONObject caseObject = casesJsonArray.optJSONObject(i);
											if (caseObject != null) {
												mTodayActivities.add(new clsActivity(caseObject.optLong("todayActivitySlno"),
														caseObject.optInt("todayActivityID"), caseObject.optString("activityEntityName"),
														caseObject.optInt("activityType"), caseObject.optInt("activityEntityID"),
														caseObject.optString("activityDescription"),
														caseObject.optString("activityTimestamp"),
														caseObject.optString("activityServerAddedTimestamp"),
														caseObject.optInt("activityEntityCaseID")));
											}
										}
									}

									if (paymentsJsonArray != null && paymentsJsonArray.length() > 0) {
										for (int i = 0; i < paymentsJsonArray.length(); i++) {
											JSONObject paymentObject = paymentsJsonArray.optJSONObject(i);
											if (paymentObject != null) {
												mTodayPayments.add(new clsActivity(paymentObject.optLong("todayActivitySlno"),
														paymentObject.optInt("todayActivityID"), paymentObject.optString("activityEntityName"),
														paymentObject.optInt("activityType"), paymentObject.optInt("activityEntityID"),
														paymentObject.optString("activityDescription"),
														paymentObject.optString("activityTimestamp"),
														paymentObject.optString("activityServerAddedTimestamp"),
														paymentObject.optInt("activityEntityCaseID")));
											}
										}
									}

									if (allActivitiesJsonArray != null && allActivitiesJsonArray.length() > 0) {
										for (int i = 0; i < allActivitiesJsonArray.length(); i++) {
											JSONObject allActivityObject = allActivitiesJsonArray.optJSONObject(i);
											if (allActivityObject != null) {
												mTodayAllActivities.add(new clsActivity(allActivityObject.optLong("todayActivitySlno"),
														allActivityObject.optInt("todayActivityID"), allActivityObject.optString
														("activityEntityName"), allActivityObject.optInt("activityType"),
														allActivityObject.optInt("activityEntityID"),
														allActivityObject.optString("activityDescription"),
														allActivityObject.optString("activityTimestamp"),
														allActivityObject.optString("activityServerAddedTimestamp"),
														allActivityObject.optInt("activityEntityCaseID")));
											}
										}
									}
									// A new clsToday is built from the freshly parsed lists, so
									// earlier data is replaced rather than merged.
									today=new clsToday(mTodayEvents,mTodatFuturePayments,mTodayActivities,mTodayPayments,
											mTodayAllActivities);
									applyTodayData();
									// The view changes are posted through runOnUiThread so that
									// they run on the UI thread.
									runOnUiThread(new Runnable() {
										public void run() {
											progressLayout.setVisibility(View.GONE);
// The adapter is attached only once the data has arrived
											if(expandableListView!=null)	{
												// Setting the adapter again on each reply rebinds
												// all rows with the new lists, and the height is
												// then measured again for the new row count.
												expandableListView.setAdapter(adapter);
												fitListHeight(expandableListView);
											}
										}
									});
								} catch (JSONException e) {	e.printStackTrace();	}
							}
							// The flag is set before execute, so later activity broadcasts do not
							// start a second sync; the sync starts even when parsing failed.
							if(!syncStarted){syncStarted=true;new BLMinuteSyncProcedure().execute(new Activity[]{ActivitiesWearListScreen.this});}
						}
					}
				}
			}
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A single unregister removes all three filters that were registered for this receiver.
		unregisterReceiver(dataReceiver);
		// The shared reference is cleared only if it still points to this screen, so a screen that
		// has already made itself current stays set.
		if (GlobalContextScreen.currentActivity == this) {
			GlobalContextScreen.currentActivity = null;
		}
		try {
			// Cancels the running sync with interruption and shuts down its executor; an exception
			// during this is printed and ignored.
			if(GlobalContextScreen.syncFuture != null) {
				GlobalContextScreen.syncFuture.cancel(true);
				GlobalContextScreen.syncExecutor.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Marks this screen as the current activity each time it returns to the foreground, and
		// onDestroy undoes this.
		GlobalContextScreen.currentActivity = this;
	}

}
