package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the device camera of the QR scanner (a device is not rebuilt here). It keeps the
 * driver state the scanner opens and closes, and hands each frame it is given (a bitmap, as a
 * camera preview would deliver it) to the handler that asked for the next preview frame. Frames
 * come from offerFrame; with none offered the scanner simply waits, as it would with a camera
 * pointing at nothing.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;
	private Bitmap pendingFrame;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (holder == null) {
			throw new IOException("No preview surface");
		}
		previewing = true;
	}

	public synchronized void closeDriver() {
		previewing = false;
		previewHandler = null;
	}

	/**
	 * The next frame goes to the handler as the given message, with the frame as its object.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		previewHandler = handler;
		previewMessage = message;
		if (pendingFrame != null) {
			deliver(pendingFrame);
		}
	}

	/**
	 * A frame from the camera's side; it waits while the driver is closed or nobody asked for one.
	 */
	public synchronized void offerFrame(Bitmap frame) {
		if (previewing && previewHandler != null) {
			deliver(frame);
		} else {
			pendingFrame = frame;
		}
	}

	private void deliver(Bitmap frame) {
		pendingFrame = null;
		Handler handler = previewHandler;
		previewHandler = null;
		handler.obtainMessage(previewMessage, frame).sendToTarget();
	}
}
