/*
 * Drives the firm contacts flow under Robolectric after a login and sync: it opens the contacts
 * list, checks its sectioned rows and side index, filters with the search view, then opens one
 * person's detail screen. The two helpers turn a ListView or a RecyclerView into a list of
 * strings, so a whole list is compared in one assertEquals. On the detail screen it checks the
 * mobile number's call-permission request before and after the grant, then opens a case from the
 * person's case list. Each screen is taken with TestApp.next from the screen that opened it, so
 * the steps must run in this order.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.presentationlayer.mobile.ClientDetailsScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.FirmContactDetailScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.FirmContactsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The firm's contacts (persons and places), a contact's details and its cases. */
@RunWith(RobolectricTestRunner.class)
public class FirmContactsTest {

    /** The rows of the contacts list: section letters and contact names. */
    private static List<String> rows(ListView list) {
        // A row that holds a section title view is written as "[letter]", and any other row as its
        // contact title, so the brackets keep section rows apart from names in the joined string.
        List<String> out = new ArrayList<>();
        for (View row : CaseRecords.rows(list)) {
            // A null here means the row has no section title view, so it is a contact row.
            View section = row.findViewById(R.id.contact_section_title);
            out.add(section != null ? "[" + CaseRecords.text(row, R.id.contact_section_title) + "]" : CaseRecords.text(row, R.id.person_place_title));
        }
        return out;
    }

    /** The texts a recycler view's adapter binds into the given view of each item. */
    private static List<String> items(RecyclerView view, int textId) {
        List<String> out = new ArrayList<>();
        // Items are bound into fresh view holders made straight from the adapter, so the texts
        // come out without the recycler view being measured or laid out; a null adapter gives an
        // empty list.
        RecyclerView.Adapter a = view.getAdapter();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            // Passing getItemViewType(i) lets an adapter with several item kinds build the holder
            // that matches position i.
            RecyclerView.ViewHolder holder = a.createViewHolder(view, a.getItemViewType(i));
            a.bindViewHolder(holder, i);
            out.add(CaseRecords.text(holder.itemView, textId));
        }
        return out;
    }

    @Test
    public void listsSearchesAndOpensAFirmPersonWithItsCases() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        home.firmContactsClick(null);
        FirmContactsListScreen contacts = (FirmContactsListScreen) TestApp.next(home);
        ListView list = contacts.findViewById(R.id.lv_firm_contacts_list);
        // The row assertions below need an adapter that holds at least one row; check is given
        // that condition and the message to fail with.
        check("the contacts did not load", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A section row appears only before the first contact of each letter: the place under S
        // shares the section of the person just before it, so there are three section rows.
        assertEquals("[[J], John Carter, [M], Maria Lopez, [S], Sam Reed, Sangamon County Courthouse]", rows(list).toString());
        // The side index has one child per section letter, so J, M and S give 3.
        assertEquals(3, ((android.view.ViewGroup) contacts.findViewById(R.id.sideIndex)).getChildCount());

        SearchView search = contacts.findViewById(R.id.searchview);
        // With submit false the query filters without being submitted; the lower-case query still
        // matches the capitalised name, and the matching contact keeps its section row.
        search.setQuery("lopez", false);
        assertEquals("[[M], Maria Lopez]", rows(list).toString());
        // Clearing the query brings back the full list, so the lookup below sees every row.
        search.setQuery("", false);

        // The index is taken from the flattened rows, which count section rows too, so it equals
        // the adapter position used by the click.
        int john = rows(list).indexOf("John Carter");
        // performItemClick needs a view for the position; getView with a null convertView builds a
        // new one.
        list.performItemClick(list.getAdapter().getView(john, null, list), john, john);
        FirmContactDetailScreen detail = (FirmContactDetailScreen) TestApp.next(contacts);
        assertEquals("John Carter", CaseRecords.text(detail.getWindow().getDecorView(), R.id.textViewHeader));
        assertEquals("john.carter@example.com", CaseRecords.text(detail.getWindow().getDecorView(), R.id.textViewEmail));
        assertEquals("C615-4471-9901 IL", CaseRecords.text(detail.getWindow().getDecorView(), R.id.textViewLicNo));
        // The address text is read from the recycler's adapter, and the trailing space inside the
        // brackets is part of the bound text.
        assertEquals("[12 Oak Avenue ]", items(detail.findViewById(R.id.address_recyclerView), R.id.textViewAddressLines).toString());

        // On a phone with its SIM ready, the first tap on the mobile number asks for the call
        // permission and dials nothing; once it is granted, a tap calls the number.
        shadowOf(detail.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(detail.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        detail.findViewById(R.id.textViewMobilePhone).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request shows up as a started activity with ACTION_REQUEST_PERMISSIONS,
        // so it has to be taken off the queue before the next line can check that nothing else was
        // started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());
        // Null here means the first tap started no call intent.
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.textViewMobilePhone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // Action and data are joined into one string, so a single assertion shows both when it
        // fails.
        assertEquals(Intent.ACTION_CALL + " tel:217-555-0101", call.getAction() + " " + call.getData());

        // The firm person's cases; tapping one opens that case.
        RecyclerView cases = detail.findViewById(R.id.cases_recyclerView);
        // The cases section is visible because this person has a case.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cases_layout).getVisibility());
        assertEquals("[CARTER - SPEEDING TICKET]", items(cases, R.id.txt_case_title).toString());
        // A recycler view has no children until it is measured and laid out: 480 pixels wide
        // exactly, at most 800 high, then laid out at its measured height, so getChildAt(0)
        // returns the first case's view.
        cases.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        cases.layout(0, 0, 480, cases.getMeasuredHeight());
        cases.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still finds it.
        check("the case did not open", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ClientDetailsScreen.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
