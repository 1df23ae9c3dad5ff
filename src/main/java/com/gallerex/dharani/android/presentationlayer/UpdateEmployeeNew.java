/*
 * Android screen for editing one employee's permissions, access level and attorney flag. It
 * receives the employee as the parcelable extra "objclsEmployee" and closes at once without it;
 * otherwise it looks up and wires the views, shows the employee's state, and loads the access
 * levels. Checkbox listeners call one another: taking payments needs editing, editing needs
 * reporting, and reporting needs viewing cases. Unchecking a box clears the boxes that depend on
 * it, and admin checks and locks them all. On save the screen validates the input, closes if
 * nothing changed, and otherwise sends an edited clone of the employee to
 * updateV303EmployeeInServer.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEmployeeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLv303EmployeeOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class UpdateEmployeeNew extends AbstractActivity {
	/**
	 * Built by loadAccessLevels and stays null while the access level list comes back null.
	 */
	private AlertDialog accessLevelsAlertDialog;
	private AlertDialog attorneyAlertDialog;
	/**
	 * Display texts kept index-for-index with listOfAccessLevels, so one index points to both the
	 * label and its clsAccessLevel.
	 */
	private String[] accessLevelsArray;
	private BLAddOrUpdateEmployeeScreenOperations employeeOperations;
	private List<clsAccessLevel> listOfAccessLevels = null;
	private BLv303EmployeeOperations bLv303EmployeeOperations;
	private clsEmployee objclsEmployee;
	private TextView nameTextView;
	private TextView emailTextView;
	private TextView accessLevelTextView;
	private TextView attorenyTextView;
	private CheckBox canSearchCB;
	private CheckBox canReportCB;
	private TextView canReportDependencyTxt;
	private CheckBox canTakePaymentsCB;
	private CheckBox canViewCasesCB;
	private CheckBox canEditCasesCB;
	private CheckBox canAccessCalenderCB;
	private CheckBox canAccessLeadsCB;
	private CheckBox adminCB;
	/**
	 * The access level label, its text and its navigator, faded together by adminViewPaint while
	 * admin is checked.
	 */
	private View adminViews[];
	/**
	 * Index into listOfAccessLevels of the level now chosen; -1 until loadAccessLevels matches the
	 * employee's level or the user picks one.
	 */
	private int accesslevelindex = -1;
	/**
	 * Index of the employee's level as loaded; saveClicked compares it with accesslevelindex to
	 * detect a change.
	 */
	private int oldAccesslevelindex = -1;
	/**
	 * Position of the level with ID 60 in the loaded list, or -1 if no such level is present.
	 */
	private int adminAccessLevelIndex = -1;
	/**
	 * 0 means attorney and 1 means non-attorney, matching the option array built in renderUI.
	 */
	private int attorneyIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Phones get a light theme with no action bar and are locked to portrait; on tablets the
		// activity is kept open when the user touches outside its window.
		if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		} else {
			setFinishOnTouchOutside(false);
		}
		setContentView(R.layout.activity_update_employee_new);
		employeeOperations = new BLAddOrUpdateEmployeeScreenOperations();
		bLv303EmployeeOperations = new BLv303EmployeeOperations(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			objclsEmployee = extras.getParcelable("objclsEmployee");
		}
		// getAllIds must run before renderUI, which writes into the fields it fills, and
		// loadAccessLevels needs accessLevelTextView to be set.
		if (objclsEmployee == null) {
			System.out.println("emp obj in update employee new is null: finish");
			finish();
		} else {
			getAllIds();
			renderUI();
			loadAccessLevels();
		}
	}

	/**
	 * Loads the levels again if an earlier load gave none. The picker stays hidden while admin is
	 * checked, because admin pins the level to the administrator entry.
	 */
	public void accessLevelEditTextOnClick(View view) {
		if (listOfAccessLevels == null || listOfAccessLevels.isEmpty()) {
			loadAccessLevels();
		}
		if (accessLevelsAlertDialog != null && !adminCB.isChecked()) {
			accessLevelsAlertDialog.show();
		}
	}

	public void closeClicked(View view) {
		finish();
	}

	/**
	 * Dialog built at the end of renderUI.
	 */
	public void employeeAttornyOnClick(View view) {
		attorneyAlertDialog.show();
	}

	/**
	 * Looks up the views, styles them and installs the listeners. The report box starts disabled
	 * and faded until viewCasesEnable turns it on. The listeners are in place before renderUI sets
	 * any box, so the initial setChecked calls also run the cascades.
	 */
	private void getAllIds() {
		nameTextView = (TextView) findViewById(R.id.updateEmployeeName);
		nameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		emailTextView = (TextView) findViewById(R.id.updateEmployeeEmail);
		emailTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
		accessLevelTextView = (TextView) findViewById(R.id.eidtAccessLevelText);
		accessLevelTextView
				.setTextColor(getResources().getColor(R.color.app_red));
		attorenyTextView = (TextView) findViewById(R.id.eidtIsAttorneyText);
		attorenyTextView.setTextColor(getResources().getColor(R.color.app_red));
		canSearchCB = (CheckBox) findViewById(R.id.canSearchCheckBox);
		canReportCB = (CheckBox) findViewById(R.id.canReportCheckBox);
		canReportCB.setEnabled(false);
		canReportCB.setAlpha(0.4F);
		canReportDependencyTxt = (TextView) findViewById(R.id.canReportDependencyTxt);
		canTakePaymentsCB = (CheckBox) findViewById(R.id.canTakePaymentsCheckBox);
		canViewCasesCB = (CheckBox) findViewById(R.id.canViewCasesCheckBox);
		canEditCasesCB = (CheckBox) findViewById(R.id.canEidtCasesCheckBox);
		canAccessCalenderCB = (CheckBox) findViewById(R.id.canAcessCalenderCB);
		canAccessLeadsCB = (CheckBox) findViewById(R.id.canAcessLeadsCB);
		adminCB = (CheckBox) findViewById(R.id.isAdminCheckBox);
		adminViews = new View[] {
				findViewById(R.id.editEmployeeAccessLevelTextView),
				accessLevelTextView,
				findViewById(R.id.editEmployeeAccessLevelNavigator) };
		// Each handler calls setChecked on other boxes, which fires their own listeners. For
		// example, checking take payments checks view cases, which enables report, then edit, then
		// report.
		adminCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					adminEnabled();
				} else {
					adminDisabled();
				}

			}
		});
		canTakePaymentsCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							takePaymentsEnabled();
						} else {
							takePaymentsDisabled();
						}

					}
				});
		canEditCasesCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							editCasesEnable();
						} else {
							editCasesDisabled();
						}

					}
				});
		canReportCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							reprotCasesEnable();
						} else {
							reprotCasesDisabled();
						}
					}
				});
		canViewCasesCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							viewCasesEnable();
						} else {
							viewCasesDisabled();
						}

					}
				});
	}

	/**
	 * Checks all seven permission boxes before disabling them. Checking view cases runs
	 * viewCasesEnable, which turns the report box back on, so the setEnabled(false) calls must
	 * come after the checks to keep it locked.
	 */
	private void adminEnabled() {
		adminViewPaint(0.5F);
		canSearchCB.setChecked(true);
		canReportCB.setChecked(true);
		canAccessCalenderCB.setChecked(true);
		canAccessLeadsCB.setChecked(true);
		canTakePaymentsCB.setChecked(true);
		canViewCasesCB.setChecked(true);
		canEditCasesCB.setChecked(true);
		canSearchCB.setAlpha(0.4F);
		canReportCB.setAlpha(0.4F);
		canAccessCalenderCB.setAlpha(0.4F);
		canAccessLeadsCB.setAlpha(0.4F);
		canTakePaymentsCB.setAlpha(0.4F);
		canViewCasesCB.setAlpha(0.4F);
		canEditCasesCB.setAlpha(0.4F);
		canSearchCB.setEnabled(false);
		canReportCB.setEnabled(false);
		canAccessCalenderCB.setEnabled(false);
		canAccessLeadsCB.setEnabled(false);
		canTakePaymentsCB.setEnabled(false);
		canViewCasesCB.setEnabled(false);
		canEditCasesCB.setEnabled(false);
		accessLevelTextView.setClickable(false);
		accessLevelTextView.setFocusable(false);
		accessLevelTextView.setFocusableInTouchMode(false);
		accessLevelTextView.setEnabled(false);
		// When the list holds no ID-60 level, the label and index keep their current values.
		if (adminAccessLevelIndex != -1) {
			accessLevelTextView.setText(listOfAccessLevels.get(
					adminAccessLevelIndex).getAccessLevelAltText());
			accesslevelindex = adminAccessLevelIndex;
		}
	}

	/**
	 * Returns every box and the access level label to full opacity and makes them usable again.
	 * Checked states are left as they are, so the boxes admin checked stay checked.
	 */
	private void adminDisabled() {
		adminViewPaint(1.0F);
		accessLevelTextView
				.setTextColor(getResources().getColor(R.color.app_red));
		canSearchCB.setEnabled(true);
		canReportCB.setEnabled(true);
		canAccessCalenderCB.setEnabled(true);
		canAccessLeadsCB.setEnabled(true);
		canTakePaymentsCB.setEnabled(true);
		canViewCasesCB.setEnabled(true);
		canEditCasesCB.setEnabled(true);
		canSearchCB.setAlpha(1.0F);
		canReportCB.setAlpha(1.0F);
		canAccessCalenderCB.setAlpha(1.0F);
		canAccessLeadsCB.setAlpha(1.0F);
		canTakePaymentsCB.setAlpha(1.0F);
		canViewCasesCB.setAlpha(1.0F);
		canEditCasesCB.setAlpha(1.0F);
		accessLevelTextView.setClickable(true);
		accessLevelTextView.setFocusable(true);
		accessLevelTextView.setFocusableInTouchMode(true);
		accessLevelTextView.setEnabled(true);
	}

	/**
	 * Taking payments needs view, edit and report, so all three are turned on.
	 */
	private void takePaymentsEnabled() {
		canViewCasesCB.setChecked(true);
		canEditCasesCB.setChecked(true);
		canReportCB.setChecked(true);
	}

	/**
	 * Unchecking payments takes nothing else away.
	 */
	private void takePaymentsDisabled() {
	}

	/**
	 * Editing cases needs viewing and reporting.
	 */
	private void editCasesEnable() {
		canViewCasesCB.setChecked(true);
		canReportCB.setChecked(true);
	}

	/**
	 * Payments needs editing, so losing edit clears payments.
	 */
	private void editCasesDisabled() {
		canTakePaymentsCB.setChecked(false);
	}

	/**
	 * Reporting needs viewing cases.
	 */
	private void reprotCasesEnable() {
		canViewCasesCB.setChecked(true);
	}

	/**
	 * Edit and payments both need report, so both are cleared.
	 */
	private void reprotCasesDisabled() {
		canEditCasesCB.setChecked(false);
		canTakePaymentsCB.setChecked(false);
	}

	/**
	 * Report can only be chosen while view cases is checked; the dependency hint is hidden once it
	 * can.
	 */
	private void viewCasesEnable() {
		canReportCB.setEnabled(true);
		canReportCB.setAlpha(1.0F);
		canReportDependencyTxt.setVisibility(View.INVISIBLE);
	}

	/**
	 * Clears every dependent box. CompoundButton only notifies listeners when the state really
	 * changes, so the nested calls stop once the boxes are already unchecked.
	 */
	private void viewCasesDisabled() {
		canTakePaymentsCB.setChecked(false);
		canEditCasesCB.setChecked(false);
		canReportCB.setChecked(false);
		canReportDependencyTxt.setVisibility(View.VISIBLE);
		canReportCB.setEnabled(false);
		canReportCB.setAlpha(0.4F);
	}

	/**
	 * invalidate asks each view to redraw with its new alpha.
	 */
	private void adminViewPaint(float alpha) {
		for (View view : adminViews) {
			view.setAlpha(alpha);
			view.invalidate();
		}
	}

	/**
	 * Fills the label array, records where the ID-60 level sits, and selects the employee's
	 * current level. For example, IDs [10, 60, 30] with an employee level of 30 give
	 * adminAccessLevelIndex 1 and accesslevelindex and oldAccesslevelindex 2. A null list leaves
	 * the dialog null, and the click handler tries again.
	 */
	private void loadAccessLevels() {
		listOfAccessLevels = employeeOperations.getAccessLevels();
		if (listOfAccessLevels != null) {
			accessLevelsArray = new String[listOfAccessLevels.size()];
			for (int i = 0; i < listOfAccessLevels.size(); i++) {
				accessLevelsArray[i] = listOfAccessLevels.get(i)
						.getAccessLevelAltText();
				// access level ID 60 is the administrator level
				if (listOfAccessLevels
						.get(i)
						.getAccessLevelID()
						.intValue() == 60) {
					adminAccessLevelIndex = i;
				}
				if (listOfAccessLevels.get(i).getAccessLevelID() == objclsEmployee
						.getEmployeAccessLevelID()) {
					accesslevelindex = i;
					oldAccesslevelindex = i;
					accessLevelTextView.setText(accessLevelsArray[accesslevelindex]);
				}
			}

			// The dialog opens with accesslevelindex preselected; at -1 no item is checked.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.alert_title_select_accesslevel);
			builder.setSingleChoiceItems(accessLevelsArray, accesslevelindex,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Records the choice and shows it at once, then closes the dialog so
							// one tap is enough.
							accesslevelindex = which;
							accessLevelTextView
									.setText(accessLevelsArray[accesslevelindex]);
							accessLevelsAlertDialog.dismiss();
						}
					});
			accessLevelsAlertDialog = builder.create();
		}
	}

	/**
	 * Shows the name through WordUtils.capitalize, so "jane doe" becomes "Jane Doe". If getIsAdmin
	 * is null, the permission boxes keep the state getAllIds gave them.
	 */
	private void renderUI() {
		emailTextView.setText(objclsEmployee.getEmployeeEmailAddress());
		nameTextView.setText(WordUtils.capitalize(objclsEmployee
				.getEmployeeFirstName() + " "
				+ objclsEmployee.getEmployeeLastName()));
		if (objclsEmployee.getIsAdmin() != null) {
			if (objclsEmployee.getIsAdmin()) {
				// adminAccessLevelIndex is still -1 at this point, so the access level text comes
				// from loadAccessLevels, which runs afterwards.
				adminEnabled();
				adminCB.setChecked(true);
			} else {
				adminDisabled();
				// Flags are applied one at a time and each one fires the cascades. Checking edit
				// first turns on view and report before their own flags are read, so the boxes end
				// up following the dependency rules rather than matching the stored values
				// exactly.
				if (objclsEmployee.getCanAccessCalendar() != null) {
					canAccessCalenderCB.setChecked(objclsEmployee
							.getCanAccessCalendar());
				}

				if (objclsEmployee.getCanAccessLeads() != null) {
					canAccessLeadsCB.setChecked(objclsEmployee
							.getCanAccessLeads());
				}

				if (objclsEmployee.getCanEditCases() != null) {
					canEditCasesCB.setChecked(objclsEmployee.getCanEditCases());
				}

				if (objclsEmployee.getCanReport() != null) {
					canReportCB.setChecked(objclsEmployee.getCanReport());
				}

				if (objclsEmployee.getCanSearch() != null) {
					canSearchCB.setChecked(objclsEmployee.getCanSearch());
				}

				if (objclsEmployee.getCanTakePayments() != null) {
					canTakePaymentsCB.setChecked(objclsEmployee
							.getCanTakePayments());
				}

				if (objclsEmployee.getCanViewCases() != null) {
					canViewCasesCB.setChecked(objclsEmployee.getCanViewCases());
				}
				if (objclsEmployee.getIsAdmin() != null) {
					adminCB.setChecked(objclsEmployee.getIsAdmin());
				}
			}
		}
		// index 0 is "attorney", index 1 is "non-attorney"
		final String opt[] = {
				getString(R.string.spinnerlabel_attorny),
				getString(R.string.spinnerlabel_nonattorny) };
		// Picks which of the two labels to show and which dialog item to preselect.
		attorneyIndex = objclsEmployee.getIsEmployeeAttorney() ? 0 : 1;
		attorenyTextView.setText(opt[attorneyIndex]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title_select_isattorny);
		builder.setSingleChoiceItems(opt, attorneyIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Keeps attorneyIndex in sync so saveClicked can turn it back into a
						// boolean.
						attorneyIndex = which;
						attorenyTextView.setText(opt[attorneyIndex]);
						attorneyAlertDialog.dismiss();
					}
				});
		attorneyAlertDialog = builder.create();
	}

	public void saveClicked(View view) {
		// Both the access level and the attorney labels must hold non-blank text, or the
		// validation message below is shown.
		if (StringUtils.isNoneBlank(accessLevelTextView.getText(), attorenyTextView.getText())) {
			// An employee with no admin flag and no permission at all is rejected.
			if (!adminCB.isChecked() && !canSearchCB.isChecked()
					&& !canReportCB.isChecked()
					&& !canAccessCalenderCB.isChecked()
					&& !canAccessLeadsCB.isChecked()
					&& !canTakePaymentsCB.isChecked()
					&& !canViewCasesCB.isChecked()
					&& !canEditCasesCB.isChecked()) {
				SharedVariables.showAlertMessage(
						getString(R.string.alert_messeage_update_employee_3),
						this);
			} else if ((attorneyIndex == 0
					) == objclsEmployee.getIsEmployeeAttorney()
					&& Boolean.valueOf(canAccessCalenderCB.isChecked()).equals(objclsEmployee
							.getCanAccessCalendar())
					&& Boolean.valueOf(canAccessLeadsCB.isChecked()).equals(objclsEmployee
							.getCanAccessLeads())
					&& Boolean.valueOf(canEditCasesCB.isChecked()).equals(objclsEmployee
							.getCanEditCases())
					&& Boolean.valueOf(canReportCB.isChecked()).equals(objclsEmployee.getCanReport())
					&& Boolean.valueOf(canSearchCB.isChecked()).equals(objclsEmployee.getCanSearch())
					&& Boolean.valueOf(canTakePaymentsCB.isChecked()).equals(objclsEmployee
							.getCanTakePayments())
					&& Boolean.valueOf(canViewCasesCB.isChecked()).equals(objclsEmployee
							.getCanViewCases())
					&& Boolean.valueOf(adminCB.isChecked()).equals(objclsEmployee.getIsAdmin())
					&& oldAccesslevelindex == accesslevelindex) {
				// Nothing differs from the loaded employee, so the screen closes without sending
				// anything.
				System.out.println("same obj");
				finish();
			} else {
				try {
					// Changes go onto the object returned by clone rather than onto
					// objclsEmployee.
					clsEmployee objectclsEmployee = (clsEmployee) objclsEmployee
							.clone();
					objectclsEmployee.setCanAccessCalendar(canAccessCalenderCB
							.isChecked());
					objectclsEmployee.setCanAccessLeads(canAccessLeadsCB
							.isChecked());
					objectclsEmployee.setCanEditCases(canEditCasesCB
							.isChecked());
					objectclsEmployee.setCanReport(canReportCB.isChecked());
					objectclsEmployee.setCanSearch(canSearchCB.isChecked());
					objectclsEmployee.setCanTakePayments(canTakePaymentsCB
							.isChecked());
					objectclsEmployee.setCanViewCases(canViewCasesCB.isChecked());
					objectclsEmployee.setIsAdmin(adminCB.isChecked());
					objectclsEmployee.setIsEmployeeAttorney(attorneyIndex == 0 ? true
									: false);
					// Turns the chosen index back into the level ID through the same list the
					// labels came from.
					objectclsEmployee
							.setEmployeAccessLevelID(listOfAccessLevels.get(
									accesslevelindex).getAccessLevelID());
					bLv303EmployeeOperations
							.updateV303EmployeeInServer(objectclsEmployee);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		} else {
			// The message text is looked up through SharedVariables.globalContext instead of this
			// activity.
			SharedVariables.showAlertMessage(
					SharedVariables.globalContext
							.getString(R.string.text_member_name_validation),
					this);
		}
	}
}
