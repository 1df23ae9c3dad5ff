/*
 * Stand-in for the web service's operations (the ws* classes of datalayer/ call them): each SOAP
 * method mapped onto the store, mostly through generic get/add/update/for-ids families, plus the
 * sign-in, sync, file, fax, credit, payment, search and report operations. Replies carry the keys
 * each ws* class reads and an objError (1 success, 2 partial, 3 refused, 4 exists, 5 not allowed,
 * 18 already there, 100 invalid credentials).
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class Methods {

    interface H {
        JSONObject run(Call c) throws Exception;
    }

    static final String DECLINED = "The card was declined by the payment gateway.";
    /** Methods that carry no credentials. */
    private static final Set<String> OPEN = Set.of("getTimeZones", "registerFirm", "FileDownload");
    /** Keys that a method's reader takes even from an error reply, so errors carry them empty. */
    private static final Map<String, String> ERR_KEYS = Map.ofEntries(
            Map.entry("authenticateEmployee", "employeeFirmID,employeeAccessLevelID,employeeID"),
            Map.entry("registerFirm", "employeeAccessLevelID,employeeFirmID,employeeID"),
            Map.entry("getWhichTblsNeedUpdate", "actionRequiredCode"),
            Map.entry("getDateTime", "serverDatetime"),
            Map.entry("editPayment", "paymentUpdatedTimestamp,invoiceStatus,invoiceUpdatedTimestamp"),
            Map.entry("editCredit", "creditUpdatedTimestamp"),
            Map.entry("editFuturePayment", "futurePaymentUpdatedTimestamp"),
            Map.entry("resetEmployee", "employeeUpdatedTimestamp"),
            Map.entry("deleteEmployee", "employeeUpdatedTimestamp"),
            Map.entry("updateEmployee", "employeeUpdatedTimestamp"),
            Map.entry("addEmployee", "employeeID,employeeAddedTimestamp"),
            Map.entry("addSearchRecord", "objCompleteCase"));

    private final Map<String, H> handlers = new HashMap<>();
    /** Download links: token to stored bytes, valid until the next reset. */
    private final Map<String, String> links = new HashMap<>();
    private final String base;
    private Store s;

    Methods(Store s, String base) throws Exception {
        this.s = s;
        this.base = base;
        register();
    }

    void reset(Store s) {
        this.s = s;
        links.clear();
    }

    byte[] download(String token) {
        String key = links.get(token);
        return key == null ? null : s.blobs.get(key);
    }

    JSONObject call(String method, Element root) throws Exception {
        H h = handlers.get(method);
        if (h == null) throw new IllegalArgumentException("no such method: " + method);
        Call c = new Call(method, root);
        if (!OPEN.contains(method)) {
            c.emp = login(kid(root, "objCredentials"));
            if (c.emp == null) return err(c, 100, "Your email address or password is not valid. Please sign in again.");
            if (Store.num(c.emp, "employeeAccountStatus") != 303) return err(c, 100, "This account is not active. Please ask your firm's administrator.");
            c.firm = c.emp.getInt("_firm");
        }
        JSONObject r = h.run(c);
        if (!r.has("objError")) r.put("objError", error(1, "Success"));
        return r;
    }

    /** The employee whose email address and password the request's credentials carry. */
    private JSONObject login(Element cr) {
        if (cr == null || txt(cr, "tokenKey").trim().isEmpty() || txt(cr, "password").isEmpty()) return null;
        JSONObject e = byEmail(txt(cr, "emailAddress"));
        return e != null && e.optString("_password").equals(txt(cr, "password")) ? e : null;
    }

    private JSONObject byEmail(String email) {
        for (JSONObject e : s.t("employees").rows)
            if (e.optString("employeeEmailAddress").equalsIgnoreCase(email.trim())) return e;
        return null;
    }

    static JSONObject error(int code, String text) throws Exception {
        return new JSONObject().put("errorCode", code).put("errorDescription", text).put("recordsComplete", true);
    }

    static JSONObject err(Call c, int code, String text) throws Exception {
        JSONObject r = new JSONObject().put("objError", error(code, text));
        String keys = ERR_KEYS.get(c.method);
        if (keys != null) for (String k : keys.split(","))
            r.put(k, k.startsWith("obj") ? new JSONObject() : k.matches(".*(ID|Status|Code)") ? (Object) 0 : "");
        return r;
    }

    private void on(String method, H h) {
        handlers.put(method, h);
    }

    // ---- generic families ----

    /** Rows changed after the request's own "...Timestamp" (all when blank or unreadable), optionally of one case. */
    private void get(String method, String table, String key) {
        on(method, c -> {
            Store.Table t = s.t(table);
            long since = -1;
            for (Element k : kids(c.root))
                if (k.getLocalName().toLowerCase().matches(".*(timestamp|tiemstamp)") && !k.getLocalName().startsWith("current")) {
                    since = Store.ms(k.getTextContent());
                    break;
                }
            Element only = kid(c.root, "caseID");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : s.visible(t, c.firm))
                if ((since < 0 || t.upd == null || Store.ms(r.optString(t.upd)) > since || Store.ms(r.optString("childEntityUpdatedTimestamp")) > since)
                        && (only == null || Store.num(r, t.caseKey) == lng(only.getTextContent()))) out.add(r);
            return new JSONObject().put(key, arr(out));
        });
    }

    /** Rows whose parent id is in the request's list of &lt;string&gt; ids, above the app's highest id. */
    private void forIds(String method, String table, String parent, String key) {
        on(method, c -> {
            Store.Table t = s.t(table);
            Set<Long> ids = new HashSet<>();
            long highest = 0;
            for (Element k : kids(c.root)) {
                if (k.getLocalName().startsWith("highest")) highest = lng(k.getTextContent());
                for (Element v : kids(k)) if (v.getLocalName().equals("string")) ids.add(lng(v.getTextContent()));
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : s.visible(t, c.firm))
                if (ids.contains(Store.num(r, parent)) && Store.num(r, t.id) > highest) out.add(r);
            return new JSONObject().put(key, arr(out));
        });
    }

    /** Stores each row of the request's array; the reply lists the given fields per row, in order. */
    private void put(String method, String table, String idsKey, String fields, boolean update) {
        on(method, c -> {
            Store.Table t = s.t(table);
            JSONArray a = new JSONArray();
            for (Element e : rows(c.root)) a.put(pick(update ? s.save(t, obj(e), c) : s.insert(t, obj(e), c), fields));
            return new JSONObject().put(idsKey, a);
        });
    }

    private void addUpd(String add, String upd, String table, String idsKey, String fields) {
        put(add, table, idsKey, fields, false);
        put(upd, table, idsKey, fields, true);
    }

    private void register() {
        // reference tables and the app's own lists
        get("getTimeZones", "timeZones", "timeZoneArray");
        get("getAccessLevels", "accessLevels", "arrayOfAccessLevels");
        get("getCaseRelationShips", "caseRelationShips", "arrayOfCaseRelationShips");
        get("getCaseStatus", "caseStatus", "arrayOfCaseStatus");
        get("getCategories", "categories", "arrayOfCategories");
        // the app replaces its data sets with the reply, so every row comes back
        on("getDataSets", c -> new JSONObject().put("arrayOfDataSets", arr(s.visible(s.t("dataSets"), c.firm))));
        get("getEntityStatus", "entityStatus", "arrayOfEntityStatus");
        get("getServiceTypes", "serviceTypes", "arrayOfServiceTypes");
        get("getPurchasePlans", "purchasePlans", "arrayOfPurchasePlans");
        get("getPaymentGateWayPayFlowIDs", "payFlows", "arrayOfPayFlowIDs");
        get("getTemplates", "templates", "templatesArray");
        get("getAllEmployees", "employees", "employeesArray");
        get("getActivities", "activities", "activitiesArray");
        get("getFirmCreditcards", "firmCreditCards", "arrayOfFirmCreditCardDetails");
        get("getFirmCreditPurchaseInfo", "creditsPurchases", "arrayOfFirmCreditPurchases");
        get("getFirmCreditsUsageInfo", "creditUsage", "arrayOfFirmCreditsUsageInfo");
        get("getFaxRequests", "faxRequests", "arrayOfFaxRequestObjects");
        get("getFaxReceipients", "faxRecipients", "arrayOfFaxRecipientInfoObjects");
        get("getFaxFiles", "faxFiles", "arrayOfFaxFileObjects");
        get("getCreditCardsForCase", "caseCreditCards", "creditCardsArray");
        // case data changed since the last sync
        get("getCases", "cases", "caseArray");
        get("getContactPersons", "persons", "objMyContactsArray");
        get("GetContactPlace", "places", "objContactPlaceArray");
        get("getCasePersonLinkInfo", "casePersonLinks", "objCasePersonLinkArray");
        get("getCasePlaceLinkInfo", "casePlaceLinks", "objCasePlaceLinkArray");
        get("getPersonAddresss", "personAddresses", "personAddressArray");
        get("getBusinessAddress", "businessAddresses", "arrayOfBusinessAddresses");
        get("getAttorneyAssignments", "attorneyAssignments", "attorneyAssignmentsArray");
        get("getCharges", "charges", "chargesArray");
        get("getEvents", "events", "eventArray");
        get("getMemos", "memos", "memosArray");
        get("getFiles", "files", "filesArray");
        get("getHoursSpent", "hoursSpent", "hoursSpentArray");
        get("getHoursNotes", "hoursNotes", "hoursNotesArray");
        get("getInvoices", "invoices", "invoicesArray");
        get("getInvoiceItems", "invoiceItems", "arrayOfInvoiceItems");
        get("getPayments", "payments", "paymentsArray");
        get("getCredits", "credits", "arrayOfCredits");
        get("getFuturePayments", "futurePayments", "arrayOfFuturePayments");
        get("GetCaseTags", "caseTags", "arrayOfCaseTags");
        get("GetTags", "tags", "arrayOfTags");
        get("getItems", "items", "itemsArray");
        get("getTaxes", "taxes", "taxesArray");
        // a fresh app's download, case by case
        forIds("getAttorneyAssignmentsForCases", "attorneyAssignments", "attorneyAssignmentCaseID", "arrayOfAttorneyAssignments");
        forIds("getBusinessAddressesForPlace", "businessAddresses", "businessAddressPlaceID", "arrayOfBusinessAddresses");
        forIds("getAddressesForPeople", "personAddresses", "addressPersonID", "arrayOfAddresses");
        forIds("getChargesForCases", "charges", "chargeCaseID", "arrayOfCharges");
        forIds("getCreditsForCases", "credits", "creditCaseID", "arrayOfCredits");
        forIds("getEventsForCases", "events", "eventCaseID", "arrayOfEvents");
        forIds("getFilesForCases", "files", "fileCaseID", "arrayOfFiles");
        forIds("getFuturePaymentsForCases", "futurePayments", "futurePaymentCaseID", "arrayOfFuturePayments");
        forIds("getHoursSpentForCases", "hoursSpent", "hoursSpentCaseID", "arrayOfHoursSpent");
        forIds("getInvoicesForCases", "invoices", "invoiceCaseID", "arrayOfInvoices");
        forIds("getInvoiceItemsForInvoices", "invoiceItems", "invoiceItemInvoiceID", "arrayOfInvoiceItems");
        forIds("getMemosForCases", "memos", "memoCaseID", "arrayOfMemos");
        forIds("getNotesForHoursSpent", "hoursNotes", "notesHourSpentID", "arrayOfHoursNotes");
        forIds("getPaymentsForInvoices", "payments", "paymentInvoiceID", "arrayOfPayments");
        forIds("getCasePersonLinkForCases", "casePersonLinks", "casePersonCaseID", "casePersonLinkArray");
        forIds("getCasePlaceLinkForCases", "casePlaceLinks", "casePlaceCaseID", "casePlaceLinkArray");
        forIds("GetCaseTagsForCases", "caseTags", "caseTagCaseID", "arrayOfCaseTags");
        // uploads: new rows get server ids, changed rows new timestamps
        addUpd("addCase", "updateCase", "cases", "casesIDsArray", "CaseID=caseID,caseUpdatedTimestamp");
        put("addMyContactPerson", "persons", "personIDsArray", "PersonID=personID,personUpdatedTimestamp", false);
        put("updateContactPerson", "persons", "objContactPersonIDArray", "PersonID=personID,personUpdatedTimestamp", true);
        put("addContactPlace", "places", "placeIDsArray", "PlaceID=placeID,placeUpdatedTimestamp", false);
        put("UpdateContactPlace", "places", "objContactPlaceIDsArray", "PlaceID=placeID,placeUpdatedTimestamp", true);
        addUpd("addCasePersonLinkInfo", "updateCasePersonLinkInfo", "casePersonLinks", "objCasePersonLinkIDArray",
                "casePersonCaseLinkID,casePersonLinkUpdatedTimestamp=casePersonUpdatedTimestamp");
        addUpd("addCasePlaceLinkInfo", "updateCasePlaceLinkInfo", "casePlaceLinks", "objCasePlaceLinkIDsArray",
                "casePlaceLinkID=casePlaceCaseLinkID,casePlaceLinkUpdatedTimestamp=casePlaceUpdatedTimestamp");
        addUpd("addPersonAddress", "updatePersonAddress", "personAddresses", "personAddressIDsArray", "AddressID=addressID,addressUpdatedTimestamp");
        addUpd("addBusinessAddress", "updateBusinessAddress", "businessAddresses", "businessAddressIDsArray", "businessAddressID,businessAddressUpdatedTimestamp");
        addUpd("addAttorneyAssignment", "updateAttorneyAssignment", "attorneyAssignments", "attorneyAssignmentIDsArray",
                "AttorneyAssignmentID=attorneyAssignmentID,attorneyAssignmentUpdatedTimestamp");
        addUpd("addCharge", "updateCharge", "charges", "chargeIDsArray", "ChargeID=chargeID,chargeUpdatedTimestamp");
        addUpd("addEvent", "updateEvent", "events", "eventIDsArray", "EventID=eventID,eventUpdatedTimestamp");
        addUpd("addMemo", "updateMemo", "memos", "memoIDsArray", "MemoID=memoID,memoUpdatedTimestamp");
        addUpd("addHoursSpent", "updateHoursSpent", "hoursSpent", "hoursSpentIDsArray", "hoursSpentID,hoursSpentUpdatedTimestamp");
        put("addHoursNotes", "hoursNotes", "hoursNotesIDsArray", "hoursNoteID,hoursNoteUpdateTimestamp", false);
        put("addInvoices", "invoices", "invoiceIDs_DateUpdatedTimestampArray", "invoiceID,invoiceNumber,invoiceUpdatedTimestamp", false);
        put("updateInvoices", "invoices", "invoiceIDs_DateUpdatedTimestampArray", "invoiceID,invoiceUpdatedTimestamp", true);
        addUpd("addInvoiceItems", "updateInvoiceItems", "invoiceItems", "arrayOfInvoiceItemIDs_DateUpdated", "invoiceItemID,invoiceItemUpdatedTimestamp");
        addUpd("addPayments", "updatePayments", "payments", "paymentsID_TSArray", "paymentID,paymentUpdatedTimestamp");
        addUpd("addCredits", "updateCredits", "credits", "creditsID_TSArray", "creditID,creditUpdatedTimestamp");
        put("addFuturePayments", "futurePayments", "futurePaymentsID_TSArray", "futurePaymentID,futurePaymentUpdatedTimestamp", false);
        addUpd("AddCaseTags", "UpdateCaseTags", "caseTags", "arrayOfCaseTagIDs", "caseTagID,caseTagUpdatedTimestamp");
        put("AddTags", "tags", "arrayOfTagIDs", "tagID,tagUpdatedTimestamp", false);
        addUpd("addItems", "updateItems", "items", "itemIDs_DateUpdatedArray", "itemID,itemUpdatedTimestamp");
        put("addTaxes", "taxes", "taxIDs_dateUpdatedArray", "taxID,taxUpdatedTimestamp", false);
        // single-row edits
        on("editPayment", c -> {
            JSONObject p = s.save(s.t("payments"), obj(one(c.root)), c);
            JSONObject inv = s.find(s.t("invoices"), c.firm, Store.num(p, "paymentInvoiceID"));
            if (inv != null) {
                s.touch(s.t("invoices"), inv, c);
                settle(c, inv);
            }
            return new JSONObject().put("paymentUpdatedTimestamp", p.get("paymentUpdatedTimestamp"))
                    .put("invoiceStatus", inv == null ? 0 : inv.opt("invoiceStatus")).put("invoiceUpdatedTimestamp", inv == null ? "" : inv.get("invoiceUpdatedTimestamp"));
        });
        on("editCredit", c -> pick(s.save(s.t("credits"), obj(one(c.root)), c), "creditUpdatedTimestamp"));
        on("editFuturePayment", c -> pick(s.save(s.t("futurePayments"), obj(one(c.root)), c), "futurePaymentUpdatedTimestamp"));
        on("deleteCaseCreditCard", c -> {
            JSONObject card = s.find(s.t("caseCreditCards"), c.firm, lng(txt(c.root, "caseCreditCardID")));
            if (card == null) return err(c, 3, "This card was not found.");
            s.update(s.t("caseCreditCards"), card, new JSONObject().put("isCaseCreditCardDeleted", true), c);
            return new JSONObject();
        });
        // cases
        on("getCasesForFreshApp", c -> {
            long highest = lng(txt(c.root, "highestCaseIDInLocalDB"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : s.visible(s.t("cases"), c.firm))
                if (Store.num(r, "caseID") > highest && !Store.bool(r, "isCaseDeleted")) out.add(r);
            return new JSONObject().put("arrayOfCases", arr(out));
        });
        on("getCaseObjectByCaseID", c -> {
            JSONObject cs = s.find(s.t("cases"), c.firm, lng(txt(c.root, "caseID")));
            return cs == null ? err(c, 3, "This case was not found.") : new JSONObject().put("objCompleteCase", complete(c, cs));
        });
        on("getCasePersonConfirmation", c -> confirm(c, "persons", "objContactPerson", "personID", "personFirstName,personLastName",
                "A contact with this name already exists."));
        on("getContactPlaceConfirmation", c -> confirm(c, "places", "objContactPlace", "placeID", "placeName,placeAddressLine1",
                "A place with this name and address already exists."));
        on("getCasePersonLinkConfirmation", c -> confirm(c, "casePersonLinks", "objCasePersonLink", "casePersonCaseLinkID",
                "casePersonCaseID,casePersonID", "This person is already linked to the case."));
        on("getCasePlaceLinkConfirmation", c -> confirm(c, "casePlaceLinks", "objCasePersonLink", "casePlaceCaseLinkID",
                "casePlaceCaseID,casePlaceID", "This place is already linked to the case."));
        // sync
        on("getDateTime", c -> new JSONObject().put("serverDatetime", s.now()));
        on("getWhichTblsNeedUpdate", c -> {
            long since = Store.ms(txt(c.root, "lastSyncTimestamp"));
            TreeSet<Integer> ws = new TreeSet<>();
            for (Store.Table t : s.tables.values()) {
                if (t.ws == 0) continue;
                if (since < 0 || t.upd == null) ws.add(t.ws);
                for (JSONObject r : s.visible(t, c.firm)) if (Store.ms(r.optString(t.upd)) > since) ws.add(t.ws);
            }
            JSONArray a = new JSONArray();
            for (int id : ws) a.put(new JSONObject().put("wsMethodID", id));
            return new JSONObject().put("wsMethodsArray", a).put("actionRequiredCode", 0);
        });
        on("getActivitiesForFreshApp", c -> new JSONObject().put("arrayOfActivities", arr(s.visible(s.t("activities"), c.firm))));
        // files
        on("CaseFileUpload", c -> {
            Store.Table t = s.t("files");
            JSONObject f = s.save(t, obj(kid(c.root, "objFile")), c);
            s.blobs.put("file:" + f.getInt("fileID"), Base64.getMimeDecoder().decode(txt(c.root, "fileByteArray")));
            return pick(f, "fileID,fileUpdatedTimestamp");
        });
        on("CaseFileDownload", c -> {
            JSONObject f = s.find(s.t("files"), c.firm, lng(txt(c.root, "fileID")));
            return f == null || !s.blobs.containsKey("file:" + f.getInt("fileID")) ? err(c, 3, "This file is not stored on the server.")
                    : new JSONObject().put("URL", link("file:" + f.getInt("fileID")));
        });
        on("FileDownload", c -> s.blobs.containsKey(txt(c.root, "key").trim()) ? new JSONObject().put("URL", link(txt(c.root, "key").trim()))
                : err(c, 3, "This fax file is not stored on the server."));
        on("deleteCaseFile", c -> {
            JSONArray a = new JSONArray();
            for (Element e : rows(c.root)) {
                JSONObject f = s.find(s.t("files"), c.firm, Store.num(obj(e), "FileID"));
                if (f != null) a.put(pick(s.update(s.t("files"), f, new JSONObject().put("isFileDeleted", true), c), "FileID=fileID,fileUpdatedTimestamp"));
            }
            return new JSONObject().put("fileID_TSArray", a);
        });
        on("CaseFileGenerate", this::generate);
        // invoices and money
        on("editInvoice", c -> invoice(c, 0));
        on("deletePaymentsAndDeleteInvoice", c -> invoice(c, 1));
        on("convertPaymentsToCreditAndDeleteInvoice", c -> invoice(c, 2));
        for (String m : new String[]{"addCreditUsingCreditCard", "addPaymentToInvoiceUsingCreditCard", "addPaymentToInvoiceUsingCredit",
                "takeFuturePayment", "takeFuturePaymentAsCredit", "takeFuturePaymentAsCreditUsingCreditCard",
                "takeFuturePaymentToInvoiceUsingCredit", "takeFuturePaymentToInvoiceUsingCreditCard"}) on(m, this::money);
        // the firm, its employees and its credits
        on("authenticateEmployee", c -> {
            if (kid(c.root, "objDeviceInfo") != null) device(c, obj(kid(c.root, "objDeviceInfo")));
            return new JSONObject().put("employeeFirmID", c.firm).put("employeeAccessLevelID", c.emp.getInt("employeeAccessLevelID"))
                    .put("employeeID", c.emp.getInt("employeeID")).put("canViewCases", Store.bool(c.emp, "canViewCases"));
        });
        on("registerFirm", this::registerFirm);
        on("changePassword", c -> {
            String pwd = txt(c.root, "newPassword");
            if (pwd.trim().length() < 6) return err(c, 3, "The new password must have at least 6 characters.");
            c.emp.put("_password", pwd);
            s.touch(s.t("employees"), c.emp, c);
            return new JSONObject().put("objError", error(1, "Your password has been changed."));
        });
        on("updateDeviceUDID", c -> {
            JSONObject d = deviceOf(c, txt(c.root, "oldUDID"));
            if (d == null) device(c, new JSONObject().put("deviceUDID", txt(c.root, "latestUDID")));
            else s.update(s.t("devices"), d, new JSONObject().put("deviceUDID", txt(c.root, "latestUDID")).put("deviceEndPoint", txt(c.root, "deviceToken")), c);
            return new JSONObject();
        });
        on("getFirmDetails", c -> {
            JSONObject f = Store.out(firm(c));
            JSONArray logo = new JSONArray();
            byte[] b = s.blobs.get("logo:" + c.firm);
            for (int i = 0; b != null && i < b.length; i++) logo.put(b[i]);
            return new JSONObject().put("objFirmDetails", f.put("firmLogo", logo));
        });
        on("getAvailableFirmCredits", c -> new JSONObject().put("availableCredits", Store.num(firm(c), "_credits")));
        on("buyCredits", this::buyCredits);
        on("addEmployee", c -> {
            if (!Store.bool(c.emp, "isAdmin")) return err(c, 5, "Only an administrator can manage employees.");
            JSONObject in = obj(one(c.root));
            if (byEmail(in.optString("employeeEmailAddress")) != null) return err(c, 4, "An account with this email address already exists.");
            String pwd = String.valueOf(in.remove("employeePassword"));
            in.put("_password", pwd).put("employeeAccountStatus", pwd.isEmpty() || pwd.equals("null") ? 301 : 303).put("employeeCreatedByEmployeeID", c.emp.get("employeeID"));
            return pick(s.insert(s.t("employees"), in, c), "employeeID,employeeAddedTimestamp");
        });
        on("inviteUsers", this::invite);
        on("updateEmployee", c -> {
            Element e = kid(c.root, "objEmployee");
            JSONObject in = e != null ? obj(e) : obj(kid(c.root, "userPrevilagesDict"))
                    .put("employeeID", txt(c.root, "employeeID")).put("employeeAccessLevelID", txt(c.root, "employeeAccessLevelID"));
            JSONObject emp = s.find(s.t("employees"), c.firm, Store.num(in, "employeeID"));
            if (emp == null) return err(c, 3, "This employee was not found.");
            boolean admin = Store.bool(c.emp, "isAdmin");
            if (!admin && (emp != c.emp || e == null)) return err(c, 5, "Only an administrator can manage employees.");
            for (String k : new String[]{"employeePassword", "employeeAccountStatus", "employeeFirmID"}) in.remove(k);
            if (!admin) for (String k : new String[]{"employeeAccessLevelID", "isAdmin", "canSearch", "canReport", "canTakePayments", "canEditCases",
                    "canViewCases", "canAccessCalendar", "canAccessLeads"}) in.remove(k);
            s.update(s.t("employees"), emp, in, c);
            return new JSONObject().put("employeeUpdatedTimestamp", emp.get("employeeUpdatedTimestamp")).put("empID_TSDict", pick(emp, "employeeID,employeeUpdatedTimestamp"));
        });
        on("updateMyProfile", c -> {
            JSONObject in = obj(kid(c.root, "empDict"));
            if (Store.num(in, "employeeID") != c.emp.getInt("employeeID")) return err(c, 5, "You can only change your own profile.");
            for (String k : new String[]{"employeeID", "employeeFirmID", "employeeAddedTimestamp", "employeeUpdatedTimestamp"}) in.remove(k);
            s.update(s.t("employees"), c.emp, in, c);
            return new JSONObject().put("empID_TSDict", pick(c.emp, "employeeID,employeeUpdatedTimestamp"));
        });
        on("deleteEmployee", c -> status(c, 305, "The employee was deleted."));
        on("resetEmployee", c -> status(c, 303, "The employee account is active again."));
        on("resendEmpVerificationLink", c -> {
            JSONObject emp = s.find(s.t("employees"), c.firm, lng(txt(c.root, "employeeID")));
            if (emp == null || Store.num(emp, "employeeAccountStatus") != 301 && Store.num(emp, "employeeAccountStatus") != 302) return err(c, 3, "This employee has no pending invitation.");
            return new JSONObject().put("objError", error(1, "The verification link was sent to " + emp.optString("employeeEmailAddress") + "."));
        });
        on("getNotiEndPoints", this::endPoints);
        on("updateNotiEndPoints", c -> {
            for (Element e : rows(c.root)) {
                JSONObject in = obj(e), d = null;
                for (JSONObject r : where(c, "devices", "employeeID", Set.of(Store.num(c.emp, "employeeID"))))
                    if (r.optString("deviceUDID").equals(in.optString("deviceUDID"))
                            && Store.num(r, "subscriptionNotificationDeliveryProtocol") == Store.num(in, "subscriptionNotificationDeliveryProtocol")) d = r;
                if (d == null) s.insert(s.t("devices"), in.put("employeeID", c.emp.get("employeeID")), c);
                else s.update(s.t("devices"), d, in, c);
            }
            return endPoints(c);
        });
        on("getEmpNotificationSubscription", this::subscriptions);
        on("updateEmpNotificationSubscription", c -> {
            for (Element e : rows(c.root)) {
                JSONObject in = obj(e), sub = subscription(c, Store.num(in, "activityTypeID"));
                JSONObject v = new JSONObject().put("employeeID", c.emp.get("employeeID")).put("activityTypeID", in.get("activityTypeID"))
                        .put("isActivitySubscribed", in.opt("isActivitySubscribed"));
                if (sub == null) s.insert(s.t("subscriptions"), v, c);
                else s.update(s.t("subscriptions"), sub, v, c);
            }
            return subscriptions(c);
        });
        on("getNoticeBoard", c -> {
            JSONObject r = new JSONObject();
            for (JSONObject n : s.visible(s.t("noticeBoard"), c.firm)) r.put("objNoticeBoard", Store.out(n));
            return r;
        });
        // faxes
        on("faxRequestAdd", this::faxAdd);
        on("ConfirmFaxRequest", this::faxConfirm);
        // search and reports
        on("search", c -> {
            JSONObject q = obj(kid(c.root, "objSearch"));
            String text = q.optString("searchText").trim().toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : s.t("searchRecords").rows)
                if (Store.num(r, "searchRecordDatasetID") == Store.num(q, "searchDataSetID")) {
                    StringBuilder hay = new StringBuilder();
                    for (String k : r.keySet()) if (r.get(k) instanceof String) hay.append(r.getString(k).toLowerCase()).append('\n');
                    if (hay.indexOf(text) >= 0) out.add(record(c, r));
                }
            return new JSONObject().put("searchRecordsArray", new JSONArray(out));
        });
        on("searchRecordDetails", c -> {
            JSONObject r = searchRecord(c);
            return r == null ? err(c, 3, "This record was not found.") : record(c, r);
        });
        on("addSearchRecord", c -> {
            JSONObject r = searchRecord(c);
            if (r == null) return err(c, 3, "This record was not found.");
            JSONObject cs = s.find(s.t("cases"), c.firm, Store.num(record(c, r), "searchRecordCaseID"));
            if (cs == null) {
                cs = s.insert(s.t("cases"), new JSONObject().put("caseTitle", r.optString("searchRecordDisplayTitle")).put("caseMemo", r.optString("detailedText"))
                        .put("caseStatusID", 110).put("caseCategoryID", r.optInt("_categoryID", 1)).put("internalCaseCategoryID", r.optInt("_categoryID", 1))
                        .put("caseAccessLevelID", 20).put("caseCreatedByEmployeeID", c.emp.get("employeeID")), c);
                if (!r.has("_caseOf")) r.put("_caseOf", new JSONObject());
                r.getJSONObject("_caseOf").put(String.valueOf(c.firm), cs.getInt("caseID"));
            }
            return new JSONObject().put("objCompleteCase", complete(c, cs));
        });
        on("clientSearch", c -> {
            String text = obj(kid(c.root, "objSearch")).optString("searchText").trim().toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject cs : s.visible(s.t("cases"), c.firm)) {
                if (Store.bool(cs, "isCaseDeleted")) continue;
                StringBuilder names = new StringBuilder();
                for (JSONObject p : related(c, cs, "casePersonLinks", "casePersonCaseID", "casePersonID", "persons"))
                    names.append(names.length() > 0 ? ", " : "").append(p.optString("personFirstName")).append(' ').append(p.optString("personLastName"));
                if ((cs.optString("caseTitle") + " " + cs.optString("caseMemo") + " " + names).toLowerCase().contains(text))
                    out.add(new JSONObject().put("searchRecordID", cs.get("caseID")).put("searchRecordDatasetID", 0).put("searchRecordCaseID", cs.get("caseID"))
                            .put("searchRecordDisplayTitle", cs.optString("caseTitle")).put("searchRecordDisplaySubTitle", names.toString())
                            .put("searchRecordDisplayText1", cs.optString("caseMemo")).put("searchRecordDisplayDate", cs.optString("caseAddedTimestamp"))
                            .put("searchRecordDisplayBadge", ""));
            }
            return new JSONObject().put("searchRecordsArray", new JSONArray(out));
        });
        on("getLineChartReports", this::lineCharts);
        on("getDataChartReports", this::dataCharts);
    }

    // ---- helpers for the special operations ----

    private String link(String blobKey) {
        String token = UUID.randomUUID().toString();
        links.put(token, blobKey);
        return base + "/files/" + token;
    }

    private JSONObject firm(Call c) {
        return s.find(s.t("firms"), c.firm, c.firm);
    }

    /** Rows of a table that belong to the case. */
    private List<JSONObject> of(Call c, String table, JSONObject cs) {
        return where(c, table, s.t(table).caseKey, Set.of(Store.num(cs, "caseID")));
    }

    private List<JSONObject> where(Call c, String table, String key, Collection<Long> ids) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : s.visible(s.t(table), c.firm)) if (ids.contains(Store.num(r, key))) out.add(r);
        return out;
    }

    private static Set<Long> ids(List<JSONObject> rows, String key) {
        Set<Long> out = new HashSet<>();
        for (JSONObject r : rows) out.add(Store.num(r, key));
        return out;
    }

    /** Persons or places linked to the case. */
    private List<JSONObject> related(Call c, JSONObject cs, String links, String caseKey, String idKey, String table) {
        return where(c, table, s.t(table).id, ids(where(c, links, caseKey, Set.of(Store.num(cs, "caseID"))), idKey));
    }

    /** The case with everything filed under it, as getCaseObjectByCaseID and addSearchRecord return it. */
    private JSONObject complete(Call c, JSONObject cs) throws Exception {
        JSONObject cc = new JSONObject().put("objCase", Store.out(cs));
        String[][] direct = {{"casePersonLinks", "casePersonLinkArray"}, {"casePlaceLinks", "casePlaceLinkArray"}, {"charges", "chargesArray"},
                {"events", "eventsArray"}, {"files", "filesArray"}, {"memos", "memosArray"}, {"attorneyAssignments", "attorneyAssignmentsArray"},
                {"hoursSpent", "hoursSpentArray"}, {"payments", "paymentsArray"}, {"invoices", "invoicesArray"},
                {"futurePayments", "futurePaymentsArray"}, {"credits", "creditsArray"}, {"caseTags", "caseTagsArray"}};
        for (String[] d : direct) cc.put(d[1], arr(of(c, d[0], cs)));
        List<JSONObject> persons = related(c, cs, "casePersonLinks", "casePersonCaseID", "casePersonID", "persons");
        cc.put("casePersonsArray", arr(persons)).put("personAddressesArray", arr(where(c, "personAddresses", "addressPersonID", ids(persons, "personID"))));
        cc.put("placesArray", arr(related(c, cs, "casePlaceLinks", "casePlaceCaseID", "casePlaceID", "places")));
        cc.put("hoursNotesArray", arr(where(c, "hoursNotes", "notesHourSpentID", ids(of(c, "hoursSpent", cs), "hoursSpentID"))));
        cc.put("invoiceItemsArray", arr(where(c, "invoiceItems", "invoiceItemInvoiceID", ids(of(c, "invoices", cs), "invoiceID"))));
        return cc;
    }

    /** Code 18 with the stored row when an undeleted row already has the same values, else code 1. */
    private JSONObject confirm(Call c, String table, String replyKey, String idKey, String sameKeys, String text) throws Exception {
        JSONObject in = obj(one(c.root));
        for (JSONObject r : s.visible(s.t(table), c.firm)) {
            boolean same = Store.num(r, idKey) != Store.num(in, idKey) && !Store.deleted(s.t(table), r);
            for (String k : sameKeys.split(",")) same &= r.optString(k).trim().equalsIgnoreCase(in.optString(k).trim());
            if (same) return new JSONObject().put("objError", error(18, text)).put(replyKey, Store.out(r));
        }
        return new JSONObject();
    }

    /**
     * Sets the invoice's status from its items and payments, worked out to the cent as the app's
     * BLInvoiceOperations does: 101 nothing paid, 102 part paid, 103 paid in full (locked).
     */
    private void settle(Call c, JSONObject inv) throws Exception {
        BigDecimal sub = BigDecimal.ZERO, off = BigDecimal.ZERO, tax = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        Map<String, BigDecimal> taxes = new HashMap<>();
        for (JSONObject i : where(c, "invoiceItems", "invoiceItemInvoiceID", Set.of(Store.num(inv, "invoiceID")))) {
            if (Store.bool(i, "isInvoiceItemDeleted")) continue;
            BigDecimal cost = cents(Store.dbl(i, "invoiceItemQuantity") * Store.dbl(i, "invoiceItemUnitCost")),
                    less = cents(cost.doubleValue() * Store.dbl(inv, "invoiceDiscountPercent") / 100);
            sub = sub.add(cost);
            off = off.add(less);
            for (int n = 1; n <= 2; n++)
                if (!i.optString("invoiceItemTaxName" + n).trim().matches("|null"))
                    taxes.merge(i.optString("invoiceItemTaxName" + n) + "|" + Store.dbl(i, "invoiceItemTaxPercent" + n),
                            cost.subtract(less).multiply(BigDecimal.valueOf(Store.dbl(i, "invoiceItemTaxPercent" + n) / 100)), BigDecimal::add);
        }
        for (BigDecimal t : taxes.values()) tax = tax.add(cents(t.doubleValue()));
        for (JSONObject p : where(c, "payments", "paymentInvoiceID", Set.of(Store.num(inv, "invoiceID"))))
            if (!Store.bool(p, "isPaymentDeleted")) paid = paid.add(BigDecimal.valueOf(Store.dbl(p, "paymentAmount")));
        BigDecimal balance = cents(sub.add(tax).subtract(off).doubleValue()).subtract(cents(paid.doubleValue()));
        int status = paid.signum() == 0 ? 101 : balance.signum() > 0 ? 102 : 103;
        if (Store.num(inv, "invoiceStatus") != status) s.update(s.t("invoices"), inv, new JSONObject().put("invoiceStatus", status), c);
    }

    /** An amount cut to whole cents, as the app's two-place format (rounding down) gives it. */
    private static BigDecimal cents(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.DOWN);
    }

    private JSONObject invoice(Call c, int mode) throws Exception {
        JSONObject in = obj(kid(c.root, "clsInvoice"));
        if (mode > 0) in.put("isInvoiceDeleted", true).put("invoiceStatus", 101);
        JSONObject inv = s.save(s.t("invoices"), in, c);
        long id = Store.num(inv, "invoiceID"), caseId = Store.num(inv, "invoiceCaseID");
        JSONArray items = new JSONArray(), pays = new JSONArray();
        for (Element e : kids(kid(c.root, "arrayOfInvoiceItems"))) {
            JSONObject i = obj(e).put("invoiceItemInvoiceID", id);
            if (mode > 0) i.put("isInvoiceItemDeleted", true);
            items.put(pick(s.save(s.t("invoiceItems"), i, c), "invoiceItemID,invoiceItemUpdatedTimestamp"));
        }
        double paid = 0;
        String date = "";
        for (Element e : kids(kid(c.root, "arrayOfInvoicePayments"))) {
            JSONObject p = obj(e).put("paymentInvoiceID", id).put("paymentCaseID", caseId);
            if (mode > 0 && !Store.bool(p, "isPaymentDeleted")) {
                paid += Store.dbl(p, "paymentAmount");
                date = p.optString("userGivenPaymentDate");
                p.put("isPaymentDeleted", true);
            }
            pays.put(pick(s.save(s.t("payments"), p, c), "paymentID,paymentUpdatedTimestamp,isPaymentDeleted"));
        }
        JSONObject r = new JSONObject().put("invoiceID_TSDict", pick(inv, "invoiceID,invoiceNumber,invoiceStatus,invoiceUpdatedTimestamp,isInvoiceDeleted"))
                .put("arrayOfInvoiceItemsIDs_TS", items).put("arrayOfInvoicePaymentsIDs_TS", pays);
        if (mode == 2 && paid > 0)
            r.put("objCredit", Store.out(s.insert(s.t("credits"), new JSONObject().put("creditCaseID", caseId).put("creditCreatedByEmployeeID", c.emp.get("employeeID"))
                    .put("creditAmountReceivedType", "Invoice").put("creditAmount", String.valueOf(paid)).put("userGivenCreditDate", date)
                    .put("creditNotes", "Payments of deleted invoice " + inv.optString("invoiceNumber")), c)));
        return r;
    }

    /**
     * Payments and credits taken at once: a card through the billing gateway (declined unless a test
     * approves), the case, a scheduled payment taken (status 203), the invoice with its items and
     * payments, credits used, the new payment or credit. Arrays come back in the request's order.
     */
    private JSONObject money(Call c) throws Exception {
        Element root = c.root, card = kid(root, "objCaseCreditCard"), fe = kid(root, "clsFuturePayment"), ie = kid(root, "clsInvoice"),
                pe = kid(root, "clsPayments"), ce = kid(root, "clsCredit");
        if (card != null && !StubServer.billingApproves()) return err(c, 3, DECLINED);
        List<JSONObject> drawn = new ArrayList<>();
        double draw = c.method.endsWith("UsingCredit") && pe != null ? Store.dbl(obj(pe), "paymentAmount") : 0, left = draw;
        if (draw > 0) {
            for (Element e : kids(kid(root, "arrayOfCreditObjects"))) {
                JSONObject cr = s.find(s.t("credits"), c.firm, Store.num(obj(e), "creditID"));
                if (cr != null && !Store.bool(cr, "isCreditDelete") && Store.dbl(cr, "creditAmount") > 0) {
                    drawn.add(cr);
                    left -= Store.dbl(cr, "creditAmount");
                }
            }
            if (left > 0.005) return err(c, 3, "The case does not have enough credit for this amount.");
        }
        JSONObject ids = new JSONObject(), r = new JSONObject().put("IDs_TSDict", ids), fp = null;
        if (fe != null || kid(root, "futurePaymentID") != null) {
            fp = s.find(s.t("futurePayments"), c.firm, fe != null ? Store.num(obj(fe), "futurePaymentID") : lng(txt(root, "futurePaymentID")));
            if (fp == null) return err(c, 3, "This scheduled payment was not found.");
        }
        JSONObject cs = kid(root, "clsCase") == null ? null : s.save(s.t("cases"), obj(kid(root, "clsCase")), c);
        long caseId = cs != null ? Store.num(cs, "caseID") : fp != null ? Store.num(fp, "futurePaymentCaseID") : 0;
        if (caseId == 0) for (Object[] p : new Object[][]{{ie, "invoiceCaseID"}, {pe, "paymentCaseID"}, {ce, "creditCaseID"}})
            if (p[0] != null && caseId == 0) caseId = Store.num(obj((Element) p[0]), (String) p[1]);
        if (fp != null) s.update(s.t("futurePayments"), fp, (fe == null ? new JSONObject() : obj(fe)).put("futurePaymentStatus", 203)
                .put("futurePaymentCaseID", caseId > 0 ? caseId : Store.num(fp, "futurePaymentCaseID")), c);
        JSONObject inv = ie == null ? null : s.save(s.t("invoices"), obj(ie).put("invoiceCaseID", caseId), c);
        long invId = inv == null ? 0 : Store.num(inv, "invoiceID");
        JSONArray items = new JSONArray(), pays = new JSONArray(), credits = new JSONArray();
        for (Element e : kids(kid(root, "arrayOfInvoiceItems")))
            items.put(pick(s.save(s.t("invoiceItems"), obj(e).put("invoiceItemInvoiceID", invId), c), "invoiceItemID,invoiceItemUpdatedTimestamp"));
        for (Element e : kids(kid(root, "arrayOfPayments")))
            pays.put(pick(s.save(s.t("payments"), obj(e).put("paymentInvoiceID", invId).put("paymentCaseID", caseId), c), "paymentID,paymentUpdatedTimestamp"));
        for (Element e : kids(kid(root, "arrayOfCreditObjects"))) {
            JSONObject in = obj(e).put("creditCaseID", caseId);
            if (s.find(s.t("credits"), c.firm, Store.num(in, "creditID")) != null) in.remove("creditAmount");
            credits.put(pick(s.save(s.t("credits"), in, c), "creditID,creditUpdatedTimestamp"));
        }
        if (pe != null) {
            JSONObject p = obj(pe);
            long payInv = invId > 0 ? invId : Store.num(p, "paymentInvoiceID");
            if (payInv > 0) {
                merge(ids, s.insert(s.t("payments"), p.put("paymentInvoiceID", payInv).put("paymentCaseID", caseId), c), "paymentID,paymentUpdatedTimestamp");
                if (inv == null && (inv = s.find(s.t("invoices"), c.firm, payInv)) != null) s.touch(s.t("invoices"), inv, c);
            }
        }
        if (ce != null) merge(ids, s.insert(s.t("credits"), obj(ce).put("creditCaseID", caseId), c), "creditID,creditUpdatedTimestamp");
        // the payment is drawn from the case's credits after the reply's credit timestamps were taken, so the sync brings the remaining amounts
        for (JSONObject cr : drawn) {
            double take = Math.min(draw, Store.dbl(cr, "creditAmount"));
            s.update(s.t("credits"), cr, new JSONObject().put("creditAmount", String.format(Locale.US, "%.2f", Store.dbl(cr, "creditAmount") - take)), c);
            draw -= take;
        }
        if (inv != null) settle(c, inv);
        if (card != null && Boolean.parseBoolean(txt(root, "isCreditCardUpdated").trim()))
            s.save(s.t("caseCreditCards"), masked(obj(card), "caseCreditCardNumber", "caseCreditCardSecurityCode").put("caseCreditCardCaseID", caseId), c);
        if (fp != null) merge(ids, fp, "futurePaymentID,futurePaymentStatus,futurePaymentUpdatedTimestamp");
        if (inv != null) merge(ids, inv, "invoiceID,invoiceNumber,invoiceStatus,invoiceUpdatedTimestamp");
        JSONObject cse = s.find(s.t("cases"), c.firm, caseId);
        if (cse != null) merge(ids, cse, "CaseID=caseID,caseID,caseUpdatedTimestamp,caseChildEntityUpdatedTimestamp=childEntityUpdatedTimestamp");
        for (String k : new String[]{"arrayOfInvoiceItems", "arrayOfInvoiceItemsID", "arrayOfInvoiceItemIDs_Keys"}) r.put(k, items);
        for (String k : new String[]{"arrayOfPayments", "arrayOfPaymentsID", "arrayOfPaymentIDs_Keys"}) r.put(k, pays);
        return r.put("arrayOfCredits", credits).put("objError", error(1, card != null ? "The card payment was approved." : "The payment was recorded."));
    }

    /** Card details are kept as the last four digits only, without the security code. */
    private static JSONObject masked(JSONObject card, String number, String code) throws Exception {
        String n = card.optString(number).replaceAll("\\D", "");
        return card.put(number, "XXXX-XXXX-XXXX-" + (n.length() > 4 ? n.substring(n.length() - 4) : n)).put(code, 0);
    }

    private JSONObject buyCredits(Call c) throws Exception {
        JSONObject plan = s.find(s.t("purchasePlans"), c.firm, lng(txt(c.root, "planID")));
        if (plan == null || Store.bool(plan, "isCreditPurchasePlanDeleted")) return err(c, 3, "This credit plan is not offered.");
        if (!StubServer.billingApproves()) return err(c, 3, DECLINED);
        JSONObject firm = firm(c);
        long n = Store.num(plan, "creditPurchasePlanCreditsCount");
        firm.put("_credits", Store.num(firm, "_credits") + n);
        s.insert(s.t("creditsPurchases"), new JSONObject().put("creditsPurchasePlanID", plan.get("creditPurchasePlanID")).put("noOfCreditsPurchased", n)
                .put("creditsPurchaseAmount", plan.get("creditPurchasePlanAmount")).put("creditsPurchaseMode", 1)
                .put("creditsPurchaseNotes", plan.optString("creditPurchasePlanDisplayText")).put("creditsPurchasedByEmployeeID", c.emp.get("employeeID")), c);
        if (Boolean.parseBoolean(txt(c.root, "needToSaveCard").trim()) && kid(c.root, "objCreditCard") != null)
            s.save(s.t("firmCreditCards"), masked(obj(kid(c.root, "objCreditCard")), "cardNumber", "cardSecurityCode"), c);
        return new JSONObject().put("availableCredits", Store.num(firm, "_credits")).put("objError", error(1, n + " credits were added to your firm."));
    }

    private JSONObject registerFirm(Call c) throws Exception {
        JSONObject f = obj(kid(c.root, "objFirmRegister"));
        String email = f.optString("firmRegEmail").trim(), pwd = f.optString("firmRegPassword");
        if (email.isEmpty() || pwd.length() < 6 || f.optString("firmRegCompanyName").trim().isEmpty())
            return err(c, 3, "Company name, email address and a password of at least 6 characters are required.");
        if (byEmail(email) != null) return err(c, 4, "An account with this email address already exists.");
        c.firm = s.t("firms").next + 1;
        s.insert(s.t("firms"), new JSONObject().put("firmName", f.optString("firmRegCompanyName")).put("firmPhoneNumber", f.optString("firmRegPhoneNumber"))
                .put("firmHowDidYouFindUs", f.optString("firmHdyfu")).put("_credits", 0), c);
        JSONObject emp = new JSONObject().put("employeeFirstName", f.optString("firmRegFirstName")).put("employeeLastName", f.optString("firmRegLastName"))
                .put("employeeEmailAddress", email).put("employeeTimeZone", f.optString("employeeTimeZone")).put("employeeAccessLevelID", 60)
                .put("employeeAccountStatus", 303).put("isEmployeeAttorney", true).put("_password", pwd);
        for (String k : new String[]{"canSearch", "canReport", "canTakePayments", "canEditCases", "canViewCases", "canAccessCalendar", "canAccessLeads", "isAdmin"})
            emp.put(k, true);
        c.emp = s.insert(s.t("employees"), emp, c);
        c.emp.put("employeeCreatedByEmployeeID", c.emp.get("employeeID"));
        return new JSONObject().put("employeeAccessLevelID", 60).put("employeeFirmID", c.firm).put("employeeID", c.emp.get("employeeID"));
    }

    private JSONObject invite(Call c) throws Exception {
        if (!Store.bool(c.emp, "isAdmin")) return err(c, 5, "Only an administrator can invite employees.");
        JSONArray a = new JSONArray();
        boolean failed = false;
        for (Element e : kids(kid(c.root, "usersEmailAddresses"))) {
            String email = e.getTextContent().trim();
            if (email.isEmpty() || byEmail(email) != null) {
                failed = true;
                a.put(new JSONObject().put("employeeID", 0).put("employeeAddedTimestamp", "").put("employeeAccountStatus", 0));
                continue;
            }
            JSONObject emp = obj(kid(c.root, "userPrevilagesDict")).put("employeeEmailAddress", email).put("employeeAccountStatus", 301)
                    .put("employeeAccessLevelID", txt(c.root, "accessLevelID")).put("employeeCreatedByEmployeeID", c.emp.get("employeeID"));
            a.put(pick(s.insert(s.t("employees"), emp, c), "employeeID,employeeAddedTimestamp,employeeAccountStatus"));
        }
        return new JSONObject().put("arrayOfEmployeeDicts", a)
                .put("objError", failed ? error(2, "Some invitations were not sent: the email address is already in use.") : error(1, "The invitations were sent."));
    }

    /** Deletes (305) or reactivates (303) another employee of the firm. */
    private JSONObject status(Call c, int status, String text) throws Exception {
        JSONObject emp = s.find(s.t("employees"), c.firm, lng(txt(c.root, "employeeID")));
        if (!Store.bool(c.emp, "isAdmin")) return err(c, 5, "Only an administrator can manage employees.");
        if (emp == null || emp == c.emp) return err(c, 3, "This employee cannot be changed.");
        s.update(s.t("employees"), emp, new JSONObject().put("employeeAccountStatus", status), c);
        return new JSONObject().put("employeeUpdatedTimestamp", emp.get("employeeUpdatedTimestamp")).put("objError", error(1, text));
    }

    private JSONObject deviceOf(Call c, String udid) {
        for (JSONObject d : s.visible(s.t("devices"), c.firm))
            if (d.optString("deviceUDID").equals(udid) && Store.num(d, "employeeID") == c.emp.optInt("employeeID")) return d;
        return null;
    }

    /** Remembers the signed-in employee's device as a notification end point. */
    private void device(Call c, JSONObject info) throws Exception {
        if (info.optString("deviceUDID").isEmpty() || deviceOf(c, info.optString("deviceUDID")) != null) return;
        s.insert(s.t("devices"), new JSONObject().put("employeeID", c.emp.get("employeeID")).put("deviceUDID", info.optString("deviceUDID"))
                .put("deviceName", info.optString("deviceName")).put("subscriptionNotificationDeliveryProtocol", 1), c);
    }

    private JSONObject endPoints(Call c) throws Exception {
        JSONArray a = new JSONArray();
        boolean admin = Store.bool(c.emp, "isAdmin");
        for (JSONObject emp : s.visible(s.t("employees"), c.firm)) {
            if (!admin && emp != c.emp) continue;
            JSONArray eps = new JSONArray();
            for (JSONObject d : where(c, "devices", "employeeID", Set.of(Store.num(emp, "employeeID")))) {
                boolean on = Store.bool(d, "isSubscribed");
                eps.put(pick(d, "deviceName,deviceEndPoint,subscriptionNotificationDeliveryProtocol,isSubscribed,deviceUDID")
                        .put("subscriptionStatusDisplayShortText", on ? "On" : "Off")
                        .put("subscriptionStatusDisplayLongText", on ? "Notifications are sent to this device." : "No notifications are sent to this device.")
                        .put("isbuttonEnable", admin || emp == c.emp));
            }
            a.put(new JSONObject().put("empID", emp.get("employeeID"))
                    .put("empName", emp.optString("employeeFirstName") + " " + emp.optString("employeeLastName")).put("arrayOfEndpoints", eps));
        }
        return new JSONObject().put("arrayOfEmployeeEndPoints", a);
    }

    private JSONObject subscription(Call c, long type) {
        for (JSONObject r : where(c, "subscriptions", "employeeID", Set.of(Store.num(c.emp, "employeeID"))))
            if (Store.num(r, "activityTypeID") == type) return r;
        return null;
    }

    private JSONObject subscriptions(Call c) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject t : s.t("notificationTypes").rows) {
            JSONObject sub = subscription(c, Store.num(t, "activityTypeID"));
            a.put(pick(t, "activityTypeID,activityName,activityDescription").put("isActivitySubscribed", sub != null && Store.bool(sub, "isActivitySubscribed")));
        }
        return new JSONObject().put("arrayOfNotificationSubscriptions", a);
    }

    /** A fax waits for confirmation (status 701); each page to each recipient costs one credit. */
    private JSONObject faxAdd(Call c) throws Exception {
        List<Element> to = kids(kid(c.root, "FaxReceipientsAdd")), files = kids(kid(c.root, "FaxFilesAdd"));
        if (to.isEmpty() || files.isEmpty()) return err(c, 3, "Add at least one recipient and one file.");
        long pages = 0;
        for (Element f : files) pages += pages(Base64.getMimeDecoder().decode(txt(f, "faxFileBytearray")));
        long credits = pages * to.size();
        JSONObject rq = s.insert(s.t("faxRequests"), obj(kid(c.root, "objRequestAdd")).put("faxRequestedByEmployeeID", c.emp.get("employeeID"))
                .put("faxRequestedByFirmID", c.firm).put("faxRequestStatus", 701).put("faxRequestedPagesCount", credits), c);
        int id = rq.getInt("faxRequestID");
        for (Element e : to) {
            JSONObject in = obj(e);
            in.remove("faxRequestID");
            s.insert(s.t("faxRecipients"), in.put("faxRecipientFaxRequestID", id).put("faxRecipientStatus", 701), c);
        }
        for (Element e : files) {
            JSONObject in = obj(e);
            byte[] bytes = Base64.getMimeDecoder().decode(String.valueOf(in.remove("faxFileBytearray")));
            in.remove("faxRequestID");
            JSONObject f = s.insert(s.t("faxFiles"), in.put("faxFileFaxRequestID", id).put("faxFileStatus", 701)
                    .put("faxFilePagesCount", pages(bytes)).put("faxPDFFilePagesCount", pages(bytes)).put("faxFileSize", bytes.length), c);
            String key = "fax/" + id + "/" + f.getInt("faxFileID");
            f.put("faxFileS3Key", key);
            s.blobs.put(key, bytes);
        }
        return new JSONObject().put("faxRequestID", id).put("faxCreditsCount", credits).put("faxPagesCount", pages * to.size())
                .put("faxAvailableCreditsCount", Store.num(firm(c), "_credits"));
    }

    /** The pages of a received file: a PDF's "/Type /Page" entries, at least one a file. */
    private static long pages(byte[] file) {
        Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(new String(file, StandardCharsets.ISO_8859_1));
        long n = 0;
        while (m.find()) n++;
        return Math.max(1, n);
    }

    private JSONObject faxConfirm(Call c) throws Exception {
        Store.Table t = s.t("faxRequests");
        JSONObject rq = s.find(t, c.firm, lng(txt(c.root, "faxRequestID")));
        if (rq == null || Store.num(rq, "faxRequestStatus") != 701) return err(c, 3, "This fax is not waiting for confirmation.");
        boolean send = Boolean.parseBoolean(txt(c.root, "isConfirmed").trim());
        JSONObject firm = firm(c);
        long need = Store.num(rq, "faxRequestedPagesCount");
        if (send && Store.num(firm, "_credits") < need) return err(c, 3, "There are not enough credits to send this fax. Please buy credits.");
        JSONObject set = new JSONObject().put("faxRequestStatus", send ? 702 : 705);
        if (send) {
            firm.put("_credits", Store.num(firm, "_credits") - need);
            JSONObject use = s.insert(s.t("creditUsage"), new JSONObject().put("firmCreditsUsageServiceName", "Fax").put("firmCreditsUsageServiceUnits", need)
                    .put("firmCreditsUsed", need).put("firmCreditsUsedByEmployeeID", c.emp.get("employeeID")).put("firmCreditsUsageStatus", 401).put("isfirmCreditUsageDeleted", false)
                    .put("firmCreditsUsageNotes", "Fax request " + rq.get("faxRequestID")), c);
            set.put("faxRequestCreditsUsageID", use.get("firmCreditsUsageID")).put("faxRequestSendDate", s.now());
        }
        s.update(t, rq, set, c);
        for (String[] child : new String[][]{{"faxRecipients", "faxRecipientFaxRequestID", "faxRecipientStatus"}, {"faxFiles", "faxFileFaxRequestID", "faxFileStatus"}})
            for (JSONObject r : where(c, child[0], child[1], Set.of(Store.num(rq, "faxRequestID"))))
                s.update(s.t(child[0]), r, new JSONObject().put(child[2], send ? 702 : 705), c);
        return new JSONObject().put("objError", error(1, send ? "The fax was queued for sending." : "The fax was cancelled."));
    }

    /** A document made from one of the firm's templates, filled from the case and the person, added to the case files. */
    private JSONObject generate(Call c) throws Exception {
        JSONObject tpl = s.find(s.t("templates"), c.firm, lng(txt(c.root, "templateID"))), cs = s.find(s.t("cases"), c.firm, lng(txt(c.root, "caseID")));
        JSONObject person = s.find(s.t("persons"), c.firm, lng(txt(c.root, "personID")));
        if (tpl == null || cs == null) return err(c, 3, "The template or the case was not found.");
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(tpl.optString("_body"));
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            Object v = cs.has(m.group(1)) ? cs.get(m.group(1)) : person != null && person.has(m.group(1)) ? person.get(m.group(1)) : firm(c).opt(m.group(1));
            m.appendReplacement(text, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
        }
        m.appendTail(text);
        JSONObject f = s.insert(s.t("files"), new JSONObject().put("fileCaseID", cs.get("caseID")).put("fileCreatedByEmployeeID", c.emp.get("employeeID"))
                .put("fileAccessLevelID", cs.opt("caseAccessLevelID")).put("fileName", tpl.optString("templateName") + ".pdf"), c);
        f.put("fileStoragePath", "DOC_" + f.getInt("fileID") + ".pdf");
        s.blobs.put("file:" + f.getInt("fileID"), pdf(text.toString()));
        return new JSONObject().put("objError", error(1, "The document was added to the case files."));
    }

    /** The plainest PDF of a text: one page in Helvetica, a line of the page for each line of the text. */
    private static byte[] pdf(String text) {
        StringBuilder page = new StringBuilder("BT /F1 11 Tf 14 TL 56 740 Td\n");
        for (String line : text.split("\n", -1))
            page.append('(').append(line.replaceAll("([\\\\()])", "\\\\$1")).append(") Tj T*\n");
        page.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = out.length();
        out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private JSONObject searchRecord(Call c) {
        for (JSONObject r : s.t("searchRecords").rows)
            if (Store.num(r, "searchRecordID") == lng(txt(c.root, "searchRecordID"))
                    && Store.num(r, "searchRecordDatasetID") == lng(txt(c.root, "searchRecordDatasetID"))) return r;
        return null;
    }

    /** A public record as this firm sees it: with the case it made from it, if any. */
    private JSONObject record(Call c, JSONObject r) throws Exception {
        JSONObject of = r.optJSONObject("_caseOf");
        return Store.out(r).put("searchRecordCaseID", of == null ? -1 : of.optInt(String.valueOf(c.firm), -1));
    }

    /** The date range of a report request; blank ends mean the last six months up to now. */
    private static long[] range(Call c) {
        long end = Store.ms(txt(c.root, "endDate")), start = Store.ms(txt(c.root, "startDate"));
        if (end < 0) end = System.currentTimeMillis();
        if (start < 0) start = end - 183L * 24 * 3600 * 1000;
        return new long[]{start, end + 24L * 3600 * 1000 - 1};
    }

    private static long when(JSONObject r, String dateKey, String addedKey) {
        long t = Store.ms(r.optString(dateKey));
        return t >= 0 ? t : Store.ms(r.optString(addedKey));
    }

    private static int month(long ms) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTimeInMillis(ms);
        return cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
    }

    private JSONObject lineCharts(Call c) throws Exception {
        long[] range = range(c);
        int first = Math.max(month(range[0]), month(range[1]) - 23), last = month(range[1]);
        JSONArray titles = new JSONArray();
        SimpleDateFormat label = new SimpleDateFormat("MMM yyyy", Locale.US);
        label.setTimeZone(TimeZone.getTimeZone("GMT"));
        for (int m = first; m <= last; m++) titles.put(label.format(new java.util.Date(Store.ms(String.format("%04d-%02d-01", m / 12, m % 12 + 1)))));
        String[][] rows = {{"Money received", "Payments", "payments", "userGivenPaymentDate", "paymentAddedTimestamp", "paymentAmount", "isPaymentDeleted"},
                {"Money received", "Credits", "credits", "userGivenCreditDate", "creditAddedTimestamp", "creditAmount", "isCreditDelete"},
                {"New cases", "Cases", "cases", "caseAddedTimestamp", "caseAddedTimestamp", null, "isCaseDeleted"}};
        JSONArray reports = new JSONArray();
        JSONObject report = null;
        for (String[] row : rows) {
            if (report == null || !report.getString("lineReportTitle").equals(row[0])) {
                report = new JSONObject().put("lineReportTitle", row[0]).put("lineReportDescription", row[0] + " per month")
                        .put("arrayOfColumnTitles", titles).put("arrayOfLineChartRows", new JSONArray());
                reports.put(report);
            }
            double[] sums = new double[last - first + 1];
            for (JSONObject r : s.visible(s.t(row[2]), c.firm)) {
                long t = when(r, row[3], row[4]);
                if (!Store.bool(r, row[6]) && t >= range[0] && t <= range[1] && month(t) >= first)
                    sums[month(t) - first] += row[5] == null ? 1 : Store.dbl(r, row[5]);
            }
            JSONArray values = new JSONArray();
            for (double v : sums) values.put(v);
            report.getJSONArray("arrayOfLineChartRows").put(new JSONObject().put("rowTitle", row[1]).put("arrayOfColumnValues", values));
        }
        return new JSONObject().put("arrayOfLineChartReports", reports);
    }

    /** Lists with a heading row (type 1), one row per case (type 0, opens the case) and a total row (type 2). */
    private JSONObject dataCharts(Call c) throws Exception {
        long[] range = range(c);
        JSONArray balances = new JSONArray(), added = new JSONArray();
        balances.put(chartRow(1, "Case", "Balance due", 0));
        added.put(chartRow(1, "Case", "Opened", 0));
        double total = 0;
        int count = 0;
        for (JSONObject cs : s.visible(s.t("cases"), c.firm)) {
            if (Store.bool(cs, "isCaseDeleted")) continue;
            double due = 0;
            for (JSONObject inv : of(c, "invoices", cs)) {
                if (Store.bool(inv, "isInvoiceDeleted")) continue;
                double sum = 0;
                for (JSONObject i : where(c, "invoiceItems", "invoiceItemInvoiceID", Set.of(Store.num(inv, "invoiceID"))))
                    if (!Store.bool(i, "isInvoiceItemDeleted"))
                        sum += Store.dbl(i, "invoiceItemQuantity") * Store.dbl(i, "invoiceItemUnitCost")
                                * (1 + (Store.dbl(i, "invoiceItemTaxPercent1") + Store.dbl(i, "invoiceItemTaxPercent2")) / 100);
                due += sum * (1 - Store.dbl(inv, "invoiceDiscountPercent") / 100);
                for (JSONObject p : where(c, "payments", "paymentInvoiceID", Set.of(Store.num(inv, "invoiceID"))))
                    if (!Store.bool(p, "isPaymentDeleted")) due -= Store.dbl(p, "paymentAmount");
            }
            if (due > 0.005) {
                balances.put(chartRow(0, cs.optString("caseTitle"), String.format(Locale.US, "%.2f", due), cs.getInt("caseID")));
                total += due;
            }
            long t = Store.ms(cs.optString("caseAddedTimestamp"));
            if (t >= range[0] && t <= range[1]) {
                added.put(chartRow(0, cs.optString("caseTitle"), Store.fmt(new java.util.Date(t)).substring(0, 10), cs.getInt("caseID")));
                count++;
            }
        }
        balances.put(chartRow(2, "Total", String.format(Locale.US, "%.2f", total), 0));
        added.put(chartRow(2, "Total", String.valueOf(count), 0));
        return new JSONObject().put("arrayOfDataChartReports", new JSONArray()
                .put(new JSONObject().put("dataReportTitle", "Balances due").put("dataReportDescription", "Unpaid invoice amounts per case").put("arrayOfDataChartObjs", balances))
                .put(new JSONObject().put("dataReportTitle", "New cases").put("dataReportDescription", "Cases opened in the period").put("arrayOfDataChartObjs", added)));
    }

    private static JSONObject chartRow(int type, String title, String content, int caseId) throws Exception {
        return new JSONObject().put("rowType", type).put("rowTitle", title).put("content", content).put("caseID", caseId);
    }

    // ---- XML and JSON helpers ----

    static List<Element> kids(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static Element kid(Element e, String name) {
        for (Element k : kids(e)) if (name.equals(k.getLocalName())) return k;
        return null;
    }

    static String txt(Element e, String name) {
        Element k = kid(e, name);
        return k == null ? "" : k.getTextContent();
    }

    /** The request's one entity element. */
    static Element one(Element root) {
        for (Element k : kids(root)) if (!k.getLocalName().equals("objCredentials")) return k;
        return null;
    }

    /** The elements of the request's first array. */
    static List<Element> rows(Element root) {
        for (Element k : kids(root))
            if (!k.getLocalName().equals("objCredentials") && !kids(k).isEmpty() && !kids(kids(k).get(0)).isEmpty()) return kids(k);
        return new ArrayList<>();
    }

    /** An element's children as JSON: text for leaves, objects for nested elements. */
    static JSONObject obj(Element e) throws Exception {
        JSONObject o = new JSONObject();
        for (Element k : kids(e)) o.put(k.getLocalName(), kids(k).isEmpty() ? k.getTextContent() : obj(k));
        return o;
    }

    private static JSONArray arr(List<JSONObject> rows) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(Store.out(r));
        return a;
    }

    /** The named fields of a row; "replyKey=rowKey" renames. */
    static JSONObject pick(JSONObject row, String fields) throws Exception {
        return merge(new JSONObject(), row, fields);
    }

    private static JSONObject merge(JSONObject into, JSONObject row, String fields) throws Exception {
        for (String f : fields.split(",")) {
            String[] p = f.split("=");
            into.put(p[0], row.opt(p[p.length - 1]));
        }
        return into;
    }

    static long lng(String v) {
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
