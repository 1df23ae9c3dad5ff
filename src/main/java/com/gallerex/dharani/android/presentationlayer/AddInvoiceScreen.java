/*
 * Builds a new invoice for a case: the user picks a billed person and address, collects item and
 * task lines, sets a discount, terms and notes, then saves. onCreate finds the views through
 * getAllIds, registers one broadcast receiver, and starts a background thread that turns the
 * case's persons and addresses into index-aligned selection lists. In those lists slot 0 is the
 * dialog's add-new row and the last slot holds one user-added entry. Child screens return lines,
 * persons, addresses, terms and notes through onActivityResult, and every change to the lines or
 * the discount goes through dataChanged, which recomputes totals and rebuilds the tax rows. Saving
 * waits for loadDataDone and validates in a fixed order; after the insert, broadcasts re-enable
 * the save button, dismiss the progress dialog or close the screen.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLInvoiceOperations;
import com.gallerex.dharani.android.businesslayer.BLLayoutClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoicePerson;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Invoices.clsinvoicePersonAddress;
import com.gallerex.dharani.android.datalayer.Items.clsItems;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.DecimalTextWatcher;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * The add-line footer and the tax rows are inflated with a null parent, which this lint check
 * would otherwise flag.
 */
@SuppressLint("InflateParams")
public class AddInvoiceScreen extends AbstractActivity {

	/**
	 * Supplies the totals map read by dataChanged and performs the insert when the user saves.
	 */
	private BLInvoiceOperations objBlNewInvoiceOperations;

	private Button addInvoiceButton;
	private ProgressDialog pd;
	private ListView itemsListView;
	private ComplexDatePicker invoiceDatePicker;
	private EditText discountEditText;
	private LinearLayout taxesLayout;
	private Dialog itemOrTaskDialog;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; ADD_NEW_LINE
	 * serves both new and edited lines, which are told apart by the returned position.
	 */
	private final int ADD_NEW_LINE = 1240, ADD_TERMS = 2020, ADD_NOTES = 2021;
	private final int REQUEST_PERSON=501,REQUEST_ADDRESS=502;
	private TextView addLineTextView, termsSampleTextView, notesSampleTextView;
	private EditText notesEditText, termsEditText;
	/**
	 * Both hold the text sent to and returned from the notepad screen; terms starts as the default
	 * text and is reset to it at save time when blank. It is read from
	 * SharedVariables.globalContext during construction, so that context must already be set when
	 * this activity is created.
	 */
	private String terms = SharedVariables.globalContext.getString(R.string.add_termsandconditions), notes = "";
	/**
	 * Backing list of ItemsListAdapter; rows and totals reflect a change only after dataChanged
	 * runs.
	 */
	private ArrayList<clsInvoiceItems> invoiceItemsList;
	/**
	 * Written only by dataChanged and read by the save validation, so both stay 0 until a line or
	 * discount change triggers a recompute.
	 */
	private double n_discount = 0, n_totalAmount = 0;
	private clsInvoiceItems objClsInvoiceItems;

	private TextView discountText,discountAmount;
	private RelativeLayout discountAmountLayout;
	private View discountViewLine;

	private ItemsListAdapter objItemsListAdapter;

	private AddInvoiceNewActivityBroadCastReceiver objActivityBroadCastReceiver;

	private TextView suBtotalAmount, balanceamount, TotalAmount,TotalPaidAmount,personName,addressName;

	private BLLayoutClickHighLight addInvoiceSaveBtnLayout;

	private BLCommonOperations objBlCommonOperations = new BLCommonOperations();

	private TextView editPersontext,editPersonAddressText;
	private ImageView editPersonButton,editPersonAddressButton;

	/**
	 * Indexes into the person and address selection lists: -1 before loading, 0 once the loader
	 * runs, 1 when the case has an entry. Index 0 is never a real entry, which is why the edit and
	 * save paths test for greater than 0.
	 */
	private int currentPersonIndex=-1,currentAddressIndex=-1;

	private clsCase clsCase;
	private List<clsCasePerson> casePersonArray;
	private List<clsPersonAddress> casePersonAddressArray;

	/**
	 * Slot 0 is null to line up with the dialog's first row, and the last slot is reserved for a
	 * person or address the user adds. Each list is therefore two longer than the case data.
	 */
	private List<clsInvoicePerson> clsInvoicePersonArray;
	private List<clsinvoicePersonAddress> clsInvoicePersonAddressArray;

	/**
	 * Labels for the single-choice dialogs, aligned by index with the two lists above.
	 */
	private String[] personNames,addressNames;

	private AlertDialog alert1,alert2;
	
	/**
	 * Set by the loader thread; until then the save, cancel and selection handlers show a message
	 * instead of acting. It stays false when the activity starts without extras, because the
	 * loader is then never started.
	 */
	private boolean loadDataDone=false;

	/**
	 * Routes child screen results by request code. Only RESULT_OK changes state; a cancelled child
	 * leaves everything as it was, though the keyboard is hidden either way.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			
			// -1 means the line is appended; any other value is the row the editor was opened from
			// in ItemsListAdapter.
			int position = data.getIntExtra("position", -1);
			
			objClsInvoiceItems = data.getParcelableExtra("result_invoice_item");
			
			if(requestCode == ADD_NEW_LINE){
				if (objClsInvoiceItems != null) {
					if (position == -1)
						invoiceItemsList.add(objClsInvoiceItems);
					else
						invoiceItemsList.set(position, objClsInvoiceItems);

					dataChanged();
				}
				// Resizes the list even when no item came back, keeping its height in step with
				// the row count.
				getTotalHeightofListView(itemsListView);
			}else if (requestCode == ADD_NOTES){
				// The sample views exist only in the layouts that use the notepad screen; with the
				// edit-text layout these results are ignored.
				if (notesSampleTextView != null) {
					// A missing extra is turned into an empty string, so later saves and notepad
					// launches never carry null.
					notes = data.getStringExtra("notepad_contetnt");
					if (notes != null){
						notesSampleTextView.setText(notes);
					}else{
						notes ="";
						notesSampleTextView.setText("");
					}
						
				}
			}else if(requestCode == ADD_TERMS){
				if (termsSampleTextView != null) {
					terms = data.getStringExtra("notepad_contetnt");
					if (terms != null)
						termsSampleTextView.setText(terms);
					else{
						terms = "";
						termsSampleTextView.setText("");
					}
				}
			}else if(requestCode == REQUEST_PERSON){
				clsInvoicePerson clsPerson=data.getParcelableExtra("invoicePerson");
				if(clsPerson!=null){
					// new_item marks a person created through the add path; an edit of the current
					// selection comes back without it.
					if(data.getBooleanExtra("new_item", false)){
						// The trailing slot is still null the first time a person is added, so
						// personNames, which was built one shorter than the list, is rebuilt at
						// full length. Example: two case persons give the list [null, A, B, null]
						// and labels [None, A, B]; adding C gives labels [None, A, B, C] and
						// selects index 3.
						if(clsInvoicePersonArray.get(clsInvoicePersonArray.size()-1)==null)
						{
							clsInvoicePersonArray.set(clsInvoicePersonArray.size()-1, clsPerson);
							personNames = new String[clsInvoicePersonArray.size()];
							personNames[0] = SharedVariables.globalContext.getString(R.string.none);
							for (int i = 1; i < clsInvoicePersonArray.size(); i++) {
								personNames[i] = (clsInvoicePersonArray.get(i).getPersonFirstName()+" "+clsInvoicePersonArray.get(i).getPersonLastName());
							}
						}else{
							// A later addition overwrites the same trailing slot, so only one
							// user-added person is kept, and the label array already has room for
							// it.
							clsInvoicePersonArray.set(clsInvoicePersonArray.size()-1, clsPerson);
							personNames[clsInvoicePersonArray.size()-1] = clsPerson.getPersonFirstName()+" "+clsPerson.getPersonLastName();	
						}
						currentPersonIndex = personNames.length-1;
						personName.setText(personNames[currentPersonIndex]);
						editPersonButton.setVisibility(View.VISIBLE);
						editPersontext.setVisibility(View.VISIBLE);
					}else{
						// Index 0 is the add-new row, so there is no existing entry to replace.
						if(currentPersonIndex>0){
						clsInvoicePersonArray.set(currentPersonIndex, clsPerson);
						personNames[currentPersonIndex] = clsPerson.getPersonFirstName()+" "+clsPerson.getPersonLastName();
						personName.setText(personNames[currentPersonIndex]);
						editPersonButton.setVisibility(View.VISIBLE);
						editPersontext.setVisibility(View.VISIBLE);
						}	
					}
				}	
			}else if(requestCode == REQUEST_ADDRESS){
				clsinvoicePersonAddress clsAddress=data.getParcelableExtra("invoicePersonAddress");
				if(clsAddress!=null){
					if(data.getBooleanExtra("new_item", false)){
						// Same rebuild as for persons: the first added address fills the trailing
						// null slot and the labels are rebuilt at full length; later additions
						// overwrite that slot.
						if(clsInvoicePersonAddressArray.get(clsInvoicePersonAddressArray.size()-1)==null)
						{
							clsInvoicePersonAddressArray.set(clsInvoicePersonAddressArray.size()-1, clsAddress);
							addressNames = new String[clsInvoicePersonAddressArray.size()];
							// This label becomes the dialog's first row, which addressChange
							// treats as a request to add a new address.
							addressNames[0] = SharedVariables.globalContext.getString(2131230914);
							for (int i = 1; i < clsInvoicePersonAddressArray.size(); i++) {
								clsinvoicePersonAddress objClsinvoicePersonAddress = clsInvoicePersonAddressArray.get(i);
								String addressName=objClsinvoicePersonAddress.getAddressLine1() + " " + objClsinvoicePersonAddress.getAddressLine2()
										+ "\n" + objClsinvoicePersonAddress.getAddressCity() + " " + objClsinvoicePersonAddress.getAddressState() + " "
										+ objClsinvoicePersonAddress.getAddressZip();
								
								addressNames[i] = addressName;
							}
						}else{
							clsInvoicePersonAddressArray.set(clsInvoicePersonAddressArray.size()-1, clsAddress);
							addressNames[clsInvoicePersonAddressArray.size()-1] = clsAddress.getAddressLine1() + " " + clsAddress.getAddressLine2()
									+ "\n" + clsAddress.getAddressCity() + " " + clsAddress.getAddressState() + " "
									+ clsAddress.getAddressZip();	
						}
						currentAddressIndex = addressNames.length-1;
						addressName.setText(addressNames[currentAddressIndex]);
	
						editPersonAddressButton.setVisibility(View.VISIBLE);
						editPersonAddressText.setVisibility(View.VISIBLE);
					}else{
						// Only a real selection (index above 0) can be replaced by an edited
						// address.
						if(currentAddressIndex>0){
						clsInvoicePersonAddressArray.set(currentAddressIndex, clsAddress);
						addressNames[currentAddressIndex] = clsAddress.getAddressLine1() + " " + clsAddress.getAddressLine2()
								+ "\n" + clsAddress.getAddressCity() + " " + clsAddress.getAddressState() + " "
								+ clsAddress.getAddressZip();
						addressName.setText(addressNames[currentAddressIndex]);
						editPersonAddressButton.setVisibility(View.VISIBLE);
						editPersonAddressText.setVisibility(View.VISIBLE);
						}
					}
				}	
			}
		}
		
		// Runs for every result, including cancelled ones.
		hideKeyboardwhenLayoutClick(getCurrentFocus());
	}

	/**
	 * Recomputes everything derived from the lines and the discount. It refreshes the list, parses
	 * the discount percent, shows the discount row only above zero, switches the footer label
	 * between first and another line, and fills the totals from BLInvoiceOperations.
	 */
	private void dataChanged() {
		objItemsListAdapter.notifyDataSetChanged();
		double discountPer = 0;
		String discountEditTextString = discountEditText.getText().toString();
		if(StringUtils.isNotBlank(discountEditTextString)){
			// Text that does not parse, such as a lone ".", leaves the percent at 0 instead of
			// failing.
			try {
				discountPer = Double.parseDouble(discountEditTextString);
			} catch (Exception e) {
			}
		}else{
			discountPer=0;
		}

		if(discountPer>0){
			
			discountAmountLayout.setVisibility(View.VISIBLE);
			discountViewLine.setVisibility(View.VISIBLE);
		}else{
			
			discountAmountLayout.setVisibility(View.GONE);
			discountViewLine.setVisibility(View.GONE);
		}

		if(invoiceItemsList.isEmpty()){
			addLineTextView.setText(R.string.addinvoice_addfirstline_text);
		}else{
			addLineTextView.setText(R.string.addinvoice_addanotherline_text);	
		}

		// The map holds fixed keys for the summary rows; each one is read and then removed, so
		// only the tax lines remain afterward.
		HashMap<String, Double> resultMap = objBlNewInvoiceOperations.getInvoiceDisplayValuesFor(null, discountPer,
				invoiceItemsList);
		
		// With twoDFormat as created in onCreate (pattern 0.00, rounding down), 12.5 shows as
		// "(12.50%)" and 12.999 as "(12.99%)".
		discountText.setText(getString(R.string.invoice_discount)+" ("+SharedVariables.twoDFormat.format(discountPer)+"%)");

		// Kept for the save validation, which refuses values below 0 or above 99.99.
		n_discount = discountPer;

		// Unboxing a missing key would throw, so this needs the map to contain all five summary
		// keys.
		double doubleSubTotal=resultMap.get("Sub Total");
		suBtotalAmount.setText(SharedVariables.globalContext.getString(R.string.complete_doller_sign)+SharedVariables.twoDFormat.format(doubleSubTotal));
		resultMap.remove("Sub Total");

		n_totalAmount = resultMap.get("Total Amount");
		TotalAmount.setText(SharedVariables.globalContext.getString(R.string.complete_doller_sign)+SharedVariables.twoDFormat.format(n_totalAmount));
		resultMap.remove("Total Amount");

		double doubleBalance=resultMap.get("Balance");
		balanceamount.setText(SharedVariables.globalContext.getString(R.string.complete_doller_sign)+SharedVariables.twoDFormat.format(doubleBalance));
		resultMap.remove("Balance");

		double doubleDiscountAmount=resultMap.get("Discount Amount");
		discountAmount.setText(SharedVariables.globalContext.getString(R.string.complete_doller_sign)+SharedVariables.twoDFormat.format(doubleDiscountAmount));
		resultMap.remove("Discount Amount");
		
		double doubleTotalPaid = resultMap.get("Total Paid");
		TotalPaidAmount.setText(SharedVariables.globalContext.getString(R.string.complete_doller_sign)+SharedVariables.twoDFormat.format(doubleTotalPaid));
		resultMap.remove("Total Paid");
		
		// Tax rows are rebuilt from scratch on every call, so removed lines leave no stale rows.
		taxesLayout.removeAllViews();
		double totalPrice = 0;
		
		// Remaining entries are the tax lines
		for (String key : resultMap.keySet()) {
			
			// Each remaining key is a tax label and its value the amount shown beside it; the row
			// order follows the HashMap and is not fixed.
			totalPrice = resultMap.get(key);

			View v = getLayoutInflater().inflate(R.layout.row_totalinvoice, null);

			RelativeLayout taxRowLaout = (RelativeLayout) v.findViewById(R.id.apptaxeslayout);
			TextView amtTaxText = (TextView) v.findViewById(R.id.invtaxAmountText);
			TextView priceText = (TextView)  v.findViewById(R.id.invtotalAmountText);
			amtTaxText.setTypeface(SharedVariables.font);
			priceText.setTypeface(SharedVariables.font);
			amtTaxText.setText(key);
			priceText.setText(SharedVariables.globalContext.getString(R.string.complete_doller_sign) + SharedVariables.twoDFormat.format(totalPrice));

			// Fixed row height of 50dp
			int padding_in_dp = 50;
			// Converts 50dp to pixels for this screen's density; at density 2.0 the row is 100px
			// high.
			int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, getResources().getDisplayMetrics());

			RelativeLayout.LayoutParams params = null;
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, padding_in_px);
			taxRowLaout.setLayoutParams(params);

			taxesLayout.addView(v);
		}
		taxesLayout.invalidate();

	}

	/**
	 * Sizes the list to the sum of its rows, so every line shows at once instead of scrolling
	 * inside the list's own bounds.
	 */
	private void getTotalHeightofListView(ListView listView) {
		// The footer was added before setAdapter, so this is the wrapping adapter and its count
		// includes the add-line footer row.
		ListAdapter mAdapter = listView.getAdapter();

		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);

			// UNSPECIFIED lets each row report its natural height.
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			
			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count minus one. Example: two lines at 60px plus a
		// 50px footer with 1px dividers give 170 + 2 = 172px; with no lines only the footer counts
		// and no divider is added.
		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Looks up and styles the views and wires every click listener. It must run after
	 * setContentView and before registerReceiver, renderUI and the loader thread, which all use
	 * the fields set here.
	 */
	private void getAllIds() {

		itemsListView = (ListView) findViewById(R.id.lv_items);

		addInvoiceButton = (Button) findViewById(R.id.addinvoicesavebtn);
		View addLineView = getLayoutInflater().inflate(R.layout.row_addinvoice1, null);
		addLineTextView = (TextView) addLineView.findViewById(R.id.additemordesciptionText);
		addLineTextView.setTypeface(SharedVariables.font);

		// Phone and large layouts have sample text views; xlarge layouts use edit texts instead
		try {
			termsSampleTextView = (TextView) findViewById(R.id.tv_termssample);
			termsSampleTextView.setTypeface(SharedVariables.font);
			notesSampleTextView = (TextView) findViewById(R.id.tv_notessample);
			notesSampleTextView.setTypeface(SharedVariables.font);
			System.out.println("mobile and large invoice");
		} catch (Exception e) {
			notesEditText = (EditText) findViewById(R.id.et_notes);
			termsEditText = (EditText) findViewById(R.id.et_terms);
			System.out.println("xlarge invoice");
		}

		// Added before setAdapter, so the add-line row is always the last row of the list.
		itemsListView.addFooterView(addLineView);

		objItemsListAdapter = new ItemsListAdapter();
		itemsListView.setAdapter(objItemsListAdapter);

		((TextView) findViewById(R.id.quantityText)).setTypeface(SharedVariables.font);

		taxesLayout = (LinearLayout) findViewById(R.id.totalInvlayout);

		// Run once with no lines, so the list starts at the footer's height.
		getTotalHeightofListView(itemsListView);

		discountAmountLayout = (RelativeLayout) findViewById(R.id.discountlayout);
		discountViewLine = findViewById(R.id.view13);

		discountText=(TextView) findViewById(R.id.discountText);
		discountText.setTypeface(SharedVariables.font);

		discountAmount=(TextView) findViewById(R.id.discountAmount);
		discountAmount.setTypeface(SharedVariables.font);

		((TextView) findViewById(R.id.totalPaidText)).setTypeface(SharedVariables.font);

		TotalPaidAmount=(TextView) findViewById(R.id.totalPaidAmount);
		TotalPaidAmount.setTypeface(SharedVariables.font);

		LinearLayout addLinearLayout = (LinearLayout) addLineView.findViewById(R.id.additem_ordescribetext);
		addInvoiceSaveBtnLayout = (BLLayoutClickHighLight) findViewById(R.id.BL_addinvoicesavebtnlayout);
		addInvoiceSaveBtnLayout.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				
				// Blocks saving until the loader thread has filled the person and address lists.
				if (loadDataDone){
					// Disabled first so repeated taps cannot start a second insert. Every
					// validation failure below re-enables it; after a successful insert only the
					// enable_view_event broadcast does.
					addInvoiceSaveBtnLayout.setEnabled(false);
					addInvoiceSaveBtnLayout.setClickable(false);

					// Validation order: person, then lines, then discount range, then total cap.
					// The first failure shows its message and hands control back to the user.
					if (personName.getText().length()==0) {
						
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.addinvoice_empty_person), AddInvoiceScreen.this);
						
						hideKeyboardwhenLayoutClick(getCurrentFocus());

						addInvoiceSaveBtnLayout.setClickable(true);
						addInvoiceSaveBtnLayout.setEnabled(true);						
						addInvoiceButton.getBackground().setAlpha(255);

					} else if (invoiceItemsList.isEmpty()) {
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.addinvoice_empty_items), AddInvoiceScreen.this);
						
						hideKeyboardwhenLayoutClick(getCurrentFocus());

						addInvoiceSaveBtnLayout.setClickable(true);
						addInvoiceSaveBtnLayout.setEnabled(true);

						addInvoiceButton.getBackground().setAlpha(255);
					} else {

						Date dateAdded = objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());

						// Firm id stored under empfirmid; 0 when the key is absent.
						SharedPreferences sharedPrefLogin = getSharedPreferences("GalleRexPreferences", 0);
						int firmLocalID = sharedPrefLogin.getInt("empfirmid", 0);
						
						// Only the edit-text layout sets both fields; otherwise terms and notes
						// already hold what the notepad screen returned.
						if (termsEditText != null && notesEditText != null) {
							terms = termsEditText.getText().toString();
							notes = notesEditText.getText().toString();
						}

						if (StringUtils.isBlank(terms)) {
							terms = SharedVariables.globalContext.getString(R.string.add_termsandconditions);
						}
						
						String addressLine1="",addressLine2="",addressCity="",addressState="",addressZip="";
						
						System.out.println("currentAddressIndex: "+currentAddressIndex);

						if(currentAddressIndex>0){
							addressLine1=clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressLine1();
							addressLine2=clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressLine2();
							if(addressLine2 == null)
								addressLine2="";
							addressCity=clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressCity();
							addressState=clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressState();
							addressZip=clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressZip();
						}

						// The discount is a percent, so 100 and above are refused, as are negative
						// values.
						if (n_discount < 0 || n_discount > 99.99) {
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.add_discount), AddInvoiceScreen.this);
							
							hideKeyboardwhenLayoutClick(getCurrentFocus());

							addInvoiceSaveBtnLayout.setClickable(true);
							addInvoiceSaveBtnLayout.setEnabled(true);
							addInvoiceButton.getBackground().setAlpha(255);
						} else if (n_totalAmount > 9999999999.99) {
							SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.add_total_amount), AddInvoiceScreen.this);
							
							hideKeyboardwhenLayoutClick(getCurrentFocus());

							addInvoiceSaveBtnLayout.setClickable(true);
							addInvoiceSaveBtnLayout.setEnabled(true);
							addInvoiceButton.getBackground().setAlpha(255);
						}else {
							// pd stays open until the dismiss_progressbar broadcast or onDestroy
							// closes it.
							pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.lbl_adding_invoice),AddInvoiceScreen.this);

							// The person fields come from the slot at currentPersonIndex, the date
							// is the picker's short string, and dateAdded fills both timestamp
							// arguments.
							clsInvoices invoiceToBeAdded = new clsInvoices(Long.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(firmLocalID), clsCase.getCaseID(), Integer.valueOf(clsCase.getId().intValue()), Integer.valueOf(101), invoiceDatePicker.getConvertionDateStringShort(),clsInvoicePersonArray.get(currentPersonIndex).getPersonFirstName(),clsInvoicePersonArray.get(currentPersonIndex).getPersonLastName(),addressLine1,addressLine2,addressCity,addressState,addressZip,clsInvoicePersonArray.get(currentPersonIndex).getPersonEmailAddress(), Integer.valueOf(SharedVariables.employeeId), Double.valueOf(n_discount), notes, terms, Boolean.valueOf(false), dateAdded, dateAdded, Boolean.valueOf(true),Boolean.valueOf(true));
							objBlNewInvoiceOperations.insertInvoiceToDB(invoiceToBeAdded, invoiceItemsList, AddInvoiceScreen.this);
							// The result is set as soon as the insert call returns; the screen
							// itself closes only when the invoice_created broadcast arrives.
							setResult(RESULT_OK);
							hideKeyboardwhenLayoutClick(getCurrentFocus());
						}
					}
				}else{
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.empty_case_message), AddInvoiceScreen.this);
				}
			}
		});

		BLLayoutClickHighLight addInvoiceCancelBtnLayout = (BLLayoutClickHighLight) findViewById(R.id.BL_addinvoicecancelbtnlayout);
		addInvoiceCancelBtnLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Cancel is also blocked until loading is done.
				if (loadDataDone){
					setResult(RESULT_CANCELED);
					hideKeyboardwhenLayoutClick(getCurrentFocus());
					finish();
				}else{
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.empty_case_message), AddInvoiceScreen.this);
				}
			}
		});

		addLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A fresh dialog is built on each tap unless one is already showing, which stops
				// dialogs from stacking on fast double taps.
				if (itemOrTaskDialog == null || !itemOrTaskDialog.isShowing()) {

					itemOrTaskDialog = new Dialog(AddInvoiceScreen.this);
					itemOrTaskDialog.setCanceledOnTouchOutside(false);
					itemOrTaskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					itemOrTaskDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					itemOrTaskDialog.setContentView(R.layout.activity_item_or_task);

					TextView cancelText = (TextView) itemOrTaskDialog.findViewById(R.id.tv_cancel);
					Button addTaskBtn = (Button) itemOrTaskDialog.findViewById(R.id.taskbtn);
					addTaskBtn.setTypeface(SharedVariables.font);
					Button addItemBtn = (Button) itemOrTaskDialog.findViewById(R.id.itembtn);
					addItemBtn.setTypeface(SharedVariables.font);
					cancelText.setTypeface(SharedVariables.font);
					cancelText.setText(SharedVariables.globalContext.getString(R.string.next_add_invoice_screen));

					addTaskBtn.setText(" " + SharedVariables.globalContext.getString(R.string.add_task) + "  ");
					addItemBtn.setText("  " + SharedVariables.globalContext.getString(R.string.add_item) + "  ");

					addTaskBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (itemOrTaskDialog != null && itemOrTaskDialog.isShowing()) {
								itemOrTaskDialog.dismiss();
							}
							Intent addNewLineIntent = new Intent(AddInvoiceScreen.this, AddInvoiceItemScreen.class);
							// action_type 2 opens the editor for a new line, while row taps use 1;
							// item_or_task is 2 for a task and 1 for an item. No position is sent,
							// so the line is appended when the editor returns none, since
							// onActivityResult defaults it to -1.
							addNewLineIntent.putExtra("action_type", 2);
							addNewLineIntent.putExtra("item_or_task", 2);
							startActivityForResult(addNewLineIntent, ADD_NEW_LINE);
						}
					});

					addItemBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (itemOrTaskDialog != null && itemOrTaskDialog.isShowing()) {
								itemOrTaskDialog.dismiss();
							}
							Intent addNewLineIntent = new Intent(AddInvoiceScreen.this, AddInvoiceItemScreen.class);
							addNewLineIntent.putExtra("action_type", 2);
							addNewLineIntent.putExtra("item_or_task", 1);
							startActivityForResult(addNewLineIntent, ADD_NEW_LINE);
						}
					});

					itemOrTaskDialog.show();
				}
			}
		});

		// Terms and notes layouts exist only in the non-xlarge forms
		try {

			LinearLayout termsRelativeLayout = (LinearLayout) findViewById(R.id.termsLayout);
			LinearLayout notesRelativeLayout = (LinearLayout) findViewById(R.id.notesLayout);

			termsRelativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent notepadIntent = new Intent(AddInvoiceScreen.this, NotepadScreen.class);
					notepadIntent.putExtra("notepad_title", SharedVariables.globalContext.getString(R.string.termsandconditions_screen_heading));

					// Sends the current text so the notepad opens with it; the edited text comes
					// back under the same key.
					notepadIntent.putExtra("notepad_contetnt", terms);
					startActivityForResult(notepadIntent, ADD_TERMS);

				}
			});

			notesRelativeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent notepadIntent = new Intent(AddInvoiceScreen.this, NotepadScreen.class);
					notepadIntent.putExtra("notepad_title", SharedVariables.globalContext.getString(R.string.menu_invoice_notes));
					notepadIntent.putExtra("notepad_contetnt", notes);
					startActivityForResult(notepadIntent, ADD_NOTES);

				}
			});
		} catch (Exception e) {

		}

		TextView issuedDate = (TextView) findViewById(R.id.newinvoicedateText);
		discountEditText = (EditText) findViewById(R.id.discountvalue);

		// Cleared before the watcher is attached, so dataChanged does not run while the total
		// views are still unassigned.
		discountEditText.setText("");
		discountEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// After the base watcher's own handling, every edit of the discount recomputes the totals
		// through dataChanged.
		discountEditText.addTextChangedListener(new DecimalTextWatcher(discountEditText, 12, 2) {

			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				dataChanged();
			}
		});
		((TextView) findViewById(R.id.newinvoicenumPrefixText)).setTypeface(SharedVariables.font, Typeface.BOLD);
		personName=(TextView)findViewById(R.id.personNameText);
		personName.setTypeface(SharedVariables.font);
		addressName=(TextView)findViewById(R.id.personAddressText);
		addressName.setTypeface(SharedVariables.font);
		issuedDate.setTypeface(SharedVariables.font);
		discountEditText.setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.view6)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.refundText)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.notesText)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.subTotalText)).setTypeface(SharedVariables.font);

		suBtotalAmount = (TextView) findViewById(R.id.amtValText);
		suBtotalAmount.setTypeface(SharedVariables.font);

		balanceamount = (TextView) findViewById(R.id.tv_balanceamtValText);
		balanceamount.setTypeface(SharedVariables.font, Typeface.BOLD);

		((TextView) findViewById(R.id.tv_balamt)).setTypeface(SharedVariables.font, Typeface.BOLD);

		TotalAmount = (TextView) findViewById(R.id.tv_totalamtValText);
		TotalAmount.setTypeface(SharedVariables.font);
		
		((TextView) findViewById(R.id.tv_totalamt)).setTypeface(SharedVariables.font);
		
		 editPersonButton=(ImageView)findViewById(R.id.editPersonImage);
		 editPersontext=(TextView)findViewById(R.id.editPersonText);
		 editPersontext.setTypeface(SharedVariables.font);
		 editPersonAddressButton=(ImageView)findViewById(R.id.editPersonAddressImage);
		 editPersonAddressText=(TextView)findViewById(R.id.editPersonAddressText);
		 editPersonAddressText.setTypeface(SharedVariables.font);
		 
		// The button and the text below open the same person screen. They edit the selected entry
		// when one is chosen and add a new one otherwise; the result returns under REQUEST_PERSON.
		editPersonButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent newActivityIntent = new Intent(AddInvoiceScreen.this,
							AddInvoicePersonScreen.class);
					if(currentPersonIndex>0){
						newActivityIntent.putExtra("invoicePerson", (Parcelable) clsInvoicePersonArray.get(currentPersonIndex));
						newActivityIntent.putExtra("new_item", false);
					}else{
						newActivityIntent.putExtra("new_item", true);
					}
					
					startActivityForResult(newActivityIntent, REQUEST_PERSON);

				}
			});
		
		editPersontext.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent newActivityIntent = new Intent(AddInvoiceScreen.this,
							AddInvoicePersonScreen.class);
					if(currentPersonIndex>0){
						newActivityIntent.putExtra("invoicePerson", (Parcelable) clsInvoicePersonArray.get(currentPersonIndex));
						newActivityIntent.putExtra("new_item", false);
					}else{
						newActivityIntent.putExtra("new_item", true);
					}
					
					startActivityForResult(newActivityIntent, REQUEST_PERSON);

				}
			});
		
		// The address button and text mirror the person pair: they edit the selected address when
		// the index is above 0, otherwise they add one, and the result returns under
		// REQUEST_ADDRESS.
		editPersonAddressButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent newActivityIntent = new Intent(AddInvoiceScreen.this,
							AddInvoiceAddressScreen.class);
					if(currentAddressIndex>0){
						newActivityIntent.putExtra("invoicePersonAddress", (Parcelable) clsInvoicePersonAddressArray.get(currentAddressIndex));
						newActivityIntent.putExtra("new_item", false);
					}else{
						newActivityIntent.putExtra("new_item", true);
					}
					
					startActivityForResult(newActivityIntent, REQUEST_ADDRESS);

				}
			});
		
		editPersonAddressText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent newActivityIntent = new Intent(AddInvoiceScreen.this,
							AddInvoiceAddressScreen.class);
					if(currentAddressIndex>0){
						newActivityIntent.putExtra("invoicePersonAddress", (Parcelable) clsInvoicePersonAddressArray.get(currentAddressIndex));
						newActivityIntent.putExtra("new_item", false);
					}else{
						newActivityIntent.putExtra("new_item", true);
					}
					
					startActivityForResult(newActivityIntent, REQUEST_ADDRESS);

				}
			});
		

		// Built and bound to the issued-date text; renderUI later sets it to today, and save reads
		// it as a short date string.
		invoiceDatePicker = new ComplexDatePicker(AddInvoiceScreen.this, false);

		invoiceDatePicker.build();
		invoiceDatePicker.bind(issuedDate);

	}

	private void hideKeyboardwhenLayoutClick(View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getSystemService can return null; this assert is checked only when assertions are
			// enabled.
			assert imm != null;
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * One receiver instance handles four actions, each registered under its own filter; onDestroy
	 * unregisters it once, which covers all of them.
	 */
	private void registerReceiver() {
		objActivityBroadCastReceiver = new AddInvoiceNewActivityBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.send_items));
		registerAppReceiver(intentFilter);
		
		IntentFilter invoiceCreatedFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.invoice_created));
		registerAppReceiver(invoiceCreatedFilter);
		
		IntentFilter enableViewEvent = new IntentFilter(SharedVariables.globalContext.getString(R.string.enable_view_event));
		registerAppReceiver(enableViewEvent);

		IntentFilter dismissProgressBar = new IntentFilter(SharedVariables.globalContext.getString(R.string.dismiss_progressbar_broadcast));
		registerAppReceiver(dismissProgressBar);
	}

	private void registerAppReceiver(IntentFilter filter) {
		// From Android 13 (API 33), dynamically registered receivers must declare whether they are
		// exported, and NOT_EXPORTED limits delivery to this app. Older versions instead require
		// senders to hold the app's broadcast permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(objActivityBroadCastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(objActivityBroadCastReceiver, filter, getString(R.string.app_broadcast_permission), null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and theme must be set before super.onCreate and setContentView to
		// take effect. Phones get a light theme locked to portrait; tablets keep their theme and
		// do not finish on outside touches.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_addinvoice);

		objBlNewInvoiceOperations = new BLInvoiceOperations();

		System.out.println("Running ........................... AddInvoiceNewActivity");

		// Creates the shared two-decimal formatter if none exists yet, rounding down so 2.999
		// shows as 2.99.
		if (SharedVariables.twoDFormat == null) {
			SharedVariables.twoDFormat = new DecimalFormat("0.00");
			SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
		}

		invoiceItemsList = new ArrayList<clsInvoiceItems>();
		// Empty placeholder so the address list is not null before the loader replaces it.
		clsInvoicePersonAddressArray=new ArrayList<clsinvoicePersonAddress>();
		
		
		// Views first, then the receiver, then the loader, because the loader's UI step writes to
		// views found in getAllIds.
		getAllIds();
		registerReceiver();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {			
			clsCase = extras.getParcelable("clsCase");

			// Loads the case persons off the main thread, builds the selection lists and labels,
			// then posts the default selection back to the UI thread.
			Thread caseGettingCasePerson = new Thread() {
				public void run() {
				if(clsCase!=null){
					casePersonArray=new BLParentToChildCommonOperations().getCasePersonsOnly(clsCase.getId());

					System.out.println("casePersonArray in addInvoiceNewActivity: " + casePersonArray);
					casePersonAddressArray = new ArrayList<clsPersonAddress>();
					if (casePersonArray != null && !casePersonArray.isEmpty()) {
						for (clsCasePerson singleCasePerson : casePersonArray) {
							// Addresses of all case persons are pooled into one list, so the
							// address choice does not depend on the chosen person.
							List<clsPersonAddress> singlePersonAddressArray = singleCasePerson.getCasePersonAddress();
							if (singlePersonAddressArray != null && !singlePersonAddressArray.isEmpty()) {
								casePersonAddressArray.addAll(singlePersonAddressArray);
							}
						}
					}
					loadDataDone=true;
				}else{
					casePersonArray=new ArrayList<clsCasePerson>();
					casePersonAddressArray=new ArrayList<clsPersonAddress>();
					loadDataDone=true;
				}
					// Guards against the fetch returning null.
					if (casePersonArray == null) {
						casePersonArray = new ArrayList<clsCasePerson>();
					}
					if (casePersonAddressArray == null) {
						casePersonAddressArray = new ArrayList<clsPersonAddress>();
					}
					// The leading null keeps list indexes equal to dialog indexes, where row 0 is
					// the add-new row.
					clsInvoicePersonArray=new ArrayList<clsInvoicePerson>();
					clsInvoicePersonArray.add(null);
					clsInvoicePersonAddressArray=new ArrayList<clsinvoicePersonAddress>();
					clsInvoicePersonAddressArray.add(null);
					for(clsCasePerson tempClsCasePerson:casePersonArray){
						clsInvoicePersonArray.add(new clsInvoicePerson(tempClsCasePerson.getPersonFirstName(), tempClsCasePerson.getPersonLastName(), tempClsCasePerson.getPersonEmailAddress()));	
					}
					
					for(clsPersonAddress tempclsPersonAddress:casePersonAddressArray){
						clsInvoicePersonAddressArray.add(new clsinvoicePersonAddress(tempclsPersonAddress.getAddressLine1(), tempclsPersonAddress.getAddressLine2(),tempclsPersonAddress.getAddressCity(), tempclsPersonAddress.getAddressState(), tempclsPersonAddress.getAddressZip()));	
					}
					
					// adding none in the first row
					personNames = new String[clsInvoicePersonArray.size()];
					// Labels are built before the trailing null is added, so they are one shorter
					// than the lists until onActivityResult rebuilds them for a user-added entry.
					personNames[0] = SharedVariables.globalContext.getString(R.string.none);
					
					for (int i = 1; i < clsInvoicePersonArray.size(); i++) {
						personNames[i] = (clsInvoicePersonArray.get(i).getPersonFirstName()+" "+clsInvoicePersonArray.get(i).getPersonLastName());
					}

					// adding none in the first row
					addressNames = new String[clsInvoicePersonAddressArray.size()];
					addressNames[0] = SharedVariables.globalContext.getString(2131230914);
					for (int i = 1; i < clsInvoicePersonAddressArray.size(); i++) {
						
						clsinvoicePersonAddress objClsinvoicePersonAddress = clsInvoicePersonAddressArray.get(i);

						String addressName=objClsinvoicePersonAddress.getAddressLine1() + " " + objClsinvoicePersonAddress.getAddressLine2()
								+ "\n" + objClsinvoicePersonAddress.getAddressCity() + " " + objClsinvoicePersonAddress.getAddressState() + " "
								+ objClsinvoicePersonAddress.getAddressZip();
						
						addressNames[i] = addressName;
					}
					
					// adding an extra empty slot for a newly added entry
					clsInvoicePersonArray.add(null);
					// Reserves the last slot for an entry added through the person or address
					// screens; onActivityResult fills it.
					clsInvoicePersonAddressArray.add(null);
					
					currentPersonIndex=0;
					currentAddressIndex=0;
					
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Preselects the first case person when one exists; for example,
							// labels [None, A] select index 1. Otherwise the edit controls are
							// hidden and the selection stays 0.
							if (personNames.length >= 2) {
								personName.setText(WordUtils.capitalize(personNames[1]));
								currentPersonIndex=1;
								
								editPersonButton.setVisibility(View.VISIBLE);
								editPersontext.setVisibility(View.VISIBLE);
							}else{
								editPersonButton.setVisibility(View.GONE);
								editPersontext.setVisibility(View.GONE);
							}
							

							// Same default for addresses: the first pooled address is selected
							// when any exists.
							if (addressNames.length >= 2) {
								addressName.setText(addressNames[1]);
								currentAddressIndex=1;
								
								editPersonAddressButton.setVisibility(View.VISIBLE);
								editPersonAddressText.setVisibility(View.VISIBLE);
							}else{
								editPersonAddressButton.setVisibility(View.GONE);
								editPersonAddressText.setVisibility(View.GONE);
							}
						}
					});
				}
			};
			
			caseGettingCasePerson.start();
			
			System.out.println("clsCase in addInvoice screen: " + clsCase);
			
			// Runs on the main thread while the loader may still be working, so the date and focus
			// are set without waiting for the case data.
			renderUI();
		}

	}

	/**
	 * Sets the starting state for a new invoice: today's date, focus on the person field, and the
	 * discount row hidden until a discount is entered.
	 */
	private void renderUI() {
		invoiceDatePicker.setSelectedDate(new Date());
		
		personName.requestFocus();
		discountAmountLayout.setVisibility(View.GONE);
		discountViewLine.setVisibility(View.GONE);		
	}

	@Override
	public void onDestroy() {
		// Dismissed before the window goes away, so the dialog is not leaked.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
		hideKeyboardwhenLayoutClick(getCurrentFocus());
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(objActivityBroadCastReceiver);
		objActivityBroadCastReceiver = null;
	}

	/**
	 * Handles the four actions registered in registerReceiver. send_items adds or replaces a line
	 * built from a catalog item, enable_view_event re-enables saving, invoice_created closes the
	 * screen, and dismiss_progressbar closes the save progress dialog.
	 */
	public class AddInvoiceNewActivityBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(SharedVariables.globalContext.getString(R.string.send_items))) {
					
					int position = intent.getIntExtra("position", -1);

					clsItems objClsItems = intent.getParcelableExtra("result_invoice_item");
					
					if(objClsItems!=null){
						Date dateAdded = objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());
						
						double itemTotalCost = objClsItems.getItemDefaultQuantity() *objClsItems.getItemUnitCost();
						// Converts the catalog item into an invoice line, using its default
						// quantity, unit cost and both tax names and percents.
						objClsInvoiceItems = new clsInvoiceItems(Long.valueOf(0), objClsItems.getItemID(), Integer.valueOf(SharedVariables.employeeId), objClsItems.getItemName(),objClsItems.getItemServiceTypeID(), Integer.valueOf(0), Integer.valueOf(0), objClsItems.getItemUnitCost(),objClsItems.getItemDescription(), objClsItems.getItemDefaultQuantity(), objClsItems.getItemTaxName1(), objClsItems.getItemTaxPercent1(), objClsItems.getItemTaxName2(), objClsItems.getItemTaxPercent2(), Boolean.valueOf(false), Boolean.valueOf(true),dateAdded, dateAdded);
						
						// -1 appends and an in-range position replaces; any other value is
						// ignored, so a stale position cannot throw.
						if (position == -1) {
							invoiceItemsList.add(objClsInvoiceItems);
							dataChanged();
						} else if (position >= 0 && position < invoiceItemsList.size()) {
							invoiceItemsList.set(position, objClsInvoiceItems);
							dataChanged();
						}
					}
					getTotalHeightofListView(itemsListView);
				}else if(action.equals(SharedVariables.globalContext.getString(R.string.enable_view_event))){
					
					addInvoiceSaveBtnLayout.setClickable(true);
					addInvoiceSaveBtnLayout.setEnabled(true);
					addInvoiceButton.getBackground().setAlpha(255);
				
				}else if(action.equals(SharedVariables.globalContext.getString(R.string.invoice_created))){

					finish();

				}else if (action.equals(SharedVariables.globalContext.getString(R.string.dismiss_progressbar_broadcast))) {

					if (pd != null && pd.isShowing()) {

						pd.dismiss();
					}
				}
			}
		}

	}

	/**
	 * Shows invoiceItemsList; tapping a row opens that line for editing, and its delete button
	 * removes it.
	 */
	public class ItemsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return invoiceItemsList.size();
		}

		@Override
		public Object getItem(int position) {
			return invoiceItemsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ViewHolder viewHolder = null;
			// View holder pattern: the row's views are looked up once per inflated row and reused
			// when the row is recycled.
			if (convertView == null) {
				v = getLayoutInflater().inflate(R.layout.row_addinvoice, parent, false);
				viewHolder = new ViewHolder();

				viewHolder.itemName = (TextView) v.findViewById(R.id.itemNameTextViewAddInvoiceScreen);
				viewHolder.itemName.setTypeface(SharedVariables.font);
				viewHolder.itemCost = (TextView) v.findViewById(R.id.itemCostTextViewAddInvoiceScreen);
				viewHolder.itemCost.setTypeface(SharedVariables.font);
				viewHolder.amtText = (TextView) v.findViewById(R.id.invItemamtText);
				viewHolder.amtText.setTypeface(SharedVariables.font);
				viewHolder.deleteImage = (Button) v.findViewById(R.id.lineitemDeleteImage);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}

			// Listeners are reattached on each bind, so a recycled row always acts on the position
			// it currently shows.
			viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// disable the button while removing to ignore repeated clicks
					v.setEnabled(false);
					v.setClickable(false);
					// removeItem runs synchronously, so the disable and re-enable around it happen
					// within the same click.
					removeItem(position);
					v.setEnabled(true);
					v.setClickable(true);
					v.getBackground().setAlpha(255);
				}
			});

			String itemTaskName = invoiceItemsList.get(position).getInvoiceItemName();

			double qty = invoiceItemsList.get(position).getInvoiceItemQuantity();
			String qtyString = SharedVariables.twoDFormat.format(qty);
			// A quantity of 1 or less uses the singular label, so 1 reads "1.00 hour @" and 2.5
			// reads "2.50 hours @", each followed by the currency sign and unit cost.
			String hourString = qty <= 1 ? SharedVariables.globalContext.getString(R.string.hour) : SharedVariables.globalContext.getString(R.string.hours);

			String costStringValue = SharedVariables.globalContext.getString(R.string.complete_doller_sign) + SharedVariables.twoDFormat.format(invoiceItemsList.get(position).getInvoiceItemUnitCost());

			String overAllItemStringValue = qtyString + " " + hourString + " @ " + costStringValue; 

			viewHolder.itemName.setText(WordUtils.capitalize(itemTaskName));
			viewHolder.itemCost.setText(overAllItemStringValue);
			viewHolder.amtText.setText(SharedVariables.globalContext.getString(R.string.complete_doller_sign) + SharedVariables.twoDFormat.format(invoiceItemsList.get(position).getInvoiceItemTotalCost()));

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// An empty progress dialog covers the screen for about a second while the
					// editor opens, blocking further taps.
					final ProgressDialog pd = ProgressDialog.show(AddInvoiceScreen.this, "", "");
					Intent addNewLineIntent = new Intent(AddInvoiceScreen.this, AddInvoiceItemScreen.class);
					addNewLineIntent.putExtra("invoice_item", (Parcelable) invoiceItemsList.get(position));
					addNewLineIntent.putExtra("action_type", 1);
					addNewLineIntent.putExtra("position", position);

					// The editor receives the line, its row index and its type; the result returns
					// to onActivityResult with that position, so the line is replaced in place.
					addNewLineIntent.putExtra("item_or_task", invoiceItemsList.get(position).getInvoiceItemType());

					startActivityForResult(addNewLineIntent, ADD_NEW_LINE);
					// The Handler is created on the main thread, so this already runs there, and
					// runOnUiThread then executes at once.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if(pd != null && pd.isShowing())
										pd.dismiss();
								}
							});
						}
					}, 1000);
				}
			});
			return v;
		}

	}

	public class ViewHolder {
		TextView itemName,amtText,itemCost;
		Button deleteImage;
	}

	/**
	 * Removes a line, recomputes totals and list height straight away, and shows a brief progress
	 * dialog that dismisses itself after one second.
	 */
	private void removeItem(final int position) {
		
		final ProgressDialog pd = ProgressDialog.show(AddInvoiceScreen.this, "", "");
		
		invoiceItemsList.remove(position);
		dataChanged();
		getTotalHeightofListView(itemsListView);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(pd != null && pd.isShowing())
							pd.dismiss();
					}
				});
			}
		}, 1000);

		
	}
	
	/**
	 * Opens a single-choice list of person labels with the current selection checked. Row 0 opens
	 * the add-person screen; any other row becomes the selection, shown capitalised, and reveals
	 * the edit controls.
	 */
	public void personNameChange(View view){

		if (loadDataDone){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setSingleChoiceItems(personNames, currentPersonIndex, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialogInterface, int index) {

					dialogInterface.dismiss();
					if (index == 0) {
						addNewTempPerson();
					} else {
						currentPersonIndex = index;
						personName.setText(WordUtils.capitalize(personNames[currentPersonIndex]));
						editPersonButton.setVisibility(View.VISIBLE);
						editPersontext.setVisibility(View.VISIBLE);
					}
				}
			});
			
				// Does not create a second dialog while one is already showing.
				if (alert1 == null || !alert1.isShowing()) {
					alert1 = builder.create();
					alert1.show();
				}
		}else{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.empty_case_message), AddInvoiceScreen.this);
		}
	}
	
	private void addNewTempPerson(){
		
		Intent addNewInvoiceIntent = new Intent(AddInvoiceScreen.this, AddInvoicePersonScreen.class);
		addNewInvoiceIntent.putExtra("new_item", true);
		startActivityForResult(addNewInvoiceIntent, REQUEST_PERSON);
	}
	
	
	/**
	 * Same flow for addresses: row 0 opens the add-address screen and any other row becomes the
	 * selected address.
	 */
	public void addressChange(View view){
		
		if (loadDataDone){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setSingleChoiceItems(addressNames, currentAddressIndex, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialogInterface, int index) {

					dialogInterface.dismiss();
					if (index == 0) {
						addNewTempAddress();
					} else {

						currentAddressIndex = index;
						addressName.setText(addressNames[currentAddressIndex]);
						editPersonAddressButton.setVisibility(View.VISIBLE);
						editPersonAddressText.setVisibility(View.VISIBLE);
					}
				}
			});
			
			
				// Does not create a second address dialog while one is showing.
				if (alert2 == null || !alert2.isShowing()) {
					alert2 = builder.create();
					alert2.show();
				}
		}else{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.empty_case_message), AddInvoiceScreen.this);
		}
			
	}
	
	private void addNewTempAddress(){
		Intent addNewInvoiceIntent = new Intent(AddInvoiceScreen.this, AddInvoiceAddressScreen.class);
		addNewInvoiceIntent.putExtra("new_item", true);
		startActivityForResult(addNewInvoiceIntent, REQUEST_ADDRESS);
	}
}
