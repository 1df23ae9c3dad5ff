/*
 * Reads and writes the local place table held by the shared handle SharedVariables.legal_plex_db.
 * Most methods first create the database through DLLoginScreenOperations when that handle is null.
 * Each call then opens a fresh DaoSession from a new DaoMaster for that call only. Sessions are
 * cleared after writes and most reads, so cached entities are not carried between calls. Inserts
 * and updates each run as one transaction and afterwards empty the caller's list.
 */
package com.gallerex.dharani.android.datalayer.Place;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DLPlaceDBOperations {

	/**
	 * Holds the result of the last getPendingPlacesFromDB call; the same list object is also
	 * returned to the caller.
	 */
	List<clsPlace> pendingPlaceArrayList = null;
	ArrayList<clsPlace> placesObjArrayList = null;
	public void InsertPlacesToDB(List<clsPlace> objPlacesList) {

		// If createDatabase throws, the error is only printed, and the code below proceeds with
		// whatever the shared handle holds.
		if(SharedVariables.legal_plex_db == null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession =objDaoMaster.newSession();
		objDaoSession.getClsPlaceDao().insertInTx(objPlacesList);
		objDaoSession.clear();
		// The caller's list is emptied after insertion, so it no longer holds the inserted places
		// when this returns.
		objPlacesList.clear();
	}

	public void UpdatePlacesInDB(List<clsPlace> objPlacesList) {
		
		if(SharedVariables.legal_plex_db == null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		objDaoSession.getClsPlaceDao().updateInTx(objPlacesList);
		objDaoSession.clear();
		// As with inserts, the passed list is emptied once the transactional update finishes.
		objPlacesList.clear();
	}
	
	public ArrayList<Integer> getAllPlaceIds() {
		ArrayList<Integer> placeIDsList = new ArrayList<Integer>();
		if(SharedVariables.legal_plex_db == null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<clsPlace> objList = null;
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		// Loads every place row and copies only its PlaceID; an empty table gives an empty list,
		// not null.
		objList = objDaoSession.getClsPlaceDao().queryBuilder()
				.list();
		if (objList != null) {
			for (int i = 0; i < objList.size(); i++) {
				placeIDsList.add(objList.get(i).getPlaceID());
			}
		}

		return placeIDsList;
	}
	
	/**
	 * Removes every row from the place table using the current shared handle, without the
	 * create-if-null step the other methods perform.
	 */
	public void deleteAllRecords(){
		
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		objDaoSession.getClsPlaceDao().deleteAll();
		objDaoSession.clear();
	}

	public List<clsPlace> getPendingPlacesFromDB() {

		if(SharedVariables.legal_plex_db == null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		// A row qualifies only when IsPlaceUploadPending is true and PlaceCaseID is not 0. A
		// flagged row with PlaceCaseID 0 is left out.
		pendingPlaceArrayList = objDaoSession.getClsPlaceDao().queryBuilder()
				.where(clsPlaceDao.Properties.IsPlaceUploadPending.eq(true),clsPlaceDao.Properties.PlaceCaseID.notEq(0)).list();
		objDaoSession.clear();
		return pendingPlaceArrayList;
	}
	
	public clsPlace getPlaceByPlaceId(int placeID){
		if (SharedVariables.legal_plex_db == null) {
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		// unique() yields null when no row has this PlaceID.
		clsPlace places = objDaoSession
				.getClsPlaceDao().queryBuilder()
				.where(clsPlaceDao.Properties.PlaceID.eq(placeID))
				.unique();
		objDaoSession.clear();
		return places;
	}
	
	public clsPlace getPlaceforPlaceslno(long placeslno){
		if (SharedVariables.legal_plex_db == null) {
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		// Matches on the Id column rather than PlaceID; in() with one value behaves as an equality
		// test.
		clsPlace place = objDaoSession
				.getClsPlaceDao().queryBuilder()
				.where(clsPlaceDao.Properties.Id.in(placeslno))
				.unique();
		objDaoSession.clear();
	return place;
	}
	public int getPlaceidforPlaceslno(long placeslno){
		if (SharedVariables.legal_plex_db == null) {
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Stays 0 when no row has the given Id, so a missing place is reported as placeid 0.
		int placeid = 0;
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		clsPlace objPlace = objDaoSession
				.getClsPlaceDao().queryBuilder()
				.where(clsPlaceDao.Properties.Id.in(placeslno))
				.unique();
		if(objPlace != null){
			placeid = objPlace.getPlaceID();
		}
		objDaoSession.clear();
	return placeid;
	}

}
