/*
 * Shows a two-pane category browser with an ad banner above it. The left list holds the top-level
 * categories fetched from the server, and the right list holds the sub-levels of the selected one.
 * setLoadData runs from the reload layer's callback and sends request type 0. Success parses the
 * JSON into shoppingMallInfos through analysisContent and analysisLevel, sizes the left list and
 * the indicator line, fills the banner, and preselects cateId. Every selection, whether from a
 * tap, setCat or preselection, goes through clickCateAction, which marks the row, slides the
 * indicator line and swaps the right-hand adapter.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.ShoppingMallAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ShoppingMallLevelAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ShoppingMallLevelTwoAdapter;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.shoppingmall.LevelInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingMallInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmBannerManager;
import net.zalvovan.util.XmImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingMallCategoryFragment extends BaseOfFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.back)
	private LinearLayout back;
	@ViewInject(R.id.toolText)
	private TextView toolText;

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.listView_1)
	private ListView listView_1;
	@ViewInject(R.id.animationLine)
	private View animationLine;

	/**
	 * Cached across onCreateView calls, so the hierarchy is inflated and initialized only once per
	 * fragment instance.
	 */
	private View rootView;
	ReloadLayer reloadLayer;
	@ViewInject(R.id.linearLayout_root)
	private LinearLayout linearLayout_root;
	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearLayout_root_title;

	ShoppingMallAdapter adapter;
	ShoppingMallLevelAdapter adapter_1;

	/**
	 * The left adapter is built on this same list instance, so it is cleared and refilled in
	 * place, never reassigned; notifyDataSetChanged then shows the new content.
	 */
	List<ShoppingMallInfo> shoppingMallInfos = new ArrayList<>();
	/**
	 * Category to select once data is loaded; it comes from the "cat" argument or from setCat, and
	 * may arrive before the list is filled.
	 */
	String cateId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			cateId = getArguments().getString("cat");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so the reused rootView is detached from its old
		// container before being returned; otherwise adding it again would throw
		// IllegalStateException.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.activity_shoppingmall_category, container, false);
			ViewUtils.inject(this, rootView); // 注入view和事件
			OtherStatic.setNavigationBarLucency(getActivity(),linearLayout_root_title);
			// Alpha and RGB all 255 give an opaque white title bar.
			linearLayout_root_title.setBackgroundColor(Color.argb(255,255,255,255));
			OtherStatic.changStatusIconCollor(getActivity(), true);
			initialize();
		}
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page statistics start and end only while MainActivity.currentId is 2, whereas
		// onHiddenChanged reports on every show or hide.
		if(MainActivity.currentId == 2){
			StatService.onPageStart(getActivity(),getString(R.string.bd_page_ca_first));
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if(MainActivity.currentId == 2) {
			StatService.onPageEnd(getActivity(),getString(R.string.bd_page_ca_first));
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden)
			StatService.onPageEnd(getActivity(),getString(R.string.bd_page_ca_first));
		else
		StatService.onPageStart(getActivity(),getString(R.string.bd_page_ca_first));
	}

	public void initialize() {
		// Outside the dedicated host activity the back button is hidden; INVISIBLE still takes
		// layout space, so its width is narrowed to 20 px.
		if (getActivity() instanceof ShoppingMallCategoryFragentActivity) {
			back.setVisibility(View.VISIBLE);
		} else {
			back.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params=back.getLayoutParams();
			params.width = 20;
			back.setLayoutParams(params);
		}
		adapter = new ShoppingMallAdapter(shoppingMallInfos,getActivity());
		listView.setAdapter(adapter);

		setTitle();
		// setLoadData is called only from this reload callback, so every data request starts from
		// the reload layer.
		reloadLayer = new ReloadLayer(getActivity(), linearLayout_root, new ReloadLayer.ReloadLayerListener() {

			@Override
			public void onCreate() {
				setLoadData();
			}
		});

		// Keeps the banner at a 750:210 width-to-height ratio; for example, a 1080 px screen gives
		// 1080*210/750 = 302.4, truncated to 302 px.
		initBanner((int) (OtherStatic.getScreenWidth(getActivity())*210f/750));
	}

	/**
	 * Created in initBanner; Success hands it the parsed ad list.
	 */
	XmBannerManager xmBannerManager;
	private void initBanner(int height){
		xmBannerManager = new XmBannerManager();

		ImageLoader imageLoader = new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				// Each banner item is one of the ADInfo objects passed to setDataList; a null item
				// leaves the ImageView as it is.
				ADInfo banner = (ADInfo) path;
				if (banner == null) return;
				String img = banner.getImage();
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				XmImageLoader.loadImage(context, imageView, img,
						R.drawable.img_game_default,
						R.drawable.iv_center_banner_error);
			}
		};
		OnBannerListener bannerListener = new OnBannerListener() {
			@Override
			public void OnBannerClick(int postion) {
				// The position indexes into ad, the list most recently built by Success; an ad
				// without a URL is not clickable.
				ADInfo bannerInfo = ad.get(postion);
				String url = bannerInfo.getUrl();
				if (TextUtils.isEmpty(url)) return;
				OtherStatic.jumpAction(url, getActivity());

			}
		};
		xmBannerManager.initBanner(getActivity(), imageLoader, bannerListener, height,
				(Banner) rootView.findViewById(R.id.banner),
				(LinearLayout) rootView.findViewById(R.id.linearLayout_point));
	}


	/**
	 * Sums the measured height of every row, each measured without constraints, and fixes the list
	 * height to that total so all rows are laid out; for example, 8 rows of 120 px give 960 px,
	 * and an empty adapter gives 0.
	 */
	public void setContetOneHeight() {
		ListAdapter listAdapter = listView.getAdapter();

		int totalHeight = 0;
		int length = listAdapter.getCount();
		for (int i = 0; i < length; i++) {
			View listViewTtem = listAdapter.getView(i, null, listView);
			listViewTtem.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			totalHeight += listViewTtem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView
				.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	public void setTitle() {
		toolText.setText("搜索");
	}

	/**
	 * Leaves exactly the rows whose id equals catId in the selected state and clears all the
	 * others; catId must be non-null because equals is called on it.
	 */
	public void setCatalogOne(String catId) {
		for (int i = 0; i < shoppingMallInfos.size(); i++) {
			ShoppingMallInfo shoppingMallInfo = shoppingMallInfos.get(i);
			if (catId.equals(shoppingMallInfo.getId())) {
				shoppingMallInfo.setState(true);
			} else {
				shoppingMallInfo.setState(false);
			}
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * Replaced with a new list on each successful response; the banner click handler reads from
	 * it.
	 */
	List<ADInfo> ad;


	public void setLoadData() {

		// The result comes back through Success or Failure with type 0, which is the only type
		// those handlers act on.
		String url = ((MyApplication)getActivity().getApplicationContext()).getURL()+getString(R.string.Port_AppHome_category);
		getKeep(null, url, null, 0, null, getActivity());
	}

	@Override
	public void Failure(Message message, int type, Throwable error, Object[] values) {
		// Shows the error text and brings back the reload layer so the user can retry.
		if(type==0){
			Hint.showToast(getActivity(),error.getMessage(),Toast.LENGTH_SHORT);
			if (reloadLayer != null)
				reloadLayer.show();
		}
	}

	/**
	 * The id is stored even when no data has arrived yet; Success then selects it after parsing.
	 * If the list is already filled, the first matching row is selected at once, and an empty id
	 * changes nothing.
	 */
	public void setCat(String id){
		if (TextUtils.isEmpty(id)) return;
		cateId = id;
		if (shoppingMallInfos == null || shoppingMallInfos.size() <= 0) return;
		for (int i = 0; i < shoppingMallInfos.size(); i++) {
			ShoppingMallInfo shoppingMallInfo = shoppingMallInfos.get(i);
			if (cateId.equals(shoppingMallInfo.getId())){
				clickCateAction(cateId, i);
				break;
			}
		}
	}
	@Override
	public void Success(Message message, int type, String content, Object[] values) {
		if(type==0){
			if (reloadLayer != null)
				reloadLayer.hide();

			try {
				JSONObject mainJSON = new JSONObject(content);
				// A missing "code" or "message" throws JSONException, which the catch below only
				// prints, so nothing on screen changes.
				String status = mainJSON.getString("code");
				String msg = mainJSON.getString("message");

				// "1000" means success, "5001" opens the forbidden/update popup, and any other
				// code shows the server message in a plain dialog.
				if("1000".equals(status)){
					String res = mainJSON.getString("data");
					JSONArray arrayAD = null;
					// When "data" is empty the old categories are kept, but the list is still
					// refreshed and re-measured below.
					if(!TextUtils.isEmpty(res)){
						JSONObject obj = new JSONObject(res);
						JSONArray array = obj.getJSONArray("category");
						analysisContent(array);
						if (obj.has("ad")){
							arrayAD = obj.getJSONArray("ad");
						}
					}

					adapter.notifyDataSetChanged();
					setContetOneHeight();

					// The indicator line takes the height of the first row, measured with 0 specs
					// (UNSPECIFIED); clickCateAction multiplies this one height by the row index.
					if (adapter.getCount() > 0) {
						View view = adapter.getView(0, null, listView);
						view.measure(0, 0);

						ViewGroup.LayoutParams layoutParams = animationLine.getLayoutParams();
						layoutParams.height = view.getMeasuredHeight();
						animationLine.setLayoutParams(layoutParams);

						// The first right-hand adapter gets this as listener, as clickCateAction
						// does.
						adapter_1 = new ShoppingMallLevelAdapter(shoppingMallInfos.get(0).getLevels(), getActivity(), this);
						listView_1.setAdapter(adapter_1);
					}

					// Absent "image" or "url" keys become null fields in ADInfo.
					ad = new ArrayList<>();
					if (arrayAD != null && arrayAD.length() > 0) {
						for (int i = 0; i < arrayAD.length(); i++) {
							JSONObject adObj = arrayAD.getJSONObject(i);

							String image = null;
							if (adObj.has("image"))
								image = adObj.getString("image");
							String url = null;
							if (adObj.has("url"))
								url = adObj.getString("url");
							ADInfo ad = new ADInfo(null, null, image, url);
							this.ad.add(ad);
						}
					}

					// With no ads, the banner keeps whatever list it showed before.
					if (!ad.isEmpty())
						xmBannerManager.setDataList(ad);

					// If cateId matches no row, the first category stays selected, as
					// analysisContent marks it.
					if (!TextUtils.isEmpty(cateId)){
						for (int i = 0; i < shoppingMallInfos.size(); i++) {
							ShoppingMallInfo shoppingMallInfo = shoppingMallInfos.get(i);
							if (cateId.equals(shoppingMallInfo.getId())){
								clickCateAction(cateId, i);
								break;
							}
						}
					}

				}else if("5001".equals(status)) {
					MyDialog.popupForbidden(getActivity(),getActivity(), "提示", msg, "立即更新");
				}else{
					MyDialog.popupDialog(getActivity(), getActivity(), "提示", msg, "", "确定", true, false);
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
	}

	/**
	 * Rebuilds the shared list from the top-level array. A JSONException part way through keeps
	 * the entries parsed so far and drops the rest.
	 */
	public void analysisContent(JSONArray arrayLevelOne){
		shoppingMallInfos.clear();

		try {
			for(int a=0;a<arrayLevelOne.length();a++){
				JSONObject objLevelOne=arrayLevelOne.getJSONObject(a);
				String idOne=objLevelOne.getString("id");
				String titleOne=objLevelOne.getString("title");
				String pidOne=objLevelOne.getString("pid");
				String imgOne=objLevelOne.getString("img");
				JSONArray arrayLevelTwo=objLevelOne.getJSONArray("level");
				List<LevelInfo> levels = analysisLevel(arrayLevelTwo);
				// The first category (a == 0) starts out selected.
				ShoppingMallInfo shoppingMallInfo = new ShoppingMallInfo(idOne, titleOne, pidOne, imgOne, levels,(a==0));
				shoppingMallInfos.add(shoppingMallInfo);


			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recursive: each node's "level" array is parsed by the same method, to any depth. A missing
	 * key stops only the loop at that depth, which returns the nodes it has parsed so far.
	 */
	public List<LevelInfo> analysisLevel(JSONArray arrayLevelOne){
		List<LevelInfo> levels = new ArrayList<>();
		try {
			for (int a = 0; a < arrayLevelOne.length(); a++) {
				JSONObject objLevelTwo = arrayLevelOne.getJSONObject(a);
				String idTwo = objLevelTwo.getString("id");
				String titleTwo = objLevelTwo.getString("title");
				String pidTwo = objLevelTwo.getString("pid");
				String imgTwo = objLevelTwo.getString("img");
				JSONArray arrayLevelTwo = objLevelTwo.getJSONArray("level");
				List<LevelInfo> result = analysisLevel(arrayLevelTwo);
				LevelInfo categoryTwoInfo = new LevelInfo(idTwo, titleTwo, pidTwo, imgTwo, result, null);
				levels.add(categoryTwoInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return levels;

	}


	/**
	 * Search opens from either toolText or btnSearch. A category tap reads the id from the tapped
	 * view's ShoppingMallLevelAdapter.Holder tag and passes it to CategoryListActivity as "id".
	 */
	@Override
	@OnClick({2131296463, 2131297976, 2131296416, 2131296877, 2131297924, 2131297927})
	public void onClick(View arg0) {
		String id = "";
		switch (arg0.getId()) {
		case R.id.back:
			// Back closes the activity only when that activity is the dedicated host; embedded
			// elsewhere, the click does nothing.
			if (getActivity() instanceof ShoppingMallCategoryFragentActivity) {
				getActivity().finish();
			}
			break;
		case R.id.toolText:
		case R.id.btnSearch:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		case R.id.category:
			id = ((ShoppingMallLevelAdapter.Holder) arg0.getTag()).id;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(getActivity(),CategoryListActivity.class);
			bundle.putString("id",id);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	@OnItemClick({R.id.listView})
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		switch (adapterView.getId()){
			case R.id.gridView:
				ShoppingMallLevelTwoAdapter.Holder holder = (ShoppingMallLevelTwoAdapter.Holder) view.getTag();
				String id = holder.id;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(getActivity(),CategoryListActivity.class);
				bundle.putString("id",id);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.listView:
				ShoppingMallAdapter.Holder holder1 = (ShoppingMallAdapter.Holder) view.getTag();
				String catId = holder1.id;
				// The row position is also an index into shoppingMallInfos, because the left
				// adapter is built on that list.
				clickCateAction(catId, i);



				break;
		}
		}

	/**
	 * i must be a valid index into shoppingMallInfos.
	 */
	private void clickCateAction(String catId, int i) {
		setCatalogOne(catId);
		int itemHeight = animationLine.getLayoutParams().height;
		// Target offset assumes equal row heights; for example, rows of 120 px and i = 3 give 360.
		int interval = itemHeight * i;
		// getY includes the top margin set when the last slide ended, so the animation covers only
		// the distance still left; from y 120 to 360 it animates 0 to 240.
		slideview(animationLine, 0, interval - animationLine.getY());

		adapter_1 = new ShoppingMallLevelAdapter(shoppingMallInfos.get(i).getLevels(), getActivity(), this);
		listView_1.setAdapter(adapter_1);
	}

	public void slideview(final View view, final float fromY, final float toY) {
		// A TranslateAnimation only moves where the view is drawn, not its layout position, which
		// is why the end listener sets a margin.
		TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The final top is computed before clearAnimation; for example, a top of 120 plus
				// a 240 px slide gives 360.
				int top = view.getTop() + (int) (toY - fromY);
				view.clearAnimation();
				// keep the line at its end position once the animation is cleared
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getWidth(), view.getHeight());
				// The new params keep the line's current width and height and carry only the top
				// margin, replacing any earlier params.
				params.setMargins(0, top, 0, 0);
				view.setLayoutParams(params);

			}
		});
		view.startAnimation(animation);
	}
}
