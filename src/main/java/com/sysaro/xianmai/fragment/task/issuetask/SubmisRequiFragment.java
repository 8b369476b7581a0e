/*
 * Builds and sends the "submission requirements" page of the task-publishing flow, and hosts the
 * requirement list the user edits. onAttach must run first because every other method uses main,
 * the IssueTaskActivity host. onCreateView then injects the views, caps the intro text at 5 lines
 * and binds the static infos list to an adapter. On submit, issue() or edit() gathers the static
 * views of BasicInformationFragment, the static step list of IssueTaskStepFragment, this class's
 * static lists and image files on disk into JSON strings, and posts them with request code 0.
 * Success and Failure then dismiss the progress popup for that code.
 */
package com.sysaro.xianmai.fragment.task.issuetask;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.SubmisRequiAdapter;
import com.sysaro.xianmai.bean.mytask.BasicInformationInfo;
import com.sysaro.xianmai.bean.mytask.IssueTaskStepInfo;
import com.sysaro.xianmai.bean.mytask.SubmisRequiInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.task.IssueTaskActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Base64;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务提交要求
 */
public class SubmisRequiFragment extends BaseOfFragment {
    /**
     * Filled by ViewUtils.inject in onCreateView, so it is null until the view has been created.
     */
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Static list, so it is shared by every instance of this fragment and outlives it. The adapter
     * is built on this same list object, which is why onClick only needs notifyDataSetChanged
     * after adding. issue() and edit() serialize the list in its current order.
     */
    public static List<SubmisRequiInfo> infos = new ArrayList<>();
    /**
     * Only edit() reads this list, sending each entry's id as delete_requires; issue() ignores it.
     * Being static, its contents persist until some other code clears them.
     */
    public static List<SubmisRequiInfo> deletcInfos = new ArrayList<>();
    /**
     * Created in initialize() over the static infos list, with the host activity, this fragment
     * and the list view.
     */
    SubmisRequiAdapter adapter;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;

    // 任务发布主Activity
    public IssueTaskActivity main;

    // 需要用户提交的信息
    @ViewInject(R.id.require_intro)
    public static EditText require_intro;

    /**
     * Static, like require_intro and submit, so it points at the most recently injected view;
     * setLayout hides it in details mode.
     */
    @ViewInject(R.id.add)
    public static LinearLayout add;
    // 提交按钮
    @ViewInject(R.id.submit)
    public static TextView submit;

    // 静态索引，用于存储图片（用户提交要求用户填写的信息）
    public static int index = 0;

    /**
     * 在activity依附的时候获得Activity
     * 此时Activity已创建，但部分组件没有初始化完成
     */
    @Override
    public void onAttach(Activity activity) {
        // 保存发布任务Activity
        this.main = (IssueTaskActivity) activity;
        // main is set before delegating to super. The cast above throws ClassCastException unless
        // the host is an IssueTaskActivity, and initialize, issue, edit and the click handler all
        // dereference main.
        super.onAttach(activity);
    }

    /**
     * The order matters: inject must come before initialize, because setEditText and setLayout
     * dereference the injected static views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the framework adds the returned view to the container itself.
        view = inflater.inflate(R.layout.fragment_submisrequi, container, false);
        //注解绑定
        ViewUtils.inject(this, view);
        // 初始化数据
        initialize();
        // The returned root is also kept in the view field.
        return view;
    }

    // 初始化数据
    public void initialize() {
        // 帮助用户控制editTiet
        setEditText();
        // 初始化布局
        setLayout();
        // The adapter receives the static infos list itself, not a copy made here. Entries
        // appended in onClick therefore appear as soon as the adapter is notified.
        adapter = new SubmisRequiAdapter(infos, main, this, listView);
        // Attached only after setLayout, so the intro text and details-mode visibility are already
        // set when the list first renders.
        listView.setAdapter(adapter);
    }

    // 初始化布局
    public void setLayout() {
        // 初始化基本信息界面的信息
        if (main.info != null) {
            // Prefilling happens only when the host carries an existing task in main.info. For a
            // new task the intro keeps whatever the layout gives it.
            require_intro.setText(main.info.getRequire_intro());
            // 如果是详情布局，则不能修改block
            if ("details".equals(main.type)) {
                // Details mode makes the page read-only. It disables the intro, hides submit and
                // add, and onClick separately ignores those two buttons in this mode.
                require_intro.setEnabled(false);
                submit.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
            }
        }
    }

    // 限制editText的行数
    public void setEditText() {
        // The watcher enforces a 5-line limit on the intro. The two empty callbacks are required
        // by the TextWatcher interface.
        require_intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // The check runs after each edit. When the rendered text exceeds 5 lines, one
                // character is removed; the setText below triggers this watcher again.
                if (require_intro.getLineCount() > 5) {
                    String newContent;
                    String last = text.toString();
                    // This is where the caret was before trimming. It decides which character is
                    // removed.
                    int cursor = require_intro.getSelectionStart();
                    // 如果处于在中间修改，则删除光标前的字符，否则删除最后一个字符
                    if (cursor == require_intro.getSelectionEnd() && cursor < last.length() && cursor >= 1) {
                        // cursor-1 is at least 0 because the condition requires cursor >= 1.
                        newContent = last.substring(0,cursor-1) + last.substring(cursor);
                    }else {
                        // This path covers a caret at the end, at 0, or a selection. Example:
                        // "abcd" becomes "abc". More than 5 lines implies non-empty text, so
                        // length()-1 is at least 0.
                        newContent = last.substring(0,last.length()-1);
                    }
                    // 重新设置内容
                    require_intro.setText(newContent);
                    // 光标移到末尾
                    require_intro.setSelection(require_intro.getText().length());
                }
            }
        });
    }

    // 将任务信息封装发送给服务器
    public void issue() {
        // Everything runs inside one try. Any exception, such as a JSONException or a null view or
        // tag, is printed. If it happens before getKeep, no request is sent and no popup is shown.
        try {
            //获得任务图片
            byte[] iconByte = getPictureByte("TaskIcon.xm");
            String icon = "";
            if(iconByte!=null) {
                icon = Base64.encode(iconByte);
            }
            // 任务种类
            String cid = (String) BasicInformationFragment.taskTypeValue.getTag();
            // 所选公司
            String eid = (String) BasicInformationFragment.companyNameValue.getTag();
            // 一天内信息
            String time1_start = BasicInformationFragment.getTime1_startValue.getText().toString();
            // The three receive-time windows come from BasicInformationFragment's static text
            // views and are read as plain text.
            String time1_end = BasicInformationFragment.getTime1_endValue.getText().toString();
            String time2_start = BasicInformationFragment.getTime2_startValue.getText().toString();
            String time2_end = BasicInformationFragment.getTime2_endValue.getText().toString();
            String time3_start = BasicInformationFragment.getTime3_startValue.getText().toString();
            String time3_end = BasicInformationFragment.getTime3_endValue.getText().toString();
            // 将领取时间封装成JSON
            JSONArray time_froms = new JSONArray();
            JSONArray time_from1 = new JSONArray();
            // A window is kept only when both its start and its end are non-empty. Kept pairs are
            // appended without gaps, so slot positions are lost. Example: slots 1 and 3 filled
            // give [[s1,e1],[s3,e3]]. A pair with only a start is dropped.
            if (!TextUtils.isEmpty(time1_start) && !TextUtils.isEmpty(time1_end)) {
                time_from1.put(time1_start);
                time_from1.put(time1_end);
                time_froms.put(time_from1);
            }
            JSONArray time_from2 = new JSONArray();
            if (!TextUtils.isEmpty(time2_start) && !TextUtils.isEmpty(time2_end)) {
                time_from2.put(time2_start);
                time_from2.put(time2_end);
                time_froms.put(time_from2);
            }
            JSONArray time_from3 = new JSONArray();
            if (!TextUtils.isEmpty(time3_start) && !TextUtils.isEmpty(time3_end)) {
                time_from3.put(time3_start);
                time_from3.put(time3_end);
                time_froms.put(time_from3);
            }
            // The result is a JSON array of two-element arrays. It is "[]" when no window is
            // complete.
            String time_from = time_froms.toString();
            // 一天内信息
            String submit_time1_start = BasicInformationFragment.submitTime1_startValue.getText().toString();
            // The submit-time windows are read the same way from the second group of static views.
            String submit_time1_end = BasicInformationFragment.submitTime1_endValue.getText().toString();
            String submit_time2_start = BasicInformationFragment.submitTime2_startValue.getText().toString();
            String submit_time2_end = BasicInformationFragment.submitTime2_endValue.getText().toString();
            String submit_time3_start = BasicInformationFragment.submitTime3_startValue.getText().toString();
            String submit_time3_end = BasicInformationFragment.submitTime3_endValue.getText().toString();
            // 将提交时间封装成JSON
            JSONArray time_tos = new JSONArray();
            JSONArray time_to1 = new JSONArray();
            // The same both-ends rule applies: complete pairs are appended in slot order, and
            // incomplete slots are silently skipped.
            if (!TextUtils.isEmpty(submit_time1_start) && !TextUtils.isEmpty(submit_time1_end)) {
                time_to1.put(submit_time1_start);
                time_to1.put(submit_time1_end);
                time_tos.put(time_to1);
            }
            JSONArray time_to2 = new JSONArray();
            if (!TextUtils.isEmpty(submit_time2_start) && !TextUtils.isEmpty(submit_time2_end)) {
                time_to2.put(submit_time2_start);
                time_to2.put(submit_time2_end);
                time_tos.put(time_to2);
            }
            JSONArray time_to3 = new JSONArray();
            if (!TextUtils.isEmpty(submit_time3_start) && !TextUtils.isEmpty(submit_time3_end)) {
                time_to3.put(submit_time3_start);
                time_to3.put(submit_time3_end);
                time_tos.put(time_to3);
            }
            // The result is sent as time_to. Like time_from, it is "[]" when all three slots are
            // incomplete.
            String time_to = time_tos.toString();
            // 任务发布平台
            JSONArray plat_forms = new JSONArray();
            // checkBox1 to checkBox4 map in order to the strings "0" to "3". Example: boxes 2 and
            // 4 checked gives ["1","3"]; nothing checked gives "[]".
            if (BasicInformationFragment.checkBox1.isChecked()) {
                plat_forms.put("0");
            }
            if (BasicInformationFragment.checkBox2.isChecked()) {
                plat_forms.put("1");
            }
            if (BasicInformationFragment.checkBox3.isChecked()) {
                plat_forms.put("2");
            }
            if (BasicInformationFragment.checkBox4.isChecked()) {
                plat_forms.put("3");
            }
            // plat_form is the serialized array of checked platform codes.
            String plat_form = plat_forms.toString();
            // 任务流程介绍
            String step_intro;
            // The step intro comes from the existing task when main.info is set, otherwise from
            // main.submitInfo. If both are null, the NPE ends up in the catch and nothing is sent.
            if(main.info!=null){
                step_intro = main.info.getStep_intro();

            }else{
                step_intro = main.submitInfo.getStep_intro();
            }

            // 业务员id
            String salesman_id = (String) BasicInformationFragment.salesmanValue.getTag();
            //----任务步骤封装成josn，并拿任务步骤图片   开始

            JSONObject steps = new JSONObject();
            // Steps are built as a JSON object keyed "1", "2", … by list position. The separate
            // sort field carries each step's own index, which need not match the key.
            for (int i = 0; i < IssueTaskStepFragment.infos.size(); i++) {
                JSONObject infojson = new JSONObject();
                IssueTaskStepInfo info = IssueTaskStepFragment.infos.get(i);
                infojson.put("summary", info.getExplain());
                infojson.put("link", info.getLink());
                infojson.put("sort", info.getIndex());
                JSONArray ntro_img = new JSONArray();
                // Each step has up to three image files, named by its three icon names. Missing
                // files are skipped, so ntro_img holds 0–3 Base64 strings and later images move
                // forward. Example: only the third file exists, so the array has one element.
                byte[] byte1 = getPictureByte(info.getIcon_name());
                if (byte1 != null) {
                    ntro_img.put(Base64.encode(byte1));
                }
                byte[] byte2 = getPictureByte(info.getIcon_name1());
                if (byte2 != null) {
                    ntro_img.put(Base64.encode(byte2));
                }
                byte[] byte3 = getPictureByte(info.getIcon_name2());
                if (byte3 != null) {
                    ntro_img.put(Base64.encode(byte3));
                }
                infojson.put("ntro_img", ntro_img);
                // The key is the 1-based position in IssueTaskStepFragment.infos, so reordering
                // that list changes the keys.
                steps.put((i + 1) + "", infojson);
            }

            String step = steps.toString();
            //----任务步骤封装成josn，并拿任务步骤图片   结束

            // 任务要求图片
            JSONObject requires = new JSONObject();
            // Requirements are keyed "1", "2", … by their position in the static infos list, the
            // same way as the steps.
            for (int i = 0; i < infos.size(); i++) {
                JSONObject infojson = new JSONObject();
                SubmisRequiInfo info = infos.get(i);
                infojson.put("name",info.getExplain());
                infojson.put("sort",info.getIndex());
                JSONArray images = new JSONArray();
                // With getIconState true the entry is typed "picture" and up to three existing
                // image files are attached. Otherwise it is typed "text", and img is still sent as
                // an empty array.
                if(info.getIconState()){
                    infojson.put("type","picture");
                    byte[] byte1 = getPictureByte(info.getIcon_name());
                    if (byte1 != null) {
                        images.put(Base64.encode(byte1));
                    }
                    byte[] byte2 = getPictureByte(info.getIcon_name1());
                    if (byte2 != null) {
                        images.put(Base64.encode(byte2));
                    }
                    byte[] byte3 = getPictureByte(info.getIcon_name2());
                    if (byte3 != null) {
                        images.put(Base64.encode(byte3));
                    }
                }else{
                    infojson.put("type","text");
                }
                // img is present for both types; for text entries it is always "[]".
                infojson.put("img",images);
                infojson.put("description",info.getDescribe());
                // Position-based key, matching the steps' keying scheme.
                requires.put((i + 1) + "", infojson);
            }
            String requireJson = requires.toString();

            // 显示弹出等待框
            submitPopupWindow = new MyDialog().popupProgressDialog(main);
            // The endpoint is the application's base URL plus the Port_AddTask string resource.
            String url = ((MyApplication) main.getApplicationContext()).getURL() +
                    getString(R.string.Port_AddTask);
            //实例化请求参数对象
            AbRequestParams rp = new AbRequestParams();
            //token
            rp.put("token", Account.getToken());
            //任务标题
            rp.put("title", BasicInformationFragment.taskTitle.getText().toString());
            //任务图片
            rp.put("icon", icon);
            //任务种类
            rp.put("cid", cid);
            //所选公司
            rp.put("eid", eid);
            //任务悬赏
            rp.put("price", BasicInformationFragment.editText_money.getText().toString());
            //垫付
            rp.put("pre_pay", BasicInformationFragment.pre_pay.getText().toString());
            //开始时间
            rp.put("start", BasicInformationFragment.start.getText().toString());
            //过期时间
            rp.put("expired", BasicInformationFragment.expired.getText().toString());
            //发布数量
            rp.put("times", BasicInformationFragment.times.getText().toString());
            //领取开始时间
            rp.put("time_from", time_from);
            //领取结束时间
            rp.put("time_to", time_to);
            //垫付第几天返回
            rp.put("pay_day_tips", BasicInformationFragment.pay_day_tips.getText().toString());
            //连续任务
            rp.put("limits", BasicInformationFragment.continueTimeValue.getText().toString());
            //领取到期提交天数
            rp.put("time_expired", BasicInformationFragment.durationValue.getText().toString());
            //领取到期提交天数
            rp.put("limit_expired", BasicInformationFragment.submitTimeValue.getText().toString());
            //是否提交当天
            rp.put("is_end_day",BasicInformationFragment.checkBox.isChecked() ?  "1" : "0");
            //任务发布平台
            rp.put("plat_form", plat_form);
            //业务员id
            rp.put("salesman_id", salesman_id);
            //任务流程介绍
            rp.put("step_intro", step_intro);
            //任务步骤
            rp.put("steps", step);
            //任务提交要求
            rp.put("require_intro",require_intro.getText().toString());
            //任务提交要求步骤
            rp.put("requires",requireJson);
            // Request code 0 here is the only code the Success and Failure handlers act on.
            getKeep(null, url, rp, 0, null, main);
        } catch (Exception e) {
            // The failure is only printed; the user sees no message for exceptions raised while
            // building the request.
            e.printStackTrace();
        }
    }

    // 编辑任务
    public void edit() {
        // This builds the update request. It differs from issue() by sending the task id, deleted
        // step and requirement ids, per-image change states, hidden flags and attention fields.
        // main.info must be non-null because its id is sent; a null throws, and the catch only
        // prints it.
        try {
            //获得任务图片
            byte[] iconByte = getPictureByte("TaskIcon.xm");
            String icon = "";
            if (iconByte != null) {
                icon = Base64.encode(iconByte);
            }
            // 任务种类
            String cid = (String) BasicInformationFragment.taskTypeValue.getTag();
            // 所选公司
            String eid = (String) BasicInformationFragment.companyNameValue.getTag();
            // 一天内信息
            String time1_start = BasicInformationFragment.getTime1_startValue.getText().toString();
            // The time windows are gathered with the same rules as issue(): a pair is kept only
            // when complete, and pairs are packed without gaps.
            String time1_end = BasicInformationFragment.getTime1_endValue.getText().toString();
            String time2_start = BasicInformationFragment.getTime2_startValue.getText().toString();
            String time2_end = BasicInformationFragment.getTime2_endValue.getText().toString();
            String time3_start = BasicInformationFragment.getTime3_startValue.getText().toString();
            String time3_end = BasicInformationFragment.getTime3_endValue.getText().toString();
            // 将领取时间封装成JSON
            JSONArray time_froms = new JSONArray();
            JSONArray time_from1 = new JSONArray();
            // Example: only slot 2 complete gives time_from = [[s2,e2]].
            if (!TextUtils.isEmpty(time1_start) && !TextUtils.isEmpty(time1_end)) {
                time_from1.put(time1_start);
                time_from1.put(time1_end);
                time_froms.put(time_from1);
            }
            JSONArray time_from2 = new JSONArray();
            if (!TextUtils.isEmpty(time2_start) && !TextUtils.isEmpty(time2_end)) {
                time_from2.put(time2_start);
                time_from2.put(time2_end);
                time_froms.put(time_from2);
            }
            JSONArray time_from3 = new JSONArray();
            if (!TextUtils.isEmpty(time3_start) && !TextUtils.isEmpty(time3_end)) {
                time_from3.put(time3_start);
                time_from3.put(time3_end);
                time_froms.put(time_from3);
            }
            String time_from = time_froms.toString();
            // 一天内信息
            String submit_time1_start = BasicInformationFragment.submitTime1_startValue.getText().toString();
            String submit_time1_end = BasicInformationFragment.submitTime1_endValue.getText().toString();
            String submit_time2_start = BasicInformationFragment.submitTime2_startValue.getText().toString();
            String submit_time2_end = BasicInformationFragment.submitTime2_endValue.getText().toString();
            String submit_time3_start = BasicInformationFragment.submitTime3_startValue.getText().toString();
            String submit_time3_end = BasicInformationFragment.submitTime3_endValue.getText().toString();
            // 将提交时间封装成JSON
            JSONArray time_tos = new JSONArray();
            JSONArray time_to1 = new JSONArray();
            if (!TextUtils.isEmpty(submit_time1_start) && !TextUtils.isEmpty(submit_time1_end)) {
                time_to1.put(submit_time1_start);
                time_to1.put(submit_time1_end);
                time_tos.put(time_to1);
            }
            JSONArray time_to2 = new JSONArray();
            if (!TextUtils.isEmpty(submit_time2_start) && !TextUtils.isEmpty(submit_time2_end)) {
                time_to2.put(submit_time2_start);
                time_to2.put(submit_time2_end);
                time_tos.put(time_to2);
            }
            JSONArray time_to3 = new JSONArray();
            if (!TextUtils.isEmpty(submit_time3_start) && !TextUtils.isEmpty(submit_time3_end)) {
                time_to3.put(submit_time3_start);
                time_to3.put(submit_time3_end);
                time_tos.put(time_to3);
            }
            String time_to = time_tos.toString();
            // 任务发布平台
            JSONArray plat_forms = new JSONArray();
            // The platform codes are the same as in issue(), "0" to "3" for checkBox1 to
            // checkBox4.
            if (BasicInformationFragment.checkBox1.isChecked()) {
                plat_forms.put("0");
            }
            if (BasicInformationFragment.checkBox2.isChecked()) {
                plat_forms.put("1");
            }
            if (BasicInformationFragment.checkBox3.isChecked()) {
                plat_forms.put("2");
            }
            if (BasicInformationFragment.checkBox4.isChecked()) {
                plat_forms.put("3");
            }
            String plat_form = plat_forms.toString();
            // 任务流程介绍
            main.info.getStep_intro();
            String step_intro;
            // The step intro comes from main.info when it is present, otherwise from submitInfo.
            if(main.info!=null){
                step_intro = main.info.getStep_intro();

            }else{
                step_intro = main.submitInfo.getStep_intro();
            }
            // 业务员id
            String salesman_id = (String) BasicInformationFragment.salesmanValue.getTag();
            //需要删除的步骤
            JSONArray arr = new JSONArray();
            // The ids of the steps the user removed are collected from IssueTaskStepFragment's
            // static deletcInfos and sent as delete_steps.
            for (IssueTaskStepInfo stepInfo : IssueTaskStepFragment.deletcInfos) {
                arr.put(stepInfo.getId());
            }
            String deleteSteps = arr.toString();
            // 任务步骤
            arr = new JSONArray();
            // Unlike issue(), the steps go out as a JSON array in list order, each carrying its
            // server id, so the server can match existing steps.
            for (int i = 0; i < IssueTaskStepFragment.infos.size(); i++) {
                JSONObject infojson = new JSONObject();
                IssueTaskStepInfo info = IssueTaskStepFragment.infos.get(i);
                infojson.put("id", info.getId());//id
                infojson.put("summary", info.getExplain());//说明
                infojson.put("link", info.getLink());//超链接
                infojson.put("sort", info.getIndex());//序号
                JSONArray images = new JSONArray();//图片
                JSONArray deleteImgs = new JSONArray();//需要删除的图片
                //第一张图片
                JSONObject imgJson = new JSONObject();//图片
                // Each of the three image slots resolves to one of four states. With a new local
                // file, url holds its Base64 data and the old icon id goes to delete_img; type is
                // "2" if the slot had a server url, else "3". Without a file but with a url, the
                // url is kept unchanged as type "1". Without a file or url but with an id, only
                // the id is sent in delete_img. With none of these, the slot is omitted.
                byte[] byte1 = getPictureByte(info.getIcon_name());
                // 如果存在新的图片，则应该将老版本删除
                if (byte1 != null) {
                    imgJson.put("url", Base64.encode(byte1));
                    deleteImgs.put(info.getIcon_id());
                    if (!TextUtils.isEmpty(info.getIcon_url())) {
                        // 表示修改的老图片
                        imgJson.put("type", "2");
                    } else {
                        // 表示增加了新图片
                        imgJson.put("type", "3");
                        // A newly added image with no previous id is marked with id "0".
                        if(TextUtils.isEmpty(info.getIcon_id())){
                            imgJson.put("id", "0");
                        }
                    }
                } else if (!TextUtils.isEmpty(info.getIcon_url())) {
                    // 表示老图片没有修改
                    imgJson.put("url", info.getIcon_url());
                    imgJson.put("type", "1");
                } else if (!TextUtils.isEmpty(info.getIcon_id())) {
                    // 表示原本有图片，现在被删除，则将其以前id放进去
                    deleteImgs.put(info.getIcon_id());
                }
                // Only slots that produced content are added. A non-empty icon id overwrites the
                // "0" set earlier, so "0" survives only for slots without an id. Example: slot
                // with url and id "7" plus a new file gives {"url":…,"type":"2","id":"7"}, and "7"
                // goes to delete_img.
                if (imgJson.length() > 0) {
                    if (!TextUtils.isEmpty(info.getIcon_id())) {
                        imgJson.put("id", info.getIcon_id());//photo_id
                    }
                    images.put(imgJson);
                }
                //第二张图片
                imgJson = new JSONObject();//图片
                // The second slot follows the same four-state logic, using the icon_name1, url1
                // and id1 fields.
                byte[] byte2 = getPictureByte(info.getIcon_name1());
                // 如果存在新的图片，则应该将老版本删除
                if (byte2 != null) {
                    imgJson.put("url", Base64.encode(byte2));
                    deleteImgs.put(info.getIcon_id1());
                    if (!TextUtils.isEmpty(info.getIcon_url1())) {
                        // 表示修改的老图片
                        imgJson.put("type", "2");
                    } else {
                        // 表示增加了新图片
                        imgJson.put("type", "3");
                        if(TextUtils.isEmpty(info.getIcon_id1())){
                            imgJson.put("id", "0");
                        }
                    }
                } else if (!TextUtils.isEmpty(info.getIcon_url1())) {
                    // 表示老图片没有修改
                    imgJson.put("url", info.getIcon_url1());
                    imgJson.put("type", "1");
                } else if (!TextUtils.isEmpty(info.getIcon_id1())) {
                    // 表示原本有图片，现在被删除，则将其以前id放进去
                    deleteImgs.put(info.getIcon_id1());
                }
                if (imgJson.length() > 0) {
                    if (!TextUtils.isEmpty(info.getIcon_id1())) {
                        imgJson.put("id", info.getIcon_id1());//photo_id
                    }
                    images.put(imgJson);
                }
                //第三张图片
                imgJson = new JSONObject();//图片
                // The third slot follows the same logic, using the icon_name2, url2 and id2
                // fields.
                byte[] byte3 = getPictureByte(info.getIcon_name2());
                // 如果存在新的图片，则应该将老版本删除
                if (byte3 != null) {
                    imgJson.put("url", Base64.encode(byte3));
                    deleteImgs.put(info.getIcon_id2());
                    if (!TextUtils.isEmpty(info.getIcon_url2())) {
                        // 表示修改的老图片
                        imgJson.put("type", "2");
                    } else {
                        // 表示增加了新图片
                        imgJson.put("type", "3");
                        if(TextUtils.isEmpty(info.getIcon_id2())){
                            imgJson.put("id", "0");
                        }
                    }
                } else if (!TextUtils.isEmpty(info.getIcon_url2())) {
                    // 表示老图片没有修改
                    imgJson.put("url", info.getIcon_url2());
                    imgJson.put("type", "1");
                } else if (!TextUtils.isEmpty(info.getIcon_id2())) {
                    // 表示原本有图片，现在被删除，则将其以前id放进去
                    deleteImgs.put(info.getIcon_id2());
                }
                if (imgJson.length() > 0) {
                    if (!TextUtils.isEmpty(info.getIcon_id2())) {
                        imgJson.put("id", info.getIcon_id2());//photo_id
                    }
                    images.put(imgJson);
                }
                // Each step carries both its kept or new images and the ids of images to remove.
                infojson.put("ntro_img", images);
                infojson.put("delete_img", deleteImgs);
                arr.put(infojson);
            }
            // The result is the serialized array of all steps with their image changes.
            String step = arr.toString();
            //需要删除的任务要求
            arr = new JSONArray();
            // This list is filled outside this method; its ids are sent as delete_requires.
            for (SubmisRequiInfo stepInfo : deletcInfos) {
                arr.put(stepInfo.getId());
            }
            String deleteRequires = arr.toString();
            // 任务要求
            arr = new JSONArray();
            // Requirements are also sent as an array in list order with their ids. An entry added
            // through the add button carries id "0".
            for (int i = 0; i < infos.size(); i++) {
                JSONObject infojson = new JSONObject();
                SubmisRequiInfo info = infos.get(i);
                infojson.put("id",info.getId());
                infojson.put("name", info.getExplain());
                infojson.put("sort", info.getIndex());
                JSONArray images = new JSONArray();//图片
                // Only picture entries get img and delete_img here. Text entries carry neither
                // key, which differs from issue(), where img is always present.
                if(info.getIconState()){
                    infojson.put("type","picture");
                    JSONArray deleteImages = new JSONArray();
                    //第一张图片
                    JSONObject imgJson = new JSONObject();
                    // The requirement images use the same four-state slot logic as the step
                    // images.
                    byte[] byte1 = getPictureByte(info.getIcon_name());
                    // 如果存在新的图片，则应该将老版本删除
                    if (byte1 != null) {
                        imgJson.put("url", Base64.encode(byte1));
                        deleteImages.put(info.getIcon_id());
                        if (!TextUtils.isEmpty(info.getIcon_url())) {
                            // 表示修改的老图片
                            imgJson.put("type", "2");
                        } else {
                            // 表示增加了新图片
                            imgJson.put("type", "3");
                            if(TextUtils.isEmpty(info.getIcon_id())){
                                imgJson.put("id", "0");
                            }
                        }
                    } else if (!TextUtils.isEmpty(info.getIcon_url())) {
                        // 表示老图片没有修改
                        imgJson.put("url", info.getIcon_url());
                        imgJson.put("type", "1");
                    } else if (!TextUtils.isEmpty(info.getIcon_id())) {
                        // 表示原本有图片，现在被删除，则将其以前id放进去
                        deleteImages.put(info.getIcon_id());
                    }
                    // As with the steps, a non-empty icon id replaces any "0" set above.
                    if (imgJson.length() > 0) {
                        if (!TextUtils.isEmpty(info.getIcon_id())) {
                            imgJson.put("id", info.getIcon_id());//photo_id
                        }
                        images.put(imgJson);
                    }

                    //第二张图片
                    imgJson = new JSONObject();
                    byte[] byte2 = getPictureByte(info.getIcon_name1());
                    // 如果存在新的图片，则应该将老版本删除
                    if (byte2 != null) {
                        imgJson.put("url", Base64.encode(byte2));
                        deleteImages.put(info.getIcon_id1());
                        if (!TextUtils.isEmpty(info.getIcon_url1())) {
                            // 表示修改的老图片
                            imgJson.put("type", "2");
                        } else {
                            // 表示增加了新图片
                            imgJson.put("type", "3");
                            if(TextUtils.isEmpty(info.getIcon_id1())){
                                imgJson.put("id", "0");
                            }
                        }
                    } else if (!TextUtils.isEmpty(info.getIcon_url1())) {
                        // 表示老图片没有修改
                        imgJson.put("url", info.getIcon_url1());
                        imgJson.put("type", "1");
                    } else if (!TextUtils.isEmpty(info.getIcon_id1())) {
                        // 表示原本有图片，现在被删除，则将其以前id放进去
                        deleteImages.put(info.getIcon_id1());
                    }
                    if (imgJson.length() > 0) {
                        if (!TextUtils.isEmpty(info.getIcon_id1())) {
                            imgJson.put("id", info.getIcon_id1());//photo_id
                        }
                        images.put(imgJson);
                    }

                    //第三张图片
                    imgJson = new JSONObject();
                    byte[] byte3 = getPictureByte(info.getIcon_name2());
                    // 如果存在新的图片，则应该将老版本删除
                    if (byte3 != null) {
                        imgJson.put("url", Base64.encode(byte3));
                        deleteImages.put(info.getIcon_id2());
                        if (!TextUtils.isEmpty(info.getIcon_url2())) {
                            // 表示修改的老图片
                            imgJson.put("type", "2");
                        } else {
                            // 表示增加了新图片
                            imgJson.put("type", "3");
                            if(TextUtils.isEmpty(info.getIcon_id2())){
                                imgJson.put("id", "0");
                            }
                        }
                    } else if (!TextUtils.isEmpty(info.getIcon_url2())) {
                        // 表示老图片没有修改
                        imgJson.put("url", info.getIcon_url2());
                        imgJson.put("type", "1");
                    } else if (!TextUtils.isEmpty(info.getIcon_id2())) {
                        // 表示原本有图片，现在被删除，则将其以前id放进去
                        deleteImages.put(info.getIcon_id2());
                    }
                    if (imgJson.length() > 0) {
                        if (!TextUtils.isEmpty(info.getIcon_id2())) {
                            imgJson.put("id", info.getIcon_id2());//photo_id
                        }
                        images.put(imgJson);
                    }
                    infojson.put("img",images);
                    infojson.put("delete_img",deleteImages);
                } else {
                    infojson.put("type","text");
                }
                infojson.put("description", info.getDescribe());
                // hidden is sent only on edit; issue() does not include it.
                infojson.put("hidden", info.getHide());
                arr.put(infojson);
            }
            String requireJson = arr.toString();
            // 显示弹出等待框
            submitPopupWindow = new MyDialog().popupProgressDialog(main);
            // The endpoint is the base URL plus the Port_UpdatePublishTask string resource.
            String url = ((MyApplication) main.getApplicationContext()).getURL() +
                    getString(R.string.Port_UpdatePublishTask);
            //实例化请求参数对象
            AbRequestParams rp = new AbRequestParams();
            //token
            rp.put("token", Account.getToken());
            //任务id
            rp.put("id", main.info.getId());
            //任务标题
            rp.put("title", BasicInformationFragment.taskTitle.getText().toString());
            //如果有图片则封装图片json
            rp.put("icon", icon);
            //任务种类
            rp.put("cid", cid);
            //所选公司
            rp.put("eid", eid);
            //任务悬赏
            rp.put("price", BasicInformationFragment.editText_money.getText().toString());
            //垫付
            rp.put("pre_pay", BasicInformationFragment.pre_pay.getText().toString());
            //开始时间
            rp.put("start", BasicInformationFragment.start.getText().toString());
            //过期时间
            rp.put("expired", BasicInformationFragment.expired.getText().toString());
            //发布数量
            rp.put("times", BasicInformationFragment.times.getText().toString());
            //领取开始时间
            rp.put("time_from", time_from);
            //领取结束时间
            rp.put("time_to", time_to);
            //垫付第几天返回
            rp.put("pay_day_tips", BasicInformationFragment.pay_day_tips.getText().toString());
            //连续任务
            rp.put("limits", BasicInformationFragment.continueTimeValue.getText().toString());
            //领取到期提交天数
            rp.put("time_expired", BasicInformationFragment.durationValue.getText().toString());
            //领取到期提交天数
            rp.put("limit_expired", BasicInformationFragment.submitTimeValue.getText().toString());
            //是否提交当天
            rp.put("is_end_day",BasicInformationFragment.checkBox.isChecked() ?  "1" : "0");
            //任务发布平台
            rp.put("plat_form", plat_form);
            //业务员id
            rp.put("salesman_id", salesman_id);
            //任务流程介绍
            rp.put("step_intro", step_intro);
            //需要删除的步骤
            rp.put("delete_steps", deleteSteps);
            //需要删除的任务要求
            rp.put("delete_requires", deleteRequires);
            //任务步骤
            rp.put("steps", step);
            //任务要求
            rp.put("require_intro",require_intro.getText().toString());
            // 任务要求说明
            rp.put("requires",requireJson);
            // 是否关注
            rp.put("is_attention",BasicInformationFragment.radioButton.isChecked() ? "1" : "0");
            // 关注金额
            rp.put("attention_value",BasicInformationFragment.attention.getText().toString());
            // The same request code 0 is used, so one pair of handlers serves both issue and edit.
            getKeep(null, url, rp, 0, null, main);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发送给服务器（提交任务）
    public void submit() {
        // Only the exact type "issue" creates a new task. Any other value, including null, goes to
        // edit(). Details mode never reaches this method because onClick returns early.
        if ("issue".equals(main.type)) {
            issue();
        } else {
            edit();
        }
    }

    /**
     * 根据文件名拿到issuetask目录下图片的byte数据
     * 文件不存在时返回null
     */
    public byte[] getPictureByte(String name) {
        // The file is looked up in MyTaskDetailFragment.path under the issuetask subfolder, by its
        // bare file name. The method returns null when the file does not exist or when reading
        // throws, since the catch prints and falls through.
        byte[] taskPicture = null;
        try {
            // 根据路径拿出图片
            File file = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + name);
            if (file.exists()) {
                // 根据图片的path拿到输入流
                InputStream fis = new FileInputStream(file);
                // 根据图片长度新建一个byte
                taskPicture = new byte[fis.available()];
                // 获得图片的byte数据
                fis.read(taskPicture);
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskPicture;
    }

    /**
     * This is set by issue() and edit() just before the request. The handlers dismiss it only when
     * it exists and is still showing.
     */
    PopupWindow submitPopupWindow;

    //根据返回码来判断该执行什么样的请求
    @Override
    public void Failure(Message msg, int reqcode, Throwable throwable, Object[] objects) {
        // The toast is shown for every request code, before the switch; only code 0 also dismisses
        // the popup.
        Hint.showToast(main, throwable.getMessage(), Toast.LENGTH_SHORT);
        switch (reqcode) {
            case 0:
                if (submitPopupWindow != null && submitPopupWindow.isShowing()) {
                    submitPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void Success(Message msg, int reqcode, String json, Object[] objects) {
        // Code 0 is the only case handled. It closes the popup, then parses the response as a
        // BasicInformationInfo with a server status check through GsonStatic.
        switch (reqcode) {
            case 0:
                // 关闭正在弹出框
                if (submitPopupWindow != null && submitPopupWindow.isShowing()) {
                    submitPopupWindow.dismiss();
                }
                // 解析json
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, json, BasicInformationInfo.class, new GsonStatic.SimpleSucceedCallBack<BasicInformationInfo>() {
                    @Override
                    public void onSuceed(BasicInformationInfo info, String msg) {
                        // This marks the host activity's result as 1 before the dialog appears. It
                        // is the only path that sets a result here.
                        main.setResult(1);
                        // The dialog shows the message text the server returned.
                        MyDialog.popupDialog(main,
                                main,
                                "提示",
                                msg,
                                "",
                                "确定",
                                true,
                                true);
                    }

                    // A non-success server code is ignored after the popup closes, so the user
                    // gets no message on this path.
                    @Override
                    public void onFail(int code) {
                    }

                    // A parse failure is ignored after the popup closes, leaving the user with no
                    // message.
                    @Override
                    public void onJsonParserFail() {
                    }
                });
        }
    }

    // 点击事件
    @OnClick({R.id.submit, R.id.add, R.id.up})
    public void onClick(View view) {
        // In details mode only the up button responds; submit and add are ignored, in addition to
        // being hidden by setLayout.
        if ("details".equals(main.type) && view.getId() != R.id.up) {
            return;
        }
        switch (view.getId()) {
            case R.id.submit:
                // 提交按钮
                submit();
                break;
            case R.id.add:
                // Each new entry gets id "0", no icon state, and three file names derived from the
                // static index. Example: with index 3 the names are SubmisRequi_3_0.xm,
                // SubmisRequi_3_1.xm and SubmisRequi_3_2.xm, and index becomes 4. Because index is
                // static, later entries never reuse earlier names while the process lives.
                SubmisRequiInfo newInfo = new SubmisRequiInfo("0", "", "", false, "SubmisRequi_" + index + "_0.xm", "SubmisRequi_" + index + "_1.xm",
                        "SubmisRequi_" + index + "_2.xm", "", "", "", "", "", "","",false);
                index++;
                infos.add(newInfo);
                // The adapter shares the static list, so notifying it is enough to show the new
                // row.
                adapter.notifyDataSetChanged();
                break;
            case R.id.up:
                // This checks radioButton_1 on the host activity. It is the one action still
                // allowed in details mode.
                main.radioButton_1.setChecked(true);
                break;
        }
    }
}
