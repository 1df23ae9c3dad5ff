/*
 * Shows the notification subscriptions passed in, each row with a name, a description and a check
 * box, and sends only the ones the user toggled. Two lists are kept: notifiSubscriptionsArray
 * holds the entries as received, and editedSubscriptionsArray holds clones that the adapter reads
 * and the boxes change. Save compares the two lists by index. When a broadcast with an updated
 * list arrives, the receiver swaps in that list and clones it again, so the rows and the next
 * comparison start from the new state.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLNotificationSubscriptions;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.clsNotificationSubscriptions;

import java.util.ArrayList;

/**
 * Lists the employee's notification subscriptions handed over by BLNotificationSubscriptions under
 * "notifiSubscriptionsArray". The boxes edit copies of the entries; Save sends the entries whose
 * state differs from the original, and the list the server returns comes back by broadcast.
 */
public class NotificationSubscriptionsListScreen extends AbstractActivity {

    /**
     * saveSubscriptionsOnClick pairs these two lists by index, so they are meant to share length
     * and order; copyForEditing rebuilds the second from the first.
     */
    private ArrayList<clsNotificationSubscriptions> notifiSubscriptionsArray, editedSubscriptionsArray;
    private ListView subscriptionsListView;
    private SubscriptionsAdapter objAdapter;
    private BLNotificationSubscriptions objBLNotificationSubscriptions;
    private BLCommonOperations objBLCommonOperations;

    /**
     * Registered in onCreate and removed in onDestroy, so it keeps receiving while the screen is
     * in the background.
     */
    private final BroadcastReceiver subscriptionsUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The intent filter already limits deliveries to this action; the check also stops any
            // other intent from replacing the list.
            if (SharedVariables.globalContext.getString(R.string.action_SubscriptionStatusUpdated).equals(intent.getAction())) {
                NotificationSubscriptionsListScreen.this.notifiSubscriptionsArray = intent
                        .getParcelableArrayListExtra("notifiSubscriptionsArray");
                // Recopying discards unsaved box changes and makes the returned states the new
                // baseline, so a later Save sends only changes made after this update.
                NotificationSubscriptionsListScreen.this.copyForEditing();
                NotificationSubscriptionsListScreen.this.objAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The window feature must be requested before content is set, and the theme before
        // super.onCreate, or neither takes effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Phones get a title-less Holo theme locked to portrait; tablets keep their own theme, and
        // a touch outside the window does not close the screen.
        if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setFinishOnTouchOutside(false);
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.notification_subscriptions_list_screen);

        // Without extras the list stays null, and copyForEditing turns it into an empty list: no
        // rows are shown and Save reports that nothing changed.
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.notifiSubscriptionsArray = extras.getParcelableArrayList("notifiSubscriptionsArray");
        }
        // This has to run before the adapter is attached, because getCount reads
        // editedSubscriptionsArray.
        this.copyForEditing();

        this.objBLNotificationSubscriptions = new BLNotificationSubscriptions();
        this.objBLCommonOperations = new BLCommonOperations();
        this.objAdapter = new SubscriptionsAdapter();
        this.subscriptionsListView = (ListView) this.findViewById(R.id.subscriptionsListView);
        this.subscriptionsListView.setAdapter(this.objAdapter);

        this.registerReceiver(this.subscriptionsUpdatedReceiver,
                new IntentFilter(SharedVariables.globalContext.getString(R.string.action_SubscriptionStatusUpdated)));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; leaving the receiver registered past onDestroy
        // would leak this activity.
        this.unregisterReceiver(this.subscriptionsUpdatedReceiver);
        super.onDestroy();
    }

    /** The boxes change clones, so the received entries keep the state to compare with. */
    private void copyForEditing() {
        // Replaces a missing list with an empty one, so the adapter and the save loop both work on
        // zero entries.
        if (this.notifiSubscriptionsArray == null) {
            this.notifiSubscriptionsArray = new ArrayList<clsNotificationSubscriptions>();
        }
        this.editedSubscriptionsArray = new ArrayList<clsNotificationSubscriptions>();
        for (final clsNotificationSubscriptions objSubscription : this.notifiSubscriptionsArray) {
            try {
                // An entry whose clone fails is only logged and gets no row.
                this.editedSubscriptionsArray.add(objSubscription.clone());
            } catch (final CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    public void closeSubscriptionsOnClick(final View v) {
        this.finish();
    }

    public void saveSubscriptionsOnClick(final View v) {
        final ArrayList<clsNotificationSubscriptions> changedSubscriptions = new ArrayList<clsNotificationSubscriptions>();
        // Example: originals [true, false] and edited [false, false] differ only at index 0, so
        // just that edited clone is sent.
        for (int i = 0; i < this.editedSubscriptionsArray.size(); i++) {
            if (!this.editedSubscriptionsArray.get(i).getIsActivitySubscribed()
                    .equals(this.notifiSubscriptionsArray.get(i).getIsActivitySubscribed())) {
                changedSubscriptions.add(this.editedSubscriptionsArray.get(i));
            }
        }
        // When nothing changed, an alert is shown and no request is made; a missing connection
        // gets its own alert.
        if (changedSubscriptions.isEmpty()) {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_data_changes_to_save), this);
        } else if (this.objBLCommonOperations.checkInternetConnection(this)) {
            this.objBLNotificationSubscriptions.updateEmpNotificationSubscriptions(this, changedSubscriptions);
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.noInternet), this);
        }
    }

    /**
     * Keeps each row's views after the first lookup, so a recycled row is rebound without calling
     * findViewById again.
     */
    static class SubscriptionViewHolder {
        TextView activityNameTxtView, activityDescriptionTxtView;
        CheckBox isSubscribedChk;
    }

    private class SubscriptionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return NotificationSubscriptionsListScreen.this.editedSubscriptionsArray.size();
        }

        @Override
        public clsNotificationSubscriptions getItem(final int position) {
            return NotificationSubscriptionsListScreen.this.editedSubscriptionsArray.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A row is inflated only when the list has no recycled view to reuse.
            if (convertView == null) {
                convertView = NotificationSubscriptionsListScreen.this.getLayoutInflater().inflate(
                        R.layout.notification_subscriptions_list_row, parent, false);
                final SubscriptionViewHolder holder = new SubscriptionViewHolder();
                holder.activityNameTxtView = (TextView) convertView.findViewById(R.id.txtActivityName);
                holder.activityNameTxtView.setTypeface(SharedVariables.font);
                holder.activityDescriptionTxtView = (TextView) convertView.findViewById(R.id.txtActivityDescription);
                holder.activityDescriptionTxtView.setTypeface(SharedVariables.font);
                holder.isSubscribedChk = (CheckBox) convertView.findViewById(R.id.chkIsSubscribed);
                convertView.setTag(holder);
            }
            final SubscriptionViewHolder holder = (SubscriptionViewHolder) convertView.getTag();
            final clsNotificationSubscriptions objSubscription = this.getItem(position);
            holder.activityNameTxtView.setText(objSubscription.getActivityName());
            holder.activityDescriptionTxtView.setText(objSubscription.getActivityDescription());
            // The box is set before the listener is attached, and an OnClickListener does not fire
            // on setChecked, so binding never changes the entry.
            holder.isSubscribedChk.setChecked(objSubscription.getIsActivitySubscribed());
            // The listener is replaced on every bind because a recycled row can move to a
            // different entry, and the old listener would still change the old one.
            holder.isSubscribedChk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Only the clone changes here; the received entry keeps its state for the
                    // comparison in saveSubscriptionsOnClick.
                    objSubscription.setIsActivitySubscribed(holder.isSubscribedChk.isChecked());
                }
            });
            return convertView;
        }
    }
}
