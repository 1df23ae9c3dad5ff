/*
 * Maps invoice entities to and from the TBLINVOICES SQLite table through greenDAO, and runs
 * queries that list a case's invoices. Writes go through bindValues, which fills a reused
 * statement one column at a time. Reads go through the two readEntity variants, which read the
 * same 25 columns in the same order, starting at a cursor offset. The Properties ordinals, the
 * CREATE TABLE column order, the bind indices (ordinal plus one) and the cursor positions must all
 * stay aligned. Three case queries are built on first use and cached in fields; later calls rebind
 * only the case serial number. The outstanding-amount query then filters its rows on a balance
 * that BLInvoiceOperations computes.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.businesslayer.BLInvoiceOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * DAO for table "TBLINVOICES".
 */
public class clsInvoicesDao extends AbstractDao<clsInvoices, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "TBLINVOICES";

    /**
     * Properties of entity clsInvoices.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged true as the primary key, maps to SQLite's _id column; each Property's
         * ordinal is its column position counted from the read offset.
         */
        public final static Property Id =               new Property(0, Long.class,     "id", true, "_id");
        public final static Property InvoiceID =        new Property(1, Integer.class,  "invoiceID", false, "INVOICE_ID");
        public final static Property InvoiceNumber =    new Property(2, String.class,   "invoiceNumber", false, "INVOICE_NUMBER");
        public final static Property InvoiceFirmID =    new Property(3, Integer.class,  "invoiceFirmID", false, "INVOICE_FIRM_ID");
        public final static Property InvoiceCaseID =    new Property(4, Integer.class,  "invoiceCaseID", false, "INVOICE_CASE_ID");
        public final static Property InvoiceCaseSLNO =  new Property(5, Integer.class,  "invoiceCaseSLNO", false, "INVOICE_CASE_SLNO");
        public final static Property InvoiceStatus =    new Property(6, Integer.class,  "invoiceStatus", false, "INVOICE_STATUS");

        public final static Property UserGivenInvoiceDate =      new Property(7,  String.class,   "userGivenInvoiceDate", false, "USER_GIVEN_INVOICE_DATE");
        public final static Property InvoicePersonFirstName =    new Property(8,  String.class,   "invoicePersonFirstName", false, "INVOICE_PERSON_FIRST_NAME");
        public final static Property InvoicePersonLastName =     new Property(9,  String.class,   "invoicePersonLastName", false, "INVOICE_PERSON_LAST_NAME");
        public final static Property InvoicePersonAddressLine1 = new Property(10, String.class,   "invoicePersonAddressLine1", false, "INVOICE_PERSON_ADDRESS_LINE1");
        public final static Property InvoicePersonAddressLine2 = new Property(11, String.class,   "invoicePersonAddressLine2", false, "INVOICE_PERSON_ADDRESS_LINE2");
        public final static Property InvoicePersonCity =         new Property(12, String.class,   "invoicePersonCity", false, "INVOICE_PERSON_CITY");
        public final static Property invoicePersonState =       new Property(13, String.class,   "invoicePersonState", false, "INVOICE_PERSON_SATE");
        public final static Property InvoicePersonZIP =          new Property(14, String.class,   "invoicePersonZIP", false, "INVOICE_PERSON_ZIP");
        public final static Property InvoiceEmailAddress =      new Property(15, String.class,   "invoiceEmailAddress", false, "INVOICE_EMAIL_ADDRESS");
        public final static Property InvoiceCreatedByEmployeeID = new Property(16, Integer.class, "invoiceCreatedByEmployeeID", false, "INVOICE_CREATED_BY_EMPLOYEE_ID");
        public final static Property InvoiceDiscountPercent =    new Property(17, String.class,   "invoiceDiscountPercent", false, "INVOICE_DISCOUNT_PERCENT");
        public final static Property InvoiceNotesVisibleToClient = new Property(18, String.class, "invoiceNotesVisibleToClient", false, "INVOICE_NOTES_VISIBLE_TO_CLIENT");
        public final static Property InvoiceTermsAndConditions = new Property(19, String.class,   "invoiceTermsAndConditions", false, "INVOICE_TERMS_AND_CONDITIONS");

        /**
         * bindValues and readEntity store booleans as INTEGER 1 or 0 and dates as INTEGER epoch
         * milliseconds.
         */
        public final static Property IsInvoiceDeleted = new Property(20, Boolean.class, "isInvoiceDeleted", false, "IS_INVOICE_DELETED");
        public final static Property InvoiceAddedTimestamp = new Property(21, Date.class,     "invoiceAddedTimestamp", false, "INVOICE_ADDED_TIME_STAMP");
        public final static Property InvoiceUpdatedTimestamp = new Property(22, Date.class, "invoiceUpdatedTimestamp", false, "INVOICE_UPDATED_TIME_STAMP");
        public final static Property IsInvoiceUploadPending = new Property(23, Boolean.class, "isInvoiceUploadPending", false, "IS_INVOICE_UPLOAD_PENDING");
        public final static Property IsInvoiceSendEmailPending = new Property(24, Boolean.class, "isInvoiceSendEmailPending", false, "IS_INVOICE_SEND_EMAIL_PENDING");

    }

    // Each case query has different conditions, so each keeps its own cached instance.
    private Query<clsInvoices> clsCase_InvoicesValuesQuery;
    /**
     * Null until the first call to _queryClsCase_InvoicesAllValues; the query built then keeps
     * that call's case serial number as its initial parameter.
     */
    private Query<clsInvoices> clsCase_InvoicesAllValuesQuery;
    private Query<clsInvoices> clsCase_InvoicesOutstandingValuesQuery;

    public clsInvoicesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because readEntity reads by
        // position and bindValues binds by position; _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns it when it is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "'TBLINVOICES' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'INVOICE_ID' INTEGER," + // 1: invoiceID
                "'INVOICE_NUMBER' TEXT," + // 2: invoiceNumber
                "'INVOICE_FIRM_ID' INTEGER," + // 3: invoiceFirmID
                "'INVOICE_CASE_ID' INTEGER," + // 4: invoiceCaseID
                "'INVOICE_CASE_SLNO' INTEGER," + // 5: invoiceCaseSLNO
                "'INVOICE_STATUS' INTEGER," + // 6: invoiceStatus
                "'USER_GIVEN_INVOICE_DATE' TEXT," + // 7: userGivenInvoiceDate
                "'INVOICE_PERSON_FIRST_NAME' TEXT," + // 8: invoicePersonFirstName
                "'INVOICE_PERSON_LAST_NAME' TEXT," + // 9: invoicePersonLastName
                "'INVOICE_PERSON_ADDRESS_LINE1' TEXT," + // 10: invoicePersonAddressLine1
                "'INVOICE_PERSON_ADDRESS_LINE2' TEXT," + // 11: invoicePersonAddressLine2
                "'INVOICE_PERSON_CITY' TEXT," + // 12: invoicePersonCity
                "'INVOICE_PERSON_SATE' TEXT," + // 13: invoicePersonState
                "'INVOICE_PERSON_ZIP' TEXT," + // 14: invoicePersonZIP
                "'INVOICE_EMAIL_ADDRESS' TEXT," + // 15: invoiceEmailAddress
                "'INVOICE_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 16: invoiceCreatedByEmployeeID
                "'INVOICE_DISCOUNT_PERCENT' REAL," + // 17: invoiceDiscountPercent
                "'INVOICE_NOTES_VISIBLE_TO_CLIENT' TEXT," + // 18: invoiceNotesVisibleToClient
                "'INVOICE_TERMS_AND_CONDITIONS' TEXT," + // 19: invoiceTermsAndConditions
                "'IS_INVOICE_DELETED' INTEGER," + // 20: isInvoiceDeleted
                "'INVOICE_ADDED_TIME_STAMP' INTEGER," + // 21: invoiceAddedTimestamp
                "'INVOICE_UPDATED_TIME_STAMP' INTEGER," + // 22: invoiceUpdatedTimestamp
                "'IS_INVOICE_UPLOAD_PENDING' INTEGER," + // 23: isInvoiceUploadPending
                "'IS_INVOICE_SEND_EMAIL_PENDING' INTEGER);"); // 24: isInvoiceSendEmailPending
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TBLINVOICES'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, clsInvoices entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // first makes each skipped parameter bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of 0 is treated like null and left unbound, so SQLite generates the key; an entity
        // with id 0 inserts as a new row with the next autoincrement value.
        if (id != null && id != 0) {
            // Parameter indices are 1-based: index n binds the column whose ordinal is n-1.
            stmt.bindLong(1, id);
        }
 
        Integer invoiceID = entity.getInvoiceID();
        if (invoiceID != null) {
            stmt.bindLong(2, invoiceID);
        }
 
        String invoiceNumber = entity.getInvoiceNumber();
        if (invoiceNumber != null) {
            stmt.bindString(3, invoiceNumber);
        }
 
        Integer invoiceFirmID = entity.getInvoiceFirmID();
        if (invoiceFirmID != null) {
            stmt.bindLong(4, invoiceFirmID);
        }
 
        Integer invoiceCaseID = entity.getInvoiceCaseID();
        if (invoiceCaseID != null) {
            stmt.bindLong(5, invoiceCaseID);
        }
 
        Integer invoiceCaseSLNO = entity.getInvoiceCaseSLNO();
        if (invoiceCaseSLNO != null) {
            stmt.bindLong(6, invoiceCaseSLNO);
        }
 
        Integer invoiceStatus = entity.getInvoiceStatus();
        if (invoiceStatus != null) {
            stmt.bindLong(7, invoiceStatus);
        }
 
        String userGivenInvoiceDate = entity.getUserGivenInvoiceDate();
        if (userGivenInvoiceDate != null) {
            stmt.bindString(8, userGivenInvoiceDate);
        }
 
        String invoicePersonFirstName = entity.getInvoicePersonFirstName();
        if (invoicePersonFirstName != null) {
            stmt.bindString(9, invoicePersonFirstName);
        }
 
        String invoicePersonLastName = entity.getInvoicePersonLastName();
        if (invoicePersonLastName != null) {
            stmt.bindString(10, invoicePersonLastName);
        }
 
        String invoicePersonAddressLine1 = entity.getInvoicePersonAddressLine1();
        if (invoicePersonAddressLine1 != null) {
            stmt.bindString(11, invoicePersonAddressLine1);
        }
 
        String invoicePersonAddressLine2 = entity.getInvoicePersonAddressLine2();
        if (invoicePersonAddressLine2 != null) {
            stmt.bindString(12, invoicePersonAddressLine2);
        }
 
        String invoicePersonCity = entity.getInvoicePersonCity();
        if (invoicePersonCity != null) {
            stmt.bindString(13, invoicePersonCity);
        }
 
        String invoicePersonState = entity.getinvoicePersonState();
        if (invoicePersonState != null) {
            stmt.bindString(14, invoicePersonState);
        }
 
        String invoicePersonZIP = entity.getInvoicePersonZIP();
        if (invoicePersonZIP != null) {
            stmt.bindString(15, invoicePersonZIP);
        }
 
        String invoiceEmailAddress = entity.getInvoiceEmailAddress();
        if (invoiceEmailAddress != null) {
            stmt.bindString(16, invoiceEmailAddress);
        }
 
        Integer invoiceCreatedByEmployeeID = entity.getInvoiceCreatedByEmployeeID();
        if (invoiceCreatedByEmployeeID != null) {
            stmt.bindLong(17, invoiceCreatedByEmployeeID);
        }
 
        Double invoiceDiscountPercent = entity.getInvoiceDiscountPercent();
        if (invoiceDiscountPercent != null) {
            // Stored as REAL through bindDouble and read back with getDouble.
            stmt.bindDouble(18, invoiceDiscountPercent);
        }
 
        String invoiceNotesVisibleToClient = entity.getInvoiceNotesVisibleToClient();
        if (invoiceNotesVisibleToClient != null) {
            stmt.bindString(19, invoiceNotesVisibleToClient);
        }
 
        String invoiceTermsAndConditions = entity.getInvoiceTermsAndConditions();
        if (invoiceTermsAndConditions != null) {
            stmt.bindString(20, invoiceTermsAndConditions);
        }
 
        Boolean isInvoiceDeleted = entity.getIsInvoiceDeleted();
        if (isInvoiceDeleted != null) {
            // Booleans are written as 1 for true and 0 for false.
            stmt.bindLong(21, isInvoiceDeleted ? 1L: 0L);
        }
 
        Date invoiceAddedTimestamp = entity.getInvoiceAddedTimestamp();
        if (invoiceAddedTimestamp != null) {
            // Dates are stored as epoch milliseconds from getTime(); a Date one second after the
            // epoch is stored as 1000.
            stmt.bindLong(22, invoiceAddedTimestamp.getTime());
        }
 
        Date invoiceUpdatedTimestamp = entity.getInvoiceUpdatedTimestamp();
        if (invoiceUpdatedTimestamp != null) {
            stmt.bindLong(23, invoiceUpdatedTimestamp.getTime());
        }
 
        Boolean isInvoiceUploadPending = entity.getIsInvoiceUploadPending();
        if (isInvoiceUploadPending != null) {
            stmt.bindLong(24, isInvoiceUploadPending ? 1L: 0L);
        }
 
        Boolean isInvoiceSendEmailPending = entity.getIsInvoiceSendEmailPending();
        if (isInvoiceSendEmailPending != null) {
            stmt.bindLong(25, isInvoiceSendEmailPending ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public clsInvoices readEntity(Cursor cursor, int offset) {
        // The offset lets an entity be read from a cursor whose columns for this table start after
        // other columns. Each argument reads column offset+ordinal and turns SQL NULL into a Java
        // null; boolean columns read as true for any nonzero value.
        clsInvoices entity = new clsInvoices( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // invoiceID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // invoiceNumber
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // invoiceFirmID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // invoiceCaseID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // invoiceCaseSLNO
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // invoiceStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userGivenInvoiceDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // invoicePersonFirstName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // invoicePersonLastName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // invoicePersonAddressLine1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // invoicePersonAddressLine2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // invoicePersonCity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // invoicePersonState
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // invoicePersonZIP
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // invoiceEmailAddress
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // invoiceCreatedByEmployeeID
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // invoiceDiscountPercent
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // invoiceNotesVisibleToClient
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // invoiceTermsAndConditions
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isInvoiceDeleted
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // invoiceAddedTimestamp
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // invoiceUpdatedTimestamp
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // isInvoiceUploadPending
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0 // isInvoiceSendEmailPending
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, clsInvoices entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity, but overwrites the
        // fields of an existing entity, which greenDAO uses when refreshing an entity from the
        // database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInvoiceID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInvoiceNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInvoiceFirmID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setInvoiceCaseID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInvoiceCaseSLNO(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInvoiceStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUserGivenInvoiceDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInvoicePersonFirstName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInvoicePersonLastName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInvoicePersonAddressLine1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInvoicePersonAddressLine2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInvoicePersonCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setinvoicePersonState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInvoicePersonZIP(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInvoiceEmailAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInvoiceCreatedByEmployeeID(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setInvoiceDiscountPercent(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setInvoiceNotesVisibleToClient(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setInvoiceTermsAndConditions(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsInvoiceDeleted(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setInvoiceAddedTimestamp(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setInvoiceUpdatedTimestamp(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setIsInvoiceUploadPending(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setIsInvoiceSendEmailPending(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(clsInvoices entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, SQLite's rowid is the _id value, so the
        // rowid returned by the insert becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(clsInvoices entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates and refreshes against this table.
        return true;
    }
    
    /** All invoices of a case, including deleted ones, newest update first. */
    public synchronized List<clsInvoices> _queryClsCase_InvoicesAllValues(long IntInvoiceCaseSlno) {
        // The first call builds the query with this case serial number bound as parameter 0 and
        // lists it below; later calls skip building and take the else branch.
        if (clsCase_InvoicesAllValuesQuery == null) {
            QueryBuilder<clsInvoices> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.InvoiceCaseSLNO.eq(IntInvoiceCaseSlno)).orderDesc(Properties.InvoiceUpdatedTimestamp);
            clsCase_InvoicesAllValuesQuery = queryBuilder.build();
        } else {
            // forCurrentThread returns a query instance for the calling thread, so rebinding
            // parameter 0, the only where parameter, does not change the cached instance.
            Query<clsInvoices> query = clsCase_InvoicesAllValuesQuery.forCurrentThread();
            query.setParameter(0, IntInvoiceCaseSlno);
            return query.list();
        }



        // Reached only on the first call, and lists the newly built query with its initial
        // parameter.
        return clsCase_InvoicesAllValuesQuery.list();

    }
    
    /** Non-deleted invoices of a case, newest update first. */
    public synchronized List<clsInvoices> _queryClsCase_InvoicesValues(long IntInvoiceCaseSlno) {
        // Built once; parameter 0 is the case serial number, and parameter 1, IsInvoiceDeleted =
        // false, stays fixed.
        if (clsCase_InvoicesValuesQuery == null) {
            QueryBuilder<clsInvoices> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.InvoiceCaseSLNO.eq(IntInvoiceCaseSlno),Properties.IsInvoiceDeleted.eq(false)).orderDesc(Properties.InvoiceUpdatedTimestamp);
            clsCase_InvoicesValuesQuery = queryBuilder.build();
        } else {
            // Later calls rebind only parameter 0 on the cached instance, so a call for case 7
            // after one for case 3 returns case 7's rows.
            clsCase_InvoicesValuesQuery.setParameter(0, IntInvoiceCaseSlno);
        }
        return clsCase_InvoicesValuesQuery.list();

    }

    /**
     * Returns a case's non-deleted invoices whose status is not 103 and whose computed balance is
     * above zero, in the query's newest-update-first order.
     */
    public synchronized List<clsInvoices> _queryClsCase_InvoicesValuesWithOutStandingAmount(long IntInvoiceCaseSlno) {

        // A new BLInvoiceOperations is made on each call and computes the display values of every
        // invoice the query lists.
        BLInvoiceOperations blInvoiceOperations = new BLInvoiceOperations();

        if (clsCase_InvoicesOutstandingValuesQuery == null) {
            QueryBuilder<clsInvoices> queryBuilder = queryBuilder();
            // The where parameters are 0 for the case serial number, 1 for the excluded status 103
            // and 2 for IsInvoiceDeleted = false; only parameter 0 is rebound later.
            queryBuilder.where(Properties.InvoiceCaseSLNO.eq(IntInvoiceCaseSlno), Properties.InvoiceStatus.notEq(103), Properties.IsInvoiceDeleted.eq(false)).orderDesc(Properties.InvoiceUpdatedTimestamp);
            clsCase_InvoicesOutstandingValuesQuery = queryBuilder.build();
        } else {
            clsCase_InvoicesOutstandingValuesQuery.setParameter(0, IntInvoiceCaseSlno);
        }

        java.util.List<clsInvoices> listOfCaseInvoices = clsCase_InvoicesOutstandingValuesQuery.list();
        java.util.List<clsInvoices> listOfCaseInvoicesWithOutStandingAmount = new java.util.ArrayList<>();

        for(clsInvoices objInvoice : listOfCaseInvoices)
        {
            // The display values are computed from the invoice, its discount percent and its item
            // values, and come back keyed by name; only the Balance entry decides whether the
            // invoice is kept.
            java.util.HashMap<String, Double>displayValuesForInvoice = blInvoiceOperations.getInvoiceDisplayValuesFor(objInvoice, objInvoice.getInvoiceDiscountPercent(), objInvoice.getInvoiceItemValues());
            System.out.println("invoiceDisplayValuesFor: " + displayValuesForInvoice);
            System.out.println("bal: " + displayValuesForInvoice.get("Balance"));
            // A balance of 0 or below drops the invoice: 0.0 is excluded and 0.01 is kept.
            if(displayValuesForInvoice.get("Balance") > 0)
            {
                listOfCaseInvoicesWithOutStandingAmount.add(objInvoice);
            }
        }

        // Clears only the intermediate query result; the returned list is a separate ArrayList
        // that holds the kept invoices.
        listOfCaseInvoices.clear();
        return listOfCaseInvoicesWithOutStandingAmount;

    }

}
