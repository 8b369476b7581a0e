/*
 * Starts MainActivity with an empty AccountInfo and both jump flags cleared, waits until the tab
 * bar becomes visible, then drives the tabs by clicks, an EventBus TabClickEven and a window focus
 * change. Each check reads which fragment in R.id.content is added and not hidden, and fails if
 * more than one is. The personal centre tab is tried as a guest, where the login screen is
 * started, and with a store token, where the centre shows. A login result delivered twice checks
 * that the agreement popup of the second return replaces the first.
 */
package com.sysaro.xianmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.even.TabClickEven;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.tool.Account;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

/** The tabs of MainActivity show once the home page has loaded, switch their pages, and the jump flags work. */
public class MainTabsTest extends AppTestBase {
    /**
     * Kept so a test can send window focus changes to the same activity it started.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startMain() {
        // The account info and the jump flags are statics, so they outlast a test and are reset
        // before each MainActivity is built.
        Account.setAccountInfo(new AccountInfo());
        MainActivity.jumpHome = false;
        MainActivity.jumpCenter = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // the tabs are hidden until the home page's top data came from the server
        assertTrue("tabs shown", waitFor(() -> main.radioButton.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void tabsSwitchTheirPagesAndJumpHomeReturns() {
        assertSame(main.homePage, shown());
        assertEquals(View.VISIBLE, MainActivity.radioButton_4.getVisibility());
        assertEquals(View.GONE, main.radioButton_1.getVisibility());

        click(main.radioButton_2);
        assertSame(main.taskHall, shown());
        click(MainActivity.radioButton_3);
        assertSame(main.league, shown());
        // the mall tab is reached by its jump event
        EventBus.getDefault().post(new TabClickEven(1));
        // Advances the main looper so work the event posts on the main thread runs before the
        // check.
        settle();
        assertSame(main.shoppingMall, shown());

        // With jumpHome set, a window focus gain must check the home tab, show the home page and
        // clear the flag, as the next three asserts require.
        MainActivity.jumpHome = true;
        controller.windowFocusChanged(true);
        settle();
        assertTrue(main.radioButton.isChecked());
        assertSame(main.homePage, shown());
        assertFalse(MainActivity.jumpHome);
    }

    @Test
    public void personalCentreAsksAGuestToLogIn() {
        click(MainActivity.radioButton_4);
        Intent started;
        // Started intents are drawn until the login one, since other activities may be started
        // first; null means the queue ran out without it.
        do {
            started = shadowOf(main).getNextStartedActivity();
            assertTrue("login screen opened", started != null);
        } while (!LoginNewActivity.class.getName().equals(started.getComponent().getClassName()));
        // Starting the login screen leaves the guest on the home page.
        assertSame(main.homePage, shown());
    }

    @Test
    public void personalCentreOpensForAUserWhoLoggedIn() {
        // Only a token is set, from the store's login for an existing user, which is enough for
        // the centre to open instead of the login screen.
        synchronized (server.store) {
            Map<String, Object> user = server.store.find("users", "mobile", "13800001001");
            Account.setToken(server.store.login(user));
        }
        click(MainActivity.radioButton_4);
        assertSame(main.myCenter, shown());
    }

    @Test
    public void agreementShownAgainOnAReturnReplacesTheOneBefore() {
        click(MainActivity.radioButton_4);
        Intent login;
        do {
            login = shadowOf(main).getNextStartedActivity();
            assertTrue("login screen opened", login != null);
        } while (!LoginNewActivity.class.getName().equals(login.getComponent().getClassName()));
        // the user logs in: the login answer carries an agreement still to sign
        synchronized (server.store) {
            Account.setToken(server.store.login(server.store.find("users", "mobile", "13800001001")));
        }
        Account.setSign_agreement_status("1");
        // Result code 1 is fed with a token and agreement status "1" already set; the popup must
        // then exist and be showing.
        shadowOf(main).receiveResult(login, 1, null);
        PopupWindow first = main.signagPopWindow;
        assertTrue("agreement shown", first != null && first.isShowing());

        // A second result for the same request, even RESULT_CANCELED, must show a new popup and
        // leave the earlier PopupWindow object dismissed.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);   // a second return
        assertTrue(main.signagPopWindow.isShowing());
        assertFalse("one agreement on screen", first.isShowing());
    }

    /** Tabs are disabled for 500 ms after each switch. */
    private void click(RadioButton tab) {
        tab.performClick();
        // 600 ms of looper time outlasts the 500 ms lockout, so the next click is accepted.
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private Fragment shown() {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the content container count; hidden ones are pages kept for later
            // switches.
            if (f.getId() == R.id.content && f.isAdded() && !f.isHidden()) {
                // A second visible fragment fails here, so two pages shown at once never pass as
                // one.
                assertEquals("one page at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }
}
