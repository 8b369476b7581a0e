/*
 * Binds second-level deposit categories, each row with its own join button and an expandable inner
 * list of third-level entries drawn by CashdepositLevalThreeAdapter. The join button behaves like
 * the inner rows' buttons: enabled or greyed by is_hidden, forwarding the entry id to the
 * CategoryFragment's disListener. Tapping the title area flips the entry's state flag and asks the
 * outer CashdepositAdapter to redraw, which runs this getView again. The state flag then picks the
 * arrow image and whether the inner list is shown, so expansion is kept in the data objects rather
 * than in the recycled views.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.LevelThreeInfo;
import com.sysaro.xianmai.bean.distribution.LevelTwoInfo;
import com.sysaro.xianmai.fragment.distribution.CategoryFragment;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class CashdepositLevalTwoAdapter extends BaseAdapter {
    Holder holder;
    private List<LevelTwoInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;
    CategoryFragment category;
    /**
     * The adapter redrawn when a title row is toggled; the toggle does not notify this adapter
     * itself.
     */
    CashdepositAdapter adapter;

    /**
     * The activity and fragment are also handed to every inner adapter that getView creates.
     */
    public CashdepositLevalTwoAdapter(List<LevelTwoInfo> infoList, Activity context, CategoryFragment category, CashdepositAdapter adapter) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.category = category;
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are stored in a Holder tag only when no
        // recycled view is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cashdepositlevaltwo, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.initial_fee=(TextView)convertView.findViewById(R.id.initial_fee);
            holder.hint = (TextView) convertView.findViewById(R.id.hint);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            holder.linearLayout_title = (LinearLayout) convertView.findViewById(R.id.linearLayout_title);
            holder.listView = (ListView) convertView.findViewById(R.id.listView);
            holder.view_goods_count = (TextView) convertView.findViewById(R.id.view_goods_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final LevelTwoInfo info = infoList.get(position);
        holder.id = info.getId();
        holder.title.setText(info.getName());
        holder.initial_fee.setText(info.getInitial_fee());
        // Appending an empty string turns the count into text, so a numeric count is not taken as
        // a resource id by setText.
        holder.view_goods_count.setText(info.getGoods_count() + "");
        Resources resource = context.getResources();

        if ("1".equals(info.getStatus())) {
            holder.hint.setText("  已加盟  ");
        } else {
            holder.hint.setText("立即加盟");
        }
        // The click handler reads the id back from this tag, and since the tag is rewritten on
        // every bind, a recycled row reports the entry it now shows.
        holder.linearLayout.setTag(holder.id);
        ColorStateList colorStateList = null;
        // is_hidden "1" gives the grey colour, the false background and no click handler; any
        // other value gives the blue colour, the true background and a handler that forwards the
        // id.
        if ("1".equals(info.getIs_hidden())) {
            colorStateList = resource.getColorStateList(R.color.other_595959);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_cashdeposit_false);
            holder.linearLayout.setOnClickListener(null);
        } else {
            colorStateList = resource.getColorStateList(R.color.other_0096fe);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_cashdeposit_true);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (category.disListener != null) {
                        category.disListener.onCreate(v.getTag().toString());
                    }
                }
            });
        }
        holder.hint.setTextColor(colorStateList);
        holder.linearLayout_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the captured info object, not on the holder, so it stays
                // with the entry when this row view is later reused for another position.
                info.setState(!info.getState());
                adapter.notifyDataSetChanged();
            }
        });
        // A fresh inner adapter is built on every bind from this entry's getLevel list, so the
        // inner rows always match the entry now shown in the recycled row.
        List<LevelThreeInfo> infoList = info.getLevel();
        final CashdepositLevalThreeAdapter cashdepositLevalThreeAdapter = new CashdepositLevalThreeAdapter(infoList, context, category);
        holder.listView.setAdapter(cashdepositLevalThreeAdapter);
        // State true shows the plain triangle image with the inner list visible; false shows the
        // _right image and uses GONE so the list takes no space.
        if (info.getState()) {
            holder.imageView.setImageResource(R.drawable.colourless_triangle);

            holder.listView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setImageResource(R.drawable.colourless_triangle_right);
            holder.listView.setVisibility(View.GONE);
        }
        // Runs last, once the inner list has its adapter and visibility for this row.
        OtherStatic.setListViewHeight(holder.listView);
        return convertView;
    }

    public class Holder {
        public LinearLayout linearLayout, linearLayout_title;
        public ListView listView;
        public ImageView imageView;
        public TextView view_goods_count;
        public TextView title, hint,initial_fee;
        public String id;

    }
}
