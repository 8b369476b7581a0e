/*
 * Lists one step's image paths in a GridView and loads each into an ImageView through
 * XmImageLoader. An image with a non-empty path reports a tap to the TaskImageOnClickListener as
 * the step's row number together with the image's position. TaskStepLVAdapter builds one of these
 * adapters per step and sets both values.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysaro.xianmai.R;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * 任务步骤适配器
 */
public class TaskStepImgGVAdapter extends BaseAdapter {
	private List<String> infoList ;
	LayoutInflater inflater;
	Context context;
	private TaskStepLVAdapter.TaskImageOnClickListener taskImageOnClickListener;
	/**
	 * Position of the owning step in the step list; it is read when an image is tapped, not when
	 * the image is bound.
	 */
	private int rowNum;
	public TaskStepImgGVAdapter(List<String> infoList, Context context) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String str = infoList.get(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_taskstepimg, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.bindData(str,position);

		return convertView;
	}


	/**
	 *
	 * @param taskImageOnClickListener
	 * @param rowNum 行列号
	 */
	public void setTaskImageOnClickListener(TaskStepLVAdapter.TaskImageOnClickListener taskImageOnClickListener,int rowNum){
		// Both values are read only inside the click handler, so they may be set after the grid is
		// attached and still take effect for images already bound.
		this.rowNum = rowNum;
		this.taskImageOnClickListener = taskImageOnClickListener;
	}
	public class Holder {
		public ImageView imageView;

		public Holder(View view) {
			imageView = (ImageView) view.findViewById(R.id.imageView);
		}

		public void bindData(String info,int position) {
			XmImageLoader.loadImage(context,imageView,info);
			// Empty or null paths still go to the loader but have their click listener cleared here.
			if (!TextUtils.isEmpty(info)){
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (taskImageOnClickListener != null){
							// For the third image of step 2 this calls onImageClick(2, 2).
							taskImageOnClickListener.onImageClick(rowNum,position);
						}
					}
				});
			} else {
				imageView.setOnClickListener(null);
			}
		}
	}
}
