package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the case-records screen tests share: the synced seed case and the steps between its screens. */
final class CaseRecords {

    /**
     * Holds only static steps; not to be instantiated.
     */
    private CaseRecords() {
    }

    /** The seed's case 1 ("Carter - speeding ticket") as the synced app stores it. */
    static clsCase carter() {
        // Case ID 1 is the seed case; every test relies on it being synced.
        return new DLCaseDBOperations().getCaseForCaseId(1);
    }

    /** Opens one of the case's record lists with the Intent that the case details screen sends. */
    static <T extends Activity> T openList(Activity from, Class<T> list, clsCase objCase) {
        Intent intent = new Intent(from, list);
        Bundle b = new Bundle();
        // The details screen's Intent carries this key with a null value, so the test puts it the
        // same way.
        b.putParcelable("clsSearchDetailObj", null);
        b.putParcelable("clsCaseObj", objCase);
        intent.putExtras(b).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup() runs create, start and resume, so the list's views exist when this returns.
        return Robolectric.buildActivity(list, intent).setup().get();
    }

    static void check(String what, BooleanSupplier condition) throws Exception {
        // Every check passes the same limit of 20000 to TestApp.waitFor.
        assertTrue(what, TestApp.waitFor(condition, 20000));
    }

    /** Waits for the form to close and hands its result back to the screen that opened it. */
    static void closeInto(Activity form, Activity opener) throws Exception {
        check(form.getClass().getSimpleName() + " did not close", form::isFinishing);
        // The form's own Intent identifies the request, so the opener must have started the form
        // for a result with that Intent.
        shadowOf(opener).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** The rows a list view shows, as its adapter draws them. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        Adapter a = list.getAdapter();
        // Each row is drawn with no view to reuse, so rows off screen are returned too.
        for (int i = 0; a != null && i < a.getCount(); i++) rows.add(a.getView(i, null, list));
        return rows;
    }

    static String text(View root, int id) {
        // A view with null text gives "null" rather than throwing. The id must name a TextView, or
        // the cast fails.
        return String.valueOf(((android.widget.TextView) root.findViewById(id)).getText());
    }

    /** Clicks the shown view whose text is the given one, as a user taps a labelled button. */
    static void tap(Activity screen, String label) {
        View v = find(screen.getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError("no \"" + label + "\" on " + screen.getClass().getSimpleName());
        v.performClick();
    }

    private static View find(View v, String label) {
        // Unlike the search in CasePersonsTest, a click listener is not required here, but the
        // view must be shown, so hidden labels are skipped.
        if (v instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The message of the alert shown last, or null. */
    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null also when the latest alert has already been dismissed.
        return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** The home screen's sync button (its onClick handler), then waits until the upload shows. */
    static void sync(HomeScreen home, BooleanSupplier uploaded) throws Exception {
        // a sync that is still running when the record is saved leaves it for the next one
        check("the sync did not upload", () -> {
            // The condition is tested before any sync starts, so none begins after the upload has
            // happened.
            if (uploaded.getAsBoolean()) return true;
            if (!SharedVariables.syncInProgress) home.SyncRefresh(null);
            return false;
        });
        // Lets the last sync finish, so it does not run on into the test's next steps.
        check("the sync did not end", () -> !SharedVariables.syncInProgress);
    }
}
