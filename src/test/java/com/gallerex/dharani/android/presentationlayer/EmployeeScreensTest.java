/*
 * Drives the employee screens end to end under Robolectric. Each test starts from the
 * manage-employees list, which the @Before method reaches through the home and settings screens.
 * The helpers read the list's rows by building each one from its adapter, read the newest alert's
 * message, and fetch an employee's record from the server, so both the local database and the
 * server can be checked after each change. The long test runs its steps in order on the same data:
 * invite, resend, update employee 2, delete, then restore. Each later step relies on the state the
 * earlier one left.
 */
package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Employee.getAllEmployeesRequest;
import com.gallerex.dharani.android.datalayer.Employee.wsGetAllEmployees;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Employees: invite one, resend the link, update one, delete one and restore it, from Settings > Manage employees. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeScreensTest {

    /**
     * The manage-employees list screen opened before each test; the helpers and both tests read
     * rows from it.
     */
    private ManageEmployeeScreen manage;

    @Before
    public void openManageEmployees() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        home.getsettings(null);
        SettingsScreen settings = (SettingsScreen) TestApp.next(home);
        settings.manageEmployeeOnClick(null);
        // the first rows are drawn with the status labels even while another thread holds the database (a sync)
        SharedVariables.legal_plex_db.beginTransaction();
        // The transaction is begun on this thread before the screen opens, so the list must draw
        // its first rows while the database is held. setTransactionSuccessful and then
        // endTransaction in the finally block release it even when the assertion fails.
        try {
            manage = (ManageEmployeeScreen) TestApp.next(settings);
            assertEquals("Active", ((TextView) row("paralegal@firm.test").findViewById(R.id.statusTextView)).getText().toString());
            SharedVariables.legal_plex_db.setTransactionSuccessful();
        } finally {
            SharedVariables.legal_plex_db.endTransaction();
        }
    }

    /**
     * Returns the message of the newest alert, or an empty string when none has been shown, so
     * equality and contains checks fail with a readable value instead of a NullPointerException.
     */
    static String alertText() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? "" : String.valueOf(shadowOf(alert).getMessage());
    }

    /** The row the list shows for the email address, or null. */
    private View row(String email) {
        // Each row is built fresh from the adapter with getView, so no layout pass is needed. A
        // missing adapter or an unknown email gives null, which the waitFor conditions below poll
        // on.
        ListView list = manage.findViewById(R.id.listViewmanage_group);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (email.equals(((clsEmployee) list.getAdapter().getItem(i)).getEmployeeEmailAddress()))
                return list.getAdapter().getView(i, null, list);
        return null;
    }

    /**
     * Asks the web service for every employee with the current credentials and scans for the given
     * employeeID, returning null when none matches. The tests use it to check what the server
     * stored.
     */
    private static JSONObject serverEmployee(int id) throws Exception {
        JSONArray all = new wsGetAllEmployees().getAllV303Employees(new getAllEmployeesRequest(SharedVariables.getCredentials(), "", "")).employeesArray;
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).getInt("employeeID") == id) return all.getJSONObject(i);
        return null;
    }

    @Test
    public void invitesUpdatesDeletesAndRestoresEmployees() throws Exception {
        manage.addemployeeButtonOnClick(null);
        InviteNewEmployeeScreen invite = (InviteNewEmployeeScreen) TestApp.next(manage);
        invite.addemployeeOnClick(null);
        // Saving the empty invite form must be refused with the please-enter-values alert.
        assertEquals(invite.getString(R.string.addemployee_pleaseentervalues), alertText());

        ((EditText) invite.findViewById(R.id.emaillivetextedittext)).setText("new.hire@firm.test");
        // Opens the role choice list and picks its second entry.
        invite.AddEmployeeAttornyOnClick(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        invite.findViewById(R.id.canViewCasesCheckBox).performClick();
        invite.addemployeeOnClick(null);
        // Waits up to 30 seconds for the invite screen to close; if it stays open, the failure
        // message carries the alert it shows.
        assertTrue("the invite screen stays open: " + alertText(), TestApp.waitFor(invite::isFinishing, 30000));
        assertTrue(TestApp.waitFor(() -> row("new.hire@firm.test") != null, 10000));
        // The success alert is read from the newest dialog only after the invite screen has
        // closed.
        assertEquals(manage.getString(R.string.Alert_InvitationsSentSuccessfully), alertText());

        View invited = row("new.hire@firm.test");
        assertEquals("Invitation sent", ((TextView) invited.findViewById(R.id.statusTextView)).getText().toString());
        assertEquals("Active", ((TextView) row("paralegal@firm.test").findViewById(R.id.statusTextView)).getText().toString());
        // The newly invited row shows "Invitation sent" and a visible resend button, while the
        // existing paralegal row stays "Active".
        assertEquals(View.VISIBLE, invited.findViewById(R.id.resendVerificationLinkButton).getVisibility());
        invited.findViewById(R.id.resendVerificationLinkButton).performClick();
        // The resend is judged by an alert that names the invited address.
        assertTrue(alertText(), TestApp.waitFor(() -> alertText().contains("new.hire@firm.test"), 30000));

        row("paralegal@firm.test").findViewById(R.id.editButton).performClick();
        UpdateEmployeeNew update = (UpdateEmployeeNew) TestApp.next(manage);
        update.accessLevelEditTextOnClick(null);
        ShadowAlertDialog levels = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Looks the staff level up by its label among the dialog's items rather than by a fixed
        // position.
        int staff = java.util.Arrays.asList(levels.getItems()).indexOf("Staff - cases of the firm");
        levels.clickOnItem(staff);
        assertEquals("Staff - cases of the firm", ((TextView) update.findViewById(R.id.eidtAccessLevelText)).getText().toString());
        // unticking and reticking "Can view cases" clears and frees "Can report"; ticking "Can edit cases" ticks it again
        CheckBox viewCases = update.findViewById(R.id.canViewCasesCheckBox), report = update.findViewById(R.id.canReportCheckBox);
        // Two clicks untick and then retick "Can view cases", which should leave "Can report"
        // enabled but unticked.
        viewCases.performClick();
        viewCases.performClick();
        assertTrue(report.isEnabled() && !report.isChecked());
        update.findViewById(R.id.canEidtCasesCheckBox).performClick();
        update.saveClicked(null);
        assertTrue(TestApp.waitFor(update::isFinishing, 30000));
        // Employee 2 is the paralegal edited above. After saving, the local row and the server
        // record must both carry access level 20 for the staff choice, plus the permissions ticked
        // on the form.
        assertEquals(20, (int) new DLEmployeeDBOperations().getEmployeeByEmployeeId(2).getEmployeAccessLevelID());
        assertTrue(new DLEmployeeDBOperations().getEmployeeByEmployeeId(2).getCanReport());
        assertEquals(20, serverEmployee(2).getInt("employeeAccessLevelID"));
        assertTrue(serverEmployee(2).getBoolean("canEditCases"));

        // Lets any running sync finish before the delete, so the row's disappearance below is
        // judged against a quiet list.
        TestApp.waitFor(() -> !SharedVariables.syncInProgress, 30000);
        row("paralegal@firm.test").findViewById(R.id.deleteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // A deleted employee leaves the active list; the wait also requires the sync to be idle
        // before the lists are switched.
        assertTrue(TestApp.waitFor(() -> row("paralegal@firm.test") == null && !SharedVariables.syncInProgress, 30000));
        // Switches to the list of deleted employees, where the paralegal row must show "Deleted".
        manage.findViewById(R.id.deleteListButton).performClick();
        assertEquals("Deleted", ((TextView) row("paralegal@firm.test").findViewById(R.id.statusTextView)).getText().toString());
        assertEquals(SharedVariables.isEmployeeDeleted, new DLEmployeeDBOperations().getEmployeeByEmployeeId(2).getEmployeeAccountStatus());
        assertEquals((int) SharedVariables.isEmployeeDeleted, serverEmployee(2).getInt("employeeAccountStatus"));

        // Restoring from the deleted list is confirmed through the same OK dialog. The row then
        // leaves that list, and both stores record the active status again.
        row("paralegal@firm.test").findViewById(R.id.undeleteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(TestApp.waitFor(() -> row("paralegal@firm.test") == null, 30000));
        assertEquals(SharedVariables.isEmployeeActive, new DLEmployeeDBOperations().getEmployeeByEmployeeId(2).getEmployeeAccountStatus());
        assertEquals((int) SharedVariables.isEmployeeActive, serverEmployee(2).getInt("employeeAccountStatus"));
    }

    @Test
    public void anEmployeeWithoutAnyPermissionIsRefused() throws Exception {
        row("paralegal@firm.test").findViewById(R.id.editButton).performClick();
        UpdateEmployeeNew update = (UpdateEmployeeNew) TestApp.next(manage);
        // Unticks every permission box that is currently ticked, so the employee would be saved
        // with no permission at all.
        for (int box : new int[] {R.id.isAdminCheckBox, R.id.canSearchCheckBox, R.id.canReportCheckBox, R.id.canAcessCalenderCB,
                R.id.canAcessLeadsCB, R.id.canTakePaymentsCheckBox, R.id.canViewCasesCheckBox, R.id.canEidtCasesCheckBox})
            if (((CheckBox) update.findViewById(box)).isChecked()) update.findViewById(box).performClick();
        update.saveClicked(null);
        assertEquals("Please select at least one permission.", alertText());
        // The refusal must keep the update screen open.
        assertFalse(update.isFinishing());
    }
}
