/*
 * Shows subscription categories as chips that are drawn either selected (blue background, white
 * text) or unselected (outlined background, color three). Each Categorys object keeps its own
 * state flag. getView passes the holder either the task cid list from the edit data or this
 * adapter's own list. The holder then rewrites the flag from whichever list is non-empty and
 * paints the chip accordingly.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.AddSubscriptionInfo;
import com.sysaro.xianmai.bean.personalcenter.SubscriptionEditInfo;

import java.util.ArrayList;
import java.util.List;

public class AddSubscriptionAdapter extends BaseAdapter {

    private List<AddSubscriptionInfo.Categorys> infoList = new ArrayList<>();
    LayoutInflater inflater;
    SubscriptionEditInfo mEditInfos = new SubscriptionEditInfo();
    Context context;
    int cid;
    List<Integer> cidList=new ArrayList<>();




    /**
     * mEditInfos may be null, and in that case the list given through setCidList is used as it is.
     */
    public AddSubscriptionAdapter(List<AddSubscriptionInfo.Categorys> infoList, SubscriptionEditInfo mEditInfos, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.mEditInfos = mEditInfos;

        this.context = context;
    }

    public List<Integer> getCidList() {
        return cidList;
    }

    /**
     * This affects drawing only while mEditInfos is null, because getView otherwise replaces
     * cidList with the edit data's list on every call.
     */
    public void setCidList(List<Integer> cidList) {
        this.cidList = cidList;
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
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_addsubscription, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        AddSubscriptionInfo.Categorys info = infoList.get(position);
        // Reading the list here on each bind means the chips reflect the edit data's current cid
        // list, not a copy taken at construction.
        if (mEditInfos != null) {
            cidList = mEditInfos.getTask_cids();
        }
        holder.bindData(info, cidList);
        return view;
    }

    public class Holder {
        public LinearLayout linearLayout;
        public TextView title;

        public Holder(View view) {
            linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            title = (TextView) view.findViewById(R.id.title);
        }

        /**
         * A null state counts as unselected. With an empty or null id list, the state is left as
         * it was, so a selection made elsewhere on the object survives.
         */
        public void bindData(AddSubscriptionInfo.Categorys info, List<Integer> cidList) {
            title.setText(info.getTitle());

            Resources resources = context.getResources();
            if (info.getState() == null)
                info.setState(false);

            // The inner loop stops at the first id equal to the category's id and leaves true; if
            // no id matches, the last miss leaves false. The outer loop repeats the same check
            // once per row without changing the result. For example, ids [3, 7] with category id
            // "7" give true, while [3, 5] give false. An id that is not a decimal integer makes
            // parseInt throw NumberFormatException.
            if (cidList != null && !cidList.isEmpty()) {
                for (int i = 0; i < infoList.size(); i++) {
                    for (int j = 0; j < cidList.size(); j++) {
                        if (Integer.parseInt(info.getId()) == cidList.get(j)) {
                            info.setState(true);
                            break;
                        } else {
                            info.setState(false);
                        }
                    }
                }
            }

            // The selected flag picks both the background drawable and the text color, so the two
            // always change together.
            ColorStateList colorStateList = null;
            if (!info.getState()) {
                linearLayout.setBackgroundResource(R.drawable.margin_circle);
                colorStateList = resources.getColorStateList(R.color.three);
            } else {
                linearLayout.setBackgroundResource(R.drawable.background_blue);
                colorStateList = resources.getColorStateList(R.color.white);
            }
            title.setTextColor(colorStateList);

        }
    }

}
