/*
 * Collects and shows the basic fields of a task being issued or viewed: title, type, company,
 * salesman, price, pre-pay, the computed user fee, dates, limits, platforms, attention text and up
 * to three claim and submit time windows. onAttach keeps the host activity, onCreateView injects
 * the views, wires the price listeners, sets up the reload layer and fills the form from the
 * host's task info when there is one. setLoadData requests shared options with request id 0, and
 * Success stores them in info, which the pickers in onClick and the fee in calculate depend on.
 * When the host's type is "details", inputs are disabled and clicks are undone so the form stays
 * read-only.
 */
package com.sysaro.xianmai.fragment.task.issuetask;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.mytask.BasicInformationInfo;
import com.sysaro.xianmai.bean.taskhall.EnterpriseInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.task.IssueTaskActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class BasicInformationFragment extends BaseOfFragment {
    /**
     * Most view fields are static, so every injection overwrites one shared set and other classes
     * can read the form values without a reference to this fragment.
     */
    @ViewInject(R.id.taskTitle)
    public static EditText taskTitle;
    @ViewInject(R.id.taskTypeValue)
    public static TextView taskTypeValue;
    @ViewInject(R.id.companyNameValue)
    public static TextView companyNameValue;
    @ViewInject(R.id.salesmanValue)
    public static TextView salesmanValue;
    @ViewInject(R.id.editText_money)
    public static EditText editText_money;
    @ViewInject(R.id.pre_pay)
    public static EditText pre_pay;
    /**
     * Shows the amount computed by calculate or the stored reward price, not a rate.
     */
    @ViewInject(R.id.userFeePercentage)
    private TextView userFeePercentage;

    @ViewInject(R.id.start)
    public static TextView start;
    @ViewInject(R.id.expired)
    public static TextView expired;
    @ViewInject(R.id.continueTimeValue)
    public static TextView continueTimeValue;
    @ViewInject(R.id.checkBox)
    public static CheckBox checkBox;
    @ViewInject(R.id.times)
    public static EditText times;
    @ViewInject(R.id.durationValue)
    public static TextView durationValue;
    @ViewInject(R.id.submitTimeValue)
    public static TextView submitTimeValue;
    @ViewInject(R.id.pay_day_tips)
    public static EditText pay_day_tips;
    @ViewInject(R.id.getTime1_startValue)
    public static TextView getTime1_startValue;
    @ViewInject(R.id.getTime2_startValue)
    public static TextView getTime2_startValue;
    @ViewInject(R.id.getTime3_startValue)
    public static TextView getTime3_startValue;
    @ViewInject(R.id.getTime1_endValue)
    public static TextView getTime1_endValue;
    @ViewInject(R.id.getTime2_endValue)
    public static TextView getTime2_endValue;
    @ViewInject(R.id.getTime3_endValue)
    public static TextView getTime3_endValue;
    @ViewInject(R.id.submitTime1_startValue)
    public static TextView submitTime1_startValue;
    @ViewInject(R.id.submitTime2_startValue)
    public static TextView submitTime2_startValue;
    @ViewInject(R.id.submitTime3_startValue)
    public static TextView submitTime3_startValue;
    @ViewInject(R.id.submitTime1_endValue)
    public static TextView submitTime1_endValue;
    @ViewInject(R.id.submitTime2_endValue)
    public static TextView submitTime2_endValue;
    @ViewInject(R.id.submitTime3_endValue)
    public static TextView submitTime3_endValue;
    @ViewInject(R.id.checkBox1)
    public static CheckBox checkBox1;
    @ViewInject(R.id.checkBox2)
    public static CheckBox checkBox2;
    @ViewInject(R.id.checkBox3)
    public static CheckBox checkBox3;
    @ViewInject(R.id.checkBox4)
    public static CheckBox checkBox4;
    @ViewInject(R.id.radioButton)
    public static RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    public static RadioButton radioButton_1;
    @ViewInject(R.id.attention)
    public static EditText attention;
    /**
     * Visible only while the first attention radio button is selected.
     */
    @ViewInject(R.id.linearLayout_attention)
    public LinearLayout linearLayout_attention;
    @ViewInject(R.id.imageViewAdd)
    public static ImageView imageViewAdd;
    @ViewInject(R.id.scrollview)
    private ScrollView scrollview;
    @ViewInject(R.id.taskType)
    private LinearLayout taskType;

    /**
     * Root view inflated in onCreateView and used as the injection target.
     */
    View view;
    /**
     * Host activity set in onAttach; supplies the task info, the type string, the picker listener,
     * the step radio button and the icon popup.
     */
    public IssueTaskActivity main;
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;
    /**
     * Shown when the options request fails or its response is rejected, hidden once options are
     * parsed.
     */
    ReloadLayer reloadLayer;
    /**
     * The one hint popup; hint checks it so a second message is not stacked over a visible one.
     */
    PopupWindow popup;
    /**
     * Options from the server; stays null until Success parses a response, and until then the
     * pickers and the fee calculation do nothing.
     */
    BasicInformationInfo info;

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type.
        main = (IssueTaskActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_basicinformation, container, false);
        // Injection must come before initialize, because setEditText and setLayout use the
        // injected static views.
        ViewUtils.inject(this, view);
        initialize();
        return view;
    }

    public void initialize() {
        setEditText();
        // The reload layer covers linearLayout_root and its callback repeats the options request
        // through setLoadData.
        reloadLayer = new ReloadLayer(main, linearLayout_root, new ReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                setLoadData();
            }
        });
        setLayout();
    }

    /**
     * 按用户费率计算(任务价格-垫付金)所得金额
     */
    public void calculate() {
        // An empty price skips everything, leaving the fee field as it was.
        String editTextMoney = editText_money.getText().toString();
        if (!TextUtils.isEmpty(editTextMoney)) {
            double money = 0;
            try {
                // Unparseable input leaves money at 0, which the positive check below also skips.
                money = Double.parseDouble(editText_money.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (money > 0) {
                // Needs the server rate, so nothing is computed before Success has stored info.
                if (info != null) {
                    try {
                        String userRate = info.getUserFeePercentage();
                        // The rate arrives as a percentage string, e.g. "5" becomes 0.05; an
                        // unparseable rate lands in the silent outer catch and the fee is left
                        // unchanged.
                        double rate = Double.parseDouble(userRate) / 100;
                        double prePay = 0;
                        try {
                            // An empty or invalid pre-pay is treated as 0.
                            prePay = Double.parseDouble(pre_pay.getText().toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // A pre-pay above the price shows a hint, and that popup clears pre_pay
                        // when it closes.
                        if (prePay > money) {
                            hint("垫付金不能大于任务价格");
                        } else {
                            // Example: price 100, pre-pay 20 and rate 0.05 give (100 - 20) * 0.05
                            // = 4.
                            double userFee = (money - prePay) * rate;
                            // The pattern forces at least one integer digit and exactly two
                            // decimals, so 4 shows as 4.00 and 0.5 as 0.50.
                            DecimalFormat fnum = new DecimalFormat("#0.00");
                            userFeePercentage.setText("" + fnum.format(userFee));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void setEditText() {
        // The fee is recomputed only when focus leaves the price or the pre-pay field, not on each
        // keystroke.
        editText_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    calculate();
                }
            }
        });
        pre_pay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    calculate();
                }
            }
        });
        new Other().setEditUseDouble(editText_money);
        new Other().setEditUseDouble(pre_pay);
    }

    public void hint(String message) {
        // Hides the keyboard first so it does not cover the popup.
        OtherStatic.setHiddenKeyboard(main);
        if (!TextUtils.isEmpty(message)) {
            // Messages that arrive while a popup is still showing are dropped, not queued.
            if (popup == null || !popup.isShowing()) {
                // The back callback dismisses the same popup, which also fires the dismiss
                // listener below.
                popup = MyDialog.popupToast(main, message, new MyTaskDetailFragment.ToastListener() {
                    @Override
                    public void onBack() {
                        if (popup != null && popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                }, 3000);
                // Closing the popup by any route empties pre_pay, so a rejected pre-pay is not
                // left in the form; clearing it does not recompute the fee.
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        pre_pay.setText("");
                    }
                });
            }
        }
    }

    public void setLayout() {
        // Only runs for an existing task held by the host; for a new task the form keeps its
        // layout defaults.
        if (main.info != null) {
            // In "details" mode the text inputs are disabled here; pickers, check boxes and radio
            // buttons are kept read-only by onClick instead.
            if ("details".equals(main.type)) {
                taskTitle.setEnabled(false);
                editText_money.setEnabled(false);
                pre_pay.setEnabled(false);
                times.setEnabled(false);
                pay_day_tips.setEnabled(false);
                attention.setEnabled(false);
            }
            // The add drawable is passed for both drawable arguments, so it shows whenever the
            // task has no usable icon.
            XmImageLoader.loadCircleImage(getActivity(), imageViewAdd, main.info.getIcon(), R.drawable.colourless_add_basicinformation, R.drawable.colourless_add_basicinformation, true);
            taskTitle.setText(main.info.getTitle());//标题

            // Picker-backed fields keep the id in the tag and the display name in the text.
            taskTypeValue.setTag(main.info.getType_id());//任务类型ID
            taskTypeValue.setText(main.info.getName());

            companyNameValue.setTag(main.info.getEnterprise_id());//公司名称ID
            companyNameValue.setText(main.info.getCompany_name());

            salesmanValue.setTag(main.info.getSid());//业务员ID
            salesmanValue.setText(main.info.getReal_name());

            editText_money.setText(main.info.getPrice());//任务价格
            pre_pay.setText(main.info.getPre_pay());//垫付金
            // Shown as stored; calculate replaces it only after options have loaded and a price
            // field loses focus.
            userFeePercentage.setText(main.info.getReward_price());//用户彩金=(任务费-垫付金)*用户费率
            start.setText(main.info.getStart());
            expired.setText(main.info.getExpired());
            times.setText(main.info.getCounts());//次数
            pay_day_tips.setText(main.info.getPay_day_tips());

            continueTimeValue.setText(main.info.getLimits());//承接次数限制
            durationValue.setText(main.info.getTime_expired());//时长
            submitTimeValue.setText(main.info.getLimit_expired());//提交次数

            // Checked only for "1"; any other value, including null, leaves it unchecked.
            checkBox.setChecked("1".equals(main.info.getIs_end_day()));

            taskTypeValue.setText(main.info.getName());
            // Platform codes "0" to "3" map to checkBox1 to checkBox4; other codes are ignored,
            // and boxes are only ever set here, never cleared.
            List<String> platform = main.info.getPlatform();
            for (String string : platform) {
                if ("0".equals(string)) {
                    checkBox1.setChecked(true);
                } else if ("1".equals(string)) {
                    checkBox2.setChecked(true);
                } else if ("2".equals(string)) {
                    checkBox3.setChecked(true);
                } else if ("3".equals(string)) {
                    checkBox4.setChecked(true);
                }
            }

            //关注
            if ("1".equals(main.info.getIs_attention())) {
                // "1" selects the first radio button and shows the attention block; the attention
                // text is replaced only by a non-empty value, so an empty value keeps any server
                // default.
                radioButton.setChecked(true);
                radioButton_1.setChecked(false);
                String attentionValue = main.info.getAttention_value();
                if (!TextUtils.isEmpty(attentionValue)) {
                    attention.setText(attentionValue);
                }
                linearLayout_attention.setVisibility(View.VISIBLE);
            } else {
                radioButton.setChecked(false);
                radioButton_1.setChecked(true);
                linearLayout_attention.setVisibility(View.GONE);
            }

            //领取时段
            List<String[]> timeFrom = main.info.getTime_from();
            // A null list leaves all claim windows as they are.
            if (timeFrom != null) {
                for (int i = 0; i < main.info.getTime_from().size(); i++) {
                    String[] strings = timeFrom.get(i);
                    // Pairs with fewer than two entries are skipped and leave that window
                    // untouched.
                    if (strings.length >= 2) {
                        switch (i) {
                            case 0:
                                getTime1_startValue.setText(strings[0]);
                                getTime1_endValue.setText(strings[1]);
                                break;
                            case 1:
                                getTime2_startValue.setText(strings[0]);
                                getTime2_endValue.setText(strings[1]);
                                break;
                            // Every index from 2 up writes into window 3, so a fourth pair would
                            // overwrite the third.
                            default:
                                getTime3_startValue.setText(strings[0]);
                                getTime3_endValue.setText(strings[1]);
                                break;
                        }
                    }
                }
            }
            //提交时段
            List<String[]> timeTo = main.info.getTime_to();
            // Filled the same way as the claim windows: index 0 and 1 go to windows 1 and 2, the
            // rest to window 3.
            if (timeTo != null) {
                for (int i = 0; i < main.info.getTime_to().size(); i++) {
                    String[] strings = timeTo.get(i);
                    if (strings.length >= 2) {
                        switch (i) {
                            case 0:
                                submitTime1_startValue.setText(strings[0]);
                                submitTime1_endValue.setText(strings[1]);
                                break;
                            case 1:
                                submitTime2_startValue.setText(strings[0]);
                                submitTime2_endValue.setText(strings[1]);
                                break;
                            default:
                                submitTime3_startValue.setText(strings[0]);
                                submitTime3_endValue.setText(strings[1]);
                                break;
                        }
                    }
                }
            }
        }
    }

    public void setLoadData() {
        // The endpoint is the application's base URL plus the path string resource.
        String url = ((MyApplication) main.getApplicationContext()).getURL() + getString(R.string.Port_PublishTaskCommonInfo);
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("token", Account.getToken());
        // Request id 0 is the id that Success and Failure check for this call.
        getKeep(null, url, abRequestParams, 0, null, main);
    }

    @Override
    public void Failure(Message msg, int id, Throwable error, Object object[]) {
        // The toast shows the error message for any request; only id 0 brings up the reload layer.
        Hint.showToast(main, error.getMessage(), Toast.LENGTH_SHORT);
        if (id == 0) {
            reloadLayer.show();
        }
    }

    @Override
    public void Success(Message msg, int id, String str, Object object[]) {
        if (id == 0) {
            // The helper parses the body into BasicInformationInfo and reports a parse error or a
            // rejected response code through the callbacks.
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, str, BasicInformationInfo.class, new GsonStatic.SimpleSucceedCallBack<BasicInformationInfo>() {
                @Override
                public void onSuceed(BasicInformationInfo basicInformationInfo, String message) {
                    // Storing info enables the pickers in onClick and the rate used by calculate.
                    info = basicInformationInfo;
                    reloadLayer.hide();
                    // Attention text precedence: the existing task's attention value, else the
                    // server default task attention, else the field is left as is.
                    String taskAttention = "";
                    if (main.info != null) {
                        taskAttention = main.info.getAttention_value();
                    }
                    if (TextUtils.isEmpty(taskAttention)) {
                        taskAttention = info.getTask_attention();
                        if (!TextUtils.isEmpty(taskAttention)) {
                            attention.setText(taskAttention);
                        }
                    } else {
                        attention.setText(taskAttention);
                    }
                }

                @Override
                public void onFail(int code) {
                    // A rejected response code shows the reload layer so the user can retry.
                    reloadLayer.show();
                }

                @Override
                public void onJsonParserFail() {
                    // An unparseable body is handled like a rejected response.
                    reloadLayer.show();
                }
            });
        }
    }

    /**
     * One handler serves pickers, time windows, platform rows and check boxes, the attention radio
     * buttons, the icon and the next-step button.
     */
    @OnClick({R.id.companyName, R.id.taskType, R.id.duration, R.id.continueTime, R.id.submitTime, R.id.start, R.id.imageViewAdd
            , R.id.expired, R.id.getTime1_start, R.id.getTime1_end, R.id.submitTime1_start, R.id.submitTime1_end
            , R.id.getTime2_start, R.id.getTime2_end, R.id.submitTime2_start, R.id.submitTime2_end
            , R.id.getTime3_start, R.id.getTime3_end, R.id.submitTime3_start, R.id.submitTime3_end, R.id.submit
            , R.id.android, R.id.ios, R.id.all, R.id.website, R.id.todaydata, R.id.radioButton, R.id.radioButton_1
            , R.id.checkBox, R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4})
    public void onClick(View view) {
        // The keyboard is hidden on every click so pickers and popups are not covered.
        OtherStatic.setHiddenKeyboard(main);
        // In "details" mode everything except the next-step button is neutralised.
        if ("details".equals(main.type) && view.getId() != R.id.submit) {
            switch (view.getId()) {
                case R.id.checkBox:
                    // A CheckBox has already toggled itself when the click listener runs, so
                    // toggling again restores its earlier state.
                    checkBox.setChecked(!checkBox.isChecked());
                    break;
                case R.id.checkBox1:
                    checkBox1.setChecked(!checkBox1.isChecked());
                    break;
                case R.id.checkBox2:
                    checkBox2.setChecked(!checkBox2.isChecked());
                    break;
                case R.id.checkBox3:
                    checkBox3.setChecked(!checkBox3.isChecked());
                    break;
                case R.id.checkBox4:
                    checkBox4.setChecked(!checkBox4.isChecked());
                    break;
                case R.id.radioButton:
                case R.id.radioButton_1:
                    //关注
                    if ("1".equals(main.info.getIs_attention())) {
                        radioButton.setChecked(true);
                        radioButton_1.setChecked(false);
                        String attentionValue = main.info.getAttention_value();
                        if (!TextUtils.isEmpty(attentionValue)) {
                            attention.setText(attentionValue);
                        }
                        linearLayout_attention.setVisibility(View.VISIBLE);
                    } else {
                        radioButton.setChecked(false);
                        radioButton_1.setChecked(true);
                        linearLayout_attention.setVisibility(View.GONE);
                    }
                    return;
            }

            // Row clicks such as the platform rows and the pickers do nothing in this mode.
            return;
        }
        switch (view.getId()) {
            case R.id.companyName:
                // Needs both the host's picker listener and loaded options; the company picker
                // also gets the salesman view and the enterprise list.
                if (main.selectListener != null && info != null) {
                    List<EnterpriseInfo> enterprise = info.getEnterprise();
                    main.selectListener.onCreate("搜索", null, companyNameValue, 3, false, salesmanValue, enterprise);
                }
                break;
            case R.id.taskType:
                if (main.selectListener != null && info != null) {
                    // Builds picker entries from the server task types as id, title and false.
                    List<KeyValueInfo> list = new ArrayList<>();
                    List<BasicInformationInfo.TaskType> taskType = info.getTaskType();
                    for (BasicInformationInfo.TaskType type : taskType) {
                        list.add(new KeyValueInfo(type.getId(), type.getTitle(), false));
                    }
                    main.selectListener.onCreate("任务类型", list, taskTypeValue, 0, false, null, null);
                }
                break;
            case R.id.duration://单次任务限制
                if (main.selectListener != null && info != null) {
                    List<KeyValueInfo> list = new ArrayList<>();
                    String[] timeExpired = info.getTime_expired();
                    // Each option string is used as both key and label of its entry.
                    for (String aTime_expired : timeExpired) {
                        list.add(new KeyValueInfo(aTime_expired, aTime_expired, false));
                    }
                    main.selectListener.onCreate("单次任务总时长", list, durationValue, 0, false, null, null);
                }
                break;
            case R.id.continueTime://单次任务限制
                if (main.selectListener != null && info != null) {
                    List<KeyValueInfo> list = new ArrayList<>();
                    String[] timeExpired = info.getLimits();
                    for (String aTime_expired : timeExpired) {
                        list.add(new KeyValueInfo(aTime_expired, aTime_expired, false));
                    }
                    main.selectListener.onCreate("任务承接次数限制", list, continueTimeValue, 0, false, null, null);
                }
                break;
            case R.id.submitTime://单次任务限制
                if (main.selectListener != null && info != null) {
                    List<KeyValueInfo> list = new ArrayList<>();
                    String[] limitExpired = info.getLimit_expired();
                    for (String aTime_expired : limitExpired) {
                        list.add(new KeyValueInfo(aTime_expired, aTime_expired, false));
                    }
                    main.selectListener.onCreate("单次任务提交次数限制", list, submitTimeValue, 0, false, null, null);
                }
                break;
            // Each start field passes true with its end field as companion, and each end field
            // passes false with its start field; the same pairing repeats for every time window
            // below.
            case R.id.start:
                if (main.selectListener != null) {
                    // Date pickers do not need loaded options, only the host listener.
                    main.selectListener.onCreate("开始时间", null, start, 2, true, expired, null);
                }
                break;
            case R.id.expired:
                if (main.selectListener != null) {
                    main.selectListener.onCreate("结束时间", null, expired, 2, false, start, null);
                }
                break;
            case R.id.getTime1_start://领取时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("领取时段1", null, getTime1_startValue, 1, true, getTime1_endValue, null);
                }
                break;
            case R.id.getTime1_end://领取时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("领取时段1", null, getTime1_endValue, 1, false, getTime1_startValue, null);
                }
                break;
            case R.id.getTime2_start://领取时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("领取时段2", null, getTime2_startValue, 1, true, getTime2_endValue, null);
                }
                break;
            case R.id.getTime2_end://领取时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("领取时段2", null, getTime2_endValue, 1, false, getTime2_startValue, null);
                }
                break;
            case R.id.getTime3_start://领取时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("领取时段3", null, getTime3_startValue, 1, true, getTime3_endValue, null);
                }
                break;
            case R.id.getTime3_end://领取时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("领取时段3", null, getTime3_endValue, 1, false, getTime3_startValue, null);
                }
                break;
            case R.id.submitTime1_start://提交时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("提交时段1", null, submitTime1_startValue, 1, true, submitTime1_endValue, null);
                }
                break;
            case R.id.submitTime1_end:
                if (main.selectListener != null) {
                    main.selectListener.onCreate("提交时段1", null, submitTime1_endValue, 1, false, submitTime1_startValue, null);
                }
                break;
            case R.id.submitTime2_start://提交时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("提交时段2", null, submitTime2_startValue, 1, true, submitTime2_endValue, null);
                }
                break;
            case R.id.submitTime2_end://提交时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("提交时段2", null, submitTime2_endValue, 1, false, submitTime2_startValue, null);
                }
                break;
            case R.id.submitTime3_start://提交时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("提交时段3", null, submitTime3_startValue, 1, true, submitTime3_endValue, null);
                }
                break;
            case R.id.submitTime3_end://提交时段
                if (main.selectListener != null) {
                    main.selectListener.onCreate("提交时段3", null, submitTime3_endValue, 1, false, submitTime3_startValue, null);
                }
                break;
            case R.id.submit://下一步
                // Checking the host's radio button moves to the next step without validating the
                // fields here.
                main.radioButton_1.setChecked(true);
                break;
            // Row clicks toggle their matching box: android checkBox3, ios checkBox4, all
            // checkBox1, website checkBox2; direct check box clicks have no case, so their own
            // toggle stands.
            case R.id.android://android
                checkBox3.setChecked(!checkBox3.isChecked());
                break;
            case R.id.ios://ios
                checkBox4.setChecked(!checkBox4.isChecked());
                break;
            case R.id.all://所有平台
                checkBox1.setChecked(!checkBox1.isChecked());
                break;
            case R.id.website://网站
                checkBox2.setChecked(!checkBox2.isChecked());
                break;
            case R.id.imageViewAdd:
                // Hands the icon view and the string argument to the host's popup.
                main.popWindow(imageViewAdd, "TaskIcon.xm", null);
                break;
            case R.id.todaydata:
                // The today row toggles the check box that setLayout fills from the end-day flag.
                checkBox.setChecked(!checkBox.isChecked());
                break;
        }
    }
}
