/*
 * Shows one firm contact, either a person or a place, as a detail screen with a name header,
 * icons, licence, up to five phone rows, email, address lines with a map link, memo, a list of
 * addresses and a list of linked cases. onCreate reads the mode flag and the contact object from
 * the intent extras and builds the business-layer helpers. It then fills the header with
 * getPersonDetailsUI and the two RecyclerViews with getAddressList and getCasesList. Editing,
 * adding and deleting all check permission 504. Results from the launched screens and app
 * broadcasts caught by FirmContactsReceiver re-run the matching loader, so every refresh goes
 * through those same three methods and the shared fields they read.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateBussinessAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdatePersonAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPersonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPlacesOperations;
import com.gallerex.dharani.android.businesslayer.BLHomeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddBussinessAddressScreen;
import com.gallerex.dharani.android.presentationlayer.AddCasePersonAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCaseBusinessAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCasePersonAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCasePersonScreen;
import com.gallerex.dharani.android.presentationlayer.UpdatePlaceScreen;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;
import com.gallerex.dharani.android.presentationlayer.model.recyclescroll.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * One activity serves two modes chosen by isFromFirmContacts. Person mode reads objClsCasePerson
 * and place mode reads objClsPlace, and most methods branch on that flag before touching either
 * object.
 */
public class FirmContactDetailScreen extends AbstractActivity{

    /**
     * Title text above the details, set in onCreate to either the firm person title or the firm
     * place title, depending on the mode flag from the extras.
     */
    private TextView header_casepersonDetails;
    private TextView headerTextView, nameTextView,licNumberTextView,busAddLine,busAddress;
    private ImageView genderImageView;
    private RelativeLayout addAddressButton;
    private Button editButton;
    /**
     * Person shown in person mode. onActivityResult and several receiver branches replace it with
     * a newer copy and then call getPersonDetailsUI to redraw.
     */
    private clsCasePerson objClsCasePerson;
    /**
     * Place shown in place mode. Like the person field, it is swapped for a fresher copy by the
     * receiver or by a result with resultCode 3.
     */
    clsPlace objClsPlace;
    /**
     * isFromFirmContacts is true for person mode and false for place mode, which is also what it
     * stays when the intent carries no extras. is_tablet comes from a shared preference in
     * onCreate and picks the theme and whether address rows show phone numbers.
     */
    boolean isFromFirmContacts,is_tablet;
    private ImageView img_case_person, img_case_place, address_icon_Detail;
    private BLHomeScreenOperations objBLHomeScreenOperations;
    private RecyclerView cases_recyclerView,address_recyclerView;
    private CasesListAdapter objCasesListAdapter;
    private AddressListAdapter objAddressListAdapter;
    private BLCommonOperations objBLCommonOperations;
    private TextView emailTextView,memo_text;
    /**
     * phoneTextViews, phoneImageViews and phoneViews are parallel five-slot arrays. Index i in
     * each refers to the same row, so a filled text at slot i always pairs with the icon and row
     * at slot i.
     */
    private TextView[] phoneTextViews;
    private ImageView[] phoneImageViews;
    private View emailView,phoneNumbersView;
    private View[] phoneViews;
    /**
     * Email address from the last email tap, kept in a field so that onRequestPermissionsResult
     * for request code 11 can open the email app with it after the user answers the permission
     * prompt.
     */
    private String emailAddressForEmailClickRequest;
    private  LinearLayout getBusinessMapLayout,cases_layout;
    private BLPreferencesOperations blPreferencesOperations;
    private FirmContactsReceiver objFirmContactsReceiver;
    private SharedPreferences sharedpreferences;
    /**
     * Cases linked to the shown contact. CasesListAdapter reads this field at bind and click time,
     * and the receiver inspects it to decide whether a broadcast concerns this screen. It is null
     * when no contact is loaded.
     */
    private List<PLclsCaseForTable> personCasesList;
    /**
     * Used by the delete confirmation of a business address row. It is created once in onCreate,
     * while the person address path creates its own helper on each click.
     */
    BLAddOrUpdateBussinessAddressScreenOperations objBusAddressScreenOperations;

    private BLParentToChildCommonOperations objBLParentToChildCommonOperations;

    /**
     * Holds clsPersonAddress items in person mode and clsBusinessAddresses items in place mode. It
     * is typed as Object so one adapter can serve both, and onBindViewHolder tells them apart with
     * instanceof.
     */
    private List<Object> personAddressList;

    /**
     * Reloads the address list for the current mode and shows or hides the address RecyclerView.
     * The adapter reads personAddressList at bind time, so replacing the field and notifying is
     * enough to show new data.
     */
    private void getAddressList() {
        if(isFromFirmContacts)
        {
            // The result is copied into a new ArrayList<Object>, so that person and business
            // address lists fit the one field type. A null contact leaves the list null, which
            // getItemCount treats as zero rows.
            personAddressList = objClsCasePerson != null ? new ArrayList<>(objBLParentToChildCommonOperations.getPersonAddress(objClsCasePerson)) : null;

        }
        else {
            personAddressList =objClsPlace != null ? new ArrayList<>(objBLParentToChildCommonOperations.getBussinessAddress(objClsPlace)) : null;
        }

        // An empty or null list hides the RecyclerView entirely with GONE, so no empty section
        // takes space on the screen.
        if (personAddressList != null && personAddressList.size() > 0) {
            address_recyclerView.setVisibility(View.VISIBLE);
        } else {
            address_recyclerView.setVisibility(View.GONE);
        }

        // The first call creates the adapter and attaches it. Later calls only notify, which
        // rebinds every visible row from whatever list the field now holds.
        if(objAddressListAdapter!=null)
        {
         objAddressListAdapter.notifyDataSetChanged();
        }else {
            objAddressListAdapter=new AddressListAdapter();
            address_recyclerView.setAdapter(objAddressListAdapter);
        }

    }
    /**
     * Caches the views of the inflated layout and applies the shared font. It must run after
     * setContentView, and before getPersonDetailsUI and the list loaders, since they write
     * straight into these fields.
     */
    private void getAllIDs() {
        memo_text=(TextView)findViewById(R.id.businessMemo);
        header_casepersonDetails=(TextView)findViewById(R.id.header_casepersonDetails);
        header_casepersonDetails.setTypeface(SharedVariables.font);
        address_icon_Detail=(ImageView)findViewById(R.id.address_icon_Detail);
        TextView genderNameTextView = (TextView) findViewById(R.id.labelTitle);
        genderNameTextView.setTypeface(SharedVariables.font);
        TextView licNumber = (TextView) findViewById(R.id.labelLicenseNo);
        licNumber.setTypeface(SharedVariables.font);

        View casesHeader = findViewById(R.id.caseLabelView);
        View addressHeader = findViewById(R.id.addressLabelView);

        img_case_person=(ImageView)findViewById(R.id.caseperson_img);
        img_case_place=(ImageView)findViewById(R.id.case_place_img);

        headerTextView = (TextView) findViewById(R.id.textViewHeader);
        headerTextView.setTypeface(SharedVariables.font,Typeface.BOLD);
        nameTextView = (TextView) findViewById(R.id.textViewName);
        nameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
        TextView labelEmail = (TextView) findViewById(R.id.labelEmail);
        labelEmail.setTypeface(SharedVariables.font);
        emailTextView = (TextView) findViewById(R.id.textViewEmail);
        emailTextView.setTypeface(SharedVariables.font);
        licNumberTextView = (TextView) findViewById(R.id.textViewLicNo);
        licNumberTextView.setTypeface(SharedVariables.font);
        addAddressButton = (RelativeLayout) findViewById(R.id.addAddressButton);
        editButton = (Button) findViewById(R.id.editButton);
        editButton.setTypeface(SharedVariables.font, Typeface.BOLD);
        // The edit button gets a grey text colour with a thin white shadow, the same styling
        // applied to the row edit and delete buttons in AddressDataHolder.
        editButton.setTextColor(Color.parseColor("#757575"));
        editButton.setShadowLayer((float) 0.5, 0, 1, Color.WHITE);
        Button closeButton = (Button) findViewById(R.id.closeButton);
        genderImageView = (ImageView) findViewById(R.id.imageViewGender);
        emailView = findViewById(R.id.includeEmail);
        //phoneviews
        phoneNumbersView=findViewById(R.id.phoneDetailsViews);

        // Five phone rows in a fixed layout order. getPersonDetailsUI fills them front to back
        // with whichever numbers are present, so a row's id does not decide which kind of number
        // it shows.
        phoneViews=new View[]{
                findViewById(R.id.rowView1),
                findViewById(R.id.rowView2),
                findViewById(R.id.rowView3),
                findViewById(R.id.rowView4),
                findViewById(R.id.rowView5)
        };
        phoneTextViews=new TextView[]{
                (TextView) findViewById(R.id.textViewMobilePhone),
                (TextView) findViewById(R.id.textViewHomePhone),
                (TextView) findViewById(R.id.textViewWorkPhone1),
                (TextView) findViewById(R.id.textViewWorkPhone2),
                (TextView) findViewById(R.id.textViewFaxPhone)
        };
        phoneImageViews=new ImageView[]{
                (ImageView) findViewById(R.id.imageViewMobilePhone),
                (ImageView) findViewById(R.id.imageViewHomePhone),
                (ImageView) findViewById(R.id.imageViewWorkPhone1),
                (ImageView) findViewById(R.id.imageViewWorkPhone2),
                (ImageView) findViewById(R.id.imageViewFaxPhone)
        };
        View memoView = findViewById(R.id.divider_email);
        getBusinessMapLayout=(LinearLayout)findViewById(R.id.getBussinessMapLayout);
        cases_layout=(LinearLayout)findViewById(R.id.cases_layout);
        //business address
        busAddLine=(TextView)findViewById(R.id.busAddLine);
        busAddLine.setTypeface(SharedVariables.font);
        // All three business address lines start hidden. Only the place branch of
        // getPersonDetailsUI fills and shows busAddLine and busAddress, so in person mode they
        // stay hidden.
        busAddLine.setVisibility(View.GONE);
        busAddress=(TextView)findViewById(R.id.busAddress);
        busAddress.setTypeface(SharedVariables.font,Typeface.BOLD);
        busAddress.setVisibility(View.GONE);
        TextView busCountry=(TextView)findViewById(R.id.busCountry);
        busCountry.setTypeface(SharedVariables.font);
        busCountry.setVisibility(View.GONE);

        // cases list
        CustomLinearLayoutManager  customLinearLayoutManager = new CustomLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        cases_recyclerView = (RecyclerView) findViewById(R.id.cases_recyclerView);
        cases_recyclerView.setLayoutManager(customLinearLayoutManager);
        cases_recyclerView.setNestedScrollingEnabled(false);
        cases_recyclerView.setHasFixedSize(false);

        CustomLinearLayoutManager addCustomLinearLayoutManager = new CustomLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        address_recyclerView = (RecyclerView) findViewById(R.id.address_recyclerView);
        address_recyclerView.setLayoutManager(addCustomLinearLayoutManager);
        address_recyclerView.setNestedScrollingEnabled(false);
        address_recyclerView.setHasFixedSize(false);

    }

    /**
     * Loads the cases linked to the shown contact, by person slno in person mode or by place slno
     * in place mode, and shows the cases section only when at least one case comes back.
     */
    private void getCasesList() {

        if(isFromFirmContacts)
        {
            personCasesList = objClsCasePerson != null ? objBLHomeScreenOperations.getCasesbyFirmPersonSlno(objClsCasePerson.getId()) : null;
        }else {
            personCasesList = objClsPlace != null ? objBLHomeScreenOperations.getCasesByPlaceSlno(objClsPlace.getId()) : null;
        }

        // Setting the adapter again on each non-empty load makes the RecyclerView rebind from the
        // fresh list. An empty or null list hides the whole cases layout, header included.
        if (personCasesList != null && personCasesList.size() > 0) {
            cases_layout.setVisibility(View.VISIBLE);
            cases_recyclerView.setAdapter(objCasesListAdapter);
        }else {
            cases_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Binds one address card per entry of personAddressList. The type of the entry decides which
     * getters are read and which edit screen and delete path its buttons use.
     */
    private class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressDataHolder> {

        @Override
        public AddressDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View custJobCardItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_row,parent,false);
            return new AddressDataHolder(custJobCardItemView);
        }

        @Override
        public void onBindViewHolder(AddressDataHolder holder, int position) {
            Log.e("FirmContDetailsScreen", "List_CasePersonArryList_Size" + personAddressList.size());

            String addressName="";
            String address1="";
            String address2="";
            String memo="";
            String country="";
            String bussinessHomePhone="";
            String bussinesWorkPhone="";
            String bussinesMobilePhone="";

            // Holders are recycled, so the phone block and memo are reset to hidden first. This
            // keeps a previous row's phones from showing on a row that has none.
            holder.phonesView.setVisibility(View.GONE);
            holder.textViewMemo.setVisibility(View.GONE);

            // Any entry that is not a clsPersonAddress is cast to clsBusinessAddresses, so the
            // list is expected to hold only these two types.
            if(personAddressList.get(position) instanceof clsPersonAddress)
            {
                clsPersonAddress listItem = (clsPersonAddress) personAddressList.get(position);
                if (listItem != null) {

                    addressName = listItem.getAddressName();

                    String line1="";

                    line1 += StringUtils.isNotBlank(listItem.getAddressLine1()) ? listItem.getAddressLine1()+ " " : "";

                    address1=line1+(StringUtils.isNotBlank(listItem.getAddressLine2()) ? listItem.getAddressLine2() : "");

                    // City, state and zip are joined with single spaces whatever their content.
                    // For example, "Springfield", "IL" and "62701" become "Springfield IL 62701".
                    address2=listItem.getAddressCity() + " " + listItem.getAddressState() + " " + listItem.getAddressZip();
                    country=listItem.getAddressCountry();

                    Log.e("FirmContDetailsScreen", "ClsDisplayFaxRequests data:" + listItem.toString());

                    bussinessHomePhone=listItem.getAddressHomePhone();
                    bussinesWorkPhone=listItem.getAddressWorkPhone();
                    bussinesMobilePhone=listItem.getAddressMobilePhone();

                    // The memo is taken only when non-empty, so the local keeps its empty default
                    // otherwise.
                    if (listItem.getAddressMemo() != null && listItem.getAddressMemo().length() > 0) {
                        memo = listItem.getAddressMemo();

                    }
                }
                // The address object is stored as the tag of both buttons. The click listeners
                // read it back from the view, so they act on the item bound to that row even after
                // the holder has been recycled for another position.
                holder.deleteButton.setTag(listItem);
                holder.editButton.setTag(listItem);
            }
            else {
                clsBusinessAddresses listItem1 = (clsBusinessAddresses) personAddressList.get(position);
                if (listItem1 != null) {
                    addressName = listItem1.getBusinessAddressName();

                    String line2="";

                    // The business branch builds address1 and address2 the same way as the person
                    // branch, only with the business address getters.
                    line2 += StringUtils.isNotBlank(listItem1.getBusinessAddressLine1()) ? listItem1.getBusinessAddressLine1()+ " " : "";

                    address1=line2+(StringUtils.isNotBlank(listItem1.getBusinessAddressLine2()) ? listItem1.getBusinessAddressLine2() : "");

                    address2=listItem1.getBusinessAddressCity() + " " + listItem1.getBusinessAddressState() + " " + listItem1.getBusinessAddressZip();
                    country=listItem1.getBusinessAddressCountry();

                    bussinessHomePhone=listItem1.getBusinessAddressHomePhone();
                    bussinesWorkPhone=listItem1.getBusinessAddressWorkPhone();
                    bussinesMobilePhone=listItem1.getBusinessAddressMobilePhone();

                    if (listItem1.getBusinessAddressMemo() != null && listItem1.getBusinessAddressMemo().length() > 0) {
                        memo = listItem1.getBusinessAddressMemo();
                    }
                }
                holder.deleteButton.setTag(listItem1);
                holder.editButton.setTag(listItem1);
            }

            holder.dividerLineView.setVisibility(View.GONE);

            // Delete asks for confirmation first and then marks the address as deleted in the
            // database. It does not remove the row from the list here.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Permission 504 gates delete, edit and add alike. Without it the user only
                    // sees the no-permission message.
                    if (blPreferencesOperations.ifUserCan(504)) {
                        // A new dialog is opened only when no shared listener dialog exists or the
                        // existing one is not showing, so repeated taps cannot stack dialogs.
                        if (SharedVariables.listnerDialog == null
                                || (!SharedVariables.listnerDialog
                                .isShowing()) ){
                            final BLAddOrUpdatePersonAddressScreenOperations objAddressScreenOperations = new BLAddOrUpdatePersonAddressScreenOperations();
                            SharedVariables.getDialogWithTwoButtonsListner(
                                    FirmContactDetailScreen.this,
                                    FirmContactDetailScreen.this.getResources().getString(R.string.LPAlert),
                                    SharedVariables.globalContext.getString(R.string.msgDeleteContractJobRelatedDocument),
                                    SharedVariables.globalContext.getString(R.string.Cancel),
                                    new LPDialogTwoButtonsClickInterface() {

                                        @Override
                                        public void cancelButtonClick(
                                                DialogInterface dialog,
                                                int id) {
                                            Log.e("FirmContDetailsScreen", "dialog contains object cancel button clicked");
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void continueButtonClick(
                                                DialogInterface dialog,
                                                int id) {
                                            Log.e("FirmContDetailsScreen", "dialog contains object continue button clicked");
                                            dialog.dismiss();
                                            // The tag type, not the screen mode, picks the person
                                            // or the business delete path.
                                            if (v.getTag() instanceof clsPersonAddress) {
                                                clsPersonAddress tagAddress = (clsPersonAddress) v
                                                        .getTag();
                                                if (tagAddress != null) {
                                                    // The database is checked first so an address
                                                    // already marked deleted is not written again. A
                                                    // fresh delete sets the deleted and upload-pending
                                                    // flags and stamps the current date before saving.
                                                    if(!objAddressScreenOperations.checkIfPersonAddressDeleted(tagAddress.getId()))
                                                    {
                                                        tagAddress.setIsAddressDeleted(true);
                                                        // The timestamp is built by formatting the current
                                                        // date to a string with date() and parsing it back
                                                        // with convertStringToDate, so it carries only what
                                                        // that string format keeps.
                                                        Date todayDate=objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
                                                        tagAddress.setIsPersonAddressUploadPending(true);
                                                        tagAddress.setAddressUpdatedTimestamp(todayDate);
                                                        objAddressScreenOperations.updatePersonAddressInDB(FirmContactDetailScreen.this,tagAddress,false);


                                                    }

                                                }
                                            }

                                            else {
                                                clsBusinessAddresses tagAddress = (clsBusinessAddresses) v.getTag();
                                                if (tagAddress != null) {
                                                    // Same soft delete for a business address: check the
                                                    // database flag, then set deleted, upload pending
                                                    // and timestamp, and save through the helper created
                                                    // in onCreate.
                                                    if(!objBusAddressScreenOperations.checkIfBusinessAddressDeleted(tagAddress.getId()))
                                                    {
                                                        tagAddress.setIsBusinessAddressDeleted(true);
                                                        Date todayDate=objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
                                                        tagAddress.setIsBusinessAddressUploadPending(true);
                                                        tagAddress.setBusinessAddressUpdatedTimestamp(todayDate);
                                                        objBusAddressScreenOperations.updateBusinessAddressInDB(FirmContactDetailScreen.this,tagAddress,false);


                                                    }

                                                }

                                            }

                                        }

                                    });

                        }
                    } else {
                        SharedVariables.showAlertMessage(
                                SharedVariables.globalContext
                                        .getString(R.string.LPNoPermissionMessage),
                                FirmContactDetailScreen.this);
                    }
                }
            });

            // Edit opens the matching update screen with the tagged address as a parcelable extra,
            // using request code 10. Its result reaches onActivityResult, where resultCode 1 or 2
            // reloads the addresses.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        if (blPreferencesOperations
                                .ifUserCan(504)) {
                            if(v.getTag() instanceof clsPersonAddress){
                                clsPersonAddress address = (clsPersonAddress) v.getTag();
                                if (address != null ) {
                                    Intent objEditPersonAddressScreen = new Intent(FirmContactDetailScreen.this,UpdateCasePersonAddressScreen.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("clsPersonAddress", address);
                                    objEditPersonAddressScreen.putExtras(bundle);
                                    // FLAG_ACTIVITY_CLEAR_TOP is set on the edit intent. If the
                                    // target activity is already in the task, the activities above
                                    // it are removed and that instance is brought to the front.
                                    objEditPersonAddressScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(objEditPersonAddressScreen, 10);
                                }
                            }else {

                                // The business branch passes the tag under the key
                                // "clsBusinessAddress", and the person branch under
                                // "clsPersonAddress". Each update screen reads its own key.
                                clsBusinessAddresses address = (clsBusinessAddresses) v.getTag();
                                Intent businessScreen = new Intent(FirmContactDetailScreen.this, UpdateCaseBusinessAddressScreen.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("clsBusinessAddress", address);
                                businessScreen.putExtras(bundle);
                                businessScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(businessScreen, 10);
                            }

                        } else {
                            SharedVariables.showAlertMessage(
                                    SharedVariables.globalContext
                                            .getString(R.string.LPNoPermissionMessage),
                                    FirmContactDetailScreen.this);
                        }
                    } catch (Exception e) {
                        // Any exception while building or starting the edit screen closes this
                        // activity instead of leaving it in a partial state.
                        finish();
                    }
                }
            });
            // Each address field is shown only when not blank and is hidden with GONE otherwise,
            // so a card collapses to the lines it actually has.
            if (StringUtils.isNotBlank(addressName)) {
                holder.addressNameTextView.setText(SharedVariables.capitalize(addressName));
                holder.addressNameView.setVisibility(View.VISIBLE);
            } else {
                holder.addressNameView.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(address1)) {
                holder.addressLinesTextView.setText(WordUtils.capitalize(address1));
                holder.addressLinesTextView.setVisibility(View.VISIBLE);
            } else {
                holder.addressLinesTextView.setVisibility(View.GONE);
            }

            if (StringUtils.isNotBlank(address2)) {
                holder.cityStateZipTextView.setText(WordUtils.capitalize(address2));
                holder.cityStateZipTextView.setVisibility(View.VISIBLE);
            } else {
                holder.cityStateZipTextView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(country)) {
                // Country is shown uppercased in the default locale. The other lines go through
                // WordUtils.capitalize, which uppercases the first letter of each word.
                holder.countryTextView.setText(country.toUpperCase(Locale.getDefault()));
                holder.countryTextView.setVisibility(View.VISIBLE);
            } else {
                holder.countryTextView.setVisibility(View.GONE);
            }

            // The map query joins the two lines with no separator. For example, "12 Main St" and
            // "Springfield IL 62701" become "12 Main StSpringfield IL 62701".
            final String addressData=address1+address2;

            // The map icon and the map layout get identical handlers, so a tap on either opens the
            // same search.
            holder.getMapImgVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objBLCommonOperations.isValidLocation(FirmContactDetailScreen.this,addressData)) {

                        try {
                            // A geo URI with 0,0 coordinates and a q parameter asks a maps app to
                            // search for the address text instead of a fixed point.
                            String composeMapString="geo:0,0?q="+addressData;
                            Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(composeMapString));
                            startActivity(intent);


                        } catch (Exception e) {
                            SharedVariables.showAlertMessage("Location Not Found", FirmContactDetailScreen.this);
                            e.printStackTrace();
                        }
                    } else {

                        SharedVariables.showAlertMessage("Location Not Found", FirmContactDetailScreen.this);
                    }

                }
            });
            holder.getMapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objBLCommonOperations.isValidLocation(FirmContactDetailScreen.this,addressData)) {

                        try {
                            String composeMapString="geo:0,0?q="+addressData;
                            Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(composeMapString));
                            startActivity(intent);


                        } catch (Exception e) {
                            SharedVariables.showAlertMessage("Location Not Found", FirmContactDetailScreen.this);
                            e.printStackTrace();
                        }
                    } else {

                        SharedVariables.showAlertMessage("Location Not Found", FirmContactDetailScreen.this);
                    }

                }
            });


            //let  us load phoneviews in case of tablet
            if(is_tablet) {
                if (memo != null && memo.length() > 0) {
                    holder.textViewMemo.setVisibility(View.GONE);
                    holder.textViewMemo.setText(memo);

                } else {
                    holder.textViewMemo.setVisibility(View.GONE);
                }
                // With all three numbers blank the phone block stays hidden. Otherwise all three
                // rows are shown first and then filled front to back.
                if (StringUtils.isBlank(bussinessHomePhone)
                        && StringUtils.isBlank(bussinesMobilePhone) && StringUtils.isBlank(bussinesWorkPhone)) {
                    holder.phonesView.setVisibility(View.GONE);

                } else {
                    holder.phonesView.setVisibility(View.VISIBLE);
                    for (View phoneView:holder.phoneRows){
                        phoneView.setVisibility(View.VISIBLE);
                    }
                    // phoneCount is the next free slot. For example, with only a mobile and a work
                    // number, slot 0 gets the mobile number and icon, slot 1 gets the work number,
                    // and the loop below hides row 2.
                    int phoneCount=0;
                    if (StringUtils.isNotBlank(bussinessHomePhone)) {
                        holder.phoneTexts[phoneCount].setText(bussinessHomePhone);
                        holder.phoneIcons[phoneCount].setImageResource(R.drawable.phone_home_icon);
                        phoneCount += 1;
                    }
                    if (StringUtils.isNotBlank(bussinesMobilePhone)) {
                        holder.phoneTexts[phoneCount].setText(bussinesMobilePhone);
                        holder.phoneIcons[phoneCount].setImageResource(R.drawable.phone_mobile_icon);
                        phoneCount += 1;
                    }

                    if (StringUtils.isNotBlank(bussinesWorkPhone)) {
                        holder.phoneTexts[phoneCount].setText(bussinesWorkPhone);
                        holder.phoneIcons[phoneCount].setImageResource(R.drawable.phone_work_icon);
                        phoneCount += 1;
                    }

                    // Rows from phoneCount up to the third are hidden, so at most three rows stay
                    // visible and none of them is empty.
                    for(int i=phoneCount;i<3;i++)
                    {
                        holder.phoneRows[i].setVisibility(View.GONE);
                    }
                }

            }else {
                holder.phonesView.setVisibility(View.GONE);
                holder.textViewMemo.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // A null or empty list reports zero rows, which keeps onBindViewHolder from being
            // called while the list is null.
            return (personAddressList != null && personAddressList.size() > 0)
                    ? personAddressList.size() : 0;
        }

        /**
         * Caches the views of one address card and applies the shared font and button styling once
         * per holder instead of on every bind.
         */
        class AddressDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView addressNameTextView;
            TextView addressLinesTextView; // address display lines
            TextView cityStateZipTextView; // city, state&zip display string
            TextView countryTextView ; // country text view
            Button editButton,deleteButton;
            View dividerLineView,addressNameView;
            ImageView getMapImgVw;
            LinearLayout getMapLayout;
            View phonesView;
            TextView textViewMemo;
            View[] phoneRows;
            ImageView[] phoneIcons;
            TextView[] phoneTexts;

            public AddressDataHolder(View itemView) {
                super(itemView);

                addressNameView = itemView.findViewById(R.id.addressName_view);

                addressNameTextView = (TextView) itemView.findViewById(2131690343);
                addressNameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

                addressLinesTextView = (TextView) itemView.findViewById(R.id.textViewAddressLines);
                addressLinesTextView.setTypeface(SharedVariables.font);

                cityStateZipTextView = (TextView) itemView.findViewById(R.id.textViewCityStateZip);
                cityStateZipTextView.setTypeface(SharedVariables.font);


                countryTextView  = (TextView) itemView.findViewById(R.id.textViewCountry);
                countryTextView.setTypeface(SharedVariables.font);

                editButton = (Button) itemView.findViewById(R.id.buttonEdit);
                editButton.setTypeface(SharedVariables.font, Typeface.BOLD);
                editButton.setTextColor(Color.parseColor("#757575"));
                editButton.setShadowLayer((float) 0.5, 0, 1, Color.WHITE);

                deleteButton = (Button) itemView.findViewById(R.id.buttonDelete);
                deleteButton.setTypeface(SharedVariables.font, Typeface.BOLD);
                deleteButton.setTextColor(Color.parseColor("#757575"));
                deleteButton.setShadowLayer((float) 0.5, 0, 1, Color.WHITE);

                dividerLineView = itemView.findViewById(R.id.divider_email);
                getMapImgVw = (ImageView) itemView.findViewById(R.id.getMapImgVw);

                getMapLayout=(LinearLayout)itemView.findViewById(R.id.getMapLayout);

                //phoneLayout
                phonesView = itemView.findViewById(R.id.includePhones);
                textViewMemo=(TextView)itemView.findViewById(R.id.textViewMemo);
                textViewMemo.setTypeface(SharedVariables.font);
                // phone rows are only looked up on tablets
                if(is_tablet) {
                    TextView addressRowHomePhone=(TextView)itemView.findViewById(R.id.addressRowHomePhone);
                    addressRowHomePhone.setTypeface(SharedVariables.font);
                    TextView addressRowWorkPhone1=(TextView)itemView.findViewById(R.id.addressRowWorkPhone1);
                    addressRowWorkPhone1.setTypeface(SharedVariables.font);
                    TextView addressRowWorkPhone2=(TextView)itemView.findViewById(R.id.addressRowWorkPhone2);
                    addressRowWorkPhone2.setTypeface(SharedVariables.font);
                    phoneRows=new View[]{
                            itemView.findViewById(R.id.addressRowHomePhoneRow),
                            itemView.findViewById(R.id.addressRowWorkPhone1Row),
                            itemView.findViewById(R.id.addressRowWorkPhone2Row)
                    };
                    phoneIcons=new ImageView[]{
                            (ImageView)itemView.findViewById(R.id.addressRowHomePhoneIcon),
                            (ImageView)itemView.findViewById(R.id.addressRowWorkPhone1Icon),
                            (ImageView)itemView.findViewById(R.id.addressRowWorkPhone2Icon)
                    };
                    phoneTexts=new TextView[]{
                            addressRowHomePhone,
                            addressRowWorkPhone1,
                            addressRowWorkPhone2
                    };

                }

                // A tap on the card itself only logs its adapter position. The edit, delete and
                // map views carry their own listeners.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                Log.e("FirmContDetailsScreen", "list click:" + getAdapterPosition());
            }
        }
    }

    /**
     * Binds one row per entry of personCasesList, showing the case title. A tap opens the case
     * details through BLHomeScreenOperations.
     */
    private class CasesListAdapter extends RecyclerView.Adapter<CasesListAdapter.CasesDataHolder> {

        @Override
        public CasesDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View custJobCardItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cases_list_row,parent,false);
            return new CasesDataHolder(custJobCardItemView);
        }

        @Override
        public void onBindViewHolder(CasesDataHolder holder, int position) {
            Log.e("FirmContDetailsScreen", "List_CasePersonArryList_Size" + personCasesList.size());
            // A null entry leaves the holder's earlier text in place, since only non-null items
            // set the title.
            PLclsCaseForTable listItem = personCasesList.get(position);
            if (listItem != null) {
                Log.e("FirmContDetailsScreen", "ClsDisplayFaxRequests data:" + listItem.toString());
                // The display title is uppercased in the default locale and then passed to
                // SharedVariables.capitalize.
                holder.txt_case_title.setText(SharedVariables.capitalize(listItem.recordDisplayTitle.toUpperCase(Locale.getDefault())));
            }
        }

        @Override
        public int getItemCount() {
            return (personCasesList != null && personCasesList.size() > 0) ? personCasesList.size() : 0;
        }

        class CasesDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView txt_case_title;
            View dividerLineCaseView;
            LinearLayout case_row_root;

            public CasesDataHolder(View itemView) {
                super(itemView);
                txt_case_title = (TextView) itemView.findViewById(R.id.txt_case_title);
                dividerLineCaseView = itemView.findViewById(R.id.divider_casesList);
                case_row_root=(LinearLayout)itemView.findViewById(R.id.case_row_root);
                itemView.setOnClickListener(this);
            }
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current position in the adapter, which is
                // then used to pick the case from personCasesList.
                int clickPosition = getAdapterPosition();
                Log.e("FirmContDetailsScreen", "list click:" + clickPosition);
                PLclsCaseForTable listItem = personCasesList.get(clickPosition);
                // The employee access level is refreshed from preferences, with a default of 0,
                // before the details screen opens, so it uses the stored value.
                SharedVariables.employeeAccessLevelId = sharedpreferences.getInt("empaccesslevelid", 0);
                // A case id of -1 first resets the global caseId to -1L. Apart from that, both
                // branches hide the keyboard and open the details screen with the same arguments.
                if (listItem.recordCaseID == -1) {
                    if (SharedVariables.caseId != -1L) {
                        SharedVariables.caseId = -1L;
                    }

                    SharedVariables.hideKeyboard(FirmContactDetailScreen.this);

                    new BLHomeScreenOperations().showDetailsScreenFromListView(listItem, FirmContactDetailScreen.this, clickPosition, true);
                } else {
                    SharedVariables.hideKeyboard(FirmContactDetailScreen.this);
                    new BLHomeScreenOperations().showDetailsScreenFromListView(listItem, FirmContactDetailScreen.this, clickPosition, true);
                }

            }
        }
    }

    /**
     * Fills the header part of the screen for the current mode and rewires the add-address and
     * edit buttons. It runs on create, after a resultCode 3 result, and from receiver branches
     * that swap in a fresher person or place, so each run overwrites the previous texts and
     * listeners.
     */
    private void getPersonDetailsUI() {
        String name = "";
        String genderName = "";
        // Place mode. When objClsPlace is null, only the licence and email rows are hidden and
        // both names stay empty.
        if (!isFromFirmContacts) { //when Place got clicked from FirmContacts
            if(objClsPlace!=null)
            {
                address_icon_Detail.setVisibility(View.VISIBLE);

                img_case_person.setVisibility(View.GONE);
                img_case_place.setVisibility(View.VISIBLE);

                // Court places get the court icon in the gender image slot. Other places hide that
                // slot with GONE.
                if (objClsPlace.getIsCourtPlace()) {
                    genderImageView.setImageResource(R.drawable.ic_court_image);
                    genderImageView.setVisibility(View.VISIBLE);
                } else {
                    genderImageView.setVisibility(View.GONE);
                }


                if (StringUtils.isNotBlank(objClsPlace.getPlaceName())) {
                    name = objClsPlace.getPlaceName().trim();
                }else{
                    name="";
                }

                // homePhone holds the place mobile number and mobile holds the home number. The
                // icons chosen below follow the getter each value came from, not the variable
                // name.
                String homePhone =objClsPlace.getPlaceMobilePhone();
                String  mobile = objClsPlace.getPlaceHomePhone();
                String  workPhone1 = objClsPlace.getPlaceWorkPhone();
                String workPhone2 = "";
                String faxNumber = "";

                // Each number is wrapped in a SpannableString underlined over its full length, so
                // the numbers look like links. Tapping them goes through PhoneNumberClickListener.
                SpannableString homePhoneUnderline = new SpannableString(homePhone);
                homePhoneUnderline.setSpan(new UnderlineSpan(), 0, homePhone.length(), 0);
                SpannableString homeUnderline = new SpannableString(mobile);
                homeUnderline.setSpan(new UnderlineSpan(), 0, mobile.length(), 0);
                SpannableString workPhone1Underline = new SpannableString(workPhone1);
                workPhone1Underline.setSpan(new UnderlineSpan(), 0, workPhone1.length(), 0);
                SpannableString workPhone2Underline = new SpannableString(workPhone2);
                workPhone2Underline.setSpan(new UnderlineSpan(), 0, workPhone2.length(), 0);

                // if Numbers Is blank

                if (StringUtils.isBlank(homePhone) && StringUtils.isBlank(mobile) && StringUtils.isBlank(workPhone1) && StringUtils.isBlank(workPhone2) && StringUtils.isBlank(faxNumber)) {

                    phoneNumbersView.setVisibility(View.GONE);

                }else{
                    phoneNumbersView.setVisibility(View.VISIBLE);

                    for (View phoneRow:phoneViews){
                        phoneRow.setVisibility(View.VISIBLE);
                    }

                    // startPostion is the next free slot among the five rows. For places the order
                    // is home value, work, then mobile value. For example, with only work and
                    // mobile numbers, slot 0 shows work, slot 1 shows mobile, and rows 2 to 4 are
                    // hidden.
                    int startPostion=0;

                    if (StringUtils.isNotBlank(mobile)) {
                        phoneTextViews[startPostion].setText(homeUnderline);
                        phoneImageViews[startPostion].setImageResource(R.drawable.phone_home_icon);
                        phoneTextViews[startPostion].setOnClickListener(new PhoneNumberClickListener());
                        startPostion += 1;
                    }

                    if (StringUtils.isNotBlank(workPhone1)) {
                        phoneTextViews[startPostion].setText(workPhone1Underline);
                        phoneImageViews[startPostion].setImageResource(R.drawable.phone_work_icon);
                        phoneTextViews[startPostion].setOnClickListener(new PhoneNumberClickListener());
                        startPostion += 1;
                    }

                    if (StringUtils.isNotBlank(homePhone)) {
                        phoneTextViews[startPostion].setText(homePhoneUnderline);
                        phoneImageViews[startPostion].setImageResource(R.drawable.phone_mobile_icon);
                        phoneTextViews[startPostion].setOnClickListener(new PhoneNumberClickListener());
                        startPostion += 1;
                    }

                    if (StringUtils.isNotBlank(workPhone2)) {
                        phoneTextViews[startPostion].setText(workPhone2Underline);
                        phoneImageViews[startPostion].setImageResource(R.drawable.phone_work_icon);
                        phoneTextViews[startPostion].setOnClickListener(new PhoneNumberClickListener());
                        startPostion += 1;
                    }

                    // Fax numbers get no click listener and no underline, so they are shown but
                    // cannot start a call.
                    if (StringUtils.isNotBlank(faxNumber)) {
                        phoneTextViews[startPostion].setText(faxNumber);
                        phoneImageViews[startPostion].setImageResource(R.drawable.fax_icon);
                        startPostion += 1;
                    }

                    // Every slot from startPostion to the fifth row is hidden, so the rows filled
                    // in earlier runs of this method do not stay visible.
                    for (int i=startPostion;i<5;i++){
                        phoneViews[i].setVisibility(View.GONE);
                    }
                }

                String address1="";
                String address2="";

                address1+=(StringUtils.isNotBlank(objClsPlace.getPlaceAddressLine1()) ? objClsPlace.getPlaceAddressLine1()+ " " : "");

                address1+=(StringUtils.isNotBlank(objClsPlace.getPlaceAddressLine2()) ? ", "+objClsPlace.getPlaceAddressLine2() : "");



                if (StringUtils.isNotBlank(address1)) {
                    busAddLine.setText(WordUtils.capitalize(address1));
                    busAddLine.setVisibility(View.VISIBLE);
                } else {
                    busAddLine.setVisibility(View.GONE);
                }

                // The country is uppercased with the default toUpperCase and appended after city,
                // state and zip, all joined with single spaces.
                String country=StringUtils.isNotBlank(objClsPlace.getPlaceCountry())?objClsPlace.getPlaceCountry().toUpperCase():"";

                address2=objClsPlace.getPlaceCity()+" "+objClsPlace.getPlaceState()+" "+objClsPlace.getPlaceZip()+" "+country;


                if (StringUtils.isNotBlank(address2)) {
                    busAddress.setText(WordUtils.capitalize(address2));
                    busAddress.setVisibility(View.VISIBLE);
                } else {
                    busAddress.setVisibility(View.GONE);
                }
                // The memo row is shown only in place mode, and only when the memo is not blank.
                String memo=objClsPlace.getPlaceMemo();

                if (StringUtils.isNotBlank(memo)) {
                    memo_text.setText(memo);
                    memo_text.setVisibility(View.VISIBLE);
                } else {
                    memo_text.setVisibility(View.GONE);
                }



                // The map query for the place reuses the same geo URI handling as the address
                // rows, built from address1 and address2 joined with no separator.
                final String addressData=address1+address2;
                getBusinessMapLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (objBLCommonOperations.isValidLocation(FirmContactDetailScreen.this,addressData)) {

                            try {
                                String composeMapString="geo:0,0?q="+addressData;
                                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(composeMapString));
                                startActivity(intent);


                            } catch (Exception e) {
                                SharedVariables.showAlertMessage("Location Not Found", FirmContactDetailScreen.this);
                                e.printStackTrace();
                            }
                        } else {

                            SharedVariables.showAlertMessage("Location Not Found", FirmContactDetailScreen.this);
                        }

                    }
                });

                // For places the second name line repeats the place name, because places have no
                // age suffix.
                genderName = name;
            }


            // Licence and email rows are always hidden in place mode, whether or not a place was
            // loaded.
            licNumberTextView.setVisibility(View.GONE);
            emailView.setVisibility(View.GONE);
        }
        else { //Loading person detailsfrom FirmContactDetails

            // Person mode. The place icon, memo and address icon are hidden, and the gender image
            // starts visible before the gender check may hide it.
            img_case_place.setVisibility(View.GONE);
            memo_text.setVisibility(View.GONE);
            address_icon_Detail.setVisibility(View.GONE);

            genderImageView.setVisibility(View.VISIBLE);
            if (objClsCasePerson != null) {

                // The name order follows a stored preference. For example, last "Doe" and first
                // "Jane" give "Doe Jane" with last-first and "Jane Doe" otherwise. A blank part
                // becomes a single space that the trim below removes.
                if (blPreferencesOperations.getLastFirstNameSelected()) {
                    String lastName  = "";
                    String firstName = "";
                    lastName += StringUtils.isNotBlank(objClsCasePerson.getPersonLastName()) ? objClsCasePerson.getPersonLastName().trim() + " " : " ";
                    firstName += StringUtils.isNotBlank(objClsCasePerson.getPersonFirstName()) ? objClsCasePerson.getPersonFirstName().trim() : " ";
                    name = lastName + firstName;
                } else {
                    String lastName  = "";
                    String firstName = "";
                    firstName += StringUtils.isNotBlank(objClsCasePerson.getPersonFirstName()) ? objClsCasePerson.getPersonFirstName().trim() + " " : " ";
                    lastName += StringUtils.isNotBlank(objClsCasePerson.getPersonLastName()) ? objClsCasePerson.getPersonLastName().trim() : " ";
                    name = firstName + lastName;

                }


                // The age suffix is built only when a date of birth exists. It is the age from
                // ageInYears plus the cpyears string, wrapped in parentheses after two spaces. A
                // failure while formatting leaves the suffix empty.
                String ageString = "";
                if (objClsCasePerson.getPersonDOB() != null) {
                    try {
                        String dobTmpValue = objBLCommonOperations
                                .convertDateToString(objClsCasePerson.getPersonDOB());
                        ageString += "  ("
                                + objBLCommonOperations.ageInYears(dobTmpValue)
                                + " "
                                + SharedVariables.globalContext
                                .getString(R.string.cpyears) + ")";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Trimming removes the spaces left by blank name parts. For example, a blank last
                // name in last-first order gives " Jane", which becomes "Jane".
                name = name.trim();
                // the header shows the plain name, the name line also shows the age
                genderName = StringUtils.isNotBlank(ageString) ? name + ageString : name;

                //For gender
                if (StringUtils.isNotBlank(objClsCasePerson.getPersonGender())) {
                    // Only the first letter of the gender decides, case-insensitively. "M" or "F"
                    // picks the male or female icons, and anything else leaves both images
                    // INVISIBLE, which keeps their space in the layout.
                    if (objClsCasePerson.getPersonGender().substring(0, 1)
                            .equalsIgnoreCase("M")) {
                        genderImageView.setVisibility(View.VISIBLE);
                        img_case_person.setVisibility(View.VISIBLE);
                        genderImageView.setImageResource(R.drawable.ci_male);
                        img_case_person.setImageResource(R.drawable.ic_client);
                    } else if (objClsCasePerson.getPersonGender().substring(0, 1)
                            .equalsIgnoreCase("F")) {
                        genderImageView.setVisibility(View.VISIBLE);
                        img_case_person.setVisibility(View.VISIBLE);
                        genderImageView.setImageResource(R.drawable.ci_female);
                        img_case_person.setImageResource(R.drawable.ic_client_woman);
                    } else {
                        img_case_place.setVisibility(View.GONE);
                        genderImageView.setVisibility(View.INVISIBLE);
                        img_case_person.setVisibility(View.INVISIBLE);
                    }
                } else {
                    img_case_place.setVisibility(View.GONE);
                    genderImageView.setVisibility(View.INVISIBLE);
                    img_case_person.setVisibility(View.INVISIBLE);
                }

                // Number and state are joined with a space. For example, "A123" and "CA" give
                // "A123 CA", a number alone gives "A123", and a state alone gives " CA".
                String licenseNumber = objClsCasePerson.getPersonLicenseNumber();
                String licenseState = objClsCasePerson.getPersonLicenseState();
                String licenseNoTxt = "";
                if (StringUtils.isNotBlank(licenseNumber)) {
                    licenseNoTxt = licenseNumber;
                }
                licenseNoTxt += StringUtils.isNotBlank(licenseState) ? " " + licenseState : "";

                if (StringUtils.isNotBlank(licenseNoTxt)) {
                    licNumberTextView.setText(licenseNoTxt);
                    licNumberTextView.setVisibility(View.VISIBLE);
                } else {
                    licNumberTextView.setVisibility(View.GONE);
                }

                //for Phone Numbers
                String homePhone = objClsCasePerson.getPersonMobilePhone();
                // As in place mode, homePhone holds the person's mobile number and mobile holds
                // the home number, and each icon follows its getter.
                String mobile = objClsCasePerson.getPersonHomePhone();
                String workPhone1 = objClsCasePerson.getPersonWorkPhone1();
                String workPhone2 = objClsCasePerson.getPersonWorkPhone2();
                String faxNumber = objClsCasePerson.getPersonFaxPhone();

                SpannableString homePhoneUnderline = new SpannableString(homePhone);
                homePhoneUnderline.setSpan(new UnderlineSpan(), 0, homePhone.length(), 0);
                SpannableString homeUnderline = new SpannableString(mobile);
                homeUnderline.setSpan(new UnderlineSpan(), 0, mobile.length(), 0);
                SpannableString workPhone1Underline = new SpannableString(workPhone1);
                workPhone1Underline.setSpan(new UnderlineSpan(), 0, workPhone1.length(), 0);
                SpannableString workPhone2Underline = new SpannableString(workPhone2);
                workPhone2Underline.setSpan(new UnderlineSpan(), 0, workPhone2.length(), 0);

                //if Numbers Is blank

                if (StringUtils.isBlank(homePhone) && StringUtils.isBlank(mobile) && StringUtils.isBlank(workPhone1) && StringUtils.isBlank(workPhone2) && StringUtils.isBlank(faxNumber)) {

                    phoneNumbersView.setVisibility(View.GONE);

                }else{
                    phoneNumbersView.setVisibility(View.VISIBLE);

                    for (View phoneRow:phoneViews){
                        phoneRow.setVisibility(View.VISIBLE);
                    }

                    int startPostion=0;

                    // Person slots fill in this order: mobile value, home value, work 1, work 2,
                    // fax. For example, a mobile and a fax number give slot 0 the mobile number,
                    // slot 1 the fax number, and rows 2 to 4 hidden.
                    if (StringUtils.isNotBlank(homePhone)) {
                        phoneTextViews[startPostion].setText(homePhoneUnderline);
                        phoneImageViews[startPostion].setImageResource(R.drawable.phone_mobile_icon);
                        phoneTextViews[startPostion].setOnClickListener(new PhoneNumberClickListener());
                        startPostion += 1;
                    }

                    if (StringUtils.isNotBlank(mobile)) {
                        phoneTextViews[startPostion].setText(homeUnderline);
                        phoneImageViews[startPostion].setImageResource(R.drawable.phone_home_icon);
                        phoneTextViews[startPostion].setOnClickListener(new PhoneNumberClickListener());
                        startPostion += 1;
                    }

                    if (StringUtils.isNotBlank(workPhone1)) {
                        phoneTextViews[startPostion].setText(workPhone1Underline);
                        phoneImageViews[startPostion].setImageResource(R.drawable.phone_work_icon);
                        phoneTextViews[startPostion].setOnClickListener(new PhoneNumberClickListener());
                        startPostion += 1;
                    }

                    if (StringUtils.isNotBlank(workPhone2)) {
                        phoneTextViews[startPostion].setText(workPhone2Underline);
                        phoneImageViews[startPostion].setImageResource(R.drawable.phone_work_icon);
                        phoneTextViews[startPostion].setOnClickListener(new PhoneNumberClickListener());
                        startPostion += 1;
                    }

                    if (StringUtils.isNotBlank(faxNumber)) {
                        phoneTextViews[startPostion].setText(faxNumber);
                        phoneImageViews[startPostion].setImageResource(R.drawable.fax_icon);
                        startPostion += 1;
                    }

                    for (int i=startPostion;i<5;i++){
                        phoneViews[i].setVisibility(View.GONE);
                    }
                }

                //for email
                if (StringUtils.isNotBlank(objClsCasePerson.getPersonEmailAddress())) {
                    // The email is underlined over its full length, like the phone numbers, and
                    // the whole email row is hidden when the address is blank.
                    SpannableString emailAddresUnderlined = new SpannableString(objClsCasePerson.getPersonEmailAddress());
                    emailAddresUnderlined.setSpan(new UnderlineSpan(), 0, objClsCasePerson.getPersonEmailAddress().length(), 0);
                    emailTextView.setText(emailAddresUnderlined);
                    emailView.setVisibility(View.VISIBLE);
                } else {
                    emailView.setVisibility(View.GONE);
                }



                // The tapped address is saved in emailAddressForEmailClickRequest before being
                // handed to emailAddressClick. The permission callback for request code 11 later
                // reads that same field.
                emailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("Casepersonlistscreen","email click");
                        emailAddressForEmailClickRequest=emailTextView.getText().toString();
                        objBLCommonOperations.emailAddressClick(FirmContactDetailScreen.this,emailAddressForEmailClickRequest);
                    }
                });

            }
        }

        // Add address opens the add screen for the current mode with request code 10. It passes
        // the person or place id and slno, under keys that differ between person and place.
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (blPreferencesOperations
                            .ifUserCan(504)) {
                        if(isFromFirmContacts)
                        {
                            if(objClsCasePerson!=null)
                            {
                                Intent businessScreen = new Intent(FirmContactDetailScreen.this, AddCasePersonAddressScreen.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("PersonAddressPersonID", objClsCasePerson.getPersonID());
                                bundle.putLong("PersonAddressPersonSLNO", objClsCasePerson.getId());
                                businessScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                businessScreen.putExtras(bundle);
                                startActivityForResult(businessScreen, 10);
                            }
                        }
                        else if(objClsPlace!=null)
                        {
                            Intent businessScreen = new Intent(FirmContactDetailScreen.this, AddBussinessAddressScreen.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("BussinessAddressPlaceID", objClsPlace.getPlaceID());
                            bundle.putLong("BussinessAddressPlaceSLNO", objClsPlace.getId());
                            businessScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            businessScreen.putExtras(bundle);
                            startActivityForResult(businessScreen, 10);

                        }


                    } else {
                        SharedVariables.showAlertMessage(
                                SharedVariables.globalContext
                                        .getString(R.string.LPNoPermissionMessage),
                                FirmContactDetailScreen.this);
                    }
                } catch (Exception e) {
                    // Any exception while starting the add screen closes this activity, the same
                    // as the edit handlers do.
                    finish();
                }
            }
        });

        // Edit opens the update screen for the person or the place, with request code 10 and a
        // flag telling that screen it came from firm contacts. A resultCode 3 result then reloads
        // the header.
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    if (blPreferencesOperations.ifUserCan(504)) {
                        if (isFromFirmContacts) {
                            if(objClsCasePerson!=null)
                            {
                                Intent personScreen = new Intent(FirmContactDetailScreen.this,UpdateCasePersonScreen.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("objclsCasePerson", objClsCasePerson);
                                bundle.putBoolean("isFromFirmContacts", true);
                                personScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                personScreen.putExtras(bundle);
                                startActivityForResult(personScreen, 10);
                            }
                        } else if(objClsPlace!=null){
                            Intent placeScreen = new Intent(FirmContactDetailScreen.this,UpdatePlaceScreen.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("clsPlace", objClsPlace);
                            // The place flag key is read from a string resource, while the person
                            // path uses the literal key "isFromFirmContacts".
                            bundle.putBoolean(getResources().getString(R.string.isFromFirmContScrn),true);
                            placeScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            placeScreen.putExtras(bundle);
                            startActivityForResult(placeScreen, 10);
                        }
                    } else {
                        SharedVariables.showAlertMessage(
                                SharedVariables.globalContext
                                        .getString(R.string.LPNoPermissionMessage),
                                FirmContactDetailScreen.this);
                    }

                } catch (Exception e) {
                    finish();
                }
            }
        });

        // The header always shows the plain name. The second line shows genderName and is hidden
        // when that is blank, as for a missing place or person.
        headerTextView.setText(SharedVariables.capitalize(name));


        if (StringUtils.isNotBlank(genderName)) {
            nameTextView.setText(SharedVariables.capitalize(genderName));
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }



    /**
     * Closes the screen. No result is set before finishing.
     */
    public void closeBtnOnClick(View view) {
        finish();
    }

    /**
     * Result codes come from the screens opened with request code 10. Codes 1 and 2 reload the
     * addresses, and 3 brings back an updated person or place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("CasePersonListScreen","onActivityResult requestCode is:"+requestCode);
        Log.e("CasePersonListScreen","onActivityResult resultCode is:"+resultCode);
        if(resultCode==1)
        {
            getAddressList();
        }
        if(resultCode==2)
        {

            getAddressList();
        }
        if(resultCode==3)
        {
            // Both extras are read, so the one that is absent becomes null. The header is redrawn
            // only when at least one came back, and the mode flag is left unchanged.
            objClsCasePerson=data.getParcelableExtra("ClsCasePerson");
            objClsPlace=data.getParcelableExtra("ClsPlace");
            if (objClsCasePerson != null || objClsPlace != null) {
                getPersonDetailsUI();
            }



        }
        // Request code 600 builds an email send intent addressed to the "sendEmail" extra and lets
        // the user pick an app through a chooser with an empty title.
        if(requestCode==600)
        {
            String emailAddress= data.getExtras().getString("sendEmail");
            String authAccount= data.getStringExtra("authAccount");
            Log.e("CasePersonListScreen","onActivityResult email is:"+emailAddress);



            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL takes an array of recipients, here a single address, and the subject and
            // body are fixed text.
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Case Email");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "YOUR MAIL BODY");


            startActivity(Intent.createChooser(emailIntent,""));
        }
    }



    /**
     * The setup order matters. Window feature and theme come before super.onCreate and
     * setContentView, views before data, and helpers and adapter before the three loaders that use
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        is_tablet=SharedVariables.sharedPrefDate.getBoolean("isTablet",false);

        // Phones get the light Holo theme without an action bar, locked to portrait. Tablets
        // instead keep the window open when the user touches outside it.
        if(!is_tablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setFinishOnTouchOutside(false);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.casedefaultfirmperson_detailscreen);

        // A static reference to this screen is published here and cleared in onDestroy.
        SharedVariables.FirmContactDetailScreen = this;
        getAllIDs();
        // The receivers are registered before the contact is read, so a broadcast handled later
        // finds the fields filled in by the rest of onCreate.
        registerReciever();
        // Mode 0 is Context.MODE_PRIVATE. These preferences supply the access level read when a
        // case row is tapped.
        sharedpreferences = getSharedPreferences("GalleRexPreferences", 0);
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null) {
           // The flag key comes from a string resource and defaults to false, so a bundle without
           // it opens place mode.
           isFromFirmContacts=bundle.getBoolean(getResources().getString(R.string.isfirmcontactperson), false);
            if(isFromFirmContacts) {
                objClsCasePerson=bundle.getParcelable("ClsCasePerson");
                header_casepersonDetails.setText(getResources().getString(R.string.firmPersonDetailsTitle));
                Log.e("FirmContDetailsScreen","ClsCasePerson"+objClsCasePerson.toString());
            }
            else {
                objClsPlace=bundle.getParcelable("objClsPlace");
                header_casepersonDetails.setText(getResources().getString(R.string.firmPlacesDetailsTitle));
            }

        }

        // The helpers are created before getPersonDetailsUI, which reads blPreferencesOperations
        // and objBLCommonOperations, and objCasesListAdapter must exist before getCasesList
        // attaches it.
        objBLHomeScreenOperations = new BLHomeScreenOperations();
        objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
        objBusAddressScreenOperations=new BLAddOrUpdateBussinessAddressScreenOperations();
        blPreferencesOperations=new BLPreferencesOperations(this);
        objBLCommonOperations=new BLCommonOperations();
        objCasesListAdapter = new CasesListAdapter();

        getPersonDetailsUI();
        getAddressList();
        getCasesList();
    }

    /**
     * Clears the static screen reference, drops every broadcast registration and closes any shared
     * listener dialog still open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedVariables.FirmContactDetailScreen = null;
        // A single unregisterReceiver call removes this receiver from all the filters it was
        // registered with in registerReciever.
        unregisterReceiver(objFirmContactsReceiver);
        SharedVariables.closeListnerDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 11 opens the email app only when exactly one permission was granted. A
            // denial or an empty result shows an alert built from the Phone string followed by " >
            // Contacts".
            case 11: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    objBLCommonOperations.openEmailWhenEmailAddressClick(this, emailAddressForEmailClickRequest);
                } else {
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.Phone)+" > Contacts", FirmContactDetailScreen.this);
                }
                return;
            }
        }
    }

    /**
     * Starts a phone call to the number shown in the tapped TextView, but only when the device has
     * telephony, the SIM is ready and the call permission check passes.
     */
    public class PhoneNumberClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            Log.e("ClentDetailFragment", "click listner called");

            // Devices without the telephony feature get an error message instead of a call
            // attempt.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {

                TextView currentTextView = (TextView) v;
                Log.e("ClentDetailFragment", "click listner mobile number:" + currentTextView .getText().toString());
                final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Only SIM_STATE_READY allows a call. Every other SIM state, such as absent or
                // locked, shows the insert-SIM message.
                int state = tm.getSimState();
                Log.e("ClentDetailFragment", "simState:" + state);
                Log.e("ClentDetailFragment", "simState from service:1");
                if (state == TelephonyManager.SIM_STATE_READY) {
                    Log.e("ClentDetailFragment", "else sim  available:");
                    // When the permission check returns false nothing happens here. Any permission
                    // prompt is left to checkCallPermissionAccept.
                    if (SharedVariables.checkCallPermissionAccept(FirmContactDetailScreen.this)) {
                        // toString drops the underline span, so the tel: URI gets only the plain
                        // digits and symbols shown on screen.
                        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+currentTextView.getText().toString()));
                        startActivity(i);
                    }
                } else {
                    Log.e("ClentDetailFragment", "if sim not available:");
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.INSERTSIMCARD), FirmContactDetailScreen.this);
                }


            } else {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.PhoneDeviceErrorMessage), FirmContactDetailScreen.this);
            }
        }
    }

    /**
     * Registers the one receiver object under fourteen separate filters, each holding one action,
     * so onReceive sees every action and compares it to pick a branch.
     */
    private void registerReciever() {

        objFirmContactsReceiver = new FirmContactsReceiver();
        //address, case, person details and person address updates
        registerAppReceiver(new IntentFilter(getString(R.string.UpdateAddressFirmContacts)));
        registerAppReceiver(new IntentFilter(getString(R.string.UpdateCaseDetailsBroadCast)));
        registerAppReceiver(new IntentFilter(getString(R.string.UpdatePersonDetailsFirmContacts)));
        registerAppReceiver(new IntentFilter(getString(R.string.UpdatePersonAddressFirmContacts)));

        //person related notifications
        registerAppReceiver(new IntentFilter(getString(R.string.PersonGotDeletd)));
        registerAppReceiver(new IntentFilter(getString(R.string.AddressGotUpdated)));
        registerAppReceiver(new IntentFilter(getString(R.string.FirmPersonUpdated)));

        //place details and place address updates
        registerAppReceiver(new IntentFilter(getString(R.string.UpdatePlaceDetailsFirmContacts)));
        registerAppReceiver(new IntentFilter(getString(R.string.UpdatePlaceAddressFirmContacts)));

        //place related notifications
        registerAppReceiver(new IntentFilter(getString(R.string.PlaceGotUpdated)));
        registerAppReceiver(new IntentFilter(getString(R.string.PlaceGotDeletd)));
        registerAppReceiver(new IntentFilter(getString(R.string.PlaceAddressGotUpdated)));

        //document added for a case
        registerAppReceiver(new IntentFilter(getString(R.string.CaseRelatedDocumentAdded)));

        //let us register for finishing activity requests
        registerAppReceiver(new IntentFilter(SharedVariables.globalContext.getString(R.string.FinishActivity)));

    }

    /**
     * From Android 13 (TIRAMISU) the receiver is registered as not exported, so only this app can
     * reach it. Older versions instead require senders to hold the app's broadcast permission.
     */
    private void registerAppReceiver(IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(objFirmContactsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(objFirmContactsReceiver, filter, getString(R.string.app_broadcast_permission), null);
        }
    }




    /**
     * Keeps the screen in step with changes made elsewhere in the app. Each branch checks that the
     * broadcast is about the shown person, place or one of its cases, then re-runs the matching
     * loader or redraws the header.
     */
    public class FirmContactsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals(getString(R.string.UpdateAddressFirmContacts))) {

                        getAddressList();

                    } else if (action
                            .equals(getString(R.string.UpdateCaseDetailsBroadCast))) {
                        clsCase objUpdateCase = intent.getParcelableExtra("objUpdateCase");
                        Log.e("FirmContDetailsScreen", "objUpdateCasen from reciver  slno:" + objUpdateCase.toString());

                        if (personCasesList !=null &&
                                personCasesList.size() > 0
                                && objUpdateCase != null) {

                            // The updated case is turned into a PLclsCaseForTable row and looked
                            // up with contains. Whether it matches depends on how
                            // PLclsCaseForTable defines equality, and a match reloads the whole
                            // cases list.
                            PLclsCaseForTable clientCase= new PLclsCaseForTable(objUpdateCase.getId(), 0, 0, objUpdateCase.getCaseID(), objUpdateCase.getCaseTitle(), objUpdateCase.getCaseStatusID()+"" , "", "", "", "", "", "", "", objBLCommonOperations.convertDateToString(objUpdateCase.getCaseAddedTimestamp()), objUpdateCase.getCaseCategoryID()+"");
                            if (personCasesList.contains(clientCase)) {
                                getCasesList();
                            }

                        }


                    } else if (action
                            .equals(getString(R.string.UpdatePersonDetailsFirmContacts))) {

                        clsCasePerson objUpdatedPerson = intent.getParcelableExtra("objClsCasePerson");

                        if (objClsCasePerson != null && objUpdatedPerson != null) {
                            // A person update is applied only when its id equals the shown
                            // person's id. Updates for other persons are ignored.
                            if (objClsCasePerson.getId() != null && objClsCasePerson.getId().equals(objUpdatedPerson.getId())) {

                                objClsCasePerson = objUpdatedPerson;
                                getPersonDetailsUI();
                            }
                        }
                    } else if (action
                            .equals(getString(R.string.UpdatePersonAddressFirmContacts))) {

                        // A missing personSlno extra reads as 0. The addresses reload only when
                        // that value equals the shown person's slno.
                        long personAddressSlno = intent.getLongExtra(
                                "personSlno", 0);
                        Log.e("FirmContDetailsScreen", " person from reciver  slno:" + personAddressSlno);
                        Log.e("FirmContDetailsScreen",
                                " update person object slno:" + (objClsCasePerson != null ? objClsCasePerson.getId() : null));
                        if (objClsCasePerson != null
                                && objClsCasePerson.getId().longValue() == personAddressSlno
                               ) {
                            getAddressList();

                        }
                    } else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.PersonGotDeletd))) {
                        // When the shown person's id is in the deleted list, the person is
                        // reloaded by slno. If the lookup returns null, the old object is kept,
                        // and the header is redrawn either way.
                        ArrayList<Integer> personIDArrayList = intent
                                .getIntegerArrayListExtra(SharedVariables.globalContext
                                        .getString(R.string.personIdCaseList));
                        if (objClsCasePerson != null && personIDArrayList != null && personIDArrayList.contains(objClsCasePerson.getPersonID())) {

                            BLFirmPersonOperations objLPCasePersonOperations = new BLFirmPersonOperations();
                            clsCasePerson objUpdatedPerson = objLPCasePersonOperations.getPersonByPersonSLNO(objClsCasePerson.getId());
                            objClsCasePerson = objUpdatedPerson != null ? objUpdatedPerson : objClsCasePerson;
                            getPersonDetailsUI();

                        }

                    } else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.AddressGotUpdated))) {

                        // An address change for any person in the id list reloads the addresses.
                        // The check uses the person id, not the slno.
                        ArrayList<Integer> personIDArrayList = intent
                                .getIntegerArrayListExtra(SharedVariables.globalContext
                                        .getString(R.string.personIdCaseList));
                        if (objClsCasePerson != null && personIDArrayList != null && personIDArrayList.contains(objClsCasePerson.getPersonID())) {
                            getAddressList();
                        }

                    } else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.FirmPersonUpdated))) {

                        // A firm person update reloads only the cases list. The header is redrawn
                        // only by the other person branches.
                        ArrayList<Integer> personIDArrayList = intent
                                .getIntegerArrayListExtra(SharedVariables.globalContext
                                        .getString(R.string.personIdCaseList));
                        if (objClsCasePerson != null && personIDArrayList != null && personIDArrayList.contains(objClsCasePerson.getPersonID())) {
                            getCasesList();
                        }

                    } else if (action.equals(getString(R.string.UpdatePlaceDetailsFirmContacts))) {

                        // Like the person branch, a place update replaces the shown place only
                        // when the ids match and then redraws the header.
                        clsPlace objUpdatedPlace = intent.getParcelableExtra("objClsPlace");

                        if (objClsPlace != null && objUpdatedPlace != null) {
                            if (objClsPlace.getId() != null && objClsPlace.getId().equals(objUpdatedPlace.getId())) {

                                objClsPlace = objUpdatedPlace;
                                getPersonDetailsUI();
                            }
                        }
                    } else if (action.equals(getString(R.string.UpdatePlaceAddressFirmContacts))) {
                        // A missing placeSlno extra reads as 0. The addresses reload only when it
                        // equals the shown place's slno.
                        long placeAddressSlno = intent.getLongExtra(
                                "placeSlno", 0);
                        Log.e("FirmContDetailsScreen", " placeSlno from reciver  slno:" + placeAddressSlno);
                        if (objClsPlace != null
                                && objClsPlace.getId()== placeAddressSlno
                                ) {
                            Log.e("FirmContDetailsScreen",
                                    " update place object slno:" + objClsPlace.getId());
                            getAddressList();

                        }
                    } else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.PlaceGotDeletd))) {
                        // A deleted place in the id list only reloads the address list. The header
                        // keeps the place data it already had.
                        ArrayList<Integer> placeIDArrayList = intent
                                .getIntegerArrayListExtra(SharedVariables.globalContext
                                        .getString(R.string.placeIdCaseList));
                        if (objClsPlace != null && placeIDArrayList != null && placeIDArrayList.contains(objClsPlace.getPlaceID())) {
                            getAddressList();
                        }

                    }else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.PlaceGotUpdated))) {

                        // The place is reloaded by slno, the old object is kept if the lookup
                        // finds nothing, and the header is redrawn.
                        ArrayList<Integer> placeIDArrayList = intent
                                .getIntegerArrayListExtra(SharedVariables.globalContext
                                        .getString(R.string.placeIdCaseList));
                        if (objClsPlace != null && placeIDArrayList != null && placeIDArrayList.contains(objClsPlace.getPlaceID())) {
                            BLFirmPlacesOperations objLPFirmPlacesOperations = new BLFirmPlacesOperations();
                            clsPlace objUpdatePlace = objLPFirmPlacesOperations.getPlaceByPlaceSLNO(objClsPlace.getId());
                            objClsPlace = objUpdatePlace != null ? objUpdatePlace : objClsPlace;
                            getPersonDetailsUI();

                        }

                    } else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.PlaceAddressGotUpdated))) {

                        // An address update for a listed place id reloads the addresses.
                        ArrayList<Integer> placeIDArrayList = intent
                                .getIntegerArrayListExtra(SharedVariables.globalContext
                                        .getString(R.string.placeIdCaseList));
                        if (objClsPlace != null && placeIDArrayList != null && placeIDArrayList.contains(objClsPlace.getPlaceID())) {
                            getAddressList();
                        }

                    }
                    else if (action
                            .equals(SharedVariables.globalContext
                                    .getString(R.string.CaseRelatedDocumentAdded))) {
                        // A new document triggers a cases reload only when one of the shown cases
                        // has its id in the broadcast list.
                        ArrayList<Integer> caseIdArrayList = intent
                                .getIntegerArrayListExtra(SharedVariables.globalContext
                                        .getString(R.string.caseIdCaseList));

                        if (personCasesList != null
                                && personCasesList.size() > 0
                                && caseIdArrayList != null
                                && caseIdArrayList.size() > 0) {

                            // The loop stops at the first matching case, so however many cases
                            // match, the list is reloaded once.
                            for (PLclsCaseForTable plClsCasePersonForTable : personCasesList) {

                                if (caseIdArrayList
                                        .contains(plClsCasePersonForTable.recordCaseID)) {
                                    getCasesList();
                                    break;


                                }

                            }

                        }
                    }else if (action
                            .equals(SharedVariables.globalContext
                                    .getString(R.string.FinishActivity))) {

                        // A FinishActivity broadcast closes this screen, and onDestroy then
                        // unregisters the receiver.
                        finish();
                    }
                }
            }
        }
    }
}
