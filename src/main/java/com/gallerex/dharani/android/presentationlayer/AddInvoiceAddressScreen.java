package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsinvoicePersonAddress;

import org.apache.commons.lang3.StringUtils;

public class AddInvoiceAddressScreen extends AbstractActivity {

	private EditText addInvoiceAddressAddressLine1EditText, addInvoiceAddressAddressLine2EditText, addInvoiceAddressCityEditText,
			addInvoiceAddressStateEditText, addInvoiceAddressZipEditText;

	private TextView addInvoiceAddressHeaderView;

	/**
	 * Holds either the parcelable from the extras or an empty object made by renderUI; saving
	 * writes onto it in place.
	 */
	private clsinvoicePersonAddress objClsinvoicePersonAddress;

	/**
	 * True only when no extras bundle exists; a bundle without "new_item" sets it false, since
	 * getBoolean defaults to false.
	 */
	private boolean newItem = true;

	private AddinvoiceAddressScreenBroadcasstReceiver broadcasstReceiver;

	private BLCommonOperations objBlCommonOperations = null;

	/**
	 * The caption views are cast to TextView only to set the font; every edit text gets the same
	 * filter key, font and black text color.
	 */
	private void getAllIds() {
		addInvoiceAddressHeaderView = (TextView) findViewById(R.id.addInvoiceAddressHeaderView);
		addInvoiceAddressHeaderView.setTypeface(SharedVariables.font, Typeface.BOLD);

		((TextView) findViewById(R.id.addInvoiceAddressLine1TextInputLayout)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addInvoiceAddressLine2TextInputLayout)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addInvoiceAddressCityTextInputLayout)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addInvoiceAddressStateTextInputLayout)).setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.addInvoiceAddressZipTextInputLayout)).setTypeface(SharedVariables.font);

		addInvoiceAddressAddressLine1EditText = (EditText) findViewById(R.id.addInvoiceAddressLine1EditText);
		addInvoiceAddressAddressLine1EditText.setTypeface(SharedVariables.font);
		addInvoiceAddressAddressLine1EditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		addInvoiceAddressAddressLine2EditText = (EditText) findViewById(R.id.addInvoiceAddressLine2EditText);
		addInvoiceAddressAddressLine2EditText.setTypeface(SharedVariables.font);
		addInvoiceAddressAddressLine2EditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		addInvoiceAddressCityEditText = (EditText) findViewById(R.id.addInvoiceAddressCityEditText);
		addInvoiceAddressCityEditText.setTypeface(SharedVariables.font);
		addInvoiceAddressCityEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		addInvoiceAddressStateEditText = (EditText) findViewById(R.id.addInvoiceAddressStateEditText);
		addInvoiceAddressStateEditText.setTypeface(SharedVariables.font);
		addInvoiceAddressStateEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		addInvoiceAddressZipEditText = (EditText) findViewById(R.id.addInvoiceAddressZipEditText);
		addInvoiceAddressZipEditText.setTypeface(SharedVariables.font);
		addInvoiceAddressZipEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		((TextView) findViewById(R.id.addContactCloseBtn)).setTypeface(SharedVariables.font, Typeface.BOLD);

		addInvoiceAddressAddressLine1EditText.setTextColor(getResources().getColor(R.color.black_material_light));
		addInvoiceAddressAddressLine2EditText.setTextColor(getResources().getColor(R.color.black_material_light));
		addInvoiceAddressCityEditText.setTextColor(getResources().getColor(R.color.black_material_light));
		addInvoiceAddressStateEditText.setTextColor(getResources().getColor(R.color.black_material_light));
		addInvoiceAddressZipEditText.setTextColor(getResources().getColor(R.color.black_material_light));
	}

	/**
	 * Uses the given view's window token; the only caller passes the focused view after checking
	 * it for null.
	 */
	private void hideKeyboardwhenLayoutClick(View _view) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(_view.getWindowToken(), 0);
	}

	private void renderUI() {

		// The header changes to the edit-address string only for a passed-in address, and blank
		// stored values leave their field empty.
		if (null != objClsinvoicePersonAddress) {
			addInvoiceAddressHeaderView.setText(SharedVariables.globalContext.getString(R.string.editAddress));

			if (StringUtils.isNotBlank(objClsinvoicePersonAddress.getAddressLine1())) {
				addInvoiceAddressAddressLine1EditText.setText(objClsinvoicePersonAddress.getAddressLine1());
			}

			if (StringUtils.isNotBlank(objClsinvoicePersonAddress.getAddressLine2())) {
				addInvoiceAddressAddressLine2EditText.setText(objClsinvoicePersonAddress.getAddressLine2());
			}

			if (StringUtils.isNotBlank(objClsinvoicePersonAddress.getAddressCity())) {
				addInvoiceAddressCityEditText.setText(objClsinvoicePersonAddress.getAddressCity());
			}

			if (StringUtils.isNotBlank(objClsinvoicePersonAddress.getAddressState())) {
				addInvoiceAddressStateEditText.setText(objClsinvoicePersonAddress.getAddressState());
			}

			if (StringUtils.isNotBlank(objClsinvoicePersonAddress.getAddressZip())) {
				addInvoiceAddressZipEditText.setText(objClsinvoicePersonAddress.getAddressZip());
			}
		} else {
			// For a new address the layout's own header text stays, and saving has an object to
			// fill.
			objClsinvoicePersonAddress = new clsinvoicePersonAddress();
		}
	}

	public void addInvoiceAddressBtnClick(View _view) {
		// Every value is trimmed, so a field holding only spaces counts as blank in the check
		// below.
		String strAddressLine1 = addInvoiceAddressAddressLine1EditText.getText().toString().trim(), strAddressLine2 = addInvoiceAddressAddressLine2EditText
				.getText().toString().trim(), strCity = addInvoiceAddressCityEditText.getText().toString().trim(), strState = addInvoiceAddressStateEditText
				.getText().toString().trim(), strZip = addInvoiceAddressZipEditText.getText().toString().trim();

		// address line 2 is optional
		if (StringUtils.isNoneBlank(strAddressLine1, strCity, strState, strZip)) {
			objClsinvoicePersonAddress.setAddressLine1(strAddressLine1);
			objClsinvoicePersonAddress.setAddressLine2(strAddressLine2);
			objClsinvoicePersonAddress.setAddressCity(strCity);
			objClsinvoicePersonAddress.setAddressState(strState);
			objClsinvoicePersonAddress.setAddressZip(strZip);

			// getCurrentFocus returns null when no view has focus, so the keyboard is hidden only
			// when one does.
			View focusedView = this.getCurrentFocus();
			if (null != focusedView) {
				hideKeyboardwhenLayoutClick(focusedView);
			}

			Intent resultData = new Intent();
			// The caller reads the result under these two keys.
			resultData.putExtra("invoicePersonAddress", objClsinvoicePersonAddress);
			resultData.putExtra("new_item", newItem);
			setResult(Activity.RESULT_OK, resultData);
			finish();
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.allFieldsAreMandatory), this);
		}
	}

	public void addInvoiceAddressCloseBtnOnclick(View _view) {
		// No data is attached, so the caller gets only the cancel code.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Phones get a Holo light theme and portrait lock; tablets do not close on a touch
		// outside.
		boolean is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		if (is_tablet) {
			setFinishOnTouchOutside(false);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.addinvoiceaddressscreen);

		objBlCommonOperations = new BLCommonOperations();
		getAllIds();

		// renderUI always runs; without extras it creates an empty objClsinvoicePersonAddress
		// so saving has an object to fill.
		Bundle extra = getIntent().getExtras();
		// A bundle without the address key yields null, which renderUI also treats as a new
		// address.
		if (null != extra) {
			objClsinvoicePersonAddress = extra.getParcelable("invoicePersonAddress");
			newItem = extra.getBoolean("new_item");
		}
		renderUI();

		broadcasstReceiver = new AddinvoiceAddressScreenBroadcasstReceiver();
		registerReceiver(broadcasstReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.broadcast_name_add_notes_add_event)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the end of onCreate.
		unregisterReceiver(broadcasstReceiver);
	}

	/**
	 * Class For Broadcast Receiver.
	 */

	class AddinvoiceAddressScreenBroadcasstReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent _intent) {

			// Finishes for the add-notes action without calling setResult, so the caller sees
			// Activity's default RESULT_CANCELED unless a result was already set.
			if (null != _intent) {
				String strAction = _intent.getAction();
				if (null != strAction) {
					if (strAction.equals(SharedVariables.globalContext.getString(R.string.broadcast_name_add_notes_add_event))) {
						AddInvoiceAddressScreen.this.finish();
					}
				}
			}
		}
	}
}
