package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mywallet.MyWalletActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Before;

import java.util.Map;

/** Jobs after login start with the seeded account (13800000002) already signed in, as the login screen leaves it. */
public abstract class CentreTestBase extends AppTestBase {
    protected static final String MOBILE = "13800000002";

    /** The app's start loads the (empty) account before any screen reads it. */
    @Before
    public void loadAccount() {
        Account.getInstance();
    }

    protected Map<String, Object> signIn() {
        return signInAs(MOBILE);
    }

    protected Map<String, Object> signInAs(String mobile) {
        Map<String, Object> user = server.store.find("users", "mobile", mobile);
        Account.setId(String.valueOf(user.get("id")));
        Account.setMobile(mobile);
        Account.setToken(server.store.login(user));
        return user;
    }

    /** Opens the wallet, waits for its data and taps one of its buttons; returns the intent that the wallet starts. */
    protected Intent fromWallet(int buttonId) {
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        TextView today = wallet.findViewById(R.id.today_money);
        assertTrue(waitFor(() -> today.getText().length() > 0, 5000));
        wallet.findViewById(buttonId).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    protected static int count(String path) {
        synchronized (server.calls) {
            return (int) server.calls.stream().filter(path::equals).count();
        }
    }
}
