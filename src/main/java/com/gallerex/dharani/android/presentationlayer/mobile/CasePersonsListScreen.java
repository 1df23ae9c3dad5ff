/*
 * Shows one case's linked people and places in a single expandable list, where each group is a
 * person or a place and its children are that person's addresses or that place's business
 * addresses. listRefresh runs getData on a worker thread. getData loads both link lists, merges
 * them by link update timestamp into mergeList and builds id-to-address maps, then swaps them in
 * on the UI thread for ExpAdapter to read. Row buttons pass a preference permission check, then
 * open add or update screens with startActivityForResult, or mark records deleted and
 * upload-pending through business-layer helpers. Activity results and broadcasts trigger another
 * refresh, and onCreate must set up views and helpers before the first one.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateBussinessAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCasePersonScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdatePersonAddressScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCasePlaceLinkOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.presentationlayer.AbstractActivity;
import com.gallerex.dharani.android.presentationlayer.AddBussinessAddressScreen;
import com.gallerex.dharani.android.presentationlayer.AddCasePersonAddressScreen;
import com.gallerex.dharani.android.presentationlayer.AddCasePersonScreen;
import com.gallerex.dharani.android.presentationlayer.AddPlaceScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCaseBusinessAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCasePersonAddressScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateCasePersonScreen;
import com.gallerex.dharani.android.presentationlayer.UpdatePlaceScreen;
import com.gallerex.dharani.android.presentationlayer.model.interfaces.LPDialogTwoButtonsClickInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class CasePersonsListScreen extends AbstractActivity {

    /**
     * The single receiver object registered for all six actions in registerReceivers; it is kept
     * in a field so onDestroy can unregister exactly that instance.
     */
    private CasePersonScreenBroadCastReceiver ObjCasePersonScreenBroadCastReceiver;

    RelativeLayout addCasePersonButton;
    Button addCasePersonButtonbtn;
    Button casePersonCloseBtn;
    TextView casePersonHeadrTxtView;
    ImageView addcasepersonButtonline;
    ImageView afterCasePersonCloseBtn;

    RelativeLayout casePersonRootLayout;
    /**
     * Group data for the adapter, mixing ClsCasePersonWithLink and ClsCasePlaceWithLink elements
     * in merged order; the adapter tells them apart with instanceof. getData replaces the
     * reference on the UI thread rather than mutating the list.
     */
    private List<Object> mergeList = new ArrayList<Object>();
    /**
     * Child data for place groups, keyed by clsPlace.getId(); getData clears and refills this same
     * map instance on the UI thread, so the adapter never holds a stale map reference.
     */
    private Map<Long, List<clsBusinessAddresses>> businessChildArray = new HashMap<Long, List<clsBusinessAddresses>>();

    /**
     * Child data for person groups, keyed by clsCasePerson.getId(); getData gives every loaded
     * person a key, using an empty list when the lookup returns null.
     */
    private Map<Long, List<clsPersonAddress>> casePersonChildArray = new HashMap<Long, List<clsPersonAddress>>();
    private TextView nopeoplediplaytext;

    private BLParentToChildCommonOperations objBLParentToChildCommonOperations = null;

    private ExpandableListView expList;

    /**
     * The one confirm-delete dialog shared by the four delete handlers in the adapter; each builds
     * a new dialog only when this one is null or not showing, so two confirmations can't stack.
     */
    private Dialog dialog = null;
    /**
     * The add-person-or-place chooser built by displayContactDialogForMobile;
     * addCasePersonButtonOnClick opens it only when it is not already showing.
     */
    private Dialog dialog1;
    /**
     * Progress indicator shown by listRefresh while the worker thread loads, and dismissed in the
     * UI runnable after the adapter is attached.
     */
    private ProgressDialog pd;
    /**
     * The case read from the "clsCaseObj" intent extra; while it is null listRefresh does nothing
     * and the chooser's add buttons only close the dialog.
     */
    private clsCase objCase = null;
    /**
     * Created lazily the first time listRefresh finishes, then reused; getData only calls
     * notifyDataSetChanged on it once it exists.
     */
    private ExpAdapter objExpAdapter = null;
    Bundle bundle = null;
    BLCommonOperations objBLCommonOperations = null;
    /**
     * Last loaded person links; besides feeding merge, the broadcast receiver scans them to decide
     * whether an update broadcast concerns this screen.
     */
    List<ClsCasePersonWithLink> casePersonWithLinkList;
    private BLPreferencesOperations blPreferencesOperations;
    /**
     * Last loaded place links, scanned the same way by the receiver for place update broadcasts.
     */
    List<ClsCasePlaceWithLink> casePlaceWithLinkList;
    /**
     * Set before the call-permission check so the request-code 10 branch of
     * onRequestPermissionsResult can dial the same number once permission is granted.
     */
    String phonenNumberForCallRequest;
    /**
     * Set on email tap so the request-code 11 branch of onRequestPermissionsResult can open the
     * same address after a grant.
     */
    String emailAddressForEmailClickRequest;

    /**
     * Looks up this screen's views and applies the shared font; it needs setContentView first, and
     * must run before listRefresh, whose UI step uses expList, nopeoplediplaytext and
     * casePersonRootLayout.
     */
    private void getAllIds() {
        addCasePersonButtonbtn = (Button) findViewById(R.id.addCasePersonButton);
        addcasepersonButtonline = (ImageView) findViewById(R.id.addcasepersonButtonline);

        afterCasePersonCloseBtn = (ImageView) findViewById(R.id.afterCasePersonCloseBtn);
        casePersonHeadrTxtView = (TextView) findViewById(R.id.casePersonHeadrTxtView);
        casePersonHeadrTxtView.setTypeface(SharedVariables.font, Typeface.BOLD);
        expList = (ExpandableListView) findViewById(R.id.expandablelist);
        addCasePersonButton = (RelativeLayout) findViewById(R.id.addcasepersonbuttonparentlayout);
        casePersonCloseBtn = (Button) findViewById(R.id.casePersonCloseBtn);
        casePersonCloseBtn.setTypeface(SharedVariables.font, Typeface.BOLD);
        nopeoplediplaytext = (TextView) findViewById(R.id.nopersondisplaytxt);
        nopeoplediplaytext.setTypeface(SharedVariables.font);
        // The empty-list message text is set once here; listRefresh later only toggles its
        // visibility.
        nopeoplediplaytext.setText(SharedVariables.globalContext.getString(R.string.nopeople_toaddTxt_show));
        casePersonRootLayout = (RelativeLayout) findViewById(R.id.casePersonRootLayout);

    }


    // merges persons and places into one list, ordered by comparing their link update timestamps
    private List<Object> merge(List<ClsCasePersonWithLink> list1, List<ClsCasePlaceWithLink> list2) {
        // Capacity is the sum of both sizes because every element of each input ends up in the
        // result exactly once; both lists must be non-null.
        final List<Object> merged = new ArrayList<Object>(list1.size() + list2.size());
        // i walks persons, j walks places and k is the next output slot; k always equals
        // merged.size(), so add(k, ...) simply appends.
        int i = 0, j = 0, k = 0;
        // Standard two-way merge step: the result keeps timestamp order only if each input list is
        // already ordered the same way.
        while (i < list1.size() && j < list2.size()) {
            // When compareDates returns true for the person link timestamp against the place link
            // timestamp, the person goes next, otherwise the place does. For persons [P1, P2] and
            // places [L1], if (P1, L1) gives true and (P2, L1) gives false, the output is P1, L1
            // and then P2 from the tail loop.
            if (objBLCommonOperations.compareDates(list1.get(i).getObjClsCasePersons_CasesLink().getCasePersonUpdatedTimestamp(), list2.get(j).getObjClsCasePlaceLink().getCasePlaceUpdatedTimestamp())) {
                merged.add(k, list1.get(i));
                i++;
                k++;
            } else {
                merged.add(k, list2.get(j));
                j++;
                k++;
            }
        }
        // Only one of these two tail loops can add anything, because the main loop stops as soon
        // as one input is used up; leftovers keep their input order.
        while (i < list1.size()) {
            merged.add(k, list1.get(i));
            i++;
            k++;
        }
        while (j < list2.size()) {
            merged.add(k, list2.get(j));
            j++;
            k++;
        }
        return merged;
    }

    /**
     * Groups are mergeList positions, and children are looked up by group id in the two maps.
     * getGroup and getChild return null and every id is 0, so the list works purely by position.
     * The ExpandableListView is kept so getGroupView can expand each group it binds.
     */
    @SuppressLint("InflateParams")
    private class ExpAdapter extends BaseExpandableListAdapter {
        /**
         * The list this adapter is attached to, used to call expandGroup for every group that gets
         * bound.
         */
        ExpandableListView _list;
        /**
         * Holder fields are shared by all rows and reassigned on every bind; they point at the
         * holder of the row currently being bound.
         */
        ViewHolder_Parent holder_parent = null;
        ViewHolder_Child holder_child = null;

        public ExpAdapter(ExpandableListView list) {
            this._list = list;
        }

        /**
         * Cached views of one group row, stored as the convertView tag so recycled rows skip
         * findViewById. The three phone arrays are parallel five-slot arrays: slot i's container,
         * number text and icon.
         */
        public class ViewHolder_Parent {
            TextView nameTextView;
            TextView licNumberTextView;
            TextView relationTextView;
            LinearLayout RelationShip_layout;
            Button addAddressButton;
            Button editButton;
            Button deleteButton;
            View phoneNumbersView;
            ImageView genderImageView;
            TextView emailTextView;
            View emailView;
            View[] phoneViews;
            TextView[] phoneTextViews;
            ImageView[] phoneImageViews;
            View dividerLineView;
            LinearLayout getBusinessMapLayout;
            RelativeLayout addressLine_layout;
            TextView busAddLine;
            TextView busAddress;
            TextView busAddCountry;
        }

        /**
         * Cached views of one address row, stored as the child convertView tag.
         */
        public class ViewHolder_Child {
            TextView addressNameTextView;
            TextView addressLinesTextView;
            TextView cityStateZipTextView;
            TextView countryTextView;
            Button editButton;
            Button deleteButton;
            View dividerLineView;
            View addressNameView;
            ImageView getMapImgVw;
            LinearLayout getMapLayout;
        }

        /**
         * Returns null because child views read their data straight from the maps by group id and
         * childPosition.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * Binds one address row. When both maps are empty it returns the given convertView
         * untouched. Otherwise it inflates or reuses the row, then fills it from the person map or
         * the place map, chosen by the group's type in mergeList.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

            if ((casePersonChildArray != null && casePersonChildArray.size() > 0) || (businessChildArray != null && businessChildArray.size() > 0)) {
                Log.e("CasePersonListScreen", "personAddressListSize" + casePersonChildArray.size());
                Log.e("CasePersonListScreen", "businessChildArrayListSize" + businessChildArray.size());
                // A new row inflates the child layout, styles the buttons once and stores the
                // holder as the tag; recycled rows only fetch the tag.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.clientdetailfragmentframelayout_keychildrowlayout, null, true);
                    holder_child = new ViewHolder_Child();
                    holder_child.addressNameTextView = (TextView) convertView.findViewById(R.id.mobilkeysub);
                    holder_child.addressNameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder_child.addressLinesTextView = (TextView) convertView.findViewById(2131690344);
                    holder_child.addressLinesTextView.setTypeface(SharedVariables.font);
                    holder_child.cityStateZipTextView = (TextView) convertView.findViewById(2131690345);
                    holder_child.cityStateZipTextView.setTypeface(SharedVariables.font);
                    holder_child.countryTextView = (TextView) convertView.findViewById(2131690853);
                    holder_child.countryTextView.setTypeface(SharedVariables.font);
                    holder_child.editButton = (Button) convertView.findViewById(R.id.editbutton);
                    holder_child.editButton.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder_child.editButton.setTextColor(Color.parseColor("#757575"));
                    holder_child.editButton.setShadowLayer(0.5F, 0.0F, 1.0F, Color.WHITE);
                    holder_child.deleteButton = (Button) convertView.findViewById(R.id.deletebutton);
                    holder_child.deleteButton.setTypeface(SharedVariables.font, Typeface.BOLD);
                    holder_child.deleteButton.setTextColor(Color.parseColor("#757575"));
                    holder_child.deleteButton.setShadowLayer(0.5F, 0.0F, 1.0F, Color.WHITE);
                    holder_child.dividerLineView = convertView.findViewById(R.id.dividerline);
                    holder_child.addressNameView = convertView.findViewById(R.id.addressNameView);
                    holder_child.getMapImgVw = (ImageView) convertView.findViewById(R.id.getmapimage);
                    holder_child.getMapLayout = (LinearLayout) convertView.findViewById(R.id.clientdetailfragment_personaddressmap_layout);
                    convertView.setTag(holder_child);
                } else {
                    holder_child = (ViewHolder_Child) convertView.getTag();
                }
                // The group's element type decides the data source: person groups read
                // casePersonChildArray, place groups read businessChildArray.
                if (mergeList != null && mergeList.get(groupPosition) instanceof ClsCasePersonWithLink) {
                    Log.e("CasePersonListScreen", "personAddressmergeListSize" + mergeList.size());
                    final clsCasePerson objClsCasePerson = ((ClsCasePersonWithLink) mergeList.get(groupPosition)).getObjClsCasePerson();

                    // With no entry for this person's id the row is returned unbound, still
                    // showing whatever a recycled view held.
                    if (casePersonChildArray == null || casePersonChildArray.size() <= 0 || !casePersonChildArray.containsKey(objClsCasePerson.getId()))
                        return convertView;
                    // childPosition stays within this list because getChildrenCount reported the
                    // same list's size for this group.
                    final clsPersonAddress objPersonAddress = casePersonChildArray.get(objClsCasePerson.getId()).get(childPosition);
                    // Delete first requires ifUserCan(504), the check that every add, edit and
                    // delete action here uses. After confirmation it performs a soft delete: the
                    // address is flagged deleted and upload-pending, stamped with the current time
                    // and written back. The in-memory list here is not changed, so the row stays
                    // until the list is refreshed.
                    holder_child.deleteButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (blPreferencesOperations.ifUserCan(504)) {
                                // Skips building a new confirmation while the shared dialog is
                                // already on screen, which blocks a double tap from opening two.
                                if (dialog == null || (dialog != null && !dialog.isShowing())) {
                                    final BLAddOrUpdatePersonAddressScreenOperations objAddressScreenOperations = new BLAddOrUpdatePersonAddressScreenOperations();
                                    dialog = SharedVariables.getDialogWithTwoButtonsListner(CasePersonsListScreen.this, getResources().getString(R.string.tab_confirm_deletion_asking_data_TxtView), SharedVariables.globalContext.getString(R.string.are_you_sure), SharedVariables.globalContext.getString(R.string.delete), new LPDialogTwoButtonsClickInterface() {

                                        @Override
                                        public void cancelButtonClick(DialogInterface dialog, int which) {
                                            Log.e("CasePersonListScreen", "dialog contains object cancel button clicked");
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void continueButtonClick(DialogInterface dialog, int which) {
                                            Log.e("CasePersonListScreen", "dialog contains object continue button clicked");
                                            dialog.dismiss();
                                            // Re-reads the deleted state by id, so confirming
                                            // twice on an address that was already deleted writes
                                            // nothing.
                                            if (objPersonAddress != null && !objAddressScreenOperations.checkIfPersonAddressDeleted(objPersonAddress.getId())) {
                                                objPersonAddress.setIsAddressDeleted(true);
                                                // The current time comes from date() as a string and
                                                // is converted back to a Date for the timestamp.
                                                Date date = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
                                                objPersonAddress.setIsPersonAddressUploadPending(true);
                                                objPersonAddress.setAddressUpdatedTimestamp(date);
                                                objAddressScreenOperations.updatePersonAddressInDB(CasePersonsListScreen.this, objPersonAddress, false);
                                            }
                                        }
                                    });
                                }
                            } else
                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                        }
                    });

                    // Edit passes the address as a parcelable under "clsPersonAddress" with
                    // request code 10; onActivityResult refreshes on result code 1 or 2 whatever
                    // the request code was.
                    holder_child.editButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            try {
                                if (blPreferencesOperations.ifUserCan(504)) {
                                    Intent intent = new Intent(CasePersonsListScreen.this, UpdateCasePersonAddressScreen.class);
                                    Bundle data = new Bundle();
                                    data.putParcelable("clsPersonAddress", objPersonAddress);
                                    intent.putExtras(data);

                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    CasePersonsListScreen.this.startActivityForResult(intent, 10);

                                } else
                                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                            } catch (Exception ex) {
                                // Any failure while launching the editor logs and closes this
                                // screen.
                                ex.printStackTrace();
                                finish();
                            }
                        }
                    });

                    // The name line is hidden entirely when the address has no name, rather than
                    // left empty.
                    if (StringUtils.isNotBlank(objPersonAddress.getAddressName())) {
                        holder_child.addressNameTextView.setText(objPersonAddress.getAddressName());
                        holder_child.addressNameView.setVisibility(View.VISIBLE);
                    } else
                        holder_child.addressNameView.setVisibility(View.GONE);

                    String streetName = "";
                    if (StringUtils.isNotBlank(objPersonAddress.getAddressLine1())) {
                        streetName = objPersonAddress.getAddressLine1() + " ";
                    }
                    if (StringUtils.isNotBlank(objPersonAddress.getAddressLine2())) {
                        streetName = streetName + objPersonAddress.getAddressLine2();
                    }
                    if (StringUtils.isNotBlank(streetName)) {
                        holder_child.addressLinesTextView.setText(WordUtils.capitalize(streetName));
                        holder_child.addressLinesTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder_child.addressLinesTextView.setVisibility(View.GONE);
                    }

                    // City, state and zip are joined with single spaces; "austin", "tx", "78701"
                    // display as "Austin Tx 78701". If all three parts are empty strings the
                    // result is two spaces, which is blank, so the line is hidden.
                    String cityNstate = objPersonAddress.getAddressCity() + " " + objPersonAddress.getAddressState() + " " + objPersonAddress.getAddressZip();
                    if (StringUtils.isNotBlank(cityNstate)) {
                        holder_child.cityStateZipTextView.setText(WordUtils.capitalize(cityNstate));
                        holder_child.cityStateZipTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder_child.cityStateZipTextView.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotBlank(objPersonAddress.getAddressCountry())) {
                        // The country is upper-cased with the device's default locale.
                        holder_child.countryTextView.setText(objPersonAddress.getAddressCountry().toUpperCase(Locale.getDefault()));
                        holder_child.countryTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder_child.countryTextView.setVisibility(View.GONE);
                    }

                    // Only a group's last child shows its divider, closing the group's block;
                    // getGroupView shows the group row's own divider only when the group has no
                    // children.
                    if (isLastChild == true) {
                        holder_child.dividerLineView.setVisibility(View.VISIBLE);
                    } else {
                        holder_child.dividerLineView.setVisibility(View.GONE);
                    }

                    final String addressData = streetName + cityNstate;

                    // The map icon and the map layout run the same steps: isValidLocation must
                    // accept the text, then a geo:0,0?q= view intent is started; a failed start or
                    // a rejected address shows "Location Not Found".
                    holder_child.getMapImgVw.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (objBLCommonOperations.isValidLocation(CasePersonsListScreen.this, addressData)) {
                                try {
                                    String uri = "geo:0,0?q=" + addressData;
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
                                } catch (Exception e) {
                                    SharedVariables.showAlertMessage("Location Not Found", CasePersonsListScreen.this);
                                    e.printStackTrace();
                                }

                            } else {
                                SharedVariables.showAlertMessage("Location Not Found", CasePersonsListScreen.this);
                            }
                        }

                    });


                    holder_child.getMapLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (objBLCommonOperations.isValidLocation(CasePersonsListScreen.this, addressData)) {
                                try {
                                    String uri = "geo:0,0?q=" + addressData;
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
                                } catch (Exception e) {
                                    SharedVariables.showAlertMessage("Location Not Found", CasePersonsListScreen.this);
                                    e.printStackTrace();
                                }
                            } else {
                                SharedVariables.showAlertMessage("Location Not Found", CasePersonsListScreen.this);

                            }
                        }
                    });
                } else if (mergeList != null && mergeList.get(groupPosition) instanceof ClsCasePlaceWithLink) {
                    Log.e("CasePersonListScreen", "placeAddressmergeListSize" + mergeList.size());
                    final clsPlace objClsPlace = ((ClsCasePlaceWithLink) mergeList.get(groupPosition)).getObjClsPlace();

                    // With no entry for this place id the row is returned unbound, as in the
                    // person branch.
                    if (businessChildArray == null || businessChildArray.size() <= 0 || !businessChildArray.containsKey(objClsPlace.getId()))
                        return convertView;
                    final clsBusinessAddresses objBusinessAddress = businessChildArray.get(objClsPlace.getId()).get(childPosition);
                    // Same soft delete as for person addresses, using the business-address flags,
                    // timestamp setter and write-back.
                    holder_child.deleteButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (blPreferencesOperations.ifUserCan(504)) {
                                if (dialog == null || (dialog != null && !dialog.isShowing())) {
                                    final BLAddOrUpdateBussinessAddressScreenOperations objAddressScreenOperations = new BLAddOrUpdateBussinessAddressScreenOperations();
                                    dialog = SharedVariables.getDialogWithTwoButtonsListner(CasePersonsListScreen.this, getResources().getString(R.string.tab_confirm_deletion_asking_data_TxtView), SharedVariables.globalContext.getString(R.string.are_you_sure), SharedVariables.globalContext.getString(R.string.delete), new LPDialogTwoButtonsClickInterface() {

                                                @Override
                                                public void cancelButtonClick(DialogInterface dialog, int which) {
                                                    Log.e("CasePersonListScreen", "dialog contains object cancel button clicked");
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void continueButtonClick(DialogInterface dialog, int which) {
                                                    Log.e("CasePersonListScreen", "dialog contains object continue button clicked");
                                                    dialog.dismiss();
                                                    // Re-reads the deleted state by id so a repeated
                                                    // confirm does not write again.
                                                    if (objBusinessAddress != null && !objAddressScreenOperations.checkIfBusinessAddressDeleted(objBusinessAddress.getId())) {
                                                        objBusinessAddress.setIsBusinessAddressDeleted(true);
                                                        Date date = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
                                                        objBusinessAddress.setIsBusinessAddressUploadPending(true);
                                                        objBusinessAddress.setBusinessAddressUpdatedTimestamp(date);
                                                        objAddressScreenOperations.updateBusinessAddressInDB(CasePersonsListScreen.this, objBusinessAddress, false);
                                                    }
                                                }
                                            }
                                    );
                                }
                            } else
                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                        }
                    });
                    // Edit passes the business address under "clsBusinessAddress" with request
                    // code 10; a launch failure closes this screen without logging.
                    holder_child.editButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (blPreferencesOperations.ifUserCan(504)) {
                                    Intent intent = new Intent(CasePersonsListScreen.this, UpdateCaseBusinessAddressScreen.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("clsBusinessAddress", objBusinessAddress);
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    CasePersonsListScreen.this.startActivityForResult(intent, 10);

                                } else
                                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                            } catch (Exception e) {
                                finish();
                            }


                        }
                    });

                    // The business address name is shown through SharedVariables.capitalize, while
                    // the person branch shows the name as stored.
                    if (StringUtils.isNotBlank(objBusinessAddress.getBusinessAddressName())) {
                        holder_child.addressNameTextView.setText(SharedVariables.capitalize(objBusinessAddress.getBusinessAddressName()));
                        holder_child.addressNameView.setVisibility(View.VISIBLE);
                    } else
                        holder_child.addressNameView.setVisibility(View.GONE);

                    // Same street and city composition as the person branch, so both row types
                    // format addresses alike.
                    String streetName = "";
                    if (StringUtils.isNotBlank(objBusinessAddress.getBusinessAddressLine1())) {
                        streetName = objBusinessAddress.getBusinessAddressLine1() + " ";
                    }
                    if (StringUtils.isNotBlank(objBusinessAddress.getBusinessAddressLine2())) {
                        streetName = streetName + objBusinessAddress.getBusinessAddressLine2();
                    }
                    if (StringUtils.isNotBlank(streetName)) {
                        holder_child.addressLinesTextView.setText(WordUtils.capitalize(streetName));
                        holder_child.addressLinesTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder_child.addressLinesTextView.setVisibility(View.GONE);
                    }

                    String cityNstate = objBusinessAddress.getBusinessAddressCity() + " " + objBusinessAddress.getBusinessAddressState() + " " + objBusinessAddress.getBusinessAddressZip();
                    if (StringUtils.isNotBlank(cityNstate)) {
                        holder_child.cityStateZipTextView.setText(WordUtils.capitalize(cityNstate));
                        holder_child.cityStateZipTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder_child.cityStateZipTextView.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotBlank(objBusinessAddress.getBusinessAddressCountry())) {
                        holder_child.countryTextView.setText(objBusinessAddress.getBusinessAddressCountry().toUpperCase(Locale.getDefault()));
                        holder_child.countryTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder_child.countryTextView.setVisibility(View.GONE);
                    }

                    if (isLastChild == true) {
                        holder_child.dividerLineView.setVisibility(View.VISIBLE);
                    } else {
                        holder_child.dividerLineView.setVisibility(View.GONE);
                    }
                    final String addressData = streetName + cityNstate;

                    // Both map handlers here use the same validation and geo intent as the person
                    // branch.
                    holder_child.getMapImgVw.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (objBLCommonOperations.isValidLocation(CasePersonsListScreen.this, addressData)) {
                                String uri = "geo:0,0?q=" + addressData;
                                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));

                            } else {
                                SharedVariables.showAlertMessage("Location Not Found", CasePersonsListScreen.this);
                            }
                        }

                    });

                    holder_child.getMapLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (objBLCommonOperations.isValidLocation(CasePersonsListScreen.this, addressData)) {

                                String uri = "geo:0,0?q=" + addressData;
                                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));

                            } else {
                                SharedVariables.showAlertMessage("Location Not Found", CasePersonsListScreen.this);
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Looks up the group's id in the matching map. Any exception in the lookup, including a
         * missing key, which throws in the size() call, is caught and the count stays 0.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            int childCount = 0;
            try {
                if (mergeList != null && mergeList.size() > 0) {
                    if (mergeList.get(groupPosition) instanceof ClsCasePersonWithLink) {
                        ClsCasePersonWithLink objClsCasePersonWithLink = (ClsCasePersonWithLink) mergeList.get(groupPosition);
                        Log.e("CasePersonListScreen", "PersonChildCount" + casePersonChildArray.size());
                        Log.e("CasePersonListScreen", "casePersonChildCount" + (casePersonChildArray.get(objClsCasePersonWithLink.getObjClsCasePerson().getId())).size());
                        // An empty person map gives 0 without a lookup.
                        childCount = (casePersonChildArray != null && casePersonChildArray.size() > 0) ? casePersonChildArray.get(objClsCasePersonWithLink.getObjClsCasePerson().getId()).size() : 0;
                    } else {
                        ClsCasePlaceWithLink objClsCasePlaceWithLink = (ClsCasePlaceWithLink) mergeList.get(groupPosition);
                        Log.e("CasePersonListScreen", groupPosition + " and place id: " + objClsCasePlaceWithLink.getObjClsPlace().getId());
                        Log.e("CasePersonListScreen", "PlaceChildCount" + casePersonChildArray.size());
                        Log.e("CasePersonListScreen", "casePlaceChildCount" + (businessChildArray.get(objClsCasePlaceWithLink.getObjClsPlace().getId())).size());
                        childCount = (businessChildArray != null && businessChildArray.size() > 0) ? businessChildArray.get(objClsCasePlaceWithLink.getObjClsPlace().getId()).size() : 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return childCount;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        /**
         * Equals mergeList's size, or 0 when the list is null or empty.
         */
        @Override
        public int getGroupCount() {
            int groupCount = 0;
            try {
                Log.e("CasePersonListScreen", "group merge list size:" + (mergeList != null ? mergeList.size() : 0));
                groupCount = (mergeList != null && mergeList.size() > 0) ? mergeList.size() : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return groupCount;
        }

        /**
         * Ids are 0 and hasStableIds is false, so the list can't track rows across data changes
         * and rebinds by position.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        /**
         * Binds one group row. After shared setup it branches on the element type: persons fill
         * name, gender, licence, relationship with age, email and up to five phone slots; places
         * fill name with relationship, court icon, phones, address lines, memo and a map link.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            Log.e("CasePersonListScreen", "getGroupView convertView:" + convertView);
            // A new row inflates the parent layout, finds every view once, styles the buttons and
            // stores the holder as the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.clientdetailfragmentframelayout_keyparentrowlayout, null, true);

                holder_parent = new ViewHolder_Parent();
                holder_parent.nameTextView = (TextView) convertView.findViewById(R.id.pharmanytxtview);
                holder_parent.nameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
                holder_parent.relationTextView = (TextView) convertView.findViewById(R.id.phnotxtview);
                holder_parent.relationTextView.setTypeface(SharedVariables.font);
                holder_parent.RelationShip_layout = (LinearLayout) convertView.findViewById(R.id.RelationShip_layout);
                holder_parent.emailTextView = (TextView) convertView.findViewById(R.id.emailtxtview);
                holder_parent.emailTextView.setTypeface(SharedVariables.font);
                holder_parent.licNumberTextView = (TextView) convertView.findViewById(R.id.lncnttxtview);
                holder_parent.licNumberTextView.setTypeface(SharedVariables.font);
                holder_parent.addAddressButton = (Button) convertView.findViewById(R.id.addpersonAddressbtn);
                holder_parent.addAddressButton.setTypeface(SharedVariables.font, Typeface.BOLD);
                holder_parent.addAddressButton.setTextColor(Color.parseColor("#757575"));
                holder_parent.addAddressButton.setShadowLayer(0.5F, 0.0F, 1.0F, Color.WHITE);
                holder_parent.editButton = (Button) convertView.findViewById(R.id.editeditbuttonreg);
                holder_parent.editButton.setTypeface(SharedVariables.font, Typeface.BOLD);
                holder_parent.editButton.setTextColor(Color.parseColor("#757575"));
                holder_parent.editButton.setShadowLayer(0.5F, 0.0F, 1.0F, Color.WHITE);
                holder_parent.deleteButton = (Button) convertView.findViewById(R.id.deletedeleteeditbuttonreg);
                holder_parent.deleteButton.setTypeface(SharedVariables.font, Typeface.BOLD);
                holder_parent.deleteButton.setTextColor(Color.parseColor("#757575"));
                holder_parent.deleteButton.setShadowLayer(0.5F, 0.0F, 1.0F, Color.WHITE);
                holder_parent.genderImageView = (ImageView) convertView.findViewById(R.id.female_img);
                holder_parent.emailView = convertView.findViewById(R.id.emailtxtviewdivider);
                holder_parent.phoneNumbersView = convertView.findViewById(R.id.phoneMainLayout);
                // The five slot containers; binding fills slots from index 0 and hides every slot
                // after the last one used.
                holder_parent.phoneViews = new View[]{convertView.findViewById(R.id.mobilekeyview),
                        convertView.findViewById(R.id.mobilekeysubview),
                        convertView.findViewById(R.id.homekeyview),
                        convertView.findViewById(R.id.workkeyview),
                        convertView.findViewById(R.id.emailkeyview)};
                holder_parent.phoneTextViews = new TextView[]{(TextView) convertView.findViewById(R.id.mobilekeysub),
                        (TextView) convertView.findViewById(R.id.homekeysub),
                        (TextView) convertView.findViewById(R.id.workkeysub),
                        (TextView) convertView.findViewById(R.id.emailkeysub),
                        (TextView) convertView.findViewById(R.id.emailkeysub_two)};
                holder_parent.phoneImageViews = new ImageView[]{(ImageView) convertView.findViewById(R.id.mobilekey),
                        (ImageView) convertView.findViewById(R.id.homekey), (ImageView) convertView.findViewById(R.id.workkey),
                        (ImageView) convertView.findViewById(R.id.emailkey), (ImageView) convertView.findViewById(R.id.email_key_two)};
                holder_parent.dividerLineView = convertView.findViewById(R.id.dividerline);
                holder_parent.getBusinessMapLayout = (LinearLayout) convertView.findViewById(R.id.getmaplayout);
                holder_parent.addressLine_layout = (RelativeLayout) convertView.findViewById(R.id.addressLine_layout);
                holder_parent.busAddLine = (TextView) convertView.findViewById(R.id.busaddressline);
                holder_parent.busAddLine.setTypeface(SharedVariables.font);
                holder_parent.busAddress = (TextView) convertView.findViewById(R.id.busaddress);
                holder_parent.busAddress.setTypeface(SharedVariables.font, Typeface.BOLD);
                holder_parent.busAddCountry = (TextView) convertView.findViewById(R.id.busaddresscountry);
                holder_parent.busAddCountry.setTypeface(SharedVariables.font);
                convertView.setTag(holder_parent);
            } else {
                holder_parent = (ViewHolder_Parent) convertView.getTag();
            }

            // The divider under the group row shows only for a group with no children; otherwise
            // the last child's divider closes the block.
            if (getChildrenCount(groupPosition) == 0) {
                holder_parent.dividerLineView.setVisibility(View.VISIBLE);
            } else {
                holder_parent.dividerLineView.setVisibility(View.GONE);
            }
            // Person rows hide the place-only address block and map link, which a recycled place
            // row may have left visible.
            if (mergeList != null && mergeList.get(groupPosition) instanceof ClsCasePersonWithLink) {
                Log.e("CasePersonListScreen", "personmergeListSize" + mergeList.size());
                holder_parent.addressLine_layout.setVisibility(View.GONE);
                holder_parent.getBusinessMapLayout.setVisibility(View.GONE);
                ClsCasePersonWithLink objClsCasePersonWithLink = (ClsCasePersonWithLink) mergeList.get(groupPosition);
                final clsCasePerson tempCasePerson = objClsCasePersonWithLink.getObjClsCasePerson();
                final ClsCasePersons_CasesLink tempCasePersonLink = objClsCasePersonWithLink.getObjClsCasePersons_CasesLink();
                // Add address passes the person's PersonID as an int and its local id as a long,
                // with request code 10.
                holder_parent.addAddressButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            if (blPreferencesOperations.ifUserCan(504)) {
                                Intent i = new Intent(CasePersonsListScreen.this, AddCasePersonAddressScreen.class);
                                Bundle data = new Bundle();
                                data.putInt("PersonAddressPersonID", tempCasePerson.getPersonID());
                                data.putLong("PersonAddressPersonSLNO", tempCasePerson.getId());
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtras(data);
                                CasePersonsListScreen.this.startActivityForResult(i, 10);
                            } else
                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                        } catch (Exception ex) {
                            finish();
                        }
                    }
                });
                // Deleting a person removes the case-person link, not the person record. It flags
                // the link deleted and upload-pending, stamps the time and writes it with a null
                // second argument.
                holder_parent.deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (blPreferencesOperations.ifUserCan(504)) {
                            if (dialog == null || (dialog != null && !dialog.isShowing())) {
                                final BLAddOrUpdateCasePersonScreenOperations objblAddORUpdateCasePersonScreenOperations = new BLAddOrUpdateCasePersonScreenOperations();
                                dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                        CasePersonsListScreen.this,
                                        getResources().getString(R.string.tab_confirm_deletion_asking_data_TxtView),
                                        SharedVariables.globalContext.getString(R.string.are_you_sure),
                                        SharedVariables.globalContext.getString(R.string.delete), new LPDialogTwoButtonsClickInterface() {

                                            @Override
                                            public void cancelButtonClick(DialogInterface dialog, int which) {
                                                Log.e("CasePersonListScreen", "dialog contains object cancel button clicked");
                                                dialog.cancel();
                                            }

                                            @Override
                                            public void continueButtonClick(DialogInterface dialog, int which) {
                                                Log.e("CasePersonListScreen", "dialog contains object continue button clicked");
                                                dialog.dismiss();
                                                // Re-reads the link's deleted state by id so a
                                                // repeated confirm writes nothing.
                                                if (tempCasePersonLink != null && !objblAddORUpdateCasePersonScreenOperations.checkIfCasePersonLinkDeleted(tempCasePersonLink.getId())) {
                                                    tempCasePersonLink.setIsCasePersonDeleted(true);
                                                    tempCasePersonLink.setIsCasePersonUploadPending(true);
                                                    Date date = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
                                                    tempCasePersonLink.setCasePersonUpdatedTimestamp(date);
                                                    objblAddORUpdateCasePersonScreenOperations.updtaeCasePersonInDB(CasePersonsListScreen.this, tempCasePersonLink, null, false);
                                                }

                                            }
                                        });


                            }
                        } else
                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                    }
                });

                // Edit passes both the person and its case link as parcelables, so the update
                // screen can change either.
                holder_parent.editButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            if (blPreferencesOperations.ifUserCan(504)) {
                                Log.e("CasePersonListScreen", "casePersonLink:" + tempCasePersonLink.toString());
                                Intent i = new Intent(CasePersonsListScreen.this, UpdateCasePersonScreen.class);
                                Bundle keysData = new Bundle();
                                keysData.putParcelable("objclsCasePerson", tempCasePerson);
                                keysData.putParcelable("objclsCasePersonLink", tempCasePersonLink);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtras(keysData);
                                CasePersonsListScreen.this.startActivityForResult(i, 10);
                            } else
                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }

                    }
                });

                // Every group is expanded as it is bound, so groups appear already open and there
                // is no collapsed state to keep.
                _list.expandGroup(groupPosition);

                // Gender is read from its first letter, ignoring case: "male" or "M" gives the
                // male icon, "Female" the female icon, and anything else hides the icon.
                if (StringUtils.isNotBlank(tempCasePerson.getPersonGender())) {
                    if (tempCasePerson.getPersonGender().substring(0, 1).equalsIgnoreCase("M")) {
                        holder_parent.genderImageView.setVisibility(View.VISIBLE);
                        holder_parent.genderImageView.setImageResource(R.drawable.male);
                    } else if (tempCasePerson.getPersonGender().substring(0, 1).equalsIgnoreCase("F")) {
                        holder_parent.genderImageView.setVisibility(View.VISIBLE);
                        holder_parent.genderImageView.setImageResource(R.drawable.female);
                    } else {
                        holder_parent.genderImageView.setVisibility(View.GONE);
                    }
                } else {
                    holder_parent.genderImageView.setVisibility(View.GONE);
                }
                // First and last names are trimmed and joined with a space; "jane " and "doe" give
                // "Jane Doe". With only a last name the text starts with a space.
                String name = "";
                if (StringUtils.isNotBlank(tempCasePerson.getPersonFirstName())) {
                    name = tempCasePerson.getPersonFirstName().trim();
                }
                if (StringUtils.isNotBlank(tempCasePerson.getPersonLastName())) {
                    name = name + " " + tempCasePerson.getPersonLastName().trim();
                }
                if (StringUtils.isNotBlank(name)) {
                    holder_parent.nameTextView.setText(WordUtils.capitalize(name));
                    holder_parent.nameTextView.setVisibility(View.VISIBLE);
                } else {
                    holder_parent.nameTextView.setVisibility(View.GONE);
                }

                // Licence number and state are joined with a space, "D123" and "CA" giving "D123
                // CA"; the line is hidden when both are blank.
                String licNumber = tempCasePerson.getPersonLicenseNumber();
                String licState = tempCasePerson.getPersonLicenseState();
                String licNState = "";
                if (StringUtils.isNotBlank(licNumber)) {
                    licNState = licNState + licNumber;
                }
                if (StringUtils.isNotBlank(licState)) {
                    licNState = licNState + " " + licState;
                }
                if (StringUtils.isNotBlank(licNState)) {
                    holder_parent.licNumberTextView.setText(licNState);
                    holder_parent.licNumberTextView.setVisibility(View.VISIBLE);
                } else {
                    holder_parent.licNumberTextView.setVisibility(View.GONE);
                }

                // Builds the relationship label and then appends the age: relationship "Witness"
                // and age "34" give "Witness (34 " plus the years string plus ")". With no
                // relationship the leading space is removed by the trim below.
                String relationshipType = "";
                if (tempCasePersonLink.getCasePersonRelationShipID() != null) {
                    relationshipType = relationshipType + objBLCommonOperations.BLgetCaseRelationshipText(tempCasePersonLink.getCasePersonRelationShipID());
                }
                Log.e("CasePersonListScreen", "person relationship type:" + relationshipType);
                Log.e("CasePersonListScreen", "person relationship getCasePersonRelationShipID :" + tempCasePersonLink.getCasePersonRelationShipID());
                if (tempCasePerson.getPersonDOB() != null) {
                    // A failed age calculation is only logged, and the relationship text is still
                    // shown without an age.
                    try {
                        String age = objBLCommonOperations.ageInYears(objBLCommonOperations.convertDateToString(tempCasePerson.getPersonDOB()));
                        relationshipType = relationshipType + " (" + age + " " + SharedVariables.globalContext.getString(R.string.years) + ")";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (StringUtils.isNotBlank(relationshipType)) {
                    holder_parent.RelationShip_layout.setVisibility(View.VISIBLE);
                    holder_parent.relationTextView.setText(relationshipType.trim());
                    holder_parent.relationTextView.setVisibility(View.VISIBLE);
                } else {
                    holder_parent.RelationShip_layout.setVisibility(View.GONE);
                    holder_parent.relationTextView.setVisibility(View.GONE);
                }

                // The email is underlined across its full length to mark it tappable; the whole
                // email block is hidden when there is no email.
                if (StringUtils.isNotBlank(tempCasePerson.getPersonEmailAddress())) {
                    SpannableString spanStr = new SpannableString(tempCasePerson.getPersonEmailAddress());
                    spanStr.setSpan(new UnderlineSpan(), 0, tempCasePerson.getPersonEmailAddress().length(), 0);

                    holder_parent.emailTextView.setText(spanStr);
                    holder_parent.emailView.setVisibility(View.VISIBLE);
                } else {
                    holder_parent.emailView.setVisibility(View.GONE);
                }

                // Stores the tapped person's address for the request-code 11 permission result,
                // then hands it to emailAddressClick.
                holder_parent.emailTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Casepersonlistscreen", "email click");
                        Log.e("CasePersonListScreen", "emailTextView.getText() :" + holder_parent.emailTextView.getText());
                        emailAddressForEmailClickRequest = tempCasePerson.getPersonEmailAddress();
                        objBLCommonOperations.emailAddressClick(CasePersonsListScreen.this, emailAddressForEmailClickRequest);
                    }
                });

                String mobile = tempCasePerson.getPersonMobilePhone();
                String home = tempCasePerson.getPersonHomePhone();
                String work = tempCasePerson.getPersonWorkPhone1();
                String work2 = tempCasePerson.getPersonWorkPhone2();
                String fax = tempCasePerson.getPersonFaxPhone();


                // Underline spans are built for each number before the blank check, each covering
                // its full string.
                SpannableString spanStr_mobile = new SpannableString(mobile);
                spanStr_mobile.setSpan(new UnderlineSpan(), 0, mobile.length(), 0);

                SpannableString spanStr_home = new SpannableString(home);
                spanStr_home.setSpan(new UnderlineSpan(), 0, home.length(), 0);

                SpannableString spanStr_work = new SpannableString(work);
                spanStr_work.setSpan(new UnderlineSpan(), 0, work.length(), 0);

                SpannableString spanStr_work_two = new SpannableString(work2);
                spanStr_work_two.setSpan(new UnderlineSpan(), 0, work2.length(), 0);

                // Only when all five numbers are blank is the whole phone area hidden.
                if (StringUtils.isBlank(mobile) && StringUtils.isBlank(home) && StringUtils.isBlank(work) && StringUtils.isBlank(work2) && StringUtils.isBlank(fax))
                    holder_parent.phoneNumbersView.setVisibility(View.GONE);
                else {
                    holder_parent.phoneNumbersView.setVisibility(View.VISIBLE);
                    // All five slots are shown first because a recycled row may have hidden some;
                    // the unused trailing slots are hidden again below.
                    for (View aView : holder_parent.phoneViews) {
                        aView.setVisibility(View.VISIBLE);
                    }

                    // index is the next free slot, filled in the order mobile, home, work, work 2,
                    // fax. With only home and fax, home takes slot 0, fax slot 1, and slots 2 to 4
                    // are hidden.
                    int index = 0;
                    if (StringUtils.isNotBlank(mobile)) {
                        holder_parent.phoneTextViews[index].setText(spanStr_mobile);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.mobile);
                        // A new listener is set each bind; it dials whatever text the tapped view
                        // holds, so it needs no per-row data.
                        holder_parent.phoneTextViews[index].setOnClickListener(new PhoneNumberClickListener());
                        index++;
                    }
                    if (StringUtils.isNotBlank(home)) {
                        holder_parent.phoneTextViews[index].setText(spanStr_home);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.home);
                        holder_parent.phoneTextViews[index].setOnClickListener(new PhoneNumberClickListener());
                        index++;
                    }
                    if (StringUtils.isNotBlank(work)) {
                        holder_parent.phoneTextViews[index].setText(spanStr_work);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.work);
                        holder_parent.phoneTextViews[index].setOnClickListener(new PhoneNumberClickListener());
                        index++;
                    }

                    if (StringUtils.isNotBlank(work2)) {
                        holder_parent.phoneTextViews[index].setText(spanStr_work_two);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.work);
                        holder_parent.phoneTextViews[index].setOnClickListener(new PhoneNumberClickListener());
                        index++;
                    }


                    // Fax is set as plain text without an underline span or a new click listener.
                    if (StringUtils.isNotBlank(fax)) {
                        holder_parent.phoneTextViews[index].setText(fax);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.email);
                        index++;
                    }


                    // 5 matches the length of the slot arrays; this hides every slot after the
                    // last one filled.
                    while (index < 5) {
                        holder_parent.phoneViews[index].setVisibility(View.GONE);
                        index++;
                    }


                }
            } else if (mergeList != null && mergeList.get(groupPosition) instanceof ClsCasePlaceWithLink) {
                Log.e("CasePersonListScreen", "placemergeListSize" + mergeList.size());
                holder_parent.getBusinessMapLayout.setVisibility(View.VISIBLE);
                holder_parent.addressLine_layout.setVisibility(View.VISIBLE);
                ClsCasePlaceWithLink objClsCasePlaceWithLink = (ClsCasePlaceWithLink) mergeList.get(groupPosition);
                final clsPlace tempClsPlace = objClsCasePlaceWithLink.getObjClsPlace();
                final clsCasePlaceLink tempCasePlaceLink = objClsCasePlaceWithLink.getObjClsCasePlaceLink();
                // Add business address passes the place's PlaceID as an int and its local id as a
                // long, with request code 10.
                holder_parent.addAddressButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            if (blPreferencesOperations.ifUserCan(504)) {
                                Intent i = new Intent(CasePersonsListScreen.this, AddBussinessAddressScreen.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("BussinessAddressPlaceID", tempClsPlace.getPlaceID());
                                bundle.putLong("BussinessAddressPlaceSLNO", tempClsPlace.getId());
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtras(bundle);
                                CasePersonsListScreen.this.startActivityForResult(i, 10);
                            } else
                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                        } catch (Exception ex) {
                            finish();
                        }
                    }
                });
                // Deleting a place removes the case-place link: it is flagged deleted and
                // upload-pending, stamped and written with a null second argument. The
                // confirmation uses the place-specific message.
                holder_parent.deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (blPreferencesOperations.ifUserCan(504)) {
                            if (dialog == null || (dialog != null && !dialog.isShowing())) {
                                final BLCasePlaceLinkOperations objOperations = new BLCasePlaceLinkOperations();
                                dialog = SharedVariables.getDialogWithTwoButtonsListner(
                                        CasePersonsListScreen.this,
                                        getResources().getString(R.string.tab_confirm_deletion_asking_place_TxtView),
                                        SharedVariables.globalContext.getString(R.string.are_you_sure),
                                        SharedVariables.globalContext.getString(R.string.delete), new LPDialogTwoButtonsClickInterface() {

                                            @Override
                                            public void cancelButtonClick(DialogInterface dialog, int which) {
                                                Log.e("CasePersonListScreen", "dialog contains object cancel button clicked");
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void continueButtonClick(DialogInterface dialog, int which) {
                                                Log.e("CasePersonListScreen", "dialog contains object continue button clicked");
                                                dialog.dismiss();
                                                // Re-reads the link's deleted state by id so a
                                                // repeated confirm writes nothing.
                                                if (tempCasePlaceLink != null && !objOperations.checkIfCasePlaceLinkDeleted(tempCasePlaceLink.getId())) {
                                                    tempCasePlaceLink.setIsCasePlaceLinkDeleted(true);
                                                    tempCasePlaceLink.setIsCasePlaceUploadPending(true);
                                                    Date date = objBLCommonOperations.convertStringToDate(objBLCommonOperations.date());
                                                    tempCasePlaceLink.setCasePlaceUpdatedTimestamp(date);
                                                    objOperations.updtaeCasePlaceInDB(CasePersonsListScreen.this, tempCasePlaceLink, null, false);
                                                }
                                            }
                                        });
                            }
                        } else
                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);

                    }
                });
                // Edit passes the place and its case link, with the openingplacealonekey flag set
                // to false.
                holder_parent.editButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (blPreferencesOperations.ifUserCan(504)) {
                                Intent i = new Intent(CasePersonsListScreen.this, UpdatePlaceScreen.class);
                                Bundle data = new Bundle();
                                data.putParcelable("clsPlace", tempClsPlace);
                                data.putParcelable("objCasePlaceLink", tempCasePlaceLink);
                                data.putBoolean(getResources().getString(R.string.openingplacealonekey), false);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtras(data);
                                CasePersonsListScreen.this.startActivityForResult(i, 10);
                            } else
                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), CasePersonsListScreen.this);
                        } catch (Exception ex) {
                            finish();
                        }
                    }
                });
                _list.expandGroup(groupPosition);
                // The gender icon view shows the court icon for court places and is hidden for
                // others.
                if (tempClsPlace.getIsCourtPlace()) {
                    holder_parent.genderImageView.setImageResource(R.drawable.c_icon);
                    holder_parent.genderImageView.setVisibility(View.VISIBLE);
                } else {

                    holder_parent.genderImageView.setVisibility(View.GONE);
                }
                // Relationship text is only fetched when the link exists and has a relationship
                // id.
                String relationshipType = "";
                if (tempCasePlaceLink != null && tempCasePlaceLink.getCasePlaceRelationshipID() != null) {
                    relationshipType = objBLCommonOperations.BLgetCaseRelationshipText(tempCasePlaceLink.getCasePlaceRelationshipID());
                }
                Log.e("CasePersonListScreen", "place relationship type:" + relationshipType);
                Log.e("CasePersonListScreen", "place relationship getCasePersonRelationShipID :" + tempCasePlaceLink.getCasePlaceRelationshipID());
                // The name and relationship are joined with no space: "City Court" and "Witness"
                // give "City Court(Witness)".
                if (StringUtils.isNotBlank(tempClsPlace.getPlaceName())) {
                    String places = "";
                    if (StringUtils.isNotBlank(relationshipType)) {
                        places = WordUtils.capitalize(tempClsPlace.getPlaceName()).trim() + "(" + relationshipType + ")";
                    } else
                        places = WordUtils.capitalize(tempClsPlace.getPlaceName()).trim();
                    holder_parent.nameTextView.setText(places);
                    holder_parent.nameTextView.setVisibility(View.VISIBLE);
                } else {
                    holder_parent.genderImageView.setVisibility(View.GONE);
                }

                // Hides the person-only views that a recycled person row may have left visible.
                holder_parent.licNumberTextView.setVisibility(View.GONE);
                holder_parent.relationTextView.setVisibility(View.GONE);
                holder_parent.RelationShip_layout.setVisibility(View.GONE);
                holder_parent.emailView.setVisibility(View.GONE);

                // Places have three numbers; work 2 and fax are fixed empty strings, so at most
                // slots 0 to 2 are filled here.
                String mobile = tempClsPlace.getPlaceMobilePhone();
                String home = tempClsPlace.getPlaceHomePhone();
                String work = tempClsPlace.getPlaceWorkPhone();
                String work2 = "";
                String fax = "";
                SpannableString spanStr_mobile = new SpannableString(mobile);
                spanStr_mobile.setSpan(new UnderlineSpan(), 0, mobile.length(), 0);
                SpannableString spanStr_home = new SpannableString(home);
                spanStr_home.setSpan(new UnderlineSpan(), 0, home.length(), 0);
                SpannableString spanStr_work = new SpannableString(work);
                spanStr_work.setSpan(new UnderlineSpan(), 0, work.length(), 0);
                SpannableString spanStr_work_two = new SpannableString(work2);
                spanStr_work_two.setSpan(new UnderlineSpan(), 0, work2.length(), 0);

                if (StringUtils.isBlank(mobile) && StringUtils.isBlank(home) && StringUtils.isBlank(work) && StringUtils.isBlank(work2) && StringUtils.isBlank(fax))
                    holder_parent.phoneNumbersView.setVisibility(View.GONE);
                else {
                    holder_parent.phoneNumbersView.setVisibility(View.VISIBLE);

                    for (View aView : holder_parent.phoneViews) {
                        aView.setVisibility(View.VISIBLE);
                    }

                    // Place slots fill in the order home, work, mobile, unlike the person order
                    // that starts with mobile.
                    int index = 0;
                    if (StringUtils.isNotBlank(home)) {
                        holder_parent.phoneTextViews[index].setText(spanStr_home);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.home);
                        holder_parent.phoneTextViews[index].setOnClickListener(new PhoneNumberClickListener());
                        index++;
                    }
                    if (StringUtils.isNotBlank(work)) {
                        holder_parent.phoneTextViews[index].setText(spanStr_work);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.work);
                        holder_parent.phoneTextViews[index].setOnClickListener(new PhoneNumberClickListener());
                        index++;
                    }
                    if (StringUtils.isNotBlank(mobile)) {
                        holder_parent.phoneTextViews[index].setText(spanStr_mobile);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.mobile);
                        holder_parent.phoneTextViews[index].setOnClickListener(new PhoneNumberClickListener());
                        index++;
                    }

                    if (StringUtils.isNotBlank(work2)) {
                        holder_parent.phoneTextViews[index].setText(spanStr_work_two);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.work);
                        holder_parent.phoneTextViews[index].setOnClickListener(new PhoneNumberClickListener());
                        index++;
                    }

                    if (StringUtils.isNotBlank(fax)) {
                        holder_parent.phoneTextViews[index].setText(fax);
                        holder_parent.phoneImageViews[index].setImageResource(R.drawable.email);
                        index++;
                    }
                    while (index < 5) {
                        holder_parent.phoneViews[index].setVisibility(View.GONE);
                        index++;
                    }
                }
                String line1 = "";
                if (StringUtils.isNotBlank(tempClsPlace.getPlaceAddressLine1())) {
                    line1 = tempClsPlace.getPlaceAddressLine1() + " ";
                }
                if (StringUtils.isNotBlank(tempClsPlace.getPlaceAddressLine2())) {
                    line1 = line1 + " ," + tempClsPlace.getPlaceAddressLine2();
                }
                if (StringUtils.isNotBlank(line1)) {
                    holder_parent.addressLine_layout.setVisibility(View.VISIBLE);
                    holder_parent.busAddLine.setText(WordUtils.capitalize(line1));
                    holder_parent.busAddLine.setVisibility(View.VISIBLE);
                } else {
                    holder_parent.addressLine_layout.setVisibility(View.GONE);
                    holder_parent.busAddLine.setVisibility(View.GONE);
                }
                // City, state, zip and the upper-cased country are joined with spaces for the
                // second address line.
                String line2 = tempClsPlace.getPlaceCity() + " " + tempClsPlace.getPlaceState() + " " + tempClsPlace.getPlaceZip() + " " + tempClsPlace.getPlaceCountry().toUpperCase(Locale.getDefault());
                if (StringUtils.isNotBlank(line2)) {
                    holder_parent.busAddress.setText(WordUtils.capitalize(line2));
                    holder_parent.busAddress.setVisibility(View.VISIBLE);
                } else {
                    holder_parent.busAddress.setVisibility(View.GONE);
                }

                // The place memo is shown in the third address text view.
                if (StringUtils.isNotBlank(tempClsPlace.getPlaceMemo())) {
                    holder_parent.busAddCountry.setText(SharedVariables.capitalize(tempClsPlace.getPlaceMemo()));
                    holder_parent.busAddCountry.setVisibility(View.VISIBLE);
                } else {
                    holder_parent.busAddCountry.setVisibility(View.GONE);
                }
                // The map query joins both raw address lines without a separator.
                final String addressData = line1 + line2;

                // Uses the same validation and geo intent as the address rows, attached to the
                // group row's map link.
                holder_parent.getBusinessMapLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (objBLCommonOperations.isValidLocation(CasePersonsListScreen.this, addressData)) {
                            try {
                                String uri = "geo:0,0?q=" + addressData;
                                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
                            } catch (Exception e) {
                                SharedVariables.showAlertMessage("Location Not Found", CasePersonsListScreen.this);
                                e.printStackTrace();
                            }
                        } else {
                            SharedVariables.showAlertMessage("Location Not Found", CasePersonsListScreen.this);
                        }
                    }

                });
            }
            Log.e("CasePersonListScreen", "place relationship convertView:" + convertView);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Address rows are reported as selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Dials a tapped number. It requires the telephony feature and a ready SIM, and shows a
         * specific alert for each failed check. The number is stored before
         * SharedVariables.checkCallPermissionAccept, so the request-code 10 branch of
         * onRequestPermissionsResult can place the same call after a grant.
         */
        public class PhoneNumberClickListener implements
                View.OnClickListener {
            @Override
            public void onClick(View view) {
                Log.e("ClentDetailFragment", "click listner called");
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    TextView contactNumberTextView = (TextView) view;
                    Log.e("ClentDetailFragment", "click listner mobile number:" + contactNumberTextView.getText().toString());
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    int simState = telephonyManager.getSimState();
                    int simSt = 1;
                    Log.e("ClentDetailFragment", "simState:" + simState);
                    Log.e("ClentDetailFragment", "simState from service:" + simSt);
                    // Any SIM state other than ready, including absent or locked, shows the alert
                    // instead of dialing.
                    if (simState == TelephonyManager.SIM_STATE_READY) {
                        Log.e("ClentDetailFragment", "else sim  available:");
                        phonenNumberForCallRequest = contactNumberTextView.getText().toString();
                        if (SharedVariables.checkCallPermissionAccept(CasePersonsListScreen.this)) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenNumberForCallRequest));
                            startActivity(callIntent);
                        }
                    } else {
                        Log.e("ClentDetailFragment", "if sim not available:");
                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.not_able_open_sim_contact_number), CasePersonsListScreen.this);
                    }
                } else {
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.phone_no_tel_feature_msg), CasePersonsListScreen.this);

                }
            }
        }
    }

    /**
     * Runs on listRefresh's worker thread, so the database reads happen off the UI thread. All
     * results are built in local collections and only published by the runnable at the end.
     */
    protected void getData() {
        casePersonWithLinkList = objBLParentToChildCommonOperations.getCasePersonsWithLinkInfo(objCase);
        casePlaceWithLinkList = objBLParentToChildCommonOperations.getCasePlacesWithLinkInfo(objCase);
        // The new mergeList and maps are built here and swapped in together on the UI thread.
        final List<Object> newMergeList = merge(casePersonWithLinkList, casePlaceWithLinkList);
        final Map<Long, List<clsPersonAddress>> newCasePersonChildArray = new HashMap<Long, List<clsPersonAddress>>();
        final Map<Long, List<clsBusinessAddresses>> newBusinessChildArray = new HashMap<Long, List<clsBusinessAddresses>>();
        // Every loaded person gets a key even when its lookup returns null, so the person branch
        // of getChildrenCount finds an entry.
        if (casePersonWithLinkList != null && casePersonWithLinkList.size() > 0) {
            for (int i = 0; i < casePersonWithLinkList.size(); i++) {
                clsCasePerson objClsCasePerson = casePersonWithLinkList.get(i).getObjClsCasePerson();
                List<clsPersonAddress> result = objBLParentToChildCommonOperations.getPersonAddress(objClsCasePerson);
                if (result != null) {
                    newCasePersonChildArray.put(objClsCasePerson.getId(), result);
                } else {
                    List<clsPersonAddress> emptyList = new ArrayList<clsPersonAddress>();
                    newCasePersonChildArray.put(objClsCasePerson.getId(), emptyList);
                }
            }
        }

        // Same per-place loading for business addresses, again with an empty list in place of
        // null.
        if (casePlaceWithLinkList != null && casePlaceWithLinkList.size() > 0) {
            for (int i = 0; i < casePlaceWithLinkList.size(); i++) {
                clsPlace objClsPlace = casePlaceWithLinkList.get(i).getObjClsPlace();
                List<clsBusinessAddresses> result = objBLParentToChildCommonOperations.getBussinessAddress(objClsPlace);
                if (result != null) {
                    newBusinessChildArray.put(objClsPlace.getId(), result);
                } else {
                    List<clsBusinessAddresses> emptyList = new ArrayList<clsBusinessAddresses>();
                    newBusinessChildArray.put(objClsPlace.getId(), emptyList);
                }
                Log.e("CasePersonListScreen", "businessAddress child sixe:" + newBusinessChildArray.size());
            }
        }
        // Publishing happens on the UI thread so the adapter never reads half-built data.
        // mergeList is replaced, while both maps are cleared and refilled in place so their
        // references stay the same.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mergeList = newMergeList;
                if (casePersonChildArray != null && casePersonChildArray.size() > 0) {
                    try {
                        casePersonChildArray.clear();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (businessChildArray != null && businessChildArray.size() > 0) {
                    try {
                        businessChildArray.clear();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // putAll after clear leaves each map with exactly the freshly loaded keys.
                casePersonChildArray.putAll(newCasePersonChildArray);
                businessChildArray.putAll(newBusinessChildArray);
                if (objExpAdapter != null)
                    objExpAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reloads the list for the current case. It shows the progress indicator unless one is already
     * up, then runs getData on a new thread. Both runnables are posted to the main thread from
     * that thread in order, so getData's swap runs before the view update here.
     */
    public void listRefresh(final boolean fromSync) {
        if (objCase != null) {
            if (pd == null || (pd != null && !pd.isShowing())) {
                pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.process_loading_TxtView), this);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // expList is null after onDestroy, so a load that finishes after the
                            // screen closes stops here.
                            if (expList == null)
                                return;
                            if (mergeList != null) {
                                if (mergeList.size() > 0) {
                                    // fromSync is true only for broadcast-triggered refreshes; it
                                    // sets two shared refresh flags, and only when the list is not
                                    // empty.
                                    if (fromSync) {
                                        SharedVariables.new_caseperson_added_for_clientdetails_refersh = true;
                                        SharedVariables.new_place_added_for_clientdetails_refersh = true;
                                    }
                                    nopeoplediplaytext.setVisibility(View.GONE);
                                } else {
                                    nopeoplediplaytext.setVisibility(View.VISIBLE);
                                    // An empty list shows the message on a white background.
                                    casePersonRootLayout.setBackgroundColor(CasePersonsListScreen.this.getResources().getColor(android.R.color.white));
                                }
                            } else {
                                nopeoplediplaytext.setVisibility(View.VISIBLE);
                                casePersonRootLayout.setBackgroundColor(CasePersonsListScreen.this.getResources().getColor(android.R.color.white));
                            }

                            // The adapter is created once and bound to expList, whose groups it
                            // expands.
                            if (objExpAdapter == null)
                                objExpAdapter = new ExpAdapter(expList);
                            // The adapter is reattached on every refresh so the ExpandableListView
                            // rebuilds from the new mergeList.
                            expList.setAdapter(objExpAdapter);
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }

                        }
                    });
                }
            }).start();
        }
    }

    /**
     * The first parameter is the request code and the second the result code. Result codes 1 and 2
     * refresh for any request, which covers the add and edit screens started with codes 0 and 10.
     * Request 600 builds a send-email chooser and needs a non-null data intent with a "sendEmail"
     * extra.
     */
    @Override
    protected void onActivityResult(int CasePersonListScreenResultCode, int CasePersonListScreenResultCodeinner, Intent data) {
        super.onActivityResult(CasePersonListScreenResultCode, CasePersonListScreenResultCodeinner, data);
        Log.e("CasePersonListScreen", "onActivityResult requestCode is:" + CasePersonListScreenResultCode);
        Log.e("CasePersonListScreen", "onActivityResult resultCode is:" + CasePersonListScreenResultCodeinner);
        if (CasePersonListScreenResultCodeinner == 1) {
            listRefresh(false);
        }
        if (CasePersonListScreenResultCodeinner == 2) {
            listRefresh(false);
        }
        if (CasePersonListScreenResultCode == 600) {
            String sendEmail = data.getExtras().getString("sendEmail");
            data.getStringExtra("authAccount");
            Log.e("CasePersonListScreen", "onActivityResult email is:" + sendEmail);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("plain/text");
            i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{sendEmail});
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Case Email");
            i.putExtra(android.content.Intent.EXTRA_TEXT, "YOUR MAIL BODY");
            startActivity(Intent.createChooser(i, ""));
        }

    }

    /**
     * Runs the shared ifUserCan(504) check and opens the chooser only when it is not already
     * showing; any failure closes this screen.
     */
    public void addCasePersonButtonOnClick(View v) {
        try {
            if (blPreferencesOperations.ifUserCan(504)) {

                if (dialog1 == null || (dialog1 != null && !dialog1.isShowing()))
                    displayContactDialogForMobile();
            } else
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.user_not_perform_this_action), this);

        } catch (Exception ex) {
            finish();
        }

    }

    public void casePersonCloseBtnClick(View v) {
        finish();
    }

    /**
     * Builds a new full-screen translucent chooser each time. Its add-person and add-place buttons
     * start their screens with request code 0, passing the case id as an int and the case's local
     * id as a long; the screen refreshes through onActivityResult.
     */
    protected void displayContactDialogForMobile() {

        dialog1 = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.addcasepersionort_alert);
        TextView title = (TextView) dialog1.findViewById(R.id.deletemsglbl);
        Button addperson_btn = (Button) dialog1.findViewById(R.id.addPerson_btn);
        Button addPlace_btn = (Button) dialog1.findViewById(R.id.addPlace_btn);
        Button cancelButton = (Button) dialog1.findViewById(R.id.cancel_del_confBtn);
        cancelButton.setTypeface(SharedVariables.font, Typeface.BOLD);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.GrowFromTopAnimation;
        // setdialog animation appearing from top


        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        addperson_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
                // Without a case the chooser only closes, because the add screens need the case
                // ids.
                if (objCase != null) {
                    Intent i = new Intent(CasePersonsListScreen.this, AddCasePersonScreen.class);

                    Bundle data = new Bundle();
                    data.putInt("CasePersonCaseID", objCase.getCaseID());
                    data.putLong("CasePersonCaseSLNO", objCase.getId());

                    i.putExtras(data);

                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CasePersonsListScreen.this.startActivityForResult(i, 0);
                }
            }
        });

        addPlace_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog1.dismiss();
                if (objCase != null) {
                    Intent i = new Intent(CasePersonsListScreen.this, AddPlaceScreen.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("placeCaseID", objCase.getCaseID());
                    bundle.putLong("placeCaseSLNO", objCase.getId());
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CasePersonsListScreen.this.startActivityForResult(i, 0);
                }
            }
        });


        addperson_btn.setTypeface(SharedVariables.font, Typeface.BOLD);
        addPlace_btn.setTypeface(SharedVariables.font, Typeface.BOLD);
        title.setTypeface(SharedVariables.font, Typeface.BOLD);

        dialog1.show();

    }

    /**
     * Window feature and theme are set before super.onCreate and setContentView, as the platform
     * requires. Views, receivers and both helper objects are set up before listRefresh, because
     * merge and getData use the helpers. Phones use the Holo light theme unless the shared
     * preference marks the device as a tablet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean isTablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        blPreferencesOperations = new BLPreferencesOperations(this);
        if (!isTablet)
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casepersonfragmentmain);
        // Published so other code can reach this screen; onDestroy clears it.
        SharedVariables.CasePersonsScreenContext = this;
        getAllIds();
        registerReceivers();

        objBLCommonOperations = new BLCommonOperations();
        objBLParentToChildCommonOperations = new BLParentToChildCommonOperations();
        expList.setGroupIndicator(null);
        expList.setDivider(null);

        // The case arrives as a parcelable extra; without extras objCase stays null and
        // listRefresh does nothing.
        bundle = getIntent().getExtras();

        if (bundle != null) {
            objCase = bundle.getParcelable("clsCaseObj");
            bundle = null;
        }

        listRefresh(false);
    }

    /**
     * Dismisses the confirmation dialog, unregisters the receiver and drops references. Clearing
     * expList makes any refresh still running return early in its UI step.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // One unregister removes the receiver from all six filters it was registered for.
        unregisterReceiver(ObjCasePersonScreenBroadCastReceiver);
        SharedVariables.CasePersonsScreenContext = null;
        objExpAdapter = null;
        expList = null;

        objBLParentToChildCommonOperations = null;
        objBLCommonOperations = null;
        bundle = null;
        addCasePersonButton = null;
        casePersonCloseBtn = null;
        objCase = null;
        if (casePersonWithLinkList != null) {
            casePersonWithLinkList.clear();
            casePersonWithLinkList = null;
        }
        if (casePlaceWithLinkList != null) {
            casePlaceWithLinkList.clear();
            casePlaceWithLinkList = null;
        }

        unbindDrawables(findViewById(R.id.casePersonRootLayout));
        System.gc();
    }

    /**
     * Detaches the background drawable's callback from the given view so the drawable no longer
     * refers back to it.
     */
    private void unbindDrawables(View view) {
        {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup && !(view instanceof ViewGroup)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));

                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    /**
     * Request code 10 places the stored call and 11 opens the stored email address; each requires
     * exactly one result, and it must be granted, otherwise an alert names the missing permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenNumberForCallRequest));
                    startActivity(i);
                } else {
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.Permissions_in_tenent_details_msg) + " > Call", CasePersonsListScreen.this);
                }
                break;

            case 11:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    objBLCommonOperations.openEmailWhenEmailAddressClick(CasePersonsListScreen.this, emailAddressForEmailClickRequest);
                } else
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.Permissions_in_tenent_details_msg) + " > Contacts", CasePersonsListScreen.this);
                break;
        }
    }

    /**
     * Reacts to six broadcast actions: update broadcasts refresh only when they name an id this
     * screen has loaded, logout closes the screen, and sync broadcasts always refresh.
     */
    public class CasePersonScreenBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    // Refreshes once, with fromSync true, when any loaded link's CasePersonID
                    // appears in the broadcast id list; break stops further refreshes for the same
                    // broadcast.
                    if (action.equals(SharedVariables.globalContext.getString(R.string.bcast_case_persons_updated))) {
                        ArrayList<Integer> casePersonIDArrayList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.keys_broadcast_to_parent_updated_parent_idarray));
                        if (casePersonWithLinkList != null && casePersonWithLinkList.size() > 0) {
                            for (ClsCasePersonWithLink aClsCasePersonWithLink : casePersonWithLinkList) {
                                ClsCasePersons_CasesLink objClsCasePersons_CasesLink = aClsCasePersonWithLink.getObjClsCasePersons_CasesLink();

                                if (casePersonIDArrayList != null && casePersonIDArrayList.contains(objClsCasePersons_CasesLink.getCasePersonID())) {
                                    listRefresh(true);
                                    break;
                                }
                            }
                        }
                    } else if (action.equals(SharedVariables.globalContext.getString(R.string.bcast_case_relationship_added_to_clientsidepanel))) {
                        ArrayList<Integer> casePersonIDArrayList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.keys_broadcast_to_parent_updated_parent_idarray));

                        // This action's id list is matched against the case id rather than person
                        // ids.
                        if (casePersonIDArrayList != null && objCase != null && casePersonIDArrayList.contains(objCase.getCaseID())) {
                            listRefresh(true);
                        }
                    } else if (action.equals(SharedVariables.globalContext.getString(R.string.bcast_user_logout))) {
                        finish();
                    } else if (action.equals(SharedVariables.globalContext.getString(R.string.bcast_refresh_caselistscreen_after_sync_recieved))) {
                        listRefresh(false);
                    } else if (action.equals(SharedVariables.globalContext.getString(R.string.bcast_case_place_updated))) {
                        // Same check as for persons, matching each loaded link's CasePlaceID
                        // against the broadcast place id list.
                        ArrayList<Integer> casePlaceIDArrayList = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.keys_broadcast_to_parent_updated_casePlace_idarray));
                        if (casePlaceWithLinkList != null && casePlaceWithLinkList.size() > 0) {
                            for (ClsCasePlaceWithLink aClsCasePlaceWithLink : casePlaceWithLinkList) {
                                clsCasePlaceLink objClsCasePlaceLink = aClsCasePlaceWithLink.getObjClsCasePlaceLink();
                                if (casePlaceIDArrayList != null && casePlaceIDArrayList.contains(objClsCasePlaceLink.getCasePlaceID())) {
                                    listRefresh(true);
                                    break;
                                }
                            }
                        }

                    } else if (action.equals(SharedVariables.globalContext.getString(R.string.bcast_chat_synced_succesfully))) {
                        // Refreshes, then reattaches the current adapter right away, before the
                        // worker thread has finished loading.
                        listRefresh(false);
                        expList.setAdapter(objExpAdapter);
                    }


                }
            }
        }
    }

    /**
     * Registers the one receiver for six actions, each with its own filter; registration happens
     * in onCreate before the first load, so broadcasts arriving during it are handled.
     */
    public void registerReceivers() {
        ObjCasePersonScreenBroadCastReceiver = new CasePersonScreenBroadCastReceiver();
        IntentFilter updatedCaseFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.bcast_case_persons_updated));
        registerReceiver(ObjCasePersonScreenBroadCastReceiver, updatedCaseFilter);
        IntentFilter updatedParentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.bcast_case_relationship_added_to_clientsidepanel));
        registerReceiver(ObjCasePersonScreenBroadCastReceiver, updatedParentFilter);
        IntentFilter ScreenRefersh = new IntentFilter(SharedVariables.globalContext.getString(R.string.bcast_refresh_caselistscreen_after_sync_recieved));
        registerReceiver(ObjCasePersonScreenBroadCastReceiver, ScreenRefersh);
        IntentFilter ObjCaseReceivers_intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.bcast_user_logout));
        registerReceiver(ObjCasePersonScreenBroadCastReceiver, ObjCaseReceivers_intentFilter);
        IntentFilter place_updatedCaseFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.bcast_case_place_updated));
        registerReceiver(ObjCasePersonScreenBroadCastReceiver, place_updatedCaseFilter);
        IntentFilter chat_synced_filter = new IntentFilter(SharedVariables.globalContext.getString(R.string.bcast_chat_synced_succesfully));
        registerReceiver(ObjCasePersonScreenBroadCastReceiver, chat_synced_filter);
    }
}
