/*
 * Shows a history of used credits with a total. onCreate wires views, registers creditsUsedBC and
 * then starts a background load while a progress dialog shows. When the broadcast carrying
 * "creditUsedList" arrives, the list is stored in allCreditsUsages and renderUI attaches the
 * adapter, writes the total and dismisses the dialog. The adapter reads allCreditsUsages directly,
 * so rows exist only after that broadcast.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLCreditsUsageOperations;
import com.gallerex.dharani.android.datalayer.CreditsUsage.clsCreditsUsage;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class UsedCreditsScreen extends AbstractActivity {
	private TextView totalTxt;
	private RecyclerView usedCreditRecyclerView;
	private RecyclerView.Adapter usedCreditAdapter_2; //using 2 avoids class name conflict
	BLCreditsUsageOperations objBLCreditsUsageOperations;
	private List<clsCreditsUsage> allCreditsUsages;
	private BLCommonOperations objBLCommonOperations;
	private ProgressDialog pd;
	
	private void getAllIDs(){
		((TextView)findViewById(R.id.headingId)).setTypeface(SharedVariables.font,Typeface.BOLD);
		totalTxt = (TextView) findViewById(R.id.totalTextViewUsedCredits);
		totalTxt.setTypeface(SharedVariables.font,Typeface.BOLD);
		usedCreditRecyclerView = (RecyclerView) findViewById(R.id.used_credit_RecyclerViewId);
		usedCreditAdapter_2 = new usedCreditAdapter();
		
	}
	
	private void getDataFromDB(){
		// The dialog stays up until renderUI runs on the data broadcast.
		pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.KEY_LOADING_DATA), this);
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Nothing is returned here; the screen renders only when creditsUsedBC receives
				// its broadcast.
				objBLCreditsUsageOperations.getAllCreditUsageFromDB(UsedCreditsScreen.this);
			}
		});
		t.start();
	}
	private void registerBC(){
		IntentFilter filter2 = new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.KEY_LOCAL_BC_SEND_CREDITS_USED_DATA));
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(creditsUsedBC, filter2);
	}
	
	private void renderUI(){
		 LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		 mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		usedCreditRecyclerView.setLayoutManager(mLayoutManager);
		 // The adapter is attached here rather than in getAllIDs, so the list is bound only once
		 // data has arrived; each new broadcast re-attaches it and rebinds every row.
		 usedCreditRecyclerView.setAdapter(usedCreditAdapter_2);
		 // The total comes from the operations object, not from summing allCreditsUsages, and is
		 // shown wrapped as "($...)".
		 double totalCreditsUsedAmount = objBLCreditsUsageOperations.getTotalCreditsUsedAmount();
		 totalTxt.setText("($"+ SharedVariables.formatAmount(totalCreditsUsedAmount) +")");
		 if(pd != null && pd.isShowing()){
			 pd.dismiss();
		 }
		 
	}
	public void closeBtnOnClick(View view){
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)){
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usedcreditlayout);
		// The static reference lets other code reach this screen; onDestroy clears it.
		SharedVariables.UsedCreditsScreen = this;
		objBLCommonOperations = new BLCommonOperations();
		objBLCreditsUsageOperations = new BLCreditsUsageOperations();
		getAllIDs();
		// The receiver is registered before the load starts so the result broadcast cannot arrive
		// before anything is listening.
		registerBC();
		getDataFromDB();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(creditsUsedBC);
		SharedVariables.UsedCreditsScreen = null;
	}
	
	BroadcastReceiver creditsUsedBC = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (null != action && action.equals(SharedVariables.globalContext.getResources().getString(R.string.KEY_LOCAL_BC_SEND_CREDITS_USED_DATA))) {
				// Replaces the whole list that getItemCount and onBindViewHolder read.
				allCreditsUsages = intent.getParcelableArrayListExtra("creditUsedList");
				renderUI();
			}
		}
	};
	
	private class usedCreditAdapter extends RecyclerView.Adapter<usedCreditAdapter.usedCreditDataHolder>{

		class usedCreditDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
			private TextView tv1;
			private TextView tv2;
			public usedCreditDataHolder(View itemView) {
				super(itemView);
				tv1 =  (TextView) itemView.findViewById(R.id.item_used_credits_item_1_tv);
				tv1.setTypeface(SharedVariables.font);
				tv2 = (TextView) itemView.findViewById(R.id.item_used_credits_item_2_tv);
				tv2.setTypeface(SharedVariables.font);
				itemView.setOnClickListener(this);
			}
			@Override
			public void onClick(View v) {
			}		
		}
		@Override
		public void onBindViewHolder(usedCreditDataHolder holder, int position) {
			clsCreditsUsage singleCreditUsage = allCreditsUsages.get(position);
			if(singleCreditUsage!=null){
				 
				 Log.e("AbstractActivity", "usedCredits"+singleCreditUsage.getNoOfcreditsUsed());
				 // Row text joins the credit count, a label, the service type, a second label and
				 // the timestamp. The timestamp goes from date to string, then to local time zone,
				 // then to display format.
				 holder.tv1.setText(singleCreditUsage.getNoOfcreditsUsed()+" "+SharedVariables.globalContext.getResources().getString(R.string.KEY_CREDIT_USAGE_POINT_ON)+" "+singleCreditUsage.getCreditsUsageServiceType()+" "+SharedVariables.globalContext.getResources().getString(R.string.KEY_CREDIT_USAGE_POINT_ON_TIME)+" "+objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(singleCreditUsage.getCreditsUsageAddedTimestamp())),false, true, false));
				 clsEmployee emp =objBLCommonOperations.getEmployeeByEmployeeId(singleCreditUsage.getCreditsUsedByEmployeeID());
				 // If no employee is found or the name is blank, tv2 is not set, so it keeps
				 // whatever text it already had.
				 String usedBy = null;
				 if(emp!=null){
					 // capitalize upper-cases each word's first letter, so "ann lee" becomes "Ann
					 // Lee".
					 usedBy = WordUtils.capitalize(emp.getEmployeeFirstName()+" "+emp.getEmployeeLastName());
				 }
				 if(StringUtils.isNotBlank(usedBy)){
					 holder.tv2.setText(usedBy);
				 }
				 
			}
		}

		@Override
		public usedCreditDataHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// attachToRoot is false because the RecyclerView attaches item views itself.
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_used_credits, viewGroup, false);
			return new usedCreditDataHolder(v);
		}
		@Override
		public int getItemCount() {
			// Gives 0 when the list is null or empty, so nothing binds before the broadcast; a
			// list of 3 yields 3 rows.
			return (allCreditsUsages!=null && allCreditsUsages.size()>0)
					? allCreditsUsages.size()
					: 0;
		}		
	}
}
