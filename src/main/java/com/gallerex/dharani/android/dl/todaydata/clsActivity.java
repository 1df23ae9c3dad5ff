package com.gallerex.dharani.android.dl.todaydata;

/**
 * Watch app: one activity of today (a case added, a payment collected, any recent activity) as
 * the phone sends it.
 */
public class clsActivity {
    private long todayActivitySlno;
    private int todayActivityID;
    private String activityEntityName;
    private int activityType;
    private int activityEntityID;
    private String activityDescription;
    private String activityTimestamp;
    private String activityServerAddedTimestamp;
    private int activityEntityCaseID;

    /**
     * The values are stored as given. Only the entity name, the description and the server-added
     * timestamp have getters.
     */
    public clsActivity(long todayActivitySlno, int todayActivityID, String activityEntityName, int activityType,
                       int activityEntityID, String activityDescription, String activityTimestamp,
                       String activityServerAddedTimestamp, int activityEntityCaseID) {
        this.todayActivitySlno = todayActivitySlno;
        this.todayActivityID = todayActivityID;
        this.activityEntityName = activityEntityName;
        this.activityType = activityType;
        this.activityEntityID = activityEntityID;
        this.activityDescription = activityDescription;
        // The activity's own timestamp is kept, but getStatus returns the server-added one.
        this.activityTimestamp = activityTimestamp;
        this.activityServerAddedTimestamp = activityServerAddedTimestamp;
        this.activityEntityCaseID = activityEntityCaseID;
    }

    /** The name of what the activity is about (the case, the payment). */
    public String getTitle() {
        return activityEntityName;
    }

    /** The line under the title: when the activity reached the server. */
    public String getStatus() {
        return activityServerAddedTimestamp;
    }

    public String getDescription() {
        return activityDescription;
    }
}
