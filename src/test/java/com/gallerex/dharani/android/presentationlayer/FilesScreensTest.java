/*
 * Exercises a case's files under Robolectric. It covers adding a gallery image through the scan
 * screen, the image's encrypted storage and upload, downloading it again after the local copy is
 * removed, generating a PDF from a template, opening a stored text file, and the notepad's result.
 * Robolectric neither runs services nor shows a real gallery, so the tests deliver the gallery's
 * result themselves and run the download service by hand with the intent the app started. The
 * static helpers openAddFile, pickImage, galleryPicture, scan and saveFile walk the add-file form
 * in that order. row and file read the same file from the list and from the store.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFileDownloadService;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.presentationlayer.mobile.FilesListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Files of a case: add a picked image, list, upload, download and open it; generate a file; the notepad. */
@RunWith(RobolectricTestRunner.class)
public class FilesScreensTest {

    @Test
    public void addAPickedImageThenDownloadAndOpenIt() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        FilesListScreen list = openList(home, FilesListScreen.class, carter());
        ListView files = list.findViewById(R.id.files_listView);
        check("the seed file is listed", () -> row(files, "Citation.txt") != null);

        AddFileScreen add = openAddFile(list);
        Uri picture = galleryPicture(add);
        pickImage(add, R.id.gallery_Btn);
        // No gallery actually runs, so the result for the activity started for a result is
        // delivered here, with the picture's URI as its data.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Keeps the image uncropped and saves it back onto the form.
        scan((CameraPreview) TestApp.next(add), R.id.dont_crop_image_btn, add);
        saveFile(add, list, "Scene_photo");
        check("the new file is listed", () -> row(files, "Scene_photo") != null);

        File stored = new File(file("Scene_photo").getFileLocalURLPath());
        try (FileInputStream in = new FileInputStream(stored)) {
            // A JPEG file begins with the byte 0xFF, so any other first byte shows that the stored
            // copy is not the raw image.
            assertNotEquals("the stored copy is encrypted, not a plain JPEG", 0xFF, in.read());
        }
        // The upload is done once a server ID greater than zero is stored; the pending flag must
        // then be clear.
        sync(home, () -> file("Scene_photo").getFileID() > 0);
        assertFalse(file("Scene_photo").getIsFileUploadPending());

        // Deleting the stored copy makes the next tap on the row go through the download screen
        // instead of opening the file.
        assertTrue("this device loses its copy", stored.delete());
        FilesListScreen later = openList(home, FilesListScreen.class, carter());
        ListView filesLater = later.findViewById(R.id.files_listView);
        check("the file is listed again", () -> row(filesLater, "Scene_photo") != null);
        row(filesLater, "Scene_photo").performClick();
        FileDownloadingScreen downloading = (FileDownloadingScreen) TestApp.next(later);
        // The tap started the download service. Building the service from that intent and handling
        // it runs the download synchronously on this thread.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(BLFileDownloadService.class, service).handleIntent();
        // The download must recreate the deleted file at the same path and start the image screen.
        check("the download opens the image screen", () -> stored.exists() && shadowOf(downloading).peekNextStartedActivity() != null);
        ShowImageFileScreen show = (ShowImageFileScreen) TestApp.next(downloading);
        assertEquals("Scene_photo", text(show.findViewById(android.R.id.content), R.id.headerText));
        assertNotNull(((ImageView) show.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void generateAFileFromATemplate() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        FilesListScreen list = openList(home, FilesListScreen.class, carter());
        ListView files = list.findViewById(R.id.files_listView);
        tap(list, "Add");
        // The generate button in the add dialog leads to the generate screen only after the
        // templates arrive, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.keyboardchoosefile_Generatebtn).performClick();
        check("the templates arrive and the generate screen opens", () -> shadowOf(list).peekNextStartedActivity() != null);
        GenerateFileScreen generate = (GenerateFileScreen) TestApp.next(list);
        choose(generate, R.id.generateTemplateFilesScreenSpinnerTemplate, "Engagement letter");
        generate.findViewById(R.id.buttonGenerateTemplate).performClick();
        // Generating with a template but no person chosen must be refused.
        assertEquals("Please select a template and a person.", alert());
        choose(generate, R.id.generateTemplateFilesScreenSpinnerCasePerson, "John Carter");
        assertEquals("Engagement letter", text(generate.findViewById(android.R.id.content), R.id.generateTemplateFilesScreenSpinnerTemplate));
        assertEquals("John Carter", text(generate.findViewById(android.R.id.content), R.id.generateTemplateFilesScreenSpinnerCasePerson));
        generate.findViewById(R.id.buttonGenerateTemplate).performClick();
        // The list shows "Engagement Letter.pdf" while the store keeps "Engagement letter.pdf".
        // The generated file must already have a server ID without waiting for a sync.
        check("the generated file is listed", () -> generate.isFinishing() && row(files, "Engagement Letter.pdf") != null);
        assertTrue(file("Engagement letter.pdf").getFileID() > 0);

        row(files, "Engagement Letter.pdf").performClick();
        FileDownloadingScreen downloading = (FileDownloadingScreen) TestApp.next(list);
        Robolectric.buildIntentService(BLFileDownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).handleIntent();
        // Once downloaded, the letter is handed to a viewer through an ACTION_VIEW intent of PDF
        // type.
        check("the downloaded letter is opened in a viewer", () -> downloading.isFinishing() && shadowOf(downloading).peekNextStartedActivity() != null);
        Intent view = shadowOf(downloading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The stored copy is read through decryptFile. ISO-8859-1 maps each byte to one char, so
        // the binary PDF survives the conversion and "%PDF" and the letter's strings can be
        // searched.
        try (InputStream in = new BLCommonOperations().decryptFile(new FileInputStream(file("Engagement letter.pdf").getFileLocalURLPath()))) {
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Dear John Carter,)") && pdf.contains("Carter - speeding ticket"));
        }
        // This second tap finds the file stored and starts the viewer from the list directly, with
        // no download screen.
        row(files, "Engagement Letter.pdf").performClick();
        assertEquals("the downloaded letter opens again from the list", "application/pdf", shadowOf(list).getNextStartedActivity().getType());
    }

    @Test
    public void openTheStoredTextFile() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        FilesListScreen list = openList(home, FilesListScreen.class, carter());
        ListView files = list.findViewById(R.id.files_listView);
        check("the seed file is listed", () -> row(files, "Citation.txt") != null);
        row(files, "Citation.txt").performClick();
        FileDownloadingScreen downloading = (FileDownloadingScreen) TestApp.next(list);
        Robolectric.buildIntentService(BLFileDownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).handleIntent();
        // The stored name is matched exactly, so the lowercase "citation.txt" is used here.
        check("the text file is stored", () -> downloading.isFinishing() && new File(file("citation.txt").getFileLocalURLPath()).exists());

        row(files, "Citation.txt").performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertNotNull("the stored text file opens in a viewer", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The viewer receives a URI the content resolver can open, and its content must begin with
        // the citation's text.
        try (InputStream in = list.getContentResolver().openInputStream(view.getData())) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("Citation IL-4471"));
        }
    }

    @Test
    public void writeInvoiceNotesInTheNotepad() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // The extra keys are spelled as the notepad screen reads them, and the same content key
        // carries the result back.
        Intent intent = new Intent(home, NotepadScreen.class).putExtra("notepad_title", home.getString(R.string.menu_invoice_notes))
                .putExtra("notepad_contetnt", "Paid in cash.");
        NotepadScreen notepad = Robolectric.buildActivity(NotepadScreen.class, intent).setup().get();
        assertEquals("Invoice Notes", text(notepad.findViewById(android.R.id.content), R.id.noted_heading_title_txtview));
        EditText notes = notepad.findViewById(R.id.notepaded_et);
        assertEquals("Paid in cash.", notes.getText().toString());
        notes.append(" Receipt sent.");
        tap(notepad, "Save");
        assertTrue(notepad.isFinishing());
        // Saving must return RESULT_OK with the appended text.
        assertEquals(Activity.RESULT_OK, shadowOf(notepad).getResultCode());
        assertEquals("Paid in cash. Receipt sent.", shadowOf(notepad).getResultIntent().getStringExtra("notepad_contetnt"));
    }

    /** The list's add dialog, "Add New File": the add-file form. */
    static AddFileScreen openAddFile(FilesListScreen list) throws Exception {
        // Grants the camera and storage permissions and declares a camera feature, so the form's
        // permission and camera checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        tap(list, "Add");
        ShadowDialog.getLatestDialog().findViewById(R.id.keyboardchoosefile_AddNewFilebtn).performClick();
        return (AddFileScreen) TestApp.next(list);
    }

    /** Taps the form's image area and, in the dialog it opens, the camera or gallery button. */
    static void pickImage(AddFileScreen add, int button) {
        ((View) add.findViewById(R.id.tap_to_add).getParent()).performClick();
        // The button id chooses between the camera and gallery entries of the dialog that the
        // image area opens.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** A picture in the device's gallery: a media store row and the JPEG file it names. */
    static Uri galleryPicture(Activity activity) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "scene.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting into the external images table returns the row's URI. Its DATA column is then
        // read for the file path the media store assigned.
        Uri picture = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File file;
        try (Cursor c = activity.getContentResolver().query(picture, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        // The parent folder may not exist yet. Writing a real 320 by 240 JPEG at quality 90 gives
        // the app a picture it can decode.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** Uses the picture on the scan screen, takes the given crop choice, saves, and waits for the form to show it. */
    static void scan(CameraPreview scan, int cropChoice, AddFileScreen add) throws Exception {
        // Each click is followed by a wait for the control the next step uses, since the scan
        // screen may show it only later.
        scan.findViewById(R.id.use_image_btn).performClick();
        check("the crop frame is shown", () -> scan.findViewById(R.id.crop_image_btn).isShown());
        scan.findViewById(cropChoice).performClick();
        check("the cropped picture is shown", () -> scan.findViewById(R.id.save_image_btn).isShown());
        scan.findViewById(R.id.save_image_btn).performClick();
        // The form has the picture once the scan screen has closed, the image view holds a
        // drawable and the tap-to-add prompt is hidden.
        check("the picture is on the add-file form", () -> scan.isFinishing()
                && ((ImageView) add.findViewById(R.id.fileImage)).getDrawable() != null && !add.findViewById(R.id.tap_to_add).isShown());
    }

    static void saveFile(AddFileScreen add, FilesListScreen list, String title) throws Exception {
        // The form must preselect the case's access level, "Staff", before the title is typed.
        assertEquals("the case's access level is preselected", "Staff", text(add.findViewById(android.R.id.content), R.id.addfileaccesslevel));
        ((EditText) add.findViewById(R.id.fileTitle)).setText(title);
        add.findViewById(R.id.saveFileButton).performClick();
        // Saving closes the form and returns to the list.
        closeInto(add, list);
    }

    /**
     * Matches the shown file name exactly, returning null when no row has it.
     */
    static View row(ListView list, String name) {
        for (View r : rows(list)) if (text(r, R.id.file_name_display).equals(name)) return r;
        return null;
    }

    /**
     * Searches the case's stored files by exact name and fails the test, naming the file, when
     * none matches.
     */
    static clsFile file(String name) {
        for (clsFile f : carter().getCaseFiles()) if (name.equals(f.getFileName())) return f;
        throw new AssertionError("no stored file " + name);
    }

    /** Taps the field and picks the named entry in the list it opens. */
    private static void choose(Activity screen, int field, String entry) throws Exception {
        // Opens the choice list, then scans its adapter items by string form until one equals the
        // entry. It clicks that position and waits for the dialog to close.
        screen.findViewById(field).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListAdapter items = d.getListView().getAdapter();
        int item = 0;
        while (!entry.equals(String.valueOf(items.getItem(item)))) item++;
        shadowOf(d).clickOnItem(item);
        check("the choice is shown", () -> !d.isShowing());
    }
}
