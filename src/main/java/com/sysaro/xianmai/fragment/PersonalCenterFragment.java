/*
 * Shows the personal-center screen: a header with nickname, mobile, money and a round avatar, a
 * service label, and a three-row menu list with a logout footer. setData first fills everything
 * from cached JSON, taken from the application's in-memory map or else from the on-disk "JSON"
 * store, then setLayout starts a network fetch of the avatar. setLoadData posts the token to the
 * home endpoint with index 0. Success parses the reply, updates the static info, redraws, writes
 * the reply back to both caches and then signals the handler. Clicks route the logout dialog, the
 * service label and the menu rows to other screens, and the results for request codes 10, 11 and
 * 16 start a refresh.
 */
package com.sysaro.xianmai.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.fuiou.pay.util.Base64;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.PersonalCenterLVAdapter;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.personage.PersonalCenterInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.PersonalCenterRefreshScrollViewFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.PersonalCenterRefresScrollView;
import com.sysaro.xianmai.personage.PerfectPersonalDataActivity;
import com.sysaro.xianmai.personalcenter.MyProfileActivity;
import com.sysaro.xianmai.personalcenter.MyServicesActivity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;
import com.sysaro.xianmai.personalcenter.mywallet.MyWalletActivity;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.Refresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides setLoadData, Success and Failure declared by the superclass; getKeep is called with
 * index 0, which is the only case Success and Failure handle.
 */
public class PersonalCenterFragment extends PersonalCenterRefreshScrollViewFragment implements View.OnClickListener {

	/**
	 * One key serves as the activity name, the in-memory JSON map key, the on-disk JSON key and
	 * the refresh tag, so the cache Success writes is the one setData reads.
	 */
	public static final String ACTIVITY_NAME = "PersonalCenter";

	@ViewInject(R.id.linearLayout_root_title)
	private LinearLayout linearlayout_root_title;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.textView_serve)
	private TextView textView_serve;

	@ViewInject(R.id.listView)
	private ListView listView;

	@ViewInject(R.id.imageview_headportrait)
	private ImageView imageview_headportrait;

	@ViewInject(R.id.textView_money)
	private TextView textView_money;

	@ViewInject(R.id.textView_mobile)
	private TextView textView_mobile;

	@ViewInject(R.id.textView_nickname)
	private TextView textView_nickname;

	/**
	 * #00000000 is fully transparent; #55000000 is black at alpha 0x55, that is 85 of 255.
	 */
	static final int COLORA = Color.parseColor("#00000000");
	static final int COLORB = Color.parseColor("#55000000");
	/**
	 * Static, so it keeps the last header height measured by initialize.
	 */
	public static int titleHeight;

	/**
	 * Starts as seven empty strings so setLayout and getHeadPortrait can run before any JSON
	 * arrives; an empty avatar shows the default picture and an empty level keeps the profile row
	 * inactive.
	 */
	public static PersonalCenterInfo info = new PersonalCenterInfo("", "", "", "", "", "", "");
	List<TriphaseInfo> triphases = new ArrayList<TriphaseInfo>();
	Boolean canLoad = true;

	/**
	 * Holds the logout confirmation popup created by setExit, which onClick dismisses on cancel or
	 * confirm.
	 */
	PopupWindow popupWindow_TheCall;
	PopupWindow popupWindow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MyApplication.setActivityName( ACTIVITY_NAME );
		View view = inflater.inflate(R.layout.fragment_personalcenter, container, false);
		// Must run before initialize, because it fills the @ViewInject fields that every setter
		// below dereferences.
		ViewUtils.inject(this, view);
		OtherStatic.setNavigationBarLucency(main, linearlayout_root_title);
		initialize();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		setRefreshData(ACTIVITY_NAME);
	}

	public void initialize() {
		setTitle();
		// A spec of 0 encodes MeasureSpec.UNSPECIFIED, so this yields the title bar's natural
		// height before any layout pass.
		linearlayout_root_title.measure(0, 0);
		titleHeight = linearlayout_root_title.getMeasuredHeight();
		setData();

		// The MainActivity listener fires only when both account flags are "0" and both static
		// taskdetail flags are still true; the null check covers an activity that has no listener
		// set.
		if ("0".equals(Account.getIs_payed()) && "0".equals(Account.getIs_group_member()) && taskdetailState && taskdetailState2) {
			MainActivity act = (MainActivity) main;
			if (act.listener != null) {
				act.listener.onCreate();
			}
		}
	}

	public void setData() {

		// 获取缓存数据
		HashMap<String, String> JSON = ((MyApplication) main.getApplicationContext()).getJSON();
		String content = JSON.get(ACTIVITY_NAME);
		ReadAndWrite raw = new ReadAndWrite(main);
		if (TextUtils.isEmpty(content)) {
			// Falls back to the disk store; whatever that read returns goes into the map, so an
			// empty result is read from disk again on the next call.
			content = raw.read("JSON", ACTIVITY_NAME);
			/* 已经获取到缓存数据 */
			JSON.put(ACTIVITY_NAME, content);
		}

		if (!TextUtils.isEmpty(content)) {
			JSONObject objBase;
			try {
				objBase = new JSONObject(content);
				// The cached string is the whole response envelope, and the user fields sit in its
				// "data" string; any missing key throws and leaves the previous info in place.
				String data = objBase.getString("data");
				JSONObject obj = new JSONObject(data);
				info = new PersonalCenterInfo(obj.getString("avatar"), obj.getString("is_newer"), obj.getString("is_tasted"), obj.getString("mobile"), obj.getString("money"), obj
						.getString("nickname"), obj.getString("level"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The list goes first, then the cached avatar, then setLayout, whose avatar fetch can
		// replace the cached picture once it completes.
		setListViewData();
		setHeadPortrait();
		setLayout();

	}

	public void setTitle() {
		title.setText(getString(R.string.personalCenter));
	}

	public void setListViewData() {
		triphases.clear();
		{
			// The footer carries the logout button, whose click reaches onClick through this
			// listener as R.id.exit.
			View footerView = LayoutInflater.from(main).inflate(R.layout.itme_logout, null);
			Button exit = (Button) footerView.findViewById(R.id.exit);
			exit.setOnClickListener(this);
			listView.addFooterView(footerView);
		}
		// onItemClick matches rows by these label texts, so a changed label must also be changed
		// there.
		triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_wallet), "我的钱包", "", true));
		triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_mytask), "我的任务", "", true));
		triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_myprofile), "我的资料", "", true));

		PersonalCenterLVAdapter adapter = new PersonalCenterLVAdapter(triphases, main);
		listView.setAdapter(adapter);

	}

	public void setLayout() {
		textView_nickname.setText(info.getNickname());
		textView_mobile.setText(info.getMobile());
		textView_money.setText(info.getMoney());
		Resources resource = main.getBaseContext().getResources();
		// Both account flags "0" gives underlined text on a transparent background; anything else
		// gives white text on the layer drawable.
		if ("0".equals(Account.getIs_payed()) && "0".equals(Account.getIs_group_member())) {
			ColorStateList colors = resource.getColorStateList(R.color.module_fdf5bd);
			textView_serve.setTextColor(colors);
			textView_serve.setBackgroundColor(Color.TRANSPARENT);
			// onClick picks its target by comparing the shown text to a literal label, so these
			// resource strings decide which screen the label opens.
			textView_serve.setText(Html.fromHtml("<u>" + main.getString(R.string.personalCenter_content6) + "</u>"));
		} else {
			ColorStateList colors = resource.getColorStateList(R.color.white);
			textView_serve.setTextColor(colors);
			textView_serve.setBackgroundResource(R.drawable.layer_personalcenter_newer_true);
			textView_serve.setText(main.getString(R.string.personalCenter_content7));
		}

		// Runs after every layout, so each new info from Success triggers a fetch of its avatar.
		getHeadPortrait();
	}

	public void setHeadPortrait() {
		ReadAndWrite raw = new ReadAndWrite(main);
		Bitmap bitmap = null;
		// Reads the Base64 avatar that the getHeadPortrait callback saved under
		// "Bitmap"/"HeadPortrait".
		String picture = raw.read("Bitmap", "HeadPortrait");
		if (!TextUtils.isEmpty(picture)) {
			byte[] data = Base64.decode(picture);
			if (data != null && data.length > 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 200×200 avatar
				// takes 80,000 bytes instead of 160,000.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inInputShareable = true;
				options.inPurgeable = true;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			}
		}
		// Covers both no cached string and bytes that fail to decode.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.colourful_headportrait);
		}
		bitmap = OtherStatic.toRoundBitmap(bitmap);
		@SuppressWarnings("deprecation")
		Drawable bd = new BitmapDrawable(main.getResources(), bitmap);
		// The picture is set as the background, not as the image source.
		imageview_headportrait.setBackgroundDrawable(bd);
	}

	public void getHeadPortrait() {
		String avatar = info.getAvatar();
		if (!TextUtils.isEmpty(avatar)) {

			BitmapLoadCallBack<ImageView> callback = new DefaultBitmapLoadCallBack<ImageView>() {
				@SuppressWarnings("deprecation")
				@Override
				public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
					// Ignores results whose uri no longer matches the avatar captured when the
					// load began.
					if (avatar.equals(uri)) {
						ReadAndWrite raw = new ReadAndWrite(main);

						// Re-encodes and persists the bitmap so setHeadPortrait can show it on the
						// next setData without the network.
						byte[] data = OtherStatic.Bitmap2Bytes(bitmap);
						String picture = Base64.encode(data);
						raw.write("Bitmap", "HeadPortrait", picture);

						// Decodes the saved bytes again with RGB_565 before rounding, the same
						// path setHeadPortrait uses for the cached copy.
						if (data != null && data.length > 0) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							options.inInputShareable = true;
							options.inPurgeable = true;
							Bitmap bitmap1 = BitmapFactory.decodeByteArray(data, 0, data.length, options);
							bitmap1 = OtherStatic.toRoundBitmap(bitmap1);
							@SuppressWarnings("deprecation")
							Drawable bd = new BitmapDrawable(main.getResources(), bitmap1);
							imageview_headportrait.setBackgroundDrawable(bd);
						}

					}
				}
			};

			BitmapUtils bitmapUtils = new BitmapUtils(main);
			bitmapUtils.display(imageview_headportrait, avatar, callback);
		} else {
			// With no avatar URL, the default drawable is rounded exactly as in setHeadPortrait.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.colourful_headportrait);
			bitmap = OtherStatic.toRoundBitmap(bitmap);
			@SuppressWarnings("deprecation")
			Drawable bd = new BitmapDrawable(main.getResources(), bitmap);
			imageview_headportrait.setBackgroundDrawable(bd);
		}
	}

	public void setExit() {

		// The dialog reports its buttons back to onClick, where the cancel and confirm cases act
		// on this field.
		popupWindow_TheCall = MyDialog.popupDialog(main, this, "提示", "安全退出", "取消", "确定", false, false);

	}

	@Override
	public void setLoadData() {
		Message msg = new Message();
		// what=1 marks a finished load; Failure switches it to 2 before sending.
		msg.what = 1;

		MyApplication MyApp = (MyApplication) main.getApplicationContext();
		String url = MyApp.getURL() + main.getString(R.string.Port_Home);

		AbRequestParams params = new AbRequestParams();
		params.put("token", Account.getToken());
		// Index 0 selects case 0 in Success and Failure.
		getKeep(msg, url, params, 0, null, main);
	}

	@Override
	public void Failure(Message msg, int index, Throwable error, Object[] objects) {
		switch (index) {
			case 0:
				Bundle date = new Bundle();
				// The error text goes to the handler in the "Message" bundle key and is also shown
				// as a toast.
				date.putString("Message", error.getMessage());
				msg.setData(date);
				msg.what = 2;
				handler.sendMessage(msg);
				Hint.showToast(main, error.getMessage(), Toast.LENGTH_SHORT);
				break;
		}
	}

	@Override
	public void Success(Message msg, int index, String content, Object[] objects) {

		switch (index) {
			case 0:
				JSONObject objBase;
				try {
					objBase = new JSONObject(content);
					String code = objBase.getString("code");
					String message = objBase.getString("message");
					// Only "1000" updates the screen and the caches; "5001" opens the forbidden
					// popup with an update button, and any other code shows the server message in
					// a dialog.
					if ("1000".equals(code)) {
						String data = objBase.getString("data");
						// An empty data field leaves both info and the caches unchanged.
						if (!TextUtils.isEmpty(data)) {
							JSONObject obj = new JSONObject(data);

							info = new PersonalCenterInfo(obj.getString("avatar"), obj.getString("is_newer"), obj.getString("is_tasted"), obj.getString("mobile"), obj.getString("money"),
									obj.getString("nickname"), obj.getString("level"));

							setLayout();

							ReadAndWrite raw = new ReadAndWrite(main);
							// Writes the raw envelope, the format setData parses.
							raw.write("JSON", ACTIVITY_NAME, content);

							/* 初始化缓存数据 */
							HashMap<String, String> JSON = ((MyApplication) main.getApplicationContext()).getJSON();
							JSON.put(ACTIVITY_NAME, content);
						}
					} else {
						if ("5001".equals(code)) {
							MyDialog.popupForbidden(main, main, "提示", message, "立即更新");
						} else {
							MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent for every reply, including error codes and parse failures, so the handler
				// always learns the load finished.
				handler.sendMessage(msg);
				break;
		}

	}

	@Override
	@OnClick({ R.id.x, R.id.cancel, R.id.exit, R.id.confirm, R.id.textView_serve, R.id.linearLayout_root_title })
	public void onClick(View view) {
		switch (view.getId()) {
		// 取消退出
			case R.id.cancel:
				if (popupWindow_TheCall != null) {
					if (popupWindow_TheCall.isShowing()) {
						popupWindow_TheCall.dismiss();
					}
				}
				break;
			// 确定退出
			case R.id.confirm:
				// Logout runs only while the popup is showing; a confirm from an already dismissed
				// dialog does nothing.
				if (popupWindow_TheCall != null) {
					if (popupWindow_TheCall.isShowing()) {
						popupWindow_TheCall.dismiss();
						MainActivity activity = (MainActivity) main;
						activity.logout(true);
					}
				}
				break;
			// 弹窗-》 退出点击事件
			case R.id.exit:
				setExit();
				break;
			// 开通服务
			case R.id.textView_serve:
				// An exact match with the label opens the member screen under request code 11; any
				// other text opens the services screen.
				if ("开通服务".equals(textView_serve.getText().toString())) {
					startActivityForResult(new Intent(main, TheMemberActivity.class), 11);
				} else {
					startActivity(new Intent(main, MyServicesActivity.class));
				}
				break;
			// 弹窗-》x点击事件
			case R.id.x:
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				break;

		}
	}

	static String data_state;
	static String url, value;
	/**
	 * Both must stay true for initialize to call the MainActivity listener.
	 */
	public static boolean taskdetailState = true;
	public static boolean taskdetailState2 = true;

	@OnItemClick({ R.id.listView })
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.listView:
				// The row label is read from the adapter's holder stored as the view tag.
				PersonalCenterLVAdapter.Holder holder = (PersonalCenterLVAdapter.Holder) view.getTag();
				String key = holder.key.getText().toString();
				if ("我的钱包".equals(key)) {
					Intent intent = new Intent();
					intent.setClass(main, MyWalletActivity.class);
					startActivityForResult(intent, 11);
				} else if ("我的任务".equals(key)) {
					startActivity(new Intent(main, MyTaskActivity.class));
				} else if ("我的资料".equals(key) && !TextUtils.isEmpty(info.getLevel())) {

					// Level "0" opens data completion with only the RealName step enabled, under
					// request code 16; any other level opens the profile with the nickname.
					if ("0".equals(info.getLevel())) {

						Intent intent = new Intent();
						Bundle b = new Bundle();
						intent.setClass(main, PerfectPersonalDataActivity.class);
						b.putBoolean("RealName", true);
						b.putBoolean("Personal", false);
						b.putBoolean("BankCard", false);
						intent.putExtras(b);
						startActivityForResult(intent, 16);

					} else {
						Intent intent = new Intent();
						Bundle b = new Bundle();
						intent.setClass(main, MyProfileActivity.class);
						b.putString("nickname", info.getNickname());
						intent.putExtras(b);
						startActivity(intent);
					}
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Codes 10, 11 and 16 all restore the refresh view if it is missing and then start a
		// refresh through Refresh.PersonalCenter.
		switch (requestCode) {
			case 10:
			case 11:
				if (getRefresh() == null) {
					setRefresh((PersonalCenterRefresScrollView) main.findViewById(R.id.refreshscroll_view));
				}
				Refresh.PersonalCenter.startRefreshing();
				break;
			case 16:
				if (getRefresh() == null) {
					setRefresh((PersonalCenterRefresScrollView) main.findViewById(R.id.refreshscroll_view));
				}
				Refresh.PersonalCenter.startRefreshing();
				break;
		}
	}

}
