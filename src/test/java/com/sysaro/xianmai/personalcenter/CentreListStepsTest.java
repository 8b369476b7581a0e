package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.message.MessageDetailsActivity;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivity;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;
import com.sysaro.xianmai.personalcenter.message.MyMessageSearchActivity;
import com.sysaro.xianmai.personalcenter.message.ReadTrueFalseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The centre's lists after their first screen: message groups, message search and details. */
public class CentreListStepsTest extends CentreTestBase {

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A list row as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void messageGroupSearchAndDetails() {
        signIn();
        Map<String, Object> notice = server.store.find("messages", "message_id", 4002);
        notice.put("read_status", 0);
        MyMessageActivity groups = launch(MyMessageActivity.class);
        ListView list = groups.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("系统消息".equals(((TextView) row.findViewById(R.id.key)).getText().toString())) {
                list.performItemClick(row, i, i);
            }
        }
        ReadTrueFalseActivity group = next(groups, ReadTrueFalseActivity.class);
        ListView messages = group.findViewById(R.id.listView);
        assertTrue(waitFor(() -> messages.getAdapter().getCount() == 1, 5000));
        View first = messages.getAdapter().getView(0, null, messages);
        assertEquals("系统公告", ((TextView) first.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("read on opening the group", "1", String.valueOf(notice.get("read_status")).replace(".0", ""));

        MyMessageActivityV54 all = launch(MyMessageActivityV54.class);
        all.findViewById(R.id.ll_ms_search).performClick();
        MyMessageSearchActivity search = next(all, MyMessageSearchActivity.class);
        ((EditText) search.findViewById(R.id.ed_ms_search)).setText("提现");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() >= 1, 5000));
        View row = row(found, 0);
        assertEquals("提现到账通知", ((TextView) row.findViewById(R.id.tv_ms_title)).getText().toString());
        row.performClick();
        MessageDetailsActivity details = next(search, MessageDetailsActivity.class);
        assertEquals("资金消息", ((TextView) details.findViewById(R.id.title)).getText().toString());
        WebView page = details.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/h5/message?id=4001", shadowOf(page).getLastLoadedUrl());
    }
}
