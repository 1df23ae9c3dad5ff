/*
 * Walks through faxing from Settings > Fax requests. A fax is composed with a recipient, a cover
 * letter and a PDF, sent first without credits and again after buying a plan, and the sent request
 * and its file are then opened. Child screens opened for a result are driven through answer, which
 * returns their result to the compose screen as the system would. RecyclerView rows exist only
 * once laid out, so firstRow forces a layout before each read. The first test checks that
 * cancelling a recipient's edit leaves the recipient as it was.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.EmployeeScreensTest.alertText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLFaxRequestsOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequests;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Faxes: compose one from Settings > Fax requests, send it (refused until the firm buys credits for its pages), and open its details and its file. */
@RunWith(RobolectricTestRunner.class)
public class FaxScreensTest {

    /** Opens the screen the given one started for a result, lets it finish, and hands its result back. */
    private static Activity answer(Activity caller, java.util.function.Consumer<Activity> fill) throws Exception {
        // The request is peeked, not taken, so TestApp.next can still open it; receiveResult then
        // needs this same intent to match the result to its request.
        Intent asked = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity screen = TestApp.next(caller);
        fill.accept(screen);
        // The result code and intent are whatever the filled screen set before finishing, and the
        // caller gets them as if the child screen had just closed.
        shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Taps Send and, in the dialog that shows the pages and the credits they cost, Add; returns the dialog's message. */
    private static String send(AddFaxScreen compose) throws Exception {
        // The dialog shown before sending is kept so the wait below only ends on a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        compose.sendButtonClicked(null);
        // Only the confirmation dialog has the two-button layout. If it never shows, the failure
        // message is the text of the latest alert, which tells why sending stopped.
        assertTrue(alertText(), TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.twoBtnPositionButton) != null, 30000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        String message = ((TextView) confirm.findViewById(R.id.textviewdialoguemesg)).getText().toString();
        // The positive button of the confirmation is Add, which goes on to send.
        confirm.findViewById(R.id.twoBtnPositionButton).performClick();
        return message;
    }

    private static View firstRow(RecyclerView list) {
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its visible rows,
        // so child 0 is the first row. The layout is redone on each call, so the row reflects the
        // current adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void aRecipientWhoseEditIsCancelledStaysOnTheFax() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        home.getsettings(null);
        SettingsScreen settings = (SettingsScreen) TestApp.next(home);
        settings.faxRequestsOnClick(null);
        FaxRequestsScreen faxes = (FaxRequestsScreen) TestApp.next(settings);
        faxes.addFaxBtnClick(null);
        AddFaxScreen compose = (AddFaxScreen) TestApp.next(faxes);
        compose.addRecipientBtnOnClick(null);
        answer(compose, s -> {
            ((EditText) s.findViewById(R.id.edt_recipientName)).setText("court clerk");
            ((EditText) s.findViewById(R.id.edt_recipientNumber)).setText("2175550199");
            ((AddFaxRecipientScreen) s).addButtonClicked(null);
        });
        RecyclerView recipients = compose.findViewById(R.id.rec_faxrequests_addrecipients);
        // The recipient row's edit control asks for confirmation first; accepting it and idling
        // the main looper lets the edit screen start.
        firstRow(recipients).findViewById(R.id.editrecipientbtnlayout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the edit screen is closed without saving
        answer(compose, s -> ((AddFaxRecipientScreen) s).closeBtnOnClick(null));
        // Closing the edit screen without saving keeps one recipient, with its number unchanged.
        assertEquals(1, recipients.getAdapter().getItemCount());
        assertEquals("2175550199", ((TextView) firstRow(recipients).findViewById(R.id.fax_recipient_info_number)).getText().toString());
    }

    @Test
    public void composesSendsAndShowsAFax() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        home.getsettings(null);
        SettingsScreen settings = (SettingsScreen) TestApp.next(home);
        settings.faxRequestsOnClick(null);
        FaxRequestsScreen faxes = (FaxRequestsScreen) TestApp.next(settings);
        RecyclerView requests = faxes.findViewById(R.id.fax_requests_recycler_view);
        // The requests adapter is set only after loading, so it is awaited; a fresh firm has no
        // fax requests.
        assertTrue(TestApp.waitFor(() -> requests.getAdapter() != null, 10000));
        assertEquals(0, requests.getAdapter().getItemCount());

        faxes.addFaxBtnClick(null);
        AddFaxScreen compose = (AddFaxScreen) TestApp.next(faxes);
        // Sending with no recipient is refused at once with an alert.
        compose.sendButtonClicked(null);
        assertEquals(compose.getString(R.string.no_fax_recipient), alertText());

        compose.addRecipientBtnOnClick(null);
        answer(compose, s -> {
            ((EditText) s.findViewById(R.id.edt_recipientName)).setText("court clerk");
            ((EditText) s.findViewById(R.id.edt_recipientNumber)).setText("2175550199");
            ((AddFaxRecipientScreen) s).addButtonClicked(null);
        });
        compose.addCoverLetterBtnOnClick(null);
        answer(compose, s -> {
            ((EditText) s.findViewById(R.id.edt_coverLetter)).setText("Please file the attached motion.");
            ((AddFaxCoverLetterScreen) s).addCoverLetterButtonClicked(null);
        });
        assertEquals("Please file the attached motion.", ((TextView) compose.findViewById(R.id.txt_coverletter)).getText().toString());

        // The bytes describe a Pages object with two kids and two Page objects, so the server
        // counts two pages for this file.
        byte[] motion = "%PDF-1.4 motion to continue\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] >>\n2 0 obj << /Type /Page >>\n3 0 obj << /Type /Page >>"
                .getBytes(StandardCharsets.UTF_8);
        // The file is written to the app's files directory so the chooser result can point at it
        // with a file Uri.
        File pdf = new File(compose.getFilesDir(), "motion.pdf");
        Files.write(pdf.toPath(), motion);
        shadowOf(compose.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the first "Add files" asks for storage; after "Allow" the file chooser opens
        compose.addFilesBtnOnClick(null);
        // The first tap starts the system permission request instead of the chooser. The request
        // is answered as granted by hand, and only then is the chooser intent started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(compose).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(compose).getLastRequestedPermission();
        shadowOf(compose.getApplication()).grantPermissions(asked.requestedPermissions);
        compose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        Intent chooser = shadowOf(compose).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returning the PDF's Uri from the chooser adds it to the files list, which is awaited as
        // one entry.
        shadowOf(compose).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        RecyclerView files = compose.findViewById(R.id.rec_faxrequests_addfiles);
        assertTrue(TestApp.waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1, 10000));

        // the server counts the PDF's two pages; the firm has no credits, so sending is refused
        assertTrue(send(compose).endsWith("Credits available: 0.0\nPages to send: 2\nCredits 2.0"));
        assertTrue(TestApp.waitFor(() -> "There are not enough credits to send this fax. Please buy credits.".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(compose.isFinishing());
        // The refused send must not leave sync turned off.
        assertFalse("a refused fax leaves sync on", SharedVariables.disbleSyncTemporarily);

        // Settings is still alive under the fax screens, so the plans screen opens from it; the
        // first of the two plans offered is bought with a new card.
        settings.plansOnClick(null);
        PlansScreen plans = (PlansScreen) TestApp.next(settings);
        RecyclerView offered = plans.findViewById(R.id.plansRecyclerView);
        assertTrue(TestApp.waitFor(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() == 2, 10000));
        firstRow(offered).findViewById(R.id.buyonClick).performClick();
        AddCreditCardScreen card = PlansScreensTest.newCard((BuyPlansScreen) TestApp.next(plans));
        // Billing approval is switched on before the card is saved, so the purchase succeeds and
        // the purchased-credit screen follows.
        StubServer.setBillingApproves(true);
        CaseRecords.tap(card, "Save");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        assertTrue(TestApp.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null, 30000));
        assertTrue(TestApp.next(card) instanceof PurchasedCreditScreen);

        // After the purchase, 200 credits are available, and this second send finishes the compose
        // screen.
        assertTrue(send(compose).contains("Credits available: 200.0\n"));
        assertTrue(TestApp.waitFor(compose::isFinishing, 60000));
        assertTrue(TestApp.waitFor(() -> requests.getAdapter().getItemCount() == 2, 30000));
        // 200 credits less 2 for the two pages leaves 198.
        assertEquals(198L, (long) new BLPreferencesOperations(home).getAvailaBleFirmCreditsFromPreferences());

        View request = firstRow(requests);
        // The recipient typed as "court clerk" is shown capitalised after the "to" label.
        assertEquals(faxes.getString(R.string.disply_fax_recpints_to) + " Court Clerk",
                ((TextView) request.findViewById(R.id.fax_recipient_info_txtvew)).getText().toString());
        request.performClick();
        FaxRequestsDetailScreen details = (FaxRequestsDetailScreen) TestApp.next(faxes);
        TextView note = details.findViewById(R.id.txt_faxCoverLetterNote);
        assertTrue(TestApp.waitFor(() -> "Please file the attached motion.".equals(note.getText().toString()), 10000));
        // The stored request behind the details screen has status 702, which the screen shows as
        // Queued.
        ClsFaxRequests stored = new BLFaxRequestsOperations().getFaxRequestByRequestId(details.faxRequestID);
        assertEquals(702, (int) stored.getFaxRequestStatus());
        assertEquals("Queued",
                ((TextView) details.findViewById(R.id.fax_request_status_txtveiw)).getText().toString());
        RecyclerView recipients = details.findViewById(R.id.fax_recipients_recycler_view);
        assertEquals("2175550199", ((TextView) firstRow(recipients).findViewById(R.id.fax_recipient_info_number)).getText().toString());

        // Tapping the file row starts a view intent once the file is ready, and the file it points
        // at must hold exactly the PDF's bytes.
        firstRow(details.findViewById(R.id.fax_requests_files_recycler_view)).performClick();
        assertTrue(TestApp.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null, 30000));
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertArrayEquals(motion, Files.readAllBytes(new File(view.getData().getPath()).toPath()));
    }
}
