/*
 * Follows a member-only task from the home page to payment. The user taps 任务大厅, waits for the
 * hall's list, taps row 6 and presses the popup's first submit to reach TheMemberActivity. The
 * agreement is accepted through MyFundsManagementActivityForMember. 立即开通 must then open
 * CashierDeskActivity and leave a service order for user 40003 in the stub store. Robolectric does
 * not follow started activities, so each hop takes the queued intent, checks its target and
 * launches it by hand through next. Hops that pass via GuidanceActivity use through.
 */
package com.sysaro.xianmai.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForMember;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.stub.Store;
import com.sysaro.xianmai.task.TaskTestBase;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The controls a user must tap show a word; 开通权益 is reached from the app's start and its submit taken. */
public class BlankControlsTest extends TaskTestBase {

    /** A user without membership: home 任务大厅, a member-only task, 开通会员, then 立即开通 opens the cashier with a service order. */
    @Test
    public void openRightsSubmitIsReachedFromTheHomePageAndOpensTheCashier() {
        // The stored user 40003 is marked certified, and its id and login token are put on Account
        // before launch, so the app's requests act as this user.
        Map<String, Object> user = server.store.find("users", "id", "40003");
        user.put("certification", "1");
        Account.setId("40003");
        Account.setToken(server.store.login(user));
        MyApplication.isGoSelfTaskDetSail = false;

        MainActivity main = launch(MainActivity.class);
        View home = main.getWindow().getDecorView();
        // The home cells may fill in after launch, so the label is polled for up to 10000 ms
        // before being looked up again for the click.
        assertTrue("home cells", await(() -> find(home, "任务大厅") != null, 10000));
        clickable(find(home, "任务大厅")).performClick();
        TaskHallFragentActivity hall = next(through(main), TaskHallFragentActivity.class);
        // The list must hold at least 10 rows, so the tap at index 6 below has a row to hit.
        assertTrue(await(() -> {
            RecyclerView list = hall.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10;
        }, 8000));
        // The tap raises a popup, taken as the latest one, and its popSubmit1 button starts the
        // membership page.
        row(hall.findViewById(R.id.recyclerView), 6).performClick();
        latestPopup().getContentView().findViewById(R.id.popSubmit1).performClick();

        // The intent is read from the hall's queue, because the popup's button started
        // TheMemberActivity from there.
        TheMemberActivity member = next(shadowOf(hall).getNextStartedActivity(), TheMemberActivity.class);
        TextView fee = member.findViewById(R.id.money_bottom);
        // A non-empty fee shows the membership data has loaded before the submit button is
        // checked.
        assertTrue("the membership's fee", await(() -> fee.length() > 0, 5000));
        TextView submit = member.findViewById(R.id.submit);
        assertTrue(submit.isShown());
        assertEquals("立即开通", submit.getText().toString());
        // The agreement screen is built from the intent the member page queued and its agree
        // button is pressed. Its result code is then handed back via receiveResult, as if it had
        // finished and returned to the member page.
        member.findViewById(R.id.agreement).performClick();
        Intent read = shadowOf(member).getNextStartedActivity();
        MyFundsManagementActivityForMember agreement = Robolectric.buildActivity(MyFundsManagementActivityForMember.class, read).setup().get();
        agreement.findViewById(R.id.agree).performClick();
        shadowOf(member).receiveResult(read, shadowOf(agreement).getResultCode(), null);

        submit.performClick();
        // The cashier start may come after the click returns, so the queue is peeked until it
        // holds an intent.
        assertTrue(await(() -> shadowOf(member).peekNextStartedActivity() != null, 5000));
        next(shadowOf(member).getNextStartedActivity(), CashierDeskActivity.class);
        // The server side is checked too: at least one service_orders row must have a user_id
        // matching 40003, read under the store's lock and polled for up to 5000 ms.
        assertTrue("a service order for the membership", await(() -> {
            synchronized (server.store) {
                return !server.store.where("service_orders", o -> Store.same(o.get("user_id"), "40003")).isEmpty();
            }
        }, 5000));
    }

    /**
     * Fails on a null intent or one aimed at another class. Otherwise it launches type with that
     * intent through the base class and returns the activity.
     */
    private <T extends Activity> T next(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** The screen that GuidanceActivity opens for the link a tap sent through it. */
    private Intent through(Activity from) {
        // Launches the GuidanceActivity that from queued and returns the next intent it queues. If
        // that intent is null, a later next rejects it.
        GuidanceActivity guidance = next(shadowOf(from).getNextStartedActivity(), GuidanceActivity.class);
        return shadowOf(guidance).getNextStartedActivity();
    }
}
