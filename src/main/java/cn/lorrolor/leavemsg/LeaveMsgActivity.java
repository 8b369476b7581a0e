/*
 * Leave-message screen built in code from three text fields and a submit button, each given a
 * resource id. Submitting checks the content, copies all fields into a form on the UI thread, and
 * posts it on the shared pool. It then returns to the UI thread to show the outcome, closing the
 * screen on success.
 */
package cn.lorrolor.leavemsg;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.lorrolor.http.NHttpUitls;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import com.lorrolor.xnchatui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服不在线时的留言: 姓名、电话、内容, 提交到 POST {server}/app/{siteid}/leavemsg
 */
public class LeaveMsgActivity extends Activity {

    private EditText etName;
    private EditText etPhone;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        etName = new EditText(this);
        // Fixed ids let the fields' text be restored when the activity is recreated, since an
        // EditText saves its state only when it has an id.
        etName.setId(R.id.xn_leave_name);
        etName.setHint("姓名");
        etPhone = new EditText(this);
        etPhone.setId(R.id.xn_leave_phone);
        etPhone.setHint("电话");
        etContent = new EditText(this);
        etContent.setId(R.id.xn_leave_content);
        etContent.setHint(R.string.xn_leave_message);
        Button submit = new Button(this);
        submit.setId(R.id.xn_leave_submit);
        submit.setText(R.string.xn_valuation_submit);
        root.addView(etName);
        root.addView(etPhone);
        root.addView(etContent);
        root.addView(submit);
        setContentView(root);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String content = etContent.getText().toString().trim();
        // Only the content is required; name and phone may be sent empty. Content made only of
        // whitespace counts as empty because of trim.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.xn_toast_errorinput, Toast.LENGTH_SHORT).show();
            return;
        }
        // Values are read here, before the background task, because views must be touched on the
        // UI thread.
        final Map<String, String> params = new HashMap<>();
        params.put("userid", SDKCoreManager.getInstance().getNtid());
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        // An empty templateid is sent when no GlobalUtil is available.
        params.put("templateid", globalUtil == null ? "" : globalUtil.templateId);
        params.put("name", etName.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        params.put("content", content);
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                final String body = NHttpUitls.getInstance().doPost(SDKCoreManager.getInstance().getServerUrl()
                        + "/app/" + GlobalUtilFactory.siteId + "/leavemsg", params).get("10");
                // Toast and finish need the UI thread, so the result is handed back with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is a plain text match: a body containing "code":200 with no
                        // space after the colon passes. A body with "code": 200, or a failed post,
                        // shows the network error toast.
                        if (!TextUtils.isEmpty(body) && body.contains("\"code\":200")) {
                            Toast.makeText(LeaveMsgActivity.this, R.string.xn_leave_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(LeaveMsgActivity.this, R.string.xn_video_net_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
