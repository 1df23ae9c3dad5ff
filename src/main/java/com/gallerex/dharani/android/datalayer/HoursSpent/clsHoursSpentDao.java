/*
 * Maps hours-spent entries between clsHoursSpent objects and the SQLite table tblHoursSpent
 * through greenDAO's AbstractDao. createTable and dropTable manage the schema. bindValues writes
 * an entity into a prepared statement, and the two readEntity methods rebuild one from a cursor;
 * all of them rely on the same column order, which Properties numbers from 0 to 13. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity, and attachEntity hands the
 * shared DaoSession to each entity the DAO manages. _queryClsCase_CaseHoursSpent lists the
 * non-deleted entries of one case and reuses a single built query across calls.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "tblHoursSpent".
*/
public class clsHoursSpentDao extends AbstractDao<clsHoursSpent, Long> {

    /**
     * This value must stay equal to the quoted table name that createTable and dropTable repeat as
     * literals.
     */
    public static final String TABLENAME = "tblHoursSpent";

    /**
     * Properties of entity clsHoursSpent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position used by createTable and by the readEntity offsets,
         * and the ordinal plus one is the bindValues parameter index. For example, CaseSLNO has
         * ordinal 1, is read at offset + 1 and is bound at index 2, so reordering one of these
         * lists without the others shifts every value into the wrong column. Only Id is flagged as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive long to match the NOT NULL column; this is the value the case
         * relation query filters on.
         */
        public final static Property CaseSLNO = new Property(1, long.class, "caseSLNO", false, "CASE_SLNO");
        public final static Property HoursSpentID = new Property(2, Integer.class, "hoursSpentID", false, "HOURS_SPENT_ID");
        public final static Property HoursSpentCaseID = new Property(3, Integer.class, "hoursSpentCaseID", false, "HOURS_SPENT_CASE_ID");
        public final static Property HoursSpentEmployeeID = new Property(4, Integer.class, "hoursSpentEmployeeID", false, "HOURS_SPENT_EMPLOYEE_ID");
        public final static Property HoursSpentStartTime = new Property(5, String.class, "hoursSpentStartTime", false, "HOURS_SPENT_START_TIME");
        public final static Property HoursSpentEndTime = new Property(6, String.class, "hoursSpentEndTime", false, "HOURS_SPENT_END_TIME");
        public final static Property NoOfHours = new Property(7, Integer.class, "noOfHours", false, "NO_OF_HOURS");
        public final static Property HoursSpentStatus = new Property(8, Integer.class, "hoursSpentStatus", false, "HOURS_SPENT_STATUS");
        public final static Property HoursSpentApprovedByEmployeeID = new Property(9, Integer.class, "hoursSpentApprovedByEmployeeID", false, "HOURS_SPENT_APPROVED_BY_EMPLOYEE_ID");
        /**
         * Both Date properties are kept in INTEGER columns as millisecond values, converted by
         * bindValues and readEntity.
         */
        public final static Property HoursSpentAddedTimestamp = new Property(10, java.util.Date.class, "hoursSpentAddedTimestamp", false, "HOURS_SPENT_ADDED_TIME_STAMP");
        public final static Property HoursSpentUpdatedTimestamp = new Property(11, java.util.Date.class, "hoursSpentUpdatedTimestamp", false, "HOURS_SPENT_UPDATED_TIME_STAMP");
        /**
         * Both Boolean properties are kept in INTEGER columns as 1 or 0.
         */
        public final static Property IsHoursSpentUploadPending = new Property(12, Boolean.class, "isHoursSpentUploadPending", false, "IS_HOURS_SPENT_UPLOAD_PENDING");
        public final static Property isHoursSpentDeleted = new Property(13, Boolean.class, "isHoursSpentDeleted", false, "IS_HOURS_SPENT_DELETED");
    }

    /**
     * Kept only so attachEntity can hand it to each entity.
     */
    private DaoSession daoSession;

    /**
     * Stays null until the first call of _queryClsCase_CaseHoursSpent, which builds it once; later
     * calls reuse it with a new parameter.
     */
    private Query<clsHoursSpent> clsCase_CaseHoursSpentQuery;

    public clsHoursSpentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run against a database that already has the
        // table without raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite makes it the rowid, and AUTOINCREMENT stops
        // ids of deleted rows from being handed out again. CASE_SLNO is the only NOT NULL data
        // column.
        db.execSQL("CREATE TABLE " + constraint + "'tblHoursSpent' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CASE_SLNO' INTEGER NOT NULL ," + // 1: caseSLNO
                "'HOURS_SPENT_ID' INTEGER," + // 2: hoursSpentID
                "'HOURS_SPENT_CASE_ID' INTEGER," + // 3: hoursSpentCaseID
                "'HOURS_SPENT_EMPLOYEE_ID' INTEGER," + // 4: hoursSpentEmployeeID
                "'HOURS_SPENT_START_TIME' TEXT," + // 5: hoursSpentStartTime
                "'HOURS_SPENT_END_TIME' TEXT," + // 6: hoursSpentEndTime
                "'NO_OF_HOURS' INTEGER," + // 7: noOfHours
                "'HOURS_SPENT_STATUS' INTEGER," + // 8: hoursSpentStatus
                "'HOURS_SPENT_APPROVED_BY_EMPLOYEE_ID' INTEGER," + // 9: hoursSpentApprovedByEmployeeID
                "'HOURS_SPENT_ADDED_TIME_STAMP' INTEGER," + // 10: hoursSpentAddedTimestamp
                "'HOURS_SPENT_UPDATED_TIME_STAMP' INTEGER," + // 11: hoursSpentUpdatedTimestamp
                "'IS_HOURS_SPENT_UPLOAD_PENDING' INTEGER," + // 12: isHoursSpentUploadPending
                "'IS_HOURS_SPENT_DELETED' INTEGER);" + // 13: isHoursSpentDeleted
                // Indexes, appended to the same statement string
                "CREATE INDEX IDX_tblHoursSpent__id ON tblHoursSpent"
                + " (_id);"
                + "CREATE INDEX IDX_tblHoursSpent_HOURS_SPENT_ADDED_TIME_STAMP ON tblHoursSpent"
                + " (HOURS_SPENT_ADDED_TIME_STAMP);"
                + "CREATE INDEX IDX_tblHoursSpent_HOURS_SPENT_UPDATED_TIME_STAMP ON tblHoursSpent"
                + " (HOURS_SPENT_UPDATED_TIME_STAMP);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblHoursSpent'";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(clsHoursSpent entity) {
        // The base class registers the entity first; the session is then stored on it so the
        // entity holds the same DaoSession as this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsHoursSpent entity) {
        // Clearing first matters because the statement is reused. Any parameter skipped below for
        // a null value then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // An id of 0 is left unbound so the database assigns a new one
        Long id = entity.getId();
        if (id != null && id.longValue() != 0L) {
            stmt.bindLong(1, id);
        }
        // Always bound, because the getter returns a primitive and the column rejects NULL.
        stmt.bindLong(2, entity.getCaseSLNO());
 
        // This and every following nullable field follows the same pattern: a null value is left
        // unbound and so stored as NULL.
        Integer hoursSpentID = entity.getHoursSpentID();
        if (hoursSpentID != null) {
            stmt.bindLong(3, hoursSpentID);
        }
 
        Integer hoursSpentCaseID = entity.getHoursSpentCaseID();
        if (hoursSpentCaseID != null) {
            stmt.bindLong(4, hoursSpentCaseID);
        }
 
        Integer hoursSpentEmployeeID = entity.getHoursSpentEmployeeID();
        if (hoursSpentEmployeeID != null) {
            stmt.bindLong(5, hoursSpentEmployeeID);
        }
 
        String hoursSpentStartTime = entity.getHoursSpentStartTime();
        if (hoursSpentStartTime != null) {
            stmt.bindString(6, hoursSpentStartTime);
        }
 
        String hoursSpentEndTime = entity.getHoursSpentEndTime();
        if (hoursSpentEndTime != null) {
            stmt.bindString(7, hoursSpentEndTime);
        }
 
        Integer noOfHours = entity.getNoOfHours();
        if (noOfHours != null) {
            stmt.bindLong(8, noOfHours);
        }
 
        Integer hoursSpentStatus = entity.getHoursSpentStatus();
        if (hoursSpentStatus != null) {
            stmt.bindLong(9, hoursSpentStatus);
        }
 
        Integer hoursSpentApprovedByEmployeeID = entity.getHoursSpentApprovedByEmployeeID();
        if (hoursSpentApprovedByEmployeeID != null) {
            stmt.bindLong(10, hoursSpentApprovedByEmployeeID);
        }
 
        java.util.Date hoursSpentAddedTimestamp = entity.getHoursSpentAddedTimestamp();
        if (hoursSpentAddedTimestamp != null) {
            // The date is stored as epoch milliseconds; a Date one second after the epoch is
            // written as 1000, and readEntity turns 1000 back into the same Date.
            stmt.bindLong(11, hoursSpentAddedTimestamp.getTime());
        }
 
        java.util.Date hoursSpentUpdatedTimestamp = entity.getHoursSpentUpdatedTimestamp();
        if (hoursSpentUpdatedTimestamp != null) {
            stmt.bindLong(12, hoursSpentUpdatedTimestamp.getTime());
        }
 
        Boolean isHoursSpentUploadPending = entity.getIsHoursSpentUploadPending();
        if (isHoursSpentUploadPending != null) {
            // true is stored as 1 and false as 0; readEntity treats any non-zero value as true.
            stmt.bindLong(13, isHoursSpentUploadPending ? 1l: 0l);
        }
 
        Boolean isHoursSpentDeleted = entity.getIsHoursSpentDeleted();
        if (isHoursSpentDeleted != null) {
            stmt.bindLong(14, isHoursSpentDeleted ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first entity column at the given offset; a NULL column gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsHoursSpent readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a wider cursor. Each NULL
        // column becomes null, and non-null values use the same conversions bindValues applies in
        // reverse.
        clsHoursSpent entity = new clsHoursSpent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // caseSLNO
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // hoursSpentID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // hoursSpentCaseID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // hoursSpentEmployeeID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hoursSpentStartTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hoursSpentEndTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // noOfHours
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // hoursSpentStatus
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hoursSpentApprovedByEmployeeID
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // hoursSpentAddedTimestamp
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // hoursSpentUpdatedTimestamp
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isHoursSpentUploadPending
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // isHoursSpentDeleted
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsHoursSpent entity, int offset) {
        // Refills an existing entity in place, using the same column order and conversions as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCaseSLNO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHoursSpentID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setHoursSpentCaseID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHoursSpentEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHoursSpentStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHoursSpentEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNoOfHours(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHoursSpentStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setHoursSpentApprovedByEmployeeID(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setHoursSpentAddedTimestamp(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setHoursSpentUpdatedTimestamp(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setIsHoursSpentUploadPending(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsHoursSpentDeleted(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsHoursSpent entity, long rowId) {
        // The row id returned by the insert becomes the entity's id; because _id is the rowid
        // alias, the two are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsHoursSpent entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run its update path for this entity.
        return true;
    }
    
    /** Internal query to resolve the hours-spent relationship of clsCase, newest update first, deleted entries excluded. */
    public synchronized List<clsHoursSpent> _queryClsCase_CaseHoursSpent(long caseSLNO) {
        // The method is synchronized because all callers share the one cached query and
        // setParameter changes it. The first call builds the query with caseSLNO as parameter 0
        // and the deleted flag fixed at false. A later call, say with 9 after 7, only swaps
        // parameter 0 to 9.
        if (clsCase_CaseHoursSpentQuery == null) {
            QueryBuilder<clsHoursSpent> queryBuilder = queryBuilder();
            // Rows whose deleted column is NULL do not match, because an SQL comparison with NULL
            // is never true. Results come out with the most recently updated entry first.
            queryBuilder.where(Properties.CaseSLNO.eq(caseSLNO),Properties.isHoursSpentDeleted.eq(false)).orderDesc(Properties.HoursSpentUpdatedTimestamp);
            clsCase_CaseHoursSpentQuery = queryBuilder.build();
        } else {
            clsCase_CaseHoursSpentQuery.setParameter(0, caseSLNO);
        }
        // The query runs now, so each call reads the table's current contents.
        return clsCase_CaseHoursSpentQuery.list();
    }

}
