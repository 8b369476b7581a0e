/*
 * Loads one supplier's details from the supplier details endpoint, using the "id" extra, and shows
 * the logo, name, goods count, delivery time, introduction and an optional business image. The
 * ReloadLayer's retry callback is the only place that calls setLoadData. A successful parse fills
 * the views and hides the layer. A network failure, a failed code check or a JSON parse failure
 * shows it again so the user can retry. The layer is kept for the whole life of the screen.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.SupplierDetailsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

/**
 * 供应商详情
 **/
public class SupplierDetailsActivity extends BaseOfActivity {
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//头部

    /**
     * Never set to null after creation, so Failure and the parse callbacks use it without null
     * checks.
     */
    ReloadLayer reloadLayer;
    @ViewInject(R.id.logo_img)
    private ImageView logo_img;
    @ViewInject(R.id.name)
    private TextView name;
    ///////////////////////////////////title 设置
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.goods_number)
    private TextView goods_number;
    @ViewInject(R.id.deliver_time)
    private TextView deliver_time;
    @ViewInject(R.id.introduce)
    private TextView introduce;
    @ViewInject(R.id.is_show_business)
    private LinearLayout is_show_business;
    @ViewInject(R.id.business_image)
    private ImageView business_image;

    /**
     * 参数
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_supplierdetails);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();

    }

    private void initialize() {
        setData();
        setTitle();
        // The layer's callback calls setLoadData directly. No other path here starts a request.
        reloadLayer = new ReloadLayer(this, linearLayout_root, new ReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                setLoadData();
            }
        });
    }

    /**
     * 提取数据
     */
    public void setData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        id = bundle.getString("id");
    }

    /**
     * 设置title
     */
    public void setTitle() {
        title.setText("供应商详情");
    }


    public void setLayout(SupplierDetailsInfo info) {
        XmImageLoader.loadImage(this, logo_img,
                info.getLogo_img(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
        name.setText(info.getName());
        name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        goods_number.setText(info.getGoods_number());
        // Shown as returned, with no suffix added.
        deliver_time.setText(info.getDeliver_time());
        introduce.setText(info.getIntroduce());
        // The business section is shown and its image loaded only when the flag is exactly "1";
        // any other value hides it.
        if (info.getIs_show_business().equals("1")){
            XmImageLoader.loadImage(this, business_image,
                    info.getBusiness_image(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);

            is_show_business.setVisibility(View.VISIBLE);
        }else{
            is_show_business.setVisibility(View.GONE);
        }

    }

    public void setLoadData() {


        MyApplication My = (MyApplication) getApplicationContext();
        String url = My.getURL() + getString(R.string.Port_supplierDetails);
        AbRequestParams par = new AbRequestParams();
        par.put("token", Account.getToken());
        par.put("supplier_id", id);
        // Flag 0 marks this request for Success and Failure.
        getKeep(null, url, par, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int flag, Throwable error, Object[] obj) {
        // Shows the reload layer so the user can retry the request.
        if (flag == 0) {
            reloadLayer.show();
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage()))
            MyDialog.popupDialog(getActivity(),
                    getActivity(), "提示", error.getMessage(), "", "确定", true, false);
    }

    @Override
    public void Success(Message msg, int flag, String content, Object[] obj) {
        if (flag == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, SupplierDetailsInfo.class, new GsonStatic.SimpleSucceedCallBack<SupplierDetailsInfo>() {
                @Override
                public void onSuceed(SupplierDetailsInfo Info) {

                    if (Info == null)
                        return;

                    setLayout(Info);

                    reloadLayer.hide();
                }

                // A reply that fails the code check also shows the reload layer for retry.
                @Override
                public void onFail(int flag) {
                    reloadLayer.show();
                }

                @Override
                public void onJsonParserFail() {
                    reloadLayer.show();
                }

                // Left empty because this screen has no refresh indicator to stop.
                @Override
                public void onComplete() {
                }
            });
        }
    }


    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
