/*
 * Lists the charges attached to one case, passed in as a parcelable, and lets the user add, edit
 * or delete them. onCreate reads the case, registers the broadcast receiver and starts the first
 * load through chargeListRefresh. That load fills chargesList on a background thread and then, on
 * the UI thread, either binds ChargeArrayAdapter or shows the empty-list message. Add, edit and
 * delete are gated by the same ifUserCan(504) check. Results from the add and edit screens come
 * back through onActivityResult, and broadcasts can trigger a reload or close this screen.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateChargeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddChargeScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateChargesScreen;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChargesListScreen extends AbstractActivity
{
	private RelativeLayout addChargeButtonlayout;
	/**
	 * Shared between the loader thread, which replaces it, and the adapter, which reads it.
	 * onDestroy sets it to null, so readers must tolerate null.
	 */
	private List<clsCharge> chargesList = new ArrayList<clsCharge>();
	private ListView listView = null;
	/**
	 * Source of the charge rows; getCharges(objCase) is the call that fills chargesList.
	 */
	private BLParentToChildCommonOperations objBLParentToChildCommonOperations = null;
	/**
	 * Case whose charges are shown. It stays null when the launching intent has no extras, and
	 * then loading does nothing and the add button just finishes the screen.
	 */
	private clsCase objCase = null;
	private Bundle bundle = null;
	private BLCommonOperations objBLCommonOperations = null;
	/**
	 * Delete-confirmation dialog, kept so a second tap cannot stack another copy and so onDestroy
	 * can dismiss it.
	 */
	private Dialog dialog = null;
	private TextView chargeHeaderTextView,nochargesdiplaytext;
	private ChargeArrayAdapter objChargeArrayAdapter;
	private RelativeLayout chargeScreenRootLayout;
	private ChargesScreenBroadCastReceiver ObjChargesScreenBroadCastReceiver;
	/**
	 * Loading indicator; each refresh dismisses any visible one before showing a new one, so at
	 * most one is on screen.
	 */
	private ProgressDialog pd ;
	private BLPreferencesOperations blPreferencesOperations;
	
	/**
	 * Binds the views and applies the shared font; called from onCreate right after
	 * setContentView, since the lookups need the inflated layout.
	 */
	private void getAllIds()
	{
		chargeHeaderTextView = (TextView)findViewById(R.id.charge_header_textView);
		chargeHeaderTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		listView = (ListView)findViewById(R.id.charge_listView);
		
		nochargesdiplaytext = (TextView) findViewById(R.id.nochargesdiplay_textView);
		nochargesdiplaytext.setTypeface(SharedVariables.font);
		nochargesdiplaytext.setText(SharedVariables.globalContext.getString(R.string.nocharges));
		
		chargeScreenRootLayout =(RelativeLayout)findViewById(R.id.charge_root_layout);
		addChargeButtonlayout = (RelativeLayout)findViewById(R.id.addcharge_layout);
		addChargeButtonlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// A null case means the screen was opened without one, so there is nothing to add
				// to and the screen closes instead.
				if(objCase!=null)
				{

					if (blPreferencesOperations.ifUserCan(504)) {

					Intent intent = new Intent(ChargesListScreen.this,AddChargeScreen.class);
					// The add screen receives both the case's CaseID and its row id as CaseSLNO.
					intent.putExtra("CaseID", objCase.getCaseID());
					intent.putExtra("CaseSLNO",objCase.getId());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Request code 0; the reply arrives in onActivityResult, where result codes 1
					// and 2 trigger a reload.
					startActivityForResult(intent, 0);
					} else {
						// if cannot add charge
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.cannot_add_charge_unsubscribed_user), ChargesListScreen.this);

					}
				}
				else
				{
					System.out.println("objCase is null finish");
					finish();
				}
			}
		});
	}
	
	private void unbindDrawables(View view) 
	{
		// Clearing the background drawable's callback drops its reference back to the view during
		// teardown.
		if (view.getBackground() != null) 
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup && !(view instanceof ViewGroup)) 
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
			{
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}
	
	/**
	 * Click handler bound by name from the layout; it closes the screen.
	 */
	public void chargeCloseBtnClick(View v)
	{
		finish();
	}
	/**
	 * Refresh charge list
	 * */
	public void chargeListRefresh(boolean isNoOtheCaseToClose,ArrayList<Integer> aray)
	{
		// When true, this call comes from the refresh broadcast and only reloads if this case's ID
		// is in the given list, e.g. case 7 with list [3, 7] reloads and with [3] does nothing.
		if(isNoOtheCaseToClose)
		{
			if(objCase!=null && aray.contains(objCase.getCaseID()))
			{
				// A still-visible indicator from an earlier refresh is dismissed before the new
				// one replaces the reference.
				if(pd!=null && pd.isShowing()){     pd.dismiss();     }

                pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.activity_indicator_message), this);

				Runnable run = new Runnable()
				{
					@Override
					public void run()
					{
						// Runs off the UI thread, then hops back with runOnUiThread because views
						// may only be touched on the UI thread.
						chargesList = objBLParentToChildCommonOperations.getCharges(objCase);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() 
						{
							if(pd!=null && pd.isShowing()){     pd.dismiss();     }
							// onDestroy nulls these views, so a load that finishes after the
							// screen is destroyed stops here.
							if(listView == null || nochargesdiplaytext == null){ return; }
							if(chargesList != null && !chargesList.isEmpty())
							{
								// Only this broadcast-driven branch raises the shared flag, and
								// only when charges exist.
								SharedVariables.new_charge_added_for_clientdetails_refersh = true;
								nochargesdiplaytext.setVisibility(View.GONE);
								listView.setAdapter(objChargeArrayAdapter);
							}
							else
							{
								// With no charges, the message is shown and the root background is
								// set to white.
								nochargesdiplaytext.setVisibility(View.VISIBLE);
								chargeScreenRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
							}	
						}
					});
					}
				};
				new Thread(run).start();
			}
		}
		else
		{
			// Plain reload, used at start-up, after add or edit results and on the charges
			// broadcast; it ignores the id list.
			if(objCase!=null)
			{
				if(pd!=null && pd.isShowing()){     pd.dismiss();     }

                pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.activity_indicator_message), this);
				Runnable run = new Runnable()
				{
					@Override
					public void run()
					{
						chargesList = objBLParentToChildCommonOperations.getCharges(objCase);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() 
						{
							if(pd!=null && pd.isShowing()){     pd.dismiss();     }
							if(listView == null || nochargesdiplaytext == null){ return; }
							if(chargesList != null && !chargesList.isEmpty())
							{
								nochargesdiplaytext.setVisibility(View.GONE);
								listView.setAdapter(objChargeArrayAdapter);
							}
							else
							{
								nochargesdiplaytext.setVisibility(View.VISIBLE);
								chargeScreenRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
							}	
						}
					});
					}
				};
				new Thread(run).start();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both result codes handled here lead to the same plain reload; any other code leaves the
		// list as is.
		if(resultCode == 1)
		{
			chargeListRefresh(false,null);
		}
		
		else if(resultCode == 2)
		{
			chargeListRefresh(false,null);
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set, and the theme before
		// super.onCreate, hence this order.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A missing isTablet preference reads as false, so the light Holo theme is applied.
		if(!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.charges_list_screen);

		// Created before getAllIds wires the click listeners, which call ifUserCan on it.
		blPreferencesOperations= new BLPreferencesOperations(this);
		getAllIds();
		//global context for charge screen
		SharedVariables.ChargesScreenContext = this;
		registerReceivers();
		objChargeArrayAdapter = new ChargeArrayAdapter();
		objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
		objBLCommonOperations = new BLCommonOperations();
		bundle = this.getIntent().getExtras();
		if(bundle != null)
		{
			// The case arrives under key clsCaseObj; the bundle reference is dropped once read.
			objCase = (clsCase) bundle.getParcelable("clsCaseObj");
			bundle = null;
		}

		//load charges
		chargeListRefresh(false,null);

	}
	
	@Override
	public void onDestroy()
	{
		
		// The indicator is dismissed first, so it is not left showing against a destroyed
		// activity.
		if(pd!=null && pd.isShowing()){     pd.dismiss();     }

		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// One receiver object was registered for three actions in registerReceivers, and this
		// removes it.
		unregisterReceiver(ObjChargesScreenBroadCastReceiver);
		// The remaining fields are nulled so pending loader callbacks and adapter calls see null
		// and bail out or report zero rows.
		SharedVariables.ChargesScreenContext = null;
		nochargesdiplaytext = null;
		objBLParentToChildCommonOperations = null;
		objBLCommonOperations = null;
		bundle = null;
		objCase = null;
		chargesList = null;
		listView = null;
		objChargeArrayAdapter = null;
		addChargeButtonlayout = null;
		chargeHeaderTextView = null;
		unbindDrawables(findViewById(R.id.charge_root_layout));
		System.gc();
	}
	/**
	 * Registers one receiver instance for three actions: reload when this case's charges change,
	 * plain reload, and close.
	 */
	public void registerReceivers()
	{
		ObjChargesScreenBroadCastReceiver = new ChargesScreenBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.action_refresh_charges_screen));
		ChargesListScreen.this.registerReceiver(ObjChargesScreenBroadCastReceiver, intentFilter);
		IntentFilter intentFilter1 = new IntentFilter(SharedVariables.globalContext.getString(R.string.BROADCAST_CHARGESCREEN_CHARGES));
		ChargesListScreen.this.registerReceiver(ObjChargesScreenBroadCastReceiver, intentFilter1);
		IntentFilter intentFilter2 = new IntentFilter(SharedVariables.globalContext.getString(R.string.BROADCAST_CHARGESCREEN));
		ChargesListScreen.this.registerReceiver(ObjChargesScreenBroadCastReceiver, intentFilter2);
	 }

	/**
	 * Inner class so it can call chargeListRefresh and finish on this activity.
	 */
	public class ChargesScreenBroadCastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null)
			{
				String action = intent.getAction();
				if(action!=null)
				{
					if(action.equals(SharedVariables.globalContext.getString(R.string.action_refresh_charges_screen)))
					{
						//charge screen cannot simply get close from child screens
						ArrayList<Integer> ary = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.key_refreshed_charge_ids));
						// The changed case IDs come from the intent extra under
						// key_refreshed_charge_ids.
						chargeListRefresh(true,ary);
						
					}
					else if(action.equals(SharedVariables.globalContext.getString(R.string.BROADCAST_CHARGESCREEN)))
					{
						finish();
					}
					else if(action.equals(SharedVariables.globalContext.getString(R.string.BROADCAST_CHARGESCREEN_CHARGES)))
					{
						// The reload runs on a background thread, so this setAdapter runs before
						// the new list has arrived.
						chargeListRefresh(false,null);
						listView.setAdapter(objChargeArrayAdapter);
					}
				}
			}
		}
		
	}
	/**
	 * Row adapter reading straight from the outer chargesList; it is rebound with setAdapter after
	 * each load.
	 */
	class ChargeArrayAdapter extends BaseAdapter
	{
		/**
		 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
		 */
		private class ViewHolder
		{
			TextView chargeViolationNumber;
			TextView chargeViolationFine;
			TextView chargeMemo;
			TextView chargeViolationDescriptionVoilationDate;
			LinearLayout chargeViolationNumberlayout, chargeMemolayout,chargeDescriptionlayout;
			Button chargeEditBtn,chargeDeleteBtn;
		}
		@Override
		public int getCount() 
		{
			// A null list, for example after onDestroy, shows as zero rows.
			return chargesList==null?0:chargesList.size();
		}

		@Override
		public clsCharge getItem(int position) 
		{
			return chargesList.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// The position doubles as the id; rows carry no stable database id here.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// New rows are inflated and styled once; recycled rows reuse their holder and only
			// have their text and visibility reset below.
			if (convertView==null)
			{
				convertView = getLayoutInflater().inflate(R.layout.charges_list_row,null, true);
				holder = new ViewHolder();
				
				holder.chargeViolationNumber  = (TextView)convertView.findViewById(R.id.violationnumber_textView);
				holder.chargeViolationNumber.setTypeface(SharedVariables.font,Typeface.BOLD);
				holder.chargeViolationDescriptionVoilationDate  = (TextView)convertView.findViewById(R.id.violationdescription_edittext);
				holder.chargeViolationDescriptionVoilationDate.setTypeface(SharedVariables.font);

				holder.chargeViolationNumberlayout = (LinearLayout)convertView.findViewById(R.id.violationnumber_layout);
				holder.chargeMemolayout = (LinearLayout)convertView.findViewById(R.id.chargesmemo_layout);
				holder.chargeDescriptionlayout  = (LinearLayout)convertView.findViewById(R.id.violationdescription_layout);

				holder.chargeMemo  = (TextView)convertView.findViewById(R.id.chargememo_edittext);
				holder.chargeMemo.setTypeface(SharedVariables.font);
				holder.chargeEditBtn  = (Button)convertView.findViewById(R.id.chargeedit_btn);
				holder.chargeDeleteBtn  = (Button)convertView.findViewById(R.id.chargedelete_btn);
				holder.chargeEditBtn.setTypeface(SharedVariables.font,Typeface.BOLD);
				holder.chargeEditBtn.setTextColor(Color.parseColor("#757575"));
				holder.chargeEditBtn.setShadowLayer(0.5f, 0, 1, Color.WHITE);
				holder.chargeDeleteBtn.setTypeface(SharedVariables.font,Typeface.BOLD);
				holder.chargeDeleteBtn.setTextColor(Color.parseColor("#757575"));
				holder.chargeDeleteBtn.setShadowLayer(0.5f, 0, 1, Color.WHITE);
				holder.chargeViolationFine  = (TextView)convertView.findViewById(R.id.violationfine_edittext);
				holder.chargeViolationFine.setTypeface(SharedVariables.font);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}

			// Final so the click listeners created below can use this row's charge.
			final clsCharge charge = getItem(position);
			String chargeViolationNumber = charge.getChargeViolationNumber();
			String chargeViolationCode = charge.getChargeViolationCode();
			String temp = null;
			String chargeViolationFine = charge.getChargeViolationFine();

			// Builds the header from the number and code, e.g. number V12 and code A3 give
			// V12(A3), code alone gives A3, and if both are blank the header layout is hidden.
			if(StringUtils.isNotBlank(chargeViolationNumber))
			{
				temp = chargeViolationNumber;
			}
			if(StringUtils.isNotBlank(chargeViolationCode))
			{
				if(temp!=null)//if violationnumber exist
				{
					temp = temp+"("+chargeViolationCode+")";
				}
				else{temp = chargeViolationCode;}
			}
			if(StringUtils.isNotBlank(temp))
			{
				holder.chargeViolationNumberlayout.setVisibility(View.VISIBLE);
				holder.chargeViolationNumber.setText(temp);
			}else{holder.chargeViolationNumberlayout.setVisibility(View.GONE);}
			
			
			String tempStr = null;
			if(StringUtils.isNotBlank(charge.getChargeViolationDescription()))
			{
				tempStr = charge.getChargeViolationDescription();
			}

			String convertedDate = null;
			// The date is formatted to a 12-hour string first, and a time of exactly 12:00 AM is
			// taken as no time, e.g. midnight shows only the date while 3:15 PM also shows the
			// time.
			Date chargeViolationDate = charge.getChargeViolationDate();
			if(chargeViolationDate != null){
				String datetime = objBLCommonOperations.datePickerConvertDateTo12HoursString(charge.getChargeViolationDate());
				boolean hasTime = true;
				if(datetime.contains("12:00 AM")){
					hasTime = false;
				}

				convertedDate = objBLCommonOperations.listDateForDisplayInUIWithProperFormat(objBLCommonOperations.datePickerConvertDateTo12HoursString(charge.getChargeViolationDate()), false, hasTime);

			}
			// The date is appended after the description with the Date label, or stands alone when
			// the description is blank.
			if(convertedDate!=null){
				

				if(tempStr!=null){
					tempStr = tempStr+" "+getString(R.string.Date)+" "+convertedDate;
				}else{
					tempStr = getString(R.string.Date)+" "+convertedDate;
				}
			}

			if(StringUtils.isNotBlank(tempStr))
			{
				holder.chargeDescriptionlayout.setVisibility(View.VISIBLE);
				holder.chargeViolationDescriptionVoilationDate.setText(tempStr);
			}else{holder.chargeDescriptionlayout.setVisibility(View.GONE);}

			if(StringUtils.isNotBlank(chargeViolationFine)){

				holder.chargeViolationFine.setVisibility(View.VISIBLE);
				// Shown as the Fine label, a colon, the currency symbol and the stored fine text
				// unchanged.
				holder.chargeViolationFine.setText(getString(R.string.Fine)+": "+getString(R.string.currency_symbol)+" "+chargeViolationFine);

			}else{holder.chargeViolationFine.setVisibility(View.GONE);}

			if(StringUtils.isNotBlank(charge.getChargeMemo()))
			{
				holder.chargeMemo.setText(charge.getChargeMemo());
				holder.chargeMemolayout.setVisibility(View.VISIBLE);
			}else{holder.chargeMemolayout.setVisibility(View.GONE);}

			// A fresh listener is set on each bind so a recycled row deletes the charge it now
			// shows, not the one it showed before.
			holder.chargeDeleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (blPreferencesOperations.ifUserCan(504)) {

				// A tap while the dialog is still showing is ignored.
				if(dialog == null || !dialog.isShowing()) {

					final BLAddOrUpdateChargeScreenOperations objblAddORUpdateChargeScreenOperations = new BLAddOrUpdateChargeScreenOperations();

					dialog = SharedVariables.getDialogWithTwoButtonsListner(ChargesListScreen.this, getResources().getString(
							2131230771), SharedVariables.globalContext
							.getString(R.string.do_you_want_to_delete_this_charge),
							SharedVariables.globalContext.getString(R.string.continueligitigation),
							new LPDialogTwoButtonsClickInterface() {
								@Override
								public void cancelButtonClick(
										DialogInterface dialog, int id) {
									Log.e("AbstractActivity",
											"dialog contains object cancel button clicked");
									dialog.cancel();
								}

								@Override
								public void continueButtonClick(
										DialogInterface dialog, int id) {
									Log.e("AbstractActivity",
											"dialog contains object continue button clicked");
									dialog.dismiss();
									if(charge != null)
									{
										// A charge already marked deleted is skipped; otherwise it
										// is soft-deleted: flagged deleted, flagged for upload and
										// stamped with the current time, then written through
										// updateChargeToDB.
										if(!objblAddORUpdateChargeScreenOperations.checkIfChargeDeleted(charge.getId()))
										{
											charge.setIsChargeDeleted(true);
											charge.setIsChargeUploadPending(true);
											// The current time goes to a string and back to a
											// Date, so the stamp has that string format's
											// precision.
											Date chargeUpdatedTimestamp = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
											charge.setChargeUpdatedTimestamp(chargeUpdatedTimestamp);
											objblAddORUpdateChargeScreenOperations.updateChargeToDB(ChargesListScreen.this, charge, false);
										}
									}

								}
							});

				}
						} else {
						// if cannot delete charge
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.cannot_add_charge_unsubscribed_user), ChargesListScreen.this);

					}
				}
			});

			holder.chargeEditBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (blPreferencesOperations.ifUserCan(504)) {
					Intent intent = new Intent();
					intent.setClass(ChargesListScreen.this, UpdateChargesScreen.class);
					Bundle bundle = new Bundle();
					// The edit screen receives the whole charge as a parcelable and replies
					// through onActivityResult like the add screen.
					bundle.putParcelable("clsCharge", charge);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 0);
						} else {
						// if cannot edit charge
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.cannot_add_charge_unsubscribed_user), ChargesListScreen.this);

					}
				}
			});

			return convertView;
		}
	}
	
}
