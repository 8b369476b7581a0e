/*
 * Checks that controls on the login, reset, account-closing and shop screens show their word or
 * icon and react when tapped. Screens are chained through next, which takes the intent the
 * previous activity started, checks its target class and builds that activity from it. Each step
 * therefore begins where the app would leave off. assertShown requires a drawable plus a visible,
 * laid-out, non-zero size, so an icon that is present but collapsed still fails.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.distribution.MyLeagueActivity;
import com.sysaro.xianmai.distribution.MyShopActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.AccountOffReasonActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.UploadIdCardActivity;
import com.sysaro.xianmai.preorder.PreorderAllShopGoodsActivity;
import com.sysaro.xianmai.register.ForgetThePasswordActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.register.LogonPhoneActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Controls that showed nothing show their word or icon before the code writes one, and do their job when tapped. */
public class BlankControlsTest extends CentreTestBase {

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * following launch. Nothing waits here, so the launch must already have happened when the tap
     * returns.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertShown(ImageView icon) {
        assertNotNull(icon.getDrawable());
        // A size above zero needs a layout pass, so a drawable sitting in a zero-sized view passes
        // the first check but fails this one.
        assertTrue(icon.getVisibility() == View.VISIBLE && icon.getWidth() > 0 && icon.getHeight() > 0);
    }

    @Test
    public void loginScreenShowsRegisterAndTheResetScreenItsCodeButton() {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class,
                new Intent().putExtra("isFinishGoToMain", false)).setup().get();
        View register = login.findViewById(R.id.fl_text);
        TextView word = login.findViewById(R.id.enroll);
        // The register word must be a direct child of the clickable frame, and the frame is what
        // gets tapped.
        assertSame(register, word.getParent());
        assertEquals("注册", word.getText().toString());
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.message_code)).getText().toString());
        register.performClick();
        assertNotNull(next(login, LogonPhoneActivity.class));

        login.findViewById(R.id.forgetThePassword).performClick();
        ForgetThePasswordActivity reset = next(login, ForgetThePasswordActivity.class);
        TextView authcode = reset.findViewById(R.id.authcode);
        assertEquals("获取验证码", authcode.getText().toString());
        ImageView picture = reset.findViewById(R.id.code);
        // The picture code must be drawn before its stored code can be typed in.
        assertTrue(waitFor(() -> picture.getDrawable() instanceof BitmapDrawable, 5000));
        ((EditText) reset.findViewById(R.id.account)).setText("13900000071");
        ((EditText) reset.findViewById(R.id.codeEditText)).setText(String.valueOf(server.store.find("validate_codes", "phone", "").get("code")));
        authcode.performClick();
        assertTrue(waitFor(() -> server.store.find("sms_codes", "mobile", "13900000071") != null, 5000));
        // After a successful send, the button text turns into a count-down ending in "s".
        assertTrue("the count-down runs on it", authcode.getText().toString().endsWith("s"));
    }

    @Test
    public void idCardSlotsShowAPlaceholderAndOpenThePicker() {
        signIn();
        AccountOffReasonActivity reason = launch(AccountOffReasonActivity.class);
        ((EditText) reason.findViewById(R.id.ed_reason)).setText("不再使用");
        // Submitting a reason moves on to the ID card upload screen.
        reason.findViewById(R.id.submit).performClick();
        UploadIdCardActivity idCard = next(reason, UploadIdCardActivity.class);
        ImageView front = idCard.findViewById(R.id.iv_idcard_0);
        // Both ID card slots must show a placeholder before any picture is chosen.
        assertShown(front);
        assertShown(idCard.findViewById(R.id.iv_idcard_1));

        front.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ListView choices = picker.getContentView().findViewById(R.id.listView);
        // The item at position 1 of the picker is the one that starts the album activity. Its view
        // is made fresh from the adapter for the click.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        assertNotNull("the album opens", shadowOf(idCard).getNextStartedActivity());
    }

    @Test
    public void shopShowsSettingsAndShareIcons() {
        // Signs in by hand as the stored user with this phone: Account gets the user's id and the
        // token that the store's login returns.
        Map<String, Object> user = server.store.find("users", "mobile", "13900000031");
        Account.setId(String.valueOf(user.get("id")));
        Account.setToken(server.store.login(user));
        MyLeagueActivity league = launch(MyLeagueActivity.class);
        TextView status = league.findViewById(R.id.shop_status_msg);
        // The league status text fills once its data has arrived, and only then is the shop entry
        // tapped.
        assertTrue(waitFor(() -> status.getText().length() > 0, 5000));
        league.findViewById(R.id.myShop).performClick();
        PreorderAllShopGoodsActivity shop = next(league, PreorderAllShopGoodsActivity.class);
        ImageView set = shop.findViewById(R.id.set);
        ImageView share = shop.findViewById(R.id.share);
        // The shop shows its icons after loading; idle then lets them be laid out so assertShown's
        // size check can hold.
        assertTrue(waitFor(() -> set.getVisibility() == View.VISIBLE && share.getVisibility() == View.VISIBLE, 5000));
        idle();
        assertShown(set);
        assertShown(share);

        share.performClick();
        // Sharing must reach the server's shop_share call.
        assertTrue("the share is recorded", waitFor(() -> count("api/shop_share") > 0, 5000));
        set.performClick();
        // The settings icon opens the shop settings screen.
        assertNotNull(next(shop, MyShopActivity.class));
    }
}
