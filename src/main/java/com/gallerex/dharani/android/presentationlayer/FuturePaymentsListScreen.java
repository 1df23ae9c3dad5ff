/*
 * Shows the future payments of the case passed in through the intent and lets the user switch
 * between all, pending, overdue and completed tabs, and edit, delete or take any entry that is not
 * completed. onCreate looks up the views first. getDataFromDB then splits the case's payment list
 * by status on a worker thread and hands the four lists to the UI thread. The adapter always reads
 * futurePaymentsListItems, which each tab handler points at one of the four lists before setting
 * the adapter again. A broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * reloads the lists on the refresh event and closes the screen on the exit event.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFuturePaymentsOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class FuturePaymentsListScreen extends AbstractActivity {

	/**
	 * Shown in place of the list whenever the loaded list is null or empty.
	 */
	private TextView nofuturePaymentsdiplaytext;
	private BLCommonOperations objBlCommonOperations;
	private clsCase objCase;
	/**
	 * Loading indicator; both the loader and onDestroy dismiss it before replacing it or leaving.
	 */
	ProgressDialog pd;
	private FuturePaymentsBroadCastReceiver objFuturePaymentsBroadCastReceiver;
	private BLPreferencesOperations blPreferencesOperations;
	private Button allListButton;
	private Button pendingListButton;
	private Button overdueButton;
	private Button completedButton;
	/**
	 * The list the adapter reads. It points at one of the four lists below, so a tab switch swaps
	 * a reference and copies nothing.
	 */
	private List<clsFuturePayments> futurePaymentsListItems;
	private List<clsFuturePayments> totalFuturePaymentsListItems;
	private List<clsFuturePayments> pendingFuturePayments;
	private List<clsFuturePayments> overDueFuturePayments;
	private List<clsFuturePayments> completedFuturePayments;
	/**
	 * Kept in a field so a second delete confirmation cannot open while one is showing.
	 */
	private Dialog dialog = null;
	private BLFuturePaymentsOperations objBlFuturePaymentsOperations;
	private ListView futurepaymentsList;
	private FuturePaymentsListAdapter objFuturePaymentsListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			// On phones the theme is set before super.onCreate so it applies to the views created
			// later, and the screen is locked to portrait.
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// On tablets, a touch outside the window does not finish the activity.
			this.setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		objBlCommonOperations = new BLCommonOperations();
		// The shared two-decimal formatter is built only once and truncates instead of rounding:
		// 12.349 formats as "12.34", and 7 as "7.00".
		if (SharedVariables.twoDFormat == null) {
			SharedVariables.twoDFormat = new DecimalFormat("0.00");
			SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
		}
		blPreferencesOperations = new BLPreferencesOperations(this);
		setContentView(R.layout.futurepaymentslistscreen);
		// Publishes this activity through a static field, which onDestroy clears again.
		SharedVariables.FuturePaymentsListActivity = this;
		objBlFuturePaymentsOperations = new BLFuturePaymentsOperations();
		futurePaymentsListItems = new ArrayList<clsFuturePayments>();
		totalFuturePaymentsListItems = new ArrayList<clsFuturePayments>();
		pendingFuturePayments = new ArrayList<clsFuturePayments>();
		overDueFuturePayments = new ArrayList<clsFuturePayments>();
		completedFuturePayments = new ArrayList<clsFuturePayments>();
		// objCase must arrive under "clsCase", because the loader thread reads its future
		// payments.
		Bundle incomingData = getIntent().getExtras();
		if (incomingData != null) {
			objCase = incomingData.getParcelable("clsCase");
		}
		// getAllIds must run before getDataFromDB, because the loader's UI callback uses the list
		// view and the empty-state text that it looks up.
		getAllIds();
		getDataFromDB();
		registerReciever();
	}

	/**
	 * One receiver instance is registered under two filters. The single unregisterReceiver call in
	 * onDestroy removes both registrations.
	 */
	private void registerReciever() {
		objFuturePaymentsBroadCastReceiver = new FuturePaymentsBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.broadCastEvent));
		this.registerReceiver(objFuturePaymentsBroadCastReceiver, intentFilter);
		IntentFilter objIntentFilter = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.appExitAction));
		this.registerReceiver(objFuturePaymentsBroadCastReceiver,
				objIntentFilter);
	}

	private void getAllIds() {
		TextView futurePaymentsListStaticText = (TextView) findViewById(R.id.futurePaymentsListStaticText);
		nofuturePaymentsdiplaytext = (TextView) findViewById(R.id.nofuturePaymentsdiplaytext);
		nofuturePaymentsdiplaytext.setTypeface(SharedVariables.font);
		futurePaymentsListStaticText.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		futurepaymentsList = (ListView) findViewById(R.id.futurepaymentsList);
		// The adapter is attached while futurePaymentsListItems is still the empty list from
		// onCreate, so the first layout shows no rows.
		objFuturePaymentsListAdapter = new FuturePaymentsListAdapter();
		futurepaymentsList.setAdapter(objFuturePaymentsListAdapter);
		allListButton = (Button) findViewById(R.id.allListButton);
		allListButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		pendingListButton = (Button) findViewById(R.id.pendingListButton);
		pendingListButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		overdueButton = (Button) findViewById(R.id.overdueButton);
		overdueButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		completedButton = (Button) findViewById(R.id.completedButton);
		completedButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		allListButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				allClicked();
			}
		});
		pendingListButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pendingClicked();
			}
		});
		overdueButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				overDueClicked();
			}
		});
		completedButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				completedClicked();
			}
		});
	}

	/**
	 * Each tab handler highlights its own button with the green drawable, resets the other three
	 * to light grey, and then repoints the adapter's list.
	 */
	private void allClicked() {
		pendingListButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		 allListButton.setBackgroundResource(R.drawable.greenpreference_item);
		overdueButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		completedButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		futurePaymentsListItems = totalFuturePaymentsListItems;
		// Setting the same adapter again makes the ListView drop its rows and ask the adapter for
		// count and views from the newly assigned list.
		futurepaymentsList.setAdapter(objFuturePaymentsListAdapter);
	}

	private void pendingClicked() {
		pendingListButton.setBackgroundResource(R.drawable.greenpreference_item);
		allListButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		overdueButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		completedButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		futurePaymentsListItems = pendingFuturePayments;
		futurepaymentsList.setAdapter(objFuturePaymentsListAdapter);
	}

	private void overDueClicked() {
		pendingListButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		allListButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		completedButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		overdueButton.setBackgroundResource(R.drawable.greenpreference_item);
		futurePaymentsListItems = overDueFuturePayments;
		futurepaymentsList.setAdapter(objFuturePaymentsListAdapter);
	}

	/**
	 * Completed entries have all three action buttons hidden in getView, so this tab shows rows
	 * without actions.
	 */
	private void completedClicked() {
		pendingListButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		completedButton.setBackgroundResource(R.drawable.greenpreference_item);
		allListButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		overdueButton.setBackgroundColor(Color.parseColor("#EDEDED"));
		futurePaymentsListItems = completedFuturePayments;
		futurepaymentsList.setAdapter(objFuturePaymentsListAdapter);
	}

	/**
	 * Positions index whichever list futurePaymentsListItems holds at the moment, so count and
	 * items always follow the selected tab.
	 */
	public class FuturePaymentsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return futurePaymentsListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return futurePaymentsListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, because entries carry no stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated and their child views styled only when there is no recycled row; a
			// recycled row brings its holder back through the tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.futurepaymentlistentry, parent, false);
				holder = new ViewHolder();
				holder.futurepaymentdeleteimage = (Button) convertView
						.findViewById(R.id.futurepaymentdeleteimage);
				holder.futurepaymentdeleteimage.setTypeface(
						SharedVariables.font, Typeface.BOLD);
				holder.futurepaymentdeleteimage.setTextColor(Color
						.parseColor("#757575"));
				holder.futurepaymentdeleteimage.setShadowLayer(0.5f, 0.0f,
						1.0f, Color.WHITE);
				holder.futurepaymenteditimage = (Button) convertView
						.findViewById(R.id.futurepaymenteditimage);
				holder.futurepaymenteditimage.setTypeface(SharedVariables.font,
						Typeface.BOLD);
				holder.futurepaymenteditimage.setTextColor(Color
						.parseColor("#757575"));
				holder.futurepaymenteditimage.setShadowLayer(0.5f, 0.0f, 1.0f,
						Color.WHITE);
				holder.statusTextView = (TextView) convertView
						.findViewById(R.id.statusTextView);
				holder.statusTextView.setTypeface(SharedVariables.font,
						Typeface.BOLD);
				holder.futurePaymentNote = (TextView) convertView
						.findViewById(R.id.futurePaymentNote);
				holder.futurePaymentNote.setTypeface(SharedVariables.font);
				holder.scheduledAmount = (TextView) convertView
						.findViewById(R.id.scheduledAmount);
				holder.scheduledAmount.setTypeface(SharedVariables.font);
				holder.scheduledDate = (TextView) convertView
						.findViewById(R.id.scheduledDate);
				holder.scheduledDate.setTypeface(SharedVariables.font);
				holder.takefuturepaymenteditimage = (Button) convertView
						.findViewById(R.id.takefuturepaymenteditimage);
				holder.takefuturepaymenteditimage.setTypeface(
						SharedVariables.font, Typeface.BOLD);
				holder.takefuturepaymenteditimage.setTextColor(Color
						.parseColor("#757575"));
				holder.takefuturepaymenteditimage.setShadowLayer(0.5f, 0.0f,
						1.0f, Color.WHITE);
				holder.employeeName = (TextView) convertView
						.findViewById(R.id.employeeName);
				holder.employeeName.setTypeface(SharedVariables.font,
						Typeface.BOLD);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This local instance serves the employee lookup and the date conversions below, while
			// the scheduled-date call uses the activity's field explicitly.
			BLCommonOperations objBlCommonOperations = new BLCommonOperations();
			clsEmployee objClsemployee = objBlCommonOperations
					.getEmployeeByEmployeeId(futurePaymentsListItems.get(
							position).getFuturePaymentCreatedEmployeeID());
			// Stays empty when no employee matches the creator id. Otherwise the full name is
			// word-capitalised, so "ab" and "cd" show as "Ab Cd".
			String employeeName = "";
			if (objClsemployee != null) {
				employeeName = WordUtils.capitalize(objClsemployee
						.getEmployeeFirstName()
						+ " "
						+ objClsemployee.getEmployeeLastName());
			}
			holder.employeeName.setText(employeeName);
			// 203 = completed: no further actions on the entry
			if (futurePaymentsListItems.get(position)
					.getFuturePaymentStatus().intValue() == 203) {
				holder.statusTextView.setVisibility(View.VISIBLE);
				holder.takefuturepaymenteditimage.setVisibility(View.GONE);
				holder.futurepaymenteditimage.setVisibility(View.GONE);
				holder.futurepaymentdeleteimage.setVisibility(View.GONE);
			} else {
				// Visibility is set in both branches because a recycled row may come from a
				// completed entry whose buttons were hidden.
				holder.statusTextView.setVisibility(View.GONE);
				holder.takefuturepaymenteditimage.setVisibility(View.VISIBLE);
				holder.futurepaymenteditimage.setVisibility(View.VISIBLE);
				holder.futurepaymentdeleteimage.setVisibility(View.VISIBLE);
			}
			// If formatting the scheduled date throws, this stays empty and the amount text ends
			// just after the word "to".
			String paymentScheduledLocalDateString = "";
			try {
				paymentScheduledLocalDateString = FuturePaymentsListScreen.this.objBlCommonOperations
						.showDobInUpdateCasePerson(futurePaymentsListItems.get(
								position).getFuturePaymentScheduledDate());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The added timestamp goes to a string, then to local time, then to display format,
			// and the variable is reused for the final text. So the date view shows when the entry
			// was added.
			String dateInGmtString = objBlCommonOperations.convertDateToString(futurePaymentsListItems.get(position).getFuturePayementAddedTimestamp());
			String localDateString = objBlCommonOperations.convertTimeToLocalTimeZone(dateInGmtString);
			dateInGmtString = objBlCommonOperations.DateForDisplayInUIWithProperFormat(localDateString,false,true, false);
			holder.scheduledDate.setText(dateInGmtString);
			// Built as rupee symbol, truncated amount, the "to" string, and the formatted
			// scheduled date; an amount of 1500.5 shows as 1500.50 between the symbol and "to".
			holder.scheduledAmount.setText(SharedVariables.globalContext
					.getString(R.string.rupeesSymbol)
					+ SharedVariables.twoDFormat
							.format(futurePaymentsListItems.get(position)
									.getFuturePaymentAmount())
					+ " "
					+ SharedVariables.globalContext
							.getString(R.string.to)
					+ " " + paymentScheduledLocalDateString);
			// Null, empty or whitespace-only notes hide the note view; any other note is shown
			// trimmed.
			if (StringUtils.isNotBlank(futurePaymentsListItems.get(position)
					.getFuturePaymentNote())) {
				holder.futurePaymentNote.setVisibility(View.VISIBLE);
				holder.futurePaymentNote.setText(futurePaymentsListItems.get(
						position).getFuturePaymentNote().trim());
			} else {
				holder.futurePaymentNote.setVisibility(View.GONE);
			}
			// Listeners are replaced on every bind, so a recycled row's buttons act on the entry
			// at the current position and not on the one it showed before.
			holder.futurepaymenteditimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The same ifUserCan(503) check guards edit, delete, take and add; a failed
					// check shows the permission alert and opens nothing.
					if (blPreferencesOperations
							.ifUserCan(503)) {
						Intent updatePaymentsScreen = new Intent(
								FuturePaymentsListScreen.this,
								AddUpdateFuturePaymentScreen.class);
						updatePaymentsScreen.putExtra("objClsFuturePayments",
								futurePaymentsListItems.get(position));
						updatePaymentsScreen
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(updatePaymentsScreen);
					} else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.permissionNotAllowed),
								FuturePaymentsListScreen.this);
					}
				}
			});
			holder.futurepaymentdeleteimage
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (blPreferencesOperations
									.ifUserCan(503)) {
								// A tap while the confirmation is showing is ignored, so repeated
								// taps cannot stack dialogs.
								if (dialog == null || !dialog.isShowing()) {
									// The entry is captured now, so confirm acts on it even if the
									// tab list is swapped while the dialog is open.
									final clsFuturePayments objClsFuturePayments = futurePaymentsListItems.get(position);
									dialog = new Dialog(
											FuturePaymentsListScreen.this);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.getWindow()
											.setBackgroundDrawableResource(
													android.R.color.transparent);
									dialog.setContentView(R.layout.confirmationscreen);
									TextView otherGuestsdisplayText = (TextView) dialog
											.findViewById(R.id.otherGuestsdisplayText);
									Button confirm = (Button) dialog
											.findViewById(R.id.confirm);
									Button cancel = (Button) dialog
											.findViewById(R.id.cancel);
									otherGuestsdisplayText
											.setTypeface(SharedVariables.font);
									otherGuestsdisplayText
											.setText(SharedVariables.globalContext
													.getString(R.string.areYourSureYouWantToDelete));
									confirm.setText(SharedVariables.globalContext
											.getString(R.string.confirm));
									cancel.setText(SharedVariables.globalContext
											.getString(R.string.cancel));
									confirm.setTypeface(SharedVariables.font);
									cancel.setTypeface(SharedVariables.font);
									confirm.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// Delete is a soft delete: the entry is flagged and
											// sent through the edit call, and only if it is not
											// already marked deleted.
											if(!objBlFuturePaymentsOperations.checkIfFuturePaymentDeleted(objClsFuturePayments)){
												objClsFuturePayments.setIsFuturePaymentDeleted(true);
												objBlFuturePaymentsOperations.editFuturePaymentInServer(objClsFuturePayments, FuturePaymentsListScreen.this, false);
											}
										}

										
									});
									cancel.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
									dialog.show();
								}
							} else {
								SharedVariables.showAlertMessage(
										SharedVariables.globalContext
												.getString(R.string.permissionNotAllowed),
										FuturePaymentsListScreen.this);
							}
						}
					});
			// Taking a payment opens the payment screen with both the case and this entry, unlike
			// edit, which passes only the entry.
			holder.takefuturepaymenteditimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (blPreferencesOperations
							.ifUserCan(503)) {
						Intent updateFuturePaymentsScreen = new Intent(
								FuturePaymentsListScreen.this,
								AddPaymentScreen.class);
						updateFuturePaymentsScreen.putExtra("clsCase",
								objCase);
						updateFuturePaymentsScreen.putExtra(
								"objClsFuturePayments",
								futurePaymentsListItems.get(position));
						updateFuturePaymentsScreen
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(updateFuturePaymentsScreen);
					} else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.permissionNotAllowed),
								FuturePaymentsListScreen.this);
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches a row's child views so rebinding a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		Button takefuturepaymenteditimage;
		TextView scheduledDate;
		TextView scheduledAmount;
		TextView futurePaymentNote;
		TextView employeeName;
		TextView statusTextView;
		Button futurepaymenteditimage;
		Button futurepaymentdeleteimage;
	}

	@Override
	public void onDestroy() {
		// The loading indicator is dismissed before the activity goes away, so its window is not
		// left attached to a destroyed activity.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
		// One call removes both filters registered in registerReciever.
		this.unregisterReceiver(objFuturePaymentsBroadCastReceiver);
		objFuturePaymentsBroadCastReceiver = null;
		// Clears the static reference set in onCreate, so the shared variables do not keep the
		// destroyed activity.
		SharedVariables.FuturePaymentsListActivity = null;
	}

	private void getDataFromDB() {
		// A previous indicator is dismissed first, so reloads triggered by broadcasts do not stack
		// indicators.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		pd = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext.getString(R.string.pleasewait),
				FuturePaymentsListScreen.this);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// The "all" list is the case's own list, not a copy. The three buckets are rebuilt
				// as new lists on every load, so a reload does not duplicate entries.
				final List<clsFuturePayments> loadedTotal = objCase
						.getCaseFuturePayments();
				// Entries are split off the UI thread into local lists; the fields are assigned
				// only in the UI callback, so the adapter never reads a list that is still being
				// filled.
				final List<clsFuturePayments> loadedPending = new ArrayList<clsFuturePayments>();
				final List<clsFuturePayments> loadedOverDue = new ArrayList<clsFuturePayments>();
				final List<clsFuturePayments> loadedCompleted = new ArrayList<clsFuturePayments>();
				// Split by status: 201 pending, 202 overdue, 203 completed
				if (loadedTotal != null
						&& loadedTotal.size() > 0) {
					// An entry whose status is none of the three goes only into the "all" list and
					// appears under no other tab.
					for (int i = 0; i < loadedTotal.size(); i++) {
						if (loadedTotal.get(i)
								.getFuturePaymentStatus().intValue() == 201) {
							loadedPending
									.add(loadedTotal.get(i));
						} else if (loadedTotal.get(i)
								.getFuturePaymentStatus().intValue() == 202) {
							loadedOverDue.add(loadedTotal
									.get(i));
						} else if (loadedTotal.get(i)
								.getFuturePaymentStatus().intValue() == 203) {
							loadedCompleted.add(loadedTotal
									.get(i));
						}
					}
				}
				// Assignment and view updates happen on the UI thread, because ListView and
				// adapter data may only change there.
				FuturePaymentsListScreen.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						totalFuturePaymentsListItems = loadedTotal;
						// Every reload resets the shown list to "all", whichever tab was selected
						// before.
						futurePaymentsListItems = totalFuturePaymentsListItems;
						pendingFuturePayments = loadedPending;
						overDueFuturePayments = loadedOverDue;
						completedFuturePayments = loadedCompleted;
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// With no entries the adapter is not set again; the list is hidden and the
						// empty-state text is shown.
						if (futurePaymentsListItems != null
								&& futurePaymentsListItems.size() > 0) {
							futurepaymentsList.setVisibility(View.VISIBLE);
							nofuturePaymentsdiplaytext
									.setVisibility(View.GONE);
							futurepaymentsList
									.setAdapter(objFuturePaymentsListAdapter);
						} else {
							futurepaymentsList.setVisibility(View.GONE);
							nofuturePaymentsdiplaytext
									.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Hides the soft keyboard attached to the clicked view's window; flag 0 requests no special
	 * behaviour.
	 */
	private void hideKeyboardwhenLayoutClick(View view) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Takes the clicked View, the form an android:onClick handler must have. It opens the
	 * add/update screen with only the case, so that screen receives no existing payment.
	 */
	public void addFuturePaymentChargesBtnOnClick(View v) {
		hideKeyboardwhenLayoutClick(v);
		if (blPreferencesOperations
				.ifUserCan(503)) {
			Intent addFuturePaymentsScreen = new Intent(this,AddUpdateFuturePaymentScreen.class);
			addFuturePaymentsScreen.putExtra("clsCase", objCase);
			addFuturePaymentsScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(addFuturePaymentsScreen);
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext
					.getString(R.string.permissionNotAllowed), this);
		}
	}

	/**
	 * Hides the keyboard before finishing, so it does not stay open over the screen beneath.
	 */
	public void futurePaymetCloseBtnClick(View v) {
		hideKeyboardwhenLayoutClick(v);
		this.finish();
	}

	/**
	 * Actions other than the two compared here, and a null action, are ignored.
	 */
	public class FuturePaymentsBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action
						.equals(SharedVariables.globalContext
								.getString(R.string.broadCastEvent))) {
					// The reload runs on a thread, so allClicked first shows the current "all"
					// list. The loader's UI callback later points the adapter at the new one,
					// which matches the All highlight set here.
					getDataFromDB();
					allClicked();
				} else if (action.equals(SharedVariables.globalContext
						.getString(R.string.appExitAction))) {
					finish();
				}
			}
		}

	}
}
