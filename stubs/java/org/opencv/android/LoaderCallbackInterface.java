/*
 * Stand-in: the OpenCV Manager loader interface that CameraPreview was written against. The served
 * OpenCV 4.9 package loads its native library in-process and no longer has it. Only the members
 * that the app uses.
 */
package org.opencv.android;

public interface LoaderCallbackInterface {
	int SUCCESS = 0;
	int INIT_FAILED = 1;

	void onManagerConnected(int status);
}
