/*
 * Lists franchise catalog entries, each with a title, goods count, initial fee, and a join button
 * whose text and color follow the entry's status and hidden flags. The allState flag chooses
 * between two modes. When it is false, tapping a title expands or collapses a nested list of
 * level-two items, driven by CashdepositLevalTwoAdapter. When it is true, tapping a title sends
 * the entry id to the fragment's listener. Button taps go to the fragment's disListener, and both
 * listeners are read from the CategoryFragment each time a tap happens.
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
import com.sysaro.xianmai.bean.distribution.CatalogInfo;
import com.sysaro.xianmai.bean.distribution.LevelTwoInfo;
import com.sysaro.xianmai.fragment.distribution.CategoryFragment;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class CashdepositAdapter extends BaseAdapter {

    /**
     * One holder field is shared by the whole adapter and reassigned in each getView, so it points
     * at the most recently bound row's views.
     */
    Holder holder;
    private List<CatalogInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;
    CategoryFragment category;
    Boolean allState;

    /**
     * category must be non-null, because the click handlers read its listeners without checking.
     * allState is unboxed in getView, so a null value throws NullPointerException there.
     */
    public CashdepositAdapter(List<CatalogInfo> infoList, Activity context, CategoryFragment category, Boolean allState) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.category = category;
        this.allState = allState;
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
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_cashdeposit, null);
            holder = new Holder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.view_goods_count = (TextView) view.findViewById(R.id.view_goods_count);
            holder.initial_fee = (TextView) view.findViewById(R.id.initial_fee);
            holder.hint = (TextView) view.findViewById(R.id.hint);
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            holder.linearLayout_title = (LinearLayout) view.findViewById(R.id.linearLayout_title);
            holder.listView = (ListView) view.findViewById(R.id.listView);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final CatalogInfo info = infoList.get(position);
        holder.id = info.getId();
        holder.title.setText(info.getName());
        holder.initial_fee.setText(info.getInitial_fee());
        holder.view_goods_count.setText(String.valueOf(info.getGoods_count()));
        ColorStateList colorStateList = null;

        Resources res = context.getResources();
        // Status "1" shows the joined text; any other status shows the join prompt.
        if ("1".equals(info.getStatus()))
            holder.hint.setText("  已加盟  ");
        else
            holder.hint.setText("立即加盟");

        // The entry id is stored as the button's tag because the click handler reads it from the
        // clicked view, not from the holder, which may already be bound to another row.
        holder.linearLayout.setTag(holder.id);
        // Hidden entries are drawn greyed out with their click listener removed, so a recycled row
        // cannot keep a listener from a visible entry. All other entries get the blue style and a
        // tap handler.
        if ("1".equals(info.getIs_hidden())) {
            colorStateList = res.getColorStateList(R.color.other_595959);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_cashdeposit_false);
            holder.linearLayout.setOnClickListener(null);
        } else {
            colorStateList = res.getColorStateList(R.color.other_0096fe);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_cashdeposit_true);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The disListener is looked up when the tap happens, so a listener set on the
                    // fragment later still receives taps. If none is set, the tap does nothing.
                    if (category.disListener != null) {
                        category.disListener.onCreate(v.getTag().toString());
                    }
                }
            });
        }
        holder.hint.setTextColor(colorStateList);
        // In expanding mode, the title toggles the entry's expansion flag and then redraws the
        // whole list. The next bind then shows or hides the nested list and swaps the arrow icon
        // to match.
        if (!allState) {
            holder.linearLayout_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setLevalState(!info.getLevalState());
                    notifyDataSetChanged();
                }
            });
            final List<LevelTwoInfo> level = info.getLevel();
            // A new level-two adapter is created on every bind. It is given this adapter so it can
            // call back into it, and the nested height is set only after the adapter is attached,
            // so it works from the new rows.
            CashdepositLevalTwoAdapter mAdapter = new CashdepositLevalTwoAdapter(level, context, category, this);
            holder.listView.setAdapter(mAdapter);
            OtherStatic.setListViewHeight(holder.listView);
            holder.imageView.setImageResource(R.drawable.colourless_triangle);
            if (info.getLevalState()) {
                holder.imageView.setImageResource(R.drawable.colourless_triangle);
                holder.listView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageResource(R.drawable.colourless_triangle_right);
                holder.listView.setVisibility(View.GONE);
            }
        } else {
            // In this mode the nested list is always hidden, and the title's tag holds the id that
            // the handler passes to category.listener.
            holder.linearLayout_title.setTag(holder.id);
            holder.linearLayout_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (category.listener != null) {
                        category.listener.onCreate(v.getTag().toString());
                    }
                }
            });
            holder.listView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.colourless_triangle_right);
        }

        return view;
    }

    public class Holder {
        public TextView title;
        public TextView view_goods_count;
        public TextView initial_fee;
        public TextView hint;
        public ImageView imageView;
        public LinearLayout linearLayout;
        public ListView listView;
        public LinearLayout linearLayout_title;

        public String id;

    }
}
