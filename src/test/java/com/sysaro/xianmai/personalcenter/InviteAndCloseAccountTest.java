package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.AccountOffReasonActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.CloseAnAccountSucceedActivity;
import com.sysaro.xianmai.personalcenter.invite.MyFansActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** Jobs 9 and 12: my fans come from the invite codes used at registration; an account without a service is closed. */
public class InviteAndCloseAccountTest extends CentreTestBase {

    private Map<String, Object> newUser(String mobile, Object inviter) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("password", "abc12345");
        row.put("balance", "0.00");
        row.put("inviter_id", inviter);
        row.put("created_at", "2026-12-05 08:00:00");
        return server.store.insert("users", row);
    }

    @Test
    public void fansListsInvitedUsers() {
        Map<String, Object> me = signIn();
        newUser("13900000021", me.get("id"));
        MyFansActivity fans = launch(MyFansActivity.class);
        TextView people = fans.findViewById(R.id.estimate_income);
        assertTrue(waitFor(() -> "1".equals(people.getText().toString()), 5000));
    }

    @Test
    public void closesAccountWithoutService() {
        Map<String, Object> user = newUser("13900000022", null);
        Account.setId(String.valueOf(user.get("id")));
        Account.setToken(server.store.login(user));
        Account.setIsOpenService(0);
        AccountOffReasonActivity reason = launch(AccountOffReasonActivity.class);
        ((EditText) reason.findViewById(R.id.ed_reason)).setText("不再使用");
        reason.findViewById(R.id.submit).performClick();

        assertTrue(waitFor(() -> shadowOf(reason).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(reason).getNextStartedActivity();
        assertEquals(CloseAnAccountSucceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", user.get("cancelled"));
    }
}
