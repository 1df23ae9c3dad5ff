/*
 * Maps clsCasePerson objects to rows of the SQLite table tblV1CasePersons through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema, bindValues
 * writes an entity into an insert or update statement, and the two readEntity methods build or
 * refill an entity from a cursor row. After an insert, updateKeyAfterInsert copies the new row id
 * back into the entity, and attachEntity hands each attached entity the DaoSession given to the
 * constructor. The Properties ordinals, the column order in createTable, the bind indexes and the
 * cursor offsets must all line up, because binding and reading address columns by position only.
 */
package com.gallerex.dharani.android.datalayer.CasePerson;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table tblV1CasePersons
*/
public class clsCasePersonDao extends AbstractDao<clsCasePerson, Long> {

    /**
     * The same table name is also written out literally in createTable, dropTable and every CREATE
     * INDEX statement, so renaming the table means editing all of those strings too.
     */
    public static final String TABLENAME = "tblV1CasePersons";

    /**
     * Properties of entity clsCasePerson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: it equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues. For example, PersonID has
         * ordinal 1, binds at index 2 and is read at offset + 1. Id is the only property marked as
         * primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonID = new Property(1, Integer.class, "personID", false, "PERSON_ID");
        public final static Property CasePersonCaseID = new Property(2, Integer.class, "casePersonCaseID", false, "CASE_PERSON_CASE_ID");
        /**
         * Declared with primitive long to match the NOT NULL column, so it is bound and read
         * without any null check.
         */
        public final static Property CasePersonCaseSLNO = new Property(3, long.class, "casePersonCaseSLNO", false, "CASE_PERSON_CASE_SLNO");
        public final static Property CasePersonCreatedByEmployeeID = new Property(4, Integer.class, "casePersonCreatedByEmployeeID", false, "CASE_PERSON_CREATED_BY_EMPLOYEE_ID");
        public final static Property CasePersonRelationShipID = new Property(5, Integer.class, "casePersonRelationShipID", false, "CASE_PERSON_RELATION_SHIP_ID");
        public final static Property PersonFirstName = new Property(6, String.class, "personFirstName", false, "PERSON_FIRST_NAME");
        public final static Property PersonMiddleName = new Property(7, String.class, "personMiddleName", false, "PERSON_MIDDLE_NAME");
        public final static Property PersonLastName = new Property(8, String.class, "personLastName", false, "PERSON_LAST_NAME");
        public final static Property PersonMobilePhone = new Property(9, String.class, "personMobilePhone", false, "PERSON_MOBILE_PHONE");
        public final static Property PersonHomePhone = new Property(10, String.class, "personHomePhone", false, "PERSON_HOME_PHONE");
        public final static Property PersonWorkPhone1 = new Property(11, String.class, "personWorkPhone1", false, "PERSON_WORK_PHONE1");
        public final static Property PersonWorkPhone2 = new Property(12, String.class, "personWorkPhone2", false, "PERSON_WORK_PHONE2");
        public final static Property PersonFaxPhone = new Property(13, String.class, "personFaxPhone", false, "PERSON_FAX_PHONE");
        /**
         * Date properties are stored as INTEGER millisecond counts from Date.getTime and are
         * rebuilt with new Date(long) on read.
         */
        public final static Property PersonDOB = new Property(14, java.util.Date.class, "personDOB", false, "PERSON_DOB");
        public final static Property PersonGender = new Property(15, String.class, "personGender", false, "PERSON_GENDER");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and a null Boolean leaves the column
         * NULL.
         */
        public final static Property IsPersonDeleted = new Property(16, Boolean.class, "isPersonDeleted", false, "IS_PERSON_DELETED");
        public final static Property IsCasePersonUploadPending = new Property(17, Boolean.class, "isCasePersonUploadPending", false, "IS_CASE_PERSON_UPLOAD_PENDING");
        /**
         * The column names here use TIME_STAMP while the property names use Timestamp, so raw SQL
         * must use the column strings, not the property names.
         */
        public final static Property PersonAddedTimestamp = new Property(18, java.util.Date.class, "personAddedTimestamp", false, "PERSON_ADDED_TIME_STAMP");
        public final static Property PersonUpdatedTimestamp = new Property(19, java.util.Date.class, "personUpdatedTimestamp", false, "PERSON_UPDATED_TIME_STAMP");
        public final static Property PersonEmailAddress = new Property(20, String.class, "personEmailAddress", false, "PERSON_EMAIL_ADDRESS");
        public final static Property PersonLicenseNumber = new Property(21, String.class, "personLicenseNumber", false, "PERSON_LICENSE_NUMBER");
        public final static Property PersonLicenseState = new Property(22, String.class, "personLicenseState", false, "PERSON_LICENSE_STATE");
    };

    /**
     * Session kept from the constructor so that attachEntity can hand it to each entity passed
     * through it.
     */
    private DaoSession daoSession;


    /**
     * Passes both arguments to AbstractDao and also keeps its own reference to the session for
     * attachEntity.
     */
    public clsCasePersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table is left as it is instead of raising an error for the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order, as the trailing comments show,
        // followed by CREATE INDEX statements on _id, PERSON_ID, both flag columns and
        // PERSON_UPDATED_TIME_STAMP. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite
        // picks the key whenever _id is NULL on insert. CASE_PERSON_CASE_SLNO is the only column
        // declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'tblV1CasePersons' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'PERSON_ID' INTEGER," + // 1: personID
                "'CASE_PERSON_CASE_ID' INTEGER," + // 2: casePersonCaseID
                "'CASE_PERSON_CASE_SLNO' INTEGER NOT NULL ," + // 3: casePersonCaseSLNO
                "'CASE_PERSON_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: casePersonCreatedByEmployeeID
                "'CASE_PERSON_RELATION_SHIP_ID' INTEGER," + // 5: casePersonRelationShipID
                "'PERSON_FIRST_NAME' TEXT," + // 6: personFirstName
                "'PERSON_MIDDLE_NAME' TEXT," + // 7: personMiddleName
                "'PERSON_LAST_NAME' TEXT," + // 8: personLastName
                "'PERSON_MOBILE_PHONE' TEXT," + // 9: personMobilePhone
                "'PERSON_HOME_PHONE' TEXT," + // 10: personHomePhone
                "'PERSON_WORK_PHONE1' TEXT," + // 11: personWorkPhone1
                "'PERSON_WORK_PHONE2' TEXT," + // 12: personWorkPhone2
                "'PERSON_FAX_PHONE' TEXT," + // 13: personFaxPhone
                "'PERSON_DOB' INTEGER," + // 14: personDOB
                "'PERSON_GENDER' TEXT," + // 15: personGender
                "'IS_PERSON_DELETED' INTEGER," + // 16: isPersonDeleted
                "'IS_CASE_PERSON_UPLOAD_PENDING' INTEGER," + // 17: isCasePersonUploadPending
                "'PERSON_ADDED_TIME_STAMP' INTEGER," + // 18: personAddedTimestamp
                "'PERSON_UPDATED_TIME_STAMP' INTEGER," + // 19: personUpdatedTimestamp
                "'PERSON_EMAIL_ADDRESS' TEXT," + // 20: personEmailAddress
                " 'PERSON_LICENSE_NUMBER' TEXT," + // 21: personLicenseNumber
                " 'PERSON_LICENSE_STATE' TEXT);" + // 22: personLicenseState
                // Add Indexes
                "CREATE INDEX IDX_tblV1CasePersons__id" +
                " ON tblV1CasePersons (_id);" +
                "CREATE INDEX IDX_tblV1CasePersons_PERSON_ID" +
                " ON tblV1CasePersons (PERSON_ID);" +
                "CREATE INDEX IDX_tblV1CasePersons_IS_PERSON_DELETED" +
                " ON tblV1CasePersons (IS_PERSON_DELETED);" +
                "CREATE INDEX IDX_tblV1CasePersons_IS_CASE_PERSON_UPLOAD_PENDING" +
                " ON tblV1CasePersons (IS_CASE_PERSON_UPLOAD_PENDING);" +
                "CREATE INDEX IDX_tblV1CasePersons_PERSON_UPDATED_TIME_STAMP" +
                " ON tblV1CasePersons (PERSON_UPDATED_TIME_STAMP);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error. SQLite removes
        // the table's indexes together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblV1CasePersons'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsCasePerson entity) {
        // Earlier values must be cleared first because each nullable field below is bound only
        // when it is non-null. Without this, a null field would keep the value bound for a
        // previous entity on the same statement instead of going in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of null or 0 is left unbound, so _id receives NULL and SQLite assigns the next row
        // id. For example, a new entity created with id 0 is inserted, the insert returns row id
        // 42, and updateKeyAfterInsert then sets the entity's id to 42.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer personID = entity.getPersonID();
        if (personID != null) {
            // Integer values are widened to long for bindLong. The same check-then-bind pattern
            // repeats for every nullable field, and the bind index is always the property ordinal
            // plus one.
            stmt.bindLong(2, personID);
        }
 
        Integer casePersonCaseID = entity.getCasePersonCaseID();
        if (casePersonCaseID != null) {
            stmt.bindLong(3, casePersonCaseID);
        }
        // Bound unconditionally to match the NOT NULL column, so every row written through this
        // DAO has a value here.
        stmt.bindLong(4, entity.getCasePersonCaseSLNO());
 
        Integer casePersonCreatedByEmployeeID = entity.getCasePersonCreatedByEmployeeID();
        if (casePersonCreatedByEmployeeID != null) {
            stmt.bindLong(5, casePersonCreatedByEmployeeID);
        }
 
        Integer casePersonRelationShipID = entity.getCasePersonRelationShipID();
        if (casePersonRelationShipID != null) {
            stmt.bindLong(6, casePersonRelationShipID);
        }
 
        String personFirstName = entity.getPersonFirstName();
        if (personFirstName != null) {
            stmt.bindString(7, personFirstName);
        }
 
        String personMiddleName = entity.getPersonMiddleName();
        if (personMiddleName != null) {
            stmt.bindString(8, personMiddleName);
        }
 
        String personLastName = entity.getPersonLastName();
        if (personLastName != null) {
            stmt.bindString(9, personLastName);
        }
 
        String personMobilePhone = entity.getPersonMobilePhone();
        if (personMobilePhone != null) {
            stmt.bindString(10, personMobilePhone);
        }
 
        String personHomePhone = entity.getPersonHomePhone();
        if (personHomePhone != null) {
            stmt.bindString(11, personHomePhone);
        }
 
        String personWorkPhone1 = entity.getPersonWorkPhone1();
        if (personWorkPhone1 != null) {
            stmt.bindString(12, personWorkPhone1);
        }
 
        String personWorkPhone2 = entity.getPersonWorkPhone2();
        if (personWorkPhone2 != null) {
            stmt.bindString(13, personWorkPhone2);
        }
 
        String personFaxPhone = entity.getPersonFaxPhone();
        if (personFaxPhone != null) {
            stmt.bindString(14, personFaxPhone);
        }
 
        java.util.Date personDOB = entity.getPersonDOB();
        if (personDOB != null) {
            stmt.bindLong(15, personDOB.getTime());
        }
 
        String personGender = entity.getPersonGender();
        if (personGender != null) {
            stmt.bindString(16, personGender);
        }
 
        Boolean isPersonDeleted = entity.getIsPersonDeleted();
        if (isPersonDeleted != null) {
            // true binds as 1 and false as 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(17, isPersonDeleted ? 1l: 0l);
        }
 
        Boolean isCasePersonUploadPending = entity.getIsCasePersonUploadPending();
        if (isCasePersonUploadPending != null) {
            stmt.bindLong(18, isCasePersonUploadPending ? 1l: 0l);
        }
 
        java.util.Date personAddedTimestamp = entity.getPersonAddedTimestamp();
        if (personAddedTimestamp != null) {
            stmt.bindLong(19, personAddedTimestamp.getTime());
        }
 
        java.util.Date personUpdatedTimestamp = entity.getPersonUpdatedTimestamp();
        if (personUpdatedTimestamp != null) {
            stmt.bindLong(20, personUpdatedTimestamp.getTime());
        }
 
        String personEmailAddress = entity.getPersonEmailAddress();
        if (personEmailAddress != null) {
            stmt.bindString(21, personEmailAddress);
        }
 
        String personLicenseNumber = entity.getPersonLicenseNumber();
        if (personLicenseNumber != null) {
            stmt.bindString(22, personLicenseNumber);
        }
 
        String personLicenseState = entity.getPersonLicenseState();
        if (personLicenseState != null) {
            stmt.bindString(23, personLicenseState);
        }
    }

    @Override
    protected void attachEntity(clsCasePerson entity) {
        super.attachEntity(entity);
        // greenDAO's own attach step runs first, and then the session is added. Every entity that
        // greenDAO attaches through this DAO receives the session given to the constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. A NULL _id yields null
        // rather than the 0 that Cursor.getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsCasePerson readEntity(Cursor cursor, int offset) {
        // Column n is read at offset + n. Arguments go to the constructor in the order offsets 0
        // to 8, then 20 to 22, then 9 to 19, so adding or moving a constructor parameter or a
        // column means rechecking every offset here. Each nullable column is checked with isNull
        // first, because getInt, getLong and getShort would turn NULL into 0.
        clsCasePerson entity = new clsCasePerson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // personID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // casePersonCaseID
            cursor.getLong(offset + 3), // casePersonCaseSLNO
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // casePersonCreatedByEmployeeID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // casePersonRelationShipID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // personFirstName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // personMiddleName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // personLastName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // personEmailAddress
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // personLicenseNumber
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // personLicenseState
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // personMobilePhone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // personHomePhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // personWorkPhone1
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // personWorkPhone2
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // personFaxPhone
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // personDOB
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // personGender
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isPersonDeleted
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isCasePersonUploadPending
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // personAddedTimestamp
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)) // personUpdatedTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsCasePerson entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // other readEntity. Each setter names its field, so only the offset on each line has to be
        // right.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCasePersonCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // Read without an isNull check because the column is declared NOT NULL, so a stored NULL
        // cannot occur.
        entity.setCasePersonCaseSLNO(cursor.getLong(offset + 3));
        entity.setCasePersonCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCasePersonRelationShipID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPersonFirstName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPersonMiddleName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPersonLastName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPersonEmailAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPersonLicenseNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPersonLicenseState(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPersonMobilePhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPersonHomePhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPersonWorkPhone1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPersonWorkPhone2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPersonFaxPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPersonDOB(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setPersonGender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsPersonDeleted(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setIsCasePersonUploadPending(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setPersonAddedTimestamp(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setPersonUpdatedTimestamp(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsCasePerson entity, long rowId) {
        // Called after an insert with SQLite's new row id. Writing it into the entity lets getKey
        // return it, which later updates and deletes use to find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsCasePerson entity) {
        // A null entity gives a null key instead of throwing. An entity that has not been inserted
        // yet returns whatever id it holds, which may be null or 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
    
}
