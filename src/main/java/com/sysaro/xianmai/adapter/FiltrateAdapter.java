/*
 * List adapter that shows each TriphaseInfo as one checkbox, labelled with its value and checked
 * from its state, and hides the trailing divider on the last row. getView reuses a Holder through
 * the view tag and rebinds it with the item and its position.
 */
package com.sysaro.xianmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.TriphaseInfo;

import java.util.ArrayList;
import java.util.List;

public class FiltrateAdapter extends BaseAdapter {
    private List<TriphaseInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public FiltrateAdapter(List<TriphaseInfo> infoList, Context context) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filtrate, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.bindingData(infoList.get(position),position);
        return convertView;
    }


    public class Holder {
        public CheckBox state;
        /**
         * Updated on every bind, so it names the item that the recycled row currently shows.
         */
        public String key;
        public View item_end;

        public Holder(View convertView) {
            state = (CheckBox) convertView.findViewById(R.id.state);
            item_end = convertView.findViewById(R.id.item_end);


        }

        public void bindingData(TriphaseInfo item,int position) {

            state.setText(item.getValue());
            // Set from the item on every bind, so a recycled checkbox drops the previous row's
            // check.
            state.setChecked(item.getState());
            key = item.getKey();




            // INVISIBLE keeps the divider's space on the last row; with five items, only position
            // 4 hides it.
            if(position==infoList.size()-1){
                item_end.setVisibility(View.INVISIBLE);

            }else{
                item_end.setVisibility(View.VISIBLE);

            }

        }
    }


}
