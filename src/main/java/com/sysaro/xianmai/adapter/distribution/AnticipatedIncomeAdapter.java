/*
 * Lists anticipated income entries, one row per AntipatedIncomeInfo, showing the creation time,
 * task status, a direction label from the type code, and the bounty. getView reuses a cached
 * Holder and hands it the record and its position. The holder uses the position only to hide the
 * divider line under the last row.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.AntipatedIncomeInfo;

import java.util.ArrayList;
import java.util.List;

public class AnticipatedIncomeAdapter extends BaseAdapter {

    private List<AntipatedIncomeInfo> infoList = new ArrayList<>();
    LayoutInflater inflater;
    Activity context;

    public AnticipatedIncomeAdapter(List<AntipatedIncomeInfo> infoList, Activity context) {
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
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_anticipatedincome, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Position is passed along so the holder can compare it with the list size when deciding
        // whether to show the divider.
        holder.bindingData(infoList.get(position), position);
        return view;
    }

    public class Holder {

        public TextView created_at;
        public TextView task_status;
        public View line;
        public TextView type;
        public TextView bounty;

        public AntipatedIncomeInfo info;

        public Holder(View view) {
            created_at = (TextView) view.findViewById(R.id.created_at);
            task_status = (TextView) view.findViewById(R.id.task_status);
            line = view.findViewById(R.id.line);
            type = (TextView) view.findViewById(R.id.type);
            bounty = (TextView) view.findViewById(R.id.bounty);

        }

        /**
         * The divider is hidden only for the last index, size minus one, and shown for every other
         * row. A recycled view is therefore reset both ways. For example, with 5 entries only
         * position 4 loses its line.
         */
        public void bindingData(AntipatedIncomeInfo info, int position) {
            if (position == infoList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            this.info = info;
            created_at.setText(info.getCreated_at());
            task_status.setText(info.getTask_status());
            // Type "1" and type "2" get their own fixed labels. Any other value, or null, clears
            // the label so that text from a recycled row is not carried over.
            String type = info.getType();
            if ("1".equals(type))
                this.type.setText("记入");
            else if ("2".equals(type))
                this.type.setText("记出");
            else
                this.type.setText("");
            bounty.setText(info.getBounty());
        }


    }
}
