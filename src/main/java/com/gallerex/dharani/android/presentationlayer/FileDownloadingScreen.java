/*
 * Shows a waiting screen while a file is fetched in the background, then opens the file in a
 * viewer that suits it. onCreate reads a parcelable file object and a destination name from the
 * launching intent. It then registers an inner receiver for two broadcast actions and starts
 * BLFileDownloadService with the file object. When the download-complete action arrives, the
 * receiver checks the local file and, depending on the destination name, opens the image screen,
 * decrypts a document into a temporary copy for an external viewer, closes, or shows an alert.
 * State is shared through SharedVariables (the preview id, this activity's context,
 * TransparentActivity), and onDestroy resets it and deletes the temporary copy.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFileDownloadService;
import com.gallerex.dharani.android.datalayer.File.clsFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.crypto.CipherInputStream;

public class FileDownloadingScreen extends AbstractActivity {

    private RelativeLayout filedownloadmainlayout;
    private TextView filedownloadloadingtext;
    /**
     * Parcelable file description taken from the intent extras; the receiver looks for the
     * downloaded file at the local path it carries.
     */
    private clsFile fileObj = null;

    private BLCommonOperations objBlCommonOperations;

    private FileDownloadBroadCastreciver ObjFileDownloadBroadCastreciver = null;

    /**
     * Selects the branch taken in onReceive: "ShowImageFile", "DocumentFile", "ShowPDFFile" or
     * "ShowTextFile"; any other value leads to the not-supported alert.
     */
    private String DestinationActivityName = null;

    /**
     * Decrypted temporary copy handed to the external viewer, kept as a field so onDestroy can
     * delete it.
     */
    private File decryptedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView adds content, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean isTablet = SharedVariables.sharedPrefDate.getBoolean("isTablet",false);

        // On phones the orientation and theme are set before super.onCreate, so the theme is in
        // place when the layout is inflated.
        if(!isTablet){

            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_downloading_screen);

        //get CommencOpertaions Instance
        objBlCommonOperations = new BLCommonOperations();

        if(isTablet){

            // On tablets a touch outside the window does not close this screen.
            setFinishOnTouchOutside(false);
        }

        //Get BroadCastRecievr Object
        ObjFileDownloadBroadCastreciver = new FileDownloadBroadCastreciver();

        filedownloadmainlayout = (RelativeLayout)findViewById(R.id.filedownloadmainlayout);

        filedownloadloadingtext = (TextView)findViewById(R.id.filedownloadloadingtext);
        filedownloadloadingtext.setTypeface(SharedVariables.font,Typeface.BOLD);
        TextView fileNametext = (TextView)findViewById(R.id.fileNametext);
        fileNametext.setTypeface(SharedVariables.font,Typeface.BOLD);

//back button
        ImageView backbutton = (ImageView)findViewById(R.id.backbutton);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        //Assign the fileDownloadingScreenContext to Shared Variable Object Instance
        SharedVariables.FileDownloadActivityContext = this;

        Bundle extras = getIntent().getExtras();

        // Without extras no receiver is registered and no download starts, so the screen only
        // waits for the back button.
        if (extras != null) {
            fileObj = extras.getParcelable("fileObj");
            DestinationActivityName = extras.getString("DestinationActivityName");
            fileNametext.setText(fileObj.getFileName());

            //Give Id of the File to Shared Variable Present Preview Item
            SharedVariables.presentPreviewFileId = fileObj.getId();

            //Register BroadCastReciver with Intent Action
            IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.pb_onfiledownloadcomplete));
            // One receiver instance handles both actions; onReceive tells them apart by the action
            // string.
            registerReceiver(ObjFileDownloadBroadCastreciver, intentFilter);
            registerReceiver(ObjFileDownloadBroadCastreciver, new IntentFilter(SharedVariables.globalContext.getString(R.string.pb_onTransparentActivityClose)));

            //Assign Download Task To FileDownloadService with Intent Object Bundle
            Intent objIntent = new Intent(FileDownloadingScreen.this, BLFileDownloadService.class);
            // The service receives the whole file object under the sp_fileObject key.
            objIntent.putExtra(SharedVariables.globalContext.getString(R.string.sp_fileObject), fileObj);
            startService(objIntent);

        }

    }

// to handle Response from FileDownload Service
    class FileDownloadBroadCastreciver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent != null && intent.getAction() != null){

               // This branch does not return, so the download-complete check below still runs and
               // acts only if the action also equals that string.
               if(intent.getAction().equals(SharedVariables.globalContext.getString(R.string.pb_onTransparentActivityClose))){

                       finish();
               }

               if (intent.getAction().equals(SharedVariables.globalContext.getString(R.string.pb_onfiledownloadcomplete))) {
                   // If the file is missing at the path from fileObj, control goes to the
                   // permission branch at the end.
                   final File locallyAvailFile = new File(fileObj.getFileLocalURLPath());
                   if(locallyAvailFile !=null && locallyAvailFile.exists()){

                       if(DestinationActivityName.equals("ShowImageFile")){

                           // The image screen is started only when no TransparentActivity is set,
                           // but this screen finishes in both cases.
                           if(SharedVariables.TransparentActivity == null){

                               Bundle bundle = new Bundle();
                               bundle.putString("imageuri", fileObj.getFileLocalURLPath());
                               bundle.putString("fileName", fileObj.getFileName());

                               Intent outsearchintent = new Intent(FileDownloadingScreen.this, ShowImageFileScreen.class);
                               outsearchintent.putExtras(bundle);
                               outsearchintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                               startActivity(outsearchintent);
                           }

                           finish();
                           return;
                       }

                       else if(DestinationActivityName.equals("DocumentFile") || DestinationActivityName.equals("ShowPDFFile")){

                           try {

                               // When a TransparentActivity is set, nothing is decrypted and the
                               // method returns with this screen still open.
                               if(SharedVariables.TransparentActivity == null){

                               filedownloadmainlayout.setVisibility(View.GONE);

                               FileInputStream encryptedFileInputStream = null;
                               try {
                                   encryptedFileInputStream = new FileInputStream(locallyAvailFile);
                               } catch (FileNotFoundException e) {
                                   e.printStackTrace();
                               }

                               CipherInputStream decryptedFileInputStream = null;
                               // The bytes read from the returned CipherInputStream are what gets
                               // written to the temporary copy.
                               decryptedFileInputStream = objBlCommonOperations.decryptFile(encryptedFileInputStream);

                               // The copy keeps the downloaded file's extension so a MIME type can
                               // be derived from it. For a local path ending in "report.pdf", the
                               // substring from the last "." is ".pdf", which gives
                               // temporaryfile.pdf in the files directory. A path with no "."
                               // makes lastIndexOf return -1, substring throws, and the catch
                               // below shows the alert.
                               decryptedFile = new File(getFilesDir().getPath() + "/temporaryfile" + fileObj.getFileLocalURLPath().substring(fileObj.getFileLocalURLPath().lastIndexOf(".")));

                               // createNewFile returns false without error if the file already
                               // exists. openFileOutput opens the same name in getFilesDir(), and
                               // MODE_PRIVATE does not append, so old contents are replaced.
                               decryptedFile.createNewFile();

                               // private to this app so other apps cannot read the decrypted copy
                               FileOutputStream decryptedFileOutputStream = openFileOutput(decryptedFile.getName(), Context.MODE_PRIVATE);

                               // Copies in 1 KB chunks until read returns -1; the last chunk may
                               // be shorter, which is why only len bytes are written each time.
                               byte[] buffer = new byte[1024];
                               int len;
                               while ((len = decryptedFileInputStream.read(buffer)) != -1) {
                                   decryptedFileOutputStream.write(buffer, 0, len);
                               }

                               decryptedFileOutputStream.close();
                               decryptedFileInputStream.close();
                               encryptedFileInputStream.close();


                               // the viewer reads the private copy through the app's file provider
                               Uri path = FileProvider.getUriForFile(FileDownloadingScreen.this, getPackageName() + ".fileprovider", decryptedFile);

                               Intent intent1 = new Intent(Intent.ACTION_VIEW);
                               // For ".../temporaryfile.pdf" getFileExtensionFromUrl yields "pdf",
                               // which MimeTypeMap maps to "application/pdf"; an extension it does
                               // not know gives a null type.
                               String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(decryptedFile.getAbsolutePath()));

                               System.out.println("MIME Type is : " + mimeType);
                               intent1.setDataAndType(path, mimeType);

                               // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer open the
                               // content URI built above.
                               intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                               startActivity(intent1);
                               SharedVariables.appNotGoneToBackground = true;
                                       finish();
                                   return;

                               }

                           } catch (Exception e) {

                               e.printStackTrace();
                               // Failures while opening, decrypting, copying or building the URI
                               // all end here; the alert text is looked up by a numeric resource
                               // id.
                               SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231321),FileDownloadingScreen.this);

                           }
                           return;
                       }

                       else if(DestinationActivityName.equals("ShowTextFile")){
                           // Text files get no viewer from this branch; the screen just closes.
                           finish();
                       }


                       else{

                       filedownloadmainlayout.setVisibility(View.GONE);
                       // Uses the SharedVariables alert, not this class's showAlertMessage, so the
                       // screen is not closed when it is dismissed.
                       SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.message_not_supported_file),FileDownloadingScreen.this);

                       }

                   }

                   else{

                       filedownloadmainlayout.setVisibility(View.GONE);

                       // With read permission granted, this class's alert is shown, and dismissing
                       // it closes the screen. Without permission, the permission request is made
                       // and the screen stays open.
                       if (SharedVariables.checkStoragePermissionForREAD_EXTERNAL(FileDownloadingScreen.this)) {

                               showAlertMessage(SharedVariables.globalContext.getString(R.string.message_not_supported_file),FileDownloadingScreen.this);

                       } else {

                           SharedVariables.requestStoragePermission(FileDownloadingScreen.this);
                       }
                   }

               }
           }
        }

    }

    /**
     * Builds a title-less dialog on the given activity, showing msg and an OK button with the
     * shared font.
     */
    public void showAlertMessage(String msg, Activity activity) {

        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.message_alert_xml);


        TextView title = (TextView) dialog.findViewById(R.id.text1);
        title.setTypeface(SharedVariables.font);

        Button okButton = (Button) dialog.findViewById(R.id.button1);

        okButton.setTypeface(SharedVariables.font,Typeface.BOLD);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // finish() sits in the dismiss listener rather than the OK handler, so closing the dialog
        // in any way, the back key included, also closes this screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        // set the dialog message text
        title.setText(msg);


        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 0 clears the preview id that onCreate set from fileObj.
        SharedVariables.presentPreviewFileId = 0;
        this.objBlCommonOperations = null;

        // Removes the decrypted copy once the screen is destroyed, whichever way it was closed.
        if(decryptedFile != null && decryptedFile.exists()){

            decryptedFile.delete();
            decryptedFile = null;
        }

        // Unregisters the receiver registered for both actions in onCreate, so no more broadcasts
        // reach this instance.
        this.unregisterReceiver(ObjFileDownloadBroadCastreciver);
        SharedVariables.FileDownloadActivityContext = null;
        ObjFileDownloadBroadCastreciver = null;
        fileObj = null;
        filedownloadmainlayout = null;
        filedownloadloadingtext = null;
        // Requests finalization and garbage collection after the references above have been
        // cleared; any exception is only printed.
        try{
            System.runFinalization();
            System.gc();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

}
