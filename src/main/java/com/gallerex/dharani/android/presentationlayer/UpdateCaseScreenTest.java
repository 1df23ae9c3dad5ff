/*
 * Edits an existing case in a form screen and saves the edited case together with its tag changes.
 * onCreate reads the case from the launching intent, loads categories, statuses, access levels and
 * tags into display arrays, fills the form, and shows one removable chip per tag already assigned
 * to the case. The pickers store the chosen list index in the index fields. The tag picker and the
 * chip delete buttons maintain objSelectedTagsList and objRemoveTagsList against the baseline held
 * in tempOriginalTagList. On submit, fieldsValidation copies the form onto objCase and decides
 * through update_form_flag whether anything changed, and updateCaseBtnClick then either passes the
 * case and both tag lists to updateCaseInDBTest or just closes. The order of setup calls in
 * onCreate matters, because getAllIds needs objBLCommonOperations and renderUI needs both the
 * views and the loaded lists.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCaseTagOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLTagOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.tags.clsTags;
import com.gallerex.dharani.android.presentationlayer.model.PredicateLayout;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Expects the launching intent to carry a parcelable case under "clsCaseObj" and an int under
 * "position". Without extras the form stays empty and no tags are loaded.
 */
public class UpdateCaseScreenTest extends AbstractActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy, so both calls must stay paired.
     */
    private UpdateCaseScreenReceiver objUpdateCaseScreenReceiver;

    //updating case screen
    private EditText UpdateTitleEditText = null;
    private EditText UpdateCaseMemoeditText = null;
    private TextView UpdateCaseAcessLevelEditTxt = null;
    private TextView UpdateCaseStatusEditTxt = null;
    private TextView UpdateCatgoryEditTxt = null;
    private TextView UpdateCaseMemoTxtView = null;
    private Button UpdateCaseButton = null;


    // all fields
    private String[] arrayStringCategory = null;
    private String[] arrayStringCaseStatus = null;
    private String[] arrayStringAccessLevelId = null;


    // dialog
    private AlertDialog alert;
    /**
     * A fresh builder is made for each picker. alert keeps the last dialog created, so tapping a
     * picker field while a dialog is still showing does not stack a second one.
     */
    private AlertDialog.Builder builder;


    /**
     * These strings are refreshed from the views on every call to fieldsValidation and then read
     * by it and by updateCaseBtnClick.
     */
    private String titleStr = null;
    private String categoryStr = null;
    private String caseStatusStr = null;
    private String caseAccessLevelStr = null;
    private String memoStr = null;


    //business logic table
    private List<clsCategory> categoriesList = null;
    private List<clsCaseStatus> caseStatusList = null;
    private List<clsAccessLevel> AccessLevelList = null;


    /**
     * Positions into the loaded lists and into the matching display arrays. Each array is filled
     * in list order, so index i names the same item in both, for example arrayStringCategory[i] is
     * the display text of categoriesList.get(i).
     */
    private int categoeryindex = 0;
    private int caseStatusindex = 0;
    private int accessLevelindex = 0;

    /**
     * The case being edited. fieldsValidation writes the form values into this object, which is
     * the one passed on to be saved.
     */
    private clsCase objCase;
    private BLAddOrUpdateCaseScreenOperations objBLAddCaseScreenOperations = null;

    private BLCommonOperations objBLCommonOperations = null;

    /**
     * Starts true. fieldsValidation sets it false when title, memo and all three pickers are
     * unchanged, and sets it back to true if the tags changed. updateCaseBtnClick saves only while
     * it is true.
     */
    private boolean update_form_flag = true;



    /**
     * Each flag is true only while the current pick differs from the value the case had when the
     * screen opened. Choosing the original item again resets it to false.
     */
    private boolean categoery_spinner_selection_flag = false,
            accesslevel_spinner_selection_flag = false,
            casestatus_spinner_selection_flag = false;

    /**
     * The initial indices record where each picker started, for the flags above.
     * memoTextboxLineCount is the memo's line count from its most recent layout pass.
     */
    private int initial_categoery_index = 0,
            initial_casestatus_index = 0,
            initial_accesslevel_index = 0,
            memoTextboxLineCount = 0;

    private ScrollView updateCaseScrolview;

    private InputMethodManager inputMethodManager;

    /**
     * Stays -1 when the intent has no extras. It is forwarded unchanged to updateCaseInDBTest.
     */
    private int position = -1;

    private boolean is_tablet;

    /**
     * Case tags stored for this case when the screen opened. Only a tag found in this list is
     * queued for deletion when its chip is removed.
     */
    List<clsCaseTags> originalCaseTagList;

    /**
     * Holds one inflated chip view per selected tag.
     */
    PredicateLayout tag_display_layout_form;

    //Tags related global variables
    List<clsCaseTags> tempOriginalTagList = new ArrayList<clsCaseTags>();
    /**
     * Heading above the chips. It is shown when a chip is added and hidden again once
     * objSelectedTagsList becomes empty.
     */
    TextView title_selected_tags;
    private String[] arrayStringTags = null;
    private BLTagOperations objBLTagOperations;
    private BLCaseTagOperations objBLCaseTagOperations;
    /**
     * Item checked when the tag picker opens. It keeps the last choice and is reset to 0 only when
     * no tags are stored.
     */
    private int tagIndex = 0;
    /**
     * Current selection, in the same order the chips were created. Each chip's delete button holds
     * the entry at the index it was given. tempOriginalTagList is the baseline copy taken in
     * onCreate, and a selected entry missing from it counts as a tag change.
     */
    List<clsCaseTags> objSelectedTagsList = new ArrayList<clsCaseTags>();
    /**
     * Stored case tags already marked deleted and upload-pending. A non-empty list forces
     * update_form_flag to true.
     */
    List<clsCaseTags> objRemoveTagsList = new ArrayList<clsCaseTags>();


    TextView caseTagEdtTxt;

    /**
     * Runs setup in an order that matters: window flags and theme first, then the content view,
     * then the business objects, then the views, lists and form contents, and finally the existing
     * tag chips.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)     {

       // Window features must be requested before setContentView adds content.
       requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The isTablet preference picks the layout mode. On phones the theme is set before
        // super.onCreate so it applies to the window, and the screen is locked to portrait.
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {

            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        objBLCaseTagOperations = new BLCaseTagOperations();
        objBLTagOperations = new BLTagOperations();

        // Without extras, objCase stays null and position stays -1.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            objCase = extras.getParcelable("clsCaseObj");
            position = extras.getInt("position");
        }
        setContentView(R.layout.model_add_case);

        // Enables updateCaseBtnClick, which ignores taps while this shared flag is false.
        SharedVariables.alertDialogFlag = true;

        if (is_tablet) {
            // On tablets, touching outside the window does not finish this activity.
            setFinishOnTouchOutside(false);
        }


        // The filter and the receiver both use the close_updatecase_screen_receiver string, so any
        // broadcast with that action finishes this screen.
        objUpdateCaseScreenReceiver = new UpdateCaseScreenReceiver();
        IntentFilter filter = new IntentFilter(SharedVariables.globalContext.getString(R.string.close_updatecase_screen_receiver));
        registerReceiver(objUpdateCaseScreenReceiver, filter);
        objBLAddCaseScreenOperations = new BLAddOrUpdateCaseScreenOperations();
        objBLCommonOperations = new BLCommonOperations();
        // getAllIds runs after objBLCommonOperations is created because it calls setFilters.
        // renderUI runs after the three load methods because it searches their lists.
        getAllIds();
        loadAllCategories();
        loadAllCaseStatusses();
        loadAllAccessLevels();
        loadTags();
        renderUI();

        // Assigned after renderUI, so hideKeyboardwhenLayoutClick null-checks it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(objCase!=null) {
            // The Long id is narrowed to int for the lookup.
            originalCaseTagList =  objBLCaseTagOperations.getCaseTagsByCaseSLno((int) objCase.getId().longValue());
            if (originalCaseTagList != null && originalCaseTagList.size()> 0 ){
                for (clsCaseTags caseTags : originalCaseTagList) {

                    if (caseTags.getTag() != null){
                        Log.e("AbstractActivity","tag description from casetag using relationship:"+caseTags.getTag().getTagDescription());

                        // Each tag goes into both lists, so at this point the selection equals the
                        // baseline. The chip is added after the append, so size() - 1 points at
                        // the entry just added.
                        tempOriginalTagList.add(caseTags);
                        objSelectedTagsList.add(caseTags);
                        addOrRemoveTagsFromView(UpdateCaseScreenTest.this, caseTags.getTag().getTagDescription(),objSelectedTagsList.size() - 1);

                    }

                }
            }
        }


    }

    /**
     * Unregisters the receiver, sets the shared dialog flag back to true, and drops view, list and
     * case references. The three lookup lists are cleared before they are nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(objUpdateCaseScreenReceiver);
        SharedVariables.alertDialogFlag = true;


        UpdateTitleEditText = null;
        UpdateCatgoryEditTxt = null;
        UpdateCaseStatusEditTxt = null;
        UpdateCaseAcessLevelEditTxt = null;
        UpdateCaseMemoeditText = null;
        UpdateCaseMemoTxtView = null;
        UpdateCaseButton = null;
        alert = null;
        builder = null;
        arrayStringCategory = null;
        arrayStringCaseStatus = null;
        arrayStringAccessLevelId = null;
        if (categoriesList != null) {
            categoriesList.clear();
        }
        categoriesList = null;
        if (caseStatusList != null) {
            caseStatusList.clear();
        }
        caseStatusList = null;
        if (AccessLevelList != null) {
            AccessLevelList.clear();
        }
        AccessLevelList = null;
        objCase = null;
        objBLAddCaseScreenOperations = null;
        objBLCommonOperations = null;
        titleStr = null;
        categoryStr = null;
        caseStatusStr = null;
        caseAccessLevelStr = null;
        memoStr = null;




        // Any exception from the explicit finalization and GC request is only printed.
        try {
            System.runFinalization();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //closing case screen receiver

    public class UpdateCaseScreenReceiver extends BroadcastReceiver {
        /**
         * Inner, non-static class, so it can call the enclosing activity's finish(). A null action
         * is ignored.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String strIntentValue = intent.getAction();
            if (strIntentValue != null) {

                if (strIntentValue.equals(SharedVariables.globalContext.getString(R.string.close_updatecase_screen_receiver)))

                    finish();

            }

        }

    }

    //Load all case categories
    public void loadAllCategories() {
        // If the call returns null or an empty list, arrayStringCategory keeps its previous value,
        // which is null on first load. The picker handler reloads when the array is null or empty.
        categoriesList = objBLAddCaseScreenOperations.getCategories();
        if (categoriesList != null && categoriesList.size() > 0) {
            arrayStringCategory = new String[categoriesList.size()];
            // For example, three categories give a length-3 array whose slot i holds the display
            // text of categoriesList.get(i).
            for (int i = 0; i <= categoriesList.size() - 1; i++) {
                arrayStringCategory[i] = categoriesList.get(i).getCategoryDisplayText();
            }
        }

    }

    //Load all case status
    public void loadAllCaseStatusses() {
        // Follows the same rule as loadAllCategories: a null or empty result leaves
        // arrayStringCaseStatus unchanged.
        caseStatusList = objBLAddCaseScreenOperations.getCaseStatus();
        if (caseStatusList != null && caseStatusList.size() > 0) {
            arrayStringCaseStatus = new String[caseStatusList.size()];
            for (int i = 0; i <= caseStatusList.size() - 1; i++) {
                arrayStringCaseStatus[i] = caseStatusList.get(i).getCaseStatusDisplayText();
            }
        }

    }

    //Load all Access level
    public void loadAllAccessLevels() {
        // Access levels come from objBLCommonOperations rather than the add/update operations
        // object. A null or empty result leaves the array unchanged.
        AccessLevelList = objBLCommonOperations.getAccessLevel();
        if (AccessLevelList != null && AccessLevelList.size() > 0) {
            arrayStringAccessLevelId = new String[AccessLevelList.size()];
            for (int i = 0; i <= AccessLevelList.size() - 1; i++) {
                arrayStringAccessLevelId[i] = AccessLevelList.get(i).getAccessLevelDisplayText();
            }
        }

    }
    //Update Case  screen ui
    public void renderUI() {

        // Does nothing without a case. With a case, it expects all three lists to be non-null.
        if (objCase != null) {
            // The loop has no break, so the last matching item wins. If nothing matches, the index
            // stays 0 and the first item is shown. Categories compare IDs with compareTo, while
            // statuses and access levels compare ints.
            for (int i = 0; i <= categoriesList.size() - 1; i++) {
                if (objCase.getCaseCategoryID().compareTo(categoriesList.get(i).getCategoryID()) == 0) {
                    categoeryindex = i;
                    initial_categoery_index = i;
                }
            }

            for (int i = 0; i <= caseStatusList.size() - 1; i++) {
                // The status ID from the list is unboxed with intValue() so it can be compared
                // with the case's int status.
                if (objCase.getCaseStatusID() == caseStatusList.get(i).getCaseStatusID().intValue()) {
                    caseStatusindex = i;
                    initial_casestatus_index = i;
                }
            }

            for (int i = 0; i <= AccessLevelList.size() - 1; i++) {
                if (objCase.getCaseAccessLevelID() == AccessLevelList.get(i).getAccessLevelID().intValue()) {
                    accessLevelindex = i;
                    initial_accesslevel_index = i;
                }
            }


            UpdateTitleEditText.setText(objCase.getCaseTitle());
            // Each picker label is set in its own try block, so a failing lookup only prints the
            // stack trace and leaves that label on its hint.
            try {
                UpdateCatgoryEditTxt.setText(categoriesList.get(categoeryindex).getCategoryDisplayText());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                UpdateCaseStatusEditTxt.setText(caseStatusList.get(caseStatusindex).getCaseStatusDisplayText());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                UpdateCaseAcessLevelEditTxt.setText(AccessLevelList.get(accessLevelindex).getAccessLevelDisplayText());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The memo is written only when it has non-whitespace text. Otherwise the field
                // keeps its layout content.
                if (objCase.getCaseMemo() != null && objCase.getCaseMemo().trim().length() > 0) {
                    UpdateCaseMemoeditText.setText(objCase.getCaseMemo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    //ID'S
    private void getAllIds() {
        // Binds every view field and sets up listeners. renderUI, addOrRemoveTagsFromView and the
        // keyboard helpers all use fields assigned here, so this must run first.
        UpdateTitleEditText = (EditText) findViewById(R.id.edt_title);
        ((TextView) findViewById(R.id.addcase_txt)).setTypeface(SharedVariables.font,Typeface.BOLD);

        // The watcher is given 200 and the title field. The memo gets its own watcher with 7999
        // below.
        UpdateTitleEditText.addTextChangedListener(new TextLengthTextWatcher(200, UpdateTitleEditText, UpdateCaseScreenTest.this, false));
        // Title and memo share the input filters that setFilters returns for the
        // "filterAllExceptLessGreaterAndSymbols" key.
        UpdateTitleEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        UpdateTitleEditText.setTypeface(SharedVariables.font);

        UpdateCatgoryEditTxt = (TextView) findViewById(R.id.txt_category);
        UpdateCatgoryEditTxt.setTypeface(SharedVariables.font);
        UpdateCatgoryEditTxt.setHint(SharedVariables.globalContext.getString(R.string.hint_select_category));
        UpdateCatgoryEditTxt.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.grey_btn_bg_color));

        UpdateCaseStatusEditTxt = (TextView) findViewById(R.id.txt_status);
        UpdateCaseStatusEditTxt.setTypeface(SharedVariables.font);
        UpdateCaseStatusEditTxt.setHint(SharedVariables.globalContext.getString(R.string.hint_select_category));
        UpdateCaseStatusEditTxt.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.grey_btn_bg_color));

        UpdateCaseAcessLevelEditTxt = (TextView) findViewById(R.id.txt_access_level);
        UpdateCaseAcessLevelEditTxt.setTypeface(SharedVariables.font);
        UpdateCaseAcessLevelEditTxt.setHint(SharedVariables.globalContext.getString(R.string.hint_select_category));
        UpdateCaseAcessLevelEditTxt.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.grey_btn_bg_color));



        UpdateCaseMemoeditText = (EditText) findViewById(R.id.edt_memo);

        UpdateCaseMemoeditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        UpdateCaseMemoeditText.setTypeface(SharedVariables.font);

        // This constructor call has no fourth argument, unlike the title watcher.
        UpdateCaseMemoeditText.addTextChangedListener(new TextLengthTextWatcher(7999, UpdateCaseMemoeditText, UpdateCaseScreenTest.this));

        updateCaseScrolview = (ScrollView) findViewById(R.id.addcasescrollview);
        // On phones, any touch on the outer scroll view lets the memo's parent intercept touches
        // again. This undoes the lock that the memo's own touch listener sets below.
        if (!is_tablet) {
            updateCaseScrolview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    findViewById(R.id.edt_memo).getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });
        }
        // A single listener refreshes the line count on layout. The touch check therefore uses
        // the count from the most recent layout, not from the touch.
        UpdateCaseMemoeditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                memoTextboxLineCount = UpdateCaseMemoeditText.getLineCount();
            }
        });
        UpdateCaseMemoeditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // let the memo box scroll itself once it holds more than seven lines
                if (memoTextboxLineCount > 7) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        UpdateCaseMemoTxtView = (TextView) findViewById(R.id.memo_textview);
        UpdateCaseButton = (Button) findViewById(R.id.addcasebtn);
        // The button is enabled at setup. updateCaseBtnClick enables it again after the
        // fill-all-fields alert.
        UpdateCaseButton.setEnabled(true);

        ((TextView) findViewById(R.id.change_access_level)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.change_case_status)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.textview_change_category)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.textview_title_label)).setTypeface(SharedVariables.font);
        UpdateCaseMemoTxtView.setTypeface(SharedVariables.font);
        UpdateTitleEditText.setTextColor(getResources().getColor(R.color.popup_body_text_color));
        UpdateCaseMemoeditText.setTextColor(getResources().getColor(R.color.popup_body_text_color));
        UpdateCaseAcessLevelEditTxt.setTextColor(getResources().getColor(R.color.popup_body_text_color));
        UpdateCaseStatusEditTxt.setTextColor(getResources().getColor(R.color.popup_body_text_color));
        UpdateCatgoryEditTxt.setTextColor(getResources().getColor(R.color.popup_body_text_color));
        caseTagEdtTxt = (TextView) findViewById(R.id.case_tag_txt);
        //Making below attribute false of TextInputLayout to set hint in textview
        caseTagEdtTxt.setFocusable(false);

        caseTagEdtTxt.setTypeface(SharedVariables.font);
        tag_display_layout_form = (PredicateLayout) findViewById(R.id.tag_display_layout_form);
        title_selected_tags = (TextView) findViewById(R.id.title_selected_tags);
        title_selected_tags.setFocusable(false);
        title_selected_tags.setTypeface(SharedVariables.font);
    }

    /**
     * Hides the soft keyboard for the title and memo windows. It is skipped while
     * inputMethodManager is still unassigned.
     */
    public void hideKeyboardwhenLayoutClick()
    {
        if (inputMethodManager != null)
        {
            inputMethodManager.hideSoftInputFromWindow(UpdateTitleEditText.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(UpdateCaseMemoeditText.getWindowToken(), 0);
        }
    }

    /**
     * If the manager or the view is null, the NullPointerException is caught and printed.
     */
    public void hideKeyboard(View view)
    {
        try
        {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //on category edittext click
    public void updateCategoryEdtTxtClick(View v) {

        // A failed first load is retried each time the picker opens. If the list is still empty,
        // no dialog appears.
        if (arrayStringCategory == null || arrayStringCategory.length == 0) {
            loadAllCategories();
        }
        hideKeyboardwhenLayoutClick();
        if (arrayStringCategory != null && arrayStringCategory.length > 0) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(SharedVariables.globalContext.getString(R.string.textview_change_category));
            // Opens with the current categoeryindex checked, so reopening the picker shows the
            // last choice.
            builder.setSingleChoiceItems(arrayStringCategory, categoeryindex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For example, with initial index 2, picking 3 sets the flag to true and
                    // picking 2 again sets it back to false.
                    categoery_spinner_selection_flag = (initial_categoery_index == which) ? false : true;
                    UpdateCatgoryEditTxt.setText(arrayStringCategory[which]);
                    categoeryindex = which;
                    dialog.cancel();
                }
            });
            // A new dialog is created only when none is showing, which prevents stacked pickers on
            // fast double taps.
            if (alert == null || !alert.isShowing()) {
                alert = builder.create();
                alert.show();
            }
        }

    }

    //on case status edittext click
    public void updateCaseStatusEdtTxtClick(View v) {
        // Same flow as the category picker, but for statuses, and it updates caseStatusindex and
        // casestatus_spinner_selection_flag.
        if (arrayStringCaseStatus == null || arrayStringCaseStatus.length == 0) {
            loadAllCaseStatusses();
        }
        hideKeyboardwhenLayoutClick();
        if (arrayStringCaseStatus != null && arrayStringCaseStatus.length > 0) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(SharedVariables.globalContext.getString(R.string.change_case_status));
            builder.setSingleChoiceItems(arrayStringCaseStatus, caseStatusindex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    casestatus_spinner_selection_flag = (initial_casestatus_index == which) ? false : true;
                    UpdateCaseStatusEditTxt.setText(arrayStringCaseStatus[which]);
                    caseStatusindex = which;
                    dialog.cancel();

                }
            });
            if (alert == null || !alert.isShowing()) {
                alert = builder.create();
                alert.show();
            }
        }
    }

    //on access level edittext click
    public void updateCaseAccessLevelEdtTxtClick(View v) {
        // Same flow as the other pickers for access levels, except that the keyboard is hidden
        // before the array is reloaded.
        hideKeyboardwhenLayoutClick();
        if (arrayStringAccessLevelId == null || arrayStringAccessLevelId.length == 0) {
            loadAllAccessLevels();
        }
        if (arrayStringAccessLevelId != null && arrayStringAccessLevelId.length > 0) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(SharedVariables.globalContext.getString(R.string.add_case_access_level_text_view));
            builder.setSingleChoiceItems(arrayStringAccessLevelId, accessLevelindex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    accesslevel_spinner_selection_flag = (initial_accesslevel_index == which) ? false : true;
                    UpdateCaseAcessLevelEditTxt.setText(arrayStringAccessLevelId[which]);
                    accessLevelindex = which;
                    dialog.cancel();

                }
            });
            if (alert == null || !alert.isShowing()) {
                alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Both close handlers do the same thing: hide the keyboard, then finish without saving.
     */
    public void addCaseCloseBtnOnclick(View v) {
        hideKeyboardwhenLayoutClick();
        finish();
    }

    public void updateCaseCloseBtnOnclick(View v) {
        hideKeyboardwhenLayoutClick();
        finish();
    }

    public void updateCaseBtnClick(View v) {
        // The shared flag is cleared on entry, so further taps do nothing while it stays false.
        // onCreate and onDestroy set it back to true.
        if (SharedVariables.alertDialogFlag) {
            SharedVariables.alertDialogFlag = false;
            try {
                hideKeyboardwhenLayoutClick();
                // Besides checking for blanks, this call copies the form into objCase and sets
                // update_form_flag.
                boolean form_field_status = fieldsValidation();
                if (form_field_status) {
                    // titleStr is already trimmed, so "  abc  " becomes "abc", whose length of 3
                    // fails the four-character minimum.
                    String fourChars = titleStr.trim();
                    if (fourChars.length() >= 4) {
                        // When nothing changed, the screen closes without saving.
                        if (update_form_flag) {
                            Log.e("AbstractActivity", "updateCaseBtnClick  if update_form_flag:"+update_form_flag);
                            // The true argument, position and both tag lists are passed straight
                            // through.
                            objBLAddCaseScreenOperations.updateCaseInDBTest(UpdateCaseScreenTest.this, objCase, true, position,objSelectedTagsList,objRemoveTagsList);
                        } else {
                            finish();
                        }
                    } else {
                        //Please enter 4 characters in Title
                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.alert_enter_title_minimum_4_characters), UpdateCaseScreenTest.this);
                    }
                } else {
                    // Please fill all fields
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.please_fill_all_fields), UpdateCaseScreenTest.this);
                    UpdateCaseButton.setEnabled(true);
                }
            } catch (Exception err) {
                // Any exception in the submit path closes the screen.
                finish();
            }
        }

    }

    private boolean fieldsValidation() {

        // Title and memo are trimmed. The three picker labels are read exactly as displayed.
        titleStr = UpdateTitleEditText.getText().toString().trim();
        categoryStr = UpdateCatgoryEditTxt.getText().toString();
        caseStatusStr = UpdateCaseStatusEditTxt.getText().toString();
        caseAccessLevelStr = UpdateCaseAcessLevelEditTxt.getText().toString();
        memoStr = UpdateCaseMemoeditText.getText().toString().trim();

        // Memo is excluded, so it may be empty. A picker still showing only its hint has empty
        // text and fails this check.
        boolean flag = StringUtils.isNoneBlank(titleStr, categoryStr, caseStatusStr, caseAccessLevelStr);
        if (flag) {
            // The title and memo are compared with the case before it is overwritten below.
            // Without a change here, update_form_flag becomes false, although the tag checks can
            // set it back to true.
            if (titleStr.equals(objCase.getCaseTitle()) && memoStr.equals(objCase.getCaseMemo()) && !categoery_spinner_selection_flag && !casestatus_spinner_selection_flag && !accesslevel_spinner_selection_flag) {
                update_form_flag = false;
            }

            // checking whether any changes are made in tags
            if(objSelectedTagsList!=null){
                // Uses contains, which relies on clsCaseTags equality. Any selected tag missing
                // from the baseline counts as a change.
                for(clsCaseTags tempCaseTags :objSelectedTagsList){
                    Log.e("AbstractActivity","field valisdation for tags update:"+tempCaseTags.toString());
                    if(!tempOriginalTagList.contains(tempCaseTags)){
                        update_form_flag = true;
                        break;
                    }
                }
            }

            // Any tag queued for deletion also counts as a change.
            if(objRemoveTagsList!=null&&objRemoveTagsList.size()>0){
                update_form_flag = true;
            }

            if (update_form_flag) {
                //Updating recyclerview adapter of all case screens/fragments after if the case updated (title,category,casestatus,accesslevel is changed)
                if (!SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor) {
                    try {
                        // The broadcasts go out before objCase is modified and before
                        // updateCaseBtnClick runs its length check.
                        if (SharedVariables.categoeryindex >= 0) {
                            // Stores the picker index plus one, so the first category, at index 0,
                            // is stored as 1.
                            SharedVariables.categoeryindex = categoeryindex + 1;
                            if (!SharedVariables.is_tablet_screen) {
                                if (SharedVariables.HomeScreenContext != null) {
                                    Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.receiver_string_updateallcasescreenonupdatecase));
                                    SharedVariables.HomeScreenContext.sendBroadcast(intent);
                                }
                            }
                        }
                        // Phones notify through HomeScreenContext, tablets through
                        // MainscreenFragmentActivity. Each send happens only if that context is
                        // set.
                        if (SharedVariables.is_tablet_screen) {
                            if (SharedVariables.MainscreenFragmentActivity != null) {
                                Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.receiver_string_updateallcasescreenonupdatecase_tablet));
                                SharedVariables.MainscreenFragmentActivity.sendBroadcast(intent);
                            }
                        }
                        // Cleared even when neither broadcast was sent.
                        SharedVariables.offset = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // IDs come from the lists at the chosen indices, so a picked index must be valid
                // for all three lists.
                objCase.setCaseTitle(titleStr);
                objCase.setCaseCategoryID(categoriesList.get(categoeryindex).getCategoryID());
                objCase.setCaseStatusID(caseStatusList.get(caseStatusindex).getCaseStatusID());
                objCase.setCaseAccessLevelID(AccessLevelList.get(accessLevelindex).getAccessLevelID());
                objCase.setCaseMemo(memoStr);
                // Marks the case for upload and stamps both timestamps with the current date,
                // converted from the string that date() returns.
                objCase.setIsCaseUploadPending(true);
                objCase.setCaseUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                objCase.setChildEntityUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
            }
        }
        // Returns whether the four required fields are filled. Whether anything changed is
        // reported separately through update_form_flag.
        return flag;

    }

    /**
     * Opens the tag picker. Item 0 creates a new tag, and any other item adds an existing tag to
     * the case. Either path appends to objSelectedTagsList, adds a chip, and then scrolls to the
     * bottom.
     */
    public void caseTagTxtOnClick(View view){
        hideKeyboardwhenLayoutClick();
        // Reloading always yields at least the add-new entry, so the dialog below always opens.
        if (arrayStringTags == null || arrayStringTags.length == 0) {
            loadTags();
        }
        if (arrayStringTags != null && arrayStringTags.length > 0 ) {
            Log.e("AbstractActivity","tag array legnth:"+arrayStringTags.length);
            builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.add_case_tag_text_view);
            // Slot 0 of arrayStringTags is the add-new label, and the stored tags start at index
            // 1.
            builder.setSingleChoiceItems(arrayStringTags, tagIndex, new DialogInterface.OnClickListener() {
                @Override

                public void onClick(DialogInterface dialog, int which) {
                    tagIndex = which;

                    dialog.cancel();

                    // Both the position and the label are checked before the item is treated as
                    // the add-new entry.
                    if (which == 0 && arrayStringTags[which].equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.txt_add_new_tag))) {
                        final Dialog customdialog = SharedVariables
                                .getAlertDialogWithEditText(UpdateCaseScreenTest.this,SharedVariables.globalContext.getString(R.string.label_tag_add));
                        Button cancelBtn = (Button) customdialog
                                .findViewById(R.id.cancel_btn);
                        final EditText input = (EditText) customdialog.findViewById(R.id.userinput);
                        // Input in the new-tag dialog is capped at 25 characters.
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The cancel_btn button is what runs the add flow. The creator ID
                                // comes from the empID preference, which defaults to 0.
                                int empSlno = SharedVariables.sharedPrefDate.getInt("empID", 0);
                                Log.e("AbstractActivity","new tag empID:"+empSlno);
                                boolean tag_flag = false;
                                String str = input.getText().toString();
                                if (StringUtils.isNotBlank(str)) {
                                    // A blank entry skips everything and just closes the dialog. A
                                    // description already stored reuses that tag instead of
                                    // inserting a duplicate.
                                    clsTags tagObjValidation = objBLTagOperations.getTagByDescription(str);
                                    if (tagObjValidation != null) {
                                        //If exist in table then check in already listed in tag table
                                        for(int i = 0;i<objSelectedTagsList.size();i++){

                                            // Case-sensitive match on description. A tag already
                                            // chipped shows an alert and is not added again.
                                            if(objSelectedTagsList.get(i).getTag().getTagDescription().equals(str))
                                            {
                                                tag_flag = true;
                                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getResources().getString(R.string.alert_tag_already_in_use),UpdateCaseScreenTest.this);
                                                break;
                                            }

                                        }
                                        if(!tag_flag){
                                            // The case tag for this description and case is
                                            // fetched, then appended before the chip is created so
                                            // the chip's index is size() - 1.
                                            clsCaseTags keyObject = objBLCaseTagOperations.getCaseTagByTagDescWithCaseSLno(str,objCase.getId());
                                            objSelectedTagsList.add(keyObject);
                                            addOrRemoveTagsFromView(UpdateCaseScreenTest.this, str,objSelectedTagsList.size() - 1);
                                        }

                                    }
                                    else {

                                        // A new tag is built with id 0L and both timestamps set to
                                        // now. The id is replaced with the row number that the
                                        // insert returns.
                                        clsTags tagObject = new clsTags(0L,0,str,empSlno,true, objBLCommonOperations.convertStringToDate((objBLCommonOperations.date())),objBLCommonOperations.convertStringToDate((objBLCommonOperations.date())));
                                        long tag_slno = objBLTagOperations.insertTagToDB(UpdateCaseScreenTest.this,tagObject);
                                        Log.e("AbstractActivity", "new tag add slno:"+tag_slno);
                                        // A value of 0 or less is treated as a failed insert and
                                        // only shows a toast.
                                        if (tag_slno > 0) {


                                            tagObject.setId(tag_slno);
                                            clsCaseTags keyObject = objBLCaseTagOperations.getCaseTagByTagDescWithCaseSLno(str,objCase.getId());
                                            objSelectedTagsList.add(keyObject);
                                            addOrRemoveTagsFromView(UpdateCaseScreenTest.this, str,objSelectedTagsList.size() - 1);
                                            // Rebuilds the picker array so the new tag is listed
                                            // next time.
                                            loadTags();

                                        } else {

                                            Toast.makeText(getApplicationContext(), "add tag failed", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                // Closes the dialog in every case, including blank input and a
                                // failed insert.
                                customdialog.dismiss();

                            }
                        });
                    } else {
                        String tempStr = arrayStringTags[which];
                        // Looks up the case tag for the chosen description and this case. The
                        // result is used for the duplicate check below.
                        clsCaseTags keyObject = objBLCaseTagOperations.getCaseTagByTagDescWithCaseSLno(tempStr,objCase.getId());
                        Log.e("AbstractActivity","added string is:"+keyObject.toString());
                        // contains relies on clsCaseTags equality. A repeat pick shows a toast
                        // instead of a second chip.
                        if(!objSelectedTagsList.contains(keyObject)) {
                            Log.e("AbstractActivity","if select tag string is:"+keyObject.toString());
                            objSelectedTagsList.add(keyObject);
                            addOrRemoveTagsFromView(UpdateCaseScreenTest.this, keyObject.getTag().getTagDescription(),objSelectedTagsList.size() - 1);

                        }else {
                            Log.e("AbstractActivity","else select tag string is:"+keyObject.toString());
                            Toast.makeText(getApplicationContext(),"already tag existed",Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Posted so the scroll runs after the new chip has been laid out, which keeps
                    // it in view at the bottom.
                    updateCaseScrolview.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCaseScrolview.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                }
            });
            if (alert == null || !alert.isShowing()) {
                alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Always produces a non-empty array with the add-new label at slot 0.
     */
    private void loadTags() {
        List<clsTags> tempTagsList = objBLTagOperations.getAllTags();
        if (tempTagsList != null && tempTagsList.size() > 0) {
            // For example, three stored tags give a length-4 array, with the tag descriptions in
            // slots 1 to 3.
            arrayStringTags = new String[tempTagsList.size() + 1];
            arrayStringTags[0] = SharedVariables.globalContext.getResources().getString(R.string.txt_add_new_tag);
            for (int i = 0; i < tempTagsList.size(); i++) {
                arrayStringTags[i + 1] = tempTagsList.get(i).getTagDescription();
            }
        } else {
            //If there is no tags in table add new text will be set into tag array
            arrayStringTags = new String[1];
            arrayStringTags[0] = SharedVariables.globalContext.getResources().getString(R.string.txt_add_new_tag);
            // With only the add-new item left, the picker's checked index is reset to it.
            tagIndex = 0;
        }
    }

    /**
     * Creates one removable chip. tagListPosition must index the entry just appended to
     * objSelectedTagsList, because that entry is attached to the chip's delete button.
     */
    public void addOrRemoveTagsFromView(final Activity context, final String str, final int tagListPosition) {

        title_selected_tags.setVisibility(View.VISIBLE);
        final LinearLayout newView = (LinearLayout) context.getLayoutInflater().inflate(R.layout.case_tags_display_layout, null);
        newView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView case_tag_txt_view = (TextView) newView.findViewById(R.id.case_tag_txt_view);
        case_tag_txt_view.setText("" + str);
        TextView delete_case_tag_btn = (TextView) newView.findViewById(R.id.delete_tag);
        // The case tag is stored on the delete button, so a later removal finds it even after
        // other chips are removed and list positions shift.
        delete_case_tag_btn.setTag(objSelectedTagsList.get(tagListPosition));
        delete_case_tag_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Deleting asks for confirmation. Only the positive button is wired here.
                final Dialog enterCodeAlertDialog = SharedVariables.getDialogWithTwoButtons(UpdateCaseScreenTest.this,
                        getResources().getString(R.string.deactive_code_message_txt), SharedVariables.globalContext.getString(R.string.delete_yes_button_text), SharedVariables.globalContext.getString(R.string.delete_no_button_text));



                Button alert_btn = (Button) enterCodeAlertDialog.findViewById(R.id.positive_btn);

                alert_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chip view is removed from the layout before the lists are updated.
                        tag_display_layout_form.removeView(newView);
                        clsCaseTags keyObjCaseTag = (clsCaseTags) view.getTag();
                        clsTags keyObjTag = keyObjCaseTag != null ? keyObjCaseTag.getTag() : null;
                        // Only a tag with a stored id above 0 can have a stored case tag to
                        // delete.
                        if(keyObjTag!=null&&keyObjTag.getId()>0) {

                            // Both Long ids are narrowed to int for the lookup. A case tag is
                            // queued for deletion only if it existed when the screen opened. A tag
                            // added during this session is just dropped from the selection.
                            clsCaseTags objLocalAssignedCaseTag = objBLCaseTagOperations.getCaseTagByCaseSLnoAndTagSlno((int)keyObjTag.getId().longValue(), ((int) objCase.getId().longValue()));
                            if (objLocalAssignedCaseTag != null && originalCaseTagList != null && originalCaseTagList.contains(objLocalAssignedCaseTag)) {
                                Log.e("AbstractActivity", "if edit case having casetag when remove:" + objLocalAssignedCaseTag.toString());
                                // if tag already assigned to case before then add to remove tags list
                                objLocalAssignedCaseTag.setIsCaseTagDeleted(true);
                                objLocalAssignedCaseTag.setIsCaseTagUploadPending(true);
                                objLocalAssignedCaseTag.setCaseTagUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                                objRemoveTagsList.add(objLocalAssignedCaseTag);
                            }
                            // Removing the tag from the baseline keeps the change check in
                            // fieldsValidation consistent with the current chips.
                            if (tempOriginalTagList != null && tempOriginalTagList.contains(keyObjCaseTag)) {
                                //checking if locally assigned tags already existed remove that tag
                                tempOriginalTagList.remove(keyObjCaseTag);
                            }
                        }
                        // The tag is removed from the selection whether or not it had a stored id.
                        if (objSelectedTagsList != null && objSelectedTagsList.contains(keyObjCaseTag)) {
                            //checking if locally assigned tags already existed remove that tag
                            objSelectedTagsList.remove(keyObjCaseTag);
                        }

                        // When the last chip goes, the heading is hidden.
                        if (objSelectedTagsList.size() <= 0) {
                            title_selected_tags.setVisibility(View.GONE);

                        }
                        enterCodeAlertDialog.dismiss();
                    }
                });
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Tablets pass fixed layout values of 25 and 20 to the tag layout, and phones pass 10 and
        // 10.
        if (SharedVariables.is_tablet_screen) {
            Log.e("AbstractActivity","SharedVariables.is_tablet_screen:");
            tag_display_layout_form.addView(newView, new ViewGroup.LayoutParams(25, 20));
            Log.e("AbstractActivity","tag_display_layout_form after:");
        } else {
            tag_display_layout_form.addView(newView, new ViewGroup.LayoutParams(10, 10));
        }


    }
}
