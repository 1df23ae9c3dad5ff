/*
 * Shows chart reports as a row of selectable category tabs above a list of rows for the selected
 * report. onCreate shows a progress dialog and requests data with no date range through
 * BLChartOperations. doneLoadingData takes a loaded report list: on the first load it builds the
 * tabs, and on every load it refreshes the header and the list and dismisses the dialog. The view
 * button checks connectivity, that both date fields are filled and that the start date is not
 * after the end date, then requests data again for that range. The tab listener, the adapter and
 * doneLoadingData share categoryindex, which picks the report whose rows are shown.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLChartOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Chart.clsDataChartReport;
import com.gallerex.dharani.android.datalayer.Chart.clsDataChartRow;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.Scroll;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

@SuppressLint("InflateParams")
public class DataChartScreen extends AbstractActivity {

	/**************** Data Members *********************************/
	private ListView data_chart_list;
	/**
	 * One report per category tab, indexed by categoryindex; it is replaced on every non-null
	 * load.
	 */
	private List<clsDataChartReport> dataChartList;
	private LinearLayout dataChartCategoriesLinearLayout;

	private TextView reportTitleTextView, reportDescriptionTextView;

	private String startDateStr, endDateStr;

	private DataChartListAdapter objDataChartListAdapter;

	private BLCommonOperations objBlCommonOperations;
	private BLChartOperations objBlNewChartOperations;

	/**
	 * Tabs are built only on the first load, so later loads keep the existing tab strip even if
	 * the new list has different titles or a different size.
	 */
	boolean isFirstLoad = true;
	/**
	 * Starts at 0, which matches the first tab being selected by default; it is set from a tab's
	 * tag on click and read by the adapter and doneLoadingData.
	 */
	int categoryindex = 0;
	private TextView start_date_add;
	private TextView end_date_add;
	private ComplexDatePicker start;
	private ComplexDatePicker end;

	DataChartScreenBroadcastReceiver objDataChartScreenBroadcastReceiver;

	/**
	 * categorydefault is the tab selected when the strip is built; each click deselects both
	 * fields before selecting the clicked tab, so only one tab shows as selected.
	 */
	private Scroll categoryselected, categorydefault;

	/**
	 * Created and shown in onCreate and shown again before each date request; doneLoadingData
	 * dismisses it even when the list is null.
	 */
	ProgressDialog pd;

	/**
	 * Read from shared preferences in onCreate; on a tablet, opening a case's details also
	 * finishes this screen.
	 */
	boolean is_tablet;

	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			System.out.println("--------clicked on scrollview-----------------");

			SharedVariables.from_todays_screen = false;
			if (categorydefault != null) {
				categorydefault.select(false);
			}
			if (categoryselected != null) {
				categoryselected.select(false);
			}
			// The clicked view's tag must hold its Scroll, and that Scroll's category view's tag
			// must hold an Integer report index; the index drives the header, and
			// notifyDataSetChanged makes the adapter reload rows for it.
			categoryselected = (Scroll) v.getTag();
			categoryselected.select(true);

			int temp = (Integer) categoryselected.category.getTag();
			categoryindex = temp;
			reportTitleTextView.setText(dataChartList.get(temp).getDataReportTitle());
			reportDescriptionTextView.setText(dataChartList.get(temp).getDataReportDescription());
			objDataChartListAdapter.notifyDataSetChanged();

		}
	};

	/**
	 * Must run after setContentView, because it looks up views in the inflated layout and binds
	 * both date pickers to their text views.
	 */
	private void getAllIds() {
		dataChartCategoriesLinearLayout = (LinearLayout) findViewById(R.id.dataChartCategoriesLinearLayout);
		data_chart_list = (ListView) findViewById(R.id.dataChartListView);
		data_chart_list.setDivider(null);
		reportDescriptionTextView = (TextView) findViewById(R.id.dataChartInfoText);
		reportTitleTextView = (TextView) findViewById(R.id.dataChartheaderTextView);

		start_date_add = (TextView) findViewById(R.id.start_date_add);
		end_date_add = (TextView) findViewById(R.id.end_date_add);
		Button dataChartView = (Button) findViewById(R.id.dataChartView);

		dataChartView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: connectivity, then blank fields (which also stores both
				// date strings), then date order; each failure shows its own alert and sends no
				// request.
				if (objBlCommonOperations.checkInternetConnection(DataChartScreen.this)) {
					if (fieldValidation()) {
						if (validateData()) {
							pd.show();
							objBlNewChartOperations.getDataGraphsWithStartDate(DataChartScreen.this, startDateStr,
									endDateStr, DataChartScreen.this);
						} else {
							SharedVariables.showAlertMessage(SharedVariables.globalContext
									.getString(R.string.SelectCorrectDatesAlert), DataChartScreen.this);
						}
					} else {
						SharedVariables.showAlertMessage(SharedVariables.globalContext
								.getString(R.string.SelectDateAlertMessage), DataChartScreen.this);
					}
				} else {
					SharedVariables.showAlertMessage(SharedVariables.globalContext
							.getString(R.string.PleaseCheckYourInternetConnectionAlertMessage), DataChartScreen.this);
				}
			}
		});

		// fieldValidation reads the bound text views, while validateData reads the raw dates from
		// these pickers.
		start = new ComplexDatePicker(DataChartScreen.this, false);
		start.build();
		start.bind(start_date_add);

		end = new ComplexDatePicker(DataChartScreen.this, false);
		end.build();
		end.bind(end_date_add);

	}

	/**
	 * Needs a non-empty dataChartList, since it reads entry 0 for the header; it clears and
	 * rebuilds the tab strip and attaches a fresh adapter.
	 */
	private void loadheaderPart() {
		System.out.println("Load header part");

		dataChartCategoriesLinearLayout.removeAllViews();

		for (int i = 0; i < dataChartList.size(); i++) {
			String title = dataChartList.get(i).getDataReportTitle();
			final Scroll sv;
			// With three reports, tabs 0 and 1 get true and tab 2, the last, gets false; tab 0 is
			// also selected as the default.
			if ((i == dataChartList.size() - 1) | (dataChartList.size() == 1)) {
				sv = new Scroll(this, false, listener, title, i);
			} else {
				sv = new Scroll(this, true, listener, title, i);
			}
			if (i == 0) {
				categorydefault = sv;
				categorydefault.select(true);
			}
			dataChartCategoriesLinearLayout.addView(sv.getView());

		}

		reportTitleTextView.setText(dataChartList.get(0).getDataReportTitle());
		reportDescriptionTextView.setText(dataChartList.get(0).getDataReportDescription());
		// The adapter exists only after this point, which is why doneLoadingData checks it for
		// null.
		objDataChartListAdapter = new DataChartListAdapter();
		data_chart_list.setAdapter(objDataChartListAdapter);
	}

	/**
	 * Each call reads rows from the report at categoryindex, so changing the index and notifying
	 * switches the whole list.
	 */
	public class DataChartListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 when the lookup throws, for example before the first load or when the
			// index is out of range, so the list stays empty instead of failing.
			int rowCount = 0;
			try {
				rowCount = dataChartList.get(categoryindex).getArrayOfDataChartObjs().size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rowCount;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// New rows are inflated and their child views cached in a ViewHolder tag; recycled
			// rows reuse that tag. Each branch below sets colour, arrow image and date layout
			// visibility, so a recycled row does not keep these from its previous row type.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.chartdetailsrow, null, true);
				viewHolder = new ViewHolder();
				viewHolder.rowTitle = (TextView) convertView.findViewById(R.id.nameLabelView);
				viewHolder.rowTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
				viewHolder.content = (TextView) convertView.findViewById(R.id.amountTextViewView);
				viewHolder.content.setTypeface(SharedVariables.font);
				viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrowImageView);
				viewHolder.addedbydatelayout = (LinearLayout) convertView.findViewById(R.id.addeddatelayout);
				viewHolder.addedbydate = (TextView) convertView.findViewById(R.id.addeddatetext);
				viewHolder.addedbydate.setTypeface(SharedVariables.font);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final List<clsDataChartRow> arrayOfDataChartObjs = dataChartList.get(categoryindex)
					.getArrayOfDataChartObjs();

			// Row type 0 is grey with an arrow. Type 1 is black, type 2 the dark grey of the
			// AppBackgroundColor resource, and any other value is red in the regular typeface.
			if (arrayOfDataChartObjs.get(position).getRowType() == 0) {
				viewHolder.rowTitle.setTextColor(Color.parseColor("#737373"));
				viewHolder.arrow.setImageResource(R.drawable.row_arrow);
				viewHolder.addedbydatelayout.setVisibility(View.GONE);

			} else if (arrayOfDataChartObjs.get(position).getRowType() == 1) {
				viewHolder.rowTitle.setTextColor(Color.BLACK);
				viewHolder.arrow.setImageResource(android.R.color.transparent);
				viewHolder.addedbydatelayout.setVisibility(View.GONE);

			} else if (arrayOfDataChartObjs.get(position).getRowType() == 2) {
				viewHolder.rowTitle.setTextColor(SharedVariables.globalContext.getResources().getColor(
						R.color.AppBackgroundColor));
				viewHolder.arrow.setImageResource(android.R.color.transparent);
				viewHolder.addedbydatelayout.setVisibility(View.GONE);

			} else {
				viewHolder.rowTitle.setTypeface(SharedVariables.font);
				viewHolder.rowTitle.setTextColor(Color.RED);
				viewHolder.arrow.setImageResource(android.R.color.transparent);
				viewHolder.addedbydatelayout.setVisibility(View.GONE);
			}
			// WordUtils.capitalize upper-cases the first letter of each whitespace-separated word,
			// so "total cases" becomes "Total Cases".
			viewHolder.rowTitle.setText(WordUtils.capitalize(arrayOfDataChartObjs.get(position).getRowTitle()));
			viewHolder.content.setText(arrayOfDataChartObjs.get(position).getContent());

			// The listener is set on every bind, so the captured position always belongs to the
			// row now shown.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// the first and last rows are not linked to a case
					if (!((position == 0) || position == arrayOfDataChartObjs.size() - 1)) {
						// With five rows, only positions 1 to 3 open details; the flag is set
						// before the details screen is opened.
						SharedVariables.displaycasedetails = true;
						objBlNewChartOperations.ShowCaseDetailsScreen(arrayOfDataChartObjs.get(position).getCaseId(),
								DataChartScreen.this, position);
						if (is_tablet)
							DataChartScreen.this.finish();
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView rowTitle = null, content = null, addedbydate = null;
			LinearLayout addedbydatelayout;
			ImageView arrow;
		}

	}

	/**
	 * The receiver is kept in a field so onDestroy can unregister it; it listens for the
	 * ScreenClose action string.
	 */
	private void registerReceivers() {
		objDataChartScreenBroadcastReceiver = new DataChartScreenBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.ScreenClose));
		registerReceiver(objDataChartScreenBroadcastReceiver, intentFilter);
	}

	class DataChartScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction().equals(SharedVariables.globalContext.getString(R.string.ScreenClose))) {
				finish();
			}
		}
	}

	/**
	 * Returns true when the start is not after the end, so a same-day range passes and a start one
	 * day after the end fails.
	 */
	private boolean validateData() {
		Date Date1, Date2;
		Date1 = start.getRawDate();
		Date2 = end.getRawDate();
		return !Date1.after(Date2);
	}

	public void dataChartHeaderCloseBtnLayoutOnClick(View v) {
		finish();
	}

	/**
	 * A null list leaves all state unchanged, but the dialog is still dismissed. If the first
	 * non-null list is empty, isFirstLoad is still cleared, so tabs are not built on later loads.
	 */
	public void doneLoadingData(ArrayList<clsDataChartReport> list) {
		if (list != null) {
			Log.d("DataChartScreen", "done loading data");
			dataChartList = list;
			if (isFirstLoad) {
				if (dataChartList != null && dataChartList.size() > 0)
					loadheaderPart();
				isFirstLoad = false;
			}
			// The header is updated only when the new list still has an entry at the selected index.
			if (categoryindex < dataChartList.size()) {
				reportTitleTextView.setText(dataChartList.get(categoryindex).getDataReportTitle());
				reportDescriptionTextView.setText(dataChartList.get(categoryindex).getDataReportDescription());
			}
			// The adapter stays null until loadheaderPart has run.
			if (objDataChartListAdapter != null)
				objDataChartListAdapter.notifyDataSetChanged();
		}
		pd.dismiss();

	}

	/**
	 * requestWindowFeature and setTheme come before super.onCreate and setContentView, as Android
	 * requires. The progress dialog and the view lookups are set up before the first request,
	 * which is sent with null dates.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		// Phones get the Holo light theme without an action bar and a fixed portrait orientation;
		// tablets are not closed by a touch outside the window.
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.datachart);
		// A static reference to this screen, cleared in onDestroy.
		SharedVariables.DataChartScreenActivity = DataChartScreen.this;

		objBlNewChartOperations = new BLChartOperations();
		objBlCommonOperations = new BLCommonOperations();
		pd = ProgressDialog.show(this, "", getString(R.string.loadingalert));
		getAllIds();
		reportTitleTextView.setText(R.string.CalendarScreenSearchHeaderLabel);
		reportDescriptionTextView.setText("");
		registerReceivers();
		objBlNewChartOperations.getDataGraphsWithStartDate(this, null, null, this); // load data with no start date
	}

	/**
	 * As a side effect, stores the raw field text in startDateStr and endDateStr, which the date
	 * request sends; returns true only when both are non-blank.
	 */
	protected boolean fieldValidation() {
		startDateStr = start_date_add.getText().toString();
		endDateStr = end_date_add.getText().toString();
		return StringUtils.isNoneBlank(startDateStr, endDateStr);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceivers in onCreate.
		unregisterReceiver(objDataChartScreenBroadcastReceiver);
		SharedVariables.DataChartScreenActivity = null;
		objBlCommonOperations = null;
		objBlNewChartOperations = null;
	}

}
