/*
 * Lets the user edit the start and end time of an existing hours-spent record, passed as a
 * parcelable extra under "objclsCaseHour". onCreate binds two date pickers to the start and end
 * text views and shows the stored time strings. It then calls renderUI to parse those strings into
 * the pickers. saveEditHoursData checks that both values are present, that the end is at least one
 * whole minute after the start and that something changed. It then updates the record in place,
 * marks it pending upload and hands it to the business layer. A receiver registered in onCreate
 * and unregistered in onDestroy closes the screen on a given broadcast action.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLHoursSpentOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class UpdateHourSpentScreen extends AbstractActivity {
    private TextView startHoursTextView;
    private TextView endHoursTextView;
    private clsHoursSpent objClsHoursSpent = null;
    private EditHourSpentBroadcastReceiver broadcastReceiver;
    private BLCommonOperations objBLCommonOperations;
    private ComplexDatePicker start;
    private ComplexDatePicker end;

    /**
     * Must run before the extras are read in onCreate, since renderUI writes into the start and
     * end pickers created here.
     */
    private void getAllIds() {
        startHoursTextView = (TextView) findViewById(R.id.start_hours_edittext);
        startHoursTextView.setTypeface(SharedVariables.font);
        endHoursTextView = (TextView) findViewById(R.id.end_hours_edittext);
        endHoursTextView.setTypeface(SharedVariables.font);

        TextView hourTitle = (TextView) findViewById(R.id.hour_title);
        hourTitle.setTypeface(SharedVariables.font);
        TextView hourMin = (TextView) findViewById(R.id.hour_min);
        hourMin.setTypeface(SharedVariables.font);
        TextView endHoursText = (TextView) findViewById(R.id.end_hours);
        endHoursText.setTypeface(SharedVariables.font, Typeface.BOLD);

        startHoursTextView.setTextColor(getResources().getColor(2131558457));
        endHoursTextView.setTextColor(getResources().getColor(2131558457));

        start = new ComplexDatePicker(this, true);
        start.build();
        start.bind(startHoursTextView);
        start.setMinDate(2005, 0, 1);

        end = new ComplexDatePicker(this, true);
        end.build();
        end.bind(endHoursTextView);
        end.setMinDate(2005, 0, 1);
    }


    public void editHoursCloseBtnOnclick(View view) {
        hideKeyboardwhenLayoutClick();
        finish();
    }


    public void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the input method service again for each call; both hides use the window tokens of
     * the two time views.
     */
    public void hideKeyboardwhenLayoutClick() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(startHoursTextView.getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(endHoursTextView.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept local: the tablet check only shapes window setup here. Phones get a portrait-locked
        // full-screen theme, and tablets keep the window open on outside touches.
        boolean is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(2130968691);
        if (is_tablet) {
            setFinishOnTouchOutside(false);
        }
        objBLCommonOperations = new BLCommonOperations();
        getAllIds();

        // A missing or unparsable extra is only logged. If the record is absent the screen stays
        // open with the layout's default text.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                objClsHoursSpent = bundle.getParcelable("objclsCaseHour");
                if (objClsHoursSpent != null) {
                    // The stored strings are shown as they are before renderUI parses them, so the
                    // text stays visible even if parsing fails.
                    startHoursTextView.setText(objClsHoursSpent.getHoursSpentStartTime());
                    endHoursTextView.setText(objClsHoursSpent.getHoursSpentEndTime());
                    renderUI();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered after the UI is set up; onDestroy unregisters it.
        broadcastReceiver = new EditHourSpentBroadcastReceiver();
        registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(2131231196)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        objBLCommonOperations = null;
        objClsHoursSpent = null;
        unregisterReceiver(broadcastReceiver);
        try {
            System.runFinalization();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back finishes explicitly and then still passes the key to the superclass; every other key
     * goes straight through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The stored strings are read as 12-hour times with an AM/PM marker, and HOUR_OF_DAY turns
     * them into the 24-hour value the picker takes, e.g. "02:30 PM" gives 14 and 30. The calendar
     * instance is reused for the end time.
     */
    public void renderUI() {
        if (objClsHoursSpent != null) {
            // Month names are parsed in the device's default locale, so stored strings must use
            // that locale's month abbreviations.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            try {
                if (StringUtils.isNotBlank(objClsHoursSpent.getHoursSpentStartTime())) {
                    cal.setTime(sdf.parse(objClsHoursSpent.getHoursSpentStartTime()));
                    start.setSelectedDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                            cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                }
                if (StringUtils.isNotBlank(objClsHoursSpent.getHoursSpentEndTime())) {
                    cal.setTime(sdf.parse(objClsHoursSpent.getHoursSpentEndTime()));
                    end.setSelectedDateTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                            cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached only when the record is null; onCreate calls this method only with a
            // non-null record.
            System.out.println("objClsHoursSpent is null, so finish");
            finish();
        }
    }

    /**
     * The text views supply the strings that are saved and compared, while the pickers supply the
     * Date values used for ordering and duration.
     */
    public void saveEditHoursData(View view) {
        hideKeyboardwhenLayoutClick();
        String startTime = startHoursTextView.getText().toString();
        String endTime = endHoursTextView.getText().toString();

        // Empty or whitespace-only text in either view shows the blank-field alert and nothing is
        // saved.
        if (StringUtils.isAnyBlank(startTime, endTime)) {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231295),
                    UpdateHourSpentScreen.this);
        } else {
            Date start_date = start.getRawDate();
            Date end_date = end.getRawDate();
            // An end before the start and a span under one minute show the same alert.
            if (end_date.before(start_date)) {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231234),
                        UpdateHourSpentScreen.this);
            } else {
                // Duration in whole minutes
                Long diff = (end_date.getTime() - start_date.getTime()) / 60000;
                // Integer division truncates, so a 59-second span gives 0 and is rejected, while a
                // start at 09:00 and an end at 10:30 give 90.
                if (diff < 1) {
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231234),
                            UpdateHourSpentScreen.this);
                } else {
                    // Case-insensitive, so text that differs only in letter case, such as "pm"
                    // versus "PM", counts as unchanged and the screen closes without saving.
                    if (startTime.equalsIgnoreCase(objClsHoursSpent.getHoursSpentStartTime()) &&
                            endTime.equalsIgnoreCase(objClsHoursSpent.getHoursSpentEndTime())) {
                        finish();
                    } else {
                        Date currentTime = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());

                        objClsHoursSpent.setHoursSpentStartTime(startTime);
                        objClsHoursSpent.setHoursSpentEndTime(endTime);
                        // The stored count is the minute difference computed above, e.g. 90 for
                        // the 09:00 to 10:30 span.
                        objClsHoursSpent.setNoOfHours(diff.intValue());
                        objClsHoursSpent.setIsHoursSpentUploadPending(true);
                        objClsHoursSpent.setHoursSpentUpdatedTimestamp(currentTime);

                        BLHoursSpentOperations objBLHoursSpentOperations = new BLHoursSpentOperations();
                        objBLHoursSpentOperations.updateHoursSpentInDB(UpdateHourSpentScreen.this, objClsHoursSpent, true);
                    }
                }
            }
        }
    }

    /**
     * Ignores a null intent; otherwise it finishes the screen when the action matches the string
     * resource used in the IntentFilter in onCreate.
     */
    class EditHourSpentBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                assert action != null;
                if (action.equals(SharedVariables.globalContext.getString(2131231196))) {
                    finish();
                }
            }
        }
    }
}
