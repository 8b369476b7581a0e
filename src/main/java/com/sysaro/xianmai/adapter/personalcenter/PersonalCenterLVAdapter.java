/*
 * Builds the personal-center menu rows for a ListView from a list of PersonalCenterItemInfo.
 * getView reuses one inflated row per recycled view and caches its child views in a Holder tag. It
 * then sets the label, the unread badge, the icon and the enabled state, and picks section-header
 * and divider visibility by fixed row positions. setMessHint draws the badge in a RedPointView.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.personalcenter.PersonalCenterItemInfo;
import com.sysaro.xianmai.myview.RedPointView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心item的适配器
 */
public class PersonalCenterLVAdapter extends BaseAdapter {

    /**
     * The caller's list is stored as given, so changes the caller makes to it are seen after
     * notifyDataSetChanged. getInfoList hands back the same list object.
     */
    private List<PersonalCenterItemInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public PersonalCenterLVAdapter(List<PersonalCenterItemInfo> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    public List<PersonalCenterItemInfo> getInfoList() {
        return infoList;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Row data is not exposed here; callers read it through getInfoList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        // Only a new view is inflated and searched with findViewById. A recycled view returns the
        // Holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personalcenter, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.key = (TextView) convertView.findViewById(R.id.key);
            holder.value = (RedPointView) convertView.findViewById(R.id.value);
            holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            holder.lineHalf = convertView.findViewById(R.id.lineHalf);
            holder.item_end = convertView.findViewById(R.id.item_end);
            holder.enabled = (ImageView) convertView.findViewById(R.id.enabled);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        PersonalCenterItemInfo info = infoList.get(position);

        holder.key.setText(info.getKey());
        setMessHint(info.getHint(), context, holder.value);
        // getBitmap is used as a drawable resource id here.
        holder.imageView.setBackgroundResource(info.getBitmap());

        // Enabled rows show the enabled image and take the selector background so a press gives
        // feedback. Other rows hide the image and get an opaque white background. Both branches
        // set the background because views are recycled.
        if (info.getState()) {
            holder.enabled.setVisibility(View.VISIBLE);
            holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
        } else {
            holder.enabled.setVisibility(View.GONE);
            holder.linearLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
        // The list is laid out as fixed groups, with headers above rows 0, 4 and 7 and end
        // dividers below rows 3 and 6. For example, rows 0–3 form the first group. Reordering or
        // inserting items shifts these boundaries.
        if (position == 0 || position == 4 || position == 7) {
            holder.item_head.setVisibility(View.VISIBLE);
        } else {
            holder.item_head.setVisibility(View.GONE);
        }
        if (position == 3 || position == 6) {
            holder.lineHalf.setVisibility(View.GONE);
            holder.item_end.setVisibility(View.VISIBLE);
        } else {
            holder.lineHalf.setVisibility(View.VISIBLE);
            holder.item_end.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * A count above zero shows the badge with that number in size-10 white text on red. Zero or a
     * negative count hides it. The view must be a RedPointView or the casts throw. mContext is not
     * read.
     */
    public void setMessHint(int hintSum, Context mContext, View viewMessHint) {
        //设置新消息的条数
        if (hintSum > 0) {
            viewMessHint.setVisibility(View.VISIBLE);
            ((RedPointView) viewMessHint).setContent(hintSum);
            ((RedPointView) viewMessHint).setSizeContent(10);
            ((RedPointView) viewMessHint).setColorContent(Color.WHITE);
            ((RedPointView) viewMessHint).setColorBg(Color.RED);
        } else {
            viewMessHint.setVisibility(View.GONE);
        }
    }


    public class Holder {
        public ImageView imageView;
        public TextView key;
        public RedPointView value;
        public LinearLayout item_head;
        public View lineHalf;
        public View item_end;
        public LinearLayout linearLayout;
        public ImageView enabled;
    }
}
