/*
 * Lists a task's steps. Each row shows the step number, an HTML summary in a WebView, an optional
 * link with a copy button, and a grid of step images. Every bind builds a fresh
 * TaskStepImgGVAdapter from the step's img entries and passes it the step position and the current
 * TaskImageOnClickListener, so image taps come back as a step and image pair. The first row shows
 * a head marker and the last row shows a tail marker, which together frame the steps.
 */
package com.sysaro.xianmai.adapter.taskhall;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;
import com.sysaro.xianmai.myview.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务步骤适配器
 */
public class TaskStepLVAdapter extends BaseAdapter {
	private List<TaskDetailsInfo.TaskDataBean.TaskStepBean> infoList = new ArrayList<TaskDetailsInfo.TaskDataBean.TaskStepBean>();
	LayoutInflater inflater;
	Context context;
	private TaskImageOnClickListener taskImageOnClickListener;

	public TaskStepLVAdapter(List<TaskDetailsInfo.TaskDataBean.TaskStepBean> infoList, Context context) {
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
		final TaskDetailsInfo.TaskDataBean.TaskStepBean str = infoList.get(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_taskstep, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.bindData(str,position,infoList.size());

		return convertView;
	}


	/**
	 * Each row's grid adapter receives the listener when that row is bound, so setting it later
	 * reaches only rows bound after that.
	 */
	public void setTaskImageOnClickListener(TaskImageOnClickListener taskImageOnClickListener){
		this.taskImageOnClickListener = taskImageOnClickListener;
	}


	public class Holder {
		public TextView num;
		public WebView summary;
		public LinearLayout linearLayout_link;
		public TextView link;
		public View stepHead;
		public View stepEnd;
		public GridView gridView;
		public TextView copy;

		public Holder(View convertView) {
			num = (TextView) convertView.findViewById(R.id.num);
			summary = (WebView) convertView.findViewById(R.id.summary);
			linearLayout_link = (LinearLayout) convertView.findViewById(R.id.linearLayout_link);
			link = (TextView) convertView.findViewById(R.id.link);
			stepHead = convertView.findViewById(R.id.stepHead);
			stepEnd = convertView.findViewById(R.id.stepEnd);
			gridView = convertView.findViewById(R.id.gridView);
			copy = convertView.findViewById(R.id.copy);
		}

		public void bindData(TaskDetailsInfo.TaskDataBean.TaskStepBean info,int position,int listSize) {
			// The addition runs before the string join, so position 2 shows "3" rather than "21".
			num.setText(position+1+"");
			saveData(summary,info.getSummary());
			final String str = info.getLink();
			if (!TextUtils.isEmpty(str)){
				try {
					link.setAutoLinkMask(Linkify.ALL);
					link.setText(str);
					linearLayout_link.setVisibility(View.VISIBLE);
					// The link text goes to the system clipboard and is also handed to
					// MyDialog.setClipLastText, then a toast confirms the copy.
					copy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
							MyDialog.setClipLastText(context, str);
							cm.setText(str);
							// The cast requires the adapter's context to be an Activity.
							MyDialog.popupToast2((Activity) context, "复制成功", 3000);
						}
					});
				}catch (Exception e){
					linearLayout_link.setVisibility(View.GONE);
				}
			}else {
				linearLayout_link.setVisibility(View.GONE);
			}

			List<TaskDetailsInfo.TaskDataBean.TaskStepBean.ImgBean> imgList = info.getImg();
			List<String> strings = new ArrayList<>();
			// A null img list yields an empty grid rather than an error.
			if (imgList != null){
				for (TaskDetailsInfo.TaskDataBean.TaskStepBean.ImgBean i : imgList) {
					strings.add(i.getAtt_img());
				}
			}
			// A new grid adapter is built on every bind because a recycled row view may now show
			// another step with other images.
			TaskStepImgGVAdapter taskStepImgGVAdapter = new TaskStepImgGVAdapter(strings,context);
			taskStepImgGVAdapter.setTaskImageOnClickListener(taskImageOnClickListener,position);
			gridView.setAdapter(taskStepImgGVAdapter);

			//头尾
			if (position == 0){
				stepHead.setVisibility(View.VISIBLE);
			}else {
				stepHead.setVisibility(View.GONE);
			}
			// With a single step, position 0 is also listSize minus one, so both the head and the
			// tail markers show.
			if (position == listSize - 1){
				stepEnd.setVisibility(View.VISIBLE);
			}else {
				stepEnd.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Pins text zoom to 100 percent and loads the summary as UTF-8 HTML. Empty or null text loads
	 * an empty page.
	 */
	public void saveData(WebView webView,String str) {
		if(!TextUtils.isEmpty(str)){
			webView.getSettings().setTextZoom(100);
			webView.loadDataWithBaseURL("",str, "text/html",  "utf-8", null);
		}else {
			webView.loadDataWithBaseURL("","", "text/html",  "utf-8", null);
		}
	}

	/**
	 * rowNum is the step's position in this list, and index is the image's position within that
	 * step's grid.
	 */
	public interface TaskImageOnClickListener{
		void onImageClick(int rowNum, int index);
	}
}
