/*
 * Collects the user's reason for closing the account, then takes one of two paths chosen by
 * Account.isOpenService(). When that returns true, the trimmed reason is handed to
 * UploadIdCardActivity. Otherwise the reason and the login token are posted to the
 * cancel_by_no_service endpoint through the base class's getKeep. initialize sets the button label
 * from the same check, so label and action agree as long as that value does not change. Success
 * reads the reply's code and opens the success page, shows a forced-update dialog, or shows the
 * server message.
 */
package com.sysaro.xianmai.personalcenter.CloseAnAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销申请页面：注销原因填写页
 */
public class AccountOffReasonActivity extends BaseOfActivity implements View.OnClickListener {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//标题栏的线性布局

    @ViewInject(R.id.submit)
    private Button submit; //提交按钮
    @ViewInject(R.id.title)
    private TextView title; //标题栏上的标题
    @ViewInject(R.id.ed_reason)
    private EditText edReason;//注销原因填写

    //跳转过来
    public static void startActivity(Context context) {
        // Static entry point; the intent carries no extras because the reason is typed on this
        // page.
        Intent mIntent = new Intent(context, AccountOffReasonActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_off_reason);
        // Injection must run right after setContentView so the @ViewInject fields are non-null
        // before the title bar code and initialize use them.
        ViewUtils.inject(this);

        //设置标题的渐变
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
        // 删除多余的缓存图片
        NativeUtil.delTempFile();
    }

    /**
     * 初始化
     */
    public void initialize() {
        // 设置标题内容
        setTitle();

        //过滤带下划线样式的输入内容
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                SpannableString spannableString = new SpannableString(source);
                int len = spannableString.length();
                Object[] spans = spannableString.getSpans(0, len, Object.class);
                if (spans != null) {
                    for (Object ob : spans) {
                        if (ob instanceof UnderlineSpan) {
                            return "";
                        }
                    }
                }
                return null;

            }
        };
        //设置输入框最多可以输入50位字符
        edReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), filter});

        // The button starts enabled with its active background, so an empty reason is caught in
        // submit() rather than by disabling the button.
        submit.setEnabled(true);
        submit.setBackgroundResource(R.drawable.default_submit_true);
        if (isOpenService()) {
            submit.setText("下一步");
        } else {
            submit.setText("确认注销");
        }
    }

    /**
     * 设置标题相关内容
     */
    public void setTitle() {
        title.setText(getString(R.string.accountOffReason));
    }


    @Override
    public void Success(Message msg, int what, String result, Object[] ob) {
        // Only the reply to the request sent with what 0 in submit() is handled.
        if (what == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                // Code "1000" means accepted: the success page opens and this page is finished, so
                // back does not return to the form. A reply lacking code or message throws
                // JSONException, which is only printed.
                if ("1000".equals(code)) {
                    Intent intent = new Intent(this, CloseAnAccountSucceedActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("5001".equals(code)) { //强制更新
                    MyDialog.popupForbidden(getActivity(), getActivity(), "提示", message, "立即更新");
                } else {
                    MyDialog.popupDialog(getActivity(), getActivity(), "提示", message, "", "确定", true, false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //提交按钮
    private void submit() {
        // Because of trim(), whitespace-only input counts as empty, so "   " shows the prompt
        // dialog and sends nothing.
        if (TextUtils.isEmpty(edReason.getText().toString().trim())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", "请输入注销原因", "", "确定", true, false);
        } else if (isOpenService()) {
            UploadIdCardActivity.startActivity(getActivity(), edReason.getText().toString().trim());
        } else {
            // 做网络请求
            String url = ((MyApplication) getApplicationContext()).getURL()
                    + getString(R.string.cancel_by_no_service);

            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("cancel_reason", edReason.getText().toString().trim());

            // The 0 here is the what value that Success and Failure check before acting.
            getKeep(null, url, params, 0, null, this);
        }
    }


    public static boolean isOpenService() {
        return Account.isOpenService();
    }


    @Override
    public void Failure(Message msg, int what, Throwable e, Object[] ob) {
        if (what == 0) {
            // Shows the throwable's message as a short toast; the typed reason stays in the box,
            // so the user can tap submit again.
            Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }


    /**
     * 按钮点击事件
     */
    @Override
    @OnClick({R.id.back, R.id.finish, R.id.add_upload, R.id.submit})
    public void onClick(View v) {
        // Back closes the page without sending anything; submit validates the reason and routes it
        // as submit() describes.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
            default:
                break;

        }
    }

}
