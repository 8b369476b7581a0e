/*
 * Hosts the chat input bar and a bottom extension panel, switching among keyboard text input,
 * hold-to-talk voice, speech-to-text (sent at once or placed in the edit box), emoji,
 * plus-functions and album panels. Every switch goes through mCurrentExtensionStatus:
 * setExtensionStatus or onGlobalLayout sets it, and switchExtensionStatusByCurrent then updates
 * the default status, keyboard, container height, buttons, visible fragment, shortcuts and speech
 * engine in that order. Panel fragments and the shortcut helper receive the shared
 * mExtensionHandler, and the voice, speech and input-guide presenters call back through the
 * implemented view interfaces. init must run first, updateConfig applies the conversation
 * manager's settings, and destroy releases listeners and references.
 */
package cn.lorrolor.chatoperator;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.lorrolor.api.impl.XNSDKUICore;
import cn.lorrolor.api.inf.inner.OnDefaultPlusFunctionClickListener;
import cn.lorrolor.chatoperator.album.CameraSelectFragment;
import cn.lorrolor.chatoperator.base.BaseChatExtensionFragment;
import cn.lorrolor.chatoperator.base.EmptyFragment;
import cn.lorrolor.chatoperator.base.IChatControl;
import cn.lorrolor.chatoperator.base.IChatOperatorEvent;
import cn.lorrolor.chatoperator.emoji.EmojiFragment;
import cn.lorrolor.chatoperator.plus.PlusFuncFragment;
import cn.lorrolor.chatoperator.stt.SttEditFragment;
import cn.lorrolor.chatoperator.util.IpFuncContainer;
import cn.lorrolor.chatoperator.util.IpUtil;
import cn.lorrolor.chatoperator.view.ColumnView;
import cn.lorrolor.chatoperator.voice.VoiceMsgContract;
import cn.lorrolor.chatoperator.voice.VoiceMsgFragment;
import cn.lorrolor.chatoperator.voice.VoicePresenterImpl;
import cn.lorrolor.chatoperator.voice.VoiceRemindPop;
import cn.lorrolor.chatoperator.wave.JDWaveView;
import cn.lorrolor.chatuicore.NChatUIUtil;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.evaluation.EvaluationActivity;
import cn.lorrolor.funcplus.FunctionSettingsBody;
import cn.lorrolor.inputguide.InputGuideAdapter;
import cn.lorrolor.inputguide.InputGuideBean;
import cn.lorrolor.inputguide.InputGuideContract;
import cn.lorrolor.inputguide.InputGuidePresenterImpl;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.nsettings.NtSettingsActivity;
import cn.lorrolor.stt.ISttPresenter;
import cn.lorrolor.stt.ISttView;
import cn.lorrolor.stt.SttProxy;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.XNGeneralDialog;
import cn.lorrolor.utils.common.XNThemeManager;
import cn.lorrolor.utils.entity.ObMsgBean;
import cn.lorrolor.utils.permisions.PermissionUtils;
import cn.lorrolor.video.RecordVideoActivity;
import cn.lorrolor.videochat.VideoChatProxy;

import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.nttools.XNTimer;
import com.lorrolor.nttools.XNUIUtils;
import com.lorrolor.xnchatui.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The view does nothing until init(activity, anchor) runs: the constructors only call super, so
 * fields such as mEditTextContent, mExtensionMap and mInputMethodManager stay null until then, and
 * destroy nulls several of them again.
 */
public class ChatOperator extends FrameLayout
        implements IChatControl,
        IChatOperatorEvent,
        OnDefaultPlusFunctionClickListener,
        ISttView,
        VoiceMsgContract.IVoiceView,
        InputGuideContract.InputGuideView<InputGuideContract.InputGuidePresenter>,
        View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        ObserverTools.OnObserverToolListener {


    private static final boolean SHOW_TRANS_TOP = true;
    /**
     * Duration of each of the three frames of the speech button animation built in initAnim;
     * because the animation loops, one full cycle lasts 1050 ms.
     */
    private static final int ANIM_FRAME_DURATION = 350;
    /**
     * Passed to every extension fragment through setChatArguments; this class does not read it
     * anywhere else.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Upper bound for the panel height taken from the keyboard in onGlobalLayout, converted to
     * pixels with XNUIUtils.dp2px each time it is used.
     */
    private static final float MAX_CONTAINER_HEIGHT_IN_DP = 320.0F;
    /**
     * Used only as the NLogger tag for this panel's log lines.
     */
    private static final String INTERCEPT_STATUS_NAME = "输入面板";
    private FragmentActivity mActivity;
    private FragmentManager mFragmentManager;
    private ColumnView mCv;
    private EditText mEditTextContent;        // 输入框
    private ImageView mBtnVoice;              // 语音按钮和语音聊天键盘按钮
    private ImageView mBtnTransfer;
    private ImageView mBtnFace;               // 表情按钮
    private TextView mBtnVoiceRecord;         // 按住 说话按钮
    private ImageView mBtnSttDirect;          // 语音直接模式下发送按钮
    private View mLlEditContainer;            // 输入整体
    private ImageView mBtnPlus;               // 机器人功能
    private ImageView btn_plus_kf;            // 客服 功能入口
    private IpFuncContainer mExtensionContainer;     // 底部功能容器
    private GridView mGridView;
    private RelativeLayout rl_plus_visitor;   // 访客功能
    /**
     * False until the first updateConfig finishes its one-time setup of shortcuts, speech mode and
     * starting status; it is then set true and never cleared in this class.
     */
    private boolean mIsFirstUpdateOfConfig;
    /**
     * True between onBeginOfSpeech and onEndOfSpeech; the direct speech button reads it to choose
     * between stopping and starting recognition.
     */
    private boolean mIsOnStt;
    // 功能快捷按钮显示工具
    private ExtensionShortcut mExtensionShortcut;
    private ListView mLvGuide;                // 输入引导的 UI
    /**
     * The status every switch method reads; only setExtensionStatus, initSttMode and
     * onGlobalLayout write it, and onGlobalLayout writes it without the interception check that
     * setExtensionStatus applies.
     */
    private IChatOperatorEvent.ExtensionStatus mCurrentExtensionStatus = IChatOperatorEvent.ExtensionStatus.HIDE;
    // 默认处于输入交互情境
    private IChatOperatorEvent.ExtensionStatus mDefaultInteractStatus = IChatOperatorEvent.ExtensionStatus.INPUT;
    /**
     * While true, setExtensionStatus drops every request, onClick ignores every button, and
     * touching the edit box only hides the keyboard; interceptStatusChange is the only writer.
     */
    private boolean mInterceptStatusChange;
    private InputGuideContract.InputGuidePresenter mInputGuidePresenter;

    private InputGuideAdapter mInputGuideAdapter;
    private View mAboveElement;

    /**
     * Pixel height given to the extension container for panel statuses; it starts from the height
     * IpUtil saved and is replaced by each new keyboard measurement in onGlobalLayout, capped at
     * 320dp.
     */
    private int mContainerTargetHeight;
    private Button mBtnSend;
    private ImageView mBtnSend2;
    // 默认情况下语音转文本点击转换按钮不直接下发结果，而是放置到输入框中修改
    private boolean mSttModeSendDirectly;
    /**
     * Last keyboard height seen by onGlobalLayout; the listener acts only when a new measurement
     * differs, so repeated layout passes with an unchanged keyboard do nothing.
     */
    private int mLastInputMethodHeight;
    private ISttPresenter mSttKernal;
    private VoiceMsgContract.IVoicePresenter mVoicePresenter;
    private VoiceRemindPop mVoiceRemindPop;
    /**
     * Result of the latest checkPermission call; it is written and returned only there.
     */
    private boolean mPermissionGranted;
    private OnEditClickListener onEditClickListener;
    private InputMethodManager mInputMethodManager;
    private JDWaveView mWv;
    private Map<IChatOperatorEvent.ExtensionStatus, BaseChatExtensionFragment> mExtensionMap;
    private Context mContext;//替换 this.getContext()
    private AnimationDrawable mSttAnim;
    /**
     * Speech text gathered by onResult; reset at onBeginOfSpeech and after each send.
     */
    private String mSttResultStr;
    private View.OnTouchListener onTouchListener;
    /**
     * Always empty; handed to the guide adapter whenever the suggestion list must be cleared.
     */
    private final List<String> mEmptyInputGuideList = new ArrayList<>();
    /**
     * Copy of the SDK's custom plus functions, refilled by each updateFuncsInPlus call before
     * those entries are added back.
     */
    private final List<FunctionSettingsBody> mCustomFuncList = new ArrayList<>();
    /**
     * Set at the end of init and reported by hasFinishedInit; destroy does not reset it.
     */
    private boolean mHasFinishedInit = false;
    private int mInputHeight;
    private final XNTimer xnTimer = new XNTimer();

    /**
     * Watches the edit box for two effects: onTextChanged feeds the input-guide presenter and
     * sends a prediction message for each non-empty change, and afterTextChanged swaps the send
     * and plus buttons by the trimmed length.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence mTemp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With no presenter yet the guide step is skipped, but the prediction message below is
            // still sent.
            if (mInputGuidePresenter != null) {
                // Clearing the box, as sendText does after sending, hides the guide instead of
                // querying the presenter with empty text.
                if (!TextUtils.isEmpty(s)) {
                    mInputGuidePresenter.onEditContentChanged(s.toString());
                } else {
                    hideInputGuideArea();
                }
            }
            mTemp = s;
            if (s != null) {
                sendPredictMsg(s);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Trimming means text made only of spaces counts as empty; three spaces, for
                // example, leave the send button hidden.
                int length = editable.toString().trim().length();
                // functype 0 toggles only the second send button and leaves the plus button alone;
                // any other value shows mBtnSend in place of mBtnPlus while text is present. A
                // null global util throws here, the catch below prints it, and the buttons stay as
                // they were.
                if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).functype == 0) {
                    if (length != 0) {
                        mBtnSend2.setVisibility(VISIBLE);
                    } else {
                        mBtnSend2.setVisibility(INVISIBLE);
                    }
                } else if (length != 0) {
                    mBtnSend.setVisibility(VISIBLE);
                    mBtnPlus.setVisibility(GONE);
                } else {
                    mBtnSend.setVisibility(INVISIBLE);
                    mBtnPlus.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    // 处理各功能页发来的状态切换消息
    private final Handler mExtensionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fragments and the shortcut helper drive the panel through these codes: 0 hides, 2
            // puts obj into the edit box, 3 toggles obj's status against INPUT, 4 sets obj's
            // status, 5 sets interception, 6 hands obj the speech callbacks, 7 and 8 start and
            // stop recognition, 9 stops listening and clears the guide.
            switch (msg.what) {
                case 0:
                    hide();
                    break;
                case 2:
                    setTextToEdit((String) msg.obj);
                    break;
                case 3:
                    toggleExtensionStatusWithInput((IChatOperatorEvent.ExtensionStatus) msg.obj);
                    break;
                case 4:
                    setExtensionStatus((IChatOperatorEvent.ExtensionStatus) msg.obj);
                    break;
                case 5:
                    // An arg1 of 0 turns interception on; any other value turns it off.
                    interceptStatusChange(msg.arg1 == 0);
                    break;
                case 6:
                    // Only an ISttView obj is accepted, letting a panel take over speech
                    // callbacks; prepareEnginesForCurrentStatus gives them back to this view when
                    // STT_SEND is entered.
                    if (mSttKernal != null && msg.obj instanceof ISttView) {
                        mSttKernal.setViewListener((ISttView) msg.obj);
                    }
                    break;
                case 7:
                    startStt();
                    break;
                case 8:
                    stopStt();
                    break;
                case 9:
                    if (mSttKernal != null) {
                        mSttKernal.stopListening();
                    }
                    hideInputGuideArea();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * All three constructors only call super; views, fragments and engines are created later by
     * init, which needs the hosting FragmentActivity.
     */
    public ChatOperator(Context context) {
        super(context);
    }


    public ChatOperator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatOperator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The speech engine is destroyed whenever the view leaves the window, separately from
        // destroy, which does not touch it.
        if (mSttKernal != null) {
            mSttKernal.destroy();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the view becomes visible the animation is rebuilt and the stored status is
        // applied again, so keyboard, panel and buttons match mCurrentExtensionStatus; any
        // exception, such as one from views that init has not found yet, is only printed.
        if (visibility == View.VISIBLE) {
            //此时恢复切换
            try {
                initAnim();
                setExtensionStatus(mCurrentExtensionStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void initFragmentManager() {
        // Must run before initExtensions, which begins a fragment transaction on this manager.
        mFragmentManager = mActivity.getSupportFragmentManager();
    }

    private void initView() {
        try {
            // hideInput and showInput both go through this manager, obtained from the application
            // context.
            mInputMethodManager = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Inflating with attachToRoot true makes this FrameLayout the parent, so the
            // findViewById calls below search the inflated frame.
            LayoutInflater.from(getContext()).inflate(R.layout.nt_chat_operator_frame, this, true);
            //初始化滑动切换的波动
            mWv = findViewById(R.id.wv);
            mBtnSttDirect = findViewById(R.id.btn_stt_direct);
            mCv = findViewById(R.id.btn_stt_cv);
            mLlEditContainer = findViewById(R.id.ll_edit_container);
            mBtnVoice = findViewById(R.id.btn_voice);
            mBtnTransfer = findViewById(R.id.btn_transfer);
            mBtnVoiceRecord = findViewById(R.id.btn_voice_record);
            mEditTextContent = findViewById(R.id.et_sendmessage);
            mBtnPlus = findViewById(R.id.btn_plus);
            mBtnSend = findViewById(R.id.btn_send);
            mBtnSend2 = findViewById(R.id.btn_send2);
            mBtnFace = findViewById(R.id.iv_emoji);
            mExtensionContainer = findViewById(R.id.fl_extension_container);
            ViewGroup mLLWV = findViewById(R.id.ll_wv);
            mGridView = findViewById(R.id.nt_chat_grid_bottom_navigation);
            mLvGuide = findViewById(R.id.lv_guide);
            rl_plus_visitor = findViewById(R.id.rl_plus_visitor);
            btn_plus_kf = findViewById(R.id.btn_plus_kf);

            //根据客户端类型切换功能入口
            if (GlobalUtilFactory.clientType == 1) {
                btn_plus_kf.setVisibility(View.VISIBLE);
                rl_plus_visitor.setVisibility(View.GONE);
            } else {
                btn_plus_kf.setVisibility(View.GONE);
                rl_plus_visitor.setVisibility(View.VISIBLE);
            }

            initAnim();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initAnim() {
        // A new drawable is built on every call; requireNonNull throws if the theme lacks any of
        // the three frames, and with one-shot off the frames repeat until stop is called.
        mSttAnim = new AnimationDrawable();
        mSttAnim.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_voice_stt_small_talk1)), ANIM_FRAME_DURATION);
        mSttAnim.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_voice_stt_small_talk2)), ANIM_FRAME_DURATION);
        mSttAnim.addFrame(Objects.requireNonNull(XNThemeManager.getDrawable(R.drawable.nt_voice_stt_small_talk3)), ANIM_FRAME_DURATION);
        mSttAnim.setOneShot(false);
    }

    private void initExtensions() {
        initExtensionMap();
        // The starting height comes from the value IpUtil last saved, so the first panel can open
        // at keyboard height before any keyboard has been measured in this view.
        mContainerTargetHeight = IpUtil.restoreInputMethodHeight(getContext());
    }

    private void initExtensionMap() {
        try {
            mExtensionMap = new HashMap<>();
            PlusFuncFragment plusFuncFragment = new PlusFuncFragment();
            EmojiFragment emojiFragment = new EmojiFragment();
            EmptyFragment emptyFragment = new EmptyFragment();
            VoiceMsgFragment voiceMsgFragment = new VoiceMsgFragment();
            SttEditFragment sttEditFragment = new SttEditFragment();
            CameraSelectFragment cameraSelectFragment = new CameraSelectFragment();

            // HIDE, INPUT, VOICE and STT_SEND all map to one EmptyFragment instance, so showing
            // any of them leaves the container without panel content.
            mExtensionMap.put(IChatOperatorEvent.ExtensionStatus.HIDE, emptyFragment);
            mExtensionMap.put(IChatOperatorEvent.ExtensionStatus.INPUT, emptyFragment);
            mExtensionMap.put(IChatOperatorEvent.ExtensionStatus.VOICE, emptyFragment);
            mExtensionMap.put(IChatOperatorEvent.ExtensionStatus.STT_EDIT, sttEditFragment);
            mExtensionMap.put(IChatOperatorEvent.ExtensionStatus.STT_SEND, emptyFragment);
            mExtensionMap.put(IChatOperatorEvent.ExtensionStatus.EMOJI, emojiFragment);
            mExtensionMap.put(IChatOperatorEvent.ExtensionStatus.PLUS, plusFuncFragment);
            mExtensionMap.put(IChatOperatorEvent.ExtensionStatus.ALBUM, cameraSelectFragment);

            FragmentTransaction fragTransaction = mFragmentManager.beginTransaction();
            // Collecting the values into a set drops the repeated empty fragment, so each of the
            // five distinct mapped fragments is added to the container once.
            Set<BaseChatExtensionFragment> extensionSet = new HashSet<>(mExtensionMap.values());
            for (BaseChatExtensionFragment fragment : extensionSet) {
                // Every fragment receives the same handler and edit box, through which panels post
                // status messages and write text into the input.
                fragment.setChatArguments(REQUEST_CODE, mExtensionHandler, mEditTextContent);
                fragTransaction.add(R.id.fl_extension_container, fragment);
                fragTransaction.hide(fragment);
            }
            // All fragments start hidden until switchContentByCurrentStatus shows the one for the
            // current status; commitAllowingStateLoss lets the commit proceed even after the
            // activity has saved its state.
            fragTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListener() {
        try {
            // Registers onGlobalLayout, which checks the keyboard height on every layout pass of
            // this view's tree.
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            onTouchListener = new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.et_sendmessage) {
                        // While the record button is held the touch is consumed, so the edit box
                        // cannot gain focus mid-recording.
                        if (NSDKMsgUtils.getInstance().getConversationManager().isTouchVoice) { //判断录音正在进行 则不允许 点击输入框
                            return true;
                        }

                        // Only the first touch of a gesture acts: under interception it hides the
                        // keyboard, otherwise it opens the keyboard without calling
                        // setExtensionStatus, and onGlobalLayout moves the status to INPUT once
                        // the keyboard has a height.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mInterceptStatusChange) {
                                hideInput();
                            } else {
                                changeToInputFromOtherStatus();
                            }
                        }
                    }
                    // Returning false lets the EditText still handle the touch itself, for example
                    // to place the cursor.
                    return false;
                }
            };
            //最上面的EditText
            mEditTextContent.setOnTouchListener(onTouchListener);

            mBtnSttDirect.setOnClickListener(this);
            mBtnVoice.setOnClickListener(this);
            mBtnTransfer.setOnClickListener(this);
            mBtnPlus.setOnClickListener(this);
            btn_plus_kf.setOnClickListener(this);
            mBtnSend.setOnClickListener(this);
            mBtnSend2.setOnClickListener(this);
            mBtnFace.setOnClickListener(this);
            mEditTextContent.addTextChangedListener(mTextWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initVoiceKernal() {
        // Reads mContext, so init must assign it first; the presenter is bound to the hold-to-talk
        // button found by initView.
        mVoicePresenter = new VoicePresenterImpl(mContext);
        mVoicePresenter.bindView(this, mBtnVoiceRecord);
        mVoiceRemindPop = new VoiceRemindPop(getContext());

    }

    private void initSttKernal() {
        // 开启语音组件时初始化
        mSttKernal = SttProxy.kernal();
        if (mSttKernal == null) {
            return;
        }
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        if (globalUtil == null) {
            return;
        }
        // 组件初始化时不设置listener
        mSttKernal.init(getContext().getApplicationContext(), globalUtil.xfyunAppKey, null);
    }

    private void initInputGuide() {
        try {
            mInputGuidePresenter = new InputGuidePresenterImpl(getContext(), this);
            mInputGuideAdapter = new InputGuideAdapter();
            if (mLvGuide != null) {
                mLvGuide.setAdapter(mInputGuideAdapter);
                mLvGuide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mLvGuide != null) {
                            ListAdapter listAdapter = mLvGuide.getAdapter();
                            if (listAdapter != null && (listAdapter instanceof InputGuideAdapter)) {
                                String clickedItem = ((InputGuideAdapter) listAdapter).getItem(position);
                                // The presenter decides whether a tapped suggestion is sent at
                                // once through sendNormalMsg or only copied into the edit box for
                                // changes.
                                if (mInputGuidePresenter.sendDirectlyOnGuideClicked()) {
                                    sendGuideItem(clickedItem);
                                } else {
                                    replaceEditContentByGuideItem(clickedItem);
                                }
                                // 隐藏引导面板
                                hideInputGuideArea();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the SDK's plus-function list from scratch on every call: system entries gated by
     * the conversation manager's enable flags, then the custom entries and the settings entry in
     * the order isAfterSettings chooses, and finally a refresh of the PLUS fragment. showTrans
     * adds the transfer entry; both callers in this class pass false.
     */
    private void updateFuncsInPlus(boolean isRobot, boolean showTrans) {
        XNSDKUICore.getInstance().clearAllDefaultPlusFunctions();
        NConversationManager cm = NSDKMsgUtils.getInstance().getConversationManager();
        // The full system set is considered when functype is 1, or when functype is 0 and the
        // agent is a robot; in every other case only the voice entry can appear. Example: functype
        // 0, a human agent and enable_voiceInfo 1 give just the voice entry ahead of the custom
        // ones.
        if ((isRobot && cm != null && Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).functype == 0) ||
                (cm != null && Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).functype == 1)) {
            if (cm.enable_picture == 1) {
                // Album and camera come as a pair from enable_picture; the album entry has no
                // target class, and onDefaultPlusFunctionClick recognises it by this same label
                // string.
                XNSDKUICore.getInstance().addSystemPlusFunction(null, getContext().getString(R.string.xn_function_album), R.drawable.nt_chat_icon_album, false, 0);
                XNSDKUICore.getInstance().addSystemPlusFunction(RecordVideoActivity.class, getContext().getString(R.string.xn_function_camera), R.drawable.nt_chat_icon_camera, false, 0);
            }
            if (cm.enable_smallVideo == 1) {
                XNSDKUICore.getInstance().addSystemPlusFunction(RecordVideoActivity.class, getContext().getString(R.string.xn_function_video), R.drawable.nt_chat_icon_video, false, 0);
            }
            if (cm.enable_face == 1) {
                XNSDKUICore.getInstance().addSystemPlusFunction(null, getContext().getString(R.string.xn_function_emoji), R.drawable.nt_chat_icon_emoji, false, 0);
            }
            if (cm.enable_voiceInfo == 1) {
                // 语音输入
                XNSDKUICore.getInstance().addSystemPlusFunction(null, getContext().getString(R.string.xn_function_voice), R.drawable.nt_chat_icon_voice, false, 0);
            }

            // 评价入口
            if (cm.enable_evaluate == 1) {
                XNSDKUICore.getInstance().addSystemPlusFunction(EvaluationActivity.class, getContext().getString(R.string.xn_function_evaluate), R.drawable.nt_chat_icon_evaluation, false, 0);
            }
            if (showTrans) {
                // 转人工
                XNSDKUICore.getInstance().addSystemPlusFunction(null, getContext().getString(R.string.xn_function_trans), R.drawable.nt_chat_icon_trans_hum, false, 0);
            }
        } else if (Objects.requireNonNull(cm).enable_voiceInfo == 1) {
            XNSDKUICore.getInstance().addSystemPlusFunction(null, getContext().getString(R.string.xn_function_voice), R.drawable.nt_chat_icon_voice, false, 0);
        }

        // isAfterSettings 决定设置入口与自定义功能的先后顺序
        if (GlobalUtilFactory.isAfterSettings) {
            mCustomFuncList.clear();
            mCustomFuncList.addAll(XNSDKUICore.getInstance().getAllDefinePlusFunctions());
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).functype == 0 && GlobalUtilFactory.clientType == 2) {
                XNSDKUICore.getInstance().addSystemPlusFunction(NtSettingsActivity.class, getContext().getString(R.string.xn_function_setting), R.drawable.nt_chat_setting_icon, false, 0);
            }
            for (FunctionSettingsBody body : mCustomFuncList) {
                XNSDKUICore.getInstance().addSystemPlusFunction(body.functionClass, body.functionName, body.functionIcon, body.isDefineFunc, 0);
            }

        } else {
            //默认在前方显示自定义功能
            mCustomFuncList.clear();
            mCustomFuncList.addAll(XNSDKUICore.getInstance().getAllDefinePlusFunctions());
            for (FunctionSettingsBody body : mCustomFuncList) {
                XNSDKUICore.getInstance().addSystemPlusFunction(body.functionClass, body.functionName, body.functionIcon, body.isDefineFunc, 0);
            }
            if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).functype == 0 && GlobalUtilFactory.clientType == 2) {
                XNSDKUICore.getInstance().addSystemPlusFunction(NtSettingsActivity.class, getContext().getString(R.string.xn_function_setting), R.drawable.nt_chat_setting_icon, false, 0);
            }

        }

        // Registers this view as the receiver for plus entries, which is how the album, voice,
        // transfer and emoji entries, added without an activity class, reach
        // onDefaultPlusFunctionClick.
        NSDKMsgUtils.getInstance().setOnDefaultPlusFuncClickListener(this);
        NChatUIUtil.getIns().setFunctionsClick(mContext);
        // 刷新PLUS页面
        if (mExtensionMap != null) {
            // The panel is refreshed only once the map exists, so a call before initExtensions
            // still rebuilds the SDK list without touching fragments.
            BaseChatExtensionFragment fragment = mExtensionMap.get(IChatOperatorEvent.ExtensionStatus.PLUS);
            if (fragment != null && fragment instanceof PlusFuncFragment) {
                ((PlusFuncFragment) fragment).updateFuncs();
            }
        }
    }

    /**
     * 初始化顶部功能转换展示
     */
    private void initFuncShortcut() {
        // Created once, from the first updateConfig and only when functype is 0; it receives the
        // same handler the panel fragments post to.
        mExtensionShortcut = new ExtensionShortcut(mContext, mGridView, mExtensionHandler);
    }

    /**
     * 初始化语音模式
     */
    private void initSttMode() {
        NConversationManager cm = NSDKMsgUtils.getInstance().getConversationManager();
        if (cm == null) {
            return;
        }

        // Speech needs both the server switch and a loaded engine. Position 0 makes direct-send
        // speech both the starting status and the default; position 1 starts hidden with INPUT as
        // default and edits results in the box; any other position shows the button but leaves the
        // statuses as they were.
        boolean enableStt = cm.enable_voice_recognition != 0 && mSttKernal != null;
        if (enableStt) {
            mBtnVoice.setVisibility(VISIBLE);
            if (cm.voice_recognition_position == 0) {
                mSttModeSendDirectly = true;
                mCurrentExtensionStatus = IChatOperatorEvent.ExtensionStatus.STT_SEND;
                mDefaultInteractStatus = IChatOperatorEvent.ExtensionStatus.STT_SEND;
            } else if (cm.voice_recognition_position == 1) {
                mSttModeSendDirectly = false;
                mCurrentExtensionStatus = IChatOperatorEvent.ExtensionStatus.HIDE;
                mDefaultInteractStatus = IChatOperatorEvent.ExtensionStatus.INPUT;
            }
        } else {
            mBtnVoice.setVisibility(GONE);
            mCurrentExtensionStatus = IChatOperatorEvent.ExtensionStatus.HIDE;
            mDefaultInteractStatus = IChatOperatorEvent.ExtensionStatus.INPUT;
        }
    }

    private void updateFuncsShortcut() {
        if (mExtensionShortcut != null) {
            // Replaces the grid data with the current bottom list; does nothing before
            // initFuncShortcut has run.
            mExtensionShortcut.setData(NChatUIUtil.getIns().getChatBottomList(mActivity));
        }

    }

    private IChatOperatorEvent.ExtensionStatus getSttStatusByMode() {
        // Example: with mSttModeSendDirectly true the voice button targets STT_SEND; with false it
        // targets STT_EDIT, whose panel is the SttEditFragment.
        return mSttModeSendDirectly ? IChatOperatorEvent.ExtensionStatus.STT_SEND : IChatOperatorEvent.ExtensionStatus.STT_EDIT;
    }


    /**
     * waiterType 3 counts as a robot. Plus functions are rebuilt without the transfer entry, the
     * transfer button shows only for a robot with enable_staffservice 1, and with functype 0 the
     * shortcut grid shows only for a non-robot.
     */
    private void switchViewByRobot() {
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        NConversationManager cm = NSDKMsgUtils.getInstance().getConversationManager();
        if (globalUtil == null) {
            return;
        }
        boolean isRobot = cm.waiterType == 3;
        boolean enableSwitch = cm.enable_staffservice == 1;
        // 重新置入功能
        updateFuncsInPlus(isRobot, false);

        // 转人工功能仅在机器人情况下显示
        mBtnTransfer.setVisibility(isRobot && enableSwitch ? VISIBLE : GONE);
        // Posted to the handler, so the grid visibility changes after the work currently running
        // on the handler's thread, not inside this call.
        mExtensionHandler.post(new Runnable() {
            @Override
            public void run() {
                // 快捷按钮仅在非机器人时显示
                if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).functype == 0) {
                    mGridView.setVisibility(isRobot ? GONE : VISIBLE);
                }
            }
        });

    }

    private void interceptStatusChange(boolean intercept) {
        // The shortcut helper is told too, so its state follows the same flag.
        mInterceptStatusChange = intercept;
        if (mExtensionShortcut != null) {
            mExtensionShortcut.onInterceptStatusChanged(intercept);
        }
        // 拦截期间保持屏幕常亮
        if (mActivity != null) {
            if (mInterceptStatusChange) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Only shows the keyboard; the status itself becomes INPUT when onGlobalLayout sees a positive
     * keyboard height.
     */
    private void changeToInputFromOtherStatus() {
        showInput();
    }

    private void toggleExtensionStatusWithInput(IChatOperatorEvent.ExtensionStatus status) {
        toggleExtensionStatusWithTargetStatus(status, IChatOperatorEvent.ExtensionStatus.INPUT);
    }

    private void toggleExtensionStatusWithSttSend(IChatOperatorEvent.ExtensionStatus status) {
        toggleExtensionStatusWithTargetStatus(status, IChatOperatorEvent.ExtensionStatus.STT_SEND);
    }

    private void toggleExtensionStatusWithHide(IChatOperatorEvent.ExtensionStatus status) {
        toggleExtensionStatusWithTargetStatus(status, IChatOperatorEvent.ExtensionStatus.HIDE);
    }

    /**
     * Tapping the control of the status already shown switches to targetStatus; tapping any other
     * switches to that status. INPUT is never set directly: showInput opens the keyboard and
     * onGlobalLayout records INPUT. Example: in PLUS with default INPUT, the plus button calls
     * this with (PLUS, HIDE) and closes the panel; from EMOJI the same tap opens PLUS.
     */
    private void toggleExtensionStatusWithTargetStatus(IChatOperatorEvent.ExtensionStatus currentStatus,
                                                       IChatOperatorEvent.ExtensionStatus targetStatus) {
        if (currentStatus == null || targetStatus == null) {
            return;
        }

        if (currentStatus.equals(mCurrentExtensionStatus)) {
            // 点击当前状态后切换至目标状态
            if (IChatOperatorEvent.ExtensionStatus.INPUT.equals(targetStatus)) {
                showInput();
            } else {
                setExtensionStatus(targetStatus);
            }
        } else {
            // 切换至当前点击状态
            if (IChatOperatorEvent.ExtensionStatus.INPUT.equals(currentStatus)) {
                showInput();
            } else {
                setExtensionStatus(currentStatus);
            }
        }
    }

    /**
     * A null request, or any request during interception, is dropped with mCurrentExtensionStatus
     * unchanged; otherwise the status is stored and every view is updated again, even when it
     * equals the current status.
     */
    private void setExtensionStatus(IChatOperatorEvent.ExtensionStatus status) {
        if (status == null || mInterceptStatusChange) {
            return;
        }

        mCurrentExtensionStatus = status;
        switchExtensionStatusByCurrent();
    }

    /**
     * 切换所有的状态
     */
    private void switchExtensionStatusByCurrent() {
        // 顺序需要注意
        switchDefaultInteractStatus();
        // The default status is updated first because checkStt, run inside
        // switchBtnByCurrentStatus, reads it to decide whether PLUS and HIDE keep the
        // direct-speech controls; the engine step runs last, so any recognition still active stops
        // after the new layout is applied.
        switchInputByCurrentStatus();
        switchContainerHeightByCurrentStatus();
        switchBtnByCurrentStatus();
        switchContentByCurrentStatus();
        switchShortcutByCurrentStatus();
        prepareEnginesForCurrentStatus();
    }

    /**
     * 根据当前状态修改默认交互状态
     */
    private void switchDefaultInteractStatus() {
        // STT_SEND becomes the default, and INPUT, EMOJI, ALBUM and VOICE reset it to INPUT; HIDE,
        // PLUS and STT_EDIT keep the previous default, so closing a panel opened from direct
        // speech returns to the speech controls.
        if (IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mCurrentExtensionStatus)) {
            mDefaultInteractStatus = IChatOperatorEvent.ExtensionStatus.STT_SEND;
        } else if (
                // 以下状态修改为直接输入
                IChatOperatorEvent.ExtensionStatus.INPUT.equals(mCurrentExtensionStatus)
                        || IChatOperatorEvent.ExtensionStatus.EMOJI.equals(mCurrentExtensionStatus)
                        || IChatOperatorEvent.ExtensionStatus.ALBUM.equals(mCurrentExtensionStatus)
                        || IChatOperatorEvent.ExtensionStatus.VOICE.equals(mCurrentExtensionStatus)
        ) {
            mDefaultInteractStatus = IChatOperatorEvent.ExtensionStatus.INPUT;
        }
    }

    /**
     * 切换键盘的显示与隐藏
     */
    private void switchInputByCurrentStatus() {
        if (IChatOperatorEvent.ExtensionStatus.INPUT.equals(mCurrentExtensionStatus)) {
            showInput();
        } else {
            hideInput();
        }
    }

    /**
     * 改变容器高度控制
     */
    private void switchContainerHeightByCurrentStatus() {
        // HIDE, VOICE and STT_SEND collapse the container to height 0 and hide it; every other
        // status, INPUT included, reserves mContainerTargetHeight so the panel area takes the
        // keyboard's slot.
        boolean isHideSoftKeyBoard = IChatOperatorEvent.ExtensionStatus.HIDE.equals(mCurrentExtensionStatus)
                || IChatOperatorEvent.ExtensionStatus.VOICE.equals(mCurrentExtensionStatus)
                || IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mCurrentExtensionStatus);
        mExtensionContainer.setTargetHeight(isHideSoftKeyBoard ? 0 : mContainerTargetHeight);
        if (isHideSoftKeyBoard) {
            mExtensionContainer.setVisibility(GONE);
        } else {
            mExtensionContainer.setVisibility(VISIBLE);
        }
    }

    private void prepareEnginesForCurrentStatus() {
        if (mSttKernal != null) {
            if (IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mCurrentExtensionStatus)) {
                // Entering STT_SEND takes back speech callbacks a panel may have claimed through
                // message 6; every status change then stops an active recognition.
                mSttKernal.setViewListener(this);
            }
            if (mSttKernal.isListening()) {
                mSttKernal.stopListening();
            }
        }
    }

    /**
     * 切换fragment
     */
    private void switchContentByCurrentStatus() {
        try {
            if (mExtensionMap == null) {
                // Builds the fragments lazily if no map exists yet.
                initExtensions();
            }

            // The loop walks the map values rather than the distinct set, so the shared empty
            // fragment is visited several times; comparing each with the fragment mapped to the
            // current status gives it the same show or hide outcome on every visit, and each
            // fragment is told its new visibility.
            if (mFragmentManager != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                Collection<BaseChatExtensionFragment> fragments = mExtensionMap.values();
                for (BaseChatExtensionFragment fragment : fragments) {
                    if (fragment.equals(mExtensionMap.get(mCurrentExtensionStatus))) {
                        transaction.show(fragment);
                        fragment.onVisiabilityChanged(true);
                    } else {
                        transaction.hide(fragment);
                        fragment.onVisiabilityChanged(false);
                    }
                }
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void switchShortcutByCurrentStatus() {
        if (mExtensionShortcut != null) {
            // Marks the shortcut that corresponds to the current status.
            mExtensionShortcut.resetCheck(mCurrentExtensionStatus);
        }
    }


    private void switchBtnByCurrentStatus() {
        // Order matters: checkVoice sets the edit row visible for every status but VOICE, and
        // checkStt afterwards may make it invisible for the direct-speech layout.
        hideInputGuideArea();
        checkHide();
        checkVoice();
        checkPlus();
        checkStt();
    }


    /**
     * Every switch to a status other than HIDE notifies the OnEditClickListener, if one is set.
     */
    private void checkHide() {
        if (!IChatOperatorEvent.ExtensionStatus.HIDE.equals(mCurrentExtensionStatus)) {
            if (onEditClickListener != null) {
                onEditClickListener.onEditClick();
            }
        }
    }


    /**
     * 监控输入法高度，并及时更新容器高度
     */
    @Override
    public final void onGlobalLayout() {
        // Compares against the last measured height so each change is handled once. A positive
        // height is capped at 320dp, saved, and forces INPUT directly; zero or less means the
        // keyboard closed, so INPUT hides everything while a panel status keeps its panel and
        // clamps it to 280dp. Example: if dp2px gives 960 for 320dp, a 1100-pixel keyboard stores
        // 960.
        int measuredHeight = IpUtil.getInputMethodHeight(mEditTextContent);
        if (mLastInputMethodHeight != measuredHeight) {
            mLastInputMethodHeight = measuredHeight;
            if (measuredHeight > 0) { // 输入法正常切出
                mContainerTargetHeight = Math.min(measuredHeight, XNUIUtils.dp2px(getContext(), MAX_CONTAINER_HEIGHT_IN_DP));
                IpUtil.saveInputMethodHeight(getContext(), mContainerTargetHeight);
                if (mCurrentExtensionStatus != IChatOperatorEvent.ExtensionStatus.INPUT) {
                    // Set without setExtensionStatus, so an open keyboard moves the status to
                    // INPUT even during interception.
                    mCurrentExtensionStatus = IChatOperatorEvent.ExtensionStatus.INPUT;
                    switchExtensionStatusByCurrent();
                }
            } else {
                if (IChatOperatorEvent.ExtensionStatus.INPUT.equals(mCurrentExtensionStatus)) {
                    hide();
                } else {
                    // The smaller 280dp cap applies only after the keyboard has closed, to the
                    // panel that remains.
                    mContainerTargetHeight = Math.min(mContainerTargetHeight, XNUIUtils.dp2px(getContext(), 280.0f));
                    switchContainerHeightByCurrentStatus();
                }
            }
        }
    }

    private void checkVoice() {
        // VOICE replaces the whole edit row with the hold-to-talk button; every other status
        // restores the row.
        if (IChatOperatorEvent.ExtensionStatus.VOICE.equals(mCurrentExtensionStatus)) {
            mBtnVoiceRecord.setVisibility(VISIBLE);
            mLlEditContainer.setVisibility(GONE);
        } else {
            mBtnVoiceRecord.setVisibility(GONE);
            mLlEditContainer.setVisibility(VISIBLE);
        }
    }

    private void checkPlus() {
        // Both plus buttons show the hide icon while PLUS is open and the plus icon otherwise,
        // whichever one the client type made visible.
        if (mBtnPlus != null) {
            mBtnPlus.setImageDrawable(
                    XNThemeManager.getDrawable(IChatOperatorEvent.ExtensionStatus.PLUS.equals(mCurrentExtensionStatus) ?
                            R.drawable.nt_chat_btn_hide : R.drawable.nt_chat_btn_plus));
        }
        if (btn_plus_kf != null) {
            btn_plus_kf.setImageDrawable(
                    XNThemeManager.getDrawable(IChatOperatorEvent.ExtensionStatus.PLUS.equals(mCurrentExtensionStatus) ?
                            R.drawable.nt_chat_btn_hide : R.drawable.nt_chat_btn_plus));
        }

    }

    /**
     * check当前语音转文本的状态
     */
    private void checkStt() {
        // The direct-speech layout shows for STT_SEND and also for PLUS or HIDE while the default
        // is STT_SEND, so closing the plus panel keeps the speech controls. STT_EDIT shows the
        // edit box with the keyboard icon; other statuses restore the speech icon and leave the
        // edit row to checkVoice.
        if (IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mCurrentExtensionStatus)
                || (IChatOperatorEvent.ExtensionStatus.PLUS.equals(mCurrentExtensionStatus) && IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mDefaultInteractStatus))
                || (IChatOperatorEvent.ExtensionStatus.HIDE.equals(mCurrentExtensionStatus) && IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mDefaultInteractStatus))) {
            mBtnVoice.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_chat_keyboard2));
            mBtnSttDirect.setVisibility(VISIBLE);
            mCv.setVisibility(VISIBLE);
            mLlEditContainer.setVisibility(View.INVISIBLE);
            mEditTextContent.setVisibility(GONE);
        } else if (IChatOperatorEvent.ExtensionStatus.STT_EDIT.equals(mCurrentExtensionStatus)) {
            mBtnVoice.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_chat_keyboard2));
            mBtnSttDirect.setVisibility(GONE);
            mCv.setVisibility(GONE);
            mLlEditContainer.setVisibility(VISIBLE);
            mEditTextContent.setVisibility(VISIBLE);
        } else {
            mBtnVoice.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_chat_btn_stt));
            mBtnSttDirect.setVisibility(GONE);
            mCv.setVisibility(GONE);
            mEditTextContent.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏键盘操作
     */
    private void hideInput() {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        mInputMethodManager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 展示键盘操作
     */
    private void showInput() {
        // The box is made visible first because checkStt may have set it GONE, and a gone view
        // cannot take focus or receive the keyboard.
        mEditTextContent.setVisibility(VISIBLE);
        mEditTextContent.requestFocus();
        mInputMethodManager.showSoftInput(mEditTextContent, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 检测权限
     */
    private boolean checkPermission() {
        // All three permissions are checked together against the activity, with request code 1.
        String permissions[] = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        // Only the result GRANTED counts as granted. Any other result shows a toast and blocks
        // recognition.
        if (PermissionUtils.checkPermissions(mActivity, 1, permissions) == PermissionUtils.GRANTED) {
            mPermissionGranted = true;
        } else {
            ToastUtils.getInstance().showToast(mContext, R.string.xn_toast_authority);
            mPermissionGranted = false;
        }
        return mPermissionGranted;
    }

    private boolean isNotClickable(View v) {
        NConversationManager cm = NSDKMsgUtils.getInstance().getConversationManager();
        // Checks run in order: interception, a held record button, queuing with waiterType 1 (the
        // only case with a toast), and a starting video chat; any match consumes the click. The
        // view argument is not consulted.
        if (mInterceptStatusChange) {
            return true;
        }
        //加入判断，录音键正在被按住 则拦截事件
        if (cm.isTouchVoice) {
            return true;
        }
        if (cm.isQueuing && cm.waiterType == 1) {
            ToastUtils.getInstance().showBottomToast(getContext().getApplicationContext(), getContext().getResources().getString(R.string.xn_queuing_toast));
            return true;
        }
        if (VideoChatProxy.getInstance().isStarting()) {
            return true;
        }
        return false;
    }

    private void sendNormalMsg() {
        if (mEditTextContent != null) {
            sendNormalMsg(mEditTextContent.getText().toString());
        }
    }

    private void sendNormalMsg(String inputText) {
        hideInputGuideArea();
        // Empty input shows an error toast through the application context, and a missing string
        // resource is only printed; non-empty text is trimmed before the length check, so
        // surrounding spaces do not count.
        if (!TextUtils.isEmpty(inputText)) {
            checkMsgLenth(inputText.trim());
        } else {
            try {
                Toast.makeText(GlobalUtilFactory.appContext, GlobalUtilFactory.appContext.getResources().getString(R.string.xn_toast_errorinput), Toast.LENGTH_SHORT).show();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void checkMsgLenth(String inputText) {
        // Limits by trimmed length: above 1000 shows a size toast and keeps the text, 401 to 1000
        // opens a dialog whose confirm splits the text, and 400 or fewer sends at once. Example:
        // 1000 characters open the dialog, 1001 only show the toast.
        if (inputText.length() > 1000) {
            ToastUtils.getInstance().showToast(getContext().getApplicationContext(), getContext().getResources().getString(R.string.xn_inputtext_size));
        } else if (inputText.length() > 400) {
            String msg = getResources().getString(R.string.xn_app_more_text);
            String titleConfirm = getResources().getString(R.string.xn_custom_send);
            String titleBack = getResources().getString(R.string.xn_cancel);
            XNGeneralDialog noticeDialog = new XNGeneralDialog(mActivity, R.style.XNDialog);
            noticeDialog.builder(noticeDialog, msg, titleConfirm, titleBack, moreText).show();
        } else {
            sendText(inputText);
        }
    }

    private void sendText(String str) {
        NSDKMsgUtils.getInstance().sendTextMsg(str);
        // The box is cleared only after a direct send, which also runs the watcher's empty-text
        // path that clears the guide and restores the plus or send buttons.
        mEditTextContent.setText("");
    }

    /**
     * Called from onTextChanged on every change, so each edit that leaves text in the box sends
     * one prediction message.
     */
    private void sendPredictMsg(CharSequence content) {
        String text = content.toString();
        if (!TextUtils.isEmpty(text)) {
            NSDKMsgUtils.getInstance().sendPredictMsg(text);
        }
    }

    /**
     * 发送转人工消息并收起面板
     */
    private void sendRobotSwitchMsgLimited() {
        // The panel closes right after the transfer request; sendRobotSwitchMsgNormal only logs
        // and sends.
        sendRobotSwitchMsgNormal();
        hide();

    }

    private void sendRobotSwitchMsgNormal() {
        NLogger.t(INTERCEPT_STATUS_NAME).i("Send switch robot to hum msg");
        NSDKMsgUtils.getInstance().sendRobotSwitchMsg();
    }

    // 超长文本按每段 400 字分批发送
    private final XNGeneralDialog.OnCustomDialogListener moreText = new XNGeneralDialog.OnCustomDialogListener() {
        @Override
        public void back(String status) {

        }

        // Cancels any earlier split send, then sends the edit box text in 400-character chunks
        // through the timer, with 500 as its interval argument; the chunk count rounds up and the
        // last chunk runs to the end. Example: 950 characters give 950/400 = 2 plus 1 for the
        // remainder 150, so chunks 0–400, 400–800 and 800–950. The substrings assume currentCount
        // runs from 1 to form.
        @Override
        public void confirm(String status) {
            if (xnTimer == null) {
                return;
            }
            xnTimer.cancel();
            // Copied before the box is cleared at the end of confirm, so chunks sent through the
            // timer still use the full text.
            final String text = mEditTextContent.getText().toString();
            final int form = text.length() / 400 + ((text.length() % 400 == 0) ? 0 : 1);

            xnTimer.intervalTimeEnd(500, form, new XNTimer.OnIntervalTimeEndListener() {
                @Override
                public void OnIntervalTimeEnd(int currentCount) {
                    try {
                        if (currentCount == form) {
                            NSDKMsgUtils.getInstance().sendTextMsg(text.substring((currentCount - 1) * 400, text.length()));
                        } else {
                            NSDKMsgUtils.getInstance().sendTextMsg(text.substring((currentCount - 1) * 400, currentCount * 400));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            mEditTextContent.setText("");
        }
    };

    private void startStt() {
        // START_STT is announced through ObserverTools before listening starts, even when no
        // engine exists.
        ObserverTools.getInstance(ObMsgBean.START_STT).setMsg(ObMsgBean.START_STT);
        if (mSttKernal != null) {
            mSttKernal.startListening();

        }
    }

    private void stopStt() {
        if (mSttKernal != null) {
            mSttKernal.stopListening();
        }
    }


    /**
     * 集合 内 的事件回调
     *
     * @param msg
     * @param objs
     */
    @Override
    public void onNext(int msg, Object... objs) throws Exception {
        //录音正在执行时 应该停止录音
        stopStt();
    }


    @Override
    public void onInit(int status) {

    }

    @Override
    public void onLost() {

    }


    /**
     * 语音识别出错
     *
     * @param errorCode
     */
    @Override
    public void onError(int errorCode) {

        // Listening stops before the toast; error code 20001 selects the network-invalid message
        // and any other code the no-result message.
        mSttKernal.stopListening();
        if (errorCode == 20001) {
            ToastUtils.getInstance().showToast(mContext, R.string.xn_voice_error_net_invalid);
        } else {
            ToastUtils.getInstance().showToast(mContext, R.string.xn_voice_error_no_result);
        }
    }

    /**
     * 下面是各种事件 处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // A blocked click does nothing, not even stop recognition; every accepted click stops
        // listening first, before its own action.
        if (isNotClickable(view)) {
            return;
        }

        if (mSttKernal != null) {
            mSttKernal.stopListening();
        }

        if (view.getId() == R.id.iv_emoji) {
            setExtensionStatus(IChatOperatorEvent.ExtensionStatus.EMOJI);
        } else if (view.getId() == R.id.btn_stt_direct) {
            //视频聊天进行中时拦截
            if (VideoChatProxy.getInstance().isStarting()) {
                ToastUtils.getInstance().showToast(getContext(), this.getContext().getResources().getString(R.string.xn_toast_chat_video_staring));
                return;
            }
            if (mSttKernal != null) {
                // 正在识别则停止，否则在拥有权限时开始识别
                if (mIsOnStt) {
                    stopStt();
                } else {
                    // checkPermission shows its own toast when permissions are missing, so nothing
                    // more happens here.
                    if (checkPermission()) {
                        startStt();
                    }
                }
            }
        } else if (view.getId() == R.id.btn_plus) {
            // Both plus buttons behave alike: with STT_SEND as default, tapping while PLUS is open
            // returns to direct speech; otherwise it closes the panel to HIDE.
            if (IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mDefaultInteractStatus)) {
                toggleExtensionStatusWithSttSend(IChatOperatorEvent.ExtensionStatus.PLUS);
            } else {
                toggleExtensionStatusWithHide(IChatOperatorEvent.ExtensionStatus.PLUS);
            }
        } else if (view.getId() == R.id.btn_plus_kf) {
            if (IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mDefaultInteractStatus)) {
                toggleExtensionStatusWithSttSend(IChatOperatorEvent.ExtensionStatus.PLUS);
            } else {
                toggleExtensionStatusWithHide(IChatOperatorEvent.ExtensionStatus.PLUS);
            }
        } else if (view.getId() == R.id.btn_voice) {
            // With INPUT as default the button toggles between the mode's speech status and the
            // keyboard. Otherwise it calls the toggle with (INPUT, STT_SEND): when INPUT is not
            // current the keyboard opens, and when INPUT is current STT_SEND is set.
            if (IChatOperatorEvent.ExtensionStatus.INPUT.equals(mDefaultInteractStatus)) {
                toggleExtensionStatusWithInput(getSttStatusByMode());
            } else {
                toggleExtensionStatusWithSttSend(IChatOperatorEvent.ExtensionStatus.INPUT);
            }
        } else if (view.getId() == R.id.btn_send) {
            sendNormalMsg();
        } else if (view.getId() == R.id.btn_send2) {
            sendNormalMsg();
        } else if (view.getId() == R.id.btn_transfer) {
            sendRobotSwitchMsgLimited();
        }
    }

    @Override
    public void onDefaultPlusFunctionClick(String functionName) {
        // Entries are matched by their localized labels, the same string resources
        // updateFuncsInPlus used when adding them; album, voice and emoji open their panel,
        // transfer sends the switch request and closes the panel, and other names are ignored.
        if (TextUtils.isEmpty(functionName) || mContext == null) {
            return;
        }

        if (functionName.equals(mContext.getResources().getString(R.string.xn_function_album))) {
            setExtensionStatus(IChatOperatorEvent.ExtensionStatus.ALBUM);
        } else if (functionName.equals(mContext.getResources().getString(R.string.xn_function_voice))) {
            setExtensionStatus(IChatOperatorEvent.ExtensionStatus.VOICE);
        } else if (functionName.equals(mContext.getResources().getString(R.string.xn_function_trans))) {
            sendRobotSwitchMsgLimited();
        } else if (functionName.equals(mContext.getResources().getString(R.string.xn_function_emoji))) {
            setExtensionStatus(IChatOperatorEvent.ExtensionStatus.EMOJI);
        }
    }

    @Override
    public void onRecordStart() {
        mBtnVoiceRecord.setText(R.string.xn_sdk_loosestop);
        // Recording start locks status changes and keeps the screen on until onRecordStop releases
        // both.
        interceptStatusChange(true);
        if (mVoiceRemindPop != null) {
            mVoiceRemindPop.onRecordStart();
        }

    }

    @Override
    public void onRecordStop() {
        mBtnVoiceRecord.setText(R.string.xn_sdk_presstalk);
        interceptStatusChange(false);
        if (mVoiceRemindPop != null) {
            mVoiceRemindPop.onRecordStop();
        }
    }

    @Override
    public void onTouchTop() {
        // Touch position changes only the button caption and is forwarded to the reminder popup;
        // onTouchBottom restores the recording caption.
        mBtnVoiceRecord.setText(R.string.xn_releasetotalk);
        if (mVoiceRemindPop != null) {
            mVoiceRemindPop.onTouchTop();
        }
    }

    @Override
    public void onTouchBottom() {
        mBtnVoiceRecord.setText(R.string.xn_sdk_loosestop);
        if (mVoiceRemindPop != null) {
            mVoiceRemindPop.onTouchBottom();
        }
    }

    @Override
    public void onVolumeChange(int volume) {
        if (mVoiceRemindPop != null) {
            mVoiceRemindPop.onVolumeChange(volume);
        }
    }

    @Override
    public void onTimeUpdate(int timestamp, String filePath) {
        if (mVoiceRemindPop != null) {
            mVoiceRemindPop.onTimeUpdate(timestamp, filePath);
        }

    }


    /**
     * 功能区 标题 更新
     *
     * @param title
     * @param subTitle
     */
    @Override
    public void setNavigationbar(String title, String subTitle) {

    }


    /**
     * Order matters: mContext and mActivity are set first because the fragment manager and voice
     * presenter read them, views are found before listeners and voice binding use them, and the
     * fragment manager exists before initExtensions adds fragments. The final content switch shows
     * the fragment for the starting HIDE status, and the view registers with the START_PLAY_VOICE
     * observer, whose onNext stops recognition.
     */
    @Override
    public void init(FragmentActivity activity, View anchorElement) {
        mContext = activity;
        mActivity = activity;
        mAboveElement = anchorElement;
        initFragmentManager();
        initView();
        initVoiceKernal();
        initSttKernal();
        initExtensions();
        initListener();
        initInputGuide();
        switchContentByCurrentStatus();
        ObserverTools.getInstance(ObMsgBean.START_PLAY_VOICE).addXNObserver(mContext, ChatOperator.this);
        mHasFinishedInit = true;
    }


    @Override
    public void updateConfig() {
        try {
            // Plus functions are rebuilt as if for a robot on every call; refreshRobotStatus
            // rebuilds them from the actual agent type through switchViewByRobot.
            updateFuncsInPlus(true, false);

            // The one-time setup is guarded by the flag under this view's lock, so later calls
            // only rebuild the plus list and shortcut data.
            synchronized (this) {
                if (!mIsFirstUpdateOfConfig) {
                    if (Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).functype == 0) {
                        //用于初始化快捷按钮
                        initFuncShortcut();
                    }

                    // 在快捷按钮设置完毕后再初始化语音模式
                    initSttMode();

                    // 在设置完内核和模式后
                    switchExtensionStatusByCurrent();
                    mIsFirstUpdateOfConfig = true;
                }
            }
            // Runs on every call; while no shortcut helper exists, as when functype is not 0, it
            // does nothing.
            updateFuncsShortcut();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean hasFinishedInit() {
        return mHasFinishedInit;
    }

    @Override
    public boolean isHide() {
        // Reports hidden unless the status is INPUT and IpUtil sees the keyboard showing; an open
        // panel such as EMOJI also counts as hidden.
        return !IChatOperatorEvent.ExtensionStatus.INPUT.equals(mCurrentExtensionStatus)
                || !IpUtil.isInputMeghodShowing(this);
    }

    @Override
    public boolean hide() {
        // The guide list is cleared even when interception drops the status change, and the method
        // always returns false.
        setExtensionStatus(IChatOperatorEvent.ExtensionStatus.HIDE);
        mInputGuideAdapter.updateData("", mEmptyInputGuideList);
        return false;
    }

    @Override
    public void refreshEvaluateFunction(boolean isEvaluateSuccess) {
        try {
            // Marks or resets the evaluation state in NChatUIUtil, then reloads the shortcut data
            // so the bottom list reflects it; errors are only logged.
            if (isEvaluateSuccess) {
                NChatUIUtil.getIns().setEvaluateSuccess(getContext().getApplicationContext());

            } else {
                NChatUIUtil.getIns().refreshEvaluateSuccess(getContext().getApplicationContext());
            }
            if (mExtensionShortcut != null) {
                mExtensionShortcut.setData(NChatUIUtil.getIns().getChatBottomList(mActivity));
            }
        } catch (Exception e) {
            NLogger.e("评价回调" + e.toString());
        }



    }

    @Override
    public void setTextToEdit(String edit) {
        // Text sent by panels is ignored while the status is INPUT and when it is exactly a single
        // dot; otherwise it replaces the box content, which also fires the text watcher.
        if (IChatOperatorEvent.ExtensionStatus.INPUT.equals(mCurrentExtensionStatus)) {
            return;
        }
        if (edit.equals(".")) {
            return;
        }
        if (mEditTextContent != null) {
            mEditTextContent.setText(edit);
        }
    }

    @Override
    public String getTextFromEdit() {
        // Returns trimmed text, or an empty string once destroy has cleared the field;
        // getEditContent returns untrimmed text or null instead.
        return mEditTextContent == null ? "" : mEditTextContent.getText().toString().trim();
    }

    @Override
    public void destroy() {
        // Pending handler messages are removed first so none run against the fields nulled below;
        // the input method cleanup reads mActivity, so it runs before mActivity is cleared. The
        // speech engine is left to onDetachedFromWindow.
        mExtensionHandler.removeCallbacksAndMessages(null);
        fixInputMethodManagerLeak(mActivity);
        mEditTextContent.removeTextChangedListener(mTextWatcher);
        // Clears the input state TextKeyListener keeps on the editable before the box reference is
        // dropped.
        TextKeyListener.clear(mEditTextContent.getText());
        mEditTextContent.setHint(null);
        mEditTextContent.setOnTouchListener(null);
        setOnEditClickListener(null);
        NSDKMsgUtils.getInstance().setOnDefaultPlusFuncClickListener(null);
        onTouchListener = null;
        mActivity = null;
        mContext = null;
        mEditTextContent = null;
    }


    /**
     * 解决输入法内存泄露问题
     *
     * @param context
     */
    private void fixInputMethodManagerLeak(Context context) {
        // A null context, as on a second destroy once mActivity is gone, skips the cleanup.
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Three InputMethodManager fields that can hold views are read by reflection, and each one
        // holding a view of the given context is set to null. A view from another context ends the
        // loop, leaving later fields unchecked, while a missing or inaccessible field only prints
        // its error and moves on.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v = (View) obj_get;
                    // Contexts are compared by identity, so only views created with this exact
                    // activity are released.
                    if (v.getContext() == context) {
                        f.set(imm, null);
                    } else {
                        return;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    @Override
    public void onVolumeChanged(int volume) {
        if (mWv != null) {
            mWv.input(volume);
        }
    }

    @Override
    public void onBeginOfSpeech() {
        // Marks recognition active, so the next direct-button click stops rather than starts,
        // resets the gathered text, and starts the looping button animation unless it is already
        // running.
        mIsOnStt = true;
        mSttResultStr = "";
        if (mWv != null) {
            mWv.startPhaseShifting();
        }
        if (mBtnSttDirect != null && mSttAnim != null) {
            mBtnSttDirect.setImageDrawable(mSttAnim);
            if (!mSttAnim.isRunning()) {
                mSttAnim.start();
            }
        }
        if (mCv != null) {
            mCv.start();
        }
    }

    @Override
    public void onEndOfSpeech() {
        // Reverses onBeginOfSpeech: the flag clears, the idle icon replaces the animation, and the
        // animation stops.
        mIsOnStt = false;
        if (mWv != null) {
            mWv.stopPhaseShifting();
        }
        if (mBtnSttDirect != null) {
            mBtnSttDirect.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_voice_stt_small_idle));
        }
        if (mSttAnim != null && mSttAnim.isRunning()) {
            mSttAnim.stop();
        }
        if (mCv != null) {
            mCv.stop();
        }
    }


    @Override
    public void onResult(String result, boolean isLast) {
        // Each piece is appended; a piece with isLast false sends the whole buffer as a text
        // message and empties it, while a piece with isLast true stays in the buffer until
        // onBeginOfSpeech resets it. Example: a non-final piece ab sends ab at once and leaves the
        // buffer empty.
        mSttResultStr = String.format("%s%s", mSttResultStr, result);
        if (!isLast && !TextUtils.isEmpty(mSttResultStr)) {
            NSDKMsgUtils.getInstance().sendTextMsg(mSttResultStr);
            mSttResultStr = "";
        }
    }

    @Override
    public void onIFlyDestroy() {

    }


    @Override
    public void onGuideUpdate(InputGuideBean inputGuideBean) {
        // The keyword goes to the adapter together with the list, and nothing happens before
        // initInputGuide has created the adapter.
        if (mLvGuide != null && mInputGuideAdapter != null) {
            mInputGuideAdapter.updateData(inputGuideBean.getKeyword(), inputGuideBean.getGuideList());
        }
    }

    @Override
    public void replaceEditContentByGuideItem(String guideItem) {
        if (mEditTextContent != null) {
            mEditTextContent.setText(guideItem);
        }
    }

    @Override
    public void sendGuideItem(String guideItem) {
        sendNormalMsg(guideItem);
    }

    @Override
    public void hideInputGuideArea() {
        // Clearing replaces the adapter data with the shared empty list; the ListView itself keeps
        // its visibility.
        if (mInputGuideAdapter != null) {
            mInputGuideAdapter.updateData("", mEmptyInputGuideList);
        }
    }

    @Override
    public void onOutClick() {
        // 界面在外部被点击，输入框需要中断当前进程
        NLogger.t(INTERCEPT_STATUS_NAME).i("On out area clicked, the pannel should hide key board or funcs area for other extensions");
        // Because hide goes through setExtensionStatus, an outside tap during interception changes
        // only the guide list.
        if (!IChatOperatorEvent.ExtensionStatus.STT_SEND.equals(mCurrentExtensionStatus)
                && !IChatOperatorEvent.ExtensionStatus.VOICE.equals(mCurrentExtensionStatus)) {
            // 不应该阻止语音转文本和声音
            hide();
        }
    }

    @Override
    public void refreshRobotStatus() {
        // Robot-dependent buttons and functions are applied first, then CHAT_ROBOT_CHANGE is
        // announced to observers.
        switchViewByRobot();
        ObserverTools.getInstance(ObMsgBean.CHAT_ROBOT_CHANGE).setMsg(ObMsgBean.CHAT_ROBOT_CHANGE);
    }


    @Override
    public String getEditContent() {

        return mEditTextContent != null ? mEditTextContent.getText().toString() : null;

    }

    /**
     * A null listener, as destroy sets, turns off the checkHide notification.
     */
    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    /**
     * Callback fired by checkHide on every switch to a status other than HIDE.
     */
    public interface OnEditClickListener {
        /**
         * 点击事件
         */
        void onEditClick();
    }


}
