/*
 * Lists the invoices of one case in an expandable list, with each invoice as a group and each of
 * its payments as a child row, and runs per-invoice actions from footers and dialogs. The case
 * arrives in the "clsCase" intent extra. getDataFromDB turns its invoices into two parallel lists,
 * payments and display totals, indexed by group position, and the inner adapter reads them to
 * build rows. A broadcast receiver reloads that data or closes the screen. Actions check a
 * permission code, confirm through a dialog, then call business-layer helpers or start another
 * screen with the case and invoice as extras. onCreate must inflate the layout, look up views and
 * create the adapter before it loads data, because the load updates those views and notifies the
 * adapter.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLCaseAndPaymentOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLInvoiceOperations;
import com.gallerex.dharani.android.businesslayer.BLPaymentOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.presentationlayer.model.PopoverView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * @category This class used for displaying the invoices details and perform different operations
 *           including view, delete, send email, add payment and view invoice PDF.
 * @see AbstractActivity
 * @see PopoverViewDelegate
 */
@SuppressLint("InflateParams")
public class InvoicesListScreen extends AbstractActivity implements PopoverView.PopoverViewDelegate {

	/**
	 * Case whose invoices are shown, read from the "clsCase" extra in onCreate; every screen
	 * started from here gets it again under the same key. While it is null, getDataFromDB finishes
	 * the activity.
	 */
	private clsCase objCase = null;

	/**
	 * Read from the shared "isTablet" preference; it picks theme and orientation in onCreate and
	 * the popover size limits in showPopoverForMemo.
	 */
	private boolean is_tablet;

	private TextView noInvoicesTextView;

	// expandable list view
	private ExpandableListView invoicesExpandableListView;
	/**
	 * Created in onCreate before the first data load, because getDataFromDB calls
	 * notifyDataSetChanged on it when invoices exist.
	 */
	private InvoiceExpandableListAdapter adapter;
	/**
	 * Invoices of objCase in display order; a group position is an index into this list.
	 */
	private List<clsInvoices> invoicesList;
	/**
	 * One payment list per invoice at the same index as invoicesList; a null payment list from the
	 * invoice is stored as an empty list, so indexes stay aligned.
	 */
	private List<List<clsPayment>> paymentsList;
	/**
	 * Display totals per invoice at the same index as invoicesList; rows read the keys "Total
	 * Amount", "Total Paid" and "Balance", so each map must hold those keys.
	 */
	private List<HashMap<String, Double>> hashMaps;
	/**
	 * Parent view group in which memo and info popovers are drawn.
	 */
	private RelativeLayout invoiceRootLayout;

	// popover
	private PopoverView popoverView;

	// BroadCastReceiver
	private NewInvoicesListScreenBroadCastReceiver objBroadCastReceiver;

	/**
	 * Created in onCreate and used for dates, PDFs, employee lookup and the month names shown in
	 * payment rows.
	 */
	private BLCommonOperations objBlCommonOperations;
	/**
	 * This helper and the next two are created in getIds and set to null again in onDestroy.
	 */
	private BLPaymentOperations objBlPaymentOperations;
	private BLInvoiceOperations invoiceOperations;
	private BLCaseAndPaymentOperations objBlOperationsForCaseAndPayments;
	/**
	 * Permission checks: ifUserCan is called with code 503 or 504 before actions run.
	 */
	private BLPreferencesOperations blPreferencesOperations;

	/**
	 * @param lp_linear
	 *            This is reference for the linear layout
	 * @param objClsInvoices
	 *            This is the object of the invoices type
	 * @param groupPosition
	 *            This is the value of the group position
	 * @return void
	 * @category This function used to add the footer view of the list items
	 */
	private void addFooterView(LinearLayout lp_linear, final clsInvoices objClsInvoices, int groupPosition) {
		// A new footer is inflated on each call and replaces whatever lp_linear held, so a
		// recycled row never keeps footer views or listeners bound to a previous invoice.
		View footerView = getLayoutInflater().inflate(R.layout.view_invoice_footer, null);

		TextView paidTextView = (TextView) footerView.findViewById(R.id.footerInvoiceTotalPaidTextView);
		TextView titleTextView = (TextView) footerView.findViewById(R.id.footerInvoiceTitleTextView);
		TextView balanceTextView = (TextView) footerView.findViewById(R.id.footerInvoiceBalanceTextView);
		TextView totalTextView = (TextView) footerView.findViewById(R.id.footerInvoiceTotalTextView);
		TextView statusTextView = (TextView) footerView.findViewById(R.id.footerInvoiceStatusTextView);
		LinearLayout detailsLayout = (LinearLayout) footerView.findViewById(R.id.footerInvoiceDetailsView);
		RelativeLayout buttonsLayout = (RelativeLayout) footerView.findViewById(R.id.footerInvoiceReceivePaymentsMoreButtonsView);

		final Button paymentButton = (Button) footerView.findViewById(R.id.footerInvoiceReceivePaymentButton);
		// The helper also sets bold font, grey text colour and a white shadow on the button.
		setShadowLayer(paymentButton);
		
		Button moreButton = (Button) footerView.findViewById(R.id.footerInvoiceReceivePaymentMoreButton);
		setShadowLayer(moreButton);
		
		titleTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		paidTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		totalTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		balanceTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		statusTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		paymentButton.setTypeface(SharedVariables.font, Typeface.BOLD);
		moreButton.setTypeface(SharedVariables.font, Typeface.BOLD);

		// Needs getDataFromDB to have filled hashMaps for this groupPosition; the listeners below
		// capture this map, so payment checks use the totals from the last load.
		final HashMap<String, Double> hashMap = hashMaps.get(groupPosition);

		// Tapping the totals area opens the detail screen for this invoice, the same as tapping
		// the group header or a payment row.
		detailsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToInvoiceDetailsScreen(objClsInvoices);
			}
		});
		paymentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enterPaymentForInvoice(objClsInvoices, hashMap);
			}
		});

		moreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreActionsButtonClick(objClsInvoices, hashMap);
			}
		});
		// Status 103 or 102 shows the payment and more-actions buttons with the matching label;
		// any other status hides the buttons and shows the draft label, so those invoices get no
		// actions from the footer.
		if (objClsInvoices.getInvoiceStatus() == 103) {
			buttonsLayout.setVisibility(View.VISIBLE);
			statusTextView.setText("(" + SharedVariables.globalContext.getString(R.string.StringInvoiceLocked) + ")");
		} else if (objClsInvoices.getInvoiceStatus() == 102) {
			buttonsLayout.setVisibility(View.VISIBLE);
			statusTextView.setText("(" + SharedVariables.globalContext.getString(R.string.StringInvoiceConfirmed) + ")");
		} else {
			buttonsLayout.setVisibility(View.GONE);
			statusTextView.setText("(" + SharedVariables.globalContext.getString(R.string.StringInvoiceDraft) + ")");
		}

		// twoDFormat uses pattern "0.00" with rounding down, so a paid total of 12.349 is shown as
		// 12.34 after the amount label.
		paidTextView.setText(SharedVariables.globalContext.getString(R.string.textviewAmount)
				+ SharedVariables.twoDFormat.format(hashMap.get("Total Paid")));
		balanceTextView.setText(SharedVariables.globalContext.getString(R.string.textviewAmount)
				+ SharedVariables.twoDFormat.format(hashMap.get("Balance")));

		lp_linear.setVisibility(View.VISIBLE);
		// Clearing first keeps exactly one footer in the container when the row is redrawn.
		lp_linear.removeAllViews();
		lp_linear.addView(footerView);
		lp_linear.invalidate();
	}

	/**
	 * Needs permission 503; without it only the not-authorized alert is shown. The generic menu
	 * layout is reused: the button with the delete-invoice id converts payments to credit, the
	 * edit-invoice id deletes the payments, and the receive-payment id cancels.
	 */
	private void deleteInvoice(final clsInvoices objClsInvoices) {
		if (blPreferencesOperations.ifUserCan(503)) {

			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// Tapping outside does not close the dialog, so it closes only through one of its
			// buttons.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.dialog_invoice_menu_options);
			TextView messageTextView = (TextView) dialog.findViewById(R.id.customDialogInvoiceMenuMessage_TextView);
			Button convertPaymentsToCreditButton = (Button) dialog
					.findViewById(R.id.customDialogInvoiceDeleteInvoice);
			Button deletePaymentsButton = (Button) dialog.findViewById(R.id.customDialogInvoiceEditInvoice);
			Button cancelButton = (Button) dialog.findViewById(R.id.customDialogInvoiceReceivePayment);

			messageTextView.setTypeface(SharedVariables.font);

			convertPaymentsToCreditButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The dialog is dismissed first; the invoice is then processed only if
					// checkIfInvoiceDeleted reports it is not already deleted, so a second tap on
					// a stale row does nothing.
					if (!invoiceOperations.checkIfInvoiceDeleted(objClsInvoices)) {
						objBlOperationsForCaseAndPayments.convertPaymentsToCreditAndDeleteInvoice(objClsInvoices,
								InvoicesListScreen.this);
					}
				}
			});

			deletePaymentsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (!invoiceOperations.checkIfInvoiceDeleted(objClsInvoices)) {
						// Same guard as above, but the payments are deleted along with the invoice
						// instead of being turned into credit.
						objBlOperationsForCaseAndPayments.deletePaymentsAndDeleteInvoice(objClsInvoices,
								InvoicesListScreen.this);
					}
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both checks let a double tap on cancel run without trying to dismiss a
					// dialog that is already closed.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});

			dialog.show();
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
					this);
		}
	}

	/**
	 * Needs permission 503. hashMap must be the display map of this same invoice, taken from
	 * hashMaps.
	 */
	private void enterPaymentForInvoice(clsInvoices objClsInvoices, HashMap<String, Double> hashMap) {
		if (blPreferencesOperations.ifUserCan(503)) {
			// A payment is refused when status is 103 or the balance is zero or less; for example
			// a balance of 0.00, meaning fully paid, shows the locked-for-payment alert.
			if (objClsInvoices.getInvoiceStatus() == 103 || hashMap.get("Balance") <= 0) {
				SharedVariables.showAlertMessage(
						SharedVariables.globalContext.getString(R.string.InvoiceLockedForPaymentMessage), this);
			} else {
				Intent i = new Intent(this, AddPaymentScreen.class);
				i.putExtra("clsCase", objCase);
				i.putExtra("objClsInvoices", (Parcelable) objClsInvoices);
				// With FLAG_ACTIVITY_CLEAR_TOP, if AddPaymentScreen is already in the task, the
				// activities above it are closed and that instance receives the intent.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
					this);
		}
	}

	/**
	 * Reads the invoices from the in-memory objCase rather than querying storage itself, and
	 * rebuilds both parallel lists from scratch on every call, so it can be run again after a
	 * broadcast.
	 */
	private void getDataFromDB() {
		if (objCase != null) {
			invoicesList = objCase.getCaseInvoices();
			paymentsList = new ArrayList<List<clsPayment>>();
			hashMaps = new ArrayList<HashMap<String, Double>>();

			// hashMaps and paymentsList each get exactly one entry per invoice in the same order,
			// which the adapter relies on when it indexes by group position.
			for (int i = 0; i < invoicesList.size(); i++) {
				clsInvoices objClsInvoices = invoicesList.get(i);
				List<clsPayment> list = objClsInvoices.getInvoicePayments();
				if (list == null)
					list = new ArrayList<clsPayment>();
				// Totals come from the invoice's own discount percent and item values.
				hashMaps.add(invoiceOperations.getInvoiceDisplayValuesFor(objClsInvoices,
						objClsInvoices.getInvoiceDiscountPercent(), objClsInvoices.getInvoiceItemValues()));
				paymentsList.add(list);
			}
		} else {
			System.out.println("objCase is null... Exit screen");
			// finish only schedules closing; the code below still runs, and with invoicesList
			// still null it shows the empty-list text.
			finish();
		}
		// An empty or null list hides the list view and shows the no-invoices text instead of an
		// empty list.
		if (invoicesList != null && invoicesList.size() > 0) {
			System.out.println("invoices size: " + invoicesList.size());
			invoicesExpandableListView.setVisibility(View.VISIBLE);
			noInvoicesTextView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			System.out.println("data done");
		} else {
			invoicesExpandableListView.setVisibility(View.GONE);
			noInvoicesTextView.setVisibility(View.VISIBLE);
			System.out.println("data not done");
		}

	}

	/**
	 * Measures how big text would be by laying it out in an off-screen TextView with the given
	 * font, size in sp and equal padding on all sides, limited to maxWidth and unbounded in
	 * height. It returns {width, height} in pixels. The padding is passed to setPadding as pixels,
	 * so callers convert dp first; for example, 10 dp at density 2 gives 20.
	 */
	public static int[] getDimen(Context context, CharSequence text, int textSize, int maxWidth, Typeface font,
			int paddingInDP) {
		TextView textView = new TextView(context);
		textView.setPadding(paddingInDP, paddingInDP, paddingInDP, paddingInDP);
		textView.setTypeface(font);
		textView.setText(text, TextView.BufferType.SPANNABLE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(widthMeasureSpec, heightMeasureSpec);
		return new int[] { textView.getMeasuredWidth(), textView.getMeasuredHeight() };

	}

	/**
	 * @return void
	 * @category This is the initialization method for handling UI element and
	 *           for creating objects.
	 */
	private void getIds() {

		// Must run after setContentView, because findViewById only finds views in the inflated
		// layout.
		invoicesExpandableListView = (ExpandableListView) findViewById(R.id.invoiceCaseExpandableListView);

		TextView titleTextView = (TextView) findViewById(R.id.invoiceListTitleTextView);
		titleTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		noInvoicesTextView = (TextView) findViewById(R.id.invoiceListNoInvoicesTextView);
		noInvoicesTextView.setTypeface(SharedVariables.font);

		// These three helpers are created here, not in onCreate; they are used by the data load
		// and by the dialogs.
		invoiceOperations = new BLInvoiceOperations();
		objBlPaymentOperations = new BLPaymentOperations();
		objBlOperationsForCaseAndPayments = new BLCaseAndPaymentOperations();

		invoiceRootLayout = (RelativeLayout) findViewById(R.id.invoiceListRootLayout);

	}

	/**
	 * Starts the detail screen with the case and the chosen invoice; the invoice is cast to
	 * Parcelable so the Parcelable overload of putExtra is used.
	 */
	private void goToInvoiceDetailsScreen(clsInvoices objClsInvoices) {
		Intent i = new Intent(this, InvoiceDetailsScreen.class);
		i.putExtra("clsCase", objCase);
		i.putExtra("clsInvoice", (Parcelable) objClsInvoices);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * One receiver instance is registered twice, once per action. The single unregisterReceiver in
	 * onDestroy removes both registrations.
	 */
	private void registerReceivers() {
		objBroadCastReceiver = new NewInvoicesListScreenBroadCastReceiver();
		IntentFilter localIntentFilter = new IntentFilter(
				SharedVariables.globalContext.getString(R.string.updateAllVisibleScreens));
		registerReceiver(objBroadCastReceiver, localIntentFilter);
		localIntentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.softClose));
		registerReceiver(objBroadCastReceiver, localIntentFilter);

	}

	/**
	 * Sends no email itself: it marks the invoice as having a pending email and a pending upload,
	 * stamps the update time and saves it through updateInvoiceToDB, then shows a toast saying the
	 * request was queued.
	 */
	private void sendInvoiceAsMail(clsInvoices objClsInvoices) {
		objClsInvoices.setIsInvoiceSendEmailPending(true);
		objClsInvoices.setIsInvoiceUploadPending(true);
		// The current time is taken as a formatted string from date() and parsed back into a Date
		// for the timestamp.
		objClsInvoices.setInvoiceUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objBlCommonOperations
				.date()));
		invoiceOperations.updateInvoiceToDB(objClsInvoices, objClsInvoices.getInvoiceItemValues(), this, false);

		SharedVariables.showToastMesg(SharedVariables.globalContext.getString(R.string.invoiceSendEmailRequestMessage),
				this);
	}

	/**
	 * Gives footer buttons one look: bold shared font, grey text and a white text shadow.
	 */
	private void setShadowLayer(Button btn) {
		btn.setTypeface(SharedVariables.font, Typeface.BOLD);
		btn.setTextColor(Color.parseColor("#757575"));
		btn.setShadowLayer(0.1f, 0, 1, Color.WHITE);
		btn.setShadowLayer(0.6f, 1, 1, getResources().getColor(android.R.color.white));
	}

	private void viewInvoiceAsPDF(clsInvoices objClsInvoices) {
		// Passes the static SharedVariables.InvoicesListScreen reference, which onCreate sets to
		// this activity and onDestroy clears.
		objBlCommonOperations.generatePdfForInvoice(SharedVariables.InvoicesListScreen, objClsInvoices);
	}

	/**
	 * Its View parameter matches the signature Android needs for a click handler bound from a
	 * layout. Needs permission 503 before the add-invoice screen opens.
	 */
	public void invoiceAdd(View view) {
		if (blPreferencesOperations.ifUserCan(503)) {
			Intent i = new Intent(this, AddInvoiceScreen.class);
			i.putExtra("clsCase", objCase);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
					this);
		}
	}

	/**
	 * Closes the list; any screens it started stay on the back stack.
	 */
	public void invoiceClose(View view) {
		finish();
	}

	/**
	 * The dialog opens only with permission 504. Edit, delete and receive-payment also check 503
	 * when tapped; view PDF and send email need no further check. Each button dismisses the dialog
	 * before it acts.
	 */
	public void moreActionsButtonClick(final clsInvoices objClsInvoices, final HashMap<String, Double> hashMap) {
		if (blPreferencesOperations.ifUserCan(504)) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.dialog_invoice_actions_options);
			Button deleteInvoiceButton = (Button) dialog.findViewById(R.id.customDialogInvoiceDeleteInvoice);
			deleteInvoiceButton.setTypeface(SharedVariables.font);
			Button editInvoiceButton = (Button) dialog.findViewById(R.id.customDialogInvoiceEditInvoice);
			editInvoiceButton.setTypeface(SharedVariables.font);
			Button addPayment = (Button) dialog.findViewById(R.id.customDialogInvoiceReceivePayment);
			addPayment.setTypeface(SharedVariables.font);
			Button sendInvoiceEmailButton = (Button) dialog.findViewById(R.id.customDialogInvoiceSendInvoice);
			sendInvoiceEmailButton.setTypeface(SharedVariables.font);
			Button viewInvoiceButton = (Button) dialog.findViewById(R.id.customDialogInvoiceViewInvoice);
			viewInvoiceButton.setTypeface(SharedVariables.font);

			editInvoiceButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The update screen starts without CLEAR_TOP, unlike the add and detail
					// screens.
					if (blPreferencesOperations.ifUserCan(503)) {
						Intent i = new Intent(InvoicesListScreen.this, UpdateInvoiceScreen.class);
						i.putExtra("clsCase", objCase);
						i.putExtra("clsInvoice", (Parcelable) objClsInvoices);
						startActivity(i);
					} else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
								InvoicesListScreen.this);
					}
				}
			});

			viewInvoiceButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					viewInvoiceAsPDF(objClsInvoices);
				}
			});

			deleteInvoiceButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (blPreferencesOperations.ifUserCan(503)) {
						// deleteInvoice checks 503 again and shows its own confirmation dialog.
						deleteInvoice(objClsInvoices);
					} else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
								InvoicesListScreen.this);
					}
				}
			});

			addPayment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (blPreferencesOperations.ifUserCan(503)) {
						// enterPaymentForInvoice checks 503 again along with status and balance,
						// using the totals captured when the footer was built.
						enterPaymentForInvoice(objClsInvoices, hashMap);
					} else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
								InvoicesListScreen.this);
					}
				}
			});

			sendInvoiceEmailButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					sendInvoiceAsMail(objClsInvoices);

				}
			});

			dialog.show();
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
					this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: theme and window feature before setContentView, views before the
		// adapter, adapter before getDataFromDB.
		System.out.println("in new invoices screen....");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// find out device type
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);

		blPreferencesOperations = new BLPreferencesOperations(this);
		objBlCommonOperations = new BLCommonOperations();

		if (!is_tablet) {
			// Phones get the light Holo theme with no action bar and are locked to portrait;
			// tablets keep their theme and do not finish when touched outside the window.
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}

		// The shared money format is created only once, with rounding down; for example 5.999 is
		// shown as 5.99, never rounded up to 6.00.
		if (SharedVariables.twoDFormat == null) {
			SharedVariables.twoDFormat = new DecimalFormat("0.00");
			SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
		}

		setContentView(R.layout.view_invoice_list);

		getIds();
		registerReceivers();
		// Gives other code a static way to reach this screen; onDestroy sets it back to null.
		SharedVariables.InvoicesListScreen = this;

		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("clsCase")) {
				// Without this extra objCase stays null and getDataFromDB finishes the activity.
				this.objCase = (clsCase) b.getParcelable("clsCase");
			}
		}
		adapter = new InvoiceExpandableListAdapter();
		invoicesExpandableListView.setAdapter(adapter);
		// Removing both indicators hides the expand arrows; groups are expanded in code anyway.
		invoicesExpandableListView.setGroupIndicator(null);
		invoicesExpandableListView.setChildIndicator(null);
		getDataFromDB();
		// When the caller sets "OpenAddPayment", the payment screen opens at once over the list
		// for the invoice in "objClsInvoices", passing "selectCredit" on. No permission, status or
		// balance check is made on this path.
		if (b != null && b.getBoolean("OpenAddPayment", false)) {
			clsInvoices objClsInvoices = (clsInvoices) b.getParcelable("objClsInvoices");
			boolean selectCredit = b.getBoolean("selectCredit", false);
			Intent i = new Intent(this, AddPaymentScreen.class);
			i.putExtra("clsCase", objCase);
			i.putExtra("objClsInvoices", (Parcelable) objClsInvoices);
			i.putExtra("selectCredit", selectCredit);
			startActivity(i);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {

		// Invoice PDFs are deleted when the screen is destroyed.
		objBlCommonOperations.deleteInvoicePDFS();

		// Must come before the fields are cleared, since it needs the registered receiver
		// instance.
		unregisterReceiver(objBroadCastReceiver);
		SharedVariables.InvoicesListScreen = null;
		objBroadCastReceiver = null;
		invoiceOperations = null;
		objBlPaymentOperations = null;
		objBlOperationsForCaseAndPayments = null;
		super.onDestroy();
	}

	/**
	 * This method and the three after it are empty; they exist because the activity is set as
	 * delegate of every popover it shows.
	 */
	@Override
	public void popoverViewWillShow(PopoverView view) {

	}

	@Override
	public void popoverViewDidShow(PopoverView view) {

	}

	@Override
	public void popoverViewWillDismiss(PopoverView view) {

	}

	@Override
	public void popoverViewDidDismiss(PopoverView view) {

	}

	/**
	 * Reacts only to the two actions it was registered for: updateAllVisibleScreens reloads the
	 * data and softClose finishes the screen. Intents with no action are ignored.
	 */
	class NewInvoicesListScreenBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			// we need to filter intents with some kind of identifier
			String action = paramIntent.getAction();
			if (action != null) {
				if (action.equals(SharedVariables.globalContext.getString(R.string.updateAllVisibleScreens))) {
					getDataFromDB();
					if (adapter != null) {
						// getDataFromDB notifies the adapter only when invoices exist; this call
						// also refreshes the list after it becomes empty.
						adapter.notifyDataSetChanged();
					}
				} else if (action.equals(SharedVariables.globalContext.getString(R.string.softClose))) {
					finish();
				}
			}
		}
	}

	/**
	 * Cached views of one payment row, stored as the row's tag so recycled rows skip findViewById.
	 */
	class ChildViewHolder {
		TextView dateTextView;
		BLButtonClickHighLight editPaymentImageView;
		TextView amountTextView;
		TextView paymentTypeTextView;
		LinearLayout footer;
		LinearLayout root;
		BLButtonClickHighLight paymentMemoImageView;
	}

	/**
	 * Cached views of one invoice header, stored as the tag in the same way as the payment rows.
	 */
	class GroupViewHolder {
		BLButtonClickHighLight infoImageView;
		TextView invoiceNumberTextView;
		TextView paymentsTitleTextView;
		TextView invoiceTotalAmountTextView;
		TextView clientNameTextView;
		LinearLayout footer;
		RelativeLayout root;
		RelativeLayout paymentsView;
	}

	/**
	 * Groups are invoices and children are their payments. Each group is expanded as it is drawn,
	 * and the invoice footer sits under the last payment, or under the header when there are none.
	 */
	class InvoiceExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * Does nothing when the employee is null. Otherwise the added timestamp goes from Date to
		 * string, into the local time zone, then to display text, and the popover closes on its
		 * own. WordUtils.capitalize upper-cases the first letter of each word, so "Added by ann
		 * lee" becomes "Added By Ann Lee".
		 */
		private void showInfoPopOver(View anchorView, View backViewForPopupWindow, clsEmployee objClsEmployee,
				clsInvoices objClsInvoices) {
			if (objClsEmployee != null) {
				String addedDate = objBlCommonOperations.DateForDisplayInUIWithProperFormat(objBlCommonOperations
						.convertTimeToLocalTimeZone(objBlCommonOperations.convertDateToString(objClsInvoices
								.getInvoiceAddedTimestamp())), false, true, false);
				showPopoverForMemo(anchorView, backViewForPopupWindow,
						WordUtils.capitalize("Added by " + objClsEmployee.getEmployeeFirstName() + " "
								+ objClsEmployee.getEmployeeLastName()) + "\non " + addedDate, true);
			}
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Reads the parallel paymentsList, so the group index must be in range of the last
			// load.
			return paymentsList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Positions serve as ids; hasStableIds returns true with these ids.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {

			ChildViewHolder childViewHolder;
			if (convertView == null) {
				// Inflating with a null parent means the item's root layout parameters from XML
				// are not applied to it.
				convertView = getLayoutInflater().inflate(R.layout.view_invoice_item, null);
				childViewHolder = new ChildViewHolder();

				childViewHolder.dateTextView = (TextView) convertView.findViewById(R.id.invoicePaymentDateTextView);
				childViewHolder.dateTextView.setTypeface(SharedVariables.font);

				childViewHolder.editPaymentImageView = (BLButtonClickHighLight) convertView
						.findViewById(R.id.invoicePaymentEditImageView);

				childViewHolder.amountTextView = (TextView) convertView.findViewById(R.id.invoicePaymentTotalTextView);
				childViewHolder.amountTextView.setTypeface(SharedVariables.font);

				childViewHolder.paymentTypeTextView = (TextView) convertView
						.findViewById(R.id.invoicePaymentTypeTextView);
				childViewHolder.paymentTypeTextView.setTypeface(SharedVariables.font);

				childViewHolder.paymentMemoImageView = (BLButtonClickHighLight) convertView
						.findViewById(R.id.invoiceTitleInfoImageView);

				childViewHolder.footer = (LinearLayout) convertView.findViewById(R.id.invoiceItemFooterView);
				childViewHolder.root = (LinearLayout) convertView.findViewById(R.id.invoicePaymentRootView);

				convertView.setTag(childViewHolder);
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}

			final clsInvoices objClsInvoices = (clsInvoices) getGroup(groupPosition);
			final clsPayment objClsPayment = (clsPayment) getChild(groupPosition, childPosition);
			// Only the last payment row shows the footer; other rows hide it, because a recycled
			// row may still show one from its earlier position.
			if (isLastChild) {
				if (childViewHolder.footer != null)
					addFooterView(childViewHolder.footer, objClsInvoices, groupPosition);
			} else {
				childViewHolder.footer.setVisibility(View.GONE);
			}

			childViewHolder.amountTextView.setText(SharedVariables.globalContext.getString(R.string.textviewAmount)
					+ SharedVariables.twoDFormat.format(objClsPayment.getPaymentAmount()));

			// The date is read in GMT. Calendar months start at zero, hence the +1, and a day
			// below 10 gets a leading zero, so day 3 is shown as "03" after the month name from
			// getMonth.
			Date invoiceDate = objBlCommonOperations.convertStringToDate(objClsPayment.getUserGivenPaymentDate());
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			cal.setTime(invoiceDate);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int date = cal.get(Calendar.DATE);
			month = month + 1;
			String numberStr = (date < 10) ? "0" + date : Integer.toString(date);
			childViewHolder.dateTextView.setText(objBlCommonOperations.getMonth(month) + " " + numberStr + ", " + year
					+ " ");

			// Long type names are shortened, ignoring case: "Money Order" becomes "MO" and "Credit
			// Card" becomes "Card"; any other type is shown as stored.
			String paymentStr = objClsPayment.getPaymentType();
			if (paymentStr.equalsIgnoreCase("Money Order")) {
				paymentStr = "MO";
			} else if (paymentStr.equalsIgnoreCase("Credit Card")) {
				paymentStr = "Card";
			}

			// Payments taken by credit card show a faded edit icon at 25% opacity, and the edit
			// listener below returns early for them.
			if (objClsPayment.getIsPaymentTakenUsingCreditCard()) {
				childViewHolder.editPaymentImageView.setAlpha(.25f);
			} else {
				childViewHolder.editPaymentImageView.setAlpha(1.0f);
				childViewHolder.editPaymentImageView.setBackgroundResource(R.drawable.arr_gray_rgh);
			}

			childViewHolder.paymentTypeTextView.setText(paymentStr);

			final View tempView = childViewHolder.paymentMemoImageView;
			// The listener handles only ACTION_UP and returns true for every event, so it consumes
			// the whole touch and the row click does not fire from the icon.
			childViewHolder.paymentMemoImageView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						String memoStr = objClsPayment.getPaymentNote();
						showPopoverForMemo(tempView, v, memoStr, false);

					}
					return true;
				}
			});

			childViewHolder.root.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToInvoiceDetailsScreen(objClsInvoices);
				}
			});

			// The listener is replaced on each bind so it acts on this row's current payment. The
			// edit and delete menu needs both 504 and 503.
			childViewHolder.editPaymentImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (objClsPayment.getIsPaymentTakenUsingCreditCard()) {
						return;
					}

					final Dialog dialog;
					if (blPreferencesOperations.ifUserCan(504)
							&& blPreferencesOperations.ifUserCan(503)) {
						dialog = new Dialog(InvoicesListScreen.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						dialog.setContentView(R.layout.dialog_invoice_update_payment_options);
						TextView titleTextView = (TextView) dialog
								.findViewById(R.id.customDialogInvoicePaymentDescriptionTextView);
						Button updatePayment = (Button) dialog.findViewById(R.id.customDialogInvoiceEditPayment);
						Button deletePayment = (Button) dialog.findViewById(R.id.customDialogInvoiceDeletePayment);

						titleTextView.setTypeface(SharedVariables.font);
						titleTextView.setText(SharedVariables.globalContext.getString(R.string.daletePaymentMenuText));
						updatePayment.setText(SharedVariables.globalContext.getString(R.string.editPaymentMenuTitle));
						updatePayment.setTypeface(SharedVariables.font);
						deletePayment.setText(SharedVariables.globalContext.getString(R.string.deletePaymentMenuTitle));
						deletePayment.setTypeface(SharedVariables.font);

						deletePayment.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Delete checks 503 again, then opens a second dialog from the
								// same layout: the edit-payment button becomes the confirm button
								// and the delete-payment button becomes cancel.
								if (blPreferencesOperations.ifUserCan(503)) {
									final Dialog dialog = new Dialog(InvoicesListScreen.this);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									dialog.setContentView(R.layout.dialog_invoice_update_payment_options);
									TextView titleTextView = (TextView) dialog
											.findViewById(R.id.customDialogInvoicePaymentDescriptionTextView);
									Button deletePayment = (Button) dialog.findViewById(R.id.customDialogInvoiceEditPayment);
									Button cancel = (Button) dialog.findViewById(R.id.customDialogInvoiceDeletePayment);

									titleTextView.setTypeface(SharedVariables.font);
									titleTextView.setText(SharedVariables.globalContext
											.getString(R.string.deletePaymentConfirmationMessage));
									deletePayment.setTypeface(SharedVariables.font);
									cancel.setTypeface(SharedVariables.font);
									deletePayment.setText(SharedVariables.globalContext
											.getString(R.string.saveEventButtonText));
									cancel.setText(SharedVariables.globalContext.getString(R.string.cancelEventButtonText));

									deletePayment.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// A payment already marked deleted is skipped.
											// Otherwise it is flagged deleted, its invoice is
											// fetched fresh by its SL number, and both go to
											// editPaymentInServer.
											if (!objBlPaymentOperations.checkIfPaymentDeleted(objClsPayment)) {
												objBlCommonOperations
														.convertStringToDate(objBlCommonOperations.date());
												objClsPayment.setIsPaymentDeleted(true);
												BLInvoiceOperations invoiceOperations = new BLInvoiceOperations();
												clsInvoices objClsInvoices = invoiceOperations
														.getInvoiceByInvoiceSLNO(objClsPayment.getPaymentInvoiceIdSLno());
												objBlPaymentOperations.editPaymentInServer(objClsPayment, objClsInvoices,
														InvoicesListScreen.this, false);
											}
										}
									});

									cancel.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();

										}
									});
									dialog.show();

								} else {
									SharedVariables.showAlertMessage(
											SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
											InvoicesListScreen.this);
								}
							}
						});

						updatePayment.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Payments of type "Credit", ignoring case, cannot be edited here
								// and show the not-authorized alert.
								if (objClsPayment.getPaymentType().equalsIgnoreCase("Credit")) {
									SharedVariables.showAlertMessage(
											SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
											InvoicesListScreen.this);
								} else {
									// The add-payment screen opens in edit mode by receiving the
									// existing payment along with its invoice and case.
									Intent intent = new Intent(InvoicesListScreen.this, AddPaymentScreen.class);
									intent.putExtra("objClsPayment", (Parcelable) objClsPayment);
									intent.putExtra("objClsInvoices", (Parcelable) objClsInvoices);
									intent.putExtra("clsCase", (Parcelable) objCase);

									startActivity(intent);
								}
							}
						});
						dialog.show();
					} else {
						SharedVariables.showAlertMessage(
								SharedVariables.globalContext.getString(R.string.notAuthorizedMessage),
								InvoicesListScreen.this);
					}
				}
			});

			// StringUtils.isBlank treats null, empty and whitespace-only notes alike, so the memo
			// icon shows only for notes with visible text.
			if (StringUtils.isBlank(objClsPayment.getPaymentNote())) {
				// payment memo is not there
				childViewHolder.paymentMemoImageView.setVisibility(View.GONE);
			} else {
				childViewHolder.paymentMemoImageView.setVisibility(View.VISIBLE);
			}
			convertView.invalidate();
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Counts straight from the invoice's payment list and returns 0 when that list is
			// null.
			clsInvoices objInvoice = invoicesList.get(groupPosition);
			List<clsPayment> payments = objInvoice.getInvoicePayments();
			return (payments == null) ? 0 : payments.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return invoicesList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			// Returns 0 before the first load, when invoicesList is still null.
			return (invoicesList == null) ? 0 : invoicesList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder groupHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.view_invoice_listview_title, null);
				groupHolder = new GroupViewHolder();
				groupHolder.clientNameTextView = (TextView) convertView.findViewById(R.id.invoiceTitleClientNameTextView);
				groupHolder.clientNameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
				groupHolder.infoImageView = (BLButtonClickHighLight) convertView.findViewById(R.id.invoiceTitleInfoImageView);
				groupHolder.invoiceNumberTextView = (TextView) convertView
						.findViewById(R.id.invoiceTitleInvoiceNumberTextView);
				groupHolder.invoiceNumberTextView.setTypeface(SharedVariables.font);
				groupHolder.paymentsTitleTextView = (TextView) convertView
						.findViewById(R.id.invoiceTitlePaymentsTitleTextView);
				groupHolder.paymentsTitleTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

				groupHolder.footer = (LinearLayout) convertView.findViewById(R.id.invoiceItemFooterView);
				groupHolder.root = (RelativeLayout) convertView.findViewById(R.id.invoiceListItemRootLayout);
				groupHolder.paymentsView = (RelativeLayout) convertView.findViewById(R.id.invoiceTitlePaymentsTitlesView);
				groupHolder.invoiceTotalAmountTextView = (TextView) convertView
						.findViewById(R.id.invoiceTitleTotalAmountTextView);
				groupHolder.invoiceTotalAmountTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupViewHolder) convertView.getTag();
			}
			final clsInvoices objClsInvoices = (clsInvoices) getGroup(groupPosition);
			HashMap<String, Double> hashMap = hashMaps.get(groupPosition);
			groupHolder.invoiceTotalAmountTextView.setText(SharedVariables.globalContext
					.getString(R.string.textviewAmount) + SharedVariables.twoDFormat.format(hashMap.get("Total Amount")));
			groupHolder.clientNameTextView.setText(WordUtils.capitalize(objClsInvoices.getInvoicePersonFirstName() + " "
					+ objClsInvoices.getInvoicePersonLastName()));
			String invoiceNumber = objClsInvoices.getInvoiceNumber();
			// A blank invoice number shows the "nil" label; otherwise the label, " #" and the
			// number are joined, so "42" is shown as the label followed by " #42".
			if (StringUtils.isBlank(invoiceNumber)) {
				invoiceNumber = SharedVariables.globalContext.getString(R.string.invoiceListNumberTextViewNil);
			} else {
				invoiceNumber = SharedVariables.globalContext.getString(R.string.invoiceListNumberTextView) + " #"
						+ invoiceNumber;
			}

			groupHolder.root.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					goToInvoiceDetailsScreen(objClsInvoices);
				}
			});

			// With no payments there is no last child to carry the footer, so the header hides the
			// payment column titles and shows the footer itself.
			if (getChildrenCount(groupPosition) == 0) {
				// No payments
				groupHolder.paymentsView.setVisibility(View.GONE);
				addFooterView(groupHolder.footer, objClsInvoices, groupPosition);
			} else {
				groupHolder.paymentsView.setVisibility(View.VISIBLE);
				groupHolder.footer.setVisibility(View.GONE);
			}

			convertView.invalidate();

			final View tempView = groupHolder.infoImageView;
			// Tapping the total also shows who created the invoice, anchored on the info icon
			// rather than on the total.
			groupHolder.invoiceTotalAmountTextView.setClickable(true);
			groupHolder.invoiceTotalAmountTextView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						clsEmployee objClsEmployee = objBlCommonOperations
								.getEmployeeByEmployeeId(objClsInvoices.getInvoiceCreatedByEmployeeID());
						showInfoPopOver(tempView, tempView, objClsEmployee, objClsInvoices);
					}
					return true;
				}

			});

			groupHolder.infoImageView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {

						clsEmployee objClsEmployee = objBlCommonOperations
								.getEmployeeByEmployeeId(objClsInvoices.getInvoiceCreatedByEmployeeID());
						showInfoPopOver(tempView, v, objClsEmployee, objClsInvoices);
					}
					return true;
				}
			});
			groupHolder.invoiceNumberTextView.setText(invoiceNumber);
			// Called on every draw, so groups expand as soon as they appear and are expanded again
			// whenever they are redrawn.
			invoicesExpandableListView.expandGroup(groupPosition);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		/**
		 * Sizes and shows a text popover next to an anchor. Text is measured at 14 sp. Height is
		 * capped at 260 px on tablets and 240 on phones; width is capped at 75% of the window
		 * width on tablets and of the display width on phones, so a 1080 px phone allows 810.
		 */
		public void showPopoverForMemo(View anchorView, View backViewForPopupWindow, String memoStr, boolean autoClose) {
			// Getting device dimensions
			int popupHeight = 260;
			if (is_tablet) {
				popupHeight = 260;
			} else {
				popupHeight = 240;
			}
			Display display = getWindowManager().getDefaultDisplay();
			Point outSize = new Point();

			int popupWidth = 0;
			int deviceWidth = 0;
			int deviceHeight = 0;
			display.getSize(outSize);
			deviceWidth = outSize.x;
			deviceHeight = outSize.y;

			RelativeLayout rootLayout = invoiceRootLayout;
			// Padding is 10 dp by default and grows to 20 dp on large tablet screens and 35 dp on
			// extra-large ones.
			int[] wh = InvoicesListScreen.getDimen(SharedVariables.globalContext, memoStr, 14, deviceWidth,
					SharedVariables.font, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
							.getDisplayMetrics()));
			if (is_tablet) {
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

					wh = InvoicesListScreen.getDimen(SharedVariables.globalContext, memoStr, 14, deviceWidth,
							SharedVariables.font, (int) TypedValue
									.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

				} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

					wh = InvoicesListScreen.getDimen(SharedVariables.globalContext, memoStr, 14, deviceWidth,
							SharedVariables.font, (int) TypedValue
									.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));

				}
				popupWidth = (int) (0.75 * getWindow().getDecorView().getWidth());
			} else {
				popupWidth = (int) (0.75 * deviceWidth);
			}

			wh[0] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wh[0], getResources()
					.getDisplayMetrics());
			wh[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wh[1], getResources()
					.getDisplayMetrics());

			// Creating the PopoverView
			popoverView = new PopoverView(InvoicesListScreen.this, R.layout.messagepopover);
			popoverView.setText(memoStr);

			// Each dimension is capped on its own: with limits of 810 by 240, a measured size of
			// 900 by 120 becomes 810 by 120, and 300 by 500 becomes 300 by 240.
			if (wh[1] > popupHeight) {
				if (wh[0] > popupWidth) {
					// set both
					popoverView.setContentSizeForViewInPopover(new Point(popupWidth, popupHeight));
				} else {
					// set height
					popoverView.setContentSizeForViewInPopover(new Point(wh[0], popupHeight));
				}
			} else {
				if (wh[0] > popupWidth) {
					// set width
					popoverView.setContentSizeForViewInPopover(new Point(popupWidth, wh[1]));
				} else {
					// set none
					popoverView.setContentSizeForViewInPopover(new Point(wh[0], wh[1]));
				}
			}

			popoverView.setDelegate(InvoicesListScreen.this);

			Rect invoice_listview_rect_hit = new Rect();
			invoicesExpandableListView.getHitRect(invoice_listview_rect_hit);
			int[] coordinates = new int[2];
			anchorView.getLocationOnScreen(coordinates);

			// Showing the popover
			if (coordinates[1] <= deviceHeight / 2) {
				popoverView.showPopoverFromRectInViewGroup(rootLayout, PopoverView.getFrameForView(backViewForPopupWindow),
						PopoverView.PopoverArrowDirectionUp, true);
			} else {
				popoverView.showPopoverFromRectInViewGroup(rootLayout, PopoverView.getFrameForView(backViewForPopupWindow),
						PopoverView.PopoverArrowDirectionDown, true);
			}
			// After 3000 ms the handler dismisses whichever popover the popoverView field holds at
			// that moment, which may be a newer one than this call created.
			if (autoClose) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (popoverView != null)
							popoverView.dissmissPopover(true);
					}
				}, 3000);
			}

		}

	}

}
