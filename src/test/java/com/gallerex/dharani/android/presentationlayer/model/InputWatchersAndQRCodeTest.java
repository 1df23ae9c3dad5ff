package com.gallerex.dharani.android.presentationlayer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.gallerex.dharani.android.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The input rules the amount and text forms rest on, and the case QR image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputWatchersAndQRCodeTest {

	@Test
	public void decimalWatcherKeepsAllowedDigitsOnEachSideOfThePoint() {
		EditText amount = new EditText(RuntimeEnvironment.getApplication());
		amount.addTextChangedListener(new DecimalTextWatcher(amount, 6, 2));

		amount.setText("12.345");
		assertEquals("12.34", amount.getText().toString());

		amount.setText("1234567.5.9");
		assertEquals("123456.59", amount.getText().toString());
	}

	@Test
	public void lengthWatcherStopsAtItsLimitAndSaysSo() {
		Application context = RuntimeEnvironment.getApplication();
		EditText memo = new EditText(context);
		memo.addTextChangedListener(new TextLengthTextWatcher(5, memo, context));

		memo.setText("abcdefgh");
		assertEquals("abcde", memo.getText().toString());
		assertEquals(context.getString(R.string.text_length_limit_reached, 5), ShadowToast.getTextOfLatestToast());

		EditText title = new EditText(context);
		title.addTextChangedListener(new TextLengthTextWatcher(5, title, context, false, true));
		title.setText("  Smith v. Jones");
		assertEquals("Smith", title.getText().toString());
	}

	@Test
	public void qrImageDecodesBackToItsText() throws Exception {
		String text = "qr.casefiles.example42|Smith|1|0|2";
		Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
		intent.putExtra("ENCODE_FORMAT", "QR_CODE");
		intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
		intent.putExtra("ENCODE_DATA", text);

		Bitmap bitmap = new QRCodeEncoder(null, intent).requestBarcode(300);
		assertNotNull(bitmap);
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals(text, new QRCodeReader().decode(image).getText());
	}
}
