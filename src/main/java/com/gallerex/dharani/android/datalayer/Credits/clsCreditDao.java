/*
 * Maps clsCredit entities to rows of the tblCredits SQLite table for greenDAO and runs two
 * per-case lookups. createTable and dropTable issue the DDL. bindValues turns an entity into
 * insert or update parameters, and readKey and the two readEntity methods turn cursor rows back
 * into entities, all by the same column order that Properties fixes. updateKeyAfterInsert writes
 * the new row id into the entity after an insert. Each query method builds its query once, caches
 * it in a field, and on later calls only swaps in the case number.
 */
package com.gallerex.dharani.android.datalayer.Credits;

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
 * DAO for table "tblCredits".
 */
public class clsCreditDao extends AbstractDao<clsCredit, Long> {

    /**
     * Quoted into both the CREATE and DROP statements, so the two always name the same table.
     */
    public static final String TABLENAME = "tblCredits";

    /**
     * Properties of entity clsCredit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position: bindValues binds it at ordinal + 1 and
         * readEntity reads it at offset + ordinal, so CreditNotes, ordinal 7, is bound at index 8
         * and read at offset + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreditID = new Property(1, Integer.class, "creditID", false, "CREDIT_ID");
        public final static Property CreditCaseID = new Property(2, Integer.class, "creditCaseID", false, "CREDIT_CASE_ID");
        public final static Property CreditCaseSLNo = new Property(3, Integer.class, "creditCaseSLNo", false, "CREDIT_CASE_SLNO");
        public final static Property CreditCreatedByEmployeeID = new Property(4, Integer.class, "creditCreatedByEmployeeID", false, "CREDIT_CREATED_BY_EMPLOYEE_ID");
        public final static Property CreditAmountReceivedType = new Property(5, String.class, "creditAmountReceivedType", false, "CREDIT_AMOUNT_RECEIVED_TYPE");
        /**
         * Declared as a String with a TEXT column, while bindValues binds this value with
         * bindDouble and both readEntity methods read it with getDouble into a Double.
         */
        public final static Property CreditAmount = new Property(6, String.class, "creditAmount", false, "CREDIT_AMOUNT");
        public final static Property CreditNotes = new Property(7, String.class, "creditNotes", false, "CREDIT_NOTES");
        /**
         * The three Boolean properties are stored as INTEGER 1 or 0 and read back as true for any
         * nonzero value.
         */
        public final static Property IsCreditDelete = new Property(8, Boolean.class, "isCreditDelete", false, "IS_CREDIT_DELETE");
        public final static Property IsCreditReceivedByCreditCard = new Property(9, Boolean.class, "isCreditReceivedByCreditCard", false, "IS_CREDIT_RECEIVED_BY_CREDIT_CARD");
        public final static Property UserGivenCreditDate = new Property(10, String.class, "userGivenCreditDate", false, "USER_GIVEN_CREDIT_DATE");
        public final static Property IsCreditUploadPending = new Property(11, Boolean.class, "isCreditUploadPending", false, "IS_CREDIT_UPLOAD_PENDING");
        /**
         * Both Date properties are stored as epoch milliseconds from Date.getTime and rebuilt with
         * new Date(long).
         */
        public final static Property CreditAddedTimestamp = new Property(12, Date.class, "creditAddedTimestamp", false, "CREDIT_ADDED_TIMESTAMP");
        public final static Property CreditUpdatedTimestamp = new Property(13, Date.class, "creditUpdatedTimestamp", false, "CREDIT_UPDATED_TIMESTAMP");
    }

    /**
     * Built on the first call of _queryAllClsCredits_CaseCreditValues and reused afterwards; the
     * next field does the same for _queryClsCredits_CaseCreditValues.
     */
    private Query<clsCredit> clsCase_CreditValuesQuery;
    private Query<clsCredit> clsCase_ActiveCreditValuesQuery;

    public clsCreditDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw instead
        // of doing nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Property ordinal order, which bindValues and readEntity depend on;
        // a new column must be appended here, in Properties and in both mappings with the next
        // index.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CREDIT_ID' INTEGER," + // 1: creditID
                "'CREDIT_CASE_ID' INTEGER," + // 2: creditCaseID
                "'CREDIT_CASE_SLNO' INTEGER," + // 3: creditCaseSLNo
                "'CREDIT_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: creditCreatedByEmployeeID
                "'CREDIT_AMOUNT_RECEIVED_TYPE' TEXT," + // 5: creditAmountReceivedType
                "'CREDIT_AMOUNT' TEXT," + // 6: creditAmount
                "'CREDIT_NOTES' TEXT," + // 7: creditNotes
                "'IS_CREDIT_DELETE' INTEGER," + // 8: isCreditDelete
                "'IS_CREDIT_RECEIVED_BY_CREDIT_CARD' INTEGER," + // 9: isCreditReceivedByCreditCard
                "'USER_GIVEN_CREDIT_DATE' TEXT," + // 10: userGivenCreditDate
                "'IS_CREDIT_UPLOAD_PENDING' INTEGER," + // 11: isCreditUploadPending
                "'CREDIT_ADDED_TIMESTAMP' INTEGER," + // 12: creditAddedTimestamp
                "'CREDIT_UPDATED_TIMESTAMP' INTEGER);"); // 13: creditUpdatedTimestamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, clsCredit entity) {
        // Clears parameters left from the previous entity on this statement; a field that is null
        // below is then left unbound and stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // An id of null or 0 is left unbound so AUTOINCREMENT picks the key; an entity with id 0
        // is therefore inserted as a new row rather than at key 0.
        if (id != null && id!=0) {
            stmt.bindLong(1, id);
        }

        Integer creditID = entity.getCreditID();
        if (creditID != null) {
            stmt.bindLong(2, creditID);
        }

        Integer creditCaseID = entity.getCreditCaseID();
        if (creditCaseID != null) {
            stmt.bindLong(3, creditCaseID);
        }

        Integer creditCaseSLNo = entity.getCreditCaseSLNo();
        if (creditCaseSLNo != null) {
            stmt.bindLong(4, creditCaseSLNo);
        }

        Integer creditCreatedByEmployeeID = entity.getCreditCreatedByEmployeeID();
        if (creditCreatedByEmployeeID != null) {
            stmt.bindLong(5, creditCreatedByEmployeeID);
        }

        String creditAmountReceivedType = entity.getCreditAmountReceivedType();
        if (creditAmountReceivedType != null) {
            stmt.bindString(6, creditAmountReceivedType);
        }

        Double creditAmount = entity.getCreditAmount();
        if (creditAmount != null) {
            stmt.bindDouble(7, creditAmount);
        }

        String creditNotes = entity.getCreditNotes();
        if (creditNotes != null) {
            stmt.bindString(8, creditNotes);
        }

        Boolean isCreditDelete = entity.getIsCreditDelete();
        if (isCreditDelete != null) {
            // true is bound as 1 and false as 0; null stays unbound, so the column holds NULL,
            // which readEntity turns back into null.
            stmt.bindLong(9, isCreditDelete ? 1L: 0L);
        }

        Boolean isCreditReceivedByCreditCard = entity.getIsCreditReceivedByCreditCard();
        if (isCreditReceivedByCreditCard != null) {
            stmt.bindLong(10, isCreditReceivedByCreditCard ? 1L: 0L);
        }

        String userGivenCreditDate = entity.getUserGivenCreditDate();
        if (userGivenCreditDate != null) {
            stmt.bindString(11, userGivenCreditDate);
        }

        Boolean isCreditUploadPending = entity.getIsCreditUploadPending();
        if (isCreditUploadPending != null) {
            stmt.bindLong(12, isCreditUploadPending ? 1L: 0L);
        }

        Date creditAddedTimestamp = entity.getCreditAddedTimestamp();
        if (creditAddedTimestamp != null) {
            // Stored as milliseconds since the epoch, matching new Date(long) in readEntity.
            stmt.bindLong(13, creditAddedTimestamp.getTime());
        }

        Date creditUpdatedTimestamp = entity.getCreditUpdatedTimestamp();
        if (creditUpdatedTimestamp != null) {
            stmt.bindLong(14, creditUpdatedTimestamp.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset + 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public clsCredit readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Property ordinals; offset lets the caller read an entity
        // whose columns start later in a wider cursor row. Each NULL column becomes null, and a
        // boolean column is true for any nonzero value, so a stored 2 also reads as true.
        clsCredit entity = new clsCredit( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // creditID
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // creditCaseID
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // creditCaseSLNo
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // creditCreatedByEmployeeID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // creditAmountReceivedType
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // creditAmount
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // creditNotes
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isCreditDelete
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isCreditReceivedByCreditCard
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userGivenCreditDate
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isCreditUploadPending
                cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)), // creditAddedTimestamp
                cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)) // creditUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsCredit entity, int offset) {
        // Fills an existing entity in place with the same per-column rules as the constructing
        // overload, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreditID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCreditCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCreditCaseSLNo(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreditCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreditAmountReceivedType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreditAmount(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setCreditNotes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsCreditDelete(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsCreditReceivedByCreditCard(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setUserGivenCreditDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsCreditUploadPending(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setCreditAddedTimestamp(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
        entity.setCreditUpdatedTimestamp(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsCredit entity, long rowId) {
        // rowId is the value returned for the insert; with _id declared INTEGER PRIMARY KEY it is
        // the _id itself, so the entity now holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(clsCredit entity) {
        // A null entity gives null; otherwise this is the entity's id, which may itself be null or
        // 0 before an insert.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows stored credits to be updated through this DAO.
        return true;
    }

    /** All credits of a case, deleted ones included, latest update first. */
    public synchronized List<clsCredit> _queryAllClsCredits_CaseCreditValues(long creditCaseSLNo) {
        // The first call builds the query with this creditCaseSLNo and caches it; later calls
        // reuse it and replace parameter 0. The method is synchronized so two threads don't both
        // build or re-parameterize the shared query.
        if (clsCase_CreditValuesQuery == null) {
            QueryBuilder<clsCredit> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.CreditCaseSLNo.eq(creditCaseSLNo))
            .orderDesc(Properties.CreditUpdatedTimestamp);
            clsCase_CreditValuesQuery = queryBuilder.build();
        } else {
            // Parameter 0 is the CREDIT_CASE_SLNO condition; calling with 5 and then 9 runs the
            // same query first for case 5, then for case 9.
            clsCase_CreditValuesQuery.setParameter(0, creditCaseSLNo);
        }
        // Returns every matching row, newest CREDIT_UPDATED_TIMESTAMP first, whatever
        // IS_CREDIT_DELETE holds.
        return clsCase_CreditValuesQuery.list();
    }

    /** Credits of a case that are not deleted, latest update first. */
    public synchronized List<clsCredit> _queryClsCredits_CaseCreditValues(long creditCaseSLNo) {
        if (clsCase_ActiveCreditValuesQuery == null) {
            QueryBuilder<clsCredit> queryBuilder = queryBuilder();
            // The second condition is fixed at build time; a row whose IS_CREDIT_DELETE is NULL
            // matches neither true nor false in SQL, so it is left out here although the
            // all-credits query returns it.
            queryBuilder.where(Properties.CreditCaseSLNo.eq(creditCaseSLNo),
                    Properties.IsCreditDelete.eq(false))
                    .orderDesc(Properties.CreditUpdatedTimestamp);
            clsCase_ActiveCreditValuesQuery = queryBuilder.build();
        } else {
            // Only the case number at index 0 changes; the deleted-flag condition at index 1 keeps
            // its built value.
            clsCase_ActiveCreditValuesQuery.setParameter(0, creditCaseSLNo);
        }
        return clsCase_ActiveCreditValuesQuery.list();
    }

}
