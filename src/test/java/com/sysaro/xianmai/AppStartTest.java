/*
 * Checks the app's launch path under Robolectric: the application class and its server URL, the
 * launcher intent resolving to WelcomeActivity, its count-down from 3 to MainActivity, and the
 * settings that ConfigurationService fetches from the backend. Robolectric records a service start
 * without creating the service, so the tests create ConfigurationService through
 * startConfigurationService before waiting for its results. freshState empties the static account,
 * customer-service and festival state before each test, so that each wait below can only succeed
 * once the service has set those values again.
 */
package com.sysaro.xianmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.before.WelcomeActivity;
import com.sysaro.xianmai.essential.ConfigurationService;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.ChinaFestivalManager;
import com.sysaro.xianmai.tool.Live800Manager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app starts with MyApplication and the launcher WelcomeActivity, goes on to MainActivity, which loads the configuration. */
public class AppStartTest extends AppTestBase {

    /**
     * Clears the static fields that the configuration fills in, so these tests see only values
     * written during the current test.
     */
    @Before
    public void freshState() {
        Account.setAccountInfo(new AccountInfo());
        Live800Manager.getInstance().setFlagFalse();
        Live800Manager.getInstance().siteid = null;
        ChinaFestivalManager.isOpen = false;
    }

    @Test
    public void welcomeCountsDownToMainWhichLoadsTheConfiguration() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The app's base URL must be the one that AppTestBase writes into the "server_url"
        // preference before each test.
        assertEquals(server.baseUrl(), ((MyApplication) app).getURL());
        // Resolves the launcher activity from the package's manifest, as the launcher would.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        // Right after setup the count-down shows "3"; one second of looper time later it shows
        // "2".
        assertEquals("3", welcome.tv_timeout.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", welcome.tv_timeout.getText().toString());
        // Two more seconds make three in all: the count-down ends, finishes the welcome screen and
        // records the start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity starts ConfigurationService in its setup; this creates the service from
        // that intent so that its requests run.
        startConfigurationService(main);

        // the stand-in's customer-service, festival and floating-window settings arrive
        assertTrue("customer service settings", waitFor(() -> Live800Manager.getInstance().flagCooperationShow, 10000));
        // The site id must match the value that the backend's data holds.
        assertEquals("site_1001", Live800Manager.getInstance().siteid);
        assertTrue("festival style", waitFor(() -> ChinaFestivalManager.isOpen, 10000));
        // Checks each level for null, because the floating-ad settings fill in only after the
        // response has been handled.
        assertTrue("floating window", waitFor(() -> Account.getLevitate() != null
                && Account.getLevitate().getAPP_HOME_FLOATING_AD() != null
                && Account.getLevitate().getAPP_HOME_FLOATING_AD().getIs_open() == 1, 10000));
        // server.calls records the paths that the app requested; the version check must be among
        // them.
        assertTrue(server.calls.contains("api/check_version"));
    }

    @Test
    public void configurationServiceStopsOnceItsRequestsAreDone() {
        MainActivity main = launch(MainActivity.class);
        startConfigurationService(main);
        Application app = RuntimeEnvironment.getApplication();
        // Each poll drains the queue of stopped services and succeeds once ConfigurationService is
        // among them; drained intents are gone, so later polls see only newer stops.
        assertTrue("the service stops itself", waitFor(() -> {
            Intent stopped;
            while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
                if (ConfigurationService.class.getName().equals(stopped.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }, 10000));
    }

    @Test
    public void skipGoesToMainAtOnce() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // Tapping skip finishes the screen and starts MainActivity straight away, without waiting
        // for the count-down.
        welcome.ll_jump.performClick();
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the count-down that was running does not start a second one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After 4 s, past the three-second count-down, no second start has been recorded.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
    }
}
