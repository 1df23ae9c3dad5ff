/*
 * Runs a camera preview that scans QR codes and turns a decoded payload into a case-details screen
 * or an error alert. The surface callbacks and onResume decide when the camera opens: initCamera
 * runs only once a surface exists, which hasSurface tracks, and it creates the
 * CaptureActivityHandler. handleDecode takes a decoded result, writes the payload to
 * SharedVariables.qrdata, checks its fields and the user's permissions, then hands a
 * PLclsCaseForTable to BLHomeScreenOperations. onPause stops the handler and closes the camera
 * driver, so each resume must reopen both.
 */
package com.gallerex.dharani.android.presentationlayer.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.Result;
import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;

import java.io.IOException;

/**
 * This activity opens the camera and scans for a QR code. It draws a
 * viewfinder to help the user place the code correctly, and opens the case
 * details when a valid code is scanned.
 * 
 * 
 * @see ViewfinderView
 */
public final class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {

	/**
	 * Created by initCamera after the driver opens and set back to null in onPause.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed, so onResume can open the camera directly
	 * instead of waiting for the callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private ToneGenerator beepSound;
	private BLPreferencesOperations blPreferencesOperations;
	/**
	 * Set by handleDecode and onBackPressed; while it is false, onPause finishes the activity and
	 * marks the app as being in the background.
	 */
	private boolean backpressed = false;

	/**
	 * Used when the camera driver cannot be opened; both the button and cancelling the dialog go
	 * to a FinishListener built with this activity.
	 */
	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(2131230945);
		builder.setMessage(2131231312);
		builder.setPositiveButton(2131230997, new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * On an IOException or RuntimeException this shows the alert and returns before any handler is
	 * made. An existing handler is kept, so a repeated call does not start a second one.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
			displayFrameworkBugMessageAndExit();
			return;
		} catch (RuntimeException e) {
			e.printStackTrace();
			displayFrameworkBugMessageAndExit();
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Set before any checks, so the later onPause does not treat leaving for the details
		// screen as going to the background.
		backpressed = true;
		SharedVariables.qrdata = rawResult.toString();
		beepSound.startTone(ToneGenerator.TONE_CDMA_PIP, 200);

		// The flag is cleared on the first decode, so later results while it stays false only
		// beep.
		if (SharedVariables.is_qr_scan_is_visible == true) {
			SharedVariables.is_qr_scan_is_visible = false;

			if (SharedVariables.qrdata != null) {

				if (SharedVariables.qrdata
						.contains(SharedVariables.globalContext
								.getString(2131231441))) {
					// The payload must split into exactly six fields on the literal delimiter:
					// field 0 must contain the expected host text, fields 1 and 3 must be
					// integers, field 2 is passed as text, field 4 is the resource id and field 5
					// the access level.
					String array[] = SharedVariables.qrdata
							.split("\\$LP\\@\\$");

					if (array.length == 6) {
						int resourceid = 0;
						if (array[0].contains("qr.casefiles.example")) {
							try {
								if (((array[4]) != null)) {
									// A non-numeric resource id falls back to 0 instead of
									// rejecting the scan.
									resourceid = Integer.parseInt((array[4]));
								}
							} catch (Exception ex) {
								resourceid = 0;
								ex.printStackTrace();
							}
							int accessLevelID = 0;
							try {
								if (((array[5]) != null)) {
									// A non-numeric access level also becomes 0, which passes the
									// level check whenever employeeAccessLevelId is 0 or more.
									accessLevelID = Integer
											.parseInt((array[5]));
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								accessLevelID = 0;
							}
							try {
								// Parsed only to validate; a failure shows the same alert as other
								// malformed payloads and stops.
								Integer.parseInt(array[1]);
								Integer.parseInt(array[3]);
							} catch (NumberFormatException ex) {
								SharedVariables
										.showAlertMessageForQRScan(
												SharedVariables.globalContext
														.getString(2131231253),
												CaptureActivity.this);
								return;
							}
							// A non-negative field 1 needs view permission and an access level no
							// higher than the employee's; for example level 3 passes for employee
							// level 5 but fails for level 2.
							if (Integer.parseInt(array[1]) >= 0) {
								if (SharedVariables.ifUserCanViewCases == true
										&& accessLevelID <= SharedVariables.employeeAccessLevelId) {
									PLclsCaseForTable plclsCaseForTable = new PLclsCaseForTable(
											0L, resourceid,
											Integer.parseInt(array[3]),
											Integer.parseInt(array[1]),
											array[2], "", "", "", "", "", "",
											"", "", "", "");
									new BLHomeScreenOperations()
											.showQRScanDetailsscreen(
													CaptureActivity.this,
													plclsCaseForTable);
								} else {
									SharedVariables
											.showAlertMessageForQRScan(
													SharedVariables.globalContext
															.getString(2131230887),
													CaptureActivity.this);

								}

							} else if (Integer.parseInt(array[1]) < 0) {

								// A negative field 1 instead needs permission 501 and skips the
								// access-level check.
								if (blPreferencesOperations
										.ifUserCan(501) == true) {
									PLclsCaseForTable plclsCaseForTable = new PLclsCaseForTable(
											0L, resourceid,
											Integer.parseInt(array[3]),
											Integer.parseInt(array[1]),
											array[2], "", "", "", "", "", "",
											"", "", "", "");

									new BLHomeScreenOperations()
											.showQRScanDetailsscreen(
													CaptureActivity.this,
													plclsCaseForTable);
								} else {
									SharedVariables
											.showAlertMessage(
													SharedVariables.globalContext
															.getString(2131230887),
													CaptureActivity.this);
								}
							}

						} else {
							SharedVariables
									.showAlertMessageForQRScan(
											SharedVariables.globalContext
													.getString(2131231253),
											CaptureActivity.this);
						}
					} else {
						SharedVariables.showAlertMessageForQRScan(
								SharedVariables.globalContext
										.getString(2131231253),
								CaptureActivity.this);
					}

				} else {
					SharedVariables.showAlertMessageForQRScan(
							SharedVariables.globalContext
									.getString(2131231253),
							CaptureActivity.this);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Marks the exit as deliberate, so the following onPause neither calls finish again nor
		// flags the app as backgrounded.
		SharedVariables.IS_QR_CLICKED = false;
		backpressed = true;
		finish();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(2130968644);

		blPreferencesOperations = new BLPreferencesOperations(
				CaptureActivity.this);

		// Clears any payload left by an earlier scan.
		SharedVariables.qrdata = null;

		// Initialize the CameraManager
		// when the Activity is first created.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		handler = null;
		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);

		AudioManager audioManager = (AudioManager) this
				.getSystemService(Activity.AUDIO_SERVICE);
		// With ring volume 5 of a maximum 7, the tone volume is 5 * 100 / 7 = 71.
		int streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_RING);
		int streamMaxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING);

		// Scale the beep to the current ring volume, as a percentage.
		beepSound = new ToneGenerator(AudioManager.STREAM_RING,
				streamVolume * 100 / streamMaxVolume);
	}

	@Override
	protected void onDestroy() {
		try {
			// The receiver and its activity are static fields of InactivityTimer; unregister
			// failures are ignored and both fields are then nulled.
			InactivityTimer.activity.unregisterReceiver(InactivityTimer.powerStatusReceiver);
		} catch (Exception ex) {
		}
		try {
			InactivityTimer.activity = null;
			InactivityTimer.powerStatusReceiver = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		inactivityTimer.shutdown();
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving without a scan or back press ends the activity and records that the app went to
		// the background.
		if (backpressed == false) {
			finish();
			blPreferencesOperations.setIsApplicationInBackground(true);
		}
		// The handler is stopped and dropped before the camera driver closes; initCamera makes a
		// new one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {

			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {

			// Install the callback and wait for surface
			surfaceHolder.addCallback(this);
		}
		// The timer resumes on every resume, whether or not the camera has opened yet.
		inactivityTimer.onResume();
	}

	/**
	 * Size and format changes need no action here.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers the callback and waits for a new surface.
		hasSurface = false;
	}
}
