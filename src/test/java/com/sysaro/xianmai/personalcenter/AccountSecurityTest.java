/*
 * Exercises account screens of the personal centre against the server's store. Each test signs in
 * or inserts a user, builds a screen and types into its fields. It then clicks submit and polls
 * the user's map until the server has changed it. Tests read results straight from that map and
 * put changed fields back afterwards, so later tests sign in with the seeded password and see the
 * seeded nickname.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personage.NicknameActivity;
import com.sysaro.xianmai.register.CertificationActivity;
import com.sysaro.xianmai.register.ModificationLoginPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Change the login password with an SMS code; real-name certification; change the nickname. */
public class AccountSecurityTest extends CentreTestBase {

    @Test
    public void changesLoginPasswordWithSmsCode() {
        Map<String, Object> user = signIn();
        ModificationLoginPasswordActivity screen = launch(ModificationLoginPasswordActivity.class);
        // Tapping the code button makes the server store an SMS code row for the phone. The test
        // polls for that row and reads the code back instead of knowing it in advance.
        screen.findViewById(R.id.authcode).performClick();
        assertTrue(waitFor(() -> server.store.find("sms_codes", "mobile", MOBILE) != null, 5000));
        String code = String.valueOf(server.store.find("sms_codes", "mobile", MOBILE).get("code"));

        ((EditText) screen.findViewById(R.id.authcodeEditText)).setText(code);
        ((EditText) screen.findViewById(R.id.password)).setText("newpass88");
        ((EditText) screen.findViewById(R.id.confirmPassword)).setText("newpass88");
        screen.findViewById(R.id.submit).performClick();
        // Success shows as the stored password turning into the new value.
        assertTrue(waitFor(() -> "newpass88".equals(user.get("password")), 5000));
        // Restores the seeded password so other tests that sign in with it keep working.
        user.put("password", "abc12345");
    }

    @Test
    public void wrongCodeKeepsOldPassword() {
        Map<String, Object> user = signIn();
        ModificationLoginPasswordActivity screen = launch(ModificationLoginPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.authcodeEditText)).setText("no-code");
        ((EditText) screen.findViewById(R.id.password)).setText("newpass99");
        ((EditText) screen.findViewById(R.id.confirmPassword)).setText("newpass99");
        // The count of update-password calls taken before submitting lets the test see that the
        // request was really sent, even though it must change nothing.
        int before = count("api/updatepassword");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> count("api/updatepassword") > before, 3000));
        // A condition that never holds makes this call only let 300 ms pass, giving the server's
        // reply time to land before the password is checked unchanged.
        waitFor(() -> false, 300);
        assertEquals("abc12345", user.get("password"));
    }

    @Test
    public void realNameCertification() {
        Map<String, Object> user = newUserFor("13900000031");
        // opened by registration/login with the new account's id and token
        CertificationActivity screen = Robolectric.buildActivity(CertificationActivity.class, new Intent()
                .putExtra("id", String.valueOf(user.get("id"))).putExtra("token", String.valueOf(user.get("token")))).setup().get();
        ((EditText) screen.findViewById(R.id.name)).setText("李四");
        ((EditText) screen.findViewById(R.id.iD)).setText("110101199202023456");
        ((EditText) screen.findViewById(R.id.confirmID)).setText("110101199202023456");
        screen.findViewById(R.id.submit).performClick();
        // Certification counts as done once the user's flag becomes the string "1"; the typed real
        // name must then be stored too.
        assertTrue(waitFor(() -> "1".equals(user.get("certification")), 5000));
        assertEquals("李四", user.get("realname"));
    }

    private Map<String, Object> newUserFor(String mobile) {
        // The new row has the mobile, a password and an uncertified flag. The map that insert
        // returns is handed to login, and the caller reads the id and token for the intent from
        // it.
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("password", "abc12345");
        row.put("certification", "0");
        Map<String, Object> user = server.store.insert("users", row);
        server.store.login(user);
        return user;
    }

    @Test
    public void changesNickname() {
        Map<String, Object> user = signIn();
        // opened from the personal-data page with the current nickname
        NicknameActivity screen = Robolectric.buildActivity(NicknameActivity.class,
                new Intent().putExtra("nickname", "小明")).setup().get();
        ((EditText) screen.findViewById(R.id.editText)).setText("新名字");
        // The tool view acts as the save button on this screen.
        screen.findViewById(R.id.tool).performClick();
        assertTrue(waitFor(() -> "新名字".equals(user.get("nickname")), 5000));
        // Puts the nickname back for later tests.
        user.put("nickname", "小明");
    }
}
