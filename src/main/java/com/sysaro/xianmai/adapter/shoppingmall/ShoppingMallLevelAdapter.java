/*
 * Lists shopping-mall categories, each row showing a title and a non-scrolling GridView of its
 * subcategories. Tapping the title row or a grid cell opens CategoryListActivity, passing the
 * chosen category or subcategory id as the "id" extra. Both click paths go through the row's
 * Holder, which records the row's id and child list on every bind. setGridViewHeight sizes each
 * grid to fit all its rows, so it can sit inside this scrolling list without scrolling itself.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.LevelInfo;
import com.sysaro.xianmai.shoppingmall.CategoryListActivity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallLevelAdapter extends BaseAdapter {

	private List<LevelInfo> infoList = new ArrayList<LevelInfo>();
	LayoutInflater inflater;
	Activity context;
	Fragment fragment;
	/**
	 * A single field shared by every row and overwritten on each getView; the listeners use the
	 * Holder objects attached to each row, not this field.
	 */
	Holder holder;
	
	public ShoppingMallLevelAdapter(List<LevelInfo> infoList, Activity context, Fragment fragment) {
		this.inflater = LayoutInflater.from(context);
		this.infoList = infoList;
		this.context = context;
		this.fragment = fragment;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shoppingmalllevel,null);
			holder = new Holder();
			holder.category = (LinearLayout)convertView.findViewById(R.id.category);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
			holder.endline = convertView.findViewById(R.id.endline);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LevelInfo bean = infoList.get(position);
		holder.title.setText(bean.getTitle());
		context.getBaseContext().getResources();
		holder.id = bean.getId();
		holder.category.setTag(holder);
		holder.levelInfoList = bean.getLevels();
	
		// The holder is the row's own listener for both the title click and the grid cell clicks,
		// so the handlers read the id and levelInfoList stored on it.
		holder.category.setOnClickListener(holder);
		// A new child adapter is built on every bind, and the grid is then resized to fit its item
		// count.
		ShoppingMallLevelTwoAdapter adapter = new ShoppingMallLevelTwoAdapter(
				bean.getLevels(), context);
		holder.gridView.setAdapter(adapter);
		holder.gridView.setOnItemClickListener(holder);
		setGridViewHeight(adapter, holder.gridView, holder.endline);
		
		return convertView;
	}

	public class Holder implements View.OnClickListener, AdapterView.OnItemClickListener {
		public LinearLayout category;
		public TextView title;
		public GridView gridView;
		public View endline;
		public List<LevelInfo> levelInfoList;
		public String id;
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Ignores taps when there is no child list or the position lies past its end.
			if (levelInfoList == null || position > levelInfoList.size()-1)
				return;
			String gridID = levelInfoList.get(position).getId();

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(context, CategoryListActivity.class);
			bundle.putString("id", gridID);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(context, CategoryListActivity.class);
			bundle.putString("id", id);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 动态设置GridView的高度，实现嵌套滚动
	 */
    public void setGridViewHeight(ShoppingMallLevelTwoAdapter leveladapter, GridView gridView, View endline){
	    // Measures only the first cell and assumes every cell has the same height, with three
	    // columns. For example, 7 items with a 100px cell take 7/3=2 full rows plus 1 partial row,
	    // so 300px.
	    int count = leveladapter.getCount();
	    int totalHeight = 0;
	    if (count > 0) {   
	        View listItem = leveladapter.getView(0,null,gridView);
		    // measure(0, 0) passes UNSPECIFIED specs, so the cell reports the height it wants with
		    // no limit.
		    listItem.measure(0, 0); // 计算子项View 的宽高
		    totalHeight = listItem.getMeasuredHeight();
		    // 每行3个，按行数计算总高度
		    totalHeight = count/3 * totalHeight;
		    if (count%3 > 0)
		    	totalHeight += listItem.getMeasuredHeight();
		    gridView.setVisibility(View.VISIBLE);
		    endline.setVisibility(View.GONE);
	    } else {
	    	// With no children the grid is hidden, and totalHeight stays 0, so the height set
	    	// below is 0.
	    	gridView.setVisibility(View.GONE);
	    	endline.setVisibility(View.GONE);
	    }
	    // params.height最后得到整个GridView完整显示需要的高度
	    ViewGroup.LayoutParams params = gridView.getLayoutParams();
	    params.height = totalHeight;
	    gridView.setLayoutParams(params);
	}
}
