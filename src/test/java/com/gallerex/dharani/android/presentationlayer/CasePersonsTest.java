/*
 * Tests for a case's persons list screen, run under Robolectric: each test logs in and syncs,
 * opens the list for the Carter case, drives the add and update screens, and checks both the rows
 * the list shows and the records stored in the business layer. The helpers read the list by asking
 * its adapter to build group and child views directly, so address rows can be checked and clicked
 * without expanding a group. Screens opened from the list are taken with TestApp.next and handed
 * back with CaseRecords.closeInto before the list is read again. Stored records are reread through
 * suppliers, so the checks after a sync see fresh values.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersonWithLink;
import com.gallerex.dharani.android.datalayer.caseplacelink.ClsCasePlaceWithLink;
import com.gallerex.dharani.android.presentationlayer.mobile.CasePersonsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A case's persons and places, their addresses, from the case's persons list. */
@RunWith(RobolectricTestRunner.class)
public class CasePersonsTest {

    /** The group rows (persons and places) of the list, as their text. */
    static List<String> groups(CasePersonsListScreen list) {
        // The group row's main text view and its subtitle view are joined with " | ", which gives
        // strings such as "John Carter | Client (40 years)".
        ExpandableListView view = list.findViewById(R.id.expandablelist);
        ExpandableListAdapter a = view.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        // The null check on the adapter returns an empty list before the list has loaded, so
        // conditions like groups(list).size() == 3 are false instead of throwing.
        for (int i = 0; a != null && i < a.getGroupCount(); i++) {
            // A null convertView makes the adapter build a new row each time, so the text matches
            // the adapter's current data and not a recycled view.
            View row = a.getGroupView(i, true, null, view);
            out.add(CaseRecords.text(row, R.id.pharmanytxtview) + " | " + CaseRecords.text(row, R.id.phnotxtview));
        }
        return out;
    }

    /** The tappable view (a button of the layout) that shows this text. */
    static View button(Activity screen, int text) {
        // The resource id is resolved to its display text, and the search starts at the decor
        // view, so any clickable view in the window can match, not only those inside the content
        // layout.
        return find(screen.getWindow().getDecorView(), screen.getString(text));
    }

    /**
     * The search is depth-first and returns the first clickable TextView whose text equals the
     * label exactly; Button extends TextView, so buttons match, and plain labels with the same
     * text are skipped. It returns null when nothing matches, and the performClick in the caller
     * then throws.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.hasOnClickListeners() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The person row of the list with this name, as the adapter draws it. */
    static View group(CasePersonsListScreen list, String name) {
        ExpandableListView view = list.findViewById(R.id.expandablelist);
        ExpandableListAdapter a = view.getExpandableListAdapter();
        // Unlike groups, there is no null-adapter guard here, and the name is matched as a prefix,
        // so the first group whose text starts with it wins.
        for (int i = 0; i < a.getGroupCount(); i++) {
            View row = a.getGroupView(i, true, null, view);
            if (CaseRecords.text(row, R.id.pharmanytxtview).startsWith(name)) return row;
        }
        // The message lists every group's text, so a failed lookup shows what the list held.
        throw new AssertionError(name + " is not listed: " + groups(list));
    }

    /** The address rows under the person or place with this name, as their text. */
    static List<String> children(CasePersonsListScreen list, String name) {
        ExpandableListView view = list.findViewById(R.id.expandablelist);
        ExpandableListAdapter a = view.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        // Every group whose text starts with the name adds its children, so two matching groups
        // give one merged list.
        for (int i = 0; i < a.getGroupCount(); i++)
            if (CaseRecords.text(a.getGroupView(i, true, null, view), R.id.pharmanytxtview).startsWith(name))
                for (int c = 0; c < a.getChildrenCount(i); c++) {
                    // Each child row reads as name | address line | city state zip; the double
                    // space in the expected strings is part of the address-line text the row
                    // shows, and the tests compare against it verbatim.
                    View row = a.getChildView(i, c, false, null, view);
                    out.add(CaseRecords.text(row, R.id.mobilkeysub) + " | " + CaseRecords.text(row, R.id.textViewAddres1Addres2)
                            + " | " + CaseRecords.text(row, R.id.textViewCityStateZip));
                }
        return out;
    }

    /** Taps the edit button of the address row with this address name under the person or place. */
    static void editAddress(CasePersonsListScreen list, String name, String addressName) {
        ExpandableListView view = list.findViewById(R.id.expandablelist);
        ExpandableListAdapter a = view.getExpandableListAdapter();
        for (int i = 0; i < a.getGroupCount(); i++)
            if (CaseRecords.text(a.getGroupView(i, true, null, view), R.id.pharmanytxtview).startsWith(name))
                for (int c = 0; c < a.getChildrenCount(i); c++) {
                    // The click reaches the listener the adapter attached while building this
                    // detached view, so the row does not need to be expanded or laid out.
                    View row = a.getChildView(i, c, true, null, view);
                    // Address names are compared ignoring case, and only the first matching child
                    // under the first matching group is clicked.
                    if (CaseRecords.text(row, R.id.mobilkeysub).equalsIgnoreCase(addressName)) {
                        row.findViewById(R.id.editbutton).performClick();
                        return;
                    }
                }
        throw new AssertionError(addressName + " is not listed under " + name);
    }

    /** Taps the list's add button and picks the person or place choice of its dialog. */
    static Activity add(CasePersonsListScreen list, int choice) throws Exception {
        // The add button opens a dialog, and choice is the id of the person or place button inside
        // it. The cast of the returned screen is left to each caller.
        list.findViewById(R.id.addCasePersonButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        return TestApp.next(list);
    }

    /**
     * The guard fails with a message when no choice list is showing, instead of clicking a stale
     * or missing dialog. The item index counts from 0.
     */
    static void pick(int item) throws Exception {
        check("no choice list", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * setText replaces the whole field, so passing "" blanks a field that already had a value.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The case details screen's persons list of the seed case "Carter - speeding ticket". */
    static CasePersonsListScreen persons(HomeScreen home) {
        return CaseRecords.openList(home, CasePersonsListScreen.class, CaseRecords.carter());
    }

    @Test
    public void addsAPersonFromTheFirmContactsAndUpdatesIt() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        clsCase carter = CaseRecords.carter();
        CasePersonsListScreen list = persons(home);
        // Three groups are expected before any change, and every later step assumes the list has
        // loaded.
        check("the list did not load", () -> groups(list).size() == 3);
        View addButton = list.findViewById(R.id.addCasePersonButton), title = list.findViewById(R.id.casePersonHeadrTxtView);
        // The laid-out child count, the title's width and the add button's visible rectangle show
        // that the screen was drawn, not just that the adapter has data.
        check("rows, title and Add not on screen", () -> ((ViewGroup) list.findViewById(R.id.expandablelist)).getChildCount() == 3
                && title.getWidth() > 0 && addButton.getGlobalVisibleRect(new Rect()));
        // The expected age comes from the same ageInYears call used on the seed birth date, so the
        // expected text keeps up as the years pass.
        assertTrue(groups(list).toString(), groups(list).contains("John Carter | Client (" + new BLCommonOperations().ageInYears("1985-04-12 00:00:00") + " years)"));

        // Maria Lopez is a firm contact (of the Lopez case): picked from the search, linked as a witness.
        AddCasePersonScreen form = (AddCasePersonScreen) add(list, R.id.addPerson_btn);
        AutoCompleteTextView search = form.findViewById(R.id.AddPersonScreen_person_auto_complete_txt_view);
        // Typing "Mari" into the focused search field filters the firm contacts, and the check
        // needs exactly one suggestion with the popup open.
        search.requestFocus();
        search.setText("Mari");
        check("the search did not offer Maria", () -> search.getAdapter().getCount() == 1 && search.isPopupShowing());
        // Selecting row 0 and completing fills the form from the chosen contact, which is why the
        // last name reads "Lopez" without being typed.
        search.setListSelection(0);
        search.performCompletion();
        assertEquals("Lopez", ((EditText) form.findViewById(R.id.CasePersonLastName)).getText().toString());
        // The relationship field opens a choice list. Item 1 is the choice the list then shows as
        // "Witness".
        form.findViewById(R.id.CasePersonRelationShip).performClick();
        pick(1);
        button(form, R.string.save).performClick();
        CaseRecords.closeInto(form, list);
        check("Maria is not listed", () -> groups(list).toString().contains("Maria Lopez | Witness"));

        // Edit her: a new mobile number.
        group(list, "Maria Lopez").findViewById(R.id.editeditbuttonreg).performClick();
        UpdateCasePersonScreen update = (UpdateCasePersonScreen) TestApp.next(list);
        type(update, R.id.caseMobilePhone, "217-555-0199");
        button(update, R.string.label_update).performClick();
        CaseRecords.closeInto(update, list);
        // Group rows show the mobile number in R.id.mobilekeysub, while address child rows use
        // R.id.mobilkeysub for the address name.
        check("the new number is not shown", () -> CaseRecords.text(group(list, "Maria Lopez"), R.id.mobilekeysub).equals("217-555-0199"));

        // Stored as one person with two case links, and uploaded by the next sync.
        Supplier<ClsCasePersonWithLink> maria = () -> {
            for (ClsCasePersonWithLink p : new BLParentToChildCommonOperations().getCasePersonsWithLinkInfo(carter))
                if ("Maria".equals(p.getObjClsCasePerson().getPersonFirstName())) return p;
            return null;
        };
        // The stored person keeps the id asserted here, and the link carries the relationship id
        // that matches the pick made above.
        assertEquals(Integer.valueOf(2), maria.get().getObjClsCasePerson().getPersonID());
        assertEquals(Integer.valueOf(2), maria.get().getObjClsCasePersons_CasesLink().getCasePersonRelationShipID());
        assertEquals("217-555-0199", maria.get().getObjClsCasePerson().getPersonMobilePhone());
        // The sync is done only when both the person and the link have no pending upload and the
        // link has a positive id.
        CaseRecords.sync(home, () -> !maria.get().getObjClsCasePersons_CasesLink().getIsCasePersonUploadPending()
                && maria.get().getObjClsCasePersons_CasesLink().getCasePersonCaseLinkID() > 0 && !maria.get().getObjClsCasePerson().getIsCasePersonUploadPending());
    }

    @Test
    public void callsAPersonsNumberOnceThePermissionIsAllowed() throws Exception {
        CasePersonsListScreen list = persons(TestApp.loginAndSync());
        check("the list did not load", () -> groups(list).size() == 3);
        // Turning on the telephony feature and a ready SIM state makes the shadow device look able
        // to place calls before the number is tapped.
        shadowOf(list.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(list.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        group(list, "John Carter").findViewById(R.id.mobilekeysub).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        // The permission and the request code are joined into one string, so a failure shows both
        // values.
        assertEquals(Manifest.permission.CALL_PHONE + " 10", asked.requestedPermissions[0] + " " + asked.requestCode);
        // Robolectric records the permission request as a started activity. Taking it here leaves
        // the call intent as the next started activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(list).getNextStartedActivity().getAction());

        // Allow: the call to the tapped number starts.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        Intent call = shadowOf(list).getNextStartedActivity();
        // The call uses the tel: URI of the number shown in the row that was tapped.
        assertEquals(Intent.ACTION_CALL + " tel:217-555-0101", call.getAction() + " " + call.getData());
    }

    @Test
    public void aPersonWithoutANameIsRefused() throws Exception {
        CasePersonsListScreen list = persons(TestApp.loginAndSync());
        AddCasePersonScreen form = (AddCasePersonScreen) add(list, R.id.addPerson_btn);
        // Only the last name and a relationship are filled, so the missing first name is the only
        // reason left for the refusal.
        type(form, R.id.CasePersonLastName, "Doe");
        form.findViewById(R.id.CasePersonRelationShip).performClick();
        pick(0);
        button(form, R.string.save).performClick();
        assertEquals(form.getString(R.string.please_fill_the_required_fields), CaseRecords.alert());
        // The form stays open after the refusal, so nothing was saved and the screen did not
        // close.
        assertFalse(form.isFinishing());
    }
    @Test
    public void addsAndUpdatesAPersonsAddress() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        CasePersonsListScreen list = persons(home);
        check("the list did not load", () -> groups(list).size() == 3);
        // One address exists before the test, and its row is named after the person.
        assertEquals("[John Carter | 12 Oak Avenue  | Springfield IL 62704]", children(list, "John Carter").toString());

        group(list, "John Carter").findViewById(R.id.addpersonAddressbtn).performClick();
        AddCasePersonAddressScreen form = (AddCasePersonAddressScreen) TestApp.next(list);
        type(form, R.id.addPersonAddressTitleEdtTxt, "Work");
        type(form, R.id.addPersonAddressNameEdtTxt, "Carter Plumbing");
        type(form, R.id.addPersonAddressAddressLine1EdtTxt, "45 Elm Street");
        type(form, R.id.addPersonAddressCityEdtTxt, "Chatham");
        type(form, R.id.addPersonAddressStateEdtTxt, "IL");
        type(form, R.id.addPersonAddressZipEdtTxt, "62629");
        form.findViewById(R.id.addPersonAddressBtn).performClick();
        CaseRecords.closeInto(form, list);
        // The new row is listed under the address name typed into the name field, not under the
        // title "Work".
        check("the new address is not listed", () -> children(list, "John Carter").contains("Carter Plumbing | 45 Elm Street  | Chatham IL 62629"));

        // The seed address row carries the person's own name, which is why the address name passed
        // here is "John Carter".
        editAddress(list, "John Carter", "John Carter");
        UpdateCasePersonAddressScreen update = (UpdateCasePersonAddressScreen) TestApp.next(list);
        // a save refused for a blank line 1, the alert's OK, then the corrected save
        View save = update.findViewById(R.id.updatePersonAddress_button);
        type(update, R.id.upa_person_address_line1_editText, "");
        save.performClick();
        assertEquals(update.getString(R.string.mandatory_field_text), CaseRecords.alert());
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        check("the alert did not close", () -> !refusal.isShowing());
        // The save button is still enabled after the refusal, which lets the corrected save below
        // go through.
        assertTrue(save.isEnabled());
        type(update, R.id.upa_person_address_line1_editText, "14 Oak Avenue");
        save.performClick();
        CaseRecords.closeInto(update, list);
        // The failure message captures the children at the time the message is built, before the
        // condition is checked.
        check("the changed address is not listed: " + children(list, "John Carter"), () -> children(list, "John Carter").contains("John Carter | 14 Oak Avenue  | Springfield IL 62704"));

        // The person is read straight from the data layer by case person id 1, the id this test
        // expects for John Carter.
        clsCasePerson john = new DLCasePersonDBOperations().getCasePersonByCasePersonId(1);
        Supplier<List<clsPersonAddress>> stored = () -> new BLParentToChildCommonOperations().getPersonAddress(john);
        // Two addresses are expected: the edited seed address and the new "Work" address.
        assertEquals(2, stored.get().size());
        CaseRecords.sync(home, () -> {
            // The loop returns false while any address is still pending upload or has address id
            // 0. On an empty list it would be true at once, which is why the size is asserted
            // first.
            for (clsPersonAddress a : stored.get()) if (a.getIsPersonAddressUploadPending() || a.getAddressID() == 0) return false;
            return true;
        });
    }

    @Test
    public void addsAPlaceToTheCaseWithABusinessAddressAndUpdatesBoth() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        clsCase carter = CaseRecords.carter();
        CasePersonsListScreen list = persons(home);
        check("the list did not load", () -> groups(list).size() == 3);

        AddPlaceScreen form = (AddPlaceScreen) add(list, R.id.addPlace_btn);
        type(form, R.id.edit_text_update_place_name, "Springfield Police");
        type(form, R.id.edit_text_update_place_address_line1, "800 E Monroe St");
        type(form, R.id.edit_text_update_place_city, "Springfield");
        type(form, R.id.edit_text_update_place_state, "IL");
        type(form, R.id.edit_text_update_place_zip, "62701");
        type(form, R.id.edit_text_update_place_country, "USA");
        form.findViewById(R.id.edit_text_update_place_relationship).performClick();
        pick(1);
        form.findViewById(R.id.add_place_btnTxt).performClick();
        CaseRecords.closeInto(form, list);
        // Place rows show the relationship in parentheses inside the name view itself, so the
        // whole expected text sits before the " | " that groups adds.
        check("the place is not listed", () -> groups(list).toString().contains("Springfield Police(Police department)"));

        group(list, "Springfield Police").findViewById(R.id.editeditbuttonreg).performClick();
        UpdatePlaceScreen update = (UpdatePlaceScreen) TestApp.next(list);
        type(update, R.id.edit_text_update_place_work_phone, "217-555-0300");
        TestApp.touchAddsNoLayoutListener(update.findViewById(R.id.edit_text_update_place_memo));
        update.findViewById(R.id.add_place_btnTxt).performClick();
        CaseRecords.closeInto(update, list);
        check("the new number is not shown", () -> CaseRecords.text(group(list, "Springfield Police"), R.id.mobilekeysub).equals("217-555-0300"));

        // The same add-address button on a place's row opens the business address form, not the
        // person address form.
        group(list, "Springfield Police").findViewById(R.id.addpersonAddressbtn).performClick();
        AddBussinessAddressScreen address = (AddBussinessAddressScreen) TestApp.next(list);
        type(address, R.id.BusinessAddressBusinessNameEdtTxt, "Records desk");
        type(address, R.id.BusinessAddressAddressLine1EdtTxt, "800 E Monroe St, Room 2");
        type(address, R.id.BusinessAddressCityEdtTxt, "Springfield");
        type(address, R.id.BusinessAddressStateEdtTxt, "IL");
        type(address, R.id.BusinessAddressZipEdtTxt, "62701");
        address.findViewById(R.id.addBusinessAddressAddbtnID).performClick();
        CaseRecords.closeInto(address, list);
        check("the business address is not listed", () -> children(list, "Springfield Police").toString().contains("800 E Monroe St, Room 2"));

        // The business address row is found by the business name typed above, "Records desk".
        editAddress(list, "Springfield Police", "Records desk");
        UpdateCaseBusinessAddressScreen edit = (UpdateCaseBusinessAddressScreen) TestApp.next(list);
        type(edit, R.id.updateAddressAddressLine1EditText, "800 E Monroe St, Room 3");
        TestApp.touchAddsNoLayoutListener(edit.findViewById(R.id.updateAddressMemoEditText));
        edit.findViewById(R.id.updateAddressButton).performClick();
        CaseRecords.closeInto(edit, list);
        check("the changed business address is not listed", () -> children(list, "Springfield Police").toString().contains("Room 3"));

        // Like the Maria supplier, this rereads the case's places on every call and returns null
        // when the place is missing.
        Supplier<ClsCasePlaceWithLink> police = () -> {
            for (ClsCasePlaceWithLink p : new BLParentToChildCommonOperations().getCasePlacesWithLinkInfo(carter))
                if ("Springfield Police".equals(p.getObjClsPlace().getPlaceName())) return p;
            return null;
        };
        assertEquals("217-555-0300", police.get().getObjClsPlace().getPlaceWorkPhone());
        // The stored link keeps the relationship id that matches item 1 picked in the place form.
        assertEquals(Integer.valueOf(5), police.get().getObjClsCasePlaceLink().getCasePlaceRelationshipID());
        // The sync waits for positive place and link ids and for the place's first business
        // address to have no pending upload.
        CaseRecords.sync(home, () -> police.get().getObjClsPlace().getPlaceID() > 0 && police.get().getObjClsCasePlaceLink().getCasePlaceCaseLinkID() > 0
                && !new BLParentToChildCommonOperations().getBussinessAddress(police.get().getObjClsPlace()).get(0).getIsBusinessAddressUploadPending());
    }
}
