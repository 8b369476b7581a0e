/*
 * Lists league tasks from IDKeyValueStateInfo in a ListView, each row showing a key, a value and a
 * finished/unfinished icon. getView reuses rows through a Holder tag and decodes one of two
 * bitmaps from the item's boolean state. The row then takes either a completed look (gray text, no
 * icon, no click handler, text "任务完成") or an active look. In the active look, a click passes the
 * item id to the listener held by the hosting LeagueDetailsActivity.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.IDKeyValueStateInfo;
import com.sysaro.xianmai.distribution.LeagueDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class LeagueDetailsLVAdapter extends BaseAdapter {
    private List<IDKeyValueStateInfo> infoList= new ArrayList<IDKeyValueStateInfo>();
    LayoutInflater inflater;
    Activity context;

    /**
     * The context must be an Activity for this cast. Clicks later cast it to
     * LeagueDetailsActivity, so rows are only clickable inside that activity.
     */
    public LeagueDetailsLVAdapter(List<IDKeyValueStateInfo> infoList,Context context) {
        this.inflater = LayoutInflater.from(context);
        this.infoList=infoList;
        this.context= (Activity) context;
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

    //缓存类
    public class Holder {
        public TextView key;
        public ImageView state;
        public TextView value;
        public LinearLayout linearLayout;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder=new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_leaguedetails, null);
            holder.key=(TextView)view.findViewById(R.id.key);
            holder.state=(ImageView)view.findViewById(R.id.state);
            holder.linearLayout=(LinearLayout)view.findViewById(R.id.linearLayout);
            holder.value=(TextView)view.findViewById(R.id.value);
            view.setTag(holder);
        } else {
            holder=(Holder)view.getTag();
        }
        final IDKeyValueStateInfo info = infoList.get(position);
        holder.key.setText(info.getKey());
        holder.value.setText(info.getValue());
        //state
        Resources resources=context.getResources();
        Bitmap bitmap;
        // A bitmap is decoded from resources on every bind. It is wrapped with the Resources so
        // the drawable uses the screen density.
        if (!info.getState()) {
            bitmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.boolean_finish_false);
        }
        else {
            bitmap= BitmapFactory.decodeResource(context.getResources(), R.drawable.boolean_finish_true);
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        holder.state.setBackgroundDrawable(drawable);
        //id
        ColorStateList colorStateList;
        // The completed look needs both id "0" and state true. For example, id "0" with state
        // false, or id "5" with state true, both get the active look. Putting the constant first
        // keeps a null id on the active branch.
        if ("0".equals(info.getId())&&info.getState()){
            colorStateList=resources.getColorStateList(R.color.other_8d8d8d);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_leaguedetails);
            // The listener is cleared because the view may be recycled from an active row that
            // still carries one.
            holder.linearLayout.setOnClickListener(null);
            // The icon is hidden here and shown again in the other branch, so recycled rows always
            // match their own item.
            holder.state.setVisibility(View.GONE);
            holder.value.setText("任务完成");
        }
        else {
            colorStateList=resources.getColorStateList(R.color.other_3a9b3e);
            holder.linearLayout.setBackgroundResource(R.drawable.layer_coil_leaguedetails);
            holder.state.setVisibility(View.VISIBLE);
            // The click handler captures the final info of this bind. It reads the activity's
            // listener at click time, so a listener set after binding is still used.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueDetailsActivity context1= (LeagueDetailsActivity)context;
                    if (context1.listener!=null){
                        context1.listener.onCreate(info.getId());
                    }
                }
            });
        }
        // Each branch picks a color and it is applied once here, after the value text has been
        // set.
        holder.value.setTextColor(colorStateList);
        return view;
    }
}
