/*
 * Builds one data-access object for each stored entity type and keeps them together for a single
 * database session, on top of greenDAO's AbstractDaoSession. The constructor takes a shared map of
 * DaoConfig templates keyed by DAO class. It clones each template, gives the clone an identity
 * scope of the requested kind, builds the DAO from it, and registers that DAO under its entity
 * class so the base session's generic entity methods can find it. The cloned configs stay in
 * fields so that clear() can later empty their identity scopes and drop all entities cached by
 * this session. Callers reach each typed DAO through plain getters that return the same instance
 * for the life of the session.
 */
package com.gallerex.dharani.android.datalayer;

import android.database.sqlite.SQLiteDatabase;

import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.Activities.clsActivityDao;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignmentDao;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddressesDao;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.clsCaseDao;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePersonDao;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Charge.clsChargeDao;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlans;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlansDao;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Credits.clsCreditDao;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.clsCreditsPurchase;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.clsCreditsPurchaseDao;
import com.gallerex.dharani.android.datalayer.CreditsUsage.clsCreditsUsage;
import com.gallerex.dharani.android.datalayer.CreditsUsage.clsCreditsUsageDao;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployeeDao;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.Event.clsEventDao;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.File.clsFileDao;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePaymentsDao;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotesDao;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpentDao;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItemsDao;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoicesDao;
import com.gallerex.dharani.android.datalayer.Items.clsItems;
import com.gallerex.dharani.android.datalayer.Items.clsItemsDao;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Memo.clsMemoDao;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevelDao;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShipDao;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatusDao;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategoryDao;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.clsDataSet;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.clsDataSetDao;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.clsEntityStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.clsEntityStatusDao;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.Payment.clsPaymentDao;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.clsPaymentGateWayPayFlowIDs;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.clsPaymentGateWayPayFlowIDsDao;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddressDao;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.Place.clsPlaceDao;
import com.gallerex.dharani.android.datalayer.ServiceTypes.clsServiceTypes;
import com.gallerex.dharani.android.datalayer.ServiceTypes.clsServiceTypesDao;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxesDao;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZonesDao;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLinkDao;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLinkDao;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTagsDao;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequestsDao;
import com.gallerex.dharani.android.datalayer.faxing.files.ClsFaxFiles;
import com.gallerex.dharani.android.datalayer.faxing.files.ClsFaxFilesDao;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.ClsFaxRecipientInfo;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.ClsFaxRecipientInfoDao;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.datalayer.tags.clsTagsDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the shared DaoConfig templates. Each copy owns the identity
     * scope in which its DAO caches loaded entities by key, and clear() reaches those scopes only
     * through these fields, so each config must stay referenced here for as long as the session
     * lives.
     */
    private final DaoConfig clsCategoryDaoConfig;
    private final DaoConfig clsCaseDaoConfig;
    private final DaoConfig clsEventDaoConfig;
    private final DaoConfig clsPlaceDaoConfig;
    private final DaoConfig clsEmployeeDaoConfig;
    private final DaoConfig clsCaseStatusDaoConfig;
    private final DaoConfig clsCaseRelationShipDaoConfig;
    private final DaoConfig clsAccessLevelDaoConfig;
    private final DaoConfig clsDataSetDaoConfig;
    private final DaoConfig clsMemoDaoConfig;
    private final DaoConfig clsFileDaoConfig;
    private final DaoConfig clsCasePersonDaoConfig;
    private final DaoConfig clsAttorneyAssignmentDaoConfig;
    private final DaoConfig clsPersonAddressDaoConfig;
    private final DaoConfig clsChargeDaoConfig;
    /**
     * These are the typed DAOs built from the configs above. Each one is also registered with the
     * base session under its entity class, so a single DAO instance serves both the getters and
     * the generic insert, update, load and delete calls.
     */
    private final clsCategoryDao clsCategoryDao;
    private final clsCaseDao clsCaseDao;
    private final clsEventDao clsEventDao;
    private final clsPlaceDao clsPlaceDao;
    private final clsEmployeeDao clsEmployeeDao;
    private final clsCaseStatusDao clsCaseStatusDao;
    private final clsCaseRelationShipDao clsCaseRelationShipDao;
    private final clsAccessLevelDao clsAccessLevelDao;
    private final clsDataSetDao clsDataSetDao;
    private final clsMemoDao clsMemoDao;
    private final clsFileDao clsFileDao;
    private final clsCasePersonDao clsCasePersonDao;
    private final clsAttorneyAssignmentDao clsAttorneyAssignmentDao;
    private final clsPersonAddressDao clsPersonAddressDao;
    private final clsChargeDao clsChargeDao;

    /**
     * The hours entities follow the same pattern: one config, kept so clear() can reach its scope,
     * and one DAO handed out by a getter.
     */
    private final DaoConfig clsHoursSpentDaoConfig;
    private final DaoConfig clsHoursNotesDaoConfig;
    private final clsHoursSpentDao clsHoursSpentDao;
    private final clsHoursNotesDao clsHoursNotesDao;

    /**
     * This config and DAO pair for payments is built in its own step in the constructor, after the
     * hours DAOs.
     */
    private final DaoConfig clsPaymentDaoConfig;
    private final clsPaymentDao clsPaymentDao;


    /**
     * From here on, some field names drop the cls prefix or start with tbl, while the getters keep
     * the DAO class name. A field and its getter therefore do not always share a name; for
     * example, timeZonesDao is returned by getClsTimeZonesDao.
     */
    private final DaoConfig timeZonesDaoConfig;
    private final clsTimeZonesDao timeZonesDao;

    /**
     * The invoice, item, tax and service-type fields each pair a config with the DAO built from
     * it. The field name follows a tbl pattern, but the type is the cls DAO class used as the map
     * key.
     */
    private final DaoConfig tblInvoicesDaoConfig;
    private final clsInvoicesDao tblInvoicesDao;

    private final DaoConfig tblInvoiceItemsDaoConfig;
    private final clsInvoiceItemsDao tblInvoiceItemsDao;

    private final DaoConfig tblTaxesDaoConfig;
    private final clsTaxesDao tblTaxesDao;

    private final DaoConfig tblServiceTypesDaoConfig;
    private final clsServiceTypesDao tblServiceTypesDao;

    private final DaoConfig tblItemsDaoConfig;
    private final clsItemsDao tblItemsDao;

    /**
     * The activities DAO is of type clsActivityDao and is stored as tblActivitiesDao. It is
     * returned by getclsActivitiesDao.
     */
    private final DaoConfig tblActivitiesDaoConfig;
    private final clsActivityDao tblActivitiesDao;

    /**
     * The config named clsCreditsDaoConfig is looked up with the key clsCreditDao.class. It feeds
     * the DAO stored in clsCreditDao.
     */
    private final DaoConfig clsPaymentGateWayPayFlowIDsDaoConfig;
    private final DaoConfig clsCreditsDaoConfig;
    private final clsPaymentGateWayPayFlowIDsDao clsPaymentGateWayPayFlowIDsDao;
    private final clsCreditDao clsCreditDao;
    private final DaoConfig tblFuturePaymentsDaoConfig;
    private final clsFuturePaymentsDao tblFuturePaymentsDao;
    /**
     * Despite the tblInvoiceStatus names, this pair holds a clsEntityStatusDao and its config, and
     * it registers the entity class clsEntityStatus.
     */
    private final DaoConfig tblInvoiceStatusDaoConfig;
    private final clsEntityStatusDao tblInvoiceStatusDao;


    /**
     * These three credit DAOs are the ones the constructor builds without passing this session.
     * Their configs are still cloned, scoped, registered and cleared like the rest.
     */
    private final DaoConfig tblCreditPurchasePlansDaoConfig;
    private final clsCreditPurchasePlansDao tblCreditPurchasePlansDao;
    private final DaoConfig tblCreditsPurchaseDaoConfig;
    private final clsCreditsPurchaseDao tblCreditsPurchaseDao;
    private final DaoConfig tblCreditsUsageDaoConfig;
    private final clsCreditsUsageDao tblCreditsUsageDao;

    /**
     * This pair holds the business address config and DAO, which the constructor builds with this
     * session like most others.
     */
    private final DaoConfig clsBusinessAddressesDaoConfig;
    private final clsBusinessAddressesDao clsBusinessAddressesDao;

    /**
     * The tag config and the case-tag config are set up together, and both are given scopes before
     * either DAO is built.
     */
    private final DaoConfig clsTagsDaoConfig;
    private final DaoConfig clsCaseTagsDaoConfig;
    private final clsTagsDao clsTagsDao;
    private final clsCaseTagsDao clsCaseTagsDao;

    /**
     * The three fax configs are all prepared before any of the three fax DAOs is constructed,
     * matching the order used in the other groups.
     */
    private final DaoConfig clsFaxRequestsDaoConfig;
    private final DaoConfig clsFaxRecipientInfoDaoConfig;
    private final DaoConfig clsFaxFilesDaoConfig;
    private final ClsFaxRequestsDao clsFaxRequestsDao;
    private final ClsFaxRecipientInfoDao clsFaxRecipientInfoDao;
    private final ClsFaxFilesDao clsFaxFilesDao;

    /**
     * This config and DAO pair is for the link entity between case persons and cases.
     */
    private final DaoConfig clsCasePersons_CasesLinkDaoConfig;
    private final ClsCasePersons_CasesLinkDao clsCasePersons_CasesLinkDao;

    /**
     * The case-place link pair is the last one the constructor builds and the last one clear()
     * empties.
     */
    private final DaoConfig clsCasePlaceLinkDaoConfig;
    private final clsCasePlaceLinkDao clsCasePlaceLinkDao;

    /**
     * The daoConfigMap must hold an entry for every one of the forty DAO classes looked up below.
     * Map.get returns null for a missing key, and the chained clone() then throws
     * NullPointerException, so the session is never built. The map's entries are cloned before
     * they are changed, so the templates stay untouched for later sessions. The same type is
     * applied to every clone, so all DAOs of one session use the same kind of identity scope.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
        daoConfigMap) {
        // super(db) stores the database and sets up the base session's entity-to-DAO map, which
        // the registerDao calls below fill in.
        super(db);

        // Cloning gives this session its own config, so the scope made next is not shared with
        // other sessions built from the same map. initIdentityScope must run before the DAO is
        // constructed, because greenDAO's AbstractDao reads the identity scope from its config in
        // its constructor. A DAO built first would not get this scope.
        clsCategoryDaoConfig = daoConfigMap.get(clsCategoryDao.class).clone();
        clsCategoryDaoConfig.initIdentityScope(type);

        clsCaseDaoConfig = daoConfigMap.get(clsCaseDao.class).clone();
        clsCaseDaoConfig.initIdentityScope(type);

        clsEventDaoConfig = daoConfigMap.get(clsEventDao.class).clone();
        clsEventDaoConfig.initIdentityScope(type);

        clsPlaceDaoConfig = daoConfigMap.get(clsPlaceDao.class).clone();
        clsPlaceDaoConfig.initIdentityScope(type);

        clsEmployeeDaoConfig = daoConfigMap.get(clsEmployeeDao.class).clone();
        clsEmployeeDaoConfig.initIdentityScope(type);

        clsCaseStatusDaoConfig = daoConfigMap.get(clsCaseStatusDao.class).clone();
        clsCaseStatusDaoConfig.initIdentityScope(type);

        clsCaseRelationShipDaoConfig = daoConfigMap.get(clsCaseRelationShipDao.class).clone();
        clsCaseRelationShipDaoConfig.initIdentityScope(type);

        clsAccessLevelDaoConfig = daoConfigMap.get(clsAccessLevelDao.class).clone();
        clsAccessLevelDaoConfig.initIdentityScope(type);

        clsDataSetDaoConfig = daoConfigMap.get(clsDataSetDao.class).clone();
        clsDataSetDaoConfig.initIdentityScope(type);

        clsMemoDaoConfig = daoConfigMap.get(clsMemoDao.class).clone();
        clsMemoDaoConfig.initIdentityScope(type);

        clsFileDaoConfig = daoConfigMap.get(clsFileDao.class).clone();
        clsFileDaoConfig.initIdentityScope(type);

        clsCasePersonDaoConfig = daoConfigMap.get(clsCasePersonDao.class).clone();
        clsCasePersonDaoConfig.initIdentityScope(type);

        clsAttorneyAssignmentDaoConfig = daoConfigMap.get(clsAttorneyAssignmentDao.class).clone();
        clsAttorneyAssignmentDaoConfig.initIdentityScope(type);

        clsPersonAddressDaoConfig = daoConfigMap.get(clsPersonAddressDao.class).clone();
        clsPersonAddressDaoConfig.initIdentityScope(type);

        clsChargeDaoConfig = daoConfigMap.get(clsChargeDao.class).clone();
        clsChargeDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all fifteen configs above have their scopes. Each DAO
        // gets its own config plus this session.
        clsCategoryDao = new clsCategoryDao(clsCategoryDaoConfig, this);
        clsCaseDao = new clsCaseDao(clsCaseDaoConfig, this);
        clsEventDao = new clsEventDao(clsEventDaoConfig, this);
        clsPlaceDao = new clsPlaceDao(clsPlaceDaoConfig, this);
        clsEmployeeDao = new clsEmployeeDao(clsEmployeeDaoConfig, this);
        clsCaseStatusDao = new clsCaseStatusDao(clsCaseStatusDaoConfig, this);
        clsCaseRelationShipDao = new clsCaseRelationShipDao(clsCaseRelationShipDaoConfig, this);
        clsAccessLevelDao = new clsAccessLevelDao(clsAccessLevelDaoConfig, this);
        clsDataSetDao = new clsDataSetDao(clsDataSetDaoConfig, this);
        clsMemoDao = new clsMemoDao(clsMemoDaoConfig, this);
        clsFileDao = new clsFileDao(clsFileDaoConfig, this);
        clsCasePersonDao = new clsCasePersonDao(clsCasePersonDaoConfig, this);
        clsAttorneyAssignmentDao = new clsAttorneyAssignmentDao(clsAttorneyAssignmentDaoConfig, this);
        clsPersonAddressDao = new clsPersonAddressDao(clsPersonAddressDaoConfig, this);
        clsChargeDao = new clsChargeDao(clsChargeDaoConfig, this);

        // registerDao maps an entity class to its DAO in the base session. Generic calls such as
        // insert, update, delete or load then pick the DAO from the class of the entity passed in.
        // Using an entity whose class is not registered through those calls fails, because no DAO
        // is found.
        registerDao(clsCategory.class, clsCategoryDao);
        registerDao(clsCase.class, clsCaseDao);
        registerDao(clsEvent.class, clsEventDao);
        registerDao(clsPlace.class, clsPlaceDao);
        registerDao(clsEmployee.class, clsEmployeeDao);
        registerDao(clsCaseStatus.class, clsCaseStatusDao);
        registerDao(clsCaseRelationShip.class, clsCaseRelationShipDao);
        registerDao(clsAccessLevel.class, clsAccessLevelDao);
        registerDao(clsDataSet.class, clsDataSetDao);
        registerDao(clsMemo.class, clsMemoDao);
        registerDao(clsFile.class, clsFileDao);
        registerDao(clsCasePerson.class, clsCasePersonDao);
        registerDao(clsAttorneyAssignment.class, clsAttorneyAssignmentDao);
        registerDao(clsPersonAddress.class, clsPersonAddressDao);
        registerDao(clsCharge.class, clsChargeDao);

        // Each later group repeats the same sequence of clone, scope, build and register. Within a
        // group, all configs are scoped before the DAOs that read them are constructed.
        clsHoursSpentDaoConfig = daoConfigMap.get(clsHoursSpentDao.class).clone();
        clsHoursSpentDaoConfig.initIdentityScope(type);

        clsHoursNotesDaoConfig = daoConfigMap.get(clsHoursNotesDao.class).clone();
        clsHoursNotesDaoConfig.initIdentityScope(type);

        clsHoursSpentDao = new clsHoursSpentDao(clsHoursSpentDaoConfig, this);
        clsHoursNotesDao = new clsHoursNotesDao(clsHoursNotesDaoConfig, this);

        registerDao(clsHoursSpent.class, clsHoursSpentDao);
        registerDao(clsHoursNotes.class, clsHoursNotesDao);

        // Payments use a single config and DAO, going through clone, scope, build and register in
        // that order.
        clsPaymentDaoConfig = daoConfigMap.get(clsPaymentDao.class).clone();
        clsPaymentDaoConfig.initIdentityScope(type);

        clsPaymentDao = new clsPaymentDao(clsPaymentDaoConfig, this);

        registerDao(clsPayment.class, clsPaymentDao);



        // The map key is always the DAO class, here clsTimeZonesDao, while the registration key is
        // the entity class, here clsTimeZone. Mixing the two up would either miss the map entry or
        // register the wrong type.
        timeZonesDaoConfig = daoConfigMap.get(clsTimeZonesDao.class).clone();
        timeZonesDaoConfig.initIdentityScope(type);

        timeZonesDao = new clsTimeZonesDao(timeZonesDaoConfig, this);

        registerDao(clsTimeZone.class, timeZonesDao);

        // The invoice DAO is looked up by clsInvoicesDao.class and stored in tblInvoicesDao, which
        // getclsInvoicesDao returns.
        tblInvoicesDaoConfig = daoConfigMap.get(clsInvoicesDao.class).clone();
        tblInvoicesDaoConfig.initIdentityScope(type);

        tblInvoicesDao = new clsInvoicesDao(tblInvoicesDaoConfig, this);

        registerDao(clsInvoices.class, tblInvoicesDao);

        // Invoice items are set up separately from invoices, but follow the same four steps.
        tblInvoiceItemsDaoConfig = daoConfigMap.get(clsInvoiceItemsDao.class).clone();
        tblInvoiceItemsDaoConfig.initIdentityScope(type);

        tblInvoiceItemsDao = new clsInvoiceItemsDao(tblInvoiceItemsDaoConfig, this);

        registerDao(clsInvoiceItems.class, tblInvoiceItemsDao);


        // The tax config and DAO are built from the clsTaxesDao template.
        tblTaxesDaoConfig = daoConfigMap.get(clsTaxesDao.class).clone();
        tblTaxesDaoConfig.initIdentityScope(type);

        tblTaxesDao = new clsTaxesDao(tblTaxesDaoConfig, this);

        registerDao(clsTaxes.class, tblTaxesDao);

        // The service-type config and DAO are built from the clsServiceTypesDao template.
        tblServiceTypesDaoConfig = daoConfigMap.get(clsServiceTypesDao.class).clone();
        tblServiceTypesDaoConfig.initIdentityScope(type);

        tblServiceTypesDao = new clsServiceTypesDao(tblServiceTypesDaoConfig, this);

        registerDao(clsServiceTypes.class, tblServiceTypesDao);


        // The items DAO is built from the clsItemsDao template and registered for clsItems.
        tblItemsDaoConfig = daoConfigMap.get(clsItemsDao.class).clone();
        tblItemsDaoConfig.initIdentityScope(type);

        tblItemsDao = new clsItemsDao(tblItemsDaoConfig, this);

        registerDao(clsItems.class, tblItemsDao);

        // The activity config is keyed by clsActivityDao.class, and the resulting DAO is
        // registered for clsActivity.
        tblActivitiesDaoConfig = daoConfigMap.get(clsActivityDao.class).clone();
        tblActivitiesDaoConfig.initIdentityScope(type);

        tblActivitiesDao = new clsActivityDao(tblActivitiesDaoConfig, this);

        registerDao(clsActivity.class, tblActivitiesDao);


        // The pay-flow ID config and the credit config are both scoped before either DAO is
        // created. The credit config is read from the clsCreditDao key.
        clsPaymentGateWayPayFlowIDsDaoConfig = daoConfigMap.get(clsPaymentGateWayPayFlowIDsDao.class).clone();
        clsPaymentGateWayPayFlowIDsDaoConfig.initIdentityScope(type);

        clsCreditsDaoConfig = daoConfigMap.get(clsCreditDao.class).clone();
        clsCreditsDaoConfig.initIdentityScope(type);

        clsPaymentGateWayPayFlowIDsDao = new clsPaymentGateWayPayFlowIDsDao(clsPaymentGateWayPayFlowIDsDaoConfig, this);
        clsCreditDao = new clsCreditDao(clsCreditsDaoConfig, this);

        registerDao(clsPaymentGateWayPayFlowIDs.class, clsPaymentGateWayPayFlowIDsDao);
        registerDao(clsCredit.class, clsCreditDao);


        // The future-payment DAO is kept in tblFuturePaymentsDao and registered for
        // clsFuturePayments.
        tblFuturePaymentsDaoConfig = daoConfigMap.get(clsFuturePaymentsDao.class).clone();
        tblFuturePaymentsDaoConfig.initIdentityScope(type);

        tblFuturePaymentsDao = new clsFuturePaymentsDao(tblFuturePaymentsDaoConfig, this);

        registerDao(clsFuturePayments.class, tblFuturePaymentsDao);

        // This config is keyed by clsEntityStatusDao. The DAO built from it is stored in
        // tblInvoiceStatusDao and registered for clsEntityStatus, and getclsEntityStatusDao
        // returns it.
        tblInvoiceStatusDaoConfig = daoConfigMap.get(clsEntityStatusDao.class).clone();
        tblInvoiceStatusDaoConfig.initIdentityScope(type);

        tblInvoiceStatusDao = new clsEntityStatusDao(tblInvoiceStatusDaoConfig, this);

        registerDao(clsEntityStatus.class, tblInvoiceStatusDao);



        // The credit purchase plan DAO is built from its config alone, without this session,
        // unlike most DAOs here. It is still registered, so generic entity calls reach it, and its
        // scope is still cleared by clear().
        tblCreditPurchasePlansDaoConfig = daoConfigMap.get(clsCreditPurchasePlansDao.class).clone();
        tblCreditPurchasePlansDaoConfig.initIdentityScope(type);
        tblCreditPurchasePlansDao = new clsCreditPurchasePlansDao(tblCreditPurchasePlansDaoConfig);
        registerDao(clsCreditPurchasePlans.class, tblCreditPurchasePlansDao);

        // The credits purchase DAO is also built from its config alone, with no session argument,
        // and is then registered for clsCreditsPurchase.
        tblCreditsPurchaseDaoConfig = daoConfigMap.get(clsCreditsPurchaseDao.class).clone();
        tblCreditsPurchaseDaoConfig.initIdentityScope(type);
        tblCreditsPurchaseDao = new clsCreditsPurchaseDao(tblCreditsPurchaseDaoConfig);
        registerDao(clsCreditsPurchase.class, tblCreditsPurchaseDao);

        // The credits usage DAO is also built from its config alone, with no session argument, and
        // is then registered for clsCreditsUsage.
        tblCreditsUsageDaoConfig = daoConfigMap.get(clsCreditsUsageDao.class).clone();
        tblCreditsUsageDaoConfig.initIdentityScope(type);
        tblCreditsUsageDao = new clsCreditsUsageDao(tblCreditsUsageDaoConfig);
        registerDao(clsCreditsUsage.class, tblCreditsUsageDao);

        // The business address DAO does receive this session, as the later groups do.
        clsBusinessAddressesDaoConfig = daoConfigMap.get(clsBusinessAddressesDao.class).clone();
        clsBusinessAddressesDaoConfig.initIdentityScope(type);
        clsBusinessAddressesDao = new clsBusinessAddressesDao(clsBusinessAddressesDaoConfig,this);
        registerDao(clsBusinessAddresses.class, clsBusinessAddressesDao);

        // The tag and case-tag configs are both scoped here, and the two DAOs are built
        // afterwards.
        clsTagsDaoConfig = daoConfigMap.get(clsTagsDao.class).clone();
        clsTagsDaoConfig.initIdentityScope(type);

        clsCaseTagsDaoConfig = daoConfigMap.get(clsCaseTagsDao.class).clone();
        clsCaseTagsDaoConfig.initIdentityScope(type);

        clsTagsDao = new clsTagsDao(clsTagsDaoConfig, this);
        clsCaseTagsDao = new clsCaseTagsDao(clsCaseTagsDaoConfig, this);

        registerDao(clsTags.class, clsTagsDao);
        registerDao(clsCaseTags.class, clsCaseTagsDao);

        // The fax request, recipient info and fax file configs are keyed by their Cls-prefixed DAO
        // classes. All three are cloned and scoped before any fax DAO is built.
        clsFaxRequestsDaoConfig = daoConfigMap.get(ClsFaxRequestsDao.class).clone();
        clsFaxRequestsDaoConfig.initIdentityScope(type);

        clsFaxRecipientInfoDaoConfig = daoConfigMap.get(ClsFaxRecipientInfoDao.class).clone();
        clsFaxRecipientInfoDaoConfig.initIdentityScope(type);

        clsFaxFilesDaoConfig = daoConfigMap.get(ClsFaxFilesDao.class).clone();
        clsFaxFilesDaoConfig.initIdentityScope(type);

        clsFaxRequestsDao = new ClsFaxRequestsDao(clsFaxRequestsDaoConfig,this);
        clsFaxRecipientInfoDao = new ClsFaxRecipientInfoDao(clsFaxRecipientInfoDaoConfig,this);
        clsFaxFilesDao = new ClsFaxFilesDao(clsFaxFilesDaoConfig, this);

        registerDao(ClsFaxRequests.class,clsFaxRequestsDao);
        registerDao(ClsFaxRecipientInfo.class,clsFaxRecipientInfoDao);
        registerDao(ClsFaxFiles.class, clsFaxFilesDao);

        // The config, DAO and registration for the case-person to case link are set up in one
        // block.
        clsCasePersons_CasesLinkDaoConfig = daoConfigMap.get(ClsCasePersons_CasesLinkDao.class).clone();
        clsCasePersons_CasesLinkDaoConfig.initIdentityScope(type);
        clsCasePersons_CasesLinkDao = new ClsCasePersons_CasesLinkDao(clsCasePersons_CasesLinkDaoConfig, this);
        registerDao(ClsCasePersons_CasesLink.class, clsCasePersons_CasesLinkDao);

        // Setting up the case-place link config and DAO is the final step. After it, all forty
        // entity classes are registered.
        clsCasePlaceLinkDaoConfig  = daoConfigMap.get(clsCasePlaceLinkDao.class).clone();
        clsCasePlaceLinkDaoConfig.initIdentityScope(type);

        clsCasePlaceLinkDao = new clsCasePlaceLinkDao(clsCasePlaceLinkDaoConfig, this);

        registerDao(clsCasePlaceLink.class, clsCasePlaceLinkDao);
    }
    
    /**
     * Empties the identity scopes of all forty configs, so entities cached by this session are
     * forgotten and later loads read rows again from the database. Entity objects already held by
     * callers are not changed by this. The DAOs stay registered and usable. Each scope was created
     * separately in the constructor, so the order of the calls below does not matter.
     */
    public void clear() {
        clsCategoryDaoConfig.getIdentityScope().clear();
        clsCaseDaoConfig.getIdentityScope().clear();
        clsEventDaoConfig.getIdentityScope().clear();
        clsPlaceDaoConfig.getIdentityScope().clear();
        clsEmployeeDaoConfig.getIdentityScope().clear();
        clsCaseStatusDaoConfig.getIdentityScope().clear();
        clsCaseRelationShipDaoConfig.getIdentityScope().clear();
        clsAccessLevelDaoConfig.getIdentityScope().clear();
        clsDataSetDaoConfig.getIdentityScope().clear();
        clsMemoDaoConfig.getIdentityScope().clear();
        clsFileDaoConfig.getIdentityScope().clear();
        clsCasePersonDaoConfig.getIdentityScope().clear();
        clsAttorneyAssignmentDaoConfig.getIdentityScope().clear();
        clsPersonAddressDaoConfig.getIdentityScope().clear();
        clsChargeDaoConfig.getIdentityScope().clear();

        // The hours scopes are cleared here, in the same grouping as their setup.
        clsHoursSpentDaoConfig.getIdentityScope().clear();
        clsHoursNotesDaoConfig.getIdentityScope().clear();

        clsPaymentDaoConfig.getIdentityScope().clear();

        timeZonesDaoConfig.getIdentityScope().clear();

        tblInvoicesDaoConfig.getIdentityScope().clear();

        tblInvoiceItemsDaoConfig.getIdentityScope().clear();

        tblTaxesDaoConfig.getIdentityScope().clear();

        tblServiceTypesDaoConfig.getIdentityScope().clear();

        tblItemsDaoConfig.getIdentityScope().clear();

        tblActivitiesDaoConfig.getIdentityScope().clear();

        // The pay-flow ID scope and the credit scope are cleared one after the other.
        clsPaymentGateWayPayFlowIDsDaoConfig.getIdentityScope().clear();

        clsCreditsDaoConfig.getIdentityScope().clear();

        tblFuturePaymentsDaoConfig.getIdentityScope().clear();

        tblInvoiceStatusDaoConfig.getIdentityScope().clear();

        // The three credit DAOs built without a session still have scopes in their configs, and
        // these are cleared here like the others.
        tblCreditPurchasePlansDaoConfig.getIdentityScope().clear();

        tblCreditsPurchaseDaoConfig.getIdentityScope().clear();

        tblCreditsUsageDaoConfig.getIdentityScope().clear();

        clsBusinessAddressesDaoConfig.getIdentityScope().clear();

        clsTagsDaoConfig.getIdentityScope().clear();
        clsCaseTagsDaoConfig.getIdentityScope().clear();

        // The three fax scopes are cleared together.
        clsFaxRequestsDaoConfig.getIdentityScope().clear();
        clsFaxRecipientInfoDaoConfig.getIdentityScope().clear();
        clsFaxFilesDaoConfig.getIdentityScope().clear();

        clsCasePersons_CasesLinkDaoConfig.getIdentityScope().clear();

        clsCasePlaceLinkDaoConfig.getIdentityScope().clear();
    }

    /**
     * Every getter below returns the DAO created in the constructor. Repeated calls give the same
     * instance, with no lookup and no new object.
     */
    public clsCategoryDao getClsCategoryDao() {
        return clsCategoryDao;
    }

    public clsCaseDao getClsCaseDao() {
        return clsCaseDao;
    }

    public clsEventDao getClsEventDao() {
        return clsEventDao;
    }

    public clsPlaceDao getClsPlaceDao() {
        return clsPlaceDao;
    }

    public clsEmployeeDao getClsEmployeeDao() {
        return clsEmployeeDao;
    }

    public clsCaseStatusDao getClsCaseStatusDao() {
        return clsCaseStatusDao;
    }

    public clsCaseRelationShipDao getClsCaseRelationShipDao() {
        return clsCaseRelationShipDao;
    }

    public clsAccessLevelDao getClsAccessLevelDao() {
        return clsAccessLevelDao;
    }

    public clsDataSetDao getClsDataSetDao() {
        return clsDataSetDao;
    }

    public clsMemoDao getClsMemoDao() {
        return clsMemoDao;
    }

    public clsFileDao getClsFileDao() {
        return clsFileDao;
    }

    public clsCasePersonDao getClsCasePersonDao() {
        return clsCasePersonDao;
    }

    public clsAttorneyAssignmentDao getClsAttorneyAssignmentDao() {
        return clsAttorneyAssignmentDao;
    }

    public clsPersonAddressDao getClsPersonAddressDao() {
        return clsPersonAddressDao;
    }

    public clsChargeDao getClsChargeDao() {
        return clsChargeDao;
    }

    public clsHoursSpentDao getClsHoursSpentDao() {
        return clsHoursSpentDao;
    }

    public clsHoursNotesDao getClsHoursNotesDao() {
        return clsHoursNotesDao;
    }

    public clsPaymentDao getClsPaymentDao() {
        return clsPaymentDao;
    }

    /**
     * This getter returns the field timeZonesDao, of type clsTimeZonesDao.
     */
    public clsTimeZonesDao getClsTimeZonesDao() {
        return timeZonesDao;
    }

    /**
     * Getters from here on mostly start with getcls in lower case, while the fields they return
     * use tbl names.
     */
    public clsInvoicesDao getclsInvoicesDao() {
        return tblInvoicesDao;
    }

    public clsInvoiceItemsDao getclsInvoiceItemsDao() {
        return tblInvoiceItemsDao;
    }

    public clsTaxesDao getclsTaxesDao() {
        return tblTaxesDao;
    }

    public clsServiceTypesDao getclsServiceTypesDao() {
        return tblServiceTypesDao;
    }

    public clsItemsDao getclsItemsDao() {
        return tblItemsDao;
    }

    /**
     * Returns tblActivitiesDao, of type clsActivityDao, through a getter whose name uses
     * Activities in the plural.
     */
    public clsActivityDao getclsActivitiesDao() {
        return tblActivitiesDao;
    }

    public clsPaymentGateWayPayFlowIDsDao getClsPaymentGateWayPayFlowIDsDao(){
        return clsPaymentGateWayPayFlowIDsDao;
    }

    /**
     * The getter name uses Credits, while the returned field and type are clsCreditDao.
     */
    public clsCreditDao getClsCreditsDao(){
        return clsCreditDao;
    }

    public clsFuturePaymentsDao getclsFuturePaymentsDao(){
        return tblFuturePaymentsDao;
    }

    /**
     * Returns tblInvoiceStatusDao, which holds the clsEntityStatusDao built in the constructor.
     */
    public clsEntityStatusDao getclsEntityStatusDao(){
        return tblInvoiceStatusDao;
    }

    /**
     * The getter name is singular, but it returns tblCreditPurchasePlansDao, which was built
     * without a session.
     */
    public clsCreditPurchasePlansDao getClsCreditPurchasePlanDao(){
        return tblCreditPurchasePlansDao;
    }

    public clsCreditsPurchaseDao getClsCreditsPurchaseDao(){
        return tblCreditsPurchaseDao;
    }

    public clsCreditsUsageDao getClsCreditsUsageDao(){
        return tblCreditsUsageDao;
    }

    public clsBusinessAddressesDao getClsBusinessAddressesDao(){
        return clsBusinessAddressesDao;
    }

    /**
     * Returns the tag DAO built together with the case-tag DAO.
     */
    public clsTagsDao getClsTagsDao(){ return clsTagsDao; }

    public clsCaseTagsDao getClsCaseTagsDao(){
        return clsCaseTagsDao;
    }

    /**
     * Each fax getter returns the DAO built in the fax block of the constructor.
     */
    public ClsFaxRequestsDao getClsFaxRequestsDao() {
        return clsFaxRequestsDao;
    }

    public ClsFaxRecipientInfoDao getClsFaxRecipientInfoDao() {
        return clsFaxRecipientInfoDao;
    }

    public ClsFaxFilesDao getClsFaxFilesDao() {
        return clsFaxFilesDao;
    }

    /**
     * Returns the DAO for the case-person to case link entity.
     */
    public ClsCasePersons_CasesLinkDao getClsCasePersons_CasesLinkDao() {
        return clsCasePersons_CasesLinkDao;
    }

    /**
     * Returns the case-place link DAO, the last one registered by the constructor.
     */
    public clsCasePlaceLinkDao getClsCasePlaceLinkDao() {
        return clsCasePlaceLinkDao;
    }
}
