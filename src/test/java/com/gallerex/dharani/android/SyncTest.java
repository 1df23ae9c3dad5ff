/*
 * Exercises sync end to end after logging in through TestApp.loginAndSync. The first test counts
 * the rows each table holds after the first sync, stores a memo locally and polls the server until
 * a later sync has uploaded it. The second test changes the password on the server so that the
 * next sync is refused and logs the user out. The third test runs the fresh download with the
 * server stopped and checks the flags it leaves behind.
 */
package com.gallerex.dharani.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gallerex.dharani.android.businesslayer.BLFreshSyncOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.PartialSync.Memo.getMemosForCasesRequest;
import com.gallerex.dharani.android.datalayer.PartialSync.Memo.wsGetMemosForCases;
import com.gallerex.dharani.android.datalayer.Password.changePasswordRequest;
import com.gallerex.dharani.android.datalayer.Password.wsChangePassword;
import com.gallerex.dharani.android.presentationlayer.LoginScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The sync: the first one fills the database, later ones upload, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void theFirstSyncFillsTheDatabaseAndARecordAddedHereReachesTheServer() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // A new session on the app's open database reads what the sync wrote.
        DaoSession s = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        // The expected counts follow the order of the message, where "person and business
        // addresses" covers two tables, and they match the seed data the server holds.
        assertArrayEquals("time zones, employees, cases, persons, memos, person and business addresses, invoice items, hour notes, case tags",
                new long[] { 4, 2, 2, 3, 1, 1, 1, 1, 1, 1 },
                new long[] { s.getClsTimeZonesDao().count(), s.getClsEmployeeDao().count(), s.getClsCaseDao().count(), s.getClsCasePersonDao().count(),
                        s.getClsMemoDao().count(), s.getClsPersonAddressDao().count(), s.getClsBusinessAddressesDao().count(),
                        s.getclsInvoiceItemsDao().count(), s.getClsHoursNotesDao().count(), s.getClsCaseTagsDao().count() });
        // Case id 1 is the seeded server id of the Carter case.
        clsCase carter = new DLCaseDBOperations().getCaseForCaseId(1);
        assertEquals("Carter - speeding ticket", carter.getCaseTitle());

        Date now = new Date();
        // The memo is stored on the phone only; it reaches the server only through a sync.
        new DLMemoDBOperations().InsertSingleMemoToDB(new clsMemo(null, 0, 1, carter.getId(), SharedVariables.employeeId, 20, "Bring the photos", false, true, now, now));
        // a sync that is still running when the memo is saved leaves it for the next one
        assertTrue("the memo did not reach the server", TestApp.waitFor(() -> {
            // Each poll asks the server for case 1's memos and succeeds once the memo text
            // appears. Because the limit is at least 10000 ms, waitFor allows up to 90 seconds.
            if (new wsGetMemosForCases().getMemosForCases(new getMemosForCasesRequest(SharedVariables.getCredentials(), List.of(1), 0))
                    .getArrayOfMemos().toString().contains("Bring the photos")) return true;
            // A new sync is started only when none is running, so that a pass already in flight is
            // never doubled.
            if (!SharedVariables.syncInProgress) home.SyncRefresh(null);
            return false;
        }, 30000));
    }

    @Test
    public void errorCode100LogsTheUserOut() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // Changing the password on the server with the current credentials leaves the phone's
        // stored password out of date, so the next sync call gets code 100.
        new wsChangePassword().changePassword(new changePasswordRequest(SharedVariables.getCredentials(), "Changed@456"));
        home.SyncRefresh(null);
        assertTrue("the user stayed logged in", TestApp.waitFor(home::isFinishing, 30000));
        // The logout must open LoginScreen and remove the saved "password" preference, not just
        // close the home screen.
        assertEquals(LoginScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0).contains("password"));
    }

    @Test
    public void aFailedDownloadMarksTheSyncFailed() throws Exception {
        TestApp.startServer();
        // With the server stopped, every download call fails.
        StubServer.stop();
        // The flag is set as a running sync would set it, so the test can check that the failed
        // download clears it.
        SharedVariables.syncInProgress = true;
        new BLFreshSyncOperations().downloadDataForFreshApp(SharedVariables.globalContext);
        assertTrue(SharedVariables.doesSyncFailed);
        assertFalse(SharedVariables.syncInProgress);
        // TIME_ZONES stays marked as not downloaded, so the next sync fetches that table again.
        assertFalse("a failed table is fetched again", new BLPreferencesOperations(SharedVariables.globalContext).getTableDownloadStatus()
                .get(BLPreferencesOperations.GalleRexTable.TIME_ZONES));
    }
}
