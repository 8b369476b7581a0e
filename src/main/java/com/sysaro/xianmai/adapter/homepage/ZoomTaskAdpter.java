/*
 * Binds zoom tasks into a RecyclerView using two view types: type 0 for task rows and type 1 for a
 * single footer appended once setLoadAllDone(true) is set. getItemCount adds one slot for the
 * footer and getItemViewType gives that last slot type 1, so only Holder rows reach list.get in
 * onBindViewHolder. Row clicks go to an optional OnButtonCallback along with the bean last bound
 * to that row. Changing the flag changes both the count and the type of the last position.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.TaskTagAdapter;
import com.sysaro.xianmai.bean.mytask.ZoomTasklData;
import com.sysaro.xianmai.myview.ExhibitionRecyclerView;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class ZoomTaskAdpter extends RecyclerView.Adapter {
	ArrayList<ZoomTasklData.ZoomTaskListBean> list;
	Activity context;
	private OnButtonCallback onButtonCallback;
	/**
	 * When true, an extra footer slot follows the last task.
	 */
	private boolean isLoadAllDone;
	private int screenWidth;

	public void setOnButtonCallback(OnButtonCallback onButtonCallback) {
		this.onButtonCallback = onButtonCallback;
	}


	public ZoomTaskAdpter(Activity context, ArrayList<ZoomTasklData.ZoomTaskListBean> list) {
		this.context = context;
		this.list = list;
		screenWidth = OtherStatic.getScreenWidth(context);
	}

	public void setLoadAllDone(boolean loadAllDone) {
		this.isLoadAllDone = loadAllDone;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		// The view type comes from getItemViewType: 0 gives a task row and 1 gives the footer.
		switch (i) {
			case 0:
				View view = LayoutInflater.from(context).inflate(R.layout.item_zoom_task, null);
				return new Holder(view);
			case 1:
				View view1 = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, null);
				return new LoadAllViewHolder(view1);
			default:
				return null;
		}
	}

	class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView title, bounty, hint;
		public ImageView imageview;
		public View root;
		public View bg, lineHalf;
		public TextView bg2, takeTimes;
		public ImageView hot, is_subsidy;
		public ExhibitionRecyclerView rvTag;
		/**
		 * Created on the first bind that has tags and reused afterwards; setListData swaps in the
		 * tags of each newly bound item.
		 */
		public TaskTagAdapter taskTagAdapter;
		public LinearLayoutManager linearLayoutManager;
		public ZoomTasklData.ZoomTaskListBean info;

		public Holder(View root) {
			super(root);
			this.title = (TextView) root.findViewById(R.id.title);
			this.bounty = (TextView) root.findViewById(R.id.bounty);
			this.hint = (TextView) root.findViewById(R.id.hint);
			this.imageview = (ImageView) root.findViewById(R.id.imageview);
			this.lineHalf = root.findViewById(R.id.lineHalf);
			this.rvTag = (ExhibitionRecyclerView) root.findViewById(R.id.rv_tag);
			this.root = root;
			this.takeTimes = (TextView) root.findViewById(R.id.time);
			this.hot = (ImageView) root.findViewById(R.id.hot);
			this.is_subsidy = (ImageView) root.findViewById(R.id.is_subsidy);
			this.bg = root.findViewById(R.id.bg);
			this.bg2 = (TextView) root.findViewById(R.id.bg2);
		}



		public void bindData(ZoomTasklData.ZoomTaskListBean info) {
			// Stored before the null check, so a click reports whatever was bound last, even null.
			this.info = info;
			if (info == null) {
				return;
			}

			title.setText(info.getTitle());
			bounty.setText(info.getBounty());

			// This is an exact string match, so "0.00" hides the currency sign and shows fixed
			// text instead, while "0" or "0.0" would still show the sign and the amount.
			if ("0.00".equals(info.getBounty())) {
				hint.setVisibility(View.GONE);
				bounty.setText("自提");
			} else {
				hint.setText("¥");
				hint.setVisibility(View.VISIBLE);
			}
			XmImageLoader.loadRoundSquaredImage(context, imageview, info.getIcon(), R.drawable.ic_task_defult, R.drawable.ic_task_defult, 0.2f);
			if (info.getTags() == null) {
				// INVISIBLE rather than GONE, so the tag strip keeps its space and rows stay the
				// same height.
				rvTag.setVisibility(View.INVISIBLE);
			} else {
				rvTag.setVisibility(View.VISIBLE);
				// The layout manager is built once per holder and set again on each bind.
				if (linearLayoutManager == null) {
					linearLayoutManager = new LinearLayoutManager(context);
					linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				}
				rvTag.setLayoutManager(linearLayoutManager);
				if (taskTagAdapter == null) {
					taskTagAdapter = new TaskTagAdapter(context, info.getTags(), rvTag);
				}
				taskTagAdapter.setListData(info.getTags());
				rvTag.setAdapter(taskTagAdapter);
			}

			takeTimes.setText("剩余" + info.getSurplus_times() + "次");
			// The holder is its own click listener and reads info when clicked, so rebinding needs
			// no new listener.
			root.setOnClickListener(this);
			takeTimes.setClickable(false);

			// Each flag shows its marker only when equal to 1, and every branch sets visibility
			// both ways because views are recycled.
			if (info.getIs_top()==1) {
				hot.setVisibility(View.VISIBLE);
			} else {
				hot.setVisibility(View.GONE);
			}
			if (info.getIs_subsidy()==1) {
				is_subsidy.setVisibility(View.VISIBLE);
			} else {
				is_subsidy.setVisibility(View.GONE);
			}

			if (info.getIs_multi()==1) {
				bg.setBackgroundResource(R.drawable.bg_task_multi);
			} else {
				bg.setBackgroundResource(R.drawable.bg_new_member_task_head_item);
			}
			if (info.getIs_distribution()==1) {
				bg2.setVisibility(View.VISIBLE);
			} else {
				bg2.setVisibility(View.GONE);
			}

		}


		@Override
		public void onClick(View v) {
			// Only clicks on the row root are forwarded, and nothing happens if no callback is
			// set.
			if(v.equals(root)){
				if(onButtonCallback!=null){
					onButtonCallback.onTaskItemClick(info);
				}
			}
		}
	}

	class LoadAllViewHolder extends RecyclerView.ViewHolder {

		public LoadAllViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
		// The footer holder has nothing to bind, and this check also stops list.get from being
		// called with the footer index, which equals list.size().
		if (viewHolder instanceof Holder) {
			((Holder) viewHolder).bindData(list.get(i));
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 5 tasks and the flag set, the count is 6 and position 5 gets type 1, while
		// positions 0 to 4 get type 0.
		if (isLoadAllDone && position == getItemCount() - 1) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int getItemCount() {
		return list.size() + (isLoadAllDone ? 1 : 0);
	}


	/**
	 * The callback receives the bean bound to the clicked row, which may be null.
	 */
	public interface OnButtonCallback {
		void onTaskItemClick(ZoomTasklData.ZoomTaskListBean info);
	}

}
