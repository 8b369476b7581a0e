/*
 * Drives the app from the main screen's fourth tab into the personal centre and the wallet, and
 * checks that each tap starts the expected screen and that its lists fill with the expected rows.
 * centre() launches MainActivity after signing in and returns the visible
 * PersonalCenterFragmentNew. wallet() builds on it to open MyWalletActivity and waits for its
 * today figure. open() turns each started intent into a running activity of the checked class. The
 * tap helpers fail on a view that is hidden or has no size, so a control a user could not reach is
 * never clicked.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.personalcenter.mywallet.AnticipatedIncomeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.MyWalletActivity;
import com.sysaro.xianmai.personalcenter.mywallet.TaskEstimateIncomeDetailActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.TotalMoneyActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.TotalMoneyParticularsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeRecordActivity;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawActivity;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawalRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** One test a job: the wallet's record links and 搜索 under their words, 累计赚钱's filter and rows, the income details, the welfare task rows; from 我的 on a phone's screen. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WalletLinksTest extends CentreTestBase {

    /** 我的 → the centre fragment as shown. */
    private PersonalCenterFragmentNew centre() {
        signIn();
        // The flag is static, so the value set here carries over to any later launch in the same
        // process.
        MainActivity.jumpHome = false;
        MainActivity main = launch(MainActivity.class);
        // Allows up to 10 seconds for the fourth tab button to become visible before clicking it.
        assertTrue(waitFor(() -> main.findViewById(R.id.radioButton_4).getVisibility() == View.VISIBLE, 10000));
        main.findViewById(R.id.radioButton_4).performClick();
        // 600 ms of main-looper time lets the work posted by the click run before the attached
        // fragments are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The manager can hold several fragments; only a visible PersonalCenterFragmentNew is
        // returned, so a hidden instance is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragmentNew && f.isVisible()) {
                return (PersonalCenterFragmentNew) f;
            }
        }
        throw new AssertionError("我的 not shown");
    }

    /** 我的 → 我的钱包, its data loaded. */
    private MyWalletActivity wallet() {
        PersonalCenterFragmentNew centre = centre();
        tap(centre.getView().findViewById(R.id.ll_wallet));
        // getNextStartedActivity removes the intent from the host's queue, so each started screen
        // is read exactly once.
        MyWalletActivity wallet = open(shadowOf(centre.getActivity()).getNextStartedActivity(), MyWalletActivity.class);
        TextView today = wallet.findViewById(R.id.today_money);
        // An empty today figure means the wallet's data has not arrived yet; waiting for any text
        // keeps the tests from tapping too early.
        assertTrue(waitFor(() -> today.getText().length() > 0, 5000));
        return wallet;
    }

    /**
     * Fails when no intent was started or when it names another class. Otherwise it runs the
     * activity through setup() with that intent, so the new screen receives its extras, then idles
     * before returning it.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** Taps a view that shows with a size. */
    private static void tap(View v) {
        // isShown is true only if the view and all its ancestors are visible, and a zero width or
        // height means the view was never laid out.
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        idle();
    }

    /** Taps the control under the word that shows on the screen. */
    private static void tap(Activity screen, String word) {
        // The word is searched from the decor view, so any part of the window counts. The view
        // tapped is clickable(shown) rather than the matched view itself.
        View shown = find(screen.getWindow().getDecorView(), word);
        assertNotNull(word + " shows", shown);
        tap(clickable(shown));
    }

    /** Taps the row of a list (by its view as the list shows it) that shows the word. */
    private static void tapRow(AdapterView<?> list, String word) {
        // Only the list's attached children are searched, so a row scrolled off screen is reported
        // as not in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, word) != null) {
                assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
                // The child index counts from the first visible row, so adding
                // getFirstVisiblePosition gives the adapter position; with rows 3 to 7 shown,
                // child 2 is position 5.
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError(word + " not in the list");
    }

    @Test
    public void recordLinksAndSearchAreTheirWords() {
        MyWalletActivity wallet = wallet();
        // 充值 and 提现 each open a screen whose record link opens the matching record list. The
        // wallet stays open, so its next started intent is read after each tap.
        tap(wallet, "充值");
        RechargeActivity recharge = open(shadowOf(wallet).getNextStartedActivity(), RechargeActivity.class);
        tap(recharge, "充值记录");
        assertNotNull(open(shadowOf(recharge).getNextStartedActivity(), RechargeRecordActivity.class));

        tap(wallet, "提现");
        WithdrawActivity withdraw = open(shadowOf(wallet).getNextStartedActivity(), WithdrawActivity.class);
        tap(withdraw, "提现记录");
        assertNotNull(open(shadowOf(withdraw).getNextStartedActivity(), WithdrawalRecordActivity.class));

        ListView links = wallet.findViewById(R.id.listView);
        tapRow(links, "资金明细");
        FinancialDetailsActivity ledger = open(shadowOf(wallet).getNextStartedActivity(), FinancialDetailsActivity.class);
        ListView rows = ledger.findViewById(R.id.listView);
        GridView types = ledger.findViewById(R.id.gridView_1);
        // Before filtering, the ledger must show three rows and more than one type; 搜索 then opens
        // the type grid, whose buttons exist as children only after layout.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 3 && types.getCount() > 1, 5000));
        tap(ledger, "搜索");
        assertTrue(waitFor(() -> types.getChildCount() > 1, 3000));
        tapRow(types, "提现");
        // The request count is taken before the search, so the wait can tell a new query from the
        // first load; with 提现 picked, one row remains.
        int before = count("api/fundingrecord");
        tap(ledger.findViewById(R.id.search));
        assertTrue(waitFor(() -> count("api/fundingrecord") > before && rows.getAdapter().getCount() == 1, 5000));
    }

    @Test
    public void totalMoneyFiltersByATappedTypeAndARowOpensItsDetails() {
        Map<String, Object> user = server.store.find("users", "mobile", MOBILE);
        // Adds an income type 签到奖励 and one funding row of that type for the signed-in user, so the
        // earnings list has a known row to filter on and open.
        Map<String, Object> kind = server.store.insert("funding_types", new LinkedHashMap<>(Map.of("name", "签到奖励", "income", 1)));
        Map<String, Object> signed = server.store.insert("fundings", new LinkedHashMap<>(Map.of("user_id", user.get("id"),
                "created_at", "2026-12-03 10:00:00", "type", kind.get("id"), "status_msg", "签到奖励", "money", "1.00", "remark", "")));
        MyWalletActivity wallet = wallet();
        tapRow(wallet.findViewById(R.id.listView), "累计赚钱");
        TotalMoneyActivity earned = open(shadowOf(wallet).getNextStartedActivity(), TotalMoneyActivity.class);
        ListView rows = earned.findViewById(R.id.listView);
        GridView types = earned.findViewById(R.id.gridView_1);
        // Four adapter rows are the header and three incomes, one of them the inserted row; the
        // grid offers three types.
        assertTrue("the header and the three incomes", waitFor(() -> rows.getAdapter().getCount() == 4 && types.getCount() == 3, 5000));
        tap(earned, "搜索");
        assertTrue(waitFor(() -> types.getChildCount() == 3, 3000));
        // the type's and the row's taps arrive by the numeric ids of the screen's @OnItemClick
        tapRow(types, "签到奖励");
        tap(earned.findViewById(R.id.search));
        // Filtering by 签到奖励 leaves the header and the inserted row, and both must be attached
        // before the row is tapped.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2, 5000));
        tapRow(rows, "签到奖励");
        Intent details = shadowOf(earned).getNextStartedActivity();
        // The id extra is compared with the stored id as strings.
        assertEquals(String.valueOf(signed.get("id")), details.getStringExtra("id"));
        assertNotNull(open(details, TotalMoneyParticularsActivity.class));
        // Removes the two inserted rows, so lists read later from the same store do not include
        // them.
        server.store.table("fundings").remove(signed);
        server.store.table("funding_types").remove(kind);
    }

    @Test
    public void incomeDetailsShowTheRecordsKind() {
        MyWalletActivity wallet = wallet();
        tapRow(wallet.findViewById(R.id.listView), "任务单预计收入明细");
        AnticipatedIncomeActivity incomes = open(shadowOf(wallet).getNextStartedActivity(), AnticipatedIncomeActivity.class);
        ListView rows = incomes.findViewById(R.id.listView);
        // Three attached children are the header and two records; the record is then picked by its
        // time text.
        assertTrue("the header and the two records", waitFor(() -> rows.getChildCount() == 3, 5000));
        tapRow(rows, "2026-12-05 10:00:00");
        TaskEstimateIncomeDetailActivity details = open(shadowOf(incomes).getNextStartedActivity(), TaskEstimateIncomeDetailActivity.class);
        ListView lines = details.findViewById(R.id.listView);
        // More than four detail lines must show, with 记入 present and no 暂无数据 text.
        assertTrue(waitFor(() -> lines.getChildCount() > 4, 5000));
        assertNotNull(find(details.getWindow().getDecorView(), "记入"));
        assertNull(find(details.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void welfareTasksShowOneUnderAnother() {
        PersonalCenterFragmentNew centre = centre();
        // The welfare link on the centre starts WelfareTaskActivity from the fragment's host.
        tap(centre.getView().findViewById(R.id.tv_welfare_task));
        WelfareTaskActivity welfare = open(shadowOf(centre.getActivity()).getNextStartedActivity(), WelfareTaskActivity.class);
        RecyclerView tasks = welfare.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> tasks.getChildCount() == 2, 5000));
        assertNotNull(find(tasks.getChildAt(0), "完善资料"));
        assertNotNull(find(tasks.getChildAt(1), "会员专享任务"));
        // The second row's bottom must lie within the list's height, which on the 360x640 dp
        // screen set by @Config means both rows show without scrolling.
        assertTrue("both on the screen", tasks.getChildAt(1).getBottom() <= tasks.getHeight());
    }
}
