package com.gallerex.dharani.android.presentationlayer.model;

import static com.gallerex.dharani.android.presentationlayer.mobile.DetailsScreensTest.opened;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.row;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.presentationlayer.mobile.ClientDetailsScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7 of issue 10: a case's QR code on its details, and scanning it opens the case. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void showsACasesCodeAndScanningItOpensTheCase() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        assertTrue(TestApp.waitFor(() -> rows(home).contains("CARTER - SPEEDING TICKET"), 20000));
        row(home, "CARTER - SPEEDING TICKET").performClick();
        ClientDetailsScreen client = (ClientDetailsScreen) opened(home);

        client.qrImgBtnClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.img_qribitmap_dialog_close)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String payload = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("Carter - speeding ticket", payload.split("\\$LP@\\$")[2]);
        dialog.dismiss();
        client.finish();

        // the scanner opens from the home screen, and the camera hands it a frame holding the code
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        home.getQRScan(null);
        CaptureActivity scanner = (CaptureActivity) TestApp.next(home);
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(preview.getHolder());
        Bitmap frame = Bitmap.createBitmap(code.getWidth() + 80, code.getHeight() + 80, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFFFFFFFF);
        frame.setPixels(pixels, 0, code.getWidth(), 40, 40, code.getWidth(), code.getHeight());
        CameraManager.get().offerFrame(frame);

        ClientDetailsScreen scanned = (ClientDetailsScreen) opened(scanner);
        assertEquals("CARTER - SPEEDING TICKET", ((TextView) scanned.findViewById(R.id.date_attorneyname_layout_casetitle)).getText().toString());
    }
}
