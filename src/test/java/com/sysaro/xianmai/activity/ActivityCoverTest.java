/*
 * Follows a deep link from GuidanceActivity into MainActivity and then AcActivityV55, building
 * each next activity from the intent its predecessor started, and checks that the two covers are
 * laid out with title and time. The second test seeds a new user with two unread messages, waits
 * for MainActivity to show a badge of 2, then checks that AcActivityV55's title bar holds one
 * badge reading 2 and, after one message is marked read and the message screen returns, a single
 * badge reading 1. badges walks a view tree; next drains started intents up to a match.
 */
package com.sysaro.xianmai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.myview.RedPointViewNew;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The activity link leads through MainActivity to the activity page, which shows the server's covers. */
public class ActivityCoverTest extends AppTestBase {

    @Test
    public void activityLinkShowsTheServersCovers() {
        // A static, so it is cleared before the chain starts and no value from an earlier test
        // carries over.
        MainActivity.activityJson = null;
        Application app = RuntimeEnvironment.getApplication();
        // The position parameter names the page the link leads to; the class is set explicitly so
        // GuidanceActivity receives this exact intent.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xm://xianmai?position=homeActivity"));
        view.setClassName(app, GuidanceActivity.class.getName());
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, view).setup().get();
        // Each activity is built from the intent the one before it started, so the chain follows
        // the app's own navigation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(guide, MainActivity.class)).setup().get();
        AcActivityV55 covers = Robolectric.buildActivity(AcActivityV55.class, next(main, AcActivityV55.class)).setup().get();

        RecyclerView list = covers.findViewById(R.id.recyclerView);
        // Polled because the adapter fills only after the server answers.
        assertTrue("covers loaded", waitFor(() -> list.getAdapter().getItemCount() == 2, 10000));
        // A RecyclerView creates child views only on layout, so it is measured and laid out at
        // 1080 x 1920 before getChildAt(0) can return the first cover.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("双十二狂欢", ((TextView) first.findViewById(R.id.tv_tile)).getText().toString());
        assertEquals("活动时间2026-12-01-2026-12-31", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(server.calls.contains("activity/getActivityCover"));
    }

    /** The title bar's message badge shows the unread count once, and the new count alone after messages are read. */
    @Test
    public void theMessageBadgeShowsTheUnreadCountOnce() {
        List<Map<String, Object>> unread = new ArrayList<>();
        synchronized (server.store) {
            // A new user, so its unread count comes only from the two messages inserted below.
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("mobile", "13900000932");
            u.put("password", "cover123456");
            server.store.insert("users", u);
            Account.getInstance().setToken(server.store.login(u));
            for (int i = 0; i < 2; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", u.get("id"));
                // Each message is also kept in unread so the test can mark one read later through
                // the same map.
                m.put("read_status", 0);
                server.store.insert("messages", m);
                unread.add(m);
            }
        }
        MainActivity main = launch(MainActivity.class); // the home page reads the unread count
        // contains rather than equals, because the whole decor view may hold more than one badge.
        assertTrue(waitFor(() -> badges(main.getWindow().getDecorView()).contains("2"), 10000));

        // Built with no intent; its title bar must already show the count, as exactly one badge.
        AcActivityV55 covers = Robolectric.buildActivity(AcActivityV55.class).setup().get();
        View bar = covers.findViewById(R.id.ll_top_tip_title);
        assertEquals(List.of("2"), badges(bar));

        covers.findViewById(R.id.ll_mes).performClick();
        Intent messages = shadowOf(covers).getNextStartedActivity();
        synchronized (server.store) {
            // Changed under the store lock before the result arrives, so the count read on return
            // is 1.
            unread.get(0).put("read_status", 1);
        }
        shadowOf(covers).receiveResult(messages, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> List.of("1").equals(badges(bar)), 5000));
    }

    private static List<String> badges(View v) {
        List<String> found = new ArrayList<>();
        // A badge's own children are not searched, so each RedPointViewNew adds exactly one text.
        if (v instanceof RedPointViewNew) {
            found.add(((RedPointViewNew) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(badges(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    /** The next activity the given one started that is of the given type. */
    private static Intent next(Activity from, Class<?> type) {
        Intent started;
        // Intents are consumed while searching: those before the match are dropped, later ones
        // stay for the next call, and intents without a component are skipped.
        while ((started = shadowOf(from).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        // Thrown once the queue is empty with no match.
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }
}
