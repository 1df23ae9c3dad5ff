/*
 * Binds a list of categories or tags to a WearableListView, one text row per item. Every row gets
 * the same layout and typeface once, when it is created; binding only swaps the text. An item that
 * is not a category is cast to a tag, so the list may hold only those two types.
 */
package com.gallerex.dharani.android.pl.adapter;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.dl.ClsCategoryForWear;
import com.gallerex.dharani.android.dl.todaydata.ClsTagForWear;
import com.gallerex.dharani.android.pl.GlobalContextScreen;

import java.util.List;

/**
 * Watch app: the rows of a picker dialog, one per category or tag, showing its text.
 */
public class DialogListAdapter extends WearableListView.Adapter {

    private final LayoutInflater inflater;
    /**
     * A wildcard list lets one adapter serve both item types. It is stored as passed, and a null
     * list counts as zero items.
     */
    private final List<?> items;

    public DialogListAdapter(Context context, List<?> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = (TextView) inflater.inflate(R.layout.wear_dialog_list_row, parent, false);
        row.setTypeface(GlobalContextScreen.appTypeface);
        return new WearableListView.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Any item that is not a category is cast to a tag; another type would throw
        // ClassCastException.
        String text = item instanceof ClsCategoryForWear ? ((ClsCategoryForWear) item).getCategoryDisplayText()
                : ((ClsTagForWear) item).getTagDescription();
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list view rather than a crash.
        return items != null ? items.size() : 0;
    }
}
