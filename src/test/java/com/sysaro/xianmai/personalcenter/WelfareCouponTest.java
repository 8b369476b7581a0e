/*
 * Covers the welfare screens. A paid mall order's success screen hands out a coupon that then
 * appears under the coupon tab. A members-only welfare task prompts a user with no service expiry
 * to open membership. A commission card leads to a task list limited to its category, whose first
 * task opens with the card's id. list() walks the view tree for a RecyclerView with a given
 * adapter type and returns the fullest one. text() and shows() read labels, the latter by
 * substring.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.welfarestamps.CommissionCardAdapter;
import com.sysaro.xianmai.adapter.welfarestamps.CouponAdapter;
import com.sysaro.xianmai.adapter.personalcenter.WelfareTaskAdapter;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.ShoppingPaySucceedActivity;
import com.sysaro.xianmai.personalcenter.welfarestamps.SelectTaskActivity;
import com.sysaro.xianmai.personalcenter.welfarestamps.WelfareStampsActivity;
import com.sysaro.xianmai.stub.Store;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.task.TheMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Welfare: a coupon received after a paid shop order shows in the coupon tab; welfare tasks; a commission card picks its tasks. */
public class WelfareCouponTest extends CentreTestBase {

    /** The largest list on screen whose adapter is of the given type. */
    private static RecyclerView list(View v, Class<?> adapter) {
        // A matching RecyclerView is returned at once without searching inside it. Among children,
        // the match with the most items wins, and on a tie the first found is kept.
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) {
            return (RecyclerView) v;
        }
        RecyclerView best = null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i), adapter);
                if (r != null && (best == null || r.getAdapter().getItemCount() > best.getAdapter().getItemCount())) {
                    best = r;
                }
            }
        }
        return best;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shows(View v, String text) {
        // Matches by substring, so "去开通权益" is found inside a longer label.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void receivedCouponShowsInItsTab() {
        Map<String, Object> user = signIn();
        // A mall order with status "2" for the user; its order_sn is the extra the success screen
        // is opened with.
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_sn", "M20261210001");
        order.put("user_id", user.get("id"));
        order.put("order_status", "2");
        order.put("amount", "60.00");
        server.store.insert("mall_orders", order);

        // the paid order's success screen receives the activity's coupon
        Robolectric.buildActivity(ShoppingPaySucceedActivity.class, new Intent().putExtra("order_sn", "M20261210001")).setup();
        // Waits for the latest popup to show 购物返券, the sign that the coupon was handed out.
        assertTrue(waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && shows(p.getContentView(), "购物返券");
        }, 5000));
        // The coupon is looked up by the coupon_id read from the order map after the popup shows,
        // and must belong to the signed-in user.
        Map<String, Object> coupon = server.store.find("coupons", "id", order.get("coupon_id"));
        assertNotNull(coupon);
        assertEquals(user.get("id"), coupon.get("user_id"));

        WelfareStampsActivity stamps = launch(WelfareStampsActivity.class);
        stamps.findViewById(R.id.radioButton_1).performClick();
        View screen = stamps.getWindow().getDecorView();
        // The coupon tab's list must hold two items, and the first is checked for the received
        // coupon's name, state and type.
        assertTrue(waitFor(() -> list(screen, CouponAdapter.class) != null && list(screen, CouponAdapter.class).getAdapter().getItemCount() == 2, 5000));
        View received = row(list(screen, CouponAdapter.class), 0);
        assertEquals("满50减5", text(received, R.id.tv_name));
        assertEquals("立即使用", text(received, R.id.tv_state));
        assertEquals("自营商城券", text(received, R.id.view_type));
        server.store.table("coupons").remove(coupon);
    }

    @Test
    public void welfareTasksShowAndAMembersTaskPromptsTheMembership() {
        Map<String, Object> user = signIn();
        // Clearing service_expire on the signed-in user's map is what makes the members-only task
        // prompt; a later expiry is put back at the end.
        user.put("service_expire", "");
        WelfareTaskActivity welfare = launch(WelfareTaskActivity.class);
        RecyclerView tasks = welfare.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> tasks.getAdapter().getItemCount() == 2 && tasks.getChildCount() > 0, 5000));
        assertEquals("完善资料", text(tasks.getChildAt(0), R.id.tv_task_title));
        View membersOnly = row(list(welfare.getWindow().getDecorView(), WelfareTaskAdapter.class), 1);
        assertEquals("会员专享任务", text(membersOnly, R.id.tv_task_title));
        membersOnly.findViewById(R.id.tv_go).performClick();
        // The prompt is the latest popup; its first submit button must start TheMemberActivity.
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shows(prompt, "去开通权益"));
        prompt.findViewById(R.id.popSubmit1).performClick();
        assertEquals(TheMemberActivity.class.getName(), shadowOf(welfare).getNextStartedActivity().getComponent().getClassName());
        user.put("service_expire", "2027-12-31");
    }

    @Test
    public void commissionCardPicksItsTasks() {
        signIn();
        WelfareStampsActivity stamps = launch(WelfareStampsActivity.class);
        View screen = stamps.getWindow().getDecorView();
        // Waits for at least one commission card; the first must be 下载任务佣金翻倍卡.
        assertTrue(waitFor(() -> list(screen, CommissionCardAdapter.class) != null
                && list(screen, CommissionCardAdapter.class).getAdapter().getItemCount() >= 1, 5000));
        View card = row(list(screen, CommissionCardAdapter.class), 0);
        assertEquals("下载任务佣金翻倍卡", text(card, R.id.tv_name));
        // The card's state label starts SelectTaskActivity, which is then run with that intent.
        card.findViewById(R.id.tv_state).performClick();
        Intent pick = shadowOf(stamps).getNextStartedActivity();
        assertEquals(SelectTaskActivity.class.getName(), pick.getComponent().getClassName());

        SelectTaskActivity select = Robolectric.buildActivity(SelectTaskActivity.class, pick).setup().get();
        RecyclerView tasks = select.findViewById(R.id.listView);
        assertTrue(waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() > 1, 5000));
        View first = row(tasks, 0);
        // only tasks of the card's category (1)
        for (int i = 0; i < tasks.getAdapter().getItemCount(); i++) {
            String name = text(row(tasks, i), R.id.name);
            // Each listed task name is looked up in the store by title, and its cid must equal "1"
            // under Store.same.
            assertTrue(name, Store.same(server.store.find("tasks", "title", name).get("cid"), "1"));
        }
        // Tapping the first task's root view must start TaskDetailActivityV44 carrying the card's
        // id as brokerage_card_id.
        first.findViewById(R.id.ll_root).performClick();
        Intent detail = shadowOf(select).getNextStartedActivity();
        assertEquals(TaskDetailActivityV44.class.getName(), detail.getComponent().getClassName());
        assertEquals("3811", detail.getStringExtra("brokerage_card_id"));
    }
}
