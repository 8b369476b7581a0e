package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personage.NicknameActivity;
import com.sysaro.xianmai.register.ModificationLoginPasswordActivity;

import org.junit.Test;

import java.util.Map;

/** Jobs 3 and 4: change the login password with an SMS code; change the nickname. */
public class AccountSecurityTest extends CentreTestBase {

    @Test
    public void changesLoginPasswordWithSmsCode() {
        Map<String, Object> user = signIn();
        ModificationLoginPasswordActivity screen = launch(ModificationLoginPasswordActivity.class);
        screen.findViewById(R.id.authcode).performClick();
        assertTrue(waitFor(() -> server.store.find("sms_codes", "mobile", MOBILE) != null, 5000));
        String code = String.valueOf(server.store.find("sms_codes", "mobile", MOBILE).get("code"));

        ((EditText) screen.findViewById(R.id.authcodeEditText)).setText(code);
        ((EditText) screen.findViewById(R.id.password)).setText("newpass88");
        ((EditText) screen.findViewById(R.id.confirmPassword)).setText("newpass88");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "newpass88".equals(user.get("password")), 5000));
        user.put("password", "abc12345");
    }

    @Test
    public void wrongCodeKeepsOldPassword() {
        Map<String, Object> user = signIn();
        ModificationLoginPasswordActivity screen = launch(ModificationLoginPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.authcodeEditText)).setText("no-code");
        ((EditText) screen.findViewById(R.id.password)).setText("newpass99");
        ((EditText) screen.findViewById(R.id.confirmPassword)).setText("newpass99");
        int before = count("api/updatepassword");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> count("api/updatepassword") > before, 3000));
        waitFor(() -> false, 300);
        assertEquals("abc12345", user.get("password"));
    }

    @Test
    public void changesNickname() {
        Map<String, Object> user = signIn();
        NicknameActivity screen = launch(NicknameActivity.class);
        ((EditText) screen.findViewById(R.id.editText)).setText("新名字");
        screen.findViewById(R.id.tool).performClick();
        assertTrue(waitFor(() -> "新名字".equals(user.get("nickname")), 5000));
        user.put("nickname", "小明");
    }
}
