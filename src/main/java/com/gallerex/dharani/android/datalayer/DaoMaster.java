/*
 * A greenDAO schema master at version 10. Its static methods create or drop all forty entity
 * tables, its constructor registers the same forty DAO classes in the same order, and newSession
 * builds sessions over that configuration. OpenHelper creates the tables the first time a database
 * file is opened. DevOpenHelper handles every version change by dropping and recreating all
 * tables, setting the shared upgrade flag, deleting cached images and clearing the sync
 * preferences, so local data has to be fetched again.
 */
package com.gallerex.dharani.android.datalayer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Activities.clsActivityDao;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignmentDao;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddressesDao;
import com.gallerex.dharani.android.datalayer.Case.clsCaseDao;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePersonDao;
import com.gallerex.dharani.android.datalayer.Charge.clsChargeDao;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlansDao;
import com.gallerex.dharani.android.datalayer.Credits.clsCreditDao;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.clsCreditsPurchaseDao;
import com.gallerex.dharani.android.datalayer.CreditsUsage.clsCreditsUsageDao;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployeeDao;
import com.gallerex.dharani.android.datalayer.Event.clsEventDao;
import com.gallerex.dharani.android.datalayer.File.clsFileDao;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePaymentsDao;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotesDao;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpentDao;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItemsDao;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoicesDao;
import com.gallerex.dharani.android.datalayer.Items.clsItemsDao;
import com.gallerex.dharani.android.datalayer.Memo.clsMemoDao;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevelDao;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShipDao;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatusDao;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategoryDao;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.clsDataSetDao;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.clsEntityStatusDao;
import com.gallerex.dharani.android.datalayer.Payment.clsPaymentDao;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.clsPaymentGateWayPayFlowIDsDao;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddressDao;
import com.gallerex.dharani.android.datalayer.Place.clsPlaceDao;
import com.gallerex.dharani.android.datalayer.ServiceTypes.clsServiceTypesDao;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxesDao;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZonesDao;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLinkDao;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLinkDao;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTagsDao;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequestsDao;
import com.gallerex.dharani.android.datalayer.faxing.files.ClsFaxFilesDao;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.ClsFaxRecipientInfoDao;
import com.gallerex.dharani.android.datalayer.tags.clsTagsDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. A device database at version 9 opened with 10 triggers
     * onUpgrade(db, 9, 10), which here wipes every table.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE; ifNotExists adds IF NOT EXISTS so tables that
        // already exist are skipped.
        clsCategoryDao.createTable(db, ifNotExists);
        clsCaseDao.createTable(db, ifNotExists);
        clsEventDao.createTable(db, ifNotExists);
        clsPlaceDao.createTable(db, ifNotExists);
        clsEmployeeDao.createTable(db, ifNotExists);
        clsCaseStatusDao.createTable(db, ifNotExists);
        clsCaseRelationShipDao.createTable(db, ifNotExists);
        clsAccessLevelDao.createTable(db, ifNotExists);
        clsDataSetDao.createTable(db, ifNotExists);
        clsMemoDao.createTable(db, ifNotExists);
        clsFileDao.createTable(db, ifNotExists);
        clsCasePersonDao.createTable(db, ifNotExists);
        clsAttorneyAssignmentDao.createTable(db, ifNotExists);
        clsPersonAddressDao.createTable(db, ifNotExists);
        clsChargeDao.createTable(db, ifNotExists);
        clsHoursSpentDao.createTable(db, ifNotExists);
        clsHoursNotesDao.createTable(db, ifNotExists);
        clsPaymentDao.createTable(db, ifNotExists);
        clsTimeZonesDao.createTable(db, ifNotExists);
        clsInvoicesDao.createTable(db, ifNotExists);
        clsInvoiceItemsDao.createTable(db, ifNotExists);
        clsTaxesDao.createTable(db, ifNotExists);
        clsServiceTypesDao.createTable(db, ifNotExists);
        clsItemsDao.createTable(db, ifNotExists);
        clsActivityDao.createTable(db, ifNotExists);
        clsPaymentGateWayPayFlowIDsDao.createTable(db, ifNotExists);
        clsCreditDao.createTable(db, ifNotExists);
        clsFuturePaymentsDao.createTable(db, ifNotExists);
        clsEntityStatusDao.createTable(db, ifNotExists);
        clsCreditPurchasePlansDao.createTable(db, ifNotExists);
        clsCreditsPurchaseDao.createTable(db, ifNotExists);
        clsCreditsUsageDao.createTable(db, ifNotExists);
        clsBusinessAddressesDao.createTable(db, ifNotExists);
        clsTagsDao.createTable(db, ifNotExists);
        clsCaseTagsDao.createTable(db, ifNotExists);
        ClsFaxRequestsDao.createTable(db, ifNotExists);
        ClsFaxRecipientInfoDao.createTable(db, ifNotExists);
        ClsFaxFilesDao.createTable(db, ifNotExists);
        ClsCasePersons_CasesLinkDao.createTable(db, ifNotExists);
        clsCasePlaceLinkDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so a table that is absent does not stop the remaining drops.
        clsCategoryDao.dropTable(db, ifExists);
        clsCaseDao.dropTable(db, ifExists);
        clsEventDao.dropTable(db, ifExists);
        clsPlaceDao.dropTable(db, ifExists);
        clsEmployeeDao.dropTable(db, ifExists);
        clsCaseStatusDao.dropTable(db, ifExists);
        clsCaseRelationShipDao.dropTable(db, ifExists);
        clsAccessLevelDao.dropTable(db, ifExists);
        clsDataSetDao.dropTable(db, ifExists);
        clsMemoDao.dropTable(db, ifExists);
        clsFileDao.dropTable(db, ifExists);
        clsCasePersonDao.dropTable(db, ifExists);
        clsAttorneyAssignmentDao.dropTable(db, ifExists);
        clsPersonAddressDao.dropTable(db, ifExists);
        clsChargeDao.dropTable(db, ifExists);
        clsHoursSpentDao.dropTable(db, ifExists);
        clsHoursNotesDao.dropTable(db, ifExists);
        clsPaymentDao.dropTable(db, ifExists);
        clsTimeZonesDao.dropTable(db, ifExists);
        clsInvoicesDao.dropTable(db, ifExists);
        clsInvoiceItemsDao.dropTable(db, ifExists);
        clsTaxesDao.dropTable(db, ifExists);
        clsServiceTypesDao.dropTable(db, ifExists);
        clsItemsDao.dropTable(db, ifExists);
        clsActivityDao.dropTable(db, ifExists);
        clsPaymentGateWayPayFlowIDsDao.dropTable(db, ifExists);
        clsCreditDao.dropTable(db, ifExists);
        clsFuturePaymentsDao.dropTable(db, ifExists);
        clsEntityStatusDao.dropTable(db, ifExists);
        clsCreditPurchasePlansDao.dropTable(db, ifExists);
        clsCreditsPurchaseDao.dropTable(db, ifExists);
        clsCreditsUsageDao.dropTable(db, ifExists);
        clsBusinessAddressesDao.dropTable(db, ifExists);
        clsTagsDao.dropTable(db, ifExists);
        clsCaseTagsDao.dropTable(db, ifExists);
        ClsFaxRequestsDao.dropTable(db, ifExists);
        ClsFaxRecipientInfoDao.dropTable(db, ifExists);
        ClsFaxFilesDao.dropTable(db, ifExists);
        ClsCasePersons_CasesLinkDao.dropTable(db, ifExists);
        clsCasePlaceLinkDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses; the constructor fixes the version at
     * SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only on a database with no schema yet, so tables are created without
            // IF NOT EXISTS.
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs for every version change, whatever the old and new numbers, and discards all
            // stored rows.
            dropAllTables(db, true);
            onCreate(db);
            // Sets a shared static flag so other code can see that the schema was rebuilt.
            SharedVariables.isDataBaseUpgraded = true;
            // These calls read SharedVariables.globalContext and the external image path, so both
            // must be set before the first database open.
            DLLoginScreenOperations loginScreenOpe = new DLLoginScreenOperations();
            loginScreenOpe.deleteOldImages();
            // if database is upgraded we should clear sync preferences..
            loginScreenOpe.clearSyncPreferencesWhenDbUpgrade();
        }
    }

    /**
     * Each registered DAO class gets a configuration entry in daoConfigMap, which the sessions
     * below share.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(clsCategoryDao.class);
        registerDaoClass(clsCaseDao.class);
        registerDaoClass(clsEventDao.class);
        registerDaoClass(clsPlaceDao.class);
        registerDaoClass(clsEmployeeDao.class);
        registerDaoClass(clsCaseStatusDao.class);
        registerDaoClass(clsCaseRelationShipDao.class);
        registerDaoClass(clsAccessLevelDao.class);
        registerDaoClass(clsDataSetDao.class);
        registerDaoClass(clsMemoDao.class);
        registerDaoClass(clsFileDao.class);
        registerDaoClass(clsCasePersonDao.class);
        registerDaoClass(clsAttorneyAssignmentDao.class);
        registerDaoClass(clsPersonAddressDao.class);
        registerDaoClass(clsChargeDao.class);
        registerDaoClass(clsHoursSpentDao.class);
        registerDaoClass(clsHoursNotesDao.class);
        registerDaoClass(clsPaymentDao.class);
        registerDaoClass(clsTimeZonesDao.class);
        registerDaoClass(clsInvoicesDao.class);
        registerDaoClass(clsInvoiceItemsDao.class);
        registerDaoClass(clsTaxesDao.class);
        registerDaoClass(clsServiceTypesDao.class);
        registerDaoClass(clsItemsDao.class);
        registerDaoClass(clsActivityDao.class);
        registerDaoClass(clsPaymentGateWayPayFlowIDsDao.class);
        registerDaoClass(clsCreditDao.class);
        registerDaoClass(clsFuturePaymentsDao.class);
        registerDaoClass(clsEntityStatusDao.class);
        registerDaoClass(clsCreditPurchasePlansDao.class);
        registerDaoClass(clsCreditsPurchaseDao.class);
        registerDaoClass(clsCreditsUsageDao.class);
        registerDaoClass(clsBusinessAddressesDao.class);
        registerDaoClass(clsTagsDao.class);
        registerDaoClass(clsCaseTagsDao.class);
        registerDaoClass(ClsFaxRequestsDao.class);
        registerDaoClass(ClsFaxRecipientInfoDao.class);
        registerDaoClass(ClsFaxFilesDao.class);
        registerDaoClass(ClsCasePersons_CasesLinkDao.class);
        registerDaoClass(clsCasePlaceLinkDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities for the life of the returned session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example IdentityScopeType.None to turn off
     * entity caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
