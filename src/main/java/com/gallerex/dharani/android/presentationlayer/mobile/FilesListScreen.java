/*
 * Shows the files attached to one case and lets the user open, add, generate or soft-delete them.
 * onCreate reads the case from the launching intent and registers one broadcast receiver for five
 * actions. It then starts a load: filesListRefresh reads the files on a new thread and swaps them
 * into fileArryList on the UI thread, and FileArrayAdapter renders that list row by row. Tapping a
 * row opens a local copy (images in-app, documents as a decrypted temporary file handed to an
 * outside viewer) or passes the file to FileDownloadingScreen. Results from child screens and the
 * receiver's actions trigger reloads, and onDestroy nulls the views that late background callbacks
 * test.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateFileScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLTemplateOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.Templates.getTemplatesRequest;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddFileScreen;
import com.gallerex.dharani.android.presentationlayer.FileDownloadingScreen;
import com.gallerex.dharani.android.presentationlayer.GenerateFileScreen;
import com.gallerex.dharani.android.presentationlayer.ShowImageFileScreen;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.CipherInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * Most fields are filled in onCreate and getAllIds; onDestroy nulls many of them so that work
 * finishing after the screen closed can tell and stop.
 */
public class FilesListScreen extends AbstractActivity {

	// View objects
	TextView fileHeaderTextView;
	ImageView afterFileCloseBtn;
	RelativeLayout addFileButtonlayout;
	RelativeLayout fileScreenRootLayout;
	TextView nofilesdiplaytext;

	// ListView objects
	private class ViewHolder {
		/**
		 * Views of one list row, looked up once when the row is inflated and kept in the row's
		 * tag, so recycled rows skip the findViewById calls.
		 */
		TextView filename;
		TextView fileaddedbydate;
		ImageView docTypeImgView;
		LinearLayout fileaddedbytextlayout;
		LinearLayout filenamelayout;
		LinearLayout fileaddedbydatelayout;
		TextView fileaddedbytext;
		ImageView imageView1;
		Button files_delete;
		TextView fileattorneyStatus;
	}

	/**
	 * Progress indicator for the current load; each refresh dismisses any visible one before
	 * creating another, and the UI-thread callback dismisses it when the load ends.
	 */
	private ProgressDialog pd = null;
	/**
	 * Delete confirmation dialog shared by all rows; a new one is built only when this is null or
	 * not showing, so at most one delete dialog is open at a time.
	 */
	Dialog dialog = null;
	/**
	 * Files currently shown; replaced as a whole on the UI thread after each load and read by
	 * getCount, getView and the row click handlers. It starts empty, so getCount returns 0 before
	 * the first load.
	 */
	List<clsFile> fileArryList = new ArrayList<clsFile>();
	ListView listView = null;
	ImageView addsearchcaseButtonline;
	Button addsearddchcaseButton;
	FileArrayAdapter fileAdapter;

	BLParentToChildCommonOperations objBLParentToChildCommonOperations = null;
	/**
	 * Case ID and row id of the open case, copied from objCase in onCreate; both stay 0 if that
	 * copy throws, and a zero fileCaseID blocks file generation.
	 */
	int fileCaseID;
	long fileCaseSLNO;

	/**
	 * One receiver instance, registered for five actions in registerrecevier and unregistered once
	 * in onDestroy.
	 */
	FilesScreenBroadCastReceiver ObjFilesScreenBroadCastReceiver;
	BLPreferencesOperations blPreferencesOperations;
	boolean is_tablet;
	clsCase objCase = null;
	Bundle bundle = null;
	BLCommonOperations objBLCommonOperations = null;
	/**
	 * Decrypted copy of the last opened document; it is deleted on every resume and on destroy, so
	 * the plain copy does not outlive the viewing.
	 */
	File temporaryFile = null;
	
	/**
	 * Binds the views of add_files_layout and applies the shared font; it must run after
	 * setContentView, or findViewById returns null and the typeface calls throw.
	 */
	private void getAllIds() {

		addsearddchcaseButton = (Button) findViewById(R.id.filescreen_addsearddchcaseButton);
		addsearchcaseButtonline = (ImageView) findViewById(R.id.filescreen_addsearchcaseButtonline);
		afterFileCloseBtn = (ImageView) findViewById(R.id.filescreen_afterfilecloseBtn);
		listView = (ListView) findViewById(R.id.files_listView);
		fileHeaderTextView = (TextView) findViewById(R.id.filescreen_headerlabel);
		fileHeaderTextView.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		nofilesdiplaytext = (TextView) findViewById(R.id.filescreen_nofilesdisplaytextview);
		nofilesdiplaytext.setTypeface(SharedVariables.font);
		nofilesdiplaytext.setText(SharedVariables.globalContext
				.getString(R.string.filescreen_nofilestext));
		fileScreenRootLayout = (RelativeLayout) findViewById(R.id.filescreen_root_layout);
		addFileButtonlayout = (RelativeLayout) findViewById(R.id.addFileButtonlayout);

	}

	public void addFileBtnOnClick(View v) {
		// Without permission 504 from ifUserCan, the unauthorized alert shows and no chooser
		// opens; the delete button uses the same check.
		if (!blPreferencesOperations
				.ifUserCan(504)) {
			SharedVariables.showAlertMessage(SharedVariables.globalContext
					.getString(R.string.action_unauthorized_text), this);
			return;
		}

		// This local chooser dialog is separate from the dialog field, so the delete-dialog guard
		// and onDestroy's dismiss do not see it.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.keyboard_dialog_pick_file);
		TextView titleTextView = (TextView) dialog
				.findViewById(R.id.keypad_choose_title_textview);
		Button generateFileButton = (Button) dialog
				.findViewById(R.id.keyboardchoosefile_Generatebtn);
		Button addNewFileButton = (Button) dialog
				.findViewById(R.id.keyboardchoosefile_AddNewFilebtn);
		Button cancelButton = (Button) dialog
				.findViewById(R.id.keyboardchoosefile_cancelbtn);
		cancelButton.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogUpDownAnimation;
		cancelButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		generateFileButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Checks run in a fixed order, each with its own alert: first sync done, then a
				// nonzero case ID, then an internet connection, then at least one person on the
				// case. A zero case ID reports the same not-synced message as an incomplete first
				// sync.
				if (blPreferencesOperations.getFirstTimeSyncStatus()) {
					if (fileCaseID != 0) {
						if (objBLCommonOperations
								.checkInternetConnection(FilesListScreen.this)) {

							/*
							 * Check here whether this case has at least one
							 * Person associated or not.
							 */
							List<clsCasePerson> casePersons = new BLParentToChildCommonOperations()
									.getCasePersonsOnly(objCase.getId());
							// A null or empty person list stops here with the no-persons alert
							// before any network request.
							if (casePersons != null && casePersons.size() > 0) {
								// Templates are requested with the stored credentials; this
								// handler does not open GenerateFileScreen itself, the receiver
								// does that when the templates-refresh action arrives.
								BLTemplateOperations blTemplateOperations = new BLTemplateOperations();
								clsCredentials credObj = SharedVariables
										.getCredentials();
								getTemplatesRequest objGetTemplatesRequest = new getTemplatesRequest(
										credObj);
								blTemplateOperations.getTemplates(
										objGetTemplatesRequest,
										FilesListScreen.this, false);

							} else {
								SharedVariables
										.showAlertMessage(
												SharedVariables.globalContext
														.getString(R.string.generatefile_no_persons_text),
												FilesListScreen.this);
							}

						} else {
							SharedVariables.showAlertMessage(
									SharedVariables.globalContext
											.getString(R.string.file_generate_nointernet_text),
									FilesListScreen.this);
						}
					} else {
						SharedVariables
								.showAlertMessage(
										SharedVariables.globalContext
												.getString(R.string.filesscreen_data_notsynced_text),
										FilesListScreen.this);
					}
				} else {
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.filesscreen_data_notsynced_text),
							FilesListScreen.this);
				}
			}
		});
		addNewFileButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent addfileIntent = new Intent(FilesListScreen.this,
						AddFileScreen.class);
				// The child screen gets the case ID, the row id and the whole case parcel.
				Bundle bundle = new Bundle();
				bundle.putInt("fileCaseID", fileCaseID);
				bundle.putLong("fileCaseSLNO", fileCaseSLNO);
				bundle.putParcelable(
						"CaseObjForAddFile", objCase);
				addfileIntent.putExtras(bundle);
				addfileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 0; onActivityResult looks only at the result code, so the request
				// code does not affect whether the list reloads.
				startActivityForResult(addfileIntent,
						0);
			}
		});

		// Labels and fonts are set after the listeners and before show, so the dialog appears with
		// these texts in bold.
		generateFileButton.setText("Generate File");
		generateFileButton.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		addNewFileButton.setText("Add New File");
		addNewFileButton
				.setTypeface(SharedVariables.font, Typeface.BOLD);
		titleTextView.setText("Add New File");
		titleTextView.setTypeface(SharedVariables.font,
				Typeface.BOLD);
		dialog.show();

	}

	public void fileCloseBtnClick(View v) {
		// Closing runs onDestroy, which unregisters the receiver and deletes any temporary file.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature and setTheme come before super.onCreate and setContentView, which
		// the platform needs for them to take effect. Phones get the Holo light theme without an
		// action bar, and tablets keep the theme they already have.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean(
				"isTablet", false);
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_files_layout);
		objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
		objBLCommonOperations = new BLCommonOperations();
		blPreferencesOperations = new BLPreferencesOperations(this);
		// Publishes this activity in a shared static so other code can reach it; onDestroy clears
		// it.
		SharedVariables.FilesScreenContext = this;
		getAllIds();

		registerrecevier();// To register receiver

		// To create file Adapter
		fileAdapter = new FileArrayAdapter(this);
		// The case arrives as a parcel under clsCaseObj. If reading its IDs throws, for example
		// because the parcel is absent, the error is printed and both IDs stay 0.
		bundle = getIntent().getExtras();

		if (bundle != null) {
			objCase = (clsCase) bundle
					.getParcelable("clsCaseObj");
			try {
				fileCaseID = objCase.getCaseID();
				fileCaseSLNO = objCase.getId();

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The extras reference is dropped once the case has been copied out.
			bundle = null;
		}
		// With no case nothing is loaded, the adapter is never attached and the no-files text
		// keeps its layout state.
		if (objCase != null) {
			filesListRefresh(false, null);
		}

	}

	@Override
	public void onDestroy() {
		// The progress indicator is dismissed before super.onDestroy and the dialog after it, so
		// neither window stays attached to the finished activity.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// A single unregisterReceiver call removes all five filters registered for this receiver
		// in registerrecevier.
		unregisterReceiver(ObjFilesScreenBroadCastReceiver);// to unregister
															// broadcast
															// receiver
		SharedVariables.FilesScreenContext = null;
		if (temporaryFile != null && temporaryFile.exists()) {
			temporaryFile.delete();
		}
		bundle = null;
		// Nulling listView here is what the load callbacks test to skip updating views after
		// destruction.
		fileHeaderTextView = null;
		objCase = null;
		if (fileArryList != null) {
			fileArryList.clear();
			fileArryList = null;
		}
		listView = null;
		fileAdapter = null;
		objBLCommonOperations = null;
		objBLParentToChildCommonOperations = null;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 1, 2 and 1202 reload the list, and the request code is not checked.
		// Any other code, including the platform's RESULT_OK (-1) and RESULT_CANCELED (0), leaves
		// the list as it is.
		if (resultCode == 1
				|| resultCode == 2
				|| resultCode == 1202) {
			filesListRefresh(false, null);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning here clears the shared flag set when an outside viewer was launched and
		// deletes the decrypted copy that viewer read; for example, coming back from a document
		// viewer removes temporaryfile.docx.
		SharedVariables.appNotGoneToBackground = false;
		if (temporaryFile != null && temporaryFile.exists()) {
			temporaryFile.delete();
		}
	}

	public void registerrecevier() {
		ObjFilesScreenBroadCastReceiver = new FilesScreenBroadCastReceiver();
		// Each action string is read from resources, and onReceive compares incoming actions
		// against the same resources, so the two must keep using the same keys.
		IntentFilter refreshFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.act_msgreceivedcasefilesonservicefinishforfilessceen));
		registerReceiver(ObjFilesScreenBroadCastReceiver, refreshFilter);
		IntentFilter addNewFileFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.action_refresh_files_screen_templates));
		registerReceiver(ObjFilesScreenBroadCastReceiver, addNewFileFilter);
		IntentFilter showProgressFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.refresh_files));
		registerReceiver(ObjFilesScreenBroadCastReceiver, showProgressFilter);
		IntentFilter hideProgressFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.action_hide_progress_dialog));
		registerReceiver(ObjFilesScreenBroadCastReceiver, hideProgressFilter);
		registerReceiver(ObjFilesScreenBroadCastReceiver, new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.filrscreen_close_broadcast_receiver_intentstring)));
	}

	// BroadCastReceivers for refresh the files ListView
	public class FilesScreenBroadCastReceiver extends BroadcastReceiver {

		/**
		 * Dispatches by action. The case-files action reloads only if its case-ID list holds this
		 * case, and templates opens GenerateFileScreen with request code 1202. Close finishes the
		 * screen, and refresh and hide-progress both reload without a filter. Null intents and
		 * null actions are ignored.
		 */
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String catchValue = intent.getAction();
				if (catchValue != null) {
					if (catchValue
							.equals(SharedVariables.globalContext
									.getString(R.string.act_msgreceivedcasefilesonservicefinishforfilessceen))) {
						ArrayList<Integer> caseIds = intent
										.getIntegerArrayListExtra(SharedVariables.globalContext
												.getString(R.string.extra_msg_casefiles_forfiles_sceen));
						filesListRefresh(true, caseIds);
					} else if (catchValue
							.equals(SharedVariables.globalContext
									.getString(R.string.action_refresh_files_screen_templates))) {
						Intent newFileIntent = new Intent(FilesListScreen.this,GenerateFileScreen.class);

						Bundle bundle = new Bundle();
						bundle.putParcelable(
								"CaseObjForAddFile",
								objCase);
						newFileIntent.putExtras(bundle);
						// GenerateFileScreen gets the current case and returns through
						// onActivityResult.
						startActivityForResult(newFileIntent, 1202);
					} else if (catchValue
							.equals(SharedVariables.globalContext
									.getString(R.string.filrscreen_close_broadcast_receiver_intentstring))) {
						finish();
					} else if (catchValue
							.equals(SharedVariables.globalContext
									.getString(R.string.refresh_files))) {
						filesListRefresh(false, null);
					} else if (catchValue
							.equals(SharedVariables.globalContext
									.getString(R.string.action_hide_progress_dialog))) {
						filesListRefresh(false, null);
					}
				}
			}
		}
	}

	/**
	 * Reloads the files of objCase on a new thread and applies them on the UI thread. With the
	 * flag true, caseIdsList must not be null, and the reload runs only when the list contains
	 * objCase's case ID; for example, [12, 40] reloads case 40 and ignores case 7. With the flag
	 * false the list is not read. Both branches do nothing while objCase is null.
	 */
	public void filesListRefresh(boolean refreshcheckedfromDbChange, ArrayList<Integer> caseIdsList) {
		if (refreshcheckedfromDbChange) {
			if (objCase != null) {
				if (caseIdsList.contains(objCase.getCaseID())) {
					// Any indicator from an earlier load is dismissed first, so overlapping
					// refreshes leave only one visible.
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					pd = SharedVariables
							.showActivityIndicator(
									SharedVariables.globalContext
											.getString(R.string.updating_filelist_text),
									FilesListScreen.this);

					Runnable filedatabaserunnable = new Runnable() {

						public void run() {
							// getFiles runs off the UI thread, and only its result is handed back,
							// because views may be touched only on the UI thread.
							final List<clsFile> loadedFiles = objBLParentToChildCommonOperations
									.getFiles(objCase);
							runOnUiThread(new Runnable() {

								public void run() {
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}
									// listView is null once onDestroy has run, so a load that
									// finishes after the screen closed stops here without touching
									// views.
									if (listView == null) {
										return;
									}
									// The list is swapped before notifyDataSetChanged, so the
									// adapter counts and binds the new files.
									fileArryList = loadedFiles;
									fileAdapter.notifyDataSetChanged();
									if (fileArryList != null) {
										if (fileArryList != null
												&& fileArryList.size() > 0) {
											// Only this database-change branch sets the shared
											// client-details refresh flag, and only when files
											// were found.
											SharedVariables.new_file_added_for_clientdetails_refersh = true;
											nofilesdiplaytext
													.setVisibility(View.GONE);
											// Setting the adapter here attaches it on the first
											// non-empty load; an empty or null result never
											// attaches it and shows the no-files text on a white
											// background instead.
											listView.setAdapter(fileAdapter);

										} else {
											nofilesdiplaytext
													.setVisibility(View.VISIBLE);
											fileScreenRootLayout
													.setBackgroundColor(getResources()
															.getColor(
																	android.R.color.white));
										}
									} else {
										nofilesdiplaytext
												.setVisibility(View.VISIBLE);
										fileScreenRootLayout
												.setBackgroundColor(getResources()
														.getColor(
																android.R.color.white));
									}

								}
							});
						}

					};
						new Thread(filedatabaserunnable).start();
				}
			}
		} else {
			// Same load as above, without the case-ID filter or the shared flag; it serves the
			// first show, results from child screens and the refresh and hide-progress broadcasts.
			if (objCase != null) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				pd = SharedVariables.showActivityIndicator(
						SharedVariables.globalContext
								.getString(R.string.updating_filelist_text),
						FilesListScreen.this);


				Runnable filedatabaserunnable = new Runnable() {

					public void run() {
						final List<clsFile> loadedFiles = objBLParentToChildCommonOperations
								.getFiles(objCase);
						runOnUiThread(new Runnable() {

							public void run() {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								if (listView == null) {
									return;
								}
								fileArryList = loadedFiles;
								fileAdapter.notifyDataSetChanged();
								if (fileArryList != null) {
									if (fileArryList != null
											&& fileArryList.size() > 0) {
										nofilesdiplaytext
												.setVisibility(View.GONE);
										listView.setAdapter(fileAdapter);

									} else {
										nofilesdiplaytext
												.setVisibility(View.VISIBLE);
										fileScreenRootLayout
												.setBackgroundColor(getResources()
														.getColor(
																android.R.color.white));
									}
								} else {
									nofilesdiplaytext
											.setVisibility(View.VISIBLE);
									fileScreenRootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
								}

							}
						});
					}

				};
				new Thread(filedatabaserunnable).start();
			}
		}
	}

	// ArrayAdapter for file List view
	private class FileArrayAdapter extends BaseAdapter {
		/**
		 * Activity used to inflate rows and to start the image and downloading screens.
		 */
		Activity context;

		public FileArrayAdapter(Activity context) {
			super();
			this.context = context;
		}

		/**
		 * Reads the outer fileArryList, so the count follows whichever list the last load
		 * installed.
		 */
		public int getCount() {
			return fileArryList.size();
		}

		public Object getItem(int position) {
			// Returns the position itself, not the file; rows read their file straight from
			// fileArryList.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings({ "deprecation" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A row is inflated only when no recycled view is passed in; otherwise the holder
			// comes from the tag, and each file-dependent field below is set again.
			if (convertView == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				convertView = inflater.inflate(R.layout.addfilesbg, null, true);
				holder = new ViewHolder();
				holder.fileaddedbytext = (TextView) convertView
						.findViewById(R.id.filescardbg_addedbytext);
				holder.fileaddedbytext.setTypeface(SharedVariables.font,
						Typeface.BOLD);
				holder.fileattorneyStatus = (TextView) convertView.findViewById(R.id.filescardbg_attorneyStatus);
				holder.fileattorneyStatus.setTypeface(SharedVariables.font);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.filescardbg_addedby_imageView);
				holder.fileaddedbydate = (TextView) convertView
						.findViewById(R.id.filescardbg_addeddatetext);
				holder.fileaddedbydate.setTypeface(SharedVariables.font,
						Typeface.BOLD);
				holder.filename = (TextView) convertView
						.findViewById(R.id.file_name_display);
				holder.filename.setTypeface(SharedVariables.font);
				holder.docTypeImgView = (ImageView) convertView
						.findViewById(R.id.file_type_imageview);
				holder.fileaddedbytextlayout = (LinearLayout) convertView
						.findViewById(R.id.filescardbg_addedbytextlayout);
				holder.fileaddedbydatelayout = (LinearLayout) convertView
						.findViewById(R.id.filescardbg_timelayout);
				holder.filenamelayout = (LinearLayout) convertView
						.findViewById(R.id.file_name_layout);
				holder.files_delete = (Button) convertView
						.findViewById(R.id.files_delete_button);
				holder.files_delete.setTypeface(SharedVariables.font,
						Typeface.BOLD);
				// The delete button always gets grey text with a white shadow one pixel below.
				holder.files_delete.setTextColor(Color.parseColor("#757575"));
				holder.files_delete.setShadowLayer(0.5f, 0, 1,
						Color.parseColor("#FFFFFF"));

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The icon is chosen by the stored path's ending, case-sensitive: .gif, .jpg, .JPG,
			// .png, .jpeg and .JPEG get the image icon, .txt, .doc, .DOC, .docx and .DOCX the text
			// icon, and .pdf the PDF icon. Other endings such as .PDF or .PNG, or a null path,
			// leave the image view untouched.
			if (fileArryList.get(position).getFileStoragePath() != null) {
				if (fileArryList.get(position).getFileStoragePath()
						.endsWith(".gif")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".jpg")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".JPG")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".png")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".jpeg")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".JPEG")) {

					holder.docTypeImgView
							.setImageResource(R.drawable.icon_image_file);

				} else if (fileArryList.get(position).getFileStoragePath()
						.endsWith(".txt")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".doc")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".DOC")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".docx")
						|| fileArryList.get(position).getFileStoragePath()
								.endsWith(".DOCX")) {
					holder.docTypeImgView
							.setImageResource(R.drawable.icon_text_file);
				} else if (fileArryList.get(position).getFileStoragePath()
						.endsWith(".pdf")) {
					holder.docTypeImgView
							.setImageResource(R.drawable.icon_pdf_file);
				}
			}
			// Blank or null names hide the name row; otherwise each word is capitalized, so "lease
			// agreement" shows as "Lease Agreement".
			if (StringUtils.isNotBlank(fileArryList.get(position).getFileName())) {
				holder.filenamelayout.setVisibility(View.VISIBLE);
				holder.filename.setText(WordUtils.capitalize(fileArryList.get(
						position).getFileName()));

			} else {
				holder.filenamelayout.setVisibility(View.GONE);
			}

			try {
				boolean isfileaddedbyEmployeeDeleted = false;
				// The creator is looked up by employee ID. An unknown ID leaves the name empty,
				// which hides the added-by row, and any exception from these lookups also hides
				// it.
				clsEmployee fileaddedbyEmployeeObj = objBLCommonOperations
						.getEmployeeByEmployeeId(fileArryList.get(position)
								.getFileCreatedByEmployeeID());
				String fileaddedbyTextWithEmployeeName = "";

				if (fileaddedbyEmployeeObj != null) {
					fileaddedbyTextWithEmployeeName = fileaddedbyEmployeeObj.getEmployeeFirstName() + " " + fileaddedbyEmployeeObj.getEmployeeLastName();
					// A creator counts as deleted when the account status equals
					// SharedVariables.isEmployeeDeleted.
					isfileaddedbyEmployeeDeleted = fileaddedbyEmployeeObj.getEmployeeAccountStatus().equals(SharedVariables.isEmployeeDeleted); 
				}

				if (fileaddedbyTextWithEmployeeName != null && fileaddedbyTextWithEmployeeName.length() > 0) {
					holder.fileaddedbytextlayout.setVisibility(View.VISIBLE);
					holder.fileaddedbytext.setText(WordUtils.capitalize(fileaddedbyTextWithEmployeeName));
					// The person icon shows attorney or staff according to isEmployeeAttorney for
					// the creator's ID.
					if (objBLCommonOperations.isEmployeeAttorney(fileArryList.get(position).getFileCreatedByEmployeeID())) {
						holder.imageView1.setImageResource(R.drawable.gen_attorney_person_icon);
					} else {
						holder.imageView1.setImageResource(R.drawable.gen_staff_person_icon);
					}
				} else {
					holder.fileaddedbytextlayout.setVisibility(View.GONE);
				}
				// The name of a deleted employee is shown with a strike-thru
				if (isfileaddedbyEmployeeDeleted) {
					holder.fileattorneyStatus.setVisibility(View.GONE);
					holder.fileattorneyStatus.setText("("+getString(R.string.deleted_user_string)+")");
					// The strike flag is set here and cleared in the else branch because a
					// recycled row keeps its paint flags; without the clear, a deleted creator's
					// strike would carry over to other rows.
					holder.fileaddedbytext.setPaintFlags(holder.fileaddedbytext
							.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder.fileattorneyStatus.setVisibility(View.GONE);
					holder.fileaddedbytext.setPaintFlags(holder.fileaddedbytext
							.getPaintFlags()
							& (~Paint.STRIKE_THRU_TEXT_FLAG));
				}
			} catch (Exception e) {
				e.printStackTrace();
				holder.fileaddedbytextlayout.setVisibility(View.GONE);
			}

			// Added by date
			if (fileArryList
					.get(position).
					getFileAddedTimestamp() != null) {
				try {
					// The timestamp goes from Date to string, then to the local time zone, then
					// into display format; a blank result or any exception hides the date row.
					String createdTimeStamp = objBLCommonOperations
							.DateForDisplayInUIWithProperFormat(
									objBLCommonOperations
											.convertTimeToLocalTimeZone(objBLCommonOperations
													.convertDateToString(fileArryList.get(position).getFileAddedTimestamp())),
									false, true, false);
					if (StringUtils.isNotBlank(createdTimeStamp)) {
						holder.fileaddedbydatelayout.setVisibility(View.VISIBLE);
						holder.fileaddedbydate.setText(createdTimeStamp);
					} else {
						holder.fileaddedbydatelayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					holder.fileaddedbydatelayout.setVisibility(View.GONE);
				}
			} else {
				holder.fileaddedbydatelayout.setVisibility(View.GONE);
			}

			// The listener is set again on every bind, so it captures this row's current position
			// rather than the one the view was first built for.
			holder.files_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!blPreferencesOperations
							.ifUserCan(504)) {
						SharedVariables
								.showAlertMessage(SharedVariables.globalContext
										.getString(R.string.action_unauthorized_text),
										FilesListScreen.this);
						return;
					}

					// A tap while the delete dialog is already showing is ignored.
					if (dialog == null
							|| (dialog != null && !dialog.isShowing())) {

						// The file is captured when the dialog opens, and the confirm handler
						// marks this object.
						final clsFile objClsFile = fileArryList.get(position);
						final BLAddOrUpdateFileScreenOperations objblAddORUpdateFileScreenOperations = new BLAddOrUpdateFileScreenOperations();
						dialog = SharedVariables
								.getDialogWithTwoButtonsListner(
										FilesListScreen.this,
										getResources()
												.getString(
														R.string.file_delete_text),
										SharedVariables.globalContext
												.getString(R.string.delete_file_warning_message_string),
										SharedVariables.globalContext
												.getString(R.string.aler_ok_button_text),
										new LPDialogTwoButtonsClickInterface() {

											@Override
											public void cancelButtonClick(
													DialogInterface dialog,
													int which) {
												// The dialog dismissed here is the callback's
												// DialogInterface parameter, which shadows the
												// dialog field.
												Log.e("AbstractActivity",
														"dialog contains object cancel button clicked");
												dialog.dismiss();

											}

											@Override
											public void continueButtonClick(
													DialogInterface dialog,
													int which) {
												Log.e("AbstractActivity",
														"dialog contains object continue button clicked");
												dialog.dismiss();
												// Nothing is written when the database already
												// reports this file ID as deleted, so a second
												// confirm does not rewrite it.
												if (objClsFile != null
														&& !objblAddORUpdateFileScreenOperations
																.checkIfFileDeleted(objClsFile
																		.getId())) {

													// The delete is a soft mark: the file is flagged
													// deleted and pending upload, given a fresh updated
													// time and saved through updateFileInDB.
													objClsFile
															.setIsFileDeleted(true);

													objClsFile
															.setIsFileDataUploadPending(true);

													// The current time comes from date() as a string and
													// is converted back to a Date before being stored.
													Date currentTimestamp = objBLCommonOperations
															.convertStringToDate(objBLCommonOperations
																	.date());
													fileArryList
															.get(position)
															.setFileUpdatedTimestamp(
																	currentTimestamp);
													objblAddORUpdateFileScreenOperations
															.updateFileInDB(
																	FilesListScreen.this,
																	objClsFile,
																	false);
												}
											}
										});
					}
				}
			});

			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String destinationActivityName;
					if (fileArryList != null) {
						// The bounds check guards a tap on a row whose position no longer exists
						// because a reload shrank the list.
						if (position < fileArryList.size()) {
							if (fileArryList.get(position).getFileLocalURLPath() != null) {
								/*
								 * If the file already exists locally it is
								 * shown directly, otherwise it is downloaded
								 * first.
								 */
								if ((new File(fileArryList.get(position).getFileLocalURLPath()).exists()) && !fileArryList.get(position).getIsFileDownloadPending()) {
									// When the local copy exists and no download is pending, the
									// file opens directly. Images go to ShowImageFileScreen with
									// their path and name, and phones slide that screen up from
									// below.
									if (fileArryList.get(position).getFileLocalURLPath().endsWith(".gif")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".jpg")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".JPG")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".png")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".jpeg")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".JPEG")) {
										try {
											Bundle bundle = new Bundle();
											bundle.putString(
													"imageuri",
													fileArryList.get(position).getFileLocalURLPath());
											bundle.putString(
													"fileName",
													fileArryList.get(position).getFileName());
											Intent showImageIntent = new Intent(context, ShowImageFileScreen.class);
											showImageIntent.putExtras(bundle);
											showImageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											context.startActivity(showImageIntent);
											if (!is_tablet) {
												overridePendingTransition(
														R.anim.slide_up_in,
														0);
											}
										} catch (Exception e) {
											// Any failure launching the image screen closes this
											// screen.
											finish();
										}

									} else if (fileArryList.get(position).getFileLocalURLPath().endsWith(".txt")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".doc")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".DOC")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".docx")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".DOCX")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".PDF")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".pdf")) {
											// This code is for displaying the document file
											try {
												/*
												 * The stored file is encrypted, so a decrypted
												 * temporary copy is created for viewing. It is
												 * deleted when this screen resumes or is destroyed.
												 */
												temporaryFile = new File(getFilesDir().getPath()+ "/temporaryfile"
														+ fileArryList.get(position).getFileLocalURLPath()
																	.substring(fileArryList.get(position).getFileLocalURLPath().lastIndexOf(".")));
												// The temporary name keeps the original extension: a
												// local path ending in .docx gives
												// getFilesDir()/temporaryfile.docx. openFileOutput
												// with that bare name writes to the same file in the
												// app's files directory and overwrites earlier
												// contents.
												temporaryFile.createNewFile();
												File path = new File(fileArryList.get(position).getFileLocalURLPath());
												FileInputStream file = new FileInputStream(path);
												// decryptFile wraps the stored file's stream, and
												// IOUtils.copy streams the plain bytes into the
												// temporary file.
												CipherInputStream  cis = objBLCommonOperations.decryptFile(file);
												FileOutputStream fos =openFileOutput(temporaryFile.getName(),Context.MODE_PRIVATE);
												IOUtils.copy(cis, fos);
												cis.close();
												fos.close();

												// the viewer reads the private copy through the app's file provider
												Uri path1 = FileProvider.getUriForFile(FilesListScreen.this, getPackageName() + ".fileprovider", temporaryFile);
												Intent intent = new Intent();
												intent.setAction(android.content.Intent.ACTION_VIEW);
												intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
												// The MIME type comes from the extension, so .pdf
												// gives application/pdf; an extension the map does
												// not know yields null, and the intent then carries
												// no type.
												String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(temporaryFile.getAbsolutePath()));
												intent.setDataAndType(path1, type);
												startActivity(intent);	
												// The flag is set after handing off to the viewer;
												// onResume clears it when the user comes back.
												SharedVariables.appNotGoneToBackground = true;

											}catch(Exception e) {
												e.printStackTrace();
												// Any failure while copying, decrypting or launching
												// the viewer shows the cannot-open alert.
												SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.unable_to_open_this_file_text), FilesListScreen.this);
											}
									}

								} else {
									// With no usable local copy, the ending is mapped to a
									// destination for FileDownloadingScreen. Images map to
									// ShowImageFile, .txt to ShowTextFile, .doc and .docx to
									// DocumentFile and .pdf to ShowPDFFile, and anything else,
									// including .PDF, to an empty string.
									if (fileArryList.get(position).getFileLocalURLPath().endsWith(".gif")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".jpg")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".JPG")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".png")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".jpeg")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".JPEG")) {
										destinationActivityName = "ShowImageFile";
									} else if (fileArryList.get(position).getFileLocalURLPath().endsWith(".txt")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".doc")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".DOC")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".docx")
											|| fileArryList.get(position).getFileLocalURLPath().endsWith(".DOCX")) {
										if (fileArryList.get(position).getFileLocalURLPath().endsWith(".txt")) {
											destinationActivityName = "ShowTextFile";
										} else {
											destinationActivityName = "DocumentFile";
										}
									} else if (fileArryList.get(position).getFileLocalURLPath().endsWith(".pdf")) {
										destinationActivityName = "ShowPDFFile";
									} else {
										destinationActivityName = "";
									}

									try {
										// Downloading needs a connection; without one the
										// no-internet alert shows and nothing opens.
										if (objBLCommonOperations.checkInternetConnection(FilesListScreen.this)) {
											Bundle bundle = new Bundle();
											bundle.putParcelable("fileObj",fileArryList.get(position));
											bundle.putString("DestinationActivityName",destinationActivityName);
											Intent showImageIntent = new Intent(context,FileDownloadingScreen.class);
											showImageIntent.putExtras(bundle);
											showImageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											context.startActivity(showImageIntent);
										}else{
											SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.file_generate_nointernet_text), FilesListScreen.this);
										}
									} catch (Exception e) {
										// Any failure starting the downloading screen closes this
										// screen.
										finish();
									}
								}
							} else {
								// A null local path leaves nothing to open or download, so the
								// does-not-exist alert shows.
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.filescreen_filedesnotexist_text),FilesListScreen.this);
							}

						}
					}

				}

			});

			return convertView;
		}

	}

}
