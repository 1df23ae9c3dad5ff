/*
 * Holds one future payment as seven values that are set once in the constructor and never changed
 * afterwards. Only the amount and the scheduled date can be read back. Both dates are kept as
 * plain text.
 */
package com.gallerex.dharani.android.dl.todaydata;

/**
 * Watch app: one future payment scheduled for today as the phone sends it.
 */
public class clsTodayFuturePayment {
    private int todayFuturePaymentCaseID;
    private int todayFuturePaymentID;
    private String todayFuturePaymentCaseCourtInformation;
    private double todayFuturePaymentAmount;
    /**
     * Kept exactly as passed in; nothing here parses the text or checks its format.
     */
    private String todayFuturePaymentScheduledDate;
    private String todayFuturePaymentAddedTimestamp;
    private String todayFuturePaymentMemo;

    /**
     * Stores each argument unchanged, nulls included, in this order: case ID, payment ID, court
     * information, amount, scheduled date, added timestamp, memo.
     */
    public clsTodayFuturePayment(int todayFuturePaymentCaseID, int todayFuturePaymentID,
                                 String todayFuturePaymentCaseCourtInformation, double todayFuturePaymentAmount,
                                 String todayFuturePaymentScheduledDate, String todayFuturePaymentAddedTimestamp,
                                 String todayFuturePaymentMemo) {
        this.todayFuturePaymentCaseID = todayFuturePaymentCaseID;
        this.todayFuturePaymentID = todayFuturePaymentID;
        this.todayFuturePaymentCaseCourtInformation = todayFuturePaymentCaseCourtInformation;
        this.todayFuturePaymentAmount = todayFuturePaymentAmount;
        this.todayFuturePaymentScheduledDate = todayFuturePaymentScheduledDate;
        this.todayFuturePaymentAddedTimestamp = todayFuturePaymentAddedTimestamp;
        this.todayFuturePaymentMemo = todayFuturePaymentMemo;
    }

    public double getAmount() {
        return todayFuturePaymentAmount;
    }

    public String getScheduledDate() {
        return todayFuturePaymentScheduledDate;
    }
}
