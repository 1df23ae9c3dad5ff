/*
 * Loads line and data chart reports from web services on background threads, and opens a case's
 * details screen from a chart. Each report method builds a request from the stored credentials and
 * calls the service off the UI thread. It then handles the response on the UI thread by error
 * code: 1 delivers the data, 100 logs the user out, and other codes show the error description.
 * Data chart results go straight to the given DataChartScreen, while line chart data is sent by
 * broadcast.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Chart.DataChart.getDataChartReportsRequest;
import com.gallerex.dharani.android.datalayer.Chart.DataChart.getDataChartReportsResponse;
import com.gallerex.dharani.android.datalayer.Chart.DataChart.wsGetDataChartReports;
import com.gallerex.dharani.android.datalayer.Chart.LineChart.getLineChartReportsRequest;
import com.gallerex.dharani.android.datalayer.Chart.LineChart.getLineChartReportsResponse;
import com.gallerex.dharani.android.datalayer.Chart.LineChart.wsGetLineChartReports;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.DataChartScreen;

public class BLChartOperations {

    /**
     * These helpers are created with each instance and reused across calls.
     */
    DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
    BLCommonOperations objBLCommonOperations = new BLCommonOperations();
    BLDetailScreenOperations objBlDetailScreenOperations = new BLDetailScreenOperations();


    /**
     * Opens the details screen from the locally stored case when one exists for caseId. Otherwise
     * it hands the ID to BLDetailScreenOperations to fetch the case, and this method opens nothing
     * itself.
     */
    public void ShowCaseDetailsScreen(int caseId, Activity activity, int option) {
        clsCase mCase = objDlCaseDBOperations.getCaseForCaseId(caseId);
        if (mCase != null) {
            SharedVariables.showClientDetailsScreen(activity, mCase, option, false, false);
        }
        else {
            objBlDetailScreenOperations.getCasebyCaseIdForCaseRefresh(activity,caseId);
        }
    }


    /**
     * Shows no progress dialog. Every branch below calls doneLoadingData once: with the report
     * array for code 1, and with null otherwise.
     */
    public void getDataGraphsWithStartDate(final Activity activity, final String startDate, final String endDate,final DataChartScreen chartScreen) {
        Thread t = new Thread() {
            public void run() {

                clsCredentials objClsCredentials = SharedVariables.getCredentials();
                getDataChartReportsRequest objReportsRequest = new getDataChartReportsRequest(objClsCredentials, startDate, endDate);

                wsGetDataChartReports wsGetDataChartReportsObj = new wsGetDataChartReports();
                final getDataChartReportsResponse objGetDataChartReportsResponse = wsGetDataChartReportsObj
                        .getDataChartReports(objReportsRequest);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // A response without an error object is treated as a failure: the screen
                        // gets null and a message goes to standard output.
                        if (objGetDataChartReportsResponse.objError != null) {

                            if (objGetDataChartReportsResponse.objError.errorCode == 1) {
                                chartScreen.doneLoadingData(objGetDataChartReportsResponse.dataChartReportsArray);
                            } else if (objGetDataChartReportsResponse.objError.errorCode == 100) {
                                SharedVariables.LogoutUser_On_ErrorCode_100(activity);
                                chartScreen.doneLoadingData(null);
                            } else {
                                SharedVariables.showAlertMessage(objGetDataChartReportsResponse.objError.errorDescription, activity);
                                chartScreen.doneLoadingData(null);
                            }
                        } else {
                            chartScreen.doneLoadingData(null);
                            System.out.println("BLNewChartOperations objGetDataChartReportsResponse.objError is null....");
                        }

                    }
                });

            }
        };
        t.start();

    }

    public void getLineGraphsWithStartDate(final Activity activity, final String startDate, final String endDate) {
        // The dialog is created on the calling thread before the worker starts. On the UI thread
        // it is dismissed first, whatever the result.
        final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMsg), activity);
        Thread t = new Thread() {
            public void run() {

                clsCredentials objClsCredentials = SharedVariables.getCredentials();
                getLineChartReportsRequest objLineRequest = new getLineChartReportsRequest(objClsCredentials,startDate, endDate);

                wsGetLineChartReports wsGetLineChartReportsObj = new wsGetLineChartReports();
                final getLineChartReportsResponse objGetLineChartReportsResponse = wsGetLineChartReportsObj.getLineChartReports(objLineRequest);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (objGetLineChartReportsResponse.objError != null) {

                            if (objGetLineChartReportsResponse.objError.errorCode == 1) {

                                // When the line chart screen is registered, the list goes there.
                                // Otherwise the same "data" extra is sent from the calling
                                // activity under the billings action, for a receiver registered
                                // for that action.
                                if (SharedVariables.LineChartScreenContext != null) {
                                    Intent mIntent = new Intent(SharedVariables.globalContext.getString(R.string.linegraphreportsreceiver));
                                    mIntent.putParcelableArrayListExtra("data", objGetLineChartReportsResponse.lineChartReportsArray);
                                    // setPackage keeps the broadcast inside this app.
                                    mIntent.setPackage(activity.getPackageName());
                                    SharedVariables.LineChartScreenContext.sendBroadcast(mIntent);

                                } else {
                                    Intent mIntent = new Intent(SharedVariables.globalContext.getString(R.string.mybillingsreceiver));
                                    mIntent.putParcelableArrayListExtra("data", objGetLineChartReportsResponse.lineChartReportsArray);
                                    mIntent.setPackage(activity.getPackageName());
                                    activity.sendBroadcast(mIntent);
                                }

                            } else if (objGetLineChartReportsResponse.objError.errorCode == 100) {
                                SharedVariables.LogoutUser_On_ErrorCode_100(activity);
                            } else {
                                SharedVariables.showAlertMessage(objGetLineChartReportsResponse.objError.errorDescription, activity);

                            }
                        } else {
                            // Without an error object nothing is delivered and no alert is shown;
                            // only a log line is printed.
                            System.out.println("BLNewChartOperations objGetLineChartReportsResponse.objError is null....");
                        }

                    }
                });

            }
        };
        t.start();

    }


}
