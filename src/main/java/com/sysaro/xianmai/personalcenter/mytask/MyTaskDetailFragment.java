/*
 * Shows one task's details, lets the user fill in its required text fields and picture slots, and
 * sends the answers to the server. Arguments are read by setData into info, id and info40, and
 * setLayout turns them into rows for MyTaskAdapterNew: a header row, one row per required entry,
 * then a footer row. The adapter calls back into addImage, onDelete, imageShow and onSubmit. A
 * picked photo goes from popWindow through onActivityResult, setBitmapSize and testJpeg to a file
 * under path/task, and callBackAdapterUpdat records its name in the row's bean. onSubmit picks
 * submit, againSubmit or reSubmit by the button event, each posting through getKeep with a type
 * code (1, 6 or 5) that Success and Failure switch on, with the progress popup passed as the first
 * object.
 */
package com.sysaro.xianmai.personalcenter.mytask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.adapter.mytask.MyTaskAdapterNew;
import com.sysaro.xianmai.adapter.mytask.MyTaskAdapterNew.ImageItem;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo.RequiredListBean;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo.TaskDataBean;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.ImageShower;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Base64;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.Other;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.TaskStateChangeBrocastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.CheckDoubleRequestHelper;
import net.zalvovan.util.NativeUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情页面
 */
public class MyTaskDetailFragment extends BaseOfFragment implements
        MyTaskAdapterNew.ItemImageOnClickListener, View.OnClickListener {
    /**
     * Computed once when the class loads; testJpeg writes compressed images to path/task and every
     * submit method reads them back from there by file name.
     */
    public static String path = NativeUtil.getAppFileDirectory(MyApplication.getInstance());
    private Boolean detail;
    /**
     * Task details from the arguments; source of the header row, the required list, the task state
     * and the submit button event. When it is null most methods return early.
     */
    TaskDetailsInfo info;
    /**
     * Carries only the task id; it is posted on the EventBus after each successful submission,
     * before any navigation.
     */
    TaskInfo40 info40;
    /**
     * Host activity captured in onAttach; tasksReveCallback and hint cast it to
     * TaskDetailActivityV44, so those paths need that host type.
     */
    FragmentActivity main;
    /**
     * User task id kept as a string; sent as user_task_id by submit and as userTaskId by
     * againSubmit and reSubmit.
     */
    private String id;
    private ToastListener listener;
    /**
     * Set true when a type-5 response fails its code check and false when it succeeds.
     */
    private boolean updateTaskError;

    @ViewInject(R.id.listView)
    private ListView listView;

    /**
     * Rows backing the adapter; the row argument of the adapter callbacks is an index into this
     * list.
     */
    private ArrayList<MyTaskAdapterNew.TaskItem> itemsArray;

    private MyTaskAdapterNew taskAdapter;

    /**
     * Replaced in setLayout by the task's required list; the rows hold these same bean objects as
     * data, so values and file names edited through the adapter are what the submit methods read.
     */
    private List<RequiredListBean> eachInfos = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super, so a host that is not a FragmentActivity fails here.
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_mytask_new, group, false);
        // Injection must come before initialize, which uses the injected listView.
        ViewUtils.inject(this, view);
        initialize();
        NativeUtil.delTempFile();
        return view;
    }

    private void initialize() {
        // Must run before setLayout, which reads info and its required list.
        setData();
        itemsArray = new ArrayList<>();
        taskAdapter = new MyTaskAdapterNew(getActivity(), itemsArray);
        listView.setAdapter(taskAdapter);
        taskAdapter.setItemImageOnClickListener(this);
        // When the base class flag isGced is set, the host activity is finished after 500 ms and
        // setLayout is skipped, leaving the list empty.
        if (isGced) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 500);
            return;
        }
        setLayout();
    }

    /***
     * 获取传递过来的数据
     */
    public void setData() {
        // Each early return leaves info, id and info40 as they were, so later callers must cope
        // with null.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        info = (TaskDetailsInfo) bundle.getSerializable("TaskDetailsInfo");
        if (info == null) {
            return;
        }
        TaskDataBean task_data = info.getTask_data();
        if (task_data == null) {
            return;
        }
        // Appending an empty string turns the number into text, e.g. 37 becomes "37".
        id = task_data.getUser_task_id() + "";

        // Holds the task id (getId), not the user task id used in requests.
        info40 = new TaskInfo40();
        info40.setId(task_data.getId());
    }

    /***
     * 切換任務入口
     * 205->切换到下一个任务
     * 200->跳转到我的任务列表
     *
     * @param type
     * @param moveFragmentId
     * @param message
     */
    public void tasksReveCallback(int type, int moveFragmentId,
                                  String message) {
        // type is the state from the response data: 205 moves to another task, 200 leaves for the
        // task list, and any other value, including -1 when the state is absent, does nothing.
        if (205 == type) {
            hint(message, moveFragmentId);
        } else if (200 == type) {
            // When the host's personalCenter_enter is "1", state is true and toMyTasks only
            // finishes the host without opening the list.
            jump(message, "1".equals(((TaskDetailActivityV44) main).personalCenter_enter));
        }
    }

    /***
     * 切换到下一个任务
     *
     * @param message
     * @param moveFragmentId
     */
    public void hint(String message, final int moveFragmentId) {
        // With a message, the move runs in the dismiss listener, so it waits until the 2000 ms
        // toast popup closes; with an empty or null message it moves at once.
        if (!TextUtils.isEmpty(message)) {
            // The popup field is shared with jump; onBack reads the field, so it dismisses
            // whichever popup was assigned last.
            popup = MyDialog.popupToast(main, message, new ToastListener() {
                @Override
                public void onBack() {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            }, 2000);

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((TaskDetailActivityV44) main).moveFragment(moveFragmentId);
                }
            });
        } else {
            ((TaskDetailActivityV44) main).moveFragment(moveFragmentId);
        }
    }

    /***
     * 跳转到我的任务列表
     *
     * @param message
     */
    public void jump(String message, final Boolean state) {
        // Same pattern as hint: navigation happens when the toast popup is dismissed, or at once
        // when the message is empty.
        if (!TextUtils.isEmpty(message)) {
            popup = MyDialog.popupToast(main, message, new MyTaskDetailFragment.ToastListener() {
                @Override
                public void onBack() {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            }, 2000);

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    toMyTasks(state);
                }
            });
        } else {
            toMyTasks(state);
        }
    }

    private void toMyTasks(Boolean state) {
        // Sets the static tab index on MyTaskActivity to 1 before leaving.
        MyTaskActivity.radiobuttonIndex = 1;
        // The host is finished first; only when state is false is MyTaskActivity started, with the
        // "index" extra set to false.
        main.finish();
        if (!state) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(main, MyTaskActivity.class);
            bundle.putBoolean("index", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /***
     * 第一次提交
     */
    public void submit() {
        // 防止重复发起请求
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getActivity().getString(R.string.Port_PostSubmitTasks);
        // The helper is keyed on the URL; a call it judges to be a repeat returns here before any
        // progress popup is shown.
        if (CheckDoubleRequestHelper.getInstance().isRequestDouble(url)) {
            return;
        }
        // The progress popup becomes objects[0]; Success and Failure cast it back to PopupWindow
        // and dismiss it.
        Object text = new MyDialog().popupProgressDialog(getActivity());
        Object[] obj = {text};
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("user_task_id", id);
        JSONArray ja = null;
        try {
            // One element per required entry in eachInfos order, either
            // {"file_data":{"file":[base64...],"task_require_id":id}} or
            // {"text":{"content":value,"task_require_id":id}}.
            ja = new JSONArray();

            for (int i = 0; i < eachInfos.size(); i++) {
                JSONObject jRoot = new JSONObject();
                JSONObject jObject;
                JSONArray jArray;
                RequiredListBean requiredListBean = eachInfos.get(i);

                // Any type other than "picture", including a null type, is sent as a text entry.
                if ("picture".equals(requiredListBean.getType())) {
                    jObject = new JSONObject();
                    jArray = new JSONArray();
                    ArrayList<String> fileNameArray = new ArrayList<>();
                    for (ImageItem data : (eachInfos.get(i).getFileNameArray())) {
                        // Items of type 0 are skipped; the items created in setLayout and
                        // callBackAdapterUpdat use type 1, so their src is collected.
                        if (data.type == 0) {

                        } else {
                            fileNameArray.add(data.src);
                        }
                    }
                    for (int j = 0; j < fileNameArray.size(); j++) {
                        String filename = fileNameArray.get(j);
                        // 图片名称
                        File f = new File(path
                                + File.separator
                                + "task"
                                + File.separator
                                + filename);
                        byte[] b = null;
                        // A missing file leaves b null and adds nothing, so the file array can
                        // hold fewer entries than there are slots.
                        if (f.exists()) {
                            InputStream inStream = null;
                            try {
                                inStream = new FileInputStream(f);
                                // The buffer is sized from available() on the local file stream
                                // before a single read.
                                b = new byte[inStream.available()];
                                inStream.read(b);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (inStream != null) {
                                    try {
                                        inStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (b != null) {
                            jArray.put(Base64.encode(b));
                        }
                    }
                    jObject.put("file", jArray);
                    jObject.put("task_require_id", requiredListBean.getId());
                    jRoot.put("file_data", jObject);
                } else {
                    JSONObject jText = new JSONObject();
                    jText.put("content", eachInfos.get(i).getValue());
                    jText.put("task_require_id", requiredListBean.getId());
                    jRoot.put("text", jText);
                }
                ja.put(jRoot);
            }

            // The whole array is sent as one "message" parameter; result type 1 routes the
            // response to case 1 of Success and Failure.
            params.put("message", ja.toString());
            getKeep(null, url, params, 1, obj, getActivity());
        } catch (JSONException e) {
            // A JSONException only prints the trace, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Posts only the token and user task id to the resubmit endpoint, with no duplicate check; the
     * response is handled as type 6.
     */
    private void againSubmit1() {
        Object text = new MyDialog().popupProgressDialog(getActivity());
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getActivity().getString(R.string.Port_Resubmit);
        Object[] obj = {text};
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("user_task_id", id);
        getKeep(null, url, params, 6, obj, getActivity());
    }

    /***
     * 二次提交
     */
    private void againSubmit() {
        // 防止重复发起请求
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getActivity().getString(R.string.Port_SubmitTasksAgain);
        if (CheckDoubleRequestHelper.getInstance().isRequestDouble(url)) {
            return;
        }
        // Checked after the duplicate test, so a null info still registers the URL with the
        // helper.
        if (info == null) return;
        TaskDataBean task_data = info.getTask_data();
        if (task_data == null) return;

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Parameter names differ from submit: userTaskId and TaskId.
        params.put("userTaskId", id);
        params.put("TaskId", task_data.getId() + "");
        // content maps requirement id to its text; file maps requirement id to an array with one
        // string per image slot.
        JSONObject contentJo = new JSONObject();
        JSONObject fileJo = new JSONObject();

        for (int i = 0; i < eachInfos.size(); i++) {
            RequiredListBean requiredListBean = eachInfos.get(i);
            if ("text".equals(requiredListBean.getType())) {
                // Empty text values are left out of content entirely rather than sent as empty
                // strings.
                if (!TextUtils.isEmpty(requiredListBean.getValue())) {
                    try {
                        // 内容不为空时才提交
                        contentJo.put(requiredListBean.getId(), requiredListBean.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("picture".equals(requiredListBean.getType())) {
                JSONArray jsonArray = new JSONArray();
                // The array length follows getImgs().size(). Each slot j takes, in order: the
                // local file at fileNameArray[j] (Base64, or the bare name if it cannot be read),
                // else detailsImgs[j]'s URL, else "". Example: 3 slots, srcs ["img4.xm", ""],
                // details [u0, u1, u2] gives [base64 of img4.xm, u1, u2].
                for (int j = 0; j < requiredListBean.getImgs().size(); j++) {
                    String img;
                    if (j < requiredListBean.getFileNameArray().size()
                            && !TextUtils.isEmpty(requiredListBean.getFileNameArray().get(j).src)) {
                        // 如果重新上传了图片，这里是图片的名字
                        String filename = requiredListBean.getFileNameArray().get(j).src;
                        // 图片名称
                        File f = new File(path
                                + File.separator
                                + "task"
                                + File.separator
                                + filename);
                        byte[] b = null;
                        if (f.exists()) {
                            InputStream inStream = null;
                            try {
                                inStream = new FileInputStream(f);
                                b = new byte[inStream.available()];
                                inStream.read(b);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (inStream != null) {
                                    try {
                                        inStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (b != null) {
                            img = Base64.encode(b);
                        } else {
                            // When the file is missing or unreadable the file name itself is sent
                            // in place of data.
                            img = filename;
                        }
                    } else if (j < requiredListBean.getDetailsImgs().size()) { // 没有重新上传图片，重新使用原有的图片
                        img = (requiredListBean.getDetailsImgs().get(j)).getUrl();
                    } else {
                        // 如果没有重新上传图片，且没有原有图片，则上传空
                        img = "";
                    }
                    jsonArray.put(img);
                }
                try {
                    fileJo.put(requiredListBean.getId(), jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("content", contentJo.toString());
        params.put("file", fileJo.toString());
        // Result type 6, the same handling as submit's type 1; the progress popup is created
        // inline as objects[0].
        getKeep(null, url, params, 6, new Object[]{new MyDialog().popupProgressDialog(getActivity())}, getActivity());
    }

    /***
     * 重新提交
     */
    private void reSubmit() {
        // 防止重复发起请求
        String url = ((MyApplication) getActivity().getApplicationContext())
                .getURL() + getActivity().getString(R.string.Port_SaveTaskUpdate);
        // Same duplicate check as submit, keyed on the update endpoint.
        if (CheckDoubleRequestHelper.getInstance().isRequestDouble(url)) {
            return;
        }
        if (info == null) return;
        TaskDataBean taskData = info.getTask_data();
        if (taskData == null) return;

        // Builds the same content and file payload as againSubmit, slot by slot; only the endpoint
        // and the result type 5 differ.
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("userTaskId", id);
        params.put("TaskId", taskData.getId() + "");
        JSONObject contentObj = new JSONObject();
        JSONObject fileObj = new JSONObject();

        for (int i = 0; i < eachInfos.size(); i++) {
            RequiredListBean requiredListBean = eachInfos.get(i);
            if ("text".equals(requiredListBean.getType())) {
                if (!TextUtils.isEmpty(requiredListBean.getValue())) {
                    try {
                        contentObj.put(requiredListBean.getId(), requiredListBean.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("picture".equals(requiredListBean.getType())) {
                JSONArray jsonArray = new JSONArray();
                // Slot count comes from getImgs(), with the same fallback from new file to
                // existing URL to "" as in againSubmit.
                for (int j = 0; j < requiredListBean.getImgs().size(); j++) {
                    String img;
                    if (j < requiredListBean.getFileNameArray().size()
                            && !TextUtils.isEmpty(requiredListBean.getFileNameArray().get(j).src)) {
                        // 如果重新上传了图片，这里是图片的名字
                        String filename = requiredListBean.getFileNameArray().get(j).src;
                        // 图片名称
                        File f = new File(path
                                + File.separator
                                + "task"
                                + File.separator
                                + filename);
                        byte[] b = null;
                        if (f.exists()) {
                            InputStream inStream = null;
                            try {
                                inStream = new FileInputStream(f);
                                b = new byte[inStream.available()];
                                inStream.read(b);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (inStream != null) {
                                    try {
                                        inStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (b != null) {
                            img = Base64.encode(b);
                        } else {
                            img = filename;
                        }
                    } else if (j < requiredListBean.getDetailsImgs().size()) { // 没有重新上传图片，重新使用原有的图片
                        img = (requiredListBean.getDetailsImgs().get(j)).getUrl();
                    } else {
                        // 如果没有重新上传图片，且没有原有图片，则上传空
                        img = "";
                    }
                    jsonArray.put(img);
                }
                try {
                    fileObj.put(requiredListBean.getId(), jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("content", contentObj.toString());
        params.put("file", fileObj.toString());
        // Result type 5: on success the host is closed with needRefresh set, not moved to another
        // task.
        getKeep(null, url, params, 5, new Object[]{new MyDialog().popupProgressDialog(getActivity())}, getActivity());
    }

    @Override
    public void Failure(Message msg, int type, Throwable t, Object[] objects) {
        PopupWindow popupWindow;
        // Cases 1, 3, 5 and 6 dismiss objects[0] and show the error only if that popup was still
        // showing; case 0 always shows it through main; other types are ignored.
        switch (type) {
            case 6:
                if (null != objects && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                } else {
                    popupWindow = null;
                }
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 1:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                } else {
                    popupWindow = null;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 0:
                Hint.showToast(main, t.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 3:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                } else {
                    popupWindow = null;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 5:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                } else {
                    popupWindow = null;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Last toast popup shown by hint or jump; its onBack and dismiss listeners act through this
     * field.
     */
    PopupWindow popup;
    /**
     * Confirmation dialog from prepareSubmit; onClick runs submit only while it is showing.
     */
    PopupWindow popupWindow_submit;
    /**
     * Confirmation dialog for button event 400; onClick runs reSubmit only while it is showing.
     */
    PopupWindow popupWindow_upSubmit;
    /**
     * Counter for image file names; each testJpeg call increments it first, so names run img1.xm,
     * img2.xm and so on, starting again for each new fragment instance.
     */
    int imageSdIndex = 0;

    @Override
    public void Success(Message message, int type, String content, Object[] objects) {
        PopupWindow popupWindow;
        // Cases 1 and 6 ignore the response body when the progress popup was no longer showing;
        // case 5 parses it either way.
        switch (type) {
            case 1:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                } else {
                    popupWindow = null;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jo = new JSONObject(content);
                        String message2 = jo.getString("message");
                        String code = jo.getString("code");
                        // Code "1000" is success, "5001" shows the forbidden dialog with an update
                        // button, and any other code shows the server message.
                        if ("1000".equals(code)) {
                            if (info40 != null) {
                                EventBus.getDefault().post(info40);
                            }
                            // getString throws when "data" is absent, which is caught below; an
                            // object value comes back as JSON text and is parsed again.
                            String data = jo.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                TaskStateChangeBrocastManager.sendTaskStateChangeBrocast(getActivity());
                                JSONObject dataObj = new JSONObject(data);
                                int state;
                                // Missing fields default to -1 or "", e.g. data
                                // {"state":205,"next_task_id":88} with message "ok" calls
                                // hint("ok", 88), which moves to task 88 once the toast closes.
                                if (dataObj.has("state")) {
                                    state = dataObj.getInt("state");
                                } else {
                                    state = -1;
                                }
                                int moveFragmentId;
                                if (dataObj.has("next_task_id")) {
                                    moveFragmentId = dataObj.getInt("next_task_id");
                                } else {
                                    moveFragmentId = -1;
                                }
                                String tip;
                                if (dataObj.has("tip")) {
                                    tip = dataObj.getString("tip");
                                } else {
                                    tip = "";
                                }
                                String showMaydayTip;
                                if (dataObj.has("show_mayday_tip")) {
                                    showMaydayTip = dataObj.getString("show_mayday_tip");
                                } else {
                                    showMaydayTip = "";
                                }
                                // When show_mayday_tip is "1" only the tip dialog is shown and no
                                // navigation happens, though the broadcast and EventBus post have
                                // already gone out.
                                if ("1".equals(showMaydayTip)) {
                                    MyDialog.popupDialog(getActivity(), getActivity(), "提示", tip, "", "确定", true, false);
                                } else {
                                    tasksReveCallback(state, moveFragmentId, message2);
                                }
                            }
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), getActivity(), "提示", message2, "立即更新");
                        } else {
                            MyDialog.popupDialog(getActivity(), getActivity(), "提示", message2, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                } else {
                    popupWindow = null;
                }
                // The popup is dismissed if showing, but the response is checked even when it was
                // already closed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // GsonStatic checks the response code; onSuceed posts info40, broadcasts the state
                // change, returns RESULT_OK with needRefresh true and finishes the host.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, Object.class, new GsonStatic.SimpleSucceedCallBack<Object>() {
                    @Override
                    public void onSuceed(Object o) {
                        if (info40 != null) {
                            EventBus.getDefault().post(info40);
                        }
                        TaskStateChangeBrocastManager
                                .sendTaskStateChangeBrocast(getActivity());
                        updateTaskError = false;
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        Intent data = new Intent();
                        data.putExtra("needRefresh", true);
                        main.setResult(Activity.RESULT_OK, data);
                        main.finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(int errorCode) {
                        updateTaskError = true;
                    }
                });

                break;
            // Identical to case 1; reached by againSubmit and againSubmit1.
            case 6:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                } else {
                    popupWindow = null;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jo = new JSONObject(content);
                        String message2 = jo.getString("message");
                        String code = jo.getString("code");
                        if ("1000".equals(code)) {
                            if (info40 != null) {
                                EventBus.getDefault().post(info40);
                            }
                            String data = jo.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                TaskStateChangeBrocastManager.sendTaskStateChangeBrocast(getActivity());
                                JSONObject dataObj = new JSONObject(data);
                                int state;
                                if (dataObj.has("state")) {
                                    state = dataObj.getInt("state");
                                } else {
                                    state = -1;
                                }
                                int moveFragmentId;
                                if (dataObj.has("next_task_id")) {
                                    moveFragmentId = dataObj.getInt("next_task_id");
                                } else {
                                    moveFragmentId = -1;
                                }
                                String tip;
                                if (dataObj.has("tip")) {
                                    tip = dataObj.getString("tip");
                                } else {
                                    tip = "";
                                }
                                String showMaydayTip;
                                if (dataObj.has("show_mayday_tip")) {
                                    showMaydayTip = dataObj.getString("show_mayday_tip");
                                } else {
                                    showMaydayTip = "";
                                }
                                if ("1".equals(showMaydayTip)) {
                                    MyDialog.popupDialog(getActivity(), getActivity(), "提示", tip, "", "确定", true, false);
                                } else {
                                    tasksReveCallback(state, moveFragmentId, message2);
                                }
                            }
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(getActivity(), getActivity(), "提示", message2, "立即更新");
                        } else {
                            MyDialog.popupDialog(getActivity(), getActivity(), "提示", message2, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Collects the "url" of each object in the array, using "" when absent; a non-object element
     * throws, which ends the loop and returns the URLs gathered so far.
     */
    public List<String> analysisImg(JSONArray jo) {
        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < jo.length(); i++) {
                JSONObject jItem = jo.getJSONObject(i);
                String url = "";
                if (jItem.has("url")) {
                    url = jItem.getString("url");
                }
                list.add(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same as analysisImg but returns an ArrayList.
     */
    public ArrayList<String> analysisDetailsImg(JSONArray jo) {
        ArrayList<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < jo.length(); i++) {
                JSONObject jobject = jo.getJSONObject(i);
                String url = "";
                if (jobject.has("url")) {
                    url = jobject.getString("url");
                }
                list.add(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 进行布局
     */
    private void setLayout() {

        listView.setVisibility(View.VISIBLE);
        // Rows are rebuilt from scratch, so rowIndex of each row equals its position in
        // itemsArray.
        itemsArray.clear();
        // 详情放第一个
        if (info != null) {
            MyTaskAdapterNew.TaskItem item = new MyTaskAdapterNew.TaskItem();
            item.type = 0;
            item.data = info;
            item.rowIndex = itemsArray.size();
            itemsArray.add(item);
            taskAdapter.setMytaskDetailInfo(info);
        }

        // From here the rows and the submit methods share the task's own bean objects.
        eachInfos = info.getRequired_list();
        for (int i = 0; i < eachInfos.size(); i++) {
            MyTaskAdapterNew.TaskItem item = new MyTaskAdapterNew.TaskItem();
            if ("text".equals(eachInfos.get(i).getType())) {
                if (info == null) return;
                TaskDataBean taskData = info.getTask_data();
                if (taskData == null) return;
                // While the task state is "0" every rebuild clears the text values, including the
                // rebuild for request code 13.
                if ("0".equals(taskData.getState())) {
                    eachInfos.get(i).setValue("");
                }
                item.data = eachInfos.get(i);
                item.type = 2;
            } else if ("picture".equals(eachInfos.get(i).getType())) {
                item.data = eachInfos.get(i);
                // Created only once per bean, with one empty type-1 item per entry in getImgs, so
                // the slot list matches the required image count; each loop step adds one item
                // since the list grows with j, e.g. 3 imgs give 3 items.
                if (eachInfos.get(i).getFileNameArray() == null) {
                    eachInfos.get(i).setFileNameArray(new ArrayList<ImageItem>());
                    if (eachInfos.get(i).getImgs() != null && !eachInfos.get(i).getImgs().isEmpty()) {
                        for (int j = 0; j < eachInfos.get(i).getImgs().size(); j++) {
                            if (j > eachInfos.get(i).getFileNameArray().size() - 1) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.type = 1;
                                eachInfos.get(i).getFileNameArray().add(imageItem);
                            }
                        }
                    }
                }
                item.type = 1;
            }
            item.rowIndex = itemsArray.size();
            itemsArray.add(item);
        }
        // Footer row with neither data nor rowIndex.
        MyTaskAdapterNew.TaskItem item = new MyTaskAdapterNew.TaskItem();
        item.type = 3;
        itemsArray.add(item);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({2131296416, 2131298346})
    public void onClick(View view) {
        // The keyboard is hidden before any button handling.
        OtherStatic.setHiddenKeyboard(main);
        switch (view.getId()) {
            case R.id.confirm:
                // Both confirmation dialogs are checked independently; whichever is showing is
                // dismissed and its action runs.
                if (popupWindow_submit != null && popupWindow_submit.isShowing()) {
                    popupWindow_submit.dismiss();
                    submit();// 提交
                }
                if (popupWindow_upSubmit != null && popupWindow_upSubmit.isShowing()) {
                    popupWindow_upSubmit.dismiss();
                    reSubmit();// 重新提交
                }
                break;
            case R.id.cancel:
                if (popupWindow_submit != null && popupWindow_submit.isShowing()) {
                    popupWindow_submit.dismiss();
                }
                if (popupWindow_upSubmit != null && popupWindow_upSubmit.isShowing()) {
                    popupWindow_upSubmit.dismiss();
                }
                break;
            // Opens the chat check with the task detail id stored on the manager.
            case R.id.v_custom_service:
                Live800Manager.checkGoToChat(getActivity(), Live800Manager.getInstance().taskDetailId);
                break;
        }
    }

    private PopupWindow popupWindow;

    private void popWindow() {
        // Built once and reused; sized to the full display with a translucent background, and a
        // tap on its root dismisses it.
        if (popupWindow == null) {
            View view = LayoutInflater.from(main).inflate(R.layout.pop_listview, null);

            // 获取屏幕宽高
            DisplayMetrics dm = new DisplayMetrics();
            main.getWindowManager().getDefaultDisplay().getMetrics(dm);

            popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
            popupWindow.setFocusable(true);// 设置pop可获取焦点
            popupWindow.setOutsideTouchable(true);// 设置pop之外可点击
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));

            LinearLayout linearLayout_root_pop = (LinearLayout) view.findViewById(R.id.linearLayout_root_pop);
            linearLayout_root_pop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            ListView lv = (ListView) view.findViewById(R.id.listView);
            List<String> data = new ArrayList<>();
            data.add("相机拍摄");
            data.add("相册选择");
            AddLVAdapter addLVAdapter = new AddLVAdapter(data, main);
            lv.setAdapter(addLVAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // Position 0 is the camera, request code 14; position 1 is the gallery,
                    // request code 12; both match the cases in onActivityResult.
                    switch (arg2) {
                        case 0:
                            NativeUtil.openCarmera(getActivity(), 14, MyTaskDetailFragment.this, 4);
                            break;
                        case 1:
                            NativeUtil.openPicPickActivity(getActivity(), 12, MyTaskDetailFragment.this, 4);
                            break;
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                }
            });
        }
        // Shown only when not already visible, anchored at the top.
        if (!popupWindow.isShowing()) {
            View rootView = popupWindow.getContentView();
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both 12 and 14 pass the bitmap to setBitmapSize, which writes it into the slot chosen by
        // the last addImage; 13 only rebuilds the rows.
        switch (requestCode) {
            case 12:// 相册选择
                // The image is decoded to fit within a square of the
                // screen width.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    main.getContentResolver();
                    try {
                        Bitmap bitmap2 = null;
                        int width = OtherStatic.getScreenWidth(getActivity());
                        bitmap2 = NativeUtil.decodeSampledBitmapFromUri(getActivity(), uri, width, width);
                        setBitmapSize(bitmap2, false);
                    } catch (FileNotFoundException e) {
                        Log.e("Exception", e.getMessage(), e);
                        // A gallery URI that cannot be opened shows an error dialog and leaves the
                        // slot unchanged.
                        MyDialog.popupDialog(main, main, "提示", "获取不到图片，请重试(-0201)", "", "确定", true, false);
                    }
                }
                break;
            case 13:
                setLayout();
                break;
            case 14:// 相机拍摄
                if (Activity.RESULT_OK == resultCode) {
                    Bitmap bitmap = NativeUtil.getCarmeraTempBitmap(main);
                    setBitmapSize(bitmap, true);
                }
                break;
        }
    }

    private void setBitmapSize(Bitmap bitmap, boolean isFromCamera) {
        // A null bitmap is ignored without any message.
        if (bitmap != null) {
            Other other = new Other();

            long size = other.getBitmapSize(bitmap);

            // 超过500KB时降低压缩质量
            long maxBitmpSize = 512000;
            // Example: a 600000-byte bitmap is above 512000 and compresses at quality 50; a
            // 400000-byte one keeps 100.
            int defaultQuality = (size > maxBitmpSize) ? 50 : 100;
            // name is "" when compression fails or the file is too large, and that "" is still
            // written to the slot, leaving it empty for prepareSubmit.
            String name = testJpeg(bitmap, defaultQuality, isFromCamera);
            callBackAdapterUpdat(row, rowIndex, name);
        }
    }

    private void callBackAdapterUpdat(int row, int rowIndex, String fileName) {
        // Returns when the stored row is past the end of the list or the task data is absent.
        if (itemsArray.size() <= row) return;
        if (info == null) return;
        TaskDataBean taskData = info.getTask_data();
        if (taskData == null) return;
        // With can_edit 1 the slot's src is replaced when the index exists or a new item is
        // appended; a null list is ignored.
        if (1 == taskData.getCan_edit()) {
            if (!(itemsArray.get(row).data instanceof RequiredListBean)) return;
            RequiredListBean requiredListBean = (RequiredListBean) itemsArray.get(row).data;
            ArrayList<ImageItem> fileNameArray = requiredListBean.getFileNameArray();
            if (fileNameArray != null) {
                if (rowIndex <= fileNameArray.size() - 1) {
                    fileNameArray.get(rowIndex).src = fileName;
                } else {
                    ImageItem imageItem = new ImageItem();
                    imageItem.src = fileName;
                    imageItem.type = 1;
                    fileNameArray.add(imageItem);
                }
            }
        } else {
            // Otherwise only picture rows are updated, e.g. with two items and rowIndex 2 one item
            // is appended and then given the name.
            if (itemsArray.get(row).type == 1) {// 图片类型
                if (!(itemsArray.get(row).data instanceof RequiredListBean)) return;
                RequiredListBean requiredListBean = (RequiredListBean) itemsArray.get(row).data;
                ArrayList<ImageItem> fileNameArray = requiredListBean.getFileNameArray();
                if (fileNameArray.size() - 1 < rowIndex) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.type = 1;
                    fileNameArray.add(imageItem);
                }
                fileNameArray.get(rowIndex).src = fileName;
            }
        }
        // Refresh so the adapter shows the new or cleared image slot.
        taskAdapter.notifyDataSetChanged();
    }

    private String testJpeg(Bitmap bitmap, int defaultQuality, boolean isCanme) {
        String name = "";
        imageSdIndex++;
        // Example: the third image handled by this instance is named img3.xm.
        String img = "img" + imageSdIndex + ".xm";
        File f = null;
        try {
            File f1 = new File(path + File.separator + "task");
            if (!f1.exists()) {
                f1.mkdirs();
            }
            f = new File(f1, img);
            // The native compressor returns "1" on success; any other result deletes any partial
            // file and shows an error.
            String compressResult = NativeUtil.myCompressBitmap(bitmap, defaultQuality, f.getAbsolutePath(), isCanme);
            if ("1".equals(compressResult)) {

                if (f.exists()) {
                    // >1024KB
                    long maxFileSize = 1048576;// 1024*1024;
                    long size = f.length();
                    // Files over 1048576 bytes are rejected and deleted, so only a written file
                    // within the limit yields a name.
                    if (size > maxFileSize) {
                        MyDialog.popupDialog(main, main, "提示", "图片过大，请换一张(-0202)", "", "确定",
                                true, false);
                        f.delete();
                    } else {
                        name = img;
                    }
                }
            } else {
                if (f.exists()) {
                    f.delete();
                }
                MyDialog.popupDialog(main, main, "提示", "处理图片出错，请重试(-0204)", "", "确定",
                        true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception shows its message, or the exception text when the message is null,
            // with code -0101, and returns "".
            MyDialog.popupDialog(main, main, "提示", (e.getMessage() != null ? e.getMessage() : e.toString()) + "(-0101)", "", "确定", true, false);
        }
        return name;
    }

    /**
     * Target of the pending image pick, set in addImage and read in setBitmapSize; only one pick
     * is tracked, so a later addImage overrides the target.
     */
    private int row;
    private int rowIndex;

    @Override
    public void addImage(int row, int rowIndex) {
        this.row = row;
        this.rowIndex = rowIndex;
        popWindow();
    }

    @Override
    public void imageShow(String path) {
        // Opens ImageShower for the given path with switchScanQrcode set true.
        Intent intent = new Intent(getActivity(), ImageShower.class);
        intent.putExtra("url", path);
        intent.putExtra("switchScanQrcode", true);
        startActivity(intent);
    }

    /**
     * 提交
     *
     * @param action
     */
    @Override
    public void onSubmit(String action) {
        // Nothing is submitted without a token; the user is asked to contact support.
        if (TextUtils.isEmpty(Account.getToken())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", "您没有登录钥匙，请截屏联系客服", "", "确定", true, false);
            return;
        }
        if (info == null) return;
        TaskDetailsInfo.ButtonBean buttonBean = info.getButton();
        if (buttonBean == null) return;
        String event = buttonBean.getEvent() + "";
        // Event 300 validates and asks for confirmation before submit; 310 sends againSubmit at
        // once without a dialog; 400 asks for confirmation before reSubmit; anything else only
        // shows the button tips, if any.
        if ("300".equals(event)) {//第一次提交
            prepareSubmit();
        } else if ("310".equals(event)) {// 二次提交
            againSubmit();
        } else if ("400".equals(event)) {
            // The fragment is passed as the dialog's second argument, and onClick handles its
            // confirm and cancel ids.
            popupWindow_upSubmit = MyDialog.popupDialog(main, MyTaskDetailFragment.this, "提示", "提交的内容必须真实，如发现虚假、盗用等信息，则封号处理。", "取消", "重新提交", false, false);
        } else {
            if (!TextUtils.isEmpty(buttonBean.getTips())) {
                MyDialog.popupDialog(main, main, "提示", buttonBean.getTips(), "", "确定", true, false);
            }
        }
    }

    public void prepareSubmit() {
        // Stops at the first row that fails, toasting and scrolling to it; i is the row's position
        // in the list.
        for (int i = 0; i < itemsArray.size(); i++) {
            Object data = itemsArray.get(i).data;
            if (data instanceof RequiredListBean) {
                RequiredListBean requiredListBean = (RequiredListBean) data;
                if ("text".equals(requiredListBean.getType())) {
                    if (TextUtils.isEmpty(requiredListBean.getValue())) {
                        AbToastUtil.showToast(getActivity(), "请按要求输入内容");
                        listView.smoothScrollToPosition(i);
                        return;
                    }
                } else if ("picture".equals(requiredListBean.getType())) {
                    // A picture row needs as many non-empty src values as getImgs has entries,
                    // e.g. 2 required with srcs ["img1.xm", ""] gives 1 < 2 and blocks the submit.
                    int imgSize;
                    if (requiredListBean.getImgs() == null) {
                        imgSize = 0;
                    } else {
                        imgSize = requiredListBean.getImgs().size();
                    }
                    int count = 0;
                    // setLayout gives every picture bean a fileNameArray before it becomes a row.
                    for (ImageItem imageItem : requiredListBean.getFileNameArray()) {
                        if (!TextUtils.isEmpty(imageItem.src)) {
                            count++;
                        }
                    }
                    if (count < imgSize) {
                        AbToastUtil.showToast(getActivity(), "请按要求上传图片");
                        listView.smoothScrollToPosition(i);
                        return;
                    }
                }
            }
        }
        popupWindow_submit = MyDialog.popupDialog(main, MyTaskDetailFragment.this, "提示", "提交的内容必须真实，如发现虚假、盗用等信息，则封号处理。", "取消", "确认提交", false, false);
    }

    @Override
    public void onDelete(int row, int rowIndex) {
        // Deletion removes an existing server image from detailsImgs, not a newly picked file, and
        // an index past the end is ignored.
        if (!(itemsArray.get(row).data instanceof RequiredListBean)) return;
        RequiredListBean requiredListBean = (RequiredListBean) itemsArray.get(row).data;
        if (requiredListBean.getDetailsImgs() == null) return;
        // Later details shift down one index, e.g. [u0, u1, u2] after deleting 1 becomes [u0, u2],
        // so a slot 1 with no new file then sends u2.
        if (rowIndex <= requiredListBean.getDetailsImgs().size() - 1) {
            requiredListBean.getDetailsImgs().remove(rowIndex);
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Callback passed to MyDialog.popupToast; hint and jump use onBack to dismiss the toast popup.
     */
    public interface ToastListener {// 用户选择弹出框的监听
        void onBack();
    }
}
