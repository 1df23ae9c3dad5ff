/*
 * Shows a set of line-chart reports on a tablet: one large chart on top and a two-column grid of
 * thumbnail charts below it, each drawn by the Google Visualization library inside a WebView.
 * setGridView turns every report into three HTML pages (main, thumbnail and landscape) through
 * buildUrl and drawChart, sizes the layout, and starts loading the main chart; the grid adapter
 * loads the thumbnails. Each finished or failed page load is counted, and once all of them are
 * done the progress dialog closes and the portrait lock is lifted. Tapping a thumbnail reloads
 * only the main chart. Turning to landscape hands the current report's landscape page to
 * LineChartViewScreen, and broadcasts can replace the whole report list or close the screen.
 */
package com.gallerex.dharani.android.presentationlayer.tablet;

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
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLChartOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Chart.clsLineChartReport;
import com.gallerex.dharani.android.datalayer.Chart.clsLineChartRow;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.mobile.LineChartViewScreen;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The lint suppression is needed because JavaScript is turned on for the main WebView and for
 * every thumbnail WebView, and the charts cannot be drawn without it.
 */
@SuppressLint("SetJavaScriptEnabled")
public class LineChartScreen extends AbstractActivity {
	private GridView gridView;
	private LinearLayout webViewBackground, mainLayout;
	private WebView mainWebView;
	private GridViewAdapter adapter;
	private BLCommonOperations objBLCommomoperations;
	private BLChartOperations objBlNewChartOperations;
	private TextView titleTextView, start_date_add, end_date_add,
			descriptionTextView;
	private BroadcastReceiver lineChartBroadcastReceiverObj;
	/**
	 * Reports from the intent or from the latest broadcast; every index held in currentPosition
	 * and used in the URL lists refers to this list.
	 */
	private ArrayList<clsLineChartReport> lineChartReportsArray;
	/**
	 * Index of the report on the main chart and of the highlighted thumbnail; setGridView resets
	 * it to 0.
	 */
	private int currentPosition;
	/**
	 * Number of page loads to wait for: one per thumbnail plus one for the main chart, or 0 when
	 * no list was supplied.
	 */
	private int totalWebViews;
	private int completedWebViews;
	/**
	 * One dialog covers both the first full load and each later main-chart reload after a
	 * thumbnail is picked.
	 */
	private ProgressDialog progressDialog;
	// true while only the main chart is reloading after a thumbnail was picked
	private boolean loadFlag;
	/**
	 * All of these are built by calculateAndLoadWebViewWidthAndHeight and then applied by
	 * setGridView and the adapter, so they stay null until setGridView has run.
	 */
	private LinearLayout.LayoutParams rootLayoutParams, mainWebViewLayoutParams,
			smallLayoutParams, gridViewLayoutParams,
			webViewBackgroundLayoutParams, mainLayoutParams;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("onConfigurationChanged(Configuration newConfig) {");
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("LineChartScreen: LANDSCAPE");
			Intent objIntent = new Intent(this, LineChartViewScreen.class);
			objIntent.putExtra("graph", landUrls.get(currentPosition));
			objIntent
					.putExtra("title",
							lineChartReportsArray.get(currentPosition).lineReportTitle);
			objIntent.putExtra("desc",
					lineChartReportsArray.get(currentPosition)
							.lineReportDescription);
			startActivity(objIntent);
		} else {
			System.out.println("LineChartScreen: PORTRAIT");
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Makes sure the portrait lock from onCreate is released only once, after the first complete
	 * load.
	 */
	private boolean firstTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		super.setTheme(android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

		// Holds the screen in portrait while the charts first load, so onConfigurationChanged
		// cannot hand off a chart before it is ready; doneWebViewLoading lifts the lock later.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		firstTime = true;

		setContentView(R.layout.activity_line_chart_screen);

		objBLCommomoperations = new BLCommonOperations();
		// A static handle to this screen that the apply button uses for its network check and
		// alert; onDestroy clears it.
		SharedVariables.LineChartScreenContext = this;
		objBlNewChartOperations = new BLChartOperations();
		lineChartBroadcastReceiverObj = new LineChartBroadcastReceiver();
		adapter = new GridViewAdapter();
		setFinishOnTouchOutside(false);
		// Views must be found before setGridView runs, and the receiver must be registered here
		// because onDestroy always unregisters it.
		this.getAllIDs();
		this.registerReceivers();

		if (this.getIntent() != null) {
			// If the "data" extra is absent this stays null, and setGridView then only shows the
			// dialog and sets totalWebViews to 0.
			this.lineChartReportsArray = getIntent().getParcelableArrayListExtra(
					"data");
			this.setGridView();
		} else {
			finish();
			System.out.println("lineChartReportsArray intent null.. finish");
		}

		System.out.println(this.getClass().getSimpleName()
				+ ": onCreate..called...");
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away so its window is not left attached
		// to a destroyed activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		unregisterReceiver(lineChartBroadcastReceiverObj);
		SharedVariables.LineChartScreenContext = null;
	}

	/**
	 * Works out every size from the display, always treated as portrait. Example with a 1200 x
	 * 1900 display: the main chart is (1160*6)/11 = 632 px high (plus 5 in its params), each
	 * thumbnail is (6*(1140/2))/11 = 310 px, and the main layout is 1160 x 1820.
	 */
	private void calculateAndLoadWebViewWidthAndHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// always size the layout for portrait: width is the shorter side
		if (width > height) {
			int temp = width;
			width = height;
			height = temp;
		}

		// Charts keep a height-to-width ratio of 6:11. The 40 px are taken off the width for
		// margins, and 60 px for the two thumbnail columns together.
		int webViewHeight = ((width - 40) * 6) / 11;
		int smallWebViewHeight = (6 * ((width - 60) / 2)) / 11;
		mainLayoutParams = new LinearLayout.LayoutParams((int) width - 40,
				(int) (height - 80));
		rootLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayoutParams.setMargins(10, 10, 10, 10);
		webViewBackgroundLayoutParams = new LinearLayout.LayoutParams(-1,
				-2);
		webViewBackgroundLayoutParams.setMargins(20, 20, 20, 0);
		mainWebViewLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (webViewHeight + 5));
		mainWebViewLayoutParams.setMargins(1, 1, 1, 1);
		smallLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (smallWebViewHeight));
		smallLayoutParams.setMargins(1, 1, 1, 1);
		// two thumbnails per grid row
		int rows = landUrls.size() / 2;
		if (landUrls.size() % 2 != 0)
			rows++;
		// The grid is made tall enough to show every row without scrolling, with 42 px per row gap
		// counting both edges; 3 rows of 310 px give 3*310 + 4*42 = 1098 px.
		gridViewLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (rows * smallWebViewHeight + (rows + 1) * 42));
		gridViewLayoutParams.setMargins(10, 10, 10, 10);
	}

	/**
	 * Used when only the main chart was reloaded: this closes the dialog without touching the load
	 * counter.
	 */
	private void doneMainWebViewLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			System.out.println("pd. dismissed...");
		}
	}

	/**
	 * Counts one finished page load. A WebView can report 100% more than once, and thumbnails
	 * reload on every rebind, so the count is capped at totalWebViews. Once the count reaches the
	 * total, the unlock and the dismissal are posted.
	 */
	private void doneWebViewLoading() {
		completedWebViews += 1;
		System.out.println("completed: " + completedWebViews);
		System.out.println("totalWebViews: " + totalWebViews);
		if (completedWebViews > totalWebViews)
			completedWebViews = totalWebViews;
		if (completedWebViews == totalWebViews) {
			// Waits 3.5 s after the last load so the chart scripts have time to draw before the
			// dialog closes and rotation is allowed.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (firstTime) {
						firstTime = false;
						LineChartScreen.this
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						System.out.println("pd. dismissed...");
					}
				}
			}, 3500);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void getAllIDs() {
		titleTextView = (TextView) findViewById(R.id.title);
		descriptionTextView = (TextView) findViewById(R.id.desc);
		titleTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		mainWebView = (WebView) findViewById(R.id.mainWebView);
		gridView = (GridView) findViewById(R.id.grid);
		Button applyButtton = (Button) findViewById(R.id.apply);
		webViewBackground = (LinearLayout) findViewById(R.id.webViewBackground);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

		start_date_add = (TextView) findViewById(R.id.start_date_add);
		start_date_add.setTextColor(getResources().getColor(
				R.color.widget_inputtext_color));

		end_date_add = (TextView) findViewById(R.id.end_date_add);
		end_date_add.setTextColor(getResources().getColor(
				R.color.widget_inputtext_color));

		start_date_add.setHintTextColor(getResources().getColor(
				R.color.widget_inputtext_color));

		end_date_add.setHintTextColor(getResources().getColor(
				R.color.widget_inputtext_color));
		mainWebView.getSettings().setJavaScriptEnabled(true);
		mainWebView.getSettings().setAppCacheEnabled(true);
		mainWebView.getSettings().setLoadWithOverviewMode(true);
		mainWebView.getSettings().setUseWideViewPort(true);
		mainWebView.getSettings().setBuiltInZoomControls(false);
		// A progress of 100 counts as done. While loadFlag is set (after a thumbnail pick) it only
		// closes the dialog; otherwise it adds to the shared load counter.
		mainWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {

					if (loadFlag)
						doneMainWebViewLoading();
					else
						doneWebViewLoading();
				}
			}
		});

		// A failed load is still counted as finished, so the counter can reach its total and the
		// dialog does not stay open.
		mainWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView webview, int errorCode,
					String description, String failingUrl) {
				System.out.println("webview error. desc: " + description);
				if (loadFlag)
					doneMainWebViewLoading();
				else
					doneWebViewLoading();
			}
		});

		applyButtton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View objView) {
				// The date request is sent only when there is a connection and fieldValidation
				// accepts both dates, which also stores startDateStr and endDateStr for the call
				// below.
				if (objBLCommomoperations
						.checkInternetConnection(SharedVariables.LineChartScreenContext)) {
					if (fieldValidation()) {
						objBlNewChartOperations.getLineGraphsWithStartDate(
								LineChartScreen.this, startDateStr, endDateStr);
						start.reset();
						end.reset();
					}
				} else {
					SharedVariables.showAlertMessage(SharedVariables.globalContext
							.getResources().getString(R.string.no_network),
							SharedVariables.LineChartScreenContext);
				}
			}
		});

		// the main chart ignores all touch input
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;

			}
		};
		mainWebView.setOnTouchListener(touchListener);
		// Each picker is bound to its text view. fieldValidation later reads the text views to
		// check for blanks and the pickers' raw dates to compare them.
		start = new ComplexDatePicker(LineChartScreen.this, false);
		start.build();
		start.bind(start_date_add);

		end = new ComplexDatePicker(LineChartScreen.this, false);
		end.build();
		end.bind(end_date_add);
	}

	/**
	 * Broadcasts close_report_screen before finishing so that listeners of that action can close
	 * as well.
	 */
	public void closeClicked(View objView) {
		sendBroadcast(new Intent(getString(R.string.close_report_screen)));
		finish();

	}

	/**
	 * Three lists kept in step with lineChartReportsArray: one landscape, one thumbnail and one
	 * main-chart HTML page per report, filled by setGridView.
	 */
	private ArrayList<String> landUrls, portUrls, thumbUrls;

	/**
	 * The base URL is null, so the page uses only the inline HTML and the external
	 * jsapi script.
	 */
	private void loadWebViewWithData(WebView webView, String data) {
		// The encoding is set on every call, so a reused thumbnail WebView gets it too before the
		// new page loads.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		Log.i("TABLET_LineChartScreen", "load called.....");
	}

	/**
	 * Builds the start of the page's JavaScript drawChart function. Example: titles A and B with
	 * one row "Jan" holding 1.0 and 2.0 give function drawChart(){var data =
	 * google.visualization.arrayToDataTable([['interval','A','B'],[ 'Jan',1.0,2.0], ]); and the
	 * function is left open for buildUrl to finish.
	 */
	public static String drawChart(clsLineChartReport lineChartReport) {
		StringBuilder columnBuilder = new StringBuilder();
		// The first column header is always 'interval'; it labels the row titles that form the x
		// axis.
		columnBuilder.append("[" + "['interval'" + ",");

		StringBuilder headerBuilder = new StringBuilder();
		for (String header : lineChartReport.getArrayOfColumnTitles()) {
			// Titles are escaped for JavaScript because they are placed inside single-quoted
			// string literals.
			columnBuilder.append("'" + StringEscapeUtils.escapeEcmaScript(header) + "'").append(
					",");
		}

		// Cuts off the last trailing comma before closing the header array.
		headerBuilder.append(columnBuilder.substring(0,
				columnBuilder.length() - 1) + "]" + ",");

		StringBuilder sb = new StringBuilder();
		List<clsLineChartRow> arrayOfLineChartRows = lineChartReport.arrayOfLineChartRows;
		
		for (int i = 0; i < arrayOfLineChartRows.size(); i++) {
			StringBuilder rowBuilder = null;
			for (int j = 0; j < arrayOfLineChartRows.get(i).getArrayOfColumnValues().length; j++) {
				double[] arrayOfColumns = arrayOfLineChartRows.get(i)
						.getArrayOfColumnValues();

				if (j == 0) // first time
				{
					// Values are written without quotes, so the chart reads them as numbers.
					rowBuilder = new StringBuilder(arrayOfColumns[j] + ",");
				} else {
					rowBuilder.append(arrayOfColumns[j]).append(",");
				}
			}
			// Removes the comma left after the last value of the row.
			rowBuilder = new StringBuilder(rowBuilder.substring(0,
					rowBuilder.length() - 1));
			// The row title goes in first, quoted and escaped, so it becomes the string cell for
			// that x position.
			sb.append("[ '").append(StringEscapeUtils.escapeEcmaScript(String.valueOf(arrayOfLineChartRows.get(i).getRowTitle())))
					.append("'").append(",").append(rowBuilder).append("], ");
		}
		String pointsStr = "function drawChart()" + "{"
				+ "var data = google.visualization.arrayToDataTable("
				+ headerBuilder + sb + "]);";
		return pointsStr;
	}

	/**
	 * Keeps the views of one grid cell so a recycled cell does not have to look them up again.
	 */
	class ViewHolder {
		LinearLayout backgroundLayout;
		WebView webView;
		TextView titleTextView, data_textView;
		FrameLayout root;
	}

	/**
	 * Selects which chart style buildUrl emits; setGridView builds all three for each report.
	 */
	public enum GraphDesign {
		PORTRAIT_MAIN, PORTRAIT_THUMS, LANDSCAPE
	}

	/**
	 * Wraps drawChart's output in a full HTML page. The page loads jsapi with the corechart
	 * package, registers drawChart as the load callback, adds the options for the chosen design,
	 * then draws a LineChart into chart_div and closes the function.
	 */
	public static String buildUrl(clsLineChartReport lineChartReport,
			GraphDesign graphType) {
		String other = "", viewPort = "", styles = "";
		// Main chart: legend on top, 10 px points, 3 px line, and axis text at font size 18 with
		// grey gridlines and baselines.
		if (graphType == GraphDesign.PORTRAIT_MAIN) {
			String background_color = "transparent", LEGEND_POSITION = "top";
			int LINE_WIDTH = 3;
			String MAIN_LINE_COLOR = "#7B9008";
			int AXIS_TEXT_SIZE = 18;
			String AXIS_TEXT_COLOR = "#8B8585", AXIS_LINE_COLOR = "#CACACA";
			StringBuilder optionsString = new StringBuilder();

			optionsString
					.append("var options = {'legend': '")
					.append(LEGEND_POSITION)
					.append("', "
							+ "'pointSize': 10"
							+ ", 'lineWidth': ")
					.append(LINE_WIDTH)
					.append(",   "
							+ "series: {0: {color: '")
					.append(MAIN_LINE_COLOR)
					.append("'} "
							+ "},    backgroundColor: '")
					.append(background_color)
					.append("',    "
							+ "vAxis: {"
							+ "textStyle: {fontSize: '")
					.append(AXIS_TEXT_SIZE)
					.append("'},"

							+ "textColor: '")
					.append(AXIS_TEXT_COLOR)
					.append("', "
							+ "gridlines: {color: '")
					.append(AXIS_LINE_COLOR)
					.append("'}, "
							+

							"baselineColor: '")
					.append(AXIS_LINE_COLOR)
					.append("'},    "
							+ "hAxis: {"
							+ "textStyle: {fontSize: '")
					.append(AXIS_TEXT_SIZE)
					.append("'},"

							+ "textColor: '")
					.append(AXIS_TEXT_COLOR)
					.append("', "
							+

							"gridlines: {color: '")
					.append(AXIS_LINE_COLOR)
					.append("'}, "
							+ "baselineColor: '")
					.append(AXIS_LINE_COLOR)
					.append("'}};");
			other = optionsString.toString();
		} else if (graphType == GraphDesign.PORTRAIT_THUMS) {
			String background_color_other = "transparent";
			int LINE_WIDTH_OTHER = 12;
			String MAIN_LINE_COLOR_OTHER = "#B7B7B7", MAIN_AXIS_LINE_COLOR_OTHER = "#7D7D7D";
			StringBuilder optionsString2 = new StringBuilder();

			styles = optionsString2
					.append(" svg circle {fill: ")
					.append(MAIN_AXIS_LINE_COLOR_OTHER)
					.append(";}").toString();

			StringBuilder optionsString3 = new StringBuilder();

			optionsString3
					.append("var options = {"
							+ "'legend': 'none'"
							+ ", "
							+ "'pointSize': 15"
							+ ", 'lineWidth': ")
					.append(LINE_WIDTH_OTHER)
					.append(",   "
							+
							"series: {0: {color: '")
					.append(MAIN_LINE_COLOR_OTHER)
					.append("'} "
							+ "},    backgroundColor: '")
					.append(background_color_other)
					.append("',    "
							+ "vAxis: {baseline: 0, textPosition: 'none', "
							+


							"gridlines: {color: '")
					.append(background_color_other)
					.append("'}, "
							+


							"baselineColor: '")
					.append(MAIN_AXIS_LINE_COLOR_OTHER)
					.append("'},  "
							+ "hAxis: {baseline: 0, textPosition: 'none', "
							+


							"gridlines: {color: '")
					.append(background_color_other)
					.append("'}, "
							+ "baselineColor: '")
					.append(MAIN_AXIS_LINE_COLOR_OTHER)
					.append("'}};");
			other = optionsString3.toString();
		} else if (graphType == GraphDesign.LANDSCAPE) {
			viewPort = "<meta name=\"viewport\"content=\"height = device-height , width = device-width, initial-scale = 1 , minimum-scale = 1 , user-scalable = yes\"/>";
			String background_color_other = "transparent", LEGEND_POSITION_2 = "top";
			int LINE_WIDTH_OTHER = 3;
			String MAIN_LINE_COLOR_OTHER = "#7B9008";
			String AXIS_TEXT_COLOR_OTHER = "#8B8585", AXIS_LINE_COLOR_OTHER = "#CACACA";
			StringBuilder optionsString4 = new StringBuilder();

			optionsString4
					.append("var options = {'legend': '")
					.append(LEGEND_POSITION_2)
					.append("', "
							+ "'pointSize': 10"
							+ ", 'lineWidth': ")
					.append(LINE_WIDTH_OTHER)
					.append(",   "
							+ "series: {0: {color: '")
					.append(MAIN_LINE_COLOR_OTHER)
					.append("'} "
							+ "},    backgroundColor: '")
					.append(background_color_other)
					.append("',    "
							+ "vAxis: {"
							+ "textColor: '")
					.append(AXIS_TEXT_COLOR_OTHER)
					.append("', gridlines: {color: '")
					.append(AXIS_LINE_COLOR_OTHER)
					.append("'}, "
							+

							"baselineColor: '")
					.append(AXIS_LINE_COLOR_OTHER)
					.append("'},    "
							+ "hAxis: {"
							+ "textColor: '")
					.append(AXIS_TEXT_COLOR_OTHER)
					.append("', "
							+
							"gridlines: {color: '")
					.append(AXIS_LINE_COLOR_OTHER)
					.append("'}, baselineColor: '")
					.append(AXIS_LINE_COLOR_OTHER)
					.append("'}};");
			other = optionsString4.toString();
		}
		// The style tag is always written; it is empty for every design except the thumbnail.
		String style = "<style type=\"text/css\">" + styles + "</style>";
		String add = viewPort
				+ style
				+ "<script type=\"text/javascript\" \t"
				+ "src=\"https://www.google.com/jsapi?autoload={'modules':[{'name':'visualization','version':'1','packages':['corechart']}]}\">"
				+ "</script>" + "<script type=\"text/javascript\">"
				+ "google.setOnLoadCallback(drawChart);"
				+ drawChart(lineChartReport) + other
				+ "var chart = new google.visualization.LineChart(document.getElementById('chart_div'));"
				+ "chart.draw(data, options);" + "}" + "</script>";
		// chart_div fills the whole body, so the chart takes the WebView's size as set by the
		// layout params.
		String html = "<html><head>" + add
				+ "</head><body style=\"background-color:transparent\">"
				+ "<div id=\"chart_div\" style=\"width:100%; height:100%; text-align:left\"></div>" + "</body></html>";

		Log.e("HTML Code:   ", graphType + ": " + html);
		return html;
	}

	/**
	 * Rebuilds everything from lineChartReportsArray: resets the position and counter, shows the
	 * dialog, builds the three pages per report, applies the sizes, binds the adapter and starts
	 * loading the main chart. It runs from onCreate and whenever a new list arrives.
	 */
	private void setGridView() {

		currentPosition = 0;
		completedWebViews = 0;
		// Cleared so the main chart's first completion counts toward totalWebViews along with the
		// thumbnails.
		loadFlag = false;
		progressDialog = ProgressDialog.show(LineChartScreen.this, "",
				getString(R.string.loading_charts));
		if (lineChartReportsArray != null) {
			portUrls = new ArrayList<String>();
			landUrls = new ArrayList<String>();
			thumbUrls = new ArrayList<String>();
			for (int j = 0; j < lineChartReportsArray.size(); j++) {
				landUrls.add(buildUrl(lineChartReportsArray.get(j),
						GraphDesign.LANDSCAPE));
				thumbUrls.add(buildUrl(lineChartReportsArray.get(j),
						GraphDesign.PORTRAIT_THUMS));
				portUrls.add(buildUrl(lineChartReportsArray.get(j),
						GraphDesign.PORTRAIT_MAIN));
			}

			// Must come after the URL lists are filled, because the grid height depends on
			// landUrls.size().
			calculateAndLoadWebViewWidthAndHeight();
			mainWebView.setLayoutParams(mainWebViewLayoutParams);
			mainLayout.setLayoutParams(mainLayoutParams);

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
			// one web view per thumbnail plus the main chart
			totalWebViews = lineChartReportsArray.size() + 1;
			webViewBackground
					.setLayoutParams(webViewBackgroundLayoutParams);
			if (!lineChartReportsArray.isEmpty())
				loadWebViewWithData(mainWebView, portUrls.get(currentPosition));
			else
				doneMainWebViewLoading();

			// If the screen is already in landscape, the full-screen landscape view opens at once
			// for the first report.
			if (!lineChartReportsArray.isEmpty()
					&& this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Intent objIntent = new Intent(this, LineChartViewScreen.class);
				objIntent.putExtra("graph", landUrls.get(currentPosition));
				objIntent
						.putExtra("title",
								lineChartReportsArray.get(currentPosition).lineReportTitle);
				objIntent
						.putExtra("desc",
								lineChartReportsArray.get(currentPosition).lineReportDescription);
				startActivity(objIntent);
			}
		} else
			totalWebViews = 0;

	}

	/**
	 * Listens for a new report list and for closing of the report slider; onReceive handles both.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.linegraphreportsreceiver));
		intentFilter.addAction(getString(R.string.close_report_slider));
		registerReceiver(lineChartBroadcastReceiverObj, intentFilter);

	}

	/**
	 * A new list replaces the current one and rebuilds the whole screen; the close-slider action
	 * finishes the activity.
	 */
	class LineChartBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (action
							.equals(SharedVariables.globalContext
									.getString(R.string.linegraphreportsreceiver))) {
						lineChartReportsArray = intent
								.getParcelableArrayListExtra("data");
						currentPosition = 0;
						// Restarts the load counting and shows the dialog again while every chart
						// reloads.
						setGridView();

					} else if (action
							.equals(SharedVariables.globalContext
									.getString(R.string.no_chart_exceptionString))) {
						finish();
					} else if (getString(R.string.close_report_slider).equals(
							intent.getAction())) {
						finish();
					}
				}
			}
		}
	}

	/**
	 * One grid cell per report, each holding a thumbnail WebView whose completions count toward
	 * totalWebViews.
	 */
	class GridViewAdapter extends BaseAdapter {
		/**
		 * Shared by every cell: it holds the holder of the last cell created or rebound, and
		 * update writes into its fields as it walks the grid.
		 */
		ViewHolder holder = null;

		@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Only a new cell is inflated and set up: sizes, WebView settings and a chrome client
			// that counts its load as done.
			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(R.layout.line_chart_grid, null);
				holder = new ViewHolder();
				holder.root = (FrameLayout) convertView.findViewById(R.id.grid_item_root);
				holder.root.setLayoutParams(rootLayoutParams);
				holder.webView = (WebView) convertView.findViewById(R.id.webViewChart_report);
				holder.titleTextView = (TextView) convertView.findViewById(R.id.title_report);
				holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.Cricle_Back);
				holder.data_textView = (TextView) convertView.findViewById(R.id.item_textview);
				holder.webView.setLayoutParams(smallLayoutParams);
				holder.webView.setInitialScale(1);
				holder.webView.getSettings().setAppCacheEnabled(true);
				holder.webView.getSettings().setJavaScriptEnabled(true);
				holder.webView.getSettings().setLoadWithOverviewMode(true);
				holder.webView.getSettings().setUseWideViewPort(true);
				holder.webView.getSettings().setBuiltInZoomControls(false);

				holder.webView.setWebChromeClient(new WebChromeClient() {

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						if (newProgress == 100) {
							doneWebViewLoading();
						}
					}
				});
				holder.data_textView.setText(getItem(position).lineReportTitle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The thumbnail page is reloaded on every bind, new or recycled, which is why
			// doneWebViewLoading caps its counter.
			loadWebViewWithData(holder.webView, thumbUrls.get(position));
			holder.titleTextView.setText("");
			// A new listener is set on each bind so it holds this cell's current position.
			holder.titleTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Picking the chart already shown does nothing. Otherwise loadFlag makes the
					// main chart's completion only close the dialog, without changing the
					// thumbnail count.
					if (currentPosition != position) {
						currentPosition = position;
						loadFlag = true;
						if (progressDialog != null
								&& !progressDialog.isShowing())
							progressDialog.show();
						loadWebViewWithData(mainWebView,
								portUrls.get(position));
						titleTextView.setText(lineChartReportsArray.get(position)
								.lineReportTitle);
						descriptionTextView
								.setText(lineChartReportsArray.get(position)
										.lineReportDescription);
						update();
					}
				}
			});
			// Each bind also re-runs the highlighting and resends the open_report_slider broadcast
			// for the current report.
			update();
			return convertView;
		}

		// highlights the selected thumbnail and notifies the report slider
		private void update() {
			int count = gridView.getChildCount();
			View v;
			for (int i = 0; i < count; i++) {
				v = gridView.getChildAt(i);
				holder.backgroundLayout = (LinearLayout) v
						.findViewById(R.id.Cricle_Back);
				holder.data_textView = (TextView) v
						.findViewById(R.id.item_textview);
				holder.backgroundLayout.setBackgroundResource(R.drawable.circle);
				holder.data_textView.setTextColor(Color.parseColor("#818181"));
				if (i == currentPosition) {
					holder.backgroundLayout
							.setBackgroundResource(R.drawable.circle1);
				}
			}
			Intent intent = new Intent(getString(R.string.open_report_slider));
			intent.putExtra("graph", landUrls.get(currentPosition));
			intent.putExtra("title", lineChartReportsArray.get(currentPosition)
					.lineReportTitle);
			intent.putExtra("desc", lineChartReportsArray.get(currentPosition)
					.lineReportDescription);
			sendBroadcast(intent);
		}

		@Override
		public int getCount() {
			// The adapter is only attached inside setGridView's non-null branch, so the list
			// exists whenever the count is read.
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

	}

	/**
	 * Filled by fieldValidation and passed to the date request by the apply button.
	 */
	private String endDateStr;

	private String startDateStr;

	private ComplexDatePicker start;

	private ComplexDatePicker end;

	/**
	 * Returns true only when both fields are filled and the start date is not after the end date.
	 * Any other case shows one alert and returns false: start after end, only one date filled (the
	 * alert names the empty one), or both blank.
	 */
	protected boolean fieldValidation() {

		boolean returnValue = false;
		startDateStr = start_date_add.getText().toString();
		endDateStr = end_date_add.getText().toString();

		if (StringUtils.isNoneBlank(startDateStr, endDateStr)) {
			// Compares the pickers' raw dates rather than the text. after is strict, so equal
			// start and end dates are accepted.
			if (start.getRawDate().after(end.getRawDate())) {
				SharedVariables
				.showAlertMessage(
						SharedVariables.globalContext
								.getString(R.string.start_date_after_end_date),
								this);
			} else {
				returnValue = true;
			}
		} else if (StringUtils.isNotBlank(startDateStr)
				|| StringUtils.isNotBlank(endDateStr)) {
			if (StringUtils.isBlank(startDateStr)) {
				SharedVariables
				.showAlertMessage(
						SharedVariables.globalContext
								.getString(R.string.startDate_empty),
								this);
			} else if (StringUtils.isBlank(endDateStr)) {
				SharedVariables
				.showAlertMessage(
						SharedVariables.globalContext
								.getString(R.string.endDate_empty),
								this);
			}
		} else {
			SharedVariables
			.showAlertMessage(
					SharedVariables.globalContext
							.getString(R.string.bothDate_empty),
							this);
		}

		return returnValue;

	}

}
