package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Drives the device camera for the QR scanner: opens it onto the preview surface and hands one
 * preview frame (NV21 bytes, with the preview's width and height as arg1 and arg2) to the handler
 * that asks for it.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private Camera camera;

	/**
	 * Only the first call creates the instance; later calls keep it. get returns null until init
	 * has run.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open gives the first back-facing camera, or null when the device has none;
			// that case is turned into an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera");
			}
		}
		// When the camera is already open, the surface is just attached again and the preview
		// restarted.
		camera.setPreviewDisplay(holder);
		camera.startPreview();
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * The next preview frame goes to the handler as the given message, with the frame as its object.
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null) {
			// A one-shot callback delivers a single frame, so the caller must ask again for each
			// further frame.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}
}
