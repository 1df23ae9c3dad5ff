/*
 * Stand-in: the OpenCV Manager loader callback that CameraPreview was written against. The served
 * OpenCV 4.9 package no longer has it. Subclasses handle SUCCESS; any other status lands here and
 * is only reported in the log, leaving the screen open on its own fallback path.
 */
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
	protected Context mAppContext;

	public BaseLoaderCallback(Context AppContext) {
		mAppContext = AppContext;
	}

	public void onManagerConnected(int status) {
		// OpenCV's own also shows an error dialog.
		Log.e("OpenCVLoader", "OpenCV native library not loaded, status " + status);
	}
}
