/*
 * Checks the membership entry in the personal centre for several service expiry dates. Each case
 * writes the expiry into the signed-in user's row, starts MainActivity fresh and opens the 我的 tab.
 * The test waits until a new centre request has been made before reading the views. Whatever the
 * start itself opened is then drained, so the next started activity can only come from the entry.
 * A future expiry shows the member badge, while a past or empty one hides it, and the entry shows
 * in every case.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.task.TheMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** The membership entry in 我的: a member opens the membership from it, a non-member is offered one; both from the stored expiry. */
public class MembershipEntryTest extends CentreTestBase {

    /** The app's start, then 我的, once the centre has loaded. */
    private MainActivity centre() {
        // These flags are static, so they are set before each build rather than left to whatever a
        // previous case set.
        MainActivity.jumpHome = false;
        MainActivity.jumpCenter = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> main.radioButton.getVisibility() == View.VISIBLE, 10000));
        // The count is taken before the tab click, so only a centre request made after it
        // satisfies the wait.
        int before = count("api/centerv5");
        MainActivity.radioButton_4.performClick();
        assertTrue(waitFor(() -> count("api/centerv5") > before, 5000));
        waitFor(() -> false, 300);
        // The empty loop consumes every activity started so far, so the next started activity
        // comes only from the tap under test.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        return main;
    }

    /**
     * Formats today moved by a number of days. The 24L makes the sum long: 30 days is
     * 2,592,000,000 ms, more than an int can hold.
     */
    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 24L * 3600 * 1000));
    }

    /**
     * Never returns null; an empty Intent stands in when nothing was started.
     */
    private static Intent next(MainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? new Intent() : started;
    }

    @Test
    public void aMemberOpensTheMembershipAndANonMemberIsOfferedIt() {
        Map<String, Object> user = signIn();
        for (String expiry : new String[]{day(30), day(-1)}) {
            // The expiry is written into the map signIn returned, and the centre loaded next
            // reflects it.
            user.put("service_expire", expiry);
            MainActivity main = centre();
            View entry = main.findViewById(R.id.iv_vip);
            assertTrue("the membership entry shows for " + expiry, entry.isShown());
            entry.performClick();
            assertEquals(TheMemberActivity.class.getName(), next(main).getComponent().getClassName());
        }
        // Restores the expiry the shared user has at the end, so later tests see the usual value.
        user.put("service_expire", "2027-12-31");
    }

    /** Open until the expiry: the member's badge follows it; the entry shows either way. */
    @Test
    public void statusFollowsTheExpiry() {
        Map<String, Object> user = signIn();
        // Paired by index with open: tomorrow is still a member, yesterday and an empty expiry are
        // not.
        String[] expiries = {day(1), day(-1), ""};
        boolean[] open = {true, false, false};
        for (int i = 0; i < expiries.length; i++) {
            user.put("service_expire", expiries[i]);
            MainActivity main = centre();
            assertTrue(expiries[i], main.findViewById(R.id.iv_vip).isShown());
            assertEquals(expiries[i], open[i] ? View.VISIBLE : View.GONE, main.findViewById(R.id.iv_vips).getVisibility());
        }
        user.put("service_expire", "2027-12-31");
    }
}
