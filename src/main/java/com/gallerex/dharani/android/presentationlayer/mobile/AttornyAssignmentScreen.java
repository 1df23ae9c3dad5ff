/*
 * Shows the attorney assignments of one case, passed in the launching intent's extras, and lets
 * the user add another attorney. onCreate reads the case, builds the business-layer helpers and
 * registers one broadcast receiver for three actions. refreshAttornyAssignmentList reloads the
 * list field that the inner adapter reads directly, so every reload must go through that field.
 * Adding runs from the button handler, which collects already assigned employee IDs and builds a
 * name array, to showEmployees, whose dialog saves the chosen employee behind a progress
 * indicator. The receiver dismisses that indicator and reloads the list when the assignment
 * broadcast arrives, and onDestroy unregisters the receiver and clears the shared screen context.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateAttorneyAssignmentScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class AttornyAssignmentScreen extends AbstractActivity {
    private ProgressDialog progressDialog;
    /**
     * Employees offered in the selection dialog; their order matches employeesArray, so a dialog
     * index picks the employee at the same position.
     */
    private List<clsEmployee> listOfEmployees = null;
    private BLAddOrUpdateAttorneyAssignmentScreenOperations objBLAddAttorneyAssignmentsScreenOperations = null;
    /**
     * Display names for the dialog, one per entry of listOfEmployees; an entry is empty when the
     * employee lookup returns null.
     */
    private String[] employeesArray = null;
    private AlertDialog alert;
    private RelativeLayout attorneyRootLayout = null;
    private BLCommonOperations objCommon = null;
    /**
     * IDs of employees already assigned to this case, without duplicates, rebuilt on each
     * add-button click and checked when a name is picked.
     */
    private ArrayList<Integer> attorneyidsarray = null;
    private TextView textView1;
    private AttornyAsignmntArrayAdapter arrayAdapter = null;
    /**
     * Read directly by the adapter, so replacing this reference changes what the list shows on the
     * next adapter refresh.
     */
    private List<clsAttorneyAssignment> attornyAsignmntArryList = new ArrayList<clsAttorneyAssignment>();
    private ListView listView = null;
    private BLParentToChildCommonOperations objBLParentToChildCommonOperations = null;
    private clsCase objCase = null;
    /**
     * Case ID and id are copied from objCase in onCreate, written into each new assignment and
     * reset in onDestroy.
     */
    private Integer attorneyAssignmentCaseID = null;
    private long attorneyAssignmentCaseSLNO = 0;
    private Bundle bundle = null;
    /**
     * Lets only one employee dialog open at a time; it is cleared when the dialog opens and set
     * back after a pick or a cancel.
     */
    boolean enableattorneyspinnerclick = true;

    private TextView noattorneysdiplaytext;
    private AttorneyAssignmentScreenBroadCastReceiver ObjAttorneyAssignmentScreenBroadCastReceiver;
    private BLPreferencesOperations blPreferencesOperations;

    /**
     * Looks up the views of attornyassignmentlayout and applies the shared font. It must run after
     * setContentView and before refreshAttornyAssignmentList, which uses listView, the no-data
     * text and the root layout.
     */
    private void getAllIds() {
        listView = (ListView) findViewById(R.id.attornyasinmntlist);
        textView1 = (TextView) findViewById(R.id.titlelabel);
        textView1.setTypeface(SharedVariables.font, Typeface.BOLD);

        noattorneysdiplaytext = (TextView) findViewById(R.id.atnornysnodatapopulated);
        noattorneysdiplaytext.setTypeface(SharedVariables.font);
        noattorneysdiplaytext.setText(SharedVariables.globalContext.getString(R.string.nodataafterpopulate));

        attorneyRootLayout = (RelativeLayout) findViewById(R.id.rootlayout);
    }

    /**
     * Reloads the assignments of objCase and switches between the list and the no-data text. From
     * a broadcast it reloads only when the broadcast's case IDs include this case's ID: IDs [3, 8]
     * with case 8 reload, while [3] does nothing. Otherwise it reloads whenever a case is set.
     */
    private void refreshAttornyAssignmentList(boolean isFromBroadcast, ArrayList<Integer> listOfCaseIDs) {
        if (isFromBroadcast) {
            if (objCase != null && listOfCaseIDs.contains(objCase.getCaseID())) {
                attornyAsignmntArryList = objBLParentToChildCommonOperations.getAttorneyAssignments(objCase);

                if (attornyAsignmntArryList != null) {
                    if (attornyAsignmntArryList.size() > 0) {
                        // A broadcast refresh that finds rows also raises the shared flag that the
                        // new-attorney path sets.
                        SharedVariables.new_attorney_added_for_clientdetails_refersh = true;
                        noattorneysdiplaytext.setVisibility(View.GONE);
                        // Setting the adapter again makes the list re-query getCount and getView
                        // against the newly assigned list.
                        listView.setAdapter(arrayAdapter);
                    } else {
                        noattorneysdiplaytext.setVisibility(View.VISIBLE);
                        // An empty or null result shows the "no data" text on a white background;
                        // a null list is replaced by an empty one.
                        attorneyRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                    }
                } else {
                    attornyAsignmntArryList = new ArrayList<clsAttorneyAssignment>();
                    // Notifying after swapping in the empty list makes the adapter's getCount read
                    // zero from the new list.
                    arrayAdapter.notifyDataSetChanged();
                    noattorneysdiplaytext.setVisibility(View.VISIBLE);
                    attorneyRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                }
            }
        } else {
            // Non-broadcast callers (onCreate, activity results, the assignment broadcast) reload
            // unconditionally; a null objCase leaves the screen unchanged.
            if (objCase != null) {
                attornyAsignmntArryList = objBLParentToChildCommonOperations.getAttorneyAssignments(objCase);
                if (attornyAsignmntArryList != null) {
                    if (attornyAsignmntArryList.size() > 0) {
                        noattorneysdiplaytext.setVisibility(View.GONE);
                        listView.setAdapter(arrayAdapter);
                    } else {
                        noattorneysdiplaytext.setVisibility(View.VISIBLE);
                        attorneyRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                    }
                } else {
                    attornyAsignmntArryList = new ArrayList<clsAttorneyAssignment>();
                    arrayAdapter.notifyDataSetChanged();
                    noattorneysdiplaytext.setVisibility(View.VISIBLE);
                    attorneyRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                }
            }
        }
    }

    /**
     * Clears the drawable callback of the view's background so the drawable no longer points back
     * at the view once the activity is destroyed.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof ViewGroup)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }


    /**
     * Handler for the add button. If ifUserCan allows 504, it rebuilds the assigned-ID set and the
     * name list, then opens the picker, or shows an alert when no names were built. Otherwise it
     * shows the not-permitted alert.
     */
    public void addAttornyAsignmntButtonOnClick(View v) {
        if(blPreferencesOperations.ifUserCan(504)) {

            if (attornyAsignmntArryList != null) {
                attorneyidsarray = new ArrayList<Integer>();
                // Removes duplicate employee IDs, so assignments with employee IDs 7, 7, 9 give
                // [7, 9].
                for (clsAttorneyAssignment objAttornysAsign : attornyAsignmntArryList) {
                    if (!attorneyidsarray.contains(objAttornysAsign.getAttorneyAssignmentEmployeeID())) {
                        attorneyidsarray.add(objAttornysAsign.getAttorneyAssignmentEmployeeID());
                    }
                }
            }
            try {
                // Resetting first means a failure before the array is created leaves it null,
                // which falls through to the all-assigned alert.
                employeesArray = null;
                listOfEmployees = objBLAddAttorneyAssignmentsScreenOperations.getEmployeesForAttorney();
                if (listOfEmployees != null) {
                    employeesArray = new String[listOfEmployees.size()];
                    for (int i = 0; i <= listOfEmployees.size() - 1; i++) {
                        // Names come from a second lookup by ID. Three employees where the second
                        // lookup returns null give ["A B", "", "C D"].
                        clsEmployee objEmployee = objCommon
                                .getEmployeeByEmployeeId(listOfEmployees.get(i).getEmployeeID());
                        employeesArray[i] = "";
                        if (objEmployee != null) {
                            employeesArray[i] =  objEmployee.getEmployeeFirstName() + " " + objEmployee.getEmployeeLastName();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty array means the fetch returned null or nothing, or failed before the
            // array was created.
            if (employeesArray == null || employeesArray.length <= 0) {
                SharedVariables.showAlertMessage(SharedVariables.globalContext
                        .getString(R.string.allemployeesasignedasattornys), AttornyAssignmentScreen.this);
            } else
                showEmployees(employeesArray);
        }
        else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.butn_uslt_abltytooprt),this);
        }
    }

    /**
     * Close button handler; finishing the activity leads to the cleanup in onDestroy.
     */
    public void atornyAsinmntCloseBtnClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 both reload the list; any other result leaves it as it is.
        if (resultCode == 1) {
            refreshAttornyAssignmentList(false, null);
        }
        if (resultCode == 2) {
            refreshAttornyAssignmentList(false, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and theme must be set before super.onCreate and setContentView.
        // Devices where isTablet is false or unset get the Holo light no-action-bar theme.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.attornyassignmentlayout);
        //Setting the context to the ActivityContext object
        SharedVariables.AttorneyScreenContext = this;

        getAllIds();

        objBLAddAttorneyAssignmentsScreenOperations = new BLAddOrUpdateAttorneyAssignmentScreenOperations();
        // The receiver is registered before the helpers below are created. A receiver registered
        // this way is called on the main thread, which is busy until onCreate returns, so the
        // helpers exist by the time it runs.
        registerrecivers();
        arrayAdapter = new AttornyAsignmntArrayAdapter();
        objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
        objCommon = new BLCommonOperations();
        blPreferencesOperations = new BLPreferencesOperations(AttornyAssignmentScreen.this);

        bundle = getIntent().getExtras();
        // The case arrives as a Parcelable under "clsCaseObj"; without it objCase stays null and
        // the list is never loaded.
        if (bundle != null) {
            objCase = (clsCase) bundle
                    .getParcelable("clsCaseObj");
            bundle = null;
        }
        if (objCase != null) {
            refreshAttornyAssignmentList(false, null);
            attorneyAssignmentCaseID = objCase.getCaseID();
            attorneyAssignmentCaseSLNO = objCase.getId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        unregisterReceiver(ObjAttorneyAssignmentScreenBroadCastReceiver);
        SharedVariables.AttorneyScreenContext = null;
        bundle = null;

        attorneyAssignmentCaseID = null;
        attorneyAssignmentCaseSLNO = 0;
        objCase = null;
        attornyAsignmntArryList = null;
        listView = null;
        arrayAdapter = null;
        textView1 = null;
        objCommon = null;
        objBLParentToChildCommonOperations = null;
        unbindDrawables(findViewById(R.id.rootlayout));
        System.gc();
    }

    /**
     * Registers the one receiver under three separate filters, for case changes, assignment
     * results and finish requests. Each action string is read from resources, so senders must use
     * the same strings.
     */
    public void registerrecivers() {
        ObjAttorneyAssignmentScreenBroadCastReceiver = new AttorneyAssignmentScreenBroadCastReceiver();
        IntentFilter intenttofillspinner = new IntentFilter(
                SharedVariables.globalContext
                        .getString(R.string.broadcastrelatedtocases));
        registerReceiver(ObjAttorneyAssignmentScreenBroadCastReceiver, intenttofillspinner);


        IntentFilter intenttofillspinner_for_refresh_list = new IntentFilter(
                SharedVariables.globalContext
                        .getString(R.string.broadcast_attorney_asignment_error));
        registerReceiver(ObjAttorneyAssignmentScreenBroadCastReceiver, intenttofillspinner_for_refresh_list);

        IntentFilter intenttofinishscreen = new IntentFilter(
                SharedVariables.globalContext.getString(R.string.finish_attorney_screen));
        registerReceiver(ObjAttorneyAssignmentScreenBroadCastReceiver, intenttofinishscreen);
    }

    /**
     * Dispatches on the action string. Case broadcasts reload only when they name this case,
     * finish broadcasts close the screen, and the assignment broadcast ends the saving indicator
     * and reloads.
     */
    public class AttorneyAssignmentScreenBroadCastReceiver extends
            BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if (action != null) {
                    if (action.equals(SharedVariables.globalContext
                            .getString(R.string.broadcastrelatedtocases))) {
                        // The changed case IDs arrive as an Integer ArrayList extra under the
                        // casearrayids key.
                        ArrayList<Integer> listOfCaseIds = intent
                                .getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.casearrayids));

                        refreshAttornyAssignmentList(true, listOfCaseIds);
                    } else if (action.equals(SharedVariables.globalContext.getString(R.string.finish_attorney_screen))) {
                        finish();
                    } else if (action.equals(SharedVariables.globalContext.getString(R.string.broadcast_attorney_asignment_error))) {
                        // An assignment saved (or refused) closes any saving indicator and then
                        // reloads the list from storage.
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        refreshAttornyAssignmentList(false, null);
                    }
                }
            }
        }

    }


    /**
     * Opens a single-choice dialog of the given names, in the order of listOfEmployees. Picking an
     * unassigned employee builds a new assignment for this case with the employee ID stored in
     * preferences (0 if unset) and today's date twice, then hands it to the business layer.
     * Picking an employee who is already assigned shows the attorneyexists alert.
     */
    public void showEmployees(String[] employeesName) {
        if (enableattorneyspinnerclick) {
            enableattorneyspinnerclick = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    AttornyAssignmentScreen.this);
            builder.setTitle(SharedVariables.globalContext
                    .getString(R.string.selectlabel));
            builder.setSingleChoiceItems(employeesName, -1,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {

                            // item indexes listOfEmployees, which works because employeesArray was
                            // built from it in the same order. When attorneyidsarray is null
                            // because the assignment list was null, any pick is accepted.
                            if (attorneyidsarray == null || !attorneyidsarray.contains(listOfEmployees
                                    .get(item).getEmployeeID())) {
                                // Only the receiver dismisses this indicator, when the assignment
                                // broadcast arrives.
                                progressDialog = SharedVariables
                                        .showActivityIndicator(
                                                SharedVariables.globalContext
                                                        .getString(R.string.saving_attorney_data),
                                                AttornyAssignmentScreen.this);
                                SharedVariables.new_attorney_added_for_clientdetails_refersh = true;
                                int empIdSaved = SharedVariables.sharedPrefDate
                                        .getInt("empID", 0);
                                int employeeselected = listOfEmployees.get(item).getEmployeeID();

                                clsAttorneyAssignment objNewAttorneyAssignment= new clsAttorneyAssignment(0L,0,attorneyAssignmentCaseID,
                                        attorneyAssignmentCaseSLNO, empIdSaved, employeeselected, false, true,objCommon.convertStringToDate(objCommon.date()),objCommon.convertStringToDate(objCommon.date()));
                                // Set again so the shared screen context points at this activity
                                // when the insert runs.
                                SharedVariables.AttorneyScreenContext = AttornyAssignmentScreen.this;
                                objBLAddAttorneyAssignmentsScreenOperations.InsertAttorneyAssignmentsToDB(AttornyAssignmentScreen.this, objNewAttorneyAssignment, false);

                                enableattorneyspinnerclick = true;
                            } else {
                                SharedVariables
                                        .showAlertMessage(
                                                SharedVariables.globalContext
                                                        .getString(R.string.attorneyexists),
                                                AttornyAssignmentScreen.this);
                                enableattorneyspinnerclick = true;
                            }
                            dialog.dismiss();
                        }
                    });
            // Cancelling the dialog, by back press or by tapping outside it, runs no item click,
            // so the guard is re-enabled here.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    enableattorneyspinnerclick = true;
                }
            });
            alert = builder.create();
            alert.show();
        }
    }

    /**
     * Renders one row per entry of attornyAsignmntArryList and reads the field on each call. Rows
     * are recycled through a ViewHolder stored in the view's tag.
     */
    class AttornyAsignmntArrayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return attornyAsignmntArryList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position itself, not the assignment.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder = null;
            // Inflates a row and caches its two text views only when no view is recycled; recycled
            // rows reuse the holder from the tag.
            if (rowView == null) {
                rowView = getLayoutInflater().inflate(
                        R.layout.attornyasignmntbuilder, null, true);
                holder = new ViewHolder();
                holder.attorneyname = (TextView) rowView.findViewById(R.id.attorneydname);
                holder.attorneyname.setTypeface(SharedVariables.font, Typeface.BOLD);
                holder.attorneyStatus = (TextView) rowView.findViewById(R.id.attorneyStatus);
                holder.attorneyStatus.setTypeface(SharedVariables.font, Typeface.BOLD);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // Rows whose employee ID is 0 are returned with no text or flags set.
            if (attornyAsignmntArryList.get(position).getAttorneyAssignmentEmployeeID() != 0) {
                boolean isEmployeeaccountDeleted = false;
                StringBuilder strBuilder = new StringBuilder();
                String employeeFullName = "";
                clsEmployee objEmployee = objCommon.getEmployeeByEmployeeId(attornyAsignmntArryList.get(position).getAttorneyAssignmentEmployeeID());
                if (objEmployee != null) {
                    employeeFullName = strBuilder.append(objEmployee.getEmployeeFirstName()).append(" ").append(objEmployee.getEmployeeLastName()).toString();
                    // An account counts as deleted when its status equals the shared deleted
                    // marker. A null lookup leaves the name empty and the row not deleted.
                    isEmployeeaccountDeleted = objEmployee.getEmployeeAccountStatus().equals(SharedVariables.isEmployeeDeleted);
                }

                // Recycled rows keep their paint flags, so strike-through is added for deleted
                // accounts and removed otherwise. The status text is filled in but stays hidden in
                // both cases.
                if (isEmployeeaccountDeleted) {
                    holder.attorneyStatus.setVisibility(View.GONE);
                    holder.attorneyStatus.setText("(" + SharedVariables.globalContext.getString(R.string.accountdeleted) + ")");
                    holder.attorneyname.setPaintFlags(holder.attorneyname.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.attorneyStatus.setVisibility(View.GONE);
                    holder.attorneyname.setPaintFlags(holder.attorneyname.getPaintFlags()& (~ Paint.STRIKE_THRU_TEXT_FLAG));
                }

                // capitalize uppercases the first letter of each space-separated word, so "first
                // last" becomes "First Last".
                holder.attorneyname.setText(WordUtils.capitalize(employeeFullName));
            }

            return rowView;
        }

        /**
         * Holds the name and status views so getView avoids findViewById on recycled rows.
         */
        class ViewHolder {
            TextView attorneyname,attorneyStatus;

        }

    }

}
