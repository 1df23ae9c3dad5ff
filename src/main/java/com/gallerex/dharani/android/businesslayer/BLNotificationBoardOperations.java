/*
 * Fetches the notice board from the server on a worker thread, using the stored credentials and
 * device details. Codes 1 and 2 save the request time in preferences and start loading any notice
 * image. Only code 1 broadcasts the notice to the home screen on its UI thread, and code 100 logs
 * the user out. The instance fields pass the results from the worker thread to the posted
 * runnable.
 */
package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;
import android.content.SharedPreferences;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.NoticeBoard.clsDeviceInfo;
import com.gallerex.dharani.android.datalayer.NoticeBoard.clsNoticeBoard;
import com.gallerex.dharani.android.datalayer.NoticeBoard.getNoticeBoardRequest;
import com.gallerex.dharani.android.datalayer.NoticeBoard.getNoticeBoardResponse;
import com.gallerex.dharani.android.datalayer.NoticeBoard.wsGetNoticeBoard;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.Date;


public class BLNotificationBoardOperations {

    /**
     * errorObj and objClsNoticeBoard are set on the worker thread and read again inside the
     * runnable posted to the home screen.
     */
    clsError errorObj = null;
    clsCredentials credentials = null;
    BLCommonOperations objBlCommonOperations = null;
    clsNoticeBoard objClsNoticeBoard = null;
    clsDeviceInfo objclsDeviceInfo = null;

    public void callNotificationBoard(final Date currrentDate) {
        // Errors while building the helper or reading credentials are ignored; credentials then
        // stays null and the request is built with it.
        try {
            objBlCommonOperations = new BLCommonOperations();
            credentials = SharedVariables.getCredentials();
        } catch (Exception ex) {
        }

       objclsDeviceInfo = objBlCommonOperations.getDeviceDetails();

        new Thread(new Runnable() {
            public void run() {
                final getNoticeBoardRequest noticeBoardRequest = new getNoticeBoardRequest(credentials, objclsDeviceInfo);
                getNoticeBoardResponse noticeBoardResponse = new wsGetNoticeBoard().getNoticeBoard(noticeBoardRequest);

                 // The credentials are dropped from the field once the request has been built and
                 // sent.
                 credentials = null;

                 errorObj=noticeBoardResponse.objError;


                if (errorObj != null) {
                    System.out.println("getNoticeBoardResponseObj"+errorObj.errorCode);
                    // Codes 1 and 2 both count as a completed request, so the date is saved for
                    // either; the value stored is currrentDate in epoch milliseconds.
                    if (errorObj.errorCode == 1 || errorObj.errorCode == 2) {
                        //set the preference
                        System.out.println("CurrrentDateeee noticeBoardWebServiceSentRequestedDate" + String.valueOf(currrentDate));
                        SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0);
                        SharedPreferences.Editor editor = SharedVariables.sharedPrefDate.edit();
                        editor.putLong("NoticeBoardWebServiceSentRequestedDate", currrentDate.getTime());
                        editor.commit();
                        System.out.println("CurrrentDateeee SharedVariables.noticeBoardWebServiceSentRequestedDate noticeBoardWebServiceSentRequestedDate" + SharedVariables.noticeBoardWebServiceSentRequestedDate);
                        objClsNoticeBoard = noticeBoardResponse.objNoticeBoard;

                        //download Notificaiton Image and display the details
                        if (objClsNoticeBoard != null) {
                            if (objClsNoticeBoard.getNoticeBoardImageURL() != null) {
                                if (objClsNoticeBoard.getNoticeBoardImageURL().length() > 0) {
                                    // getBitmap is called only for its effect of loading the
                                    // image; the returned bitmap is not kept here.
                                    new ImageLoader(SharedVariables.globalContext).getBitmap(objClsNoticeBoard.getNoticeBoardImageURL());
                                }
                            }
                            // The broadcast needs a live home screen and code 1; code 2 saves the
                            // date but sends no broadcast.
                            if (SharedVariables.HomeScreenContext != null) {
                                SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (errorObj.errorCode == 1) {
                                            Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.broadcast_on_noticeboard_nitification));
                                            intent.putExtra(SharedVariables.globalContext.getString(R.string.broadcast_on_noticeboard_nitification_obj), objClsNoticeBoard);
                                            SharedVariables.HomeScreenContext.sendBroadcast(intent);
                                        }

                                    }
                                });
                            }

                        }

                    }
                    else if (errorObj.errorCode == 100) {
                        if (SharedVariables.HomeScreenContext != null) {
                            // Code 100 logs the user out through the home screen context, and only
                            // when that context is set.
                            SharedVariables.LogoutUser_On_ErrorCode_100(SharedVariables.HomeScreenContext);
                        }
                    }
                }
            }

        }).start();
    }


}
