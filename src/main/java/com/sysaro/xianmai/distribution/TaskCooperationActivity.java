/*
 * Shows a form for applying to join as a task-cooperation partner, then posts it to the server
 * together with a captcha. On create, the views are injected and input rules are set, and a
 * captcha image is requested as request 0; tapping the image requests a new one. Submit checks the
 * fields in order, opens a progress popup, and posts as request 1, passing the popup in keeps so
 * Success and Failure can close it. Any request-1 outcome except code "1000" loads a fresh
 * captcha, while "1000" opens a result popup whose dismissal finishes the activity. The "other"
 * option's text is kept in otherValue, which is set only when its popup is confirmed.
 */
package com.sysaro.xianmai.distribution;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 众包平台任务合作加盟
 */
public class TaskCooperationActivity extends BaseOfActivity implements View.OnClickListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;//标题
    @ViewInject(R.id.hzzymc)
    private EditText hzzymc;//合作资源名称
    @ViewInject(R.id.gsmc)
    private EditText gsmc;//公司名称（选填）
    @ViewInject(R.id.lxrxm)
    private EditText lxrxm;//联系人姓名
    @ViewInject(R.id.lxrsjhm)
    private EditText lxrsjhm;//联系人手机号码
    @ViewInject(R.id.qq)
    private EditText qq;//QQ
    @ViewInject(R.id.rx)
    private EditText rx;//邮箱
    @ViewInject(R.id.code)
    private ImageView code;//验证码
    @ViewInject(R.id.codeEditText)
    private EditText codeEditText;//验证码
    /**
     * checkbox_0 and checkbox_1 send their own label text, but checkbox_7 sends otherValue, and
     * onClick keeps its checked state matching whether otherValue is empty.
     */
    @ViewInject(R.id.checkbox_0)
    private CheckBox checkbox_0;
    @ViewInject(R.id.checkbox_1)
    private CheckBox checkbox_1;
    @ViewInject(R.id.checkbox_7)
    private CheckBox checkbox_7;
    @ViewInject(R.id.publicity)
    private ImageView publicity;//广告图片

    /**
     * Kept so that a second tap on checkbox_7 while the popup is open reuses it instead of
     * stacking another window.
     */
    PopupWindow cooperationPopWindow;
    /**
     * Points at the text box of the most recent "other" popup, and is null until PoPCooperation
     * first runs; the ktfw_ok, root and otherX clicks read it.
     */
    EditText other;
    /**
     * Written only by the ktfw_ok click, so text typed and then cancelled is not kept.
     */
    private String otherValue;
    /**
     * Kept so the succeed_ok click can dismiss it, which in turn finishes the activity.
     */
    PopupWindow succeedPopWindow;//提交成功


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskcooperation);
        // Must follow setContentView, because injection looks the annotated views up in the
        // inflated layout; the lines after it already use linearLayout_root_title.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        OtherStatic.setTitleBackground(this, linearLayout_root_title);
        initialize();
    }


    /**
     * 初始化
     */
    private void initialize() {
        setData();
        setTitle();
        setLoadData();
        int screenWidth = OtherStatic.getScreenWidth(this.getActivity());
        // Scales the banner height to a 1125:1968 width-to-height ratio, multiplying before
        // dividing to keep precision, e.g. width 1080 gives 1080*1968/1125 = 1889 after integer
        // division.
        int  height = screenWidth * 1968 / 1125;
        publicity.getLayoutParams().height = height;

    }


    public void setData() {
        new Other().setEditTextBanChinese(rx);
        new Other().setEditTextBanChinese(codeEditText);
        new Other().setEditTextUseChineseEnglish(lxrxm);
        // Limits the contact name to 10 characters by undoing the edit that pushes it past the
        // limit.
        lxrxm.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the full text after the change, which afterTextChanged reads for the
                // length check.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置,超过最大数后记录交界处的光标位置*/
                selectionStart = lxrxm.getSelectionStart();
                selectionEnd = lxrxm.getSelectionEnd();
                // Runs only when the text is 11 or more characters long; shorter text is left as
                // typed.
                if (temp.length() > 10) {
                    // Removes the character just before the cursor plus any selected range, i.e.
                    // the character just typed; typing an 11th character at the end deletes the
                    // range 10 to 11.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText moves the cursor, so the recorded selection end is put back on the
                    // next line.
                    lxrxm.setText(s);
                    lxrxm.setSelection(tempSelection);
                }
            }
        });
    }

    public void setTitle() {
        title.setText("众包任务合作加盟");
    }

    /**
     * 方法设置验证码
     */
    public void setCode(String source) {
        // Clears the typed answer, since it belonged to the previous image.
        codeEditText.setText("");
        // Only this exact JPEG data-URI prefix is removed; any other prefix stays in the string
        // passed to the decoder.
        String img = source.replace("data:image/jpeg;base64,", "");
        Bitmap  bitmap = stringtoBitmap(img);
        code.setImageBitmap(bitmap);
    }

    /**
     * @param string base64字符串
     * @return bitmap
     * 将base64转换成bitmap图片
     */
    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Any decoding failure is only printed and the method returns null, so setImageBitmap then
        // clears the image.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 添加其他服务弹出框
     */
    public PopupWindow PoPCooperation() {
        /* 获取屏幕分辨率 */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_cooperation_other, null);
        // Sized to the full screen so its half-transparent black background dims the whole page
        // beneath the dialog layout.
        PopupWindow popupWindow = new PopupWindow(popView, metrics.widthPixels, metrics.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // A background drawable is set because PopupWindow on older Android versions needs one
        // before outside touches and the back key can dismiss it.
        popupWindow.setBackgroundDrawable(dw);
        // Shown straight away, so the caller gets an already visible window.
        popupWindow.showAtLocation(popView, Gravity.TOP, 0, 0);

        LinearLayout ktfw_cancel = (LinearLayout) popView.findViewById(R.id.ktfw_cancel);
        // The cancel, root, clear and confirm views all send their clicks to this activity's
        // onClick, where they are told apart by id.
        ktfw_cancel.setOnClickListener(this);

        LinearLayout root = (LinearLayout) popView.findViewById(R.id.root);
        root.setOnClickListener(this);

        ImageView otherX = popView.findViewById(R.id.otherX);
        otherX.setOnClickListener(this);

        LinearLayout ktfw_ok = (LinearLayout) popView.findViewById(R.id.ktfw_ok);
        other = (EditText) popView.findViewById(R.id.other);
        // Fills the box with the last confirmed text and puts the cursor at its end.
        if (!TextUtils.isEmpty(otherValue)) {
            other.setText(otherValue);
            other.setSelection(other.getText().toString().length());
        }

        ktfw_ok.setOnClickListener(this);
        return popupWindow;
    }

    /**
     * 创建弹出提示框
     * 提交成功
     */
    public PopupWindow PoPSucceed(String value) {
        /* 获取屏幕分辨率 */
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_cooperation_succeed, null);
        PopupWindow popupWindow = new PopupWindow(popView, metrics.widthPixels, metrics.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x55000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(popView, Gravity.TOP, 0, 0);
        TextView id = popView.findViewById(R.id.value);
        id.setText(value);
        LinearLayout succeed_ok = (LinearLayout) popView.findViewById(R.id.succeed_ok);
        succeed_ok.setOnClickListener(this);
        // Any dismissal, whether from succeed_ok, an outside touch or the back key, closes the
        // whole page.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 关闭弹出框后关闭当前页
            @Override
            public void onDismiss() {
                finish();
            }
        });
        return popupWindow;
    }

    /**
     * Builds a JSON array string of the chosen options in checkbox order; with checkbox_0 and
     * checkbox_7 checked and otherValue "ads" it gives the first label then "ads", and with
     * nothing checked it gives "[]".
     */
    public String getContent() {
        List<String> list = new ArrayList<>();
        if (checkbox_0.isChecked()) {
            list.add(checkbox_0.getText().toString());
        }
        if (checkbox_1.isChecked()) {
            list.add(checkbox_1.getText().toString());
        }
        if (checkbox_7.isChecked()) {
            list.add(otherValue);
        }
        JSONArray json_array = new JSONArray();
        for (int k = 0; k < list.size(); k++) {
            json_array.put(list.get(k));
        }
        return json_array.toString();
    }

    /**
     * 加载验证码
     */
    public void setLoadData() {
        // The 0 passed below is the keep value that the case 0 branches of Success and Failure
        // handle; no keeps are sent.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_GetValidatecode);
        AbRequestParams params = new AbRequestParams();
        getKeep(null, url, params, 0, null, this);
    }

    /**
     * 设置提交数据
     */
    public void submit() {
        String hzzymc_val = hzzymc.getText().toString();//合作资源名称
        String gsmc_val = gsmc.getText().toString();//公司名称（选填）
        String lxrxm_val = lxrxm.getText().toString();//联系人姓名
        String lxrsjhm_val = lxrsjhm.getText().toString();//联系人手机号码
        String qq_val = qq.getText().toString();//QQ
        String rx_val = rx.getText().toString();//邮箱
        String code_val = codeEditText.getText().toString();//验证码
        // Checks stop at the first failure and show one message; company name is optional, and
        // email is checked only when filled in.
        if (TextUtils.isEmpty(hzzymc_val)) {
            MyDialog.popupDialog(this, this,
                    "提示", getString(R.string.Distribution_TaskCooperatiion_content33), "", "确定", true, false);
            return;
        }
        if (TextUtils.isEmpty(lxrxm_val)) {
            MyDialog.popupDialog(this, this,
                    "提示", getString(R.string.Distribution_TaskCooperatiion_content13), "", "确定", true, false);
            return;
        }
        if (TextUtils.isEmpty(lxrsjhm_val)) {
            MyDialog.popupDialog(this, this,
                    "提示", getString(R.string.Distribution_TaskCooperatiion_content14), "", "确定", true, false);
            return;
        }
        if (TextUtils.isEmpty(qq_val)) {
            MyDialog.popupDialog(this, this,
                    "提示", getString(R.string.Distribution_TaskCooperatiion_content15), "", "确定", true, false);
            return;
        }
        // A QQ number shorter than 5 characters is refused, e.g. "1234" fails and "12345" passes.
        if (!TextUtils.isEmpty(qq_val) && 5 > qq_val.length()) {
            MyDialog.popupDialog(this, this,
                    "提示", "QQ账号长度不能小于5", "", "确定", true, false);
            return;
        }
        if (!TextUtils.isEmpty(rx_val)) {
            if (!new Other().checkEmail(rx_val)) {
                MyDialog.popupDialog(this, this,
                        "提示", "请输入正确的邮箱格式", "", "确定", true, false);
                return;
            }
        }
        if (TextUtils.isEmpty(code_val)) {
            MyDialog.popupDialog(this, this,
                    "提示", getString(R.string.Distribution_TaskCooperatiion_content25), "", "确定", true, false);
            return;
        }

        // The progress popup travels in keeps so the response handlers can find and dismiss it.
        Object[] keeps = new Object[1];
        MyDialog myDialog = new MyDialog();
        PopupWindow popupWindow = myDialog.popupProgressDialog(this);
        keeps[0] = popupWindow;
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_SaveCooperation);
        AbRequestParams params = new AbRequestParams();
        params.put("type","1");//任务合作
        params.put("resource_name",hzzymc_val);//合作资源名称
        params.put("company_name", gsmc_val);//公司名称（选填）
        params.put("contact_name", lxrxm_val);//联系人姓名
        params.put("contact_phone", lxrsjhm_val);//联系人手机号码
        params.put("contact_qq", qq_val);//QQ
        params.put("contact_email", rx_val);//邮箱
        params.put("code", code_val);//验证码
        // The checkbox choices go as the JSON array string built by getContent.
        params.put("content", getContent());//多选框选取的值json传入服务器
        getKeep(null, url, params, 1, keeps, this);
    }

    @Override
    public void Failure(Message msg, int keep, Throwable error, Object[] keeps) {
        // keep 0 is the captcha load and keep 1 is the form submit, matching the values passed to
        // getKeep.
        switch (keep) {
            case 0:
                Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 1:
                // A new captcha is requested after every failed submit.
                setLoadData();
                PopupWindow popupWindow = null;
                if (keeps != null && keeps.length > 0) {
                    popupWindow = (PopupWindow) keeps[0];
                }
                // The error toast is shown only if the progress popup was still open, so a popup
                // that was already closed silences the message.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void Success(Message msg, int keep, String value, Object[] keeps) {
        switch (keep) {
            case 0:
                try {
                    JSONObject obj = new JSONObject(value);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    // "1000" means success and "5001" opens the blocking update dialog; any other
                    // code shows the server message. An empty data field leaves the current image
                    // in place.
                    if ("1000".equals(code)) {
                        String data = obj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject data_obj = new JSONObject(data);
                            setCode(data_obj.getString("validate_img"));
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this,
                                "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this,
                                "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    // A malformed captcha response is only printed, with nothing shown to the
                    // user.
                    e.printStackTrace();
                }
                break;
            case 1:
                // Starts true so every outcome except a successful submit loads a new captcha.
                Boolean reload = true;
                PopupWindow popupWindow = null;
                if (keeps != null && keeps.length > 0) {
                    popupWindow = (PopupWindow) keeps[0];
                }
                // The response is read only while the progress popup is still open; otherwise the
                // body is ignored and only the captcha reload below runs.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject obj = new JSONObject(value);
                        String code = obj.getString("code");
                        String message = obj.getString("message");
                        if ("1000".equals(code)) {
                            // The success popup shows the server message, and closing it ends the
                            // page.
                            succeedPopWindow = PoPSucceed(message);
                            reload = false;//终止重新加载验证码
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this,
                                    "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this,
                                    "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A submit response that cannot be parsed shows the parse error text in a
                        // dialog.
                        MyDialog.popupDialog(this, this,
                                "提示", e.getMessage().toString(), "", "确定", true, false);
                    }
                }
                if (reload) {
                    setLoadData();
                }
                break;
        }
    }

    // Android 单击事件的监听处理
    @Override
    @OnClick({R.id.back, R.id.submit, R.id.code, R.id.checkbox_7})
    public void onClick(View v) {
        // 隐藏输入法方法
        OtherStatic.setHiddenKeyboard(this);
        // The keyboard is hidden first, for every click handled here.
        switch (v.getId()) {
            case R.id.back://关闭当前页
                finish();
                break;
            case R.id.submit://提交
                submit();
                break;
            case R.id.code://验证码
                setLoadData();
                break;
            case R.id.checkbox_7://其他服务
                // Opens the popup only when none is showing, so repeated taps do not stack
                // windows.
                if (cooperationPopWindow == null || !cooperationPopWindow.isShowing()) {
                    cooperationPopWindow = PoPCooperation();
                }
                // Tapping the checkbox toggles it, so its state is reset here: it stays checked
                // only if confirmed text already exists, and the popup's buttons decide the rest.
                if (TextUtils.isEmpty(otherValue)) {
                    checkbox_7.setChecked(false);
                } else {
                    checkbox_7.setChecked(true);
                }
                break;
            // Taps on the popup's outer layout hide the keyboard opened for the "other" box and
            // drop focus; it does nothing when nothing has focus.
            case R.id.root://获取到最外层的View
                InputMethodManager manger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (other != null) {
                        manger.hideSoftInputFromWindow(other.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        getCurrentFocus().clearFocus();
                    }
                }
                break;
            case R.id.ktfw_ok://确认弹出框
                // Confirming an empty box stores an empty string, which unchecks checkbox_7 in the
                // shared code below.
                if (other != null) {
                    otherValue = other.getText().toString();
                }
                // 继续执行关闭弹出框
            case R.id.ktfw_cancel://取消弹出框
                // Cancel leaves otherValue as it was, so the checkbox goes back to the last
                // confirmed state.
                if (cooperationPopWindow != null && cooperationPopWindow.isShowing()) {
                    cooperationPopWindow.dismiss();
                }
                if (TextUtils.isEmpty(otherValue)) {
                    checkbox_7.setChecked(false);
                } else {
                    checkbox_7.setChecked(true);
                }
                break;
            case R.id.succeed_ok://提交成功
                // Dismissing here triggers the listener set in PoPSucceed, which finishes the
                // activity.
                if (succeedPopWindow != null && succeedPopWindow.isShowing()) {
                    succeedPopWindow.dismiss();
                }
                break;
            case R.id.otherX:
                // Only clears the box; otherValue keeps its old text until ktfw_ok is tapped.
                if (other != null) {
                    other.setText("");
                }
                break;
        }
    }
}
