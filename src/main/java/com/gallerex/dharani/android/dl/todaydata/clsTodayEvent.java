/*
 * Holds one event as two int ids and five strings, all set once by the constructor. Only the title
 * and the start and end dates can be read back; the ids, memo and added timestamp have no getter.
 * Dates stay as the strings received, with no parsing or ordering check.
 */
package com.gallerex.dharani.android.dl.todaydata;

/**
 * Watch app: one of today's events as the phone sends it.
 */
public class clsTodayEvent {
    private int todayEventCaseID;
    private int todayEventID;
    private String todayEventTitle;
    private String todayEventMemo;
    /**
     * The start and end are kept as text, so nothing here checks that the start comes before the
     * end.
     */
    private String todayEventStartDate;
    private String todayEventEndDate;
    private String todayEventAddedTimestamp;

    public clsTodayEvent(int todayEventCaseID, int todayEventID, String todayEventTitle, String todayEventMemo,
                         String todayEventStartDate, String todayEventEndDate, String todayEventAddedTimestamp) {
        this.todayEventCaseID = todayEventCaseID;
        this.todayEventID = todayEventID;
        this.todayEventTitle = todayEventTitle;
        this.todayEventMemo = todayEventMemo;
        this.todayEventStartDate = todayEventStartDate;
        this.todayEventEndDate = todayEventEndDate;
        this.todayEventAddedTimestamp = todayEventAddedTimestamp;
    }

    public String getTitle() {
        return todayEventTitle;
    }

    public String getStartDate() {
        return todayEventStartDate;
    }

    public String getEndDate() {
        return todayEventEndDate;
    }
}
