/*
 * Shows a paged list of the users the account has invited. recommendRecordInfos backs a
 * RecommendRecordLVAdapter that holds the same list instance. setLoadData resets the page counter
 * and requests a fresh page, and setLoadUpData requests the next page. Both post to one endpoint
 * with the token, the counter as limit, and action "2" for a refresh or "1" for more. Success
 * parses rows through analysisContent, which also advances limit. Each reply is reported to the
 * refresh base class through handler as a Message; its what value is set by the request method and
 * changed on failure or when there is no more data.
 */
package com.sysaro.xianmai.fragment.invite;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.RecommendRecordLVAdapter;
import com.sysaro.xianmai.bean.RecommendRecordInfo;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshTwoListViewFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRecordFragment extends RefreshTwoListViewFragment {
    /**
     * Registered with MyApplication in onCreateView and passed to setRefreshData in onStart.
     */
    public static final String ACTIVITY_NAME = "RecommendRecord";
    public FragmentActivity main;
    private long exitTime = 0;
    @ViewInject(R.id.listView)
    private ListView listView;
    List<TriphaseInfo> triphases = new ArrayList<TriphaseInfo>();
    Boolean radiobuttonState = false, radiobutton_1State = false;
    RecommendRecordLVAdapter adapter;
    /**
     * A page counter, not a row count: analysisContent adds one for each non-empty page and
     * setLoadData resets it to 0. For example, a refresh that returns 10 rows leaves it at 1, so
     * the next load-more sends limit=1.
     */
    int limit = 0;

    /**
     * The adapter holds this same instance, so changes made in place show up after
     * notifyDataSetChanged.
     */
    List<RecommendRecordInfo> recommendRecordInfos = new ArrayList<RecommendRecordInfo>();

    @Override
    public void onAttach(Activity activity) {
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyApplication.setActivityName(ACTIVITY_NAME); //设置当前是哪个Activity
        View view = inflater.inflate(R.layout.fragment_recommendrecord, container, false);
        ViewUtils.inject(this, view); //注入view和事件
        initialize();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // setRefreshData is called with the screen name each time the fragment starts, not only on
        // first creation.
        setRefreshData(ACTIVITY_NAME);
    }

    //初始化
    public void initialize() {
        adapter = new RecommendRecordLVAdapter(recommendRecordInfos, main);
        listView.setAdapter(adapter);

        setLayout();
    }

    //设置组合框中的图片
    public void setRadiobuttonDrawableRight(Boolean state, RadioButton radioButton) {
        Resources res = main.getResources();
        Drawable rightDrawable;
        if (state) {
            rightDrawable = res.getDrawable(R.drawable.colourless_triangle_up);
        } else {
            rightDrawable = res.getDrawable(R.drawable.colourless_triangle);
        }
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, null, rightDrawable, null);
    }

    //设置
    private void setLayout() {

    }

    //初始化刷新数据
    @Override
    public void setLoadData() {
        // Resetting the counter makes a refresh always ask for the first page.
        limit = 0;
        Message message = new Message();
        // what starts at 1; Failure changes it to 2, and Success sends it unchanged.
        message.what = 1;
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_Recommended);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("limit", limit + "");
        params.put("action", "2");
        getKeep(message, url, params, 0, null,main);
    }

    //向上加载数据
    @Override
    public void setLoadUpData() {
        Message message = new Message();
        // what starts at 4; Failure changes it to 5, and Success changes it to 6 when the page
        // comes back empty.
        message.what = 4;
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_Recommended);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("limit", limit + "");
        params.put("action","1");
        // Request code 1 tells both callbacks this is a load-more reply, not a refresh.
        getKeep(message, url, params, 1, null,main);
    }

    //加入网络队列失败
    @Override
    public void Failure(Message message, int requestCode, Throwable error,
                        Object[] cannotBeNull) {
        // Both handled codes put the error text in the bundle under the key Message; any other
        // request code sends nothing.
        Bundle bundle = new Bundle();
        switch (requestCode) {
            case 0://首次加载数据
                bundle.putString("Message", error.getMessage());
                message.setData(bundle);
                message.what = 2; //刷新失败
                handler.sendMessage(message);
                break;
            case 1://向上加载数据
                bundle.putString("Message", error.getMessage());
                message.setData(bundle);
                message.what = 5;
                handler.sendMessage(message);
                break;
        }
    }

    //网络队列成功返回
    @Override
    public void Success(Message message, int requestCode, String content,
                        Object[] cannotBeNull) {
        JSONObject jsonObject;
        JSONArray jsonArrayData;
        switch (requestCode) {
            case 0: //获取我邀请好友的信息
                try {
                    // Whatever the outcome, including a JSONException, the message is always sent
                    // after the try block, so the refresh state always ends. Code 1000 is parsed,
                    // 5001 opens the forbidden dialog, and any other code shows the server
                    // message.
                    jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String dataStr = jsonObject.getString("data");
                        // An empty data string leaves the list and limit unchanged.
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONObject data = new JSONObject(dataStr);
                            // If userTopData is missing, getJSONArray throws; the catch block logs
                            // it and the message is still sent.
                            jsonArrayData = data.getJSONArray("userTopData");
                            // Passing true clears the list first, so a refresh replaces the old
                            // rows.
                            analysisContent(jsonArrayData,true);
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(main,main, "提示", msg, "立即更新");
                    }else {
                        MyDialog.popupDialog(main,main, "提示", msg, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
                break;

            case 1: //加载更多数据
                try {
                    jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        String dataStr = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONObject data = new JSONObject(dataStr);
                            jsonArrayData = data.getJSONArray("userTopData");
                            // false means the page was empty and nothing was appended.
                            Boolean bool = analysisContent(jsonArrayData,false);
                            if (!bool) {
                                // what is changed from 4 to 6 only when there is no more data.
                                message.what = 6;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(main,main, "提示", msg, "立即更新");
                    } else {
                        MyDialog.popupDialog(main,main, "提示", msg, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
                break;
        }
    }

    //解析数据
    public Boolean analysisContent(JSONArray array, Boolean state) {
        // On a refresh the list is cleared even when the new page is empty. On a load-more, an
        // empty page returns false before anything changes, and any non-empty page returns true.
        if (state) { //重新加载时清空列表
            recommendRecordInfos.clear();
            if (array.length() > 0) { //数据有1条或以上
                limit += 1;
            }
        } else { //加载更多时
            if (array.length() > 0) { //数据有1条或以上
                limit += 1;
            } else { //没有数据
                return false; //没有数据了
            }
        }
        // A missing key in any row throws and ends the loop. Rows parsed before it stay in the
        // list, limit has already been increased, and the method still returns true.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // All five fields are read as strings and passed in this order to the
                // RecommendRecordInfo constructor.
                String mobile = object.getString("mobile");
                String registertime = object.getString("register_time");
                String avatar = object.getString("avatar");
                String sum_money = object.getString("sum_money");
                String level = object.getString("level");

                RecommendRecordInfo recommendRecordInfo = new RecommendRecordInfo(mobile, registertime, avatar, sum_money, level);
                recommendRecordInfos.add(recommendRecordInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
