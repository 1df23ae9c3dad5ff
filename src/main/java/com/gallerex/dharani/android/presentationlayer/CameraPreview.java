/*
 * Shows a photo taken from the path in the launching intent, lets the user frame a document in it,
 * crops it, and saves the result. The flow is in stages: accepting the photo runs native corner
 * detection off the UI thread and places the draggable quadrilateral over the displayed image.
 * Cropping maps those screen corners back to bitmap pixels and asks native code for the cropped
 * image. The final stage offers rotation and filters before the edited or cropped bitmap is
 * written as JPEG to a shared temp file and another activity is told by broadcast. The native
 * steps run only once the loader callback, triggered from onResume, has loaded the libraries.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.presentationlayer.model.documentscan.CropView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

public class CameraPreview extends AbstractActivity{

	/**
	 * Corners found by findSquare, in source-bitmap pixels; they are written in the layout
	 * callback and read only there to place the handles.
	 */
	private double crop_Right_top_x,crop_left_bottom_Y, crop_left_top_x,crop_left_top_Y, crop_left_bottom_x,crop_right_top_Y, crop_right_bottom_x, crop_right_bottom_Y;
	/**
	 * width and height hold the display size from onCreate and are passed to findSquare. imagePosX
	 * and imagePosY hold the screen position of scan_image's top-left, which every conversion
	 * between screen and image coordinates adds or subtracts.
	 */
	private int width,height, imagePosX=0,imagePosY =0;
	private String path;
	/**
	 * Half the handle icon's bounds. Corners handed to the crop view are shifted back by this
	 * amount, and cropImageUsingOpenCv adds it back (scaled) when reading them out.
	 */
	private float mView_Xscale , mView_Yscale;
	private ImageView mTakePicture,scan_image,crop_image;
	private CropView mView;
	/**
	 * rbitmap is the decoded, EXIF-oriented source photo. resultingImage is the last crop output
	 * and the base every filter and rotation is rebuilt from.
	 */
	private Bitmap rbitmap, resultingImage;
	private Button save_image_btn, rotate_btn, cancel_image_btn,retake_image_btn, use_image_btn, crop_image_btn, back_image_btn, dont_crop_image_btn;
	private RelativeLayout btm_crop_layout;
	private LinearLayout use_photo_layout, btm_final_layout;
	private ProgressDialog progressDialog;
	private Activity context;
	private Button grayScale, enhanced;// filters
	Button actual;
	/**
	 * Rotated or filtered copy shown in the final stage; saveClicked prefers it over
	 * resultingImage when it exists.
	 */
	private Bitmap resultingImageTemp;
	/**
	 * Sum of all 90-degree turns since the last crop, so a filter can rebuild the temp bitmap from
	 * resultingImage with the same orientation.
	 */
	int rotationDegree;
	int i;
	// Set once the native scanner library is loaded; until then the OpenCV steps are skipped.
	private boolean isNativeScannerLoaded;

	/**
	 * On SUCCESS the three native libraries load in this order. If any load throws, the later ones
	 * are not tried and the flag stays false.
	 */
	private BaseLoaderCallback mLoaderCallbck = new BaseLoaderCallback(this)
	{
		@Override
		public void onManagerConnected(int status) 
		{
			switch (status) 
			{
			case LoaderCallbackInterface.SUCCESS:
				Log.i("CameraPreview","OpenCV Loaded Successfullyyy");
				try{
					System.loadLibrary("gnustl_shared");
					System.loadLibrary("opencv_java3");
					System.loadLibrary("document_scanner");
					// Reached only after all three loads have returned, so a partial load never
					// enables the native steps.
					isNativeScannerLoaded = true;
				}catch(UnsatisfiedLinkError e)
				{
					e.printStackTrace();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			default:
				// Any status other than SUCCESS goes to the base loader handler.
				super.onManagerConnected(status);
				break;
			}
		}
	};

	/**
	 * Get All ids
	 */
	private void getAllIds()
	{
		btm_crop_layout = (RelativeLayout)findViewById(R.id.btm_crop_layout);
		btm_final_layout = (LinearLayout)findViewById(R.id.btm_final_layout);
		use_photo_layout = (LinearLayout)findViewById(R.id.use_photo_layout);
		grayScale = (Button) findViewById(R.id.grayscale);
		enhanced = (Button) findViewById(R.id.enhanced);
		actual = (Button) findViewById(R.id.actual);
		actual.setBackgroundResource(R.drawable.actualimagebtnselected);
		mTakePicture = (ImageView) findViewById(R.id.capturedimage);
		save_image_btn = (Button) findViewById(R.id.save_image_btn);
		rotate_btn = (Button) findViewById(R.id.rotate_btn);
		cancel_image_btn = (Button) findViewById(R.id.cancel_image_btn);
		dont_crop_image_btn = (Button) findViewById(R.id.dont_crop_image_btn);
		scan_image = (ImageView) findViewById(R.id.scan_image);
		crop_image = (ImageView) findViewById(R.id.crop_image);
		retake_image_btn = (Button) findViewById(R.id.retake_image_btn);
		use_image_btn = (Button) findViewById(R.id.use_image_btn);
		crop_image_btn =(Button) findViewById(R.id.crop_image_btn);
		back_image_btn=(Button) findViewById(R.id.back_image_btn);
		mView = (CropView) findViewById(R.id.rect_view);

		// The handle icon's bounds are read from the crop view as soon as it is found, before any
		// coordinates are set.
		mView_Xscale = mView.getLeftBottomIcoBoundWidth()/2.0f;
		mView_Yscale = mView.getLeftBottomIcoBoundHeight()/2.0f;

		// ARGB_8888 matches the four-channel 8-bit Mat that the native steps receive through
		// bitmapToMat. The 32 KB array is scratch space for the decoder.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		// decodeFile returns null when the path cannot be decoded, and the later steps then have
		// no bitmap to work on.
		rbitmap = BitmapFactory.decodeFile(path, options);
		// rotateBitmap may recycle the decoded bitmap and return a new one, so rbitmap must be
		// reassigned to keep only the upright copy.
		rbitmap = rotateBitmap(path,rbitmap);
		mTakePicture.setImageBitmap(rbitmap);

		// Each long press shows the unselected look. Returning false leaves the press unconsumed,
		// so the ordinary click handler still runs on release and sets the selected look.
		actual.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				actual.setBackgroundResource(R.drawable.actualimagebtn);
				return false;
			}
		});
		enhanced.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				enhanced.setBackgroundResource(R.drawable.enhancedbtn);
				return false;
			}
		});
		grayScale.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				grayScale.setBackgroundResource(R.drawable.grayscalebtn);

				return false;
			}
		});


		/**
		 * When User click to use this image
		 */
		use_image_btn.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgress();
				// Corner detection runs on a worker thread while the progress dialog shows; all
				// view changes are posted back with runOnUiThread.
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							// This list is captured by both nested runnables. It stays empty when
							// detection is skipped or fails, which selects the full-frame branch
							// later.
							List<Point> points = new ArrayList<Point>();
							// Without the native scanner no corners are looked for, and the layout
							// callback below falls back to the full-image frame.
							if (isNativeScannerLoaded) {
							Mat m_points = new Mat();
							// Rows are the bitmap height and columns its width, four channels to
							// match the ARGB_8888 decode.
							Mat mrgb = new Mat(rbitmap.getHeight(),rbitmap.getWidth(),CvType.CV_8UC4);
							Utils.bitmapToMat(rbitmap,mrgb);
							// findSquare writes its result into m_points; the display width and
							// height go in as its last two arguments.
							findSquare(mrgb.getNativeObjAddr(), m_points.getNativeObjAddr(),width,height);
							if(mrgb!=null)
							{
								mrgb.release();
							}
							System.out.println("-----POINTS points.cols() ----"+m_points.cols());
							// Only a single-column result is turned into points. The layout
							// callback then reads entries 0 to 3, so it relies on such a result
							// holding at least four rows.
							if(m_points.cols() == 1){
								Converters.Mat_to_vector_Point2f(m_points, points);
							}
							m_points.release();
							}
							// Everything below touches views and so runs on the main thread,
							// switching the screen from the accept stage to the crop stage.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									use_image_btn.setVisibility(View.GONE);
									retake_image_btn.setVisibility(View.GONE);
									use_photo_layout.setVisibility(View.GONE);
									btm_crop_layout.setVisibility(View.VISIBLE);
									mView.setVisibility(View.VISIBLE);
									crop_image_btn.setVisibility(View.VISIBLE);
									dont_crop_image_btn.setVisibility(View.VISIBLE);
									cancel_image_btn.setVisibility(View.VISIBLE);
									mTakePicture.setVisibility(View.GONE);
									scan_image.setVisibility(View.VISIBLE);
									scan_image.setImageBitmap(rbitmap);
									// scan_image's screen position and measured size are only
									// valid after layout, so the handles are placed from a
									// one-shot global layout listener.
									scan_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
										@SuppressLint("NewApi")
										@SuppressWarnings("deprecation")
										@Override
										public void onGlobalLayout() {
											// The listener removes itself on its first call. The
											// removal method was renamed at API 16, so the branch
											// picks the available one.
											if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
												scan_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
											} else {
												scan_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
											}
											int[] location = new int[2];
											// Handle coordinates are absolute screen positions, so
											// the image's on-screen offset is captured here and
											// reused by crop, undo and don't-crop.
											scan_image.getLocationOnScreen(location);
											imagePosX = location[0];
											imagePosY = location[1];


											float scalefactoringWidth = 0;
											float scalefactoringHeight =0;
											// Detected corners come in the order top-left,
											// top-right, bottom-right, bottom-left, as the
											// assignments below take them.
											if(points.size() > 0) {
												crop_left_top_x = points.get(0).x;
												crop_left_top_Y = points.get(0).y;
												crop_Right_top_x = points.get(1).x;
												crop_right_top_Y = points.get(1).y;
												crop_right_bottom_x = points.get(2).x;
												crop_right_bottom_Y = points.get(2).y;
												crop_left_bottom_x = points.get(3).x;
												crop_left_bottom_Y = points.get(3).y;
												// Index 0 is view height over bitmap height and
												// index 1 is view width over bitmap width. Example:
												// a 2000x1500 bitmap in a 1000x750 view gives 0.5
												// and 0.5. With a corner at (400,300), the image at
												// (0,100) and a half icon of 20, the handle goes to
												// x = 0.5*400 - 20 + 0 = 180 and y = 0.5*300 - 20 +
												// 100 = 230.
												Double[]  ratiosLBM= getScreenRatio(rbitmap);
												// The handle offsets are already in screen units,
												// so they are subtracted unscaled.
												scalefactoringHeight = mView_Yscale;
												scalefactoringWidth = mView_Xscale;
												float left_top_mview_x = (float) (ratiosLBM[1]*crop_left_top_x) -scalefactoringWidth+imagePosX;
												float left_top_mview_y = (float) (ratiosLBM[0]*crop_left_top_Y) -scalefactoringHeight+imagePosY;
												float right_top_mview_x =(float) (ratiosLBM[1]*crop_Right_top_x) -scalefactoringWidth+imagePosX;
												float right_top_mview_y =(float) (ratiosLBM[0]*crop_right_top_Y) -scalefactoringHeight+imagePosY;
												float right_bottom_mview_x =(float) (ratiosLBM[1]*crop_right_bottom_x)-scalefactoringWidth+imagePosX;
												float right_bottom_mview_y = (float) (ratiosLBM[0]*crop_right_bottom_Y)-scalefactoringHeight+imagePosY;
												float left_bottom_mview_x = (float) (ratiosLBM[1]*crop_left_bottom_x)-scalefactoringWidth+imagePosX;
												float left_bottom_mview_y = (float) (ratiosLBM[0]*crop_left_bottom_Y)-scalefactoringHeight+imagePosY;

												// setCoordinates takes left-top, right-top,
												// left-bottom, right-bottom, which differs from the
												// order the native crop call uses.
												mView.setCoordinates(left_top_mview_x,left_top_mview_y, right_top_mview_x, right_top_mview_y,left_bottom_mview_x,left_bottom_mview_y
														, right_bottom_mview_x, right_bottom_mview_y);
											} 
											else {
												// Full-frame fallback: the four handles sit on the
												// corners of the measured image area, shifted by the
												// half icon size.
												mView.setCoordinates(0.0f+imagePosX-mView_Xscale,0.0f+imagePosY-mView_Yscale,scan_image.getMeasuredWidth()+imagePosX-mView_Xscale,0.0f+imagePosY-mView_Yscale,
														0.0f+imagePosX-mView_Xscale,scan_image.getMeasuredHeight()+imagePosY-mView_Yscale, scan_image.getMeasuredWidth()+imagePosX-mView_Xscale, scan_image.getMeasuredHeight()+imagePosY-mView_Yscale);
											}
											final float mMeasured_Right_Pos = scan_image.getMeasuredWidth()+imagePosX;
											final float mMeasured_Bottom_Pos = scan_image.getMeasuredHeight()+imagePosY;
											Log.e("CameraPreview", "measured right is::"+mMeasured_Right_Pos);
											Log.e("CameraPreview", "measured bottom is::"+mMeasured_Bottom_Pos);
											// Handles are confined to the image area, given as
											// left, right, top, bottom with the same half-icon
											// shift as the corners.
											mView.setBoundaries(imagePosX-mView_Xscale,mMeasured_Right_Pos-mView_Xscale,imagePosY-mView_Yscale, mMeasured_Bottom_Pos-mView_Yscale);
											// The points are used only by this one-shot callback,
											// and the progress dialog is closed only once the
											// handles are placed.
											points.clear();
											dismissProgressDialog();
										}
									});
								}
							});
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				t.start();
			}
		});
	}


	/**
	 * Reads the EXIF orientation tag through reflection. Every failure listed below is logged and
	 * yields 1, so callers treat the image as already upright.
	 */
	private static int getExifOrientation(String mImagePath) {
		int exifOrientation;
		try {
			Class<?> exifClass = Class.forName("android.media.ExifInterface");
			Object exifInstance = exifClass.getConstructor(String.class).newInstance(mImagePath);

			Method getAttributeInt = exifClass.getMethod("getAttributeInt", String.class, int.class);
			Field tagOrientationField = exifClass.getField("TAG_ORIENTATION");
			String tagOrientation = (String) tagOrientationField.get(null);
			// A photo without the orientation tag gets the default 1.
			exifOrientation = (Integer) getAttributeInt.invoke(exifInstance, tagOrientation, 1/*ExifInterface.ORIENTATION_NORMAL*/);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			exifOrientation = 1;//ExifInterface.ORIENTATION_NORMAL;
		} catch (SecurityException e) {
			e.printStackTrace();
			exifOrientation = 1;//ExifInterface.ORIENTATION_NORMAL;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			exifOrientation = 1;//ExifInterface.ORIENTATION_NORMAL;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			exifOrientation = 1;//ExifInterface.ORIENTATION_NORMAL;
		} catch (InstantiationException e) {
			e.printStackTrace();
			exifOrientation = 1;//ExifInterface.ORIENTATION_NORMAL;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			exifOrientation = 1;//ExifInterface.ORIENTATION_NORMAL;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			exifOrientation = 1;//ExifInterface.ORIENTATION_NORMAL;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			exifOrientation = 1;//ExifInterface.ORIENTATION_NORMAL;
		}
		return exifOrientation;
	}
	/**
	 * Maps an EXIF orientation value to a Matrix and returns a new bitmap. The input is returned
	 * unchanged for 1, for values outside 2 to 8, or when allocation runs out of memory.
	 */
	public static Bitmap rotateBitmap(String mImagePath, Bitmap bitmap) {
		int orientation = getExifOrientation(mImagePath);

		if (orientation == 1/*ExifInterface.ORIENTATION_NORMAL*/) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		switch (orientation) {
		case 2/*ExifInterface.ORIENTATION_FLIP_HORIZONTAL*/:
			matrix.setScale(-1, 1);
			break;
		case 3/*ExifInterface.ORIENTATION_ROTATE_180*/:
			matrix.setRotate(180);
			break;
		// Turning 180 degrees and then mirroring horizontally maps (x,y) to (x,-y), which is a
		// vertical flip.
		case 4/*ExifInterface.ORIENTATION_FLIP_VERTICAL*/:
			matrix.setRotate(180);
			matrix.postScale(-1, 1);
			break;
		case 5/*ExifInterface.ORIENTATION_TRANSPOSE*/:
			matrix.setRotate(90);
			matrix.postScale(-1, 1);
			break;
		case 6/*ExifInterface.ORIENTATION_ROTATE_90*/:
			matrix.setRotate(90);
			break;
		case 7/*ExifInterface.ORIENTATION_TRANSVERSE*/:
			matrix.setRotate(-90);
			matrix.postScale(-1, 1);
			break;
		case 8/*ExifInterface.ORIENTATION_ROTATE_270*/:
			matrix.setRotate(-90);
			break;
		default:
			return bitmap;
		}
		try {
			// createBitmap sizes the result to the transformed bounds, so 90-degree cases swap
			// width and height; filtering smooths the resampling.
			Bitmap oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// The input is recycled on success, so callers must use only the returned bitmap, as
			// getAllIds does by reassigning.
			bitmap.recycle();
			return oriented;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return bitmap;
		}
	}



	/**
	 * Save captured image in the phone...
	 */
	@SuppressLint("SimpleDateFormat")
	private String savePhoto(Bitmap image) {
		// Rotates the bitmap by crop_image's view rotation and writes it as quality-100 JPEG to
		// the shared temp file. File errors are logged and swallowed, so the caller goes on as if
		// it saved.
		Bitmap rotatedImage = null;
		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(crop_image.getRotation());
			try {
				rotatedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
			} catch (OutOfMemoryError e) {
				// After an out-of-memory error the copy is retried using the display's width and
				// height as the source region.
				rotatedImage = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
				e.printStackTrace();
			}
			FileOutputStream os = new FileOutputStream(SharedVariables.tempImageFile);
			rotatedImage.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to come before setContentView, which is why the content view is
		// set after both window changes.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
		.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_camera_preview);

		// The path of the photo to edit comes from the launching intent; getAllIds decodes it, so
		// this must be set first.
		path = getIntent().getStringExtra("currentImagePath");
		// The temp file lives under the app root directory in shared state; save writes it, and
		// retake and cancel delete it.
		SharedVariables.tempImageFile = new File(SharedVariables.appRootDir + "/" + "crop_temp.png");
		context = ((Activity) (CameraPreview.this));

		// Display pixel size, stored for findSquare and for savePhoto's out-of-memory fallback.
		DisplayMetrics dMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		height = dMetrics.heightPixels;
		width = dMetrics.widthPixels;

		// Binds the views and decodes the photo; this needs both the content view and path set
		// above.
		getAllIds();
	}

	/**
	 * Safe to call when no dialog is open. Clearing the field lets showProgress start fresh next
	 * time.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Show progressing dialog
	 */
	private void showProgress() {

		// Builds the dialog with this activity as its context; all callers are click handlers on
		// the main thread.
		progressDialog = SharedVariables.showActivityIndicator(
				SharedVariables.globalContext.getString(R.string.please_wait), context);
	}

	/**
	 * Retake result 
	 */
	public void retakeonClick(View v){
		// The temp file is deleted and the broadcast sent only when the shared activity reference
		// exists; the screen finishes either way.
		if(SharedVariables.FileActivity != null){
			if(SharedVariables.tempImageFile.exists()){
				SharedVariables.tempImageFile.delete();
			}            
			// The receiving activity is reached only through this action string.
			Intent in = new Intent("Call Retake Image");
			SharedVariables.FileActivity.sendBroadcast(in);
		}
		finish();
	}

	/**
	 * Cancel button
	 */
	public void cancelClicked(View v){
		// Same as retake but broadcasts the refresh action, so the other side reloads instead of
		// reopening the camera.
		if(SharedVariables.FileActivity != null){
			if(SharedVariables.tempImageFile.exists()){
				SharedVariables.tempImageFile.delete();
			}            
			Intent in = new Intent("Call Crop Refresh");
			SharedVariables.FileActivity.sendBroadcast(in);
		}
		finish();
	}

	/**
	 * Save Clicked
	 */
	public void saveClicked(View v){
		showProgress();
		// Encoding the JPEG runs off the UI thread. The broadcast and finish are posted back only
		// after savePhoto returns, so the receiver sees the written file.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// Saves what the user currently sees: the rotated or filtered copy if one exists,
				// otherwise the plain crop.
				if(resultingImageTemp!=null){
					savePhoto(resultingImageTemp);
				}else{
					savePhoto(resultingImage);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(SharedVariables.FileActivity != null){
							Intent in = new Intent("Call Crop Refresh");
							SharedVariables.FileActivity.sendBroadcast(in);
						}
						dismissProgressDialog();
						finish();
					}
				});
			}
		});
		t.start();        
	}

	/**
	 * Crop image
	 */
	public void cropClicked(View v){		
		cropImageUsingOpenCv();
	}

	/**
	 * Converts the handle positions back to bitmap pixels, crops on a worker thread, and shows the
	 * result in the final stage.
	 */
	public void cropImageUsingOpenCv(){
		showProgress();
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics dMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
				// Index 0 is bitmap height over view height and index 1 is bitmap width over view
				// width, the inverse of getScreenRatio.
				Double[]  ratiosLBM= getiMAGERatio(rbitmap);
				final float scalefactoringWidth =(float) (mView_Xscale *ratiosLBM[1]) ;
				final float scalefactoringHeight =(float) (mView_Yscale *ratiosLBM[0]);
				Log.e("mview mLeftTopPosX before",String.valueOf(mView.getmLeftTopPosX()));
				Log.e("mview mLeftTopPosY before",String.valueOf(mView.getmLeftTopPosY()));
				Log.e("mview mRightTopPosX before",String.valueOf(mView.getmRightTopPosX()));
				Log.e("mview mRightTopPosY before",String.valueOf(mView.getmRightTopPosY()));
				Log.e("mview mRightBottomPosX before",String.valueOf(mView.getmRightBottomPosX()));
				Log.e("mview mRightBottomPosY before",String.valueOf(mView.getmRightBottomPosY()));
				Log.e("mview mLeftBottomPosX before",String.valueOf(mView.getmLeftBottomPosX()));
				Log.e("mview mLeftBottomPosY before",String.valueOf(mView.getmLeftBottomPosY()));

				// Inverse of the placement mapping. With ratio 2, a handle at screen (180,230),
				// the image at (0,100) and a half icon of 20: x = 40 + 360 - 0 = 400 and y = 40 +
				// 460 - 200 = 300.
				float mLeftTopPosX = scalefactoringWidth + (float)(mView.getmLeftTopPosX()*ratiosLBM[1])-(float)(imagePosX*ratiosLBM[1]);
				float mLeftTopPosY = scalefactoringHeight + (float)(mView.getmLeftTopPosY() *ratiosLBM[0])-(float)(ratiosLBM[0]*imagePosY);
				float mRightTopPosX = scalefactoringWidth +(float)(mView.getmRightTopPosX() *ratiosLBM[1])-(float)(imagePosX*ratiosLBM[1]);
				float mRightTopPosY = scalefactoringHeight + (float)(mView.getmRightTopPosY() *ratiosLBM[0])-(float)(imagePosY*ratiosLBM[0]);
				float mRightBottomPosX = scalefactoringWidth + (float)(mView.getmRightBottomPosX()*ratiosLBM[1])-(float)(imagePosX*ratiosLBM[1]);
				float mRightBottomPosY = scalefactoringHeight +(float) (mView.getmRightBottomPosY() *ratiosLBM[0])-(float)(imagePosY*ratiosLBM[0]);
				float mLeftBottomPosX = scalefactoringWidth + (float)(mView.getmLeftBottomPosX() *ratiosLBM[1])-(float)(imagePosX*ratiosLBM[1]);
				float mLeftBottomPosY = scalefactoringHeight + (float)(mView.getmLeftBottomPosY()*ratiosLBM[0])-(float)(imagePosY*ratiosLBM[0]);

				Log.e("mLeftTopPosX after",String.valueOf(mLeftTopPosX));
				Log.e("mLeftTopPosY after",String.valueOf(mLeftTopPosY));
				Log.e("mRightTopPosX after",String.valueOf(mRightTopPosX));
				Log.e("mRightTopPosY after",String.valueOf(mRightTopPosY));
				Log.e("mRightBottomPosX after",String.valueOf(mRightBottomPosX));
				Log.e("mRightBottomPosY after",String.valueOf(mRightBottomPosY));
				Log.e("mLeftBottomPosX after",String.valueOf(mLeftBottomPosX));
				Log.e("mLeftBottomPosY after",String.valueOf(mLeftBottomPosY));

				// Calling a native method before its library loads throws UnsatisfiedLinkError, so
				// this flag guards the only path into crop.
				if (isNativeScannerLoaded) {
				Mat mrgb = new Mat(rbitmap.getHeight(),rbitmap.getWidth(),CvType.CV_8UC4);
				Mat mBgra_new = new Mat(rbitmap.getHeight(),rbitmap.getWidth(),CvType.CV_8UC4);
				Utils.bitmapToMat(rbitmap,mrgb);
				// crop takes the corners as right-bottom, right-top, left-bottom, left-top, unlike
				// setCoordinates.
				crop(mrgb.getNativeObjAddr(),mBgra_new.getNativeObjAddr(),mRightBottomPosX,mRightBottomPosY,mRightTopPosX,mRightTopPosY,mLeftBottomPosX,mLeftBottomPosY,mLeftTopPosX,mLeftTopPosY);

				if(mrgb!=null)
				{
					mrgb.release();
				}
				System.out.println("croppedmat width and height is: width: "+mBgra_new.width() +"Height: "+mBgra_new.height());
				// The previous crop is recycled before it is replaced, so repeated crops after
				// going back do not keep two results alive.
				if (resultingImage != null) {
					resultingImage.recycle();
					resultingImage = null;
				}
				// The output bitmap takes its size from the Mat the native crop produced, not from
				// the source.
				resultingImage = Bitmap.createBitmap(mBgra_new.cols(), mBgra_new.rows(),Bitmap.Config.ARGB_8888);
				Utils.matToBitmap(mBgra_new,resultingImage);
				if(mBgra_new!=null)
				{
					mBgra_new.release();
				}
				} else {
					// Without the native scanner the picture is kept whole, as "don't crop" gives.
					if (resultingImage != null) {
						resultingImage.recycle();
					}
					// A copy, so that recycling resultingImage later never touches rbitmap.
					resultingImage = rbitmap.copy(Bitmap.Config.ARGB_8888, true);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						btm_crop_layout.setVisibility(View.GONE);
						btm_final_layout.setVisibility(View.VISIBLE);
						mView.setVisibility(View.INVISIBLE);
						scan_image.setVisibility(View.GONE);
						crop_image.setVisibility(View.VISIBLE);
						System.out.println("rbitmap width and height is: width: "+rbitmap.getWidth() +"Height: "+rbitmap.getHeight());
						System.out.println("Before crop_image width and height is: width: "+crop_image.getWidth() +"Height: "+crop_image.getHeight());
						crop_image.setImageBitmap(resultingImage);										
						// This one-shot layout listener only logs sizes once the cropped image has
						// been laid out.
						crop_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@SuppressLint("NewApi")
							@SuppressWarnings("deprecation")
							@Override
							public void onGlobalLayout() {
								if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
									crop_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								} else {
									crop_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								}
								System.out.println("resultingImage width and height is: width: "+resultingImage.getWidth() +"Height: "+resultingImage.getHeight());
								System.out.println("After crop_image width and height is: width: "+crop_image.getWidth() +"Height: "+crop_image.getHeight());

							}
						}); 
						dismissProgressDialog();
					}
				});
			}
		});
		t.start();
	}

	/**
	 *  user could not select desired area
	 */
	public void dontCropOnClick(View v){
		// Puts the handles on the full image frame and crops, so the whole picture goes through
		// the same crop path.
		mView.setCoordinates(0.0f+imagePosX-mView_Xscale,0.0f+imagePosY-mView_Yscale,scan_image.getMeasuredWidth()+imagePosX-mView_Xscale,0.0f+imagePosY-mView_Yscale,
				0.0f+imagePosX-mView_Xscale,scan_image.getMeasuredHeight()+imagePosY-mView_Yscale, scan_image.getMeasuredWidth()+imagePosX-mView_Xscale, scan_image.getMeasuredHeight()+imagePosY-mView_Yscale);
		cropImageUsingOpenCv();
	}


	/**
	 * Rotation Button
	 */
	public void rotatebtnClicked(View v){
		// The first rotation copies the crop result; later turns build on the previous rotated
		// copy.
		if(resultingImageTemp==null){
			resultingImageTemp = Bitmap.createBitmap(resultingImage);
		}

		Matrix matrix = new Matrix();
		i++;
		matrix.postRotate(90);
		// The running total lets the filter and actual buttons rebuild from resultingImage with
		// the same orientation. Example: three clicks give 270.
		rotationDegree+= 90;
		resultingImageTemp = Bitmap.createBitmap(resultingImageTemp , 0, 0, resultingImageTemp.getWidth(), resultingImageTemp.getHeight(), matrix, true);
		crop_image.setImageBitmap(resultingImageTemp);
	}

	/**
	 * Convert scan_image bitmap to padded mView_image bitmap
	 * @param scan_image_bitmap
	 */
	public Double[] getScreenRatio(Bitmap scan_image_bitmap)
	{
		// Index 0 is the vertical ratio and index 1 the horizontal one, whatever the local names
		// say. Both assume the view's size matches the drawn image.
		double ratioX =  (double)scan_image.getHeight()/scan_image_bitmap.getHeight();
		double ratioY = (double)scan_image.getWidth()/scan_image_bitmap.getWidth();
		return new Double[]{ratioX,ratioY};

	}

	/**
	 * Convert padded mView_image to Image
	 * @param scan_image_bitmap
	 */
	public Double[] getiMAGERatio(Bitmap scan_image_bitmap)
	{
		// Index 0 is bitmap height over view height and index 1 bitmap width over view width.
		double ratioX =  (double)scan_image_bitmap.getHeight()/scan_image.getHeight();
		double ratioY = (double)scan_image_bitmap.getWidth()/scan_image.getWidth();
		return new Double[]{ratioX,ratioY};
	}

	/**
	 * Actual image button click function
	 */
	public void actualImageBtnClick(View v) {
		// Rebuilds the displayed copy from the unfiltered crop, keeping the accumulated rotation,
		// so the earlier filter is dropped.
		enhanced.setBackgroundResource(R.drawable.enhancedbtn);
		grayScale.setBackgroundResource(R.drawable.grayscalebtn);
		actual.setBackgroundResource(R.drawable.actualimagebtnselected);
		if(resultingImageTemp!=null){
			resultingImageTemp.recycle();
		}
		Matrix matrix = new Matrix();
		Log.d("CameraPreview", "rotation is::"+rotationDegree);
		matrix.postRotate(rotationDegree);
		resultingImageTemp = Bitmap.createBitmap(resultingImage,0,0,resultingImage.getWidth(),resultingImage.getHeight(),matrix,true);
		crop_image.setImageBitmap(resultingImageTemp);
	}

	/**
	 * enhanced image button click function
	 */
	public void enhancedBtnClick(View v) {
		// Without the native libraries the buttons keep their current look and the image is left
		// unchanged.
		if (!isNativeScannerLoaded) return;
		enhanced.setBackgroundResource(R.drawable.enhancedselectedbtn);
		grayScale.setBackgroundResource(R.drawable.grayscalebtn);
		actual.setBackgroundResource(R.drawable.actualimagebtn);
		if(resultingImageTemp!=null){
			resultingImageTemp.recycle();
		}
		Matrix matrix = new Matrix();
		Log.d("CameraPreview", "rotation is::"+rotationDegree);
		matrix.postRotate(rotationDegree);
		resultingImageTemp = Bitmap.createBitmap(resultingImage,0,0,resultingImage.getWidth(),resultingImage.getHeight(),matrix,true);
		// bitmapToMat sizes the Mat to the bitmap as four-channel 8-bit, so the constructor's
		// dimensions do not decide the result.
		Mat mrgb = new Mat(resultingImageTemp.getWidth(),resultingImageTemp.getHeight(),CvType.CV_8UC4);
		Utils.bitmapToMat(resultingImageTemp,mrgb);
		// Each channel becomes 1.9*v - 80, saturated to 0..255. Example: 100 becomes 110, 50
		// becomes 15, 200 becomes 255, and alpha 255 stays 255.
		mrgb.convertTo(mrgb,-1, 1.9, -80);	
		Utils.matToBitmap(mrgb,resultingImageTemp);
		crop_image.setImageBitmap(resultingImageTemp);			
		mrgb.release();
	}

	/**
	 * Grayscale button click function
	 */
	public void grayScaleClick(View v) {
		if (!isNativeScannerLoaded) return;
		enhanced.setBackgroundResource(R.drawable.enhancedbtn);
		grayScale.setBackgroundResource(R.drawable.grayscaleselectedbtn);
		actual.setBackgroundResource(R.drawable.actualimagebtn);
		if(resultingImageTemp!=null){
			resultingImageTemp.recycle();
		}
		Matrix matrix = new Matrix();
		Log.d("CameraPreview", "rotation is::"+rotationDegree);
		matrix.postRotate(rotationDegree);
		resultingImageTemp = Bitmap.createBitmap(resultingImage,0,0,resultingImage.getWidth(),resultingImage.getHeight(),matrix,true);
		// The Mat is replaced by bitmapToMat with a four-channel one of the bitmap's size.
		Mat mrgb = new Mat(resultingImageTemp.getWidth(),resultingImageTemp.getHeight(),CvType.CV_8UC1);
		Utils.bitmapToMat(resultingImageTemp,mrgb);
		// RGB2GRAY accepts the four-channel input and yields one channel; matToBitmap writes that
		// gray value back into every colour of the bitmap.
		Imgproc.cvtColor(mrgb,mrgb, Imgproc.COLOR_RGB2GRAY);
		Utils.matToBitmap(mrgb,resultingImageTemp);
		crop_image.setImageBitmap(resultingImageTemp);
		mrgb.release();
	}	

	/**
	 * Puts the handles back on the full image frame without cropping; the current image position
	 * and size are reused.
	 */
	public void undoOnClick(View v1) {
		mView.setCoordinates(0.0f+imagePosX-mView_Xscale,0.0f+imagePosY-mView_Yscale,scan_image.getMeasuredWidth()+imagePosX-mView_Xscale,0.0f+imagePosY-mView_Yscale,
				0.0f+imagePosX-mView_Xscale,scan_image.getMeasuredHeight()+imagePosY-mView_Yscale, scan_image.getMeasuredWidth()+imagePosX-mView_Xscale, scan_image.getMeasuredHeight()+imagePosY-mView_Yscale);
	}

	/**
	 * Returns to the crop stage with the handles where they were. Rotation and filter edits are
	 * discarded and the actual button shows as selected.
	 */
	public void backClicked(View v1) {
		mView.setVisibility(View.VISIBLE);
		btm_final_layout.setVisibility(View.GONE);
		crop_image.setVisibility(View.GONE);
		crop_image.setImageBitmap(null);
		scan_image.setVisibility(View.VISIBLE);
		btm_crop_layout.setVisibility(View.VISIBLE);
		crop_image_btn.setVisibility(View.VISIBLE);
		cancel_image_btn.setVisibility(View.VISIBLE);
		dont_crop_image_btn.setVisibility(View.VISIBLE);
		retake_image_btn.setVisibility(View.GONE);
		use_image_btn.setVisibility(View.GONE);
		// The rotation total is cleared only together with the temp copy, which every rotation
		// creates.
		if(resultingImageTemp!=null){
			resultingImageTemp.recycle();
			resultingImageTemp = null;
			rotationDegree = 0;
		}
		actual.setBackgroundResource(R.drawable.actualimagebtnselected);
		enhanced.setBackgroundResource(R.drawable.enhancedbtn);
		grayScale.setBackgroundResource(R.drawable.grayscalebtn);
	}

	/**
	 * Native function for find square
	 */
	public native void findSquare(long matAddrRgba,long matAddrRgba_new,int top,int bottom);

	/**
	 * Native function for cropping
	 */
	public native void crop(long matAddrBgra,long matAddrBgra_new,
			float point1x, float point1y,float point2x, float point2y,float point3x, float point3y, float point4x, float point4y);





	/**
	 * Recycles the source and the edited copy and drops view references. resultingImage is only
	 * dereferenced, not recycled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTakePicture = null;
		scan_image = null;
		crop_image = null;
		height = 0;
		width = 0;
		if(rbitmap!=null)
			rbitmap.recycle();
		rbitmap = null;
		path = null;
		save_image_btn = null;
		rotate_btn = null;
		cancel_image_btn = null;
		retake_image_btn = null;
		use_image_btn= null;
		crop_image_btn = null;
		back_image_btn = null;
		dont_crop_image_btn = null;
		imagePosX=0;imagePosY =0;
		resultingImage = null;
		btm_crop_layout = null;
		btm_final_layout = null;
		grayScale =null; enhanced = null; actual = null;
		if(resultingImageTemp!=null){
			resultingImageTemp.recycle();
		}
		resultingImageTemp = null;
		context = null;
		mView = null;
		// Dismissing a dialog that is still showing keeps it from outliving its window.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog = null;
		try {
			System.runFinalization();
			// Only a request to the runtime to finalize and collect; there is no guarantee memory
			// is freed at this point.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Runs on every return to the foreground, so the load is tried again each time; loadLibrary
	 * for a library already loaded returns without reloading.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The native libraries load in the success callback; until they have, the OpenCV steps are
		// skipped. The served OpenCV loads in-process and hands its outcome to the callback.
		mLoaderCallbck.onManagerConnected(OpenCVLoader.initLocal() ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
