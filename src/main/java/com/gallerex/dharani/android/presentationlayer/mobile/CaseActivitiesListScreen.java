/*
 * Shows the activities of one case, filtered by a date option and an entity name, and reloads them
 * through BLCaseActivitiesOperations. onCreate reads the case id from the launching intent, sets
 * both filters to resource defaults and requests the first load. The apply button and a sync
 * broadcast naming this case request later loads. A refresh broadcast carries the list that
 * renderUI binds to the recycler view. Choices made in the two picker dialogs are only pending
 * until applied, while the previous* fields hold the last applied pair; the screen publishes
 * itself in SharedVariables while alive and clears that reference in onDestroy.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCaseActivitiesOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.adapter.CaseActivititesAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

// Screen which displays the list of activities of a case

@SuppressLint("SetJavaScriptEnabled")
public class CaseActivitiesListScreen extends AbstractActivity {

	/**
	 * Used only for the connectivity check that guards the apply button.
	 */
	private BLCommonOperations objBLCommomoperations;
	/**
	 * Adapter Class to update UI
	 */
	private CaseActivititesAdapter caseActivititesAdapter;
	/**
	 * Recycler View To display case activity list
	 */
	private RecyclerView caseActivityRecyclerView;
	/**
	 * Stores currently selected case id.
	 */
	Integer caseID;
	/**
	 * List for binding case activities
	 */
	private List<clsActivity> objCaseActivitiesList;
	/**
	 * To display selected Date text view.
	 */
	TextView select_date_view;
	/**
	 * String Array to store the options of the date filter
	 */
	String dateSelectArray[];
	/**
	 * Empty-state message; renderUI shows it when the received list is null or empty and hides it
	 * otherwise.
	 */
	TextView noCaseActivitiesdiplaytext;
	/**
	 * Variable to store temporarily selected date value
	 */
	private String dateSelectStr = "";
	/**
	 * To handle alert dialogs
	 */
	private AlertDialog alert;
	/**
	 * To store temporarily Selected Entity Name.
	 */
	private String entityNameStr = "";
	/**
	 * To display selected Entity Name in UI
	 */
	TextView select_entity_name_view;

	/**
	 * Date filter of the last load requested by onCreate or the apply button. Sync reloads use it,
	 * so a date picked in the dialog but not yet applied is not used.
	 */
	private String previousSelectedDateStr = "";

	/**
	 * Entity filter counterpart of previousSelectedDateStr, updated at the same two points.
	 */
	private String previousSelectEntityNameStr = "";
	/**
	 * GetActivties From DB
	 */
	BLCaseActivitiesOperations objBLCaseActivitiesOperations;
	/**
	 * Index of the selected date option
	 */
	int dateSelectIndex;
	/**
	 * Progress Dailog
	 */
	private ProgressDialog progressDialog;
	/**
	 * To store default selected Entity name values.
	 */
	String[] entityTableArray;
	/**
	 * To store selected value.
	 */
	int entityTableSelectIndex;

	/**
	 * Screen title, styled bold with the shared font in getAllIDs.
	 */
	TextView activitiesTitle;

	/**
	 * here you perfom the initialization stuff
	 */
	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		setContentView(R.layout.activity_casetask);
		objBLCommomoperations = new BLCommonOperations();
		// Published so the apply handler can pass it to checkInternetConnection; onDestroy resets
		// it to null.
		SharedVariables.CaseActivitiesListScreen = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		caseActivititesAdapter = new CaseActivititesAdapter();
		objBLCaseActivitiesOperations = new BLCaseActivitiesOperations();
		// Must run before the block below, which writes the default filters into the text views
		// this method looks up.
		getAllIDs();
		// Receivers are registered before the first load request is made below.
		registerReceivers();
		if (getIntent() != null) {
			// A missing extra yields 0, and only a positive id triggers the default setup and
			// load, so with 0 the filters stay empty and the list stays unloaded.
			caseID = getIntent().getIntExtra("caseID", 0);
			if (caseID > 0) {
				entityNameStr = getResources().getString(
						R.string.EntityTable_Name);
				dateSelectStr = getResources().getString(R.string.date);
				// Seeding the applied pair with the defaults means a sync broadcast that arrives
				// before any apply reloads with these same defaults.
				previousSelectedDateStr = dateSelectStr;
				previousSelectEntityNameStr = entityNameStr;
				select_entity_name_view.setText(entityNameStr);
				select_date_view.setText(dateSelectStr);
				// Initial load with the default date option and entity name.
				objBLCaseActivitiesOperations.getCaseActivitiesFromDB(this,
						caseID, dateSelectStr, entityNameStr);
			}
		}

	}

	/**
	 * get all ids on screen
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void getAllIDs() {
		activitiesTitle = (TextView) findViewById(R.id.activitiesTitle);
		activitiesTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
		noCaseActivitiesdiplaytext = (TextView) findViewById(R.id.noCaseActivitiesDisplayTextView);
		noCaseActivitiesdiplaytext.setTypeface(SharedVariables.font);
		caseActivityRecyclerView = (RecyclerView) findViewById(R.id.caseActivityRecyclerView);
		Button caseActivityApplyBtn = (Button) findViewById(R.id.caseActivityApplyBtn);
		RelativeLayout selectFiltersLayout = (RelativeLayout) findViewById(R.id.selectFiltersLayout);
		select_date_view = (TextView) findViewById(R.id.select_date);
		select_date_view.setTextColor(getResources().getColor(
				R.color.borderColor));
		select_date_view.setHintTextColor(getResources().getColor(
				R.color.borderColor));
		select_entity_name_view = (TextView) findViewById(R.id.select_entity_name);
		select_entity_name_view.setTextColor(getResources().getColor(
				R.color.borderColor));
		select_entity_name_view.setHintTextColor(getResources().getColor(
				R.color.borderColor));

		caseActivityApplyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (objBLCommomoperations
						.checkInternetConnection(SharedVariables.CaseActivitiesListScreen)) {
					// The pending choices become the applied pair before the request, so later
					// sync reloads repeat exactly this query.
					previousSelectedDateStr = dateSelectStr;
					previousSelectEntityNameStr = entityNameStr;
					// Load the case activities with the selected filters.
					objBLCaseActivitiesOperations.getCaseActivitiesFromDB(
							CaseActivitiesListScreen.this, caseID,
							dateSelectStr, entityNameStr);
				} else {
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext.getResources()
											.getString(
													R.string.InternetNotAvailable),
									CaseActivitiesListScreen.this);
				}
			}
		});

	}

	/**
	 * Registering Broadcast receivers
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter(
				SharedVariables.globalContext.getResources().getString(
						R.string.global_single_activity_Refresh_broadcast_screen_string));
		// One receiver serves both actions; onReceive tells them apart by comparing the intent
		// action with each resource string.
		registerReceiver(objBroadCastReciver, filter);

		IntentFilter filert1 = new IntentFilter(
				SharedVariables.globalContext.getResources().getString(
						R.string.GetCaseActivitiestofetchStartsyncservice));
		// Second action: a sync notice carrying the ids of cases whose activities changed.
		registerReceiver(objBroadCastReciver, filert1);

	}

	/**
	 * here you need to perform what ever is required based on which intent id
	 * you receive.
	 */

	BroadcastReceiver objBroadCastReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(SharedVariables.globalContext.getResources()
						.getString(R.string.global_single_activity_Refresh_broadcast_screen_string))) {
					// Replaces the whole list; if the extra is absent this becomes null, which
					// renderUI treats like an empty list.
					objCaseActivitiesList = intent
							.getParcelableArrayListExtra(SharedVariables.globalContext
									.getResources().getString(
											R.string.put_single_case_activity_string));
					caseActivititesAdapter
							.setCaseActivitiesList(objCaseActivitiesList);
					renderUI();
				}
				if (action
						.equals(SharedVariables.globalContext.getResources()
								.getString(R.string.GetCaseActivitiestofetchStartsyncservice))) {
					ArrayList<Integer> intArry = intent
							.getIntegerArrayListExtra(SharedVariables.globalContext
									.getString(R.string.casesActivityCaseIDs));
					// contains compares with Integer equals, so for caseID 12 a list of [5, 12]
					// triggers a reload and [5, 7] is ignored.
					if (intArry != null && intArry.contains(caseID)) {
						// Reload the case activities with the last applied
						// filters, or the current ones if none were applied.
						if (StringUtils.isNotBlank(previousSelectedDateStr)
								&& StringUtils
										.isNotBlank(previousSelectEntityNameStr)) {
							objBLCaseActivitiesOperations
									.getCaseActivitiesFromDB(
											CaseActivitiesListScreen.this,
											caseID, previousSelectedDateStr,
											previousSelectEntityNameStr);
						} else {
							// Reached only if either remembered value is null, empty or whitespace
							// per isNotBlank, so the pending dialog values are used instead.
							objBLCaseActivitiesOperations
									.getCaseActivitiesFromDB(
											CaseActivitiesListScreen.this,
											caseID, dateSelectStr,
											entityNameStr);
						}
					}
				}

			}
		}

	};

	/**
	 * here you perfom the updation to ui
	 */
	private void renderUI() {
		Log.e("render Ui", "called");
		// Decides only the empty-message visibility; the adapter is attached below in either case.
		if (objCaseActivitiesList == null || objCaseActivitiesList.isEmpty()) {
			noCaseActivitiesdiplaytext.setVisibility(View.VISIBLE);
		} else
			noCaseActivitiesdiplaytext.setVisibility(View.GONE);
		// A fresh layout manager and the adapter are attached on every render, so the recycler
		// view rebinds the full list each time.
		LinearLayoutManager caseActivitiesLayoutManager = new LinearLayoutManager(
				this);
		caseActivitiesLayoutManager
				.setOrientation(LinearLayoutManager.VERTICAL);
		caseActivityRecyclerView
				.setLayoutManager(caseActivitiesLayoutManager);
		caseActivityRecyclerView.setAdapter(caseActivititesAdapter);
	}

	public void closeClicked(View v) {
		// Announces the close before finishing so listeners of this action are notified while the
		// activity is still alive.
		sendBroadcast(new Intent(
				getString(R.string.intent_ACTIVITIESLISTSCREENCLOSE)));
		finish();
	}

	/**
	 * Displays the date options and stores the one the user selects.
	 */

	public void dateSelectEdtTxtClick(View v) {
		// The options are reread from resources on each tap, and the handler below indexes into
		// this same array.
		dateSelectArray = getResources().getStringArray(R.array.DateSelectArry);
		SharedVariables.hideKeyboard(CaseActivitiesListScreen.this);
		if (dateSelectArray != null && dateSelectArray.length > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					CaseActivitiesListScreen.this);
			builder.setTitle(R.string.select_date);
			// dateSelectIndex starts at 0, so the first option is pre-checked on first open;
			// afterwards the last pick stays checked.
			builder.setSingleChoiceItems(dateSelectArray, dateSelectIndex,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Only the pending value and its label change here; nothing is
							// reloaded until the apply button is pressed.
							dateSelectStr = dateSelectArray[whichButton];
							select_date_view.setText(dateSelectStr);
							dateSelectIndex = whichButton;
							dialog.cancel();
						}
					});
			// The alert field is shared with the entity picker, so a tap while either dialog is
			// showing opens nothing new.
			if (alert == null) {
				alert = builder.create();
				alert.show();
			} else {

				if (!alert.isShowing()) {
					alert = builder.create();
					alert.show();
				}
			}
		}
	}

	public void enityTableSelectEdtTxtClick(View v) {
		// Same flow as the date picker, but over the entity name options and their own remembered
		// index.
		entityTableArray = getResources().getStringArray(
				R.array.TABLE_NAME_ARRY);
		SharedVariables.hideKeyboard(CaseActivitiesListScreen.this);
		if (entityTableArray != null && entityTableArray.length > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					CaseActivitiesListScreen.this);
			builder.setTitle(R.string.select_date);
			builder.setSingleChoiceItems(entityTableArray, entityTableSelectIndex,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Like the date choice, this stays pending until applied and is then
							// copied to previousSelectEntityNameStr.
							entityNameStr = entityTableArray[whichButton];
							select_entity_name_view.setText(entityNameStr);
							entityTableSelectIndex = whichButton;
							dialog.cancel();
						}
					});
			// Shares the same alert reference, so only one picker dialog can be open at a time.
			if (alert == null) {
				alert = builder.create();
				alert.show();
			} else {

				if (!alert.isShowing()) {
					alert = builder.create();
					alert.show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		// Pairs with the two registrations made in onCreate via registerReceivers, since both
		// actions use this one receiver.
		this.unregisterReceiver(objBroadCastReciver);
		// Clears the published reference so SharedVariables no longer holds the destroyed screen.
		SharedVariables.CaseActivitiesListScreen = null;
	}
}
