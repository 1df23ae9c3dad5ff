/*
 * Maps clsCharge objects to rows of the tblV1Charges SQLite table through greenDAO's AbstractDao,
 * and creates and drops that table with its four indexes. Writes go through bindValues, which
 * binds each field to a reused statement. Reads go through readEntity, which rebuilds an object
 * from a cursor row. Both rely on the same column order as the Properties ordinals. After an
 * insert the row id is copied back into the entity, and entities passed to attachEntity are given
 * the DaoSession held here. A cached, lazily built query returns the undeleted charges of one
 * case, newest update first.
 */
package com.gallerex.dharani.android.datalayer.Charge;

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

public class clsChargeDao extends AbstractDao<clsCharge, Long> {

    /**
     * Table name used by greenDAO; createTable and dropTable repeat the literal rather than
     * reading this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "tblV1Charges";
    /**
     * Session handed to every entity passed through attachEntity.
     */
    private DaoSession daoSession;


    /**
     * Properties of entity clsCharge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal: it is the cursor index in
         * readEntity, and that ordinal plus one is the bind index in bindValues. Only Id is the
         * primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChargeID = new Property(1, Integer.class, "chargeID", false, "CHARGE_ID");
        public final static Property ChargeCaseID = new Property(2, Integer.class, "chargeCaseID", false, "CHARGE_CASE_ID");
        /**
         * Declared with primitive long, matching the NOT NULL column, so it is bound and read
         * without a null check.
         */
        public final static Property ChargeCaseSLNO = new Property(3, long.class, "chargeCaseSLNO", false, "CHARGE_CASE_SLNO");
        public final static Property ChargeCreatedByEmployeeID = new Property(4, Integer.class, "chargeCreatedByEmployeeID", false, "CHARGE_CREATED_BY_EMPLOYEE_ID");
        public final static Property ChargeDataSetID = new Property(5, Integer.class, "chargeDataSetID", false, "CHARGE_DATA_SET_ID");
        public final static Property ChargeViolationNumber = new Property(6, String.class, "chargeViolationNumber", false, "CHARGE_VIOLATION_NUMBER");
        public final static Property ChargeViolationCode = new Property(7, String.class, "chargeViolationCode", false, "CHARGE_VIOLATION_CODE");
        public final static Property ChargeViolationDescription = new Property(8, String.class, "chargeViolationDescription", false, "CHARGE_VIOLATION_DESCRIPTION");
        public final static Property ChargeViolationFine = new Property(9, String.class, "chargeViolationFine", false, "CHARGE_VIOLATION_FINE");
        public final static Property ChargeViolationOtherFine = new Property(10, String.class, "chargeViolationOtherFine", false, "CHARGE_VIOLATION_OTHER_FINE");
        public final static Property ChargeViolationDate = new Property(11, Date.class, "ChargeViolationDate", false, "CHARGE_VIOLATION_DATE");
        public final static Property ChargeMemo = new Property(12, String.class, "chargeMemo", false, "CHARGE_MEMO");
        /**
         * Booleans here are stored as INTEGER 1 or 0 and Dates as epoch milliseconds; see
         * bindValues and readEntity.
         */
        public final static Property IsChargeDeleted = new Property(13, Boolean.class, "isChargeDeleted", false, "IS_CHARGE_DELETED");
        public final static Property IsChargeUploadPending = new Property(14, Boolean.class, "isChargeUploadPending", false, "IS_CHARGE_UPLOAD_PENDING");
        public final static Property ChargeAddedTimestamp = new Property(15, Date.class, "chargeAddedTimestamp", false, "CHARGE_ADDED_TIME_STAMP");
        public final static Property ChargeUpdatedTimestamp = new Property(16, Date.class, "chargeUpdatedTimestamp", false, "CHARGE_UPDATED_TIME_STAMP");
    }

    /**
     * Built on the first call to _queryClsCase_CaseCharges and reused afterwards with a new case
     * parameter.
     */
    private Query<clsCharge> clsCase_CaseChargesQuery;

    public clsChargeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table and its indexes. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the table and index creation is skipped when they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals; the _id column uses AUTOINCREMENT, so
        // SQLite assigns it when the insert leaves it NULL.
        String strCreateQuery = "CREATE TABLE " + constraint + "'tblV1Charges' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'CHARGE_ID' INTEGER," + // 1: chargeID
                "'CHARGE_CASE_ID' INTEGER," + // 2: chargeCaseID
                "'CHARGE_CASE_SLNO' INTEGER NOT NULL ," + // 3: chargeCaseSLNO
                "'CHARGE_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: chargeCreatedByEmployeeID
                "'CHARGE_DATA_SET_ID' INTEGER," + // 5: chargeDataSetID
                "'CHARGE_VIOLATION_NUMBER' TEXT," + // 6: chargeViolationNumber
                "'CHARGE_VIOLATION_CODE' TEXT," + // 7: chargeViolationCode
                "'CHARGE_VIOLATION_DESCRIPTION' TEXT," + // 8: chargeViolationDescription
                "'CHARGE_VIOLATION_FINE' TEXT," + // 9: chargeViolationFine
                "'CHARGE_VIOLATION_OTHER_FINE' TEXT," + // 10: chargeViolationOtherFine
                "'CHARGE_VIOLATION_DATE' INTEGER," + // 11: ChargeViolationDate
                "'CHARGE_MEMO' TEXT," + // 12: chargeMemo
                "'IS_CHARGE_DELETED' INTEGER," + // 13: isChargeDeleted
                "'IS_CHARGE_UPLOAD_PENDING' INTEGER," + // 14: isChargeUploadPending
                "'CHARGE_ADDED_TIME_STAMP' INTEGER," + // 15: chargeAddedTimestamp
                "'CHARGE_UPDATED_TIME_STAMP' INTEGER);"; // 16: chargeUpdatedTimestamp
        db.execSQL(strCreateQuery);
        // execSQL runs a single statement, so each index is created separately
        strCreateQuery = "CREATE INDEX " + constraint + "IDX_tblV1Charges_CHARGE_ID ON tblV1Charges (CHARGE_ID);";
        db.execSQL(strCreateQuery);
        strCreateQuery = "CREATE INDEX " + constraint + "IDX_tblV1Charges_IS_CHARGE_DELETED ON tblV1Charges (IS_CHARGE_DELETED);";
        db.execSQL(strCreateQuery);
        strCreateQuery = "CREATE INDEX " + constraint + "IDX_tblV1Charges_IS_CHARGE_UPLOAD_PENDING ON tblV1Charges (IS_CHARGE_UPLOAD_PENDING);";
        db.execSQL(strCreateQuery);
        strCreateQuery = "CREATE INDEX " + constraint + "IDX_tblV1Charges_CHARGE_UPDATED_TIME_STAMP ON tblV1Charges (CHARGE_UPDATED_TIME_STAMP);";
        db.execSQL(strCreateQuery);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw an
        // SQLException; the table's indexes are dropped along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblV1Charges'";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's fields to a reused insert or update statement. Bind positions are
     * 1-based, so field ordinal n goes to position n+1, and a null field is left unbound, which
     * SQLite stores as NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsCharge entity) {
        // The statement is shared across entities, so without clearing, a null field would keep
        // the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // An id of 0 is treated like null: the _id parameter stays unbound, SQLite assigns the
        // next row id, and updateKeyAfterInsert writes it back. For example, saving a new charge
        // with id 0 into a table whose highest row id so far is 7 gives it id 8.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }

        Integer chargeID = entity.getChargeID();
        if (chargeID != null) {
            stmt.bindLong(2, chargeID);
        }

        Integer chargeCaseID = entity.getChargeCaseID();
        if (chargeCaseID != null) {
            stmt.bindLong(3, chargeCaseID);
        }
        // Always bound, to satisfy the NOT NULL constraint on CHARGE_CASE_SLNO.
        stmt.bindLong(4, entity.getChargeCaseSLNO());

        Integer chargeCreatedByEmployeeID = entity.getChargeCreatedByEmployeeID();
        if (chargeCreatedByEmployeeID != null) {
            stmt.bindLong(5, chargeCreatedByEmployeeID);
        }

        Integer chargeDataSetID = entity.getChargeDataSetID();
        if (chargeDataSetID != null) {
            stmt.bindLong(6, chargeDataSetID);
        }

        String chargeViolationNumber = entity.getChargeViolationNumber();
        if (chargeViolationNumber != null) {
            stmt.bindString(7, chargeViolationNumber);
        }

        String chargeViolationCode = entity.getChargeViolationCode();
        if (chargeViolationCode != null) {
            stmt.bindString(8, chargeViolationCode);
        }

        String chargeViolationDescription = entity.getChargeViolationDescription();
        if (chargeViolationDescription != null) {
            stmt.bindString(9, chargeViolationDescription);
        }

        String chargeViolationFine = entity.getChargeViolationFine();
        if (chargeViolationFine != null) {
            stmt.bindString(10, chargeViolationFine);
        }

        String chargeViolationOtherFine = entity.getChargeViolationOtherFine();
        if (chargeViolationOtherFine != null) {
            stmt.bindString(11, chargeViolationOtherFine);
        }

        Date chargeViolationDate = entity.getChargeViolationDate();
        if (chargeViolationDate != null) {
            // Dates are stored as milliseconds since the epoch, the same form readEntity turns
            // back into a Date.
            stmt.bindLong(12, chargeViolationDate.getTime());
        }

        String chargeMemo = entity.getChargeMemo();
        if (chargeMemo != null) {
            stmt.bindString(13, chargeMemo);
        }

        Boolean isChargeDeleted = entity.getIsChargeDeleted();
        if (isChargeDeleted != null) {
            // Booleans become 1 or 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(14, isChargeDeleted ? 1L : 0L);
        }

        Boolean isChargeUploadPending = entity.getIsChargeUploadPending();
        if (isChargeUploadPending != null) {
            stmt.bindLong(15, isChargeUploadPending ? 1L: 0L);
        }

        Date chargeAddedTimestamp = entity.getChargeAddedTimestamp();
        if (chargeAddedTimestamp != null) {
            stmt.bindLong(16, chargeAddedTimestamp.getTime());
        }

        Date chargeUpdatedTimestamp = entity.getChargeUpdatedTimestamp();
        if (chargeUpdatedTimestamp != null) {
            stmt.bindLong(17, chargeUpdatedTimestamp.getTime());
        }
    }

    @Override
    protected void attachEntity(clsCharge entity) {
        super.attachEntity(entity);
        // Runs after the base attach step, giving the entity the DaoSession stored in the
        // constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the cursor's offset; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public clsCharge readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row whose first column is at offset, so the same code can
        // read a row that is part of a wider cursor. NULL columns become null fields, except
        // CHARGE_CASE_SLNO, which is read directly as a long.
        clsCharge entity = new clsCharge( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // chargeID
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // chargeCaseID
                cursor.getLong(offset + 3), // chargeCaseSLNO
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // chargeCreatedByEmployeeID
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // chargeDataSetID
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chargeViolationNumber
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chargeViolationCode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chargeViolationDescription
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chargeViolationFine
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chargeViolationOtherFine
                cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // ChargeViolationDate
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // chargeMemo
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isChargeDeleted
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isChargeUploadPending
                cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // chargeAddedTimestamp
                cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)) // chargeUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsCharge entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same column order
        // and null handling as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChargeID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChargeCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setChargeCaseSLNO(cursor.getLong(offset + 3));
        entity.setChargeCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setChargeDataSetID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setChargeViolationNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChargeViolationCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChargeViolationDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChargeViolationFine(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChargeViolationOtherFine(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChargeViolationDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setChargeMemo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsChargeDeleted(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsChargeUploadPending(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setChargeAddedTimestamp(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setChargeUpdatedTimestamp(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
    }

    @Override
    protected Long updateKeyAfterInsert(clsCharge entity, long rowId) {
        // Copies SQLite's new row id into the entity so later updates and deletes by key reach the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(clsCharge entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that clsCharge objects can be changed in place, such as by having
        // their key set after insert.
        return true;
    }

    /** Internal query for the non-deleted charges of a case, newest update first. */
    public synchronized List<clsCharge> _queryClsCase_CaseCharges(long chargeCaseSLNO) {
        // The synchronized modifier keeps two threads from building the cached query at once. On
        // the first call the case number is fixed when the query is built; later calls rebind it.
        if (clsCase_CaseChargesQuery == null) {
            QueryBuilder<clsCharge> queryBuilder = queryBuilder();
            // Parameter 0 is the case number and parameter 1 the deleted flag, fixed at false, so
            // rows whose flag is NULL or true are excluded.
            queryBuilder.where(Properties.ChargeCaseSLNO.eq(chargeCaseSLNO),Properties.IsChargeDeleted.eq(false)).orderDesc(Properties.ChargeUpdatedTimestamp);
            clsCase_CaseChargesQuery = queryBuilder.build();
        } else {
            // forCurrentThread returns a query instance for the calling thread, since a greenDAO
            // query object is bound to the thread that created it and setting a parameter on
            // another thread's instance would throw.
            clsCase_CaseChargesQuery = clsCase_CaseChargesQuery.forCurrentThread();
            clsCase_CaseChargesQuery.setParameter(0, chargeCaseSLNO);
        }
        // Runs the query and loads all matching charges into a list; an empty list means none
        // matched.
        return clsCase_CaseChargesQuery.list();
    }

}
