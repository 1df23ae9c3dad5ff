/*
 * Holds one case together with the raw JSON arrays of its related records, as carried by
 * getCaseObjectByCaseIDResponse. Every field is public; the full constructor sets them all at
 * once, and the empty constructor leaves them null.
 */
package com.gallerex.dharani.android.datalayer.Case;

import org.json.JSONArray;

public class clsCompleteCase {
    /**
     * The case row itself. The arrays beside it hold related records still as JSON, not converted
     * into entities.
     */
    public clsCase objCase;
    public JSONArray chargesArray;
    public JSONArray eventsArray;
    public JSONArray filesArray;
    public JSONArray memosArray;
    public JSONArray attorneyAssignmentsArray;
    public JSONArray personAddressesArray;
    public JSONArray hoursSpentArray;
    public JSONArray hoursNotesArray;
    public JSONArray paymentsArray;
    public JSONArray InvoicesArray;
    public JSONArray InvoicesItemsArray;
    public JSONArray FuturePayments;
    public JSONArray CreditsArray;
    public JSONArray caseTagsArray;
    public JSONArray firmPersonArray;
    public JSONArray casePersonLinkArray;
    public JSONArray firmPlaceArray;
    public JSONArray casePlaceLinkArray;

    /**
     * Argument order differs from field order: the person, person-link, place and place-link
     * arrays come right after the case, before charges. A caller passing arrays in field order
     * would put them into the wrong fields.
     */
    public clsCompleteCase(clsCase ObjCase, JSONArray firmPersonArray, JSONArray casePersonLinkArray, JSONArray firmPlaceArray, JSONArray casePlaceLinkArray, JSONArray chargesArray, JSONArray eventsArray, JSONArray filesArray, JSONArray memosArray, JSONArray attorneyAssignmentsArray, JSONArray personAddressesArray, JSONArray hoursSpentArray, JSONArray hoursNotesArray, JSONArray paymentsArray,JSONArray InvoicesArray, JSONArray InvoicesItemsArray, JSONArray FuturePayments, JSONArray CreditsArray, JSONArray caseTagsArray){
        objCase = ObjCase;
        this.chargesArray = chargesArray;
        this.eventsArray = eventsArray;
        this.filesArray = filesArray;
        this.memosArray = memosArray;
        this.attorneyAssignmentsArray = attorneyAssignmentsArray;
        this.personAddressesArray = personAddressesArray;
        this.hoursSpentArray = hoursSpentArray;
        this.hoursNotesArray = hoursNotesArray;
        this.paymentsArray = paymentsArray;
        this.InvoicesArray = InvoicesArray;
        this.InvoicesItemsArray = InvoicesItemsArray;
        this.FuturePayments = FuturePayments;
        this.CreditsArray = CreditsArray;
        this.caseTagsArray = caseTagsArray;
        this.firmPersonArray = firmPersonArray;
        this.casePersonLinkArray = casePersonLinkArray;
        this.firmPlaceArray = firmPlaceArray;
        this.casePlaceLinkArray = casePlaceLinkArray;
    }
    /**
     * Leaves the case and every array null until the public fields are assigned.
     */
    public clsCompleteCase() {

    }
}
