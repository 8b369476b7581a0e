/*
 * Shows subscription tags as chips in the same item_addsubscription layout used for categories,
 * each drawn selected or unselected from the Tags object's state flag. On each bind, getView takes
 * the task tag id list from the edit data when edit data exists, or otherwise keeps the list set
 * through setTagIdList. The holder then recomputes the flag from that list and sets the background
 * and text color to match.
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

public class AddSubscriptionTagsAdapter extends BaseAdapter {

    private List<AddSubscriptionInfo.Tags> infoList = new ArrayList<>();
    LayoutInflater inflater;
    SubscriptionEditInfo mEditInfos;
    Context context;
    List<Integer> tagIdList=new ArrayList<>();
    int tagId;


    /**
     * mEditInfos may be null, and then only the list given through setTagIdList drives the
     * selection.
     */
    public AddSubscriptionTagsAdapter(List<AddSubscriptionInfo.Tags> infoList, SubscriptionEditInfo mEditInfos, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.mEditInfos=mEditInfos;
        this.context = context;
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

        AddSubscriptionInfo.Tags info = infoList.get(position);
        // Because this runs on every getView call, a list set through setTagIdList is replaced
        // whenever edit data is present.
        if (mEditInfos!=null){
            tagIdList=mEditInfos.getTask_tag_ids();
        }
        holder.bindData(info,tagIdList);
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
         * A null state is first set to false, so the chip has a defined look even when no id list
         * is available.
         */
        public void bindData(AddSubscriptionInfo.Tags info,List<Integer> tagIdList) {
            title.setText(info.getName());

            Resources resources = context.getResources();
            if (info.getState() == null)
                info.setState(false);

            // When the list has ids, the tag is selected only if one of them equals its parsed id:
            // a match breaks out of the inner loop with true, and running through every id without
            // a match leaves false. The outer loop only repeats this check. For example, tag id
            // "12" against [4, 12] gives true. A non-numeric tag id throws NumberFormatException
            // from parseInt.
            if (tagIdList!=null&&!tagIdList.isEmpty()){
                for (int i = 0; i < infoList.size(); i++) {
                    for (int j = 0; j < tagIdList.size(); j++) {
                        if (Integer.parseInt(info.getId()) == tagIdList.get(j)) {
                            info.setState(true);
                            break;
                        } else {
                            info.setState(false);
                        }
                    }
                }
            }


            // Unselected chips get margin_circle with color three, and selected ones get
            // background_blue with white text.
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

    public List<Integer> getTagIdList() {
        return tagIdList;
    }

    /**
     * This replaces the list the holder reads, but only while mEditInfos is null.
     */
    public void setTagIdList(List<Integer> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
