/*
 * Shows one invoice passed in through the launching Intent: its number, people, dates, line items,
 * totals, balance and payment status, and offers edit, payment, delete, PDF and email actions.
 * onCreate reads the invoice and case parcelables, registers one broadcast receiver under three
 * actions, then runs getAllIds, installFont and renderUI in that order, because renderUI writes
 * into the views that getAllIds looks up. renderUI fills the n_ fields with totals from
 * BLInvoiceOperations, and enterPaymentForInvoice later reads the balance from them. The screen is
 * re-rendered after a successful edit result or a refresh broadcast, and it publishes itself and
 * the invoice id through SharedVariables until onDestroy clears them.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCaseAndPaymentOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLInvoiceOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * 
 * @description Screen which shows an Invoice detail.
 * 
 */
public class InvoiceDetailsScreen extends AbstractActivity {

	/**
	 * The invoice on display; it is replaced after an edit result or a refresh broadcast, and
	 * renderUI finishes the screen when it is null.
	 */
	private clsInvoices objClsInvoices;
	/**
	 * Case that owns the invoice; it is not rendered here and is only forwarded to the edit and
	 * payment screens.
	 */
	private clsCase objCase;
	private TextView invoice2_btnLayoutEditTextView, invoice2_title,
			invoice2_employee_name_textView,
			invoice2_employee_name_date_added_textView,
			invoice2_main_amount_textView, invoice2_main_amount_bottom_textView,
			invoice2_date2_textView, invoice2_empname2_textView,
			invoice2_subtotal_title_textView,
			invoice2_subtotal_title_amount_textView,
			invoice2_discount_percentage_textView,
			invoice2_discount_percentage_amount_textView,
			invoice2_tax_total_title_textView,
			invoice2_tax_total_title_amount_textView,
			invoice2_tax_total_paid_title_textView,
			invoice2_tax_total_paid_title_amount_textView,
			invoice2_tax_total_balance_textView,
			invoice2_tax_total_balance_amount_textView,
			invoice2_address2_textView;
	/**
	 * Both buttons get the grey shadowed bold style from setShadowLayer in installFont.
	 */
	private Button invoice2_moreActionsButton, invoice2_enterPaymentButton;
	/**
	 * Holds one inflated row per extra total label left in the display-values map after the five
	 * fixed keys are removed.
	 */
	private TableLayout tableLayout;
	/**
	 * Holds one inflated row per invoice item and is emptied on every render.
	 */
	private LinearLayout invoiceItemsLayout; 
	private BLCommonOperations objBlCommonOperations;
	private BLInvoiceOperations objBlNewInvoiceOperations;
	private BLCaseAndPaymentOperations objBlOperationsForCaseAndPayments;
	/**
	 * A single receiver instance registered under three actions, so the one unregisterReceiver
	 * call in onDestroy removes all three registrations.
	 */
	private RefreshInvoiceDetailsScreenBroadcastReceiver refreshInvoiceDetailsScreenBroadcastReceiver;
	/**
	 * Answers the permission checks behind the edit, more-actions, delete and payment buttons.
	 */
	private BLPreferencesOperations blPreferencesOperations;

	// other variables
	private String empName = "";
	/**
	 * Totals taken from the display-values map on each render; they stay at their earlier values
	 * when the invoice has no item list, and n_balanceAmount gates enterPaymentForInvoice.
	 */
	double n_discountAmount = 0, n_subTotal = 0, n_totalAmount = 0,
			n_balanceAmount = 0, n_totalpaid = 0;
	/**
	 * Holds the raw invoice date and then its yyyy-MM-dd form built in renderUI.
	 */
	String userGivenInvoiceDate = "";
	/**
	 * Invoice date parts read in GMT; the month is the zero-based Calendar.MONTH value.
	 */
	int curentYear = 0, curentMonth = 0, curentDay = 0;
	/**
	 * Shared by the more-actions and delete dialogs, so the isShowing checks keep two of them from
	 * being open at once.
	 */
	Dialog dialog = null;

	/**
	 * requestWindowFeature must come before setContentView, or Android throws, and the theme is
	 * set before super.onCreate so that it applies to this window.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// no title ---
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Phones get a light theme without an action bar, fixed in portrait; on tablets the screen
		// only turns off finish-on-touch-outside.
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			// normal mobile
			this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// not mobile. i.e., tablet. so make dialog non cancelable
			this.setFinishOnTouchOutside(false);
		}
		// no title ---

		super.onCreate(savedInstanceState);

		// set the view
		setContentView(R.layout.invoice_details);

		// Static handle to the live screen so other code can reach it; onDestroy sets it back to
		// null.
		SharedVariables.InvoiceDetailsScreen = this;

		// initialize shared preferences operations bl
		blPreferencesOperations = new BLPreferencesOperations(this);

		// setup number format
		if (SharedVariables.twoDFormat == null) {
			// Built once and shared app-wide, and an existing instance is kept as it is.
			SharedVariables.twoDFormat = new DecimalFormat("0.00");
			// DOWN truncates toward zero instead of rounding, so 12.349 prints as 12.34 and -1.239
			// as -1.23.
			SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
		}

		// init the business layer class
		objBlCommonOperations = new BLCommonOperations();
		objBlNewInvoiceOperations = new BLInvoiceOperations();
		objBlOperationsForCaseAndPayments = new BLCaseAndPaymentOperations();

		// see if there are any values passed
		Bundle extras = getIntent().getExtras();

		// With no extras the activity is cancelled and finished, but onCreate goes on;
		// objClsInvoices stays null, so renderUI takes its null branch and cancels again.
		if (extras != null) {
			// if extras are available then get the value, else return
			objClsInvoices = (clsInvoices) extras.getParcelable("clsInvoice");
			// Only forwarded in edit and payment Intents; nothing on this screen reads it.
			objCase = (clsCase) extras.getParcelable("clsCase"); // edit and
																	// payment
																	// screens
																	// need the
																	// case obj
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}

		// The receiver is registered before the first render, so a refresh or close broadcast sent
		// while this screen exists reaches it.
		refreshInvoiceDetailsScreenBroadcastReceiver = new RefreshInvoiceDetailsScreenBroadcastReceiver();
		this.registerReceiver(
				refreshInvoiceDetailsScreenBroadcastReceiver,
				new IntentFilter(SharedVariables.globalContext
						.getString(R.string.Constants_REFRESH_INVOICE_DETAILS_SCREEN_ACTION)));
		this.registerReceiver(
				refreshInvoiceDetailsScreenBroadcastReceiver,
				new IntentFilter(SharedVariables.globalContext
						.getString(R.string.Constants_CLOSE_ALL_OPENED_SCREEN_AND_REFRESH_LISTVIEW_ACTION)));
		this.registerReceiver(
				refreshInvoiceDetailsScreenBroadcastReceiver,
				new IntentFilter(
						SharedVariables.globalContext
								.getString(R.string.Constants_CLOSE_ALL_OPENED_SCREEN_ACTION)));

		// initialization
		getAllIds();
		// Must run after getAllIds, since it styles the views that method looked up.
		installFont();
		// Reads objClsInvoices, which must already be taken from the extras.
		renderUI();
		System.out.println("RenderUI completed....");
	}

	/*
	 * This method finds all the views used by this screen
	 */
	private void getAllIds() {
		// buttons
		invoice2_enterPaymentButton = (Button) findViewById(R.id.invoice2_enterPaymentButton);
		invoice2_moreActionsButton = (Button) findViewById(R.id.invoice2_moreActionsButton);

		// textviews
		invoice2_title = (TextView) findViewById(R.id.invoice2_title); // invoice
																		// no.
		invoice2_btnLayoutEditTextView = (TextView) findViewById(R.id.invoice2_btnLayoutEditTextView);
		invoice2_employee_name_textView = (TextView) findViewById(R.id.invoice2_employee_name_textView);
		invoice2_employee_name_date_added_textView = (TextView) findViewById(R.id.invoice2_employee_name_date_added_textView);
		invoice2_main_amount_textView = (TextView) findViewById(R.id.invoice2_main_amount_textView);
		invoice2_main_amount_bottom_textView = (TextView) findViewById(R.id.invoice2_main_amount_bottom_textView);
		invoice2_date2_textView = (TextView) findViewById(R.id.invoice2_date2_textView); // invoice
																							// date.
		invoice2_empname2_textView = (TextView) findViewById(R.id.invoice2_empname2_textView);
		invoice2_subtotal_title_textView = (TextView) findViewById(R.id.invoice2_subtotal_title_textView);
		invoice2_subtotal_title_amount_textView = (TextView) findViewById(R.id.invoice2_subtotal_title_amount_textView);
		invoice2_discount_percentage_textView = (TextView) findViewById(R.id.invoice2_discount_percentage_textView);
		invoice2_discount_percentage_amount_textView = (TextView) findViewById(R.id.invoice2_discount_percentage_amount_textView);
		invoice2_tax_total_title_textView = (TextView) findViewById(R.id.invoice2_tax_total_title_textView);
		invoice2_tax_total_title_amount_textView = (TextView) findViewById(R.id.invoice2_tax_total_title_amount_textView);
		invoice2_tax_total_paid_title_textView = (TextView) findViewById(R.id.invoice2_tax_total_paid_title_textView); // Total
																														// Paid
		invoice2_tax_total_paid_title_amount_textView = (TextView) findViewById(R.id.invoice2_tax_total_paid_title_amount_textView);
		invoice2_tax_total_balance_textView = (TextView) findViewById(R.id.invoice2_tax_total_balance_textView);
		invoice2_tax_total_balance_amount_textView = (TextView) findViewById(R.id.invoice2_tax_total_balance_amount_textView);
		invoice2_address2_textView = (TextView) findViewById(R.id.invoice2_address2_textView);
		// Only the address view gets its font here; the other views get theirs in installFont.
		invoice2_address2_textView.setTypeface(SharedVariables.font); // font
																		// for
																		// address

		// table layout
		tableLayout = (TableLayout) findViewById(R.id.invoice2_Table_Layout);
		// Holds the item rows that renderUI inflates and replaces on each render.
		invoiceItemsLayout = (LinearLayout) findViewById(R.id.invoice2ItemsLinearLayout);

	}

	/*
	 * this method will install proper font
	 */
	private void installFont() {
		// Title Layout----------------------------
		invoice2_title.setTypeface(SharedVariables.font, Typeface.BOLD);
		invoice2_btnLayoutEditTextView.setTypeface(SharedVariables.font);
		invoice2_employee_name_textView.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		invoice2_employee_name_date_added_textView.setTypeface(
				SharedVariables.font, Typeface.BOLD);
		invoice2_main_amount_textView.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		// This second call on the same view replaces the plain typeface set above, so the edit
		// label ends up bold.
		invoice2_btnLayoutEditTextView.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		// Title Layout End----------------------------

		// Body -----------------------------------------------
		invoice2_main_amount_bottom_textView.setTypeface(SharedVariables.font);
		invoice2_date2_textView.setTypeface(SharedVariables.font);
		invoice2_empname2_textView.setTypeface(SharedVariables.font);
		// Body End-----------------------------------------------

		// Footer --------------------------------------------
		invoice2_subtotal_title_textView.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		invoice2_subtotal_title_amount_textView.setTypeface(
				SharedVariables.font, Typeface.BOLD);
		invoice2_discount_percentage_textView
				.setTypeface(SharedVariables.font);
		invoice2_discount_percentage_amount_textView
				.setTypeface(SharedVariables.font);
		invoice2_tax_total_balance_textView.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		// Of the footer views, only the paid label and paid amount stay regular weight; the other
		// labels and amounts are bold.
		invoice2_tax_total_paid_title_textView.setTypeface(SharedVariables.font);
		invoice2_tax_total_title_amount_textView.setTypeface(
				SharedVariables.font, Typeface.BOLD);
		invoice2_tax_total_paid_title_amount_textView
				.setTypeface(SharedVariables.font);
		invoice2_tax_total_balance_amount_textView.setTypeface(
				SharedVariables.font, Typeface.BOLD);
		invoice2_tax_total_title_textView.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		// Footer End --------------------------------------------

		setShadowLayer(invoice2_enterPaymentButton);
		// Same styling for both buttons; see setShadowLayer.
		setShadowLayer(invoice2_moreActionsButton);
	}

	/*
	 * This method render the entire UI
	 */
	private void renderUI() {

		// check if current invoice object is null
		System.out.println("renderUI() called!");
		// A null invoice skips all rendering and ends the screen with RESULT_CANCELED in the else
		// branch.
		if (objClsInvoices != null) {

			// get employee name ---
			try {
				// Any failure in the lookup or name build is swallowed, so empName keeps its
				// earlier value, which starts as an empty string.
				clsEmployee objEmp = objBlCommonOperations
						.getEmployeeByEmployeeId(objClsInvoices
								.getInvoiceCreatedByEmployeeID());
				// WordUtils.capitalize uppercases the first letter of each space-separated word
				// and leaves the other letters as they are.
				empName = WordUtils
						.capitalize(objEmp.getEmployeeFirstName() + " "
								+ objEmp.getEmployeeLastName());
			} catch (Exception e) {
			}
			// get employee name --- end

			// set up live invoice sl no---
			SharedVariables.liveInvoiceSLNO = objClsInvoices.getId();

			// set up invoice details---
			if (StringUtils.isNotBlank(objClsInvoices.getInvoiceNumber()))
				invoice2_title.setText(objClsInvoices.getInvoiceNumber());
			else
				invoice2_title.setText(SharedVariables.globalContext
						.getString(R.string.badInvoice_no));
			// set up invoice details--- end

			// get Invoice Person Name/Employee Name ---
			invoice2_empname2_textView.setText(WordUtils
					.capitalize(objClsInvoices.getInvoicePersonFirstName()
							+ " " + objClsInvoices.getInvoicePersonLastName()));
			// The header shows the employee who created the invoice, while the body view above
			// shows the invoice person's name.
			invoice2_employee_name_textView.setText(empName);
			// get Invoice Person Name/Employee Name --- end

			// show the last updated time in local time zone
			try {
				// The stored timestamp goes Date to String, then to local time, then to display
				// text; a failure in any step only prints a stack trace and leaves the old text.
				invoice2_employee_name_date_added_textView
						.setText(objBlCommonOperations
								.DateForDisplayInUIWithProperFormat(
										objBlCommonOperations
												.convertTimeToLocalTimeZone(objBlCommonOperations
														.convertDateToString(objClsInvoices
																.getInvoiceUpdatedTimestamp())),
										false, true, false));
			} catch (Exception e) {
				// Leaves the previous timestamp text in place.
				e.printStackTrace();
			}
			// show the last updated time in local time zone --- end

			// get date as string to store to edit invoice
			try {
				userGivenInvoiceDate = objClsInvoices.getUserGivenInvoiceDate();
				// The date is read in GMT, so the parts match the stored calendar date and do not
				// shift with the device time zone.
				Date d = objBlCommonOperations
						.convertStringToDate(userGivenInvoiceDate);
				Calendar currentGMT = Calendar
						.getInstance(TimeZone.getTimeZone("GMT"));
				currentGMT.setTime(d);
				curentYear = currentGMT.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so 1 is added for display and the yyyy-MM-dd
				// string; month 1 and day 7 of year Y give Y-02-07.
				curentMonth = currentGMT.get(Calendar.MONTH);
				curentDay = currentGMT.get(Calendar.DAY_OF_MONTH);
				System.out.println("set done .. y: " + curentYear + " m: "
						+ curentMonth + " d: " + curentDay);
				// format as YYYY-MM-dd, e.g. 1990-02-17
				userGivenInvoiceDate = curentYear
						+ "-"
						+ ((curentMonth + 1) < 10 ? ("0" + (curentMonth + 1))
								: (curentMonth + 1))
						+ "-"
						+ (curentDay < 10 ? ("0" + curentDay) : curentDay);

				// Shown as the month text from getMonth, then a two-digit day, a comma and the
				// year, with a trailing space.
				invoice2_date2_textView.setText(objBlCommonOperations
						.getMonth(curentMonth + 1)
						+ " "
						+ (curentDay < 10 ? ("0" + curentDay) : curentDay)
						+ ", " + curentYear + " ");
			} catch (Exception e) {
				// On a parse failure the date view and the date fields keep their earlier values.
				e.printStackTrace();
			}

			// get date as string to store to edit invoice --- end

			// get invoice items
			List<clsInvoiceItems> invoiceItemValues = objClsInvoices
					.getInvoiceItemValues();

			// table row
			invoiceItemsLayout.removeAllViews();

			// With no item list, the item rows are still cleared above, but totals, extra rows,
			// address and status text keep their earlier contents.
			if (invoiceItemValues != null) {

				double n_discountpercent = objClsInvoices
						.getInvoiceDiscountPercent();

				// The returned map must hold all five fixed keys below; a missing key returns
				// null, and unboxing it into a double throws NullPointerException.
				HashMap<String, Double> invoiceDisplayValues = objBlNewInvoiceOperations
						.getInvoiceDisplayValuesFor(objClsInvoices,
								n_discountpercent, invoiceItemValues);
				n_subTotal = invoiceDisplayValues.get("Sub Total");
				// Each fixed key is removed after it is read, so only the other labels stay in the
				// map and become table rows.
				invoiceDisplayValues.remove("Sub Total");
				n_totalAmount = invoiceDisplayValues.get("Total Amount");
				invoiceDisplayValues.remove("Total Amount");
				n_balanceAmount = invoiceDisplayValues.get("Balance");
				invoiceDisplayValues.remove("Balance");
				n_totalpaid = invoiceDisplayValues.get("Total Paid");
				invoiceDisplayValues.remove("Total Paid");
				n_discountAmount = invoiceDisplayValues.get("Discount Amount");
				invoiceDisplayValues.remove("Discount Amount");

				// This is a live view of the map's keys, and HashMap gives no defined order, so
				// the extra rows can appear in any order.
				Set<String> keys = invoiceDisplayValues.keySet();

				// Clears the item rows a second time; the clear before the null check already
				// emptied them.
				invoiceItemsLayout.removeAllViews();

				// add invoice items to layout
				for (clsInvoiceItems objClsInvoiceItems : invoiceItemValues) {

					// Inflated with a null parent, so the row's root layout params come from
					// addView and not from the parent.
					View view = getLayoutInflater().inflate(
							R.layout.invoice_items_row, null);

					TextView TV = (TextView) view
							.findViewById(R.id.invoice2_item_name_textView);
					TV.setTypeface(SharedVariables.font, Typeface.BOLD);
					TV.setText(WordUtils.capitalize(objClsInvoiceItems
							.getInvoiceItemName()));

					TV = (TextView) view
							.findViewById(R.id.invoice2_desc_textView);
					TV.setTypeface(SharedVariables.font);
					// The description passes through toSentenceCase, while the item name above
					// uses word capitalization.
					TV.setText(objBlCommonOperations.toSentenceCase(objClsInvoiceItems
							.getInvoiceItemDescription()));

					TV = (TextView) view
							.findViewById(R.id.invoice2_total_textView);
					TV.setTypeface(SharedVariables.font);
					// The rupee symbol is prefixed to the truncated two-decimal value, for example
					// 1499.999 shown as the symbol then 1499.99.
					TV.setText(SharedVariables.globalContext
							.getString(R.string.rs_symbol)
							+ SharedVariables.twoDFormat
									.format(objClsInvoiceItems
											.getInvoiceItemTotalCost()));

					TV = (TextView) view
							.findViewById(R.id.invoice2_qty_textView);
					TV.setTypeface(SharedVariables.font);

					Double dblInvoiceQty = objClsInvoiceItems
							.getInvoiceItemQuantity();
					// Type 1 items use the service strings and all other types use the hour
					// strings; the singular form is used only for exactly 1.0, so 2.5 of type 1
					// prints 2.50 followed by the plural service string.
					TV.setText(SharedVariables.twoDFormat.format(dblInvoiceQty)
							+ " "
							+ ((objClsInvoiceItems.getInvoiceItemType().intValue() == 1) ? ((dblInvoiceQty
									.doubleValue() == 1.0) ? SharedVariables.globalContext
									.getString(R.string.service) : SharedVariables.globalContext
									.getString(R.string.services))
									: ((dblInvoiceQty.doubleValue() == 1.0) ? SharedVariables.globalContext
											.getString(R.string.Hour)
											: SharedVariables.globalContext
													.getString(R.string.Hours))));

					TV = (TextView) view
							.findViewById(R.id.invoice2_unit_cost_textView);
					TV.setTypeface(SharedVariables.font);
					TV.setText(SharedVariables.globalContext
							.getString(R.string.rs_symbol)
							+ SharedVariables.twoDFormat
									.format(objClsInvoiceItems
											.getInvoiceItemUnitCost()));

					// Rows are added in the order of the item list.
					invoiceItemsLayout.addView(view);
				}

				// Cleared before rebuilding, so repeated renders do not stack rows.
				tableLayout.removeAllViews();
				for (String key : keys) {
					// Each remaining map key is the label shown as-is, and its value is the
					// amount.
					Double temp_value = invoiceDisplayValues.get(key);
					View view = getLayoutInflater().inflate(
							R.layout.invoice_differentvalues_row, null);
					TextView key_textView = (TextView) view
							.findViewById(R.id.invoice2_discount_title_textView);
					TextView value_textView = (TextView) view
							.findViewById(R.id.invoice2_discount_title_amount_textView);
					key_textView.setTypeface(SharedVariables.font); // discount
																	// 10%
																	// .. etc
																	// keys
					value_textView.setTypeface(SharedVariables.font); // value
																		// of
																		// 10%
																		// .. etc
																		// keys
					key_textView.setText(key);
					value_textView.setText(SharedVariables.globalContext
							.getString(R.string.rs_symbol)
							+ SharedVariables.twoDFormat.format(temp_value));
					tableLayout.addView(view);
				}
				// Both layouts were changed while off screen, so they are asked to redraw.
				tableLayout.invalidate();

				invoiceItemsLayout.invalidate();

				// address layout ---
				if (StringUtils.isBlank(objClsInvoices
						.getInvoicePersonAddressLine1())
						&& StringUtils.isBlank(objClsInvoices
								.getInvoicePersonAddressLine2())
						&& StringUtils.isBlank(objClsInvoices
								.getInvoicePersonCity())
						&& StringUtils.isBlank(objClsInvoices
								.getinvoicePersonState())
						&& StringUtils.isBlank(objClsInvoices
								.getInvoicePersonZIP())) {
					// The address view is hidden only when all five address parts are blank.
					invoice2_address2_textView.setVisibility(View.GONE);
				} else {
					invoice2_address2_textView.setVisibility(View.VISIBLE);
					invoice2_address2_textView
							.setText(WordUtils.capitalize((objClsInvoices
									.getInvoicePersonAddressLine1() + " "
									+ objClsInvoices
											.getInvoicePersonAddressLine2()
									+ "\n"
									+ objClsInvoices.getInvoicePersonCity()
									+ " "
									+ objClsInvoices.getinvoicePersonState()
									+ " " + objClsInvoices
									.getInvoicePersonZIP())));
				}
				// address layout --- end

				invoice2_subtotal_title_amount_textView.setText(SharedVariables.globalContext
						.getString(R.string.rs_symbol)
						+ SharedVariables.twoDFormat.format(n_subTotal)); // sub
																			// total
				invoice2_discount_percentage_textView
						.setText(SharedVariables.globalContext
								.getString(R.string.discount)
								+ " ("
								+ SharedVariables.twoDFormat
										.format(n_discountpercent) + "%)"); // discount
																			// with
																			// %
																			// with
																			// 2
																			// decimal
																			// places
				invoice2_discount_percentage_amount_textView.setText("-"
						+ SharedVariables.globalContext
								.getString(R.string.rs_symbol)
						+ SharedVariables.twoDFormat.format(n_discountAmount)); // discount
																				// %
																				// amount
																				// with
																				// 2
																				// decimal
																				// places
				invoice2_tax_total_title_amount_textView.setText(SharedVariables.globalContext
						.getString(R.string.rs_symbol)
						+ SharedVariables.twoDFormat.format(n_totalAmount)); // total
																				// amount
				invoice2_tax_total_paid_title_amount_textView.setText(SharedVariables.globalContext
						.getString(R.string.rs_symbol)
						+ SharedVariables.twoDFormat.format(n_totalpaid)); // paid
				// The discount row shows the percent to two places, so 12.5 reads as 12.50%, and
				// its amount is prefixed with a minus sign; subtotal, total, paid and balance all
				// use the same truncating two-decimal format.
				invoice2_tax_total_balance_amount_textView.setText(SharedVariables.globalContext
						.getString(R.string.rs_symbol)
						+ SharedVariables.twoDFormat.format(n_balanceAmount)); // balance
				// The big header amount starts as the balance; status 101 and 102 each show their
				// own caption under it, 103 swaps the amount for the paid text and hides the
				// caption, and any other status leaves the caption as it was.
				invoice2_main_amount_textView.setText(SharedVariables.globalContext
						.getString(R.string.rs_symbol)
						+ SharedVariables.twoDFormat.format(n_balanceAmount)); // main
																					// balance
				if (objClsInvoices.getInvoiceStatus().equals(101)) {
					// show balance amount
					invoice2_main_amount_bottom_textView.setVisibility(View.VISIBLE);
					invoice2_main_amount_bottom_textView
							.setText(SharedVariables.globalContext
									.getString(R.string.is_the_balance_amount));
				} else if (objClsInvoices.getInvoiceStatus().equals(102)) {
					// show partial amount paid
					invoice2_main_amount_bottom_textView.setVisibility(View.VISIBLE);
					invoice2_main_amount_bottom_textView
							.setText(SharedVariables.globalContext
									.getString(R.string.is_the_Partial_amount_paid));
				} else if (objClsInvoices.getInvoiceStatus().equals(103)) {
					// show paid
					invoice2_main_amount_textView
							.setText(SharedVariables.globalContext
									.getString(R.string.paid));
					invoice2_main_amount_bottom_textView.setVisibility(View.GONE);
				}
			}
		} else {
			// Reached when onCreate got no extras or a refresh lookup returned no invoice.
			System.out.println("renderUI() receive obj null!");
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/***********************************************************************/
	/*********************** ON CLICK METHODS FOR BUTTONS *******************/
	/***********************************************************************/
	/*
	 * This method will be called when close button is pressed
	 */
	public void invoice2Close(View v) {
		// Ends the screen without setting a result.
		finish();
	}

	/*
	 * This method will be called when edit button is pressed
	 */
	public void invoice2Edit(View v) {
		// The edit, delete and payment actions all check the same permission code.
		if (blPreferencesOperations.ifUserCan(503)) {
			Intent i = new Intent(InvoiceDetailsScreen.this,
					UpdateInvoiceScreen.class);

			// UpdateInvoiceScreen reads these keys back, and onActivityResult expects the same two
			// keys in its result.
			i.putExtra("clsCase", objCase);
			i.putExtra("clsInvoice", objClsInvoices);

			// CLEAR_TOP removes any activities above an existing UpdateInvoiceScreen in the task,
			// so only one copy sits on top.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Only a RESULT_OK reply for request code 533 that carries both objects updates this
			// screen, in onActivityResult.
			startActivityForResult(i, 533);
		} else {
			SharedVariables
					.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.User_Not_Have_permission_to_Access),
							this);
		}
	}

	/*
	 * This method will be called when more actions button is pressed in invoice
	 * details screen
	 */
	public void moreActionsButtonClick(View v) {
		// The more-actions menu uses its own permission code, separate from the one checked by the
		// actions it opens.
		if (blPreferencesOperations.ifUserCan(504)) {
			// A tap while the dialog is showing does nothing, so repeated taps do not stack
			// dialogs.
			if (dialog == null || !dialog.isShowing()) {
				dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Without the transparent window background, the layout's rounded corners are
				// drawn over a square frame.
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent); // make background
														// transparent to view
														// rounded corners. or
														// else no corners are
														// shown.
				dialog.setContentView(R.layout.invoice_moreactionsbuttonscreen);
				// The window has no title feature, so this title is not shown.
				dialog.setTitle(SharedVariables.globalContext
						.getString(R.string.More_Actions));

				Button 
				moreActionsButton_deleteButton = (Button) dialog
						.findViewById(R.id.invoice_add_payments_moreActionsButton_deleteButton),
						moreActionsButton_EnterPaymentButton = (Button) dialog
								.findViewById(R.id.invoice_add_payments_moreActionsButton_EnterPaymentButton),
						 moreActionsButton_sendInvoiceByMailButton = (Button) dialog
								.findViewById(R.id.invoice_add_payments_moreActionsButton_sendInvoiceByMailButton);

				((Button) dialog
						.findViewById(R.id.invoice_add_payments_moreActionsButton_CloseButton))
						.setOnClickListener(new OnClickListener() {

							// The button with the close id dismisses the menu and then generates
							// and shows the invoice PDF.
							public void onClick(View v) {
								dialog.dismiss(); // close the dialog
								viewInvoiceAsPDF(); // convert invoice to pdf
													// view
							}
						});

				moreActionsButton_deleteButton
						.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								// Dismissing first makes deleteInvoice's isShowing check pass, so
								// it can put its own dialog in the shared field.
								dialog.dismiss(); // close the dialog
								deleteInvoice(); // ask user about how to delete
							}
						});

				moreActionsButton_EnterPaymentButton
						.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								dialog.dismiss(); // close the dialog
								// Shares the permission and balance checks with the on-screen
								// payment button.
								enterPaymentForInvoice(); // call the payment
															// method
							}
						});

				moreActionsButton_sendInvoiceByMailButton
						.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								dialog.dismiss(); // close the dialog
								// Runs after dismiss, so the queued-request toast shows without
								// the menu.
								sendInvoiceAsMail();
							}
						});

				dialog.show();
			}
		} else {
			SharedVariables
					.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.User_Not_Have_permission_to_Access),
							this);
		}
	}

	/*
	 * this method will mark the current invoice obj for sending by mail and
	 * save it
	 */
	private void sendInvoiceAsMail() {
		// Both pending flags are set so that saving the invoice queues it for email and upload;
		// the sending is left to background processing, as the toast message says.
		objClsInvoices.setIsInvoiceSendEmailPending(true);
		objClsInvoices.setIsInvoiceUploadPending(true);
		// The current time passes through its string form and back into a Date before it becomes
		// the update timestamp.
		Date d = objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());
		objClsInvoices.setInvoiceUpdatedTimestamp(d);
		// Saves the invoice with its existing item list, so only the flags and timestamp change.
		objBlNewInvoiceOperations.updateInvoiceToDB(objClsInvoices, objClsInvoices.getInvoiceItemValues(), this, false);
		SharedVariables.showToastMesg(SharedVariables.globalContext.getString(R.string.Message_Your_request_has_been_queued_actual_transmission_of_sms_or_email_shall_happen_in_background), this);
	}
	

	
	/*
	 * this method will take the current invoice obj and view it as a pdf
	 */
	private void viewInvoiceAsPDF() {
		// onDestroy deletes the PDFs made here.
		objBlCommonOperations.generatePdfForInvoice(this, objClsInvoices);
	}

	/*
	 * This method will delete an invoice
	 */
	private void deleteInvoice() {
		// Uses the same permission code as edit and payment.
		if (blPreferencesOperations.ifUserCan(503)) {
			if (dialog == null || !dialog.isShowing()) {
				dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent); // make background
														// transparent to view
														// rounded corners. or
														// else no corners are
														// shown.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(R.layout.customized_dialog_invoice_delete);

				TextView textView = (TextView) dialog
						.findViewById(R.id.delete_invoice_dialog_big_textView);
				// The delete layout reuses the more-actions button ids for its two delete choices
				// and its cancel button.
				Button delete_invoice_dialog_delete_invoice_only_Button = (Button) dialog
						.findViewById(R.id.invoice_add_payments_moreActionsButton_deleteButton),
						delete_invoice_dialog_delete_invoice_and_payments_Button = (Button) dialog
								.findViewById(R.id.invoice_add_payments_moreActionsButton_EnterPaymentButton),
						delete_invoice_dialog_cancelButton = (Button) dialog
								.findViewById(R.id.invoice_add_payments_moreActionsButton_CloseButton);

				textView.setTypeface(SharedVariables.font, Typeface.BOLD);

				delete_invoice_dialog_delete_invoice_only_Button
						.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								dialog.dismiss(); // close the dialog

								// Skipped when the invoice is already deleted; otherwise its
								// payments become credit and the invoice is deleted.
								if (!objBlNewInvoiceOperations
										.checkIfInvoiceDeleted(objClsInvoices))
									objBlOperationsForCaseAndPayments
											.convertPaymentsToCreditAndDeleteInvoice(
													objClsInvoices,
													InvoiceDetailsScreen.this);
							}
						});

				delete_invoice_dialog_delete_invoice_and_payments_Button
						.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								dialog.dismiss(); // close the dialog

								// Same already-deleted check, but this choice deletes the payments
								// along with the invoice.
								if (!objBlNewInvoiceOperations
										.checkIfInvoiceDeleted(objClsInvoices))
									objBlOperationsForCaseAndPayments
											.deletePaymentsAndDeleteInvoice(
													objClsInvoices,
													InvoiceDetailsScreen.this);
							}
						});

				delete_invoice_dialog_cancelButton
						.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								// Checks isShowing before dismissing, since the shared field could
								// point at another dialog.
								if (dialog != null && dialog.isShowing())
									dialog.dismiss(); // close the dialog
							}
						});

				dialog.show();
			}
		} else {
			SharedVariables
					.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.User_Not_Have_permission_to_Access),
							this);
		}
	}

	/**
	 * Click handler for the on-screen payment button; it goes through the same checks as the menu
	 * entry.
	 */
	public void enterPaymentButtonClick(View v) {
		enterPaymentForInvoice(); // call the payment
	}

	/*
	 * This method will start AddPaymentScreen which will add a payment for an
	 * invoice
	 */
	private void enterPaymentForInvoice() {
		if (blPreferencesOperations.ifUserCan(503)) {
			// Payment is allowed only when the status is not 103 and the last rendered balance is
			// above zero; a balance of 0.00 shows the fully-paid alert instead.
			if (objClsInvoices.getInvoiceStatus().intValue() != 103
					&& n_balanceAmount > 0.0) {
				Intent i = new Intent(InvoiceDetailsScreen.this,
						AddPaymentScreen.class);
				i.putExtra("clsCase", objCase);
				// The payment screen gets the invoice under the key objClsInvoices, not the
				// clsInvoice key used by the edit screen.
				i.putExtra("objClsInvoices", objClsInvoices);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// onActivityResult does not act on this request code.
				startActivityForResult(i, 534);
			} else {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.Payment_error_amount_is_fully_paid) , this);
			}
		} else {
			SharedVariables
					.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.User_Not_Have_permission_to_Access),
							this);
		}
	}

	/***********************************************************************/
	/*********************** ON CLICK METHODS FOR BUTTONS END *******************/
	/***********************************************************************/

	private void setShadowLayer(final Button buttonView) {
		buttonView.setTextColor(Color.parseColor("#757575"));
		// setShadowLayer replaces any earlier shadow, so only the next call's radius of 0.6 and
		// offset of one pixel right and down take effect.
		buttonView.setShadowLayer(0.3f, 0, 1, Color.WHITE);
		buttonView.setShadowLayer(0.6f, 1, 1,
				getResources().getColor(android.R.color.white));
		// Buttons use the shared app font in bold.
		buttonView.setTypeface(SharedVariables.font, Typeface.BOLD);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes are ignored, and the screen keeps what it shows.
		if (resultCode == Activity.RESULT_OK) {
			// 533 is the request code used by invoice2Edit.
			if (requestCode == 533) {
				clsInvoices objClsInvoice = (clsInvoices) data
						.getParcelableExtra("clsInvoice");
				clsCase objClsCase = (clsCase) data
						.getParcelableExtra("clsCase");

				// display embedded values if extras are successfully send
				if (objClsCase != null && objClsInvoice != null) {
					this.objClsInvoices = objClsInvoice;
					this.objCase = objClsCase;
					// Renders the returned objects directly without reloading from the database.
					renderUI(); // refresh UI
					return;
				}
			}
		}
	}

	// used to clean/delete all the saved invoices that is converted to pdf for
	// viewing
	@Override
	protected void onDestroy() {
		// delete invoice pdfs
		objBlCommonOperations.deleteInvoicePDFS();
		// The PDFs made for viewing are deleted before teardown.
		super.onDestroy();
		// Removes all three action registrations made in onCreate, so the receiver gets no
		// broadcasts after the activity is gone.
		this.unregisterReceiver(refreshInvoiceDetailsScreenBroadcastReceiver);
		SharedVariables.InvoiceDetailsScreen = null;
		// Sets the live invoice id, which renderUI last set, back to -1 now that no invoice is on
		// screen.
		SharedVariables.liveInvoiceSLNO = -1;
	}

	/**
	 * Inner class, so it can call finish, renderUI and read the current invoice of its screen.
	 */
	class RefreshInvoiceDetailsScreenBroadcastReceiver extends
			BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out
					.println("Refresh Invoice Details Screen Broadcast Receiver called");
			String action = intent.getAction();
			// A broadcast without an action is ignored.
			if (action != null) {
				if (action
						.equals(SharedVariables.globalContext
								.getString(R.string.Constants_CLOSE_ALL_OPENED_SCREEN_ACTION))) {
					// close all opened activities
					finish();

				} else if (action
						.equals(SharedVariables.globalContext
								.getString(R.string.Constants_REFRESH_INVOICE_DETAILS_SCREEN_ACTION))) {
					// The invoice sent with the broadcast is only logged; the screen reloads its
					// own invoice from the database.
					clsInvoices obj_in = (clsInvoices) intent
							.getParcelableExtra("clsInvoice");
					// A refresh does nothing when no invoice is loaded, since there is no id to
					// look up.
					if (objClsInvoices != null) {
						System.out
								.println("current invoice: sl.no: "
										+ objClsInvoices.getId()
										+ " || invoice no: "
										+ objClsInvoices.getInvoiceNumber());
						// refresh the objClsInvoice with the updated one
						DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
						// Reloads by the stored id; if the lookup returns null, renderUI cancels
						// and finishes the screen.
						objClsInvoices = objDLInvoicesDBOperations
								.getInvoiceByInvoiceSLNO(objClsInvoices
										.getId());

						// render the UI
						renderUI();
						System.out
								.println("render done ----------------------------");
					}
					// Logs the broadcast invoice if one was attached.
					if (obj_in != null)
						System.out.println("temp invoice: sl.no: "
								+ obj_in.getId() + " || invoice no: "
								+ obj_in.getInvoiceNumber());

				} else if (action
						.equals(SharedVariables.globalContext
								.getString(R.string.Constants_CLOSE_ALL_OPENED_SCREEN_AND_REFRESH_LISTVIEW_ACTION))) {
					// close all opened activities
					finish();
				}
			}

		}

	}

}
