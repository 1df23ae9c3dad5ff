/*
 * Lets the user edit one existing charge record, which arrives as the "clsCharge" parcelable in
 * the intent extras, and save the changes. onCreate sets up the window, registers a receiver that
 * closes the screen on the update-charges broadcast, reads the charge, creates the business-layer
 * helpers, wires the views in getAllIds and fills them in renderUI. When the update button is
 * tapped, fieldsValidation copies the cleaned field text into string fields and decides whether
 * anything changed. updateChargeObj then writes those strings into the charge, which is saved
 * through BLAddOrUpdateChargeScreenOperations. The shared SharedVariables.alertDialogFlag acts as
 * a guard so that a second tap is ignored while an update is running.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateChargeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.presentationlayer.model.ComplexDatePicker;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Suppresses the lint warning about touch listeners that do not call performClick; the scroll view
 * and both text boxes set such listeners in getAllIds.
 */
@SuppressLint("ClickableViewAccessibility")
public class UpdateChargesScreen extends AbstractActivity {

    private InputMethodManager inputMethodManager;
    private UpdateChargesReciver objUpdateChargesReciver;
    private BLAddOrUpdateChargeScreenOperations objBLAddChargeScreenOperations = null;
    /**
     * Starts true and is recomputed by every fieldsValidation call; true means at least one field
     * differs from the charge, and false means the edit made no change.
     */
    private boolean update_form_flag = true;
    /**
     * Read from shared preferences in onCreate; it picks the theme, the orientation, outside-touch
     * behaviour, the phone-only scroll handling and the tablet refresh flag.
     */
    private boolean is_tablet;
    private BLCommonOperations objBLCommonOperations = null;

    /**
     * Line counts cached by layout listeners and read by the touch listeners, so a touch uses the
     * count from the most recent layout pass.
     */
    private int memoTextboxLineCount = 0;
    private int descriptionTextboxLineCount = 0;
    private EditText editChargeViolationNumber;
    private EditText editChargeViolationCode;
    private EditText editChargeViolationDescription;
    private EditText editChargeViolationFine;
    private TextView editChargeViolationDate;
    private EditText editChargeMemoEditText;
    private ComplexDatePicker chargeDatePicker;
    /**
     * Snapshots of the field text taken by fieldsValidation; updateChargeObj reads them, so it
     * must run after fieldsValidation in the same click.
     */
    private String editChargeViolationNumberStr,
            editChargeViolationCodeStr,
            editChargeViolationDescriptionStr,
            editChargeViolationFineStr,
            chargeDateString,
            editChargeMemoStr;
    // Charge being edited
    private clsCharge objCharge;


    /**
     * Returns true only when the trimmed description is not blank. As a side effect it stores the
     * cleaned text of each field and sets update_form_flag.
     */
    private boolean fieldsValidation() {
        chargeDateString = editChargeViolationDate.getText().toString();
        editChargeViolationNumberStr = editChargeViolationNumber.getText().toString().trim();
        // Collapses runs of whitespace to single spaces and then trims, so "A  12 \t" becomes "A
        // 12".
        editChargeViolationCodeStr = editChargeViolationCode.getText().toString().replaceAll("\\s+", " ").trim();
        editChargeViolationDescriptionStr = editChargeViolationDescription.getText().toString().trim();
        // The fine has its whitespace collapsed but is not trimmed, so a leading or trailing space
        // stays and takes part in the comparison below.
        editChargeViolationFineStr = editChargeViolationFine.getText().toString().replaceAll("\\s+", " ");
        editChargeMemoStr = editChargeMemoEditText.getText().toString().trim();

        // Check update or not
        if (editChargeViolationNumberStr.equals(objCharge.getChargeViolationNumber())
                && editChargeViolationCodeStr.equals(objCharge.getChargeViolationCode())
                && editChargeViolationFineStr.equals(objCharge.getChargeViolationFine())
                && editChargeMemoStr.equals(objCharge.getChargeMemo())
                && editChargeViolationDescriptionStr.equals(objCharge.getChargeViolationDescription())
                && chargeDatePicker.isEqual(objCharge.getChargeViolationDate(), chargeDateString, false)) {
            // All six values match the stored charge, so there is nothing to save. String.equals
            // returns false when the stored value is null, so a null stored field always counts as
            // a change. The date check is handed to the picker's isEqual.
            update_form_flag = false;
        } else {
            update_form_flag = true;
        }
        System.out.println("update charge: " + update_form_flag);
        // The description is the only required field; every other field may be empty. For example,
        // a description of "   " trims to "" and fails.
        return StringUtils.isNotBlank(editChargeViolationDescriptionStr);
    }

    /**
     * Needs objBLCommonOperations to exist because it is used for the input filters, and must run
     * before renderUI, which writes into these views and the date picker.
     */
    private void getAllIds() {
        editChargeViolationNumber = (EditText) findViewById(R.id.editChargeViolationNumber);
        editChargeViolationNumber.setTypeface(SharedVariables.font);
        editChargeViolationNumber.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        editChargeViolationCode = (EditText) findViewById(R.id.editChargeViolationCode);
        editChargeViolationCode.setTypeface(SharedVariables.font);
        editChargeViolationCode.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        editChargeViolationFine = (EditText) findViewById(R.id.editChargeViolationFine);
        editChargeViolationFine.setTypeface(SharedVariables.font);
        editChargeViolationFine.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        editChargeViolationDate = (TextView) findViewById(R.id.editChargeViolationDate);
        editChargeViolationDate.setHint(SharedVariables.globalContext.getString(R.string.textmsgchargedate));
        editChargeViolationDate.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.light_gray));
        editChargeViolationDate.setTypeface(SharedVariables.font);
        editChargeMemoEditText = (EditText) findViewById(R.id.editChargeMemoEditText);
        editChargeMemoEditText.setTypeface(SharedVariables.font);
        editChargeMemoEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        // The memo and the description get separate length watchers, 7999 and 500 respectively.
        editChargeMemoEditText.addTextChangedListener(new TextLengthTextWatcher(7999, editChargeMemoEditText, this));
        editChargeViolationDescription = (EditText) findViewById(R.id.editChargeViolationDescription);
        editChargeViolationDescription.setTypeface(SharedVariables.font);
        editChargeViolationDescription.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        editChargeViolationDescription.addTextChangedListener(new TextLengthTextWatcher(500, editChargeViolationDescription, this));
        // On phones only, any touch on the outer scroll view lets the memo box's parent intercept
        // touches again. This undoes the block set by the memo listener below, so the page scrolls
        // once the finger is outside the box. Returning false leaves normal scroll handling in
        // place.
        if (!is_tablet) {
            //scrooll level touchevent inintialize
            ScrollView mainScrollView = (ScrollView) findViewById(R.id.addChargeScroll);
            mainScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    findViewById(R.id.editChargeMemoEditText).getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });

        }
        //Edit Memo box Line count find and find To scrool Event
        // Find to number of line entered by user
        editChargeMemoEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The line count comes from a layout pass, so the touch check uses the count
                // from the last layout, not the touch being handled.
                memoTextboxLineCount = editChargeMemoEditText.getLineCount();
            }
        });
        editChargeMemoEditText.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //When to limit user ScrollView Touch
                if (memoTextboxLineCount > 4)
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        //Edit Description box Line count find and find To scrool Event
        // Find to number of line entered by user
        editChargeViolationDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Same layout-driven line count as the memo box, used by the description's touch
                // listener below.
                descriptionTextboxLineCount = editChargeViolationDescription.getLineCount();
            }
        });
        editChargeViolationDescription.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //When to limit user ScrollView Touch
                if (descriptionTextboxLineCount > 4)
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        //Screen Ui
        ((TextView) findViewById(R.id.headerText)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.lblChargeDate)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.lblChargeMemo)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.lblChargeViolationNumber)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.lblChargeViolationCode)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.lblChargeViolationDescription)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.lblChargeViolationFine)).setTypeface(SharedVariables.font);
        ((Button) findViewById(R.id.btnAddCharge)).setTypeface(SharedVariables.font);
        editChargeViolationNumber.setTextColor(getResources().getColor(R.color.theme_toolbar_color));
        editChargeViolationCode.setTextColor(getResources().getColor(R.color.theme_toolbar_color));
        editChargeViolationDescription.setTextColor(getResources().getColor(R.color.theme_toolbar_color));
        editChargeViolationFine.setTextColor(getResources().getColor(R.color.theme_toolbar_color));
        editChargeMemoEditText.setTextColor(getResources().getColor(R.color.theme_toolbar_color));
        editChargeViolationDate.setTextColor(getResources().getColor(R.color.theme_toolbar_color));
        //Date picker create Object...
        chargeDatePicker = new ComplexDatePicker(this, true);
        chargeDatePicker.build();
        chargeDatePicker.bind(editChargeViolationDate);
        chargeDatePicker.setMinDate(2000, Calendar.JANUARY, 1);
        chargeDatePicker.setMaxDate(new Date());

    }

    /**
     * Copies the charge's values into the views; objCharge must already be set by onCreate.
     */
    private void renderUI() {
        System.out.println("renderUI called.... " + objCharge.getChargeViolationDate());
        editChargeViolationNumber.setText(objCharge.getChargeViolationNumber());
        editChargeViolationCode.setText(objCharge.getChargeViolationCode());
        editChargeViolationDescription.setText(objCharge.getChargeViolationDescription());
        editChargeViolationFine.setText(objCharge.getChargeViolationFine());
        // A null date leaves the picker unset, so the date view keeps showing its hint text.
        if (objCharge.getChargeViolationDate() != null) {
            chargeDatePicker.setSelectedDateTime(objCharge.getChargeViolationDate());
        }
        editChargeMemoEditText.setText(objCharge.getChargeMemo());

    }

    public void addChargeCloseBtnOnclick(View v) {
        // Close the current activity
        hideKeyboardwhenLayoutClick();
        // Hides the keyboard before the activity closes.
        finish();
    }

    public void addChargeFormOnClick(View v) {
        // Hide the keyboard
        hideKeyboardwhenLayoutClick();
    }

    public void addChargeLayoutOnClick(View v) {
        // Hide the keyboard
        hideKeyboardwhenLayoutClick();
    }

    /**
     * Hides the soft keyboard using each field's window token in turn. The null check covers calls
     * made before onCreate assigns the manager at its end.
     */
    public void hideKeyboardwhenLayoutClick() {
        if (inputMethodManager != null) {
            // To hide the keypad for different sections of addecharge form.
            inputMethodManager.hideSoftInputFromWindow(editChargeViolationNumber.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(editChargeViolationCode.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(editChargeViolationDescription.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(editChargeViolationFine.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(editChargeMemoEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, and the theme must be set
        // before super.onCreate for it to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_screen);
        // Re-arms the shared tap guard so the update button accepts the first tap on this screen.
        SharedVariables.alertDialogFlag = true;
        objUpdateChargesReciver = new UpdateChargesReciver();
        // Register broadcast receiver.
        registerReceiver(objUpdateChargesReciver, new IntentFilter(
                SharedVariables.globalContext.getString(R.string.updateChargesFilter)));

        if (is_tablet) {
            // Keep the screen open when touched outside
            setFinishOnTouchOutside(false);
        }
        // Get the charge passed in the intent extras
        Bundle bundle_data = getIntent().getExtras();
        // Without extras objCharge stays null.
        if (bundle_data != null) {
            // Get charge objects...
            objCharge = bundle_data.getParcelable("clsCharge");
        }
        //create BLAddChargeScreenOperations class object
        objBLAddChargeScreenOperations = new BLAddOrUpdateChargeScreenOperations();
        //create BLCommonOperations class object
        objBLCommonOperations = new BLCommonOperations();
        // Must follow the helper creation above, because getAllIds calls objBLCommonOperations.
        getAllIds();

        // Display the data.
        renderUI();


        // Initiate InputMethodManager class object.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void onDestroy() {
        // Re-arms the shared tap guard so a screen opened later is not blocked when this one
        // closes while the guard is still cleared.
        super.onDestroy();

        SharedVariables.alertDialogFlag = true;
        // Unregister broadcast receiver.
        unregisterReceiver(objUpdateChargesReciver);
        // Set all variables to null that are used in this activity
        editChargeViolationNumber = null;
        editChargeViolationCode = null;
        editChargeViolationDescription = null;
        editChargeViolationFine = null;
        editChargeMemoEditText = null;
        editChargeViolationDate = null;
        editChargeViolationNumberStr = null;
        editChargeViolationCodeStr = null;
        editChargeViolationDescriptionStr = null;
        editChargeViolationFineStr = null;
        editChargeMemoStr = null;
        chargeDateString = null;
        objCharge = null;
        objBLAddChargeScreenOperations = null;
        objBLCommonOperations = null;

        // Run garbage colector explicitly.
        try {
            // Both calls are only requests to the runtime; any exception is printed and the
            // teardown continues.
            System.runFinalization();
            System.gc();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Closes the screen when it receives a broadcast whose action matches the update-charges
     * filter string; a null or different action is ignored.
     */
    public class UpdateChargesReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionStr = intent.getAction();

            // Close this activity from intent service.
            if (actionStr != null && actionStr.equals(SharedVariables.globalContext
                    .getString(R.string.updateChargesFilter))) {
                finish();
            }
        }

    }


    /**
     * Clears the shared guard before doing any work, so repeated taps do nothing while it is
     * false. Valid changed input is saved, valid unchanged input just closes the screen, and a
     * blank description shows an alert and leaves the screen open. Any exception closes the
     * screen.
     */
    public void updateChargeBtnClick(View v) {
        if (SharedVariables.alertDialogFlag == true) {
            SharedVariables.alertDialogFlag = false;
            try {
                hideKeyboardwhenLayoutClick();
                if (fieldsValidation()) {
                    // If edit->no change then return back
                    if (update_form_flag) {
                        //update charge object
                        updateChargeObj();
                        // On tablets, marks that the client-details view should refresh because a
                        // charge changed.
                        if (is_tablet) {
                            //create new charge is added for refresh charge detailes page
                            SharedVariables.new_charge_added_for_clientdetails_refersh = true;
                        }


                        // Saves the updated charge, passing this activity as the context.
                        objBLAddChargeScreenOperations.updateChargeToDB(UpdateChargesScreen.this, objCharge, true);
                    } else {
                        finish();
                    }
                } else {
                    SharedVariables.showAlertMessage(
                            SharedVariables.globalContext.getString(R.string.msgRequiredDescriptionField), this);
                }
            } catch (Exception e) {
                // If anything goes wrong, close the current activity.
                finish();
            }
        }
    }

//update charge object with editable data
    void updateChargeObj() {
        // Uses the strings captured by fieldsValidation, not a fresh read of the views.
        objCharge.setChargeViolationNumber(editChargeViolationNumberStr);
        objCharge.setChargeViolationCode(editChargeViolationCodeStr);
        objCharge.setChargeViolationDescription(editChargeViolationDescriptionStr);
        objCharge.setChargeViolationFine(editChargeViolationFineStr);
        objCharge.setChargeMemo(editChargeMemoStr);
        // The other-fine value is cleared to an empty string on every update.
        objCharge.setChargeViolationOtherFine("");
        // Blank date text stores a null date; otherwise the picker's long-format date string is
        // converted to a Date.
        if (StringUtils.isNotBlank(chargeDateString)) {
            objCharge.setChargeViolationDate(objBLCommonOperations.datePickerConvertStringToDate(chargeDatePicker.getConvertionDateStringLong()));
        } else {
            objCharge.setChargeViolationDate(null);
        }
        // The update timestamp is the current date string converted back into a Date.
        objCharge.setChargeUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
        // Flags the charge as waiting to be uploaded.
        objCharge.setIsChargeUploadPending(true);
    }
}
