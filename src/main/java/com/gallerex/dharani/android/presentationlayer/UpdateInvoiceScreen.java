/*
 * Lets the user edit an invoice that is already stored, then saves it through the invoice business
 * layer. It reloads the invoice from the database and builds the pickable persons and addresses
 * from the case. It fills the views and recomputes totals through dataChanged whenever the
 * discount or the line items change. On save it validates the cached totals, then checkDataChanged
 * picks one of three outcomes: a local update, a networked edit, or a cancel with no change. The
 * editor screens for lines, persons, addresses and notes report back through onActivityResult. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, adds catalogue items,
 * re-enables the save button or closes the screen. Most actions are refused until loadDataDone is
 * set at the end of loading.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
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
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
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
 * Activity state is shared by the click listeners, the result handler and the receiver.
 * newInvoiceItemsList is the live set of lines shown by the adapter. clsInvoice keeps the stored
 * values that checkDataChanged compares against. The current person and address indexes point into
 * candidate lists whose slot 0 stands for the "new" choice.
 */
@SuppressLint("InflateParams")
public class UpdateInvoiceScreen extends AbstractActivity
{
	/**
	 * Slot 0 is always null and matches the "new" entry of personNames. The last slot is either a
	 * person that exists only on this invoice or a null placeholder that a newly created person
	 * fills.
	 */
	private List<clsInvoicePerson> clsInvoicePersonArray;
	/**
	 * Built the same way as the person list: slot 0 is null, and the last slot holds an
	 * invoice-only address or a null placeholder.
	 */
	private List<clsinvoicePersonAddress> clsInvoicePersonAddressArray;
	/**
	 * Display labels that run parallel to clsInvoicePersonArray. The array is one shorter when
	 * that list ends in a null placeholder, so a dialog choice index maps directly to a list
	 * index.
	 */
	private String[] personNames;
	private String[] addressNames;
	/**
	 * Request codes passed to startActivityForResult, which onActivityResult uses to route each
	 * result to its handler.
	 */
	private final int ADD_NEW_LINE = 1240;
	private final int ADD_TERMS = 2020;
	private final int ADD_NOTES = 2021;
	private final int REQUEST_PERSON = 501;
	private final int REQUEST_ADDRESS = 502;
	private ListView itemsListView;
	private Button addInvoiceButton;
	private TextView addLineTextView,addressName;
	private BLLayoutClickHighLight addInvoiceSaveBtnLayout;
	private ItemsListAdapter objItemsListAdapter;
	private ComplexDatePicker invoiceDatePicker;
	private TextView  suBtotalAmount, balanceamount, TotalAmount, TotalPaidAmount, personName;
	private Dialog itemOrTaskDialog;
	private String terms="",notes="";
	private EditText discountEditText,termsEditText,notesEditText;
	private TextView discountText, discountAmount,termsSampleTextView,notesSampleTextView,editPersontext,editPersonAddressText;	
	private RelativeLayout discountAmountLayout;
	private View discountViewLine;
	private LinearLayout taxesLayout;
	/**
	 * Cached by dataChanged and read by the save validation. They hold the values from the last
	 * recompute, not values recomputed at click time.
	 */
	private double n_discount=0, n_totalAmount=0, n_amountPaid=0 ;
	/**
	 * clsInvoice is the copy reloaded from the database, used as the baseline for comparisons.
	 * clsInvoiceTemp is a clone built only when saving and sent back in the result intent.
	 */
	private clsInvoices clsInvoice,clsInvoiceTemp;
    private BLCommonOperations objBlCommonOperations = new BLCommonOperations();
	private BLInvoiceOperations objBlNewInvoiceOperations = new BLInvoiceOperations();
	/**
	 * Removed lines move from the new list to the deleted list. The saved list is new plus
	 * deleted, built just before a save.
	 */
	private ArrayList<clsInvoiceItems> deletedInvoiceItemsList, newInvoiceItemsList, savedInvoiceItemsList;
	private AlertDialog alert1, alert2;
	/**
	 * The value -1 means nothing is selected. Values above 0 select a real entry, and only then
	 * are the edit person or edit address controls shown.
	 */
	private int currentPersonIndex=-1, currentAddressIndex=-1;
	private clsCase clsCase;
	AddInvoiceNewActivityBroadCastReceiver objActivityBroadCastReceiver;
	private clsInvoiceItems objClsInvoiceItems;
	private ImageView editPersonButton,editPersonAddressButton;
	/**
	 * Set only after onCreate has fully loaded an invoice. If no invoice extra arrives it stays
	 * false, and save, back, list taps and pickers only show the load alert.
	 */
	private boolean loadDataDone=false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Phones get the Holo light no-action-bar theme, which has to be set before
		// super.onCreate. Tablets keep the declared theme but stop a touch outside the window from
		// finishing the activity.
		if(!SharedVariables.sharedPrefDate.getBoolean("isTablet", false))
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		else
			setFinishOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_new);
		// The two-place format is a shared global and is created only if absent. DOWN rounding
		// truncates, so 12.349 displays as 12.34 rather than 12.35.
		if(SharedVariables.twoDFormat == null)
		{
			SharedVariables.twoDFormat = new DecimalFormat("0.00");
			SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
		}
		// Both lists must exist before getAllIds, because the adapter and the height measurement
		// it sets up read newInvoiceItemsList straight away.
		deletedInvoiceItemsList = new ArrayList<clsInvoiceItems>();
		newInvoiceItemsList = new ArrayList<clsInvoiceItems>();
		getAllIds();
		registerReceiver();
		Bundle extras 					= getIntent().getExtras();
		System.out.println("Running ........................... UpdateInvoiceNewActivity");
		if(extras != null)
		{
			// Extract extras passed with intent
			clsCase				= (clsCase)extras.getParcelable("clsCase");
			clsInvoice			= (clsInvoices)extras.getParcelable("clsInvoice");
			if(clsInvoice != null)
			{
				DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
				// The parcelled invoice serves only to supply its serial number. The screen then
				// works on the database copy, so items and fields reflect what is stored.
				clsInvoice=objInvoicesDBOperations.getInvoiceByInvoiceSLNO(clsInvoice.getId());
				terms = clsInvoice.getInvoiceTermsAndConditions();
				notes = clsInvoice.getInvoiceNotesVisibleToClient();
				// Blank terms or notes become empty strings, so the later equals checks in
				// checkDataChanged never call a method on null.
				if(StringUtils.isBlank(terms))
					terms = "";
				if(StringUtils.isBlank(notes))
					notes = "";
				if(clsInvoice != null)
				{
					// The inline EditTexts exist only on the layout variant where the sample text
					// views are missing, as getAllIds found. Otherwise the text goes into the
					// tappable sample views.
					if(termsEditText != null && notesEditText != null)
					{
						termsEditText.setText(terms);
						notesEditText.setText(notes);
					}
					else
					{
						termsSampleTextView.setText(terms);
						notesSampleTextView.setText(notes);
					}
					Double discount = clsInvoice.getInvoiceDiscountPercent();
					if(discount != null && discount > 0.0)
						discountEditText.setText(SharedVariables.twoDFormat.format(discount));
					else
						discountEditText.setText("");
					Date temp = objBlCommonOperations.convertStringToDate(clsInvoice.getUserGivenInvoiceDate());
					invoiceDatePicker.setSelectedDate(temp);
					// WordUtils.capitalize upper-cases the first letter of each word, so "first
					// last" shows as "First Last".
					personName.setText(WordUtils.capitalize(clsInvoice.getInvoicePersonFirstName() + " " + clsInvoice.getInvoicePersonLastName()));
					String addressText = clsInvoice.getInvoicePersonAddressLine1() + " " +clsInvoice.getInvoicePersonAddressLine2() + "\n"  +clsInvoice.getInvoicePersonCity()+ " " +clsInvoice.getinvoicePersonState()+ " " +clsInvoice.getInvoicePersonZIP();
					// If every address field is empty the string holds only spaces and a newline,
					// which isBlank treats as blank. The view then keeps its layout text.
					if(StringUtils.isNotBlank(addressText))
						addressName.setText(addressText);
					List<clsInvoiceItems> tempList = clsInvoice.getInvoiceItemValues();
					if(tempList == null)
						tempList = new ArrayList<clsInvoiceItems>();
					// The live list starts with the same item objects as clsInvoice's list.
					// Entries later replaced from the editor's result differ from the originals,
					// which is how checkDataChanged detects edits.
					newInvoiceItemsList.addAll(tempList);
					//Prepare Invoice Person Array
					List<clsCasePerson> tempCasePersonList;
					List<clsPersonAddress> tempCasePersonAddressList;
					// Without a case there are no candidates, and the lists hold only the
					// placeholder and the invoice's own person and address.
					if(clsCase != null)
					{
						BLParentToChildCommonOperations objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
						tempCasePersonList = objBLParentToChildCommonOperations.getCasePersonsOnly(clsCase.getId());
						tempCasePersonAddressList = new ArrayList<clsPersonAddress>(); 
						if(tempCasePersonList !=null && !tempCasePersonList.isEmpty())
						{
							for(clsCasePerson objclsCasePerson : tempCasePersonList)
							{
								List<clsPersonAddress> tempList_AddressPerPerson = objclsCasePerson.getCasePersonAddress();
								if(tempList_AddressPerPerson != null && !tempList_AddressPerPerson.isEmpty())
									for(clsPersonAddress objClsPersonAddress : tempList_AddressPerPerson)
										if(StringUtils.isNotBlank(objClsPersonAddress.getAddressLine1()) || StringUtils.isNotBlank(objClsPersonAddress.getAddressLine2()) || StringUtils.isNotBlank(objClsPersonAddress.getAddressCity()) || StringUtils.isNotBlank(objClsPersonAddress.getAddressState()) || StringUtils.isNotBlank(objClsPersonAddress.getAddressZip()))
											tempCasePersonAddressList.add(objClsPersonAddress);
										else
											System.out.println("don't add");
							}
						}
					}
					else
					{
						tempCasePersonList = new ArrayList<clsCasePerson>();
						tempCasePersonAddressList = new ArrayList<clsPersonAddress>();
					}
					if(tempCasePersonList == null)
						tempCasePersonList = new ArrayList<clsCasePerson>();	
					// The null at slot 0 reserves index 0 for the "new" choice, so every real
					// candidate sits at index 1 or above.
					clsInvoicePersonArray = new ArrayList<clsInvoicePerson>();
					clsInvoicePersonArray.add(null);
					clsInvoicePersonAddressArray = new ArrayList<clsinvoicePersonAddress>();
					clsInvoicePersonAddressArray.add(null);
					for(clsCasePerson objCasePerson : tempCasePersonList)
						clsInvoicePersonArray.add(new clsInvoicePerson(objCasePerson.getPersonFirstName(), objCasePerson.getPersonLastName(), objCasePerson.getPersonEmailAddress()));
					for(clsPersonAddress objPersonAddress : tempCasePersonAddressList)
						clsInvoicePersonAddressArray.add(new clsinvoicePersonAddress(objPersonAddress.getAddressLine1(), objPersonAddress.getAddressLine2(), objPersonAddress.getAddressCity(), objPersonAddress.getAddressState(), objPersonAddress.getAddressZip()));

					String invoicePersonFirstName, invoicePersonLastName, personEmailId,personEmailId2;
					invoicePersonFirstName = clsInvoice.getInvoicePersonFirstName();
					invoicePersonLastName = clsInvoice.getInvoicePersonLastName();
					personEmailId = clsInvoice.getInvoiceEmailAddress();
					if(personEmailId == null)
						personEmailId = "";
					// The search starts at 1 to skip the placeholder. A person matches only when
					// first name, last name and email all match, with a null email on either side
					// treated as empty.
					int match = -1;
					for(int i=1;i < clsInvoicePersonArray.size(); i++)
					{
						clsInvoicePerson objTempInvoicePerson = clsInvoicePersonArray.get(i);
						String personFirstName = objTempInvoicePerson.getPersonFirstName();
						String personLastName  = objTempInvoicePerson.getPersonLastName();
						personEmailId2 = objTempInvoicePerson.getPersonEmailAddress();
						if(personEmailId2 == null)
							personEmailId2 = "";
						if(personFirstName.equals(invoicePersonFirstName) && personLastName.equals(invoicePersonLastName) && personEmailId2.equals(personEmailId))
						{
							match = i;
							break;
						}
					}
					//Check For Address
					String addressLine1, addressLine2, addressCity, addressState, addressZip;
					addressLine1 = clsInvoice.getInvoicePersonAddressLine1();
					addressLine2 = clsInvoice.getInvoicePersonAddressLine2();
					addressCity = clsInvoice.getInvoicePersonCity();
					addressState = clsInvoice.getinvoicePersonState();
					addressZip = clsInvoice.getInvoicePersonZIP();
					int addressMatch = -1;
					// An address matches only when all five fields are equal to the invoice's
					// stored fields.
					for(int i=1; i < clsInvoicePersonAddressArray.size(); i++)
					{
						clsinvoicePersonAddress objTempAddress = clsInvoicePersonAddressArray.get(i);
						if(objTempAddress.getAddressLine1().equals(addressLine1)){
							if(objTempAddress.getAddressLine2().equals(addressLine2)){
								if(objTempAddress.getAddressCity().equals(addressCity)){
									if(objTempAddress.getAddressState().equals(addressState)){
										if(objTempAddress.getAddressZip().equals(addressZip))
										{
											addressMatch = i;
											break;
										}
									}
								}
							}
						}
					}
					// With two case persons A and B and no match, the list becomes [null, A, B, X]
					// with X the invoice person, and index 3 is selected. If B matched, it becomes
					// [null, A, B, null] with index 2, and the trailing null is the slot a new
					// person fills.
					if(match == -1){
						clsInvoicePersonArray.add(new clsInvoicePerson(clsInvoice.getInvoicePersonFirstName(), 
								clsInvoice.getInvoicePersonLastName(), clsInvoice.getInvoiceEmailAddress()));

						currentPersonIndex  = clsInvoicePersonArray.size()-1;
					}	
					else{
						//IF SELECTED PERSON EXIST THEN ADD NULL TO ARRAY AND ASSIGN THAT INDEX TO CURRENTPERSONINDEX
						clsInvoicePersonArray.add(null);
						currentPersonIndex = match;	
					}
					if(addressMatch == -1){
						String tempAddressLine1 = clsInvoice.getInvoicePersonAddressLine1();
						// With no match and an all-empty stored address, nothing is selected (-1).
						// A null slot is appended so the list keeps its trailing placeholder.
						if(tempAddressLine1.isEmpty() && clsInvoice.getInvoicePersonAddressLine2().isEmpty() 
								&& clsInvoice.getInvoicePersonCity().isEmpty() && clsInvoice.getinvoicePersonState().isEmpty() && clsInvoice.getInvoicePersonZIP().isEmpty())
						{
							clsInvoicePersonAddressArray.add(null);
							currentAddressIndex = -1;
						}
						else 
						{
							clsInvoicePersonAddressArray.add(new clsinvoicePersonAddress(clsInvoice.getInvoicePersonAddressLine1(),
									clsInvoice.getInvoicePersonAddressLine2(), clsInvoice.getInvoicePersonCity(), clsInvoice.getinvoicePersonState(), clsInvoice.getInvoicePersonZIP()));
							currentAddressIndex = clsInvoicePersonAddressArray.size()-1;
						}
					}
					else{
						clsInvoicePersonAddressArray.add(null);
						currentAddressIndex = addressMatch;	
					}
					//Display Person Names
					int length = (clsInvoicePersonArray.get(clsInvoicePersonArray.size()-1) == null) ? clsInvoicePersonArray.size()-1 : clsInvoicePersonArray.size();
					String[] names = new String[length];

					names[0] = SharedVariables.globalContext.getString(R.string.new_dot);
					for(int index = 1; index < names.length; index++)
						names[index] = clsInvoicePersonArray.get(index).getPersonFirstName() + " " + clsInvoicePersonArray.get(index).getPersonLastName();
					personNames = names;
					//Display Address Names
					length = (clsInvoicePersonAddressArray.get(clsInvoicePersonAddressArray.size()-1) == null) ? clsInvoicePersonAddressArray.size()-1 : clsInvoicePersonAddressArray.size();
					String[] address = new String[length];
					address[0] = SharedVariables.globalContext.getString(R.string.new_add);
					for(int index = 1; index < address.length; index++)
					{
						clsinvoicePersonAddress temp2 = clsInvoicePersonAddressArray.get(index);
						String display = temp2.getAddressLine1() + " " + temp2.getAddressLine2() + "\n" + temp2.getAddressCity() + " " + temp2.getAddressState() + " " +temp2.getAddressZip();
						address[index] = display;
					}
					addressNames = address;
					// Recomputes the totals now that the items are loaded and refreshes the list
					// and the tax rows.
					dataChanged();
					if(currentPersonIndex > 0){
						editPersonButton.setVisibility(Button.VISIBLE);
						editPersontext.setVisibility(TextView.VISIBLE);
					}
					else{
						editPersonButton.setVisibility(Button.GONE);
						editPersontext.setVisibility(TextView.GONE);
					}
					if(currentAddressIndex > 0){
						editPersonAddressButton.setVisibility(ImageView.VISIBLE);
						editPersonAddressText.setVisibility(TextView.VISIBLE);
					}
					else{
						editPersonAddressButton.setVisibility(ImageView.GONE);
						editPersonAddressText.setVisibility(TextView.GONE);
					}
					// Set last, so any earlier failure leaves every guarded action showing the
					// load alert.
					loadDataDone = true;
				}
			}
		}
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Hides the keyboard of any focused view. The call is a no-op when nothing has focus.
		hideKeyboardwhenLayoutClick(getCurrentFocus());
		// One receiver object was registered with three filters. unregisterReceiver removes all of
		// them at once.
		unregisterReceiver(objActivityBroadCastReceiver);
		objActivityBroadCastReceiver = null;
		clsInvoiceTemp = null;
	}

	private void getAllIds()
	{
		itemsListView = (ListView) findViewById(R.id.listViewItems);
		addInvoiceButton = (Button) findViewById(R.id.buttonSaveNewInvoice);
		// The footer carries the add-line row. It is added to the ListView before setAdapter so
		// the list wraps the adapter with footer support.
		View view = getLayoutInflater().inflate(R.layout.invoice_listfooter, null);
		addLineTextView = (TextView) view.findViewById(R.id.textViewAddLine);
		addLineTextView.setTypeface(SharedVariables.font);
		// On a layout without termsSampleTextView, findViewById returns null and setTypeface
		// throws. The catch then looks up the inline terms and notes EditTexts instead. Exactly
		// one of the two pairs ends up set.
		try
		{
			termsSampleTextView = (TextView)findViewById(R.id.termsSampleTextView);
			termsSampleTextView.setTypeface(SharedVariables.font);
			notesSampleTextView = (TextView)findViewById(R.id.termsSampleTextView2);
			notesSampleTextView.setTypeface(SharedVariables.font);
			System.out.println("mobile and large invoice");
		}
		catch(Exception e)
		{
			notesEditText = (EditText) findViewById(R.id.termsEditText2);
			termsEditText = (EditText) findViewById(R.id.termsEditText1);
			System.out.println("xlarge invoice");
		}

		itemsListView.addFooterView(view);
		objItemsListAdapter = new ItemsListAdapter();
		itemsListView.setAdapter(objItemsListAdapter);

		discountAmountLayout = (RelativeLayout)findViewById(R.id.discountAmountLayout);
		discountViewLine     = findViewById(R.id.discountViewLine);

		((TextView)findViewById(R.id.subTotalTextView)).setTypeface(SharedVariables.font);
		discountText = (TextView)findViewById(R.id.discountTextView);
		discountText.setTypeface(SharedVariables.font);
		discountAmount = (TextView)findViewById(R.id.discountAmountTextView);
		discountAmount.setTypeface(SharedVariables.font);
		taxesLayout= (LinearLayout)findViewById(R.id.taxesLayout);
		// Runs with an empty item list, so the list is first sized to the footer alone.
		getTotalHeightofListView(itemsListView);

		((TextView)findViewById(R.id.TotalPaidTextView)).setTypeface(SharedVariables.font);
		TotalPaidAmount = (TextView)findViewById(R.id.TotalPaidAmount);
		TotalPaidAmount.setTypeface(SharedVariables.font);

		LinearLayout addLineLayout = (LinearLayout)view.findViewById(R.id.addLineLayout);
		addInvoiceSaveBtnLayout = (BLLayoutClickHighLight) findViewById(R.id.btnNewInvoiceAddBtnLayout);

		// The save flow validates the cached totals first, then checkDataChanged picks the save
		// path. Every rejected branch restores the button so the user can try again.
		addInvoiceSaveBtnLayout.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				if(loadDataDone)
				{
					// Disabling first prevents a second tap from starting a second save. On the
					// successful save paths the button stays disabled until the reload broadcast
					// re-enables it.
					addInvoiceSaveBtnLayout.setEnabled(false);
					addInvoiceSaveBtnLayout.setClickable(false);
					hideKeyboardwhenLayoutClick(getCurrentFocus());	
					// The discount must lie between 0 and 99.99 percent inclusive. For example,
					// 100 or a negative value is rejected.
					if(n_discount < 0 || n_discount > 99.99)
					{
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_discount_validate_msg), UpdateInvoiceScreen.this);
						hideKeyboardwhenLayoutClick(getCurrentFocus());	
						addInvoiceSaveBtnLayout.setClickable(true);
						addInvoiceSaveBtnLayout.setEnabled(true);
						addInvoiceButton.getBackground().setAlpha(255);
					}
					else if(n_totalAmount > 9999999999.99)
					{
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_limit_amount_validate_msg), UpdateInvoiceScreen.this);
						hideKeyboardwhenLayoutClick(getCurrentFocus());	
						addInvoiceSaveBtnLayout.setClickable(true);
						addInvoiceSaveBtnLayout.setEnabled(true);
						addInvoiceButton.getBackground().setAlpha(255);
					}
					else if(n_totalAmount-n_amountPaid < 0)
					{
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.new_invoive_amount_paid_validation_msg), UpdateInvoiceScreen.this);
						addInvoiceSaveBtnLayout.setClickable(true);
						addInvoiceSaveBtnLayout.setEnabled(true);
						addInvoiceButton.getBackground().setAlpha(255);
					}
					else if(personName.getText().length() == 0)
					{
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.please_enter_person_name_msg), UpdateInvoiceScreen.this);
						addInvoiceSaveBtnLayout.setClickable(true);
						addInvoiceSaveBtnLayout.setEnabled(true);
						addInvoiceButton.getBackground().setAlpha(255);
					}
					else if(newInvoiceItemsList.isEmpty())
					{
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.please_enter_atleat_one_item_msg), UpdateInvoiceScreen.this);
						addInvoiceSaveBtnLayout.setClickable(true);
						addInvoiceSaveBtnLayout.setEnabled(true);
						addInvoiceButton.getBackground().setAlpha(255);
					}
					else
					{
						int dataChanged = UpdateInvoiceScreen.this.checkDataChanged();
						System.out.println("dataChanged: " + dataChanged);
						Intent invoiceUpdateintent = new Intent();
						invoiceUpdateintent.putExtra("clsCase", clsCase);
						// clsInvoiceTemp is still null here; the extra is set again and the intent is
						// passed to setResult again after prepareNewClsInvoiceObject fills it.
						invoiceUpdateintent.putExtra("clsInvoice", clsInvoiceTemp);
						setResult(RESULT_OK, invoiceUpdateintent);
						// Only text fields, terms, notes, person, address or date differ. This
						// path calls updateInvoiceToDB without checking for a connection.
						if(dataChanged == 1) // ONLY NON-AMOUNT DETAILS CHANGED
						{
							prepareNewClsInvoiceObject();
							invoiceUpdateintent.putExtra("clsInvoice", clsInvoiceTemp);
							objBlNewInvoiceOperations.updateInvoiceToDB(clsInvoiceTemp, savedInvoiceItemsList, UpdateInvoiceScreen.this, true);
							setResult(RESULT_OK, invoiceUpdateintent);
						} // ONLY NON-AMOUNT DETAILS CHANGED
						else if(dataChanged == 2) // DATA CHANGED
						{
							// Changes to amounts, discount or lines go through
							// editInvoiceWithInvoiceItems. That path needs a connection, and
							// without one the button is restored and nothing is saved.
							if(objBlCommonOperations.checkInternetConnection(UpdateInvoiceScreen.this)) // INTERNET? YES
							{
								prepareNewClsInvoiceObject();
								invoiceUpdateintent.putExtra("clsInvoice", clsInvoiceTemp);
								objBlNewInvoiceOperations.editInvoiceWithInvoiceItems(clsInvoiceTemp, savedInvoiceItemsList, UpdateInvoiceScreen.this);
								setResult(RESULT_OK, invoiceUpdateintent);
							}// INTERNET? YES
							else // INTERNET NO
							{
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_internet_connection_msg), UpdateInvoiceScreen.this);
								addInvoiceSaveBtnLayout.setClickable(true);
								addInvoiceSaveBtnLayout.setEnabled(true);
								addInvoiceButton.getBackground().setAlpha(255);
							} // INTERNET NO
						}// DATA CHANGED
						else //  NO DATA CHANGED
						{
							// With nothing changed the screen closes with RESULT_CANCELED. This
							// replaces the RESULT_OK set just above.
							setResult(RESULT_CANCELED);
							finish();
						}//  NO DATA CHANGED
					}
				}
				else
				{
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_page_load_alert_msg), UpdateInvoiceScreen.this);
				}
			}
		});

		BLLayoutClickHighLight backButtonLayout = (BLLayoutClickHighLight) findViewById(R.id.imageLayout_newInvoiceBackButton);
		backButtonLayout.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Back is allowed only after loading. It always returns RESULT_CANCELED, so
				// unsaved edits are dropped.
				if(loadDataDone)
				{
					setResult(RESULT_CANCELED);
					hideKeyboardwhenLayoutClick(getCurrentFocus());
					finish();
				}
				else
				{
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_page_load_alert_msg), UpdateInvoiceScreen.this);
				}
			}
		});

		addLineLayout.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Only one chooser dialog can be open at a time. A second tap while it is showing
				// does nothing.
				if(itemOrTaskDialog == null || !itemOrTaskDialog.isShowing())
				{
					itemOrTaskDialog = new Dialog(UpdateInvoiceScreen.this);
					itemOrTaskDialog.setCanceledOnTouchOutside(false);
					itemOrTaskDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					itemOrTaskDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);					
					itemOrTaskDialog.setContentView(R.layout.custom_dialog4);
					TextView textView = (TextView) itemOrTaskDialog.findViewById(R.id.tv_heading);
					Button itemButton = (Button) itemOrTaskDialog.findViewById(R.id.bt_Item);
					itemButton.setTypeface(SharedVariables.font);
					Button taskButton = (Button) itemOrTaskDialog.findViewById(R.id.bt_Task);
					taskButton.setTypeface(SharedVariables.font);
					textView.setTypeface(SharedVariables.font);
					textView.setText(SharedVariables.globalContext.getString(R.string.select_category_text));
					itemButton.setText(" "+SharedVariables.globalContext.getString(R.string.menu_item) + " ");
					taskButton.setText("  "+SharedVariables.globalContext.getString(R.string.menu_task) + "  ");
					itemButton.setOnClickListener(new OnClickListener()
					{
						public void onClick(View v) 
						{
							if(itemOrTaskDialog != null && itemOrTaskDialog.isShowing())
								itemOrTaskDialog.dismiss();
							Intent addButton = new Intent(UpdateInvoiceScreen.this,AddInvoiceItemScreen.class);
							// Both buttons open the line editor for a new line with no position,
							// differing only in item_or_task (2 here, 1 for the task button). The
							// result comes back under ADD_NEW_LINE with position -1.
							addButton.putExtra("action_type", 2);
							addButton.putExtra("item_or_task", 2);
							startActivityForResult(addButton, ADD_NEW_LINE);
						}
					});
					taskButton.setOnClickListener(new OnClickListener()
					{
						public void onClick(View v) 
						{
							if(itemOrTaskDialog != null && itemOrTaskDialog.isShowing())
								itemOrTaskDialog.dismiss();
							Intent addButton = new Intent(UpdateInvoiceScreen.this,AddInvoiceItemScreen.class);
							addButton.putExtra("action_type", 2);
							addButton.putExtra("item_or_task", 1);
							startActivityForResult(addButton, ADD_NEW_LINE);
						}
					});
					itemOrTaskDialog.show();
				}
			}
		});

		// These layouts exist only on the variant with sample text views. Elsewhere findViewById
		// returns null, setOnClickListener throws, and the empty catch leaves terms and notes to
		// the inline EditTexts.
		try
		{
			LinearLayout termsLayout = (LinearLayout)findViewById(R.id.termsLayout2);
			LinearLayout notesLayout = (LinearLayout)findViewById(R.id.notesLayout2); 
			termsLayout.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					Intent notepad = new Intent(UpdateInvoiceScreen.this,NotepadScreen.class);
					notepad.putExtra("notepad_title", "Terms");
					// The notepad is seeded with the current text, and its edited text returns
					// under ADD_TERMS. The notes listener below does the same with ADD_NOTES.
					notepad.putExtra("notepad_contetnt", terms);
					startActivityForResult(notepad, ADD_TERMS);
				}
			});
			notesLayout.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					Intent notepad = new Intent(UpdateInvoiceScreen.this,NotepadScreen.class);
					notepad.putExtra("notepad_title", "Notes");
					notepad.putExtra("notepad_contetnt", notes);
					startActivityForResult(notepad, ADD_NOTES);
				}
			});
		}
		catch(Exception e){}

		TextView date = (TextView) findViewById(R.id.dateTextView);
		discountEditText = (EditText)findViewById(R.id.discountEditText);
		discountEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The base watcher runs first, then dataChanged recomputes the totals on every change to
		// the discount text, including the programmatic setText during loading.
		discountEditText.addTextChangedListener(new DecimalTextWatcher(discountEditText, 3, 2)
		{
			@Override
			public void afterTextChanged(Editable s) 
			{
				super.afterTextChanged(s);
				dataChanged();
			}
		});
		((TextView)findViewById(R.id.asterisksSymbol)).setTypeface(SharedVariables.font, Typeface.BOLD);
		personName = (TextView) findViewById(R.id.personSpinner);
		personName.setTypeface(SharedVariables.font);
		addressName = (TextView) findViewById(R.id.addressSpinner);
		addressName.setTypeface(SharedVariables.font);
		date.setTypeface(SharedVariables.font);
		discountEditText.setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.discountLabelTextView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.termsTextView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.notesTextView)).setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.balTextView_newInvoice)).setTypeface(SharedVariables.font);
		suBtotalAmount = (TextView)findViewById(R.id.subTotlaAmountTextView);
		suBtotalAmount.setTypeface(SharedVariables.font);
		balanceamount = (TextView)findViewById(R.id.balanceAmountTextView);
		balanceamount.setTypeface(SharedVariables.font, Typeface.BOLD);
		((TextView)findViewById(R.id.balanceLabelTextView)).setTypeface(SharedVariables.font, Typeface.BOLD);
		TotalAmount = (TextView)findViewById(R.id.TotalAmountTextView);
		TotalAmount.setTypeface(SharedVariables.font);
		((TextView)findViewById(R.id.TotalTextView)).setTypeface(SharedVariables.font);

		editPersonButton = (ImageView)findViewById(R.id.editPersonButton);
		editPersontext = (TextView)findViewById(R.id.editPersontext);
		editPersontext.setTypeface(SharedVariables.font);

		editPersonAddressButton=(ImageView)findViewById(R.id.editAddressButton);
		editPersonAddressText  = (TextView)findViewById(R.id.editAddressText);
		editPersonAddressText.setTypeface(SharedVariables.font);

		// With a selected person, the editor gets that entry to modify. Otherwise it opens blank
		// as a new person. The result comes back under REQUEST_PERSON with new_item echoed.
		editPersontext.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent addPerson = new Intent(UpdateInvoiceScreen.this,AddInvoicePersonScreen.class);
				if(currentPersonIndex > 0){
					addPerson.putExtra("invoicePerson", clsInvoicePersonArray.get(currentPersonIndex));
					addPerson.putExtra("new_item", false);
				}
				else
					addPerson.putExtra("new_item", true);
				startActivityForResult(addPerson, REQUEST_PERSON);
			}
		});

		// Works like the person editor. The chosen address is passed only when currentAddressIndex
		// is above 0.
		editPersonAddressText.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent addAddress = new Intent(UpdateInvoiceScreen.this,AddInvoiceAddressScreen.class);
				if(currentAddressIndex > 0){
					addAddress.putExtra("invoicePersonAddress", clsInvoicePersonAddressArray.get(currentAddressIndex));
					addAddress.putExtra("new_item", false);
				}
				else
					addAddress.putExtra("new_item", true);
				startActivityForResult(addAddress, REQUEST_ADDRESS);
			}
		});

		// The icon behaves exactly like the text next to it. The same holds for the address icon
		// below.
		editPersonButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent addPerson = new Intent(UpdateInvoiceScreen.this,AddInvoicePersonScreen.class);
				if(currentPersonIndex > 0){
					addPerson.putExtra("invoicePerson", clsInvoicePersonArray.get(currentPersonIndex));
					addPerson.putExtra("new_item", false);
				}
				else
					addPerson.putExtra("new_item", true);
				startActivityForResult(addPerson, REQUEST_PERSON);
			}
		});

		editPersonAddressButton.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent addAddress = new Intent(UpdateInvoiceScreen.this,AddInvoiceAddressScreen.class);
				if(currentAddressIndex > 0){
					addAddress.putExtra("invoicePersonAddress", clsInvoicePersonAddressArray.get(currentAddressIndex));
					addAddress.putExtra("new_item", false);
				}
				else
					addAddress.putExtra("new_item", true);
				startActivityForResult(addAddress, REQUEST_ADDRESS);
			}
		});

		// The picker is bound to the date text view. onCreate later sets its date from the stored
		// invoice, and the save and change checks read its short date string.
		invoiceDatePicker = new ComplexDatePicker(UpdateInvoiceScreen.this, false);
		invoiceDatePicker.build();
		invoiceDatePicker.bind(date);
	}

	private void registerReceiver()
	{
		objActivityBroadCastReceiver = new AddInvoiceNewActivityBroadCastReceiver();
		// Actions for added catalogue items and for closing from the case screen share one filter.
		// The upgrade and list-reload actions get their own filters on the same receiver.
		IntentFilter filterABCR = new IntentFilter(SharedVariables.globalContext.getString(R.string.invoice_item_type));
		filterABCR.addAction(SharedVariables.globalContext.getString(R.string.my_custom_action_case_screen) );
		registerAppReceiver(filterABCR);

		IntentFilter filterABCR2 = new IntentFilter(SharedVariables.globalContext.getString(R.string.upgrade_business_id));
		registerAppReceiver(filterABCR2);

		registerAppReceiver(new IntentFilter(SharedVariables.globalContext.getString(R.string.dblayout_listitem_reload)));
	}

	private void registerAppReceiver(IntentFilter filter)
	{
		// From API 33 on, a runtime receiver must declare whether it is exported, and this one is
		// not. Older versions instead require senders to hold the app's broadcast permission.
		if(Build.VERSION.SDK_INT >= 33)
			registerReceiver(objActivityBroadCastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(objActivityBroadCastReceiver, filter, getString(R.string.app_broadcast_permission), null);
	}

	public void addressChange(View v)
	{
		if(loadDataDone)
		{
			// Addresses can be picked only once a real person is selected. Otherwise the tap does
			// nothing.
			if(currentPersonIndex > 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(UpdateInvoiceScreen.this);
				// The checked row is the current address. -1 checks no row. Choosing row 0 opens
				// the blank address editor, and any other row selects that address directly,
				// because the labels line up with the list indexes.
				builder.setSingleChoiceItems(addressNames, currentAddressIndex, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						if(which == 0)
							addNewTempAddress();
						else
						{
							currentAddressIndex = which;
							addressName.setText(addressNames[currentAddressIndex]);
							editPersonAddressButton.setVisibility(ImageView.VISIBLE);
							editPersonAddressText.setVisibility(TextView.VISIBLE);
						}
					}
				});
				// A new dialog is shown only if the previous one is gone, so repeated taps do not
				// stack choosers. alert1 below works the same way for persons.
				if(alert2 == null || !alert2.isShowing())
				{
					alert2 = builder.create();
					alert2.show();
				}
			}
		}
		else
		{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_page_load_alert_msg), UpdateInvoiceScreen.this);
		}
	}

	public void personNameChange(View v)
	{
		if(loadDataDone)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(UpdateInvoiceScreen.this);
			builder.setSingleChoiceItems(personNames, currentPersonIndex, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
					if(which == 0)
						addNewTempPerson();
					else
					{
						currentPersonIndex = which;
						// Only a choice from 1 up reaches here, so the edit controls become
						// visible for a real person.
						personName.setText(WordUtils.capitalize(personNames[currentPersonIndex]));
						editPersonButton.setVisibility(ImageView.VISIBLE);
						editPersontext.setVisibility(TextView.VISIBLE);
					}
				}
			});
			if(alert1 == null || !alert1.isShowing())
			{
				alert1 = builder.create();
				alert1.show();
			}
		}
		else
		{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_page_load_alert_msg), UpdateInvoiceScreen.this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK)
		{
			// Position -1 means a new line. Any other value is the index of the line being edited,
			// as passed when a row was tapped.
			int position = data.getIntExtra("position", -1);
			objClsInvoiceItems = data.getParcelableExtra("result_invoice_item");
			if(requestCode == ADD_NEW_LINE)
			{
				// A missing item in the result is ignored, but the list is still resized.
				if(objClsInvoiceItems != null)
				{	
					if(position == -1)
						newInvoiceItemsList.add(objClsInvoiceItems);
					else
						newInvoiceItemsList.set(position, objClsInvoiceItems);
					dataChanged();
				}
				getTotalHeightofListView(itemsListView);
			}
			else if(requestCode == ADD_NOTES)
			{
				// A null result clears the notes. These handlers write to the sample text views,
				// which exist on the layout that launches the notepad.
				notes = data.getStringExtra("notepad_contetnt");
				if(notes != null)
					notesSampleTextView.setText(notes);
				else
				{
					notes = "";
					notesSampleTextView.setText("");
				}
			}
			else if(requestCode == ADD_TERMS)
			{
				terms = data.getStringExtra("notepad_contetnt");
				if(terms != null)
					termsSampleTextView.setText(terms);
				else
				{
					terms = "";
					termsSampleTextView.setText("");
				}
			}

			else if(requestCode == REQUEST_PERSON)
			{

				clsInvoicePerson temp = data.getParcelableExtra("invoicePerson");
				if(temp != null)
				{
					boolean isNew = data.getBooleanExtra("new_item", false);
					if(isNew)
					{
						
						// When the last slot is the null placeholder, the new person fills it and
						// the labels are rebuilt one longer. For example, [null, A, B, null]
						// becomes [null, A, B, C] with four labels. Otherwise the last slot
						// already holds an invoice-only person, which is overwritten in place.
						if(clsInvoicePersonArray.get(clsInvoicePersonArray.size()-1) == null){
							clsInvoicePersonArray.set(clsInvoicePersonArray.size()-1, temp);
							personNames = new String[clsInvoicePersonArray.size()];
							personNames[0] = SharedVariables.globalContext.getString(R.string.new_dot);
							for(int index = 1; index < clsInvoicePersonArray.size(); index++)
								personNames[index] = clsInvoicePersonArray.get(index).getPersonFirstName() + " " + clsInvoicePersonArray.get(index).getPersonLastName();
						}
						else{
							clsInvoicePersonArray.set(clsInvoicePersonArray.size()-1, temp);
							personNames[clsInvoicePersonArray.size()-1] = temp.getPersonFirstName() + " " + temp.getPersonLastName(); 
						}
						
						// The newly entered person is always the last entry, so it becomes the
						// selection.
						currentPersonIndex = personNames.length - 1;
						personName.setText(personNames[currentPersonIndex]);

						editPersonButton.setVisibility(Button.VISIBLE);
						editPersontext.setVisibility(TextView.VISIBLE);
					}
					else
					{
						// An edited person replaces the selected entry in the local list only. The
						// stored case persons are not touched here.
						if(currentPersonIndex > 0)
						{
							clsInvoicePersonArray.set(currentPersonIndex, temp);
							personNames[currentPersonIndex] = temp.getPersonFirstName() + " " + temp.getPersonLastName(); 
							personName.setText(personNames[currentPersonIndex]);
							editPersonButton.setVisibility(Button.VISIBLE);
							editPersontext.setVisibility(TextView.VISIBLE);
						}
					}
				}
			}
			else if(requestCode == REQUEST_ADDRESS)
			{
				clsinvoicePersonAddress temp = data.getParcelableExtra("invoicePersonAddress");
				if(temp != null)
				{
					boolean isNew = data.getBooleanExtra("new_item", false);
					if(isNew)
					{
						
						// Same scheme as for persons: fill the trailing null and rebuild the
						// labels, or else overwrite the invoice-only address in the last slot.
						if(clsInvoicePersonAddressArray.get(clsInvoicePersonAddressArray.size()-1) == null){
							clsInvoicePersonAddressArray.set(clsInvoicePersonAddressArray.size()-1, temp);
							addressNames = new String[clsInvoicePersonAddressArray.size()];
							addressNames[0] = SharedVariables.globalContext.getString(R.string.new_add);
							for(int index = 1; index < clsInvoicePersonAddressArray.size(); index++)
							{
								clsinvoicePersonAddress temp2 = clsInvoicePersonAddressArray.get(index);
								String display = temp2.getAddressLine1() + " " + temp2.getAddressLine2() + "\n" + temp2.getAddressCity() + " " + temp2.getAddressState() + " " +temp2.getAddressZip();
								addressNames[index] = display;
							}
						}
						else{	
							clsInvoicePersonAddressArray.set(clsInvoicePersonAddressArray.size()-1, temp);
							addressNames[clsInvoicePersonAddressArray.size()-1] = temp.getAddressLine1() + " " +temp.getAddressLine2() + "\n"  +temp.getAddressCity()+ " " +temp.getAddressState()+ " " +temp.getAddressZip();
						}
						currentAddressIndex = addressNames.length - 1;
						addressName.setText(addressNames[currentAddressIndex]);
						editPersonAddressButton.setVisibility(ImageView.VISIBLE);
						editPersonAddressText.setVisibility(TextView.VISIBLE);
					}
					else
					{				
						if(currentAddressIndex > 0)
						{
							clsInvoicePersonAddressArray.set(currentAddressIndex, temp);
							addressNames[currentAddressIndex] = temp.getAddressLine1() + " " +temp.getAddressLine2() + "\n"  +temp.getAddressCity()+ " " +temp.getAddressState()+ " " +temp.getAddressZip();
							addressName.setText(addressNames[currentAddressIndex]);
							editPersonAddressButton.setVisibility(ImageView.VISIBLE);
							editPersonAddressText.setVisibility(TextView.VISIBLE);
						}
					}
				}
			}
		}
		hideKeyboardwhenLayoutClick(getCurrentFocus());
	}

	/**
	 * Handles broadcasts from other screens. A catalogue item becomes a new or replacing line. The
	 * reload action re-enables the save button after a save. The case-screen and upgrade actions
	 * close this screen.
	 */
	public class AddInvoiceNewActivityBroadCastReceiver extends BroadcastReceiver
	{	
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String actionType = intent.getAction();
			if(actionType != null)
			{
				if(actionType.equals(SharedVariables.globalContext.getString(R.string.invoice_item_type)))
				{
					int position = intent.getIntExtra("position", -1);
					clsItems clsItem = intent.getParcelableExtra("result_invoice_item");
					if(clsItem != null)
					{
						// The current date serves as both the created and the updated timestamp of
						// the new line.
						Date updatedDate = objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());
						double unitCost = clsItem.getItemDefaultQuantity() * clsItem.getItemUnitCost();
						objClsInvoiceItems = new clsInvoiceItems(0L, clsItem.getItemID(), SharedVariables.employeeId, clsItem.getItemName(),
								clsItem.getItemServiceTypeID(), 0, 0, clsItem.getItemUnitCost(), clsItem.getItemDescription(), 
								clsItem.getItemDefaultQuantity(), clsItem.getItemTaxName1(), clsItem.getItemTaxPercent1(),
								clsItem.getItemTaxName2(), clsItem.getItemTaxPercent2(), false, true, updatedDate, updatedDate);
						// Position -1 appends. An in-range position replaces that line. Any other
						// position is ignored, but totals are still recomputed.
						if(position == -1)
							newInvoiceItemsList.add(objClsInvoiceItems);
						else if(position >= 0 && position < newInvoiceItemsList.size())
							newInvoiceItemsList.set(position, objClsInvoiceItems);
						dataChanged();
					}
					getTotalHeightofListView(itemsListView);
				}
				else if(actionType.equals(SharedVariables.globalContext.getString(R.string.dblayout_listitem_reload)))
				{
					// The save click left the button disabled. This broadcast is what makes it
					// usable again after a save round.
					addInvoiceSaveBtnLayout.setClickable(true);
					addInvoiceSaveBtnLayout.setEnabled(true);
					addInvoiceButton.getBackground().setAlpha(255);
				}
				else if(actionType.equals(SharedVariables.globalContext.getString(R.string.my_custom_action_case_screen)))
				{
					finish();
				}
				else if(actionType.equals(SharedVariables.globalContext.getString(R.string.upgrade_business_id)))
				{
					finish();
				}
			}
		}
	}

	/**
	 * Recomputes everything derived from the discount text and the live lines. It refreshes the
	 * list and its height, toggles the discount rows, sets the footer label, and fills the
	 * subtotal, total, balance, discount, paid and tax rows from the business-layer map. It also
	 * caches the discount, total and paid values for the save checks.
	 */
	private void dataChanged()
	{
		// Setting the adapter again makes the list rebuild every row from newInvoiceItemsList.
		itemsListView.setAdapter(objItemsListAdapter); 
		getTotalHeightofListView(itemsListView);
		String n_discountStr = discountEditText.getText().toString();
		// This local shadows the field. Unparsable text such as "." stays 0.0, and the field is
		// updated from it after the map is built.
		Double n_discount = 0.0;
		if(SharedVariables.isNotBlank(n_discountStr))
		{
			try
			{
				n_discount = Double.parseDouble(n_discountStr);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// The discount amount row and its divider appear only for a positive discount.
		if(n_discount > 0)
		{
			discountAmountLayout.setVisibility(RelativeLayout.VISIBLE);
			discountViewLine.setVisibility(View.VISIBLE);
		}
		else
		{
			discountAmountLayout.setVisibility(RelativeLayout.GONE);
			discountViewLine.setVisibility(View.GONE);
		}
		if(newInvoiceItemsList.isEmpty())
		addLineTextView.setText(R.string.invoice_add_addline);
		else
			addLineTextView.setText(R.string.invoice_add_addAnotherLine);
		BLInvoiceOperations objBLInvoiceOperations = new BLInvoiceOperations();
		// The map must contain the five fixed keys read below, because unboxing a missing one
		// throws. The five fixed keys are removed after use, so only tax lines remain.
		HashMap<String, Double> map = objBLInvoiceOperations.getInvoiceDisplayValuesFor(clsInvoice, n_discount, newInvoiceItemsList);
		this.n_discount = n_discount;
		// The label shows the percent to two places, for example a discount of 12.5 shows as
		// 12.50.
		discountText.setText(getString(R.string.subTotal) + " (" + SharedVariables.twoDFormat.format(n_discount) + "%)");

		double n_subTotal = map.get("Sub Total");
		suBtotalAmount.setText(SharedVariables.globalContext.getString(R.string.currency_sign) + SharedVariables.twoDFormat.format(n_subTotal));
		map.remove("Sub Total");
		
		n_totalAmount = map.get("Total Amount");
		TotalAmount.setText(SharedVariables.globalContext.getString(R.string.currency_sign) + SharedVariables.twoDFormat.format(n_totalAmount));
		map.remove("Total Amount");
		
		double n_balanceAmount = map.get("Balance");
		balanceamount.setText(SharedVariables.globalContext.getString(R.string.currency_sign) + SharedVariables.twoDFormat.format(n_balanceAmount));
		map.remove("Balance");
		
		double n_discountAmount = map.get("Discount Amount");
		discountAmount.setText(SharedVariables.globalContext.getString(R.string.currency_sign) + SharedVariables.twoDFormat.format(n_discountAmount));
		map.remove("Discount Amount");
		
		n_amountPaid = map.get("Total Paid");
		TotalPaidAmount.setText(SharedVariables.globalContext.getString(R.string.currency_sign) + SharedVariables.twoDFormat.format(n_amountPaid));
		map.remove("Total Paid");
		
		System.out.println("n_balanceAmount : "+n_balanceAmount);
		System.out.println("n_totalAmount: "+n_totalAmount);
		System.out.println("n_subTotal: "+n_subTotal);		

		// whatever is left in the map are the tax lines
		taxesLayout.removeAllViews();
		// Rows are rebuilt from scratch each time, one per remaining key, in the HashMap's
		// iteration order.
		for (String key : map.keySet()) 
		{
			Double value = map.get(key);
			View taxesValuesViews = getLayoutInflater().inflate(R.layout.invoice_edit_taxes, null);
			TextView labelTextView = (TextView)taxesValuesViews.findViewById(R.id.labelTextView);
			TextView valueTextView = (TextView)taxesValuesViews.findViewById(R.id.valueTextView);
			RelativeLayout relativeLayout = (RelativeLayout)taxesValuesViews.findViewById(R.id.taxesValueslayout);
			labelTextView.setTypeface(SharedVariables.font);
			valueTextView.setTypeface(SharedVariables.font);
			labelTextView.setText(key);
			valueTextView.setText(SharedVariables.globalContext.getString(R.string.currency_sign) + SharedVariables.twoDFormat.format(value));
			// Each tax row is fixed at 50 density-independent pixels, converted to pixels for the
			// current screen.
			int requiredHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, requiredHeight);
			relativeLayout.setLayoutParams(params);
			taxesLayout.addView(taxesValuesViews);
		}
		taxesLayout.invalidate();
	}

	/**
	 * Shows newInvoiceItemsList directly, so any change to that list must be followed by
	 * dataChanged or a new setAdapter call for the rows to update.
	 */
	public class ItemsListAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			return newInvoiceItemsList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return newInvoiceItemsList.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// The row position doubles as the id, so ids shift when an earlier line is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View row;
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag, which avoids looking up the
			// child views again.
			if(convertView == null)
			{
				row = getLayoutInflater().inflate(R.layout.create_new_invoice_item_list, parent, false);
				holder = new ViewHolder();
				holder.itemName = (TextView)row.findViewById(R.id.itemNameText);
				holder.itemName.setTypeface(SharedVariables.font);
				holder.itemCost = (TextView)row.findViewById(R.id.unitQuantityTextView);
				holder.itemCost.setTypeface(SharedVariables.font);
				holder.amtText = (TextView)row.findViewById(R.id.amountTextView);
				holder.amtText.setTypeface(SharedVariables.font);
				holder.deleteImage = (Button)row.findViewById(R.id.deleteImageButton);
				row.setTag(holder);	
			}
			else
			{
				row = convertView;
				holder = (ViewHolder) row.getTag();
			}

			// The listener is bound again on every call, because a recycled row may now show a
			// different position.
			holder.deleteImage.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v) 
				{
					v.setEnabled(false);
					v.setClickable(false);
					removeItem(position);
					v.setEnabled(true);
					v.setClickable(true);
					v.getBackground().setAlpha(255);	
				}
			});	

			String details = "";
			details += SharedVariables.twoDFormat.format(newInvoiceItemsList.get(position).getInvoiceItemQuantity()) + " ";
			// Quantities of 1 or less use the singular label and larger ones the plural. For
			// example, 2.50 @ 4.00 uses the plural label.
			details += newInvoiceItemsList.get(position).getInvoiceItemQuantity() <= 1 ? SharedVariables.globalContext.getString(R.string.invoice_item_quantity) : SharedVariables.globalContext.getString(R.string.invoice_item_quantities);
			details += " @ " + SharedVariables.globalContext.getString(R.string.currency_sign) + SharedVariables.twoDFormat.format(newInvoiceItemsList.get(position).getInvoiceItemUnitCost()); 
			holder.itemName.setText(WordUtils.capitalize(newInvoiceItemsList.get(position).getInvoiceItemName()));
			holder.itemCost.setText(details);
			holder.amtText.setText(SharedVariables.globalContext.getString(R.string.currency_sign) + SharedVariables.twoDFormat.format(newInvoiceItemsList.get(position).getInvoiceItemTotalCost()));
			row.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v) 
				{
					if(loadDataDone)
					{
						// The progress dialog covers the moment the editor opens and is dismissed
						// one second later on the UI thread. The editor gets action_type 1 and the
						// position, so its result replaces this line.
						ProgressDialog pd = ProgressDialog.show(UpdateInvoiceScreen.this, "", "");
						Intent addButton = new Intent(UpdateInvoiceScreen.this, AddInvoiceItemScreen.class);
						addButton.putExtra("invoice_item", newInvoiceItemsList.get(position));
						addButton.putExtra("action_type", 1);
						addButton.putExtra("position", position);
						addButton.putExtra("item_or_task", newInvoiceItemsList.get(position).getInvoiceItemType());
						startActivityForResult(addButton, ADD_NEW_LINE);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() 
						{
							public void run() 
							{
								runOnUiThread(new Runnable()
								{
									public void run() 
									{
										if (pd!=null && pd.isShowing()){
											pd.dismiss();
										}
									}
								});
							}
						}, 1000);
					}
					else
					{
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_page_load_alert_msg), UpdateInvoiceScreen.this);
					}
				}
			});
			return row;
		}
	}

	/**
	 * Sizes the list to the full measured height of all its rows, so the list does not scroll on
	 * its own. getAdapter returns the footer-wrapping adapter, so the footer is measured too.
	 */
	private void getTotalHeightofListView(ListView listView) 
	{
		ListAdapter mAdapter = listView.getAdapter(); 
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) 
		{
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
			Log.w("HEIGHT" + i, String.valueOf(totalHeight));
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit between rows. For example, three item rows of 60 pixels, a 48-pixel footer
		// and 1-pixel dividers give 228 + 1 × 3 = 231.
		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	public class ViewHolder
	{
		TextView itemName,itemCost,amtText;
		Button deleteImage;
	}

	/**
	 * A null view means no focus, and then the keyboard is left alone.
	 */
	private void hideKeyboardwhenLayoutClick(View v) 
	{
		InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		assert imm1 != null;
		if (v != null) imm1.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Called for row 0 of the address chooser. The editor opens blank, and its result is handled
	 * as a new address.
	 */
	private void addNewTempAddress()
	{
		Intent addAddress = new Intent(UpdateInvoiceScreen.this,AddInvoiceAddressScreen.class);
		addAddress.putExtra("new_item", true);
		startActivityForResult(addAddress, REQUEST_ADDRESS);
	}

	/**
	 * Called for row 0 of the person chooser. The editor opens blank, and its result is handled as
	 * a new person.
	 */
	private void addNewTempPerson()
	{
		Intent addPerson = new Intent(UpdateInvoiceScreen.this,AddInvoicePersonScreen.class);
		addPerson.putExtra("new_item", true);
		startActivityForResult(addPerson, REQUEST_PERSON);
	}
	
	// 0: nothing changed, 1: only non-amount details changed, 2: items, amounts or discount changed
	private int checkDataChanged()
	{
		int type = 0;
		// Checks run from the cheapest amount-level difference to the text fields, returning as
		// soon as the outcome is certain. Any deletion means amounts changed.
		if(!deletedInvoiceItemsList.isEmpty())
		{
			return 2;
		}
		// A Double from the invoice is compared with a double, so it is unboxed: equal only when
		// the values are equal. A null stored percent counts as 0.
		if(n_discount != (clsInvoice.getInvoiceDiscountPercent() == null ? 0.0 : clsInvoice.getInvoiceDiscountPercent()))
		{
			return 2;
		}
		List<clsInvoiceItems> invoiceItemsList = clsInvoice.getInvoiceItemValues();
		// A count that differs means lines were added or removed. After this the loop can pair
		// lines by index.
		if(invoiceItemsList.size() != newInvoiceItemsList.size())
			return 2;
		else
		{
			for(int index = 0; index < clsInvoice.invoiceItemsValues.size(); index++)
			{
				clsInvoiceItems old = invoiceItemsList.get(index);
				clsInvoiceItems current = newInvoiceItemsList.get(index);
				// A line switched between item and task forces the networked path.
				if(!old.getInvoiceItemType().equals(current.getInvoiceItemType()))
					return 2;
				String oldItemName,oldItemDescription,oldInvoiceItemTaxName1,oldInvoiceItemTaxName2,itemName,itemDescription,invoiceItemTaxName1,invoiceItemTaxName2;
				oldItemName 				= old.getInvoiceItemName() == null 		 	? ""	:	old.getInvoiceItemName();
				oldItemDescription = old.getInvoiceItemDescription() == null ? ""	:	old.getInvoiceItemDescription();
				oldInvoiceItemTaxName1		= old.getInvoiceItemTaxName1() == null	? ""	:	old.getInvoiceItemTaxName1();
				oldInvoiceItemTaxName2		= old.getInvoiceItemTaxName2() == null	? ""	:	old.getInvoiceItemTaxName2();
				itemName				= current.getInvoiceItemName() == null 		 	? ""	:	current.getInvoiceItemName();
				itemDescription = current.getInvoiceItemDescription() == null ? ""	:	current.getInvoiceItemDescription();
				invoiceItemTaxName1		= current.getInvoiceItemTaxName1() == null	? ""	:	current.getInvoiceItemTaxName1();
				invoiceItemTaxName2		= current.getInvoiceItemTaxName2() == null	? ""	:	current.getInvoiceItemTaxName2();
				// Text-only differences only mark type 1 and the loop keeps going, because a later
				// amount difference still has to win with 2.
				if(!oldItemName.equals(itemName))
					type = 1;
				if(!oldItemDescription.equals(itemDescription))
					type = 1;
				if(!oldInvoiceItemTaxName2.equals(invoiceItemTaxName2))
					type = 1;
				if(!oldInvoiceItemTaxName1.equals(invoiceItemTaxName1))
					type = 1;
				if(!old.getInvoiceItemQuantity().equals(current.getInvoiceItemQuantity()))
					return 2;
				if(!old.getInvoiceItemTotalCost().equals(current.getInvoiceItemTotalCost()))
					return 2;
				if(!old.getInvoiceItemTaxPercent1().equals(current.getInvoiceItemTaxPercent1()))
					return 2;
				if(!old.getInvoiceItemTaxPercent2().equals(current.getInvoiceItemTaxPercent2()))
					return 2;
			}
			// A line text change already settles the outcome, so the remaining header fields are
			// not compared.
			if(type == 1)
				return 1;
		}
		
		// On the inline layout the terms and notes fields are refreshed from the EditTexts here.
		// prepareNewClsInvoiceObject relies on this refresh having run.
		if(termsEditText != null && notesEditText != null)
		{
			terms = termsEditText.getText().toString();
			notes = notesEditText.getText().toString();
		}
		if(!notes.equals(clsInvoice.getInvoiceNotesVisibleToClient()))
			return 1;
		if(!terms.equals(clsInvoice.getInvoiceTermsAndConditions()))
			return 1;
		
		// The selected entry is compared with the stored invoice person. Selecting a different
		// candidate with the same name and email counts as no change.
		if(!clsInvoicePersonArray.get(currentPersonIndex).getPersonFirstName().equals(clsInvoice.getInvoicePersonFirstName()))
			return 1;
		if(!invoiceDatePicker.getConvertionDateStringShort().equals(clsInvoice.getUserGivenInvoiceDate()))
			return 1;
		if(!clsInvoicePersonArray.get(currentPersonIndex).getPersonLastName().equals(clsInvoice.getInvoicePersonLastName()))
			return 1;
		String emailId = clsInvoicePersonArray.get(currentPersonIndex).getPersonEmailAddress();
		if(emailId == null)
			emailId = "";
		if(!emailId.equals(clsInvoice.getInvoiceEmailAddress()))
			return 1;
		// Addresses are compared only when one is selected. With none selected, a stored address
		// is not reported as a change here.
		if(currentAddressIndex > 0){
			if(!clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressLine1().equals(clsInvoice.getInvoicePersonAddressLine1()))
				return 1;
			emailId = clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressLine2();
			if(emailId == null)
				emailId = "";
			if(!emailId.equals(clsInvoice.getInvoicePersonAddressLine2()))
				return 1;
			if(!clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressCity().equals(clsInvoice.getInvoicePersonCity()))
				return 1;	
			if(!clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressState().equals(clsInvoice.getinvoicePersonState()))
				return 1;
			if(!clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressZip().equals(clsInvoice.getInvoicePersonZIP()))
				return 1;
		}	
		// Reached only when nothing differed, so this returns 0.
		return type;
	}

	/**
	 * Builds clsInvoiceTemp from a clone of the stored invoice. The clone is overwritten with the
	 * edited terms, notes, person, address, discount, date and employee, and given the live plus
	 * deleted lines. It must run after checkDataChanged has refreshed terms and notes.
	 */
	private void prepareNewClsInvoiceObject()
	{
		//CLS INVOCIE OBJ
		try
		{
			clsInvoiceTemp= (clsInvoices)clsInvoice.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		System.out.println("preparing new invoice obj for update invoice: ID: " + clsInvoiceTemp.getInvoiceID() + " && SL.No: " + clsInvoiceTemp.getId());
		clsInvoiceTemp.setInvoiceNotesVisibleToClient(notes);
		// Blank terms are replaced with the app's sample terms string. The replacement also goes
		// into the terms field.
		if(StringUtils.isBlank(terms))
			terms = SharedVariables.globalContext.getString(R.string.invoice_sample_terms);
		clsInvoiceTemp.setInvoiceTermsAndConditions(terms);
		String tempPersonName = clsInvoicePersonArray.get(currentPersonIndex).getPersonFirstName();
		clsInvoiceTemp.setInvoicePersonFirstName(tempPersonName);
		tempPersonName = clsInvoicePersonArray.get(currentPersonIndex).getPersonLastName();
		clsInvoiceTemp.setInvoicePersonLastName(tempPersonName);
		String tempPersonEmailId = clsInvoicePersonArray.get(currentPersonIndex).getPersonEmailAddress();
		if(tempPersonEmailId == null)
			tempPersonEmailId = "";
		clsInvoiceTemp.setInvoiceEmailAddress(tempPersonEmailId);

		String addressLine1,addressLine2,addressCity;
		addressCity=addressLine1=addressLine2="";
		String addressState = "";
		String addressZip = "";
		// With no address selected, all five address fields are saved as empty strings.
		if(currentAddressIndex > 0)
		{
			addressLine1 = clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressLine1();
			addressLine2 = clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressLine2();
			if(addressLine2 == null)
				addressLine2 = "";
			addressCity = clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressCity();
			addressState = clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressState();
			addressZip = clsInvoicePersonAddressArray.get(currentAddressIndex).getAddressZip();
		}
		clsInvoiceTemp.setInvoicePersonAddressLine1(addressLine1);
		clsInvoiceTemp.setInvoicePersonAddressLine2(addressLine2);
		clsInvoiceTemp.setInvoicePersonCity(addressCity);
		clsInvoiceTemp.setinvoicePersonState(addressState);
		clsInvoiceTemp.setInvoicePersonZIP(addressZip);

		clsInvoiceTemp.setInvoiceDiscountPercent(n_discount);
		String tempUserGivenInvoiceDate = invoiceDatePicker.getConvertionDateStringShort();
		clsInvoiceTemp.setUserGivenInvoiceDate(tempUserGivenInvoiceDate);
		// The employee id comes from the app's preferences and is 0 if none is stored.
		int employeeId = getSharedPreferences("GalleRexPreferences", 0).getInt("empID", 0);
		clsInvoiceTemp.setInvoiceCreatedByEmployeeID(employeeId);
		// Deleted lines are appended after the live ones, with their deleted flag set, so that the
		// save passes the deletions along too. They go into a separate list, so the list the
		// adapter shows is left as it is.
		savedInvoiceItemsList = new ArrayList<clsInvoiceItems>(newInvoiceItemsList);
		savedInvoiceItemsList.addAll(deletedInvoiceItemsList);
		// Every saved line, deleted ones included, is stamped with this invoice's id and serial
		// number before the save.
		for(clsInvoiceItems objClsInvoiceItems : savedInvoiceItemsList)
		{
			objClsInvoiceItems.setInvoiceItemInvoiceID(clsInvoiceTemp.getInvoiceID());
			objClsInvoiceItems.setInvoiceItemInvoiceSLNO(clsInvoiceTemp.getId().intValue());
		}
		clsInvoiceTemp.invoiceItemsValues = savedInvoiceItemsList;
		//CLSINVOCIE OBJ
	}
	
	/**
	 * Removing a line keeps its object as a deletion record so the save can report it. The lists
	 * change at once, and the totals and list height are refreshed in the same call.
	 */
	private void removeItem(final int position)
	{
		if(loadDataDone)
		{
			final ProgressDialog pd = ProgressDialog.show(UpdateInvoiceScreen.this, "", "");
			Date updatedDate = objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());
			clsInvoiceItems clsInvoiceItem1 = newInvoiceItemsList.get(position);
			// The deleted flag, pending upload and a fresh timestamp let the save pass the removal
			// along. Because the deleted list is non-empty, checkDataChanged returns 2.
			clsInvoiceItem1.setIsInvoiceItemDeleted(true);
			clsInvoiceItem1.setIsInvoiceItemUploadPending(true);
			clsInvoiceItem1.setInvoiceItemUpdatedTimestamp(updatedDate);
			deletedInvoiceItemsList.add(clsInvoiceItem1);
			newInvoiceItemsList.remove(position);
			dataChanged();
			getTotalHeightofListView(itemsListView);
			// The progress dialog is only a brief cue. The work above is already done, and the
			// dialog closes one second later on the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() 
			{
				public void run() 
				{
					runOnUiThread(new Runnable()
					{
						public void run() 
						{
							if (pd!=null && pd.isShowing()){
								pd.dismiss();
							}
						}
					});
				}
			}, 1000); 
		}
		else
		{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_page_load_alert_msg), UpdateInvoiceScreen.this);
		}
	}
}
