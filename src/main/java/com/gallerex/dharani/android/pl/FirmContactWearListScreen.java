/*
 * Shows the firm's people and places as one alphabetised list with letter headers. onCreate
 * registers a receiver and then sends the contacts request message, connecting first if needed.
 * The reply returns as the br_get_firm_contacts_from_device broadcast relayed by
 * DataLayerListenerService. The receiver parses personArray and placeArray and merges them, then
 * populateContacts sorts them, inserts headers and sizes the ListView to its content. The first
 * reply also starts BLMinuteSyncProcedure, whose repeating schedule onDestroy cancels, and the
 * same receiver closes the screen or hides the progress bar on the finish and close-progress
 * broadcasts.
 */
package com.gallerex.dharani.android.pl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.bl.BLMinuteSyncProcedure;
import com.gallerex.dharani.android.common.CommonUtils;
import com.gallerex.dharani.android.dl.ClsCasePersonWear;
import com.gallerex.dharani.android.dl.ClsCasePlaceWear;
import com.gallerex.dharani.android.pl.adapter.ContactListAdapter;
import com.gallerex.dharani.android.pl.adapter.ContactListAdapter.ContactItem;
import com.gallerex.dharani.android.pl.adapter.ContactListAdapter.ListRow;
import com.gallerex.dharani.android.pl.adapter.ContactListAdapter.SectionHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmContactWearListScreen extends Activity {

    private ListView contactsList;
    private LinearLayout progressLayout;
    /**
     * Holds the merged person and place objects from the latest reply. The comparator and the
     * header code treat any element that is not a ClsCasePersonWear as a ClsCasePlaceWear and cast
     * it.
     */
    private List<Object> contacts;
    private ContactListAdapter adapter = new ContactListAdapter();
    TextView titleView,noContactsView;
    FirmContactReceiver receiver;

    /**
     * Each entry is {upper-cased header, first row index, last row index} for a section of the
     * adapter's row list; populateContacts fills it.
     */
    private List<Object[]> sectionIndex = new ArrayList<Object[]>();
    /**
     * Maps a header letter to the row index of its SectionHeader.
     */
    private HashMap<String, Integer> sectionPositions = new HashMap<String, Integer>();
    /**
     * Ensures the minute sync starts once per screen instance, even though every later contacts
     * broadcast reaches the same receiver.
     */
    boolean syncStarted = false;

    /**
     * All three actions share one receiver instance, so the single unregisterReceiver call in
     * onDestroy removes every registration.
     */
    private void registerReceivers() {
        receiver = new FirmContactReceiver();
        IntentFilter firmFil = new IntentFilter(GlobalContextScreen.appContext.getString(
                R.string.br_get_firm_contacts_from_device));
        registerReceiver(receiver, firmFil);


        IntentFilter finishFilter = new IntentFilter(GlobalContextScreen.appContext.getResources().getString(R.string.br_Finish_screens));
        registerReceiver(receiver, finishFilter);

        IntentFilter progressCloseFilter = new IntentFilter(GlobalContextScreen.appContext.getResources().getString(R.string.br_close_progress_bar));
        registerReceiver(receiver, progressCloseFilter);
    }

    class FirmContactReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null) {
                String action = intent.getAction();
                if (action != null) {
                    // Actions are matched against the resource strings ignoring case. The finish
                    // broadcast closes this screen whether or not it carries isLogout.
                    if (action.equalsIgnoreCase(GlobalContextScreen.appContext.getResources().getString(R.string.br_Finish_screens))) {
                        FirmContactWearListScreen.this.finish();
                    }
                    else if(action.equalsIgnoreCase(GlobalContextScreen.appContext.getResources().getString(R.string.br_close_progress_bar))){
                        progressLayout.setVisibility(View.GONE);
                    }
                    else if(action.equalsIgnoreCase(GlobalContextScreen.appContext.getString(
                            R.string.br_get_firm_contacts_from_device))){
                        String result =  intent.getStringExtra("data");
                        Log.e("FirmContactsListScreen", "firm contacts from sevice result:"+result);
                        // A broadcast without a "data" extra skips parsing but still reaches the
                        // sync start below.
                        if(result != null){
                            try {
                                JSONObject mainObj = new JSONObject(result);
                                JSONArray personArray = mainObj.optJSONArray("personArray");
                                JSONArray placeArray = mainObj.optJSONArray("placeArray");

                                List<ClsCasePersonWear> personList = new ArrayList<ClsCasePersonWear>();
                                List<ClsCasePlaceWear> placeList = new ArrayList<ClsCasePlaceWear>();

                                // Array entries that are not JSON objects are skipped, and missing
                                // fields fall back to the opt getters' defaults of 0, false or "".
                                if (personArray != null && personArray.length()>0){
                                    for (int i = 0; i<personArray.length(); i++){
                                        JSONObject personObj = personArray.optJSONObject(i);
                                        if (personObj!=null){
                                            personList.add(new ClsCasePersonWear(personObj.optLong("personSlno"),
                                                    personObj.optInt("personID")
                                                    ,personObj.optString("personFirstName")
                                                    ,personObj.optString("personMiddleName")
                                                    ,personObj.optString("personLastName")
                                                    ,personObj.optString("personGender")
                                                    ,personObj.optString("personAddedTimestamp")
                                                    ,personObj.optString("personUpdatedTimestamp")
                                            ));
                                        }
                                    }
                                }

                                if (placeArray != null && placeArray.length()>0){
                                    for (int i = 0; i<placeArray.length(); i++){
                                        JSONObject placeObj = placeArray.optJSONObject(i);
                                        if (placeObj!=null){
                                            placeList.add(new ClsCasePlaceWear(placeObj.optLong("placeSlno")
                                                    ,placeObj.optInt("placeID")
                                                    ,placeObj.optString("placeName")
                                                    ,placeObj.optBoolean("isCourtPlace")
                                                    ,placeObj.optString("placeAddedTimestamp")
                                                    ,placeObj.optString("placeUpdatedTimestamp")
                                            ));
                                        }
                                    }
                                }
                                // The merged result is stored in the field before the UI block
                                // reads it.
                                contacts = GlobalContextScreen.mergeCasesAndPlaces(personList, placeList);
                                // A receiver registered without a handler already runs on the main
                                // thread, so this block runs at once. A null or empty merge shows
                                // the no-contacts text instead of a list, and the progress bar is
                                // hidden in either case.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (contacts!=null && contacts.size()>0) {
                                            noContactsView.setVisibility(View.GONE);
                                            populateContacts(contacts);
                                        } else {
                                            noContactsView.setVisibility(View.VISIBLE);
                                        }
                                        progressLayout.setVisibility(View.GONE);
                                    }
                                });
                            } catch (JSONException e) {
                                // A parse error leaves the list and the progress bar as they were.
                                e.printStackTrace();
                            }
                        }
                        if(!syncStarted){
                            syncStarted = true;
                            new BLMinuteSyncProcedure().execute(FirmContactWearListScreen.this);
                        }
                    }
                }
            }
        }
    }
    /**
     * Measures every adapter row, passing the previous row view back as the convertView, and sets
     * the ListView's layout height to the sum of the row heights plus one divider between each
     * pair. For example, three rows of 40 px with a 2 px divider give 120 + 2×2 = 124 px. If the
     * list has no adapter, nothing changes.
     */
    public static void setListViewHeightToContent(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int rowWidth = android.view.View.MeasureSpec.makeMeasureSpec(listView.getWidth(),android.view.View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View viewListView = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                viewListView = listAdapter.getView(i, viewListView, listView);
                if (i == 0)
                    viewListView.setLayoutParams(new AbsListView.LayoutParams(rowWidth, AbsListView.LayoutParams.WRAP_CONTENT));

                // The height is measured UNSPECIFIED, so each row reports its full wrapped height.
                viewListView.measure(MeasureSpec.makeMeasureSpec(rowWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += viewListView.getMeasuredHeight();
            }
            android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Sorts the list in place, then walks it once to build header and item rows and to record
     * section bounds. A null list leaves the screen untouched.
     */
    private void populateContacts(List<Object> contactsList) {
        if (contactsList != null) {
            // Pattern used to check if a string is a digit
            final Pattern pattern = Pattern.compile("[0-9]");

            // sort
            Collections.sort(contactsList, new Comparator<Object>() {
                // Compares display names ignoring case. A person's name is first+last, or
                // last+first when the session's last-name setting is on, and a place uses its
                // place name. Names that start with a digit sort after all others, so "Alpha"
                // comes before "9 Street", and two digit-led names fall back to name order.
                @Override
                public int compare(Object lhs, Object another) {
                    String objectName1 = "";
                    if(another instanceof ClsCasePersonWear){
                        if(!GlobalContextScreen.appSession.isLastNameSelect()) {
                            objectName1 =  ((ClsCasePersonWear) another).getFirstName() + ((ClsCasePersonWear) another).getLastName();
                        }
                        else {
                            objectName1 =  ((ClsCasePersonWear) another).getLastName() + ((ClsCasePersonWear) another).getFirstName();
                        }
                    }else{
                        objectName1 =  ((ClsCasePlaceWear) another).getPlaceName();
                    }

                    String objectName2 = "";
                    if(lhs instanceof ClsCasePersonWear){
                        if(!GlobalContextScreen.appSession.isLastNameSelect()) {
                            objectName2 = ((ClsCasePersonWear) lhs).getFirstName() + ((ClsCasePersonWear) lhs).getLastName();
                        }
                        else {
                            objectName2 = ((ClsCasePersonWear) lhs).getLastName() + ((ClsCasePersonWear) lhs).getFirstName();
                        }
                    }else{
                        objectName2 =  ((ClsCasePlaceWear) lhs).getPlaceName();
                    }
                    // Blank or null names become "", which is not digit-led and sorts ahead of any
                    // letter, so the trim and substring below never see null.
                    String str1 = StringUtils.isNotBlank(objectName1)?objectName1.trim():"";
                    String str2 = StringUtils.isNotBlank(objectName2)?objectName2.trim():"";
                    Log.e("FirmContactsListScreen", "objectName1"+str1);
                    Log.e("FirmContactsListScreen", "objectName2"+str2);

                    // names starting with a digit are handled before the comparison by name
                    boolean digit1 = StringUtils.isNotBlank(str1)
                            && pattern.matcher(str1.substring(0, 1)).matches();
                    boolean digit2 = StringUtils.isNotBlank(str2)
                            && pattern.matcher(str2.substring(0, 1)).matches();
                    if (digit1 && !digit2) {
                        return -1;
                    } else if (digit2 && !digit1) {
                        return 1;
                    } else {
                        // str2 comes from lhs, so returning lhs compared with another gives
                        // ascending order.
                        return str2.compareToIgnoreCase(str1);
                    }
                }
            });
            // currentPos is the row index where the current section starts. formattedList holds
            // both headers and items, so these indexes count header rows as well.
            int currentPos = 0;
            List<ListRow> formattedList = new ArrayList<>();
            String currentHeader = null;

            for (Object contact : contactsList) {
                // The header letter follows the same first-name or last-name choice as the sort. A
                // blank name leaves it as "", which gets its own header.
                String letter = "";
                Log.e("FirmContactsListScreen", "patter macth person object test:"+contact.toString());
                if(contact instanceof  ClsCasePersonWear){
                    if(!GlobalContextScreen.appSession.isLastNameSelect()) {
                        if (StringUtils.isNotBlank(((ClsCasePersonWear) contact).getFirstName()))
                            letter = (CommonUtils.formatName(((ClsCasePersonWear) contact).getFirstName()).substring(0, 1));
                    }
                    else{
                        if(StringUtils.isNotBlank(((ClsCasePersonWear) contact).getLastName()))
                            letter = CommonUtils.formatName(((ClsCasePersonWear) contact).getLastName()).substring(0, 1);
                    }
                }else{
                    if(StringUtils.isNotBlank(((ClsCasePlaceWear) contact).getPlaceName()))
                        letter = (CommonUtils.formatName(((ClsCasePlaceWear) contact).getPlaceName()).substring(0, 1));
                }

                // names starting with a digit go under #
                if (pattern.matcher(letter).matches()) {
                    letter = "#";
                }

                // When the letter changes, the finished section is recorded and the next one
                // starts at the current list size. Example: with Alice under "A" and Bob under
                // "B", Alice gets header row 0 and item row 1. On Bob, {"A", 0, 1} is saved and
                // currentPos becomes 2, so the "B" header takes row 2 and Bob row 3, and the block
                // after the loop adds {"B", 2, 3}.
                if (currentHeader != null && !letter.equals(currentHeader)) {
                    // add sections
                    Object sections[] = new Object[3];
                    sections[0] = currentHeader.toUpperCase(Locale.UK);
                    sections[1] = currentPos;
                    sections[2] = formattedList.size() - 1;
                    sectionIndex.add(sections);
                    currentPos = formattedList.size() - 1 + 1;
                }
                if (!letter.equals(currentHeader)) {
                    currentHeader = letter;
                    formattedList.add(new SectionHeader(letter));
                    // put first position of an alphabet into the index
                    sectionPositions.put(currentHeader, currentPos);
                }
                formattedList.add(new ContactItem(contact));
            }
            // set last section
            if (currentHeader != null) {
                // The loop records a section only when the next one begins, so the last section is
                // recorded here. With an empty list, currentHeader stays null and nothing is
                // added.
                Object sections[] = new Object[3];
                sections[0] = currentHeader.toUpperCase(Locale.UK);
                sections[1] = currentPos;
                sections[2] = formattedList.size() - 1;
                // put last position int he index array
                sectionIndex.add(sections);
            }
            adapter.setRows(formattedList);
            this.contactsList.setAdapter(adapter);
            // The height is computed after the adapter is set, so the measurement sees the new
            // rows.
            setListViewHeightToContent(this.contactsList);
        }
    }

    /**
     * Closes this screen. The public, View-taking signature matches what an android:onClick
     * handler requires.
     */
    public void firmContactsCloseBtnClick(View view){
        FirmContactWearListScreen.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // inflated layout.
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firm_contact_list_activity);
        // The receivers are registered before the request is sent, so the reply broadcast has a
        // listener.
        registerReceivers();
        // currentRequest is set before either branch, so it names the contacts request if a
        // connection must be made first.
        GlobalContextScreen.currentRequest = GlobalContextScreen.appContext.getString(R.string.request_get_firm_contacts_for_wear);
        if(GlobalContextScreen.googleApiClient!=null && GlobalContextScreen.googleApiClient.isConnected()) {
            // The request carries an empty payload, and the reply comes back through
            // DataLayerListenerService.
            new GlobalContextScreen.SendWearMessageThread(FirmContactWearListScreen.this, "/"+GlobalContextScreen.appContext.getString(R.string.request_get_firm_contacts_for_wear), "").start();
        }else{
            new GlobalContextScreen().connect(FirmContactWearListScreen.this);
        }
        progressLayout = (LinearLayout) findViewById(R.id.progressbar_layout);
        // The progress bar stays visible until a contacts reply or the close-progress broadcast
        // hides it.
        progressLayout.setVisibility(View.VISIBLE);
        contactsList = (ListView) findViewById(R.id.firmContactsList);
        titleView = (TextView) findViewById(R.id.headrTxtView);
        titleView.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);
        titleView.setText(getResources().getString(R.string.title_firm_contacts));
        noContactsView = (TextView) findViewById(R.id.txt_no_contacts);
        noContactsView.setTypeface(GlobalContextScreen.appTypeface);
        noContactsView.setTextColor(getResources().getColor(R.color.dark_grey));
        noContactsView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This one call removes all three filters because they share this receiver.
        unregisterReceiver(receiver);
        // The field is cleared only if it still points here, so a newer screen that has already
        // taken the slot in its onResume is not wiped.
        if (GlobalContextScreen.currentActivity == this) {
            GlobalContextScreen.currentActivity=null;
        }
        try{
            // Cancelling the future and shutting down the executor stops the repeating minute
            // sync. Because isShutdown is then true, the next BLMinuteSyncProcedure.onPostExecute
            // creates a fresh executor.
            if(GlobalContextScreen.syncFuture != null) {
                GlobalContextScreen.syncFuture.cancel(true);
                GlobalContextScreen.syncExecutor.shutdown();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this screen GlobalContextScreen.currentActivity each time it returns to the
        // foreground; onDestroy clears it.
        GlobalContextScreen.currentActivity = FirmContactWearListScreen.this;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
