/*
 * Screen that asks the server for a reward after an interaction and shows it. onCreate starts a
 * loading animation and sends one signed request (code 0). Success hides the animation and shows
 * the reward text, or a dialog with the server message. Failure closes the screen.
 */
package com.sysaro.xianmai.task.incentivevideo;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.InteractionInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.example.jpushdemo.ExampleUtil;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

public class InteractionActivity extends BaseOfFragmentActivity {
	@ViewInject(R.id.view_reward)
	private TextView view_reward;
	@ViewInject(R.id.view_hint)
	private LinearLayout view_hint;
	@ViewInject(R.id.titleicon)
	private ImageView titleicon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction);
		ViewUtils.inject(this); //注入view和事件

		// The cast requires the titleicon background in the layout to be an AnimationDrawable; the
		// animation plays until Success hides the icon.
		AnimationDrawable animationDrawable =(AnimationDrawable)titleicon.getBackground();
		animationDrawable.start();
		view_hint.setVisibility(View.GONE);

		setLoadData();
	}

	@OnClick(value={R.id.view_get})
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.view_get:
				finish();
				break;
		}
	}

	/**
	 * Signs the request with the MD5 of deviceid, uid and key concatenated in that order. A
	 * missing extra is concatenated as the text "null".
	 */
	public void setLoadData() {
		//拼接参数
		String uid = getIntent().getStringExtra("uid");
		String key = getIntent().getStringExtra("key");
		String deviceid = ExampleUtil.getImei(getActivity(), "");

		// The OAID replaces the device id only when the IMEI lookup returned empty, and only on
		// Android 10 and above; otherwise the empty id is signed and sent.
		if (TextUtils.isEmpty(deviceid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			//oaid
			String oaId = MyApplication.getOaid();
			if (!TextUtils.isEmpty(oaId)) {
				deviceid = oaId;
			}
		}

		String md5 =ReadAndWrite.MD5( deviceid+uid+key);
		String url = ((MyApplication) getApplicationContext()).getURL()
				+ getString(R.string.Port_Maiyou);
		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getInstance().getToken());
		params.put("deviceid", deviceid);
		params.put("sign", md5);
		getKeep(null, url, params, 0,null,this);
	}

	@Override
	public void Failure(Message msg, int requestCode, Throwable error,
						Object[] objects) {
		// A failed reward request closes the screen. The error dialog below is still raised.
		switch(requestCode){
			case 0:
				finish();
				break;
		}

		String errorS;
		// A null error throws here and is caught, which leaves errorS empty so no dialog appears.
		try{
			errorS = error.getMessage();
		}catch(Exception e){
			errorS = "";
		}
		if(!TextUtils.isEmpty(errorS)){
			MyDialog.popupDialog(getActivity(), getActivity(), "提示", errorS, "", "确定", true, false);
		}
	}

	@Override
	public void Success(Message msg, int requestCode, String response,
						Object[] objects) {
		switch(requestCode){
			case 0:
				titleicon.setVisibility(View.GONE);
				GsonStatic.parserObjectAndCheckCode(getActivity(), gson, response, InteractionInfo.class, new GsonStatic.SimpleSucceedCallBack<InteractionInfo>() {
					@Override
					public void onSuceed(InteractionInfo result) {
						// Guards against a callback arriving after the injected views are gone.
						if (view_reward == null) return;
						String reward = result.getReward();
						if(!TextUtils.isEmpty(reward)){
							view_reward.setText(reward);
							view_hint.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFail(int code, String msg) {
						super.onFail(code, msg);
						FragmentActivity activity = getActivity();
						MyDialog.popupDialog(activity, activity, "提示", msg, "", "确定", true, true);
					}

					// Returns false; this request's error dialog is shown by onFail above.
					@Override
					public boolean isAutoShowError(){
						return false;
					}

					@Override
					public void onComplete() {
					}

					@Override
					public void onJsonParserFail() {

					}
				});

				break;
		}
	}

}
