/*
 * Shows a paged list of withdrawal records of type "2", with the same flow as
 * AllWhthdrawalRecordFragment but its own ACTIVITY_NAME cache key, so the two lists never
 * overwrite each other's cache. The view is built and filled from cache in onCreateView, and each
 * onStart triggers a refresh. setLoadData and setLoadUpData send requests tagged action 0 and 1;
 * Success and Failure branch on that action, update rechargeRecordInfos in place and forward a
 * Message whose what value tells the handler which case ended. total and per_page, taken from the
 * last complete refresh, gate further paging.
 */
package com.sysaro.xianmai.fragment.whthdrawalrecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.WithdrawalRecordLVAdapter;
import com.sysaro.xianmai.bean.mywallet.WhthdrawalRecordInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshTwoListViewFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawalDetailsActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	提现记录（类型2）
 */
public class IsVerificationFragment extends RefreshTwoListViewFragment {
    /**刷新标记**/
    public static final String ACTIVITY_NAME="IsVerification";
    /**
     * Null until ViewUtils.inject runs in onCreateView; initialize depends on it.
     */
    @ViewInject(R.id.listView) private ListView listView;
    /**
     * Wraps rechargeRecordInfos itself, so every change to that list needs notifyDataSetChanged to
     * appear.
     */
    WithdrawalRecordLVAdapter adapter;


    /**
     * Sent as the "type" parameter on every request this fragment makes.
     */
    String type="2";
    /**
     * Loaded rows; their count determines which page a load-up asks for.
     */
    List<WhthdrawalRecordInfo> rechargeRecordInfos=new ArrayList<WhthdrawalRecordInfo>();
    /**
     * Server record count; at 0, load-up never sends a request and answers with code 6.
     */
    int total=0;
    /**
     * Server page size; 0 is read as 15 when paging.
     */
    int per_page=0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same name later handed to setRefreshData in onStart.
        MyApplication.setActivityName(ACTIVITY_NAME);
        View view=inflater.inflate(R.layout.include_refreshtwo_listview, container, false);
        // Has to run before initialize uses listView.
        ViewUtils.inject(this, view);
        /**初始化刷新参数**/
        initialize();
        return view;
    }

    @Override
    public void onStart() {
        // Every return to this screen starts a fresh page-0 request.
        super.onStart();
        /**刷新**/
        setRefreshData(ACTIVITY_NAME);
    }

    /** 初始化刷新 在onCreateView中调用 */
    public void initialize() {
        // The adapter keeps a reference to this list rather than a copy of its rows.
        adapter=new WithdrawalRecordLVAdapter(rechargeRecordInfos,main);
        listView.setAdapter(adapter);
        // Cached rows appear before the first network reply.
        addOldData();
    }

    /**添加原数据到列表**/
    public void addOldData(){
        // Reads the full body that Success wrote for this ACTIVITY_NAME on its last complete
        // refresh.
        String contentStr=new ReadAndWrite(main).read("JSON", ACTIVITY_NAME);
        try {
            // Nothing cached means nothing shown yet; a malformed cache is only logged.
            if (!TextUtils.isEmpty(contentStr)) {
                JSONObject jsonObject = new JSONObject(contentStr);
                String data = jsonObject.getString("data");
                jsonObject=new JSONObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray("withdraw");
                // Replaces any current rows with the cached ones.
                analysisContent(jsonArray,true);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 异步线程加载数据 LoadData
     */
    @Override
    public void setLoadData() {
        Message message = new Message();
        // Becomes 2 if the request fails, otherwise reaches the handler unchanged.
        message.what = 1;
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_WithdrawalRecord);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", type);
        params.put("limit", "0");// 加载0页面为刷新
        // Action 0 marks this as a refresh for Success and Failure.
        getKeep(message, url, params, 0, null,main);
    }

    /**
     * 异步线程加载数据 LoadUpData
     */
    @Override
    public void setLoadUpData() {

        int count=rechargeRecordInfos.size();
        // The fallback of 15 is stored in the field and kept until a refresh supplies a value; it
        // also prevents division by zero.
        if (per_page==0)
            per_page=15;
        // Ceiling of count over per_page: 45 rows at 15 per page ask for page 3, 46 rows for page
        // 4.
        int showPage=count/per_page;
        if (count%per_page >0)
          showPage=count/per_page + 1;

        // Stops before any request when the list is empty or count has reached total, e.g. 45 rows
        // with total 45.
        if (count<=0 || count>=total)
        {//没有更多数据
            Message message = new Message();
            message.what = 6;
            handler.sendMessage(message);
            return;
        }
        Message message = new Message();
        // Turned into 5 by Failure, otherwise delivered as is.
        message.what = 4;
        String url = ((MyApplication) main.getApplicationContext()).getURL() +  getString(R.string.Port_WithdrawalRecord);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", type);
        params.put("limit", showPage + "");
        // Action 1 marks this as a load-up.
        getKeep(message, url, params, 1, null,main);
    }

    /**
     * 加载失败
     */
    @Override
    public void Failure(Message message, int action, Throwable e, Object[] obj) {
        Bundle bundle = new Bundle();
        // Action 0 maps to what 2 and action 1 to what 5; the exception text goes under "Message"
        // in both.
        switch(action){
            case 0:
                bundle.putString("Message",e.getMessage());
                message.setData(bundle);
                message.what=2;
                handler.sendMessage(message);
                break;
            case 1:
                bundle.putString("Message",e.getMessage());
                message.setData(bundle);
                message.what=5;
                handler.sendMessage(message);
                break;
            default:
                break;
        }
    }
    /**
     * 加载成功
     */
    @Override
    public void Success(Message message, int action, String content, Object[] obj) {
        switch(action){
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("message");
                    // 1000 fills the list, 5001 shows the forbidden popup with an update button,
                    // any other code shows the message text.
                    if ("1000".equals(code))
                    {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data))
                        {
                            jsonObject=new JSONObject(data);
                            // Missing total, per_page or withdraw clears the list rather than
                            // keeping stale rows.
                            if (jsonObject.has("total") && jsonObject.has("per_page") && jsonObject.has("withdraw"))
                            {

                                String total_String = jsonObject.getString("total");
                                if (!TextUtils.isEmpty(total_String))
                                    total=Integer.valueOf(total_String);

                                String per_page_String = jsonObject.getString("per_page");
                                if (!TextUtils.isEmpty(per_page_String))
                                    per_page=Integer.valueOf(per_page_String);

                                JSONArray jsonArray = jsonObject.getJSONArray("withdraw");
                                analysisContent(jsonArray,true);
                                adapter.notifyDataSetChanged();
                                // The whole response is cached only here, so a failed or partial
                                // refresh keeps the previous cache.
                                new ReadAndWrite(main).write("JSON", ACTIVITY_NAME, content);
                            }
                            else
                            {
                                rechargeRecordInfos.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else if("5001".equals(code))
                    {
                        MyDialog.popupForbidden(main, main, "提示", msg, "立即更新");
                    }
                    else
                    {
                        MyDialog.popupDialog(main, this, "提示", msg, "", "确定", true, false);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs for every response code and after a JSONException, so each refresh reply
                // reaches the handler.
                handler.sendMessage(message);
                break;
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    if(code.equals("1000")){
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data))
                        {
                            jsonObject=new JSONObject(data);
                            JSONArray jsonArray=jsonObject.getJSONArray("withdraw");

                            // Appends the page to the rows already listed.
                            analysisContent(jsonArray,false);
                            adapter.notifyDataSetChanged();

                        }
                    }else{
                        String msg=jsonObject.getString("message");
                        MyDialog.popupDialog(main, this, "提示", msg, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Delivers what 4 regardless of the reply's content.
                handler.sendMessage(message);
                break;
        }
    }

    /**
     * 解析数据
     *
     * @param jsonArray
     * @param b         是否为刷新
     */
    public void analysisContent(JSONArray jsonArray,Boolean b){
        // A true flag empties the list even when the array then fails to parse.
        if (b)
            rechargeRecordInfos.clear();
        try {
            for(int i=0;i<jsonArray.length();i++) {
                JSONObject withdraw = jsonArray.getJSONObject(i);
                // Any missing key throws on getString; rows parsed before it are kept and later
                // ones are skipped.
                WhthdrawalRecordInfo rechargeRecordInfo=new WhthdrawalRecordInfo(
                        withdraw.getString("reason"),//理由
                        withdraw.getString("id"),//ID
                        withdraw.getString("money"),//money
                        withdraw.getString("fees"),//fees
                        withdraw.getString("way"),//way
                        withdraw.getString("created_at"),//created_at
                        withdraw.getString("status"),//status
                        withdraw.getString("status_msg")//status_msg
                );
                rechargeRecordInfos.add(rechargeRecordInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * ListView点击事件监听
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        switch (parent.getId()) {
            case R.id.listView:
                // The adapter stores its Holder as the row's tag; its id picks the record.
                WithdrawalRecordLVAdapter.Holder holder = (WithdrawalRecordLVAdapter.Holder) view.getTag();
                String ID=holder.id;//id
                // A blank id makes the tap do nothing.
                if (!TextUtils.isEmpty(ID)) {
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    intent.setClass(main,WithdrawalDetailsActivity.class);
                    bundle.putString("id",ID);
                    intent.putExtras(bundle);
                    // Request code 10 on the host activity, so that activity receives the result.
                    main.startActivityForResult(intent,10);
                }

                break;
        }
    }
}
