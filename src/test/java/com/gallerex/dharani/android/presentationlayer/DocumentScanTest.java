/*
 * Takes a camera picture of a page from the add-file form of case 1's file list, through the scan
 * screen's use, crop and save steps, and back to the form. The picture is then saved as a case
 * file and checked: it must be listed, stored on the phone and waiting for upload. The helpers
 * shared with the other case-record tests open the list and the form and do the save.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static com.gallerex.dharani.android.presentationlayer.FilesScreensTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.presentationlayer.mobile.FilesListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A document photographed with the camera, put through the scan screen's crop, into a case file. */
@RunWith(RobolectricTestRunner.class)
public class DocumentScanTest {

    @Test
    public void scanADocumentIntoACaseFile() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        FilesListScreen list = openList(home, FilesListScreen.class, carter());
        ListView files = list.findViewById(R.id.files_listView);
        AddFileScreen add = openAddFile(list);
        pickImage(add, R.id.camera_Btn);
        // Picking the camera starts an image-capture intent for a result, and that intent is kept
        // so the picture can be returned against the same request.
        ShadowActivity.IntentForResult capture = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The camera hands back its picture of the page.
        Bitmap page = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", page));
        CameraPreview scan = (CameraPreview) TestApp.next(add);
        scan.findViewById(R.id.use_image_btn).performClick();
        // Each step is polled for up to 20 seconds, since the crop frame and the cropped picture
        // appear only after work that the click starts.
        check("the crop frame is shown", () -> scan.findViewById(R.id.crop_image_btn).isShown());
        scan.findViewById(R.id.crop_image_btn).performClick();
        check("the cropped picture is shown", () -> scan.findViewById(R.id.save_image_btn).isShown());
        // Without the native scanner the Grayscale and Enhanced filters stay off and the picture stays up.
        scan.findViewById(R.id.grayscale).performClick();
        scan.findViewById(R.id.enhanced).performClick();
        assertTrue(scan.findViewById(R.id.save_image_btn).isShown() && scan.findViewById(R.id.crop_image).isShown());
        scan.findViewById(R.id.save_image_btn).performClick();
        // Saving closes the scan screen and puts the picture on the form's image view.
        check("the picture is on the add-file form", () -> scan.isFinishing()
                && ((ImageView) add.findViewById(R.id.fileImage)).getDrawable() != null);
        saveFile(add, list, "Ticket_scan");

        check("the scanned file is listed", () -> row(files, "Ticket_scan") != null);
        clsFile stored = file("Ticket_scan");
        // The file is kept on the phone and flagged for upload, which happens on a later sync.
        assertTrue(new File(stored.getFileLocalURLPath()).exists());
        assertTrue("waits for the next sync's upload", stored.getIsFileUploadPending());
    }
}
