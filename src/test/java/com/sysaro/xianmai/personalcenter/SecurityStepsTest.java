/*
 * Walks security flows from settings: the login-password row, changing the phone in two
 * SMS-checked screens, closing an account through an agreement page and a phone check, and the
 * about-us article. logIn inserts a fresh user and logs in on the login screen. securityRow opens
 * the security centre from settings and clicks a row by key. next takes the recorded intent,
 * checks its target and builds that activity. Codes are read from the server's sms_codes table, so
 * each screen's send button is tapped before smsCode.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyCloseAnAccountAgementActivity;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.AccountOffReasonActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.MobilePhoneVerificationActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.register.ModificationLoginPasswordActivity;
import com.sysaro.xianmai.register.ModificationMobileNoOneActivity;
import com.sysaro.xianmai.register.ModificationMobileNoTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** From the security centre: the phone changed in two steps, the login password row, closing an account up to its reason; an agreement page. */
public class SecurityStepsTest extends CentreTestBase {

    /** A new account with no money, logged in on the login screen (which remembers the phone). */
    private Map<String, Object> logIn(String mobile) {
        // The user has a zero balance and certification "1". store.insert returns the stored user
        // map, which later asserts read as the server changes it.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("password", "abc12345");
        row.put("certification", "1");
        row.put("balance", "0.00");
        Map<String, Object> user = server.store.insert("users", row);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class,
                new Intent().putExtra("isFinishGoToMain", false)).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.submit).performClick();
        // The login screen finishing is taken as a successful login.
        assertTrue(waitFor(login::isFinishing, 5000));
        return user;
    }

    /** Settings' row found by its word 账号与安全 opens the security centre, where the row of the key is tapped. */
    private SecurityCenterActivity securityRow(String key) {
        SettingActivity settings = launch(SettingActivity.class);
        View entry = find(settings.getWindow().getDecorView(), "账号与安全");
        assertTrue(entry.getHeight() > 0);
        clickable(entry).performClick();
        SecurityCenterActivity security = next(settings, SecurityCenterActivity.class);
        ListView rows = security.findViewById(R.id.listView);
        // Unlike ProfileStepsTest.row, this loop clicks every matching row and does not fail when
        // none matches. next() then fails for want of a started intent.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (key.equals(((TextView) row.findViewById(R.id.key)).getText().toString())) {
                rows.performItemClick(row, i, i);
            }
        }
        return security;
    }

    private static String smsCode(String mobile) {
        // The send tap comes just before this call, so the row may not exist yet; the wait covers
        // that.
        assertTrue(waitFor(() -> server.store.find("sms_codes", "mobile", mobile) != null, 5000));
        return String.valueOf(server.store.find("sms_codes", "mobile", mobile).get("code"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek first so the wait does not consume the intent. A wrong target class fails before
        // anything is built.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void changesThePhoneInTwoSteps() {
        Map<String, Object> user = logIn("13900000061");
        MainActivity main = launch(MainActivity.class);
        MainActivity.radioButton_4.performClick();
        // Waits for the centre tab's api/centerv5 request, then idles, before settings is opened.
        assertTrue(waitFor(() -> count("api/centerv5") > 0, 5000));
        idle();

        // The password row only has to open its screen; the test goes no further there.
        assertTrue(next(securityRow("修改登录密码"), ModificationLoginPasswordActivity.class) != null);
        ModificationMobileNoOneActivity one = next(securityRow("修改手机号码"), ModificationMobileNoOneActivity.class);
        one.findViewById(R.id.authcode).performClick();
        ((EditText) one.findViewById(R.id.authcodeEditText)).setText(smsCode("13900000061"));
        one.findViewById(R.id.submit).performClick();

        ModificationMobileNoTwoActivity two = next(one, ModificationMobileNoTwoActivity.class);
        ((EditText) two.findViewById(R.id.account)).setText("13900000062");
        two.findViewById(R.id.authcode).performClick();
        ((EditText) two.findViewById(R.id.authcodeEditText)).setText(smsCode("13900000062"));
        two.findViewById(R.id.submit).performClick();
        // The map from logIn is the stored user, so the new number shows there once the second
        // submit is handled.
        assertTrue(waitFor(() -> "13900000062".equals(user.get("mobile")), 5000));
    }

    @Test
    public void closingAnAccountFromTheSecurityCentre() {
        logIn("13900000063");
        MyCloseAnAccountAgementActivity agreement = next(securityRow("注销账号"), MyCloseAnAccountAgementActivity.class);
        WebView page = agreement.findViewById(R.id.webView);
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5000));
        // The agreement is checked through the data recorded from loadDataWithBaseURL, not a
        // rendered page.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("注销后账户信息将无法找回"));
        agreement.findViewById(R.id.agreement).performClick();
        agreement.findViewById(R.id.next).performClick();

        MobilePhoneVerificationActivity verify = next(agreement, MobilePhoneVerificationActivity.class);
        verify.findViewById(R.id.authcode).performClick();
        String code = smsCode("13900000063");
        ((EditText) verify.findViewById(R.id.authcodeEditText)).setText("000000".equals(code) ? "111111" : "000000");
        verify.findViewById(R.id.submit).performClick();
        // Exactly one api/authentication call, for the wrong code. After idle, no next screen may
        // have been started.
        assertTrue(waitFor(() -> count("api/authentication") == 1, 5000));
        idle();
        assertEquals("a wrong code stays on the screen", null, shadowOf(verify).peekNextStartedActivity());
        ((EditText) verify.findViewById(R.id.authcodeEditText)).setText(code);
        verify.findViewById(R.id.submit).performClick();
        assertTrue(next(verify, AccountOffReasonActivity.class) != null);
    }

    @Test
    public void agreementPageFromAbout() {
        signIn();
        com.sysaro.xianmai.personalcenter.AboutXianmaiV5Activity about = launch(com.sysaro.xianmai.personalcenter.AboutXianmaiV5Activity.class);
        about.findViewById(R.id.rl_about_us).performClick();
        ArticleDetailActivity article = next(about, ArticleDetailActivity.class);
        assertEquals("关于我们", ((TextView) article.findViewById(R.id.title)).getText().toString());
        WebView page = article.findViewById(R.id.webView);
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5000));
        // The about row must open the article titled 关于我们 with this text in its WebView data.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("平台连接任务发布者与完成者"));
    }
}
