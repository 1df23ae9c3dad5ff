package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.EmployeeScreensTest.alertText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLFaxRequestsOperations;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequests;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Faxes: compose one from Settings > Fax requests, send it, and open its details and its file. */
@RunWith(RobolectricTestRunner.class)
public class FaxScreensTest {

    /** Opens the screen the given one started for a result, lets it finish, and hands its result back. */
    private static Activity answer(Activity caller, java.util.function.Consumer<Activity> fill) throws Exception {
        Intent asked = shadowOf(caller).peekNextStartedActivityForResult().intent;
        Activity screen = TestApp.next(caller);
        fill.accept(screen);
        shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void composesSendsAndShowsAFax() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        home.getsettings(null);
        SettingsScreen settings = (SettingsScreen) TestApp.next(home);
        settings.faxRequestsOnClick(null);
        FaxRequestsScreen faxes = (FaxRequestsScreen) TestApp.next(settings);
        RecyclerView requests = faxes.findViewById(R.id.fax_requests_recycler_view);
        assertTrue(TestApp.waitFor(() -> requests.getAdapter() != null, 10000));
        assertEquals(0, requests.getAdapter().getItemCount());

        faxes.addFaxBtnClick(null);
        AddFaxScreen compose = (AddFaxScreen) TestApp.next(faxes);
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

        byte[] motion = "%PDF-1.4 motion to continue".getBytes(StandardCharsets.UTF_8);
        File pdf = new File(compose.getFilesDir(), "motion.pdf");
        Files.write(pdf.toPath(), motion);
        shadowOf(compose.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the first "Add files" asks for storage; after "Allow" the file chooser opens
        compose.addFilesBtnOnClick(null);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(compose).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(compose).getLastRequestedPermission();
        shadowOf(compose.getApplication()).grantPermissions(asked.requestedPermissions);
        compose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        Intent chooser = shadowOf(compose).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(compose).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        RecyclerView files = compose.findViewById(R.id.rec_faxrequests_addfiles);
        assertTrue(TestApp.waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1, 10000));

        compose.sendButtonClicked(null);
        assertTrue(alertText(), TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.twoBtnPositionButton) != null, 30000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.twoBtnPositionButton).performClick();
        assertTrue(TestApp.waitFor(compose::isFinishing, 60000));
        assertTrue(TestApp.waitFor(() -> requests.getAdapter().getItemCount() == 1, 30000));

        View request = firstRow(requests);
        assertEquals(faxes.getString(R.string.disply_fax_recpints_to) + " Court Clerk",
                ((TextView) request.findViewById(R.id.fax_recipient_info_txtvew)).getText().toString());
        request.performClick();
        FaxRequestsDetailScreen details = (FaxRequestsDetailScreen) TestApp.next(faxes);
        TextView note = details.findViewById(R.id.txt_faxCoverLetterNote);
        assertTrue(TestApp.waitFor(() -> "Please file the attached motion.".equals(note.getText().toString()), 10000));
        ClsFaxRequests stored = new BLFaxRequestsOperations().getFaxRequestByRequestId(details.faxRequestID);
        assertEquals(702, (int) stored.getFaxRequestStatus());
        assertEquals("Queued",
                ((TextView) details.findViewById(R.id.fax_request_status_txtveiw)).getText().toString());
        RecyclerView recipients = details.findViewById(R.id.fax_recipients_recycler_view);
        assertEquals("2175550199", ((TextView) firstRow(recipients).findViewById(R.id.fax_recipient_info_number)).getText().toString());

        firstRow(details.findViewById(R.id.fax_requests_files_recycler_view)).performClick();
        assertTrue(TestApp.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null, 30000));
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertArrayEquals(motion, Files.readAllBytes(new File(view.getData().getPath()).toPath()));
    }
}
