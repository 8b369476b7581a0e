/*
 * Builds the home-page mall list as a RecyclerView adapter whose rows are, in order, up to three
 * section cards (new-user welfare, group-buy, flash-sale), one recommend grid row and an optional
 * end-of-list footer. setShoppingMallData rebuilds three section lists so that each holds either
 * nothing or one placeholder Object, so their sizes act as row counts. getItemCount and getType
 * read those sizes to map positions to view types. Each section holder hands the whole
 * HomeShopMallDataV6 to its own horizontal nested adapter. "More" taps go out through
 * ShoppingMallOnclickListener, and a finished countdown goes out as a local broadcast.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.HomeShopMallDataV6;
import com.sysaro.xianmai.bean.ShopGoodBean;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ScreenUtils;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

//闲买商城 adapter
public class HomePageShopAdapterV6 extends RecyclerView.Adapter implements CountdownView.OnCountdownEndListener {
    /**
     * Used to inflate every row, to build the nested adapters and to reach the
     * LocalBroadcastManager.
     */
    Activity activity;
    /**
     * Last value given to setShoppingMallData; every holder reads it at bind time, and it can be
     * null.
     */
    HomeShopMallDataV6 shoppingMallData;
    ShoppingMallOnclickListener shoppingMallOnclickListener;
    /**
     * Like collageData and rushBuyData below, this holds zero or one placeholder Object, and its
     * size is the number of rows the section takes, not a count of goods.
     */
    ArrayList<Object> newComeData;//新人福利专区
    ArrayList<Object> rushBuyData;//秒杀专区
    ArrayList<Object> collageData;//拼团专区

    /**
     * Holds at most the first recommended good; being non-empty adds one row, while the grid reads
     * the full list from shoppingMallData.
     */
    ArrayList<ShopGoodBean> recommendData;//推荐

    long rushTime;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct, and their numeric order is not the row order.
     */
    final int type_newComeData = 1;//新人福利
    final int type_collegeData = 6;//拼团专区
    final int type_rushBuyData = 2;//秒杀专区
    final int type_recommendData = 4;//推荐
    final int type_loadAllDone = 5;//加载完毕


    /**
     * initList must run here because getItemCount and clearData dereference all four lists; the
     * listener may be null, since every holder checks it before use.
     */
    public HomePageShopAdapterV6(Activity activity, ShoppingMallOnclickListener shoppingMallOnclickListener) {
        this.activity = activity;
        this.shoppingMallOnclickListener = shoppingMallOnclickListener;
        initList();
    }

    public ArrayList<ShopGoodBean> getRecommendData() {
        return recommendData;
    }

    /**
     * After this only the footer row can remain, when isLoadAllDone is set.
     */
    public void clearData() {
        newComeData.clear();
        collageData.clear();
        rushBuyData.clear();
        recommendData.clear();
        notifyDataSetChanged();
    }

    /**
     * When true, getItemCount adds one footer row after everything else.
     */
    private boolean isLoadAllDone;

    /**
     * Does not notify the adapter, so the footer appears or disappears on the next
     * notifyDataSetChanged, for example from setShoppingMallData or clearData.
     */
    public void setLoadAllDone(boolean loadAllDone) {
        isLoadAllDone = loadAllDone;
    }

    //倒计时结束
    @Override
    public void onEnd(CountdownView cv) {
        // The countdown ending is passed on as a local broadcast with this action string, for any
        // receiver registered for it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Action_shoppingMall_refresh"));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout attributes are not
        // applied; an unknown viewType leaves holder null.
        View view;
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case type_newComeData://新人福利专区
                view = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_new_v6, null);
                holder = new NewComeViewHolder(view);
                break;
            case type_rushBuyData://秒杀专区
                view = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_new_rush_v6, null);
                holder = new RushBugHolder(view);
                break;
            case type_recommendData://推荐
                view = LayoutInflater.from(activity).inflate(R.layout.item_recommend_v6, null);
                holder = new RecommendHolder(view);
                break;
            case type_collegeData:
                view = LayoutInflater.from(activity).inflate(R.layout.item_shoppingmall_new_collage_v6, null);
                holder = new CollageViewHolder(view);
                break;
            case type_loadAllDone:
                view = LayoutInflater.from(activity).inflate(R.layout.item_mytask_load_all, null);
                holder = new LoadAllViewHolder(view);
                break;
        }

        return holder;
    }

    public void setRushTime(long rushTime) {
        this.rushTime = rushTime;
    }

    private void initList() {
        newComeData = new ArrayList<>();
        rushBuyData = new ArrayList<>();
        collageData = new ArrayList<>();
        recommendData = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // LoadAllViewHolder has no branch, so the footer row is shown as inflated and never bound.
        if (holder instanceof NewComeViewHolder) {
            ((NewComeViewHolder) holder).bindData(position);
        } else if (holder instanceof RushBugHolder) {
            ((RushBugHolder) holder).bindData(position);
        } else if (holder instanceof CollageViewHolder) {

            ((CollageViewHolder) holder).bindData(position);
        } else if (holder instanceof RecommendHolder) {
            ((RecommendHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: new-user and flash-sale shown, group-buy hidden, recommend present, footer on
        // gives 1 + 0 + 1 + 1 + 1 = 5 rows.
        return newComeData.size() + collageData.size() + rushBuyData.size() + (recommendData.size() == 0 ? 0 : 1) + (isLoadAllDone ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check has to come first, because getType maps every position past the three
        // sections to the recommend type.
        if (isLoadAllDone) {
            if (position == getItemCount() - 1) {
                return type_loadAllDone;
            }
            return getType(position);
        }

        return getType(position);
    }

    private int getType(int position) {
        int type;
        // Thresholds follow the row order new-user, group-buy, flash-sale, recommend. With sizes
        // new=1, collage=0, rush=1: position 0 is new-user, position 1 passes the second check (1
        // >= 1) but not the first (1 < 2), so it is flash-sale, and position 2 is recommend.
        if (position >= newComeData.size() + collageData.size() + rushBuyData.size()) {//推荐
            type = type_recommendData;
        } else if (position >= newComeData.size() + collageData.size()) {
            type = type_rushBuyData;
        } else if (position >= newComeData.size()) {
            type = type_collegeData;
        } else {
            type = type_newComeData;
        }
        return type;
    }

    /**
     * Rebuilds all four row lists from the response and then refreshes once, so the counts and
     * types stay consistent.
     */
    public void setShoppingMallData(HomeShopMallDataV6 shoppingMallData) {
        this.shoppingMallData = shoppingMallData;
        // Null clears every section, refreshes and returns early.
        if (shoppingMallData == null) {
            recommendData.clear();

            newComeData.clear();
            collageData.clear();
            rushBuyData.clear();
            notifyDataSetChanged();
            return;
        }

        newComeData.clear();
        // A section gets a row only with at least three goods (size > 2). Example: 2 goods give no
        // row, 3 give one placeholder. The inner isEmpty is always true right after clear, so at
        // most one placeholder is ever added.
        if (shoppingMallData.getNewComeData() != null && !shoppingMallData.getNewComeData().isEmpty() && shoppingMallData.getNewComeData().size()>2) {
            if (newComeData.isEmpty()) {
                newComeData.add(new Object());
            }
        } else {
            newComeData.clear();
        }

        collageData.clear();
        // Same three-goods rule for group-buy.
        if (shoppingMallData.getCollageData() != null && !shoppingMallData.getCollageData().isEmpty() && shoppingMallData.getCollageData().size()>2) {
            if (collageData.isEmpty()) {
                collageData.add(new Object());
            }
        } else {
            collageData.clear();
        }

        rushBuyData.clear();
        // Same three-goods rule for flash-sale.
        if (shoppingMallData.getRushBuyData() != null && !shoppingMallData.getRushBuyData().isEmpty() && shoppingMallData.getRushBuyData().size()>2) {
            if (rushBuyData.isEmpty()) {
                rushBuyData.add(new Object());
            }
        } else {
            rushBuyData.clear();
        }

        recommendData.clear();
        // Any non-empty recommend list gives one row; only its first good is kept, as a marker.
        if (shoppingMallData.getRecommendData() != null && !shoppingMallData.getRecommendData().isEmpty()&&shoppingMallData.getRecommendData().size()>0) {
            recommendData.add(shoppingMallData.getRecommendData().get(0));
        } else {
            recommendData.clear();
        }



        notifyDataSetChanged();
    }

    // 新人福利专区
    class NewComeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView recyclerView;
        View btn_go_new_zoom;
        public RoundRectLayout roundRectLayout;
        TextView tv_name;
        TextView tv_more;
        LinearLayout rl_root;

        public NewComeViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            btn_go_new_zoom = itemView.findViewById(R.id.btn_go_new_zoom);
            btn_go_new_zoom = itemView.findViewById(R.id.btn_go_new_zoom);
            tv_name = itemView.findViewById(R.id.title);
            tv_more = itemView.findViewById(R.id.tv_more);
            roundRectLayout = itemView.findViewById(R.id.roundRectLayout);
            // Rounds the card corners, using OtherStatic.dip2px on 4 for the radius.
            roundRectLayout.setRound(OtherStatic.dip2px(activity, 4));
            rl_root = itemView.findViewById(R.id.rl_root);

        }

        /**
         * Created on the first bind and reused when this holder is bound again; the listener is
         * set only at creation.
         */
        HomeShopNewAdapterV6 adaperNewCome;

        /**
         * On every bind this installs a fresh horizontal LinearLayoutManager, pushes the current
         * data into the nested adapter, decides visibility and re-attaches the adapter.
         */
        public void bindData(int position) {
            tv_name.setText("新人福利专区");
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            if (adaperNewCome == null) {
                adaperNewCome = new HomeShopNewAdapterV6(activity);
                adaperNewCome.setShoppingMallOnclickListener(shoppingMallOnclickListener);
            }
            adaperNewCome.setShoppingMallData(shoppingMallData);
            // The >= 3 rule matches setShoppingMallData's size > 2, so a row that exists is
            // normally visible, and GONE collapses it otherwise.
            if (shoppingMallData != null && shoppingMallData.getNewComeData() != null && !shoppingMallData.getNewComeData().isEmpty() && shoppingMallData.getNewComeData().size() >= 3) {
                rl_root.setVisibility(View.VISIBLE);
                Log.d("xing", "shoppingMallData  new  visible");
            } else {
                Log.d("xing", "shoppingMallData  new  gone");
                rl_root.setVisibility(View.GONE);
            }
            // The nested adapter is refreshed before being set on the RecyclerView, so it renders
            // the new data.
            adaperNewCome.notifyDataSetChanged();
            btn_go_new_zoom.setOnClickListener(this);
            recyclerView.setAdapter(adaperNewCome);
        }

        @Override
        public void onClick(View view) {
            if (view.equals(btn_go_new_zoom)) {
                if (shoppingMallOnclickListener != null) {
                    // The type codes sent here differ from the view-type constants: new-user sends
                    // 1, group-buy sends 2 and flash-sale sends 3, while the flash-sale view type
                    // is 2 and group-buy's is 6.
                    shoppingMallOnclickListener.onClickMoreByType(1);
                }
            }
        }
    }

    // 秒杀专区
    class RushBugHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView recyclerView;
        View btn_go_new_zoom;
        public RoundRectLayout roundRectLayout;
        TextView tv_name;
        TextView tv_more;
        LinearLayout rl_root;

        public RushBugHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            btn_go_new_zoom = itemView.findViewById(R.id.btn_go_new_zoom);
            tv_name = itemView.findViewById(R.id.title);
            tv_more = itemView.findViewById(R.id.tv_more);
            rl_root = itemView.findViewById(R.id.rl_root);
            roundRectLayout = itemView.findViewById(R.id.roundRectLayout);
            roundRectLayout.setRound(OtherStatic.dip2px(activity, 4));
        }

        /**
         * Despite the name, this field holds the flash-sale nested adapter, created on the first
         * bind and then reused.
         */
        HomeShopRushAdapterV6 adaperNewCome;

        public void bindData(int position) {
            tv_name.setText("秒杀专区");
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            if (adaperNewCome == null) {
                adaperNewCome = new HomeShopRushAdapterV6(activity);
                adaperNewCome.setShoppingMallOnclickListener(shoppingMallOnclickListener);
            }
            adaperNewCome.setShoppingMallData(shoppingMallData);
            // Same three-goods visibility rule, checked against the flash-sale list.
            if (shoppingMallData != null && shoppingMallData.getRushBuyData() != null && !shoppingMallData.getRushBuyData().isEmpty() && shoppingMallData.getRushBuyData().size() >= 3) {
                rl_root.setVisibility(View.VISIBLE);
                Log.d("xing", "shoppingMallData  rush  visible");
            } else {
                rl_root.setVisibility(View.GONE);
                Log.d("xing", "shoppingMallData  rush  gone");
            }
            adaperNewCome.notifyDataSetChanged();
            btn_go_new_zoom.setOnClickListener(this);
            recyclerView.setAdapter(adaperNewCome);
        }

        @Override
        public void onClick(View view) {
            if (view.equals(btn_go_new_zoom)) {
                if (shoppingMallOnclickListener != null) {
                    // Flash-sale "more" sends type 3.
                    shoppingMallOnclickListener.onClickMoreByType(3);
                }
            }
        }
    }

    // 拼团专区
    class CollageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView recyclerView;
        View btn_go_new_zoom;
        public RoundRectLayout roundRectLayout;
        TextView tv_name;
        TextView tv_more;
        LinearLayout rl_root;

        public CollageViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            btn_go_new_zoom = itemView.findViewById(R.id.btn_go_new_zoom);
            tv_name = itemView.findViewById(R.id.title);
            tv_more = itemView.findViewById(R.id.tv_more);
            roundRectLayout = itemView.findViewById(R.id.roundRectLayout);
            roundRectLayout.setRound(OtherStatic.dip2px(activity, 4));
            rl_root = itemView.findViewById(R.id.rl_root);

        }

        /**
         * This field holds the group-buy nested adapter, created on the first bind and then
         * reused.
         */
        HomeShopCollageAdapterV6 adaperNewCome;

        public void bindData(int position) {
            tv_name.setText("拼团专区");
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            if (adaperNewCome == null) {
                adaperNewCome = new HomeShopCollageAdapterV6(activity);
                adaperNewCome.setShoppingMallOnclickListener(shoppingMallOnclickListener);
            }
            adaperNewCome.setShoppingMallData(shoppingMallData);
            // Same three-goods visibility rule, checked against the group-buy list.
            if (shoppingMallData != null && shoppingMallData.getCollageData() != null && !shoppingMallData.getCollageData().isEmpty() && shoppingMallData.getCollageData().size() >= 3) {
                rl_root.setVisibility(View.VISIBLE);
                Log.d("xing", "shoppingMallData  collage  visible");
            } else {
                rl_root.setVisibility(View.GONE);
                Log.d("xing", "shoppingMallData  collage  gone");
            }
            adaperNewCome.notifyDataSetChanged();
            btn_go_new_zoom.setOnClickListener(this);
            recyclerView.setAdapter(adaperNewCome);
        }

        @Override
        public void onClick(View view) {
            if (view.equals(btn_go_new_zoom)) {
                if (shoppingMallOnclickListener != null) {
                    // Group-buy "more" sends type 2.
                    shoppingMallOnclickListener.onClickMoreByType(2);
                }
            }
        }
    }


    /**
     * 推荐
     */
    class RecommendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public GridView gridView;

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gridView);
        }

        /**
         * offset is the index of the single recommend row. Example: offset 2 and position 2 give
         * 0, so the grid is bound; a later position gives a positive value and returns without
         * binding.
         */
        public void bindData(int _position) {

            // number of section rows placed before the recommend row
            int offset = newComeData.size() + rushBuyData.size() + collageData.size();
            Log.d("xing", "binddata== _position==" + offset + "  rcomSize=" + recommendData.size() +
                    "  is true==" + (offset > recommendData.size() - 1));
            if (_position - offset > 0) {
                return;
            }

            // Uses the full list from shoppingMallData, not recommendData; shoppingMallData is
            // non-null here because a null value empties recommendData, which removes this row.
            HomeRecGVAdapter adapter = new HomeRecGVAdapter(shoppingMallData.getRecommendData(), activity);
            gridView.setAdapter(adapter);
            // A ColorDrawable of 0 is fully transparent, so grid cells show no pressed highlight.
            gridView.setSelector(new ColorDrawable(0));
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Views are looked up on every bind rather than in the constructor, and the item width is set
     * to half the screen width minus OtherStatic.dip2px of 32.
     */
    public static class itemHolder extends BaseViewHolder {
        public ImageView imageView;
        public TextView name;
        public TextView tv_price_yugu;
        public TextView tv_price_sale;
        public TextView tv_price_yuan;
        public RoundRectLayout roundRectLayout;

        public itemHolder(@NonNull View itemView) {
            super(itemView);
        }


        public void bindData(ShopGoodBean item) {
            roundRectLayout = convertView.findViewById(R.id.roundRectLayout);
            roundRectLayout.setRound(OtherStatic.dip2px(MyApplication.getInstance().getApplicationContext(), 4));
            itemView.getLayoutParams().width = ScreenUtils.getScreenWidth(itemView.getContext()) / 2 - OtherStatic.dip2px(MyApplication.getInstance().getApplicationContext(), 32);
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            name = (TextView) convertView.findViewById(R.id.name);
            tv_price_yugu = (TextView) convertView.findViewById(R.id.tv_price_yugu);
            tv_price_sale = (TextView) convertView.findViewById(R.id.tv_price_sale);
            tv_price_yuan = (TextView) convertView.findViewById(R.id.tv_price_yuan);
            tv_price_yugu.setText(item.getForecast_price() + "");
            tv_price_sale.setText(item.getRetail_price() + "");
            tv_price_yuan.setText(item.getMarket_price() + "");
            // OR-ing in STRIKE_THRU_TEXT_FLAG adds the strike-through to the market price while
            // keeping the paint's other flags.
            tv_price_yuan.getPaint().setFlags(tv_price_yuan.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            XmImageLoader.loadImage(MyApplication.getInstance().getApplicationContext(), imageView, item.getGoods_image(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
            name.setText(item.getGoods_name());
        }
    }

    class LoadAllViewHolder extends RecyclerView.ViewHolder {

        public LoadAllViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The holders call onClickMoreByType with section codes 1, 2 or 3.
     */
    public interface ShoppingMallOnclickListener {
        void onClickMoreByType(int type);

        void goDetailByType(ShopGoodBean bean, int type);
    }
}
