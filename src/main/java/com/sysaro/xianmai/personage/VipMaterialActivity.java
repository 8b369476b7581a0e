/*
 * Collects phone numbers for a membership-material form. Row 0 holds the inviter's number and
 * later rows hold numbers the user invited. Each row is kept in vips as a small map: key true
 * means an accepted 11-character number that no other row repeats, and key false means an empty,
 * short or duplicated one. Row edits arrive through the PullToRefreshListener registered in
 * initialize, which rewrites that row; setCopy then revalidates all rows and draws red markers
 * through setClose, and isCan enables the submit button. Pressing submit stops this live checking
 * and posts the accepted numbers as request 1, and Success maps per-number errors from the reply
 * back onto rows; the static intEdi, intBoo and allState carry state across these callbacks and
 * onDestroy resets them.
 */
package com.sysaro.xianmai.personage;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.sysaro.xianmai.adapter.VipMaterialLVAdapter;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
vip 认识材料
 */
public class VipMaterialActivity extends BaseOfActivity {
    /**
     * While true, every row edit reruns setCopy and isCan; submit sets it false and onDestroy sets
     * it back, and being static it outlives a single activity instance.
     */
    public static Boolean allState = true;
    /**
     * Row index to the EditText last reported for that row by the edit callback; setClose looks
     * rows up here, so a row that never reported gets no marker.
     */
    public static HashMap<Integer, EditText> intEdi = new HashMap<>();
    /**
     * Row index to whether setClose may repaint that row; an absent key counts as true, and
     * Success sets keys to false after a server reply so the returned markers stay in place.
     */
    public static HashMap<Integer, Boolean> intBoo = new HashMap<>();
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//大布局
    @ViewInject(R.id.listView)
    private ListView listView;//分销数据
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.next_text)
    private TextView next_text;
    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.next_text1)
    private TextView next_text1;
    VipMaterialLVAdapter adapter;
    /**
     * Filled from the intent extras by setData; id and token go into the submit request, message
     * is the help text.
     */
    String id = "", token = "", message = "";
    /**
     * One map per row, normally with a single key: true holds a number that passed the checks,
     * false holds an empty, short or duplicated one. A row whose text was cleared to empty has no
     * key at all.
     */
    List<HashMap<Boolean, String>> vips = new ArrayList<>();
    /**
     * Recomputed on each isCan call; becomes false once any row holds a non-empty rejected number.
     */
    Boolean oneState = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置视图
        setContentView(R.layout.activity_vipmaterial);
        // Binds the @ViewInject fields and the @OnClick handler; it has to run before the helpers
        // below, which use linearlayout_root_title.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }

    public void initialize() {
        setTitle();
        // Starts with four empty rows, each {false: ""}; an empty rejected value does not block
        // isCan.
        for (int i = 0; i < 4; i++) {
            HashMap<Boolean, String> vip = new HashMap<>();
            vip.put(false, "");
            vips.add(vip);
        }
        //配置适配器
        adapter = new VipMaterialLVAdapter(vips, VipMaterialActivity.this);
        listView.setAdapter(adapter);
        // The registered callback receives a row's current text and its EditText, whose tag must
        // be an Integer row index inside vips, otherwise the cast or vips.get throws.
        setOnRefreshListener(new PullToRefreshListener() {
            @Override
            public void onCreate(String phone, View EditT) {
                int potion = (int) EditT.getTag();
                intEdi.put(potion, (EditText) EditT);
                Boolean itNOall = intBoo.get(potion);
                // The first report of a row enables its marker; a false switch left by a previous
                // submit is kept.
                if (itNOall == null) {
                    intBoo.put(potion, true);
                }
                HashMap<Boolean, String> vip = vips.get(potion);
                // Both keys are dropped so the row ends with at most one entry; empty text leaves
                // it with none.
                if (vip != null) {
                    vip.remove(true);
                    vip.remove(false);
                }
                if (!TextUtils.isEmpty(phone)) {
                    // Only the length is checked here, so "12345678901" counts as complete;
                    // duplicates are caught afterwards in setCopy.
                    Boolean isOk = 11 == phone.length();
                    if (isOk) {
                        vip.put(true, phone);
                    } else {
                        vip.put(false, phone);
                    }
                }
                // After a submit allState is false, so the row data still updates but the markers
                // and the submit button stay as they were.
                if (allState) {
                    setCopy();
                    isCan();
                }
            }
        });
        setData();
    }

    /*
   配置电话号码对的红圈的指示符
    */
    public void setClose(int potion, Boolean allState, String warning) {
        // Draws the row marker only when the row's EditText is known and its intBoo switch is on;
        // the allState parameter hides the static field and means valid when true. A missing
        // switch is stored as true.
        EditText EditT = intEdi.get(potion);
        Boolean itNOall = intBoo.get(potion);
        if (itNOall == null) {
            intBoo.put(potion, true);
            itNOall = true;
        }
        if (EditT != null && itNOall) {
            ViewGroup.LayoutParams layoutParams = EditT.getLayoutParams();
            ViewGroup viewGroup = (ViewGroup) EditT.getParent();
            int m = viewGroup.getChildCount();
            if (!allState) {
                EditT.setBackgroundResource(R.drawable.layer_circle_two_white_red);
                for (int i = 0; i < m; i++) {
                    // Compares the exact runtime class name, so only plain TextView siblings of
                    // the EditText get the warning; subclasses of TextView are skipped.
                    if ("android.widget.TextView".equals(viewGroup.getChildAt(i).getClass().getName())) {
                        TextView textView = (TextView) viewGroup.getChildAt(i);
                        textView.setText(warning);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Valid rows get the normal background, and their sibling warning texts are hidden
                // while still taking up space.
                EditT.setBackgroundResource(R.drawable.layer_coil_two_white);
                for (int i = 0; i < m; i++) {
                    if ("android.widget.TextView".equals(viewGroup.getChildAt(i).getClass().getName())) {
                        TextView textView = (TextView) viewGroup.getChildAt(i);
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /*
    判断条件与红色指示符
     */
    public void setCopy() {
        // Revalidates every row against all the others. Example: rows 0 and 1 are both accepted as
        // "13800000000". At i=0 row 1 matches, so row 0 moves to false and is flagged as
        // duplicate; at i=1 row 0's false value matches, so row 1 is flagged too. On a later pass,
        // once one of them is edited away, the remaining 11-character false value finds no match
        // and is promoted back to true.
        for (int i = 0; i < vips.size(); i++) {
            HashMap<Boolean, String> vip = vips.get(i);
            if (vip != null) {
                String s = vip.get(true);
                if (!TextUtils.isEmpty(s)) {
                    Boolean isAdds = true;
                    for (int j = 0; j < vips.size(); j++) {
                        HashMap<Boolean, String> vip2 = vips.get(j);
                        //排除自己
                        if (vip2 != null && i != j) {
                            String x = vip2.get(true);
                            String y = vip2.get(false);
                            //判断phone 是否存在
                            if (s.equals(x) || s.equals(y)) {
                                isAdds = false;
                                //不添加
                                vip.put(false, s);
                                // The true key is removed after the put, so the row keeps only the
                                // false entry.
                                vip.remove(true);
                                setClose(i, false, "重复号码");
                            }
                        }
                    }
                    //正确电话号码 true
                    if (11 == s.length() && isAdds) {
                        // isAdds stays true only when no other row shares the number, so the
                        // marker is cleared.
                        setClose(i, true, "");
                    }
                } else {
                    String x = vip.get(false);
                    if (!TextUtils.isEmpty(x)) {
                        Boolean isAdds = true;
                        // A rejected 11-character value is retried; if another row still has it,
                        // nothing changes and the duplicate marker drawn earlier stays.
                        if (11 == x.length()) {
                            for (int j = 0; j < vips.size(); j++) {
                                HashMap<Boolean, String> vip2 = vips.get(j);
                                //排除自己
                                if (vip2 != null && i != j) {
                                    String x2 = vip2.get(true);
                                    String y = vip2.get(false);
                                    //判断phone 是否存在
                                    if (x.equals(x2) || x.equals(y)) {
                                        isAdds = false;
                                    }
                                }
                            }
                            if (isAdds) {
                                vip.put(true, x);
                                vip.remove(false);
                                setClose(i, true, "");
                            }
                        } else {
                            //电话号码不完整
                            setClose(i, false, "号码不完整");
                        }
                    } else {
                        // A row with no text, or with the empty initial value, is shown as valid.
                        setClose(i, true, "");
                    }
                }
            }
        }
    }

    /**
     * Reads the three values from the launching intent; getExtras returns null when no extras were
     * attached, and this line dereferences it.
     */
    public void setData() {
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        token = extras.getString("token");
        message = extras.getString("message");
    }

    public void setTitle() {
        //设置标题
        title.setText(getString(R.string.vipMaterial));
        // Both header texts are set to the same string resource.
        next_text.setText(getString(R.string.vipMaterial_content1));
        next_text1.setText(getString(R.string.vipMaterial_content1));
    }

    /*
    判断是否能够提交
     */
    public void isCan() {
        // The button is enabled only when no row holds a non-empty rejected number and at least
        // one row holds an accepted one. Example: rows {true:"13800000001"}, {}, {false:""} enable
        // it; adding a row {false:"138"} disables it.
        oneState = true;
        Boolean can2 = false;
        for (int i = 0; i < vips.size(); i++) {
            HashMap<Boolean, String> vip = vips.get(i);
            if (vip != null) {
                String s = vip.get(false);
                if (!TextUtils.isEmpty(s)) {
                    oneState = false;
                }
                String s1 = vip.get(true);
                if (!TextUtils.isEmpty(s1)) {
                    can2 = true;
                }
            }
        }
        if (oneState && can2) {
            submit.setBackgroundResource(R.drawable.default_submit_true);
            submit.setEnabled(true);
        } else {
            submit.setBackgroundResource(R.drawable.default_submit_false);
            submit.setEnabled(false);
        }
    }

    /*
    提交数据到服务器
     */
    public void submit() {
        //进度弹出框
        MyDialog myDialog = new MyDialog();
        // The popup goes in obj[0] so that Success and Failure can dismiss it when the reply for
        // request 1 arrives.
        PopupWindow progressDialog = myDialog.popupProgressDialog(this);
        Object[] obj = new Object[1];
        obj[0] = progressDialog;//原型数组obj
        /*
        网络获取
         */
        try {
            String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Distribution);
            HashMap<Boolean, String> boolStringHashMap = vips.get(0);
            String invite_mobile = "";
            if (boolStringHashMap != null) {
                // Row 0 is sent as invite_mobile; HashMap.get gives null when that row has no
                // accepted number.
                invite_mobile = boolStringHashMap.get(true);
            }
            AbRequestParams params = new AbRequestParams();
            params.put("id", id);
            params.put("token", token);
            params.put("invite_mobile", invite_mobile);
            Boolean isHave = false;
            JSONArray jsonArray = new JSONArray();
            // Starts at 1 because row 0 is sent separately. Accepted numbers from the other rows
            // become a JSON array text such as ["13800000001","13900000002"], or an empty string
            // when there are none.
            for (int i = 1; i < vips.size(); i++) {
                HashMap<Boolean, String> vip = vips.get(i);
                if (vip != null) {
                    String s = vip.get(true);
                    if (!TextUtils.isEmpty(s)) {
                        jsonArray.put(s);
                        isHave = true;
                    }
                }
            }
            if (isHave) {
                params.put("you_invite", jsonArray.toString());
            } else {
                params.put("you_invite", "");
            }
            //网络请求程序
            getKeep(null, url, params, 1, obj, this);
        } catch (Exception e) {
            //处理异常
            e.printStackTrace();
        }
    }

    /*
    自定义请求失败
     */
    @Override
    public void Failure(android.os.Message msg, int Network, Throwable error, Object[] obj) {
        PopupWindow popupWindow = null;
        // Request 1 is the only code handled; the toast shows only if the progress popup was still
        // open, so a reply that arrives after it closed is ignored.
        switch (Network) {
            case 1://默认请求数据
                //提示消息
                if (obj != null && obj.length > 0) {
                    popupWindow = (PopupWindow) obj[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    //关掉进度条
                    popupWindow.dismiss();
                    //处理数据
                    Hint.showToast(VipMaterialActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /*
    自定义方法请求成功
     */
    @Override
    public void Success(android.os.Message msg, int Network, String json, Object[] obj) {
        PopupWindow popupWindow = null;
        switch (Network) {
            case 1:
                //提示消息
                if (obj != null && obj.length > 0) {
                    popupWindow = (PopupWindow) obj[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    //关掉进度条
                    popupWindow.dismiss();
                    //处理数据
                    try {
                        // Code 1000 shows the server message as a plain dialog, 5001 shows a
                        // blocking dialog with an update button, and any other code shows the
                        // message and then reads per-number results from data.
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, true);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                            // getString throws when data is missing; that ends in the
                            // JSONException catch below, after the dialog has already been shown.
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonObject1 = new JSONObject(data);
                                if (jsonObject1.has("pre")) {
                                    String pre = jsonObject1.getString("pre");
                                    // Empty results may come as "[]"; parsing that as a JSONObject
                                    // would throw, so it is skipped.
                                    if (!TextUtils.isEmpty(pre) && !"[]".equals(pre)) {
                                        JSONObject jsonObject_pre = new JSONObject(pre);
                                        // Every entry of pre refers to the inviter and marks row
                                        // 0: status "-1" with a msg shows that text, and anything
                                        // else clears the marker.
                                        Iterator<String> p = jsonObject_pre.keys();
                                        while (p.hasNext()) {
                                            String k = p.next();
                                            String value = jsonObject_pre.getString(k);
                                            JSONObject object = new JSONObject(value);
                                            boolean isOk = true;
                                            if (object.has("status") && "-1".equals(object.getString("status"))
                                                    && object.has("msg")) {
                                                String msg1 = object.getString("msg");
                                                setClose(0, false, msg1);
                                                isOk = false;
                                            }
                                            if (isOk) {
                                                setClose(0, true, "");
                                            }
                                        }
                                    }
                                }
                                if (jsonObject1.has("sub")) {
                                    String sub = jsonObject1.getString("sub");
                                    if (!TextUtils.isEmpty(sub) && !"[]".equals(sub)) {
                                        JSONObject jsonObject_sub = new JSONObject(sub);
                                        Iterator<String> p = jsonObject_sub.keys();
                                        while (p.hasNext()) {
                                            String k = p.next();
                                            // Keys of sub are phone numbers. a becomes the last
                                            // row from 1 upward whose accepted number equals the
                                            // key, and stays 0 when none match, so that result is
                                            // drawn on row 0.
                                            int a = 0;
                                            for (int i = 1; i < vips.size(); i++) {
                                                HashMap<Boolean, String> vip2 = vips.get(i);
                                                if (vip2 != null) {
                                                    String x = vip2.get(true);
                                                    if (k.equals(x)) {
                                                        a = i;
                                                    }
                                                }
                                            }
                                            String value = jsonObject_sub.getString(k);
                                            JSONObject object = new JSONObject(value);
                                            boolean isOk = true;
                                            if (object.has("status") && "-1".equals(object.getString("status"))
                                                    && object.has("msg")) {
                                                String msg1 = object.getString("msg");
                                                setClose(a, false, msg1);
                                                isOk = false;
                                            }
                                            if (isOk) {
                                                setClose(a, true, "");
                                            }
                                        }
                                    }
                                }
                            }
                            // Turns off repainting for keys 0 up to intBoo.size()-1, so later
                            // setClose calls leave the server markers on those rows; submit
                            // cleared intBoo, so its entries here are only those added since then.
                            if (!allState) {
                                for (int j = 0; j < intBoo.size(); j++) {
                                    intBoo.put(j, false);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles back, add, help and submit. After the keyboard is hidden, the back button falls to
     * the default branch here.
     */
    @OnClick({R.id.button_back, R.id.add, R.id.next_text1, R.id.submit})
    public void onClick(View view) {
        //隐藏键盘
        OtherStatic.setHiddenKeyboard(VipMaterialActivity.this);
        switch (view.getId()) {
            case R.id.submit://提交
                // Stops live checking and clears the marker switches before posting, so Success
                // can redraw every row from the server reply.
                allState = false;
                intBoo.clear();
                submit();
                break;
            case R.id.add://添加
                // Sets the adapter's static state flag before the list is refreshed.
                VipMaterialLVAdapter.state = true;
                HashMap<Boolean, String> vip = new HashMap<>();
                // New rows start as {false: ""}, which isCan does not treat as an error.
                vip.put(false, "");
                vips.add(vip);
                adapter.notifyDataSetChanged();
                break;
            case R.id.next_text1://帮助
                // Shows the help text received in the intent extras.
                MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, true);
                break;
            default:
                break;
        }
    }

    @Override
    // 视图销毁销毁数据
    protected void onDestroy() {
        super.onDestroy();
        //数据清理
        intEdi.clear();
        intBoo.clear();
        allState = true;
    }

    // 公开接口
    public interface PullToRefreshListener {
        /**
         * Receives a row's text and the row's EditText, whose tag carries the row index.
         */
        void onCreate(String data, View views);
    }

    /**
     * Holds the callback registered in initialize.
     */
    public PullToRefreshListener mListener;

    // 设置回调
    public void setOnRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }


    //自定义request参数
    public class MyRequestParams extends AbRequestParams {

        private static final long serialVersionUID = 1L;

        /**
         * Each put appends a new pair in call order, so a repeated key yields several pairs
         * instead of replacing one.
         */
        private ArrayList<BasicNameValuePair> list = null;

        public MyRequestParams() {
            list = new ArrayList<>();
        }

        @Override
        public void put(String key, String value) {
            list.add(new BasicNameValuePair(key, value));
        }

        public void put(String key, int value) {
            list.add(new BasicNameValuePair(key, String.valueOf(value)));
        }

        public void put(String key, long value) {
            list.add(new BasicNameValuePair(key, String.valueOf(value)));
        }

        /**
         * Returns the list itself, so changes the caller makes to it show up in later reads.
         */
        @Override
        public ArrayList<BasicNameValuePair> getParamsList() {
            return list;
        }

    }

}
