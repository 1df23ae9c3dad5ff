package com.gallerex.dharani.android.dl;

/**
 * Watch app: one case as the phone sends it (a row of "data" in the cases reply, or of
 * "casesArray" in a contact's details).
 */
public class ClsCaseForWear {
    private int caseSlno;
    private int caseID;
    private int caseCategoryID;
    private String caseCategoryDisplayText;
    private String caseStatusDisplayText;
    private String caseTitle;
    private String caseAddedTimeStamp;
    private String caseUpdatedTimeStamp;

    /**
     * Values are stored as given. The timestamps stay as the strings the phone sent and are never
     * parsed here.
     */
    public ClsCaseForWear(int caseSlno, int caseID, int caseCategoryID, String caseCategoryDisplayText,
                          String caseStatusDisplayText, String caseTitle, String caseAddedTimeStamp,
                          String caseUpdatedTimeStamp) {
        this.caseSlno = caseSlno;
        this.caseID = caseID;
        this.caseCategoryID = caseCategoryID;
        this.caseCategoryDisplayText = caseCategoryDisplayText;
        this.caseStatusDisplayText = caseStatusDisplayText;
        this.caseTitle = caseTitle;
        this.caseAddedTimeStamp = caseAddedTimeStamp;
        this.caseUpdatedTimeStamp = caseUpdatedTimeStamp;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    /**
     * Returns the same caseTitle as getCaseTitle; both exist so either name can be called.
     */
    public String getTitle() {
        return caseTitle;
    }

    /** The case type shown on a row is its category. */
    public String getCaseType() {
        return caseCategoryDisplayText;
    }

    public String getCaseStatus() {
        return caseStatusDisplayText;
    }

    /** The date shown on a row: when the case was last updated. */
    public String getCaseDate() {
        return caseUpdatedTimeStamp;
    }
}
