/*
 * Runs the second step of a personal-profile form. It asks the server for the user's profile,
 * turns the reply into a fixed list of label/value rows and lets the user edit some rows through
 * other screens or a birthday popup. Loading goes from setLoadData through getKeep with request
 * code 0 to Success or Failure, and Success builds info and calls setLayout. A birthday change
 * runs the same way with request code 1. Later edits replace rows of keyValues by fixed index and
 * call adapter.notifyDataSetChanged, so setLayout must have run before any edit result arrives.
 */
package com.sysaro.xianmai.fragment.threesteps;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.PerfectPersonalDataTwoLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.personage.PersonalDataInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personage.NicknameActivity;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personage.SexActivity;
import com.sysaro.xianmai.personage.SiteActivity;
import com.sysaro.xianmai.personage.binding.BindingQQActivity;
import com.sysaro.xianmai.personage.binding.BindingWXActivity;
import com.sysaro.xianmai.personage.binding.BindingZFBActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：填写个人资料2
 */

public class PerfectPersonalDataTwoFragment extends BaseOfFragment implements View.OnClickListener {
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.linearLayout_root_reload)
    private LinearLayout linearLayout_root_reload;

    /**
     * Host activity, set in onAttach. Methods cast it back to PerfectPersonalDataActivity to call
     * setTitle and jumpThree.
     */
    FragmentActivity main;
    /**
     * Holds the open birthday popup so the cancel and confirm branches of onClick can dismiss it.
     */
    PopupWindow popupWindow;

    Boolean nameState = false;
    Boolean iDState = false;
    Boolean confirmIDState = false;

    /**
     * Stays null until a load reply with code 1000 and non-empty data is parsed, and most methods
     * read it without a null check.
     */
    PersonalDataInfo info;
    PerfectPersonalDataTwoLVAdapter adapter;
    /**
     * Row order is fixed in setLayout (0 mobile to 8 last binding row), and Success and
     * onActivityResult rely on these positions.
     */
    List<KeyValueInfo> keyValues = new ArrayList<KeyValueInfo>();
    String timeOld;
    /**
     * Zero means no date chosen yet. month is 1-based, so a Calendar MONTH of 0 (January) is
     * stored as 1 and passed back to DatePicker as month - 1.
     */
    int year = 0;// 年
    int month = 0;// 月
    int day = 0;// 日

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if this fragment is attached to any other activity,
        // since other methods depend on that type.
        this.main = (PerfectPersonalDataActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfectpersonaldata2, container, false);
        // Binds the @ViewInject fields and click annotations. It must run before initialize, which
        // touches submit, loading and reload.
        ViewUtils.inject(this, view);
        initialize();
        return view;
    }

    /**
     * 初始化数据
     */
    public void initialize() {
        ((PerfectPersonalDataActivity) main).setTitle("填写个人资料");

        // Starts the profile request and shows the loading state before the button label is
        // chosen.
        setLoadData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false when the key is missing, so the label becomes 完成. With no
            // arguments at all the layout's label is kept, and submit then calls jumpThree unless
            // that label is 完成.
            Boolean nextState = bundle.getBoolean("nextState");
            if (nextState) {
                submit.setText("下一步");
            } else {
                submit.setText("完成");
            }
        }

    }

    /**
     * 设置数据加载的状态
     *
     * @param state 状态量
     */
    public void setReloadState(int state) {
        // State codes: 0 is failure, 1 is loading and 2 is success. Any other value is shown like
        // a failure.
        switch (state) {
            case 0: {// 加载失败
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {// 正在加载
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {// 加载成功
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            }
            default: {
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * 设置个人信息页面显示
     */
    public void setLayout() {
        // Maps the server code: "0" becomes 女, "1" becomes 男, and anything else, including null,
        // becomes 保密. onActivityResult repeats the same mapping.
        String sex = info.getSex();
        String sex2 = "";
        if ("0".equals(sex)) {
            sex2 = "女";
        } else if ("1".equals(sex)) {
            sex2 = "男";
        } else {
            sex2 = "保密";
        }

        // Clearing first means a reload rebuilds the nine rows instead of appending duplicates.
        // The trailing index comments match the positions used by later set calls.
        keyValues.clear();
        keyValues.add(new KeyValueInfo("我的手机", info.getMobile(), false));// 0
        keyValues.add(new KeyValueInfo("真实姓名", info.getRealname(), false));// 1
        keyValues.add(new KeyValueInfo("身份证号码", info.getIdno(), false));// 2
        String nickname = info.getNickname();
        // The third flag is true only when the nickname is empty, the same rule onActivityResult
        // applies after a nickname edit.
        keyValues.add(new KeyValueInfo("昵称", nickname, (TextUtils.isEmpty(nickname)) ? true : false));// 3
        keyValues.add(new KeyValueInfo("性别", sex2, true));// 4
        keyValues.add(new KeyValueInfo("生日", info.getBirthday(), true));// 5
        // The address row joins the four parts with no separator; for example "A", "B", "C", "D"
        // shows as "ABCD".
        keyValues.add(new KeyValueInfo("收货地址", info.getProvince() + info.getCity() + info.getArea() + info.getAddress(), true));// 6
        String wx_account = info.getWx_account();
        keyValues.add(new KeyValueInfo("绑定微信账号", wx_account, true));// 7

        String alipay_account = info.getAlipay_account();
        keyValues.add(new KeyValueInfo("绑定QQ账号", info.getQq_account(), true));// 8

        // A new adapter is built over the same list each time, so later notifyDataSetChanged calls
        // refresh whatever keyValues holds.
        adapter = new PerfectPersonalDataTwoLVAdapter(keyValues, main);
        listView.setAdapter(adapter);
    }

    /**
     * 通过反射设置DatePicker分割线颜色
     *
     * @param mDatePicker DatePicker对象
     */
    private void setDatePickerDividerColor(DatePicker mDatePicker) {
        // Relies on DatePicker's inner layout: its first child holds a LinearLayout of spinners,
        // and each child is cast to NumberPicker. A different hierarchy makes these casts throw.
        LinearLayout llFirst = (LinearLayout) mDatePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            // Searches NumberPicker's declared fields for the private divider drawable by name and
            // replaces it with a flat gray ColorDrawable. The loop breaks after the first match.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#cccccc")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 弹出出生年月日框
     */
    public void popBirthDayFrame() {
        // 获取屏幕的宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        // Full display width and height are read so the popup covers the whole screen, with the
        // translucent background behind the dialog content.
        main.getWindowManager().getDefaultDisplay().getMetrics(dm);

        View view = LayoutInflater.from(main).inflate(R.layout.pop_birthday, null);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);

        final TextView textview_title = (TextView) view.findViewById(R.id.textview_title);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        // Blocking descendant focus keeps the pickers' text fields from taking focus, so dates
        // change only by scrolling.
        datePicker.setDescendantFocusability(datePicker.FOCUS_BLOCK_DESCENDANTS);// 禁止输入框获取焦点

        // If any part is unset, the popup starts at today's date. After a pick, reopening shows
        // the last chosen date.
        if (year == 0 || month == 0 || day == 0) {
            // 获取日历实例
            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DAY_OF_MONTH);
        }
        this.setDatePickerDividerColor(datePicker);
        // Capping at the current time stops a birthday in the future from being chosen.
        datePicker.setMaxDate(new Date().getTime());
        textview_title.setText(year + "年" + month + "月" + day + "日");
        // DatePicker months are 0-based, hence month - 1 here and monthOfYear + 1 in the listener.
        datePicker.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                // Each scroll writes straight into the fragment's fields, so setBirthDay later
                // sends them. A cancelled pick still remains as the start date for the next popup.
                PerfectPersonalDataTwoFragment.this.year = year;
                PerfectPersonalDataTwoFragment.this.month = monthOfYear + 1;
                PerfectPersonalDataTwoFragment.this.day = dayOfMonth;
                textview_title.setText(PerfectPersonalDataTwoFragment.this.year + "年" +
                        PerfectPersonalDataTwoFragment.this.month + "月" +
                        PerfectPersonalDataTwoFragment.this.day + "日");
            }
        });

        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        // Both popup buttons go to this fragment's onClick, which handles them by id.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_null);
        // 设置PopuWindow的获得焦点
        popupWindow.setFocusable(true);
        // 设置PopuWindow的可触
        popupWindow.setOutsideTouchable(true);
        // 设置半透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));

        // 将view作为PopuWindow内容
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

    }

    /**
     * 点击提交
     */
    public void submit() {
        // Checks run in order (nickname, then the wx account, then the qq account), and only the
        // first empty field's dialog is shown before returning.
        Boolean finishState = true;
        Boolean reloadState = false;
        if (TextUtils.isEmpty(info.getNickname())) {
            MyDialog.popupDialog(main, main, "提示", main.getString(R.string.perfectPersonalDataOne_content7), "", "确定", finishState, reloadState);
            return;
        }
        if (TextUtils.isEmpty(info.getWx_account())) {
            MyDialog.popupDialog(main, main, "提示", main.getString(R.string.perfectPersonalDataOne_content10), "", "确定", finishState, reloadState);
            return;
        }
        if (TextUtils.isEmpty(info.getQq_account())) {
            MyDialog.popupDialog(main, main, "提示", main.getString(R.string.perfectPersonalDataOne_content8), "", "确定", finishState, reloadState);
            return;
        }
        // The label set in initialize decides the exit: 完成 sets result 1 and closes the activity,
        // and any other label moves the host to its third step.
        String sbusmit = submit.getText().toString();
        if ("完成".equals(sbusmit)) {
            main.setResult(1);
            main.finish();
        } else {


            ((PerfectPersonalDataActivity) main).jumpThree();
        }
    }

    /**
     * 加载页面数据
     */
    public void setLoadData() {
        // Loading state first, so a reply from Success or Failure always switches it to state 0 or
        // 2.
        setReloadState(1);
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_UserInfo);
        AbRequestParams params = new AbRequestParams();
        // type "0" with blank fields is the request whose reply Success handles under code 0.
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
        // Request code 0 routes the reply to the loading branches of Success and Failure.
        getKeep(null, url, params, 0, null, main);
    }

    /**
     * 生日年月日修改
     */
    public void setBirthDay() {
        // The progress popup travels in param so the callback can dismiss it when the reply
        // arrives.
        PopupWindow popupProgressDialog = new MyDialog().popupProgressDialog(main);

        Object[] param = new Object[]{popupProgressDialog};

        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_UserInfo);

        AbRequestParams params = new AbRequestParams();
        params.put("type", "3");
        // The date is sent unpadded; for example year 1990, month 3, day 7 gives "1990-3-7".
        params.put("birthday", year + "-" + month + "-" + day);
        params.put("token", Account.getToken());
        // Request code 1 routes the reply to the birthday branches of Success and Failure.
        getKeep(null, url, params, 1, param, main);
    }

    @Override
    public void Failure(Message msg, int what, Throwable arg0, Object[] param) {
        switch (what) {
            case 0: {
                // A failed load shows the error text and switches to the failure state.
                Hint.showToast(main, arg0.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            }
            case 1: {// 修改生日
                PopupWindow popupProgressDialog = null;
                // The toast appears only while the progress popup is still showing. If it was
                // already dismissed, the failure is silent.
                if (param != null && param.length > 0) {

                    popupProgressDialog = (PopupWindow) param[0];
                }
                if (popupProgressDialog != null && popupProgressDialog.isShowing()) {
                    popupProgressDialog.dismiss();
                    Hint.showToast(main, arg0.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void Success(Message msg, int what, String result, Object[] param) {
        String code = "", message = "";
        // Stays true unless the profile is parsed, so a non-1000 code, empty data or a
        // JSONException all end in the failure state.
        boolean toastState = true;// 是否显示重新加载
        switch (what) {
            case 0: {// 数据加载
                try {
                    JSONObject json = new JSONObject(result);
                    code = json.getString("code");
                    message = json.getString("message");
                    // Code 1000 means success, 5001 opens the blocking dialog with an update
                    // button, and any other code shows the server message.
                    if ("1000".equals(code)) {
                        String data = json.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject datajson = new JSONObject(data);

                            // getString throws JSONException if any key is missing, which skips
                            // setLayout and leaves info unchanged.
                            info = new PersonalDataInfo(datajson.getString("mobile"), datajson.getString("realname"),
                                    datajson.getString("idno"),
                                    datajson.getString("nickname"), datajson.getString("sex"), datajson.getString("birthday"), datajson.getString("province"),
                                    datajson.getString("city"), datajson.getString("area"), datajson.getString("address"), datajson.getString("alipay_account"),
                                    datajson.getString("wx_account"), datajson.getString("qq_account"), datajson.getString("bank_no"), datajson.getString("location"),
                                    datajson.getString("education"), datajson.getString("job"), datajson.getString("monthly_salary"),
                                    datajson.getString("family_annual_salary"),
                                    datajson.getString("marriage"), null, datajson.getString("sex_name"), datajson.getString("user_province"),
                                    datajson.getString("user_city"), datajson.getString("avatar"));

                            setLayout();
                            toastState = false;
                        }
                    } else if ("5001".equals(code)) {
                        // The 5001 branch opens the blocking dialog with the server message and an
                        // update button.
                        MyDialog.popupForbidden(main, main, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // State is set after the try block, so it is reached even when parsing throws.
                if (toastState) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
            }
            case 1: {// 修改生日
                PopupWindow popupProgressDialog = null;
                if (param != null && param.length > 0) {
                    popupProgressDialog = (PopupWindow) param[0];
                }
                // The reply is processed only while the progress popup is still showing. Otherwise
                // the result is ignored.
                if (popupProgressDialog != null && popupProgressDialog.isShowing()) {
                    popupProgressDialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(result);
                        code = json.getString("code");
                        message = json.getString("message");
                        if ("1000".equals(code)) {
                            // Replaces row 5 with the same unpadded date string that was sent to
                            // the server.
                            keyValues.set(5, new KeyValueInfo("生日", year + "-" + month + "-" + day, true));
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-1000 code leaves the row unchanged and shows the server's
                            // message in a dialog.
                            MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /**
     * Ids bound through the ViewUtils annotation. The popup's cancel and confirm buttons are also
     * wired directly in popBirthDayFrame.
     */
    @OnClick({R.id.back, R.id.submit, R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, R.id.cancel, R.id.confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                main.finish();
                break;
            }
            case R.id.submit: {
                submit();
                break;
            }
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload: {
                // All three retry views reload the profile from scratch.
                setLoadData();
                break;
            }
            case R.id.confirm: {// 日期点击确定，随后关闭弹窗
                // No break here: confirm sends the birthday, then falls into the cancel case so
                // the popup is dismissed as well.
                setBirthDay();
            }
            case R.id.cancel: {// 日期点击取消
                // The null check covers a click before any popup has been created.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 监听事件
     *
     * @param position
     */
    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listView: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Rows are matched by the label text in the adapter's holder, not by position, so
                // the labels must match those set in setLayout.
                PerfectPersonalDataTwoLVAdapter.Holder holder = (PerfectPersonalDataTwoLVAdapter.Holder) view.getTag();
                String key = holder.key.getText().toString();
                if ("昵称".equals(key)) {// 昵称
                    String nickname = info.getNickname();
                    // The nickname editor opens only when no nickname is set; an existing nickname
                    // is not editable from here.
                    if (TextUtils.isEmpty(nickname)) {
                        intent.setClass(main, NicknameActivity.class);
                        bundle.putString("nickname", nickname);
                        intent.putExtras(bundle);
                        // Request codes 10 to 16 identify which row the returned data updates in
                        // onActivityResult.
                        startActivityForResult(intent, 10);
                    }
                } else if ("性别".equals(key)) {// 性别
                    intent.setClass(main, SexActivity.class);
                    bundle.putString("sex", info.getSex());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 11);
                } else if ("生日".equals(key)) {
                    // The birthday row opens the in-page popup instead of another activity.
                    popBirthDayFrame();
                } else if ("收货地址".equals(key)) {//收货地址
                    intent.setClass(main, SiteActivity.class);
                    bundle.putString("province", info.getProvince());
                    bundle.putString("city", info.getCity());
                    bundle.putString("area", info.getArea());
                    bundle.putString("address", info.getAddress());
                    intent.putExtras(bundle);
                    // Sends all four address parts so the address screen can show the current
                    // values.
                    startActivityForResult(intent, 13);
                } else if ("绑定微信账号".equals(key)) {// 绑定微信账号
                    String wx_account = info.getWx_account();
                    intent.setClass(main, BindingWXActivity.class);
                    bundle.putString("wx_account", wx_account);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 14);
                } else if ("绑定支付宝账号".equals(key)) {// 绑定支付宝账号
                    String alipay_account = info.getAlipay_account();
                    if (TextUtils.isEmpty(alipay_account)) {
                        intent.setClass(main, BindingZFBActivity.class);
                        bundle.putString("alipay_account", alipay_account);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 15);
                    }
                } else if ("绑定QQ账号".equals(key)) {// 绑定QQ账号
                    String qq_account = info.getQq_account();
                    intent.setClass(main, BindingQQActivity.class);
                    bundle.putString("qq_account", qq_account);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 16);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 监听返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and in that case data is expected to carry extras.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            String s = "";
            switch (requestCode) {
                case 10: {// 昵称
                    String nickname = bundle.getString("nickname");
                    info.setNickname(nickname);
                    // Recomputes the row flag with the same empty-nickname rule used in setLayout.
                    keyValues.set(3, new KeyValueInfo("昵称", info.getNickname(), (TextUtils.isEmpty(nickname)) ? true : false));
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 11: {// 性别
                    String sex = bundle.getString("sex");
                    info.setSex(sex);
                    if ("0".equals(sex)) {
                        s = "女";
                    } else if ("1".equals(sex)) {
                        s = "男";
                    } else {
                        s = "保密";
                    }
                    // Row 4 is the sex row. It keeps the flag true, as in setLayout.
                    keyValues.set(4, new KeyValueInfo("性别", s, true));
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 13: {// 地址
                    String province = bundle.getString("province");
                    String city = bundle.getString("city");
                    String area = bundle.getString("area");
                    String address = bundle.getString("address");
                    info.setProvince(province);
                    info.setCity(city);
                    info.setArea(area);
                    info.setAddress(address);
                    // Rebuilds the combined address the same way setLayout does, with no
                    // separators.
                    keyValues.set(6, new KeyValueInfo("收货地址", province + city + area + address, true));
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 14: {// 绑定微信账号
                    String wx_account = bundle.getString("wx_account");
                    info.setWx_account(wx_account);
                    // Updates info first, so submit's check on this account sees the new value.
                    keyValues.set(7, new KeyValueInfo("绑定微信账号", info.getWx_account(), true));
                    adapter.notifyDataSetChanged();
                    break;
                }

                case 15: {// 绑定支付宝账号
                    String alipay_account = bundle.getString("alipay_account");
                    info.setAlipay_account(alipay_account);
                    keyValues.set(8, new KeyValueInfo("绑定支付宝账号", info.getAlipay_account(), (TextUtils.isEmpty(alipay_account)) ? true : false));
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 16: {// 绑定QQ账号
                    String qq_account = bundle.getString("qq_account");
                    // The qq account is stored in info before row 8 is rebuilt, which lets
                    // submit's last check pass.
                    info.setQq_account(qq_account);
                    keyValues.set(8, new KeyValueInfo("绑定QQ账号", info.getQq_account(), true));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
