/*
 * Lists franchise leagues as cards showing an icon, name, goods count, initial fee, and a join
 * button labelled by status. getView caches a Holder per row view, and the holder also acts as the
 * button's click listener. bindData keeps the bound record so that a click always refers to the
 * row currently shown in that view. Tapping the button opens CategoryDistributionActivity with the
 * league id, but only for leagues that are not yet joined and have a non-empty id.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.LeagueListData;
import com.sysaro.xianmai.distribution.CategoryDistributionActivity;
import com.sysaro.xianmai.fragment.distribution.CategoryFragment;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class CashdepositAdapterV552 extends BaseAdapter {

    Holder holder;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size directly.
     */
    private List<LeagueListData> infoList;

    LayoutInflater inflater;
    Activity context;
    CategoryFragment category;
    Boolean allState;

    public CashdepositAdapterV552(List<LeagueListData> infoList, Activity context, CategoryFragment category, Boolean allState) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.category = category;
        this.allState = allState;
    }

    @Override
    public int getCount() {
        // Multiplying by one leaves exactly one row per league; for example, 4 leagues give 4
        // rows.
        return infoList.size() * 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_cashdeposit_v552, null);
            holder = new Holder();
            holder.title = (TextView) view.findViewById(R.id.name);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.view_goods_count = (TextView) view.findViewById(R.id.view_goods_count);
            holder.initial_fee = (TextView) view.findViewById(R.id.initial_fee);
            holder.btn_league = (TextView) view.findViewById(R.id.btn_league);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.bindData(infoList.get(position));

        return view;
    }

    /**
     * Because the holder is the click listener, each row view has one listener object, and it
     * reads whichever record bindData stored last.
     */
    public class Holder implements View.OnClickListener {
        public TextView title;
        public TextView view_goods_count;
        public TextView initial_fee;
        public ImageView image;
        public TextView btn_league;

        LeagueListData myInfo;

        public void bindData(LeagueListData info) {
            myInfo = info;
            XmImageLoader.loadImage(context, image, info.getApp_icon());
            title.setText(info.getName());
            view_goods_count.setText(info.getGoods_count());
            initial_fee.setText(info.getInitial_fee());

            // Status 1 shows the joined text; every other status shows the join prompt, and those
            // leagues can start the activity from onClick.
            btn_league.setOnClickListener(this);
            btn_league.setText(info.getStatus() == 1 ? "已加盟" : "立即加盟");
        }

        @Override
        public void onClick(View view) {
            // Clicks do nothing before any data is bound, for leagues already joined (status 1),
            // and for empty or null ids. Otherwise the id is passed to the new activity under the
            // key "id".
            if(view.equals(btn_league)){
                if(myInfo==null){
                    return;
                }else if(myInfo.getStatus()==1){
                    return;
                }else if(!TextUtils.isEmpty(myInfo.getId())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, CategoryDistributionActivity.class);
                    bundle.putString("id", myInfo.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }
    }
}
