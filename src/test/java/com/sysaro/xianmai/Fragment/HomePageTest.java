/*
 * Launches MainActivity against the backend and checks the home page that it builds from the
 * server's tables. Tests change rows in the shared store and then watch the page: an ad removed
 * before a refresh, unread messages for a new user, and the H5 home settings, which are reset in a
 * finally block because the server serves every test of the class. homeHome looks for
 * HomeHomeFragmentV6 among the child fragments of main.homePage and waits until its view exists.
 * Timing checks move the main looper's clock with idleFor and give background requests real time
 * through waitFor.
 */
package com.sysaro.xianmai.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.RedPointViewNew;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The home page is built from the server's categories, ads and goods; pull to refresh reloads. */
public class HomePageTest extends AppTestBase {

    @Test
    public void homePageShowsServerCategoriesAndAdsAndRefreshReloads() {
        MainActivity main = launch(MainActivity.class);
        // The category names only appear once the server's categories have been loaded into tabs.
        assertTrue("category tabs", waitFor(() -> find(main.getWindow().getDecorView(), "数码") != null
                && find(main.getWindow().getDecorView(), "居家") != null, 10000));
        HomeHomeFragmentV6 home = homeHome(main);
        assertNotNull(home);
        // three ads of position two on the server: the row of three small ads shows
        assertTrue(waitFor(() -> home.getView().findViewById(R.id.ll_banner_three).getVisibility() == View.VISIBLE, 10000));

        synchronized (server.store) {
            // With one of these ads removed from the server, the refresh below must hide the
            // three-ad row.
            server.store.table("home_ads").removeIf(a -> "223".equals(a.get("id")));
        }
        ((XmSmartRefreshLayout) home.getView().findViewById(R.id.refresh_view)).autoRefresh();
        assertTrue("reloaded after refresh",
                waitFor(() -> home.getView().findViewById(R.id.ll_banner_three).getVisibility() == View.GONE, 10000));
    }

    @Test
    public void unreadMessagesOfTheUserShowAsBadge() {
        String token;
        synchronized (server.store) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("mobile", "13900000931");
            u.put("password", "home123456");
            server.store.insert("users", u);
            token = server.store.login(u);
            // Three messages for the user: i = 0 and 1 are unread and i = 2 is read, so the badge
            // must read "2".
            for (int i = 0; i < 3; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", u.get("id"));
                m.put("read_status", i < 2 ? 0 : 1);
                server.store.insert("messages", m);
            }
        }
        Account.getInstance().setToken(token);
        MainActivity main = launch(MainActivity.class);
        // badge returns the text of the first RedPointViewNew found under the window.
        assertTrue("badge with the two unread messages",
                waitFor(() -> "2".equals(badge(main.getWindow().getDecorView())), 10000));
    }

    @Test
    public void homePageRemovedBeforeItsBannerDialogIsDueAsksForNoDialog() {
        MainActivity main = launch(MainActivity.class);
        synchronized (server.calls) {
            // Clears the call log so that a banner request made before the removal does not count.
            server.calls.clear();
        }
        // the home page asks for the banner dialog 1.5 s after it is set up; it is gone before that
        main.getSupportFragmentManager().beginTransaction().remove(main.homePage).commitNow();
        // Moves the looper clock 1600 ms, past the delay, so a pending request would fire now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // A wait whose condition is never true; it only spends 500 ms of real time so that a
        // request that was sent has time to reach the server.
        waitFor(() -> false, 500);
        synchronized (server.calls) {
            assertFalse(server.calls.contains("api/app_home_banner_v6"));
        }
    }

    @Test
    public void h5HomePageStillShowsWhenItsViewIsBuiltAgain() {
        // The first home_config row is edited in place; the finally block sets its tab fields back
        // for the other tests.
        Map<String, Object> config = server.store.table("home_config").get(0);
        String url = server.baseUrl() + "static/h5/goods_511.html";
        synchronized (server.store) {
            config.put("tab_open", "1");
            config.put("tab_url", url);
        }
        try {
            MainActivity main = launch(MainActivity.class);
            // The H5 page counts as shown when ll_web_view holds exactly one child.
            assertTrue("H5 page shown", waitFor(() -> main.homePage.getView() != null
                    && ((ViewGroup) main.homePage.getView().findViewById(R.id.ll_web_view)).getChildCount() == 1, 10000));
            // the view goes and comes back, as on a return through the back stack
            FragmentManager fm = main.getSupportFragmentManager();
            // Detaching destroys the fragment's view and attaching builds it again, as on a return
            // through the back stack.
            fm.beginTransaction().detach(main.homePage).commitNow();
            fm.beginTransaction().attach(main.homePage).commitNow();
            ViewGroup box = main.homePage.getView().findViewById(R.id.ll_web_view);
            assertEquals(View.VISIBLE, box.getVisibility());
            // The rebuilt container must hold a WebView that still has the configured URL and was
            // not destroyed.
            WebView page = (WebView) box.getChildAt(0);
            assertEquals(url, page.getUrl());
            assertFalse("page still usable", shadowOf(page).wasDestroyCalled());
        } finally {
            synchronized (server.store) {
                config.put("tab_open", "0");
                config.put("tab_url", "");
            }
        }
    }

    /**
     * Waits up to 10 s for the child fragment and its view, then returns whatever find gives,
     * which is null if it never appeared.
     */
    private static HomeHomeFragmentV6 homeHome(MainActivity main) {
        waitFor(() -> main.homePage != null && main.homePage.isAdded()
                && find(main) != null && find(main).getView() != null, 10000);
        return find(main);
    }

    /**
     * Returns the first HomeHomeFragmentV6 among the home page's child fragments, or null.
     */
    private static HomeHomeFragmentV6 find(MainActivity main) {
        for (Fragment f : main.homePage.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeHomeFragmentV6) {
                return (HomeHomeFragmentV6) f;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the text of the first RedPointViewNew, or null if there is
     * none.
     */
    private static String badge(View v) {
        if (v instanceof RedPointViewNew) {
            return ((RedPointViewNew) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = badge(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }
}
