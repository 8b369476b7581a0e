/*
 * Shows a shopping-mall page in one RecyclerView as stacked sections: an ad banner, new-user
 * goods, a flash sale with a countdown, a recommend header, one row per recommended item, and an
 * optional "all loaded" footer. setShoppingMallData keeps the data object in a shared field and
 * turns it into per-section lists, then refreshes the whole list. getItemCount adds up the list
 * sizes, and getType maps a position to its section through running offsets. Each holder reads the
 * shared data when it binds. When the flash-sale time runs out, a local
 * "Action_shoppingMall_refresh" broadcast goes out, and clicks are passed to
 * ShoppingMallOnclickListener.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingMallData;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.OtherStatic;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zalvovan.util.XmBannerManager;
import net.zalvovan.util.XmImageLoader;

/**
 * Implements OnCountdownEndListener so that every flash-sale CountdownView can report the end of
 * its countdown back to this adapter.
 */
public class ShopingMallAdaper extends RecyclerView.Adapter implements CountdownView.OnCountdownEndListener {

    Activity activity;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; getType
     * decides the section from list sizes, not from these numbers.
     */
    final int type_bannerData = 0;
    final int type_newComeData = 1;
    final int type_rushBuyData = 2;
    final int type_recommendNavData = 3;
    final int type_recommendData = 4;
    final int type_loadAllDone = 5;

    /**
     * Each of these four lists holds either nothing or one placeholder Object, and only its size
     * matters: 1 shows the section, 0 hides it. recommendData instead holds the real items, one
     * row each.
     */
    ArrayList<Object> bannerData;
    ArrayList<Object> newComeData;
    ArrayList<Object> rushBuyData;
    ArrayList<Object> recommendNavData;
    ArrayList<ADInfo> recommendData;
    ShoppingMallOnclickListener shoppingMallOnclickListener;
    /**
     * When true, one footer row is added after all sections; setLoadAllDone does not notify, so
     * the caller has to refresh the list itself.
     */
    private boolean isLoadAllDone;
    ShoppingMallData shoppingMallData;
    /**
     * Created lazily by the first BannerHolder bind and then shared by every banner holder.
     */
    XmBannerManager xmBannerManager;

    /**
     * Absolute time in epoch milliseconds when the flash-sale countdown reaches zero; holders
     * compare it with System.currentTimeMillis() each time they bind or attach.
     */
    long rushTime;

    /**
     * initList must run before setIsShowBanner, because that method clears bannerData and would
     * fail on a null list.
     */
    public ShopingMallAdaper(Activity activity, ShoppingMallOnclickListener shoppingMallOnclickListener) {
        this.activity = activity;
        this.shoppingMallOnclickListener = shoppingMallOnclickListener;
        initList();
        setIsShowBanner(false);
    }

    /**
     * Empties every section but keeps shoppingMallData and isLoadAllDone, so a footer row can
     * still be counted afterwards.
     */
    public void clearData() {
        bannerData.clear();
        newComeData.clear();
        rushBuyData.clear();
        recommendNavData.clear();
        recommendData.clear();
        notifyDataSetChanged();
    }

    public void setLoadAllDone(boolean isLoadAllDone) {
        this.isLoadAllDone = isLoadAllDone;
    }

    /**
     * Returns the adapter's own list; changing it changes the rows without any notify call.
     */
    public ArrayList<ADInfo> getRecommendData() {
        return recommendData;
    }

    @Override
    public void onEnd(CountdownView view) {
        Intent intent = new Intent("Action_shoppingMall_refresh");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each of the six view types maps to one layout and one holder class.
        switch (viewType) {
            case type_bannerData:
                View bannerDataView = LayoutInflater.from(activity).inflate(R.layout.include_common_banner, null);
                holder = new BannerHolder(bannerDataView);
                break;
            case type_newComeData:
                View newComeDataView = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_new, null);
                holder = new NewComeViewHolder(newComeDataView);
                break;
            case type_rushBuyData:
                View rushBuyDataView = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_rush, null);
                holder = new RushBugHolder(rushBuyDataView);
                break;
            case type_recommendNavData:
                View recommendNavDataView = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_recommend, null);
                holder = new RecommendNavHolder(recommendNavDataView);
                break;
            case type_recommendData:
                View recommendDataView = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_recommend_item, null);
                holder = new RecommendHolder(recommendDataView);
                break;
            case type_loadAllDone:
                View loadAllDoneView = LayoutInflater.from(activity).inflate(R.layout.item_mytask_load_all, null);
                holder = new LoadAllViewHolder(loadAllDoneView);
                break;
        }
        return holder;
    }

    public void setRushTime(long rushTime) {
        this.rushTime = rushTime;
    }

    private void initList() {
        bannerData = new ArrayList<>();
        newComeData = new ArrayList<>();
        rushBuyData = new ArrayList<>();
        recommendNavData = new ArrayList<>();
        recommendData = new ArrayList<>();
    }

    /**
     * Adds the placeholder only when the list is empty, so repeated calls with true keep the
     * banner at exactly one row.
     */
    private void setIsShowBanner(boolean isShow) {
        if (isShow) {
            if (bannerData.isEmpty()) {
                bannerData.add(new Object());
            }
        } else {
            bannerData.clear();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class; LoadAllViewHolder shows a static layout and needs no
        // binding.
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bindData(position);
        } else if (holder instanceof NewComeViewHolder) {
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
        // Example: banner 1, new 1, rush 1, nav 1, four recommended items and loading done gives
        // 1+1+1+1+4+1 = 9 rows.
        return bannerData.size() + newComeData.size() + rushBuyData.size() + recommendNavData.size() + recommendData.size() + (isLoadAllDone ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always takes the last position; every other position is resolved by getType.
        if (isLoadAllDone) {
            if (position == getItemCount() - 1) {
                return type_loadAllDone;
            } else {
                return getType(position);
            }
        } else {
            return getType(position);
        }
    }

    private int getType(int position) {
        // Sections are checked from the last one backward against running sums. Example with
        // banner 1, new 0, rush 1, nav 1: position 0 is banner, 1 is rush (1 ≥ 1+0), 2 is nav (2 ≥
        // 2), and 3 and later are recommended items.
        if (position >= bannerData.size() + newComeData.size() + rushBuyData.size() + recommendNavData.size()) {
            return type_recommendData;
        } else if (position >= bannerData.size() + newComeData.size() + rushBuyData.size()) {
            return type_recommendNavData;
        } else if (position >= bannerData.size() + newComeData.size()) {
            return type_rushBuyData;
        } else if (position >= bannerData.size()) {
            return type_newComeData;
        } else {
            return type_bannerData;
        }
    }

    /**
     * Null data clears every section and leaves isLoadAllDone as it is.
     */
    public void setShoppingMallData(ShoppingMallData data) {
        shoppingMallData = data;
        if (data == null) {
            bannerData.clear();
            newComeData.clear();
            rushBuyData.clear();
            recommendNavData.clear();
            recommendData.clear();
            notifyDataSetChanged();
            return;
        }
        // Makes the next BannerHolder bind push the new ad list into the banner; that bind then
        // resets the flag, so later rebinds keep the banner's current list.
        isBannerDataReSetFlag = true;
        //banner
        if (data.getAd() == null || data.getAd().isEmpty()) {
            setIsShowBanner(false);
        } else {
            setIsShowBanner(true);
        }

        //newCome
        newComeData.clear();
        // The list was just cleared, so the inner isEmpty check always passes; the section appears
        // only when the new-user goods list has entries.
        if (data.getNews_exclusive_goods_list() == null || data.getNews_exclusive_goods_list().isEmpty()) {
            newComeData.clear();
        } else {
            if (newComeData.isEmpty()) {
                newComeData.add(new Object());
            }
        }

        //rushBuy
        rushBuyData.clear();
        // The rush section is shown whenever activity_list exists, even if it has no seckill
        // goods; RushBugHolder then hides only its inner list.
        if (data.getActivity_list() == null) {
            rushBuyData.clear();
        } else {
            if (rushBuyData.isEmpty()) {
                rushBuyData.add(new Object());
            }
            // Surplus time is taken as seconds. Example: surplus_time 90 gives rushTime = now +
            // 90000 ms.
            rushTime = System.currentTimeMillis() + data.getActivity_list().getSurplus_time() * 1000;
        }
        //recommend
        recommendNavData.clear();
        recommendData.clear();
        // The recommend header and its item rows are shown or hidden together.
        if (data.getOptimization_goods_list() == null || data.getOptimization_goods_list().isEmpty()) {
            recommendNavData.clear();
            recommendData.clear();
        } else {
            if (recommendNavData.isEmpty()) {
                recommendNavData.add(new Object());
            }
            if (recommendData.isEmpty()) {
                // Copies the item references into recommendData, which RecommendHolder indexes
                // later.
                recommendData.addAll(data.getOptimization_goods_list());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * While time remains, this adapter is set as the end listener. Otherwise onEnd fires at once,
     * and it fires again on every bind that happens after expiry.
     */
    private void dealWithCountDownViewLifeCycle(CountdownView countdownView, int postion) {
        if (rushTime - System.currentTimeMillis() > 0) {
            countdownView.setOnCountdownEndListener(this);
        } else {
            if (rushTime - System.currentTimeMillis() <= 0) {
                onEnd(null);
            }
        }

        // The tag marks a view that already has the attach listener, so a recycled view gets only
        // one, however often it is bound.
        if (countdownView.getTag() != null) {
            return;
        }
        countdownView.setTag(new Object());
        countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // rushTime is read at attach time, so a value set by a later setShoppingMallData
                // takes effect on the next attach. Example: with 5000 ms left the view starts at
                // 5000; after expiry it shows 0.
                if (rushTime - System.currentTimeMillis() > 0) {
                    CountdownView countdownView1 = (CountdownView) view;
                    countdownView1.start(rushTime - System.currentTimeMillis());
                } else {
                    CountdownView countdownView1 = (CountdownView) view;
                    countdownView1.updateShow(0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Stops ticking while the row is off screen; the next attach restarts the view
                // from the current remaining time.
                CountdownView countdownView1 = (CountdownView) view;
                countdownView1.stop();
            }
        });
    }

    /**
     * Footer row; its layout is static.
     */
    class LoadAllViewHolder extends RecyclerView.ViewHolder {
        public LoadAllViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class RecommendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        RoundRectLayout roundRectLayout;
        /**
         * Corner radius in pixels, computed once per holder; -1 means it has not been computed
         * yet.
         */
        float round = -1;
        String id;

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            roundRectLayout = itemView.findViewById(R.id.roundRectLayout);
        }

        public void bindData(int postion) {
            // Subtracts the sizes of the earlier sections. Example: banner 1, new 1, rush 1, nav
            // 1, position 6 gives item index 2.
            int realPostion = postion - (bannerData.size() + newComeData.size() + rushBuyData.size() + recommendNavData.size());
            // Skips binding for a position past the end of the item list, for example after the
            // data changed before a pending bind.
            if (realPostion > recommendData.size() - 1) {
                return;
            }
            id = recommendData.get(realPostion).getId();
            // Keeps a 690:280 aspect ratio inside 15dp side margins. Example: a 1080 px screen
            // where 15dp is 45 px gives (1080-90)*280/690 = 401 px.
            roundRectLayout.getLayoutParams().height = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 15) * 2) * 280f / 690f);
            if (round < 0) {
                round = OtherStatic.dip2px(activity, 6);
            }
            roundRectLayout.setRound(round);
            XmImageLoader.loadImage(activity, imageView, recommendData.get(realPostion).getImage(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (shoppingMallOnclickListener == null) {
                return;
            }
            // id is the one stored by the most recent bind. Integer.decode also accepts hex and
            // leading-zero octal, and it throws NumberFormatException on non-numeric text.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            shoppingMallOnclickListener.goGoodsDetail((Integer.decode(id)));
            {
                // The analytics event is logged only after navigation has been requested.
                BaiDuManager.onEvent(activity, "mall_recommend", "mall_recommend");
            }
        }
    }

    /**
     * Header row; its layout is static, so bindData has nothing to set.
     */
    class RecommendNavHolder extends RecyclerView.ViewHolder {

        public RecommendNavHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindData(int postion) {

        }
    }

    class RushBugHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView recyclerView;
        CountdownView countdownView;
        ShopingMallAdaperRush adaperRush;
        View btn_go_rush;
        TextView tv_tip_rush;

        public RushBugHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            countdownView = itemView.findViewById(R.id.countdownView);
            btn_go_rush = itemView.findViewById(R.id.btn_go_rush);
            tv_tip_rush = itemView.findViewById(R.id.tv_tip_rush);
        }

        public void bindData(int postion) {


            // With no seckill goods, only the inner horizontal list is hidden; the countdown and
            // title below are still bound.
            if (shoppingMallData == null ||
                    shoppingMallData.getActivity_list() == null ||
                    shoppingMallData.getActivity_list().getSeckill_goods_list() == null ||
                    shoppingMallData.getActivity_list().getSeckill_goods_list().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The inner adapter is created once per holder and reused, and it gets the current
                // data on every bind.
                if (adaperRush == null) {
                    adaperRush = new ShopingMallAdaperRush(activity);
                    adaperRush.setShoppingMallOnclickListener(shoppingMallOnclickListener);
                }
                adaperRush.setShoppingMallData(shoppingMallData);
                recyclerView.setAdapter(adaperRush);
            }
            // Connects the countdown to the shared rushTime.
            dealWithCountDownViewLifeCycle(countdownView, postion);
            btn_go_rush.setOnClickListener(this);
            // Title is the period name (or empty) followed by "距开始" when activity_status is 0, and
            // by "距结束" for any other status.
            tv_tip_rush.setText(shoppingMallData == null || shoppingMallData.getActivity_list() == null ? "" :
                    (shoppingMallData.getActivity_list().getPeriod_name() == null ? "" : shoppingMallData.getActivity_list().getPeriod_name()) +
                            ((shoppingMallData.getActivity_list().getActivity_status() == 0 ? "距开始" : "距结束")));
        }

        @Override
        public void onClick(View v) {
            // Only the go-rush button is registered with this listener.
            if (v.equals(btn_go_rush)) {
                if (shoppingMallOnclickListener != null) {
                    shoppingMallOnclickListener.goRush();
                }
            }
        }
    }


    class NewComeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerView recyclerView;
        ShopingMallAdaperNewCome adaperNewCome;
        View btn_go_new_zoom;

        public NewComeViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            btn_go_new_zoom = itemView.findViewById(R.id.btn_go_new_zoom);
        }

        public void bindData(int postion) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            if (adaperNewCome == null) {
                adaperNewCome = new ShopingMallAdaperNewCome(activity);
                adaperNewCome.setShoppingMallOnclickListener(shoppingMallOnclickListener);
            }
            adaperNewCome.setShoppingMallData(shoppingMallData);
            // The inner adapter is notified before it is set, so a reused adapter shows the
            // current new-user goods.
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
     * Shared by all banner holders: set by setShoppingMallData and cleared by the first
     * BannerHolder bind that uses it.
     */
    boolean isBannerDataReSetFlag = true;

    class BannerHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_root;
        boolean initBannerDone;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);
        }

        public void bindData(int postion) {
            // Without ads the row keeps whatever it showed before; normally bannerData is empty
            // then, so this row is not created.
            if (shoppingMallData == null || shoppingMallData.getAd() == null || shoppingMallData.getAd().isEmpty()) {
                return;
            }
            if (xmBannerManager == null) {
                xmBannerManager = new XmBannerManager();
            }
            // The banner passes each ADInfo from the data list as the path object; only its image
            // URL is loaded, stretched to fill the view.
            ImageLoader imageLoader = new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    ADInfo bannerItemInfo = (ADInfo) path;
                    if (bannerItemInfo == null) {
                        return;
                    }
                    String url = bannerItemInfo.getImage();
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    XmImageLoader.loadImage(context, imageView, url, R.drawable.img_game_default, R.drawable.img_game_default);

                }
            };

            // Reads the ads from shoppingMallData when the click happens, ignores positions past
            // the list and blank URLs, then opens the URL and logs the ad id and index.
            OnBannerListener bannerListener = new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (shoppingMallData == null || shoppingMallData.getAd().isEmpty()) {
                        return;
                    }
                    if (position > shoppingMallData.getAd().size() - 1) {
                        return;
                    }
                    String url = shoppingMallData.getAd().get(position).getUrl();
                    String id = shoppingMallData.getAd().get(position).getId();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    OtherStatic.jumpAction(url, activity);
                    {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("index", "" + position);
                        BaiDuManager.onEvent(activity, "mall_advert", activity.getString(R.string.bd_event_shop_banner), 1, map);
                    }
                }
            };
            // The banner is initialised again on every bind, with a new loader and click listener
            // each time.
            xmBannerManager.initBanner(activity, itemView, imageLoader, bannerListener, 0);
            if (isBannerDataReSetFlag) {
                isBannerDataReSetFlag = false;
                xmBannerManager.setDataList(shoppingMallData.getAd());
            }

            // Banner height keeps a 750:370 ratio to the screen width. Example: 1080 px wide gives
            // 1080*370/750 = 532 px high.
            xmBannerManager.getBanner().getLayoutParams().height = (int) ((OtherStatic.getScreenWidth(activity) * 370f / 750));
            xmBannerManager.getBanner().getLayoutParams().width = OtherStatic.getScreenWidth(activity);
        }
    }

    /**
     * Callbacks for the page's navigation: the flash-sale page, a goods detail page by numeric id,
     * and the new-user zone.
     */
    public interface ShoppingMallOnclickListener {
        void goRush();

        void goGoodsDetail(int id);

        void onClickNewMemberZoom();
    }
}
