/*
 * Fetches one complete case from the server and wraps it, together with the server's error status,
 * in a response object. The request XML goes to WebServiceCall under the getCaseObjectByCaseID
 * operation. The JSON reply is read for its objError block first. Only when that error code is 1
 * is objCompleteCase parsed: its objCase fields become a clsCase, and each related list is passed
 * on as a raw JSONArray inside a clsCompleteCase. Failures are turned into a response carrying a
 * clsError rather than thrown to the caller.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCaseObjectByCaseID {
	/**
	 * Get complete case object from server
	 * @param requestObj
	 * @return response object
	 */
	public getCaseObjectByCaseIDResponse GetCaseObjectByCaseIDFromServer(getCaseObjectByCaseIDRequest requestObj)
	{
		// These stay null until parsed, so any branch that stops early hands a null complete case
		// to the response.
		getCaseObjectByCaseIDResponse responseObj = null;
		clsError objError = null;
		clsCompleteCase oClsCompleteCase = null;
		try{
			
			
				// A null reply is handled as a generic failure in the outer else branch, while a
				// SocketTimeoutException thrown from this call goes to its own catch.
				String responseString = WebServiceCall.getResponseWithWSRequest(requestObj.getRequestXml(), "getCaseObjectByCaseID", false);
	
				if (responseString!=null) {
	
					JSONObject rootObj=new JSONObject(responseString);
					// getJSONObject throws when objError is missing, which ends in the generic
					// catch with error code 0.
					JSONObject errObj= rootObj.getJSONObject("objError");
				
					objError=new clsError(errObj.getInt("errorCode"), errObj.getString("errorDescription"), errObj.getBoolean("recordsComplete"));
	
					if (objError.errorCode == 1) // when got the records successfully
					{
						JSONObject oCompleteCaseObj = rootObj.getJSONObject("objCompleteCase");
						JSONObject oClsCaseObject = oCompleteCaseObj.getJSONObject("objCase");			
						BLCommonOperations oBLCommonOperations = new BLCommonOperations();
						Date mCaseSolicitationDate = null;
						// The solicitation date is optional: an empty string leaves it null
						// instead of passing "" to the converter, but getString still throws if
						// the key itself is absent.
						if (oClsCaseObject.getString("caseSolicitationDate")!=null && 
								oClsCaseObject.getString("caseSolicitationDate").length()>0) 
							mCaseSolicitationDate = oBLCommonOperations.convertStringToDate(oClsCaseObject.getString("caseSolicitationDate"));
						
						// The leading Long 0 and the false after isCaseDeleted are set here rather
						// than read from the reply; the three timestamps have no empty-string
						// guard like the solicitation date.
						clsCase caseObj = new clsCase(Long.valueOf(0),
								oClsCaseObject.getInt("caseID"),
								oClsCaseObject.getInt("caseFirmID"),
								oClsCaseObject.getInt("caseCreatedByEmployeeID"),
								oClsCaseObject.getInt("caseCategoryID"),
								oClsCaseObject.getInt("internalCaseCategoryID"),
								oClsCaseObject.getInt("caseStatusID"),
								oClsCaseObject.getInt("caseAccessLevelID"),
								oClsCaseObject.getString("caseTitle"),
								oClsCaseObject.getString("caseMemo"),
								mCaseSolicitationDate,
								oClsCaseObject.getBoolean("isCaseArchived"),
								oClsCaseObject.getBoolean("isCaseDeleted"),
								false,
								oBLCommonOperations.convertStringToDate(oClsCaseObject.getString("caseAddedTimestamp")),
								oBLCommonOperations.convertStringToDate(oClsCaseObject.getString("caseUpdatedTimestamp")),
								oBLCommonOperations.convertStringToDate(oClsCaseObject.getString("childEntityUpdatedTimestamp")));	

						JSONArray casePersonsArray = null,casePersonLinkList=null,placesArray=null,casePlaceLinkArray=null,
								chargesArray=null,eventsArray=null,filesArray=null,memosArray=null,attorneyAssignmentsArray=null,
								personAddressesArray=null,hoursSpentArray=null,hoursNotesArray=null,paymentsArray=null,invoicesArray=null,
								invoiceItemsArray=null,futurePaymentsArray=null,creditsArray=null,caseTagsArray=null;
						// optJSONArray returns null for a missing or non-array key, so a case
						// with, say, no charges simply passes null for that list to
						// clsCompleteCase.
						try{
							
							casePersonsArray = oCompleteCaseObj.optJSONArray("casePersonsArray");
							casePersonLinkList = oCompleteCaseObj.optJSONArray("casePersonLinkArray");
							placesArray = oCompleteCaseObj.optJSONArray("placesArray");		
							casePlaceLinkArray = oCompleteCaseObj.optJSONArray("casePlaceLinkArray");
							chargesArray = oCompleteCaseObj.optJSONArray("chargesArray");			
							eventsArray =oCompleteCaseObj.optJSONArray("eventsArray");			
							filesArray = oCompleteCaseObj.optJSONArray("filesArray");				
							memosArray = oCompleteCaseObj.optJSONArray("memosArray");					
							attorneyAssignmentsArray = oCompleteCaseObj.optJSONArray("attorneyAssignmentsArray");	
							
							personAddressesArray = oCompleteCaseObj.optJSONArray("personAddressesArray");		
							hoursSpentArray = oCompleteCaseObj.optJSONArray("hoursSpentArray");	
							hoursNotesArray = oCompleteCaseObj.optJSONArray("hoursNotesArray");					
							paymentsArray = oCompleteCaseObj.optJSONArray("paymentsArray");					
							invoicesArray = oCompleteCaseObj.optJSONArray("invoicesArray");				
							invoiceItemsArray =  oCompleteCaseObj.optJSONArray("invoiceItemsArray");		
							futurePaymentsArray =  oCompleteCaseObj.optJSONArray("futurePaymentsArray");				
							creditsArray =  oCompleteCaseObj.optJSONArray("creditsArray");	
							caseTagsArray=oCompleteCaseObj.optJSONArray("caseTagsArray");

						}catch (Exception e) {
							 
							e.printStackTrace();
						}

						// The related lists are handed over as raw JSONArrays, in the same order
						// they were read above.
						oClsCompleteCase = new clsCompleteCase(caseObj, casePersonsArray, casePersonLinkList, placesArray,
								casePlaceLinkArray, chargesArray, eventsArray, filesArray, memosArray,
								attorneyAssignmentsArray, personAddressesArray, hoursSpentArray, hoursNotesArray,
								paymentsArray, invoicesArray, invoiceItemsArray, futurePaymentsArray, creditsArray,
								caseTagsArray);

						responseObj = new getCaseObjectByCaseIDResponse(objError, oClsCompleteCase);
	
					}
					else{
							// Codes other than 1 skip parsing; the server's own clsError is passed
							// back with a null complete case.
							responseObj = new getCaseObjectByCaseIDResponse(objError, oClsCompleteCase);	
					}
				 
				}else
				{
					// An empty reply is reported as code 0 with a message taken from a string
					// resource, and recordsComplete set to true.
					objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
					responseObj = new getCaseObjectByCaseIDResponse(objError, oClsCompleteCase);
				}
		}catch (SocketTimeoutException e)
		{
			// A timeout gets its own code, 10000, so callers can tell it apart from the code 0
			// used for other failures.
			objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
			responseObj = new getCaseObjectByCaseIDResponse(objError, oClsCompleteCase);
		}
		catch (Exception e) {
			 
			// Any other failure, such as malformed JSON or a missing required key, is reported as
			// code 0 and the stack trace is printed.
			objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
			responseObj = new getCaseObjectByCaseIDResponse(objError, oClsCompleteCase);
			e.printStackTrace();
		}
		return responseObj;

	}
}
