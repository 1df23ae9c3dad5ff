package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.clsCaseDao;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Each method opens a new DaoSession on the shared database and clears it before returning, so
 * entities handed back are not kept in that session's cache.
 */
public class DLEventDBOperations {

	// Object List Initiation
	ArrayList<clsEvent> eventObjArrayList = null;
	List<clsEvent> pendingEventArrayList = null;

	public DLEventDBOperations() {
	}

	/**
	 * Function to Retrieve the max server time from the clsEvent DB
	 */
	public String GetMaxServerTimeFromEventDB() {

		// Creates the database lazily if it is not open yet; a failure is only printed, and the
		// DaoMaster below then gets a null database.
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		String maxFromDate = "";

		// Bind the Event Data Access Object with Session
		clsEventDao objClsEventDao = daoSession.getClsEventDao();

		// For getting the Max Updated ServerTime ,Sort based on the
		// EventUpdatedTimestamp
		QueryBuilder<clsEvent> clsEventQueryBuilder = objClsEventDao.queryBuilder()
				.orderDesc(clsEventDao.Properties.EventUpdatedTimestamp)
				.limit(1);
		// Execution of the Query
		clsEvent objSigleClsEvent = clsEventQueryBuilder.unique();

		// An empty table gives an empty string, and so does a null from the date conversion.
		if (objSigleClsEvent != null) {
			maxFromDate = new BLCommonOperations()
					.convertDateToString(objSigleClsEvent
							.getEventUpdatedTimestamp());
		}
		daoSession.clear();
		return maxFromDate == null ? "" : maxFromDate;
	}

	/**
	 * Function to Insert an Event in the Database
	 */
	public void InsertEventToDB(clsEvent ObjClsEvent) {
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsEventDao clsEventDao = daoSession.getClsEventDao();

		// Single insert without an explicit transaction, unlike the bulk methods.
		clsEventDao.insert(ObjClsEvent);
		daoSession.clear();
	}

	/**
	 * Function to Insert Events in the Database
	 */
	public void InsertEventsToDB(List<clsEvent> objClsEventsArray) {

		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsEventDao clsEventDao = daoSession.getClsEventDao();
		// Bulk Insert of Objects into the DAO
		clsEventDao.insertInTx(objClsEventsArray);
		daoSession.clear();
		// The caller's list is emptied after the insert, so it cannot be reused for the saved
		// objects.
		objClsEventsArray.clear();
	}

	/**
	 * Function to Update an Event in the Database
	 */
	public void UpdateEventInDB(clsEvent ObjClsEvent) {

		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsEventDao clsEventDao = daoSession.getClsEventDao();

		clsEventDao.update(ObjClsEvent);

		daoSession.clear();
	}

	/**
	 * Function to Update Events in the Database
	 */
	public void UpdateEventsInDB(List<clsEvent> objClsEventsArray) {

		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsEventDao clsEventDao = daoSession.getClsEventDao();
		// Bulk Update of Objects into the DAO
		clsEventDao.updateInTx(objClsEventsArray);

		daoSession.clear();
		// The passed list is cleared here too; callers must not read it after this call.
		objClsEventsArray.clear();

	}

	// Check wether an event with the given ID is already available in the DB.
	// If available and there is are updates to be synced from server then
	// return the corresponding event to allow the update.
	public long[] checkEventInDB(long pEventID, long pCaseID,
			Date pEventTimeStamp, DaoSession pDaoSession) {
		clsEventDao objClsEventDao = pDaoSession.getClsEventDao();
		long[] resultArray = new long[2];
		clsEvent objClsEvent;

		// Check if the item is already there in the DB.Check based on the
		// EventID
		objClsEvent = objClsEventDao.queryBuilder()
				.where(clsEventDao.Properties.EventID.in(pEventID)).unique();
		if (objClsEvent != null) {// Item found on local db
			// check wether there is sync needed for the item and it needs
			// update.This can be known by the UpdatedTimeStamp being different
			// from the local one
			// Check if the Local uptated timestamp and the server updated
			// timestamp are the same.If same then there is no update needed.
			boolean IsTimeStampSame = new BLCommonOperations().compareDates(
					pEventTimeStamp, objClsEvent.getEventUpdatedTimestamp());
			if (IsTimeStampSame == true) { // If Same timestamp then there is no
											// need for sync.Dont add
				resultArray[0] = objClsEvent.getId();
				resultArray[1] = objClsEvent.getEventCaseSLNO();
			} else {
				// The server has a new timestamp for the record.Update is req
				resultArray[0] = -2;
				resultArray[1] = -2;
			}
		} else {// Item not found in the local DB.Insert the the response
				// objects directly

			// Check if the Case ID of the new clsEvent is already there in the
			// Local DB(OF)
			resultArray[0] = -1;
			clsCase objCase;
			objCase = pDaoSession.getClsCaseDao().queryBuilder()
					.where(clsCaseDao.Properties.CaseID.in(pCaseID)).unique();

			if (objCase != null) {
				resultArray[1] = objCase.getId();
			} else {
				// unable to find the case to whom the event belongs.
				resultArray[1] = -1;
			}
		}

		return resultArray;
	}

	/**
	 * Unlike most methods here, this does not create the database if it is missing.
	 */
	public void deleteAllRecords() {

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		// Bind the Database Object (clsEventDao Class) to the DAO session
		clsEventDao clsEventDao = daoSession.getClsEventDao();
		// DB Function to Delete All the Records in the Table associated
		clsEventDao.deleteAll();
		daoSession.clear();
	}

	/**
	 * Function to get a clsEvent based on the EventSLNO
	 * 
	 * @param eventSLNO
	 */
	public clsEvent getEventForEventSLNO(long eventSLNO) {

		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsEventDao objClsEventDao = daoSession.getClsEventDao();

		// Build the Query
		QueryBuilder<clsEvent> clsEventQueryBuilder = objClsEventDao
				.queryBuilder().where(clsEventDao.Properties.Id.in(eventSLNO));

		// For Executing the Query
		clsEvent objClsEvent = clsEventQueryBuilder.unique();
		daoSession.clear();
		return objClsEvent;
	}

	/**
	 * Function to get the event ID of the clsEvent with the given EventSLNO,
	 * or 0 if there is none
	 * 
	 * @param eventSLNO
	 */
	public int getIDForEventSLNO(long eventSLNO) {

		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsEventDao objClsEventDao = daoSession.getClsEventDao();

		// Build the Query
		QueryBuilder<clsEvent> clsEventQueryBuilder = objClsEventDao
				.queryBuilder().where(clsEventDao.Properties.Id.in(eventSLNO));

		// For Executing the Query
		clsEvent objClsEvent = clsEventQueryBuilder.unique();
		// Returns 0 when no row matches; the server EventID is narrowed to int, so values beyond
		// int range wrap.
		int eventID = 0;
		if (objClsEvent != null) {
			eventID = objClsEvent.getEventID().intValue();
		}

		daoSession.clear();
		return eventID;
	}
	
	/**
	 * Function to get the max event id from the local DB
	 */
	public int getMaxEventId() {

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsEventDao objClsEventDao = daoSession.getClsEventDao();

		// Build the Query
		QueryBuilder<clsEvent> objClsEventQueryBuilder = objClsEventDao.queryBuilder()
				.orderDesc(clsEventDao.Properties.EventID).limit(1);

		// For Executing the Query
		clsEvent objClsEvent = objClsEventQueryBuilder.unique();

		// For Returning the Result
		int maxEventID = 0;
		if(objClsEvent != null)
		{
			maxEventID = objClsEvent.getEventID().intValue();
		}
		daoSession.clear();
		return maxEventID;
	}
	
	
	/**
	 * Function to Retrieve the pending Events
	 */
	public List<clsEvent> getPendingEventsFromDB() {

		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsEventDao objClsEventDao = daoSession.getClsEventDao();

		// For getting the Upload Pedning Events if any

		pendingEventArrayList = objClsEventDao
				.queryBuilder()
				.where(clsEventDao.Properties.IsEventUploadPending.eq(true),
						clsEventDao.Properties.EventCaseID.notEq(0)).list();

		daoSession.clear();

		return pendingEventArrayList;
	}

	/**
	 * Function to Retrieve today's Events
	 */
	public List<clsEvent> getTodayEventdFromDB(Date todayStartDate, Date todayEndDate) {

		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception objException) {
				objException.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsEventDao objClsEventDao = daoSession.getClsEventDao();

		// For getting the non-deleted Events of today: they start before tomorrow begins and end at or after today begins

		pendingEventArrayList = objClsEventDao
				.queryBuilder()
				.where(clsEventDao.Properties.EventDate.lt(todayEndDate),
						clsEventDao.Properties.EventEndDate.ge(todayStartDate),
						clsEventDao.Properties.IsEventDeleted.eq(false))
						.orderDesc(clsEventDao.Properties.EventUpdatedTimestamp)
				.list();

		daoSession.clear();

		return pendingEventArrayList;
	}
}
