/*
 * Shows a grid of item types that can be added to one case, such as people, attorney assignments,
 * charges, memos, files, events, hours, invoices, payments, future payments and credits, and opens
 * the matching add screen when a tile is tapped. onCreate reads the case from the launching
 * intent, builds the tile list and registers one broadcast receiver under many actions. getAllIDS
 * wires the grid, and the click handler dispatches on the tile position, showing a two-choice
 * dialog for people and files and opening add screens directly for the rest. When another screen
 * broadcasts one of the registered actions, the receiver sets a result on this screen, usually
 * opens the matching list screen for the case and then finishes. onDestroy undoes the
 * registration, any open dialog and the static reference set in onCreate.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLTemplateOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Templates.getTemplatesRequest;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.mobile.AttornyAssignmentScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.CasePersonsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.ChargesListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.EventsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.FilesListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HoursListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.MemosListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.PaymentTypesScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Tile-picker screen for a single case; all launched screens get the case, or its IDs, taken from
 * objCase.
 */
public class AddCaseChildScreen extends AbstractActivity {

    private BLCommonOperations objBLCommonOperations = null;
    private Activity activityContext;
    private BLPreferencesOperations blPreferencesOperations;
    private clsCase objCase;
    /**
     * Tile list built in onCreate; the grid click handler maps positions 0 to 10 to actions by
     * index, so the order of the add calls in onCreate must match those branches.
     */
    private ArrayList<Item> gridArray;
    /**
     * Read once in onCreate from the shared preferences; it picks the tablet or phone dialog
     * variants, the window setup and, in the receiver, which broadcasts are acted on.
     */
    private boolean is_tablet;
    /**
     * Holds whichever dialog was shown last; every display method overwrites it, and onDestroy
     * dismisses it if it is still showing.
     */
    private Dialog dialog1;
    /**
     * Single receiver instance registered under all the actions in registerReceivers, so the one
     * unregisterReceiver call in onDestroy removes every registration.
     */
    private AddNewItemSelectScreenBroadcastReceiver objAddNewItemSelectScreenBroadcastReceiver;


    /**
     * Opens AddFileScreen for the current case, passing the case ID as an int, the local id as a
     * long and the whole case as a parcelable; it reads objCase without a null check, so callers
     * only reach it from branches that already checked objCase.
     */
    private void addNewFile() {
        Intent objFileListScr = new Intent(AddCaseChildScreen.this.activityContext, AddFileScreen.class);
        Bundle b = new Bundle();
        b.putInt("fileCaseID", objCase.getCaseID());
        b.putLong("fileCaseSLNO", objCase.getId());
        b.putParcelable("CaseObjForAddFile", objCase);
        objFileListScr.putExtras(b);
        objFileListScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every add screen this class starts for a result.
        startActivityForResult(objFileListScr, 0);
    }

    /**
     * Phone version of the file dialog, offering to generate a file or add a new one; both choices
     * dismiss the dialog before acting, so it never stays on top of the next screen.
     */
    private void displayDialogForMobile() {
        // The translucent no-title theme makes the dialog cover the whole window, unlike the
        // tablet version, which uses the default dialog theme.
        dialog1 = new Dialog(AddCaseChildScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.addfileold_dialog);

        TextView dialogTitle = (TextView) dialog1.findViewById(R.id.titleTxtView);
        Button generateFileBttn = (Button) dialog1.findViewById(R.id.generateFileBttn);
        Button addNewFileBttn = (Button) dialog1.findViewById(R.id.addNewFileBttn);
        Button cancelButton = (Button) dialog1.findViewById(R.id.cancelPopUpBttn);
        cancelButton.setTypeface(SharedVariables.font, Typeface.BOLD);

        // getWindow can be null for a dialog, so the slide animation is set only when a window
        // exists.
        if(dialog1.getWindow()!=null){
            dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
            }
        });

        generateFileBttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
                generateFile();
            }
        });

        addNewFileBttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
                addNewFile();
            }
        });

        // Button and title labels are set here in code rather than taken from the layout, so the
        // texts below are what the user sees.
        generateFileBttn.setText("Generate File");
        generateFileBttn.setTypeface(SharedVariables.font, Typeface.BOLD);

        addNewFileBttn.setText("Add New File");
        addNewFileBttn.setTypeface(SharedVariables.font, Typeface.BOLD);

        dialogTitle.setText("Add New File");
        dialogTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

        dialog1.show();
    }

    /**
     * Tablet version of the file dialog; the dialog_addfile_tablet layout is also reused by
     * displayContactDialogForTablet with relabelled buttons, so its view IDs serve both dialogs.
     */
    private void displayDialogForTablet() {
        dialog1 = new Dialog(AddCaseChildScreen.this.activityContext);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_addfile_tablet);

        TextView dialogTitle = (TextView) dialog1.findViewById(R.id.titleTxtViewTablet);
        dialogTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

        Button btnaddguestFile = (Button) dialog1.findViewById(R.id.generateFileBttnTablet);
        btnaddguestFile.setTypeface(SharedVariables.font, Typeface.BOLD);

        Button btnaddfile = (Button) dialog1.findViewById(R.id.addNewFileBttnTablet);
        btnaddfile.setTypeface(SharedVariables.font, Typeface.BOLD);

        Button dialogCancelBttn = (Button) dialog1.findViewById(R.id.cancelPopUpBttnTablet);
        dialogCancelBttn.setTypeface(SharedVariables.font, Typeface.BOLD);

        btnaddguestFile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
                generateFile();
            }
        });

        btnaddfile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
                addNewFile();
            }
        });

        dialogCancelBttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    /**
     * Starts file generation only when three checks pass in order: first-time sync done, internet
     * reachable, and the case has at least one case person. Each failing check shows its own alert
     * and stops. On success it builds a template request from the stored credentials and hands it
     * to BLTemplateOperations; this method does not open any screen itself.
     */
    private void generateFile() {


        if (blPreferencesOperations.getFirstTimeSyncStatus()) {

            if (objBLCommonOperations.checkInternetConnection(AddCaseChildScreen.this.activityContext)) {

                BLParentToChildCommonOperations objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();

                // The person list is loaded by the case's local id, not the server case ID; a null
                // or empty list both count as no contacts and lead to the add-contact alert.
                List<clsCasePerson> objarray = objBLParentToChildCommonOperations.getCasePersonsOnly(objCase.getId());
                if (objarray != null && objarray.size() > 0) {


                    BLTemplateOperations objBLTemplateOperations = new BLTemplateOperations();

                    clsCredentials credentials = SharedVariables.getCredentials();
                    getTemplatesRequest templatesRequest = new getTemplatesRequest(credentials);

                    // The activity is passed as the context along with the flag true; what happens
                    // after the templates arrive is decided inside BLTemplateOperations.
                    objBLTemplateOperations.getTemplates(templatesRequest, AddCaseChildScreen.this.activityContext, true);

                } else {
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.add_contact_alert), AddCaseChildScreen.this.activityContext);
                }

            } else {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_internet_connection), AddCaseChildScreen.this.activityContext);

            }
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.sync_blocked_msg), AddCaseChildScreen.this);

        }
    }

    /**
     * Binds the grid to gridArray through CustomGridViewAdapterNotary and installs the click
     * handler that turns a tile position into an action.
     */
    private void getAllIDS() {

        GridView gridView = (GridView) findViewById(R.id.gridView1);
        TextView addNewItemDilaogHeader = (TextView) findViewById(R.id.addNewItemDilaogHeader);
        addNewItemDilaogHeader.setTypeface(SharedVariables.font, Typeface.BOLD);

        // The adapter holds the same list object as gridArray, so tile positions in the click
        // handler index the same entries.
        CustomGridViewAdapterNotary customGridAdapter = new CustomGridViewAdapterNotary(AddCaseChildScreen.this, R.layout.row_grid, gridArray);
        gridView.setAdapter(customGridAdapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Positions follow the onCreate order: 0 people, 1 attorney assignments, 2 charge,
                // 3 memo, 4 file, 5 event, 6 hour, 7 invoice, 8 payment, 9 future payment, 10
                // credit.
                if (position == 0) {

                    // objCase is null when the launching intent carried no "clsCase" extra; each
                    // branch then does nothing.
                    if (objCase != null) {

                        if (is_tablet) {


                            displayContactDialogForTablet();

                        } else {
                            displayContactDialogForMobile();
                        }
                    }
                } else if (position == 1) {

                    if (objCase != null) {

                        // Collects the distinct employee IDs already assigned to the case so the
                        // add screen receives them under "attorneyidsarrayy".
                        ArrayList<clsAttorneyAssignment> objarray = (ArrayList<clsAttorneyAssignment>) objCase.getCaseAttorneyAssignments();

                        ArrayList<Integer> attorneyidsarrayy = null;
                        if (objarray != null) {
                            attorneyidsarrayy = new ArrayList<Integer>();
                            for (clsAttorneyAssignment clsAttorneyAssignment : objarray) {

                                // contains keeps each ID once; assignments with employee IDs 7, 7
                                // and 9 give the list [7, 9].
                                if (!attorneyidsarrayy.contains(clsAttorneyAssignment.getAttorneyAssignmentEmployeeID()))
                                    attorneyidsarrayy.add(clsAttorneyAssignment.getAttorneyAssignmentEmployeeID());


                                System.out.println("display text in list screen??" + clsAttorneyAssignment.getAttorneyAssignmentEmployeeID());

                            }
                        }
                        Intent objAddAttorneyAssignmentScr = new Intent(AddCaseChildScreen.this.activityContext, AddAttorneyAssignmentScreen.class);
                        Bundle b = new Bundle();
                        b.putInt("attorneyAssignmentCaseID", objCase.getCaseID());
                        b.putLong("attorneyAssignmentCaseSLNO", objCase.getId());
                        // If the case has no assignment list, null is stored under this key, so
                        // the receiving screen must accept a missing list.
                        b.putIntegerArrayList("attorneyidsarrayy", attorneyidsarrayy);
                        objAddAttorneyAssignmentScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        objAddAttorneyAssignmentScr.putExtras(b);

                        startActivityForResult(objAddAttorneyAssignmentScr, 0);
                    }

                } else if (position == 2) {


                    if (objCase != null) {

                        // Unlike the bundle-based branches, this one sets extras directly on the
                        // intent; the receiving screen reads the keys "CaseID" and "CaseSLNO".
                        Intent objAddChargeScreen = new Intent(activityContext, AddChargeScreen.class);
                        objAddChargeScreen.putExtra("CaseID", objCase.getCaseID());
                        objAddChargeScreen.putExtra("CaseSLNO", objCase.getId());
                        objAddChargeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(objAddChargeScreen, 0);
                    }
                } else if (position == 3) {

                    if (objCase != null) {

                        Intent objAddNewMemoScr = new Intent(activityContext, AddMemoScreen.class);
                        objAddNewMemoScr.putExtra("CaseObjForAddMemo", objCase);
                        objAddNewMemoScr.putExtra("memoCaseID", objCase.getCaseID());
                        objAddNewMemoScr.putExtra("memoCaseSLNO", objCase.getId());
                        objAddNewMemoScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(objAddNewMemoScr, 0);
                    }

                } else if (position == 4) {
                    // The file tile does not start a screen directly but asks, in a dialog,
                    // whether to generate a file or add a new one.
                    if (objCase != null) {

                        if (is_tablet) {


                            displayDialogForTablet();

                        } else {
                            displayDialogForMobile();
                        }
                    }
                } else if (position == 5) {

                    if (objCase != null) {

                        Intent objAddEventScr = new Intent(AddCaseChildScreen.this.activityContext, AddEventScreen.class);
                        Bundle b = new Bundle();
                        b.putInt("eventCaseID", objCase.getCaseID());
                        b.putLong("eventCaseSLNO", objCase.getId());
                        objAddEventScr.putExtras(b);
                        objAddEventScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivityForResult(objAddEventScr, 0);
                    }
                } else if (position == 6) {

                    if (objCase != null) {

                        Intent objAddHourScr = new Intent(AddCaseChildScreen.this.activityContext, AddHourSpentScreen.class);
                        objAddHourScr.putExtra("hoursCaseID", objCase.getCaseID());
                        objAddHourScr.putExtra("hoursCaseSLNO", objCase.getId());
                        objAddHourScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivityForResult(objAddHourScr, 0);
                    }


                } else if (position == 7) {


                    // Tiles 7 to 10 need first-time sync to have finished; if it has not, the tap
                    // does nothing and shows no alert.
                    if (blPreferencesOperations.getFirstTimeSyncStatus()) {

                        // Permission code 503 is checked through BLPreferencesOperations; without
                        // it a permission-denied alert is shown instead of the screen.
                        if (blPreferencesOperations.ifUserCan(503)) {

                            if (objCase != null) {

                                Intent objAddInvoicesScr = new Intent(AddCaseChildScreen.this.activityContext, AddInvoiceScreen.class);
                                objAddInvoicesScr.putExtra("clsCase", objCase);
                                objAddInvoicesScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Started with startActivity, not startActivityForResult, so no
                                // result comes back to this screen from the invoice screen.
                                startActivity(objAddInvoicesScr);
                            }

                        } else {

                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.permission_denied_alert_msg), AddCaseChildScreen.this);
                        }
                    }


                } else if (position == 8) {

                    // Payment tile: same sync and permission 503 gates as the invoice tile; it
                    // passes the whole case under "clsCase".
                    if (blPreferencesOperations.getFirstTimeSyncStatus()) {

                        if (blPreferencesOperations.ifUserCan(503)) {

                            if (objCase != null) {

                                Intent objAddPaymentsScr = new Intent(AddCaseChildScreen.this.activityContext, AddPaymentScreen.class);
                                objAddPaymentsScr.putExtra("clsCase", objCase);
                                objAddPaymentsScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(objAddPaymentsScr);
                            }

                        } else {

                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.permission_denied_alert_msg), AddCaseChildScreen.this);
                        }


                    }


                } else if (position == 9) {

                    // Future payment tile: same gates as tiles 7 and 8, opening
                    // AddUpdateFuturePaymentScreen with the case under "clsCase".
                    if (blPreferencesOperations.getFirstTimeSyncStatus()) {

                        if (blPreferencesOperations.ifUserCan(503)) {

                            if (objCase != null) {

                                Intent objAddPaymentsScr = new Intent(AddCaseChildScreen.this.activityContext, AddUpdateFuturePaymentScreen.class);
                                objAddPaymentsScr.putExtra("clsCase", objCase);
                                objAddPaymentsScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(objAddPaymentsScr);
                            }

                        } else {

                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.permission_denied_alert_msg), AddCaseChildScreen.this);
                        }


                    }


                } else if (position == 10) {

                    // Credit tile: same gates, and like tile 8 it opens AddPaymentScreen with the
                    // case under "clsCase".
                    if (blPreferencesOperations.getFirstTimeSyncStatus()) {

                        if (blPreferencesOperations.ifUserCan(503)) {

                            if (objCase != null) {

                                Intent objAddPaymentsScr = new Intent(AddCaseChildScreen.this.activityContext, AddPaymentScreen.class);
                                objAddPaymentsScr.putExtra("clsCase", objCase);
                                objAddPaymentsScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(objAddPaymentsScr);
                            }

                        } else {

                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.permission_denied_alert_msg), AddCaseChildScreen.this);
                        }


                    }


                }
            }
        });
    }

    /**
     * Registers the one receiver for each broadcast action it handles: thirteen screen-opening
     * actions plus the settings action. The action strings come from string resources, and the
     * receiver matches on those same strings.
     */
    private void registerReceivers() {

        objAddNewItemSelectScreenBroadcastReceiver = new AddNewItemSelectScreenBroadcastReceiver();
        IntentFilter broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenCasePersonsListScreen));
        // The same receiver object is registered once per filter, so one broadcast reaches
        // onReceive once for its action.
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenAttorneyAssignmentScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenChargesListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenMemosListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenEventsListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenFilesListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenHoursListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenInvoicesListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenPaymentsListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenTrustTransactionsListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenCreditsListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenGenerateFile));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);

        broadcastFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentOpenFuturePaymentsListScreen));
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, broadcastFilter);


        // The settings broadcast makes the receiver close this screen.
        registerReceiver(objAddNewItemSelectScreenBroadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.BroadCastIntentAddOrUpdateSettings)));


    }

    /**
     * Closes the picker without setting a result; the public View parameter is the form Android
     * uses for onClick handlers named in a layout.
     */
    public void addItemsCloseBtnOnclick(View view) {

        finish();
    }

    /**
     * Phone dialog offering a person contact or a business contact for the case; each choice
     * dismisses the dialog first and then opens its add screen only if objCase is set.
     */
    protected void displayContactDialogForMobile() {
        dialog1 = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);


        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.casecontactdialogforphone);
        TextView dialogTitle = (TextView) dialog1.findViewById(R.id.titleTxtViewPhone);
        Button addContactBttn = (Button) dialog1.findViewById(R.id.addContactBttn);
        Button addBussinesContactBttn = (Button) dialog1.findViewById(R.id.addBusinessContactBtn);
        Button cancelButton = (Button) dialog1.findViewById(R.id.cancelPopUpBttn);
        cancelButton.setTypeface(SharedVariables.font, Typeface.BOLD);


        if(dialog1.getWindow()!=null){
            dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                dialog1.dismiss();

            }
        });

        // Opens AddCasePersonScreen with the case ID and local id in a bundle under
        // "CasePersonCaseID" and "CasePersonCaseSLNO".
        addContactBttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();


                if (objCase != null) {


                    Intent objAddCasePersonScr = new Intent(activityContext, AddCasePersonScreen.class);
                    Bundle b = new Bundle();
                    b.putInt("CasePersonCaseID", objCase.getCaseID());
                    b.putLong("CasePersonCaseSLNO", objCase.getId());
                    objAddCasePersonScr.putExtras(b);
                    objAddCasePersonScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                    startActivityForResult(objAddCasePersonScr, 0);


                }


            }
        });

        // Opens AddPlaceScreen for a business contact, passing the IDs as direct extras
        // "placeCaseID" and "placeCaseSLNO".
        addBussinesContactBttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
                if (objCase != null) {

                    Intent objAddPlaceScr = new Intent(activityContext, AddPlaceScreen.class);
                    objAddPlaceScr.putExtra("placeCaseID", objCase.getCaseID());
                    objAddPlaceScr.putExtra("placeCaseSLNO", objCase.getId());
                    objAddPlaceScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                    startActivityForResult(objAddPlaceScr, 0);

                }

            }
        });

        addContactBttn.setTypeface(SharedVariables.font, Typeface.BOLD);
        addBussinesContactBttn.setTypeface(SharedVariables.font, Typeface.BOLD);
        dialogTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

        dialog1.show();
    }

    /**
     * Tablet contact dialog built on the tablet file-dialog layout; only the texts and click
     * handlers differ, the view IDs are the file dialog's.
     */
    protected void displayContactDialogForTablet() {
        dialog1 = new Dialog(activityContext);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_addfile_tablet);

        TextView dialogTitle = (TextView) dialog1.findViewById(R.id.titleTxtViewTablet);
        dialogTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

        // The button with the generate-file ID is relabelled and repurposed to add a person.
        Button addNewPersonBttn = (Button) dialog1.findViewById(R.id.generateFileBttnTablet);
        addNewPersonBttn.setText("Add New Person");
        addNewPersonBttn.setTypeface(SharedVariables.font, Typeface.BOLD);

        // The button with the add-file ID is relabelled and repurposed to add a business.
        Button addNewBussinessBttn = (Button) dialog1.findViewById(R.id.addNewFileBttnTablet);
        addNewBussinessBttn.setText("Add New Bussiness");
        addNewBussinessBttn.setTypeface(SharedVariables.font, Typeface.BOLD);

        Button dialogCancelBttn = (Button) dialog1.findViewById(R.id.cancelPopUpBttnTablet);
        dialogCancelBttn.setTypeface(SharedVariables.font, Typeface.BOLD);

        addNewPersonBttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();


                if (objCase != null) {


                    Intent objAddCasePersonScr = new Intent(activityContext, AddCasePersonScreen.class);
                    Bundle b = new Bundle();
                    b.putInt("CasePersonCaseID", objCase.getCaseID());
                    b.putLong("CasePersonCaseSLNO", objCase.getId());
                    objAddCasePersonScr.putExtras(b);
                    objAddCasePersonScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                    startActivityForResult(objAddCasePersonScr, 0);


                }
            }
        });

        addNewBussinessBttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
                if (objCase != null) {

                    Intent objAddPlaceScr = new Intent(activityContext, AddPlaceScreen.class);
                    objAddPlaceScr.putExtra("placeCaseID", objCase.getCaseID());
                    objAddPlaceScr.putExtra("placeCaseSLNO", objCase.getId());
                    objAddPlaceScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                    startActivityForResult(objAddPlaceScr, 0);
                }


            }
        });

        dialogCancelBttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    /**
     * Sets up the window for phone or tablet, builds the tile list, registers the receivers, reads
     * the case and then binds the grid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);

        if (!is_tablet) {
            // The theme is set before super.onCreate so it applies to the window; phones are also
            // locked to portrait.
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // On a tablet a touch outside the window does not close the screen.
            setFinishOnTouchOutside(false);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.additemstoselect);


        objBLCommonOperations = new BLCommonOperations();
        blPreferencesOperations = new BLPreferencesOperations(AddCaseChildScreen.this);
        // Publishes this activity in a static field that onDestroy clears again.
        SharedVariables.AddNewItemSelectScreen = AddCaseChildScreen.this;

        // Tiles are added in the order the click handler's positions expect; inserting or moving
        // one shifts every later position.
        gridArray = new ArrayList<Item>();


        gridArray.add(new Item(getString(R.string.people), R.drawable.ic_action_remove_persons));
        gridArray.add(new Item(getString(R.string.attorney_assignments), R.drawable.ic_action_attorney_assignments));
        gridArray.add(new Item(getString(R.string.charge), R.drawable.ic_action_charges1));
        gridArray.add(new Item(getString(R.string.memo), R.drawable.ic_action_discussions));
        gridArray.add(new Item(getString(R.string.file), R.drawable.ic_action_new));

        gridArray.add(new Item(getString(R.string.event), R.drawable.ic_action_events));
        gridArray.add(new Item(getString(R.string.hour), R.drawable.ic_action_time));

        gridArray.add(new Item(getString(R.string.invoice), R.drawable.ic_action_invoices));
        gridArray.add(new Item(getString(R.string.text_payment), R.drawable.ic_action_payments));
        gridArray.add(new Item(getString(R.string.text_future_payment), R.drawable.calendar));

        gridArray.add(new Item(getString(R.string.credit), R.drawable.creit));


        // activityContext is set before registerReceivers, since the receiver uses it to set the
        // result and build intents.
        activityContext = this;
        registerReceivers();

        Bundle extras = getIntent().getExtras();

        // getParcelable returns null if the extras lack "clsCase", leaving objCase null and every
        // tile inert.
        if (extras != null) {
            objCase = extras.getParcelable("clsCase");
        } else {
            System.out.println("no case obj .. finish");
            // finish does not return from onCreate, so getAllIDS below still runs and the grid is
            // bound before the screen closes.
            finish();
        }

        getAllIDS();
    }

    /**
     * Cleans up in the reverse of onCreate: any open dialog, then the receiver, then the static
     * reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if(dialog1!=null && dialog1.isShowing())
        {
            dialog1.dismiss();
        }
        // Unregistering the single receiver removes all of the filters it was registered under in
        // registerReceivers.
        unregisterReceiver(objAddNewItemSelectScreenBroadcastReceiver);
        objAddNewItemSelectScreenBroadcastReceiver = null;
        SharedVariables.AddNewItemSelectScreen = null;
    }

    /**
     * Reacts to the broadcasts registered in registerReceivers: it marks this screen's result,
     * opens a list screen for the case when the action calls for one, and in most branches
     * finishes this screen.
     */
    public class AddNewItemSelectScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // An intent with no action skips all matching and goes straight to the final else,
            // which closes the screen.
            String action = intent.getAction();

            if (action != null) {

                // set the result code before this screen finishes
                Intent resultIntent = new Intent();
                // Result code 1 with an empty intent is set for every action, including the
                // generate-file branch, which does not finish.
                activityContext.setResult(1, resultIntent);
                // Branches with "&& !is_tablet" are skipped on a tablet; since no later branch
                // matches the same action, such a broadcast ends in the last else and only
                // finishes the screen.
                if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenCasePersonsListScreen)) && !is_tablet) {

                    if (objCase != null) {
                        Intent objNewScreen = new Intent(AddCaseChildScreen.this,
                                CasePersonsListScreen.class);
                        Bundle b = new Bundle();
                        // The search detail slot is always filled with null here; the list screen
                        // receives only the case.
                        b.putParcelable("clsSearchDetailObj", null);
                        b.putParcelable("clsCaseObj", objCase);
                        objNewScreen.putExtras(b);
                        objNewScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                        // The list screen is started before finish, so it appears in place of this
                        // picker.
                        startActivityForResult(objNewScreen, 0);
                        AddCaseChildScreen.this.finish();


                    }


                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenAttorneyAssignmentScreen)) && !is_tablet) {

                    if (objCase != null) {

                        Intent objNewScreen = new Intent(AddCaseChildScreen.this, AttornyAssignmentScreen.class);


                        Bundle b = new Bundle();
                        b.putParcelable("clsSearchDetailObj", null);
                        b.putParcelable("clsCaseObj", objCase);

                        objNewScreen.putExtras(b);
                        objNewScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivityForResult(objNewScreen, 0);
                        AddCaseChildScreen.this.finish();


                    }

                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenChargesListScreen)) && !is_tablet) {

                    if (objCase != null) {

                        Intent objNewScreen = new Intent(AddCaseChildScreen.this, ChargesListScreen.class);


                        Bundle b = new Bundle();
                        b.putParcelable("clsSearchDetailObj", null);
                        b.putParcelable("clsCaseObj", objCase);

                        objNewScreen.putExtras(b);
                        objNewScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivityForResult(objNewScreen, 0);

                        AddCaseChildScreen.this.finish();

                    }
                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenEventsListScreen)) && !is_tablet) {

                    if (objCase != null) {

                        Intent objNewScreen = new Intent(AddCaseChildScreen.this, EventsListScreen.class);


                        Bundle b = new Bundle();
                        b.putParcelable("clsSearchDetailObj", null);
                        b.putParcelable("clsCaseObj", objCase);

                        objNewScreen.putExtras(b);
                        objNewScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivityForResult(objNewScreen, 0);
                        AddCaseChildScreen.this.finish();


                    }
                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenFilesListScreen)) && !is_tablet) {

                    if (objCase != null) {

                        Intent objFileListScr = new Intent(AddCaseChildScreen.this, FilesListScreen.class);


                        Bundle b = new Bundle();
                        b.putParcelable("clsSearchDetailObj", null);
                        b.putParcelable("clsCaseObj", objCase);

                        objFileListScr.putExtras(b);
                        objFileListScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivityForResult(objFileListScr, 0);

                        AddCaseChildScreen.this.finish();


                    }
                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenMemosListScreen)) && !is_tablet) {

                    if (objCase != null) {

                        Intent objMemoListScr = new Intent(AddCaseChildScreen.this, MemosListScreen.class);


                        Bundle b = new Bundle();
                        b.putParcelable("clsSearchDetailObj", null);
                        b.putParcelable("clsCaseObj", objCase);

                        objMemoListScr.putExtras(b);
                        objMemoListScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(objMemoListScr, 0);

                        AddCaseChildScreen.this.finish();


                    }
                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenPaymentsListScreen)) && !is_tablet) {

                    if (objCase != null) {

                        Intent objPaymentListScr = new Intent(AddCaseChildScreen.this, PaymentTypesScreen.class);


                        Bundle b = new Bundle();
                        b.putParcelable("clsSearchDetailObj", null);
                        b.putParcelable("clsCaseObj", objCase);

                        objPaymentListScr.putExtras(b);
                        objPaymentListScr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                        startActivityForResult(objPaymentListScr, 0);
                        AddCaseChildScreen.this.finish();


                    }
                } else if
                ((action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenHoursListScreen))) && !is_tablet) {

                    if (objCase != null) {

                        Intent objHoursListScr = new Intent(AddCaseChildScreen.this, HoursListScreen.class);
                        Bundle b = new Bundle();
                        // The hours list takes the case under "clsCaseObj" like the list screens
                        // above, but gets no CLEAR_TOP flag.
                        b.putParcelable("clsCaseObj", objCase);

                        objHoursListScr.putExtras(b);

                        // The hours list is started without a request code, so no result from it
                        // comes back here.
                        AddCaseChildScreen.this.startActivity(objHoursListScr);

                        AddCaseChildScreen.this.finish();


                    }
                } else if ((action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenInvoicesListScreen)))) {

                    if (objCase != null) {

                        Intent objInvoicesList = new Intent(activityContext, InvoicesListScreen.class);
                        // The invoices list gets the case under "clsCase", not the "clsCaseObj"
                        // key used by the phone list screens above.
                        objInvoicesList.putExtra("clsCase", objCase);
                        AddCaseChildScreen.this.startActivity(objInvoicesList);

                        AddCaseChildScreen.this.finish();


                    }
                } else if ((action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenFuturePaymentsListScreen)))) {

                    if (objCase != null) {

                        // Opens the future payments list for the case and closes this screen.
                        Intent objFuturePaymentsList = new Intent(activityContext, FuturePaymentsListScreen.class);
                        objFuturePaymentsList.putExtra("clsCase", objCase);
                        AddCaseChildScreen.this.startActivity(objFuturePaymentsList);

                        AddCaseChildScreen.this.finish();


                    }
                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenTrustTransactionsListScreen))) {

                    // The trust transactions action opens CreditsListScreen with the case under
                    // "clsCase".
                    if (objCase != null) {

                        Intent objCredit = new Intent(activityContext,
                                CreditsListScreen.class);
                        objCredit.putExtra("clsCase", objCase);
                        AddCaseChildScreen.this.startActivity(objCredit);


                        AddCaseChildScreen.this.finish();


                    }

                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenCreditsListScreen))) {

                    // The credits action opens InvoicesListScreen and forwards payment details
                    // from the broadcast. "OpenAddPayment" defaults to false, and only when it is
                    // true are the invoice parcelable and "selectCredit" read and passed on;
                    // "OpenAddPayment" itself is always forwarded.
                    if (objCase != null) {

                        boolean openAddPayment = false;
                        clsInvoices objClsInvoices = null;
                        boolean selectCredit = false;

                        openAddPayment = intent.getBooleanExtra("OpenAddPayment", false);

                        if (openAddPayment) {

                            objClsInvoices = intent.getParcelableExtra("objClsInvoices");
                            selectCredit = intent.getBooleanExtra("selectCredit", false);
                        }

                        Intent objInvoicesList = new Intent(activityContext, InvoicesListScreen.class);
                        objInvoicesList.putExtra("clsCase", objCase);


                        objInvoicesList.putExtra("OpenAddPayment", openAddPayment);

                        // Example: a broadcast with OpenAddPayment true and selectCredit true
                        // yields an invoices intent holding the case, both booleans and the
                        // invoice object.
                        if (openAddPayment) {

                            objInvoicesList.putExtra("objClsInvoices", objClsInvoices);
                            objInvoicesList.putExtra("selectCredit", selectCredit);
                        }


                        AddCaseChildScreen.this.startActivity(objInvoicesList);

                        AddCaseChildScreen.this.finish();


                    }
                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentAddOrUpdateSettings))) {


                    AddCaseChildScreen.this.finish();
                } else if (action.equals(SharedVariables.globalContext
                        .getString(R.string.BroadCastIntentOpenGenerateFile)) && !is_tablet) {

                    // Opens GenerateFileScreen with the case under "CaseObjForAddFile" and request
                    // code 1202, and does not finish, so this picker stays beneath it; objCase is
                    // passed as is, even if null.
                    Intent objGenerateFile = new Intent(activityContext, GenerateFileScreen.class);
                    Bundle b = new Bundle();
                    b.putParcelable("CaseObjForAddFile", objCase);
                    objGenerateFile.putExtras(b);
                    AddCaseChildScreen.this.startActivityForResult(objGenerateFile, 1202);

                } else {
                    // Any registered action not matched above, including phone-only actions
                    // received on a tablet, just closes the screen.
                    AddCaseChildScreen.this.finish();
                }

            } else {
                AddCaseChildScreen.this.finish();
            }
        }
    }

    /**
     * Grid adapter that fills each cell from an Item: its text in the shared font and its icon
     * resource.
     */
    class CustomGridViewAdapterNotary extends ArrayAdapter<Item> {

        Context context;
        int layoutResourceId;
        /**
         * One holder field reused by every getView call; it is reassigned on each call and only
         * read within that same call.
         */
        RecordViewHolder holder = null;
        ArrayList<Item> data = new ArrayList<Item>();

        public CustomGridViewAdapterNotary(Context context, int layoutResourceId,
                                           ArrayList<Item> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // A null convertView means no recycled cell, so a new row is inflated and its views
            // are cached in a holder in the row's tag; a recycled row reuses the holder from its
            // tag.
            if (row == null) {

                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new RecordViewHolder();

                holder.textView = (TextView) row.findViewById(R.id.item_text);
                // The font is applied only when a row is first inflated; recycled rows keep it.
                holder.textView.setTypeface(SharedVariables.font);
                holder.iconImageView = (ImageView) row.findViewById(R.id.item_icon);
                row.setTag(holder);

            } else {
                holder = (RecordViewHolder) row.getTag();
            }

            // position indexes the same list as the click handler, so the cell at position 4 shows
            // the file tile.
            holder.textView.setText(data.get(position).getTextName());

            holder.iconImageView.setImageResource(data.get(position).getImageId());

            return row;

        }

    }

    /**
     * One grid tile: the label text shown in the cell and the drawable resource ID for its icon.
     */
    class Item {

        String TextName;
        int imageId;


        public Item(String TextName, int imageId) {
            this.TextName = TextName;
            this.imageId = imageId;

        }

        public int getImageId() {
            return imageId;
        }

        public String getTextName() {
            return TextName;
        }


    }

    /**
     * Caches a row's label and icon views so recycled rows skip findViewById.
     */
    class RecordViewHolder {
        TextView textView;
        ImageView iconImageView;
    }


}
