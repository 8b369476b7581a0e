/*
 * Drives the login screens end to end against the server's store. Password and SMS logins both
 * count as done when the login activity finishes, and the client token must then equal the token
 * the store keeps for the user. Other tests follow the session into the personal centre and out
 * again through the settings logout popup. One checks what the device stores for the next login,
 * and one checks that a wrong password leaves the session unchanged. A layout test on a fixed
 * phone size checks which fields each mode shows and where the register link lies.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.SettingActivity;
import com.sysaro.xianmai.register.LoginActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.register.LogonPhoneActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.ReadAndWrite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Log in with password or SMS code, the personal centre shows the account, log out. */
public class LoginTest extends CentreTestBase {
    /**
     * Builds the newer login screen with isFinishGoToMain set to false; the tests then take the
     * activity finishing as the sign of a successful login.
     */
    private LoginNewActivity loginScreen() {
        return Robolectric.buildActivity(LoginNewActivity.class,
                new Intent().putExtra("isFinishGoToMain", false)).setup().get();
    }

    /**
     * Ticks the agreement box before pressing submit, so every login in these tests goes through
     * with the terms accepted.
     */
    private void submit(LoginNewActivity login) {
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.submit).performClick();
    }

    @Test
    public void passwordLoginShowsAccountInCentreAndLogsOut() {
        LoginNewActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.account)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText("abc12345");
        submit(login);
        assertTrue(waitFor(login::isFinishing, 5000));
        // The session is the server's: the client must hold exactly the token the store saved for
        // this mobile.
        assertEquals(server.store.find("users", "mobile", MOBILE).get("token"), Account.getToken());

        MainActivity main = launch(MainActivity.class);
        // radioButton_4 is a static on MainActivity; clicking it switches to the personal centre
        // tab, which then loads the nickname.
        MainActivity.radioButton_4.performClick();
        assertTrue("the centre shows the nickname from the server", waitFor(() -> {
            TextView nickname = main.findViewById(R.id.textView_nickname);
            return nickname != null && "小明".equals(nickname.getText().toString());
        }, 5000));

        SettingActivity settings = launch(SettingActivity.class);
        settings.findViewById(R.id.logout).performClick();
        // The confirm dialog is a PopupWindow on the application, so it is found as the latest one
        // there rather than through the settings activity.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.confirm).performClick();
        // A logout is finished once the stored token is empty.
        assertTrue(waitFor(() -> TextUtils.isEmpty(Account.getToken()), 3000));
    }

    /** After a password login on either login screen the phone keeps the account for the next time, not the password. */
    @Test
    public void passwordLoginKeepsTheAccountButNotThePassword() {
        // Reads what the app keeps on the device; both keys sit under the "Never" group.
        ReadAndWrite stored = new ReadAndWrite(RuntimeEnvironment.getApplication());
        LoginNewActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.account)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText("abc12345");
        submit(login);
        assertTrue(waitFor(login::isFinishing, 5000));
        assertEquals(MOBILE, stored.read("Never", "account"));
        // The password key holds an empty string, so only the account survives a login.
        assertEquals("", stored.read("Never", "password"));

        // The older login screen must show the saved account with nothing typed, so only the
        // password is entered before submitting.
        LoginActivity older = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isFinishGoToMain", false)).setup().get();
        assertEquals(MOBILE, ((EditText) older.findViewById(R.id.account)).getText().toString());
        ((EditText) older.findViewById(R.id.password)).setText("abc12345");
        older.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(older::isFinishing, 5000));
        assertEquals(MOBILE, stored.read("Never", "account"));
        assertEquals("", stored.read("Never", "password"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The token is kept from before the attempt so the test can show that a refused login
        // changes nothing.
        String tokenBefore = Account.getToken();
        LoginNewActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.account)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText("wrong-password");
        submit(login);
        // The attempt must reach the server; the short pause after it gives a wrong success time
        // to show up as the activity finishing.
        assertTrue(waitFor(() -> server.calls.contains("api/login"), 3000));
        waitFor(() -> false, 500);
        assertFalse(login.isFinishing());
        assertEquals("no new session", tokenBefore, Account.getToken());
    }

    @Test
    public void smsCodeLogin() {
        LoginNewActivity login = loginScreen();
        // radioButton_1 switches the screen to SMS mode before the mobile is typed.
        login.findViewById(R.id.radioButton_1).performClick();
        ((EditText) login.findViewById(R.id.account)).setText(MOBILE);
        login.findViewById(R.id.message_code).performClick();
        // Requesting a code writes a row to the store, and the test reads the code from there
        // instead of from a message.
        assertTrue(waitFor(() -> server.store.find("sms_codes", "mobile", MOBILE) != null, 5000));
        String code = String.valueOf(server.store.find("sms_codes", "mobile", MOBILE).get("code"));
        ((EditText) login.findViewById(R.id.phone_msg)).setText(code);
        submit(login);
        assertTrue(waitFor(login::isFinishing, 5000));
        assertEquals(server.store.find("users", "mobile", MOBILE).get("token"), Account.getToken());
    }

    /** Each mode shows only its own fields (password first, its tab checked), and 注册 shows on a phone's screen and opens registration. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachModeShowsItsOwnFieldsAndRegisterOpens() {
        LoginNewActivity login = loginScreen();
        View screen = login.getWindow().getDecorView();
        assertTrue(((RadioButton) clickable(find(screen, "密码登录"))).isChecked());
        assertTrue(login.findViewById(R.id.password).isShown());
        assertNotNull(find(screen, "显示密码"));
        assertNull("the code's fields wait for their mode", find(screen, "获取验证码"));
        View register = find(screen, "注册");
        // getLocationInWindow fills the view's x and y; the link's bottom edge is its y plus its
        // height, and it must not pass the decor view's height, so a link at y 1700 that is 120 px
        // high ends at 1820 and passes only if the window is at least that tall.
        int[] at = new int[2];
        register.getLocationInWindow(at);
        assertTrue("注册 on the screen", register.getHeight() > 0 && at[1] + register.getHeight() <= screen.getHeight());

        clickable(find(screen, "短信登录")).performClick();
        // Switching to SMS hides the password field and its show-password toggle and shows the
        // code field and its button.
        assertFalse(login.findViewById(R.id.password).isShown());
        assertNull(find(screen, "显示密码"));
        assertTrue(login.findViewById(R.id.phone_msg).isShown());
        assertNotNull(find(screen, "获取验证码"));
        clickable(register).performClick();
        idle(); // ButterKnife's click debounce takes clicks again only once its posted reset has run
        // The register link opens the phone registration screen.
        assertEquals(LogonPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
