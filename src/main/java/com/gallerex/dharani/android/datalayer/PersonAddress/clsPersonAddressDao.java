/*
 * Maps clsPersonAddress entities to rows of the tblV1PersonAddresses SQLite table for the greenDAO
 * AbstractDao base class. createTable and dropTable manage the schema, bindValues fills statement
 * parameters from an entity, and readKey and the two readEntity methods build a key or an entity
 * from a cursor row. A property's ordinal is its cursor offset and its statement parameter minus
 * one, so the column order must agree everywhere. The owning case person's row id is the one NOT
 * NULL column, handled without null checks. A cached, per-thread query lists one person's
 * addresses that are not marked deleted, newest update first.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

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
 * DAO for table tblV1PersonAddresses.
*/
public class clsPersonAddressDao extends AbstractDao<clsPersonAddress, Long> {

    /**
     * Same table name that createTable and dropTable spell out in their own SQL text, so renaming
     * means changing all three.
     */
    public static final String TABLENAME = "tblV1PersonAddresses";

    /**
     * Properties of entity clsPersonAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary key flag and column
         * name; the ordinal must match the column's position in createTable and its offset in
         * readEntity. Id is the only primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer properties are read with getInt and bound with bindLong, which widens them to
         * long.
         */
        public final static Property AddressID = new Property(1, Integer.class, "addressID", false, "ADDRESS_ID");
        public final static Property AddressPersonID = new Property(2, Integer.class, "addressPersonID", false, "ADDRESS_PERSON_ID");
        /**
         * The only primitive property: its column is NOT NULL, bindValues always binds it and
         * readEntity reads it with no null check. The list query filters on it.
         */
        public final static Property AddressPersonCasePersonSLNO = new Property(3, long.class, "addressPersonCasePersonSLNO", false, "ADDRESS_PERSON_CASE_PERSON_SLNO");
        public final static Property AddressCreatedByEmployeeID = new Property(4, Integer.class, "addressCreatedByEmployeeID", false, "ADDRESS_CREATED_BY_EMPLOYEE_ID");
        public final static Property AddressTitle = new Property(5, String.class, "addressTitle", false, "ADDRESS_TITLE");
        public final static Property AddressMemo = new Property(6, String.class, "addressMemo", false, "ADDRESS_MEMO");
        public final static Property AddressName = new Property(7, String.class, "addressName", false, "ADDRESS_NAME");
        public final static Property AddressBusinessName = new Property(8, String.class, "addressBusinessName", false, "ADDRESS_BUSINESS_NAME");
        public final static Property AddressWorkPhone = new Property(9, String.class, "addressWorkPhone", false, "ADDRESS_WORK_PHONE");
        public final static Property AddressHomePhone = new Property(10, String.class, "addressHomePhone", false, "ADDRESS_HOME_PHONE");
        public final static Property AddressMobilePhone = new Property(11, String.class, "addressMobilePhone", false, "ADDRESS_MOBILE_PHONE");
        public final static Property AddressLine1 = new Property(12, String.class, "addressLine1", false, "ADDRESS_LINE1");
        public final static Property AddressLine2 = new Property(13, String.class, "addressLine2", false, "ADDRESS_LINE2");
        public final static Property AddressCity = new Property(14, String.class, "addressCity", false, "ADDRESS_CITY");
        public final static Property AddressState = new Property(15, String.class, "addressState", false, "ADDRESS_STATE");
        public final static Property AddressZip = new Property(16, String.class, "addressZip", false, "ADDRESS_ZIP");
        public final static Property AddressCountry = new Property(17, String.class, "addressCountry", false, "ADDRESS_COUNTRY");
        /**
         * Stored as 1 or 0; a NULL value fails the list query's deleted-equals-false test, so such
         * a row is never listed.
         */
        public final static Property IsAddressDeleted = new Property(18, Boolean.class, "isAddressDeleted", false, "IS_ADDRESS_DELETED");
        public final static Property IsPersonAddressUploadPending = new Property(19, Boolean.class, "isPersonAddressUploadPending", false, "IS_PERSON_ADDRESS_UPLOAD_PENDING");
        /**
         * Both timestamps are INTEGER milliseconds since the epoch.
         */
        public final static Property AddressAddedTimestamp = new Property(20, java.util.Date.class, "addressAddedTimestamp", false, "ADDRESS_ADDED_TIME_STAMP");
        public final static Property AddressUpdatedTimestamp = new Property(21, java.util.Date.class, "addressUpdatedTimestamp", false, "ADDRESS_UPDATED_TIME_STAMP");
    };

    /**
     * Null until the first call of _queryClsCasePerson_CasePersonAddress builds it; reused
     * afterwards.
     */
    private Query<clsPersonAddress> clsCasePerson_CasePersonAddressQuery;
    /**
     * Session that attachEntity hands to each attached entity.
     */
    private DaoSession daoSession;

    public clsPersonAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the clause is empty, and SQLite fails the statement if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals used in every other method; AUTOINCREMENT keeps
        // SQLite from reusing a deleted row's id.
        db.execSQL("CREATE TABLE " + constraint + "'tblV1PersonAddresses' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ADDRESS_ID' INTEGER," + // 1: addressID
                "'ADDRESS_PERSON_ID' INTEGER," + // 2: addressPersonID
                "'ADDRESS_PERSON_CASE_PERSON_SLNO' INTEGER NOT NULL ," + // 3: addressPersonCasePersonSLNO
                "'ADDRESS_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: addressCreatedByEmployeeID
                "'ADDRESS_TITLE' TEXT," + // 5: addressTitle
                "'ADDRESS_MEMO' TEXT," + // 6: addressMemo
                "'ADDRESS_NAME' TEXT," + // 7: addressName
                "'ADDRESS_BUSINESS_NAME' TEXT," + // 8: addressBusinessName
                "'ADDRESS_WORK_PHONE' TEXT," + // 9: addressWorkPhone
                "'ADDRESS_HOME_PHONE' TEXT," + // 10: addressHomePhone
                "'ADDRESS_MOBILE_PHONE' TEXT," + // 11: addressMobilePhone
                "'ADDRESS_LINE1' TEXT," + // 12: addressLine1
                "'ADDRESS_LINE2' TEXT," + // 13: addressLine2
                "'ADDRESS_CITY' TEXT," + // 14: addressCity
                "'ADDRESS_STATE' TEXT," + // 15: addressState
                "'ADDRESS_ZIP' TEXT," + // 16: addressZip
                "'ADDRESS_COUNTRY' TEXT," + // 17: addressCountry
                "'IS_ADDRESS_DELETED' INTEGER," + // 18: isAddressDeleted
                "'IS_PERSON_ADDRESS_UPLOAD_PENDING' INTEGER," + // 19: isPersonAddressUploadPending
                "'ADDRESS_ADDED_TIME_STAMP' INTEGER," + // 20: addressAddedTimestamp
                "'ADDRESS_UPDATED_TIME_STAMP' INTEGER);"); // 21: addressUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite fail the statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblV1PersonAddresses'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsPersonAddress entity) {
        // Clearing first makes each skipped field bind as NULL instead of keeping a value bound
        // for an earlier row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of 0 is left unbound like null, so SQLite assigns a new row id.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        // Parameters start at 1, so each field binds at its ordinal plus one: addressID, ordinal
        // 1, binds at 2.
        Integer addressID = entity.getAddressID();
        if (addressID != null) {
            stmt.bindLong(2, addressID);
        }
 
        Integer addressPersonID = entity.getAddressPersonID();
        if (addressPersonID != null) {
            stmt.bindLong(3, addressPersonID);
        }
        // Bound with no null check, matching the NOT NULL column; ordinal 3 binds at 4.
        stmt.bindLong(4, entity.getAddressPersonCasePersonSLNO());
 
        Integer addressCreatedByEmployeeID = entity.getAddressCreatedByEmployeeID();
        if (addressCreatedByEmployeeID != null) {
            stmt.bindLong(5, addressCreatedByEmployeeID);
        }
 
        String addressTitle = entity.getAddressTitle();
        if (addressTitle != null) {
            stmt.bindString(6, addressTitle);
        }
 
        String addressMemo = entity.getAddressMemo();
        if (addressMemo != null) {
            stmt.bindString(7, addressMemo);
        }
 
        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(8, addressName);
        }
 
        String addressBusinessName = entity.getAddressBusinessName();
        if (addressBusinessName != null) {
            stmt.bindString(9, addressBusinessName);
        }
 
        String addressWorkPhone = entity.getAddressWorkPhone();
        if (addressWorkPhone != null) {
            stmt.bindString(10, addressWorkPhone);
        }
 
        String addressHomePhone = entity.getAddressHomePhone();
        if (addressHomePhone != null) {
            stmt.bindString(11, addressHomePhone);
        }
 
        String addressMobilePhone = entity.getAddressMobilePhone();
        if (addressMobilePhone != null) {
            stmt.bindString(12, addressMobilePhone);
        }
 
        String addressLine1 = entity.getAddressLine1();
        if (addressLine1 != null) {
            stmt.bindString(13, addressLine1);
        }
 
        String addressLine2 = entity.getAddressLine2();
        if (addressLine2 != null) {
            stmt.bindString(14, addressLine2);
        }
 
        String addressCity = entity.getAddressCity();
        if (addressCity != null) {
            stmt.bindString(15, addressCity);
        }
 
        String addressState = entity.getAddressState();
        if (addressState != null) {
            stmt.bindString(16, addressState);
        }
 
        String addressZip = entity.getAddressZip();
        if (addressZip != null) {
            stmt.bindString(17, addressZip);
        }
 
        String addressCountry = entity.getAddressCountry();
        if (addressCountry != null) {
            stmt.bindString(18, addressCountry);
        }
 
        Boolean isAddressDeleted = entity.getIsAddressDeleted();
        if (isAddressDeleted != null) {
            // true binds 1, false binds 0, and null leaves the column NULL.
            stmt.bindLong(19, isAddressDeleted ? 1l: 0l);
        }
 
        Boolean isPersonAddressUploadPending = entity.getIsPersonAddressUploadPending();
        if (isPersonAddressUploadPending != null) {
            stmt.bindLong(20, isPersonAddressUploadPending ? 1l: 0l);
        }
 
        java.util.Date addressAddedTimestamp = entity.getAddressAddedTimestamp();
        if (addressAddedTimestamp != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date from the
            // number.
            stmt.bindLong(21, addressAddedTimestamp.getTime());
        }
 
        java.util.Date addressUpdatedTimestamp = entity.getAddressUpdatedTimestamp();
        if (addressUpdatedTimestamp != null) {
            stmt.bindLong(22, addressUpdatedTimestamp.getTime());
        }
    }

    /**
     * Base class attaching runs first, then the entity receives this DAO's session.
     */
    @Override
    protected void attachEntity(clsPersonAddress entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsPersonAddress readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the ordinals;
        // nullable columns become null when NULL, a boolean reads true for any nonzero value, and
        // column 3 is read directly because it cannot be NULL.
        clsPersonAddress entity = new clsPersonAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // addressID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // addressPersonID
            cursor.getLong(offset + 3), // addressPersonCasePersonSLNO
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // addressCreatedByEmployeeID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // addressTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // addressMemo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // addressName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addressBusinessName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // addressWorkPhone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // addressHomePhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // addressMobilePhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // addressLine1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // addressLine2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // addressCity
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // addressState
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // addressZip
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // addressCountry
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isAddressDeleted
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // isPersonAddressUploadPending
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // addressAddedTimestamp
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)) // addressUpdatedTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsPersonAddress entity, int offset) {
        // Refills an existing entity with the constructor form's mapping; every field is
        // overwritten, NULL columns setting null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAddressPersonID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // Read with no null check, as the NOT NULL column always holds a number.
        entity.setAddressPersonCasePersonSLNO(cursor.getLong(offset + 3));
        entity.setAddressCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAddressTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddressMemo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddressName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddressBusinessName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddressWorkPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddressHomePhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddressMobilePhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddressLine1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddressLine2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddressCity(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddressState(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddressZip(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAddressCountry(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsAddressDeleted(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setIsPersonAddressUploadPending(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setAddressAddedTimestamp(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setAddressUpdatedTimestamp(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
     }
    
    /**
     * Returns the addresses of one case person, by the person's local row id, that are not marked deleted, newest update first.
     * Synchronized because all calls share the cached query object.
     */
    public synchronized List<clsPersonAddress> _queryClsCasePerson_CasePersonAddress(Long addressPersonCasePersonSLNO) {
        // Built only on the first call: the builder binds this call's value as parameter 0 and
        // false as parameter 1, then the query is stored.
        if (clsCasePerson_CasePersonAddressQuery == null) {
            QueryBuilder<clsPersonAddress> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.AddressPersonCasePersonSLNO.eq(addressPersonCasePersonSLNO), Properties.IsAddressDeleted.eq(false)).orderDesc(Properties.AddressUpdatedTimestamp);
            clsCasePerson_CasePersonAddressQuery = queryBuilder.build();
        }
        // Every call, the first included, takes the calling thread's instance and rebinds
        // parameter 0, so a call with 5 after a first call with 2 lists person 5's addresses.
        Query<clsPersonAddress> query = clsCasePerson_CasePersonAddressQuery.forCurrentThread();
        // Parameter 0 is the owner's row id; the deleted-equals-false condition stays as built.
        query.setParameter(0, addressPersonCasePersonSLNO);
        // Loads all matching rows at once; no match gives an empty list.
        return query.list();
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsPersonAddress entity, long rowId) {
        // Copies SQLite's new row id into the entity so later updates and deletes by key find this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsPersonAddress entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Entities of this type can be changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }
    
}
