/*
 * ListView adapter for a task's detail form, built from MytaskDetailEachInfo rows. "picture" rows
 * show sample images plus either an upload grid or the submitted images, "text" rows show a label
 * and an edit field, and any other type shows a divider. When the task state is "0" the rows are
 * editable, and input is kept in static maps keyed by row position so it survives re-inflation.
 * The activity's add listener calls add to place a chosen file into a picture row. Both add and
 * the text filter call isCan, which enables submit only when every text row is filled and each
 * picture row has as many uploads as sample images.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.MytaskDetailEachInfo;
import com.sysaro.xianmai.bean.mytask.MytaskDetailInfo;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyTaskDetailLVAdapter extends BaseAdapter {
	// 图片
	public static HashMap<Integer, List<String>> hm = new HashMap<Integer, List<String>>();
	/**
	 * One upload-grid adapter per picture row, reused across binds so add notifies the same
	 * adapter the grid shows. hm holds that row's file names, with a trailing null as the empty
	 * add slot.
	 */
	public static HashMap<Integer, MyTaskDetailAddGVAdapter> hm_adapter = new HashMap<Integer, MyTaskDetailAddGVAdapter>();
	// 文本的值
	public static HashMap<Integer, String> hmValue = new HashMap<Integer, String>();
	// 验证是否可提交
	public static HashMap<Integer, Boolean> hmBool = new HashMap<Integer, Boolean>();
	LayoutInflater inflater;
	/**
	 * Screen metrics and margins measured once at construction.
	 */
	DisplayMetrics dm = new DisplayMetrics();// 获取手机属性
	MyTaskDetailActivity context;
	MytaskDetailInfo info;
	/**
	 * Static so that add and isCan read the same rows; each constructor call replaces it with the
	 * caller's list.
	 */
	public static List<MytaskDetailEachInfo> infos = new ArrayList<MytaskDetailEachInfo>();
	Button submit;
	int left;
	int right;
	int ten;

	public MyTaskDetailLVAdapter(MytaskDetailInfo info,
			List<MytaskDetailEachInfo> infos, Activity activity, final Button submit) {
		inflater = LayoutInflater.from(activity);
		this.info = info;
		MyTaskDetailLVAdapter.infos = infos;
		this.context = (MyTaskDetailActivity) activity;
		this.submit = submit;
		// 添加图片
		context.setOnAddListener(new MyTaskDetailActivity.AddListener() {
			@Override
			public void onCreate(String v, int i_LVPosition, int i_GVPosition) {
				// Called by the activity once the user picks a picture for grid slot i_GVPosition
				// of row i_LVPosition.
				add(v, i_LVPosition, i_GVPosition);
			}
		});
		// 获取手机属性
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		left = context.getResources().getDimensionPixelSize(R.dimen.left);
		right = context.getResources().getDimensionPixelSize(R.dimen.right);
		ten = context.getResources().getDimensionPixelSize(R.dimen.dip_10);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and each call inflates a fresh row, so all entered state must be
		// restored from the static maps.
		MytaskDetailEachInfo info = infos.get(position);
		String type = info.getType();
		View view = null;
		if ("picture".equals(type)) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_mytaskdetail_img, null);
			TextView description = (TextView) view
					.findViewById(R.id.description);
			description.setText(info.getDescription());

			// 显示文本
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(info.getName());
			// 图片
			LinearLayout linearLayout_underway = (LinearLayout) view
					.findViewById(R.id.linearLayout_underway);
			// State "0" shows the upload grid; any other state shows the task's submitted images
			// read-only.
			if ("0".equals(this.info.getState())) {
				linearLayout_underway.setVisibility(View.VISIBLE);

				// The first bind seeds the row with one null entry, the empty add slot.
				List<String> aab = hm.get(position);
				if (aab == null) {
					aab = new ArrayList<String>();
					aab.add(null);
					hm.put(position, aab);
				}

				MyTaskDetailAddGVAdapter ada = hm_adapter.get(position);
				if (ada == null) {
					ada = new MyTaskDetailAddGVAdapter(aab, context);
					hm_adapter.put(position, ada);
				}
				int count = aab.size();
				// 添加图片
				GridView ddd = (GridView) view.findViewById(R.id.gridView);
				// The tag carries the row position so the activity's item-click handler knows
				// which row's grid was tapped.
				ddd.setTag(position);
				ddd.setOnItemClickListener(context);
				ddd.setAdapter(ada);
				// 适配
				ViewGroup.LayoutParams params = ddd.getLayoutParams();

				// 获取手机属性
				DisplayMetrics dm = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int left = context.getResources().getDimensionPixelSize(R.dimen.left);
				int right = context.getResources().getDimensionPixelSize(R.dimen.right);
				int ten = context.getResources().getDimensionPixelSize(R.dimen.dip_10);
				// Grid height: cell side = (screen width - left - right - dip_10) / 3, rows =
				// count / 3 rounded up, plus dip_5 per row. Take a 1080px screen with margins
				// summing to 90px, dip_5 of 15px and 4 entries: cells are 330px, there are 2 rows,
				// and the height is 330*2 + 15*2 = 690px.
				float hFltVal = (dm.widthPixels - left - right - ten) / 3f;
				int hiInt = (int) hFltVal;
				int num = count / 3;
				if (count % 3 > 0) {
					num = num + 1;
				}
				int dip = context.getResources().getDimensionPixelSize(R.dimen.dip_5);
				int add = dip * num;

				params.height = hiInt * num + add;
				ddd.setLayoutParams(params);
			} else {
				linearLayout_underway.setVisibility(View.GONE);
				List<String> detailsImgs = info.getDetailsImgs();
				int detailsImgsCount = detailsImgs.size();
				LinearLayout linearLayout_old = (LinearLayout) view
						.findViewById(R.id.linearLayout_old);
				if (detailsImgsCount > 0) {
					linearLayout_old.setVisibility(View.VISIBLE);
					GridView gv = (GridView) view
							.findViewById(R.id.oldGridView);
					MyTaskDetailImgGVAdapter ada = new MyTaskDetailImgGVAdapter(
							detailsImgs, context);
					// The grid itself is disabled; the image adapter attaches its own click
					// listener to each loaded image.
					gv.setEnabled(false);
					gv.setAdapter(ada);
					// 适配
					ViewGroup.LayoutParams params = gv.getLayoutParams();

					// 获取手机属性
					DisplayMetrics dm = new DisplayMetrics();
					context.getWindowManager().getDefaultDisplay().getMetrics(dm);
					int left = context.getResources().getDimensionPixelSize(R.dimen.left);
					int right = context.getResources().getDimensionPixelSize(R.dimen.right);
					int ten = context.getResources().getDimensionPixelSize(R.dimen.dip_10);
					// Same sizing rule as the upload grid, applied to the submitted images.
					int wide = (int) ((dm.widthPixels - left - right - ten) / 3F);
					int num = detailsImgsCount / 3;
					if (detailsImgsCount % 3 > 0) {
						num = num + 1;
					}
					int dip = context.getResources().getDimensionPixelSize(R.dimen.dip_5);
					int add = dip * num;

					params.height = wide * num + add;
					gv.setLayoutParams(params);
				} else {
					linearLayout_old.setVisibility(View.GONE);
				}
			}
			// 说明图片
			List<String> imgs = info.getImgs();
			// Sample images appear in both states; their section is hidden when there are none.
			int count = imgs.size();
			LinearLayout linearLayout_sampleGraph = (LinearLayout) view
					.findViewById(R.id.linearLayout_sampleGraph);
			if (count > 0) {
				linearLayout_sampleGraph.setVisibility(View.VISIBLE);
				GridView ddd = (GridView) view
						.findViewById(R.id.gridView_sampleGraph);
				MyTaskDetailImgGVAdapter ada = new MyTaskDetailImgGVAdapter(
						imgs, context);
				ddd.setEnabled(false);
				ddd.setAdapter(ada);
				// 适配
				ViewGroup.LayoutParams params = ddd.getLayoutParams();

				// 获取手机属性
				DisplayMetrics dm = new DisplayMetrics();
				context.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int left = context.getResources().getDimensionPixelSize(R.dimen.left);
				int right = context.getResources().getDimensionPixelSize(R.dimen.right);
				int ten = context.getResources().getDimensionPixelSize(R.dimen.dip_10);
				float hiFltVal = (dm.widthPixels - left - right - ten) / 3f;
				int hiInt = (int) hiFltVal;
				int num = count / 3;
				if (count % 3 > 0) {
					num = num + 1;
				}
				int dip = context.getResources().getDimensionPixelSize(R.dimen.dip_5);
				int add = dip * num;

				params.height = hiInt * num + add;
				ddd.setLayoutParams(params);
			} else {
				linearLayout_sampleGraph.setVisibility(View.GONE);
			}
		} else if ("text".equals(type)) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_mytaskdetail_text, null);
			LinearLayout linearLayout_root_item_text = (LinearLayout) view
					.findViewById(R.id.linearLayout_root_item_text);
			// Clicks on the whole text row go to the activity.
			linearLayout_root_item_text.setOnClickListener(context);
			// key
			TextView key = (TextView) view.findViewById(R.id.key);
			key.setText(info.getName());
			// 说明文本
			TextView description = (TextView) view
					.findViewById(R.id.description);
			description.setText(info.getDescription());
			// 文本的值
			EditText et = (EditText) view.findViewById(R.id.value);
			if ("0".equals(this.info.getState())) {
				et.setEnabled(true);
				// Earlier input is restored before the watcher and filter are attached, so
				// restoring it neither rewrites hmValue nor changes hmBool.
				String value = hmValue.get(position);
				et.setText(value);
				Boolean boo = hmBool.get(position);
				// A text row seen for the first time starts unfilled, which keeps submit disabled
				// until the user types into it.
				if (boo == null) {
					hmBool.put(position, false);
				}
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Every edit stores the full current text under this row's position.
						hmValue.put(position, s.toString());
					}
				});
				// 过滤空格，并记录是否已填写
				et.setFilters(new InputFilter[] { new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {
						// Returning null accepts the input unchanged; returning an empty string
						// drops it.
						CharSequence cs = null;
						// Input that is exactly one space is dropped, and the row's filled flag is
						// left as it was.
						if (source.equals(" ")) {
							cs = "";
						} else if (source.equals("")) {
							// For a deletion, the remaining length is the current text minus the
							// removed span. "ab" with dstart 1 and dend 2 leaves 1, so the row
							// stays filled.
							int length = dest.toString().length() - (dend - dstart);
							// A deletion that leaves the field empty marks the row unfilled again.
							if (0 == length) {
								hmBool.put(position, false);
							} else {
								hmBool.put(position, true);
							}
							isCan();
						} else {
							// Any other inserted text marks the row filled and rechecks the
							// button.
							hmBool.put(position, true);
							isCan();
						}
						return cs;
					}
				} });
			} else {
				// Outside state "0", the stored answer is shown read-only.
				et.setText(info.getValue());
				et.setEnabled(false);
			}
		} else {
			// Rows of an unrecognised type render a separator line.
			view = LayoutInflater.from(context).inflate(R.layout.include_line,
					null);
		}
		return view;
	}

	// 是否可提交
	public void isCan() {
		// Starts true and is cleared by any failing check; every check runs, with no early exit.
		Boolean bool = true;
		Iterator<Map.Entry<Integer, Boolean>> itBool = hmBool.entrySet()
				.iterator();
		// Every text row that has been bound in state "0" must be flagged filled.
		while (itBool.hasNext()) {
			Map.Entry<Integer, Boolean> entry = itBool.next();
			Boolean state = entry.getValue();
			if (!state) {
				bool = false;
			}
		}
		// 图片
		for (int i = 0; i < infos.size(); i++) {
			// A picture row passes only with as many upload entries as sample images and none
			// empty, so a trailing null add slot fails it. A row never bound has no entry in hm
			// and also fails.
			MytaskDetailEachInfo info = infos.get(i);
			String type = info.getType();
			if ("picture".equals(type)) {
				// 说明图片
				List<String> imgs = info.getImgs();
				// 我添加的图片
				List<String> aab = hm.get(i);
				// 判断长度是否一样
				if (aab != null && imgs.size() == aab.size()) {
					// 判断值是否为空
					for (String name : aab) {
						if (TextUtils.isEmpty(name)) {
							bool = false;
						}
					}
				} else {
					bool = false;
				}
			}
		}
		// 设置按钮转态
		if (bool) {// 可提交
			// The enabled state and the background always change together.
			submit.setBackgroundResource(R.drawable.color_login_submit);
			submit.setEnabled(true);
		} else {// 不可提交
			submit.setBackgroundResource(R.drawable.layer_login_submit_false);
			submit.setEnabled(false);
		}
	}

	// 添加图片
	public void add(String v, int i_LVPosition, int i_GVPosition) {
		// Empty selections are ignored. hm must already hold the row's list, which getView creates
		// when it binds a picture row in state "0".
		if (!TextUtils.isEmpty(v)) {
			List<String> aab = hm.get(i_LVPosition);
			aab.set(i_GVPosition, v);

			MytaskDetailEachInfo info = infos.get(i_LVPosition);
			List<String> imgs = info.getImgs();
			int imgsCount = imgs.size();
			int aabCount = aab.size();
			// A new empty add slot is appended only while uploads are fewer than sample images and
			// the last slot is now filled. With 3 samples the list goes [null] → [a, null] → [a,
			// b, null] → [a, b, c], and then no slot is added.
			if (imgsCount > aabCount) {
				int aabIndex = aabCount - 1;
				String bit = aab.get(aabIndex);
				boolean boo = TextUtils.isEmpty(bit);
				if (!boo) {
					aab.add(null);
				}
			}
			MyTaskDetailAddGVAdapter ada = hm_adapter.get(i_LVPosition);
			// Redraws the upload grid through the adapter that getView attached, then rechecks
			// whether submit is allowed.
			ada.notifyDataSetChanged();
			isCan();
		}
	}

	public class Holder {
		public LinearLayout linearLayout_mytaskdetail_img;
		public TextView title;

		public GridView gridView;
		public LinearLayout linearLayout_underway;

		public LinearLayout linearLayout_old;
		public GridView oldGridView;

		public LinearLayout linearLayout_sampleGraph;
		public GridView gridView_sampleGraph;

		public LinearLayout linearLayout_mytaskdetail_text;
		public TextView key;
		public EditText et;
	}
}
