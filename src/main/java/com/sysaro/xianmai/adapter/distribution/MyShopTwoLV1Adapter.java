/*
 * Lists shop goods from MyShopListInfo with name, a ¥-prefixed price, an amount in yuan and an
 * image, and lets the user copy an item's share link. Rows are recycled through a Holder in the
 * view tag. Each bind rewrites text, visibility and the click handler, so nothing carries over
 * between items. The copy control shows only when the item has a share link. Tapping it passes the
 * link to MyDialog.setClipLastText, puts it on the system clipboard and pops up a notice dialog.
 * The first row shows a header and the last row shows the coverage overlay.
 */
package com.sysaro.xianmai.adapter.distribution;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.MyShopListInfo;
import com.sysaro.xianmai.myview.MyDialog;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class MyShopTwoLV1Adapter extends BaseAdapter {
    private List<MyShopListInfo> infoList = new ArrayList<MyShopListInfo>();
    LayoutInflater inflater;
    Context context;


    /**
     * context must be an Activity, because the copy handler casts it to one to show the dialog.
     */
    public MyShopTwoLV1Adapter(List<MyShopListInfo> infoList, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHold = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myshoptwo, null);
            viewHold = new Holder();

            viewHold.name = (TextView) convertView.findViewById(R.id.name);
            viewHold.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
            viewHold.amount = (TextView) convertView.findViewById(R.id.amount);
            viewHold.linearLayout_head = (LinearLayout) convertView.findViewById(R.id.linearLayout_head);
            viewHold.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHold.linearLayout_1 = (LinearLayout) convertView.findViewById(R.id.linearLayout_1);
            viewHold.coverage = convertView.findViewById(R.id.coverage);
            convertView.setTag(viewHold);
        } else {
            viewHold = (Holder) convertView.getTag();
        }
        final MyShopListInfo info = infoList.get(position);
        viewHold.name.setText(info.getName());
        viewHold.shop_price.setText("¥" + info.getShop_price());
        viewHold.amount.setText(info.getAmount() + "元");

        // A new listener per bind captures this row's info, so the copied link always belongs to
        // the item on screen.
        viewHold.linearLayout_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The same share link goes to MyDialog.setClipLastText and then to the clipboard,
                // before the dialog is shown.
                MyDialog.setClipLastText(context, info.getShare_link());
                cmb.setText(info.getShare_link());
                MyDialog.popupDialog((Activity) context, context, "提示", context.getString(R.string.invitefriends_content15), "", "确定", true, false);

            }
        });


        // A null or empty link hides the copy control, so its listener cannot be tapped for such
        // items.
        if (TextUtils.isEmpty(info.getShare_link())) {
            viewHold.linearLayout_1.setVisibility(View.GONE);
        } else {
            viewHold.linearLayout_1.setVisibility(View.VISIBLE);
        }


        // With a single item, the header and the coverage overlay both show on that one row.
        if (position == 0) {
            viewHold.linearLayout_head.setVisibility(View.VISIBLE);
        } else {
            viewHold.linearLayout_head.setVisibility(View.GONE);
        }

        // Only the final position shows the coverage overlay; every other row hides it, in case a
        // recycled view had it shown.
        if (position == infoList.size() - 1) {
            viewHold.coverage.setVisibility(View.VISIBLE);
        } else {
            viewHold.coverage.setVisibility(View.GONE);
        }

        // The image is requested on every bind, including recycled rows, so each row asks for its
        // own item's picture.
        XmImageLoader.loadImage(context, viewHold.imageView, info.getImg());
        return convertView;
    }

    public class Holder {
        public TextView name;
        public TextView shop_price;
        public TextView amount;
        public ImageView imageView;
        public LinearLayout linearLayout_head;
        public LinearLayout linearLayout_1;
        public View coverage;//遮罩层

    }


}
