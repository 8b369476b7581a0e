/*
 * Checks two server states the app reacts to on launch. With the maintenance config value at 1,
 * MainActivity shows MyDialog.popupUpdating titled 系统维护 and keeps running. With the user's
 * forbidden flag at 1 and that user's token set, the latest popup window shows the
 * disabled-account text. Every edit to the shared stub store holds its lock, and setup puts both
 * flags back to 0 so each test starts from neither notice.
 */
package com.sysaro.xianmai.extend.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

/** Notices the server sends with any answer: maintenance (code 0000) and a forbidden account (5001). */
public class ServerNoticeTest extends AppTestBase {

    @Before
    public void fresh() {
        Account.setAccountInfo(new AccountInfo());
        MyDialog.versionDialog = null;
        MyDialog.popupUpdating = null;
        // The store is edited under its own monitor, the one the tests below also lock.
        synchronized (server.store) {
            server.store.find("app_config", "key", "maintenance").put("value", 0);
            server.store.find("users", "mobile", "13800001001").put("forbidden", 0);
        }
    }

    @Test
    public void maintenanceShowsTheServerNotice() {
        synchronized (server.store) {
            server.store.find("app_config", "key", "maintenance").put("value", 1);
        }
        MainActivity main = launch(MainActivity.class);
        assertTrue("maintenance notice", waitFor(() -> MyDialog.popupUpdating != null && MyDialog.popupUpdating.isShowing(), 10000));
        TextView title = MyDialog.popupUpdating.getContentView().findViewById(R.id.upgrade_title);
        assertEquals("系统维护", title.getText().toString());
        // The maintenance notice must leave the activity open, not close it.
        assertTrue(!main.isFinishing());
    }

    @Test
    public void forbiddenAccountIsToldSo() {
        synchronized (server.store) {
            Map<String, Object> user = server.store.find("users", "mobile", "13800001001");
            user.put("forbidden", 1);
            // The token comes from logging in the now-forbidden user, so the launch's requests
            // carry that account.
            Account.setToken(server.store.login(user));
        }
        launch(MainActivity.class);
        assertTrue("forbidden notice", waitFor(() -> shows("该账号已被禁用，请联系客服"), 10000));
    }

    /**
     * Looks only at the latest popup window recorded for the application. It returns false when
     * none is showing, when its content lacks R.id.content, or when that text differs.
     */
    private static boolean shows(String text) {
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop == null || !pop.isShowing()) {
            return false;
        }
        TextView content = pop.getContentView().findViewById(R.id.content);
        return content != null && text.equals(content.getText().toString());
    }
}
