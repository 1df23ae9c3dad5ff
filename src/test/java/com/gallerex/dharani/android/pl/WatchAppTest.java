package com.gallerex.dharani.android.pl;

import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.DataLayerListenerService;
import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.presentationlayer.wear.MobileDataLayerListenerService;
import com.gallerex.dharani.android.presentationlayer.model.DatabaseToJSON;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The watch app and its link to the phone, two programs in one process joined by the
 * device-link stand-in (Wearable.pair). The first test starts the watch as its own program (its
 * manifest, GlobalContextScreen as Application) beside the phone's start. The others run the phone
 * as the program, logged in and synced through its login screen against the stand-in server, and
 * start the watch program beside it; every answer the watch shows comes from the phone's
 * MobileDataLayerListenerService reading that synced database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "watch")
public class WatchAppTest {

    private static final String WATCH = DataLayerListenerService.class.getName(),
            PHONE = MobileDataLayerListenerService.class.getName();

    /** Starts the other program of this process on the device's context, as its system would. */
    private static <A extends Application> A start(A program) {
        ReflectionHelpers.callInstanceMethod(Application.class, program, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        program.onCreate();
        return program;
    }

    /** Waits for the screen to start the next one, and builds it. */
    private static <A extends Activity> A next(Activity from, Class<A> expected) throws Exception {
        assertTrue(expected.getSimpleName() + " was not opened",
                TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 30000));
        return expected.cast(TestApp.next(from));
    }

    /** The phone logged in and synced, the watch program started beside it and paired: its home screen. */
    private static HomeScreen watchAtHome() throws Exception {
        TestApp.loginAndSync();
        start(new GlobalContextScreen());
        Wearable.pair(RuntimeEnvironment.getApplication(), WATCH, PHONE);
        return next(Robolectric.buildActivity(LoginScreen.class).setup().get(), HomeScreen.class);
    }

    /** Counts the broadcasts of this action (the watch's DataLayerListenerService hands each reply on as one) from now on. */
    private static AtomicInteger received(int action) {
        AtomicInteger count = new AtomicInteger();
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter(app.getString(action)), Context.RECEIVER_NOT_EXPORTED);
        return count;
    }

    /** A request of the watch on this path, as the phone's listener service gets it. */
    private static MessageEvent request(String path) {
        return new MessageEvent() {
            public String getPath() { return path; }
            public byte[] getData() { return new byte[0]; }
            public String getSourceNodeId() { return WATCH; }
        };
    }

    /** The texts of a list's rows. */
    private static String listed(ListView list) {
        StringBuilder b = new StringBuilder();
        if (list.getAdapter() != null)
            for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }

    /** Taps the row of the picker dialog that shows this text. */
    private static void pick(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = dialog.findViewById(R.id.dialog_list_view);
        TestApp.waitFor(() -> rows.getChildCount() > 0, 5000);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (text.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError(text + " is not offered");
    }

    /** The watch begins as in a new process, paired with nothing yet: its classes and the link stay loaded from test to test. */
    @Before
    public void freshWatchProcess() {
        Wearable.pair(RuntimeEnvironment.getApplication(), WATCH);
        GlobalContextScreen.currentRequest = RuntimeEnvironment.getApplication().getString(R.string.request_user_login_status);
        GlobalContextScreen.selectedCaseId = -1;
        GlobalContextScreen.searchText = "";
        GlobalContextScreen.selectedTagId = 0;
        GlobalContextScreen.syncDisabled = false;
        GlobalContextScreen.currentActivity = null;
    }

    @After
    public void stopMinuteSync() {
        if (GlobalContextScreen.syncExecutor != null) GlobalContextScreen.syncExecutor.shutdownNow();
        GlobalContextScreen.syncExecutor = null;
    }

    /** The start: the watch's launcher asks the phone (started, nobody logged in) and shows its answer. */
    @Test
    @Config(manifest = "wear/AndroidManifest.xml")
    public void watchStartsAndAsksThePhoneForItsLogin() throws Exception {
        Application watch = RuntimeEnvironment.getApplication();
        assertTrue(watch instanceof GlobalContextScreen);
        start(new SharedVariables());
        TestApp.startServer();
        Wearable.pair(watch, WATCH, PHONE);
        AtomicInteger finished = received(R.string.br_Finish_screens);
        // the watch remembers an earlier login; its phone is not connected yet, as in a new process
        GlobalContextScreen.appSession.saveLoginDetails(true, TestApp.USER, "Dana", "Harper", true, 1);
        GlobalContextScreen.appSession.setPairedDeviceConnected(false);
        // the launcher of the watch's manifest
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(watch, LoginScreen.class.getName());
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class, main).setup().get();

        // the phone answers "nobody logged in": the watch forgets the login and asks for one on the phone
        assertTrue(TestApp.waitFor(() -> finished.get() > 0, 20000));
        assertEquals(watch.getString(R.string.msg_for_no_login), ((TextView) login.findViewById(R.id.display_text)).getText().toString());
        assertFalse(GlobalContextScreen.appSession.isUserLoggedIn());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** Logged in: the phone's answer takes the watch to its home screen with the user's name. */
    @Test
    public void watchGoesHomeWithThePhoneLoggedIn() throws Exception {
        HomeScreen home = watchAtHome();
        assertEquals("Dana Harper", ((TextView) home.findViewById(R.id.currentEmail)).getText().toString());
        assertTrue(GlobalContextScreen.appSession.isUserLoggedIn() && GlobalContextScreen.appSession.isFirstSyncSuccess());
        assertEquals(1, GlobalContextScreen.appSession.getEmployeeId());

        // two different requests reach a phone service whose connection is still to complete: each is answered, once
        MobileDataLayerListenerService phone = Robolectric.setupService(MobileDataLayerListenerService.class);
        AtomicInteger categories = received(R.string.br_get_categories_from_device), tags = received(R.string.br_get_tags_from_device);
        phone.onMessageReceived(request("/getCategories"));
        phone.onMessageReceived(request("/getTags"));
        assertTrue(TestApp.waitFor(() -> categories.get() > 0 && tags.get() > 0, 20000));
        assertEquals(1, categories.get());
        assertEquals(1, tags.get());
    }

    /** The phone's cases on the watch, narrowed by tag and by category. */
    @Test
    public void casesByCategoryAndTag() throws Exception {
        HomeScreen home = watchAtHome();
        AtomicInteger minuteSync = received(R.string.br_get_activities_from_device);
        home.findViewById(R.id.text_get_cases).performClick();
        DisplayCasesListScreen screen = next(home, DisplayCasesListScreen.class);
        ListView list = screen.findViewById(R.id.case_list_view);
        assertTrue(TestApp.waitFor(() -> listed(list).contains("CARTER - SPEEDING TICKET") && listed(list).contains("LOPEZ - CUSTODY HEARING"), 20000));
        // the minute sync that the first list starts answers too; its list comes before the choices below
        assertTrue(TestApp.waitFor(() -> minuteSync.get() > 0, 20000));

        screen.findViewById(R.id.caseTagDropdown).performClick();
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000));
        pick("Urgent");
        assertTrue(TestApp.waitFor(() -> listed(list).contains("CARTER") && !listed(list).contains("LOPEZ"), 20000));
        assertEquals("All Cases (Urgent)", ((TextView) screen.findViewById(R.id.select_category_textview)).getText().toString());

        screen.findViewById(R.id.clear_tag_button).performClick();
        assertTrue(TestApp.waitFor(() -> listed(list).contains("LOPEZ"), 20000));
        screen.findViewById(R.id.categoriesView).performClick();
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Family"), 20000));
        pick("Family");
        assertTrue(TestApp.waitFor(() -> listed(list).contains("LOPEZ - CUSTODY HEARING") && !listed(list).contains("CARTER"), 20000));
        assertEquals("Family", ((TextView) screen.findViewById(R.id.select_category_textview)).getText().toString());
    }

    /** The firm contacts list (and the persons and places of the cases), a person's and a place's details. */
    @Test
    public void firmContactsAndTheirDetails() throws Exception {
        HomeScreen home = watchAtHome();
        home.findViewById(R.id.text_firm_contacts).performClick();
        FirmContactWearListScreen screen = next(home, FirmContactWearListScreen.class);
        ListView list = screen.findViewById(R.id.firmContactsList);
        assertTrue(TestApp.waitFor(() -> listed(list).contains("John Carter"), 20000));
        System.out.println("Watch contacts: " + listed(list));
        assertTrue(listed(list).contains("Maria Lopez") && listed(list).contains("Sangamon County Courthouse"));

        FirmContactWearDetailScreen person = open(screen, list, "John Carter");
        assertTrue(TestApp.waitFor(() -> texts(person.getWindow().getDecorView()).contains("217-555-0101"), 20000));
        System.out.println("Watch person: " + texts(person.getWindow().getDecorView()));
        String shown = texts(person.getWindow().getDecorView());
        assertTrue(shown.contains("john.carter@example.com") && shown.contains("C615-4471-9901 IL"));
        assertTrue(listed(person.findViewById(R.id.cases_recyclerView)).contains("CARTER - SPEEDING TICKET"));

        FirmContactWearDetailScreen place = open(screen, list, "Sangamon County Courthouse");
        assertTrue(TestApp.waitFor(() -> texts(place.getWindow().getDecorView()).contains("217-555-0200"), 20000));
        System.out.println("Watch place: " + texts(place.getWindow().getDecorView()));
        assertTrue(texts(place.getWindow().getDecorView()).contains("200 S 9th St"));
        assertTrue(listed(place.findViewById(R.id.cases_recyclerView)).contains("CARTER - SPEEDING TICKET"));
    }

    /** On a watch set to French, the phone's contacts are still listed. */
    @Test
    @Config(qualifiers = "fr-watch")
    public void firmContactsOnAWatchInFrench() throws Exception {
        HomeScreen home = watchAtHome();
        home.findViewById(R.id.text_firm_contacts).performClick();
        FirmContactWearListScreen screen = next(home, FirmContactWearListScreen.class);
        ListView list = screen.findViewById(R.id.firmContactsList);
        assertTrue(TestApp.waitFor(() -> listed(list).contains("John Carter") && listed(list).contains("Sangamon County Courthouse"), 20000));
    }

    private static FirmContactWearDetailScreen open(Activity screen, ListView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                row.performClick();
                return next(screen, FirmContactWearDetailScreen.class);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Today's activities, events and future payments of the phone on the watch. */
    @Test
    public void todaysActivitiesEventsAndFuturePayments() throws Exception {
        HomeScreen home = watchAtHome();
        TestApp.todayLasts();
        // as a sync stores them on the phone: an event going on all day, one of this afternoon and one of tomorrow,
        // a payment collected and one scheduled
        Date now = new Date();
        new DLEventDBOperations().InsertEventsToDB(new ArrayList<>(Arrays.asList(
                new clsEvent(null, 9, 1, 1L, 1, new Date(now.getTime() - 86400000L * 2), new Date(now.getTime() + 86400000L * 2),
                        "Trial week", "", false, true, false, now, now),
                new clsEvent(null, 10, 1, 1L, 1, TestApp.day(0, 13), TestApp.day(0, 14), "Mediation call", "", false, true, false, now, now),
                new clsEvent(null, 11, 1, 1L, 1, TestApp.day(1, 13), TestApp.day(1, 14), "Filing deadline", "", false, true, false, now, now))));
        new DLActivityDBOperations().insertAllActivitiesToDB(Collections.singletonList(new clsActivity(null, 99, "paymentcollected", 1, 7,
                "Payment of 50.00 collected", 1, false, now, now, 1)));
        // the day the phone's list of future payments asks for (BLTodayOperations: the date of the start of tomorrow)
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        String scheduled = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 00:00:00.000";
        new DLFuturePaymentDBOperations().insertFuturePaymentsToDB(new clsFuturePayments(null, 9, 1, 1, 120.0, 201, 1,
                new BLCommonOperations().convertStringToDate(scheduled), "Third installment", false, now, now, false));

        home.findViewById(R.id.text_dash_board).performClick();
        ActivitiesWearListScreen screen = next(home, ActivitiesWearListScreen.class);
        ExpandableListView list = screen.findViewById(R.id.expandableListView_today_data);
        assertTrue(TestApp.waitFor(() -> list.getExpandableListAdapter() != null, 20000));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder shown = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            shown.append(texts(adapter.getGroupView(g, true, null, list)));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) shown.append(texts(adapter.getChildView(g, c, false, null, list)));
        }
        System.out.println("Watch today: " + shown);
        assertTrue(shown.toString().contains("TRIAL WEEK") && shown.toString().contains("MEDIATION CALL"));
        assertFalse(shown.toString().contains("FILING DEADLINE"));
        assertTrue(shown.toString().contains("Payment of 50.00 collected"));
        assertTrue(shown.toString().contains(scheduled) && shown.toString().contains("Payment of $120.00"));
        // the event's added time goes to the watch as the future payment's does (both added now)
        JSONObject sent = new DatabaseToJSON(RuntimeEnvironment.getApplication()).getActivitiesJSON();
        assertEquals(sent.getJSONArray("todatFuturePaymentsArray").getJSONObject(0).getString("todayFuturePaymentAddedTimestamp"),
                sent.getJSONArray("todayEventsArray").getJSONObject(0).getString("todayEventAddedTimestamp"));
    }
}
