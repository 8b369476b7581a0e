/*
 * Builds the shopping-mall home list as one RecyclerView adapter made of stacked sections: a
 * new-member row, a flash-sale row, a recommend header row, one row per recommended ad, and an
 * optional trailing "all loaded" row. setShoppingMallData fills the four section lists and
 * notifies the list. getItemCount and getType map each position to a section using the running
 * totals of the list sizes. The nested holders bind from the shared shoppingMallData and rushTime
 * fields and pass clicks to the caller's ShoppingMallOnclickListener. When the flash-sale
 * countdown has run out, the adapter sends the local broadcast "Action_shoppingMall_refresh" so
 * the owner can reload.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.shoppingmall.HomeShopMallData;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

/**
 * Implements the countdown end listener so that each RushBugHolder countdown reports to this
 * adapter's onEnd.
 */
public class HomeShopAdapter extends RecyclerView.Adapter implements CountdownView.OnCountdownEndListener {

    Activity activity;
    ShoppingMallOnclickListener shoppingMallOnclickListener;
    /**
     * The first three lists hold at most one placeholder Object each; only their size matters,
     * because a size of 1 puts that section's row in the list.
     */
    ArrayList<Object> newComeData;
    ArrayList<Object> rushBuyData;
    ArrayList<Object> recommendNavData;
    /**
     * Unlike the placeholder lists, this holds the real recommended ads, one row per element,
     * indexed by RecommendHolder.
     */
    ArrayList<ADInfo> recommendData;
    HomeShopMallData shoppingMallData;
    /**
     * Absolute end time of the flash sale in epoch milliseconds, compared against
     * System.currentTimeMillis() on every bind and every attach.
     */
    long rushTime;
    final int type_newComeData = 1;
    final int type_rushBuyData = 2;
    final int type_recommendNavData = 3;
    final int type_recommendData = 4;
    final int type_loadAllDone = 5;
    /**
     * Adds one extra last row; setLoadAllDone does not notify, so the caller must refresh the list
     * after changing it.
     */
    private boolean isLoadAllDone;

    public HomeShopAdapter(Activity activity, ShoppingMallOnclickListener shoppingMallOnclickListener) {
        this.activity = activity;
        this.shoppingMallOnclickListener = shoppingMallOnclickListener;
        initList();
    }

    public ArrayList<ADInfo> getRecommendData() {
        return recommendData;
    }

    /**
     * Empties the four section lists but leaves shoppingMallData, rushTime and isLoadAllDone as
     * they are, so the load-all row can remain alone.
     */
    public void clearData() {
        newComeData.clear();
        rushBuyData.clear();
        recommendNavData.clear();
        recommendData.clear();
        notifyDataSetChanged();
    }

    public void setLoadAllDone(boolean loadAllDone) {
        isLoadAllDone = loadAllDone;
    }

    @Override
    public void onEnd(CountdownView cv) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Action_shoppingMall_refresh"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each case inflates without a parent and wraps the view in the holder that
        // onBindViewHolder later picks out with instanceof.
        switch (viewType) {
            case type_newComeData:
                View viewNew = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_new, null);
                holder = new NewComeViewHolder(viewNew);
                break;
            case type_rushBuyData:
                View viewRush = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_rush, null);
                holder = new RushBugHolder(viewRush);
                break;
            case type_recommendNavData:
                View viewRecommendNav = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_recommend, null);
                holder = new RecommendNavHolder(viewRecommendNav);
                break;
            case type_recommendData:
                View viewRecommend = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_recommend_item, null);
                holder = new RecommendHolder(viewRecommend);
                break;
            case type_loadAllDone:
                View viewLoadALL = LayoutInflater.from(activity).inflate(R.layout.item_mytask_load_all, null);
                holder = new LoadAllViewHolder(viewLoadALL);
                break;

        }
        return holder;
    }

    /**
     * setShoppingMallData overwrites this value whenever the data has an activity_list.
     */
    public void setRushTime(long rushTime) {
        this.rushTime = rushTime;
    }

    private void initList() {
        newComeData = new ArrayList<>();
        rushBuyData = new ArrayList<>();
        recommendNavData = new ArrayList<>();
        recommendData = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NewComeViewHolder) {
            ((NewComeViewHolder) holder).bindData(position);
        } else if (holder instanceof RushBugHolder) {
            ((RushBugHolder) holder).bindData(position);
        } else if (holder instanceof RecommendNavHolder) {
            ((RecommendNavHolder) holder).bindData(position);
        } else if (holder instanceof RecommendHolder) {
            ((RecommendHolder) holder).bindData(position);
        }

    }

    @Override
    public int getItemCount() {
        // Example: one new row, one rush row, one header row, four ads and isLoadAllDone true
        // gives 1+1+1+4+1 = 8 rows.
        return newComeData.size() + rushBuyData.size() + recommendNavData.size() + recommendData.size() + (isLoadAllDone ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer on, only the last position is the load-all row; every other position
        // falls through to getType.
        if(isLoadAllDone){
            if(position == getItemCount() - 1){
                return type_loadAllDone;
            }else{
                return getType(position);
            }
        }else{
            return getType(position);
        }
    }

    /**
     * Compares the position against the running totals, checking from the last section back.
     * Example with sizes 1, 0, 1 and three ads: position 0 is new-member, 1 is the header (1 >=
     * 1+0), and 2 to 4 are ads (>= 2), so an empty rush section has no row.
     */
    private int getType(int position){
        if (position >= newComeData.size() + rushBuyData.size() + recommendNavData.size()) {
            return type_recommendData;
        } else if (position >= newComeData.size() + rushBuyData.size()) {
            return type_recommendNavData;
        } else if (position >= newComeData.size()) {
            return type_rushBuyData;
        } else {
            return type_newComeData;
        }
    }

    public void setShoppingMallData(HomeShopMallData shoppingMallData) {
        // The whole object is stored because the nested holders and inner adapters read their own
        // lists from it at bind time.
        this.shoppingMallData = shoppingMallData;
        // A null argument empties every section, notifies the list and returns.
        if (shoppingMallData == null) {
            recommendNavData.clear();
            recommendData.clear();
            newComeData.clear();
            rushBuyData.clear();
            notifyDataSetChanged();
            return;
        }
        //新人专享
        newComeData.clear();
        // The new-member section gets a single placeholder row only when its goods list has items;
        // the goods themselves are read later by HomeShopMallAdapter.
        if (shoppingMallData.getNews_exclusive_goods_list() == null || shoppingMallData.getNews_exclusive_goods_list().isEmpty()) {
            newComeData.clear();
        } else {
            if (newComeData.isEmpty()) {
                newComeData.add(new Object());
            }

        }
        //限时抢购
        rushBuyData.clear();
        // The rush row exists whenever activity_list is present, even with no seckill goods; the
        // holder then hides the list but still manages the countdown.
        if (shoppingMallData.getActivity_list() == null) {
            rushBuyData.clear();
        } else {
            if (rushBuyData.isEmpty()) {
                rushBuyData.add(new Object());
            }
            // surplus_time is multiplied by 1000 as seconds, so a remaining time of 120 gives an
            // end time 120000 ms after now.
            rushTime = System.currentTimeMillis() + shoppingMallData.getActivity_list().getSurplus_time() * 1000;

        }
        //为你推荐
        recommendNavData.clear();
        recommendData.clear();
        // The recommend section is one header row plus a copy of every ad in
        // optimization_goods_list, so the ad rows follow the source order.
        if (shoppingMallData.getOptimization_goods_list() == null || shoppingMallData.getOptimization_goods_list().isEmpty()) {
            recommendNavData.clear();
            recommendData.clear();
        } else {
            if (recommendNavData.isEmpty()) {
                recommendNavData.add(new Object());
            }
            if (recommendData.isEmpty()) {
                recommendData.addAll(shoppingMallData.getOptimization_goods_list());
            }

        }
        // A single full refresh after all sections are rebuilt, because row counts and section
        // boundaries may all have changed.
        notifyDataSetChanged();
    }

    /**
     * 新人专享ViewHolder
     */
    class NewComeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View btn_go_new_zoom;
        RecyclerView recyclerView;
        /**
         * Created once per holder and reused on later binds; only its data is replaced.
         */
        HomeShopMallAdapter adaperNewCome;

        public NewComeViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            btn_go_new_zoom = itemView.findViewById(R.id.btn_go_new_zoom);
        }

        public void bindData(int position) {
            // A new horizontal layout manager is created and set on every bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            if (adaperNewCome == null) {
                adaperNewCome = new HomeShopMallAdapter(activity);
                adaperNewCome.setShoppingMallOnclickListener(shoppingMallOnclickListener);
            }
            // The inner adapter gets the whole data object and reads news_exclusive_goods_list
            // itself, so the explicit notify is needed to redraw it.
            adaperNewCome.setShoppingMallData(shoppingMallData);
            adaperNewCome.notifyDataSetChanged();
            btn_go_new_zoom.setOnClickListener(this);
            recyclerView.setAdapter(adaperNewCome);
        }

        @Override
        public void onClick(View v) {
            if (v.equals(btn_go_new_zoom)) {
                if (shoppingMallOnclickListener != null) {
                    shoppingMallOnclickListener.onClickNewMemberZoom();
                }
            }
        }
    }

    /**
     * 限时抢购ViewHolder
     */
    class RushBugHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_tip_rush;
        RecyclerView recyclerView;
        /**
         * Created lazily and reused on rebind; it is only fed data when seckill goods exist.
         */
        HomeShopMallRushAdapter adaperRush;
        View btn_go_rush;
        LinearLayout ll_miao_top;

        CountdownView countdownView;

        public RushBugHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            countdownView = itemView.findViewById(R.id.countdownView);
            btn_go_rush = itemView.findViewById(R.id.btn_go_rush);
            tv_tip_rush = itemView.findViewById(R.id.tv_tip_rush);
            ll_miao_top = itemView.findViewById(R.id.ll_miao_top);
        }

        public void bindData(int position) {
            // With no seckill goods, both the horizontal list and the top bar are hidden, but the
            // tip text and countdown below still run.
            if (shoppingMallData == null || shoppingMallData.getActivity_list() == null || shoppingMallData.getActivity_list().getSeckill_goods_list() == null || shoppingMallData.getActivity_list().getSeckill_goods_list().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                ll_miao_top.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                ll_miao_top.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                if (adaperRush == null) {
                    adaperRush = new HomeShopMallRushAdapter(activity);
                    adaperRush.setShoppingMallOnclickListener(shoppingMallOnclickListener);
                }
                adaperRush.setShoppingMallData(shoppingMallData);
                recyclerView.setAdapter(adaperRush);
            }
            // Runs on every bind, so each rebind after the end time sends another refresh
            // broadcast through onEnd.
            dealWithCountDownViewLifeCycle(countdownView, position);
            btn_go_rush.setOnClickListener(this);
            // The tip is empty without an activity_list. Otherwise it is the period name (empty
            // when null) followed by the first suffix when activity_status is 0 and the second
            // suffix for any other status.
            tv_tip_rush.setText((shoppingMallData == null || shoppingMallData.getActivity_list() == null) ? "" : ((shoppingMallData.getActivity_list().getPeriod_name() == null ? "" : shoppingMallData.getActivity_list().getPeriod_name()) + (shoppingMallData.getActivity_list().getActivity_status() == 0 ? "距开始" : "距结束")));
        }

        @Override
        public void onClick(View v) {
            if (v.equals(btn_go_rush)) {
                if (shoppingMallOnclickListener != null) {
                    shoppingMallOnclickListener.goRush();
                }
            }
        }
    }

    /**
     * 推荐导航ViewHolder
     */
    class RecommendNavHolder extends RecyclerView.ViewHolder {

        /**
         * Holds a static header layout; bindData sets nothing.
         */
        public RecommendNavHolder(@NonNull View itemView) {
            super(itemView);

        }

        public void bindData(int position) {
        }

    }

    /**
     * 推荐列表ViewHolder
     */
    class RecommendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundRectLayout roundRectLayout;
        ImageView imageView;
        /**
         * Set on each bind so that onClick opens the goods bound to this row.
         */
        String id;
        /**
         * Negative means not yet computed; bindData fills it once per holder.
         */
        float round = -1f;

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            roundRectLayout = itemView.findViewById(R.id.roundRectLayout);
        }

        public void bindData(int position) {
            // Removes the rows of the three sections above. Example: sizes 1, 1, 1 turn adapter
            // position 5 into index 2 of recommendData.
            position = position - (newComeData.size() + rushBuyData.size() + recommendNavData.size());
            // Skips binding when the position lies past the ad list, for example after the lists
            // shrank before a rebind.
            if (position > recommendData.size() - 1) {
                return;
            }
            id = recommendData.get(position).getId();
            ViewGroup.LayoutParams lp = roundRectLayout.getLayoutParams();
            // Height is the screen width minus two 15dp margins, scaled by 280/690. If dip2px(15f)
            // returns 45, a width of 1080 gives (1080-90)*280/690 = 401 px.
            lp.height = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 15f) * 2) * 280f / 690f);
            if (round < 0) {
                round = OtherStatic.dip2px(activity, 6f);
            }
            roundRectLayout.setRound(round);
            // The two drawables are passed as the placeholder and error images.
            XmImageLoader.loadImage(activity, imageView, recommendData.get(position).getImage(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (shoppingMallOnclickListener != null && !TextUtils.isEmpty(id)) {
                // Integer.decode also accepts 0x and leading-zero octal forms and throws
                // NumberFormatException for a non-numeric id; the analytics event fires only after
                // the detail callback.
                shoppingMallOnclickListener.goGoodsDetail(Integer.decode(id));
                BaiDuManager.onEvent(activity, "mall_recommend", "mall_recommend");

            }
        }

    }

    /**
     * 处理当前item和countdownview的关联，开始倒计时或目前结束
     */
    private void dealWithCountDownViewLifeCycle(CountdownView countdownView, int position) {
        // With time left, this adapter becomes the end listener. Otherwise the refresh broadcast
        // is sent at once.
        if (rushTime - System.currentTimeMillis() > 0) {
            countdownView.setOnCountdownEndListener(this);
        } else if (rushTime - System.currentTimeMillis() <= 0) {
            onEnd(null);//倒计时已结束，通知刷新
        }
        // The tag marks a view that already has the attach listener, so recycled views never get a
        // second one.
        if (countdownView.getTag() != null) {
            return;
        }
        countdownView.setTag(new Object());
        // The countdown starts from the time left at the moment of attach and stops on detach.
        // rushTime is read at attach time, so a new end time takes effect on the next attach.
        countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (rushTime - System.currentTimeMillis() > 0) {
                    ((CountdownView) v).start(rushTime - System.currentTimeMillis());
                } else {
                    ((CountdownView) v).updateShow(0L);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ((CountdownView) v).stop();
            }
        });
    }

    /**
     * 无更多数据可显示viewholder
     */
    class LoadAllViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows a fixed "all loaded" layout; onBindViewHolder gives it nothing to bind.
         */
        public LoadAllViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the screen that owns the list. goGoodsDetail gets an integer goods id from
     * both adapters, goRush comes from the rush button and onClickNewMemberZoom from the
     * new-member button.
     */
    public interface ShoppingMallOnclickListener {
        void goGoodsDetail(int id);

        void goRush();

        void onClickNewMemberZoom();
    }
}
