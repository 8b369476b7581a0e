/*
 * Drives the home page of MainActivity for a freshly logged-in user against the backend and
 * follows its taps. Home cells and the search box go first to GuidanceActivity, which `through`
 * builds in order to see the screen it opens. Goods cards go straight to WebActivity, whose
 * WebViewClient callbacks the test calls by hand to switch between the page and its retry
 * controls. The pop-up tests read the static BusinessDialog.dialogFragment and its "url" argument,
 * which is why loggedIn clears that field and the manager's instance. The server's store and call
 * log are locked while the test reads or writes them, because the app's requests reach the server
 * during the test.
 */
package com.sysaro.xianmai.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.busineseDialog.BusinessDialog;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingMallCategoryFragentActivity;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The home page's seeded links and goods cards open their screens, its feed shows its figures, and each tab asks for its marketing pop-up. */
public class HomeLinksTest extends AppTestBase {
    /**
     * Id of the user created by loggedIn; it is later matched against the user_id of popup_views
     * rows.
     */
    private Object userId;

    /**
     * Creates a user in the store, logs it in there and hands the token to the app, so that every
     * request of the test runs as this user.
     */
    @Before
    public void loggedIn() {
        String token;
        synchronized (server.store) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("mobile", "13900000941");
            u.put("password", "links123456");
            server.store.insert("users", u);
            token = server.store.login(u);
            // The id is read back from the map after insert and login; it is not set by the test.
            userId = u.get("id");
        }
        Account.getInstance().setToken(token);
        // The pop-up fragment and the manager are static, so a dialog left by an earlier test
        // would make `shows` succeed without a new one.
        BusinessDialog.dialogFragment = null;
        BusinessDialogManager.setNullInstance();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeCellAndSearchBoxOpenTheirScreensAndFeedShowsNoNull() {
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue("home cells", waitFor(() -> find(root, "任务大厅") != null && find(root, "坚果礼盒") != null, 10000));
        // A 500 ms wait that must fail: no text view in the feed may read exactly "null".
        assertFalse("no null in the feed", waitFor(() -> find(root, "null") != null, 500));
        // the menu cells under the tabs take their share of the screen's width
        for (String cell : new String[]{"任务大厅", "商城", "联盟", "我的"}) {
            Rect r = new Rect();
            View v = clickable(find(main.findViewById(R.id.viewPager_menu), cell));
            // getGlobalVisibleRect returns false when no part of the view is on screen; the cell
            // must also have a nonzero width and height.
            assertTrue(cell, v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        }

        clickable(find(root, "任务大厅")).performClick();
        // The 任务大厅 cell must lead through GuidanceActivity to the task hall screen.
        assertEquals(TaskHallFragentActivity.class.getName(), through(main).getComponent().getClassName());

        main.findViewById(R.id.ll_search).performClick();
        assertEquals(ShoppingMallCategoryFragentActivity.class.getName(), through(main).getComponent().getClassName());
    }

    @Test
    public void mallTabShowsItsMarketingPopup() {
        MainActivity main = launch(MainActivity.class);
        // Clears the call log so that the check below only sees requests made after the tap.
        synchronized (server.calls) {
            server.calls.clear();
        }
        main.findViewById(R.id.radioButton_1).performClick();
        assertTrue("pop-up of the mall page", waitFor(() -> shows("static/h5/popup_coupon.html"), 10000));
        // The mall pop-up must have been asked for through the marketing_popup_is_popup request.
        assertTrue(server.calls.contains("api/marketing_popup_is_popup"));
    }

    @Test
    public void firstTabAsksItsMarketingPopupOnce() {
        MainActivity main = launch(MainActivity.class);
        assertTrue("pop-up of the home page", waitFor(() -> shows("static/h5/popup_newer.html"), 10000));

        // back on 首页 after the mall: the home pop-up is not shown again
        main.findViewById(R.id.radioButton_1).performClick();
        assertTrue(waitFor(() -> shows("static/h5/popup_coupon.html"), 10000));
        // Runs 600 ms of main-looper time before switching back to the first tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        main.findViewById(R.id.radioButton).performClick();
        // A one-second wait that must expire without the home pop-up showing again.
        assertFalse(waitFor(() -> shows("static/h5/popup_newer.html"), 1000));
        synchronized (server.store) {
            // Exactly one popup_views row may exist for popup "401" and this user, so returning to
            // the tab did not record a second view.
            assertEquals(1, server.store.where("popup_views", v -> "401".equals(v.get("popup_id"))
                    && userId.equals(v.get("user_id"))).size());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void goodsCardPictureOpensTheGoodsPageWhichHidesItsErrorWordsOnceLoaded() {
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue("recommended goods", waitFor(() -> find(root, "充电宝") != null, 10000));

        // the card's picture, name and prices lie in the view that takes the tap
        View card = clickable(find(root, "充电宝"));
        // The tappable ancestor of the name is the card's roundRectLayout, which also holds the
        // picture, so a tap on the picture reaches the same handler.
        assertEquals(R.id.roundRectLayout, card.getId());
        assertNotNull(card.findViewById(R.id.imageView));
        card.performClick();
        Intent next;
        // Skips started intents until WebActivity; the loop also stops at null once the queue is
        // empty.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !WebActivity.class.getName().equals(next.getComponent().getClassName()));
        // An effectively final copy that the anonymous request class below can capture.
        Intent started = next;
        // The "value" extra holds the full address of the goods page, built from the server's base
        // URL.
        assertEquals(server.baseUrl() + "static/h5/goods_511.html", started.getStringExtra("value"));

        // the page loads: 重试 and 检查网络 stay hidden; a failed load shows them
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The activity adds its WebView as the first child of fl_webview.
        WebView page = (WebView) ((FrameLayout) web.findViewById(R.id.fl_webview)).getChildAt(0);
        // The page load is not run here, so the end of the load is reported to the activity's
        // client by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, started.getStringExtra("value"));
        assertFalse(web.findViewById(R.id.btn_retry).isShown());
        assertFalse(web.findViewById(R.id.btn_check_network).isShown());
        // Reports a refused connection for the main frame, the case in which the activity swaps
        // the page for its error controls.
        shadowOf(page).getWebViewClient().onReceivedError(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(started.getStringExtra("value")); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new LinkedHashMap<>(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        assertTrue(web.findViewById(R.id.btn_retry).isShown());
        assertTrue(web.findViewById(R.id.btn_check_network).isShown());
        assertFalse(page.isShown());

        // 重试 and a good load show the page again
        web.findViewById(R.id.btn_retry).performClick();
        // After 重试, a finished load must bring the page back and hide the retry button again.
        shadowOf(page).getWebViewClient().onPageFinished(page, started.getStringExtra("value"));
        assertTrue(page.isShown());
        assertFalse(web.findViewById(R.id.btn_retry).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aGuestsHomeLinkThatNeedsLoginOpensTheLoginScreen() {
        // An empty token makes the app treat the user as a guest.
        Account.setToken("");
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue("home cells", waitFor(() -> find(root, "任务大厅") != null, 10000));
        // 任务大厅 needs login: GuidanceActivity answers so, and the home page opens the login screen
        clickable(find(root, "任务大厅")).performClick();
        // The tap goes to GuidanceActivity first, which finishes with a result instead of opening
        // a screen.
        Intent guidance = shadowOf(main).getNextStartedActivity();
        assertEquals(GuidanceActivity.class.getName(), guidance.getComponent().getClassName());
        GuidanceActivity g = Robolectric.buildActivity(GuidanceActivity.class, guidance).setup().get();
        idle();
        assertTrue(g.isFinishing());
        // Robolectric does not pass results between activities by itself, so the guidance result
        // is handed to the main screen here; in response, it starts the login screen.
        shadowOf(main).receiveResult(guidance, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull("login screen opened", login);
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The marketing pop-up with the page of this address shows. */
    private static boolean shows(String page) {
        // True while the pop-up fragment exists, is added, and its "url" argument equals the base
        // URL followed by the given page.
        return BusinessDialog.dialogFragment != null && BusinessDialog.dialogFragment.isAdded()
                && (server.baseUrl() + page).equals(BusinessDialog.dialogFragment.getArguments().getString("url"));
    }

    /** The link that a tap sent through GuidanceActivity, and the screen that GuidanceActivity opened for it. */
    private static Intent through(Activity from) {
        // Takes the next start recorded on the given activity, which must be GuidanceActivity, and
        // builds it from that intent.
        Intent guidance = shadowOf(from).getNextStartedActivity();
        assertNotNull(guidance);
        assertEquals(GuidanceActivity.class.getName(), guidance.getComponent().getClassName());
        GuidanceActivity g = Robolectric.buildActivity(GuidanceActivity.class, guidance).setup().get();
        // Lets GuidanceActivity run what it posted before the screen that it started is read.
        idle();
        Intent next = shadowOf(g).getNextStartedActivity();
        assertNotNull("opened from " + guidance.getData(), next);
        return next;
    }
}
