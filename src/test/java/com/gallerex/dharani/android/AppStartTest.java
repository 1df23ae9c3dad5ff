/*
 * Finds the app's launcher activity through the package manager, as a device launcher would, and
 * builds it with Robolectric while StubServer is running. It then walks the window's view tree
 * depth first and prints each visible text, field, checkbox and button. The test passes when the
 * window is shown and at least one entry was printed.
 */
package com.gallerex.dharani.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The start: the launcher activity comes up as the device would open it, and its screen is printed. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherComesUp() throws Exception {
        // The server is started before the activity so that any web call the launcher makes while
        // starting up gets an answer.
        StubServer.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app. If several activities match, the first one is
        // used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertTrue("no launcher activity", !found.isEmpty());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the intent explicit for the resolved class, and setup() takes the
        // activity through create, start and resume so its window holds laid-out views.
        Activity screen = Robolectric.buildActivity(launcher, main.setClassName(RuntimeEnvironment.getApplication(), launcher.getName())).setup().get();
        StringBuilder shown = new StringBuilder();
        print(screen.getWindow().getDecorView(), shown);
        System.out.println("First screen: " + launcher.getSimpleName() + "\n" + shown);
        assertTrue(screen.getWindow().getDecorView().isShown());
        assertTrue(shown.length() > 0);
    }

    private static void print(View v, StringBuilder out) {
        // Returning before the recursion below skips a hidden view together with its whole
        // subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // EditText and CompoundButton are both TextViews, so they are tested first. A plain
            // TextView counts as a button only when it is clickable.
            String kind = v instanceof EditText ? "field" : v instanceof CompoundButton ? "checkbox" : t.isClickable() ? "button" : "text";
            // An empty field prints its hint instead. A null or empty hint is dropped by the
            // length check on the next line.
            CharSequence text = v instanceof EditText && t.getText().length() == 0 ? t.getHint() : t.getText();
            if (text != null && text.length() > 0) out.append("  [").append(kind).append("] ").append(text).append('\n');
        } else if (v.isClickable() && v.getContentDescription() != null) {
            out.append("  [button] ").append(v.getContentDescription()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), out);
        }
    }
}
