/*
 * Runs the first full download for a freshly installed app, pulling each server table in a fixed
 * order and then finishing the sync. The shared SharedVariables.syncInProgress flag gates every
 * step and is re-checked after each download, so clearing it part way through stops all later
 * steps. Tables already downloaded are skipped using a status map kept in preferences, so a run
 * that stopped early picks up where it left off when called again. Case-dependent tables are
 * fetched only when checkCaseIds leaves case ids to sync. A run that keeps the flag set and
 * reports no failure clears the flag, records the last sync time and sends refresh broadcasts.
 */
package com.gallerex.dharani.android.businesslayer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no fields; each call builds its own helper objects, so the only state carried between
 * calls lives in preferences and in the static SharedVariables fields.
 */
public class BLFreshSyncOperations {

    /**
     * Blocking and sequential: each download returns before the next starts. The caller must set
     * SharedVariables.syncInProgress to true first, or every download step is skipped.
     */
    public void downloadDataForFreshApp(Context context) {

        BLDownloadSyncForFreshApp objBLDownloadSyncForFreshApp = new BLDownloadSyncForFreshApp(context);
        BLBGCommonDownloadOperations objBlBGCommonDownloadOperations = new BLBGCommonDownloadOperations();
        // The status map is read once, before any download. Statuses written later in this run are
        // not seen by these checks, but each table is checked only once per run, so that makes no
        // difference. Each lookup unboxes a Boolean, so the map must hold an entry for every table
        // checked here; a missing key would throw a NullPointerException.
        HashMap<BLPreferencesOperations.GalleRexTable, Boolean> tableDownloadStatusMap = objBLDownloadSyncForFreshApp.objBlPreferencesOperations.getTableDownloadStatus();
        Log.d("BLFreshSyncOperations", "SharedVariables.currentSyncStartedTimeFromServer: " + SharedVariables.currentSyncStartedTimeFromServer);
        Log.d("BLFreshSyncOperations", "getFirstSyncTimeFromPreferences(): " + objBLDownloadSyncForFreshApp.objBlPreferencesOperations.getFirstSyncTimeFromPreferences());

        // The first sync time is saved only when none is stored yet. A resumed run keeps the
        // server time of the first attempt, and that value is copied into the last sync time once
        // everything finishes.
        if (StringUtils.isBlank(objBLDownloadSyncForFreshApp.objBlPreferencesOperations.getFirstSyncTimeFromPreferences())) {
            objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setFirstSyncTimeToPreferences(SharedVariables.currentSyncStartedTimeFromServer);
        }

        // Every block below has the same shape: skip the table if it is already marked as
        // downloaded, download it only while the sync is still running, then mark it done only if
        // the flag is still set afterwards. For example, if downloadAllTimeZones clears
        // syncInProgress, TIME_ZONES stays unmarked, every later block is skipped, and the next
        // call downloads time zones again.
        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.TIME_ZONES)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadAllTimeZones();
                // This second check stops a table from being marked complete after a download that
                // cleared the flag.
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.TIME_ZONES, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.EMPLOYEES)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadEmployees();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.EMPLOYEES, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.DATA_SETS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadDataSets();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.DATA_SETS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.ACCESS_LEVELS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadAccessLevels();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.ACCESS_LEVELS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CASE_RELATIONSHIPS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadCaseRelationShips();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CASE_RELATIONSHIPS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CASE_STATUS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadCaseStatus();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CASE_STATUS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CATEGORIES)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadCaseCategories();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CATEGORIES, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.ENTITY_STATUS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadEntityStatus();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.ENTITY_STATUS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.PAYMENT_GATEWAY_PAY_FLOW_IDS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadPaymentGateways();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.PAYMENT_GATEWAY_PAY_FLOW_IDS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.ITEMS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadItems();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.ITEMS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.TAXES)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadTaxes();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.TAXES, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.FIRM_DETAILS)) {
            if (SharedVariables.syncInProgress) {
                // Firm name and logo are fetched by their own helper rather than the shared
                // download object, but they are still tracked as FIRM_DETAILS in the status map.
                BLFirmNameAndLogoOperations objFirmNameAndLogoOperations = new BLFirmNameAndLogoOperations();
                objFirmNameAndLogoOperations.getFirmNameAndLogo();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.FIRM_DETAILS, true);
            }
        }

        // Activities are fetched only when ifUserCan(508) returns true. This method never marks
        // ACTIVITIES as downloaded itself; any status update is left to
        // downloadActivitiesForFreshApp.
        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.ACTIVITIES)) {
            if (SharedVariables.syncInProgress) {
                // When the user lacks this permission, nothing is downloaded and ACTIVITIES stays
                // unmarked here, so the same check runs again on every fresh sync.
                if (objBLDownloadSyncForFreshApp.objBlPreferencesOperations.ifUserCan(508)) {
                    objBLDownloadSyncForFreshApp.downloadActivitiesForFreshApp();
                }
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.FIRM_PERSONS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadFirmPersons();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.FIRM_PERSONS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.FIRM_PLACES)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadFirmPlaces();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.FIRM_PLACES, true);
            }
        }

        // Cases are handed to the fresh-app helper and, like activities, are not marked here. The
        // case-child section below depends on case ids, so this step must run before checkCaseIds.
        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CASES)) {
            if (SharedVariables.syncInProgress) {
                objBLDownloadSyncForFreshApp.downloadCasesForFreshApp();
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.TAGS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadTags();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.TAGS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CREDIT_PURCHASE_PLANS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadPurchasePlans();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CREDIT_PURCHASE_PLANS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CREDITS_PURCHASES)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadPurchasedCredits();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CREDITS_PURCHASES, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CREDITS_USAGE)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.getFirmCreditsUsageInfo();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.CREDITS_USAGE, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.AVAILABLE_CREDITS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.getAvailableFirmCredits();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.AVAILABLE_CREDITS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.FAX_REQUESTS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadFaxRequests();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.FAX_REQUESTS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.FAX_RECIPIENTS)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadFaxRecipientsInfo();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.FAX_RECIPIENTS, true);
            }
        }

        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.FAX_FILES)) {
            if (SharedVariables.syncInProgress) {
                objBlBGCommonDownloadOperations.downloadFaxFiles();
                if (SharedVariables.syncInProgress)
                    objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.FAX_FILES, true);
            }
        }

        // Runs whether or not the sync is still in progress. Its result decides, through
        // getCaseIdsForPartialSync, whether any case-child tables are fetched.
        objBLDownloadSyncForFreshApp.checkCaseIds();

        // The case-child section needs the sync both still running and not flagged as failed. If
        // either check fails, only an error is logged, and the finishing block further down is
        // skipped for the same reason.
        if (SharedVariables.syncInProgress && !SharedVariables.doesSyncFailed) {

                // only download case related info when valid case ids are found
                if (objBLDownloadSyncForFreshApp.getCaseIdsForPartialSync().isEmpty() || !SharedVariables.syncInProgress) {
                    // With no case ids, every case-child table below is skipped. The finishing
                    // block can still run, so the sync is recorded as done without those tables.
                    Log.d("BLFreshSyncOperations", "no cases, skip download case child");
                } else {
                    // Each case-child step checks syncInProgress both before and after its status
                    // lookup, and none of them marks a status here. Whether these tables count as
                    // finished is left to the matching download method in the fresh-app helper.
                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CASE_PERSONS_LINK)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadCasePersonLinkForFreshApp();
                            }
                        }
                    }

                    // Child tables are fetched in a fixed order, starting with case-person links
                    // and addresses, then assignments, charges, memos, files and events. If any
                    // step clears the flag, every later step is skipped.
                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.PERSON_ADDRESSES)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadAddressesForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.ATTORNEY_ASSIGNMENTS)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadAttorneyAssignmentsForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CHARGES)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadChargesForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.MEMOS)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadMemosForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.FILES)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadFilesForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.EVENTS)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadEventsForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CASE_PLACE_LINK)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadCasePlaceLinkForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.BUSINESS_ADDRESSES)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadBusinessAddressesForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.HOURS_SPENT)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadHoursSpentForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.HOURS_NOTES)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadHoursNotesForFreshApp();
                            }
                        }
                    }

                    // Invoices come before invoice items, and payments, credits and future
                    // payments follow. Reordering would change which tables are fetched before a
                    // stop.
                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.INVOICES)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadInvoicesForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.INVOICE_ITEMS)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadInvoiceItemsForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.PAYMENTS)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadPaymentsForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CREDITS)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadCreditsForFreshApp();
                            }
                        }
                    }

                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.FUTURE_PAYMENTS)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadFuturePaymentsForFreshApp();
                            }
                        }
                    }

                    // Case tags are the last step. Once it returns, control goes to the finishing
                    // check whether or not any case-child tables were fetched.
                    if (SharedVariables.syncInProgress) {
                        if (!tableDownloadStatusMap.get(BLPreferencesOperations.GalleRexTable.CASE_TAGS)) {
                            if (SharedVariables.syncInProgress) {
                                objBLDownloadSyncForFreshApp.downloadCaseTagsForFreshApp();
                            }
                        }
                    }

                }
        } else {
            Log.e("BLFreshSyncOperations", "sync failed");
        }

        // These two flags decide whether the finishing block runs, so logging them shows why a
        // first sync did or did not finish.
        Log.d("BLFreshSyncOperations", "SharedVariables.syncInProgress: " + SharedVariables.syncInProgress);
        Log.d("BLFreshSyncOperations", "SharedVariables.doesSyncFailed: " + SharedVariables.doesSyncFailed);

        // This block is reached only when every step so far left the sync running with no failure
        // flagged. That is the only path in this method that marks the first sync as complete.
        if (SharedVariables.syncInProgress && !SharedVariables.doesSyncFailed) {
            // The in-progress flag is cleared before the remaining finishing steps run, so any
            // code that checks it now sees the sync as over.
            SharedVariables.syncInProgress = false;
            // Stores that the first sync has completed.
            objBLDownloadSyncForFreshApp.objBlPreferencesOperations.setFirstTimeSyncStatus(true);
            // The request to the wearable is wrapped so that any exception is only printed. The
            // steps after it still run, so the last sync time is recorded and the broadcasts are
            // sent even if this call fails.
            try {
                ((SharedVariables) SharedVariables.globalContext.getApplicationContext()).sendLogoutRequestToWear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The last sync time is taken from the stored first sync time, not from a new server
            // time. In a run split over several calls, this is the start time of the first
            // attempt, set earlier in this method.
            objBLDownloadSyncForFreshApp.objBlPreferencesOperations.insertLastSyncTimeToPreferences(objBLDownloadSyncForFreshApp.objBlPreferencesOperations.getFirstSyncTimeFromPreferences());
            // The category broadcast is sent only when a home screen context is set, and it
            // carries the current SharedVariables.categoriesIdArray under the categories-id extra
            // key.
            if (SharedVariables.HomeScreenContext != null) {
                Intent broadcastIntent = new Intent(SharedVariables.globalContext.getString(R.string.broadcastCaseCategories));
                broadcastIntent.putIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.broadcastCategoriesId), SharedVariables.categoriesIdArray);
                SharedVariables.HomeScreenContext.sendBroadcast(broadcastIntent);
            }
            // These two broadcasts go out through the context passed to this method and are sent
            // in this order, clearSearchQuery first and then loadDataFromCache. They are not tied
            // to whether a home screen context exists.
            context.sendBroadcast(new Intent(context.getString(R.string.clearSearchQuery)));
            context.sendBroadcast(new Intent(context.getString(R.string.loadDataFromCache)));
            Log.d("BLFreshSyncOperations", "first sync done....");
        }
    }

}
