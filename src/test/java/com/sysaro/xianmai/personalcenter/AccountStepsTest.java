/*
 * Checks two registration flows against the server's store. On the password-reset screen, a
 * correct picture code must be given before any SMS code is sent. Accounts that must certify their
 * real name first go straight to the certification screen, both after login and after
 * registration. Results are read from the store's tables and from the next activity that
 * Robolectric records as started. The global config flag changed for the registration part is set
 * back in a finally block.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.register.CertificationActivity;
import com.sysaro.xianmai.register.ForgetThePasswordActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.register.LogonPassWordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Account steps after the first one: the picture code before an SMS code, real-name-first accounts sent to certification. */
public class AccountStepsTest extends CentreTestBase {

    @Test
    public void pictureCodeIsCheckedBeforeTheSmsCode() {
        String phone = "13900000041";
        // the login screen opens the password reset with no extras
        ForgetThePasswordActivity reset = launch(ForgetThePasswordActivity.class);
        ImageView picture = reset.findViewById(R.id.code);
        // Once the picture is drawn, its code can be read from validate_codes under an empty phone
        // value, since the row is looked up with "".
        assertTrue("the picture code is drawn", waitFor(() -> picture.getDrawable() instanceof BitmapDrawable, 5000));
        String drawn = String.valueOf(server.store.find("validate_codes", "phone", "").get("code"));

        ((EditText) reset.findViewById(R.id.account)).setText(phone);
        ((EditText) reset.findViewById(R.id.codeEditText)).setText(drawn.equals("0000") ? "1111" : "0000");
        reset.findViewById(R.id.authcode).performClick();
        // Exactly one code request must reach the server. The following 300 ms wait lets any reply
        // settle before checking that no SMS row exists.
        assertTrue(waitFor(() -> count("api/authcode") == 1, 3000));
        waitFor(() -> false, 300);
        assertNull("a wrong picture code sends no SMS code", server.store.find("sms_codes", "mobile", phone));

        // the refused request gives the button back at once
        assertTrue(reset.findViewById(R.id.authcode).isClickable());
        ((EditText) reset.findViewById(R.id.codeEditText)).setText(drawn);
        // The second try uses the drawn code, and the same phone must now get an SMS code row.
        reset.findViewById(R.id.authcode).performClick();
        assertTrue("the drawn code sends it", waitFor(() -> server.store.find("sms_codes", "mobile", phone) != null, 3000));
    }

    @Test
    public void realNameFirstAccountsGoToCertification() {
        // login: a stored account that must certify first
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mobile", "13900000042");
        row.put("password", "abc12345");
        row.put("certification", "0");
        // The per-user realname_start flag, together with certification "0", is what must route
        // this login to certification.
        row.put("realname_start", "1");
        server.store.insert("users", row);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class,
                new Intent().putExtra("isFinishGoToMain", false)).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText("13900000042");
        ((EditText) login.findViewById(R.id.password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        // Submitting needs the terms checkbox ticked first.
        login.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 5000));
        Intent certify = shadowOf(login).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), certify.getComponent().getClassName());
        // After the login, the map given to insert holds the server's token, and the certification
        // screen must receive that same token.
        assertEquals(row.get("token"), certify.getStringExtra("token"));

        // register while new accounts must certify first
        server.store.find("app_config", "key", "realname_start").put("value", 1);
        try {
            String phone = "13900000043";
            // The SMS code row is seeded with type "0", as if the code screen had already sent and
            // checked it.
            server.store.insert("sms_codes", new LinkedHashMap<>(Map.of("mobile", phone, "code", "246810", "type", "0")));
            // the code screen hands on the phone, the checked code and the invite code
            LogonPassWordActivity password = Robolectric.buildActivity(LogonPassWordActivity.class, new Intent()
                    .putExtra("mobile", phone).putExtra("code", "246810").putExtra("recommend", "")).setup().get();
            ((EditText) password.findViewById(R.id.ed_phone_pass)).setText("abc123456");
            ((EditText) password.findViewById(R.id.ed_phone_pass_word)).setText("abc123456");
            password.findViewById(R.id.tv_commit).performClick();
            assertTrue(waitFor(() -> server.store.find("users", "mobile", phone) != null, 5000));
            // Advances the main looper by 3 s of clock time so that navigation delayed after the
            // registration reply can fire.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(password).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
            // The token passed on must be the one stored for the newly created user.
            assertEquals(server.store.find("users", "mobile", phone).get("token"), next.getStringExtra("token"));
        } finally {
            server.store.find("app_config", "key", "realname_start").put("value", 0);
        }
    }
}
