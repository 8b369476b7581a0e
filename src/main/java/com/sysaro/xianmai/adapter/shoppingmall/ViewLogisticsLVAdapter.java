/*
 * Binds SupplierProgressInfo records to ListView rows drawn as a progress timeline. Each row shows
 * the record's time and context text, a marker image, and two connector views above and below the
 * marker. The first row gets the "true" marker and no upper connector, and the last row gets no
 * lower connector. Rows are recycled through a Holder kept as the view's tag.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.SupplierProgressInfo;

import java.util.ArrayList;
import java.util.List;

public class ViewLogisticsLVAdapter extends BaseAdapter {
    private List<SupplierProgressInfo> infoList = new ArrayList<SupplierProgressInfo>();
    LayoutInflater inflater;
    Context context;

    public ViewLogisticsLVAdapter(List<SupplierProgressInfo> infoList, Context context) {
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
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_viewlogistics_pro, null);
            holder = new Holder();
            holder.key = convertView.findViewById(R.id.key);
            holder.value = convertView.findViewById(R.id.value);
            holder.up = convertView.findViewById(R.id.up);
            holder.down = convertView.findViewById(R.id.down);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SupplierProgressInfo typeI = infoList.get(position);
        holder.key.setText(typeI.getTime());
        holder.value.setText(typeI.getContext());
        Bitmap bmp;
        // At position 0 the up view is made INVISIBLE rather than GONE, so it keeps its space and
        // the row's layout stays aligned with the others. This row also gets the _true marker, and
        // every later row gets the _false one.
        if (position == 0) {
            holder.up.setVisibility(View.INVISIBLE);
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.colourful_right_viewlogistics_true);
        } else {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.colourful_right_viewlogistics_false);
            holder.up.setVisibility(View.VISIBLE);
        }
        // A fresh Bitmap is decoded and wrapped on each getView call, including for recycled rows.
        // Passing the Resources lets the BitmapDrawable use the screen density.
        BitmapDrawable bd = new BitmapDrawable(context.getResources(), bmp);
        holder.imageView.setImageDrawable(bd);
        // The last row hides the down connector. With a single record, position 0 is both first
        // and last, so up and down are both invisible.
        if (position == infoList.size() - 1) {
            holder.down.setVisibility(View.INVISIBLE);
        } else {
            holder.down.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class Holder {
        public TextView key, value;
        public View down, up;
        public ImageView imageView;
    }

}
