package com.gallerex.dharani.android.presentationlayer.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes the barcode image (the QR code of a case) for an encode intent: the text in
 * Intents.Encode.DATA of type Contents.Type.TEXT, in the format named by Intents.Encode.FORMAT
 * (QR code when absent). Black modules on white, with zxing core.
 */
public class QRCodeEncoder {
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;

	private String contents;
	private BarcodeFormat format;

	/**
	 * @param activity the screen that shows the image
	 * @throws IllegalArgumentException when the intent holds no text, another type or an unknown
	 *                                  format
	 */
	public QRCodeEncoder(Activity activity, Intent intent) {
		if (intent == null) {
			throw new IllegalArgumentException("No intent to encode");
		}
		String type = intent.getStringExtra(Intents.Encode.TYPE);
		// A missing type is taken as text.
		if (type != null && !Contents.Type.TEXT.equals(type)) {
			throw new IllegalArgumentException("Unsupported type: " + type);
		}
		contents = intent.getStringExtra(Intents.Encode.DATA);
		// An empty text is refused as well as a missing one, since there is nothing to encode.
		if (contents == null || contents.length() == 0) {
			throw new IllegalArgumentException("No data to encode");
		}
		String formatString = intent.getStringExtra(Intents.Encode.FORMAT);
		// valueOf throws IllegalArgumentException for a name that is not a BarcodeFormat constant.
		format = (formatString == null) ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(formatString);
	}

	/**
	 * The barcode as a square bitmap of the given size in pixels, or null when it cannot be made.
	 */
	public Bitmap requestBarcode(int size) {
		try {
			Map<EncodeHintType, Object> hints = null;
			// Text that ISO-8859-1 (the QR default) cannot hold is written as UTF-8.
			if (!Charset.forName("ISO-8859-1").newEncoder().canEncode(contents)) {
				hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
				hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			}
			BitMatrix matrix = new MultiFormatWriter().encode(contents, format, size, size, hints);
			// The bitmap follows the matrix size rather than the requested size.
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				// Row-major: the pixel (x, y) is at y * width + x, the layout setPixels reads with
				// a stride of width.
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
