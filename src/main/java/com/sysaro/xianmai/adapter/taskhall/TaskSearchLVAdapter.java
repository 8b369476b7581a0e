/*
 * Feeds a ListView of TaskInfo40 search results, using one cell layout for every row. Each row
 * view carries a HolderType1 in its tag. The holder wraps a TaskItemPreesnt, which draws the cell
 * and sends its clicks back to the holder. The holder then passes the task it last bound to
 * OnButtonCallback.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.myview.TaskHallParentListView;
import com.sysaro.xianmai.task.TaskItemPreesnt;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class TaskSearchLVAdapter extends BaseAdapter {
	private List<TaskInfo40> infoList = new ArrayList<TaskInfo40>();
	LayoutInflater inflater;
	Context context;
	int screenWidth;
	private TaskHallParentListView parentListview;
	private OnButtonCallback onButtonCallback;
	public TaskSearchLVAdapter(List<TaskInfo40> infoList, Context context,OnButtonCallback onButtonCallback) {
		this.inflater = LayoutInflater.from(context);
		this.infoList = infoList;
		this.context = context;
		this.onButtonCallback = onButtonCallback;
		this.screenWidth = OtherStatic.getScreenWidth(context);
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
		HolderType1 holder = null;
		final TaskInfo40 ce = infoList.get(position);
		// A new view is inflated only when the list offers none to recycle; otherwise the holder
		// saved in the tag is reused and only rebound.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_taskhall_cell_v492, null);
			holder = new HolderType1(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HolderType1) convertView.getTag();
		}

		holder.bindData(ce, position);

		return convertView;
	}
	@Override
	public int getItemViewType(int position) {
		// ListView requires this value to lie from 0 to getViewTypeCount() minus one, so each
		// task's item type must be 0 or 1 here.
		TaskInfo40 task = infoList.get(position);
		int type = task.getItemType();
		return type;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}



	public class HolderType1 implements View.OnClickListener {
		public View itemView;
		public TaskInfo40 info;
		public TaskItemPreesnt taskItemPreesnt;

		HolderType1(View view) {
			itemView = view;
			taskItemPreesnt = new TaskItemPreesnt(context,view);
			taskItemPreesnt.setOnClickListener(HolderType1.this);
		}
		public void bindData(TaskInfo40 info, int position) {
			// The task is stored before the null check, so a recycled holder bound to a null entry
			// reports null when clicked.
			this.info = info;
			if (info == null) {
				return;
			}
			taskItemPreesnt.binddData(info,position,false);
		}

		@Override
		public void onClick(View v) {
			if (onButtonCallback != null){
				onButtonCallback.onTaskItemClick(info);
			}
		}


	}


	public interface OnButtonCallback {
		void onTaskItemClick(TaskInfo40 taskInfo40);
	}
}
