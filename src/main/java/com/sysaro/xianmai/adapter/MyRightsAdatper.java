/*
 * Lists task-progress rows from MyRightsData.TaskInfoBean, each with an icon, a title, a progress
 * text, a progress bar and an action button. Each ViewHolder both binds a row and serves as the
 * click listener for that row's button and tip area. It keeps the bound bean so a click acts on
 * whatever task the reused row shows now. A tip click opens a dialog with the task description,
 * and a button click navigates according to the task type, 1 to 4. ItemBean is a separate plain
 * data holder with getters and setters.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.MyRightsData;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.MyRightsItemProgressView;
import com.sysaro.xianmai.personalcenter.poster.RecommendPosterActivityV495;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class MyRightsAdatper extends BaseAdapter {
    Context context;
    ArrayList<MyRightsData.TaskInfoBean> item;

    public MyRightsAdatper(Context context, ArrayList<MyRightsData.TaskInfoBean> item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public int getCount() {
        return item.size();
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
        // The holder is created once per inflated view and stored in its tag, so recycled views
        // skip the findViewById lookups.
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_rights, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(item.get(position));

        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        TextView value;
        View bg;
        MyRightsItemProgressView progressView;
        TextView btn;
        View ll_pop_btn;
        /**
         * Holds the task bound most recently; onClick reads it, so it must be refreshed on every
         * bind.
         */
        MyRightsData.TaskInfoBean bean;

        ViewHolder(View view) {
            title = view.findViewById(R.id.title);
            value = view.findViewById(R.id.tv_value);
            bg = view.findViewById(R.id.bg);
            image = view.findViewById(R.id.image);
            progressView = view.findViewById(R.id.progress);
            btn = view.findViewById(R.id.btn);
            ll_pop_btn = view.findViewById(R.id.ll_pop_btn);
        }

        public void bindData(MyRightsData.TaskInfoBean item) {
            bean = item;
            title.setText(item.getTask_title());
            value.setText(" (" + item.getTask_progress_text() + ")");
            // The default game image is used both while the icon loads and when loading fails.
            XmImageLoader.loadImage(context, image, item.getTask_icon(), R.drawable.img_game_default, R.drawable.img_game_default);
            // A target of 0 gives progress 0 and avoids dividing by zero; otherwise the ratio is
            // scaled by 100 and cast to int, so any fraction is cut off.
            progressView.setProgress(item.getTask_target() == 0 ? 0 : (int) (item.getTask_complete() / item.getTask_target() * 100));
            // Listeners are set again on every bind, but they point at this same holder, whose
            // bean has just been replaced.
            btn.setOnClickListener(this);
            ll_pop_btn.setOnClickListener(this);
            // Task types outside 1 to 4 set no label here.
            switch (item.getTask_type()) {
                case 1:
                    btn.setText("去邀请");
                    break;
                case 2:
                    btn.setText("去做任务");
                    break;
                case 3:
                    btn.setText("去购物");
                    break;
                case 4:
                    btn.setText("去加盟");
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (v.equals(ll_pop_btn)) {
                // The cast requires the adapter to be built with an Activity context; any other
                // Context throws ClassCastException on a tip click.
                MyDialog.popMyFansTipsDialog((Activity) context, bean.getTask_desc());
            } else if (v.equals(btn)) {
                switch (bean.getTask_type()) {
                    case 1:
                        context.startActivity(new Intent(context, RecommendPosterActivityV495.class));
                        break;
                    case 2:
                        OtherStatic.jumpAction("xm://xianmai/?action=tasks", context);
                        break;
                    case 3:
                        OtherStatic.jumpAction("xm://xianmai/?action=shoppingMall", context);
                        break;
                    case 4:
                        OtherStatic.jumpAction("xm://xianmai/?position=leagueIntroduce", context);
                        break;
                }
            }
        }
    }

    /**
     * A plain bean with a progress and a button type, set and read only through its accessors.
     */
    public static class ItemBean {
        String icon;
        String title;
        String value;
        float progress;
        int btnType;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public int getBtnType() {
            return btnType;
        }

        public void setBtnType(int btnType) {
            this.btnType = btnType;
        }
    }
}
