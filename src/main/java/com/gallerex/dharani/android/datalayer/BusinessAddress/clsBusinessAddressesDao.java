/*
 * Maps clsBusinessAddresses entities to rows of the tblBusinessAddresses SQLite table for the
 * greenDAO AbstractDao base class. createTable and dropTable manage the schema, bindValues turns
 * an entity into the parameters of an insert or update statement, and readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. All of them share one column
 * layout: a property's ordinal is its cursor offset from the entity's first column, and that
 * ordinal plus one is its statement parameter. Booleans are stored as 1 or 0 and dates as
 * milliseconds since the epoch. A cached query lists one place's addresses that are not marked
 * deleted, newest update first.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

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
 * DAO for table tblBusinessAddresses.
*/
public class clsBusinessAddressesDao extends AbstractDao<clsBusinessAddresses, Long> {

    /**
     * Same table name that createTable and dropTable spell out in their own SQL text, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "tblBusinessAddresses";

    /**
     * Properties of entity clsBusinessAddresses.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key
         * and its column name; the ordinal must match the column's position in createTable and its
         * cursor offset in readEntity, so the three change together. Id is the only primary key
         * and maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BusinessAddressID = new Property(1, Long.class, "businessAddressID", false, "BUSINESS_ADDRESS_ID");
        public final static Property BusinessAddressPlaceID = new Property(2, Long.class, "businessAddressPlaceID", false, "BUSINESS_ADDRESS_PLACE_ID");
        /**
         * This is the column the list query filters on to find one place's addresses.
         */
        public final static Property BusinessAddressPlaceIDSLNO = new Property(3, Long.class, "businessAddressPlaceIDSLNO", false, "BUSINESS_ADDRESS_PLACE_IDSLNO");
        public final static Property BusinessAddressTitle = new Property(4, String.class, "businessAddressTitle", false, "BUSINESS_ADDRESS_TITLE");
        public final static Property BusinessAddressName = new Property(5, String.class, "businessAddressName", false, "BUSINESS_ADDRESS_NAME");
        public final static Property BusinessAddressCreatedByEmployeeID = new Property(6, Long.class, "businessAddressCreatedByEmployeeID", false, "BUSINESS_ADDRESS_CREATED_BY_EMPLOYEE_ID");
        public final static Property BusinessAddressLine1 = new Property(7, String.class, "businessAddressLine1", false, "BUSINESS_ADDRESS_LINE1");
        public final static Property BusinessAddressLine2 = new Property(8, String.class, "businessAddressLine2", false, "BUSINESS_ADDRESS_LINE2");
        public final static Property BusinessAddressCity = new Property(9, String.class, "businessAddressCity", false, "BUSINESS_ADDRESS_CITY");
        public final static Property BusinessAddressState = new Property(10, String.class, "businessAddressState", false, "BUSINESS_ADDRESS_STATE");
        public final static Property BusinessAddressZip = new Property(11, String.class, "businessAddressZip", false, "BUSINESS_ADDRESS_ZIP");
        public final static Property BusinessAddressCountry = new Property(12, String.class, "businessAddressCountry", false, "BUSINESS_ADDRESS_COUNTRY");
        public final static Property BusinessAddressHomePhone = new Property(13, String.class, "businessAddressHomePhone", false, "BUSINESS_ADDRESS_HOME_PHONE");
        public final static Property BusinessAddressMobilePhone = new Property(14, String.class, "businessAddressMobilePhone", false, "BUSINESS_ADDRESS_MOBILE_PHONE");
        public final static Property BusinessAddressWorkPhone = new Property(15, String.class, "businessAddressWorkPhone", false, "BUSINESS_ADDRESS_WORK_PHONE");
        public final static Property BusinessAddressMemo = new Property(16, String.class, "businessAddressMemo", false, "BUSINESS_ADDRESS_MEMO");
        /**
         * Stored as INTEGER 1 or 0; the list query keeps only rows where this equals false.
         */
        public final static Property IsBusinessAddressDeleted = new Property(17, Boolean.class, "isBusinessAddressDeleted", false, "IS_BUSINESS_ADDRESS_DELETED");
        public final static Property IsBusinessAddressUploadPending = new Property(18, Boolean.class, "isBusinessAddressUploadPending", false, "IS_BUSINESS_ADDRESS_UPLOAD_PENDING");
        /**
         * Both timestamps are INTEGER milliseconds since the epoch, written by bindValues and read
         * back into Date objects by readEntity.
         */
        public final static Property BusinessAddressAddedTimestamp = new Property(19, java.util.Date.class, "businessAddressAddedTimestamp", false, "BUSINESS_ADDRESS_ADDED_TIME_STAMP");
        public final static Property BusinessAddressUpdatedTimestamp = new Property(20, java.util.Date.class, "businessAddressUpdatedTimestamp", false, "BUSINESS_ADDRESS_UPDATED_TIME_STAMP");
    };

    /**
     * Null until the first call of _queryClsPlace_ClsBusinessAddressesList builds it; later calls
     * reuse it.
     */
    private Query<clsBusinessAddresses> clsPlace_ClsBusinessAddressesListQuery;
    /**
     * Session that attachEntity hands to each entity this DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * The session goes both to the base class and to the field that attachEntity uses.
     */
    public clsBusinessAddressesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the clause is empty, and SQLite then fails the statement if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals used everywhere else in this class; AUTOINCREMENT
        // on _id keeps SQLite from reusing the row id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'tblBusinessAddresses' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'BUSINESS_ADDRESS_ID' INTEGER," + // 1: businessAddressID
                "'BUSINESS_ADDRESS_PLACE_ID' INTEGER," + // 2: businessAddressPlaceID
                "'BUSINESS_ADDRESS_PLACE_IDSLNO' INTEGER," + // 3: businessAddressPlaceIDSLNO
                "'BUSINESS_ADDRESS_TITLE' TEXT," + // 4: businessAddressTitle
                "'BUSINESS_ADDRESS_NAME' TEXT," + // 5: businessAddressName
                "'BUSINESS_ADDRESS_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 6: businessAddressCreatedByEmployeeID
                "'BUSINESS_ADDRESS_LINE1' TEXT," + // 7: businessAddressLine1
                "'BUSINESS_ADDRESS_LINE2' TEXT," + // 8: businessAddressLine2
                "'BUSINESS_ADDRESS_CITY' TEXT," + // 9: businessAddressCity
                "'BUSINESS_ADDRESS_STATE' TEXT," + // 10: businessAddressState
                "'BUSINESS_ADDRESS_ZIP' TEXT," + // 11: businessAddressZip
                "'BUSINESS_ADDRESS_COUNTRY' TEXT," + // 12: businessAddressCountry
                "'BUSINESS_ADDRESS_HOME_PHONE' TEXT," + // 13: businessAddressHomePhone
                "'BUSINESS_ADDRESS_MOBILE_PHONE' TEXT," + // 14: businessAddressMobilePhone
                "'BUSINESS_ADDRESS_WORK_PHONE' TEXT," + // 15: businessAddressWorkPhone
                "'BUSINESS_ADDRESS_MEMO' TEXT," + // 16: businessAddressMemo
                "'IS_BUSINESS_ADDRESS_DELETED' INTEGER," + // 17: isBusinessAddressDeleted
                "'IS_BUSINESS_ADDRESS_UPLOAD_PENDING' INTEGER," + // 18: isBusinessAddressUploadPending
                "'BUSINESS_ADDRESS_ADDED_TIME_STAMP' INTEGER," + // 19: businessAddressAddedTimestamp
                "'BUSINESS_ADDRESS_UPDATED_TIME_STAMP' INTEGER);"); // 20: businessAddressUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite fail the statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblBusinessAddresses'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsBusinessAddresses entity) {
        // Clearing first makes every field skipped below bind as NULL, so a statement used for
        // several rows never keeps the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of 0 is left unbound like null, so SQLite assigns a new row id.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        // Parameter indexes start at 1, so each field binds at its ordinal plus one:
        // businessAddressID, ordinal 1, binds at 2.
        Long businessAddressID = entity.getBusinessAddressID();
        if (businessAddressID != null) {
            stmt.bindLong(2, businessAddressID);
        }
 
        Long businessAddressPlaceID = entity.getBusinessAddressPlaceID();
        if (businessAddressPlaceID != null) {
            stmt.bindLong(3, businessAddressPlaceID);
        }
 
        Long businessAddressPlaceIDSLNO = entity.getBusinessAddressPlaceIDSLNO();
        if (businessAddressPlaceIDSLNO != null) {
            stmt.bindLong(4, businessAddressPlaceIDSLNO);
        }
 
        String businessAddressTitle = entity.getBusinessAddressTitle();
        if (businessAddressTitle != null) {
            stmt.bindString(5, businessAddressTitle);
        }
 
        String businessAddressName = entity.getBusinessAddressName();
        if (businessAddressName != null) {
            stmt.bindString(6, businessAddressName);
        }
 
        Long businessAddressCreatedByEmployeeID = entity.getBusinessAddressCreatedByEmployeeID();
        if (businessAddressCreatedByEmployeeID != null) {
            stmt.bindLong(7, businessAddressCreatedByEmployeeID);
        }
 
        String businessAddressLine1 = entity.getBusinessAddressLine1();
        if (businessAddressLine1 != null) {
            stmt.bindString(8, businessAddressLine1);
        }
 
        String businessAddressLine2 = entity.getBusinessAddressLine2();
        if (businessAddressLine2 != null) {
            stmt.bindString(9, businessAddressLine2);
        }
 
        String businessAddressCity = entity.getBusinessAddressCity();
        if (businessAddressCity != null) {
            stmt.bindString(10, businessAddressCity);
        }
 
        String businessAddressState = entity.getBusinessAddressState();
        if (businessAddressState != null) {
            stmt.bindString(11, businessAddressState);
        }
 
        String businessAddressZip = entity.getBusinessAddressZip();
        if (businessAddressZip != null) {
            stmt.bindString(12, businessAddressZip);
        }
 
        String businessAddressCountry = entity.getBusinessAddressCountry();
        if (businessAddressCountry != null) {
            stmt.bindString(13, businessAddressCountry);
        }
 
        String businessAddressHomePhone = entity.getBusinessAddressHomePhone();
        if (businessAddressHomePhone != null) {
            stmt.bindString(14, businessAddressHomePhone);
        }
 
        String businessAddressMobilePhone = entity.getBusinessAddressMobilePhone();
        if (businessAddressMobilePhone != null) {
            stmt.bindString(15, businessAddressMobilePhone);
        }
 
        String businessAddressWorkPhone = entity.getBusinessAddressWorkPhone();
        if (businessAddressWorkPhone != null) {
            stmt.bindString(16, businessAddressWorkPhone);
        }
 
        String businessAddressMemo = entity.getBusinessAddressMemo();
        if (businessAddressMemo != null) {
            stmt.bindString(17, businessAddressMemo);
        }
 
        Boolean isBusinessAddressDeleted = entity.getIsBusinessAddressDeleted();
        if (isBusinessAddressDeleted != null) {
            // true binds 1 and false binds 0; a null flag leaves the column NULL, and in SQL NULL
            // = 0 is not true, so such a row never appears in the list query.
            stmt.bindLong(18, isBusinessAddressDeleted ? 1l: 0l);
        }
 
        Boolean isBusinessAddressUploadPending = entity.getIsBusinessAddressUploadPending();
        if (isBusinessAddressUploadPending != null) {
            stmt.bindLong(19, isBusinessAddressUploadPending ? 1l: 0l);
        }
 
        java.util.Date businessAddressAddedTimestamp = entity.getBusinessAddressAddedTimestamp();
        if (businessAddressAddedTimestamp != null) {
            // Stored as milliseconds since the epoch; readEntity turns the number back into a
            // Date.
            stmt.bindLong(20, businessAddressAddedTimestamp.getTime());
        }
 
        java.util.Date businessAddressUpdatedTimestamp = entity.getBusinessAddressUpdatedTimestamp();
        if (businessAddressUpdatedTimestamp != null) {
            stmt.bindLong(21, businessAddressUpdatedTimestamp.getTime());
        }
    }

    /**
     * The base class attaching runs first, then the entity receives this DAO's session.
     */
    @Override
    protected void attachEntity(clsBusinessAddresses entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is the first of
        // them; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsBusinessAddresses readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the ordinals; a
        // NULL column becomes null, and a boolean column reads true for any nonzero value, so a
        // stored 2 also reads as true.
        clsBusinessAddresses entity = new clsBusinessAddresses( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // businessAddressID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // businessAddressPlaceID
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // businessAddressPlaceIDSLNO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // businessAddressTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // businessAddressName
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // businessAddressCreatedByEmployeeID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // businessAddressLine1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // businessAddressLine2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // businessAddressCity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // businessAddressState
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // businessAddressZip
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // businessAddressCountry
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // businessAddressHomePhone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // businessAddressMobilePhone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // businessAddressWorkPhone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // businessAddressMemo
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isBusinessAddressDeleted
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isBusinessAddressUploadPending
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // businessAddressAddedTimestamp
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)) // businessAddressUpdatedTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsBusinessAddresses entity, int offset) {
        // Refills an existing entity with the same mapping as the constructor form; every field is
        // overwritten, and a NULL column sets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBusinessAddressID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBusinessAddressPlaceID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBusinessAddressPlaceIDSLNO(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBusinessAddressTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBusinessAddressName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBusinessAddressCreatedByEmployeeID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setBusinessAddressLine1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBusinessAddressLine2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBusinessAddressCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBusinessAddressState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBusinessAddressZip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBusinessAddressCountry(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBusinessAddressHomePhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBusinessAddressMobilePhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBusinessAddressWorkPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBusinessAddressMemo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsBusinessAddressDeleted(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIsBusinessAddressUploadPending(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setBusinessAddressAddedTimestamp(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setBusinessAddressUpdatedTimestamp(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
     }
    
    /**
     * Returns the business addresses of one place, by the place's local row id, that are not marked deleted, newest update first.
     * Synchronized because all calls share the cached query object.
     */
    public synchronized List<clsBusinessAddresses> _queryClsPlace_ClsBusinessAddressesList(Long businessAddressPlaceIDSLNO) {
        Query<clsBusinessAddresses> query;
        // On the first call the builder binds this call's value as parameter 0 and false as
        // parameter 1, and the built query is stored for all later calls.
        if (clsPlace_ClsBusinessAddressesListQuery == null) {
            QueryBuilder<clsBusinessAddresses> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.BusinessAddressPlaceIDSLNO.eq(businessAddressPlaceIDSLNO), Properties.IsBusinessAddressDeleted.eq(false)).orderDesc(Properties.BusinessAddressUpdatedTimestamp);
            clsPlace_ClsBusinessAddressesListQuery = queryBuilder.build();
            // The first call runs the newly built query directly, with its own value already
            // bound.
            query = clsPlace_ClsBusinessAddressesListQuery;
        } else {
            // Later calls take the query instance for the calling thread and rebind only parameter
            // 0; for example a call with 7 after a first call with 3 lists place 7's rows.
            query = clsPlace_ClsBusinessAddressesListQuery.forCurrentThread();
            // Parameter 0 is the owner's row id; the deleted-equals-false condition stays as built.
            query.setParameter(0, businessAddressPlaceIDSLNO);
        }
        // Loads all matching rows at once; when nothing matches the list is empty.
        return query.list();
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsBusinessAddresses entity, long rowId) {
        // Copies SQLite's new row id into the entity, so later updates and deletes by key reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsBusinessAddresses entity) {
        // A null entity has no key, so null is returned rather than failing.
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
