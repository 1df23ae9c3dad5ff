/*
 * Handles the case add and update screens. Status and category lookups, and the case fetches by
 * serial number, go straight to data-layer classes on the caller's thread. insertCaseToDB and both
 * update methods start a new background thread and return at once. That thread writes the case row
 * and its tag links; the insert also writes the pending person that was stashed earlier in
 * SharedVariables.casePersonObj and personAddressObj. After the writes it posts UI work through
 * activity.runOnUiThread, which broadcasts refreshes to the screen contexts held in
 * SharedVariables and finishes or sets results on the calling screen. Callers receive no return
 * value or completion callback.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.DLCaseStatusDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus.clsCaseStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.DLCategoriesDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casetags.DLCaseTagDBOperations;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.tags.DLTagDBOperations;
import com.gallerex.dharani.android.datalayer.tags.clsTags;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; every method builds fresh data-layer objects, so one instance can serve
 * repeated calls.
 */
public class BLAddOrUpdateCaseScreenOperations {
    /**
     * Runs synchronously on the calling thread, unlike the insert and update methods below.
     */
    public List<clsCaseStatus> getCaseStatus() {
        return new DLCaseStatusDBOperations().dLgetCaseStatus();
    }

    public List<clsCategory> getCategories() {
        return new DLCategoriesDBOperations().DLgetCategories();
    }

    /**
     * Returns right after starting the worker thread, and the passed activity must still accept
     * runOnUiThread when the work ends. person_operation_flag is passed unchanged to the person
     * insert. caserelationshipID is stored in the case-person link row.
     */
    public void insertCaseToDB(Activity activity, final clsCase caseObj, final List<clsTags> objSelectedTags, final int person_operation_flag, final int caserelationshipID) {
        final BLCommonOperations objBLCommonOperations = new BLCommonOperations();
        Thread md = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset to false at the start of every insert, so code reading it afterwards sees
                // false.
                SharedVariables.isCaseUpdatedDontChangeAnyCategoryListToWhiteColor = false;

                DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
                DLCaseTagDBOperations objDLCaseTagDBOperations = new DLCaseTagDBOperations();
                // Inserting into CASE table
                long caseID = objDLCaseDBOperations.InsertCaseToDB(caseObj);

                // Employee id comes from shared preferences and defaults to 0 when absent; it is
                // stamped on every tag link created below.
                int empID = SharedVariables.sharedPrefDate.getInt("empID", 0);

                // Inserting into CASETAG table
                if (objSelectedTags != null && objSelectedTags.size() > 0) {
                    // Builds one link per selected tag. Each link uses the row id returned by
                    // InsertCaseToDB, narrowed to int, together with the tag's getTagID and its
                    // local getId, so a returned id above Integer.MAX_VALUE would wrap.
                    List<clsCaseTags> objCaseTagsList = new ArrayList<>();
                    for (clsTags objClstags : objSelectedTags) {
                        clsCaseTags objCasetags = new clsCaseTags
                                (
                                        0l,
                                        0,
                                        0,
                                        objClstags.getTagID(),
                                        empID,
                                        (int) caseID,
                                        (int) objClstags.getId().longValue(),
                                        false,
                                        true,
                                        objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
                                        objBLCommonOperations.convertStringToDate(objBLCommonOperations.date())
                                );
                        objCaseTagsList.add(objCasetags);
                    }

                    // Written as one batch after the loop; the tag step is skipped entirely when
                    // the selection is null or empty.
                    objDLCaseTagDBOperations.insertCaseTagsListToDB(objCaseTagsList);
                }

                // Inserting into PERSON, PERSONADDRESS and PERSON_CASE_LINK_TABLE tables
                if (SharedVariables.casePersonObj != null) {
                    // The pending person is tied to the case through caseObj.getId(), the value on
                    // the object after the insert call, not the caseID returned above.
                    SharedVariables.casePersonObj.setCasePersonCaseSLNO(caseObj.getId());
                    int empfirmid = SharedVariables.sharedPrefDate.getInt("empfirmid", 0);
                    Log.e("BL","case realtionship id in insert BL:"+caserelationshipID);
                    // The link row carries the case's server and local ids, the employee, the
                    // person's server and local ids, and the relationship id; both timestamps are
                    // taken from the current date string.
                    ClsCasePersons_CasesLink objClsCasePersons_casesLink = new ClsCasePersons_CasesLink(0l, 0, caseObj.getCaseID(), caseObj.getId(), empID, SharedVariables.casePersonObj.getPersonID(), SharedVariables.casePersonObj.getId(), false, true, objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()), objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()), caserelationshipID);
                    // Attaches the person object itself so the data layer can write the person,
                    // its address and the link together.
                    objClsCasePersons_casesLink.setCasePersonSLNoRefProperty(SharedVariables.casePersonObj);

                    new DLCasePersonDBOperations().insertCasePersonWithLinkTableToDB(objClsCasePersons_casesLink, SharedVariables.personAddressObj, person_operation_flag/*integer for operation type*/);
                    Log.e("BLCase","person slno:"+SharedVariables.casePersonObj.getId());
                    Log.e("BLCase","person slno:"+objClsCasePersons_casesLink.getCasePersonSLNO());
                    // The pending person and address are used only once; clearing them keeps a
                    // later insert from reattaching the same person.
                    SharedVariables.casePersonObj = null;
                    SharedVariables.personAddressObj = null;
                }
                // Captured reference for use inside the UI-thread runnable.
                final Activity blactivity = activity;

                // Posted only after all database writes on this thread finish, so screens
                // receiving the broadcasts see the new rows.
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // The home screen gets two broadcasts in order: first the table-count
                        // refresh, then the home refresh with showdialogindicator set to true.
                        if (SharedVariables.HomeScreenContext != null) {
                            SharedVariables.HomeScreenContext.sendBroadcast(new Intent(SharedVariables.globalContext.getString(R.string.gettablerecordscountbroadcast)));
                            Intent objIntent = new Intent(SharedVariables.globalContext.getString(R.string.refresh_home_screen));
                            objIntent.putExtra("showdialogindicator", true);
                            SharedVariables.HomeScreenContext.sendBroadcast(objIntent);
                        }

                        System.out.println("After Inserting case case id is : " + String.valueOf(caseObj));

                        // There are two outcomes. If the add screen is still registered and
                        // ifUserCan(503) passes, the new case goes back to that screen by
                        // broadcast, and on tablets client details open only when the employee's
                        // access level is at least the case's level. Otherwise client details open
                        // at once with no access-level check, and the add screen is finished if
                        // present.
                        if (SharedVariables.AddCaseScreen_New != null && new BLPreferencesOperations(blactivity).ifUserCan(503)) {
                            Intent objInserReturnIntent = new Intent(SharedVariables.globalContext.getString(R.string.insertcasecallbroadcast));
                            objInserReturnIntent.putExtra("clsCase", caseObj);
                            SharedVariables.AddCaseScreen_New.sendBroadcast(objInserReturnIntent);
                            if (SharedVariables.is_tablet_screen && SharedVariables.employeeAccessLevelId >= caseObj.getCaseAccessLevelID()) {
                                SharedVariables.showClientDetailsScreen(SharedVariables.HomeScreenContext, caseObj, -2, false, false);
                            }
                        }
                        else {

                            // Uses the same -2 argument as the tablet branch above.
                            SharedVariables.showClientDetailsScreen(SharedVariables.HomeScreenContext,caseObj,-2,false,false);
                            if (SharedVariables.AddCaseScreen_New != null) {
                                SharedVariables.AddCaseScreen_New.finish();
                            }
                        }
                    }
                });

            }
        });

        md.start();
    }

    /**
     * Synchronous lookup by the local serial number; it returns whatever the data layer yields,
     * including for an unknown number.
     */
    public clsCase getCaseByCaseSLNO(long caseSLNO) {
        DLCaseDBOperations objdlCaseDBOperations = new DLCaseDBOperations();
        return objdlCaseDBOperations.getCaseForCaseSLNO(caseSLNO);
    }

    /**
     * Resolves the server-side case id for a local serial number; the update methods use it before
     * writing.
     */
    public int getCaseIDByCaseSLNO(long caseSLNO) {
        DLCaseDBOperations objdlCaseDBOperations = new DLCaseDBOperations();
        return objdlCaseDBOperations.getCaseIdForCaseSLNO(caseSLNO);
    }


    /**
     * Updates the case and its tag links in the background, then notifies the open screens.
     *
     * @param activity
     * @param caseObj
     * @param objSelectedTags
     * @param objRemoveCaseTags
     * @param from_update_case_screen
     * @param position
     */

    public void updateCaseInDB(Activity activity,
                               final clsCase caseObj,
                               final boolean from_update_case_screen,
                               final int position,
                               final List<clsTags> objSelectedTags,
                               final List<clsCaseTags> objRemoveCaseTags) {
        // The progress dialog is shown on the caller's thread before the worker starts and is
        // hidden only from the final UI runnable.
        final BLCommonOperations objBLCommonOperations = new BLCommonOperations();
        final Activity blactivity = activity;
        final ProgressDialog objProgressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.variableupdatemessage), activity);
        Thread md = new Thread(new Runnable() {
            @Override
            public void run() {

                DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
                DLCaseTagDBOperations objDLCaseTagDBOperations = new DLCaseTagDBOperations();
                DLTagDBOperations objDLTagDBOperations = new DLTagDBOperations();
                // The server case id is resolved from the local serial number and stored on the
                // object, so the update row and any revived or new tag links carry it.
                int caseid = objDLCaseDBOperations.getCaseIdForCaseSLNO(caseObj.getId());

                caseObj.setCaseID(caseid);

                // The created-by employee is overwritten with the current employee on every
                // update.
                caseObj.setCaseCreatedByEmployeeID(SharedVariables.employeeId);

                objDLCaseDBOperations.UpdateCaseInDB(caseObj);
                // Removed tags are soft-deleted: each one is flagged deleted and pending upload
                // with a fresh timestamp, and it is mutated in place. That is why passing
                // objRemoveCaseTags itself to the update writes these changes.
                if (objRemoveCaseTags != null && objRemoveCaseTags.size() > 0) {
                    List<clsCaseTags> objDeletedCaseTagsList = new ArrayList<>();
                    for (clsCaseTags objCaseTag : objRemoveCaseTags) {
                        objCaseTag.setIsCaseTagDeleted(true);
                        objCaseTag.setIsCaseTagUploadPending(true);
                        objCaseTag.setCaseTagUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                        objDeletedCaseTagsList.add(objCaseTag);

                    }
                    objDLCaseTagDBOperations.updateCaseTagsListInDB(objRemoveCaseTags);
                }
                int empID = SharedVariables.sharedPrefDate.getInt("empID",
                        0);
                if (objSelectedTags != null && objSelectedTags.size() > 0) {
                    List<clsCaseTags> objCaseTagsList = new ArrayList<>();
                    List<clsCaseTags> objCaseTagslistToUpdate = new ArrayList<>();

                    // For each selected tag, an existing link is looked up by tag serial and case
                    // serial. A soft-deleted link is revived and marked pending upload. Every
                    // found link gets a new timestamp, and one with a server tag id of 0 or less
                    // gets the id reloaded from the tag table. Tags with no link yield new link
                    // rows.
                    for (clsTags objTag : objSelectedTags) {
                        clsCaseTags objCaseTag = objDLCaseTagDBOperations.getCaseTagByTagSLNoAndCaseSLno(objTag.getId(), caseObj.getId().intValue());
                        if (objCaseTag != null) {
                            if (objCaseTag.getIsCaseTagDeleted()) {
                                objCaseTag.setIsCaseTagDeleted(false);
                                objCaseTag.setIsCaseTagUploadPending(true);
                                objCaseTag.setCaseTagCaseID(caseObj.getCaseID());

                            }
                            objCaseTag.setCaseTagUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                            if (objCaseTag.getCaseTagTagID() <= 0) {
                                clsTags objUpdatedTag = objDLTagDBOperations.getTagByTagslno(objTag.getId());
                                if (objUpdatedTag != null) {
                                    objCaseTag.setCaseTagTagID(objUpdatedTag.getTagID());
                                }
                            }
                            objCaseTagslistToUpdate.add(objCaseTag);
                        } else {

                            // Example: a tag whose getTagID is 0 is reloaded by its serial number.
                            // If the tag table now holds server id 57, the new link gets 57; if
                            // the tag isn't found, the passed tag is used as is and the link keeps
                            // 0.
                            clsTags objUpdatedTag = null;
                            if (objTag != null && objTag.getTagID() > 0) {
                                objUpdatedTag = objTag;
                            } else {
                                objUpdatedTag = objDLTagDBOperations.getTagByTagslno(objTag.getId());
                                if (objUpdatedTag == null) {
                                    objUpdatedTag = objTag;
                                }
                            }

                            clsCaseTags objCasetags = new clsCaseTags
                                    (
                                            0l,
                                            0,
                                            caseObj.getCaseID(),
                                            objUpdatedTag.getTagID(),
                                            empID,
                                            (int) caseObj.getId().longValue(),
                                            (int) objUpdatedTag.getId().longValue(),
                                            false,
                                            true,
                                            objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
                                            objBLCommonOperations.convertStringToDate(objBLCommonOperations.date())
                                    );
                            objCaseTagsList.add(objCasetags);
                        }
                    }
                    // New links are inserted before existing ones are updated; both calls run
                    // whenever the selection is non-empty, even if one list stayed empty.
                    objDLCaseTagDBOperations.insertCaseTagsListToDB(objCaseTagsList);
                    objDLCaseTagDBOperations.updateCaseTagsListInDB(objCaseTagslistToUpdate);
                }


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedVariables.hideActivityIndicator(objProgressDialog);

                        // When called from the update screen, result code 2 carries the case under
                        // CaseObjectFromUpdateCase and the screen finishes; the broadcasts below
                        // still run afterwards.
                        if (from_update_case_screen) {

                            Intent objIntent = new Intent();
                            objIntent.putExtra("CaseObjectFromUpdateCase", caseObj);
                            blactivity.setResult(2, objIntent);
                            blactivity.finish();
                        }

                        // In the unsearched home list, the phone-only update broadcast and the
                        // firm-detail refresh are sent only while the home screen context exists.
                        // So the firm screen is not notified when the home screen is absent.
                        if (!SharedVariables.is_searched) {
                            if (SharedVariables.HomeScreenContext != null) {

                                if (!SharedVariables.is_tablet_screen) {
                                    if (SharedVariables.HomeScreenContext != null) {
                                        Intent objUpdateIntent = new Intent(SharedVariables.globalContext.getString(R.string.onlyupdatebroadcast));
                                        SharedVariables.HomeScreenContext.sendBroadcast(objUpdateIntent);

                                    }
                                }

                                if (SharedVariables.FirmContactDetailScreen != null) {
                                    Intent objUpdateIntentFirm = new Intent(SharedVariables.globalContext.getString(R.string.refresh_firm_details_screen));
                                    objUpdateIntentFirm.putExtra("objUpdateCase", caseObj);
                                    SharedVariables.FirmContactDetailScreen.sendBroadcast(objUpdateIntentFirm);
                                }

                                Intent objIntent = new Intent(SharedVariables.globalContext.getString(R.string.refresh_home_screen));
                                SharedVariables.HomeScreenContext.sendBroadcast(objIntent);

                            }
                        } else {

                            // In search mode, only the single row at position is updated;
                            // positions -1 and -2 send nothing.
                            if (caseObj != null && position != -1 && position != -2) {
                                if (SharedVariables.HomeScreenContext != null) {

                                    Intent objUpdateIntent = new Intent(SharedVariables.globalContext.getString(R.string.update_case));
                                    objUpdateIntent.putExtra(SharedVariables.globalContext.getString(R.string.clsCase_position), position);
                                    objUpdateIntent.putExtra(SharedVariables.globalContext.getString(R.string.clsCase_bundle), caseObj);
                                    SharedVariables.HomeScreenContext.sendBroadcast(objUpdateIntent);
                                }
                            }

                        }


                    }
                });

            }
        });

        md.start();
    }

    /**
     * Same flow as updateCaseInDB, but selected tags arrive as case-tag links whose getTag
     * supplies the tag. Removed links are written exactly as given, no server tag id is reloaded,
     * and the UI step sends only the home refresh or the positioned update.
     */
    public void updateCaseInDBTest(Activity activity,
                                   final clsCase caseObj,
                                   final boolean from_update_case_screen,
                                   final int position,
                                   final List<clsCaseTags> objSelectedTags,
                                   final List<clsCaseTags> objRemoveCaseTags) {
        final BLCommonOperations objBLCommonOperations = new BLCommonOperations();
        final Activity blactivity = activity;
        final ProgressDialog objProgressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.variableupdatemessage), activity);
        Thread md = new Thread(new Runnable() {
            @Override
            public void run() {

                DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
                DLCaseTagDBOperations objDLCaseTagDBOperations = new DLCaseTagDBOperations();
                int caseid = objDLCaseDBOperations.getCaseIdForCaseSLNO(caseObj.getId());

                caseObj.setCaseID(caseid);

                caseObj.setCaseCreatedByEmployeeID(SharedVariables.employeeId);

                objDLCaseDBOperations.UpdateCaseInDB(caseObj);
                if (objRemoveCaseTags != null && objRemoveCaseTags.size() > 0) {
                    // Unlike updateCaseInDB, no deleted or pending flags are set here, so callers
                    // must set them on these objects first.
                    objDLCaseTagDBOperations.updateCaseTagsListInDB(objRemoveCaseTags);
                }
                int empID = SharedVariables.sharedPrefDate.getInt("empID",
                        0);
                if (objSelectedTags != null && objSelectedTags.size() > 0) {
                    List<clsCaseTags> objCaseTagsList = new ArrayList<>();
                    List<clsCaseTags> objCaseTagslistToUpdate = new ArrayList<>();

                    for (clsCaseTags objTag : objSelectedTags) {
                        // Matches existing links through the tag wrapped in each passed link,
                        // using its local serial and the case serial.
                        clsCaseTags objCaseTag = objDLCaseTagDBOperations.getCaseTagByTagSLNoAndCaseSLno(objTag.getTag().getId(), caseObj.getId().intValue());
                        if (objCaseTag != null) {
                            if (objCaseTag.getIsCaseTagDeleted()) {
                                objCaseTag.setIsCaseTagDeleted(false);
                                objCaseTag.setIsCaseTagUploadPending(true);
                                objCaseTag.setCaseTagCaseID(caseObj.getCaseID());
                            }
                            objCaseTag.setCaseTagUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
                            objCaseTagslistToUpdate.add(objCaseTag);
                        } else {
                            // New links take the server tag id directly from the wrapped tag, so a
                            // tag not yet synced keeps whatever id it has.
                            clsCaseTags objCasetags = new clsCaseTags
                                    (
                                            0l,
                                            0,
                                            caseObj.getCaseID(),
                                            objTag.getTag().getTagID(),
                                            empID,
                                            (int) caseObj.getId().longValue(),
                                            (int) objTag.getTag().getId().longValue(),
                                            false,
                                            true,
                                            objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
                                            objBLCommonOperations.convertStringToDate(objBLCommonOperations.date())
                                    );
                            objCaseTagsList.add(objCasetags);
                        }
                    }
                    objDLCaseTagDBOperations.insertCaseTagsListToDB(objCaseTagsList);
                    objDLCaseTagDBOperations.updateCaseTagsListInDB(objCaseTagslistToUpdate);
                }


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedVariables.hideActivityIndicator(objProgressDialog);

                        if (from_update_case_screen) {

                            Intent objIntent = new Intent();
                            objIntent.putExtra("CaseObjectFromUpdateCase", caseObj);
                            blactivity.setResult(2, objIntent);
                            blactivity.finish();
                        }

                        // Writes debug output to standard out.
                        System.out.println("Home Screen Context : " + SharedVariables.HomeScreenContext);
                        System.out.println("Case Object From Update Case : " + String.valueOf(caseObj));

                        // Search mode decides between a full home refresh and a single-row update,
                        // just as in updateCaseInDB.
                        if (!SharedVariables.is_searched) {
                            if (SharedVariables.HomeScreenContext != null) {
                                Intent objIntent = new Intent(SharedVariables.globalContext.getString(R.string.refresh_home_screen));
                                SharedVariables.HomeScreenContext.sendBroadcast(objIntent);
                            }
                        } else {

                            if (caseObj != null && position != -1 && position != -2) {
                                if (SharedVariables.HomeScreenContext != null) {
                                    Intent objUpdateIntent = new Intent(SharedVariables.globalContext.getString(R.string.update_case));
                                    objUpdateIntent.putExtra(SharedVariables.globalContext.getString(R.string.clsCase_position), position);
                                    objUpdateIntent.putExtra(SharedVariables.globalContext.getString(R.string.clsCase_bundle), caseObj);
                                    SharedVariables.HomeScreenContext.sendBroadcast(objUpdateIntent);
                                }
                            }

                        }


                    }
                });

            }
        });

        md.start();
    }
}
