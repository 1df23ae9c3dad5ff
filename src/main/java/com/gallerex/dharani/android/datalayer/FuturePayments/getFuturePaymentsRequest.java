/*
 * Holds credentials plus two timestamp strings and renders them as the objGetFuturePaymentsRequest
 * XML body that wsGetFuturePayments sends.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getFuturePaymentsRequest {
	private clsCredentials objCredentials;
	private String currentSyncStartTimestamp, futurePaymentsTblHighestTimestamp;
	
	public getFuturePaymentsRequest(clsCredentials objCredentials,
			String currentSyncStartTimestamp,
			String futurePaymentsTblHighestTimestamp) {
		this.objCredentials = objCredentials;
		this.currentSyncStartTimestamp = currentSyncStartTimestamp;
		this.futurePaymentsTblHighestTimestamp = futurePaymentsTblHighestTimestamp;
	}

	public String getRequestXml(){
		// The timestamps are concatenated as given, so a null one appears in the XML as the text
		// null, and the credentials XML comes first, before the two timestamp elements.
		String xml = "<objGetFuturePaymentsRequest>" + 
				objCredentials.getXml() + 
				"<currentSyncStartTimestamp>" + currentSyncStartTimestamp + "</currentSyncStartTimestamp>" +
				"<futurePaymentsTblHighestTimestamp>" + futurePaymentsTblHighestTimestamp + "</futurePaymentsTblHighestTimestamp>" +
				"</objGetFuturePaymentsRequest>";
		// credentials are left out of the log
		System.out.println("getFuturePaymentsRequest currentSyncStartTimestamp " + currentSyncStartTimestamp
				+ " futurePaymentsTblHighestTimestamp " + futurePaymentsTblHighestTimestamp);
		// The printed line goes to standard output, which Android routes to logcat; the returned
		// string is the XML built above, not the logged text.
		return xml;
				 
	}
}
