/*
 * Maps clsAttorneyAssignment onto the SQLite table tblV1AttorneyAssignments through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity into
 * statement slots, and the readEntity methods rebuild entities from cursor columns. Both use the
 * same fixed positions defined by Properties. After an insert, updateKeyAfterInsert and
 * attachEntity link the entity to its row and session. A cached, synchronized query lists a case's
 * non-deleted assignments, newest update first.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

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
 * DAO for table "tblV1AttorneyAssignments".
*/
public class clsAttorneyAssignmentDao extends AbstractDao<clsAttorneyAssignment, Long> {

    /**
     * Also the name every index in createTable refers to, so renaming the table means changing
     * those index statements too.
     */
    public static final String TABLENAME = "tblV1AttorneyAssignments";

    /**
     * Properties of entity clsAttorneyAssignment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position. bindValues uses that position plus
         * one as the statement slot, and readEntity reads the cursor at offset plus the position,
         * so the order here, in createTable and in the entity constructor must stay the same.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttorneyAssignmentID = new Property(1, Integer.class, "attorneyAssignmentID", false, "ATTORNEY_ASSIGNMENT_ID");
        public final static Property AttorneyAssignmentCaseID = new Property(2, Integer.class, "attorneyAssignmentCaseID", false, "ATTORNEY_ASSIGNMENT_CASE_ID");
        /**
         * Declared as primitive long to match the NOT NULL column, which is why bindValues binds
         * it without a null check and readEntity reads it without isNull.
         */
        public final static Property AttorneyAssignmentCaseSLNO = new Property(3, long.class, "attorneyAssignmentCaseSLNO", false, "ATTORNEY_ASSIGNMENT_CASE_SLNO");
        public final static Property AttorneyAssignmentCreatedByEmployeeID = new Property(4, Integer.class, "attorneyAssignmentCreatedByEmployeeID", false, "ATTORNEY_ASSIGNMENT_CREATED_BY_EMPLOYEE_ID");
        public final static Property AttorneyAssignmentEmployeeID = new Property(5, Integer.class, "attorneyAssignmentEmployeeID", false, "ATTORNEY_ASSIGNMENT_EMPLOYEE_ID");
        public final static Property IsAttorneyAssignmentDeleted = new Property(6, Boolean.class, "isAttorneyAssignmentDeleted", false, "IS_ATTORNEY_ASSIGNMENT_DELETED");
        public final static Property IsAttorneyAssignmentUploadPending = new Property(7, Boolean.class, "isAttorneyAssignmentUploadPending", false, "IS_ATTORNEY_ASSIGNMENT_UPLOAD_PENDING");
        public final static Property AttorneyAssignmentAddedTimestamp = new Property(8, java.util.Date.class, "attorneyAssignmentAddedTimestamp", false, "ATTORNEY_ASSIGNMENT_ADDED_TIME_STAMP");
        public final static Property AttorneyAssignmentUpdatedTimestamp = new Property(9, java.util.Date.class, "attorneyAssignmentUpdatedTimestamp", false, "ATTORNEY_ASSIGNMENT_UPDATED_TIME_STAMP");
    };

    private DaoSession daoSession;

    /**
     * Built on the first call of _queryClsCase_CaseAttorneyAssignments and reused afterwards, with
     * only the case number changed.
     */
    private Query<clsAttorneyAssignment> clsCase_CaseAttorneyAssignmentsQuery;

    /**
     * Keeps the session so that attachEntity can hand it to every entity this DAO attaches.
     */
    public clsAttorneyAssignmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

	/** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, re-running createTable on an existing table does not raise an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The index statements are appended to the same execSQL string as the table statement
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'ATTORNEY_ASSIGNMENT_ID' INTEGER," + // 1: attorneyAssignmentID
                "'ATTORNEY_ASSIGNMENT_CASE_ID' INTEGER," + // 2: attorneyAssignmentCaseID
                "'ATTORNEY_ASSIGNMENT_CASE_SLNO' INTEGER NOT NULL ," + // 3: attorneyAssignmentCaseSLNO
                "'ATTORNEY_ASSIGNMENT_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: attorneyAssignmentCreatedByEmployeeID
                "'ATTORNEY_ASSIGNMENT_EMPLOYEE_ID' INTEGER," + // 5: attorneyAssignmentEmployeeID
                "'IS_ATTORNEY_ASSIGNMENT_DELETED' INTEGER," + // 6: isAttorneyAssignmentDeleted
                "'IS_ATTORNEY_ASSIGNMENT_UPLOAD_PENDING' INTEGER," + // 7: isAttorneyAssignmentUploadPending
                "'ATTORNEY_ASSIGNMENT_ADDED_TIME_STAMP' INTEGER," + // 8: attorneyAssignmentAddedTimestamp
                "'ATTORNEY_ASSIGNMENT_UPDATED_TIME_STAMP' INTEGER);" + // 9: attorneyAssignmentUpdatedTimestamp
                // Add Indexes
                "CREATE INDEX IDX_tblV1AttorneyAssignments__id ON tblV1AttorneyAssignments" +
                " (_id);" +
                "CREATE INDEX IDX_tblV1AttorneyAssignments_ATTORNEY_ASSIGNMENT_ID ON tblV1AttorneyAssignments" +
                " (ATTORNEY_ASSIGNMENT_ID);" +
                "CREATE INDEX IDX_tblV1AttorneyAssignments_IS_ATTORNEY_ASSIGNMENT_DELETED ON tblV1AttorneyAssignments" +
                " (IS_ATTORNEY_ASSIGNMENT_DELETED);" +
                "CREATE INDEX IDX_tblV1AttorneyAssignments_IS_ATTORNEY_ASSIGNMENT_UPLOAD_PENDING ON tblV1AttorneyAssignments" +
                " (IS_ATTORNEY_ASSIGNMENT_UPLOAD_PENDING);" +
                "CREATE INDEX IDX_tblV1AttorneyAssignments_ATTORNEY_ASSIGNMENT_UPDATED_TIME_STAMP ON tblV1AttorneyAssignments" +
                " (ATTORNEY_ASSIGNMENT_UPDATED_TIME_STAMP);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, clsAttorneyAssignment entity) {
        // Statements are reused across inserts, so clearing first makes every null field bind as
        // SQL NULL instead of keeping a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Treats 0 like null and leaves the key unbound, so the AUTOINCREMENT column assigns a
        // fresh row id. For example, an entity with id 0 is inserted as a new row, say 12, and
        // updateKeyAfterInsert then writes 12 back into the entity.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer attorneyAssignmentID = entity.getAttorneyAssignmentID();
        if (attorneyAssignmentID != null) {
            stmt.bindLong(2, attorneyAssignmentID);
        }
 
        Integer attorneyAssignmentCaseID = entity.getAttorneyAssignmentCaseID();
        if (attorneyAssignmentCaseID != null) {
            stmt.bindLong(3, attorneyAssignmentCaseID);
        }
        // The entity's primitive always has a value, so this slot is bound every time.
        stmt.bindLong(4, entity.getAttorneyAssignmentCaseSLNO());
 
        Integer attorneyAssignmentCreatedByEmployeeID = entity.getAttorneyAssignmentCreatedByEmployeeID();
        if (attorneyAssignmentCreatedByEmployeeID != null) {
            stmt.bindLong(5, attorneyAssignmentCreatedByEmployeeID);
        }
 
        Integer attorneyAssignmentEmployeeID = entity.getAttorneyAssignmentEmployeeID();
        if (attorneyAssignmentEmployeeID != null) {
            stmt.bindLong(6, attorneyAssignmentEmployeeID);
        }
 
        Boolean isAttorneyAssignmentDeleted = entity.getIsAttorneyAssignmentDeleted();
        if (isAttorneyAssignmentDeleted != null) {
            // Flags are stored as 1 or 0. A null flag stays NULL, which the readEntity methods
            // turn back into null.
            stmt.bindLong(7, isAttorneyAssignmentDeleted ? 1l: 0l);
        }
 
        Boolean isAttorneyAssignmentUploadPending = entity.getIsAttorneyAssignmentUploadPending();
        if (isAttorneyAssignmentUploadPending != null) {
            stmt.bindLong(8, isAttorneyAssignmentUploadPending ? 1L: 0L);
        }
 
        java.util.Date attorneyAssignmentAddedTimestamp = entity.getAttorneyAssignmentAddedTimestamp();
        if (attorneyAssignmentAddedTimestamp != null) {
            // Dates are stored as milliseconds since the epoch from getTime, and readEntity
            // rebuilds them with new Date of that long.
            stmt.bindLong(9, attorneyAssignmentAddedTimestamp.getTime());
        }
 
        java.util.Date attorneyAssignmentUpdatedTimestamp = entity.getAttorneyAssignmentUpdatedTimestamp();
        if (attorneyAssignmentUpdatedTimestamp != null) {
            stmt.bindLong(10, attorneyAssignmentUpdatedTimestamp.getTime());
        }
    }

    @Override
    protected void attachEntity(clsAttorneyAssignment entity) {
        // Lets the entity reach its DAO through __setDaoSession once greenDAO has registered it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row, read relative to offset because joined queries may place
        // this entity's columns after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsAttorneyAssignment readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, since reading a NULL with getInt or
        // getLong would give 0 instead of null.
        clsAttorneyAssignment entity = new clsAttorneyAssignment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // attorneyAssignmentID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // attorneyAssignmentCaseID
            cursor.getLong(offset + 3), // attorneyAssignmentCaseSLNO
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // attorneyAssignmentCreatedByEmployeeID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // attorneyAssignmentEmployeeID
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isAttorneyAssignmentDeleted
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isAttorneyAssignmentUploadPending
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // attorneyAssignmentAddedTimestamp
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // attorneyAssignmentUpdatedTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsAttorneyAssignment entity, int offset) {
        // Refreshes an existing entity in place from the cursor, with the same column positions
        // and null handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttorneyAssignmentID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAttorneyAssignmentCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAttorneyAssignmentCaseSLNO(cursor.getLong(offset + 3));
        entity.setAttorneyAssignmentCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAttorneyAssignmentEmployeeID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // Any nonzero stored value reads as true, which matches the 1 or 0 that bindValues writes.
        entity.setIsAttorneyAssignmentDeleted(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsAttorneyAssignmentUploadPending(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setAttorneyAssignmentAddedTimestamp(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setAttorneyAssignmentUpdatedTimestamp(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsAttorneyAssignment entity, long rowId) {
        // Copies the SQLite row id into the entity, so later updates and deletes find the same
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsAttorneyAssignment entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO's refresh and update operations run on these entities.
        return true;
    }
    
    /** Internal query to resolve the "clsCase_CaseAttorneyAssignments" to-many relationship of clsCase. */
    public synchronized List<clsAttorneyAssignment> _queryClsCase_CaseAttorneyAssignments(long caseSLNO) {
        // Synchronized because the cached query object is shared by every caller of this method on
        // this DAO instance.
        if (clsCase_CaseAttorneyAssignmentsQuery == null) {
            QueryBuilder<clsAttorneyAssignment> queryBuilder = queryBuilder();
            // The first condition is parameter 0 and the deleted flag is parameter 1. Rows whose
            // deleted column is NULL also fail the equality test, so only rows explicitly marked
            // not deleted are returned.
            queryBuilder.where(clsAttorneyAssignmentDao.Properties.AttorneyAssignmentCaseSLNO.eq(caseSLNO),clsAttorneyAssignmentDao.Properties.IsAttorneyAssignmentDeleted.eq(false));
            // Orders the list so the most recently updated assignment comes first.
            queryBuilder.orderDesc(clsAttorneyAssignmentDao.Properties.AttorneyAssignmentUpdatedTimestamp);
            clsCase_CaseAttorneyAssignmentsQuery = queryBuilder.build();
        } else {
            // Only the case number changes between calls. For example, a first call with 5 builds
            // the query for 5, and a later call with 7 swaps parameter 0 to 7 while the deleted
            // filter stays false.
            clsCase_CaseAttorneyAssignmentsQuery.setParameter(0, caseSLNO);
        }
        return clsCase_CaseAttorneyAssignmentsQuery.list();
    }

}
