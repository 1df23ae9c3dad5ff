/*
 * Maps ClsCasePersons_CasesLink entities to rows of TblCasePersons_CasesLink through greenDAO's
 * AbstractDao, keyed by the Long held in the _id column. The Properties ordinals fix each field's
 * column position. bindValues writes field n to statement parameter n+1, and both readEntity
 * methods read it from cursor column offset+n, so these three must change together with
 * createTable. Booleans are stored as 0/1 and dates as epoch milliseconds in INTEGER columns, and
 * a null field becomes SQL NULL. Each entity passed to attachEntity receives the session given to
 * the constructor, and one cached query serves the per-case lookup.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/** 
 * DAO for table "TblCasePersons_CasesLink".
*/
public class ClsCasePersons_CasesLinkDao extends AbstractDao<ClsCasePersons_CasesLink, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TblCasePersons_CasesLink";

    /**
     * Properties of entity ClsCasePersons_CasesLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key, mapped to _id; every other
         * property's ordinal equals its column index in the table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CasePersonCaseLinkID = new Property(1, Integer.class, "casePersonCaseLinkID", false, "CASE_PERSON_CASE_LINK_ID");
        public final static Property CasePersonFirmID = new Property(2, Integer.class, "casePersonFirmID", false, "CASE_PERSON_FIRM_ID");
        public final static Property CasePersonCaseID = new Property(3, Integer.class, "casePersonCaseID", false, "CASE_PERSON_CASE_ID");
        public final static Property CasePersonCaseSLNO = new Property(4, Integer.class, "casePersonCaseSLNO", false, "CASE_PERSON_CASE_SLNO");
        public final static Property CasePersonCaseLinkCreatedByEmployeeID = new Property(5, Integer.class, "casePersonCaseLinkCreatedByEmployeeID", false, "CASE_PERSON_CASE_LINK_CREATED_BY_EMPLOYEE_ID");
        public final static Property CasePersonID = new Property(6, Integer.class, "casePersonID", false, "CASE_PERSON_ID");
        public final static Property CasePersonSLNO = new Property(7, Integer.class, "casePersonSLNO", false, "CASE_PERSON_SLNO");
        /**
         * Rows holding NULL here never match a condition such as eq(false), because NULL compares
         * equal to nothing in SQL.
         */
        public final static Property IsCasePersonDeleted = new Property(8, Boolean.class, "isCasePersonDeleted", false, "IS_CASE_PERSON_DELETED");
        public final static Property IsCasePersonUploadPending = new Property(9, Boolean.class, "isCasePersonUploadPending", false, "IS_CASE_PERSON_UPLOAD_PENDING");
        public final static Property CasePersonAddedTimestamp = new Property(10, Date.class, "casePersonAddedTimestamp", false, "CASE_PERSON_ADDED_TIMESTAMP");
        public final static Property CasePersonUpdatedTimestamp = new Property(11, Date.class, "casePersonUpdatedTimestamp", false, "CASE_PERSON_UPDATED_TIMESTAMP");
        public final static Property CasePersonRelationShipID = new Property(12, Integer.class, "casePersonRelationShipID", false, "CASE_PERSON_RELATIONSHIP_ID");
    };


    /**
     * Keeps the session so that attachEntity can hand it to every entity this DAO attaches.
     */
    public ClsCasePersons_CasesLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    private DaoSession daoSession;

    @Override
    protected void attachEntity(ClsCasePersons_CasesLink entity) {
        super.attachEntity(entity);
        // Gives the entity a session so getCasePersonSLNoRefProperty can load its person.
        entity.__setDaoSession(daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Properties ordinals. _id is INTEGER PRIMARY KEY, which
        // SQLite treats as the rowid and fills itself when the row is inserted with NULL.
        db.execSQL("CREATE TABLE " + constraint + "'TblCasePersons_CasesLink' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CASE_PERSON_CASE_LINK_ID' INTEGER," + // 1: casePersonCaseLinkID
                "'CASE_PERSON_FIRM_ID' INTEGER," + // 2: casePersonFirmID
                "'CASE_PERSON_CASE_ID' INTEGER," + // 3: casePersonCaseID
                "'CASE_PERSON_CASE_SLNO' INTEGER," + // 4: casePersonCaseSLNO
                "'CASE_PERSON_CASE_LINK_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 5: casePersonCaseLinkCreatedByEmployeeID
                "'CASE_PERSON_ID' INTEGER," + // 6: casePersonID
                "'CASE_PERSON_SLNO' INTEGER," + // 7: casePersonSLNO
                "'IS_CASE_PERSON_DELETED' INTEGER," + // 8: isCasePersonDeleted
                "'IS_CASE_PERSON_UPLOAD_PENDING' INTEGER," + // 9: isCasePersonUploadPending
                "'CASE_PERSON_ADDED_TIMESTAMP' INTEGER," + // 10: casePersonAddedTimestamp
                "'CASE_PERSON_UPDATED_TIMESTAMP' INTEGER," + // 11: casePersonUpdatedTimestamp
                "'CASE_PERSON_RELATIONSHIP_ID' INTEGER);"); // 12: casePersonRelationShipID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TblCasePersons_CasesLink'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClsCasePersons_CasesLink entity) {
        // The statement is reused across rows, so old bindings are cleared first; any field
        // skipped below then goes in as NULL rather than as the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of null or 0 is left unbound, so _id is NULL and SQLite assigns a new rowid, which
        // updateKeyAfterInsert then stores back in the entity.
        if (id != null && id !=0) {
            stmt.bindLong(1, id);
        }
 
        // Each parameter index is the Properties ordinal plus one; for example,
        // casePersonCaseLinkID has ordinal 1 and binds at 2.
        Integer casePersonCaseLinkID = entity.getCasePersonCaseLinkID();
        if (casePersonCaseLinkID != null) {
            stmt.bindLong(2, casePersonCaseLinkID);
        }
 
        Integer casePersonFirmID = entity.getCasePersonFirmID();
        if (casePersonFirmID != null) {
            stmt.bindLong(3, casePersonFirmID);
        }
 
        Integer casePersonCaseID = entity.getCasePersonCaseID();
        if (casePersonCaseID != null) {
            stmt.bindLong(4, casePersonCaseID);
        }
 
        Long casePersonCaseSLNO = entity.getCasePersonCaseSLNO();
        if (casePersonCaseSLNO != null) {
            stmt.bindLong(5, casePersonCaseSLNO);
        }
 
        Integer casePersonCaseLinkCreatedByEmployeeID = entity.getCasePersonCaseLinkCreatedByEmployeeID();
        if (casePersonCaseLinkCreatedByEmployeeID != null) {
            stmt.bindLong(6, casePersonCaseLinkCreatedByEmployeeID);
        }
 
        Integer casePersonID = entity.getCasePersonID();
        if (casePersonID != null) {
            stmt.bindLong(7, casePersonID);
        }
 
        Long casePersonSLNO = entity.getCasePersonSLNO();
        if (casePersonSLNO != null) {
            stmt.bindLong(8, casePersonSLNO);
        }
 
        Boolean isCasePersonDeleted = entity.getIsCasePersonDeleted();
        if (isCasePersonDeleted != null) {
            // true binds as 1 and false as 0; a null flag stays NULL.
            stmt.bindLong(9, isCasePersonDeleted ? 1l: 0l);
        }
 
        Boolean isCasePersonUploadPending = entity.getIsCasePersonUploadPending();
        if (isCasePersonUploadPending != null) {
            stmt.bindLong(10, isCasePersonUploadPending ? 1l: 0l);
        }
 
        Date casePersonAddedTimestamp = entity.getCasePersonAddedTimestamp();
        if (casePersonAddedTimestamp != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date from the same
            // number, so ordering by this column is chronological.
            stmt.bindLong(11, casePersonAddedTimestamp.getTime());
        }
 
        Date casePersonUpdatedTimestamp = entity.getCasePersonUpdatedTimestamp();
        if (casePersonUpdatedTimestamp != null) {
            stmt.bindLong(12, casePersonUpdatedTimestamp.getTime());
        }
 
        Integer casePersonRelationShipID = entity.getCasePersonRelationShipID();
        if (casePersonRelationShipID != null) {
            stmt.bindLong(13, casePersonRelationShipID);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the first column of the row window that starts at offset; a NULL _id
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClsCasePersons_CasesLink readEntity(Cursor cursor, int offset) {
        // The constructor arguments leave out casePersonFirmID (column offset+2), which is set
        // after construction. A stored boolean reads as true for any nonzero value.
        ClsCasePersons_CasesLink entity = new ClsCasePersons_CasesLink( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // casePersonCaseLinkID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // casePersonCaseID
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // casePersonCaseSLNO
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // casePersonCaseLinkCreatedByEmployeeID
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // casePersonID
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // casePersonSLNO
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isCasePersonDeleted
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isCasePersonUploadPending
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // casePersonAddedTimestamp
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // casePersonUpdatedTimestamp
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // casePersonRelationShipID
        );
        // Fills the one field the constructor call does not take, read from column offset+2.
        entity.setCasePersonFirmID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClsCasePersons_CasesLink entity, int offset) {
        // Overwrites every field of an existing entity with the row's values, id included, and a
        // NULL column sets its field to null, so no stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCasePersonCaseLinkID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCasePersonFirmID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCasePersonCaseID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCasePersonCaseSLNO(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCasePersonCaseLinkCreatedByEmployeeID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCasePersonID(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCasePersonSLNO(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIsCasePersonDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsCasePersonUploadPending(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCasePersonAddedTimestamp(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setCasePersonUpdatedTimestamp(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setCasePersonRelationShipID(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ClsCasePersons_CasesLink entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so getKey returns it afterwards; for
        // example, an entity inserted with id 0 comes back holding its new rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClsCasePersons_CasesLink entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets this DAO run updates against existing rows.
        return true;
    }
    
    /** Lists the non-deleted links of a case, newest first; the built query is cached and reused. */
    public synchronized List<ClsCasePersons_CasesLink> _queryClsCase_CasePersonsLinkInfo(long casePersonCaseSLNO) {
        // The first call builds the query with this SLNO fixed in it; later calls only swap
        // parameter 0.
        if (clsCase_CasePersonsLinkInfoQuery == null) {
            QueryBuilder<ClsCasePersons_CasesLink> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.CasePersonCaseSLNO.eq(casePersonCaseSLNO), Properties.IsCasePersonDeleted.eq(false)).orderDesc(Properties.CasePersonUpdatedTimestamp);
            clsCase_CasePersonsLinkInfoQuery = queryBuilder.build();
        } else {
            // Index 0 is the first where condition, the case SLNO; the IsCasePersonDeleted=false
            // condition keeps the value it was built with.
            clsCase_CasePersonsLinkInfoQuery.setParameter(0, casePersonCaseSLNO);
        }
        // Runs against the database on every call, so results include rows written after the query
        // was built.
        return clsCase_CasePersonsLinkInfoQuery.list();
    }
    


    /**
     * Null until the first _queryClsCase_CasePersonsLinkInfo call builds it; only that
     * synchronized method reads or writes it.
     */
    private Query<ClsCasePersons_CasesLink> clsCase_CasePersonsLinkInfoQuery;
}
