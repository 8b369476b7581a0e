package com.sysaro.xianmai.before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.personalcenter.mywallet.MyWalletActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** xm://xianmai links open the screen their position names, through GuidanceActivity. */
public class DeepLinkTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // Account is static and outlives each test, so every test here starts as a guest with an
        // empty AccountInfo.
        Account.setAccountInfo(new AccountInfo());
    }

    @Test
    public void viewLinkGoesThroughMainToTheNamedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xm://xianmai?position=securitysystem"));
        // Flags 0 ask the package manager which activity's intent filter matches the view action
        // and the xm scheme. A null result means the manifest declares no handler for the link.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("the manifest sends the link to GuidanceActivity", target);
        assertEquals(GuidanceActivity.class.getName(), target.activityInfo.name);

        // The intent is made explicit for buildActivity but keeps its data URI, so
        // GuidanceActivity can still read the position parameter from it.
        view.setClassName(app, GuidanceActivity.class.getName());
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, view).setup().get();
        // GuidanceActivity only forwards the link, so it has finished itself by the end of setup.
        assertTrue(guide.isFinishing());
        Intent toMain = next(guide, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // MainActivity may start other screens while it loads, so next skips them until it finds
        // the ArticleDetailActivity intent.
        Intent article = next(main, ArticleDetailActivity.class);
        assertEquals("2", article.getStringExtra("code_name"));

        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, article).setup().get();
        assertEquals("保障体系", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The article text comes from the server, so the test polls the server's call log for up
        // to 10 s rather than checking the page content.
        assertTrue("content asked from the server", waitFor(() -> server.calls.contains("api/article_detail"), 10000));
    }

    @Test
    public void linkToAPageNeedingLoginAsksAGuestToLogInAndOpensItAfterwards() {
        MainActivity main = launch(MainActivity.class);
        // Starting from a running MainActivity, the link is sent to GuidanceActivity for a result
        // rather than opened straight away.
        OtherStatic.jumpAction("xm://xianmai?position=mywallet", main);
        ShadowActivity.IntentForResult guideStart = guidance(main);
        assertEquals(GuidanceActivity.GuidanceActivityRequestCode, guideStart.requestCode);
        GuidanceActivity guest = Robolectric.buildActivity(GuidanceActivity.class, guideStart.intent).setup().get();
        // A guest gets RESULT_OK with isGoToLogin set instead of a MyWalletActivity start.
        // MainActivity is expected to act on that result.
        assertEquals(Activity.RESULT_OK, shadowOf(guest).getResultCode());
        assertTrue(shadowOf(guest).getResultIntent().getBooleanExtra("isGoToLogin", false));

        // The store is also used while the server answers requests, so the test holds its lock
        // while it reads the user row and logs that user in.
        synchronized (server.store) {
            Map<String, Object> user = server.store.find("users", "mobile", "13800001001");
            Account.setToken(server.store.login(user));
        }
        // The same link is sent again, now with a token, and this time the guide goes on to the
        // wallet.
        OtherStatic.jumpAction("xm://xianmai?position=mywallet", main);
        GuidanceActivity member = Robolectric.buildActivity(GuidanceActivity.class, guidance(main).intent).setup().get();
        next(member, MyWalletActivity.class);
    }

    @Test
    public void rewardListLinkWithoutAnIdLeavesTheAppRunning() {
        // The user is logged in first so that the reward-list link takes its member path, not the
        // login prompt.
        synchronized (server.store) {
            Map<String, Object> user = server.store.find("users", "mobile", "13800001001");
            Account.setToken(server.store.login(user));
        }
        Application app = RuntimeEnvironment.getApplication();
        // The link carries a position but no id parameter, which is the case this test covers.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xm://xianmai?position=pushTaskRewardList"));
        view.setClassName(app, GuidanceActivity.class.getName());
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, view).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(guide, MainActivity.class)).setup().get();
        // If MainActivity threw on the missing id, setup() would already have failed. The
        // finishing check also catches a screen that closes itself instead.
        assertFalse(main.isFinishing());
    }

    /**
     * Drains the for-result queue of the given activity in order, dropping intents for other
     * screens, and returns the first one aimed at GuidanceActivity. It fails once the queue is
     * empty.
     */
    private static ShadowActivity.IntentForResult guidance(Activity from) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (GuidanceActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("GuidanceActivity not started");
    }

    /** The next activity the given one started that is of the given type. */
    private static Intent next(Activity from, Class<?> type) {
        Intent started;
        while ((started = shadowOf(from).getNextStartedActivity()) != null) {
            // Intents without a component, such as implicit ones, are skipped rather than
            // dereferenced.
            if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }
}
