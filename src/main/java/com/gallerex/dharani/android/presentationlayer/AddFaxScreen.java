/*
 * Lets the user build a fax request from recipients, document files and an optional cover letter,
 * then hands it to BLFaxRequestsOperations for upload. Recipients and the cover letter come back
 * from AddFaxRecipientScreen and AddFaxCoverLetterScreen through onActivityResult. Files come from
 * a system picker and are read into memory by fileDownloadTask on a background thread through
 * getFileData. The shared state is faxRecipientAddList and faxFileAddList: the two inner adapters
 * read these lists directly, and each add, edit or delete changes a list first and refreshes its
 * RecyclerView afterwards. When opened with the isfromFragment extra, one file is preloaded from
 * the intent and the add-file and per-file edit controls are hidden. sendButtonClicked needs at
 * least one recipient and one file before it builds a ClsAddFax.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFaxRequestsOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.faxing.ClsAddFax;
import com.gallerex.dharani.android.datalayer.faxing.clsFaxFilesAdd;
import com.gallerex.dharani.android.datalayer.faxing.clsFaxReceipientAdd;
import com.gallerex.dharani.android.datalayer.faxing.clsFaxRequestAdd;
import com.gallerex.dharani.android.presentationlayer.model.ButtonClickInterface;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogThreeButtonsClickInterface;
import com.gallerex.dharani.android.presentationlayer.model.recyclescroll.CustomLinearLayoutManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * As the ButtonClickInterface, this activity receives the answers of dialogs opened through
 * SharedVariables (see onPostiveEditOrDeleteClicked and onNegativeDeleteClicked below), and acts
 * on the two lists from there.
 */
public class AddFaxScreen extends AbstractActivity implements ButtonClickInterface {

    /*
    * request codes
     */
    private static final int ADDRECIPIENTS_CODE = 100;
    /**
     * Request code for AddFaxCoverLetterScreen. Its OK result carries the letter text in the
     * CoverMessage extra, which onActivityResult copies into faxCoverLetterStr and the preview
     * TextView.
     */
    private static final int FAX_COVER_LETTER_CODE = 300;
    /**
     * Request code for the system file picker. An OK result with an intent starts
     * fileDownloadTask, unless a file is already being added.
     */
    private static final int FETCH_FILE_CODE = 2134;
    /**
     * Matched in onRequestPermissionsResult. A granted result for this code opens the file picker
     * without another tap.
     */
    private static final int PERMISSIONS_READ_WRITE_FILE = 4;

    /**
     * Both adapters are created lazily. The recipient adapter stays null until the first recipient
     * arrives. The files adapter stays null until a file is preloaded in onCreate or
     * fileDownloadTask succeeds.
     */
    private RecyclerView.Adapter faxRequestsRecipientAdapter;
    private RecyclerView.Adapter faxRequestsFilesAdapter;
    /**
     * These two list instances are passed straight into ClsAddFax on send. Their order is the
     * order in which entries were added, and an edited recipient moves to the end.
     */
    private List<clsFaxReceipientAdd> faxRecipientAddList;
    private List<clsFaxFilesAdd> faxFileAddList;
    private RecyclerView faxRequestsRecipientRecyclerView, faxRequestsFilesRecyclerView;
    private BLCommonOperations objBLCommonOperations;
    private BLFaxRequestsOperations objBLFaxRequestsOperations;
    private BLPreferencesOperations objBlPreferencesOperations;
    /**
     * is_tablet chooses the theme, orientation and kind of row dialog. isFromFragment freezes the
     * file list to the single preloaded file.
     */
    private boolean is_tablet, isFromFragment;
    /**
     * faxCoverLetterStr stays null until a cover letter result arrives or the add button reads the
     * preview text. sendButtonClicked turns null into an empty string before sending.
     */
    String faxCoverLetterStr, filePathFromClientDetails;
    private TextView txt_coverLetter, txt_totalAvlCredits;
    private RelativeLayout AddFilesBtnlayout;
    private ImageView btn_coverLetterEdit, btn_coverLetterAdd;
    /**
     * Stays 0 unless the intent carries faxingCaseID with a preloaded file. The value is passed
     * into clsFaxRequestAdd on send.
     */
    int faxingCaseID = 0;
    /**
     * Created in fileDownloadTask.onPreExecute and hidden either on the failure paths or 3 seconds
     * after a successful add.
     */
    ProgressDialog fileAddWaitDialog;
    /**
     * Guard against overlapping file reads. It is set when a picker result starts a task.
     * getFileData clears it on success and onPostExecute clears it on failure. Until then, further
     * picker results are ignored.
     */
    boolean isFileAddProces;
    /**
     * Holds the recipient removed from the list while AddFaxRecipientScreen edits it, so that a
     * cancelled edit can put it back in onActivityResult.
     */
    private clsFaxReceipientAdd recipientInEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, or Android throws. setTheme is
        // applied before super.onCreate so that the theme is in place when the window is created.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Read from the shared preferences under isTablet. A missing key counts as a phone, which
        // gets the light theme and a fixed portrait orientation.
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // On tablets, a touch outside the window does not finish the activity, so the user
            // cannot lose a half-built fax by accident.
            setFinishOnTouchOutside(false);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfaxscreen);
        // Static handle that other code can use to reach this screen. onDestroy sets it back to
        // null.
        SharedVariables.AddFaxScreen = this;
        objBLCommonOperations = new BLCommonOperations();
        objBLFaxRequestsOperations = new BLFaxRequestsOperations();
        objBlPreferencesOperations = new BLPreferencesOperations(this);

        /*
        * getting all ids
         */
        getAllIds();

        /*
        * registering objBroadCastReciver
         */
        registerBC();

        /*
        * getting AvlCredits from sharedpfs
         */
        getAvlCreditsHeader();

        // getAllIds and getAvlCreditsHeader must run before this point. The preload branch below
        // uses faxRequestsFilesRecyclerView and AddFilesBtnlayout, and the credits header writes
        // into txt_totalAvlCredits, and all three views are looked up in getAllIds.
        faxRecipientAddList = new ArrayList<>();
        faxFileAddList = new ArrayList<>();
        isFromFragment = getIntent().getBooleanExtra(getString(R.string.isfromFragment), false);
        if (isFromFragment) {
            // The caller passes a partly filled file object. The path, bytes and size are filled
            // in here from the separate filepath extra.
            clsFaxFilesAdd objClsFaxFiles = (clsFaxFilesAdd) getIntent().getParcelableExtra("clsFaxFileAdd");
            this.filePathFromClientDetails = getIntent().getStringExtra("filepath");
            Log.e("AddFaxScreen", "filepath path" + filePathFromClientDetails);
            this.faxingCaseID = getIntent().getIntExtra("faxingCaseID", 0);
            if (objClsFaxFiles != null) {
                Log.e("AddFaxScreen", "image path" + objClsFaxFiles.getFilePath());
                Log.e("AddFaxScreen", "image name" + objClsFaxFiles.getFaxFileName());
                byte[] byteArrayFile = null;
                // A blank or missing path skips the read, so byteArrayFile stays null and the
                // object is not added to the list.
                if (StringUtils.isNotBlank(this.filePathFromClientDetails)) {
                    // This array is sized by the length of the path string, not the file. It is
                    // replaced when the read succeeds and is discarded when reading fails.
                    byteArrayFile = new byte[this.filePathFromClientDetails.length()];
                    try {
                        // IOUtils.toByteArray reads the stream to its end. A 48 KB PDF gives 49152
                        // bytes, and that length becomes the file size below.
                        byteArrayFile = IOUtils.toByteArray(new FileInputStream(this.filePathFromClientDetails));
                        // print out the size of the byte[]
                        Log.e("AddFaxScreen", "byte[] arr:" + byteArrayFile.length);
                    } catch (FileNotFoundException e) {
                        byteArrayFile = null;
                        System.out.println("File Not Found.");
                        e.printStackTrace();
                    } catch (IOException e1) {
                        byteArrayFile = null;
                        System.out.println("Error Reading The File.");
                        e1.printStackTrace();
                    }
                }
                //setting objectdata
                objClsFaxFiles.setFilePath(this.filePathFromClientDetails);
                objClsFaxFiles.setFaxFileBytearray(byteArrayFile);
                // If the path extra is blank or the read failed, byteArrayFile is null at this
                // point and the file is not added.
                objClsFaxFiles.setFaxFileSize(byteArrayFile != null ? (long) byteArrayFile.length : 0L);

                if (byteArrayFile != null) {
                    faxFileAddList.add(objClsFaxFiles);
                }
                // The adapter is attached even when the read failed, so the list shows no rows in
                // that case. The add-files button is hidden either way, so nothing can be added
                // here.
                faxRequestsFilesAdapter = new FaxFilesAdapter();
                faxRequestsFilesRecyclerView.setAdapter(faxRequestsFilesAdapter);
            }
            // In fragment mode the file list is fixed. Hiding this layout removes the only entry
            // point to the picker.
            AddFilesBtnlayout.setVisibility(View.GONE);
        } else {
            AddFilesBtnlayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the system picker for one openable document. The chosen result comes back to
     * onActivityResult under FETCH_FILE_CODE.
     */
    private void chooseFileFromStorage() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed in the picker. File types are checked later, by extension, in
        // getFileData, which accepts only pdf, doc and docx.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Wrapping the intent in a chooser still throws ActivityNotFoundException when no app
            // can handle GET_CONTENT. In that case the no_file_manager alert is shown.
            startActivityForResult(Intent.createChooser(intent, "Choose a file"), FETCH_FILE_CODE);
        } catch (ActivityNotFoundException ex) {
            SharedVariables.showAlertMessage(getResources().getString(R.string.no_file_manager), this);
            ex.printStackTrace();
        }
        // The flag is set whether or not the picker could be opened.
        SharedVariables.appNotGoneToBackground = true;
    }

    /**
     * Needs at least one recipient and one file. The cover letter does not take part in
     * validation.
     */
    private boolean fieldsValidation() {
        if (faxRecipientAddList != null && faxRecipientAddList.size() > 0 && faxFileAddList != null && faxFileAddList.size() > 0) {
            return true;
        } else
            return false;
    }

    /**
     * Looks up and styles the views, then sets up both RecyclerViews. onCreate calls it before any
     * list or header code touches these views.
     */
    private void getAllIds() {
        //Buttons
        btn_coverLetterEdit = (ImageView) findViewById(R.id.coverletter_btn_editcoverletter);
        TextView txt_recipients = (TextView) findViewById(R.id.txt_addrecipient_label);
        txt_recipients.setTypeface(SharedVariables.font);
        TextView txt_files = (TextView) findViewById(R.id.txt_addfile_label);
        txt_files.setTypeface(SharedVariables.font);
        // This local label shadows the txt_coverLetter field. The field is assigned separately
        // through this.txt_coverLetter below.
        TextView txt_coverLetter = (TextView) findViewById(R.id.txt_addcoverlet_label);
        txt_coverLetter.setTypeface(SharedVariables.font);
        TextView faxrequestLabel = (TextView) findViewById(R.id.txtviewfaxrequestlbl);
        faxrequestLabel.setTypeface(SharedVariables.font, Typeface.BOLD);
        AddFilesBtnlayout = (RelativeLayout) findViewById(R.id.addfileslayout);
        // Cover letter
        this.txt_coverLetter = (TextView) findViewById(R.id.txt_coverletter);
        this.btn_coverLetterAdd = (ImageView) findViewById(R.id.coverletter_addcoverletter);
        Button btn_closeFax = (Button) findViewById(R.id.send_fax_btn_close);
        btn_closeFax.setTypeface(SharedVariables.font, Typeface.BOLD);
        btn_closeFax.setTextColor(Color.parseColor("#757575"));
        btn_closeFax.setShadowLayer(0.5f, 0f, 1f, Color.WHITE);
        Button btn_sendFax = (Button) findViewById(R.id.btn_sendfax);
        btn_sendFax.setTypeface(SharedVariables.font, Typeface.BOLD);
        btn_sendFax.setTextColor(Color.parseColor("#757575"));
        btn_sendFax.setShadowLayer(0.5f, 0f, 1f, Color.WHITE);
        faxRequestsFilesRecyclerView = (RecyclerView) findViewById(R.id.rec_faxrequests_addfiles);
        faxRequestsRecipientRecyclerView = (RecyclerView) findViewById(R.id.rec_faxrequests_addrecipients);
        this.txt_totalAvlCredits = (TextView) findViewById(R.id.txt_totalAvlcredits);
        this.txt_totalAvlCredits.setTypeface(SharedVariables.font, Typeface.BOLD);
        /*
        * set File List layout managers
         */
        GridLayoutManager faxRequestsFilesLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        faxRequestsFilesRecyclerView.setLayoutManager(faxRequestsFilesLayoutManager);
        faxRequestsFilesRecyclerView.setNestedScrollingEnabled(false);
        // Fixed size is off because both lists grow and shrink as items are added and removed.
        faxRequestsFilesRecyclerView.setHasFixedSize(false);

        /*
        * set Recipient List layout Managers
         */
        CustomLinearLayoutManager faxRequestsRecipientLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        faxRequestsRecipientRecyclerView.setLayoutManager(faxRequestsRecipientLayoutManager);
        faxRequestsRecipientRecyclerView.setNestedScrollingEnabled(false);
        faxRequestsRecipientRecyclerView.setHasFixedSize(false);
    }

    /**
     * Used when the picker result has no data URI but carries a bitmap in its data extra. The
     * bitmap is saved to MediaStore under the title Title, and the URI string returned by
     * insertImage is parsed back into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /*
    * This method is used to register broadCast Receiver
     */
    private void registerBC() {
        /*
        * FINISH_ACTIVITY
         */
        IntentFilter filter = new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.FINISH_ACTIVITY));
        registerReceiver(objBroadCastReciver, filter);

        /*
        * creditsupdated in server
         */
        IntentFilter avlCreditsfilter = new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.RefreshAvailableFirmCredits));
        registerReceiver(objBroadCastReciver, avlCreditsfilter);

    }

    /**
     * Opens AddFaxCoverLetterScreen in add mode when the preview is blank, and in edit mode with
     * the current text when it is not. Both modes reply under FAX_COVER_LETTER_CODE.
     */
    public void addCoverLetterBtnOnClick(View objView) {
        this.faxCoverLetterStr = txt_coverLetter.getText().toString();
        /*
        * checking cover letter string empty or not
         */
        if (StringUtils.isNotBlank(this.faxCoverLetterStr)) {
            Intent editCoverLetterIntent = new Intent(this, AddFaxCoverLetterScreen.class);
            editCoverLetterIntent.putExtra(SharedVariables.globalContext.getResources().getString(R.string.addcoverletterboolean), false);
            editCoverLetterIntent.putExtra("message", this.faxCoverLetterStr);
            startActivityForResult(editCoverLetterIntent, FAX_COVER_LETTER_CODE);
        } else {
            Intent addCoverLetterIntent = new Intent(this, AddFaxCoverLetterScreen.class);
            addCoverLetterIntent.putExtra(SharedVariables.globalContext.getResources().getString(R.string.addcoverletterboolean), true);
            startActivityForResult(addCoverLetterIntent, FAX_COVER_LETTER_CODE);
        }

    }

    /**
     * When the storage permission check fails, nothing opens here. onRequestPermissionsResult
     * opens the picker if a grant later arrives for PERMISSIONS_READ_WRITE_FILE.
     */
    public void addFilesBtnOnClick(View objView) {
        Log.e("AddFaxScreen", "AddFileButtonClicked");
        if (SharedVariables.checStoragePermissionAccept(this)) {
            chooseFileFromStorage();
        }
    }

    /*
    * when add Recipient Button clicked
     */
    public void addRecipientBtnOnClick(View objView) {
        // The flag extra set to true tells AddFaxRecipientScreen to add a new recipient. The edit
        // paths send false together with the recipient in ClsRecipientObj.
        Intent addRecipientsIntent = new Intent(this, AddFaxRecipientScreen.class);
        addRecipientsIntent.putExtra(SharedVariables.globalContext.getResources().getString(R.string.addrecipientboolean), true);
        startActivityForResult(addRecipientsIntent, ADDRECIPIENTS_CODE);
    }

    public void closeBtnOnClick(View objView) {
        // The screen closes at once only when there is no cover letter, no recipient and no file.
        // Any entered data brings up a confirmation dialog first.
        if (!StringUtils.isNotBlank(this.faxCoverLetterStr) && (faxRecipientAddList == null || faxRecipientAddList.size() <= 0) && (faxFileAddList == null || faxFileAddList.size() <= 0)) {
            finish();
        } else {
            final Dialog dialog;
            // Yes dismisses the dialog and finishes the activity, which drops the unsent lists.
            // Cancel only dismisses the dialog.
            dialog = SharedVariables.getDialogWithTwoButtons(
                    this,
                    getResources().getString(R.string.close_fax_alert),
                    SharedVariables.globalContext.getString(R.string.yes),
                    SharedVariables.globalContext.getString(R.string.cancel));

            Button okbtn = (Button) dialog.findViewById(R.id.dgbtn_ok);
            okbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            Button cancelBtn = (Button) dialog.findViewById(R.id.dgbtn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }

    }

    /**
     * Also called from the broadcast receiver when the firm credits are refreshed, so the header
     * is rebuilt from the stored preference each time.
     */
    public void getAvlCreditsHeader() {
        // longValue drops any fraction before the value is widened to double. A stored 12.75 is
        // shown as the formatted amount for 12.
        double avlCredits = objBlPreferencesOperations.getAvailaBleFirmCreditsFromPreferences().longValue();
        this.txt_totalAvlCredits.setText("(" + getString(R.string.total_avlcredits) + " " + SharedVariables.formatAmount(avlCredits) + ")");
    }

    //Get File Data
    public boolean getFileData(Uri selUri, Intent objIntent) {
        // Runs on the fileDownloadTask worker thread, so every UI update here goes through
        // runOnUiThread. Returns true only when a file of an accepted type was read and appended
        // to faxFileAddList.
        boolean result = false;
        Log.e("AddFaxScreen", "Selected selUri" + selUri);
        String filePath = null;
        // A null data URI means the result carries only a bitmap extra. That bitmap is saved
        // through getImageUri and its path is resolved from the saved URI.
        if (selUri == null) {
            Bundle extras = objIntent.getExtras();
            if (extras != null) {
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                Uri capturedImgUri = getImageUri(getApplicationContext(), imageBitmap);
                filePath = SharedVariables.getSelectedPath(this, capturedImgUri);
            }
        } else {
            // For Google Drive URIs, the content resolver is queried for a display name instead of
            // resolving a local path.
            if (SharedVariables.isGoogleDriveUri(selUri)) {
                Cursor returnCursor =
                        getContentResolver().query(selUri, null, null, null, null);
                /*
                 * Build the path from the first column and the display name
                 * of the first row in the Cursor.
                 */
                assert returnCursor != null;
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                String selname = returnCursor.getString(nameIndex);
                // This path is built from the first column and the display name, and it is used
                // only for the extension and base name. The bytes are read from the content URI
                // further down.
                filePath = returnCursor.getString(0) + "/" + selname;
                Log.e("AddFaxScreen", "selname" + selname);
                returnCursor.close();
            } else {
                filePath = SharedVariables.getSelectedPath(this, selUri);
            }
        }
        Log.e("AddFaxScreen", "Selected Path" + filePath);
        // With a null path, nothing is shown or added and the method returns false. onPostExecute
        // then hides the wait dialog.
        if (filePath != null) {
            try {
                // Takes the text after the last dot. /docs/report.PDF gives PDF, which passes the
                // case-insensitive check. A name with no dot gives the whole path, because
                // lastIndexOf returns -1, and is rejected.
                String selFileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                Log.e("AddFaxScreen", "Selected FileExtention" + selFileExt);
                if (selFileExt.equalsIgnoreCase("pdf") || selFileExt.equalsIgnoreCase("doc")
                        || selFileExt.equalsIgnoreCase("docx")) {

                    byte[] byteArrayFile;
                    InputStream inputStream;
                    // Drive files are read through the content resolver. Everything else is opened
                    // as a local File at the resolved path.
                    if (selUri != null && SharedVariables.isGoogleDriveUri(selUri)) {
                        inputStream = getContentResolver().openInputStream(selUri);
                    } else {
                        File file = new File(filePath);
                        inputStream = new FileInputStream(file);
                    }
                    assert inputStream != null;
                    // The whole file is held in memory. Its byte length becomes the size stored in
                    // the clsFaxFilesAdd object.
                    byteArrayFile = IOUtils.toByteArray(inputStream);
                    // getBaseName strips the folder and the extension, so
                    // /sdcard/Download/lease.docx becomes lease.
                    String filename = FilenameUtils.getBaseName(filePath);
                    inputStream.close();
                    Log.e("AddFaxScreen", "Selected File" + filename);
                    clsFaxFilesAdd objfiles;
                    // For Drive files the stored path is the content URI string, not the built
                    // path. Later previews receive whichever of the two was stored.
                    if (selUri != null && SharedVariables.isGoogleDriveUri(selUri)) {
                        objfiles = new clsFaxFilesAdd((long) 0, (long) 0,
                                filename, selFileExt, 0, ""
                                , byteArrayFile, false, objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
                                objBLCommonOperations.convertStringToDate(objBLCommonOperations.date())
                                , (long) byteArrayFile.length, selUri.toString());
                    } else {
                        objfiles = new clsFaxFilesAdd((long) 0, (long) 0,
                                filename, selFileExt, 0, ""
                                , byteArrayFile, false, objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
                                objBLCommonOperations.convertStringToDate(objBLCommonOperations.date())
                                , (long) byteArrayFile.length, filePath);
                    }

                    // The list grows here on the worker thread. The adapter learns of the new row
                    // only in onPostExecute, on the UI thread.
                    faxFileAddList.add(objfiles);
                    // Clearing the guard lets the next picker result start a new task.
                    isFileAddProces = false;
                    result = true;
                } else {
                    // For an unsupported extension the wait dialog is hidden and an alert shown on
                    // the UI thread, and the method returns false.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (fileAddWaitDialog != null && fileAddWaitDialog.isShowing()) {
                                SharedVariables.hideActivityIndicator(fileAddWaitDialog);
                                Log.e("AddFaxScreen", "ADD fileAddWaitDialog dismissed");
                            }
                            SharedVariables.showAlertMessage(getResources().getString(R.string.invalid_file), AddFaxScreen.this);
                        }
                    });

                }
            } catch (FileNotFoundException e) {
                // Both read failures show the same error_reading_file toast, and the method
                // returns false, so onPostExecute hides the wait dialog.
                Log.e("AddFaxScreen", "File Not Found.");
                runOnUiThread(new Runnable() {
                    public void run() {
                        SharedVariables.showToastMesg(SharedVariables.globalContext.getResources().getString(R.string.error_reading_file), AddFaxScreen.this);
                    }
                });

                e.printStackTrace();
            } catch (IOException e1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        SharedVariables.showToastMesg(SharedVariables.globalContext.getResources().getString(R.string.error_reading_file), AddFaxScreen.this);
                    }
                });
                System.out.println("Error Reading The File.");
                e1.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Three request codes are handled below. Results with any other code, or with a result
        // code other than OK, fall through to the recipient restore at the end.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ADDRECIPIENTS_CODE && resultCode == RESULT_OK) {
            if (intent != null) {
                clsFaxReceipientAdd objRecipient = intent.getParcelableExtra("ClsAddRecipients");
                if (objRecipient != null) {
                    // A new or edited recipient is appended at the end of the list.
                    faxRecipientAddList.add(objRecipient);
                    // Cleared here, so the restore block at the end does not also add back the old
                    // copy of an edited recipient.
                    recipientInEdit = null;
                    if (faxRequestsRecipientAdapter == null) {
                        faxRequestsRecipientAdapter = new FaxRequestsRecipientAdapter();
                        faxRequestsRecipientRecyclerView.setAdapter(faxRequestsRecipientAdapter);
                    } else {
                        faxRequestsRecipientAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == FAX_COVER_LETTER_CODE && resultCode == RESULT_OK) {
            if (intent != null) {
                // A missing CoverMessage extra sets null. isNotBlank then fails, and the add icon
                // is shown again in place of the edit icon.
                faxCoverLetterStr = intent.getStringExtra("CoverMessage");
                txt_coverLetter.setText(faxCoverLetterStr);
                if (StringUtils.isNotBlank(this.faxCoverLetterStr)) {
                    btn_coverLetterAdd.setVisibility(View.GONE);
                    btn_coverLetterEdit.setVisibility(View.VISIBLE);
                } else {
                    btn_coverLetterAdd.setVisibility(View.VISIBLE);
                    btn_coverLetterEdit.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == FETCH_FILE_CODE && resultCode == RESULT_OK) {

            if (intent != null) {
                // While a previous file is still being read, this result is dropped without any
                // message.
                if(!isFileAddProces) {
                    isFileAddProces = true;
                    // The execute argument is not read by doInBackground, which takes everything
                    // from the intent passed to the constructor.
                    new fileDownloadTask(intent).execute("test");
                }

            }
        }
        // Runs when an edit of a recipient ended without a recipient coming back, for example
        // after cancel. With [A, B, C] and B under edit, the list is [A, C] during the edit and
        // [A, C, B] after the cancel.
        if (requestCode == ADDRECIPIENTS_CODE && recipientInEdit != null) {
            faxRecipientAddList.add(recipientInEdit);
            recipientInEdit = null;
            // The adapter exists at this point, because recipientInEdit is only set from a row
            // that the adapter has already bound.
            faxRequestsRecipientAdapter.notifyDataSetChanged();
        }
    }

    /*
    * BroadCast Reciver for closing activity on success of fax files operation
    * and for refreshing the available credits
     */

    BroadcastReceiver objBroadCastReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared with the two strings registered in registerBC. A null action
            // or any other action is ignored.
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(SharedVariables.globalContext.getResources().getString(R.string.FINISH_ACTIVITY))) {
                    finish();

                } else if (action.equals(SharedVariables.globalContext.getResources().getString(R.string.RefreshAvailableFirmCredits))) {
                    getAvlCreditsHeader();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One call to unregisterReceiver removes the receiver from both filters it was registered
        // with.
        SharedVariables.AddFaxScreen = null;
        unregisterReceiver(objBroadCastReciver);
    }

    /**
     * Binds faxRecipientAddList rows. Each row's edit button opens a phone or tablet dialog
     * offering edit and delete for that recipient.
     */
    private class FaxRequestsRecipientAdapter
            extends RecyclerView.Adapter<FaxRequestsRecipientAdapter.FaxRequestsDataHolder> {

        @Override
        public FaxRequestsDataHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyler_displayfaxrequestsrecipients, parent, false);
            return new FaxRequestsDataHolder(view);
        }

        @Override
        public void onBindViewHolder(final FaxRequestsDataHolder holder,
                                     final int position) {
            // Reads the activity's list directly, so any change to the list needs
            // notifyDataSetChanged or a fresh setAdapter before it shows.
            final clsFaxReceipientAdd objClsFaxReceipientAdd = faxRecipientAddList.get(position);
            if (objClsFaxReceipientAdd != null) {
                Log.e("AddFaxScreen", "ClsDisplayFaxRequests data:" + objClsFaxReceipientAdd.toString());
                holder.fax_recipient_info_name.setText(SharedVariables.capitalize(objClsFaxReceipientAdd.getFaxRecipientName()));
                holder.fax_recipient_info_name.setTypeface(SharedVariables.font);
                holder.fax_recipient_info_number.setText(""+SharedVariables.capitalize(objClsFaxReceipientAdd.getFaxRecipientNumber()));
                holder.fax_recipient_info_number.setTypeface(SharedVariables.font);
                // The listener captures this row's recipient object, not its position, so removing
                // it later works even if rows have shifted.
                holder.EditRecipientBtnlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Phones get the translucent three-button dialog with callbacks. Tablets
                        // get a dialog whose edit and delete buttons are wired up directly.
                        if (!is_tablet) {
                            // Background drawables for the dialog buttons, passed along with the
                            // labels.
                            int[] btncolors = {
                                    R.drawable.dialog_selector,
                                    R.drawable.dialog_delete_selector
                            };
                            SharedVariables.getTranslucentThemeDialog(
                                    AddFaxScreen.this,
                                    objClsFaxReceipientAdd.getFaxRecipientName(),
                                    getString(R.string.SEND_FAX_TEXTVIEW),
                                    getString(R.string.EDIT_RECIPIENT_TEXTVIEW),
                                    true, btncolors, new LPDialogThreeButtonsClickInterface() {
                                        @Override
                                        public void cancelButtonClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void firstButtonClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The recipient is removed before the edit screen
                                            // opens. If that screen is cancelled, the recipient
                                            // is added back when the result arrives.
                                            recipientInEdit = objClsFaxReceipientAdd;
                                            faxRecipientAddList.remove(objClsFaxReceipientAdd);
                                            Intent intent;
                                            intent = new Intent(AddFaxScreen.this, AddFaxRecipientScreen.class);
                                            intent.putExtra(SharedVariables.globalContext.getResources().getString(R.string.addrecipientboolean), false);
                                            intent.putExtra("ClsRecipientObj", objClsFaxReceipientAdd);
                                            // The editor replies under ADDRECIPIENTS_CODE, where
                                            // an OK result appends the edited recipient and
                                            // anything else restores recipientInEdit.
                                            startActivityForResult(intent, ADDRECIPIENTS_CODE);
                                        }

                                        @Override
                                        public void secondButtonClick(DialogInterface dialog, int which) {
                                            // Deletion asks for confirmation in a second
                                            // two-button dialog. Its OK button is relabelled with
                                            // the delete text.
                                            dialog.dismiss();
                                            final Dialog dialogTwoBtns = SharedVariables.getDialogWithTwoButtons(
                                                    AddFaxScreen.this,
                                                    AddFaxScreen.this.getResources().getString(R.string.SEND_FAX_TEXTVIEW_DIALOG),
                                                    AddFaxScreen.this.getResources().getString(R.string.DELETE_TEXTVIEW),
                                                    AddFaxScreen.this.getResources().getString(R.string.cancel));
                                            Button Yes_btn = (Button) dialogTwoBtns.findViewById(R.id.dgbtn_ok);
                                            Yes_btn.setText(AddFaxScreen.this.getResources().getString(R.string.DELETE_TEXTVIEW));
                                            Yes_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialogTwoBtns.dismiss();

                                                    // remove uses equals to find the recipient. Setting
                                                    // the adapter again makes the RecyclerView rebind
                                                    // every row from the shortened list.
                                                    faxRecipientAddList.remove(objClsFaxReceipientAdd);
                                                    if (faxRequestsRecipientAdapter == null) {
                                                        faxRequestsRecipientAdapter = new FaxRequestsRecipientAdapter();
                                                    }
                                                    faxRequestsRecipientRecyclerView.setAdapter(faxRequestsRecipientAdapter);
                                                }
                                            });
                                            Button Cancel_btn = (Button) dialogTwoBtns.findViewById(R.id.dgbtn_cancel);
                                            Cancel_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialogTwoBtns.dismiss();

                                                }
                                            });
                                        }
                                    });
                        } else {
                            // The tablet dialog offers the same edit and delete choices through
                            // its own buttons.
                            final Dialog dialog = SharedVariables.getDialogForTablet(
                                    AddFaxScreen.this,
                                    objClsFaxReceipientAdd.getFaxRecipientName(),
                                    getString(R.string.SEND_FAX_TEXTVIEW),
                                    getString(R.string.EDIT_RECIPIENT_TEXTVIEW));

                            TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
                            Button btnEdit = (Button) dialog.findViewById(R.id.dialog_btn_edit);
                            Button btnDelete = (Button) dialog.findViewById(R.id.dialog_btn_delete);

                            btnEdit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // The same edit flow as on phones: the recipient is removed
                                    // and kept in recipientInEdit until the editor replies.
                                    recipientInEdit = objClsFaxReceipientAdd;
                                    faxRecipientAddList.remove(objClsFaxReceipientAdd);
                                    Intent intent;
                                    intent = new Intent(AddFaxScreen.this, AddFaxRecipientScreen.class);
                                    intent.putExtra(SharedVariables.globalContext.getResources().getString(R.string.addrecipientboolean), false);
                                    intent.putExtra("ClsRecipientObj", objClsFaxReceipientAdd);
                                    startActivityForResult(intent, ADDRECIPIENTS_CODE);

                                }
                            });
                            btnDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The same delete confirmation as on phones. The recipient is
                                    // removed only when the delete button is pressed.
                                    dialog.dismiss();
                                    final Dialog dialogTwoBtns = SharedVariables.getDialogWithTwoButtons(
                                            AddFaxScreen.this,
                                            AddFaxScreen.this.getResources().getString(R.string.SEND_FAX_TEXTVIEW_DIALOG),
                                            AddFaxScreen.this.getResources().getString(R.string.DELETE_TEXTVIEW),
                                            AddFaxScreen.this.getResources().getString(R.string.cancel));
                                    Button Yes_btn = (Button) dialogTwoBtns.findViewById(R.id.dgbtn_ok);
                                    Yes_btn.setText(AddFaxScreen.this.getResources().getString(R.string.DELETE_TEXTVIEW));
                                    Yes_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialogTwoBtns.dismiss();

                                            faxRecipientAddList.remove(objClsFaxReceipientAdd);
                                            if (faxRequestsRecipientAdapter == null) {
                                                faxRequestsRecipientAdapter = new FaxRequestsRecipientAdapter();
                                            }
                                            faxRequestsRecipientRecyclerView.setAdapter(faxRequestsRecipientAdapter);
                                        }
                                    });
                                    Button Cancel_btn = (Button) dialogTwoBtns.findViewById(R.id.dgbtn_cancel);
                                    Cancel_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialogTwoBtns.dismiss();

                                        }
                                    });
                                }
                            });
                        }
                    }
                });
                Log.e("AddFaxScreen", "display dateL:" + "");


            }
        }

        @Override
        public int getItemCount() {
            // An empty or null list gives zero rows.
            if (faxRecipientAddList != null && faxRecipientAddList.size() > 0) {
                return faxRecipientAddList.size();
            } else {
                return 0;
            }
        }

        /**
         * Holds one recipient row's name and number views, plus the layout that opens the edit and
         * delete dialog.
         */
        class FaxRequestsDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView fax_recipient_info_name;
            TextView fax_recipient_info_number;
            private RelativeLayout EditRecipientBtnlayout;

            public FaxRequestsDataHolder(View itemView) {
                super(itemView);
                fax_recipient_info_name = (TextView) itemView.findViewById(R.id.fax_recipient_info_name);
                fax_recipient_info_number = (TextView) itemView.findViewById(R.id.fax_recipient_info_number);
                EditRecipientBtnlayout = (RelativeLayout) itemView.findViewById(R.id.editrecipientbtnlayout);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                getAdapterPosition();
            }
        }
    }

    /**
     * Binds faxFileAddList rows with a type icon, a name and, outside fragment mode, a button that
     * asks to delete the file.
     */
    private class FaxFilesAdapter
            extends RecyclerView.Adapter<FaxFilesAdapter.FaxFilesDataHolder> {

        @Override
        public FaxFilesAdapter.FaxFilesDataHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
            Log.e("AddFaxScreen", "onCreateViewHolder data:");
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycle_displayfaxrequestsfiles, parent, false);

            return new FaxFilesAdapter.FaxFilesDataHolder(view);
        }

        @Override
        public void onBindViewHolder(final FaxFilesAdapter.FaxFilesDataHolder holder,
                                     final int position) {
            final clsFaxFilesAdd objClsFaxFilesAdd = faxFileAddList.get(position);

            Log.e("AddFaxScreen", "faxFileAddList.size" + faxFileAddList.size());
            if (objClsFaxFilesAdd != null) {
                Log.e("AddFaxScreen", "ClsDisplayFaxRequests data:" + objClsFaxFilesAdd.toString());
                // In fragment mode the delete control is hidden, so the preloaded file cannot be
                // removed from this screen.
                if (isFromFragment) {
                    holder.EditFileBtnlayout.setVisibility(View.GONE);
                } else {
                    holder.EditFileBtnlayout.setVisibility(View.VISIBLE);
                    holder.EditFileBtnlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes this activity as the callback target and the file object, so
                            // the dialog's answer can come back through the ButtonClickInterface
                            // methods with the file attached.
                            SharedVariables.showDialog(
                                    AddFaxScreen.this, AddFaxScreen.this.getResources().getString(R.string.add_fax_file_deletefilebtnmessage),
                                    getResources().getString(R.string.EDIT_RECIPIENT_TEXTVIEW),
                                    getResources().getString(R.string.cancel),
                                    AddFaxScreen.this, objClsFaxFilesAdd);
                        }
                    });
                }
                // The count area in the shared row layout is always hidden on this screen.
                holder.FileCountItem.setVisibility(View.GONE);
                holder.fax_files_info_name.setText(objClsFaxFilesAdd.getFaxFileName());
                holder.fax_files_info_name.setTypeface(SharedVariables.font);
                Log.e("AddFaxScreen", "file type" + objClsFaxFilesAdd.getFaxFileType());
                // The icon is chosen by extension, ignoring case. Any other type keeps whatever
                // image the row already had.
                if (objClsFaxFilesAdd.getFaxFileType().equalsIgnoreCase("pdf")) {
                    holder.fax_img_filename.setImageResource(R.drawable.pdf_output);
                } else if (objClsFaxFilesAdd.getFaxFileType().equalsIgnoreCase("doc")) {
                    holder.fax_img_filename.setImageResource(R.drawable.doc);
                } else if (objClsFaxFilesAdd.getFaxFileType().equalsIgnoreCase("docx")) {
                    holder.fax_img_filename.setImageResource(R.drawable.docx_file);
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public int getItemCount() {
            if (faxFileAddList != null && faxFileAddList.size() > 0) {
                return faxFileAddList.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onViewRecycled(FaxFilesDataHolder holder) {
            super.onViewRecycled(holder);
            // Clearing the pool on every recycle means no view holder is reused, so rows scrolled
            // back into view are inflated again.
            faxRequestsFilesRecyclerView.getRecycledViewPool().clear();
        }

        /**
         * Holds one file row's views. A tap on the whole row opens a preview of that file.
         */
        class FaxFilesDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView fax_files_info_name;
            private RelativeLayout EditFileBtnlayout;
            private TextView fax_files_info_count;
            private RelativeLayout FileCountItem;
            private ImageView fax_img_filename;


            public FaxFilesDataHolder(View itemView) {
                super(itemView);
                fax_files_info_name = (TextView) itemView.findViewById(R.id.fax_files_info_name);
                EditFileBtnlayout = (RelativeLayout) itemView.findViewById(R.id.editfilebtnlayout);
                fax_files_info_count = (TextView) itemView.findViewById(R.id.fax_files_info_count);
                FileCountItem = (RelativeLayout) itemView.findViewById(R.id.fileCountlayout);
                fax_img_filename = (ImageView) itemView.findViewById(R.id.fax_imgview_filename);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is looked up at click time, so a row shows the file now at its
                // place in the list.
                int pos = getAdapterPosition();
                Log.e("AddFaxScreen", "list click:" + pos);
                clsFaxFilesAdd objClsFaxFiles = faxFileAddList.get(pos);
                // The preview gets the stored path, which for Drive files is the URI string. The
                // third argument is false only in fragment mode.
                if (isFromFragment) {
                    SharedVariables.displayFilesPreview(AddFaxScreen.this, objClsFaxFiles.getFilePath(), false);
                } else {
                    SharedVariables.displayFilesPreview(AddFaxScreen.this, objClsFaxFiles.getFilePath(), true);
                }

            }
        }
    }

    /**
     * Builds the request from the current lists and cover letter and sends it when the device is
     * online. Otherwise it shows an alert explaining what is missing.
     */
    public void sendButtonClicked(View objView) {
        SharedVariables.hideKeyboard(this);
        if (fieldsValidation()) {
            // Employee and firm ids come from the shared preferences and default to 0 when
            // missing.
            int empID = SharedVariables.sharedPrefDate.getInt("empID", 0);
            int empFirmID = SharedVariables.sharedPrefDate.getInt("empfirmid", 0);
            // hasCoverLetter is worked out before null is replaced, so a missing letter is sent as
            // an empty string with the flag false.
            boolean hasCoverLetter = StringUtils.isNotBlank(faxCoverLetterStr);
            if (faxCoverLetterStr == null) {
                faxCoverLetterStr = "";
            }
            // The request id is 0 and both dates are now. faxingCaseID is 0 unless the screen was
            // opened with a preloaded file that carried a case id.
            clsFaxRequestAdd objClsFaxRequestAdd = new clsFaxRequestAdd((long) 0, empID,
                    empFirmID, hasCoverLetter, faxCoverLetterStr,
                    objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
                    objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()), faxingCaseID);
            // ClsAddFax is given the live list instances, not copies made here.
            ClsAddFax objClsAddFax = new ClsAddFax(faxRecipientAddList, faxFileAddList, objClsFaxRequestAdd);
            // Without a connection only an alert is shown, and the lists stay as they are, so the
            // user can retry.
            if (objBLCommonOperations.checkInternetConnection(this)) {
                objBLFaxRequestsOperations.callAddFaxRequestToServer(this, objClsAddFax);
            } else {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.check_internet), this);
            }

        } else {
            // Recipients are checked first. When both lists are empty, only the missing-recipient
            // message appears.
            if (faxRecipientAddList == null || faxRecipientAddList.size() <= 0) {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_fax_recipient), this);
            } else if (faxFileAddList == null || faxFileAddList.size() <= 0) {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_fax_file), this);
            }
        }

    }

    @Override
    public void onPostiveButtonClicked(Activity obj) {

    }

    @Override
    public void onNegativeDeleteClicked(Activity obj, Object objReceipients) {
        // The object is cast straight to a recipient, so this callback expects only recipients.
        // The list is then rebound through a fresh setAdapter.
        if (objReceipients != null) {
            clsFaxReceipientAdd objsFaxRecipients = (clsFaxReceipientAdd) objReceipients;
            Log.e("AddFaxScreen", "ClsFaxFilesObj" + objsFaxRecipients);
            Log.e("AddFaxScreen", "FaxRecipientList" + faxRecipientAddList);
            faxRecipientAddList.remove(objsFaxRecipients);
            if (faxRequestsRecipientAdapter == null) {
                faxRequestsRecipientAdapter = new FaxRequestsRecipientAdapter();
            }
            faxRequestsRecipientRecyclerView.setAdapter(faxRequestsRecipientAdapter);
        }
    }

    @Override
    public void onPostiveEditOrDeleteClicked(Activity obj, Object objSelFile, boolean isFileDeleted) {
        Log.e("AddFaxScreen", "Edit OR Delete Called");
        // The flag selects delete or edit. In delete mode the object's runtime type decides which
        // list it is removed from.
        if (isFileDeleted) {
            Log.e("AddFaxScreen", "is Delete" + isFileDeleted);
            if (objSelFile != null) {
                Log.e("AddFaxScreen", "from alert Obj" + objSelFile);
                if (objSelFile instanceof clsFaxFilesAdd) {
                    clsFaxFilesAdd objsFaxFiles = (clsFaxFilesAdd) objSelFile;
                    Log.e("AddFaxScreen", "from Alert" + objSelFile);
                    Log.e("AddFaxScreen", "ClsFaxFilesObj" + objsFaxFiles);
                    Log.e("AddFaxScreen", "FileList" + faxFileAddList);
                    faxFileAddList.remove(objsFaxFiles);
                    // A new files adapter is attached after each file deletion, which rebinds
                    // every row.
                    faxRequestsFilesAdapter = new FaxFilesAdapter();
                    faxRequestsFilesRecyclerView.setAdapter(faxRequestsFilesAdapter);
                } else if (objSelFile instanceof clsFaxReceipientAdd) {
                    clsFaxReceipientAdd objsFaxRecipients = (clsFaxReceipientAdd) objSelFile;
                    Log.e("AddFaxScreen", "from Alert" + objSelFile);
                    Log.e("AddFaxScreen", "ClsFaxRecipientsObj" + objsFaxRecipients);
                    Log.e("AddFaxScreen", "FaxRecipientList" + faxRecipientAddList);
                    faxRecipientAddList.remove(objsFaxRecipients);
                    if (faxRequestsRecipientAdapter == null) {
                        faxRequestsRecipientAdapter = new FaxRequestsRecipientAdapter();
                    }
                    faxRequestsRecipientRecyclerView.setAdapter(faxRequestsRecipientAdapter);
                }
            }
        } else {
            Log.e("AddFaxScreen", "Edit Called");
            if (objSelFile != null) {
                // Edit acts only on recipients. A file object in edit mode is ignored.
                if (objSelFile instanceof clsFaxReceipientAdd) {
                    Intent intent;
                    clsFaxReceipientAdd objsFaxRecipients = (clsFaxReceipientAdd) objSelFile;
                    // The recipient leaves the list before the editor opens. An OK result from the
                    // editor appends the returned copy in onActivityResult.
                    faxRecipientAddList.remove(objsFaxRecipients);
                    intent = new Intent(this, AddFaxRecipientScreen.class);
                    intent.putExtra(SharedVariables.globalContext.getResources().getString(R.string.addrecipientboolean), false);
                    intent.putExtra("ClsRecipientObj", objsFaxRecipients);
                    startActivityForResult(intent, ADDRECIPIENTS_CODE);
                }

            } else {
                Log.e("AddFaxScreen", "object null");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_READ_WRITE_FILE:
                // Accepts either one or two permission results, as long as all of them are
                // granted. Any denial shows the alert below.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseFileFromStorage();
                } else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    chooseFileFromStorage();
                } else {
                    // The alert text ends with > Storage, naming the setting the user has to
                    // change.
                    String name = SharedVariables.globalContext.getString(R.string.no_camera_permission) + " > Storage";
                    SharedVariables.showAlertMessage(name, this);
                }
                break;
        }
    }

    /**
     * Reads a picked file off the UI thread. onPreExecute shows the wait dialog, doInBackground
     * calls getFileData, and onPostExecute refreshes the list or hides the dialog.
     */
    private class fileDownloadTask extends AsyncTask<String, Void, Boolean> {
        Intent intent;
        public fileDownloadTask(Intent intent){
            this.intent = intent;
        }
        @Override
        protected Boolean doInBackground(String... params) {
            // The data URI is null for bitmap-only results, and getFileData handles that case from
            // the intent extras.
            Uri selUri = intent.getData();
            boolean result = getFileData(selUri, intent);
            Log.e("test", "boolean Result" + result);
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute already runs on the UI thread. runOnUiThread therefore runs the
            // runnable at once instead of queueing it.
            super.onPostExecute(result);
            if (result) {
                Log.e("test", "onPostExecute Result" + result);
                AddFaxScreen.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The first file creates and attaches the adapter, and later files only
                        // notify it.
                        if (faxRequestsFilesAdapter == null) {
                            faxRequestsFilesAdapter = new FaxFilesAdapter();
                            faxRequestsFilesRecyclerView.setAdapter(faxRequestsFilesAdapter);
                        } else {
                            faxRequestsFilesAdapter.notifyDataSetChanged();
                        }
                        Log.e("test", "onPostExecute Resu{lt before adapter ");
                        Log.e("AddFaxScreen", "ADD isFileAddProces" + isFileAddProces);
                        Log.e("AddFaxScreen", "ADD fileAddWaitDialog.isShowing" + fileAddWaitDialog.isShowing());
                        Log.e("AddFaxScreen", "ADD fileAddWaitDialog" + fileAddWaitDialog);
                        // After a success, the wait dialog stays up for 3000 ms before it is
                        // hidden.
                        if (fileAddWaitDialog != null && fileAddWaitDialog.isShowing()) {
                            // dismisses progress dialog after 3 seconds
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    SharedVariables.hideActivityIndicator(fileAddWaitDialog);
                                    Log.e("AddFaxScreen", "ADD fileAddWaitDialog dismissed");
                                }
                            }, 3000);
                        }
                    }
                });
            } else {
                // After a failure, the guard is cleared here so the next pick can start. The
                // dialog may already be hidden, because getFileData hides it for unsupported
                // types.
                isFileAddProces = false;
                if (fileAddWaitDialog != null && fileAddWaitDialog.isShowing() && !isFileAddProces) {
                    SharedVariables.hideActivityIndicator(fileAddWaitDialog);
                    Log.e("AddFaxScreen", "ADD fileAddWaitDialog dismissed");
                }
            }

        }

        @Override
        protected void onPreExecute() {
            Log.e("AddFaxScreen", "onPreExcuteCalled");
            // Runs on the UI thread before doInBackground, so fileAddWaitDialog already exists
            // when getFileData or onPostExecute tries to hide it.
            fileAddWaitDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.deciding_file_ext),
                    AddFaxScreen.this);
            super.onPreExecute();
        }

    }

}
