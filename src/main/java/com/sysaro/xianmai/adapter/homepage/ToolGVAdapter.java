/*
 * Shows one image per TaskZoomBean in an AdapterView. Each row holds a single ImageView, kept in a
 * Holder stored in the view's tag. Every getView call points the holder at its bean and reloads
 * that bean's image URL.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.homepage.HomeData;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class ToolGVAdapter extends BaseAdapter {

	private List<HomeData.TaskZoomBean> infoList;
	LayoutInflater inflater;
	Activity context;
	public ToolGVAdapter(List<HomeData.TaskZoomBean> infoList, Context context) {
		inflater = LayoutInflater.from(context);
		this.infoList = infoList;
		// The cast fails unless the caller passes an Activity.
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
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_homepage_tool, null);
			holder = new Holder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The holder also keeps the bean it was last bound to, next to its image view.
		holder.info = infoList.get(position);
		XmImageLoader.loadImage(context, holder.imageview,  holder.info.getImage());
		return convertView;
	}
	public class Holder {
		public HomeData.TaskZoomBean info;
		public ImageView imageview;
	}

}
