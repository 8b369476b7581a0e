/*
 * Checks two areas of the personal centre against the server's in-memory store: the fans count and
 * inviter leaderboard, and closing an account. Users are inserted straight into the store with an
 * inviter id, so the screens must report what the store holds. The fans and leaderboard tests poll
 * the screen with waitFor until the loaded text matches. The close-account tests use two paths. A
 * signed-in user is refused, which shows as no new activity starting. A fresh user goes from the
 * reason screen through the ID card upload to a stored request under review.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.AwardLeaderboardActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.AccountOffReasonActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.CloseAnAccountSubmittedActivity;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.UploadIdCardActivity;
import com.sysaro.xianmai.personalcenter.invite.MyFansActivity;
import com.sysaro.xianmai.personalcenter.invite.MyInviteActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** My fans and the invitation leaderboard come from the invite codes used at registration; closing an account (refused with money left, else ID card and review). */
public class InviteAndCloseAccountTest extends CentreTestBase {

    /**
     * Inserts a user row and returns the map the store gives back, which carries the new id; a
     * null inviter makes a user with no inviter, and the balance is always zero.
     */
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
        // The expected figure is counted from the store rather than written in, so fans seeded
        // elsewhere for the signed-in user are included too.
        String invited = String.valueOf(server.store.where("users", u -> me.get("id").equals(u.get("inviter_id"))).size());
        TextView people = fans.findViewById(R.id.estimate_income);
        assertTrue(waitFor(() -> invited.equals(people.getText().toString()), 5000));
    }

    @Test
    public void copyTappedBeforeTheInvitePageLoads() {
        signIn();
        MyInviteActivity invite;
        // a slow backend: the stand-in answers only once the store is free, so 复制 is tapped while the page loads
        synchronized (server.store) {
            invite = launch(MyInviteActivity.class);
            invite.findViewById(R.id.copy).performClick();
        }
        TextView people = invite.findViewById(R.id.people);
        // Once the lock is released the page finishes loading, so a filled people count shows that
        // the early tap left the screen usable.
        assertTrue(waitFor(() -> people.getText().length() > 0, 5000));
    }

    @Test
    public void leaderboardRanksInviters() {
        Map<String, Object> me = signIn();
        newUser("13900000023", me.get("id"));
        // The activity is built with an Intent carrying type "2", because the board reads its mode
        // from that extra.
        AwardLeaderboardActivity board = Robolectric.buildActivity(AwardLeaderboardActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        assertTrue(waitFor(() -> {
            TextView first = board.findViewById(R.id.tv_first_phone);
            // The view is looked up inside the lambda and may be null until the board's layout is
            // in place; the masked mobile expected at the top depends on the seeded users as well
            // as the one added here.
            return first != null && "138****0002".equals(first.getText().toString());
        }, 5000));
    }

    @Test
    public void accountWithMoneyCannotBeClosed() {
        signIn();
        SecurityCenterActivity security = launch(SecurityCenterActivity.class);
        ListView rows = security.findViewById(R.id.listView);
        // Rows are matched by their key text rather than by position, and getView with a null
        // convertView builds a fresh row for each index to read that text.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("注销账号".equals(((TextView) row.findViewById(R.id.key)).getText().toString())) {
                rows.performItemClick(row, i, i);
            }
        }
        // The close request must reach the server before the absence of a new screen means
        // anything.
        assertTrue(waitFor(() -> count("api/usercancel") > 0, 3000));
        // A condition that never holds, used only as a short pause so a late response could still
        // start an activity before the check.
        waitFor(() -> false, 300);
        assertNull("no close-account agreement while money is left", shadowOf(security).getNextStartedActivity());
    }

    @Test
    public void closeAccountWithIdCardGoesToReview() throws Exception {
        // A new user with a zero balance and no inviter, signed in by setting Account's id and
        // token directly, so the money check does not refuse the close.
        Map<String, Object> user = newUser("13900000022", null);
        Account.setId(String.valueOf(user.get("id")));
        Account.setToken(server.store.login(user));
        AccountOffReasonActivity reason = launch(AccountOffReasonActivity.class);
        ((EditText) reason.findViewById(R.id.ed_reason)).setText("不再使用");
        reason.findViewById(R.id.submit).performClick();
        // The reason screen starts the upload screen at once; that Intent is reused below so the
        // upload screen gets the same extras, including the typed reason.
        Intent upload = shadowOf(reason).getNextStartedActivity();
        assertEquals(UploadIdCardActivity.class.getName(), upload.getComponent().getClassName());

        UploadIdCardActivity idCard = Robolectric.buildActivity(UploadIdCardActivity.class, upload).setup().get();
        // A real 64×40 PNG on disk, so the picked image can be read as an image and not just as a
        // path.
        File photo = File.createTempFile("idcard", ".png");
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Each side goes the same way: tapping the card opens a popup, its second list entry
        // starts a picker, and the picker is answered with RESULT_OK and the file's URI.
        for (int side : new int[]{R.id.iv_idcard_0, R.id.iv_idcard_1}) {
            idCard.findViewById(side).performClick();
            ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
            choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
            Intent pick = shadowOf(idCard).getNextStartedActivity();
            shadowOf(idCard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        idCard.findViewById(R.id.submit).performClick();

        // Submission is asynchronous, so the test peeks until a screen is started and only then
        // consumes it.
        assertTrue(waitFor(() -> shadowOf(idCard).peekNextStartedActivity() != null, 5000));
        assertEquals(CloseAnAccountSubmittedActivity.class.getName(), shadowOf(idCard).getNextStartedActivity().getComponent().getClassName());
        // The stored request must be marked submitted and carry the reason typed on the first
        // screen.
        Map<String, Object> request = server.store.find("account_cancels", "user_id", user.get("id"));
        assertEquals("submitted", request.get("status"));
        assertEquals("不再使用", request.get("cancel_reason"));
    }
}
