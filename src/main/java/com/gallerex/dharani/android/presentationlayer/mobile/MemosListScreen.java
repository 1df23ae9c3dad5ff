/*
 * Lists the memos of the case passed as the "clsCaseObj" parcelable, with each memo's author name,
 * author status, date and edit or delete actions. refreshScreen rebuilds the data off the UI
 * thread: a background thread reads the case's memos and looks up each author, then posts to the
 * UI thread to swap caseMemos and empNames together, toggle the empty-state text and either
 * install a new adapter or notify the existing one. Adding and editing open other screens for a
 * result, and either result triggers a refresh. Three broadcast actions either refresh the list or
 * close the screen. Deleting only marks the memo deleted and pending upload, saves it and
 * refreshes.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateMemoScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddMemoScreen;
import com.gallerex.dharani.android.presentationlayer.DocketViewScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateMemoScreen;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

/**
 * This screen will display the memos related to particular assigned case.
 */
public class MemosListScreen extends AbstractActivity
{
	private ListView memosListView;
	private MemosListAdapter adapter;
	/**
	 * Read from the intent in onCreate; when it is null, refreshScreen's thread does no work and
	 * the list data stays null.
	 */
	private clsCase objCase;
	private List<clsMemo> caseMemos;
	/**
	 * Holds one two-element entry per memo in caseMemos, in the same order: the display name, then
	 * a bracketed status or an empty string; getView reads both lists at the same position.
	 */
	private List<String[]> empNames;
	private TextView noMemosTextView;
	private BLPreferencesOperations blPreferencesOperations;
	private ProgressDialog progressDialog;
	private BLCommonOperations commonOperations;
	private MemosScreenBroadCastReceiver receiver;
	/**
	 * Kept so that a second tap on delete while the confirmation is showing does not open another
	 * one.
	 */
	private Dialog dialog;

	/**
	 * With refreshAdapter true, a fresh adapter is installed (first load); with false, the
	 * existing one is only notified, which is enough because the adapter reads caseMemos and
	 * empNames from the activity.
	 */
	private void refreshScreen(final boolean refreshAdapter)
	{
		// An indicator still showing from an earlier refresh is closed before the field is
		// replaced, so it is not left on screen.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext.getString(R.string.common_please_wait_alert_message),
				MemosListScreen.this);
		// A local copy is taken because onDestroy sets commonOperations to null, while this thread
		// may still be running.
		final BLCommonOperations operations = commonOperations;
		new Thread()
		{
			@Override
			public void run()
			{
				if (objCase != null)
				{
					// The memos and names are built as locals and only assigned to the fields on
					// the UI thread, so the adapter never sees one list updated without the other.
					final List<clsMemo> memos = objCase.getCaseMemos();
					final List<String[]> names = new ArrayList<String[]>();
					if (memos != null && memos.size() > 0)
					{
						for (clsMemo memo : memos)
						{
							clsEmployee objAddedEmployee = operations
									.getEmployeeByEmployeeId(memo.getMemoCreatedByEmployeeID());
							// For example, an author john smith whose status equals
							// isEmployeeBlocked gives {"John Smith", "(" + blocked text + ")"}; an
							// author not found gives {"", ""}, so every memo still has an entry at
							// its index.
							String[] strings = new String[2];
							if (objAddedEmployee != null)
							{
								String empName = WordUtils.capitalize(objAddedEmployee
										.getEmployeeFirstName()
										+ " "
										+ objAddedEmployee.getEmployeeLastName());
								strings[0] = empName;
								if (objAddedEmployee.getEmployeeAccountStatus().equals(
										SharedVariables.isEmployeeBlocked))
									strings[1] = "("
											+ SharedVariables.globalContext
													.getString(R.string.base_employee_blocked)
											+ ")";
								else if (objAddedEmployee.getEmployeeAccountStatus().equals(
										SharedVariables.isEmployeeDeleted))
									strings[1] = "("
											+ SharedVariables.globalContext
													.getString(R.string.base_employee_deleted)
											+ ")";
								else
									strings[1] = "";
							}
							else
							{
								strings[0] = "";
								strings[1] = "";
							}
							names.add(strings);
						}
					}
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							caseMemos = memos;
							empNames = names;
							if (caseMemos != null && caseMemos.size() > 0)
							{
								noMemosTextView.setVisibility(View.GONE);
								memosListView.setVisibility(View.VISIBLE);
							}
							else
							{
								noMemosTextView.setVisibility(View.VISIBLE);
								memosListView.setVisibility(View.GONE);
							}
							if (refreshAdapter)
							{
								adapter = new MemosListAdapter();
								memosListView.setAdapter(adapter);
							}
							else
							{
								if (adapter != null)
									adapter.notifyDataSetChanged();
							}
							if (progressDialog != null && progressDialog.isShowing())
								progressDialog.dismiss();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * One receiver handles three actions; it is registered after the first refresh starts in
	 * onCreate and unregistered in onDestroy.
	 */
	private void registerReceivers()
	{
		receiver = new MemosScreenBroadCastReceiver();
		registerReceiver(receiver, new IntentFilter(
				SharedVariables.globalContext.getString(R.string.common_memo_updated_broadcast)));
		registerReceiver(
				receiver,
				new IntentFilter(SharedVariables.globalContext
						.getString(R.string.MemosScreenReceiver)));
		registerReceiver(
				receiver,
				new IntentFilter(SharedVariables.globalContext
						.getString(R.string.common_case_details_broadcast_identifier)));
	}

	public void memoAddBtnClick(View view)
	{
		// The same ifUserCan(504) check guards adding, editing and deleting; when it fails, only a
		// permission alert is shown.
		if (blPreferencesOperations.ifUserCan(504))
		{
			try
			{
				// Request code 0 marks the add screen; onActivityResult refreshes the list when it
				// returns.
				Intent intent = new Intent(MemosListScreen.this, AddMemoScreen.class);
				intent.putExtra("CaseObjForAddMemo", objCase);
				intent.putExtra("memoCaseID", objCase.getCaseID());
				intent.putExtra("memoCaseSLNO", objCase.getId()); // Id or SLNO.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clears all
																	// activities
																	// on top of
																	// activity
																	// which we
																	// are going
																	// to call.
				startActivityForResult(intent, 0);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
			SharedVariables.showAlertMessage(
					SharedVariables.globalContext.getString(R.string.permission_alert_message), this);
	}

	public void memoCloseBtnClick(View view)
	{
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 (edit) and 0 (add) both refresh while keeping the adapter; the result code is
		// not checked, so a cancelled screen still refreshes.
		if (requestCode == 1)
			refreshScreen(false);
		else if (requestCode == 0)
			refreshScreen(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The theme is changed only on non-tablets, and before super.onCreate and setContentView,
		// so it applies to the views built below.
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false))
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar); // Removing
																			// Action
																			// Bar.....
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_memos_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			objCase = (clsCase) bundle.getParcelable("clsCaseObj");
		blPreferencesOperations = new BLPreferencesOperations(this);
		// Published while this screen exists and cleared in onDestroy.
		SharedVariables.MemosScreenContext = this;
		commonOperations = new BLCommonOperations();
		memosListView = (ListView) findViewById(R.id.memoslistscreen_memosLV);
		TextView tempTV = (TextView) findViewById(R.id.customactionbar_titletv);
		noMemosTextView = (TextView) findViewById(R.id.memoslistscreen_no_memos_textview);
		tempTV.setTypeface(SharedVariables.font, Typeface.BOLD);
		noMemosTextView.setTypeface(SharedVariables.font);
		// The first load passes true so that an adapter gets created.
		refreshScreen(true);
		registerReceivers();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(receiver);
		SharedVariables.MemosScreenContext = null;
		// A refresh thread already running uses its own captured reference, so clearing this field
		// does not reach it.
		commonOperations = null;
	}

	/* VIEW HOLDER */

	private class ViewHolder
	{
		/**
		 * Caches a row's views on the row's tag, so recycled rows skip the lookups and styling.
		 */
		TextView memoText, memoAddedAttorneyStatus, memoAddedEmp, memoAddedDate;
		Button editButton;
		Button deleteButton;
		Button casePdfUrlLinkButton;
		LinearLayout memoButtonsLayout;
	}

	/* ADAPTER */

	class MemosListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// A null list, as before the first refresh finishes, shows zero rows; getItem expects
			// a position below this count.
			return caseMemos == null ? 0 : caseMemos.size();
		}

		@Override
		public clsMemo getItem(int position)
		{
			return caseMemos.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// New rows are inflated and styled once; recycled rows reuse their holder, so
			// everything below that depends on the memo must be set on every call.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.content_row_memo, null);
				holder.deleteButton = (Button) convertView
						.findViewById(R.id.memoslistscreen_content_row_memo_delete_button);
				holder.deleteButton.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.editButton = (Button) convertView
						.findViewById(R.id.memoslistscreen_content_row_memo_edit_button);
				holder.editButton.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.memoAddedAttorneyStatus = (TextView) convertView
						.findViewById(R.id.memoslistscreen_content_row_memo_added_attorney_stat_txtview);
				holder.memoAddedAttorneyStatus.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.memoAddedDate = (TextView) convertView
						.findViewById(R.id.memoslistscreen_content_row_memo_added_date_txtview);
				holder.memoAddedDate.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.memoAddedEmp = (TextView) convertView
						.findViewById(R.id.memoslistscreen_content_row_memo_added_emp_txtview);
				holder.memoAddedEmp.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.memoText = (TextView) convertView
						.findViewById(R.id.memoslistscreen_content_row_memo_text_txtview);
				holder.memoText.setTypeface(SharedVariables.font);
				holder.casePdfUrlLinkButton = (Button) convertView
						.findViewById(R.id.memoslistscreen_content_row_memo_docket_url_button);
				holder.casePdfUrlLinkButton.setTypeface(SharedVariables.font, Typeface.BOLD);
				holder.memoButtonsLayout = (LinearLayout) convertView
						.findViewById(R.id.memoslistscreen_content_row_memo_buttons_linearlayout);
				holder.deleteButton.setTextColor(Color.parseColor("#757575"));
				holder.deleteButton.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);
				holder.editButton.setTextColor(Color.parseColor("#757575"));
				holder.editButton.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder) convertView.getTag();

			final clsMemo memo = getItem(position);
			// Listeners are attached again on each bind, so a recycled row acts on the memo now at
			// its position.
			holder.deleteButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (blPreferencesOperations.ifUserCan(504))
					{
						// A confirmation is built only when none is showing, so repeated taps do
						// not stack dialogs.
						if (dialog == null || !dialog.isShowing())
						{
							final BLAddOrUpdateMemoScreenOperations blAddOrUpdateMemoOperations = new BLAddOrUpdateMemoScreenOperations();
							dialog = SharedVariables.getDialogWithTwoButtonsListner(
									MemosListScreen.this,
									getResources().getString(R.string.common_delete_memo_confimation_dialog_title),
									SharedVariables.globalContext.getString(R.string.base_Yes),
									SharedVariables.globalContext.getString(R.string.base_no),
									new LPDialogTwoButtonsClickInterface()
									{
										@Override
										public void cancelButtonClick(DialogInterface dialog, int which)
										{
											Log.e("AbstractActivity", "dialog contains object cancel button clicked");
											dialog.dismiss();
										}

										@Override
										public void continueButtonClick(DialogInterface dialog, int which)
										{
											Log.e("AbstractActivity", "dialog contains object continue button clicked");
											dialog.dismiss();
											if (memo != null)
											{
												// mark the memo as deleted and pending upload.
												if (!blAddOrUpdateMemoOperations.checkIfMemoDeleted(memo.getId()))
												{
													// The memo is changed in place, with its update time
													// set from the current date string converted back to
													// a Date, then saved; checkIfMemoDeleted keeps an
													// already-deleted memo from being marked twice.
													memo.setIsMemoDeleted(true);
													memo.setIsMemoUploadPending(true);
													Date date = commonOperations.convertStringToDate(commonOperations.date());
													memo.setMemoUpdatedTimestamp(date);
													blAddOrUpdateMemoOperations.updateMemoToDB(MemosListScreen.this,memo, false);
													// Only the lists are reloaded; the adapter is kept
													// and notified.
													refreshScreen(false);
												}
											}
										}
									});
						}
					}
					else
						SharedVariables
								.showAlertMessage(
										SharedVariables.globalContext.getString(R.string.permission_alert_message),
										MemosListScreen.this);
				}
			});
			holder.editButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						if (blPreferencesOperations.ifUserCan(504))
						{
							Intent intent = new Intent(MemosListScreen.this, UpdateMemoScreen.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("clsMemo", memo);
							intent.putExtras(bundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Request code 1 marks the edit screen for onActivityResult.
							startActivityForResult(intent, 1);
						}
						else
							SharedVariables
									.showAlertMessage(
											SharedVariables.globalContext.getString(R.string.permission_alert_message),
											MemosListScreen.this);
					}
					catch (Exception e)
					{
						// Any exception while checking permission or launching the edit screen
						// closes this list.
						finish();
					}
				}
			});
			String empName = empNames.get(position)[0];
			String attorneyStatus = empNames.get(position)[1];
			String memoString = memo.getMemoText();
			final Date memoAddedDate = memo.getMemoAddedTimestamp();
			// A linked memo is split into parts: the text before "<a href" is shown, the link runs
			// from after the first "=" to one character before "target", and the label runs from
			// "Click" up to "</a>". For example, "Note <a href=DOC target=_blank>Click here</a>"
			// gives the text "Note ", the link "DOC" and the label "Click here"; the text before
			// the link must not contain "=".
			if (memoString.contains("<a href")) // memo carries a docket view link
			{
				String textString = memoString.substring(0, memoString.indexOf("<a href"));
				holder.memoText.setText(textString);
				holder.casePdfUrlLinkButton.setVisibility(View.VISIBLE);
				// Linked memos hide the edit and delete buttons, so they cannot be changed from
				// this list.
				holder.memoButtonsLayout.setVisibility(View.GONE);
				final String linkString = memoString.substring(memoString.indexOf("=") + 1,
						memoString.indexOf("target") - 1);
				String clickButtonText = memoString.substring(memoString.indexOf("Click"),
						memoString.indexOf("</a>"));
				holder.casePdfUrlLinkButton.setText(clickButtonText);
				holder.casePdfUrlLinkButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intent = new Intent(MemosListScreen.this, DocketViewScreen.class);
						Bundle bundle = new Bundle();
						bundle.putString("DisplayUrl", linkString);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
			else
			{
				holder.casePdfUrlLinkButton.setVisibility(View.GONE);
				holder.memoButtonsLayout.setVisibility(View.VISIBLE);
				holder.memoText.setText(memoString);
			}

			// The added time is turned into a string, shifted to the local time zone and then
			// formatted for display.
			String formattedDate = commonOperations
					.DateForDisplayInUIWithProperFormat(
							commonOperations.convertTimeToLocalTimeZone(commonOperations
									.convertDateToString(memoAddedDate)), false, true, false);
			holder.memoAddedDate.setText(formattedDate);
			// The status is non-empty only for blocked or deleted authors, as set in
			// refreshScreen.
			if (attorneyStatus.length() > 0)
			{
				holder.memoAddedAttorneyStatus.setVisibility(View.VISIBLE);
				holder.memoAddedAttorneyStatus.setText("" + attorneyStatus);
			}
			else
				holder.memoAddedAttorneyStatus.setVisibility(View.GONE);

			holder.memoAddedEmp.setText(empName);
			return convertView;
		}
	}

	/* MEMO BROADCAST RECEIVER */

	public class MemosScreenBroadCastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent == null)
				return;
			String actionIntent = intent.getAction();
			if (actionIntent != null)
			{
				// The memo-updated and MemosScreenReceiver actions both refresh in place; the
				// case-details action closes the list.
				if (actionIntent.equals(SharedVariables.globalContext
						.getString(R.string.common_memo_updated_broadcast)))
				{
					refreshScreen(false);
				}
				else if (actionIntent.equals(SharedVariables.globalContext
						.getString(R.string.MemosScreenReceiver)))
				{
					refreshScreen(false);
				}
				else if (actionIntent.equals(SharedVariables.globalContext
						.getString(R.string.common_case_details_broadcast_identifier)))
				{
					finish();
				}
			}
		}
	}
}
