package com.gallerex.dharani.android.presentationlayer.tablet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCaseActivitiesOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.presentationlayer.GenerateFileScreen;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClientDetailsFragment extends Fragment {

    /**
     * Static, so every instance of this fragment shares it. The modification branch replaces it,
     * the upload branch reloads it, and the generate-file branch passes it on.
     */
    private static clsCase caseObject = null;
    private Bundle bundle = null;
    private ExpandableListView expList;
    private ExpAdapter adapter;
    private clsCase objCase = null;
    private int caseActivitiesCount;
    private List<clsActivity> objCaseActivitiesList;

    private BLCommonOperations objBLCommonOperations;
    private BLCaseActivitiesOperations objBLCaseActivitiesOperations;
    private String dateSelectStr = "";
    private String entityNameStr = "";
    private String previousSelectedDateStr = "";
    private String previousSelectEntityNameStr = "";

    public class ClientDetailsFragmentScreenBroadCastReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent != null) {
                String actionStr = intent.getAction();
                if (actionStr != null) {

                    // Mark the current case as pending upload
                    if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_LastUpdateClaimSuccess))) {
                        try {
                            DLCaseDBOperations objCaseDBOprtns = new DLCaseDBOperations();
                            // Reloads from the database so the flag and timestamp are written onto
                            // the stored row rather than a stale copy.
                            caseObject = objCaseDBOprtns.getCaseForCaseSLNO(caseObject.getId());
                            if (caseObject != null) {
                                caseObject.setIsCaseUploadPending(true);
                                // The current date string from date() is parsed back into a Date
                                // to stamp when a child entity last changed.
                                caseObject.setChildEntityUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                                objCaseDBOprtns.UpdateCaseInDB(caseObject);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_POPULATEDATA_CaseSummary))) {

                        // A missing case extra leaves objCase unchanged and skips the render.
                        if (intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.PVC_CaseObj)) != null) {
                            objCase = intent.getParcelableExtra(SharedVariables.globalContext.getString(R.string.PVC_CaseObj));

                            renderIU(false, null, false, false, false, false);

                        }
                    }


                    //Filter the New Case Information
                    else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshCaseAfterSearch))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ALSearchedCaseList));
                        // The search broadcasts set the first flag along with the id list. Each
                        // sort broadcast sets a different one: 4th for deadline, 5th for priority,
                        // 6th for ascending. The positions must stay aligned with renderIU's
                        // parameters.
                        renderIU(true, alSearchedCaseList, false, false, false, false);
                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshClaimAfterSortByAsc))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ALSearchedCaseList));
                        renderIU(true, alSearchedCaseList, false, false, false, true);

                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshClaimAfterSortByDeadLine))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ALSearchedCaseList));
                        renderIU(true, alSearchedCaseList, false, true, false, false);

                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshClaimAfterSortByPriority))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.ALSearchedCaseList));
                        renderIU(true, alSearchedCaseList, false, false, true, false);
                    }

                    // Hide the list and reset the live case
                    else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshPendingClaimListFragment_ClearSearch))) {
                        expList.setVisibility(View.GONE);
                        // Resetting to 0L disables the reload in the activity-modification branch.
                        SharedVariables.livecaseslnoindetails = 0L;
                    }

                    // Open GenerateFile screen only once
                    else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_OpenGenerateFileScreen))) {

                        // Every broadcast raises the counter, but only the one that brings it to 1
                        // starts the screen, so several broadcasts in a row open at most one
                        // GenerateFileScreen.
                        SharedVariables.insidegeneratefilescreen++;

                        if (SharedVariables.insidegeneratefilescreen == 1) {

                            Intent intent1 = new Intent(getActivity(), GenerateFileScreen.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("CaseObjForAddFile", caseObject);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }
                    }

                    // Reload the live case from DB and re-render
                    else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_ActivityModification))) {
                        // 0L means no live case. After a clear-search broadcast, modification
                        // broadcasts are ignored until the live case is set again.
                        if (SharedVariables.livecaseslnoindetails != 0L) {
                            DLCaseDBOperations objCaseDBOprtns = new DLCaseDBOperations();
                            objCase = objCaseDBOprtns.getCaseForCaseSLNO(SharedVariables.livecaseslnoindetails);

                            if (objCase != null) {

                                // Keeps the shared caseObject on the same case as objCase, so
                                // later upload marking and file generation act on the reloaded
                                // case.
                                caseObject = objCase;
                                renderIU(false, null, true, false, false, false);

                            }
                        }
                    }

                    // Refresh case activities.

                    else if (actionStr.equalsIgnoreCase(SharedVariables.globalContext.getString(R.string.braodcasts_refreshcaseactivities))) {
                        renderIU(false, null, false, false, false, false);
                    } else if (actionStr.equals(SharedVariables.globalContext.getString(R.string.BroadCast_RefreshUserListAfterSync))) {
                        enableAll();
                    } else if (actionStr.equals(SharedVariables.globalContext.getResources().getString(R.string.braodcast_openCaseActivitiesselectlist))) {
                        objCaseActivitiesList = intent.getParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.mainobj_caseactiviteslist));
                        // A missing list counts as zero activities, so the adapter sees an empty
                        // list instead of a null one.
                        caseActivitiesCount = objCaseActivitiesList != null ? objCaseActivitiesList.size() : 0;
                        adapter.notifyDataSetChanged();
                    } else if (actionStr.equals(SharedVariables.globalContext.getResources().getString(R.string.braodcast_refresh_case_activities_list))) {
                        ArrayList<Integer> alSearchedCaseList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.braodcast_refresh_case_activities_cases));
                        Log.e("ClientDetailsFragment", "reciver previousSelectedDateStr:" + previousSelectedDateStr);
                        Log.e("ClientDetailsFragment", "reciver previousSelectEntityNameStr:" + previousSelectEntityNameStr);
                        // Refreshes only when the displayed case is among the ids in the
                        // broadcast. A missing list or no displayed case does nothing.
                        if (alSearchedCaseList != null && objCase != null && alSearchedCaseList.contains(objCase.getCaseID())) {
                            // Reuses the earlier filter only when both the date and the entity
                            // name are non-blank. Otherwise it falls back to load-all with the
                            // date type and stores those choices.
                            if (StringUtils.isNotBlank(previousSelectedDateStr) && StringUtils.isNotBlank(previousSelectEntityNameStr))
                                objBLCaseActivitiesOperations.getCaseActivitiesFromDB(getActivity(), objCase.getCaseID(), previousSelectedDateStr, previousSelectEntityNameStr);
                            else {
                                entityNameStr = getResources().getString(R.string.ddl_loadall);
                                dateSelectStr = getResources().getString(R.string.ddl_datetype_date);
                                objBLCaseActivitiesOperations.getCaseActivitiesFromDB(getActivity(), objCase.getCaseID(), dateSelectStr, entityNameStr);

                            }
                        }

                    }
                }
            }
        }
    }

}
