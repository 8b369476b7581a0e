package com.sysaro.xianmai.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.busineseDialog.BusinessDialog;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.shoppingmall.ShoppingMallCategoryFragentActivity;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/** The home page's seeded links open their screens, its feed shows its figures, and each tab asks for its marketing pop-up. */
public class HomeLinksTest extends AppTestBase {

    @Before
    public void loggedIn() {
        String token;
        synchronized (server.store) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("mobile", "13900000941");
            u.put("password", "links123456");
            server.store.insert("users", u);
            token = server.store.login(u);
        }
        Account.getInstance().setToken(token);
        BusinessDialog.dialogFragment = null;
        BusinessDialogManager.setNullInstance();
    }

    @Test
    public void homeCellAndSearchBoxOpenTheirScreensAndFeedShowsNoNull() {
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue("home cells", waitFor(() -> find(root, "任务大厅") != null && find(root, "坚果礼盒") != null, 10000));
        assertFalse("no null in the feed", waitFor(() -> find(root, "null") != null, 500));

        clickable(find(root, "任务大厅")).performClick();
        assertEquals(TaskHallFragentActivity.class.getName(), through(main).getComponent().getClassName());

        main.findViewById(R.id.ll_search).performClick();
        assertEquals(ShoppingMallCategoryFragentActivity.class.getName(), through(main).getComponent().getClassName());
    }

    @Test
    public void mallTabShowsItsMarketingPopup() {
        MainActivity main = launch(MainActivity.class);
        synchronized (server.calls) {
            server.calls.clear();
        }
        main.findViewById(R.id.radioButton_1).performClick();
        assertTrue("pop-up of the mall page", waitFor(() -> BusinessDialog.dialogFragment != null
                && BusinessDialog.dialogFragment.isAdded(), 10000));
        assertTrue(server.calls.contains("api/marketing_popup_is_popup"));
        assertEquals(server.baseUrl() + "static/h5/popup_coupon.html",
                BusinessDialog.dialogFragment.getArguments().getString("url"));
    }

    /** The link that a tap sent through GuidanceActivity, and the screen that GuidanceActivity opened for it. */
    private static Intent through(Activity from) {
        Intent guidance = shadowOf(from).getNextStartedActivity();
        assertNotNull(guidance);
        assertEquals(GuidanceActivity.class.getName(), guidance.getComponent().getClassName());
        GuidanceActivity g = Robolectric.buildActivity(GuidanceActivity.class, guidance).setup().get();
        idle();
        Intent next = shadowOf(g).getNextStartedActivity();
        assertNotNull("opened from " + guidance.getData(), next);
        return next;
    }

    private static View clickable(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
