/*
 * For the case passed in the intent, shows how many invoices, future payments and credits it has,
 * and a tap on a row opens the matching list screen. bindRow wires each row, and a null list shows
 * a count of 0. Without a case, the screen closes at once.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.CreditsListScreen;
import com.gallerex.dharani.android.presentationlayer.FuturePaymentsListScreen;
import com.gallerex.dharani.android.presentationlayer.InvoicesListScreen;

import java.util.List;

//###################################################################################################
//Summary: The phone's choice among a case's money lists (invoices, future payments, credits), each
//with its count, opened from the payments row of the client details screen.
//###################################################################################################
public class PaymentTypesScreen extends AbstractActivity {

	private clsCase objCase = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The portrait-style theme is applied with no tablet check, unlike the other screens.
		super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_types_screen);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			objCase = (clsCase) bundle.getParcelable("clsCaseObj");
		// Returning here keeps bindRow from dereferencing a missing case.
		if (objCase == null) {
			finish();
			return;
		}
		bindRow(R.id.invoicesLayoutOnClick, R.id.invoices_notif_textView, objCase.getCaseInvoices(), InvoicesListScreen.class);
		bindRow(R.id.futurePaymentsLayoutOnClick, R.id.future_payments_notif_textView, objCase.getCaseFuturePayments(), FuturePaymentsListScreen.class);
		bindRow(R.id.creditsLayoutOnClick, R.id.credits_notif_textView, objCase.getCaseCredits(), CreditsListScreen.class);
	}

	// Shows the count of one list and opens its list screen for this case on a tap
	private void bindRow(int rowId, int countId, List<?> list, final Class<?> listScreen) {
		((TextView) findViewById(countId)).setText((list != null ? list.size() : 0) + "");
		// The tap opens the list screen for this same case, read from the field when the tap
		// happens.
		findViewById(rowId).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaymentTypesScreen.this, listScreen);
				// The list screens receive the case under "clsCase", a different key from the one
				// this screen reads.
				intent.putExtra("clsCase", objCase);
				startActivity(intent);
			}
		});
	}
}
