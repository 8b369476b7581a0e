/*
 * Lists task categories in a ListView, one title per row. Rows whose state flag is set are shaded,
 * the last row gets a full-width line and the others a half line. A tap hands that row's
 * TaskCategory to TaskHallTypeOnClick. The adapter never changes the state flags itself, so
 * highlighting follows whatever the caller set before refreshing.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.TaskCategory;

import java.util.List;

public class CidLVAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<TaskCategory> infoList;

    Context context;

    private TaskHallTypeOnClick taskHallTypeOnClick;

    public void setTaskHallTypeOnClick(TaskHallTypeOnClick taskHallTypeOnClick) {
        this.taskHallTypeOnClick = taskHallTypeOnClick;
    }



    public CidLVAdapter(List<TaskCategory> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is held by reference, so the caller's edits show after
        // notifyDataSetChanged.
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
        // The holder created here is replaced by the tagged one whenever a recycled view arrives.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_taskhall_cid,null);
            holder.linearLayout=convertView.findViewById(R.id.linearLayout);
            holder.title=convertView.findViewById(R.id.title);
            holder.lineHalf=convertView.findViewById(R.id.lineHalf);
           holder.line=convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
       final TaskCategory info=infoList.get(position);
        holder.title.setText(info.getTitle());
        // true gives the flat grey background; false restores the pressable selector background.
        if(info.getState()){
            holder.linearLayout.setBackgroundResource(R.color.other_f6f6f6);
        }else{
            holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_gray_white);
        }
        // Both lines are set on every bind because a recycled view keeps whatever visibility it
        // last had.
        if(position==infoList.size()-1){
            holder.lineHalf.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }else{
            holder.lineHalf.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so a tap reports the category now bound rather than
        // the one the recycled view first showed.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskHallTypeOnClick != null) {
                    taskHallTypeOnClick.onCateInfoClick(info);
                }
            }
        });

        return convertView;
    }

      public class Holder {
        //子类id
         public String cid;
      public   LinearLayout linearLayout;
       public   TextView title;
      public   View lineHalf;
        public View line;
    }
}
