/*
 * Checks sending from the agent window. A typed text must be stored at the server, lose its
 * progress and failure marks, and sit on the right. The agent's reply must sit on the left with
 * the agent name shown. An emoji picked from the face grid is sent as its code and shown as an
 * image span, and an empty input sends nothing.
 */
package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;


import cn.lorrolor.emoji.EmojiAdapter;
import cn.lorrolor.newchatwindow.ChatActivity;

import com.lorrolor.xnchatui.R;
import com.sysaro.xianmai.stub.chat.ChatServer;

import org.junit.Test;

/** A text reaches the server and shows as sent; the agent's answer shows on the left. */
public class ChatSendTest extends ChatTestBase {

    @Test
    public void textReachesServerAndAgentAnswerShows() {
        ChatActivity activity = openChat();
        ChatServer.Visitor visitor = waitConnected();
        assertNotNull(visitor);

        EditText input = activity.findViewById(R.id.et_sendmessage);
        input.setText("你好，我的任务没有到账");
        activity.findViewById(R.id.btn_send).performClick();

        assertTrue("stored at the server", waitFor(() -> visitor.sentTexts().contains("你好，我的任务没有到账"), 10000));
        assertTrue("shown as sent", waitFor(() -> {
            View row = rowWithText(activity, "你好，我的任务没有到账");
            // A row counts as sent when neither its progress bar nor its failure mark is visible.
            return row != null && row.findViewById(R.id.pb_text).getVisibility() != View.VISIBLE
                    && row.findViewById(R.id.send_fail).getVisibility() != View.VISIBLE;
        }, 10000));

        chat.agentSays(visitor.userId, "请提供任务编号");
        assertTrue("agent answer shown", waitFor(() -> rowWithText(activity, "请提供任务编号") != null, 10000));
        View left = rowWithText(activity, "请提供任务编号");
        // The agent name is shown by default; ChatSettingsTest turns it off.
        assertEquals(View.VISIBLE, left.findViewById(R.id.l_text_uname).getVisibility());
        // the user's text stands at the right edge, the agent's at the left
        assertTrue(x(findText(rowWithText(activity, "你好，我的任务没有到账"), "你好，我的任务没有到账")) > left.getWidth() / 2);
        View theirs = findText(left, "请提供任务编号");
        assertTrue(x(theirs) + theirs.getWidth() < left.getWidth() / 2);
    }

    /**
     * Returns the left edge of the view in window coordinates.
     */
    private static int x(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    @Test
    public void emojiIsSentAndShownAsFace() {
        ChatActivity activity = openChat();
        ChatServer.Visitor visitor = waitConnected();

        // Opens the face panel, which is laid out before the search so that its grids exist.
        activity.findViewById(R.id.iv_emoji).performClick();
        idle();
        layout(activity);
        GridView firstPage = emojiGrid(activity.getWindow().getDecorView());
        firstPage.performItemClick(firstPage.getAdapter().getView(0, null, firstPage), 0, 0);
        // Picking the first face inserts its code followed by a trailing space.
        assertEquals("[1] ", ((EditText) activity.findViewById(R.id.et_sendmessage)).getText().toString());
        activity.findViewById(R.id.btn_send).performClick();

        // The stored text has no trailing space.
        assertTrue(waitFor(() -> visitor.sentTexts().contains("[1]"), 10000));
        assertTrue(waitFor(() -> rowWithText(activity, "[1]") != null, 10000));
        CharSequence shown = findText(rowWithText(activity, "[1]"), "[1]").getText();
        // A single ImageSpan means the code is drawn as a face.
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /**
     * Depth-first search for the first GridView backed by EmojiAdapter; returns null if there is
     * none.
     */
    private static GridView emojiGrid(View v) {
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof EmojiAdapter) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = emojiGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    @Test
    public void emptyTextIsNotSent() {
        ChatActivity activity = openChat();
        ChatServer.Visitor visitor = waitConnected();
        // Counts the messages first, so only anything stored by this send is compared.
        int before = visitor.messages.size();

        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText("");
        activity.findViewById(R.id.btn_send).performClick();
        // The condition never holds, so the call only gives any send a second to reach the server.
        waitFor(() -> false, 1000);

        assertEquals(before, visitor.messages.size());
    }
}
