/*
 * greenDAO data-access object that maps clsCaseStatus onto the SQLite table tblCaseStatus.
 * Properties gives each field its column index and name, and createTable and dropTable manage the
 * schema. bindValues turns an entity into statement parameters for insert and update, while
 * readEntity and readKey rebuild entities from cursor rows. Column order 0 to 4 is shared by the
 * Property ordinals, the CREATE TABLE text, the bind indexes (ordinal plus 1) and the cursor
 * offsets, so a new column must take the same position in all of them.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class clsCaseStatusDao extends AbstractDao<clsCaseStatus, Long>{
	public static final String TABLENAME = "tblCaseStatus";
	
	 /**
     * Properties
     */
    public static class Properties 
    {
        /**
         * The true flag marks id as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CaseStatusID = new Property(1, Integer.class, "caseStatusID", false, "CASE_STATUS_ID");
        public final static Property CaseStatusDisplayText = new Property(2, String.class, "caseStatusDisplayText", false, "CASE_STATUS_DISPLAY_TEXT");
        /**
         * Dates are stored as INTEGER milliseconds, matching the getTime and new Date(long) calls
         * below.
         */
        public final static Property CaseStatusAddedTimestamp = new Property(3, Date.class, "caseStatusAddedTimestamp", false, "CASE_STATUS_ADDED_TIME_STAMP");
        public final static Property CaseStatusUpdatedTimestamp = new Property(4, Date.class, "caseStatusUpdatedTimestamp", false, "CASE_STATUS_UPDATED_TIME_STAMP");
    };
    
    public clsCaseStatusDao(DaoConfig config, DaoSession daoSession) 
	{
    	super(config, daoSession);
	}
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) 
    {
        // With ifNotExists true the call does not fail when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CASE_STATUS_ID' INTEGER," + // 1: CaseStatusID
                "'CASE_STATUS_DISPLAY_TEXT' TEXT," + // 2: CaseStatusDisplayText
                "'CASE_STATUS_ADDED_TIME_STAMP' INTEGER," + // 3: CaseStatusAddedTimestamp
                "'CASE_STATUS_UPDATED_TIME_STAMP' INTEGER);"); // 4: CaseStatusUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) 
    {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

	@Override
	protected void bindValues(SQLiteStatement stmt, clsCaseStatus entity) 
	{
		// Statements are reused and null fields are skipped rather than bound. Clearing first
		// makes every skipped parameter NULL instead of the previous entity's value.
		stmt.clearBindings();
		 
        Long id = entity.getId();
        // An id of 0 is treated like null and left unbound, so entities built with 0L get a fresh
        // autoincrement key on insert.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
        
        Integer caseStatusID = entity.getCaseStatusID();
		 if (caseStatusID != null) {
	            stmt.bindLong(2, caseStatusID);
	        }
        
        String caseStatusDisplayText = entity.getCaseStatusDisplayText();
		 if (caseStatusDisplayText != null) {
	            stmt.bindString(3, caseStatusDisplayText);
	        }
        
        Date caseStatusAddedTimestamp  = entity.getCaseStatusAddedTimestamp();
		 if (caseStatusAddedTimestamp != null) {
	            // Bound as milliseconds since the epoch, the same form readEntity turns back into
	            // a Date.
	            stmt.bindLong(4, caseStatusAddedTimestamp.getTime());
	        }
       
      
        Date caseStatusUpdatedTimestamp = entity.getCaseStatusUpdatedTimestamp();
		 if (caseStatusUpdatedTimestamp != null) 
		 {
	            stmt.bindLong(5, caseStatusUpdatedTimestamp.getTime());
	        }
		 
	}

	@Override
	protected Long updateKeyAfterInsert(clsCaseStatus entity, long rowId) {
		 // Stores SQLite's new row id on the entity, so a later updateInTx can find the row.
		 entity.setId(rowId);
	        return rowId;
	}

	@Override
	public Long getKey(clsCaseStatus entity) {
		// A null entity yields a null key rather than an exception.
		if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true allows updateInTx to run against this table.
		return true;
	}

	@Override
	public clsCaseStatus readEntity(Cursor cursor, int offset) {
		// offset is the cursor index of the id column, so the fields sit at offset+0 through
		// offset+4. Each isNull check keeps a NULL column as null instead of 0 or an epoch date.
		clsCaseStatus entity = new clsCaseStatus( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // CaseStatusID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CaseStatusDisplayText
                cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // CaseStatusAddedTimestamp
                cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4))// CaseStatusUpdatedTimestamp
        );
        return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, clsCaseStatus entity, int offset) {
		// Same column mapping as the other readEntity, but it refills an existing object instead
		// of creating one.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCaseStatusID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setCaseStatusDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCaseStatusAddedTimestamp(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
		entity.setCaseStatusUpdatedTimestamp(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is read from the first column; NULL gives null.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}
    
}
