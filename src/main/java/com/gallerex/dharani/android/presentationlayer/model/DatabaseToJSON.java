/*
 * Reads app data through business-layer and data-layer helpers and packs it into org.json objects,
 * one public method per view: today's activity, categories, firm contacts, details of one person
 * or place, a page of cases, tags and login status. Each method builds a fresh JSONObject, fills
 * per-item JSONObjects into JSONArrays and attaches them under fixed keys, so those key strings
 * are the contract with whatever reads the result. Most timestamps pass through the same
 * BLCommonOperations chain of date-to-string conversion, local time zone shift and display
 * formatting before being stored. In most loops a failed item is printed and left out while the
 * rest still go in. The fields built by the constructor are shared by the category, contact,
 * detail and login methods; other helpers are created inside each call.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPersonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPlacesOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLTagOperations;
import com.gallerex.dharani.android.businesslayer.BLTodayOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.DLCaseStatusDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.DLCategoriesDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.Today.clsToday;
import com.gallerex.dharani.android.datalayer.Today.clsTodayEvent;
import com.gallerex.dharani.android.datalayer.Today.clsTodayFuturePayment;
import com.gallerex.dharani.android.datalayer.tags.clsTags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseToJSON {

	/**
	 * Shared source for categories, firm contacts and the case lists of one person or place.
	 */
	BLHomeScreenOperations objBLHomeScreenOperations = null;
	/**
	 * Stored for the object's lifetime; the shown methods use it only while constructing, to open
	 * the preferences file.
	 */
	Context context;
	/**
	 * Supplies the login user name and the first-sync status for getUserLoginStatusJSON.
	 */
	BLPreferencesOperations objBlPreferencesOperations;
	/**
	 * Resolves the address rows of a person or a place for the two detail methods.
	 */
	BLParentToChildCommonOperations objBLParentToChildCommonOperations;
	/**
	 * Private-mode preferences file named GalleRexPreferences; getUserLoginStatusJSON reads the
	 * logged-in employee ID from its empID key.
	 */
	SharedPreferences objSharedPref;

	/**
	 * Builds the shared helpers once, so context must be non-null: getSharedPreferences is called
	 * on it right away.
	 */
	public DatabaseToJSON(Context context) {

		this.context = context;
		objBLHomeScreenOperations = new BLHomeScreenOperations();
		objBlPreferencesOperations = new BLPreferencesOperations(
				context);
		objBLParentToChildCommonOperations=new BLParentToChildCommonOperations();
		objSharedPref = context.getSharedPreferences(
				"GalleRexPreferences", Context.MODE_PRIVATE);

	}

	/**
	 * Runs BLTodayOperations as a Callable to get one clsToday, then turns its five lists (events,
	 * future payments, today's cases, today's payments and all activities) into five arrays under
	 * one object. Any failure inside the try is printed rather than thrown, so the caller can get
	 * back an empty or partly filled object.
	 */
	public JSONObject getActivitiesJSON() throws JSONException {
		BLCommonOperations objBlCommonOperations = new BLCommonOperations();
		JSONObject finalJsonObject = new JSONObject();
		clsToday clsTodayObj = null;
		
		// A single-thread pool for a single task; the work still runs off the calling thread, but
		// invokeAll below makes this method wait for it.
		ExecutorService es = Executors.newFixedThreadPool(1);
		List<Callable<clsToday>> callableTasks = new ArrayList<Callable<clsToday>>();
		callableTasks.add(new BLTodayOperations());
		List<Future<clsToday>> futures;

		try {
			// invokeAll blocks until every task has finished, so each future is already complete
			// and get() will not wait.
			futures = es.invokeAll(callableTasks);

			// With one task this loop runs once; with more tasks only the last result would be
			// kept in clsTodayObj.
			for (Future<clsToday> future : futures) {
				clsTodayObj = future.get();
			}
			// If the task returned null, this first getter throws, the catch below prints it, and
			// the method returns the still-empty finalJsonObject.
			List<clsTodayEvent> eventsList= clsTodayObj.getEventsList();
			List<clsTodayFuturePayment> paymentsList=clsTodayObj.getFuturePaymentsList();
			List<clsActivity> todayCases = clsTodayObj.getTodayCases();
			List<clsActivity> todayPayments = clsTodayObj.getTodayPayments();
			List<clsActivity> todayallActivities  = clsTodayObj.getActivitiesList();
			
			// Stays null when the list is null or empty; org.json's put with a null value stores
			// nothing under that key, so the key is simply absent rather than an empty array.
			JSONArray eventsArray=null;
			if(eventsList!=null && eventsList.size()>0)
			{
				eventsArray=new JSONArray();

				for (clsTodayEvent object : eventsList) {
					JSONObject jsonObject=new JSONObject();
					jsonObject.put("todayEventID", object.getTodayEventID());
					jsonObject.put("todayEventCaseID",object.getTodayEventCaseID());
					jsonObject.put("todayEventTitle",object.getTodayEventTitle());
					jsonObject.put("todayEventMemo",object.getTodayEventMemo());
					// Event dates arrive as strings: each is parsed to a date, rendered as a
					// 12-hour string, then reformatted for list display.
					String s_todayEventStartDate=objBlCommonOperations
							.datePickerConvertDateTo12HoursString(
							objBlCommonOperations
							.convertStringToDate(object.getTodayEventStartDate()));
					String e_todayEventEndDate=objBlCommonOperations
							.datePickerConvertDateTo12HoursString(
							objBlCommonOperations
							.convertStringToDate(object.getTodayEventEndDate()));
					// Second pass over the 12-hour string with the flags false, true, the same
					// pair used for the end date below.
					s_todayEventStartDate=objBlCommonOperations
								.listDateForDisplayInUIWithProperFormat(s_todayEventStartDate, false,true);
					e_todayEventEndDate=objBlCommonOperations
							.listDateForDisplayInUIWithProperFormat(e_todayEventEndDate, false,true);
				
					jsonObject.put("todayEventStartDate", s_todayEventStartDate);
					jsonObject.put("todayEventEndDate", e_todayEventEndDate);

					// Added timestamps are dates: converted to a string, shifted to the local time
					// zone, then formatted with flags false, true, false, the same chain used for
					// every timestamp in this method.
					jsonObject.put("todayEventAddedTimestamp",objBlCommonOperations.DateForDisplayInUIWithProperFormat(
							objBlCommonOperations.convertTimeToLocalTimeZone(
									objBlCommonOperations.convertDateToString(object.getTodayEventAddedTimestamp())),false,true,false));
					eventsArray.put(jsonObject);// add json to array
				}	
			}

			JSONArray paymentsArray=null;
			if(paymentsList!=null && paymentsList.size()>0)
			{
				paymentsArray=new JSONArray();

				for (clsTodayFuturePayment object : paymentsList) {
					JSONObject jsonObject=new JSONObject();
					jsonObject.put("todayFuturePaymentID",object.getTodayFuturePaymentID());
					jsonObject.put("todayFuturePaymentCaseID",object.getTodayFuturePaymentCaseID());
					jsonObject.put("todayFuturePaymentCase_CourtInformation",object.getTodayFuturePaymentCase_CourtInformation());
					jsonObject.put("todayFuturePaymentAmount",object.getTodayFuturePaymentAmount());
					// The scheduled date is stored exactly as the getter returns it, with none of
					// the formatting applied to the added timestamp.
					jsonObject.put("todayFuturePaymentScheduledDate",object.getTodayFuturePaymentScheduledDate());
					jsonObject.put("todayFuturePaymentMemo",object.getTodayFuturePaymentMemo());
					jsonObject.put("todayFuturePaymentAddedTimestamp",objBlCommonOperations.DateForDisplayInUIWithProperFormat(
							objBlCommonOperations.convertTimeToLocalTimeZone(
									objBlCommonOperations.convertDateToString(object.getTodayFuturePaymentAddedTimestamp())),false,true,false));
					paymentsArray.put(jsonObject);// add json to array
				}	
			}	

			// Today's cases, today's payments and all activities are all clsActivity lists and are
			// encoded with the identical set of keys, so a reader can parse the three arrays the
			// same way.
			JSONArray casesArray=null;
			if(todayCases!=null && todayCases.size()>0)
			{
				casesArray=new JSONArray();

				for (clsActivity object : todayCases) {
					JSONObject jsonObject=new JSONObject();
					// todayActivitySlno carries getId(), the row identity, while todayActivityID
					// carries the activity's own ID.
					jsonObject.put("todayActivitySlno",object.getId());
					jsonObject.put("todayActivityID",object.getActivityID());
					jsonObject.put("activityEntityName",object.getActivityEntityName());
					jsonObject.put("activityEntityCaseID",object.getActivityEntityCaseID());
					jsonObject.put("activityType",object.getActivityType());
					jsonObject.put("activityDescription",object.getActivityDescription());
					jsonObject.put("activityEntityID",object.getActivityEntityID());
					jsonObject.put("activityTimestamp",objBlCommonOperations.DateForDisplayInUIWithProperFormat(
							objBlCommonOperations.convertTimeToLocalTimeZone(
									objBlCommonOperations.convertDateToString(object.getActivityTimestamp())),false,true,false));
					jsonObject.put("activityServerAddedTimestamp",objBlCommonOperations.DateForDisplayInUIWithProperFormat(
							objBlCommonOperations.convertTimeToLocalTimeZone(
									objBlCommonOperations.convertDateToString(object.getActivityServerAddedTimestamp())),false,true,false));
					casesArray.put(jsonObject);// add json to array
				}	
			}	
			
			// Same encoding as casesArray, applied to today's payments.
			JSONArray todayPaymentsArray=null;
			if(todayPayments!=null && todayPayments.size()>0)
			{
				todayPaymentsArray=new JSONArray();

				for (clsActivity object : todayPayments) {
					JSONObject jsonObject=new JSONObject();
					jsonObject.put("todayActivitySlno",object.getId());
					jsonObject.put("todayActivityID",object.getActivityID());
					jsonObject.put("activityEntityName",object.getActivityEntityName());
					jsonObject.put("activityEntityCaseID",object.getActivityEntityCaseID());
					jsonObject.put("activityType",object.getActivityType());
					jsonObject.put("activityDescription",object.getActivityDescription());
					jsonObject.put("activityEntityID",object.getActivityEntityID());
					jsonObject.put("activityTimestamp",objBlCommonOperations.DateForDisplayInUIWithProperFormat(
							objBlCommonOperations.convertTimeToLocalTimeZone(
									objBlCommonOperations.convertDateToString(object.getActivityTimestamp())),false,true,false));
					jsonObject.put("activityServerAddedTimestamp",objBlCommonOperations.DateForDisplayInUIWithProperFormat(
							objBlCommonOperations.convertTimeToLocalTimeZone(
									objBlCommonOperations.convertDateToString(object.getActivityServerAddedTimestamp())),false,true,false));
					todayPaymentsArray.put(jsonObject);// add json to array
				}	
			}	
			
			// Same encoding again, over the full activities list.
			JSONArray activitiesArray=null;
			if(todayallActivities!=null && todayallActivities.size()>0)
			{
				activitiesArray=new JSONArray();

				for (clsActivity object : todayallActivities) {
					JSONObject jsonObject=new JSONObject();
					jsonObject.put("todayActivitySlno",object.getId());
					jsonObject.put("todayActivityID",object.getActivityID());
					jsonObject.put("activityEntityName",object.getActivityEntityName());
					jsonObject.put("activityEntityCaseID",object.getActivityEntityCaseID());
					jsonObject.put("activityType",object.getActivityType());
					jsonObject.put("activityDescription",object.getActivityDescription());
					jsonObject.put("activityEntityID",object.getActivityEntityID());
					jsonObject.put("activityTimestamp",objBlCommonOperations.DateForDisplayInUIWithProperFormat(
							objBlCommonOperations.convertTimeToLocalTimeZone(
									objBlCommonOperations.convertDateToString(object.getActivityTimestamp())),false,true,false));
					jsonObject.put("activityServerAddedTimestamp",objBlCommonOperations.DateForDisplayInUIWithProperFormat(
							objBlCommonOperations.convertTimeToLocalTimeZone(
									objBlCommonOperations.convertDateToString(object.getActivityServerAddedTimestamp())),false,true,false));
					activitiesArray.put(jsonObject);// add json to array
				}	
			}	
			
			
			// Key spellings here are what readers look up, so renaming any of them breaks the
			// consumer; a null array leaves its key out entirely.
			finalJsonObject.put("todayEventsArray",eventsArray);
			finalJsonObject.put("todatFuturePaymentsArray", paymentsArray);
			finalJsonObject.put("todayCasesArray", casesArray);
			finalJsonObject.put("todatPaymentsArray", todayPaymentsArray);
			finalJsonObject.put("todayAllActivitiesArray", activitiesArray);
			
			
		} catch (Exception e) {
			// Catches everything from the task (interruption, execution failure) and from
			// encoding, so this method only throws JSONException in theory.
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so the pool's thread is released on each call.
			es.shutdown();
		}

		return finalJsonObject;
	}
	
	/**
	 * Wraps every category from the home-screen operations as categorySlno, categoryID and
	 * categoryDisplayText inside an array under the key data.
	 */
	public JSONObject getCategoryJSON() throws JSONException {

		// Expects a non-null list; an empty list yields {"data": []}.
		List<clsCategory> categoryList = objBLHomeScreenOperations.getCategories();

		JSONArray jArray = new JSONArray();
		// The try sits inside the loop, so a JSONException on one category drops only that entry.
		for (int i = 0; i < categoryList.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("categorySlno", categoryList.get(i).getId());
				jsonObject.put("categoryID", categoryList.get(i).getCategoryID());
				jsonObject.put("categoryDisplayText", categoryList.get(i)
						.getCategoryDisplayText());
				jArray.put(jsonObject);// add json to array
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A new local JSONObject; the loop's per-item objects went out of scope with each
		// iteration.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("data", jArray);
		return jsonObject;

	}

	/**
	 * Returns firm persons and firm places as two separate arrays, each item with its IDs, names
	 * and display-formatted added and updated timestamps.
	 */
	public JSONObject getFirmContactsJSON() throws JSONException {

		List<clsCasePerson> personList = objBLHomeScreenOperations.getFirmContacts();
		List<clsPlace> placeList = new BLFirmPlacesOperations().getFirmPlaces();
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();

		JSONArray jPersonsArray = new JSONArray();

		JSONArray jPlacesArray = new JSONArray();

		// Each person entry is appended only after all of its fields are set, so a JSONException
		// skips that person completely.
		for (int i = 0; i < personList.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("personSlno", personList.get(i).getId());
				jsonObject.put("personID", personList.get(i).getPersonID());
				jsonObject.put("personFirstName", personList.get(i)
						.getPersonFirstName());
				jsonObject.put("personMiddleName", personList.get(i)
						.getPersonMiddleName());
				jsonObject.put("personLastName", personList.get(i)
						.getPersonLastName());
				jsonObject.put("personGender", personList.get(i)
						.getPersonGender());

				// Same date-to-string, local time zone and display chain as the activity
				// timestamps, with flags false, true, false.
				String personAddedTimestamp = objBLCommonOperations
						.DateForDisplayInUIWithProperFormat(objBLCommonOperations
								.convertTimeToLocalTimeZone(objBLCommonOperations
										.convertDateToString(personList.get(i)
												.getPersonAddedTimestamp())),
								false, true, false);

				String personUpdatedTimestamp = objBLCommonOperations
						.DateForDisplayInUIWithProperFormat(objBLCommonOperations
								.convertTimeToLocalTimeZone(objBLCommonOperations
										.convertDateToString(personList.get(i)
												.getPersonUpdatedTimestamp())),
								false, true, false);

				jsonObject.put("personAddedTimestamp", personAddedTimestamp);
				jsonObject
						.put("personUpdatedTimestamp", personUpdatedTimestamp);
				jPersonsArray.put(jsonObject);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Places use the same pattern with fewer fields: slno, ID, name and the two formatted
		// timestamps.
		for (int i = 0; i < placeList.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("placeSlno", placeList.get(i).getId());
				jsonObject.put("placeID", placeList.get(i).getPlaceID());
				jsonObject.put("placeName", placeList.get(i).getPlaceName());

				String placeAddedTimestamp = objBLCommonOperations
						.DateForDisplayInUIWithProperFormat(objBLCommonOperations
								.convertTimeToLocalTimeZone(objBLCommonOperations
										.convertDateToString(placeList.get(i)
												.getPlaceAddedTimestamp())),
								false, true, false);

				String placeUpdatedTimestamp = objBLCommonOperations
						.DateForDisplayInUIWithProperFormat(objBLCommonOperations
								.convertTimeToLocalTimeZone(objBLCommonOperations
										.convertDateToString(placeList.get(i)
												.getPlaceUpdatedTimestamp())),
								false, true, false);

				jsonObject.put("placeAddedTimestamp", placeAddedTimestamp);
				jsonObject.put("placeUpdatedTimestamp", placeUpdatedTimestamp);
				jPlacesArray.put(jsonObject);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// One JSONArray instance is stored under both firmContactsMergeList and personArray;
		// places appear only under placeArray.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("firmContactsMergeList", jPersonsArray);
		jsonObject.put("personArray", jPersonsArray);
		jsonObject.put("placeArray", jPlacesArray);
		return jsonObject;

	}

	/**
	 * Builds the detail view of one firm person: the person object under objPerson, their
	 * addresses under addressArray and their cases under casesArray.
	 */
	public JSONObject getFirmContactsDetailsJSONForPerson(long personSLNO)
			throws JSONException {
		clsCasePerson objPerson=null;
		List<PLclsCaseForTable> caseDataList =null;
		List<clsPersonAddress> personAddressList =null;
		
		// The lookup result gates the rest: addresses and cases are fetched only when the person
		// exists.
		objPerson=new BLFirmPersonOperations().getPersonByPersonSLNO(personSLNO);
		if(objPerson!=null)
		{
			personAddressList=objBLParentToChildCommonOperations.getPersonAddress(objPerson);
			caseDataList = objBLHomeScreenOperations.getCasesbyFirmPersonSlno(personSLNO);
		}
	
		JSONArray jAddressListArray = new JSONArray();
		JSONArray jCasesListArray = new JSONArray();
		JSONObject jsonObjectFinal = new JSONObject();
		String personDOB = "";
		// When no person matches, objPerson is absent from the result and both arrays below stay
		// empty.
		if (objPerson != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				// DOB is the only date converted here; the two timestamps below are stored as the
				// getters return them, unlike the formatted ones in getFirmContactsJSON.
				personDOB = new BLCommonOperations().convertDateToString(objPerson
						.getPersonDOB());
				jsonObject.put("personSlno", objPerson.getId());
				jsonObject.put("personID", objPerson.getPersonID());
				jsonObject.put("personFirstName", objPerson.getPersonFirstName());
				jsonObject.put("personMiddleName", objPerson.getPersonMiddleName());
				jsonObject.put("personLastName", objPerson.getPersonLastName());
				jsonObject.put("personGender", objPerson.getPersonGender());
				jsonObject.put("personAddedTimestamp",
						objPerson.getPersonAddedTimestamp());
				jsonObject.put("personUpdatedTimestamp",
						objPerson.getPersonUpdatedTimestamp());
				jsonObject.put("personWorkPhone1", objPerson.getPersonWorkPhone1());
				jsonObject.put("personWorkPhone2", objPerson.getPersonWorkPhone2());
				jsonObject.put("personMobilePhone", objPerson.getPersonMobilePhone());
				jsonObject.put("personHomePhone", objPerson.getPersonHomePhone());
				jsonObject.put("personFaxPhone", objPerson.getPersonFaxPhone());
				jsonObject.put("personDOB", personDOB);
				jsonObject.put("personLicenseNumber",
						objPerson.getPersonLicenseNumber());
				jsonObject.put("personLicenseState",
						objPerson.getPersonLicenseState());
				jsonObject.put("personEmailAddress",
						objPerson.getPersonEmailAddress());
				jsonObjectFinal.put("objPerson", jsonObject);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Addresses are taken only from a non-null, non-empty list; otherwise addressArray stays
		// an empty array.
		if (personAddressList != null && personAddressList.size() > 0) {

			for (clsPersonAddress item : personAddressList) {
				JSONObject jsonObject = new JSONObject();
				try {
					// Address rows point back to their person by both the person slno and the
					// person ID, so a reader can match on either.
					jsonObject.put("personAddressSlno", item.getId());
					jsonObject.put("personAddressId", item.getAddressID());
					jsonObject.put("personAddressPersonSlno",
							item.getAddressPersonCasePersonSLNO());
					jsonObject.put("personAddressPersonId",
							item.getAddressPersonID());
					jsonObject.put("personAddressTitle", item.getAddressTitle());
					jsonObject.put("personAddressName", item.getAddressName());
					jsonObject.put("personAddressMemo", item.getAddressMemo());
					jsonObject.put("personAddressLine1", item.getAddressLine1());
					jsonObject.put("personAddressLine2", item.getAddressLine2());
					jsonObject.put("personAddressCity", item.getAddressCity());
					jsonObject.put("personAddressState", item.getAddressState());
					jsonObject
							.put("personAddressCountry", item.getAddressCountry());
					jsonObject.put("personAddressZip", item.getAddressZip());
					jsonObject.put("personAddressHomePhone",
							item.getAddressHomePhone());
					jsonObject.put("personAddressMobilePhone",
							item.getAddressMobilePhone());
					jsonObject.put("personAddressWork_Phone",
							item.getAddressWorkPhone());
					jAddressListArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Each case is a PLclsCaseForTable row whose display fields are strings, so status and
		// category must be parsed back to integers before lookup.
		if (caseDataList != null) {

			for (PLclsCaseForTable item : caseDataList) {
				JSONObject jsonObject = new JSONObject();

				String caseStatusDisplayText = "";
				try {

					// Fresh helpers are created for every case row on each pass of the loop.
					DLCaseStatusDBOperations objDLCaseStatusDBOperations = new DLCaseStatusDBOperations();
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();
					String caseTagsAndTitle = null;

					Log.e("DatabaseToJSON", "case tag display text before:"
							+ caseTagsAndTitle);
					// recordDisplaySubTitle holds the status ID as text; Integer.parseInt throws
					// NumberFormatException on a non-numeric value, which the catch below turns
					// into a skipped row.
					caseStatusDisplayText = objDLCaseStatusDBOperations
							.DLgetCaseStatusText(Integer.parseInt(item.recordDisplaySubTitle));
					Log.e("DatabaseToJSON", "case tag display text after:"
							+ caseStatusDisplayText);

					// recordDisplayBadge holds the category ID as text; it is stored raw as
					// caseCategoryID and also resolved to its display text here.
					String categoryDisplayText = objBLCommonOperations
							.BLgetCategoriesText(Integer
									.parseInt(item.recordDisplayBadge));
					
					// recordDisplayDate is a string, so it is parsed to a date first and then run
					// through the string, time zone and display chain used elsewhere.
					String caseUpdatedTimeStamp = objBLCommonOperations
							.DateForDisplayInUIWithProperFormat(objBLCommonOperations
									.convertTimeToLocalTimeZone(objBLCommonOperations
											.convertDateToString(objBLCommonOperations
													.convertStringToDate(item.recordDisplayDate))),false,true,false);

					String caseAddedTimeStamp = objBLCommonOperations
							.DateForDisplayInUIWithProperFormat(objBLCommonOperations
									.convertTimeToLocalTimeZone(objBLCommonOperations
											.convertDateToString(objBLCommonOperations
													.convertStringToDate(item.recordDisplayDate))),false,true,false);

					// Same case keys as getCasesJSON, so one parser can read both lists.
					jsonObject.put("caseSlno", item.caseSLNO);
					jsonObject.put("caseID", item.recordCaseID);
					jsonObject.put("caseCategoryID", item.recordDisplayBadge);
					jsonObject.put("caseCategoryDisplayText",
							categoryDisplayText);
					jsonObject.put("caseTitle", item.recordDisplayTitle);
					jsonObject.put("caseStatusDisplayText",
							caseStatusDisplayText);
					jsonObject.put("caseUpdatedTimeStamp",
							caseUpdatedTimeStamp);
					jsonObject.put("caseAddedTimeStamp", caseAddedTimeStamp);

					jCasesListArray.put(jsonObject);

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// Both arrays are always present in the result, even when empty.
		jsonObjectFinal.put("addressArray", jAddressListArray);
		jsonObjectFinal.put("casesArray", jCasesListArray);

		return jsonObjectFinal;

	}

	/**
	 * Place counterpart of the person detail method: objPlace, addressArray from business
	 * addresses and casesArray from cases linked to the place.
	 */
	public JSONObject getFirmContactsDetailsJSONForPlace(long placeSLNO)
			throws JSONException {
		
		clsPlace objPlace=null;
		List<clsBusinessAddresses> businessAddressList =null;
		List<PLclsCaseForTable> caseDataList =null;
		
		// As with persons, addresses and cases are fetched only when the place lookup finds a row.
		objPlace=new BLFirmPlacesOperations().getPlaceByPlaceSLNO(placeSLNO);
		if(objPlace!=null)
		{
			businessAddressList=objBLParentToChildCommonOperations.getBussinessAddress(objPlace);
			caseDataList = objBLHomeScreenOperations.getCasesByPlaceSlno(placeSLNO);
		}
		JSONArray jAddressListArray = new JSONArray();
		JSONArray jCasesListArray = new JSONArray();
		JSONObject jsonObjectFinal = new JSONObject();

		if (objPlace != null) {
			JSONObject jsonObject = new JSONObject();
			try {

				// Place timestamps are stored as returned by the getters, without display
				// formatting.
				jsonObject.put("placeSlno", objPlace.getId());
				jsonObject.put("placeID", objPlace.getPlaceID());
				jsonObject.put("placeName", objPlace.getPlaceName());
				jsonObject.put("placeAddedTimestamp",
						objPlace.getPlaceAddedTimestamp());
				jsonObject.put("placeUpdatedTimestamp",
						objPlace.getPlaceUpdatedTimestamp());
				jsonObject.put("placeWorkPhone", objPlace.getPlaceWorkPhone());
				jsonObject.put("placeMobilePhone",
						objPlace.getPlaceMobilePhone());
				jsonObject.put("placeHomePhone", objPlace.getPlaceHomePhone());
				jsonObject.put("placeAddressLine1",
						objPlace.getPlaceAddressLine1());
				jsonObject.put("placeAddressLine2",
						objPlace.getPlaceAddressLine2());
				jsonObject.put("placeCity", objPlace.getPlaceCity());
				jsonObject.put("placeState", objPlace.getPlaceState());
				jsonObject.put("placeZip", objPlace.getPlaceZip());
				jsonObject.put("placeCountry", objPlace.getPlaceCountry());
				jsonObject.put("placeMemo", objPlace.getPlaceMemo());

				jsonObjectFinal.put("objPlace", jsonObject);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Business addresses are encoded under placeAddress keys, mirroring the person address
		// layout.
		if (businessAddressList != null && businessAddressList.size() > 0) {

			for (clsBusinessAddresses item : businessAddressList) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("placeAddressSlno", item.getId());
					jsonObject.put("placeAddressId",
							item.getBusinessAddressID());
					// These two keys carry the owning place's slno and ID back-references.
					jsonObject.put("placeAddressPersonSlno",
							item.getBusinessAddressPlaceIDSLNO());
					jsonObject.put("placeAddressPersonId",
							item.getBusinessAddressPlaceID());
					jsonObject.put("placeAddressName",
							item.getBusinessAddressName());
					jsonObject.put("placeAddressMemo",
							item.getBusinessAddressMemo());
					jsonObject.put("placeAddressLine1",
							item.getBusinessAddressLine1());
					jsonObject.put("placeAddressLine2",
							item.getBusinessAddressLine2());
					jsonObject.put("placeAddressCity",
							item.getBusinessAddressCity());
					jsonObject.put("placeAddressState",
							item.getBusinessAddressState());
					jsonObject.put("placeAddressCountry",
							item.getBusinessAddressCountry());
					jsonObject.put("placeAddressZip",
							item.getBusinessAddressZip());
					jsonObject.put("placeAddressHomePhone",
							item.getBusinessAddressHomePhone());
					jsonObject.put("placeAddressMobilePhone",
							item.getBusinessAddressMobilePhone());
					jsonObject.put("placeAddressWorkPhone",
							item.getBusinessAddressWorkPhone());
					jAddressListArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Case rows follow exactly the same parsing and encoding as in the person detail method.
		if (caseDataList != null) {

			for (PLclsCaseForTable item : caseDataList) {
				JSONObject jsonObject = new JSONObject();

				String caseStatusDisplayText = "";
				try {

					DLCaseStatusDBOperations objDLCaseStatusDBOperations = new DLCaseStatusDBOperations();
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();
					String caseTagsAndTitle = null;

					Log.e("DatabaseToJSON", "case tag display text before:"
							+ caseTagsAndTitle);
					// A non-numeric status ID throws here and the row is skipped by the catch
					// below.
					caseStatusDisplayText = objDLCaseStatusDBOperations
							.DLgetCaseStatusText(Integer.parseInt(item.recordDisplaySubTitle));
					Log.e("DatabaseToJSON", "case tag display text after:"
							+ caseStatusDisplayText);

					String categoryDisplayText = objBLCommonOperations
							.BLgetCategoriesText(Integer
									.parseInt(item.recordDisplayBadge));
					
					// The date string is parsed, converted back, shifted to local time and
					// formatted for display.
					String caseUpdatedTimeStamp = objBLCommonOperations
							.DateForDisplayInUIWithProperFormat(objBLCommonOperations
									.convertTimeToLocalTimeZone(objBLCommonOperations
											.convertDateToString(objBLCommonOperations
													.convertStringToDate(item.recordDisplayDate))),false,true,false);

					String caseAddedTimeStamp = objBLCommonOperations
							.DateForDisplayInUIWithProperFormat(objBLCommonOperations
									.convertTimeToLocalTimeZone(objBLCommonOperations
											.convertDateToString(objBLCommonOperations
													.convertStringToDate(item.recordDisplayDate))),false,true,false);


					jsonObject.put("caseSlno", item.caseSLNO);
					jsonObject.put("caseID", item.recordCaseID);
					jsonObject.put("caseCategoryID", item.recordDisplayBadge);
					jsonObject.put("caseCategoryDisplayText",
							categoryDisplayText);
					jsonObject.put("caseTitle", item.recordDisplayTitle);
					jsonObject.put("caseStatusDisplayText",
							caseStatusDisplayText);
					jsonObject.put("caseUpdatedTimeStamp",
							caseUpdatedTimeStamp);
					jsonObject.put("caseAddedTimeStamp", caseAddedTimeStamp);

					jCasesListArray.put(jsonObject);

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// Both arrays are attached whether or not a place was found.
		jsonObjectFinal.put("addressArray", jAddressListArray);
		jsonObjectFinal.put("casesArray", jCasesListArray);

		return jsonObjectFinal;

	}

	/**
	 * Returns one batch of cases for a category and search text under data, plus the total
	 * matching count under totalCases for paging. The page argument is passed on in one of two
	 * ways, chosen by getTotalCases.
	 */
	public JSONObject getCasesJSON(int categoryID, String searchString,int page,boolean getTotalCases)
			throws JSONException {

		DLCaseDBOperations objCaseDBOperations = new DLCaseDBOperations();
		DLCategoriesDBOperations objDataBase = new DLCategoriesDBOperations();

		// Fixed batch size passed to the case query in both branches.
		final int doublePageSize = 25;
		
		int casesCount;
		List<clsCase> caseList=null;

		// Here page is passed as a count with 0 as the third argument, and small values are raised
		// to the batch size: page 10 passes 25, page 60 passes 60.
		if(getTotalCases)
		{
			// load everything up to the requested count, at least one page
			caseList= objCaseDBOperations.GetCasesToDisplayForCaseCategory(categoryID, page <= doublePageSize ? doublePageSize : page,0,searchString);
		}
		else
		{
			// Here the batch size is always 25 and page is passed as the third argument.
			caseList = objCaseDBOperations.GetCasesToDisplayForCaseCategory(categoryID,doublePageSize, page,searchString);
		}
		
		// The count is queried separately from the list, with the same category and search text,
		// so it reflects all matches rather than the rows returned.
		casesCount = objCaseDBOperations.getCasesCountForCategoryID(categoryID, searchString);

		Log.e("DatabaseToJSON", "total cases"+casesCount);

		String categoryDisplayText = "";
		String caseStatusDisplayText = "";
		String caseTagsAndTitle = null;
		JSONArray jArray = new JSONArray();

		// A null list still yields an empty data array alongside the count.
		if (caseList != null) {

			for (clsCase item : caseList) {
				JSONObject jsonObject = new JSONObject();
				try {

					DLCaseStatusDBOperations objDLCaseStatusDBOperations = new DLCaseStatusDBOperations();
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();

					Log.e("DatabaseToJSON", "case tag display text before:"
							+ caseTagsAndTitle);
					// clsCase already carries numeric status and category IDs, so no string
					// parsing is needed, unlike the detail methods.
					caseStatusDisplayText = objDLCaseStatusDBOperations
							.DLgetCaseStatusText(item.getCaseStatusID());
					Log.e("DatabaseToJSON", "case tag display text after:"
							+ caseStatusDisplayText);

					categoryDisplayText = objBLCommonOperations
							.BLgetCategoriesText(item.getCaseCategoryID());

					// Updated and added timestamps each go through the date-to-string, local time
					// zone and display chain with flags false, true, false.
					String caseUpdatedTimeStamp = objBLCommonOperations
							.DateForDisplayInUIWithProperFormat(objBLCommonOperations
									.convertTimeToLocalTimeZone(objBLCommonOperations
									.convertDateToString(item.getCaseUpdatedTimestamp())), false, true, false);

					String caseAddedTimeStamp = objBLCommonOperations
							.DateForDisplayInUIWithProperFormat(objBLCommonOperations
									.convertTimeToLocalTimeZone(objBLCommonOperations
									.convertDateToString(item.getCaseAddedTimestamp())), false, true, false);

					// caseSlno is the row id and caseID the case's own identifier; both are sent
					// so the reader can use either.
					jsonObject.put("caseSlno", item.getId());
					jsonObject.put("caseID", item.getCaseID());
					jsonObject.put("caseCategoryID", item.getCaseCategoryID());
					jsonObject.put("caseCategoryDisplayText",
							categoryDisplayText);
					jsonObject.put("caseTitle", item.getCaseTitle());
					jsonObject.put("caseStatusDisplayText",
							caseStatusDisplayText);
					jsonObject.put("caseUpdatedTimeStamp", caseUpdatedTimeStamp);
					jsonObject.put("caseAddedTimeStamp", caseAddedTimeStamp);

					jArray.put(jsonObject);

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		// totalCases is set even when the list is empty, so a reader always finds the key.
		JSONObject finalJsonObject = new JSONObject();
		finalJsonObject.put("data", jArray);
		finalJsonObject.put("totalCases",casesCount);
		return finalJsonObject;

	}

	/**
	 * Wraps all tags as tagSlno, tagID and tagDescription inside an array under the key data.
	 */
	public JSONObject getTagsJSON() throws JSONException {

		BLTagOperations objBLTagOperations = new BLTagOperations();
		List<clsTags> tagList = objBLTagOperations.getAllTags();

		JSONArray jArray = new JSONArray();
		// Each tag is appended only after its three fields are set; a JSONException skips that tag
		// alone.
		for (int i = 0; i < tagList.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("tagSlno", tagList.get(i).getId());
				jsonObject.put("tagID", tagList.get(i).getTagID());
				jsonObject.put("tagDescription", tagList.get(i)
						.getTagDescription());
				jArray.put(jsonObject);// add json to array
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Same data wrapper shape as getCategoryJSON.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("data", jArray);
		return jsonObject;

	}

	/**
	 * Reports login state: user name, first and last name of the logged-in employee, first-sync
	 * status, the login flag and the employee ID.
	 */
	public JSONObject getUserLoginStatusJSON() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		try {
			// Both log lines call getLoginUserName and isAppLogin whether or not the user is
			// logged in.
			Log.e("DatabaseToJSON",
					"objBlPreferencesOperations.getLoginUserName():"
							+ objBlPreferencesOperations.getLoginUserName());
			Log.e("DatabaseToJSON", "objBlPreferencesOperations.isAppLogin():"
					+ SharedVariables.isAppLogin());

			String loginUserFirstName = "";
			String loginUserLastName = "";
			// Defaults to 0 when empID has never been stored.
			int loginUserEmployeeID = objSharedPref.getInt("empID", 0);
			// Only positive IDs are looked up; 0 or a negative value leaves both name fields as
			// empty strings.
			if (loginUserEmployeeID > 0) {
				// A null result (no matching employee from this lookup) also leaves the names
				// empty.
				clsEmployee objEmployee = new DLEmployeeDBOperations()
						.DLIsEmployeeAttorney(loginUserEmployeeID);
				if (objEmployee != null) {
					// Null names become empty strings and others are trimmed, so the JSON never
					// carries null for these fields.
					loginUserFirstName = objEmployee.getEmployeeFirstName() != null ? objEmployee
							.getEmployeeFirstName().trim() : "";
					loginUserLastName = objEmployee.getEmployeeLastName() != null ? objEmployee
							.getEmployeeLastName().trim() : "";
				}
			}

			// The user name is sent only while the app is logged in; otherwise an empty string,
			// though the employee ID below is still sent.
			jsonObject.put("userName",
					(SharedVariables.isAppLogin() ? objBlPreferencesOperations
							.getLoginUserName() : ""));
			jsonObject.put("loginUserFirstName", loginUserFirstName);
			jsonObject.put("loginUserLastName", loginUserLastName);
			// Taken straight from the preferences helper, whatever type it returns.
			jsonObject.put("isFirstSyncSuccess",
					objBlPreferencesOperations.getFirstTimeSyncStatus());
			jsonObject.put("isUserLogin", SharedVariables.isAppLogin());
			// The raw stored ID, including the 0 default, so a reader can tell no saved employee
			// from a saved one.
			jsonObject.put("loginUserEmployeeID", loginUserEmployeeID);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

}
