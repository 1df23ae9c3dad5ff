/*
 * Creates a case through the add screen, then restarts syncs until the server returns it as case
 * 3, and opens its details. It decodes the QR bitmap shown there with ZXing and checks the
 * payload. Then it drives the scanner twice. A frame holding the same payload under another prefix
 * must raise the invalid-code alert and start nothing, and a frame holding the real code must open
 * the case's details. scan sets up the camera path the scanner expects and pushes a single preview
 * frame through it.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import static com.gallerex.dharani.android.presentationlayer.mobile.DetailsScreensTest.opened;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.choose;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.row;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.presentationlayer.AddCaseScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.ClientDetailsScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A case's QR code on its details, and scanning it opens the case; another firm's code is refused. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void showsACasesCodeAndScanningItOpensTheCase() throws Exception {
        // a new case at access level 30, which the server numbers 3 when the sync uploads it
        HomeScreen home = TestApp.loginAndSync();
        home.addnewCaseImgClick(null);
        AddCaseScreen add = (AddCaseScreen) TestApp.next(home);
        ((EditText) add.findViewById(R.id.CasePersonFirstNameEdtTxt)).setText("Ana");
        ((EditText) add.findViewById(R.id.CasePersonLastNameEdtTxt)).setText("Dobrescu");
        add.findViewById(R.id.CasePersonRelationShipEdtTxt).performClick();
        choose("Client");
        ((EditText) add.findViewById(R.id.titleEdtTxt)).setText("Dobrescu - tenancy deposit");
        add.findViewById(R.id.catgoryEdtTxt).performClick();
        choose("Family");
        add.findViewById(R.id.asaeAccessEdtTxt).performClick();
        choose("Associate");
        add.findViewById(R.id.addcaseBtnLayout).performClick();
        assertTrue(TestApp.waitFor(() -> {
            // The new case exists only locally until a sync uploads it, so the loop restarts syncs
            // until the server's case 3 is stored.
            if (new BLHomeScreenOperations().getCaseForCaseId(3) != null) return true;
            if (!SharedVariables.syncInProgress) home.SyncRefresh(null);
            return false;
        }, 60000));
        // The add screen is finished before the new case is looked for in the home list.
        add.finish();
        assertTrue(TestApp.waitFor(() -> rows(home).contains("DOBRESCU - TENANCY DEPOSIT"), 20000));
        row(home, "DOBRESCU - TENANCY DEPOSIT").performClick();
        ClientDetailsScreen client = (ClientDetailsScreen) opened(home);

        client.qrImgBtnClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code is read back from the dialog's ImageView, which must hold a BitmapDrawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.img_qribitmap_dialog_close)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The ARGB pixels are copied row by row into one int array, which RGBLuminanceSource turns
        // into grey levels for the binarizer and the reader.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String payload = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The whole payload is compared as it stands, so any change in its prefix, separators or
        // field order fails here.
        assertEquals("qr.casefiles.example$LP@$3$LP@$Dobrescu - tenancy deposit$LP@$1$LP@$0$LP@$30", payload);
        dialog.dismiss();
        client.finish();

        // the scanner opens from the home screen; the same code under another prefix is refused
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Permission and camera feature are set before scan opens the scanner.
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        BitMatrix foreign = new QRCodeWriter().encode(payload.replace("qr.casefiles.example", "https://example.org/qr"),
                BarcodeFormat.QR_CODE, 300, 300);
        byte[] foreignLuminance = new byte[300 * 300];
        // Row-major fill: index i is x = i % 300, y = i / 300, so i = 601 is x 1, y 2; dark
        // modules become 0 and light ones 255.
        for (int i = 0; i < foreignLuminance.length; i++) foreignLuminance[i] = foreign.get(i % 300, i / 300) ? 0 : (byte) 255;
        CaptureActivity refusing = scan(home, foreignLuminance, 300);
        assertEquals(home.getString(R.string.invalid_qr_code_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No started activity proves the refused code opened nothing.
        assertNull(shadowOf(refusing).peekNextStartedActivity());

        // the camera hands the scanner a frame holding the case's code
        CaptureActivity scanner = scan(home, new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels).getMatrix(), code.getWidth());
        ClientDetailsScreen scanned = (ClientDetailsScreen) opened(scanner);
        assertEquals("DOBRESCU - TENANCY DEPOSIT", ((TextView) scanned.findViewById(R.id.date_attorneyname_layout_casetitle)).getText().toString());
    }

    /** Opens the scanner from the home screen and lets its camera deliver one NV21 preview frame holding the given luminance. */
    private static CaptureActivity scan(HomeScreen home, byte[] luminance, int width) throws Exception {
        home.getQRScan(null);
        CaptureActivity scanner = (CaptureActivity) TestApp.next(home);
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // The fake surface holder does not create a surface by itself, so each registered callback
        // is told surfaceCreated, which lets the scanner open the camera and start the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(preview.getHolder());
        // The camera is read by reflection from the CameraManager singleton's "camera" field;
        // isPreviewing confirms the preview started.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds a full-size Y plane followed by interleaved chroma at half
        // resolution, so 640 by 480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        // The Y plane is set to white and the chroma to 128, its neutral value, so only the pasted
        // code carries contrast.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // The code is centred: a 300-wide code in a 640 by 480 preview gives left 170 and top 90;
        // the code must be no larger than the preview.
        int height = luminance.length / width, left = (size.width - width) / 2, top = (size.height - height) / 2;
        for (int y = 0; y < height; y++)
            System.arraycopy(luminance, y * width, frame, (top + y) * size.width + left, width);
        shadowOf(camera).invokePreviewCallback(frame);
        // The frame is delivered as if from the camera, and idling the main looper runs the
        // messages it caused before the scanner is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }
}
