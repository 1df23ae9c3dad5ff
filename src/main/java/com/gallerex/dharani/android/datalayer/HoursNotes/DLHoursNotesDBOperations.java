/*
 * Reads and writes hours-note rows in tblHoursNotes through greenDAO, each public method building
 * its own DaoMaster and DaoSession over the shared SharedVariables.legal_plex_db handle. Most
 * methods first create the database through DLLoginScreenOperations when that handle is null,
 * printing any failure and continuing. deleteAllRecords and getMaxHoursNotesId skip that step, and
 * checkHoursNotesInDB works on the session its caller passes in. The methods keep no state of
 * their own, so the database handle is all they share. Most operations clear their session
 * afterwards so its entity cache is dropped.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpentDao;

import java.util.Date;
import java.util.List;

public class DLHoursNotesDBOperations {

	/**
	 * Inserts the whole list in one transaction, and greenDAO writes each new row id back into its
	 * entity. The caller's list is then emptied, so the caller must not expect the notes to still
	 * be in it.
	 */
	public void InsertAllHoursNotesToDB(List<clsHoursNotes> hoursNotesTemp) {

		// A failure here is only printed, and the DaoMaster below is then built on whatever the
		// handle holds.
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations dl = new DLLoginScreenOperations();
				dl.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		daoSession.getClsHoursNotesDao().insertInTx(hoursNotesTemp);

		daoSession.clear();
		hoursNotesTemp.clear();

	}

	/**
	 * Inserts a single row. An entity whose id is null or 0 gets a fresh autoincrement row id,
	 * because of how bindValues in clsHoursNotesDao binds the key.
	 */
	public void InsertHoursNotesToDB(clsHoursNotes hoursNotesTemp) {

		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations dl = new DLLoginScreenOperations();
				dl.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		daoSession.getClsHoursNotesDao().insert(hoursNotesTemp);

		daoSession.clear();
	}

	/**
	 * Each row is matched by its entity's local _id key, all in one transaction. The caller's list
	 * is then emptied, as InsertAllHoursNotesToDB does.
	 */
	public void UpdateAllHoursNotesInDB(List<clsHoursNotes> hoursNotesTemp) {

		if (SharedVariables.legal_plex_db == null) {

			try {

				DLLoginScreenOperations dl = new DLLoginScreenOperations();
				dl.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		daoSession.getClsHoursNotesDao().updateInTx(hoursNotesTemp);

		daoSession.clear();

		hoursNotesTemp.clear();

	}

	/**
	 * Returns a pair {local row id, hours-spent SLNO} for a note sent by the server. [-2, -2]
	 * means the note exists but compareDates returned false. [-1, x] means the note is new: x is
	 * the local id of the parent hours-spent row, or -1 when no parent row is found.
	 */
	public long[] checkHoursNotesInDB(long HoursNotesId, long hoursSpentId,
			Date HoursNotesUpdateTimeStamp, DaoSession daoSession) {

		// Works on the caller's session, so this method neither creates the database nor clears
		// the session.
		clsHoursNotesDao hoursNotesDao = daoSession.getClsHoursNotesDao();

		long[] resultValues = new long[2];

		// in() with a single value acts as an equality match. unique() returns null when no row
		// matches and throws when more than one does.
		clsHoursNotes hoursNotesTemp = hoursNotesDao.queryBuilder()
				.where(clsHoursNotesDao.Properties.HoursNoteID.in(HoursNotesId)).unique();

		if (hoursNotesTemp != null) {
			Date tempDate = hoursNotesTemp.getHoursNoteUpdateTimestamp();
			BLCommonOperations cmm = new BLCommonOperations();
			boolean compareValues = cmm.compareDates(
					HoursNotesUpdateTimeStamp, tempDate);
			if (compareValues) {

				resultValues[0] = hoursNotesTemp.getId();
				resultValues[1] = hoursNotesTemp.getHoursSpentSLNO();
			} else {

				resultValues[0] = -2;
				resultValues[1] = -2;
			}

		} else {

			resultValues[0] = -1;
			// The parent is looked up by HoursSpentID so the caller learns which local row a new
			// note should link to.
			clsHoursSpentDao hoursSpentDao = daoSession.getClsHoursSpentDao();
			clsHoursSpent hoursSpentTemp = hoursSpentDao
					.queryBuilder()
					.where(clsHoursSpentDao.Properties.HoursSpentID
							.in(hoursSpentId)).unique();

			if (hoursSpentTemp != null) {
				resultValues[1] = hoursSpentTemp.getId();
			} else {
				resultValues[1] = -1;
			}
		}

		return resultValues;

	}

	public void deleteAllRecords() {

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		daoSession.getClsHoursNotesDao().deleteAll();

		daoSession.clear();
	}

	/**
	 * Returns the notes that are both flagged upload pending and have a NotesHourSpentID other
	 * than 0. This method does not clear its session, and it returns an empty list when nothing
	 * matches.
	 */
	public List<clsHoursNotes> getAllUploadPendingHoursNotes() {
		
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations dl = new DLLoginScreenOperations();
				dl.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsHoursNotesDao dao = daoSession.getClsHoursNotesDao();

		List<clsHoursNotes> allHoursNotesPending = dao
				.queryBuilder()
				.where(clsHoursNotesDao.Properties.IsHoursNoteUploadPending.eq(true),
						clsHoursNotesDao.Properties.NotesHourSpentID.notEq(0)).list();

		return allHoursNotesPending;
	}

	/**
	 * Returns the note whose HoursNoteID equals the argument, or null when none matches.
	 */
	public clsHoursNotes getHoursNotesForHoursNoteId(int hoursNoteId) {
		
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations dl = new DLLoginScreenOperations();
				dl.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsHoursNotesDao dao = daoSession.getClsHoursNotesDao();

		clsHoursNotes hoursNotesToReturn = dao.queryBuilder()
				.where(clsHoursNotesDao.Properties.HoursNoteID.in(hoursNoteId)).unique();
		daoSession.clear();

		return hoursNotesToReturn;
	}

	/**
	 * Sorting by HoursNoteID descending and keeping one row yields the largest stored id, or 0 on
	 * an empty table. For example, stored ids 4, 9 and 7 give 9.
	 */
	public int getMaxHoursNotesId() {
		
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		int maxHoursNotesId = 0;

		clsHoursNotesDao dao = daoSession.getClsHoursNotesDao();

		clsHoursNotes hoursNotesToReturn = dao.queryBuilder()
				.orderDesc(clsHoursNotesDao.Properties.HoursNoteID).limit(1).unique();
		if (hoursNotesToReturn != null) {
			maxHoursNotesId = hoursNotesToReturn.getHoursNoteID();
		}
		daoSession.clear();

		return maxHoursNotesId;
	}

	/**
	 * Formats the most recent HoursNoteUpdateTimestamp with
	 * BLCommonOperations.convertDateToString. An empty table gives the empty string.
	 */
	public String getMaxServerUpdatedTimeForHoursNotes() {
		
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations dl = new DLLoginScreenOperations();
				dl.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsHoursNotesDao dao = daoSession.getClsHoursNotesDao();

		clsHoursNotes db = dao.queryBuilder()
				.orderDesc(clsHoursNotesDao.Properties.HoursNoteUpdateTimestamp)
				.limit(1).unique();

		String hoursSpentLastUpdatedTime = "";

		if (db != null) {
			BLCommonOperations blcommonoperations = new BLCommonOperations();
			hoursSpentLastUpdatedTime = blcommonoperations
					.convertDateToString(db.getHoursNoteUpdateTimestamp());
		}
		daoSession.clear();

		// A null conversion result is also turned into the empty string, so callers always get a
		// String.
		if (hoursSpentLastUpdatedTime == null) {
			hoursSpentLastUpdatedTime = "";
		}

		return hoursSpentLastUpdatedTime;

	}

}
