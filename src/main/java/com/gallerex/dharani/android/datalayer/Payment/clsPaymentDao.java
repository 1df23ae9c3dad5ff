/*
 * Maps clsPayment entities to and from the tblPayments SQLite table through greenDAO's
 * AbstractDao, and offers three lookups of payments by invoice or case serial number. Properties
 * fixes each column's ordinal. createTable, bindValues and both readEntity methods follow that
 * same order, so a column change must be made in all of them. Each of the three query methods
 * builds its greenDAO Query on first use and keeps it in a field. On later calls it only rebinds
 * the serial-number parameter, with synchronized guarding that shared state. The case lookup also
 * asks DLInvoicesDBOperations about each payment's invoice and keeps only payments whose invoice
 * is found and not deleted.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DAO for table "tblPayments".
 */
public class clsPaymentDao extends AbstractDao<clsPayment, Long> {

    /**
     * Inserted between single quotes in the CREATE and DROP statements below, so the SQL names
     * 'tblPayments'.
     */
    public static final String TABLENAME = "tblPayments";

    /**
     * Properties of entity clsPayment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: bindValues binds it at ordinal + 1 and
         * readEntity reads it at offset + ordinal, so the order here must match createTable. Id is
         * the only primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PaymentID = new Property(1, Integer.class, "paymentID", false, "PAYMENT_ID");
        public final static Property PaymentInvoiceID = new Property(2, Integer.class, "paymentInvoiceID", false, "PAYMENT_INVOICE_ID");
        public final static Property PaymentInvoiceIdSLno = new Property(3, Integer.class, "paymentInvoiceIdSLno", false, "PAYMENT_INVOICE_ID_SLNO");
        public final static Property PaymentCaseID = new Property(4, Integer.class, "paymentCaseID", false, "PAYMENT_CASE_ID");
        public final static Property PaymentCaseSLNo = new Property(5, Integer.class, "paymentCaseSLNo", false, "PAYMENT_CASE_SLNO");
        public final static Property UserGivenPaymentDate = new Property(6, String.class, "userGivenPaymentDate", false, "USER_GIVEN_PAYMENT_DATE");
        public final static Property PaymentNote = new Property(7, String.class, "paymentNote", false, "PAYMENT_NOTE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and read back as true for any non-zero
         * value.
         */
        public final static Property IsPaymentDeleted = new Property(8, Boolean.class, "isPaymentDeleted", false, "IS_PAYMENT_DELETED");
        public final static Property IsPaymentTakenUsingCreditCard = new Property(9, Boolean.class, "isPaymentTakenUsingCreditCard", false, "IS_PAYMENT_TAKEN_USING_CREDIT_CARD");
        public final static Property PaymentAmount = new Property(10, String.class, "paymentAmount", false, "PAYMENT_AMOUNT");
        public final static Property PaymentType = new Property(11, String.class, "paymentType", false, "PAYMENT_TYPE");
        /**
         * Date properties are stored as INTEGER milliseconds from Date.getTime() and rebuilt with
         * new Date(long).
         */
        public final static Property PaymentAddedTimestamp = new Property(12, java.util.Date.class, "paymentAddedTimestamp", false, "PAYMENT_ADDED_TIME_STAMP");
        public final static Property PaymentUpdatedTimestamp = new Property(13, java.util.Date.class, "paymentUpdatedTimestamp", false, "PAYMENT_UPDATED_TIME_STAMP");
        public final static Property PaymentCreatedEmployeeID = new Property(14, Integer.class, "paymentCreatedEmployeeID", false, "PAYMENT_CREATED_EMPLOYEE_ID");
        public final static Property IsPaymentUploadPending = new Property(15, Boolean.class, "isPaymentUploadPending", false, "IS_PAYMENT_UPLOAD_PENDING");
    }


    /**
     * Queries built lazily by the three _query methods and reused for every later call on this DAO
     * instance; each is only touched inside a synchronized method.
     */
    private Query<clsPayment> clsCase_CasePaymentQuery;
    private Query<clsPayment> clsInvoice_AllPaymentQuery;
    private Query<clsPayment> clsInvoice_CasePaymentQuery;

    public clsPaymentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS 'tblPayments' (,
        // so running it against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here mirrors the Properties ordinals one for one.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PAYMENT_ID' INTEGER," + // 1: paymentID
                "'PAYMENT_INVOICE_ID' INTEGER," + // 2: paymentInvoiceID
                "'PAYMENT_INVOICE_ID_SLNO' INTEGER," + // 3: paymentInvoiceIdSLno
                "'PAYMENT_CASE_ID' INTEGER," + // 4: paymentCaseID
                "'PAYMENT_CASE_SLNO' INTEGER," + // 5: paymentCaseSLNo
                "'USER_GIVEN_PAYMENT_DATE' TEXT," + // 6: userGivenPaymentDate
                "'PAYMENT_NOTE' TEXT," + // 7: paymentNote
                "'IS_PAYMENT_DELETED' INTEGER," + // 8: isPaymentDeleted
                "'IS_PAYMENT_TAKEN_USING_CREDIT_CARD' INTEGER," + // 9: isPaymentTakenUsingCreditCard
                "'PAYMENT_AMOUNT' TEXT," + // 10: paymentAmount
                "'PAYMENT_TYPE' TEXT," + // 11: paymentType
                "'PAYMENT_ADDED_TIME_STAMP' INTEGER," + // 12: paymentAddedTimestamp
                "'PAYMENT_UPDATED_TIME_STAMP' INTEGER," + // 13: paymentUpdatedTimestamp
                "'PAYMENT_CREATED_EMPLOYEE_ID' INTEGER," + // 14: paymentCreatedEmployeeID
                "'IS_PAYMENT_UPLOAD_PENDING' INTEGER);"); // 15: isPaymentUploadPending
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For ifExists false this yields DROP TABLE 'tblPayments', which fails if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * This method is used to get Invoice Payment list based on Payment_Invoice_ID_SLno
     * @return  list of clsPayment
     */
    public synchronized List<clsPayment> _queryAllClsInvoice_CasePayments(long InvoiceSLNo) {
        // The first call bakes the where clause and descending PaymentUpdatedTimestamp order into
        // the Query; unlike the two methods below it has no IsPaymentDeleted condition, so deleted
        // payments are included.
        if (clsInvoice_AllPaymentQuery == null) {
            QueryBuilder<clsPayment> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.PaymentInvoiceIdSLno.eq(InvoiceSLNo)).orderDesc(Properties.PaymentUpdatedTimestamp);
            clsInvoice_AllPaymentQuery = queryBuilder.build();
        } else {
            // Parameter 0 is the value of the single where condition, so rebinding it turns the
            // cached query into the lookup for the new serial number.
            clsInvoice_AllPaymentQuery.setParameter(0, InvoiceSLNo);
        }
        return clsInvoice_AllPaymentQuery.list();
    }

    /**
     * Returns the non-deleted payments of a case whose invoice still exists and is not deleted.
     * @return  list of clsPayment
     */
    public synchronized List<clsPayment> _queryClsCase_CasePayments(long caseSLNo) {
        if (clsCase_CasePaymentQuery == null) {
            QueryBuilder<clsPayment> queryBuilder = queryBuilder();
            // Parameter 0 is the case serial number and parameter 1 the fixed false for
            // IsPaymentDeleted; only parameter 0 is rebound on later calls.
            queryBuilder.where(Properties.PaymentCaseSLNo.eq(caseSLNo),Properties.IsPaymentDeleted.eq(false)).orderDesc(Properties.PaymentUpdatedTimestamp);
            clsCase_CasePaymentQuery = queryBuilder.build();
        } else {
            clsCase_CasePaymentQuery.setParameter(0, caseSLNo);
        }

        // Rows arrive newest-updated first, and the loop below keeps that order.
        List<clsPayment> lstPayment =clsCase_CasePaymentQuery.list();

        List<clsPayment> lstFinalPayment =new ArrayList<clsPayment>();

        // Each payment costs one invoice lookup here, so the work grows with the number of
        // payments in the case.
        DLInvoicesDBOperations objInvoiceDBOperations =new DLInvoicesDBOperations();
        clsInvoices objInvoice;

        if(lstPayment!=null)
        {
            for(int i=0;i<lstPayment.size();i++)
            {
                objInvoice=objInvoiceDBOperations.getInvoiceByInvoiceSLNO(lstPayment.get(i).getPaymentInvoiceIdSLno().intValue());

                // A payment is kept only if its invoice is found and not flagged deleted; for
                // example, three payments whose invoices are live, deleted and not found yield a
                // list of one.
                if(objInvoice!=null&&!objInvoice.getIsInvoiceDeleted())
                    lstFinalPayment.add(lstPayment.get(i));
            }
        }

        // Always a new list, empty rather than null when nothing matches or passes the invoice
        // check.
        return  lstFinalPayment;
    }

    /**
     * This method is used to get the non-deleted payments of an Invoice
     * @return  list of clsPayment
     */
    public synchronized List<clsPayment> _queryClsInvoice_CasePayments(long InvoiceSLNo) {
        if (clsInvoice_CasePaymentQuery == null) {
            QueryBuilder<clsPayment> queryBuilder = queryBuilder();
            // Same pattern as the case query: parameter 0 is the invoice serial number, parameter
            // 1 the constant false for the deleted flag.
            queryBuilder.where(Properties.PaymentInvoiceIdSLno.eq(InvoiceSLNo),Properties.IsPaymentDeleted.eq(false)).orderDesc(Properties.PaymentUpdatedTimestamp);
            clsInvoice_CasePaymentQuery = queryBuilder.build();
        } else {
            clsInvoice_CasePaymentQuery.setParameter(0, InvoiceSLNo);
        }
        return clsInvoice_CasePaymentQuery.list();
    }



    @Override
    protected void bindValues(SQLiteStatement stmt, clsPayment entity) {
        // Statements are reused across entities, so old values are cleared first; any parameter
        // skipped below is then bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of null or 0 is left unbound, so the insert stores NULL in the INTEGER PRIMARY KEY
        // AUTOINCREMENT column and SQLite picks a fresh row id; an entity with id 0 is treated as
        // new.
        if (id != null && id!=0) 
        {
            stmt.bindLong(1, id);
        }
        
 
        Integer paymentID = entity.getPaymentID();
        if (paymentID != null) {
            // Bind positions are 1-based, one more than the Properties ordinal; each null field
            // below is skipped and so stored as NULL.
            stmt.bindLong(2, paymentID);
        }
 
        Integer paymentInvoiceID = entity.getPaymentInvoiceID();
        if (paymentInvoiceID != null) {
            stmt.bindLong(3, paymentInvoiceID);
        }
 
        Integer paymentInvoiceIdSLno = entity.getPaymentInvoiceIdSLno();
        if (paymentInvoiceIdSLno != null) {
            stmt.bindLong(4, paymentInvoiceIdSLno);
        }
 
        Integer paymentCaseID = entity.getPaymentCaseID();
        if (paymentCaseID != null) {
            stmt.bindLong(5, paymentCaseID);
        }
 
        Integer paymentCaseSLNo = entity.getPaymentCaseSLNo();
        if (paymentCaseSLNo != null) {
            stmt.bindLong(6, paymentCaseSLNo);
        }
 
        String userGivenPaymentDate = entity.getUserGivenPaymentDate();
        if (userGivenPaymentDate != null) {
            stmt.bindString(7, userGivenPaymentDate);
        }
 
        String paymentNote = entity.getPaymentNote();
        if (paymentNote != null) {
            stmt.bindString(8, paymentNote);
        }
 
        Boolean isPaymentDeleted = entity.getIsPaymentDeleted();
        if (isPaymentDeleted != null) {
            // true binds 1 and false binds 0, matching the != 0 test in readEntity.
            stmt.bindLong(9, isPaymentDeleted ? 1L: 0L);
        }
 
        Boolean isPaymentTakenUsingCreditCard = entity.getIsPaymentTakenUsingCreditCard();
        if (isPaymentTakenUsingCreditCard != null) {
            stmt.bindLong(10, isPaymentTakenUsingCreditCard ? 1L: 0L);
        }
 
        Double paymentAmount = entity.getPaymentAmount();
        if (paymentAmount != null) {
            stmt.bindDouble(11, paymentAmount);
        }
 
        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindString(12, paymentType);
        }
 
        java.util.Date paymentAddedTimestamp = entity.getPaymentAddedTimestamp();
        if (paymentAddedTimestamp != null) {
            // Stored as epoch milliseconds, so a Date whose getTime() is 1000 binds 1000 and
            // readEntity rebuilds new Date(1000).
            stmt.bindLong(13, paymentAddedTimestamp.getTime());
        }
 
        java.util.Date paymentUpdatedTimestamp = entity.getPaymentUpdatedTimestamp();
        if (paymentUpdatedTimestamp != null) {
            stmt.bindLong(14, paymentUpdatedTimestamp.getTime());
        }
 
        Integer paymentCreatedEmployeeID = entity.getPaymentCreatedEmployeeID();
        if (paymentCreatedEmployeeID != null) {
            stmt.bindLong(15, paymentCreatedEmployeeID);
        }
 
        Boolean isPaymentUploadPending = entity.getIsPaymentUploadPending();
        if (isPaymentUploadPending != null) {
            stmt.bindLong(16, isPaymentUploadPending ? 1L: 0L);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor; a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public clsPayment readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; each column is read at
        // offset plus its ordinal, and a NULL column becomes null, not 0 or false.
        clsPayment entity = new clsPayment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // paymentID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // paymentInvoiceID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // paymentInvoiceIdSLno
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // paymentCaseID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // paymentCaseSLNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userGivenPaymentDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // paymentNote
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isPaymentDeleted
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isPaymentTakenUsingCreditCard
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // paymentAmount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // paymentType
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // paymentAddedTimestamp
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // paymentUpdatedTimestamp
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // paymentCreatedEmployeeID
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0 // isPaymentUploadPending
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, clsPayment entity, int offset) {
        // Fills an existing instance with the same column mapping as the constructor-based
        // readEntity above; the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPaymentID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPaymentInvoiceID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPaymentInvoiceIdSLno(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPaymentCaseID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPaymentCaseSLNo(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUserGivenPaymentDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPaymentNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsPaymentDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsPaymentTakenUsingCreditCard(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setPaymentAmount(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setPaymentType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPaymentAddedTimestamp(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setPaymentUpdatedTimestamp(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setPaymentCreatedEmployeeID(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setIsPaymentUploadPending(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(clsPayment entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes find its row; for
        // example, inserting an entity with id 0 that lands in row 57 leaves getId() returning 57.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(clsPayment entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
}
