/*
 * Builds the XML body for uploading future payments. The credentials XML comes first, then each
 * payment's own XML, joined in list order inside arrayOfFuturePayments, all wrapped in
 * objAddFuturePaymentsRequest.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addFuturePaymentsRequest {
	private clsCredentials objCredentials;
	List<clsFuturePayments> arrayOfFuturePayments;
	
	public addFuturePaymentsRequest(clsCredentials _objCredentials,List<clsFuturePayments> _arrayOfFuturePayments)
	{
		objCredentials = _objCredentials;
		arrayOfFuturePayments = _arrayOfFuturePayments;
	}
	
	public String getRequestXml()
	{
		String arrayOfFuturePaymentsXml = "";
		// An empty list gives an empty arrayOfFuturePayments element. Two payments give the
		// credentials followed by two clsFuturePayment elements.
		for(int indexOfFuturePayments = 0;indexOfFuturePayments<=arrayOfFuturePayments.size()-1;indexOfFuturePayments++)
		{
			arrayOfFuturePaymentsXml = arrayOfFuturePaymentsXml + arrayOfFuturePayments.get(indexOfFuturePayments).getXml();
		}
		String strXml = "<objAddFuturePaymentsRequest>" + objCredentials.getXml() + "<arrayOfFuturePayments>" + arrayOfFuturePaymentsXml  + "</arrayOfFuturePayments></objAddFuturePaymentsRequest>";
		return strXml; 
	}
}
