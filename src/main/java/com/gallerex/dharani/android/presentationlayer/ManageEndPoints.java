/*
 * Lets the user toggle subscription for each notification end point passed in through the
 * launching intent. onCreate reads the list from the employeeEndPointsList extra and keeps a deep
 * copy of it. The adapter shows the original entries and writes checkbox clicks into the copy at
 * the same index. The save handler compares the two lists index by index and closes the screen
 * only when no subscription changed. Phone or tablet behaviour follows the isTablet preference
 * that LoginScreen writes.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLNotificationEndPointsForEmployee;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.clsEndPoint;

import java.util.ArrayList;

public class ManageEndPoints extends AbstractActivity {

    private ListView manageEmployeelistView;
    /**
     * After onCreate updatedEndPointsList holds separate copies of the entries in
     * employeeEndPointsList.
     */
    private ArrayList<clsEndPoint> employeeEndPointsList, updatedEndPointsList;
    /**
     * Created in onCreate before renderUI attaches it; its count and items come from
     * employeeEndPointsList.
     */
    private ManageEndPointsBaseAdapter objAdapter;

    /**
     * get All view id's
     */
    private void getAllIds() {

        this.manageEmployeelistView = (ListView) this
                .findViewById(R.id.employeeListView);
    }

    /**
     * Data rendering
     */
    private void renderUI() {
        // Attached only when the intent supplied a list, since getCount dereferences
        // employeeEndPointsList.
        if (this.employeeEndPointsList != null) {
            this.manageEmployeelistView.setAdapter(this.objAdapter);
        }
    }

    public void manageEndPointsCloseBtnOnclick(final View v) {
        this.finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which this order keeps.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Read through the preferences handle that LoginScreen.onCreate sets; the default false
        // means phone behaviour.
        final boolean isTablet = SharedVariables.sharedPrefDate
                .getBoolean("isTablet", false);
        if (!isTablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            /* Set screen always portrait */
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.setContentView(R.layout.act_manage_end_points);

        if (isTablet) {
            // On tablets, a touch outside the window does not close the activity.
            this.setFinishOnTouchOutside(false);
        }
        final Intent endPointsIntent = this.getIntent();
        if (endPointsIntent != null) {
            this.employeeEndPointsList = endPointsIntent
                    .getParcelableArrayListExtra("employeeEndPointsList");
            // Edits go to this copy, so the original list stays intact for the comparison in
            // saveManageEndPointData.
            this.updatedEndPointsList = copyEndPoints(this.employeeEndPointsList);

        }

        this.objAdapter = new ManageEndPointsBaseAdapter();

        final BLNotificationEndPointsForEmployee objBLNotificationEndPointsForEmployee = new BLNotificationEndPointsForEmployee();

        this.getAllIds();
        this.renderUI();

    }

    /**
     * Deep copies by writing the list to a Parcel and reading it back with clsEndPoint.CREATOR, so
     * each entry is a new object. A null list gives null, and the parcel is recycled even if
     * reading throws.
     */
    private static ArrayList<clsEndPoint> copyEndPoints(final ArrayList<clsEndPoint> source) {
        if (source == null) {
            return null;
        }
        final Parcel parcel = Parcel.obtain();
        try {
            parcel.writeTypedList(source);
            // Rewinds so reading starts at the first written entry.
            parcel.setDataPosition(0);
            return parcel.createTypedArrayList(clsEndPoint.CREATOR);
        } finally {
            parcel.recycle();
        }
    }

    public void saveManageEndPointData(final View v) {
        // This local shadows the field and collects only the entries whose subscription differs.
        final ArrayList<clsEndPoint> updatedEndPointsList = new ArrayList<clsEndPoint>();
        for (int i = 0; i < this.updatedEndPointsList.size(); i++) {
            // Assumes both lists share length and order, which copyEndPoints gives. For example,
            // originals [true, false] and edits [true, true] collect only index 1.
            if ((this.updatedEndPointsList.get(i).getIsSubscribed()) != this.employeeEndPointsList
                    .get(i).getIsSubscribed()) {

                updatedEndPointsList.add(this.updatedEndPointsList.get(i));
            }
        }

        // This handler closes the screen only when the collected list is empty.
        if (updatedEndPointsList.size() <= 0) {
            this.finish();
        }
    }

    /**
     * Broadcast receiver for this screen; handles no actions
     */
    public class ManageEndPointsBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

        }
    }

    /**
     * View holder class for main ListView Binding
     *
     */
    static class ManageEmployeeViewHolder {
        public TextView deviceTokenTxtview;

        public CheckBox isSubscribed;
    }

    /**
     * Adapter to Populate and show case the data in to UI
     * **/

    @SuppressLint("InflateParams")
    private class ManageEndPointsBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ManageEndPoints.this.employeeEndPointsList.size();
        }

        @Override
        public clsEndPoint getItem(final int position) {

            return ManageEndPoints.this.employeeEndPointsList.get(position);
        }

        @Override
        public long getItemId(final int position) {

            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Inflates a row and builds a holder only for new rows; recycled rows reuse the holder
            // stored as the view tag.
            if (convertView == null) {
                convertView = ManageEndPoints.this.getLayoutInflater().inflate(
                        R.layout.list_manage_end_points, null);

                final ManageEmployeeViewHolder holder = new ManageEmployeeViewHolder();

                holder.deviceTokenTxtview = (TextView) convertView
                        .findViewById(R.id.txtDeviceEndPoint);
                holder.isSubscribed = (CheckBox) convertView
                        .findViewById(R.id.chkIsSubscribed);

                convertView.setTag(holder);
            }
            final ManageEmployeeViewHolder holder = (ManageEmployeeViewHolder) convertView
                    .getTag();

            holder.deviceTokenTxtview.setText(this.getItem(position)
                    .getDeviceEndPoint());
            // The checked state comes from the original list via getItem. setChecked does not fire
            // the click listener, so binding a row writes nothing into updatedEndPointsList.
            holder.isSubscribed.setChecked(this.getItem(position)
                    .getIsSubscribed());
            // The listener is replaced on every bind so it captures this position, not the one a
            // recycled row showed before.
            holder.isSubscribed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Writes into the copy at the same index, leaving employeeEndPointsList
                    // unchanged for comparison.
                    ManageEndPoints.this.updatedEndPointsList.get(position)
                            .setIsSubscribed(holder.isSubscribed.isChecked());
                }
            });

            return convertView;
        }

    }
}
