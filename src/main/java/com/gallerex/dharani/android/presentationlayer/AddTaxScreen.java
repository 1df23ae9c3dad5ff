/*
 * Collects a tax name and rate, validates them and inserts a tax record through BLTaxOperations.
 * The name is required, a blank rate or a lone "." counts as 0, and rates above 99.99 are rejected
 * with an alert. One receiver instance is registered for two actions: the first closes the screen,
 * and the second dismisses the progress indicator shown while the insert runs. onDestroy dismisses
 * that indicator too and unregisters the receiver.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLTaxOperations;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;
import com.gallerex.dharani.android.presentationlayer.model.DecimalTextWatcher;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class AddTaxScreen extends AbstractActivity {

	private EditText taxNameEditText;
    private EditText taxRateEditText;
    /**
     * Progress indicator shown for the insert; cleared by the second broadcast action or by
     * onDestroy.
     */
    private ProgressDialog pd;
    private AddTaxSubScreenBroadcastReceiver broadcastReceiver;
    
	/**
	 * For example, "12.5" is inserted as 12.5, "" or "." is inserted as 0, and "100" triggers an
	 * alert, after which the rate field is focused with its text selected.
	 */
	public void addTaxSubLayoutBtnClick(View view)
	{
		
		String taxName = taxNameEditText.getText().toString().trim();
        String taxRate = taxRateEditText.getText().toString().trim();
        
        if (StringUtils.isBlank(taxName)) {

			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231573),this);
            taxNameEditText.requestFocus();

		} else {
			
			// Double.parseDouble throws on "" and ".", so these partial entries are turned into
			// "0" first.
			if(taxRate.isEmpty() || taxRate.equals(".")){
            	taxRate = "0";
            }
            
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

			double Rate = Double.parseDouble(taxRate);
            // The limit is exclusive: 99.99 is accepted and 99.991 is rejected.
            if(Rate > 99.99){
            	SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231248),this);            	
            	taxRateEditText.requestFocus();
            	taxRateEditText.selectAll();
            }
            else
            {

				pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(2131231437), this);

            	BLCommonOperations objBLCommon = new BLCommonOperations();
            	
            	Date currentDate = (objBLCommon.convertStringToDate(objBLCommon.date()));
            	
            	// Creation and update dates share the same current date.
            	clsTaxes insertTax = new clsTaxes(Long.valueOf(0), 0, taxName, Double.parseDouble(taxRate), currentDate, currentDate);
            	
            	new BLTaxOperations().insertTaxToDB(insertTax,this);
            }
			
		}
	}
	
	public void addTaxSubLayoutCloseBtnOnclick(View view)
	{
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);  
		// 0 equals Activity.RESULT_CANCELED, so a caller waiting for a result sees a cancel.
		setResult(0);
		finish();
	}
	
	/**
	 * Orientation is requested before super.onCreate, and the no-title feature is requested before
	 * setContentView, as Android requires.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        boolean is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if(!is_tablet){	
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130968638);
		
		// The two-decimal format is created once and shared; with RoundingMode.DOWN, 12.349
		// formats as "12.34".
		if(SharedVariables.twoDFormat == null){
			SharedVariables.twoDFormat = new DecimalFormat("0.00");
			SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
		}
		
		BLCommonOperations objBLCommon = new BLCommonOperations();
		
    	TextView headerTextView = (TextView)findViewById(2131690315);
        TextView taxNameHeading = (TextView)findViewById(2131690318);
        TextView taxRateHeading = (TextView)findViewById(2131690320);
        taxNameEditText = (EditText)findViewById(2131690319);
        // Name input goes through a TextLengthTextWatcher given 15, and through the same character
        // filter as the memo screen.
        taxNameEditText.addTextChangedListener(new TextLengthTextWatcher(15, taxNameEditText, this, false));
        taxRateEditText = (EditText)findViewById(2131690321);
        taxRateEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        
        taxNameEditText.setTypeface(SharedVariables.font);
        taxNameEditText.setFilters(objBLCommon.setFilters("filterAllExceptLessGreaterAndSymbols"));
        taxRateEditText.setTypeface(SharedVariables.font);
        headerTextView.setTypeface(SharedVariables.font,Typeface.BOLD);
        taxNameHeading.setTypeface(SharedVariables.font);
        taxRateHeading.setTypeface(SharedVariables.font);

        taxRateEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        taxRateEditText.setText("");
        taxRateEditText.setHint("");
        taxRateEditText.addTextChangedListener(new DecimalTextWatcher(taxRateEditText, 12, 2));

        taxNameEditText.setTextColor(getResources().getColor(2131558457));
        taxRateEditText.setTextColor(getResources().getColor(2131558457));

		broadcastReceiver = new AddTaxSubScreenBroadcastReceiver();

		// The same receiver is registered under two filters; onReceive tells them apart by action,
		// and the single unregister call in onDestroy removes both registrations.
		registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(2131231196)));
		registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(2131230972)));

	}

	@Override
	protected void onDestroy() {
		if((pd!=null) && (pd.isShowing())){
			pd.dismiss();
		}
		super.onDestroy();

		unregisterReceiver(broadcastReceiver);
	}

	class AddTaxSubScreenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent != null){

				String action = intent.getAction();

				if(action.equals(SharedVariables.globalContext.getString(2131231196))){
					finish();
				}else if(action.equals(SharedVariables.globalContext.getString(2131230972))){

					if((pd!=null) && (pd.isShowing())){
						pd.dismiss();
					}
				}
			}
		}
	}

}
