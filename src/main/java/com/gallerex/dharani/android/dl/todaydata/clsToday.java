/*
 * Groups five lists of the day's data into one object. The no-argument constructor starts every
 * list empty, so a fresh instance never returns null from its getters. The five-argument
 * constructor stores the given list objects themselves, so callers and this object share them, and
 * a null argument comes back as null.
 */
package com.gallerex.dharani.android.dl.todaydata;

import java.util.ArrayList;
import java.util.List;

/**
 * Watch app: today's data as the phone sends it: events, future payments, cases added, payments
 * collected and all recent activities.
 */
public class clsToday {
    private List<clsTodayEvent> events;
    private List<clsTodayFuturePayment> futurePayments;
    /**
     * The cases, payments and allActivities lists share one element type. Which list an activity
     * belongs in is decided only by whoever builds this object.
     */
    private List<clsActivity> cases;
    private List<clsActivity> payments;
    private List<clsActivity> allActivities;

    public clsToday() {
        this(new ArrayList<clsTodayEvent>(), new ArrayList<clsTodayFuturePayment>(), new ArrayList<clsActivity>(),
                new ArrayList<clsActivity>(), new ArrayList<clsActivity>());
    }

    public clsToday(List<clsTodayEvent> events, List<clsTodayFuturePayment> futurePayments, List<clsActivity> cases,
                    List<clsActivity> payments, List<clsActivity> allActivities) {
        this.events = events;
        this.futurePayments = futurePayments;
        this.cases = cases;
        this.payments = payments;
        this.allActivities = allActivities;
    }

    public List<clsTodayEvent> getEvents() {
        return events;
    }

    public List<clsTodayFuturePayment> getFuturePayments() {
        return futurePayments;
    }

    public List<clsActivity> getCases() {
        return cases;
    }

    public List<clsActivity> getPayments() {
        return payments;
    }

    public List<clsActivity> getAllActivities() {
        return allActivities;
    }
}
