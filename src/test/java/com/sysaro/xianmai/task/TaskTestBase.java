package com.sysaro.xianmai.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.stub.Store;
import com.sysaro.xianmai.tool.Account;

import net.zalvovan.util.CheckDoubleRequestHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Task jobs run signed in as the seeded task user (stubs/server/data/tasks.json). */
public abstract class TaskTestBase extends AppTestBase {
    protected static final String USER_ID = "40001";
    @Before
    public void signIn() {
        Map<String, Object> user = server.store.find("users", "id", USER_ID);
        Account.getInstance();
        Account.setId(USER_ID);
        Account.setMobile(String.valueOf(user.get("mobile")));
        Account.setToken(server.store.login(user));
        // 已看过做单宝典, so a sign-up goes straight to the claim
        Account.setIs_task_baodian("1");
        // a test starts as the app does: the static 1 s tap guard holds no tap of the test before
        CheckDoubleRequestHelper.instance = null;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return a;
    }

    /** 任务管理列表 → 更多 → 发布任务. */
    protected IssueTaskActivity openForm(TaskIssueListActivity list) {
        list.findViewById(R.id.tool).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_add_task).performClick();
        return launch(IssueTaskActivity.class, shadowOf(list).getNextStartedActivity());
    }

    protected static boolean called(String path) {
        synchronized (server.calls) {
            return server.calls.contains(path);
        }
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first fragment of this type under the activity, searching child fragment managers. */
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        return find(a.getSupportFragmentManager(), type);
    }

    private static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        List<Fragment> all = fm.getFragments();
        for (Fragment f : all) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F inner = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The task user's records of this task. */
    protected static List<Map<String, Object>> myTasks(String taskId) {
        synchronized (server.store) {
            return server.store.where("user_tasks", ut -> Store.same(ut.get("user_id"), USER_ID) && Store.same(ut.get("task_id"), taskId));
        }
    }

    /** Like waitFor, but app time goes on as well (animations, delayed posts, layout). */
    protected static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Whether the view or one of its children is a text view of exactly this text. */
    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
