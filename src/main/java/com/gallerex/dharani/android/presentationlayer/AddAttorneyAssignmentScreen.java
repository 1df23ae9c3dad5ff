/*
 * Lets the user pick one employee from a list and adds an attorney assignment for that employee to
 * a case passed in through the intent extras. onCreate reads the case ID, case serial number and
 * already-assigned employee IDs from the extras. loadEmployees then fills a name array whose
 * indexes match listOfEmployees. Tapping the display text opens a single-choice dialog that stores
 * the chosen index. The add button validates that index, rejects a duplicate employee and hands a
 * new clsAttorneyAssignment to the business layer, and a broadcast can finish the screen from
 * elsewhere.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateAttorneyAssignmentScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddAttorneyAssignmentScreen extends AbstractActivity {

	private AddAttorneyAssignmentScreenBroadcasstReceiver broadcasstReceiver;
	private Button AddAttorneyAssignmentButton;
	private Activity activity = null;

	private Bundle bundle = null;

	private long attorneyAssignmentCaseSLNO;
	private int attorneyAssignmentCaseID;
	private ArrayList<Integer> attorneyidsarrayy;
	private TextView AttorneyAssignmentEmployeeDisplayText;
	private ProgressDialog progressDialog;
	/**
	 * Index of the chosen employee in both listOfEmployees and employeesArray; -1 means nothing
	 * chosen yet, which fieldsValidation rejects and the choice dialog shows as no item checked.
	 */
	private int employeeindex = -1;

	private String[] employeesArray = null;
	private List<clsEmployee> listOfEmployees = null;

	private BLAddOrUpdateAttorneyAssignmentScreenOperations objBLAddAttorneyAssignmentsScreenOperations = null;
	private BLCommonOperations objCommon = null;

	private boolean fieldsValidation() {
		return ((this.employeeindex >= 0));
	}

	private void getAllIds() {
		this.AddAttorneyAssignmentButton = (Button) this.findViewById(R.id.AddAttorneyAssignmentButton);
		this.AddAttorneyAssignmentButton.setTypeface(SharedVariables.font);
		this.AttorneyAssignmentEmployeeDisplayText = (TextView) this.findViewById(R.id.AttAssignEmployeeDisplayText);
		this.AttorneyAssignmentEmployeeDisplayText.setTypeface(SharedVariables.font);
		this.AttorneyAssignmentEmployeeDisplayText.setHint(SharedVariables.globalContext.getString(R.string.ChooseFromList1));
		this.AttorneyAssignmentEmployeeDisplayText.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.hintfont));
		final TextView attorneyassienmnt = (TextView) this.findViewById(R.id.attorneyassignmentTitle);
		attorneyassienmnt.setTypeface(SharedVariables.font, Typeface.BOLD);
		final TextView LabelAttAssignmentEmployee = (TextView) this.findViewById(R.id.LabelAttAssignmentEmployee);
		LabelAttAssignmentEmployee.setTypeface(SharedVariables.font);
	}

	/**
	 * Finishes this screen when the Addcasefinishactivity action is broadcast; registered in
	 * onCreate and unregistered in onDestroy.
	 */
	class AddAttorneyAssignmentScreenBroadcasstReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent != null) {
				final String actionName = intent.getAction();
				if (actionName != null) {
					if (actionName.equals(SharedVariables.globalContext.getString(R.string.Addcasefinishactivity))) {

						AddAttorneyAssignmentScreen.this.finish();
					}
				}
			}
		}

	}

	/**
	 * Builds display names in the same order as listOfEmployees, looking each employee up again by
	 * ID. An employee the lookup cannot find gets an empty name so indexes stay aligned. A null
	 * list leaves employeesArray null, and a logged exception can leave it null or partly filled.
	 */
	private void loadEmployees() {
		try {
			this.listOfEmployees = this.objBLAddAttorneyAssignmentsScreenOperations.getEmployeesForAttorney();
			if (this.listOfEmployees != null) {
				this.employeesArray = new String[this.listOfEmployees.size()];
				for (int i = 0; i < this.listOfEmployees.size(); i++) {
					final clsEmployee objClsEmployee = this.objCommon.getEmployeeByEmployeeId(this.listOfEmployees.get(i).getEmployeeID());
					this.employeesArray[i] = "";
					if (objClsEmployee != null) {
						this.employeesArray[i] = objClsEmployee.getEmployeeFirstName() + " " + objClsEmployee.getEmployeeLastName();
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}


	private void showEmployees(final String[] employees) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(SharedVariables.globalContext.getString(R.string.labelChooseEmployee));
		// Passing employeeindex as the checked item marks the previous choice when the dialog is
		// reopened; -1 checks none.
		builder.setSingleChoiceItems(employees, this.employeeindex, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int item) {
				AddAttorneyAssignmentScreen.this.AttorneyAssignmentEmployeeDisplayText.setText(employees[item]);
				AddAttorneyAssignmentScreen.this.employeeindex = item;
				dialog.dismiss();
			}
		});
		final AlertDialog alert11 = builder.create();
		alert11.show();
	}

	public void addAttorneyAssignmentBtnClick(final View v) {
		// alertDialogFlag works as a one-tap guard: the first tap clears it, and later taps do
		// nothing here until it is set true again, which onCreate and onDestroy do.
		if (SharedVariables.alertDialogFlag) {
			SharedVariables.alertDialogFlag = false;
			if (this.fieldsValidation()) {
				// The chosen employee's ID is compared with the IDs already assigned to this case,
				// so the same attorney is not added twice.
				if (!this.attorneyidsarrayy.contains( this.listOfEmployees.get(this.employeeindex).getEmployeeID())) {

					this.progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.Loading), this);
					SharedVariables.new_attorney_added_for_clientdetails_refersh = true;

					// Logged-in employee ID from preferences, 0 when the key is absent.
					final int loggedinEmpID = SharedVariables.sharedPrefDate.getInt("empID", 0);
					final int employeeid = this.listOfEmployees.get(this.employeeindex).getEmployeeID();

					// A case ID of 0 is resolved from the case serial number before the assignment
					// is built.
					if (this.attorneyAssignmentCaseID == 0) {
						final BLAddOrUpdateCaseScreenOperations objBLAddOrUpdateCaseScreenOperations = new BLAddOrUpdateCaseScreenOperations();
						this.attorneyAssignmentCaseID = objBLAddOrUpdateCaseScreenOperations.getCaseIDByCaseSLNO( this.attorneyAssignmentCaseSLNO);
					}
					// Built with 0 for both leading IDs, the case ID and serial number, the
					// logged-in and chosen employee IDs, false then true for the two flags, and
					// the current date for both timestamps.
					final clsAttorneyAssignment objattorneyassignment = new clsAttorneyAssignment(Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(this.attorneyAssignmentCaseID),  this.attorneyAssignmentCaseSLNO, Integer.valueOf(loggedinEmpID), Integer.valueOf(employeeid), Boolean.valueOf(false), Boolean.valueOf(true), this.objCommon.convertStringToDate(this.objCommon.date()), this.objCommon.convertStringToDate(this.objCommon.date()));
					this.objBLAddAttorneyAssignmentsScreenOperations.InsertAttorneyAssignmentsToDB(this.activity, objattorneyassignment, true);

				} else {
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.EmployeeIDAlreadyAdded), this);
				}
			} else {
				this.AddAttorneyAssignmentButton.setEnabled(true);
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.ValidationMsg), this);
			}
		}
	}

	public void addAttorneyAssignmentCloseBtnOnclick(final View v) {
		finish();
	}

	public void displaaytextOnClick(final View v) {
		// With no names loaded, an alert is shown instead of an empty choice list.
		if (this.employeesArray == null || this.employeesArray.length <= 0) {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.tablet_alert_message), this);
		} else {
			this.showEmployees(this.employeesArray);
		}

	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The window feature and theme must be set before super.onCreate and setContentView to
		// take effect; phones also get a portrait lock, while tablets stay open on touches outside
		// the window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // request for no title
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		this.activity = this;

		this.bundle = this.getIntent().getExtras(); // getting bundle instance
		this.setContentView(R.layout.activity_add_attorney_assignment);

		this.broadcasstReceiver = new AddAttorneyAssignmentScreenBroadcasstReceiver();
		this.registerReceiver(this.broadcasstReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.Addcasefinishactivity)));

		SharedVariables.alertDialogFlag = true;
		// Published in SharedVariables so other code can reach this screen; onDestroy clears it.
		SharedVariables.AddAttorneyAssignemntScreen = this;
		this.getAllIds();
		this.objCommon = new BLCommonOperations(); // instance to access businesslayer methods
		this.objBLAddAttorneyAssignmentsScreenOperations = new BLAddOrUpdateAttorneyAssignmentScreenOperations(); // instance to access businesslayer methods
		if (this.bundle != null) {
			this.attorneyAssignmentCaseID = this.bundle.getInt("attorneyAssignmentCaseID");
			this.attorneyAssignmentCaseSLNO = this.bundle.getLong("attorneyAssignmentCaseSLNO");
			this.attorneyidsarrayy = this.bundle.getIntegerArrayList("attorneyidsarrayy");
		}
		this.loadEmployees();
	}

	@Override
	protected void onDestroy() {
		// A still-visible progress indicator is hidden first, then the receiver is unregistered
		// and shared and local references are cleared.
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			SharedVariables.hideActivityIndicator(this.progressDialog);
		}
		super.onDestroy();

		this.unregisterReceiver(this.broadcasstReceiver);
		SharedVariables.AddAttorneyAssignemntScreen = null;
		SharedVariables.alertDialogFlag = true;
		this.AttorneyAssignmentEmployeeDisplayText = null;
		this.objBLAddAttorneyAssignmentsScreenOperations = null;
		this.AddAttorneyAssignmentButton = null;
		this.activity = null;
		this.objCommon = null;
		this.bundle = null;
		if (this.listOfEmployees != null) {
			if (this.listOfEmployees.size() > 0) {
				this.listOfEmployees.clear();
			}
			this.listOfEmployees = null;
		}
		if (this.attorneyidsarrayy != null) {
			if (this.attorneyidsarrayy.size() > 0) {
				this.attorneyidsarrayy.clear();
			}
			this.attorneyidsarrayy = null;
		}

		if (this.employeesArray != null) {
			Arrays.fill(this.employeesArray, null);
		}

		try {
			// Requests finalization and garbage collection after the references above are cleared;
			// both are only hints to the runtime.
			System.runFinalization();
			System.gc();
		} catch (final Exception e) {
			e.printStackTrace();
		}


	}
}
