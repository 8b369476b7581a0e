/*
 * Runs the robot chat screen with three layers: a base view for spoken or typed text, a
 * speech-recognition panel and a loading overlay. onCreate builds the views, then initData creates
 * the RobotChatViewModule, starts its connection and reloads any saved snapshot. Clicks switch
 * panels and hand text or recognition work to the module. The module calls back into the public
 * methods to show replies, pages, errors and the end of loading. Displayed text is shortened by a
 * width rule that counts CJK characters double, while the full text is sent.
 */
package cn.lorrolor.robotwindow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatoperator.wave.RobotWaveView;
import cn.lorrolor.hypermedia.configs.NHyperMsg;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import com.lorrolor.xnchatui.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RobotChatActivity extends NBaseActivity
        implements View.OnClickListener,NBaseActivity.OnNetWorkListener {

    private ConstraintLayout cl_robot_base;
    private ImageView btn_close_view;
    private ConstraintLayout cl_network_tip;

    private ImageView btn_change_view;
    private EditText et_robot_text;
    private ImageView btn_scroll;
    // 编辑窗口
    private ConstraintLayout cl_edit_text;
    private ImageView btn_keyboard;
    private ImageView btn_voice;
    private ImageView btn_voice_small;
    private Group group_fun_key;
    private TextView btn_edit_done;
    private ImageView iv_clear_text;
    private ImageView btn_edit_enable;
    private ConstraintLayout cl_edit;

    private ConstraintLayout group_fun_edit;
    private EditText et_input_content;
    private ImageView btn_keyboard_icon;
    private ImageView btn_send;
    private WebView swv_hyper_media;
    private WebView swv_content;
    private TextView tv_content;
    // 语音识别窗口
    private ConstraintLayout cl_recognition;
    private ImageView btn_close_view_recognition;
    private TextView tv_recognition_content;
    private ImageView btn_voice_again;
    private TextView tv_again;
    private Group group_recognition;
    private TextView tv_recognize_done;
    // 语音音频
    private RobotWaveView voice_wave;
    private TextView tv_recognition_tip;

    private ConstraintLayout cl_heper_loading;
    private ImageView btn_close_view_loading;


    /**
     * This is only a default, because initView replaces it with the edit field's maxEms.
     * checkTextContent treats it as a width in CJK characters and allows twice as many other
     * characters.
     */
    private int maxTextContentLength = 12;

    private RobotChatViewModule robotChatViewModule;

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_robot_chatwindow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        setOnNetWorkListener(this);
        // The module is created after initView, so the wave view and all click targets already
        // exist when it starts.
        robotChatViewModule = new RobotChatViewModule(this);
        robotChatViewModule.setWaveView(voice_wave);
        try {
            // A missing extra is passed on as null, and any exception from the module is caught so
            // the connection below still starts.
            String templateId = getIntent().getStringExtra("templateId");
            robotChatViewModule.setTemplateId(templateId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        robotChatViewModule.initConnection();
        // 存在快照时加载快照
        try {
            // requireNonNull turns a missing global util into an exception that is caught below,
            // so the snapshot is skipped instead of crashing. Mode 10 makes loadSnap save the
            // snapshot again.
            if (!TextUtils.isEmpty(Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).snapHtml)) {
                loadSnap(GlobalUtilFactory.getGlobalUtil().snapUrl, GlobalUtilFactory.getGlobalUtil().snapHtml, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_close_view = $(R.id.btn_close_view);
        btn_close_view.setOnClickListener(this);
        btn_change_view = $(R.id.btn_change_view);
        btn_change_view.setOnClickListener(this);
        btn_change_view.setVisibility(View.GONE);
        et_robot_text = $(R.id.et_robot_text);
        maxTextContentLength = et_robot_text.getMaxEms();
        // The watcher shows the edit button only while the field holds text and edit mode is off.
        et_robot_text.addTextChangedListener(contentTextWatch);
        btn_edit_enable = $(R.id.btn_edit_enable);
        btn_edit_enable.setOnClickListener(this);
        swv_content = $(R.id.swv_content);
        btn_keyboard = $(R.id.btn_keyboard);
        btn_keyboard.setOnClickListener(this);
        btn_voice = $(R.id.btn_voice);
        btn_voice.setOnClickListener(this);
        btn_voice_small = $(R.id.btn_voice_small);
        btn_voice_small.setOnClickListener(this);
        group_fun_key = $(R.id.group_fun_key);
        btn_edit_done = $(R.id.btn_edit_done);
        btn_edit_done.setOnClickListener(this);
        iv_clear_text = $(R.id.iv_clear_text);
        iv_clear_text.setOnClickListener(this);
        cl_robot_base = $(R.id.cl_robot_base);
        cl_edit = $(R.id.cl_edit);
        tv_content = $(R.id.tv_content);

        cl_recognition = $(R.id.cl_recognition);
        btn_close_view_recognition = $(R.id.btn_close_view_recognition);
        btn_close_view_recognition.setOnClickListener(this);
        tv_recognition_content = $(R.id.tv_recognition_content);
        tv_recognition_tip = $(R.id.tv_recognition_tip);
        btn_voice_again = $(R.id.btn_voice_again);
        btn_voice_again.setOnClickListener(this);
        tv_again = $(R.id.tv_again);
        group_recognition = $(R.id.group_recognition);
        tv_recognize_done = $(R.id.tv_recognize_done);
        tv_recognize_done.setOnClickListener(this);
        voice_wave = $(R.id.voice_wave);
        swv_hyper_media = $(R.id.swv_hyper_media);
        btn_keyboard_icon = $(R.id.btn_keyboard_icon);
        btn_keyboard_icon.setOnClickListener(this);
        et_input_content = $(R.id.et_input_content);
        group_fun_edit = $(R.id.group_fun_edit);
        btn_scroll = $(R.id.btn_scroll);
        btn_scroll.setOnClickListener(this);
        cl_edit_text = $(R.id.cl_edit_text);
        btn_send = $(R.id.btn_send);
        btn_send.setOnClickListener(this);
        cl_network_tip = $(R.id.cl_network_tip);

        cl_heper_loading = $(R.id.cl_heper_loading);
        btn_close_view_loading = $(R.id.btn_close_view_loading);
        btn_close_view_loading.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close_view) {
            // 关闭整个聊天窗口
            closeRobotChatWindow();
        } else if (id == R.id.btn_change_view) {
            // 切换样式

        } else if (id == R.id.btn_edit_enable) {
            // 是否更改语音内容
            et_robot_text.setFocusableInTouchMode(true);
            // Enters edit mode by making the field editable, swapping the edit button for the
            // clear and done buttons, and framing the field. The non-null background of cl_edit is
            // how the text watcher knows edit mode is on.
            et_robot_text.setEnabled(true);

            btn_edit_enable.setVisibility(View.GONE);
            iv_clear_text.setVisibility(View.VISIBLE);
            btn_edit_done.setVisibility(View.VISIBLE);
            cl_edit.setBackgroundResource(R.drawable.robot_content_shape);

        } else if (id == R.id.btn_keyboard) {
            // Toggles the typing bar and swaps the voice key row for the small voice button;
            // btn_voice_small reverses this and also hides the keyboard.
            switchView(cl_edit_text);
            btn_voice_small.setVisibility(View.VISIBLE);
            group_fun_key.setVisibility(View.GONE);

        } else if (id == R.id.btn_voice) {
            boolean startState = robotChatViewModule.startRecognize();
            // If recognition does not start, the panels stay as they are.
            if (!startState) {
                return;
            }

            cl_recognition.setVisibility(View.VISIBLE);
            cl_robot_base.setVisibility(View.GONE);

        } else if (id == R.id.btn_voice_small) {
            switchView(cl_edit_text);
            closeKeyboard();
            btn_voice_small.setVisibility(View.GONE);
            group_fun_key.setVisibility(View.VISIBLE);

        } else if (id == R.id.btn_close_view_recognition) {
            cl_recognition.setVisibility(View.GONE);
            cl_robot_base.setVisibility(View.VISIBLE);

        } else if (id == R.id.btn_voice_again) {
            boolean startState = robotChatViewModule.startRecognize();
            if (!startState) {
                return;
            }

            // Retrying after recognizeError hides the error group, restores the done button and
            // the wave, and resets the prompt text.
            group_recognition.setVisibility(View.INVISIBLE);
            tv_recognize_done.setVisibility(View.VISIBLE);
            voice_wave.setVisibility(View.VISIBLE);
            tv_recognition_content.setText(R.string.robot_recegnition_content);

        } else if (id == R.id.btn_scroll) {
            switchView(group_fun_edit);

        } else if (id == R.id.btn_edit_done) {
            et_robot_text.setFocusableInTouchMode(false);
            et_robot_text.setEnabled(false);

            btn_edit_enable.setVisibility(View.VISIBLE);
            btn_edit_done.setVisibility(View.GONE);
            iv_clear_text.setVisibility(View.GONE);
            // Clearing the background ends edit mode for the watcher, and the edited text is then
            // sent again with type 1.
            cl_edit.setBackground(null);
            String str = et_robot_text.getText().toString();
            setTextContent(str, 1);

        } else if (id == R.id.btn_send) {
            // Blank or whitespace-only input is ignored. Trimmed text is sent with type 2 after
            // the field is cleared and the keyboard is closed.
            String content = et_input_content.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                et_input_content.setText("");
                closeKeyboard();
                setTextContent(content, 2);
            }

        } else if (id == R.id.btn_keyboard_icon) {

        } else if (id == R.id.iv_clear_text) {
            et_robot_text.setText("");
            iv_clear_text.setVisibility(View.GONE);

        } else if (id == R.id.tv_recognize_done) {
            // The loading overlay is shown before recognition stops, and it stays until
            // setMsgLoaded or its close button hides it.
            cl_heper_loading.setVisibility(View.VISIBLE);
            robotChatViewModule.stopRecognize();
            closeRecognitionView();
        } else if (id == R.id.btn_close_view_loading) {
            cl_heper_loading.setVisibility(View.GONE);

        } else if (id == R.id.btn_close_view) {


        } else if (id == R.id.btn_close_view) {


        } else if (id == R.id.btn_close_view) {


        } else if (id == R.id.btn_close_view) {


        } else if (id == R.id.btn_close_view) {


        } else if (id == R.id.btn_close_view) {


        }
    }

    /**
     * 检验文本长度
     *
     * @param content 文本
     * @return 超长时截取后的文本
     */
    private String checkTextContent(String content) {
        // Example with a limit of 12: 30 Latin letters give 0 + 30 / 2 = 15, which is over 12. The
        // loop then keeps letters while the weight stays within 24 and returns the first 24 plus
        // "...". 13 CJK characters give 13, so 12 are kept at weight 24. 25 letters give 12 by
        // integer division and pass unchanged.
        int chineseCount = findChineseCount(content);
        int englishCount = content.length() - chineseCount;
        int count1 = chineseCount + englishCount / 2;
        if (count1 > maxTextContentLength) {
            // 截取位置不能超过文本长度
            int enCount = 0;
            int weight = 0;
            // The loop bound keeps the substring inside the text, and a character that would push
            // the weight past twice the limit ends the loop.
            while (enCount < content.length()) {
                char c = content.charAt(enCount);
                int w = (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
                if (weight + w > maxTextContentLength * 2) {
                    break;
                }
                weight += w;
                enCount++;
            }
            return content.substring(0, enCount) + "...";
        } else {
            return content;
        }
    }

    /**
     * 文本内容用户手动变化，或者点击语音更新内容
     */
    public void setTextContent(String content, int fromType) {
        // 判断文本长度
        String finalContent = checkTextContent(content);
        // Setting the text fires contentTextWatch, which updates the edit button.
        et_robot_text.setText(finalContent);
        cl_heper_loading.setVisibility(View.VISIBLE);
        // 发送消息
        Log.i("发送测试", "位置= " + fromType);
        // fromType 6 only updates the display and overlay and sends nothing; the clicks here pass
        // 1 and 2. The full content is sent, not the shortened display text.
        if (6 != fromType) {
            robotChatViewModule.sendMessage(content);
        }
    }

    /**
     * 接收用户内容
     */
    public void setTextReceive(String content) {
        // Replaces any hyper-media reply with plain text; updateHypermeida does the reverse.
        swv_content.setVisibility(View.GONE);
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText(content);
    }

    /**
     * 计算中文文本长度
     */
    private int findChineseCount(String value) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(value);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    /**
     * 转换页面 GONE VISIBLE
     */
    private void switchView(View view) {
        // Any state that is not VISIBLE, including INVISIBLE, becomes VISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭机器人聊天窗口
     */
    private void closeRobotChatWindow() {
        // Clearing the module after closeWindow makes a second tap do nothing instead of closing
        // the module twice.
        if (robotChatViewModule == null) {
            return;
        }
        robotChatViewModule.closeWindow();
        robotChatViewModule = null;
        finish();
    }

    /**
     * 关闭语音识别框
     */
    public void closeRecognitionView() {
        cl_recognition.setVisibility(View.GONE);
        cl_robot_base.setVisibility(View.VISIBLE);
    }

    /**
     * 未能识别到文本
     */
    public void recognizeError() {
        // Shows the retry group and hides the done button and the wave; btn_voice_again reverses
        // these changes.
        group_recognition.setVisibility(View.VISIBLE);
        tv_recognition_content.setText("抱歉, 未能识别您说的内容");
        tv_recognize_done.setVisibility(View.INVISIBLE);
        voice_wave.setVisibility(View.INVISIBLE);
    }

    // 网络监听
    @Override
    public void onWIFI() {
        netWorkAvailable();
    }

    @Override
    public void onMOBILE() {
        netWorkAvailable();
    }

    @Override
    public void onERROR() {
        netWorkUnavailable();
    }

    private void netWorkAvailable() {
        cl_network_tip.setVisibility(View.GONE);
    }

    private void netWorkUnavailable() {
        cl_network_tip.setVisibility(View.VISIBLE);
    }

    /**
     * 加载快照页面
     */
    public void loadSnap(String url, String html, int mode) {
        // An empty url skips both display and saving even when html is present, and only mode 10
        // saves.
        if (!TextUtils.isEmpty(url)) {
            // 显示
            new NHyperMsg(swv_hyper_media, url, html);
            if (mode == 10) {
                // 保存快照
                robotChatViewModule.saveSnap(url, html);
            }
        }
    }

    /**
     * 加载超文本
     */
    public void updateHypermeida(String url, String html) {
        // Both url and html are needed; otherwise the current content stays on screen.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(html)) {
            new NHyperMsg(swv_content, url, html);
            swv_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
        }
    }

    public void setMsgLoaded() {
        // The overlay stays one more second after loading ends. The delay is posted on the overlay
        // view, so it runs on the UI thread.
        cl_heper_loading.postDelayed(new Runnable() {
            @Override
            public void run() {
                cl_heper_loading.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * 尝试键盘收起
     */
    private void closeKeyboard() {
        // 确定是收起输入法
        View view = getWindow().peekDecorView();
        // peekDecorView returns null before the window's decor view exists, and in that case
        // nothing is hidden.
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(RobotChatActivity.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 编辑文本监测
     */
    private TextWatcher contentTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString().trim();
            Drawable backgroundDrawable = cl_edit.getBackground();
            // The edit button appears only when the trimmed text is non-empty and cl_edit has no
            // background, which means edit mode is off.
            if (!TextUtils.isEmpty(content) && backgroundDrawable == null) {
                btn_edit_enable.setVisibility(View.VISIBLE);
            } else {
                btn_edit_enable.setVisibility(View.GONE);
            }
        }
    };
}
