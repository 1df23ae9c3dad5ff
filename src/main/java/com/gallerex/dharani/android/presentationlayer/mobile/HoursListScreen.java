/*
 * Shows the hours-spent entries of one case, passed in as a parcelable, in an expandable list:
 * each group is one hours entry and its children are the notes on it. onCreate reads the case,
 * registers one broadcast receiver for four actions and calls refreshList, which fills the shared
 * hoursSpent list and HoursNotesArray map on a worker thread and then binds HoursExpAdapter on the
 * UI thread. The adapter reads both structures by group position and entry id, so the two must
 * stay in step. Add, edit, add-note, delete and approve actions are gated by ifUserCan checks and
 * either open another screen for a result or write the entry straight to the database.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHoursSpentOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddHourNoteScreen;
import com.gallerex.dharani.android.presentationlayer.AddHourSpentScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateHourSpentScreen;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Activity that holds the case, the entry list and the note map shared by the refresh thread, the
 * receiver and the adapter; SharedVariables.HoursScreenList points at it while it is alive.
 */
public class HoursListScreen extends AbstractActivity {
	/**
	 * The one confirmation dialog allowed at a time; the delete and approve clicks do nothing
	 * while it is showing, so dialogs never stack.
	 */
	private Dialog dialog = null;
	private ExpandableListView expList;
	/**
	 * Stays null when the launching intent carries no "clsCaseObj" extra, and refreshList then
	 * only shows the empty text.
	 */
	private clsCase objcase = null;
	private BLHoursSpentOperations objBlHoursSpentOperations = null;
	private BLCommonOperations objBlCommonOperations = null;
	/**
	 * Shown when there are no entries or no case, hidden once at least one entry is loaded.
	 */
	private TextView noHoursdiplaytext;
	private HoursScreenListBroadcastReciver objHoursScreenListBroadcastReciver = null;
	/**
	 * Scratch reference reused by the refresh loop for the current entry's notes.
	 */
	private List<clsHoursNotes> hournotesList = null;
	/**
	 * Notes keyed by the hours entry's id, so the adapter finds a group's children through
	 * hoursSpent.get(groupPosition).getId() rather than by position.
	 */
	private Map<Long, List<clsHoursNotes>> HoursNotesArray = new HashMap<Long, List<clsHoursNotes>>();
	private RelativeLayout HoursScreenRootLayout;
	/**
	 * Loading indicator shown during refreshList and dismissed on the UI thread when loading ends,
	 * or in onDestroy.
	 */
	private ProgressDialog pd;
	// this string will be used for storing name
	private String name = "";
	/**
	 * Source of the ifUserCan permission checks on every action button.
	 */
	private BLPreferencesOperations blPreferencesOperations;
	private HoursExpAdapter objExpAdapter = null;
	/**
	 * Entries backing the groups, in position order; refreshList replaces it with the case's list
	 * and getGroupView also writes formatted times back into its elements.
	 */
	private ArrayList<clsHoursSpent> hoursSpent = new ArrayList<clsHoursSpent>();

	/**
	 * Looks up the list, empty-text and root views once after setContentView and applies the
	 * shared font; the later methods use the references cached here.
	 */
	private void getAllIds() {

		expList = (ExpandableListView) findViewById(R.id.listViewHoursListScreen);

		TextView title = (TextView) findViewById(R.id.titleLabel);
		title.setTypeface(SharedVariables.font, Typeface.BOLD);

		noHoursdiplaytext = (TextView) findViewById(R.id.noHoursdiplaytext);
		noHoursdiplaytext.setTypeface(SharedVariables.font);
		noHoursdiplaytext.setText(SharedVariables.globalContext
				.getString(R.string.no_hours_spent_exist));
		HoursScreenRootLayout = (RelativeLayout) findViewById(R.id.HoursScreenRootLayout);

	}

	/**
	 * Click handler for the add button: only a user who passes ifUserCan(504) may open the add
	 * screen, everyone else gets the permission alert.
	 */
	public void addhoursData(View v) {

		if (blPreferencesOperations.ifUserCan(504) == true) {
			Intent intent = new Intent(HoursListScreen.this,
					AddHourSpentScreen.class);
			// Passes both the case id and the case's row id, so the add screen can link the new
			// entry to this case.
			intent.putExtra("hoursCaseID", objcase.getCaseID());
			intent.putExtra("hoursCaseSLNO", objcase.getId());
			// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of the
			// target on the back stack instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 3 tells this result apart from the edit (2) and add-note (1) launches
			// made by the adapter.
			startActivityForResult(intent, 3);
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext
					.getString(R.string.permission_alert),
					HoursListScreen.this);
		}
	}

	/**
	 * Close button handler; it ends the screen the same way the back key does.
	 */
	public void hoursClose(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView adds any content, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Phones, where the "isTablet" preference is false or missing, get the light Holo theme
		// without an action bar; the theme is set before super.onCreate so the window uses it.
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hours_list_screen);
		// Published for the whole screen's life and read by refreshList through getColorWrapper,
		// so it is set before the first refreshList and cleared in onDestroy.
		SharedVariables.HoursScreenList = this;
		this.objBlCommonOperations = new BLCommonOperations();
		this.blPreferencesOperations = new BLPreferencesOperations(this);
		// Must run after setContentView, since it searches the inflated layout.
		getAllIds();
		// A missing extras bundle makes getExtras return null and the call below throw; the catch
		// keeps objcase null so the screen opens empty instead of crashing.
		try {
			Bundle extras = getIntent().getExtras();
			objcase = extras.getParcelable("clsCaseObj");
		} catch (Exception e) {
			e.printStackTrace();
		}
		objBlHoursSpentOperations = new BLHoursSpentOperations();
		// The same receiver object is registered once per action below, so all four broadcasts
		// reach one onReceive that tells them apart by action.
		objHoursScreenListBroadcastReciver = new HoursScreenListBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.keyRefreshHouscreenArrayList));
		registerReceiver(objHoursScreenListBroadcastReciver, intentFilter);

		IntentFilter intentFilter2 = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.BROADCAST_ACTION_CASE_LIST));
		registerReceiver(objHoursScreenListBroadcastReciver, intentFilter2);
		IntentFilter intentFilter3 = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.BROADCAST_CASE_DETAILS));
		registerReceiver(objHoursScreenListBroadcastReciver, intentFilter3);
		IntentFilter intentFilter4 = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.BROADCAST_EMPLOYEE_LIFE_CYCLE_INTENT));
		registerReceiver(objHoursScreenListBroadcastReciver, intentFilter4);

		// The adapter gets the list view so getGroupView can expand each group as it is bound.
		objExpAdapter = new HoursExpAdapter(this, expList);
		// Removing the default expand arrow and dividers leaves the row layouts to draw
		// themselves.
		expList.setGroupIndicator(null);
		expList.setDivider(null);

		// Initial load; later loads come from the receiver.
		refreshList();
	}

	@Override
	public void onDestroy() {
		// The progress dialog is dismissed before the activity is torn down, so no window is left
		// attached to a finished activity.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// One unregisterReceiver removes the receiver for every filter it was registered with, so
		// the four registrations in onCreate need only this call.
		unregisterReceiver(objHoursScreenListBroadcastReciver);
		objHoursScreenListBroadcastReciver = null;
		// Clears the shared reference so nothing reaches this screen after it is gone.
		SharedVariables.HoursScreenList = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return super.onKeyDown(keyCode, event);

		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Receives the refresh, case-list, case-details and employee-life-cycle actions registered in
	 * onCreate; the first three reload the list and the last closes the screen.
	 */
	public class HoursScreenListBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Null intents and null actions are ignored, since the action strings are compared
			// with equals on the received action.
			if (intent != null) {
				String intent_Action = intent.getAction();
				if (intent_Action != null) {
					if (intent_Action.equals(SharedVariables.globalContext
							.getString(R.string.keyRefreshHouscreenArrayList))) {
						// Reloads the entries after another screen signals that the hours list
						// changed.
						refreshList();
						// Builds a case-detail intent carrying the case only when both the case
						// and the client-details screen exist; the intent is not sent from here.
						if (objcase != null
								&& SharedVariables.ClientDetailsScreenContext != null) {
							Intent intentObj = new Intent(
									SharedVariables.globalContext
											.getString(R.string.Intent_Case_Detal));
							intentObj
									.putExtra(
											SharedVariables.globalContext
													.getString(R.string.Intent_Case_Obj),
											objcase);
						}
					} else if (intent_Action.equals(SharedVariables.globalContext.getString(R.string.BROADCAST_CASE_DETAILS))) { 
						refreshList();
					} else if (intent_Action.equals(SharedVariables.globalContext.getString(R.string.BROADCAST_CASE_LIST))) {
						refreshList();
					} else if (intent_Action.equals(SharedVariables.globalContext
							.getString(R.string.BROADCAST_EMPLOYEE_LIFE_CYCLE_INTENT))) {
						// The employee life-cycle broadcast closes this screen instead of
						// reloading it.
						finish();
					}
				}
			}
		}
	}

	/**
	 * refreshList reloads the hours and notes of the case passed in when the screen opened. The
	 * case's hours are read again from the database by its row id, so entries added or deleted
	 * elsewhere show on the next refresh.
	 */
	public void refreshList() {

		// With no case there is nothing to load, so the else branch only shows the empty text on a
		// white background.
		if (objcase != null) {
			// A refresh can start while an earlier one is still loading; the old indicator is
			// dismissed first so only one is on screen.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			pd = SharedVariables.showActivityIndicator(
					SharedVariables.globalContext
							.getString(R.string.LOADING_DATA_MESSAGE),
					HoursListScreen.this);
			// The list and map are filled on a worker thread and only the view changes are posted
			// back with runOnUiThread, because views may only be touched on the UI thread.
			Runnable runnable = new Runnable() {
				public void run() {

					// Takes the entries straight from the case object handed to this screen; the
					// cast assumes getHoursSpent returns an ArrayList.
					hoursSpent = (ArrayList<clsHoursSpent>) objcase
							.getHoursSpent();
					// Gives every entry a map slot keyed by its id, using an empty list when the
					// entry has no notes, so getChildrenCount and getChildView find a list for
					// each group.
					for (int j = 0; j < hoursSpent.size(); j++) {
						hournotesList = hoursSpent.get(j).getHoursNotesSpentValues();

						if (hournotesList != null) {
							HoursNotesArray.put(hoursSpent.get(j).getId(),
									hournotesList);
						} else {
							hournotesList = new ArrayList<clsHoursNotes>();
							HoursNotesArray.put(hoursSpent.get(j).getId(),
									hournotesList);
						}
					}
					// Runs after the map is filled, so the adapter set below sees complete data.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							// A null or empty entry list shows the empty text on a white
							// background; one or more entries hide it.
							if (hoursSpent != null) {
								if (hoursSpent.size() > 0) {
									noHoursdiplaytext.setVisibility(View.GONE);
								} else {
									noHoursdiplaytext
											.setVisibility(View.VISIBLE);
									HoursScreenRootLayout
											.setBackgroundColor(SharedVariables
													.getColorWrapper(
															SharedVariables.HoursScreenList,
															android.R.color.white));
								}
							} else {
								noHoursdiplaytext.setVisibility(View.VISIBLE);
								HoursScreenRootLayout
										.setBackgroundColor(SharedVariables
												.getColorWrapper(
														SharedVariables.HoursScreenList,
														android.R.color.white));
							}
							// Setting the adapter again makes the list rebuild every group and
							// child from the freshly loaded data.
							expList.setAdapter(objExpAdapter);
						}
					});
				}
			};
			// A plain thread is used per refresh; two quick refreshes can run side by side and
			// write the same fields.
			Thread thread = new Thread(runnable);
			thread.start();
		} else {
			// No case: show the empty text on a white background and start no thread.
			noHoursdiplaytext.setVisibility(View.VISIBLE);
			HoursScreenRootLayout.setBackgroundColor(SharedVariables
					.getColorWrapper(SharedVariables.HoursScreenList,
							android.R.color.white));
		}
	}


	/**
	 * Adapter over the activity's hoursSpent list (groups) and HoursNotesArray map (children); it
	 * reads those fields directly and keeps no copy of its own.
	 */
	class HoursExpAdapter extends BaseExpandableListAdapter {

		private Context myContext;
		ExpandableListView _list;

		/**
		 * The context is used to get the layout inflater, and the list view is kept so each bound
		 * group can be expanded.
		 */
		public HoursExpAdapter(Context myContext, ExpandableListView list) {
			this.myContext = myContext;
			_list = list;
		}

		/**
		 * Binds one note row: the note text and the capitalized name of the employee who added it,
		 * struck through when that employee's account status equals
		 * SharedVariables.isEmployeeDeleted.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {

			CompleteListViewHolderChild child;

			// Inflates a new row only when there is no recycled view, and caches its views in a
			// holder stored as the tag so recycled rows skip the lookups.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) myContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflater.inflate(R.layout.ng_hours_notes_row,
						null);
				child = new CompleteListViewHolderChild(convertView);

				convertView.setTag(child);
			} else {
				child = (CompleteListViewHolderChild) convertView.getTag();
			}

			// Finds the note through the group's entry id and the child position, then looks up
			// its author; an unknown author leaves the name empty.
			clsEmployee objClsEmployee1 = objBlCommonOperations
					.getEmployeeByEmployeeId(HoursNotesArray.get(
							hoursSpent.get(groupPosition).getId())
							.get(childPosition).getHoursNoteAddedByEmployeeID());
			String employeeName = "";
			boolean isEmployeeDeleted = false;
			// The account status is compared with equals, which assumes getEmployeeAccountStatus
			// returns a non-null Integer for any employee found.
			if (objClsEmployee1 != null) {
				employeeName = objClsEmployee1.getEmployeeFirstName() + " "
						+ objClsEmployee1.getEmployeeLastName();
				employeeName = WordUtils.capitalize(employeeName);
				Integer empAccountStatus = objClsEmployee1
						.getEmployeeAccountStatus();
				// Only an exact match with SharedVariables.isEmployeeDeleted marks the author as
				// deleted.
				if (empAccountStatus
						.equals(SharedVariables.isEmployeeDeleted)) {
					isEmployeeDeleted = true;
				}
			}
			child.notesadded.setText(employeeName);
			child.mTVItem.setText(HoursNotesArray
					.get(hoursSpent.get(groupPosition).getId())
					.get(childPosition).getHoursNote());

			// The strike-through flag is set or cleared on every bind, because a recycled row may
			// still carry the flag from an earlier note.
			if (isEmployeeDeleted) {
				child.notesStatus.setVisibility(View.GONE);
				child.notesStatus.setText("("
						+ SharedVariables.globalContext
						.getString(R.string.EMPLOYEE_DELETED_DISPLAY)
						+ ")");
				child.notesadded.setPaintFlags(child.notesadded.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				child.notesStatus.setVisibility(View.GONE);
				child.notesadded.setPaintFlags(child.notesadded.getPaintFlags()
						& (~Paint.STRIKE_THRU_TEXT_FLAG));
			}
			return convertView;
		}

		/**
		 * Caches the four text views of a note row and applies the shared font once per inflated
		 * row.
		 */
		private class CompleteListViewHolderChild {
			private TextView mTVItem;
			private TextView notesadded;
			private TextView notesaddedby;
			private TextView notesStatus;

			public CompleteListViewHolderChild(View convertView) {
				mTVItem = (TextView) convertView
						.findViewById(R.id.lptvHoursNotesDetails);
				mTVItem.setTypeface(SharedVariables.font);
				notesadded = (TextView) convertView
						.findViewById(R.id.lptvHoursNotesaddedBy);
				notesadded.setTypeface(SharedVariables.font, Typeface.BOLD);

				notesaddedby = (TextView) convertView
						.findViewById(R.id.lptvAddedBy);
				notesaddedby.setTypeface(SharedVariables.font, Typeface.BOLD);

				notesStatus = (TextView) convertView
						.findViewById(R.id.lptvhoursnotesstatus);
				notesStatus.setTypeface(SharedVariables.font);
			}
		}

		/**
		 * Child and group objects are not exposed, so getChild and getGroup return null; the views
		 * read the shared fields instead.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		/**
		 * Every child id is 0, which matches hasStableIds returning false.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		/**
		 * Returns how many notes the group's entry has; any lookup failure, such as a missing map
		 * slot or an out-of-range position, is caught and counts as 0 children.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			int item = 0;
			// Example: if entry id 7 sits at group 0 and has 3 notes in the map, the count for
			// group 0 is 3.
			try {
				item = HoursNotesArray
						.get(hoursSpent.get(groupPosition).getId()).size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return item;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		/**
		 * A null entry list gives 0 groups, otherwise one group per entry.
		 */
		@Override
		public int getGroupCount() {
			if (hoursSpent == null) {
				return 0;
			}
			return (hoursSpent.size());
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		/**
		 * Binds one hours entry: the employee, a role image, the formatted start and end times,
		 * the total duration, approval state and the button handlers, then expands the group.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {

			View row = convertView;
			final CompleteListViewHolderGroup viewHolder;
			// Same recycle-and-tag pattern as the child rows, with the group holder.
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) myContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				row = inflater.inflate(R.layout.ng_hours_list_row, null);
				viewHolder = new CompleteListViewHolderGroup(row);

				row.setTag(viewHolder);

			} else {
				viewHolder = (CompleteListViewHolderGroup) row.getTag();
			}

			// imageView1 is shown on every group except the first.
			if (groupPosition > 0) {
				viewHolder.imageView1.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imageView1.setVisibility(View.GONE);
			}

			// Handlers are set anew on each bind because the row may now stand for a different
			// position, and each handler reads the entry through the captured groupPosition.
			viewHolder.delete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// Delete is allowed with ifUserCan(508) or when the entry's employee id equals
					// the logged-in SharedVariables.employeeId.
					if (blPreferencesOperations
							.ifUserCan(508) == true
							|| (hoursSpent.get(groupPosition)
							.getHoursSpentEmployeeID() == SharedVariables.employeeId)) {
						// A click while the dialog is showing is ignored.
						if (dialog != null && dialog.isShowing()) {

						} else {
							// The entry and a fresh operations object are captured as finals so
							// the dialog callback can use them after this method returns.
							final clsHoursSpent objClsHoursSpent = hoursSpent
									.get(groupPosition);
							final BLHoursSpentOperations objblHoursSpentOperations = new BLHoursSpentOperations();
							String hoursNotetoDisplay = getResources()
									.getString(R.string.info_delete);
							dialog = SharedVariables
									.getDialogWithTwoButtonsListner(
											HoursListScreen.this,
											hoursNotetoDisplay,
											SharedVariables.globalContext
													.getString(R.string.dialog_yes),
											SharedVariables.globalContext
													.getString(R.string.button_FILTER_CLIETN_LIST_Cancel),
											new LPDialogTwoButtonsClickInterface() {

												public void cancelButtonClick(
														DialogInterface dialog,
														int which) {
													Log.e("AbstractActivity",
															"dialog contains object cancel button clicked");
													dialog.dismiss();
												}

												public void continueButtonClick(
														DialogInterface dialog,
														int which) {
													Log.e("AbstractActivity",
															"dialog contains object continue button clicked");
													dialog.dismiss();

													// After confirmation the entry is only marked, not
													// removed: it gets the deleted and upload-pending
													// flags and the current time as its update
													// timestamp, then is saved.
													if (objClsHoursSpent != null) {
														boolean ifHoursSpentDeleted = objblHoursSpentOperations
																.checkIfHoursSpentDeleted(objClsHoursSpent
																		.getId());
														// checkIfHoursSpentDeleted by id skips an entry
														// already marked deleted in storage, so a second
														// confirm does not save it again.
														if (!ifHoursSpentDeleted) {
															objClsHoursSpent
																	.setIsHoursSpentDeleted(true);
															objClsHoursSpent
																	.setIsHoursSpentUploadPending(true);
															Date currentUpdateddate = null;
															currentUpdateddate = objBlCommonOperations
																	.convertStringToDate(objBlCommonOperations
																			.date());
															objClsHoursSpent
																	.setHoursSpentUpdatedTimestamp(currentUpdateddate);

															// The false argument is passed through to
															// updateHoursSpentInDB unchanged; the list itself is
															// not reloaded here.
															objblHoursSpentOperations
																	.updateHoursSpentInDB(
																			HoursListScreen.this,
																			objClsHoursSpent,
																			false);
														}
													}
												}
											});
						}
					} else {
						SharedVariables
								.showAlertMessage(
										SharedVariables.globalContext
												.getString(R.string.permission_alert),
										HoursListScreen.this);
					}

				}
			});
			// Edit uses the same rule as delete: ifUserCan(508) or being the entry's own employee.
			viewHolder.edit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// The whole entry is sent as a parcelable under "objclsCaseHour" for the
					// update screen to edit.
					if (blPreferencesOperations
							.ifUserCan(508) == true
							|| (hoursSpent.get(groupPosition)
							.getHoursSpentEmployeeID() == SharedVariables.employeeId)) {
						Intent intent = new Intent(HoursListScreen.this,
								UpdateHourSpentScreen.class);
						Bundle b = new Bundle();
						b.putParcelable("objclsCaseHour", hoursSpent
								.get(groupPosition));
						intent.putExtras(b);

						// Request code 2 tells the edit result apart from the add (3) and add-note
						// (1) launches.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent, 2);
					} else {
						SharedVariables
								.showAlertMessage(
										SharedVariables.globalContext
												.getString(R.string.permission_alert),
										HoursListScreen.this);
					}

				}
			});
			// Adding a note needs ifUserCan(504), the same check as adding hours, and the entry is
			// passed as "clsHoursSpent"; request code 1 marks the result.
			viewHolder.addnotes.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (blPreferencesOperations
							.ifUserCan(504) == true) {
						Intent intent = new Intent(HoursListScreen.this,
								AddHourNoteScreen.class);
						Bundle b = new Bundle();
						b.putParcelable("clsHoursSpent", hoursSpent
								.get(groupPosition));
						intent.putExtras(b);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent, 1);

					} else {
						SharedVariables
								.showAlertMessage(
										SharedVariables.globalContext
												.getString(R.string.permission_alert),
										HoursListScreen.this);
					}
				}
			});

			// Looks up who approved the entry so its name can be shown when the status is 2.
			clsEmployee objClsEmployee = objBlCommonOperations
					.getEmployeeByEmployeeId(hoursSpent.get(groupPosition)
							.getHoursSpentApprovedByEmployeeID());
			boolean isEmployeeDeleted = false;
			if (objClsEmployee != null) {
				name = objClsEmployee.getEmployeeFirstName() + " "
						+ objClsEmployee.getEmployeeLastName();
				name = WordUtils.capitalize(name);
				Integer empAccountStatus = objClsEmployee
						.getEmployeeAccountStatus();
				if (empAccountStatus
						.equals(SharedVariables.isEmployeeDeleted)) {
					isEmployeeDeleted = true;
				}
			}

			// Status 1 shows approve, edit and delete and hides the approver; status 2 hides the
			// three buttons and shows the approver's name; any other value leaves the recycled
			// row's visibility unchanged.
			if (hoursSpent.get(groupPosition).getHoursSpentStatus() == 1) {
				viewHolder.hours_Approve.setVisibility(View.VISIBLE);
				viewHolder.edit.setVisibility(View.VISIBLE);
				viewHolder.delete.setVisibility(View.VISIBLE);
				viewHolder.approvedByTxtView.setVisibility(View.GONE);
				viewHolder.approvedBy.setVisibility(View.GONE);
			} else if (hoursSpent.get(groupPosition).getHoursSpentStatus() == 2) {
				viewHolder.hours_Approve.setVisibility(View.GONE);
				viewHolder.edit.setVisibility(View.GONE);
				viewHolder.delete.setVisibility(View.GONE);
				viewHolder.approvedByTxtView.setVisibility(View.VISIBLE);
				viewHolder.approvedBy.setVisibility(View.VISIBLE);
				viewHolder.approvedByTxtView.setText(name);
				if (isEmployeeDeleted) {
					viewHolder.approvedByTxtViewStatus.setVisibility(View.GONE);
					viewHolder.approvedByTxtViewStatus
							.setText(" ("
									+ SharedVariables.globalContext
									.getString(R.string.EMPLOYEE_DELETED_DISPLAY)
									+ ")");
					viewHolder.approvedByTxtView
							.setPaintFlags(viewHolder.approvedByTxtView
									.getPaintFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					viewHolder.approvedByTxtView
							.setPaintFlags(viewHolder.approvedByTxtView
									.getPaintFlags()
									& (~Paint.STRIKE_THRU_TEXT_FLAG));
				}
			}

			// Approve needs ifUserCan(508) alone; unlike edit and delete, owning the entry is not
			// enough.
			viewHolder.hours_Approve.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (blPreferencesOperations
							.ifUserCan(508) == true) {
						// Same guard as delete: no new dialog while one is showing.
						if (dialog != null && dialog.isShowing()) {

						} else {
							// This dialog is built by hand from the ng_dialog_lp layout with a
							// transparent window background instead of using the shared two-button
							// helper.
							dialog = new Dialog(HoursListScreen.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.getWindow().setBackgroundDrawableResource(
									android.R.color.transparent);
							dialog.setContentView(R.layout.ng_dialog_lp);

							TextView text = (TextView) dialog
									.findViewById(R.id.textViewDialogLP);
							Button yesBtn = (Button) dialog
									.findViewById(R.id.buttonDialogOk);
							Button cancelButton_cancelDialogBtn = (Button) dialog
									.findViewById(R.id.buttonDialogCancel);

							text.setTypeface(SharedVariables.font);
							text.setText(SharedVariables.globalContext
									.getString(R.string.approve_confirmation));
							yesBtn.setText(SharedVariables.globalContext
									.getString(R.string.dialog_yes));
							cancelButton_cancelDialogBtn
									.setText(SharedVariables.globalContext
											.getString(R.string.button_FILTER_CLIETN_LIST_Cancel));

							yesBtn.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();

									// Confirming writes status 2, the current employee as approver
									// and the current time to the entry in memory, then saves it.
									hoursSpent.get(groupPosition)
											.setHoursSpentStatus(
													2);
									hoursSpent
											.get(groupPosition)
											.setHoursSpentApprovedByEmployeeID(
													SharedVariables.employeeId);
									Date currentUpdateddate = null;
									currentUpdateddate = objBlCommonOperations
											.convertStringToDate(objBlCommonOperations
													.date());

									hoursSpent
											.get(groupPosition)
											.setHoursSpentUpdatedTimestamp(
													currentUpdateddate);

									// The save uses the activity's shared operations object rather
									// than a new one.
									objBlHoursSpentOperations
											.updateHoursSpentInDB(HoursListScreen.this,
													hoursSpent
															.get(groupPosition),
													false);

									// The row is switched to the approved layout in place through
									// the captured holder, matching what the status 2 branch shows
									// on the next bind.
									viewHolder.hours_Approve
											.setVisibility(View.GONE);
									viewHolder.edit
											.setVisibility(View.GONE);
									viewHolder.delete
											.setVisibility(View.GONE);
									viewHolder.approvedByTxtView
											.setVisibility(View.VISIBLE);

									viewHolder.approvedBy
											.setVisibility(View.VISIBLE);

									// The approver shown is the logged-in employee; if no employee
									// is found the name is left empty.
									clsEmployee objClsEmployee = objBlCommonOperations
											.getEmployeeByEmployeeId(SharedVariables.employeeId);

									String name = "";
									if (objClsEmployee != null) {
										name = objClsEmployee
												.getEmployeeFirstName()
												+ " "
												+ objClsEmployee
												.getEmployeeLastName();
									}
									viewHolder.approvedByTxtView
											.setText(name);

								}
							});
							cancelButton_cancelDialogBtn
									.setOnClickListener(new OnClickListener() {

										public void onClick(View v) {
											dialog.dismiss();
										}
									});

							dialog.show();
						}
					} else {
						SharedVariables
								.showAlertMessage(
										SharedVariables.globalContext
												.getString(R.string.permission_alert),
										HoursListScreen.this);
					}
				}
			});
			// Name of the employee who logged the entry; stays empty when no employee matches the
			// id.
			String employeeName = "";

			clsEmployee objClsEmployee2 = objBlCommonOperations
					.getEmployeeByEmployeeId(hoursSpent.get(groupPosition)
							.getHoursSpentEmployeeID());

			// Attorneys get the "a" image and every other employee the "s" image.
			boolean isAttorney = objBlCommonOperations
					.isEmployeeAttorney(hoursSpent.get(groupPosition)
							.getHoursSpentEmployeeID());
			if (isAttorney) {
				viewHolder.hoursImageView.setImageResource(R.drawable.a);
			} else {
				viewHolder.hoursImageView.setImageResource(R.drawable.s);
			}
			boolean isEmployeeDeleted2 = false;

			if (objClsEmployee2 != null) {
				employeeName = objClsEmployee2.getEmployeeFirstName() + " "
						+ objClsEmployee2.getEmployeeLastName();

				employeeName = WordUtils.capitalize(employeeName);
				System.out
						.println("objClsEmployee.getEmployeeAccountStatus() : "
								+ objClsEmployee2.getEmployeeAccountStatus());
				Integer empAccountStatus = objClsEmployee2
						.getEmployeeAccountStatus();
				if (empAccountStatus
						.equals(SharedVariables.isEmployeeDeleted)) {
					isEmployeeDeleted2 = true;
				}
			}

			viewHolder.hoursNameTxtView.setText(employeeName);

			// As with the approver, the strike-through is set or cleared every bind, since the
			// recycled row may carry the previous entry's flag.
			if (isEmployeeDeleted2) {
				viewHolder.hoursattorneyStatus.setVisibility(View.GONE);
				viewHolder.hoursattorneyStatus
						.setText("("
								+ SharedVariables.globalContext
								.getString(R.string.EMPLOYEE_DELETED_DISPLAY)
								+ ")");
				viewHolder.hoursNameTxtView
						.setPaintFlags(viewHolder.hoursNameTxtView
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				viewHolder.hoursattorneyStatus.setVisibility(View.GONE);
				viewHolder.hoursNameTxtView
						.setPaintFlags(viewHolder.hoursNameTxtView
								.getPaintFlags()
								& (~Paint.STRIKE_THRU_TEXT_FLAG));
			}

			// times stored in the database format are converted for display
			if (hoursSpent.get(groupPosition).getHoursSpentStartTime()
					.contains("-")) {

				// The converted text is written back into the entry, so on later binds the value
				// no longer contains "-" and is shown as is without converting again.
				hoursSpent
						.get(groupPosition)
						.setHoursSpentStartTime(
								objBlCommonOperations
										.listDateForDisplayInUIWithProperFormat(
												objBlCommonOperations
														.datePickerConvertDateTo12HoursString(objBlCommonOperations
																.dbInsertStringToDate(hoursSpent
																		.get(groupPosition)
																		.getHoursSpentStartTime())),
												false, true));
			}

			viewHolder.from.setText(hoursSpent.get(groupPosition)
					.getHoursSpentStartTime());

			// End time gets the same one-time conversion as the start time.
			if (hoursSpent.get(groupPosition).getHoursSpentEndTime()
					.contains("-")) {

				hoursSpent
						.get(groupPosition)
						.setHoursSpentEndTime(
								objBlCommonOperations
										.listDateForDisplayInUIWithProperFormat(
												objBlCommonOperations
														.datePickerConvertDateTo12HoursString(objBlCommonOperations
																.dbInsertStringToDate(hoursSpent
																		.get(groupPosition)
																		.getHoursSpentEndTime())),
												false, true));
			}

			viewHolder.to.setText(hoursSpent.get(groupPosition)
					.getHoursSpentEndTime());

			// getNoOfHours holds a count of minutes that is split into whole hours and leftover
			// minutes.
			int hours = 0;
			int min = 0;
			// Example: 135 gives 135 / 60 = 2 hours and 135 % 60 = 15 minutes.
			int tempHours = hoursSpent.get(groupPosition).getNoOfHours();
			hours = tempHours / 60;
			min = tempHours % 60;

			// Under an hour only the minutes are shown: 45 gives "45" followed by the hour_mins
			// string.
			if (hours == 0) {
				viewHolder.totalHours
						.setText(min
								+ " "
								+ (min == 1 ? SharedVariables.globalContext
								.getString(R.string.hour_mins)
								: SharedVariables.globalContext
								.getString(R.string.hour_mins)));
			} else {
				// Whole hours drop the minutes part: 60 gives "1" with hour_hour and 120 gives "2"
				// with hours_hour.
				if (min == 0) {
					viewHolder.totalHours
							.setText(hours
									+ " "
									+ (hours == 1 ? SharedVariables.globalContext
									.getString(R.string.hour_hour)
									: SharedVariables.globalContext
									.getString(R.string.hours_hour)));
				} else {

					// Both parts otherwise: 135 gives "2", hours_hour, "15", hours_mins, and 61
					// gives "1", hour_hour, "1", hour_mins.
					viewHolder.totalHours.setText(hours
							+ " "
							+ (hours == 1 ? SharedVariables.globalContext
							.getString(R.string.hour_hour)
							: SharedVariables.globalContext
							.getString(R.string.hours_hour)) + " " + min
							+ " "
							+ (min == 1 ? SharedVariables.globalContext
							.getString(R.string.hour_mins)
							: SharedVariables.globalContext
							.getString(R.string.hours_mins)));
				}
			}
			// Expanding while binding keeps every group open, so notes are always visible and the
			// user cannot leave a group collapsed.
			_list.expandGroup(groupPosition);
			return row;
		}

		/**
		 * Caches the row's buttons, texts and images, and sets their fonts, colours and text
		 * shadows once when the row is inflated.
		 */
		private class CompleteListViewHolderGroup {
			private TextView from, to;
			private Button edit, delete, addnotes;

			private ImageView imageView1, hoursImageView;
			private TextView hoursFromTxtvw, hoursToTxtvw, hoursNameTxtView,
					hoursattorneyStatus;
			private TextView totalHours, approvedBy, approvedByTxtView,
					approvedByTxtViewStatus;
			private TextView totlaTitleTextView;
			private Button hours_Approve;

			/**
			 * Every view looked up here must exist in ng_hours_list_row, or the setTypeface calls
			 * that follow would fail on a null view.
			 */
			CompleteListViewHolderGroup(View row) {

				edit = (Button) row.findViewById(R.id.buttonHoursEdit);
				edit.setTypeface(SharedVariables.font, Typeface.BOLD);
				edit.setTextColor(Color.parseColor("#757575"));
				edit.setShadowLayer(0.5f, 0, 1, Color.WHITE);
				delete = (Button) row.findViewById(R.id.buttonHoursDelete);
				delete.setTypeface(SharedVariables.font, Typeface.BOLD);
				delete.setTextColor(Color.parseColor("#757575"));
				delete.setShadowLayer(0.5f, 0, 1, Color.WHITE);

				addnotes = (Button) row.findViewById(R.id.buttonAddnotes);
				addnotes.setTypeface(SharedVariables.font, Typeface.BOLD);
				addnotes.setTextColor(Color.parseColor("#757575"));
				addnotes.setShadowLayer(0.5f, 0, 1, Color.WHITE);

				from = (TextView) row.findViewById(R.id.lptvFrom);
				from.setTypeface(SharedVariables.font);

				to = (TextView) row.findViewById(R.id.lptvTo);

				hoursFromTxtvw = (TextView) row.findViewById(R.id.textViewFrom);
				hoursFromTxtvw.setTypeface(SharedVariables.font);

				totlaTitleTextView = (TextView) row
						.findViewById(R.id.textViewTotal);
				totlaTitleTextView.setTypeface(SharedVariables.font);

				hoursToTxtvw = (TextView) row.findViewById(R.id.textViewTo);
				hoursToTxtvw.setTypeface(SharedVariables.font);

				to.setTypeface(SharedVariables.font);

				hoursImageView = (ImageView) row.findViewById(R.id.imageView);

				hoursNameTxtView = (TextView) row
						.findViewById(R.id.textViewname);
				hoursNameTxtView.setTypeface(SharedVariables.font,
						Typeface.BOLD);

				hoursattorneyStatus = (TextView) row.findViewById(R.id.text);
				hoursattorneyStatus.setTypeface(SharedVariables.font);

				totalHours = (TextView) row
						.findViewById(R.id.lptvApproverTotaltime);
				totalHours.setTypeface(SharedVariables.font);

				hours_Approve = (Button) row
						.findViewById(R.id.buttonApproveHours);
				hours_Approve.setTypeface(SharedVariables.font, Typeface.BOLD);
				hours_Approve.setTextColor(Color.parseColor("#757575"));
				hours_Approve.setShadowLayer(0.5f, 0, 1, Color.WHITE);

				approvedByTxtViewStatus = (TextView) row
						.findViewById(R.id.textViewApprovedByStatus);
				approvedByTxtViewStatus.setTypeface(SharedVariables.font,
						Typeface.BOLD);

				approvedByTxtView = (TextView) row
						.findViewById(R.id.textViewHoursApprovedBy);
				approvedByTxtView.setTypeface(SharedVariables.font,
						Typeface.BOLD);

				approvedBy = (TextView) row.findViewById(R.id.textViewApprovedBy);
				approvedBy.setTypeface(SharedVariables.font, Typeface.BOLD);

				imageView1 = (ImageView) row.findViewById(R.id.imageView1);

			}
		}

		/**
		 * Ids are not stable, which matches the constant 0 from getGroupId and getChildId.
		 */
		@Override
		public boolean hasStableIds() {

			return false;
		}

		/**
		 * Every note row is selectable.
		 */
		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
	}
}
