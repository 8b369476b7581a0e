/*
 * Shows one row per new-member task in an AdapterView: icon, title, a reward line and an action
 * button whose text, colours and click depend on whether the task is finished. getView reuses rows
 * through a ViewHolder kept in the view's tag, and bindData rewrites every field and the click
 * listener on each call. Clicking an unfinished task opens WebActivity with the task URL for the
 * questions type, and shows the home guide dialog for any other type.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.NewMemberTaskData;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.guide.HomePagerGuildeDialog;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class NewMemberTaskTopAdpter extends BaseAdapter {

    ArrayList<NewMemberTaskData.NewMemberTaskDataNewMemberTask> list;
    /**
     * Kept as an Activity rather than a plain Context because the click path starts activities and
     * casts it to BaseOfFragmentActivity.
     */
    Activity context;

    public NewMemberTaskTopAdpter(Activity context, ArrayList<NewMemberTaskData.NewMemberTaskDataNewMemberTask> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor directly, so that list must not be null.
        return list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the row's root element are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_member_task_cell, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the view lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(list.get(position), position);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView desc;
        TextView btn;
        View v_bottom;

        public ViewHolder(View view) {
            v_bottom = view.findViewById(R.id.v_bottom);
            title = view.findViewById(R.id.title);
            desc = view.findViewById(R.id.task_desc);
            btn = view.findViewById(R.id.btn);
            image = view.findViewById(R.id.image);
        }

        public void bindData(final NewMemberTaskData.NewMemberTaskDataNewMemberTask taskInfo40, int position) {
            // A null entry returns before any view is touched.
            if (taskInfo40 == null) {
                return;
            }

            // Hides the divider on the last row only; with 3 tasks, position 2 hides it and
            // positions 0 and 1 show it. Both branches are needed because recycled rows keep their
            // old visibility.
            if(position==getCount()-1){
                v_bottom.setVisibility(View.GONE);
            }else{
                v_bottom.setVisibility(View.VISIBLE);
            }
            // Only a finished value of 1 counts as done; any other value gets the active button
            // style and text.
            if (taskInfo40.getFinished() == 1) {
                btn.setTextColor(context.getResources().getColor(R.color.six));
                btn.setText("已完成");
                btn.setBackgroundResource(R.drawable.bg_homepager_ll_task_btn2);
            } else {
                btn.setTextColor(context.getResources().getColor(R.color.white));
                btn.setText("去完成");
                btn.setBackgroundResource(R.drawable.bg_homepager_ll_task_btn);
            }

            title.setText(taskInfo40.getTitle());
            desc.setText("完成即可获得" + taskInfo40.getReward() + "元奖励");
            XmImageLoader.loadImage(context, image, taskInfo40.getIcon(), R.drawable.img_game_default, R.drawable.img_game_default);

            // A new listener is set on each bind so that it captures the task now shown in this
            // row, not the one from before recycling.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finished tasks ignore clicks even though the button stays enabled.
                    if (taskInfo40.getFinished() == 1) {
                        return;
                    }
                    if ("new_member_task_questions".equals(taskInfo40.getType())) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(context, WebActivity.class);
                        // WebActivity receives a "state" flag set to true and the task URL under
                        // "value".
                        bundle.putBoolean("state", true);
                        bundle.putString("value", taskInfo40.getUrl());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // Fails with a ClassCastException unless the hosting Activity is a
                        // BaseOfFragmentActivity.
                        HomePagerGuildeDialog.showDialog((BaseOfFragmentActivity) context, true);
                    }
                }
            });
        }
    }
}
