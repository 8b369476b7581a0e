/*
 * Checks with Robolectric that several screens lay out their views and show data from the test
 * server: the fund-change rows, the past-record rows, the address screen and its province picker,
 * the personal centre's entries and the chat's input bar. Each test first calls signIn, which puts
 * a seeded user's id, mobile and a store-issued token into Account so the screens' requests reach
 * that user. Rows arrive asynchronously, so each check polls through waitFor with a timeout. The
 * recursive shownText helper is how most checks decide that text is actually visible.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personage.SiteActivity;
import com.sysaro.xianmai.personalcenter.message.MovementOfFundsActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.lorrolor.ChatTestBase;

/**
 * Screens that threw or showed nothing for want of a view in their layouts: the fund rows, the past
 * records, the address picker, the personal centre's entries and the chat's input bar.
 */
public class CentreScreensTest extends ChatTestBase {

    private void signIn() {
        Account.getInstance();
        // If the seeded row were missing, user would be null and the next line would throw.
        Map<String, Object> user = server.store.find("users", "mobile", "13800000002");
        Account.setId(String.valueOf(user.get("id")));
        Account.setMobile("13800000002");
        // The token is one the store issued for this row, so the screens' calls carry a token the
        // store knows.
        Account.setToken(server.store.login(user));
    }

    @Test
    public void listsBindTheirRowsAndTheAddressPickerOpens() {
        signIn();
        // a fund message of the message list, as MyMessageActivity opens it
        Intent funds = new Intent(RuntimeEnvironment.getApplication(), MovementOfFundsActivity.class)
                .putExtra("title", "资金变动").putExtra("id", "1");
        Activity fundsScreen = Robolectric.buildActivity(MovementOfFundsActivity.class, funds).setup().get();
        // The text must equal a seeded row's timestamp exactly, so any change to how the rows
        // format dates fails this check.
        assertTrue("fund rows", waitFor(() -> shownText(fundsScreen.getWindow().getDecorView(), "2026-12-02 10:00:00"), 5000));

        // the order ranking's past records, as AwardLeaderbordOrderFragment opens them
        Intent past = new Intent(RuntimeEnvironment.getApplication(), PastRecordsActivity.class).putExtra("type", "1");
        Activity pastScreen = Robolectric.buildActivity(PastRecordsActivity.class, past).setup().get();
        // The seeded mobile is shown masked, keeping its first three and last four digits.
        assertTrue("past record rows", waitFor(() -> shownText(pastScreen.getWindow().getDecorView(), "138****0002"), 5000));

        // the profile's usual address, as MyProfileActivity opens it
        Intent site = new Intent(RuntimeEnvironment.getApplication(), SiteActivity.class)
                .putExtra("province", "").putExtra("city", "").putExtra("area", "").putExtra("address", "")
                .putExtra("province_id", "").putExtra("city_id", "").putExtra("area_id", "");
        // Empty extras stand for a profile with no saved address yet.
        SiteActivity siteScreen = Robolectric.buildActivity(SiteActivity.class, site).setup().get();
        assertTrue(siteScreen.findViewById(R.id.titleicon).getBackground() instanceof AnimationDrawable);
        siteScreen.findViewById(R.id.linearLayout_root_include).performClick();
        // isShown is true only if the picker and all of its ancestors are visible.
        assertTrue("province picker", waitFor(() -> siteScreen.findViewById(R.id.view_provinces).isShown(), 5000));
    }

    @Test
    public void personalCentreShowsItsEntriesWithWordsAndChatItsInputBar() {
        signIn();
        // These flags are static, so without this reset they would keep whatever an earlier test
        // in the same process set.
        MainActivity.jumpHome = false;
        MainActivity.jumpCenter = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> main.radioButton.getVisibility() == View.VISIBLE, 10000));
        MainActivity.radioButton_4.performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_setting) != null && main.findViewById(R.id.ll_setting).isShown(), 5000));
        // Each entry must be laid out with a positive height and show some text; passing null to
        // shownText accepts any non-empty text.
        for (int id : new int[]{R.id.ll_setting, R.id.textView_call_cs, R.id.ll_wallet, R.id.ll_coupon, R.id.rl_recharge, R.id.rl_withdraw}) {
            View entry = main.findViewById(id);
            assertTrue(entry.getHeight() > 0);
            assertTrue(shownText(entry, null));
        }
        // This cast only works because the settings entry is itself a TextView.
        assertEquals("设置", ((TextView) main.findViewById(R.id.ll_setting)).getText().toString());

        Activity chat = openChat();
        layout(chat);
        View input = chat.findViewById(com.lorrolor.xnchatui.R.id.et_sendmessage);
        int[] at = new int[2];
        input.getLocationInWindow(at);
        // at[1] is the input's top in window coordinates, so its bottom must fit within 1920: a
        // top of 1800 with height 100 passes (1900), but a top of 1850 fails (1950).
        assertTrue("input bar on screen", input.isShown() && input.getHeight() > 0 && at[1] + input.getHeight() <= 1920);
    }

    /** Whether the view or one under it shows the text (any text when null). */
    private static boolean shownText(View v, String text) {
        // A hidden view hides everything under it, so the search stops here.
        if (!v.isShown()) {
            return false;
        }
        // An empty TextView never matches, even when text is null. contentEquals compares the
        // CharSequence directly.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return true;
        }
        // Depth-first search that returns at the first matching child.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shownText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
