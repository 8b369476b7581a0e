/*
 * Checks when the home page's banner dialog shows. It reads the static
 * BusinessDialogBanner.dialogFragment, which the app sets when it shows the dialog, and the test
 * server's log of called API paths. The @Before clears both, so a dialog or call left by an
 * earlier test cannot pass a check. The closed-dialog case sets is_open to 0 on every
 * home_banner_dialogs row and restores 1 in a finally block, because other tests read the same
 * store.
 */
package com.sysaro.xianmai.busineseDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** The banner dialog that the server opens shows over the home page; a closed one does not. */
public class BannerDialogTest extends AppTestBase {

    @Before
    public void clear() {
        // The field is static, so a fragment from an earlier test would otherwise satisfy the
        // checks below.
        BusinessDialogBanner.dialogFragment = null;
        // The server appends to calls while it handles requests, so the list is cleared and read
        // under its lock.
        synchronized (server.calls) {
            server.calls.clear();
        }
    }

    @Test
    public void openBannerDialogOfTheServerShows() {
        launch(MainActivity.class);
        // the home page asks for it 1.5 s after it is set up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // isAdded makes sure the fragment was actually attached and shown, not just created.
        assertTrue(waitFor(() -> BusinessDialogBanner.dialogFragment != null
                && BusinessDialogBanner.dialogFragment.isAdded(), 10000));
        // The url argument is the server's base URL plus the static page path, so the dialog shows
        // the page that this server hosts.
        assertEquals(server.baseUrl() + "static/h5/banner_dialog.html",
                BusinessDialogBanner.dialogFragment.getArguments().getString("url"));
        assertTrue(asked());
    }

    @Test
    public void bannerDialogAskedForByTheMainScreenShowsTheBannersPage() {
        MainActivity main = launch(MainActivity.class);
        // Calling getBannerDialog directly skips the home page's 1.5 s delay, so no looper time
        // needs to pass.
        main.getBannerDialog();
        assertTrue(waitFor(() -> BusinessDialogBanner.dialogFragment != null
                && BusinessDialogBanner.dialogFragment.isAdded(), 10000));
        assertEquals(server.baseUrl() + "static/h5/banner_dialog.html",
                BusinessDialogBanner.dialogFragment.getArguments().getString("url"));
    }

    @Test
    public void closedBannerDialogDoesNotShow() {
        synchronized (server.store) {
            for (Map<String, Object> d : server.store.table("home_banner_dialogs")) {
                d.put("is_open", 0);
            }
        }
        try {
            launch(MainActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            // The app must have asked for the dialog before its absence means anything.
            assertTrue(waitFor(BannerDialogTest::asked, 10000));
            // A condition that never holds makes this wait run its whole 500 ms, giving a late
            // answer time to open a dialog before null is asserted.
            waitFor(() -> false, 500);
            assertNull(BusinessDialogBanner.dialogFragment);
        } finally {
            synchronized (server.store) {
                for (Map<String, Object> d : server.store.table("home_banner_dialogs")) {
                    d.put("is_open", 1);
                }
            }
        }
    }

    /**
     * The lock matches the one the server uses when it records calls.
     */
    private static boolean asked() {
        synchronized (server.calls) {
            return server.calls.contains("api/app_home_banner_v6");
        }
    }
}
