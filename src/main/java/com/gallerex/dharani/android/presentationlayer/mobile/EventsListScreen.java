/*
 * Displays the events of one case in a list, with buttons to add, edit and soft-delete events.
 * onCreate reads the case from the launching intent, builds the adapter and registers a broadcast
 * receiver, then calls eventListRefresh. eventListRefresh loads events on a background thread and,
 * back on the UI thread, swaps them into eventArryList. The adapter reads eventArryList on every
 * call, so the list shown is whatever that field holds. Child screens and broadcasts both cause a
 * reload through eventListRefresh, and the 504 permission check gates every add, edit and delete
 * action.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEventScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddEventScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateEventScreen;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class EventsListScreen extends AbstractActivity {

	/**
	 * One receiver instance is registered under three filters in registerreceviers, so the single
	 * unregisterReceiver call in onDestroy removes all three registrations.
	 */
	private EventsScreenBroadCastReceiver ObjEventsScreenBroadCastReceiver;
	private BLParentToChildCommonOperations objBLParentToChildCommonOperations = null;

	private BLPreferencesOperations blPreferencesOperations;
	private TextView eventHeaderTextView;
	/**
	 * Shared between the loader callbacks and EventArrayAdapter; the adapter has no copy of its
	 * own, so replacing this reference changes what the list renders.
	 */
	private List<clsEvent> eventArryList = new ArrayList<clsEvent>();
	private clsCase objCase = null;
	private EventArrayAdapter eventListAdapter = null;
	private ListView listView = null;
	private Dialog dialog = null;
	private Bundle bundle = null;;
	/**
	 * Copied from the case in onCreate and sent to AddEventScreen, so the new event is tied to
	 * this case.
	 */
	private int eventCaseID;
	private long eventCaseSLNO;
	private BLCommonOperations objBLCommonOperations = null;
	/**
	 * The loading indicator; each refresh dismisses any indicator still showing before it opens a
	 * new one.
	 */
	private ProgressDialog pd;
	private TextView noeventsdiplaytext;
	private RelativeLayout eventScreenRootLayout;

	private void getAllIds() {
		listView = (ListView) findViewById(R.id.listview);
		eventHeaderTextView = (TextView) findViewById(R.id.eventnametextview);
		eventHeaderTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		noeventsdiplaytext = (TextView) findViewById(R.id.noeventstext);
		noeventsdiplaytext.setTypeface(SharedVariables.font);
		noeventsdiplaytext.setText(SharedVariables.globalContext.getString(R.string.eventsnotavailaballinserver));
		eventScreenRootLayout = (RelativeLayout) findViewById(R.id.eventsscreenrootlayout);
	}

	private void unbindDrawables(View view) {
		// Clearing the background's callback detaches the drawable from the view.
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
	 * Opens AddEventScreen with request code 0 only if the 504 permission check passes; otherwise
	 * it shows the feature status alert. Any exception closes this screen.
	 */
	public void addEventButtonOnClick(final View view) {
		try {
			if (blPreferencesOperations.ifUserCan(504)) {
				Intent startSecondScreen = new Intent(this, AddEventScreen.class);
				Bundle extras = new Bundle();
				extras.putInt("eventCaseID", eventCaseID);
				extras.putLong("eventCaseSLNO", eventCaseSLNO);
				startSecondScreen.putExtras(extras);
				startSecondScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(startSecondScreen, 0);
			} else {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.feature_status), this);

			}
		} catch (Exception e) {
			finish();
		}
	}

	public void eventCloseBtnClick(final View view) {
		finish();
	}

	/**
	 * With value false the events of objCase are always reloaded. With value true a reload happens
	 * only if caseIDSArray holds objCase's case ID: for [3, 7] a case with ID 7 reloads, while ID
	 * 5 only dismisses any open indicator. Nothing happens at all while objCase is null.
	 */
	public void eventListRefresh(boolean value, final ArrayList<Integer> caseIDSArray) {
		if (objCase != null) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			if (value) {
				if (caseIDSArray.contains(objCase.getCaseID())) {
					pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.Loading_Litigation), this);
					Runnable chargesloading = new Runnable() {
						public void run() {
							// Runs on the worker thread. The result is stored in the field only on
							// the UI thread below.
							final List<clsEvent> loadedEvents = objBLParentToChildCommonOperations.getCaseEvents(objCase);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}
									if (listView == null) {
										return;
									}
									// The loaded list replaces the field before the adapter is
									// notified or reattached, so getCount and getView see the new
									// events.
									eventArryList = loadedEvents;
									// An empty or null result shows the no-events text and a white
									// background. A non-empty result hides that text and
									// reattaches the adapter, which makes the ListView rebuild its
									// rows.
									if (eventArryList == null || eventArryList.isEmpty()) {
										noeventsdiplaytext.setVisibility(View.VISIBLE);
										eventListAdapter.notifyDataSetChanged();
										eventScreenRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
									} else {
										// This flag is set only on the broadcast-driven path and
										// only when events exist.
										SharedVariables.new_event_added_for_clientdetails_refersh = true;
										noeventsdiplaytext.setVisibility(View.GONE);
										listView.setAdapter(eventListAdapter);
									}
								}
							});
						}
					};
					Thread th = new Thread(chargesloading);
					th.start();
				}
			} else {
				// Unconditional reload for onCreate, child-screen results and the NewEventAdded
				// broadcast. It follows the same worker-then-UI-thread steps as the filtered
				// branch above.
				pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.Loading_Litigation), this);
				Runnable chargesloading = new Runnable() {
					public void run() {
						final List<clsEvent> loadedEvents = objBLParentToChildCommonOperations.getCaseEvents(objCase);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								// The list view is set to null in onDestroy, so a load that
								// finishes after the screen is destroyed stops here.
								if (listView == null) {
									return;
								}
								eventArryList = loadedEvents;
								if (eventArryList == null || eventArryList.isEmpty()) {
									noeventsdiplaytext.setVisibility(View.VISIBLE);
									eventListAdapter.notifyDataSetChanged();
									eventScreenRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
								} else {
									noeventsdiplaytext.setVisibility(View.GONE);
									listView.setAdapter(eventListAdapter);
								}
							}
						});
					}
				};
				Thread th = new Thread(chargesloading);
				th.start();
			}
		}
	}

	// Called when child activity closed and returned result
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 1 and 2 both reload the list, whatever the request code; other result
		// codes, such as a cancelled child, leave the list as it is.
		if (resultCode == 1) {
			eventListRefresh(false, null);
		}
		if (resultCode == 2) {
			eventListRefresh(false, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and the theme must be set before super.onCreate and setContentView,
		// or the setting does not apply.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_screen);
		objBLCommonOperations = new BLCommonOperations();
		blPreferencesOperations = new BLPreferencesOperations(this);

		objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
		getAllIds();

		// Publishes this activity in a shared static slot; onDestroy clears it again.
		SharedVariables.EventsScreenContext = this;
		this.registerreceviers();
		eventListAdapter = new EventArrayAdapter();

		bundle = getIntent().getExtras();
		if (bundle != null) {
			// The case arrives as a Parcelable under "clsCaseObj". Its ID and row number are kept
			// for the add screen, and the bundle reference is dropped afterwards.
			objCase = bundle.getParcelable("clsCaseObj");
			eventCaseID = objCase.getCaseID();
			eventCaseSLNO = objCase.getId();
			bundle = null;
		}
		if (objCase != null) {
			eventListRefresh(false, null);
		}
	}

	@Override
	public void onDestroy() {
		// The progress dialog is dismissed before super.onDestroy so it is not left attached to a
		// window that is going away.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
		this.unregisterReceiver(ObjEventsScreenBroadCastReceiver);
		SharedVariables.EventsScreenContext = null;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		bundle = null;
		eventHeaderTextView = null;
		objCase = null;
		listView = null;
		eventArryList = null;
		eventListAdapter = null;
		objBLCommonOperations = null;
		objBLParentToChildCommonOperations = null;
		// Runs after the fields above are nulled, but it looks the root layout up again by ID, so
		// it does not depend on them.
		unbindDrawables(findViewById(R.id.eventsscreenrootlayout));
		System.gc();
	}

	public class EventsScreenBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action.equals(SharedVariables.globalContext.getString(R.string.EventsScreenAccessKey))) {
						ArrayList<Integer> caseIDSArray = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.EventsListToBeRefreshedKey));
						eventListRefresh(true, caseIDSArray);

					} else if (action.equals(SharedVariables.globalContext.getString(R.string.finishlastactivity))) {
						finish();
					} else if (action.equals(SharedVariables.globalContext.getString(R.string.NewEventAdded))) {
						eventListRefresh(false, null);
						listView.setAdapter(eventListAdapter);
					}
				}
			}

		}
	}

	@SuppressLint("NewApi")
	public void registerreceviers() {
		ObjEventsScreenBroadCastReceiver = new EventsScreenBroadCastReceiver();
		IntentFilter refereshLitigationListintentfilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.EventsScreenAccessKey));
		this.registerReceiver(ObjEventsScreenBroadCastReceiver, refereshLitigationListintentfilter);
		IntentFilter refereshContactIntentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.NewEventAdded));
		this.registerReceiver(ObjEventsScreenBroadCastReceiver, refereshContactIntentFilter);

		IntentFilter finishActivitintentfilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.finishlastactivity));
		this.registerReceiver(ObjEventsScreenBroadCastReceiver, finishActivitintentfilter);
	}

	/**
	 * Caches the row's views so that recycled rows skip the findViewById calls.
	 */
	private class ViewHolder {
		TextView eventTitle;
		TextView eventDateTime;
		TextView eventMemo;
		Button eventdeleteimage;
		Button eventeditimage;
	}

	private class EventArrayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the shared field at call time, so the count follows whatever list the last
			// refresh stored.
			return eventArryList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and styled only when no recycled view is given. Otherwise the
			// holder stored in the view's tag is reused, so every visibility below must be set
			// again for each position.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.listevents, null);
				holder = new ViewHolder();
				holder.eventTitle = (TextView) convertView.findViewById(R.id.txtv);
				holder.eventTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.eventMemo = (TextView) convertView.findViewById(R.id.memo);
				holder.eventMemo.setTypeface(SharedVariables.font);
				holder.eventDateTime = (TextView) convertView.findViewById(R.id.time);
				holder.eventDateTime.setTypeface(SharedVariables.font);
				holder.eventeditimage = (Button) convertView.findViewById(R.id.editimage);
				holder.eventdeleteimage = (Button) convertView.findViewById(R.id.deleteimage);

				holder.eventeditimage.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.eventeditimage.setTextColor(Color.parseColor("#757575"));
				holder.eventeditimage.setShadowLayer(0.5f, 0, 1.0f, Color.WHITE);

				holder.eventdeleteimage.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.eventdeleteimage.setTextColor(Color.parseColor("#757575"));
				holder.eventdeleteimage.setShadowLayer(0.5f, 0, 1.0f, Color.WHITE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (eventArryList.get(position).getEventTitle() != null) {
				if (eventArryList.get(position).getEventTitle().length() > 0) {
					holder.eventTitle.setVisibility(View.VISIBLE);
					// Capitalizes the first letter of each word, so "court hearing" shows as
					// "Court Hearing". A null or empty title hides the view.
					holder.eventTitle.setText(WordUtils.capitalize(eventArryList.get(position).getEventTitle()));
				} else {
					holder.eventTitle.setVisibility(View.GONE);
				}
			} else {
				holder.eventTitle.setVisibility(View.GONE);
			}
			if (eventArryList.get(position).getEventDate() != null) {
				// Hidden first, then shown only if the start text is non-blank after formatting.
				// If the end text is also non-blank, the row shows start, a space, the "to"
				// string, a space and the end text.
				holder.eventDateTime.setVisibility(View.GONE);
				System.out.println("Event start Time : " + eventArryList.get(position).getEventDate());
				System.out.println("Event End Time : " + eventArryList.get(position).getEventEndDate());
				String startDateTime = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(objBLCommonOperations.datePickerConvertDateTo12HoursString(eventArryList.get(position).getEventDate()), false, true);
				String endDateTime = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(objBLCommonOperations.datePickerConvertDateTo12HoursString(eventArryList.get(position).getEventEndDate()), false, true);
				if (startDateTime != null && startDateTime.trim().length() > 0) {
					holder.eventDateTime.setVisibility(View.VISIBLE);
					holder.eventDateTime.setText(startDateTime);
					if (endDateTime != null && endDateTime.trim().length() > 0) {
						holder.eventDateTime.setText(startDateTime + " " + SharedVariables.globalContext.getString(R.string.to) + " " + endDateTime);
					}
				}
			} else {
				holder.eventDateTime.setVisibility(View.GONE);
			}
			if (eventArryList.get(position).getEventMemo() != null) {
				if (eventArryList.get(position).getEventMemo().length() > 0) {
					holder.eventMemo.setVisibility(View.VISIBLE);
					holder.eventMemo.setText(eventArryList.get(position).getEventMemo());
				} else {
					holder.eventMemo.setVisibility(View.GONE);
				}
			} else {
				holder.eventMemo.setVisibility(View.GONE);
			}
			holder.eventdeleteimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The check on the dialog keeps repeated taps from stacking several
					// confirmation dialogs.
					if (blPreferencesOperations.ifUserCan(504)) {
						if (dialog == null || !dialog.isShowing()) {
							// The event is captured when the dialog opens, so the confirm callback
							// acts on this row's event even if the list changes in the meantime.
							final clsEvent objClsEvent = eventArryList.get(position);
							final BLAddOrUpdateEventScreenOperations objblAddORUpdateChargeScreenOperations = new BLAddOrUpdateEventScreenOperations();
							dialog = SharedVariables.getDialogWithTwoButtonsListner(EventsListScreen.this, getResources().getString(R.string.info), SharedVariables.globalContext.getString(R.string.event_delete_update), SharedVariables.globalContext.getString(R.string.yes), new LPDialogTwoButtonsClickInterface() {

								@Override
								public void continueButtonClick(DialogInterface dialog, int which) {
									Log.e("AbstractActivity", "dialog contains object continue button clicked");
									dialog.dismiss();
									// This is a soft delete: the event is flagged as deleted and
									// as pending upload, stamped with the current time and saved.
									// Events already flagged as deleted are skipped, so confirming
									// twice does not write twice. The event is not removed from
									// eventArryList here.
									if (objClsEvent != null && !objblAddORUpdateChargeScreenOperations.checkIfEventDeleted(objClsEvent.getId())) {
										objClsEvent.setIsEventDeleted(true);
										objClsEvent.setIsEventUploadPending(true);
										Date timeDate = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
										objClsEvent.setEventUpdatedTimestamp(timeDate);
										objblAddORUpdateChargeScreenOperations.updtaeEventInDB(EventsListScreen.this, objClsEvent, false);
									}
								}

								@Override
								public void cancelButtonClick(DialogInterface dialog, int which) {
									Log.e("AbstractActivity", "dialog contains object cancel button clicked");
									dialog.dismiss();
								}
							});
						}
					} else {
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.feature_status), EventsListScreen.this);

					}
				}

			});

			// Opens UpdateEventScreen with the row's event as a Parcelable under "objclsEvent" and
			// request code 20. A result code of 1 or 2 then reloads the list through
			// onActivityResult, and any exception closes this screen.
			holder.eventeditimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					try {
						/*---------Feature Status checking------------*/
						if (blPreferencesOperations.ifUserCan(504)) {
							Intent startSecondScreen = new Intent(EventsListScreen.this, UpdateEventScreen.class);
							Bundle extras = new Bundle();
							extras.putParcelable("objclsEvent", (Parcelable) eventArryList.get(position));
							startSecondScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startSecondScreen.putExtras(extras);
							startActivityForResult(startSecondScreen, 20);
						} else {
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.feature_status), EventsListScreen.this);
						}
					} catch (Exception e) {
						finish();
					}
				}
			});
			return convertView;
		}
	}

}
