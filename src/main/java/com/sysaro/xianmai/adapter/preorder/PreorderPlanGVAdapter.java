/*
 * Fills a grid with one bold checkbox per preorder plan, recycling row views through a Holder
 * stored as the view's tag. A plan whose state is true shows checked at 18 sp; any other plan
 * shows unchecked at 14 sp. Tapping a checkbox passes the plan id, carried as the checkbox tag, to
 * the listener of the hosting PreorderPurchaseActivity. The adapter itself changes no plan state.
 */
package com.sysaro.xianmai.adapter.preorder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.LeaguePlansDataInfo;
import com.sysaro.xianmai.bean.preorder.PreorderPlansDataInfo;
import com.sysaro.xianmai.preorder.PreorderPurchaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PreorderPlanGVAdapter extends BaseAdapter {

    private List<PreorderPlansDataInfo> infoList =new ArrayList<>();
    LayoutInflater inflater;
    PreorderPurchaseActivity context;

    /**
     * Takes the activity type directly because getView reads its public listener field.
     */
    public PreorderPlanGVAdapter(List<PreorderPlansDataInfo> infoList, PreorderPurchaseActivity context){
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class Holder {
        public String id;
        public CheckBox view_scheme;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();

        // A new row is inflated only when there is no view to recycle; otherwise the Holder saved
        // in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_preorder_plan, null);

            holder = new Holder();
            holder.view_scheme = (CheckBox) convertView.findViewById(R.id.view_scheme);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Compiles only because each PreorderPlansDataInfo is a LeaguePlansDataInfo, so the shared
        // name, state and id getters apply.
        LeaguePlansDataInfo info=infoList.get(position);

        holder.view_scheme.setText(info.getName());
        holder.view_scheme.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        context.getResources();
        if (info.getState()) {
            holder.view_scheme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }else{
            holder.view_scheme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        holder.id = info.getId();
        holder.view_scheme.setChecked(info.getState());
        // The click handler reads the plan id back from this tag.
        holder.view_scheme.setTag(holder.id);
        holder.view_scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.listener != null) {
                    // The checkbox toggles its own checked mark when tapped, but the displayed
                    // state only follows info.getState() again at the next getView.
                    context.listener.onCreate(v.getTag().toString());
                }
            }
        });

        return convertView;
    }

}
