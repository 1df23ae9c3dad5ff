/*
 * Maps clsPaymentGateWayPayFlowIDs entities to the SQLite table tblPaymentGateWayPayFlowIDs for
 * greenDAO. The Properties ordinals 0 to 6 set the column order that createTable declares.
 * bindValues binds at positions 1 to 7 and readEntity reads at offset+0 to offset+6, so all three
 * must change together. Booleans are stored as 0/1 integers, dates as epoch milliseconds, and null
 * fields as SQL NULL in both directions. The row ID serves as the greenDAO key and is written back
 * into the entity after each insert.
 */
package com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

//DATABASE operation Class for tblPaymentGateWayPayFlowIDs
public class clsPaymentGateWayPayFlowIDsDao extends
        AbstractDao<clsPaymentGateWayPayFlowIDs, Long> {

    public static final String TABLENAME = "tblPaymentGateWayPayFlowIDs";

    public clsPaymentGateWayPayFlowIDsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Each Property links an entity field to its column, and the true flag marks Id as the primary
     * key; queries such as PayFlowID.eq build their WHERE clauses from these.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id",
                true, "_id"); // id
        public final static Property PayFlowID = new Property(1, Integer.class,
                "payFlowID", false, "PAY_FLOW_ID"); // payFlowID
        public final static Property PayFlowGatewayID = new Property(2,
                Integer.class, "payFlowGatewayID", false, "PAY_FLOW_GATEWAY_ID");// PayFlowGatewayID
        public final static Property PayFlowAccountName = new Property(3,
                String.class, "payFlowAccountName", false,
                "PAY_FLOW_ACCOUNT_NAME");
        public final static Property IsPayFlowEnabled = new Property(4,
                Boolean.class, "isPayFlowEnabled", false, "IS_PAY_FLOW_ENABLED");
        public final static Property PayFlowAddedTimestamp = new Property(5,
                Date.class, "payFlowAddedTimestamp", false,
                "PAY_FLOW_ADDED_TIMESTAMP");
        public final static Property PayFlowUpdatedTimestamp = new Property(6,
                Date.class, "payFlowUpdatedTimestamp", false,
                "PAY_FLOW_UPDATED_TIMESTAMP");

    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE "
                + constraint
                + "'tblPaymentGateWayPayFlowIDs' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + // 0: id
                "'PAY_FLOW_ID' INTEGER,"
                + // 1: payFlowID
                "'PAY_FLOW_GATEWAY_ID' INTEGER," + // 2: PayFlowGatewayID
                "'PAY_FLOW_ACCOUNT_NAME' TEXT," + // 3: payFlowAccountName
                "'IS_PAY_FLOW_ENABLED' INTEGER," + // 4: isPayFlowEnabled
                "'PAY_FLOW_ADDED_TIMESTAMP' INTEGER,"
                + // 5: PayFlowAddedTimestamp
                "'PAY_FLOW_UPDATED_TIMESTAMP' INTEGER);"); // 6 : PayFlowUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
                + "'tblPaymentGateWayPayFlowIDs'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt,
                              clsPaymentGateWayPayFlowIDs entity) {
        // Clearing first keeps a skipped null field from carrying over a value bound for a
        // previous entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // An ID of null or 0 is left unbound so SQLite assigns the next AUTOINCREMENT value;
        // entities built from server data pass 0 and so get a new row ID.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }

        Integer payFlowID = entity.getPayFlowID();
        if (payFlowID != null) {
            stmt.bindLong(2, payFlowID);
        }

        Integer payFlowGatewayID = entity.getPayFlowGatewayID();
        if (payFlowGatewayID != null) {
            stmt.bindLong(3, payFlowGatewayID);
        }

        String payFlowAccountName = entity.getPayFlowAccountName();
        if (payFlowAccountName != null) {
            stmt.bindString(4, payFlowAccountName);
        }

        Boolean isPayFlowEnabled = entity.getIsPayFlowEnabled();
        if (isPayFlowEnabled != null) {
            // true is stored as 1 and false as 0, matching the != 0 test in readEntity.
            stmt.bindLong(5, isPayFlowEnabled ? 1l : 0l);
        }

        Date payFlowAddedTimestamp = entity.getPayFlowAddedTimestamp();
        if (payFlowAddedTimestamp != null) {
            // Dates are stored as milliseconds since the epoch: a Date whose getTime() is 1000 is
            // stored as 1000 and read back as new Date(1000).
            stmt.bindLong(6, payFlowAddedTimestamp.getTime());
        }

        Date payFlowUpdatedTimestamp = entity.getPayFlowUpdatedTimestamp();
        if (payFlowUpdatedTimestamp != null) {
            stmt.bindLong(7, payFlowUpdatedTimestamp.getTime());
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column, which is the first of this entity's columns at the given cursor
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public clsPaymentGateWayPayFlowIDs readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column k is read at
        // offset + k, and a NULL column becomes a null field.
        clsPaymentGateWayPayFlowIDs entity = new clsPaymentGateWayPayFlowIDs(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // payFlowID
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // PayFlowGatewayID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // payFlowAccountName
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isPayFlowEnabled
                cursor.isNull(offset + 5) ? null : new java.util.Date(
                        cursor.getLong(offset + 5)), // PayFlowAddedTimestamp
                cursor.isNull(offset + 6) ? null : new java.util.Date(
                        cursor.getLong(offset + 6)) // PayFlowUpdatedTimestamp

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, clsPaymentGateWayPayFlowIDs entity,
                           int offset) {
        // Only the key column is copied into the existing entity; its other fields keep their
        // in-memory values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset
                + 0));

    }

    @Override
    protected Long updateKeyAfterInsert(clsPaymentGateWayPayFlowIDs entity,
                                        long rowId) {
        // Receives SQLite's new row ID after an insert so the entity can later be updated or found
        // by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(clsPaymentGateWayPayFlowIDs entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
