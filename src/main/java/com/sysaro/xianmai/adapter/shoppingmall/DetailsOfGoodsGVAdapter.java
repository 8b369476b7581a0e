/*
 * Renders one grid cell per level of a single spec: a label inside a background layout whose
 * colour and drawable reflect two flags on the level. getState chooses between highlighted and
 * normal styling, and a false getEnableState overrides that choice with disabled styling and
 * removes clicking. On an enabled cell, a click is forwarded to a listener field on the hosting
 * activity, either DetailsOfGoodsActivity.listener or ShoppingCartActivity.listener0. The callback
 * receives the spec id, the level id and the level's image URL. The adapter itself holds no
 * selection state.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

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
import com.sysaro.xianmai.bean.shoppingmall.SkuInfo;
import com.sysaro.xianmai.shoppingmall.DetailsOfGoodsActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailsOfGoodsGVAdapter extends BaseAdapter {

    Activity context;
    LayoutInflater inflater;
    private List<SkuInfo.GoodsSpec.Level> infoList = new ArrayList<SkuInfo.GoodsSpec.Level>();
    /**
     * Id of the owning spec, the same for every cell, and sent as the first callback argument.
     */
    private String id;


    public DetailsOfGoodsGVAdapter(List<SkuInfo.GoodsSpec.Level> infoList, Activity context, String id) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.id = id;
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

        Holder holder = new Holder();
        if (null == convertView) {


            convertView = LayoutInflater.from(context).inflate(R.layout.item_detailsofgoods_standard_two, null);
            holder = new Holder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);

            // The tag lets a recycled cell reuse its looked-up views.
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }


        final SkuInfo.GoodsSpec.Level info = infoList.get(position);
        holder.title.setText(info.getItem());
        Resources resource = context.getResources();

        ColorStateList csl;

        // Both branches set the text colour and the background, so a recycled cell never keeps the
        // previous level's styling.
        if (info.getState()) {

            csl = resource.getColorStateList(R.color.other_f93334);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_detailsofgoods);


        } else {

            csl = resource.getColorStateList(R.color.three);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_detailsofgoods_true);

        }

        if (info.getEnableState()) {

            // info is final, so each anonymous listener captures the level of its own cell.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The two host checks are independent; with any other activity, or with a null
                    // listener, a click does nothing.
                    if (context instanceof DetailsOfGoodsActivity) {

                        DetailsOfGoodsActivity act = (DetailsOfGoodsActivity) context;

                        if (act.listener != null) {

                            act.listener.onCreate(id, info.getId(), info.getImg_url());

                        }
                    }

                    if (context instanceof ShoppingCartActivity) {

                        ShoppingCartActivity act = (ShoppingCartActivity) context;

                        if (act.listener0 != null) {

                            act.listener0.onCreate(id, info.getId(), info.getImg_url());

                        }
                    }

                }
            });

        } else {

            // Overrides the colour and background chosen above whatever the state, and clears the
            // listener so a recycled cell that was enabled stops responding.
            csl = resource.getColorStateList(R.color.other_cccccc);
            holder.linearLayout.setOnClickListener(null);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_detailsofgoods_true);
        }

        // Applied after both decisions so that the disabled colour wins over the state colour.
        holder.title.setTextColor(csl);

        // Records the level id bound to this cell.
        holder.id = info.getId();

        return convertView;

    }


    public class Holder {

        public TextView title;
        public String id;
        public LinearLayout linearLayout;

    }
}
