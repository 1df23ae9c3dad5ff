package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.CreditPurchasePlansDBOperations;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlans;

import java.util.ArrayList;
import java.util.List;

public class BLCreditPurchasePlanOperations {

	/**
	 * Loads every purchase plan from the database and broadcasts the list, copied into an
	 * ArrayList (the data layer gives an immutable empty list when there are none).
	 */
	public void getAllPurchasePlansFromDB(Activity context) {

		CreditPurchasePlansDBOperations objCreditPurchasePlansDBOperations = new CreditPurchasePlansDBOperations();

		List<clsCreditPurchasePlans> creditPurchasePlansList = objCreditPurchasePlansDBOperations
				.getAllCreditPurchasePlans();

		Intent intent = new Intent(SharedVariables.globalContext
				.getResources().getString(2131230987));

		intent.putParcelableArrayListExtra("purchasePlansList",
				new ArrayList<clsCreditPurchasePlans>(creditPurchasePlansList));

		SharedVariables.globalContext.sendBroadcast(intent);

	}

}
