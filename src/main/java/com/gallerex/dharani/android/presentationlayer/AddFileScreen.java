/*
 * Screen for adding one image file to a case. The user picks a source from a dialog (camera or
 * gallery), and the image is passed to CameraPreview for cropping. When the "Call Crop Refresh"
 * broadcast arrives, the screen decodes SharedVariables.tempImageFile at reduced size, shows it,
 * and writes an encrypted JPEG copy under the GalleRex folder. Saving validates the title, access
 * level and image, then inserts a clsFile record through the business layer. onDestroy deletes the
 * temporary camera JPEG, and also deletes the encrypted copy unless the save succeeded. Shared
 * state lives in SharedVariables flags: appNotGoneToBackground around external activities, and
 * alertDialogFlag as the save guard.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateFileScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.presentationlayer.model.ResizableImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.CipherOutputStream;

import org.apache.commons.lang3.StringUtils;

public class AddFileScreen extends AbstractActivity  {

	private Button addFileCloseBtn;
	private Button saveFileButton;
	private TextView fileAccessLevelEditText;
	private EditText fileTitleEditText;
	private TextView tap_to_add;

	private ResizableImageView fileImageView;

	private Activity activity = null;
	private Bundle bundle = null;

	/**
	 * Case read from the "CaseObjForAddFile" extra; when its access level ID is positive,
	 * loadAccessLevels uses it to preselect the matching level.
	 */
	private clsCase caseObj;
	private List<clsAccessLevel> listOfAccessLevels = null;

	/**
	 * Parallel to listOfAccessLevels: entry i is the display text of list item i. So
	 * accesslevelindex picks the same level in both, and the save reads the ID from the list at
	 * that index.
	 */
	private String[] accessLevelsArray = null;
	/**
	 * Stays 0 until a preselection match or a dialog choice sets it. The save cannot use it until
	 * the access level field holds text, because fieldsValidation requires that text.
	 */
	private int accesslevelindex = 0;
	private String accesslevel = null;
	private String userenterredfilename = null;
	/**
	 * Unique base name set once in onCreate with hyphens stripped; used for the encrypted copy's
	 * file name and, with ".jpg", as the stored file name.
	 */
	private String fileName = null;

	/**
	 * Full path of the temporary JPEG under GalleRexFiles. getImageUri writes the camera bitmap
	 * here, and deleteUnwantedImages always removes it.
	 */
	private String cameraimagename = null;
	private String selectedImagePath = null;
	/**
	 * Path of the encrypted copy; it is non-null only after saveToSD finishes writing.
	 */
	private String localurl = null;
	/**
	 * Taken from the extras; if still 0 at save time, it is looked up from fileCaseSLNO.
	 */
	private int fileCaseID;
	private long fileCaseSLNO;
	private boolean setimage = false;
	ProgressDialog progressDialog;
	private Dialog dialog = null;

	private final int SELECT_PICTURE = 1;
	private final int CAMERA_REQUEST = 1888;
	private Bitmap photo = null;
	private AlertDialog.Builder builder = null;
	private AlertDialog alert = null;

	private BLAddOrUpdateFileScreenOperations objBLAddFileScreenOperations = null;
	private BLCommonOperations objBLCommonOperations = null;
	private Uri selectedImageUri;
	Bitmap imageBitmap;
	/**
	 * Decides in onDestroy whether the encrypted copy is kept (true) or deleted (false).
	 */
	boolean succefully_added_flag = false;
	private AddFileScreenBroadcasstReceiver broadcasstReceiver;
	private InputMethodManager inputMethodManager;

	protected LinearLayout view;

	private void captureFileFromCamera() {
		// Set before leaving for an external activity; onActivityResult clears it again on return.
		SharedVariables.appNotGoneToBackground = true;
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// cameraimagename points into this folder, so it must exist before the camera or
		// getImageUri writes there.
		File file = new File(Environment.getExternalStorageDirectory() + "/GalleRexFiles/");
		if (!file.isDirectory())
			file.mkdirs();

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraimagename))
				.getPath());
		intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The result comes back under CAMERA_REQUEST, where the bitmap from the "data" extra is
		// used.
		startActivityForResult(intent, CAMERA_REQUEST);
	}

	private void cropImageNyOpenCV(final String path) {
		Intent intentCrop = new Intent(AddFileScreen.this, CameraPreview.class);
		intentCrop.putExtra("currentImagePath", path);
		// onActivityResult has no branch for code 1000; this screen loads the image next when the
		// "Call Crop Refresh" broadcast arrives and tempImageFile exists.
		this.startActivityForResult(intentCrop, 1000);
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
	 * sample size chosen from them. Returns null if the file is missing or cannot be decoded.
	 */
	private Bitmap decodeFile(final File f) {
		Bitmap b = null;
		try {
			// Decode image size
			final BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);

			int scale = 1;
			// Either side decides the sample size. For example, 3000x2000 has a side over 2800, so
			// scale 4 gives 750x500; 2000x1000 gets scale 2, giving 1000x500; 1200x900 stays at
			// scale 1.
			if (o.outHeight > 2800 || o.outWidth > 2800) {
				scale = 4;
			} else if (o.outHeight > 1400 || o.outWidth > 1400) {
				scale = 2;
			}

			// Decode with inSampleSize
			final BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inTempStorage = new byte[16 * 1024];
			o2.inPurgeable = true;
			o2.inSampleSize = scale;

			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
		} catch (final FileNotFoundException e) {
			// non handling code
		}
		return b;
	}

	/*
	 * Return the numeric values of fields
	 */
	private int fieldsValidation() {
		// Returns 1 when both texts are non-blank and an image is set, -1 when both texts are
		// present but there is no image, and 0 when either text is blank, whatever the image
		// state.
		accesslevel = fileAccessLevelEditText.getText().toString();
		// Runs of whitespace collapse to one space before trimming, so "  my   file " becomes "my
		// file", and that collapsed value is what gets saved.
		userenterredfilename = fileTitleEditText.getText().toString().replaceAll("\\s+", " ").trim();

		if (StringUtils.isNoneBlank(accesslevel, userenterredfilename) && setimage) {
			return 1;
		} else if (StringUtils.isNoneBlank(accesslevel, userenterredfilename))
			return -1;

		return 0;
	}

	private void getAllIds() {
		addFileCloseBtn = (Button) findViewById(R.id.addFileCloseBtn);
		addFileCloseBtn.setTypeface(SharedVariables.font);
		saveFileButton = (Button) findViewById(R.id.saveFileButton);
		saveFileButton.setTypeface(SharedVariables.font);
		final TextView accesslevel_label = (TextView) findViewById(R.id.accesslevel_label);
		accesslevel_label.setTypeface(SharedVariables.font);
		fileAccessLevelEditText = (TextView) findViewById(R.id.addfileaccesslevel);
		fileAccessLevelEditText.setTypeface(SharedVariables.font);
		fileTitleEditText = (EditText) findViewById(R.id.fileTitle);
		fileTitleEditText.setTypeface(SharedVariables.font);
		// Needs objBLCommonOperations, so onCreate must create it before calling getAllIds.
		fileTitleEditText.setFilters(objBLCommonOperations.setFilters("filterToAllowAlphabetsNumericsUnderscore"));
		fileImageView = (ResizableImageView) findViewById(R.id.fileImage);
		tap_to_add = (TextView) findViewById(R.id.tap_to_add);
		tap_to_add.setTypeface(SharedVariables.font);
		final TextView addfile_label = (TextView) findViewById(R.id.addfile_label);
		addfile_label.setTypeface(SharedVariables.font, Typeface.BOLD);
		final TextView filename_label = (TextView) findViewById(R.id.filename_label);
		filename_label.setTypeface(SharedVariables.font);
		final TextView add_image_label = (TextView) findViewById(R.id.add_image_label);
		add_image_label.setTypeface(SharedVariables.font);

		fileAccessLevelEditText.setTextColor(getResources().getColor(R.color.darkgray));
		fileTitleEditText.setTextColor(getResources().getColor(R.color.darkgray));

		view = (LinearLayout) findViewById(R.id.file_main_linear_layout);
	}

	private void getFromGallery() {
		Intent picture = new Intent();
		picture.setType("image/*");
		picture.setAction(Intent.ACTION_PICK);
		picture.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		picture.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Wrapped in a chooser and limited to local images; the result returns under
		// SELECT_PICTURE.
		startActivityForResult(Intent.createChooser(picture, SharedVariables.globalContext.getString(R.string.complete_action_using)),
				SELECT_PICTURE);
		SharedVariables.appNotGoneToBackground = true;
	}

	/**
	 * Writes the bitmap as quality-100 JPEG to cameraimagename, replacing any earlier capture, and
	 * returns a file Uri for that path.
	 */
	private Uri getImageUri(final Context inContext, final Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		final File out = new File(cameraimagename);
		try {
			final FileOutputStream fos = new FileOutputStream(out);
			fos.write(bytes.toByteArray());
			fos.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return Uri.fromFile(out);
	}

	/**
	 * Rebuilds the display array from the business layer's access level list. If the list is null,
	 * the array is left unchanged, so the dialog may receive null.
	 */
	private void loadAccessLevels() {
		String selectedAccessLevel = null;

		// Only a positive ID is looked up; otherwise no level is preselected, and the field stays
		// blank until the user picks one.
		if (caseObj != null && caseObj.getCaseAccessLevelID() > 0)
			selectedAccessLevel = objBLCommonOperations.BLgetAccessLevelText(caseObj.getCaseAccessLevelID());

		listOfAccessLevels = objBLCommonOperations.getAccessLevel();

		if (listOfAccessLevels != null) {
			accessLevelsArray = new String[listOfAccessLevels.size()];
			for (int i = 0; i <= listOfAccessLevels.size() - 1; i++) {
				accessLevelsArray[i] = listOfAccessLevels.get(i).getAccessLevelDisplayText();
				// Matching is by display text. If the case's level text equals entry 2,
				// accesslevelindex becomes 2 and the field shows that text.
				if (StringUtils.isNotBlank(selectedAccessLevel) && selectedAccessLevel.equals(accessLevelsArray[i])) {
					accesslevelindex = i;
					fileAccessLevelEditText.setText(selectedAccessLevel);
				}
			}
		}
	}

	private void registerReceivers() {
		// One receiver instance serves all three actions, so the single unregisterReceiver call in
		// onDestroy removes every registration.
		broadcasstReceiver = new AddFileScreenBroadcasstReceiver();
		IntentFilter localIntentFilter_0 = new IntentFilter("Call Crop Refresh");
		registerAppReceiver(broadcasstReceiver, localIntentFilter_0);
		IntentFilter localIntentFilter_1 = new IntentFilter("Call Retake Image");
		registerAppReceiver(broadcasstReceiver, localIntentFilter_1);
		IntentFilter localIntentFilter_2 = new IntentFilter(SharedVariables.globalContext.getString(R.string.accessLevelChanged));
		registerAppReceiver(broadcasstReceiver, localIntentFilter_2);
	}

	private void registerAppReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
		// API 33 and above require an export flag when registering; NOT_EXPORTED limits delivery
		// to this app. Older versions instead require senders to hold the app's broadcast
		// permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, getString(R.string.app_broadcast_permission), null);
		}
	}

	/**
	 * Relies on dialog having been built by renderDialogForSelectImage in onCreate.
	 */
	private void renderMainDialog() {
		final PackageManager pm = getPackageManager();
		// With either a rear or a front camera the choice dialog is shown; with no camera the
		// screen goes straight to the gallery, if the storage permission check passes.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {

			dialog.show();
		} else {

			if (SharedVariables.checStoragePermissionAccept(AddFileScreen.this))
				getFromGallery();

		}
	}

	/**
	 * Depends on imageBitmap still holding the capture, since it may run later from
	 * onRequestPermissionsResult case 7.
	 */
	private void saveCapturedImageFromCamera() {
		final Uri inImage = getImageUri(getApplicationContext(), imageBitmap);
		final String path = inImage.getPath();

		// Files over 10427748 bytes are rejected with an alert; anything at or below the cap goes
		// on to cropping.
		if (new File(path).length() > 10427748L) {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.selectedFileTooLarge), activity);
		} else {
			cropImageNyOpenCV(path);
		}
	}

	private void saveToSD(final Bitmap bmp, final String title) {
		// Cleared first so a failed write leaves it null, which the broadcast receiver then turns
		// into setimage false.
		localurl = null;
		final File file = new File(SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex");
		if (!file.isDirectory())
			file.mkdirs();
		try {
			// The name and folder match the path that deleteUnwantedImages(true) removes, so the
			// cleanup targets this same file.
			final FileOutputStream outStream = new FileOutputStream(file + "/" + title + ".jpg");
			// Compressed bytes pass through the cipher stream returned by encryptFile, so the file
			// on disk holds only encrypted data.
			final CipherOutputStream encryptedStream = objBLCommonOperations.encryptFile(outStream);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, encryptedStream);

			encryptedStream.flush();
			encryptedStream.close();
			// Assigned only after close returns without an exception.
			localurl = file + "/" + title + ".jpg";

		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	public void addFileCloseBtnOnclick(final View v) {

		// Deletes both the camera temp file and the encrypted copy, because nothing was saved
		// before closing.
		deleteUnwantedImages(true);
		hideKeyboardwhenLayoutClick();
		finish();
	}

	/**
	 * The camera temp file is always deleted; the encrypted copy is deleted only when the flag is
	 * true. Each delete has its own try, so a failure in the first does not skip the second.
	 */
	public void deleteUnwantedImages(final boolean deleteSaved_file) {
		try {
			File file = new File(cameraimagename);
			if (file.exists()) {
				file.delete();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		if (deleteSaved_file) {
			try {
				File file = new File(SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex/" + fileName + ".jpg");
				if (file.exists()) {
					file.delete();
				}

			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void fileAccessLevelEditTextOnClick(final View v) {
		hideKeyboardwhenLayoutClick();
		// Reloads lazily when the array is null or empty, for example when the list was
		// unavailable at onCreate.
		if (!(accessLevelsArray != null && (accessLevelsArray.length != 0))) {
			loadAccessLevels();
		}
		showAccessLevels(accessLevelsArray);
	}

	public void fileImageLayoutOnClick(final View v) {
		hideKeyboardwhenLayoutClick();
		renderMainDialog();
	}

	/**
	 * Returns the MediaStore DATA column of the first row for the Uri, or null when the query
	 * gives no cursor.
	 */
	public String getPath(final Uri uri) {

		String imgPath = null;

		final String[] projection = { MediaStore.Images.Media.DATA };
		final Cursor cursor = managedQuery(uri, projection, null, null, null);

		if (cursor != null) {
			final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			imgPath = cursor.getString(columnIndex);
		}
		return imgPath;
	}

	public void hideKeyboard(final View v) {

		try {
			// Any exception, such as a null view, is swallowed.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (final Exception e) {

		}
	}

	public void hideKeyboardwhenLayoutClick() {
		if (inputMethodManager != null)
			inputMethodManager.hideSoftInputFromWindow(fileTitleEditText.getWindowToken(), 0);

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent Data) {
		try {
			BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(this);
			// The background flag is reset on every return, even on cancel, before the result code
			// is checked.
			blPreferencesOperations.setIsApplicationInBackground(false);
			if (resultCode == RESULT_OK) {
				if (requestCode == SELECT_PICTURE) {

					this.selectedImageUri = Data.getData();
					this.selectedImagePath = getPath(selectedImageUri);
					Log.e("AddFileScreen_", "selected image path is::" + selectedImagePath);
					// Same size cap as the camera path; a missing file gives length 0, so it
					// passes and goes on to cropping. A null path is reported as no image.
					if (selectedImagePath == null) {
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.pleaseselectimage),
								activity);
					} else if (new File(selectedImagePath).length() > 10427748L) {
						SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.selectedFileTooLarge),
								activity);
					} else {
						cropImageNyOpenCV(selectedImagePath);
					}
				} else if (requestCode == CAMERA_REQUEST) {
					imageBitmap = (Bitmap) Data.getExtras().get("data");
					// Permission request code 7 makes onRequestPermissionsResult call
					// saveCapturedImageFromCamera if the permissions are granted later.
					if(SharedVariables.readCameraAndStoragePermission(AddFileScreen.this, 7)){
						saveCapturedImageFromCamera();	
					}
				}
			}
			SharedVariables.appNotGoneToBackground = false;
		} catch (final Exception e) {
			e.printStackTrace();
			SharedVariables.appNotGoneToBackground = false;
			if (SharedVariables.checkStoragePermissionForREAD_EXTERNAL(AddFileScreen.this)) {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.cameraPermission), this);
			} else {
				SharedVariables.requestStoragePermission(AddFileScreen.this);
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Window features and the theme must be set before super.onCreate and setContentView, or
		// they have no effect.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final boolean istablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		// Phones get a portrait-locked Holo theme. Tablets keep the default and instead are set
		// not to close on an outside touch.
		if (!istablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_file_screen);
		if (istablet) {
			this.setFinishOnTouchOutside(false);
		}

		// Arms the save guard used by saveFileBtnClick.
		SharedVariables.alertDialogFlag = true;
		// Classes Initialization
		objBLAddFileScreenOperations = new BLAddOrUpdateFileScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
		getAllIds();

		// Without extras, fileCaseID and fileCaseSLNO stay 0 and caseObj stays null.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			fileCaseID = bundle.getInt("fileCaseID");
			fileCaseSLNO = bundle.getLong("fileCaseSLNO");
			caseObj = bundle.getParcelable("CaseObjForAddFile");
		}
		SharedVariables.FileActivity = this;
		activity = this;

		loadAccessLevels();
		// Generate Unique Image Name
		fileName = objBLCommonOperations.imagenamewithdate();
		fileName = fileName.replaceAll("-", "");
		File file = new File(Environment.getExternalStorageDirectory() + "/GalleRexFiles/");
		if (!file.isDirectory())
			file.mkdirs();

		// This calls imagenamewithdate separately from fileName, so the camera temp name and the
		// encrypted file name come from two calls.
		cameraimagename = Environment.getExternalStorageDirectory() + "/GalleRexFiles/"
				+ objBLCommonOperations.imagenamewithdate() + ".jpg";

		// Must come after activity is assigned above, because the dialog is built on it.
		renderDialogForSelectImage();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		registerReceivers();

	}

	@Override
	protected void onDestroy() {
		// Re-arms the save guard for the next screen instance.
		SharedVariables.alertDialogFlag = true;

		if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		super.onDestroy();

		if (photo != null) {
			fileImageView.setImageBitmap(null);
			photo.recycle();
		}

		if (activity != null)
			activity = null;
		// Deletes the crop result file so a later screen does not load a stale image on its next
		// refresh.
		if (SharedVariables.tempImageFile != null && SharedVariables.tempImageFile.exists())
			SharedVariables.tempImageFile.delete();

		bundle = null;

		// Keeps the encrypted copy only when a save succeeded; the camera temp file is deleted in
		// both cases.
		if (!succefully_added_flag) {
			deleteUnwantedImages(true);
		} else
			deleteUnwantedImages(false);

		addFileCloseBtn = null;
		saveFileButton = null;
		fileAccessLevelEditText = null;
		fileTitleEditText = null;
		tap_to_add = null;
		fileImageView = null;

		if (listOfAccessLevels != null) {
			if (listOfAccessLevels.size() > 0)
				listOfAccessLevels.clear();
			listOfAccessLevels = null;
		}
		if (accessLevelsArray != null)
			Arrays.fill(accessLevelsArray, null);
		if (alert != null && alert.isShowing())
			alert.dismiss();
		alert = null;

		accesslevel = null;
		userenterredfilename = null;
		fileName = null;
		cameraimagename = null;
		selectedImagePath = null;
		localurl = null;

		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = null;

		builder = null;
		selectedImageUri = null;
		photo = null;

		objBLCommonOperations = null;
		// Pairs with registerReceivers in onCreate.
		unregisterReceiver(broadcasstReceiver);
		bundle = null;
		objBLAddFileScreenOperations = null;
		try {
			System.runFinalization();
			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Code 4 leads to the gallery, codes 0 and 6 lead to camera capture, and code 7 leads to
		// saving the captured bitmap. An action runs only if every returned result for the request
		// is granted, for 1, 2 or 3 results depending on the case; any other outcome shows the
		// denied alert naming the settings area.
		switch (requestCode) {
		case 4:
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				getFromGallery();

			} else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {

				getFromGallery();

			} else {

				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.mediaPermissionsDenied) + " > Storage", this);

			}
			break;

		case 0:
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				captureFileFromCamera();

			} else {

				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.mediaPermissionsDenied) + " > Camera", this);

			}
			break;

		case 6:
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				captureFileFromCamera();

			} else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {

				captureFileFromCamera();

			} else if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {

				captureFileFromCamera();

			} else {

				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.mediaPermissionsDenied)
						+ " >  Storage & Camera", this);

			}
			break;

		case 7:
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				saveCapturedImageFromCamera();

			} else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {

				saveCapturedImageFromCamera();

			} else if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {

				saveCapturedImageFromCamera();

			} else {

				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.mediaPermissionsDenied)
						+ " >  Storage & Camera", this);

			}
			break;
		}
	}

	/**
	 * Builds the source choice dialog once per screen; renderMainDialog only shows it. Each button
	 * dismisses the dialog before acting.
	 */
	public void renderDialogForSelectImage() {

		dialog = new Dialog(activity);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.select_file);

		final TextView dialogTitle = (TextView) dialog.findViewById(R.id.tckt_dialog_title);
		dialogTitle.setTypeface(SharedVariables.font);
		final Button cameraBtnDialog = (Button) dialog.findViewById(R.id.camera_Btn);
		final Button galleryBtnDialog = (Button) dialog.findViewById(R.id.gallery_Btn);

		cameraBtnDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				dialog.dismiss();

				try {
					// Request code 6 makes onRequestPermissionsResult start the capture if the
					// permissions are granted later.
					if (SharedVariables.readCameraAndStoragePermission(AddFileScreen.this, 6)) {
						captureFileFromCamera();
					}
				} catch (final Exception e) {
					e.printStackTrace();
					SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.cannotAccessCamera), activity);
				}
			}
		});
		galleryBtnDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				dialog.dismiss();
				if (SharedVariables.checStoragePermissionAccept(AddFileScreen.this))
					getFromGallery();
			}
		});
		dialogTitle.setText(SharedVariables.globalContext.getString(R.string.pleaseSelectANewImageFile));

	}

	public void saveFileBtnClick(final View v) {
		// Acts as a one-shot guard against double taps; it is cleared here and set true again in
		// onCreate, onDestroy and by the OK of a failed validation's alert.
		if (SharedVariables.alertDialogFlag) {
			SharedVariables.alertDialogFlag = false;
			hideKeyboardwhenLayoutClick();
			final int num = fieldsValidation();
			if (num == 1) {
				// The indicator is not dismissed here; onDestroy dismisses it if it is still
				// showing.
				progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.saving), this);
				SharedVariables.new_file_added_for_clientdetails_refersh = true;
				final int loggedInEmployeeID = (SharedVariables.sharedPrefDate.getInt("empID", 0));
				// Uses the index shared with accessLevelsArray, so it returns the ID of the level
				// whose text is shown.
				final int accLevelID = listOfAccessLevels.get(accesslevelindex).getAccessLevelID();
				// A case known only by SLNO gets its ID from the stored case. If none is found,
				// the file is saved with case ID 0.
				if (fileCaseID == 0) {

					BLAddOrUpdateCaseScreenOperations bloperations = new BLAddOrUpdateCaseScreenOperations();
					clsCase case_casesobj = bloperations.getCaseByCaseSLNO(fileCaseSLNO);
					if (case_casesobj != null) {
						fileCaseID = case_casesobj.getCaseID();

					}
				}
				// Stores the name fileName + ".jpg" with localurl as the encrypted copy's path;
				// creation and modification both take the current date.
				final clsFile file = new clsFile(Long.valueOf(0), 0, fileCaseID, fileCaseSLNO, loggedInEmployeeID, accLevelID, fileName
						+ ".jpg", localurl, userenterredfilename, false, true, true, false, objBLCommonOperations
						.convertStringToDate(objBLCommonOperations.date()), objBLCommonOperations.convertStringToDate(objBLCommonOperations
						.date()), false, false);
				objBLAddFileScreenOperations.insertFileToDB(activity, file);
				// Makes onDestroy keep the encrypted copy.
				succefully_added_flag = true;

			} else if (num == -1) {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.pleaseselectimage), this);
			} else {
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.selectaccesslevelandimage), this);
			}
		}
	}

	public void showAccessLevels(final String[] accesslevels) {

		builder = new AlertDialog.Builder(this);
		// dialog box title is set here
		builder.setTitle(SharedVariables.globalContext.getString(R.string.selectaccesslevel));
		// The dialog opens with accesslevelindex checked. A choice updates both the shown text and
		// the index the save reads.
		builder.setSingleChoiceItems(accesslevels, accesslevelindex, new DialogInterface.OnClickListener() {
			// a chosen access level is shown and remembered here
			public void onClick(final DialogInterface dialog, final int which) {

				fileAccessLevelEditText.setText(accesslevels[which]);
				accesslevelindex = which;
				dialog.dismiss();
			}
		});
		// A new alert is created only when none is showing, so repeated taps do not stack dialogs.
		if (!(alert != null && alert.isShowing())) {
			alert = builder.create();
			// dialog box gets visible here
			alert.show();
		}
	}

	/**
	 * Handles three actions: an access level change closes the screen, a crop refresh loads the
	 * cropped image, and a retake request reopens the source choice.
	 */
	class AddFileScreenBroadcasstReceiver extends BroadcastReceiver {

		public AddFileScreenBroadcasstReceiver() {
			super();
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent != null) {
				final String action = intent.getAction();
				if (action != null) {
					if (action.equals(SharedVariables.globalContext.getString(R.string.accessLevelChanged))) {
						// onDestroy then runs its usual cleanup, so an unsaved encrypted copy is
						// deleted.
						finish();
					} else if (action.equals("Call Crop Refresh")) {
						// Shown on SharedVariables.FileActivity, which onCreate set to this
						// screen.
						progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.saving),
								SharedVariables.FileActivity);
						if (SharedVariables.tempImageFile != null && SharedVariables.tempImageFile.exists()) {
							System.gc();
							// Recycles the previous preview before decoding the new one, so two
							// full bitmaps are not held at once.
							if (photo != null)
								photo.recycle();
							photo = decodeFile(SharedVariables.tempImageFile);
							if (photo != null) {
								fileImageView.setImageBitmap(photo);
								tap_to_add.setVisibility(View.GONE);
								// Marks the image as chosen for fieldsValidation; it is set only
								// when decoding and the encrypted save both succeed.
								saveToSD(photo, fileName); // file compress and
															// save into location
								setimage = localurl != null;
							}
						}
						// Dismissed in every case, including when tempImageFile is missing or
						// cannot be decoded.
						if ((progressDialog != null) && progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					} else if (action.equals("Call Retake Image")) {
						renderMainDialog();
					}
				}
			}
		}
	}
}
