/*
 * Shows the details of one firm contact, either a person or a place, with its phone numbers,
 * addresses and linked cases, using data that arrives as a JSON broadcast. onCreate binds the
 * views and registers one receiver for three broadcast actions. It then records the request in
 * GlobalContextScreen's static fields and either sends a wear message carrying JSON from
 * DataToJSON or asks GlobalContextScreen to connect. When the reply arrives, FirmContactsReceiver
 * rebuilds the person or place and the address and case lists in this activity's fields.
 * refreshViews then fills the header and detail views through populateViews and sizes both
 * ListViews to their content, and the isFromFirmPerson flag from the launch intent decides which
 * branch populateViews renders.
 */
package com.gallerex.dharani.android.pl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.common.CommonUtils;
import com.gallerex.dharani.android.dl.ClsCaseForWear;
import com.gallerex.dharani.android.dl.ClsCasePersonAddressWear;
import com.gallerex.dharani.android.dl.ClsCasePersonWear;
import com.gallerex.dharani.android.dl.ClsCasePlaceAddressWear;
import com.gallerex.dharani.android.dl.ClsCasePlaceWear;
import com.gallerex.dharani.android.pl.model.DataToJSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmContactWearDetailScreen extends Activity {
    private TextView headerText;
    private TextView personDetailsHeader;
    private TextView caseHeader;
    private TextView addressHeader;
    private TextView nameText;
    private TextView licenseText;
    private TextView relationshipText;
    private TextView emailText;
    private TextView businessAddressLine, businessAddress, businessCountry, memoText;
    private ImageView personImage;
    private ImageView personIcon;
    private ImageView workPhoneIcon;
    private ImageView placeIcon;
    private View emailLayout;
    private View phoneLayout;
    /**
     * The phone rows taken from the layout in bindViews. phoneRows, phoneTexts and phoneIcons are
     * parallel arrays, so index i in each refers to the same row; populateViews fills rows from
     * index 0 upward and hides the rest.
     */
    private View[] phoneRows;
    private TextView[] phoneTexts;
    private ImageView[] phoneIcons;
    private LinearLayout mapLayout;
    private LinearLayout casesLayout;
    private ListView casesList;
    private ListView addressList;
    private View addressDivider, caseDivider;
    /**
     * Rows for the address list, read by AddressAdapter. The receiver fills it with
     * ClsCasePlaceAddressWear objects for both persons and places. It stays null until a reply
     * carries a non-empty address array, and a reply with an empty or missing array leaves the
     * previous list in place.
     */
    private List<Object> addresses;
    /**
     * Cases linked to the shown contact, replaced only when a reply has a non-empty casesArray; a
     * null or empty list hides the whole cases section in refreshViews.
     */
    List<ClsCaseForWear> cases;
    /**
     * Set by the person-details broadcast or by onActivityResult; populateViews reads it only when
     * isFromFirmPerson is true.
     */
    private ClsCasePersonWear person;
    /**
     * Set by the place-details broadcast or by onActivityResult; populateViews reads it only when
     * isFromFirmPerson is false.
     */
    ClsCasePlaceWear place;
    private AddressAdapter addressAdapter;
    private CaseAdapter caseAdapter;
    /**
     * One receiver object registered against three filters in registerReceivers and unregistered
     * once in onDestroy.
     */
    private FirmContactsReceiver receiver;
    /**
     * Shown in onCreate only when the launch intent has extras, and dismissed on the UI thread
     * after a reply has been rendered; it stays up if no reply comes or the reply fails to parse.
     */
    private ProgressDialog progressDialog;
    /**
     * Read from the launch extras. True selects the person request in onCreate and the person
     * branch of populateViews; false selects the place request and the place branch.
     */
    boolean isFromFirmPerson;
    /**
     * When false, AddressAdapter keeps each row's phone and memo views hidden.
     */
    boolean showAddressDetails;
    private SharedPreferences preferences;
    /**
     * Builds the JSON payload sent in the wear request for the selected person or place id.
     */
    DataToJSON jsonBuilder;

    /**
     * Registers the same receiver for three actions: closing screens, person details and place
     * details. Each call adds a filter to that one receiver object, so the single
     * unregisterReceiver call in onDestroy removes all three.
     */
    private void registerReceivers() {
        receiver = new FirmContactsReceiver();
        registerReceiver(receiver, new IntentFilter(getString(R.string.br_Finish_screens)));
        registerReceiver(receiver, new IntentFilter(getString(R.string.br_get_firm_person_details_from_device)));
        registerReceiver(receiver, new IntentFilter(getString(R.string.br_get_firm_place_details_from_device)));
    }

    /**
     * Sets a ListView's height to the summed height of all its rows plus the dividers between
     * them, so every row is laid out at once. Each row is built through the adapter and measured.
     * For example, three rows measuring 40, 40 and 60 pixels with a 2-pixel divider give 140 + 2 ×
     * 2 = 144. Without an adapter it changes nothing, which is the case for both calls made from
     * bindViews.
     */
    public static void setListViewHeight(ListView listView) {
        final ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int listViewWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // The previous row is passed back as convertView. The adapters in this file return
                // the view they are given, so one row view is reused and re-measured for each
                // position, which is why its layout params are set only on the first pass.
                view = listAdapter.getView(i, view, listView);
                if (i == 0) {
                    view.setLayoutParams(new AbsListView.LayoutParams(listViewWidth, AbsListView.LayoutParams.WRAP_CONTENT));
                }
                // listViewWidth was built with UNSPECIFIED mode and the height spec is UNSPECIFIED
                // too, so the row reports its natural size in both dimensions.
                view.measure(listViewWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Between n rows there are n − 1 dividers, so only those are added to the summed row
            // heights.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Re-renders the whole screen after a reply. populateViews fills the header and detail fields,
     * then the case and address lists get their adapters and are resized. It touches views, so it
     * must run on the UI thread, which is why the receiver posts it with runOnUiThread;
     * caseAdapter must already exist, which onCreate ensures before any reply can be delivered.
     */
    private void refreshViews() {
        populateViews();
        // The cases section is hidden for a null or empty list, and its adapter and height are
        // updated only when there are cases.
        if (cases == null || cases.size() <= 0) {
            casesLayout.setVisibility(View.GONE);
        } else {
            casesLayout.setVisibility(View.VISIBLE);
            casesList.setAdapter(caseAdapter);
            FirmContactWearDetailScreen.setListViewHeight(casesList);
        }
        if (addresses == null || addresses.size() <= 0) {
            addressList.setVisibility(View.GONE);
        } else {
            addressList.setVisibility(View.VISIBLE);
        }
        // A new AddressAdapter is attached on every refresh and the list is resized even when
        // hidden, so its height always follows the current addresses list.
        addressAdapter = new AddressAdapter();
        addressList.setAdapter(addressAdapter);
        FirmContactWearDetailScreen.setListViewHeight(addressList);
    }

    /**
     * Fills the header, name line, icons, phone rows, address, memo, licence and email views from
     * place or person, chosen by isFromFirmPerson. A null place or person leaves most detail views
     * as they were and hides the name line. The local headerText shadows the TextView field of the
     * same name, which is reached as this.headerText at the end.
     */
    private void populateViews() {
        String title = "";
        String headerText = "";
        if (!isFromFirmPerson) {
            if (place != null) {
                // A place shows the work-phone and place icons and hides the person icon; the
                // large image is shown only for court places.
                workPhoneIcon.setVisibility(View.VISIBLE);
                personIcon.setVisibility(View.GONE);
                placeIcon.setVisibility(View.VISIBLE);
                if (place.isCourtPlace()) {
                    personImage.setVisibility(View.VISIBLE);
                } else {
                    personImage.setVisibility(View.GONE);
                }
                if (StringUtils.isNotBlank(place.getName())) {
                    headerText = place.getName().trim();
                }
                String mobilePhone = place.getMobilePhone();
                String landPhone = place.getHomePhone();
                String workPhone = place.getWorkPhone();
                String ext = "";
                String fax = "";
                // The SpannableString constructor and length() run before any blank check, so the
                // three phone getters must return non-null strings. Places built by the receiver
                // use optString, which gives an empty string for a missing key.
                SpannableString mobilePhoneUnderLine = new SpannableString(mobilePhone);
                mobilePhoneUnderLine.setSpan(new UnderlineSpan(), 0, mobilePhone.length(), 0);
                SpannableString landPhoneUnderLine = new SpannableString(landPhone);
                landPhoneUnderLine.setSpan(new UnderlineSpan(), 0, landPhone.length(), 0);
                SpannableString workPhoneUnderLine = new SpannableString(workPhone);
                workPhoneUnderLine.setSpan(new UnderlineSpan(), 0, workPhone.length(), 0);
                SpannableString extUnderLine = new SpannableString(ext);
                extUnderLine.setSpan(new UnderlineSpan(), 0, ext.length(), 0);
                if (StringUtils.isBlank(mobilePhone) && StringUtils.isBlank(landPhone) && StringUtils.isBlank(workPhone) && StringUtils.isBlank(ext) && StringUtils.isBlank(fax)) {
                    phoneLayout.setVisibility(View.GONE);
                } else {
                    phoneLayout.setVisibility(View.VISIBLE);
                    // All rows are made visible first because an earlier render may have hidden
                    // some; the loop after the fills hides the unused ones again.
                    for (View row : phoneRows) {
                        row.setVisibility(View.VISIBLE);
                    }
                    // Numbers fill rows from row 0 in the order land, work, mobile, so a place
                    // with only a mobile number shows it in the first row.
                    int index = 0;
                    if (StringUtils.isNotBlank(landPhone)) {
                        phoneTexts[index].setText(landPhoneUnderLine);
                        phoneIcons[index].setImageResource(R.drawable.landphone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(workPhone)) {
                        phoneTexts[index].setText(workPhoneUnderLine);
                        phoneIcons[index].setImageResource(R.drawable.workphone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(mobilePhone)) {
                        phoneTexts[index].setText(mobilePhoneUnderLine);
                        phoneIcons[index].setImageResource(R.drawable.mobilephone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(ext)) {
                        phoneTexts[index].setText(extUnderLine);
                        phoneIcons[index].setImageResource(R.drawable.workphone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(fax)) {
                        phoneTexts[index].setText(fax);
                        phoneIcons[index].setImageResource(R.drawable.fax_icon);
                        index++;
                    }
                    // Hides every row from the first unfilled index through row 4. For example,
                    // land and mobile numbers give index 2, which hides rows 2, 3 and 4.
                    for (int i = index; i < 5; i++) {
                        phoneRows[i].setVisibility(View.GONE);
                    }
                }

                String address1 = StringUtils.isNotBlank(place.getAddressLine1()) ? place.getAddressLine1() + " " : "";
                String address2 = StringUtils.isNotBlank(place.getAddressLine2()) ? ", " + place.getAddressLine2() : "";
                address1 = address1 + address2;
                if (StringUtils.isNotBlank(address1)) {
                    businessAddressLine.setText(WordUtils.capitalize(address1));
                    businessAddressLine.setVisibility(View.VISIBLE);
                } else {
                    businessAddressLine.setVisibility(View.GONE);
                }

                // The country is uppercased with the default locale and appended to city, state
                // and zip with single spaces. When all four parts are empty strings the result is
                // three spaces, which isBlank treats as blank, so the view is hidden.
                String country = StringUtils.isNotBlank(place.getCountry()) ? place.getCountry().toUpperCase() : "";
                String address = place.getCity() + " " + place.getState() + " " + place.getZip() + " " + country;
                if (StringUtils.isNotBlank(address)) {
                    businessAddress.setText(WordUtils.capitalize(address));
                    businessAddress.setVisibility(View.VISIBLE);
                } else {
                    businessAddress.setVisibility(View.GONE);
                }
                if (StringUtils.isNotBlank(place.getMemo())) {
                    memoText.setText(place.getMemo());
                    memoText.setVisibility(View.VISIBLE);
                } else {
                    memoText.setVisibility(View.GONE);
                }
                // For a place the name line shows the place name with no suffix.
                title = headerText;
            }
            // Licence and email belong to persons only, so they are hidden in place mode even when
            // place is null.
            licenseText.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        } else {
            // Person mode hides the place icon, memo and work-phone icon and starts with the large
            // image visible; the gender check below may change that image.
            placeIcon.setVisibility(View.GONE);
            memoText.setVisibility(View.GONE);
            workPhoneIcon.setVisibility(View.GONE);
            personImage.setVisibility(View.VISIBLE);
            if (person != null) {
                // Builds "First Last" with a single space in place of a blank part, and headerText
                // trims the result. For example, first name "Jane" with a blank last name gives
                // "Jane  ", which becomes "Jane".
                String name = StringUtils.isNotBlank(person.getFirstName()) ? person.getFirstName().trim() + " " : " ";
                String midName = StringUtils.isNotBlank(person.getLastName()) ? person.getLastName().trim() : " ";
                String displayName = name + midName;
                String age = "";
                // The age suffix is added only when there is a date of birth and getAge succeeds.
                // Any exception leaves age empty, so the title falls back to the name alone.
                if (person.getDateOfBirth() != null) {
                    try {
                        age = "  (" + CommonUtils.getAge(person.getDateOfBirth()) + " " + GlobalContextScreen.appContext.getString(R.string.years_old_text) + ")";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                headerText = displayName.trim();
                // The header gets the bare name, while the name line gets the name followed by the
                // bracketed age when there is one.
                if (StringUtils.isNotBlank(age))
                    title = headerText + age;
                else
                    title = headerText;
                // Only the first letter of gender is checked, case-insensitively, so "m" and
                // "Male" both select the male images. An unknown or blank gender makes both images
                // INVISIBLE, which keeps their space in the layout, unlike GONE.
                if (StringUtils.isNotBlank(person.getGender())) {
                    if (person.getGender().substring(0, 1).equalsIgnoreCase("M")) {
                        personImage.setVisibility(View.VISIBLE);
                        personIcon.setVisibility(View.VISIBLE);
                        personImage.setImageResource(R.drawable.firm_contacts_male);
                        personIcon.setImageResource(R.drawable.svg_firm_male_header);
                    } else if (person.getGender().substring(0, 1).equalsIgnoreCase("F")) {
                        personImage.setVisibility(View.VISIBLE);
                        personIcon.setVisibility(View.VISIBLE);
                        personImage.setImageResource(R.drawable.firm_female_icon);
                        personIcon.setImageResource(R.drawable.svg_firm_female_header_icon);
                    } else {
                        placeIcon.setVisibility(View.GONE);
                        personImage.setVisibility(View.INVISIBLE);
                        personIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    placeIcon.setVisibility(View.GONE);
                    personImage.setVisibility(View.INVISIBLE);
                    personIcon.setVisibility(View.INVISIBLE);
                }
                // The licence number and licence state are joined as "number state", and either
                // part may be missing.
                String licence = person.getLicenseNumber();
                String licenceState = person.getLicenseState();
                licence = StringUtils.isNotBlank(licence) ? licence : "";
                licence += StringUtils.isNotBlank(licenceState) ? " " + licenceState : "";
                if (StringUtils.isNotBlank(licence)) {
                    licenseText.setText(licence);
                    licenseText.setVisibility(View.VISIBLE);
                } else {
                    licenseText.setVisibility(View.GONE);
                }

                String mobilePhone = person.getMobilePhone();
                String landPhone = person.getHomePhone();
                String workPhone1 = person.getWorkPhone1();
                String workPhone2 = person.getWorkPhone2();
                String faxPhone = person.getFaxPhone();
                Log.e("FirmContDetailsScreen", "mobile number:" + mobilePhone);
                // As in the place branch, the four underlined numbers need non-null strings before
                // the blank checks. The fax number is never underlined and is passed only to
                // StringUtils and setText, so it may be null.
                SpannableString mobilePhoneUnderLine = new SpannableString(mobilePhone);
                mobilePhoneUnderLine.setSpan(new UnderlineSpan(), 0, mobilePhone.length(), 0);
                SpannableString landPhoneUnderLine = new SpannableString(landPhone);
                landPhoneUnderLine.setSpan(new UnderlineSpan(), 0, landPhone.length(), 0);
                SpannableString workPhone1UnderLine = new SpannableString(workPhone1);
                workPhone1UnderLine.setSpan(new UnderlineSpan(), 0, workPhone1.length(), 0);
                SpannableString workPhone2UnderLine = new SpannableString(workPhone2);
                workPhone2UnderLine.setSpan(new UnderlineSpan(), 0, workPhone2.length(), 0);
                if (StringUtils.isBlank(mobilePhone) && StringUtils.isBlank(landPhone) && StringUtils.isBlank(workPhone1) && StringUtils.isBlank(workPhone2) && StringUtils.isBlank(faxPhone)) {
                    phoneLayout.setVisibility(View.GONE);
                } else {
                    phoneLayout.setVisibility(View.VISIBLE);
                    for (View row : phoneRows) {
                        row.setVisibility(View.VISIBLE);
                    }
                    // Person rows fill in the order mobile, land, work 1, work 2, fax, so all five
                    // rows can be used. For example, a person with only land and fax numbers shows
                    // them in rows 0 and 1, and rows 2 to 4 are hidden.
                    int index = 0;
                    if (StringUtils.isNotBlank(mobilePhone)) {
                        phoneTexts[index].setText(mobilePhoneUnderLine);
                        phoneIcons[index].setImageResource(R.drawable.mobilephone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(landPhone)) {
                        phoneTexts[index].setText(landPhoneUnderLine);
                        phoneIcons[index].setImageResource(R.drawable.landphone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(workPhone1)) {
                        phoneTexts[index].setText(workPhone1UnderLine);
                        phoneIcons[index].setImageResource(R.drawable.workphone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(workPhone2)) {
                        phoneTexts[index].setText(workPhone2UnderLine);
                        phoneIcons[index].setImageResource(R.drawable.workphone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(faxPhone)) {
                        phoneTexts[index].setText(faxPhone);
                        phoneIcons[index].setImageResource(R.drawable.fax_icon);
                        index++;
                    }
                    for (int i = index; i < 5; i++) {
                        phoneRows[i].setVisibility(View.GONE);
                    }
                }
                // A non-blank email is shown underlined, the same way as the phone numbers; a
                // blank one hides the whole email layout.
                if (StringUtils.isNotBlank(person.getEmailAddress())) {
                    SpannableString year = new SpannableString(person.getEmailAddress());
                    year.setSpan(new UnderlineSpan(), 0, person.getEmailAddress().length(), 0);
                    emailText.setText(year);
                    emailLayout.setVisibility(View.VISIBLE);
                } else {
                    emailLayout.setVisibility(View.GONE);
                }

            }
        }
        // Both the header and the name line go through CommonUtils.formatDisplayName, and the name
        // line is hidden when title is blank, as it is when place or person is null.
        headerText = CommonUtils.formatDisplayName(headerText);
        this.headerText.setText(headerText);
        if (StringUtils.isNotBlank(title)) {
            nameText.setText(CommonUtils.formatDisplayName(title));
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view in the content layout and applies the shared app typeface, so it must
     * run after setContentView. The three business address views start hidden until populateViews
     * decides what to show. The two setListViewHeight calls run before any adapter is set.
     */
    private void bindViews() {
        memoText = (TextView) findViewById(R.id.memo_text);
        personDetailsHeader = (TextView) findViewById(R.id.header_casepersonDetails);
        personDetailsHeader.setTypeface(GlobalContextScreen.appTypeface);
        workPhoneIcon = (ImageView) findViewById(R.id.personworkphoneimageView);
        caseHeader = (TextView) findViewById(R.id.header_case_txt);
        caseHeader.setTypeface(GlobalContextScreen.appTypeface);
        addressHeader = (TextView) findViewById(R.id.header_address_txt);
        addressHeader.setTypeface(GlobalContextScreen.appTypeface);
        addressDivider = (View) findViewById(R.id.address_bottom_view);
        caseDivider = (View) findViewById(R.id.case_bottom_view);
        personIcon = (ImageView) findViewById(R.id.img_case_person);
        placeIcon = (ImageView) findViewById(R.id.img_case_place);
        headerText = (TextView) findViewById(R.id.headerTextView);
        headerText.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);
        nameText = (TextView) findViewById(R.id.casePersonFrstLastNameTxtViw);
        nameText.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);
        relationshipText = (TextView) findViewById(R.id.relationshipTxtView);
        relationshipText.setTypeface(GlobalContextScreen.appTypeface);
        emailText = (TextView) findViewById(R.id.emailTxtView);
        emailText.setTypeface(GlobalContextScreen.appTypeface);
        licenseText = (TextView) findViewById(R.id.casePersonLicenceNumberStateTxtViw);
        licenseText.setTypeface(GlobalContextScreen.appTypeface);
        personImage = (ImageView) findViewById(R.id.casePersonManImage);
        emailLayout = (View) findViewById(R.id.email_layout);
        phoneLayout = (View) findViewById(R.id.phoneNumberLayout);
        // Rows are listed in the order r00, r01, r10, r11, r20, and the text and icon arrays below
        // follow the same order, which keeps the three arrays parallel.
        phoneRows = new View[]{findViewById(R.id.r00), findViewById(R.id.r01), findViewById(R.id.r10), findViewById(R.id.r11), findViewById(R.id.r20)};
        phoneTexts = new TextView[]{(TextView) findViewById(R.id.r00t), (TextView) findViewById(R.id.r01t), (TextView) findViewById(R.id.r10t), (TextView) findViewById(R.id.r11t), (TextView) findViewById(R.id.r20t)};
        phoneIcons = new ImageView[]{(ImageView) findViewById(R.id.r00i), (ImageView) findViewById(R.id.r01i), (ImageView) findViewById(R.id.r10i), (ImageView) findViewById(R.id.r11i), (ImageView) findViewById(R.id.r20i)};
        mapLayout = (LinearLayout) findViewById(R.id.getBusinessMapLayout);
        casesLayout = (LinearLayout) findViewById(R.id.cases_layout);
        businessAddressLine = (TextView) findViewById(R.id.busAddLine);
        businessAddressLine.setTypeface(GlobalContextScreen.appTypeface);
        businessAddressLine.setVisibility(View.GONE);
        businessAddress = (TextView) findViewById(R.id.busAddress);
        businessAddress.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);
        businessAddress.setVisibility(View.GONE);
        businessCountry = (TextView) findViewById(R.id.busAddCountry);
        businessCountry.setTypeface(GlobalContextScreen.appTypeface);
        businessCountry.setVisibility(View.GONE);
        casesList = (ListView) findViewById(R.id.cases_recyclerView);
        FirmContactWearDetailScreen.setListViewHeight(casesList);
        addressList = (ListView) findViewById(R.id.address_recyclerView);
        FirmContactWearDetailScreen.setListViewHeight(addressList);
    }

    /**
     * Closes the screen; the public signature with a single View parameter is the one Android
     * requires for a click handler named in a layout.
     */
    public void closeBtnOnClick(View view) {
        finish();
    }

    /**
     * Handles two cases independently. Result code 3 carries a person and a place as parcelable
     * extras and re-renders when either is present. Request code 600 reads an address from the
     * sendEmail extra and opens a chooser for a plain-text email to it. Both branches read from
     * data, so they rely on the returned intent being non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("CasePersonListScreen", "onActivityResult requestCode is:" + requestCode);
        Log.e("CasePersonListScreen", "onActivityResult resultCode is:" + resultCode);
        if (resultCode == 3) {
            person = data.getParcelableExtra("ClsCasePerson");
            place = data.getParcelableExtra("ClsPlace");
            // Only populateViews runs here, so the case and address lists keep their current
            // content.
            if (person != null || place != null)
                populateViews();
        }
        if (requestCode == 600) {
            String email = data.getExtras().getString("sendEmail");
            data.getStringExtra("authAccount");
            Log.e("CasePersonListScreen", "onActivityResult email is:" + email);
            // ACTION_SEND takes the recipients in EXTRA_EMAIL as a one-element array, and
            // createChooser lets the user pick the app that sends it.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Case Email");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "YOUR MAIL BODY");
            startActivity(Intent.createChooser(emailIntent, ""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm_contact_detail_screen);
        // Views are bound and the receiver registered before any request goes out, so the reply
        // has both a listener and views to fill.
        bindViews();
        registerReceivers();
        jsonBuilder = new DataToJSON(FirmContactWearDetailScreen.this);
        preferences = getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        // Without extras no request is sent and no progress dialog is shown, so the screen stays
        // unfilled.
        if (extras != null) {
            isFromFirmPerson = extras.getBoolean(getResources().getString(R.string.send_is_from_firm_person), false);
            // The indeterminate dialog is dismissed by the receiver after the reply has been
            // rendered.
            progressDialog = ProgressDialog.show(FirmContactWearDetailScreen.this, "",getString(R.string.please_wait_text), true);
            if (isFromFirmPerson) {
                long selectedPersonId = extras.getLong("personSlno");
                personDetailsHeader.setText(getResources().getString(R.string.txt_casePerson_details));
                // The selected id and request name are stored in GlobalContextScreen's static
                // fields before the message is sent or a connection is started, so that shared
                // state describes this request in both paths.
                GlobalContextScreen.personId = selectedPersonId;
                GlobalContextScreen.currentRequest = GlobalContextScreen.appContext.getString(R.string.request_get_firm_person_details_for_wear);
                // With a connected Google API client, the request goes out now on a
                // SendWearMessageThread, using the path "/" plus the request string and the
                // person's JSON as payload. Otherwise GlobalContextScreen.connect is called with
                // this activity.
                if (GlobalContextScreen.googleApiClient != null && GlobalContextScreen.googleApiClient.isConnected())
                {
                    try {
                        JSONObject jsonObject = jsonBuilder.getPersonDetailsJson(selectedPersonId);
                        new GlobalContextScreen.SendWearMessageThread(FirmContactWearDetailScreen.this, "/" + GlobalContextScreen.appContext.getString(R.string.request_get_firm_person_details_for_wear), jsonObject.toString()).start();
                    } catch (JSONException e) {
                        // A JSONException skips the send and leaves the progress dialog showing.
                        e.printStackTrace();
                    }
                }
                else
                {
                    GlobalContextScreen cntDetailScreen = new GlobalContextScreen();
                    cntDetailScreen.connect(FirmContactWearDetailScreen.this);
                }

            } else {
                // Place mode follows the person branch, using placeSlno, the place details title,
                // GlobalContextScreen.placeId and getPlaceDetailsJson.
                long selectedPlaceId = extras.getLong("placeSlno");
                personDetailsHeader.setText(getResources().getString(R.string.txt_place_detail_title));
                GlobalContextScreen.currentRequest = GlobalContextScreen.appContext.getString(R.string.request_get_firm_place_details_for_wear);
                GlobalContextScreen.placeId = selectedPlaceId;
                {
                    if (GlobalContextScreen.googleApiClient != null && GlobalContextScreen.googleApiClient.isConnected())
                    {
                        try {
                            JSONObject jsonObject = jsonBuilder.getPlaceDetailsJson(selectedPlaceId);
                            new GlobalContextScreen.SendWearMessageThread(FirmContactWearDetailScreen.this, "/" + GlobalContextScreen.appContext.getString(R.string.request_get_firm_place_details_for_wear), jsonObject.toString()).start();
                        } catch (JSONException e) {
                            // As in the person branch, a JSONException skips the send and leaves
                            // the dialog showing.
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        GlobalContextScreen cntDetailScreen = new GlobalContextScreen();
                        cntDetailScreen.connect(FirmContactWearDetailScreen.this);
                    }
                }
            }
        }
        // Created after the request goes out. Replies arrive as broadcasts on the main thread,
        // which cannot run until onCreate returns, so caseAdapter exists by the time refreshViews
        // uses it.
        caseAdapter = new CaseAdapter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all three filters added in registerReceivers, since they share this one receiver
        // object.
        unregisterReceiver(receiver);
        // currentActivity is cleared on destroy, if it still refers to this screen, and set again
        // on resume. GlobalContextScreen can then reach only the screen that is currently in the
        // foreground.
        if (GlobalContextScreen.currentActivity == this) {
            GlobalContextScreen.currentActivity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalContextScreen.currentActivity = this;
    }

    /**
     * Renders each entry of addresses as a title, an address line, a city-state-zip line and a
     * country line, with a row holder cached in the view's tag. getItem and getItemId return the
     * position, not the address object.
     */
    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows when addresses is null or empty, so the list can have this adapter
            // attached before any reply.
            return addresses != null && addresses.size() > 0 ? addresses.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String nameTitle = "";
            String city = "";
            String countryName = "";
            String address1 = "";
            String address2 = "";
            String memo = "";
            String homePhone = "";
            String workPhone = "";
            String mobilePhone = "";
            AddressRowHolder holder = null;
            // A row is inflated and its views looked up only when there is nothing to reuse; a
            // recycled row brings its holder back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.firm_contacts_address_row, null, true);
                holder = new AddressRowHolder();
                holder.nameTitleText = (TextView) convertView.findViewById(R.id.textViewAddressTitle);
                holder.nameTitleText.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);
                holder.addressLine1Text = (TextView) convertView.findViewById(R.id.textViewAddres1Addres2);
                holder.addressLine1Text.setTypeface(GlobalContextScreen.appTypeface);
                holder.cityStateZipText = (TextView) convertView.findViewById(R.id.textViewCityStateZip);
                holder.cityStateZipText.setTypeface(GlobalContextScreen.appTypeface);
                holder.countryText = (TextView) convertView.findViewById(R.id.textViewCountry);
                holder.countryText.setTypeface(GlobalContextScreen.appTypeface);
                holder.dividerLine = convertView.findViewById(R.id.dividerLineView);
                holder.nameView = convertView.findViewById(R.id.address_name_view);
                holder.mapIcon = (ImageView) convertView.findViewById(R.id.getMapImgVw);
                holder.mapButtonLayout = (LinearLayout) convertView.findViewById(R.id.getMapLayout);
                holder.phoneLayout = (View) convertView.findViewById(R.id.placePhonelayout);
                holder.memoText = (TextView) convertView.findViewById(R.id.textViewMemo);
                holder.memoText.setTypeface(GlobalContextScreen.appTypeface);
                convertView.setTag(holder);
            } else {
                holder = (AddressRowHolder) convertView.getTag();
            }

            // Phone and memo views are hidden at the start of each bind, so a recycled row does
            // not keep them visible from an earlier position.
            holder.phoneLayout.setVisibility(View.GONE);
            holder.memoText.setVisibility(View.GONE);
            // Entries are told apart by type. A ClsCasePersonAddressWear takes the first branch,
            // and anything else is cast to ClsCasePlaceAddressWear, which is what the receiver
            // stores for both persons and places.
            if (addresses.get(position) instanceof ClsCasePersonAddressWear) {
                ClsCasePersonAddressWear wear = (ClsCasePersonAddressWear) addresses.get(position);
                if (wear != null) {
                    nameTitle = wear.getTitle();
                    address1 = StringUtils.isNotBlank(wear.getAddressLine1()) ? wear.getAddressLine1() + " " : "";
                    address2 = StringUtils.isNotBlank(wear.getAddressLine2()) ? wear.getAddressLine2() : "";
                    // Unlike the header address in populateViews, the two lines are joined by a
                    // space only. For example, "12 main st" and "suite 4" give "12 main st suite
                    // 4".
                    address1 = address1 + address2;
                    // City, state and zip are joined with single spaces; when all three are empty
                    // strings, the two spaces count as blank and the line is hidden below.
                    city = wear.getCity() + " " + wear.getState() + " " + wear.getZip();
                    countryName = wear.getCountry();
                    Log.e("FirmContDetailsScreen", "ClsDisplayFaxRequests data:" + wear.toString());
                    homePhone = wear.getHomePhone();
                    workPhone = wear.getWorkPhone();
                    mobilePhone = wear.getMobilePhone();
                    if (wear.getMemo() != null && wear.getMemo().length() > 0)
                        memo = wear.getMemo();
                    else
                        memo = "";
                }
            } else {
                // Every row added by the receiver reaches this branch, for person replies as well
                // as place replies.
                ClsCasePlaceAddressWear wear = (ClsCasePlaceAddressWear) addresses.get(position);
                if (wear != null) {
                    nameTitle = wear.getTitle();
                    address1 = StringUtils.isNotBlank(wear.getAddressLine1()) ? wear.getAddressLine1() + " " : "";
                    address2 = StringUtils.isNotBlank(wear.getAddressLine2()) ? wear.getAddressLine2() : "";
                    address1 = address1 + address2;
                    city = wear.getCity() + " " + wear.getState() + " " + wear.getZip();
                    countryName = wear.getCountry();
                    homePhone = wear.getHomePhone();
                    workPhone = wear.getWorkPhone();
                    mobilePhone = wear.getMobilePhone();
                    if (wear.getMemo() != null && wear.getMemo().length() > 0)
                        memo = wear.getMemo();
                }
            }
            // The divider line is hidden for every row.
            holder.dividerLine.setVisibility(View.GONE);
            // The title goes through CommonUtils.formatDisplayName; a blank title hides the whole
            // name view rather than only its text.
            if (StringUtils.isNotBlank(nameTitle)) {
                holder.nameTitleText.setText(CommonUtils.formatDisplayName(nameTitle));
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(address1)) {
                holder.addressLine1Text.setText(WordUtils.capitalize(address1));
                holder.addressLine1Text.setVisibility(View.VISIBLE);
            } else {
                holder.addressLine1Text.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(city)) {
                holder.cityStateZipText.setText(WordUtils.capitalize(city));
                holder.cityStateZipText.setVisibility(View.VISIBLE);
            } else {
                holder.cityStateZipText.setVisibility(View.GONE);
            }
            // The country is uppercased with the default locale, and a blank country hides its
            // line.
            if (StringUtils.isNotBlank(countryName)) {
                holder.countryText.setText(countryName.toUpperCase(Locale.getDefault()));
                holder.countryText.setVisibility(View.VISIBLE);
            } else {
                holder.countryText.setVisibility(View.GONE);
            }
            String address = address1 + city;
            if (FirmContactWearDetailScreen.this.showAddressDetails) {
                if (memo != null && memo.length() > 0) {
                    holder.memoText.setVisibility(View.GONE);
                    holder.memoText.setText(memo);
                } else {
                    holder.memoText.setVisibility(View.GONE);
                }
                if (StringUtils.isBlank(homePhone) && StringUtils.isBlank(workPhone) && StringUtils.isBlank(mobilePhone)) {
                    holder.phoneLayout.setVisibility(View.GONE);
                } else {
                    holder.phoneLayout.setVisibility(View.GONE);
                    int index = 0;
                    for (View row : holder.phoneRows) {
                        row.setVisibility(View.VISIBLE);
                    }
                    if (StringUtils.isNotBlank(homePhone)) {
                        holder.phoneTexts[index].setText(homePhone);
                        holder.phoneIcons[index].setImageResource(R.drawable.landphone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(mobilePhone)) {
                        holder.phoneTexts[index].setText(mobilePhone);
                        holder.phoneIcons[index].setImageResource(R.drawable.mobilephone_icon);
                        index++;
                    }
                    if (StringUtils.isNotBlank(workPhone)) {
                        holder.phoneTexts[index].setText(workPhone);
                        holder.phoneIcons[index].setImageResource(R.drawable.workphone_icon);
                        index++;
                    }
                    for (int i = index; i < 3; i++) {
                        holder.phoneRows[i].setVisibility(View.GONE);
                    }
                }
            } else {
                // When showAddressDetails is false, the row's phone and memo views stay hidden.
                holder.phoneLayout.setVisibility(View.GONE);
                holder.memoText.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's view lookups so a recycled row can be rebound without calling
         * findViewById again.
         */
        class AddressRowHolder {
            TextView nameTitleText;
            TextView addressLine1Text;
            TextView cityStateZipText;
            TextView countryText;
            View dividerLine;
            View nameView;
            ImageView mapIcon;
            LinearLayout mapButtonLayout;
            TextView[] phoneTexts;
            ImageView[] phoneIcons;
            View[] phoneRows;
            View phoneLayout;
            TextView memoText;
        }
    }

    /**
     * Lists the titles of the cases, uppercased with the default locale and then passed through
     * CommonUtils.formatDisplayName. Like AddressAdapter, getItem and getItemId return the
     * position.
     */
    private class CaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cases != null && cases.size() > 0 ? cases.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String title;
            CaseRowHolder holder = null;
            // A row is inflated only when there is nothing to reuse; a recycled row brings its
            // holder back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.firm_contacts_detail_case_row, null, true);
                holder = new CaseRowHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
                holder.titleText.setTypeface(GlobalContextScreen.appTypeface);
                holder.dividerLine = convertView.findViewById(R.id.dividerLine);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.case_row_root);
                convertView.setTag(holder);
            } else {
                holder = (CaseRowHolder) convertView.getTag();
            }
            ClsCaseForWear wear = cases.get(position);
            // A null entry skips the text update for this row.
            if (wear != null) {
                Log.e("FirmContDetailsScreen", "ClsDisplayFaxRequests data:" + wear.toString());
                title = wear.getTitle();
                // Titles built by the receiver come from optString and are therefore non-null,
                // which toUpperCase needs.
                title = title.toUpperCase(Locale.getDefault());
                holder.titleText.setText(CommonUtils.formatDisplayName(title));
            }
            return convertView;
        }

        class CaseRowHolder {
            TextView titleText;
            View dividerLine;
            LinearLayout rootLayout;
        }
    }

    /**
     * Handles the three registered actions. The place-details and person-details actions each
     * carry a JSON string in the data extra, which replaces the screen's data and triggers a
     * refresh. The finish action closes this screen.
     */
    public class FirmContactsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                String action = intent.getAction();

                // Actions are matched against string resources, so the sender must use the same
                // resource text for each action.
                if (action != null) {
                    if (action.equals(getString(R.string.br_get_firm_place_details_from_device))) {
                        // A missing data extra does nothing, which leaves the progress dialog
                        // showing.
                        String result = intent.getStringExtra("data");
                        Log.e("FirmContDetailsScreen", "firm contacts from sevice result:" + result);
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optJSONObject and optJSONArray return null for a missing key,
                                // and optString, optLong, optInt and optBoolean fall back to an
                                // empty string, zero or false. A partial object therefore still
                                // builds a place whose string fields are non-null.
                                JSONObject jsonObjectPlace = jsonObject.optJSONObject("objPlace");
                                JSONArray addressArray = jsonObject.optJSONArray("addressArray");
                                JSONArray casesArray = jsonObject.optJSONArray("casesArray");
                                // A reply without objPlace keeps the previous place.
                                if (jsonObjectPlace != null) {
                                    place = new ClsCasePlaceWear(jsonObjectPlace.optLong("placeSlno"), jsonObjectPlace.optInt("placeID"), jsonObjectPlace.optString("placeName"), jsonObjectPlace.optBoolean("isCourtPlace"), jsonObjectPlace.optString("placeAddedTimestamp"), jsonObjectPlace.optString("placeUpdatedTimestamp"),
                                            jsonObjectPlace.optString("placeMobilePhone"), jsonObjectPlace.optString("placeHomePhone"), jsonObjectPlace.optString("placeWorkPhone"), jsonObjectPlace.optString("placeAddressLine1"), jsonObjectPlace.optString("placeAddressLine2"), jsonObjectPlace.optString("placeCity"),
                                            jsonObjectPlace.optString("placeState"), jsonObjectPlace.optString("placeZip"), jsonObjectPlace.optString("placeCountry"), jsonObjectPlace.optString("placeMemo"));
                                }
                                // Addresses and cases are rebuilt only from non-empty arrays, and
                                // null entries inside an array are skipped.
                                if (addressArray != null && addressArray.length() > 0) {
                                    addresses = new ArrayList<>();
                                    for (int i = 0; i < addressArray.length(); i++) {
                                        JSONObject jsonObjectAddress = addressArray.optJSONObject(i);
                                        if (jsonObjectAddress != null) {
                                            ClsCasePlaceAddressWear addressWear = new ClsCasePlaceAddressWear(jsonObjectAddress.optLong("placeAddressSlno"), jsonObjectAddress.optInt("placeAddressId"), jsonObjectAddress.optLong("placeAddressPersonSlno"), jsonObjectAddress.optInt("placeAddressPersonId"), jsonObjectAddress.optString("placeAddressTitle"), jsonObjectAddress.optString("placeAddressMemo"),
                                                    jsonObjectAddress.optString("placeAddressName"), jsonObjectAddress.optString("placeAddressLine1"), jsonObjectAddress.optString("placeAddressLine2"), jsonObjectAddress.optString("placeAddressCity"), jsonObjectAddress.optString("placeAddressState"), jsonObjectAddress.optString("placeAddressCountry"),
                                                    jsonObjectAddress.optString("placeAddressZip"), jsonObjectAddress.optString("placeAddressHomePhone"), jsonObjectAddress.optString("placeAddressMobilePhone"), jsonObjectAddress.optString("placeAddressWorkPhone"));
                                            addresses.add(addressWear);
                                        }

                                    }
                                }
                                if (casesArray != null && casesArray.length() > 0) {
                                    cases = new ArrayList<>();
                                    for (int i = 0; i < casesArray.length(); i++) {
                                        JSONObject jsonObjectCase = casesArray.optJSONObject(i);
                                        if (jsonObjectCase != null) {
                                            ClsCaseForWear clsCase = new ClsCaseForWear(jsonObjectCase.optInt("caseSlno"), jsonObjectCase.optInt("caseID"), jsonObjectCase.optInt("caseCategoryID"), jsonObjectCase.optString("caseCategoryDisplayText"),jsonObjectCase.optString("caseStatusDisplayText"),jsonObjectCase.optString("caseTitle"),
                                                    jsonObjectCase.optString("caseAddedTimeStamp"), jsonObjectCase.optString("caseUpdatedTimeStamp"));
                                            cases.add(clsCase);
                                        }

                                    }
                                }
                                // runOnUiThread runs the block at once on the main thread and
                                // posts it otherwise. A JSONException thrown before this point
                                // skips both the refresh and the dismissal, so the dialog stays
                                // shown.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // refreshViews renders by isFromFirmPerson from the launch
                                        // intent, not by which action delivered the data.
                                        refreshViews();
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (action.equals(getString(R.string.br_get_firm_person_details_from_device))) {
                        // Same flow as the place branch, with person keys. Each person address is
                        // stored as a ClsCasePlaceAddressWear, so AddressAdapter renders it
                        // through its second branch.
                        String result = intent.getStringExtra("data");
                        Log.e("FirmContDetailsScreen", "firm contacts from sevice result:" + result);
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject jsonObjectPerson = jsonObject.optJSONObject("objPerson");
                                JSONArray addressArray = jsonObject.optJSONArray("addressArray");
                                JSONArray casesArray = jsonObject.optJSONArray("casesArray");
                                // A reply without objPerson keeps the previous person; optString
                                // makes every string field non-null, which the underlined phone
                                // numbers in populateViews need.
                                if (jsonObjectPerson != null) {
                                    person  = new ClsCasePersonWear(jsonObjectPerson.optLong("personSlno"), jsonObjectPerson.optInt("personID"), jsonObjectPerson.optString("personFirstName"), jsonObjectPerson.optString("personMiddleName"),
                                            jsonObjectPerson.optString("personLastName"), jsonObjectPerson.optString("personGender"), jsonObjectPerson.optString("personAddedTimestamp"), jsonObjectPerson.optString("personUpdatedTimestamp"), jsonObjectPerson.optString("personWorkPhone1"),
                                            jsonObjectPerson.optString("personWorkPhone2"), jsonObjectPerson.optString("personMobilePhone"), jsonObjectPerson.optString("personHomePhone"), jsonObjectPerson.optString("personFaxPhone"), jsonObjectPerson.optString("personDOB"), jsonObjectPerson.optString("personLicenseNumber"),
                                            jsonObjectPerson.optString("personLicenseState"), jsonObjectPerson.optString("personEmailAddress"));
                                }
                                if (addressArray != null && addressArray.length() > 0) {
                                    addresses = new ArrayList<>();
                                    for (int i = 0; i < addressArray.length(); i++) {
                                        JSONObject jsonObjectAddress = addressArray.optJSONObject(i);
                                        if (jsonObjectAddress != null) {
                                            ClsCasePlaceAddressWear personAddress = new ClsCasePlaceAddressWear(jsonObjectAddress.optLong("personAddressSlno"), jsonObjectAddress.optInt("personAddressId"), jsonObjectAddress.optLong("personAddressPersonSlno"), jsonObjectAddress.optInt("personAddressPersonId"), jsonObjectAddress.optString("personAddressTitle"), jsonObjectAddress.optString("personAddressMemo"),
                                                    jsonObjectAddress.optString("personAddressName"), jsonObjectAddress.optString("personAddressLine1"), jsonObjectAddress.optString("personAddressLine2"), jsonObjectAddress.optString("personAddressCity"), jsonObjectAddress.optString("personAddressState"), jsonObjectAddress.optString("personAddressCountry"),
                                                    jsonObjectAddress.optString("personAddressZip"), jsonObjectAddress.optString("personAddressHomePhone"), jsonObjectAddress.optString("personAddressMobilePhone"), jsonObjectAddress.optString("personAddressWork_Phone"));
                                            addresses.add(personAddress);
                                        }
                                    }
                                }
                                if (casesArray != null && casesArray.length() > 0) {
                                    cases = new ArrayList<>();
                                    for (int i = 0; i < casesArray.length(); i++) {
                                        JSONObject jsonObjectCase = casesArray.optJSONObject(i);
                                        if (jsonObjectCase != null) {
                                            ClsCaseForWear clsCase = new ClsCaseForWear(jsonObjectCase.optInt("caseSlno"), jsonObjectCase.optInt("caseID"), jsonObjectCase.optInt("caseCategoryID"), jsonObjectCase.optString("caseCategoryDisplayText"),jsonObjectCase.optString("caseStatusDisplayText"),jsonObjectCase.optString("caseTitle"),
                                                    jsonObjectCase.optString("caseAddedTimeStamp"), jsonObjectCase.optString("caseUpdatedTimeStamp"));
                                            cases.add(clsCase);
                                        }

                                    }
                                }

                                // As in the place branch, the refresh and the dismissal run
                                // together on the UI thread only when parsing succeeded.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshViews();
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    else if (action.equalsIgnoreCase(GlobalContextScreen.appContext
                            .getResources().getString(R.string.br_Finish_screens))) {
                        // Finishing here leads to onDestroy, which unregisters this receiver.
                        FirmContactWearDetailScreen.this.finish();
                    }
                }
            }

        }


    }

}
