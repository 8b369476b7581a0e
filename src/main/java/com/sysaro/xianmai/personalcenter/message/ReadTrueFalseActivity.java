/*
 * Shows the messages of one message subject as a list. onCreate takes the title and subject id
 * from the intent extras, sets up the adapter and sends one request carrying the account token and
 * that id. Success parses the reply into infos and refreshes the adapter, which reads infos
 * directly; Failure only shows a toast. Leaving through the back view returns RESULT_OK to the
 * caller.
 */
package com.sysaro.xianmai.personalcenter.message;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.message.ReadTrueFalseInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** <p>我的消息--某一类消息的列表(模板1)</p> */
public class ReadTrueFalseActivity extends BaseOfActivity implements View.OnClickListener {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;

    /**
     * Shared between Success, which refills it, and MessageAdapter, which reads it for every row.
     */
    List<ReadTrueFalseInfo> infos = new ArrayList<>();
    MessageAdapter adapter;
    /**
     * Sent as message_subject_id. It stays empty when the activity starts with no extras and
     * becomes null if extras exist without an id key.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_true_false);
        // Fills the @ViewInject fields, so every later line that uses title, listView or
        // linearlayout_root_title must come after it.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title.setText(bundle.getString("title"));
            id = bundle.getString("id");
        }
        // The adapter is attached while infos is still empty, so the list stays blank until
        // Success calls notifyDataSetChanged.
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        setLoadData();
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View v) {
        // Only back is routed here by @OnClick. setResult must run before finish() for the caller
        // to receive RESULT_OK.
        if (v.getId() == R.id.back) {
            // 返回时让消息列表刷新已读状态
            setResult(RESULT_OK);
            finish();
        }
    }

    public void setLoadData() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_MessageContent);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("message_subject_id", id);
        // Success and Failure below handle the outcome of this request.
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int what, Throwable t, Object[] objects) {
        // A failure whose throwable is null or has an empty message shows nothing.
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            MyDialog.popupToast2(this, t.getMessage(), 3000);
        }
    }

    @Override
    public void Success(Message msg, int what, String s, Object[] objects) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // The code is compared as a string, so any value other than "1000" shows the server's
            // message and leaves the current list untouched.
            if (!"1000".equals(jsonObject.getString("code"))) {
                MyDialog.popupToast2(this, jsonObject.getString("message"), 3000);
                return;
            }
            JSONArray array = jsonObject.getJSONArray("data");
            // Cleared only after the code check passes and the data array is read, so a reload
            // replaces rows instead of appending and a rejected reply keeps the old ones.
            infos.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // optString returns an empty string for any missing key, so an incomplete item
                // still produces a row.
                infos.add(new ReadTrueFalseInfo(obj.optString("message_id"), obj.optString("message_content_id"),
                        obj.optString("read_status"), obj.optString("message_content"), obj.optString("created_at"),
                        obj.optString("message_title"), obj.optString("status"), obj.optString("message_subject_id"),
                        obj.optString("message_url")));
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when convertView is given. Every text is set on each call, so a
            // recycled row shows none of its earlier message.
            if (convertView == null) {
                convertView = LayoutInflater.from(ReadTrueFalseActivity.this).inflate(R.layout.item_read_true_false, null);
            }
            ReadTrueFalseInfo info = infos.get(position);
            ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(info.getMessage_title());
            ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(info.getMessage_content());
            ((TextView) convertView.findViewById(R.id.tv_created_at)).setText(info.getCreated_at());
            return convertView;
        }
    }
}
