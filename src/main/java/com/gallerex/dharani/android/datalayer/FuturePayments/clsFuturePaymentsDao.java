/*
 * Maps clsFuturePayments objects to rows of the SQLite table TBLFUTUREPAYMENTS through greenDAO's
 * AbstractDao, keyed by the autoincrement _id column. createTable and dropTable manage the schema.
 * bindValues turns an entity into statement parameters for inserts and updates, and readKey and
 * the two readEntity methods turn cursor rows back into entities. One column position is shared by
 * the Properties ordinal, the CREATE TABLE column order, the bind index (ordinal plus one) and the
 * cursor offset, so all four must change together. A single cached query lists the non-deleted
 * payments of one case.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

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
 * DAO for table "TBLFUTUREPAYMENTS".
*/
public class clsFuturePaymentsDao extends AbstractDao<clsFuturePayments, Long> {

    /**
     * createTable and dropTable spell this same name as a literal, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "TBLFUTUREPAYMENTS";

    /**
     * Properties of entity clsFuturePayments.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first number of each Property is its column ordinal and must match both the CREATE
         * TABLE order and the cursor offsets used in readEntity; the true flag here marks _id as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FuturePaymentID = new Property(1, Integer.class, "futurePaymentID", false, "FUTURE_PAYMENT_ID");
        public final static Property FuturePaymentCaseID = new Property(2, Integer.class, "futurePaymentCaseID", false, "FUTURE_PAYMENT_CASE_ID");
        public final static Property FuturePaymentCaseSLNO = new Property(3, Integer.class, "futurePaymentCaseSLNO", false, "FUTURE_PAYMENT_CASE_SLNO");
        public final static Property FuturePaymentAmount = new Property(4, String.class, "futurePaymentAmount", false, "FUTURE_PAYMENT_AMOUNT");
        public final static Property FuturePaymentStatus = new Property(5, Integer.class, "futurePaymentStatus", false, "FUTURE_PAYMENT_STATUS");
        public final static Property FuturePaymentCreatedEmployeeID = new Property(6, Integer.class, "futurePaymentCreatedEmployeeID", false, "FUTURE_PAYMENT_CREATED_EMPLOYEE_ID");
        /**
         * Date properties are stored as INTEGER epoch milliseconds, written with getTime and read
         * back with new Date(long).
         */
        public final static Property FuturePaymentScheduledDate = new Property(7, Date.class, "futurePaymentScheduledDate", false, "FUTURE_PAYMENT_SCHEDULED_DATE");
        public final static Property FuturePaymentNote = new Property(8, String.class, "futurePaymentNote", false, "FUTURE_PAYMENT_NOTE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and read back as true for any non-zero
         * value.
         */
        public final static Property IsFuturePaymentDeleted = new Property(9, Boolean.class, "isFuturePaymentDeleted", false, "IS_FUTURE_PAYMENT_DELETED");
        /**
         * The column string must match the CREATE TABLE spelling exactly, because SQL built from
         * this Property refers to the column by that text.
         */
        public final static Property FuturePayementAddedTimestamp = new Property(10, Date.class, "futurePayementAddedTimestamp", false, "FUTURE_PAYEMENT_ADDED_TIMESTAMP");
        public final static Property FuturePaymentUpdatedTimestamp = new Property(11, Date.class, "futurePaymentUpdatedTimestamp", false, "FUTURE_PAYMENT_UPDATED_TIMESTAMP");
        public final static Property IsFuturePaymentUploadPending = new Property(12, Boolean.class, "isFuturePaymentUploadPending", false, "IS_FUTURE_PAYMENT_UPLOAD_PENDING");
    };

    /**
     * Built on the first call of _queryClsCase_CasePayments and then reused, so later calls only
     * change its case parameter instead of rebuilding the SQL.
     */
    private Query<clsFuturePayments> clsCase_FuturePaymentsQuery;

    /**
     * The config comes from the DaoSession that owns this DAO and supplies the database and table
     * metadata that AbstractDao uses.
     */
    public clsFuturePaymentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, SQLite reports an error and execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor positions read in readEntity, so a new column
        // must be appended at the end and given the next ordinal in Properties.
        db.execSQL("CREATE TABLE " + constraint + "'TBLFUTUREPAYMENTS' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FUTURE_PAYMENT_ID' INTEGER," + // 1: futurePaymentID
                "'FUTURE_PAYMENT_CASE_ID' INTEGER," + // 2: futurePaymentCaseID
                "'FUTURE_PAYMENT_CASE_SLNO' INTEGER," + // 3: futurePaymentCaseSLNO
                "'FUTURE_PAYMENT_AMOUNT' TEXT," + // 4: futurePaymentAmount
                "'FUTURE_PAYMENT_STATUS' INTEGER," + // 5: futurePaymentStatus
                "'FUTURE_PAYMENT_CREATED_EMPLOYEE_ID' INTEGER," + // 6: futurePaymentCreatedEmployeeID
                "'FUTURE_PAYMENT_SCHEDULED_DATE' INTEGER," + // 7: futurePaymentScheduledDate
                "'FUTURE_PAYMENT_NOTE' TEXT," + // 8: futurePaymentNote
                "'IS_FUTURE_PAYMENT_DELETED' INTEGER," + // 9: isFuturePaymentDeleted
                "'FUTURE_PAYEMENT_ADDED_TIMESTAMP' INTEGER," + // 10: futurePayementAddedTimestamp
                "'FUTURE_PAYMENT_UPDATED_TIMESTAMP' INTEGER," + // 11: futurePaymentUpdatedTimestamp
                "'IS_FUTURE_PAYMENT_UPLOAD_PENDING' INTEGER);"); // 12: isFuturePaymentUploadPending
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TBLFUTUREPAYMENTS'";
        db.execSQL(sql);
    }

    /**
     * Returns the non-deleted future payments of the case with the given serial number,
     * newest update first.
     */
    public synchronized List<clsFuturePayments> _queryClsCase_CasePayments(long caseID) {
        // The synchronized modifier serializes use of the one cached query and its parameter, so
        // two threads cannot swap each other's case value between setParameter and list.
        if (clsCase_FuturePaymentsQuery == null) {
            QueryBuilder<clsFuturePayments> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.FuturePaymentCaseSLNO.eq(caseID),
                    Properties.IsFuturePaymentDeleted.eq(false)).orderDesc(Properties.FuturePaymentUpdatedTimestamp);
            // build captures both values passed to where; for example, a first call with caseID 7
            // builds the query with 7 and false.
            clsCase_FuturePaymentsQuery = queryBuilder.build();
        } else {
            // Only parameter 0, the case serial number, is reset; parameter 1 keeps the value
            // false from the build, so a later call with 9 searches case 9 among rows whose
            // deleted flag is 0.
            clsCase_FuturePaymentsQuery.setParameter(0, caseID);
        }
        // list runs the query and turns each row into an entity through readEntity.
        return clsCase_FuturePaymentsQuery.list();
    }
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsFuturePayments entity) {
        // AbstractDao reuses its prepared statements, so clearing first keeps a value from an
        // earlier entity from staying bound where this entity has null; any index left unbound is
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null or zero id is left unbound, so the NULL inserted into the INTEGER PRIMARY KEY
        // column makes SQLite assign the next rowid, which updateKeyAfterInsert then copies back
        // into the entity.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer futurePaymentID = entity.getFuturePaymentID();
        if (futurePaymentID != null) {
            stmt.bindLong(2, futurePaymentID);
        }
 
        Integer futurePaymentCaseID = entity.getFuturePaymentCaseID();
        if (futurePaymentCaseID != null) {
            stmt.bindLong(3, futurePaymentCaseID);
        }
 
        Integer futurePaymentCaseSLNO = entity.getFuturePaymentCaseSLNO();
        if (futurePaymentCaseSLNO != null) {
            stmt.bindLong(4, futurePaymentCaseSLNO);
        }
 
        // The amount is bound as a double, and both readEntity methods read it back with
        // getDouble.
        Double futurePaymentAmount = entity.getFuturePaymentAmount();
        if (futurePaymentAmount != null) {
            stmt.bindDouble(5, futurePaymentAmount);
        }
 
        Integer futurePaymentStatus = entity.getFuturePaymentStatus();
        if (futurePaymentStatus != null) {
            stmt.bindLong(6, futurePaymentStatus);
        }
 
        Integer futurePaymentCreatedEmployeeID = entity.getFuturePaymentCreatedEmployeeID();
        if (futurePaymentCreatedEmployeeID != null) {
            stmt.bindLong(7, futurePaymentCreatedEmployeeID);
        }
 
        Date futurePaymentScheduledDate = entity.getFuturePaymentScheduledDate();
        if (futurePaymentScheduledDate != null) {
            // For example, a Date of 1000 ms after the epoch is stored as 1000 and read back as
            // new Date(1000).
            stmt.bindLong(8, futurePaymentScheduledDate.getTime());
        }
 
        String futurePaymentNote = entity.getFuturePaymentNote();
        if (futurePaymentNote != null) {
            stmt.bindString(9, futurePaymentNote);
        }
 
        Boolean isFuturePaymentDeleted = entity.getIsFuturePaymentDeleted();
        if (isFuturePaymentDeleted != null) {
            // true is stored as 1 and false as 0; a null flag stays NULL and is read back as null,
            // not false.
            stmt.bindLong(10, isFuturePaymentDeleted ? 1L: 0L);
        }
 
        Date futurePayementAddedTimestamp = entity.getFuturePayementAddedTimestamp();
        if (futurePayementAddedTimestamp != null) {
            stmt.bindLong(11, futurePayementAddedTimestamp.getTime());
        }
 
        Date futurePaymentUpdatedTimestamp = entity.getFuturePaymentUpdatedTimestamp();
        if (futurePaymentUpdatedTimestamp != null) {
            stmt.bindLong(12, futurePaymentUpdatedTimestamp.getTime());
        }
 
        Boolean isFuturePaymentUploadPending = entity.getIsFuturePaymentUploadPending();
        if (isFuturePaymentUploadPending != null) {
            stmt.bindLong(13, isFuturePaymentUploadPending ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at this offset; a NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsFuturePayments readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column ordinals 0 to 12, and offset shifts every
        // index so the row can start at any column of a wider cursor; each NULL column becomes a
        // null field.
        clsFuturePayments entity = new clsFuturePayments(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // futurePaymentID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // futurePaymentCaseID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // futurePaymentCaseSLNO
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // futurePaymentAmount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // futurePaymentStatus
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // futurePaymentCreatedEmployeeID
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // futurePaymentScheduledDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // futurePaymentNote
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isFuturePaymentDeleted
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)), // futurePayementAddedTimestamp
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // futurePaymentUpdatedTimestamp
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isFuturePaymentUploadPending
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsFuturePayments entity, int offset) {
        // Refills an existing instance with the same per-column rules as the constructing
        // readEntity, overwriting every field, including setting it to null for a NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFuturePaymentID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFuturePaymentCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFuturePaymentCaseSLNO(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFuturePaymentAmount(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setFuturePaymentStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFuturePaymentCreatedEmployeeID(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFuturePaymentScheduledDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setFuturePaymentNote(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsFuturePaymentDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setFuturePayementAddedTimestamp(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setFuturePaymentUpdatedTimestamp(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setIsFuturePaymentUploadPending(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsFuturePayments entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsFuturePayments entity) {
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
        // Returning true tells AbstractDao that entities of this type may be updated.
        return true;
    }
    
}
