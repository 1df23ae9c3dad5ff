/*
 * Computes an invoice's display amounts and stores invoices and their items in the local database,
 * telling any open screens to refresh. getInvoiceDisplayValuesFor turns items, a discount percent
 * and payments into a sub total, a per-tax breakdown, a total and a balance, cutting each to two
 * decimals. checkAndUpdateInvoiceStatus uses those amounts to move the invoice between status
 * codes. The insert, update and edit methods do their database and web-service work on a new
 * thread, send broadcasts to screens held in shared static references, and then finish the calling
 * activity on the UI thread. Editing an invoice that has a server ID sends it to the web service
 * and writes the returned IDs back; an invoice without one is saved only locally.
 */
package com.gallerex.dharani.android.businesslayer;

import static com.gallerex.dharani.android.SharedVariables.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.InvoiceItems.DLInvoiceItemsDBOperations;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Invoices.editInvoiceRequest;
import com.gallerex.dharani.android.datalayer.Invoices.editInvoiceResponse;
import com.gallerex.dharani.android.datalayer.Invoices.wsEditInvoice;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.AddPaymentScreen;
import com.gallerex.dharani.android.presentationlayer.InvoiceDetailsScreen;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method creates its own data-layer helpers; the four fields below only carry values
 * from a worker thread to the UI callback it posts.
 */
public class BLInvoiceOperations
{
/**
 * The payment prompt built in insertInvoiceToDB, kept in a field so that its button handlers can
 * dismiss it.
 */
Dialog dialog = null;
/**
 * The case's credits, written by the insert worker thread and read by its UI callback to decide
 * whether to offer a payment.
 */
List<clsCredit> allCaseCredits = null;
/**
 * Set by editInvoiceWithInvoiceItems when the web-service path finds no connection; its UI
 * callback then shows an alert instead of closing the screen.
 */
boolean noInternet = false;
/**
 * Set by editInvoiceWithInvoiceItems when the edit was stored, either locally or after a code 1
 * reply; its UI callback then refreshes the screens and finishes the activity.
 */
boolean errorSuccess = false;

/**
 * Changes the given object in place and returns that same object; null input returns null. Besides
 * the status, it marks the invoice as pending upload, stamps the current time (formatted to a
 * string and parsed back into a Date) and sets the creator to the shared employeeId.
 */
public clsInvoices updateInvoicewithInvoiceStatus(final clsInvoices objClsInvoices, final int InvoiceStatus) {
	BLCommonOperations OBLCommonOperations = null;
	if (objClsInvoices != null) {
		OBLCommonOperations = new BLCommonOperations();
		Date ToDate = OBLCommonOperations.convertStringToDate(OBLCommonOperations.date());
		objClsInvoices.setInvoiceStatus(InvoiceStatus);
		objClsInvoices.setIsInvoiceUploadPending(true);
		objClsInvoices.setInvoiceUpdatedTimestamp(ToDate);
		objClsInvoices.setInvoiceCreatedByEmployeeID(employeeId);
	}
	return objClsInvoices;
}

/**
 * Returns a map with the keys "Sub Total", "Discount Amount", "Total Amount", "Total Paid" and
 * "Balance", plus one key per tax label. The discount is a whole-number percent (10 means 10%),
 * and a null discount fails when it is unboxed. Tax labels and the fixed keys share the one map.
 */
public HashMap<String, Double> getInvoiceDisplayValuesFor(final clsInvoices objClsInvoices, final Double discountPercentValue, final List<clsInvoiceItems> InvoiceItems) {
	HashMap<String, Double> InvoiceDisplayValuesHash = new HashMap<String, Double>();
	BigDecimal SubTotalBD;
	BigDecimal DiscountPercentBD = null;
	BigDecimal DiscountAmount;
	BigDecimal TotalBD;
	BigDecimal TotalPaid;
	Double TaxPercent1;
	Double TaxPercent2;
	BigDecimal TaxPercentBD1;
	BigDecimal TaxPercentBD2;
	String TaxName1;
	String TaxName2;
	// new BigDecimal(double) keeps the exact binary value of the quotient, so 10/100 becomes
	// 0.1000000000000000055…; products keep these extra digits until they are cut to two decimals.
	DiscountPercentBD = new BigDecimal(discountPercentValue / 100);

	List<String> TaxNames = new ArrayList<String>();
	// Contains Double Data Type Values
	List<Double> TaxPercents = new ArrayList<Double>();

	// twoDFormat is a shared formatter, created here only if no other code has made it yet, and
	// reused as it is otherwise. RoundingMode.DOWN cuts toward zero, so 12.349 gives "12.34" and
	// -1.239 gives "-1.23". Every rounding in this method goes through it.
	if (twoDFormat == null) {
		twoDFormat = new DecimalFormat("0.00");
		twoDFormat.setRoundingMode(RoundingMode.DOWN);
	}

	if (InvoiceItems != null) {
		BigDecimal SubTotalnow = new BigDecimal("0");
		// The first pass adds up the raw item costs and collects every non-blank tax name with its
		// percent from all items, duplicates included. The matching loop in the second pass
		// depends on these lists.
		for (int ij = 0; ij < InvoiceItems.size(); ij++) {
			final clsInvoiceItems ObjclsInvoiceItems = InvoiceItems.get(ij);
			if (ObjclsInvoiceItems != null) {
				SubTotalnow = SubTotalnow.add(new BigDecimal(ObjclsInvoiceItems.getInvoiceItemTotalCost()));
				if (StringUtils.isNotBlank(ObjclsInvoiceItems.getInvoiceItemTaxName1())) {
					TaxNames.add(ObjclsInvoiceItems.getInvoiceItemTaxName1());
					TaxPercents.add(ObjclsInvoiceItems.getInvoiceItemTaxPercent1());
				}
				if (StringUtils.isNotBlank(ObjclsInvoiceItems.getInvoiceItemTaxName2())) {
					TaxNames.add(ObjclsInvoiceItems.getInvoiceItemTaxName2());
					TaxPercents.add(ObjclsInvoiceItems.getInvoiceItemTaxPercent2());
				}

			}
		}

		// The sub total is cut to two decimals once, after the raw costs are summed, not item by
		// item.
		SubTotalBD = new BigDecimal(twoDFormat.format(SubTotalnow.doubleValue()));
		DiscountAmount = new BigDecimal("0");

		HashMap<String, BigDecimal> TaxDetails = new HashMap<String, BigDecimal>();
		for (int i = 0; i < InvoiceItems.size(); i++) {
			final clsInvoiceItems ObjclsInvoiceItems = InvoiceItems.get(i);
			if (ObjclsInvoiceItems != null) {
				// Each item's discount is cut to cents before it is subtracted, so the discount
				// amount is a sum of cut values. For example, two items of 0.05 at 10% each give
				// 0.005, which becomes 0.00, so the discount is 0.00 where 10% of 0.10 would be
				// 0.01.
				BigDecimal InvoiceItemTotal = new BigDecimal(ObjclsInvoiceItems.getInvoiceItemTotalCost());
				BigDecimal MINUSAmount = InvoiceItemTotal.multiply(DiscountPercentBD);
				final BigDecimal MINUSDiscount = new BigDecimal(twoDFormat.format(MINUSAmount.doubleValue()));
				DiscountAmount = DiscountAmount.add(MINUSDiscount);
				InvoiceItemTotal = InvoiceItemTotal.subtract(MINUSDiscount);

				boolean firsttaxfound = false;
				boolean secondtaxfound = false;

				// Because the first pass collected this item's own first pair, firsttaxfound is
				// set whenever the item's first tax name is non-blank. Once an entry matches the
				// first pair, the else-if is skipped for that entry. So a second tax with the same
				// name and percent as the first never sets secondtaxfound.
				for (int k = 0; k < TaxNames.size(); k++) {
					if (TaxNames.get(k).equals(ObjclsInvoiceItems.getInvoiceItemTaxName1())
							&& TaxPercents.get(k).equals(ObjclsInvoiceItems.getInvoiceItemTaxPercent1())) {
						firsttaxfound = true;
						continue;
					} else if (TaxNames.get(k).equals(ObjclsInvoiceItems.getInvoiceItemTaxName2())
							&& TaxPercents.get(k).equals(ObjclsInvoiceItems.getInvoiceItemTaxPercent2())) {
						secondtaxfound = true;
						continue;
					}

				}
				// Build TaxDetails
				TaxName1 = ObjclsInvoiceItems.getInvoiceItemTaxName1()
						+ " (" + twoDFormat.format(ObjclsInvoiceItems.getInvoiceItemTaxPercent1()) + "%)";
				TaxName2 = ObjclsInvoiceItems.getInvoiceItemTaxName2()
							+ " (" + twoDFormat.format(ObjclsInvoiceItems.getInvoiceItemTaxPercent2()) + "%)";
				if (firsttaxfound) {
					TaxPercent1 = ObjclsInvoiceItems.getInvoiceItemTaxPercent1();
					// Tax is charged on the item total after its discount. The sums for each label
					// stay unrounded here and are cut only once, after all items are done.
					TaxPercentBD1 = new BigDecimal(TaxPercent1 / 100);

					// if the key exists with the TaxPercentBD1 add
					// to that
					// else add a new Tax Entry
					if (TaxDetails.containsKey(TaxName1)) {
						final BigDecimal CurrentAmount = TaxDetails.get(TaxName1);
						final BigDecimal NewAmount = InvoiceItemTotal.multiply(TaxPercentBD1);
						final BigDecimal ModifiedAmount = CurrentAmount
								.add(NewAmount);
						TaxDetails.put(TaxName1, ModifiedAmount);
					} else {
						TaxDetails.put(TaxName1,
								InvoiceItemTotal.multiply(TaxPercentBD1));
					}
				}
				if (secondtaxfound) {
					TaxPercent2 = ObjclsInvoiceItems.getInvoiceItemTaxPercent2();
					TaxPercentBD2 = new BigDecimal(TaxPercent2 / 100);

					// if the key exists with the TaxPercentBD2 add
					// to that
					// else add a new Tax Entry
					if (TaxDetails.containsKey(TaxName2)) {
						final BigDecimal CurrentAmount = TaxDetails.get(TaxName2);
						final BigDecimal NewAmount = InvoiceItemTotal.multiply(TaxPercentBD2);
						final BigDecimal ModifiedAmount = CurrentAmount
								.add(NewAmount);
						TaxDetails.put(TaxName2, ModifiedAmount);
					} else {
						TaxDetails.put(TaxName2,
								InvoiceItemTotal.multiply(TaxPercentBD2));
					}
				}
			}
		}

		// Each label's sum is cut to cents once, stored under its label, and added to TotalTax.
		// The total tax is therefore the sum of the cut values per label. HashMap gives the labels
		// in no fixed order.
		BigDecimal TotalTax = new BigDecimal("0");
		for (String TaxName : TaxDetails.keySet()) {
			final BigDecimal TaxDecimal = TaxDetails.get(TaxName);

			final BigDecimal TwoDecimal = new BigDecimal(twoDFormat.format(TaxDecimal.doubleValue()));
			InvoiceDisplayValuesHash.put(TaxName, TwoDecimal.doubleValue());
			TotalTax = TotalTax.add(TwoDecimal);
		}
		TotalPaid = new BigDecimal("0");
		// Calculate Total Paid
		try {
			List<clsPayment> InvoicePayments = objClsInvoices.getInvoicePayments();
			for (int i = 0; i < InvoicePayments.size(); i++) {
				final clsPayment objClsPayment = InvoicePayments.get(i);
				if (objClsPayment != null) {
					TotalPaid = TotalPaid.add(new BigDecimal(objClsPayment.getPaymentAmount()));
				}
			}
			TotalPaid = new BigDecimal(twoDFormat.format(TotalPaid.doubleValue()));
		} catch (Exception e) {
			;
		}

		// For example, one item of 100.00 with a 10% discount has a discount of 10.00 and a net of
		// 90.00. A 5% "VAT" on the net gives "VAT (5.00%)" = 4.50. The total is 100.00 + 4.50 −
		// 10.00 = 94.50, and with 50.00 paid the balance is 44.50.
		TotalBD = SubTotalBD.add(TotalTax).subtract(DiscountAmount);
		TotalBD = new BigDecimal(twoDFormat.format(TotalBD.doubleValue()));

		// The balance goes negative when payments exceed the total; cutting toward zero keeps the
		// sign, so -0.009 becomes -0.00.
		BigDecimal Balance = TotalBD.subtract(TotalPaid);
		Balance = new BigDecimal(twoDFormat.format(Balance.doubleValue()));
		InvoiceDisplayValuesHash.put("Sub Total", SubTotalBD.doubleValue());
		InvoiceDisplayValuesHash.put("Discount Amount", DiscountAmount.doubleValue());
		InvoiceDisplayValuesHash.put("Total Amount", TotalBD.doubleValue());
		InvoiceDisplayValuesHash.put("Total Paid", TotalPaid.doubleValue());
		InvoiceDisplayValuesHash.put("Balance", Balance.doubleValue());
	} else {
		// With no item list, every fixed key is zero, no tax keys are added and payments are not
		// read.
		InvoiceDisplayValuesHash.put("Sub Total", 0.00);
		InvoiceDisplayValuesHash.put("Discount Amount", 0.00);
		InvoiceDisplayValuesHash.put("Total Amount", 0.00);
		InvoiceDisplayValuesHash.put("Total Paid", 0.00);
		InvoiceDisplayValuesHash.put("Balance", 0.00);
	}

	return InvoiceDisplayValuesHash;
}

/**
 * Changes the invoice only through updateInvoicewithInvoiceStatus, which also marks it pending
 * upload. When the status stays the same, the object is not touched, and the same object is
 * returned either way. The status is worked out from the invoice's own item values and discount,
 * not from a list passed in by a caller.
 */
public clsInvoices checkAndUpdateInvoiceStatus(final clsInvoices objClsInvoices) {
	double Balance = 0.0;
	double TotalAmount = 0.0;
	int invoicestatus;
	if (objClsInvoices != null) {
		HashMap<String, Double> InvoiceDisplayValuesHash = getInvoiceDisplayValuesFor(objClsInvoices, objClsInvoices.getInvoiceDiscountPercent(), objClsInvoices.getInvoiceItemValues());
		if (InvoiceDisplayValuesHash != null) {
			TotalAmount = InvoiceDisplayValuesHash.get("Total Amount");
			Balance = InvoiceDisplayValuesHash.get("Balance");
			invoicestatus = objClsInvoices.getInvoiceStatus();
			// Comparing with exact double equality works when nothing has been paid, because
			// Balance is then Total minus zero, cut the same way. From 101, nothing changes until
			// Total and Balance differ. Then a positive balance gives 102, and zero or negative
			// gives 103. For example, a total of 94.50 with a balance of 44.50 moves 101 to 102.
			if (invoicestatus == 101) {
				if (TotalAmount != Balance) {
					if (Balance > 0) {
						updateInvoicewithInvoiceStatus(objClsInvoices, 102);
					} else {
						updateInvoicewithInvoiceStatus(objClsInvoices, 103);
					}
				}
			} else if (invoicestatus == 102) {
				// From 102, a zero balance gives 103 and a balance equal to the total gives 101. A
				// negative balance, or a partial payment, leaves 102 as it is.
				if (Balance == 0)
					updateInvoicewithInvoiceStatus(objClsInvoices, 103);
				else if (TotalAmount == Balance)
					updateInvoicewithInvoiceStatus(objClsInvoices, 101);
			} else {
				// Any other status, 103 included, goes to 101 when nothing is paid and to 102 when
				// something is still owed. A zero-total invoice with no payments also matches the
				// first test and becomes 101.
				if (TotalAmount == Balance)
					updateInvoicewithInvoiceStatus(objClsInvoices, 101);
				else if (Balance > 0)
					updateInvoicewithInvoiceStatus(objClsInvoices, 102);
			}
		}
	}
	return objClsInvoices;
}

/**
 * Returns at once; all database work runs on a new thread, which changes objClsInvoices and
 * InvoiceItems in place. The calling activity is finished later on the UI thread. The invoice's
 * case SLNO must be non-null, because it is unboxed for the lookup.
 */
public void insertInvoiceToDB(final clsInvoices objClsInvoices, final List<clsInvoiceItems> InvoiceItems, final Activity activityContext) {
	final DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
	Thread threadMyThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// The case is found by its local number so that the invoice carries the case's server
			// ID when it is inserted.
			clsCase objclsCase = objDlCaseDBOperations.getCaseForCaseSLNO(objClsInvoices.getInvoiceCaseSLNO().intValue());
			if (objclsCase != null) {
				objClsInvoices.setInvoiceCaseID(objclsCase.getCaseID());
			}

			DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
			objInvoicesDBOperations.insertInvoiceToDB(objClsInvoices);

			// Items are linked only after the invoice insert, because they take the invoice's ID
			// and local id from it. getId must therefore be non-null by then, or intValue throws.
			if (InvoiceItems != null) {
				for (int i = 0; i < InvoiceItems.size(); i++) {
					InvoiceItems.get(i).setInvoiceItemInvoiceID(objClsInvoices.getInvoiceID());
					InvoiceItems.get(i).setInvoiceItemInvoiceSLNO(objClsInvoices.getId().intValue());
				}
				DLInvoiceItemsDBOperations objInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
				objInvoiceItemsDBOperations.insertAllItemsToDB(InvoiceItems);
			}

			// These broadcasts go out from the worker thread, one to each screen whose shared
			// reference is non-null.
			new_invoice_added_for_clientdetails_refersh = true;
			if (PaymentsScreenActivity != null) // If Payment Screen is Open
			{
				Intent iPaymentRefresher = new Intent(globalContext.getString(R.string.aprefresh_allpayments));
				PaymentsScreenActivity.sendBroadcast(iPaymentRefresher);
			}

			if (InvoicesListScreen != null) // If InvoiceList Screen is Open
			{
				Intent iInvoiceRefresher = new Intent(globalContext.getString(R.string.aprefresh_invoicelist));
				InvoicesListScreen.sendBroadcast(iInvoiceRefresher);
			}

			// The client details screen gets both the home-screen refresh and the payments
			// refresh.
			if (ClientDetailsScreenContext != null) // If Client Details
			// Screen is Open
			{
				Intent ifcclientservicelistreceiver = new Intent(globalContext.getString(R.string.aprefresh_homescreen));
				ClientDetailsScreenContext.sendBroadcast(ifcclientservicelistreceiver);

				Intent iPaymentRefresher = new Intent(globalContext.getString(R.string.aprefresh_allpayments));
				ClientDetailsScreenContext.sendBroadcast(iPaymentRefresher);
			}
			if (HomeScreenContext != null) //If Home Screen is Open
			{
				Intent ifcclientservicelistreceiver = new Intent(globalContext.getString(R.string.aprefresh_fileservicelist));
				HomeScreenContext.sendBroadcast(ifcclientservicelistreceiver);
			}
			// The case is read again after the insert to get its credits into the shared field. If
			// the case is missing, the field keeps its earlier value, which starts as null.
			final clsCase objClsCase = objDlCaseDBOperations.getCaseForCaseSLNO(objClsInvoices.getInvoiceCaseSLNO().intValue());
			if (objClsCase != null)
				allCaseCredits = objClsCase.getCaseCredits();
			activityContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent irecordrefresher = new Intent(globalContext.getString(R.string.aprefresh_casedetails));
					activityContext.sendBroadcast(irecordrefresher);

					irecordrefresher = new Intent(globalContext.getString(R.string.aprefresh_invoicelist));
					activityContext.sendBroadcast(irecordrefresher);

					// When the add-case screen is open, this opens the invoice details with
					// FLAG_ACTIVITY_CLEAR_TOP and closes the add-case screen. The case passed
					// along comes from the first lookup and may be null.
					if (AddCaseScreen_New != null) {
						Intent iInvoiceDetailsScreen = new Intent(activityContext, InvoiceDetailsScreen.class);
						iInvoiceDetailsScreen.putExtra("clsCase", objclsCase);
						iInvoiceDetailsScreen.putExtra("clsInvoice", objClsInvoices);
						// Clear the backstack here
						iInvoiceDetailsScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activityContext.startActivity(iInvoiceDetailsScreen);
						AddCaseScreen_New.finish();
					}

					// With no credits, the item-select screen is told not to open a payment, the
					// result is set to cancelled and the activity finishes without a prompt.
					if (allCaseCredits == null || allCaseCredits.isEmpty()) {
						if (AddNewItemSelectScreen != null) {
							Intent iSelectCredit = new Intent(globalContext.getString(R.string.snap));
							iSelectCredit.putExtra("OpenAddPayment", false);
							AddNewItemSelectScreen.sendBroadcast(iSelectCredit);
						}
						Intent returnIntent = new Intent();
						activityContext.setResult(Activity.RESULT_CANCELED, returnIntent);
						activityContext.finish();
					} else {
						// The balance is recomputed from the items passed in and the invoice's
						// payments, and a prompt is shown only when it is above zero.
						HashMap<String, Double> InvoiceDisplayValuesHash = getInvoiceDisplayValuesFor(objClsInvoices, objClsInvoices.getInvoiceDiscountPercent(),
								InvoiceItems);
						Double balance = Double.valueOf(0.00);
						if (InvoiceDisplayValuesHash != null) {
							balance = InvoiceDisplayValuesHash.get("Balance");
							if (balance > 0) {
								// Touches outside the dialog do not close it. The dismiss listener
								// finishes the activity, so both buttons, which each dismiss the
								// dialog, end by finishing it.
								dialog = new Dialog(activityContext);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
								dialog.setCanceledOnTouchOutside(false);
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										activityContext.finish();
									}
								});
								dialog.setContentView(R.layout.dialog_general);
								TextView tvdialoguemesg = (TextView) dialog.findViewById(R.id.textviewdialoguemesg);
								Button bdialoguepositive = (Button) dialog.findViewById(R.id.btndialoguepositive);
								Button bdialoguenegative = (Button) dialog.findViewById(R.id.btndialoguenegative);
								tvdialoguemesg.setTypeface(font);
								tvdialoguemesg.setText(globalContext.getString(R.string.paymentwarning));
								bdialoguepositive.setText(globalContext.getString(R.string.makepayment));
								bdialoguepositive.setTypeface(font);
								bdialoguenegative.setText(globalContext.getString(R.string.cancel));
								bdialoguenegative.setTypeface(font);
								bdialoguepositive.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// If the item-select screen is open, the payment request
										// goes to it by broadcast, with the invoice and
										// selectCredit. Otherwise AddPaymentScreen is started
										// directly, with the case from the second lookup.
										if (AddNewItemSelectScreen != null) {
											Intent iOpenPayment = new Intent(globalContext.getString(R.string.snap));
											iOpenPayment.putExtra("OpenAddPayment", true);
											iOpenPayment.putExtra("objClsInvoices", objClsInvoices);
											iOpenPayment.putExtra("selectCredit", true);
											AddNewItemSelectScreen.sendBroadcast(iOpenPayment);
										} else {
											Intent iOpenAddPaymentScreen = new Intent(activityContext, AddPaymentScreen.class);
											iOpenAddPaymentScreen.putExtra("clsCase", objClsCase);
											iOpenAddPaymentScreen.putExtra("objClsInvoices", objClsInvoices);
											iOpenAddPaymentScreen.putExtra("selectCredit", true);
											activityContext.startActivity(iOpenAddPaymentScreen);
										}
										dialog.dismiss();
									}

								});
								bdialoguenegative.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Cancelling sets a cancelled result before dismissing,
										// and the dismiss listener then finishes the activity.
										if (AddNewItemSelectScreen != null) {
											Intent iSelectCredit = new Intent(globalContext.getString(R.string.snap));
											iSelectCredit.putExtra("OpenAddPayment", false);
											AddNewItemSelectScreen.sendBroadcast(iSelectCredit);
										}
										Intent returnIntent = new Intent();
										activityContext.setResult(Activity.RESULT_CANCELED, returnIntent);
										dialog.dismiss();
									}
								});
								dialog.show();
							} else {
								// A zero or negative balance, or a missing map, finishes the
								// activity without a prompt.
								activityContext.finish();
							}
						} else {
							activityContext.finish();
						}
					}
					// The invoice-list refresh is sent again after every branch, even after finish
					// has been called.
					irecordrefresher = new Intent(globalContext.getString(R.string.aprefresh_invoicelist));
					activityContext.sendBroadcast(irecordrefresher);
				}
			});

		}
	});
	threadMyThread.start();
}

/**
 * Shows a progress dialog, then does the work on a new thread and dismisses the dialog on the UI
 * thread when done. fromEditInvoiceForm decides whether the calling activity is finished at the
 * end.
 */
public void updateInvoiceToDB(final clsInvoices objClsInvoices, final List<clsInvoiceItems> InvoiceItems, final Activity activityContext, final boolean fromEditInvoiceForm) {
	final ProgressDialog pdDialog = showActivityIndicator(globalContext.getString(R.string.dpdialogue), activityContext);
	Thread threadMyThread = new Thread(new Runnable() {
		@Override
		public void run() {
			clsInvoices objclsInvoices = null;
			DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
			clsCase objclsCase = objDlCaseDBOperations.getCaseForCaseSLNO(objClsInvoices.getInvoiceCaseSLNO().intValue());
			if (objclsCase != null) {
				objClsInvoices.setInvoiceCaseID(objclsCase.getCaseID());
			}

			objClsInvoices.setInvoiceCreatedByEmployeeID(employeeId);
			BLCommonOperations OBLCommonOperations = new BLCommonOperations();
			Date ToDate = OBLCommonOperations.convertStringToDate(OBLCommonOperations.date());
			objClsInvoices.setInvoiceUpdatedTimestamp(ToDate);
			DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();

			// The stored row is read by local id so that the update writes back the stored server
			// ID and invoice number. If no row exists, the values in the incoming object are kept.
			objclsInvoices = objInvoicesDBOperations.getInvoiceByInvoiceSLNO(objClsInvoices.getId());

			if (objclsInvoices != null) {
				objClsInvoices.setInvoiceID(objclsInvoices.getInvoiceID());
				objClsInvoices.setInvoiceNumber(objclsInvoices.getInvoiceNumber());
			}
			// The invoice is marked pending upload whether or not its status changes below.
			objClsInvoices.setIsInvoiceUploadPending(true);
			objInvoicesDBOperations.updateInvoiceToDB(objClsInvoices);

			if (InvoiceItems != null) {
				DLInvoiceItemsDBOperations objInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();

				for (int i = 0; i < InvoiceItems.size(); i++) {
					// Each item takes its stored server ID, found by local id, when a row exists.
					// All items are then pointed at this invoice before the batch update.
					clsInvoiceItems objClsInvoiceItems = objInvoiceItemsDBOperations.getInvoiceItemBySLNO(InvoiceItems.get(i).getId());
					if (objClsInvoiceItems != null) {
						InvoiceItems.get(i).setInvoiceItemID(objClsInvoiceItems.getInvoiceItemID());
					}
					InvoiceItems.get(i).setInvoiceItemInvoiceID(objClsInvoices.getInvoiceID());
					InvoiceItems.get(i).setInvoiceItemInvoiceSLNO(objClsInvoices.getId().intValue());
				}

				objInvoiceItemsDBOperations.updateAllItemsToDB(InvoiceItems);
			}

			// Here Check invoice status and update in the DB.
			clsInvoices UpdatedclsInvoices = checkAndUpdateInvoiceStatus(objClsInvoices);
			// The invoice is written twice: the first write saves the edited fields, and this one
			// saves the status worked out from its item values and payments.
			objInvoicesDBOperations.updateInvoiceToDB(UpdatedclsInvoices);
			// Refreshes the invoice details screen only when it is showing this very invoice; the
			// refresh is skipped when liveInvoiceSLNO is -1.
			if (InvoiceDetailsScreen != null && liveInvoiceSLNO != -1 && (UpdatedclsInvoices.getId().equals(liveInvoiceSLNO))) // If
			// Invoice
			// Details
			// Screen
			// is
			// Open
			{
				Intent irefreshInvoiceDetailsScreen = new Intent(globalContext.getString(R.string.aprefresh_invoicedetails));
				irefreshInvoiceDetailsScreen.putExtra("clsInvoices", UpdatedclsInvoices);
				InvoiceDetailsScreen.sendBroadcast(irefreshInvoiceDetailsScreen);
			}

			if (InvoicesListScreen != null) // If InvoiceList Screen is Open
			{
				Intent iInvoiceRefresher = new Intent(globalContext.getString(R.string.aprefresh_invoicelist));
				InvoicesListScreen.sendBroadcast(iInvoiceRefresher);
			}

			if (ClientDetailsScreenContext != null) // If Client Details
			// Screen is Open
			{
				Intent ifcclientservicelistreceiver = new Intent(globalContext.getString(R.string.aprefresh_homescreen));
				ClientDetailsScreenContext.sendBroadcast(ifcclientservicelistreceiver);
			}
			if (HomeScreenContext != null) //If Home Screen is Open
			{
				Intent ifcclientservicelistreceiver = new Intent(globalContext.getString(R.string.aprefresh_fileservicelist));
				HomeScreenContext.sendBroadcast(ifcclientservicelistreceiver);
			}

			// The progress dialog is dismissed first. Payment, income-list and result updates
			// follow, and the activity is finished only when the call came from the edit form.
			activityContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (pdDialog != null && pdDialog.isShowing())
						pdDialog.dismiss();

					new_invoice_added_for_clientdetails_refersh = true;
					if (PaymentsScreenActivity != null) // If Payment Screen is
					// Open
					{
						Intent iPaymentRefresher = new Intent(globalContext.getString(R.string.aprefresh_allpayments));
						PaymentsScreenActivity.sendBroadcast(iPaymentRefresher);

					}

					if (ClientDetailsScreenContext != null) // If Client Details
					// Screen is Open
					{
						Intent iPaymentRefresher = new Intent(globalContext.getString(R.string.aprefresh_allpayments));
						ClientDetailsScreenContext.sendBroadcast(iPaymentRefresher);

					}
					Intent returnIntent = new Intent();
					activityContext.setResult(Activity.RESULT_CANCELED, returnIntent);
					Intent irecordrefresher = new Intent(globalContext.getString(R.string.aprefresh_incomelist));
					activityContext.sendBroadcast(irecordrefresher);

					if (fromEditInvoiceForm)
						activityContext.finish();
				}
			});

		}
	});
	threadMyThread.start();
}

/**
 * Reads the invoice on the calling thread; no thread is started.
 */
public clsInvoices getInvoiceByInvoiceSLNO(long invoiceSLNO) {
	clsInvoices objClsInvoice = null;
	DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
	objClsInvoice = objInvoicesDBOperations.getInvoiceByInvoiceSLNO(invoiceSLNO);
	return objClsInvoice;
}

/**
 * An invoice with no stored row counts as not deleted. A null argument throws when getId is
 * called.
 */
public boolean checkIfInvoiceDeleted(clsInvoices objClsInvoice) {
	final DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
	clsInvoices ObjclsInvoicesnew = objInvoicesDBOperations.getInvoiceByInvoiceSLNO(objClsInvoice.getId());
	boolean deleted = false;
	if (ObjclsInvoicesnew != null) {
		deleted = ObjclsInvoicesnew.getIsInvoiceDeleted();
	}
	return deleted;
}

/**
 * Takes one of two paths, decided by whether the invoice has a server ID. Work runs on a new
 * thread behind a progress dialog, and the outcome reaches the UI callback through noInternet and
 * errorSuccess.
 */
public void editInvoiceWithInvoiceItems(final clsInvoices objClsInvoices, final List<clsInvoiceItems> invoiceItems, final Activity activityContext) {
	final ProgressDialog pd = showActivityIndicator(globalContext.getString(R.string.dpdialogue), activityContext);
	Thread threadMyThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// Wait until the running sync finishes
			while (syncrunningstatus) {
			}
			// The result field is an instance field, so it is reset here so that an earlier call's
			// result is not reused.
			errorSuccess = false;
			disbleSyncTemporarily = true;
			DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
			clsCase objclsCase = objDlCaseDBOperations.getCaseForCaseSLNO(objClsInvoices.getInvoiceCaseSLNO().intValue());
			if (objclsCase != null) {
				objClsInvoices.setInvoiceCaseID(objclsCase.getCaseID());
			}

			objClsInvoices.setInvoiceCreatedByEmployeeID(employeeId);
			DLInvoicesDBOperations objlInvoicesDBOperations = new DLInvoicesDBOperations();
			DLInvoiceItemsDBOperations objlInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();

			clsInvoices tempObjClsInvoice = objlInvoicesDBOperations.getInvoiceByInvoiceSLNO(objClsInvoices.getId());

			// The server ID and number are copied only when the stored ID is positive. Otherwise
			// the incoming values stay, and they decide the branch below.
			if (tempObjClsInvoice != null && tempObjClsInvoice.getInvoiceID() > 0) {
				objClsInvoices.setInvoiceID(tempObjClsInvoice.getInvoiceID());
				objClsInvoices.setInvoiceNumber(tempObjClsInvoice.getInvoiceNumber());
			}
			if (invoiceItems != null) {
				for (int i = 0; i < invoiceItems.size(); i++) {
					clsInvoiceItems objClsInvoiceItems = objlInvoiceItemsDBOperations.getInvoiceItemBySLNO(invoiceItems.get(i).getId());
					if (objClsInvoiceItems != null) {
						invoiceItems.get(i).setInvoiceItemID(objClsInvoiceItems.getInvoiceItemID());
					}
					invoiceItems.get(i).setInvoiceItemInvoiceID(objClsInvoices.getInvoiceID());
					invoiceItems.get(i).setInvoiceItemInvoiceSLNO(objClsInvoices.getId().intValue());
				}
			}

			// An ID of zero means a local-only save. Any other value, negative included, goes to
			// the web service.
			if (objClsInvoices.getInvoiceID() == 0) {
				errorSuccess = true; // saved locally; the sync uploads it
				objlInvoicesDBOperations.updateInvoiceToDB(objClsInvoices);
				List<clsInvoiceItems> UpdateOldClsInvoiceItemsTS = new ArrayList<clsInvoiceItems>();
				List<clsInvoiceItems> UpdateEditClsInvoiceItemsTS = new ArrayList<clsInvoiceItems>();
				if (invoiceItems != null) {
					for (clsInvoiceItems objClsInvoiceItemsTS : invoiceItems) {
						// Items with local id 0 have no row yet and are inserted; the others are
						// updated. Inserts run before updates, and both lists are cleared
						// afterward.
						if (objClsInvoiceItemsTS.getId() == 0)
							UpdateOldClsInvoiceItemsTS.add(objClsInvoiceItemsTS);
						else
							UpdateEditClsInvoiceItemsTS.add(objClsInvoiceItemsTS);
					}
				}
				if (UpdateOldClsInvoiceItemsTS.size() > 0) {
					objlInvoiceItemsDBOperations.insertAllItemsToDB(UpdateOldClsInvoiceItemsTS);
					UpdateOldClsInvoiceItemsTS.clear();
				}
				if (UpdateEditClsInvoiceItemsTS.size() > 0) {
					objlInvoiceItemsDBOperations.updateAllItemsToDB(UpdateEditClsInvoiceItemsTS);
					UpdateEditClsInvoiceItemsTS.clear();
				}
				// Here Check invoice status and update in the DB.
				clsInvoices UpdatedclsInvoices = checkAndUpdateInvoiceStatus(objClsInvoices);
				objlInvoicesDBOperations.updateInvoiceToDB(UpdatedclsInvoices);
				if (InvoiceDetailsScreen != null && liveInvoiceSLNO != -1 && (UpdatedclsInvoices.getId().equals(liveInvoiceSLNO))) // If
				// Invoice
				// Details
				// Screen
				// is Open
				{
					Intent irefreshInvoiceDetailsScreen = new Intent(globalContext.getString(R.string.aprefresh_invoicedetails));
					irefreshInvoiceDetailsScreen.putExtra("clsInvoices", UpdatedclsInvoices);
					InvoiceDetailsScreen.sendBroadcast(irefreshInvoiceDetailsScreen);
				}
			} else {
				final BLCommonOperations OBLCommonOperations = new BLCommonOperations();
				// Without a connection, noInternet is set and nothing is written locally; the UI
				// callback shows an alert.
				noInternet = false;
				if (OBLCommonOperations.checkInternetConnection(activityContext)) {
					clsCredentials objClsCredentials = SharedVariables.getCredentials();
					final List<clsPayment> InvoicePayments = objClsInvoices.getAllInvoicePayments();
					// The casts need ArrayList instances; any other List type throws
					// ClassCastException. The request carries getAllInvoicePayments, not the
					// getInvoicePayments list used for the totals.
					editInvoiceRequest objEditInvoiceRequest = new editInvoiceRequest(objClsCredentials, objClsInvoices, (ArrayList<clsInvoiceItems>) invoiceItems,
							(ArrayList<clsPayment>) InvoicePayments);
					wsEditInvoice objwsEditInvoice = new wsEditInvoice();
					// A blocking call on this worker thread. A null reply writes nothing and
					// leaves both flags false, so the UI only dismisses the progress dialog and
					// may start a sync.
					final editInvoiceResponse objEditInvoiceResponse = objwsEditInvoice.editInvoice(objEditInvoiceRequest);
					if (objEditInvoiceResponse != null) {
						final JSONArray ArrayOfInvoiceItemsIDsTS = objEditInvoiceResponse.getArrayOfInvoiceItemsIDs_TS();
						JSONArray ArrayOfInvoicePaymentsIDsTS = objEditInvoiceResponse.getArrayOfInvoicePaymentsIDs_TS();
						final JSONObject JSONInvoiceID_TS = objEditInvoiceResponse.getInvoiceID_TSDict();
						// Now Deal with the response Data

						if (objEditInvoiceResponse.getObjError() != null) {
							// Codes 1 and 2 both apply the server's IDs; only code 1 counts as
							// success further down.
							if (objEditInvoiceResponse.getObjError().errorCode == 1 || objEditInvoiceResponse.getObjError().errorCode == 2) {
								// Create Object and update in DB
								// Update Invoice ID and Status in DB
								// Update Invoice Item ID in DB
								// Update Invoice Payment ID in DB (Paid Invoice)
								if (JSONInvoiceID_TS != null) {
									// If a key is missing, JSONException is thrown after the
									// earlier setters have run. The object may then be partly
									// changed, but it is not written.
									try {
										objClsInvoices.setInvoiceID(JSONInvoiceID_TS.getInt("invoiceID"));
										objClsInvoices.setInvoiceUpdatedTimestamp(OBLCommonOperations.convertStringToDate(JSONInvoiceID_TS.getString("invoiceUpdatedTimestamp")));
										objClsInvoices.setInvoiceNumber(JSONInvoiceID_TS.getString("invoiceNumber"));
										objlInvoicesDBOperations.updateInvoiceToDB(objClsInvoices);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								// The items are linked again so that they carry the invoice ID
								// just taken from the reply.
								if (invoiceItems != null) {
									for (int i = 0; i < invoiceItems.size(); i++) {
										clsInvoiceItems objClsInvoiceItems = objlInvoiceItemsDBOperations.getInvoiceItemBySLNO(invoiceItems.get(i).getId());
										if (objClsInvoiceItems != null) {
											invoiceItems.get(i).setInvoiceItemID(objClsInvoiceItems.getInvoiceItemID());
										}
										invoiceItems.get(i).setInvoiceItemInvoiceID(objClsInvoices.getInvoiceID());
										invoiceItems.get(i).setInvoiceItemInvoiceSLNO(objClsInvoices.getId().intValue());
									}
								}

								List<clsInvoiceItems> UpdateOldClsInvoiceItemsTS = new ArrayList<clsInvoiceItems>();
								List<clsInvoiceItems> UpdateEditClsInvoiceItemsTS = new ArrayList<clsInvoiceItems>();

								// Reply entries are matched to invoiceItems by position. The
								// server must list items in the order they were sent, and the
								// reply must be no longer than the list, or get(i) throws.
								if (ArrayOfInvoiceItemsIDsTS != null && invoiceItems != null) {
									for (int i = 0; i < ArrayOfInvoiceItemsIDsTS.length(); i++) {
										JSONObject JSONInvoiceItemsIDOBJ = ArrayOfInvoiceItemsIDsTS.optJSONObject(i);
										if (JSONInvoiceItemsIDOBJ != null) {
											try {
												// Both kinds of item take the server ID and
												// timestamp; those with local id 0 are inserted and
												// the rest updated. An item whose reply entry is
												// missing or unreadable is not written.
												if (invoiceItems.get(i).getId() == 0) {
													invoiceItems.get(i).setInvoiceItemID(JSONInvoiceItemsIDOBJ.getInt("invoiceItemID"));
													invoiceItems.get(i).setInvoiceItemUpdatedTimestamp(
															OBLCommonOperations.convertStringToDate(JSONInvoiceItemsIDOBJ.getString("invoiceItemUpdatedTimestamp")));
													UpdateOldClsInvoiceItemsTS.add(invoiceItems.get(i));
												} else {
													invoiceItems.get(i).setInvoiceItemID(JSONInvoiceItemsIDOBJ.getInt("invoiceItemID"));
													invoiceItems.get(i).setInvoiceItemUpdatedTimestamp(
															OBLCommonOperations.convertStringToDate(JSONInvoiceItemsIDOBJ.getString("invoiceItemUpdatedTimestamp")));
													UpdateEditClsInvoiceItemsTS.add(invoiceItems.get(i));

												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}

									if (UpdateOldClsInvoiceItemsTS.size() > 0) {
										objlInvoiceItemsDBOperations.insertAllItemsToDB(UpdateOldClsInvoiceItemsTS);
										UpdateOldClsInvoiceItemsTS.clear();
									}
									if (UpdateEditClsInvoiceItemsTS.size() > 0) {
										objlInvoiceItemsDBOperations.updateAllItemsToDB(UpdateEditClsInvoiceItemsTS);
										UpdateEditClsInvoiceItemsTS.clear();
									}
									// Here Check invoice status and update in
									// the
									// DB.
									clsInvoices UpdatedclsInvoices = checkAndUpdateInvoiceStatus(objClsInvoices);
									objlInvoicesDBOperations.updateInvoiceToDB(UpdatedclsInvoices);
									if (InvoiceDetailsScreen != null && liveInvoiceSLNO != -1 && (UpdatedclsInvoices.getId().equals(liveInvoiceSLNO))) // If
									// Invoice
									// Details
									// Screen
									// is Open
									{
										Intent irefreshInvoiceDetailsScreen = new Intent(globalContext.getString(R.string.aprefresh_invoicedetails));
										irefreshInvoiceDetailsScreen.putExtra("clsInvoices", UpdatedclsInvoices);
										InvoiceDetailsScreen.sendBroadcast(irefreshInvoiceDetailsScreen);
									}
								}

								// Payments are matched to the reply by position in the same way.
								// The whole payment list is then written, including entries that
								// had no matching reply object.
								if (ArrayOfInvoicePaymentsIDsTS != null) {

									for (int i = 0; i < ArrayOfInvoicePaymentsIDsTS.length(); i++) {
										JSONObject JSONInvoicePaymentsIDOBJ = ArrayOfInvoicePaymentsIDsTS.optJSONObject(i);
										if (JSONInvoicePaymentsIDOBJ != null) {
											try {
												InvoicePayments.get(i).setPaymentID(JSONInvoicePaymentsIDOBJ.getInt("paymentID"));
												InvoicePayments.get(i).setPaymentUpdatedTimestamp(
														OBLCommonOperations.convertStringToDate(JSONInvoicePaymentsIDOBJ.getString("paymentUpdatedTimestamp")));
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}

									// Payment ID, Updated Timestamp Update the DB
									DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
									objDLPaymentDBOperations.updateAllPaymentsInDB(InvoicePayments);
								}

								// Code 1 marks success and asks for an invoice-list refresh from
								// the worker thread; the UI callback then closes the screen.
								if (objEditInvoiceResponse.getObjError().errorCode == 1) {
									errorSuccess = true;
									if (activityContext != null) {
										Intent irecordrefresher = new Intent(globalContext.getString(R.string.aprefresh_invoicelist));
										activityContext.sendBroadcast(irecordrefresher);
									}
								} else {
									// This branch is reached only for code 2, so the
									// service-update broadcast is always sent. The server's
									// message is shown and the details screen is closed.
									// errorSuccess stays false, so the editing activity stays
									// open.
									activityContext.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (objEditInvoiceResponse.getObjError().errorCode == 2) {
												Intent iServiceMsg = new Intent(activityContext.getString(R.string.serviceupdate));
												activityContext.sendBroadcast(iServiceMsg);
											}

											showToastMesg(objEditInvoiceResponse.getObjError().errorDescription, activityContext);
											if (InvoiceDetailsScreen != null) {
												InvoiceDetailsScreen.finish();
											}
										}
									});
								}
							} else if (objEditInvoiceResponse.getObjError().errorCode == 10000) {
								Intent iServiceMsg = new Intent(activityContext.getString(R.string.serviceupdate));
								activityContext.sendBroadcast(iServiceMsg);
							}
						}
					}
				} else
					noInternet = true;
			}
			disbleSyncTemporarily = false;
			// No connection shows an alert; success refreshes screens and finishes the activity;
			// otherwise the screen stays open. In every case a sync is started when the home
			// screen reference is set.
			activityContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (pd != null && pd.isShowing())
						pd.dismiss();

					if (noInternet) {
						showAlertMessage(globalContext.getString(R.string.nointernetconnection), activityContext);
					} else if (errorSuccess) {
						// Close The Screen here
						// Refresh the DB Contents here
						new_invoice_added_for_clientdetails_refersh = true;
						if (PaymentsScreenActivity != null) // If Payment Screen is Open
						{
							Intent iPaymentRefresher = new Intent(globalContext.getString(R.string.aprefresh_allpayments));
							PaymentsScreenActivity.sendBroadcast(iPaymentRefresher);
						}

						if (ClientDetailsScreenContext != null) // If Client Details Screen is Open
						{
							Intent iPaymentRefresher = new Intent(globalContext.getString(R.string.aprefresh_allpayments));
							ClientDetailsScreenContext.sendBroadcast(iPaymentRefresher);
						}
						Intent returnIntent = new Intent();
						activityContext.setResult(Activity.RESULT_CANCELED, returnIntent);
						Intent irecordrefresher = new Intent(globalContext.getString(R.string.aprefresh_incomelist));
						activityContext.sendBroadcast(irecordrefresher);
						activityContext.finish();
					}

					if (HomeScreenContext != null)
						new BLSyncingProcedure().execute(HomeScreenContext);
				}
			});
		}
	});
	threadMyThread.start();
}

}
