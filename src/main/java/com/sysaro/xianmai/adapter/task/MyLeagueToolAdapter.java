/*
 * Fills ListView rows from MyLeagueInfo.ShopOrders, showing each order's icon, status name and a
 * red-point badge with its count. getView inflates a row once, stores a Holder as its tag, and
 * calls Holder.bindingData for each position. bindingData calls setMessHint with the order's
 * status_num. setMessHint builds a new RedPointView on the hint view when the count is positive,
 * and otherwise removes RedPointView children from the hint's parent.
 */
package com.sysaro.xianmai.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.MyLeagueInfo;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;
import com.sysaro.xianmai.myview.RedPointView;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class MyLeagueToolAdapter extends BaseAdapter {
    private List<MyLeagueInfo.ShopOrders> infoList = new ArrayList<MyLeagueInfo.ShopOrders>();
    LayoutInflater inflater;
    Activity context;

    public MyLeagueToolAdapter(List<MyLeagueInfo.ShopOrders> infoList, Context context) {
        inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here.
        this.context = (Activity) context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myleaguetool, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The holder is both the receiver and the first argument, so bindingData writes into the
        // same object either way.
        holder.bindingData(holder, position, infoList.get(position));

        return convertView;
    }

    public class Holder {
        public ImageView icon;
        public TextView status_name;
        public LinearLayout hint;

        public TaskDetailsInfo.QuaListBean info;
        public int status;

        public Holder(View view) {
            icon = view.findViewById(R.id.icon);
            status_name = view.findViewById(R.id.title);
            hint = view.findViewById(R.id.hint);
        }

        public void bindingData(Holder holder, int position, MyLeagueInfo.ShopOrders info) {
            status = info.getStatus();
            String icon = info.getIcon();
            // TextUtils.isEmpty covers both null and "", and in those cases loading is skipped. A
            // recycled row is then left with whatever image it showed before.
            if (!TextUtils.isEmpty(icon)) {
                XmImageLoader.loadImage(context, holder.icon, icon);
            }
            holder.status_name.setText(info.getStatus_name());
            setMessHint(info.getStatus_num(), context, hint);
        }
    }


    /**
     * A positive number constructs a new RedPointView for view on every call, sized 10 with white
     * text on red at position 5 from the top. Zero or negative numbers take the removal branch,
     * which needs view to have a ViewGroup parent.
     */
    public void setMessHint(int number, Context context, View view) {
        if (number > 0) {
            RedPointView badge1 = new RedPointView(context, view);
            badge1.setContent(number);//内容
            badge1.setSizeContent(10);//内容尺寸
            badge1.setColorContent(Color.WHITE);//内容颜色
            badge1.setColorBg(Color.RED);//背景颜色
            badge1.setPosition(5, Gravity.TOP);//显示位置
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            int count = viewGroup.getChildCount();
            // Walks the children backwards so that removing one does not shift the indices still
            // to be visited. For children [hint, badge, badge], j=2 and j=1 are removed and j=0 is
            // kept. The exact class-name match skips subclasses.
            for (int j = count - 1; j >= 0; j--) {
                if ("com.sysaro.xianmai.myview.RedPointView".equals(viewGroup.getChildAt(j).getClass().getName())) {
                    viewGroup.removeView(viewGroup.getChildAt(j));
                }
            }
        }

    }

}
