/*
 * Shows the details of one estimated-income record, chosen by the "id" intent extra, as a list of
 * label/value rows. initialize links the adapter to the shared list and starts an automatic
 * refresh. The refresh listener calls setLoadData, which posts the token and id with tag 0.
 * Success parses the reply into IncomeDetailData, turns the type code into text and rebuilds the
 * rows in place. Its onComplete step stops the refresh indicators and notifies the adapter so the
 * rows appear. Load-more is turned off, and tapping the no-data view clears the rows and refreshes
 * again.
 */
package com.sysaro.xianmai.personalcenter.mywallet;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.IncomeDetailData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

public class TaskEstimateIncomeDetailActivity extends BaseOfActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.rl_no_data)
    private View rlNoData;
    @ViewInject(R.id.ll_listview_content)
    private View llListviewContent;

    /**
     * Wraps the same ArrayList object as the list field, so the rows Success adds in place appear
     * once notifyDataSetChanged runs.
     */
    MyAdapter adapter;
    String funding_type = "1";
    int total = 0;
    int per_page = 10;
    /**
     * Record id from the intent extra "id"; it is sent unchanged and is null if the extra is
     * missing.
     */
    String _id;

    /**
     * Rows currently shown; the adapter only sees changes made to this same object.
     */
    ArrayList<KeyValuePair> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_estimate_income_detail);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(),true);
        _id=getIntent().getStringExtra("id");
        initialize();
    }

    private void initialize() {
        setTitle();

        // The new list is created before the adapter so the adapter holds this instance; assigning
        // list again later would leave the adapter showing the old one.
        list=new ArrayList<>();
        list.clear();
        adapter=new MyAdapter(getActivity(),list);

        listView.setAdapter(adapter);
        listView.setSelector(R.drawable.selector_listview_transparent);

        // Only pull-to-refresh is enabled; the detail is one record, so onLoadMore stays empty.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setLoadData();
            }
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
        adapter.notifyDataSetChanged();
        // Triggers onRefresh, and so setLoadData, for the first load without the user pulling.
        smartRefreshLayout.autoRefresh();
    }

    public void setTitle() {
        title.setText("预计收入详情");
    }

    /**
     * Sends the token and the record id; tag 0 routes the reply to case 0 in Success and Failure.
     */
    public void setLoadData() {
        int p = list.size() / per_page;
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_user_taskPreSalaryInfo);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("id",_id);
        getKeep(null, url, params, 0, null, this);
    }

    public void setLoadUpData() {

    }

    @Override
    public void Failure(Message msg, int onTag, Throwable error, Object[] resultBody) {
        new Bundle();
        switch (onTag) {
            case 0:
                // 刷新结束
                smartRefreshLayout.finishRefresh();
                break;
        }
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
    }

    @Override
    public void Success(Message msg, int onTag, String ResponseBody, Object[] resultBody) {

        switch (onTag) {
            case 0:
                //解析预计收入详情
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, ResponseBody, IncomeDetailData.class, new GsonStatic.SimpleSucceedCallBack<IncomeDetailData>() {
                    @Override
                    public void onSuceed(IncomeDetailData data) {
                        // A null result returns early, so the rows from the previous load stay on
                        // screen.
                        if (data == null) {
                            return;
                        }
                        // Maps type codes to text: "1" becomes 记入, "2" becomes 记出, and any other
                        // or empty code becomes an empty string.
                        if(!TextUtils.isEmpty(data.getType())){
                            if(data.getType().equals("1")){
                                data.setType("记入");
                            }else if(data.getType().equals("2")){
                                data.setType("记出");
                            }else{
                                data.setType("");
                            }
                        }else{
                            data.setType("");
                        }
                        // Cleared before refilling so that repeated refreshes replace the rows
                        // instead of appending to them.
                        list.clear();
                        // With a main title the rows number seven; without one the main-task row
                        // is left out and later indices shift by one, so task status is at index 3
                        // in the first case and 2 in the second.
                        if(!TextUtils.isEmpty(data.getMain_title())){
                            list.add(new KeyValuePair("发生时间：",""));
                            list.add(new KeyValuePair("任务名称：",""));
                            list.add(new KeyValuePair("主任务名称：",""));
                            list.add(new KeyValuePair("任务状态：",""));
                            list.add(new KeyValuePair("预计收入来源：",""));
                            list.add(new KeyValuePair("类型：",""));
                            list.add(new KeyValuePair("预计收入(元)：",""));

                            // Values are filled by index, so each index must match the order of
                            // the add calls above.
                            list.get(0).setValue(data.getCreated_at());
                            list.get(1).setValue(data.getTitle());
                            list.get(2).setValue(data.getMain_title());
                            list.get(3).setValue(data.getTask_status());
                            list.get(4).setValue(data.getSalary_origin());
                            list.get(5).setValue(data.getType());
                            list.get(6).setValue(data.getBounty());

                        }else{
                            list.add(new KeyValuePair("发生时间：",""));
                            list.add(new KeyValuePair("任务名称：",""));
                            list.add(new KeyValuePair("任务状态：",""));
                            list.add(new KeyValuePair("预计收入来源：",""));
                            list.add(new KeyValuePair("类型：",""));
                            list.add(new KeyValuePair("预计收入(元)：",""));

                            list.get(0).setValue(data.getCreated_at());
                            list.get(1).setValue(data.getTitle());
                            list.get(2).setValue(data.getTask_status());
                            list.get(3).setValue(data.getSalary_origin());
                            list.get(4).setValue(data.getType());
                            list.get(5).setValue(data.getBounty());
                        }
                    }

                    @Override
                    public void onComplete() {
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }


    @OnClick({R.id.back,R.id.rl_no_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_no_data:
                // Clears the rows, swaps the no-data view for the list container and reloads
                // through autoRefresh.
                list.clear();
                rlNoData.setVisibility(View.GONE);
                llListviewContent.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Plain adapter over the activity's shared list; it uses one row layout and inflates through
     * getActivity.
     */
    class MyAdapter extends BaseAdapter{

        private ArrayList<KeyValuePair> list;

        public MyAdapter(Activity a, ArrayList<KeyValuePair> list){

            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing here uses item ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder vh;
            if (convertView == null) {
                // A new row view is inflated only when none is recycled; its Holder is stored in
                // the tag so a recycled view can reuse it.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_task_income_detail, null);
                vh = new Holder(convertView);
                convertView.setTag(vh);
            }else{
                vh = (Holder) convertView.getTag();
            }

            // Passes whether this is the final row so that row's divider is hidden.
            vh.bindData((KeyValuePair)getItem(position),position==getCount()-1);
            return convertView;
        }

        class Holder {
            TextView key;
            TextView value;
            View line;

            public Holder(View convertView) {
                key = (TextView) convertView.findViewById(R.id.key);
                value = (TextView) convertView.findViewById(R.id.value);
                line=convertView.findViewById(R.id.line);
            }

            public void bindData(KeyValuePair data,boolean isLast) {
                key.setText(data.key);
                value.setText(data.value);

                // The income-source and amount rows are highlighted in module_f93334 and the
                // others use six; matching is by exact label text, including the full-width colon.
                if(data.key!=null&&(data.key.equals("预计收入来源：")||data.key.equals("预计收入(元)："))){
                    value.setTextColor(getActivity().getResources().getColor(R.color.module_f93334));
                }else{
                    value.setTextColor(getActivity().getResources().getColor(R.color.six));
                }
                line.setVisibility(isLast?View.GONE:View.VISIBLE);
            }
        }

    }

    /**
     * Mutable label/value row, so Success can add rows with empty values first and fill them by
     * index afterwards.
     */
    class KeyValuePair {
        String key;
        String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
