package com.gallerex.dharani.android.datalayer.firmplaces;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.Place.clsPlaceDao;

import java.util.List;

/**
 * This file contains database operations related to places.
 * 
 */
public class DLFirmPlacesOperations {
	DaoMaster daoMaster;

	/**
	 * Initializes the daoMaster, creating the database first if it is not already initialized
	 */
	public DLFirmPlacesOperations() {
		// If db is null reinitialize db
		if (SharedVariables.legal_plex_db == null) {
			// A failure creating the database is only printed, so construction never throws for
			// it.
			try {
				DLLoginScreenOperations objLoginOprtions = new DLLoginScreenOperations();
				objLoginOprtions.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even if createDatabase failed, so the DaoMaster may wrap a null database and fail
		// at the first query instead of here.
		daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
	}

	/**
	 * Returns the places max updated timestamp.
	 * 
	 * @return places max updated timestamp string
	 */

	public String GetMaxServerTimeFromFirmPlaceDB() {

		String maxUpdatedTimeStamp = null;

		DaoSession daoSession = daoMaster.newSession();
		clsPlaceDao placeDao = daoSession.getClsPlaceDao();

		// Sorting descending with limit 1 picks the newest place; unique() then returns it, or
		// null when the table is empty.
		clsPlace place = placeDao.queryBuilder().orderDesc(clsPlaceDao.Properties.PlaceUpdatedTimestamp).limit(1).unique();

		if (place != null) {
			maxUpdatedTimeStamp = new BLCommonOperations().convertDateToString(place.getPlaceUpdatedTimestamp());
		}

		// Clearing the session's identity scope stops it from holding cached entities after this
		// read.
		daoSession.clear();
		// An empty table gives an empty string rather than null, so callers can put the value
		// straight into a request.
		return maxUpdatedTimeStamp == null ? "" : maxUpdatedTimeStamp;
	}

	/**
	 * Returns the list of non-deleted (isPlaceDeleted = false) places.
     *
	 * @return list of places
	 */
	public List<clsPlace> getFirmPlace() {
		// Deleted places are filtered out and the rest come back newest first; the session is not
		// cleared here.
		DaoSession daoSession = daoMaster.newSession();
		List<clsPlace> placesArray = daoSession.getClsPlaceDao().queryBuilder()
				.where(clsPlaceDao.Properties.IsPlaceDeleted.eq(false))
				.orderDesc(clsPlaceDao.Properties.PlaceUpdatedTimestamp).list();
		return placesArray;
	}

	/**
	 * Returns the server place ID from local places table based on id.
	 * 
	 * @param placeID
	 * @return placeID
	 */
	public Integer getFirmPlaceIDByPlaceSlno(long placeID) {
		DaoSession daoSession = daoMaster.newSession();
		// Looks up by the local row id and returns the server PlaceID; 0 means no local row has
		// that id.
		clsPlace place = (clsPlace) daoSession.getClsPlaceDao().queryBuilder().where(clsPlaceDao.Properties.Id.eq(placeID))
				.unique();

		int serverPlaceId = 0;
		if (place != null) {
			// Unboxing throws if the row exists but its server PlaceID is still null.
			serverPlaceId = place.getPlaceID().intValue();
		}

		return serverPlaceId;
	}

	/**
	 * Returns the places from local places table on the basis of server places
	 * ID.
	 * 
	 * @param placeID
	 * @return placeObject
	 */
	public clsPlace getFirmPlacesByPlaceID(long placeID) {
		DaoSession daoSession = daoMaster.newSession();
		// Looks up by server PlaceID, not local id; unique() throws if more than one local row
		// shares that PlaceID.
		clsPlace place = (clsPlace) daoSession.getClsPlaceDao().queryBuilder().where(clsPlaceDao.Properties.PlaceID.eq(placeID))
				.unique();
		return place;
	}

	/**
	 * Returns the place object for the passed place Id.
	 * 
	 * @param placeSlNo
	 * @return placeObject
	 */
	public clsPlace getFirmplaceForPlaceSlno(long placeSlNo) {
		DaoSession daoSession = daoMaster.newSession();
		// An in-clause with a single value matches the same row as eq on the local id.
		clsPlace place = (clsPlace) daoSession.getClsPlaceDao().queryBuilder().where(clsPlaceDao.Properties.Id.in(placeSlNo)).unique();
		daoSession.clear();
		return place;
	}

	/**
	 * Returns the list of places which have upload pending status.
	 * 
	 * @return list of places
	 */
	public List<clsPlace> getUploadPendingPlacesList() {
		DaoSession daoSession = daoMaster.newSession();
		// Places not yet sent to the server, in no set order.
		List<clsPlace> placesArray = daoSession.getClsPlaceDao().queryBuilder().where(clsPlaceDao.Properties.IsPlaceUploadPending.eq(true))
				.list();
		daoSession.clear();
		return placesArray;
	}

	/**
	 * Inserts the places into local places table.
	 * 
	 * @param place
	 */
	public void insertFirmPlaceToDB(clsPlace place) {
		DaoSession daoSession = daoMaster.newSession();

		daoSession.getClsPlaceDao().insert(place);
		daoSession.clear();
	}

	/**
	 * Inserts the list of places to local places table.
	 * 
	 * @param placeArray
	 */
	public void insertFirmPlacesListToDB(List<clsPlace> placeArray) {
		DaoSession daoSession = daoMaster.newSession();
		// Inserts the whole list in one transaction, so either all rows are written or none.
		daoSession.getClsPlaceDao().insertInTx(placeArray);
		daoSession.clear();
		// Empties the caller's list afterwards, so callers must not reuse it expecting its
		// contents.
		placeArray.clear();
	}

	/**
	 * Updates the places to local places table.
	 * 
	 * @param place
	 */
	public void updateFirmPlaceInDB(clsPlace place) {
		DaoSession daoSession = daoMaster.newSession();
		daoSession.getClsPlaceDao().update(place);
		daoSession.clear();
	}

	/**
	 * Updates the list of places to local places table.
	 * 
	 * @param placeArray
	 */
	public void updateFirmPlacesListInDB(List<clsPlace> placeArray) {
		DaoSession daoSession = daoMaster.newSession();
		daoSession.getClsPlaceDao().updateInTx(placeArray);
		daoSession.clear();
		// Like the insert, this clears the list the caller passed in.
		placeArray.clear();
	}
}
