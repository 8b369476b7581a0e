/*
 * Shows a list of withdrawal records requested with type "3", filled first from a cached JSON
 * reply and then from the server. onCreateView injects the ListView and calls initialize, which
 * binds the adapter to the shared rechargeRecordInfos list and loads the cache into it.
 * setLoadData and setLoadUpData send requests through getKeep, whose replies come back to Success
 * or Failure with getType 0 for a refresh and 1 for a next page. Both reply paths parse the
 * "withdraw" array in analysisContent, notify the adapter and pass a Message on to handler. total
 * and per_page are set only by a successful refresh, and they decide whether another page is
 * requested.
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
 * 提现明细页面3
 *
 */
public class WithdrawalOfFailureFragment extends RefreshTwoListViewFragment {


    /**
     * Filled by ViewUtils.inject in onCreateView, so it is null before that call.
     */
    @ViewInject( R.id.listView )
    private ListView listView;
    /**
     * Created in initialize over rechargeRecordInfos; each change to that list is followed by
     * notifyDataSetChanged on this adapter.
     */
    WithdrawalRecordLVAdapter adapter;

    /**
     * Rows shown in the list; analysisContent clears it for a refresh or a cache load, and appends
     * to it when paging.
     */
    List<WhthdrawalRecordInfo> rechargeRecordInfos = new ArrayList<WhthdrawalRecordInfo>();

    /**
     * Key under which the last complete refresh reply is cached through ReadAndWrite; also passed
     * to MyApplication and setRefreshData.
     */
    public static final String ACTIVITY_NAME = "WithdrawalOfFailure";

    /**
     * Record count reported by the server. It stays 0 until a refresh succeeds, so before then
     * setLoadUpData never requests another page.
     */
    int total = 0;
    /**
     * Page size reported by the server; 0 means unknown, and setLoadUpData then assumes 15.
     */
    int per_page = 0;

    /**
     * Sent as the "type" parameter on both refresh and paging requests.
     */
    String type = "3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MyApplication.setActivityName(ACTIVITY_NAME);
        View rootView = inflater.inflate( R.layout.include_refreshtwo_listview, container, false);
        // Injection must come before initialize, which dereferences listView.
        ViewUtils.inject(this, rootView);

        initialize();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        setRefreshData(ACTIVITY_NAME);
    }

    /**
     * 初始化方法
     */
    public void initialize(){

        // The adapter keeps this same list object, so later edits to the list appear after
        // notifyDataSetChanged.
        adapter = new WithdrawalRecordLVAdapter( rechargeRecordInfos, main );
        listView.setAdapter(adapter);


        // Runs after setAdapter so that cached rows appear at once, before any network reply
        // arrives.
        addOldData();
    }

    /**
     * 添加旧的数据
     */
    public void addOldData(){

        ReadAndWrite readAndWrite = new ReadAndWrite(main);
        // Reads the reply that Success saved after the last complete refresh; the result is empty
        // when nothing has been saved.
        String demoJson = readAndWrite.read("JSON", ACTIVITY_NAME);

        try {

            if(!TextUtils.isEmpty(demoJson)){

                JSONObject responseObj = new JSONObject(demoJson);
                // Follows the same "data" then "withdraw" path as a live refresh, because the
                // whole reply text was cached. total and per_page are not restored from the cache.
                String resultContent = responseObj.getString("data");

                JSONObject dataObj = new JSONObject(resultContent);

                JSONArray rechargeArray = dataObj.getJSONArray("withdraw");

                analysisContent(rechargeArray, true);

                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // A malformed cache fails before analysisContent runs, so the list is left unchanged.
            e.printStackTrace();
        }

    }

    /**
     * 设置下拉刷新数据
     */
    @Override
    public void setLoadData(){

        Message msg = new Message();
        msg.what = 1;

        // Joins the base URL from the application object with the withdrawal-record path resource.
        String url = ((MyApplication) main.getApplicationContext()).getURL() +main.getString(R.string.Port_WithdrawalRecord );

        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("type", type);
        // A limit of "0" asks for the first page. getType 0 routes the reply to the refresh
        // branches of Success and Failure.
        params.put("limit", "0");

        getKeep(msg, url, params, 0, null, main);
    }

    /**
     * 设置上拉加载更多数据
     */
    @Override
    public void setLoadUpData(){

        int recordNumber = rechargeRecordInfos.size();

        if(per_page==0){
            per_page = 15;
        }

        // This counts the pages already held and rounds up. For example, with per_page 15, 20
        // records give 20/15 = 1, plus 1 for the remainder of 5, so limit is "2"; 30 records give
        // exactly 2.
        int page = recordNumber/per_page;

        if(recordNumber%per_page>0){
            page = page + 1;
        }

        // Requests more only when some rows exist and there are fewer than total. An empty list,
        // or total still 0, sends what 6 straight to handler with no request.
        if(recordNumber>0 && recordNumber<total){

            Message msg = new Message();
            msg.what = 4;

            String url = ((MyApplication) main.getApplicationContext()).getURL() +getString(R.string.Port_WithdrawalRecord );

            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("type", type);
            params.put("limit", "" + page);

            // getType 1 routes the reply to the paging branches.
            getKeep(msg, url, params, 1, null, main);

        }else{

            Message msg = new Message();
            msg.what = 6;

            handler.sendMessage(msg);

        }
    }

    /**
     * 网络获取失败
     * @param msg
     * @param getType 	0 下拉刷新 1 上拉加载更多
     * @param error 请求失败的异常
     */
    @Override
    public void Failure( Message msg, int getType, Throwable error, Object[] objects ){

        Bundle data = new Bundle();

        // Both cases store the exception message, which may be null, under "Message". Refresh
        // failures become what 2 and paging failures what 5; any other getType sends nothing.
        switch( getType ){
            case 0:

                data.putString("Message", error.getMessage());
                msg.setData(data);
                msg.what = 2;
                handler.sendMessage(msg);
                break;
            case 1:

                data.putString("Message", error.getMessage());
                msg.setData(data);
                msg.what = 5;
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * 网络获取成功
     * @param msg
     * @param getType 	0 下拉刷新 1 上拉加载更多
     * @param content 服务器返回的消息内容
     */
    @Override
    public void Success( Message msg, int getType, String content, Object[] objects ){

        switch( getType ){
            case 0:

                String resultCode = "";
                String resultMessage = "";
                String resultContent = "";

                try {
                    JSONObject responseObj = new JSONObject(content);

                    resultCode = responseObj.getString("code");
                    resultMessage = responseObj.getString("message");

                    // Only code "1000" has its data used. "5001" opens the forbidden popup, and
                    // every other code opens a dialog with the server message.
                    if( "1000".equals( resultCode ) ){

                        resultContent = responseObj.getString("data");

                        // An empty data string leaves the list, total and per_page untouched.
                        if(!TextUtils.isEmpty(resultContent)){

                            JSONObject dataObj = new JSONObject(resultContent);
                            // All three keys must be present; if any is missing, the list is
                            // emptied instead.
                            if( dataObj.has("total")  && dataObj.has("per_page") && dataObj.has("withdraw")){

                                String totalStr = dataObj.getString("total");
                                if(!TextUtils.isEmpty(totalStr)){

                                    // A blank value keeps the previous total or per_page.
                                    total = Integer.valueOf( totalStr );
                                }

                                String per_pageStr = dataObj.getString("per_page");
                                if(!TextUtils.isEmpty(per_pageStr)){

                                    per_page = Integer.valueOf( per_pageStr );
                                }

                                JSONArray rechargeArray = dataObj.getJSONArray("withdraw");

                                analysisContent(rechargeArray, true);

                                adapter.notifyDataSetChanged();

                                ReadAndWrite readAndWrite = new ReadAndWrite(main);
                                // The whole reply is cached only when it is complete, and
                                // addOldData reloads it later.
                                readAndWrite.write("JSON", ACTIVITY_NAME, content);

                            }else{

                                rechargeRecordInfos.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else if("5001".equals(resultCode)){

                        MyDialog.popupForbidden( main, main, "提示", resultMessage, "立即更新");
                    }else{

                        MyDialog.popupDialog( main, this, "提示", resultMessage, "", "确定", true, false );
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent after the try block, so handler receives msg whether parsing worked, threw,
                // or showed a dialog.
                handler.sendMessage(msg);
                break;
            case 1:

                try {
                    JSONObject contentObj = new JSONObject(content);
                    if ( "1000".equals(contentObj.getString("code")) ){

                        String dataStr = contentObj.getString("data");

                        if(!TextUtils.isEmpty(dataStr)){

                            JSONObject dataObj = new JSONObject(dataStr);
                            // Appends without clearing. Paging replies do not update total or
                            // per_page.
                            JSONArray dataArray = dataObj.getJSONArray( "withdraw" );

                            analysisContent(dataArray, false);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // resultMessage is the local declared in case 0; the cases of one switch
                        // share a scope, and it is assigned here before it is read.
                        resultMessage = contentObj.getString("message");
                        MyDialog.popupDialog( main, this, "提示", resultMessage, "", "确定", true, false );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * 解析ListView列表的数据
     * @param dataArray
     */
    public void analysisContent( JSONArray dataArray, Boolean isClear ){

        // isClear is true for a refresh or the cache, and false for paging.
        if(isClear ){
            rechargeRecordInfos.clear();
        }

        WhthdrawalRecordInfo recordInfo;
        JSONObject dataObj;
        try {
            // Every field is read with getString, so a missing key throws and ends the loop. Rows
            // parsed before that point stay in the list.
            for (int i = 0; i < dataArray.length(); i++) {
                dataObj = dataArray.getJSONObject(i);

                recordInfo = new WhthdrawalRecordInfo(dataObj.getString("reason"),
                        dataObj.getString("id"),
                        dataObj.getString("money"),
                        dataObj.getString("fees"),
                        dataObj.getString("way"),
                        dataObj.getString("created_at"),
                        dataObj.getString("status"),
                        dataObj.getString("status_msg"));
                rechargeRecordInfos.add( recordInfo );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnItemClick( R.id.listView )
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.listView) {

            // The adapter stores its row holder as the view tag, and the holder carries the record
            // id.
            WithdrawalRecordLVAdapter.Holder holder = (WithdrawalRecordLVAdapter.Holder)view.getTag();

            String idStr = holder.id;

            // Rows without an id ignore the tap.
            if(!TextUtils.isEmpty( idStr )){

                Intent myIntent = new Intent();
                Bundle bundle = new Bundle();
                myIntent.setClass( main, WithdrawalDetailsActivity.class );
                bundle.putString("id", idStr);
                myIntent.putExtras(bundle);
                // Opens WithdrawalDetailsActivity through main, passing the id under "id" with
                // request code 10.
                main.startActivityForResult(myIntent, 10);
            }

        }
    }
}
