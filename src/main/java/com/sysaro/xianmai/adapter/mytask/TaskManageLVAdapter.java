/*
 * Shows KeyValueInfo pairs as rows of item_taskmanage, with a header block visible only on the
 * first row. Views are looked up once per inflated row into a Holder stored in the view's tag.
 * Each bind updates only the key text, the value text and the header's visibility; the other views
 * held by the Holder are not changed here.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskManageLVAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;

    private List<KeyValueInfo> infoList = new ArrayList<>();

    public TaskManageLVAdapter(List<KeyValueInfo> list, Context context){
        this.inflater = LayoutInflater.from(context);
        this.infoList= list;
        this.context= context;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_taskmanage, null);
            holder = new Holder();

            holder.key = (TextView) view.findViewById(R.id.key);
            holder.value = (TextView) view.findViewById(R.id.value);
            holder.item_head = (LinearLayout) view.findViewById(R.id.item_head);
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            holder.lineHalf = view.findViewById(R.id.lineHalf);
            holder.item_end = view.findViewById(R.id.item_end);
            holder.enabled = (ImageView) view.findViewById(R.id.enabled);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        KeyValueInfo info = infoList.get(position);
        holder.key.setText(info.getKey());
        holder.value.setText(info.getValue());

        // The header's visibility is set in both branches because a recycled view that held
        // position 0 can be reused at any other position. For example, position 0 shows the header
        // and position 3 hides it.
        if(position == 0){
            holder.item_head.setVisibility(View.VISIBLE);
        }else {
            holder.item_head.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the child views of one row so that binding does not search the layout again.
     */
    public class Holder{
        public LinearLayout item_head;// 顶部按钮
        public LinearLayout linearLayout;
        public TextView key, value;
        public View lineHalf, item_end;
        public ImageView enabled;
    }
}
