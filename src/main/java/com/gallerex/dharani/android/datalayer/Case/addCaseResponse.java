/*
 * Holds an add-case reply: the error object, returned case IDs and update timestamps, keeping the
 * given arrays without copying.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.datalayer.clsError;

public class addCaseResponse{
	 public clsError objError;
	 public int[] caseIDsArray;
	 public String[] caseUpdatedTimestamp;
	 
	 public addCaseResponse(int[] caseid,clsError errorObj, String[] timestamp)
	 {
		 
	  this.objError=errorObj;
	  this.caseIDsArray=caseid;
	  this.caseUpdatedTimestamp=timestamp;
	  
	 }

}
