package com.gallerex.dharani.android.businesslayer;

import android.app.IntentService;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.File.DLFileCommonFunctions;
import com.gallerex.dharani.android.datalayer.File.clsFile;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class BLFileDownloadService extends IntentService {

    public BLFileDownloadService() {
        super("BLFileDownloadService");
    }

    /**
     * Runs on the IntentService worker thread. The download finishes before the check below, so
     * the broadcast always follows the completed download attempt.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The file may be null if the extra is missing. It is still passed to the download call
        // before the null check.
        clsFile objFile = intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.sp_fileObject));
        DLFileCommonFunctions objFileCommonFunctions = new DLFileCommonFunctions();
        objFileCommonFunctions.downloadSingleFileORImage(objFile);
        // notify the preview screen only when the downloaded file is the one being previewed
        if (objFile != null) {
            if (objFile.getId().longValue() == SharedVariables.presentPreviewFileId && SharedVariables.FileDownloadActivityContext != null) {
                Intent sendUpdateFile = new Intent(SharedVariables.globalContext.getString(R.string.pb_onfiledownloadcomplete));
                SharedVariables.FileDownloadActivityContext.sendBroadcast(sendUpdateFile);
            }
        }

    }
}
