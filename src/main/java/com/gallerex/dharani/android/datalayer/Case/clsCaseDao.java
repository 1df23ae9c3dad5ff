/*
 * Maps clsCase entities to and from rows of the tblV1Cases SQLite table for the greenDAO base
 * class. createTable and dropTable manage the schema. bindValues writes an entity into an insert
 * or update statement, and readKey and the two readEntity methods read a cursor row back; all of
 * them use the same column order, 0 to 16, set out in Properties. After an insert the base class
 * calls updateKeyAfterInsert to copy the new row id into the entity. attachEntity gives each
 * entity handled by the base class the shared DaoSession.
 */
package com.gallerex.dharani.android.datalayer.Case;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "tblV1Cases".
 */
public class clsCaseDao extends AbstractDao<clsCase, Long> {

    /**
     * Table name the base class uses when it builds its SQL; it must match the name written in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "tblV1Cases";

    /**
     * Properties of entity clsCase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. That ordinal is the cursor offset
         * read in readEntity and one less than the bind index in bindValues. Only Id is marked as
         * the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CaseID = new Property(1, Integer.class, "caseID", false, "CASE_ID");
        public final static Property CaseFirmID = new Property(2, int.class, "caseFirmID", false, "CASE_FIRM_ID");
        public final static Property CaseCreatedByEmployeeID = new Property(3, int.class, "caseCreatedByEmployeeID", false, "CASE_CREATED_BY_EMPLOYEE_ID");
        public final static Property CaseCategoryID = new Property(4, Integer.class, "caseCategoryID", false, "CASE_CATEGORY_ID");
        public final static Property InternalCaseCategoryID = new Property(5, Integer.class, "internalCaseCategoryID", false, "INTERNAL_CASE_CATEGORY_ID");
        public final static Property CaseStatusID = new Property(6, int.class, "caseStatusID", false, "CASE_STATUS_ID");
        public final static Property CaseAccessLevelID = new Property(7, int.class, "caseAccessLevelID", false, "CASE_ACCESS_LEVEL_ID");
        public final static Property CaseTitle = new Property(8, String.class, "caseTitle", false, "CASE_TITLE");
        public final static Property CaseMemo = new Property(9, String.class, "caseMemo", false, "CASE_MEMO");
        public final static Property CaseSolicitationDate = new Property(10, java.util.Date.class, "caseSolicitationDate", false, "CASE_SOLICITATION_DATE");
        public final static Property IsCaseArchived = new Property(11, Boolean.class, "isCaseArchived", false, "IS_CASE_ARCHIVED");
        public final static Property IsCaseDeleted = new Property(12, Boolean.class, "isCaseDeleted", false, "IS_CASE_DELETED");
        public final static Property IsCaseUploadPending = new Property(13, Boolean.class, "isCaseUploadPending", false, "IS_CASE_UPLOAD_PENDING");
        public final static Property CaseAddedTimestamp = new Property(14, java.util.Date.class, "caseAddedTimestamp", false, "CASE_ADDED_TIME_STAMP");
        public final static Property CaseUpdatedTimestamp = new Property(15, java.util.Date.class, "caseUpdatedTimestamp", false, "CASE_UPDATED_TIME_STAMP");
        public final static Property ChildEntityUpdatedTimestamp = new Property(16, java.util.Date.class, "childEntityUpdatedTimestamp", false, "CHILD_ENTITY_UPDATED_TIME_STAMP");
    }

    /**
     * Kept so that attachEntity can hand the same session to each entity it attaches.
     */
    private DaoSession daoSession;


    public clsCaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema leaves the table as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four int columns (firm, created-by employee, status, access level) are NOT NULL
        // because the entity holds them as primitives. Dates and booleans are stored as INTEGER,
        // matching the millisecond and 1/0 encodings used in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "'tblV1Cases' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'CASE_ID' INTEGER," + // 1: caseID
                "'CASE_FIRM_ID' INTEGER NOT NULL ," + // 2: caseFirmID
                "'CASE_CREATED_BY_EMPLOYEE_ID' INTEGER NOT NULL ," + // 3: caseCreatedByEmployeeID
                "'CASE_CATEGORY_ID' INTEGER," + // 4: caseCategoryID
                "'INTERNAL_CASE_CATEGORY_ID' INTEGER," + // 5: internalCaseCategoryID
                "'CASE_STATUS_ID' INTEGER NOT NULL ," + // 6: caseStatusID
                "'CASE_ACCESS_LEVEL_ID' INTEGER NOT NULL ," + // 7: caseAccessLevelID
                "'CASE_TITLE' TEXT," + // 8: caseTitle
                "'CASE_MEMO' TEXT," + // 9: caseMemo
                "'CASE_SOLICITATION_DATE' INTEGER," + // 10: caseSolicitationDate
                "'IS_CASE_ARCHIVED' INTEGER," + // 11: isCaseArchived
                "'IS_CASE_DELETED' INTEGER," + // 12: isCaseDeleted
                "'IS_CASE_UPLOAD_PENDING' INTEGER," + // 13: isCaseUploadPending
                "'CASE_ADDED_TIME_STAMP' INTEGER," + // 14: caseAddedTimestamp
                "'CASE_UPDATED_TIME_STAMP' INTEGER," + // 15: caseUpdatedTimestamp
                "'CHILD_ENTITY_UPDATED_TIME_STAMP' INTEGER);" + // 16: childEntityUpdatedTimestamp
                // Indexes, appended to the same statement string
                "CREATE INDEX IDX_tblV1Cases__id ON tblV1Cases (_id);" + //
                "CREATE INDEX IDX_tblV1Cases_CASE_ID ON tblV1Cases (CASE_ID);" + //
                "CREATE INDEX IDX_tblV1Cases_CASE_CATEGORY_ID ON tblV1Cases (CASE_CATEGORY_ID);" + //
                "CREATE INDEX IDX_tblV1Cases_IS_CASE_DELETED ON tblV1Cases (IS_CASE_DELETED);" + //
                "CREATE INDEX IDX_tblV1Cases_IS_CASE_UPLOAD_PENDING ON tblV1Cases (IS_CASE_UPLOAD_PENDING);" + //
                "CREATE INDEX IDX_tblV1Cases_CASE_UPDATED_TIME_STAMP ON tblV1Cases (CASE_UPDATED_TIME_STAMP);" + //
                "CREATE INDEX IDX_tblV1Cases_CHILD_ENTITY_UPDATED_TIME_STAMP ON tblV1Cases (CHILD_ENTITY_UPDATED_TIME_STAMP);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is absent and execSQL
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblV1Cases'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsCase entity) {
        // The statement is reused from one entity to the next. Clearing it first makes every
        // column skipped below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null or zero id is left unbound, so _id is NULL and SQLite's AUTOINCREMENT assigns the
        // next row id; any other id is written as given.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer caseID = entity.getCaseID();
        if (caseID != null) {
            // Bind indexes are one-based, one above the Property ordinal: caseID is ordinal 1 and
            // binds at 2, and caseTitle is ordinal 8 and binds at 9.
            stmt.bindLong(2, caseID);
        }
        // Primitive fields cannot be null, so they are always bound, which satisfies the NOT NULL
        // columns.
        stmt.bindLong(3, entity.getCaseFirmID());
        stmt.bindLong(4, entity.getCaseCreatedByEmployeeID());
 
        Integer caseCategoryID = entity.getCaseCategoryID();
        if (caseCategoryID != null) {
            stmt.bindLong(5, caseCategoryID);
        }
 
        Integer internalCaseCategoryID = entity.getInternalCaseCategoryID();
        if (internalCaseCategoryID != null) {
            stmt.bindLong(6, internalCaseCategoryID);
        }
        stmt.bindLong(7, entity.getCaseStatusID());
        stmt.bindLong(8, entity.getCaseAccessLevelID());
 
        String caseTitle = entity.getCaseTitle();
        if (caseTitle != null) {
            stmt.bindString(9, caseTitle);
        }
 
        String caseMemo = entity.getCaseMemo();
        if (caseMemo != null) {
            stmt.bindString(10, caseMemo);
        }
 
        java.util.Date caseSolicitationDate = entity.getCaseSolicitationDate();
        if (caseSolicitationDate != null) {
            // Dates are stored as epoch milliseconds from getTime; readEntity rebuilds them with
            // new Date(long).
            stmt.bindLong(11, caseSolicitationDate.getTime());
        }
 
        Boolean isCaseArchived = entity.getIsCaseArchived();
        if (isCaseArchived != null) {
            // Booleans are written as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(12, isCaseArchived ? 1L: 0L);
        }
 
        Boolean isCaseDeleted = entity.getIsCaseDeleted();
        if (isCaseDeleted != null) {
            stmt.bindLong(13, isCaseDeleted ? 1L: 0L);
        }
 
        Boolean isCaseUploadPending = entity.getIsCaseUploadPending();
        if (isCaseUploadPending != null) {
            stmt.bindLong(14, isCaseUploadPending ? 1L: 0L);
        }
 
        java.util.Date caseAddedTimestamp = entity.getCaseAddedTimestamp();
        if (caseAddedTimestamp != null) {
            stmt.bindLong(15, caseAddedTimestamp.getTime());
        }
 
        java.util.Date caseUpdatedTimestamp = entity.getCaseUpdatedTimestamp();
        if (caseUpdatedTimestamp != null) {
            stmt.bindLong(16, caseUpdatedTimestamp.getTime());
        }
 
        java.util.Date childEntityUpdatedTimestamp = entity.getChildEntityUpdatedTimestamp();
        if (childEntityUpdatedTimestamp != null) {
            stmt.bindLong(17, childEntityUpdatedTimestamp.getTime());
        }
    }

    @Override
    protected void attachEntity(clsCase entity) {
        // Runs the base class's attach step first, then stores the shared session in the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the start of the row segment; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsCase readEntity(Cursor cursor, int offset) {
        // Reads 17 columns starting at offset, in Properties order, so offset lets the row sit
        // inside a wider joined cursor. Each nullable column becomes null when the cursor holds
        // NULL there.
        clsCase entity = new clsCase( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // caseID
            cursor.getInt(offset + 2), // caseFirmID
            cursor.getInt(offset + 3), // caseCreatedByEmployeeID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // caseCategoryID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // internalCaseCategoryID
            cursor.getInt(offset + 6), // caseStatusID
            cursor.getInt(offset + 7), // caseAccessLevelID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // caseTitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // caseMemo
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // caseSolicitationDate
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isCaseArchived
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isCaseDeleted
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isCaseUploadPending
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // caseAddedTimestamp
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // caseUpdatedTimestamp
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)) // childEntityUpdatedTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsCase entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form,
        // overwriting every field, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCaseID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCaseFirmID(cursor.getInt(offset + 2));
        entity.setCaseCreatedByEmployeeID(cursor.getInt(offset + 3));
        entity.setCaseCategoryID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInternalCaseCategoryID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCaseStatusID(cursor.getInt(offset + 6));
        entity.setCaseAccessLevelID(cursor.getInt(offset + 7));
        entity.setCaseTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCaseMemo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCaseSolicitationDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setIsCaseArchived(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsCaseDeleted(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsCaseUploadPending(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setCaseAddedTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setCaseUpdatedTimestamp(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setChildEntityUpdatedTimestamp(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsCase entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so later updates and deletes
        // keyed through getKey reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsCase entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh rows of this table, not only
        // insert them.
        return true;
    }
    
}
