/*
 * Bundles five lists (events, future payments and three lists of clsActivity) and moves them
 * across Android Parcels as one object. writeToParcel writes each list as a typed list in a fixed
 * order, and readFromParcel reads them back in that same order into lists the Parcel constructor
 * has just created. The getters return the live lists, not copies, so changes made by a caller
 * show up in this object.
 */
package com.gallerex.dharani.android.datalayer.Today;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.datalayer.Activities.clsActivity;

import java.util.ArrayList;
import java.util.List;

public class clsToday implements Parcelable {

    private List<clsTodayEvent> eventsList;

    private List<clsTodayFuturePayment> futurePaymentsList;

    private List<clsActivity> todayCases;

    private List<clsActivity> todayPayments;

    private List<clsActivity> activitiesList;

    /**
     * All five lists must exist before readFromParcel runs, because readTypedList fills a list it
     * is given rather than creating one.
     */
    public clsToday(Parcel in) {
        futurePaymentsList = new ArrayList<clsTodayFuturePayment>();
        eventsList =new ArrayList<clsTodayEvent>();
        todayCases =new ArrayList<clsActivity>();
        todayPayments= new ArrayList<clsActivity>();
        activitiesList=new ArrayList<clsActivity>();
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public clsToday createFromParcel(Parcel in) {
            return new clsToday(in);
        }

        @Override
        public clsToday[] newArray(int size) {
            return new clsToday[size];
        }
    };

    public List<clsActivity> getActivitiesList() {
        return activitiesList;
    }

    public List<clsTodayEvent> getEventsList() {
        return eventsList;
    }

    public List<clsTodayFuturePayment> getFuturePaymentsList() {
        return futurePaymentsList;
    }

    public List<clsActivity> getTodayCases() {
        return todayCases;
    }

    public List<clsActivity> getTodayPayments() {
        return todayPayments;
    }

    /**
     * Stores the given references as they are, so a null argument leaves that list null.
     */
    public clsToday(List<clsTodayEvent> eventsList, List<clsTodayFuturePayment> futurePaymentsList,
                    List<clsActivity> todayCases, List<clsActivity> todayPayments, List<clsActivity> activitiesList) {
        this.eventsList = eventsList;
        this.futurePaymentsList = futurePaymentsList;
        this.todayCases = todayCases;
        this.todayPayments = todayPayments;
        this.activitiesList = activitiesList;
    }

    /**
     * Leaves all five lists null, so readFromParcel cannot be called on such an instance until the
     * lists are set.
     */
    public clsToday(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    //Read The Data from the Parcel In the Order that you wrote(FIFO)
    public void readFromParcel(Parcel in) {
        //READ THE LIST DATA

        in.readTypedList(activitiesList, clsActivity.CREATOR);
        in.readTypedList(eventsList, clsTodayEvent.CREATOR);
        in.readTypedList(futurePaymentsList, clsTodayFuturePayment.CREATOR);
        in.readTypedList(todayCases, clsActivity.CREATOR);
        in.readTypedList(todayPayments, clsActivity.CREATOR);
    }

    /**
     * This order is the contract with readFromParcel: activities, events, future payments, cases,
     * then payments. Swapping two writes would make the reader decode one list with another type's
     * CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(activitiesList);
        dest.writeTypedList(eventsList);
        dest.writeTypedList(futurePaymentsList);
        dest.writeTypedList(todayCases);
        dest.writeTypedList(todayPayments);
    }
}
