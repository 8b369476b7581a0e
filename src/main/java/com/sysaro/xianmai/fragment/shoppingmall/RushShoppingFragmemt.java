/*
 * Shows a paged, pull-to-refresh list of flash-sale goods for one time slot and lets the user turn
 * a start reminder on or off for each item. onCreateView reads the time tag and seckill_id from
 * the arguments, sets up the adapter and calls autoRefresh. The refresh listener resets the page
 * and list and calls setLoadData, and the responses come back through Success or Failure keyed by
 * request code 0 (a list page) or 1 (a reminder toggle). addData appends each page, advances the
 * page index and switches both load-more and the adapter's "all loaded" footer. A local broadcast
 * receiver, registered in onCreate and removed in onDestroy, restarts the refresh when a matching
 * seckill_id or the general refresh action arrives.
 */
package com.sysaro.xianmai.fragment.shoppingmall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.NewsExclusiveGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.RushNoticeRequestData;
import com.sysaro.xianmai.bean.shoppingmall.RushTimeTagInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.RushShoppingMallProgressView;
import com.sysaro.xianmai.shoppingmall.DetailsOfGoodsActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * 抢购商城列表
 */
public class RushShoppingFragmemt extends BaseOfFragment {

    /**
     * Local broadcast action; a receiving fragment refreshes only when the intent's "seckill_id"
     * extra equals its own seckill_id.
     */
    public static final String Action_Update_List = "Xm_Action_Update_List";
    /**
     * Backing list for the adapter; it is cleared on each refresh and appended to by addData, and
     * MyViewHolder reads it by adapter position.
     */
    private ArrayList<NewsExclusiveGoodsInfo> list;

    RecyclerView rv;
    MyRecyclerViewAdapter adapter;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Zero-based page index sent as "page"; it is reset to 0 on refresh and advanced by addData
     * only after a full page arrives.
     */
    int page = 0;
    /**
     * Page size sent as "limit"; a response shorter than this marks the list as complete.
     */
    int limit = 10;

    MyDialog dialog = new MyDialog();
    /**
     * The tag's id is sent as "id" with every list request, so the arguments must supply it before
     * the first refresh.
     */
    RushTimeTagInfo rushTimeTagInfo;
    /**
     * Sent with reminder requests and compared against the extra of Action_Update_List broadcasts;
     * Bundle.getInt yields 0 when the key is absent.
     */
    int seckill_id;

    /**
     * Progress popup shown only during a reminder request and dismissed by both the success and
     * the failure path for code 1.
     */
    PopupWindow loadingPopupWindow;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments holding a serializable "data" RushTimeTagInfo; without arguments
        // getArguments() returns null and this line throws.
        rushTimeTagInfo = (RushTimeTagInfo) getArguments().getSerializable("data");
        seckill_id = getArguments().getInt("seckill_id");

        LayoutInflater inflate = LayoutInflater.from(getActivity());
        View view = inflate.inflate(R.layout.fragment_rush_shopping, null);

        rv = view.findViewById(R.id.rv);
        dialog = new MyDialog();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new MyRecyclerViewAdapter();
        rv.setAdapter(adapter);
        // Starts with no loading placeholder; setShowLoading also notifies, so the empty list is
        // drawn at once.
        adapter.setShowLoading(false);

        smartRefreshLayout = view.findViewById(R.id.smareRefreshLayout);

        // Clearing page and list before the request makes the first page replace the old content.
        // setShowLoading(true) makes getItemCount ignore the list while the request is in flight.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                list.clear();
                adapter.setShowLoading(true);
                adapter.setLoadAllDone(false);
                setLoadData();
            }
        });
        // autoRefresh fires the listener above, so the initial load takes the same path as a
        // manual pull.
        smartRefreshLayout.autoRefresh();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the fragment, not its view.
        mReceiver = new UpdateListBrocastReceiver();
        IntentFilter intentFilter = new IntentFilter(Action_Update_List);
        intentFilter.addAction("Action_shoppingMall_refresh");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }

    UpdateListBrocastReceiver mReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }

    /**
     * Builds the endpoint by concatenating the application's base URL with a path string resource.
     * The request code 0 passed to getKeep is the value that Success and Failure switch on as
     * what.
     */
    private void setLoadData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() +getString(R.string.Port_Seckill_GoodsList);
        AbRequestParams abParams = new AbRequestParams();
        abParams.put("token", Account.getInstance().getToken());
        abParams.put("id", String.valueOf(rushTimeTagInfo.getId()));
        abParams.put("limit", String.valueOf(limit));
        abParams.put("page", String.valueOf(page));
        getKeep(null, url, abParams, 0, null, getActivity());
    }

    /**
     * Maps the item's status to the requested state: status 1 sends state 1 (turn the reminder
     * on), and status 2 sends state 0 (turn it off). Any other status only shows a toast and
     * returns before the login check, so no request is made.
     */
    private void requestNotice(NewsExclusiveGoodsInfo info) {
        int	state = 0;
        if (info.getStatus() == 1) {
            state = 1;
        } else if (info.getStatus() == 2) {
            state = 0;
        }else{
            Toast.makeText(getActivity(), "操作无效", Toast.LENGTH_SHORT).show();
            return;
        }
        // Returns before the progress popup is created, so an unregistered user leaves nothing
        // open to dismiss.
        if (!Account.judgeRegister(getActivity(), 100, true)) {
            return;
        }
        loadingPopupWindow = dialog.popupProgressDialog(getActivity());

        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_Seckill_Remind);
        AbRequestParams abParams = new AbRequestParams();
        abParams.put("token", Account.getInstance().getToken());
        abParams.put("seckill_id", String.valueOf(seckill_id));
        abParams.put("goods_id", String.valueOf(info.getId()));
        abParams.put("state", String.valueOf(state));
        // The item travels with the request as object[0], so the response handler can update that
        // exact row.
        getKeep(null, url, abParams, 1, new Object[]{info}, getActivity());
    }

    @Override
    public void Success(Message msg, int what, String result, Object[] object) {
        switch (what) {
            case 0:
                // Dropping the loading flag first lets getItemCount count the list again before
                // onComplete notifies.
                adapter.setShowLoading(false);
                // A null list leaves the data untouched. addData, not this callback, decides
                // paging and the footer.
                GsonStatic.parserArrayAndCheckCode(getActivity(), gson, result, NewsExclusiveGoodsInfo.class, new GsonStatic.SimpleSucceedCallBack<List<NewsExclusiveGoodsInfo>>() {
                    @Override
                    public void onSuceed(List<NewsExclusiveGoodsInfo> infos) {
                        if (infos == null) {
                            return;
                        }
                        addData(infos);
                    }

                    // The refresh and load-more indicators are finished here together with the
                    // redraw.
                    @Override
                    public void onComplete() {
                        adapter.notifyDataSetChanged();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
                break;
            case 1:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, RushNoticeRequestData.class, new GsonStatic.SimpleSucceedCallBack<RushNoticeRequestData>() {
                    @Override
                    public void onSuceed(RushNoticeRequestData data, String msg) {
                        if(data == null){
                            return;
                        }
                        // The returned state, not the one sent, sets the new status: 1 becomes
                        // status 2 and 0 becomes status 1, while any other value leaves the item
                        // unchanged. Example: tapping an item with status 1 sends state 1; a reply
                        // state of 1 sets status 2, and the rebound row then offers the cancel
                        // button.
                        if(object != null && object[0] instanceof NewsExclusiveGoodsInfo){
                            NewsExclusiveGoodsInfo info = (NewsExclusiveGoodsInfo)object[0];
                            if(data.getState() == 1){
                                info.setStatus(2);
                                adapter.notifyDataSetChanged();
                            }else if(data.getState()==0){
                                info.setStatus(1);
                                adapter.notifyDataSetChanged();
                            }
                            if(!TextUtils.isEmpty(msg)){
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                    @Override
                    public void onFail(int errCode) {
                        // Error code 1002 opens the member popup; every other code shows nothing
                        // here, since isAutoShowError returns false.
                        if(errCode == 1002 ){
                            MyDialog.popupMember(getActivity());
                        }
                    }

                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                        // The progress popup is dismissed whatever the outcome, with a guard in
                        // case it was never shown or is already closed.
                        if(loadingPopupWindow != null && loadingPopupWindow.isShowing()){
                            loadingPopupWindow.dismiss();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] object) {
        switch (what) {
            case 0:
                adapter.setShowLoading(false);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                break;
            case 1:
                if(loadingPopupWindow != null && loadingPopupWindow.isShowing()){
                    loadingPopupWindow.dismiss();
                }
                break;
        }
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), RushShoppingFragmemt.this.getActivity(), "提示", error.getMessage(), "", "确定", true, false);
        }
    }

    /**
     * With limit 10, a page of 10 items is appended and page is incremented, so the next request
     * asks for page 1 and load-more stays on. A page of 4 is appended, marks the list done and
     * disables load-more, so the footer appears. A null or empty page marks the list done without
     * appending.
     */
    private void addData(List<NewsExclusiveGoodsInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            adapter.setLoadAllDone(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            list.addAll(infos);
            if (infos.size() < limit) {
                adapter.setLoadAllDone(true);
                smartRefreshLayout.setEnableLoadMore(false);

            } else {
                page++;
                adapter.setLoadAllDone(false);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }
        if (list.isEmpty()) {
        }
    }

    /**
     * Uses three view types: 0 is a loading placeholder, 1 is a goods row and 2 is the "all
     * loaded" footer. The two flags below decide both the count and the type of each position.
     */
    class MyRecyclerViewAdapter extends RecyclerView.Adapter {
        private boolean isShowLoading = false;
        private boolean isLoadAllDone;

        public MyRecyclerViewAdapter() {
            super();
        }

        public void setShowLoading(boolean showLoading) {
            isShowLoading = showLoading;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            if (isShowLoading) {
                return 0;
            } else {
                if (isLoadAllDone && position == getItemCount() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        }

        /**
         * Unlike setShowLoading this does not notify, so the change appears only at the next
         * notifyDataSetChanged, such as the one in onComplete.
         */
        public void setLoadAllDone(boolean loadAllDone) {
            isLoadAllDone = loadAllDone;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View itemView;
            switch (viewType) {
                case 0:
                    // The placeholder inflates the goods row layout, but LoadingHolder is never
                    // bound, so it keeps the layout's default content.
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rush_goods, parent, false);
                    viewHolder = new LoadingHolder(itemView);
                    break;
                case 1:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rush_goods, parent, false);
                    viewHolder = new MyViewHolder(itemView);
                    break;
                case 2:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mytask_load_all, parent, false);
                    viewHolder = new LoadAllHolder(itemView);
                    break;
                default:
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).bindData(position);
            }
        }

        public class LoadingHolder extends RecyclerView.ViewHolder {


            public LoadingHolder(View itemView) {
                super(itemView);
            }
        }

        public class LoadAllHolder extends RecyclerView.ViewHolder {

            public LoadAllHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Binds one goods item. The same listener handles a tap on the whole row (open details)
         * and a tap on the button (toggle the reminder).
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tv_btn_type,tv_name, tv_cur_price, tv_origin_price, tv_sell_count,tv_vip_price;
            ImageView image;
            RushShoppingMallProgressView sales_percentage;

            public MyViewHolder(final View itemView) {
                super(itemView);
                tv_btn_type = itemView.findViewById(R.id.tv_btn_type);
                sales_percentage = itemView.findViewById(R.id.sales_percentage);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_cur_price = itemView.findViewById(R.id.tv_cur_price);
                tv_origin_price = itemView.findViewById(R.id.tv_origin_price);
                tv_sell_count = itemView.findViewById(R.id.tv_sell_count);
                tv_vip_price = itemView.findViewById(R.id.tv_vip_price);
                image = itemView.findViewById(R.id.image);
            }

            /**
             * Keeps the item last bound, so onClick acts on what the row shows now, even after the
             * view has been recycled.
             */
            NewsExclusiveGoodsInfo info;
            public void bindData(int position) {
                info = list.get(position);

                sales_percentage.setProgress(info.getSales_percentage());
                tv_cur_price.setText("¥" + (info.getPrice()));
                tv_origin_price.setText("¥" + (info.getTotal_price()));
                tv_name.setText(info.getName());
                tv_sell_count.setText("已售" + info.getSales_percentage() + "%");
                // The strike-through flag is added to the existing paint flags.
                tv_origin_price.getPaint().setFlags(tv_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if(TextUtils.isEmpty(info.getHad_discount())){
                    tv_vip_price.setVisibility(View.GONE);
                }else{
                    tv_vip_price.setVisibility(View.VISIBLE);
                    tv_vip_price.setText(info.getHad_discount());
                }
                XmImageLoader.loadImage(getActivity(), image, info.getGoods_img(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);

                // Resetting the listener and clickability first stops a recycled row that last
                // showed status 1 or 2 from keeping an active button under statuses 3 to 6.
                tv_btn_type.setOnClickListener(null);
                tv_btn_type.setClickable(false);
                // Only statuses 1 and 2 get a clickable button, matching the statuses
                // requestNotice accepts. Statuses 4 to 6 show the progress bar and the sold
                // percentage, 4 in red and 5 and 6 in grey. An unknown status hides the button and
                // both sales views.
                switch (info.getStatus()) {
                    case 1://预约
                        tv_btn_type.setVisibility(View.VISIBLE);
                        tv_btn_type.setTextColor(getResources().getColor(R.color.white));
                        tv_btn_type.setText("开抢提醒");
                        tv_btn_type.setBackgroundResource(R.drawable.layer_search_shopping_mall_new_blue_round6);
                        sales_percentage.setVisibility(View.GONE);
                        tv_sell_count.setVisibility(View.GONE);
                        tv_btn_type.setOnClickListener(this);
                        break;
                    case 2://已预约
                        tv_btn_type.setVisibility(View.VISIBLE);
                        tv_btn_type.setTextColor(getResources().getColor(R.color.title));
                        tv_btn_type.setText("取消提醒");
                        tv_btn_type.setBackgroundResource(R.drawable.layer_search_shopping_mall_new_blue_stroke_round6);
                        sales_percentage.setVisibility(View.GONE);
                        tv_sell_count.setVisibility(View.GONE);
                        tv_btn_type.setOnClickListener(this);
                        break;
                    case 3://开抢提醒
                        tv_btn_type.setVisibility(View.VISIBLE);
                        tv_btn_type.setTextColor(getResources().getColor(R.color.white));
                        tv_btn_type.setText("开抢提醒");
                        tv_btn_type.setBackgroundResource(R.drawable.layer_search_shopping_mall_new_gray_round6);
                        sales_percentage.setVisibility(View.GONE);
                        tv_sell_count.setVisibility(View.GONE);
                        break;
                    case 4://马上抢
                        tv_btn_type.setVisibility(View.VISIBLE);
                        tv_btn_type.setTextColor(getResources().getColor(R.color.white));
                        tv_btn_type.setText("马上抢");
                        tv_btn_type.setBackgroundResource(R.drawable.layer_search_shopping_mall_new_red_round6);
                        sales_percentage.setVisibility(View.VISIBLE);
                        sales_percentage.setColor(getResources().getColor(R.color.module_f93334));
                        tv_sell_count.setVisibility(View.VISIBLE);
                        break;
                    case 5://已抢完
                        tv_btn_type.setVisibility(View.VISIBLE);
                        tv_btn_type.setTextColor(getResources().getColor(R.color.white));
                        tv_btn_type.setText("已抢完");
                        tv_btn_type.setBackgroundResource(R.drawable.layer_search_shopping_mall_new_gray_round6);
                        sales_percentage.setVisibility(View.VISIBLE);
                        sales_percentage.setColor(0xFFeeeeee);
                        tv_sell_count.setVisibility(View.VISIBLE);
                        break;
                    case 6://已结束
                        tv_btn_type.setVisibility(View.VISIBLE);
                        tv_btn_type.setTextColor(getResources().getColor(R.color.white));
                        tv_btn_type.setText("已结束");
                        tv_btn_type.setBackgroundResource(R.drawable.layer_search_shopping_mall_new_gray_round6);
                        sales_percentage.setVisibility(View.VISIBLE);
                        sales_percentage.setColor(0xFFeeeeee);
                        tv_sell_count.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tv_btn_type.setVisibility(View.GONE);
                        sales_percentage.setVisibility(View.GONE);
                        tv_sell_count.setVisibility(View.GONE);
                        break;
                }
                // Every bound row opens the details screen on tap, whatever its status.
                itemView.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                // Comparing against itemView separates the row tap from the button tap, because
                // both use this listener.
                if (v.equals(itemView)) {
                    if (info == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getActivity(), DetailsOfGoodsActivity.class);
                    // The details screen receives the id as a string together with the boolean
                    // "have" set to true.
                    bundle.putString("id", String.valueOf(info.getId()));
                    bundle.putBoolean("have", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    requestNotice(info);
                }
            }
        }

        @Override
        public int getItemCount() {
            return (isShowLoading ? 0 : list.size()) + (isLoadAllDone ? 1 : 0);
        }
    }

    /**
     * Action_Update_List refreshes only when the intent's seckill_id matches, defaulting to -1 if
     * the extra is absent. The general refresh action refreshes every registered instance. The
     * null checks cover broadcasts that arrive after onCreate but before the view exists.
     */
    class UpdateListBrocastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Action_Update_List.equals(intent.getAction())) {
                int seckill_id = intent.getIntExtra("seckill_id", -1);
                if (RushShoppingFragmemt.this.seckill_id == seckill_id) {
                    if(smartRefreshLayout != null){
                        smartRefreshLayout.autoRefresh();
                    }
                }
            }else if("Action_shoppingMall_refresh".equals(intent.getAction())){
                if(smartRefreshLayout != null){
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }
}
