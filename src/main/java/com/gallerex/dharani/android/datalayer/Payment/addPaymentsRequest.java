/*
 * Wraps credentials and a list of payments and serializes them as one XML request: the credentials
 * first, then each payment's clsPayment.getXml output concatenated in list order inside
 * addPaymentsArray, all within objAddPaymentsRequest.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addPaymentsRequest {

	public clsCredentials objCredentials;
	public List<clsPayment> paymentsArray;
	
	public addPaymentsRequest(clsCredentials objCredentials1, List<clsPayment> paymentsArrayList)
	{
		objCredentials=objCredentials1;
		paymentsArray=paymentsArrayList;
	}
	
	public String getRequestXml()
	{
		String innerPaymentsArray="";
		// An empty list leaves addPaymentsArray as an empty element; a null list throws here.
		for(int i=0;i<=paymentsArray.size()-1;i++)
		{
			innerPaymentsArray=innerPaymentsArray+paymentsArray.get(i).getXml();
		}
		String xmlString="<objAddPaymentsRequest>"+objCredentials.getXml()+"<addPaymentsArray>"+innerPaymentsArray+"</addPaymentsArray></objAddPaymentsRequest>";

		return xmlString;
	}
}
