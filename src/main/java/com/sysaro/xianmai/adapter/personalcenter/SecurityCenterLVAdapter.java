/*
 * Builds rows for a ListView of security-center entries from TriphaseInfo. getView inflates
 * item_securitycenter for new views, caches the child views in a Holder stored as the view's tag,
 * and reuses it on recycled views. Each row gets a label, a value, an icon built from the entry's
 * bitmap, and an enabled indicator. Row 0 carries the header, and every row shows the end divider
 * rather than the half line.
 */
package com.sysaro.xianmai.adapter.personalcenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.TriphaseInfo;

import java.util.ArrayList;
import java.util.List;

public class SecurityCenterLVAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's list, and read by position with no copy.
     */
    private List<TriphaseInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public SecurityCenterLVAdapter(List<TriphaseInfo> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no row object and id 0 for every position, so the ListView has no per-item data
        // or stable ids from this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        // The inflate and findViewById work happens only for a new view. A recycled view supplies
        // its Holder through getTag, so the Holder from the first line is replaced in both
        // branches.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_securitycenter, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.key = (TextView) convertView.findViewById(R.id.key);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.item_head = (LinearLayout) convertView.findViewById(R.id.item_head);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            holder.lineHalf = convertView.findViewById(R.id.lineHalf);
            holder.item_end = convertView.findViewById(R.id.item_end);
            holder.hint = (ImageView) convertView.findViewById(R.id.hint);
            holder.enabled = (ImageView) convertView.findViewById(R.id.enabled);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        TriphaseInfo info = infoList.get(position);

        holder.key.setText(info.getKey());
        holder.value.setText(info.getValue());
        // Here getBitmap returns a Bitmap, which is wrapped in a BitmapDrawable against the app's
        // resources so it can be set as the icon background.
        BitmapDrawable draw = new BitmapDrawable(context.getResources(), info.getBitmap());
        holder.imageView.setBackgroundDrawable(draw);
        // Each branch sets both the indicator visibility and the background. A recycled row
        // therefore never keeps the previous entry's enabled look.
        if (info.getState()) {
            holder.enabled.setVisibility(View.VISIBLE);
            holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_lucency_white);
        } else {
            holder.enabled.setVisibility(View.GONE);
            holder.linearLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
        // Only the first row shows the header, so the whole list reads as one block.
        if (position == 0 ) {
            holder.item_head.setVisibility(View.VISIBLE);
        } else {
            holder.item_head.setVisibility(View.GONE);
        }

        // These two are set the same way for every row, so no row shows a half divider.
        holder.lineHalf.setVisibility(View.GONE);
        holder.item_end.setVisibility(View.VISIBLE);
        return convertView;
    }


    public class Holder {
        public ImageView imageView;
        public TextView key;
        public TextView value;
        public LinearLayout item_head;
        public View lineHalf;
        public View item_end;
        public LinearLayout linearLayout;
        public ImageView enabled;
        public ImageView hint;
    }

}
