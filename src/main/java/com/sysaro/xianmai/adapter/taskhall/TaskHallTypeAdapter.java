/*
 * Shows a row of type labels in a RecyclerView and marks one as selected with bold 16sp text and a
 * visible underline. Every other label gets plain 14sp text with the line hidden. The selection
 * lives in selectIndex, which the adapter and its holders share. A tap on a row stores that row's
 * index, rebinds every row, and then reports the index to the registered OnTypeClickListener.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;

import java.util.ArrayList;

public class TaskHallTypeAdapter extends RecyclerView.Adapter{

    Activity context;
    ArrayList<String> datas;

    /**
     * Position of the highlighted label; an int field starts at 0, so the first label is selected
     * before any tap.
     */
    int selectIndex;




    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the value; rows already on screen keep their old look until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }


    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    private OnTypeClickListener onTypeClickListener;
    public interface OnTypeClickListener{
        void onClick(int index);

    }


    public TaskHallTypeAdapter(Activity context, ArrayList<String> datas) {
        this.datas = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taskhall_type_v43, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    class ViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        View line;
        TextView title;
        int index;
        public ViewHolder(@NonNull View view) {
            super(view);
            line = view.findViewById(R.id.line);
            title = view.findViewById(R.id.title);
        }
        public void bindData(int index){
            title.setText(datas.get(index));
            itemView.setOnClickListener(this);
            // The bound position is kept so onClick reports the row currently shown, since the
            // holder can later be recycled to another position.
            this.index = index;
            if (index == selectIndex){
                title.getPaint().setFakeBoldText(true);
                line.setVisibility(View.VISIBLE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            }else {
                title.getPaint().setFakeBoldText(false);
                line.setVisibility(View.GONE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            }
        }


        @Override
        public void onClick(View v) {
            if (v.equals(itemView)){
                selectIndex = index;
                // Rebinding every row clears the old highlight: with selectIndex 0 and a tap on
                // row 2, row 0 returns to 14sp without its line and row 2 becomes bold at 16sp.
                notifyDataSetChanged();
                if (onTypeClickListener != null){
                    onTypeClickListener.onClick(selectIndex);
                }
            }
        }
    }
}
