/*
 * Shows one shop product and lets the user pick a spec combination and a quantity, then either add
 * it to the cart or go straight to order confirmation. onCreate reads the product id and sends two
 * requests. Product details (index 0) fill the header views. SKU data (index 1) fills the spec
 * groups shown by DetailsOfGoodsAdapter, with every level reset to unselected. The
 * StandardListener installed in onCreate passes a chosen group id and level id to selectLevel,
 * which toggles the selection and updates the stock label for a matching SKU. Both purchase
 * actions need login and then checkSpec to resolve a spec goods id; add-to-cart is request index
 * 2.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.DetailsOfGoodsAdapter;
import com.sysaro.xianmai.bean.shoppingmall.DetailsOfGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.SkuInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商城商品详情：图片、价格、规格，加入购物车和立即购买（进入确认订单）
 * 参数：id 商品id，have 是否显示购物车入口
 */
public class DetailsOfGoodsActivity extends BaseOfActivity {

    /**
     * 规格选择的监听，DetailsOfGoodsGVAdapter点击规格值时回调：id为规格组id，id2为规格值id
     */
    public interface StandardListener {
        /**
         * img_url is accepted, but the listener installed in onCreate does not use it.
         */
        void onCreate(String id, String id2, String img_url);
    }

    /**
     * Public and set once in onCreate; any holder of the activity can call it to report a spec
     * choice.
     */
    public StandardListener listener;

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.imageView)
    private ImageView imageView;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.total_price)
    private TextView total_price;
    @ViewInject(R.id.sales_volume)
    private TextView sales_volume;
    @ViewInject(R.id.stock)
    private TextView stock;
    @ViewInject(R.id.desc)
    private TextView desc;
    @ViewInject(R.id.listView_standard)
    private ListView listView_standard;
    @ViewInject(R.id.editText_count)
    private TextView editText_count;
    @ViewInject(R.id.shoppingCart)
    private View shoppingCart;

    String id;
    DetailsOfGoodsInfo info;
    SkuInfo skuInfo;
    DetailsOfGoodsAdapter standardAdapter;
    /**
     * Handed to standardAdapter in onCreate. The SKU callback clears and refills this same list
     * object rather than assigning a new one, then notifies the adapter.
     */
    List<SkuInfo.GoodsSpec> goodsSpecs = new ArrayList<>();
    /**
     * Quantity to order, never below 1: subtract stops at 1, and add has no upper bound here.
     */
    int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_of_goods);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            // "have" defaults to true, so the cart entry shows unless the caller passes false.
            // Without extras, id stays null and both requests send a null id.
            shoppingCart.setVisibility(extras.getBoolean("have", true) ? View.VISIBLE : View.GONE);
        }
        title.setText(getString(R.string.ShoppingMall_GoodsDetails));
        editText_count.setText(String.valueOf(count));
        standardAdapter = new DetailsOfGoodsAdapter(goodsSpecs, this);
        listView_standard.setAdapter(standardAdapter);
        // Installed before setLoadData, so a spec tap after the SKU data loads always finds a
        // handler.
        setOnStandardListener(new StandardListener() {
            @Override
            public void onCreate(String id, String id2, String img_url) {
                selectLevel(id, id2);
            }
        });
        setLoadData();
    }

    public void setOnStandardListener(StandardListener listener) {
        this.listener = listener;
    }

    /**
     * 商品详情与规格
     */
    public void setLoadData() {
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("id", id);
        // The details and SKU requests are sent back to back and may complete in either order.
        // Each callback writes only its own data, so the order does not matter.
        getKeep(null, ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_GoodsDetails), params, 0, null, this);
        AbRequestParams skuParams = new AbRequestParams();
        skuParams.put("token", Account.getToken());
        skuParams.put("goods_id", id);
        getKeep(null, ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Sku), skuParams, 1, null, this);
    }

    /**
     * 同一规格组只选一个值，再点一次取消
     */
    private void selectLevel(String groupId, String levelId) {
        // Only the group matching groupId changes: the tapped level flips, and every other level
        // in that group is cleared. For example, if red is selected in a colour group, tapping red
        // clears it, while tapping blue selects blue and clears red.
        for (SkuInfo.GoodsSpec spec : goodsSpecs) {
            if (!TextUtils.equals(spec.getId(), groupId) || spec.getLevel() == null) {
                continue;
            }
            for (SkuInfo.GoodsSpec.Level level : spec.getLevel()) {
                if (TextUtils.equals(level.getId(), levelId)) {
                    // Boolean.TRUE.equals treats a null state as false, so the first tap on a
                    // level that was never set selects it.
                    level.setState(!Boolean.TRUE.equals(level.getState()));
                } else {
                    level.setState(false);
                }
            }
        }
        standardAdapter.notifyDataSetChanged();
        SkuInfo.SpecGoodsIds selected = getSelectedSpec();
        // The stock text changes only when a full combination matches a SKU with a non-empty
        // count; deselecting leaves the last shown stock in place.
        if (selected != null && !TextUtils.isEmpty(selected.getStore_count())) {
            stock.setText(getString(R.string.ShoppingMall_Stock, selected.getStore_count()));
        }
    }

    /**
     * 每个规格组都选了值时，找到对应的规格商品；没有规格的商品返回null
     */
    private SkuInfo.SpecGoodsIds getSelectedSpec() {
        // Missing SKU data, a missing spec_goods_ids list or no spec groups all mean there is no
        // combination to match.
        if (skuInfo == null || skuInfo.getSpec_goods_ids() == null || goodsSpecs.isEmpty()) {
            return null;
        }
        List<String> chosen = new ArrayList<>();
        for (SkuInfo.GoodsSpec spec : goodsSpecs) {
            // If several levels in a group were true, the last one wins; selectLevel keeps at most
            // one per group.
            String levelId = null;
            if (spec.getLevel() != null) {
                for (SkuInfo.GoodsSpec.Level level : spec.getLevel()) {
                    if (Boolean.TRUE.equals(level.getState())) {
                        levelId = level.getId();
                    }
                }
            }
            // A group with nothing chosen makes the combination incomplete, so no SKU can match.
            if (levelId == null) {
                return null;
            }
            chosen.add(levelId);
        }
        for (SkuInfo.SpecGoodsIds ids : skuInfo.getSpec_goods_ids()) {
            if (ids.getSpec_item_ids() == null) {
                continue;
            }
            // spec_item_ids is a comma-separated list. A match needs the same count and all chosen
            // ids, so order does not matter: chosen [12, 7] matches "7,12" but not "7,12,30" or
            // "12".
            List<String> items = Arrays.asList(ids.getSpec_item_ids().split(","));
            if (items.size() == chosen.size() && items.containsAll(chosen)) {
                return ids;
            }
        }
        return null;
    }

    /**
     * 规格商品id（没有规格的商品为"0"）；商品有规格但没选全时提示并返回null
     */
    private String checkSpec() {
        // When the SKU data has not arrived, the user gets the same choose-a-spec prompt as for an
        // incomplete choice.
        if (skuInfo == null) {
            MyDialog.popupDialog(this, this, "提示", getString(R.string.ShoppingMall_ChooseSpec), "", "确定", true, false);
            return null;
        }
        if (goodsSpecs.isEmpty()) {
            return "0";
        }
        SkuInfo.SpecGoodsIds selected = getSelectedSpec();
        if (selected == null) {
            MyDialog.popupDialog(this, this, "提示", getString(R.string.ShoppingMall_ChooseSpec), "", "确定", true, false);
            return null;
        }
        return selected.getId();
    }

    @OnClick({R.id.back, R.id.add, R.id.subtract, R.id.addCart, R.id.buy, R.id.shoppingCart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                count++;
                editText_count.setText(String.valueOf(count));
                break;
            case R.id.subtract:
                if (count > 1) {
                    count--;
                }
                editText_count.setText(String.valueOf(count));
                break;
            case R.id.addCart: {
                // judgeRegister gates both purchase actions; when it returns false, the handler
                // stops without sending anything.
                if (!Account.judgeRegister(this, 100, true)) {
                    return;
                }
                String spec = checkSpec();
                if (spec == null) {
                    return;
                }
                AbRequestParams params = new AbRequestParams();
                params.put("token", Account.getToken());
                params.put("goods_id", id);
                params.put("num", String.valueOf(count));
                params.put("spec_goods_id", spec);
                // Request index 2 routes the reply to the cart branch of Success.
                getKeep(null, ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UpdateCart), params, 2, null, this);
                break;
            }
            case R.id.buy: {
                if (!Account.judgeRegister(this, 100, true)) {
                    return;
                }
                String spec = checkSpec();
                if (spec == null) {
                    return;
                }
                // Buying now sends nothing to the server here. The goods id, spec id and quantity
                // go to ConfirmAnOrderActivity as strings.
                Intent intent = new Intent(this, ConfirmAnOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("goods_ids", id);
                bundle.putString("goods_spec_ids", spec);
                bundle.putString("goods_num", String.valueOf(count));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.shoppingCart:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
        }
    }

    @Override
    public void Success(Message msg, int index, String content, Object[] objects) {
        switch (index) {
            case 0:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, DetailsOfGoodsInfo.class, new GsonStatic.SimpleSucceedCallBack<DetailsOfGoodsInfo>() {
                    @Override
                    public void onSuceed(DetailsOfGoodsInfo object, String message) {
                        info = object;
                        setLayout();
                    }
                });
                break;
            case 1:
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, SkuInfo.class, new GsonStatic.SimpleSucceedCallBack<SkuInfo>() {
                    @Override
                    public void onSuceed(SkuInfo object, String message) {
                        skuInfo = object;
                        // The list is cleared before refilling so a repeated SKU load does not
                        // duplicate groups. A null goods_spec leaves the list empty, which
                        // checkSpec treats as a product without specs.
                        goodsSpecs.clear();
                        if (object.getGoods_spec() != null) {
                            goodsSpecs.addAll(object.getGoods_spec());
                        }
                        for (SkuInfo.GoodsSpec spec : goodsSpecs) {
                            if (spec.getLevel() == null) {
                                continue;
                            }
                            // Every level starts unselected and enabled, whatever the server sent,
                            // so getSelectedSpec sees no choice until the user taps.
                            for (SkuInfo.GoodsSpec.Level level : spec.getLevel()) {
                                level.setState(false);
                                level.setEnableState(true);
                            }
                        }
                        standardAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Code "1000" shows the success toast, and "5001" shows popupForbidden with
                    // the server message and an update button. Any other code shows the message in
                    // a dialog.
                    if ("1000".equals(code)) {
                        MyDialog.popupToast2(this, getString(R.string.ShoppingMall_AddCartSucceed), 2000);
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and nothing is shown to the user.
                    e.printStackTrace();
                }
                break;
        }
    }

    public void setLayout() {
        // Returns early if the details callback delivered null.
        if (info == null) {
            return;
        }
        name.setText(info.getName());
        price.setText("¥" + info.getPrice());
        total_price.setText("¥" + info.getTotal_price());
        sales_volume.setText(getString(R.string.ShoppingMall_SalesVolume, info.getSales_volume()));
        stock.setText(getString(R.string.ShoppingMall_Stock, info.getStock()));
        // mobile_desc is preferred and rendered as HTML; plain desc is used only when mobile_desc
        // is empty. With both empty, the view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(info.getMobile_desc())) {
            desc.setText(Html.fromHtml(info.getMobile_desc()));
        } else if (!TextUtils.isEmpty(info.getDesc())) {
            desc.setText(info.getDesc());
        }
        // Only the first entry of goods_img is loaded into the image view.
        if (info.getGoods_img() != null && !info.getGoods_img().isEmpty()) {
            XmImageLoader.loadImage(this, imageView, info.getGoods_img().get(0).getImg_url());
        }
    }
}
