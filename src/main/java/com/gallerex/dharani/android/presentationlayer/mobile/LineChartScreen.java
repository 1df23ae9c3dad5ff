/*
 * Shows a set of line-chart reports passed in the launching intent: one large chart on top and a
 * grid of small thumbnails below, each drawn by a WebView from generated HTML that uses the Google
 * Charts JavaScript library. setGridView builds three HTML variants per report (main, thumbnail,
 * landscape) into parallel lists, sizes the views from the screen, and loads the main chart; the
 * adapter then loads each thumbnail. Every finished load calls doneWebViewLoading, which counts
 * loads against reports plus one and dismisses the progress dialog once all are done. Tapping a
 * thumbnail reloads the main chart, a start/end date search requests new graphs, and a broadcast
 * receiver either replaces the data and rebuilds the screen or closes it.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import com.gallerex.dharani.android.R;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLChartOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Chart.clsLineChartReport;
import com.gallerex.dharani.android.datalayer.Chart.clsLineChartRow;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Activity that starts locked to portrait and only unlocks rotation after all charts have loaded;
 * turning to landscape then opens LineChartViewScreen with the landscape HTML of the selected
 * report.
 */
@SuppressLint("SetJavaScriptEnabled")
public class LineChartScreen extends AbstractActivity {

	private WebView mainWebView;

	private BroadcastReceiver lineChartBroadcastReceiverObj;
	private BLCommonOperations objBLCommomoperations;
	private TextView start_date_add, end_date_add;
	private BLChartOperations objBlNewChartOperations;
	private ComplexDatePicker end;
	private ComplexDatePicker start;
	private String startDateStr, endDateStr;
	private LinearLayout webViewBackground;
	private TextView titleTextView;
	private TextView descriptionTextView;

	private LinearLayout.LayoutParams gridViewLayoutParams;
	private LinearLayout.LayoutParams mainWebViewLayoutParams;
	private LinearLayout.LayoutParams smallLayoutParams;
	private LinearLayout.LayoutParams rootLayoutParams;
	private LinearLayout.LayoutParams webViewBackgroundLayoutParams;

	private GridView gridView;

	/**
	 * portUrls, landUrls and thumbUrls hold full HTML pages, not addresses, and are parallel to
	 * lineChartReportsArray: index i in each list belongs to report i.
	 */
	private ArrayList<String> portUrls;
	private ArrayList<String> landUrls;
	private ArrayList<String> thumbUrls;

	private GridViewAdapter adapter;
	private boolean firstTime;

	/**
	 * completedWebViews counts finished page loads and totalWebViews is the number expected
	 * (reports plus the main view); doneWebViewLoading compares the two.
	 */
	private int completedWebViews;
	private int totalWebViews;
	/**
	 * Index of the report shown in the main WebView and highlighted in the grid.
	 */
	private int currentPosition;
	private ProgressDialog progressDialog;
	private ArrayList<clsLineChartReport> lineChartReportsArray;

	private int smallWebViewWidth;
	private LinearLayout mainRootLayout;
	/**
	 * Label of the first chart column, read from a resource through the shared global context when
	 * the activity is constructed, so that context must already be set before this screen is
	 * created.
	 */
	private String intervel = SharedVariables.globalContext
			.getString(2131231244);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		setContentView(2130968725);

		objBLCommomoperations = new BLCommonOperations();
		// Stored globally so the search button can check connectivity and show alerts through this
		// screen, and cleared again in onDestroy.
		SharedVariables.LineChartScreenContext = this;
		// Rotation stays locked until doneWebViewLoading sees every chart finished, so a turn to
		// landscape cannot start while pages are still loading.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		firstTime = true;
		objBlNewChartOperations = new BLChartOperations();
		lineChartBroadcastReceiverObj = new LineChartBroadcastReceiver();
		adapter = new GridViewAdapter();

		// Views must be looked up before setGridView runs, because setGridView writes to the
		// WebView, grid and text views.
		getAllIDs();
		registerReceivers();

		if (getIntent() != null) {
			lineChartReportsArray = getIntent().getParcelableArrayListExtra(
					"data");
			setGridView();
		} else {
			finish();
			System.out
					.println("lineChartReportsArray intent null.. finish");
		}

		System.out.println(getClass().getSimpleName() + ": onCreate..called...");

	}

	/**
	 * Rebuilds the whole screen from lineChartReportsArray; it runs at creation and again when the
	 * receiver delivers a new list. The progress dialog is shown first and is dismissed either
	 * here, when there are no reports, or later by doneWebViewLoading.
	 */
	private void setGridView() {
		currentPosition = 0;
		completedWebViews = 0;

		progressDialog = ProgressDialog.show(this, "",
				this.getString(2131231437));

		if (lineChartReportsArray != null) {

			portUrls = new ArrayList<>();
			landUrls = new ArrayList<>();
			thumbUrls = new ArrayList<>();

			// Each report yields three HTML pages, so for three reports the three lists each get
			// three entries in report order.
			for (int i = 0; i < lineChartReportsArray.size(); i++) {

				String urlLand = buildUrl(lineChartReportsArray.get(i),
						GraphDesign.LANDSCAPE);
				String urlThumb = buildUrl(lineChartReportsArray.get(i),
						GraphDesign.PORTRAIT_THUMS);
				String urlPort = buildUrl(lineChartReportsArray.get(i),
						GraphDesign.PORTRAIT_MAIN);

				landUrls.add(urlLand);
				thumbUrls.add(urlThumb);
				portUrls.add(urlPort);
			}

			// Must run after the lists are filled, because the grid height is derived from
			// landUrls.size().
			calculateAndLoadWebViewWidthAndHeight();

			mainWebView.setLayoutParams(mainWebViewLayoutParams);

			if (gridView != null) {
				gridView.setLayoutParams(gridViewLayoutParams);
				gridView.setAdapter(adapter);
			}

			if (!lineChartReportsArray.isEmpty()) {
				titleTextView
						.setText(lineChartReportsArray.get(currentPosition).lineReportTitle);
				descriptionTextView
						.setText(lineChartReportsArray.get(currentPosition).lineReportDescription);
			}

			// One load per thumbnail plus one for the main chart: three reports give 4 expected
			// completions.
			totalWebViews = lineChartReportsArray.size() + 1;
			webViewBackground.setLayoutParams(webViewBackgroundLayoutParams);

			// With an empty list nothing will ever report completion, so the dialog is dismissed
			// right away instead of waiting.
			if (!portUrls.isEmpty()) {
				loadWebViewWithData(mainWebView, portUrls.get(currentPosition));
			} else if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} else {
			totalWebViews = 0;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void getAllIDs() {
		titleTextView = (TextView) findViewById(R.id.title);
		descriptionTextView = (TextView) findViewById(R.id.description);

		titleTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

		mainWebView = (WebView) findViewById(R.id.webView);
		gridView = (GridView) findViewById(R.id.chartGrid);
		Button searchBtn = (Button) findViewById(R.id.search_btn);
		webViewBackground = (LinearLayout) findViewById(R.id.webViewBackground);
		mainRootLayout = (LinearLayout) findViewById(R.id.root_linechart);

		start_date_add = (TextView) findViewById(R.id.start_date_add);
		start_date_add.setTextColor(getResources().getColor(2131558457));
		end_date_add = (TextView) findViewById(R.id.end_date_add);
		end_date_add.setTextColor(getResources().getColor(2131558457));
		start_date_add.setHintTextColor(getResources().getColor(
				2131558457));
		end_date_add.setHintTextColor(getResources().getColor(2131558457));

		// JavaScript is required here because the chart is drawn by script inside the loaded HTML.
		mainWebView.getSettings().setJavaScriptEnabled(true);
		mainWebView.getSettings().setAppCacheEnabled(true);
		mainWebView.getSettings().setLoadWithOverviewMode(true);
		mainWebView.getSettings().setUseWideViewPort(true);
		mainWebView.getSettings().setBuiltInZoomControls(false);

		// Progress 100 marks the main chart page as loaded and feeds the shared completion
		// counter.
		mainWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				System.out.println("main progress changed");
				if (progress == 100)
					doneWebViewLoading();
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search runs only with a network connection and valid dates; the pickers are
				// reset only after a request has been sent.
				if (objBLCommomoperations
						.checkInternetConnection(SharedVariables.LineChartScreenContext)) {
					if (fieldValidation()) {

						objBlNewChartOperations.getLineGraphsWithStartDate(
								LineChartScreen.this, startDateStr, endDateStr);
						start.reset();
						end.reset();
					}

				} else {
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext.getResources()
											.getString(
													2131231242),
									SharedVariables.LineChartScreenContext);
				}
			}
		});

		View.OnTouchListener otl = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true; // Consumes the touch so the chart view ignores it
			}
		};

		mainWebView.setOnTouchListener(otl);

		// Both pickers are bound to their text views, and fieldValidation later reads the text and
		// the pickers' raw dates.
		start = new ComplexDatePicker(this, false);
		start.build();
		start.bind(start_date_add);

		end = new ComplexDatePicker(this, false);
		end.build();
		end.bind(end_date_add);
	}

	/**
	 * Listens for three actions named by string resources; the receiver is unregistered in
	 * onDestroy.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter(SharedVariables.globalContext
				.getString(2131230978));
		filter.addAction(getString(2131230975));
		filter.addAction(getString(2131231196));
		registerReceiver(lineChartBroadcastReceiverObj, filter);
	}

	/**
	 * The first action carries a new report list under "data", which replaces the current one and
	 * restarts from the first report; the other two actions close the screen.
	 */
	class LineChartBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {

				String action = intent.getAction();
				if (action != null) {
					if (action
							.equals(SharedVariables.globalContext
									.getString(2131230978))) {
						lineChartReportsArray = intent.getParcelableArrayListExtra("data");
						currentPosition = 0;
						setGridView();

					} else if (action.equals(SharedVariables.globalContext
							.getString(2131231196))) {
						finish();
					} else if (getString(2131230975).equals(
							intent.getAction())) {
						finish();
					}
				}
			}
		}
	}

	/**
	 * Called from every WebView when its progress reaches 100. The counter is clamped to
	 * totalWebViews so repeated 100 reports cannot push it past the target. Once the two are
	 * equal, a 200 ms delayed task unlocks the orientation (while firstTime is set) and dismisses
	 * the progress dialog. For example, with 2 reports the target is 3: two thumbnails and the
	 * main chart reach 3 and the dialog closes.
	 */
	private void doneWebViewLoading() {

		completedWebViews++;
		System.out.println("completed: " + completedWebViews);
		System.out.println("totalWebViews: " + totalWebViews);
		if (completedWebViews > totalWebViews)
			completedWebViews = totalWebViews;

		if (completedWebViews == totalWebViews) {

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (firstTime) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						System.out.println("pd. dismissed...");
						System.out.println("pd. dismissed..."
								+ progressDialog.isShowing());
					}
				}
			}, 200);
		}
	}

	/**
	 * Returns a complete HTML document for one report in the chosen design. The page loads the
	 * Google Charts core chart package, registers drawChart as the load callback, and draws into a
	 * full-size div. The three designs differ only in the viewport meta tag, an optional CSS rule
	 * and the options object.
	 */
	private String buildUrl(clsLineChartReport report, GraphDesign design) {

		String metaString = "";
		String cssStyleString = "";
		String optionsString = "";

		// The main chart keeps a top legend and labelled axes with 18-point text so they stay
		// readable at device density.
		if (design == GraphDesign.PORTRAIT_MAIN) {
			metaString = "<meta name=\"viewport\"content=\"target-densitydpi=device-dpi\"/>";

			optionsString = "var options = {'legend': 'top', 'pointSize': 10, 'lineWidth': 3,   series: {0: {color: '"
					+ "#7B9008"
					+ "'} },    backgroundColor: '"
					+ "transparent"
					+ "',    vAxis: {"
					+ "textStyle: {fontSize: '18'},"
					+ "textColor: '"
					+ "#8B8585"
					+ "', gridlines: {color: '"
					+ "#CACACA"
					+ "'}, baselineColor: '"
					+ "#CACACA"
					+ "'},    hAxis: {"
					+ "textStyle: {fontSize: '18'},"
					+ "textColor: '"
					+ "#8B8585"
					+ "', gridlines: {color: '"
					+ "#CACACA"
					+ "'}, baselineColor: '"
					+ "#CACACA" + "'}};";

		} else if (design == GraphDesign.PORTRAIT_THUMS) {

			// Thumbnails hide the legend, axis labels and gridlines and use a thick line with
			// large points; the CSS recolours the SVG point circles.
			cssStyleString = " svg circle {fill: "
					+ "#7D7D7D" + ";}";

			optionsString = "var options = {'legend': 'none', 'pointSize': 15, 'lineWidth': 12,   series: {0: {color: '"
					+ "#B7B7B7"
					+ "'} },    backgroundColor: '"
					+ "transparent"
					+ "',    vAxis: {baseline: 0, textPosition: 'none', gridlines: {color: '"
					+ "transparent"
					+ "'}, baselineColor: '"
					+ "#7D7D7D"
					+ "'},  hAxis: {baseline: 0, textPosition: 'none', gridlines: {color: '"
					+ "transparent"
					+ "'}, baselineColor: '"
					+ "#7D7D7D"
					+ "'}};";

		} else if (design == GraphDesign.LANDSCAPE) {

			// The landscape page sizes itself to the device and allows user scaling, unlike the
			// portrait designs.
			metaString = "<meta name=\"viewport\"content=\"height = device-height , width = device-width, target-densitydpi=device-dpi, initial-scale = 1 , minimum-scale = 1 , user-scalable = yes\"/>";

			optionsString = "var options = {'legend': 'top', 'pointSize': 10, 'lineWidth': 3,   series: {0: {color: '"
					+ "#7B9008"
					+ "'} },    backgroundColor: '"
					+ "transparent"
					+ "',    vAxis: {"
					+ "textColor: '"
					+ "#8B8585"
					+ "', gridlines: {color: '"
					+ "#CACACA"
					+ "'}, baselineColor: '"
					+ "#CACACA"
					+ "'},    hAxis: {"
					+ "textColor: '"
					+ "#8B8585"
					+ "', gridlines: {color: '"
					+ "#CACACA"
					+ "'}, baselineColor: '"
					+ "#CACACA" + "'}};";

		}

		String styleStart = "<style type=\"text/css\">";
		String styleEnd = "</style>";
		styleStart += cssStyleString + styleEnd;

		String start_html = "<html><head>"
				+ metaString
				+ styleStart
				+ "<script type=\"text/javascript\" \tsrc=\"https://www.google.com/jsapi?autoload={'modules':[{'name':'visualization','version':'1','packages':['corechart']}]}\"></script>"
				+ "<script type=\"text/javascript\">google.setOnLoadCallback(drawChart);";

		String end_html = "var chart = new google.visualization.LineChart(document.getElementById('chart_div'));chart.draw(data, options);}</script></head><body style=\"background-color:transparent\"><div id=\"chart_div\" style=\"width:100%; height:100%; text-align:left\"></div></body></html>";

		// Order matters: drawChart opens the drawChart function and defines data, optionsString
		// defines options inside that function, and end_html creates the chart, calls draw and
		// closes the function and page.
		String html = start_html + drawChart(report) + optionsString + end_html;

		Log.e("HTML Code:   ", design + ": " + html);

		return html;
	}

	/**
	 * Builds the JavaScript that opens the drawChart function and creates a DataTable from the
	 * report. Header example: with column titles "Sales" and "Cost" it produces
	 * ['label','Sales','Cost'], where label is intervel. Each row becomes [ 'title',v1,v2], with
	 * numbers written by Java's double formatting, so values 1 and 2 appear as 1.0,2.0. Titles are
	 * escaped for ECMAScript so quotes in them cannot break the string literals.
	 */
	private String drawChart(clsLineChartReport report) {

		// This Code is to set columnheaders
		StringBuilder columnHeaders = new StringBuilder();

		columnHeaders.append("[['" + intervel + "',");
		for (String title : report.getArrayOfColumnTitles()) {
			columnHeaders.append("'" + StringEscapeUtils.escapeEcmaScript(title) + "'" + ",");

		}
		// Removes the trailing comma left by the loop; with no column titles it removes the comma
		// after the first label instead.
		columnHeaders.delete(columnHeaders.length() - 1,
				columnHeaders.length());
		columnHeaders.append("],");

		// This code is to set Row data ans row titles

		StringBuilder rows = new StringBuilder();

		// Fetch Row data first..
		List<clsLineChartRow> arrayOfLineChartRows = report.arrayOfLineChartRows;

		for (int i = 0; i < arrayOfLineChartRows.size(); i++) {
			StringBuilder rowData = null;
			// rowData is created on the first value and appended to after that, so each row is
			// expected to carry at least one value before the final comma is trimmed.
			for (int j = 0; j < arrayOfLineChartRows.get(i)
					.getArrayOfColumnValues().length; j++) {
				double arrayOfColumnValue[] = arrayOfLineChartRows.get(i)
						.getArrayOfColumnValues();
				if (j == 0) {
					rowData = new StringBuilder(arrayOfColumnValue[j] + ",");
				}

				else
					rowData.append(arrayOfColumnValue[j] + ",");

			}

			rowData.delete(rowData.length() - 1, rowData.length());

			rows.append("[ '" + StringEscapeUtils.escapeEcmaScript(arrayOfLineChartRows.get(i).getRowTitle())
					+ "'" + "," + rowData + "], ");
		}
		return "function drawChart() {var data = google.visualization.arrayToDataTable("
				+ columnHeaders + rows + "]);";

	}

	/**
	 * Loads the HTML string directly with a null base URL; UTF-8 is set both in settings and in
	 * the call so non-ASCII titles render correctly.
	 */
	private void loadWebViewWithData(WebView webview, String url) {

		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);

		Log.i("LineChartScreen", "load called.....");
	}

	private enum GraphDesign {
		PORTRAIT_MAIN, PORTRAIT_THUMS, LANDSCAPE
	}

	/**
	 * Only the change to landscape is handled: it forwards the selected report's landscape HTML,
	 * title and description to LineChartViewScreen.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Intent i = new Intent(LineChartScreen.this,
					LineChartViewScreen.class);

			i.putExtra("graph", landUrls.get(currentPosition));
			i.putExtra("title",
					lineChartReportsArray.get(currentPosition).lineReportTitle);
			i.putExtra("desc",
					lineChartReportsArray.get(currentPosition).lineReportDescription);
			startActivity(i);
		}
	}

	/**
	 * Returns true only when both dates are filled and the start date is not after the end date.
	 * If exactly one date is blank, the alert names the missing one; if both are blank, a general
	 * alert is shown. Each failure shows its alert and returns false. The text fields are copied
	 * into startDateStr and endDateStr for the search request.
	 */
	protected boolean fieldValidation() {

		startDateStr = start_date_add.getText().toString();
		endDateStr = end_date_add.getText().toString();

		// isNoneBlank is true only when both strings have content, so this branch covers the cases
		// where one or both dates are missing.
		if (!StringUtils.isNoneBlank(startDateStr, endDateStr)) {
			if (StringUtils.isNotBlank(startDateStr)
					|| StringUtils.isNotBlank(endDateStr)) {
				if (StringUtils.isBlank(startDateStr)) {
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(2131231551), this);
					return false;
				} else if (StringUtils.isBlank(endDateStr)) {
					SharedVariables
							.showAlertMessage(
									SharedVariables.globalContext
											.getString(2131231159), this);
					return false;
				}
			} else
				SharedVariables.showAlertMessage(SharedVariables.globalContext
						.getString(2131231295), this);

			return false;
		} else {

			// Compares the pickers' stored dates rather than the displayed text.
			if (start.getRawDate().after(end.getRawDate())) {
				SharedVariables.showAlertMessage(
						SharedVariables.globalContext
								.getString(2131230786), this);
				return false;
			}

		}

		return true;
	}

	/**
	 * Adapter over lineChartReportsArray for the thumbnail grid. Each cell holds a small WebView
	 * showing the thumbnail HTML at the same index, and a tap makes that report the main chart.
	 */
	class GridViewAdapter extends BaseAdapter {

		ViewHolder holder = null;

		@Override
		public int getCount() {
			return lineChartReportsArray.size();
		}

		@Override
		public clsLineChartReport getItem(int position) {
			return lineChartReportsArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new cell is inflated and its WebView configured only when no recycled view is
			// given; recycled cells reuse the holder stored in the tag.
			View view = convertView;

			if (view == null) {
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(2130968724, null);

				holder = new ViewHolder();
				holder.root = (FrameLayout) view
						.findViewById(R.id.linechartroot);
				holder.root.setLayoutParams(rootLayoutParams);

				holder.webView = (WebView) view.findViewById(R.id.graphImage);
				holder.titleTextView = (TextView) view
						.findViewById(R.id.title);
				holder.backgroundLayout = (LinearLayout) view
						.findViewById(R.id.item_rl);
				holder.data_textView = (TextView) view.findViewById(R.id.val1);
				holder.webView.setLayoutParams(smallLayoutParams);
				holder.webView.setInitialScale(1);

				holder.webView.getSettings().setAppCacheEnabled(true);
				holder.webView.getSettings().setJavaScriptEnabled(true);
				holder.webView.getSettings().setLoadWithOverviewMode(true);
				holder.webView.getSettings().setUseWideViewPort(true);
				holder.webView.getSettings().setBuiltInZoomControls(false);
				holder.webView.getSettings().setDomStorageEnabled(true); // Enables the local storage API in WebView
				// Thumbnail loads report into the same counter as the main chart.
				holder.webView
						.setWebChromeClient(new WebChromeClient() {
							public void onProgressChanged(WebView view,
									int progress) {
								super.onProgressChanged(view, progress);
								if (progress == 100)
									doneWebViewLoading();
							}
						});

				holder.data_textView.setText(getItem(position).lineReportTitle);
				view.setTag(holder);
			}

			holder = (ViewHolder) view.getTag();

			// Every getView call reloads the thumbnail, and each completed load is counted again
			// by doneWebViewLoading.
			loadWebViewWithData(holder.webView, thumbUrls.get(position));

			holder.titleTextView.setText("");
			holder.titleTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the report already shown does nothing. Otherwise one completion is
					// taken back from the counter so the main chart's reload brings it back to the
					// total, which dismisses the dialog again.
					if (currentPosition != position) {
						currentPosition = position;
						completedWebViews--;

						if (progressDialog != null
								&& !progressDialog.isShowing())
							progressDialog.show();

						loadWebViewWithData(mainWebView, portUrls.get(position));
						titleTextView.setText(lineChartReportsArray.get(position).lineReportTitle);
						descriptionTextView.setText(lineChartReportsArray.get(position).lineReportDescription);

						update();
					}
				}
			});

			update();

			return view;
		}

		/**
		 * Resets the background and text colour of every currently attached grid child, then gives
		 * the child whose index equals currentPosition the selected background.
		 */
		private void update() {

			int count = gridView.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = gridView.getChildAt(i);
				holder.backgroundLayout = (LinearLayout) view
						.findViewById(R.id.item_rl);
				holder.data_textView = (TextView) view.findViewById(R.id.val1);
				holder.backgroundLayout.setBackgroundResource(2130837962);
				holder.data_textView.setTextColor(Color.parseColor("#818181"));
				if (i == currentPosition) {
					holder.backgroundLayout
							.setBackgroundResource(2130837963);
				}
			}
		}

	}

	/**
	 * Caches a cell's views so recycled cells avoid repeated findViewById lookups.
	 */
	class ViewHolder {
		WebView webView;
		TextView titleTextView, data_textView;
		LinearLayout backgroundLayout;
		FrameLayout root;
	}

	/**
	 * Derives all chart and grid sizes from the shorter screen side. Worked example for 1080 x
	 * 1920: width 1080, thumbnails (1080-30)/2 = 525 wide, main height (1080-20)*6/11 = 578 plus
	 * 26 = 604, and thumbnail height 525*6/11 = 286 plus 12 = 298. The 6/11 ratio sets chart
	 * height relative to width.
	 */
	private void calculateAndLoadWebViewWidthAndHeight() {

		Display display = getWindowManager().getDefaultDisplay();

		int fullWebViewWidth = 0;
		int fullWebViewHeight = 0, smallWebViewHeight = 0;

		Point size = new Point();

		display.getSize(size);

		int width = size.x;
		int height = size.y;

		// Size the charts by the shorter side of the screen
		if (width > height) {
			width = height;
		}

		fullWebViewWidth = width;
		smallWebViewWidth = (width - 30) / 2;

		fullWebViewHeight = (width - 20) * 6 / 11;

		smallWebViewHeight = smallWebViewWidth * 6 / 11;

		smallWebViewHeight += 12;
		Log.e("LineChartScreen", "small webview width::" + smallWebViewWidth);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				fullWebViewWidth, FrameLayout.LayoutParams.MATCH_PARENT);
		mainRootLayout.setLayoutParams(layoutParams);

		rootLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayoutParams.setMargins(5, 5, 5, 5);

		webViewBackgroundLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		webViewBackgroundLayoutParams.setMargins(10, 10, 10, 0);

		mainWebViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, fullWebViewHeight + 26);
		mainWebViewLayoutParams.setMargins(1, 1, 1, 1);

		smallLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, smallWebViewHeight);
		smallLayoutParams.setMargins(1, 1, 1, 1);

		// Grid rows are half the report count rounded up, so 5 reports give 3 rows; the height is
		// then 3*298 plus (3+1)*45 = 1074 pixels in the example above. This lets the grid show
		// every cell without scrolling itself.
		int rows = landUrls.size() / 2;
		if (landUrls.size() % 2 != 0) {
			rows++;
		}
		int paddingForOnBottom = (rows + 1) * 45;
		int totalHeight = rows * smallWebViewHeight + paddingForOnBottom;

		gridViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
		gridViewLayoutParams.setMargins(5, 5, 5, 5);
	}

	/**
	 * Public with a View parameter, the form used for a click handler declared in layout XML; it
	 * broadcasts a close action before finishing.
	 */
	public void closeClicked(View v) {
		sendBroadcast(new Intent(getString(2131230976)));
		finish();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity window goes away so it does not outlive its
		// window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		super.onDestroy();
		// Balances the registration in onCreate; the global reference is cleared so nothing else
		// keeps using this destroyed screen.
		unregisterReceiver(lineChartBroadcastReceiverObj);
		SharedVariables.LineChartScreenContext = null;
	}

}
