/*
 * Binds each third-level deposit entry to a row that shows its name, initial fee, goods count and
 * a join button. getView reuses inflated rows through a Holder kept in the view's tag. It then
 * sets the button label from the entry's status and the button's look and click handler from its
 * is_hidden flag. Tapping an enabled button passes the entry's id to the disListener of the owning
 * CategoryFragment.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.LevelThreeInfo;
import com.sysaro.xianmai.fragment.distribution.CategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class CashdepositLevalThreeAdapter extends BaseAdapter {
    /**
     * Points at the holder of the row most recently bound; getView reassigns it on every call, so
     * it only describes the row being bound in that call.
     */
    Holder holder;
    private List<LevelThreeInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;
    CategoryFragment category;

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to it
     * show up after the next redraw.
     */
    public CashdepositLevalThreeAdapter(List<LevelThreeInfo> infoList, Activity context, CategoryFragment category) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.category = category;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position and getItemId returns 0, so a row's entry is identified
        // only by the id stored on its Holder and on its button tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no recycled view, a row is inflated and its child views are found once and stored
        // in a Holder tag; a recycled view just returns that Holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cashdepositlevalthree, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.initial_fee=(TextView)convertView.findViewById(R.id.initial_fee);
            holder.hint = (TextView) convertView.findViewById(R.id.hint);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            holder.linearLayout_title = (LinearLayout) convertView.findViewById(R.id.linearLayout_title);
            holder.view_goods_count = (TextView) convertView.findViewById(R.id.view_goods_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final LevelThreeInfo vo = infoList.get(position);
        holder.id = vo.getId();
        holder.title.setText(vo.getName());
        holder.initial_fee.setText(vo.getInitial_fee());
        Resources resource = context.getResources();
        ColorStateList colorStateList = null;
        // Status "1" shows the space-padded first label; any other value, including null, shows
        // the second.
        if ("1".equals(vo.getStatus())) {
            holder.hint.setText("  已加盟  ");
        } else {
            holder.hint.setText("立即加盟");
        }
        // The id is put on the button view because the click handler reads it back from the tapped
        // view; rewriting it on every bind makes a recycled row report the entry it now shows.
        holder.linearLayout.setTag(holder.id);
        // is_hidden "1" greys the label, applies the false background and clears the listener so a
        // reused row keeps no earlier handler; any other value enables the button.
        if ("1".equals(vo.getIs_hidden())) {
            colorStateList = resource.getColorStateList(R.color.other_595959);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_cashdeposit_false);
            holder.linearLayout.setOnClickListener(null);
        } else {
            colorStateList = resource.getColorStateList(R.color.other_0096fe);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_cashdeposit_true);
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so one set on the fragment after
                    // binding still receives it; with none set, the tap does nothing.
                    if (category.disListener != null) {
                        category.disListener.onCreate(v.getTag().toString());
                    }
                }
            });
        }
        holder.hint.setTextColor(colorStateList);
        // Appending an empty string turns the count into text, so a numeric count is not handed to
        // setText as a resource id.
        holder.view_goods_count.setText(vo.getGoods_count() + "");
        return convertView;
    }

    public class Holder {
        public LinearLayout linearLayout, linearLayout_title;
        public TextView initial_fee;
        public TextView title, hint, view_goods_count;
        public String id;

    }
}
