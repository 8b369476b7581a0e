/*
 * Signs in, opens the message screen and waits until its recycler view has at least two rows laid
 * out. It checks the first row's title, that the row is as wide as the list, and that the title's
 * measured text fits its view. Tapping the read control must then set read_status to "1" on every
 * server message whose user_id matches the user's id.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The message list comes from the server, its rows span the list with whole titles; "read all" marks them read there. */
public class MessagesTest extends CentreTestBase {

    @Test
    public void listsMessagesAndReadsAll() {
        Map<String, Object> user = signIn();
        MyMessageActivityV54 screen = launch(MyMessageActivityV54.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Both counts must reach two. The adapter count grows with the server reply, while
        // getChildCount counts only rows already laid out, and getChildAt(0) below needs one.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2, 5000));
        View row = list.getChildAt(0);
        TextView title = row.findViewById(R.id.tv_ms_title);
        assertEquals("系统公告", title.getText().toString());
        assertEquals("the row spans the list", list.getWidth(), row.getWidth());
        assertTrue("the whole title shows", title.getPaint().measureText(title.getText().toString()) <= title.getWidth());

        screen.findViewById(R.id.tv_ms_read).performClick();
        // Both ids go through String.valueOf, so a number and a string holding the same digits
        // still match.
        List<Map<String, Object>> mine = server.store.where("messages", m -> String.valueOf(user.get("id")).equals(String.valueOf(m.get("user_id"))));
        assertTrue(waitFor(() -> mine.stream().allMatch(m -> "1".equals(String.valueOf(m.get("read_status")))), 5000));
    }
}
