/*
 * Lists the available sort types and gives the row whose state is true a flat color background,
 * while the other rows get a selector drawable. A tap sends the row's TaskSortType to the
 * TaskHallTypeOnClick callback. The adapter never changes state itself, so the caller updates the
 * flags and refreshes the list.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.TaskSortType;

import java.util.List;

public class TypeLVAdapter extends BaseAdapter {
	private List<TaskSortType> infoList;
	LayoutInflater inflater;
	Context context;

	/**
	 * 任务大厅点击回调
	 */
	private TaskHallTypeOnClick taskHallTypeOnClick;

	public void setTaskHallTypeOnClick(TaskHallTypeOnClick onClick) {
		this.taskHallTypeOnClick = onClick;
	}

	public TypeLVAdapter(List<TaskSortType> infoList, Context context) {
		this.inflater = LayoutInflater.from(context);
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
		Holder holder = null;
		final TaskSortType info = infoList.get(position);
		// A view is inflated and its children looked up only when none is offered for recycling;
		// the Holder in the tag spares later lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_taskhall_type, null);
			holder = new Holder();
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.title.setText(info.getSortDesc());
		if (info.getState()) {
			holder.linearLayout.setBackgroundResource(R.color.other_f6f6f6);
		} else {
			holder.linearLayout.setBackgroundResource(R.drawable.selector_itemview_gray_white);
		}
		// Only the last row shows the bottom line, so a recycled view that moves away from the end
		// must hide it again.
		if (position == infoList.size() - 1){
			holder.line.setVisibility(View.VISIBLE);
		}else {
			holder.line.setVisibility(View.GONE);
		}
		// A new listener is set on each bind so it captures the TaskSortType now shown, not the
		// one the recycled view held before.
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (taskHallTypeOnClick != null){
					taskHallTypeOnClick.onSortInfoClick(info);
				}
			}
		});
		return convertView;
	}

	public class Holder {
		public LinearLayout linearLayout;
		public TextView title;
		public View line;
	}
}
