/*
 * Checks the two help paths reachable before signing in: the paged help opened from the login
 * screen's help button, and the help web screen built directly from an intent. The pager test
 * moves forward and back with the screen's two buttons and requires the second page's title to be
 * visible. The web test calls the screen's WebViewClient by hand with page start and finish events
 * and watches the loader view. Both tests start TestApp's server first.
 */
package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help pages from the login screen and the help web page. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void theLoginScreensHelpPagesTurn() throws Exception {
        TestApp.startServer();
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.findViewById(R.id.btnHelp).performClick();
        EmployeeHelpViewPagerScreen help = (EmployeeHelpViewPagerScreen) TestApp.next(login);
        ViewPager pager = (ViewPager) help.findViewById(R.id.help_viewpager_view);
        // The help pager holds five pages.
        assertEquals(5, pager.getAdapter().getCount());
        help.findViewById(R.id.btnRvwp).performClick();
        // btnRvwp moves one page forward, from 0 to 1, and btnLvwp below moves back to 0.
        assertEquals(1, pager.getCurrentItem());
        // The index alone does not prove the page is drawn, so shown also requires its title text
        // to be visible in the view tree.
        assertTrue(TestApp.waitFor(() -> shown(pager, help.getString(R.string.help_page_cases)), 2000));
        help.findViewById(R.id.btnLvwp).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Depth-first search for a TextView whose text equals the given string: a match returns
     * isShown, which is false when the view or any ancestor is hidden, and a hidden match does not
     * stop the parent's loop, so a later visible copy still counts.
     */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        // The instanceof test sits in the loop condition, so a view that is not a group never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (shown(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void theHelpWebPageLoadsWithItsLoader() throws Exception {
        TestApp.startServer();
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The screen is built straight from this intent, which carries FLAG_ACTIVITY_CLEAR_TOP,
        // instead of being started from the login screen.
        Intent intent = new Intent(login, AppHelpWebViewScreen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppHelpWebViewScreen screen = Robolectric.buildActivity(AppHelpWebViewScreen.class, intent).setup().get();
        WebView page = (WebView) screen.findViewById(R.id.webpage);
        // The URL the web view loads is the nav_help string resource itself.
        assertEquals(screen.getString(R.string.nav_help), shadowOf(page).getLastLoadedUrl());
        // the web view reports the page's load to the screen's client, which shows the loader meanwhile
        View loader = screen.findViewById(R.id.layout_loader);
        // The client is called directly with the same URL, standing in for the web view's own load
        // events.
        shadowOf(page).getWebViewClient().onPageStarted(page, screen.getString(R.string.nav_help), null);
        assertEquals(View.VISIBLE, loader.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, screen.getString(R.string.nav_help));
        assertEquals(View.GONE, loader.getVisibility());
    }
}
