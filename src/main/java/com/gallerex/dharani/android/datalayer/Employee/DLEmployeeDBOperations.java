/*
 * Reads and writes employee rows in the local greenDAO database held in
 * SharedVariables.legal_plex_db. Every method except checkEmployeeInDB first asks
 * DLLoginScreenOperations to create that database when the shared handle is null, printing and
 * swallowing any failure. It then opens a fresh DaoSession, runs one query or write on the
 * employee DAO, and clears the session before returning. Status filters compare
 * EmployeeAccountStatus with shared status constants, and most list queries sort newest update
 * first.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DLEmployeeDBOperations {

	List<clsEmployee> pendingEmployeeArrayList = null;

	public clsEmployee DLIsEmployeeAttorney(int employeeID) {
		// When the handle is null, createDatabase is tried once and any exception is only printed.
		// The code below then runs against whatever handle SharedVariables holds.
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		clsEmployee employee;
		// A new session per call, cleared afterwards, makes each call read from the database
		// instead of an identity cache. The returned entities are not kept in that cache.
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();
		// Matches on EmployeeID only and does not test the attorney flag. unique() gives null when
		// no row matches and throws if several rows share the ID.
		employee = daoSession.getClsEmployeeDao().queryBuilder()
				.where(clsEmployeeDao.Properties.EmployeeID.eq(employeeID))
				.unique();
		daoSession.clear();
		return employee;
	}

	public List<clsEmployee> DLgetAllEmployeesExcept(int employeeID) {
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		List<clsEmployee> employee;
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();

		// The three conditions are ANDed: not the given ID, not the deleted status and not the
		// blocked status. With employeeID 7, row 7 and every blocked or deleted row are left out.
		employee = daoSession
				.getClsEmployeeDao()
				.queryBuilder()
				.where(clsEmployeeDao.Properties.EmployeeID.notEq(employeeID),clsEmployeeDao.Properties.EmployeeAccountStatus.notEq(SharedVariables.isEmployeeDeleted),clsEmployeeDao.Properties.EmployeeAccountStatus.notEq(SharedVariables.isEmployeeBlocked))
				.orderDesc(clsEmployeeDao.Properties.EmployeeUpdatedTimestamp)
				.list();

		daoSession.clear();
		return employee;
	}

	public List<clsEmployee> DLgetEmployees() {
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		List<clsEmployee> employee;
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();
		// No filter: every stored row, including blocked and deleted ones, newest update first.
		employee = daoSession.getClsEmployeeDao().queryBuilder().orderDesc(clsEmployeeDao.Properties.EmployeeUpdatedTimestamp).list();

		daoSession.clear();
		return employee;
	}
	
	public List<clsEmployee> DLgetEmployeesBlocked(int employeeID) {
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		List<clsEmployee> employee;
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();
		// Blocked rows only, excluding the given employee ID, newest update first.
		employee = daoSession.getClsEmployeeDao().queryBuilder().where(clsEmployeeDao.Properties.EmployeeID.notEq(employeeID),clsEmployeeDao.Properties.EmployeeAccountStatus.eq(SharedVariables.isEmployeeBlocked)).orderDesc(clsEmployeeDao.Properties.EmployeeUpdatedTimestamp).list();

		daoSession.clear();
		return employee;
	}
	
public List<clsEmployee> DLgetEmployeesDeleted(int employeeID) {
		
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

		List<clsEmployee> employee;
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
		
		// Same shape as the blocked query but matches the deleted status constant.
		employee = daoSession.getClsEmployeeDao().queryBuilder().where(clsEmployeeDao.Properties.EmployeeID.notEq(employeeID),clsEmployeeDao.Properties.EmployeeAccountStatus.eq(SharedVariables.isEmployeeDeleted)).orderDesc(clsEmployeeDao.Properties.EmployeeUpdatedTimestamp).list();

		daoSession.clear();
		return employee;
		
	}
	public List<clsEmployee> DLgetEmployeesForAttorneyScreen() {
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		List<clsEmployee> employee;
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();
		// Requires IsEmployeeAttorney equal to 1 and the active status. No ordering is requested,
		// so the list order is not fixed by this query.
		employee = daoSession.getClsEmployeeDao().queryBuilder().where(clsEmployeeDao.Properties.IsEmployeeAttorney.eq(1), clsEmployeeDao.Properties.EmployeeAccountStatus.eq(SharedVariables.isEmployeeActive)).list();

		daoSession.clear();
		return employee;
	}

	public String GetMaxServerTimeFromEmployeeDB() {
		// Starts as empty text so an empty table yields "" rather than null.
		String MaxServertime = "";
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();
		// Descending update time with limit 1 picks the most recently updated row. With rows
		// stamped 10:00 and 11:30, the 11:30 row is chosen.
		clsEmployee objEmployee = daoSession
				.getClsEmployeeDao()
				.queryBuilder()
				.orderDesc(clsEmployeeDao.Properties.EmployeeUpdatedTimestamp)
				.limit(1).unique();
		if (objEmployee != null)
			MaxServertime = new BLCommonOperations().convertDateToString(objEmployee
					.getEmployeeUpdatedTimestamp());
		daoSession.clear();
		// A null result from the date conversion is turned into empty text, so callers always
		// receive a non-null string.
		if (MaxServertime == null)
			MaxServertime = "";
		return MaxServertime;
	}
	
	public void InsertEmployeesToDB(List<clsEmployee> serverEmployee) {
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();
		// insertInTx writes the whole list in one transaction.
		daoSession.getClsEmployeeDao().insertInTx(serverEmployee);
		daoSession.clear();
		// The caller's list is emptied after insertion, so it cannot be reused afterwards.
		serverEmployee.clear();
	}
	
	public void InsertSingleEmployeeToDB(clsEmployee serverEmployee) {
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();
		daoSession.getClsEmployeeDao().insert(serverEmployee);
		daoSession.clear();
	}
	
	
	
	public void UpdateEmployeesInDB(ArrayList<clsEmployee> localEmployeeToDB) {
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
				.newSession();
		// updateInTx matches each entity by its primary key and writes all of them in one
		// transaction. The caller's list is then emptied, as in InsertEmployeesToDB.
		daoSession.getClsEmployeeDao().updateInTx(localEmployeeToDB);
		daoSession.clear();
		localEmployeeToDB.clear();
	}

	// Returns -1 if the employee is not stored, the row id if compareDates holds, otherwise -2.
	public long checkEmployeeInDB(int EmployeeID, Date lastUpdatedTimeStampServer, DaoSession daoSession) {
		// Neither creates the database nor opens or clears a session; it runs inside the session
		// the caller passes and keeps owning.
		long Result = -1;
		clsEmployee objEmployee;

		// in() with one value acts as an equality test on EmployeeID; unique() throws if more than
		// one row matches.
		objEmployee = daoSession
				.getClsEmployeeDao()
				.queryBuilder()
				.where(clsEmployeeDao.Properties.EmployeeID.in(EmployeeID))
				.unique();

		if (objEmployee != null) {
			// compareDates receives the server time first and the stored time second, and its
			// boolean alone picks between the row id and -2.
			if (new BLCommonOperations().compareDates(
					lastUpdatedTimeStampServer,
					objEmployee.getEmployeeUpdatedTimestamp()) == true) {
				Result = objEmployee.getId();
			} else {
				Result = -2;
			}
		}
		return Result;
	}



	/**
	 * Returns the whole employee row with this employee ID, or null if there is none.
	 */
	public clsEmployee getEmployeeByEmployeeId(int EmployeeId) {

		// Runs the same query as getEmployeeFirstNameLastName; unique() throws if several rows
		// share the ID.
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();

		clsEmployee objEmployee = daoSession
				.getClsEmployeeDao()
				.queryBuilder()
				.where(clsEmployeeDao.Properties.EmployeeID.in(EmployeeId)).unique();
		daoSession.clear();
		return objEmployee;
	}

	/**
	 * Returns the whole row for the ID, exactly as getEmployeeByEmployeeId does, not only the name
	 * fields.
	 */
	public clsEmployee getEmployeeFirstNameLastName(int employeeID) {
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
		clsEmployee objEmployee = daoSession
				.getClsEmployeeDao()
				.queryBuilder()
				.where(clsEmployeeDao.Properties.EmployeeID.in(employeeID)).unique();
		daoSession.clear();
		return objEmployee;
	}

	public void updateSingleEmployeeToDB(clsEmployee employee)
	{
		if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
		// update() writes every column of the entity to the row with the same primary key.
		daoSession.getClsEmployeeDao().update(employee);
		daoSession.clear();
	}
}
