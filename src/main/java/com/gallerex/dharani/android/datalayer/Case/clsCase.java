/*
 * Holds one case record's scalar columns, passes them between Android components as a Parcel,
 * turns them into an XML fragment, and loads the case's child records from the local database on
 * demand. Scalar fields come from the constructors, the setters, or readFromParcel, which must
 * consume values in exactly the order writeToParcel emits them. Each child-list getter first makes
 * sure the shared SharedVariables.legal_plex_db handle exists, then opens a fresh DaoSession on
 * it, queries by the local id, stores the list in a field and returns it. Those stored lists are
 * read back only by the getters and toString; neither the parcel nor the XML carries them.
 */
package com.gallerex.dharani.android.datalayer.Case;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;

import java.util.Date;
import java.util.List;

public class clsCase implements Parcelable {
    /**
     * Local row key that every child-list getter passes to its DAO query, so it has to be set
     * before any of those getters is useful.
     */
    private Long id;

    /**
     * Separate from id: no child query here uses caseID; it only travels in the parcel and the
     * XML.
     */
    private Integer caseID;
    private int caseFirmID;
    private int caseCreatedByEmployeeID;
    /**
     * Nullable, unlike caseStatusID and caseAccessLevelID; getXml writes an empty caseCategoryID
     * element when it is null.
     */
    private Integer caseCategoryID;
    private Integer internalCaseCategoryID;
    private int caseStatusID;
    private int caseAccessLevelID;
    private String caseTitle;
    private String caseMemo;
    private Date caseSolicitationDate;
    /**
     * Boxed flags may be null, but after a parcel round trip a null flag comes back as false (see
     * readFromParcel).
     */
    private Boolean isCaseArchived;
    private Boolean isCaseDeleted;
    private Boolean isCaseUploadPending;
    /**
     * Dates travel as strings in both the parcel and the XML, converted by BLCommonOperations in
     * each direction.
     */
    private Date caseAddedTimestamp;
    private Date caseUpdatedTimestamp;
    private Date childEntityUpdatedTimestamp;


    /**
     * This and the list fields below hold the result of the most recent call to the matching
     * getter; each call overwrites them, and they stay null until that getter first runs.
     */
    private List<clsAttorneyAssignment> CaseAttorneyAssignments;

    private List<clsCharge> CaseCharges;

    private List<clsEvent> CaseEvents;

    private List<clsFile> CaseFiles;

    private List<clsMemo> CaseMemos;

    private List<clsHoursSpent> hoursSpentArrayList;

    private List<ClsCasePersons_CasesLink> CasePersonsLinkInfo;

    private List<clsPayment> PaymentsList;

    private List<clsFuturePayments> futurePaymentsList;

    /**
     * Package-private, unlike the other lists; only getCasePlaceLinkInfo fills it.
     */
    List<clsCasePlaceLink> CasePlacesLinkInfo;

    private List<clsCaseTags> caseTags;

    /**
     * Shared by getAllCaseCredits and getCaseCredits, which run different queries, so its contents
     * depend on whichever of the two ran last.
     */
    private List<clsCredit> caseCredits;


    /**
     * Written by getAllCaseInvoices, getCaseInvoices and getCaseInvoicesWithOutStandingAmount;
     * each runs a different query, and the most recent call decides what toString shows.
     */
    private List<clsInvoices> invoicesList;

    /**
     * Leaves id null, so child-list getters have no key until setId is called.
     */
    public clsCase() {
    }

    /**
     * Entry point for CREATOR when a parcel is unpacked; all fields are filled by readFromParcel.
     */
    public clsCase(Parcel parcel){
        readFromParcel(parcel);
    }


    /**
     * Sets every scalar column; the child lists stay null and myDao stays unset until their own
     * code paths run.
     */
    public clsCase(Long id, Integer caseID, int caseFirmID, int caseCreatedByEmployeeID, Integer caseCategoryID, Integer internalCaseCategoryID, int caseStatusID, int caseAccessLevelID, String caseTitle, String caseMemo, Date caseSolicitationDate, Boolean isCaseArchived, Boolean isCaseDeleted, Boolean isCaseUploadPending, Date caseAddedTimestamp, Date caseUpdatedTimestamp, Date childEntityUpdatedTimestamp) {
        this.id = id;
        this.caseID = caseID;
        this.caseFirmID = caseFirmID;
        this.caseCreatedByEmployeeID = caseCreatedByEmployeeID;
        this.caseCategoryID = caseCategoryID;
        this.internalCaseCategoryID = internalCaseCategoryID;
        this.caseStatusID = caseStatusID;
        this.caseAccessLevelID = caseAccessLevelID;
        this.caseTitle = caseTitle;
        this.caseMemo = caseMemo;
        this.caseSolicitationDate = caseSolicitationDate;
        this.isCaseArchived = isCaseArchived;
        this.isCaseDeleted = isCaseDeleted;
        this.isCaseUploadPending = isCaseUploadPending;
        this.caseAddedTimestamp = caseAddedTimestamp;
        this.caseUpdatedTimestamp = caseUpdatedTimestamp;
        this.childEntityUpdatedTimestamp = childEntityUpdatedTimestamp;
    }

    /**
     * Reads values back in the exact order writeToParcel wrote them; reordering either side
     * without the other shifts every later field into the wrong slot.
     */
    private void readFromParcel(Parcel in){

        // Needed only for the string-to-date conversions of the four date fields further down.
        BLCommonOperations blCommonOperations = new BLCommonOperations();

        // readValue pairs with writeValue, which records null as its own marker, so a null id
        // survives the round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        // caseID is Integer but is read with readInt, so a value that was null before parcelling
        // can never come back as null; it arrives as whatever int was written.
        caseID = in.readInt();
        caseFirmID = in.readInt();
        caseCreatedByEmployeeID = in.readInt();
        // Both category ids use readValue/writeValue, so null is preserved here, unlike caseID.
        caseCategoryID = (Integer) in.readValue(Integer.class.getClassLoader());
        internalCaseCategoryID = (Integer) in.readValue(Integer.class.getClassLoader());
        caseStatusID = in.readInt();
        caseAccessLevelID = in.readInt();
        caseTitle = in.readString();
        caseMemo = in.readString();
        // Dates were written as strings (or as an empty string when conversion failed), so they
        // are parsed back here.
        caseSolicitationDate = blCommonOperations.convertStringToDate(in.readString());
        // parseBoolean returns true only for the text true, ignoring case; the writer emits null
        // for a null Boolean, so a null flag reads back as false. Example: isCaseDeleted null,
        // written as null, read as false.
        isCaseArchived = Boolean.parseBoolean(in.readString());
        isCaseDeleted = Boolean.parseBoolean(in.readString());
        isCaseUploadPending = Boolean.parseBoolean(in.readString());
        // The three timestamps follow the three flags, mirroring the order in writeToParcel.
        caseAddedTimestamp = blCommonOperations.convertStringToDate(in.readString());
        caseUpdatedTimestamp = blCommonOperations.convertStringToDate((in.readString()));
        childEntityUpdatedTimestamp = blCommonOperations.convertStringToDate(in.readString());
    }

    /**
     * Raw Creator that Android uses to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public clsCase createFromParcel(Parcel in) {
            return new clsCase(in);
        }
        public clsCase[] newArray(int size) {
            return new clsCase[size];
        }
    };

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession newSession) {
        // A null session clears the DAO reference instead of throwing.
        myDao = newSession != null ? newSession.getClsCaseDao() : null;
    }

    /**
     * Only __setDaoSession assigns it; the getters below open their own sessions rather than using
     * it.
     */
    private clsCaseDao myDao;


    /**
     * Zero means the parcel contains no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Synchronized on this instance, so concurrent getters on one case run one at a time and do
     * not interleave writes to the list fields.
     */
    public synchronized List<clsCredit> getAllCaseCredits() {
        // Opens the database if the shared handle is missing; every child-list getter begins with
        // this same check.
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                // A failure is only printed; execution continues to build a DaoMaster on whatever
                // legal_plex_db holds.
                e.printStackTrace();
            }
        }

        // A new session per call, so nothing loaded by an earlier call is reused; each call
        // queries the database again.
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        // Keyed by id; this query differs from the one in getCaseCredits but writes the same
        // caseCredits field.
        caseCredits = daoSession1.getClsCreditsDao()._queryAllClsCredits_CaseCreditValues(id);
        daoSession1.clear();
        return caseCredits;
    }

    /**
     * Same open-then-query pattern as the other list getters, using the invoice query named
     * AllValues.
     */
    public synchronized List<clsInvoices> getAllCaseInvoices() {
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        // Overwrites invoicesList, which getCaseInvoices and getCaseInvoicesWithOutStandingAmount
        // also write.
        invoicesList = daoSession1.getclsInvoicesDao()._queryClsCase_InvoicesAllValues(id);
        return invoicesList;
    }

    public int getCaseAccessLevelID() {
        return caseAccessLevelID;
    }

    public Date getCaseAddedTimestamp() {
        return caseAddedTimestamp;
    }

    /**
     * Loads the attorney assignments linked to id, following the same open, session, query steps
     * as getAllCaseCredits.
     */
    public synchronized List<clsAttorneyAssignment> getCaseAttorneyAssignments() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        // Result replaces any list stored by an earlier call.
        CaseAttorneyAssignments = daoSession1.getClsAttorneyAssignmentDao()._queryClsCase_CaseAttorneyAssignments(id);

        daoSession1.clear();
        return CaseAttorneyAssignments;
    }

    public Integer getCaseCategoryID() {
        return caseCategoryID;
    }

    /**
     * Loads the charges linked to id with the shared database-open and fresh-session steps.
     */
    public synchronized List<clsCharge> getCaseCharges() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        // Result replaces any list stored by an earlier call.
        CaseCharges = daoSession1.getClsChargeDao()._queryClsCase_CaseCharges(id);

        daoSession1.clear();
        return CaseCharges;
    }

    public int getCaseCreatedByEmployeeID() {
        return caseCreatedByEmployeeID;
    }

    /**
     * Uses a different credit query from getAllCaseCredits but stores into the same caseCredits
     * field.
     */
    public synchronized List<clsCredit> getCaseCredits() {
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        caseCredits = daoSession1.getClsCreditsDao()._queryClsCredits_CaseCreditValues(id);

        daoSession1.clear();
        return caseCredits;
    }

    /**
     * Loads the events linked to id with the shared database-open and fresh-session steps.
     */
    public synchronized List<clsEvent> getCaseEvents() {
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        CaseEvents = daoSession1.getClsEventDao()._queryClsCase_CaseEvents(id);

        daoSession1.clear();
        return CaseEvents;
    }

    /**
     * Loads the files linked to id with the shared database-open and fresh-session steps.
     */
    public synchronized List<clsFile> getCaseFiles() {
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        CaseFiles = daoSession1.getClsFileDao()._queryClsCase_CaseFiles(id);
        daoSession1.clear();
        return CaseFiles;
    }

    public int getCaseFirmID() {
        return caseFirmID;
    }

    /**
     * Reads from the future-payments DAO, not the payments DAO used by getCasePayments.
     */
    public synchronized List<clsFuturePayments> getCaseFuturePayments() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        futurePaymentsList = daoSession1.getclsFuturePaymentsDao()._queryClsCase_CasePayments(id);
        daoSession1.clear();
        return futurePaymentsList;
    }

    public Integer getCaseID() {
        return caseID;
    }

    /**
     * Runs the Values invoice query by id and overwrites invoicesList.
     */
    public synchronized List<clsInvoices> getCaseInvoices() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        invoicesList = daoSession1.getclsInvoicesDao()._queryClsCase_InvoicesValues(id);

        return invoicesList;
    }

    /**
     * Runs the WithOutStandingAmount invoice query by id and overwrites invoicesList.
     */
    public synchronized List<clsInvoices> getCaseInvoicesWithOutStandingAmount() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        invoicesList = daoSession1.getclsInvoicesDao()._queryClsCase_InvoicesValuesWithOutStandingAmount(id);
        return invoicesList;
    }

    public String getCaseMemo() {
        return caseMemo;
    }

    /**
     * Loads the memo records linked to id; the single caseMemo string field is separate from this
     * list.
     */
    public synchronized List<clsMemo> getCaseMemos() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        CaseMemos = daoSession1.getClsMemoDao()._queryClsCase_CaseMemos(id);
        daoSession1.clear();
        return CaseMemos;
    }

    /**
     * Reads from the payments DAO and stores into PaymentsList.
     */
    public synchronized List<clsPayment> getCasePayments() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        PaymentsList = daoSession1.getClsPaymentDao()._queryClsCase_CasePayments(id);

        daoSession1.clear();
        return PaymentsList;
    }

    /**
     * Loads person links for id through the case-persons link DAO.
     */
    public synchronized List<ClsCasePersons_CasesLink> getCasePersonsLinkInfo() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        CasePersonsLinkInfo = daoSession1.getClsCasePersons_CasesLinkDao()._queryClsCase_CasePersonsLinkInfo(id);
        daoSession1.clear();
        return CasePersonsLinkInfo;
    }

    /**
     * Queries the case-place link DAO and stores the result in CasePlacesLinkInfo.
     */
    public synchronized List<clsCasePlaceLink> getCasePlaceLinkInfo() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        CasePlacesLinkInfo = daoSession1.getClsCasePlaceLinkDao()._queryClsCase_CasePersonsLinkInfo(id);
        daoSession1.clear();
        return CasePlacesLinkInfo;
    }

    public Date getCaseSolicitationDate() {
        return caseSolicitationDate;
    }

    public int getCaseStatusID() {
        return caseStatusID;
    }

    /**
     * Loads the tags linked to id with the shared database-open and fresh-session steps.
     */
    public synchronized List<clsCaseTags> getCaseTags() {
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        caseTags = daoSession1.getClsCaseTagsDao()._queryClsCaseTags_CaseTagValues(id);
        daoSession1.clear();
        return caseTags;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public Date getCaseUpdatedTimestamp() {
        return caseUpdatedTimestamp;
    }

    public Date getChildEntityUpdatedTimestamp() {
        return childEntityUpdatedTimestamp;
    }

    /**
     * Loads hours-spent records for id into hoursSpentArrayList.
     */
    public synchronized List<clsHoursSpent> getHoursSpent() {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DaoSession daoSession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        hoursSpentArrayList = daoSession1.getClsHoursSpentDao()._queryClsCase_CaseHoursSpent(id);
        daoSession1.clear();
        return hoursSpentArrayList;
    }

    public Long getId() {
        return id;
    }

    public Integer getInternalCaseCategoryID() {
        return internalCaseCategoryID;
    }

    public Boolean getIsCaseArchived() {
        return isCaseArchived;
    }

    public Boolean getIsCaseDeleted() {
        return isCaseDeleted;
    }

    public Boolean getIsCaseUploadPending() {
        return isCaseUploadPending;
    }

    /**
     * Builds the record as one clsCase element whose children appear in a fixed order;
     * isCaseUploadPending, myDao and the child lists are not part of the output.
     */
    public String getXml(){

        //All functions are required to provide an XML in the following format:
        //dataEntityXmlValue =<clsCase></clsCase>

        String dataEntityXmlValue;

        String tmpCaseCategoryID;
        String tmpCaseMemo_Str;
        String tmpCaseTitle_Str;
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        String tmpCaseAddedTimestamp_Str;
        String tmpCaseUpdatedTimestamp_Str;
        String tmpCaseSolicitationDate_Str;
        String tmpChildEntityUpdatedTimestamp_Str;

        // A null caseCategoryID becomes an empty element rather than the text null.
        if (caseCategoryID == null) {
            tmpCaseCategoryID = "<caseCategoryID>" +  "" + "</caseCategoryID>";
        }
        else {
            tmpCaseCategoryID = "<caseCategoryID>" + caseCategoryID + "</caseCategoryID>";
        }

        // Primitive ints can never be null, so these are concatenated directly.
        String tmpCaseStatusID = "<caseStatusID>" + caseStatusID + "</caseStatusID>";

        String tmpCaseAccessLevelID = "<caseAccessLevelID>" + caseAccessLevelID + "</caseAccessLevelID>";

        // A null title or memo becomes an empty element; otherwise the text is escaped.
        if (caseTitle == null)
        {
            tmpCaseTitle_Str = "<caseTitle>" + "" + "</caseTitle>";
        }
        else
        {
            // htmlEncode escapes markup characters so user text cannot break the XML; for example
            // A & B is written as A &amp; B.
            tmpCaseTitle_Str = "<caseTitle>" + TextUtils.htmlEncode(caseTitle) + "</caseTitle>";
        }

        if (caseMemo == null)
        {
            tmpCaseMemo_Str = "<caseMemo>" + "" + "</caseMemo>";
        }
        else
        {
            tmpCaseMemo_Str =  "<caseMemo>" + TextUtils.htmlEncode(caseMemo) + "</caseMemo>";
        }
        // The conversion result may be null, which the next two lines turn into an empty string.
        tmpCaseAddedTimestamp_Str = blCommonOperations.convertDateToString(caseAddedTimestamp);
        tmpCaseUpdatedTimestamp_Str = blCommonOperations.convertDateToString(caseUpdatedTimestamp);

        tmpCaseAddedTimestamp_Str=tmpCaseAddedTimestamp_Str==null?"":tmpCaseAddedTimestamp_Str;
        tmpCaseUpdatedTimestamp_Str=tmpCaseUpdatedTimestamp_Str==null?"":tmpCaseUpdatedTimestamp_Str;

        // The remaining two dates get the same null-to-empty treatment.
        tmpCaseSolicitationDate_Str = blCommonOperations.convertDateToString(caseSolicitationDate);
        tmpChildEntityUpdatedTimestamp_Str = blCommonOperations.convertDateToString(childEntityUpdatedTimestamp);
        tmpCaseSolicitationDate_Str=tmpCaseSolicitationDate_Str==null?"":tmpCaseSolicitationDate_Str;
        tmpChildEntityUpdatedTimestamp_Str=tmpChildEntityUpdatedTimestamp_Str==null?"":tmpChildEntityUpdatedTimestamp_Str;



        // caseID, internalCaseCategoryID and the two flags are concatenated directly, so a null
        // value shows up as the text null inside its element.
        dataEntityXmlValue = "<clsCase>"
                + "<caseID>" + caseID + "</caseID>"
                + "<caseFirmID>0</caseFirmID>"
                + "<caseCreatedByEmployeeID>" + caseCreatedByEmployeeID + "</caseCreatedByEmployeeID>"
                + tmpCaseCategoryID
                + "<internalCaseCategoryID>" + internalCaseCategoryID + "</internalCaseCategoryID>"
                + tmpCaseStatusID
                + tmpCaseAccessLevelID
                + tmpCaseTitle_Str
                + tmpCaseMemo_Str
                + "<caseSolicitationDate>" + tmpCaseSolicitationDate_Str + "</caseSolicitationDate>"
                + "<isCaseArchived>" + isCaseArchived + "</isCaseArchived>"
                + "<isCaseDeleted>" + isCaseDeleted + "</isCaseDeleted>"
                + "<caseAddedTimestamp>" +tmpCaseAddedTimestamp_Str + "</caseAddedTimestamp>"
                +"<caseUpdatedTimestamp>" + tmpCaseUpdatedTimestamp_Str + "</caseUpdatedTimestamp>"
                +"<childEntityUpdatedTimestamp>" + tmpChildEntityUpdatedTimestamp_Str + "</childEntityUpdatedTimestamp>"
                + "</clsCase>";

        return dataEntityXmlValue;
    }


    /**
     * Setters only store the value; none of them reloads child lists or touches the database.
     */
    public void setCaseAccessLevelID(int caseAccessLevelID) {
        this.caseAccessLevelID = caseAccessLevelID;
    }

    public void setCaseAddedTimestamp(Date caseAddedTimestamp) {
        this.caseAddedTimestamp = caseAddedTimestamp;
    }

    public void setCaseCategoryID(Integer caseCategoryID) {
        this.caseCategoryID = caseCategoryID;
    }

    public void setCaseCreatedByEmployeeID(int caseCreatedByEmployeeID) {
        this.caseCreatedByEmployeeID = caseCreatedByEmployeeID;
    }

    public void setCaseFirmID(int caseFirmID) {
        this.caseFirmID = caseFirmID;
    }

    public void setCaseID(Integer caseID) {
        this.caseID = caseID;
    }

    public void setCaseMemo(String caseMemo) {
        this.caseMemo = caseMemo;
    }

    public void setCaseSolicitationDate(Date caseSolicitationDate) {
        this.caseSolicitationDate = caseSolicitationDate;
    }

    public void setCaseStatusID(int caseStatusID) {
        this.caseStatusID = caseStatusID;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public void setCaseUpdatedTimestamp(Date caseUpdatedTimestamp) {
        this.caseUpdatedTimestamp = caseUpdatedTimestamp;
    }

    public void setChildEntityUpdatedTimestamp(Date childEntityUpdatedTimestamp) {
        this.childEntityUpdatedTimestamp = childEntityUpdatedTimestamp;
    }

    /**
     * Changing id changes the key used by the next child-getter query; lists already stored keep
     * the rows of the old id until their getter runs again.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInternalCaseCategoryID(Integer internalCaseCategoryID) {
        this.internalCaseCategoryID = internalCaseCategoryID;
    }

    public void setIsCaseArchived(Boolean isCaseArchived) {
        this.isCaseArchived = isCaseArchived;
    }

    public void setIsCaseDeleted(Boolean isCaseDeleted) {
        this.isCaseDeleted = isCaseDeleted;
    }

    public void setIsCaseUploadPending(Boolean isCaseUploadPending) {
        this.isCaseUploadPending = isCaseUploadPending;
    }

    @Override
    public String toString() {
        // The list fields show as null until their getters have run; CasePlacesLinkInfo is printed
        // under the label CasesPlacesLink.
        return "clsCase{" +
                "caseAccessLevelID=" + caseAccessLevelID +
                ", caseAddedTimestamp=" + caseAddedTimestamp +
                ", CaseAttorneyAssignments=" + CaseAttorneyAssignments +
                ", caseCategoryID=" + caseCategoryID +
                ", CaseCharges=" + CaseCharges +
                ", caseCreatedByEmployeeID=" + caseCreatedByEmployeeID +
                ", CaseEvents=" + CaseEvents +
                ", CaseFiles=" + CaseFiles +
                ", caseFirmID=" + caseFirmID +
                ", caseID=" + caseID +
                ", caseMemo='" + caseMemo + '\'' +
                ", CaseMemos=" + CaseMemos +
                ", hoursSpentArrayList=" + hoursSpentArrayList +
                ", CasePersonsLinkInfo=" + CasePersonsLinkInfo +
                ", PaymentsList=" + PaymentsList +
                ", futurePaymentsList=" + futurePaymentsList +
                ", caseSolicitationDate=" + caseSolicitationDate +
                ", CasesPlacesLink=" + CasePlacesLinkInfo +
                ", caseCredits=" + caseCredits +
                ", invoicesList=" + invoicesList +
                ", caseStatusID=" + caseStatusID +
                ", caseTitle='" + caseTitle + '\'' +
                ", caseUpdatedTimestamp=" + caseUpdatedTimestamp +
                ", childEntityUpdatedTimestamp=" + childEntityUpdatedTimestamp +
                ", id=" + id +
                ", internalCaseCategoryID=" + internalCaseCategoryID +
                ", isCaseArchived=" + isCaseArchived +
                ", isCaseDeleted=" + isCaseDeleted +
                ", isCaseUploadPending=" + isCaseUploadPending +
                ", caseTags=" + caseTags +
                '}';
    }

    /**
     * Write order must match readFromParcel field for field. writeInt takes a primitive, so
     * unboxing a null caseID throws NullPointerException here before anything after it is written.
     */
    public void writeToParcel(Parcel dest, int flags){
        // Used only to turn the four dates into strings before writing.
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        // writeValue keeps a null id as a null marker, matching readValue on the other side.
        dest.writeValue(id);
        dest.writeInt(caseID);
        dest.writeInt(caseFirmID);
        dest.writeInt(caseCreatedByEmployeeID);
        // Nullable ids go through writeValue so null survives, while the primitive fields use
        // writeInt.
        dest.writeValue(caseCategoryID);
        dest.writeValue(internalCaseCategoryID);
        dest.writeInt(caseStatusID);
        dest.writeInt(caseAccessLevelID);
        // writeString accepts null, so a missing title or memo reads back as null.
        dest.writeString(caseTitle);
        dest.writeString(caseMemo);
        // If conversion throws, an empty string still fills the slot, so every later field stays
        // aligned with readFromParcel.
        try {
            dest.writeString(blCommonOperations.convertDateToString(caseSolicitationDate));
        } catch (Exception e) {
            e.printStackTrace();
            dest.writeString("");
        }
        // Concatenation produces true, false, or null, which readFromParcel parses back with
        // parseBoolean.
        dest.writeString(isCaseArchived + "");
        dest.writeString(isCaseDeleted + "");
        dest.writeString(isCaseUploadPending + "");
        // Each remaining timestamp gets its own try block, so a failure in one does not skip the
        // writes that follow.
        try {
            dest.writeString(blCommonOperations.convertDateToString( caseAddedTimestamp));
        } catch (Exception e) {
            e.printStackTrace();
            dest.writeString("");
        }
        try {
            dest.writeString(blCommonOperations.convertDateToString(caseUpdatedTimestamp));
        } catch (Exception e) {
            e.printStackTrace();
            dest.writeString("");
        }
        try {
            dest.writeString(blCommonOperations.convertDateToString(childEntityUpdatedTimestamp));
        } catch (Exception e) {
            e.printStackTrace();
            dest.writeString("");
        }
    }
}
