/*
 * Walks from the home screen through Settings and My profile to notification end points and
 * subscriptions, and checks each change on screen and by calling the web services directly with
 * the stored credentials. The same email row is set and saved twice, so the second pass shows that
 * saving replaces the address instead of adding a second one. For subscriptions it saves once with
 * nothing changed, then ticks the first type and saves, after which the server has the first type
 * subscribed and the second not. alertText from EmployeeScreensTest supplies the failure message
 * of the long waits.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.EmployeeScreensTest.alertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.getNotiEndPointsRequest;
import com.gallerex.dharani.android.datalayer.NotificationEndPoints.wsGetNotiEndPoints;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.clsNotificationSubscriptions;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.getEmpNotificationSubscriptionsRequest;
import com.gallerex.dharani.android.datalayer.NotificationSubscriptions.wsGetEmpNotificationSubscriptions;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notification end points (add one, then change it) and subscriptions, from Settings > My profile. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {

    @Test
    public void addsAndUpdatesAnEndPointAndSubscribes() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        home.getsettings(null);
        SettingsScreen settings = (SettingsScreen) TestApp.next(home);
        settings.profileOnCLick(null);
        ViewUserProfileScreen profile = (ViewUserProfileScreen) TestApp.next(settings);
        profile.getEndPointsOnCLick(null);
        // The next screen is started later, so the test waits with peek, leaving the intent for
        // TestApp.next; any alert on screen becomes the failure message.
        assertTrue(alertText(), TestApp.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null, 30000));
        NotificationEndPointsScreen endPoints = (NotificationEndPointsScreen) TestApp.next(profile);
        ExpandableListView list = endPoints.findViewById(R.id.empEndPointsExpListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The screen shows three end point groups; group 1 holds the email row.
        assertEquals(3, adapter.getGroupCount());

        for (String email : new String[]{"alerts@firm.test", "notices@firm.test"}) {
            // A child view built with no convertView is a new row; tapping its email layout opens
            // the popup dialog read on the next line.
            adapter.getChildView(1, 0, false, null, list).findViewById(R.id.empEndPointEmailBtnLayout).performClick();
            Dialog popup = ShadowDialog.getLatestDialog();
            ((EditText) popup.findViewById(R.id.empemailaddressid)).setText(email);
            popup.findViewById(R.id.addsaveemailbtnid).performClick();
            // A fresh child view shows whether the adapter's data now holds the typed address.
            View emailRow = adapter.getChildView(1, 0, false, null, list);
            assertEquals(email, ((TextView) emailRow.findViewById(R.id.empEndPointEmailTxt)).getText().toString());

            // The toast count is taken before saving, so the wait succeeds only on a new toast and
            // not on the one from the first pass.
            int toasts = ShadowToast.shownToastCount();
            endPoints.saveEmpEndPointsData(null);
            String updated = endPoints.getString(R.string.endpointssuccessfullyupdated);
            assertTrue(TestApp.waitFor(() -> ShadowToast.shownToastCount() > toasts && updated.equals(ShadowToast.getTextOfLatestToast()), 30000));
            // Reads the end points straight from the service: the first employee entry's
            // arrayOfEndpoints must hold exactly one end point after each pass, so after the
            // second pass it is one, not two.
            JSONArray onServer = new wsGetNotiEndPoints().getNotiEndPoints(new getNotiEndPointsRequest(SharedVariables.getCredentials()))
                    .getArrayOfEmployeeEndPoints().getJSONObject(0).getJSONArray("arrayOfEndpoints");
            // The array's JSON is the failure message, showing what the server actually holds.
            assertEquals(onServer.toString(), 1, onServer.length());
            assertEquals(email, onServer.getJSONObject(0).getString("deviceEndPoint"));
        }

        profile.getNotificationsOnCLick(null);
        assertTrue(alertText(), TestApp.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null, 30000));
        NotificationSubscriptionsListScreen subscriptions = (NotificationSubscriptionsListScreen) TestApp.next(profile);
        ListView types = subscriptions.findViewById(R.id.subscriptionsListView);
        assertEquals(3, types.getAdapter().getCount());
        subscriptions.saveSubscriptionsOnClick(null);
        // With nothing changed, saving shows the no-changes alert at once.
        assertEquals(subscriptions.getString(R.string.no_data_changes_to_save), alertText());

        View first = types.getAdapter().getView(0, null, types);
        assertEquals("New case", ((TextView) first.findViewById(R.id.txtActivityName)).getText().toString());
        first.findViewById(R.id.chkIsSubscribed).performClick();
        subscriptions.saveSubscriptionsOnClick(null);
        // The current alert text is kept, so the wait ends when a different alert appears, meaning
        // the save has answered.
        String noChanges = alertText();
        assertTrue(TestApp.waitFor(() -> !alertText().equals(noChanges), 30000));
        // The adapter's item now has the first type subscribed.
        assertTrue(((clsNotificationSubscriptions) types.getAdapter().getItem(0)).getIsActivitySubscribed());
        JSONArray onServer = new wsGetEmpNotificationSubscriptions()
                .getEmplNotificationSubscription(new getEmpNotificationSubscriptionsRequest(SharedVariables.getCredentials()))
                .getArrayOfNotificationSubscriptions();
        // On the server the first type is subscribed and the second is not, so only the ticked row
        // changed.
        assertTrue(onServer.getJSONObject(0).getBoolean("isActivitySubscribed"));
        assertTrue(!onServer.getJSONObject(1).getBoolean("isActivitySubscribed"));
    }
}
