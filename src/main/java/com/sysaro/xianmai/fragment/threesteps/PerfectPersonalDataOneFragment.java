/*
 * Runs the real-name verification screen, where the user enters a name and an ID number and
 * submits them. On creation the fragment injects its views, wires the input watchers and a
 * keyboard listener, and then sends two requests in parallel. Request 1 pre-fills the form from
 * the user's info, and request 2 renders the notice and agreement HTML. The loading view is hidden
 * only after onPartLoaded has seen both replies succeed. Submit validates the input and shows a
 * confirmation popup, and that popup's confirm button sends request 0. When request 0 succeeds,
 * the nextState argument decides whether the host activity moves to its next step or finishes with
 * result 1.
 */
package com.sysaro.xianmai.fragment.threesteps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.html.ClickableSpanNoUnderline;
import com.sysaro.xianmai.html.SpanClickableSpan;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectPersonalDataOneFragment extends BaseOfFragment implements View.OnClickListener {
    /**
     * Matches an 18-character ID. The parts are a first digit 1-9, five more digits, a year
     * beginning 18, 19 or 20, a month 01-12, a day 01-31, three digits, and a final digit or X/x.
     * For example, "110105199003071234" matches: 1, 10105, 1990, 03, 07, 123, 4. The final
     * character is checked only by its shape and is never computed.
     */
    private static final String ID_CARD_REGEX = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$";
    /**
     * 本地占位说明文案开关（当前未启用）。
     */
    private static final boolean USE_LOCAL_NOTICE_PLACEHOLDER = false;
    private static final String LOCAL_NOTICE_HTML =
            "<b>个人信息收集使用说明</b>"
            + "<p>为完成实名认证、保障账户与资金安全，并满足相关法律法规关于实名制的要求，"
            + "我们将收集并使用您的 <b>姓名、身份证号码</b>，并与您的<b>注册手机号</b>进行三要素核验。</p>"
            + "<p>上述信息由您本人填写提交；平台通过合法合规通道核验真实性后，用于账户实名标识、"
            + "充值/提现合规校验及风险防控。除法律另有规定外，不用于其他目的。信息将加密保护，"
            + "并在实现目的所必需的期限内保存。</p>"
            + "<p>您可拒绝提供，但将无法完成实名认证，并可能无法使用充值、提现等功能。"
            + "详情见 <a href=\"#privacy\">《隐私政策》</a>。</p>"
            + "<p><font color=\"#BBBBBB\">1. 请填写本人真实信息；因信息不正确导致充值、提现失败的，由本人承担责任。<br>"
            + "2. 禁止冒用他人身份信息，否则法律责任自负。<br>"
            + "3. 一经认证，原则上不可再修改。</font></p>";

    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;
    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.name_clear)
    private View name_clear;
    @ViewInject(R.id.iD)
    private EditText iD;
    @ViewInject(R.id.iD_clear)
    private View iD_clear;
    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.tv_notice)
    private TextView tv_notice;
    @ViewInject(R.id.tv_name_error)
    private TextView tv_name_error;
    @ViewInject(R.id.tv_id_error)
    private TextView tv_id_error;
    @ViewInject(R.id.ll_name_box)
    private LinearLayout ll_name_box;
    @ViewInject(R.id.ll_id_box)
    private LinearLayout ll_id_box;
    @ViewInject(R.id.cb_agree)
    private CheckBox cb_agree;
    @ViewInject(R.id.tv_agree)
    private TextView tv_agree;
    @ViewInject(R.id.sv_content)
    private ScrollView sv_content;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;

    /**
     * Holds the confirmation popup so that the confirm and cancel clicks can dismiss it, and so
     * that a repeated submit click does not open a second popup while one is showing.
     */
    PopupWindow popupWindowBC;
    /**
     * Set in onAttach and used as the context for every request, dialog and activity launch in
     * this fragment.
     */
    FragmentActivity main;

    Boolean state=false;
    Boolean nameState=false;
    Boolean iDState=false;
    Boolean confirmIDState=false;
    /**
     * Read from the "nextState" argument. It chooses the submit button label and what a successful
     * submission does.
     */
    private boolean nextState = false;

    /**
     * Kept so that onDestroyView can remove it from the decor view's observer. The decor belongs
     * to the activity and outlives this fragment's views.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /** 预加载：用户信息 + 说明字段都拿到后才整页加载完成 */
    private boolean userInfoLoaded = false;
    /**
     * Works together with userInfoLoaded. Both are reset in setLoadData and set in onPartLoaded.
     */
    private boolean noticeLoaded = false;
    /** 导航栏高度（取底部遮挡的历史最小值，用于减除系统手势条等固定 inset，避免永久留白） */
    private int navBarHeight = -1;
    /**
     * 布局 paddingBottom 调整后，需等下一次布局回调再滚动到焦点输入框。
     */
    private boolean pendingScroll = false;

    @Override
    public void onAttach(Activity activity) {
        // The cast throws a ClassCastException if the host is any other activity type. initialize
        // also relies on that host type for setTitle and jumpTwo.
        main = (PerfectPersonalDataActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfectpersonaldata1, container, false);
        // Injection has to happen before initialize, because initialize touches every @ViewInject
        // field.
        ViewUtils.inject(this, view);
        initialize();
        return view;
    }

    public void initialize() {
        ((PerfectPersonalDataActivity) main).setTitle("实名认证");
        // Registers the period-replacing watcher on name before the watcher added below. Both
        // watchers then run on every edit.
        setEditText();
        Bundle bundle = getArguments();
        if (bundle != null) {
            nextState = bundle.getBoolean("nextState");
        }
        submit.setText(nextState ? getString(R.string.real_cert_submit_next) : getString(R.string.real_cert_submit));
        setAgreeText();
        // Starts both requests. Their results arrive later through Success or Failure.
        setLoadData();
        // Sets the clear icons from the current text. From then on the watchers below keep them in
        // sync.
        name_clear.setVisibility(TextUtils.isEmpty(name.getText().toString()) ? View.GONE : View.VISIBLE);
        iD_clear.setVisibility(TextUtils.isEmpty(iD.getText().toString()) ? View.GONE : View.VISIBLE);

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On each edit this updates the clear icon, hides any error for this field and
                // re-evaluates the button. So an error shown on submit disappears as soon as the
                // user edits that field.
                name_clear.setVisibility(TextUtils.isEmpty(name.getText().toString()) ? View.GONE : View.VISIBLE);
                clearNameError();
                checkSubmit();
            }
        });
        iD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                iD_clear.setVisibility(TextUtils.isEmpty(iD.getText().toString()) ? View.GONE : View.VISIBLE);
                clearIDError();
                checkSubmit();
            }
        });
        // Runs once up front so that submit starts disabled while both fields are empty.
        checkSubmit();

        View.OnFocusChangeListener scrollOnFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Scrolls only when the keyboard listener has reserved bottom padding. While the
                // padding is zero the layout is left alone.
                if (hasFocus && ll_content.getPaddingBottom() > 0) {
                    scrollFocusedIntoView();
                }
            }
        };
        name.setOnFocusChangeListener(scrollOnFocus);
        iD.setOnFocusChangeListener(scrollOnFocus);

        sv_content.setSmoothScrollingEnabled(false);
        setupKeyboardAdjust();
    }

    /**
     * 监听键盘挤占高度变化，动态给 ll_content 填充底部 padding，避免 submit 被键盘遮挡，
     * 同时聚焦输入框自动滚动到可见区域。
     */
    private void setupKeyboardAdjust() {
        // If the fragment is not attached, no keyboard listener is installed.
        if (main == null) return;
        final View decor = main.getWindow().getDecorView();
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int rootHeight = decor.getRootView().getHeight();
                // raw is the height hidden below the visible window frame. It includes the
                // keyboard as well as any fixed bottom inset, such as a navigation or gesture bar.
                int raw = rootHeight - r.bottom;

                // 记录导航栏基准高度：取历史最小值（键盘弹出时 raw 最大，收起后恢复到基准）
                if (navBarHeight < 0 || raw < navBarHeight) {
                    navBarHeight = raw;
                }
                // Worked example with a root height of 2400. With no keyboard, r.bottom is 2280,
                // so raw is 120 and navBarHeight is 120. With the keyboard up, r.bottom is 1400,
                // so raw is 1000 and keyboardHeight is 880. The threshold is 2400/7, which is 342,
                // so 880 counts as a keyboard.
                int keyboardHeight = raw - navBarHeight;
                // 键盘高度低于窗口 1/7 视为收起状态
                if (keyboardHeight < rootHeight / 7) {
                    // A small leftover, such as a change in the inset, is treated as no keyboard,
                    // so no padding is added.
                    keyboardHeight = 0;
                }
                // Changing the padding triggers another layout pass, which calls this listener
                // again. On that pass the padding already matches, and the pendingScroll branch
                // scrolls against the layout that has the new padding.
                if (ll_content.getPaddingBottom() != keyboardHeight) {
                    ll_content.setPadding(0, 0, 0, keyboardHeight);
                    // 键盘刚弹出时才需要滚动；收起时不滚动
                    if (keyboardHeight > 0) {
                        pendingScroll = true;
                    } else {
                        // When the keyboard closes, any pending scroll is cancelled so that the
                        // content is not scrolled after the padding is removed.
                        pendingScroll = false;
                    }
                } else if (pendingScroll) {
                    pendingScroll = false;
                    scrollFocusedIntoView();
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * 将当前已获取焦点的输入框滚动到可见区。
     */
    private void scrollFocusedIntoView() {
        // sv_content is null before injection, and findFocus returns null when no field has focus.
        // In either case nothing scrolls.
        if (sv_content == null) return;
        View focused = sv_content.findFocus();
        if (focused == null) return;
        // 在焦点视图下方额外留出 36dp
        final int margin = (int) (36 * getResources().getDisplayMetrics().density);
        // The rectangle is in the focused view's own coordinates and extends below it by the
        // margin. Scrolling it on screen therefore also reveals space under the field.
        Rect rect = new Rect(0, 0, focused.getWidth(), focused.getHeight() + margin);
        focused.requestRectangleOnScreen(rect, true);
    }

    @Override
    public void onDestroyView() {
        // Removes the global layout listener so that it stops touching this fragment's views after
        // they are destroyed.
        if (keyboardListener != null && main != null) {
            View decor = main.getWindow().getDecorView();
            decor.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds the static agreement line. Only the first occurrence of the privacy substring becomes
     * clickable. If that substring is absent, the text is shown without a link.
     */
    private void setAgreeText() {
        String agreeText = getString(R.string.real_cert_agree);
        String span = getString(R.string.real_cert_agree_privacy_span);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(agreeText);
        int idx = agreeText.indexOf(span);
        if (idx >= 0) {
            spanBuilder.setSpan(
                    new SpanClickableSpan(tv_agree, getResources().getColor(R.color.title),
                            new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
                                @Override
                                public void onClick(View widget, View view, SpanClickableSpan clickableSpan) {
                                    LoginNewActivity.goToPrivacy(main);
                                }
                            }),
                    idx, idx + span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_agree.setText(spanBuilder);
        // LinkMovementMethod is needed for clicks to reach the ClickableSpan.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 用实名认证说明接口返回的 real_cert_notice_read 渲染勾选文案；空则回退静态文案。
     */
    private void renderAgree(String readHtml) {
        // A null or empty value falls back to the static string resources.
        if (TextUtils.isEmpty(readHtml)) {
            setAgreeText();
            return;
        }
        renderRichText(tv_agree, readHtml);
    }

    /**
     * 用后端 real_cert_notice 渲染说明 HTML，并把 &lt;a href&gt; 转为可点击链接。
     */
    private void renderNotice(String html) {
        renderRichText(tv_notice, html);
    }

    /**
     * 通用富文本渲染：将 html 解析为可点击文案，&lt;a href&gt; 按 href 打开对应协议。
     */
    private void renderRichText(android.widget.TextView targetView, String html) {
        // Legacy mode separates paragraphs with blank lines, so the result usually carries extra
        // whitespace at its ends.
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder sb = new SpannableStringBuilder(spanned);
        // 展示前去掉首尾空白
        while (sb.length() > 0 && Character.isWhitespace(sb.charAt(sb.length() - 1))) {
            sb.delete(sb.length() - 1, sb.length());
        }
        while (sb.length() > 0 && Character.isWhitespace(sb.charAt(0))) {
            sb.delete(0, 1);
        }
        // Each URLSpan is replaced over the same range by a SpanClickableSpan that stores the href
        // via setString. A click then goes to openAgreementByHref instead of opening the href as a
        // URI.
        URLSpan[] links = sb.getSpans(0, sb.length(), URLSpan.class);
        for (URLSpan link : links) {
            int start = sb.getSpanStart(link);
            int end = sb.getSpanEnd(link);
            final String url = link.getURL();
            sb.removeSpan(link);
            SpanClickableSpan clickable = new SpanClickableSpan(targetView,
                    getResources().getColor(R.color.title),
                    new ClickableSpanNoUnderline.OnClickListener<SpanClickableSpan>() {
                        @Override
                        public void onClick(View widget, View view, final SpanClickableSpan clickableSpan) {
                            openAgreementByHref(clickableSpan.getString());
                        }
                    });
            clickable.setString(url);
            sb.setSpan(clickable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        targetView.setText(sb);
        targetView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 按 href 打开对应协议或隐私政策
     */
    private void openAgreementByHref(String href) {
        // A null or empty href becomes "". A leading "#" is stripped, so "#privacy" and "privacy"
        // both match. Matching ignores case, and an unknown href does nothing.
        if (TextUtils.isEmpty(href)) href = "";
        if (href.startsWith("#")) href = href.substring(1);
        if ("privacy".equalsIgnoreCase(href)) {
            LoginNewActivity.goToPrivacy(main);
        } else if ("collect_list".equalsIgnoreCase(href)) {
            openAgreement("13", "个人信息收集清单");
        } else if ("share_list".equalsIgnoreCase(href)) {
            openAgreement("14", "个人信息共享清单");
        } else if ("user_agreement".equalsIgnoreCase(href)) {
            openAgreement("1", "先迈网用户协议");
        }
    }

    /**
     * Opens the agreement page with the given code_name and title, and sets dismissButton to true.
     */
    private void openAgreement(String codeName, String title) {
        Intent intent = new Intent();
        Bundle bun = new Bundle();
        intent.setClass(main, MyFundsManagementActivityForLogin.class);
        bun.putString("code_name", codeName);
        bun.putString("title", title);
        bun.putBoolean("dismissButton", true);
        intent.putExtras(bun);
        startActivity(intent);
    }

    private void checkSubmit() {
        // Checks only that both fields are non-empty. The ID format is checked later, in the
        // submit click.
        boolean enabled = !TextUtils.isEmpty(name.getText().toString()) && !TextUtils.isEmpty(iD.getText().toString());
        submit.setEnabled(enabled);
        submit.setTextColor(getResources().getColor(enabled ? R.color.white : R.color.two));
    }

    private void showNameError(String msg) {
        tv_name_error.setText(msg);
        tv_name_error.setVisibility(View.VISIBLE);
        ll_name_box.setBackgroundResource(R.drawable.shape_real_cert_input_error);
    }

    private void clearNameError() {
        // The visibility guard avoids resetting the background on every keystroke when no error is
        // showing.
        if (tv_name_error.getVisibility() != View.GONE) {
            tv_name_error.setVisibility(View.GONE);
            ll_name_box.setBackgroundResource(R.drawable.shape_real_cert_input);
        }
    }

    private void showIDError(String msg) {
        tv_id_error.setText(msg);
        tv_id_error.setVisibility(View.VISIBLE);
        ll_id_box.setBackgroundResource(R.drawable.shape_real_cert_input_error);
    }

    private void clearIDError() {
        if (tv_id_error.getVisibility() != View.GONE) {
            tv_id_error.setVisibility(View.GONE);
            ll_id_box.setBackgroundResource(R.drawable.shape_real_cert_input);
        }
    }

    /**
     * A null or empty value gives "". A value already containing "*" is returned as is. A value
     * shorter than 7 characters is returned unchanged. For example, "13812345678" becomes
     * "138****5678".
     */
    private String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return "";
        if (mobile.contains("*")) return mobile;
        if (mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public void setEditText() {
        Other other = new Other();
        other.setEditTextUseChinese(name);  //限制输入中文
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replaces every ASCII period with the middle dot "·" and moves the cursor to the
                // end. setText runs this watcher again, but that second pass finds no period, so
                // the replacement stops after one round.
                if (s.length() > 0) {
                    String string = s.toString();
                    if (string.contains(".")) {
                        string = string.replace(".", "·");
                        name.setText(string);
                        name.setSelection(string.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置显示状态
     *
     * @param state 0是重新加载,1是正在加载,2是加载完成,其他显示重新加载
     */
    public void setReloadState(int state) {
        // Case 0 hides the loading view and shows the reload view. Default only shows the reload
        // view and leaves the loading view as it is.
        switch (state) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            // Only onPartLoaded requests this state, once both parts have loaded.
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty name or ID leaves the current input as it is. setText fires the watchers, so the
     * clear icons and the submit state update.
     */
    public void setLayout(String mobile, String realName, String identityNumber) {
        tv_mobile.setText(maskMobile(mobile));
        if (!TextUtils.isEmpty(realName)) {
            name.setText(realName);
        }
        if (!TextUtils.isEmpty(identityNumber)) {
            iD.setText(identityNumber);
        }
    }

    /** 用户信息或说明任一完成即调用 */
    private void onPartLoaded(int which) {
        // 1 marks the user info. Any other value marks the notice. The two replies can arrive in
        // either order.
        if (which == 1) userInfoLoaded = true; else noticeLoaded = true;
        if (userInfoLoaded && noticeLoaded) {
            setReloadState(2); // 两个接口都回来了，整页加载完成
        }
    }

    public void setLoadData() {
        setReloadState(1);
        // Both flags are reset before the requests go out, so a retry needs both replies again
        // before the loading view hides.
        userInfoLoaded = false;
        noticeLoaded = false;
        requestUserInfo();
        requestNotice();
    }

    /** 拉取用户信息 (type=0) 预填姓名/身份证 */
    private void requestUserInfo() {
        // The URL is the application's base URL plus the user-info port resource. type "0" is sent
        // with blank profile fields and the token.
        String url = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Port_UserInfo);
        AbRequestParams params = new AbRequestParams();
        params.put("type", "0");
        params.put("nickname", "");
        params.put("sex", "");
        params.put("birthday", "");
        params.put("province", "");
        params.put("city", "");
        params.put("area", "");
        params.put("address", "");
        params.put("wx_account", "");
        params.put("alipay_account", "");
        params.put("token", Account.getToken());
        // Request id 1 is the case that Success and Failure handle as the user-info reply. No
        // objects are passed.
        getKeep(null, url, params, 1, null, main);
    }

    /** 拉取实名认证说明 (requestId=2)，data.real_cert_notice 渲染说明 */
    private void requestNotice() {
        String url = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Port_RealCertNotice);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Request id 2 is the case that Success and Failure handle as the notice reply.
        getKeep(null, url, params, 2, null, main);
    }

    public void submit(){
        String id = iD.getText().toString();

        Object[] objects=new Object[1];
        MyDialog myDialog=new MyDialog();
        // The progress popup goes into objects[0]. The id 0 callbacks act only while this popup is
        // still showing, and they dismiss it themselves.
        objects[0]= myDialog.popupProgressDialog(main);
        String url = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Port_RealAuth);
        String realName = name.getText().toString();
        AbRequestParams params = new AbRequestParams();
        params.put("realname", realName);
        params.put("idno", id);
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, objects, main);
    }

    // 请求异常后的回调方法;
    @Override
    public void Failure(Message msg, int requestId, Throwable throwable, Object[] objects) {
        switch (requestId) {
            case 0: {
                // If the progress popup is already gone, the failure is dropped without a toast.
                PopupWindow popup = objects != null && objects.length > 0 ? (PopupWindow) objects[0] : null;
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                    Hint.showToast(main, throwable.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1:
            case 2: {
                // A failure of either load shows the throwable's message and the reload view. The
                // flag of the other part is kept until setLoadData resets it.
                Hint.showToast(main, throwable.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            }
        }
    }

    // 请求正常回调Success
    @Override
    public void Success(Message msg, int requestId, String result, Object[] objects) {
        Boolean state=true;
        switch (requestId) {
            case 0: {
                PopupWindow popup = objects != null && objects.length > 0 ? (PopupWindow) objects[0] : null;
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                    try {
                        JSONObject allData = new JSONObject(result);
                        // getString throws if code or message is missing. The catch then shows the
                        // submit-failed toast.
                        String code = allData.getString("code");
                        String message = allData.getString("message");
                        // On "1000", either the activity's next step opens or the activity
                        // finishes with result 1. On "5001", the forbidden popup with an update
                        // button appears. Any other code shows the server message in a dialog.
                        if ("1000".equals(code)) {
                            if (nextState) {
                                ((PerfectPersonalDataActivity) main).jumpTwo();
                            } else {
                                main.setResult(1);
                                main.finish();
                            }
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(main, main, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Hint.showToast(main, "提交失败，请稍后重试", Toast.LENGTH_SHORT);
                    }
                }
                break;
            }
            case 1: {
                try {
                    JSONObject allData = new JSONObject(result);
                    // A missing code or message, or malformed JSON, lands in the catch and shows
                    // the reload view.
                    String code = allData.getString("code");
                    String message = allData.getString("message");
                    switch (code) {
                        case "1000":
                            String data = allData.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject userInfo = new JSONObject(data);
                                // optString returns "" for absent keys, and setLayout then leaves
                                // that field unchanged.
                                setLayout(userInfo.optString("mobile"), userInfo.optString("realname"), userInfo.optString("idno"));
                                onPartLoaded(1);
                            } else {
                                setReloadState(0);
                            }
                            break;
                        default:
                            setReloadState(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setReloadState(0);
                }
                break;
            }
            case 2: {
                try {
                    JSONObject root = new JSONObject(result);
                    String code = root.getString("code");
                    String readHtml = null;
                    // Only the notice HTML is required. An empty real_cert_notice_read falls back
                    // to the static agreement text in renderAgree.
                    if ("1000".equals(code)) {
                        String data = root.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject notice = new JSONObject(data);
                            String noticeHtml = notice.optString("real_cert_notice");
                            if (!TextUtils.isEmpty(noticeHtml)) {
                                renderNotice(noticeHtml);
                                readHtml = notice.optString("real_cert_notice_read");
                                renderAgree(readHtml);
                                onPartLoaded(2);
                                // Returns early so that the setReloadState(0) below runs only when
                                // the code is not "1000" or the data or notice is empty.
                                return;
                            }
                        }
                    }
                    setReloadState(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    setReloadState(0);
                }
                break;
            }
        }
    }

    @OnClick({R.id.imageview_wifi, R.id.submit, R.id.confirm, R.id.textview_failure, R.id.textview_reload, R.id.name_clear, R.id.iD_clear, R.id.cancel})
    @Override
    public void onClick(View v) {
        // Hides the keyboard before every handled click.
        OtherStatic.setHiddenKeyboard(main);
        switch (v.getId()) {
            case R.id.submit: {
                // The agreement box is checked first. If it is unchecked, a toast is shown and
                // neither field is validated.
                if (!cb_agree.isChecked()) {
                    MyDialog.popupToast2(main, getString(R.string.real_cert_agree_uncheck_toast), 2000);
                    return;
                }
                String realName = name.getText().toString();
                String id = iD.getText().toString();
                // Both fields are validated before returning, so the name and ID errors can appear
                // together. An empty ID and a badly formed ID get different messages.
                boolean valid = true;
                if (TextUtils.isEmpty(realName)) {
                    showNameError(getString(R.string.real_cert_name_error));
                    valid = false;
                }
                if (TextUtils.isEmpty(id)) {
                    showIDError(getString(R.string.real_cert_id_error_empty));
                    valid = false;
                } else if (!id.matches(ID_CARD_REGEX)) {
                    showIDError(getString(R.string.real_cert_id_error_invalid));
                    valid = false;
                }
                if (!valid) return;
                if (popupWindowBC == null || !popupWindowBC.isShowing()) {
                    // The popup is given this fragment as its listener, and its confirm and cancel
                    // clicks come back to this method.
                    popupWindowBC = MyDialog.popupDialog(main, this, "提示",
                            "请确保实名认证信息为本人信息，一旦提交成功，不可再修改",
                            "取消", "确定", false, false, getResources().getColor(R.color.nine));
                }
                break;
            }
            case R.id.confirm: {
                // Submits only while the popup is showing, so a click after the popup has been
                // dismissed sends nothing.
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                    submit();
                }
                break;
            }
            case R.id.cancel: {
                if (popupWindowBC != null && popupWindowBC.isShowing()) {
                    popupWindowBC.dismiss();
                }
                break;
            }
            case R.id.name_clear:
                // Clearing the text fires the watchers, which hide the icon and disable submit.
                name.getText().clear();
                break;
            case R.id.iD_clear:
                iD.getText().clear();
                break;
            case R.id.imageview_wifi:
            case R.id.textview_reload:
            case R.id.textview_failure:
                // Each retry control restarts both loads through setLoadData.
                setLoadData();
                break;
        }
    }
}
