/*
 * Runs the three-screen registration against the test server: the phone screen with an invite
 * code, the SMS code screen, then the password screen. fillPhoneScreen and askForCode drive the
 * first screen. smsCode reads the code the server stored for the phone, and enterCode types it box
 * by box and returns whatever intent the code screen started. The tests check the created user, a
 * refused code, and that an unknown invite code stops before any SMS.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jyn.vcview.VerificationCodeView;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.register.LogonCheckCodeActivity;
import com.sysaro.xianmai.register.LogonPassWordActivity;
import com.sysaro.xianmai.register.LogonPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Register with phone number, SMS code and invite code (LogonPhone -> LogonCheckCode -> LogonPassWord). */
public class RegisterTest extends CentreTestBase {

    @Test
    public void registersWithSmsCodeAndInviteCode() {
        String phone = "13900000011";
        // Invite code X2002 must end up as inviter_id 2002 on the new user.
        LogonCheckCodeActivity codeScreen = Robolectric.buildActivity(LogonCheckCodeActivity.class,
                askForCode(phone, "X2002")).setup().get();
        Intent setPassword = enterCode(codeScreen, smsCode(phone));
        assertNotNull("the right code leads to the password screen", setPassword);

        LogonPassWordActivity passwordScreen = Robolectric.buildActivity(LogonPassWordActivity.class, setPassword).setup().get();
        ((EditText) passwordScreen.findViewById(R.id.ed_phone_pass)).setText("abc123456");
        ((EditText) passwordScreen.findViewById(R.id.ed_phone_pass_word)).setText("abc123456");
        passwordScreen.findViewById(R.id.tv_commit).performClick();

        assertTrue(waitFor(() -> server.store.find("users", "mobile", phone) != null, 5000));
        Map<String, Object> user = server.store.find("users", "mobile", phone);
        assertEquals("abc123456", user.get("password"));
        assertEquals("2002", String.valueOf(user.get("inviter_id")));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = "13900000012";
        LogonCheckCodeActivity codeScreen = Robolectric.buildActivity(LogonCheckCodeActivity.class,
                askForCode(phone, "")).setup().get();
        // Picks a code sure to differ from the stored one: 000000, unless that is the real code,
        // then 111111.
        String wrong = "000000".equals(smsCode(phone)) ? "111111" : "000000";
        assertNull("a wrong code does not go on", enterCode(codeScreen, wrong));
        assertNull(server.store.find("users", "mobile", phone));
    }

    @Test
    public void unknownInviteCodeSendsNoSms() {
        String phone = "13900000013";
        LogonPhoneActivity phoneScreen = fillPhoneScreen(phone, "NOSUCH");
        assertTrue(waitFor(() -> server.calls.contains("api/checkinvitecode"), 3000));
        // A condition that never holds is used only to let 500 ms pass, so a late screen start or
        // SMS would still be caught below.
        waitFor(() -> false, 500);
        assertNull(shadowOf(phoneScreen).getNextStartedActivity());
        assertNull("no code was sent", server.store.find("sms_codes", "mobile", phone));
    }

    private LogonPhoneActivity fillPhoneScreen(String phone, String invite) {
        LogonPhoneActivity phoneScreen = launch(LogonPhoneActivity.class);
        ((EditText) phoneScreen.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) phoneScreen.findViewById(R.id.ed_recommend)).setText(invite);
        phoneScreen.findViewById(R.id.tv_next).performClick();
        return phoneScreen;
    }

    /** Fills the first screen and returns the intent it starts (the code screen) once the SMS is sent. */
    private Intent askForCode(String phone, String invite) {
        LogonPhoneActivity phoneScreen = fillPhoneScreen(phone, invite);
        // peek leaves the intent queued, so getNextStartedActivity can take it next.
        assertTrue(waitFor(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(LogonCheckCodeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String smsCode(String phone) {
        return String.valueOf(server.store.find("sms_codes", "mobile", phone).get("code"));
    }

    /** Types the code into the code view's boxes, a digit a box, taps next; returns the started intent or null. */
    private Intent enterCode(LogonCheckCodeActivity codeScreen, String code) {
        // Counts user/smsCheck requests before typing, so the wait below can tell when this submit
        // has reached the server.
        int before = count("user/smsCheck");
        VerificationCodeView boxes = codeScreen.findViewById(R.id.verificationcodeview);
        // Each child of the code view is one box, so a code of another length fails here.
        assertEquals("a box for each digit sent", code.length(), boxes.getChildCount());
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        codeScreen.findViewById(R.id.tv_next).performClick();
        waitFor(() -> count("user/smsCheck") > before, 3000);
        Activity a = codeScreen;
        // Both waits ignore their results. On a wrong code nothing starts, and the method returns
        // null after timing out.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        return shadowOf(a).getNextStartedActivity();
    }

}
