/*
 * Gathers the data for a "today" view and opens case detail screens from it. As a Callable, call()
 * derives date bounds from BLCommonOperations strings and fetches several lists. These are today's
 * case and payment activities, events in a date window, future payments due on a formatted date,
 * and all activities. It converts events and future payments into today-specific objects, bundles
 * everything into a clsToday, and may broadcast a refresh. The other public methods look up a case
 * by ID, or by serial number when the ID is 0. They then show it, its title, or an alert. call()
 * reassigns the three activity list fields each time it runs.
 */
package com.gallerex.dharani.android.businesslayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.DLFileDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursNotes.DLHoursNotesDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.DLPersonAddressDBOperations;
import com.gallerex.dharani.android.datalayer.Place.DLPlaceDBOperations;
import com.gallerex.dharani.android.datalayer.Today.clsToday;
import com.gallerex.dharani.android.datalayer.Today.clsTodayEvent;
import com.gallerex.dharani.android.datalayer.Today.clsTodayFuturePayment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

@SuppressLint({ "SimpleDateFormat"})
public class BLTodayOperations implements Callable<clsToday> {

	DLCasePersonDBOperations objDlCasePersonDBOperations = new DLCasePersonDBOperations();
	DLPersonAddressDBOperations objDlPersonAddressDBOperations = new DLPersonAddressDBOperations();
	DLAttorneyAssignmentDBOperations objAttorneyAssignmentDBOperations=new DLAttorneyAssignmentDBOperations();
	DLChargesDBOperations objChargesDBOperations=new DLChargesDBOperations();
	DLMemoDBOperations objDlMemoDBOperations=new DLMemoDBOperations();
	DLFileDBOperations objDlFileDBOperations=new DLFileDBOperations();
	DLPlaceDBOperations objDlPlaceDBOperations=new DLPlaceDBOperations();
	DLHoursSpentDBOperations objDlHoursSpentDBOperations=new DLHoursSpentDBOperations();
	DLHoursNotesDBOperations objDlHoursNotesDBOperations=new DLHoursNotesDBOperations();
	DLInvoicesDBOperations objDlInvoicesDBOperations=new DLInvoicesDBOperations();
	DLCreditDBOperations objCreditDBOperations=new DLCreditDBOperations();
	
	
	// Null until call() runs; after that it holds the last run's full activity list.
	List<clsActivity> allActivitiesFromDB;
	// Replaced by the data layer's list on each call(), so this initial empty list only matters
	// before the first run.
	List<clsActivity> todayCases = new ArrayList<clsActivity>();
	List<clsActivity> todayPayments= new ArrayList<clsActivity>();
	
	DLCaseDBOperations objDlCaseDBOperations=new DLCaseDBOperations();
	BLCommonOperations objBlCommonOperations=new BLCommonOperations();
	DLEventDBOperations objDlEventDBOperations=new DLEventDBOperations();
	DLPaymentDBOperations objDlPaymentDBOperations=new DLPaymentDBOperations();
	DLFuturePaymentDBOperations objDlFuturePaymentDBOperations=new DLFuturePaymentDBOperations();
	DLActivityDBOperations op=new DLActivityDBOperations();
	
	public void ShowCaseDetailsScreen(int caseID,Activity activity,int selectedPosition,long activitySLNO)
	{
		System.out.println("BLTodayOperations Case id : "+ caseID);
		System.out.println("Case SL No : " + activitySLNO);
		clsCase objCase=null;
		
		// An ID of 0 means the case has no ID yet, so the activity's serial number is used for the
		// lookup instead.
		if(caseID!=0)
		{
			 objCase=objDlCaseDBOperations.getCaseForCaseIdForTodayData(caseID);
		}
		else
		{
			objCase=objDlCaseDBOperations.getCaseForCaseSLNO(activitySLNO);
		}
		System.out.println("Case Object : " + objCase);
		if(objCase!=null){
			
			
			System.out.println("SharedVariables.employeeAccessLevelId : " + SharedVariables.employeeAccessLevelId);
			System.out.println("objCase.getCaseAccessLevelID() : " + objCase.getCaseAccessLevelID());
			
			// Higher or equal employee level grants access. For example, employee level 3 with
			// case level 2 opens the screen, while level 1 with case level 2 shows the no-access
			// alert.
			if(SharedVariables.employeeAccessLevelId>=objCase.getCaseAccessLevelID()){
				
				SharedVariables.showClientDetailsScreen(activity, objCase,selectedPosition,false,false);
			
			}else{
				
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_case_access), activity);
			}
		}else{
			
			// A case that no longer resolves by ID or serial number is reported as deleted.
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.case_deleted), activity);
		}
		
	}
	
	public clsToday call(){
		
		List<clsTodayEvent> todayEvents=new ArrayList<clsTodayEvent>();
		List<clsTodayFuturePayment> todayfutureAmounts=new ArrayList<clsTodayFuturePayment>();
		
		// Strings from BLCommonOperations are parsed as full millisecond timestamps in GMT. The
		// date-only formatter keeps the default time zone and is used only for output.
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		SimpleDateFormat inputformatter=new SimpleDateFormat("yyyy-MM-dd");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date StartDate = null,EndDate = null;
		Date futurefromdate=null;
		Date futuretodate=null;
		// A parse failure is printed and swallowed, leaving the affected dates null; those nulls
		// are then passed to the queries below.
		try {
			// EndDate and futurefromdate are both parsed from Tommorowdate(), so they hold the
			// same instant.
			StartDate = formatter.parse(objBlCommonOperations.Yesterdaydate(-1));
			EndDate = formatter.parse(objBlCommonOperations.Tommorowdate());
			futurefromdate=formatter.parse(objBlCommonOperations.Tommorowdate());
			futuretodate=formatter.parse(objBlCommonOperations.Yesterdaydate(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both activity queries take only the start bound; EndDate is used solely to build the
		// future-payment date string.
		todayCases=op.getTodayCaseActivities(StartDate);
		todayPayments=op.getTodayPaymentsCollectedActivities(StartDate);

		// Events between today and tomorrow
		List<clsEvent> todayEvent = objDlEventDBOperations.getTodayEventdFromDB(futuretodate,futurefromdate);
		String formattedfutureDate=null;
		try { 
			// The future-payment query matches on a yyyy-MM-dd string rather than a Date, so only
			// the date part of EndDate is used.
			formattedfutureDate = inputformatter.format(EndDate);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		List<clsFuturePayments> todayfutureAmountsList = objDlFuturePaymentDBOperations.getAllFuturePaymentsScheduledToday(formattedfutureDate);	


		// A null result from the data layer is skipped, leaving an empty event list in the
		// clsToday rather than null.
		if(todayEvent!=null){
			for(int i=0;i<todayEvent.size();i++){
				
				// Event start and end dates are converted to strings here, so clsTodayEvent holds
				// display text, not Date objects.
				todayEvents.add(new clsTodayEvent(todayEvent.get(i).getEventCaseID(), 
						todayEvent.get(i).getEventID(), 
						todayEvent.get(i).getEventTitle(), 
						todayEvent.get(i).getEventMemo(), 
						objBlCommonOperations.convertDateToString(todayEvent.get(i).getEventDate()), 
						objBlCommonOperations.convertDateToString(todayEvent.get(i).getEventEndDate()),
						todayEvent.get(i).getEventAddedTimestamp(),
						todayEvent.get(i).getEventCreatedByEmployeeID(),
						todayEvent.get(i).getEventCaseSLNO()));
				
			}
			// The source list is emptied once copied; only the converted todayEvents list goes
			// into the result.
			todayEvent.clear();
		}
		if(todayfutureAmountsList!=null){
			for(int i=0;i<todayfutureAmountsList.size();i++){
				
				// The third constructor argument is always an empty string for these entries.
				todayfutureAmounts.add(new clsTodayFuturePayment(todayfutureAmountsList.get(i).getFuturePaymentCaseID(), 
						todayfutureAmountsList.get(i).getFuturePaymentID(), 
						"", 
						todayfutureAmountsList.get(i).getFuturePaymentAmount(), 
						objBlCommonOperations.convertDateToString(todayfutureAmountsList.get(i).getFuturePaymentScheduledDate()), 
						todayfutureAmountsList.get(i).getFuturePaymentCreatedEmployeeID(),
						todayfutureAmountsList.get(i).getFuturePayementAddedTimestamp(),
						todayfutureAmountsList.get(i).getFuturePaymentNote()));
				
			}
			todayfutureAmountsList.clear();
		}
		
		// Fetched last, after the today-specific lists, and stored in the field as well as the
		// result.
		allActivitiesFromDB=op.getAllActivitiesFromDB();
		clsToday todayStructurelist = new clsToday(todayEvents, todayfutureAmounts, todayCases, 
				todayPayments, allActivitiesFromDB);
		
		// The broadcast goes out only when a home screen context has been set, and it is sent
		// before the result is returned to the caller.
		if(SharedVariables.HomeScreenContext!=null){
			
			Intent mIntent = new Intent(SharedVariables.globalContext.getString(R.string.refresh_today_broadcast));
			SharedVariables.HomeScreenContext.sendBroadcast(mIntent);
		}
		
		

		return todayStructurelist;
	}
	
	public void displayCaseDetailsScreen(int CaseID,Activity activity, int selectedPosition)
	{
			// The lookup here only checks that the case exists. ShowCaseDetailsScreen then looks
			// it up again by ID, with serial number 0 since the ID is known.
			clsCase objCase= objDlCaseDBOperations.getCaseForCaseIdForTodayData(CaseID);
			
			if(objCase!=null){
				
				ShowCaseDetailsScreen(objCase.getCaseID(), activity, selectedPosition,0);
			}else{
				
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.case_deleted), activity);
			}
			
	}	
	
	// Returns an empty string when neither the ID nor the serial number is non-zero, or when no
	// case is found.
	public String getCaseTitleForDisplayInScreen(int CaseID,long activitySLNO)
	{
		String strCaseTitle = "";
		clsCase objClsCase = null;
		
		if(CaseID!=0)
		{
			objClsCase = objDlCaseDBOperations.getCaseForCaseIdForTodayData(CaseID);
		}
		else if (activitySLNO != 0)
		{
			objClsCase = objDlCaseDBOperations.getCaseForCaseSLNO(activitySLNO);
		}
		
		// A missing case also clears SharedVariables.displaycasedetails as a side effect; a found
		// case leaves that flag unchanged.
		if(objClsCase!=null)
			strCaseTitle = objClsCase.getCaseTitle();
		else
			SharedVariables.displaycasedetails=false;
		
		return strCaseTitle;
	}
}
