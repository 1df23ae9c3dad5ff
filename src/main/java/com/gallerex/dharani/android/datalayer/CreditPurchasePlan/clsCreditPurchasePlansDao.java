/*
 * Maps clsCreditPurchasePlans entities to the CLS_CREDIT_PURCHASE_PLANS table, building on
 * AbstractDao. Properties gives each field an ordinal, a Java type and a column name. Those
 * ordinals must line up in four places: the column order in createTable, the statement bind
 * indexes in bindValues (ordinal plus 1), and the cursor positions in readEntity (offset plus
 * ordinal), so adding or moving a column means changing all of them together. Dates are stored as
 * millisecond INTEGER values and the deleted flag as 1 or 0. The local _id key is filled in after
 * insert through updateKeyAfterInsert.
 */
package com.gallerex.dharani.android.datalayer.CreditPurchasePlan;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class clsCreditPurchasePlansDao extends AbstractDao<clsCreditPurchasePlans, Long> {

    /**
     * Table name used by createTable, dropTable and the SQL that AbstractDao builds.
     */
    public static final String TABLENAME = "CLS_CREDIT_PURCHASE_PLANS";

    /**
     * Properties of entity clsCreditPurchasePlans.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key property, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreditPurchasePlanID = new Property(1, Integer.class, "creditPurchasePlanID", false, "CREDIT_PURCHASE_PLAN_ID");
        public final static Property CreditPurchasePlanDescription = new Property(2, String.class, "creditPurchasePlanDescription", false, "CREDIT_PURCHASE_PLAN_DESCRIPTION");
        public final static Property NoOfCreditsPerDollar = new Property(3, Integer.class, "noOfCreditsPerDollar", false, "NO_OF_CREDITS_PER_DOLLAR");
        public final static Property CreditPurchasePlanAddedTimestamp = new Property(4, Date.class, "creditPurchasePlanAddedTimestamp", false, "CREDIT_PURCHASE_PLAN_ADDED_TIMESTAMP");
        public final static Property CreditPurchasePlanUpdatedTimestamp = new Property(5, Date.class, "creditPurchasePlanUpdatedTimestamp", false, "CREDIT_PURCHASE_PLAN_UPDATED_TIMESTAMP");
        public final static Property IsCreditPurchasePlanDeleted = new Property(6, Boolean.class, "isCreditPurchasePlanDeleted", false, "IS_CREDIT_PURCHASE_PLAN_DELETED");
        public final static Property CreditPurchasePlanInternalText = new Property(7, String.class, "creditPurchasePlanInternalText", false, "CREDIT_PURCHASE_PLAN_INTERNAL_TEXT");
        public final static Property CreditPurchasePlanDisplayText = new Property(8, String.class, "creditPurchasePlanDisplayText", false, "CREDIT_PURCHASE_PLAN_DISPLAY_TEXT");
        public final static Property CreditPurchasePlanHelpText = new Property(9, String.class, "creditPurchasePlanHelpText", false, "CREDIT_PURCHASE_PLAN_HELP_TEXT");
        public final static Property CreditPurchasePlanCreditsCount = new Property(10, Integer.class, "creditPurchasePlanCreditsCount", false, "CREDIT_PURCHASE_PLAN_CREDITS_COUNT");
        public final static Property CreditPurchasePlanAmount = new Property(11, String.class, "creditPurchasePlanAmount", false, "CREDIT_PURCHASE_PLAN_AMOUNT");
    }

    /**
     * Takes the table and column setup from the DaoConfig supplied when the session is built.
     */
    public clsCreditPurchasePlansDao(DaoConfig config) {
        super(config);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table. With false, it fails when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // Because _id uses AUTOINCREMENT, SQLite assigns increasing keys and does not reuse keys
        // of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'CREDIT_PURCHASE_PLAN_ID' INTEGER," +
                "'CREDIT_PURCHASE_PLAN_DESCRIPTION' TEXT," +
                "'NO_OF_CREDITS_PER_DOLLAR' INTEGER," +
                "'CREDIT_PURCHASE_PLAN_ADDED_TIMESTAMP' INTEGER," +
                "'CREDIT_PURCHASE_PLAN_UPDATED_TIMESTAMP' INTEGER," +
                "'IS_CREDIT_PURCHASE_PLAN_DELETED' INTEGER," +
                "'CREDIT_PURCHASE_PLAN_INTERNAL_TEXT' TEXT," +
                "'CREDIT_PURCHASE_PLAN_DISPLAY_TEXT' TEXT," +
                "'CREDIT_PURCHASE_PLAN_HELP_TEXT' TEXT," +
                "'CREDIT_PURCHASE_PLAN_CREDITS_COUNT' INTEGER," +
                "'CREDIT_PURCHASE_PLAN_AMOUNT' TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Setting ifExists to true keeps the statement from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsCreditPurchasePlans entity) {
        // The statement object is reused, so earlier bindings are cleared first. Any column
        // skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An id of null or 0 is left unbound, so the insert gets a new AUTOINCREMENT key. For
        // example, an entity with id 0 is stored under a fresh key such as 7, and
        // updateKeyAfterInsert writes that 7 back onto the entity.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }

        Integer creditPurchasePlanID = entity.getCreditPurchasePlanID();
        if (creditPurchasePlanID != null) {
            stmt.bindLong(2, creditPurchasePlanID);
        }

        String creditPurchasePlanDescription = entity.getCreditPurchasePlanDescription();
        if (creditPurchasePlanDescription != null) {
            stmt.bindString(3, creditPurchasePlanDescription);
        }

        Integer noOfCreditsPerDollar = entity.getNoOfCreditsPerDollar();
        if (noOfCreditsPerDollar != null) {
            stmt.bindLong(4, noOfCreditsPerDollar);
        }

        Date creditPurchasePlanAddedTimestamp = entity.getCreditPurchasePlanAddedTimestamp();
        if (creditPurchasePlanAddedTimestamp != null) {
            // Stored as milliseconds since the epoch, which readEntity turns back into a Date.
            stmt.bindLong(5, creditPurchasePlanAddedTimestamp.getTime());
        }

        Date creditPurchasePlanUpdatedTimestamp = entity.getCreditPurchasePlanUpdatedTimestamp();
        if (creditPurchasePlanUpdatedTimestamp != null) {
            stmt.bindLong(6, creditPurchasePlanUpdatedTimestamp.getTime());
        }

        Boolean isCreditPurchasePlanDeleted = entity.getIsCreditPurchasePlanDeleted();
        if (isCreditPurchasePlanDeleted != null) {
            // Stores true as 1 and false as 0.
            stmt.bindLong(7, isCreditPurchasePlanDeleted ? 1L: 0L);
        }

        String creditPurchasePlanInternalText = entity.getCreditPurchasePlanInternalText();
        if (creditPurchasePlanInternalText != null) {
            stmt.bindString(8, creditPurchasePlanInternalText);
        }

        String creditPurchasePlanDisplayText = entity.getCreditPurchasePlanDisplayText();
        if (creditPurchasePlanDisplayText != null) {
            stmt.bindString(9, creditPurchasePlanDisplayText);
        }

        String creditPurchasePlanHelpText = entity.getCreditPurchasePlanHelpText();
        if (creditPurchasePlanHelpText != null) {
            stmt.bindString(10, creditPurchasePlanHelpText);
        }

        Integer creditPurchasePlanCreditsCount = entity.getCreditPurchasePlanCreditsCount();
        if (creditPurchasePlanCreditsCount != null) {
            stmt.bindLong(11, creditPurchasePlanCreditsCount);
        }

        Double creditPurchasePlanAmount = entity.getCreditPurchasePlanAmount();
        if (creditPurchasePlanAmount != null) {
            stmt.bindDouble(12, creditPurchasePlanAmount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment that starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public clsCreditPurchasePlans readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, and an SQL NULL becomes a Java null. Any
        // nonzero stored flag reads as true. The values go to the 12-argument constructor in table
        // column order.
        clsCreditPurchasePlans entity = new clsCreditPurchasePlans( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // creditPurchasePlanID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // creditPurchasePlanDescription
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // noOfCreditsPerDollar
                cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // creditPurchasePlanAddedTimestamp
                cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // creditPurchasePlanUpdatedTimestamp
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isCreditPurchasePlanDeleted
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // creditPurchasePlanInternalText
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creditPurchasePlanDisplayText
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // creditPurchasePlanHelpText
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // creditPurchasePlanCreditsCount
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11) // creditPurchasePlanAmount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsCreditPurchasePlans entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsCreditPurchasePlans entity, long rowId) {
        // Stores the SQLite row id as the entity's key, so later updateInTx calls can find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(clsCreditPurchasePlans entity) {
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
        // Lets AbstractDao run updates for this entity type, as updateInTx requires.
        return true;
    }

}
