package com.gallerex.dharani.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.presentationlayer.LoginScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * What the screen tests share: the stand-in server, waiting for the app's web calls (plain threads
 * that post back to the main looper), and the app logged in and synced through its own login screen.
 */
public final class TestApp {

    /** The seeded firm's administrator (stubs/server/seed.json). */
    public static final String USER = "demo@firm.test", PASSWORD = "Demo@123";

    private TestApp() {
    }

    /**
     * Starts the stand-in server in this process with its seed data, and lets the app begin as a
     * fresh process would: the static state that an earlier test's app left behind goes.
     */
    public static void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
        for (Field f : SharedVariables.class.getFields())
            if (Modifier.isStatic(f.getModifiers()) && (Activity.class.isAssignableFrom(f.getType()) || f.getType() == Dialog.class))
                f.set(null, null);
        SharedVariables.clearApplicationVariables();
        SharedVariables.is_loginscreen_visible = SharedVariables.logoutbtnpressed = SharedVariables.is_manual_sync = false;
        SharedVariables.manual_sync_through_settings_screen = SharedVariables.IS_NO_MAX_FAILED = SharedVariables.newFirmEmp = false;
        if (SharedVariables.scheduleFuture != null) SharedVariables.scheduleFuture.cancel(true);
        if (SharedVariables.scheduler != null) SharedVariables.scheduler.shutdownNow();
        SharedVariables.scheduleFuture = null;
        SharedVariables.scheduler = null;
        if (SharedVariables.legal_plex_database_helper_obj != null) SharedVariables.legal_plex_database_helper_obj.close();
        SharedVariables.legal_plex_db = null;
        SharedVariables.legal_plex_database_helper_obj = null;
        // the file provider keeps the roots it read, and they name the files folder of an earlier test
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        new DLLoginScreenOperations().createDatabase();
    }

    /** Runs the main looper until the condition holds; false when the time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // waits for the server and the sync get three times their time on a slow or busy machine
        long end = System.currentTimeMillis() + (timeoutMs >= 10000 ? 3 * timeoutMs : timeoutMs);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /** The given hour of the day so many days from today (0 today, -1 yesterday), in the device's time zone. */
    public static Date day(int daysFromToday, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Keeps "today" one day for the next few minutes: closer to midnight than that, it waits (running the main looper) for the next day. */
    public static void todayLasts() throws InterruptedException {
        long tomorrow = day(1, 0).getTime();
        if (tomorrow - System.currentTimeMillis() < 180000) waitFor(() -> System.currentTimeMillis() > tomorrow, 200000);
    }

    /** Runs the main looper until no AsyncTask (a sync pass) runs or has its end still to post; false when the time runs out. */
    public static boolean waitForTasks() throws InterruptedException {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle(), 60000);
    }

    /** Types the seed user into the launcher's login screen, logs in and returns the synced home screen. */
    public static HomeScreen loginAndSync() throws Exception {
        return loginAndSync(USER, PASSWORD);
    }

    /** As loginAndSync(), as the given seed user. */
    public static HomeScreen loginAndSync(String user, String password) throws Exception {
        startServer();
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.btnLoginLogin).performClick();
        Intent[] started = new Intent[1];
        if (!waitFor(() -> (started[0] = shadowOf(login).peekNextStartedActivity()) != null
                && HomeScreen.class.getName().equals(started[0].getComponent().getClassName()), 30000))
            throw new AssertionError("login did not open the home screen");
        shadowOf(login).getNextStartedActivity();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, started[0]).setup().get();
        BLPreferencesOperations preferences = new BLPreferencesOperations(home);
        if (!waitFor(() -> preferences.getFirstTimeSyncStatus() && !SharedVariables.syncInProgress, 60000) || !waitForTasks())
            throw new AssertionError("the first sync did not finish");
        return home;
    }

    /** Touches the text box down, moving and up, as a finger scrolls it; that adds no more layout listeners. */
    public static void touchAddsNoLayoutListener(View box) {
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Object listeners = ReflectionHelpers.getField(box.getViewTreeObserver(), "mOnGlobalLayoutListeners");
        int layoutListeners = ReflectionHelpers.callInstanceMethod(listeners, "size");
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 9, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 9, 0));
        assertEquals(layoutListeners, (int) ReflectionHelpers.callInstanceMethod(listeners, "size"));
    }

    /** Builds (created, started, resumed) the activity that the given one started last. */
    public static Activity next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
