/*
 * Shows the category page as a web page instead of native lists. setLoadData runs from the reload
 * layer's callback and posts the token and page_name "category" to the "ypH5Page" endpoint.
 * Success parses the response into H5PageData, loads its page_path into the WebView and keeps it
 * in url for the refresh listener. A failed request, an error code or an empty path brings back
 * the reload layer. Pull-to-refresh is switched off both at setup and after each load.
 */
package com.sysaro.xianmai.shoppingmall;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ab.http.AbRequestParams;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.H5PageData;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;

public class ShoppingMallCategoryFragmentForH5 extends BaseOfFragment implements View.OnClickListener {

	private View rootView;
	ReloadLayer reloadLayer;
	@ViewInject(R.id.linearLayout_root)
	private LinearLayout linearLayout_root;

	@ViewInject(R.id.smartRefreshLayout)
	private SmartRefreshLayout smartRefreshLayout;
	@ViewInject(R.id.webview)
	private WebView webview;


	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the cached view, detaching it from its old parent, since a view can have only one
		// parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.activity_shoppingmall_category_h5, container, false);
			ViewUtils.inject(this, rootView); // 注入view和事件
			// Applied to the root layout, as there is no separate title bar here.
			OtherStatic.setNavigationBarLucency(getActivity(),linearLayout_root);
			OtherStatic.changStatusIconCollor(getActivity(), true);
			initialize();
		}
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(MainActivity.currentId == 2)
		StatService.onPageStart(getActivity(),getString(R.string.bd_page_ca_first));
	}
	@Override
	public void onPause() {
		super.onPause();
		if(MainActivity.currentId == 2)
		StatService.onPageEnd(getActivity(),getString(R.string.bd_page_ca_first));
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
		reloadLayer = new ReloadLayer(getActivity(), linearLayout_root, new ReloadLayer.ReloadLayerListener() {

			@Override
			public void onCreate() {
				setLoadData();
			}
		});




		smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
		// Reloads the stored url, which stays null until a load has succeeded.
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				webview.loadUrl(url);
				smartRefreshLayout.finishRefresh();
			}
		});

		new WebViewTool().setWebViewData(webview, getActivity());
	}





	public void setLoadData() {

		// The token comes from Account, and page_name picks which web page the server describes.
		String url = ((MyApplication)getActivity().getApplicationContext()).getURL()+"ypH5Page";
		AbRequestParams params = new AbRequestParams();
		params.put("token",Account.getToken());
		params.put("page_name", "category");
		getKeep(null, url, params, 0, null, getActivity());
	}

	@Override
	public void Failure(Message message, int type, Throwable error, Object[] values) {
		// Only type 0 requests are handled; the error shows as a 1500 ms toast over the reload
		// layer.
		if(type==0){
			if (reloadLayer != null)
				reloadLayer.show();
			MyDialog.popupToast2(getActivity(),error.getMessage(),1500);
		}
	}

	@Override
	public void Success(Message message, int type, String content, Object[] values) {
		if(type==0){
			if (reloadLayer != null)
				reloadLayer.hide();

			// Parses content into H5PageData and calls onSuceed with the data, or onFail with the
			// code and message.
			GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, H5PageData.class, new GsonStatic.SimpleSucceedCallBack<H5PageData>() {
				@Override
				public void onSuceed(H5PageData data) {
					// A null result or an empty page_path is treated as a failure and shows the
					// reload layer.
					if (data != null && !TextUtils.isEmpty(data.getPage_path())) {
						url = data.getPage_path();
						webview.loadUrl(data.getPage_path());
						smartRefreshLayout.setEnableRefresh(false);
					}else {
						if (reloadLayer != null)
							reloadLayer.show();
					}
				}

				@Override
				public void onFail(int code, String message) {
					if (reloadLayer != null)
						reloadLayer.show();
					MyDialog.popupToast2(getActivity(),message,1500);
				}
			});
		}
	}


	@Override
	@OnClick({2131296463, 2131297976, 2131296416, 2131296877, 2131297924, 2131297927})
	public void onClick(View arg0) {
		// Each case only breaks, so clicks on the bound views do nothing in this fragment.
		switch (arg0.getId()) {
		case R.id.back:
			break;
		case R.id.toolText:
		case R.id.btnSearch:
			break;
		case R.id.category:
			break;
		default:
			break;
		}
	}
}
