/*
 * Lets the user edit an existing event that arrives as a parcelable extra. onCreate builds the
 * views and two date pickers in getAllIds, then renderUI fills them from the event. On OK,
 * updateEventBtnClick runs fieldvalidation, which checks that the title, memo and both dates are
 * filled in. It also records in update_form_flag whether anything differs from the stored event.
 * If the start is not after the end and something changed, the event is updated in place, marked
 * as pending upload and handed to the business layer; an unchanged form just closes. A receiver
 * registered for the screen's lifetime finishes it when its broadcast action arrives.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEventScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class UpdateEventScreen extends AbstractActivity {
    private Button UpdateEventButton;
    private EditText UpdateEventTitleEditText;
    private EditText updateEventMemoEditText;
    private TextView updateEventDateEditText;
    private TextView updateEventEndDateEditText;
    private CheckBox showcalendercheckbox;
    private String eventTitle = null;
    private String eventMemo = null;
    private Activity activity = null;
    private clsEvent objclsEvent = null;
    private BLCommonOperations objBLCommonOperations = null;
    /**
     * Set by each fieldvalidation call: true when any edited value differs from objclsEvent. It
     * decides whether the OK button saves or simply closes.
     */
    private boolean update_form_flag = true;
    private boolean isEventShowCalendarFlag;
    private InputMethodManager inputMethodManager;
    private ComplexDatePicker start;
    private ComplexDatePicker end;
    private boolean is_tablet;
    private UpdateEventScreenReceiver objUpdateEventScreenReceiver;


    /**
     * Reads every field into the shared fields that updateEventBtnClick later saves, so it must
     * run before any setter in that method. The change check and the blank check are independent:
     * update_form_flag is set even when the method returns false.
     */
    public boolean fieldvalidation() {
        String startDate = updateEventDateEditText.getText().toString();
        String endDate = updateEventEndDateEditText.getText().toString();
        // Runs of whitespace collapse to one space before trimming, so "  Team   sync " becomes
        // "Team sync". A title that differs only in spacing therefore counts as unchanged.
        eventTitle = UpdateEventTitleEditText.getText().toString().replaceAll("\\s+", " ").trim();
        eventMemo = updateEventMemoEditText.getText().toString().trim();
        isEventShowCalendarFlag = showcalendercheckbox.isChecked();
        // Only when all five values match the stored event is the form treated as unchanged. The
        // date pickers compare their stored Date against the displayed text.
        if (eventMemo.equals(objclsEvent.getEventMemo()) && eventTitle.equals(objclsEvent.getEventTitle()) &&
                objclsEvent.getIsEventShowCalendar() == isEventShowCalendarFlag &&
                start.isEqual(objclsEvent.getEventDate(), startDate, false) &&
                end.isEqual(objclsEvent.getEventEndDate(), endDate, false)) {
            update_form_flag = false;
        } else {
            update_form_flag = true;
        }
        System.out.println("event updated: " + update_form_flag);
        // False if any of the four strings is empty or whitespace only, so a blank memo blocks
        // saving just as a blank title does.
        return StringUtils.isNoneBlank(eventTitle, eventMemo, endDate, startDate);
    }

    /**
     * Uses objBLCommonOperations for the input filters, so onCreate creates that first. It must
     * also run before renderUI, which writes into the views and pickers made here.
     */
    public void getAllIds() {
        if (!is_tablet) {
            ScrollView scrollView = (ScrollView) findViewById(R.id.update_event_scroll_view);
            // Returning false lets the scroll view still handle the touch after it has been
            // allowed to intercept again.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Let the parent scroll view intercept touches again when touching outside the memo field
                    findViewById(R.id.update_event_memo_edit_text).getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
        }

        TextView generaltext = (TextView) findViewById(R.id.update_event_general);
        generaltext.setTypeface(SharedVariables.font);
        showcalendercheckbox = (CheckBox) findViewById(R.id.update_event_checkbox);
        UpdateEventButton = (Button) findViewById(R.id.update_event_ok_button);
        UpdateEventButton.setTypeface(SharedVariables.font, Typeface.BOLD);
        updateEventDateEditText = (TextView) findViewById(R.id.update_event_date_edit_text);
        updateEventDateEditText.setTypeface(SharedVariables.font);
        updateEventEndDateEditText = (TextView) findViewById(R.id.update_event_end_date_edit_text);
        updateEventEndDateEditText.setTypeface(SharedVariables.font);
        UpdateEventTitleEditText = (EditText) findViewById(R.id.update_event_title_edit_text);
        UpdateEventTitleEditText.setTypeface(SharedVariables.font);
        UpdateEventTitleEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        updateEventMemoEditText = (EditText) findViewById(R.id.update_event_memo_edit_text);
        updateEventMemoEditText.setTypeface(SharedVariables.font);
        updateEventMemoEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        updateEventMemoEditText.addTextChangedListener(new TextLengthTextWatcher(7999, updateEventMemoEditText, UpdateEventScreen.this));

        TextView generaltexttitle1 = (TextView) findViewById(R.id.update_event_title);
        generaltexttitle1.setTypeface(SharedVariables.font, Typeface.BOLD);
        TextView generaltexttitle2 = (TextView) findViewById(R.id.update_event_date);
        generaltexttitle2.setTypeface(SharedVariables.font);
        TextView generaltexttitle2end = (TextView) findViewById(R.id.update_event_end_date);
        generaltexttitle2end.setTypeface(SharedVariables.font);
        TextView generaltexttitle3 = (TextView) findViewById(R.id.update_event_title_edit);
        generaltexttitle3.setTypeface(SharedVariables.font);
        TextView generaltexttitle4 = (TextView) findViewById(R.id.update_event_memo_edit);
        generaltexttitle4.setTypeface(SharedVariables.font);


        // A single layout listener records the memo's line count, so the value read on touch is
        // the one from the last layout pass.
        updateEventMemoEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                memoTextboxLineCount = updateEventMemoEditText.getLineCount();
            }
        });
        // Returns false so the EditText keeps its own touch handling (cursor placement, selection)
        // while the parent is told not to intercept.
        updateEventMemoEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the memo field scrolling by itself once it holds more than 7 lines
                if (memoTextboxLineCount > 7) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        updateEventDateEditText.setTextColor(getResources().getColor(2131558457));
        updateEventEndDateEditText.setTextColor(getResources().getColor(2131558457));
        UpdateEventTitleEditText.setTextColor(getResources().getColor(2131558457));

        updateEventMemoEditText.setTextColor(getResources().getColor(2131558457));

        // Both pickers get the same lower bound, so the start and end can be chosen from the same
        // range. Each writes its choice into the text view it is bound to.
        start = new ComplexDatePicker(this, true);
        start.build();
        start.bind(updateEventDateEditText);
        start.setMinDate(2005, 0, 1);

        end = new ComplexDatePicker(this, true);
        end.build();
        end.bind(updateEventEndDateEditText);
        end.setMinDate(2005, 0, 1);
    }

    /**
     * Written by the memo's layout listener and read by its touch listener. It stays 0 until the
     * first layout pass, so before that the memo never takes touches away from the scroll view.
     */
    private int memoTextboxLineCount = 0;


    /**
     * Any exception is swallowed, including the one thrown when onDestroy has already cleared
     * inputMethodManager.
     */
    public void hideKeyboard(View view) {
        try {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Null-checked because inputMethodManager is assigned only at the end of onCreate and is
     * cleared in onDestroy.
     */
    public void hideKeyboardwhenLayoutClick() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(UpdateEventTitleEditText.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(updateEventMemoEditText.getWindowToken(), 0);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set, and the theme before
        // super.onCreate, or neither takes effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Defaults to false when the preference is absent. Phones get a portrait-locked
        // full-screen theme; on tablets a touch outside the window does not close it.
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(2130968799);
        if (is_tablet) {
            setFinishOnTouchOutside(false);
        }

        objUpdateEventScreenReceiver = new UpdateEventScreenReceiver();
        registerReceiver(objUpdateEventScreenReceiver, new IntentFilter(SharedVariables.globalContext.getString(2131231196)));
        // Opens the shared gate that updateEventBtnClick checks, so the first tap on OK is
        // handled.
        SharedVariables.alertDialogFlag = true;


        objBLCommonOperations = new BLCommonOperations();
        getAllIds();
        Bundle bundle = getIntent().getExtras();
        // Starts from an empty event when there are no extras. If the extras lack the key,
        // getParcelable yields null and renderUI fills nothing.
        objclsEvent = new clsEvent();
        if (bundle != null) {
            objclsEvent = bundle.getParcelable("objclsEvent");
        }
        activity = this;
        renderUI();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * Unregistering pairs with the registerReceiver call in onCreate. The gate is reset so other
     * screens that check alertDialogFlag are not left blocked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(objUpdateEventScreenReceiver);
        SharedVariables.alertDialogFlag = true;
        updateEventDateEditText = null;
        UpdateEventTitleEditText = null;
        updateEventMemoEditText = null;
        UpdateEventButton = null;
        objBLCommonOperations = null;
        inputMethodManager = null;
        try {
            System.runFinalization();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen when the action named by the string resource arrives. The same resource
     * supplies the IntentFilter in onCreate.
     */
    public class UpdateEventScreenReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null && action.equals(SharedVariables.globalContext.getString(2131231196))) {
                finish();
            }
        }
    }

    /**
     * Fields whose stored value is null keep what the layout gives them. The checkbox is always
     * set, and isEventShowCalendarFlag is synced for the later change check.
     */
    public void renderUI() {
        if (objclsEvent != null) {
            if (objclsEvent.getEventDate() != null) {
                start.setSelectedDateTime(objclsEvent.getEventDate());
            }
            if (objclsEvent.getEventEndDate() != null) {
                end.setSelectedDateTime(objclsEvent.getEventEndDate());
            }
            if (objclsEvent.getEventTitle() != null) {
                UpdateEventTitleEditText.setText(objclsEvent.getEventTitle());
            }
            if (objclsEvent.getEventMemo() != null) {
                updateEventMemoEditText.setText(objclsEvent.getEventMemo());
            }
            isEventShowCalendarFlag = objclsEvent.getIsEventShowCalendar();
            showcalendercheckbox.setChecked(isEventShowCalendarFlag);
        }
    }

    /**
     * The shared alertDialogFlag acts as a gate: the first tap clears it, so repeated taps are
     * ignored. Within this file it is reset to true only in onCreate and onDestroy.
     */
    public void updateEventBtnClick(View view) {
        if (SharedVariables.alertDialogFlag) {
            SharedVariables.alertDialogFlag = false;
            try {
                hideKeyboardwhenLayoutClick();
                boolean validationFlag = fieldvalidation();
                if (validationFlag) {
                    // Dates are taken from the pickers' own string form rather than the text
                    // views. A null from the conversion fails the range check below.
                    Date start_date = objBLCommonOperations.datePickerConvertStringToDate(start.getConvertionDateStringLong());
                    Date end_date = objBLCommonOperations.datePickerConvertStringToDate(end.getConvertionDateStringLong());
                    // Equal dates pass because only a start strictly after the end is rejected; a
                    // start one day past the end shows the alert.
                    if (start_date != null && end_date != null && (!start_date.after(end_date))) {
                        if (update_form_flag) {
                            if (is_tablet) {
                                SharedVariables.new_event_added_for_clientdetails_refersh = true;
                            }
                            BLAddOrUpdateEventScreenOperations objBLAddOrUpdateEventScreenOperations = new BLAddOrUpdateEventScreenOperations();
                            objclsEvent.setEventTitle(eventTitle);
                            objclsEvent.setEventMemo(eventMemo);
                            objclsEvent.setIsEventShowCalendar(isEventShowCalendarFlag);
                            // Any saved edit is flagged for upload and stamped with the current
                            // time, converted from BLCommonOperations.date() string.
                            objclsEvent.setIsEventUploadPending(true);
                            objclsEvent.setEventUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                            objclsEvent.setEventDate(start_date);
                            objclsEvent.setEventEndDate(end_date);
                            // The same event object that came in through the intent is mutated and
                            // passed on; the screen itself is not finished here.
                            objBLAddOrUpdateEventScreenOperations.updtaeEventInDB(activity, objclsEvent, true);
                            objclsEvent = null;
                        } else {
                            objclsEvent = null;
                            finish();
                        }
                    } else {
                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131230786),
                                UpdateEventScreen.this);
                    }
                } else {
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231295),
                            UpdateEventScreen.this);
                }
            } catch (Exception e) {
                finish();
            }
        }
    }

    public void updateEventCloseBtnOnclick(View view) {
        hideKeyboardwhenLayoutClick();
        finish();
    }

}
