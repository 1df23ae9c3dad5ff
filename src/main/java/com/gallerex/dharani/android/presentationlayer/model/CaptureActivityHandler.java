/*
 * Decodes camera preview frames one at a time. Each DECODE message carries one frame; a miss
 * requests the next frame, and the first hit stops the loop and passes the result and a thumbnail
 * to CaptureActivity. CameraManager must be initialised before construction, and the camera open,
 * or no frame ever arrives.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Runs the scan of CaptureActivity: asks the camera for preview frames, decodes each with zxing
 * and hands the first QR code found to the activity; a frame without one asks for the next.
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;

	private final CaptureActivity activity;
	private final QRCodeReader reader = new QRCodeReader();
	/**
	 * Cleared after a hit or by quitSynchronously; any frame that arrives afterwards is ignored.
	 */
	private boolean running;

	public CaptureActivityHandler(CaptureActivity activity) {
		this.activity = activity;
		running = true;
		CameraManager.get().requestPreviewFrame(this, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		if (!running || message.what != DECODE) {
			return;
		}
		// The crop covers the whole preview; its width and height arrive as arg1 and arg2.
		PlanarYUVLuminanceSource frame = new PlanarYUVLuminanceSource((byte[]) message.obj, message.arg1, message.arg2,
				0, 0, message.arg1, message.arg2, false);
		Result rawResult = decode(frame);
		if (rawResult != null) {
			running = false;
			activity.handleDecode(rawResult, Bitmap.createBitmap(frame.renderThumbnail(), frame.getThumbnailWidth(),
					frame.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
		} else {
			CameraManager.get().requestPreviewFrame(this, DECODE);
		}
	}

	private Result decode(PlanarYUVLuminanceSource frame) {
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(frame)));
		} catch (ReaderException e) {
			return null;
		} finally {
			// The reader is reset after every attempt, so no state carries over from one frame to
			// the next.
			reader.reset();
		}
	}

	/**
	 * A frame callback that is already set can still post a message, but running is false, so
	 * handleMessage drops it.
	 */
	public void quitSynchronously() {
		running = false;
		removeMessages(DECODE);
	}
}
