package com.gallerex.dharani.android.presentationlayer.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gallerex.dharani.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("InflateParams")
public class ComplexDatePicker {

    /**
     * Unpadded fields let the picker values join with underscores and parse back directly, e.g.
     * 9_5_2024_3_7 is 09:05 on 7 March 2024 in the default zone.
     */
    private static final SimpleDateFormat RAW = new SimpleDateFormat(
            "H_m_yyyy_M_d", Locale.getDefault());
    /**
     * The constant DIALOG_TITLE.
     */
    private static String  DIALOG_TITLE = "Select Date and Time";
    private static final SimpleDateFormat CONV_LONG  = new SimpleDateFormat(
            "yyyy-MM-dd hh:mm aa", Locale.getDefault());
    private static final SimpleDateFormat CONV_SHORT = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat dateAndTimeFormat;
    private SimpleDateFormat dateOnlyFormat;
    private View             dialogView;
    private AlertDialog alertDialog;
    private Date             bindDate;
    private Date             initialDate;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Activity         activity;
    private TextView         textView;
    private boolean          build;
    private boolean          showTimePicker;

    /**
     * Instantiates a new Complex date picker.
     *
     * @param activity       the activity
     * @param showTimePicker the show time picker
     */
    public ComplexDatePicker(Activity activity, boolean showTimePicker) {
        this.activity = activity;
        this.showTimePicker = showTimePicker;
        this.dateAndTimeFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a",
                Locale.getDefault());
        this.dateOnlyFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

        this.dialogView = activity.getLayoutInflater().inflate(R.layout.datetimefragment, null);
        this.datePicker = (DatePicker) dialogView.findViewById(R.id.datePickerBDay);
        this.datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        this.timePicker = (TimePicker) dialogView.findViewById(R.id.timePickerBDay);
        this.timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        if (!showTimePicker) {
            this.timePicker.setVisibility(View.GONE);
            // The title is static, so hiding the time picker on one instance changes the title for
            // every picker built afterwards, including those that show time.
            ComplexDatePicker.DIALOG_TITLE = "Select Date";
            this.dialogView.invalidate();
        }
    }

    private void setSelectedDateException(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The zone is set after setTime, so the fields are read in GMT; a local late-evening time
        // east of GMT can show up as the previous day.
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Set listener which binds result to TextView when date has been selected by user
     *
     * @param textView View object which will be used to bind date
     */
    public void bind(TextView textView) {
        this.textView = textView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    show();
                }
            });
        }
    }


    /**
     * Triggered by CANCEL
     *
     * Bouncing back means setting either the saved date, either the base date.
     */
    public void bounceBack() {
        // A confirmed selection wins over the date captured at build time, so Cancel restores the
        // last choice rather than the opening value. bindDate is taken from the local picker
        // fields, so it is read back in the default zone.
        if (bindDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(bindDate);
            setSelectedDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        } else if (initialDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(initialDate);
            // The time picker is reset here even when it is hidden, which keeps getRawDate
            // consistent with the restored date.
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        }
    }

    /**
     * Builds alert dialog with given listener or default one
     */
    public void build() {
        this.build(null);
    }

    /**
     * Build.
     *
     * @param listener the listener
     */
    public void build(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        builder.setTitle(DIALOG_TITLE);
        // A caller's listener replaces the default one, so callBindProperty is not run and
        // bindDate and the bound text are left unchanged unless the listener updates them.
        builder.setPositiveButton("Select", listener == null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBindProperty();
            }
        } : listener);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bounceBack();
            }
        });
        alertDialog = builder.create();
        // Touching outside does not close the dialog and the back key runs the Cancel restore, so
        // every dismissal passes through either Select or the Cancel restore.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                bounceBack();
            }
        });
        // Captured after the dialog is created and taken from the current picker values, so
        // anything selected before build() becomes the Cancel fallback.
        initialDate = this.getRawDate();
        build = true;
    }

    /**
     * Call bind property.
     */
    public void callBindProperty() {
        // Captured before the text is updated, so a later Cancel can return to this value.
        bindDate = getRawDate();
        if (this.textView != null) {
            if (showTimePicker) {
                this.textView.setText(getSelectedDateAndTimeString());
            } else {
                this.textView.setText(getSelectedDateString());
            }

        }
    }

    /**
     * Builds string to convert to long pattern as yyyy-MM-dd hh:mm aa
     *
     * @return String
     */
    public String getConvertionDateStringLong() {
        Date date = getRawDate();
        String re = date == null ? "" : CONV_LONG.format(date);
        Log.d("ComplexDatePicker", "re: " + re);
        return re;
    }

    /**
     * Builds string to convert to short pattern as yyyy-MM-dd
     *
     * @return String
     */

    public String getConvertionDateStringShort() {
        Date date = getRawDate();
        return date == null ? "" : CONV_SHORT.format(date);
    }

    /**
     * Gets date accoring to pattern H_m_yyyy_M_d
     *
     * @return Date
     */

    public Date getRawDate() {
        Integer hour = timePicker.getCurrentHour();
        Integer minute = timePicker.getCurrentMinute();
        int year = datePicker.getYear();
        // DatePicker months are 0-based and the M pattern is 1-based, so 1 is added; setMinDate
        // does the same.
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();

        // The hour and minute come from the time picker even when it is hidden, so date-only
        // results still carry whatever time it holds.
        String x = hour + "_" + minute + "_" + year + "_" + month + "_" + day;
        Log.d("ComplexDatePicker", "xxx: " + x);
        Date date = null;
        try {
            date = RAW.parse(x);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when parsing fails, and every formatting getter then returns an empty string.
        return date;
    }

    /**
     * Gets readable selected date and time according to  pattern MMM dd, yyyy hh:mm a
     *
     * @return Selected date and time string.
     */
    public String getSelectedDateAndTimeString() {
        Date date = getRawDate();
        // Only AM and PM are lowercased, so locales with other markers keep their own text.
        return date == null ? "" : this.dateAndTimeFormat.format(date)
                .replace("AM", "am")
                .replace("PM", "pm");
    }

    /**
     * Gets selected date string.
     *
     * @return Selected date only string
     */
    public String getSelectedDateString() {
        Date date = getRawDate();
        return date == null ? "" : this.dateOnlyFormat.format(date);
    }

    /**
     * Check whether the given date equals the selected date (and time).
     *
     * @param date2    the date to be compared with the selection
     * @param rawDate  string that must not be blank for a non-null date to match;
     *                 a null date matches only a blank string
     * @param dateOnly true to compare the date only, false to compare date and time
     * @return true if both are equal otherwise false
     */
    public boolean isEqual(Date date2, String rawDate, boolean dateOnly) {
        if (date2 == null) {
            // A null date counts as equal only when rawDate is blank.
            return StringUtils.isBlank(rawDate) ? true : false;
        }
        if (StringUtils.isNotBlank(rawDate)) {

            // split the date into its fields
            Calendar cal = Calendar.getInstance();
            // The fields are read in the default zone, matching the local picker fields.
            cal.setTimeZone(TimeZone.getDefault());
            cal.setTime(date2);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            if (!dateOnly) {
                // Both months are 0-based here, so no offset is needed.
                if (year != datePicker.getYear() ||
                        month != datePicker.getMonth() ||
                        day != datePicker.getDayOfMonth() ||
                        hour != timePicker.getCurrentHour() ||
                        minute != timePicker.getCurrentMinute()) {
                    return false;
                }

            } else {
                if (year != datePicker.getYear() ||
                        month != datePicker.getMonth() ||
                        day != datePicker.getDayOfMonth()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Resets time picker, date picker, and object state
     */
    public void reset() {
        // Calling this method is equivalent to removing the saved
        // date [bindDate].
        initialDate = Calendar.getInstance().getTime();
        bindDate = null;
        // bindDate is cleared first, so bounceBack falls through to initialDate and moves both
        // pickers to the current time.
        bounceBack();
        if (textView != null) {
            textView.setText("");
        }
    }

    /**
     * Sets max date.
     *
     * @param maxDate the max date
     */
    public void setMaxDate(Date maxDate) {
        try {
            // A null maxDate raises an exception that is caught and logged, and the limit is left
            // unchanged.
            datePicker.setMaxDate(maxDate.getTime());
        } catch (Exception e) {
            Log.e("ComplexDatePicker", "setMaxDate: " + maxDate);
        }
    }

    /**
     * Sets minimum date from year, month and day.
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     */
    public void setMinDate(int year, int month, int day) {

        // Takes a 0-based month and builds midnight local time on that day.
        String x = 0 + "_" + 0 + "_" + year + "_" + (month + 1) + "_" + day;
        Date date = null;
        try {
            date = RAW.parse(x);
            datePicker.setMinDate(date.getTime());
        } catch (Exception e) {
//			 Problem in min date, select the min date instead
            if (date != null) {
                // If the minimum could not be applied, the date is selected instead so the picker
                // still starts no earlier than it.
                setSelectedDate(date);
            }
            Log.e("ComplexDatePicker", "setMinDate: " + date);
        }
    }

    /**
     * Sets minimum allowed date.
     *
     * @param minDate the min date
     */
    public void setMinDate(Date minDate) {
        try {
            datePicker.setMinDate(minDate.getTime());
        } catch (Exception e) {
//			 Problem in min date, select the min date instead
            if (minDate != null) {
                setSelectedDateException(minDate);
            }
            Log.e("ComplexDatePicker", "setMinDate: " + minDate);
        }
    }

    /**
     * Sets default date used as calendar selected day
     *
     * @param date the date
     */
    public void setSelectedDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The zone is set after setTime, so the date is read in GMT; only the date picker moves,
        // and the time is left as it was.
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        if (textView != null) {
            // Selecting a date programmatically also commits it, so Cancel will later return to
            // this date.
            callBindProperty();
        }
    }

    /**
     * Sets default date and time.
     * To be fill from reminder as they have time
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     * @param hour  the hour
     * @param min   the min
     */
    public void setSelectedDateTime(int year, int month, int day, int hour, int min) {
        // The month is 0-based, as DatePicker expects.
        datePicker.updateDate(year, month, day);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(min);
        if (this.textView != null) {
            callBindProperty();
        }
    }

    /**
     * Sets default date and time from a date, read in the default zone.
     *
     * @param date the date and time to select
     */
    public void setSelectedDateTime(Date date) {
        Calendar cal = Calendar.getInstance();
        // The fields are read in the default zone, matching the local picker fields.
        cal.setTimeZone(TimeZone.getDefault());
        cal.setTime(date);
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        if (this.textView != null) {
            callBindProperty();
        }
    }

    /**
     * Shows the ComplexDatePicker dialog
     */
    public void show() {
        if (!build) {
            // The dialog exists only after build(), so showing earlier would fail.
            throw new IllegalStateException("Build picker before use");
        }
        alertDialog.show();
    }

    /**
     * Date and time fields of the picker.
     */
    public enum ComplexDatePickerField { /**
     * Year complex date picker field.
     */
    YEAR, /**
     * Month complex date picker field.
     */
    MONTH, /**
     * Day of month complex date picker field.
     */
    DAY_OF_MONTH, /**
     * Hour of day complex date picker field.
     */
    HOUR_OF_DAY, /**
     * Minute complex date picker field.
     */
    MINUTE}
}
