/*
 * Receives Wearable Data Layer messages, chooses a branch by comparing the message path with "/"
 * plus a string resource, and passes the payload on inside the app as a package-scoped broadcast
 * that the screens listen for. Most branches forward the raw payload text under the "data" extra.
 * The firm-contacts, login-status and minute-sync branches also parse the payload as JSON and
 * update GlobalContextScreen.appSession first. The minute-sync branch splits one combined payload
 * into separate user, case, activity and contact broadcasts. A path that matches no branch goes to
 * the superclass handler.
 */
package com.gallerex.dharani.android;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.gallerex.dharani.android.pl.GlobalContextScreen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every branch dereferences GlobalContextScreen.appContext to resolve its path and action strings,
 * so that static context must be set before any message arrives.
 */
public class DataLayerListenerService extends WearableListenerService {

    /**
     * The path strings are resolved again on every call and the branches are tested in order. The
     * first equal path wins, so if two resources had the same text, the later branch could never
     * run.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.e("DataLayerLisnrService", "onMessageReceived cllaed:");
        Log.e("DataLayerLisnrService",
                "onMessageReceived cllaed  Log.e(TAG, onMessageReceived cllaed:"
                        + messageEvent.getPath());
        // The comparison is exact and case-sensitive, with a leading slash added to the resource
        // text. The sender must therefore use the same "/"+name form.
        if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getResources().getString(
                R.string.request_get_categories_for_wear))) {
            // Payload bytes are decoded with the platform default charset. An empty payload gives
            // an empty string, which is still forwarded.
            String message = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "categories recive message:"
                    + message);

            // The broadcast action is itself a string resource; a screen receives it only if it
            // registers a filter for the same text.
            Intent categoryIntent = new Intent(
                    GlobalContextScreen.appContext
                            .getString(R.string.br_get_categories_from_device));
            categoryIntent.putExtra("data", message);
            sendAppBroadcast(categoryIntent);

        } else if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getResources().getString(
                R.string.request_get_firm_contacts_for_wear))) {
            String message = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "firm contacts recive message:"
                    + message);

            // The JSON is read only for the last-name setting, and a missing key stores false. A
            // parse failure just skips that setting, and the raw text is still broadcast below.
            try {
                JSONObject selectivejson = new JSONObject(message);
                boolean isLastNameSelect = selectivejson.optBoolean("isLastNameSelect", false);
                GlobalContextScreen.appSession.setLastNameSelect(isLastNameSelect);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent contactsIntent = new Intent(
                    GlobalContextScreen.appContext
                            .getString(R.string.br_get_firm_contacts_from_device));
            contactsIntent.putExtra("data", message);
            sendAppBroadcast(contactsIntent);

        } else if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getResources().getString(
                R.string.request_get_cases_for_wear))) {
            String message = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "cases recive message:"
                    + message);

            Intent caseIntent = new Intent(
                    GlobalContextScreen.appContext
                            .getString(R.string.br_get_cases_from_device));
            caseIntent.putExtra("data", message);
            sendAppBroadcast(caseIntent);

        } else if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getResources().getString(
                R.string.request_user_login_status))) {
            final String message = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "login recive message:"
                    + message);
            try {
                // Unlike the firm-contacts branch, a parse failure here sends no broadcast at all
                // and leaves the session unchanged.
                final JSONObject jsonUserObject = new JSONObject(message);
                GlobalContextScreen.wearFlagUnused = jsonUserObject.optBoolean("isUserLogin");
                Log.e("DataLayerLisnrService",
                        "recive message  GlobalContextScreen.isUserLogininDevice:"
                                + GlobalContextScreen.wearFlagUnused);

                // optBoolean returns false for a missing or non-boolean key, so a payload without
                // isUserLogin is handled as a logout.
                if (jsonUserObject.optBoolean("isUserLogin")) {
                    // Missing strings come back as "" and a missing employee ID as 0, and these
                    // defaults are saved as they are.
                    GlobalContextScreen.appSession.saveLoginDetails(jsonUserObject
                                    .optBoolean("isUserLogin"),
                            jsonUserObject.optString("userName"),
                            jsonUserObject.optString("loginUserFirstName"),
                            jsonUserObject.optString("loginUserLastName"),
                            jsonUserObject.optBoolean("isFirstSyncSuccess"),
                            jsonUserObject.optInt("loginUserEmployeeID"));

                    // The extras repeat the saved values, but under different keys:
                    // loginUserFirstName goes out as userFirstName and loginUserEmployeeID as
                    // empID.
                    Intent userLoginIntent = new Intent(
                            GlobalContextScreen.appContext
                                    .getString(R.string.br_get_user_data_from_device));
                    userLoginIntent.putExtra("userName",
                            jsonUserObject.optString("userName"));
                    userLoginIntent.putExtra("isUserLogin",
                            jsonUserObject.optBoolean("isUserLogin"));
                    userLoginIntent.putExtra("userFirstName",
                            jsonUserObject.optString("loginUserFirstName"));
                    // This extra holds the same last-name string that was saved to the session
                    // above.
                    userLoginIntent.putExtra("userLAstName",
                            jsonUserObject.optString("loginUserLastName"));
                    userLoginIntent.putExtra("isFirstSyncSuccess",
                            jsonUserObject.optBoolean("isFirstSyncSuccess"));
                    userLoginIntent.putExtra("empID",
                            jsonUserObject.optInt("loginUserEmployeeID"));
                    sendAppBroadcast(userLoginIntent);
                } else {
                    // The session is cleared before either broadcast is sent, so any receiver that
                    // reads the session already sees the logged-out state.
                    GlobalContextScreen.appSession.clearLogin();
                    Intent finishIntent = new Intent(
                            GlobalContextScreen.appContext
                                    .getResources()
                                    .getString(R.string.br_Finish_screens));
                    // The minute-sync logout below sends the same finish action without this
                    // extra.
                    finishIntent.putExtra("isLogout",true);
                    sendAppBroadcast(finishIntent);
                    // The user-data action is sent here with no extras, unlike the logged-in case
                    // above, which sets six.
                    sendAppBroadcast(new Intent(GlobalContextScreen.appContext.getString(R.string.br_get_user_data_from_device)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getResources().getString(
                R.string.request_get_tags_for_wear))) {
            String message = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "tags recive message:" + message);
            Intent tagIntent = new Intent(
                    GlobalContextScreen.appContext
                            .getString(R.string.br_get_tags_from_device));
            tagIntent.putExtra("data", message);
            sendAppBroadcast(tagIntent);

        }else if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getResources().getString(
                R.string.request_get_activities_for_wear))) {
            String message = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "activities recive message:" + message);
            Intent activityIntent = new Intent(
                    GlobalContextScreen.appContext
                            .getString(R.string.br_get_activities_from_device));
            activityIntent.putExtra("data", message);
            sendAppBroadcast(activityIntent);
        }
        else if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getString(
                R.string.request_get_firm_person_details_for_wear))) {
            // The person-detail and place-detail branches call getString on the context directly
            // instead of going through getResources; both return the same text for the resource.
            String message = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "firmcontact person details  recive message:" + message);
            Intent personDetailsIntent = new Intent(
                    GlobalContextScreen.appContext
                            .getString(R.string.br_get_firm_person_details_from_device));
            personDetailsIntent.putExtra("data", message);
            sendAppBroadcast(personDetailsIntent);
        }
        else if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getString(
                R.string.request_get_firm_place_details_for_wear))) {
            String message = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "firmcontact place details  recive message:" + message);
            Intent placeDetailsIntent = new Intent(
                    GlobalContextScreen.appContext
                            .getString(R.string.br_get_firm_place_details_from_device));
            placeDetailsIntent.putExtra("data", message);
            sendAppBroadcast(placeDetailsIntent);
        }
        else if (messageEvent.getPath().equals("/"
                + GlobalContextScreen.appContext.getString(
                R.string.mintue_sync_request))) {
            // The reply to the minute-sync request built by BLMinuteSyncProcedure arrives on this
            // path.
            String minuteSyncMessage = new String(messageEvent.getData());
            Log.e("DataLayerLisnrService", "minuteSyncMessage"  + minuteSyncMessage);

            try {
                JSONObject minuteSyncReceivedJson = new JSONObject(minuteSyncMessage);
                Log.e("DataLayerLisnrService", "minuteSyncReceivedJson"  + minuteSyncReceivedJson.toString());
                // Despite their key names, all four parts are read with optJSONObject. A missing
                // key, or one holding an array or another non-object value, yields null, and that
                // part is skipped below.
                JSONObject caseMinuteObj = minuteSyncReceivedJson.optJSONObject("casesJsonArray");
                JSONObject activityMinuteObj = minuteSyncReceivedJson.optJSONObject("activitiesJsonArray");
                JSONObject userMinuteObj = minuteSyncReceivedJson.optJSONObject("loginStatusJsonArray");
                JSONObject contactMinuteObj = minuteSyncReceivedJson.optJSONObject("contactsJsonArray");

                // User state is handled first, so a logout clears the session and finishes screens
                // before any case, activity or contact data is relayed.
                if(userMinuteObj!=null) {
                    GlobalContextScreen.wearFlagUnused = userMinuteObj.optBoolean("isUserLogin");
                    Log.e("DataLayerLisnrService",
                            "recive message  GlobalContextScreen.isUserLogininDevice:"
                                    + GlobalContextScreen.wearFlagUnused);

                    if (userMinuteObj.optBoolean("isUserLogin")) {
                        GlobalContextScreen.appSession.saveLoginDetails(userMinuteObj
                                        .optBoolean("isUserLogin"),
                                userMinuteObj.optString("userName"),
                                userMinuteObj.optString("loginUserFirstName"),
                                userMinuteObj.optString("loginUserLastName"),
                                userMinuteObj.optBoolean("isFirstSyncSuccess"),
                                userMinuteObj.optInt("loginUserEmployeeID"));

                        Log.e("DataLayerLisnrService", "minutecaseSyncMessage"
                                + userMinuteObj.toString());
                        Intent userChangeIntent = new Intent(
                                GlobalContextScreen.appContext
                                        .getString(R.string.br_changed_user_data_from_device));
                        // This action carries no extras, so receivers must read the new values
                        // from the session saved just above.
                        sendAppBroadcast(userChangeIntent);

                    } else {
                        GlobalContextScreen.appSession.clearLogin();
                        Intent finishIntent = new Intent(
                                GlobalContextScreen.appContext
                                        .getResources()
                                        .getString(R.string.br_Finish_screens));
                        // Unlike the login-status branch, this path sends no isLogout extra and no
                        // follow-up user-data broadcast.
                        sendAppBroadcast(finishIntent);

                    }
                }
                if(caseMinuteObj!=null) {
                    Intent caseIntent = new Intent(
                            GlobalContextScreen.appContext
                                    .getString(R.string.br_get_cases_from_device));
                    Log.e("DataLayerLisnrService", "minutecaseSyncMessage"
                            + caseMinuteObj.toString());
                    caseIntent.putExtra("data", caseMinuteObj.toString());
                    // isFromSync marks a case list that came from the minute sync rather than from
                    // an explicit request. The activity and contact broadcasts here carry no such
                    // flag.
                    caseIntent.putExtra("isFromSync", true);
                    sendAppBroadcast(caseIntent);
                }
                if(activityMinuteObj!=null) {
                    Intent activityIntent = new Intent(
                            GlobalContextScreen.appContext
                                    .getString(R.string.br_get_activities_from_device));
                    Log.e("DataLayerLisnrService", "minuteactivitySyncMessage"
                            + activityMinuteObj.toString());
                    activityIntent.putExtra("data", activityMinuteObj.toString());
                    sendAppBroadcast(activityIntent);
                }
                // The setting is read from the top-level object and defaults to false when absent,
                // so every minute sync overwrites it. It is stored before the contacts broadcast,
                // so the value is already in the session when the contacts screen sorts the list
                // it receives.
                boolean isLastNameSelect = minuteSyncReceivedJson.optBoolean("isLastNameSelect", false);
                GlobalContextScreen.appSession.setLastNameSelect(isLastNameSelect);
                if(contactMinuteObj!=null){
                    Intent contactIntent = new Intent(
                            GlobalContextScreen.appContext
                                    .getString(R.string.br_get_firm_contacts_from_device));
                    contactIntent.putExtra("data", contactMinuteObj.toString());
                    sendAppBroadcast(contactIntent);

                }

            } catch (JSONException e) {
                // A malformed sync payload skips the whole branch. If parsing the top-level object
                // fails, no broadcast is sent.
                e.printStackTrace();
            }

        } else {
            // Paths that match none of the branches go to the default handling of
            // WearableListenerService.
            super.onMessageReceived(messageEvent);
        }
    }

    /**
     * setPackage limits delivery to receivers in this app's own package, so every relayed payload
     * stays inside the app.
     */
    private void sendAppBroadcast(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
