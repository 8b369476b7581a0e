/*
 * Shows one image per LeagueInfo entry in a ListView, built with the hosting LeagueFragment.
 * getView reuses rows through a Holder tag and loads each entry's img into the row's ImageView,
 * passing img_game_default for both drawable arguments.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.homepage.LeagueInfo;
import com.sysaro.xianmai.fragment.guide.LeagueFragment;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class LeagueLVAdapter extends BaseAdapter {
    private List<LeagueInfo> infoList;
    LayoutInflater inflater;
    LeagueFragment fragment;
    Activity context;

    /**
     * The list reference is stored as given, so the caller can change it and then call
     * notifyDataSetChanged.
     */
    public LeagueLVAdapter(List<LeagueInfo> infoList, Activity context, LeagueFragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.infoList=infoList;
        this.context= context;
        this.fragment=fragment;
    }

    @Override
    public int getCount() {
        // infoList must be non-null, since size is called on it directly.
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //缓存类
    public class Holder {
        public ImageView imageview;

    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder=new Holder();
        if (view == null) {
            // Inflating with a null parent means the layout parameters of item_league's root are
            // not resolved against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_league, null);
            holder.imageview=(ImageView)view.findViewById(R.id.imageview);
            view.setTag(holder);
        } else {
            holder=(Holder)view.getTag();
        }
        final LeagueInfo info = infoList.get(position);
        XmImageLoader.loadImage(context, holder.imageview, info.getImg(),R.drawable.img_game_default,R.drawable.img_game_default);
        return view;
    }
}
