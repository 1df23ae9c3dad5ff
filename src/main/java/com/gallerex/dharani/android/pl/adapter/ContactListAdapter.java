/*
 * Feeds a ListView from one flat list in which header rows and contact rows are mixed, in the
 * order setRows receives them. Each row's class decides its view type. Headers inflate a section
 * layout, show upper-cased text and are disabled for taps. Contact rows show a formatted name,
 * with a person's name order set by the session's last-name setting, and open the detail screen
 * when tapped. The tap passes a person-or-place flag and that contact's serial number as intent
 * extras.
 */
package com.gallerex.dharani.android.pl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.common.CommonUtils;
import com.gallerex.dharani.android.dl.ClsCasePersonWear;
import com.gallerex.dharani.android.dl.ClsCasePlaceWear;
import com.gallerex.dharani.android.pl.FirmContactWearDetailScreen;
import com.gallerex.dharani.android.pl.GlobalContextScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Watch app: the firm contacts list, a letter header before each group of persons and places. A
 * tap on a contact opens its details.
 */
public class ContactListAdapter extends BaseAdapter {

    /**
     * Common base so headers and contacts can share one list; it carries no data of its own.
     */
    public abstract static class ListRow {
    }

    public static final class SectionHeader extends ListRow {
        public final String text;

        public SectionHeader(String text) {
            this.text = text;
        }
    }

    /** A person (ClsCasePersonWear) or a place (ClsCasePlaceWear). */
    public static final class ContactItem extends ListRow {
        /**
         * Typed as Object because it holds either kind; getView treats anything that is not a
         * person as a place.
         */
        public final Object contact;

        public ContactItem(Object contact) {
            this.contact = contact;
        }
    }

    /**
     * ListView needs view types in the range 0 to getViewTypeCount() - 1, so these two constants
     * must stay 0 and 1 while that count is 2.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 1;

    private List<ListRow> rows = new ArrayList<ListRow>();

    /**
     * Keeps the caller's list object rather than a copy, then tells the list view to redraw.
     */
    public void setRows(List<ListRow> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public ListRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setRows calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof SectionHeader ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only contact rows are enabled, so the ListView never selects or clicks a header.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        if (getItemViewType(position) == TYPE_SECTION) {
            // convertView can be reused without a type check because ListView only offers views of
            // the type getItemViewType returned for this position.
            TextView header = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                    .inflate(R.layout.wear_contact_section_row, parent, false));
            header.setTypeface(GlobalContextScreen.appTypeface);
            // Upper-cases with the device's default locale.
            header.setText(((SectionHeader) getItem(position)).text.toUpperCase());
            return header;
        }
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(R.layout.wear_contact_row, parent, false));
        row.setTypeface(GlobalContextScreen.appTypeface);
        // Any contact that is not a person falls to the place cast below, so another object type
        // would throw ClassCastException there.
        final Object contact = ((ContactItem) getItem(position)).contact;
        String name;
        if (contact instanceof ClsCasePersonWear) {
            ClsCasePersonWear person = (ClsCasePersonWear) contact;
            // For first name "Ann" and last name "Lee" this gives "Lee Ann" with the last-name
            // setting on, "Ann Lee" otherwise.
            name = GlobalContextScreen.appSession.isLastNameSelect()
                    ? person.getLastName() + " " + person.getFirstName()
                    : person.getFirstName() + " " + person.getLastName();
        } else {
            name = ((ClsCasePlaceWear) contact).getPlaceName();
        }
        row.setText(CommonUtils.formatDisplayName(name));
        // The listener is set on every bind because a recycled row still holds the listener for
        // its previous contact. The final contact captured here is what the tap opens.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FirmContactWearDetailScreen.class);
                boolean isPerson = contact instanceof ClsCasePersonWear;
                // The detail screen reads this flag to decide whether to look for personSlno or
                // placeSlno.
                intent.putExtra(context.getString(R.string.send_is_from_firm_person), isPerson);
                if (isPerson) {
                    intent.putExtra("personSlno", ((ClsCasePersonWear) contact).getPersonSlno());
                } else {
                    intent.putExtra("placeSlno", ((ClsCasePlaceWear) contact).getPlaceSlno());
                }
                context.startActivity(intent);
            }
        });
        return row;
    }
}
