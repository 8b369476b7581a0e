/*
 * Shows the user's shop summary: three stat rows in a list nested inside a header view, and the
 * shop's item list as the main list. setLoadData sends request type 0 with the token; Success
 * parses the reply into info and calls setListViewData, while Failure and parse errors show the
 * reload layout. onActivityResult takes a new shop name from request 602, stores it in info and
 * refreshes the stat rows.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.MyShopTwoLV1Adapter;
import com.sysaro.xianmai.adapter.distribution.MyShopTwoLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.bean.distribution.MyShopInfo;
import com.sysaro.xianmai.bean.distribution.MyShopListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShopTwoActivity extends BaseOfActivity {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.loading)
    private LinearLayout loading;

    /**
     * Set only by a successful load; setListViewData and onActivityResult both read it.
     */
    MyShopInfo info;
    MyShopTwoLVAdapter adapter;
    MyShopTwoLV1Adapter adapter_1;

    private boolean reloadState;

    /**
     * Backs the stat rows shown in the header's inner list, not the main list.
     */
    List<KeyValueInfo> keyValueInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshoptwo);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }

    public void initialize() {
        setTitle();
        setLoadData();
    }


    public void setTitle() {
        title.setText("我的店铺");
    }

    /**
     * The three stat rows get their units appended, e.g. a goods total of 12 shows as "12个".
     */
    public void setListViewData() {
        keyValueInfos.clear();
        keyValueInfos.add(new KeyValueInfo("当前店铺的商品", info.getGoods_total() + "个", false));
        keyValueInfos.add(new KeyValueInfo("成功订单数量", info.getSuccess_total() + "单", false));
        keyValueInfos.add(new KeyValueInfo("已赚取奖励：", info.getUser_amount() + "元", false));

        // The header is inflated anew each time, and its own listView holds the stat rows.
        View inflate = LayoutInflater.from(this).inflate(R.layout.head_myshop, null);

        ListView listView1 = (ListView) inflate.findViewById(R.id.listView);

        adapter = new MyShopTwoLVAdapter(keyValueInfos, this);
        listView1.setAdapter(adapter);
        // Passing false makes the header unselectable, so taps on it do not reach onItemClick. It
        // is added before setAdapter, which older Android versions require.
        listView.addHeaderView(inflate, null, false);
        // The main list shows the shop_list carried inside the same reply.
        adapter_1 = new MyShopTwoLV1Adapter(info.getShop_list(), this);
        listView.setAdapter(adapter_1);
    }

    @Override
    public void checkShowClipDialog() {

    }

    /**
     * @param state 0:刷新，1:加载中，2：加载完毕
     */
    public void setReloadState(int state) {
        // State 0 shows the reload layout and hides loading. Any value other than 1 or 2 only
        // shows the reload layout.
        switch (state) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    //设置加载数据
    public void setLoadData() {
        // Shows the loading layout until the reply moves it to state 0 or 2.
        setReloadState(1);
        MyApplication application = (MyApplication) getApplicationContext();
        String url = application.getURL() + getString(R.string.Port_MyShop);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int requestType, Throwable throwable, Object[] objects) {
        // Only request type 0 is handled: the throwable's message is shown as a short toast, then
        // the reload layout appears.
        switch (requestType) {
            case 0:
                Hint.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
        }
    }

    @Override
    public void Success(Message msg, int requestType, String responseInfo, Object[] objects) {
        switch (requestType) {
            case 0:
                // The parser checks the response code and calls one of three callbacks; only
                // onSuceed fills info and builds the lists.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, responseInfo, MyShopInfo.class, new GsonStatic.SimpleSucceedCallBack<MyShopInfo>() {
                            @Override
                            public void onSuceed(MyShopInfo entity) {
                                info = entity;
                                setListViewData();
                                // Because reloadState is set to false just before the check, a
                                // successful parse always ends in setReloadState(2).
                                reloadState = false;
                                // 根据加载状态改变重载布局的显示状态
                                if (reloadState) {
                                    setReloadState(0);
                                } else {
                                    setReloadState(2);
                                }
                            }

                            @Override
                            public void onFail(int code) {
                                setReloadState(0);
                            }

                            @Override
                            public void onJsonParserFail() {
                                setReloadState(0);
                            }
                        }
                );
                break;
        }
    }

    //获取商品列表
    public List<MyShopListInfo> analysisContent(JSONArray jsonArray) {
        List<MyShopListInfo> array = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                String img = jb.getString("img");//封面
                String name = jb.getString("name");//商品名称
                String shop_price = jb.getString("shop_price");//商品供货价格
                String amount = jb.getString("amount");//佣金获利
                String status = jb.getString("status");//状态

                String status_msg = jb.getString("status_msg");
                String share_link = jb.getString("share_link");

                array.add(new MyShopListInfo(img, name, shop_price, amount, status, status_msg, share_link));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Each of the three reload ids calls setLoadData again; back closes the screen.
     */
    @OnClick({R.id.back, R.id.textview_failure, R.id.imageview_wifi, R.id.textview_reload,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.textview_failure:
            case R.id.imageview_wifi:
            case R.id.textview_reload: //重载
                setLoadData();
                break;
        }
    }

    @OnItemClick({R.id.listView})
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id) {
        // Taps on the main list take no action.
        switch (parent.getId()) {
            case R.id.listView:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 602 with result code 1 is handled. The new name comes from the "value"
        // extra and is stored in info, the row at index 4 is replaced with it, and the stat
        // adapter is refreshed if it has been created.
        if (requestCode == 602 && 1 == resultCode) {
            Bundle extras = data.getExtras();
            String value = extras.getString("value");
            info.setShop_name(value);
            keyValueInfos.set(4, new KeyValueInfo("店铺名称", info.getShop_name(), true));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
