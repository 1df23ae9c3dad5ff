package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.CreditsUsage.DLCreditsUsageDBOperations;
import com.gallerex.dharani.android.datalayer.CreditsUsage.clsCreditsUsage;

import java.util.ArrayList;
import java.util.List;

public class BLCreditsUsageOperations {

	/**
	 * Loads the credit usages selected by the data layer's status filter and broadcasts them,
	 * copied into an ArrayList (the data layer gives an immutable empty list when there are none).
	 */
	public void getAllCreditUsageFromDB(Activity context) {

		DLCreditsUsageDBOperations objDLCreditsUsageDBOperations = new DLCreditsUsageDBOperations();

		List<clsCreditsUsage> clsCreditsUsageList = objDLCreditsUsageDBOperations
				.getAllClsCreditsUsagesBasedonStatus();

		Intent intent = new Intent(SharedVariables.globalContext
				.getResources().getString(
						2131230982));

		intent.putParcelableArrayListExtra("creditUsedList",
				new ArrayList<clsCreditsUsage>(clsCreditsUsageList));

		SharedVariables.globalContext.sendBroadcast(intent);

	}
	
	/**
	 * The total comes straight from the data layer, without filtering here.
	 */
	public double getTotalCreditsUsedAmount() {
		DLCreditsUsageDBOperations objDLCreditsUsageDBOperations = new DLCreditsUsageDBOperations();

		return objDLCreditsUsageDBOperations.getTotalCreditsUsedAmount();
	}

}
