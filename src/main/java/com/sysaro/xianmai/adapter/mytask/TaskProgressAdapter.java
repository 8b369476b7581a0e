/*
 * Draws a vertical progress timeline from TaskProgressInfo entries. Each row has a round icon, a
 * title, optional content text, and connector views above and below. Rows are recycled through a
 * Holder kept in the view's tag, and bindingData sets every changing property on each call. The
 * first row and any row with content hide the upper connector; the last row hides the lower one
 * but keeps its space.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.TaskProgressInfo;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class TaskProgressAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;

    private List<TaskProgressInfo> infoList = new ArrayList<>();

    public TaskProgressAdapter(List<TaskProgressInfo> list, Context context){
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder ;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_taskprogress, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.bindingData(infoList.get(position),position);

        return view;
    }

    public class Holder{
        public ImageView imageView;
        public TextView key,value;
        public View up,below;
        public Holder(View view){
            imageView = (ImageView) view.findViewById(R.id.imageView);
            key = (TextView) view.findViewById(R.id.key);
            value = (TextView) view.findViewById(R.id.value);
            up = view.findViewById(R.id.up);
            below = view.findViewById(R.id.below);
        }
        /**
         * Step order decides the upper connector: it is first set from the position, then forced
         * to GONE when there is content. Position 2 with content ends GONE; position 2 without
         * content ends VISIBLE.
         */
        public void bindingData(TaskProgressInfo info,int position) {
            key.setText(info.getTitle());
            if(position == 0){
                up.setVisibility(View.GONE);
            }else{
                up.setVisibility(View.VISIBLE);
            }

            String content = info.getContent();
            // TextUtils.isEmpty counts both null and "" as empty, and in that case the value view
            // is hidden.
            if(!TextUtils.isEmpty(content)){
                value.setText(content);
                value.setVisibility(View.VISIBLE);
                up.setVisibility(View.GONE);
            }else{
                value.setVisibility(View.GONE);
            }
            if(position == infoList.size()-1){
                // INVISIBLE hides the lower connector on the last row but, unlike GONE, keeps its
                // space in the layout. Every other row shows it again, which matters for recycled
                // views.
                below.setVisibility(View.INVISIBLE);
            }else {
                below.setVisibility(View.VISIBLE);
            }

            XmImageLoader.loadCircleImage(context,imageView,info.getIcon(), R.drawable.colourful_redpoint, R.drawable.colourful_redpoint);
        }
    }
}
